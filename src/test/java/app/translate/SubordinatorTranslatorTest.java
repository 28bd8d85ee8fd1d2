/*
 * Checks SubordinatorTranslator.translate, which reads a subordinating word together with its
 * clause and leaves the result in its translated flag and translation field. For "after" the
 * outcome depends on the syntax of the clause's first node. For "nor" it depends on the subject
 * phrase's plural flag and head word.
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
import zendavia.ParseNode;
import zendavia.Syntax;
import zendavia.Word;

/** The translation SubordinatorTranslator gives a subordinating word from its clause. */
public class SubordinatorTranslatorTest {

    static Clause clause(String type, String first) {
        Clause clause = new Clause();
        clause.clauseType = type;
        clause.phrases = new Vector<Phrase>();
        // A null first leaves firstNode unset, as in the nor test, where the clause has no first
        // node.
        if (first != null) {
            clause.firstNode = new ParseNode();
            clause.firstNode.syntax = new Syntax(first);
        }
        return clause;
    }

    static Word word(String surface) {
        return PrepositionTranslatorTest.words(surface)[0];
    }

    @Test
    public void afterDependsOnTheClauseNode() {
        SubordinatorTranslator t = new SubordinatorTranslator();
        t.translate(word("after"), clause("SUB", "<SUB1>"), null);
        assertTrue(t.translated);
        assertEquals("sen j\u00e4lkeen kun", t.translation);
        // The same translator is reused, and translated turns false for <SUB2>, so each call sets
        // the flag again rather than keeping the earlier true.
        t.translate(word("after"), clause("SUB", "<SUB2>"), null);
        assertFalse(t.translated);
    }

    @Test
    public void norAgreesWithTheNumberOfTheSubject() {
        Clause c = clause("permutation", null);
        Phrase subject = new Phrase();
        subject.category = "NP";
        // The phrase is marked as the clause's subject through the NP category and the SUBJECT
        // label.
        subject.label = "SUBJECT";
        ParseNode head = new ParseNode();
        head.syntax = new Syntax("<*N>");
        head.startWord = word("dogs");
        SubjectAgreement agreement = Agreements.headedBy(head);
        agreement.plural = true;
        subject.detail = agreement;
        c.phrases.addElement(subject);
        SubordinatorTranslator t = new SubordinatorTranslator();
        t.translate(word("nor"), c, null);
        assertEquals("eiv\u00e4tk\u00e4", t.translation);
        // The same agreement object is changed between calls, so each call reads the current
        // plural flag: true gives eivätkä and false gives eikä.
        agreement.plural = false;
        t.translate(word("nor"), c, null);
        assertEquals("eik\u00e4", t.translation);
        head.startWord = word("I");
        t.translate(word("nor"), c, null);
        assertEquals("enk\u00e4", t.translation);
    }
}
