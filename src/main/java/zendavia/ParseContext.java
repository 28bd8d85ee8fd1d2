package zendavia;

/**
 * Shared state for the word rules below. Every noun category they add goes through tagger, so it
 * must be set before applyRules reaches any word that adds one.
 */
public class ParseContext {

    SentenceRuleProcessor tagger;

    RuleApplier lexicon = null;

    // Word-specific exceptions for tagging the token as a noun.
    private boolean applyRules(Word token, Sentence sentence, LinkedEntry currentFeature) {
        // Checks run top to bottom and the first one that returns ends the call, so moving a check
        // changes which rule wins for a word that several checks match. Branches that call
        // addWordCategory without returning fall through to later rules. Many checks read
        // token.next without a null test (back, crumple, dwell, A, fiscal, spend, affect, high,
        // then, while and others), so whenever such a word is examined it needs a following token.
        // Matches ignore case unless the check uses equals.
        String surfaceToken = token.surface;

        if (surfaceToken.equalsIgnoreCase("back")) {

            // For "back", the next token's tag features must contain none of P, T or D. The checks
            // below can each veto the noun reading.
            if (Word.findFeature(token.next.tagFeatures, "P") == null
                    && Word.findFeature(token.next.tagFeatures, "T") == null
                    && Word.findFeature(token.next.tagFeatures, "D") == null) {
                // Starts true and is only ever cleared, so any single veto wins whatever the order
                // of the checks.
                boolean nounCondition = true;
                if (token.prev != null) {
                    if (token.prev.surface.equalsIgnoreCase("all") || token.prev.surface.equalsIgnoreCase("one")) {
                        nounCondition = false;
                    }

                    if (Word.getVerbLikeFeature(token.prev) != null) {
                        nounCondition = false;
                    }

                    if (token.prev.isRuledOut(15)) {
                        nounCondition = false;
                    }
                }
                // The to-infinitive veto applies even when there is no previous token, where the
                // checks above are skipped.
                if (TagRules.isToInfinitive(token)) {
                    nounCondition = false;
                }
                if (nounCondition) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");

                    nounFeature.preferred = true;
                }
            }

            // This check does not depend on the block above. "back to back" adds a preferred noun
            // even when that block was vetoed, and if both fire, addWordCategory is called twice
            // for the same token.
            if (token.hasWordAfter(1, "to") && token.hasWordAfter(2, "back")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.preferred = true;
            }
        }

        // Exact case, so "AM" and "Am" never match. A quantifier feature on the word just before
        // makes "am" a plural time-expression noun.
        if (token.surface.equals("am")) {

            if (token.prev != null && token.prev.getQuantifierFeature() != null) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.plural = true;
                nounFeature.timeExpression = true;
            }
        }

        // Needs the exact two preceding tokens tested here. This is the one rule that tags a verb
        // rather than a noun, and it returns at once.
        if (token.surface.equalsIgnoreCase("live")) {
            if (token.hasWordBefore(2, "Radio") && token.hasWordBefore(1, "5")) {
                tagVerbAndTransitive(token);
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("crumple")) {
            if (token.next.surface.equalsIgnoreCase("zone") || token.next.surface.equalsIgnoreCase("zones")) {
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("dwell")) {
            if (token.next.surface.equalsIgnoreCase("time") || token.next.surface.equalsIgnoreCase("times")) {
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("dozen") || token.surface.equalsIgnoreCase("laminate")
                || token.surface.equalsIgnoreCase("smarts") || token.surface.equalsIgnoreCase("angers")
                || token.surface.equalsIgnoreCase("thrum") || token.surface.equalsIgnoreCase("doodle")
                || token.surface.equalsIgnoreCase("doodles") || token.surface.equalsIgnoreCase("fumble")
                || token.surface.equalsIgnoreCase("fumbles") || token.surface.equalsIgnoreCase("solders")
                || token.surface.equalsIgnoreCase("choral")) {
            return true;
        }
        // inflection
        if (token.surface.equalsIgnoreCase("genitive") || token.surface.equalsIgnoreCase("dative")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("rebuild")) {
            return true;
        }

        // These checks apply only when token.isStart is set. The first three ignore case; the rest
        // need exact case.
        if (token.isStart) {
            if (token.surface.equalsIgnoreCase("Peters")) {
                return true;
            }

            if (token.surface.equalsIgnoreCase("Foster") || token.surface.equalsIgnoreCase("Spang")) {
                return true;
            }

            if (token.surface.equals("AU")) {
                return true;
            }

            if (token.surface.equals("Rove")) {
                return true;
            }

            if (token.surface.equals("Pierce")) {
                return true;
            }

            // Only for the first token of the chain, which has no previous token.
            if (token.prev == null) {
                if (token.surface.equals("Fed")) {
                    return true;
                }

                if (token.surface.equals("Met")) {
                    return true;
                }

            }

            if (token.surface.equals("Brown")) {
                return true;
            }

            if (token.surface.equals("White")) {
                return true;
            }

        }

        if (token.surface.equalsIgnoreCase("browns") || token.surface.equalsIgnoreCase("steels")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("construct") || token.surface.equalsIgnoreCase("constructs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("offsets")) {
            return true;
        }

        // The length test keeps substring(0, 3) from throwing on a short word. It loses none of
        // the listed words, since the shortest, "biogas", has 6 letters, which is more than 5.
        if (token.surface.length() > 5 && token.surface.substring(0, 3).equalsIgnoreCase("bio")) {
            if (token.surface.equalsIgnoreCase("biodiesel") || token.surface.equalsIgnoreCase("bioethics")
                    || token.surface.equalsIgnoreCase("biogas") || token.surface.equalsIgnoreCase("biofuel")
                    || token.surface.equalsIgnoreCase("biomaterial") || token.surface.equalsIgnoreCase("biomolecule")
                    || token.surface.equalsIgnoreCase("biotech")) {
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("co-author") || token.surface.equalsIgnoreCase("co-authors")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("opt-out") || token.surface.equalsIgnoreCase("opt-outs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("pay-out")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("roll-out")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("plug-in") || token.surface.equalsIgnoreCase("plug-ins")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("real-time")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("re-use")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("x-ray") || token.surface.equalsIgnoreCase("x-rays")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("bail-out") || token.surface.equalsIgnoreCase("bail-outs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("wake-up") && token.next.surface.equalsIgnoreCase("call")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("squat") || token.surface.equalsIgnoreCase("check-in")) {
            return true;
        }
        if (token.surface.equalsIgnoreCase("add-on") || token.surface.equalsIgnoreCase("add-ons")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("sell-off")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("re-design") || token.surface.equalsIgnoreCase("re-designs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("sending-off")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("log-in") || token.surface.equalsIgnoreCase("log-ins")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("two-time")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("stash") || token.surface.equalsIgnoreCase("stashes")) {

            if (token.next.surface.equalsIgnoreCase("of")) {
                return true;
            } else {
                return true;
            }
        }

        // A "conditioning" or "no" with no previous token gets none of these rules.
        if (token.prev != null) {
            if (token.surface.equalsIgnoreCase("conditioning") && token.prev.surface.equalsIgnoreCase("air")) {
                return true;
            }

            // Order matters. A "say" or "answer" attribute on the previous word wins, then an
            // exact "No" before a capitalized word, then "the no". Only the last case adds a
            // category, and it does not return, so later rules still run.
            if (token.surface.equalsIgnoreCase("no")) {// in speech of individual in a sentence consisting of one
                // word ; answer to yes/no question
                if (token.prev.findAttribute("say") != null || token.prev.findAttribute("answer") != null) {
                    return true;
                }
                if (token.surface.equals("No") && token.next.isCapitalized) {
                    return true;
                } else if (token.prev.surface.equalsIgnoreCase("the")) {
                    // "the no" sets flags.next on this token and then returns true.
                    token.flags.next = true;
                    return true;
                } else if (token.prev.getWhFeature() != null || token.next.isPunctuationToken()) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                    nounFeature.exclusive = true;
                }
            }

        }

        // Exact case, so a lowercase "a" never reaches these rules.
        if (token.surface.equals("A")) {
            if (token.prev != null && token.prev.surface.equalsIgnoreCase("serie")) {
                return true;
            }
            // These guards cover only the "A to B" test. The canStart check below reads token.next
            // without one.
            if (token.next != null) {
                if (token.next.next != null) {
                    if (token.next.surface.equalsIgnoreCase("to")) {
                        if (token.next.next.surface.equalsIgnoreCase("B")) {
                            return true;
                        }
                    }
                }
            }

            boolean yesStart = false;

            if (token.next.canStart && !token.next.isStart) {
                yesStart = true;
            }
            if (token.prev != null) {

                if (token.prev.canStart && !token.prev.isStart) {
                    return true;
                }
            }
            // Reached only when the next token has canStart without isStart and the previous-token
            // test did not already return.
            if (yesStart) {
                if (tagger != null) {
                    if (tagger.firstToken != null) {
                        if (tagger.firstToken.lookup("B", null) != null) {
                            return true;
                        }
                    }

                }
            }
        }

        if (token.surface.equalsIgnoreCase("a.m.") || token.surface.equalsIgnoreCase("p.m.")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("recount") || token.surface.equalsIgnoreCase("recounts")
                || token.surface.equalsIgnoreCase("quizzes") || token.surface.equalsIgnoreCase("floppy")
                || token.surface.equalsIgnoreCase("submersible") || token.surface.equalsIgnoreCase("demographic")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("hello")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("login") || token.surface.equalsIgnoreCase("logins")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("affiliate") || token.surface.equalsIgnoreCase("affiliates")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("defaults")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("valedictory")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("downgrade") || token.surface.equalsIgnoreCase("downgrades")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("redesign") || token.surface.equalsIgnoreCase("redesigns")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("revamp")) {
            return true;
        }

        // adverbUse is set before returning, so the caller sees both the flag and true.
        if (token.surface.equalsIgnoreCase("overhead")) {
            token.flags.adverbUse = true;
            return true;
        }

        if (token.surface.equalsIgnoreCase("wiretapping")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("doping") || token.surface.equalsIgnoreCase("computing")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("cycling") || token.surface.equalsIgnoreCase("swimming")
                || token.surface.equalsIgnoreCase("sparing") || token.surface.equalsIgnoreCase("whaling")) {

            return true;
        }

        // Applies only when a current feature was passed in and the word is not a to-infinitive.
        // Otherwise "spinning" falls through to the remaining rules.
        if (currentFeature != null) {
            if (token.surface.equalsIgnoreCase("spinning")) {
                if (!TagRules.isToInfinitive(token)) {
                    return true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("betting")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("scuffle") || token.surface.equalsIgnoreCase("scuffles")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("flows") || token.surface.equalsIgnoreCase("prophesies")
                || token.surface.equalsIgnoreCase("silvers")) {
            return true;
        }

        // Adds a plural noun after "the" or "their" but does not return, so later rules still run.
        if (token.surface.equalsIgnoreCase("likes")) {
            if (token.prev != null
                    && (token.prev.surface.equalsIgnoreCase("the") || token.prev.surface.equalsIgnoreCase("their"))) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.plural = true;
            }
        }

        // captured in "the homeless"
        if (token.surface.equalsIgnoreCase("homeless")) {
            // The noun is always added. Only the plural flag depends on a preceding "the".
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            if (token.prev != null && token.prev.surface.equalsIgnoreCase("the")) {
                nounFeature.plural = true;
            }
        }

        if (token.surface.equalsIgnoreCase("up")) {
            if (token.prev != null) {
                if (token.prev.surface.equalsIgnoreCase("the") || token.prev.surface.equalsIgnoreCase("follow")) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("tipping")) {
            if (token.next.surface.equalsIgnoreCase("point")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.marked = true;
            }
        }

        if (token.surface.equalsIgnoreCase("solar") || token.surface.equalsIgnoreCase("shear")
                || token.surface.equalsIgnoreCase("pharmaceutical") || token.surface.equalsIgnoreCase("ultraviolet")) {

            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("solitary") || token.surface.equalsIgnoreCase("downhill")
                || token.surface.equalsIgnoreCase("overspend") || token.surface.equalsIgnoreCase("infra-red")
                || token.surface.equalsIgnoreCase("capsize") || token.surface.equalsIgnoreCase("overload")) {

            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("reboot") || token.surface.equalsIgnoreCase("slog")
                || token.surface.equalsIgnoreCase("skim")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("nonprofit") || token.surface.equalsIgnoreCase("multinational")
                || token.surface.equalsIgnoreCase("notional")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("special") || token.surface.equalsIgnoreCase("takeaway")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("disconnect") || token.surface.equalsIgnoreCase("straddle")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("rework")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("dingy")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("restart")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("corporate")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("metric")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }


        // Any "accused" not followed by "of" becomes a preferred, marked, plural noun. "accused
        // of" adds nothing here.
        if (token.surface.equalsIgnoreCase("accused")) {
            if (!token.next.surface.equalsIgnoreCase("of")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.preferred = true;
                nounFeature.marked = true;
                nounFeature.plural = true;
            }
        }

        if (token.surface.equalsIgnoreCase("wobble") || token.surface.equalsIgnoreCase("wobbles")
                || token.surface.equalsIgnoreCase("counsels") || token.surface.equalsIgnoreCase("builds")
                || token.surface.equalsIgnoreCase("paraphrase") || token.surface.equalsIgnoreCase("paraphrases")
                || token.surface.equalsIgnoreCase("override") || token.surface.equalsIgnoreCase("overrides")
                || token.surface.equalsIgnoreCase("echos") || token.surface.equalsIgnoreCase("elect")
                || token.surface.equalsIgnoreCase("gazes") || token.surface.equalsIgnoreCase("sprinkle")
                || token.surface.equalsIgnoreCase("sprinkles") || token.surface.equalsIgnoreCase("overtake")
                || token.surface.equalsIgnoreCase("overtakes")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            // Number comes from spelling after lower-casing. "Wobbles" and "echos" become plural,
            // while "elect" and "overtake" become marked. A singular word ending in s added to
            // this list would be flagged plural.
            if (token.surface.toLowerCase().endsWith("s")) {
                nounFeature.plural = true;
            } else {
                nounFeature.marked = true;
            }
            nounFeature.preferred = true;
        }

        // "fiscal" followed by a year
        if (token.surface.equalsIgnoreCase("fiscal")) {
            // Inclusive range on the next token's weight: 1900 and 2100 pass, 1899 and 2101 do
            // not.
            if (token.next.weight >= 1900 && token.next.weight <= 2100) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.preferred = true;
            }
        }

        if (token.surface.equalsIgnoreCase("refresh")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("squats")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.plural = true;
        }

        // Needs isStart on both this token and the previous one. The plural flag follows whether
        // the next token has a verb feature.
        if (token.prev != null && token.isStart && token.prev.isStart) {
            if (token.surface.equalsIgnoreCase("United")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.marked = true;
                if (token.next.getVerbFeature() != null) {
                    nounFeature.plural = true;
                }
            }

        }

        // Returns true either way. After a previous token with isStart, no noun category is added.
        if (token.surface.equalsIgnoreCase("teen")) {
            if (token.prev != null && token.prev.isStart) {
                // this is name
                return true;
            }
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            return true;
        }

        if (token.surface.equalsIgnoreCase("jobless")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
            token.flags.ambiguous = true;
        }

        // All of these ignore case except "mars", which needs exact lowercase, so "Mars" is not
        // tagged here.
        if (token.surface.equalsIgnoreCase("uploads") || token.surface.equalsIgnoreCase("intercepts")
                || token.surface.equalsIgnoreCase("intercept") || token.surface.equalsIgnoreCase("overspends")
                || token.surface.equalsIgnoreCase("gasses") || token.surface.equals("mars")
                || token.surface.equalsIgnoreCase("commutes") || token.surface.equalsIgnoreCase("outs")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
        }

        // Only a "spend" that is not a to-infinitive and whose next token has no noun, adjective
        // or determiner feature.
        if (token.surface.equalsIgnoreCase("spend")) {
            if (!TagRules.isToInfinitive(token)) {
                if (token.next.getNounFeature() == null && token.next.getAdjFeature() == null
                        && token.next.getDetFeature() == null) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("yelp") || token.surface.equalsIgnoreCase("yelps")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            // The noun is always added; it is preferred only when isStart is not set.
            if (!token.isStart) {
                nounFeature.preferred = true;
            }

        }

        if (token.surface.equals("Jared")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.marked = true;
        }

        // The three early returns add nothing: after "what", before "of", or when isNounHead
        // holds. Only otherwise is a preferred noun added and the token marked ambiguous.
        if (token.surface.equalsIgnoreCase("affect") || token.surface.equalsIgnoreCase("affects")) {
            if (token.prev != null && token.prev.surface.equalsIgnoreCase("what")) {
                return true;
            }
            if (token.next.surface.equalsIgnoreCase("of")) {
                return true;
            }
            if (TagRules.isNounHead(token)) {
                return true;
            }
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            token.flags.ambiguous = true;
            // "affect" gets marked and "affects" gets plural, never both.
            if (token.surface.equalsIgnoreCase("affect")) {
                nounFeature.marked = true;
            } else {
                nounFeature.plural = true;
            }
        }


        if (token.surface.equalsIgnoreCase("under")) {
            if (token.prev != null && token.prev.weight == 0) {
                LinkedEntry prevQuantifier = token.prev.getQuantifierFeature();
                if (prevQuantifier != null && prevQuantifier.numeral) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("freelancer")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("nowhere")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("overdose")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("videotapes")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("wildcat")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("reuse") || surfaceToken.equalsIgnoreCase("reload")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("broadband")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("advisory")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("antitrust")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("download")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("gore")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("implant") || surfaceToken.equalsIgnoreCase("implants")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("misuses")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("noonday")) {
            return true;
        }
        if (surfaceToken.equalsIgnoreCase("recapture")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("scan") || surfaceToken.equalsIgnoreCase("scans")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("slew")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("spat")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("teargas")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("crude")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("documentary")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("fundraising")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("kidnap") || surfaceToken.equalsIgnoreCase("kidnaps")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("scan") || surfaceToken.equalsIgnoreCase("scans")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("overdose") || surfaceToken.equalsIgnoreCase("overdoses")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("biopic")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("underclass")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("chatters")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("slavers")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("quarantines")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("triple") || surfaceToken.equalsIgnoreCase("triples")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("somebody") && token.next.surface.equalsIgnoreCase("else's")) {
            return true;
        }

        // Returns false right after adding a plural noun, so the return value alone does not tell
        // whether a category was added. The next two rules do the same.
        if (surfaceToken.equalsIgnoreCase("ones")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.plural = true;
            token.flags.ambiguous = true;
            return false;
        }

        if (surfaceToken.equalsIgnoreCase("downloads") || surfaceToken.equalsIgnoreCase("loops")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.plural = true;
            return false;
        }

        if (surfaceToken.equalsIgnoreCase("downloader") || surfaceToken.equalsIgnoreCase("downloaders")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            // Only the -s form is flagged plural; "downloader" gets a noun with neither flag.
            if (surfaceToken.equalsIgnoreCase("downloaders")) {
                nounFeature.plural = true;
            }
            return false;
        }

        // Every rule in this block reads token.prev without its own null check.
        if (token.prev != null) {
            if (token.isLinked && token.surface.equalsIgnoreCase("sung") && token.prev.isStart) {
                return true;
            }

            if (token.isLinked && token.surface.equalsIgnoreCase("something")) {
                return true;
            }
            if (token.surface.equalsIgnoreCase("afar") || token.surface.equalsIgnoreCase("somewhere")) {
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("here") || token.surface.equalsIgnoreCase("there")
                    || token.surface.equalsIgnoreCase("below") || token.surface.equalsIgnoreCase("above")
                    || token.surface.equalsIgnoreCase("elsewhere") || token.surface.equalsIgnoreCase("overseas")
                    || token.surface.equalsIgnoreCase("anywhere")) {
                // Set before any of the tests below, so "here", "there" and the rest stay
                // ambiguous even when none of them returns.
                token.flags.ambiguous = true;
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                } else if (token.prev.surface.equalsIgnoreCase("in")) {
                    return true;// in here
                } else {
                    // "out of here" and the like: prev.prev is null-checked before "out" two back
                    // and "of" just before are compared.
                    if (token.prev.prev != null && token.prev.surface.equalsIgnoreCase("of")
                            && token.prev.prev.surface.equalsIgnoreCase("out")) {
                        return true;
                    }
                    // Only "over there" and "over here" return. "over below" and the other words
                    // fall through.
                    if (token.prev.surface.equalsIgnoreCase("over")) {
                        if (token.surface.equalsIgnoreCase("there") || token.surface.equalsIgnoreCase("here")) {
                            return true;
                        }

                    }
                }

            }

            if (token.surface.equalsIgnoreCase("between")) {// somehow in between
                if (token.prev.surface.equalsIgnoreCase("in")) {
                    if (token.flags != null) {
                        token.flags.ambiguous = true;
                    }
                    return true;
                }
            }

            // Reads the previous token's wordFeatures, not the tagFeatures used for "back". It
            // needs N there and no ADJ.
            if (token.surface.equalsIgnoreCase("nuclear")) {
                if (Word.findFeature(token.prev.wordFeatures, "N") != null) {
                    if (Word.findFeature(token.prev.wordFeatures, "ADJ") == null) {
                        return true;
                    }
                }
            }

            if (token.surface.equalsIgnoreCase("abroad")) {
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("mismatch")) {
                if (token.prev.surface.equalsIgnoreCase("a") || token.prev.surface.equalsIgnoreCase("the")) {
                    return true;
                }
                if (TagRules.isNounHead(token)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("resume") || token.surface.equalsIgnoreCase("hover")) {
                if (TagRules.isNounHead(token)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("commute") || token.surface.equalsIgnoreCase("commutes")) {
                if (TagRules.isNounHead(token)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("imperative")) {
                if (token.hasWordBeforeDeep(3, "the", true, true)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("high")) {
                if (token.prev.surface.equalsIgnoreCase("year")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("month") || token.prev.surface.equalsIgnoreCase("week")
                        || token.prev.surface.equalsIgnoreCase("record")
                        || token.prev.surface.equalsIgnoreCase("all-time")
                        || token.prev.surface.equalsIgnoreCase("closing")
                        || token.prev.surface.equalsIgnoreCase("new")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("a") && token.next.surface.equalsIgnoreCase("of")) {
                    return true;
                }

                if (token.hasWordBeforeDeep(2, "fresh", true, false)) {
                    return true;
                }

            }

            if (token.surface.equalsIgnoreCase("now")) {
                if (token.prev.surface.equalsIgnoreCase("before")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("for")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("by")) {
                    return true;
                }

                if (token.prev.surface.equalsIgnoreCase("till")) {
                    return true;
                }

                // "as of now"
                if (token.hasWordBefore(2, "as") && token.hasWordBefore(1, "of")) {
                    return true;
                }

            }

            if (token.surface.equalsIgnoreCase("then")) {
                if (token.prev.surface.equalsIgnoreCase("until") || token.prev.surface.equalsIgnoreCase("back")
                        || token.prev.surface.equalsIgnoreCase("till")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("by")) {
                    return true;// by then
                }
                if (token.prev.surface.equalsIgnoreCase("from") && token.next.surface.equalsIgnoreCase("on")) {
                    return true;// from then on
                }

            }

            if (token.surface.equalsIgnoreCase("while")) {
                // Set for every "while" that has a previous token, before any test, including the
                // paths that end in false.
                token.flags.adverbUse = true;
                if (token.prev.surface.equalsIgnoreCase("a")) {
                    return true;
                }

                if (token.prev.prev != null) {
                    // With "a" two back, this returns true unless the next token both has canStart
                    // and ends in "ing". For example, "a short while ago" returns, while a next
                    // token "running" with canStart set falls through.
                    if (token.prev.prev.surface.equalsIgnoreCase("a")
                            && (!token.next.canStart || !token.next.surface.toLowerCase().endsWith("ing"))) {
                        return true;
                    }

                    // "all the while"
                    if (token.prev.prev.surface.equalsIgnoreCase("all")
                            && token.prev.surface.equalsIgnoreCase("the")) {
                        // "all the while" adds a time-expression noun without returning, so the
                        // call ends in false.
                        LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                        nounFeature.timeExpression = true;
                    }
                }
            }

            // "out of the ordinary"
            if (token.surface.equalsIgnoreCase("ordinary")) {
                // Both earlier tokens are null-checked before the three words back are compared.
                if (token.prev.prev != null && token.prev.prev.prev != null) {
                    if (token.prev.prev.prev.surface.equalsIgnoreCase("out")) {
                        if (token.prev.prev.surface.equalsIgnoreCase("of")) {
                            if (token.prev.surface.equalsIgnoreCase("the")) {
                                return true;
                            }
                        }
                    }
                }
            }

            if (token.isOrdinal && token.prev != null) {
                if (token.prev.surface.equalsIgnoreCase("the") && token.surface.equalsIgnoreCase("to_and_fro")) {
                    return true;
                }
            }

        }

        // Reached when no rule returned. Any categories or flags set above stay on the token.
        return false;
    }


}
