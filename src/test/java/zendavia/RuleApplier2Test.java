package zendavia;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** RuleApplier2 as the tagging of SentenceDetector runs it, set up as SentenceDetectorTest. */
public class RuleApplier2Test {

    @BeforeClass
    public static void start() throws Exception {
        SentenceDetectorTest.start();
    }

    @Test
    public void aStepCloserWithoutAnAdjectiveEntryIsTagged() {
        assertEquals("[The boy is a step closer.]",
                SentenceDetectorTest.texts(SentenceDetectorTest.detect("The boy is a step closer.")));
    }
}
