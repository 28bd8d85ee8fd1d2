/*
 * Tests the Finnish inflection of FinnishHyphenator2, reading each result from baseForm2. noun and
 * verb wrap the constructors so each assertion names only the word, its class and the grammatical
 * slot; pronouns, adverbs, abbreviations and digits call their own constructors directly.
 */
package hyphenation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The inflection calls as app.translate.SentenceRealizer.emitPhrase makes them. Cases: 1 genitive,
 * 2 partitive, 7 elative, 8 inessive; 31 comparative.
 */
public class FinnishHyphenator2Test
{
	/**
	 * The final true passed to the constructor is the same for every noun and adjective case here.
	 */
	private static String noun(String text, String cls, boolean singular, int caseNumber)
	{
		return new FinnishHyphenator2(text, cls, singular, caseNumber, true).baseForm2;
	}

	private static String verb(String text, boolean singular, int person, int tense, boolean negative,
			boolean conditional, int conjugationType)
	{
		// The boolean before conjugationType is false for every verb in these tests.
		return new FinnishHyphenator2(text, "v", singular, person, tense, negative, conditional, false,
				conjugationType).baseForm2;
	}

	@Test
	public void declinesNoun()
	{
		assertEquals("talon", noun("talo", "n", true, 1));
		assertEquals("taloista", noun("talo", "n", false, 7));
	}

	@Test
	public void gradesStemBeforeCaseEnding()
	{
		// Gradation changes the stem before the ending: "pöytä" becomes "pöydässä" and "Helsinki"
		// becomes "Helsingissä".
		assertEquals("pöydässä", noun("pöytä", "n", true, 8));
		assertEquals("kuninkaan", noun("kuningas", "n", true, 1));
		assertEquals("Helsingissä", noun("Helsinki", "n", true, 8));
	}

	@Test
	public void declinesAdjective()
	{
		assertEquals("kauniin", noun("kaunis", "a", true, 1));
		assertEquals("pieniä", noun("pieni", "a", false, 2));
		// Case number 31 yields the comparative rather than a case form.
		assertEquals("kauniimpi", noun("kaunis", "a", true, 31));
	}

	@Test
	public void declinesEachPartOfCompoundNumeral()
	{
		// Each part of the compound numeral gets the inessive ending, not just the last part.
		assertEquals("kahdeksassakymmenessäkolmessa", noun("kahdeksankymmentäkolme", "n", true, 8));
	}

	@Test
	public void conjugatesVerb()
	{
		assertEquals("puhun", verb("puhua", true, 1, 0, false, false, 1));
		assertEquals("puhuivat", verb("puhua", false, 3, 1, false, false, 1));
		// Person 0 with past tense and negative gives the plural participle used after a negative
		// auxiliary.
		assertEquals("syöneet", verb("syödä", false, 0, 1, true, false, 1));
		assertEquals("asuisin", verb("asua", true, 1, 0, false, true, 1));
		assertEquals("luen", verb("lukea", true, 1, 0, false, false, 1));
	}

	@Test
	public void conjugationTypeTwoSelectsSecondReading()
	{
		// The same infinitive gives two different present forms depending on whether
		// conjugationType is 1 or 2.
		assertEquals("tavaan", verb("tavata", true, 1, 0, false, false, 1));
		assertEquals("tapaan", verb("tavata", true, 1, 0, false, false, 2));
	}

	@Test
	public void inflectsPronounAndComparesAdverb()
	{
		assertEquals("minua", new FinnishHyphenator2("minä", "pro", 2, "I", true).baseForm2);
		assertEquals("meissä", new FinnishHyphenator2("me", "pro", 8, "we", false).baseForm2);
		assertEquals("nopeammin", new FinnishHyphenator2("nopeasti", "r", 31, "quickly", true).baseForm2);
		// A null word yields a null baseForm2 rather than an exception.
		assertNull(new FinnishHyphenator2(null, "pro", 2, "I", true).baseForm2);
		assertEquals("jollekin", new FinnishHyphenator2("jotain", "pro", 5, "something", true).baseForm2);
	}

	@Test
	public void inflectsAbbreviationsAndDigitsWithColon()
	{
		// With the last argument -1 the ending follows a colon after the unchanged abbreviation,
		// digit or sign.
		assertEquals("USA:n", new FinnishHyphenator2("USA", "n", true, 1, true, -1).baseForm2);
		assertEquals("IBM:ää", new FinnishHyphenator2("IBM", "n", true, 2, true, -1).baseForm2);
		assertEquals("5:ssä", new FinnishHyphenator2("5", "n", true, 8, true, -1).baseForm2);
		// "5" and "15" take endings with different vowels, so the choice depends on the whole
		// number and not only on its last digit.
		assertEquals("15:ssa", new FinnishHyphenator2("15", "n", true, 8, true, -1).baseForm2);
		assertEquals("%:ssa", new FinnishHyphenator2("%", "n", true, 8, true, -1).baseForm2);
		assertEquals("0:aan", new FinnishHyphenator2("0", "n", true, 4, true, -1).baseForm2);
	}
}
