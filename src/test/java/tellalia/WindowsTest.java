/*
 * Drives the Swing application end to end: start builds the TELLALIA window on the event thread
 * from settings read by SettingsManager, install runs the first-run wizard and restarts, and the
 * tests then press buttons and menu items through Gui helpers and read the app's fields. Every
 * test gets its own empty user.home, set before start, so the wizard appears on the first start
 * and installs into that folder; all windows are disposed after each test. Translation tests poll
 * with short sleeps because the work finishes after the click returns.
 */
package tellalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.dravitro.Gui;

/**
 * The program's start, install wizard and main window, started as TELLALIA.launch starts them,
 * in an empty home folder.
 */
public class WindowsTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /**
     * Both fields are replaced by every start, so tests always see the latest window.
     */
    JFrame frame;
    TELLALIA app;

    @Before
    public void emptyHome() {
        // user.home points into the temporary folder before SettingsManager runs, so the install
        // lands under home/tellalia and settings written by one test never reach another.
        System.setProperty("user.home", home.getRoot().getPath());
    }

    @After
    public void closeWindows() throws Exception {
        // Disposing on the event thread and waiting for it means no window of this test is still
        // open when the next test starts.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
            }
        });
    }

    /** Reads the settings and builds the window as launch does. */
    void start() throws Exception {
        // A restart disposes the earlier frame so that only one main window exists.
        if (frame != null) frame.dispose();
        final SettingsManager sMgr = new SettingsManager();
        // The settings are read on the test thread before the window is built, and the display
        // properties are derived from the global ones.
        final Properties globals = sMgr.loadGlobalProperties();
        final Properties display = sMgr.loadDisplayProperties(globals);
        // invokeAndWait builds the window on the event thread and returns only once frame and app
        // are set.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    frame = new JFrame();
                    app = new TELLALIA(frame, globals, display, sMgr);
                    frame.getContentPane().add(app);
                    frame.setSize(sMgr.getWidth(display, "f_width"), sMgr.getHeight(display, "f_height"));
                    frame.setVisible(true);
                } catch (Exception e) {
                    // Checked exceptions cannot leave run, so they are rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Licence page accepted; returns the code and holder fields of step 2. */
    List<JTextField> acceptLicence() throws Exception {
        Gui.click(Gui.button(app, "Kyllä"));
        return Gui.all(app, JTextField.class);
    }

    /** The wizard as a new user runs it, with the code "demo", then the next start. */
    void install() throws Exception {
        start();
        // Field 1 is the holder; field 0, the code, is left as the wizard shows it.
        acceptLicence().get(1).setText("Testi");
        Gui.click(Gui.button(app, "Jatka"));
        Gui.click(Gui.button(app, "Jatka"));
        // The restart makes the program read what the wizard wrote, which is what the later checks
        // on unlicensed and demoLicense rely on.
        start();
    }

    JMenuItem menuItem(String text) {
        for (JMenu menu : Gui.all(app, JMenu.class))
            for (java.awt.Component item : menu.getMenuComponents())
                if (text.equals(((JMenuItem) item).getText())) return (JMenuItem) item;
        // Failing with the text names the missing item instead of causing a null pointer later.
        throw new AssertionError("no menu item " + text);
    }

    @Test
    public void wizardInstallsDemoAndNextStartOpensMainWindow() throws Exception {
        start();
        // Before the wizard runs, the app reports itself unlicensed.
        assertTrue(app.unlicensed);
        install();
        File appDir = new File(home.getRoot(), "tellalia/tellalia_plus1_4");
        // A non-empty lexicon file and licence text show that the wizard put its files into the
        // install folder.
        assertTrue(new File(appDir, "ldx/l2/l2.d").length() > 0);
        assertTrue(new File(appDir, "licenses/license_fin.txt").length() > 0);
        assertFalse(app.unlicensed);
        assertTrue(app.demoLicense);
        assertEquals("Testi", app.licenseProps.getProperty("licenseHolder"));
    }

    @Test
    public void wizardRefusesEmptyHolderAndWrongCode() throws Exception {
        start();
        List<JTextField> fields = acceptLicence();
        Gui.clickLater(Gui.button(app, "Jatka"));
        // An empty holder is refused before the code is checked.
        assertEquals("Lisenssinhaltija puuttuu", Gui.answer("OK"));
        fields.get(0).setText("ABCD-1234-EFGH");
        fields.get(1).setText("Testi");
        Gui.clickLater(Gui.button(app, "Jatka"));
        assertEquals("Virheellinen lisenssikoodi", Gui.answer("OK"));
        // Neither refusal stores a licence code.
        assertNull(app.licenseProps.getProperty("licenseCode"));
    }

    @Test
    public void zoomStaysWithinItsLimitsAndRefreshTogglesThePanes() throws Exception {
        install();
        Gui.click(app.zoomInButton);
        // One step in from the default size of 12 gives 13 and "110%"; twenty steps out stop at
        // the limit of 7 and "50%" instead of going lower.
        assertEquals(13, app.fontSize);
        assertEquals("110%", app.zoomField.getText());
        for (int i = 0; i < 20; i++) Gui.click(app.zoomOutButton);
        assertEquals(7, app.fontSize);
        assertEquals("50%", app.zoomField.getText());
        int mode = app.splitMode;
        Gui.click(app.refreshButton);
        // 1 - mode swaps the split between 0 and 1, which works only while splitMode is one of
        // those two values.
        assertEquals(1 - mode, app.splitMode);
    }

    /** The input pane ("area1") or the output pane of the translate tab. */
    JTextPane pane(boolean input) {
        // The input pane is the one named "area1"; comparing the match with input picks that pane
        // when input is true and the first other pane when it is false.
        for (JTextPane p : Gui.all(app.readerPanel, JTextPane.class))
            if ("area1".equals(p.getName()) == input) return p;
        throw new AssertionError();
    }

    /** Types the text, presses "Käännä teksti" and waits until the translation is shown. */
    String translate(String text) throws Exception {
        pane(true).setText(text);
        Gui.click(Gui.button(app, "Käännä teksti"));
        // Polls every 100 ms, at most 300 times or about 30 seconds, until the start button is
        // enabled again, then reads the output even if the wait ran out.
        for (int i = 0; i < 300 && !app.startButton.isEnabled(); i++) Thread.sleep(100);
        return pane(false).getText();
    }

    @Test
    public void translatesTheHelpSampleSentencesBelowTheDemoNotice() throws Exception {
        install();
        String out = translate("The boy reads a book. The girl lives in Helsinki.\n\n"
                + "The dogs did not eat the small apples.");
        // A line of ten or more hyphens separates the demo notice from the translation.
        String[] parts = out.split("-{10,}");
        assertTrue(out, parts[0].startsWith("Asennuksen \"demo\" -koodi"));
        // The blank line in the input comes back as "\n\n", while the two sentences of the first
        // paragraph stay together on one line.
        String[] finnish = parts[1].trim().split("\n\n");
        assertEquals("Poika lukee kirjaa. Tyttö asuu Helsingissä.", finnish[0]);
        assertEquals("Koirat eivät syöneet pieniä omenoita.", finnish[1]);
    }

    @Test
    public void stopEndsALongTextWithTheCancelMarker() throws Exception {
        install();
        StringBuilder text = new StringBuilder();
        // 3000 paragraphs keep the translation running long enough for the stop button to
        // interrupt it.
        for (int i = 0; i < 3000; i++) text.append("The boy reads a book.\n\n");
        pane(true).setText(text.toString());
        Gui.click(Gui.button(app, "Käännä teksti"));
        // A non-empty status label shows that the translation has started, so stop is not pressed
        // before there is work to end.
        for (int i = 0; i < 300 && app.statusLabel.getText().isEmpty(); i++) Thread.sleep(100);
        Gui.click(app.stopButton);
        for (int i = 0; i < 300 && !pane(false).getText().contains("Keskeytetty"); i++) Thread.sleep(100);
        String out = pane(false).getText();
        assertTrue(out.endsWith("**** Keskeytetty ***** \n"));
        // Fewer than 3000 pieces shows that not every paragraph was translated before the stop.
        assertTrue(out.split("Poika lukee kirjaa").length < 3000);
    }

    @Test
    public void clearEmptiesThePanesAndPreviousNextStepThroughEarlierInputs() throws Exception {
        install();
        translate("The boy reads a book.");
        assertTrue(translate("The girl lives in Helsinki.").contains("Tyttö asuu Helsingissä."));
        Gui.click(Gui.button(app, "Tyhjennä"));
        assertEquals("", pane(true).getText());
        assertEquals("", pane(false).getText());
        // Previous steps back through earlier inputs, newest first, even after the panes were
        // cleared, and next moves forward again.
        Gui.click(app.previousButton);
        assertEquals("The girl lives in Helsinki.", pane(true).getText());
        Gui.click(app.previousButton);
        assertEquals("The boy reads a book.", pane(true).getText());
        Gui.click(app.nextButton);
        assertEquals("The girl lives in Helsinki.", pane(true).getText());
    }

    @Test
    public void helpAndAboutOpen() throws Exception {
        install();
        Gui.click(menuItem("Tietoa Ohjelmistosta"));
        boolean about = false;
        for (java.awt.Window w : java.awt.Window.getWindows())
            about |= w instanceof JDialog && w.isShowing() && "Tietoja Ohjelmistosta".equals(((JDialog) w).getTitle());
        assertTrue(about);
        Gui.click(menuItem("Sisältö"));
        boolean help = false;
        for (java.awt.Window w : java.awt.Window.getWindows())
            help |= w.isShowing() && w != frame && !(w instanceof JDialog);
        assertTrue(help);
    }

    @Test
    public void settingsTabTakesOnlyAValidLicenceCode() throws Exception {
        install();
        LicensePanel licence = Gui.all(app, LicensePanel.class).get(0);
        // The fourth text field of the licence panel is the code field.
        JTextField code = Gui.all(licence, JTextField.class).get(3);
        code.setText("ABCD-1234-EFGH");
        // clickLater is used where a message box follows; Gui.answer is given the button to close
        // it with, and its result is compared with the expected message.
        Gui.clickLater(Gui.button(licence, "Aseta"));
        assertEquals("Virheellinen lisenssikoodi", Gui.answer("OK"));
        code.setText("demo");
        Gui.clickLater(Gui.button(licence, "Aseta"));
        assertEquals("Lisenssikoodi asetettu.", Gui.answer("OK"));
        // A valid code switches the running app to demo mode without a restart.
        assertTrue(app.demoLicense);
    }

    @Test
    public void displaySettingsAreSavedForTheNextStartAndDefaultsRestored() throws Exception {
        install();
        Gui.click(app.zoomInButton);
        Gui.clickLater(Gui.button(app, "Talleta"));
        // The save asks for confirmation, which is answered with the button labelled "Kyllä".
        Gui.answer("Kyllä");
        // The restart reads display.properties again, so the larger font must already have been
        // written.
        start();
        assertEquals(13, app.fontSize);
        Gui.clickLater(Gui.button(app, "Talleta oletusasetukset"));
        Gui.answer("Kyllä");
        Properties saved = new Properties();
        // Restoring the defaults writes fontSize 12 back into the display settings in the install
        // folder.
        saved.load(new FileInputStream(new File(home.getRoot(), "tellalia/tellalia_plus1_4/display.properties")));
        assertEquals("12", saved.getProperty("fontSize"));
    }
}
