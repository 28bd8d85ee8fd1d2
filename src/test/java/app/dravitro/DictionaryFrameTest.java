package app.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.translate.BlockSplitter;
import app.translate.ClauseState;
import zendavia.Config;
import zendavia.SysCtrl;
import zendavia.SysInit;
import zendavia.lexicon.LexiconLoadingTest;

/**
 * The own dictionary window as DictionaryFrame.main starts it: database created from the settings
 * tab, then, after a restart, an entry added, updated, found and deleted.
 */
public class DictionaryFrameTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /** Derby reads its home only when it boots: the next test boots it again in its own home. */
    @After
    public void shutDownDerby() {
        try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true;deregister=false");
        } catch (SQLException e) {
            // the shutdown is reported through an exception
        }
    }

    @Test
    public void createsDatabaseThenAddsUpdatesFindsAndDeletesAnEntry() throws Exception {
        System.setProperty("user.home", home.getRoot().getPath());
        home.newFolder("tellalia");
        Config.useLocalDb = false;
        DictionaryFrame frame = new DictionaryFrame(null);
        Gui.click(Gui.button(frame.getContentPane(), "Luo tyhjä tietokanta"));
        assertTrue(frame.synsetPanel.statusLabel.getText().startsWith("Sanasto tietokanta on luotu"));
        frame.dispose();

        frame = new DictionaryFrame(null);
        frame.setVisible(true);
        RecordEditPanel form = Gui.all(frame.getContentPane(), RecordEditPanel.class).get(0);
        Gui.click(form.actionButton);
        Gui.clickLater(form.actionButton);
        assertEquals("Kenttä tyhjä: \"Englanti\"", Gui.answer("OK"));
        assertEquals(0, frame.tableModel.getRowCount());

        form.englishField.setText("boy");
        form.finnishField.setText("poika");
        form.partOfSpeechBox.setSelectedItem("Adv");
        Gui.click(form.actionButton);
        assertEquals(1, frame.tableModel.getRowCount());
        assertEquals("r", frame.tableModel.getValueAt(0, 3));

        form.finnishField.setText("poju");
        Gui.click(form.updateButton);
        assertEquals("poju", frame.tableModel.getValueAt(0, 1));
        assertEquals("Adv", form.partOfSpeechBox.getSelectedItem());

        frame.search("BOY", new boolean[] { true, false, false, false });
        assertTrue(frame.findNextItem.isEnabled());

        Gui.clickLater(form.deleteButton);
        Gui.answer("Kyllä");
        assertEquals(0, frame.tableModel.getRowCount());
        frame.wordNet.shutdown();

        // with the database gone, the new entry is not saved, and the user is told so
        Gui.click(form.actionButton);
        form.englishField.setText("dog");
        form.finnishField.setText("koira");
        Gui.clickLater(form.actionButton);
        assertEquals("Tietueen lisäys epäonnistui", Gui.answer("OK"));
        frame.dispose();
    }

    /** Licensed (not demo) mode, as a test sets it up behind the licence check. */
    @Test
    public void entryReachesTheTranslationWhileIncludedInTranslations() throws Exception {
        LexiconLoadingTest.install();
        Config.useRemote = Config.useSyntaxUrl = Config.useCache = true;
        Config.useDatabase = false;
        // the home where LexiconLoadingTest has booted Derby
        System.setProperty("user.home", new File(System.getProperty("derby.system.home")).getParentFile().getParent());
        DictionaryFrame frame = new DictionaryFrame(null);
        Gui.click(Gui.button(frame.getContentPane(), "Luo tyhjä tietokanta"));
        frame.dispose();

        SysCtrl sys = new SysInit(); // the program's next start
        sys.loadSyntax();
        frame = new DictionaryFrame(sys);
        RecordEditPanel form = Gui.all(frame.getContentPane(), RecordEditPanel.class).get(0);
        Gui.click(form.actionButton);
        form.englishField.setText("newspaper");
        form.finnishField.setText("sanomalehti");
        form.includeCheck.setSelected(true);
        Gui.click(form.actionButton);

        Vector<ClauseState> blocks = new Vector<ClauseState>();
        BlockSplitter splitter = new BlockSplitter(blocks);
        splitter.splitParagraphs(new StringBuffer("The boy reads a newspaper."));
        splitter.parseBlock(blocks.elementAt(0), sys);
        assertEquals("Poika lukee sanomalehteä.", blocks.elementAt(0).target.trim());

        // unticked and applied in the settings tab: the next translation no longer uses it
        frame.setVisible(true);
        DatabaseSettingsPanel settings = Gui.all(frame.getContentPane(), DatabaseSettingsPanel.class).get(0);
        Gui.click(settings.includeCheck);
        Gui.clickLater(settings.applyButton);
        assertEquals("Tietokantaa ei käytetä käännöksissä", Gui.answer("OK"));
        splitter.parseBlock(blocks.elementAt(0), sys);
        assertFalse(blocks.elementAt(0).target.contains("sanomaleh"));
        frame.dispose();
    }
}
