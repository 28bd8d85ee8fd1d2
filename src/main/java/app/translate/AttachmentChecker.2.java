package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.Word;

public class AttachmentChecker extends RuleBase {
    Derivation derivation;
    SentenceTranslator connector;

    /**
     * Decides how the clause links to the words around it, and adds the
     * Finnish linking word where one is needed.
     */
    private void resolveClause(Clause form, Phrase wordsBeforeField, SubjectAgreement result,
                               Vector elements) {

        if (result.personCount != 0 || form.pendingCount != 0)
            return;

        // If the person count or the pending count is already non-zero, nothing here runs, so an
        // earlier decision is never overwritten.
        if (result.root != null) {
            ParseNode phrase = result.root.findPrevByName("<PHRASE>");
            if (result.sentenceWord != null && result.sentenceWord.prev != null) {

                // These three tests run in order, and a later match overwrites the pendingCount
                // set by an earlier one.
                if (phrase != null && phrase.nextSibling.syntax.nName.equals("<NP>")
                        && phrase.startWord == result.sentenceWord) {
                    if (result.sentenceWord.prev.surface.equalsIgnoreCase("in")
                            && result.root.findPrevByName("<SNWH>") == null) {
                        form.pendingCount = 8;
                    }
                    // "at the time when X" / "at which time X"
                    if (result.sentenceWord.hasWordBefore(2, "at")
                            && (result.sentenceWord.hasWordBefore(1, "what")
                            || result.sentenceWord.hasWordBefore(1, "which"))) {
                        form.pendingCount = 6;
                    }
                    if (result.sentenceWord.prev.surface.equalsIgnoreCase("on")) {
                        form.pendingCount = 6;
                    }
                }

                // "since": a year after it reads as "jälkeen", otherwise "koska"
                if (phrase.startWord.prev != null
                        && result.sentenceWord.prev.surface.equalsIgnoreCase("since")
                        && result.sentenceWord.prev == phrase.startWord.prev
                        && result.root.endWord.getWhFeature() != null) {
                    boolean makeNounLinker = true;
                    if (makeNounLinker)
                        phrase.startWord.prev.isBracket = phrase.startWord.prev.isSeparator = true;

                    boolean isKoska = true;
                    // Only a weight strictly between 1900 and 2100 selects "jälkeen". For example,
                    // 1995 gives "jälkeen", while 1900 or 2100 keeps "koska".
                    if (result.qposNode != null
                            && result.qposNode.nextSibling != null
                            && result.qposNode.startWord == phrase.startWord
                            && result.qposNode.startWord.weight > 1900
                            && result.qposNode.startWord.weight < 2100) {
                        isKoska = false;
                    }
                    if (isKoska)
                        connector.makeWordFromGroup("koska", elements);
                    else
                        connector.makeWordFromGroup("jälkeen", elements);
                }

                // "as", unless preceded by "just"
                boolean isAs = false;
                if (result.sentenceWord.prev.surface.equalsIgnoreCase("as")) {
                    if (result.sentenceWord.prev.prev == null
                            || !result.sentenceWord.prev.prev.surface.equalsIgnoreCase("just")) {
                        isAs = true;
                    }
                }
                if (isAs) {
                    boolean isNounLinker = false;
                    boolean forceSBRC = false;
                    if (phrase != null && phrase.startWord == result.sentenceWord) {
                        if (phrase.endWord != null
                                && (phrase.endWord.isSentinel
                                || phrase.endWord.surface.equals(".")
                                || phrase.endWord.surface.equals(",")))
                            isNounLinker = true;
                        if (result.parent != null) {
                            boolean isNounNoun = false;
                            if (!result.parent.startWord.isStart
                                    && result.sentenceWord.prev.prev != null
                                    && !result.sentenceWord.prev.prev.isStart
                                    && result.sentenceWord.prev.prev.getNounFeature() != null)
                                isNounNoun = true;
                            if ((phrase.startWord.prev == null
                                    || phrase.startWord.prev.prev == null
                                    || phrase.startWord.prev.prev.getAdjFeature() == null)
                                    && result.parent.startWord.getProperFeature() == null
                                    && (result.parent.startWord.isSentinel || !result.parent.startWord.next.isStart)
                                    && Word.getVerbLikeFeature(phrase.endWord) == null
                                    && (phrase.endWord.getDetFeature() == null || isNounNoun || phrase.endWord.surface.equalsIgnoreCase("that"))
                                    && (phrase.endWord.getWhFeature() == null || isNounNoun)
                                    && !result.parent.startWord.hasWordAfterScan(6, "as", true))
                                isNounLinker = true;
                        }
                        if (result.sentenceWord.hasWordBefore(2, "known"))
                            forceSBRC = true;
                    }

                    // forceSBRC takes priority over isNounLinker. Both counts become 3, and the
                    // word before the phrase is marked as a bracket and separator.
                    if (forceSBRC) {
                        result.personCount = 3;
                        form.pendingCount = 3;
                        phrase.startWord.prev.isBracket = phrase.startWord.prev.isSeparator = true;
                    } else if (isNounLinker) {
                        boolean isNounLinker2 = true;
                        boolean insertSBRCA = true;

                        Word leadWord = null;
                        if (result.sentenceWord.prev.prev != null) {
                            leadWord = result.sentenceWord.prev.prev.findWordHere("as");
                            if (leadWord == null) {
                                // For "this" or "that" the "such" lookup is skipped, but the
                                // "same" lookup below still runs.
                                if (result.sentenceWord.surface.equalsIgnoreCase("this")
                                        || result.sentenceWord.surface.equalsIgnoreCase("that"))
                                    ;
                                else
                                    leadWord = result.sentenceWord.prev.prev.findWordHere("such");
                            }
                            if (leadWord == null)
                                leadWord = result.sentenceWord.prev.prev.findWordHere("same");
                        }

                        // In "well as", the bracket marking is kept but no counts are inserted.
                        // Any other lead word drops the marking. It also drops the insertion when
                        // the lead word is followed by an adjective, determiner or participle, or
                        // when it is "such"/"same" followed by a noun.
                        if (leadWord != null) {
                            if (result.sentenceWord.prev.prev.surface.equalsIgnoreCase("well"))
                                insertSBRCA = false;
                            else {
                                isNounLinker2 = false;
                                if (leadWord.next.getAdjFeature() != null
                                        || leadWord.next.getDetFeature() != null
                                        || leadWord.next.getParticipleFeature() != null)
                                    insertSBRCA = false;
                                if ((leadWord.surface.equalsIgnoreCase("such") ||
                                        leadWord.surface.equalsIgnoreCase("same"))
                                        && leadWord.next.getNounFeature() != null)
                                    insertSBRCA = false;
                            }
                        }
                        // "everyone" and "these" override every earlier outcome: no bracket
                        // marking and no count insertion.
                        if (result.sentenceWord.surface.equalsIgnoreCase("everyone")
                                || result.sentenceWord.surface.equalsIgnoreCase("these"))
                            isNounLinker2 = insertSBRCA = false;

                        if (isNounLinker2)
                            phrase.startWord.prev.isBracket = phrase.startWord.prev.isSeparator = true;

                        ParseNode parent = null;
                        // An <RN> followed by <VENPASS> adds "kun" and stops the counts from being
                        // inserted. The "that"/"this" branch below can still add "kuin" as well.
                        parent = result.parent.prevSibling.findNextByName("<RN>");
                        if (parent != null && parent.nextSibling != null
                                && parent.nextSibling.syntax.nName.equals("<VENPASS>")) {
                            insertSBRCA = false;
                            connector.makeWordFromGroup("kun", elements);
                        }

                        // A phrase starting with "that" or "this" never sets the counts. "this"
                        // with "as" three words back gets no "kuin" unless "well" is two words
                        // back.
                        if (phrase.startWord.surface.equalsIgnoreCase("that")
                                || phrase.startWord.surface.equalsIgnoreCase("this")) {
                            boolean decomposeThatAs = true;
                            // This exception applies only to "this"; "that" always receives
                            // "kuin".
                            if (phrase.startWord.surface.equalsIgnoreCase("this")
                                    && phrase.startWord.hasWordBefore(3, "as")
                                    && !phrase.startWord.hasWordBefore(2, "well"))
                                decomposeThatAs = false;

                            if (decomposeThatAs)
                                connector.makeWordFromGroup("kuin", elements);
                        } else {
                            if (insertSBRCA) {
                                result.personCount = 3;
                                form.pendingCount = 3;
                            }
                        }
                    }
                }
            }

            // This block runs even when the sentence word has no previous word. A link type found
            // here sets personCount, but -1 leaves it unchanged.
            if ((result.parent.syntax.nName.equals("<*PRO>") || result.parent.syntax.nName.equals("<*N>"))
                    && phrase != null && phrase.endWord == result.parent.endWord) {
                Word attachLeadWord = null;
                if (result.parent.startWord.next.flags != null && result.parent.startWord.next.flags.isSet)
                    attachLeadWord = result.parent.startWord.next.next;
                // When both patterns match, this assignment wins over the one above.
                if (result.parent.startWord.next.next != null
                        && result.parent.startWord.next.next.flags != null
                        && result.parent.startWord.next.next.flags.isSet
                        && (result.parent.startWord.next.getWhFeature() != null
                        || result.parent.startWord.next.getDetFeature() != null))
                    attachLeadWord = result.parent.startWord.next.next.next;

                if (attachLeadWord != null) {
                    int ct = clauseLinkType(attachLeadWord, derivation.sentence, derivation.clauseIndex, result.parent);
                    if (ct != -1)
                        result.personCount = ct;
                }
            }
        }

        // the next clause starts after the end of this one
        if (result.personCount == 0 && result.root.endWord.flags != null && result.root.endWord.flags.isSet
                && derivation.clauseIndex + 1 < derivation.sentence.clauses.size()) {
            ParseState ps2 = derivation.sentence.clauses.elementAt(derivation.clauseIndex);
            ParseState ps = derivation.sentence.clauses.elementAt(derivation.clauseIndex + 1);
            if (ps2.root.endWord == result.root.endWord) {
                if (ps.root.startWord != ps2.root.startWord && ps.root != result.root
                        && ps.root.startWord.index > result.root.endWord.index)
                    result.personCount = 6;
            }
        }

        // apply verb-based rules (should) if any:
        if (applyShouldSubject(wordsBeforeField.headNode, derivation.sentence, derivation.clauseIndex))
            result.personCount = 1;

        // The modal rule applies only while both counts are still zero.
        if (result.personCount == 0 && form.pendingCount == 0
                && isModalObligation())
            result.personCount = 1;

        // take over the features of the following verb phrase clause
        if (result.personCount == 0 && form.pendingCount == 0 && derivation.sentence.done
                && derivation.sentence.clauses.size() > derivation.clauseIndex + 1) {
            ParseState ps = derivation.sentence.clauses.elementAt(derivation.clauseIndex);
            if (ps.entries != null && ps.entries.size() != 0) {
                boolean hasVp = false;
                Clause form2 = (Clause) ps.entries.elementAt(0);
                for (int k = 0; k < form2.phrases.size(); k++) {
                    Phrase ph = form2.phrases.elementAt(k);
                    // SEG phrases are ignored. A phrase matches when its head has the same word
                    // index as the head of the words before the field.
                    if (!ph.category.equals("SEG") && wordsBeforeField.headNode.index == ph.headNode.index) {
                        hasVp = true;
                        break;
                    }
                }
                if (!hasVp)
                    return;

                ParseState next = findNextClause(derivation.sentence, derivation.clauseIndex);
                // The next clause must begin at or after the word where the current clause ends.
                if (next == null || next.root.startWord.index < ps.root.endWord.index)
                    return;
                if (!next.root.nextSibling.syntax.nName.equals("<VP>"))
                    return;

                // Flags are copied from the first entry of the next clause onto this form. They
                // only add information and never clear it.
                if (next.entries != null) {
                    Clause form3 = (Clause) next.entries.elementAt(0);
                    if (form3.needsTo)
                        form.needsTo = true;
                    if (next.locked)
                        form.isEmphasis = true;
                    if (next.paused) {
                        form.pendingCount = 10;
                        form.isHappening = true;
                    }
                    if (form3.isPerfect) {
                        for (int k = 0; k < form3.phrases.size(); k++) {
                            Phrase ph = form3.phrases.elementAt(k);
                            if (ph.category.equals("VP")) {
                                NegationAnalyzer nc = (NegationAnalyzer) ph.detail;
                                if (nc != null && nc.secondGroup != null && nc.secondGroup.parent != null && nc.secondGroup.parent.tag != null) {
                                    // The first VP whose second group's parent is tagged "jklle"
                                    // sets personCount to 5 and ends the method. Later phrases are
                                    // not examined.
                                    if (nc.secondGroup.parent.tag.equals("jklle")) {
                                        result.personCount = 5;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first clause after the given one that starts at another word,
     * or null if that clause is not enabled.
     */
    public static ParseState findNextClause(Sentence s, int i) {
        // Clauses that share the current clause's start word are skipped. The first clause that
        // starts elsewhere is returned if it is enabled, and null is returned if it is not.
        ParseState ps = s.clauses.elementAt(i);
        ParseState ps2 = null;
        int m = 0;
        for (int k = i + 1; k < s.clauses.size(); k++) {
            ps2 = s.clauses.elementAt(k);
            if (ps2.root.startWord.index == ps.root.startWord.index)
                continue;
            m = k;
            if (!ps2.enabled)
                return null;
            break;
        }
        return ps2;
    }

    /**
     * Finds the link type from the first verb phrase clause after the given node,
     * or -1 if there is none.
     */
    private int clauseLinkType(Word word, Sentence sentence, int index, ParseNode node) {
        if (word == null) {
            return -1;
        }
        // "to" returns 1 straight away, without looking at any clause.
        if (word.surface.equalsIgnoreCase("to")) {
            return 1;
        }
        // Only the first later clause starting after the node's previous sibling is examined.
        // Every path inside that clause returns.
        for (int k = 1; sentence.clauses.size() > index + k; k++) {
            ParseState ps = sentence.clauses.elementAt(index + k);
            if (ps.root.startWord.index > node.prevSibling.startWord.index) {
                if (!ps.root.nextSibling.syntax.nName.equals("<VP>")) {
                    return -1;
                }
                ParseNode object = ps.root.nextSibling.nextSibling.findNextByName("<OBJECT>");
                if (object == null) {
                    return -1;
                }
                // For <VENO>, only "had" is accepted, and "had to" gives 1. Plain "had" falls
                // through to the checks below and ends at 6.
                if (object.nextSibling.syntax.nName.equals("<VENO>")) {
                    if (!object.startWord.surface.equalsIgnoreCase("had")) {
                        return -1;
                    }
                    if (object.startWord.next.surface.equalsIgnoreCase("to")) {
                        return 1;
                    }
                }
                if (object.nextSibling.syntax.nName.equals("<*NULLOBJ>") || object.nextSibling.syntax.nName.equals("<DSTG>")) {
                    if (word.getParticipleFeature() != null) {
                        return -1;
                    }
                    // A determiner followed by a participle, or two determiners followed by a
                    // participle, gives -1, for example "the broken" or "the very few broken".
                    if (word.getDetFeature() != null) {
                        if (word.next.getParticipleFeature() != null) {
                            return -1;
                        }
                        if (word.next.getDetFeature() != null && word.next.next.getParticipleFeature() != null) {
                            return -1;
                        }
                    }
                }
                return 6;
            }
        }
        return -1;
    }

    // A sentence-initial "Should" followed by a verb phrase is translated as a question word
    private boolean applyShouldSubject(Word word, Sentence sentence, int index) {
        // The word must be second in the sentence, so its previous word has no word before it.
        if (word != null && word.prev != null) {
            if (word.prev.prev != null) {
                return false;
            }
            // The comparison is case-sensitive, so only a capitalised "Should" matches.
            if (!word.prev.surface.equals("Should")) {
                return false;
            }
            if (sentence.clauses.size() <= index + 1) {
                return false;
            }
            if (!sentence.clauses.elementAt(index + 1).root.nextSibling.syntax.nName.equals("<VP>")) {
                return false;
            }
            word.prev.translation = "Pit\u00e4isik\u00f6";
            return true;
        }
        return false;
    }

    // True if the next clause is a verb phrase with the auxiliary "should" or "must"
    private boolean isModalObligation() {
        ParseState current = derivation.sentence.clauses.elementAt(derivation.clauseIndex);
        ParseState next = findNextClause(derivation.sentence, derivation.clauseIndex);
        // The next clause must start at or after the current clause's end word. It must be a <VP>
        // whose second child is <AUX>, and that <AUX> node needs a following sibling.
        if (next != null && next.root.startWord.index >= current.root.endWord.index && next != null
                && next.root.nextSibling.syntax.nName.equals("<VP>")
                && next.root.nextSibling.nextSibling.nextSibling != null
                && next.root.nextSibling.nextSibling.syntax.nName.equals("<AUX>")) {
            ParseNode aux = next.root.nextSibling.nextSibling.firstChild();
            if (aux != null) {
                Clause clause = null;
                if (next.entries != null) {
                    clause = (Clause) next.entries.elementAt(0);
                }
                // "should" and "shouldn't" count as obligation unless the next clause is perfect.
                if (aux.startWord.surface.equalsIgnoreCase("should") || aux.startWord.surface.equalsIgnoreCase("shouldn't")) {
                    if (clause != null && clause.isPerfect) {
                        return false;
                    }
                    return true;
                }
                // "must" also fails when the clause blocks obligation or when its first phrase is
                // a negated VP.
                if (aux.startWord.surface.equalsIgnoreCase("must")) {
                    if (clause != null && clause.isPerfect) {
                        return false;
                    }
                    if (clause != null) {
                        if (clause.blocksObligation) {
                            return false;
                        }
                        Phrase first = clause.phrases.elementAt(0);
                        if (first != null && first.category.equals("VP")) {
                            NegationAnalyzer detail = (NegationAnalyzer) first.detail;
                            if (detail != null && detail.isNegated) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

}
