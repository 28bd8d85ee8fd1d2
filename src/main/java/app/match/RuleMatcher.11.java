package app.match;

import app.translate.FinnishPhraseRealizer;
import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;

import java.util.Vector;

import zendavia.Config;
import zendavia.LfCode;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.Word;

/**
 * Checks rule keys read from a token Vector against phrases of the current clause. Every matcher
 * answers only true or false, except findMatch, which returns the matched phrase. Keys starting
 * with "lf." are turned into a feature code, and code 0 always rejects.
 */
public class RuleMatcher extends FinnishPhraseRealizer {
    public Sentence grammar;
    public ParseState context;
    public Vector results;
    public Clause clause;
    public Phrase currentNode;
    public SemanticTypeMatcher lexicon;
    public WxRuleChecker checker;
    private Word head;

    // Tries the NPN rule first, then the PN rule when the clause is perfect.
    private boolean matchPrepPhrase(Phrase anchor, Vector tokens, int pos) {
        if (matchNpnRule(anchor, tokens, pos)) return true;

        // The PN rule runs only in a perfect clause, and only after the NPN rule has failed.
        if (clause != null && clause.isPerfect && matchProperNoun(anchor, tokens, pos)) return true;

        return false;
    }

    private boolean matchNpnRule(Phrase anchor, Vector tokens, int pos) {
        Clause aCl = anchor.clause;
        if (aCl == null) return false;

        if (aCl.phrases == null) return false;

        if (aCl.firstNode == null ||
            !aCl.firstNode.syntax.nName.equals("<NPN>")) return false;

        if (aCl.phrases.size() < 3) return false;

        // In an <NPN> clause the noun phrase is expected third. When a P sits there and there is a
        // fourth phrase, that one is tried instead. Anything other than NP rejects.
        Phrase aNP = aCl.phrases.elementAt(2);
        if (!aNP.category.equals("NP")) {
            if (aNP.category.equals("P") && aCl.phrases.size() > 3) {
                aNP = aCl.phrases.elementAt(3);
            }
            if (!aNP.category.equals("NP")) return false;
        }
        // The term check gets this matcher's current clause, not the anchor's clause read above.
        return matchNounPhrase(aNP, clause, anchor, tokens, pos);
    }

    private boolean matchNounPhrase(Phrase aNP, Clause aCl, Phrase aPrep,
                                 Vector tokens, int pos)
    {
        SubjectAgreement agreement = (SubjectAgreement)aNP.detail;
        // An agreement without a parent rejects, because the parent is passed to every term check
        // below.
        if(agreement.parent == null) return false;

        int span = countTokenSpan(this.head, tokens, pos);
        // A span of 0 leaves nothing to scan and rejects at once.
        if (span == 0) return false;

        // The bound is inclusive, so span + 1 positions are tried. With pos 4 and span 2, tokens
        // 4, 5 and 6 are checked.
        for (int i = pos; i <= pos + span; i++) {
            if (matchObjectTerm(aCl, aNP, agreement,
                               agreement.parent, aPrep, tokens, i)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchProperNoun(Phrase anchor, Vector tokens, int pos)
    {
        Clause aCl;
        aCl = anchor.clause;
        if (aCl == null) return false;

        if (aCl.firstNode != null &&
            aCl.firstNode.syntax.nName.equals("<PN>")) {
            if (matchPassive(anchor, tokens, pos)) return true;

            return false;
        }
        return false;
    }


    /**
     * Looks for a relative or question segment, or an <RV>-led DSTG, after the anchor in the
     * current clause. Returns false if the anchor is not in it.
     */
    private boolean matchRelativeClause(Phrase anchor, Vector tokens, int pos)
    {
        if (clause == null || clause.phrases == null) return false;
        int size = clause.phrases.size();
        if (size < 2) return false;

        Object working = null;

        int idx = clause.phrases.indexOf(anchor);
        if (idx == -1) return false;

        // Only the first qualifying phrase after the anchor is tried, and its result is returned
        // without looking further.
        for (int ii = idx + 1; ii < clause.phrases.size(); ii++) {
            Phrase aNext = clause.phrases.elementAt(ii);
            if (aNext.category.equals("SEG") &&
                aNext.clause != null &&
                (aNext.clause.clauseType.equals("RV") ||
                 aNext.clause.clauseType.equals("QN")) &&
                aNext.clause.phrases != null &&
                aNext.clause.phrases.size() > 0)
            {
                return matchRuleElement(aNext.clause,
                                 aNext.clause.phrases.elementAt(0),
                                 tokens, pos);
            }
            else if (aNext.category.equals("DSTG") &&
                    aNext.head != null && aNext.head.prevSibling.syntax.nName.equals("<RV>"))
            {
                return matchRuleElement(clause, aNext, tokens, pos);
            }
        }
        return false;
    }

    private boolean matchRuleElement(Clause aClause, Phrase anchor, Vector tokens, int pos)
    {
        String key = "";
        Clause aCl = aClause;
        Phrase phrase = null;
        SubjectAgreement agreement = null;
        if (anchor.category.equals("P")) {
            String aWord3 = elementAfter(tokens, pos);
            if (anchor.headNode == null) return false;


            // For P, the token at pos must be the preposition itself, compared ignoring case.
            if (!aWord3.equalsIgnoreCase(anchor.headNode.surface)) return false;


            phrase = findLeadNounPhrase(aClause);
            if (phrase == null) return false;

            if (!phrase.category.equals("NP")) return false;
        }

        if (anchor.category.equals("QN")) {
            if (elementAfter(tokens, pos).equals("qn")) {
                // "qn" followed by "*" accepts without checking the question node.
                if (elementAfter(tokens, pos + 1).equals("*")) return true;

                if (anchor.head != null && anchor.head.syntax.nName.equals("<QN>")) {

                    int advanceStep = countTokenSpan(this.head, tokens, pos + 1);
                    if (advanceStep == 0) return false;


                    if (elementAfter(tokens, pos + 1).equals("[")) advanceStep++;

                    for (int i = pos + 1; i <= pos + advanceStep; i++) {
                        String aTip = elementAfter(tokens, i);
                        if (aTip == null) return false;


                        if (matchTokenPattern(anchor.head.nextSibling.lastChild.startWord, aTip)) return true;
                    }
                }
            }
            return false;
        }

        // Likewise, "dstg" followed by "*" accepts at once.
        if (anchor.category.equals("DSTG") &&
            elementAfter(tokens, pos).equals("dstg") &&
            elementAfter(tokens, pos + 1).equals("*")) {
            return true;
        }

        if (phrase != null && phrase.category.equals("NP")) {
            agreement = (SubjectAgreement)phrase.detail;
            if (agreement == null || agreement.parent == null) return false;
        }

        int advanceStep = countTokenSpan(this.head, tokens, pos + 1);
        if (advanceStep == 0) return false;


        // An opening "[" right after pos widens the window by one, so the bracket does not use up
        // a slot. With pos 3 and a span of 2 the scan becomes 4 through 6.
        if (elementAfter(tokens, pos + 1).equals("[")) advanceStep++;


        // This window starts one past pos, unlike the other scans, because pos holds the keyword
        // or head word tested above for P, QN and DSTG. With pos 3 and a span of 2 it scans tokens
        // 4 and 5.
        for (int i = pos + 1; i <= pos + advanceStep; i++) {
            String aTip = elementAfter(tokens, i);
            if (aTip == null) return false;

            // For P, a "*" anywhere in the window accepts.
            if ((anchor.category.equals("P")) && aTip.equals("*")) return true;

            if (agreement != null && matchObjectTerm(aCl, phrase, agreement, agreement.parent, null, tokens, i)) return true;

            if (agreement == null && anchor.headNode != null) {
                if (anchor.headNode.surface.equalsIgnoreCase(aTip)) return true;

                if (anchor.head != null && anchor.head.nextSibling != null &&
                    anchor.head.nextSibling.lastChild != null)
                {
                    // The tip is compared with the start word of each node down the chain of last
                    // children.
                    for (ParseNode aWord = anchor.head.nextSibling.lastChild; aWord != null; aWord = aWord.lastChild) {
                        if (aWord.startWord.surface.equalsIgnoreCase(aTip)) return true;
                    }
                }
            }
        }

        return false;
    }


    private boolean matchFiller(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos) {
        return matchClauseSlots(anchor, aCl, phrase, tokens, pos, false);
    }


    public boolean matchClauseElement(Clause aCl, Phrase anchor, Vector tokens, int pos) {
        return matchCandidate(aCl, anchor, tokens, pos);
    }

    private boolean matchCandidate(Clause aCl, Phrase anchor, Vector tokens, int pos) {
        String key = elementAfter(tokens, pos);
        // A missing or empty key rejects before any span is counted.
        if (key == null || key.equals("")) return false;

        int advance = countTokenSpan(this.head, tokens, pos);
        if (advance == 0) return false;

        boolean fired = true;
        for (int i = pos; i <= pos + advance; i++) {
            // fired is always true, so every key here is checked as active.
            if (matchToken(anchor, tokens, i, fired)) {
                return true;
            }
        }

        // This is the fallback once no direct token matched. A verb whose first group is <LVENR>
        // may still match through the noun of a following "by" phrase, taken as the second phrase
        // of an SA-PN clause.
        if (!anchor.category.equals("VP") ||
            !((NegationAnalyzer)anchor.detail).firstGroup.syntax.nName.equals("<LVENR>")) {
            return false;
        }

        Phrase aHere = Phrase.nextPhrase(aCl, anchor);
        if (aHere == null ||
            !aHere.category.equals("SEG") ||
            aHere.clause == null ||
            !aHere.clause.clauseType.equals("SA-PN") ||
            aHere.clause.firstNode == null ||
            !aHere.clause.firstNode.syntax.nName.equals("<PN>") ||
            !aHere.clause.firstNode.startWord.surface.equalsIgnoreCase("by") ||
            aHere.clause.phrases == null ||
            aHere.clause.phrases.size() <= 1)
        {
            return false;
        }

        Phrase aWord = aHere.clause.phrases.elementAt(1);
        if (!aWord.category.equals("NP")) {
            return false;
        }

        SubjectAgreement agree = (SubjectAgreement)aWord.detail;

        for (int j = pos; j <= pos + advance; j++) {
            if (matchObjectTerm(aCl, aWord, agree, agree.parent, anchor, tokens, j)) {
                // Only a match through the by-phrase noun moves the clause position back one step.
                // A direct token match above leaves it unchanged.
                aCl.position--;
                return true;
            }
        }
        return false;
    }


    private boolean matchVerbPhrase2(Phrase anchor, Vector tokens, int pos) {
        Clause aCl = anchor.clause;
        if (aCl == null) return false;

        if (aCl.phrases == null) return false;

        Phrase aHere = aCl.phrases.elementAt(0);
        if (aHere == null || aHere.outerClause == null) return false;

        // When the clause opens with P followed by a segment that starts with a VP, that VP
        // replaces both the first phrase and the anchor.
        if (aHere.category.equals("P")) {
            Phrase aPhrase = Phrase.nextPhrase(aCl, aHere);
            if (aPhrase != null &&
                aPhrase.category.equals("SEG") &&
                aPhrase.clause.phrases.size() > 0 &&
                aPhrase.clause.phrases.elementAt(0).category.equals("VP"))
            {
                aHere = aPhrase.clause.phrases.elementAt(0);
                anchor = aHere;
            }
        }

        if (!aHere.category.equals("VP")) return false;

        NegationAnalyzer aNckl = (NegationAnalyzer)aHere.detail;
        // Only verb phrases with a second group can match.
        if (aNckl.secondGroup == null) return false;

        int advanceStep = countTokenSpan(this.head, tokens, pos);
        if (advanceStep == 0) return false;

        for (int i = pos; i <= pos + advanceStep; i++) {
            if (matchWordEntry(aNckl.secondGroup, anchor, tokens, i)) {
                return true;
            }
        }
        return false;
    }


    private boolean matchWordEntry(ParseNode anchor, Phrase phrase, Vector tokens, int pos) {
        String key = elementAfter(tokens, pos);
        if (key == null) return false;

        // A known feature code that the node lacks does not reject. The key is still tried as a
        // word pattern below.
        if (key.length() > 3 && key.substring(0, 3).equalsIgnoreCase("lf.")) {
            int lCode = LfCode.codeFor(key);
            if (lCode == 0) return false;

            if (hasLfCode(anchor, lCode)) return true;
        }

        if (matchTokenPattern(anchor.startWord, key)) return true;

        return false;
    }


    /**
     * Decides whether a person key has a personal antecedent. A <TOVO-N> before the head rejects
     * at once. A "who" right before the subject accepts at once. So does a "who" before a one-word
     * subject under <OBJECT> after <OBJECTBE>, in a <YESNOQ> construction. After that, resolver
     * searches are tried in order, and the resolver is reset on every exit past its creation.
     */
    boolean matchPersonPhrase(String token, boolean active) {
        if (clause == null || currentNode == null) return false;

        if (currentNode.head != null &&
            currentNode.head.findPrevByName("<TOVO-N>") != null) {
            return false;
        }

        if (currentNode.head != null) {
            ParseNode aNode = currentNode.head.prevSibling.findChild("<SUBJECT>");
            if (aNode != null &&
                aNode.startWord.prev != null &&
                aNode.startWord.prev.surface.equalsIgnoreCase("who"))
            {
                return true;
            }

            if (aNode == null &&
                currentNode.head.findPrevByName("<OBJECTBE>") != null)
            {
                ParseNode anObject = currentNode.head.findPrevByName("<OBJECT>");
                if (anObject != null) {
                    ParseNode aSubject = anObject.findChild("<SUBJECT>");
                    if (aSubject != null &&
                        aSubject.startWord == aSubject.endWord &&
                        aSubject.prevSibling.startWord.prev != null &&
                        aSubject.prevSibling.startWord.prev.surface.equalsIgnoreCase("who") &&
                        aSubject.prevSibling.syntax.nName.equals("<YESNOQ>"))
                    {
                        return true;
                    }
                }
            }
        }

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        if (aResolver.findNpAntecedent(currentNode, clause, 0, "personal", null) != null) {
            aResolver.reset();
            return true;
        }

        if (currentNode != null &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<TOVO>") &&
            aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
        {
            aResolver.reset();
            return true;
        }

        if (active && token.equals("subj-person") &&
            (clause.clauseType.equals("RN-VINGO") ||
             clause.clauseType.equals("CONJSEG") ||
             clause.clauseType.equals("SA-VINGO")) &&
            aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
        {
            aResolver.reset();
            return true;
        }

        if (clause.isPerfect && token.equals("obj-person")) {
            if (clause.firstNode != null &&
                clause.firstNode.syntax.nName.equals("<TOVO>") &&
                aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
            {
                aResolver.reset();
                return true;
            }
            if (!clause.clauseType.equals("sa.venpass") &&
                aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
            {
                aResolver.reset();
                return true;
            }
        }

        aResolver.reset();
        return false;
    }

    private Phrase findMatch(VerbPhraseMatcher matcher, Clause aCl, Phrase anchor, Vector tokens, int pos)
    {
        String key = elementAfter(tokens, pos);
        if (key == null) return null;

        Object aValue = null;
        if (key.length() > 3 &&
            key.substring(0, 3).equalsIgnoreCase("lf."))
        {
            int feat = LfCode.codeFor(key);
            if (feat == 0) return null;


            return matcher.searchFollowingVp(aCl, anchor, feat, null, null);
        }

        // A "t_v_" key needs at least two characters after its prefix and is passed as the type
        // argument. Any other key is passed as the word argument. An "lf." key with an unknown
        // code returns null and is never retried as a word.
        if (key.length() > 5 &&
            key.substring(0, 4).equalsIgnoreCase("t_v_"))
        {
            return matcher.searchFollowingVp(aCl, anchor, 0, key, null);
        }

        return matcher.searchFollowingVp(aCl, anchor, 0, null, key);
    }

    private boolean matchReportVerb(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos) {
        if (anchor == null) return false;

        // The verb is found from the nearest preceding <RV> node through checker.findVerbNode.
        ParseNode aNode = anchor.findPrevByName("<RV>");
        if (aNode == null) return false;

        aNode = checker.findVerbNode(aNode);
        if (aNode == null) return false;

        int advanceStep = countTokenSpan(this.head, tokens, pos);
        if (advanceStep == 0) return false;

        for (int i = pos; i <= pos + advanceStep; i++) {
            if (matchWordToken(aNode, tokens, i)) {
                return true;
            }
        }
        return false;
    }


    private boolean matchVerbComplement(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos, Phrase verbPhrase, int span) {
        if (verbPhrase == null) return false;

        if (!verbPhrase.category.equals("VP")) return false;

        Phrase aHere = Phrase.nextPhrase(aCl, verbPhrase);
        if (aHere == null || !aHere.category.equals("SEG")) return false;

        // Only an infinitive of the form "to be" plus a participle, in an objectbe or
        // obj-typeString clause, qualifies. Its second phrase is the one matched.
        if (verbPhrase.clause != null &&
            (verbPhrase.clause.clauseType.equals("objectbe") ||
             verbPhrase.clause.clauseType.equals("obj-typeString")) &&
            verbPhrase.clause.firstNode != null &&
            verbPhrase.clause.firstNode.syntax.nName.equals("<TOVO>") &&
            verbPhrase.clause.firstNode.startWord.surface.equalsIgnoreCase("to") &&
            verbPhrase.clause.firstNode.startWord.next.surface.equalsIgnoreCase("be") &&
            verbPhrase.clause.firstNode.startWord.next.next.getParticipleFeature() != null &&
            verbPhrase.clause.phrases.size() > 1)
        {
            Clause aNode = verbPhrase.clause;
            if (aNode != null) {
                // span comes from the caller, so the same inclusive window is scanned as there.
                for (int ii = pos; ii <= pos + span; ii++) {
                    if (matchClauseSlots(anchor, aNode, verbPhrase.clause.phrases.elementAt(1), tokens, ii, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private boolean matchWordToken(ParseNode anchor, Vector tokens, int pos) {
        String key = elementAfter(tokens, pos);
        if (key == null) return false;

        if (key.length() > 3 &&
            key.substring(0, 3).equalsIgnoreCase("lf."))
        {
            int feat = LfCode.codeFor(key);
            if (feat == 0) return false;

            if (hasLfCode(anchor, feat)) return true;
        }

        if (matchTokenPattern(anchor.startWord, key)) return true;

        // "@" introduces a special pattern
        if (key.length() > 0 && key.substring(0, 1).equals("@") && matchSpecialPattern(key, anchor.startWord)) return true;

        return false;
    }


    public boolean matchApxNpx(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos, String kind) {
        int mode = 0;
        Phrase aPhrase = null;
        if (kind.equals("apx") || kind.equals("npx")) {
            VerbPhraseMatcher matcher = new VerbPhraseMatcher(anchor, lexicon);
            int advanceStep = countTokenSpan(this.head, tokens, pos);
            if (advanceStep == 0) return false;

            for (int i = pos; i <= pos + advanceStep; i++) {
                String aTip = elementAfter(tokens, i);
                // A "vp/" key names the verb by the text after its slash. Each token in the window
                // is read without a null check.
                if (aTip.length() > 3 &&
                    aTip.substring(0, 3).equals("vp/"))
                {
                    aPhrase = matcher.searchFollowingVp(aCl, phrase, 0, null,
                        aTip.substring(3));
                    if (aPhrase != null) {
                        mode = 1;
                        break;
                    }
                }
            }
            matcher.reset();
        }

        // mode becomes 1 only when a "vp/" token found a following VP, so aPhrase is non-null
        // here.
        if (mode != 0) {
            Clause aNode = aPhrase.outerClause;

            if (phrase != null &&
                tryMatchPhrase(anchor, aNode, aPhrase, tokens, pos, kind, "n+v+npx", null)) {
                return true;
            }
        }


        return false;
    }


    /**
     * Order matters. Vague outer clauses and restricted anchors are rejected first. Then direct VP
     * matches in the window are tried, then fillers in this clause or the outer one, then the
     * following segment or VP.
     */
    public boolean matchComplement(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos, String kind)
    {
        Clause outer = null;
        if (aCl != null &&
            aCl.headPhrase != null)
        {
            outer = aCl.headPhrase.outerClause;
        }

        if (outer != null && outer.isVague) return false;


        // Unless the kind is "apx" or the anchor follows <NVAR> or <Q-CONJ>, the bare noun anchors
        // <*N> and <*NS> never take a complement. This branch reads anchor.prevSibling, so it must
        // exist here.
        if (!kind.equals("apx") &&
            anchor != null &&
            !anchor.prevSibling.syntax.nName.equals("<NVAR>") &&
            !anchor.prevSibling.syntax.nName.equals("<Q-CONJ>"))
        {
            if (anchor.syntax.nName.equals("<*N>")) return false;

            if (anchor.syntax.nName.equals("<*NS>")) return false;


            if (Config.verbose)
                System.out.println("Check Lex/v_npx: " +
                    anchor.startWord.surface + " " +
                    anchor.syntax.nName);
        }

        if (anchor != null &&
            anchor.syntax.nName.equals("<*ADJ>") &&
            anchor.findPrevByName("<APOS>") != null)
        {
            return false;
        }

        if (aCl == null ||
            phrase == null) return false;


        if (elementAfter(tokens, pos) == null) return false;

        VerbPhraseMatcher matcher = new VerbPhraseMatcher(anchor, lexicon);

        int advanceStep = countTokenSpan(this.head, tokens, pos);
        if (advanceStep == 0) return false;

        for (int i = pos; i <= pos + advanceStep; i++) {
            Phrase aPhrase = findMatch(matcher, aCl, phrase, tokens, i);
            if (aPhrase != null) {
                boolean accept = true;

                if (kind.equals("npx") && anchor != null) {
                    ParseNode aWord = anchor.findPrevByName("<PN>");
                    if (aWord != null) {
                        // If the PN follows an <RNP>, the check moves to the PN before it.
                        if (aWord.prevSibling.syntax.nName.equals("<RNP>")) {
                            aWord = aWord.findPrevByName("<PN>");
                        }

                        // a match ahead of the PN's NPN or object is rejected
                        if (aWord != null &&
                            (aWord.prevSibling.syntax.nName.equals("<NPN>") ||
                             aWord.prevSibling.syntax.object) &&
                            aPhrase.headNode.index < aWord.startWord.index)
                        {
                            accept = false;
                        }
                    }
                }

                if (accept) {
                    matcher.reset();
                    return true;
                }
            }
        }

        if (aCl.isPerfect && matchFiller(anchor, aCl, phrase, tokens, pos)) return true;

        // In a perfect outer clause, a quantity noun phrase with an "of" PN lets the filler be
        // sought in the outer clause instead.
        if (outer != null &&
            outer.isPerfect &&
            checker.hasPnWith(aCl, "of"))
        {
            SubjectAgreement agreement = findNounPhrase(aCl);
            if (agreement != null &&
                isQuantityPhrase(agreement) &&
                matchFiller(anchor, outer, phrase, tokens, pos))
            {
                return true;
            }
        }

        Phrase aPassive = Phrase.nextPhrase(aCl, phrase);

        // One FILLER phrase between the phrase and the following segment is skipped.
        if (aPassive != null &&
            aPassive.category.equals("FILLER"))
        {
            aPassive = Phrase.nextPhrase(aCl, aPassive);
        }

        if (aPassive != null &&
            aPassive.category.equals("SEG") &&
            aPassive.clause != null)
        {
            boolean allowObj = false;
            // allowObj covers a TYPE-0 segment in a clause whose first node is <WHNS-N>. That node
            // must either come after a leading <SNWH> or open an RNWH clause.
            if (aPassive.clause.clauseType.equals("TYPE-0") &&
                aCl.firstNode != null)
            {
                if (aCl.firstNode.syntax.nName.equals("<SNWH>")) {
                    if (aCl.firstNode.nextSibling.syntax.nName.equals("<WHNS-N>")) {
                        allowObj = true;
                    }
                } else if (aCl.clauseType.equals("RNWH") &&
                           aCl.firstNode.syntax.nName.equals("<WHNS-N>")) {
                    allowObj = true;
                }
            }

            if (aPassive.clause.clauseType.equals("RN-VENPASS") ||
                (aPassive.clause.clauseType.equals("TYPE-0") &&
                 aCl.firstNode != null &&
                 aCl.firstNode.syntax.nName.equals("<WHNQ>")) ||
                (aPassive.clause.clauseType.equals("TYPE-0") &&
                 aCl.firstNode != null &&
                 aCl.firstNode.syntax.nName.equals("<PWHNS>")) ||
                aPassive.clause.clauseType.equals("RN-TOVO-N") ||
                allowObj ||
                (aPassive.clause.isPerfect && isWhSubjectOf(aPassive.clause, "v+npx")) ||
                isWhSubjectOf(aPassive.clause, "vpx+n") ||
                aPassive.clause.clauseType.equals("THATS-N"))
            {
                if (matchFiller(anchor, aPassive.clause, phrase, tokens, pos)) return true;

                if (aPassive.clause.phrases != null &&
                    aPassive.clause.phrases.size() > 0)
                {
                    Phrase aTovo = aPassive.clause.phrases.elementAt(0);
                    if (matchVerbComplement(anchor, aPassive.clause, phrase, tokens, pos, aTovo, advanceStep)) return true;
                }
            }
        }

        // An S-N segment with exactly two phrases is searched through the clause of its second
        // phrase.
        if (aPassive != null &&
            aPassive.category.equals("SEG") &&
            aPassive.clause != null &&
            aPassive.clause.clauseType.equals("S-N") &&
            aPassive.clause.phrases.size() == 2)
        {
            Clause nextClause = aPassive.clause.phrases.elementAt(1).clause;
            if (nextClause != null) {
                for (int j = pos; j <= pos + advanceStep; j++) {
                    if (resolveLookupToken(matcher, nextClause, phrase, tokens, j) != null) {
                        matcher.reset();
                        return true;
                    }
                }
            }
        }

        if (aPassive != null &&
            aPassive.category.equals("VP") &&
            matchVerbComplement(anchor, aCl, phrase, tokens, pos, aPassive, advanceStep))
        {
            return true;
        }

        matcher.reset();
        return false;
    }


    private boolean matchToken(Phrase anchor, Vector tokens, int pos, boolean active) {
        String key = elementAfter(tokens, pos);
        if (key == null) return false;

        // The prefix tests run before the named keys. A key must be longer than three characters
        // for either prefix to count, so a bare "lf." or "t_x" goes on to the checks below.
        if (key.length() > 3 &&
            key.substring(0, 3).equalsIgnoreCase("lf."))
        {
            return matchFeatureRef(key, anchor);
        }

        if (key.length() > 3 &&
            key.substring(0, 2).equalsIgnoreCase("t_"))
        {
            return matchTaggedToken(key);
        }

        if (key.equalsIgnoreCase("subj-person"))
        {
            return matchPersonPhrase(key, active);
        }

        if (key.equalsIgnoreCase("subj.vingstg"))
        {
            Phrase antecedent = findVingSubject(clause, anchor);
            if (antecedent != null) return true;

            return false;
        }

        if (key.equalsIgnoreCase("q-nulln"))
        {
            return matchQuestionNull(key);
        }

        // "subj-person-pass" and "obj-person" are handled here only in a perfect clause. Otherwise
        // they fall through to the general rule at the end.
        if (key.equalsIgnoreCase("subj-person-pass")) {
            if (clause != null && clause.isPerfect) {
                return matchPersonPhrase(key, false);
            }
        } else if (key.equalsIgnoreCase("obj-person") && clause != null && clause.isPerfect) {
            if (matchPersonPhrase(key, false)) return true;

            // This is a second chance for obj-person. It needs a "being" <VINGO> before the head
            // and a preceding personal NP whose own <RN> is followed by a "being" <VINGO>.
            if (anchor.head != null && anchor.head.startWord.prev != null) {
                ParseNode aWord = anchor.head.findPrevByName("<VINGO>");
                if (aWord != null && aWord.startWord.surface.equalsIgnoreCase("being")) {
                    AnaphoraResolver resolver = new AnaphoraResolver(this.lexicon);
                    Phrase aResult = resolver.checkPrecedingNPsWithFilters(clause, anchor, 0, "personal", null, "");
                    resolver.reset();

                    if (aResult != null && aResult.category.equals("NP")) {
                        SubjectAgreement agrd = (SubjectAgreement)aResult.detail;
                        if (agrd.root != null) {
                            ParseNode aRelative = agrd.root.findNextByName("<RN>");
                            if (aRelative != null &&
                                aRelative.nextSibling != null &&
                                aRelative.nextSibling.syntax.nName.equals("<VINGO>") &&
                                aRelative.nextSibling.startWord.surface.equalsIgnoreCase("being"))
                            {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        if (clause != null) {
            return matchGeneralRule(key, clause, anchor, active);
        }
        return false;
    }

    private boolean matchFeatureRef(String key, Phrase anchor) {
        int lf = LfCode.codeFor(key);
        if (lf == 0) return false;

        // Both negation flags are set before the antecedent search and stay set whether or not it
        // finds anything.
        clause.isNegated = true;
        anchor.negated = true;

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        if (aResolver.checkPrecedingNPsWithFilters(clause, currentNode, lf, null, null, "") != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

    private boolean matchTaggedToken(String key) {
        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon);
        // This matcher is handed to the resolver as its lexical mapper before the tagged key is
        // searched.
        aResolver.lexicalMapper = this;
        Phrase aResult = aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, key, null, "");
        if (aResult != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

    private boolean matchQuestionNull(String key) {
        if (clause == null || currentNode == null) return false;

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        Phrase aResult = aResolver.findNpAntecedent(currentNode, clause, 0, "q-nulln", null);
        if (aResult != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

    private boolean matchGeneralRule(String key, Clause aCl, Phrase anchor, boolean active) {
        if (aCl.isPerfect &&
            key != null && key.equalsIgnoreCase("it") &&
            anchor.head != null && anchor.head.syntax.nName.equals("<*VEN>"))
        {
            // In a perfect clause, "it" never matches a past-participle head when an <RV> is
            // directly followed by <SN>.
            ParseNode aWord = anchor.head.prevSibling.findNextByName("<RV>");
            if (aWord != null &&
                aWord.nextSibling != null &&
                aWord.nextSibling.syntax.nName.equals("<SN>"))
            {
                return false;
            }
        }

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        String pattern = "";
        // The "active/n+vpx" pattern is passed only for active matching. Otherwise the pattern is
        // empty.
        if (active) {
            pattern = "active/n+vpx";
        }
        Phrase aResult = aResolver.checkPrecedingNPsWithFilters(aCl, anchor, 0, null, key, pattern);
        if (aResult != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

}
