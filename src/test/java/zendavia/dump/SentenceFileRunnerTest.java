/*
 * Runs SentenceFileRunner over a file that mixes comment, blank and note lines with two sentences,
 * one bare and one wrapped as lause="...";. It checks that exactly two results are kept, that the
 * second is labelled with the unwrapped sentence text and has a parse id, and that the printed
 * summary counts two phrases. ParseSessionTest.start must run first, because it sets up the shared
 * control object the runner is built with.
 */
package zendavia.dump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import zendavia.ParseSessionTest;

public class SentenceFileRunnerTest {

    @Test
    public void contentLinesAreParsedAndCounted() throws Exception {
        ParseSessionTest.start();
        File dir = Files.createTempDirectory("tellalia-runner").toFile();
        Files.write(new File(dir, "sentences.txt").toPath(), ("* comment\n// comment\n\n!note\n"
                + "The boy reads a book.\nlause=\"The girl lives in Helsinki.\";\n").getBytes("UTF-8"));
        SentenceFileRunner runner = new SentenceFileRunner(ParseSessionTest.ctrl);
        // The directory gets a trailing separator because runFile is given only the bare file
        // name.
        runner.directory = dir.getPath() + "/";
        runner.runFile("sentences.txt");

        assertEquals(2, runner.results.size());
        ResultEntry girl = (ResultEntry) runner.results.elementAt(1);
        assertEquals("The girl lives in Helsinki.", girl.resultLabel);
        assertTrue(girl.parseId > 0);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is swapped to capture the summary and restored in finally, so later output
        // goes to the console again even if printSummary throws.
        System.setOut(new PrintStream(out));
        try {
            runner.printSummary();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString(), out.toString().contains("Phrases : 2"));
    }
}
