/*
 * Builds a temporary application directory from the classpath lexicon tables, points
 * Config.baseDir at it, loads the shipped grammar and opens a small user dictionary. It then feeds
 * hand-made word lists through TokenSplitter.onSentence and inspects the features, frames and
 * aliases attached to each Word. install must run before parse, because parse reads the static
 * grammar and dictionary that install fills in. Further tests check the demo word filter, and
 * check that a table written by TableWriter with a 200-wide character column is read back by
 * DbfTable.
 */
package zendavia.lexicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Feature;
import zendavia.SentenceDetector;
import zendavia.SyntaxLoader;
import zendavia.SysCtrl;
import zendavia.TokenSplitter;
import zendavia.Word;
import zendavia.lang.lexicon.dictionary.DictionaryDatabase;
import zendavia.lang.lexicon.dictionary.DictionaryDatabaseTest;
import zendavia.lang.lexicon.dictionary.DictionaryEntry;

/**
 * The shipped lexicon tables, copied into an appDir as the install wizard copies them, read by
 * the loaders TokenSplitter runs for a sentence.
 */
public class LexiconLoadingTest {

    /**
     * Each row starts with a directory name under ldx, followed by the resource files copied into
     * it, which is why copying starts at index 1.
     */
    static final String[][] GROUPS = {
        { "fw", "fw.properties", "fw.d", "fwd2.d", "wsd2.d", "ow2.d" },
        { "l1", "l1.properties", "l1.d", "l1fr.d", "l1nl.d", "l1sc.d" },
        { "l2", "l2.properties", "cpds.d", "exc.d", "l2.d", "l2fr.d", "l2lf.d", "l2sc.d" },
        { "wn", "wn.properties", "fra.d", "idx.d", "poi.d", "sns.d", "syn.d", "wor.d", "glo.d" } };

    /**
     * These fields are shared by every test in this class and by LexiconBuilderTest; dictionary is
     * set only when install has finished, so it also marks that setup is done.
     */
    static DictionaryDatabase dictionary;
    static Vector grammar;
    static File appDir;

    /** Copies the lexicon resources into appDir/ldx/GROUP and points Config.baseDir at appDir. */
    @BeforeClass
    public static void install() throws Exception {
        // A later install, for example from LexiconBuilderTest, reuses the existing directory and
        // only points Config.baseDir back at it.
        if (dictionary != null) {
            Config.baseDir = appDir.getPath();
            return;
        }
        appDir = copyLexicon("tellalia-app");
        Config config = new Config();
        Config.baseDir = appDir.getPath();
        grammar = new SyntaxLoader(config,
                LexiconLoadingTest.class.getResource("/syntax/syntax.lsp").getPath()).rules;
        // The two entries, book with the source opus and boy, are the ones the alias assertions in
        // the first test rely on.
        DictionaryDatabase dictionary = DictionaryDatabaseTest.open("LexDB", true);
        dictionary.prepareStatements();
        dictionary.insertEntry(new DictionaryEntry("book", "opus", "n", "", "T"));
        dictionary.insertEntry(new DictionaryEntry("boy", "poju", "n", "", "F"));
        // The field is assigned only at the end, so a failure above leaves it null and the next
        // install starts over.
        LexiconLoadingTest.dictionary = dictionary;
    }

    /** A new appDir holding the lexicon resources under ldx/GROUP, as the install wizard lays them out. */
    public static File copyLexicon(String prefix) throws Exception {
        File appDir = Files.createTempDirectory(prefix).toFile();
        for (String[] group : GROUPS) {
            File dir = new File(appDir, "ldx/" + group[0]);
            dir.mkdirs();
            for (int i = 1; i < group.length; i++) {
                // A missing resource gives a null stream, and Files.copy then throws, so setup
                // stops on any table not found on the classpath.
                InputStream in = LexiconLoadingTest.class.getResourceAsStream("/" + group[i]);
                Files.copy(in, new File(dir, group[i]).toPath(), StandardCopyOption.REPLACE_EXISTING);
                in.close();
            }
        }
        return appDir;
    }

    static Vector<Word> parse(String... surfaces) {
        // Each call builds a new SysCtrl through an empty anonymous subclass; it carries the
        // shared dictionary and switches on the lexicon, verb and frame lookups whose results the
        // tests read.
        SysCtrl sys = new SysCtrl() { };
        sys.dictionary = dictionary;
        sys.settings.lexiconOn = sys.settings.verbsOn = sys.settings.frameOn = true;
        SentenceDetector sentence = new SentenceDetector();
        Vector<Word> words = new Vector<Word>();
        for (String surface : surfaces) {
            Word word = new Word();
            // Surface and stem start out equal; the splitter may rewrite the stem, as the
            // Video_game case in LexiconBuilderTest shows.
            word.surface = word.stem = surface;
            words.addElement(word);
        }
        sentence.tokens = words;
        // The loaders change the Word objects in place, so the same vector is returned with their
        // results attached.
        new TokenSplitter().onSentence(sys, sentence, grammar, "1.7.1");
        return words;
    }

    static Feature find(Vector features, String key, String value) {
        // A null list gives null, as for a word the lexicon does not know; otherwise the first
        // feature whose key and value both match is returned.
        for (int i = 0; features != null && i < features.size(); i++) {
            Feature f = (Feature) features.elementAt(i);
            if (f.key.equals(key) && f.value.equals(value)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void sampleSentenceWordsGetEntriesFramesAndAliases() {
        Vector<Word> words = parse("boy", "reads", "book");
        Word boy = words.elementAt(0), reads = words.elementAt(1), book = words.elementAt(2);

        assertTrue(find(boy.attributes, "boy", "n") != null);
        assertEquals("N", boy.indirectFeature.name);
        assertTrue(boy.hasCode("18"));
        assertTrue(find(reads.attributes, "read", "v") != null);
        assertEquals("TV", reads.verbFeature.name);
        assertEquals("TV", reads.indirectFeature.name);

        // book's alias carries the source opus from the dictionary entry inserted in install,
        // while boy's alias has no source.
        assertEquals("opus", find(book.aliases, "book", "n").source);
        assertNull(find(boy.aliases, "boy", "n").source);
    }

    @Test
    public void irregularAndCapitalisedFormsFindTheirBase() {
        Vector<Word> words = parse("Helsinki", "did", "apples");
        assertTrue(find(words.elementAt(0).attributes, "helsinki", "n") != null);
        assertTrue(find(words.elementAt(1).attributes, "do", "v") != null);
        assertTrue(find(words.elementAt(2).attributes, "apple", "n") != null);
    }

    @Test
    public void wordOutsideLexiconGetsNothingAndTheLoadersGoOn() {
        Vector<Word> words = parse("newspaper", "girl", "lives");
        Word unknown = words.elementAt(0);
        // An unknown first word keeps null attributes, frame and aliases, yet the words after it
        // are still looked up.
        assertNull(unknown.attributes);
        assertNull(unknown.verbFeature);
        assertNull(unknown.aliases);
        assertTrue(find(words.elementAt(1).attributes, "girl", "n") != null);
        assertEquals("V", words.elementAt(2).verbFeature.name);
    }

    @Test
    public void demoAllowListHoldsTheSampleWordsOnly() {
        WordFilter filter = new WordFilter();
        assertTrue(filter.contains("apple"));
        assertTrue(filter.contains("small[a]"));
        assertFalse(filter.contains("newspaper"));
        filter.close();
    }

    @Test
    public void characterColumnWiderThan127IsWrittenAndReadBack() throws Exception {
        File source = new File(appDir, "wide.txt"), target = new File(appDir, "wide.d");
        // The first line declares the columns, with TEXT 200 wide, and the second is one record
        // with |-separated fields; the test reads back the record's second value, abc.
        Files.write(source.toPath(), "TEXT:200* N:3\nhello|abc\n".getBytes("UTF-8"));
        TableWriter.write(source, target);
        DbfTable table = new DbfTable(target.getPath());
        assertEquals("abc", table.getRecordValues(0).elementAt(1));
        table.close();
    }
}
