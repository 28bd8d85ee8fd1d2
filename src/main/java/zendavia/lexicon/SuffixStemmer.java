/*
 * Strips one English inflectional suffix from a word, chosen by index into two parallel 20-entry
 * tables of suffixes and the strings that replace them to rebuild a base form. The constructor
 * fills the tables and fixes the word, then each matchSuffix(i) call tests a single index. If the
 * ending fits and passes that index's letter checks and exception lists, it leaves the lowercased
 * stem in stem and n, v or a in wordClass. Several endings sit at two indices with different
 * replacements, so callers try indices one by one. The fields are overwritten, not reset, between
 * calls.
 */
package zendavia.lexicon;

public class SuffixStemmer {

    /**
     * Set by an accepted noun suffix other than index 7 (ies to y) and never cleared, so it
     * records any noun-plural match across calls on this instance.
     */
    boolean nounSuffixFlag = false;
    String word;
    /**
     * Written as soon as the ending matches, before the rejection checks, so a call returning
     * false can still leave a new stem here.
     */
    String stem;
    int wordLength;
    String[] suffixes = new String[20];
    /**
     * Parallel to suffixes: the suffix at index i is cut off and replacements[i] appended, so
     * index 7 turns ponies into pony.
     */
    String[] replacements;
    String wordClass;

      public SuffixStemmer(String word) {
        // Suffixes: 0-7 nouns, 8-15 verbs, 16-19 adjectives
        suffixes[0] = "s";
        suffixes[1] = "ses";
        suffixes[2] = "xes";
        suffixes[3] = "zes";
        suffixes[4] = "ches";
        suffixes[5] = "shes";
        suffixes[6] = "men";
        suffixes[7] = "ies";

        // Verb endings come in pairs with different replacements so both base forms can be tried;
        // index 12 turns named into name, index 13 turns walked into walk.
        suffixes[8] = "s";
        suffixes[9] = "ies";
        suffixes[10] = "es";
        suffixes[11] = "es";
        suffixes[12] = "ed";
        suffixes[13] = "ed";
        suffixes[14] = "ing";
        suffixes[15] = "ing";

        suffixes[16] = "er";
        suffixes[17] = "est";
        suffixes[18] = "er";
        suffixes[19] = "est";

        // Suffix replacements
        replacements = new String[20];
        replacements[0] = "";
        replacements[1] = "s";
        replacements[2] = "x";
        replacements[3] = "z";
        replacements[4] = "ch";
        replacements[5] = "sh";
        replacements[6] = "man";
        replacements[7] = "y";
        replacements[8] = "";
        replacements[9] = "y";
        replacements[10] = "e";
        replacements[11] = "";
        replacements[12] = "e";
        replacements[13] = "";
        replacements[14] = "e";
        replacements[15] = "";
        replacements[16] = "";
        replacements[17] = "";
        replacements[18] = "e";
        replacements[19] = "e";

        // The word keeps its case: suffix and letter comparisons are case-sensitive against
        // lowercase letters, while the resulting stem is lowercased.
        this.word = word;
        wordLength = word.length();
      }

      /**
       * Checks whether the word ends with the suffix at the given index and,
       * if it does, derives the stem and the word class.
       *
       * @param i index into the suffix table
       * @return true if the suffix matched and was accepted
       */
      public boolean matchSuffix(int i) {
		boolean matched = false;
		// check ends with suffix
		int suffixLength = suffixes[i].length();

		// At least one character must remain before the suffix, so a bare s or ing never matches.
		if (wordLength - (suffixLength) >= 1) {
			String foundSuffix = word.substring(wordLength - suffixLength);

			if (foundSuffix.equals(suffixes[i])) {

				// create matched stem from suffix
				stem = word.substring(0, wordLength - (suffixLength)) + replacements[i];
				stem = stem.toLowerCase();

				if (i < 8) { // check if noun plural suffix
                    // For words of three or more letters, index 0 rejects a double s, as in glass,
                    // and the word alas.
                    if (i == 0) {
                        if (wordLength - 2 > 0) {
                            if (word.charAt(wordLength - 2) == 's') {
                                return false;
                            }
                            if (word.equalsIgnoreCase("alas")) {
                                return false;
                            }
                        }
                    }

                    // Index 1 (ses to s) rejects uses.
                    if (i == 1) {
                        if (word.equalsIgnoreCase("uses")) {
                            return false;
                        }
                    }

                    // True state for signaling that the candidate word was noun-like
                    if (i != 7) {
                        nounSuffixFlag = true;
                    }

                    wordClass = "n";
                }

                else if (i >= 8 && i < 16) // VERB SUFFIXES
                {
                    // For es the letter before it decides: i, p, a, e, u or y, or an m after a (or
                    // after i in words over five letters), rejects the match, while o passes, so
                    // goes gives goe at index 10 and go at index 11.
                    if (i == 10 || i == 11) {
                        if ((wordLength - 3 > 0)) {
                            if (word.charAt(wordLength - 3) == 'i')
                                return false;
                            if (word.charAt(wordLength - 3) == 'm') {
                                if (word.charAt(wordLength - 4) == 'a')
                                    return false;
                                if ((wordLength > 5)
                                        && (word.charAt(wordLength - 4) == 'i'))
                                    return false;
                            }
                            if (word.charAt(wordLength - 3) == 'p')
                                return false;
                            if (word.charAt(wordLength - 3) == 'o') {
                                // 'o' before the suffix is accepted
                            } else if (word.charAt(wordLength - 3) == 'a'
                                    || word.charAt(wordLength - 3) == 'e'
                                    || word.charAt(wordLength - 3) == 'i'
                                    || word.charAt(wordLength - 3) == 'u'
                                    || word.charAt(wordLength - 3) == 'y')
                                return false;
                        }
                    }
                    // Index 11 drops es outright and also rejects a t or n before it, so notes
                    // only yields note, through index 10.
                    if (i == 11) {
                        if (wordLength - 3 > 0) {
                            if (word.charAt(wordLength - 3) == 't')
                                return false;
                            else if (word.charAt(wordLength - 3) == 'n')
                                return false;
                        }
                    }
                    // On words over four letters, ed after m is rejected when an a precedes the m,
                    // or an i preceded by a letter isVowel rejects, unless the word is listed;
                    // named is thus left to index 12 (name), while dreamed becomes dream.
                    if (i == 13) {
                        if (wordLength - 4 > 0) {
                            if (word.charAt(wordLength - 3) == 'm') {
                                if (!(word.equalsIgnoreCase("roamed")
                                        || word.equalsIgnoreCase("dreamed")
                                        || word.equalsIgnoreCase("creamed")
                                        || word.equalsIgnoreCase("screamed")
                                        || word.equalsIgnoreCase("streamed")
                                        || word.equalsIgnoreCase("teamed")
                                        || word.equalsIgnoreCase("steamed")
                                        || word.equalsIgnoreCase("gleamed") || word
                                        .equalsIgnoreCase("beamed"))) {
                                    if (word.charAt(wordLength - 4) == 'a')
                                        return false;
                                    if ((wordLength > 5)
                                            && (word.charAt(wordLength - 4) == 'i'))
                                        if (!isVowel(word.charAt(wordLength - 5)))
                                            return false;
                                }
                            }

                        }

                    }

                    // Index 12 needs four letters and index 14 five, so bed and sing are not given
                    // an added e.
                    if (i == 12) {
                        if (word.length() < 4)
                            return false;
                    }
                    if (i == 14) {
                        if (word.length() < 5)
                            return false;
                    }

                    // Fixed word lists for the indices that drop the suffix without replacement;
                    // these words are rejected whatever the letter rules say.
                    if (i == 11 || i == 13 || i == 15) {
                        if (i == 11) {
                            if (word.equalsIgnoreCase("scares"))
                                return false;
                            if (word.equalsIgnoreCase("robes"))
                                return false;
                            if (word.equalsIgnoreCase("scrapes")
                                    || word.equalsIgnoreCase("wages")
                                    || word.equalsIgnoreCase("hopes")
                                    || word.equalsIgnoreCase("popes")
                                    || word.equalsIgnoreCase("aides"))
                                return false;

                        }
                        if (i == 13) {
                            if (word.equalsIgnoreCase("scared"))
                                return false;
                            if (word.equalsIgnoreCase("scraped")
                                    || word.equalsIgnoreCase("raped")
                                    || word.equalsIgnoreCase("sited"))
                                return false;
                            if (word.equalsIgnoreCase("waged"))
                                return false;
                            if (word.equalsIgnoreCase("primed")
                                    || word.equalsIgnoreCase("singed")
                                    || word.equalsIgnoreCase("wined")
                                    || word.equalsIgnoreCase("slated"))
                                return false;

                        }
                        if (i == 15) {
                            if (word.equalsIgnoreCase("scaring")
                                    || word.equalsIgnoreCase("waging")
                                    || word.equalsIgnoreCase("siting")
                                    || word.equalsIgnoreCase("toting")
                                    || word.equalsIgnoreCase("shaming")
                                    || word.equalsIgnoreCase("scraping")) {
                                return false;
                            }
                            // For ing after im in words over five letters, a letter before the i
                            // that isVowel rejects blocks index 15, so priming is left to index 14
                            // (prime).
                            if (wordLength > 5) {
                                if ((word.charAt(wordLength - 4) == 'm')
                                        && (word.charAt(wordLength - 5) == 'i'))
                                    if (!isVowel(word.charAt(wordLength - 6)))
                                        return false;
                            }
                        }

                    }

                    // accepted without setting the word class
                    if (word.equalsIgnoreCase("focussed"))
                        return true;
                    // Like focussed, this returns true before wordClass is assigned, with stem
                    // already set, so the class field keeps whatever it held before the call.
                    if (word.equalsIgnoreCase("reburied"))
                        return true;

                    wordClass = "v";
                } else /// COMPARATIVE AND SUPERLATIVE OF ADJECTIVE

                {
                    // er needs four or more letters and rejects a fixed list of words; bigger
                    // gives bigg at index 16 and nicer gives nice at index 18.
                    if (i == 16 || i == 18) {
                        if (wordLength < 4) {
                            return false;
                        }
                        if (word.equalsIgnoreCase("doner")) {
                            return false;
                        }
                        if (word.equalsIgnoreCase("weller")) {
                            return false;
                        }
                        if (word.equalsIgnoreCase("Graber")
                                || word.equalsIgnoreCase("peter")
                                || word.equalsIgnoreCase("broadcaster")
                                || word.equalsIgnoreCase("Storer"))
                            return false;
                    }

                    // est needs five or more letters, so best and nest are rejected.
                    if ((i == 17 || i == 19) && wordLength < 5) {
                        return false;
                    }
                    wordClass = "a";
                }

                // Reached only after every check for the index has passed, with wordClass already
                // assigned.
                matched = true;
            }

        }

        return matched;
    }

    /**
     * Counts a, e, i, u and y as vowels, but not o; the test is case-sensitive.
     */
    private boolean isVowel(char c) {
        if (c == 'a' || c == 'e' || c == 'i' || c == 'u' || c == 'y')
            return true;
        return false;
    }
}
