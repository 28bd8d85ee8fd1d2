/*
 * Classifies a Finnish word by its ending against fixed word lists, each method returning true
 * when the word matches one of its entries. The tests use the inherited endsWithIgnoreCase and
 * isSameWord helpers, and their order matters. Where a broad ending is listed, a longer exception
 * is checked inside the same branch, and it either returns false or lets the word fall through to
 * the remaining lists. None of the methods keep state; isAdjectiveStem is the only one that reads
 * a second argument, and it does so only for kuusi.
 */
package hyphenation;

public class FinnishSuffixRules extends FinnishHyphenator {

    /**
     * Lists are checked from top to bottom and the first hit returns true; a word that passes
     * every list unmatched ends in false.
     */
    boolean isNounStem(String word) {
        if (endsWithIgnoreCase(word, "hanhi") || endsWithIgnoreCase(word, "kärhi"))
            return true;
        if (endsWithIgnoreCase(word, "olki") ||
                endsWithIgnoreCase(word, "solki") ||
                endsWithIgnoreCase(word, "kylki") ||
                endsWithIgnoreCase(word, "sylki") ||
                endsWithIgnoreCase(word, "jälki"))
            return true;
        if (endsWithIgnoreCase(word, "henki") ||
                endsWithIgnoreCase(word, "länki") ||
                endsWithIgnoreCase(word, "sänki"))
            return true;
        if (endsWithIgnoreCase(word, "hanki") || endsWithIgnoreCase(word, "kanki"))
            return true;
        if (endsWithIgnoreCase(word, "arki"))
            return true;
        if (endsWithIgnoreCase(word, "kurki") ||
                endsWithIgnoreCase(word, "järki") ||
                endsWithIgnoreCase(word, "kärki") ||
                endsWithIgnoreCase(word, "särki"))
            return true;
        if (endsWithIgnoreCase(word, "keski"))
            return true;
        if (endsWithIgnoreCase(word, "leski") ||
                endsWithIgnoreCase(word, "koski") ||
                endsWithIgnoreCase(word, "poski") ||
                endsWithIgnoreCase(word, "sääski") ||
                endsWithIgnoreCase(word, "hetki") ||
                endsWithIgnoreCase(word, "retki") ||
                endsWithIgnoreCase(word, "putki"))
            return true;
        if (endsWithIgnoreCase(word, "kaikki"))
            return true;
        // A branch that always returns: "reki" gives true and "suureki" gives false, so a reki
        // word never reaches the later lists.
        if (endsWithIgnoreCase(word, "reki")) {
            if (endsWithIgnoreCase(word, "suureki"))
                return false;
            else return true;
        }
        if (endsWithIgnoreCase(word, "hiki") ||
                endsWithIgnoreCase(word, "piki") ||
                endsWithIgnoreCase(word, "joki") ||
                endsWithIgnoreCase(word, "noki") ||
                endsWithIgnoreCase(word, "tuki") ||
                endsWithIgnoreCase(word, "hauki") ||
                endsWithIgnoreCase(word, "käki") ||
                endsWithIgnoreCase(word, "mäki") ||
                endsWithIgnoreCase(word, "väki"))
            return true;
        // Only exact words count here, so a compound ending in veli other than the two listed is
        // not accepted.
        if (isSameWord(word, "veli") ||
                isSameWord(word, "isoveli") ||
                isSameWord(word, "pikkuveli"))
            return true;
        // The salmi entry excludes psalmi within the same condition, so "psalmi" goes on to the
        // later lists and finally returns false.
        if (endsWithIgnoreCase(word, "helmi") ||
                endsWithIgnoreCase(word, "seimi") ||
                (endsWithIgnoreCase(word, "salmi") && !endsWithIgnoreCase(word, "psalmi")) ||
                endsWithIgnoreCase(word, "tammi") ||
                endsWithIgnoreCase(word, "nummi") ||
                endsWithIgnoreCase(word, "suomi") ||
                endsWithIgnoreCase(word, "sormi") ||
                endsWithIgnoreCase(word, "nurmi"))
            return true;
        // "etunimi" gives true. Words ending in "minimi" are rejected unless they end in
        // "toiminimi"; a rejected word such as "minimi" falls through, and since no later entry
        // ends that way the result is false.
        if (endsWithIgnoreCase(word, "nimi")) {
            if (!endsWithIgnoreCase(word, "minimi"))
                return true;
            else if (endsWithIgnoreCase(word, "toiminimi"))
                return true;
        }
        // Returns in every path: "onni" gives true, while "monni", "sonni" and "tonni" give false.
        if (endsWithIgnoreCase(word, "onni")) {
            if (endsWithIgnoreCase(word, "monni") ||
                    endsWithIgnoreCase(word, "sonni") ||
                    endsWithIgnoreCase(word, "tonni"))
                return false;
            else
                return true;
        }
        if (endsWithIgnoreCase(word, "aarni") ||
                endsWithIgnoreCase(word, "saarni"))
            return true;
        if (endsWithIgnoreCase(word, "happi") ||
                endsWithIgnoreCase(word, "sappi") ||
                endsWithIgnoreCase(word, "tuppi") ||
                endsWithIgnoreCase(word, "typpi"))
            return true;
        // appi is accepted only as the exact word, while the oppi compounds below match by ending.
        if (isSameWord(word, "appi"))
            return true;
        // "soppi" gives true, but "luomisoppi" and "synnytysoppi" fall through, and no later entry
        // matches them, so they return false.
        if (endsWithIgnoreCase(word, "soppi") &&
                (!endsWithIgnoreCase(word, "luomisoppi") &&
                        !endsWithIgnoreCase(word, "synnytysoppi")))
            return true;
        if (endsWithIgnoreCase(word, "siipi") ||
                endsWithIgnoreCase(word, "koipi") ||
                endsWithIgnoreCase(word, "kilpi") ||
                endsWithIgnoreCase(word, "arpi") ||
                endsWithIgnoreCase(word, "korpi") ||
                endsWithIgnoreCase(word, "rupi") ||
                endsWithIgnoreCase(word, "läpi"))
            return true;
        // hempi and lempi are exact-word matches, whereas the other entries match by ending.
        if (endsWithIgnoreCase(word, "kampi") ||
                endsWithIgnoreCase(word, "lampi") ||
                endsWithIgnoreCase(word, "sampi") ||
                isSameWord(word, "hempi") ||
                isSameWord(word, "lempi") ||
                endsWithIgnoreCase(word, "impi") ||
                endsWithIgnoreCase(word, "rimpi") ||
                endsWithIgnoreCase(word, "umpi"))
            return true;
        if (endsWithIgnoreCase(word, "ripsi"))
            return true;
        if (endsWithIgnoreCase(word, "viiksi"))
            return true;
        if (endsWithIgnoreCase(word, "lahti") ||
                endsWithIgnoreCase(word, "lehti") ||
                endsWithIgnoreCase(word, "tähti"))
            return true;
        // Every path in this branch returns, so an ovi word never reaches the savi list. "lovi"
        // and "povi" give true; words ending in "uovi" give false except "liukuovi". Any other ovi
        // word is decided by the inherited endsWithSyllable.
        if (endsWithIgnoreCase(word, "ovi")) {
            if (endsWithIgnoreCase(word, "lovi") ||
                    endsWithIgnoreCase(word, "povi"))
                return true;
            else if (endsWithIgnoreCase(word, "uovi")) {
                if (endsWithIgnoreCase(word, "liukuovi")) return true;
                return false;
            } else {
                if (endsWithSyllable(word, "ovi"))
                    return true;
                else
                    return false;
            }
        }
        // Last list; the final false covers every word that none of the lists matched.
        if (endsWithIgnoreCase(word, "savi") ||
                endsWithIgnoreCase(word, "kivi") ||
                endsWithIgnoreCase(word, "talvi") ||
                endsWithIgnoreCase(word, "pilvi") ||
                endsWithIgnoreCase(word, "polvi") ||
                endsWithIgnoreCase(word, "parvi") ||
                endsWithIgnoreCase(word, "sarvi") ||
                endsWithIgnoreCase(word, "hirvi") ||
                endsWithIgnoreCase(word, "torvi") ||
                endsWithIgnoreCase(word, "järvi") ||
                endsWithIgnoreCase(word, "suvi") ||
                endsWithIgnoreCase(word, "tyvi")
        )
            return true;
        return false;
    }

    /**
     * Returns true for words on the lists that follow. The ending argument is read only in the
     * kuusi branch, so it must be non-null only when the word ends with "kuusi".
     */
    public boolean isAdjectiveStem(String word, String ending) {
        if (endsWithIgnoreCase(word, "riihi") ||
                endsWithIgnoreCase(word, "tuohi") ||
                endsWithIgnoreCase(word, "vuohi") ||
                endsWithIgnoreCase(word, "jouhi") ||
                endsWithIgnoreCase(word, "louhi") ||
                endsWithIgnoreCase(word, "ruuhi") ||
                endsWithIgnoreCase(word, "lohi") ||
                endsWithIgnoreCase(word, "uuhi")
        )
            return true;
        if (endsWithIgnoreCase(word, "kieli") ||
                endsWithIgnoreCase(word, "mieli") ||
                endsWithIgnoreCase(word, "pieli") ||
                endsWithIgnoreCase(word, "huoli") ||
                endsWithIgnoreCase(word, "nuoli") ||
                endsWithIgnoreCase(word, "puoli") ||
                endsWithIgnoreCase(word, "suoli") ||
                endsWithIgnoreCase(word, "tuli") ||
                endsWithIgnoreCase(word, "huuli") ||
                endsWithIgnoreCase(word, "tuuli")
        )
            return true;
        // Accepts a tiili word unless it ends in one of the three listed words, and only when the
        // character just before "tiili" is a vowel or there is no such character. For example,
        // "tiili" has length 5 and gives true; in "kattotiili" index 4 is 'o', so it also gives
        // true. The length check comes first, so charAt is never called with a negative index.
        if (endsWithIgnoreCase(word, "tiili")) {
            if (!(endsWithIgnoreCase(word, "tekstiili") ||
                    endsWithIgnoreCase(word, "krokotiili") ||
                    endsWithIgnoreCase(word, "venttiili")) &&
                    (word.length() <= 5 || isVowel(word.charAt(word.length() - 6))))
                return true;
        }
        if (endsWithIgnoreCase(word, "sieni"))
            return true;
        // niini must be the whole word, while sini, suoni and ääni match by ending.
        if (isSameWord(word, "niini") ||
                endsWithIgnoreCase(word, "sini") ||
                endsWithIgnoreCase(word, "suoni") ||
                endsWithIgnoreCase(word, "ääni")
        )
            return true;
        // If isRegularUni rejects the word, it goes on to the meri and later checks instead of
        // returning false here.
        if (endsWithIgnoreCase(word, "uni")) {
            if (isRegularUni(word))
                return true;
        }
        // "meri" gives true, while "hummeri" and "summeri" return false at once.
        if (endsWithIgnoreCase(word, "meri")) {
            if (endsWithIgnoreCase(word, "hummeri") || endsWithIgnoreCase(word, "summeri"))
                return false;
            return true;
        }
        // sikaari is rejected only as the exact word, so a longer word ending in "sikaari" still
        // gives true.
        if (endsWithIgnoreCase(word, "kaari")) {
            if (isSameWord(word, "sikaari"))
                return false;
            return true;
        }
        if (endsWithIgnoreCase(word, "hiiri")) {
            return true;
        }
        // The exact word "saari" gives true. Endings on the loanword list give false, and any
        // other saari ending gives true.
        if (endsWithIgnoreCase(word, "saari")) {
            if (isSameWord(word, "saari"))
                return true;
            if (endsWithIgnoreCase(word, "basaari") || endsWithIgnoreCase(word, "kvasaari") ||
                    endsWithIgnoreCase(word, "pessaari") || endsWithIgnoreCase(word, "komissaari") ||
                    endsWithIgnoreCase(word, "tsaari") || endsWithIgnoreCase(word, "husaari"))
                return false;
            else
                return true;
        }
        // These match only the exact words, unlike the kuori and vuori endings that follow.
        if (isSameWord(word, "teeri") ||
                isSameWord(word, "vieri") ||
                isSameWord(word, "veri") ||
                isSameWord(word, "sääri")
        )
            return true;
        if (endsWithIgnoreCase(word, "kuori") ||
                endsWithIgnoreCase(word, "vuori")
        )
            return true;
        if (endsWithIgnoreCase(word, "kusi") || endsWithIgnoreCase(word, "jousi")
        )
            return true;
        // Returns in both paths: true only when ending is exactly "n", so "kuusi" with any other
        // ending gives false.
        if (endsWithIgnoreCase(word, "kuusi")) {
            if (ending.equals("n")) return true;
            return false;
        }
        return false;
    }

    /**
     * "uuni" endings are irregular. "auni" endings are irregular except "nokkauni". Every other
     * uni word is regular.
     */
    private boolean isRegularUni(String word) {
        if (endsWithIgnoreCase(word, "uuni"))
            return false;
        if (endsWithIgnoreCase(word, "auni") && !endsWithIgnoreCase(word, "nokkauni"))
            return false;
        return true;
    }

    /**
     * Ending test against the four listed words; no exceptions are checked.
     */
    boolean isMiStem(String word) {
        if (endsWithIgnoreCase(word, "liemi") ||
                endsWithIgnoreCase(word, "taimi") ||
                endsWithIgnoreCase(word, "toimi") ||
                endsWithIgnoreCase(word, "lumi")
        )
            return true;
        return false;
    }

    /**
     * Same pattern as isMiStem, applied to a different list of endings.
     */
    boolean isOmiStem(String word) {
        if (endsWithIgnoreCase(word, "luomi") ||
                endsWithIgnoreCase(word, "tuomi") ||
                endsWithIgnoreCase(word, "niemi") ||
                endsWithIgnoreCase(word, "loimi")
        )
            return true;
        return false;
    }

    /**
     * Ending test for four words, with moni accepted only as the exact word.
     */
    boolean isNiStem(String word) {
        if (endsWithIgnoreCase(word, "pieni") ||
                endsWithIgnoreCase(word, "juoni") ||
                endsWithIgnoreCase(word, "tuoni") ||
                endsWithIgnoreCase(word, "tyyni")
        )
            return true;
        if (isSameWord(word, "moni")) {
            return true;
        }
        return false;
    }

    /**
     * suuri counts only as the whole word or after the prefixes yli or keski, while nuori and
     * juuri match by ending.
     */
    boolean isUriWord(String word) {
        if (endsWithIgnoreCase(word, "nuori") ||
                endsWithIgnoreCase(word, "juuri") ||
                endsWithIgnoreCase(word, "ylisuuri") ||
                endsWithIgnoreCase(word, "keskisuuri") ||
                isSameWord(word, "suuri")
        )
            return true;
        return false;
    }

    /**
     * Accepts any word ending in one of the listed aus forms; it has no exceptions, and every
     * other word gives false.
     */
    boolean isAusStem(String word) {
        if (endsWithIgnoreCase(word, "rakkaus") ||
                endsWithIgnoreCase(word, "viekkaus") ||
                endsWithIgnoreCase(word, "raikkaus") ||
                endsWithIgnoreCase(word, "rikkaus") ||
                endsWithIgnoreCase(word, "vilkkaus") ||
                endsWithIgnoreCase(word, "kirkkaus") ||
                endsWithIgnoreCase(word, "liukkaus") ||
                endsWithIgnoreCase(word, "maukkaus") ||
                endsWithIgnoreCase(word, "varkaus") ||
                endsWithIgnoreCase(word, "raskaus") ||
                endsWithIgnoreCase(word, "hurskaus") ||
                endsWithIgnoreCase(word, "harmaus") ||
                endsWithIgnoreCase(word, "ahnaus") ||
                endsWithIgnoreCase(word, "raihnaus") ||
                endsWithIgnoreCase(word, "vapaus") ||
                endsWithIgnoreCase(word, "reippaus") ||
                endsWithIgnoreCase(word, "valppaus") ||
                endsWithIgnoreCase(word, "sairaus") ||
                endsWithIgnoreCase(word, "hauraus") ||
                endsWithIgnoreCase(word, "vauraus") ||
                endsWithIgnoreCase(word, "viisaus") ||
                endsWithIgnoreCase(word, "runsaus") ||
                endsWithIgnoreCase(word, "ahtaus") ||
                endsWithIgnoreCase(word, "puhtaus") ||
                endsWithIgnoreCase(word, "hitaus") ||
                endsWithIgnoreCase(word, "hartaus") ||
                endsWithIgnoreCase(word, "irstaus") ||
                endsWithIgnoreCase(word, "riettaus") ||
                endsWithIgnoreCase(word, "kiivaus") ||
                endsWithIgnoreCase(word, "karvaus")
        )
            return true;
        return false;
    }
}
