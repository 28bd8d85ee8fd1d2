/*
 * Tests paging of plain-text books and the recent-books list of EbookPanel. settings writes a
 * one-entry recent list to a temporary app directory, and openRecent builds a fresh panel from
 * those Properties and clicks that entry, so the tests that open a book need settings to have
 * saved first. Entries take the form "page, path", and the tests read them back to confirm the
 * page survives a save and a new panel. The last test also starts the translation engine so that a
 * page can be translated inside the panel.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.dravitro.Gui;
import zendavia.Config;
import zendavia.SysCtrl;
import zendavia.SysInit;
import zendavia.lexicon.LexiconLoadingTest;

/**
 * The eBooks window: a .txt book opened from the recent books, paged through, and kept among the
 * recent books for the next opening.
 */
public class EbookPanelTest {

    /**
     * A fresh folder per test serves as the appDir, so recent-book lists never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder appDir = new TemporaryFolder();

    /** A book of three 800-character paragraphs: the second crosses 1500 characters. */
    File writeBook() throws Exception {
        // Each "The boy reads books." is 20 characters, so a paragraph is 40 × 20 = 800
        // characters; with two "\n\n" separators the file holds 2404 characters and the second
        // paragraph ends at 1602.
        File book = appDir.newFile("book.txt");
        FileWriter out = new FileWriter(book);
        for (int p = 0; p < 3; p++) {
            if (p > 0) out.write("\n\n");
            for (int i = 0; i < 40; i++) out.write("The boy reads books.");
        }
        out.close();
        return book;
    }

    @Test
    public void bookIsPagedByBlocks() throws Exception {
        Book book = new Book(writeBook().getPath());
        // Three paragraphs give three entries in pages, yet the assertions expect only two pages
        // counted.
        assertEquals(3, book.pages.size());
        assertEquals(2, book.pageCount);
    }

    @Test
    public void lastBlockOverTheLimitAddsNoEmptyPage() throws Exception {
        File file = appDir.newFile("two.txt");
        FileWriter out = new FileWriter(file);
        // The separator goes before the 41st sentence, giving an 800-character block, "\n\n", and
        // a second 800-character block ending at 1602, past 1500; the expected count of one shows
        // that no extra empty page follows it.
        for (int i = 0; i < 80; i++) out.write(i == 40 ? "\n\nThe boy reads books." : "The boy reads books.");
        out.close();
        assertEquals(1, new Book(file.getPath()).pageCount);
    }

    /** A new eBooks window that opens the book from its recent books menu. */
    EbookPanel openRecent(File book, Properties settings, SysCtrl sys) throws Exception {
        EbookPanel panel = new EbookPanel(new JFrame(), sys, settings);
        JMenuItem recent = null;
        // Every menu item whose label ends with the file name is considered, and the last one
        // found is clicked.
        for (JMenu menu : Gui.all(panel, JMenu.class))
            for (java.awt.Component item : menu.getMenuComponents())
                if (item instanceof JMenuItem && ((JMenuItem) item).getText().endsWith(book.getName()))
                    recent = (JMenuItem) item;
        Gui.click(recent);
        return panel;
    }

    Properties settings(File book) throws Exception {
        // The ebooks folder is created under appDir before any panel is built.
        new File(appDir.getRoot(), "ebooks").mkdirs();
        Properties settings = new Properties();
        settings.put("appDir", appDir.getRoot().getPath());
        // A panel with no SysCtrl is enough here, since only its recentBooks and saveRecentBooks
        // are used.
        EbookPanel panel = new EbookPanel(new JFrame(), null, settings);
        // The leading "1" is the page the book opens at.
        panel.recentBooks.add("1, " + book.getPath());
        panel.saveRecentBooks();
        return settings;
    }

    @Test
    public void recentBookOpensPagesAndIsKeptAfterClosing() throws Exception {
        File book = writeBook();
        Properties settings = settings(book);
        EbookPanel panel = openRecent(book, settings, null);
        assertEquals("1", panel.pageField.getText());
        // With two pages the second click leaves the field at "2", so paging does not run past the
        // last page.
        Gui.click(panel.nextButton);
        Gui.click(panel.nextButton);
        assertEquals("2", panel.pageField.getText());
        Gui.click(panel.previousButton);
        Gui.click(panel.nextButton);
        // Saving after previous and next records the current page 2 rather than the page the book
        // was opened at.
        panel.saveRecentBooks();

        panel = new EbookPanel(new JFrame(), null, settings);
        // The reloaded list holds one entry with the new page, so the saved book replaces its old
        // entry instead of being added twice.
        assertEquals("2, " + book.getPath(), panel.recentBooks.elementAt(0));
        assertTrue(panel.recentBooks.size() == 1);
    }

    @Test
    public void reopeningTheOpenBookKeepsItsPage() throws Exception {
        File book = writeBook();
        EbookPanel panel = openRecent(book, settings(book), null);
        Gui.click(panel.nextButton);
        // Clicking the recent entry of the book already open must not send it back to page 1.
        for (JMenu menu : Gui.all(panel, JMenu.class))
            for (java.awt.Component item : menu.getMenuComponents())
                if (item instanceof JMenuItem && ((JMenuItem) item).getText().endsWith(book.getName()))
                    Gui.click((JMenuItem) item);
        assertEquals("2", panel.pageField.getText());
    }

    /** Licensed (not demo) mode, as a test sets it up behind the licence check. */
    @Test
    public void pageOfSampleSentencesTranslatesIntoTheRightPane() throws Exception {
        File book = appDir.newFile("samples.txt");
        FileWriter out = new FileWriter(book);
        out.write("The boy reads a book.\n\nThe girl lives in Helsinki.\n\nThe dogs did not eat the small apples.");
        out.close();
        Properties settings = settings(book);
        // Config flags are set before SysInit is constructed and loadSyntax is called, and the
        // panel receives that SysCtrl so that its page button can translate.
        LexiconLoadingTest.install();
        Config.useLocalDb = false;
        Config.useRemote = Config.useSyntaxUrl = Config.useCache = true;
        Config.useDatabase = false;
        SysCtrl sys = new SysInit();
        sys.loadSyntax();
        EbookPanel panel = openRecent(book, settings, sys);
        Gui.click(Gui.button(panel, "Käännä sivu"));
        // The translation lands in the first TranslationHelpPanel's resultPane, and the three
        // blank-line-separated paragraphs come back as three lines.
        javax.swing.JTextPane result = Gui.all(panel, TranslationHelpPanel.class).get(0).resultPane;
        String text = result.getDocument().getText(0, result.getDocument().getLength());
        assertEquals("Poika lukee kirjaa.\nTyttö asuu Helsingissä.\nKoirat eivät syöneet pieniä omenoita.", text.trim());
    }
}
