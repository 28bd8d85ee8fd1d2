package hyphenation;

import java.util.Vector;

/**
 * Ending classifier for Finnish words. The classify and match methods only read the word state
 * held in the fields below and return an integer code. The first matching test wins, so the order
 * of the tests decides the result.
 */
public class FinnishHyphenator2 {
    public boolean compact = false;
    Vector wordList;
    
    public int resultCode = 0;
    public int formIndex = 1;
    private String analysisMode = "";
    private int syllableCount = 1;
    public char gradedChar;
    public String lastLetter;
    /**
     * Trailing slices of the current word. The methods here read them but never set them, so they
     * must describe the word before any classifier is called. Some tests use equals, which is
     * case-sensitive, and others use equalsIgnoreCase.
     */
    String lastTwo = "";
    char lastChar = ' ';
    String lastThree = "";
    char penultimate = ' ';
    String lastFour = "";
    char antepenultimate = ' ';
    String lastFive = "";
    char charBeforeLast = ' ';
    String ending = null;
    String baseForm = null;
    private char[] consonants = { 'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
                                  'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w'
                                , 'x', 'z' };
    VowelChecker classifier = new VowelChecker();

    private State state;
    
    /**
     * Classifies words ending in "ka". This is the only classifier that can return 0: a "kka" word
     * that matches none of the listed cases falls through to the final return inside that branch.
     * Callers must accept 0 as a possible result.
     */
    private int classifyEnding3() {
        if (lastThree.equals("ika")) {
            if (endsWithIgnoreCase("aika")) return 10;
            if (endsWithIgnoreCase("poika")) return 11;
            if (endsWithIgnoreCase("elika") || endsWithIgnoreCase("ilika") ||
                    endsWithIgnoreCase("olika") || endsWithIgnoreCase("unika"))
                return 15;
        }
        // Once this branch is entered it always returns, so a vowel-plus-"ka" word never reaches
        // the consonant-cluster tests below.
        if (lastTwo.equals("ka") && isVowel(penultimate)) {
            if (endsWithIgnoreCase("haka") || endsWithIgnoreCase("piika")
                    || endsWithIgnoreCase("siika")) return 10;
            if (endsWithIgnoreCase("vaaka") || endsWithIgnoreCase("sika")
                    || endsWithIgnoreCase("vika") || endsWithIgnoreCase("leuka"))
                return 10;
            if (endsWithIgnoreCase("ruoka") || endsWithIgnoreCase("vuoka")) return 11;
            if (endsWithIgnoreCase("nuuka")) return 11;
            // Words of more than two syllables leave here with 15. The "oka" test below is
            // therefore reached only by one- and two-syllable words.
            if (syllableCount > 2) return 15;
            if (endsWithIgnoreCase("oka") || endsWithIgnoreCase("vuoka"))
                return 11;
            return 10;
        }
        if (endsWithIgnoreCase("vodka")) return 11;
        if (lastThree.equals("hka")) {
            if (endsWithIgnoreCase("tuhka") || endsWithIgnoreCase("ruuhka"))
                return 11;
            if (endsWithIgnoreCase("uhka") && !endsWithIgnoreCase("viuhka"))
                return 11;
            return 10;
        }
        if (lastThree.equals("kka")) {
            if (endsWithIgnoreCase("iekka")) return 10;
            // This applies only when analysisMode is "n". In any other mode "vakka" continues to
            // the generic tests.
            if (analysisMode.equals("n") && endsWithIgnoreCase("vakka")) return 10;
            if (endsWithIgnoreCase("taakka") || endsWithIgnoreCase("laikka") || 
                    endsWithIgnoreCase("paikka")) return 10;
            if (endsWithIgnoreCase("keikka") || endsWithIgnoreCase("seikka"))
                return 10;
            if (endsWithIgnoreCase("hoikka")) return 11;
            if (endsWithIgnoreCase("aukka") || endsWithIgnoreCase("iukka"))
                return 10;
            // Here "aikka", "eikka" and "iikka" style endings split by syllable count. Three or
            // more syllables give 15, fewer give 10.
            if (antepenultimate == 'a' || antepenultimate == 'e' || 
                    antepenultimate == 'i') {
                if (syllableCount > 2) return 15;
                return 10;
            }
            if (endsWithIgnoreCase("kukka")) return 11;
            if (endsWithIgnoreCase("haarukka") || endsWithIgnoreCase("herukka")
                    || endsWithIgnoreCase("kierukka")
                    || endsWithIgnoreCase("porukka")) return 15;
            if (endsWithIgnoreCase("patukka") || endsWithIgnoreCase("vatukka")
                    || endsWithIgnoreCase("rentukka")
                    || endsWithIgnoreCase("istukka")) return 15;
            // "oukka" is handled first. After that, "sukka" and "tukka" get 11 only in words
            // longer than three syllables.
            if (lastFour.equals("ukka")) {
                if (endsWithIgnoreCase("oukka")) return 11;
                if (syllableCount > 3) {
                    if (endsWithIgnoreCase("sukka") || endsWithIgnoreCase("tukka"))
                        return 11;
                }
            }
            if (antepenultimate == 'u' && syllableCount > 2) {
                if (syllableCount > 2) return 15;
                return 11;
            }
            if (syllableCount < 3 && (antepenultimate == 'o' 
                                        || antepenultimate == 'u')) return 11;
            if (lastFour.equals("okka")) return 11;
            if (lastFour.equals("lkka")) {
                if (lastFive.equals("olkka") || lastFive.equals("ulkka")) return 11;
                return 10;
            }
            if (lastFour.equals("nkka")) {
                if (endsWithIgnoreCase("onkka") || endsWithIgnoreCase("unkka"))
                    return 11;
                return 10;
            }
            if (lastFour.equals("rkka")) {
                if (endsWithIgnoreCase("porkka") || endsWithIgnoreCase("sorkka")
                        || endsWithIgnoreCase("nurkka")) return 11;
                return 10;
            }
            return 0;
        }
        if (lastThree.equals("lka")) {
            if (endsWithIgnoreCase("olka") || endsWithIgnoreCase("sulka"))
                return 11;
            return 10;
        }
        if (lastThree.equals("ska")) {
            if (endsWithIgnoreCase("huiska") || endsWithIgnoreCase("luiska")) return 11;
            if (endsWithIgnoreCase("polska")) return 11;
            if (endsWithIgnoreCase("ruoska") || endsWithIgnoreCase("murska")
                    || endsWithIgnoreCase("uuska") || endsWithIgnoreCase("turska"))
                return 11;
            if (endsWithIgnoreCase("melska") || endsWithIgnoreCase("liuska"))
                return 10;
            // Compounds on "tuska" get 11, except the three listed words. Those fall through to
            // the syllable-count rule.
            if (endsWithIgnoreCase("tuska")) {
                if (endsWithIgnoreCase("maatuska") != true &&
                        endsWithIgnoreCase("latuska") != true &&
                        endsWithIgnoreCase("pertuska") != true) {
                    return 11;
                }
            }
            if (syllableCount > 2) return 15;
            if (lastFour.equals("oska")) return 11;
            if (lastFour.equals("uska")) {
                if (endsWithIgnoreCase("puska") || endsWithIgnoreCase("ruska")
                        || endsWithIgnoreCase("tuska") || endsWithIgnoreCase("nuuska")
                        || endsWithIgnoreCase("puuska")) return 11;
            }
            return 10;
        }
        if (lastThree.equals("tka")) {
            // In a "tka" word, a front vowel "a", "e" or "i" before it gives 10. Every other "tka"
            // word gives 11.
            if (lastFour.equals("atka") || lastFour.equals("etka") || 
                    lastFour.equals("itka")) {
                return 10;
            }
            return 11;
        }
        return 10;
    }

    /**
     * Classifies words ending in "la". The whole-ending list at the top runs before the "ala"
     * branch. Otherwise "kamala" or "matala" would match "kala" or "tala"-style rules and get 10
     * instead of 12.
     */
    private int classifyAla() {
        if (endsWithIgnoreCase("hankala") || endsWithIgnoreCase("tukala")
                || endsWithIgnoreCase("kamala") || endsWithIgnoreCase("humala")
                || endsWithIgnoreCase("katala") || endsWithIgnoreCase("matala")
                || endsWithIgnoreCase("kavala") || endsWithIgnoreCase("nokkela")
                || endsWithIgnoreCase("sukkela") || endsWithIgnoreCase("ovela"))
            return 12;
        if (lastThree.equals("ala")) {
            // "sikala" is compared as a whole word, while the other entries are compared as
            // endings. "kanala" returns 14 here, before the "nala" test further down.
            if (endsWithIgnoreCase("sairaala") || equalsWordIgnoreCase("sikala")
                    || endsWithIgnoreCase("ruokala") || endsWithIgnoreCase("ruokala")
                    || endsWithIgnoreCase("ruokala") 
                    || endsWithIgnoreCase("kanala")) return 14;
            if (endsWithIgnoreCase("jumala")) return 53;
            if (endsWithIgnoreCase("-ala") || endsWithIgnoreCase("aala") 
                    || endsWithIgnoreCase("kala") || endsWithIgnoreCase("pala")
                    || endsWithIgnoreCase("sala") || endsWithIgnoreCase("vala"))
                return 10;
            if (endsWithIgnoreCase("nala")) {
                if (endsWithIgnoreCase("kanala") != true) return 10;
            }
            if (endsWithIgnoreCase("oala")) return 10;
            if (endsWithIgnoreCase("uala")) return 10;
            if (endsWithIgnoreCase("yala") || endsWithIgnoreCase("\u00e4ala")
                    || endsWithIgnoreCase("\u00f6ala"))
                return 10;
        }
        if (lastThree.equals("ela")) {
            if (endsWithIgnoreCase("hela") || endsWithIgnoreCase("mela"))
                return 10;
            if (analysisMode.equals("n") && endsWithIgnoreCase("kela"))
                return 10;
        }
        if (lastFour.equalsIgnoreCase("iala") || lastFour.equalsIgnoreCase("aula"))
            return 10;
        if (lastThree.equals("ila")) {
            if (endsWithIgnoreCase("kattila")) return 15;
            if (endsWithIgnoreCase("aila") || endsWithIgnoreCase("eila")
                    || endsWithIgnoreCase("iila") || endsWithIgnoreCase("tila"))
                return 10;
        }
        // Several entries are whole-word checks ("kola", "ula", "pula", "sula"). Compounds ending
        // in them skip this 11 and continue below. "spula" is listed separately as an ending.
        if (endsWithIgnoreCase("juhla") || endsWithIgnoreCase("jolla")
                || endsWithIgnoreCase("protokolla") || endsWithIgnoreCase("nolla")
                || endsWithIgnoreCase("pulla") || endsWithIgnoreCase("rulla")
                || equalsWordIgnoreCase("kola") || endsWithIgnoreCase("luola")
                || endsWithIgnoreCase("kopla") || endsWithIgnoreCase("kupla")
                || endsWithIgnoreCase("rupla") || endsWithIgnoreCase("tupla")
                || equalsWordIgnoreCase("ula") || equalsWordIgnoreCase("pula")
                || endsWithIgnoreCase("spula") || equalsWordIgnoreCase("sula")
                || endsWithIgnoreCase("suula") || endsWithIgnoreCase("kuula"))
            return 11;
        if (endsWithIgnoreCase("ahla") || endsWithIgnoreCase("ihla")
                || endsWithIgnoreCase("isla"))
            return 10;
        if (endsWithIgnoreCase("puola")) return 11;
        if (endsWithIgnoreCase("hella") || endsWithIgnoreCase("villa")
                || endsWithIgnoreCase("sola") || endsWithIgnoreCase("suola")
                || endsWithIgnoreCase("eula"))
            return 10;
        if (endsWithIgnoreCase("tella")) return 10;
        // Any word still unmatched with more than two syllables gets 15. Shorter words get 10.
        if (syllableCount > 2) return 15;
        
        return 10;
    }

    /**
     * Classifies words ending in "ma". The analysisMode "a" checks run first, so in that mode
     * "aama" gives 13 rather than the 10 from the list below.
     */
    private int classifyMaEnding() {
        if (analysisMode.equals("a") && lastFour.equalsIgnoreCase("aama")) return 13;
        if (analysisMode.equals("a") && endsWithIgnoreCase("ima") &&
                isConsonant(antepenultimate)) return 13;
        if (endsWithIgnoreCase("aama") || endsWithIgnoreCase("igma")
                || endsWithIgnoreCase("eima") || endsWithIgnoreCase("iima")
                || endsWithIgnoreCase("lima") || endsWithIgnoreCase("rima")
                || endsWithIgnoreCase("sima") || endsWithIgnoreCase("ilma")
                || endsWithIgnoreCase("amma") || endsWithIgnoreCase("arma")
                || endsWithIgnoreCase("erma") || endsWithIgnoreCase("irma")
                || endsWithIgnoreCase("asma") || endsWithIgnoreCase("skisma")
                || endsWithIgnoreCase("prisma") || endsWithIgnoreCase("trauma"))
            return 10;
        if (endsWithIgnoreCase("ogma") || endsWithIgnoreCase("oima")) return 11;
        if (endsWithIgnoreCase("vimma")) return 10;
        if (endsWithIgnoreCase("omma")) return 11;
        // Every word of more than two syllables that reaches this point returns here. The only
        // exception to 13 is an "ahma" ending preceded by a vowel, which gives 10. The whole-word
        // list below is therefore reached only by short words.
        if (syllableCount > 2) {
            if (endsWithIgnoreCase("ahma") && isVowel(charBeforeLast))
                return 10;
            return 13;
        }
        if (equalsWordIgnoreCase("uhma") || equalsWordIgnoreCase("tuhma")
                || equalsWordIgnoreCase("voima") || equalsWordIgnoreCase("huima")
                || equalsWordIgnoreCase("huima") || equalsWordIgnoreCase("tuima")
                || equalsWordIgnoreCase("julma") || equalsWordIgnoreCase("kulma")
                || equalsWordIgnoreCase("pulma") || equalsWordIgnoreCase("summa")
                || equalsWordIgnoreCase("tumma") || equalsWordIgnoreCase("oma")
                || equalsWordIgnoreCase("loma") || equalsWordIgnoreCase("kooma")
                || equalsWordIgnoreCase("soma") || equalsWordIgnoreCase("juoma")
                || equalsWordIgnoreCase("kuorma") || equalsWordIgnoreCase("hurma")
                || equalsWordIgnoreCase("surma") || equalsWordIgnoreCase("turma")
                || equalsWordIgnoreCase("ruma") || equalsWordIgnoreCase("suma")
                || equalsWordIgnoreCase("tuma") || equalsWordIgnoreCase("huuma")
                || equalsWordIgnoreCase("tuuma"))
            return 11;
        if (endsWithIgnoreCase("uuma")) return 11;
        return 10;
    }
    
    /**
     * Classifies words ending in "na". The three exception tables run first, in order: open (12),
     * nasal (17), root (18). A word listed in one is never classified by the ending rules.
     */
    private int classifyNaEnding() {
        if (matchOpenException(lastChar) != 0) return 12;
        if (matchNasalException(lastChar) != 0) return 17;
        if (matchRoot(lastChar) != 0) return 18;
        if (endsWithIgnoreCase("aana") || endsWithIgnoreCase("hana") 
                || endsWithIgnoreCase("laina")
                || endsWithIgnoreCase("ballerina")) return 10;
        if (endsWithIgnoreCase("kolonna")) return 13;
        if (endsWithIgnoreCase("leijona") || endsWithIgnoreCase("muona"))
            return 11;
        if (endsWithIgnoreCase("gallona") || endsWithIgnoreCase("legioona")
                || endsWithIgnoreCase("biljoona") || endsWithIgnoreCase("persoona"))
            return 13;
        // Longer "...iljoona" words are tested before the generic "iljoona" rule. "septiljoona"
        // ends in "iljoona" and would otherwise get 13 instead of 11. For the same reason
        // "miljoona" (16) precedes it.
        if (endsWithIgnoreCase("oona")) {
            if (endsWithIgnoreCase("divisioona") 
                    || endsWithIgnoreCase("pataljoona")
                    || endsWithIgnoreCase("septiljoona")
                    || endsWithIgnoreCase("sekstiljoona")
                    || endsWithIgnoreCase("eskardroona"))
                return 11;
            if (endsWithIgnoreCase("miljoona")) return 16;
            if (endsWithIgnoreCase("iljoona")) return 13;
        }
        if (endsWithIgnoreCase("uurna")) return 11;
        if (penultimate == 'a') {
            if (endsWithIgnoreCase("sana") || endsWithIgnoreCase("jana"))
                return 10;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (lastFour.equalsIgnoreCase("iina")) {
            if (syllableCount > 2) return 15;
            return 10;
        }
        // After "e" or "i" the code is 14 for more than two syllables and 10 otherwise. "iina" is
        // caught just above with 15 instead.
        if (penultimate == 'e' || penultimate == 'i') {
            if (syllableCount > 2) return 14;
            return 10;
        }
        if (penultimate == 'u') {
            if (endsWithIgnoreCase("juna") || endsWithIgnoreCase("muna")
                    || endsWithIgnoreCase("puna")) return 11;
            if (endsWithIgnoreCase("vaakuna")) return 15;
        }
        if (endsWithIgnoreCase("konna") || endsWithIgnoreCase("nunna"))
            return 11;
        return 10;
    }
    
    /**
     * Classifies words ending in "pa". Anything not listed gets 10.
     */
    private int classifyPaEnding() {
        if (endsWithIgnoreCase("suopa")) return 11;
        if (endsWithIgnoreCase("oipa") || endsWithIgnoreCase("lppa")
                || endsWithIgnoreCase("oppa") || endsWithIgnoreCase("huopa")
                || endsWithIgnoreCase("orppa") || endsWithIgnoreCase("kurppa")
                || endsWithIgnoreCase("kuppa") || endsWithIgnoreCase("upa"))
            return 11;
        if (endsWithIgnoreCase("omppa") || endsWithIgnoreCase("umppa"))
            return 11;
        if (endsWithIgnoreCase("turpa")) return 11;
        return 10;
        
    }
    
    /**
     * Classifies words ending in "ra". It uses the same exception-table order as classifyNaEnding.
     */
    private int classifyRaEnding() {
        if (matchOpenException(lastChar) != 0) return 12;
        if (matchNasalException(lastChar) != 0) return 17;
        if (matchRoot(lastChar) != 0) return 18;
        if (penultimate == 'a') {
            // "tiaara" must precede "aara", and "avara" must precede "vara". Each longer form also
            // ends in the shorter one, which would otherwise return 10 first.
            if (endsWithIgnoreCase("tiaara")) return 15;
            if (endsWithIgnoreCase("aara")) return 10;
            if (equalsWordIgnoreCase("avara")) return 12;
            if (endsWithIgnoreCase("tavara"))
                return 15;
            if (endsWithIgnoreCase("vara")) return 10;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (endsWithIgnoreCase("kobra")) return 11;
        if (penultimate == 'e') {
            if (endsWithIgnoreCase("kupera")) return 12;
            // In analysisMode "a", every "era" word not caught above gets 12, whatever its length.
            if (analysisMode.equals("a") && endsWithIgnoreCase("era")) return 12;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (penultimate == 'i' && antepenultimate == 'o') return 11;
        if (penultimate == 'o') return 11;
        if (penultimate == 'u') {
            if (endsWithIgnoreCase("-ura")) return 11;
            if (equalsWordIgnoreCase("ura") || equalsWordIgnoreCase("kura")
                    || endsWithIgnoreCase("oura"))
                return 11;
            if (endsWithIgnoreCase("iura") || endsWithIgnoreCase("nura")
                    || endsWithIgnoreCase("ipura") || endsWithIgnoreCase("sura")
                    || endsWithIgnoreCase("\u00f6ura"))
                return 11;
        }
        if (equalsWordIgnoreCase("ohra") || endsWithIgnoreCase("okra")
                || equalsWordIgnoreCase("vuokra"))
            return 11;
        if (endsWithIgnoreCase("tokkura") || endsWithIgnoreCase("purppura"))
            return 15;
        // The whole words "kura" and "mura" are excluded here, so only compounds on these endings
        // get 14.
        if (endsWithIgnoreCase("kura") && !equalsWordIgnoreCase("kura"))
            return 14;
        if (endsWithIgnoreCase("mura") && !equalsWordIgnoreCase("mura"))
            return 14;
        if (endsWithIgnoreCase("tura")) return 14;
        return 10;
    }
    
    /**
     * Classifies words ending in "sa". For "aisa", a mode other than "n" or "a" falls through to
     * the later tests instead of returning.
     */
    private int classifySaEnding() {
        if (lastFour.equalsIgnoreCase("kasa") || lastFour.equalsIgnoreCase("vasa")
                || lastThree.equalsIgnoreCase("esa"))
            return 10;
        if (lastFour.equalsIgnoreCase("aisa")) {
            if (analysisMode.equals("n")) return 10;
            if (analysisMode.equals("a")) return 13;
        }
        if (endsWithIgnoreCase("risa") || endsWithIgnoreCase("kisa")
                || endsWithIgnoreCase("visa"))
            return 10;
        if (lastThree.equalsIgnoreCase("ksa") || lastThree.equalsIgnoreCase("lsa")
                || lastThree.equalsIgnoreCase("nsa") 
                || lastThree.equalsIgnoreCase("rsa")) {
            if (endsWithIgnoreCase("oksa") || endsWithIgnoreCase("kersa")
                    || endsWithIgnoreCase("sorsa"))
                return 11;
            return 10;
        }
        if (lastThree.equalsIgnoreCase("osa")) return 11;
        if (lastFour.equalsIgnoreCase("mpsa") || lastFour.equalsIgnoreCase("opsa"))
            return 11;
        if (endsWithIgnoreCase("kassa") || endsWithIgnoreCase("massa")
                || endsWithIgnoreCase("kissa") || endsWithIgnoreCase("flunssa")
                || endsWithIgnoreCase("enssa") || endsWithIgnoreCase("atsa"))
            return 10;
        if (endsWithIgnoreCase("essa")) {
            if (endsWithIgnoreCase("prinsessa")) return 15;
            return 10;
        }
        if (endsWithIgnoreCase("tsa")) {
            if (endsWithIgnoreCase("otsa")) return 11;
            return 10;
        }
        if (endsWithIgnoreCase("meduusa")) return 15;
        // Unmatched words of more than two syllables get 13 here, not the 15 used by the other
        // classifiers.
        if (syllableCount > 2) return 13;
        return 10;

    }
    
    /**
     * Classifies words ending in "ta". When a vowel precedes "ta" the first branch always returns,
     * so the consonant-cluster tests apply only to consonant-plus-"ta" endings.
     */
    private int classifyTaEnding() {
        if (VowelChecker.isVowel(penultimate)) {
            if (lastThree.equals("ota")) return 11;
            else if (endsWithIgnoreCase("noita")) return 11;
            else if (endsWithIgnoreCase("luuta")) return 11;
            else if (endsWithIgnoreCase("outa")) return 11;
            else if (endsWithIgnoreCase("muta")) return 11;
            else return 10;
        }
        if (endsWithIgnoreCase("kohta") || endsWithIgnoreCase("uhta"))
            return 11;
        if (lastFour.equals("alta") || lastFour.equals("ilta")) return 10;
        if (lastFour.equals("ulta")) return 11;
        if (lastThree.equals("nta")) {
            if (endsWithIgnoreCase("hkunta") || endsWithIgnoreCase("iikunta")
                    || endsWithIgnoreCase("aapnta") 
                    || endsWithIgnoreCase("iepnta")
                    || endsWithIgnoreCase("iipunta"))
                return 15;
            if (endsWithIgnoreCase("sonta") || endsWithIgnoreCase("kunta")
                    || endsWithIgnoreCase("suunta"))
                return 11;
            if (endsWithIgnoreCase("punta")) return 11;
        }
        if (lastThree.equals("sta")) {
            if (endsWithIgnoreCase("musta") || endsWithIgnoreCase("pusta"))
                return 11;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (lastThree.equals("tta")) {
            if (lastFour.equals("ntta") || lastFour.equals("otta"))
                return 11;
            if (syllableCount > 2) return 15;
            return 10;
        }
        return 10;
    }

    /**
     * Classifies words ending in "va". The "aava" branch runs before "ava", since every "aava"
     * word also ends in "ava". In mode "a" only the bare word "aava" keeps 10.
     */
    private int classifyVaEnding() {
        if (endsWithIgnoreCase("aava")) {
            if (analysisMode.equals("a")) {
                if (equalsWordIgnoreCase("aava")) return 10;
                return 13;
            }
            return 10;
        }
        if (endsWithIgnoreCase("ava")) {
            // "jalava" and "kanava" get 16. Other "ava" words get 10, or 13 when they have more
            // than two syllables, unless the "lava" rule in mode "n" applies.
            if (endsWithIgnoreCase("jalava") != true &&
                    endsWithIgnoreCase("kanava") != true) {
                if (analysisMode.equals("n") && endsWithIgnoreCase("lava") 
                        && isVowel(charBeforeLast)) return 10;
                if (syllableCount > 2) return 13;
                return 10;
            }
            return 16;
        }
        if (endsWithIgnoreCase("oiva")) {
            if (syllableCount > 2) return 13;
            return 11;
        }
        if (endsWithIgnoreCase("ahva") || endsWithIgnoreCase("laiva")
                || endsWithIgnoreCase("vaiva") || endsWithIgnoreCase("iiva")
                || endsWithIgnoreCase("terva") || endsWithIgnoreCase("rasva")
                || endsWithIgnoreCase("auva"))
            return 10;
        if (endsWithIgnoreCase("sohva") || equalsWordIgnoreCase("loiva")
                || endsWithIgnoreCase("kuiva") || endsWithIgnoreCase("uiva")
                || endsWithIgnoreCase("tulva") || endsWithIgnoreCase("turva")
                || endsWithIgnoreCase("usva"))
            return 11;
        // The bare word "kova" gets 11 in every mode. Compounds ending in "kova" go on to the next
        // test, where mode "a" gives 13.
        if (equalsWordIgnoreCase("kova")) return 11;
        if (endsWithIgnoreCase("luova")) return 11;
        if (endsWithIgnoreCase("kova") || endsWithIgnoreCase("korva") 
                ||  endsWithIgnoreCase("kuva") || endsWithIgnoreCase("juova")
                || endsWithIgnoreCase("luova") || endsWithIgnoreCase("rouva"))
            {
            if (analysisMode.equals("a")) return 13;
            return 11;
        }
        if (endsWithIgnoreCase("karva") || endsWithIgnoreCase("irva"))
            return 10;
        if (endsWithIgnoreCase("latva")) return 10;
        if (syllableCount > 2) return 13;
        return 10;
    }

    
    /**
     * Returns 12 when the word is in the open-exception list for its final letter, otherwise 0.
     * Only 'n' and 'r' have lists; any other letter always gives 0. The parameter shadows the
     * field of the same name.
     */
    private int matchOpenException(char lastChar) {
        boolean matched = false;
        
        if (lastChar == 'n') {
            if (equalsWordIgnoreCase("ihana") || equalsWordIgnoreCase("akana")
                    || equalsWordIgnoreCase("omena"))
                matched = true;
            if (endsWithIgnoreCase("sitruuna")) matched = true;
        }
        if (lastChar == 'r') {
            if (equalsWordIgnoreCase("ankara") || equalsWordIgnoreCase("kumara")
                    || equalsWordIgnoreCase("hatara") || equalsWordIgnoreCase("kumara")
                    || equalsWordIgnoreCase("itara") || equalsWordIgnoreCase("ahkera")
                    || equalsWordIgnoreCase("katkera") || equalsWordIgnoreCase("vanttera")
                    || equalsWordIgnoreCase("uuttera") || equalsWordIgnoreCase("kovera"))
                matched = true;
        }        
        if (matched)
            return 12;
        return 0;
    }
    
    /**
     * Returns 17 for a listed nasal exception, otherwise 0. As with matchOpenException, only 'n'
     * and 'r' have lists.
     */
    private int matchNasalException(char lastChar) {
        boolean matched = false;
        
        if (lastChar == 'n') {
            if (equalsWordIgnoreCase("pakana") || endsWithIgnoreCase("ikkuna")
                    || endsWithIgnoreCase("kalkkuna") || endsWithIgnoreCase("peruna")
                    || equalsWordIgnoreCase("kamana") || equalsWordIgnoreCase("ipana")
                    || equalsWordIgnoreCase("iivana") || equalsWordIgnoreCase("iivana"))
                matched = true;
            
            if (equalsWordIgnoreCase("viikuna")) matched = true;
        }
        if (lastChar == 'r') {
            if (equalsWordIgnoreCase("pisara") || equalsWordIgnoreCase("hattara"))
                matched = true;
        }        
        if (matched)
            return 17;
        return 0;
    }

    
    /**
     * Returns 18 for a listed root exception, otherwise 0. Callers test it after the open and
     * nasal lists, so a word in more than one list gets the earlier code.
     */
    private int matchRoot(char lastChar) {
        boolean matched = false;
        
        if (lastChar == 'n') {
            if (equalsWordIgnoreCase("lakana") || equalsWordIgnoreCase("papana")
                    || equalsWordIgnoreCase("etana") || equalsWordIgnoreCase("ruutana"))
                matched = true;
            if (endsWithIgnoreCase("saluuna") || endsWithIgnoreCase("pasuuna")
                    || endsWithIgnoreCase("harppuuna") || endsWithIgnoreCase("patruuna"))
                matched = true;
            if (endsWithIgnoreCase("talkkuna")) matched = true;
        }
        if (lastChar == 'r') {
            if (equalsWordIgnoreCase("kihara") || equalsWordIgnoreCase("hamara")
                    || equalsWordIgnoreCase("kitara") || equalsWordIgnoreCase("vaahtera"))
                matched = true;
        }        
        if (matched)
            return 18;
        return 0;
    }
    
}
