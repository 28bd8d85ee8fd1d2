/*
 * Runs EntityLinker on a name in a hand-built clause. The word's ParseFlags must keep the English
 * surface instead of the translation given, with allowTagging and keepNode on. link builds a P
 * phrase and an NP with PrepositionTranslatorTest.clause, marks the name word as a start with
 * marked flags, gives the noun head a parent with <NVAR> syntax, and passes a RuleMatcher whose
 * grammar starts at the first word.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.Flags;
import zendavia.ParseNode;
import zendavia.Sentence;
import zendavia.Syntax;
import zendavia.SysCtrl;
import zendavia.Word;

/** EntityLinker as SentenceTranslator hands it a translated noun: names keep their own form. */
public class EntityLinkerTest {

    /** Runs the linker on the name at index at of the sentence; returns the word's flags. */
    static ParseFlags link(String translation, int at, String... surfaces) {
        Word[] w = PrepositionTranslatorTest.words(surfaces);
        w[at].isStart = true;
        w[at].flags = new Flags();
        w[at].flags.marked = true;
        // at - 1 makes the word before the name the preposition head, for example "in" before
        // "Helsinki".
        Clause clause = PrepositionTranslatorTest.clause("PN", w, at - 1, at, null);
        Phrase np = clause.phrases.elementAt(1);
        ParseNode head = ((SubjectAgreement) np.detail).parent;
        head.treeParent.syntax = new Syntax("<NVAR>");
        RuleMatcher matcher = new RuleMatcher(new SysCtrl() { });
        matcher.grammar = new Sentence();
        matcher.grammar.firstWord = w[0];
        ParseFlags word = new ParseFlags(translation);
        EntityLinker linker = new EntityLinker();
        // setContext receives the same ParseFlags object that link returns, so the result is read
        // from it. applyRules gets a separate ParseFlags with the same text.
        linker.setContext(clause, np, word, null, matcher);
        linker.applyRules(head, null, new Vector(), np, new ParseFlags(translation));
        return word;
    }

    @Test
    public void aNameKeepsItsEnglishForm() {
        ParseFlags name = link("Helsingfors", 4, "The", "girl", "lives", "in", "Helsinki", ".");
        assertEquals("Helsinki", name.text);
        assertTrue(name.allowTagging);
        assertTrue(name.keepNode);
    }
}
