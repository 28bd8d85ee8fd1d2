package zendavia.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.ParseNode;
import zendavia.Sentence;
import zendavia.Syntax;
import zendavia.Word;

/**
 * The rules the sample sentences pass through, on the words the lexicon gives them.
 */
public class SampleRulesTest {

    static Word the, dogs, not, eat, small, apples;

    @BeforeClass
    public static void start() throws Exception {
        ParsePlugInsTest.start();
        Word w = ParsePlugInsTest.parse("The dogs did not eat the small apples.").firstWord;
        the = w;
        dogs = w.next;
        not = dogs.next.next;
        eat = not.next;
        small = eat.next.next;
        apples = small.next;
    }

    static ParseNode node(String name, Word word) {
        ParseNode node = new ParseNode();
        node.syntax = new Syntax(name);
        node.startWord = word;
        return node;
    }

    @Test
    public void wordClassNodesNeedAReadingOfTheirClass() {
        WordClassFilter classifier = new WordClassFilter(ParsePlugInsTest.ctrl, null);
        assertTrue(classifier.isAdjective(node("<*ADJ>", small)));
        assertFalse(classifier.isAdjective(node("<*ADJ>", apples)));
        assertTrue(classifier.isAdverb(node("<*D>", not)));
        assertFalse(classifier.isAdverb(node("<*D>", apples)));
        assertTrue(classifier.isNoun(node("<*N>", dogs)));
        assertFalse(classifier.isNoun(node("<*N>", not)));
        ParseNode verb = node("<VVAR>", eat);
        verb.syntax.verbNode = true;
        assertTrue(classifier.isVerb(verb));
        ParseNode article = node("<VVAR>", the);
        article.syntax.verbNode = true;
        assertFalse(classifier.isVerb(article));
        // other kinds of node pass whatever their word
        assertTrue(classifier.isAdjective(node("<NVAR>", apples)));
        assertTrue(classifier.isNoun(node("<TPOS>", the)));
    }

    @Test
    public void onlyIsNoAdjectivePhrase() {
        AttachmentFilter filter = new AttachmentFilter(null, null);
        Word only = new Word();
        only.surface = "only";
        assertFalse(filter.accepts(node("<AP>", only)));
        assertTrue(filter.accepts(node("<AP>", small)));
        Word notWord = new Word();
        notWord.surface = "not";
        only.prev = notWord;
        assertFalse(filter.accepts(node("<NSTG>", only)));
    }

    @Test
    public void theVerbsFrameLinksDecideItsObject() {
        // ObjectResolver offers the <OBJECT> alternatives the verb's links name: "lives" takes a
        // <PN>, not a noun phrase
        assertEquals("<SENTENCE>", ParsePlugInsTest.parse("The girl lives in Helsinki.").clauses.elementAt(0).root.syntax.nName);
        assertEquals("<PHRASE>", ParsePlugInsTest.parse("The girl lives a book.").clauses.elementAt(0).root.syntax.nName);
    }

    @Test
    public void timePhraseAttachesToTheClauseFirst() {
        // the <PN> attaches to "a book" (<RN>) or to the clause (<SA>), both at position 0; the
        // limit rule for a time object (LF code 28, "summer") under <SA> ranks the clause
        // attachment first
        Sentence sentence = ParsePlugInsTest.parse("The boy reads a book in summer.");
        assertEquals(2, sentence.clauses.size());
        assertEquals("<SA>", sentence.clauses.elementAt(0).root.findDescendant("<PN>").treeParent.syntax.nName);
        assertEquals("<RN>", sentence.clauses.elementAt(1).root.findDescendant("<PN>").treeParent.syntax.nName);
    }
}
