/*
 * Exercises DictionaryDatabase under a temp directory used in place of the user's home. open
 * points the user.home property at that directory only while the database objects are constructed,
 * so the real home is never touched. One test takes entries through insert, bulk load, update,
 * query, delete and shutdown. The other checks that a database that was never created, or demo
 * mode via Config.useLocalDb, leaves no usable connection.
 */
package zendavia.lang.lexicon.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import zendavia.Config;

/** The own dictionary on embedded Derby, in a home of its own under the temp dir. */
public class DictionaryDatabaseTest {

    /**
     * It is created once, when the class loads; if that fails, class initialisation fails, since a
     * static final field cannot be left unset.
     */
    static final File HOME;
    static {
        try {
            HOME = Files.createTempDirectory("tellalia-test-").toFile();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Opens (or, with create, first creates) a database under HOME as the program does under ~. */
    public static DictionaryDatabase open(String name, boolean create) {
        // The constructors run with user.home pointing at HOME, and the old value is restored in
        // finally, even when the createDatabase assertion fails.
        String home = System.getProperty("user.home");
        System.setProperty("user.home", HOME.getPath());
        // mkdirs just returns false when HOME/tellalia already exists, so repeated opens need no
        // check.
        new File(HOME, "tellalia").mkdirs();
        try {
            if (create) {
                assertTrue(new DictionaryDatabase(name).createDatabase());
            }
            // After creating, a second instance is built, so the caller always gets an object that
            // opened an existing database.
            return new DictionaryDatabase(name);
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void editorAddsUpdatesFindsAndDeletesEntries() throws Exception {
        DictionaryDatabase db = open("EditDB", true);
        assertTrue(db.connected);
        assertTrue(db.dbInAction);
        assertTrue(db.prepareStatements());

        int id = db.insertEntry(new DictionaryEntry("newspaper", "sanomalehti", "n", "", "T"));
        db.insertEntry(new DictionaryEntry("apple", "omena", "a", "note", "F"));
        assertEquals(2, db.countEntries());

        // The arrays hold exactly the two inserted rows; the assertions below show that rows come
        // back ordered by word, apple before newspaper, with ids in the same order and the last
        // column as a Boolean.
        Object[][] data = new Object[2][5];
        int[] ids = new int[2];
        db.loadAllEntries(data, ids);
        assertEquals("apple", data[0][0]);
        assertEquals(Boolean.FALSE, data[0][4]);
        assertEquals(id, ids[1]);
        assertEquals("nom", data[1][3]);

        DictionaryEntry entry = new DictionaryEntry("newspaper", "lehti", "n", "", "T");
        entry.setId(id);
        assertTrue(db.updateEntry(entry));
        Statement st = db.connection.createStatement();
        // The capitalised word still finds the row, so lookup by word ignores case here.
        ResultSet rs = db.queryByWord(st, "Newspaper");
        assertTrue(rs.next());
        assertEquals("lehti", rs.getString("FINWORD"));
        assertFalse(db.queryByWordAndPos(st, "newspaper", "v").next());

        assertTrue(db.deleteById(id));
        assertFalse(db.queryByWord(st, "newspaper").next());
        assertEquals(1, db.countEntries());
        st.close();

        db.shutdown();
        assertFalse(db.connected);
    }

    @Test
    public void noConnectionWithoutDatabaseOrInDemoMode() {
        DictionaryDatabase missing = open("MissingDB", false);
        assertFalse(missing.initialized);
        assertFalse(missing.prepareStatements());

        // DemoDB is created and closed first, so the demo-mode open below finds an existing
        // database and only the flag can keep it from connecting.
        open("DemoDB", true).shutdown();
        Config.useLocalDb = true;
        try {
            DictionaryDatabase demo = open("DemoDB", false);
            assertFalse(demo.connected);
            assertFalse(demo.prepareStatements());
        } finally {
            // Config.useLocalDb is static, so it is reset in finally to keep later tests out of
            // demo mode.
            Config.useLocalDb = false;
        }
    }
}
