/*
 * Applies a long series of word-specific tagging rules to one word, looking at its neighbours
 * through the prev and next links and changing its flags and categories. applyRules runs its
 * checks in a fixed order, adding categories through the context's tagger and removing ADJ through
 * LinkedEntry.removeByName; one rule for "record" returns early and skips everything after it.
 * Near the end it asks matchesRule whether the word's ADJ entry should be dropped, and matchesRule
 * also sets flags and edits categories as side effects along the way. The ADJ entry is read once
 * at the start, so later additions or removals do not change which rules see an adjective.
 */
package zendavia;

public class RuleApplier2 {
    /**
     * w.next is dereferenced throughout without a null check while w.prev is checked before use,
     * so the word passed in must have a following word.
     */
    void applyRules(Word w, Sentence s, ContextRules ctx) {
        // Read once here and never refreshed, so the ADJ added later for "mainly"/"largely" or
        // "another" is not seen by the matchesRule test near the end.
        LinkedEntry adj = w.getAdjFeature();

        // w.next.flags is checked for null before optionS is read, but w.flags is written
        // unchecked, so the current word must carry a flags object.
        if (w.surface.equalsIgnoreCase("headed") && w.next.flags != null && w.next.flags.optionS) {
            w.flags.optionOrdinal = true;
        }
        if (w.surface.equalsIgnoreCase("rent")) {
            w.flags.optionOrdinal = true;
        }
        if (w.surface.equalsIgnoreCase("cast") && !w.isLinked && !TagRules.hasQuantifierModifier(w)) {
            w.flags.optionOrdinal = true;
        }
        if (w.surface.equalsIgnoreCase("guilty") && w.next.getVingFeature() != null) {
            w.flags.optionOrdinal = true;
        }
        // With flag13 on the adjective entry, a previous word with a "finish" attribute gets
        // optionHh and optionOo. A word with no det feature but a "D" indirect feature gets a "D"
        // category marked flag14 when the next word's adjective entry is relative.
        if (adj != null && adj.flag13) {
            if (w.prev != null && w.prev.findAttribute("finish") != null) {
                w.prev.flags.optionHh = true;
                w.prev.flags.optionOo = true;
            }
            if (w.getDetFeature() == null && Word.findFeature(w.indirectFeature, "D") != null) {
                LinkedEntry nextAdj = w.next.getAdjFeature();
                if (nextAdj != null && nextAdj.relative) {
                    ctx.tagger.addWordCategory(w, "D").flag14 = true;
                }
            }
        }

        // Early exit: a "record" that had no adjective at entry, has a previous word and is
        // followed by a quantifier gets ADJ with flag01 and optionT, then skips every remaining
        // rule, matchesRule included.
        if (adj == null && w.prev != null && w.surface.equalsIgnoreCase("record")
                && w.next.getQuantifierFeature() != null) {
            ctx.tagger.addWordCategory(w, "ADJ").flag01 = true;
            w.flags.optionT = true;
            return;
        } else {
            if (w.surface.equalsIgnoreCase("harder") || w.surface.equalsIgnoreCase("hardest")) {
                LinkedEntry dFeature = ctx.tagger.addWordCategory(w, "D");
                dFeature.currency = true;
                dFeature.flag01 = true;
            }
            if (w.surface.equalsIgnoreCase("rank") || w.surface.equalsIgnoreCase("choice")) {
                w.flags.optionMicro = true;
            }
            if (w.surface.equalsIgnoreCase("such") && w.prev != null && w.prev.surface.equalsIgnoreCase("as")) {
                w.flags.optionMicro = true;
            }
            if (w.surface.equalsIgnoreCase("long") && w.prev != null && w.prev.surface.equalsIgnoreCase("so")
                    && w.next.surface.equalsIgnoreCase("as")) {
                w.flags.optionMicro = true;
            }
        }

        if (w.surface.equalsIgnoreCase("crowd") || w.surface.equalsIgnoreCase("open")) {
            // done records either of two next-word patterns: "source"/"sources" read as a
            // to-infinitive, or "sourced"/"sourcing". Either one adds a "D" category with flag23.
            boolean done = false;
            if ((w.next.surface.equalsIgnoreCase("source") || w.next.surface.equalsIgnoreCase("sources"))
                    && TagRules.isToInfinitive(w.next)) {
                done = true;
            } else if (w.next.surface.equalsIgnoreCase("sourced") || w.next.surface.equalsIgnoreCase("sourcing")) {
                done = true;
            }
            if (done) {
                ctx.tagger.addWordCategory(w, "D").flag23 = true;
            }
        }
        if (w.surface.equalsIgnoreCase("kick") && w.next.findAttribute("start") != null) {
            ctx.tagger.addWordCategory(w, "D").flag23 = true;
        }
        if (w.surface.equalsIgnoreCase("bio")) {
            // dFeature is kept so that when both tests pass, flag14 goes onto the entry already
            // created for flag23 rather than a second addWordCategory call.
            LinkedEntry dFeature = null;
            if (TagRules.isToInfinitive(w) || TagRules.isToInfinitive(w.next)) {
                dFeature = ctx.tagger.addWordCategory(w, "D");
                dFeature.flag23 = true;
            }
            if (w.next.getParticipleFeature() != null) {
                if (dFeature == null) {
                    dFeature = ctx.tagger.addWordCategory(w, "D");
                }
                dFeature.flag14 = true;
            }
        }

        // For "self" before a verb-like word, a "D" entry with flag23 is always added and isLinked
        // is cleared. flag14, set when the next word is a participle, is what the later "the" test
        // reads, so those steps must stay in this order.
        if (w.surface.equalsIgnoreCase("self") && Word.getVerbLikeFeature(w.next) != null) {
            LinkedEntry dFeature = ctx.tagger.addWordCategory(w, "D");
            dFeature.flag23 = true;
            if (w.next.getParticipleFeature() != null) {
                dFeature.flag14 = true;
            }
            w.isLinked = false;
            // The optionW and optionKk changes write w.next.flags, so they run only when the next
            // word has a flags object.
            if (w.next.flags != null) {
                if (TagRules.isToInfinitive(w.next)) {
                    w.flags.optionW = false;
                    w.next.flags.optionW = false;
                }
                if (w.prev != null && w.prev.surface.equalsIgnoreCase("the") && dFeature.flag14) {
                    w.next.flags.optionKk = true;
                }
            }
        }

        if (w.surface.equalsIgnoreCase("off") && adj != null && !w.isAcronym) {
            adj.flag12 = true;
        }
        // Applies when the mirror word is a lone apostrophe. flag12 goes on the adjective unless
        // the previous word is both a flag06 noun and verb-like, the next word is verb-like, or
        // the previous word is a to-infinitive.
        if ((w.prev != null && w.mirror != null && w.mirror.surface.equals("'")) && adj != null) {
            LinkedEntry nFeature = w.prev.getNounFeature();
            if (nFeature == null || !nFeature.flag06 || Word.getVerbLikeFeature(w.prev) == null) {
                if ((Word.getVerbLikeFeature(w.next) == null)
                        && (w.prev == null || !TagRules.isToInfinitive(w.prev))) {
                    adj.flag12 = true;
                }
            }
        }
        // Any one of the three neighbour tests sets optionC. For "just" below, optionC is set
        // unconditionally and optionOrdinal only before a VING word.
        if (w.surface.equalsIgnoreCase("more")) {
            if (w.prev != null && w.prev.surface.equalsIgnoreCase("one")) {
                w.flags.optionC = true;
            }
            if (w.next.surface.equalsIgnoreCase("of")) {
                w.flags.optionC = true;
            }
            if (w.next.getAdjFeature() != null) {
                w.flags.optionC = true;
            }
        }
        if (w.surface.equalsIgnoreCase("just")) {
            if (w.next.getVingFeature() != null) {
                w.flags.optionOrdinal = true;
            }
            w.flags.optionC = true;
        }

        if (w.surface.equalsIgnoreCase("starring") && w.next.isStart) {
            w.flags.optionOrdinal = true;
            if (!w.isStart) {
                w.flags.optionHh = true;
            }
        }
        if (w.surface.equalsIgnoreCase("asking") && !TagRules.hasQuantifierModifier(w)) {
            w.flags.optionOrdinal = true;
            w.flags.optionHh = true;
        }
        if (w.surface.equalsIgnoreCase("sick") && w.prev != null && w.prev.surface.equalsIgnoreCase("sea")) {
            w.flags.optionC = true;
        }
        if (adj != null && w.surface.equalsIgnoreCase("closer") && w.hasWordBefore(2, "a")
                && w.hasWordBefore(1, "step")) {
            adj.flag12 = true;
        }
        if (w.surface.equalsIgnoreCase("safe") && adj != null) {
            adj.flag12 = true;
        }
        // For "missing", flag12 is set only when the next word is neither a comma nor a
        // preposition.
        if (adj != null && w.surface.equalsIgnoreCase("missing")
                && !w.next.surface.equals(",")
                && w.next.getPrepFeature() == null) {
            adj.flag12 = true;
        }
        // ADJ is dropped from "even" before a flag09 adjective, "a", "an" or a VING word.
        // Otherwise the previous-word tests can still drop it: a comma or "that" before it,
        // "possibly" at hasWordBefore position 1, or a comma at position 2 with "or" or "but" at
        // position 1.
        if (w.surface.equalsIgnoreCase("even")) {
            boolean dropAdj = false;
            LinkedEntry anFeature = Word.findFeature(w.next.wordFeatures, "ADJ");
            if ((anFeature != null && anFeature.flag09) || (w.next.surface.equalsIgnoreCase("a"))
                    || (w.next.surface.equalsIgnoreCase("an"))
                    || (Word.findFeature(w.next.wordFeatures, "VING") != null)) {
                dropAdj = true;
            } else if (w.prev != null) {
                if (w.prev.surface.equals(",") || w.prev.surface.equalsIgnoreCase("that")) {
                    dropAdj = true;
                }
                // The hasWordBefore calls run only when at least two earlier words exist.
                if (w.prev.prev != null) {
                    if (w.hasWordBefore(1, "possibly")) {
                        dropAdj = true;
                    }
                    if (w.hasWordBefore(2, ",") && (w.hasWordBefore(1, "or") || w.hasWordBefore(1, "but"))) {
                        dropAdj = true;
                    }
                }
            }
            if (dropAdj) {
                LinkedEntry.removeByName(w, "ADJ");
            }
        }
        // ADJ is added only when the next word is isStart and has no ADJ of its own; adj was read
        // earlier, so this new entry does not reach the matchesRule test below.
        if ((w.surface.equalsIgnoreCase("mainly") || w.surface.equalsIgnoreCase("largely"))
                && w.next.isStart
                && Word.findFeature(w.next.wordFeatures, "ADJ") == null) {
            ctx.tagger.addWordCategory(w, "ADJ");
        }

        if (w.surface.equalsIgnoreCase("another") && Word.findFeature(w.next.wordFeatures, "Q") != null) {
            ctx.tagger.addWordCategory(w, "ADJ");
        }

        // optionT is set for a word after "a", "an" or "the" (except "mere") when the next word
        // has a flag62 "Q" entry. It is skipped for an isStart word after "the", and for a word
        // already marked optionT.
        if (w.flags != null && !w.flags.optionT && w.prev != null && (w.prev.surface.equalsIgnoreCase("a")
                || w.prev.surface.equalsIgnoreCase("the") || w.prev.surface.equalsIgnoreCase("an"))
                && !w.surface.equalsIgnoreCase("mere")) {
            if (!w.isStart || !w.prev.surface.equalsIgnoreCase("the")) {
                // Check if might precede a cardinal
                LinkedEntry maybeNum = Word.findFeature(w.next.wordFeatures, "Q");
                if ((maybeNum != null) && maybeNum.flag62) {
                    w.flags.optionT = true;
                }
            }
        }
        // The adj test short-circuits, so matchesRule and its side effects run only for words that
        // had an ADJ entry at the start; a true result removes ADJ.
        if (adj != null && matchesRule(w, s, adj, ctx)) {
            LinkedEntry.removeByName(w, "ADJ");
        }
        // Either condition alone drops ADJ from "PM": an isStart next word, or a previous word
        // that is not an acronym token.
        if (w.surface.equalsIgnoreCase("PM")) {
            if (w.next.isStart) {
                LinkedEntry.removeByName(w, "ADJ");
            }
            if (w.prev != null && !w.prev.isAcronymToken()) {
                LinkedEntry.removeByName(w, "ADJ");
            }
        }
        if (w.prev != null) {
            // "capital" always gets optionMicro when a previous word exists. ADJ is dropped only
            // when the next word is isStart and one of the two "in the" patterns matches, and the
            // second pattern checks w.prev.prev.prev for null first.
            if (w.surface.equalsIgnoreCase("capital")) {
                // in the capital
                if (w.next.isStart && w.prev.prev != null) {
                    if (w.prev.prev.surface.equalsIgnoreCase("in") && w.prev.surface.equalsIgnoreCase("the")) {
                        LinkedEntry.removeByName(w, "ADJ");
                    }
                    // in the <Name> capital
                    if (w.prev.isStart && w.prev.prev.prev != null && w.prev.prev.prev.surface.equalsIgnoreCase("in")
                            && w.prev.prev.surface.equalsIgnoreCase("the")) {
                        LinkedEntry.removeByName(w, "ADJ");
                    }
                }
                w.flags.optionMicro = true;
            }

            // optionCc is first reset to false, then set only when the next word is a preposition,
            // or a transitive-verb or wh word with no noun, adjective or "N" object feature. This
            // runs only for a non-isStart word after "the" whose own object features hold no "N".
            if (!w.isStart) {
                // the command of Clinton
                if (w.prev.surface.equalsIgnoreCase("the")
                        && Word.findFeature(w.objectFeature, "N") == null) {
                    w.flags.optionCc = false;
                    if (w.next.getPrepFeature() != null) {
                        w.flags.optionCc = true;
                    } else if ((w.next.getTransVerbFeature() != null || w.next.getWhFeature() != null)
                            && w.next.getNounFeature() == null
                            && w.next.getAdjFeature() == null
                            && Word.findFeature(w.next.objectFeature, "N") == null) {
                        w.flags.optionCc = true;
                    }
                }
                // Case-sensitive: only lowercase "express" is passed to markExpress.
                if (w.surface.equals("express")) {
                    ctx.markExpress(w);
                }
            }
        }
    }

    /**
     * Returns true when ADJ should be removed from w. Tests run in order and the first return
     * wins, so flags set further down (for "cross", "expert", "mean", "still", "seeing") are
     * applied only when no earlier test returned.
     */
    private boolean matchesRule(Word w, Sentence s, LinkedEntry adj, ContextRules ctx) {
        if (w.surface.equalsIgnoreCase("collect") && !TagRules.hasQuantifierModifier(w)) {
            return true;
        }
        if (w.surface.equalsIgnoreCase("left") && w.hasWordAfter(1, "for") && w.hasWordAfter(2, "dead")) {
            return true;
        }
        if (w.surface.equalsIgnoreCase("attendant") && w.prev != null && (w.prev.surface.equalsIgnoreCase("park")
                || w.prev.surface.equalsIgnoreCase("parking"))) {
            return true;
        }
        // For "light" after "to", with "bring" or "come" found by hasWordBeforeDeep, the V and TV
        // categories are removed as well before returning true.
        if (w.surface.equalsIgnoreCase("light") && w.prev != null) {
            if (w.prev.surface.equalsIgnoreCase("to")
                    && (w.hasWordBeforeDeep(2, "bring", true, true)
                    || w.hasWordBeforeDeep(2, "come", true, true))) {
                LinkedEntry.removeByName(w, "V");
                LinkedEntry.removeByName(w, "TV");
                return true;
            }
            if (w.prev.surface.equalsIgnoreCase("more") || w.prev.surface.equalsIgnoreCase("most")) {
                return true;
            }
        }
        if (w.surface.equalsIgnoreCase("still") && w.next.getVerbFeature() != null) {
            if (!TagRules.hasQuantifierModifier(w)) {
                return true;
            }
        }
        if (w.surface.equalsIgnoreCase("subject") && !w.next.surface.equalsIgnoreCase("to")) {
            return true;
        }
        if (w.surface.equalsIgnoreCase("according")) {
            return true;
        }
        // Case-sensitive: only lowercase "firm" matches, after a word with an adjective feature
        // and before an isStart noun.
        if (w.surface.equals("firm")) {
            if (w.prev != null && w.next.isStart && w.next.getNounFeature() != null
                    && w.prev.getAdjFeature() != null) {
                return true;
            }
        }
        if (w.surface.equalsIgnoreCase("center")) {
            return true;
        }
        if (w.surface.equalsIgnoreCase("select") && TagRules.isToInfinitive(w)) {
            return true;
        }
        // These flags are set without returning, so evaluation continues to the tests below.
        if (w.surface.equalsIgnoreCase("cross") || w.surface.equalsIgnoreCase("expert")) {
            w.flags.optionC = true;
        }

        // optionC is set for every "mean" reaching here, whether or not the removal condition that
        // follows holds.
        if (w.surface.equalsIgnoreCase("mean")) {
            w.flags.optionC = true;
            if (!TagRules.hasQuantifierModifier(w)
                    && (w.next.getNounFeature() != null || w.next.getAdjFeature() != null)) {
                return true;
            }
        }
        // Reached only when the earlier "still" test did not return, that is when the next word
        // has no verb feature or the word has a quantifier modifier.
        if (w.surface.equalsIgnoreCase("still") && w.prev != null) {
            if (w.prev.surface.equalsIgnoreCase("that") && w.next.getTransVerbFeature() != null) {
                w.flags.optionOrdinal = true;
            }
            if (w.prev.getNounFeature() != null) {
                if (w.next.getTransVerbFeature() != null) {
                    w.flags.optionOrdinal = true;
                }
                if (w.next.getVingFeature() != null) {
                    w.flags.optionOrdinal = true;
                }
            }
        }
        // Case-sensitive. The comma case reads w.next.next, so a comma after "chief" must itself
        // have a following word.
        if (w.surface.equals("chief")) {
            if (w.next.isStart) {
                return true;
            }
            if (w.next.surface.equals(",") && w.next.next.isStart) {
                return true;
            }
        }
        if (w.prev != null) {
            // optionAacute on an isStart, non-acronym word is enough for true whenever a previous
            // word exists.
            if (w.flags.optionAacute && w.isStart && !w.isAcronymToken()) {
                return true;
            }
            if (w.prev != null && w.surface.equalsIgnoreCase("inside")
                    && w.prev.getParticipleFeature() != null) {
                w.flags.optionHh = true;
                return true;
            }
            // Case-sensitive "US" only, and only between two prepositions.
            if (w.surface.equals("US") && w.prev.getPrepFeature() != null
                    && w.next.getPrepFeature() != null) {
                return true;
            }
            if (w.prev.surface.equalsIgnoreCase("to") && w.surface.equalsIgnoreCase("fly")) {
                return true;
            }
            if (w.surface.equalsIgnoreCase("proof")) {
                if (w.prev.flags != null && w.prev.flags.optionF) {
                    return true;
                }
                if (w.prev.surface.equalsIgnoreCase("as")) {
                    return true;
                }
            }

            // mass grave
            if (w.surface.equalsIgnoreCase("grave") && w.prev.surface.equalsIgnoreCase("mass")) {
                return true;
            }

            // u.s
            if (w.prev != null && w.isStart && w.prev.isStart && w.surface.equalsIgnoreCase("United")) {
                return true;
            }
        }
        if (w.surface.equalsIgnoreCase("quits")) {
            if (!ctx.isNextWordUsable(w) && !w.next.surface.equalsIgnoreCase("with")) {
                return true;
            }
        }
        // The previous-word tests here ignore case, but the "here" and noun tests compare "round"
        // exactly, so a capitalised "Round" skips them.
        if (w.surface.equalsIgnoreCase("round")) {
            if (w.prev != null) {
                if (w.prev.surface.equalsIgnoreCase("last") || w.prev.surface.equalsIgnoreCase("final")) {
                    return true;
                }
                if (w.prev.surface.equalsIgnoreCase("year")) {
                    return true;
                }
            }
            if (w.surface.equals("round") && w.next.surface.equals("here")) {
                return true;
            }
            if (w.surface.equals("round") && w.next.isStart && w.next.getNounFeature() != null) {
                return true;
            }

        }
        // Runs only if no "round" test above returned. turn is set by a "turn" or "get" attribute
        // on the previous word, or by hasWordBeforeDeep finding either one when the previous word
        // is a determiner.
        if (w.prev != null && w.surface.equalsIgnoreCase("round")) {
            boolean turn = false;
            if (w.prev.findAttribute("turn") != null || w.prev.findAttribute("get") != null) {
                turn = true;
            } else if ((w.hasWordBeforeDeep(2, "turn", true, true)
                    || w.hasWordBeforeDeep(2, "get", true, true)) && w.prev.getDetFeature() != null) {
                turn = true;
            }
            // With turn and a preposition, usable next word or currency-flagged next word, all
            // features are cleared and replaced by a single DP category before returning true.
            // After "look", DP is only added and evaluation continues.
            if (turn && (w.next.getPrepFeature() != null || ctx.isNextWordUsable(w)
                    || (w.next.flags != null && w.next.flags.optionCurrency))) {
                w.wordFeatures = null;
                ctx.tagger.addWordCategory(w, "DP");
                return true;
            } else if (w.prev.findAttribute("look") != null) {
                ctx.tagger.addWordCategory(w, "DP");
            }
        }
        // half a dozen
        if (w.surface.equalsIgnoreCase("half") && w.next.surface.equalsIgnoreCase("a")) {
            return true;
        }
        if (w.surface.equalsIgnoreCase("seeing") && w.prev != null && w.prev.getPrepFeature() != null) {
            w.flags.optionOrdinal = true;
        }
        if (w.surface.equalsIgnoreCase("open") && ctx.isSkipped(w)) {
            return true;
        }
        // Reads w.next.next, so "close day" must be followed by another word.
        if (w.surface.equalsIgnoreCase("close") && w.next.surface.equalsIgnoreCase("day") && w.next.next.getQuantifierFeature() != null) {
            return true;
        }
        if (w.surface.equalsIgnoreCase("standing") && w.next.getPrepFeature() != null) {
            return true;
        }
        // A "champion" that fails the isStart test falls into the next branch, which returns true
        // on both its paths, so every "champion" reaching here yields true.
        if ((w.surface.equalsIgnoreCase("champion") || w.surface.equalsIgnoreCase("hopeful")) && (!w.isStart && w.next.isStart)) {
            return true;
        } else if (w.surface.equalsIgnoreCase("champion")) {
            if (w.next.surface.equalsIgnoreCase("of")) {
                return true;
            }
            return true;
        } else if (w.surface.equalsIgnoreCase("salt") && w.next.surface.equalsIgnoreCase("of")) {
            return true;
        }

        // No rule matched, so the caller keeps the ADJ entry.
        return false;
    }
}
