/*
 * Tests how RuleMatcher.evaluate chooses a sense. Some tests use hand-built clauses with made-up
 * tagged senses, and one uses clauses parsed from text with senses from the shipped lexicon. The
 * clause and sense helpers build the smallest input the matcher needs: a chain of linked words,
 * one slot phrase per word, and senses that carry only a word form and a tag string. choose and
 * chooseForVerb each call evaluate on a new RuleMatcher and return the chosen word form, or null
 * when no sense is chosen. install loads the lexicon and runs SegmentBuilderTest.start once per
 * class, before any test.
 */
package app.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import agreement.Clause;
import agreement.Phrase;
import agreement.SegmentBuilder;
import agreement.SegmentBuilderTest;
import app.parse.lookup.SenseLookup;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.Word;
import zendavia.lexicon.LexiconLoadingTest;

/** Sense choice by the tags of the senses, as SentenceTranslator asks for it. */
public class RuleMatcherTest {

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
        SegmentBuilderTest.start();
    }

    /** The words of a sentence, linked, and a clause with one slot per "category:word". */
    static Clause clause(String... slots) {
        Clause clause = new Clause();
        clause.phrases = new Vector<Phrase>();
        Word prev = null;
        for (int i = 0; i < slots.length; i++) {
            // Each slot is split at the colon, so "VP:lives" gives category VP and surface lives.
            // A slot without a colon fails at s[1] with ArrayIndexOutOfBoundsException.
            String[] s = slots[i].split(":");
            Word w = new Word();
            w.surface = s[1];
            // Word indexes start at 1 while phrase indexes start at 0. For ("NP:girl",
            // "VP:lives"), lives has word index 2 and phrase index 1, which is the number passed
            // to choose.
            w.index = i + 1;
            w.prev = prev;
            // The words are linked both ways, so a previous-word tag such as #ctx-w:prev:girl: can
            // reach girl from lives.
            if (prev != null) prev.next = w;
            prev = w;
            Phrase ph = SegmentBuilder.newSlot(clause, s[0], w, w);
            ph.index = i;
            clause.phrases.addElement(ph);
        }
        return clause;
    }

    static Sense sense(String word, String tags) {
        Sense s = new Sense();
        s.wordForm = word;
        s.domainCode = tags;
        return s;
    }

    static String choose(Clause clause, int phrase, Vector senses, String name) {
        Phrase ph = clause.phrases.elementAt(phrase);
        // The third argument is null here, while chooseForVerb passes the phrase head. name is the
        // word the #if tags are checked against, as the lives/lived test shows.
        Sense s = new RuleMatcher(new SysCtrl() { }).evaluate(clause, ph, null, senses, name, null, ph.headNode);
        return s == null ? null : s.wordForm;
    }

    /** The sense RuleMatcher picks for the verb slot of the parsed sentence, as the realizer asks. */
    static String chooseForVerb(String text, String verb, String lemma) {
        Vector senses = new SenseLookup(new SysCtrl() { }).lookupSensesWith(lemma, "v", null);
        // The lexicon must give exactly two verb senses for the lemma, so the chosen sense depends
        // on context rather than on being the only candidate.
        assertEquals(2, senses.size());
        // The first VP phrase whose surface equals verb decides the result. If no clause has such
        // a phrase, the method returns null.
        for (Clause clause : SegmentBuilderTest.clauses(text))
            if (clause.phrases != null)
                for (Phrase ph : clause.phrases)
                    if (ph.category.equals("VP") && ph.surface.equals(verb)) {
                        Sense s = new RuleMatcher(new SysCtrl() { }).evaluate(clause, ph, ph.head, senses, lemma, null, ph.headNode);
                        return s == null ? null : s.wordForm;
                    }
        return null;
    }

    @Test
    public void contextPicksOneOfTheTwoSensesOfLive() {
        assertEquals("asua", chooseForVerb("The girl lives in Helsinki.", "lives", "live"));
        assertEquals("el\u00e4\u00e4", chooseForVerb("The girl lives.", "lives", "live"));
    }

    @Test
    public void ifTagKeepsASenseToItsWord() {
        Vector senses = new Vector();
        senses.addElement(sense("A", "#if:lives:"));
        senses.addElement(sense("B", "#p05:"));
        assertEquals("A", choose(clause("NP:girl", "VP:lives"), 1, senses, "lives"));
        assertEquals("B", choose(clause("NP:girl", "VP:lives"), 1, senses, "lived"));
    }

    @Test
    public void previousWordConditionRaisesOrRejects() {
        Vector senses = new Vector();
        senses.addElement(sense("plain", "#p05:"));
        senses.addElement(sense("afterGirl", "#ctx-w:prev:girl:"));
        assertEquals("afterGirl", choose(clause("NP:girl", "VP:lives"), 1, senses, "lives"));
        assertEquals("plain", choose(clause("NP:boy", "VP:lives"), 1, senses, "lives"));
    }

    @Test
    public void fallbackClassesComeInTheirOrderAndNothingWithoutOne() {
        Vector senses = new Vector();
        senses.addElement(sense("default", "#p05:"));
        senses.addElement(sense("checked", "#p03:"));
        // The #p03 sense wins although it is listed second, so the fallback order follows the
        // class and not the position in the vector.
        assertEquals("checked", choose(clause("NP:girl", "VP:lives"), 1, senses, "lives"));
        senses = new Vector();
        senses.addElement(sense("never", "#if:other:"));
        // When the only sense is tied by #if to another word, evaluate returns null.
        assertNull(choose(clause("NP:girl", "VP:lives"), 1, senses, "lives"));
    }
}
