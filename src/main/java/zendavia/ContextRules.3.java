package zendavia;

public class ContextRules {

    // Checks a word against its neighbours; true as soon as one of the rules below fires.
    private boolean matchesIdiom(Word word, LinkedEntry entry) {
        // Both locals are reused across rules, so detFeat_ is reset to null at its use rather than
        // relying on an earlier value.
        LinkedEntry feat_, detFeat_;

        // This is a case-sensitive match, unlike the rules below, so only lowercase "reports"
        // fires. word.prev is dereferenced here without a null check.
        if ((word.surface.equals("reports")) && isContinuable(word) && word.hasWordBeforeDeep(6, "as", true, true) && (word.prev.getNounFeature() != null) && word.prev.isStart)
            return(true);

        // This fires when the previous word has flag13, or when the word two back has flag13 or
        // flag14 and the previous word carries a determiner feature.
        if ((word.surface.equalsIgnoreCase("quiet") || word.surface.equalsIgnoreCase("plain") || word.surface.equalsIgnoreCase("set"))
            && word.prev != null)
        {
            if (word.prev.flags != null && word.prev.flags.flag13)
                return(true);
            else if ((word.prev.prev != null) && (word.prev.prev.flags != null) && ((word.prev.prev.flags.flag13) || (word.prev.prev.flags.flag14)) && word.prev.getDetFeature() != null)
                return(true);
        }

        // word.next is read here and in most rules below without a null check, so a word whose
        // surface matches one of them must have a successor. word.flags is likewise written
        // without a check, unlike word.prev.flags.
        if (word.surface.equalsIgnoreCase("clean") &&
            !word.next.surface.equalsIgnoreCase("up") &&
            (word.prev == null || word.prev.getNounFeature() == null) &&
            !TagRules.isNounHead(word))
            return(true);

        if (word.surface.equalsIgnoreCase("straight"))
        {
            if (word.next.surface.equalsIgnoreCase("to") || word.next.surface.equalsIgnoreCase("out"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("back"))
                word.flags.flag61 = true;
        }

        if (word.surface.equalsIgnoreCase("short") && this.matchesShort(word))
            return(true);

        if (word.surface.equalsIgnoreCase("tough"))
            return(true);

        // Several words here also have their own rules below ("fall", "pass", "fly"). After "to"
        // they return here first.
        if (word.prev != null && word.prev.surface.equalsIgnoreCase("to"))
        {
            if (word.surface.equalsIgnoreCase("pull") || word.surface.equalsIgnoreCase("produce"))
            {
                // Unlike most rules, this one also marks the word before returning.
                word.flags.flag61 = true;
                return(true);
            }

            if (word.surface.equalsIgnoreCase("fall"))
                return(true);

            if (word.surface.equalsIgnoreCase("end") || word.surface.equalsIgnoreCase("charge") ||
                word.surface.equalsIgnoreCase("gift") || word.surface.equalsIgnoreCase("drop") ||
                word.surface.equalsIgnoreCase("pass") || word.surface.equalsIgnoreCase("keep") ||
                word.surface.equalsIgnoreCase("help") || word.surface.equalsIgnoreCase("kill") ||
                word.surface.equalsIgnoreCase("save") || word.surface.equalsIgnoreCase("reach") ||
                word.surface.equalsIgnoreCase("talk") || word.surface.equalsIgnoreCase("know") ||
                word.surface.equalsIgnoreCase("move") || word.surface.equalsIgnoreCase("pay") ||
                word.surface.equalsIgnoreCase("wear") || word.surface.equalsIgnoreCase("show") ||
                word.surface.equalsIgnoreCase("knock") || word.surface.equalsIgnoreCase("fly") ||
                word.surface.equalsIgnoreCase("break"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("sinks"))
        {
            if (word.prev != null && word.prev.surface.equalsIgnoreCase("boat"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("off"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("large") && (word.prev != null) && (word.prev.surface.equalsIgnoreCase("at") || word.prev.surface.equalsIgnoreCase("so") || word.prev.surface.equalsIgnoreCase("that")))
            return(true);

        if (word.surface.equalsIgnoreCase("aside"))
        {
            // flag54 is set before either return, so it stays set when "aside" follows a word with
            // no noun feature and the method goes on to later rules.
            word.flags.flag54 = true;

            if (word.prev == null)
                return(true);

            if (word.prev.getNounFeature() != null)
                return(true);
        }

        if (word.surface.equalsIgnoreCase("makes"))
            return(true);

        // This fires for every "must" except after "a", including at the start where there is no
        // previous word.
        if (word.surface.equalsIgnoreCase("must") && (word.prev == null || (!word.prev.surface.equalsIgnoreCase("a"))))
            return(true);

        if (word.surface.equalsIgnoreCase("sudden") || word.surface.equalsIgnoreCase("valuable"))
            return(true);

        if (word.surface.equalsIgnoreCase("close") && word.next.surface.equalsIgnoreCase("by"))
            return(true);

        if (word.surface.equalsIgnoreCase("cope") && word.next.surface.equalsIgnoreCase("with"))
            return(true);

        // "falls victim to" needs two words of lookahead, and word.next.next is read without a
        // null check.
        if ((word.surface.equalsIgnoreCase("fall") || word.surface.equalsIgnoreCase("falls")) &&
            (word.next.surface.equalsIgnoreCase("ill") ||
             (word.next.surface.equalsIgnoreCase("victim") && word.next.next.surface.equalsIgnoreCase("to"))))
            return(true);

        if (word.surface.equalsIgnoreCase("while") && word.next.surface.equalsIgnoreCase("having"))
            return(true);

        if (word.surface.equalsIgnoreCase("worth") && word.next.surface.equalsIgnoreCase("a"))
            return(true);

        if (word.surface.equalsIgnoreCase("run") && word.next.surface.equalsIgnoreCase("by"))
            return(true);

        if (word.surface.equalsIgnoreCase("pass") && word.next.surface.equalsIgnoreCase("through"))
            return(true);

        if (word.surface.equalsIgnoreCase("shoot") && word.next.surface.equalsIgnoreCase("dead"))
            return(true);

        if (word.surface.equalsIgnoreCase("right") && this.matchesTiming(word))
            return(true);

        if (word.prev != null)
        {
            if (word.prev.surface.equalsIgnoreCase("to") && (word.surface.equalsIgnoreCase("mark") || word.surface.equalsIgnoreCase("stay")))
                return(true);

            if (word.surface.equalsIgnoreCase("case") && word.prev.surface.equalsIgnoreCase("in") && !word.next.surface.equalsIgnoreCase("of"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("due"))
        {
            // The two branches are exclusive: with no noun before "due" only flag54 is set and
            // matching continues, and with a noun before it the method returns true and flag54 is
            // not set.
            if ((word.prev == null) || (word.prev.getNounFeature() == null))
                word.flags.flag54 = true;
            else
                return(true);
        }

        // The word before must carry a "stop" attribute. The surface form of that word is not
        // checked.
        if (word.surface.equalsIgnoreCase("dead") && word.prev != null && word.prev.findAttribute("stop") != null)
            return(true);

        if (word.surface.equalsIgnoreCase("well"))
        {
            if (word.isLinked)
                return(true);

            feat_ = Word.findFeature(word.objectFeature, "N");

            // The neighbour tests and the flag54 fallback run only when the object feature has no
            // "N" entry tagged "1". The "known" check below runs either way, so "well known" can
            // still fire after flag54 was set.
            if ((feat_ == null) || !feat_.tag.equals("1"))
            {
                if (word.prev != null)
                {
                    if (word.prev.surface.equalsIgnoreCase("not") || word.prev.surface.equalsIgnoreCase("as"))
                        return(true);

                    if ((Word.getVerbLikeFeature(word.prev) != null) && (Word.findFeature(word.prev.wordFeatures, "N") == null))
                        return(true);

                    if (word.next.surface.equalsIgnoreCase("into") && !TagRules.isNounHead(word))
                        return(true);

                    if (Word.findFeature(word.prev.wordFeatures, "D") != null)
                        return(true);

                    if (Word.findFeature(word.prev.wordFeatures, "W") != null)
                        return(true);
                }

                word.flags.flag54 = true;
            }

            if (word.next.surface.equalsIgnoreCase("known"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("will"))
        {
            if (word.next.surface.equalsIgnoreCase("be") || word.next.surface.equalsIgnoreCase("not"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("long"))
        {
            // Fires for every "long" except after "for" or "very" or before "before". The checks
            // below therefore only see those cases: "for long ago" fails here and then fires on
            // "ago", and "long before" falls through to the previous-word tests.
            if (!((word.prev != null && (word.prev.surface.equalsIgnoreCase("for") || word.prev.surface.equalsIgnoreCase("very"))) || word.next.surface.equalsIgnoreCase("before")))
                return(true);

            if (word.next.surface.equalsIgnoreCase("ago"))
                return(true);

            if (word.prev != null)
            {
                if (word.prev.isRuledOut(23) || word.prev.isRuledOut(28))
                    return(true);

                if (word.prev.flags != null && word.prev.flags.flag14)
                    return(true);

                if (Word.findFeature(word.prev.wordFeatures, "T") != null)
                    return(true);
            }
        }

        if (word.surface.equalsIgnoreCase("little"))
        {
            if (word.next.surface.equalsIgnoreCase("over"))
                return(true);

            if (this.matchesTiming(word))
                return(true);
        }

        // Sets two flags but returns nothing, so "hope for" at the start still goes through the
        // remaining rules.
        if (word.surface.equalsIgnoreCase("hope") && word.prev == null && word.next.surface.equalsIgnoreCase("for"))
        {
            word.flags.flag46 = true;
            word.flags.flag42 = true;
        }

        if (word.surface.equalsIgnoreCase("lie") || word.surface.equalsIgnoreCase("lies"))
        {
            // flag46 is set for every "lie" before any rule is tested, so it is kept even when
            // none of the "lie" rules fires.
            if (word.surface.equalsIgnoreCase("lie"))
                word.flags.flag46 = true;

            if ((word.prev != null) && word.surface.equalsIgnoreCase("lie") && word.prev.surface.equalsIgnoreCase("all"))
                return(true);

            if (word.surface.equalsIgnoreCase("lies") && word.next.surface.equalsIgnoreCase("a"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("awake") || word.next.surface.equalsIgnoreCase("beneath"))
                return(true);

            // The horse lay on a bed of rushes
            // The ice lies on the harbour

            if (word.next.surface.equalsIgnoreCase("on") && (word.prev != null) && (word.prev.isRuledOut(18) || word.prev.isRuledOut(5)))
                return(true);
        }

        if (word.prev != null && word.surface.equalsIgnoreCase("masse") && word.prev.surface.equalsIgnoreCase("en"))
            return(true);

        if (word.surface.equalsIgnoreCase("look") || word.surface.equalsIgnoreCase("looks"))
        {
            // Inside this block the method returns true unless the previous word has an adjective
            // feature and its determiner feature, if any, lacks flag23. Only that case falls
            // through to the "like"/"set" checks.
            if ((word.phrases != null) && 
                Word.findFeature(word.next.objectFeature, "P") != null && 
                !TagRules.isNounHead(word))
            {
                detFeat_ = null;

                if (word.prev != null)
                    detFeat_ = word.prev.getDetFeature();

                if ((detFeat_ != null) && detFeat_.flag23)
                    return(true);

                if ((word.prev == null) || (word.prev.getAdjFeature() == null))
                    return(true);
            }

            if (word.next.surface.equalsIgnoreCase("like") || word.next.surface.equalsIgnoreCase("set"))
                return(true);

            // next.next is checked before use here, unlike in the "fall victim to" rule.
            if (word.next.next != null && word.next.surface.equalsIgnoreCase("more") && word.next.next.surface.equalsIgnoreCase("like"))
                return(true);

            // This matches "take a look" / "take a looks" through the "take" attribute on the word
            // two back.
            if (word.prev != null && word.prev.prev != null && word.prev.surface.equalsIgnoreCase("a") && word.prev.prev.findAttribute("take") != null)
                return(true);

            if (word.surface.equalsIgnoreCase("look"))
            {
                if (word.prev != null)
                {
                    if (word.prev.surface.equalsIgnoreCase("is"))
                        return(true);

                    if (word.prev.surface.equalsIgnoreCase("to"))
                        return(true);
                }

                if (word.next.surface.equalsIgnoreCase("for") && !TagRules.isNounHead(word))
                    return(true);
            }
        }

        if (word.prev != null && word.surface.equalsIgnoreCase("try") && word.next.surface.equalsIgnoreCase("to") &&
            (word.prev.surface.equalsIgnoreCase("and") || word.prev.surface.equalsIgnoreCase("to") || (word.prev.getNounFeature() != null)))
            return(true);

        if ((word.surface.equalsIgnoreCase("lead") || word.surface.equalsIgnoreCase("leads")) && word.next.surface.equalsIgnoreCase("to") && !TagRules.isNounHead(word))
            return(true);

        if (word.surface.equalsIgnoreCase("fly") || word.surface.equalsIgnoreCase("flies"))
        {
            if (word.next.surface.equalsIgnoreCase("home"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("to") && (!TagRules.isNounHead(word)))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("stems") && word.next.surface.equalsIgnoreCase("from") && (!TagRules.isNounHead(word)))
            return(true);

        if (word.surface.equalsIgnoreCase("kick") && word.next.surface.equalsIgnoreCase("off") && (!TagRules.isNounHead(word)))
            return(true);

        // Multiword items are matched as single underscore-joined surfaces.
        if (word.surface.equalsIgnoreCase("kinds_of"))
            return(true);

        if (word.surface.equalsIgnoreCase("sorts_of"))
            return(true);

        if (word.surface.equalsIgnoreCase("like") || word.surface.equalsIgnoreCase("enough"))
            return(true);

        if (word.surface.equalsIgnoreCase("spoke"))
        {
            if (word.prev != null)
            {
                // A previous word that carries any label fires this rule.
                if (!word.prev.label.equals(""))
                    return(true);

                if (Word.findFeature(word.prev.wordFeatures, "PRO") != null)
                    return(true);
            }

            if (word.next.surface.equalsIgnoreCase("to"))
                return(true);

            // This is reached only when no "spoke" rule fired, so flag54 marks an unmatched
            // "spoke".
            word.flags.flag54 = true;
        }

        // This only sets the flag, so "serve" never fires on its own.
        if (word.surface.equalsIgnoreCase("serve"))
            word.flags.flag54 = true;

        // "common" never makes the method return true. It only sets flag54, and only when it does
        // not follow "in" or "more".
        if (word.surface.equalsIgnoreCase("common"))
            if (word.prev == null || (!word.prev.surface.equalsIgnoreCase("in") && !word.prev.surface.equalsIgnoreCase("more")))
                word.flags.flag54 = true;

        if (word.surface.equalsIgnoreCase("want") || word.surface.equalsIgnoreCase("wants"))
        {
            if (word.next.surface.equalsIgnoreCase("to"))
                return(true);

            if (word.prev != null)
            {
                if (Word.findFeature(word.prev.wordFeatures, "PRO") != null)
                    return(true);

                if (word.prev.isRuledOut(18) || word.prev.isRuledOut(14))
                    return(true);

                if (word.surface.equalsIgnoreCase("wants") && (word.prev.getNounFeature() != null))
                    return(true);
            }
        }

        // This rule does not look at the surface of the word. It fires for any word with a "steer"
        // attribute followed by "clear" or by "well clear".
        if ((word.next != null) &&
            (word.next.surface.equalsIgnoreCase("clear") ||
             ((word.next.next != null) && word.next.surface.equalsIgnoreCase("well") && word.next.next.surface.equalsIgnoreCase("clear"))) &&
            (word.findAttribute("steer") != null))
            return(true);

        // Every rule in this block uses word.prev without its own check. That is valid only
        // because of the guard here.
        if (word.prev != null)
        {
            // This matches "in the meantime": "in" two words back and "the" directly before.
            if (word.surface.equalsIgnoreCase("meantime") && word.hasWordBefore(2, "in") && word.hasWordBefore(1, "the"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("to") && (word.surface.equalsIgnoreCase("vow") || word.surface.equalsIgnoreCase("vows")) && (word.prev.getNounFeature() != null))
                return(true);

            if (word.surface.equalsIgnoreCase("matter") && this.hasObjectCue(word))
                return(true);

            if (word.surface.equalsIgnoreCase("example") && word.prev.surface.equalsIgnoreCase("for"))
                return(true);

            if (word.surface.equalsIgnoreCase("clear"))
            {
                if (this.matchesBecome(word))
                    return(true);

                // This covers "steer well clear" when the current word is "clear". The next check
                // covers "steer clear".
                if ((word.prev.prev != null) && word.prev.surface.equalsIgnoreCase("well") && (word.prev.prev.findAttribute("steer") != null))
                    return(true);

                if (word.prev.findAttribute("steer") != null)
                    return(true);
            }

            if (word.surface.equalsIgnoreCase("less"))
            {
                if (word.prev.surface.equalsIgnoreCase("far"))
                    return(true);

                if (word.prev.surface.equalsIgnoreCase("much"))
                    return(true);
            }

            if ((word.surface.equalsIgnoreCase("open") || word.surface.equalsIgnoreCase("rough") || word.surface.equalsIgnoreCase("thick")) && (!word.prev.surface.equalsIgnoreCase("the")))
                return(true);

            if (word.surface.equalsIgnoreCase("route") && word.prev.surface.equalsIgnoreCase("en"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("stir") && word.next.surface.equalsIgnoreCase("up"))
            return(true);

        // This fires for "most" unless "of" follows.
        if (word.surface.equalsIgnoreCase("most") && !word.next.surface.equalsIgnoreCase("of"))
            return(true);

        if (word.surface.equalsIgnoreCase("prior"))
        {
            if (word.next.surface.equalsIgnoreCase("to"))
                return(true);

            // This is reached only when "prior" is not followed by "to".
            word.flags.flag54 = true;
        }

        if (word.surface.equalsIgnoreCase("dove") && word.next.surface.equalsIgnoreCase("into"))
            return(true);

        if (word.surface.equalsIgnoreCase("means"))
        {
            if (word.next.surface.equalsIgnoreCase("that"))
                return(true);

            if (word.prev != null && (word.prev.surface.equalsIgnoreCase("that") || word.prev.surface.equalsIgnoreCase("this") || word.prev.surface.equalsIgnoreCase("which")))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("even"))
            return(true);

        if (word.surface.equalsIgnoreCase("stern") && word.next.surface.equalsIgnoreCase(",") && (word.prev == null || (!word.prev.surface.equalsIgnoreCase("our") && !word.prev.surface.equalsIgnoreCase("to"))))
            return(true);

        if (word.surface.equalsIgnoreCase("sperm") && (word.next.surface.equalsIgnoreCase("whale") || word.next.surface.equalsIgnoreCase("whales")))
            return(true);

        if (word.surface.equalsIgnoreCase("pretty"))
            return(true);

        if (word.surface.equalsIgnoreCase("looking_at"))
            return(true);

        if (word.surface.equalsIgnoreCase("goes"))
            return(true);

        if (word.surface.equalsIgnoreCase("thinks"))
            return(true);

        if (word.surface.equalsIgnoreCase("talking_to") || word.surface.equalsIgnoreCase("looking_for"))
            return(true);

        // This block needs a previous word. Both "keeping" and "heading" rules also set flag55
        // before returning.
        if (word.prev != null)
        {
            if (word.surface.equalsIgnoreCase("keeping") && word.prev.surface.equalsIgnoreCase("in"))
            {
                word.flags.flag55 = true;
                return(true);
            }

            if (word.prev.flags != null && word.prev.flags.flag13 && word.surface.equalsIgnoreCase("heading"))
            {
                word.flags.flag55 = true;
                return(true);
            }

            // This fires for any word between two "as", as in "as soon as", whatever its surface.
            if (word.prev.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("as"))
                return(true);

            if (word.surface.equalsIgnoreCase("failing") && word.next.surface.equalsIgnoreCase("to") && (word.prev.getPrepFeature() != null))
                return(true);

            if (word.prev.surface.equalsIgnoreCase("still") && Word.findFeature(word.wordFeatures, "VING") != null)
                return(true);

            if (word.surface.equalsIgnoreCase("tackle") && (word.prev.surface.equalsIgnoreCase("to") || word.prev.surface.equalsIgnoreCase("help")))
                return(true);

            if (word.surface.equalsIgnoreCase("warmer") && word.prev.surface.equalsIgnoreCase("growing"))
                return(true);

            if (word.surface.equalsIgnoreCase("complex") && word.prev.surface.equalsIgnoreCase("more"))
                return(true);

            // go to sleep
            if (word.prev.prev != null && word.surface.equalsIgnoreCase("sleep") && word.prev.surface.equalsIgnoreCase("to") && (word.prev.prev.findAttribute("go") != null))
                return(true);
        }
        if (word.surface.equalsIgnoreCase("ploughs") && word.next.surface.equalsIgnoreCase("into"))
            return(true);

        if (word.surface.equalsIgnoreCase("left"))
        {
            if (word.next.surface.equalsIgnoreCase("over"))
                return(true);

            if (word.prev != null)
            {
                if (word.prev.surface.equalsIgnoreCase("some"))
                    return(true);

                // a little left
                if (word.prev.surface.equalsIgnoreCase("little"))
                    return(true);
            }
        }

        if (word.surface.equalsIgnoreCase("bear") || word.surface.equalsIgnoreCase("bears"))
        {
            if (word.next.surface.equalsIgnoreCase("fruit"))
                return(true);

            if (word.next.next != null && word.next.surface.equalsIgnoreCase("in") && word.next.next.surface.equalsIgnoreCase("mind"))
                return(true);

            // word.next is passed without a null check. The call below guards word.next.next
            // first.
            if (isSimilarityWord(word.next))
                return(true);

            if (word.next.next != null && isSimilarityWord(word.next.next))
                return(true);

            if (word.surface.equalsIgnoreCase("bear") && (word.prev != null))
            {
                if (Word.findFeature(word.prev.wordFeatures, "W") != null)
                    return(true);

                // This matches the pattern "to <verb> <labelled word> bear". It needs three words
                // before, each checked for null.
                if ((word.prev.prev != null) && (word.prev.prev.prev != null) && !word.prev.label.equals("") && (word.prev.prev.getVerbFeature() != null) && word.prev.prev.prev.surface.equalsIgnoreCase("to"))
                    return(true);
            }
        }

        if (word.surface.equalsIgnoreCase("regard_to"))
            return(true);

        return(false);
    }
	
    /**
     * Returns true for the singular or plural surface, in any letter case.
     */
    private boolean isSimilarityWord(Word word)
    {
        if (word.surface.equalsIgnoreCase("similarity") || word.surface.equalsIgnoreCase("similarities"))
            return(true);
        else
            return(false);
    }

}
