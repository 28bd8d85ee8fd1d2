package app.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zendavia.Config;

/**
 * The own dictionary window as DictionaryFrame.main starts it: database created from the settings
 * tab, then, after a restart, an entry added, updated, found and deleted.
 */
public class DictionaryFrameTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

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
        frame.dispose();
    }
}
