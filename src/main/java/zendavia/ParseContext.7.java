package zendavia;

/**
 * Word-level tests and clause-marker tagging over a doubly linked word list. Words are reached
 * through prev/next, and tags are attached through the tagger as short string feature codes. Every
 * surface test except the "'s" test and "Had" ignores case.
 */
public class ParseContext {
    /**
     * Receives every tag added in this class, so it must be set before markPhrase or
     * tagClauseMarkers runs.
     */
    Tagger tagger;

    SemanticRules lexicon2 = null;

    /**
     * True for particle-like words that the caller treats specially, tested in order. The first
     * match wins, and anything unmatched returns false.
     */
    private boolean isNameParticle(Word word) {
        // A case-sensitive substring test, so "'s" anywhere in the surface counts. "James's"
        // matches, and so does a bare "'s" token.
        if (word.surface.indexOf("'s") != -1) {
            return true;
        } else if (word.surface.equalsIgnoreCase("von")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("less")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("touching")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("re")) {
            // preposition 're'
            return true;
        } else if (word.surface.equalsIgnoreCase("del")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("vice")) {
            return true;
        } else if ((word.surface.equalsIgnoreCase("until")) && (word.next.surface.equalsIgnoreCase("it") || word.next.surface.equalsIgnoreCase("you"))) {
            return true;
        } else if (word.surface.equalsIgnoreCase("considering")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("concerning")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("wanting")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("Sans")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("saving")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("save")) {
            return true;
        } else if ((word.surface.equalsIgnoreCase("mid")) && (word.next.surface.equalsIgnoreCase("east"))) {
            return true;
        } else if (word.surface.equalsIgnoreCase("next")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("bar")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("barring")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("failing")) {
            return true;
        } else if (word.prev != null) {
            // Matches "down" only in "upside down". A plain "down" returns false.
            if ((word.surface.equalsIgnoreCase("down")) && (word.prev.surface.equalsIgnoreCase("upside"))) {
                return true;
            } else if (word.surface.equalsIgnoreCase("round")) {
                // "round" following a matched adjective
                TagInfo f1 = Word.findFeature(word.prev.wordFeatures, "ADJ");
                // The previous word must both carry an ADJ feature and have it marked matched. A
                // present but unmatched ADJ is not enough.
                if (f1 != null && f1.matched) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closed list of simple prepositions, compared case-insensitively. "besides", "until", "till",
     * "despite" and "during" also appear in the other lists here, so a word can satisfy several
     * tests at once.
     */
    private boolean isPreposition(Word word) {
        if (word.surface.equalsIgnoreCase("above")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("across")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("amid")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("among")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("after")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("around")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("at")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("before")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("behind")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("beneath")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("beside")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("besides")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("between")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("beyond")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("by")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("despite")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("during")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("for")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("in")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("inside")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("on")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("outside")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("over")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("since")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("throughout")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("till")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("under")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("unlike")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("until")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("within")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("with")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("without")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("alongside")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a "P" tag only when isConjunctionPhrase accepts the word. That call can also set
     * word.flags.flagged as a side effect.
     */
    private void markPhrase(Word word) {
        if (isConjunctionPhrase(word)) {
            tagger.addTag(word, "P");
        }
    }

    /**
     * True for the first word of a fixed multi-word phrase. Some entries look one or two words
     * ahead through next, and "board" looks back through prev.
     */
    private boolean isConjunctionPhrase(Word word) {
        if (word.surface.equalsIgnoreCase("according")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("onboard")) {
            return true;
        } else if (word.prev != null && word.surface.equalsIgnoreCase("board") && word.prev.surface.equalsIgnoreCase("on")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("worth")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("atop")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("besides")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("back")) {
            if (word.next.surface.equalsIgnoreCase("then")) {
                // Marks the word as well as answering. Repeated calls set the same value again,
                // and a word without flags still returns true.
                if (word.flags != null) {
                    word.flags.flagged = true;
                }
                return true;
            } else if (word.next.surface.equalsIgnoreCase("home")) {
                if (word.flags != null) {
                    word.flags.flagged = true;
                }
                return true;
            }
        } else if (word.surface.equalsIgnoreCase("opposite") && (word.next.surface.equalsIgnoreCase("a") || word.next.surface.equalsIgnoreCase("the"))) {
            return true;
        } else if (word.surface.equalsIgnoreCase("as")) {
            if (word.next.surface.equalsIgnoreCase("a") || word.next.surface.equalsIgnoreCase("an")) {
                return true;
            } else if (word.next.surface.equalsIgnoreCase("part") && word.next.next.surface.equalsIgnoreCase("of")) {
                return true;
            }
        } else if (word.isOrdinal && word.surface.equalsIgnoreCase("not_to_mention")) {
            return true;
        }
        return false;
    }

    /**
     * Adds or removes clause-marker tags on one word. The steps run in order on the same word, and
     * later steps read features that earlier steps may have changed. Multi-word markers such as
     * "given that" are handled one word per call.
     */
    private void tagClauseMarkers(Word word, Sentence sentence) {
        // "like" becomes a subordinating conjunction in every sentence except variant 1.
        if (word.surface.equalsIgnoreCase("like") &&
                sentence.variant != 1) {
            TagInfo f1 = tagger.addTag(word, "CS1");
            f1.conjunctive = true;
            f1.subordinating = true;
        }
        // This guard is read once. On a word with no CS0 yet, both inner tests run; on a word that
        // already has CS0, only the "once" removal can apply.
        if (Word.findFeature(word.wordFeatures, "CS0") == null) {
            if (isAccordingTo(word)) {
                // Clears all features already on "according", including any from earlier passes,
                // so the word ends with exactly CS0 plus a deferred D.
                word.wordFeatures = null;
                tagger.addTag(word, "CS0");
                tagger.addTag(word, "D").deferred = true;
            }
            if (isCauseMarker(word)) {
                tagger.addTag(word, "CS0");
            }
        } else {
            // An already tagged "once" loses CS0 when it belongs to a phrase. A "once" with null
            // phrases keeps the tag.
            if (word.surface.equalsIgnoreCase("once") && word.phrases != null) {
                TagInfo.removeTag(word, "CS0");
            }
        }
        // Skipping words that already carry CS2 keeps tagWhenever from adding the tag a second
        // time.
        if (Word.findFeature(word.wordFeatures, "CS2") == null) {
            tagWhenever(word);
        }
        if (word.surface.equalsIgnoreCase("provided")) {
            tagger.addTag(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("whilst")) {
            // "whilst" takes two codes, CS1 and CS3. "lest" likewise takes CS1 and CS9.
            tagger.addTag(word, "CS1");
            tagger.addTag(word, "CS3");
        }
        if (word.surface.equalsIgnoreCase("despite")) {
            tagger.addTag(word, "CS3");
        }
        // The "given" of "given that" gets a conditional D. The next call, on "that", sees "given"
        // through prev and adds CS1.
        if (word.surface.equalsIgnoreCase("given") &&
                word.next.surface.equalsIgnoreCase("that")) {
            tagger.addTag(word, "D").conditional = true;
        }
        if (word.prev != null && word.surface.equalsIgnoreCase("that") && word.prev.surface.equalsIgnoreCase("given")) {
            tagger.addTag(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("ere")) {
            tagger.addTag(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("till")) {
            tagger.addTag(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("lest")) {
            tagger.addTag(word, "CS1");
            tagger.addTag(word, "CS9");
        }
        if (word.surface.equalsIgnoreCase("should")) {
            tagger.addTag(word, "CS9");
        }
        // Case-sensitive and sentence-initial only: "Had" as the first word gets CS7, while "had"
        // elsewhere is untouched.
        if (word.prev == null && word.surface.equals("Had")) {
            tagger.addTag(word, "CS7");
        }
        if (word.surface.equalsIgnoreCase("during")) {
            // Strips any CS4 that an earlier pass put on "during". Nothing changes when the word
            // has none.
            if (Word.findFeature(word.wordFeatures, "CS4") != null) {
                TagInfo.removeTag(word, "CS4");
            }
        }
    }

    /**
     * Matches "according" only when it is immediately followed by "to".
     */
    private boolean isAccordingTo(Word word) {
        if (word.surface.equalsIgnoreCase("according") && word.next.surface.equalsIgnoreCase("to")) {
            return true;
        }
        return false;
    }

    /**
     * Words or pairs tagged CS0 by tagClauseMarkers. "due" and "thanks" count only before "to".
     */
    private boolean isCauseMarker(Word word) {
        if (word.surface.equalsIgnoreCase("due") && word.next.surface.equalsIgnoreCase("to")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("albeit")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("whatever")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("thanks") && word.next.surface.equalsIgnoreCase("to")) {
            return true;
        }
        return false;
    }

    private void tagWhenever(Word word) {
        if (word.surface.equalsIgnoreCase("whenever")) {
            tagger.addTag(word, "CS2");
        }
    }

    /**
     * Closed list of interjections. Words are grouped by first letter so that only one group is
     * compared. An entry placed under the wrong letter can never match, and letters without a
     * group (for example k or q) always return false.
     */
    private boolean isInterjection(Word word) {
        String text = word.surface;
        // An empty surface returns false before charAt(0) is read.
        if (text.length() == 0) {
            return false;
        } else if (text.charAt(0) == 'a' || text.charAt(0) == 'A') {
            if (text.equalsIgnoreCase("adios")) {
                return true;
            } else if (text.equalsIgnoreCase("ah")) {
                return true;
            } else if (text.equalsIgnoreCase("aha")) {
                return true;
            } else if (text.equalsIgnoreCase("ahem")) {
                return true;
            } else if (text.equalsIgnoreCase("ahoy")) {
                return true;
            } else if (text.equalsIgnoreCase("alack")) {
                return true;
            } else if (text.equalsIgnoreCase("alas")) {
                return true;
            } else if (text.equalsIgnoreCase("alleluia")) {
                return true;
            } else if (text.equalsIgnoreCase("aloha")) {
                return true;
            } else if (text.equalsIgnoreCase("amen")) {
                return true;
            } else if (text.equalsIgnoreCase("attaboy")) {
                return true;
            } else if (text.equalsIgnoreCase("aw")) {
                return true;
            } else if (text.equalsIgnoreCase("ay")) {
                return true;
            } else if (text.equalsIgnoreCase("Adieu")) {
                return true;
            } else if (text.equalsIgnoreCase("A.D.")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'b' || text.charAt(0) == 'B') {
            if (text.equalsIgnoreCase("bah")) {
                return true;
            } else if (text.equalsIgnoreCase("begorra")) {
                return true;
            } else if (text.equalsIgnoreCase("behold")) {
                return true;
            } else if (text.equalsIgnoreCase("bejesus")) {
                return true;
            } else if (text.equalsIgnoreCase("bingo")) {
                return true;
            } else if (text.equalsIgnoreCase("bleep")) {
                return true;
            } else if (text.equalsIgnoreCase("boo")) {
                return true;
            } else if (text.equalsIgnoreCase("bravo")) {
                return true;
            } else if (text.equalsIgnoreCase("bye")) {
                return true;
            } else if (text.equalsIgnoreCase("By-the-by")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'c' || text.charAt(0) == 'C') {
            if (text.equalsIgnoreCase("cheerio")) {
                return true;
            } else if (text.equalsIgnoreCase("cheers")) {
                return true;
            } else if (text.equalsIgnoreCase("ciao")) {
                return true;
            } else if (text.equalsIgnoreCase("crikey")) {
                return true;
            } else if (text.equalsIgnoreCase("cripes")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'd' || text.charAt(0) == 'D') {
            if (text.equalsIgnoreCase("doh")) {
                return true;
            } else if (text.equalsIgnoreCase("duh")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'e' || text.charAt(0) == 'E') {
            if (text.equalsIgnoreCase("eh")) {
                return true;
            } else if (text.equalsIgnoreCase("encore")) {
                return true;
            } else if (text.equalsIgnoreCase("eureka")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'f' || text.charAt(0) == 'F') {
            if (text.equalsIgnoreCase("fie")) {
                return true;
            } else if (text.equalsIgnoreCase("Farewell")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'g' || text.charAt(0) == 'G') {
            if (text.equalsIgnoreCase("gee")) {
                return true;
            } else if (text.equalsIgnoreCase("gesundheit")) {
                return true;
            } else if (text.equalsIgnoreCase("goodness")) {
                return true;
            } else if (text.equalsIgnoreCase("gosh")) {
                return true;
            } else if (text.equalsIgnoreCase("Good-by")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'h' || text.charAt(0) == 'H') {
            if (text.equalsIgnoreCase("hah")) {
                return true;
            } else if (text.equalsIgnoreCase("ha-ha")) {
                return true;
            } else if (text.equalsIgnoreCase("hail")) {
                return true;
            } else if (text.equalsIgnoreCase("hallelujah")) {
                return true;
            } else if (text.equalsIgnoreCase("heigh-ho")) {
                return true;
            } else if (text.equalsIgnoreCase("hello")) {
                return true;
            } else if (text.equalsIgnoreCase("hem")) {
                return true;
            } else if (text.equalsIgnoreCase("hey")) {
                return true;
            } else if (text.equalsIgnoreCase("hi")) {
                return true;
            } else if (text.equalsIgnoreCase("hip")) {
                return true;
            } else if (text.equalsIgnoreCase("hmm")) {
                return true;
            } else if (text.equalsIgnoreCase("ho")) {
                return true;
            } else if (text.equalsIgnoreCase("howdy")) {
                return true;
            } else if (text.equalsIgnoreCase("hoy")) {
                return true;
            } else if (text.equalsIgnoreCase("huh")) {
                return true;
            } else if (text.equalsIgnoreCase("humph")) {
                return true;
            } else if (text.equalsIgnoreCase("hurray")) {
                return true;
            } else if (text.equalsIgnoreCase("hush")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'i' || text.charAt(0) == 'I') {
            if (text.equalsIgnoreCase("indeed")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'j' || text.charAt(0) == 'J') {
            if (text.equalsIgnoreCase("jeez")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'm' || text.charAt(0) == 'M') {
            if (text.equalsIgnoreCase("Morning")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'n' || text.charAt(0) == 'N') {
            if (text.equalsIgnoreCase("now")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'o' || text.charAt(0) == 'O') {
            if (text.equalsIgnoreCase("ooh")) {
                return true;
            } else if (text.equalsIgnoreCase("oops")) {
                return true;
            } else if (text.equalsIgnoreCase("ouch")) {
                return true;
            } else if (text.equalsIgnoreCase("Oh")) {
                return true;
            } else if (text.equalsIgnoreCase("O-o-o")) {
                return true;
            } else if (text.equalsIgnoreCase("O-o-oh")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'p' || text.charAt(0) == 'P') {
            if (text.equalsIgnoreCase("phew")) {
                return true;
            } else if (text.equalsIgnoreCase("phooey")) {
                return true;
            } else if (text.equalsIgnoreCase("pip-pip")) {
                return true;
            } else if (text.equalsIgnoreCase("pooh")) {
                return true;
            } else if (text.equalsIgnoreCase("pshaw")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'r' || text.charAt(0) == 'R') {
            if (text.equalsIgnoreCase("rats")) {
                return true;
            } else if (text.equalsIgnoreCase("righto")) {
                return true;
            } else if (text.equalsIgnoreCase("Rubbish")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 's' || text.charAt(0) == 'S') {
            if (text.equalsIgnoreCase("scat")) {
                return true;
            } else if (text.equalsIgnoreCase("shoo")) {
                return true;
            } else if (text.equalsIgnoreCase("shoot")) {
                return true;
            } else if (text.equalsIgnoreCase("so")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 't' || text.charAt(0) == 'T') {
            if (text.equalsIgnoreCase("there")) {
                return true;
            } else if (text.equalsIgnoreCase("touché")) {
                return true;
            } else if (text.equalsIgnoreCase("tush")) {
                return true;
            } else if (text.equalsIgnoreCase("tut")) {
                return true;
            } else if (text.equalsIgnoreCase("tut-tut")) {
                return true;
            } else if (text.equalsIgnoreCase("Thanks")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'u' || text.charAt(0) == 'U') {
            if (text.equalsIgnoreCase("ugh")) {
                return true;
            } else if (text.equalsIgnoreCase("uh-huh")) {
                return true;
            } else if (text.equalsIgnoreCase("uh-oh")) {
                return true;
            } else if (text.equalsIgnoreCase("uh-uh")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'v' || text.charAt(0) == 'V') {
            if (text.equalsIgnoreCase("viva")) {
                return true;
            } else if (text.equalsIgnoreCase("voila")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'w' || text.charAt(0) == 'W') {
            if (text.equalsIgnoreCase("wahoo")) {
                return true;
            } else if (text.equalsIgnoreCase("well")) {
                return true;
            } else if (text.equalsIgnoreCase("what")) {
                return true;
            } else if (text.equalsIgnoreCase("whoa")) {
                return true;
            } else if (text.equalsIgnoreCase("whoopee")) {
                return true;
            } else if (text.equalsIgnoreCase("whoops")) {
                return true;
            } else if (text.equalsIgnoreCase("whoosh")) {
                return true;
            } else if (text.equalsIgnoreCase("wow")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'y' || text.charAt(0) == 'Y') {
            if (text.equalsIgnoreCase("yay")) {
                return true;
            } else if (text.equalsIgnoreCase("yes")) {
                return true;
            } else if (text.equalsIgnoreCase("yikes")) {
                return true;
            } else if (text.equalsIgnoreCase("yippee")) {
                return true;
            } else if (text.equalsIgnoreCase("yo")) {
                return true;
            } else if (text.equalsIgnoreCase("yoicks")) {
                return true;
            } else if (text.equalsIgnoreCase("yoo-hoo")) {
                return true;
            } else if (text.equalsIgnoreCase("yuk")) {
                return true;
            } else if (text.equalsIgnoreCase("yummy")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'z' || text.charAt(0) == 'Z') {
            if (text.equalsIgnoreCase("zap")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Stateless and static, so callers can use it without a ParseContext. It is a closed list of
     * five surfaces, and every other word returns false, including regular past participles.
     */
    public static boolean isPastParticipleLike(Word word) {
        if (word.surface.equalsIgnoreCase("dedicated")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("faded")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("hit")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("improved")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("repeated")) {
            return true;
        } else {
            return false;
        }
    }

}
