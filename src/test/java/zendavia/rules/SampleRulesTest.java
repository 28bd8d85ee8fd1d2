package zendavia.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.ParseNode;
import zendavia.ParseSession;
import zendavia.ParseSessionTest;
import zendavia.Syntax;
import zendavia.Word;

/**
 * The rules the sample sentences pass through, on the words the lexicon gives them.
 */
public class SampleRulesTest {

    static Word the, dogs, not, eat, small, apples;

    @BeforeClass
    public static void start() throws Exception {
        ParseSessionTest.start();
        Word w = new ParseSession("The dogs did not eat the small apples.", ParseSessionTest.ctrl, (Vector) null, 0)
                .result.sentences.elementAt(0).firstWord;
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
        WordClassFilter classifier = new WordClassFilter(ParseSessionTest.ctrl, null);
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
}
