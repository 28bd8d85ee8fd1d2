package zendavia;

// Word-form tagging: spelling-based verb and noun checks for tagWord, tagVerbForms,
// tagStem and tagWithContext, plus small helpers for them.
public class ContextRules {
    Tagger tagger;

    RuleApplier lexicon = null;

    Parser2 ruleSet = null;

    RuleApplier2 chunker = null;

    /**
     * Adds verb tags to one token from its spelling and neighbours. Several branches return as
     * soon as they tag, so later rules never see those tokens.
     */
    void tagWord(Word token) {
        boolean flag2;
        if (token.surface.equalsIgnoreCase("pressure")) {
            // After a word carrying a wh-feature, "pressure" gets V only and returns. Without that
            // context it needs allowsVerb and a next word that does not block a verb. Otherwise it
            // falls through to the rules below.
            if (token.prev != null && token.prev.getWhFeature() != null) {
                tagger.addTag(token,"V");
               return;
            } 
            if (Checks.allowsVerb(token) && !Checks.blocksVerb(token.next)) {
                tagger.addTag(token,"V");
                tagger.addTag(token,"TV");
               return;
            } 
        } 
        if (token.findAttribute("vacuum") != null) {
            flag2 = false;
            if (token.next != null && 
                token.next.surface.equalsIgnoreCase("up"))
                flag2 = true; 
            if (Checks.isVerbSlot(token))
                flag2 = true; 
            if (flag2 && 
                token.findAttribute("vacuum") != null) {
                // Each surface form gets its own tags: "vacuum" gets V and TV, "vacuums" TV, and
                // "vacuumed" TV and VEN.
                if (token.surface.equalsIgnoreCase("vacuum")) {
                    tagger.addTag(token,"V");
                    tagger.addTag(token,"TV");
                } 
                if (token.surface.equalsIgnoreCase("vacuums"))
                    tagger.addTag(token,"TV"); 
                if (token.surface.equalsIgnoreCase("vacuumed")) {
                    tagger.addTag(token,"TV");
                    tagger.addTag(token,"VEN");
                } 
            } 
        } 
        if ((token.surface.equalsIgnoreCase("source") || token.surface.equalsIgnoreCase("sources")) && 
            Checks.isVerbSlot(token)) {
            tagStem(token,"sourc");
        } else {
            tagStem(token,"sourc");
        } 
        // These words are tagged only in a verb slot, and then the method returns. Outside a verb
        // slot they fall through. "headline", "graph" and "riff" match only their singular
        // spelling, and "toggle" matches word or plural.
        if (token.surface.equalsIgnoreCase("ace") || 
            token.surface.equalsIgnoreCase("aces") || 
            token.surface.equalsIgnoreCase("fingerprint") || 
            token.surface.equalsIgnoreCase("fingerprints") || 
            token.surface.equalsIgnoreCase("broker") || 
            token.surface.equalsIgnoreCase("brokers") || 
            token.surface.equalsIgnoreCase("message") || 
            token.surface.equalsIgnoreCase("messages") || 
            token.surface.equalsIgnoreCase("sheet") || 
            token.surface.equalsIgnoreCase("sheets") || 
            token.surface.equalsIgnoreCase("spearhead") || 
            token.surface.equalsIgnoreCase("spearheads") || 
            token.surface.equalsIgnoreCase("cue") || 
            token.surface.equalsIgnoreCase("cues") || 
            token.surface.equalsIgnoreCase("factor") || 
            token.surface.equalsIgnoreCase("factors") || 
            token.surface.equalsIgnoreCase("disadvantage") || 
            token.surface.equalsIgnoreCase("disadvantages") || 
            token.surface.equalsIgnoreCase("headline") || 
            token.surface.equalsIgnoreCase("graph") || 
            Word.matchesWordOrPlural(token, "toggle") || 
            token.findAttribute("script") != null || 
            token.surface.equalsIgnoreCase("riff") || 
            token.surface.equalsIgnoreCase("input") || 
            token.surface.equalsIgnoreCase("inputs")) {
            if (Checks.isVerbSlot(token)) {
                // A base form gets V and TV, an "-s" form only TV. The same pattern recurs below.
                if (!token.surface.toLowerCase().endsWith("s"))
                    tagger.addTag(token,"V"); 
                tagger.addTag(token,"TV");
               return;
            } 
        } 
        if (token.surface.equalsIgnoreCase("readies")) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addTag(token,"V"); 
            tagger.addTag(token,"TV");
           return;
        } 
        // "practice" uses the predicate-slot check rather than the verb-slot check.
        if ((token.surface.equalsIgnoreCase("practice") || token.surface.equalsIgnoreCase("practices")) && 
            Checks.isPredicateSlot(token)) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addTag(token,"V"); 
            tagger.addTag(token,"TV");
           return;
        } 
        // These stems are tried only in a verb slot, while "predefine" below is tried for every
        // token.
        if (Checks.isVerbSlot(token)) {
            tagStem(token,"bookmark");
            tagStem(token,"waterboard");
            tagStem(token,"trademark");
            tagStem(token,"architect");
            tagStem(token,"structur");
            tagStem(token,"kick-start");
            tagStem(token,"text");
            tagStem(token,"miscue");
            tagStem(token,"reroute");
        } 
        tagStem(token,"predefine");
        if ((token.surface.equalsIgnoreCase("debut") || token.surface.equalsIgnoreCase("debuts")) && (token.prev == null || 
            Word.getVerbLikeFeature(token.prev) == null || token.next.getNounFeature() == null))
            if (token.surface.equalsIgnoreCase("debut")) {
                if (Checks.isVerbSlot(token))
                    tagStem(token,"debut"); 
            } else {
                tagStem(token,"debut");
            }  
        // A lone noun reading, an "-ed" adjective reading, or a hyphenated noun/adjective word may also be a verb
        flag2 = false;
        // The word qualifies only when its feature list holds exactly one entry, N.
        if (token.wordFeatures != null && token.wordFeatures.name.equals("N") && token.wordFeatures.next == null)
            flag2 = true; 
        if (token.wordFeatures != null && token.wordFeatures.name.equals("ADJ") && token.wordFeatures.next == null && token.surface
            .toLowerCase().endsWith("ed"))
            flag2 = true; 
        // A hyphenated word qualifies only when the hyphen is not leading and it has exactly two
        // features, a noun one and an adjective one.
        if (token.surface.indexOf("-") != -1 && !token.surface.startsWith("-") && token.wordFeatures != null && token.wordFeatures.next != null && token.wordFeatures.next.next == null &&
            
            token.getNounFeature() != null && token.getAdjFeature() != null)
            flag2 = true; 
        // The extra verb reading is added only when the word has no indirect, pending or object
        // feature and Checks.allowsVerb accepts it.
        if (flag2 && 
            
            token.indirectFeature == null && token.pending == null && token.objectFeature == null && 
            
            Checks.allowsVerb(token))
            if (token.surface.toLowerCase().endsWith("ing")) {
                token.isInitial = true;
                (tagger.addTag(token, "VING")).flag01 = true;
            } else if (!token.isStart && token.canStart) {
                // Words that are not "-ing" forms get V/TV only when not isStart but canStart. Any
                // one of the checks below cancels this.
                boolean flag7 = true;
                if (token.prev != null && token.prev.flags != null && 
                    token.prev.flags.pendingFlag)
                    flag7 = false; 
                if (token.next.surface.equalsIgnoreCase("a"))
                    flag7 = false; 
                // Words under four letters never get the extra verb tags here.
                if (token.surface.length() < 4)
                    flag7 = false; 
                if (token.next.getQuantifierFeature() != null)
                    flag7 = false; 
                if (token.excluded)
                    flag7 = false; 
                if (flag7) {
                    // Base forms get V and TV, "-s" forms only TV, and "-ed" forms also VEN; every
                    // tag added here has flag01 set.
                    if (!token.surface.toLowerCase().endsWith("s"))
                        (tagger.addTag(token, "V")).flag01 = true; 
                    (tagger.addTag(token, "TV")).flag01 = true;
                    if (token.surface.toLowerCase().endsWith("ed"))
                        (tagger.addTag(token, "VEN")).flag01 = true; 
                    token.isInitial = true;
                } 
            }    
    }

    /**
     * Reads token.next without a null check, so the token must have a following word. Unlike
     * tagWord, nearly every rule here falls through, so one token can collect tags from several
     * rules.
     */
    private void tagVerbForms(Word token) {
        TagInfo tagInfo;
        if ((token.surface.equalsIgnoreCase("side") || token.surface.equalsIgnoreCase("sides")) && token.next.surface.equalsIgnoreCase("with")) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addTag(token,"V"); 
            tagger.addTag(token,"TV");
           return;
        } 
        if (token.surface.equalsIgnoreCase("access")) {
            tagger.addTag(token,"V");
            tagger.addTag(token,"TV");
        } 
        if (token.surface.equalsIgnoreCase("skew")) {
            tagger.addTag(token,"V");
            tagger.addTag(token,"TV");
        } 
        if (token.surface.equalsIgnoreCase("wow") || token.surface.equalsIgnoreCase("wows")) {
            tagger.addTag(token,"V");
            tagInfo = tagger.addTag(token,"TV");
            if (token.surface.equalsIgnoreCase("wows"))
                tagInfo.count = 3; 
        } 
        if (token.surface.equalsIgnoreCase("crafts")) {
            tagInfo = tagger.addTag(token,"TV");
            tagInfo.count = 3;
            tagInfo.flag01 = true;
            tagInfo.flag02 = true;
        } 
        // "craft" gets V only in a verb slot, but TV is added to it unconditionally further down.
        if (token.surface.equalsIgnoreCase("craft") && Checks.isVerbSlot(token))
            tagger.addTag(token,"V"); 
        if ((token.surface.equalsIgnoreCase("flesh") || token.surface.equalsIgnoreCase("fleshes")) && token.next.surface.equalsIgnoreCase("out")) {
            tagInfo = tagger.addTag(token,"TV");
            if (token.surface.equalsIgnoreCase("fleshes"))
                tagInfo.count = 3; 
            if (token.surface.equalsIgnoreCase("flesh"))
                tagger.addTag(token,"V"); 
        } 
        if (token.surface.equalsIgnoreCase("torch")) {
            (tagger.addTag(token,"V")).flag01 = true;
            (tagger.addTag(token,"TV")).flag01 = true;
        } 
        if (token.surface.equalsIgnoreCase("practice-niu") || 
            token.surface.equalsIgnoreCase("structure") || 
            token.surface.equalsIgnoreCase("structures") || 
            token.surface.equalsIgnoreCase("piggyback") || 
            token.surface.equalsIgnoreCase("piggybacks") || 
            token.surface.equalsIgnoreCase("sequence") || 
            token.surface.equalsIgnoreCase("showcase")) {
            if (Checks.isVerbSlot(token)) {
                if (!token.surface.toLowerCase().endsWith("s"))
                    tagger.addTag(token,"V"); 
                tagger.addTag(token,"TV");
            } 
        } 
        if (token.surface.equalsIgnoreCase("spook") || 
            token.surface.equalsIgnoreCase("spooks") || 
            token.surface.equalsIgnoreCase("clone")) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addTag(token,"V"); 
            tagInfo = tagger.addTag(token,"TV");
            if (token.surface.toLowerCase().endsWith("s"))
                tagInfo.count = 3; 
        } 
        // "party" is handled only when there is a previous word. In a verb slot it gets V and TV;
        // otherwise each context test below may add one tag.
        if (token.prev != null && token.surface.equalsIgnoreCase("party"))
            if (Checks.isVerbSlot(token)) {
                tagger.addTag(token,"V");
                tagger.addTag(token,"TV");
            } else {
                if (token.prev.surface.equalsIgnoreCase("to"))
                    tagger.addTag(token,"V"); 
                if (token.next.surface.equalsIgnoreCase("at") && 
                    
                    token.prev.isRuledOut(18)) {
                    tagInfo = token.prev.getNounFeature();
                    if (tagInfo != null && tagInfo.hasNoMarks)
                        tagger.addTag(token,"TV"); 
                } 
                if (token.prev.surface.equalsIgnoreCase("thousands"))
                    tagger.addTag(token,"TV"); 
            }   
        if (token.surface.equalsIgnoreCase("craft"))
            tagger.addTag(token,"TV"); 
        if (token.surface.equalsIgnoreCase("echoes"))
            tagger.addTag(token,"TV").count = 3; 
        if (token.surface.equalsIgnoreCase("situated"))
            tagger.addTag(token,"VEN"); 
        if (token.surface.equalsIgnoreCase("trialled")) {
            tagger.addTag(token,"TV");
            tagger.addTag(token,"VEN");
        } 
        if (token.surface.equalsIgnoreCase("dove") && token.next.surface.equalsIgnoreCase("into"))
            tagger.addTag(token,"TV"); 
        if (token.surface.equalsIgnoreCase("vetoes"))
            tagger.addTag(token,"TV").count = 3; 
        if (token.surface.equalsIgnoreCase("ratchet"))
            tagBaseVerb(token); 
        if (token.surface.equalsIgnoreCase("ratchets"))
            tagger.addTag(token,"TV").count = 3; 
        if (token.surface.equalsIgnoreCase("surf") || 
            token.surface.equalsIgnoreCase("leverage"))
            tagBaseVerb(token); 
        // The substring test only filters; each form still needs an exact match.
        if (token.surface.indexOf("sidelin") != -1) {
            if (token.surface.equalsIgnoreCase("sideline"))
                tagBaseVerb(token); 
            if (token.surface.equalsIgnoreCase("sidelines"))
                tagger.addTag(token,"TV").count = 3; 
            if (token.surface.equalsIgnoreCase("sidelined")) {
                tagger.addTag(token,"TV");
                tagger.addTag(token,"VEN");
            } 
            if (token.surface.equalsIgnoreCase("sidelining"))
                tagger.addTag(token,"VING"); 
        } 
        if (token.surface.indexOf("stockpil") != -1) {
            if (token.surface.equalsIgnoreCase("stockpile"))
                tagBaseVerb(token); 
            if (token.surface.equalsIgnoreCase("stockpiles"))
                tagger.addTag(token,"TV").count = 3; 
            if (token.surface.equalsIgnoreCase("stockpiled")) {
                tagger.addTag(token,"TV");
                tagger.addTag(token,"VEN");
            } 
            if (token.surface.equalsIgnoreCase("stockpiling"))
                tagger.addTag(token,"VING"); 
        } 
        if (token.surface.equalsIgnoreCase("headquartered"))
            tagger.addTag(token,"VEN"); 
        // These run for every token, and tagStemForms returns at once unless the word starts with
        // the stem.
        tagStem(token,"curat");
        tagStem(token,"showcas");
    }

    private void tagStem(Word token, String stem) {
        tagStemForms(token, stem, false);
    }

    // Tags the verb forms of a word that starts with the stem (or "re-" plus the stem) by its ending
    private void tagStemForms(Word token, String stem, boolean addNounBase) {
        TagInfo tag = null;
        if (token.surface.toLowerCase().indexOf(stem) == -1) 
           return; 
        if (!token.surface.toLowerCase().startsWith(stem) && 
            !token.surface.toLowerCase().startsWith("re-" + stem)) 
           return; 
        boolean flag = false;
        // The endings are tried in this order, so a word ending in "ing" or "ed" never reaches the
        // "-s" branch. A stem that itself ends in "s", such as "showcas", takes the "-s" branch
        // when matched exactly and never gets V.
        if (token.surface.toLowerCase().endsWith("ing")) {
            (tagger.addTag(token, "VING")).flag01 = true;
        } else if (token.surface.toLowerCase().endsWith("ed")) {
            // "-ed" forms get TV with count 5 plus VEN. "-s" forms below get TV with count 3, the
            // same counts the explicit word lists in tagVerbForms use.
            tag = tagger.addTag(token, "TV");
            tag.flag01 = true;
            tag.count = 5;
            (tagger.addTag(token, "VEN")).flag01 = true;
        } else if (token.surface.toLowerCase().endsWith("s")) {
            tag = tagger.addTag(token, "TV");
            tag.flag01 = true;
            tag.count = 3;
        } else if (token.surface.equalsIgnoreCase(stem)) {
            flag = true;
        } else if (stem.length() + 1 == token.surface.length() && 
            token.surface.toLowerCase().endsWith("e")) {
            flag = true;
        } 
        if (flag) {
            (tagger.addTag(token, "V")).flag01 = true;
            (tagger.addTag(token, "TV")).flag01 = true;
        } 
    }

    private void tagBaseVerb(Word token) {
        tagger.addTag(token,"V");
        tagger.addTag(token,"TV");
    }

    /**
     * Adjusts tags from context. The idiom, event and compound checks below return early, so
     * everything after them is skipped for those tokens.
     */
    private void tagWithContext(Sentence sentence, Word token, TagInfo afterTag, Word prev) {
        TagInfo tag2;
        if (token.surface.equalsIgnoreCase("spun") || token.surface
            .equalsIgnoreCase("lauded") || token.surface
            .equalsIgnoreCase("shuttered") || token.surface
            .equalsIgnoreCase("aggregated") || token.surface
            .equalsIgnoreCase("sprung"))
            tagger.addTag(token,"TV").count = 5; 
        // "ain't" after "you" gets the stem "are", and any TV tag on it gets count 2.
        if (token.prev != null && token.surface.equalsIgnoreCase("ain't") && token.prev.surface
            .equalsIgnoreCase("you")) {
            token.stem = "are";
            tag2 = Word.findFeature(token.wordFeatures, "TV");
            if (tag2 != null)
                tag2.count = 2; 
        } 
        if (token.surface.equalsIgnoreCase("ought")) {
            tag2 = Word.findFeature(token.wordFeatures, "TV");
            if (tag2 != null)
                tag2.count = 5; 
        } 
        if (token.surface.equalsIgnoreCase("span") || token.surface.equalsIgnoreCase("brake")) {
            tag2 = Word.findFeature(token.wordFeatures, "TV");
            if (tag2 != null)
                tag2.count = 0; 
        } 
        if (token.surface.equalsIgnoreCase("undertaken"))
            tagger.addTag(token,"VEN"); 
        if (token.surface.equalsIgnoreCase("target"))
            tagger.addTag(token,"TV"); 
        if (token.isStart) {
            // These surface tests are case-sensitive, unlike the "Live"/"Results" test.
            if (token.surface.equals("Aids"))
                tagVerbAndTransitive(token); 
            if (token.surface.equalsIgnoreCase("Live") || token.surface
                .equalsIgnoreCase("Results"))
                tagVerbAndTransitive(token); 
            if (token.surface.equals("Franks"))
                TagInfo.removeTag(token, "TV"); 
            if (token.surface.equals("Rumours"))
                TagInfo.removeTag(token, "TV"); 
        } 
        if (token.surface.equalsIgnoreCase("better"))
            tagVerbAndTransitive(token); 
        if (token.prev != null) {
            if (token.prev.surface.equalsIgnoreCase("if") && token.getParticipleFeature() != null)
                TagInfo.removeTag(token, "TV"); 
            if (token.prev.prev != null && token.prev.prev.surface
                .equalsIgnoreCase("if")) {
                if (token.prev.surface.equalsIgnoreCase("not") && token
                    .getParticipleFeature() != null)
                    TagInfo.removeTag(token, "TV"); 
            } 
        } 
        if (token.surface.equalsIgnoreCase("even"))
            tagVerbAndTransitive(token); 
        if (token.surface.equalsIgnoreCase("pretend") && token.next.surface
            .equalsIgnoreCase("money")) {
            tagVerbAndTransitive(token);
            tagger.addTag(token,"ADJ");
        } 
        if (token.surface.equalsIgnoreCase("March") || token.surface
            .equalsIgnoreCase("Mar")) {
            // The month word gets V and TV when the next word's weight lies in 1..31 or in
            // 1900..2100.
            if (token.next.weight >= 1 && token.next.weight <= 31) {
                tagVerbAndTransitive(token);
            } else if (token.next.weight >= 1900 && token.next.weight <= 2100) {
                tagVerbAndTransitive(token);
            }  
            if (token.isStart && token.prev != null) {
                if (token.prev.weight >= 1 && token.prev.weight <= 31)
                    tagVerbAndTransitive(token); 
                if (token.prev.surface.equalsIgnoreCase("in") || token.prev.surface
                    .equalsIgnoreCase("since"))
                    tagVerbAndTransitive(token); 
                if (!token.prev.isStart && token.prev.canStart)
                    tagVerbAndTransitive(token); 
            } 
        } 
        // Idiom matches end the method. A "'s" form from them also loses VEN.
        if (matchesIdiom2(token)) {
            tagVerbAndTransitive(token);
            if (Word.findFeature(token.wordFeatures, "VEN") != null && token
                .surface.toLowerCase().endsWith("'s"))
                TagInfo.removeTag(token, "VEN"); 
           return;
        } 
        if (matchesEvent(sentence, token)) {
            TagInfo.removeTag(token, "TV");
           return;
        } 
        if (afterTag != null) {
            if (matchesCompound(token)) {
                TagInfo.removeTag(token, "VING");
               return;
            } 
            if (token.surface.equalsIgnoreCase("regarding"))
                token.flags.flag19 = true; 
        } 
        // "determined" always gets ADJ and returns. Before "to", it also loses VEN and TV at
        // sentence start, after a comma, or in a title outside a verb slot.
        if (token.surface.equalsIgnoreCase("determined")) {
            if (token.next.surface.equalsIgnoreCase("to")) {
                if (token.prev == null || token.prev.surface.equals(",") || (sentence
                    .isTitle() && !Checks.isVerbSlot(token))) {
                    if (Word.findFeature(token.wordFeatures, "VEN") != null)
                        TagInfo.removeTag(token, "VEN"); 
                    if (Word.findFeature(token.wordFeatures, "TV") != null)
                        TagInfo.removeTag(token, "TV"); 
                } 
                tagger.addTag(token,"ADJ");
            } else {
                tagger.addTag(token,"ADJ");
            } 
           return;
        } 
        // "used to" after a conjunction-flagged word that is itself preceded by a
        // past-participle-like word loses VEN and TV and takes a fixed gloss.
        if (token.surface.equalsIgnoreCase("used") && 
            token.next.surface.equalsIgnoreCase("to") && token.prev != null) {
            if (token.prev.flags != null && token.prev.flags.hasConj) {
                if (token.prev.prev != null && isPastParticipleLike(token.prev.prev)) {
                    if (Word.findFeature(token.wordFeatures, "VEN") != null)
                        TagInfo.removeTag(token, "VEN"); 
                    if (Word.findFeature(token.wordFeatures, "TV") != null)
                        TagInfo.removeTag(token, "TV"); 
                    token.gloss = "tottunut";
                   return;
                } 
            } 
        } 
        if (matchesException(token) && token.flags != null)
            token.flags.flag42 = true; 
        if (matchesQuestionContext(token, sentence) && token.flags != null)
            token.flags.flag46 = true; 
        if (matchesIdiom(token) && token.flags != null)
            token.flags.flag42 = true; 
        if (token.flags != null && 
            Word.findFeature(token.wordFeatures, "VEN") != null) {
            if (isUnclassified(token))
                token.flags.flag37 = true; 
            // "past" loses VEN unless the previous word has flag14 set.
            if (token.surface.equalsIgnoreCase("past") && (token.prev == null || token.prev.flags == null || !token.prev.flags.flag14))
                TagInfo.removeTag(token, "VEN"); 
        } 
        if (Word.findFeature(token.wordFeatures, "VING") != null) {
            if (token.next != null) {
                if (token.next.surface.equals("&"))
                    token.flags.flag31 = true; 
                if (isFixedPhrase(token) && token.flags != null)
                    token.flags.flag31 = true; 
            } 
            if (isSettledUsage(token) && token.flags != null)
                token.flags.flag50 = true; 
        } 
        if (token.prev != null && 
            isCompoundNoun(token) && token.flags != null)
            token.flags.flagMarked = true; 
        if (token.surface.equalsIgnoreCase("dirty"))
            tagVerbAndTransitive(token); 
        if (token.surface.equalsIgnoreCase("smoke"))
            if (token.next.surface.equalsIgnoreCase("sauna") || token.next.surface
                .equalsIgnoreCase("saunas"))
                tagVerbAndTransitive(token);  
        if (token.surface.equalsIgnoreCase("rights"))
            if (token.next.surface.equalsIgnoreCase("violation") || token.next.surface
                .equalsIgnoreCase("violations"))
                TagInfo.removeTag(token, "TV");  
        // "stuck" loses VEN when either of the two previous words is conjunction-flagged and is
        // not "been". A following "to" keeps VEN.
        if (token.surface.equalsIgnoreCase("stuck")) {
            boolean flag = false;
            if (token.prev != null) {
                if (token.prev.flags != null && token.prev.flags.hasConj && 
                    !token.prev.surface.equalsIgnoreCase("been"))
                    flag = true; 
                if (token.prev.prev != null && token.prev.prev.flags != null && token.prev.prev.flags.hasConj && 
                    !token.prev.prev.surface.equalsIgnoreCase("been"))
                    flag = true; 
            } 
            if (token.next.surface.equalsIgnoreCase("to"))
                flag = false; 
            if (flag)
                TagInfo.removeTag(token, "VEN"); 
        } 
        if (token.surface.equalsIgnoreCase("satisfied")) {
            if (token.next.surface.equalsIgnoreCase("with")) {
                TagInfo.removeTag(token, "VEN");
                TagInfo.removeTag(token, "TV");
                tagger.addTag(token,"ADJ");
            } 
            if (token.next.surface.equalsIgnoreCase("that")) {
                TagInfo.removeTag(token, "VEN");
                TagInfo.removeTag(token, "TV");
                tagger.addTag(token,"ADJ");
            } 
        } 
        // When applyRules accepts the VEN tag the method ends, so the VING handling below is
        // skipped.
        tag2 = Word.findFeature(token.wordFeatures, "VEN");
        if (tag2 != null && applyRules(token, prev, tag2))
           return; 
        tag2 = Word.findFeature(token.wordFeatures, "VING");
        if (tag2 != null) {
            if (token.surface.equalsIgnoreCase("polluting") || token.surface
                .equalsIgnoreCase("looming") || token.surface
                .equalsIgnoreCase("defining") || token.surface
                .equalsIgnoreCase("slowing") || token.surface
                .equalsIgnoreCase("simmering") || token.surface
                .equalsIgnoreCase("shrinking") || token.surface
                .equalsIgnoreCase("crumbling") || token.surface
                .equalsIgnoreCase("unfolding") || token.surface
                .equalsIgnoreCase("migrating") || token.surface
                .equalsIgnoreCase("plunging") || token.surface
                .equalsIgnoreCase("plummeting") || token.surface
                .equalsIgnoreCase("widening") || token.surface
                .equalsIgnoreCase("fulfilling") || token.surface
                .equalsIgnoreCase("nursing") || token.surface
                .equalsIgnoreCase("founding") || token.surface
                .equalsIgnoreCase("distracting") || token.surface
                .equalsIgnoreCase("performing") || token.surface
                .equalsIgnoreCase("battering") || token.surface
                .equalsIgnoreCase("toting") || token.surface
                .equalsIgnoreCase("ticking"))
                tag2.flag74 = true; 
            // "receiving" is marked only in a modifier slot and not after "each".
            if (token.surface.equalsIgnoreCase("receiving") && 
                Checks.isModifierSlot(token) && (token.prev == null || !token.prev.surface.equalsIgnoreCase("each")))
                tag2.flag74 = true; 
            if (token.objectPosition && token.surface.equalsIgnoreCase("eating"))
                tag2.flag74 = true; 
            if (token.surface.equalsIgnoreCase("baking") || token.surface
                .equalsIgnoreCase("holding") || token.surface
                .equalsIgnoreCase("giving") || token.surface
                .equalsIgnoreCase("coping") || token.surface
                .equalsIgnoreCase("wearing"))
                token.flags.flag63 = true; 
            // A preceding word longer than four letters that ends in "ly" marks the VING tag in a
            // modifier slot. "quickly" counts, "only" does not.
            if (!tag2.flag74 && token.prev != null && 
                token.prev.surface.length() > 4 && token.prev.surface.substring(token.prev.surface
                .length() - 2)
                .equalsIgnoreCase("ly") && Checks.isModifierSlot(token))
                tag2.flag74 = true; 
        } 
    }

}
