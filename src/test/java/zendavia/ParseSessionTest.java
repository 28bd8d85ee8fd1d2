/*
 * Tests parsing with ParseSession on an engine that start builds once and shares through the
 * static ctrl. Each parse runs a new session on one text and takes its first Sentence, and render
 * flattens the chosen tree into lines of text for substring checks. Other tests build their own
 * small grammar or change ctrl.config for a moment and restore it afterwards.
 */
package zendavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.lexicon.LexiconLoadingTest;

/**
 * The engine as the licensed application starts it (TELLALIA: full mode, the grammar Syntax.obj
 * from the classpath, the lexicon tables under appDir/ldx) and as BlockSplitter runs a session.
 */
public class ParseSessionTest {

    /**
     * Public and static so that other test classes parse with the same engine.
     */
    public static SysCtrl ctrl;

    @BeforeClass
    public static void start() throws Exception {
        // The guard makes repeated calls from other classes' setups reuse the engine instead of
        // copying the lexicon and loading the grammar again.
        if (ctrl != null)
            return;
        File appDir = LexiconLoadingTest.copyLexicon("tellalia-engine");
        // The Config switches are static and must be set before SysInit is constructed.
        Config.useSyntaxUrl = true;
        Config.useRemote = true;
        Config.baseDir = appDir.getPath();
        Config.useCache = true;
        Config.useDatabase = false;
        ctrl = new SysInit();
        ctrl.loadSyntax();
    }

    static Sentence parse(String text) {
        ParseSession session = new ParseSession(text, ctrl, (Vector) null, 0);
        return session.result.sentences.elementAt(0);
    }

    static String render(ParseNode root) {
        StringBuilder sb = new StringBuilder();
        // TreeRenderer yields its lines as a linked list from rootNode, one TextNode per line,
        // ending at null.
        for (TextNode line = new TreeRenderer(root, true, "").rootNode; line != null; line = line.next)
            sb.append(line.text).append('\n');
        return sb.toString();
    }

    @Test
    public void buildGrammarIsTheCompiledSyntaxSource() {
        Vector source = new SyntaxLoader(new Config(),
                ParseSessionTest.class.getResource("/syntax/syntax.lsp").getPath()).rules;
        // The loaded grammar must match the source rule for rule, both in count and in the order
        // of names.
        assertEquals(source.size(), ctrl.syntaxList.size());
        for (int i = 0; i < source.size(); i++)
            assertEquals(((Syntax) source.elementAt(i)).nName, ((Syntax) ctrl.syntaxList.elementAt(i)).nName);
        assertTrue(Syntax.findSyntax(ctrl.syntaxList, "<OBJECT>").objectNode);
        assertTrue(Syntax.findSyntax(ctrl.syntaxList, "<*NULL>").nullNode);
        assertNotNull(Syntax.findSyntax(ctrl.syntaxList, "<OBJECT>").defChain.findDef("<*NULLOBJ>"));
    }

    @Test
    public void sampleSentencesGetRankedSentenceTrees() {
        String[][] samples = {
            { "The boy reads a book.", "book" },
            { "The girl lives in Helsinki.", "<PN>" },
            { "The dogs did not eat the small apples.", "<*ADJ>" } };
        for (String[] sample : samples) {
            Sentence sentence = parse(sample[0]);
            assertNotNull(sample[0], sentence.clauses);
            // The first clause is the best-ranked reading, and it must be enabled and rooted at
            // <SENTENCE>.
            ParseState best = sentence.clauses.elementAt(0);
            assertTrue(best.enabled);
            assertEquals("<SENTENCE>", best.root.syntax.nName);
            String tree = render(best.root);
            assertTrue(tree, tree.contains("<OBJECT>") && tree.contains(sample[1]));
        }
    }

    @Test
    public void sentenceWithoutClauseFallsBackToPhrases() {
        Sentence sentence = parse("The boy the book.");
        // Without a clause reading the sentence reaches stage 3, and every reading kept is a
        // <PHRASE>.
        assertEquals(3, sentence.stage);
        assertNotNull(sentence.clauses);
        for (int i = 0; i < sentence.clauses.size(); i++)
            assertEquals("<PHRASE>", sentence.clauses.elementAt(i).root.syntax.nName);
    }

    @Test
    public void parseCountStopsAtTheCap() throws Exception {
        // Three equal readings of each of seven words: 3^7 = 2187 parses without the cap.
        File lsp = File.createTempFile("ambiguous", ".lsp");
        // Each rule sits on its own line with alternatives split by "|"; <T1> to <T3> all reduce
        // to the same category, so every word has three equal readings.
        Files.write(lsp.toPath(), (" <SENTENCE>=<W> <W> <W> <W> <W> <W> <W> <ENDMARK>\n <W>=<T1> | <T2> | <T3>\n"
                + " <T1>=<*T>\n <T2>=<*T>\n <T3>=<*T>\n <ENDMARK>=. | <*NULL>\n").getBytes("UTF-8"));
        SysCtrl plain = new SysInit();
        plain.syntaxList = new SyntaxLoader(plain.config, lsp.getPath()).rules;
        // Clearing these classes lets the plain SysInit parse with the test grammar alone.
        plain.handlerClass = plain.classifierClass = plain.chainClass = plain.linkClass = plain.syntaxSourceClass = null;
        ParseSession session = new ParseSession("the the the the the the the.", plain, (Vector) null, 0);
        Sentence sentence = session.result.sentences.elementAt(0);
        assertTrue(sentence.parsed);
        // Exactly 1500 readings are kept, and the sentence still counts as parsed.
        assertEquals(1500, sentence.clauses.size());
    }

    @Test
    public void timeLimitStopsTheSearch() {
        int steps = ctrl.config.maxSteps;
        // A negative step limit stops the search at once; ctrl is shared, so the old value is
        // restored in finally.
        ctrl.config.maxSteps = -1;
        try {
            Sentence sentence = parse("The boy reads a book.");
            assertTrue(sentence.strict);
            // The stopped search leaves strict set and no clauses.
            assertNull(sentence.clauses);
        } finally {
            ctrl.config.maxSteps = steps;
        }
    }
}
