/*
 * Rebuilds a strengthened form of a word by appending one consonant, chosen by the word's ending,
 * the context's ending or gradeCode. The constructor copies the same fields from a
 * FinnishHyphenator2 as ConsonantGradation and also keeps its lastFour string as suffix. gradate
 * derives full (the whole word) and stem (the word minus its last char) and tries its rules in a
 * fixed order. The first rule that matches passes full or stem to applyGradation, and null means
 * nothing matched.
 */
package hyphenation;

public class ReverseGradation {
    char secondLastChar;
    char lastChar;
    char thirdLastChar;
    String suffix;
    FinnishHyphenator vowels;
    /**
     * Stays 0 unless a caller sets it; only the value 56 switches on the extra block of rules in
     * gradate.
     */
    int gradeCode = 0;
    FinnishHyphenator2 context;
    StringBuffer wordBuffer;

    ReverseGradation(FinnishHyphenator2 b) {
        this.secondLastChar = b.vowelClass;
        this.lastChar = b.lastChar;
        this.thirdLastChar = b.penultimate;
        this.vowels = b.classifier;
        this.context = b;
        this.wordBuffer = b.buffer;
        // Read only in the gradeCode 56 block and in the rv rule, so it must be non-null whenever
        // either of those is reached.
        this.suffix = b.lastFour;
    }

    private boolean containsInContext(String word) {
        return context.endsWithIgnoreCase(word);
    }

    private boolean matchesEnding(String ending) {
        return context.equalsWordIgnoreCase(ending);
    }

    String gradate(String word) {
        // A new buffer holding the word; rules that pass full append to the whole word, while
        // those that pass stem replace its last char.
        StringBuffer full = new StringBuffer(word);

        StringBuffer stem = new StringBuffer();
        for (int i = 0; i < word.length() - 1; i++) {
            stem.append(word.charAt(i));
        }
        // lastOne stays empty for a word of one char or fewer, and lastTwo for a word of two chars
        // or fewer, so such short words skip the matching rules.
        String lastOne = "";
        if (word.length() > 1) {
            lastOne = word.substring(word.length() - 1);
        }

        String lastTwo = "";
        if (word.length() > 2) {
            lastTwo = word.substring(word.length() - 2);
        }

        // A final d becomes t: "kad" gives stem "ka" plus t, which is "kat".
        if (lastOne.equals("d")) {
            return applyGradation("d", stem);
        }

        // The "pyyhe" context appends k to the whole word before any of the ending rules are
        // checked.
        if (containsInContext("pyyhe")) {
            return applyGradation("h", full);
        }

        // These contexts replace the last char with k.
        if (containsInContext("lahje") ||
                containsInContext("rahje") ||
                containsInContext("pohje") ||
                containsInContext("vehje")) {
            return applyGradation("hj", stem);
        }
        // A final k is doubled: "ruok" gives "ruokk".
        if (lastOne.equals("k")) {
            return applyGradation("k", full);
        }
        if (containsInContext("koe") ||
                containsInContext("jae") ||
                containsInContext("rae") ||
                containsInContext("tae") ||
                containsInContext("aie") ||
                containsInContext("säe") ||
                containsInContext("säie")) {
            return applyGradation("k", full);
        }
        // These contexts replace the last char with t, and they are checked before the lt ending
        // rule.
        if (containsInContext("kiille") ||
                containsInContext("viille") ||
                containsInContext("helle") ||
                containsInContext("mielle") ||
                containsInContext("vuolle")) {
            return applyGradation("lt", stem);
        }

        if (lastTwo.equals("lt")) {
            return applyGradation("lt", full);
        }

        // mm becomes mp, nn becomes nt and ng becomes nk by replacing the last char: "lamm" gives
        // "lamp" and "kang" gives "kank".
        if (lastTwo.equals("mm")) {
            return applyGradation("mm", stem);
        }
        if (lastTwo.equals("nn")) {
            return applyGradation("nn", stem);
        }

        if (lastTwo.equals("ng")) {
            return applyGradation("ng", stem);
        }

        // Depends on suffix, the context's last four chars: "llin" and "rrin" append t to the
        // whole word, and "ljin" appends k.
        if (gradeCode == 56) {
            if (suffix.equals("llin")) {
                return applyGradation("l", full);
            }
            if (suffix.equals("rrin")) {
                return applyGradation("r", full);
            }
            if (suffix.equals("ljin")) {
                return applyGradation("j", full);
            }

            if (containsInContext("pyyhin")) {
                return applyGradation("k", full);
            }

            // For "kerroin" the word loses two chars before t is appended.
            if (containsInContext("kerroin")) {
                StringBuffer head = new StringBuffer();
                for (int i = 0; i < word.length() - 2; i++) {
                    head.append(word.charAt(i));
                }
                return applyGradation("rr", head);
            }
        }


        if (lastTwo.equals("lj")) {
            return applyGradation("j", stem);
        }
        if (lastOne.equals("p")) {
            return applyGradation("p", full);
        }

        if (containsInContext("kiuas")) {
            return applyGradation("k", full);
        }

        // The t rule is skipped here, and none of the later rules match a word ending in "st", so
        // gradate returns null for it.
        if (lastTwo.equals("st")) {
            // words ending in "st" are left unchanged
        } else if (lastOne.equals("t")) {
            return applyGradation("t", full);
        }

        // rv becomes rp unless suffix is "rves" (ignoring case) or the context is "survin".
        if (lastTwo.equals("rv") &&
                (!suffix.equalsIgnoreCase("rves") && !containsInContext("survin"))) {
            return applyGradation("rv", stem);
        }
        if (lastTwo.equals("rr")) {
            return applyGradation("rr", stem);
        }
        // A final v is changed only in the taival and aavin contexts; both of these replace the v
        // with p.
        if (lastOne.equals("v")) {
            if (containsInContext("taival")) {
                return applyGradation("v", stem);
            }
            if (containsInContext("aavin")) {
                return applyGradation("p", stem);
            }
        }

        if (lastTwo.equals("ll")) {
            if (containsInContext("mielle")) {
                return applyGradation("ll", stem);
            }
        }

        return null;
    }

    /**
     * Two separate if-chains; each key matches at most one branch across them, so exactly one
     * letter is appended for a known key and none for an unknown one. An empty result becomes
     * null.
     */
    private String applyGradation(String grade, StringBuffer target) {
        if (grade.equals("d")) {
            target.append('t');
        }
        if (grade.equals("k")) {
            target.append('k');
        } else if (grade.equals("h")) {
            target.append('k');
        } else if (grade.equals("hj")) {
            target.append('k');
        } else if (grade.equals("lt")) {
            target.append('t');
        } else if (grade.equals("mm")) {
            target.append('p');
        } else if (grade.equals("nn")) {
            target.append('t');
        } else if (grade.equals("ng")) {
            target.append('k');
        } else if (grade.equals("ng")) {
            target.append('k');
        } else if (grade.equals("l")) {
            target.append('t');
        } else if (grade.equals("r")) {
            target.append('t');
        }
        if (grade.equals("j")) {
            target.append('k');
        } else if (grade.equals("p")) {
            target.append('p');
        } else if (grade.equals("t")) {
            target.append('t');
        } else if (grade.equals("rv")) {
            target.append('p');
        } else if (grade.equals("rr")) {
            target.append('t');
        } else if (grade.equals("v")) {
            target.append('p');
        } else if (grade.equals("ll")) {
            target.append('t');
        }
        if (target.length() == 0) {
            return null;
        }
        return target.toString();
    }
}
