package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.TagRules;
import zendavia.Word;

// Checks on noun phrases, relative clauses and passive LVENR links that decide whether a node may attach.
public class AttachmentFilter extends ParseTreeNavigator {
    /**
     * Must be set before isAcceptableParse runs, because activeRoot and sourceRoot are read
     * through it.
     */
    Parser parser;

    /**
     * Returns true on the first pattern that matches. node.endWord.prev and node.nextSibling must
     * be non-null, because both are dereferenced without checks.
     */
    private boolean shouldRejectNounPhrase(ParseNode node) {
        LinkedEntry qf = node.endWord.getQuantifierFeature();
        // If the end word has no quantifier feature, the word two ahead is tried, but it is kept
        // only for the pattern "at least X". For "at least three", qf comes from "three"; for "at
        // most three" it is dropped.
        if (qf == null && node.endWord.next != null &&
            node.endWord.next.next != null) {
            qf = node.endWord.next.next.getQuantifierFeature();
            if (!node.endWord.surface.equalsIgnoreCase("at") || !node.endWord.next
                    .surface.equalsIgnoreCase("least"))
                qf = null;
        }
        if (qf != null && qf.flag62 &&
            node.endWord.prev.getNounFeature() != null && node.endWord.prev
                .getTransVerbFeature() != null) {
            // The match is cancelled only when the word two back is a noun head and the next word
            // is ruled out for 23. node.endWord.next is needed only in that case.
            int i = 1;
            if (node.endWord.prev.prev != null &&
                node.endWord.prev.prev.getNounFeature() != null &&
                TagRules.isNounHead(node.endWord.prev.prev) &&
                node.endWord.next
                    .isRuledOut(23))
                i = 0;
            if (i != 0)
                return true;
        }
        if (node.endWord.prev.prev != null) {
            LinkedEntry nf = node.endWord.prev.prev.getNounFeature();
            if (nf != null) {
                ParseNode np;
                if (node.endWord.prev.getVerbFeature() != null &&
                    nf.flag06 &&
                    node.endWord.prev.getNounFeature() != null && node.endWord
                        .getDetFeature() != null) {
                    np = locateNounAttachment(node, true);
                    if (np != null &&
                        np.syntax.nName.equals("<*N>") && np != null &&
                        np.prevSibling != null &&
                        np.prevSibling.syntax.nvar) {
                        ParseNode npn = getNounPosition(np.prevSibling.firstChild);
                        // Words ending in "less" before the phrase, and ordinal start words, are
                        // exempt from this rejection.
                        if (npn != null && npn.nextSibling != null &&
                            !np.startWord.prev.surface.toLowerCase().endsWith("less") &&
                            !np.startWord
                                .isOrdinal)
                            return true;
                    }
                }
                // Looked up again whether or not the branch above matched, so this test also
                // covers verbs without that noun pattern.
                np = locateNounAttachment(node, true);
                if (np != null &&
                    np.syntax.nName.equals("<*N>") &&
                    isAmbiguousAttachment(node, nf))
                    return true;
                if (Word.getVerbLikeFeature(node.endWord.prev) != null &&
                    node.endWord
                        .getNumberSpecFeature() != null)
                    return true;
            }
        }
        if (node.endWord.prev
                .surface.equalsIgnoreCase("that") &&
            ThatFilter.isThatComplement(node))
            return true;
        // "some", "another" or "more" after a verb-like word with an <NSTGO> link is rejected only
        // when a usable noun phrase follows.
        if ((node.endWord.surface.equalsIgnoreCase("some") ||
                node.endWord.surface
                        .equalsIgnoreCase("another") ||
                node.endWord.surface.equalsIgnoreCase("more")) &&
                Word.getVerbLikeFeature(node.endWord.prev) != null &&
                node.endWord.prev.depLink != null &&
                node.endWord.prev.depLink
                        .find("<NSTGO>") != null &&
                hasFollowingNounPhrase(node))
            return true;
        if (node.endWord.getAdjFeature() != null &&
            node.endWord.getParticipleFeature() == null &&
            node.endWord.next.getNounFeature() != null &&
            Word.getVerbLikeFeature(node.endWord.prev) != null &&
            node.endWord.prev.depLink != null &&
            node.endWord.prev.depLink
                .find("<NSTGO>") != null &&
            hasFollowingNounPhrase(node))
            return true;
        LinkedEntry prevNf = node.endWord.prev.getNounFeature();
        if (prevNf != null) {
            if (node.endWord.prev.prev != null &&
                node.endWord.prev.prev.flags != null &&
                node.endWord.prev.prev.flags.isAcronym &&
                prevNf != null &&
                prevNf.flag06 &&
                (
                    node.endWord
                        .getNounFeature() != null ||
                        node.endWord.getPrepFeature() != null) &&
                node.endWord.prev.depLink != null &&
                node.endWord.prev.depLink
                        .find("<NSTGO>") != null &&
                hasFollowingNounPhrase(node))
                return true;
            if (node.endWord.prev.prev != null &&
                node.endWord.prev.prev
                    .surface.equalsIgnoreCase("to") &&
                node.endWord.prev.getVerbFeature() != null &&
                node.endWord.prev.depLink != null &&
                node.endWord.prev.depLink
                    .find("<NSTGO>") != null &&
                hasFollowingNounPhrase(node))
                return true;
        }
        if (node.endWord.prev.getPhraseFeature() != null &&
            node.endWord.prev.prev != null &&
            node.endWord.prev.prev
                .surface.equalsIgnoreCase("to") &&
            (
                node.endWord.getQuantifierFeature() != null ||
                    node.endWord.getNounFeature() != null) &&
            node.endWord.prev.depLink != null &&
            node.endWord.prev.depLink
                .find("<NSTGO>") != null &&
            hasFollowingNounPhrase(node))
            return true;
        if (node.nextSibling.syntax.nName.equals("<VP>")) {
            if (node.endWord.prev.surface.equalsIgnoreCase("most") &&
                !node.endWord.isPunctuationToken())
                return true;
            if (node.startWord.surface
                    .equalsIgnoreCase("suspect") &&
                node.startWord.prev != null &&
                (node.startWord.prev
                        .getNounFeature() != null || node.startWord.prev
                        .getAdjFeature() != null))
                return true;
        }
        return false;
    }

    private boolean hasFollowingNounPhrase(ParseNode node) {
        if (findFollowingNounPhrase(node) != null)
            return true;
        return false;
    }

    /**
     * Because && binds tighter than ||, the NVAR-sibling test applies only to a <*VING> head; a
     * <*N> head qualifies without it. A <*VING> head must have a previous sibling.
     */
    private ParseNode findFollowingNounPhrase(ParseNode node) {
        ParseNode np = locateNounHead(node);
        if (!node.endWord
                .isPunctuationToken() &&
            np != null &&
            (np.syntax.nName.equals("<*N>") ||
                np.syntax.nName.equals("<*VING>") && np.prevSibling.syntax.nName
                    .equals("<NVAR>")) &&
            !TagRules.isNounHead(np.startWord) &&
            !TagRules
                .isTemporalPhrase(np.startWord.next) &&
            !np.startWord.isOrdinal)
            return np;
        return null;
    }

    /**
     * Shares the time/number test on the word two back with isAttachableToPrevious. Here a
     * verb-like end word fails; there a non-noun end word fails.
     */
    private boolean isUnattachedPhrase(ParseNode node) {
        if (Word.getVerbLikeFeature(node.endWord) != null)
            return false;
        if (node.endWord.prev.prev != null &&
            (node.endWord.prev.prev
                    .getTimeFeature() != null || node.endWord.prev.prev
                    .getNumberSpecFeature() != null))
            return false;
        return true;
    }

    private boolean isAttachableToPrevious(ParseNode node) {
        if (node.endWord.getNounFeature() == null)
            return false;
        if (node.endWord.prev.prev != null &&
            (node.endWord.prev.prev
                    .getTimeFeature() != null || node.endWord.prev.prev
                    .getNumberSpecFeature() != null))
            return false;
        return true;
    }

    /**
     * Compares words by identity, not by surface. The loop ends only on a match or when advancing
     * returns to the starting node.
     */
    private ParseNode findNodeUnder(ParseNode node, Word word) {
        ParseNode root = node;
        Navigator navigator = new Navigator();
        while (true) {
            if (navigator.moved &&
                node.startWord == word &&
                !node.syntax.fNode)
                return node;
            node = navigator.advance(node);
            if (node == root)
                return null;
        }
    }

    /**
     * nf is the noun feature of the word two before the end and is read only in the verb branch.
     * The word two back must exist when the transitive branch reaches its start-word tests.
     */
    private boolean isAmbiguousAttachment(ParseNode node, LinkedEntry nf) {
        LinkedEntry pnf = node.endWord.prev.getNounFeature();
        if (pnf != null) {
            LinkedEntry ptf = node.endWord.prev.getTransVerbFeature();
            if (ptf != null) {
                if (ptf.count == 3) {
                    if (startsDeterminerPhrase(node))
                        return true;
                    if (pnf.flag06 &&
                        node.endWord.prev.hasWordBefore(3, "a") &&
                        hasFollowingNounPhrase(node))
                        return true;
                    if (node.endWord.getProperFeature() != null &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink.find("<ASSERTION>") != null &&
                        hasFollowingNounPhrase(node))
                        return true;
                    LinkedEntry nf1 = node.endWord.getNounFeature();
                    if (nf1 != null) {
                        // i ends as 1 for a noun end word without a transitive feature. With a
                        // transitive feature it is 1 only when flag06 is set and the word is not a
                        // to-infinitive, not followed by a start word and not a noun head.
                        int i = 1;
                        if (node.endWord.getTransVerbFeature() != null) {
                            i = 0;
                            if (nf1.flag06) {
                                i = 1;
                                if (TagRules.isToInfinitive(node.endWord))
                                    i = 0;
                                if (node.endWord.next.isStart)
                                    i = 0;
                                if (TagRules.isNounHead(node.endWord))
                                    i = 0;
                            }
                        }
                        if (i != 0 &&
                                node.endWord.prev.depLink != null &&
                                node.endWord.prev.depLink
                                        .find("<NSTGO>") != null &&
                                !node.endWord.isStart &&
                                !nf1.flag57 &&
                                hasFollowingNounPhrase(node))
                            return true;
                    }
                    if (pnf.flag06 &&
                        !TagRules.isNounHead(node.endWord.prev) &&
                        Word.getVerbLikeFeature(node.endWord) == null &&
                        Word.getVerbLikeFeature(node.endWord.prev.prev) == null &&
                        (
                            node.endWord.getAdjFeature() != null || node.endWord
                                    .getDetFeature() != null) &&
                        node.endWord.prev.prev.isStart &&
                        !node.endWord.prev.isStart &&
                        !node.endWord.surface.equalsIgnoreCase("to") &&
                        !node.endWord.surface
                                .equalsIgnoreCase("as") &&
                        node.endWord.label
                                .equals("") &&
                        node.endWord.getWhFeature() == null) {
                        ParseNode np = findFollowingNounPhrase(node);
                        if (np != null && np.prevSibling.firstChild != null) {
                            ParseNode npn = getNounPosition(np.prevSibling.firstChild);
                            if (npn != null && npn.nextSibling != null)
                                return true;
                        }
                    }
                }
                // "faces" is compared case-sensitively, unlike most surface tests here.
                if (node.endWord.prev.prev.isStart && !node.endWord.prev
                        .isStart && node.endWord.prev
                        .surface.equals("faces") &&
                    (node.endWord
                             .getAdjFeature() != null || node.endWord
                             .getNounFeature() != null))
                    return true;
                if (!node.endWord.isPunctuationToken() &&
                    (node.endWord.prev.surface
                             .equalsIgnoreCase("look") || node.endWord.prev.surface
                             .equalsIgnoreCase("looks")))
                    return true;
            }
            if (node.endWord.prev.getVerbFeature() != null) {
                if (nf.flag06) {
                    if (node.endWord.prev.prev.prev != null && node.endWord.prev.prev.prev
                            .surface.equalsIgnoreCase("these"))
                        return true;
                    // i is set when the end word is a preposition, or a determiner followed by
                    // one. A word two back of "police" or one ruled out for 23 blocks the
                    // rejection.
                    int i = 0;
                    if (node.endWord.getPrepFeature() != null)
                        i = 1;
                    if (node.endWord.getDetFeature() != null &&
                        node.endWord.next.getPrepFeature() != null)
                        i = 1;
                    if (i != 0 &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink
                                .find("<PN>") != null && hasFollowingNounPhrase(node) &&
                        !node.endWord.prev.prev.surface.equalsIgnoreCase("police") &&
                        !node.endWord.prev.prev
                                .isRuledOut(23))
                        return true;
                    // Set for a noun or participle end word, which is then checked against an
                    // <NSTGO> link.
                    int i2 = 0;
                    if (node.endWord.getNounFeature() != null)
                        i2 = 1;
                    if (node.endWord.getParticipleFeature() != null)
                        i2 = 1;
                    if (i2 != 0 &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink
                                .find("<NSTGO>") != null && hasFollowingNounPhrase(node))
                        return true;
                }
                if (nf != null) {
                    if (node.endWord.prev.prev != null &&
                        !node.endWord.prev.isStart &&
                        node.endWord.prev.prev
                                .isStart &&
                        node.endWord.getNounFeature() != null &&
                        Word.getVerbLikeFeature(node.endWord) == null &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink
                                .find("<NSTGO>") != null && hasFollowingNounPhrase(node))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * An article carrying a time feature always qualifies. Other time words qualify only when
     * flag42 is set and the next word lacks a flag56 noun feature.
     */
    private boolean startsDeterminerPhrase(ParseNode node) {
        if (TagRules.isNounHead(node.endWord.prev))
            return false;
        LinkedEntry tf = node.endWord.getTimeFeature();
        if (tf != null) {
            if (node.endWord.surface.equalsIgnoreCase("a") || node
                    .endWord.surface.equalsIgnoreCase("an") || node.endWord.surface
                    .equalsIgnoreCase("the"))
                return true;
            if (tf.flag42) {
                LinkedEntry nf;
                if ((nf = node.endWord.next.getNounFeature()) == null || !nf.flag56)
                    return true;
            }
        }
        LinkedEntry pf = node.endWord.getProperFeature();
        if (pf != null && pf.flag73)
            return true;
        if (node.endWord.prev.surface
                .equalsIgnoreCase("urges") && node.endWord.getNounFeature() != null)
            return true;
        return false;
    }

    private boolean isSubjectNounPhrase(ParseNode node) {
        if (node.startWord.prev != null &&
            node.nextSibling.syntax.nName.equals("<NP>") &&
            node.startWord
                .getTransVerbFeature() != null &&
            node.startWord.getNounFeature() != null &&
            isReferencedByChart(node))
            return true;
        return false;
    }

    /**
     * Phrases at the sentence start always pass. Others fail only if the chart references them.
     */
    boolean isNotExcluded(ParseNode node) {
        if (node.startWord.prev != null &&
            isReferencedByChart(node))
            return false;
        return true;
    }

    /**
     * Checks run in order, and the first decisive one returns. The early accepts for a noun head
     * or "case"/"cases" skip checkPhraseWordAgreement entirely.
     */
    boolean isAcceptableParse(ParseNode node) {
        ParseNode rightmost = null;
        // Fast path: with an active root, a phrase at the indexed position that the chart does not
        // reference is accepted. Noun phrases must still pass the relative-clause check.
        if (this.parser.activeRoot != null &&
            matchesIndexedPosition(node) &&
            !isReferencedByChart(node)) {
            if (node.syntax.nName.equals("<NP>") &&
                !checkRelativeClause(node, null))
                return false;
            return true;
        }
        // In a sentence-initial position, "Can" is rejected, and so are wh-featured words other
        // than "May", "Might" and "Will".
        if (node.endWord.prev.isStart) {
            if (node.endWord.prev.surface
                    .equalsIgnoreCase("Can"))
                return false;
            if (node.endWord.prev
                    .getWhFeature() != null && !node.endWord.prev.surface
                    .equalsIgnoreCase("May") && !node.endWord.prev.surface
                    .equalsIgnoreCase("Might") && !node.endWord.prev.surface
                    .equalsIgnoreCase("Will"))
                return false;
        }
        if (node.endWord.prev.surface
                .equalsIgnoreCase("be") && node.endWord
                .getParticipleFeature() != null)
            return false;
        if (node.syntax.nName.equals("<NP>")) {
            if (node.startWord.prev != null &&
                    node.startWord.surface
                            .equalsIgnoreCase("than") && !node.startWord.prev.surface
                    .equalsIgnoreCase("more")) {
                LinkedEntry adjFeature = node.startWord.prev.getAdjFeature();
                if (adjFeature != null && adjFeature.comparative)
                    return false;
            }
            if (node.startWord.prev != null &&
                node.startWord
                    .getPhraseFeature() != null &&
                node.startWord.prev.flags != null &&
                node.startWord.prev.flags.flag13 &&
                node.nextSibling.syntax.nName
                    .equals("<VINGSTG>"))
                return false;
            // rightmost is computed only for <NP> phrases. Other phrases reach the temporal checks
            // and checkPhraseWordAgreement with null.
            rightmost = node.findRightmost();
            if (rightmost != null &&
                rightmost.startWord != node.startWord &&
                !rightmost.syntax.nulln &&
                node.startWord
                    .getDetFeature() != null &&
                node.startWord.next
                    .getVerbFeature() != null &&
                TagRules
                    .isPredicateStart(node.startWord.next))
                return false;
            // When the source root is "!" and the phrase starts with a verb, this only decrements
            // node.index and logs; the phrase is not rejected and checking continues below.
            if (this.parser.sourceRoot.surface.equals("!") &&
                node.startWord
                    .getVerbFeature() != null) {
                if (Config.verbose)
                    node.logMessage("prefer vp");
                node.index--;
            }
            if (!checkNounPhraseRules(node, rightmost))
                return false;
        }
        if (rightmost != null &&
            rightmost.info != null &&
            rightmost.info.enabled) {
            if (TagRules
                    .isTemporalPhrase(node.startWord) &&
                isReferencedByChart(node))
                return false;
            if (node.startWord.prev != null &&
                TagRules.isTemporalPhrase(node.startWord.prev) &&
                isReferencedByChart(node))
                return false;
        }
        // Accepts early, before the "case" test and the agreement check, when the word before the
        // end is a noun head and none of the article, wh-word or proper-feature exclusions apply.
        if (TagRules.isNounHead(node.endWord.prev)) {
            LinkedEntry pf = null;
            if (node.startWord.prev != null)
                pf = node.startWord.prev.getProperFeature();
            if ((node.endWord.prev.getAdjFeature() == null || node.endWord
                    .getNounFeature() == null) && (pf == null ||
                    !pf.flag72) &&
                (
                    node.startWord.prev == null || (
                        !node.startWord.prev.surface
                            .equalsIgnoreCase("a") && !node.startWord.prev.surface
                                .equalsIgnoreCase("an") && !node.startWord.prev.surface
                                .equalsIgnoreCase("the")) && (
                            node.startWord.prev == null ||
                                node.startWord.prev
                                    .getWhFeature() == null)))
                return true;
        }
        // Accepts without running checkPhraseWordAgreement.
        if (node.endWord.prev.surface.equalsIgnoreCase("case") || node.endWord.prev.surface
                .equalsIgnoreCase("cases"))
            return true;
        if (!checkPhraseWordAgreement(node, rightmost)) {
            if (Config.verbose)
                node.logMessage("w_phrase_word_r_tTag_check");
            return false;
        }
        return true;
    }

    /**
     * The flag i gathers the main rejection signal: an article-headed end word after a verb whose
     * link is absent or is one of the listed links. Later steps may clear it, so their order
     * matters.
     */
    private boolean checkPhraseWordAgreement(ParseNode node, ParseNode rightmost) {
        int i = 0;
        if (isArticleHeaded(node.endWord) && !node.endWord.prev
                .surface.equalsIgnoreCase("died") && (
                node.endWord.prev.depLink == null ||
                        node.endWord.prev.depLink
                                .find("<NSTGO>") != null || node.endWord.prev.depLink
                                .find("<NPN>") != null || node.endWord.prev.depLink
                                .find("<OBJECTBE>") != null || node.endWord.prev.depLink
                                .find("<OBJBE>") != null))
            i = 1;
        // Overrides the assignment above: an article-headed word two back clears the flag.
        if (node.endWord.prev.prev != null && isArticleHeaded(node.endWord.prev.prev))
            i = 0;
        if ((node.endWord.surface.equalsIgnoreCase("a") || node.endWord.surface
                .equalsIgnoreCase("an")) && (node.endWord.prev.surface
                .equalsIgnoreCase("made") || node.endWord.prev.surface
                .equalsIgnoreCase("fined")) &&
            node.endWord.prev.prev != null &&
            node.endWord.prev.prev.flags != null &&
            node.endWord.prev.prev.flags.flag13)
            i = 0;
        // Runs whatever the flag is, and can reject before the verb test below.
        if (node.endWord.prev.phrases != null) {
            LinkedEntry df = Word.findFeature(node.endWord.wordFeatures, "D");
            if (df != null && (df.flag26 || df.flag12) &&
                rightmost != null &&
                rightmost.endWord == node.endWord &&
                rightmost.prevSibling.syntax.nName
                    .equals("<NVAR>"))
                return false;
        }
        if (i != 0 &&
                (
                    Word.findFeature(node.endWord.prev.wordFeatures, "V") != null ||
                            Word.findFeature(node.endWord.prev.wordFeatures, "TV") != null ||
                            Word.findFeature(node.endWord.prev.wordFeatures, "VING") != null) &&
                (!node.syntax.nName.equals("<PN>") || !isUnresolvedName(node))) {
            // The reject is waived when the preceding noun is preceded by a participle or
            // adjective that is neither a noun nor a determiner.
            boolean reject = true;
            LinkedEntry prevNf = node.endWord.prev.getNounFeature();
            if (prevNf != null &&
                    prevNf.flag06 &&
                    node.endWord.prev.prev != null &&
                    node.endWord.prev.prev
                            .getNounFeature() == null &&
                    (
                            node.endWord.prev.prev.getParticipleFeature() != null || node.endWord.prev.prev
                                    .getAdjFeature() != null) &&
                    node.endWord.prev.prev
                            .getDetFeature() == null)
                reject = false;
            if (reject)
                return false;
        }
        if (node.endWord.prev.surface.equalsIgnoreCase("in") && !node.endWord.prev.isAcronym && !node.endWord.prev.isStart && node.endWord.isStart)
            return false;
        if (node.startWord.surface
                .equalsIgnoreCase("left") &&
            node.syntax.nName.equals("<NP>") &&
            node.startWord.next.isStart &&
            node.startWord.next
                .isRuledOut(15))
            return false;
        if (node.endWord.hasWordBefore(1, "to")) {
            // "due to" before the end word rejects, as does an acronym before "to" followed by a
            // verb.
            if (node.endWord.hasWordBefore(2, "due"))
                return false;
            if (node.endWord.prev.isAcronym && node.endWord
                    .getVerbFeature() != null)
                return false;
        }
        if (node.endWord.surface
                .equalsIgnoreCase("to") &&
            node.endWord.hasWordBefore(1, "due"))
            return false;
        if (node.endWord.prev.surface
                .equalsIgnoreCase("sort") &&
            node.endWord.surface.equalsIgnoreCase("of"))
            return false;
        // This is the last decisive test, and every outcome returns. With the proper-feature flag
        // set after a verb-like word, only "one" with one of the two exemptions is accepted.
        LinkedEntry nf5 = node.endWord.getProperFeature();
        if (nf5 != null &&
            nf5.flag69 &&
            Word.getVerbLikeFeature(node.endWord.prev) != null) {
            boolean reject = true;
            if (node.endWord.surface.equalsIgnoreCase("one") &&
                node.endWord.prev.prev != null) {
                LinkedEntry nf9;
                if (node.endWord.prev
                        .getVerbFeature() != null && (nf9 = node.endWord.prev.prev
                        .getNounFeature()) != null &&
                    !nf9.flag06)
                    reject = false;
                if (node.endWord.prev
                        .getDetFeature() != null)
                    reject = false;
            }
            if (!reject)
                return true;
            return false;
        }
        return true;
    }

    /**
     * rejectPhrase returning false fails the phrase, so a true result from it is what lets
     * checking continue.
     */
    private boolean checkNounPhraseRules(ParseNode node, ParseNode rightmost) {
        if (!rejectPhrase(node, rightmost)) {
            if (Config.verbose)
                node.logMessage("w_phrase_np_2");
            return false;
        }
        if (!checkRelativeClause(node, rightmost))
            return false;
        if (node.startWord.prev != null) {
            int i = 0;
            if (node.nextSibling.syntax.nName.equals("<SN>") && node.nextSibling.nextSibling.syntax.nName
                    .equals("<TOVO>")) {
                i = 1;
                if (node.startWord.phrases != null)
                    i = 0;
                if (node.startWord.isAcronym)
                    i = 0;
                // Reached only after the <SN> <TOVO> match; rightmost must be non-null here
                // because its startWord is read.
                if (node.startWord != rightmost.startWord) {
                    if (node.startWord.prev.surface
                            .equalsIgnoreCase("more"))
                        i = 0;
                    if (node.startWord.prev != null &&
                        node.startWord
                            .getAdjFeature() != null) {
                        LinkedEntry tf;
                        if ((tf = node.startWord.prev
                                .getTimeFeature()) != null &&
                            tf.flag43)
                            i = 0;
                    }
                }
            }
            // The flag is also 0 when the <SN> <TOVO> pattern did not match at all. So any noun
            // phrase that has a preceding word and is referenced by the chart fails unless that
            // pattern held with no exemption.
            if (i == 0 &&
                isReferencedByChart(node))
                return false;
        }
        return true;
    }

    /**
     * Returns true to accept. A null rightmost is recomputed here, so the fast path in
     * isAcceptableParse can pass null.
     */
    private boolean checkRelativeClause(ParseNode node, ParseNode rightmost) {
        if (node.endWord.getTransVerbFeature() != null) {
            if (node.endWord.flags != null && (
                    node.endWord.flags.flag13 || node.endWord.flags.flag14) &&
                    !node.endWord.prev.surface
                            .equalsIgnoreCase("there"))
                return true;
            if (node.endWord.getTransVerbFeature() != null) {
                if (TagRules.isToInfinitive(node.endWord))
                    if (!node.endWord.prev.surface.equalsIgnoreCase("there") &&
                        (
                            node.endWord.prev.prev == null ||
                                !node.endWord.prev.prev
                                    .surface.equalsIgnoreCase("there")))
                        return true;
                if (node.endWord.next
                        .surface.equalsIgnoreCase("that"))
                    return true;
            }
        }
        // A phrase after a comma that ends in punctuation is accepted, unless the word two after
        // its start is "to".
        if (node.startWord.prev != null &&
            node.startWord.prev.surface
                .equals(",") &&
            node.endWord.isPunctuationToken() && (
                node.startWord.next.next == null || !node.startWord.next.next.surface
                    .equalsIgnoreCase("to")))
            return true;
        if (rightmost == null)
            rightmost = node.findRightmost();
        // The rightmost node must have a previous sibling. Both paths accept unless a passive
        // check fails.
        if (rightmost != null && rightmost.prevSibling.syntax.nvar) {
            if (rightmost.info != null &&
                rightmost.info.lookahead &&
                rightmost.startWord
                    .isRuledOut(6) &&
                rightmost.prevSibling.firstChild != null) {
                // With lookahead set and the start word ruled out for 6, a missing top position or
                // one with no next sibling accepts at once.
                ParseNode top = findTopPosition(rightmost.prevSibling.firstChild);
                if (top == null || top.nextSibling == null)
                    return true;
            }
            // Walks at most three linked clauses: the <RN> clause, then up to two <RNP> subject
            // conjunctions. Each one followed by <VENPASS> must pass checkLvenrPassive. Any <RNP>
            // beyond the second is not examined.
            ParseNode rn = rightmost.prevSibling.findNextByName("<RN>");
            if (rn != null && rn.nextSibling != null) {
                if (rn.nextSibling.syntax.nName
                        .equals("<VENPASS>") && !checkLvenrPassive(rn.nextSibling))
                    return false;
                ParseNode rnpExtra = null;
                if (rn.nextSibling.syntax.nName
                        .equals("<RNP>")) {
                    rnpExtra = findSubjectConjunction(rn.nextSibling.nextSibling);
                    if (rnpExtra != null &&
                        rnpExtra.nextSibling != null &&
                        rnpExtra.nextSibling.syntax.nName.equals("<VENPASS>") && !checkLvenrPassive(rnpExtra.nextSibling))
                        return false;
                }
                if (rnpExtra != null && rnpExtra.nextSibling != null) {
                    ParseNode rnp2 = null;
                    if (rnpExtra.nextSibling.syntax.nName
                            .equals("<RNP>")) {
                        rnp2 = findSubjectConjunction(rnpExtra.nextSibling.nextSibling);
                        if (rnp2 != null &&
                            rnp2.nextSibling != null &&
                            rnp2.nextSibling
                                .syntax.nName.equals("<VENPASS>") && !checkLvenrPassive(rnp2.nextSibling))
                            return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns false only when rejectLinkCandidate fails. A missing <LVENR> or rightmost node
     * accepts. The <PASSOBJ> node may be null and is still passed on. The venpass node must have a
     * next sibling.
     */
    private boolean checkLvenrPassive(ParseNode venpass) {
        ParseNode lvenr = venpass.nextSibling.findNextByName("<LVENR>");
        if (lvenr == null)
            return true;
        ParseNode lvenrEnd = lvenr.findRightmost();
        if (lvenrEnd == null)
            return true;
        ParseNode obj = lvenr.findNextByName("<PASSOBJ>");
        if (!rejectLinkCandidate(venpass, lvenrEnd, obj)) {
            if (Config.verbose)
                venpass.logMessage("rn_venpass_np");
            return false;
        }
        return true;
    }
}
