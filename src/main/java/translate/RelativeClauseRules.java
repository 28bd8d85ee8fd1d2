/*
 * Decides the output case of a relative clause and links its phrases to the antecedent and the
 * relative pronoun, for Finnish output built with joka/jotka and hänen/heidän. resolveRelativeCase
 * is the main path: a that/which clause on a class-18 antecedent gets case 5 and stops; otherwise
 * attachToPersonSegment may rewrite the following segment as a possessive relative through
 * markSegment and insertPossessiveRelative; failing that, a default case is set and linkAntecedent
 * attaches the antecedent. State is shared only through mutated phrase and clause fields such as
 * caseNumber, target, handled, agreesWithAntecedent and possessor.
 */
package translate;

import java.util.Vector;

import zendavia.ParseNode;

public class RelativeClauseRules extends RuleBase {

    /**
     * Returns true when the head noun carries the "description" or "overview" concept; otherwise
     * only the "statement", "concept" or "inhibition" concepts or the literal head text "shortage"
     * make it true. Assumes agreement.noun.head is non-null.
     */
    private boolean isAbstractNoun(Structure.SubjectAgreement agreement) {
        if (agreement.noun.head.findConcept("description") == null && agreement.noun.head.findConcept("overview") == null) {
            if (agreement.noun.head.findConcept("statement") != null) {
                return true;
            }
            if (agreement.noun.head.findConcept("concept") != null) {
                return true;
            }
            if (agreement.noun.head.findConcept("inhibition") != null) {
                return true;
            }
            if (agreement.noun.head.text.equalsIgnoreCase("shortage")) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Sets clause.caseNumber for the relative clause and links the pronoun. The order matters: the
     * that/which check returns before anything else, attachToPersonSegment runs before the default
     * case so its own case and links stand when it succeeds, and the "own" override runs after the
     * default so it wins over case 1.
     */
    private void resolveRelativeCase(Structure.SubjectAgreement antecedent, Structure.Clause clause, Structure.Phrase anchor,
            Structure.Phrase pronoun, Structure.SubjectAgreement relative) {
        if (relative != null && relative.noun != null && antecedent != null && antecedent.noun != null
                && antecedent.noun.semantic != null && antecedent.noun.semantic.classId == 18) {
            // Only a relative whose head carries feature 6 and whose <RN> child starts with a
            // <THATS-N> node, or with <RNWH> at the word "which", counts here; "who" is left to
            // attachToPersonSegment.
            boolean thatClause = false;
            if (relative.noun.head.hasFeature(6)) {
                ParseNode rnNode = relative.noun.node.findChild("<RN>");
                if (rnNode != null && rnNode.firstChild != null) {
                    if (rnNode.firstChild.syntax.nName.equals("<THATS-N>")) {
                        thatClause = true;
                    }
                    if (rnNode.firstChild.syntax.nName.equals("<RNWH>") && rnNode.startWord.text.equalsIgnoreCase("which")) {
                        thatClause = true;
                    }
                }
            }
            // This exit skips linkAntecedent entirely; the case goes onto the pronoun's chain
            // instead.
            if (thatClause) {
                clause.caseNumber = 5;
                setCaseOnChain(pronoun, 5);
                return;
            }
        }
        if (attachToPersonSegment(antecedent, relative, clause, anchor, pronoun)) {
            return;
        }
        // && binds tighter than ||, so case 1 is set when the antecedent or its noun is missing,
        // or when the head is none of cloud, department, ministry; for those three heads the
        // clause keeps whatever case it already had.
        if (antecedent == null || antecedent.noun == null || !antecedent.noun.head.text.equalsIgnoreCase("cloud")
                && !antecedent.noun.head.text.equalsIgnoreCase("department")
                && !antecedent.noun.head.text.equalsIgnoreCase("ministry")) {
            clause.caseNumber = 1;
        }
        // "their own ..." takes the antecedent's case
        if (relative != null && relative.noun != null && relative.noun.head == relative.noun.first
                && relative.noun.head.previous.text.equalsIgnoreCase("own") && antecedent != null) {
            clause.caseNumber = antecedent.caseNumber;
        }
        linkAntecedent(pronoun, clause, anchor);
    }

    /**
     * Returns true only when it has fully handled the clause, and resolveRelativeCase then does
     * nothing more; false lets the default path run, including when the passive check bails out.
     * The antecedent qualifies by semantic class 18, the head "family" or the "funeral" concept,
     * but semantic must be non-null in every case.
     */
    private boolean attachToPersonSegment(Structure.SubjectAgreement antecedent, Structure.SubjectAgreement relative,
            Structure.Clause clause, Structure.Phrase anchor, Structure.Phrase pronoun) {
        if (relative != null && relative.noun != null && antecedent != null && antecedent.noun != null
                && antecedent.noun.semantic != null
                && (antecedent.noun.semantic.classId == 18 || antecedent.noun.head.text.equalsIgnoreCase("family")
                        || antecedent.noun.head.findConcept("funeral") != null)) {
            boolean personClause = false;
            if (relative.noun.semantic != null && relative.noun.semantic.classId == 18) {
                ParseNode rnNode = relative.noun.node.findChild("<RN>");
                if (rnNode != null && rnNode.firstChild != null) {
                    // A past-participle reduced relative counts as a person clause unless the
                    // relative's origin sits in a passive main clause, which rejects the whole
                    // attachment, or its <LVENR> adjunct ends in a preposition.
                    if (rnNode.firstChild.syntax.nName.equals("<VENPASS>")) {
                        if (relative.origin.parent.main.passive) {
                            return false;
                        }
                        personClause = true;
                        ParseNode adjunct = rnNode.firstChild.firstChild.findChild("<LVENR>");
                        if (adjunct != null && adjunct.lastLeaf().endWord.isPreposition()) {
                            personClause = false;
                        }
                    }
                    if (rnNode.firstChild.syntax.nName.equals("<RNWH>") && rnNode.startWord.text.equalsIgnoreCase("who")) {
                        personClause = true;
                    }
                }
            }
            // The rewrite needs the phrase right after the pronoun to be a segment with its own
            // clause; without one the method falls through to false and sets no case here.
            if (personClause) {
                Structure.Phrase next = Structure.Phrase.nextPhrase(clause, pronoun);
                if (next != null && next.category.equals("SEG") && next.clause != null) {
                    Structure.Phrase antecedentPhrase = findAntecedent(clause, anchor);
                    clause.caseNumber = 1;
                    pronoun.target = antecedentPhrase;
                    // markSegment inserts the possessive form into the segment, and the pronoun is
                    // then linked to the antecedent as on the default path.
                    if (markSegment(next.clause, relative, pronoun, antecedentPhrase)) {
                        linkAntecedent(pronoun, clause, anchor);
                        return true;
                    }
                    // A nested segment makes the method give up with false; the pass below only
                    // visits the direct phrases of the segment.
                    for (int i = 0; i < next.clause.phrases.size(); i++) {
                        if (next.clause.phrases.elementAt(i).category.equals("SEG")) {
                            return false;
                        }
                    }
                    // Flat linking: WH words and participial verbs are marked handled, a finite
                    // verb's clause is told to agree in number with the relative, and every phrase
                    // points to the pronoun.
                    for (int i = 0; i < next.clause.phrases.size(); i++) {
                        Structure.Phrase member = next.clause.phrases.elementAt(i);
                        if (member.category.equals("WH")) {
                            member.handled = true;
                        }
                        if (member.category.equals("VP")) {
                            if (member.participial) {
                                member.handled = true;
                            } else {
                                Structure.Clause verbClause = member.outerClause;
                                verbClause.agreesWithAntecedent = true;
                                verbClause.antecedentSingular = relative.singular;
                            }
                        }
                        member.target = pronoun;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates with keepLinks true and no second phrase, using the antecedent as possessor, and
     * reports success whatever insertPossessiveRelative returns.
     */
    private boolean markSegment(Structure.Clause clause, Structure.SubjectAgreement agreement, Structure.Phrase pronoun,
            Structure.Phrase antecedent) {
        insertPossessiveRelative(clause, agreement, pronoun, null, true, antecedent);
        return true;
    }

    /**
     * Turns a segment into a possessive relative clause. The clause is plural if
     * agreement.singular is false or the noun's person data is plural. The possessor's first word
     * gets ", hänen " or ", heidän " prefixed, and the first phrase gets a comma separator and a
     * comma-led relative word. Every non-segment phrase reachable from clause, up to its outer
     * clause, then gets the possessor. Needs a non-null clause.parentPhrase and a possessor with
     * at least one word.
     */
    private Structure.Phrase insertPossessiveRelative(Structure.Clause clause, Structure.SubjectAgreement agreement,
            Structure.Phrase pronoun, Structure.Phrase other, boolean keepLinks, Structure.Phrase possessor) {
        boolean singular = true;
        if (!agreement.singular) {
            singular = false;
        } else if (agreement.noun != null && agreement.noun.person != null && !agreement.noun.person.singular) {
            singular = false;
        }
        OutputWord word = (OutputWord) possessor.words.elementAt(0);
        if (singular) {
            word.text = ", h\u00e4nen " + word.text;
        } else {
            word.text = ", heid\u00e4n " + word.text;
        }
        Structure.Clause outer = clause.parentPhrase.outerClause;
        Vector vector = clause.phrases;
        int pos = 0;
        Structure.Phrase first = (Structure.Phrase) vector.elementAt(0);
        first.separator = ",";
        // A relative word already starting with a comma is left alone, so a second pass adds no
        // second comma. One containing neither joka nor jotka, in any letter case, is replaced by
        // the bare pronoun for the number; otherwise only the comma is prefixed, so "jotka"
        // becomes ", jotka".
        if (first.relativeWord != null && !first.relativeWord.startsWith(",")) {
            if (first.relativeWord.toLowerCase().indexOf("joka") == -1 && first.relativeWord.toLowerCase().indexOf("jotka") == -1) {
                if (singular) {
                    first.relativeWord = ", joka";
                } else {
                    first.relativeWord = ", jotka";
                }
            } else {
                first.relativeWord = ", " + first.relativeWord;
            }
        }
        Structure.Phrase last = null;
        // Walks the phrases depth-first, descending into segments and climbing back out of them
        while (true) {
            // Running past the end of a list climbs to the segment phrase in the parent clause,
            // and pos is set to that segment's index so the pos++ below resumes just after it. The
            // walk ends when there is no parent segment or when the climb reaches the outer clause
            // of the starting clause, so phrases after the starting segment are never touched.
            if (pos >= vector.size()) {
                Structure.Phrase segment = clause.parentPhrase;
                if (segment == null) {
                    return null;
                }
                clause = segment.outerClause;
                vector = clause.phrases;
                if (clause == outer) {
                    return null;
                }
                pos = vector.indexOf(segment);
            } else {
                Structure.Phrase phrase = (Structure.Phrase) vector.elementAt(pos);
                // outerClause is reset to the clause that directly holds each visited phrase, so
                // code that later reads outerClause sees the nearest enclosing clause.
                phrase.outerClause = clause;
                // Setting pos to -1 makes the pos++ at the end of the loop start the nested list
                // at index 0.
                if (phrase.category.equals("SEG")) {
                    clause = phrase.clause;
                    vector = clause.phrases;
                    pos = -1;
                } else {
                    phrase.possessor = possessor;
                    last = phrase;
                }
            }
            pos++;
        }
    }

    /**
     * Links the phrases of an object relative clause to the pronoun and the last verb, and returns
     * the last VP met in the walk, or null when the parse shape does not fit. The core is the last
     * sibling of the clause node's first child; its first child must have <OBJECT> and <VERB>
     * children and no adjunct other than <PN>, <DSTG> or <NSTGT>. With dryRun true nothing is
     * changed and only the last verb is returned. The walk and its stop match
     * insertPossessiveRelative.
     */
    private Structure.Phrase linkVerbObjectClause(Structure.Clause clause, Structure.SubjectAgreement agreement,
            Structure.Phrase pronoun, Structure.Phrase fallback, boolean dryRun, Structure.Phrase antecedent) {
        Structure.Clause outer = clause.parentPhrase.outerClause;
        ParseNode core = clause.node.firstChild.lastSibling();
        ParseNode object = core.firstChild.findChild("<OBJECT>");
        if (object == null) {
            return null;
        }
        if (core.firstChild.findChild("<VERB>") == null) {
            return null;
        }
        // Any <SA> child whose first child is not one of the three accepted kinds rejects the
        // clause before anything is mutated.
        for (ParseNode child = core.firstChild; child != null; child = child.nextSibling) {
            if (child.syntax.nName.equals("<SA>") && child.firstChild != null && !child.firstChild.syntax.nName.equals("<PN>")
                    && !child.firstChild.syntax.nName.equals("<DSTG>") && !child.firstChild.syntax.nName.equals("<NSTGT>")) {
                return null;
            }
        }
        Vector vector = clause.phrases;
        int pos = 0;
        Structure.Phrase lastVerb = null;
        Object previous = null;
        while (true) {
            if (pos >= vector.size()) {
                Structure.Phrase segment = clause.parentPhrase;
                if (segment == null) {
                    return lastVerb;
                }
                clause = segment.outerClause;
                if (clause == outer) {
                    return lastVerb;
                }
                vector = clause.phrases;
                pos = vector.indexOf(segment);
            } else {
                Structure.Phrase phrase = (Structure.Phrase) vector.elementAt(pos);
                if (phrase.category.equals("SEG")) {
                    clause = phrase.clause;
                    vector = clause.phrases;
                    pos = -1;
                } else {
                    if (phrase.word.index >= object.endWord.index) {}
                    if (clause.clauseType.equals("sa-sub1")) {}
                    if (clause.clauseType.equals("sa-sub3")) {}
                    if (clause.clauseType.equals("SA-VINGO")) {}
                    if (clause.clauseType.equals("RN-pvingstg")) {}
                    // Per phrase: WH phrases are marked handled; a VP becomes lastVerb,
                    // participial and infinitival ones are marked handled, and a finite one makes
                    // its owning clause agree in number with the agreement; an AP right after a
                    // participle word also sets that agreement.
                    Structure.Phrase current = phrase;
                    Structure.Clause owner = current.outerClause;
                    boolean linked = false;
                    boolean isVerb = false;
                    if (current.category.equals("WH")) {
                        Structure.Phrase whPhrase = current;
                        if (!dryRun) {
                            current.handled = true;
                            linked = true;
                        }
                    }
                    if (current.category.equals("VP")) {
                        lastVerb = current;
                        isVerb = true;
                        if (current.participial) {
                            if (!dryRun) {
                                current.handled = true;
                            }
                        } else if (current.infinitival) {
                            if (!dryRun) {
                                current.handled = true;
                            }
                        } else if (!dryRun) {
                            owner.agreesWithAntecedent = true;
                            owner.antecedentSingular = agreement.singular;
                        }
                    }
                    if (current.category.equals("AP") && current.word.previous.lexeme != null
                            && current.word.previous.lexeme.participle && !dryRun) {
                        owner.agreesWithAntecedent = true;
                        owner.antecedentSingular = agreement.singular;
                        linked = true;
                    }
                    // Target rule: verbs and linked WH or AP phrases point to the pronoun; a
                    // phrase at or after the object's first word points to the latest verb; an
                    // earlier phrase before any verb uses fallback when given; otherwise it gets
                    // the latest verb, which may still be null. E.g. with the object starting at
                    // word 7, a noun at word 8 after a VP at word 5 targets that VP.
                    if (!dryRun) {
                        if (isVerb) {
                            current.target = pronoun;
                        } else if (linked) {
                            current.target = pronoun;
                        } else if (current.word.index >= object.startWord.index) {
                            current.target = lastVerb;
                        } else if (lastVerb == null && fallback != null) {
                            current.target = fallback;
                        } else {
                            current.target = lastVerb;
                        }
                    }
                }
            }
            pos++;
        }
    }

    /**
     * Same checks, walk and linking as linkVerbObjectClause, except that no <VERB> child is
     * required; only the <OBJECT> child and the adjunct test gate it.
     */
    private Structure.Phrase linkObjectClause(Structure.Clause clause, Structure.SubjectAgreement agreement,
            Structure.Phrase pronoun, Structure.Phrase fallback, boolean dryRun, Structure.Phrase antecedent) {
        Structure.Clause outer = clause.parentPhrase.outerClause;
        ParseNode core = clause.node.firstChild.lastSibling();
        ParseNode object = core.firstChild.findChild("<OBJECT>");
        if (object == null) {
            return null;
        }
        for (ParseNode child = core.firstChild; child != null; child = child.nextSibling) {
            if (child.syntax.nName.equals("<SA>") && child.firstChild != null && !child.firstChild.syntax.nName.equals("<PN>")
                    && !child.firstChild.syntax.nName.equals("<DSTG>") && !child.firstChild.syntax.nName.equals("<NSTGT>")) {
                return null;
            }
        }
        Vector vector = clause.phrases;
        int pos = 0;
        Structure.Phrase lastVerb = null;
        Object previous = null;
        while (true) {
            if (pos >= vector.size()) {
                Structure.Phrase segment = clause.parentPhrase;
                if (segment == null) {
                    return lastVerb;
                }
                clause = segment.outerClause;
                if (clause == outer) {
                    return lastVerb;
                }
                vector = clause.phrases;
                pos = vector.indexOf(segment);
            } else {
                Structure.Phrase phrase = (Structure.Phrase) vector.elementAt(pos);
                if (phrase.category.equals("SEG")) {
                    clause = phrase.clause;
                    vector = clause.phrases;
                    pos = -1;
                } else {
                    if (phrase.word.index >= object.endWord.index) {}
                    if (clause.clauseType.equals("sa-sub1")) {}
                    if (clause.clauseType.equals("sa-sub3")) {}
                    if (clause.clauseType.equals("SA-VINGO")) {}
                    if (clause.clauseType.equals("RN-pvingstg")) {}
                    Structure.Phrase current = phrase;
                    Structure.Clause owner = current.outerClause;
                    boolean linked = false;
                    boolean isVerb = false;
                    if (current.category.equals("WH")) {
                        Structure.Phrase whPhrase = current;
                        if (!dryRun) {
                            current.handled = true;
                            linked = true;
                        }
                    }
                    // lastVerb is updated before the target rule below, so the VP itself targets
                    // the pronoun while later non-verb phrases see it as the latest verb.
                    if (current.category.equals("VP")) {
                        lastVerb = current;
                        isVerb = true;
                        if (current.participial) {
                            if (!dryRun) {
                                current.handled = true;
                            }
                        } else if (current.infinitival) {
                            if (!dryRun) {
                                current.handled = true;
                            }
                        } else if (!dryRun) {
                            owner.agreesWithAntecedent = true;
                            owner.antecedentSingular = agreement.singular;
                        }
                    }
                    if (current.category.equals("AP") && current.word.previous.lexeme != null
                            && current.word.previous.lexeme.participle && !dryRun) {
                        owner.agreesWithAntecedent = true;
                        owner.antecedentSingular = agreement.singular;
                        linked = true;
                    }
                    if (!dryRun) {
                        if (isVerb) {
                            current.target = pronoun;
                        } else if (linked) {
                            current.target = pronoun;
                        } else if (current.word.index >= object.startWord.index) {
                            current.target = lastVerb;
                        } else if (lastVerb == null && fallback != null) {
                            current.target = fallback;
                        } else {
                            current.target = lastVerb;
                        }
                    }
                }
            }
            pos++;
        }
    }

    /**
     * Finds the antecedent phrase for clause and attaches it to the pronoun, and also to a FILLER
     * phrase just before the segment when the anchor follows an "of" prepositional phrase. A null
     * pronoun does nothing.
     */
    private void linkAntecedent(Structure.Phrase pronoun, Structure.Clause clause, Structure.Phrase anchor) {
        if (pronoun == null) {
            return;
        }
        Object previous = null;
        Structure.Phrase antecedent = findAntecedent(clause, anchor);
        Structure.Phrase found = antecedent;
        // The prefix chain is followed to its first phrase, which replaces found only when it is
        // exactly three words earlier, starts with "the", and found's word is headed by found's
        // own head; e.g. a chain start at word 10 with found at word 13 qualifies, at word 11 it
        // does not.
        if (antecedent != null && antecedent.prefixPhrase != null) {
            for (; antecedent.prefixPhrase != null; antecedent = antecedent.prefixPhrase) {}
            boolean startsWithThe = false;
            if (found.word.index - antecedent.word.index == 3 && found.head != null && found.word.head == found.head
                    && antecedent.word.text.equalsIgnoreCase("the")) {
                startsWithThe = true;
            }
            if (!startsWithThe) {
                antecedent = found;
            }
        }
        // The "of" case needs a tagged word before the anchor that does not itself follow a comma,
        // and a second <RN> above the anchor's node that starts with "of". That <RN>'s first child
        // must be an <RNP> built on <PN>, end at that preceding word and have a following sibling.
        boolean ofPhrase = false;
        if (anchor.word.previous != null && !anchor.word.previous.tag.equals("")
                && (anchor.word.previous.previous == null || !anchor.word.previous.previous.text.equals(",")) && anchor.node != null) {
            ParseNode rnNode = anchor.node.findAncestor("<RN>");
            if (rnNode != null) {
                rnNode = rnNode.parent.findAncestor("<RN>");
            }
            if (rnNode != null && rnNode.startWord.text.equalsIgnoreCase("of") && rnNode != null
                    && rnNode.firstChild.nextSibling != null && rnNode.firstChild.endWord == anchor.word.previous
                    && rnNode.firstChild.syntax.nName.equals("<RNP>") && rnNode.firstChild.firstChild.syntax.nName.equals("<PN>")) {
                ofPhrase = true;
            }
        }
        if (ofPhrase) {
            // The FILLER also receives the antecedent only when the clause is a segment nested in
            // a clause that itself has a parent phrase, and the filler directly precedes that
            // segment.
            if (clause.parentPhrase != null) {
                Structure.Clause outer = clause.parentPhrase.outerClause;
                if (outer != null && outer.parentPhrase != null && clause.parentPhrase.category.equals("SEG")) {
                    int indexOf = outer.phrases.indexOf(clause.parentPhrase);
                    if (indexOf > 0) {
                        Structure.Phrase before = outer.phrases.elementAt(indexOf - 1);
                        if (before.category.equals("FILLER")) {
                            attachAntecedent(before, outer, antecedent);
                        }
                    }
                }
            }
        }
        attachAntecedent(pronoun, clause, antecedent);
    }

    /**
     * Looks two phrases past phrase, which needs indexOf + 2 within the list; when candidate is an
     * NP and that phrase is a segment, every phrase of the segment's clause gets phrase as its
     * target.
     */
    private void linkNextSegment(Structure.Clause clause, Structure.Phrase phrase, Structure.Phrase candidate) {
        int indexOf = clause.phrases.indexOf(phrase);
        if (indexOf + 2 < clause.phrases.size()) {
            Structure.Phrase following = clause.phrases.elementAt(indexOf + 2);
            if (candidate.category.equals("NP") && following.category.equals("SEG")) {
                for (int i = 0; i < following.clause.phrases.size(); i++) {
                    following.clause.phrases.elementAt(i).target = phrase;
                }
            }
        }
    }

    /**
     * Prefers the NP phrase that findPhrase returns for clause. Failing that, only an anchor
     * preceded by "because of" searches for a CS0 phrase; an anchor with no word or fewer than two
     * preceding words yields null.
     */
    private Structure.Phrase findAntecedent(Structure.Clause clause, Structure.Phrase anchor) {
        Structure.Phrase found = findPhrase(clause, "NP");
        if (found != null) {
            return found;
        }
        if (anchor.word == null) {
            return null;
        }
        if (anchor.word.previous == null) {
            return null;
        }
        if (anchor.word.previous.previous == null) {
            return null;
        }
        if (anchor.word.previous.text.equalsIgnoreCase("of") && anchor.word.previous.previous.text.equalsIgnoreCase("because")) {
            found = findPhrase(clause, "CS0");
        }
        return found;
    }

    /**
     * Follows the copyOf chain to the phrase that is not a copy and makes it the referent, so a
     * copy never becomes the referent. Either argument null leaves everything unchanged.
     */
    private void setReferent(Structure.Phrase phrase, Structure.Phrase source) {
        if (phrase == null) {
            return;
        }
        if (source == null) {
            return;
        }
        for (; source.copyOf != null; source = source.copyOf) {}
        phrase.referent = source;
    }

    /**
     * Returns the subject agreement stored as detail on the phrase after phrase, only when that
     * next phrase is an NP; otherwise null.
     */
    private Structure.SubjectAgreement getFollowingAgreement(Structure.Clause clause, Structure.Phrase phrase) {
        Structure.Phrase next = Structure.Phrase.nextPhrase(clause, phrase);
        if (next != null && next.category.equals("NP")) {
            Structure.SubjectAgreement agreement = (Structure.SubjectAgreement) next.detail;
            if (agreement != null) {
                return agreement;
            }
        }
        return null;
    }

    /**
     * Requires a noun with person data. The eight listed head words, singular or plural, are never
     * animate, even if their person data says human; otherwise human, animal or semantic class 18
     * makes the noun animate.
     */
    private boolean isAnimateNoun(Structure.SubjectAgreement agreement, Structure.Clause clause) {
        if (agreement != null && agreement.noun != null && agreement.noun.person != null) {
            if (agreement.noun.head.text.equalsIgnoreCase("root") || agreement.noun.head.text.equalsIgnoreCase("roots")
                    || agreement.noun.head.text.equalsIgnoreCase("head") || agreement.noun.head.text.equalsIgnoreCase("heads")
                    || agreement.noun.head.text.equalsIgnoreCase("tool") || agreement.noun.head.text.equalsIgnoreCase("tools")
                    || agreement.noun.head.text.equalsIgnoreCase("blade") || agreement.noun.head.text.equalsIgnoreCase("blades")) {
                return false;
            }
            if (agreement.noun.person.human) {
                return true;
            }
            if (agreement.noun.person.animal) {
                return true;
            }
            if (agreement.noun.semantic != null && agreement.noun.semantic.classId == 18) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the clause's case tag to a case number and returns true when the tag is recognized. A
     * predicate whose verb entry has part of speech "v" must list the "#apx+pn:" feature, or the
     * method returns false before looking at the tag; predicates without such an entry skip that
     * check.
     */
    private boolean applyCaseTag(Structure.Clause clause) {
        Structure.Predicate predicate = getPredicate(clause);
        if ((predicate != null && predicate.verb != null) && predicate.verb.entry != null
                && predicate.verb.entry.partOfSpeech.equals("v")) {
            if (predicate.verb.entry.features == null) {
                return false;
            }
            if (predicate.verb.entry.features.indexOf("#apx+pn:") == -1) {
                return false;
            }
        }
        // jtk and jtk+ share case 2; "nom" returns true without changing caseNumber; any other tag
        // returns false and leaves it unchanged.
        if (clause.caseTag.equals("jhk")) {
            clause.caseNumber = 4;
            return true;
        }
        if (clause.caseTag.equals("jllak")) {
            clause.caseNumber = 6;
            return true;
        }
        if (clause.caseTag.equals("jstk")) {
            clause.caseNumber = 7;
            return true;
        }
        if (clause.caseTag.equals("jtk")) {
            clause.caseNumber = 2;
            return true;
        }
        if (clause.caseTag.equals("jtk+")) {
            clause.caseNumber = 2;
            return true;
        }
        if (clause.caseTag.equals("jnk")) {
            clause.caseNumber = 1;
            return true;
        }
        if (clause.caseTag.equals("nom")) {
            return true;
        }
        return false;
    }
}
