/*
 * Checks that RuleApplier.applyRules reads the tag string of the chosen sense and sets the
 * clause's pendingCount and the noun phrase's presetCase. The clause is built with
 * PrepositionTranslatorTest helpers for "He spoke of it".
 */
package app.translate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import agreement.Clause;
import agreement.SubjectAgreement;
import zendavia.Sense;

/** The domain-code tags of the chosen sense, applied by RuleApplier to the clause and its noun phrase. */
public class RuleApplierTest {

    static Clause apply(String tags) {
        Clause clause = PrepositionTranslatorTest.clause("PN", PrepositionTranslatorTest.words("He", "spoke", "of", "it"), 2, 3, null);
        Sense sense = new Sense();
        sense.domainCode = tags;
        new RuleApplier().applyRules(null, new ParseFlags("puhua"), clause, clause.phrases.elementAt(1), sense);
        return clause;
    }

    @Test
    public void tagsSetTheCasesInTheirOrder() {
        // #dec-part followed by #core-elat gives pendingCount 2 and presetCase 7. Replacing the
        // second tag with #dec-adess gives pendingCount 6, and #p05 alone leaves it at 0.
        Clause c = apply("#dec-part:#core-elat:");
        assertEquals(2, c.pendingCount);
        assertEquals(7, ((SubjectAgreement) c.phrases.elementAt(1).detail).presetCase);
        assertEquals(6, apply("#dec-part:#dec-adess:").pendingCount);
        assertEquals(0, apply("#p05:").pendingCount);
    }
}
