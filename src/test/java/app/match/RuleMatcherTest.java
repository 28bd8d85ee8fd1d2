package app.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import agreement.Clause;
import agreement.Phrase;
import agreement.SegmentBuilder;
import app.parse.lookup.SenseLookup;
import zendavia.Config;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.Word;
import zendavia.lexicon.LexiconLoadingTest;

/** Sense choice by the tags of the senses, as SentenceTranslator asks for it. */
public class RuleMatcherTest {

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
        Config.useCache = true;
    }

    /** The words of a sentence, linked, and a clause with one slot per "category:word". */
    static Clause clause(String... slots) {
        Clause clause = new Clause();
        clause.phrases = new Vector<Phrase>();
        Word prev = null;
        for (int i = 0; i < slots.length; i++) {
            String[] s = slots[i].split(":");
            Word w = new Word();
            w.surface = s[1];
            w.index = i + 1;
            w.prev = prev;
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
        Sense s = new RuleMatcher(new SysCtrl() { }).evaluate(clause, ph, null, senses, name, null, ph.headNode);
        return s == null ? null : s.wordForm;
    }

    @Test
    public void contextPicksOneOfTheTwoSensesOfLive() {
        Vector senses = new SenseLookup(new SysCtrl() { }).lookupSensesWith("live", "v", null);
        assertEquals(2, senses.size());
        assertEquals("asua", choose(clause("NP:girl", "VP:lives", "P:in", "NP:Helsinki"), 1, senses, "live"));
        senses = new SenseLookup(new SysCtrl() { }).lookupSensesWith("live", "v", null);
        assertEquals("el\u00e4\u00e4", choose(clause("NP:girl", "VP:lives"), 1, senses, "live"));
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
        assertEquals("checked", choose(clause("NP:girl", "VP:lives"), 1, senses, "lives"));
        senses = new Vector();
        senses.addElement(sense("never", "#if:other:"));
        assertNull(choose(clause("NP:girl", "VP:lives"), 1, senses, "lives"));
    }
}
