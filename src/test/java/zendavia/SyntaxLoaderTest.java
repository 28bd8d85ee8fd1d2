/*
 * Loads small grammar texts through SyntaxLoader and looks rules up with Syntax.findSyntax. It
 * checks that two rules referring to each other, each with a non-empty alternative, are not marked
 * as able to match nothing. It also checks that a rule marked *R gets a helper rule whose baseNode
 * is that rule, and that the rule records a qconjPos.
 */
package zendavia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * Grammar files as Syntax.main compiles them into Syntax.obj.
 */
public class SyntaxLoaderTest {

    /**
     * Each call writes a fresh temp file that is removed when the JVM exits, so no two tests share
     * a grammar file; the rules come from the loader's rules field, built with a default Config.
     */
    static Vector load(String grammar) throws Exception {
        File lsp = File.createTempFile("grammar", ".lsp");
        lsp.deleteOnExit();
        Files.write(lsp.toPath(), grammar.getBytes("UTF-8"));
        return new SyntaxLoader(new Config(), lsp.getPath()).rules;
    }

    /**
     * The timeout makes the test fail rather than hang if loading the mutually referring <A> and
     * <B> rules does not finish.
     */
    @Test(timeout = 10000)
    public void rulesReferringToEachOtherLoadAsNotEmpty() throws Exception {
        Vector rules = load(" <SENTENCE>=<A> <ENDMARK>\n <A>=<B> | <*T>\n <B>=<A> | <*N>\n <ENDMARK>=. | <*NULL>\n");
        assertFalse(Syntax.findSyntax(rules, "<A>").nullOk);
    }

    @Test
    public void repeatedRuleHelpersHaveTheRuleAsBase() throws Exception {
        Vector rules = load(" <SENTENCE>=<W> <ENDMARK>\n <W> *R=<*T> <Q-CONJ>\n <Q-CONJ>=<*T>\n <ENDMARK>=. | <*NULL>\n");
        Syntax repeated = Syntax.findSyntax(rules, "<W>");
        assertSame(repeated, Syntax.findSyntax(rules, "<1#R_W>").baseNode);
        assertNotNull(repeated.qconjPos);
    }
}
