/*
 * Runs translation end to end on the shipped grammar and lexicon. install sets static Config flags
 * for full mode, builds one SysInit, loads its syntax and attaches a dictionary database, and
 * restore resets the flags after the class. translate first splits the text into blocks with
 * splitParagraphs and then parses each block in order, leaving the Finnish text in each block's
 * target. The last test calls only splitParagraphs, so only the block sources matter there.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Config;
import zendavia.SysCtrl;
import zendavia.SysInit;
import zendavia.lang.lexicon.dictionary.DictionaryDatabase;
import zendavia.lang.lexicon.dictionary.DictionaryDatabaseTest;
import zendavia.lexicon.LexiconLoadingTest;

/**
 * Translation of a text as ParseTask runs it: BlockSplitter splits the text into paragraph
 * blocks and parses each block, which SentenceRealizer turns into Finnish from the shipped
 * grammar and lexicon.
 */
public class BlockSplitterTest {

    /**
     * Built once in install and shared by every test; parseBlock receives it for each block.
     */
    static SysCtrl sys;

    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
        // full mode, as a licensed start sets it
        Config.useRemote = Config.useSyntaxUrl = Config.useCache = true;
        Config.useDatabase = false;
        sys = new SysInit();
        sys.loadSyntax();
        DictionaryDatabase dictionary = DictionaryDatabaseTest.open("RealizerDB", true);
        dictionary.prepareStatements();
        sys.dictionary = dictionary;
        sys.settings.lexiconOn = sys.settings.verbsOn = sys.settings.frameOn = true;
    }

    @AfterClass
    public static void restore() {
        Config.useRemote = Config.useSyntaxUrl = Config.useCache = false;
        // restore sets useDatabase to true and the three other flags to false, whatever their
        // values were before install.
        Config.useDatabase = true;
    }

    static Vector<ClauseState> translate(String text) {
        return translate(text, false);
    }

    /** demo as ParseTask sets it: tagsOff follows the demo licence */
    static Vector<ClauseState> translate(String text, boolean demo) {
        Vector<ClauseState> blocks = new Vector<ClauseState>();
        BlockSplitter splitter = new BlockSplitter(blocks);
        // tagsOff is set before splitting and parsing, so every block of the text is handled with
        // the same demo setting.
        splitter.tagsOff = demo;
        splitter.splitParagraphs(new StringBuffer(text));
        for (ClauseState block : blocks)
            splitter.parseBlock(block, sys);
        return blocks;
    }

    static String finnish(String sentence) {
        // Only the first block is read, so finnish expects a single-sentence input that yields at
        // least one block.
        return translate(sentence).elementAt(0).target.trim();
    }

    @Test
    public void presentTenseVerbAgreesAndObjectIsPartitive() {
        assertEquals("Poika lukee kirjaa.", finnish("The boy reads a book."));
    }

    @Test
    public void definiteSingularObjectAndItsAdjectiveAreNotNominative() {
        assertEquals("Tyttö syö pientä omenaa.", finnish("The girl eats the small apple."));
    }

    @Test
    public void prepositionalPhraseTakesTheInessive() {
        assertEquals("Tyttö asuu Helsingissä.", finnish("The girl lives in Helsinki."));
    }

    @Test
    public void negatedPastWithPluralSubjectUsesNegationVerbAndParticiple() {
        String out = finnish("The dogs did not eat the small apples.");
        assertTrue(out, out.startsWith("Koirat "));
        assertTrue(out, out.contains(" syöneet pieniä omenoita"));
    }

    @Test
    public void wordOutsideLexiconIsBracketed() {
        String out = finnish("The boy reads a newspaper.");
        assertTrue(out, out.startsWith("Poika lukee [newspaper"));
    }

    @Test
    public void pluralNameThatEntityLinkerKeepsIsDeclinedAsSingular() {
        assertEquals("Tytt\u00f6 lukee Timesi\u00e4.", finnish("The girl reads Times."));
    }

    @Test
    public void demoModeTranslatesTheSampleSentencesThroughTheAllowList() {
        // useLocalDb is turned on only for this test, and the finally block resets it even when
        // the assertion fails.
        Config.useLocalDb = true;
        try {
            assertEquals("Poika lukee kirjaa.", translate("The boy reads a book.", true).elementAt(0).target.trim());
        } finally {
            Config.useLocalDb = false;
        }
    }

    @Test
    public void twoParagraphsGiveTwoBlocks() {
        Vector<ClauseState> blocks = translate("The boy reads a book.\n\nThe girl lives in Helsinki.");
        assertEquals(2, blocks.size());
        assertEquals("Poika lukee kirjaa.", blocks.elementAt(0).target.trim());
        assertEquals("Tyttö asuu Helsingissä.", blocks.elementAt(1).target.trim());
    }

    @Test
    public void longParagraphWithoutPunctuationIsCutAtSpacesIntoBlocksOfAtMost3000() {
        // "abcdef " repeated 400 times is 2800 characters, followed by 7000 x's with no space. The
        // first block is the words without the trailing space (2799 characters). The x's must fill
        // three more blocks of at most 3000 characters each, giving 4 in total.
        String words = "abcdef ".repeat(400);
        Vector<ClauseState> blocks = new Vector<ClauseState>();
        // No parseBlock call follows, so sys and the full-mode flags play no part in this test.
        new BlockSplitter(blocks).splitParagraphs(new StringBuffer(words + "x".repeat(7000)));
        assertEquals(words.trim(), blocks.elementAt(0).source);
        assertEquals(4, blocks.size());
        for (ClauseState block : blocks)
            assertTrue(block.source.length() <= 3000);
    }
}
