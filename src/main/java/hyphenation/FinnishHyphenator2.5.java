package hyphenation;

import java.util.Vector;

/**
 * Rule-based classification of Finnish words by their endings.
 */
public class FinnishHyphenator2 {

    public boolean done = false;
    boolean valid = true;
    Vector wordList;
    boolean compound = false;
    public int resultCode = 0;
    public String baseForm2;
    private String word;
    String prefix = "";

    StringBuffer buffer;
    private int length; // the length of word
    private String analysisMode = "";
    private int syllableCount = 1;
    private StringBuffer output2 = null;
    String lastTwo = ""; // the last two letters in word
    char lastChar = ' '; // first letter of lastTwo
    String lastThree = ""; // the last three chars in word

    char secondLastChar = ' '; // first letter of lastThree
    String lastFour = "";
    char thirdLastChar = ' '; // first letter of lastFour
    String lastFive = "";
    char charBeforeLast = ' '; // first letter of lastFive

    String ending = null;
    String compoundStem = null;

    VowelChecker classifier = new VowelChecker();
    private FinnishSuffixRules consonantRules = new FinnishSuffixRules();
    private PhonologyRules cache;
    private WordDictionary dictionary;

    /**
     * The first matching test wins, so specific endings must stay above the general letter tests.
     * Words shorter than three characters return 0. Per the field comments, lastChar is the
     * next-to-last letter, so the 'l' branch covers words such as "-li" and the 's' branch covers
     * "-si".
     */
    private int classifyWord() {
        if (length < 3) {
            return 0;

        }

        else if (lastThree.equalsIgnoreCase("mpi")) {
            // In mode "a", every "-mpi" word returns 22. Otherwise only the three listed words do,
            // and the rest continue to the stem tests.
            if (analysisMode.equals("a"))
                return 22;
            else if (endsWithIgnoreCase("vanhempi")
                    || endsWithIgnoreCase("pahempi")
                    || endsWithIgnoreCase("ylempi"))
                return 22;

        }

        if (consonantRules.isNounStem(word)) {
            return 8;

        }

        else if (equalsWordIgnoreCase("kuusi") && wordList != null) {
            // analysisMode is a field, so this switch to "a" also steers isAdjectiveStem just
            // below, the "kuusi" rule in classifySi and the mode-"a" branch of classifyEnding2.
            analysisMode = "a";
        }

        if (consonantRules.isAdjectiveStem(word, this.analysisMode)) {
            return 32;

        }

        else if (consonantRules.isMiStem(word)) {
            return 35;

        }

        else if (consonantRules.isOmiStem(word)) {
            return 36;

        }

        else if (consonantRules.isNiStem(word)) {
            return 38;

        }

        else if (consonantRules.isUriWord(word)) {
            return 39;

        }

        else if (lastChar == 'a' || lastChar == 'i' || lastChar == 'o') {
            return 27;

        }

        else if (lastChar == 'b' || lastChar == 'd' || lastChar == 'f'
                || lastChar == 'g' || lastChar == 'j') {
            return 4;

        }

        else if (lastChar == 'h') {
            return 4;

        }

        else if (lastThree.equals("kki")) {
            return 4;

        }

        else if (lastChar == 'k') {
            return 4;

        }

        else if (lastChar == 'l') {
            if (this.lastThree.equals("ali")
                    && (endsWithIgnoreCase("emali")
                            || endsWithIgnoreCase("somali")
                            || endsWithIgnoreCase("rumpali")
                            || endsWithIgnoreCase("mitali") || endsWithIgnoreCase("paavali"))) {
                return 5;

            }

            else if (endsWithIgnoreCase("geeli")) {
                return 4;

            }

            else if (equalsWordIgnoreCase("keli")
                    || equalsWordIgnoreCase("peli")) {
                return 4;

            }

            else if (endsWithIgnoreCase("keli") && !endsWithIgnoreCase("aakeli")
                    && isVowel(charBeforeLast)) {
                // charBeforeLast is the fifth letter from the end. In "…Vkeli" it is the letter
                // just before "keli", so a vowel there returns 4.
                return 4;

            }

            else if (this.lastFour.equalsIgnoreCase("peli")) {
                if (endsWithIgnoreCase("aapeli")
                        || endsWithIgnoreCase("sepeli")
                        || endsWithIgnoreCase("soopeli")
                        || endsWithIgnoreCase("ppeli")
                        || endsWithIgnoreCase("vääpeli")
                        || endsWithIgnoreCase("kyöpeli")
                        || endsWithIgnoreCase("mööpeli")) {
                    return 5;

                }

                else if (endsWithIgnoreCase("sapeli")) {
                    // "tasapeli" also ends in "sapeli", so it must be tested inside this branch to
                    // get 4 instead of 5.
                    if (endsWithIgnoreCase("tasapeli")) {
                        return 4;

                    }

                    return 5;

                }

                else if (equalsWordIgnoreCase("epeli")) {
                    return 5;

                }

                else {
                    return 4;

                }

            }

            else if (this.lastThree.equalsIgnoreCase("eli")) {
                return 5;

            }

            else if (endsWithIgnoreCase("hiili")) {
                return 42;

            }

            else if (this.lastThree.equalsIgnoreCase("uli") && syllableCount > 2) {
                return 5;

            }

            else {
                return 4;

            }

        }

        else if (lastChar == 'm') {
            return 4;

        }

        else if (lastChar == 'n') {
            if (this.endsWithIgnoreCase("kumppani")) {
                return 5;

            }

            return 4;

        }

        else if (lastChar == 'p') {
            return 4;

        }

        else if (lastChar == 'r') {
            if (lastThree.equals("ari")) {
                if (this.endsWithIgnoreCase("sankari")) {
                    return 52;

                }

                else if (endsWithIgnoreCase("aari")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("kari")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("mari")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("pari")
                        && (equalsWordIgnoreCase("pari") || (isVowel(this.charBeforeLast)))) {
                    // This accepts bare "pari", or "-pari" with a vowel as the fifth letter from
                    // the end.
                    return 4;

                }

                else if (endsWithIgnoreCase("spari")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("sari")) {
                    return 4;

                }

                else {
                    return 5;

                }

            }

            else if (endsWithIgnoreCase("bri") || endsWithIgnoreCase("dri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("eri")) {
                if (endsWithIgnoreCase("eeri")) {
                    return 4;

                }

                return 5;

            }

            else if (lastThree.equalsIgnoreCase("hri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("iri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("ori")) {
                if (endsWithIgnoreCase("oori")) {
                    return 4;

                }

                else if (this.syllableCount < 3) {
                    return 4;

                }

                else if (this.endsWithIgnoreCase("tori")
                        && !endsWithIgnoreCase("tuutori")
                        && (isVowel(this.charBeforeLast))) {
                    // This applies to "-tori" with a vowel just before "tori", except "tuutori".
                    // Words with fewer than three syllables have already returned 4.
                    return 4;

                }

                else if (endsWithIgnoreCase("kori")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("fluori")) {
                    return 4;

                }

            }

            // This is reached when lastThree matched none of the tests above, and also when an
            // "ori" word matched no inner rule. Such "ori" words, for example three or more
            // syllables with no listed ending, end at the final 5.
            if (endsWithIgnoreCase("rri") || endsWithIgnoreCase("tri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("uri")) {
                if (endsWithIgnoreCase("sensuuri")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("uuri")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("kuri")) {
                    return 4;

                }

            }

            if (lastThree.equalsIgnoreCase("yri")) {
                if (endsWithIgnoreCase("yyri")) {
                    return 4;

                }

            }

            else if (lastThree.equalsIgnoreCase("äri")) {
                if (endsWithIgnoreCase("ääri")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("väri")) {
                    return 4;

                }

            }

            if (lastThree.equalsIgnoreCase("öri")) {
                if (endsWithIgnoreCase("öri")) {
                    return 4;

                }

            }

            return 5;

        }

        else if (lastChar == 's') {
            if (lastThree.equals("nsi")) {
                return 44;

            }

            else if (lastTwo.equals("si")) {
                // A result of 0 means no "-si" rule matched, so the word takes the 's' default of
                // 4 below.
                int result = classifySi();
                if (result != 0) {
                    return result;

                }

            }

            return 4;

        }

        else if (lastThree.equals("lti")) {
            return 4;

        }

        else if (lastThree.equals("tti")) {
            return 4;

        }

        else if (endsWithIgnoreCase("paraati")) {
            // no special handling
        }

        // This is a plain if, not an else-if. It is reached whenever no earlier branch returned,
        // including words ending in "paraati". Because lastChar is the next-to-last letter, this
        // branch covers "-ti" words other than "lti" and "tti".
        if (lastChar == 't') {
            if (this.endsWithIgnoreCase("eti") && !endsWithIgnoreCase("peti")
                    && !endsWithIgnoreCase("reti")) {
                return 9;

            }

            return 4;

        }

        else if (lastChar == 'v') {
            return 4;

        }

        else if (this.endsWithIgnoreCase("täi")) {
            return 27;

        }

        return 4;
    }

    /**
     * This returns 0 when no "-si" rule applies. classifyWord then falls back to 4.
     */
    private int classifySi() {
        if (endsWithIgnoreCase("kaksi") || endsWithIgnoreCase("yksi")) {
            return 51;

        }

        else if (endsWithIgnoreCase("lapsi")
                && !equalsWordIgnoreCase("prolapsi")) {
            return 45;

        }

        else if (endsWithIgnoreCase("veitsi")
                && !equalsWordIgnoreCase("sveitsi")) {
            return 47;

        }

        else if (endsWithIgnoreCase("suksi")) {
            return 49;

        }

        else if (endsWithIgnoreCase("paasi") || endsWithIgnoreCase("liesi")
                || endsWithIgnoreCase("kesi") || endsWithIgnoreCase("mesi")
                || endsWithIgnoreCase("vesi") || endsWithIgnoreCase("heisi")
                || endsWithIgnoreCase("reisi") || endsWithIgnoreCase("hiisi")
                || endsWithIgnoreCase("viisi") && !endsWithIgnoreCase("noviisi")
                || endsWithIgnoreCase("vuosi") || endsWithIgnoreCase("kausi")
                || endsWithIgnoreCase("susi") || endsWithIgnoreCase("köysi")
                || endsWithIgnoreCase("käsi")) {
            // This condition relies on && binding tighter than ||, so the "noviisi" exclusion
            // applies only to the "viisi" test.
            return 40;

        }

        if (this.endsWithIgnoreCase("uusi")) {
            if (equalsWordIgnoreCase("uusi")) {
                return 40;

            }

            else if (!isConsonant(this.charBeforeLast)) {
                return 40;

            }

        }

        // This holds only in mode "a", which classifyWord sets for the bare word "kuusi" when
        // wordList is non-null.
        if (this.endsWithIgnoreCase("kuusi") && analysisMode.equals("a")) {
            return 40;

        }

        else if (endsWithIgnoreCase("tosi") || endsWithIgnoreCase("täysi")) {
            return 40;

        }

        else if (endsWithIgnoreCase("hirsi") || endsWithIgnoreCase("karsi")
                || endsWithIgnoreCase("korsi") || endsWithIgnoreCase("norsi")
                || equalsWordIgnoreCase("orsi") || endsWithIgnoreCase("orsi")
                && isVowel(charBeforeLast)
                || endsWithIgnoreCase("parsi") || endsWithIgnoreCase("pursi")
                || endsWithIgnoreCase("varsi") || endsWithIgnoreCase("virsi")) {
            // Because && binds tighter than ||, the vowel test on charBeforeLast applies only to
            // the endsWith("orsi") term. Bare "orsi" and the other endings match without it.
            return 42;

        }

        return 0;
    }

    private void applyDefault() {
        cache.apply();
    }

    private void dispatchSteps1() {
        // This handles exactly the three codes classifyAl can return. Any other resultCode applies
        // nothing.
        if (resultCode == 7) {
            cache.apply();
        } else if (resultCode == 54) {
            cache.applyOptionalRule();
        } else if (resultCode == 821) {
            cache.applyTaivalRule();
        }
    }

    /**
     * This always returns 821, 54 or 7, the codes dispatchSteps1 handles.
     */
    private int classifyAl() {
        if (endsWithIgnoreCase("sammal") || endsWithIgnoreCase("taival")
                || endsWithIgnoreCase("askel") || endsWithIgnoreCase("ommel")
                || endsWithIgnoreCase("kannel") || endsWithIgnoreCase("kyynel")) {
            return 821;

        }

        else if (endsWithIgnoreCase("nivel") || endsWithIgnoreCase("sävel")) {
            return 54;

        }

        else {
            return 7;

        }

    }

    private void applyDefaultAlt() {
        cache.apply();
    }

    private void dispatchSteps2() {
        // This covers every nonzero code classifyEnding2 returns. A 0 falls through with nothing
        // applied.
        if (resultCode == 7) {
            cache.apply();
        } else if (resultCode == 16) {
            cache.applyStage16();
        } else if (resultCode == 55) {
            cache.applyNoOpRule();
        } else if (resultCode == 56) {
            cache.applyMeRule();
        } else if (resultCode == 57) {
            cache.applyOmaRule();
        } else if (resultCode == 58) {
            cache.applyPimaRule();
        } else if (resultCode == 59) {
            cache.applyIRule();
        } else if (resultCode == 60) {
            cache.applyMRule();
        } else if (resultCode == 62) {
            cache.applyMStemRule();
        } else if (resultCode == 63) {
            cache.applySRule();
        }
    }

    /**
     * This returns 0 for words shorter than three characters and for unlisted "-än" words.
     * Everything else gets a code that dispatchSteps2 handles.
     */
    private int classifyEnding2() {
        if (length < 3) {
            return 0;
        } else if (lastTwo.equals("an") || (lastTwo.equals("än"))) {
            if (endsWithIgnoreCase("morsian") || endsWithIgnoreCase("hapan")
                    || endsWithIgnoreCase("sydän")) {
                return 56;
            }

            else if (endsWithIgnoreCase("seitsemän")) {
                return 62;
            }

            else if (endsWithIgnoreCase("kahdeksan")
                    || endsWithIgnoreCase("yhdeksän")) {
                return 16;
            }

            // "än" words that match none of the listed words fall to return 0, and dispatchSteps2
            // has no branch for 0.
            if (lastTwo.equals("an")) {
                return 7;
            }

            return 0;
        } else if (lastTwo.equals("en")) {
            if (lastThree.equals("nen")) {
                return 63;

            }

            else if (endsWithIgnoreCase("aamen")
                    || endsWithIgnoreCase("siemen")
                    || endsWithIgnoreCase("paimen")
                    || endsWithIgnoreCase("taimen")
                    || endsWithIgnoreCase("kymmen")
                    || endsWithIgnoreCase("kämmen")
                    || endsWithIgnoreCase("joutsen")
                    || endsWithIgnoreCase("jäsen")
                    || endsWithIgnoreCase("höyhen")
                    || endsWithIgnoreCase("ahven")) {
                return 55;

            }

            if (endsWithIgnoreCase("röntgen")) {
                return 7;

            }

            else if (endsWithIgnoreCase("vasen")) {

                return 60;

            }

            else if (this.endsWithIgnoreCase("ien")) {
                return 7;

            }

            return 7;

        } else if (lastTwo.equals("in")) {
            // lastThree includes the hyphen, so this matches only words ending in "-in" with a
            // literal hyphen.
            if (this.lastThree.equals("-in")) {
                return 7;

            }

            else if (endsWithIgnoreCase("oin") && !endsWithIgnoreCase("doin")
                    && isForeignConsonant(this.thirdLastChar)) {
                return 7;

            }

            else {
                // In mode "a", every "-in" word not caught above returns 56, 58 or 59 here. The
                // later "-in" endings are never consulted.
                if (this.analysisMode.equals("a")) {
                    if (equalsWordIgnoreCase("avoin")
                            || equalsWordIgnoreCase("ei-avoin")) {
                        return 56;
                    }

                    else if (equalsWordIgnoreCase("lämmin")) {
                        return 58;
                    } else {
                        return 59;
                    }

                } else if (endsWithIgnoreCase("sein")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("tein")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("fin")
                        || endsWithIgnoreCase("gin")
                        || endsWithIgnoreCase("pin")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("zeppelin")
                        || endsWithIgnoreCase("kelvin")
                        || endsWithIgnoreCase("domain")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("alin")
                        && !equalsWordIgnoreCase("alin")) {
                    return 7;
                }

                else if (this.analysisMode.equals("n")
                        && endsWithIgnoreCase("pahin")) {
                    return 59;
                }

                return 56;
            }

        } else if (lastTwo.equals("on") || (lastTwo.equals("ön"))) {
            if (this.endsWithIgnoreCase("radon") || endsWithIgnoreCase("neon")
                    || endsWithIgnoreCase("python")
                    || endsWithIgnoreCase("raion")
                    || endsWithIgnoreCase("stadion")
                    || endsWithIgnoreCase("nailon")
                    || endsWithIgnoreCase("plankton")) {
                return 7;
            }

            else if (this.lastFour.equals("nton")) {
                // "nton" is tested before the general "ton" rule, so these words always get 7.
                return 7;
            }

            else if (this.lastThree.equals("ton") || this.lastThree.equals("tön")) {
                // An exact four-letter word is decided before the letter test below.
                if (this.length == 4) {
                    return 7;
                } else if (this.thirdLastChar == 's') {
                    return 57;
                } else if (isVowel(this.thirdLastChar)) {
                    // For example, in "viaton" the fourth letter from the end is 'a', a vowel, so
                    // it returns 57.
                    return 57;
                } else {
                    return 7;
                }
            } else {
                return 7;
            }
        }

        else if (endsWithIgnoreCase("laidun")) {
            return 56;

        }

        return 7;
    }

    private void dispatchSteps3() {
        // This covers the only codes classifyKo returns: 1, 2, 3, 24 and 30.
        if (resultCode == 1) {
            cache.applyStage1();
        } else if (resultCode == 2) {
            cache.applyStage2();
        } else if (resultCode == 3) {
            cache.applyStage3();
        } else if (resultCode == 24) {
            cache.applyStage24();
        } else if (resultCode == 30) {
            cache.applyOiRule();
        }
    }

    /**
     * Words with more than two syllables get 2 where the same ending in shorter words gets 1.
     */
    private int classifyKo() {
        // Since lastChar is the next-to-last letter, this branch skips words like "-ai", "-ea" or
        // "-ia". Of those, only "trio" gets 1, and all others get 3.
        if (this.lastChar != 'a' && this.lastChar != 'e' && this.lastChar != 'i') {
            if (this.lastThree.equals("kko") || this.lastThree.equals("kkö")) {
                if (this.syllableCount > 2) {
                    return 2;

                }

                return 1;

            }

            else if (this.lastTwo.equals("ko") || this.lastTwo.equals("kö")) {
                // A "-ko"/"-kö" word with a consonant before the k does not return here. It falls
                // through to the syllable count below.
                if (VowelChecker.isVowel(this.secondLastChar)) {
                    return 1;

                }

            }

            else if (this.lastTwo.equals("oo")) {
                return 24;

            } else if (this.endsWithIgnoreCase("miljöö"))
                return 24;

            else if (this.lastThree.equals("lto") || this.lastThree.equals("ltö")) {
                return 1;

            } else if (this.lastThree.equals("tto")) {
                if (this.syllableCount > 2) {
                    return 2;

                }

                return 1;

            } else if (this.lastThree.equals("ttö")) {
                return 1;

            } else if (this.word.equalsIgnoreCase("suo")
                    || this.word.equalsIgnoreCase("vuo")
                    || this.word.equalsIgnoreCase("yö")
                    || this.word.equalsIgnoreCase("työ")
                    || this.word.equalsIgnoreCase("vyö")
                    || this.endsWithIgnoreCase("uo") && !endsWithIgnoreCase("duo")
                    || this.endsWithIgnoreCase("yö")) {
                // Because && binds tighter than ||, the "duo" exclusion applies only to the "uo"
                // ending. The exact words and "yö" match regardless.
                return 30;

            }

            if (this.syllableCount > 2) {
                return 2;

            }

            return 1;

        }

        if (this.endsWithIgnoreCase("trio")) {
            return 1;

        }

        return 3;
    }

    private void applyTarRule() {
        // "avatar" also ends in "tar", so it must be tested first to get apply() instead of the
        // optional rule.
        if (this.endsWithIgnoreCase("avatar")) {
            cache.apply();

        } else if (this.lastThree.equals("tar") || this.lastThree.equals("tär")
                || equalsWordIgnoreCase("sisar")) {
            cache.applyOptionalRule();

        } else if (this.endsWithIgnoreCase("piennar")
                || this.endsWithIgnoreCase("penger")
                || this.endsWithIgnoreCase("manner")
                || this.endsWithIgnoreCase("tanner")
                || this.endsWithIgnoreCase("kinner")
                || this.endsWithIgnoreCase("jänner")) {
            cache.applyTaivalRule();

        } else {
            cache.apply();

        }

    }

    private void dispatchSteps4() {
        // This covers every nonzero code classifyAs returns.
        if (resultCode == 7) {
            cache.apply();
        } else if (resultCode == 64) {
            cache.applyKsRule();
        } else if (resultCode == 65) {
            cache.applyKsDeTRule();
        } else if (resultCode == 66) {
            cache.applyAaAiRule();
        } else if (resultCode == 67) {
            cache.applyRRule();
        } else if (resultCode == 68) {
            cache.applyKiiRule();
        } else if (resultCode == 69) {
            cache.applyIEiRule();
        } else if (resultCode == 72) {
            cache.applyHeRule();
        } else if (resultCode == 75) {
            cache.applyNneRule();

        }
    }

    /**
     * Branches for "is", "os" and "us" may end without returning. Those words continue to the
     * generic tests after the chain.
     */
    private int classifyAs() {
        if (endsWithIgnoreCase("has") || endsWithIgnoreCase("iskias")
                || equalsWordIgnoreCase("alias") || endsWithIgnoreCase("ohjas")
                || endsWithIgnoreCase("harjas") || endsWithIgnoreCase("jalas")
                || endsWithIgnoreCase("atlas") || endsWithIgnoreCase("ananas")
                || endsWithIgnoreCase("vitsas") || endsWithIgnoreCase("tervas")) {
            return 64;

        }

        else if (endsWithIgnoreCase("teräs")) {
            return 64;

        }

        else if (endsWithIgnoreCase("emäs") && !endsWithIgnoreCase("seitsemäs")) {
            // "seitsemäs" also ends in "emäs". Excluding it lets it reach the ordinal branch below
            // and get 75.
            return 64;

        }

        else if (endsWithIgnoreCase("kannas")) {
            return 64;

        }

        else if (endsWithIgnoreCase("sadas") || endsWithIgnoreCase("kolmas")
                || endsWithIgnoreCase("kahdeksas") || endsWithIgnoreCase("neljäs")
                || endsWithIgnoreCase("seitsemäs") || endsWithIgnoreCase("yhdeksäs")) {
            return 75;

        }

        else if (lastTwo.equalsIgnoreCase("as") || lastTwo.equalsIgnoreCase("äs")) {
            if (endsWithIgnoreCase("egas")) {
                return 7;

            }

            else if (endsWithIgnoreCase("amas")) {
                return 7;

            }

            return 66;

        }

        else if (lastTwo.equals("es")) {
            if (endsWithIgnoreCase("mies")) {
                return 72;

            }

            else if (endsWithIgnoreCase("kahdes") || endsWithIgnoreCase("yhdes")
                    || endsWithIgnoreCase("viides") || endsWithIgnoreCase("kuudes")
                    || endsWithIgnoreCase("kymmenes")
                    || endsWithIgnoreCase("tuhannes")) {
                return 75;

            }

            else if (endsWithIgnoreCase("kirves") || endsWithIgnoreCase("äes")) {
                return 67;

            }

            else if (endsWithIgnoreCase("diabetes")) {
                // This must stay above the "tes" branch, because "diabetes" also ends in "tes" and
                // would get 7.
                return 64;

            } else if (endsWithIgnoreCase("les") || endsWithIgnoreCase("kes")
                    || endsWithIgnoreCase("ires") || endsWithIgnoreCase("hes")
                    || endsWithIgnoreCase("tes")) {
                return 7;
            } else if (endsWithIgnoreCase("blues")) {
                return 7;
            }

            else if (endsWithIgnoreCase("times")) {
                return 7;
            }

            else if (endsWithIgnoreCase("stones")) {
                return 7;
            }

            else {
                return 64;

            }

        } else if (lastTwo.equals("is")) {
            if (endsWithIgnoreCase("raitis")) {
                return 66;

            }

            else if (endsWithIgnoreCase("kauris") || endsWithIgnoreCase("nauris")
                    || endsWithIgnoreCase("ruis") || endsWithIgnoreCase("ruumis")
                    || endsWithIgnoreCase("saalis") || endsWithIgnoreCase("tyyris")) {
                return 68;

            } else if (endsWithIgnoreCase("kallis") || endsWithIgnoreCase("aulis")
                    || endsWithIgnoreCase("valmis")
                    || endsWithIgnoreCase("kaunis")
                    || endsWithIgnoreCase("tiivis")
                    || endsWithIgnoreCase("altis")) {
                return 69;
            } else if (endsWithIgnoreCase("ouis")) {
                return 7;
            }

        }

        else if (lastTwo.equals("os")) {
            if (endsWithIgnoreCase("alamos")) {
                return 7;
            }

        }

        else if (lastTwo.equalsIgnoreCase("us")) {
            // Only isAusStem words and "vakaus" get 65 here. Other "-aus" words skip the next
            // tests and end at the lastChar 'u' rule with 64.
            if (lastThree.equalsIgnoreCase("aus")) {
                if (consonantRules.isAusStem(word)) {
                    return 65;
                } else if (endsWithIgnoreCase("vakaus")) {
                    return 65;
                }

            }

            // This must precede the "eus" test, which would otherwise send these words to 65.
            if (endsWithIgnoreCase("sseus")) {
                return 64;
            } else if (lastThree.equalsIgnoreCase("eus")
                    || lastThree.equalsIgnoreCase("uus")) {
                if (lastThree.equalsIgnoreCase("eus")) {
                    // thirdLastChar is the fourth letter from the end. In "korkeus" that is 'k', a
                    // consonant, so with seven letters the word gets 65.
                    if (VowelChecker.isVowel(this.thirdLastChar)) {
                        return 7;
                    }
                }

                if (endsWithIgnoreCase("poikkeus")) {
                    return 64;
                } else if (word.length() == 4) {
                    return 64;
                } else {
                    return 65;
                }
            }

            else if (lastThree.equalsIgnoreCase("ius")) {
                if (endsWithIgnoreCase("hius") || endsWithIgnoreCase("celsius")) {
                    return 64;
                }

                else if (endsWithIgnoreCase("orius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("kurius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("elius")
                        && !endsWithIgnoreCase("aatelius")
                        && !endsWithIgnoreCase("noobelius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("Sibelius")
                        || endsWithIgnoreCase("Stradivarius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("Vesuvius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("Prius")) {
                    return 64;

                }

                else {
                    // A four-letter "-ius" word gets 64. Longer unlisted ones get 65.
                    if (word.length() == 4) {
                        return 64;

                    } else {
                        return 65;

                    }

                }

            } else if (lastThree.equalsIgnoreCase("ous")) {
                if (endsWithIgnoreCase("ujous") || endsWithIgnoreCase("paljous")
                        || endsWithIgnoreCase("heikkous")
                        || endsWithIgnoreCase("kolkkous")
                        || endsWithIgnoreCase("jalous")
                        || endsWithIgnoreCase("talous")
                        || endsWithIgnoreCase("homous")
                        || endsWithIgnoreCase("hienous")
                        || endsWithIgnoreCase("vienous")
                        || endsWithIgnoreCase("kehnous")
                        || endsWithIgnoreCase("runous")
                        || endsWithIgnoreCase("helppous")
                        || endsWithIgnoreCase("juoppous")
                        || endsWithIgnoreCase("kierous")
                        || endsWithIgnoreCase("kuurous")
                        || endsWithIgnoreCase("nerous")
                        || endsWithIgnoreCase("tietous")
                        || endsWithIgnoreCase("aitous")
                        || endsWithIgnoreCase("velttous")
                        || endsWithIgnoreCase("onttous")
                        || endsWithIgnoreCase("sirous")
                        || endsWithIgnoreCase("rivous")) {
                    return 65;

                }

                else if (endsWithIgnoreCase("nous") || endsWithIgnoreCase("sous")) {
                    return 65;

                }

                return 64;

            }

            if (this.endsWithIgnoreCase("omnibus")) {
                return 7;

            }

            if (this.endsWithIgnoreCase("airbus")) {
                return 7;

            }

        }

        // This is a plain if, reached after the "is", "os" and "us" branches when they did not
        // return. "eys"/"yys" must stay above the lastChar 'y' rule, which would otherwise give
        // 64.
        if (lastThree.equalsIgnoreCase("eys") || lastThree.equalsIgnoreCase("yys")) {
            if (endsWithIgnoreCase("risteys")) {
                return 64;

            }

            else {
                return 65;

            }

        }

        else if (lastThree.equalsIgnoreCase("iys")) {
            return 65;

        }

        else if (lastChar == 'i' || lastChar == 'o' || lastChar == 'u'
                || lastChar == 'y' || lastChar == 'ö') {
            // This also catches "-is", "-os" and "-us" words that no branch above returned for.
            // For example, a "-aus" word rejected by isAusStem and not ending in "vakaus" ends
            // here with 64.
            return 64;

        }

        else if (endsWithIgnoreCase("mars")) {
            return 7;

        } else if (!VowelChecker.isVowel(lastChar)) {
            return 7;

        }

        // The value 0 has no branch in dispatchSteps4, so a 0 leaves the word untouched there.
        return 0;
    }

    private void dispatchSteps5() {
        // This covers every code classifyIt returns. classifyIt never returns 0.
        if (resultCode == 4) {
            cache.applyStage4();
        } else if (resultCode == 7) {
            cache.apply();
        } else if (resultCode == 28) {
            cache.applyStage28();
        } else if (resultCode == 29) {
            cache.applyTStemRule();
        } else if (resultCode == 63) {
            cache.applySRule();
        } else if (resultCode == 64) {
            cache.applyKsRule();
        } else if (resultCode == 66) {
            cache.applyAaAiRule();
        } else if (resultCode == 73) {
            cache.applyEiRule();
        } else if (resultCode == 74) {
            cache.applyAeRule();
        } else if (resultCode == 75) {
            cache.applyNneRule();
        } else if (resultCode == 77) {
            cache.applyEeRule();

        }
    }

    /**
     * Next-to-last-letter tests here map 'u' to "-ut", 'y' to "-yt" and 'ä' to "-ät". Unmatched
     * endings default to 7.
     */
    private int classifyIt() {
        // equalsIgnoreCase does not fold 'ä' to 'a', so "häät" does not stop here.
        if (this.lastThree.equalsIgnoreCase("aat")) {
            return 66;

        } else if (endsWithIgnoreCase("tuhat")) {
            return 75;

        } else if (this.lastThree.equalsIgnoreCase("set")) {
            // "kset" and "tset" give 64, and "fset" gives 7. Every other "-set" word gives 63.
            if (lastFour.equalsIgnoreCase("kset")) {
                return 64;

            }

            else if (lastFour.equalsIgnoreCase("tset")) {
                return 64;

            }

            if (this.lastFour.equalsIgnoreCase("fset")) {
                return 7;

            }

            else {
                return 63;

            }

        } else if (this.endsWithIgnoreCase("internet")) {
            return 7;

        } else if (this.lastTwo.equalsIgnoreCase("it")) {
            if (endsWithIgnoreCase("kredit")) {
                return 7;

            }

            else if (endsWithIgnoreCase("credit")) {
                return 7;

            }

            else if (endsWithIgnoreCase("spirit")) {
                return 7;

            }

            else if (word.length() < 4) {
                // Short "-it" words are decided before the consonant list, so a three-letter
                // "-dit" or "-sit" still gets 7.
                return 7;

            } else if (this.endsWithIgnoreCase("dit")
                    || this.endsWithIgnoreCase("git")
                    || this.endsWithIgnoreCase("lit")
                    || this.endsWithIgnoreCase("mit")
                    || this.endsWithIgnoreCase("nit")
                    || this.endsWithIgnoreCase("rit")
                    || this.endsWithIgnoreCase("sit")
                    || this.endsWithIgnoreCase("tit")
                    || this.endsWithIgnoreCase("vit")) {
                return 4;

            } else {
                return 7;

            }

        } else if (endsWithIgnoreCase("ohut") || endsWithIgnoreCase("olut")
                || endsWithIgnoreCase("ainut")) {
            // These must stay above the lastChar 'u' branch. "olut" would otherwise match the
            // "lut" rule and get 77, and "puut" would get 7.
            return 73;

        } else if (this.endsWithIgnoreCase("puut")) {
            return 29;

        } else if (lastChar == 'u') {
            if (this.endsWithIgnoreCase("output")) {
                return 7;

            }

            else if (this.endsWithIgnoreCase("umlaut")) {
                return 7;

            }

            else if (this.lastFour.equals("ssut")) {
                return 77;

            }

            else if (endsWithIgnoreCase("lut") || endsWithIgnoreCase("nut")) {
                return 77;

            }

            return 7;

        } else if (lastChar == 'y') {
            if (this.lastThree.equals("nyt")) {
                return 77;

            }

            else if (this.lastFour.equals("llyt")) {
                return 77;

            }

            else if (this.lastFour.equals("ssyt")) {
                return 77;

            }

            return 73;

        } else if (this.endsWithIgnoreCase("häät")) {
            // "häät" has 'ä' as its next-to-last letter, so it must precede the rule below, which
            // gives 74 to every other "-ät" word.
            return 28;

        }

        // This is a plain if, reached only when nothing above returned. It covers "-ät" words.
        if (lastChar == 'ä') {
            return 74;

        }

        return 7;
    }

}
