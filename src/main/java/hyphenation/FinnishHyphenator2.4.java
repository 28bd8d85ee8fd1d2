package hyphenation;

import java.util.Vector;

/**
 * Chooses numeric rule codes from the letters at the end of a word, and dispatches on resultCode
 * to the matching cache stage.
 */
public class FinnishHyphenator2 {

	public boolean deferred = false;
	public boolean compact = false;

	Vector wordList;
	public int resultCode = 0;
	public Vector results;
	private String word;
	/**
	 * While atStart is true, determineRuleType skips its opening block of foreign-word tests.
	 */
	private boolean atStart = true;
	private int length;
	private String analysisMode = "";
	private int position;
	/**
	 * syllableCount starts at 1. The rules compare it with 2 and 3 to set short words apart from
	 * longer ones.
	 */
	private int syllableCount = 1;
	private char[] charBuffer;
	private String gradedString;

	char vowelClass = ' ';
	String prefix = "";
	char lastChar = ' ';
	String lastThree = "";
	char penultimate = ' ';
	char antepenultimate = ' ';
	char charBeforeLast = ' ';
	String ending = null;
	String compoundStem = null;
	private Vector emptyResults;
	VowelChecker classifier = new VowelChecker();
	private ListenerAdapter cache;
	private BreakHandler breakListener;

	// Classifies words ending in an a-umlaut by their final letters.
	private int determineUmlautRuleType() {
		// The first matching test wins, so more specific endings must stay above broader ones. A
		// return of 0 means no rule applied.
		if (prefix.equals("e\u00e4")) {
			return 21;
		}

		if (lastChar == 'h') {
			return 11;
		}

		// Because of the length > 3 guard, a word of three letters or fewer ending in 'j' skips
		// this block and falls through to the later tests.
		if (lastChar == 'j' && length > 3) {
			if (penultimate == 'e' || penultimate == 'h' || penultimate == 'l' || penultimate == 'n' || penultimate == 'r') {
				return 11;
			}

			if (penultimate == 'i') {
				if (isConsonant(antepenultimate)) {
					return 14;
				}

				return 11;
			}

			if (penultimate == 'y' || penultimate == '\u00e4' || penultimate == '\u00f6') {
				return 11;
			}
		}

		if (prefix.equals("i\u00e4")) {
			return 14;
		}

		if (prefix.equals("k\u00e4")) {
			// Endings in this list always give 11; only other "kä" endings reach the
			// syllable-based rules below.
			if (!endsWithIgnoreCase("hk\u00e4") &&
					!endsWithIgnoreCase("herkk\u00e4") &&
					!endsWithIgnoreCase("jyrkk\u00e4") &&
					!endsWithIgnoreCase("s\u00e4rkk\u00e4") &&
					!endsWithIgnoreCase("jyrkk\u00e4") &&
					!endsWithIgnoreCase("j\u00e4ykk\u00e4") &&
					!endsWithIgnoreCase("\u00e4\u00e4kk\u00e4") &&
					!endsWithIgnoreCase("selk\u00e4")) {
				// This must stay above the kk/lk/nk/rk/tk checks. A "yskä" ending with more than
				// three syllables gives 11, where the fallback at the end of this block would give
				// 15.
				if (syllableCount > 3 && endsWithIgnoreCase("ysk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("kk\u00e4")) {
					if (syllableCount > 2) {
						return 15;
					}

					return 11;
				}

				if (lastThree.equals("lk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("nk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("rk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("tk\u00e4")) {
					return 11;
				}

				// For the remaining "kä" endings, a vowel before the k gives 11. Otherwise the
				// syllable count decides: with syllableCount 3 the result is 15, and with 2 it is
				// 11.
				if (VowelChecker.isVowel(penultimate)) {
					return 11;
				}

				if (syllableCount > 2) {
					return 15;
				}

				return 11;
			}

			return 11;
		}

		if (lastChar == 'l' && length > 3) {
			if (penultimate == 'e') {
				if (lastThree.equals("el\u00e4")) {
					return 12;
				}

				return 11;
			}

			if (penultimate == 'h') {
				return 11;
			}

			if (penultimate == 'i') {
				if (syllableCount > 2) {
					return 15;
				}

				return 11;
			}

			if (penultimate == 'l' || penultimate == 'p') {
				return 11;
			}

			if (penultimate == 'y') {
				if (!endsWithIgnoreCase("syyl\u00e4") &&
						!endsWithIgnoreCase("v\u00e4yl\u00e4") &&
						!endsWithIgnoreCase("h\u00f6yl\u00e4")) {
					// A "kylä" ending gives 11 unless h or t comes before it; those go on to the
					// syllable test.
					if (endsWithIgnoreCase("kyl\u00e4") && !endsWithIgnoreCase("hkyl\u00e4") && !endsWithIgnoreCase("tkyl\u00e4")) {
						return 11;
					}

					if (syllableCount > 2) {
						return 15;
					}

					return 11;
				}

				return 11;
			}

			if (penultimate == '\u00e4') {
				if (!endsWithIgnoreCase("j\u00e4k\u00e4l\u00e4") && !endsWithIgnoreCase("k\u00e4p\u00e4l\u00e4")) {
					if (endsWithIgnoreCase("pyk\u00e4l\u00e4")) {
						return 16;
					}

					if (syllableCount > 2) {
						return 15;
					}

					return 11;
				}

				return 12;
			}

			if (penultimate == '\u00f6') {
				return 14;
			}
		}

		if (lastChar == 'm') {
			return 11;
		}

		if (lastChar == 'n') {
			if (!endsWithIgnoreCase("hein\u00e4") && !endsWithIgnoreCase("sein\u00e4")) {
				if (syllableCount > 3 && endsWithIgnoreCase("kyn\u00e4")) {
					return 11;
				}

				if (!endsWithIgnoreCase("en\u00e4") && !endsWithIgnoreCase("hn\u00e4")) {
					if (syllableCount > 2) {
						return 14;
					}

					return 11;
				}

				return 11;
			}

			return 11;
		}

		if (lastThree.equals("rp\u00e4")) {
			return 11;
		}

		if (lastThree.equals("pp\u00e4")) {
			return 11;
		}

		if (prefix.equals("p\u00e4")) {
			if (VowelChecker.isVowel(penultimate)) {
				return 11;
			}

			if (endsWithIgnoreCase("s\u00e4lp\u00e4")) {
				return 11;
			}
		}

		if (prefix.equals("r\u00e4")) {
			if (equalsWordIgnoreCase("er\u00e4")) {
				return 11;
			}

			// Outside mode "a" these endings give 11. In mode "a" they fall through, so an ending
			// such as "kerä" reaches the next test and gives 12.
			if (!analysisMode.equals("a") &&
					(endsWithIgnoreCase("ker\u00e4") ||
							endsWithIgnoreCase("per\u00e4") ||
							endsWithIgnoreCase("ter\u00e4") ||
							endsWithIgnoreCase("jyr\u00e4") ||
							endsWithIgnoreCase("py\u00f6r\u00e4"))) {
				return 11;
			}

			if (analysisMode.equals("a") && lastThree.equalsIgnoreCase("er\u00e4")) {
				return 12;
			}

			if (lastThree.equalsIgnoreCase("er\u00e4") && isVowel(antepenultimate)) {
				return 11;
			}

			if (endsWithIgnoreCase("yr\u00e4")) {
				if (VowelChecker.isVowel(antepenultimate)) {
					return 11;
				}
			}

			if (endsWithIgnoreCase("\u00e4r\u00e4")) {
				if (endsWithIgnoreCase("\u00e4\u00e4r\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("h\u00e4m\u00e4r\u00e4") || endsWithIgnoreCase("kyyn\u00e4r\u00e4") || endsWithIgnoreCase("kyp\u00e4r\u00e4") || endsWithIgnoreCase("\u00e4p\u00e4r\u00e4")) {
					return 12;
				}

				if (analysisMode.equals("a") && syllableCount > 2) {
					return 12;
				}
			}

			if (syllableCount > 2) {
				return 14;
			}

			return 11;
		}

		if (lastChar == 's') {
			return 11;
		}

		if (prefix.equals("t\u00e4")) {
			if (lastThree.equals("ht\u00e4")) {
				return 11;
			}

			if (lastThree.equals("nt\u00e4")) {
				if (endsWithIgnoreCase("m\u00e4nt\u00e4") && !endsWithIgnoreCase("em\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("r\u00e4nt\u00e4") && !endsWithIgnoreCase("rr\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("h\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("em\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("is\u00e4nt\u00e4")) {
					return 11;
				}

				// Any "ntä" ending not listed above gives 15, whatever the syllable count.
				return 15;
			}

			if (lastThree.equals("tt\u00e4")) {
				return 11;
			}

			if (prefix.equals("t\u00e4")) {
				if (VowelChecker.isVowel(penultimate)) {
					return 11;
				}
			}

			if (lastChar == 't') {
				return 11;
			}
		}

		if (lastChar == 'v') {
			if (equalsWordIgnoreCase("syv\u00e4")) {
				return 11;
			}

			if (endsWithIgnoreCase("liev\u00e4")) {
				return 11;
			}

			if (lastThree.equals("yv\u00e4")) {
				return 13;
			}

			if (lastThree.equals("\u00e4v\u00e4")) {
				return 13;
			}

			if (analysisMode.equals("a") &&
					(lastThree.equalsIgnoreCase("ev\u00e4") || lastThree.equalsIgnoreCase("iv\u00e4"))) {
				return 13;
			}

			return 11;
		}

		if (lastChar == '\u00e4') {
			return 28;
		}

		// No ending rule matched.
		return 0;
	}

	/**
	 * This wrapper, like the other emit/apply wrappers that call applyStage7, does the same thing;
	 * they differ only in name.
	 */
	private void emitSyllableEnd() {
		cache.applyStage7();
	}

	private void emitBreakBefore() {
		cache.applyStage7();
	}

	/**
	 * Only the codes 9, 26, 30 and 78 are handled. Any other resultCode leaves the cache
	 * untouched, including 7, which determineRuleType can return.
	 */
	private void applyHyphenType() {
		if (resultCode == 9) {
			cache.applyStage9();
		} else if (resultCode == 26) {
			cache.applyStage26();
		} else if (resultCode == 30) {
			cache.applyOiRule();
		} else if (resultCode == 78) {
			cache.applyEmRule();
		}
	}

	// Classifies words ending in 'e' by their final letters.
	private int determineRuleType() {
		
		// This block runs only when atStart is false, and atStart defaults to true. It reads
		// charAt(0) and charAt(1), so word must have at least two characters here, or charAt
		// throws StringIndexOutOfBoundsException.
		if (atStart == false) {
			if (isConsonant(word.charAt(0)) && isConsonant(word.charAt(1))) {
				return 9;
			}

			if (endsWithIgnoreCase("ae") || endsWithIgnoreCase("oe") ||
					endsWithIgnoreCase("ue") || endsWithIgnoreCase("ye")) {
				return 9;
			}

			if (!endsWithIgnoreCase("ee")) {
				// Here "ie" gives 9 only when it is not "tie". That leaves "tie" words for code 30
				// further down.
				if (endsWithIgnoreCase("ie") && !endsWithIgnoreCase("tie")) {
					return 9;
				}

				// For a capitalised word, a foreign consonant anywhere in it gives 9. The
				// no-argument toLowerCase() follows the default locale.
				if (Character.isUpperCase(word.charAt(0))) {
					String s = word.toLowerCase();
					for (int i = 0; i < s.length(); i++) {
						if (isForeignConsonant(s.charAt(i))) {
							return 9;
						}
					}
				}
			}
		}

		// The branches below form one else-if chain keyed on the ending. Only the first matching
		// group is examined. A group that finds no special case drops to the final return of 78
		// and never tries the later groups.
		if (lastChar == 'c') {
			return 9;
		} else if (prefix.equals("de")) {
			if (endsWithIgnoreCase("elaide")) {
				return 9;
			} else if (endsWithIgnoreCase("slide")) {
				return 9;
			} else if ((endsWithIgnoreCase("lde") ||
					endsWithIgnoreCase("nde") ||
					endsWithIgnoreCase("code")   ||
					endsWithIgnoreCase("mode")   ||
					endsWithIgnoreCase("rde"))) {
				return 9;
			} else if ((endsWithIgnoreCase("claude") ||
					endsWithIgnoreCase("hyde"))) {
				return 9;
			}

			if (endsWithIgnoreCase("dyke")) {
				if (endsWithIgnoreCase("hdyde") ||
						endsWithIgnoreCase("ydyke") ||
						endsWithIgnoreCase("\u00e4dyke") ||
						endsWithIgnoreCase("\u00f6dyke")) {
					return 78;
				}

				return 7;
			}

			return 78;
		} else if (lastChar == 'e') {
			return 26;
		} else if (prefix.equals("ge")) {
			return 9;
		} else if (endsWithIgnoreCase("tie")) {
			return 30;
		} else if (endsWithIgnoreCase("ie")) {
			if (endsWithIgnoreCase("s\u00e4ie")) {
				return 78;
			} else if (endsWithIgnoreCase("aie")) {
				return 78;
			} else if (endsWithIgnoreCase("cookie")) {
				return 9;
			}

			return 26;
		} else if (lastThree.equals("ake") || lastThree.equals("eke")
				|| lastThree.equals("ike") || lastThree.equals("lke")
				|| lastThree.equals("nke") || lastThree.equals("oke")
				|| lastThree.equals("rke") || lastThree.equals("uke")
				|| lastThree.equals("yke") || lastThree.equals("\u00e4ke")) {
			if (endsWithIgnoreCase("ake")) {
				if (isVowel(antepenultimate)) {
					return 9;
				} else if (equalsWordIgnoreCase("lake") || equalsWordIgnoreCase("make")) {
					return 9;
				} else if (equalsWordIgnoreCase("sake")) {
					return 9;
				}
			}

			if (equalsWordIgnoreCase("mike")) {
				return 9;
			} else if (equalsWordIgnoreCase("milke")) {
				return 9;
			} else if (endsWithIgnoreCase("nke") && !endsWithIgnoreCase("hanke")) {
				return 9;
			} else if (endsWithIgnoreCase("oke")) {
				if (endsWithIgnoreCase("coke")) {
					return 9;
				}

				if (endsWithIgnoreCase("ystoke")) {
					return 9;
				}
			} else if (endsWithIgnoreCase("uke")) {
				if (equalsWordIgnoreCase("duke")) {
					return 9;
				} else if (equalsWordIgnoreCase("luke")) {
					return 9;
				}
			}

			return 78;
		} else if (lastThree.equals("kke")) {
			return 9;
		} else if (prefix.equals("le")) {
			if (equalsWordIgnoreCase("yale")) {
				return 9;
			} else if (equalsWordIgnoreCase("pele")) {
				return 9;
			} else if (endsWithIgnoreCase("alle")) {
				return 9;
			} else if (endsWithIgnoreCase("ille")) {
				if (isConsonant(charBeforeLast)) {
					return 9;
				} else if (!endsWithIgnoreCase("kiille") && !endsWithIgnoreCase("viille")) {
					return 9;
				}
			}

			if (endsWithIgnoreCase("pelle") || endsWithIgnoreCase("promille")   ||
					endsWithIgnoreCase("joule")  || endsWithIgnoreCase("polle")) {
				return 9;
			} else if (endsWithIgnoreCase("gle")) {
				return 9;
			} else if (endsWithIgnoreCase("chile") || endsWithIgnoreCase("style")) {
				return 9;
			} else if (endsWithIgnoreCase("ple") || endsWithIgnoreCase("tle")) {
				return 9;
			} else if (endsWithIgnoreCase("ole")) {
				return 9;
			}
		} else if (lastChar == 'm') {
			if (endsWithIgnoreCase("kolme")) {
				return 9;
			} else if (endsWithIgnoreCase("time")) {
				return 9;
			} else if (endsWithIgnoreCase("fame")) {
				return 9;
			}
		} else if (lastChar == 'n') {
			if (prefix.equals("ne")) {
				// "ane" endings give 9, except the whole words "ane" and "sane", which continue to
				// the later tests.
				if (endsWithIgnoreCase("ane") &&
						!equalsWordIgnoreCase("ane") &&
						!equalsWordIgnoreCase("sane")) {
					return 9;
				}

				if (endsWithIgnoreCase("jane") || endsWithIgnoreCase("eene") || endsWithIgnoreCase("gne") || endsWithIgnoreCase("drone") || endsWithIgnoreCase("verne")) {
					return 9;
				} else if (endsWithIgnoreCase("lene") || endsWithIgnoreCase("rmaine") || endsWithIgnoreCase("seine")) {
					return 9;
				} else if (endsWithIgnoreCase("ianne") || endsWithIgnoreCase("bonne")) {
					return 9;
				} else if (equalsWordIgnoreCase("anne") || equalsWordIgnoreCase("marianne")) {
					return 9;
				} else if (endsWithIgnoreCase("tasanne")) {
					return 78;
				} else if (endsWithIgnoreCase("eanne") || endsWithIgnoreCase("sanne")) {
					return 9;
				} else if (endsWithIgnoreCase("one")) {
					if (endsWithIgnoreCase("eone")) {
						return 9;
					}

					if (!endsWithIgnoreCase("kone") && !endsWithIgnoreCase("huone")) {
						return 9;
					}
				}
			}

			if (endsWithIgnoreCase("line") &&
					!endsWithIgnoreCase("teline") &&
					!endsWithIgnoreCase("malline") &&
					!endsWithIgnoreCase("v\u00e4line")) {
				return 9;
			}

			if (endsWithIgnoreCase("mine")) {
				return 9;
			}

			if (endsWithIgnoreCase("rine")) {
				return 9;
			}
		} else if (prefix.equals("oe") && (endsWithIgnoreCase("joe") || endsWithIgnoreCase("poe"))) {
			return 26;
		} else if (prefix.equals("pe")) {
			if (endsWithIgnoreCase("ope") || endsWithIgnoreCase("upe")) {
				return 9;
			} else if (endsWithIgnoreCase("ppe")) {
				return 9;
			} else if (endsWithIgnoreCase("ype")) {
				return 9;
			}
		} else if (lastChar == 'r') {
			if (endsWithIgnoreCase("eare") || endsWithIgnoreCase("vre")) {
				return 9;
			} else if (endsWithIgnoreCase("oore")) {
				return 9;
			} else if (endsWithIgnoreCase("genre") || endsWithIgnoreCase("folklore")) {
				return 9;
			} else if (endsWithIgnoreCase("Singapore")) {
				return 9;
			} else if (endsWithIgnoreCase("ire") &&
					!endsWithIgnoreCase("kiire") &&
					!endsWithIgnoreCase("oire") &&
					!endsWithIgnoreCase("vire")) {
				return 9;
			}
		} else if (prefix.equals("se")) {
			// Both conditions must hold: a consonant at antepenultimate and a foreign consonant at
			// charBeforeLast.
			if (endsWithIgnoreCase("ase") && isConsonant(antepenultimate) && isForeignConsonant(charBeforeLast)) {
				return 9;
			} else if (endsWithIgnoreCase("case") || endsWithIgnoreCase("cruise")) {
				return 9;
			} else if (endsWithIgnoreCase("jose")) {
				return 9;
			} else if (endsWithIgnoreCase("itse")) {
				return 9;
			} else if (endsWithIgnoreCase("ise") && !endsWithIgnoreCase("paise") && !endsWithIgnoreCase("lise")) {
				return 9;
			} else if (endsWithIgnoreCase("kse")) {
				return 9;
			} else if (endsWithIgnoreCase("nse")) {
				return 9;
			} else if (endsWithIgnoreCase("pse")) {
				return 9;
			} else if (endsWithIgnoreCase("verse")) {
				return 9;
			} else if (endsWithIgnoreCase("sse")) {
				return 9;
			} else if (endsWithIgnoreCase("use") && !endsWithIgnoreCase("lause")) {
				return 9;
			}
		} else if (prefix.equals("te")) {
			if (endsWithIgnoreCase("gate")) {
				return 9;
			} else if (endsWithIgnoreCase("rate") || endsWithIgnoreCase("tate")) {
				return 9;
			} else if (endsWithIgnoreCase("suite") || endsWithIgnoreCase("jote")) {
				return 9;
			} else if (endsWithIgnoreCase("tute")) {
				// This test must come before the list below, which also contains "yte" and would
				// give 78. "yte" after a vowel other than y, ä or ö therefore gives 9.
				return 9;
			} else if (lastThree.equals("yte") && isVowel(antepenultimate) &&
					antepenultimate != 'y' && antepenultimate != '\u00e4' && antepenultimate != '\u00f6') {
				return 9;
			} else if (endsWithIgnoreCase("keynote")) {
				return 9;
			} else if (lastThree.equals("ate") || lastThree.equals("ete")
					|| lastThree.equals("lte") || lastThree.equals("nte")
					|| lastThree.equals("ote") || lastThree.equals("ute")
					|| lastThree.equals("yte") || lastThree.equals("\u00e4te")
					|| lastThree.equals("\u00f6te")) {
				return 78;
			} else if (endsWithIgnoreCase("ite")) {
				if (endsWithIgnoreCase("mite")) {
					if (!endsWithIgnoreCase("hmite") && !endsWithIgnoreCase("imite") && !endsWithIgnoreCase("mmite")) {
						return 9;
					}

					return 78;
				}

				return 78;
			} else if (endsWithIgnoreCase("rte")) {
				if (!endsWithIgnoreCase("korte") && !endsWithIgnoreCase("n\u00e4rte")) {
					return 9;
				}

				return 78;
			}
		} else if (prefix.equals("ve")) {
			if (endsWithIgnoreCase("neve")) {
				return 9;
			} else if (endsWithIgnoreCase("garve")) {
				return 9;
			} else if (endsWithIgnoreCase("serve")) {
				return 9;
			} else if (endsWithIgnoreCase("tive") || endsWithIgnoreCase("juve")) {
				return 9;
			} else if (endsWithIgnoreCase("ave")) {
				if (endsWithIgnoreCase("aave")) {
					if (isForeignConsonant(charBeforeLast)) {
						return 9;
					}

					return 78;
				}

				if (endsWithIgnoreCase("kave")) {
					return 78;
				}

				return 9;
			} else if (endsWithIgnoreCase("eve")) {
				if (!endsWithIgnoreCase("lieve") && !endsWithIgnoreCase("leve")) {
					return 9;
				}

				return 78;
			} else if (endsWithIgnoreCase("ive") && endsWithIgnoreCase("live") && !equalsWordIgnoreCase("live")) {
				return 9;
			}
		} else if (prefix.equals("we")) {
			return 9;
		} else if (prefix.equals("ze")) {
			return 9;
		}

		// This is the default for any ending that has no listed special case, including groups
		// above that matched nothing.
		return 78;
	}

	private void applyVowelRule() {
		cache.applyStage7();
	}

	private void emitHyphenRule() {
		cache.applyStage7();
	}

	private void emitVowelBreak() {
		cache.applyStage7();
	}

	private void emitConsonantBreak() {
		cache.applyStage7();
	}

	private void emitStopBreak() {
		cache.applyStage7();
	}

	private void emitWordEnd() {
		cache.applyStage7();
	}

	/**
	 * Dispatches on resultCode; a code not listed here calls nothing.
	 */
	private void applyStageRules() {
		if (resultCode == 4) {
			cache.applyStage4();
		} else if (resultCode == 5) {
			cache.applyStage5();
		} else if (resultCode == 8) {
			cache.applyStage8();
		} else if (resultCode == 22) {
			cache.applyStage22();
		} else if (resultCode == 27) {
			cache.applyStage27();
		} else if (resultCode == 32) {
			cache.applyEtRule();
		} else if (resultCode == 35) {
			cache.applyNtRule();
		} else if (resultCode == 36) {
			cache.applyEStemRule();
		} else if (resultCode == 38) {
			cache.applyStage6();
		} else if (resultCode == 39) {
			cache.applyTeAltRule();
		} else if (resultCode == 40) {
			cache.applySiRule();
		} else if (resultCode == 42) {
			cache.applyRsiRule();
		} else if (resultCode == 44) {
			cache.applyNeRule();
		} else if (resultCode == 45) {
			cache.applyPsiRule();
		} else if (resultCode == 47) {
			cache.applyTsiRule();
		} else if (resultCode == 49) {
			cache.applyKsiRule();
		} else if (resultCode == 51) {
			cache.applyHdRule();
		} else if (resultCode == 52) {
			cache.applyEEndingRule();
		}
	}
}
