package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;

public class RuleApplier extends RuleBase {
    RuleMatcher lexicon;

    /**
     * Always returns true. A following NP always gets count 1 and is linked to the clause; a
     * kind-18 parent group switches the text to "kautta".
     */
    private boolean handleThroughPhrase(Clause clause, Phrase phrase) {
        phrase.original = "läpi";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if (np != null && np.category.equals("NP")) {
            SubjectAgreement subject = (SubjectAgreement) np.detail;
            if (subject.parent != null && subject.parent.group != null && subject.parent.group.kind == 18) {
                phrase.original = "kautta";
            }
            subject.personCount = 1;
            setCaseOnChain(np, subject.personCount);
            linkPhraseToClause(np, clause);
            return true;
        }
        return true;
    }

    /**
     * Pending count is 1 either way. Only the RNP clause type adds "koko" to the output.
     */
    private boolean handleThroughWhole(Clause clause, Phrase phrase) {
        if (clause.clauseType.equals("RNP")) {
            phrase.original = "läpi koko";
            clause.pendingCount = 1;
            return true;
        }
        phrase.original = "läpi";
        clause.pendingCount = 1;
        return true;
    }

    /**
     * Order matters: SA-PN, then "then" after the head, then a temporal or "now" noun, each giving
     * pending 4. The fallback "kunnes" leaves the counts unchanged.
     */
    private boolean handleUntilClause(Clause clause, Phrase phrase) {
        if (clause.clauseType.equals("SA-PN")) {
            phrase.original = "saakka";
            clause.pendingCount = 4;
            linkPhraseToClause(Phrase.nextPhrase(clause, phrase), clause);
            return true;
        }
        // Expects the head node to have a following node.
        if (phrase.headNode.next.text.equalsIgnoreCase("then")) {
            phrase.original = "asti";
            clause.pendingCount = 4;
            linkPhraseToClause(Phrase.nextPhrase(clause, phrase), clause);
            return true;
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
        }
        // A "now" parent qualifies only when its flags object is present, because the null check
        // on flags guards both tests.
        if (subject != null && subject.parent != null && subject.parent.flags != null && (subject.parent.flags.temporal || subject.parent.word.text.equalsIgnoreCase("now"))) {
            phrase.original = "saakka";
            clause.pendingCount = 4;
            linkPhraseToClause(np, clause);
            return true;
        }
        phrase.original = "kunnes";
        return true;
    }

    /**
     * Rules are tried in a fixed order and the first branch that matches wins, so moving a block
     * changes which rendering applies. Every branch returns true; false is returned only when
     * nothing matched.
     */
    private boolean handleNextDuePhrase(Clause clause, Phrase phrase) {
        // "and from" after the head matches with no change to text or counts.
        if (phrase.headNode.next.text.equalsIgnoreCase("and") && phrase.headNode.next.next.text.equalsIgnoreCase("from")) {
            return true;
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
        }
        // Only an <LP> head node with a child enters this block. The word before the head then
        // picks the rendering.
        if (phrase.headNode.prev != null && phrase.head != null && phrase.head.node != null && phrase.head.node.child != null && phrase.head.node.cat.nName.equals("<LP>")) {
            if (phrase.headNode.prev.text.equalsIgnoreCase("next") && !phrase.headNode.next.text.equalsIgnoreCase("nothing") && subject != null) {
                phrase.original = "vieressä";
                subject.personCount = 1;
                linkPhraseToClause(np, clause);
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("due")) {
                phrase.original = "johtuen";
                subject.personCount = 1;
                clause.pendingCount = 7;
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("out") && subject != null) {
                subject.personCount = 5;
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("down") && phrase.headNode.prev.prev != null) {
                if ((phrase.headNode.prev.prev.text.equalsIgnoreCase("partly") || phrase.headNode.prev.prev.text.equalsIgnoreCase("largely")) && subject != null) {
                    phrase.original = "johtuen";
                    subject.personCount = 7;
                    return true;
                } else if (phrase.headNode.prev.prev.text.equalsIgnoreCase("even") && subject != null) {
                    phrase.original = "myöten";
                    subject.personCount = 2;
                    linkPhraseToClause(np, clause);
                    return true;
                }
            }
        }
        // Checked before the RNP, label and clause-type rules. A clause-initial head followed by
        // "mind" always ends at count 7.
        if (isMindSubject(phrase, subject)) {
            subject.personCount = 7;
            return true;
        }
        if (phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("up") && subject != null && subject.parent != null
                && subject.parent.flags != null && subject.parent.flags.temporal) {
            phrase.original = "asti";
            subject.personCount = 4;
            linkPhraseToClause(np, clause);
            return true;
        }
        // Covers "with respect to" and "in regard to" as the two words before the head. Both need
        // a subject; the np is linked even though the count is set only for a subject.
        if (phrase.headNode.prev != null && phrase.headNode.prev.prev != null) {
            boolean inRegard = false;
            if (subject != null) {
                if (phrase.headNode.prev.prev.text.equalsIgnoreCase("with") && phrase.headNode.prev.text.equalsIgnoreCase("respect")) {
                    inRegard = true;
                }
                if (phrase.headNode.prev.prev.text.equalsIgnoreCase("in") && phrase.headNode.prev.text.equalsIgnoreCase("regard")) {
                    inRegard = true;
                }
            }
            if (inRegard) {
                if (subject != null) {
                    subject.personCount = 4;
                }
                linkPhraseToClause(np, clause);
                return true;
            }
        }
        if (phrase.compoundText != null) {
            if (phrase.compoundText.equalsIgnoreCase("in addition to")) {
                phrase.original = "lisäksi";
                if (phrase.compoundText.equalsIgnoreCase("in addition to")) {
                    clause.pendingCount = 1;
                    linkPhraseToClause(np, clause);
                }
                return true;
            } else if (phrase.compoundText.equalsIgnoreCase("according to")) {
                phrase.original = "mukaan";
                clause.pendingCount = 1;
                attachPhrase(np, clause, phrase);
                return true;
            }
        }
        // An RNP clause whose NP child carries suffix "jtk" takes count 2. Otherwise a following
        // NP is sorted by direction: a lexicon "direction" match gives pending 4, a directional
        // target gives 4, and anything else gives pending 5.
        if (clause.clauseType.equals("RNP")) {
            Phrase nounPhrase = findChildByType(clause, "NP");
            if (nounPhrase != null && !nounPhrase.suffix.equals("") && nounPhrase.suffix.equals("jtk") && subject != null) {
                subject.personCount = 2;
                return true;
            } else if (np != null && np.category.equals("NP")) {
                if (subject.parent != null && lexicon.matches(subject.parent.word, subject.parent.group, "direction")) {
                    clause.pendingCount = 4;
                    return true;
                } else if (hasDirectionalTarget(subject, clause)) {
                    subject.personCount = 4;
                    return true;
                } else {
                    clause.pendingCount = 5;
                    return true;
                }
            }
        }
        if (clause.clauseType.equals("sub0-objbe")) {
            if (phrase.headNode.prev.text.equalsIgnoreCase("due")) {
                phrase.original = "johdosta";
                clause.pendingCount = 1;
                linkPhraseToClause(np, clause);
                return true;
            } else if (subject != null && phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("as")) {
                subject.personCount = 5;
                return true;
            } else if (phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("as") && phrase.headNode.next.text.equalsIgnoreCase("what")) {
                phrase.original = "siihen";
                clause.pendingCount = 4;
                return true;
            }
        }
        // The word before the head chooses the rendering. When none of the words matches, a clause
        // with its own label is passed to classifyByLabel; if that fails or there is no label,
        // pending becomes 5.
        if (clause.clauseType.equals("RA-PN")) {
            if (phrase.headNode.prev.text.equalsIgnoreCase("due")) {
                phrase.original = "johdosta";
                clause.pendingCount = 1;
                linkPhraseToClause(np, clause);
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("next")) {
                phrase.original = "vieressä";
                clause.pendingCount = 1;
                linkPhraseToClause(np, clause);
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("closer")) {
                clause.pendingCount = 2;
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("prior")) {
                clause.pendingCount = 2;
                return true;
            } else if (phrase.headNode.prev.text.equalsIgnoreCase("routed")) {
                clause.pendingCount = 5;
                return true;
            } else if (!clause.ownLabel.equals("") && classifyByLabel(clause)) {
                return true;
            } else {
                clause.pendingCount = 5;
                return true;
            }
        }
        if (clause.clauseType.equalsIgnoreCase("pp-pp") && np != null && np.category.equals("NP")) {
            subject.personCount = 4;
            return true;
        }
        if (!clause.ownLabel.equals("") && (clause.clauseType.equals("obj-typeString") || clause.clauseType.equals("objectbe")) && clause.firstNode != null) {
            if (clause.firstNode.cat.nName.equals("<PN>")) {
                NegationAnalyzer neg = negationOf(clause);
                // The label decides the count when negation info is missing or has no patterns, or
                // when the patterns include a p-to entry. Otherwise control drops to the
                // directional check below.
                if (neg == null || neg.secondGroup == null || neg.secondGroup.group.patterns == null || neg.secondGroup.group.patterns.indexOf("<PN>:p-to") != -1 || neg.secondGroup.group.patterns.indexOf("<OBJBE+PN>:p-to") != -1) {
                    if (clause.ownLabel.equals("nom")) {
                        return true;
                    } else if (clause.ownLabel.equals("jtk+")) {
                        clause.pendingCount = 2;
                        return true;
                    } else if (clause.ownLabel.equals("jssk")) {
                        clause.pendingCount = 8;
                        return true;
                    } else if (clause.ownLabel.equals("jnk") && (neg == null || neg.secondGroup == null || neg.secondGroup.group.patterns == null || neg.secondGroup.group.patterns.indexOf("<PN>:p-to") != -1)) {
                        clause.pendingCount = 1;
                        return true;
                    }
                }
            }
            // Also reached when the label rules above did not return.
            if (hasDirectionalTarget(subject, clause)) {
                subject.personCount = 4;
                return true;
            }
        }
        if (clause.ownLabel.equals("")) {
            if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<NPN>") && subject != null && subject.parent != null) {
                boolean implicitPlural = false;
                // Plural pronouns other than "it"/"this", "another", kind-18 nouns and <*NULLN>
                // parents are treated as plural and get case 5. A directional target takes
                // priority and gives 4.
                if (!subject.parent.word.text.equalsIgnoreCase("it") && !subject.parent.word.text.equalsIgnoreCase("this") && subject.parent.cat.nName.equals("<*PRO>") && subject.parent.flags != null && subject.parent.flags.plural) {
                    implicitPlural = true;
                }
                if (subject.parent.word.text.equalsIgnoreCase("another")) {
                    implicitPlural = true;
                }
                if (subject.parent.cat.nName.equals("<*N>") && subject.parent.group != null && subject.parent.group.kind == 18) {
                    implicitPlural = true;
                }
                if (subject.parent.cat.nName.equals("<*NULLN>")) {
                    implicitPlural = true;
                }
                if (hasDirectionalTarget(subject, clause)) {
                    subject.personCount = 4;
                    return true;
                } else if (implicitPlural) {
                    subject.personCount = 5;
                    setCaseOnChain(np, 5);
                    return true;
                }
            }
            // For an unlabelled clause with a head phrase, the outer clause's flag decides whether
            // the following NP gets case 4 or 5 here.
            Clause outer = null;
            if (clause.headPhrase != null) {
                outer = clause.headPhrase.outerClause;
                boolean isFlagged = false;
                if (outer.isFlagged) {
                    isFlagged = true;
                }
                // A PASSOBJ clause that starts with <PN> counts as flagged even if the outer
                // clause is not, unless its second group's patterns contain "#dec-no:".
                if (clause.clauseType.equals("PASSOBJ") && clause.firstNode != null && clause.firstNode.cat.nName.equals("<PN>")) {
                    isFlagged = true;
                    NegationAnalyzer neg = negationOf(clause);
                    if (neg != null && neg.secondGroup != null && neg.secondGroup.group != null && neg.secondGroup.group.patterns != null && neg.secondGroup.group.patterns.indexOf("#dec-no:") != -1) {
                        isFlagged = false;
                    }
                }
                if (isFlagged && np != null && np.category.equals("NP")) {
                    if (phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("over") && isPlaceholderNoun(subject)) {
                        subject.personCount = 5;
                        setCaseOnChain(np, 5);
                        return true;
                    } else if (subject.parent == null) {
                        subject.personCount = 4;
                        setCaseOnChain(np, 4);
                        return true;
                    } else if (!subject.parent.cat.nName.equals("<*PRO>")) {
                        // Case 5 applies only to a kind-18 group in a <PN>-initial clause whose
                        // second group lists neither p-to pattern and is not kind 38. Every other
                        // non-pronoun parent falls through to case 4.
                        if (subject.parent != null && subject.parent.group != null && subject.parent.group.kind == 18 && clause.firstNode.cat.nName.equals("<PN>")) {
                            NegationAnalyzer neg = negationOf(clause);
                            if (neg != null && neg.secondGroup != null && neg.secondGroup.group != null && neg.secondGroup.group.patterns != null
                                    && neg.secondGroup.group.patterns.indexOf("<PN>:p-to") == -1 && neg.secondGroup.group.patterns.indexOf("<OBJBE+PN>:p-to") == -1
                                    && neg.secondGroup.group.kind != 38) {
                                subject.personCount = 5;
                                setCaseOnChain(np, 5);
                                return true;
                            }
                        }
                        subject.personCount = 4;
                        setCaseOnChain(np, 4);
                        return true;
                    }
                }
            }
            // The subject count is 5 but the chain is set with case 4. The two values are assigned
            // independently.
            if (clause.clauseType.equals("obj-typeString")) {
                if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<PNTHATS>") && np != null && np.category.equals("NP")) {
                    subject.personCount = 5;
                    setCaseOnChain(np, 4);
                    return true;
                } else if (np != null && np.category.equals("NP")) {
                    if (clause.ownLabel.equals("") && clause.firstNode != null && clause.firstNode.cat.nName.equals("<NPN>")) {
                        subject.personCount = 5;
                        setCaseOnChain(np, 5);
                        return true;
                    } else if (phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("over") && isPlaceholderNoun(subject)) {
                        subject.personCount = 5;
                        setCaseOnChain(np, 5);
                        return true;
                    } else {
                        subject.personCount = 4;
                        setCaseOnChain(np, 4);
                        return true;
                    }
                }
            }
            // Lead word "jtk+" gives 2 and "jllk" gives 5, but only when the clause starts with
            // <PN>. Otherwise the count starts at 4.
            if (clause.clauseType.equals("PASSOBJ")) {
                if (np != null && np.category.equals("NP")) {
                    if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<PN>")) {
                        if (clause.leadWord.equals("jtk+")) {
                            subject.personCount = 2;
                            return true;
                        } else if (clause.leadWord.equals("jllk")) {
                            subject.personCount = 5;
                            return true;
                        }
                    }
                    subject.personCount = 4;
                    if (!subject.parent.word.text.equalsIgnoreCase("it") && subject.parent.cat.nName.equals("<*PRO>") && subject.parent.flags != null
                            && subject.parent.flags.plural) {
                        subject.personCount = 5;
                    }
                    // Any <*PRO> parent ends at 5, whether or not it is plural. Other parents keep
                    // 4.
                    if (subject.parent.cat.nName.equals("<*PRO>")) {
                        subject.personCount = 5;
                    }
                    return true;
                } else if (np == null) {
                    return true;
                }
            }
        }
        if (clause.clauseType.equalsIgnoreCase("objectbe") && np != null && np.category.equals("NP")) {
            subject.personCount = 4;
            return true;
        }
        if (clause.clauseType.equalsIgnoreCase("SA-PN") && subject != null) {
            // A head with no preceding word gives 5, or 9 when the parent word is "surprise". Any
            // other head gives 5 and moves the clause position back by one.
            if (phrase.headNode != null && phrase.headNode.prev == null) {
                subject.personCount = 5;
                if (subject.parent != null && subject.parent.word.text.equalsIgnoreCase("surprise")) {
                    subject.personCount = 9;
                }
                return true;
            }
            subject.personCount = 5;
            clause.position--;
            return true;
        }
        if (clause.clauseType.equals("ZERO") && subject != null) {
            subject.personCount = 5;
            return true;
        }
        if (clause.clauseType.equals("PN?")) {
            if (hasDirectionalTarget(subject, clause)) {
                subject.personCount = 4;
                return true;
            } else if (subject != null) {
                subject.personCount = 5;
                setCaseOnChain(np, 5);
                return true;
            }
        }
        if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<PVINGO>")) {
            clause.pendingCount = 4;
            return true;
        }
        if (clause.clauseType.equals("obj-typeString")) {
            if (np != null && np.category.equals("NP")) {
                subject.personCount = 5;
                setCaseOnChain(np, 4);
                return true;
            } else if (np == null) {
                return true;
            }
        }
        if (phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("thanks")) {
            return true;
        }
        if (clause.clauseType.equals("objbe-pn") && subject != null) {
            NegationAnalyzer neg = negationOf(clause);
            if (neg != null && neg.secondGroup != null && neg.secondGroup.word.findWord("seem") != null) {
                subject.personCount = 7;
                return true;
            } else if (subject.parent != null) {
                if (subject.parent.word.text.equalsIgnoreCase("degree") && subject.parent.word.prev.text.equalsIgnoreCase("some")) {
                    subject.personCount = 6;
                    return true;
                } else if (subject.parent.group != null && subject.parent.group.kind == 26) {
                    subject.personCount = 4;
                    return true;
                } else {
                    subject.personCount = 5;
                    return true;
                }
            }
        }
        if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<PN>") && clause.firstNode.parent.cat.nName.equals("<PASSOBJ>") && subject != null) {
            subject.personCount = 5;
            if (np != null) {
                setCaseOnChain(np, 5);
            }
            return true;
        }
        if (clause.clauseType.equals("wh-question") && clause != null && clause.firstNode != null && clause.firstNode.cat.nName.equals("<PWHNQ>") && subject != null) {
            subject.personCount = 5;
            return true;
        }
        if (clause.firstNode != null) {
            boolean indirectQuestion = false;
            if (clause.firstNode.cat.nName.equals("<SNWH>") && clause.firstNode.child.cat.nName.equals("<PWHNS>")) {
                indirectQuestion = true;
            }
            if (clause.firstNode.cat.nName.equals("<PWHNS>")) {
                indirectQuestion = true;
            }
            // Inside an indirect question, "what extent" after the head matches with no change.
            if (indirectQuestion && phrase.headNode.next.text.equalsIgnoreCase("what") && phrase.headNode.next.next.text.equalsIgnoreCase("extent")) {
                return true;
            }
        }
        if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<PVINGSTG>")) {
            return true;
        }
        // Last resort: a marked following node gets "siihen" and no count change.
        if (phrase.headNode.next != null && phrase.headNode.next.attrs != null && phrase.headNode.next.attrs.marked) {
            phrase.original = "siihen";
            return true;
        }
        return false;
    }

    /**
     * True only for a clause-initial head (no previous node) whose subject parent word is "mind".
     */
    private boolean isMindSubject(Phrase phrase, SubjectAgreement subject) {
        if (subject != null && subject.parent != null) {
            if (phrase.headNode != null && phrase.headNode.prev == null && subject.parent.word.text.equalsIgnoreCase("mind")) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Expects subject and subject.parent to be non-null. True for a plural pronoun other than
     * "it", or a <*N> noun in a kind-18 group.
     */
    private boolean isPlaceholderNoun(SubjectAgreement subject) {
        if (!subject.parent.word.text.equalsIgnoreCase("it") && subject.parent.cat.nName.equals("<*PRO>") && subject.parent.flags != null
                && subject.parent.flags.plural) {
            return true;
        } else if (subject.parent.cat.nName.equals("<*N>") && subject.parent.group != null && subject.parent.group.kind == 18) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for a null subject. On a true result it has already set subject.personCount to
     * 4, so callers that also set 4 are only repeating that value.
     */
    private boolean hasDirectionalTarget(SubjectAgreement subject, Clause clause) {
        if (subject == null) {
            return false;
        }
        if (subject.qposNode != null && subject.qposNode.child != null) {
            // First path: the qpos head carries the motion flag, the word before the qpos word is
            // "to", and a node precedes that word. It succeeds only when the clause's own noun
            // phrase has a nulln parent category.
            if (subject.qposHead != null && subject.qposHead.flags != null && subject.qposHead.flags.motion && subject.qposNode.word.prev.text.equalsIgnoreCase("to")
                    && subject.qposNode.word.prev.prev != null && subject.qposNode.word.prev.prev.getNode() != null) {
                SubjectAgreement other = nounPhraseOf(clause);
                if (other != null && other.parent != null && other.parent.cat.nulln) {
                    subject.personCount = 4;
                    return true;
                }
            }
            // Second path: the qpos child word is directional, and the parent is missing, has no
            // group, or has a group kind other than 18, 15 and 5.
            if (subject.qposNode.child.word.directional && (subject.parent == null || subject.parent.group == null || (subject.parent.group.kind != 18
                    && subject.parent.group.kind != 15 && subject.parent.group.kind != 5))) {
                subject.personCount = 4;
                return true;
            }
        }
        return false;
    }

    /**
     * applyTowardsNpn sets the same count and text itself, so it can be called alone. Its result
     * is ignored here.
     */
    private boolean handleTowards(Clause clause, Phrase phrase) {
        clause.pendingCount = 2;
        phrase.original = "kohti";
        applyTowardsNpn(clause, phrase);
        return true;
    }

    /**
     * Only an <NPN>-initial clause with a following NP gets subject count 2 and a case assignment.
     */
    private boolean applyTowardsNpn(Clause clause, Phrase phrase) {
        clause.pendingCount = 2;
        phrase.original = "kohti";
        if (clause.firstNode != null && clause.firstNode.cat.nName.equals("<NPN>")) {
            Phrase np = Phrase.nextPhrase(clause, phrase);
            if (np != null && np.category.equals("NP")) {
                SubjectAgreement subject = (SubjectAgreement) np.detail;
                if (subject != null) {
                    subject.personCount = 2;
                    assignCase(clause, subject, np, subject.personCount);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * The default is "alla" and "domination" gives "alaisuudessa". An <NPN> clause, or <PN> under
     * <PASSOBJ>, overrides both with "alle".
     */
    private boolean handleUnder(Clause clause, Phrase phrase) {
        phrase.original = "alla";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
            if (subject != null && subject.parent != null && subject.parent.word.text.equalsIgnoreCase("domination")) {
                phrase.original = "alaisuudessa";
            }
            if (clause.firstNode != null) {
                if (clause.firstNode.cat.nName.equals("<NPN>")) {
                    phrase.original = "alle";
                    subject.personCount = 1;
                }
                if (clause.firstNode.cat.nName.equals("<PN>") && clause.firstNode.parent.cat.nName.equals("<PASSOBJ>")) {
                    phrase.original = "alle";
                    subject.personCount = 1;
                }
            }
        }
        // Any NP subject ends at count 1, whichever text was chosen.
        if (subject != null) {
            subject.personCount = 1;
        }
        linkToRoot(phrase, np);
        // The output text is cleared after linking, so this overrides every choice above. It
        // applies when the clause has its own label or lead word, except the labels "be" and
        // "jnak". ownLabel, leadWord and trailWord must be non-null.
        if ((!clause.ownLabel.equals("") || !clause.leadWord.equals("")) && !clause.ownLabel.equals("be") && !clause.ownLabel.equals("jnak")) {
            phrase.original = "";
        }
        if (!clause.trailWord.equals("")) {
            phrase.original = "";
        }
        return true;
    }

    private boolean handleBelow(Clause clause, Phrase phrase) {
        phrase.original = "alapuolella";
        // "from" before the head switches to "alta". The count is 1 for any NP subject.
        if (phrase.headNode.prev != null && phrase.headNode.prev.text.equalsIgnoreCase("from")) {
            phrase.original = "alta";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
        }
        if (subject != null) {
            subject.personCount = 1;
        }
        linkToRoot(phrase, np);
        return true;
    }

    private boolean handleOtherThan(Clause clause, Phrase phrase) {
        // "quite" or "more" before the head selects "erilainen kuin". Everything else, including a
        // head with no previous node, gets "toisin kuin".
        if (phrase.headNode.prev != null && (phrase.headNode.prev.text.equalsIgnoreCase("quite") || phrase.headNode.prev.text.equalsIgnoreCase("more"))) {
            phrase.original = "erilainen kuin";
            return true;
        }
        phrase.original = "toisin kuin";
        return true;
    }

}
