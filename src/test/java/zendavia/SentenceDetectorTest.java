/*
 * Tests how SentenceDetector splits text into sentences and tags words from the lexicon, on the
 * engine that ParseSessionTest.start loads. detect runs a detector on a grammar produced by
 * SyntaxCloner from the shared syntax list and returns its sentences. texts and tagged turn the
 * sentences into strings, so one assertion checks either the split or each word's tags. The last
 * tests cover the long-text limit, the debug dump and nested highlighting.
 */
package zendavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SentenceDetector as ParseSession runs it (the grammar copy, TokenSplitter as the listener, the
 * lexicon tables, SentenceRuleProcessor as the merger), on the application set up as
 * ParseSessionTest sets it up.
 */
public class SentenceDetectorTest {

    @BeforeClass
    public static void start() throws Exception {
        // Reuses the shared engine; the guard in ParseSessionTest.start skips loading when another
        // class has already done it.
        ParseSessionTest.start();
    }

    static Vector grammar() {
        // Each detector gets its grammar from SyntaxCloner rather than ctrl.syntaxList itself.
        return new SyntaxCloner().cloneSyntaxes(ParseSessionTest.ctrl.syntaxList);
    }

    static Vector<Sentence> detect(String text) {
        // With 0 as the last argument, texts over 3000 characters are refused; the long-text test
        // passes true instead.
        return new SentenceDetector(ParseSessionTest.ctrl, text, true, grammar(), 0).sentences;
    }

    /** Each word as surface/TAG TAG..., the tags being the names of its wordFeatures entries. */
    static String tagged(Sentence sentence) {
        StringBuilder sb = new StringBuilder();
        // The walk ends at null or at the sentinel word, whichever comes first.
        for (Word w = sentence.firstWord; w != null && !w.isSentinel; w = w.next) {
            // Words are joined by a space and each surface is followed by "/", so a word without
            // entries prints as "./".
            sb.append(sb.length() == 0 ? "" : " ").append(w.surface).append('/');
            for (LinkedEntry e = w.wordFeatures; e != null; e = e.next)
                sb.append(e.name).append(e.next == null ? "" : " ");
        }
        return sb.toString();
    }

    static String texts(Vector<Sentence> sentences) {
        StringBuilder sb = new StringBuilder();
        for (Sentence s : sentences)
            sb.append('[').append(s.text).append(']');
        return sb.toString();
    }

    @Test
    public void twoSentencesAreSplitAndTheirWordsGetLexiconTags() {
        Vector<Sentence> sentences = detect("The boy reads a book. The girl lives in Helsinki.");
        assertEquals("[The boy reads a book.][The girl lives in Helsinki.]", texts(sentences));
        assertEquals("The/T boy/N reads/TV a/T book/N ./", tagged(sentences.elementAt(0)));
        assertEquals("The/T girl/N lives/V in/P Helsinki/N ./", tagged(sentences.elementAt(1)));
        // flag06 of the noun feature is false for the singular "boy" but true for the plural nouns
        // in the next test.
        assertFalse(sentences.elementAt(0).firstWord.next.getNounFeature().flag06);
    }

    @Test
    public void negatedPastKeepsItsTagsAndPluralNounsAreMarked() {
        Vector<Sentence> sentences = detect("The dogs did not eat the small apples.");
        assertEquals("The/T dogs/N did/W not/D eat/TV the/T small/ADJ apples/N ./", tagged(sentences.elementAt(0)));
        Word dogs = sentences.elementAt(0).firstWord.next;
        assertTrue(dogs.getNounFeature().flag06);
        assertTrue(dogs.findWordUntil("apples", null).getNounFeature().flag06);
    }

    @Test
    public void abbreviationsInitialsAndTimesDoNotEndASentence() {
        // "Dr.", "Mr.", the initials "J." and "F." and "p.m." all end with a period, yet none of
        // them splits the text.
        assertEquals("[Dr. Smith reads a book.][Mr. J. F. Kennedy came at 5 p.m. today.]",
                texts(detect("Dr. Smith reads a book. Mr. J. F. Kennedy came at 5 p.m. today.")));
    }

    @Test
    public void etcEndsASentenceOnlyBeforeACapital() {
        // After "etc." a capital letter starts a new sentence, while a lowercase word continues
        // the current one.
        assertEquals("[Apples etc. are small.][Books etc.][Then dogs.]",
                texts(detect("Apples etc. are small. Books etc. Then dogs.")));
    }

    @Test
    public void quotedQuestionAfterACommaIsASentenceOfItsOwn() {
        Vector<Sentence> sentences = detect("He asked, \"Can the boy read?\" The girl lives in Helsinki.");
        assertEquals(3, sentences.size());
        // The comma-ended text before the quote becomes its own sentence, and the quoted sentence
        // keeps its opening mark.
        assertEquals("He asked,", sentences.elementAt(0).text);
        assertEquals("\"Can the boy read?", sentences.elementAt(1).text);
        assertEquals("The/T girl/N lives/V in/P Helsinki/N ./", tagged(sentences.elementAt(2)));
    }

    @Test
    public void bracketedTextBecomesASentenceOfItsOwn() {
        Vector<Sentence> sentences = detect("The boy (a small boy) reads.");
        // The bracketed words stay in the text of the outer sentence, come out once more as a
        // sentence of their own, and are left out of the outer sentence's words.
        assertEquals("[The boy (a small boy) reads.][(a small boy)]", texts(sentences));
        assertEquals("The/T boy/N reads/TV ./", tagged(sentences.elementAt(0)));
    }

    @Test
    public void numbersStayWholeAndAreTaggedAsQuantities() {
        Vector<Sentence> sentences = detect("It costs 3.5 dollars, 20% more.");
        // "3.5" and "20" stay single words tagged Q, while "%" becomes a word of its own.
        assertEquals("It/N costs/N 3.5/Q dollars/N ,/ 20/Q %/N more/N TV V ./", tagged(sentences.elementAt(0)));
    }

    @Test
    public void contractionsArePossessivesAndAuxiliaries() {
        Vector<Sentence> sentences = detect("I'd read the boy's book.");
        // "'d" splits off as an auxiliary, while "boy's" stays one word with the possessive tag
        // NS.
        assertEquals("I/N 'd/W read/TV the/T boy's/NS book/N ./", tagged(sentences.elementAt(0)));
    }

    @Test
    public void hyphenedCompoundsStayWholeAndPrefixesOfUnknownWordsSplitOff() {
        Vector<Sentence> sentences = detect("The well-known boy reads a state-of-the-art book. They reinvest it.");
        assertEquals("The/T well-known/ADJ N boy/N reads/TV a/T state-of-the-art/ADJ N book/N ./",
                tagged(sentences.elementAt(0)));
        // The unknown "reinvest" is split into the prefix "re" and "invest".
        assertEquals("They/N re/N invest/N TV V it/N ./", tagged(sentences.elementAt(1)));
    }

    @Test
    public void wordOutsideTheLexiconBecomesANoun() {
        Vector<Sentence> sentences = detect("The boy reads a newspaper.");
        // A word missing from the lexicon still gets the noun tag N.
        assertEquals("The/T boy/N reads/TV a/T newspaper/N ./", tagged(sentences.elementAt(0)));
    }

    @Test
    public void textOverThreeThousandCharactersIsRefusedUnlessLongTextIsAllowed() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++)
            text.append("The boy reads a book. ");
        SentenceDetector refused = new SentenceDetector(ParseSessionTest.ctrl, text.toString(), true, grammar(), 0);
        assertTrue(refused.tooLong);
        // A refused text sets tooLong and leaves sentences null.
        assertNull(refused.sentences);
        // With true in place of 0, the same text is split into all 150 sentences.
        SentenceDetector allowed = new SentenceDetector(ParseSessionTest.ctrl, text.toString(), true, grammar(), true);
        assertEquals(150, allowed.sentences.size());
    }

    @Test
    public void dumpSentencesPrintsEachSentenceWithItsWords() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is caught from System.out and restored in finally, even if the dump throws.
        System.setOut(new PrintStream(printed));
        try {
            SentenceDetector.dumpSentences(new String[] { "The boy reads. A girl lives." });
        } finally {
            System.setOut(out);
        }
        // The word appears twice on each word line, followed by start and end offsets counted from
        // the start of the whole input; "The boy reads. " is 15 characters, so the "A" of the
        // second sentence spans 15 to 16.
        assertTrue(printed.toString().contains("SENTENCE 0 : The boy reads.\nThe  The  0 3\nboy  boy  4 7\n"));
        assertTrue(printed.toString().contains("SENTENCE 1 : A girl lives.\nA  A  15 16\n"));
    }

    @Test
    public void highlightedSpansInsideOrAcrossAnotherComeOutNested() {
        SentenceDetector detector = new SentenceDetector();
        Vector spans = new Vector();
        // In "the big red dog barks", span 4–15 covers "big red dog" and span 8–11 covers "red",
        // one inside the other.
        spans.addElement(detector.new Span(4, 15, false));
        spans.addElement(detector.new Span(8, 11, false));
        assertEquals("the <b>big <b>red</b> dog</b> barks",
                new SentenceHighlighter().highlight(spans, "the big red dog barks"));
        // The overlapping spans 4–11 and 8–15 produce the same nested markup as the first pair.
        spans.setElementAt(detector.new Span(4, 11, false), 0);
        spans.setElementAt(detector.new Span(8, 15, false), 1);
        assertEquals("the <b>big <b>red</b> dog</b> barks",
                new SentenceHighlighter().highlight(spans, "the big red dog barks"));
    }
}
