package app.parse.lookup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.Word;
import zendavia.lexicon.LexiconLoadingTest;

/** Semantic-type tests walk the shipped pointer table (ldx/wn/poi.d) up to a type's synsets. */
public class SemanticTypeMatcherTest {

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
    }

    static Sense sense(String id) {
        Sense s = new Sense();
        s.id = id;
        return s;
    }

    @Test
    public void pointerWalkReachesTheTypeOfASynset() {
        SemanticTypeMatcher matcher = new SemanticTypeMatcher(new SysCtrl() { });
        // Helsinki's synset points (@) to a t_city synset.
        assertTrue(matcher.matchesTypeStrict(sense("n09990006"), "t_city"));
        assertFalse(matcher.matchesTypeStrict(sense("n09990006"), "t_country"));
        // boy has no pointer to a city.
        assertFalse(matcher.matchesTypeStrict(sense("n09990003"), "t_city"));
    }

    @Test
    public void derivationWalkWithoutADerivationLinkLeavesHypernymsOn() {
        SemanticTypeMatcher matcher = new SemanticTypeMatcher(new SysCtrl() { });
        // Helsinki's synset has a hypernym pointer to a city but no derivation pointer.
        assertFalse(matcher.matchesType(sense("n09990006"), "t_city"));
        assertTrue(matcher.matchesTypeStrict(sense("n09990006"), "t_city"));
    }

    @Test
    public void senseWithoutIdOrUnknownTypeNeverMatches() {
        SemanticTypeMatcher matcher = new SemanticTypeMatcher(new SysCtrl() { });
        assertFalse(matcher.matchesTypeStrict(new Sense(), "t_city"));
        assertFalse(matcher.matchesTypeStrict(sense("n09990006"), "t_no_such_type"));
    }

    @Test
    public void bitAsTheLastWordIsComputing() {
        Word bit = new Word();
        bit.surface = "bit";
        assertTrue(new SemanticTypeMatcher(new SysCtrl() { }).hasSemanticType(bit, "t_computers"));
    }
}
