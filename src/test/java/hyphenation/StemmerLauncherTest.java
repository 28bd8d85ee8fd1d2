/*
 * Runs the StemmerLauncher command line on a noun, a verb and an adjective and checks that lines
 * of its printed analysis and inflection tables appear in the output.
 */
package hyphenation;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StemmerLauncherTest
{
	private static String run(String... args) throws Exception
	{
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failing main
		// cannot leave later tests printing into the buffer.
		PrintStream saved = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try
		{
			StemmerLauncher.main(args);
		}
		finally
		{
			System.setOut(saved);
		}
		// Decoding with the same charset as the PrintStream keeps letters such as ä intact.
		return bytes.toString("UTF-8");
	}

	@Test
	public void printsAnalysisAndTables() throws Exception
	{
		String noun = run("talo", "n");
		// The whole output is the assertion message, so a failure shows everything that was
		// printed.
		assertTrue(noun, noun.contains("Syllables: 2 ta-lo"));
		assertTrue(noun, noun.contains("Genitive: talon"));
		assertTrue(noun, noun.contains("Elative: taloista"));
		String verb = run("puhua", "v");
		assertTrue(verb, verb.contains("1st person: puhumme"));
		assertTrue(verb, verb.contains("3rd person: puhuu"));
		String adjective = run("parempi", "a");
		assertTrue(adjective, adjective.contains("31) Comparative: parempi"));
		assertTrue(adjective, adjective.contains("33) transComp: paremmaksi"));
	}
}
