/*
 * Analyses Finnish words for vowel harmony and hyphenation. isVowel and isConsonant classify
 * letters case-insensitively and underpin every other method. chooseSuffixVowel picks 'ä' or 'a'
 * for a suffix, using fixed stem lists and a backward scan helped by isIAfterConsonant and
 * isEBeforeNotI. countSyllables counts syllables and, as a side effect, rebuilds the shared
 * hyphenated buffer with the help of isSyllableBoundary. The remaining methods are
 * case-insensitive suffix and whole-word tests.
 */
package hyphenation;

public class FinnishHyphenator {
    /**
     * Stores the hyphenated word.
     */
    StringBuffer hyphenated;

    /**
     * Only lowercase letters are listed, so both classifiers lower-case their argument first.
     */
    static char[] vowels = {'a', 'e', 'i', 'o', 'u', 'y', 'å', 'ä', 'ö'};
    /**
     * Characters in neither table, such as '-', digits or 'š', count as neither vowel nor
     * consonant, so they never trigger a break in countSyllables.
     */
    static char[] consonants = {'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w',
                                'x', 'z'};

    public static boolean isVowel(char c) {
        char l = Character.toLowerCase(c);
        for (int i = 0; i < vowels.length; i++) {
            if (l == vowels[i])
                return true;
        }
        return false;
    }

    public static boolean isConsonant(char c) {
        char l = Character.toLowerCase(c);
        for (int i = 0; i < consonants.length; i++) {
            if (l == consonants[i])
                return true;
        }
        return false;
    }

    /**
     * Tests if the given word matches the given pattern.
     */
    public boolean matchesPattern(StringBuffer pattern, StringBuffer word) {
        // Lengths must be equal, because the comparison is position by position and
        // case-sensitive.
        if (word.length() != pattern.length())
            return false;
        if (word.length() < pattern.length())
            return false;

        // Any differing position passes only when the pattern letter is a wildcard that accepts
        // the word letter. For example, pattern "talox" matches "taloa" and "taloä" but not
        // "taloo".
        for (int j = (pattern.length()-1); j >= 0; j--) {
            if (pattern.charAt(j) != word.charAt(j)) {
                // test if the pattern is one of the Finnish archiphonemes
                if (pattern.charAt(j) == 'x') {
                    if (word.charAt(j) == 'a' || word.charAt(j) == 'ä') {
                        continue;
                    }
                    return false;
                } else if (pattern.charAt(j) == 'q') {
                    if (word.charAt(j) == 'o' || word.charAt(j) == 'ö' ||
                        word.charAt(j) == 'u' || word.charAt(j) == 'y') {
                        continue;
                    }
                    return false;
                } else if (pattern.charAt(j) == 'z') {
                    if (word.charAt(j) == 'u' || word.charAt(j) == 'y') {
                        continue;
                    }
                    return false;
                } else if (pattern.charAt(j) == 'w') {
                    if (word.charAt(j) == 'o' || word.charAt(j) == 'ö' ||
                        word.charAt(j) == 'u' || word.charAt(j) == 'y') {
                        continue;
                    }
                    return false;
                }

                return false;
            }
        }
        return true;
    }

    public char chooseSuffixVowel(char suffixVowel, StringBuffer word, String preceding1,
                                  String preceding2, String endhead1, String stem, boolean isWordMiddle) {
        boolean isLastVowelImpure = false;
        int i;

        char suffixVowel0 = Character.toLowerCase(suffixVowel);

        // A consonant cannot decide harmony, so the word is scanned backward from its
        // second-to-last character to the nearest deciding vowel. For word "talo", 'l' is skipped
        // and 'a' yields back harmony, so 'a' is returned. An 'e' decides front only after a
        // consonant plus 'i' and when endhead1 is not "ier". Any other vowel, such as 'i', is
        // passed over, and a word with no deciding vowel keeps front.
        if (isConsonant(suffixVowel0)) {
            // without a deciding vowel the front vowel is used
            isLastVowelImpure = true;
            for (i = word.length()-2; i >= 0; i--) {
                char ch = Character.toLowerCase(word.charAt(i));
                if (isVowel(ch)) {
                    if (ch == 'a' || ch == 'o' || ch == 'u') {
                        isLastVowelImpure = false;
                        break;
                    }
                    else if (ch == 'ä' || ch == 'y' || ch == 'ö') {
                        isLastVowelImpure = true;
                        break;
                    }
                    else if (ch == 'e' && !endhead1.equalsIgnoreCase("ier") && isIAfterConsonant(word, i)) {
                        isLastVowelImpure = true;
                        break;
                    }
                }
            }
        }
        else if (suffixVowel0 == 'a' || suffixVowel0 == 'o' || suffixVowel0 == 'u') {
            isLastVowelImpure = false;
        } else if (suffixVowel0 == 'y' || suffixVowel0 == 'ä' || suffixVowel0 == 'ö') {
            isLastVowelImpure = true;
        } else if (endhead1.equalsIgnoreCase("tie")) {
            isLastVowelImpure = true;
        }
        else if (suffixVowel0 == 'e' && // suffixVowel==e
                (endsWithIgnoreCase(stem, "viihde") || endsWithIgnoreCase(stem, "kide") ||
                endsWithIgnoreCase(stem, "side") || endsWithIgnoreCase(stem, "file") ||
                endsWithIgnoreCase(stem, "filee") || endsWithIgnoreCase(stem, "perhe") ||
                endsWithIgnoreCase(stem, "virhe") || endsWithIgnoreCase(stem, "vihje") ||
                endsWithIgnoreCase(stem, "kirje") || endsWithIgnoreCase(stem, "liike") ||
                endsWithIgnoreCase(stem, "pelle") || endsWithIgnoreCase(stem, "kiille") ||
                endsWithIgnoreCase(stem, "virke") || endsWithIgnoreCase(stem, "vene") ||
                endsWithIgnoreCase(stem, "teline") || endsWithIgnoreCase(stem, "esine") ||
                endsWithIgnoreCase(stem, "liikenne") || endsWithIgnoreCase(stem, "rinne") ||
                endsWithIgnoreCase(stem, "herne") || endsWithIgnoreCase(stem, "ripe") ||
                endsWithIgnoreCase(stem, "kiire") || endsWithIgnoreCase(stem, "vire") ||
                endsWithIgnoreCase(stem, "piirre") || endsWithIgnoreCase(stem, "neste") ||
                endsWithIgnoreCase(stem, "piste"))) {
            isLastVowelImpure = true;
        }
        else if (suffixVowel0 == 'i' && // suffixVowel=i
                 endsWithIgnoreCase(stem, "peli") && !endsWithIgnoreCase(stem, "aapeli") &&
                 !endsWithIgnoreCase(stem, "sapeli") && !endsWithIgnoreCase(stem, "ppeli")) {
            isLastVowelImpure = true;
        }
        else if (suffixVowel0 == 'i' &&
                 (endsWithIgnoreCase(stem, "erbi") ||
                  endsWithIgnoreCase(stem, "endi") || endsWithIgnoreCase(stem, "jengi") ||
                  endsWithIgnoreCase(stem, "ii") || endsWithIgnoreCase(stem, "rekki") ||
                  endsWithIgnoreCase(stem, "sekki") || endsWithIgnoreCase(stem, "kritiikki") ||
                  endsWithIgnoreCase(stem, "lemmikki") || endsWithIgnoreCase(stem, "silkki") ||
                  endsWithIgnoreCase(stem, "enkki") || endsWithIgnoreCase(stem, "inkki") ||
                  endsWithIgnoreCase(stem, "henki") || endsWithIgnoreCase(stem, "hetki") ||
                  endsWithIgnoreCase(stem, "retki") || endsWithIgnoreCase(stem, "seteli") ||
                  endsWithIgnoreCase(stem, "hiili") || endsWithIgnoreCase(stem, "tili") ||
                  endsWithIgnoreCase(stem, "filmi") || endsWithIgnoreCase(stem, "termi") ||
                  endsWithIgnoreCase(stem, "kilpi") || endsWithIgnoreCase(stem, "piiri") ||
                  endsWithIgnoreCase(stem, "metri") || endsWithIgnoreCase(stem, "vesi") ||
                  endsWithIgnoreCase(stem, "kriisi") || endsWithIgnoreCase(stem, "indeksi") ||
                  endsWithIgnoreCase(stem, "keksi") || endsWithIgnoreCase(stem, "hissi") ||
                  endsWithIgnoreCase(stem, "lisenssi") || endsWithIgnoreCase(stem, "pelti") ||
                  endsWithIgnoreCase(stem, "teksti") || endsWithIgnoreCase(stem, "kivi") ||
                  endsWithIgnoreCase(stem, "rivi"))) {
            isLastVowelImpure = true;
        }
        else {
            // without a deciding vowel the front vowel is used
            isLastVowelImpure = true;
            // Unlike the consonant scan, this one also treats an 'i' right after an 'e' (not
            // forming "ei") as front. It also treats an 'e' as front when preceding1 or preceding2
            // is one of the listed words.
            for (i = word.length()-2; i >= 0; i--) {
                char ch = Character.toLowerCase(word.charAt(i));
                if (isVowel(ch)) {
                    if (ch == 'a' || ch == 'o' || ch == 'u') {
                        isLastVowelImpure = false;
                        break;
                    }
                    else if (ch == 'y' || ch == 'ä' || ch == 'ö' ||
                             (ch == 'e' && isIAfterConsonant(word, i)) ||
                             (ch == 'i' && isEBeforeNotI(word, i)) ||
                             (ch == 'e' && (preceding1.equalsIgnoreCase("ehti") ||
                                            preceding2.equalsIgnoreCase("erkki") ||
                                            preceding2.equalsIgnoreCase("ameri") ||
                                            preceding2.equalsIgnoreCase("omeri")))) {
                        isLastVowelImpure = true;
                        break;
                    }
                }
            }
        }

        if (isLastVowelImpure) {
            return 228; // ä
        }
        return 97;  	// a
    }

    private boolean isIAfterConsonant(StringBuffer word, int index) {
        // Returns true when the characters before index are 'i' and then a non-vowel. In "tie" at
        // index 2, 'i' follows 't', so the result is true. Index below 2 leaves no room for both
        // characters.
        if (index < 2) {
            return false;
        }
        if (word.charAt(index-1) != 'i') {
            // not i
            return false;
        }
        if (isVowel(word.charAt(index-2))) {
            return false;
        }
        return true;
    }

    private boolean isEBeforeNotI(StringBuffer word, int index) {
        // Returns true when index is preceded by 'e' and not followed by 'i'. In "peil" at index
        // 2, the previous character is 'e' and the next is 'l', so the result is true. In "eii" at
        // index 1, the following 'i' makes it false.
        if (index == 0) {
            return false;
        }
        if (word.charAt(index-1) != 'e') {
            // not e
            return false;
        }
        if (index < word.length()-1 && word.charAt(index+1) == 'i') {
            // ei
            return false;
        }
        return true;
    }

    private boolean isExcluded(StringBuffer pattern, int index) {
        return false;
    }

    int countSyllables(StringBuffer uhyphenated) {
        // The count starts at one, and each inserted hyphen adds one.
        int syll_count = 1;
        boolean isHyphen;
        int strLen = uhyphenated.length();

		// Words shorter than three characters return early and leave hyphenated as it was.
		if (strLen < 3) {
			return 1;
		}
		hyphenated = new StringBuffer();
		// Once any vowel has been seen this flag stays true for the rest of the word. It enables
		// the consonant-cluster rule only after the first vowel.
		boolean vcv_seq = false;
		for (int j = 0; j < uhyphenated.length(); j++) {
			isHyphen = false;
			hyphenated.append(uhyphenated.charAt(j));

			// The three-character lookahead needs j+2 to be in range. A vowel, consonant, vowel
			// run breaks after the first vowel, so "talo" becomes "ta-lo". A consonant pair before
			// a vowel breaks between the consonants, so "kissa" becomes "kis-sa" with a count of
			// two.
			if (j < strLen-2) {
				if (isVowel(uhyphenated.charAt(j))) {
					vcv_seq = true;
					if (isConsonant(uhyphenated.charAt(j+1)) && isVowel(uhyphenated.charAt(j+2))) {
						isHyphen = true;
					}
				}
				if (isConsonant(uhyphenated.charAt(j)) && vcv_seq &&
					isConsonant(uhyphenated.charAt(j+1)) && isVowel(uhyphenated.charAt(j+2))) {
					isHyphen = true;
				}
			}
			// Adjacent vowels that are not a long vowel or diphthong also break here. For example,
			// "ea" in "korea" gives "kore-a".
			if (j < strLen-1) {
				if (isSyllableBoundary(uhyphenated, j)) {
					isHyphen = true;
				}
			}
			if (isHyphen) {
				syll_count++;
				hyphenated.append('-');
			}
		}
		return syll_count;
	}

	private boolean isSyllableBoundary(StringBuffer str, int j) {
		// The caller must keep j+1 within the string. Vowel identity is checked
		// case-insensitively, but the pair comparisons below are literal and lowercase.
		if (!isVowel(str.charAt(j))) {
			return false;
		}
		if (!isVowel(str.charAt(j+1))) {
			return false;
		}
		if (str.charAt(j) == str.charAt(j+1)) {
			// geminates
			return false;
		}
		// Pairs ending in 'i', 'u' or 'y' after the listed first vowels, plus "ie", "uo" and "yö",
		// are kept together. Any other pair of different vowels is a boundary.
		if (str.charAt(j+1) == 'i' && (str.charAt(j) == 'a' || str.charAt(j) == 'e' || str.charAt(j) == 'o' ||
									   str.charAt(j) == 'u' || str.charAt(j) == 'y' || str.charAt(j) == 'ä' || str.charAt(j) == 'ö')) {
			return false;
		}
		if (str.charAt(j+1) == 'u' && (str.charAt(j) == 'a' || str.charAt(j) == 'e' || str.charAt(j) == 'i' || str.charAt(j) == 'o')) {
			return false;
		}
		if (str.charAt(j+1) == 'y' && (str.charAt(j) == 'e' || str.charAt(j) == 'i' || str.charAt(j) == 'ä' || str.charAt(j) == 'ö')) {
			return false;
		}
		if (str.charAt(j) == 'i' && str.charAt(j+1) == 'e') {
			return false;
		}
		if (str.charAt(j) == 'u' && str.charAt(j+1) == 'o') {
			return false;
		}
		if (str.charAt(j) == 'y' && str.charAt(j+1) == 'ö') {
			return false;
		}
		return true;
	}

    public boolean endsWithIgnoreCase(String word, String suffix) {
        // The suffix comparison ignores case. An empty suffix matches every word.
        if (word.length() < suffix.length()) {
            return false;
        }
        if (suffix.equalsIgnoreCase(word.substring(word.length()-suffix.length()))) {
            return true;
        }
        return false;
    }

    boolean isSameWord(String word, String suffix) {
        // The whole word must equal suffix ignoring case, not just its ending.
        if (suffix.equalsIgnoreCase(word)) {
            return true;
        }
        return false;
    }

	boolean endsWithSyllable(String word, String suffix) {
		// The suffix must end the word ignoring case, and whatever precedes it must be empty, end
		// in a vowel, or end in '-'. For "talo-ja" with "ja" the base "talo-" qualifies. For
		// "kalja" the base "kal" ends in 'l', so the result is false.
		if (word.length() < suffix.length()) {
			return false;
		}
		if (!suffix.equalsIgnoreCase(word.substring(word.length()-suffix.length()))) {
			return false;
		}
		String base = word.substring(0, word.length() - suffix.length());
		if (base.equals("")) {
			return true;
		}
		if (isVowel(base.charAt(base.length()-1))) {
			return true;
		}
		if (base.charAt(base.length()-1) == '-') {
			return true;
		}
		return false;
	}

}
