/*
 * Looks up senses through SenseLookup with the cache flag on, and checks the Finnish word form of
 * the first sense for a sample noun and verb. It also checks that a word missing from the lexicon,
 * and a known noun asked for as a verb, give null rather than an empty vector.
 */
package app.parse.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Config;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.lexicon.LexiconLoadingTest;

/** The senses and Finnish words of the shipped WordNet and fw tables, read as full mode does. */
public class ShippedSensesTest {

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
        // Config.useCache is static and shared by every class in the run, so restore must set it
        // back after this class.
        Config.useCache = true;
    }

    @AfterClass
    public static void restore() {
        Config.useCache = false;
    }

    static String finnish(String word, String pos) {
        Vector senses = new SenseLookup(new SysCtrl() { }).lookupSensesWith(word, pos, null);
        // Only the first sense is read. A null result from the lookup throws NullPointerException
        // here, so finnish suits only words known to have senses.
        return ((Sense) senses.elementAt(0)).wordForm;
    }

    @Test
    public void sampleNounAndVerbGetTheirFinnishWords() {
        assertEquals("tyttö", finnish("girl", "n"));
        assertEquals("lukea", finnish("read", "v"));
    }

    @Test
    public void wordOutsideLexiconHasNoSenses() {
        assertNull(new SenseLookup(new SysCtrl() { }).lookupSensesWith("newspaper", "n", null));
        assertNull(new SenseLookup(new SysCtrl() { }).lookupSensesWith("girl", "v", null));
    }
}
