/*
 * Builds a weakened stem for a word by combining the word passed to gradate with character fields
 * copied from a FinnishHyphenator2 when the object is constructed. The constructor copies that
 * object's vowelClass, lastChar and penultimate chars, and keeps references to the object, its
 * classifier and its buffer. gradate tests those chars, the word's own last two characters and the
 * numeric gradeCode in a fixed order, and the first rule that matches decides the result. Some
 * rules trim the word argument and finish in applyGradation, while others rebuild from the shared
 * buffer through stemWithAppend or replaceTail. stemWithCode sets gradeCode before gradating, and
 * null means either that no rule applied or that a listed exception matched.
 */
package hyphenation;

/**
 * Rules of Finnish consonant gradation based on the ending of a stem;
 * the result also depends on the surrounding characters of the word.
 */

public class ConsonantGradation {
    /**
     * Set from the context's vowelClass, lastChar and penultimate fields respectively; being
     * primitives they are copies, so later changes on the context are not seen here.
     */
    char secondLastChar;
    char lastChar;
    char thirdLastChar;
    FinnishHyphenator vowels;
    /**
     * Numeric selector read by gradate; it stays 0 unless stemWithCode sets it, and it persists
     * into later gradate calls on the same object.
     */
    int gradeCode = 0;
    FinnishHyphenator2 context;
    /**
     * The same StringBuffer object as the context's buffer, so stemWithAppend and replaceTail read
     * its contents at call time rather than gradate's word argument.
     */
    StringBuffer wordBuffer;

    ConsonantGradation(FinnishHyphenator2 b) {
        this.secondLastChar = b.vowelClass;
        this.lastChar = b.lastChar;
        this.thirdLastChar = b.penultimate;
        this.vowels = b.classifier;
        this.context = b;
        this.wordBuffer = b.buffer;
    }

    /**
     * Delegates to the context's one-argument endsWithIgnoreCase; used here only for lexical
     * exceptions such as "city", "data", "korsika" or "loki".
     */
    private boolean containsInContext(String s) {
        return context.endsWithIgnoreCase(s);
    }

    /**
     * Goes through the context's equalsWordIgnoreCase rather than endsWithIgnoreCase, so it is the
     * stricter check used for "nato" and "itää".
     */
    private boolean matchesEnding(String ending) {
        return context.equalsWordIgnoreCase(ending);
    }

    String stemWithCode(String word, int code) {
        gradeCode = code;
        return gradate(word);
    }

    /**
     * Applies the weak grade to the given stem.
     *
     * @param word
     * @return the gradated stem if a pattern matched, otherwise null
     */
    String gradate(String word) {
        // stem is the word without its final character; for an empty or one-character word it
        // stays empty, and applyGradation then turns that into null.
        StringBuffer stem = new StringBuffer();

        for (int i = 0; i < word.length() - 1; i++) {
            stem.append(word.charAt(i));
        }

        String last1 = "";
        if (word.length() > 1) {
            word.substring(word.length() - 1);
        }

        // lastTwo stays empty unless the word has at least three characters, so a two-letter word
        // such as "pp" never meets the two-letter rules.
        String lastTwo = "";
        if (word.length() > 2) {
            lastTwo = word.substring(word.length() - 2);
        }

        // A doubled pp or tt just loses one letter: "tupp" gives "tup".
        if (lastTwo.equals("pp") || lastTwo.equals("tt")) {
            return stem.toString();
        }

        // With gradeCode 109 an lk ending also just loses its last letter; this runs before the lk
        // rule that depends on gradeCode 8.
        if (lastTwo.equals("lk") && gradeCode == 109) {
            return stem.toString();
        }

        if (lastChar == 'k') {
            // With code 8 the result is the word minus its last char plus j, since applyGradation
            // adds nothing for rk: "jark" gives "jarj". Any other code rebuilds from the buffer
            // minus two chars, so a buffer "jark" gives "ja".
            if (thirdLastChar == 'r' && lastChar == 'k') {
                if (gradeCode == 8) {
                    return applyGradation("rk", stem.append('j'));
                } else {
                    return replaceTail("rk");
                }

            }

            if (lastTwo.equals("lk") && gradeCode == 8) {
                return applyGradation("lk", stem.append('j'));
            }
            // nk becomes ng: "sank" gives stem "san" plus g, which is "sang".
            if (lastTwo.equals("nk")) {
                return applyGradation("nk", stem);
            }
            // The space tells stemWithAppend to append nothing, so the buffer simply loses two
            // chars: "ruoka" gives "ruo".
            if (isKGradable()) {
                return stemWithAppend("k", ' ');
            }
            // This case is reached only when isKGradable is false, because isKGradable rejects the
            // combination of u or y in both the second-last and third-last positions; here k is
            // replaced by v.
            if (vowels.isVowel(thirdLastChar) &&
                    (secondLastChar == 'u' || secondLastChar == 'y') &&
                    (thirdLastChar == 'u' || thirdLastChar == 'y')) {
                return stemWithAppend("k", 'v');
            }
        }
        if (lastChar == 'p') {
            if (thirdLastChar == 'r' && lastChar == 'p') {
                // rp and mp rebuild from the buffer minus two chars, then append v or m: a buffer
                // "lamp" gives "lam".
                return replaceTail("rp");
            }
            if (thirdLastChar == 'm' && lastChar == 'p') {
                return replaceTail("mp");
            }

            if (secondLastChar == 'ä' ||
                    secondLastChar == 'i' || secondLastChar == 'y') {
                return stemWithAppend("p", 'v');
            }
            if (secondLastChar == 'a') {
                return stemWithAppend("p", 'v');
            }
            // An o triggers the p-to-v rule only after an e; any other o, and an e, falls through
            // to the later rules.
            if (secondLastChar == 'o' && thirdLastChar == 'e') {
                return stemWithAppend("p", 'v');
            }
            if (secondLastChar == 'u') {
                return stemWithAppend("p", 'v');
            }
        }
        // These cluster rules apply whatever lastChar is and use the word's own ending, appending
        // r, n, d or t to the word minus its last char: "rant" gives "rann". The lt rule instead
        // reads thirdLastChar and the buffer.
        if (lastTwo.equals("rt")) {
            return applyGradation("rt", stem);
        }
        if (thirdLastChar == 'l' && lastChar == 't') {
            return replaceTail("lt");
        }
        if (lastTwo.equals("nt")) {
            return applyGradation("nt", stem);
        }
        if (lastTwo.equals("ht")) {
            return applyGradation("ht", stem);
        }
        if (lastTwo.equals("hd")) {
            return applyGradation("hd", stem);
        }
        // For t after a vowel, most second-last vowels give the buffer minus two chars plus d. The
        // data, auto, nato and paraati exceptions return null at once, while y in a "city" context
        // and other vowels such as e continue to the later checks.
        if (lastChar == 't') {
            if (vowels.isVowel(thirdLastChar)) {
                if (secondLastChar == 'ä' || secondLastChar == 'u') {
                    return stemWithAppend("??", 'd');
                } else if (secondLastChar == 'y') {
                    if (!containsInContext("city")) {
                        return stemWithAppend("??", 'd');
                    }
                } else if (secondLastChar == 'a') {
                    if (containsInContext("data")) {
                        return null;
                    } else {
                        return stemWithAppend("??", 'd');
                    }
                } else if (secondLastChar == 'o') {
                    if (containsInContext("auto") || matchesEnding("nato")) {
                        return null;
                    } else {
                        return stemWithAppend("??", 'd');
                    }
                } else if (secondLastChar == 'ö') {
                    return stemWithAppend("??", 'd');
                } else if (secondLastChar == 'i') {
                    if (containsInContext("paraati")) {
                        return null;
                    } else {
                        return stemWithAppend("??", 'd');
                    }
                }
            }
        }
        // An "at" ending gets the word minus its last char plus d: "mat" gives "mad".
        if (lastTwo.equals("at")) {
            return applyGradation("t", stem);
        }
        // Code 102 adds rules for the et, it and yt endings, for "itää" as a whole-word match, and
        // for rk; code 117 adds the op rule.
        if (gradeCode == 102) {
            if (lastTwo.equals("et") || lastTwo.equals("it")) {
                return applyGradation("t", stem);
            }
            if (matchesEnding("itää")) {
                return applyGradation("t", stem);
            }
            if (lastTwo.equals("yt")) {
                return applyGradation("t", stem);
            }

            if (lastTwo.equals("rk")) {
                return applyGradation("rk", stem);
            }
        }
        if (gradeCode == 117) {
            if (lastTwo.equals("op")) {
                return applyGradation("p", stem);
            }
        }
        // Reached when no rule matched, including the fall-through cases of the t block.
        return null;
    }

    /**
     * True when thirdLastChar is k; or when it is a vowel followed by a, o, ä or ö (unless the
     * context is "korsika"), by u or y (unless thirdLastChar is itself u or y), or by i (unless
     * the context is "loki"); or when thirdLastChar is l and the second-last char is not i.
     */
    private boolean isKGradable() {
        if (thirdLastChar == 'k') {
            return true;
        }
        if (vowels.isVowel(thirdLastChar)) {
            if (secondLastChar == 'a' || secondLastChar == 'o' ||
                    secondLastChar == 'ä' || secondLastChar == 'ö') {
                if (containsInContext("korsika")) {
                    return false;
                }
                return true;
            }
            if (secondLastChar == 'u' || secondLastChar == 'y') {
                if (thirdLastChar != 'u' && thirdLastChar != 'y') {
                    return true;
                }
            }
            if (secondLastChar == 'i') {
                if (containsInContext("loki")) {
                    return false;
                }
                return true;
            }
        }
        if (thirdLastChar == 'l' && secondLastChar != 'i') {
            return true;
        }
        return false;
    }

    // drops the last two characters of the word and appends ch unless it is a space
    private String stemWithAppend(String suffix, char ch) {
        // Works on the shared buffer, not on gradate's word argument; a buffer of two chars or
        // fewer combined with a space gives an empty stem and so null.
        StringBuffer stem = new StringBuffer();
        for (int i = 0; i < wordBuffer.length() - 2; i++) {
            stem.append(wordBuffer.charAt(i));
        }
        if (ch != ' ') {
            stem.append(ch);
        }
        if (stem.length() == 0) {
            return null;
        }
        return stem.toString();
    }

    /**
     * Takes the buffer minus its last two chars and hands it to applyGradation, which appends the
     * replacement letter for the given grade.
     */
    private String replaceTail(String grade) {
        StringBuffer stem = new StringBuffer();
        for (int i = 0; i < wordBuffer.length() - 2; i++) {
            stem.append(wordBuffer.charAt(i));
        }
        return applyGradation(grade, stem);
    }

    /**
     * Maps each grade key to one letter appended in place to target; rk, lk and any unlisted key
     * append nothing.
     */
    private String applyGradation(String grade, StringBuffer target) {
        if (grade.equals("ht")) {
            target.append('d');
        } else if (grade.equals("hd")) {
            target.append('t');
        } else if (grade.equals("lt")) {
            target.append('l');
        } else if (grade.equals("mp")) {
            target.append('m');
        } else if (grade.equals("nk")) {
            target.append('g');
        } else if (grade.equals("nt")) {
            target.append('n');
        } else if (grade.equals("rk")) {
            // nothing is appended
        } else if (grade.equals("rt")) {
            target.append('r');
        } else if (grade.equals("lk")) {
            // nothing is appended
        } else if (grade.equals("rp")) {
            target.append('v');
        } else if (grade.equals("t")) {
            target.append('d');
        } else if (grade.equals("p")) {
            target.append('v');
        }
        // An empty result becomes null, so callers get null both when no rule applied and when the
        // stem ended up empty.
        if (target.length() == 0) {
            return null;
        }
        return target.toString();
    }
}
