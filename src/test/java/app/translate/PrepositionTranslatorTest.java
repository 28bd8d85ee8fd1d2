/*
 * Checks what PrepositionTranslator.translate does with a clause holding a P phrase and an
 * optional NP. The tests look at the Finnish word written to the P phrase, the value stored in the
 * NP agreement's personCount, the clause's pendingCount, and the boolean result. words and clause
 * build the smallest linked input, and other test classes in this package reuse them. Each
 * translate call uses a new RuleMatcher, so no state carries over between calls. The person sense,
 * stored as the noun head's history, changes the outcome for some prepositions.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import agreement.Agreements;
import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.Syntax;
import zendavia.SysCtrl;
import zendavia.Word;

/** The case and the Finnish word that PrepositionTranslator.translate picks by the preposition. */
public class PrepositionTranslatorTest {

    /** Linked words of a sentence. */
    static Word[] words(String... surfaces) {
        Word[] w = new Word[surfaces.length];
        // Words get 1-based indexes and links in both directions, as a parsed sentence has, so
        // handlers can step to neighbouring words.
        for (int i = 0; i < w.length; i++) {
            w[i] = new Word();
            w[i].surface = surfaces[i];
            w[i].index = i + 1;
            if (i > 0) {
                w[i].prev = w[i - 1];
                w[i - 1].next = w[i];
            }
        }
        return w;
    }

    /** A clause of the given type holding a P phrase headed by the word at p and an NP headed by the word at np. */
    static Clause clause(String type, Word[] w, int p, int np, Sense sense) {
        Clause clause = new Clause();
        clause.clauseType = type;
        clause.phrases = new Vector<Phrase>();
        Phrase prep = new Phrase();
        prep.category = "P";
        prep.headNode = prep.endNode = w[p];
        clause.phrases.addElement(prep);
        // A negative np builds a clause with the P phrase only, as the PWHS case uses.
        if (np >= 0) {
            ParseNode nounPhrase = new ParseNode();
            nounPhrase.syntax = new Syntax("<NP>");
            nounPhrase.startWord = nounPhrase.endWord = w[np];
            ParseNode head = new ParseNode();
            head.syntax = new Syntax("<*N>");
            head.startWord = head.endWord = w[np];
            head.history = sense;
            // result trees: firstChild leads down to the first child, treeParent back up
            nounPhrase.firstChild = head;
            // Both parent links point up to the NP node, so code reading either one finds it.
            head.treeParent = head.parent = nounPhrase;
            Phrase noun = new Phrase();
            noun.category = "NP";
            noun.headNode = noun.endNode = w[np];
            // The NP phrase's detail is the agreement built from its head, which is where
            // translate stores personCount and where object reads it back.
            noun.detail = Agreements.headedBy(head);
            clause.phrases.addElement(noun);
        }
        return clause;
    }

    static Phrase prep(Clause c) {
        return c.phrases.elementAt(0);
    }

    static SubjectAgreement object(Clause c) {
        // The cast and elementAt(1) work only for clauses built with np >= 0.
        return (SubjectAgreement) c.phrases.elementAt(1).detail;
    }

    static boolean translate(Clause c) {
        // The result says whether translate decided the preposition; the Finnish word is left on
        // the P phrase's text.
        return new PrepositionTranslator(new RuleMatcher(new SysCtrl() { })).translate(c, prep(c));
    }

    static Sense person() {
        Sense person = new Sense();
        person.code = 18;
        return person;
    }

    @Test
    public void inGivesTheInessive() {
        Clause c = clause("PN", words("The", "girl", "lives", "in", "Helsinki", "."), 3, 4, null);
        assertTrue(translate(c));
        // For "in Helsinki", personCount and pendingCount are both 8.
        assertEquals(8, object(c).personCount);
        assertEquals(8, c.pendingCount);
    }

    @Test
    public void fromGivesTheElativeAndTheAblativeForAPerson() {
        Clause c = clause("PN", words("He", "came", "from", "Helsinki", "."), 2, 3, null);
        assertTrue(translate(c));
        // "from" gives 7 for a place noun with no sense, and 10 when the noun head carries the
        // person sense.
        assertEquals(7, object(c).personCount);
        c = clause("PN", words("He", "heard", "it", "from", "Maria", "."), 3, 4, person());
        assertTrue(translate(c));
        assertEquals(10, object(c).personCount);
    }

    @Test
    public void onIntoToAndWithGiveTheirCases() {
        Clause c = clause("PN", words("He", "sat", "on", "the", "table"), 2, 4, null);
        assertTrue(translate(c));
        assertEquals(6, c.pendingCount);
        c = clause("PN", words("He", "went", "into", "the", "house"), 2, 4, null);
        assertTrue(translate(c));
        assertEquals(4, object(c).personCount);
        // "to" in an obj-typeString clause gives 4, the same value as "into" in a PN clause.
        c = clause("obj-typeString", words("He", "went", "to", "Helsinki"), 2, 3, null);
        assertTrue(translate(c));
        assertEquals(4, object(c).personCount);
        // "with" before a person writes kanssa and sets pendingCount to 1, while "with a knife"
        // sets personCount to 6 instead.
        c = clause("PN", words("He", "came", "with", "Maria"), 2, 3, person());
        assertTrue(translate(c));
        assertEquals("kanssa", prep(c).text);
        assertEquals(1, c.pendingCount);
        c = clause("PN", words("He", "cut", "it", "with", "a", "knife"), 3, 5, null);
        assertTrue(translate(c));
        assertEquals(6, object(c).personCount);
    }

    @Test
    public void prepositionsKnownUnderOtherNamesReachTheirHandlers() {
        Clause c = clause("PN", words("He", "sat", "inside", "the", "house", "."), 2, 4, null);
        assertTrue(translate(c));
        assertEquals("sis\u00e4ll\u00e4", prep(c).text);
        assertEquals(1, object(c).personCount);

        c = clause("PN", words("He", "came", "instead_of", "Maria", "."), 2, 3, null);
        assertTrue(translate(c));
        assertEquals("sijasta", prep(c).text);

        c = clause("PN", words("He", "came", "despite", "the", "rain", "."), 2, 4, null);
        assertTrue(translate(c));
        assertEquals("huolimatta", prep(c).text);
        assertEquals(7, c.pendingCount);

        c = clause("PN", words("He", "left", "prior_to", "the", "meeting", "."), 2, 4, null);
        assertTrue(translate(c));
        assertEquals("ennen", prep(c).text);
        assertEquals(2, c.pendingCount);

        c = clause("PN", words("She", "sings", "like", "a", "bird", "."), 2, 4, null);
        assertTrue(translate(c));
        assertEquals("kuin", prep(c).text);

        c = clause("PN", words("He", "liked", "that", "of", "Maria"), 3, 4, null);
        assertTrue(translate(c));
        assertEquals(1, object(c).personCount);
    }

    /** "of" after a noun phrase of two words: the "of" phrase and its group take the noun phrase's adjunct marking. */
    @Test
    public void ofAfterAnAdjunctNounPhraseMarksItsHeadsAsAdjuncts() {
        Word[] w = words("He", "waited", "near", "the", "fire", "station", "of", "the", "city", ".");
        // One word array backs two clauses: of covers "of the city" (P at 6, NP at 8) and host
        // covers "near the fire station" (P at 2, NP at 4).
        Clause of = clause("PN", w, 6, 8, null);
        Clause host = clause("PN", w, 2, 4, null);
        Phrase station = host.phrases.elementAt(1);
        station.isAdjunct = true;
        ((SubjectAgreement) station.detail).parent.endWord = w[5];
        // The SEG phrase ties the clauses together. It sits at index 2 of host, points to the of
        // clause, and of.headPhrase points back to it, which lets translate reach the adjunct noun
        // phrase before "of".
        Phrase seg = new Phrase();
        seg.category = "SEG";
        seg.index = 2;
        seg.clause = of;
        seg.outerClause = host;
        of.headPhrase = seg;
        host.phrases.addElement(seg);
        assertTrue(translate(of));
        assertTrue(prep(of).isAdjunct);
        assertTrue(of.phrases.elementAt(1).isAdjunct);
        // Besides being marked as an adjunct, the of clause's noun phrase is left open.
        assertTrue(of.phrases.elementAt(1).isOpen);
    }

    /** "after some of": the noun phrase is attached to the postposition "jälkeen", as after any other noun phrase. */
    @Test
    public void afterSomeOfAttachesTheNounPhraseToThePreposition() {
        Word[] w = words("He", "left", "after", "some", "of", "the", "guests", ".");
        // guests is marked as a noun through its feature name N, while the NP itself is headed by
        // "some" at index 3.
        w[6].wordFeatures = new LinkedEntry();
        w[6].wordFeatures.name = "N";
        Clause c = clause("PN", w, 2, 3, null);
        prep(c).head = new ParseNode();
        assertTrue(translate(c));
        assertEquals("j\u00e4lkeen", prep(c).text);
        // After translate, the NP's lastChild is the P phrase and the P phrase has no lastChild,
        // so the link runs one way only.
        assertEquals(prep(c), c.phrases.elementAt(1).lastChild);
        assertEquals(null, prep(c).lastChild);
    }

    /** "over" in an object clause takes the object clause's rules, not the ones for other clauses. */
    @Test
    public void overInAnObjectClauseTakesTheObjectClauseRules() {
        // "over" in an obj-typeString clause sets personCount to 7 and leaves pendingCount at 0.
        Clause c = clause("obj-typeString", words("He", "looked", "over", "the", "shoulder"), 2, 4, null);
        assertTrue(translate(c));
        assertEquals(7, object(c).personCount);
        assertEquals(0, c.pendingCount);
    }

    @Test
    public void clauseTypesAndUnknownWordsDecideWithoutAHandler() {
        // A PWHS clause with only "in which" and no NP makes translate return true without writing
        // any text.
        Clause c = clause("PWHS", words("in", "which"), 0, -1, null);
        assertTrue(translate(c));
        assertEquals(null, prep(c).text);
        // "amidships" reaches no handler, so translate returns false.
        c = clause("PN", words("He", "sat", "amidships", "the", "boat"), 2, 4, null);
        assertFalse(translate(c));
    }
}
