/*
 * Checks WordNetLookup against the WordNet and Finnish-word databases through one shared SysInit
 * controller. connect runs once, skips every test when no base directory is given, and fails early
 * if either connection is missing. Each test then builds lookups from a word and a part of speech
 * and reads the Sense objects in results; the second test also formats an entry and lists synset
 * ids.
 */
package dictionary.wordnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Config;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.SysInit;

/**
 * Synsets and Finnish words from the local-mode Firebird databases, made by
 * src/main/firebird/create-databases.sh under the directory the property wordnet.base names (the
 * tests are skipped without it); SysInit opens the connections, as in the program's local mode.
 */
public class WordNetLookupTest {

    static SysCtrl controller;

    @BeforeClass
    public static void connect() throws Exception {
        String base = System.getProperty("wordnet.base");
        // assumeTrue marks the tests as skipped, not failed, when the property is absent.
        assumeTrue(base != null);
        // baseDir is set before SysInit is constructed, because the assertions right after expect
        // both connections to be open already.
        Config.baseDir = base;
        controller = new SysInit();
        assertNotNull(controller.wordnetConnection);
        assertNotNull(controller.finwordsConnection);
    }

    @Test
    public void wordGetsItsSynsetsAndFinnishWords() {
        WordNetLookup lookup = new WordNetLookup(controller, "girl", "n", false, null);
        Sense sense = (Sense) lookup.results.elementAt(0);
        assertEquals("tyttö", sense.wordForm);
        assertEquals("n09990005", sense.id);
        assertEquals(18, sense.code);

        // The two-argument form takes a connection and a synset id and fills lemma with that
        // synset's word.
        WordNetLookup words = new WordNetLookup(controller.wordnetConnection, "v09990007");
        assertEquals("read", words.lemma);
    }

    @Test
    public void wordWithTwoSynsetsComesBackWhole() {
        WordNetLookup lookup = new WordNetLookup(controller, "live", "v", false, null);
        assertEquals(2, lookup.results.size());
        Sense asua = (Sense) lookup.results.elementAt(0);
        Sense elaa = (Sense) lookup.results.elementAt(1);
        assertEquals("asua", asua.wordForm);
        assertEquals("#wx:in", asua.domainCode);
        assertEquals("elää", elaa.wordForm);
        assertEquals("v09990012", elaa.id);
        assertEquals(2, elaa.tempB);
        // fillEntry sets lemma to the numbered entry; the leading "2." matches tempB of 2.
        lookup.fillEntry(controller, elaa);
        assertEquals("2. <b>live</b> -- (have life, be alive)", elaa.lemma);

        WordNetLookup synsets = new WordNetLookup();
        // lookup on an instance made by the no-argument constructor fills synsetIds in the same
        // order as results, and each lemma there starts with its synset id in brackets.
        synsets.lookup(controller, "live", "v");
        assertEquals("[v09990009, v09990012]", synsets.synsetIds.toString());
        assertEquals("(v09990012) (42) <b>live</b> -- (have life, be alive)",
                ((Sense) synsets.results.elementAt(1)).lemma);
    }

    @Test
    public void wordOutsideWordNetOrOfAnotherPosGetsNothing() {
        // A word absent from WordNet and a known word asked for with another part of speech both
        // leave results null rather than an empty Vector.
        assertNull(new WordNetLookup(controller, "newspaper", "n", false, null).results);
        assertNull(new WordNetLookup(controller, "girl", "v", false, null).results);
    }
}
