package dictionary.wordnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;

import java.sql.DriverManager;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Config;
import zendavia.Sense;
import zendavia.SysCtrl;

/**
 * Synsets and Finnish words from the local-mode Firebird databases, made by
 * src/main/firebird/create-databases.sh under the directory the property wordnet.base names (the
 * tests are skipped without it); the server's SYSDBA password comes from property
 * wordnet.password.
 */
public class WordNetLookupTest {

    static SysCtrl controller = new SysCtrl() { };

    @BeforeClass
    public static void connect() throws Exception {
        String base = System.getProperty("wordnet.base");
        assumeTrue(base != null);
        String password = System.getProperty("wordnet.password");
        controller.wordnetConnection = DriverManager.getConnection("jdbc:firebirdsql://"
                + Config.hostName + "/" + base + "/iblex/wordnet/wordnet.gdb", "sysdba", password);
        controller.finwordsConnection = DriverManager.getConnection("jdbc:firebirdsql://"
                + Config.hostName + "/" + base + "/iblex/finwords/finwords.gdb", "sysdba", password);
    }

    @Test
    public void wordGetsItsSynsetsAndFinnishWords() {
        WordNetLookup lookup = new WordNetLookup(controller, "girl", "n", false, null);
        Sense sense = (Sense) lookup.results.elementAt(0);
        assertEquals("tyttö", sense.wordForm);
        assertEquals("n09990005", sense.id);
        assertEquals(18, sense.code);

        WordNetLookup words = new WordNetLookup(controller.wordnetConnection, "v09990007");
        assertEquals("read", words.lemma);
    }

    @Test
    public void wordOutsideWordNetOrOfAnotherPosGetsNothing() {
        assertNull(new WordNetLookup(controller, "newspaper", "n", false, null).results);
        assertNull(new WordNetLookup(controller, "girl", "v", false, null).results);
    }
}
