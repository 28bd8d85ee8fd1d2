/*
 * Checks findAncestorNode on a two-node tree. Searching for the parent's syntax returns the child
 * just below the match, here the noun itself, and a syntax found nowhere above returns null.
 */
package app.translate;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import zendavia.ParseNode;
import zendavia.Syntax;

/** FinnishPhraseRealizer's walks up the parse tree, as the #findUp lexicon rule uses them. */
public class FinnishPhraseRealizerTest {

    @Test
    public void ancestorSearchReturnsTheChildBelowTheMatchOrNullAtTheRoot() {
        ParseNode sentence = new ParseNode();
        sentence.syntax = new Syntax("<SENTENCE>");
        ParseNode noun = new ParseNode();
        noun.syntax = new Syntax("<*N>");
        // Only parent is set, not treeParent, so the search passes by following parent links
        // alone.
        noun.parent = sentence;
        FinnishPhraseRealizer realizer = new FinnishPhraseRealizer();
        assertSame(noun, realizer.findAncestorNode(noun, "<SENTENCE>"));
        assertNull(realizer.findAncestorNode(noun, "<SA>"));
    }
}
