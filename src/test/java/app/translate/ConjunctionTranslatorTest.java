/*
 * Checks the Finnish word that applyConjunctionRule writes into a clause-initial conjunction
 * phrase, and the pendingCount and position it leaves on the clause. apply builds a SUB clause
 * with a single CS0 phrase on one word of a linked sentence, so the rule can look at neighbouring
 * words such as an earlier "as" or "same". The last test also hangs a noun phrase after the head
 * node for the rule to inspect.
 */
package app.translate;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import agreement.Clause;
import agreement.Phrase;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Syntax;
import zendavia.Word;

/** The Finnish word ConjunctionTranslator gives a clause-initial conjunction. */
public class ConjunctionTranslatorTest {

    /** Applies the rule to the phrase headed by the word at index at; returns the clause. */
    static Clause apply(int at, String... surfaces) {
        Word[] w = PrepositionTranslatorTest.words(surfaces);
        Clause clause = new Clause();
        clause.clauseType = "SUB";
        clause.phrases = new Vector<Phrase>();
        Phrase phrase = new Phrase();
        phrase.category = "CS0";
        // at is a 0-based index into surfaces. For apply(4, "He", "is", "as", "tall", "as", ...)
        // the phrase sits on the second "as".
        phrase.headNode = phrase.endNode = w[at];
        clause.phrases.addElement(phrase);
        new ConjunctionTranslator().applyConjunctionRule(clause, phrase);
        return clause;
    }

    static String text(Clause clause) {
        // The text is read from the first phrase, the only one apply adds.
        return clause.phrases.elementAt(0).text;
    }

    @Test
    public void asComparesAfterAnEarlierAsOrSame() {
        Clause c = apply(4, "He", "is", "as", "tall", "as", "his", "father");
        assertEquals("kuin", text(c));
        // Both "as ... as" and "same ... as" give kuin, but pendingCount is 2 for the first and 0
        // for the second, so the two cases stay distinct.
        assertEquals(2, c.pendingCount);
        c = apply(4, "It", "is", "the", "same", "as", "before");
        assertEquals("kuin", text(c));
        assertEquals(0, c.pendingCount);
        assertEquals("kuten", text(apply(2, "Things", "such", "as", "these")));
    }

    @Test
    public void otherConjunctionsHaveFixedWords() {
        assertEquals("koska", text(apply(0, "because", "it", "rains")));
        assertEquals("takia", text(apply(0, "because", "of", "rain")));
        assertEquals("kun", text(apply(0, "while", "it", "rains")));
        assertEquals("vaikkakin", text(apply(0, "although", "it", "rains")));
    }

    @Test
    public void asBeforeANounPhraseEndingInADeterminerKeepsTheClausePosition() {
        Word[] w = PrepositionTranslatorTest.words("He", "left", ",", "as", "we", "all");
        // The feature name D on "all" makes the noun phrase "we all" end in a determiner.
        w[5].wordFeatures = new LinkedEntry();
        w[5].wordFeatures.name = "D";
        ParseNode nounPhrase = new ParseNode();
        nounPhrase.syntax = new Syntax("<NSTG>");
        nounPhrase.startWord = w[4];
        nounPhrase.endWord = w[5];
        Clause clause = new Clause();
        clause.clauseType = "SUB";
        clause.phrases = new Vector<Phrase>();
        Phrase phrase = new Phrase();
        phrase.category = "CS0";
        phrase.headNode = phrase.endNode = w[3];
        // The rule reaches the following noun phrase through head.nextSibling.firstChild; the
        // empty head node serves only as that link.
        phrase.head = new ParseNode();
        phrase.head.nextSibling = new ParseNode();
        phrase.head.nextSibling.firstChild = nounPhrase;
        clause.phrases.addElement(phrase);
        new ConjunctionTranslator().applyConjunctionRule(clause, phrase);
        assertEquals(0, clause.position);
        assertEquals(0, clause.pendingCount);
    }
}
