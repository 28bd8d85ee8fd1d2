/*
 * Rewrites parsed clauses by reordering their phrase vectors and by setting flags and counters on
 * each Clause. rewriteClauses hands each clause to rewriteClause, which runs the
 * subject-relocation and expletive passes first and then the first type-specific pass whose
 * clauseType or flag test matches. The -ing pass, resolveVingoClause, reads the enclosing clauses
 * and their leading prepositions to pick depthCount and perfect or case flags. The passive passes
 * use the SegmentScan helper, which walks phrases from the end and tests a trailing "by" phrase as
 * an agent. extractNstgoComplement swaps subject phrases between a clause and its sub-clause, and
 * renumberChildren is called after the phrase vectors change.
 */
package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.Word;
import zendavia.LinkedEntry;
import zendavia.LfCode;

/**
 * Subject-oriented clause rewriting passes.
 * Relocation of subject phrases for passives, agent detection inside subjects,
 * and conversion of infinitive/participle constructions.
 */
public class ClauseRewriter extends FinnishPhraseRealizer
{
    // ================================================================
    // rewriteClauses  –  phrase/word manipulation for all clause types
    // ================================================================
    void rewriteClauses(Vector clauseList)
    {
        // A null list is a no-op; clauses are rewritten one at a time in list order, and no state
        // is carried from one clause to the next.
        if (clauseList == null)
            return;
        for (int i = 0; i < clauseList.size(); i++) {
            Clause clause = (Clause)clauseList.elementAt(i);
            rewriteClause(clause);
        }
    }

    private void rewriteClause(Clause clause)
    {
        // A clause without phrases is skipped entirely, because every pass below reads or rebuilds
        // clause.phrases.
        if (clause.phrases == null)
            return;
        // Subject relocation and expletive marking run before the type dispatch, so the
        // type-specific passes below see the reordered phrase vector.
        if (clause.hasComplement)
            relocateSubjectSegments(clause);

        if (clause.isConjoined || clause.isQuoted)
            markExpletiveSubject(clause);
        // Each type branch below returns, so at most one of them rewrites the clause; a clause
        // that matches none reaches the isSubordinate check at the end.
        if (clause.clauseType.equals("VINGO")) {
            resolveVingoClause(clause);
            return;
        }
        // For a "sa-sub3" clause led by <SUB3>, only "despite" is rewritten; any other leading
        // word ends processing with the clause unchanged. resolveVingoClause checks the same case
        // again and sets depthCount to 7 for it.
        if (clause.clauseType.equals("sa-sub3")
            && clause.firstNode!=null
            && clause.firstNode.syntax.nName.equals("<SUB3>")) {
            if (clause.firstNode.startWord.surface.equalsIgnoreCase("despite"))
                resolveVingoClause(clause);
            return;
        }

        if (clause.clauseType.equals("SA-VINGO")) {
            // The boolean from markVenoComplement is not needed here; the flags it sets are the
            // whole effect.
            if (clause.firstWord!=null
                && clause.firstWord.surface.equalsIgnoreCase("having"))
                markVenoComplement(clause);
            return;
        }
        // The && chain means markVenoComplement runs only when the first word is "having", and the
        // leading FILLER is blanked only when it found a <VENO> object. If the test fails the
        // clause falls through to the later checks, so a subordinate perfect clause can still
        // reach extractNstgoComplement.
        if (clause.clauseType.equals("RN-VINGO")
            && clause.firstWord!=null
            && clause.firstWord.surface.equalsIgnoreCase("having")
            && markVenoComplement(clause)) {
            if (clause.phrases!=null
            && clause.phrases.size()>0) {
                Phrase phrase = clause.phrases.elementAt(0);
                if (phrase.category.equals("FILLER"))
                    phrase.surface = "";
            }
            return;
        }

        if (clause.clauseType.equals("RN-VENPASS")) {
            applyVenpassRewrite(clause);
            return;
        }

        // A subordinate clause is rewritten only when isPerfect is already set, for example by a
        // <VENO> object found earlier.
        if (clause.isSubordinate) {
            if (clause.isPerfect)
                extractNstgoComplement(clause);
            return;
        }
    }

    /**
     * Mark the "it" / "there" expletive subjects and move partial phrases
     * to their positions:
     *
     *   1. While walking the phrases, remember the SUBJECT phrase whose head
     *      is "it", or the "THERE" subject (unless it follows a comma or the
     *      clause is a yes/no question). An "it" subject is marked when a
     *      later VP mentions rain.
     *   2. Every partial phrase is moved to the captured "there" subject's
     *      position and, if the "it" subject is marked, to its position.
     */
    private void markExpletiveSubject(Clause clause)
    {
        // Both captured subjects start as null, so a partial phrase that comes before any SUBJECT
        // phrase stays where it is.
        Vector phrases = clause.phrases;
        Phrase markIt = null;
        Phrase markThere = null;

        for (int i = 0; i < phrases.size(); i++) {
            Phrase phrase = (Phrase)phrases.elementAt(i);
            if (phrase.label.equals("SUBJECT")) {
                if (phrase.headNode!=null
                    && phrase.headNode.surface.equalsIgnoreCase("it")) {
                    markIt = phrase;
                } else if (phrase.category.equals("THERE")
                        && (phrase.headNode==null
                            || phrase.headNode.prev==null
                            || !phrase.headNode.prev.surface.equals(","))
                        && (clause.rootNode==null ||
                            clause.rootNode.findParentByName("<YESNOQ>")==null)
                ) {
                    markThere = phrase;
                }
            } else if (phrase.category.equals("VP")) {
                // A later VP that mentions rain marks the "it" subject.
                NegationAnalyzer negAna = (NegationAnalyzer)phrase.detail;
                // The cast assumes a VP carries a NegationAnalyzer in detail. Only an "it" subject
                // seen earlier in the loop can be marked, so a rain VP before the subject has no
                // effect.
                if (negAna!=null
                    && negAna.secondGroup!=null
                    && negAna.secondGroup.startWord.findAttribute("rain")!=null
                    && markIt!=null
                ) {
                    markIt.isMarked = true;
                }
            }

            // When both subjects were captured, the partial phrase is first moved to the "there"
            // position and then again to the "it" position, so it ends at the "it" subject;
            // renumberChildren runs after each move because the next move reads the target's
            // index.
            if (phrase.isPartial) {
                if (markThere!=null) {
                    Clause.movePhrase(clause, phrase, markThere.index);
                    markThere.isMarked = true;
                    renumberChildren(clause);
                }
                if (markIt!=null
                    && markIt.isMarked) {
                    Clause.movePhrase(clause, phrase, markIt.index);
                    renumberChildren(clause);
                }
            }
        }

    }

    /**
     * Builds a new phrase vector in which a qualifying subject is pulled one slot ahead of the
     * phrase before it, and the phrases after it follow it until the top of its parent chain has
     * been passed. Example: [A, S, X] with S a SUBJECT NP gives S inserted at 0, then X inserted
     * at 1, so the result is [S, X, A] while S's parent chain is still open.
     */
    private void relocateSubjectSegments(Clause clause)
    {
        Vector phrases = clause.phrases;
        Vector phrs = new Vector();
        int numRemoved = 0;
        Phrase insert = null;
        Phrase movedVING = null;
        boolean hasRaw;
        for (int i = 0; i<phrases.size(); i++) {
            // hasRaw records that the phrase was already inserted at an earlier slot, so it must
            // not be appended again at the end.
            hasRaw = false;
            Phrase phrase = (Phrase)phrases.elementAt(i);
            if (clause.hasComplement) {
                // While movedVING is set, each phrase goes to slot i-1 instead of the end, and
                // every such move sets isNegatedSubject. Reaching the chain's top phrase clears
                // movedVING, so that phrase is the last one moved.
                if (movedVING!=null) {
                    phrs.insertElementAt(phrase, i-1);
                    clause.isNegatedSubject = true;
                    hasRaw = true;
                    if (phrase==movedVING)
                        movedVING = null;
                } else if (phrase.label.equals("SUBJECT")
                    || phrase.category.equals("SEG")
                ) {
                    // subjectCandidate returns the phrase itself for any SUBJECT NP, and the SEG
                    // phrase for an "objectbe" segment whose first NP qualifies; anything else
                    // gives null and the phrase stays in place.
                    insert = subjectCandidate(phrase);
                    if (insert!=null) {
                        // At i == 0 there is no slot before the phrase, so it is appended
                        // normally, but its parent chain is still captured below.
                        if (i>0) {
                            phrs.insertElementAt(insert, i-1);
                            clause.isNegatedSubject = true;
                            hasRaw = true;
                        }
                        if (phrase.parent!=null) {
                            movedVING = null;
                            // Climbs parent links and keeps the top ancestor, the first phrase
                            // with no parent; that phrase ends the run of moved phrases.
                            for (Phrase p=phrase.parent; p!=null; p=p.parent) {
                                movedVING = p;
                                if (p.parent==null)
                                    break;
                            }
                        }
                    }
                    insert = null;
                }
            }
            if (!hasRaw)
                phrs.addElement(phrase);
        }
        // The rebuilt vector replaces the clause's list, and renumberChildren runs afterwards
        // because later passes read phrase indexes.
        clause.phrases = phrs;
        renumberChildren(clause);
    }

    /**
     * Returns true and sets the perfect flags when the first <OBJECT> after the root has a <VENO>
     * first child. A found <OBJECT> node must have a firstChild. Without a root node the result is
     * false and nothing changes.
     */
    private boolean markVenoComplement(Clause clause)
    {
        // A <VENO> object marks the clause as perfect
        if (clause.rootNode!=null) {
            ParseNode node = clause.rootNode.findNextByName("<OBJECT>");
            if (node!=null
                && node.firstChild.syntax.nName.equals("<VENO>")) {
                clause.isPerfect    = true;
                clause.wordCount  = 2;
                clause.isSuperlative = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets tense, case and depthCount flags for an -ing clause from its surroundings: the word
     * before it, the types and leading prepositions of its enclosing clauses, and its VP. Several
     * tests return early and leave the phrase vector as it was. Otherwise the method walks the
     * phrases and marks the first NP of an nstgo or <NPN> segment after a VP as subject or agent.
     * It then installs a copy of the vector in the same order and renumbers.
     */
    private void resolveVingoClause(Clause clause)
    {
        // "help" after a negated can/could is left alone
        if (clause.firstWord.prev!=null
            && clause.firstWord.prev.surface.equalsIgnoreCase("help")
            ) {
            if (clause.firstWord.hasWordBefore(2, "can't"))
                return;
            if (clause.firstWord.hasWordBefore(2, "couldn't"))
                return;
            if (clause.firstWord.hasWordBefore(2, "not")
                && (clause.firstWord.hasWordBefore(3,"can")
                || clause.firstWord.hasWordBefore(3,"could"))
                )
                return;
        }

        // <LVSA> ending in <LVINGR> with an <RV> and an <NSTGO> object is left alone
        if (clause.rootNode!=null
            && (clause.rootNode.startWord.prev==null
            || (clause.rootNode.startWord.prev.getPrepFeature()==null
            && !clause.rootNode.startWord.prev.surface.equals(",")))
            && clause.rootNode.syntax.nName.equals("<LVSA>")
            && clause.rootNode.nextSibling!=null
            && clause.rootNode.nextSibling.syntax.nName.equals("<LVINGR>")
        ) {
            ParseNode node = clause.rootNode.nextSibling.firstChild.findNextByName("<RV>");
            if (node!=null
                && node.firstChild!=null) {               
                node = clause.rootNode.findNextByName("<OBJECT>");
                if (node!=null
                    && node.firstChild.syntax.nName.equals("<NSTGO>"))
                    return;
            }
        }

        // parentPhrase is the clause that contains this clause's head phrase, and parentPhrase2 is
        // the clause one level further up; either is null when a head phrase is missing.
        Clause parentPhrase = null;
        if (clause.headPhrase!=null)
            parentPhrase = clause.headPhrase.outerClause;
        Clause parentPhrase2;
        if (parentPhrase!=null
            && parentPhrase.headPhrase!=null)
            parentPhrase2 = parentPhrase.headPhrase.outerClause;
        else
            parentPhrase2 = null;
        // The whole context block is skipped when the grandparent clause is copular, so depthCount
        // and the perfect flags then come only from the VP loop below.
        if (parentPhrase2==null
            || !parentPhrase2.isCopular) {
            boolean wasFound = false;
            // wasFound is set for RN- and RA-pvingstg parents whatever their first node is; for
            // obj-typeString and pvingstg parents the first node must be <PVINGSTG>.
            if (parentPhrase!=null
                && (parentPhrase.clauseType.equals("RN-pvingstg")
                ||  parentPhrase.clauseType.equals("RA-pvingstg"))
            ) {
                wasFound = true;
            }

            if (parentPhrase!=null
                && parentPhrase.clauseType.equals("obj-typeString")
                && parentPhrase.firstNode!=null
                && parentPhrase.firstNode.syntax.nName.equals("<PVINGSTG>")) {
                wasFound = true;
            }
            if (parentPhrase!=null
                && parentPhrase.clauseType.equals("pvingstg")
                && parentPhrase.firstNode!=null
                && parentPhrase.firstNode.syntax.nName.equals("<PVINGSTG>")) {
                wasFound = true;
            }
            // "after" not followed by "being" makes the clause perfect
            if (wasFound
                && parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("after")
                && !parentPhrase.firstNode.startWord.next.surface.equalsIgnoreCase("being")) {
                SubjectAgreement agreement = findNounPhrase(parentPhrase);
                if (agreement==null
                    || agreement.parent==null
                    || !agreement.parent.startWord.isRuledOut(28)) {
                    clause.isPerfect     = true;
                    clause.wordCount  = 2;
                    clause.isSuperlative = true;
                    return;
                }
            }

            // Setting depthCount does not return here, so a later plain assignment in this method,
            // for example from a "by" or "in" before the verb, can replace the 7.
            if (clause.clauseType.equalsIgnoreCase("sa-sub3")
                && clause.firstNode!=null
                && clause.firstNode.syntax.nName.equals("<SUB3>")
                && clause.firstNode.startWord.surface.equalsIgnoreCase("despite")
            ) {
                    clause.depthCount = 7;
            }

            // The preposition of a <SUB4> parent sets the depth count
            if (parentPhrase!=null
                && parentPhrase.clauseType.equalsIgnoreCase("sa-sub4")
                && parentPhrase.firstNode!=null
                && parentPhrase.firstNode.syntax.nName.equals("<SUB4>")) {
                if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("after")
                    && !parentPhrase.firstNode.startWord.next.surface.equalsIgnoreCase("being")) {
                    clause.isPerfect     = true;
                    clause.wordCount  = 2;
                    clause.isSuperlative = true;
                    return;
                } else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("before"))
                    clause.depthCount = 2;
                else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("in"))
                    clause.depthCount = 8;
                else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("upon"))
                    clause.depthCount = 8;
                else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("since"))
                    clause.depthCount = 1;
                else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("with"))
                    clause.depthCount = 6;                
                else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("without"))
                    clause.depthCount = 2;
            }
        }
        // outPhrases receives every phrase in its original order; only the flags and the marked
        // segment NPs change. An early return inside the loop leaves clause.phrases as it was.
        Vector phrs = clause.phrases;
        Vector outPhrases = new Vector();
        Phrase lastPhrase = null;
        for (int i=0; i<phrs.size(); i++) {
            Phrase phrase = (Phrase)phrs.elementAt(i);

            // Each depthCount assignment in this branch is a plain overwrite, so the last matching
            // rule wins. Example: a "with" RN-pvingstg parent leaves the chain for "with"
            // unmatched, and the RN-pvingstg check further down then sets 8.
            if (phrase.category.equals("VP")) {
                // In a full sentence the word before the verb sets the depth count
                if (parentPhrase!=null
                && parentPhrase.firstNode==null
                && parentPhrase.clauseType.equals("ZERO")        // full sentence
                && phrase.headNode!=null
                && phrase.headNode.prev!=null) {
                    if (phrase.headNode.prev.surface.equalsIgnoreCase("by"))
                        clause.depthCount = 6;
                    if (phrase.headNode.prev.surface.equalsIgnoreCase("in"))
                        clause.depthCount = 8;
                    if (phrase.headNode.prev.surface.equalsIgnoreCase("for")) {
                        clause.depthCount = 7;
                        phrase.headNode.prev.isDetached = true;
                    }
                }
                NegationAnalyzer negAna = (NegationAnalyzer)phrase.detail;
                if (negAna!=null
                    && negAna.secondGroup!=null) {
                    if (phrase.headNode.surface.equalsIgnoreCase("not")
                        && negAna.secondGroup.startWord.surface.equalsIgnoreCase("having")) {
                        // For "not" with "having", the pending count goes on the VP's own clause
                        // when there is one. Otherwise the method stops only under a ZERO parent
                        // and in any other case carries on with the next rules.
                        if (phrase.clause!=null) {
                            phrase.clause.pendingCount = 2;
                            return;
                        }
                        else if (parentPhrase!=null
                            && parentPhrase.clauseType.equals("ZERO"))
                            return;
                    }

                    // "being" followed by a VEN form makes the clause perfect
                    if (negAna.secondGroup.startWord.surface.equalsIgnoreCase("being")) {
                        // addAgent is set when "being" follows "of" or "since", follows any word
                        // except "after" that has a "P" feature, or is followed by a word without
                        // a "VEN" feature. Only when none holds, as in "after being seen" where
                        // "seen" has VEN, does the clause become perfect with wordCount 2;
                        // isSuperlative is not set on this path.
                        boolean addAgent = false;
                        if (negAna.secondGroup.startWord.prev!=null) {
                            if (negAna.secondGroup.startWord.prev.surface.equalsIgnoreCase("of")
                            ||  negAna.secondGroup.startWord.prev.surface.equalsIgnoreCase("since")
                            )
                                addAgent = true;
                            if (!negAna.secondGroup.startWord.prev.surface.equalsIgnoreCase("after")
                                && Word.findFeature(negAna.secondGroup.startWord.prev.wordFeatures, "P")!=null) {
                                addAgent = true;
                            }
                        }
                        if(Word.findFeature(negAna.secondGroup.startWord.next.wordFeatures, "VEN")==null)
                            addAgent = true;
                        if (!addAgent) {
                            clause.isPerfect     = true;
                            clause.wordCount  = 2;
                            return;
                        }
                    }
                }
                // The 2 set for a <DP2> "on" parent can still be overwritten by the <PVINGSTG> and
                // <NPVINGO> rules below.
                if (parentPhrase!=null
                    && parentPhrase.firstNode!=null
                    && parentPhrase.firstNode.syntax.nName.equals("<DP2>")
                    && parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("on"))
                    clause.depthCount = 2;

                // The preposition of a <PVINGSTG> parent decides the depth count or flags
                if (parentPhrase!=null
                    && parentPhrase.firstNode!=null
                    && parentPhrase.firstNode.syntax.nName.equals("<PVINGSTG>")
                ) {
                    // Under an <RA> tree parent, only "over" and "fond of" continue to the rules
                    // below. "for" and "by" return after setting their flags, and any other word
                    // sets isSpecific and returns.
                    if (parentPhrase.firstNode.treeParent.syntax.nName.equals("<RA>")) {
                        if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("for")) {
                            clause.depthCount = 7;
                            clause.isDefinite = true;
                            return;
                        }
                        else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("by")) {
                            clause.isGenitive = true;
                            return;
                        }
                        else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("over"))
                            clause.depthCount = 7;                        
                        else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("of")
                            && parentPhrase.firstNode.startWord.prev!=null
                            && parentPhrase.firstNode.startWord.prev.surface.equalsIgnoreCase("fond")
                            ) {
                            clause.depthCount = 7;
                            clause.isDefinite = true;
                        }
                        else {
                            clause.isSpecific = true;
                            return;
                        }
                    }
                    if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("by")
                        && parentPhrase.firstNode.treeParent.syntax.nName.equals("<NPVINGSTG>")) {
                        clause.isGenitive = true;
                        return;
                    }
                    // The "of" rule also catches the "fond of" case kept above: with "being" next
                    // it sets 7, and otherwise any parent type except RA-pvingstg sets isModal and
                    // returns. So "fond of" under an obj-typeString parent ends as modal.
                    if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("of"))  {
                        if(parentPhrase.firstNode.startWord.next.surface.equalsIgnoreCase("being"))
                            clause.depthCount = 7;
                        else if (!parentPhrase.clauseType.equals("RA-pvingstg")) {
                            clause.isModal = true;
                            return;
                        }
                    }
                    else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("in"))
                        clause.depthCount = 8;
                    else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("for")) {
                        clause.depthCount = 5;
                    }
                    else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("from")) {
                        clause.depthCount = 7;
                    }
                    else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("on"))
                        clause.depthCount = 7;
                    else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("by")) {
                        if (parentPhrase.clauseType.equals("obj-typeString"))
                            clause.depthCount = 6;
                    }
                     else if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("over")) {
                        if (parentPhrase.clauseType.equals("obj-typeString"))
                            clause.depthCount = 7;
                    }
                    // This runs after the chain, so an RN-pvingstg parent with "by", which the
                    // chain left without a count, gets 6 here.
                    if (parentPhrase.clauseType.equals("RN-pvingstg")) {
                        if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("by"))
                            clause.depthCount = 6;
                        if (parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("with"))
                            clause.depthCount = 8;
                    }
                }
                if (parentPhrase!=null
                    && parentPhrase.firstNode!=null) {
                    // For <NPVINGO>, the rule reads the word before the VP head, so headNode must
                    // be non-null here.
                    if (parentPhrase.firstNode.syntax.nName.equals("<NPVINGO>")
                    && phrase.headNode.prev!=null) {
                        if (phrase.headNode.prev.surface.equalsIgnoreCase("of"))
                            clause.depthCount = 7;
                        if (phrase.headNode.prev.surface.equalsIgnoreCase("from"))
                            clause.depthCount = 7;
                    }
                    if (parentPhrase.firstNode.syntax.nName.equals("<PSVINGO>")
                        && parentPhrase.firstNode.startWord.surface.equalsIgnoreCase("to"))
                        clause.depthCount = 4;
                }
                // These tests use the clause's own first node. "having" with a <VENO> object gives
                // the perfect trio and stops, while "regarding" or "having" with an <NSTGO> object
                // only stops the method.
                if (clause.firstNode!=null) {
                    if (clause.firstNode.startWord.surface.equalsIgnoreCase("regarding")) {
                        ParseNode node = clause.firstNode.findNextByName("<OBJECT>");
                        if (node!=null
                            && node.firstChild.syntax.nName.equals("<NSTGO>")) {
                            // Keep "regarding" as verb
                            return;
                        }
                    }
                    if (clause.firstNode.startWord.surface.equalsIgnoreCase("having")) {
                        ParseNode node = clause.firstNode.findNextByName("<OBJECT>");
                        if (node!=null) {                        
                            if (node.firstChild.syntax.nName.equals("<VENO>")) {
                                clause.isPerfect     = true;
                                clause.wordCount  = 2;
                                clause.isSuperlative = true;
                                return;
                            }
                            else if (node.firstChild.syntax.nName.equals("<NSTGO>")
                                && node.findPrevByName("<VENPASS>")!=null) {
                                return;
                            }
                        }
                    }
                }
                // lastPhrase keeps the latest VP that passed all the tests; segments after it use
                // that VP as the verb whose subject they supply.
                lastPhrase = phrase;
                clause.isDefinite = true;
            } else if (phrase.category.equals("SEG")
                && phrase.clause!=null
            ) {
                Clause segClause = phrase.clause;
                if (segClause.clauseType.equals("nstgo")) {
                    if (lastPhrase!=null ) {
                        Phrase lastInGroup = lastPhrase;
                        if (lastPhrase.previous!=null)
                            lastInGroup = lastInChain(lastPhrase);
                        if (clause.firstNode!=null 
                            && clause.firstNode.syntax.nName.equals("<VINGOFN>")) {
                            markSubjectNp(segClause, lastPhrase, lastInGroup);                        
                        }
                        else if (markSubjectAgent(segClause, lastPhrase, clause))
                            clause.isAdverbial = true;
                    }
                } else if (segClause.firstNode!=null
                          && segClause.firstNode.syntax.nName.equals("<NPN>")) {                        
                    markSubjectAgent(segClause, lastPhrase, clause);
                }
            }
            outPhrases.addElement(phrase);
        }
        clause.phrases   = outPhrases;
        renumberChildren(clause);
    }
    
    /**
     * Follows previous links back to the phrase that has none and returns it. Example: C.previous
     * = B and B.previous = A with A.previous null gives A. A null input gives null.
     */
    private Phrase lastInChain(Phrase phrase)
    {
        while (phrase!=null) {
            if (phrase.previous==null)
                return phrase;
            phrase = phrase.previous;
            if (phrase==null)
                return null;
        }
        return null;
    }

/**
 * For a SEG, the clause type must be "objectbe" and its first phrase must qualify; the SEG phrase
 * itself is returned, not the NP inside it. The segment's clause must be non-null and hold at
 * least one phrase.
 */
private Phrase subjectCandidate(Phrase phrase)
    {
        if (phrase.category.equals("SEG")) {
            Clause clause = phrase.clause;
            if (!clause.clauseType.equals("objectbe"))
                return null;
            Phrase phr = clause.phrases.elementAt(0);
            phr = isQualifiedSubject(phr, clause);
            if (phr!=null)
                return phrase;
        }
        // A SEG labelled SUBJECT that fails the test above reaches here and gets null, because
        // isPlainNominal accepts only NPs.
        if( phrase.label.equals("SUBJECT")) {
            return isPlainNominal(phrase);
        }
        return null;
    }

    /**
     * Accepts only an NP whose owner clause is neither THATS-N nor RNWH, and whose agreement shows
     * either the noun "name", a tpos head "this" or "these", or a <*PRO> parent. For example, a
     * plain <*N> noun other than "name" without such a determiner gives null. The detail and its
     * parent node must be non-null.
     */
    private Phrase isQualifiedSubject(Phrase phrase, Clause clause)
    {
        if (!phrase.category.equals("NP"))
            return null;
        Clause superClause = ownerClause(clause, phrase);
        if (superClause!=null) {
            if (superClause.clauseType.equals("THATS-N"))
                return null;
            if (superClause.clauseType.equals("RNWH")) {
                return null;
            }
        }
        SubjectAgreement agreement = (SubjectAgreement)phrase.detail;
        if (agreement.parent.syntax.nName.equals("<*N>")
            && agreement.parent.startWord.surface.equalsIgnoreCase("name")
        ) {
            return phrase;
        }
        if (agreement.tposNode!=null
            && agreement.tposHead!=null
            && (agreement.tposHead.startWord.surface.equalsIgnoreCase("these")
            || agreement.tposHead.startWord.surface.equalsIgnoreCase("this"))) {
            return phrase;
        }
        if (!agreement.parent.syntax.nName.equals("<*PRO>"))
            return null;
        return phrase;
    }

    /**
     * Every NP gives the phrase itself whichever branch is taken, and any other category gives
     * null. The agreement detail and its parent are still read, so an NP needs both to be
     * non-null.
     */
    private Phrase isPlainNominal(Phrase phrase)
    {
        if (!phrase.category.equals("NP"))
            return null;
        SubjectAgreement agreement = (SubjectAgreement)phrase.detail;
        if (agreement.parent.syntax.nName.equals("<*N>")
            && agreement.parent.startWord.surface.equalsIgnoreCase("name")
        ) {
            return phrase;
        }
        if (agreement.tposNode!=null
            && agreement.tposHead!=null
            && (agreement.tposHead.startWord.surface.equalsIgnoreCase("these")
            || agreement.tposHead.startWord.surface.equalsIgnoreCase("this"))) {
            return phrase;
        }
        return phrase;
    }

    /**
     * Applies only when a backward scan finds a trailing SA-PN segment and a VP before it. A
     * subject joined by a non-adjacent conjunction clears isPerfect and stops. Otherwise the
     * clause gets a copy of its phrases in the same order, a leading FILLER gets the text "jonka",
     * isPerfect is cleared, and the clause is marked rewritten.
     */
    private void applyVenpassRewrite(Clause clause)
    {
        Vector phrases = clause.phrases;
        SegmentScan segScan = new SegmentScan();
        boolean wasOk = segScan.scan(clause.phrases, false, clause);
        if (!wasOk) {
            return;
        }        
        if (segScan.lastNp==null
            || segScan.verbPhrase==null)
            return;
        if (segScan.conjunctedSubject) {
            clause.isPerfect = false;
            return;
        }
        Vector outPhrases = new Vector();
        for (int i=0; i<phrases.size(); i++) {
            Phrase phr = (Phrase)phrases.elementAt(i);
            outPhrases.addElement(phr);
        }
        clause.phrases = outPhrases;
        // The scan found a VP in the list, so element 0 exists.
        Phrase phr = (Phrase)phrases.elementAt(0);
        if (phr.category.equals("FILLER"))
            phr.surface = "jonka";
        renumberChildren(clause);
        clause.isPerfect = false;

        { clause.isRewritten = true; clause.position += 10; }
    }

    /**
     * Turns a subordinate perfect clause around a trailing SA-PN segment. The segment clause's
     * subject and the phrases after it move into this clause at its SUBJECT, this clause's subject
     * chain moves into the segment clause, and the verb phrase is dropped. Several guards stop
     * earlier; some of them only mark the segment clause as cleft.
     */
    private void extractNstgoComplement(Clause clause)
    {
        Vector phrases = clause.phrases;
        Phrase verbPhrase = findVerbPhrase(-1, phrases);
        if (verbPhrase==null)
            return;
        NegationAnalyzer negAna = null;
        if (verbPhrase.category.equals("VP")) {
            negAna = (NegationAnalyzer)verbPhrase.detail;
            // A negative VP whose head contains "'t", such as "wasn't", is left unchanged.
            if (negAna.isNegative
                && verbPhrase.headNode.surface.indexOf("'t")!=-1) {
                return;
            }
        }
        SegmentScan segScan = new SegmentScan();
        // Passing true means a "by" in second position does not count as an agent, so only a
        // segment starting with "by" can be one.
        boolean wasOk = segScan.scan(clause.phrases, true, clause);
        if (!wasOk) {
            return;
        }
        if (segScan.lastNp==null
            || segScan.verbPhrase==null)
            return;

        // A wh-word before the verb group makes the result uncertain
        if (negAna!=null
            && negAna.secondGroup!=null
            && negAna.secondGroup.startWord.prev!=null) {
            boolean doUnsure = false;

            // The result is treated as uncertain when the word right before the verb group has a
            // wh feature, or when the word two back has one and the word between has flag14.
            if (negAna.secondGroup.startWord.prev.getWhFeature()!=null)
                doUnsure = true;
            else if (negAna.secondGroup.startWord.prev.prev!=null
                && negAna.secondGroup.startWord.prev.prev.getWhFeature()!=null
                && negAna.secondGroup.startWord.prev.flags!=null
                && negAna.secondGroup.startWord.prev.flags.flag14
                )
                doUnsure = true;

            if (doUnsure) {
                segScan.flagged = true;
                // keepSubject stays true only when the verb group does not open the sentence while
                // the agent's start word does; in every other uncertain case it is cleared.
                if (!negAna.secondGroup.startWord.isStart
                    && segScan.agentNode!=null
                    && segScan.agentNode.startWord.isStart) {                        
                }
                else
                    segScan.keepSubject = false;
            }
        }

        if (segScan.lastNp.headNode!=null
            && segScan.lastNp.headNode.phrases!=null)
        {        
            return;
        }
        if (clause.rootNode!=null) {
            ParseNode node = clause.rootNode;
            // Walks along the nextSibling chain from the root. An <SA> whose first child is <RSUBJ>
            // ends the rewrite.
            while (node!=null) {
                if (node.firstChild!=null
                    && node.syntax.nName.equals("<SA>")
                    && node.firstChild.syntax.nName.equals("<RSUBJ>")
                    ) {
                    return;
                }
                node = node.nextSibling;
            }
        }

        // The subject is looked up here because the precedesSegment guard below needs it, before
        // the null check further on.
        Phrase newSubject = Clause.findNextByLabel(-1, clause.phrases, "SUBJECT");

        if (segScan.lastNp!=null) {
            // A clause that is not independent, or that is conjoined, is never rewritten; at most
            // it marks the segment clause as cleft.
            if (!clause.isIndependent
                || clause.isConjoined) {
                if (segScan.keepSubject)
                    segScan.lastNp.clause.isCleft = true;
                return;
            }
            if (newSubject!=null
                && precedesSegment(newSubject,
                      verbPhrase, phrases)) {
                if (segScan.keepSubject)
                    segScan.lastNp.clause.isCleft = true;    // Keeps active voice
                return;
            }
            // The cleft marks set in this block do not stop the method, so the rewrite can still
            // go on below them when nothing is flagged.
            ParseNode lastNode = segScan.lastNp.clause.rootNode.treeParent == null ? null : segScan.lastNp.clause.rootNode.treeParent.findLast();
            if (lastNode!=null) {
                if (lastNode.history!=null
                    && (lastNode.history.code==LfCode.NOUN_GROUP
                        || lastNode.history.code==LfCode.NOUN_PERSON)) {
                    segScan.lastNp.clause.isCleft = true;

                }
                if (lastNode.startWord.isStart) {
                    if (lastNode.startWord.hasWordAfterScan(2, "who", true))
                        segScan.lastNp.clause.isCleft = true;
                    if (lastNode.startWord.flags!=null 
                    && lastNode.startWord.flags.flag62
                    && lastNode.startWord.flags.name)
                        segScan.lastNp.clause.isCleft = true;
                }
            }
        }

        // A flag set by the scan or by the uncertainty test stops the method here, after any cleft
        // marks.
        if (segScan.flagged) {
            return;
        }
        // An agent noun with NOUN_OBJECT history under a verb whose second group has
        // VERB_COGNITION history leaves the clause unchanged.
        if (segScan.agentNode!=null
            && segScan.agentNode.history!=null
            && segScan.agentNode.history.code==LfCode.NOUN_OBJECT
        ) {
negAna = (NegationAnalyzer)segScan.verbPhrase.detail;
            if (negAna!=null
                && negAna.secondGroup!=null
                && negAna.secondGroup.history!=null
                && negAna.secondGroup.history.code==LfCode.VERB_COGNITION)
            {
                return;
            }
        }
        if (newSubject==null) {
            return;
        }
        int newSubjectInt = -1;
        Clause cd = segScan.lastNp.clause;
        Phrase phrase = null;
        int newSubjectIntVb = phrases.indexOf(newSubject);
        int startInt = 0;
        if (newSubject!=null) {
            // move the sub-clause's subject and what follows into this clause
            phrase = Clause.findNextByLabel(-1, cd.phrases, "SUBJECT");
            startInt = cd.phrases.indexOf(phrase);
            int k = 0;
            for (int i=startInt; i<cd.phrases.size(); i++) {
                phrase = cd.phrases.elementAt(i);
                phrases.insertElementAt(phrase, newSubjectIntVb+k);
                k++;
            }
            // Removal runs from the end down to startInt so that the positions still to be visited
            // are not shifted by each removal.
            for (int i=cd.phrases.size()-1; i>=startInt; i--) {
                phrase = cd.phrases.elementAt(i);
                cd.phrases.removeElement(phrase);
            }
            renumberChildren(clause);
            renumberChildren(cd);
        }
        
        { copyLeftSiblings(phrases, newSubject, cd.phrases, startInt); }
        
        // copyLeftSiblings only inserts into cd, so the same index values name the same span of
        // this clause here. A span whose end index is below its start index copies and removes
        // nothing.
        removeChainSpan(phrases, newSubject);
        renumberChildren(clause);
        renumberChildren(cd);

        // A scanned verb phrase without its own clause is attached to cd, which now holds the
        // moved subject.
        if (segScan.verbPhrase.clause==null)
            segScan.verbPhrase.clause = cd;

        cd.clauseType = "nstgo";
        cd.pendingCount = 2;
        // Only "was" or "were" as the head of the removed verb phrase gives 1; any other head
        // gives 0. The value goes to this clause's wordCount and to the scanned verb phrase's
        // analyzer, which must be non-null.
        int tense = 0; // present
        if (verbPhrase.headNode.surface.equalsIgnoreCase("was")
        || verbPhrase.headNode.surface.equalsIgnoreCase("were"))
            tense = 1; // past
        phrases.removeElement(verbPhrase);
        renumberChildren(clause);
        clause.wordCount = tense;
        negAna = (NegationAnalyzer)segScan.verbPhrase.detail;
        negAna.tense = tense;
        clause.isPerfect = false;
        clause.isRelative = true;

        // A segment after a comma that is not closed by another comma marks the topic
        ParseNode segNode = cd.rootNode.treeParent;
        // findPrevNode returning null counts as no comma before the segment. The topic flag is
        // skipped only when the last node inside the segment is followed by a comma other than the
        // one that ends the segment.
        if (segNode!=null
            && segNode.endWord.prev.surface.equals(",")) {
            ParseNode edgeNode = findPrevNode(segNode);
            if (edgeNode==null
                || !edgeNode.startWord.prev.surface.equals(",")
                || edgeNode.startWord.prev==segNode.endWord.prev) {
                edgeNode = segNode.findLast();
                if (edgeNode!=null
                    && edgeNode.startWord.next!=null
                    && edgeNode.startWord.next.surface.equalsIgnoreCase(",")
                    && edgeNode.startWord.next!=segNode.endWord.prev) {
                    // enclosed by commas on both sides
                } else {
                    segScan.lastNp.outerClause.isTopic = true;
                }
            }
        }
        // Shifts position by 10, as applyVenpassRewrite also does.
        clause.position += 10;
    }

    /**
     * Searches VPs forward from startPos. A VP whose second-group start word has flag14 is
     * skipped, the first one with flag13 is returned, and a second group other than <*W> gives
     * null. A missing VP, analyzer or second group also gives null. The loop gives up after 10
     * attempts and returns null. The second group's start word must have flags.
     */
    private Phrase findVerbPhrase(int startPos, Vector phrases)
    {
        int i = startPos;
        Phrase verbPhrase = null;
        Phrase vp;
        int durationCounter = 0;
        while (true) {
            durationCounter++;
            if (durationCounter>10)
                return null;
            vp = Clause.findNextByType(i, phrases, "VP");
            if (vp==null) {
                return null;
            }
            NegationAnalyzer negAna = (NegationAnalyzer)vp.detail;
            if (negAna==null)
                return null;
            if (negAna.secondGroup==null)
                return null;
            if (negAna.secondGroup.startWord.flags.flag14) {
                i = phrases.indexOf(vp);
                continue;
            }
            if (negAna.secondGroup.startWord.flags.flag13) {
                verbPhrase = vp;
                return verbPhrase;
            }
            if (!negAna.secondGroup.syntax.nName.equals("<*W>"))
                return null;
            i = phrases.indexOf(vp);
        }
    }
    /**
     * Walks from the phrase's own position: a SEG reached before endPhrase gives true, while
     * reaching endPhrase first or a phrase not in the list gives false. A phrase that is itself a
     * SEG gives true at once.
     */
    private boolean precedesSegment(Phrase phrase, Phrase endPhrase, Vector phrases)
    {
        if (phrases==null)
            return false;
        int startInt = phrases.indexOf(phrase);
        if (startInt==-1)
            return false;
        for (int i=startInt; i<phrases.size(); i++) {
            Phrase phr = (Phrase)phrases.elementAt(i);
            if (phr==endPhrase)
                return false;
            if (phr.category.equals("SEG"))
                return true;
        }
        return false;
    }

    /**
     * Inserts the phrases from topPhrase.index through the index of its top ancestor, in order,
     * starting at newSubjectInt in bottomPhrases. The same Phrase objects then sit in both vectors
     * until removeChainSpan drops them from the top vector.
     */
    private void copyLeftSiblings(Vector topPhrases, Phrase topPhrase, 
        Vector bottomPhrases, int newSubjectInt)
    {
        int startInt = topPhrase.index;
        int i = findChainEnd(topPhrases, topPhrase);
        int k = 0;
        for (int j=startInt; j<=i; j++) {
            Phrase phrase = (Phrase)topPhrases.elementAt(j);
            bottomPhrases.insertElementAt(phrase, (newSubjectInt)+k);
            k++;
        }
    }

    /**
     * Returns the index of the top of the parent chain; a phrase with no parent gives its own
     * index.
     */
    private int findChainEnd(Vector topPhrases, Phrase phrase)
    {
        while (phrase.parent!=null)
            phrase = phrase.parent;
        return phrase.index;
    }

    private void removeChainSpan(Vector phrases, Phrase newSubject)
    {
        // Removes from the end of the span down to its start, so each index still names the phrase
        // it named before the loop. Vector.removeElement drops the first equal element.
        int startInt = newSubject.index;
        int endInt = findChainEnd(phrases, newSubject);
        for (int i=endInt; i>=startInt; i--) {
            Phrase phrase = (Phrase)phrases.elementAt(i);
            phrases.removeElement(phrase);
        }
    }

    /**
     * Marks the first NP of a segment clause as the subject of the preceding VP, with person and
     * count set to 1 and pendingCount 1. It becomes adverbial when that VP has no previous phrase,
     * and otherwise it links to the chain's first VP and passes it to applyAgreement when the NP
     * has a parent.
     */
    private void markSubjectNp(Clause clause, Phrase subjectPhrase, Phrase lastInGroup)
    {
        if (clause.phrases==null)
            return;
        Phrase phrase = clause.phrases.elementAt(0);
        if (!phrase.category.equals("NP"))
            return;
        SubjectAgreement agreement = (SubjectAgreement)phrase.detail;
        agreement.personCount = 1;
        agreement.count  = agreement.personCount;        
        if (subjectPhrase.previous==null)
            phrase.isAdverb = true;
        else
            phrase.lastChild = lastInGroup;
        clause.pendingCount = 1;
        if (phrase.parent!=null)
            applyAgreement(phrase, clause, lastInGroup);
        
        // With a single phrase, phrase is still the NP, so the SEG test below fails and no
        // appositive is marked.
        if (clause.phrases.size()>1)
            phrase = clause.phrases.elementAt(1);
        if (phrase.category.equals("SEG")) {
            if (phrase.clause!=null
                && phrase.clause.firstNode!=null
                && phrase.clause.firstNode.syntax.nName.equals("<APPOS>")) {
                phrase = phrase.clause.phrases.elementAt(0);
                phrase.isAdverb = true;
            }

        }        
    }

    /**
     * Like markSubjectNp, but it can refuse and returns false. It refuses under an <LVSA> root
     * whose grandparent is <SVINGO>, when the first phrase is not an NP, for "one of" with a
     * null-syntax parent node, and for "a couple". On success the NP is always marked adverbial.
     */
    private boolean markSubjectAgent(Clause clause, Phrase lastInGroup, Clause parentClause)
    {
        if (parentClause!=null
            && parentClause.rootNode!=null
            && parentClause.rootNode.syntax.nName.equals("<LVSA>")
            && parentClause.rootNode.treeParent!=null
            && parentClause.rootNode.treeParent.treeParent!=null
            && parentClause.rootNode.treeParent.treeParent.syntax.nName.equals("<SVINGO>")) {
            return false;
        }
        if (clause.phrases==null)
            return false;
        Phrase phrase = clause.phrases.elementAt(0);
        if (!phrase.category.equals("NP"))
            return false;
        SubjectAgreement agreement = (SubjectAgreement)phrase.detail;
        if (agreement.parent!=null) {
            if (agreement.parent.syntax.nulln
                && agreement.parent.startWord.prev!=null
                && agreement.parent.startWord.prev.surface.equalsIgnoreCase("one")
                && agreement.parent.startWord.surface.equalsIgnoreCase("of"))
                return false;
            if (agreement.parent.startWord.prev!=null
                && agreement.parent.startWord.surface.equalsIgnoreCase("couple")
                && agreement.parent.startWord.prev.surface.equalsIgnoreCase("a"))
                return false;
        }
        phrase.isAdverb = true;
        agreement.personCount = 1;
        agreement.count  = agreement.personCount;        
        clause.pendingCount = 1;

        Clause previousClause = null;
        if (clause.headPhrase!=null)
            previousClause = clause.headPhrase.outerClause;
        // "having" inside a sa-sub3 clause takes over its depth count
        if (lastInGroup!=null
            && lastInGroup.headNode.surface.equalsIgnoreCase("having")
            && previousClause!=null
            && previousClause.clauseType.equals("sa-sub3")
            && previousClause.depthCount!=0) {
            agreement.personCount = previousClause.depthCount;
            agreement.count  = previousClause.depthCount;        
            clause.pendingCount = previousClause.depthCount;        
        }
        applyAgreement(phrase, clause);
        if (clause.phrases.size()>1) {
            phrase = clause.phrases.elementAt(1);
            // The two appositive tests run one after the other. If the first one marks the inner
            // phrase, phrase now points at that inner phrase, so the second test reads the inner
            // phrase's clause, not the segment's.
            if (phrase.category.equals("SEG")) {
                if (phrase.clause!=null
                    && phrase.clause.firstNode!=null
                    && phrase.clause.firstNode.syntax.nName.equals("<APPOS>")) {
                    phrase = phrase.clause.phrases.elementAt(0);
                    phrase.isAdverb = true;
                }
                if (phrase.clause!=null
                && phrase.clause.clauseType.equals("APPOS")) {
                    Phrase phr = phrase.clause.phrases.elementAt(0);
                    phr.isAdverb = true;
                }
            }

        }
        return true;
    }


    /**
     * Holds the results of one backward scan; callers create a new instance for each scan and read
     * lastNp, verbPhrase, agentNode and the flags afterwards.
     */
    class SegmentScan
    {
        Phrase current = null;
        /**
         * verbPhrase is the first VP met going backward; it is set only when a segment was
         * accepted before it.
         */
        Phrase verbPhrase = null;
        /**
         * lastNp is the last SA-PN segment phrase accepted by checkByAgent, whether or not it held
         * an agent.
         */
        Phrase lastNp = null;
        Clause tovoClause = null;
        boolean flagged;
        ParseNode agentNode = null;
        /**
         * keepSubject decides whether a cleft mark is still set when the rewrite stops early; the
         * uncertainty test in extractNstgoComplement can clear it.
         */
        boolean keepSubject = true;
        /**
         * conjunctedSubject makes applyVenpassRewrite clear isPerfect and stop.
         */
        boolean conjunctedSubject = false;

        private boolean scan(Vector phrases, boolean isUnmarkedNstgo, Clause parentClause)
        {
            // The result is the result of scanBackwards alone; the fields are left as that scan
            // set them.
            boolean wasOk = scanBackwards(phrases, isUnmarkedNstgo, parentClause);

            if (!wasOk && lastNp==null) {                
            }
            return wasOk;
        }

        private boolean scanBackwards(Vector phrases, boolean isUnmarkedNstgo, Clause parentClause)
        {
            // Worked case: [SUBJ, VP, SEG(SA-PN)] accepts the SEG as lastNp, then meets the VP,
            // records it and returns true. A list with no VP returns true with verbPhrase null,
            // which callers then check.
            for (int i=phrases.size()-1; i>=0; i--) {
                current = (Phrase)phrases.elementAt(i);
                if (current.category.equals("SEG")) {                    
                    if (current.clause!=null) {
                        Clause clause = current.clause;
                        if (clause.clauseType.equals("SA-TOVO"))
                            tovoClause = clause;                        
                        if (clause.clauseType.equals("SA-PN")) {
                            boolean wasOk = checkByAgent(clause, isUnmarkedNstgo, parentClause);
                            if (!wasOk)
                                return false;
                        }
                        // A PASSOBJ segment led by <ASOBJBE> is passed over; any other PASSOBJ
                        // marks the segment found so far as cleft and fails the scan.
                        if (clause.clauseType.equals("PASSOBJ")) {
                            if (clause.firstNode!=null
                            && clause.firstNode.syntax.nName.equals("<ASOBJBE>"))
                                continue;
                            if (lastNp!=null
                                && lastNp.clause!=null)
                                lastNp.clause.isCleft = true;
                            return false;
                        }
                    }
                }
                // Reaching a VP before any SA-PN segment was accepted fails the scan.
                if (current.category.equals("VP")) {
                    if (lastNp==null)
                        return false;
                    verbPhrase = current;
                    return true;
                }
            }
            return true;
        }

        private boolean checkByAgent(Clause clause, boolean isUnmarkedNstgo, Clause parentClause)
        {
            // Returns false to reject the rewrite and true to accept it; flagged records an
            // accepted but uncertain agent. A segment that is not an agent is accepted as lastNp
            // without any of the checks below.
            if (parentClause!=null
                && parentClause.firstWord!=null
                && parentClause.firstWord.surface.equalsIgnoreCase("known"))
                return false;
            boolean isAgent = false;
            if (clause.rootNode.startWord.surface.equalsIgnoreCase("by"))
                isAgent = true;
            if (clause.rootNode.startWord.next!=null
                && clause.rootNode.startWord.next.surface.equalsIgnoreCase("by")
                && !isUnmarkedNstgo)
                isAgent = true;
            if (isAgent) {
                // A "not" two words before the "by" phrase, or a "by" phrase inside <THANSTG> or
                // <RATHERTHAN>, makes the agent uncertain without rejecting it.
                if (clause.rootNode.startWord.prev!=null
                    && clause.rootNode.startWord.prev.prev!=null
                    && clause.rootNode.startWord.prev.prev.surface.equalsIgnoreCase("not"))
                    flagged = true;
                if (clause.rootNode.startWord.prev!=null
                    && clause.rootNode.startWord.prev.prev!=null
                    && clause.rootNode.startWord.prev.prev.surface.equalsIgnoreCase("as")
                    && clause.rootNode.startWord.prev.surface.equalsIgnoreCase("saying"))
                    return false;
                if (clause.rootNode.findParentByName("<THANSTG>")!=null)
                    flagged = true;
                if (clause.rootNode.findParentByName("<RATHERTHAN>")!=null)
                    flagged = true;
                if (clause.rootNode.startWord.next.surface.equalsIgnoreCase("means"))
                    return false;
                ParseNode prepNode = null;
                // The detailed checks run only when the segment's tree parent is <PN>; otherwise
                // agentNode stays null and only lastNp is set.
                if (clause.rootNode.treeParent.syntax.nName.equals("<PN>")){
                    if (!isUnmarkedNstgo
                        && clause.rootNode.treeParent.prevSibling!=null)
                        return false;
                    if (clause.rootNode.treeParent.nextSibling!=null
                        && clause.rootNode.treeParent.nextSibling.syntax.conjNode)
                        flagged = true;
                    if (clause.rootNode.treeParent.prevSibling!=null
                        && (clause.rootNode.treeParent.startWord.prev.surface.equalsIgnoreCase("together")
                        || clause.rootNode.treeParent.startWord.prev.surface.equalsIgnoreCase(",")))
                        return false;
                    prepNode = null;
                    // lastNode is the last node under the <PN>, which is treated as the agent noun
                    // in the checks below.
                    ParseNode lastNode = clause.rootNode.treeParent.findLast();
                    if (lastNode!=null) {
                        if (lastNode.startWord.next!=null
                            && lastNode.startWord.next.surface.equalsIgnoreCase("what"))
                            return false;
                        // An <RNP> modifier not starting with "of" makes the agent uncertain when
                        // no conjunction follows it or the conjunction is adjacent; an <SN>
                        // modifier always does.
                        ParseNode node = lastNode.treeParent.findNextByName("<RN>");
                        if (node!=null
                            && node.firstChild!=null) {                            
                            if (node.firstChild.syntax.nName.equals("<RNP>")
                                && !node.startWord.surface.equalsIgnoreCase("of")) {
                                ParseNode conjNode = node.findNextConj();
                                if (conjNode==null
                                    || Word.isAdjacent(conjNode))
                                    flagged = true;
                            }
                            if (node.firstChild.syntax.nName.equals("<SN>"))
                                flagged = true;
                        }
                        // Inspect the node before a following <RNP>
                        if (node!=null
                            && node.firstChild!=null
                            && node.firstChild.syntax.nName.equals("<RNP>")) {
                            ParseNode node2 = findPrevNode(node.firstChild.firstChild);
                            // Only a node before the modifier that is not <APPOS> or <ADJINRN>,
                            // and not an <RNP> led by "such_as" or "like", is examined. Worked: a
                            // modifier led by "of" after one led by "in" has "of" on exactly one
                            // side and sets the flag, while "of" on both sides does not.
                            if (node2!=null
                                && node2.firstChild!=null
                                && !node2.firstChild.syntax.nName.equals("<APPOS>")
                                && !node2.firstChild.syntax.nName.equals("<ADJINRN>")
                                && (!node2.firstChild.syntax.nName.equals("<RNP>")
                                   || !node2.firstChild.startWord.surface.equalsIgnoreCase("such_as")
                                   && !node2.firstChild.startWord.surface.equalsIgnoreCase("like"))
                                ) {
                                if (node.firstChild.startWord.surface.equalsIgnoreCase("at"))
                                    flagged = true;
                                else if (node2.firstChild.syntax.nName.equals("<SN>"))
                                    flagged = true;
                                else if (node2.firstChild.syntax.nName.equals("<THATS-N>"))
                                    flagged = true;
                                else {
                                    if ((node.startWord.surface.equalsIgnoreCase("of")
                                        || node2.startWord.surface.equalsIgnoreCase("of"))
                                        && (!node.startWord.surface.equalsIgnoreCase("of")
                                        || !node2.startWord.surface.equalsIgnoreCase("of")))
                                        flagged = true;
                                    if (node.startWord.surface.equalsIgnoreCase("during")
                                        || node2.startWord.surface.equalsIgnoreCase("during"))
                                        flagged = true;
                                    if (node.startWord.surface.equalsIgnoreCase("off")
                                        || node2.startWord.surface.equalsIgnoreCase("off"))
                                        flagged = true;
                                }
                                if (node2.firstChild.syntax.nName.equals("<RNP>")) {
                                    node2 = findPrevNode(node2.firstChild.firstChild);
                                    if (node2!=null
                                        && node2.firstChild!=null) {
                                    }
                                }
                            }
                        }
                        // Unless lastNode.info has flag06, an "-ing" pronoun is uncertain, and a
                        // time or number-spec word after "by" settles nothing. Otherwise certainty
                        // must come from position, from isRuledOut(27), (14) or (18) with an
                        // appositive, from an "of" after a noun whose feature has flag06, or from
                        // "caused" before "by"; without it the agent is flagged.
                        if (lastNode.info==null
                            || !lastNode.info.flag06) {
                            if (lastNode.syntax.nName.equals("<*PRO>")) {
                                if (lastNode.startWord.surface.toLowerCase().endsWith("ing"))
                                    flagged = true;
                            }
                            else if (clause.rootNode.startWord.next.getTimeFeature()!=null
                                || clause.rootNode.startWord.next.getNumberSpecFeature()!=null) {
                                ;
                            } else {
                                boolean isSure = false;
                                if (!lastNode.syntax.nulln) {
                                    if (!clause.rootNode.startWord.isStart
                                        && lastNode.startWord.isStart)
                                        isSure = true;
                                    if (lastNode.startWord.isRuledOut(27) || lastNode.startWord.isRuledOut(14))
                                        isSure = true;
                                    if (lastNode.startWord.isRuledOut(18)) {
                                        node = lastNode.treeParent.findNextByName("<RN>");
                                        if (node!=null
                                            && node.firstChild!=null
                                            && node.firstChild.syntax.nName.equals("<APPOS>"))
                                            isSure = true;
                                    }
                                } else {
                                    if (lastNode.startWord.surface.equalsIgnoreCase("of")) {
                                        LinkedEntry nounFeat =
                                            lastNode.startWord.prev.getNounFeature();
                                        if (nounFeat!=null
                                            && nounFeat.flag06)
                                            isSure = true;
                                    }
                                }
                                if (clause.rootNode.startWord.prev!=null
                                    && clause.rootNode.startWord.prev.surface.equalsIgnoreCase("caused"))
                                    isSure = true;
                                if (!isSure)
                                    flagged = true;
                            }
                        }
                        // "by surprise" / "by mistake"
                        if (lastNode.startWord.prev.surface.equalsIgnoreCase("by")
                            && (lastNode.startWord.surface.equalsIgnoreCase("surprise")
                                || lastNode.startWord.surface.equalsIgnoreCase("mistake")))
                            return false;
                        if (lastNode.history!=null
                            && lastNode.history.code==LfCode.NOUN_TIME)
                            return false;
                        if (lastNode.startWord.surface.equalsIgnoreCase("percent")
                            || lastNode.startWord.surface.equalsIgnoreCase("end"))
                            return false;
                        node = lastNode.treeParent.findNextByName("<RN>");
                        if (node!=null
                            && node.startWord.surface.equalsIgnoreCase("by")
                            && node.startWord.next.getVingFeature()==null) {
                            return false;
                            
                        }
                        if (node!=null
                            && node.firstChild!=null) {
                            if (node.firstChild.syntax.nName.equals("<RNWH>")
                            && node.firstChild.firstChild.syntax.nName.equals("<WHS-N>"))
                                flagged = true;
                            // A relative <RNP> led by <PVINGSTG>, or a conjoined <PN> modifier
                            // found by hasNoConjunct, rejects the rewrite; a modifier with more
                            // than one child only flags it.
                            if (node.firstChild.syntax.nName.equals("<RNP>")
                                && node.firstChild.firstChild.syntax.nName.equals("<PVINGSTG>"))
                                return false;
                            if (!hasNoConjunct(node))
                                return false;
                            if  (node.firstChild.nextSibling!=null) {
                                flagged = true;
                            }
                        }
                    }
                    // Check for conjunctions and passive objects further up
                    for (ParseNode node = clause.rootNode.treeParent.treeParent; node!=null; node=node.prevSibling) {
                        if (node.syntax.conjNode
                            && !Word.isAdjacent(node)) {
                            flagged = true;
                            conjunctedSubject = true;
                        }
                        if (node.syntax.object
                            && node.firstChild.syntax.nName.equals("<OBJECTBE>")
                            && node.firstChild.firstChild.syntax.nName.equals("<VENPASS>")
                            && node.firstChild.firstChild.firstChild.nextSibling.endWord!=clause.rootNode.startWord) {
                            boolean hasDate = false;
                            ParseNode saNode = node.firstChild.firstChild.firstChild.findLast();
                            if (saNode!=null
                                && saNode.syntax.nName.equals("<SA>")
                                && saNode.firstChild!=null) {
                                if (saNode.firstChild.syntax.nName.equals("<PDATE>"))
                                    hasDate = true;                                
                                if (saNode.firstChild.syntax.nName.equals("<PN>")
                                    && isProperName(saNode.firstChild))
                                    hasDate = true;
                            }
                            if (!hasDate) {
                                flagged = true;
                            }
                        }
                    }
                    ParseNode butNode;
                    if (lastNode!=null) {
                        // A following <BUTSTG> conjunction rejects the rewrite; otherwise the
                        // agent node is kept for the caller's history checks.
                        butNode = lastNode.treeParent.findNextConj();
                        if (butNode!=null
                            && butNode.syntax.nName.equals("<BUTSTG>"))
                            return false;
                    }
                    agentNode = lastNode;
                }
                // This runs for every SA-PN segment that is not rejected, agent or not, so a later
                // accepted segment nearer the front replaces an earlier one.
                lastNp = current;
            }
            return true;
        }

        /**
         * Only an <RNP> modifier whose first child is a <PN> is examined; it counts as conjoined
         * when the <RN> after its last node is followed by a non-adjacent conjunction sibling. Any
         * other modifier gives true.
         */
        private boolean hasNoConjunct(ParseNode node)
        {
            if (!node.firstChild.syntax.nName.equals("<RNP>"))
                return true;
            if (!node.firstChild.firstChild.syntax.nName.equals("<PN>"))
                return true;
            ParseNode lastNode = node.firstChild.findLast();
            if (lastNode!=null) {
                node = lastNode.treeParent.findNextByName("<RN>");
                if (node!=null
                    && node.nextSibling!=null
                    && node.nextSibling.syntax.conjNode
                    && !Word.isAdjacent(node.nextSibling)) {
                    return false;
                }
            }
            return true;
        }
    }
}
