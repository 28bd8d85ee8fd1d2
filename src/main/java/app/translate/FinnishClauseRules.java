package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.LinkedEntry;
import zendavia.Word;

public class FinnishClauseRules extends FinnishPhraseRealizer {
    /**
     * The form starts as "sisällä" and each later step may replace it; the trailing-word test runs
     * last. Always returns true.
     */
    private boolean useConcessive(Clause clause, Phrase phrase) {
        // Choose the preposition form and the case of the following NP
        // depending on context.

        int fromPrefix;

        phrase.original = "sisällä";
        fromPrefix = 0;

        // A preceding "from" selects the "sisältä" form.

        if (phrase.headNode != null && phrase.headNode.prev != null)
            if (phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
                phrase.original = "sisältä";
                fromPrefix = 1;
            }

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            SubjectAgreement agreement = (SubjectAgreement) part.detail;
            agreement.personCount = 1;

            if (
                clause.firstNode != null &&
                clause.firstNode.rule.nName.equals("<NPN>")
            ) {
                // The "from" form wins over "sisälle" because "sisälle" is only set while
                // fromPrefix is still 0.
                if (fromPrefix == 0) phrase.original = "sisälle";
                agreement.personCount = 1;
            }
        }

        // A trailing word suppresses the preposition.

        if (!clause.trailWord.equals("")) phrase.original = "";

        // The trailing-word test comes after every form choice, so a trailing word clears even
        // "sisältä" and "sisälle".
        markPhraseFlags(part, clause);
        return true;
    }

    /**
     * Three outcomes. An NP takes "sijasta", a segment starting with a usable VP takes "sijaan",
     * and anything else, including a null next phrase, takes the conjunction. Always returns true.
     */
    private boolean applyInsideCase(Clause clause, Phrase phrase) {
        // Choose a preposition and case for the NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            phrase.original = "sijasta";
            SubjectAgreement agreement = (SubjectAgreement) part.detail;
            agreement.personCount = 1;
            clause.pendingCount = 1;
            markPhraseFlags(part, clause);
            return true;
        }

        // A following segment that starts with a verb phrase takes "sijaan".

        else if (
            part != null &&
            part.category.equals("SEG") &&
            part.clause != null &&
            part.clause.phrases.size() >= 1
        ) {
            Phrase secondPart = part.clause.phrases.elementAt( 0 );

            if (secondPart.category.equals("VP")) {
                NegationAnalyzer negationAnalyzer =
                    (NegationAnalyzer) secondPart.detail;

                // A null analyzer, or a second group whose word is "being", falls through to the
                // conjunction.
                if (
                    negationAnalyzer != null &&
                    (
                        negationAnalyzer.secondGroup == null ||
                        !negationAnalyzer.secondGroup.word
                            .surface.equalsIgnoreCase("being")
                    )
                ) {
                    phrase.original = "sijaan";
                    clause.pendingCount = 1;
                    // firstChild is set to the VP inside the following segment, not to the segment
                    // itself.
                    phrase.firstChild = secondPart;
                    return true;
                }
            }
        }

        // Otherwise use the conjunction.

        phrase.original = "sen sijaan että";
        return true;
    }

    /**
     * Always returns true. Without a following NP nothing is set.
     */
    private boolean applyObjectCase(Clause clause, Phrase phrase) {
        // Choose the case for the following NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement agreement = null;

        if (
            part != null &&
            part.category.equals("NP")
        ) agreement = (SubjectAgreement) part.detail;

        // The label "jtk+" alone satisfies the first part. A group with null annotations counts as
        // a p-into match.
        if (
            (
                !clause.ownLabel.equals("") ||
                !clause.leadWord.equals("")
            ) &&
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PN>") &&
            clause.ownLabel.equals("jtk+")
        ) {
            NegationAnalyzer negationAnalyzer = findNegationAnalyzer(clause);

            if (
                negationAnalyzer != null &&
                negationAnalyzer.secondGroup != null &&
                negationAnalyzer.secondGroup.info != null &&
                (
                    negationAnalyzer.secondGroup.info.annotations == null ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<PN>:p-into"
                    ) != -1
                ) &&
                agreement != null
            ) {
                agreement.personCount = 2;
                setCaseOnChain(part, 2);
                return true;
            }
        }

        if (agreement != null) {
            agreement.personCount = 4;
            setCaseOnChain(part, 4);
            return true;
        }
        else {
            return true;
        }
    }

    /**
     * phrase.headNode must be non-null. Later checks override earlier ones: a preceding "more"
     * forces "kuin", and then no preceding word at all forces "kuten".
     */
    private boolean chooseComparative(Clause clause, Phrase phrase) {
        // Choose an equative/comparative word.

        if (
            clause.clauseType.equals("objectbe") &&
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PN>") &&
            Word.isAdjacent( clause.firstNode )
        ) return true;

        // General default.

        phrase.original = "kuin";

        if (clause.clauseType.equals( "RNP" )) phrase.original = "kuten";

        if (
            clause.clauseType.equals("PN?") &&
            (
                phrase.headNode.prev == null ||
                phrase.headNode.prev.surface.equals(",") ||
                phrase.headNode.prev.surface.equalsIgnoreCase("but") ||
                phrase.headNode.prev.surface.equalsIgnoreCase("just")
            )
        ) phrase.original = "kuten";

        // A preceding "more" marks a comparison.

        if (
            phrase.headNode.prev != null &&
            phrase.headNode.prev.surface.equalsIgnoreCase("more")
        ) phrase.original = "kuin";

        // Nothing before the word: use "kuten".

        if (phrase.headNode.prev == null) phrase.original = "kuten";
        return true;
    }

    private boolean applyMinusCase(Clause clause, Phrase phrase) {
        phrase.original = "miinus";
        return true;
    }

    private boolean applyNearCase(Clause clause, Phrase phrase) {
        phrase.original = "lähellä";

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            SubjectAgreement agreement = (SubjectAgreement) part.detail;

            // The case is set only when the NP carries an agreement.
            if (agreement != null) {
                agreement.personCount = 2;
                setCaseOnChain(part, 2);
            }
        }

        return true;
    }

    private boolean applyDespiteCase(Clause clause, Phrase phrase) {
        // Choose a preposition and case for the NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            phrase.original = "huolimatta";
            SubjectAgreement agreement = (SubjectAgreement) part.detail;
            // The agreement count (7) and the chain case (4) differ here, so changing one does not
            // change the other.
            agreement.personCount = 7;
            setCaseOnChain(part, 4);
            return true;
        }

        // Not handled here.

        else {
            // Returns false with phrase.original untouched when no NP follows.
            return false;
        }
    }

    /**
     * Returns false when neither a form nor a case could be chosen.
     */
    private boolean applyLocationCase(Clause clause, Phrase phrase) {
        // Choose preposition and case for NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement agreement = null;

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            agreement = (SubjectAgreement) part.detail;

            // Coast and island words take "edustalla".

            if (
                (
                    clause.clauseType.equals("RNP") ||
                    clause.clauseType.equals("objbe-pn") ||
                    clause.clauseType.equals("PN?") ||
                    clause.clauseType.equals("PASSOBJ") ||
                    clause.clauseType.equals("SA-PN") ||
                    clause.clauseType.equals("objectbe") ||
                    clause.clauseType.equals("obj-typeString")
                ) &&
                agreement != null &&
                agreement != null &&
                agreement.parent != null &&
                (
                    agreement.parent.word.surface.equalsIgnoreCase("coast") ||
                    agreement.parent.word.surface.toLowerCase().indexOf("_coast") != -1 ||
                    agreement.parent.word.surface.equalsIgnoreCase("Isle") ||
                    agreement.parent.word.surface.equalsIgnoreCase("shore") ||
                    agreement.parent.word.surface.equalsIgnoreCase("shores") ||
                    agreement.parent.word.surface.equalsIgnoreCase("Islands") ||
                    agreement.parent.word.surface.equalsIgnoreCase("island")
                )
            ) {
                // The listed clause types with a coast, shore or island head take this form before
                // any first-node rule is looked at.
                clause.pendingCount = 1;
                phrase.original = "edustalla";
                markPhraseFlags(part, clause);
                return true;
            }
        }

        // Choose case depending on the rule of the first node.

        if (clause.firstNode != null) {
            if (
                clause.firstNode.rule.nName.equals("<NPN>") &&
                agreement != null
            ) {
                // This runs before the <PN> branch, so an <NPN> first node always gets 7 once the
                // NP is present.
                agreement.personCount = 7;
                markPhraseFlags(part, clause);
                return true;
            }

            if (
                clause.firstNode.rule.nName.equals("<PN>") &&
                agreement != null
            ) {
                // A start-of-phrase head of kind 15 leaves the case open, so without a label it
                // falls through to the final block.
                boolean determined = true;

                if (
                    agreement.parent != null &&
                    agreement.parent.word.isStart &&
                    agreement.parent.info != null &&
                    agreement.parent.info.kind == 15
                ) determined = false;

                // Set when the label already decides the case.

                boolean missingPrep = false;

                if (clause.ownLabel.equals("jltak")) {
                    agreement.personCount = 10;
                    missingPrep = true;
                }
                if (clause.ownLabel.equals("jnk")) {
                    agreement.personCount = 1;
                    missingPrep = true;
                }
                if (clause.ownLabel.equals("jtk+")) {
                    agreement.personCount = 2;
                    missingPrep = true;
                }

                // A <PASSOBJ> parent cancels the label's early return, but the count the label set
                // is kept. With label "jnk" the count is first 1, then becomes 7 if determined is
                // still true. If determined is false, the 1 survives and control reaches the final
                // block. For a <PN> first node, parentNode must be non-null here.
                if (
                    clause.firstNode.parentNode.rule.nName
                    .equals("<PASSOBJ>")
                ) missingPrep = false;

                if (missingPrep) {
                    markPhraseFlags(part, clause);
                    return true;
                }
                if (determined) {
                    agreement.personCount = 7;
                    markPhraseFlags(part, clause);
                    return true;
                }
            }
        }

        // This block is reached when the earlier blocks did not return, for example when
        // determined was false. A following "out" blocks it. The trailing word clears only the
        // form, not pendingCount or the flags.
        if (
            (
                clause.clauseType.equals("RNP") ||
                clause.clauseType.equals("PN?") ||
                clause.clauseType.equals("obj-typeString") ||
                clause.clauseType.equals("PASSOBJ")
            ) &&
            agreement != null &&
            agreement.parent != null &&
            agreement.parent.word.isStart &&
            agreement.parent.info != null &&
            agreement.parent.info.kind == 15 &&
            (
                phrase.headNode.prev == null ||
                !phrase.headNode.prev.surface.equalsIgnoreCase("out")
            )
        ) {
            clause.pendingCount = 1;

            if (clause.trailWord.equals("")) phrase.original = "edustalla";
            markPhraseFlags(part, clause);
            return true;
        }

        // No preposition chosen.

        return false;
    }

    /**
     * Each check returns as soon as it matches, so their order decides which case wins. The only
     * false return is in the branch for a clause with no label and no lead word, when none of its
     * tail cases match. Every other path returns true, often without setting anything.
     */
    private boolean selectObjectCase(Clause clause, Phrase phrase) {
        // Choose preposition and case depending on context.

        if (
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PNN>")
        ) return true;

        if (
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PVINGSTG>")
        ) {
            if (
                clause.ownLabel.equals("jhk")
            ) {
                Phrase nextPart = Phrase.nextPhrase(clause, phrase);

                // Resets the depth of the clause of the following segment, and only when that
                // segment has a clause.
                if (
                    nextPart != null &&
                    nextPart != null &&
                    nextPart.category.equals("SEG") &&
                    nextPart.clause != null
                ) nextPart.clause.depthCount = 0;

                clause.pendingCount = 4;
            }

            return true;
        }

        if (
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PVINGO>")
        ) {
            // The <PASSOBJ> parent is checked first, so it overrides every label.
            if (
                clause.firstNode.parentNode.rule
                .nName.equals("<PASSOBJ>")
            ) {
                clause.pendingCount = 4;
            }
            else if (clause.ownLabel.equals("jhk")) {
                clause.pendingCount = 4;
            }
            else if (clause.ownLabel.equals("jtk+")) {
                clause.pendingCount = 2;
            }
            else if (clause.ownLabel.equals("jstk")) {
                clause.pendingCount = 7;
            }
            else {
                // Only this fallback also shifts position, by 5.
                clause.pendingCount = 8;
                clause.position -= 5;
            }

            return true;
        }

        if (clause.firstNode != null) {
            // When the first node is <PN> under <RA>, phrase.headNode.next must be non-null.
            if (
                clause.firstNode.rule.nName.equals("<PN>") &&
                clause.firstNode.parentNode.rule
                .nName.equals("<RA>") &&
                phrase.headNode.next.surface.equalsIgnoreCase( "what" )
            ) {
                phrase.original = "siitä";
                return true;
            }

            if (
                clause.firstNode.rule.nName.equals("<NPSNWH>") &&
                !phrase.headNode.isBracket
            ) {
                phrase.original = "siitä";
                return true;
            }
        }

        // Word-specific cases for the following NP.

        SubjectAgreement agreement = null;
        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) agreement = (SubjectAgreement) part.detail;

        // All word checks below need non-null traits. An NP head without traits therefore skips
        // even the plain surface matches such as "alert", "TV" or "terms".
        if (
            agreement != null &&
            agreement.parent != null &&
            agreement.parent.traits != null
        ) {
            if (
                agreement.parent.word.prev == phrase.headNode &&
                agreement.parent.word.isStart &&
                agreement.parent.traits.isPlace
            ) {
                agreement.personCount = 3;
                return true;
            }

            if (agreement.parent.word.surface.equalsIgnoreCase("alert")) {
                agreement.personCount = 8;
                return true;
            }

            if (
                agreement.parent.info != null &&
                agreement.parent.info.kind == 7 &&
                agreement.parent.word.surface.equalsIgnoreCase("edge") &&
                agreement.parent.word.prev != null &&
                agreement.parent.word.prev.surface.equalsIgnoreCase("on")
            ) {
                int thisCase = 8;

                if (
                    clause.firstNode != null &&
                    clause.firstNode.rule.nName.equals("<NPN>")
                ) thisCase = 4;

                clause.pendingCount = thisCase;
                agreement.personCount = thisCase;
                setCaseOnChain(part, thisCase);
                return true;
            }

            if (agreement.parent.word.prev == phrase.headNode) {
                if (agreement.parent.word.surface.equalsIgnoreCase("foot")) {
                    agreement.personCount = 1;
                    return true;
                }

                if (agreement.parent.word.surface.equalsIgnoreCase("ice")) {
                    agreement.personCount = 8;
                    return true;
                }
            }

            if (agreement.parent.word.surface.equalsIgnoreCase("TV")) {
                agreement.personCount = 8;
                return true;
            }

            if (
                agreement.parent.word.surface.equalsIgnoreCase("rise") ||
                agreement.parent.word.surface.equalsIgnoreCase("train")
            ) {
                agreement.personCount = 8;
                return true;
            }
            if (agreement.parent.word.surface.equalsIgnoreCase("grounds")) {
                agreement.personCount = 6;
                return true;
            }
            if (agreement.parent.word.surface.equalsIgnoreCase("terms")) {
                agreement.personCount = 8;
                return true;
            }
            if (
                agreement.parent.word.surface.equalsIgnoreCase("back") ||
                agreement.parent.word.surface.equalsIgnoreCase("backs")
            ) {
                // The word before "back" must be non-null. If the feature or attribute test fails,
                // control falls through to the later blocks.
                LinkedEntry featureEntry = Word.findFeature(
                    agreement.parent.word.prev.wordFeatures, "T"
                );

                if (
                    featureEntry != null &&
                    featureEntry.enabled &&
                    phrase.headNode.prev != null &&
                    (
                        phrase.headNode.prev.findAttribute( "lie" ) != null ||
                        phrase.headNode.prev.findAttribute( "stretch" ) != null
                    )
                ) {
                    agreement.personCount = 6;
                    return true;
                }
            }
        }

        // The 6 is a default, not a final answer. Only the bus, television and news case returns
        // here, so every later block either overwrites pendingCount or leaves this 6 in place.
        if (clause.clauseType.equals("objectbe")) {
            clause.pendingCount = 6;

            if (
                agreement != null &&
                agreement.parent != null &&
                agreement.parent.traits != null &&
                (
                    agreement.parent.word.surface.equalsIgnoreCase("bus") ||
                    agreement.parent.word.surface.equalsIgnoreCase("television") ||
                    agreement.parent.word.surface.equalsIgnoreCase("news")
                )
            ) {
                clause.pendingCount = 8;
                return true;
            }
        }

        Object initWord = null;

        // Use the negation analyzer's annotations to pick the case by label.

        if (
            (
                !clause.ownLabel.equals("") ||
                !clause.leadWord.equals("")
            ) &&
            (
                clause.clauseType.equals("obj-typeString") ||
                clause.clauseType.equals("objbe-pn")
            ) &&
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PN>")
        ) {
            NegationAnalyzer negationAnalyzer = findNegationAnalyzer(clause);

            // Null annotations count as a match, so an analyzer group without annotations takes
            // the label-driven case just like one listing a p-on form.
            if (
                negationAnalyzer != null &&
                negationAnalyzer.secondGroup != null &&
                negationAnalyzer.secondGroup.info != null &&
                (
                    negationAnalyzer.secondGroup.info.annotations == null ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<PN>:p-on"
                    ) != -1 ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<PN>:p-upon"
                    ) != -1 ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<OBJBE+PN>:p-on"
                    ) != -1
                )
            ) {
                // A label not listed here falls through to the later blocks.
                if (clause.ownLabel.equals("jtk+")) {
                    if (agreement != null) {
                        agreement.personCount = 2;
                        setCaseOnChain(part, 2);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jllak")) {
                    if (agreement != null) {
                        agreement.personCount = 6;
                        setCaseOnChain(part, 6);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jhk")) {
                    if (agreement != null) {
                        agreement.personCount = 4;
                        clause.pendingCount = 4;
                        // Unlike the other labels here, "jhk" also sets pendingCount, and the
                        // chain gets 6 while the agreement gets 4. Keep the two values separate
                        // when changing either.
                        setCaseOnChain(part, 6);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jssk")) {
                    if (agreement != null) {
                        agreement.personCount = 8;
                        setCaseOnChain(part, 8);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jnk")) {
                    // An opaque head sets nothing, yet the method still returns true, so no later
                    // rule sees this NP.
                    if (
                        agreement != null &&
                        (
                            agreement.parent == null ||
                            agreement.parent.traits == null ||
                            !agreement.parent.traits
                            .isOpaque
                        )
                    ) {
                        agreement.personCount = 1;
                        setCaseOnChain(part, 1);
                    }

                    return true;
                }
            }
        }

        // No label and no lead word.

        if (clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            SubjectAgreement headAgreement = null;

            // headAgreement is set only for RNP clauses. The kind 10 branch below reads it only
            // under RNP, so it stays null elsewhere without harm.
            if (clause.clauseType.equals( "RNP" )) {
                headAgreement = findSubject(clause);

                if (
                    headAgreement != null &&
                    headAgreement.parent != null
                ) {
                    if (
                        headAgreement.parent.info != null &&
                        headAgreement.parent.info.kind == 9
                    ) {
                        clause.pendingCount = 7;
                        return true;
                    }
                    if (
                        headAgreement.parent.word.surface.equalsIgnoreCase("information") ||
                        headAgreement.parent.word.surface.equalsIgnoreCase("discussion")
                    ) {
                        clause.pendingCount = 7;
                        return true;
                    }

                    if (headAgreement.parent.word.surface.equalsIgnoreCase("price")) {
                        clause.pendingCount = 7;
                        return true;
                    }

                    if (headAgreement.parent.word.surface.equalsIgnoreCase("effect")) {
                        clause.pendingCount = 4;
                        return true;
                    }
                }

                if (
                    agreement != null &&
                    agreement.parent != null &&
                    agreement.parent.word.surface.equalsIgnoreCase("it")
                ) {
                    agreement.personCount = 8;
                    return true;
                }

                Phrase npPart = findChildByType( clause, "NP" );

                if (
                    npPart != null &&
                    !npPart.suffix.equals("")
                ) {
                    if (npPart.suffix.equals("jllk")) {
                        agreement.personCount = 5;
                        return true;
                    }
                    else if (npPart.suffix.equals("jhk")) {
                        agreement.personCount = 4;
                        return true;
                    }
                    else if (npPart.suffix.equals("jstk")) {
                        agreement.personCount = 7;
                        return true;
                    }
                }
            }

            if  (
                clause.clauseType.equals( "RA-PN" ) &&
                !clause.ownLabel.equals("") &&
                classifyByLabel(clause)
            ) return true;

            if (
                agreement != null &&
                agreement.parent != null
            ) {
                if (agreement.parent.traits != null) {
                    if (
                        agreement.parent.traits.isPlace ||
                        agreement.parent.word.surface.equalsIgnoreCase("morning") ||
                        agreement.parent.word.surface.equalsIgnoreCase("day")
                    ) {
                        agreement.personCount = 3;
                        return true;
                    }

                    if (
                        agreement.parent.word.surface.equalsIgnoreCase( "Independence_Day" )
                    ) {
                        agreement.personCount = 3;
                        return true;
                    }

                    if (
                        agreement.parent.word.surface.equalsIgnoreCase("page")
                    ) {
                        agreement.personCount = 6;
                        return true;
                    }

                    if (agreement.parent.traits.isRegion) {
                        if (
                            agreement.qposNode != null &&
                            agreement.qposNode.qualifier != null
                        ) {
                            agreement.personCount = 2;
                        }
                        else {
                            agreement.personCount = 8;
                        }

                        return true;
                    }
                }

                if (agreement.parent.info != null) {
                    if (
                        agreement.parent.info.kind == 7 &&

                        (
                            agreement.parent.word.surface.equalsIgnoreCase("right") ||
                            agreement.parent.word.surface.equalsIgnoreCase("rights")
                        )
                    ) {
                        agreement.personCount = 8;
                        setCaseOnChain(part, 8);
                        return true;
                    }

                    if (
                        agreement.parent.info.kind == 21 ||
                        agreement.parent.info.kind == 9 ||
                        agreement.parent.info.kind == 8
                    ) {
                        agreement.personCount = 8;
                        setCaseOnChain(part, 8);
                        return true;
                    }

                    if (agreement.parent.info.kind == 6) {
                        agreement.personCount = 6;
                        return true;
                    }
                    if (agreement.parent.info.kind == 14) {
                        assignCase( clause, agreement, part, 6 );
                        return true;
                    }
                    if (agreement.parent.info.kind == 26) {
                        clause.pendingCount = 7;
                        return true;
                    }

                    if (agreement.parent.info.kind == 10) {
                        if (
                            !agreement.parent.word.surface.equalsIgnoreCase("web_site")
                        ) {
                            // Worked cases: an RNP clause with head "names" of kind 4 gives 8.
                            // With head "report" of kind 10 and this word "credit" it also gives
                            // 8, but with this word "charges" it gives 7. Any non-RNP, non-SA-PN
                            // clause keeps 7.
                            int thisCase = 7;

                            if (clause.clauseType.equals("SA-PN")) {
                                if (
                                    agreement.parent.word.surface.equalsIgnoreCase("charges") ||
                                    agreement.parent.word.surface.equalsIgnoreCase("orders") ||
                                    agreement.parent.word.surface.equalsIgnoreCase("command")
                                ) thisCase = 7;
                                else thisCase = 8;
                            }

                            if (clause.clauseType.equals("RNP")) {
                                if (
                                    headAgreement != null &&
                                    headAgreement.parent != null &&
                                    headAgreement.parent.info != null &&
                                    (
                                        headAgreement.parent.info.kind == 4 ||
                                        headAgreement.parent.info.kind == 10
                                    )
                                ) {
                                    thisCase = 7;

                                    if (
                                        headAgreement.parent.word.surface
                                        .equalsIgnoreCase("name") ||
                                        headAgreement.parent.word.surface
                                        .equalsIgnoreCase("names")
                                    ) thisCase = 8;

                                    if (
                                        agreement.parent.word.surface.equalsIgnoreCase( "memorandum" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "credit" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "ad" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "adverts" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "media" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "index" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "talks" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "news" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "video" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "chart" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "charts" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "list" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "lists" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "web_site" ) ||
                                        agreement.parent.word.surface.equalsIgnoreCase( "web_sites" )
                                    ) thisCase = 8;
                                }
                                else thisCase = 8;
                            }

                            // assignCase decides where the case lands. For <NPN> and <DP3PN> it
                            // goes on the NP and its chain; otherwise it becomes the clause's
                            // pendingCount and the NP only gets its flags marked.
                            assignCase( clause, agreement, part, thisCase );

                            return true;
                        }
                        else {
                            clause.pendingCount = 6;
                            return true;
                        }
                    }
                }
            }

            if (
                clause.clauseType.equals("SA-PN")
            ) {
                clause.pendingCount = 6;
                return true;
            }

            // "stage" and its plural are excluded even when their traits mark them as time.
            if (
                agreement != null &&
                agreement.parent != null &&
                (
                    (
                        agreement.parent.traits != null &&
                        agreement.parent.traits.isTime
                    ) ||
                    agreement.parent.word.surface.equalsIgnoreCase("eve")
                ) &&
                !Word.matchesWordOrPlural(
                    agreement.parent.word,
                    "stage"
                )
            ) {
                agreement.personCount = 3;
                return true;
            }

            // Any NP with a parent that got this far ends here. Only obj-typeString with <NPN>
            // puts 6 on the NP itself; the rest defer it to the clause.
            if (
                agreement != null &&
                agreement.parent != null
            ) {
                if (
                    clause.clauseType.equals("obj-typeString") &&
                    clause.firstNode != null &&
                    clause.firstNode.rule.nName.equals("<NPN>")
                ) {
                    agreement.personCount = 6;
                    setCaseOnChain(part, 6);
                    return true;
                }
                else {
                    clause.pendingCount = 6;
                    return true;
                }
            }
            else if (
                clause.clauseType.equals("PN?") &&
                phrase.headNode.next.surface.equalsIgnoreCase( "what" )
            ) {
                phrase.original = "siinä";
                return true;
            }
            else if (
                clause.clauseType.equals("obj-typeString") &&
                (
                    clause.firstNode == null ||
                    !clause.firstNode.rule.nName.equals("<PSNWH>")
                )
            ) return true;
            else {
                return false;
            }
        }

        if (clause.leadWord.equals("jllk")) {
            if (agreement != null) {
                agreement.personCount = 5;
                // As in the annotation block, the agreement count (5) and the chain case (8) are
                // set independently.
                setCaseOnChain(part, 8);
            }

            return true;
        }

        if (
            clause.firstNode != null &&
            clause.firstNode.rule.nName.equals("<PN>") &&
            clause.firstNode.parentNode.rule.nName.equals("<PASSOBJ>")
        ) {
            if (
                agreement != null &&
                clause.leadWord.equals("jllk")
            ) {
                agreement.personCount = 5;
                setCaseOnChain(part, 8);
                return true;
            }
            else if (agreement != null) {
                agreement.personCount = 2;
                return true;
            }
        }

        // Reached only when no earlier rule returned. Only an obj-typeString clause with a <PN>
        // first node, an NP agreement and a label or lead word gets case 6. All other clauses
        // return without change.
        if (
            (
                clause.ownLabel.equals("") &&
                clause.leadWord.equals("")
            ) ||
            !clause.clauseType.equals( "obj-typeString" ) ||
            clause.firstNode == null ||
            !clause.firstNode.rule.nName.equals("<PN>") ||
            agreement == null
        ) {
            return true;
        }
        else {
            // Together with the <PVINGO> fallback, which moves position by 5, this is the only
            // place that moves position, and it moves it back by one.
            --clause.position;

            agreement.personCount = 6;
            setCaseOnChain(part, 6);

            return true;
        }
    }

    private void assignCase(
        Clause clause,
        SubjectAgreement agreement,
        Phrase part,
        int thisCase
    ) {
        // assignCase always passes false, so for <NPN> and <DP3PN> the chain case is always set.
        assignCaseWithFlag(clause, agreement, part, thisCase, false);
    }

    /**
     * When hangingPrepPhrase is true, only the flags are marked and the chain case is not set. On
     * the pending path the agreement is never touched.
     */
    private void assignCaseWithFlag(
        Clause clause,
        SubjectAgreement agreement,
        Phrase part,
        int thisCase,
        boolean hangingPrepPhrase
    ) {
        // For <NPN> and <DP3PN> the case goes on the NP itself;
        // otherwise it is kept pending on the clause.

        if (
            clause.firstNode != null &&
            (
                clause.firstNode.rule.nName.equals("<NPN>") ||
                clause.firstNode.rule.nName.equals("<DP3PN>")
            )
        ) {
            if (agreement != null) agreement.personCount = thisCase;

            if (part != null) {
                if (hangingPrepPhrase) markPhraseFlags(part, clause);
                else setCaseOnChain(part, thisCase);
            }
        }
        else {
            clause.pendingCount = thisCase;
            if (part != null) markPhraseFlags(part, clause);
        }
    }
}
