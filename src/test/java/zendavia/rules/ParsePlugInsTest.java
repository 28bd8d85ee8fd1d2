/*
 * Replaces the plug-in classes that SysCtrl hands to the Parser with subclasses that add a name to
 * the shared calls set whenever a hooked method runs. It then parses sample sentences through
 * ParseSession, restores the original classes and checks that each plug-in was reached. The
 * conjunction checker and the VingoFilter are created by the Parser itself, so the wrapping
 * filters swap counting versions in on their first call during the parse. Because calls is static
 * and shared, each test clears it before parsing.
 */
package zendavia.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.TreeSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import zendavia.DefChain;
import zendavia.Link;
import zendavia.ParseNode;
import zendavia.ParseSession;
import zendavia.ParseSessionTest;
import zendavia.ParseState;
import zendavia.Parser;
import zendavia.Sentence;
import zendavia.Syntax;
import zendavia.SysCtrl;
import zendavia.Word;

/**
 * The rule plug-ins as the Parser loads them through SysCtrl (SysInit.loadClasses), each
 * wrapped to note that the parse went through it.
 */
public class ParsePlugInsTest {

    static SysCtrl ctrl;
    /**
     * A sorted set of names: it records which hooks ran, not how often, and prints in a stable
     * order in failure messages.
     */
    static TreeSet<String> calls = new TreeSet<>();

    @BeforeClass
    public static void start() throws Exception {
        ParseSessionTest.start();
        ctrl = ParseSessionTest.ctrl;
    }

    static Sentence parse(String text) {
        // The cast selects the ParseSession constructor that takes a Vector; only the first
        // sentence of the result is returned.
        return new ParseSession(text, ctrl, (Vector) null, 0).result.sentences.elementAt(0);
    }

    /**
     * Loaded in place of AttachmentFilter. Every hook records the same name except match, which
     * records its own, so the test can tell that reused subtrees were walked through match.
     */
    public static class CountingFilter extends AttachmentFilter {
        public CountingFilter(Parser parser, Sentence sentence) {
            super(parser, sentence);
        }
        public boolean apply(Syntax syntax, Word word, ParseNode node) {
            calls.add("AttachmentFilter");
            return super.apply(syntax, word, node);
        }
        public boolean accepts(ParseNode node) {
            calls.add("AttachmentFilter");
            // the checker is made after the plug-ins; wrap it once the parse runs
            if (!(parser.conjChecker instanceof CountingChecker)) {
                parser.conjChecker = new CountingChecker(parser);
            }
            return super.accepts(node);
        }
        public boolean matchWithChain(ParseNode node, Syntax syntax, DefChain chain) {
            calls.add("AttachmentFilter");
            return super.matchWithChain(node, syntax, chain);
        }
        public boolean match(ParseNode node, Syntax syntax) {
            calls.add("AttachmentFilter.match");
            return super.match(node, syntax);
        }
    }

    /**
     * The methods it overrides are package-private, so this wrapper has to live in the rules
     * package to override them.
     */
    public static class CountingChecker extends ConjunctionChecker2 {
        public CountingChecker(Parser parser) {
            super(parser);
        }
        boolean isBetweenOrDueTo(ParseState state, ParseNode node) {
            calls.add("ConjunctionChecker2");
            return super.isBetweenOrDueTo(state, node);
        }
        boolean checkOnlyPenalty(ParseState state, ParseNode node) {
            calls.add("ConjunctionChecker2");
            return super.checkOnlyPenalty(state, node);
        }
        boolean checkNounAgreement(ParseNode node, Parser parser) {
            calls.add("ConjunctionChecker2");
            return super.checkNounAgreement(node, parser);
        }
    }

    public static class CountingClassifier extends WordClassFilter {
        public CountingClassifier(SysCtrl control, Parser parser) {
            super(control, parser);
        }
        public boolean isNoun(ParseNode item) {
            calls.add("WordClassFilter");
            return super.isNoun(item);
        }
        public boolean isAdjective(ParseNode item) {
            calls.add("WordClassFilter");
            return super.isAdjective(item);
        }
    }

    public static class CountingScorer extends PreferenceScorer {
        public CountingScorer(Parser parser) {
            super(parser);
        }
        public boolean tryApply(ParseState state, ParseNode node) {
            calls.add("PreferenceScorer");
            return super.tryApply(state, node);
        }
        public void revert(ParseState state, ParseNode node) {
            calls.add("PreferenceScorer");
            super.revert(state, node);
        }
    }

    /**
     * Unlike the filter and checker, it is built with no arguments.
     */
    public static class CountingResolver extends ObjectResolver {
        public Link buildLink(ParseNode node, Parser parser) {
            calls.add("ObjectResolver");
            return super.buildLink(node, parser);
        }
    }

    public static class CountingConjunctions extends ConjunctionFilter {
        public boolean canHandle(ParseNode root) {
            calls.add("ConjunctionFilter");
            return super.canHandle(root);
        }
    }

    @Test
    public void sampleSentenceParseRunsThroughEveryPlugIn() {
        // The loaded classes are saved before swapping, so the finally block can restore them even
        // if a parse throws and leave ctrl usable for other test classes that share it.
        Class[] loaded = { ctrl.handlerClass, ctrl.classifierClass, ctrl.chainClass, ctrl.linkClass, ctrl.syntaxSourceClass };
        ctrl.handlerClass = CountingFilter.class;
        ctrl.classifierClass = CountingClassifier.class;
        ctrl.chainClass = CountingScorer.class;
        ctrl.linkClass = CountingResolver.class;
        ctrl.syntaxSourceClass = CountingConjunctions.class;
        Sentence sentence;
        TreeSet<String> sample;
        try {
            // The set is cleared because it is static and may still hold names from an earlier
            // test.
            calls.clear();
            sentence = parse("The girl lives in Helsinki.");
            // The first sentence's names are kept apart; the coordinated sentence then fills a new
            // set, so the ConjunctionFilter and match assertions apply to that sentence alone.
            sample = calls;
            calls = new TreeSet<>();
            parse("The boy and the girl read a book.");
        } finally {
            ctrl.handlerClass = loaded[0];
            ctrl.classifierClass = loaded[1];
            ctrl.chainClass = loaded[2];
            ctrl.linkClass = loaded[3];
            ctrl.syntaxSourceClass = loaded[4];
        }
        // The assertions come after the finally block, so a failing one cannot leave the counting
        // classes installed.
        assertNotNull(sentence.clauses);
        assertEquals("<SENTENCE>", sentence.clauses.elementAt(0).root.syntax.nName);
        assertTrue(sample.toString(), sample.contains("AttachmentFilter"));
        assertTrue(sample.toString(), sample.contains("WordClassFilter"));
        assertTrue(sample.toString(), sample.contains("PreferenceScorer"));
        assertTrue(sample.toString(), sample.contains("ConjunctionChecker2"));
        assertTrue(sample.toString(), sample.contains("ObjectResolver"));
        // a coordination offers conjunctions and walks reused subtrees through match
        assertTrue(calls.toString(), calls.contains("ConjunctionFilter"));
        assertTrue(calls.toString(), calls.contains("AttachmentFilter.match"));
    }

    /**
     * VingoCountingFilter installs this in place of the Parser's own VingoFilter during the parse.
     */
    public static class CountingVingo extends VingoFilter {
        public boolean accepts(ParseNode node, Parser parser) {
            calls.add("VingoFilter");
            return super.accepts(node, parser);
        }
    }

    public static class VingoCountingFilter extends AttachmentFilter {
        public VingoCountingFilter(Parser parser, Sentence sentence) {
            super(parser, sentence);
        }
        public boolean match(ParseNode node, Syntax syntax) {
            // the Parser makes its VingoFilter after the plug-ins; wrap it once the parse runs
            if (!(parser.vingoFilter instanceof CountingVingo)) {
                parser.vingoFilter = new CountingVingo();
            }
            return super.match(node, syntax);
        }
    }

    @Test
    public void vingObjectParseRunsThroughVingoFilter() {
        // Only the handler class is swapped here; the other plug-ins stay as loaded.
        Class loaded = ctrl.handlerClass;
        ctrl.handlerClass = VingoCountingFilter.class;
        Sentence sentence;
        try {
            calls.clear();
            // The -ing object, acting, is what this test expects to route the parse through
            // VingoFilter.
            sentence = parse("The dogs in Helsinki enjoy acting.");
        } finally {
            ctrl.handlerClass = loaded;
        }
        assertNotNull(sentence.clauses);
        assertEquals("<SENTENCE>", sentence.clauses.elementAt(0).root.syntax.nName);
        assertTrue(calls.toString(), calls.contains("VingoFilter"));
    }
}
