package zendavia.lexicon;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The lexicon builder TokenSplitter runs for a sentence, on the shipped tables. */
public class LexiconBuilderTest {

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
    }

    @Test
    public void capitalisedClosedCompoundIsSplitAsTheLowercaseOne() {
        assertEquals("Video_game", LexiconLoadingTest.parse("Videogame").elementAt(0).stem);
    }
}
