/*
 * Moves a candidate sense's rank one step up or down, depending on whether a semantic requirement
 * named in the pattern words is met around an <NVAR> node. evaluateVariable takes the requirement
 * from the word after contextPos. It then hands off either to antecedent searches through an
 * AnaphoraResolver or to following-verb searches through a VerbPhraseMatcher.
 */
package app.match;

import agreement.Clause;
import agreement.Phrase;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.FinnishPhraseRealizer;
import zendavia.ParseNode;
import zendavia.Sense;

import java.util.Vector;

public class VariableEvaluator extends FinnishPhraseRealizer {
    /**
     * evaluateVariable sets these before any search, and hasAntecedent reads them, so
     * hasAntecedent depends on that assignment coming first.
     */
    Clause clause;
    Phrase node;

    void evaluateVariable(SemanticTypeMatcher semSearcher, Clause clause, Phrase phrase, ParseNode pNode, Sense sense, Vector contextWords, int contextPos) {
        if (clause == null || phrase == null) {
            return;
        }
        this.clause = clause;
        node = phrase;
        ParseNode nvar = pNode.treeParent;
        if (nvar == null || !nvar.syntax.nName.equals("<NVAR>")) {
            return;
        }
        // A requirement word not listed below leaves the rank unchanged. Listed words move it by
        // exactly one either way.
        String slotValue = elementAfter(contextWords, contextPos);
        AnaphoraResolver anaphor = new AnaphoraResolver(semSearcher, nvar.firstChild);
        anaphor.searchSubtrees = true;
        // These three words are passed as the class type with type 0. Food, animal and location
        // pass a numeric type and no class.
        if (slotValue.equalsIgnoreCase("computers") || slotValue.equalsIgnoreCase("tree") || slotValue.equalsIgnoreCase("game")) {
            if (hasAntecedent(anaphor, sense, nvar, 0, slotValue)) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        }
        else if (slotValue.equalsIgnoreCase("food")) {
            if (hasAntecedent(anaphor, sense, nvar, 13, null)) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        } else if (slotValue.equalsIgnoreCase("animal")) {
            // Either search succeeding raises the rank only once. The animal_group search runs
            // only when the first search fails.
            boolean matched = false;
            if (hasAntecedent(anaphor, sense, nvar, 5, null)) {
                sense.rank++;
                matched = true;
            } else if (hasAntecedent(anaphor, sense, nvar, 0, "animal_group")) {
                sense.rank++;
                matched = true;
            }
            if (!matched) {
                sense.rank--;
            }
        } else if (slotValue.equalsIgnoreCase("location")) {
            if (hasAntecedent(anaphor, sense, nvar, 15, null)) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        } else if (slotValue.equalsIgnoreCase("cover")) {
            VerbPhraseMatcher sv = new VerbPhraseMatcher(nvar, semSearcher);
            if (sv.searchFollowingVp(clause, phrase, 0, slotValue, null) != null) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        } else if (slotValue.equalsIgnoreCase("translate")) {
            VerbPhraseMatcher sv = new VerbPhraseMatcher(nvar, semSearcher);
            if (sv.searchFollowingVp(clause, phrase, 32, null, null) != null) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        } else if (slotValue.equalsIgnoreCase("vmusic")) {
            VerbPhraseMatcher sv = new VerbPhraseMatcher(nvar, semSearcher);
            if (sv.getFollowingVp(clause, phrase, 36, null, null) != null) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        } else if (slotValue.equalsIgnoreCase("v_communication")) {
            VerbPhraseMatcher sv = new VerbPhraseMatcher(nvar, semSearcher);
            if (sv.getFollowingVp(clause, phrase, 32, null, null) != null) {
                sense.rank++;
            } else {
                sense.rank--;
            }
        }
    }

    /**
     * Tries the preceding-NP search first and falls back to the search over the wider context.
     * Both use the clause and phrase stored in the fields, with prep left empty.
     */
    private boolean hasAntecedent(AnaphoraResolver anaphor, Sense sense, ParseNode pNode, int type, String classType) {
        String prep = "";
        Phrase antecedent = anaphor.checkPrecedingNPsWithFilters(clause, node, type, classType, null, prep);
        if (antecedent != null) {
            return true;
        }
        antecedent = anaphor.findAntecedentInContext(clause, node, type, classType);
        if (antecedent != null) {
            return true;
        }
        return false;
    }
}
