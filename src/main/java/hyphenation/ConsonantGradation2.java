/*
 * Derives an altered stem from a word whose endings a FinnishHyphenator2 has already cut out. The
 * constructor copies those endings and stems once. The suffix, whole-word and vowel tests, and the
 * formIndex read, still query the hyphenator each time they run. Each grade method walks an
 * ordered chain of ending tests, and the first match picks one change. gradeKiVerbs, gradeKoaVerbs
 * and gradeEllaStems pass a type code to applyRule, gradeTaVerbs builds its result with
 * replaceLastWith or appendWithVowel, and gradeKeaStems trims its argument itself. A null result
 * means no listed ending matched or the word was excluded on purpose.
 */
package hyphenation;

public class ConsonantGradation2 {

	/**
	 * The character and tail fields are fixed copies taken at construction, so later changes to
	 * the hyphenator are not seen through them. tailTwo to tailSix are compared with endings of
	 * two to six letters.
	 */
	char harmonyVowel;
	char vowelSuffix;
	char secondLast;
	char lastLetter;
	String tailTwo;
	String tailThree;
	String tailFour;
	String tailFive;
	String tailSix;
	/**
	 * stemForm feeds applyRule in the ki and koa verb methods, baseForm feeds gradeTaVerbs and
	 * nominalStem feeds gradeEllaStems. The constructor always overwrites these null initialisers.
	 */
	String stemForm = null;
	String baseForm = null;
	String nominalStem = null;
	/**
	 * Kept so that hasSuffix, matchesWord, isHarmonyVowel and the formIndex check in gradeTaVerbs
	 * read the hyphenator's current state rather than the copies.
	 */
	FinnishHyphenator2 matcher;

	/**
	 * The tail fields are later dereferenced with no null checks, so b must have them set before
	 * this runs. Note that harmonyVowel comes from lastChar and vowelSuffix from penultimate.
	 */
	ConsonantGradation2(FinnishHyphenator2 b) {
		harmonyVowel = b.lastChar;
		vowelSuffix = b.penultimate;
		secondLast = b.antepenultimate;
		lastLetter = b.charBeforeLast;
		tailTwo = b.lastTwo;
		tailThree = b.lastThree;
		tailFour = b.lastFour;
		tailFive = b.lastFive;
		tailSix = b.altSuffix;
		stemForm = b.ending;
		baseForm = b.baseForm;
		nominalStem = b.compoundStem;
		matcher = b;
	}

	/**
	 * The three helpers only forward to the hyphenator, so their answers reflect its state at call
	 * time, not at construction.
	 */
	private boolean hasSuffix(String suffx) {
		return matcher.endsWithIgnoreCase(suffx);
	}

	private boolean matchesWord(String wd) {
		return matcher.equalsWordIgnoreCase(wd);
	}

	private boolean isHarmonyVowel(char ch) {
		return matcher.isVowel(ch);
	}

	/**
	 * Most types copy all of stem except its last character, then append a replacement letter, and
	 * sometimes harmonyVowel depending on tailTwo. For example, type k with stem "abc" and
	 * harmonyVowel 'a' gives "ab" + 'a' = "aba". Returns null when nothing was built: for an
	 * unknown type, or when a drop-only type such as hk, rk or yk gets a stem of one character or
	 * none.
	 */
	String applyRule(String type, String stem) {
		StringBuffer sbInput = new StringBuffer(stem);
		StringBuffer sbStem = new StringBuffer();
		if (type.equals("kk") || type.equals("pp") || type.equals("tt")) {
			// Copies indices 0 to length-2, dropping the last character. An empty stem gives a
			// bound of -1, so nothing is copied.
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			// Only these three tails add harmonyVowel after the shortened stem. "abc" with tailTwo
			// "ua" and harmonyVowel 'a' becomes "aba"; any other tail leaves just "ab".
			if (tailTwo.equalsIgnoreCase("oa") || tailTwo.equalsIgnoreCase("ua")
					|| tailTwo.equalsIgnoreCase("yä")) {
				sbStem.append(harmonyVowel);
			}

		} else if (type.equals("k")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append(harmonyVowel);

		} else if (type.equals("t-to-d")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			// The last character becomes 'd', so "abc" gives "abd". With tailTwo oa, ua or yä the
			// harmonyVowel follows, giving "abda" for 'a'.
			sbStem.append('d');
			if (tailTwo.equalsIgnoreCase("ua") || tailTwo.equalsIgnoreCase("yä")) {
				sbStem.append(harmonyVowel);
			} else if (tailTwo.equalsIgnoreCase("oa")) {
				sbStem.append(harmonyVowel);
			}

		} else if (type.equals("d-to-t") || type.equals("n-to-t") || type.equals("l-to-t")
				|| type.equals("r-to-t")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('t');

		} else if (type.equals("m-to-p")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('p');

		} else if (type.equals("t-to-tt")) {
			// These three types keep the whole stem and append a doubled consonant, so "abt"
			// becomes "abtt". sbStem aliases sbInput here, which is harmless because both are
			// local.
			sbStem = sbInput;
			sbStem.append('t');

		} else if (type.equals("p-to-pp")) {
			sbStem = sbInput;
			sbStem.append('p');

		} else if (type.equals("k-to-kk")) {
			sbStem = sbInput;
			sbStem.append('k');

		} else if (type.equals("p-to-v")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('v');
			// The empty branch skips the vowel for tails ia and iä, so "abc" gives "abv". Any
			// other tail gives "abv" plus harmonyVowel.
			if (tailTwo.equalsIgnoreCase("ia") || tailTwo.equalsIgnoreCase("iä")) {
			} else {
				sbStem.append(harmonyVowel);
			}

		} else if (type.equals("lt")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('l');
			sbStem.append(harmonyVowel);

		} else if (type.equals("mp")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('m');
			// Only tail iä leaves the vowel off, so here, unlike p-to-v, ia still gets
			// harmonyVowel after the 'm'.
			if (tailTwo.equalsIgnoreCase("iä")) {
			} else {
				sbStem.append(harmonyVowel);
			}

		} else if (type.equals("nt")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('n');
			sbStem.append(harmonyVowel);

		} else if (type.equals("nk")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('g');
			// Only tails oa and ua add harmonyVowel after the 'g'. Tail yä does not, unlike the
			// kk, pp and tt group.
			if (tailTwo.equalsIgnoreCase("oa")) {
				sbStem.append(harmonyVowel);
			}
			if (tailTwo.equalsIgnoreCase("ua")) {
				sbStem.append(harmonyVowel);
			}

		} else if (type.equals("rp")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('v');
			sbStem.append(harmonyVowel);

		} else if (type.equals("rt")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('r');
			sbStem.append(harmonyVowel);

		} else if (type.equals("nt")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
			sbStem.append('n');

		} else if (type.equals("hk")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}

		} else if (type.equals("rk")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}

		} else if (type.equals("yk")) {
			for (int k = 0; k < sbInput.length() - 1; k++) {
				sbStem.append(sbInput.charAt(k));
			}
		} else {
			// The unknown type is only reported on standard output. sbStem stays empty, so the
			// method falls through to return null.
			System.out.println("******* Unknown type " + type);
		}
		if (sbStem.length() == 0) {
			return null;
		} else {
			return sbStem.toString();
		}
	}

	/**
	 * Tests the current word's ending in order and returns applyRule on stemForm for the first
	 * match, or null when none matches. Tests on tailFour and tailFive use values fixed at
	 * construction, while the hasSuffix tests ask the hyphenator.
	 */
	String gradeKiVerbs(String form) {

		if (hasSuffix("vihkiä") || hasSuffix("pyyhkiä")) {
			// hk, like rk and yk, only drops the last character of stemForm, so a one-character
			// stemForm yields null.
			return applyRule("hk", stemForm);

		} else if (tailFour.equalsIgnoreCase("kkia") || tailFour.equalsIgnoreCase("kkiä")) {
			return applyRule("kk", stemForm);

		} else if (tailFour.equalsIgnoreCase("nkia") || tailFour.equalsIgnoreCase("nkiä")) {
			return applyRule("nk", stemForm);

		} else if (tailFour.equalsIgnoreCase("rkiä")) {
			return applyRule("rk", stemForm);

		} else if (hasSuffix("nykiä") || hasSuffix("rykiä")) {
			return applyRule("yk", stemForm);

		} else if (tailFive.equalsIgnoreCase("aapia")) { // long vowels
			return applyRule("p-to-v", stemForm);

		} else if (tailFive.equalsIgnoreCase("aatia")) {
			return applyRule("t-to-d", stemForm);

		} else if (tailFour.equalsIgnoreCase("epiä")) {
			return applyRule("p-to-v", stemForm);

		} else if (tailFive.equalsIgnoreCase("iipiä")) {
			return applyRule("p-to-v", stemForm);

		} else if (tailFour.equalsIgnoreCase("mpiä")) {
			return applyRule("mp", stemForm);

		} else if (tailFive.equalsIgnoreCase("sopia")) {
			return applyRule("p-to-v", stemForm);

		} else if (tailFour.equalsIgnoreCase("ppia") || tailFour.equalsIgnoreCase("ppiä")) {
			return applyRule("pp", stemForm);

		} else if (tailFour.equalsIgnoreCase("htia") || tailFour.equalsIgnoreCase("htiä")
				|| tailFour.equalsIgnoreCase("otia")) {
			return applyRule("t-to-d", stemForm);

		} else if (tailFour.equalsIgnoreCase("ttia") || tailFour.equalsIgnoreCase("ttiä")) {
			return applyRule("tt", stemForm);

		} else {
			return null;
		}
	}

	/**
	 * Unlike gradeKiVerbs, this records the choice in verbStem and returns once at the end. Order
	 * matters: "ppoa", "rpoa" and "tempoa" also end in "poa", and "ttua", "rtua", "ltua" and
	 * "ntua" also end in "tua". Each must therefore be tested before the general p and t branches
	 * below it.
	 */
	String gradeKoaVerbs(String form) {
		String verbStem = null;

		if (tailFour.equalsIgnoreCase("ikua")) {
			verbStem = applyRule("k", stemForm);

		} else if (tailFour.equalsIgnoreCase("ekua")) {
			verbStem = applyRule("k", stemForm);

		} else if (tailFour.equalsIgnoreCase("kkoa") || tailFour.equalsIgnoreCase("kkua")
				|| tailFour.equalsIgnoreCase("kkyä")) {
			verbStem = applyRule("kk", stemForm);

		} else if (tailFour.equalsIgnoreCase("ikoa") || tailFour.equalsIgnoreCase("akoa")
				|| tailFour.equalsIgnoreCase("ukoa")) {
			verbStem = applyRule("k", stemForm);

		} else if (hasSuffix("penkoa")) {
			verbStem = applyRule("nk", stemForm);

		} else if (hasSuffix("tempoa")) {
			verbStem = applyRule("mp", stemForm);

		} else if (hasSuffix("rpoa")) {
			verbStem = applyRule("rp", stemForm);

		} else if (tailFour.equalsIgnoreCase("ukua")) {
			verbStem = applyRule("k", stemForm);

		} else if (hasSuffix("nkua")) {
			verbStem = applyRule("nk", stemForm);

		} else if (tailFour.equalsIgnoreCase("mpua")) {
			verbStem = applyRule("mp", stemForm);

		} else if (tailFour.equalsIgnoreCase("ppoa") || tailFour.equalsIgnoreCase("ppua")
				|| tailFour.equalsIgnoreCase("ppyä")) {
			verbStem = applyRule("pp", stemForm);

		} else if ((tailThree.equalsIgnoreCase("poa") || tailThree.equalsIgnoreCase("pua")
				|| tailThree.equalsIgnoreCase("pyä"))
				&& (hasSuffix("paapoa") || isHarmonyVowel(secondLast) || hasSuffix("silpoa"))) {
			// other p-endings fall through to the checks below
			if (hasSuffix("paapoa")) {
				// Listing "paapoa" first makes it yield null even when secondLast passes
				// isHarmonyVowel. The nested tests repeat the outer condition, so one of them
				// always runs.
				verbStem = null;
			} else if (isHarmonyVowel(secondLast)) {
				verbStem = applyRule("p-to-v", stemForm);
			} else if (hasSuffix("silpoa")) {
				verbStem = applyRule("p-to-v", stemForm);
			}

		} else if (tailFour.equalsIgnoreCase("rtyä") || tailFour.equalsIgnoreCase("rtua")
				|| tailFour.equalsIgnoreCase("rtoa")) {
			verbStem = applyRule("rt", stemForm);

		} else if (tailFour.equalsIgnoreCase("etoa")) {
			verbStem = applyRule("t-to-d", stemForm);

		} else if (hasSuffix("latoa")) {
			verbStem = applyRule("t-to-d", stemForm);

		} else if (tailFour.equalsIgnoreCase("itoa")) {
			verbStem = applyRule("t-to-d", stemForm);

		} else if (tailFour.equalsIgnoreCase("htoa")) {
			verbStem = applyRule("t-to-d", stemForm);

		} else if (tailFour.equalsIgnoreCase("utoa")) {
			verbStem = applyRule("t-to-d", stemForm);

		} else if (hasSuffix("ltua")) {
			verbStem = applyRule("lt", stemForm);

		} else if (hasSuffix("äkyä")) {
			verbStem = applyRule("k", stemForm);

		} else if (hasSuffix("elpyä")) {
			verbStem = applyRule("p-to-v", stemForm);

		} else if (tailFour.equalsIgnoreCase("ltyä")) {
			verbStem = applyRule("lt", stemForm);

		} else if (tailFour.equalsIgnoreCase("ntua")) {
			verbStem = applyRule("nt", stemForm);

		} else if (tailFour.equalsIgnoreCase("ntyä")) {
			verbStem = applyRule("nt", stemForm);

		} else if (tailFour.equalsIgnoreCase("ttua") || tailFour.equalsIgnoreCase("ttyä")) {
			verbStem = applyRule("tt", stemForm);

		} else if ((tailThree.equalsIgnoreCase("tua") || tailThree.equalsIgnoreCase("tyä"))
				&& (!tailFour.equalsIgnoreCase("stua") && !tailFour.equalsIgnoreCase("styä"))) {
			// Endings "stua" and "styä" are kept out of this branch, so such words leave verbStem
			// null.
			verbStem = applyRule("t-to-d", stemForm); // general t-ending, checked last
		}

		return verbStem;
	}

	/**
	 * Works on its argument rather than a copied stem: it removes the last three characters and
	 * may append one consonant. For example, "abcdef" under lkea gives "abc" + "j" = "abcj". A
	 * stem shorter than three characters makes substring throw StringIndexOutOfBoundsException.
	 * The local nominalStem hides the field of the same name, so the field stays unchanged.
	 */
	String gradeKeaStems(String stem) {
		String nominalStem = null;

		// The akea, okea and ukea endings only trim, appending nothing.
		if (tailFour.equalsIgnoreCase("akea") || tailFour.equalsIgnoreCase("okea")
				|| tailFour.equalsIgnoreCase("ukea")) {
			nominalStem = stem.substring(0, stem.length() - 3);
		} else if (tailFour.equalsIgnoreCase("lkea") || tailFour.equalsIgnoreCase("lkeä")) {
			nominalStem = stem.substring(0, stem.length() - 3) + "j";
		} else if (tailFour.equalsIgnoreCase("nkea")) {
			nominalStem = stem.substring(0, stem.length() - 3) + "g";
		} else if (hasSuffix("kylpeä")) {
			nominalStem = stem.substring(0, stem.length() - 3) + "v";
		} else if (hasSuffix("rypeä")) {
			nominalStem = stem.substring(0, stem.length() - 3) + "v";
		} else if (tailFour.equalsIgnoreCase("rkeä")) {
			nominalStem = stem.substring(0, stem.length() - 3) + "j";
		} else if (tailThree.equalsIgnoreCase("tea") || tailThree.equalsIgnoreCase("teä")) {
			nominalStem = stem.substring(0, stem.length() - 3) + "d";
		}
		return nominalStem;
	}

	/**
	 * Every branch passes the nominalStem field to applyRule. The tail tests here use
	 * case-sensitive equals, unlike the equalsIgnoreCase tests elsewhere. No match leaves the
	 * result null.
	 */
	String gradeEllaStems(String stem) {
		String verbStem = null;

		if (tailFive.equals("aella")) {
			// k-to-kk keeps all of nominalStem and appends 'k', so "abc" gives "abck".
			verbStem = applyRule("k-to-kk", nominalStem);

		} else if ((tailFive.equals("della")) || (tailFive.equals("dellä"))) {
			verbStem = applyRule("d-to-t", nominalStem);

		} else if (tailFive.equals("lella")) {
			// A tailSix longer than one character whose first character passes isHarmonyVowel
			// leaves verbStem null. Otherwise l-to-t turns the last character into 't'.
			if (tailSix.length() > 1 && isHarmonyVowel(tailSix.charAt(0))) {
			} else {
				verbStem = applyRule("l-to-t", nominalStem);
			}

		} else if (hasSuffix("leikellä")) {
			verbStem = applyRule("k-to-kk", nominalStem);

		} else if (tailSix.equals("mmella")) {
			verbStem = applyRule("m-to-p", nominalStem);

		} else if ((tailSix.equals("nnella")) || (tailSix.equals("nnellä"))) {
			verbStem = applyRule("n-to-t", nominalStem);

		} else if ((tailFive.equals("pella")) || (tailFive.equals("pellä"))) {
			verbStem = applyRule("p-to-pp", nominalStem);

		} else if (tailSix.equals("rrella")) {
			verbStem = applyRule("r-to-t", nominalStem);

		} else if (tailSix.equals("rrellä")) {
			verbStem = applyRule("r-to-t", nominalStem);

		} else if ((tailFive.equals("tella")) || (tailFive.equals("tellä"))) {
			// "stella" and "stellä" also end in tella, so they are filtered out here and stay
			// null.
			if (tailSix.equals("stella") || tailSix.equals("stellä")) {
			} else {
				verbStem = applyRule("t-to-tt", nominalStem);
			}
		}

		return verbStem;
	}

	/**
	 * Five blocks keyed on tailThree. Since tailThree holds a single value and the keys differ, at
	 * most one block runs, and its assignment is the result. Inside each block the first matching
	 * branch wins, and explicit null branches exclude listed words. The form argument is used only
	 * for exact, case-insensitive word comparisons.
	 */
	String gradeTaVerbs(String form) {
		String verbStem = null;

		if (tailThree.equalsIgnoreCase("ata") || tailThree.equalsIgnoreCase("ätä")) {
			// "iiata" also ends in iata, so it is singled out first and yields null.
			if (tailFour.equalsIgnoreCase("aata") || tailFour.equalsIgnoreCase("iata")) {
				if (hasSuffix("iiata")) {
					verbStem = null;
				} else {
					verbStem = appendWithVowel(baseForm, 'k');
				}
			} else if (hasSuffix("lobata")) {
				verbStem = appendWithVowel(baseForm, 'b');
			} else if (tailFour.equalsIgnoreCase("data") || tailFour.equalsIgnoreCase("dätä")) {
				if (hasSuffix("koodata")) {
					verbStem = null;
				} else if (hasSuffix("ndata") || hasSuffix("bodata")) {
					verbStem = null;
				} else {
					verbStem = replaceLastWith(baseForm, 't');
				}
			} else if (tailFour.equalsIgnoreCase("gata") && !hasSuffix("engata")
					&& !hasSuffix("bongata") && !hasSuffix("joogata")) {
				if (hasSuffix("digata")) {
					verbStem = appendWithVowel(baseForm, 'g');
				} else {
					verbStem = replaceLastWith(baseForm, 'k');
				}
			} else if (hasSuffix("ngätä")) {
				verbStem = replaceLastWith(baseForm, 'k');
			} else if (matchesWord("uhata")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("ljätä")) {
				verbStem = replaceLastWith(baseForm, 'k');
			} else if (tailFour.equalsIgnoreCase("kata") || tailFour.equalsIgnoreCase("kätä")) {
				// kata and kätä grade only when lastLetter passes isHarmonyVowel or is l, n or r.
				// Any other letter gives null.
				if (isHarmonyVowel(lastLetter)
						|| lastLetter == 'l'
						|| lastLetter == 'n'
						|| lastLetter == 'r') {
					verbStem = appendWithVowel(baseForm, 'k');
				} else {
					verbStem = null;
				}
			} else if (form.equalsIgnoreCase("vallata")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (form.equalsIgnoreCase("kullata") || form.equalsIgnoreCase("mullata")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (form.equalsIgnoreCase("pelätä")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (form.equalsIgnoreCase("temmata") || form.equalsIgnoreCase("kammata")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (form.equalsIgnoreCase("rynnätä") || form.equalsIgnoreCase("sännätä")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (form.equalsIgnoreCase("suunnata")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (hasSuffix("loata")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if ((tailFour.equalsIgnoreCase("pata") || tailFour.equalsIgnoreCase("pätä"))
					&& !hasSuffix("spata")) {
				verbStem = appendWithVowel(baseForm, 'p');
			} else if (tailFour.equalsIgnoreCase("rata")
					&& (hasSuffix("karata") || hasSuffix("perata"))) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("ltata")) {
				verbStem = appendWithVowel(baseForm, 't');
			} else if (tailFive.equalsIgnoreCase("ntata")) {
				verbStem = appendWithVowel(baseForm, 't');
			} else if (hasSuffix("ntätä")) {
				verbStem = appendWithVowel(baseForm, 't');
			} else if (tailSix.equalsIgnoreCase("errata") || tailSix.equalsIgnoreCase("irrata")) {
				verbStem = replaceLastWith(baseForm, 't');

			} else if (isHarmonyVowel(lastLetter)
					&& (tailFour.equalsIgnoreCase("tata") || tailFour.equalsIgnoreCase("tätä"))) {
				// "petata" is excluded here and leaves verbStem null, even though it passes the
				// vowel and tata test.
				if (!hasSuffix("petata")) {
					verbStem = appendWithVowel(baseForm, 't');
				}
			} else if (tailFive.equalsIgnoreCase("rtata")) {
				verbStem = appendWithVowel(baseForm, 't');
			} else if (matchesWord("tavata")) {
				// formIndex is read live from the hyphenator. For any value other than 2, "tavata"
				// stays null.
				if (matcher.formIndex == 2) {
					verbStem = replaceLastWith(baseForm, 'p');
				}
			} else if (hasSuffix("kelvata")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (matchesWord("luvata")) {
				verbStem = replaceLastWith(baseForm, 'p');
			}
		}

		if (tailThree.equalsIgnoreCase("eta") || tailThree.equalsIgnoreCase("etä")) {
			if (hasSuffix("deta")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (hasSuffix("detä")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (hasSuffix("geta")) {
				verbStem = replaceLastWith(baseForm, 'k');
			} else if (hasSuffix("ieta")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (matchesWord("ängetä")) {
				verbStem = replaceLastWith(baseForm, 'k');
			} else if (tailFour.equalsIgnoreCase("jeta") || tailFour.equalsIgnoreCase("jetä")) {
				// jeta and jetä grade to 'k' except for the four listed words, which stay null.
				if (!(hasSuffix("laajeta") || hasSuffix("hiljetä") || hasSuffix("lujeta")
						|| hasSuffix("tyhjetä"))) {
					verbStem = replaceLastWith(baseForm, 'k');
				}
			} else if (isHarmonyVowel(lastLetter)
					&& (tailFour.equalsIgnoreCase("keta") || tailFour.equalsIgnoreCase("ketä"))) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("nketä") || hasSuffix("rketä")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (matchesWord("heiketä")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (matchesWord("kammeta") || matchesWord("lämmetä")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (hasSuffix("noeta")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("peta")) {
				verbStem = appendWithVowel(baseForm, 'p');
			} else if (hasSuffix("keretä")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("ueta")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("lveta")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (matchesWord("ruveta") || matchesWord("revetä") || matchesWord("kiivetä")
					|| matchesWord("ryvetä")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (matchesWord("huveta")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (matchesWord("hävetä")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (tailFour.equalsIgnoreCase("aeta")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("kyetä")) {
				verbStem = appendWithVowel(baseForm, 'k');
			}
		}

		if (tailThree.equalsIgnoreCase("ota")) {
			if (tailFour.equalsIgnoreCase("dota")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (hasSuffix("aota") || hasSuffix("uota")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (hasSuffix("seota")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (tailFour.equalsIgnoreCase("gota")) {
				if (!hasSuffix("bingota")) {
					verbStem = replaceLastWith(baseForm, 'k');
				}
			} else if (hasSuffix("iota") || hasSuffix("virota")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (tailFour.equalsIgnoreCase("oota")) {
				verbStem = appendWithVowel(baseForm, 'k');
			} else if (tailFour.equalsIgnoreCase("kota")) {
				// "hkota" also ends in kota, so it is excluded here and stays null.
				if (!tailFive.equalsIgnoreCase("hkota")) {
					verbStem = appendWithVowel(baseForm, 'k');
				}
			} else if (tailFour.equalsIgnoreCase("pota")) {
				verbStem = appendWithVowel(baseForm, 'p');
			} else if (hasSuffix("rrota")) {
				verbStem = replaceLastWith(baseForm, 't');
			} else if (hasSuffix("netota") || hasSuffix("itota") || hasSuffix("lotota")) {
				verbStem = appendWithVowel(baseForm, 't');
			}
		}

		if (tailThree.equalsIgnoreCase("uta")) {
			// This is a separate if, but no string ending in duta can match the chain below it, so
			// its result is never overwritten.
			if (hasSuffix("duta")) {
				verbStem = replaceLastWith(baseForm, 't');
			}
			if (hasSuffix("puta")) {
				verbStem = appendWithVowel(baseForm, 'p');
			} else if (hasSuffix("mmuta")) {
				verbStem = replaceLastWith(baseForm, 'p');
			} else if (matchesWord("kavuta") || matchesWord("kivuta")) {
				verbStem = replaceLastWith(baseForm, 'p');
			}
		}

		if (tailThree.equalsIgnoreCase("ytä")) {
			if (matchesWord("ryöpytä")) {
				verbStem = appendWithVowel(baseForm, 'p');
			}
		}

		return verbStem;
	}

	/**
	 * Replaces the last character of base with letter and then appends vowelSuffix. For example,
	 * "abc" with 't' and vowelSuffix 'a' gives "abta". An empty base makes setCharAt throw
	 * StringIndexOutOfBoundsException.
	 */
	private String replaceLastWith(String base, char letter) {
		StringBuffer result = new StringBuffer(base);
		result.setCharAt(result.length() - 1, letter);
		// vowelSuffix is the value of b.penultimate captured by the constructor, not re-read from
		// the hyphenator.
		result.append(vowelSuffix);
		return result.toString();
	}

	/**
	 * Keeps base whole and appends letter plus vowelSuffix. For example, "abc" with 'k' and
	 * vowelSuffix 'a' gives "abcka".
	 */
	private String appendWithVowel(String base, char letter) {
		StringBuffer result = new StringBuffer(base);
		result.append(letter);
		result.append(vowelSuffix);
		return result.toString();
	}

}
