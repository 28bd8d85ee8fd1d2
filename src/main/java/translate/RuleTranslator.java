package translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.LinkedEntry;
import zendavia.Word;

/*
 * Handlers that translate locative, temporal and relational prepositions
 * for a clause and its noun phrase.
 */
public class RuleTranslator extends RuleBase {
    RuleMatcher lexicon;

    private boolean translateAbout(Clause clause, Phrase phrase) {
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        if (subj != null && subj.parent != null) {
            if (subj.parent.word.surface.equals("%")) {
                phrase.original = "noin";
                return true;
            }
            if (subj.parent.wordInfo != null && subj.parent.wordInfo.isDetached && subj.qposNode != null && subj.qposNode.word.isStartOfPhrase) {
                if (subj.parent.word.surface.equalsIgnoreCase("times")) {
                    phrase.original = "noin";
                    return true;
                }
                // This is the only path where translateAbout returns false. It is taken for a
                // detached noun at the start of a phrase that is neither "times" nor ruled out
                // under 23.
                if (!subj.parent.word.isRuledOut(23)) {
                    return false;
                }
            }
            boolean approx = false;
            // A currency noun directly after the preposition marks the amount as approximate, as
            // in "about dollars".
            if (subj.parent.word.isCurrency && phrase.headNode.next == subj.parent.word) {
                approx = true;
            }
            LinkedEntry entry2 = Word.findFeature(phrase.headNode.next.wordFeatures, "Q");
            // With a null head noun, only an approximate "Q" feature on the next word sets approx.
            // With a real noun, the noun must also be acronym-like.
            if (subj.parent.tree.nName.equals("<*NULLN>")) {
                if (entry2 != null && entry2.isApproximate) {
                    approx = true;
                }
            } else if (subj.parent.wordInfo != null && subj.parent.wordInfo.isAcronymLike && entry2 != null && entry2.isApproximate) {
                approx = true;
            }
            // This check comes before the approx test, so a preceding "at" always yields
            // "suunnilleen", even when a currency or approximate quantity set approx.
            if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("at")) {
                phrase.original = "suunnilleen";
                return true;
            }
            if (approx) {
                phrase.original = "noin";
                return true;
            }
        }
        // A quantifier on the next word gives "suunnilleen" unless the next two words are "one
        // of", so "about one of them" falls through to the later rules. The word after "one" is
        // read only when the next word is "one", so it must exist in that case.
        if (phrase.headNode.next.getQuantifierFeature() != null && (!phrase.headNode.next.surface.equalsIgnoreCase("one") || !phrase.headNode.next.next.surface.equalsIgnoreCase("of"))) {
            phrase.original = "suunnilleen";
            return true;
        }
        // Short-circuit order matters here: the node before the first node is read only when the
        // first node is a "<PN>". The "<PN>" after "<PASSOBJ>" pair is the only case that blocks
        // this branch.
        if (subj != null && subj.parent != null && subj.parent.wordInfo != null && !subj.parent.wordInfo.isDetached && subj.parent.node != null && subj.parent.node.kind == 28 && (clause.firstNode == null || !clause.firstNode.tree.nName.equals("<PN>") || !clause.firstNode.prev.tree.nName.equals("<PASSOBJ>"))) {
            subj.personCount = 1;
            phrase.original = "aikoihin";
            setClauseCase(np, clause);
            return true;
        }
        if (clause.clauseType.equals("obj-typeString") && subj != null) {
            // The clause position moves forward here and back in the "RNP" branch below. Moving
            // either step changes where later phrases attach.
            ++clause.position;
            subj.personCount = 1;
            phrase.original = "ympäri";
            NegationAnalyzer negationGroup = analyzeNegation(clause);
            if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.node != null && negationGroup.secondGroup.node.kind == 30) {
                phrase.original = "ympärillä";
            }
            setClauseCase(np, clause);
            return true;
        }
        if (clause.clauseType.equals("RNP") && subj != null) {
            if (subj.parent != null && subj.parent.word.surface.equalsIgnoreCase("world")) {
                clause.pendingCount = 1;
                phrase.original = "ympäri";
            } else {
                clause.pendingCount = 1;
                subj.personCount = 1;
                phrase.original = "ympärillä";
                setClauseCase(np, clause);
                --clause.position;
            }
            return true;
        }
        if (subj != null && subj.parent != null) {
            if (subj.parent.wordInfo != null && subj.parent.wordInfo.isOpen) {
                phrase.original = "suunnilleen";
                return true;
            }
            if (subj.parent.prev.tree.nName.equals("<NQ>")) {
                phrase.original = "suunnilleen";
                return true;
            }
        }
        if (clause.clauseType.equals("SA-PN") && subj != null && subj.parent != null && subj.parent.wordInfo != null && subj.parent.wordInfo.isMirrored) {
            subj.personCount = 1;
            phrase.original = "ympärillä";
            setClauseCase(np, clause);
            return true;
        }
        // For "about the corner" with a marked second group, the method returns true without
        // setting phrase.original. Any value set earlier is kept.
        if (phrase.headNode.hasWordAfter(1, "the") && phrase.headNode.hasWordAfter(2, "corner")) {
            NegationAnalyzer negationGroup = analyzeNegation(clause);
            if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.word.features.isMarked) {
                return true;
            }
        }
        // This is the default result for "about". Only the "objbe-pn" and "objectbe" clause types
        // with an agreeing noun switch it to "ympärillä".
        clause.pendingCount = 1;
        phrase.original = "ympäri";
        if ((clause.clauseType.equals("objbe-pn") || clause.clauseType.equals("objectbe")) && subj != null) {
            subj.personCount = 1;
            phrase.original = "ympärillä";
        }
        return true;
    }

    private boolean markSpecialObject(Clause clause, Phrase phrase) {
        // The word two before the head is checked, so a phrase preceded by "as" plus one more word
        // is left unmarked.
        if (phrase.headNode.prev != null && phrase.headNode.prev.prev != null && phrase.headNode.prev.prev.surface.equalsIgnoreCase("as")) {
            return false;
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null) {
            subj = (SubjectAgreement)np.detail;
            // Returns true only when the following phrase carries agreement detail. A missing
            // phrase or missing detail gives false.
            if (subj != null) {
                subj.personCount = 3;
                return true;
            }
        }
        return false;
    }

    private boolean assignTemporalType(Clause clause, Phrase phrase) {
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null) {
            subj = (SubjectAgreement)np.detail;
            if (subj != null && subj.parent != null) {
                if (subj.parent.word.surface.equalsIgnoreCase("risk") || subj.parent.word.surface.equalsIgnoreCase("price") || subj.parent.word.surface.equalsIgnoreCase("range") || subj.parent.word.surface.equalsIgnoreCase("place")) {
                    subj.personCount = 8;
                    return true;
                }
                if (this.isLocativeNoun(phrase, subj)) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.word.surface.equalsIgnoreCase("time")) {
                    // The word before "time" must exist here. "right time" gets 4, and any other
                    // "time" gets 3.
                    if (subj.parent.word.prev.surface.equalsIgnoreCase("right")) {
                        subj.personCount = 4;
                    } else {
                        subj.personCount = 3;
                    }
                    return true;
                }
            }
        }
        // This matches "died at" followed by a number, with "died" found within five words before
        // the head. The number's weight must be strictly between 0 and 120, so 0 and 120 both fall
        // through.
        if (subj != null && subj.parent != null && subj.parent.tree.nulln && phrase.headNode.next.next == subj.parent.word && phrase.headNode.hasWordBeforeDeep(5, "died", true, true) && (subj.qposNode != null && subj.qposNode.link != null) && subj.qposNode.word.weight > 0 && subj.qposNode.word.weight < 120) {
            phrase.original = "iässä";
            setClauseCase(np, clause);
            return true;
        }
        // There is no return after this call, so the later clause-type checks can still overwrite
        // what assignNounPhraseType set.
        if (clause.clauseType.equals("SA-PN")) {
            this.assignNounPhraseType(clause, phrase, np, subj);
        }
        if (clause.clauseType.equals("objectbe")) {
            clause.pendingCount = 6;
            // For an NP phrase, the agreement detail is expected to be non-null, because its
            // parent is read without a check. The same holds at the NP checks below.
            if (np != null && np.category.equals("NP") && subj.parent != null && subj.parent.wordInfo != null && subj.parent.word.surface.equalsIgnoreCase("restaurant")) {
                clause.pendingCount = 8;
                return true;
            }
            return true;
        }
        // This applies only when the clause has an empty own label. An empty label is how the code
        // tells unlabelled clauses apart here and below.
        if (np != null && np.category.equals("NP") && clause.ownLabel.equals("") && subj.parent != null && subj.parent.wordInfo != null && subj.parent.wordInfo.isMirrored) {
            subj.personCount = 5;
            return true;
        }
        if (clause.clauseType.equals("RA-PN") && !clause.ownLabel.equals("") && this.classifyByLabel(clause)) {
            return true;
        }
        if (clause.clauseType.equals("RNP")) {
            if (np != null && np.category.equals("NP") && subj.parent != null && subj.parent.wordInfo != null) {
                clause.pendingCount = 8;
                return true;
            }
            return true;
        }
        if (clause.clauseType.equals("wh-question")) {
            if (subj != null) {
                subj.personCount = 8;
            }
            return true;
        }
        if (clause.clauseType.equals("PN?")) {
            if (subj != null) {
                subj.personCount = 8;
                this.setCaseOnChain(np, 8);
            }
            return true;
        }
        // These rules need a label or a lead word, the "obj-typeString" type and a "<PN>" first
        // node. Only the labels "jtk+" and "jnk" act on them; any other label falls through.
        if ((!clause.ownLabel.equals("") || !clause.leadWord.equals("")) && clause.clauseType.equals("obj-typeString") && clause.firstNode != null && clause.firstNode.tree.nName.equals("<PN>")) {
            if (clause.ownLabel.equals("jtk+")) {
                if (subj != null) {
                    subj.personCount = 2;
                    this.setCaseOnChain(np, 2);
                }
                return true;
            }
            if (clause.ownLabel.equals("jnk")) {
                if (subj != null) {
                    subj.personCount = 1;
                    this.setCaseOnChain(np, 1);
                }
                return true;
            }
        }
        // Like the "SA-PN" call above, this call does not return, so the remaining type checks
        // still run.
        if (clause.clauseType.equals("obj-typeString") || clause.clauseType.equals("RA-PN")) {
            this.assignNounPhraseType(clause, phrase, np, subj);
        }
        if (clause.clauseType.equals("obes-pn")) {
            if (subj != null) {
                subj.personCount = 8;
            }
            return true;
        }
        if (clause.clauseType.equals("sub0-objbe")) {
            if (subj != null) {
                subj.personCount = 8;
            }
            return true;
        }
        if (clause.clauseType.equals("PASSOBJ")) {
            if (clause.firstNode != null && clause.firstNode.tree.nName.equals("<PVINGO>") && clause.leadWord.equals("jhk")) {
                clause.pendingCount = 4;
                return true;
            }
            if (subj != null) {
                subj.personCount = 8;
            }
        }
        // assignTemporalType has no false result; every path returns true.
        return true;
    }

    private boolean assignNounPhraseType(Clause clause, Phrase phrase, Phrase np, SubjectAgreement subj) {
        if (np != null && np.category.equals("NP")) {
            if (subj.parent != null && subj.parent.tree.nName.equals("<*NULLN>") && subj.qposNode != null && subj.qposNode.link != null) {
                subj.personCount = 10;
                return true;
            }
            if (subj.parent != null && subj.parent.wordInfo != null) {
                if (subj.parent.word.surface.equalsIgnoreCase("stage")) {
                    subj.personCount = 8;
                    return true;
                }
                if (subj.parent.word.surface.equalsIgnoreCase("moment") || subj.parent.word.surface.equalsIgnoreCase("moments")) {
                    // "the moment" gets "tällä" in place of the preposition. "moment" without
                    // "the" keeps the earlier value.
                    if (phrase.headNode.next.surface.equalsIgnoreCase("the")) {
                        phrase.original = "tällä";
                    }
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.word.surface.equalsIgnoreCase("present_moment")) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.word.surface.equalsIgnoreCase("midnight")) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.word.surface.equalsIgnoreCase("noon")) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.word.surface.equalsIgnoreCase("point")) {
                    subj.personCount = 8;
                    return true;
                }
                if (subj.parent.wordInfo.isNounLike) {
                    if (subj.parent.word.surface.equalsIgnoreCase("night") || subj.parent.word.surface.equalsIgnoreCase("midnight")) {
                        subj.personCount = 6;
                        return true;
                    }
                    subj.personCount = 3;
                    return true;
                }
            }
        }
        // Only "obj-typeString" clauses with an "<NPN>" first node skip the clause-level count.
        // All other clauses reaching this point get pendingCount 8.
        if (clause.clauseType.equals("obj-typeString") && clause.firstNode != null && clause.firstNode.tree.nName.equals("<NPN>")) {
            if (clause.leadWord.equals("") && subj != null) {
                subj.personCount = 8;
            }
        } else {
            clause.pendingCount = 8;
        }
        return true;
    }

    /**
     * Compares the head noun against a fixed case-insensitive list. A null agreement or parent
     * gives false.
     */
    private boolean isLocativeNoun(Phrase phrase, SubjectAgreement subj) {
        if (subj != null && subj.parent != null) {
            if (subj.parent.word.surface.equalsIgnoreCase("expense") || subj.parent.word.surface.equalsIgnoreCase("sea") || subj.parent.word.surface.equalsIgnoreCase("station") || subj.parent.word.surface.equalsIgnoreCase("airport") || subj.parent.word.surface.equalsIgnoreCase("midnight") || subj.parent.word.surface.equalsIgnoreCase("lunch") || subj.parent.word.surface.equalsIgnoreCase("door-step") || subj.parent.word.surface.equalsIgnoreCase("grave") || subj.parent.word.surface.equalsIgnoreCase("pole") || subj.parent.word.surface.equalsIgnoreCase("poles") || subj.parent.word.surface.equalsIgnoreCase("moment") || subj.parent.word.surface.equalsIgnoreCase("camp")) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean translateAcross(Clause clause, Phrase phrase) {
        phrase.original = "poikittain";
        clause.pendingCount = 4;
        return true;
    }

    private boolean translateOn(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "päällä";
        this.setClauseCase(Phrase.nextPhrase(clause, phrase), clause);
        return true;
    }

    private boolean isThenOrHome(Clause clause, Phrase phrase) {
        if (phrase.headNode.next.surface.equalsIgnoreCase("then")) {
            return true;
        }
        if (phrase.headNode.next.surface.equalsIgnoreCase("home")) {
            return true;
        }
        return false;
    }

    private boolean translateBefore(Clause clause, Phrase phrase) {
        NegationAnalyzer negationGroup;
        // "since before" is handled first and returns before the following phrase's type is looked
        // at.
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("since")) {
            phrase.original = "lähtien";
            clause.pendingCount = 7;
            this.setClauseCase(Phrase.nextPhrase(clause, phrase), clause);
            return true;
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        boolean flag = true;
        negationGroup = this.analyzeNegation(clause);
        // When the second group carries the "<PN>:p-before" label, the plain-phrase path that
        // gives "ennen kuin" is skipped.
        if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.node != null && negationGroup.secondGroup.node.labels != null && negationGroup.secondGroup.node.labels.indexOf("<PN>:p-before") != -1) {
            flag = false;
        }
        if (flag && this.isPlainPhrase(clause, phrase, np)) {
            phrase.original = "ennen kuin";
            return true;
        }
        if (subj != null && subj.parent != null && clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if (subj.parent.word.surface.equalsIgnoreCase("court") || subj.parent.word.surface.equalsIgnoreCase("supreme_court")) {
                clause.pendingCount = 1;
                phrase.original = "edessä";
                this.setClauseCase(np, clause);
                return true;
            }
            // Only nouns of node kinds 18 and 14 reach the word and tag lists below. Both an
            // "appear" verb clause and a ruled-out preceding word exclude this branch.
            if (subj.parent.node != null && (subj.parent.node.kind == 18 || subj.parent.node.kind == 14) && (np.endNode == null || np.endNode.getHead() == null) && (phrase.headNode.prev == null || !phrase.headNode.prev.isRuledOut(28)) && !this.isAppearVerbClause(clause, negationGroup)) {
                boolean match = false;
                if (subj.parent.node.kind == 18) {
                    if (subj.parent.word.surface.equalsIgnoreCase("judge")) {
                        match = true;
                    } else if (this.lexicon.matchesTag(subj.sentenceWord, subj.parent.node, "t_leader") || this.lexicon.matchesTag(subj.sentenceWord, subj.parent.node, "t_ruler")) {
                        match = true;
                    }
                }
                if (subj.parent.node.kind == 14) {
                    if (subj.parent.word.surface.equalsIgnoreCase("parliament")) {
                        match = true;
                    } else if (subj.parent.word.surface.equalsIgnoreCase("crowd") || subj.parent.word.surface.equalsIgnoreCase("public")) {
                        match = true;
                    } else if (subj.parent.word.surface.equalsIgnoreCase("committee") || subj.parent.word.surface.equalsIgnoreCase("council")) {
                        match = true;
                    } else if (this.lexicon.matchesTag(subj.sentenceWord, subj.parent.node, "t_law")) {
                        match = true;
                    }
                }
                if (match) {
                    clause.pendingCount = 1;
                    phrase.original = "edessä";
                    this.setClauseCase(np, clause);
                    return true;
                }
            }
        }
        if (clause.clauseType.equals("SA-PN")) {
            clause.pendingCount = 2;
            phrase.original = "ennen";
            if (subj != null && subj.parent != null && subj.parent.node != null && subj.parent.node.kind == 17) {
                clause.pendingCount = 1;
                phrase.original = "edessä";
                this.setClauseCase(np, clause);
            }
            return true;
        }
        if (clause.clauseType.equals("RNP")) {
            clause.pendingCount = 2;
            phrase.original = "ennen";
            return true;
        }
        if (clause.firstNode != null && clause.firstNode.tree.nName.equals("<PVINGSTG>")) {
            phrase.original = "ennen";
            clause.pendingCount = 2;
            return true;
        }
        if (clause.clauseType.equals("PN?")) {
            phrase.original = "ennen";
            clause.pendingCount = 2;
            return true;
        }
        // With an "appear" verb the target is directional ("eteen"); otherwise it is positional
        // ("edessä").
        if (clause.clauseType.equals("objbe-pn") && clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if (this.isAppearVerbClause(clause, negationGroup)) {
                clause.pendingCount = 1;
                phrase.original = "eteen";
                this.setClauseCase(np, clause);
                return true;
            }
            clause.pendingCount = 1;
            phrase.original = "edessä";
            this.setClauseCase(np, clause);
            return true;
        }
        if (clause.clauseType.equals("objectbe")) {
            clause.pendingCount = 1;
            phrase.original = "edessä";
            this.setClauseCase(np, clause);
            return true;
        }
        if (clause.clauseType.equals("obj-typeString")) {
            boolean isLocative = false;
            if (subj != null && subj.parent.tree.nName.equals("<*PRO>")) {
                isLocative = true;
            }
            if (this.handleStandVanish(clause, phrase, np, subj, negationGroup)) {
                return true;
            }
            if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.wordInfo != null && negationGroup.secondGroup.wordInfo.isProper) {
                isLocative = true;
                // Here clause.position moves forward. The default path at the end of this branch
                // moves it back instead.
                if (clause.firstNode != null && clause.firstNode.tree.nName.equals("<PN>") && clause.firstNode.tail.isCountable() && subj != null && subj.parent != null && subj.parent.node != null && subj.parent.node.kind == 14) {
                    clause.pendingCount = 1;
                    phrase.original = "eteen";
                    this.setClauseCase(np, clause);
                    ++clause.position;
                    return true;
                }
            }
            if (isLocative) {
                phrase.original = "ennen";
                clause.pendingCount = 2;
                return true;
            }
            --clause.position;
            phrase.original = "ennen";
            clause.pendingCount = 2;
            return true;
        }
        // False is returned only for clause types that none of the rules above handle.
        return false;
    }

    private boolean isAppearVerbClause(Clause clause, NegationAnalyzer negationGroup) {
        // An "appear" verb counts only for "objbe-pn" clauses with an empty label and an empty
        // lead word.
        if (!clause.clauseType.equals("objbe-pn") || !clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
            return false;
        }
        if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.word.findAttribute("appear") != null) {
            return true;
        }
        return false;
    }

    private boolean handleStandVanish(Clause clause, Phrase phrase, Phrase np, SubjectAgreement subj, NegationAnalyzer negationGroup) {
        if (negationGroup != null && negationGroup.secondGroup != null && (negationGroup.targetNode.findAttribute("stand") != null || negationGroup.targetNode.findAttribute("vanish") != null)) {
            clause.pendingCount = 1;
            phrase.original = "edessä";
            this.setClauseCase(np, clause);
            return true;
        }
        // This branch sets the count and case but leaves phrase.original unchanged, so the
        // caller's earlier value is kept.
        if (clause.firstNode != null && clause.firstNode.tree.nName.equals("<PN>") && negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.node != null && clause.ownLabel.equals("jnk") && negationGroup.secondGroup.node.labels != null && negationGroup.secondGroup.node.labels.indexOf("<PN>:p-before") != -1) {
            clause.pendingCount = 1;
            this.setClauseCase(np, clause);
            return true;
        }
        return false;
    }

    private boolean translateBehind(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "takana";
        // "from behind" takes the form "takaa" instead of "takana".
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.original = "takaa";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.setClauseCase(np, clause);
        return true;
    }

    private boolean translateBelow(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "alapuolella";
        if (phrase.headNode != null && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.original = "alapuolelta";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.setClauseCase(np, clause);
        return true;
    }

    private boolean translateUnder(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "alapuolella";
        if (phrase.headNode != null && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.original = "alapuolelta";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.setClauseCase(np, clause);
        return true;
    }

    private boolean translateBeside(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "vieressä";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.setClauseCase(np, clause);
        return true;
    }

    private boolean translateBesides(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "lisäksi";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.setClauseCase(np, clause);
        return true;
    }

    private boolean translateBetween(Clause clause, Phrase phrase) {
        SubjectAgreement subj = null;
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        // With an "<NPN>" first node, the count goes on the noun's agreement instead of the
        // clause.
        if (clause.firstNode != null && clause.firstNode.tree.nName.equals("<NPN>")) {
            if (subj != null) {
                subj.personCount = 1;
            }
        } else {
            clause.pendingCount = 1;
        }
        phrase.original = "välillä";
        // "from between" is detected through the link of the "<LP>" head node, not through the
        // previous word. A quantified null noun narrows the form further to "väliltä".
        if (phrase.head != null && phrase.head.node != null && phrase.head.node.tree.nName.equals("<LP>") && phrase.head.node.link != null && phrase.head.node.link.word.surface.equalsIgnoreCase("from")) {
            phrase.original = "välistä";
            if (subj != null && phrase.headNode.next.getQuantifierFeature() != null && subj.parent.tree.nName.equals("<*NULLN>")) {
                phrase.original = "väliltä";
            }
        }
        this.propagateAntecedent(np, clause, phrase);
        return true;
    }

    private boolean translateAbove(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "yläpuolella";
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.original = "takaa";
        }
        SubjectAgreement subj = null;
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        // "above help" overrides every earlier choice of form for this preposition.
        if (subj != null && subj.parent != null && subj.parent.word.surface.equalsIgnoreCase("help")) {
            phrase.original = "saavuttamattomissa";
        }
        this.setClauseCase(np, clause);
        return true;
    }
}
