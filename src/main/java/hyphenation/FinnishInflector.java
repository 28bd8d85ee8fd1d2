/*
 * Builds inflected word forms by finding a stem in a lexicon of InflectedWord entries and
 * appending suffix strings to it. Two inflect overloads choose a handler by inflectionType. The
 * two-argument overload covers the appendNumber*, percent and fixed-word handlers; the overloads
 * taking taNumber cover the inflect* handlers. Each handler asks toBuffer or toBufferMarked for
 * the stem whose entry result equals a short key, then appendMapped writes the suffix, turning
 * marker letters into the harmony vowel or word characters. All handlers share the state set in
 * the constructor (word, vowel_char, the lexicon flags and the parent's settings), and some of
 * them change vowel_char or the force flags.
 */
package hyphenation;

import java.util.Vector;

/**
 * Inherits endsWithIgnoreCase, isSameWord, isConsonant and isVowel, which the handlers below call.
 */
public class FinnishInflector extends FinnishHyphenator {
	/**
	 * Copied from the parent in the constructor. Several handlers use it to pick other suffixes,
	 * e.g. "tten" instead of "den" in appendNumberFourteen, or "pitempi" rather than "pidempi" in
	 * appendNumberEleven.
	 */
	public boolean negative = false;
	/**
	 * Copied from the parent. Only appendNumberFour and appendNumberFive read it, and only when
	 * negative is also set, to choose between two MODE_2 endings.
	 */
	public boolean emphatic = false;

	/**
	 * This constructor sets no word, lexicon or parent, so both inflect overloads return null at
	 * their lexicon check. emphaticForm needs none of these fields.
	 */
	public FinnishInflector() {
	}
	/**
	 * Derives the form ending in "mmin" from a word whose last four characters are one of the
	 * listed tails, or returns null. The tail chooses the branch and deinflectionType picks the
	 * ending; only TYPE_31 and TYPE_32 produce results, so any other nonzero type ends in null.
	 * Example: "nopeasti" splits into body "nope" and tail "asti". Its body has no 'u' at the
	 * checked places, so TYPE_31 gives "nopeammin" and TYPE_32 gives "nopeimmin".
	 */
	public String emphaticForm(String deform, int deinflectionType) {
		if (deinflectionType == 0)
			return null;
		// Words shorter than five characters return null before the split, which leaves a body of
		// at least one character.
		if (deform.length() < 5)
			return null;
		String tail = deform.substring(deform.length() - 4);
		String body = deform.substring(0, deform.length() - 4);
		// Checked after the length test. isSameWord decides the match, and the result is a fixed
		// string whatever the body holds.
		if (isSameWord(deform, "hiljaa"))
			return "hiljaisemmin";
		// The tail test ignores case, while the single-character tests below compare with
		// lowercase letters only.
		if (tail.equalsIgnoreCase("asti")) {
			// Words ending in "rkasti" or "jasti" take "emmin" under TYPE_31. Under TYPE_32 they
			// fall through to the checks below.
			if (endsWithIgnoreCase(deform, "rkasti") || endsWithIgnoreCase(deform, "jasti")) {
				if(deinflectionType == TYPE_31)
				return body + "emmin";
			}
			// A 'u' three places or two places from the end of the body switches TYPE_31 to
			// "emmin". A body of three or fewer characters skips both checks.
			if (body.length() > 3) {
				if (body.charAt(body.length() - 3) == 'u') {
					if(deinflectionType == TYPE_31)
						return body + "emmin";
				}
				if (body.charAt(body.length() - 2) == 'u') {
					if(deinflectionType == TYPE_31)
						return body + "emmin";
				}
			}	if (deinflectionType == TYPE_32)
				return body + "immin";
			
			// Reached for TYPE_31 only when no earlier rule matched. TYPE_32 has already returned
			// its "immin" form just above.
			if(deinflectionType == TYPE_31)
			return body + "ammin";
		}
		// Each remaining tail maps to one ending per type. Only "osti" and "ästi" also give a
		// TYPE_32 result.
		if (tail.equalsIgnoreCase("esti")) {
			if(deinflectionType == TYPE_31)
				return body + "emmin";
		}
		if (tail.equalsIgnoreCase("isti")) {
			if(deinflectionType == TYPE_31)
				return body + "immin";
		}
		if (tail.equalsIgnoreCase("osti")) {
			if(deinflectionType == TYPE_31)
				return body + "ommin";
			if(deinflectionType == TYPE_32)
				return body + "oimmin";
		}
		if (tail.equalsIgnoreCase("usti")) {
			if(deinflectionType == TYPE_31)
				return body + "ummin";
		}
		if (tail.equalsIgnoreCase("ysti")) {
			if(deinflectionType == TYPE_31)
				return body + "ymmin";
		}
		// For the "ästi" tail, an 'e' three places from the end or a 'y' two places from the end
		// of the body gives "emmin" under TYPE_31. The length tests keep charAt inside the body.
		if (tail.equalsIgnoreCase("\u00e4sti")) {
			if (body.length() > 3 && body.charAt(body.length() - 3) == 'e') {
				if(deinflectionType == TYPE_31)
					return body + "emmin";
			}
			if (body.length() > 2 && body.charAt(body.length() - 2) == 'y') {
				if(deinflectionType == TYPE_31)
					return body + "emmin";
			}
			if(deinflectionType == TYPE_31)
				return body + "\u00e4mmin";
			if(deinflectionType == TYPE_32)
				return body + "immin";
		}
		if (tail.equalsIgnoreCase("\u00f6sti")) {
			if(deinflectionType == TYPE_31)
				return body + "\u00f6mmin";
		}
		// Tails not listed, and listed tails under a type that has no branch, end here.
		return null;
	}
	/**
	 * Set once by the package constructor and used as the dispatch key. The two-argument inflect
	 * reads -2, -1 and the values 1 to 822; the overloads with taNumber read 101 to 144, 1011 and
	 * 1012. A value with no branch makes that overload return null, and appendNumberThirtyTwo also
	 * tests it for 39.
	 */
	int inflectionType;

	/**
	 * Handler codes for inflectionType. TYPE_31 to TYPE_34 are also compared with the mode
	 * argument of the appendNumber handlers, and TYPE_31 and TYPE_32 with emphaticForm's type
	 * argument.
	 */
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;
	public static final int TYPE_13 = 13;
	public static final int TYPE_31 = 31;
	public static final int TYPE_32 = 32;
	public static final int TYPE_33 = 33;
	public static final int TYPE_34 = 34;
	public static final int TYPE_50 = 50;

	/**
	 * Values for the mode argument. In appendCaseSuffix, MODE_1 to MODE_4 pick different suffixes
	 * for plural and singular, while MODE_5 to MODE_10 give one suffix for both.
	 * appendNumberSuffix reads MODE_6 to MODE_19, and appendKoSuffix and appendLleSuffix read
	 * MODE_20.
	 */
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;
	public static final int MODE_7 = 7;
	public static final int MODE_8 = 8;
	public static final int MODE_9 = 9;
	public static final int MODE_10 = 10;
	public static final int MODE_12 = 12;
	public static final int MODE_13 = 13;
	public static final int MODE_15 = 15;
	public static final int MODE_16 = 16;
	public static final int MODE_19 = 19;
	public static final int MODE_19_ALT = 19;
	public static final int MODE_20 = 20;
	public static final int MODE_25 = 25;

	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_6 = 6;
	public static final int LEVEL_7 = 7;
	public static final int LEVEL_8 = 8;

	/**
	 * The vowel written for every 'x' marker, both in suffixes (appendMapped) and in lookup keys
	 * (replaceMarkers). The value 'ä' also turns 'z' into 'y' rather than 'u'. appendPercentForm
	 * overwrites it for some words and the change stays for later calls on this instance;
	 * inflectJJ changes it for one call and restores it.
	 */
	char vowel_char;
	/**
	 * first_char and second_char come from chars[0] and chars[1]. appendMapped writes them for the
	 * 'q' and 'w' markers, and several handlers test first_char == 't' to force the singular.
	 */
	char first_char;
	char second_char;
	char third_char;
	/**
	 * Lookup key used by appendNumberSixtySix for its TYPE_31 form, its mode 0 form and most of
	 * its plural forms.
	 */
	String ending;
	/**
	 * The word as given to the constructor. Handlers test it for whole-word or ending matches, and
	 * appendPercentForm and appendStemSuffix copy it straight into their result.
	 */
	String word;
	/**
	 * When non-null, the two-argument inflect appends it after the finished form through
	 * appendMapped, so any marker letters in it are mapped too.
	 */
	String prefix = null;
	/**
	 * Compared with "a" and "n" to enable class-specific branches. Those handlers call equals on
	 * it, so it must be non-null when they run.
	 */
	String stem_class;
	/**
	 * Vector of InflectedWord entries, read for their word, result, hasResult and done fields.
	 * lookupRule scans it for the entry whose result matches a key. A null or empty vector makes
	 * both inflect overloads return null.
	 */
	Vector lexicon;

	/**
	 * Copied from the first lexicon entry. When set, lookupRule starts its scan at index 1 and
	 * never returns that entry.
	 */
	boolean done;
	/**
	 * False unless the constructor finds an entry with hasResult set. appendNumberEight also reads
	 * it directly to choose between two singular stem rules.
	 */
	boolean hasResult;
	public boolean vowel_harmony = false;
	  /**
	   * Set by the five- and six-argument inflect overloads and left set afterwards, so a later
	   * call through the four-argument overload still sees it. appendSiSuffix clears it whenever
	   * it runs. When it is set, most inflect* handlers switch to the "si" forms after their mode
	   * 4 and mode 6 to 19 checks.
	   */
	  boolean force_Z_suffix = false;
	  /**
	   * Set only by the six-argument inflect. inflectC reads it before any other test and hands
	   * the whole call to appendNumberTwentyFourAltQ.
	   */
	  boolean force_Q_infx = false;
	Vector auxiliary;
	FinnishHyphenator baseHyphenator = new FinnishHyphenator();
	/**
	 * Dereferenced in the constructor and in many handlers (variant, lastLetter, lastTwo, prefix,
	 * compound, lastThree, lastFour), so it must not be null.
	 */
	FinnishHyphenator2 parent;

	/**
	 * Copies the word, stem data and parent settings, then reads the lexicon's flags.
	 * word_original must be non-null. When it is not empty, chars must hold at least three
	 * elements, since all three are read.
	 */
	FinnishInflector(String inf_class, int type, char vowel_char,
			char[] chars, Vector lexicon, String word_original, String prefix,
			String ending, FinnishHyphenator2 parent) {
		super();
		this.parent = parent;
		// negative and emphatic are copied once here, so later changes in the parent do not reach
		// this instance.
		this.negative = parent.negative;
		this.emphatic = parent.emphatic;
		this.stem_class = inf_class;
		this.inflectionType = type;
		this.word = word_original;
		this.prefix = prefix;
		this.vowel_char = vowel_char;
		this.ending = ending;
		// An empty word skips the rest: lexicon stays null and the characters keep their default
		// value, so every later inflect call returns null.
		if (word_original.equals(""))
			System.out.println("DT/ empty word?");
		else {
			this.first_char = chars[0];
			this.second_char = chars[1];
			this.third_char = chars[2];
			this.lexicon = lexicon;
			if (lexicon != null) {
				// A non-null lexicon is expected to hold at least one entry, since element 0 is
				// read without a size check. Only that first entry's done flag is kept.
				InflectedWord iword = (InflectedWord) lexicon.elementAt(0);
				done = iword.done;
				// hasResult turns true if any entry has hasResult set. From then on, all
				// toBufferMarked lookups ignore entries without a result.
				for (int loop = 0; loop < lexicon.size(); loop++) {
					iword = (InflectedWord) lexicon.elementAt(loop);
					if (iword.hasResult == true) {
						hasResult = true;
						break;
					}
				}
			}
		}
	}
	

	/**
	 * Produces a form for codes -2, -1 and 1 to 822 by choosing one appendNumber* or fixed-word
	 * handler, then turns the buffer into a String. A code with no branch, a handler returning
	 * null, or a missing lexicon all give null. The lexicon check comes first, so even the -2
	 * handlers, which never look up the lexicon, need a non-empty lexicon. Example: code 17 goes
	 * to appendNumberSeventeen, which passes plural calls on to appendNumberEleven.
	 */
	String inflect(int mode, boolean is_plural) {
		if (lexicon == null || lexicon.size() == 0)
			return null;

		StringBuffer buff = null;
		// Code -2 handles two fixed words compared without case. Any other word leaves buff null,
		// and the result is null.
		if (inflectionType == -2) {
			if (word.equalsIgnoreCase("tuhatta")) {
				buff = appendTuhatta(mode, is_plural);
			} else if (word.equalsIgnoreCase("kymment\u00e4")) {
				buff = appendKymmenta(mode, is_plural);
			}
		} 
		else if (inflectionType == -1) {
			// Code -1 uses the word itself rather than a lexicon stem, joined to colon-separated
			// endings.
			buff = appendPercentForm(mode, is_plural);
		} 
		else
		if (inflectionType == TYPE_1) {
			buff = appendNumberOne(mode, is_plural);
		} else if (inflectionType == TYPE_2) {
			buff = appendNumberTwo(mode, is_plural);
		} else if (inflectionType == TYPE_3) {
			buff = appendNumberThree(mode, is_plural);
		} else if (inflectionType == TYPE_4) {
			buff = appendNumberFour(mode, is_plural);
		} else if (inflectionType == TYPE_5) {
			buff = appendNumberFive(mode, is_plural);
		}
		else if (inflectionType == TYPE_7) {
			buff = appendNumberSeven(mode, is_plural);
		} else if (inflectionType == TYPE_8) {
			buff = appendNumberEight(mode, is_plural);
		} else if (inflectionType == TYPE_9) {
			buff = appendNumberNine(mode, is_plural);
		} else if (inflectionType == TYPE_10) {
			buff = appendNumberTen(mode, is_plural);
		} else if (inflectionType == TYPE_11) {
			buff = appendNumberEleven(mode, is_plural);
		} else if (inflectionType == TYPE_12) {
			buff = appendNumberTwelve(mode, is_plural);
		} else if (inflectionType == TYPE_13) {
			buff = appendNumberThirteen(mode, is_plural);
		} else if (inflectionType == 14) {
			buff = appendNumberFourteen(mode, is_plural);
		} else if (inflectionType == 15) {
			buff = appendNumberFifteen(mode, is_plural);
		} else if (inflectionType == 16) {
			buff = appendNumberSixteen(mode, is_plural);
		} else if (inflectionType == 17) {
			buff = appendNumberSeventeen(mode, is_plural);
		} else
			if (inflectionType == 18) {
				buff = appendNumberEighteen(mode, is_plural);
			} else
				if (inflectionType == 19) {
					buff = appendNumberNineteen(mode, is_plural);
				}  
				
				else if (inflectionType == 21) {
				buff = appendNumberTwentyOne(mode, is_plural);
			} 
				else if (inflectionType == 22) {
				buff = appendNumberTwentyTwo(mode, is_plural);
			} else if (inflectionType == 23) {
				buff = appendNumberTwentyThree(mode, is_plural);
			} else if (inflectionType == 24) {
				buff = appendNumberTwentyFour(mode, is_plural);
			} else if (inflectionType == 25) {
				buff = appendNumberTwentyFive(mode, is_plural);
			} else
				if (inflectionType == 26) {
				buff = appendNumberTwentySix(mode, is_plural);
			} else if (inflectionType == 27) {
				buff = appendNumberTwentySeven(mode, is_plural);
			} else
				if (inflectionType == 28) {
				buff = appendNumberTwentyEight(mode, is_plural);
			} else if (inflectionType == 29) {
				buff = appendNumberTwentyNine(mode, is_plural);
			} else if (inflectionType == 30) {
				buff = appendNumberThirty(mode, is_plural);
			} else if (inflectionType == 32) {
				buff = appendNumberThirtyTwo(mode, is_plural);
			} else if (inflectionType == 35) {
				buff = appendNumberThirtyFive(mode, is_plural);
			} else if (inflectionType == 36) {
				buff = appendNumberThirtySix(mode, is_plural);
			} else if (inflectionType == 38) {
				buff = appendNumberThirtyEight(mode, is_plural);
			} else
				if (inflectionType == 39) {
				buff = appendNumberThirtyNine(mode, is_plural);
			} else if (inflectionType == 40) {
				buff = appendNumberForty(mode, is_plural);
			} else if (inflectionType == 42) {
				buff = appendNumberFortyTwo(mode, is_plural);
			} else if (inflectionType == 44) {
				buff = appendNumberFortyFour(mode, is_plural);
			} else if (inflectionType == 45) {
				buff = appendNumberFortyFive(mode, is_plural);
			} else if (inflectionType == 47) {
				buff = appendNumberFortySeven(mode, is_plural);
			} else if (inflectionType == 49) {
				buff = appendNumberFortyNine(mode, is_plural);
			} else if (inflectionType == 51) {
				buff = appendNumberFiftyOne(mode, is_plural);
			} else if (inflectionType == 52) {
				buff = appendNumberFiftyTwo(mode, is_plural);
			} else if (inflectionType == 53) {
				buff = appendNumberFiftyThree(mode, is_plural);
			} else if (inflectionType == 54) {
				buff = appendNumberFiftyFour(mode, is_plural);
			} else if (inflectionType == 55) {
				buff = appendNumberFiftyFive(mode, is_plural);
			} else
				if (inflectionType == 56) {
				buff = appendNumberFiftySix(mode, is_plural);
			} else if (inflectionType == 57) {
				buff = appendNumberFiftySeven(mode, is_plural);
			} else if (inflectionType == 58) {
				buff = appendNumberFiftyEight(mode, is_plural);
			} else
				if (inflectionType == 59) {
				buff = appendNumberFiftyNineForm(mode, is_plural);
			} else if (inflectionType == 60) {
				buff = appendNumberSixty(mode, is_plural);
			} else if (inflectionType == 62) {
				buff = appendNumberSixtyTwo(mode, is_plural);
			} else
				if (inflectionType == 63) {
				buff = appendNumberSixtyThree(mode, is_plural);
			} else if (inflectionType == 64) {
				buff = appendNumberSixtyFour(mode, is_plural);
			} else if (inflectionType == 65) {
				buff = appendNumberSixtyFive(mode, is_plural);
			} else if (inflectionType == 66) {
				buff = appendNumberSixtySix(mode, is_plural);
			} else
				if (inflectionType == 67) {
				buff = appendNumberSixtySeven(mode, is_plural);
			} else if (inflectionType == 68) {
				buff = appendNumberSixtyEight(mode, is_plural);
			} else if (inflectionType == 69) {
				buff = appendNumberSixtyNineForm(mode, is_plural);
			} else if (inflectionType == 72) {
				buff = appendNumberSeventyTwo(mode, is_plural);
			} else if (inflectionType == 73) {
				buff = appendNumberSeventyThree(mode, is_plural);
			} else if (inflectionType == 74) {
				buff = appendNumberSeventyFour(mode, is_plural);
			} else if (inflectionType == 75) {
				buff = appendNumberSeventyFive(mode, is_plural);
			} else if (inflectionType == 77) {
				buff = appendNumberSeventySeven(mode, is_plural);
			} else if (inflectionType == 78) {
				buff = appendNumberSeventyEight(mode, is_plural);
			} else if (inflectionType == 821) {
				buff = appendNumberEightHundred(mode, is_plural);
			} else if (inflectionType == 822) {
				buff = appendNumberEightHundredTwentyTwo(mode, is_plural);
			}
		if (buff == null)
			return null;
		// The prefix is added after the form, and marker letters in it are mapped like a suffix.
		// For prefix "kxx" and vowel 'a', the form gets "kaa" appended.
		if (prefix != null)
			return appendMapped(buff, prefix).toString();
		return buff.toString();
	}

	/**
	 * Stores both force flags on the instance before delegating, so they stay set for later calls
	 * until something changes them. force_Q_infx is read only by inflectC.
	 */
	String inflect(int mode, boolean is_plural, int taNumber, boolean pro,
			boolean force_z, boolean force_q) {
		this.force_Z_suffix = force_z;
		this.force_Q_infx = force_q;
		return inflect(mode, is_plural, taNumber, pro);
	}
	/**
	 * Sets only force_Z_suffix, leaving force_Q_infx as an earlier call left it.
	 */
	String inflect(int mode, boolean is_plural, int taNumber,
			boolean professional, boolean use_z) {
		this.force_Z_suffix = use_z;
		return inflect(mode, is_plural, taNumber, professional);
	}
	/**
	 * Chooses an inflect* handler for codes 101 to 144, 1011 and 1012 and returns its text. It
	 * returns null when the lexicon is missing or empty, the code has no branch, or the handler
	 * finds no form, and unlike the two-argument overload it does not append prefix. Most handlers
	 * test mode 5, then mode 4, then modes 6 to 19, then force_Z_suffix, and only then branch on
	 * taNumber, so those modes never reach the taNumber rules.
	 */
	String inflect(int mode, boolean is_plural, int taNumber,
			boolean professional) {
		if (lexicon == null || lexicon.size() == 0)
			return null;
		StringBuffer buff = null;
		if (inflectionType == 101) {
			buff = inflectA(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 1011) {
			buff = inflectG(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 1012) {
			buff = inflectN(mode, is_plural, taNumber, professional);
		}  
		else if (inflectionType == 102) {
			buff = inflectTwo(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 103) {
			buff = inflectF2(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 104) {
			buff = inflectL1(mode, is_plural, taNumber, professional);
		}
		else if (inflectionType == 105) {
			buff = inflectD(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 106) {
			buff = inflectJ(mode, is_plural, taNumber, professional);
		}
		else if (inflectionType == 108) {
			buff = inflectN2(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 109) {
			buff = inflectR(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 110) {
			buff = inflectX(mode, is_plural, taNumber, professional);
		}
		 else if (inflectionType == 113) {
			buff = inflectE(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 114) {
			buff = inflectK(mode, is_plural, taNumber, professional);
		} 
		else if (inflectionType == 116) {
			buff = inflectI(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 117) {
			buff = inflectM(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 118) {
			buff = inflectL2(mode, is_plural, taNumber, professional);
		} 
		else if (inflectionType == 119) {
			buff = inflectQ(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 120) {
			buff = inflectW(mode, is_plural, taNumber, professional);
		} else if (inflectionType == 121) {
			buff = inflectV(mode, is_plural, taNumber, professional);
		}
				else if (inflectionType == 122) {
				buff = inflectZ(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 123) {
				buff = inflectDD(mode, is_plural, taNumber, professional);
			}  
			   else if (inflectionType == 124) {
			    buff = inflectJJ(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 125) {
			buff = inflectC(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 126) {
			buff = inflectH(mode, is_plural, taNumber, professional);
			} 
			else if (inflectionType == 127) {
				buff = inflectG2(mode, is_plural, taNumber, professional);
			} else if (inflectionType == 128) {
				buff = inflectK2(mode, is_plural, taNumber, professional);
			}   
			else if (inflectionType == 129) {
			    buff = inflectP(mode, is_plural, taNumber, professional);
			}
			  
			else if (inflectionType == 131) {
				buff = inflectU(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 132) {
				buff = inflectY(mode, is_plural, taNumber, professional);
			} else if (inflectionType == 133) {
				buff = inflectC2(mode, is_plural, taNumber, professional);
			} 
			else if (inflectionType == 134) {
				buff = inflectI2(mode, is_plural, taNumber, professional);
			} 
			else if (inflectionType == 135) {
				buff = inflectBB(mode, is_plural, taNumber, professional);
			} 
			else if (inflectionType == 136) {
				buff = inflectF3(mode, is_plural, taNumber, professional);
			} 
			else if (inflectionType == 137) {
				buff = inflectEE(mode, is_plural, taNumber, professional);
			} 
			else if (inflectionType == 139) {
				buff = inflectO(mode, is_plural, taNumber, professional);
			} else if (inflectionType == 140) {
				buff = inflectT(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 141) {
				buff = inflectS(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 143) {
				buff = inflectB(mode, is_plural, taNumber, professional);
			}
			else if (inflectionType == 144) {
				buff = inflectH2(mode, is_plural, taNumber, professional);
			}
		if (buff == null)
			return null;
		return buff.toString();
	}

	// Marker characters in the suffix: 'z' = u/y by vowel harmony, 'x' = the harmony vowel,
	// 'w' = second character of the word, 'q' = first character of the word.
	private StringBuffer appendMapped(StringBuffer stem, String suffix) {
		// Appends the suffix to stem in place and returns the same buffer, so callers chain
		// further calls on the result. A null stem, as from a failed lookup, gives null. All other
		// characters, uppercase included, are copied unchanged, so a suffix cannot hold a literal
		// lowercase x, z, w or q. Example: with vowel_char 'ä', "ssx" adds "ssä" and "nzt" adds
		// "nyt".
		StringBuffer input = new StringBuffer(suffix);
		if (stem == null)
			return null;
		// Each suffix character produces exactly one appended character, markers included, so the
		// buffer grows by the suffix length.
		for (int type = 0; type < input.length(); type++) {
			if (input.charAt(type) == 'z') {
				if (vowel_char == '\u00e4')
					stem.append('y');
				else
					stem.append('u');
			} else if (input.charAt(type) == 'x')
				stem.append(vowel_char);
			else if (input.charAt(type) == 'w')
				stem.append(second_char);
			else if (input.charAt(type) == 'q')
				stem.append(first_char);
			else if (stem == null)
				return null;
			else
				stem.append(input.charAt(type));
		}
		return stem;
	}

	/**
	 * Adds the ending for modes 1 to 10 and gives null for any other mode. MODE_1 to MODE_4 differ
	 * between plural and singular, while MODE_5 to MODE_10 share one ending. Example: singular
	 * MODE_1 adds "en" and plural MODE_1 only "n"; MODE_8 adds "ss" plus the harmony vowel in
	 * either number.
	 */
	private StringBuffer appendCaseSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural) {

		if (is_plural) {
			if (mode == MODE_1)
				return appendMapped(stem, "n");
			else if (mode == MODE_2)
				return appendMapped(stem, "x");
			else if (mode == MODE_3)
				return appendMapped(stem, "nx");
			else if (mode == MODE_4)
				return appendMapped(stem, "xn");
		} else {
			if (mode == MODE_1)
				return appendMapped(stem, "en");
			else if (mode == MODE_2)
				return appendMapped(stem, "x");
			else if (mode == MODE_3)
				return appendMapped(stem, "nx");
			else if (mode == MODE_4)
				return appendMapped(stem, "in");
		}
		// Only modes 5 and above get here, since both numbers returned above for modes 1 to 4.
		if (mode == MODE_5) {
			return appendMapped(stem, "lle");
		} else if (mode == MODE_6) {
			return appendMapped(stem, "llx");
		} else if (mode == MODE_7) {
			return appendMapped(stem, "stx");
		} else if (mode == MODE_8) {
			return appendMapped(stem, "ssx");
		} else if (mode == MODE_9) {
			return appendMapped(stem, "ksi");
		} else if (mode == MODE_10) {
			return appendMapped(stem, "ltx");
		} else
			return null;
	}

	/**
	 * Picks a t-based ending from professional, taNumber and mode. Non-professional taNumber 0 and
	 * 1, and professional taNumber 0, are settled first. MODE_4 with taNumber 6, 7 or 8 gives
	 * longer endings, and every other case, professional taNumber 1 included, adds "tt" plus u or
	 * y. Example: vowel 'a', non-professional, taNumber 0 adds "taan".
	 */
	private StringBuffer appendTaSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (!professional) {
			if (taNumber == 0)
				return appendMapped(stem, "txxn");
			else if (taNumber == 1)
				return appendMapped(stem, "ttiin");
		} else {
			if (taNumber == 0)
				return appendMapped(stem, "tx");
		}
		// These three cases also need mode MODE_4; under any other mode, taNumber 6 to 8 falls to
		// the default "ttz".
		if (mode == MODE_4 && taNumber == 6) {
			return appendMapped(stem, "ttxvx");
		} else if (mode == MODE_4 && taNumber == 7) {
			if (!professional)
				return appendMapped(stem, "ttxisiin");
			else if (professional)
				return appendMapped(stem, "ttxisi");
		} else if (mode == MODE_4 && taNumber == 8) {
			return appendMapped(stem, "ttxessx");
		}
		return appendMapped(stem, "ttz");
	}

	/**
	 * Same decision order as appendTaSuffix, with one 't' fewer and 'd' in the taNumber 0 forms.
	 * Example: vowel 'ä', professional, taNumber 0 adds "dä".
	 */
	private StringBuffer appendTiSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (!professional) {
			if (taNumber == 0)
				return appendMapped(stem, "dxxn");
			else if (taNumber == 1)
				return appendMapped(stem, "tiin");
		} else {
			if (taNumber == 0)
				return appendMapped(stem, "dx");
		}

		if (mode == MODE_4 && taNumber == 6) {
			return appendMapped(stem, "txvx");
		} else if (mode == MODE_4 && taNumber == 7) {
			if (!professional)
				return appendMapped(stem, "txisiin");
			else if (professional)
				return appendMapped(stem, "txisi");
		} else if (mode == MODE_4 && taNumber == 8) {
			return appendMapped(stem, "txessx");
		}
		return appendMapped(stem, "tz");
	}

	/**
	 * Same order again with no consonant before the vowel. The exception is professional taNumber
	 * 0, which discards the stem and returns a new buffer holding word unchanged. Example:
	 * non-professional taNumber 1 adds "iin".
	 */
	private StringBuffer appendStemSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (!professional) {
			if (taNumber == 0)
				return appendMapped(stem, "xxn");
			else if (taNumber == 1)
				return appendMapped(stem, "iin");
		} else {
			if (taNumber == 0)
				return new StringBuffer(word);
		}
		if (mode == MODE_4 && taNumber == 6) {
			return appendMapped(stem, "xvx");
		} else if (mode == MODE_4 && taNumber == 7) {
			if (!professional)
				return appendMapped(stem, "xisiin");
			else if (professional)
				return appendMapped(stem, "xisi");
		} else if (mode == MODE_4 && taNumber == 8) {
			return appendMapped(stem, "xessx");
		}
		return appendMapped(stem, "z");
	}

	/**
	 * Like appendTiSuffix, except that taNumber 0 writes the bare vowel: "xxn" when not
	 * professional, "x" when professional. taNumber 1 and the MODE_4 cases keep the 't'.
	 */
	private StringBuffer appendTeSuffix(
		StringBuffer stem,
		int taMode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (!professional) {
			if (taNumber == 0)
				return appendMapped(stem, "xxn");
			else if (taNumber == 1)
				return appendMapped(stem, "tiin");
		} else {
			if (taNumber == 0)
				return appendMapped(stem, "x");
		}
		if (taMode == MODE_4 && taNumber == 6) {
			return appendMapped(stem, "txvx");
		} else if (taMode == MODE_4 && taNumber == 7) {
			if (!professional)
				return appendMapped(stem, "txisiin");
			else if (professional)
				return appendMapped(stem, "txisi");
		} else if (taMode == MODE_4 && taNumber == 8)
			return appendMapped(stem, "txessx");
		return appendMapped(stem, "tz");
	}

	/**
	 * Produces the same endings as appendTeSuffix for every input. inflectU calls this one, while
	 * the other t-key handlers call appendTeSuffix.
	 */
	private StringBuffer appendTeSuffixA(
		StringBuffer stem,
		int taMode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (!professional) {
			if (taNumber == 0)
				return appendMapped(stem, "xxn");
			else if (taNumber == 1)
				return appendMapped(stem, "tiin");
		} else {
			if (taNumber == 0)
				return appendMapped(stem, "x");
		}

		if (taMode == MODE_4 && taNumber == 6) {
			return appendMapped(stem, "txvx");
		} else if (taMode == MODE_4 && taNumber == 7) {
			if (!professional)
				return appendMapped(stem, "txisiin");
			else if (professional)
				return appendMapped(stem, "txisi");

		} else if (taMode == MODE_4 && taNumber == 8)
			return appendMapped(stem, "txessx");
		return appendMapped(stem, "tz");
	}

	/**
	 * Clears force_Z_suffix on entry, so once a handler reaches this method, later calls through
	 * the four-argument inflect start unforced. Only taNumber 0 produces anything: professional
	 * adds "si", and otherwise modes 1 to 3 pick person endings after "si". Any other taNumber or
	 * mode returns null. Example: singular MODE_3 with vowel 'a' adds "sivat".
	 */
	private StringBuffer appendSiSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		force_Z_suffix = false;
		if (taNumber == 0) {
			if (professional)
				return (appendMapped(stem, "si"));
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(stem, "sin");
				else if (mode == MODE_2)
					return appendMapped(stem, "sit");
				else if (mode == MODE_3)
					return appendMapped(stem, "si");
			} else {
				if (mode == MODE_1)
					return appendMapped(stem, "simme");
				else if (mode == MODE_2)
					return appendMapped(stem, "sitte");
				else if (mode == MODE_3)
					return appendMapped(stem, "sivxt");
			}
		}
		return null;
	}

	/**
	 * Adds person endings without a tense marker. Professional returns stem as it is, plural
	 * MODE_3 also returns it unchanged, and modes other than 1 to 3 give null. Example: singular
	 * MODE_2 adds "tte".
	 */
	private StringBuffer appendEnSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (professional)
			return (stem);
		if (is_plural) {
			if (mode == MODE_1)
				return appendMapped(stem, "n");
			else if (mode == MODE_2)
				return appendMapped(stem, "t");
			else if (mode == MODE_3)
				return (stem);
		} else {
			if (mode == MODE_1)
				return appendMapped(stem, "mme");
			else if (mode == MODE_2)
				return appendMapped(stem, "tte");
			else if (mode == MODE_3)
				return appendMapped(stem, "vxt");
		}
		return null;
	}

	/**
	 * Like appendEnSuffix, but professional adds "nzt" in the plural and "neet" in the singular
	 * instead of returning the stem. Example: vowel 'ä', professional plural adds "nyt".
	 */
	private StringBuffer appendNeSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (is_plural) {
			if (professional)
				return (appendMapped(stem, "nzt"));
			if (mode == MODE_1)
				return appendMapped(stem, "n");
			else if (mode == MODE_2)
				return appendMapped(stem, "t");
			else if (mode == MODE_3)
				return (stem);
		} else {
			if (professional)
				return (appendMapped(stem, "neet"));
			if (mode == MODE_1)
				return appendMapped(stem, "mme");
			else if (mode == MODE_2)
				return appendMapped(stem, "tte");
			else if (mode == MODE_3)
				return appendMapped(stem, "vxt");
		}
		return null;
	}

	/**
	 * Ignores taNumber and professional. MODE_20 adds "neen"; otherwise the plural adds 'n', u or
	 * y, and 't', and the singular adds "neet".
	 */
	private StringBuffer appendKoSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (mode == MODE_20) {
			return appendMapped(stem, "neen");
		} else if (is_plural) {
			return appendMapped(stem, "nzt");
		} else {
			return appendMapped(stem, "neet");
		}
	}

	/**
	 * The same three cases as appendKoSuffix without the leading 'n': "een", "zt" or "eet".
	 */
	private StringBuffer appendLleSuffix(
		StringBuffer stem,
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		if (mode == MODE_20) {
			return appendMapped(stem, "een");
		} else if (is_plural) {
			return appendMapped(stem, "zt");
		} else {
			return appendMapped(stem, "eet");
		}
	}

	/**
	 * Handles modes 6 to 19 with 'm' and 'v' endings. Modes 11, 14, 17 and 18, and any mode
	 * outside that range, return null. Words ending in "seistä" get literal 'a' endings instead of
	 * the harmony vowel. Example: MODE_7 with vowel 'ä' adds "mään", but "maan" after a word
	 * ending in "seistä".
	 */
	private StringBuffer appendNumberSuffix(StringBuffer stem, int mode) {
		if (mode == MODE_6) {
			if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "van");
			else
			return appendMapped(stem, "vxn");
		}

		else if (mode == MODE_7) {
			if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "maan");
			else
			return appendMapped(stem, "mxxn");
		} else if (mode == MODE_8) {
			// MODE_8, MODE_10 and MODE_19 have no "seistä" test, and the MODE_8 and MODE_10
			// endings hold no vowel marker at all.
			return appendMapped(stem, "minen");
		} else if (mode == MODE_9) {
			if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "malla");
			else
			return appendMapped(stem, "mxllx");
		} else if (mode == MODE_10) {
			return appendMapped(stem, "en");
		} else if (mode == MODE_12) {
			if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "massa");
			else
			return appendMapped(stem, "mxssx");
		} else if (mode == MODE_13) {
						if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "matta");
			else
			return appendMapped(stem, "mxttx");
		} else if (mode == MODE_15) {
			if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "ma");
			else
			return appendMapped(stem, "mx");
		} else if (mode == MODE_16) {
			if(endsWithIgnoreCase(word,"seist\u00e4"))
			return appendMapped(stem, "va");
			else
			return appendMapped(stem, "vx");
		} else if (mode == MODE_19) {
			return appendMapped(stem, "essx");
		}
		return null;
	}
	/**
	 * Builds forms from the fixed stem "kymmen" with no lexicon lookup. Modes 1 to 10 each add a
	 * fixed ending, and any other mode returns "kymmentä". These endings hold no marker letters,
	 * so vowel_char has no effect on them.
	 */
	private StringBuffer appendKymmenta(int mode, boolean is_plural) {
	      StringBuffer buff = new StringBuffer("kymmen");
	      if (mode==MODE_1)
	        return appendMapped(buff,"en");
	      if (mode==MODE_2)
	        return appendMapped(buff, "t\u00e4");
	      if (mode==MODE_3)
	        return appendMapped(buff, "en\u00e4");
	      if (mode==MODE_4)
	        return appendMapped(buff,"een");
	      if (mode==MODE_5)
	        return appendMapped(buff,"elle");
	      if (mode==MODE_6)
	        return appendMapped(buff,"ell\u00e4");
	      if (mode==MODE_7)
	        return appendMapped(buff,"est\u00e4");
	      if (mode==MODE_8)
	        return appendMapped(buff,"ess\u00e4");
	      if (mode==MODE_9)
	        return appendMapped(buff,"eksi");
	      if (mode==MODE_10)
	        return appendMapped(buff,"elt\u00e4");
	      return new StringBuffer("kymment\u00e4");
	}
	
		/**
		 * Same scheme on the fixed stem "tuha", with every ending written with 'a'. Modes outside
		 * 1 to 10 return "tuhatta".
		 */
		private StringBuffer appendTuhatta(int mode, boolean is_plural) {
		StringBuffer buff = new StringBuffer("tuha");
		if (mode == MODE_1)
			return appendMapped(buff, "nnen");
		if (mode == MODE_2)
			return appendMapped(buff, "tta");
		if (mode == MODE_3)
			return appendMapped(buff, "ntena");
		if (mode == MODE_4)
			return appendMapped(buff, "nteen");
		if (mode == MODE_5)
			return appendMapped(buff, "nnelle");
		if (mode == MODE_6)
			return appendMapped(buff, "nnella");
		if (mode == MODE_7)
			return appendMapped(buff, "nnesta");
		if (mode == MODE_8)
			return appendMapped(buff, "nnessa");
		if (mode == MODE_9)
			return appendMapped(buff, "nneksi");
		if (mode == MODE_10)
			return appendMapped(buff, "nnelta");
		return new StringBuffer("tuhatta");
	}

	/**
	 * Builds forms from the word written as is, with a colon before the ending. For "%", a few
	 * fixed words and digit-initial words, the vowel is set here rather than taken from the
	 * constructor, and the new value stays in vowel_char. Only MODE_2 and MODE_4 look at the shape
	 * of the word; the other modes 1 to 10 add fixed endings, and any other mode gives null.
	 */
	private StringBuffer appendPercentForm(int mode, boolean is_plural) {
		StringBuffer buff = new StringBuffer(word);
		// ch is the lowercase first character and drives the MODE_2 and MODE_4 letter tests;
		// first_char itself keeps its case.
		char ch = Character.toLowerCase(first_char);
		// An exact match on "%" defines only MODE_4, MODE_5, MODE_7 and MODE_8, all with 'a'
		// endings. For example, MODE_8 gives "%:ssa".
		if(word.equals("%")) {
			vowel_char = 'a';
			if(mode == MODE_5)
				return appendMapped(buff,":lle");
			else if(mode == MODE_7)
				return appendMapped(buff,":stx");
			else if(mode == MODE_8)
				return appendMapped(buff,":ssx");
			else if(mode == MODE_4)
				return appendMapped(buff,":iin");
			else
			return null;
		}
		// These three words force 'a' and then continue through the general rules below; they also
		// have fixed MODE_4 endings there.
		if(word.equals("US") || word.equals("UK") || word.equalsIgnoreCase("YK"))
			vowel_char = 'a';
		// For a word starting with a digit, the vowel starts as 'a' and switches to 'ä' based on
		// parent.lastLetter and parent.lastTwo. Example: lastLetter "5" with lastTwo "25" gives 'ä', but lastLetter "5"
		// with lastTwo "15" stays 'a'.
		if(Character.isDigit(first_char)) {
			vowel_char = 'a';
			if(parent.lastLetter.equals("1") ||
				parent.lastLetter.equals("5") ||
				parent.lastLetter.equals("7") ||
				parent.lastLetter.equals("9"))
					{
			if(!parent.lastTwo.equals("11") &&!parent.lastTwo.equals("15")
			&& !parent.lastTwo.equals("17") && !parent.lastTwo.equals("19"))				vowel_char = '\u00e4';
			}
			// A trailing "0" also gives 'ä', unless the word is "0" itself or lastTwo is "00".
			if(parent.lastLetter.equals("0") &&	!word.equals("0") && !parent.lastTwo.equals("00"))
				vowel_char = '\u00e4';
		}
		// MODE_1 adds ":n" for every word that reaches this point.
		if(mode == MODE_1)
			return appendMapped(buff,":n");
			else if(mode == MODE_2) {
		      // MODE_2 first checks a lowercase first letter among f, l, m, n, r, s and x. With
		      // vowel 'a' and more than two characters it adds ":ia"; otherwise it adds two
		      // vowels, e.g. ":ää" for a two-letter word with vowel 'ä'.
		      if (ch=='f'|| ch=='l'|| ch=='m'|| ch=='n'|| ch=='r'|| ch=='s'|| ch=='x') {
		        if (vowel_char=='a' && word.length()>2)
		        	return appendMapped(buff,":ia");
		        else
		        	return appendMapped(buff,":xx");
		      }
		      // A consonant-initial word longer than three characters, and not ending in "show",
		      // gets ":ix" as soon as the backward scan finds any vowel. A word with no vowel, or
		      // one failing the other tests, gets ":tx".
		      if (isConsonant(first_char) && word.length()>3) {
		        if (!endsWithIgnoreCase(word,"show")) {
		          for (int i=word.length()-1; i>=0; i--) {
		            if (isVowel(word.charAt(i)))
		              return appendMapped(buff, ":ix");
		          }
		        }
		      }
		      return appendMapped(buff,":tx");
	}
	
		else if(mode == MODE_3)
			return appendMapped(buff,":nx");
			else if(mode == MODE_4) {
				 // MODE_4 first matches a list of fixed words, some exactly and some ignoring
				 // case, each with its own ending.
				 if (word.equals("US"))
				     return appendMapped(buff, ":aan");
				    else
				    if (word.equals("USA"))
				      return appendMapped(buff, ":an");
				    else
				    if (word.equalsIgnoreCase("show")||word.endsWith("show")||word.equalsIgnoreCase("eu"))
				      return appendMapped(buff, ":hun");
				    else
				    if (word.equals("EUR"))
				      return appendMapped(buff,":oon");
				    else
				    if (word.equalsIgnoreCase("YK"))
				      return appendMapped(buff,":hon");
				    else
				    if (word.equalsIgnoreCase("UK"))
				      return appendMapped(buff,":hon");
				    else
				    if (word.equals("NATO"))
				      return appendMapped(buff,":on");
				    else
				    if (word.equals("WTO"))
				      return appendMapped(buff,":hon");
				    else
				    if (Character.isDigit(first_char)) {
				      // For digit-initial words, the single word "0" gets ":aan", lastLetter "7"
				      // or "9" gives ":ään", and any other digit ending gets ":een". None of these
				      // endings uses vowel_char.
				      if (first_char=='0' && word.equals("0"))
				        return appendMapped(buff,":aan");
				      else
				      if (parent.lastLetter.equals("7") ||
				          parent.lastLetter.equals("9"))
				        return appendMapped(buff,":\u00e4\u00e4n");
				      else
				        return appendMapped(buff,":een");
				    }
				    // The remaining words take their ending from the lowercase first letter. a, i,
				    // o and y give "h", that vowel and "n"; the f-to-x letter set gives ":ään";
				    // all other letters give ":hen".
				    if (ch=='a')
					      return appendMapped(buff,":han");
					    else
					    if (ch=='i') {
					      // A parent.lastTwo of "II" (any case) switches an i-initial word from
					      // ":hin" to ":een".
					      if (parent.lastTwo.equalsIgnoreCase("II"))
					        return appendMapped(buff, ":een");
					      else
					        return appendMapped(buff, ":hin");
					    }
					    else
					    if (ch=='o')
					      return appendMapped(buff, ":hon");
					    else
					    if (ch=='y')
					      return appendMapped(buff, ":hyn");
					      else
					        if (ch=='f'|| ch=='l'|| ch=='m'|| ch=='n'|| ch=='r'|| ch=='s'|| ch=='x') 
					          return appendMapped(buff,":\u00e4\u00e4n");
							    else
					        return appendMapped(buff, ":hen");
			
	}
	 else if(mode == MODE_5) 
		return appendMapped(buff,":lle");
	 else if(mode == MODE_6) 
		return appendMapped(buff,":llx");
	 else if(mode == MODE_7) 
		return appendMapped(buff,":stx");
	 else if(mode == MODE_8) 
		return appendMapped(buff,":ssx");
	 else if(mode == MODE_9) 
		return appendMapped(buff,":ksi");
	 else if(mode == MODE_10)
		return appendMapped(buff,":ltx");
	// Mode 0 and modes above MODE_10 end here with null.
	return null;
	}

	/**
	 * Handles code 1, and part of code 2 by delegation. A singular word shorter than three
	 * characters returns null before any rule. TYPE_31 and TYPE_32, used as mode values, build
	 * "mpi" and "in" forms on the stem found under the null key. Plural MODE_4 adds the word's
	 * first character and then 'n' through "qn", so first character 'p' adds "pn". Other modes go
	 * to appendCaseSuffix, on the bare stem in the plural and on the stem plus 'i' in the
	 * singular.
	 */
	private StringBuffer appendNumberOne(int mode, boolean is_plural) {
		if (!is_plural && word.length() < 3)
			return null;
		// These checks come after the length test, so a short singular word never gets the TYPE_31
		// or TYPE_32 form.
		if (mode == TYPE_31) {
			return appendMapped(toBufferMarked(null, hasResult), "mpi");
		} else if (mode == TYPE_32)
			return appendMapped(toBufferMarked(null, hasResult), "in");

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "qn");
			return appendCaseSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural);
		} else {
			// The mode 0 check comes before the negative branch, so negative has no effect on mode
			// 0.
			if (mode == 0) {
				return appendMapped(
					toBufferMarked(null, hasResult),
					"t");
			}
			// With negative set, MODE_1 and MODE_2 use the stem plus 'i' with "den" and "tx", in
			// place of the "jen" and "jx" forms below.
			if (negative) {
				if (mode == MODE_1)
					return appendMapped(
						toBuffer((String) null).append(
							'i'),
						"den");
				else if (mode == MODE_2)
					return appendMapped(
						toBuffer((String) null).append(
							'i'),
						"tx");
			}
			if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "jen");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "jx");
			else if (mode == MODE_3)
				return appendMapped(
					toBuffer((String) null).append('i'),
					"nx");
			else if (mode == MODE_4)
				return appendMapped(
					toBuffer((String) null).append('i'),
					"hin");
		}
		// Singular modes past MODE_4 take the marked stem plus 'i' and a case ending; MODE_8 with
		// vowel 'a' adds "issa".
		return appendCaseSuffix(
			toBufferMarked(null, hasResult).append('i'),
			mode,
			is_plural);
	}

	/**
	 * In the singular, only class "n" with negative uses the i-stem forms here, and parent.variant
	 * 3 turns its MODE_1 into "tten". For other words, MODE_1 and MODE_2 return the "jen" and "jx"
	 * forms even when negative is set, before appendNumberOne could apply its own negative rule.
	 * Everything else, the length check included, is left to appendNumberOne.
	 */
	private StringBuffer appendNumberTwo(int mode, boolean is_plural) {

		if (!is_plural) {
			if (negative && stem_class.equals("n")) {
				if (parent.variant == 3 && mode == MODE_1)
					return appendMapped(
						toBufferMarked(null, hasResult).append('i'),
						"tten");
				if (mode == MODE_1)
					return appendMapped(
						toBufferMarked(null, hasResult).append('i'),
						"den");
				else if (mode == MODE_2)
					return appendMapped(
						toBufferMarked(null, hasResult).append('i'),
						"tx");
				else if (mode == MODE_4)
					return appendMapped(
						toBufferMarked(null, hasResult).append('i'),
						"hin");
			}
			if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "jen");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "jx");
		}
		return appendNumberOne(mode, is_plural);
	}

	/**
	 * Class "a" words get TYPE_31 and TYPE_32 forms on the plain stem. Plural MODE_2 adds "tx" and
	 * plural MODE_4 adds the first character plus 'n'. The singular builds MODE_1, MODE_2 and
	 * MODE_4 on the stem plus 'i' with "den", "tx" and "hin".
	 */
	private StringBuffer appendNumberThree(int mode, boolean is_plural) {
		if (stem_class.equals("a")) {
			if (mode == TYPE_31)
				return appendMapped(toBuffer((String) null), "mpi");
			else if (mode == TYPE_32)
				return appendMapped(toBuffer((String) null), "in");
		}
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "qn");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer((String) null), "t");
			} else if (mode == MODE_1)
				return appendMapped(toBuffer((String) null).append('i'), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null).append('i'), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null).append('i'), "hin");
		}
		return appendCaseSuffix(
			toBuffer((String) null).append('i'),
			mode,
			is_plural);
	}

	/**
	 * TYPE_31 and TYPE_32 look up the "m" and "i" keys for every word, with no class test. The 't'
	 * branch and the branch for other words add the same endings but differ in which lookups are
	 * marked. For other words, negative without emphatic changes MODE_2 from "jx" to "itx".
	 */
	private StringBuffer appendNumberFour(int mode, boolean is_plural) {

		if (mode == TYPE_31) {
			return appendMapped(toBufferMarked("m", hasResult), "pi");
		} else if (mode == TYPE_32)
			return appendMapped(toBufferMarked("i", hasResult), "n");
		// Reassigning the parameter affects only this call. A word starting with lowercase 't'
		// never reaches the plural rules, while an uppercase 'T' does.
		if (first_char == 't')
			is_plural = false;
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "in");

			return appendCaseSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural);
		} else {
			if (first_char == 't') {
				if (mode == 0)
					return appendMapped(toBuffer((String) null), "t");
				else if (mode == MODE_1)
					return appendMapped(
						toBufferMarked(null, hasResult),
						"en");
				else if (mode == MODE_2)
					return appendMapped(
						toBufferMarked("e", hasResult),
						"jx");
				else if (mode == MODE_3)
					return appendMapped(
						toBufferMarked("e", hasResult).append('i'),
						"nx");
				else if (mode == MODE_4)
					return appendMapped(
						toBufferMarked("e", hasResult).append('i'),
						"hin");
				return appendCaseSuffix(
					toBuffer("e").append('i'),
					mode,
					is_plural);
			} else if (mode == 0)
				return appendMapped(
					toBufferMarked(null, hasResult),
					"t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "en");
			else if (mode == MODE_2) {
				if (negative && !emphatic) 
					return appendMapped(toBuffer("e"), "itx");
				else
				return appendMapped(toBuffer("e"), "jx");
			} else if (mode == MODE_3)
				return appendMapped(
					toBuffer("e").append('i'),
					"nx");
			else if (mode == MODE_4)
				return appendMapped(
					toBuffer("e").append('i'),
					"hin");
			return appendCaseSuffix(
				toBufferMarked("e", hasResult).append('i'),
				mode,
				is_plural);
		}
	}

	/**
	 * Plural calls go straight to appendNumberFour. In the singular with negative, parent.variant
	 * 3 gives the "e" key plus 'i' and "tten" for MODE_1, plain MODE_1 adds "en" to the bare stem,
	 * and without emphatic MODE_2 adds "jx" to the "e" key. Otherwise MODE_1 and MODE_2 add "den"
	 * and "tx" after the "e" key plus 'i', and all else falls back to appendNumberFour.
	 */
	private StringBuffer appendNumberFive(int mode, boolean is_plural) {
		if (is_plural)
			return appendNumberFour(mode, is_plural);
		if (negative) {
				if (parent.variant == 3 && mode == MODE_1)
					return appendMapped(toBuffer("e").append('i'), "tten");
				if (mode == MODE_1)
					return appendMapped(toBuffer((String) null), "en");
			else if(!emphatic)	if (mode == MODE_2)
				return appendMapped(toBuffer("e"), "jx");
		}
		if (mode == MODE_1)
			return appendMapped(toBuffer("e").append('i'), "den");
		else if (mode == MODE_2)
			return appendMapped(
				toBuffer("e").append('i'),
				"tx");

		return appendNumberFour(mode, is_plural);
	}
	/**
	 * Only plural MODE_4 to MODE_8 have forms, all on the "e" key with 'l' endings written with
	 * 'ä' directly; MODE_4 and MODE_5 both add "lle". Every singular call and every other mode
	 * returns null. appendNumberEight sends the word "keski" here.
	 */
	private StringBuffer appendNumberSix(int mode, boolean is_plural) {
	      if (is_plural) {
	        if (mode == MODE_4)
	          return appendMapped(toBuffer("e"), "lle");
	        else
	        if (mode == MODE_5)
	          return appendMapped(toBuffer("e"), "lle");
	        else
	        if (mode == MODE_6)
	          return appendMapped(toBuffer("e"), "ll\u00e4");
	        else
	        if (mode == MODE_7)
	          return appendMapped(toBuffer("e"), "lt\u00e4");
	        else
	        if (mode == MODE_8)
	          return appendMapped(toBuffer("e"), "ll\u00e4");
	      }
	      return null;
	}
	/**
	 * Plural forms use the stem plus 'i'. The singular uses 'i' for mode 0 and MODE_1, and the
	 * stem plus 'e' for the rest, followed by 'i' from MODE_3 onward.
	 */
	private StringBuffer appendNumberSeven(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_4)
				return appendMapped(
					toBuffer((String) null).append('i'),
					"in");

			return appendCaseSuffix(
				toBuffer((String) null).append('i'),
				mode,
				is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(
					toBuffer((String) null).append('i'),
					"t");
			} else if (mode == MODE_1)
				return appendMapped(
					toBuffer((String) null).append('i'),
					"en");
			else if (mode == MODE_2)
				return appendMapped(
					toBuffer((String) null).append('e'),
					"jx");
			else if (mode == MODE_3)
				return appendMapped(
					toBuffer((String) null).append('e').append('i'),
					"nx");
			else if (mode == MODE_4)
				return appendMapped(
					toBuffer((String) null).append('e').append('i'),
					"hin");
			return appendCaseSuffix(
				toBuffer((String) null).append('e').append('i'),
				mode,
				is_plural);
		}
	}

	/**
	 * Plural forms use the "e" key, and singular MODE_1 to MODE_4 use the stem under the null key.
	 * For the remaining singular modes the instance-wide hasResult decides the rule. When it is
	 * set, mode 0 uses the marked "e" stem (with "kaikki" giving null) and other modes the marked
	 * "i" stem. When it is clear, mode 0 uses the plain "e" key and other modes the bare stem.
	 */
	private StringBuffer appendNumberEight(int mode, boolean is_plural) {
		if (word.equalsIgnoreCase("keski")) 
			return appendNumberSix(mode, is_plural);
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("e"), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("e"), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("e"), "en");
			return appendCaseSuffix(toBufferMarked("e", hasResult), mode, is_plural);
		} else {
			if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "en");
			else if (mode == MODE_2) {
				return appendMapped(toBuffer((String) null), "x");
			} else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "in");

			// hasResult is the instance flag set in the constructor, not a property of any lookup
			// made here.
			if (hasResult) {
				if (mode == 0) {
					if(word.equalsIgnoreCase("kaikki"))return null;
						return appendMapped(toBufferMarked("e", hasResult), "t");
			} 
					return appendCaseSuffix(
						toBufferMarked("i", hasResult),
					mode,
					is_plural);
			}

			if (mode == 0) {
					return appendMapped(toBuffer("e"), "t");
					}
				return appendCaseSuffix(
					toBuffer((String) null),
					mode,
					is_plural);
			
		}
	}

	private StringBuffer appendNumberNine(int mode, boolean is_plural) {

		 // When parent.prefix is "kymmentä" or parent.compound is set, the plural is forced
		 // and mode 0 returns the word unchanged. Eleven, Sixteen, ThirtyTwo, Forty, FiftyOne and
		 // SixtyTwo use the same rule.
		 if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
   		is_plural = true;
   		if (mode==0)
   	        return new StringBuffer(word);
	}
		     // The word "kolme" always takes the plural rules; its mode 0 therefore reaches
		     // appendCaseSuffix, which returns null for mode 0.
		     if(word.equalsIgnoreCase("kolme"))
		    	 is_plural = true;

		if (is_plural) {
			// Plural MODE_2 adds "tx" to words ending in "cookie" or "ie" and only the vowel to
			// other words.
			if (mode == MODE_2) {
				if(endsWithIgnoreCase(word,"cookie"))
					return appendMapped(toBuffer((String) null), "tx");
				else if(endsWithIgnoreCase(word,"ie"))
						return appendMapped(toBuffer((String) null), "tx");
	        else
					return appendMapped(toBuffer((String) null), "x");
				}
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "en");
			return appendCaseSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural);
		} else {
			// These singular forms match appendNumberOne's forms without negative, but with no
			// length check: "jen" and "jx" for MODE_1 and MODE_2, the stem plus 'i' for MODE_3 and
			// MODE_4, and case endings on the marked stem plus 'i' for the rest.
			if (mode == 0)
				return appendMapped(
					toBufferMarked(null, hasResult),
					"t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "jen");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "jx");
			else if (mode == MODE_3)
				return appendMapped(
					toBuffer((String) null).append('i'),
					"nx");
			else if (mode == MODE_4)
				return appendMapped(
					toBuffer((String) null).append('i'),
					"hin");
			return appendCaseSuffix(
				toBufferMarked(null, hasResult).append('i'),
				mode,
				is_plural);
		}
	}

	/**
	 * The endings added directly here use literal 'a', not the vowel marker. Words ending in
	 * "parka" skip the TYPE_31 and TYPE_32 rules; those modes then reach appendCaseSuffix, which
	 * has no branch for them, so the result is null. TYPE_32 returns the marked "n" stem with
	 * nothing added.
	 */
	private StringBuffer appendNumberTen(int mode, boolean is_plural) {
		if (!is_plural && word.length() < 3)
			return null;
		if (!endsWithIgnoreCase(word, "parka")) {
			if (mode == TYPE_31)
				return appendMapped(toBuffer("m"), "pi");
			else if (mode == TYPE_32)
				return toBufferMarked("n", hasResult);
		}
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "a");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "na");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "an");
			return appendCaseSuffix(toBufferMarked(null, hasResult), mode, is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBufferMarked(null, hasResult), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer("j"), "en");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("j"), "a");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("i"), "na");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "hin");
			return appendCaseSuffix(toBufferMarked("i", hasResult), mode, is_plural);
		}
	}

	/**
	 * "pitkä" gets fixed words for TYPE_31 and TYPE_32, with negative choosing "pitempi" over
	 * "pidempi". Plural MODE_4 adds the vowel and 'n'. Singular MODE_1 to MODE_4 use the "i" key.
	 * Words ending in "uhka", and with negative also those ending in "ruoka", take other stems in
	 * the plural, in mode 0 and in the singular case forms.
	 */
	private StringBuffer appendNumberEleven(int mode, boolean is_plural) {
		if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
    		is_plural = true;
    		if (mode==0)
    	        return new StringBuffer(word);
		}

		if (word.equalsIgnoreCase("pitk\u00e4")) {
			if (mode == TYPE_31) {
				if (negative)
					return new StringBuffer("pitempi");
				else
					return new StringBuffer("pidempi");
			} 
			else if (mode == TYPE_32)
				return new StringBuffer("pisin");
		}
		if (mode == TYPE_31) {
			return appendMapped(toBufferMarked("m", hasResult), "pi");
		} else if (mode == TYPE_32)
			return appendMapped(toBufferMarked("i", hasResult), "n");

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "xn");

			// With negative, the "ruoka" and "uhka" endings look up the marked "ua" key. Without
			// negative, only "uhka" changes, to the plain null-key stem.
			if (negative
				&& (endsWithIgnoreCase(word, "ruoka") || endsWithIgnoreCase(word, "uhka")))
				return appendCaseSuffix(
					toBufferMarked("ua", hasResult),
					mode,
					is_plural);
			else if (endsWithIgnoreCase(word, "uhka"))
				return appendCaseSuffix(toBuffer((String) null), mode, is_plural);

			return appendCaseSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural);
		} else {
			if (mode == 0) {
				if (negative
					&& (endsWithIgnoreCase(word, "ruoka") || endsWithIgnoreCase(word, "uhka")))
					return appendMapped(
						toBufferMarked("ua", hasResult),
						"t");
				else if (endsWithIgnoreCase(word, "uhka"))
					return appendMapped(
						toBuffer((String) null),
						"t");
				else
					return appendMapped(
						toBufferMarked(null, hasResult),
						"t");
			} else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "en");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("i"), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "in");

			if (negative
				&& (endsWithIgnoreCase(word, "ruoka") || endsWithIgnoreCase(word, "uhka")))
				return appendCaseSuffix(
					toBufferMarked("ui", hasResult),
					mode,
					is_plural);
			else if (endsWithIgnoreCase(word, "uhka"))
				return appendCaseSuffix(
					toBuffer("i"),
					mode,
					is_plural);
			return appendCaseSuffix(
				toBufferMarked("i", hasResult),
				mode,
				is_plural);
		}
	}

	/**
	 * Sends plural calls, class "a" words and words whose parent.lastThree is "ärä" or "älä" (any
	 * case) to appendNumberEleven. The rest add "t" to the bare stem for mode 0 and use the "i"
	 * key with "den", "tx" and "hin" for MODE_1, MODE_2 and MODE_4.
	 */
	private StringBuffer appendNumberTwelve(int mode, boolean is_plural) {

		if (is_plural)
			return appendNumberEleven(mode, is_plural);
		if (stem_class.equals("a"))
			return appendNumberEleven(mode, is_plural);
		if (parent.lastThree.equalsIgnoreCase("\u00e4r\u00e4") || parent.lastThree.equalsIgnoreCase("\u00e4l\u00e4"))
			return appendNumberEleven(mode, is_plural);
		else {
			if (mode == 0)
				return appendMapped(toBuffer((String) null), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "hin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
		}
	}

	/**
	 * Class "a" words get TYPE_31 and TYPE_32 forms unless they end in "oleva"; only words longer
	 * than five characters are tested for that ending. All other calls use the bare stem in the
	 * plural and the "i" key in the singular.
	 */
	private StringBuffer appendNumberThirteen(int mode, boolean is_plural) {
		if (stem_class.equals("a")) {
			boolean plural = false;
			if (word.length() > 5)
				if (word.substring(word.length() - 5).equalsIgnoreCase("oleva"))
					plural = true;
			if (!plural) {
				if (mode == TYPE_31)
					return appendMapped(toBuffer((String) null), "mpi");
				else if (mode == TYPE_32)
					return appendMapped(toBuffer("i"), "n");

			}
		}
		if (is_plural)
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		else if (mode == 0)
			return appendMapped(toBuffer((String) null), "t");
		return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}

	/**
	 * Plural forms take the bare stem and a case ending. Singular mode 0 adds "t", and MODE_1 adds
	 * "tten" when negative and "den" otherwise, both after the "i" key.
	 */
	private StringBuffer appendNumberFourteen(int mode, boolean is_plural) {

		if (is_plural)
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		if (mode == 0)
			return appendMapped(toBuffer((String) null), "t");
		else if (negative && mode == MODE_1)
			return appendMapped(toBuffer("i"), "tten");
		else if (mode == MODE_1)
			return appendMapped(toBuffer("i"), "den");
		else if (mode == MODE_2)
			return appendMapped(toBuffer("i"), "tx");
		else if (mode == MODE_4)
			return appendMapped(toBuffer("i"), "hin");
		return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}

	/**
	 * Returns true for class "n" words ending in "nakka", or for any word whose parent.lastThree
	 * or parent.lastFour matches one of the listed endings, compared without case.
	 * appendNumberFifteen uses the result to prefer the j-stem in MODE_1 and MODE_2.
	 */
	private boolean isNakka() {
		if (stem_class.equals("n"))
			if (endsWithIgnoreCase(word, "nakka"))
				return true;
		if (parent.lastThree.equalsIgnoreCase("tta")
			|| parent.lastFour.equalsIgnoreCase("iina")
			|| parent.lastFour.equalsIgnoreCase("iska")
			|| parent.lastThree.equalsIgnoreCase("sta")
			|| parent.lastThree.equalsIgnoreCase("nta")
			|| parent.lastFour.equalsIgnoreCase("int\u00e4")
			|| parent.lastFour.equalsIgnoreCase("ynt\u00e4")
			|| parent.lastFour.equalsIgnoreCase("\u00e4nt\u00e4")
			|| parent.lastFour.equalsIgnoreCase("\u00f6nt\u00e4"))
			return true;
		return false;
	}

	/**
	 * The j and i keys are "oj" and "oi", or "öj" and "öi" when vowel_char is 'ä'; they hold no
	 * 'x', so they are matched as written. Class "a" words get TYPE_31 and TYPE_32 forms on marked
	 * lookups. In the singular with negative, class "n" words use the j-stem for MODE_1 and MODE_2
	 * and the i-stem for MODE_4.
	 */
	private StringBuffer appendNumberFifteen(int mode, boolean is_plural) {
		if (!is_plural && word.length() < 3)
			return null;
		String jstring = "oj", istring = "oi";
		if (vowel_char == '\u00e4') {
			istring = "\u00f6i";
			jstring = "\u00f6j";
		}
		if (stem_class.equals("a")) {
			if (mode == TYPE_31) {
				return appendMapped(
					toBufferMarked(null, hasResult),
					"mpi");
			} else if (mode == TYPE_32) {
				return appendMapped(
					toBufferMarked("i", hasResult),
					"n");
			}
		}

		StringBuffer buff = null;
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "xn");
			return appendCaseSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(
					toBufferMarked(null, hasResult),
					"t");
			} else if (negative && stem_class.equals("n")) {
				if (mode == MODE_1)
					return appendMapped(toBuffer(jstring), "en");
				else if (mode == MODE_2)
					return appendMapped(toBuffer(jstring), "x");
				else if (mode == MODE_4)
					return appendMapped(
						toBufferMarked(istring, hasResult),
						"hin");
			}
			if (mode == MODE_1) {
				// A word accepted by isNakka tries the j-stem first. If that lookup fails, MODE_1
				// continues with the marked i-stem and "den", and falls back to the j-stem with
				// "en" when the i-stem is missing.
				if (isNakka() == true) {
					buff = toBuffer(jstring);
					if (buff != null)
						return appendMapped(buff, "en");
				}
				buff =
					toBufferMarked(istring, hasResult);
				if (buff != null)
					return appendMapped(buff, "den");
				else {
					buff = toBuffer(jstring);
					if (buff != null)
						return appendMapped(buff, "en");
				}
			} else if (mode == MODE_2) {
				// In MODE_2, a nakka word whose j-stem exists adds the vowel. Otherwise the marked
				// i-stem gets "tx", and a missing i-stem gives null.
				if (isNakka() == true) {
					buff = toBuffer("j");
					buff = toBuffer(jstring);
					if (buff != null)
						return appendMapped(buff, "x");
				}
				buff = toBufferMarked(istring, hasResult);
				return appendMapped(buff, "tx");
			} else if (mode == MODE_3) {
				return appendMapped(
					toBuffer(istring),
					"nx");
			} else if (mode == MODE_4)
				return appendMapped(
					toBuffer(istring),
					"hin");
			return appendCaseSuffix(
				toBufferMarked(istring, hasResult),
				mode,
				is_plural);
		}
	}

	/**
	 * Plural forms use the bare stem and singular forms the "i" key; singular mode 0 adds "t" to
	 * the bare stem.
	 */
	private StringBuffer appendNumberSixteen(int mode, boolean is_plural) {
		 if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
     		is_plural = true;
     		if (mode==0)
         	return new StringBuffer(word);
		}
		if (is_plural) {
			return appendCaseSuffix(
				toBuffer((String) null),
				mode,
				is_plural);
		} else if (mode == 0)
			return appendMapped(toBuffer((String) null), "t");
		return appendCaseSuffix(
			toBuffer("i"),
			mode,
			is_plural);

	}

	/**
	 * Splits by number only: plural calls go to appendNumberEleven and singular calls to
	 * appendNumberTwelve, which may itself hand the call back to appendNumberEleven.
	 */
	private StringBuffer appendNumberSeventeen(int mode, boolean is_plural) {
		if (is_plural) {
			return appendNumberEleven(mode, is_plural);
		} else
			return appendNumberTwelve(mode, is_plural);
	}
	/**
	 * Produces the same forms as code 17.
	 */
	private StringBuffer appendNumberEighteen(int mode, boolean is_plural)
		{
			return appendNumberSeventeen(mode, is_plural);
		}
/**
 * Plural endings are written with literal 'a' rather than the vowel marker, and with negative,
 * plural MODE_2 adds "ta" instead of "a". Singular forms use the "i" key with "den", "tx" and
 * "hin".
 */
private StringBuffer appendNumberNineteen(int mode, boolean is_plural) {
		if (is_plural) {
			if (negative && mode == MODE_2)
				return appendMapped(toBuffer((String) null), "ta");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "a");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null), "na");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "an");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		}
		if (mode == 0)
			return appendMapped(toBuffer((String) null), "t");
		else if (mode == MODE_1)
			return appendMapped(toBuffer("i"), "den");
		else if (mode == MODE_1)
			return appendMapped(toBuffer("i"), "den");
		else if (mode == MODE_2)
			return appendMapped(toBuffer("i"), "tx");
		else if (mode == MODE_4)
			return appendMapped(toBuffer("i"), "hin");
		return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}

	/**
	 * TYPE_31 and TYPE_32 apply to every word here, while appendNumberTwentyThree applies them
	 * only to class "a". Plural MODE_2 and MODE_4 are settled here; everything else goes to
	 * appendNumberTwentyThree and on to appendNumberTwentyEight.
	 */
	private StringBuffer appendNumberTwentyOne(int mode, boolean is_plural) {

		if (mode == TYPE_31) {
			return appendMapped(toBuffer((String) null), "mpi");
			}
		else if (mode == TYPE_32)
			return appendMapped(toBuffer("i"), "n");
		if (is_plural) {
			if (negative && mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "x");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "xn");
		}
		return appendNumberTwentyThree(mode, is_plural);
}

	/**
	 * For class "a", mode 31 returns the word unchanged and mode 33 builds the vowel plus "ksi" on
	 * the "m" stem, which already ends in "mm".
	 */
	private StringBuffer appendNumberTwentyTwo(int mode, boolean is_plural) {
		if (stem_class.equals("a")) {
			if (mode == TYPE_31) {
				return new StringBuffer(word);
			} else if (mode == TYPE_33)
				return appendMapped(toBuffer("m"), "xksi");
		}
		// "molempi" always uses the singular rules below.
		if (word.equalsIgnoreCase("molempi"))
			is_plural = false;
		// Plural MODE_2 to MODE_4 write the bare stem, then vowel_char, then the suffix, so with
		// 'a' MODE_4 adds "aan".
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null).append(vowel_char), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer((String) null).append(vowel_char), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null).append(vowel_char), "xn");
			// Other plural modes use the "m" key plus the vowel before a case ending.
			return appendCaseSuffix(toBuffer("m").append(vowel_char), mode, is_plural);
		} else if (mode == 0)
			return appendMapped(toBuffer("m").append(vowel_char), "t");
		else if (mode == MODE_1)
			return appendMapped(toBuffer((String) null).append('i'), "en");
		else if (mode == MODE_2)
			return appendMapped(toBuffer((String) null).append('i'), "x");
		else if (mode == MODE_3)
			return appendMapped(toBuffer((String) null).append('i'), "nx");
		else if (mode == MODE_4)
			return appendMapped(toBuffer((String) null).append('i'), "in");
		return appendCaseSuffix(toBuffer("m").append('i'), mode, is_plural);
	}

	/**
	 * Any word shorter than three characters gives null, in both numbers. MODE_4 adds "seen" to
	 * the bare stem in the plural and "siin" to the "i" key in the singular; the rest is left to
	 * appendNumberTwentyEight.
	 */
	private StringBuffer appendNumberTwentyThree(int mode, boolean is_plural) {
		if (word.length() < 3)
			return null;
		if (stem_class.equals("a")) {
			if (mode == TYPE_31) {
				return appendMapped(
					toBufferMarked(null, hasResult),
					"mpi");
			} else if (mode == TYPE_32) {
				return appendMapped(
					toBufferMarked("i", hasResult),
					"n");
			}
		}
		if (is_plural) {
			if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "seen");
		} else if (mode == MODE_4) {
			return appendMapped(toBuffer("i"), "siin");
		}
		return appendNumberTwentyEight(mode, is_plural);
	}

	/**
	 * Plural MODE_2 adds "tx" and MODE_4 adds "seen" to the bare stem. Singular forms use the "i"
	 * key, with "siin" for MODE_4. Code 25 shares this method.
	 */
	private StringBuffer appendNumberTwentyFour(int mode, boolean is_plural) {

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "seen");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		} else if (mode == 0)
			return appendMapped(toBuffer((String) null), "t");
		else if (mode == MODE_1)
			return appendMapped(toBuffer("i"), "den");
		else if (mode == MODE_2)
			return appendMapped(toBuffer("i"), "tx");
		else if (mode == MODE_4)
			return appendMapped(toBuffer("i"), "siin");
		return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}

	private StringBuffer appendNumberTwentyFive(int mode, boolean is_plural) {
		return appendNumberTwentyFour(mode, is_plural);
	}

	/**
	 * Same layout as appendNumberTwentyFour, but MODE_4 ends in "hen" in the plural and in "hin"
	 * after the "i" key in the singular.
	 */
	private StringBuffer appendNumberTwentySix(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "hen");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		} else if (mode == 0)
			return appendMapped(toBuffer((String) null), "t");
		else if (mode == MODE_1)	return appendMapped(toBuffer("i"), "den");
		else if (mode == MODE_1)
			return appendMapped(toBuffer("i"), "den");
		else if (mode == MODE_2)
			return appendMapped(toBuffer("i"), "tx");
		else if (mode == MODE_4)
			return appendMapped(toBuffer("i"), "hin");
		return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}

	/**
	 * The singular uses the bare stem for every mode rather than an "i" key, so MODE_1 adds "den"
	 * straight to the stem.
	 */
	private StringBuffer appendNumberTwentySeven(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "hin");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer((String) null), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "hin");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
	}
}

	/**
	 * Lowercase 't'-initial words are forced to the singular. Plural MODE_4 adds 'h', the vowel
	 * and 'n', e.g. "han" for vowel 'a'.
	 */
	private StringBuffer appendNumberTwentyEight(int mode, boolean is_plural) {

		if (first_char == 't')
			is_plural = false;
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "hxn");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer((String) null), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "hin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
		}
	}

	/**
	 * As appendNumberTwentyEight, except that plural MODE_4 uses u or y: "hun" for vowel 'a' and
	 * "hyn" for 'ä'.
	 */
	private StringBuffer appendNumberTwentyNine(int mode, boolean is_plural) {
		if (first_char == 't')
			is_plural = false;
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "hzn");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer((String) null), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "hin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
			}
	}
	/**
	 * No 't' test here. Plural MODE_4 adds 'h', the word's first character and 'n', so a word
	 * starting with 'o' gets "hon".
	 */
	private StringBuffer appendNumberThirty(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "hqn");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer((String) null), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "hin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}
}

	/**
	 * Plural forms use the "t" key for MODE_2 and the "e" key for the rest. In the singular, mode
	 * 0 uses "e", and MODE_1 uses "t" plus "en" when negative or when the call comes from code 39
	 * with class "a". Every other singular mode takes case endings on the bare stem. Codes 35, 38
	 * and 39 also end here.
	 */
	private StringBuffer appendNumberThirtyTwo(int mode, boolean is_plural) {
		 if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
     		is_plural = true;
     		if (mode==0)
     			return new StringBuffer(word);
		 }
		if (is_plural) {
			// For words ending in "meri" or "veri", MODE_2 adds literal 'a', and their other
			// plural modes fall through to the shared MODE_4 and case rules below.
			if (endsWithIgnoreCase(word, "meri") || endsWithIgnoreCase(word, "veri")) {
				if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "a");
			} else if (mode == MODE_2)
				return appendMapped(toBuffer("t"), "x");
			if (mode == MODE_4)
				return appendMapped(toBuffer("e"), "en");
			return appendCaseSuffix(toBuffer("e"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("e"), "t");
			}
			if (negative
				&& mode == MODE_1) {
				return appendMapped(toBuffer("t"), "en");
			} else if ((inflectionType == 39
				&& stem_class.equals("a")
				&& mode == MODE_1))
				return appendMapped(toBuffer("t"), "en");
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
		}
	}

	/**
	 * Code 35 shares appendNumberThirtyTwo.
	 */
	private StringBuffer appendNumberThirtyFive(int mode, boolean is_plural) {
		return appendNumberThirtyTwo(mode, is_plural);
	}

	/**
	 * Plural forms all use the "e" key. Singular mode 0 adds "t" after "e", and the other singular
	 * modes take case endings on the bare stem.
	 */
	private StringBuffer appendNumberThirtySix(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_4)
				return appendMapped(toBuffer("e"), "en");
			return appendCaseSuffix(toBuffer("e"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("e"), "t");
			} else
				return appendCaseSuffix(toBuffer((String) null), mode, is_plural);
	}
}
	/**
	 * Class "a" words get "mpi" on the "e" key and 'n' on the bare stem; all other calls go to
	 * appendNumberThirtyTwo.
	 */
	private StringBuffer appendNumberThirtyEight(int mode, boolean is_plural) {

		if (stem_class.equals("a")) {
			if (mode == TYPE_31)
				return appendMapped(toBuffer("e"), "mpi");
			else if (mode == TYPE_32)
				return appendMapped(toBuffer((String) null), "n");
		}
		return appendNumberThirtyTwo(mode, is_plural);
	}
	/**
	 * Applies the same class "a" rules before calling appendNumberThirtyEight. Other calls reach
	 * appendNumberThirtyTwo, whose MODE_1 rule tests inflectionType 39.
	 */
	private StringBuffer appendNumberThirtyNine(int mode, boolean is_plural) {
		if (stem_class.equals("a")) {
			if (mode == TYPE_31)
				return appendMapped(toBuffer("e"), "mpi");
			else if (mode == TYPE_32)
				return appendMapped(toBuffer((String) null), "n");
		}
		return appendNumberThirtyEight(mode, is_plural);
}

	/**
	 * TYPE_31 and TYPE_32 apply to every word, on the "de" and "si" keys. Class "a" words ending
	 * in "kuusi" or "viisi" move to the plural, and so does every word when parent.prefix or
	 * parent.compound applies. Singular mode 0 adds "t" after "de", and the other singular modes
	 * use the "si" key.
	 */
	private StringBuffer appendNumberForty(int mode, boolean is_plural) {
		if (mode == TYPE_31)
			return appendMapped(toBuffer("de"), "mpi");
		else if (mode == TYPE_32)
			return appendMapped(toBuffer("si"), "n");
		if (!is_plural && stem_class.equals("a")) {
			if (endsWithIgnoreCase(word, "kuusi") || endsWithIgnoreCase(word, "viisi"))
				is_plural = true;
		}
		 if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
     		is_plural = true;
     		if (mode==0)
     			return new StringBuffer(word);
		}

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("tt"), "x");
			else if (mode == MODE_3) {
				// For "vuosi" words without negative, MODE_3 uses the "n" key with literal "na";
				// all other words use "te" and the vowel marker.
				if (endsWithIgnoreCase(word, "vuosi") && !negative)
					return appendMapped(toBuffer("n"), "na");
				else
					return appendMapped(toBuffer("te"), "nx");
			} else if (mode == MODE_4)
				return appendMapped(toBuffer("te"), "en");
			return appendCaseSuffix(toBuffer("de"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("de"), "t");
			} else
				return appendCaseSuffix(toBuffer("si"), mode, is_plural);
	}
}

	/**
	 * Words whose parent.lastThree is "rsi" use the "te" key for plural MODE_3 and MODE_4, and
	 * other words the "e" key; plural MODE_2 always uses "t". Singular mode 0 adds "t" after "e",
	 * and the other singular modes use the "i" key.
	 */
	private StringBuffer appendNumberFortyTwo(int mode, boolean is_plural) {
		if (is_plural) {
			if (parent.lastThree.equalsIgnoreCase("rsi")) {
				if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "x");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("te"), "nx");
				else if (mode == MODE_4)
					return appendMapped(toBuffer("te"), "en");
			} else {
				if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "x");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("e"), "nx");
				else if (mode == MODE_4)
					return appendMapped(toBuffer("e"), "en");
			}
			return appendCaseSuffix(toBuffer("e"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("e"), "t");
			} else
				return appendCaseSuffix(toBuffer("i"), mode, is_plural);

	}
	}

	/**
	 * Plural MODE_2 to MODE_4 use the "tt" and "te" keys, and the other plural modes use "ne". The
	 * singular uses "ne" for mode 0 and "si" for the rest.
	 */
	private StringBuffer appendNumberFortyFour(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("tt"), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("te"), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("te"), "en");
			return appendCaseSuffix(toBuffer("ne"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("ne"), "t");
			} else
				return appendCaseSuffix(toBuffer("si"), mode, is_plural);

	}
	}

	/**
	 * The keys are "st", "pse" and "psi". "st" serves plural MODE_2 and singular MODE_1, "pse" the
	 * other plural modes and singular mode 0, and "psi" the remaining singular modes.
	 */
	private StringBuffer appendNumberFortyFive(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("st"), "x");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("pse"), "en");
			return appendCaseSuffix(toBuffer("pse"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("pse"), "t");
			} else if (mode == MODE_1)
				return appendMapped(toBuffer("st"), "en");
			return appendCaseSuffix(toBuffer("psi"), mode, is_plural);

	}
	}

	/**
	 * Same layout with the keys "st", "tse" and "tsi", but with no special singular MODE_1.
	 */
	private StringBuffer appendNumberFortySeven(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("st"), "x");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("tse"), "en");
			return appendCaseSuffix(toBuffer("tse"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("tse"), "t");
			} else
				return appendCaseSuffix(toBuffer("tsi"), mode, is_plural);

	}
	}

	/**
	 * All plural forms and singular mode 0 use the "kse" key; the other singular modes use "ksi".
	 */
	private StringBuffer appendNumberFortyNine(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("kse"), "x");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("kse"), "en");
			return appendCaseSuffix(toBuffer("kse"), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("kse"), "t");
			} else
				return appendCaseSuffix(toBuffer("ksi"), mode, is_plural);

	}
	}

	/**
	 * Besides the parent prefix rule, the word "kaksi" moves to the plural for every mode except
	 * 0, so its mode 0 form is the "hd" stem plus "et". Plural forms use "ht" for MODE_2 to MODE_4
	 * and "hd" plus 'e' otherwise. The other singular modes use the "ksi" key.
	 */
	private StringBuffer appendNumberFiftyOne(int mode, boolean is_plural) {
		 if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
    		is_plural = true;
    		if (mode==0)
     			return new StringBuffer(word);
		}
		if (word.equalsIgnoreCase("kaksi") && mode != 0)
			is_plural = true;

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("ht"), "x");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("ht"), "enx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("ht"), "een");
			return appendCaseSuffix(toBuffer("hd").append('e'), mode, is_plural);
		} else {
			if (mode == 0) {
				return appendMapped(toBuffer("hd"), "et");
			} else
				return appendCaseSuffix(toBuffer("ksi"), mode, is_plural);

	}
	}
	/**
	 * Only singular MODE_2 has its own form, the "e" key plus literal "ita"; everything else is
	 * appendNumberFour's.
	 */
	private StringBuffer appendNumberFiftyTwo(int mode, boolean is_plural) {
	      if (is_plural || mode!=MODE_2)
	        return appendNumberFour(mode, is_plural);
	      return appendMapped(toBuffer("e"), "ita");
	}
	/**
	 * Plural forms take case endings on the bare stem. Singular mode 0 adds "t", and the other
	 * singular modes use the "i" key.
	 */
	private StringBuffer appendNumberFiftyThree(int mode, boolean is_plural) {
		if (is_plural) {
			return appendCaseSuffix(toBuffer((String) null), mode, is_plural);

		} else {

			if (mode == 0)
				return appendMapped(toBuffer((String) null), "t");

			else
				return appendCaseSuffix(toBuffer("i"), mode, is_plural);

	}
	}
	/**
	 * Uses the stem under the null key, marked for most forms, and adds 't', 'e' or 'i' before the
	 * ending. For example, plural MODE_2 with vowel 'ä' adds "tä". With negative, singular MODE_1
	 * adds "ten" to the plain stem.
	 */
	private StringBuffer appendNumberFiftyFour(int mode, boolean is_plural) {

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(
					toBuffer((String) null).append('t'),
					"x");
			else if (mode == MODE_4)
				return appendMapped(toBufferMarked(null, hasResult), "een");
			return appendCaseSuffix(
				toBufferMarked(null, hasResult).append('e'),
				mode,
				is_plural);
		} else {
			if (mode == 0)
				return appendMapped(
					toBufferMarked(null, hasResult).append('e'),
					"t");

			else
				if (negative && mode == MODE_1)return appendMapped(toBuffer((String) null), "ten");
			return appendCaseSuffix(
				toBufferMarked(null, hasResult).append('i'),
				mode,
				is_plural);
			}
	}
/**
 * Same forms as appendNumberFiftyFour, but every lookup here is plain, so hasResult never narrows
 * the entry chosen.
 */
private StringBuffer appendNumberFiftyFive(int mode, boolean is_plural) {

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(
					toBuffer((String) null).append('t'),
					"x");
			else if (mode == MODE_4)
				return appendMapped(toBuffer((String) null), "een");
			return appendCaseSuffix(
				toBuffer((String) null).append('e'),
				mode,
				is_plural);
		} else {
			if (mode == 0)
				return appendMapped(
					toBuffer((String) null).append('e'),
					"t");

			else
				if (negative && mode == MODE_1)return appendMapped(toBuffer((String) null), "ten");
			return appendCaseSuffix(
				toBuffer((String) null).append('i'),
				mode,
				is_plural);
	}
}

	/**
	 * TYPE_31 and TYPE_32 use the "me" and "mi" keys for every word. Plural forms use "me" except
	 * MODE_2; singular mode 0 uses "me" and the other singular modes use "mi".
	 */
	private StringBuffer appendNumberFiftySix(int mode, boolean is_plural) {

		if (mode == TYPE_31) {
			return appendMapped(toBuffer("me"), "mpi");
		} else if (mode == TYPE_32)
			return appendMapped(toBuffer("mi"), "n");

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(
					toBuffer((String) null).append('t'),
					"x");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("me"), "en");
			return appendCaseSuffix(toBuffer("me"), mode, is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBuffer("me"), "t");

			else
				if (negative && mode == MODE_1)return appendMapped(toBuffer((String) null), "ten");
			return appendCaseSuffix(toBuffer("mi"), mode, is_plural);
		}
	}

	/**
	 * The keys "a" and "i" contain no marker, so only entries whose result is exactly "a" or "i"
	 * match. Plural modes other than MODE_2 all go through appendCaseSuffix on the "a" key.
	 */
	private StringBuffer appendNumberFiftySeven(int mode, boolean is_plural) {

		if (mode == TYPE_31) {
			return appendMapped(toBuffer("a"), "mpi");
		} else if (mode == TYPE_32)
			return appendMapped(toBuffer("i"), "n");

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(
					toBuffer((String) null).append('t'),
					"x");
			else
				return appendCaseSuffix(
					toBuffer("a"),
					mode,
					is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBuffer("a"), "t");

			else
				return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}
	}

	/**
	 * Same layout as appendNumberFiftySeven with the "ä" key; plural MODE_2 adds "tx" to the bare
	 * stem.
	 */
	private StringBuffer appendNumberFiftyEight(int mode, boolean is_plural) {
		if (mode == TYPE_31) {
			return appendMapped(toBuffer("\u00e4"), "mpi");
	}
		else if (mode == TYPE_32)
			return appendMapped(toBuffer("i"), "n");

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else
				return appendCaseSuffix(
					toBuffer("\u00e4"),
					mode,
					is_plural);
	}
		else {
			if (mode == 0)
				return appendMapped(toBuffer("\u00e4"), "t");

			else
				return appendCaseSuffix(toBuffer("i"), mode, is_plural);

	}
	}

	/**
	 * Builds stems from the "i" key followed by "mm" or "mp". Example with vowel 'a': plural
	 * MODE_1 adds "mman", plural MODE_4 adds "mpaan" and singular MODE_1 adds "mpien". Other
	 * plural modes and mode 0 use "mm" plus the vowel, and the other singular modes use "mmi".
	 */
	private StringBuffer appendNumberFiftyNineForm(int mode, boolean is_plural) {

		if (is_plural) {
			if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "mmxn");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "ntx");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("i"), "mpxnx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "mpxxn");
			return appendCaseSuffix(
				toBuffer("i").append('m').append('m').append(vowel_char),
				mode,
				is_plural);
		} else {
			if (mode == 0)
				return appendMapped(
					toBuffer("i").append('m').append('m').append(vowel_char),
					"t");

			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "mpien");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "mpix");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("i"), "mpinx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "mpiin");

			return appendCaseSuffix(
				toBuffer("i").append('m').append('m').append('i'),
				mode,
				is_plural);
			}

	}
	/**
	 * Same forms as appendNumberFiftyNineForm on the "m" key instead of "i". The vowel added in
	 * the other plural modes and in mode 0 is literal 'a'.
	 */
	private StringBuffer appendNumberSixty(
			int mode,
			boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_1)
				return appendMapped(toBuffer("m"), "mxn");
			else if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("m"), "pxnx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("m"), "pxxn");
			return appendCaseSuffix(
				toBuffer("m").append('m').append('a'),
				mode,
				is_plural);
		} else {
			if (mode == 0)
				return appendMapped(
					toBuffer("m").append('m'),
					"at");
			else if (mode == MODE_1)
				return appendMapped(toBuffer("m"), "pien");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("m"), "pix");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("m"), "pinx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("m"), "piin");
			return appendCaseSuffix(
				toBuffer("m").append('m').append('i'),
				mode,
				is_plural);
	}
	}

	/**
	 * Uses the "m" key plus literal 'ä' in the plural and "ät" for mode 0; the other singular
	 * modes use "m" plus 'i'.
	 */
	private StringBuffer appendNumberSixtyTwo(
			int mode,
			boolean is_plural) {
		 if (parent.prefix.equalsIgnoreCase("kymment\u00e4") || parent.compound) {
     		is_plural = true;
     		if (mode==0)
      	        return new StringBuffer(word);
		}
		if (is_plural) {
			return appendCaseSuffix(
				toBuffer("m").append('\u00e4'),
				mode,
				is_plural);
		} else if (mode == 0)
			return appendMapped(toBuffer("m"), "\u00e4t");
		return appendCaseSuffix(
			toBuffer("m").append('i'),
			mode,
			is_plural);

	}

	/**
	 * Words shorter than five characters return null, and lowercase 't'-initial words use the
	 * singular. For class "a", TYPE_34 becomes MODE_9 and then runs the normal rules, so it ends
	 * with "ksi" after 's' plus 'e' or 'i'.
	 */
	private StringBuffer appendNumberSixtyThree(
			int mode,
			boolean is_plural) {
	      if (word.length()<5)
	        return null;
	      if (first_char=='t')
	        is_plural = false;
	      if (stem_class.equals("a")) {
	        if (mode==TYPE_31)
	          return appendMapped(toBuffer("s"), "empi");
	        else if (mode==TYPE_32)
	          return appendMapped(toBuffer("s"), "in");
	        else
	        if (mode==TYPE_34)
	          mode = MODE_9;
	      }
	      if (is_plural) {
	        if (mode==MODE_2)
	          return appendMapped(toBuffer("s").append('t'), "x");
	        else
	        if (mode==MODE_4)
	          return appendMapped(toBuffer("s").append('e'), "en");
	        return appendCaseSuffix(toBuffer("s").append('e'), mode, is_plural);
	      }
	      else
	      if (mode==0)
	        return appendMapped(toBuffer("s"), "et");
	      else
	      if (mode==MODE_1)
	        return appendMapped(toBuffer("s").append('t'), "en");
	     return appendCaseSuffix(toBuffer("s").append('i'), mode, is_plural);
	}
	/**
	 * The key is "ks", with 'e' or 'i' added after the lookup. Singular MODE_1 for words not
	 * ending in "sakset" adds "ien" to "ks" when negative and "ten" to the bare stem otherwise.
	 * Words ending in "sakset" instead get "ks", 'i' and "en" through appendCaseSuffix.
	 */
	private StringBuffer appendNumberSixtyFour(
			int mode,
			boolean is_plural) {

		if (first_char == 't')
			is_plural = false;
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("ks"), "enx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("ks"), "een");
			return appendCaseSuffix(toBuffer("ks").append('e'), mode, is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBuffer("ks"), "et");
			if (mode == MODE_1 && !endsWithIgnoreCase(word,"sakset")) {
				if(negative && mode == MODE_1)
					return appendMapped(toBuffer("ks"), "ien");
				return appendMapped(toBuffer((String) null), "ten");
			}
			return appendCaseSuffix(toBuffer("ks").append('i'), mode, is_plural);
		}
}

	/**
	 * Plural forms use the "t" key for MODE_2 to MODE_4 and "de" otherwise. Singular mode 0 uses
	 * "de", and the rest use "ks" plus 'i'.
	 */
	private StringBuffer appendNumberSixtyFive(
			int mode,
			boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("t"), "tx");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("t"), "enx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("t"), "een");
			return appendCaseSuffix(toBuffer("de"), mode, is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBuffer("de"), "t");
			return appendCaseSuffix(toBuffer("ks").append('i'), mode, is_plural);
		}
	}
	/**
	 * Words shorter than four characters return null, and lowercase 't'-initial words use the
	 * singular. The ending field is the lookup key for TYPE_31 and for most plural forms. TYPE_32
	 * uses "ei" for words ending in "raitis" and "i" otherwise. Words ending in "taivas" take 'l'
	 * endings with literal 'a' for MODE_4, MODE_7 and MODE_8 in both numbers, and their other
	 * modes fall to the general rules.
	 */
	private StringBuffer appendNumberSixtySix(
			int mode,
			boolean is_plural) {
		if (word.length() < 4)
			return null;
		if (first_char == 't')
			is_plural = false;
		if (mode == TYPE_31)
			return appendMapped(toBuffer(ending), "mpi");
		if (mode == TYPE_32) {
			if (endsWithIgnoreCase(word, "raitis"))
				return appendMapped(
					toBufferMarked("ei", hasResult),
					"n");
			return appendMapped(toBufferMarked("i", hasResult), "n");
		}
		// Plural MODE_2 adds "tx" to the bare stem before the "taivas" test, so those words share
		// it.
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (endsWithIgnoreCase(word, "taivas")) {
				if (mode == MODE_4)
					return appendMapped(toBufferMarked(ending, hasResult), "lle");
				else if (mode == MODE_7)
					return appendMapped(toBufferMarked(ending, hasResult), "lta");
				else if (mode == MODE_8)
					return appendMapped(toBufferMarked(ending, hasResult), "lla");
	}

			else if (mode == MODE_4)
				return appendMapped(toBufferMarked(ending, hasResult), "seen");
			return appendCaseSuffix(toBufferMarked(ending, hasResult), mode, is_plural);
		} else {
			// Singular mode 0 adds "t" after the ending key for most words; a word starting with
			// 't' returns the bare stem with nothing added.
			if (mode == 0)
				if (first_char != 't')
					return appendMapped(toBufferMarked(ending, hasResult), "t");
				else
					return toBuffer((String) null);
			// Negative MODE_1 comes before the "taivas" and "i"-key rules and adds "ten" to the
			// bare stem.
			if (negative && mode == MODE_1)
				return appendMapped(toBuffer((String) null), "ten");

			else
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult), "den");
			else if (mode == MODE_2)
				return appendMapped(toBufferMarked("i", hasResult), "tx");
			else if (endsWithIgnoreCase(word, "taivas")) {
				if (mode == MODE_4)
					return appendMapped(toBufferMarked("i", hasResult), "lle");
				else if (mode == MODE_7)
					return appendMapped(toBufferMarked("i", hasResult), "lta");
				else if (mode == MODE_8)
					return appendMapped(toBufferMarked("i", hasResult), "lla");
			}
				else if (mode == MODE_4)
					return appendMapped(toBufferMarked("i", hasResult), "siin");
			return appendCaseSuffix(toBufferMarked("i", hasResult), mode, is_plural);
		}
	}

	/**
	 * Every lookup except the one for plural MODE_2 is marked. The "e" key serves the plural and
	 * mode 0, and the "i" key the other singular modes.
	 */
	private StringBuffer appendNumberSixtySeven(int mode, boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBufferMarked("e", hasResult), "seen");
			return appendCaseSuffix(toBufferMarked("e", hasResult), mode, is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBufferMarked("e", hasResult), "t");
			else if (mode == MODE_1)
				return appendMapped(toBufferMarked("i", hasResult), "den");
			else if (mode == MODE_2)
				return appendMapped(toBufferMarked("i", hasResult), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBufferMarked("i", hasResult), "siin");
			return appendCaseSuffix(toBufferMarked("i", hasResult), mode, is_plural);
		}
	}

	/**
	 * TYPE_31 and TYPE_32 use the plain "i" and "ei" keys. Everything else uses the marked "i"
	 * key, with "seen" for plural MODE_4 and "siin" for singular MODE_4.
	 */
	private StringBuffer appendNumberSixtyEight(	int mode, boolean is_plural) {


		if(mode == TYPE_31)
			return appendMapped(toBuffer("i"),"mpi");
			else if (mode == TYPE_32)
					return appendMapped(toBuffer("ei"), "n");
			else			 if (is_plural) {
				if (mode == MODE_2)
					return appendMapped(toBuffer((String) null), "tx");
				else if (mode == MODE_4)
					return appendMapped(toBufferMarked("i", hasResult), "seen");
				return appendCaseSuffix(toBufferMarked("i", hasResult), mode, is_plural);
			} else {
				if (mode == 0)
					return appendMapped(toBufferMarked("i", hasResult), "t");
				else if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult), "den");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("i", hasResult), "tx");
				else if (mode == MODE_4)
					return appendMapped(toBufferMarked("i", hasResult), "siin");
				return appendCaseSuffix(toBufferMarked("i", hasResult), mode, is_plural);
			}
	}
	/**
	 * Like appendNumberSixtyEight, but most forms add a second 'i' after the marked "i" stem, and
	 * TYPE_31 adds "impi" to the plain "i" key. Plural MODE_4 adds "iseen" directly.
	 */
	private StringBuffer appendNumberSixtyNineForm(	int mode, boolean is_plural) {


		if(mode == TYPE_31)
			return appendMapped(toBuffer("i"),"impi");
			else if (mode == TYPE_32)
					return appendMapped(toBufferMarked("ei", hasResult), "n");
			else			 if (is_plural) {
				if (mode == MODE_2)
					return appendMapped(toBuffer((String) null), "tx");
				else if (mode == MODE_4)
					return appendMapped(toBufferMarked("i", hasResult), "iseen");
				return appendCaseSuffix(toBufferMarked("i", hasResult).append('i'), mode, is_plural);
			} else {
				if (mode == 0)
					return appendMapped(toBufferMarked("i", hasResult).append('i'), "t");
				else if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult).append('i'), "den");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("i", hasResult).append('i'), "tx");
				else if (mode == MODE_4)
					return appendMapped(toBufferMarked("i", hasResult).append('i'), "siin");
				return appendCaseSuffix(toBufferMarked("i", hasResult).append('i'), mode, is_plural);
			}
	}
	/**
	 * Plural forms and mode 0 use the "he" key, and the other singular modes use "hi"; singular
	 * MODE_1 adds "ten" to the bare stem.
	 */
	private StringBuffer appendNumberSeventyTwo(
		int mode,
		boolean is_plural) {
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("he"), "en");
			return appendCaseSuffix(toBuffer("he"), mode, is_plural);
		} else {
			if (mode == 0)
				return appendMapped(toBuffer("he"), "t");
			else if (mode == MODE_1)
				return appendMapped(toBuffer((String) null), "ten");
			return appendCaseSuffix(toBuffer("hi"), mode, is_plural);
}
	}

	/**
	 * Class "a" words get TYPE_31 on the "e" key and TYPE_32 on "i". Otherwise plural forms use
	 * "e" and singular forms "i", with "hin" for singular MODE_4.
	 */
	private StringBuffer appendNumberSeventyThree(int mode, boolean is_plural) {

		if (stem_class.equals("a")) {
			if (mode == TYPE_31)
				return appendMapped(toBuffer("e"), "mpi");
			else if (mode == TYPE_32)
				return appendMapped(toBuffer("i"), "n");
		}
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("e"), "en");
			return appendCaseSuffix(toBuffer("e"), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer("e"), "t");

			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "hin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}
}
	/**
	 * Plural forms use the literal "ä" key, with "seen" for MODE_4; singular forms use "i", with
	 * "siin" for MODE_4.
	 */
	private StringBuffer appendNumberSeventyFour(int mode, boolean is_plural) {

		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("\u00e4"), "seen");
			return appendCaseSuffix(toBuffer("\u00e4"), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer("\u00e4"), "t");

			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "siin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}
}
	/**
	 * TYPE_34 is tested before the number and gives the "nne" key plus "ksi" in both. Plural forms
	 * use "t", "nte" or "nne". Singular mode 0 uses "nne" and the rest use "nsi".
	 */
	private StringBuffer appendNumberSeventyFive(int mode, boolean is_plural) {

		if (mode == TYPE_34)
			return appendMapped(toBuffer("nne"), "ksi");
		else if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer("t"), "tx");
			else if (mode == MODE_3)
				return appendMapped(toBuffer("nte"), "nx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("nte"), "en");
			return appendCaseSuffix(toBuffer("nne"), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer("nne"), "t");
			return appendCaseSuffix(toBuffer("nsi"), mode, is_plural);
	}

	}
	/**
	 * Class "a" words have four special modes, TYPE_31 to TYPE_34, built on "e" or "i", with "mm"
	 * endings for 33 and 34. Other forms use "e" in the plural and "i" in the singular.
	 */
	private StringBuffer appendNumberSeventySeven(int mode, boolean is_plural) {

		if (stem_class.equals("a")) {
			if (mode == TYPE_31)
				return appendMapped(toBuffer("e"), "mpi");
			else if (mode == TYPE_32)
				return appendMapped(toBuffer("i"), "n");
			else if (mode == TYPE_33)
				return appendMapped(toBuffer("e"), "mmxksi");
			else if (mode == TYPE_34)
				return appendMapped(toBuffer("i"), "mmiksi");
		}
		if (is_plural) {
			if (mode == MODE_2)
				return appendMapped(toBuffer((String) null), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("e"), "seen");
			return appendCaseSuffix(toBuffer("e"), mode, is_plural);

		} else {
			if (mode == 0)
				return appendMapped(toBuffer("e"), "t");

			else if (mode == MODE_1)
				return appendMapped(toBuffer("i"), "den");
			else if (mode == MODE_2)
				return appendMapped(toBuffer("i"), "tx");
			else if (mode == MODE_4)
				return appendMapped(toBuffer("i"), "siin");
			return appendCaseSuffix(toBuffer("i"), mode, is_plural);
	}

	}
	/**
	 * A singular word shorter than three characters returns null, and the word "alke" always uses
	 * the singular. Plural MODE_2 adds "tt" and the vowel to the bare stem. Singular MODE_1 adds
	 * "tten" when negative and "den" otherwise, both on the marked "i" key.
	 */
	private StringBuffer appendNumberSeventyEight(	int mode, boolean is_plural) {
			if (!is_plural && word.length()<3) return null;
			if (stem_class.equals("a")) {
	        if (mode==TYPE_31)
	          return appendMapped(toBuffer("e"), "mpi");
	        else
	        if (mode==TYPE_32)
	          return appendMapped(toBuffer("i"), "n");
	      }
	      if (word.equalsIgnoreCase("alke"))
	        is_plural = false;
	      if (is_plural) {
	        if (mode==MODE_2)
	        	return appendMapped(toBuffer((String) null),"ttx");
	        else
	        if (mode==MODE_4)
	          return appendMapped(toBufferMarked("e", hasResult),"seen");
	        return appendCaseSuffix(toBufferMarked("e",hasResult), mode, is_plural);

	      }
	      else
	      if (mode==0)
	        return appendMapped(toBufferMarked("e", hasResult),"t");
	      else
	      if (mode==MODE_1) {
	        if (negative)
	          return appendMapped(toBufferMarked("i", hasResult),"tten");
	        return appendMapped(toBufferMarked("i", hasResult),"den");
	      }
	      else
	      if (mode==MODE_2)
	        return appendMapped(toBufferMarked("i", hasResult),"tx");
	      else
	      if (mode==MODE_4)
	        return appendMapped(toBufferMarked("i", hasResult),"siin");
	     return appendCaseSuffix(toBufferMarked("i", hasResult), mode, is_plural);

	}
	/**
	 * Code 821 uses the marked stem under the null key for nearly every form. Plural MODE_4 adds
	 * "eeseen", and other plural modes add 'e', 'e' and a case ending. Singular mode 0 adds "eet",
	 * and other singular modes add 'i' and a case ending.
	 */
	private StringBuffer appendNumberEightHundred(int mode, boolean is_plural) {
	      if (is_plural) {
	        if (mode==MODE_2)
	          return appendMapped(toBuffer((String) null), "tx");
	        else
	        if (mode==MODE_4)
	          return appendMapped(toBufferMarked(null, hasResult),"eeseen");
	       return appendCaseSuffix(toBufferMarked(null, hasResult).append('e').append('e'), mode, is_plural);
	      }
	      else
	      if (mode==0)
	        return appendMapped(toBufferMarked(null, hasResult),"eet");
	     return appendCaseSuffix(toBufferMarked(null, hasResult).append('i'), mode, is_plural);
	}
	/**
	 * Code 822 shares the plural forms of code 821. In the singular it adds "ei" before "den",
	 * "tx" or "siin" for MODE_1, MODE_2 and MODE_4, and 'e', 'i' and a case ending otherwise.
	 */
	private StringBuffer appendNumberEightHundredTwentyTwo(int mode, boolean is_plural) {
	      if (is_plural)
	        return appendNumberEightHundred(mode, is_plural);
	      if (mode==0)
	          return appendMapped(toBufferMarked(null, hasResult),"eet");
	        else
	        if (mode==MODE_1)
	          return appendMapped(toBufferMarked(null, hasResult),"eiden");
	        else
	        if (mode==MODE_2)
	          return appendMapped(toBufferMarked(null, hasResult),"eitx");
	        else
	        if (mode==MODE_4)
	          return appendMapped(toBufferMarked(null, hasResult),"eisiin");
	     return appendCaseSuffix(toBufferMarked(null, hasResult).append('e').append('i'), mode, is_plural);

	}

	private StringBuffer inflectA(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 101. Mode 5 returns the marked null-key stem in the plural and adds "k" plus two
		// vowels in the singular. Mode 4 goes to appendTaSuffix and modes 6 to 19 to
		// appendNumberSuffix. With force_Z_suffix and taNumber 0, the "isi" forms are built here
		// without clearing the flag, and a mode with no form falls through. Example: taNumber 1,
		// singular MODE_1 adds "imme".
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked(null, hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer((String) null), mode);
		} else if (force_Z_suffix && taNumber == 0) {
			if (professional)
				return (appendMapped(toBuffer((String) null), "isi"));
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer((String) null), "isin");
				else if (mode == MODE_2)
					return appendMapped(toBuffer((String) null), "isit");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "isi");
			} else {
				if (mode == MODE_1)
					return appendMapped(toBuffer((String) null), "isimme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer((String) null), "isitte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "isivxt");
			}
		}

		// Only modes 0 to 3 and modes above 19 reach this point, since modes 4 to 19 returned
		// above.
		if (taNumber == 0) {
			if (professional)
				return toBufferMarked(null, hasResult);
			// The plural MODE_3 form adds the "w" marker, which appendMapped turns into the word's
			// second character.
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "w");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer((String) null), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "in");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "it");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "i");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer((String) null), "neet");
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "imme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "itte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "ivxt");
				return null;
			}
		} else if (taNumber == 2) {
			// taNumber 2 ignores professional. Mode 20 adds "neen"; otherwise the plural adds 'n',
			// u or y, and 't'.
			if (mode == 20)
				return appendMapped(toBuffer((String) null), "neen");
			else if (is_plural)
				return appendMapped(toBuffer((String) null), "nzt");
			return appendMapped(toBuffer((String) null), "neet");
		}
		return null;
	}

	// N..
	private StringBuffer inflectN(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 1012. Most forms use the marked "n" key followed by 'e' or 'i'; modes 10 and 19 and
		// the mode 5 singular use the plain null-key stem. force_Z_suffix sends every taNumber to
		// appendSiSuffix, which returns null unless taNumber is 0. taNumber 1 with professional
		// adds "nzt" or "neet" to the plain "n" key.
		if (mode == 5) {
			if (is_plural)
				return appendMapped(toBufferMarked("n", hasResult), "e");
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			// Modes 10 and 19 take the plain null-key stem; the other number modes take the marked
			// "n" stem plus 'e'.
			if (mode == 10) 
			 	 return appendNumberSuffix(toBuffer((String) null), mode);
			if (mode==19)
				return appendNumberSuffix(toBuffer((String) null), mode);
		    return appendNumberSuffix(toBufferMarked("n", hasResult).append('e'), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(
				toBufferMarked("n", hasResult).append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			// Plural MODE_3 without professional adds "ee" to the "n" stem. The other taNumber 0
			// forms go through appendEnSuffix on the stem plus 'e'.
			if (!professional && is_plural && mode == 3)
				return appendMapped(toBufferMarked("n", hasResult),"ee");
			return appendEnSuffix(
				toBufferMarked("n", hasResult).append('e'),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 1) {
			if (professional && is_plural)
				return appendMapped(toBuffer("n"), "nzt");
			else if (professional && !is_plural)
				return appendMapped(toBuffer("n"), "neet");
			return appendNeSuffix(
				toBufferMarked("n", hasResult).append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 2) {
			if (mode == 20)
				return appendMapped(toBufferMarked("n", hasResult), "neen");
			else if (is_plural)
				return appendMapped(toBufferMarked("n", hasResult), "nzt");
			return appendMapped(toBufferMarked("n", hasResult), "neet");
		}
		return null;
	}

	// G..
	private StringBuffer inflectG(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 1011. force_Z_suffix is checked first, so a forced call adds "isi" for any mode and
		// taNumber, and the flag is never cleared here. Otherwise taNumber alone picks the ending,
		// and mode matters only for taNumber 2 with mode 20. For other taNumber values, mode 10
		// adds "en" and everything else is null.
		if (force_Z_suffix) {
			return (appendMapped(toBuffer((String) null), "isi"));
		} else if (taNumber == 0) {
			return appendMapped(toBuffer((String) null), "z");
		} else if (taNumber == 1) {
			return appendMapped(toBuffer((String) null), "i");
		} else if (taNumber == 2) {
			if (mode == 20)
				return appendMapped(toBuffer((String) null), "neen");
			return appendMapped(toBuffer((String) null), "nzt");
		}
		if (mode == 10)
			return appendMapped(toBuffer((String) null), "en");
		return null;
	}

	// TWO
	private StringBuffer inflectTwo(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 102, also used for 109 and 110. Same layout as inflectA, but mode 4 uses the marked
		// "e" key, the forced form goes through appendSiSuffix on the stem plus 'i', and taNumber
		// 1 uses the "i" key. Example: taNumber 1, plural MODE_3 returns the "i" stem with nothing
		// added.
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked(null, hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("e", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer((String) null), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer((String) null).append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 0) {
			if (professional)
				return toBufferMarked(null, hasResult);
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "x");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer((String) null), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("i", hasResult), "t");
				else if (mode == MODE_3)
					return toBuffer("i");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer((String) null), "neet");
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("i", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("i"), "vxt");
				return null;
}
		} else if (taNumber == 2) {
			if (mode == 20)
				return appendMapped(toBuffer((String) null), "neen");
			else if (is_plural)
				return appendMapped(toBuffer((String) null), "nzt");
			return appendMapped(toBuffer((String) null), "neet");
		}
		return null;
	}

	// F2
	private StringBuffer inflectF2(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 103, also the fallback of inflectL1. Keys holding 'x' pass through replaceMarkers,
		// so with vowel 'ä' the key "dx" finds entries whose result is "dä". Only mode 5, mode 4,
		// modes 6 to 19, the forced form and taNumber 0 are handled here. Other taNumber values go
		// to inflectD, whose earlier mode checks cannot match by then.
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked("dx", hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer("tx"), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("de", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer("tx"), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("tx").append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBufferMarked("dx", hasResult);
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("dx", hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("dx", hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "x");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("dx", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("dx", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "vxt");
				return null;
			}
		}
		return inflectD(mode, is_plural, taNumber, professional);
	}

	// L1
	private StringBuffer inflectL1(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 104. Mode 4 on the marked "de" key and taNumber 1 on the "di" and "ti" keys are
		// handled before any mode 5 or force test, and everything else goes to inflectF2. Because
		// taNumber 1 comes first, mode 5, modes 6 to 19 and the forced form with taNumber 1 return
		// null here unless professional.
		if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("de", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("tx"), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("di"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("di"), "t");
				else if (mode == MODE_3)
					return toBuffer("ti");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("tx"), "neet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("di"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("di"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("ti"), "vxt");
				return null;
			}
		}
		return inflectF2(mode, is_plural, taNumber, professional);
	}

	// D..
	private StringBuffer inflectD(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 105, and the taNumber fallback for inflectF2 and inflectJ. The keys are "lx" and
		// "le" for mode 5 plural, mode 4 and taNumber 0; "tx" for the singular and number forms;
		// and "si" for taNumber 1. taNumber 2 goes to appendKoSuffix on the "tx" key.
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked("lx", hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer("tx"), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("le", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer("tx"), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("tx").append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBufferMarked("lx", hasResult);
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("lx", hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("lx", hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "x");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("lx", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("lx", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("tx"), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("si"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("si"), "t");
				else if (mode == MODE_3)
					return toBuffer("si");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("tx"), "neet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("si"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("si"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("si"), "vxt");
				return null;
			}
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer("tx"), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// J..
	private StringBuffer inflectJ(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 106. Like inflectD with "rx" and "re" in place of "lx" and "le"; taNumber 1 and 2
		// go to inflectD.
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked("rx", hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer("tx"), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("re", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer("tx"), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("tx").append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBufferMarked("rx", hasResult);
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("rx", hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("rx", hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "x");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("rx", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("rx", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "vxt");
				return null;
			}
		}
		return inflectD(mode, is_plural, taNumber, professional);
}

	// N2
	private StringBuffer inflectN2(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 108. Same as inflectD with the "nx" and "ne" keys. taNumber 1 and 2 are handled
		// here with the same "si" and "tx" keys that inflectD uses.
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked("nx", hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer("tx"), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("ne", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer("tx"), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("tx").append('i'),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBufferMarked("nx", hasResult);
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("nx", hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("nx", hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "x");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("nx", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("nx", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("tx"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("tx"), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("si"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("si"), "t");
				else if (mode == MODE_3)
					return toBuffer("si");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("tx"), "neet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("si"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("si"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("si"), "vxt");
				return null;
			}
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer("tx"), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// R
	private StringBuffer inflectR(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

		// Code 109 shares inflectTwo.
		return inflectTwo(mode, is_plural, taNumber, professional);
	}

	// X
	private StringBuffer inflectX(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

		// Code 110 shares inflectTwo.
		return inflectTwo(mode, is_plural, taNumber, professional);
	}
	// E
	private StringBuffer inflectE(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
			// Code 113. The keys are "e" and "i": modes 10 and 19 and the forced forms use "i",
			// and the other number modes use "e". In taNumber 0, professional returns the marked
			// "e" stem in both numbers. taNumber 1 with professional adds "nzt" or "neet" to the
			// plain "e" key.
			if (mode == 5) {
				if (is_plural)
			        return toBufferMarked("e", hasResult);
			      else
			      if (!is_plural)
			        return appendMapped(toBuffer("e"), "kxx");
				return null;
			} else if (mode == 4) {
				return appendTaSuffix(
					toBufferMarked("e", hasResult),
					mode,
					is_plural,
					taNumber,
					professional);
			} else if (mode >= 6 && mode <= 19) {
				  if (mode==10 )
			        return appendNumberSuffix(toBuffer("i"), mode);
			      else
			      if (mode==19)
			        return appendNumberSuffix(toBuffer("i"), mode);
			      else
				return appendNumberSuffix(toBuffer("e"), mode);
			} else if (force_Z_suffix) {
				return appendSiSuffix(
					toBuffer("i"),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			if (taNumber == 0) {
			      if (is_plural) {
			        if (professional)
			          return toBufferMarked("e", hasResult);
			        else
			        if (mode==MODE_1)
			          return appendMapped(toBufferMarked("e", hasResult), "n");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBufferMarked("e", hasResult), "t");
			        else
			        if (mode==MODE_3)
			          return appendMapped(toBuffer("e"), "e");
			        return null;
			      }
			      else {
			        if (professional)
			          return toBufferMarked("e", hasResult);
			        else
			        if (mode==MODE_1)
			          return appendMapped(toBufferMarked("e", hasResult), "mme");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBufferMarked("e", hasResult), "tte");
			        else
			        if (mode==MODE_3)
			          return appendMapped(toBuffer("e"), "vxt");
			        return null;
			      }
			} else
				if (taNumber == 1) {
					 if (is_plural) {
				          if (professional)
				            return appendMapped(toBuffer("e"), "nzt");
				          else
				          if (mode==MODE_1)
				            return appendMapped(toBufferMarked("i", hasResult), "n");
				          else
				          if (mode==MODE_2)
				            return appendMapped(toBufferMarked("i", hasResult), "t");
				          else
				          if (mode==MODE_3)
				            return toBuffer("i");
	                      return null;
				        }
			          else {
				          if (professional)
				            return appendMapped(toBuffer("e"), "neet");
				           else
				          if (mode==MODE_1)
				            return appendMapped(toBufferMarked("i", hasResult), "mme");
				          else
				          if (mode==MODE_2)
				            return appendMapped(toBufferMarked("i", hasResult), "tte");
				          else
				          if (mode==MODE_3)
				            return appendMapped(toBuffer("i"), "vxt");
		                  return null;
				        }
			} else if (taNumber == 2) {
				// taNumber 2 goes to appendKoSuffix on the plain "e" key.
				return appendKoSuffix(toBuffer("e"), mode, is_plural, taNumber, professional);
			}
			return null;
		}

	// K.
	private StringBuffer inflectK(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 114. Mode 4 and the taNumber 0 forms use the "ne" key; number modes 10 and 19 and
		// the forced forms use "ti". For taNumber 0, MODE_3 without professional skips "ne" and
		// adds "vxt" (singular) or 'e' (plural) to the bare stem. taNumber 1 uses appendNeSuffix
		// on the bare stem when professional and on "si" otherwise.
		if (mode == 5) {
			if (is_plural)
				return toBuffer("ne");
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(toBuffer("ne"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			  if (mode==10 )
			        return appendNumberSuffix(toBuffer("ti"), mode);
			      else
			      if (mode==19)
			        return appendNumberSuffix(toBuffer("ti"), mode);
			      else
			return appendNumberSuffix(toBuffer((String) null), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("ti"),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (!professional && mode == 3) {
				if (!is_plural)
					return appendMapped(toBuffer((String) null), "vxt");
				return appendMapped(toBuffer((String) null), "e");
			}
			return appendEnSuffix(toBuffer("ne"), mode, is_plural, taNumber, professional);
		} else
			if (taNumber == 1) {
				if (professional)
					return appendNeSuffix(
						toBuffer((String) null),
						mode,
						is_plural,
						taNumber,
						professional);
				else
					return appendNeSuffix(
						toBuffer("si"),
						mode,
						is_plural,
						taNumber,
						professional);
			} else if (taNumber == 2) {
				return appendKoSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
			}
		return null;
	}

	// I..
	private StringBuffer inflectI(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 116. Every key starts with 'h': "hde" and "hdi" serve the MODE_1 and MODE_2 forms,
		// mode 4 and the plural of mode 5, while "hte" and "hti" serve MODE_3, the number modes,
		// the forced forms and taNumber 2. Example: taNumber 1, plural MODE_1 adds 'n' to the
		// "hdi" stem.
		if (mode == 5) {
			if (is_plural)
				return toBuffer("hde");
			else if (!is_plural)
				return appendMapped(toBuffer("hte"), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked("hde", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode == 10 || mode == 19)
				return appendNumberSuffix(toBuffer("hti"), mode);
			else
				return appendNumberSuffix(toBuffer("hte"), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(toBuffer("hti"), mode, is_plural, taNumber, professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBuffer("hde");
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer("hde"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("hde"), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("hte"), "e");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBuffer("hde"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("hde"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("hte"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("hte"), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("hdi"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("hdi"), "t");
				else if (mode == MODE_3)
					return toBuffer("hti");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("hte"), "neet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("hdi"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("hdi"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("hti"), "vxt");
				return null;
			}
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer("hte"), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// M
	private StringBuffer inflectM(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 117. Every form uses the stem under the null key, marked or plain, so only the
		// appended endings tell the forms apart. taNumber 1, plural MODE_3 returns that stem with
		// nothing added.
		if (mode == 5) {
			if (is_plural)
				return toBufferMarked(null, hasResult);
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(
				toBufferMarked(null, hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer((String) null), mode);
		}

		else if (force_Z_suffix) {
			return appendSiSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
		}
		if (taNumber == 0) {
			if (is_plural) {
				if (professional)
					return toBufferMarked(null, hasResult);
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "i");
				return null;
			} else {
				if (professional)
					return toBufferMarked(null, hasResult);
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer((String) null), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "t");
				else if (mode == MODE_3)
					return toBuffer((String) null);
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer((String) null), "neet");
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(null, hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(null, hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer((String) null), "vxt");
				return null;
			}
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// L2
	private StringBuffer inflectL2(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 118. All lookups use the null key. Mode 4 goes to appendTiSuffix, modes 10 and 19
		// add "den" and "dessx" directly, and taNumber 0, 1 and 2 go to appendEnSuffix,
		// appendNeSuffix and appendKoSuffix.
		if (mode == 5) {
			if (is_plural)
				return toBuffer((String) null);
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTiSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode == 10)
				return appendMapped(toBuffer((String) null), "den");
			else if (mode == 19)
				return appendMapped(toBuffer((String) null), "dessx");
			else
				return appendNumberSuffix(toBuffer((String) null), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			return appendEnSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 1) {
			return appendNeSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// Q
	private StringBuffer inflectQ(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

		// Code 119, also used for 120 to 123. Like inflectL2, but modes 10 and 19 append 'd' to
		// the stem before appendNumberSuffix, and both the forced form and non-professional
		// taNumber 1 use the "i" key.
		if (mode == 5) {
			if (is_plural)
				return toBuffer((String) null);
			else if (!is_plural)
				return appendMapped(toBuffer((String) null), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTiSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode == 10 )
				return appendNumberSuffix(toBuffer((String) null).append('d'), mode);
			  else
			  if (mode==19)
			    return appendNumberSuffix(toBuffer((String) null).append('d'), mode);
			  else
			return appendNumberSuffix(toBuffer((String) null), mode);
		} else if (force_Z_suffix) {
			return appendSiSuffix(toBuffer("i"), mode, is_plural, taNumber, professional);
		}
		if (taNumber == 0) {
			return appendEnSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (taNumber == 1) {
			if (professional)
				return appendNeSuffix(
					toBuffer((String) null),
					mode,
					is_plural,
					taNumber,
					professional);
			else
				return appendNeSuffix(toBuffer("i"), mode, is_plural, taNumber, professional);
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// W
	private StringBuffer inflectW(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

		// Code 120 shares inflectQ.
		return inflectQ(mode, is_plural, taNumber, professional);
	}

	// V
	private StringBuffer inflectV(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

		// Code 121 shares inflectQ.
		return inflectQ(mode, is_plural, taNumber, professional);
	}

	// Z
	private StringBuffer inflectZ(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 122 shares inflectQ.
		return inflectQ(mode, is_plural, taNumber, professional);
	}

	// DD
	private StringBuffer inflectDD(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 123 shares inflectQ.
		return inflectQ(mode, is_plural, taNumber, professional);
	}
	
	// JJ
	private StringBuffer inflectJJ(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
	  // Code 124. For words ending in "seistä", the 'e' key becomes "o" and the MODE_3 ending
	  // becomes "vat" with literal 'a'; other words use "e" and "vxt". Mode 4 goes to
	  // appendStemSuffix, so professional taNumber 0 returns the word unchanged.
	  String e = "e";
	  String vt = "vxt";
	  if (endsWithIgnoreCase(this.word, "seist\u00e4")) {
	    e = "o";
	    vt = "vat";
	  }
		if (mode == 5) {
	        if (is_plural)
	          return toBufferMarked(e, hasResult);
	        else
	        if (!is_plural) {
	          // For "seistä" words, the mode 5 singular looks up "k" and adds two vowels, instead
	          // of adding "kxx" to the bare stem.
	          if (endsWithIgnoreCase(this.word, "seist\u00e4"))
	            return appendMapped(toBuffer("k"), "xx");
	          return appendMapped(toBuffer((String) null), "kxx");
	        }
			return null;
		} else if (mode == 4) {
			return appendStemSuffix(
				toBuffer((String) null),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
		        return appendNumberSuffix(toBuffer((String) null), mode);
		      else
		      if (mode==19)
		        return appendNumberSuffix(toBuffer((String) null), mode);
		      else
			return appendNumberSuffix(toBuffer(e), mode);
		} else if (force_Z_suffix) {
			  // For "seistä" words, the forced form is built with vowel_char set to 'a' and the
			  // old value put back afterwards, so "sivxt" comes out as "sivat" and later calls see
			  // the original vowel.
			  if (endsWithIgnoreCase(this.word, "seist\u00e4")) {
				    char ch = this.vowel_char;
				    this.vowel_char = 'a';
				   StringBuffer buff = appendSiSuffix(toBufferMarked("i", hasResult), mode, is_plural, taNumber, professional);
				   this.vowel_char = ch;
				   return buff;
				  }
			return appendSiSuffix(
				toBufferMarked("i", hasResult),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (is_plural) {
				if (professional)
					return toBufferMarked(e, hasResult);
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(e, hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(e, hasResult), "t");
				else if (mode == MODE_3)
					return appendMapped(toBufferMarked(e, hasResult), e);
				return null;
			} else {
				if (professional)
					return toBufferMarked(e, hasResult);
				if (mode == MODE_1)
					return appendMapped(toBufferMarked(e, hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked(e, hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBufferMarked(e, hasResult), vt);
				return null;
			}
		} else
		if (taNumber == 1) {
			if (is_plural) {
				// taNumber 1 with professional uses the "s" key with u or y and 't' in the plural,
				// and with "eet" in the singular.
				if (professional)
					return appendMapped(toBuffer("s"),"zt");
	          else				if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult), "n");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("i", hasResult), "t");
				else if (mode == MODE_3)
					return toBufferMarked("i", hasResult);
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("s"),"eet");
	          else				if (mode == MODE_1)
					return appendMapped(toBufferMarked("i", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("i", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBufferMarked("i", hasResult), vt);
				return null;
			}
	      }
		else if (taNumber == 2) {
			// taNumber 2 goes to appendLleSuffix on the "s" key; mode 20, for example, adds "een".
			return appendLleSuffix(
				toBuffer("s"),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		return null;
	}

	// C
	private StringBuffer inflectC(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

	// Code 125. force_Q_infx is checked before any mode rule and hands the call to
	// appendNumberTwentyFourAltQ. Mode 4 settles non-professional taNumber 0 and 1 with fixed
	// endings. Only the other mode 4 calls reach appendStemSuffix, which for professional taNumber
	// 0 returns the word unchanged.
	if (force_Q_infx) {
	    return appendNumberTwentyFourAltQ(mode, is_plural, taNumber, professional);
	  }
		else if (mode == 5) {
				if (is_plural)
		        return toBuffer("e");
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("k"),"xx");
			return null;
		} else if (mode == 4) {
			  if (taNumber==0) {
			        if (!professional)
			          return appendMapped(toBuffer("l"),"xxn");
			      }
			      else
			      if (taNumber==1) {
			        if (!professional)
			          return appendMapped(toBuffer("t"),"iin");
			      }
			  if (taNumber==0)
				return appendStemSuffix(toBuffer("l"), mode, is_plural, taNumber, professional);
			  else return appendStemSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
		        return appendNumberSuffix(toBuffer("l"), mode);
		      else
		      if (mode==19)
		        return appendNumberSuffix(toBuffer("l"), mode);
		      else
			return appendNumberSuffix(toBuffer("e"), mode);
		}
		else if (force_Z_suffix && taNumber==0) {
	           // The forced forms exist only for taNumber 0 and are written out here, ending with
	           // the literal "sivat". Other taNumber values, and modes without a form, continue to
	           // the taNumber rules while force_Z_suffix stays set.
	           if (professional)
	        	   return (appendMapped(toBuffer("i"), "si"));
	           if (is_plural) {
	             if (mode==MODE_1)
	            	 return appendMapped(toBuffer("i"), "sin");
	             else if (mode==MODE_2)
	            	 return appendMapped(toBuffer("i"), "sit");
	             else if (mode==MODE_3)
	            	 return appendMapped(toBuffer("i"), "si");
	           }
	           else {
	             if (mode==MODE_1)
	            	 return appendMapped(toBuffer("i"), "simme");
	             else if (mode==MODE_2)
	            	 return appendMapped(toBuffer("i"), "sitte");
	             else if (mode==MODE_3)
	            	 return appendMapped(toBuffer("i"), "sivat");
	           }
	         }
		if (taNumber == 0) {
			if (professional)
				return toBuffer("e");
			// The word "olla" gets fixed MODE_3 forms. It is matched ignoring case for the plural
			// "on" but exactly for the singular "ovat".
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer("e"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("e"), "t");
				else if (mode == MODE_3)
					if (word.equalsIgnoreCase("olla"))
					{return new StringBuffer("on");}
					else
					return appendMapped(toBuffer("e"), "e");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBuffer("e"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("e"), "tte");
				else if (mode == MODE_3)
				if (word.equals("olla"))
					{return new StringBuffer("ovat");}
					else
					return appendMapped(toBuffer("e"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("l"), "ut");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "t");
				else if (mode == MODE_3)
					return toBuffer("i");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("l"), "eet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("i"), "vxt");
				return null;
			}
	      }
		else if (taNumber == 2) {
			  // taNumber 2 uses the "l" key with literal endings: "een" for mode 20, "ut" in the
			  // plural and "eet" otherwise.
			  if (mode==20)
				    return appendMapped(toBuffer("l"), "een");
					else
			if (is_plural)
				return appendMapped(toBuffer("l"), "ut");
			return appendMapped(toBuffer("l"), "eet");
		}
		return null;
		}

	/**
	 * Chooses by force_Z_suffix and taNumber only; mode and is_plural are not read.
	 * Non-professional taNumber 0 returns the fixed text "on" without any lookup, and taNumber 2
	 * always adds "ut" to the "l" key.
	 */
	private StringBuffer appendNumberTwentyFourAltQ(int mode, boolean is_plural, int taNumber, boolean professional)
	{
	    if (force_Z_suffix) {
	           return appendMapped(toBuffer("i"), "si");
	          }
	          else
	      if (taNumber==0) {
	        return professional ? toBuffer("e") : new StringBuffer("on");
	      }
	      else
	      if (taNumber==1) {
	        return professional ? appendMapped(toBuffer("l"),"ut") : toBuffer("i");
	      }
	      else
	      if (taNumber==2) {
	        return appendMapped(toBuffer("l"),"ut");
	      }
	      return null;
	}
	// H
	private StringBuffer inflectH(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 126. This method handles mode 4 with taNumber 0 (the "r" key) or 2 (the "t" key),
		// modes 6 to 19, professional taNumber 1 and every taNumber 2 call, using 'r' where
		// inflectG2 uses 'n'. All other calls go to inflectG2, including mode 5 unless taNumber is
		// 2.
		if (mode == 4) {
			  if (taNumber==0)
					return appendStemSuffix(toBuffer("r"), mode, is_plural, taNumber, professional);
				  else
			  	if (taNumber==2)
			      return appendStemSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
			  }
		 if (mode >= 6 && mode <= 19) {
		      if (mode==10 )
		        return appendNumberSuffix(toBuffer("r"), mode);
		      else
		      if (mode==19)
		        return appendNumberSuffix(toBuffer("r"), mode);
		      else
		        return appendNumberSuffix(toBuffer("e"), mode);
		    }
		else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("r"), "zt");
			}
			else
				if (professional)return appendMapped(toBuffer("r"), "eet");
		}
		else if (taNumber == 2) {
			return appendLleSuffix(toBuffer("r"), mode, is_plural, taNumber, professional);
		}
		  return inflectG2(mode,is_plural,taNumber,professional);
		}
	
	// G2
	private StringBuffer inflectG2(
			int mode, boolean is_plural, int taNumber, boolean professional) {
	    
		// Code 127. The "n" key serves mode 4 with taNumber 0, modes 10 and 19, professional
		// taNumber 1 and taNumber 2; "t" serves the other mode 4 forms, and "k" the mode 5
		// singular. "e" and "i" cover the rest, with marked lookups only for singular MODE_1 and
		// MODE_2 of taNumber 0.
		if (mode == 5) {
				if (is_plural)
		        return toBuffer("e");
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("k"),"xx");
			return null;
		} else if (mode == 4) {
	      	if (taNumber==0)
	          	return appendStemSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
	      	else return appendStemSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
		        return appendNumberSuffix(toBuffer("n"), mode);
		      else
		      if (mode==19)
		        return appendNumberSuffix(toBuffer("n"), mode);
		      else
			return appendNumberSuffix(toBuffer("e"), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("i"),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBuffer("e");
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer("e"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("e"), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("e"), "e");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("e", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("e", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("e"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("n"), "zt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "t");
				else if (mode == MODE_3)
					return toBuffer("i");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("n"), "eet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("i"), "vxt");
				return null;
			}
	      }
		else if (taNumber == 2) {
			return appendLleSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// K2
	private StringBuffer inflectK2(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 128, also used for 129. Like inflectG2 with 'l' in place of 'n', except that mode 4
		// with taNumber 0 uses "t" when professional; appendStemSuffix then ignores that stem and
		// returns the word.
		if (mode == 5) {
			if (is_plural)
				return toBuffer("e");
			else if (!is_plural)
				return appendMapped(toBuffer("k"),"xx");
			return null;
		} else if (mode == 4) {
			if (taNumber == 0) {
				if (professional)
					return appendStemSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
				return appendStemSuffix(toBuffer("l"), mode, is_plural, taNumber, professional);
			}
			return appendStemSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
				return appendNumberSuffix(toBuffer("l"), mode);
			else
			if (mode==19)
				return appendNumberSuffix(toBuffer("l"), mode);
			else
				return appendNumberSuffix(toBuffer("e"), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("i"),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBuffer("e");
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer("e"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("e"), "t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("e"), "e");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("e", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("e", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("e"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("l"), "zt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "t");
				else if (mode == MODE_3)
					return toBuffer("i");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("l"), "eet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("i"), "vxt");
				return null;
			}
		}
		else if (taNumber == 2) {
			return appendLleSuffix(toBuffer("l"), mode, is_plural, taNumber, professional);
		}
		return null;
}
	// P
	private StringBuffer inflectP(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 129 shares inflectK2.
		return inflectK2(mode, is_plural, taNumber, professional);
	}

	// U.
	private StringBuffer inflectU(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 131. The "t" key carries most forms, with "se" or "si" written after it, while
		// professional taNumber 1 and all of taNumber 2 use the "n" key. Mode 4 goes to
		// appendTeSuffixA. Singular MODE_3 appends in two steps, e.g. "se" and then "vat" for
		// vowel 'a'.
		if (mode == 5) {
			if (is_plural)
				return appendMapped(toBuffer("t"), "se");
			else if (!is_plural)
				return appendMapped(toBuffer("t"), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTeSuffixA(
				toBuffer("t"),
				mode,
				is_plural,
				taNumber,
				professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
		        return appendNumberSuffix(toBuffer("t"), mode);
		      else
		      if (mode==19)
		        return appendNumberSuffix(toBuffer("t"), mode);
		      else
			return appendNumberSuffix(toBuffer("t").append('s').append('e'), mode);
		} else if (force_Z_suffix) {
			// The forced forms are built here for taNumber 0 only and do not clear force_Z_suffix.
			// Other taNumber values, and modes without a forced form, fall through to the rules
			// below.
			if (taNumber == 0) {
				if (professional)
					return appendMapped(toBuffer("t"), "sisi");
				if (is_plural) {
					if (mode == MODE_1)
						return appendMapped(toBuffer("t"), "sisin");
					else if (mode == MODE_2)
						return appendMapped(toBuffer("t"), "sisit");
					else if (mode == MODE_3)
						return appendMapped(toBuffer("t"), "sisi");
				} else {
					if (mode == MODE_1)
						return appendMapped(toBuffer("t"), "sisimme");
					else if (mode == MODE_2)
						return appendMapped(toBuffer("t"), "sisitte");
					else if (mode == MODE_3)
						return appendMapped(appendMapped(toBuffer("t"), "sisi"), "vxt");
				}
			}
		}
		if (taNumber == 0) {
			if (professional)
				return appendMapped(toBuffer("t"), "se");
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer("t"), "sen");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "set");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("t"), "see");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBuffer("t"), "semme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "sette");
				else if (mode == MODE_3)
					return appendMapped(appendMapped(toBuffer("t"), "se"), "vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("n"), "nzt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("t"), "sin");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "sit");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("t"), "si");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("n"), "neet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("t"), "simme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("t"), "sitte");
				else if (mode == MODE_3)
					return appendMapped(appendMapped(toBuffer("t"), "si"), "vxt");
				return null;
			}
		} else if (taNumber == 2) {
			return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// Y
	private StringBuffer inflectY(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 132. Only modes 6 to 19 differ from inflectS: mode 10 adds "en" to the "t" key,
		// mode 19 uses "t", and the rest use "e".
		if (mode >= 6 && mode <= 19) {
			  if (mode==10)
			        return appendMapped(toBuffer("t"), "en");
			      else
			      if (mode==19)
			        return appendNumberSuffix(toBuffer("t"), mode);
			      else
				return appendNumberSuffix(toBuffer("e"), mode);
		}
		return inflectS(mode, is_plural, taNumber, professional);
}
	// C2
	private StringBuffer inflectC2(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 133. The keys are "h", "ke", "ki", "e" and "i". Modes 10 and 19 use "h" followed by
		// 'd', the other number modes "ke", and the forced forms "ki". MODE_3 forms use "ke" or
		// "ki", while MODE_1 and MODE_2 use "e" or "i".
		if (mode == 5) {
					if (is_plural)
		        return toBuffer("e");
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("h"),"kxx");
			return null;
		} else if (mode == 4) {
			return appendTiSuffix(toBuffer("h"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
		        return appendNumberSuffix(toBuffer("h").append('d'), mode);
		      else
		      if (mode==19)
		        return appendNumberSuffix(toBuffer("h").append('d'), mode);
			      else
			return appendNumberSuffix(toBuffer("ke"), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(
				toBuffer("ki"),
				mode,
				is_plural,
				taNumber,
				professional);
		}
		if (taNumber == 0) {
			if (professional)
				return toBuffer("e");
			if (is_plural) {
				if (mode == MODE_1)
					return appendMapped(toBuffer("e"),"n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("e"),"t");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("ke"),"e");
				return null;
			} else {
				if (mode == MODE_1)
					return appendMapped(toBufferMarked("e", hasResult), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBufferMarked("e", hasResult), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("ke"),"vxt");
				return null;
			}
		} else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("h"),"nzt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"),"n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"),"t");
				else if (mode == MODE_3)
					return toBuffer("ki");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("h"),"neet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"),"mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"),"tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("ki"),"vxt");
				return null;
			}
	      }

		else if (taNumber == 2) {
			return appendKoSuffix(toBuffer("h"), mode, is_plural, taNumber, professional);
		}
		return null;
}

	// I2
	private StringBuffer inflectI2(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
			// Code 134. Same as inflectN except for mode 4, which goes to appendTeSuffix on the
			// "t" key, modes 10 and 19, which use "t", and taNumber 2, which goes to
			// appendKoSuffix on the plain "n" key.
			if (mode == 5) {
				  if (is_plural)
				        return appendMapped(toBufferMarked("n", hasResult), "e");
				      else
				      if (!is_plural)
				        return appendMapped(toBuffer( "t"), "kxx");
						return null;
			} else if (mode == 4) {
				return appendTeSuffix(
					toBuffer("t"),
					mode,
					is_plural,
					taNumber,
					professional);
			} else if (mode >= 6 && mode <= 19) {
				  if (mode==10 )
				        return appendNumberSuffix(toBuffer("t"), mode);
				      else
				      if (mode==19)
				        return appendNumberSuffix(toBuffer("t"), mode);
					      else
				return appendNumberSuffix(toBufferMarked("n", hasResult).append('e'), mode);
			}
			else if (force_Z_suffix) {
				return appendSiSuffix(
					toBufferMarked("n", hasResult).append('i'),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			if (taNumber == 0) {
				if (!professional && is_plural && mode==3)
					return appendMapped(toBufferMarked("n", hasResult),"ee");
				return appendEnSuffix(
					toBufferMarked("n", hasResult).append('e'),
					mode,
					is_plural,
					taNumber,
					professional);
			} else if (taNumber == 1) {
				if (professional && is_plural)
					return appendMapped(toBuffer("n"),"nzt");
				else if (professional && !is_plural)
					return appendMapped(toBuffer("n"),"neet");
				return appendNeSuffix(
					toBufferMarked("n", hasResult).append('i'),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			else if (taNumber == 2) {
				return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
			}
			return null;
	}
// BB
	private StringBuffer inflectBB(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
			  // Code 135. The bare stem and the "t" key carry the mode 5, mode 4 and number forms.
			  // taNumber 0 goes to appendEnSuffix on the bare stem, and taNumber 1 uses the "s"
			  // key, or "n" when professional.
			  if (mode == 5) {
				  if (is_plural) {
				        return toBuffer((String) null);
				      }
				      else
					  if (!is_plural)
				        return appendMapped(toBuffer("t"), "kxx");
						return null;
			} 
			  else if (mode == 4) {
			      return appendTeSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
			    }
			 else if (mode >= 6 && mode <= 19) {
				  if (mode==10 )
				        return appendNumberSuffix(toBuffer("t"), mode);
				      else
				      if (mode==19)
				        return appendNumberSuffix(toBuffer("t"), mode);
					      else
				      	return appendNumberSuffix(toBuffer((String) null), mode);
			}
			else if (force_Z_suffix) {
				return appendSiSuffix(
					toBuffer("i"),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			if (taNumber == 0) {
				return appendEnSuffix(
					toBuffer((String) null),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			else if (taNumber == 1 ) {
				if (is_plural) {
					if (professional)
						return appendMapped(toBuffer("n"),"nzt");
					if (mode == MODE_1)
						return appendMapped(toBuffer("s"), "in");
					else if (mode == MODE_2)
						return appendMapped(toBuffer("s"), "it");
					else if (mode == MODE_3)
						return appendMapped(toBuffer("s"), "i");
					return null;
				} else {
					if (professional)
						return appendMapped(toBuffer("n"),"neet");
					if (mode == MODE_1)
						return appendMapped(toBuffer("s"), "imme");
					else if (mode == MODE_2)
						return appendMapped(toBuffer("s"), "itte");
					else if (mode == MODE_3)
						return appendMapped(toBuffer("s"), "ivxt");
					return null;
				}
			} 
			else
			if (taNumber == 2) {
				return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
			}
			return null;
	}
	// F3
	private StringBuffer inflectF3(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
			// Code 136, and the base of inflectEE. Close to inflectBB, but several lookups are
			// marked, the forced forms use the marked null key plus 'i', plural MODE_3 of taNumber
			// 0 adds only the vowel, and taNumber 1 uses the marked "s" key.
			if (mode == 5) {
				if (is_plural)
		        return toBufferMarked(null, hasResult);
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("t"), "kxx");
				return null;
			} else if (mode == 4) {
				return appendTeSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
			} else if (mode >= 6 && mode <= 19) {
				  if (mode==10 )
				        return appendNumberSuffix(toBuffer("t"), mode);
				      else
				      if (mode==19)
				        return appendNumberSuffix(toBuffer("t"), mode);
				      else
				return appendNumberSuffix(toBufferMarked(null, hasResult), mode);
			}
			else if (force_Z_suffix) {
				return appendSiSuffix(
					toBufferMarked(null, hasResult).append('i'),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			if (taNumber == 0) {
				if (!professional && is_plural && mode==3)
					return appendMapped(toBuffer((String) null),"x");
				return appendEnSuffix(toBufferMarked(null, hasResult), mode, is_plural, taNumber, professional);
			} else if (taNumber == 1) {
				if (is_plural) {
					if (professional)
						return appendMapped(toBuffer("n"),"nzt");
					if (mode == MODE_1)
						return appendMapped(toBufferMarked("s", hasResult), "in");
					else if (mode == MODE_2)
						return appendMapped(toBufferMarked("s", hasResult), "it");
					else if (mode == MODE_3)
						return appendMapped(toBufferMarked("s", hasResult), "i");
					return null;
				} else {
					if (professional)
						return appendMapped(toBuffer("n"),"neet");
					if (mode == MODE_1)
						return appendMapped(toBufferMarked("s", hasResult), "imme");
					else if (mode == MODE_2)
						return appendMapped(toBufferMarked("s", hasResult), "itte");
					else if (mode == MODE_3)
						return appendMapped(toBufferMarked("s", hasResult), "ivxt");
					return null;
				}
			}
			else if (taNumber == 2) {
				return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
			}
			return null;
	}

// EE
	private StringBuffer inflectEE(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {
		// Code 137. The only difference from inflectF3 is the unforced, non-professional taNumber
		// 0 plural MODE_3 form, which adds literal 'ä' instead of the vowel marker.
		if (!force_Z_suffix && taNumber== 0 && !professional && is_plural && mode==3)
			return appendMapped(toBuffer((String) null),"\u00e4");
		return inflectF3(
			mode,
			is_plural,
			taNumber,
			professional);
	}

	// O
	private StringBuffer inflectO(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
			// Code 139. Close to inflectBB. The differences are the forced forms on the bare stem
			// plus 'i', plural MODE_3 of taNumber 0 adding the vowel, taNumber 1 building on the
			// "s" key followed by 'i', and professional plural taNumber 1 adding literal "nut" to
			// the "n" key.
			if (mode == 5) {
				  if (is_plural)
		        return toBuffer((String) null);
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("t"), "kxx");
				return null;
			} else if (mode == 4) {
				return appendTeSuffix(
						toBuffer("t"),
					mode,
					is_plural,
					taNumber,
					professional);
			} else if (mode >= 6 && mode <= 19) {
				  if (mode==10 )
				        return appendNumberSuffix(toBuffer("t"), mode);
				      else
				      if (mode==19)
				        return appendNumberSuffix(toBuffer("t"), mode);
				      else
					return appendNumberSuffix(toBuffer((String) null), mode);

			}

			else if (force_Z_suffix) {
				return appendSiSuffix(
					toBuffer((String) null).append('i'),
					mode,
					is_plural,
					taNumber,
					professional);

			}
			if (taNumber == 0) {
				if (!professional && is_plural && mode==3)
					return appendMapped(toBuffer((String) null),"x");
				return appendEnSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
			} else if (taNumber == 1) {
				if (is_plural) {
			        if (professional)
			          return appendMapped(toBuffer("n"), "nut");
			        else
			        if (mode==MODE_1)
			          return appendMapped(toBuffer("s").append('i'), "n");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBuffer("s").append('i'), "t");
			        else
			        if (mode==MODE_3)
			          return appendMapped(toBuffer("s"), "i");
		            return null;
			      }
				else {
			        if (professional)
			          return appendMapped(toBuffer("n"), "neet");
			      else
			        if (mode==MODE_1)
			          return appendMapped(toBuffer("s").append('i'), "mme");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBuffer("s").append('i'), "tte");
			        else
			        if (mode==MODE_3)
			          return appendMapped(toBuffer("s").append('i'), "vxt");
	                return null;
			      }
			}
			else if (taNumber == 2) {
				return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
			}
			return null;
	}

	// T
	private StringBuffer inflectT(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
			// Code 140. taNumber 0 forms use the marked null key, taNumber 1 forms the marked "s"
			// key plus 'i', and the forced forms the marked "i" key. In taNumber 0, plural MODE_3
			// returns the stem with nothing added.
			if (mode == 5) {
				if (is_plural)
		        return toBufferMarked(null, hasResult);
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("t"), "kxx");
				return null;
			} else if (mode == 4) {
				return appendTeSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
			} else if (mode >= 6 && mode <= 19) {
			   if (mode==10 )
			        return appendNumberSuffix(toBuffer("t"), mode);
			      else
			      if (mode==19)
			        return appendNumberSuffix(toBuffer("t"), mode);
			      else
				return appendNumberSuffix(toBufferMarked(null, hasResult), mode);
			}
			else if (force_Z_suffix) {
				return appendSiSuffix(
					toBufferMarked("i", hasResult),
					mode,
					is_plural,
					taNumber,
					professional);
			}
			if (taNumber == 0) {
				if (is_plural) {
			        if (professional)
			          return toBufferMarked(null, hasResult);
			        else
			        if (mode==MODE_1)
			          return appendMapped(toBufferMarked(null, hasResult), "n");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBufferMarked(null, hasResult), "t");
			        else
			        if (mode==MODE_3)
			          return toBufferMarked(null, hasResult);

		            return null;
			      }
				else {
			        if (professional)
			          return toBufferMarked(null, hasResult);
			        else
			        if (mode==MODE_1)
			          return appendMapped(toBufferMarked(null, hasResult), "mme");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBufferMarked(null, hasResult), "tte");
			        else
			        if (mode==MODE_3)
			          return appendMapped(toBufferMarked(null, hasResult), "vxt");
		            return null;
			      }
			}

			else if (taNumber == 1) {
				if (is_plural) {
			        if (professional)
			          return appendMapped(toBuffer("n"), "nzt");
			        else
			        if (mode==MODE_1)
			          return appendMapped(toBufferMarked("s", hasResult).append('i'), "n");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBufferMarked("s", hasResult).append('i'), "t");
			        else
			        if (mode==MODE_3)
			          return toBufferMarked("s", hasResult).append('i');

		            return null;
			      }
				else {
			        if (professional)
			          return appendMapped(toBuffer("n"), "neet");
			      else
			        if (mode==MODE_1)
			          return appendMapped(toBufferMarked("s", hasResult).append('i'), "mme");
			        else
			        if (mode==MODE_2)
			          return appendMapped(toBufferMarked("s", hasResult).append('i'), "tte");
			        else
			        if (mode==MODE_3)
			          return appendMapped(toBufferMarked("s", hasResult).append('i'), "vxt");
	                return null;
			      }
			}
			else if (taNumber == 2) {
				return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
			}
			return null;
	}

	// S.
	private StringBuffer inflectS(
		int mode,
		boolean is_plural,
		int taNumber,
		boolean professional) {

		// Code 141, and the base of inflectY. Mode 4 goes to appendStemSuffix on "t", mode 10 adds
		// "en" to "t", and the other number modes use the bare stem. taNumber 0 forms use the
		// marked "e" key, taNumber 1 the "i" key, and taNumber 2 appendLleSuffix on "s".
		if (mode == 5) {
			if (is_plural) 
		        return toBuffer("e");
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer("k"), "xx");
			return null;
		} else if (mode == 4) {
			return appendStemSuffix(toBuffer("t"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			if (mode==10 )
		        return appendMapped(toBuffer("t"), "en");
			else
			return appendNumberSuffix(toBuffer((String) null), mode);
		}

		else if (force_Z_suffix) {
			return appendSiSuffix(toBuffer("i"), mode, is_plural, taNumber, professional);
		}
		if (taNumber == 0) {
			if (is_plural) {
				if (professional)
			          return toBufferMarked("e", hasResult);
			        else
					if (mode==MODE_1)
			          return appendMapped(toBufferMarked("e", hasResult), "n");
			        else
		        if (mode==MODE_2)
		          return appendMapped(toBufferMarked("e", hasResult), "t");
		        else
		        if (mode==MODE_3)
		          return toBufferMarked("e", hasResult).append('e');
	            return null;
		      }
			else {
				  if (professional)
		          return toBufferMarked("e", hasResult);
		      else
		        if (mode==MODE_1)
		          return appendMapped(toBufferMarked("e", hasResult), "mme");
		        else
		        if (mode==MODE_2)
		          return appendMapped(toBufferMarked("e", hasResult), "tte");
		        else
		        if (mode==MODE_3)
		          return appendMapped(toBufferMarked("e", hasResult), "vxt");
	                return null;
			}
		}

		else if (taNumber == 1) {
			if (is_plural) {
				if (professional)
					return appendMapped(toBuffer("s"), "zt");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "n");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "t");
				else if (mode == MODE_3)
					return toBuffer("i");
				return null;
			} else {
				if (professional)
					return appendMapped(toBuffer("s"), "eet");
				if (mode == MODE_1)
					return appendMapped(toBuffer("i"), "mme");
				else if (mode == MODE_2)
					return appendMapped(toBuffer("i"), "tte");
				else if (mode == MODE_3)
					return appendMapped(toBuffer("i"), "vxt");
				return null;
			}
	      }
		else if (taNumber == 2) {
			return appendLleSuffix(toBuffer("s"), mode, is_plural, taNumber, professional);
	}
		return null;
	}

	// B.
	private StringBuffer inflectB(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {

		// Code 143. parent.variant 2 changes professional taNumber 1 and every taNumber 2 form to
		// appendKoSuffix on the "n" key; with other variants they use the bare stem. In taNumber
		// 0, MODE_3 without professional adds the vowel (plural) or "vxt" (singular) to the bare
		// stem instead of using the "dx" key.
		if (mode == 5) {
			if (is_plural) 
		        return toBuffer("dx");
		      else
		      if (!is_plural)
		        return appendMapped(toBuffer((String) null), "kxx");
				return null;
		} else if (mode == 4) {
			return appendTaSuffix(toBuffer("de"), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			return appendNumberSuffix(toBuffer((String) null), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(toBuffer((String) null).append('i'), mode, is_plural, taNumber, professional);
		}
		if (taNumber == 0) {
			if (!professional && mode==3) {
				if (is_plural)
					return appendMapped(toBuffer((String) null),"x");
				return appendMapped(toBuffer((String) null),"vxt");
			}
			return appendEnSuffix(toBuffer("dx"), mode, is_plural, taNumber, professional);
		}
		else if (taNumber == 1) {
			if (professional) {
				if (parent.variant == 2)
					return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
				return appendNeSuffix(toBuffer((String) null), mode, is_plural, taNumber, professional);
			}
			return appendNeSuffix(toBuffer("si"), mode, is_plural, taNumber, professional);
		}
		else if (taNumber == 2) {
			if (parent.variant == 2)
				return appendKoSuffix(toBuffer("n"), mode, is_plural, taNumber, professional);
			return appendKoSuffix(toBuffer((String)null), mode, is_plural, taNumber, professional);
		}
		return null;
	}

	// H2
	private StringBuffer inflectH2(
			int mode,
			boolean is_plural,
			int taNumber,
			boolean professional) {
		// Code 144. The keys are "d" and "t", each followed by the word's second character, so for
		// second_char 'a' they are "da" and "ta". The "d" key serves mode 4, the plural of mode 5
		// and most person forms; the "t" key serves the number modes, the forced forms, MODE_3 and
		// taNumber 2.
		StringBuffer sb = new StringBuffer();
		sb.append(this.second_char);
		String d = "d" + sb.toString();
		String t = "t" + sb.toString();
		 if (mode == 5) {
			 if (is_plural) 
			        return toBuffer(d);
			      else
			      if (!is_plural) 
			        return appendMapped(toBuffer(t), "kxx");
			return null;
		} else if (mode == 4) {
			return appendTaSuffix(toBuffer(d), mode, is_plural, taNumber, professional);
		} else if (mode >= 6 && mode <= 19) {
			
			return appendNumberSuffix(toBuffer(t), mode);
		}
		else if (force_Z_suffix) {
			return appendSiSuffix(toBuffer(t).append('i'), mode, is_plural, taNumber, professional);
		}
		if (taNumber == 0) {
			if (professional) 
				return appendEnSuffix(toBuffer(d), mode, is_plural, taNumber, professional);
			else
			if (is_plural) {
				if (mode == MODE_3)
					return appendMapped(toBuffer(t),"w");
				}
				// Plural forms other than MODE_3, and every singular form, reach here. MODE_3 uses
				// the "t" key and every other mode the "d" key.
				if (mode == MODE_3)
					return appendEnSuffix(toBuffer(t), mode, is_plural, taNumber, professional);
				else
			{
				return appendEnSuffix(toBuffer(d), mode, is_plural, taNumber, professional);
		}
		}
		else if (taNumber == 1) {
			if (professional)
				return appendNeSuffix(toBuffer(t), mode, is_plural, taNumber, professional);
			else if (mode==MODE_3)
				return appendNeSuffix(toBuffer(t).append('i'), mode, is_plural, taNumber, professional);
			return appendNeSuffix(toBuffer(d).append('i'), mode, is_plural, taNumber, professional);
		}
		else if (taNumber == 2) {
			return appendKoSuffix(toBuffer(t), mode, is_plural, taNumber, professional);
		}

		return null;
	}
	/**
	 * Maps 'x' in the key to vowel_char, then returns the word of the first lexicon entry whose
	 * result equals that key, ignoring hasResult.
	 */
	private StringBuffer toBuffer(String str) {
		if (str != null)
			str = replaceMarkers(str);
		return lookupRule(str, false);
	}

	/**
	 * Every caller passes hasResult as match_marked. So once any lexicon entry has a result, only
	 * entries with hasResult set can match here. Otherwise this behaves the same as toBuffer.
	 */
	private StringBuffer toBufferMarked(String str, boolean match_marked)
			 {
		if (str != null)
			str = replaceMarkers(str);
		return lookupRule(str, match_marked);
	}

	/**
	 * Only 'x' is replaced; 'z', 'w' and 'q' stay literal in lookup keys, unlike in appendMapped.
	 * Example: "dx" with vowel 'a' becomes "da".
	 */
	private String replaceMarkers(String str) 
	{
		StringBuffer input = new StringBuffer(str);
		StringBuffer output = new StringBuffer();
		for (int loop = 0; loop < input.length(); loop++)
			if (input.charAt(loop) == 'x') output.append(vowel_char);
			else output.append(input.charAt(loop));
		return output.toString();
	}

	/**
	 * Finds the first lexicon entry whose result equals input and returns a new buffer holding
	 * that entry's word, or null if none matches. A null input matches only entries whose result
	 * is also null. With match_marked set, the entry must also have hasResult set. The comparison
	 * uses String.equals, so it is case-sensitive.
	 */
	private StringBuffer lookupRule(String input, boolean match_marked) {
		InflectedWord iword = null;
		boolean enough = false;
		int start = 0;
		// done comes from the first entry, read in the constructor; when it is set, index 0 is
		// never a candidate.
		if (done == true)
			start = 1;
		// The first matching entry wins, so the order of the lexicon decides between entries with
		// equal result.
		for (int loop = start; loop < lexicon.size(); loop++) {
			iword = (InflectedWord) lexicon.elementAt(loop);
			if (input == null && iword.result == null) {
				if (!match_marked) enough = true;
				if (match_marked) {
					if (iword.hasResult == true)
						enough = true;
				}
			}
			if (input != null && input.equals(iword.result)) {
				if (!match_marked) enough = true;
				if (match_marked) {
					if (iword.hasResult == true)
						enough = true;
				}
			}
			// enough is never reset, so the loop stops at the first entry that satisfies the rule.
			if (enough)
				break;
		}
		// No match returns null; callers that pass this straight to appendMapped then get null as
		// well.
		if (!enough)
			return null;
		// Each call returns a new buffer, so appends made by one handler never show up in another
		// lookup's result.
		return new StringBuffer(iword.word);
	}
}
