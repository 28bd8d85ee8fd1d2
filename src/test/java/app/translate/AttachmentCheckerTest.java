package app.translate;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Config;
import zendavia.SysCtrl;
import zendavia.SysInit;
import zendavia.lang.lexicon.dictionary.DictionaryDatabase;
import zendavia.lang.lexicon.dictionary.DictionaryDatabaseTest;
import zendavia.lexicon.LexiconLoadingTest;

/** Noun phrases as SentenceRealizer hands them to AttachmentChecker: the adjective takes the case of its noun. */
public class AttachmentCheckerTest {

    /** Full mode with the shipped grammar and lexicon, as BlockSplitterTest sets it, on a database of its own. */
    @BeforeClass
    public static void install() throws Exception {
        LexiconLoadingTest.install();
        Config.useRemote = Config.useSyntaxUrl = Config.useCache = true;
        Config.useDatabase = false;
        SysCtrl sys = new SysInit();
        sys.loadSyntax();
        DictionaryDatabase dictionary = DictionaryDatabaseTest.open("NounPhraseDB", true);
        dictionary.prepareStatements();
        sys.dictionary = dictionary;
        sys.settings.lexiconOn = sys.settings.verbsOn = sys.settings.frameOn = true;
        BlockSplitterTest.sys = sys;
    }

    @AfterClass
    public static void restore() {
        BlockSplitterTest.restore();
    }

    @Test
    public void adjectiveAgreesWithSubjectAndObject() {
        assertEquals("Pieni poika asuu Helsingiss\u00e4.", BlockSplitterTest.finnish("The small boy lives in Helsinki."));
        assertEquals("Poika lukee pient\u00e4 kirjaa.", BlockSplitterTest.finnish("The boy reads a small book."));
    }
}
