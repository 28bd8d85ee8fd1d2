package hyphenation;

import java.util.Vector;

public class FinnishHyphenator2 {

    public boolean compact = false;
    Vector wordList;
    /**
     * This holds the latest class code. A value of 0 means no class was found, and every
     * dispatcher then does nothing.
     */
    public int resultCode = 0;
    public Vector results;
    private String word;
    private StringBuffer output;
    /**
     * This value is passed on only for type 101.
     */
    public int formIndex = 1;
    private boolean atStart = true;
    private int length;
    private String analysisMode = "";
    private int position;
    private int syllableCount = 1;
    String lastTwo = "";
    char lastChar = ' ';
    String lastThree = "";
    char penultimate = ' ';
    String lastFour = "";
    char antepenultimate = ' ';
    String lastFive = "";
    char gradedChar = ' ';
    String altSuffix = "";
    private boolean matched = false;
    private String stem = null;
    String ending = null;
    String baseForm = null;
    String compoundStem = null;
    private char[] vowels = {'a', 'e', 'i', 'o', 'u', 'y', 'å', 'ä', 'ö'};
    private Vector emptyResults;
    VowelChecker classifier = new VowelChecker();
    private PhonologyRules cache;
    private InflectionRules breakListener;
    private FinnishPronounInflector altEngine;
    private Clause formatter;
    private FormAdjuster analyzer;

    /**
     * A code with no branch here runs nothing.
     */
    private void dispatchPhaseOne() {
        if (resultCode == 1) {
            cache.inflectType1();
        } else if (resultCode == 2) {
            cache.inflectType2();
        } else if (resultCode == 25) {
            cache.inflectType25();
        } else if (resultCode == 26) {
            cache.inflectType26();
        } else if (resultCode == 27) {
            cache.inflectType27();
        } else if (resultCode == 29) {
            cache.inflectType29();
        }
    }

    private int classifyVerb() {
        // Stems ending in ay or ey are type 27 whatever else they end in. Every other check sits
        // inside this branch.
        if (!lastTwo.equals("ay") && !lastTwo.equals("ey")) {
            if (lastThree.equals("kku")) {
                return 1;
            } else if (lastThree.equals("rku")) {
                return 1;
            } else if (lastThree.equals("kky")) {
                return 1;
            } else if (lastTwo.equals("ku") || lastTwo.equals("ky")) {
                // A ku or ky ending after a consonant is not settled here and falls through to the
                // checks below.
                if (classifier.isVowel(penultimate)) {
                    return 1;
                }
            }
            if (lastThree.equals("lu") || lastThree.equals("ly")) {
                if (syllableCount > 2) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (lastChar == 'm') {
                return 1;
            } else if (lastThree.equals("ppu")) {
                return 1;
            } else if (lastTwo.equals("py") && isConsonant(penultimate)
                    && !lastThree.equals("lpy") && !lastThree.equals("ppy")) {
                return 9;
            } else if (lastTwo.equals("ru") || lastTwo.equals("ry")) {
                return 1;
            } else if (lastThree.equals("su") || lastThree.equals("sy")) {
                if (syllableCount > 2) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (lastThree.equals("ttu") || lastThree.equals("tty")) {
                if (syllableCount > 2) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (lastThree.equals("tuu")) {
                return 25;
            } else if (endsWithIgnoreCase("sahuu") || equalsWordIgnoreCase("kerjuu") || equalsWordIgnoreCase("korjuu") || equalsWordIgnoreCase("takuu") || equalsWordIgnoreCase("hakkuu")
                    || equalsWordIgnoreCase("leikkuu") || equalsWordIgnoreCase("paluu") || equalsWordIgnoreCase("peluu") || equalsWordIgnoreCase("kahluu") || equalsWordIgnoreCase("kaipuu")
                    || endsWithIgnoreCase("keruu") || equalsWordIgnoreCase("kehruu") || endsWithIgnoreCase("veisuu")) {
                return 25;
            }
            // Only reached when none of the 25 words above matched, so takuu, hakkuu, leikkuu,
            // paluu, peluu and kaipuu have already left with 25 even though they end in kuu, luu
            // or puu. Here muu must be the whole word, while the other endings also match
            // compounds.
            if (endsWithIgnoreCase("kuu") || endsWithIgnoreCase("luu")
                    || equalsWordIgnoreCase("muu") || endsWithIgnoreCase("puu")
                    || endsWithIgnoreCase("suu")) {
                return 29;
            } else if (endsWithIgnoreCase("kyy") || endsWithIgnoreCase("pyy")
                    || endsWithIgnoreCase("syy")) {
                return 29;
            } else if (endsWithIgnoreCase("revyy")) {
                return 26;
            } else {
                // Any ending not listed defaults to 1, so this method never returns 0.
                return 1;
            }
        } else {
            return 27;
        }
    }

    boolean endsWithIgnoreCase(String suffix) {
        // This guard keeps substring from getting a negative start index. An empty suffix always
        // matches, and word must be non-null.
        if (word.length() < suffix.length()) {
            return false;
        }
        if (suffix.equalsIgnoreCase((word.substring(word.length() - suffix.length())))) {
            return true;
        }
        return false;
    }

    boolean equalsWordIgnoreCase(String text) {
        if (text.equalsIgnoreCase(word)) {
            return true;
        }
        return false;
    }

    private boolean matchesSuffix(String suffix) {
        if (endsWithIgnoreCase(suffix)) {
            // An exact whole-word match counts in every mode. A bare ending counts only in mode n.
            if (equalsWordIgnoreCase(suffix)) {
                return true;
            }
            if (!analysisMode.equals("n")) {
                return false;
            } else {
                // the suffix only counts when it follows a vowel or a hyphen
                char charAt = word.charAt(word.length() - suffix.length() - 1);
                if (classifier.isVowel(charAt)) {
                    return true;
                } else if (charAt == '-') {
                    return true;
                }
            }
        }
        return false;
    }

    private InflectedWord addAnalysis(String form) {
        InflectedWord inflected = new InflectedWord(form);
        // Entries are appended, so results keep the order in which analyses are found. The entry
        // is returned so the caller can fill in more fields.
        results.addElement(inflected);
        return inflected;
    }

    private InflectedWord addAnalysisWithForm(String base, String result) {
        InflectedWord inflected = new InflectedWord(base);
        inflected.result = result;
        results.addElement(inflected);
        return inflected;
    }

    private InflectedWord addFormEntry(String base, String result) {
        InflectedWord inflected = new InflectedWord(base);
        inflected.result = result;
        // Unlike the two methods above, this one adds to emptyResults, not results.
        emptyResults.addElement(inflected);
        return inflected;
    }

    // position selects which group of verb endings is tried
    private void applyAnalysis(InflectedWord analysis) {
        // Only the group matching position runs. Groups one to three return false when the ending
        // does not fit, and then no other group is tried. Groups four to six always return true. A
        // position outside 1 to 6 does nothing.
        if (position == 1) {
            if (tryRuleGroupOne()) {
                return;
            }
        }
        if (position == 2) {
            if (tryRuleGroupTwo()) {
                return;
            }
        }
        if (position == 3) {
            if (tryRuleGroupThree()) {
                return;
            }
        }
        if (position == 4) {
            if (tryRuleGroupFour()) {
                return;
            }
        }
        if (position == 5) {
            if (tryRuleGroupFive()) {
                return;
            }
        }
        if (position == 6) {
            if (tryRuleGroupSix()) {
                return;
            }
        }
    }

    private boolean tryRuleGroupOne() {
        // This returns true once the ending fits, even if the classifier gives 0. The dispatcher
        // then calls nothing and resultCode stays 0.
        if (lastTwo.equals("aa") || lastTwo.equals("ää")) {
            resultCode = classifyAaGroup();
            dispatchGroupOne();
            return true;
        } else if (lastTwo.equals("ea") || lastTwo.equals("eä")) {
            resultCode = classifyKeaVerb();
            dispatchGroupTwo();
            return true;
        } else if (lastTwo.equals("ia") || lastTwo.equals("iä")) {
            resultCode = classifyIaGroup();
            dispatchGroupThree();
            return true;
        } else if (lastTwo.equals("oa") || lastTwo.equals("ua")
                || lastTwo.equals("yä") || lastTwo.equals("öä")) {
            resultCode = classifyOaVerb();
            dispatchGroupFour();
            return true;
        }
        return false;
    }

    private void dispatchGroupOne() {
        if (resultCode == 102) {
            breakListener.inflectType102();
        } else if (resultCode == 103) {
            breakListener.inflectType103();
        } else if (resultCode == 104) {
            breakListener.inflectType104();
        } else if (resultCode == 105) {
            breakListener.inflectType105();
        } else if (resultCode == 106) {
            breakListener.inflectType106();
        } else if (resultCode == 108) {
            breakListener.inflectType108();
        } else if (resultCode == 109) {
            breakListener.inflectType109();
        } else if (resultCode == 110) {
            breakListener.inflectType110();
        } else if (resultCode == 143) {
            breakListener.inflectType143();
        }
    }

    private int classifyAaGroup() {
        if (word.equalsIgnoreCase("jauhaa") || word.equalsIgnoreCase("jakaa") || word.equalsIgnoreCase("alkaa") || word.equalsIgnoreCase("jatkaa")) {
            return 109;
        } else if (word.equalsIgnoreCase("palaa") || word.equalsIgnoreCase("valaa") || word.equalsIgnoreCase("laulaa") || endsWithIgnoreCase("painaa")
                || word.equalsIgnoreCase("tappaa") || endsWithIgnoreCase("nauraa") || word.equalsIgnoreCase("jaksaa") || word.equalsIgnoreCase("maksaa")
                || word.equalsIgnoreCase("kaataa") || word.equalsIgnoreCase("raataa") || word.equalsIgnoreCase("sataa") || word.equalsIgnoreCase("ahtaa")
                || word.equalsIgnoreCase("mahtaa") || word.equalsIgnoreCase("vaihtaa") || word.equalsIgnoreCase("kaivaa") || word.equalsIgnoreCase("kasvaa")) {
            // These words are tested before the htaa rule below, which would give ahtaa, mahtaa
            // and vaihtaa 102 instead of 109.
            return 109;
        } else if (endsWithIgnoreCase("ajaa")) {
            // A word ending in ajaa that is not ajaa itself and has no vowel in gradedChar leaves
            // the chain here and gets 0. The later ending checks are never tried for it.
            if (word.equalsIgnoreCase("ajaa")) {
                return 109;
            }
            if (isVowel(gradedChar)) {
                return 109;
            }
        } else if (endsWithIgnoreCase("lvaa")) {
            return 109;
        } else if (endsWithIgnoreCase("tietää") || endsWithIgnoreCase("taitaa")) {
            return 143;
        } else if (endsWithIgnoreCase("purkaa") || endsWithIgnoreCase("sulaa")) {
            return 102;
        } else if (lastThree.equals("sää")) {
            return 102;
        } else if (lastFour.equals("etää") || lastFour.equals("htaa") || lastFour.equals("htää") || lastFour.equals("itää") || lastFour.equals("stää")) {
            return 102;
        } else if (lastFour.equals("ntaa") || lastFour.equals("ntää")) {
            // juontaa and muuntaa stay 108 even with two syllables. Other two-syllable ntaa verbs
            // get 109, as do iantaa verbs except italiantaa and latviantaa. Two-syllable ntää
            // verbs fall to 108.
            if (endsWithIgnoreCase("juontaa") || endsWithIgnoreCase("muuntaa")) {
                return 108;
            } else if (lastFour.equals("ntaa") && syllableCount == 2) {
                return 109;
            } else if (endsWithIgnoreCase("iantaa") && !endsWithIgnoreCase("italiantaa") && !endsWithIgnoreCase("latviantaa")) {
                return 109;
            } else {
                return 108;
            }
        } else if (lastFour.equals("ltaa") || lastFour.equals("ltää")) {
            return 105;
        } else if (lastFour.equals("rtaa") || lastFour.equals("rtää")) {
            return 106;
        } else if (lastFour.equals("staa") || lastFour.equals("elää")) {
            if (word.equalsIgnoreCase("haastaa") || word.equalsIgnoreCase("raastaa") || word.equalsIgnoreCase("haistaa") || word.equalsIgnoreCase("maistaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("kastaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("paistaa")) {
                return 110;
            } else {
                return 102;
            }
        } else if (lastFour.equals("ttaa") || lastFour.equals("ttää")) {
            // Only the listed whole words differ from the default 102 for this ending.
            if (word.equalsIgnoreCase("kattaa") || word.equalsIgnoreCase("haittaa")) {
                return 109;
            } else if (word.equalsIgnoreCase("laittaa") || word.equalsIgnoreCase("auttaa") || word.equalsIgnoreCase("karttaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("saattaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("taittaa")) {
                return 110;
            } else {
                return 102;
            }
        } else if (word.equalsIgnoreCase("huutaa")) {
            return 103;
        } else if (word.equalsIgnoreCase("löytää")) {
            return 103;
        } else if (word.equalsIgnoreCase("pyytää")) {
            return 103;
        } else if (word.equalsIgnoreCase("syytää")) {
            return 102;
        } else if (word.equalsIgnoreCase("noutaa")) {
            return 104;
        } else if (word.equalsIgnoreCase("vuotaa")) {
            return 104;
        } else if (word.equalsIgnoreCase("joutaa")) {
            return 104;
        } else if (endsWithIgnoreCase("soutaa") || endsWithIgnoreCase("hoitaa")) {
            return 104;
        } else if (word.equalsIgnoreCase("häätää") || word.equalsIgnoreCase("hyytää") || endsWithIgnoreCase("säätää")) {
            return 104;
        } else if (lastThree.equals("vää")) {
            return 102;
        }
        // A result of 0 means no class was found, and dispatchGroupOne then calls nothing.
        return 0;
    }

    private void dispatchGroupTwo() {
        if (resultCode == 113) {
            breakListener.inflectType113();
        } else if (resultCode == 114) {
            breakListener.inflectType114();
        } else if (resultCode == 116) {
            breakListener.inflectType116();
        }
    }

    private int classifyKeaVerb() {
        // Words shorter than four letters get 0 before any ending is examined.
        if (word.length() < 4) {
            return 0;
        } else if (endsWithIgnoreCase("tuntea")) {
            return 114;
        } else if (lastFour.equalsIgnoreCase("lkea") || lastFour.equalsIgnoreCase("lkeä")) {
            return 113;
        } else if (lastFour.equalsIgnoreCase("akea") || lastFour.equalsIgnoreCase("okea") || lastFour.equalsIgnoreCase("ukea")) {
            return 113;
        } else if (lastFour.equalsIgnoreCase("rkeä")) {
            return 113;
        } else if (word.equalsIgnoreCase("lähteä")) {
            return 116;
        }
        // Both outcomes are 113, so every word of four or more letters gets 113 unless it is a
        // tuntea verb (114) or lähteä (116).
        if (lastThree.equalsIgnoreCase("tea") || lastThree.equalsIgnoreCase("teä")) {
            return 113;
        } else {
            return 113;
        }
    }

    private void dispatchGroupThree() {
        if (resultCode == 117) {
            breakListener.inflectType117();
        }
    }

    private int classifyIaGroup() {
        // Every word of four or more letters gets 117 whichever branch it takes. Shorter words get
        // 0.
        if (word.length() < 4) {
            return 0;
        } else if (lastFour.equalsIgnoreCase("kkia") || lastFour.equalsIgnoreCase("kkiä")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("omia")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("nkia") || lastFour.equalsIgnoreCase("nkiä")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("ppia") || lastFour.equalsIgnoreCase("ppiä")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("htia") || lastFour.equalsIgnoreCase("htia")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("ttia") || lastFour.equalsIgnoreCase("ttiä")) {
            return 117;
        } else {
            return 117;
        }
    }

    private void dispatchGroupFour() {
        if (resultCode == 101) {
            breakListener.inflectType101(formIndex);
        } else if (resultCode == 1011) {
            breakListener.inflectType1011();
        } else if (resultCode == 144) {
            breakListener.inflectType144();
        }
    }

    private int classifyOaVerb() {
        if (lastFour.equalsIgnoreCase("kkoa") || lastFour.equalsIgnoreCase("kkua") || lastFour.equalsIgnoreCase("kkyä")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ikoa") || lastFour.equalsIgnoreCase("ukoa")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ukua")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ppoa") || lastFour.equalsIgnoreCase("ppua") || lastFour.equalsIgnoreCase("ppyä")) {
            return 101;
        } else if (lastThree.equalsIgnoreCase("poa") || lastThree.equalsIgnoreCase("pua") || lastThree.equalsIgnoreCase("pyä")) {
            // With a consonant before the ending, the chain is left here and the checks below
            // decide. Those checks give 101 as well.
            if (isVowel(antepenultimate)) {
                return 101;
            }
        } else if (lastFour.equalsIgnoreCase("rtyä") || lastFour.equalsIgnoreCase("rtoa")) {
            return 101;
        } else if (lastFive.equalsIgnoreCase("autua") || lastFive.equalsIgnoreCase("eutua") || lastFive.equalsIgnoreCase("iutua") || lastFive.equalsIgnoreCase("outua")) {
            return 144;
        } else if (word.equalsIgnoreCase("täytyä")) {
            return 1011;
        } else if (lastFive.equalsIgnoreCase("äytyä")) {
            // An äytyä word of two or fewer syllables falls through and gets 101.
            if (syllableCount > 2) {
                return 144;
            }
        }
        if (lastFour.equalsIgnoreCase("lty\u00e4")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ntua")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("nty\u00e4")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ttua") || lastFour.equalsIgnoreCase("tty\u00e4")) {
            return 101;
        }
        if (lastThree.equalsIgnoreCase("tua") || lastThree.equalsIgnoreCase("ty\u00e4")) {
            if (lastFour.equalsIgnoreCase("stua") || lastFour.equalsIgnoreCase("sty\u00e4")) {
                return 101;
            } else {
                return 101;
            }
        } else {
            // Every path that has not returned above ends in 101, so this method never returns 0.
            return 101;
        }
    }

    private boolean tryRuleGroupTwo() {
        if (lastTwo.equals("da") || lastTwo.equals("dä")) {
            resultCode = classifyDaVerb();
            dispatchDaRule();
            return true;
        } else {
            return false;
        }
    }

    private void dispatchDaRule() {
        if (resultCode == 118) {
            breakListener.inflectType118();
        } else if (resultCode == 119) {
            breakListener.inflectType119();
        } else if (resultCode == 120) {
            breakListener.inflectType120();
        } else if (resultCode == 121) {
            breakListener.inflectType121();
        } else if (resultCode == 122) {
            breakListener.inflectType122();
        } else if (resultCode == 123) {
            breakListener.inflectType123();
        } else if (resultCode == 133) {
            breakListener.inflectType133();
        }
    }

    private int classifyDaVerb() {
        // The named verbs, which also match as compound endings, come before the generic ida, uoda
        // and yödä endings. Anything else gets 0, and then no inflection runs.
        if (endsWithIgnoreCase("nähdä") || endsWithIgnoreCase("tehdä")) {
            return 133;
        } else if (endsWithIgnoreCase("saada") || endsWithIgnoreCase("jäädä")) {
            return 119;
        } else if (endsWithIgnoreCase("viedä")) {
            return 122;
        } else if (endsWithIgnoreCase("myydä")) {
            return 120;
        } else if (endsWithIgnoreCase("käydä")) {
            return 123;
        } else if (lastThree.equalsIgnoreCase("ida") || lastThree.equalsIgnoreCase("idä")) {
            return 118;
        } else if (lastFour.equalsIgnoreCase("uoda") || lastFour.equalsIgnoreCase("yödä")) {
            return 121;
        } else {
            return 0;
        }
    }

    private boolean tryRuleGroupThree() {
        // The four branches share one classifier, but each dispatcher acts only on its own codes.
        // A code meant for another ending is ignored.
        if (lastTwo.equals("la") || lastTwo.equals("lä")) {
            resultCode = classifyLaNaRaSta();
            dispatchLaRule();
            return true;
        } else if (lastTwo.equals("na") || lastTwo.equals("nä")) {
            resultCode = classifyLaNaRaSta();
            dispatchNnaRule();
            return true;
        } else if (lastTwo.equals("ra") || lastTwo.equals("rä")) {
            resultCode = classifyLaNaRaSta();
            dispatchRaRule();
            return true;
        } else if (lastThree.equals("sta") || lastThree.equals("stä")) {
            resultCode = classifyLaNaRaSta();
            dispatchStaRule();
            return true;
        } else {
            return false;
        }
    }

    private void dispatchLaRule() {
        if (resultCode == 125) {
            breakListener.inflectType125();
        } else if (resultCode == 128) {
            breakListener.inflectType128();
        } else if (resultCode == 129) {
            breakListener.inflectType129();
        }
    }

    private void dispatchNnaRule() {
        if (resultCode == 127) {
            breakListener.inflectType127();
        }
    }

    private void dispatchRaRule() {
        if (resultCode == 126) {
            breakListener.inflectType126();
        }
    }

    private void dispatchStaRule() {
        if (resultCode == 124) {
            breakListener.inflectType124();
        } else if (resultCode == 132) {
            breakListener.inflectType132();
        } else if (resultCode == 141) {
            breakListener.inflectType141();
        }
    }

    private int classifyLaNaRaSta() {
        if (lastFour.equals("ella") || lastFour.equals("ellä")) {
            return 128;
        } else if (lastFour.equals("illa") || lastFour.equals("illä")) {
            return 129;
        } else if (lastTwo.equals("la")) {
            if (endsWithIgnoreCase("olla") || endsWithIgnoreCase("kuolla") || endsWithIgnoreCase("nuolla") || endsWithIgnoreCase("vuolla") || endsWithIgnoreCase("tulla")
                    || endsWithIgnoreCase("kuolla")) {
                return 125;
            } else if (endsWithIgnoreCase("kuulla") || endsWithIgnoreCase("luulla")) {
                return 125;
            } else if (endsWithIgnoreCase("tuulla")) {
                return 125;
            }
        }
        if (lastTwo.equals("na") || lastTwo.equals("nä")) {
            if (lastThree.equals("nna") || lastThree.equals("nnä")) {
                return 127;
            }
        }
        if (lastTwo.equals("ra")) {
            if (endsWithIgnoreCase("purra") || endsWithIgnoreCase("surra")) {
                return 126;
            }
        }
        // A front-vowel rrä ending needs no word list, while a back-vowel ra ending gets 126 only
        // for purra and surra.
        if (lastThree.equals("rrä")) {
            return 126;
        }
        if (lastThree.equals("sta") || lastThree.equals("stä")) {
            // The aista and äistä checks must come before the ista check below. Every aista word
            // also ends in ista and would otherwise get 141.
            if (endsWithIgnoreCase("pestä")) {
                return 124;
            }
            if (lastFive.equals("aista") || lastFive.equals("äistä")) {
                return 124;
            }
            // Among ista endings only vavista and seistä get 124, and the rest get 141.
            if (lastFour.equals("ista") || lastFour.equals("istä")) {
                if (endsWithIgnoreCase("vavista")) {
                    return 124;
                }
                if (endsWithIgnoreCase("seistä")) {
                    return 124;
                }
                return 141;
            } else if (endsWithIgnoreCase("juosta") || endsWithIgnoreCase("piestä") || endsWithIgnoreCase("syöstä")) {
                return 132;
            } else if (endsWithIgnoreCase("nousta") || endsWithIgnoreCase("päästä")) {
                return 124;
            } else if (endsWithIgnoreCase("kusta")) {
                return 124;
            }
        }
        // An sta ending that matches none of the cases above gets 0.
        return 0;
    }

    private boolean tryRuleGroupFour() {
        resultCode = classifyTaGroup();
        dispatchGroupFive();
        return true;
    }

    private void dispatchGroupFive() {
        if (resultCode == 135) {
            breakListener.inflectType135();
        } else if (resultCode == 140) {
            breakListener.inflectType140();
        } else if (resultCode == 139) {
            breakListener.inflectType139();
        }
    }

    private int classifyTaGroup() {
        if (lastThree.equalsIgnoreCase("ata")
                || lastThree.equalsIgnoreCase("ätä")) {
            // These whole words get 140, and every other ata or ätä word gets 135.
            if (equalsWordIgnoreCase("palata") || equalsWordIgnoreCase("hylätä") || equalsWordIgnoreCase("herätä") 
                    || equalsWordIgnoreCase("kaivata") || equalsWordIgnoreCase("levätä")) {
                return 140;
            }
            return 135;
        } else if (lastThree.equalsIgnoreCase("ota")) {
            return 139;
        } else if (lastThree.equalsIgnoreCase("uta") || lastThree.equalsIgnoreCase("ytä")) {
            return 139;
        } else if (lastThree.equalsIgnoreCase("ötä")) {
            return 139;
        }
        return 0;
    }

    private boolean tryRuleGroupFive() {
        resultCode = classifyItaVerb();
        dispatchItaRule();
        return true;
    }

    private void dispatchItaRule() {
        if (resultCode == 131) {
            breakListener.inflectType131();
        } else if (resultCode == 137) {
            breakListener.inflectType137();
        }
    }

    private int classifyItaVerb() {
        // levitä, selvitä and hävitä take 137, and every other ita or itä ending takes 131.
        // Anything else gets 0.
        if (lastThree.equalsIgnoreCase("ita") || lastThree.equalsIgnoreCase("itä")) {
            if (endsWithIgnoreCase("levitä") || endsWithIgnoreCase("selvitä") || endsWithIgnoreCase("hävitä")) {
                return 137;
            }
            return 131;
        }
        return 0;
    }

    private boolean tryRuleGroupSix() {
        resultCode = verbCode();
        dispatchSixRule();
        return true;
    }

    private void dispatchSixRule() {
        if (resultCode == 134) {
            breakListener.inflectType134();
        } else if (resultCode == 136) {
            breakListener.inflectType136();
        }
    }
}
