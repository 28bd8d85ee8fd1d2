package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.Word;

// Picks case markings for clause complements.
public class AttachmentChecker extends RuleBase {

    /**
     * Handles -nen endings: "palanen" is left alone, the word gets the "a" tag when
     * the history asks for adjective declension, and otherwise the "nen" suffix is
     * replaced with "s" unless the word has an ADJ feature or the history forbids it.
     */
    private void fixNenPlural(ParseNode node, Pending pending) {
        // Applies only to non-initial words of pending kind 0 longer than five characters. The
        // "nen" test is case-sensitive. For example, a seven-letter word keeps its first four
        // letters and gains "s".
        if (!node.startWord.isStart && pending.kind == 0 && pending.word != null && pending.word.length() > 5 && pending.word.substring(pending.word.length() - 3).equals("nen")) {
            // Unlike the suffix test above, this check ignores case.
            if (pending.word.toLowerCase().endsWith("palanen")) {
                return;
            }
            // The adjective-declension mark wins over both the ADJ feature and "#dec-no". Only the
            // tag changes, and the word text is kept.
            if (node.history != null && node.history.marks != null && node.history.marks.indexOf("#doDec-adj") != -1) {
                pending.tag = "a";
                pending.adjectival = true;
            }
            else
            if (Word.findFeature(node.startWord.wordFeatures, "ADJ") == null && (node.history == null || node.history.marks == null || node.history.marks.indexOf("#dec-no") == -1)) {
                pending.word = pending.word.substring(0, pending.word.length() - 3) + "s";
                pending.adjectival = false;
            }
        }
    }

    /**
     * Looks only at earlier phrases, never at the phrase itself. A phrase with index 0 and no
     * predecessor yields false.
     */
    private boolean hasEnclosingClause(Phrase phrase) {
        while (phrase != null && phrase.previous != null) {
            phrase = phrase.previous;
            if (phrase.index == 0) return true;
        }
        return false;
    }

    /**
     * Settles the case for one complement phrase in several passes, and later passes overwrite
     * earlier ones. First matchComplementPattern may decide and end the method. Otherwise
     * chooseComplementCase sets personCount. Emphasis, modal and perfect rules then adjust
     * pendingCount, and a passive noun-string rule may reset personCount last. phrase.detail must
     * hold a SubjectAgreement, or the cast throws.
     */
    void assignCase(Clause clause, Phrase phrase) {
        SubjectAgreement subjectAgreement = (SubjectAgreement)phrase.detail;
        Clause outerClause = null;
        if (clause.headPhrase != null) {
            outerClause = clause.headPhrase.outerClause;
        }
        if (clause.firstNode != null && this.matchComplementPattern(outerClause, clause, phrase, subjectAgreement)) {
            return;
        }
        // An empty own label skips the generic choice unless the clause type is "nstgo". ownLabel
        // must be non-null at this point.
        if (clause.ownLabel.equals("") && !clause.clauseType.equals("nstgo")) {
            // empty block
        } else {
            subjectAgreement.personCount = this.chooseComplementCase(clause, outerClause, subjectAgreement, phrase);
            if (clause.leadWord != null && clause.leadWord.equals("sthing")) {
                clause.isPredicate = true;
            }
            // Clearing the count here lets the perfect-clause fallback below assign it again.
            if (outerClause != null && outerClause.isNegatedSubject && outerClause.hasSubject) {
                clause.pendingCount = 0;
            }
        }
        if (clause.isEmphasis) {
            // Expects the root to have at least two previous siblings.
            if (subjectAgreement.root.prevSibling.prevSibling.syntax.nName.equals("<WHN>")) {
                if (this.hasSubjectInYesNo(subjectAgreement.root.prevSibling.prevSibling)) {
                    clause.pendingCount = 2;
                } else {
                    clause.pendingCount = 6;
                }
            } else {
                clause.pendingCount = 6;
            }
            // An ordinal clause gets 2 regardless of the question-word result above.
            if (clause.isOrdinal) {
                clause.pendingCount = 2;
            }
        }
        if (clause.isAdvisable && !clause.isEmphasis) {
            // Perfect, non-stative clauses of exactly two words keep their count. All others get
            // 1, raised to 2 when the clause is stative, perfect and two words long.
            if (!(clause.isStative || clause.wordCount != 2 || !clause.isPerfect)) {
                // empty if block
            } else {
                clause.pendingCount = 1;
                if (clause.isStative && clause.wordCount == 2 && clause.isPerfect) {
                    clause.pendingCount = 2;
                }
            }
        } else if ((clause.isMust || clause.needsTo) && !clause.isEmphasis && (!clause.isMust || !clause.isEmphasis) && (!clause.isMust || clause.isNeedless || !clause.isStative)) {
            clause.pendingCount = 1;
        }
        // Runs only when no earlier step left a nonzero count.
        if (clause.pendingCount == 0) {
            if (clause.isPerfect && clause.isStative) {
                clause.pendingCount = 2;
            } else if (clause.isPerfect && clause.isTransitive) {
                clause.pendingCount = 2;
            } else if (clause.isPerfect && subjectAgreement != null && subjectAgreement.parent != null) {
                // Returning here also skips the passive noun-string step below.
                if (subjectAgreement.parent.syntax.nName.equals("<*PRO>") && subjectAgreement.isPronoun) {
                    subjectAgreement.personCount = 50;
                    return;
                }
                if (subjectAgreement.parent.history != null) {
                    if (subjectAgreement.parent.history.category == 4) {
                        clause.pendingCount = 2;
                    } else if (subjectAgreement.parent.history.category == 27) {
                        clause.pendingCount = 2;
                    }
                }
            }
        }
        // Expects the first node to have a previous sibling, which must be a passive object for
        // this rule to apply.
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NSTGO>") && outerClause != null && clause.firstNode.prevSibling.syntax.nName.equals("<PASSOBJ>")) {
            if (clause.leadWord != null) {
                if (clause.leadWord.equals("jksk")) {
                    subjectAgreement.personCount = 9;
                    return;
                }
                if (clause.leadWord.equals("jnak")) {
                    subjectAgreement.personCount = 3;
                    return;
                }
                if (clause.leadWord.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                    return;
                }
                if (clause.leadWord.equals("jltk")) {
                    subjectAgreement.personCount = 10;
                    return;
                }
                if (clause.leadWord.equals("jnk")) {
                    subjectAgreement.personCount = 0;
                    return;
                }
            }
            if (clause.leadWord.equals("")) {
                if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*PRO>")) {
                    subjectAgreement.personCount = 5;
                    return;
                }
                // && binds tighter than ||. The case is left untouched when the attached node has
                // a following sibling, the parent or its info is missing, or the parent is generic
                // but not specific. Only a "jltk" own label then forces 0.
                if (subjectAgreement.attachedNode != null && subjectAgreement.attachedNode.nextSibling != null || subjectAgreement.parent == null || subjectAgreement.parent.info == null || subjectAgreement.parent.info.isGeneric && !subjectAgreement.parent.info.isSpecific) {
                    if (clause.ownLabel != null && clause.ownLabel.equals("jltk")) {
                        subjectAgreement.personCount = 0;
                        return;
                    }
                    return;
                }
                subjectAgreement.personCount = 2;
                return;
            }
        }
    }

    /**
     * True only when the last child is a yes/no question and a subject found after it spans more
     * than one word.
     */
    private boolean hasSubjectInYesNo(ParseNode node) {
        ParseNode subject;
        if (node.lastChild == null) return false;
        if (!node.lastChild.syntax.nName.equals("<YESNOQ>")) return false;
        if ((subject = node.lastChild.nextSibling.findNextByName("<SUBJECT>")) == null) return false;
        if (subject.startWord == subject.endWord) return false;
        return true;
    }

    /**
     * Returns true when it has fixed the case itself, and assignCase then stops. Returning false
     * hands the phrase back to the generic path. It first handles complements set off by
     * punctuation, then dispatches on the syntax name of clause.firstNode.
     */
    private boolean matchComplementPattern(Clause outerClause, Clause clause, Phrase phrase, SubjectAgreement subjectAgreement) {
        boolean endsWithPunctuation = false;
        // Punctuation counts when the root's previous sibling ends in it, or when a preceding noun
        // phrase starting at the root has punctuation just before its last word.
        if (subjectAgreement != null && subjectAgreement.root != null && subjectAgreement.root.prevSibling.endWord.isPunctuationToken()) {
            endsWithPunctuation = true;
        }
        if (subjectAgreement != null && subjectAgreement.root != null) {
            ParseNode npn = subjectAgreement.root.findPrevByName("<NPN>");
            if (npn != null && npn.startWord == subjectAgreement.root.startWord && npn.endWord.prev.isPunctuationToken()) {
                endsWithPunctuation = true;
            }
        }
        if (endsWithPunctuation) {
            boolean nounMatches = false;
            if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*N>")) {
                boolean caseAllowsRelative = true;
                nounMatches = true;
                // A time word before the root blocks the match, unless that word is "a", "an" or
                // "the".
                if (subjectAgreement.root.prevSibling.startWord.getTimeFeature() != null && !subjectAgreement.root.prevSibling.startWord.surface.equalsIgnoreCase("a") && !subjectAgreement.root.prevSibling.startWord.surface.equalsIgnoreCase("an") && !subjectAgreement.root.prevSibling.startWord.surface.equalsIgnoreCase("the")) {
                    nounMatches = false;
                }
                // A sentence-start parent always matches. Otherwise history category 18 or 14
                // keeps the match with relatives allowed. Category 9 or 10 keeps it but rejects a
                // following relative clause. Any other category or a missing history rejects it.
                if (subjectAgreement.parent.startWord.isStart) {
                    caseAllowsRelative = true;
                } else if (subjectAgreement.parent.history == null) {
                    nounMatches = false;
                } else if (!(subjectAgreement.parent.history.category == 18 || subjectAgreement.parent.history.category == 14)) {
                    if (subjectAgreement.parent.history.category == 9 || subjectAgreement.parent.history.category == 10) {
                        caseAllowsRelative = false;
                    } else {
                        nounMatches = false;
                    }
                }
                if (nounMatches) {
                    // A relative clause with a following sibling keeps the match only if relatives
                    // are allowed and it starts with "who" or is followed by an appositive or -ing
                    // object.
                    ParseNode relative = subjectAgreement.parent.prevSibling.findNextByName("<RN>");
                    if (relative != null && relative.nextSibling != null) {
                        if (!caseAllowsRelative) {
                            nounMatches = false;
                        } else if (relative.startWord.surface.equalsIgnoreCase("who") || relative.nextSibling.syntax.nName.equals("<APPOS>") || relative.nextSibling.syntax.nName.equals("<VINGO>")) {
                            // empty if block
                        } else {
                            nounMatches = false;
                        }
                    }
                }
            }
            ParseNode object = subjectAgreement.root.findPrevByName("<OBJECT>");
            if (object != null && object.startWord == subjectAgreement.root.prevSibling.startWord) {
                NegationAnalyzer negation = this.negationOf(clause);
                // A second negation group marked "#in-vnsa:" decides the case as 0 before any noun
                // or quote test.
                if (negation != null && negation.secondGroup != null && negation.secondGroup.history != null && negation.secondGroup.history.marks != null && negation.secondGroup.history.marks.indexOf("#in-vnsa:") != -1) {
                    subjectAgreement.personCount = 0;
                    return true;
                }
            }
            if (nounMatches && subjectAgreement.root.prevSibling.startWord.prev != null && (subjectAgreement.root.prevSibling.startWord.prev.isRuledOut(32) || subjectAgreement.root.prevSibling.startWord.prev.isRuledOut(31)) && object != null && object.startWord == subjectAgreement.root.prevSibling.startWord && object.firstChild != null) {
                ParseNode verb = object.findChild("<VERB>");
                boolean verbAdjacent = false;
                // The verb counts as adjacent when it sits directly before the object start, or
                // two words before when its start word carries phrases.
                if (verb != null && verb.startWord.next == subjectAgreement.root.prevSibling.startWord) {
                    verbAdjacent = true;
                }
                if (verb != null && verb.startWord.phrases != null && verb.startWord.next.next == subjectAgreement.root.prevSibling.startWord) {
                    verbAdjacent = true;
                }
                // Treats the verb as quoted when a comma or apostrophe directly precedes it, or
                // when a double or single quote does and a comma or apostrophe comes before that.
                if (verbAdjacent && verb.startWord.prev != null) {
                    boolean quoted = false;
                    if (verb.startWord.prev.surface.equals(",")) {
                        quoted = true;
                    }
                    if (verb.startWord.prev.surface.equals("'")) {
                        quoted = true;
                    }
                    if (!quoted && verb.startWord.prev.prev != null && verb.startWord.prev.prev.surface.equals(",") && (verb.startWord.prev.surface.equals("\"") || verb.startWord.prev.surface.equals("'"))) {
                        quoted = true;
                    }
                    if (!quoted && verb.startWord.prev.prev != null && verb.startWord.prev.prev.surface.equals("'") && (verb.startWord.prev.surface.equals("\"") || verb.startWord.prev.surface.equals("'"))) {
                        quoted = true;
                    }
                    // Without a preceding question conjunction, the quote only counts if a phrase
                    // node begins exactly at the object's first child.
                    if (quoted && !object.prevSibling.syntax.nName.equals("<Q-CONJ>")) {
                        quoted = false;
                        ParseNode phraseNode = object.findPrevByName("<PHRASE>");
                        if (phraseNode != null && phraseNode.startWord == object.firstChild.startWord) {
                            quoted = true;
                        }
                    }
                    if (quoted) {
                        // Copies the surface of an unmarked, non-ordinal sentence-start noun into
                        // its history tag, except in categories 18, 14 and 15.
                        if (subjectAgreement.parent != null && subjectAgreement.parent.startWord.isStart && subjectAgreement.parent.syntax.nName.equals("<*N>") && subjectAgreement.parent.history != null && ((subjectAgreement.parent.info == null || !subjectAgreement.parent.info.isMarked) && subjectAgreement.parent.history.category != 18 && subjectAgreement.parent.history.category != 14 && subjectAgreement.parent.history.category != 15 && !subjectAgreement.parent.startWord.isOrdinal)) {
                            subjectAgreement.parent.history.tag = subjectAgreement.parent.startWord.surface;
                        }
                        subjectAgreement.personCount = 0;
                        return true;
                    }
                }
            }
        }
        // firstNode is non-null here because assignCase checks it before calling.
        ParseNode firstNode = clause.firstNode;
        if (firstNode.syntax.nName.equals("<NTOVO>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jnk")) {
                subjectAgreement.personCount = 1;
            } else if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                subjectAgreement.personCount = 5;
            } else {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<SVO>")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<SVEN>")) {
            // Caps pendingCount at 2, so 6 becomes 2 and 1 stays 1.
            if (clause.pendingCount > 2) {
                clause.pendingCount = 2;
            }
            if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*PRO>") && !subjectAgreement.parent.startWord.surface.equalsIgnoreCase("it")) {
                subjectAgreement.personCount = this.proNounCase(subjectAgreement, outerClause, null, false, false);
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<ND>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                subjectAgreement.personCount = 5;
            } else {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<SVINGO>")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NPVINGSTG>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                subjectAgreement.personCount = 5;
            } else if (clause.ownLabel != null && clause.ownLabel.equals("jhk")) {
                subjectAgreement.personCount = 4;
            } else {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<NPVINGO>")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<PSVINGO>")) {
            subjectAgreement.personCount = 1;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NPSNWH>") && clause.ownLabel.equals("")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NSNWH>")) {
            if (clause.ownLabel != null) {
                if (clause.ownLabel.equals("jklle") && this.isAlwaysAllowed(subjectAgreement)) {
                    clause.pendingCount = 5;
                    return true;
                }
                if (clause.ownLabel.equals("jltk")) {
                    subjectAgreement.personCount = 10;
                    return true;
                }
            }
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NTHATS>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                clause.pendingCount = 5;
            } else if (clause.ownLabel != null && clause.ownLabel.equals("jklle")) {
                if (this.isAlwaysAllowed(subjectAgreement)) {
                    clause.pendingCount = 5;
                } else {
                    ParseNode verb = clause.firstNode.prevSibling;
                    verb = verb.findChild("<VERB>");
                    if (verb == null) {
                        verb = clause.firstNode.prevSibling.findChild("<LVR>");
                    }
                    if (verb != null) {
                        ParseNode rightmost = verb.findRightmost();
                        if (rightmost != null && rightmost.startWord.findAttribute("tell") != null) {
                            clause.pendingCount = 5;
                        }
                    }
                }
            } else {
                clause.pendingCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<NN>")) {
            if (phrase.index == 0) {
                if (phrase.headNode.surface.equalsIgnoreCase("her") && this.isAllowedNp(clause, phrase)) {
                    // A main phrase headed by "her" that isNpAllowed accepts moves the clause
                    // position back by two.
                    clause.position -= 2;
                }
                boolean caseChosen = false;
                if (clause.ownLabel.equals("jstk")) {
                    subjectAgreement.personCount = 7;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jltk")) {
                    subjectAgreement.personCount = 10;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jhk")) {
                    subjectAgreement.personCount = 4;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jllk")) {
                    subjectAgreement.personCount = 5;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jnk") && !clause.leadWord.equals("")) {
                    subjectAgreement.personCount = 1;
                    if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*PRO>") && subjectAgreement.parent.info != null && subjectAgreement.parent.info.isPlain) {
                        // empty if block
                    }
                    caseChosen = true;
                }
                // Reached only when no label rule fired. A single-word tail together with a "call"
                // negation group then selects 9.
                if (clause.ownLabel.equals("") && clause.leadWord.equals("")) {
                    ParseNode last = clause.firstNode.nextSibling.findLast();
                    if (last != null && last.startWord == last.endWord) {
                        NegationAnalyzer negation = this.negationOf(clause);
                        if (negation != null && negation.secondGroup != null && negation.secondGroup.startWord.findAttribute("call") != null) {
                            subjectAgreement.personCount = 9;
                            caseChosen = true;
                        }
                    }
                }
                if (caseChosen) {
                    this.setCaseChain(phrase, subjectAgreement.personCount);
                    return true;
                }
                // An unmatched main phrase defaults to 5, and the same case is pushed along its
                // case chain.
                if (phrase.index == 0) {
                    subjectAgreement.personCount = 5;
                    this.setCaseChain(phrase, 5);
                    return true;
                }
                return true;
            }
            if (clause.leadWord.equals("jnk")) {
                subjectAgreement.personCount = 1;
                return true;
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (clause.leadWord.equals("jhk")) {
                subjectAgreement.personCount = 4;
                return true;
            }
            if (clause.leadWord.equals("jnak")) {
                subjectAgreement.personCount = 3;
                return true;
            }
            if (clause.leadWord.equals("jltk")) {
                subjectAgreement.personCount = 10;
                return true;
            }
            if (clause.leadWord.equals("jllak")) {
                subjectAgreement.personCount = 6;
                return true;
            }
            // Permanently relabels the clause as "jtk" before the generic choice, so later readers
            // of ownLabel see the new label.
            clause.ownLabel = "jtk";
            subjectAgreement.personCount = this.chooseComplementCase(clause, outerClause, subjectAgreement, phrase);
            return true;
        }
        if (firstNode.syntax.nName.equals("<NA>")) {
            subjectAgreement.personCount = 1;
            // The 1 set just before is always replaced by the pronoun result. Only "jtk+"
            // overrides it again, to 2.
            subjectAgreement.personCount = this.proNounCase(subjectAgreement, outerClause, null, false, false);
            if (clause.ownLabel.equals("jtk+")) {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<SOBJBE>")) {
            // && binds tighter than ||. This is a main phrase whose third previous sibling is not
            // an object-be node, or a later phrase with an index-0 phrase before it.
            if (phrase.index == 0 && !subjectAgreement.root.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<OBJBE>") || phrase.previous != null && this.hasEnclosingClause(phrase)) {
                if (clause.ownLabel.equals("jkn")) {
                    subjectAgreement.personCount = 50;
                    return true;
                }
                if (clause.ownLabel.equals("jnk")) {
                    subjectAgreement.personCount = 1;
                    // "most" keeps 1 instead of the pronoun-derived case.
                    if (phrase.headNode != null && phrase.headNode.surface.equalsIgnoreCase("most")) {
                        return true;
                    }
                    subjectAgreement.personCount = this.proNounCase(subjectAgreement, outerClause, null, false, false);
                    return true;
                }
                if (clause.ownLabel.equals("jtk")) {
                    subjectAgreement.personCount = 2;
                    return true;
                }
                if (clause.ownLabel.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                    return true;
                }
                if (clause.ownLabel.equals("jstk")) {
                    subjectAgreement.personCount = 7;
                    return true;
                }
                if (clause.ownLabel.equals("jllk")) {
                    subjectAgreement.personCount = 5;
                    return true;
                }
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (clause.leadWord.equals("jnak")) {
                subjectAgreement.personCount = 3;
                return true;
            }
            if (clause.leadWord.equals("jhk")) {
                subjectAgreement.personCount = 4;
                return true;
            }
            if (clause.leadWord.equals("jnk")) {
                subjectAgreement.personCount = 1;
                return true;
            }
        }
        if (firstNode.syntax.nName.equals("<OBJBE>") && firstNode.prevSibling.syntax.nName.equals("<PASSOBJ>")) {
            if (clause.leadWord.equals("jnak")) {
                subjectAgreement.personCount = 3;
                return true;
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (clause.leadWord.equals("jhk")) {
                subjectAgreement.personCount = 4;
                return true;
            }
        }
        if (firstNode.syntax.nName.equals("<NTOBE>")) {
            // empty if block
        }
        if (firstNode.syntax.nName.equals("<SASOBJBE>")) {
            boolean mainPhrase = true;
            // A later phrase still counts as main when some earlier phrase in its chain has index
            // 0. Phrases with no such predecessor get 3.
            if (phrase.index != 0) {
                mainPhrase = false;
                if (phrase.previous != null) {
                    Phrase previous = phrase;
                    while (previous != null) {
                        if (previous.index == 0) {
                            mainPhrase = true;
                            break;
                        }
                        previous = previous.previous;
                    }
                }
            }
            if (mainPhrase) {
                subjectAgreement.personCount = 1;
                if (clause.ownLabel.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                }
                // A main phrase always ends at 50 when it is a plain pronoun other than "it", and
                // at 2 otherwise.
                if (subjectAgreement.parent != null && !subjectAgreement.parent.startWord.surface.equalsIgnoreCase("it") && subjectAgreement.parent.syntax.nName.equals("<*PRO>") && subjectAgreement.parent.info != null && subjectAgreement.parent.info.isPlain) {
                    subjectAgreement.personCount = 50;
                    return true;
                }
                subjectAgreement.personCount = 2;
                return true;
            }
            subjectAgreement.personCount = 3;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NASOBJBE>")) {
            if (phrase.index == 0) {
                if (clause.ownLabel.equals("jtk")) {
                    subjectAgreement.personCount = 2;
                    return true;
                }
                if (clause.ownLabel.equals("jnk")) {
                    subjectAgreement.personCount = 1;
                    return true;
                }
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (phrase.index == 0) {
                if (clause.ownLabel.equals("jhk")) {
                    subjectAgreement.personCount = 4;
                    return true;
                }
                subjectAgreement.personCount = 2;
                return true;
            }
            // A later phrase with no index-0 predecessor gets 3. Otherwise personCount keeps
            // whatever it already had.
            if (phrase.index != 0) {
                boolean hasMainPhrase = false;
                if (phrase.previous != null) {
                    Phrase previous = phrase;
                    while (previous != null) {
                        if (previous.index == 0) {
                            hasMainPhrase = true;
                            break;
                        }
                        previous = previous.previous;
                    }
                }
                if (!hasMainPhrase) {
                    subjectAgreement.personCount = 3;
                }
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<ASOBJBEN>")) {
            // Only the phrase at index 1 gets 3. Index 0 and all others get 0.
            if (phrase.index == 1) {
                subjectAgreement.personCount = 3;
                return true;
            }
            subjectAgreement.personCount = 0;
            return true;
        }
        if (firstNode.syntax.nName.equals("<DP3>")) {
            subjectAgreement.personCount = 2;
            if (clause.ownLabel.equals("jstk")) {
                subjectAgreement.personCount = 7;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<DP3PN>")) {
            // A main phrase under a copular outer clause clears pendingCount and skips complement
            // resolution.
            if (outerClause != null && outerClause.isCopular && (phrase.index == 0 || phrase.previous != null && this.hasEnclosingClause(phrase))) {
                clause.pendingCount = 0;
                return true;
            }
            return this.resolveComplement(outerClause, clause, phrase, subjectAgreement);
        }
        if (firstNode.syntax.nName.equals("<NPN>")) {
            return this.resolveComplement(outerClause, clause, phrase, subjectAgreement);
        }
        if (firstNode.syntax.nName.equals("<PNN>")) {
            ParseNode nounString = subjectAgreement.root.findPrevByName("<NSTGO>");
            if (nounString != null && nounString.prevSibling.syntax.nName.equals("<PNN>")) {
                ParseNode rightmost = nounString.prevSibling.nextSibling.findRightmost();
                if (rightmost != null && rightmost.startWord.surface.equalsIgnoreCase("to")) {
                    subjectAgreement.personCount = 1;
                    return true;
                }
                subjectAgreement.personCount = 2;
                return true;
            }
        }
        if (firstNode.syntax.nName.equals("<PN>")) {
            // A participle that is not also an adjective, placed before this node after an <RA>
            // sibling, returns false so assignCase falls back to the generic choice.
            if (firstNode.prevSibling.syntax.nName.equals("<RA>") && firstNode.startWord.prev.getParticipleFeature() != null && firstNode.startWord.prev.getAdjFeature() == null) {
                return false;
            }
            // In a perfect outer clause only the lead word sets pendingCount. Any other lead word
            // leaves it unchanged.
            if (outerClause != null && outerClause.isPerfect) {
                if (clause.leadWord.equals("jllak")) {
                    clause.pendingCount = 6;
                }
                if (clause.leadWord.equals("jhk")) {
                    clause.pendingCount = 4;
                }
                if (clause.leadWord.equals("jstk")) {
                    clause.pendingCount = 7;
                }
                if (clause.leadWord.equals("jksk")) {
                    clause.pendingCount = 9;
                }
                return true;
            }
            if (clause.ownLabel.equals("jhk")) {
                boolean noCaseYet = false;
                // Records whether any count existed before it is overwritten with 4. proCase is
                // consulted only in that case, and "something" takes precedence with 5.
                if (clause.pendingCount == 0) {
                    noCaseYet = true;
                }
                clause.pendingCount = 4;
                if (subjectAgreement.parent != null && subjectAgreement.parent.startWord.surface.equalsIgnoreCase("something")) {
                    clause.pendingCount = 5;
                } else if (noCaseYet) {
                    clause.pendingCount = this.proCase(subjectAgreement, clause);
                }
            } else if (clause.ownLabel.equals("jstk")) {
                clause.pendingCount = 7;
                // "jstk" also moves the clause position forward by one.
                ++clause.position;
            } else if (clause.ownLabel.equals("jtk")) {
                clause.pendingCount = 2;
            } else if (clause.ownLabel.equals("jkn")) {
                clause.pendingCount = 1;
            } else if (clause.ownLabel.equals("jklle")) {
                clause.pendingCount = 5;
            } else if (clause.ownLabel.equals("jllk")) {
                clause.pendingCount = 5;
            } else if (clause.ownLabel.equals("jksk")) {
                clause.pendingCount = 9;
            } else if (clause.ownLabel.equals("jltk")) {
                clause.pendingCount = 10;
            }
            return true;
        }
        return false;
    }
}
