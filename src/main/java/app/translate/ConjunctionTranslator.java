/*
 * Picks the output text for a conjunction-headed phrase by matching the head word's surface form,
 * ignoring case, against a fixed set of English words, then looking at neighbouring words and
 * parse-tree nodes. The chosen string goes into phrase.text. Some branches also set pendingCount,
 * either on the clause or on the clause of the following SEG phrase. The "as" branch runs its
 * checks in order; most return on a match, but some fall through, so later checks can overwrite
 * earlier text. A head word not listed leaves the phrase untouched.
 */
package app.translate;

import agreement.Clause;
import agreement.Phrase;
import zendavia.ParseNode;
import zendavia.Word;

public class ConjunctionTranslator {
    void applyConjunctionRule(Clause clause, Phrase phrase) {
        if (phrase.headNode.surface.equalsIgnoreCase("as")) {
            // "as of" returns before any other rule, so the phrase keeps its text.
            if (phrase.headNode.next.surface.equalsIgnoreCase("of")) return;
            //typical error: as one part that matches a noun phrase
            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB0>") &&
                    (phrase.headNode.hasWordAfter(1,"one") || phrase.headNode.hasWordAfter(1,"part")) && phrase.headNode.hasWordAfter(2,"of") &&
                    clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB0>")) {
                // Inside a SUB0 clause, "as one of" or "as part of" drops the word entirely; "one"
                // or "part" must be the next word and "of" the one after it.
                phrase.text = "";
                clause.pendingCount = 3;
                return;
            }

            if (phrase.headNode != null) {
                // A clause-initial "as", or one not after a comma, sets pendingCount 3; in both
                // cases the text becomes a single space, which the later trim check still treats
                // as blank.
                if (phrase.headNode.prev == null) {
                    clause.pendingCount = 3;
                }
                if (phrase.headNode.prev != null && !phrase.headNode.prev.surface.equals(",")) {
                    clause.pendingCount = 3;
                }
                phrase.text = " ";
            }
            int i = 0;
            //CAS: use "kuin" only for clauses following...
            for (Word d = phrase.headNode.prev; d != null && i < 10; d = d.prev, i++) {
                if (d.surface.equalsIgnoreCase("as") && canStartClause(phrase.head)) {
                    //as-vartalo on SUB1-elementissä
                    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB0>") && d.next.getAdjFeature() == null) {
                        phrase.text = "";
                        clause.pendingCount = 3;
                        return;
                    }
                    phrase.text = "kuin";
                    clause.pendingCount = 2;
                    return;
                }
            }
            // Sets text without returning, so the later checks may still replace it.
            if (phrase.headNode.next.surface.equalsIgnoreCase("one"))
                //CAS: "as xxx one once again" => "kuten xxx kerran uudestaan"
                phrase.text = "kuten";
            int i2 = 0;
            // Scans back at most 5 words; "same" gives kuin and "such" gives kuten, and both reset
            // pendingCount to 0.
            for (Word d = phrase.headNode.prev; d != null && i2 < 5; d = d.prev, i2++) {
                if (d.surface.equalsIgnoreCase("same") || d.surface.equalsIgnoreCase("such")) {
                    phrase.text = "kuten";
                    if (d.surface.equalsIgnoreCase("same")) phrase.text = "kuin";
                    clause.pendingCount = 0;
                    return;
                }
            }
            // Applies when the node after the head begins with <PN>. Since && binds tighter than
            // ||, "as for" alone is enough for the fixed phrase, while "to" also needs "what"
            // after it; the next SEG phrase's clause then gets pendingCount 4.
            if (phrase.head != null && phrase.head.nextSibling.firstChild != null && phrase.head.nextSibling.firstChild.syntax.nName.equals("<PN>")) {
                //CAS: "as to what"
                phrase.text = "kuin";
                if (phrase.head.startWord.next.surface.equalsIgnoreCase("for") ||
                        phrase.head.startWord.next.surface.equalsIgnoreCase("to") && phrase.head.startWord.next.next.surface.equalsIgnoreCase("what")) {
                    phrase.text = "mitä tulee";
                    Phrase r = Phrase.nextPhrase(clause, phrase);
                    if (r != null && r.category.equals("SEG") && r.clause != null) {
                        r.clause.pendingCount = 4;
                    }
                }
            }
            if (phrase.head != null && phrase.head.nextSibling.firstChild != null && phrase.head.nextSibling.firstChild.syntax.nName.equals("<NSTG>")) {
                //as lipovoira/lipovoira hänelle apua  esimerksi
                //tarkistetaan että NPn loppu ei ole muuttuja - as for example car
                boolean isVar = true;
                // Without braces this guards only the inner if, so a comma just before the last
                // word of the noun string keeps isVar true.
                if (!phrase.head.nextSibling.firstChild.endWord.prev.surface.equals(",")) //Exhibitionism, as evidenced by


                    if (phrase.head.nextSibling.firstChild.endWord.getDetFeature() != null ||
                            Word.getVerbLikeFeature(phrase.head.nextSibling.firstChild.endWord) != null) {
                        isVar = false;
                    }

                // Applies only when no earlier rule left visible text; it steps the clause
                // position back by one and sets pendingCount 3.
                if (isVar && phrase.text.trim().equals("")) {
                    clause.position--;
                    clause.pendingCount = 3;
                }
            }
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("because")) {
            // "because of what" gets a longer form than plain "because of".
            if (phrase.headNode.next.surface.equalsIgnoreCase("of")) {
                phrase.text = "takia";
                if (phrase.headNode.next.next.surface.equalsIgnoreCase("what")) phrase.text = "sen takia";
                return;
            }
            phrase.text = "koska";
            return;
        }
        // Returns with the text unchanged, with or without a following "to".
        if (phrase.headNode.surface.equalsIgnoreCase("according")) {
            if (phrase.headNode.next.surface.equalsIgnoreCase("to")) {
            }
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("although")) {
            phrase.text = "vaikkakin";
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("due")) {
            // "due" is dropped from the output.
            phrase.text = "";
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("thanks")) {
            phrase.text = "kiitos";
            // With "thanks to", the following SEG phrase's clause gets pendingCount 1.
            if (phrase.headNode.next.surface.equalsIgnoreCase("to")) {
                Phrase r = Phrase.nextPhrase(clause, phrase);
                if (r != null && r.category.equals("SEG") && r.clause != null) {
                    r.clause.pendingCount = 1;
                }
            }
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("though")) {
            phrase.text = "vaikkakin";
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("whatever")) {
            phrase.text = "mikä tahansa on";
            return;
        }
        if (phrase.headNode.surface.equalsIgnoreCase("while")) {
            phrase.text = "kun";
            return;
        }
    }

    /**
     * Returns true for null, false when the great-grandparent is <Q-CONJ> or when the nearest <SA>
     * ancestor's grandparent is <SUB1>, and true otherwise.
     */
    private boolean canStartClause(ParseNode n) {
        if (n == null) return true;
        if (n.parent.parent.parent.syntax.nName.equals("<Q-CONJ>"))
            return false; //<SUB0>,<SUB1>,<SUB2> → <SUBn> = <SUB0> <SA>0,1,2 <Q-CONJ> ...
        ParseNode a = n.findParentByName("<SA>");
        if (a == null) return true;
        if (a.parent.parent.syntax.nName.equals("<SUB1>")) return false;
        return true;
    }
}
