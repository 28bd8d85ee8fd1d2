/*
 * Parses sample English sentences through a shared control, builds segments of the first sentence
 * and checks the slots produced. clauses runs the parse and SegmentBuilder; slots flattens every
 * clause's phrase slots in clause order, and find picks one slot by category and exact surface
 * text. The tests then check the slot label, the SubjectAgreement head word and plural flag, the
 * NegationAnalyzer negation and tense, and the order of prepositional slots.
 * ParseSessionTest.start has to run first, since the control comes from it.
 */
package agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.ParseSession;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.ParseSessionTest;
import zendavia.SysCtrl;

/** The clauses and phrase slots that SegmentBuilder makes of the parse of each sample sentence. */
public class SegmentBuilderTest {

    /**
     * Shared by all tests and set once before any of them runs.
     */
    static SysCtrl ctrl;

    /** Full mode as the licensed application runs it, with the lexicon copied into an appDir. */
    @BeforeClass
    public static void start() throws Exception {
        ParseSessionTest.start();
        // The control is taken from ParseSessionTest after its start has set it up, not built
        // here.
        ctrl = ParseSessionTest.ctrl;
    }

    /** The clauses SegmentBuilder makes of the best parse state of the text. */
    public static Vector<Clause> clauses(String text) {
        ParseSession session = new ParseSession(text, ctrl, (Vector) null, 0);
        // Only the first sentence of the parsed text is examined.
        Sentence sentence = session.result.sentences.elementAt(0);
        // The builder is kept only for its effect on the sentence, whose first clauses entry then
        // holds the clause list.
        new SegmentBuilder(sentence, true);
        ParseState state = sentence.clauses.elementAt(0);
        return state.entries;
    }

    /** All slots of the clauses, in clause order. */
    static Vector<Phrase> slots(String text) {
        Vector<Phrase> slots = new Vector<Phrase>();
        // Clauses without phrases add no slots.
        for (Clause clause : clauses(text))
            if (clause.phrases != null)
                slots.addAll(clause.phrases);
        return slots;
    }

    static Phrase find(Vector<Phrase> slots, String category, String surface) {
        // The first slot whose category and whole surface match exactly is returned, or null when
        // none does.
        for (Phrase p : slots)
            if (p.category.equals(category) && p.surface.equals(surface))
                return p;
        return null;
    }

    @Test
    public void clauseGetsSubjectVerbAndObjectSlots() {
        Vector<Phrase> slots = slots("The boy reads a book.");
        Phrase subject = find(slots, "NP", "The boy");
        assertNotNull(subject);
        assertEquals("SUBJECT", subject.label);
        SubjectAgreement agreement = (SubjectAgreement) subject.detail;
        assertEquals("boy", agreement.parent.startWord.surface);
        assertTrue(agreement.plural); // the flag holds the Finnish singular
        NegationAnalyzer verb = (NegationAnalyzer) find(slots, "VP", "reads").detail;
        assertFalse(verb.isNegative);
        assertEquals(0, verb.tense);
        assertNotNull(find(slots, "NP", "a book"));
    }

    @Test
    public void prepositionalPhraseGetsItsPrepositionAndNoun() {
        Vector<Phrase> slots = slots("The girl lives in Helsinki.");
        Phrase in = find(slots, "P", "in");
        assertNotNull(in);
        // The noun comes right after its preposition in the flattened order, so its slot sits at
        // the next index.
        Phrase noun = slots.elementAt(slots.indexOf(in) + 1);
        assertEquals("Helsinki", ((SubjectAgreement) noun.detail).parent.startWord.surface);
    }

    @Test
    public void negatedPastVerbAndPluralSubject() {
        Vector<Phrase> slots = slots("The dogs did not eat the small apples.");
        // A plural subject leaves the flag false.
        assertFalse(((SubjectAgreement) find(slots, "NP", "The dogs").detail).plural);
        // "did" carries both the negation and the past tense (1), while "not eat" forms a separate
        // VP slot.
        NegationAnalyzer aux = (NegationAnalyzer) find(slots, "VP", "did").detail;
        assertTrue(aux.isNegative);
        assertEquals(1, aux.tense);
        assertNotNull(find(slots, "VP", "not eat"));
    }
}
