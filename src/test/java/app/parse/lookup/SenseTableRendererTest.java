/*
 * Checks the HTML sense table that SenseTableRenderer writes for a word and part of speech from
 * the shipped tables. A verb with two senses must list each numbered sense with its gloss. A word
 * missing from the tables must produce no "Senses for" heading.
 */
package app.parse.lookup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.SysCtrl;
import zendavia.lexicon.LexiconLoadingTest;

/** The HTML sense table of a word, from the shipped WordNet tables. */
public class SenseTableRendererTest {

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
    }

    static String render(String word, String pos) {
        StringWriter out = new StringWriter();
        // renderSenses writes into out, and the collected text is returned for the assertions to
        // search.
        new SenseTableRenderer(false).renderSenses(new SysCtrl() { }, new PrintWriter(out, true), word, pos, "1.7.1");
        return out.toString();
    }

    @Test
    public void eachSenseIsListedWithItsWordsAndGloss() {
        String html = render("live", "v");
        // The HTML is passed as the assertion message, so a failure prints the whole rendered
        // table.
        assertTrue(html, html.contains("Senses for the <b>verb</b> \"<b>live</b>\""));
        assertTrue(html, html.contains("<b>1. </b>") && html.contains("have one's home in a place"));
        assertTrue(html, html.contains("<b>2. </b>") && html.contains("have life, be alive"));
        String none = render("newspaper", "n");
        assertFalse(none, none.contains("Senses for"));
    }
}
