/*
 * Holds a long, ordered run of word-specific part-of-speech rules for a tagger whose tokens are
 * Word objects linked through prev and next. applyWordRules looks at the current word's surface
 * text and at its neighbours' surfaces, features and flags. It either returns true to settle the
 * word or leaves marks on it: flags such as preferNoun or isPredicate, blocked or locked feature
 * entries, categories added through rules.tagger, or entries removed by name. The first matching
 * return ends the method, so earlier rules take precedence over later ones, while marks made
 * before that return stay on the word. propagateMarks applies a second set of checks that look
 * ahead from a previous word and call rules.tagVerbAndTransitive, and four private helpers supply
 * phrase and word-list tests.
 */
package zendavia;

/**
 * Holds no fields, so every call works only on the Word chain, Sentence and ContextRules passed
 * in, and calls share no state through this object.
 */
public class WordRules {

    // Word-specific tagging rules; returning true means a rule has settled the word.
    boolean applyWordRules(Word curr, Sentence sentence, ContextRules rules) {
        // Both helper tests read curr.next, so they run only when a following token exists.
        // isVerbingWord is tried only when isGerundCompound fails, so this block gives a word at
        // most one of isCompound and isVerbing.
        if (curr.next != null) {
            if (isGerundCompound(curr)) {
                // The helper's true result is recorded only when the word has a flags object;
                // without one it is dropped and the rules below run as usual.
                if (curr.flags != null)
                    curr.flags.isCompound = true;
            }
            else if (isVerbingWord(curr)) {
                // Unlike isGerundCompound, isVerbingWord has no to-infinitive test, so a
                // to-infinitive word rejected above can still be marked isVerbing here.
                if (curr.flags != null)
                    curr.flags.isVerbing = true;
            }
        }
        // NP is the previous word's noun feature, or null when there is no previous word or it has
        // no noun reading. Many later rules use it to ask whether this word follows a noun and
        // whether that noun entry is a modifier; a non-null NP also guarantees curr.prev exists.
        LinkedEntry NP = null;
        if (curr.prev != null)
            NP = curr.prev.getNounFeature();

        if (NP != null) {
            // 'booby trapped' after a noun-capable 'booby' is marked idiomatic and settled at
            // once, before any isStart or adjective rule can touch it.
            if (curr.surface.equalsIgnoreCase("trapped") && curr.prev.surface.equalsIgnoreCase("booby")) {
                curr.flags.isIdiomatic = true;
                return true;
            }
        }
        if (curr.isStart) {
            // Pattern: isStart noun two back, non-isStart noun directly before, isStart word here.
            // Such a word is settled when it has a verb reading outside a to-infinitive; a word
            // without a verb reading falls through to the next test.
            if (curr.prev != null && !curr.prev.isStart) {
                if (curr.prev.getNounFeature() != null && curr.prev.prev != null && curr.prev.prev.isStart && curr.prev.prev.getNounFeature() != null) {
                if (curr.getVerbFeature() != null && !TagRules.isToInfinitive(curr))
                    return true;
                }
            }
            // An isStart noun followed by a word with a wh feature prefers the noun reading
            // outside a to-infinitive, unless the sentence's last word is '!'. A null lastWord
            // counts as no '!'. The flag is only a mark, so later rules still run.
            if (curr.getNounFeature() != null && curr.next.getWhFeature() != null) {
                if ((sentence.lastWord == null || !sentence.lastWord.surface.equals("!")) && !TagRules.isToInfinitive(curr)) {
                    curr.flags.preferNoun = true;
                }
            }
        }
        if (curr.flags != null) {
            // Words flagged expectsTransVerb but with no feature from getTransVerbFeature get a
            // "TV" category through rules.tagger.addWordCategory, and the returned entry's count
            // is set to 5.
            if (curr.flags.expectsTransVerb && curr.getTransVerbFeature()==null) {
                LinkedEntry TV = rules.tagger.addWordCategory(curr, "TV");
                TV.count = 5;
            }
        }
        // Rules that use equals are case-sensitive, so only this exact capitalised surface is
        // settled here; the same letters in another case fall through. Rules that use
        // equalsIgnoreCase match every casing.
        if (curr.surface.equals("Beaver") && !TagRules.isToInfinitive(curr)) {
            return true;
        }
        // maybeNoun is a soft mark: unlike a return it lets every later rule still run on this
        // exact capitalised surface.
        if (curr.surface.equals("Yelp") && !TagRules.isToInfinitive(curr))
            curr.flags.maybeNoun = true;
        // Both this word and the previous one must be isStart; 'United' in any casing is then
        // settled outside a to-infinitive.
        if (curr.prev != null && curr.isStart && curr.prev.isStart) {
            if (curr.surface.equalsIgnoreCase("United") && !TagRules.isToInfinitive(curr))
                return true;
        }
        // ADJ is this word's own adjective feature and NP_Off the next word's noun feature, each
        // read once for the rules below. NP_Off stays null when there is no next word, which also
        // keeps the NP_Off-guarded rules from touching curr.next.next when curr.next is null.
        LinkedEntry ADJ = curr.getAdjFeature();
        LinkedEntry NP_Off = null;
        if (curr.next != null)
            NP_Off = curr.next.getNounFeature();
        // 'called' is settled between a noun-capable previous word and a noun-capable isStart next
        // word, provided neither this word nor the sentence's first word is isStart.
        if (NP != null && NP_Off != null && curr.next.isStart) {
            if (!curr.isStart && !sentence.firstWord.isStart) {
                if (curr.surface.equalsIgnoreCase("called"))
                    return true;
            }
        }
        // mirror is the token paired with a word. When both this word's and the next word's
        // mirrors are a single quote, an adjective outside a to-infinitive whose next word has no
        // noun reading is settled.
        if (curr.mirror != null && curr.mirror.surface.equals("'")) {
            if (curr.next.mirror != null && curr.next.mirror.surface.equals("'")) {
                if ((curr.getAdjFeature() != null)
                        && !TagRules.isToInfinitive(curr)) {
                    if (curr.next.getNounFeature() == null
                            && curr.next.getNounFeature() == null) {
                        return true;
                    }
                }
            }
        }
        // Matches a noun, then a noun-capable word, then two words whose mirrors are single
        // quotes. The first quoted word must have an adjective reading, and either lack a noun
        // reading or be followed by a word that is not isStart.
        if (NP_Off != null && curr.next.next != null) {
            if (curr.next.next.mirror != null && curr.next.next.mirror.surface.equals("'")) {
                if (curr.next.next.next != null && curr.next.next.next.mirror != null && curr.next.next.next.mirror.surface.equals("'")) {
                    if (curr.getNounFeature() != null 
                            && curr.next.next.getAdjFeature() != null
                            && (curr.next.next.getNounFeature() == null || !curr.next.next.next.isStart)) {
                        return true;
                    }
                }
            }
        }
        // Before a noun-capable word, an adjective reading outside a to-infinitive makes the word
        // prefer the noun. A help attribute on the previous word, or the surfaces 'free' and
        // 'welcome', clear flag; 'free' is handled instead by its own rule further down.
        if (NP_Off != null) {
            if (curr.getAdjFeature() != null
                    && !TagRules.isToInfinitive(curr)) {
                boolean flag = true;
                if (curr.prev != null && curr.prev.findAttribute("help") != null)
                    flag = false;
                if (curr.surface.equalsIgnoreCase("free")
                        || curr.surface.equalsIgnoreCase("welcome"))
                    flag = false;
                if (flag) {
                    curr.flags.preferNoun = true;
                }
            }
        }
        else {
            // With no noun-capable next word, a sentence-first adjective (no previous word)
            // prefers the noun unless '!' follows, the surface is 'Close' or 'welcome', or the
            // next word has a proper feature. Its verb entry is then blocked, and the transitive
            // entry is blocked only inside that verb check, so a word with no verb feature keeps
            // it.
            if (curr.prev == null && ADJ != null
                    && !TagRules.isToInfinitive(curr)) {
                if (!curr.next.surface.equals("!")
                        && !curr.surface.equals("Close")
                        && !curr.surface.equalsIgnoreCase("welcome")
                        && curr.next.getProperFeature() == null) {
                    curr.flags.preferNoun = true;
                    LinkedEntry V = curr.getVerbFeature();
                    if (V != null) {
                        V.blocked = true;
                        LinkedEntry TV = curr.getTransVerbFeature();
                        if (TV != null) {
                            TV.blocked = true;
                        }
                    }
                }
            }
        }

        // 'Deal' prefers the noun before 'at' or 'in' with no to-infinitive test, but before a
        // quantifier only outside a to-infinitive. Neither case returns, so later rules still see
        // the word.
        if (curr.surface.equalsIgnoreCase("Deal")) {
            if (curr.next.surface.equalsIgnoreCase("at")
                    || curr.next.surface.equalsIgnoreCase("in"))
                curr.flags.preferNoun = true;
            if (curr.next.getQuantifierFeature() != null) {
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.preferNoun = true;
            }
        }
        // 'Search' before a quantifier or 'as' prefers the noun outside a to-infinitive; it is a
        // mark only and does not settle the word.
        if (curr.surface.equalsIgnoreCase("Search")) {
            if (curr.next.getQuantifierFeature() != null || curr.next.surface.equalsIgnoreCase("as")) {
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.preferNoun = true;
            }
        }
        // 'please' before a verb-capable word gets a "D" category whose entry is blocked, locked
        // and pinned before the word is settled. The two branches exclude each other, so the "??"
        // category is added only when the next word is 'don't' or 'do' and has no verb feature.
        if (curr.surface.equalsIgnoreCase("please")) {
            if (curr.next.getVerbFeature() != null) {
                LinkedEntry A = rules.tagger.addWordCategory(curr,"D");
                A.blocked = true;
                A.locked = true;
                A.pinned = true;
                return true;
            }
            else if (curr.surface.equalsIgnoreCase("please") && (
                    curr.next.surface.equalsIgnoreCase("don't") || curr.next.surface.equalsIgnoreCase("do"))) {
                rules.tagger.addWordCategory(curr,"??");
                return true;
            }
        }
        // match/matches after one of four fixed premodifiers is settled, as in 'football match'.
        // Otherwise, outside a to-infinitive, it is settled when the next word has no number-spec
        // feature and either lacks a determiner feature or has a quantifier feature.
        if (curr.surface.equalsIgnoreCase("match")
                || curr.surface.equalsIgnoreCase("matches")) {
            if (curr.prev != null
                    && (curr.prev.surface.equalsIgnoreCase("Cup")
                    || curr.prev.surface.equalsIgnoreCase("opening")
                    || curr.prev.surface.equalsIgnoreCase("round")
                    || curr.prev.surface.equalsIgnoreCase("football")))
                return true;
            if (!TagRules.isToInfinitive(curr) 
                    && curr.next.getNumberSpecFeature() == null
                    && (curr.next.getDetFeature() == null || curr.next.getQuantifierFeature() != null)) {
                // The last gate: the next word must be absent of flags or not cued, and the
                // previous word absent or without a determiner feature. For example 'the match'
                // keeps the word open because 'the' has a determiner feature.
                if ((curr.next.flags == null || !curr.next.flags.isCued)
                        && (curr.prev == null || curr.prev.getDetFeature() == null))
                    return true;
            }
        }
        // A fixed list of surfaces gets maybeNoun outside a to-infinitive. Being a mark, it does
        // not stop later rules, so 'front' and 'slave', both in this list, can still be settled by
        // their own rules further down.
        if (!TagRules.isToInfinitive(curr)) {
            if (   curr.surface.equalsIgnoreCase("award")
                    || curr.surface.equalsIgnoreCase("birch")
                    || curr.surface.equalsIgnoreCase("Bottle")
                    || curr.surface.equalsIgnoreCase("Chain")
                    || curr.surface.equalsIgnoreCase("color")
                    || curr.surface.equalsIgnoreCase("Curtain")
                    || curr.surface.equalsIgnoreCase("front")
                    || curr.surface.equalsIgnoreCase("Knife")
                    || curr.surface.equalsIgnoreCase("Massacre")
                    || curr.surface.equalsIgnoreCase("Pedal")
                    || curr.surface.equalsIgnoreCase("Pepper")
                    || curr.surface.equalsIgnoreCase("pit")
                    || curr.surface.equalsIgnoreCase("Programme")
                    || curr.surface.equalsIgnoreCase("Shuttle")
                    || curr.surface.equalsIgnoreCase("slave")
                    || curr.surface.equalsIgnoreCase("Snowball")
                    || curr.surface.equalsIgnoreCase("Advantage")
                    || curr.surface.equalsIgnoreCase("Transport")
                    || curr.surface.equalsIgnoreCase("waterproof")) {
                curr.flags.maybeNoun = true;
            }
        }
        // 'free' or 'smooth' not followed by an isStart word always gets maybeNoun. It is settled
        // only before a noun- or adjective-capable word, outside a to-infinitive, and when flag
        // survives the three exclusions below.
        if (curr.surface.equalsIgnoreCase("free")
                || curr.surface.equalsIgnoreCase("smooth")) {
            if (!curr.next.isStart) {
                curr.flags.maybeNoun = true;
                if (NP_Off != null || curr.next.getAdjFeature() != null) {
                    if (!TagRules.isToInfinitive(curr)) {
                        boolean flag = true;
                        // A modifier noun entry on the next word clears flag, keeping the word
                        // open.
                        if (NP_Off != null) {
                            if (NP_Off.isModifier) {
                                flag = false;
                            }
                        }
                        // e.g. free entry
                        if (curr.prev != null) {
                            // A previous word whose label is not empty, or that carries a help
                            // attribute, also clears flag.
                            if (!curr.prev.label.equals("")) {
                                flag = false;
                            }
                            if (curr.prev.findAttribute("help") != null)
                                flag = false;
                        }
                        // e.g. pain free exercise
                        if (NP != null) {
                            // After a modifier noun the transitive entry is blocked and locked and
                            // flag cleared. When the word has no such entry, flag survives and the
                            // word can still be settled.
                            if (NP.isModifier) {
                                LinkedEntry TV = curr.getTransVerbFeature();
                                if (TV != null) {
                                    TV.blocked = true;
                                    TV.locked = true;
                                    flag = false;
                                }
                            }
                        }
                        if (flag) {
                            return true;
                        }
                    }
                }
            }
        }
        // 'out' is settled whenever it is not in a to-infinitive, ahead of every rule below.
        if (curr.surface.equalsIgnoreCase("out")) {
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
        }
        // 'near' gets maybeNoun when the next word has a "T" feature, then is settled unless
        // TagRules.isPredicateStart holds. The mark stays on the word even when it is settled.
        if (curr.surface.equalsIgnoreCase("near")) {
            if (Word.findFeature(curr.next.wordFeatures,"T") != null)
                curr.flags.maybeNoun = true;
            if (!TagRules.isPredicateStart(curr)) {
                return true;
            }
        }
        // The rules in this block apply only to noun-capable words. N is kept for the later 'are'
        // plus determiner rule, so that rule also never matches a word without a noun reading.
        LinkedEntry N = curr.getNounFeature();
        if (N != null) {
            // After a noun-capable previous word, with 'anti' two back by hasWordBefore, the word
            // is settled outside a to-infinitive.
            if (NP != null && curr.hasWordBefore(2,"anti")) {
                if (!TagRules.isToInfinitive(curr))
                   return true;
            }

            // A modifier noun followed by 'all' and 'round', after a noun- or adjective-capable
            // word, is settled unless it begins a predicate.
            if (curr.prev != null && N.isModifier && curr.hasWordAfter(1, "all") && curr.hasWordAfter(2,"round")) {
                if (curr.prev.getNounFeature() != null || curr.prev.getAdjFeature() != null) {
                    if (!TagRules.isPredicateStart(curr)) {
                        return true;
                    }
                }
            }
            // 'under way' after a noun-capable word settles it.
            if (curr.hasWordAfter(1, "under") && curr.hasWordAfter(2, "way")) {
                return true;
            }
            // Reduplicated patterns, as in 'step by step' or 'day after day', pass the word's own
            // surface as the offset-2 word, so both the first and the second copy are settled.
            if (curr.hasWordAfter(1, "by") && curr.hasWordAfter(2, curr.surface)) {
                return true;
            }
            if (curr.hasWordBefore(1, "by") && curr.hasWordBefore(2, curr.surface)) {
                return true;
            }
            if (curr.hasWordAfter(1, "after") && curr.hasWordAfter(2, curr.surface)) {
                return true;
            }
            if (curr.hasWordBefore(1, "after") && curr.hasWordBefore(2, curr.surface)) {
                return true;
            }
            // The forward 'to' pattern, as in 'door to door', is tried only when the word has no
            // phrases, and the backward one only when the word is not an acronym.
            if (curr.phrases == null) {
                if (curr.hasWordAfter(1, "to") && curr.hasWordAfter(2, curr.surface)) {
                    return true;
                }
            }
            if (!curr.isAcronym) {
                if (curr.hasWordBefore(1, "to") && curr.hasWordBefore(2, curr.surface)) {
                    return true;
                }
            }
            if (curr.prev != null) {
                // After 'any', a word with both noun and verb readings is settled.
                if (curr.getVerbFeature() != null && curr.prev.surface.equalsIgnoreCase("any"))
                    return true;
            }
        }
        // Rules that read the previous word; the null check here guards all of them, so curr.prev
        // is read directly inside, up to the 'front' rule's redundant-looking inner test.
        if (curr.prev != null) {
            // 'am' after a quantifier-capable word is settled.
            if (curr.surface.equalsIgnoreCase("am") 
                    && curr.prev.getQuantifierFeature() != null) {
                return true;
            }
            // 'rest assured' marks isPredicate before settling, so the mark is kept after the
            // return.
            if (curr.surface.equalsIgnoreCase("assured")) {
                if (curr.prev.surface.equalsIgnoreCase("rest")) {
                    curr.flags.isPredicate = true;
                    return true;
                }
            }
            // 'bare' after a word for which findAttribute("lay") succeeds, as in 'laid bare', is
            // settled.
            if (curr.surface.equalsIgnoreCase("bare")) {
                if (curr.prev.findAttribute("lay") != null)
                    return true;
            }
            // 'key dates' is settled outside a to-infinitive.
            if (curr.surface.equalsIgnoreCase("dates") 
                    && curr.prev.surface.equalsIgnoreCase("key")) {
                if (!TagRules.isToInfinitive(curr))
                    return true;
            }
            // 'cycle' or 'cycles' needs rules.isNextWordUsable first; a to-infinitive use falls
            // through.
            if (curr.surface.equalsIgnoreCase("cycle")
                    || curr.surface.equalsIgnoreCase("cycles")) {
                if (rules.isNextWordUsable(curr)) {
                    if (!TagRules.isToInfinitive(curr))
                        return true;
                }
            }
            // 'combined', when isDirectedAt fails and findWordHere finds 'than', loses its "TV"
            // entry and is marked idiomatic without returning, so the remaining rules still see
            // it.
            if (curr.surface.equalsIgnoreCase("combined")
                    && !TagRules.isDirectedAt(curr)) {
                if (curr.findWordHere("than") != null) {
                    LinkedEntry.removeByName(curr, "TV");
                    curr.flags.isIdiomatic = true;
                }
            }
            // 'turned up' is marked idiomatic only when the word already has phrases.
            if (curr.phrases != null) {
                if (curr.surface.equalsIgnoreCase("turned")) {
                    if (curr.next.surface.equalsIgnoreCase("up"))
                        curr.flags.isIdiomatic = true;
                }
            }
            // 'ride' after 'roller_coaster' or 'hitches' is settled.
            if (curr.surface.equalsIgnoreCase("ride")) {
                if (curr.prev.surface.equalsIgnoreCase("roller_coaster") 
                        || curr.prev.surface.equalsIgnoreCase("hitches")) {
                    return true;
                }
            }

            // 'like' after 'just', 'something' or a comma is settled, except 'just like' when
            // isPredicateStart holds, where the empty statement lets the rest of the rules run.
            if (curr.surface.equalsIgnoreCase("like")) {
                if (curr.prev.surface.equalsIgnoreCase("just") 
                        || curr.prev.surface.equalsIgnoreCase("something")
                        || curr.prev.surface.equalsIgnoreCase(",")) {
                    // .... just like a train
                    if (curr.prev.surface.equalsIgnoreCase("just")
                            && TagRules.isPredicateStart(curr))
                        ;
                    else
                        return true;
                }
            }
            // 'this reported' and, below, 'gold enamelled' lose their "TV" entries but continue
            // through the rules.
            if (curr.surface.equalsIgnoreCase("reported") 
                    && curr.prev.surface.equalsIgnoreCase("this"))
                LinkedEntry.removeByName(curr, "TV");
            // 'her return' is settled.
            if (curr.prev.surface.equalsIgnoreCase("her")
                    && curr.surface.equalsIgnoreCase("return"))
                return true;
            if (curr.surface.equalsIgnoreCase("enamelled")
                    && curr.prev.surface.equalsIgnoreCase("gold"))
                LinkedEntry.removeByName(curr, "TV");
            // 'weather front' and 'in front' are settled; other 'front' words keep the maybeNoun
            // mark from the list rule above.
            if (curr.surface.equalsIgnoreCase("front")) {
                if (curr.prev != null && (curr.prev.surface.equalsIgnoreCase("weather")
                        || curr.prev.surface.equalsIgnoreCase("in")))
                    return true;
            }
            // 'inches' or 'points' after a word with a "Q" feature loses its "TV" entry and
            // continues.
            if (curr.surface.equalsIgnoreCase("inches")
                || curr.surface.equalsIgnoreCase("points")) {
                if (Word.findFeature(curr.prev.wordFeatures, "Q") != null)
                    LinkedEntry.removeByName(curr, "TV");
            }
            // Exact lowercase 'film' after an isStart word is settled outside a to-infinitive;
            // inside one, only when the next word is isStart and isPredicateStart fails.
            if (curr.surface.equals("film") && curr.prev.isStart) {
                if (!TagRules.isToInfinitive(curr)) {
                    return true;
                }
                else if (curr.next.isStart) {
                    if (!TagRules.isPredicateStart(curr))
                        return true;
                }
            }
        }

        // 'down the' is settled unless it begins a predicate. This sits outside the previous-word
        // block, so it also covers a sentence-first word.
        if (curr.surface.equalsIgnoreCase("down")
                && curr.next.surface.equalsIgnoreCase("the")
                && !TagRules.isPredicateStart(curr)) {
            return true;
        }
        // 'time' or 'times' after 'any', 'some', 'each', 'many' or a cued word calls
        // rules.tagVerbAndTransitive. These tests are independent, so more than one can call it
        // for the same word.
        if (curr.surface.equalsIgnoreCase("time")
                || curr.surface.equalsIgnoreCase("times")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("any")
                        || curr.prev.surface.equalsIgnoreCase("some")
                        || curr.prev.surface.equalsIgnoreCase("each")) {
                    rules.tagVerbAndTransitive(curr);
                }
                if (curr.prev.flags != null) {
                    if (curr.prev.flags.isCued) {
                        rules.tagVerbAndTransitive(curr);
                    }
                }
                if (curr.prev.surface.equalsIgnoreCase("many")) {
                    rules.tagVerbAndTransitive(curr);
                }
            }
            // Any-case 'time' prefers the noun outside a to-infinitive, whereas only the exact
            // 'Times' is settled here.
            if (curr.surface.equalsIgnoreCase("time")) {
                if (!TagRules.isToInfinitive(curr)) {
                    curr.flags.preferNoun = true;
                }
            }
            if (curr.surface.equals("Times")) {
                if (!TagRules.isToInfinitive(curr)) {
                    return true;
                }
            }
        }
        // Three exact capitalised surfaces are settled unless TagRules.isDirectedAt holds.
        if (curr.surface.equals("Pierce") || curr.surface.equals("Bolt") 
             || curr.surface.equals("Trump")) {
            if (!TagRules.isDirectedAt(curr))
                return true;
        }
        // Exact 'Bail' before 'for' prefers the noun outside a to-infinitive.
        if (curr.surface.equals("Bail")) {
            if (curr.next.surface.equalsIgnoreCase("for"))
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.preferNoun = true;
        }
        // 'wet' sets the "TV" entry's count to 5 when present and removes any "VEN" entry before
        // the to-infinitive test, so both changes apply even when the word is not settled.
        if (curr.surface.equalsIgnoreCase("wet")) {
            LinkedEntry TV = Word.findFeature(curr.wordFeatures,"TV");
            if (TV != null)
                TV.count = 5;
            LinkedEntry.removeByName(curr, "VEN");
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
        }
        // 'fine' is settled before a word with a tune attribute, or outside a to-infinitive before
        // a noun-capable word.
        if (curr.surface.equalsIgnoreCase("fine") || curr.surface.equalsIgnoreCase("fines")) {
            if (curr.surface.equalsIgnoreCase("fine")) {
                if (curr.next.findAttribute("tune") != null)
                    return true;
                if (!TagRules.isToInfinitive(curr) 
                        && curr.next.getNounFeature() != null)
                    return true;
            }
            // 'fines' needs, outside a to-infinitive, a noun-capable next word and a previous word
            // that is absent or is neither isStart nor isRuledOut(18).
            if (curr.surface.equalsIgnoreCase("fines") && !TagRules.isToInfinitive(curr)
                    && curr.next.getNounFeature() != null
                    && (curr.prev == null || !curr.prev.isStart)
                    && (curr.prev == null || !curr.prev.isRuledOut(18))) {
                return true;
            }
        }
        // Exact 'Spring' and any-case 'credit' are settled outside a to-infinitive.
        if (curr.surface.equals("Spring") && !TagRules.isToInfinitive(curr))
                return true;
        if (curr.surface.equalsIgnoreCase("credit") && !TagRules.isToInfinitive(curr))
                return true;
        // 'tax' before a noun-capable word is settled unless isDirectedAt holds.
        if (curr.surface.equalsIgnoreCase("tax") 
             && curr.next != null && curr.next.getNounFeature() != null) {
            if (!TagRules.isDirectedAt(curr))
                return true;
        }

        // 'slave' or 'slaves' is settled outside a to-infinitive unless 'away' follows.
        if (curr.surface.equalsIgnoreCase("slave") 
                || curr.surface.equalsIgnoreCase("slaves")) {
            if (!curr.next.surface.equalsIgnoreCase("away")) {
                if (!TagRules.isToInfinitive(curr))
                     return true;
            }
        }
        // 'mind' or 'minds' is settled outside a to-infinitive. Inside one it is settled only with
        // 'to' directly before and hasWordBeforeDeep finding 'bring' at 2, as in 'bring to mind'.
        if (curr.surface.equalsIgnoreCase("mind") || curr.surface.equalsIgnoreCase("minds")) {
            if (!TagRules.isToInfinitive(curr)) return true;
            else if (curr.hasWordBefore(1, "to")) {
               if (curr.hasWordBeforeDeep(2, "bring",false,true))
                   return true;
            }
        }
        // 'draw' with 'held to' before it and 'by' after it is settled.
        if (curr.surface.equalsIgnoreCase("draw")) {
            if (curr.hasWordBefore(1, "to") && curr.hasWordBefore(2, "held")
                    && curr.next.surface.equalsIgnoreCase("by"))
                return true;
        }
        // terrace(s) and panel(s) are settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("terrace") || curr.surface.equalsIgnoreCase("terraces")
                || curr.surface.equalsIgnoreCase("panel") || curr.surface.equalsIgnoreCase("panels")) {
            if (!TagRules.isToInfinitive(curr)) return true;
        }
        // three of them
        if (curr.next != null) {
            // After a cued previous word, a noun-capable word followed by 'of' and not flagged
            // plural is settled. A word without flags counts as not plural.
            if (curr.next.surface.equalsIgnoreCase("of")) {
                if (curr.prev != null && curr.prev.flags != null && curr.prev.flags.isCued) {
                    if (curr.flags == null || !curr.flags.isPlural) {
                        if (curr.getNounFeature() != null)
                            return true;
                    }
                }
            }
        }
 
        // After 'what', a word with both verb and noun readings is settled, but only when 'what'
        // itself carries flags.
        if (curr.prev != null) {
            if (curr.prev.flags != null) {
                if (curr.prev.surface.equalsIgnoreCase("what")) {
                    if (curr.getVerbFeature() != null && curr.getNounFeature() != null)
                        return true;
                }
            }
        }
        // 'level' after a word with a low or high attribute, and level(s) after an adjective or
        // quantifier, are settled; otherwise any level(s) outside a to-infinitive is. Only a
        // to-infinitive use with none of these neighbours falls through.
        if (curr.surface.equalsIgnoreCase("level") || curr.surface.equalsIgnoreCase("levels")) {
            if (curr.prev != null) {
                if (curr.surface.equalsIgnoreCase("level")) {
                    if (curr.prev.findAttribute("low") != null 
                            || curr.prev.findAttribute("high") != null)
                        return true;
                }
                if (curr.prev.getAdjFeature() != null 
                            || curr.prev.getQuantifierFeature() != null)
                    return true;
            }
            if (!TagRules.isToInfinitive(curr)) return true;
        }
        // 'injured' after a quantifier-capable word is settled.
        if (curr.surface.equalsIgnoreCase("injured") && curr.prev != null 
                && curr.prev.getQuantifierFeature() != null)
            return true;
        // With a next word that is not a comma: anything after 'second' gets maybeNoun; after
        // 'first', outside a to-infinitive and not after "let's", a noun-capable word gets
        // maybeNoun only when the word before 'first' has a quantifier feature. Neither case
        // returns.
        if (curr.next != null && !curr.next.surface.equals(",") && curr.prev != null) {
            if (curr.prev.surface.equalsIgnoreCase("second"))
                curr.flags.maybeNoun = true;
            if (curr.prev.surface.equalsIgnoreCase("first") && !TagRules.isToInfinitive(curr)) {
                if (curr.prev.prev == null || !curr.prev.prev.surface.equalsIgnoreCase("let's")) {
                    if (curr.prev.prev != null && curr.getNounFeature() != null
                        && curr.prev.prev.getQuantifierFeature() != null)
                        curr.flags.maybeNoun = true;
                }
            }
        }
        // Two-word lookbacks, guarded so curr.prev.prev is safe: 'by all accounts' and any word
        // after 'according to' are settled.
        if (curr.prev != null && curr.prev.prev != null) {
            if (curr.surface.equalsIgnoreCase("accounts") 
                   && curr.hasWordBefore(1, "all")
                   && curr.hasWordBefore(2, "by")) {
                   return true;
            }
            if (curr.hasWordBefore(1, "to")
                   && curr.hasWordBefore(2, "according")) {
               return true;
            }
            // After 'are' flagged plural and a determiner without an adjective reading, a word
            // whose noun entry N is a modifier is settled.
            if (curr.prev.prev.flags != null) {
                if (curr.prev.prev.flags.isPlural
                        && curr.prev.prev.surface.equalsIgnoreCase("are")) {
                    if (curr.prev.getDetFeature() != null 
                            && curr.prev.getAdjFeature() == null) {
                        if (N != null && N.isModifier)
                            return true;
                    }

                }
            }

        }
        // 'page' or 'number' before a word with a numeric "Q" feature is settled; otherwise 'page'
        // prefers the noun outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("page")
                || curr.surface.equalsIgnoreCase("number")) {
            LinkedEntry Q = Word.findFeature(curr.next.wordFeatures,"Q");
            if (Q != null && Q.isNumeric)
                return true;
            if (curr.surface.equalsIgnoreCase("page")
                    && !TagRules.isToInfinitive(curr))
                curr.flags.preferNoun = true;
        }
        // Exact 'Force' with a force attribute is settled only when it is an acronym.
        if ((curr.findAttribute("force") != null) && curr.surface.equals("Force")) {
            if (curr.isAcronym)
                return true;
        }

        // 'cloud computing' is settled; otherwise 'cloud' is settled outside a to-infinitive
        // unless the previous noun entry is a modifier.
        if (curr.surface.equalsIgnoreCase("cloud")) {
            if (curr.next.surface.equalsIgnoreCase("computing"))
                return true;
            if (!TagRules.isToInfinitive(curr)
                    && (NP == null || !NP.isModifier))
                return true;
        }
        // For an isStart word after an isStart title noun that is not a modifier, a verb reading
        // outside a to-infinitive is settled when the next word is not isStart or
        // TagRules.isNounHead holds for the previous word. NP being non-null makes curr.prev safe
        // here.
        if (curr.isStart) {
            if (NP != null && curr.prev.isStart) {
                if (NP.isTitle && !NP.isModifier) {
                    if (curr.getVerbFeature() != null) {
                        if (!TagRules.isToInfinitive(curr)) {
                            if (!curr.next.isStart || TagRules.isNounHead(curr.prev))
                                return true;
                        }
                    }
                }
            }
            // Any-case 'Lines' on an isStart word is settled outside a to-infinitive when the next
            // word is not isStart.
            if (curr.surface.equalsIgnoreCase("Lines") && !TagRules.isToInfinitive(curr)) {
                if (!curr.next.isStart)
                    return true;
            }
        }
        // TV is read once here and reused by the fuel, talks, participle and judge rules. The
        // LinkedEntry.removeByName calls elsewhere in this method do not reassign this local.
        LinkedEntry TV = curr.getTransVerbFeature();
        // A participle with a transitive entry right after a determiner is settled when
        // hasWordBeforeDeep finds 'have' at 2, or, when the word two back is also a determiner, at
        // 3.
        if (TV != null && curr.getParticipleFeature() != null && curr.prev != null 
                && curr.prev.prev != null
                && curr.prev.getDetFeature() != null) {
            if (curr.hasWordBeforeDeep(2, "have", false, true))
                return true;
            if (curr.prev.prev.getDetFeature() != null
                    && curr.hasWordBeforeDeep(3, "have", false, true))
                return true;
        }
        // 'question answering' and 'sound asleep' settle their first word.
        if (curr.surface.equalsIgnoreCase("question") 
                && curr.next.surface.equalsIgnoreCase("answering"))
            return true;
        if (curr.surface.equalsIgnoreCase("sound")
                && curr.next.surface.equalsIgnoreCase("asleep"))
            return true;
        // pilot(s) is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("pilot") 
                || curr.surface.equalsIgnoreCase("pilots")) {
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // 'bio fuel(s)' is settled. 'fuel' when isDirectedAt fails and not after a modifier noun
        // has entries blocked: after 'to' only the verb entry, elsewhere both the cached TV and
        // the verb entry, with the verb also locked before punctuation. These paths do not return.
        if (curr.surface.equalsIgnoreCase("fuel")
                || curr.surface.equalsIgnoreCase("fuels")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("bio"))
                    return true;
            }
            if (curr.surface.equalsIgnoreCase("fuel")) {
                if (!TagRules.isDirectedAt(curr)) {
                    if (NP == null || !NP.isModifier) {
                        if (curr.prev != null && 
                                    curr.prev.surface.equalsIgnoreCase("to")) {
                            LinkedEntry V = curr.getVerbFeature();
                            if (V != null)
                                V.blocked = true;
                        }
                        else {
                            if (TV != null) {
                                TV.blocked = true;
                            }
                            LinkedEntry V = curr.getVerbFeature();
                            if (V != null) {
                                V.blocked = true;
                                if (curr.next.isPunctuationToken())
                                    V.locked = true;
                            }
                        }
                    }
                }

            }
        }
        // 'upset' before a quantifier is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("upset") && !TagRules.isToInfinitive(curr)) {
                if (curr.next.getQuantifierFeature() != null)
                    return true;
        }
        // 'made up of' and, below, 'profit(s) up on' and 'profit(s) ahead of' are settled by their
        // first word.
        if ((curr.surface.equalsIgnoreCase("made") && curr.hasWordAfter(1,"up") && curr.hasWordAfter(2,"of")))
                return true;
        if (curr.surface.equalsIgnoreCase("profit") || curr.surface.equalsIgnoreCase("profits")) {
            if (curr.hasWordAfter(1, "up") && curr.hasWordAfter(2, "on"))
                return true;
            if (curr.hasWordAfter(1, "ahead") && curr.hasWordAfter(2, "of"))
                return true;
        }
            // 'round' after a gradable adjective or before 'the world' is settled. When it does
            // not begin a predicate and the next word has neither quantifier nor determiner
            // feature, it is settled unless 'to' precedes; then its verb entry is blocked and the
            // rules go on.
            if (curr.surface.equalsIgnoreCase("round")) {
                if (curr.prev != null) {
                    LinkedEntry ADJ2 = Word.findFeature(curr.prev.wordFeatures,"ADJ");
                    if (ADJ2 != null && ADJ2.isGradable)
                        return true;
                }
                if (curr.hasWordAfter(1, "the") && curr.hasWordAfter(2, "world"))
                    return true;
                if (!TagRules.isPredicateStart(curr)) {
                    if (curr.next.getQuantifierFeature() == null
                            && curr.next.getDetFeature() == null) {
                        if (curr.prev == null || !curr.prev.surface.equalsIgnoreCase("to"))
                            return true;
                        LinkedEntry V = curr.getVerbFeature();
                        if (V != null)
                            V.blocked = true;
                    }
                }
            }
        // 'but trouble' is settled. Outside a to-infinitive 'trouble' prefers the noun and is
        // settled, so only a to-infinitive use reaches the followsTrouble check.
        if (curr.surface.equalsIgnoreCase("trouble")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("but"))
                    return true;
            }
            if (!TagRules.isToInfinitive(curr)) {
                curr.flags.preferNoun = true;
                return true;
            }
            // The next word gets followsTrouble when it has flags and a wh feature and
            // hasWordBeforeDeep finds 'have' within 4.
            if (curr.next.flags != null) {
                if (curr.next.getWhFeature() != null) {
                    if (curr.hasWordBeforeDeep(4,"have", true, true)) {
                        curr.next.flags.followsTrouble = true;
                    }
                }
            }
        }
        // Adjective rules, entered only when ADJ, read earlier, is non-null.
        if (ADJ != null) {
            // 'dry forest(s)', 'dry eyed' and, outside a to-infinitive, 'home and dry' are
            // settled.
            if (curr.surface.equalsIgnoreCase("dry")) {
                if (curr.next.surface.equalsIgnoreCase("forest")
                        || curr.next.surface.equalsIgnoreCase("forests")) {
                    return true;
                }
                if (curr.next.surface.equalsIgnoreCase("eyed")) {
                    return true;
                }
                if (!TagRules.isToInfinitive(curr)) {
                    if (curr.hasWordBefore(1, "and") 
                            && curr.hasWordBefore(2, "home"))
                        return true;
                }
            }
            // 'make it clear': hasWordBeforeDeep finds 'it' at 1 and 'make' at 2.
            if (curr.surface.equalsIgnoreCase("clear")) {
                if (curr.hasWordBeforeDeep(1,"it", true, true)) {
                    if (curr.hasWordBeforeDeep(2,"make", true, true))
                            return true;
                }
            }
            // An adjective after a determiner, with 'more' two back and 'the' three back, is
            // settled when the next word has a time feature and the sentence's last word is a
            // comma.
            if (curr.prev != null && curr.prev.getDetFeature() != null) {
                if (curr.hasWordBefore(2, "more")
                        && curr.hasWordBefore(3, "the")) {
                    if (curr.next.getTimeFeature() != null
                            && sentence.lastWord.surface.equals(",")) {
                        return true;
                    }
                }
            }
            // 'cool on' is settled outside a to-infinitive; any other 'cool' outside one only
            // prefers the noun.
            if (curr.surface.equalsIgnoreCase("cool")) {
              if (curr.next.surface.equalsIgnoreCase("on")) {
                  if (!TagRules.isToInfinitive(curr))
                      return true;
              }
              if (!TagRules.isToInfinitive(curr))
                  curr.flags.preferNoun = true;
            }
            // 'moderate' before a noun, after 'to' that follows an adjective, is settled, as in
            // 'mild to moderate pain'.
            if (curr.surface.equalsIgnoreCase("moderate")) {
                if (curr.prev != null) {
                    if (NP_Off != null) {
                        if (curr.prev.surface.equalsIgnoreCase("to")
                                && curr.prev.prev != null
                                && curr.prev.prev.getAdjFeature() != null)
                            return true;
                    }
                }
            }
        }
        // dream, clock or lower before a noun-capable word prefers the noun outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("dream") 
                || curr.surface.equalsIgnoreCase("clock")
                || curr.surface.equalsIgnoreCase("lower")) {
            if (curr.next.getNounFeature() != null) {
                if (!TagRules.isToInfinitive(curr)) {
                    curr.flags.preferNoun = true;
                }
            }
        }
        // Exact 'Attack' with no previous word, before a quantifier, prefers the noun.
        if (curr.prev == null && curr.surface.equals("Attack")) {
            if (curr.next.getQuantifierFeature() != null) {
                curr.flags.preferNoun = true;
            }
        }
        // 'table' prefers the noun outside a to-infinitive, and also before an exact 'A' even
        // inside one.
        if (curr.surface.equalsIgnoreCase("table")) {
            if (!TagRules.isToInfinitive(curr))
                curr.flags.preferNoun = true;
            if (curr.next.surface.equals("A"))
                curr.flags.preferNoun = true;
        }
        // Five surfaces prefer the noun outside a to-infinitive; 'crash' is marked isEventNoun
        // first, with no to-infinitive test.
        if (curr.surface.equalsIgnoreCase("delay")
                || curr.surface.equalsIgnoreCase("crash")
                || curr.surface.equalsIgnoreCase("fit")
                || curr.surface.equalsIgnoreCase("suspect")
                || curr.surface.equalsIgnoreCase("flash")) {
            if (curr.surface.equalsIgnoreCase("crash")) {
                curr.flags.isEventNoun = true;
            }
            if (!TagRules.isToInfinitive(curr)) {
                curr.flags.preferNoun = true;
            }
        }
        // 'crush' is always marked isFeeling and 'volunteer' always isEventNoun; neither returns.
        if (curr.surface.equalsIgnoreCase("crush")) {
            curr.flags.isFeeling = true;
        }
        if (curr.surface.equalsIgnoreCase("volunteer"))
            curr.flags.isEventNoun = true;

        // Non-isStart 'storm' outside a to-infinitive, before a noun-capable isStart word, is
        // settled unless the previous noun entry is a modifier.
        if (curr.surface.equalsIgnoreCase("storm") && !curr.isStart) {
            if (curr.prev != null
                    && !TagRules.isToInfinitive(curr)
                    && curr.next.isStart
                    && curr.next.getNounFeature() != null) {
                if (NP == null || !NP.isModifier) {
                    return true;
                }
            }
        }
        // 'coast to coast' is settled as either copy, and any-case 'coast' outside a to-infinitive
        // is settled too.
        if (curr.surface.equalsIgnoreCase("coast")) {
            if ((curr.hasWordAfter(1, "to") && curr.hasWordAfter(2, "coast"))) {
                return true;
            }
            if ((curr.hasWordBefore(2, "coast") && curr.hasWordBefore(1, "to"))) {
                return true;
            }
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // Only a to-infinitive 'coast' or any 'coasts' reaches this: a non-isStart word after an
        // isStart word is settled.
        if (curr.surface.equalsIgnoreCase("coast")
                || curr.surface.equalsIgnoreCase("coasts")) {
            if (curr.prev != null && !curr.isStart && curr.prev.isStart) {
                return true;
            }
        }
        // fan(s) is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("fan")
                || curr.surface.equalsIgnoreCase("fans")) {
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
        }
        // 'state' after an isStart word that isRuledOut(15), or on an isStart word itself, is
        // settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("state") 
                && curr.prev != null) {
            if (curr.prev.isStart) {
                if (curr.prev.isRuledOut(15)) {
                    if (!TagRules.isToInfinitive(curr))
                        return true;
                }
            }
            if (curr.isStart) {
                if (!TagRules.isToInfinitive(curr))
                    return true;
            }
        }
        // 'set alight' is settled.
        if (curr.surface.equalsIgnoreCase("alight")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("set"))
                    return true;
            }
        }
        // 'states' after a few fixed names or abbreviations, or after 'member', is settled.
        if (curr.surface.equalsIgnoreCase("states") 
                && curr.prev != null) {
            if (curr.prev.surface.equalsIgnoreCase("Arab")) {
                return true;
            }
            if (curr.prev.surface.equalsIgnoreCase("India")) {
                return true;
            }
            if (curr.prev.surface.equalsIgnoreCase("EU")
                    || curr.prev.surface.equalsIgnoreCase("UN")) {
                return true;
            }
            if (curr.prev.surface.equalsIgnoreCase("member"))
                return true;
        }
        // 'data center(s)' and 'call center(s)' are settled outside a to-infinitive.
        if (curr.prev != null && (curr.surface.equalsIgnoreCase("center") 
                || curr.surface.equalsIgnoreCase("centers"))) {
            if (curr.prev.surface.equalsIgnoreCase("data") 
                    || curr.prev.surface.equalsIgnoreCase("call")) {
                if (!TagRules.isToInfinitive(curr)) return true;
            }
        }
        // 'set fire to' is settled before isEventNoun is set, so that case leaves no flag. Every
        // other 'fire' becomes an event noun and, outside a to-infinitive before a noun-capable
        // word, prefers the noun, with exact 'Fire' also getting maybeNoun.
        if (curr.surface.equalsIgnoreCase("fire")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("set")) {
                    if (curr.next.surface.equalsIgnoreCase("to")) {

                        return true;
                    }
                }
            }
            curr.flags.isEventNoun = true;
            if (!TagRules.isToInfinitive(curr)) {
                if (curr.next.getNounFeature() != null) {
                    curr.flags.preferNoun = true;
                    if (curr.surface.equals("Fire"))
                        curr.flags.maybeNoun = true;
                }
            }

        }
        // 'beaches' is settled unless the previous word isRuledOut(6); 'beach' is settled outside
        // a to-infinitive.
        if (curr.surface.equalsIgnoreCase("beaches")) {
            if (curr.prev == null || !curr.prev.isRuledOut(6))
                return true;
        }
        if (curr.surface.equalsIgnoreCase("beach")) {
            if (!TagRules.isToInfinitive(curr))
                return true;

        }
        // camp(s) after 'labor', 'labour' or 'refugee' is settled. 'camps' is also settled after a
        // word that isRuledOut with 4, 19 or 26, or after a noun-capable word when
        // TagRules.isNounHead fails for this word.
        if (curr.surface.equalsIgnoreCase("camp")
                || curr.surface.equalsIgnoreCase("camps")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("labor")
                        || curr.prev.surface.equalsIgnoreCase("labour")
                        || curr.prev.surface.equalsIgnoreCase("refugee")) {
                    return true;
                }
                if (curr.surface.equalsIgnoreCase("camps")) {
                    if (curr.prev.isRuledOut(4)
                            || curr.prev.isRuledOut(19)
                            || curr.prev.isRuledOut(26)) {
                        return true;
                    }
                    if (curr.prev.getNounFeature() != null
                            && !TagRules.isNounHead(curr)) {
                        return true;
                    }
                }
            }
        }
        // 'campaign' before a noun-capable word when isDirectedAt fails, or before a wh feature
        // that is locative, is settled.
        if (curr.surface.equalsIgnoreCase("campaign")) {
            if (NP_Off != null) {
                if (!TagRules.isDirectedAt(curr))
                    return true;
            }
            LinkedEntry REL = curr.next.getWhFeature();
            if (REL != null && REL.isLocative) {
                return true;
            }
	}
        // champion(s) is settled when isStart, after 'European', or after a word that
        // isRuledOut(17) or isRuledOut(23).
        if (curr.surface.equalsIgnoreCase("champion")
            	|| curr.surface.equalsIgnoreCase("champions")) {
            if (curr.isStart)
                return true;
            if (curr.prev != null) {
            	if (curr.prev.surface.equalsIgnoreCase("European")) {
                    return true;
                }
                if (curr.prev.isRuledOut(17) || curr.prev.isRuledOut(23)) {
                    return true;
	        }
	    }
	}
        // Exact 'Hosts' before an isStart word that isRuledOut(15) is settled.
        if (curr.surface.equals("Hosts")
            	&& curr.next.isStart 
            	&& curr.next.isRuledOut(15)) {
            return true;
	}
	// Lowercase host/hosts before an isStart word is settled outside a to-infinitive, except
	// 'hosts' after an isStart noun-capable word other than 'Co', where flag is cleared.
	if ((curr.surface.equals("host") 
                || curr.surface.equals("hosts"))
                    && curr.next.isStart) {
            if (!TagRules.isToInfinitive(curr)) {
                boolean flag = true;
                if (curr.prev != null) {
                    if (curr.prev.isStart && curr.prev.getNounFeature() != null
                            && curr.surface.equals("hosts")) {
                        if (!curr.prev.surface.equalsIgnoreCase("Co"))
                            flag = false;
                    }
                }
            	if (flag) {
                    return true;
            	}
            }
        }
        // 'hip hop' and, below, 'clay courts' and 'grass courts' are settled.
        if (curr.surface.equalsIgnoreCase("hop") 
                && curr.prev != null
                    && curr.prev.surface.equalsIgnoreCase("hip")) {
            return true;
        }
        if (curr.surface.equalsIgnoreCase("courts") 
                            && curr.prev != null) {
            if (curr.prev.surface.equalsIgnoreCase("clay")
                    || curr.prev.surface.equalsIgnoreCase("grass")) {
                return true;
            }
        }
        // 'first class' is settled; any other 'class' outside a to-infinitive is too.
        if (curr.surface.equalsIgnoreCase("class")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("first")) {
                    return true;
                }
            }
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // site(s) outside a to-infinitive and, below, 'oil spill' outside one are settled.
        if (curr.surface.equalsIgnoreCase("site") 
                || curr.surface.equalsIgnoreCase("sites")) {
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        if (curr.surface.equalsIgnoreCase("spill")
                    && curr.prev != null
                    && curr.prev.surface.equalsIgnoreCase("oil")) {
                if (!TagRules.isToInfinitive(curr)) {
                    return true;
                }
        }
        // 'riddled with' loses its "VEN" and "TV" entries without returning.
        if (curr.surface.equalsIgnoreCase("riddled")
                && curr.next.surface.equalsIgnoreCase("with")) {
            LinkedEntry.removeByName(curr, "VEN");
            LinkedEntry.removeByName(curr, "TV");
        }

        // rock(s) after 'clay', 'space' or 'moon', or before 'singer', is settled. 'rock' before a
        // noun-capable word, outside a to-infinitive and not after a modifier noun, only gets
        // maybeNoun.
        if (curr.surface.equalsIgnoreCase("rock") || curr.surface.equalsIgnoreCase("rocks")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("clay"))
                    return true;
                if (curr.prev.surface.equalsIgnoreCase("space")
                        || curr.prev.surface.equalsIgnoreCase("moon")) {
                    return true;
                }
            }
            if (curr.next.surface.equalsIgnoreCase("singer"))
                return true;
            if (curr.surface.equalsIgnoreCase("rock")) {
                if (!TagRules.isToInfinitive(curr)) {
                    if (curr.next.getNounFeature() != null) {
                        if (NP == null || !NP.isModifier)
                            curr.flags.maybeNoun = true;
                    }
                }
            }
        }
        // 'engineers' before a word for which Word.getVerbLikeFeature returns an entry is settled
        // outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("engineers")) {
                if (Word.getVerbLikeFeature(curr.next) != null) {
                    if (!TagRules.isToInfinitive(curr))
                        return true;
                }
            }
        // Exact 'Riots' before 'as' is settled, and two exact capitalised surfaces below are
        // settled outside a to-infinitive.
        if (curr.surface.equals("Riots")
            && curr.next.surface.equalsIgnoreCase("as")) {
        	return true;
        }
        if (curr.surface.equals("Riot") || curr.surface.equals("Stoke")) {
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // One exact capitalised surface and any-case 'machine' are settled unless isDirectedAt
        // holds, so 'machine' reaches the noun list further down only when isDirectedAt held here.
        if (curr.surface.equals("Twitter")
            || curr.surface.equalsIgnoreCase("machine")) {
            if (!TagRules.isDirectedAt(curr))
                return true;
	}
        // 'disco hit', or 'hit' before movies, comedy or films, loses its "VEN" entry and is
        // settled. Any other 'hit' not followed by 'by' is marked idiomatic and continues.
        if (curr.surface.equalsIgnoreCase("hit")) {
            boolean flag = false;
            if (curr.prev != null && curr.prev.surface.equalsIgnoreCase("disco"))
                flag = true;
            if (curr.next.surface.equalsIgnoreCase("movies")
                    || curr.next.surface.equalsIgnoreCase("comedy")
                    || curr.next.surface.equalsIgnoreCase("films")) {
                flag = true;
            }
            if (flag) {
                LinkedEntry.removeByName(curr,"VEN");
                return true;
            }
            else if (!curr.next.surface.equalsIgnoreCase("by"))
                curr.flags.isIdiomatic = true;
        }
        // 'means' after 'such' or 'whatever', with hasWordBeforeDeep finding 'by' at 2, is
        // settled, as in 'by such means'.
        if (curr.surface.equalsIgnoreCase("means")) {
            if (curr.hasWordBeforeDeep(2,"by", true, true)) {
                if (curr.prev.surface.equalsIgnoreCase("such")
                        || curr.prev.surface.equalsIgnoreCase("whatever"))
                    return true;
            }
        }
        // 'interest' after '%' or before rate(s) is settled; 'interests' is settled outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("interest")) {
        	if (curr.prev != null) {
        		if (curr.prev.surface.equals("%"))
        			return true;
        	}
            if (curr.next.surface.equalsIgnoreCase("rate")
                    || curr.next.surface.equalsIgnoreCase("rates")) {
                return true;
            }

        }
        if (curr.surface.equalsIgnoreCase("interests") && !TagRules.isToInfinitive(curr))
                return true;
        // 'rate cut' settles 'rate' outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("rate")
                    && curr.next.surface.equalsIgnoreCase("cut")) {
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
        }
        // police(s) before a word with a say attribute, or outside a to-infinitive, is settled.
        // Inside one it is settled after 'to' only when TagRules.isPostModifier fails.
        if (curr.surface.equalsIgnoreCase("police") 
                    || curr.surface.equalsIgnoreCase("polices")) {
        	if (curr.next.findAttribute("say") != null)
        		return true;
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("to")) {
                    if (!TagRules.isPostModifier(curr))
                        return true;
                }
            }
        }
        // wrong, lord and retail follow the same two-step pattern as the police rule: settled
        // outside a to-infinitive, or after 'to' when isPostModifier fails.
        if (curr.surface.equalsIgnoreCase("wrong") ||
                curr.surface.equalsIgnoreCase("lord") ||
                 curr.surface.equalsIgnoreCase("retail")) {
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("to") &&
                        !TagRules.isPostModifier(curr)) {
                    return true;
                }
            }
        }

        // sub(s) is settled unless 'for' follows; tip(s) below is settled before 'for' outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("sub") 
                    || curr.surface.equalsIgnoreCase("subs")) {
            if (!curr.next.surface.equalsIgnoreCase("for"))
                return true;
        }
        if (curr.surface.equalsIgnoreCase("tip")
            || curr.surface.equalsIgnoreCase("tips")) {
            if (curr.next.surface.equalsIgnoreCase("for")) {
                if (!TagRules.isToInfinitive(curr))
                    return true;
            }
	    }
        // scheme(s) with a previous word that is not isRuledOut(18) is settled outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("scheme") || 
                curr.surface.equalsIgnoreCase("schemes")) {
            if (curr.prev != null && !curr.prev.isRuledOut(18)) {
                if (!TagRules.isToInfinitive(curr))
                    return true;
            }
	    }
        // phone(s) before call(s), mast(s) or 'giant', or after 'mobile' or 'camera', is settled.
        if (curr.surface.equalsIgnoreCase("phone")
            || curr.surface.equalsIgnoreCase("phones")) {
            if (curr.next.surface.equalsIgnoreCase("call") 
                    || curr.next.surface.equalsIgnoreCase("calls")
                    || curr.next.surface.equalsIgnoreCase("mast")
                    || curr.next.surface.equalsIgnoreCase("masts")
                    || curr.next.surface.equalsIgnoreCase("giant")) {
                        return true;
            }
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("mobile")
                        || curr.prev.surface.equalsIgnoreCase("camera"))
                    return true;
            }
            // Outside a to-infinitive, 'phone for' and 'phone home' are left open by the empty
            // statement. Any other next word settles the word only when it is neither isStart nor
            // isRuledOut(18).
            if (!TagRules.isToInfinitive(curr)) {
                if (curr.next.surface.equalsIgnoreCase("for")
                        || curr.next.surface.equalsIgnoreCase("home"))
                    ;
                else if (!curr.next.isStart && !curr.next.isRuledOut(18))
                    return true;
            }
	    }
        // quiz show
        if (curr.surface.equalsIgnoreCase("quiz")) {
            if (curr.next.surface.equalsIgnoreCase("show"))
                return true;
        }
        // crowd(s) before a noun-capable word, outside a to-infinitive, is settled, except 'crowd'
        // after a modifier noun.
        if (curr.surface.equalsIgnoreCase("crowd") 
                    || curr.surface.equalsIgnoreCase("crowds")) {
            if (curr.next.getNounFeature() != null) {
                if (!TagRules.isToInfinitive(curr)) {
                    if (NP == null || !NP.isModifier || !curr.surface.equalsIgnoreCase("crowd"))
                        return true;
                }
            }
        }
        // Outside a to-infinitive, 'dogs' before an isStart word falls through, while every other
        // dog(s) is settled.
        if (curr.surface.equalsIgnoreCase("dog")
                || curr.surface.equalsIgnoreCase("dogs")) {
            if (!TagRules.isToInfinitive(curr)) {
                if (curr.surface.equalsIgnoreCase("dogs") && curr.next.isStart)
                    ;
                else
                return true;
            }
	    }
        // 'climate talks' is settled when the cached TV entry exists. NP being non-null guarantees
        // curr.prev here.
        if (curr.surface.equalsIgnoreCase("talks") && NP != null && !TagRules.isToInfinitive(curr)) {
            if (TV != null && curr.prev.surface.equalsIgnoreCase("climate"))
                return true;
        }
        // 'darts' before a noun-capable word is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("darts")
                    && curr.next.getNounFeature() != null) {
            if (!TagRules.isToInfinitive(curr))
            return true;
	}
        // 'exports' before a word with both noun and verb readings is settled outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("exports")
            && curr.next.getNounFeature() != null) {
            if (curr.next.getVerbFeature() != null) {
            if (!TagRules.isToInfinitive(curr))
               return true;
            }
        }
        // Any-case 'Ventures' before a noun-capable isStart word is settled outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("Ventures")) {
            if (curr.next.isStart) {
                if (curr.next.getNounFeature() != null) {
                    if (!TagRules.isToInfinitive(curr))
                       return true;
                }
            }
        }

        // A fixed list of nouns, tested only when the word has a noun feature, is settled outside
        // a to-infinitive. Word.matchesWordOrPlural stands in for explicit singular and plural
        // tests on four entries.
        if (curr.getNounFeature() != null) {
            if (Word.matchesWordOrPlural(curr,"partner")
                || curr.surface.equalsIgnoreCase("crane")
               || curr.surface.equalsIgnoreCase("stomach")
               || curr.surface.equalsIgnoreCase("segment")
               || curr.surface.equalsIgnoreCase("graduate")
               || curr.surface.equalsIgnoreCase("models")
               || curr.surface.equalsIgnoreCase("model")
               || curr.surface.equalsIgnoreCase("bar")
               || curr.surface.equalsIgnoreCase("egg")
               || curr.surface.equalsIgnoreCase("fox")
               || curr.surface.equalsIgnoreCase("foxes")
               || curr.surface.equalsIgnoreCase("rat")
               || curr.surface.equalsIgnoreCase("rats")
               || curr.surface.equalsIgnoreCase("doctor")
               || curr.surface.equalsIgnoreCase("doctors")
               || curr.surface.equalsIgnoreCase("group")
               || curr.surface.equalsIgnoreCase("groups")
               || curr.surface.equalsIgnoreCase("wheel")
               || curr.surface.equalsIgnoreCase("wheels")
               || curr.surface.equalsIgnoreCase("dam")
               || curr.surface.equalsIgnoreCase("dams")
               || curr.surface.equalsIgnoreCase("club")
               || curr.surface.equalsIgnoreCase("clubs")
               || curr.surface.equalsIgnoreCase("garden")
               || curr.surface.equalsIgnoreCase("gardens")
               || curr.surface.equalsIgnoreCase("market")
               || curr.surface.equalsIgnoreCase("markets")
               || curr.surface.equalsIgnoreCase("monkeys")
               || curr.surface.equalsIgnoreCase("list")
               || curr.surface.equalsIgnoreCase("blues")
               || curr.surface.equalsIgnoreCase("pet")
               || curr.surface.equalsIgnoreCase("tape")
               || curr.surface.equalsIgnoreCase("machine")
               || curr.surface.equalsIgnoreCase("machines")
               || curr.surface.equalsIgnoreCase("rubber")
               || curr.surface.equalsIgnoreCase("foot")
               || curr.surface.equalsIgnoreCase("ghost")
               || curr.surface.equalsIgnoreCase("ghosts")
               || curr.surface.equalsIgnoreCase("mob")
               || curr.surface.equalsIgnoreCase("mortgage")
               || curr.surface.equalsIgnoreCase("Lance")
               || curr.surface.equalsIgnoreCase("shoe")
               || curr.surface.equalsIgnoreCase("couple")
               || curr.surface.equalsIgnoreCase("services")
               || curr.surface.equalsIgnoreCase("cave")
               || curr.surface.equalsIgnoreCase("grace") 
               || curr.surface.equalsIgnoreCase("condition") 
               || curr.surface.equalsIgnoreCase("conditions") 
               || curr.surface.equalsIgnoreCase("sands") 
               || curr.surface.equalsIgnoreCase("program") 
               || curr.surface.equalsIgnoreCase("programs") 
               || curr.surface.equalsIgnoreCase("photographs") 
               || curr.surface.equalsIgnoreCase("elbow") 
               || Word.matchesWordOrPlural(curr,"sky") 
               || curr.surface.equalsIgnoreCase("port") 
               || curr.surface.equalsIgnoreCase("patent") 
               || curr.surface.equalsIgnoreCase("roof") 
               || curr.surface.equalsIgnoreCase("ferry") 
               || curr.surface.equalsIgnoreCase("word") 
               || curr.surface.equalsIgnoreCase("words") 
               || Word.matchesWordOrPlural(curr,"rape")
               || Word.matchesWordOrPlural(curr,"crop")
                    || curr.surface.equalsIgnoreCase("wine")) 

            {
		if (!TagRules.isToInfinitive(curr))
		    return true;
            }
        }
        // spy(s) outside a to-infinitive is settled unless 'on' follows, so only 'spy on' or a
        // to-infinitive use reaches the later spy rule.
        if (curr.surface.equalsIgnoreCase("spy") 
            || curr.surface.equalsIgnoreCase("spies")) {
		if (!TagRules.isToInfinitive(curr)) 
		    if (!curr.next.surface.equalsIgnoreCase("on"))
			return true;
	}
	// Non-isStart band(s) before an isStart word is settled outside a to-infinitive.
	if (!curr.isStart && (curr.surface.equalsIgnoreCase("band") || curr.surface.equalsIgnoreCase("bands"))) {
                if (!TagRules.isToInfinitive(curr) && curr.next.isStart)
			return true;
	}

	// 'cons' is settled outside a to-infinitive; station, treasure and tense below are settled
	// when isDirectedAt fails.
	if (curr.surface.equalsIgnoreCase("cons")) 
                if (!TagRules.isToInfinitive(curr))
			return true;
	
	if (curr.surface.equalsIgnoreCase("station")
                || curr.surface.equalsIgnoreCase("treasure")
                || curr.surface.equalsIgnoreCase("tense")) 
		if (!TagRules.isDirectedAt(curr))
			return true;

        // right(s) outside a to-infinitive is settled, except between a noun-capable previous word
        // and a next word with a noun, adjective or participle feature, where flag keeps it open.
        if (curr.surface.equalsIgnoreCase("right")
                || curr.surface.equalsIgnoreCase("rights")) {
                if (!TagRules.isToInfinitive(curr)) {
                    boolean flag = false;
                    if (curr.prev != null && curr.prev.getNounFeature() != null) {
                        if (curr.next.getNounFeature() != null || curr.next.getAdjFeature() != null
                             || curr.next.getParticipleFeature() != null)
                            flag = true;
                    }
                    if (!flag) return true;
                }
	}
        // row(s) is settled outside a to-infinitive unless a quantifier follows.
        if (curr.surface.equalsIgnoreCase("row") 
                || curr.surface.equalsIgnoreCase("rows")) {
                if (!TagRules.isToInfinitive(curr) && curr.next.getQuantifierFeature() == null)
			return true;
	}
	// 'brain' is settled when isDirectedAt fails.
	if (curr.surface.equalsIgnoreCase("brain") && !TagRules.isDirectedAt(curr))
			return true;
	// A fixed list of adjectives is settled outside a to-infinitive.
	if (curr.surface.equalsIgnoreCase("blunt") ||
                curr.surface.equalsIgnoreCase("idle")
                 || curr.surface.equalsIgnoreCase("steady")
                  || curr.surface.equalsIgnoreCase("second")
                   || curr.surface.equalsIgnoreCase("narrow")
                   || curr.surface.equalsIgnoreCase("intimate")
                   || curr.surface.equalsIgnoreCase("sick")) {
                if (!TagRules.isToInfinitive(curr)) {
                    return true;
                }
            }

	// 'race' is settled outside a to-infinitive unless the previous noun entry is a modifier.
	if (curr.surface.equalsIgnoreCase("race")) {
                if (!TagRules.isToInfinitive(curr) && (NP == null || !NP.isModifier)) {
			return true;
		}
	}
        // 'price rises' and 'price growth' are settled. After a cued word, or after a noun- or
        // adjective-capable word, price(s) is settled, with 'prices' in the second case also
        // needing to be outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("price")
                || curr.surface.equalsIgnoreCase("prices")) {
                if (curr.surface.equalsIgnoreCase("price")) {
                    if (curr.next.surface.equalsIgnoreCase("rises") 
                        || curr.next.surface.equalsIgnoreCase("growth")) {
                            return true;
                    }
                }
                if (curr.prev != null) {
                    if (curr.prev.flags != null) {
                        if (curr.prev.flags.isCued) {
                            return true;
                        }
                    }
                    if (curr.prev.getNounFeature() != null
                            || curr.prev.getAdjFeature() != null) {
                        if  (!curr.surface.equalsIgnoreCase("prices") ||
                            !TagRules.isToInfinitive(curr))
                            return true;
                    }
                }
	}
        // 'net metering' is settled.
        if (curr.surface.equalsIgnoreCase("net") && curr.next.surface.equalsIgnoreCase("metering"))
            return true;
	// For isStart words, three fixed surfaces are settled outside a to-infinitive, and 'Stone' is
	// also settled before 'another' inside one.
	if (curr.isStart) {
            if (curr.surface.equalsIgnoreCase("Excel"))
                if (!TagRules.isToInfinitive(curr))
                    return true;
            if (curr.surface.equalsIgnoreCase("Stone")) {
                if (!TagRules.isToInfinitive(curr))
                    return true;
                if (curr.next.surface.equalsIgnoreCase("another"))
                    return true;
            }
            if (curr.surface.equalsIgnoreCase("Eye"))
                if (!TagRules.isToInfinitive(curr))
                    return true;
        }
        
	// 'land' before a noun-capable word without a determiner feature is settled outside a
	// to-infinitive.
	if (curr.surface.equalsIgnoreCase("land") && curr.next.getNounFeature() != null) {
                if (!TagRules.isToInfinitive(curr) && curr.next.getDetFeature() == null)
			return true;

	}
	// shop(s) before a noun-capable word when isDirectedAt fails is settled; 'shops' is also
	// settled outside a to-infinitive.
	if (curr.surface.equalsIgnoreCase("shop")
                || curr.surface.equalsIgnoreCase("shops")) {
                if (curr.next.getNounFeature() != null) {
                    if (!TagRules.isDirectedAt(curr))
                        return true;
                }
                if (curr.surface.equalsIgnoreCase("shops")) {
                    if (!TagRules.isToInfinitive(curr))
                        return true;
                }
            }

	// project(s) outside a to-infinitive, before a word without an adjective feature, is settled,
	// except 'project' after a modifier noun, which needs an isStart previous word. NP being
	// non-null there makes curr.prev safe.
	if (curr.surface.equalsIgnoreCase("project") || curr.surface.equalsIgnoreCase("projects")) {
                if (!TagRules.isToInfinitive(curr) && curr.next.getAdjFeature() == null) {
                    if (NP == null || !NP.isModifier || !curr.surface.equalsIgnoreCase("project"))
			return true;
                    else if (curr.prev.isStart)
                        return true;
                }
	}
        // toll(s) is settled outside a to-infinitive only when findWordUntil, started from
        // rules.tagger.firstToken with a null bound, finds neither 'bell' nor 'bells'.
        if (Word.matchesWordOrPlural(curr, "toll")) {
                if (!TagRules.isToInfinitive(curr) 
                            && rules.tagger.firstToken.findWordUntil("bell",null) == null
                                && rules.tagger.firstToken.findWordUntil("bells",null) == null)
			return true;
	}
	// farm(s) is settled outside a to-infinitive.
	if (curr.surface.equalsIgnoreCase("farm") 
                || curr.surface.equalsIgnoreCase("farms")) {
                if (!TagRules.isToInfinitive(curr))
			return true;
	}
	// An isStart change(s) in a short sentence before a quantifier, 'climate change', and 'changes
	// to' after 'over' or 'against' are settled.
	if (curr.surface.equalsIgnoreCase("change")
                || curr.surface.equalsIgnoreCase("changes")) {
                if (curr.isStart) {
                    if (sentence.isShortSentence() 
                            && curr.next.getQuantifierFeature() != null) {
                        return true;
                    }
                }
                if (curr.surface.equalsIgnoreCase("change") 
                            && curr.prev != null && curr.prev.surface.equalsIgnoreCase("climate"))
                    return true;
                if (curr.surface.equalsIgnoreCase("changes") 
                    && curr.prev != null 
                        && curr.next.surface.equalsIgnoreCase("to")
                            && (curr.prev.surface.equalsIgnoreCase("over")
                                || curr.prev.surface.equalsIgnoreCase("against")))
                    return true;
	}
        // channel(s) is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("channel") 
                || curr.surface.equalsIgnoreCase("channels")) {
                if (!TagRules.isToInfinitive(curr))
			return true;
	}
        // Any-case 'Fast' always gets maybeNoun, then is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("Fast")) {
            curr.flags.maybeNoun = true;
            if (!TagRules.isToInfinitive(curr))
			return true;
        }
        // Exact 'Bear' before a noun-capable word gets maybeNoun outside a to-infinitive.
        if (curr.surface.equals("Bear")) {
            if (!TagRules.isToInfinitive(curr)) {
                if (curr.next.getNounFeature() != null)
                    curr.flags.maybeNoun = true;
            }
        }
        // father(s) always prefers the noun, even in a to-infinitive, and is settled outside one;
        // mother(s) below is settled outside one.
        if (curr.surface.equalsIgnoreCase("father") 
                || curr.surface.equalsIgnoreCase("fathers")) {
            curr.flags.preferNoun = true;
            if (!TagRules.isToInfinitive(curr))
			return true;
        }
	if (curr.surface.equalsIgnoreCase("mother") 
                || curr.surface.equalsIgnoreCase("mothers")) {
                if (!TagRules.isToInfinitive(curr))
			return true;
            }
        // 'spy' reaches here only as 'spy on' or in a to-infinitive, so in practice only 'spy on'
        // outside a to-infinitive gets preferNoun; 'love' gets it whenever it is outside one.
        if (curr.surface.equalsIgnoreCase("spy") || curr.surface.equalsIgnoreCase("love")) {
            if (!TagRules.isToInfinitive(curr))
                curr.flags.preferNoun = true;
        }
        // 'fields' after a word that isRuledOut(27) is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("fields") 
                && curr.prev != null 
                    && curr.prev.isRuledOut(27)) {
		if (!TagRules.isToInfinitive(curr)) {
			return true;
		}
	}

        // 'rule' with 'under' two back and an isStart word directly before is settled, as in
        // 'under X rule'.
        if (curr.surface.equalsIgnoreCase("rule")) {
            if (curr.hasWordBefore(2,"under") && curr.prev.isStart)
                return true;
        }
        // 'ruled out of' loses its "TV" entry and continues, so it can still be settled by the
        // short-sentence test below.
        if (curr.surface.equalsIgnoreCase("ruled")) {
            if (curr.hasWordAfter(1, "out") && curr.hasWordAfter(2,"of")) {
                LinkedEntry.removeByName(curr,"TV");
            }
        }
        // 'lights out' is settled.
        if (curr.surface.equalsIgnoreCase("lights")) {
            if (curr.hasWordAfter(1, "out"))
                return true;
        }
        // 'ruled' or 'spat' outside a to-infinitive is settled only when the sentence's last word
        // is terminal, is followed by a sentinel and has index below 8; a last word at index 7
        // passes and one at 8 fails.
        if (curr.surface.equalsIgnoreCase("ruled") || curr.surface.equalsIgnoreCase("spat")) {
            if (!TagRules.isToInfinitive(curr)) {
                if (sentence.lastWord != null && sentence.lastWord.isTerminal) {
                    if (sentence.lastWord.next.isSentinel) {
                        if (sentence.lastWord.index < 8) {
                            return true;
                        }
                    }
		}
            }
	}
	// Exact 'Rule' or 'Rules' is settled outside a to-infinitive.
	if (curr.surface.equals("Rule") || curr.surface.equals("Rules")) {
		if (!TagRules.isToInfinitive(curr)) {
			return true;
		}
	}
	// poll(s) after an isStart word that isRuledOut(15) is settled; 'poll' is also settled before
	// a noun-capable word when isDirectedAt fails.
	if (curr.surface.equalsIgnoreCase("poll") 
                || curr.surface.equalsIgnoreCase("polls")) {
            if (curr.prev != null) { 
                if (curr.prev.isStart) {
                    if (curr.prev.isRuledOut(15))
                        return true;
                }
            }

            if (curr.surface.equalsIgnoreCase("poll")) {
                if (curr.next.getNounFeature() != null) {
                    if (!TagRules.isDirectedAt(curr))
                        return true;
                }
            }
        }

	// 'sides' is settled unless 'with' or 'against' follows.
	if (curr.surface.equalsIgnoreCase("sides") && !curr.next.surface.equalsIgnoreCase("with")) {
             if (!curr.next.surface.equalsIgnoreCase("against")) {
			return true;
            }
	}
	// speed(s) is settled when hasWordBeforeDeep finds 'at' within 4; with no phrases, outside a
	// to-infinitive and before a word with neither noun nor adjective reading; or as 'speed
	// skating'.
	if (curr.surface.equalsIgnoreCase("speed")
                            || curr.surface.equalsIgnoreCase("speeds")) {
		 if (curr.hasWordBeforeDeep(4, "at", true, true))
		      return true;
		 if (curr.phrases == null && !TagRules.isToInfinitive(curr) && curr.next.getNounFeature() == null
                                && curr.next.getAdjFeature() == null)
			return true;
                 if (curr.surface.equalsIgnoreCase("speed") && curr.next.surface.equalsIgnoreCase("skating"))
                     return true;

	}
	// 'than expected' loses its "TV" entry.
	if (curr.surface.equalsIgnoreCase("expected") 
                && curr.hasWordBeforeDeep(1, "than", true, true))
			LinkedEntry.removeByName(curr, "TV");

	// vperf is the participle feature; with the cached TV it drives the remaining participle
	// rules. Several of them flip vperf.isPassive, so the order of the blocks below matters: each
	// later block sees the value left by an earlier one.
	LinkedEntry vperf = curr.getParticipleFeature();
	if (vperf != null && TV != null) {
			// Settled only outside a to-infinitive and only with 'to' plus 'have' or 'be' after
			// it.
			if (curr.surface.equalsIgnoreCase("believed")) {
				// he is believed to have been beheaded
				if (curr.hasWordAfter(1,"to") && (curr.hasWordAfter(2, "have") ||
                                    curr.hasWordAfter(2, "be"))) {
                                                if (!TagRules.isToInfinitive(curr))
				return true;
				}
			}
                        // 'concerned' before a quantifier that is not 'with' loses its "VEN"
                        // entry.
                        if (curr.surface.equalsIgnoreCase("concerned") 
                                    && curr.next.getQuantifierFeature() != null
                                        && !curr.next.surface.equalsIgnoreCase("with"))
                            LinkedEntry.removeByName(curr, "VEN");
                        // 'animated' outside a to-infinitive has its cached TV entry blocked.
                        if (curr.surface.equalsIgnoreCase("animated")) {
                            if (!TagRules.isToInfinitive(curr)) {
                                TV.blocked = true;
                            }
                        }

	}
        // 'rid' after a word with a get attribute loses its "VEN" entry.
        if (curr.surface.equalsIgnoreCase("rid") && curr.prev != null) {
            if (curr.prev.findAttribute("get") != null)
               LinkedEntry.removeByName(curr, "VEN"); 
        }
        // An active participle with no adjective reading, not linked, right after an isStart
        // noun-capable word that also has a verb-like feature, is marked isPredicate unless
        // TagRules.isVerbDirected holds.
        if (vperf != null && curr.prev != null) {
            if (!vperf.isPassive && curr.getAdjFeature() == null) {
                if (curr.prev.isStart && !curr.isLinked && curr.prev.getNounFeature() != null) {
			if (Word.getVerbLikeFeature(curr.prev) != null
                                     && !TagRules.isVerbDirected(curr)) {
                                    curr.flags.isPredicate = true;
			}

		}
            }
	}
	// An active participle for which isVerbDirected holds becomes passive before a word with a
	// number-spec feature, unless 'all' or 'that' precedes. Running before the next block means
	// such a word then also gets the passive checks.
	if (vperf != null && !vperf.isPassive && TagRules.isVerbDirected(curr)) {
                if (curr.prev == null || !curr.prev.surface.equalsIgnoreCase("all"))
                    if (curr.prev == null || !curr.prev.surface.equalsIgnoreCase("that")) {
			if (curr.next != null && curr.next.getNumberSpecFeature() != null) {
				vperf.isPassive = true;
			}
                    }
        }
        // Passive participles: an acronym before a noun, or a word before a temporal phrase, is
        // marked isPredicate.
        if (vperf != null && vperf.isPassive) {
            if (curr.isAcronym && curr.next.getNounFeature() != null)
                curr.flags.isPredicate = true;
            if (TagRules.isTemporalPhrase(curr.next))
                curr.flags.isPredicate = true;
            // 'announced on' or 'announced in' before a date or time noun is made active again.
            if (curr.surface.equalsIgnoreCase("announced")) {
                if (curr.next != null && (curr.next.surface.equalsIgnoreCase("on")
                        || curr.next.surface.equalsIgnoreCase("in"))) {
                LinkedEntry NP2 = curr.next.next.getNounFeature();
                    if (NP2 != null && NP2.isDate) { 
                        vperf.isPassive = false;
                    }
                    if (NP2 != null && NP2.isTime) {
                        vperf.isPassive = false;
                    }
                }
            }

            // 'set of' is made active.
            if (curr.surface.equalsIgnoreCase("set")) {
                if (curr.next.surface.equalsIgnoreCase("of")) {
                    vperf.isPassive = false;
                }
            }
            // 'not be confused' and 'not to be confused' are made active.
            if (curr.surface.equalsIgnoreCase("confused")) {
                if (curr.hasWordBefore(1, "be")) {
                    if (curr.hasWordBefore(2, "not")) 
                        vperf.isPassive = false;
                }
                if (curr.hasWordBefore(1, "be")) {
                    if (curr.hasWordBefore(2, "to")) 
                    if (curr.hasWordBefore(3, "not"))
                        vperf.isPassive = false;
                }

             }
             // A passive participle with 'to' two back, a verb-capable previous word and a
             // noun-capable next word loses its "TV" entry.
             if (curr.hasWordBefore(2,"to") && curr.prev.getVerbFeature() != null
                    && curr.next.getNounFeature() != null) {
                    LinkedEntry.removeByName(curr, "TV");
             }
        }

        if (vperf != null 
                 && !vperf.isPassive 
                 && curr.prev != null 
                 && curr.prev.surface.equals(",") 
                 && curr.getAdjFeature() == null
                 && curr.surface.equalsIgnoreCase("feared") 
                 && curr.next.surface.equalsIgnoreCase("dead")) {
	}
        
	// 'attended' with a participle feature is marked isPredicate when isVerbDirected fails.
	if (vperf != null 
                && curr.surface.equalsIgnoreCase("attended") 
                  && !TagRules.isVerbDirected(curr)) {
            curr.flags.isPredicate = true;
	}	
	// 'thought' after 'than', or two after it across a determiner, loses its "TV" entry and is
	// made passive.
	if (curr.surface.equalsIgnoreCase("thought")) {
            // thought to be more accurate
            if (curr.hasWordBeforeDeep(1, "than",true,true)
                 || (curr.hasWordBeforeDeep(2, "than",true,true) && curr.prev.getDetFeature() != null)) {
                LinkedEntry.removeByName(curr, "TV");
		vperf.isPassive = true;
            }
            // 'thought to' before a verb-capable word is made passive unless hasWordBeforeDeep
            // finds 'be' within 3.
            if (curr.next.surface.equalsIgnoreCase("to")) {
                if (curr.next.next.getVerbFeature() != null) {
                    if (!curr.hasWordBeforeDeep(3, "be",true,true)) {
                        vperf.isPassive = true;
                    }
                }
            }

	}

	// 'work' after 'back to' or 'return to', after 'of', or in 'on the way to work' is settled.
	if (curr.prev != null && curr.surface.equalsIgnoreCase("work")) {
		if (curr.prev.surface.equalsIgnoreCase("to")) {
			if (curr.prev.prev != null) {
				if (curr.prev.prev.surface.equalsIgnoreCase("back") ||
				     curr.prev.prev.surface.equalsIgnoreCase("return")) {
						return true;
				}
			}
		}
                if (curr.prev.surface.equalsIgnoreCase("of"))
                    return true;

		// Offsets count back from 'work': 'to' at 1, 'way' at 2, 'the' at 3 and 'on' at 4, so 'on
		// the way to work' matches.
		if (curr.hasWordBefore(1,"to")) {
			if (curr.hasWordBefore(2, "way")) {
				if (curr.hasWordBefore(4, "on"))
					return true;
			}
		}
		// After a word with a "T" feature, 'work' is settled when that word is 'a' or 'the' or its
		// entry isDefinite.
		LinkedEntry T = Word.findFeature(curr.prev.wordFeatures,"T");
		if (T != null) {
			if (curr.prev.surface.equalsIgnoreCase("a") ||
                                    curr.prev.surface.equalsIgnoreCase("the"))
				return true;
			if (T.isDefinite)
				return true;
			
		}
	}
	// 'into effect', 'tributes paid' and 'as mentioned' are settled.
	if (curr.prev != null) {
            if (curr.surface.equalsIgnoreCase("effect")) {
                if (curr.prev.surface.equalsIgnoreCase("into")) {
                    return true;
                }
            }
            if (curr.surface.equalsIgnoreCase("paid")) {
		if (curr.prev.surface.equalsIgnoreCase("tributes"))
                    return true;
            }
		
            if (curr.surface.equalsIgnoreCase("mentioned")) {
                if (curr.prev.surface.equalsIgnoreCase("as"))
                    return true;
            }

            // A noun in 'as ADJ as NOUN', as in 'as good as gold', is settled: 'as' at 1 and 3 and
            // an adjective at 2.
            if (curr.getNounFeature() != null) {
                if (curr.prev.surface.equalsIgnoreCase("as")) {
                    if (curr.hasWordBefore(3,"as")) {
                        if (curr.prev.prev.getAdjFeature() != null)
                            return true;
                    }
                }
            }
            
	}
        // 'call' is settled when isCallPhrase accepts it.
        if (curr.surface.equalsIgnoreCase("call")) {
            if (isCallPhrase(curr))
                    return true;
        }
        // For words with a score attribute, 'scores injured' or 'scores wounded' and an isStart
        // 'Scores' are settled.
        if ((curr.findAttribute("score") != null)) {
            if (curr.surface.equalsIgnoreCase("scores")) {
                if (curr.next.surface.equalsIgnoreCase("injured") || curr.next.surface.equalsIgnoreCase("wounded"))
                    return true;
            }
            if (curr.isStart && curr.surface.equalsIgnoreCase("Scores"))
                return true;
        }
        // 'abusing' is always marked isPredicate.
        if (curr.surface.equalsIgnoreCase("abusing")) {
            curr.flags.isPredicate = true;
        }
        // 'mobile roaming' and 'speeding fine' are passed to rules.tagGerund; neither returns.
        if (curr.surface.equalsIgnoreCase("roaming")) {
            if (curr.prev != null) {
                if (curr.prev.surface.equalsIgnoreCase("mobile"))
                    rules.tagGerund(curr);
            }
        }
        if (curr.surface.equalsIgnoreCase("speeding")) {
            if (curr.next.surface.equalsIgnoreCase("fine")) {
                rules.tagGerund(curr);
            }
        }
        // 'laid to rest' is settled.
        if (curr.surface.equalsIgnoreCase("laid")) {
            if (curr.hasWordAfter(1,"to") && curr.hasWordAfter(2, "rest"))
                return true;
        }
        // 'service' before provider(s) or sector(s) is settled.
        if (curr.surface.equalsIgnoreCase("service")) {
            if (curr.next.surface.equalsIgnoreCase("provider") 
                || curr.next.surface.equalsIgnoreCase("providers")
                || curr.next.surface.equalsIgnoreCase("sector")
                || curr.next.surface.equalsIgnoreCase("sectors"))
                return true;
        }
        // 'security service(s)', 'security lapses', 'memory lapses' and anchor(s) after 'news' or
        // 'TV' are settled.
        if (curr.prev != null) {
            if (curr.surface.equalsIgnoreCase("service") 
                            || curr.surface.equalsIgnoreCase("services")) {
                if (curr.prev.surface.equalsIgnoreCase("security")) {
                    return true;
                }
                }
		if (curr.surface.equalsIgnoreCase("lapses")) {
                    if (curr.prev.surface.equalsIgnoreCase("security") 
                            || curr.prev.surface.equalsIgnoreCase("memory"))
			return true;
		}
                if (curr.surface.equalsIgnoreCase("anchor") || curr.surface.equalsIgnoreCase("anchors")) {
                    if (curr.prev.surface.equalsIgnoreCase("news") 
                            || curr.prev.surface.equalsIgnoreCase("TV"))
			return true;
		}
        }
        // bond(s) is settled outside a to-infinitive except before 'with', as 'bond' after a
        // modifier noun, or before a modifier noun; those three cases are left open by the empty
        // statements.
        if (curr.surface.equalsIgnoreCase("bond") || curr.surface.equalsIgnoreCase("bonds")) {
            // not bonds with
            if (curr.next.surface.equalsIgnoreCase("with"))
                ;
            else if (NP != null && NP.isModifier && curr.surface.equalsIgnoreCase("bond"))
                ;
            else if (NP_Off != null && NP_Off.isModifier)
                ;
            else if (!TagRules.isToInfinitive(curr))
		return true;
        }

        // 'back' gets maybeNoun before a wh feature. flag marks cases kept open; without it, a
        // 'back' with a previous word, outside a to-infinitive, is settled.
        if (curr.surface.equalsIgnoreCase("back")) {
            if (curr.next.getWhFeature() != null)
                curr.flags.maybeNoun = true;
            // flag becomes true after an isStart word, or after a modifier noun that
            // isRuledOut(18), or isRuledOut(14) but not isRuledOut(28).
            boolean flag = false;
            if (curr.prev != null) {
                if (curr.prev.isStart) {
                    flag = true;
                }
                if (NP != null) {
                    if (NP.isModifier) {
                        if (curr.prev.isRuledOut(18))
                            flag = true;   
                        if (curr.prev.isRuledOut(14) && !curr.prev.isRuledOut(28))
                            flag = true;   
                    }
                }
                // A following 'to' clears flag, but the determiner test runs after it, so 'the
                // back to' keeps flag true while 'go back to' clears it and settles 'back'.
                if (curr.next.surface.equals("to"))
                    flag = false;
               if (curr.prev.getDetFeature() != null)
                   flag = true;
            }
            // A sentence-first 'back' (no previous word) is never settled by this rule.
            if (!flag && curr.prev != null) {
                if (!TagRules.isToInfinitive(curr)) {
                    return true;
                }
            }
        }
        // 'backed by' is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("backed")) {
            if (curr.next.surface.equalsIgnoreCase("by")) {
                if (!TagRules.isToInfinitive(curr))
                    return true;
            }
        }
        // shoulder(s) is settled when isDirectedAt fails, or when hasWordBeforeDeep finds 'head'
        // within 4.
        if (curr.surface.equalsIgnoreCase("shoulder") || curr.surface.equalsIgnoreCase("shoulders")) {
            if (!TagRules.isDirectedAt(curr) 
                    || curr.hasWordBeforeDeep(4, "head",true,true))
                return true;
        }

	// A list of eight surfaces, two of them exact capitalised forms, is settled outside a
	// to-infinitive; water(s) below is too.
	if (curr.surface.equalsIgnoreCase("service") || curr.surface.equalsIgnoreCase("guns") 
				|| curr.surface.equalsIgnoreCase("scrap") || curr.surface.equalsIgnoreCase("mortar")
                                || curr.surface.equals("Command") || curr.surface.equals("Masters")
                                    || curr.surface.equalsIgnoreCase("taxi") || curr.surface.equalsIgnoreCase("season")) {
		if (!TagRules.isToInfinitive(curr))
			return true;
	}
	if (curr.surface.equalsIgnoreCase("water") || curr.surface.equalsIgnoreCase("waters")) {
		if (!TagRules.isToInfinitive(curr)) {
			return true;
                }
            }
	// wind(s) is settled when isDirectedAt fails, the word has no phrases and the next word has no
	// determiner feature.
	if (curr.surface.equalsIgnoreCase("wind") || curr.surface.equalsIgnoreCase("winds")) {
		if (!TagRules.isDirectedAt(curr)) {
                    if (curr.phrases == null) {
                        if (curr.next.getDetFeature() == null)
                            return true;
                    }
		}
	}


        // 'could' is settled before a verb-capable word, before 'not' plus a verb, or before a
        // determiner plus a verb.
        if (curr.surface.equalsIgnoreCase("could")) {
            if (curr.next.next != null && curr.next.surface.equalsIgnoreCase("not") 
                    && curr.next.next.getVerbFeature() != null) {
                return true;
            }
            if (curr.next.getVerbFeature() != null) {
                return true;
            }
            if (curr.next.getDetFeature() != null && curr.next.next.getVerbFeature() != null) {
                return true;
            }
	}
        // 'does not' followed by a determiner and then a verb-capable word settles 'does'.
        if (curr.surface.equalsIgnoreCase("does") && curr.next.surface.equalsIgnoreCase("not")
                && curr.next.next.getDetFeature() != null
                    && curr.next.next.next.getVerbFeature() != null) {
		return true;
	}
        // 'last' before a word that isRuledOut(28) is settled when that word has a number-spec
        // feature, or after 'did' when isTemporalPhrase holds for 'last'.
        if (curr.surface.equalsIgnoreCase("last")) {
            if (curr.next.isRuledOut(28)) {
                if (curr.next.getNumberSpecFeature() != null)
                    return true;
                if (curr.prev != null && curr.prev.surface.equalsIgnoreCase("did")) {
		    if (TagRules.isTemporalPhrase(curr))
                        return true;
                }
            }
        }
        // stock(s) before a word with both a transitive and a noun reading is settled.
        if ((curr.surface.equalsIgnoreCase("stock") || curr.surface.equalsIgnoreCase("stocks")) 
                        && curr.next.getTransVerbFeature() != null && curr.next.getNounFeature() != null)
		return true;
	// 'air' as the first word or after a noun-capable word is settled before a noun-capable or wh
	// word.
	if (curr.surface.equalsIgnoreCase("air")
                    && (curr.prev == null || curr.prev.getNounFeature() != null)) {
                if (curr.next.getNounFeature() != null)
                    return true;
                if (curr.next.getWhFeature() != null)
                    return true;
        }
        // 'oil prices', 'oil workers' and, outside a to-infinitive, 'oil' before any noun-capable
        // word are settled.
        if (curr.surface.equalsIgnoreCase("oil")) {
            if (curr.next.surface.equalsIgnoreCase("prices"))
               return true; 
            if (curr.next.surface.equalsIgnoreCase("workers"))
               return true; 
            if (curr.next.getNounFeature() != null) {
		if (!TagRules.isToInfinitive(curr))
                    return true;
            }
	}
        // The gerund rules from here to 'scripting' only set isGerundAdj, plus isCompound for
        // 'amusing', and never return. 'qualifying' gets it before a noun or after 'in', outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("qualifying")) {
            if (curr.next.getNounFeature() != null) {
		if (!TagRules.isToInfinitive(curr))
                    curr.flags.isGerundAdj = true;
            }
            if (curr.hasWordBefore(1, "in")) {
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.isGerundAdj = true;
            }
	}
        // 'exciting' gets isGerundAdj outside a to-infinitive, and after 'how' even inside one.
        if (curr.surface.equalsIgnoreCase("exciting")) {
		if (!TagRules.isToInfinitive(curr))
                    curr.flags.isGerundAdj = true;
                if (curr.prev != null && curr.prev.surface.equalsIgnoreCase("how"))
                    curr.flags.isGerundAdj = true;
	}

        // 'amusing' outside a to-infinitive gets both isGerundAdj and isCompound; 'gaming' below
        // gets isGerundAdj.
        if (curr.surface.equalsIgnoreCase("amusing")) {
		if (!TagRules.isToInfinitive(curr)) {
                    curr.flags.isGerundAdj = true;
                    curr.flags.isCompound = true;
                }
	}

        if (curr.surface.equalsIgnoreCase("gaming")) {
		if (!TagRules.isToInfinitive(curr))
                    curr.flags.isGerundAdj = true;
	}
        // 'boxing' gets isGerundAdj outside a to-infinitive unless hasWordBeforeDeep finds 'be'
        // within 2.
        if (curr.surface.equalsIgnoreCase("boxing")) {
            if (!curr.hasWordBeforeDeep(2,"be", true, true)) {
		if (!TagRules.isToInfinitive(curr))
                    curr.flags.isGerundAdj = true;
            }
	}

        // 'spying charge(s)', 'restraining order(s)' and 'scripting language(s)' mark the gerund
        // isGerundAdj with no to-infinitive test.
        if (curr.surface.equalsIgnoreCase("spying")) {
	    if (curr.next.surface.equalsIgnoreCase("charge") 
                            || curr.next.surface.equalsIgnoreCase("charges"))
                    curr.flags.isGerundAdj = true;
		
	}
        if (curr.surface.equalsIgnoreCase("restraining")) {
	    if (curr.next.surface.equalsIgnoreCase("order") 
                            || curr.next.surface.equalsIgnoreCase("orders"))
                    curr.flags.isGerundAdj = true;
	}
        if (curr.surface.equalsIgnoreCase("scripting")) {
	    if (curr.next.surface.equalsIgnoreCase("language") 
                            || curr.next.surface.equalsIgnoreCase("languages"))
                    curr.flags.isGerundAdj = true;
	}
        // 'suspected' or 'distinguished' before a noun-capable word is settled outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("suspected") || 
                curr.surface.equalsIgnoreCase("distinguished")) {
            if (curr.next.getNounFeature() != null) {
		if (!TagRules.isToInfinitive(curr))
                    return true;
            }
	}
        // 'phase' outside a to-infinitive is settled after a gradable adjective or before a
        // numeric quantifier.
        if (curr.surface.equalsIgnoreCase("phase")) {
            if (!TagRules.isToInfinitive(curr)) {
                if (curr.prev != null) {
                    LinkedEntry ADJ2 = curr.prev.getAdjFeature();
                    if (ADJ2 != null && ADJ2.isGradable)  {
                        return true;
                    }
                }
                LinkedEntry NUM = curr.next.getQuantifierFeature();
		if (NUM != null && NUM.isNumeric)
                    return true;
            }

        }
        // 'figure' before a word marked relative is settled outside a to-infinitive; figure(s) is
        // also settled when not isStart but followed by an isStart word.
        if (curr.surface.equalsIgnoreCase("figure") || curr.surface.equalsIgnoreCase("figures")) {
            if (curr.surface.equalsIgnoreCase("figure") && curr.next.relative) {
                    if (!TagRules.isToInfinitive(curr))
                            return true;
            }
            if (!curr.isStart && curr.next.isStart && !TagRules.isToInfinitive(curr))
                return true;
        }
            
        
        // After 'so', an adjective loses its "N" entry and gets maybeNoun outside a to-infinitive,
        // and is settled when the word before 'so' is noun-capable. The removal stays even when
        // the word is not settled.
        if (curr.prev != null) {
            if (curr.prev.surface.equalsIgnoreCase("so") && curr.getAdjFeature() != null) {
                if (curr.getNounFeature() != null) {
                    LinkedEntry.removeByName(curr, "N");
                }
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.maybeNoun = true;
                if (curr.prev.prev != null && curr.prev.prev.getNounFeature() != null) {
                    return true;
                }
            }
            // After 'too', an adjective is settled outside a to-infinitive.
            if (curr.prev.surface.equalsIgnoreCase("too") && curr.getAdjFeature() != null) {
                if (!TagRules.isToInfinitive(curr)) {
                    return true;
                }
            }
        }
        // 'light' and any 'work' left by the earlier work rules prefer the noun outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("light") || curr.surface.equalsIgnoreCase("work")) {
            if (!TagRules.isToInfinitive(curr))
                curr.flags.preferNoun = true;
        }
        // 'swamp' and 'screen' get maybeNoun outside a to-infinitive; 'plasma screens' is settled.
        if (curr.surface.equalsIgnoreCase("swamp") || curr.surface.equalsIgnoreCase("screen")) {
            if (!TagRules.isToInfinitive(curr))
                curr.flags.maybeNoun = true;
        }
        if (curr.surface.equalsIgnoreCase("screens") && curr.prev != null 
                    && curr.prev.surface.equalsIgnoreCase("plasma"))
                return true;

        // 'set to' prefers the noun with no to-infinitive test; 'data sets' is settled.
        if (curr.surface.equalsIgnoreCase("set") && curr.next.surface.equalsIgnoreCase("to")) {
                curr.flags.preferNoun = true;
        }
        if (curr.surface.equalsIgnoreCase("sets") && curr.prev != null && curr.prev.surface.equalsIgnoreCase("data")) {
            return true;
        }
        // 'can all', or 'can' before a word with a verb reading or a "V" entry among its indirect
        // features, calls tagVerbAndTransitive. Outside a to-infinitive it also gets maybeNoun; no
        // branch returns.
        if (curr.surface.equalsIgnoreCase("can")) {
            if (curr.next.surface.equalsIgnoreCase("all")) {
                rules.tagVerbAndTransitive(curr);
            }
            if (curr.next.getVerbFeature() != null 
                    || Word.findFeature(curr.next.indirectFeature,"V") != null)
                rules.tagVerbAndTransitive(curr);
            if (!TagRules.isToInfinitive(curr)) {
                curr.flags.maybeNoun = true;
            }
	}
        
        // fear(s) outside a to-infinitive, not followed by an isStart word, is marked isFear.
        if ((curr.surface.equalsIgnoreCase("fear") || curr.surface.equalsIgnoreCase("fears")) 
                && !TagRules.isToInfinitive(curr) 
                    && !curr.next.isStart)
                curr.flags.isFear = true;

        // Eight surfaces get maybeNoun outside a to-infinitive; several of them have earlier
        // rules, so only the uses those rules left open get here.
        if (curr.surface.equalsIgnoreCase("harbour") 
            || curr.surface.equalsIgnoreCase("heat")
               || curr.surface.equalsIgnoreCase("poll")
               || curr.surface.equalsIgnoreCase("price")
                || curr.surface.equalsIgnoreCase("project")
                 || curr.surface.equalsIgnoreCase("land")
                   || curr.surface.equalsIgnoreCase("storm")
                    || curr.surface.equalsIgnoreCase("flood")) {
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.maybeNoun = true;
        }
        // Any-case 'Open' before a noun-capable word prefers the noun outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("Open") && curr.next.getNounFeature() != null) {
                        if (!TagRules.isToInfinitive(curr))
                            curr.flags.preferNoun = true;
        }
        // Exact 'Fire at' and exact 'Rise in' get maybeNoun.
        if (curr.surface.equals("Fire") && curr.next.surface.equalsIgnoreCase("at"))
                curr.flags.maybeNoun = true;
        if (curr.surface.equals("Rise") && curr.next.surface.equalsIgnoreCase("in"))
                curr.flags.maybeNoun = true;

        // Every rule up to the end of the 'leaves' rule needs a previous word, so curr.prev is
        // read directly inside this block.
        if (curr.prev != null) {
            if ((curr.surface.equalsIgnoreCase("cut") || curr.surface.equalsIgnoreCase("cuts")) && 
                    (curr.prev.surface.equalsIgnoreCase("power")
                            || curr.prev.surface.equalsIgnoreCase("job")
                             || curr.prev.surface.equalsIgnoreCase("fuel")))
                return true;

        // Exact 'Grant' after a word that is not isStart is settled.
        if (curr.surface.equals("Grant")  && !curr.prev.isStart)
                return true;
        // 'for granted' is settled when hasWordBeforeDeep finds 'take' within 10.
        if (curr.surface.equalsIgnoreCase("granted") && curr.prev.surface.equalsIgnoreCase("for")) {
                if (curr.hasWordBeforeDeep(10,"take",true,true))
                    return true;
        }

        // the Times
        if (curr.surface.equals("Park") || curr.surface.equals("Times")) {
                // Exact 'Park' or 'Times' after an isStart word that is not isAbstract is settled.
                if (curr.prev.isStart) {
                    if (!curr.prev.isAbstract)
                        return true;
                }
        }

        // Exact 'Press' after an isStart word is settled outside a to-infinitive.
        if (curr.surface.equals("Press") && curr.prev.isStart) {
            if (!TagRules.isToInfinitive(curr)) {
                return true;
            }
        }
        
        // leave maternity
        if (curr.surface.equalsIgnoreCase("leave")) {
            // Settled after 'maternity', 'annual' or 'medical'.
            if (curr.prev.surface.equalsIgnoreCase("maternity") 
                    || curr.prev.surface.equalsIgnoreCase("annual") 
                    || curr.prev.surface.equalsIgnoreCase("medical"))
                return true;
        }
        // 'leaves' after three fixed modifiers is settled, and outside a to-infinitive after a
        // word that isRuledOut(13) but not isRuledOut(18).
        if (curr.surface.equalsIgnoreCase("leaves")) {
            if (curr.prev.surface.equalsIgnoreCase("radical") 
                    || curr.prev.surface.equalsIgnoreCase("bicuspid") 
                    || curr.prev.surface.equalsIgnoreCase("autumn"))
                return true;
            if (curr.prev.isRuledOut(13) && !TagRules.isToInfinitive(curr)) {
                if (!curr.prev.isRuledOut(18)) {
                return true;
                }
            }
        }
        }

        // 'surface' or 'black' before a noun-capable word is settled when isDirectedAt fails.
        if (curr.surface.equalsIgnoreCase("surface") || curr.surface.equalsIgnoreCase("black")) {
            if (curr.next.getNounFeature() != null && !TagRules.isDirectedAt(curr))
                return true;
        }
        // 'badger' outside a to-infinitive and 'staff' when isDirectedAt fails are settled.
        if (curr.surface.equalsIgnoreCase("badger") && !TagRules.isToInfinitive(curr))
            return true;
        if (curr.surface.equalsIgnoreCase("staff") && !TagRules.isDirectedAt(curr))
            return true;
        // 'value added tax' settles 'value' through hasWordAfter and hasWordAfterDeep.
        if (curr.surface.equalsIgnoreCase("value")) {
            if (curr.hasWordAfter(1, "added") && curr.hasWordAfterDeep(2, "tax", false, true))
                return true;
        }
        // 'added' after 'value' and before 'tax' is marked isAdjective, gets an "ADJ" category
        // through the tagger, and is settled.
        if (curr.surface.equalsIgnoreCase("added") && curr.prev != null) {
            if (curr.hasWordBefore(1, "value") && curr.hasWordAfterDeep(1, "tax", true, true)) {
                curr.flags.isAdjective = true;
                rules.tagger.addWordCategory(curr, "ADJ");
                return true;
            }
        }
        // 'killed' is marked isPredicate after a word flagged plural, between a plain noun-capable
        // word and a noun-capable word, or before a quantifier; the three tests are independent
        // and none returns.
        if (curr.surface.equalsIgnoreCase("killed") && curr.prev != null) {
            if (curr.prev.flags != null && curr.prev.flags.isPlural)
                curr.flags.isPredicate = true;
            if (curr.prev.getNounFeature() != null && curr.next.getNounFeature() != null
                    && Word.getVerbLikeFeature(curr.prev) == null
                    && curr.prev.getAdjFeature() == null && curr.prev.getTimeFeature() == null)
                curr.flags.isPredicate = true;
            if (curr.next.getQuantifierFeature() != null)
                curr.flags.isPredicate = true;
        }
        // for the most part
        if (curr.prev != null && curr.surface.equalsIgnoreCase("part")
                && curr.prev.prev != null && curr.prev.prev.prev != null
                && curr.prev.surface.equalsIgnoreCase("most")
                && curr.prev.prev.surface.equalsIgnoreCase("the")
                && curr.prev.prev.prev.surface.equalsIgnoreCase("for"))
            return true;
        // 'part of' settles part(s). Otherwise it is settled outside a to-infinitive when its "V"
        // entry is missing or its person is not "1", and the previous word is missing or has no
        // noun feature.
        if (curr.surface.equalsIgnoreCase("part") || curr.surface.equalsIgnoreCase("parts")) {
            if (curr.next.surface.equalsIgnoreCase("of"))
                return true;
            // V is looked up directly in wordFeatures under "V", not through getVerbFeature.
            LinkedEntry V = Word.findFeature(curr.wordFeatures, "V");
            if ((V == null || !V.person.equals("1"))
                    && (curr.prev == null || curr.prev.getNounFeature() == null)
                    && !TagRules.isToInfinitive(curr))
                return true;
        }
        // Exact 'Bank' after any word and an isStart 'bank' before 'of' are settled, and every
        // bank(s) outside a to-infinitive reaches a return true through one of the inner branches.
        if (curr.surface.equalsIgnoreCase("bank") || curr.surface.equalsIgnoreCase("banks")) {
            if (curr.prev != null && curr.surface.equals("Bank"))
                return true;
            if (curr.isStart && curr.next.surface.equals("of"))
                return true;
            if (!TagRules.isToInfinitive(curr)) {
                if (!curr.isStart) {
                    if (curr.next.getNounFeature() != null)
                        return true;
                    if (curr.prev != null && curr.prev.isStart) {
                        if (curr.next.surface.equals("to") && curr.next.next.getVerbFeature() != null)
                            return true;
                        if (rules.isNextWordUsable(curr))
                            return true;
                    }
                }
                return true;
            }
        }
        // 'train' before a noun-capable word is settled when it has phrases, or outside a
        // to-infinitive when the next word isRuledOut with none of 18, 14 and 5. Otherwise it
        // prefers the noun outside a to-infinitive unless 'for' follows, and 'train spotters' is
        // settled.
        if (curr.surface.equalsIgnoreCase("train")) {
            if (curr.next.getNounFeature() != null) {
                if (curr.phrases != null)
                    return true;
                if (!TagRules.isToInfinitive(curr) && !curr.next.isRuledOut(18)
                        && !curr.next.isRuledOut(14) && !curr.next.isRuledOut(5))
                    return true;
            }
            if (!TagRules.isToInfinitive(curr) && !curr.next.surface.equalsIgnoreCase("for"))
                curr.flags.preferNoun = true;
            if (curr.next.surface.equalsIgnoreCase("spotters"))
                return true;
        }
        // 'cargo trains' is settled.
        if (curr.surface.equalsIgnoreCase("trains") && curr.prev != null
                && curr.prev.surface.equalsIgnoreCase("cargo"))
            return true;
        // 'gas' is settled with 'oil' two back, before a word that isRuledOut(6), before 'deal',
        // or outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("gas")) {
            if (curr.hasWordBefore(2, "oil"))
                return true;
            if (curr.next.isRuledOut(6))
                return true;
            if (curr.next.surface.equalsIgnoreCase("deal"))
                return true;
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // 'jail' before a word that isRuledOut(10) or isRuledOut(4) is settled; 'torture'
        // likewise, and before house(s).
        if (curr.surface.equalsIgnoreCase("jail")
                && (curr.next.isRuledOut(10) || curr.next.isRuledOut(4)))
            return true;
        if (curr.surface.equalsIgnoreCase("torture")) {
            if (curr.next.surface.equalsIgnoreCase("house")
                    || curr.next.surface.equalsIgnoreCase("houses"))
                return true;
            if (curr.next.isRuledOut(10) || curr.next.isRuledOut(4))
                return true;
        }
        // 'pop' before a word that isRuledOut(18), or outside a to-infinitive, is settled.
        if (curr.surface.equalsIgnoreCase("pop")) {
            if (curr.next.isRuledOut(18))
                return true;
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // 'firms' after an isStart noun-capable word and before a verb-capable word is settled,
        // and any 'firms' outside a to-infinitive is too.
        if (curr.surface.equalsIgnoreCase("firms")) {
            if (curr.prev != null && curr.prev.isStart && curr.prev.getNounFeature() != null
                    && curr.next.getVerbFeature() != null)
                return true;
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // 'mass' outside a to-infinitive and not after a noun-capable word, or before a
        // noun-capable word when isDirectedAt fails, is settled; exact 'Mass' outside a
        // to-infinitive is too.
        if (curr.surface.equalsIgnoreCase("mass")) {
            if ((curr.prev == null || curr.prev.getNounFeature() == null)
                    && !TagRules.isToInfinitive(curr))
                return true;
            if (curr.next.getNounFeature() != null && !TagRules.isDirectedAt(curr))
                return true;
        }
        if (curr.surface.equals("Mass") && !TagRules.isToInfinitive(curr))
            return true;
        // 'benefit' before a noun-capable word outside a to-infinitive is settled.
        if (curr.surface.equalsIgnoreCase("benefit")
                && curr.next.getNounFeature() != null && !TagRules.isToInfinitive(curr))
            return true;
        // 'profits' or 'numbers' before a word with a transitive reading is settled.
        if ((curr.surface.equalsIgnoreCase("profits") || curr.surface.equalsIgnoreCase("numbers"))
                && curr.next.getTransVerbFeature() != null)
            return true;
        // 'still' after a noun-capable word and before a word with a transitive reading is
        // settled.
        if (curr.surface.equalsIgnoreCase("still") && NP != null
                && curr.next.getTransVerbFeature() != null)
            return true;
        // 'sports' before a word with a noun but no adjective reading is settled.
        if (curr.surface.equalsIgnoreCase("sports")
                && curr.next.getNounFeature() != null && curr.next.getAdjFeature() == null)
            return true;
        // firm(s) after a noun- or wh-capable word and before a verb-like word is settled;
        // lowercase 'firm' before an isStart word outside a to-infinitive is too.
        if (curr.surface.equalsIgnoreCase("firms") || curr.surface.equalsIgnoreCase("firm")) {
            if (curr.prev != null && (curr.prev.getNounFeature() != null
                    || curr.prev.getWhFeature() != null)
                    && Word.getVerbLikeFeature(curr.next) != null)
                return true;
            if (curr.surface.equals("firm") && curr.next.isStart && !TagRules.isToInfinitive(curr))
                return true;
        }
        // An isStart counsel(s) before an isStart noun-capable word is settled outside a
        // to-infinitive.
        if (curr.surface.equalsIgnoreCase("counsel") || curr.surface.equalsIgnoreCase("counsels")) {
            if (curr.isStart && curr.next.isStart && curr.next.getNounFeature() != null
                    && !TagRules.isToInfinitive(curr))
                return true;
        }
        // && binds tighter than ||, so this reads: previous word exists and is isStart, or next
        // word is isStart. A missing previous word still lets the next-word test settle exact
        // 'rivals'.
        if (curr.surface.equals("rivals")
                && (curr.prev != null && curr.prev.isStart || curr.next.isStart))
            return true;
        if (curr.surface.equalsIgnoreCase("rival") && !TagRules.isToInfinitive(curr))
            return true;
        // boss(es), in exact lowercase, and any-case 'captain' are settled before an isStart word
        // when isStart or outside a to-infinitive, after an isStart word, or when isDirectedAt
        // fails.
        if (curr.surface.equals("boss") || curr.surface.equals("bosses")
                || curr.surface.equalsIgnoreCase("captain")) {
            if (curr.next.isStart && (curr.isStart || !TagRules.isToInfinitive(curr)))
                return true;
            if (curr.prev != null && curr.prev.isStart)
                return true;
            if (!TagRules.isDirectedAt(curr))
                return true;
        }
        // Exact 'founder' before an isStart word is settled.
        if (curr.surface.equals("founder") && curr.next.isStart)
            return true;
        // judge(s) after an isStart word and before a word with a transitive reading is settled.
        if (curr.surface.equalsIgnoreCase("judge") || curr.surface.equalsIgnoreCase("judges")) {
            if (curr.prev != null && curr.prev.isStart && curr.next.getTransVerbFeature() != null)
                return true;
            // Before an isStart noun-capable word, outside a to-infinitive, the cached TV entry is
            // blocked and locked without returning.
            if (curr.next.isStart && !TagRules.isToInfinitive(curr) && curr.next.getNounFeature() != null
                    && TV != null) {
                TV.blocked = true;
                TV.locked = true;
            }
            if (curr.surface.equals("Judge")) {
                if (!TagRules.isToInfinitive(curr))
                    curr.flags.preferNoun = true;
                if (curr.next.isStart && !curr.next.isAbstract)
                    return true;
            }
        }
        // A word marked isAbstract whose mirror is '(' and whose next word's mirror is ')' is
        // settled; the following rule does the same for a '"' mirror on this word.
        if (curr.mirror != null && curr.mirror.surface.equals("(")
                && curr.next.mirror != null
                && curr.next.mirror.surface.equals(")") && curr.isAbstract)
            return true;
        if (curr.mirror != null && curr.mirror.surface.equals("\"")
                && curr.next.mirror != null
                && curr.next.mirror.surface.equals(")") && curr.isAbstract)
            return true;
        // crew(s) is settled unless the next word has a time feature.
        if (curr.surface.equalsIgnoreCase("crew") || curr.surface.equalsIgnoreCase("crews")) {
            if (curr.next.getTimeFeature() == null)
                return true;
        }
        // bag(s) outside a to-infinitive is settled before a word with no adjective, noun or
        // quantifier reading unless it is 'up'; 'bag' is also settled before a noun-capable word.
        if ((curr.surface.equalsIgnoreCase("bag") || curr.surface.equalsIgnoreCase("bags"))
                && !TagRules.isToInfinitive(curr)) {
            if (curr.next.getAdjFeature() == null && curr.next.getNounFeature() == null
                    && curr.next.getQuantifierFeature() == null) {
                if (!curr.next.surface.equalsIgnoreCase("up"))
                    return true;
            }
            else if (curr.surface.equalsIgnoreCase("bag") && curr.next.getNounFeature() != null)
                return true;
        }
        // 'border' before a noun-capable word, and a sentence-first exact 'Cash' before one, are
        // settled when isDirectedAt fails.
        if (curr.surface.equalsIgnoreCase("border")
                && curr.next.getNounFeature() != null && !TagRules.isDirectedAt(curr))
            return true;
        if (curr.prev == null && curr.surface.equals("Cash")
                && curr.next.getNounFeature() != null && !TagRules.isDirectedAt(curr))
            return true;
        // Seven surfaces are settled when isDirectedAt fails.
        if (curr.surface.equalsIgnoreCase("cable")
                || curr.surface.equalsIgnoreCase("cables")
                || curr.surface.equalsIgnoreCase("glory")
                || curr.surface.equalsIgnoreCase("content")
                || curr.surface.equalsIgnoreCase("knife")
                || curr.surface.equalsIgnoreCase("room")
                || curr.surface.equalsIgnoreCase("rooms")) {
            if (!TagRules.isDirectedAt(curr))
                return true;
        }
        // 'rail' not before 'against' and 'to orbit' are settled when isDirectedAt fails.
        if (curr.surface.equalsIgnoreCase("rail") && !TagRules.isDirectedAt(curr)
                && !curr.next.surface.equalsIgnoreCase("against"))
            return true;
        if (curr.surface.equalsIgnoreCase("orbit") && curr.prev != null
                && curr.prev.surface.equalsIgnoreCase("to") && !TagRules.isDirectedAt(curr))
            return true;
        // 'shell' is settled when isDirectedAt fails, the next word is not isRuledOut(15) and the
        // previous noun entry is not a modifier.
        if (curr.surface.equalsIgnoreCase("shell")) {
            boolean flag = false;
            if (!TagRules.isDirectedAt(curr) && !curr.next.isRuledOut(15)
                    && (NP == null || !NP.isModifier))
                return true;
        }
        // 'mass rally' or 'mass rallies' is settled; 'rally', and 'travel' below, are settled
        // before a noun-capable word outside a to-infinitive, not after a modifier noun, and when
        // the next word is not isRuledOut(23).
        if (curr.surface.equalsIgnoreCase("rally") || curr.surface.equalsIgnoreCase("rallies")) {
            if (curr.prev != null && curr.prev.surface.equalsIgnoreCase("mass"))
                return true;
            if (curr.surface.equalsIgnoreCase("rally") && !TagRules.isToInfinitive(curr)
                    && curr.next.getNounFeature() != null
                    && (NP == null || !NP.isModifier) && !curr.next.isRuledOut(23))
                return true;
        }
        if (curr.surface.equalsIgnoreCase("travel") && !TagRules.isToInfinitive(curr)
                && curr.next.getNounFeature() != null
                && (NP == null || !NP.isModifier) && !curr.next.isRuledOut(23))
            return true;
        // 'dressed all in' is settled.
        if (curr.surface.equalsIgnoreCase("dressed")
                && curr.hasWordAfter(1, "all") && curr.hasWordAfter(2, "in"))
            return true;
        // share(s) is settled in 'share up on', as exact 'Shares' before 'in' or 'on', and as
        // exact 'shares up' after an isStart word.
        if (Word.matchesWordOrPlural(curr, "share")) {
            if (curr.hasWordAfter(1, "up") && curr.hasWordAfter(2, "on"))
                return true;
            if (curr.surface.equals("Shares")
                    && (curr.next.surface.equalsIgnoreCase("in")
                    || curr.next.surface.equalsIgnoreCase("on")))
                return true;
            if (curr.surface.equals("shares")) {
                if (curr.next.surface.equalsIgnoreCase("up")
                        && curr.prev != null && curr.prev.isStart)
                    return true;
                // && binds tighter than ||, so the third alternative is isRuledOut(18) together
                // with an adjective reading. When it matches in a short sentence, 'shares' is
                // marked isShareQuote without returning.
                if (curr.prev != null && curr.prev.isStart && (curr.prev.isRuledOut(15)
                        || curr.prev.isRuledOut(17)
                        || curr.prev.isRuledOut(18) && curr.prev.getAdjFeature() != null)
                        && sentence.isShortSentence())
                    curr.flags.isShareQuote = true;
            }
        }
        // 'figures show' is settled.
        if (curr.surface.equalsIgnoreCase("figures")
                && curr.next.surface.equalsIgnoreCase("show"))
            return true;
        // drug(s), mud and rocket are settled when isNotCompound returns true.
        if (curr.surface.equalsIgnoreCase("drug")
                || curr.surface.equalsIgnoreCase("drugs")
                || curr.surface.equalsIgnoreCase("drugs")
                || curr.surface.equalsIgnoreCase("mud")
                || curr.surface.equalsIgnoreCase("rocket")) {
            if (isNotCompound(curr))
                return true;
        }
        // A fixed list of nouns and adjectives is settled outside a to-infinitive.
        if (curr.surface.equalsIgnoreCase("minister")
                || curr.surface.equalsIgnoreCase("ministers")
                || curr.surface.equalsIgnoreCase("skin")
                || curr.surface.equalsIgnoreCase("skins")
                || curr.surface.equalsIgnoreCase("twin")
                || curr.surface.equalsIgnoreCase("twins")
                || curr.surface.equalsIgnoreCase("jet")
                || curr.surface.equalsIgnoreCase("jets")
                || curr.surface.equalsIgnoreCase("concrete")
                || curr.surface.equalsIgnoreCase("voyage")
                || curr.surface.equalsIgnoreCase("gun")
                || curr.surface.equalsIgnoreCase("quiet")
                || curr.surface.equalsIgnoreCase("nerve")
                || curr.surface.equalsIgnoreCase("pirate")
                || curr.surface.equalsIgnoreCase("pirates")
                || curr.surface.equalsIgnoreCase("ticket")
                || curr.surface.equalsIgnoreCase("tickets")
                || curr.surface.equalsIgnoreCase("fence")
                || curr.surface.equalsIgnoreCase("fences")
                || curr.surface.equalsIgnoreCase("box")
                || curr.surface.equalsIgnoreCase("boxes")
                || curr.surface.equalsIgnoreCase("button")
                || curr.surface.equalsIgnoreCase("brown")
                || curr.surface.equalsIgnoreCase("browns")
                || curr.surface.equalsIgnoreCase("silver")
                || curr.surface.equalsIgnoreCase("silvers")
                || curr.surface.equalsIgnoreCase("root")
                || curr.surface.equalsIgnoreCase("roots")
                || curr.surface.equalsIgnoreCase("boats")
                || curr.surface.equalsIgnoreCase("rough")
                || curr.surface.equalsIgnoreCase("soldier")
                || curr.surface.equalsIgnoreCase("milk")
                || curr.surface.equalsIgnoreCase("prime")
                || curr.surface.equalsIgnoreCase("primes")) {
            if (!TagRules.isToInfinitive(curr))
                return true;
        }
        // 'pension' is settled outside a to-infinitive, or after 'to' when isDirectedAt fails.
        if (curr.surface.equalsIgnoreCase("pension")) {
            if (!TagRules.isToInfinitive(curr))
                return true;
            if (curr.prev.surface.equalsIgnoreCase("to") && !TagRules.isDirectedAt(curr))
                return true;
        }
        // ship(s) before a noun-capable word, outside a to-infinitive, is settled, except 'ships'
        // when the next word has no verb feature; 'steam ship(s)' is also settled.
        if (curr.surface.equalsIgnoreCase("ship") || curr.surface.equalsIgnoreCase("ships")) {
            if (curr.next.getNounFeature() != null && !TagRules.isToInfinitive(curr)) {
                boolean flag = true;
                if (curr.surface.equalsIgnoreCase("ships") && curr.next.getVerbFeature() == null)
                    flag = false;
                if (flag)
                    return true;
            }
            if (curr.prev != null && curr.prev.getNounFeature() != null
                    && curr.prev.surface.equalsIgnoreCase("steam"))
                return true;
        }
        // paper(s) is settled when 'over' does not follow and isDirectedAt fails.
        if (curr.surface.equalsIgnoreCase("paper") || curr.surface.equalsIgnoreCase("papers")) {
            if (!curr.next.surface.equalsIgnoreCase("over") && !TagRules.isDirectedAt(curr))
                return true;
        }
        // 'will' after a possessive, before a word with a "V" entry, before a "D" word followed by
        // a "V" word, or before a proper feature marked isPersonName is settled.
        if (curr.surface.equalsIgnoreCase("will")) {
            if (curr.prev != null && curr.prev.isPossessive)
                return true;
            if (Word.findFeature(curr.next.wordFeatures, "V") != null)
                return true;
            if (curr.next.next != null && Word.findFeature(curr.next.wordFeatures, "D") != null
                    && Word.findFeature(curr.next.next.wordFeatures, "V") != null)
                return true;
            LinkedEntry PROPER = curr.next.getProperFeature();
            if (PROPER != null && PROPER.isPersonName)
                return true;
        }
       
        // No rule settled the word; every flag, blocked entry and category change made along the
        // way remains on it.
        return false;
    }

    /**
     * Returns false only when the next word is noun-capable and the previous word has a wh or
     * proper feature; a sentence-first word, or any word before a non-noun, yields true and so
     * lets the drug/mud/rocket rule settle it.
     */
    private boolean isNotCompound(Word curr) {
        if (curr.next.getNounFeature() != null) {
            if (curr.prev != null) {
                if (curr.prev.getWhFeature() != null
                    || curr.prev.getProperFeature() != null)
                return false;
            }
        }
       return true;
    }

    /**
     * Looks ahead from prev, reading the token after it and the one after that with curr's surface
     * and attributes, and calls rules.tagVerbAndTransitive on curr for each match. Only the level
     * scan can end the method early; the later checks are independent, so one call can tag curr
     * more than once.
     */
    void propagateMarks(Word prev, Word curr, ContextRules rules) {
            // curr.level bounds a forward scan from prev.next: day starts at 2, rises by one per
            // token, and the loop stops once day exceeds level. With level 3 the scan checks two
            // tokens; level 1 or less skips it.
            if (curr.level > 1) {
                Word curr2 = prev.next;
                int day = 2;
                while (curr2 != null) {
                    if (curr2.surface.equalsIgnoreCase("for")) {
                        if (curr2.phrases != null) {
                            for (int k = 0; k < curr2.phrases.size(); k++) {
                                Phrase P = curr2.phrases.elementAt(k);
                                Word W = P.words.elementAt(0);
                                // A phrase on a 'for' token counts only when level < day +
                                // P.index; with level 3 at day 2 this needs an index of at least
                                // 2. The first phrase whose first word has an attribute with value
                                // "r" tags curr and returns, skipping every later check.
                                if (curr.level < day + P.index) {
                                    if (W.attributes != null) {
                                        for (int k2 = 0; k2 < W.attributes.size(); k2++) {
                                            if (W.attributes.elementAt(k2).value.equals("r")) {
                                                rules.tagVerbAndTransitive(curr);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    day++;
                    if (day > curr.level)
                        break;
                    curr2 = curr2.next;
                }
            }
            // With 'in' after prev, a go_in attribute on curr and prev isRuledOut(38), curr is
            // tagged when the token after 'in' is isStart and isRuledOut(15), or has a time
            // feature; both tests can fire.
            if (prev != null) {
                if (prev.next.surface.equalsIgnoreCase("in") 
                        && curr.findAttribute("go_in") != null
                            && prev.isRuledOut(38)) {
                    if (prev.next.next.isStart) {
                        if (prev.next.next.isRuledOut(15))
                            rules.tagVerbAndTransitive(curr);
                    }
                    if (prev.next.next.getTimeFeature() != null)
                        rules.tagVerbAndTransitive(curr);
                }
            }
            if (prev != null) {
                // A prev of 'call' that isCallPhrase accepts tags curr.
                if (prev.surface.equalsIgnoreCase("call")) {
                    if (isCallPhrase(prev))
                        rules.tagVerbAndTransitive(curr);
                }
            }
            // back_up is tagged when the second and third tokens after prev are 'and' and
            // 'running'.
            if (curr.surface.equalsIgnoreCase("back_up") 
                && prev.next.next.surface.equalsIgnoreCase("and")
                    && prev.next.next.next.surface.equalsIgnoreCase("running"))
                rules.tagVerbAndTransitive(curr);
            // zero_in is tagged when isDirectedAt fails and the second token after prev is not
            // 'on'.
            if (curr.surface.equalsIgnoreCase("zero_in")) {
                if (!TagRules.isDirectedAt(curr)) {
                    if (!prev.next.next.surface.equalsIgnoreCase("on"))
                        rules.tagVerbAndTransitive(curr);
                }
            }
            // A get_even word is tagged when the second token after prev has an "ADJ" entry marked
            // isEquative.
            if (curr.findAttribute("get_even") != null) {
                LinkedEntry ADJ = Word.findFeature(prev.next.next.wordFeatures,"ADJ");
                if (ADJ != null && ADJ.isEquative) {
                    rules.tagVerbAndTransitive(curr);
                }
            }
            // A go_in word before 'fits' two tokens after prev, and any curr where those tokens
            // are 'in conjunction', are tagged.
            if (curr.findAttribute("go_in") != null) {
		 if (prev.next.next.surface.equalsIgnoreCase("fits"))
                    rules.tagVerbAndTransitive(curr);
            }
            if (prev.next.next.surface.equalsIgnoreCase("conjunction")) {
                if (prev.next.surface.equalsIgnoreCase("in"))
                    rules.tagVerbAndTransitive(curr);
            }

            // speeds_up after 'at' is tagged.
            if (curr.prev != null) {
                if (curr.surface.equalsIgnoreCase("speeds_up")) {
                    if (curr.prev.surface.equalsIgnoreCase("at"))
                    rules.tagVerbAndTransitive(curr);
                }
            }
            // deep_freeze is tagged outside a to-infinitive; turned_up is marked idiomatic without
            // tagging.
            if (curr.surface.equalsIgnoreCase("deep_freeze")) {
                if (!TagRules.isToInfinitive(curr))
                    rules.tagVerbAndTransitive(curr);
            }
            if (curr.surface.equalsIgnoreCase("turned_up"))
              curr.flags.isIdiomatic = true;
            
            // A fence_in word outside a to-infinitive goes through markGerund.
            if (curr.findAttribute("fence_in") != null) {
                if (!TagRules.isToInfinitive(curr))
                    markGerund(curr, rules);
            }
    }
    /**
     * Shared by applyWordRules, which settles the word itself, and propagateMarks, which tests the
     * previous word and tags the one after it. Any surface other than 'call' returns false at
     * once.
     */
    private boolean isCallPhrase(Word curr) {
        // call centre; wake-up call; SOS call
        if (curr.surface.equalsIgnoreCase("call")) {
            if (curr.next.surface.equalsIgnoreCase("centre"))
                return true;
            if (curr.prev != null) {
               if (curr.prev.surface.equalsIgnoreCase("wake-up")
                           || curr.prev.surface.equalsIgnoreCase("SOS"))
		return true;
            }
        }
        return false;
    }

    /**
     * Tags curr through tagVerbAndTransitive, then removes any "VING" entry; the removal runs
     * second, so it acts on the word as the tagging call left it.
     */
    void markGerund(Word curr, ContextRules rules) {
        rules.tagVerbAndTransitive(curr);
        LinkedEntry.removeByName(curr,"VING");
    }
    
    /**
     * Decides for applyWordRules' first block whether an -ing word heads a fixed compound. A
     * to-infinitive use always gives false. It is called only when curr.next exists, which the
     * next-word tests rely on.
     */
    private boolean isGerundCompound(Word curr) {

        if (TagRules.isToInfinitive(curr))
                return false;
        // These four surfaces return true whatever follows; every later test also needs a specific
        // next word, as in 'shopping centre'.
        if (curr.surface.equalsIgnoreCase("engineering"))
		return true;
	if (curr.surface.equalsIgnoreCase("skiing"))
		return true;
        if (curr.surface.equalsIgnoreCase("ticking"))
        return true;
	if (curr.surface.equalsIgnoreCase("flooding"))
		return true;
	if ((curr.surface.equalsIgnoreCase("grinding") || curr.surface.equalsIgnoreCase("drilling"))
			&& (curr.next.surface.equalsIgnoreCase("machine") || curr.next.surface.equalsIgnoreCase("machines")))
		return true;
	if (curr.surface.equalsIgnoreCase("funding") && curr.next.surface.equalsIgnoreCase("crisis"))
		return true;
        if (curr.surface.equalsIgnoreCase("evening") 
                && (curr.next.surface.equalsIgnoreCase("tabloid") || curr.next.surface.equalsIgnoreCase("tabloids")))
		return true;
        if (curr.surface.equalsIgnoreCase("racing") 
                && (curr.next.surface.equalsIgnoreCase("firm") || curr.next.surface.equalsIgnoreCase("firms")))
		return true;
        if (curr.surface.equalsIgnoreCase("training") 
                && (curr.next.surface.equalsIgnoreCase("tablet") || curr.next.surface.equalsIgnoreCase("tablets")))
		return true;
        // sewing material
        if (curr.surface.equalsIgnoreCase("sewing") 
                && (curr.next.surface.equalsIgnoreCase("material") || curr.next.surface.equalsIgnoreCase("materials")))
			return true;
        if (curr.surface.equalsIgnoreCase("reading")) {
            if (curr.next.surface.equalsIgnoreCase("habit") || curr.next.surface.equalsIgnoreCase("habits"))
			return true;
            if (curr.next.surface.equalsIgnoreCase("matter"))
		return true;
        }
        if (curr.surface.equalsIgnoreCase("acting") 
                && (curr.next.surface.equalsIgnoreCase("ability") || curr.next.surface.equalsIgnoreCase("abilities")))
			return true;
        // cooking skill
        if (curr.surface.equalsIgnoreCase("cooking") 
                && (curr.next.surface.equalsIgnoreCase("skill") || curr.next.surface.equalsIgnoreCase("skills")))
			return true;
        // processing center
        if (curr.surface.equalsIgnoreCase("processing") 
                && (curr.next.surface.equalsIgnoreCase("center") || curr.next.surface.equalsIgnoreCase("centers")))
			return true;
        // shooting spree
        if (curr.surface.equalsIgnoreCase("shooting") 
                && (curr.next.surface.equalsIgnoreCase("spree") || curr.next.surface.equalsIgnoreCase("sprees")))
			return true;
        // accounting hole
        if (curr.surface.equalsIgnoreCase("accounting") 
                && (curr.next.surface.equalsIgnoreCase("hole") || curr.next.surface.equalsIgnoreCase("holes")))
			return true;
        if (curr.surface.equalsIgnoreCase("indexing") 
                && (curr.next.surface.equalsIgnoreCase("engine") || curr.next.surface.equalsIgnoreCase("engines")))
			return true;
        if (curr.surface.equalsIgnoreCase("mining") 
                && (curr.next.surface.equalsIgnoreCase("industry")))
			return true;
        if (curr.surface.equalsIgnoreCase("gaming") 
                && (curr.next.surface.equalsIgnoreCase("industry")))
			return true;
	if (curr.surface.equalsIgnoreCase("living") 
                && (curr.next.surface.equalsIgnoreCase("condition") || curr.next.surface.equalsIgnoreCase("conditions")))
			return true;
	if (curr.surface.equalsIgnoreCase("learning") 
                && (curr.next.surface.equalsIgnoreCase("time") || curr.next.surface.equalsIgnoreCase("curve")))
			return true;
	if (curr.surface.equalsIgnoreCase("negotiating") 
                && (curr.next.surface.equalsIgnoreCase("table") || curr.next.surface.equalsIgnoreCase("tables")))
			return true;
	if (curr.surface.equalsIgnoreCase("shopping") 
                && (curr.next.surface.equalsIgnoreCase("centre") || curr.next.surface.equalsIgnoreCase("centres")))
			return true;
	if (curr.surface.equalsIgnoreCase("thawing") 
                && (curr.next.surface.equalsIgnoreCase("process")))
			return true;
        if (curr.surface.equalsIgnoreCase("hunting") 
                && (curr.next.surface.equalsIgnoreCase("fever")))
			return true;

	return false;
    }

    /**
     * Returns true for a fixed set of -ing surfaces, with 'returning' needing 'home' next; any
     * other surface gives false.
     */
    private boolean isVerbingWord(Word curr) {
	if (curr.surface.equalsIgnoreCase("returning")) {
            if (curr.next.surface.equalsIgnoreCase("home"))
		return true;
	}
	if (curr.surface.equalsIgnoreCase("accepting")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("attacking")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("becoming")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("catching")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("concealing")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("cutting")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("defending")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("determining")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("disseminating")) {
		return true;
        }
	// 'fighting' is the only surface that also writes to the word's flags, setting isFighting
	// before returning true.
	if (curr.surface.equalsIgnoreCase("fighting")) {
		curr.flags.isFighting = true;
		return true;
	}
	if (curr.surface.equalsIgnoreCase("halting")) {
 		return true;
        }
	if (curr.surface.equalsIgnoreCase("lacking")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("liberating")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("limiting")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("losing")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("offending")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("overpowering")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("pondering")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("relaxing")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("reviving")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("running")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("saving")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("scattering")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("torturing")) {
		return true;
        }
	if (curr.surface.equalsIgnoreCase("winning")) {
		return true;
        }

	return false;
    }

}
