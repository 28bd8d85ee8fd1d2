/*
 * Decides whether a phrase of a clause can fill a slot of a matching pattern. matchPattern first
 * runs checkConstraints, which works out a slot name for the phrase from its own clause or from
 * the parse tree and compares it with the requested slot. It then reads the pattern words after
 * wordPos as constraint codes, stopping at an empty word or one starting with '<'. Helpers check
 * each code: tree descent, preposition pairs, pronouns and dependents. Any failing code rejects
 * the match.
 */
package app.match;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.translate.FinnishPhraseRealizer;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.Word;
import zendavia.WordAnnotator;

import java.util.Vector;

public class RuleMatcher2 extends FinnishPhraseRealizer {

    /**
     * The codes share one node cursor, so their order matters: each 'd-' code goes one child level
     * below the place the previous one reached.
     */
    boolean matchPattern(Clause clause, Phrase phrase, String slotToMatch, Sense sense, Vector words, int wordPos, ParseNode nRoot) {
        if (phrase == null) {
            return false;
        }
        if (!checkConstraints(clause, phrase, slotToMatch, nRoot)) {
            return false;
        }
        String surface;
        String puncs = "";
        ParseNode node = null;
        // each following word is a constraint code, up to the next slot marker
        while (true) {
            surface = elementAfter(words, wordPos);
            // The empty check runs first, so substring(0, 1) is never taken on an empty word. A
            // word starting with '<' is the next slot marker and ends this slot's codes.
            if (surface.equals("") || surface.substring(0, 1).equals("<")) break;
            wordPos++;
            // Two-letter prefixes are compared ignoring case, so 'D-' and 'p-' also work. These
            // branches strip the prefix from surface, so the three-letter test below sees the
            // stripped text.
            if (surface.length() > 2) {
                String subcode = surface.substring(0, 2);
                // 'd-NAME' moves the cursor one level down the first-child chain, starting from
                // the head node of the phrase's clause. The node it reaches must be named NAME.
                if (subcode.equalsIgnoreCase("d-")) {
                    surface = surface.substring(2);
                    if (node == null) {
                        node = getHeadNode(phrase);
                    }
                    // When the cursor has no child, the phrase's own parse node is used instead.
                    // If that node's first child already carries NAME, the loop ends and the match
                    // succeeds without reading more codes; otherwise the check goes on one level
                    // below that child.
                    if (node == null || node.firstChild == null) {
                        if (phrase.node != null && phrase.node.firstChild != null) {
                            node = phrase.node.firstChild;
                            if (node.syntax.nName.equals(surface)) {
                                break;
                            }
                        } else {
                            return false;
                        }
                    }
                    node = node.firstChild;
                    if (node == null || !node.syntax.nName.equals(surface)) {
                        return false;
                    }
                } else if (subcode.equalsIgnoreCase("P-")) {
                    surface = surface.substring(2);
                    node = getHeadNode(phrase);
                    if (!checkPosPair(node, clause, phrase, slotToMatch, surface)) {
                        boolean no_match = true;
                        // Fallback for <PN>-type slots on phrases without their own clause. It
                        // walks up from the phrase head to the nearest ancestor flagged
                        // pnOmittingWhString and accepts only when that ancestor's first word
                        // equals WORD, ignoring case. Higher ancestors are not consulted.
                        if (node == null && phrase.clause == null && (slotToMatch.equals("<PN>") || slotToMatch.equals("<OBJBE+PN>"))) {
                            if (phrase.head != null) {
                                ParseNode n1 = phrase.head.treeParent;
                                for (; n1 != null; n1 = n1.treeParent) {
                                    if (n1.syntax.pnOmittingWhString) {
                                        if (n1.startWord.surface.equalsIgnoreCase(surface)) {
                                            no_match = false;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        if (no_match) {
                            return false;
                        }
                    }
                }
            }
            if (surface.length() > 3) {
                String subcode = surface.substring(0, 3);
                // 'N1-CODE' runs checkProNoun and 'dp-CODE' runs checkDependent. A 'dp-' word
                // passes the two-letter tests untouched, because its first two characters are
                // 'dp'.
                if (subcode.equalsIgnoreCase("N1-")) {
                    String code = surface.substring(3);
                    if (!checkProNoun(clause, phrase, slotToMatch, code)) {
                        return false;
                    }
                } else if (subcode.equalsIgnoreCase("dp-")) {
                    String code = surface.substring(3);
                    node = getHeadNode(phrase);
                    if (!checkDependent(node, clause, phrase, slotToMatch, code)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private ParseNode getHeadNode(Phrase phrase) {
        Clause clause = phrase.clause;
        if (clause == null) {
            return null;
        }
        if (clause.firstNode == null) {
            return null;
        } else {
            return clause.firstNode;
        }
    }

    /**
     * Works out a slot name for the phrase and compares it with slotToMatch. Several structural
     * cases accept or reject before that comparison is reached.
     */
    private boolean checkConstraints(Clause clause, Phrase phrase, String slotToMatch, ParseNode nRoot) {
        Phrase nOrig = phrase;
        // Climbs the parent chain to the nearest phrase that owns a clause. If none does, the
        // original phrase is restored.
        if (phrase.clause == null && phrase.parent != null) {
            phrase = phrase.parent;
            while (phrase != null) {
                if (phrase.clause == null) {
                    phrase = phrase.parent;
                } else {
                    break;
                }
            }
            if (phrase == null) {
                phrase = nOrig;
            }
        }
        // bPossible picks the comparison mode used below. When it is set, the slot must be one of
        // the names given by expandSlotName. When it is clear, relative clauses use that expansion
        // and other clauses need an exact name.
        boolean bPossible = clause.isPossible;
        if (bPossible && nRoot != null) {
            if (nRoot.syntax.nName.equals("<*V>") && nRoot.startWord.hasWordBeforeDeep(5, "let's", true, false)) {
                ParseNode n1 = nRoot.findParentByName("<VO>");
                if (n1 != null) {
                    bPossible = false;
                }
            }
        }
        if (bPossible && clause.isSuperlative) {
            bPossible = false;
        }
        if (!bPossible && phrase.clause != null && !clause.isVague && !slotToMatch.equals("<NSTGO>")) {
            if (phrase.head != null && phrase.head.syntax.nName.equals("<*VEN>")) {
                ParseNode lvenr = phrase.head.findParentByName("<LVENR>");
                if (lvenr != null && lvenr.treeParent.syntax.nName.equals("<VENPASS>") && phrase.clause != null && phrase.clause.lastNode != null && phrase.clause.lastNode.syntax.nName.equals("<LP>")) {
                }
            }
        }
        // A <*NULLOBJ> slot on a bare phrase is accepted here, unless the next <OBJECT> after the
        // head's <VERB> begins with an <OBJBE> whose first child is <*NULLWH>.
        if (!bPossible && slotToMatch.equals("<*NULLOBJ>") && phrase.clause == null &&
                phrase.node == null && (clause == null || !clause.isMixed) && clause.isAmbiguous == false) {
            if (phrase.head != null) {
                ParseNode verb = phrase.head.findParentByName("<VERB>");
                if (verb != null) {
                    ParseNode obj = verb.findNextByName("<OBJECT>");
                    if (obj != null) {
                        if (obj.firstChild.syntax.nName.equals("<OBJBE>") && obj.firstChild.firstChild.syntax.nName.equals("<*NULLWH>")) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        ParseNode firstPnode = null;
        String pnodeName = null;
        Clause nstgoClause = phrase.clause;
        // Without a clause the name starts as <*NULLOBJ> and later cases override it, so the last
        // one that applies wins. A one-word <PN> object after a <VVAR> head gives <PN>, a
        // <PASSOBJ> starting with <DSTG> gives <DSTG>, and a mixed clause gives <NSTGO>.
        if (nstgoClause == null) {
            pnodeName = "<*NULLOBJ>";
            if (phrase.head != null && phrase.head.syntax.nName.equals("<VVAR>")) {
                ParseNode obj = phrase.head.treeParent.findNextObjectNode();
                if (obj != null) {
                    if (obj.startWord == obj.endWord) {
                        if (obj.firstChild.syntax.nName.equals("<PN>")) {
                            pnodeName = "<PN>";
                        }
                        if (obj.firstChild.syntax.nName.equals("<OBJBE>") && obj.firstChild.firstChild.syntax.nName.equals("<*NULLWH>")) {

                        }
                    }
                }
            }
            if (phrase.head != null) {
                ParseNode obj = phrase.head.treeParent.findNextObjectNode();
                if (obj != null) {
                    if (obj.syntax.nName.equals("<PASSOBJ>") && obj.firstChild.syntax.nName.equals("<DSTG>")) {
                        pnodeName = "<DSTG>";
                    }
                }
            }
            if (clause != null && clause.isMixed) {
                if (nRoot != null) {
                    ParseNode n1 = nRoot.findParentByName("<THATS-N>");
                    if (n1 != null) {
                        // This changes the shared clause's position as a side effect, each time
                        // the check runs for a root under <THATS-N>.
                        clause.position--;
                    }
                }
                pnodeName = "<NSTGO>";
            }
            // <VMOTION> and <DSTG> slots are accepted early when a later DSTG phrase has its head
            // directly under <VMOTION> or <OBJECT>, respectively.
            if (slotToMatch.equals("<VMOTION>")) {
                Phrase dstg = clause.findNextByType(clause.phrases.indexOf(phrase), clause.phrases, "DSTG");
                if (dstg != null) {
                    if (dstg.head != null && dstg.head.treeParent.syntax.nName.equals("<VMOTION>")) {
                        return true;
                    }
                }
            }
            if (slotToMatch.equals("<DSTG>")) {
                Phrase dstg = clause.findNextByType(clause.phrases.indexOf(phrase), clause.phrases, "DSTG");
                if (dstg != null) {
                    if (dstg.head != null && dstg.head.treeParent.syntax.nName.equals("<OBJECT>")) {
                        return true;
                    }
                }
            }
            // A phrase with its own parse node cannot fill <*NULLOBJ>. One whose node is <OBJBE>
            // fills an <OBJBE> slot directly.
            if (slotToMatch.equals("<*NULLOBJ>") && phrase.node != null) {
                return false;
            }
            if (phrase.node != null && slotToMatch.equals("<OBJBE>")) {
                if (phrase.node.syntax.nName.equals("<OBJBE>")) {
                    return true;
                }
            }
        } else {
            firstPnode = nstgoClause.firstNode;
            if (firstPnode == null) {
                return false;
            }
            pnodeName = firstPnode.syntax.nName;
            // For a pnx first node under a sax parent, a passive head (inside <LVENR> under
            // <VENPASS>) followed by a <PASSOBJ> takes the name of that object's first child.
            if (phrase.head != null && firstPnode.syntax.pnx) {
                if (firstPnode.treeParent.syntax.sax) {
                    ParseNode lvenr = phrase.head.findParentByName("<LVENR>");
                    if (lvenr != null && lvenr.treeParent.syntax.nName.equals("<VENPASS>")) {
                        ParseNode obj = phrase.head.treeParent.findNextObjectNode();
                        if (obj != null) {
                            if (obj.syntax.nName.equals("<PASSOBJ>")) {
                                pnodeName = obj.firstChild.syntax.nName;
                            }
                        }
                    }
                }
            }
        }
        if (firstPnode != null && nstgoClause != null) {
            if (firstPnode.syntax.nName.equals("<PN>") && nstgoClause.clauseType.equals("nstgo") && slotToMatch.equals("<NSTGO>")) {
                return true;
            }
        }
        if (clause.clauseType.equals("RN-VENPASS")) { // special case of object like 'he was killed'
            if (phrase.headNode == null || !phrase.headNode.surface.equalsIgnoreCase("killed")) {
                bPossible = true;
            }
        }
        if (bPossible) {
            Word firstWord = null;
            if (phrase != null && phrase.headNode != null) {
                firstWord = phrase.headNode;
            }
            // A null expansion rejects the slot; otherwise slotToMatch must equal one of the
            // listed names exactly.
            String[] pnodes = WordAnnotator.expandSlotName(pnodeName, firstWord);
            if (pnodes == null) {
                return false;
            }
            boolean matched = false;
            for (int i = 0; i < pnodes.length; i++) {
                if (slotToMatch.equals(pnodes[i])) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return false;
            }
            return true;
        }
        if (slotToMatch.equals("<NPN>")) {

        }
        if (clause.isRelative) {
            boolean matched = false;
            Word firstWord = null;
            if (phrase != null && phrase.headNode != null) {
                firstWord = phrase.headNode;
            }
            String[] pnodes = WordAnnotator.expandSlotName(pnodeName, firstWord);
            // In a relative clause <*NULLOBJ> is replaced by the single name <NSTGO>, whatever the
            // expansion returned.
            if (pnodeName.equals("<*NULLOBJ>")) {
                pnodes = new String[1];
                pnodes[0] = "<NSTGO>";
            }
            if (pnodes == null) {
                return false;
            }
            for (int i = 0; i < pnodes.length; i++) {
                if (slotToMatch.equals(pnodes[i])) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return false;
            }
        }
        // Outside relative clauses the names must be equal, with some exceptions. <OBJBE+PN> is
        // accepted with no first node and the name <*NULLWH>, or when the first node is a <PN>
        // directly under <OBJBE>. <ASTG> is accepted when hasWhAdjective holds. Example: the name
        // <PN> checked against the slot <NPN> reaches return false.
        if (!clause.isRelative && !pnodeName.equals(slotToMatch)) {
            if (!(slotToMatch.equals("<OBJBE+PN>") && firstPnode == null && pnodeName.equals("<*NULLWH>"))) {
                if (!slotToMatch.equals("<OBJBE+PN>") || firstPnode == null || !firstPnode.syntax.nName.equals("<PN>") || !firstPnode.treeParent.syntax.nName.equals("<OBJBE>")) {
                    if (slotToMatch.equals("<ASTG>")) {
                        if (hasWhAdjective(clause, phrase, slotToMatch)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reports whether the WH phrase before this one has its head immediately followed by an <*ADJ>
     * sibling. Inside <WHQ> the search runs in the same clause. Inside <WHETHS> it runs in the
     * clause that holds this clause's head phrase, starting from that head phrase.
     */
    private boolean hasWhAdjective(Clause clause, Phrase phrase, String slotToMatch) {
        if (clause == null || phrase == null) {
            return false;
        }
        if (phrase.head == null) {
            return false;
        }
        Phrase prev = null;
        if (phrase.head.findParentByName("<WHQ>") != null) {
            prev = clause.findPrevByType(clause.phrases.indexOf(phrase), clause.phrases, "WH");
        } else if (phrase.head.findParentByName("<WHETHS>") != null) {
            Clause clause1 = null;
            if (clause.headPhrase != null) clause1 = clause.headPhrase.outerClause;
            if (clause1 != null) {
                prev = clause1.findPrevByType(clause1.phrases.indexOf(clause.headPhrase), clause1.phrases, "WH");
            }
        }
        if (prev == null || prev.head == null || prev.head.nextSibling == null || !prev.head.nextSibling.syntax.nName.equals("<*ADJ>")) {
            return false;
        }
        return true;
    }

    /**
     * Checks the head word of the first P phrase in the nearest clause-bearing phrase against
     * code. If node is null, it is taken from that phrase's clause.
     */
    private boolean checkPosPair(ParseNode node, Clause clause, Phrase phrase, String slotToMatch, String code) {
        Phrase nOrig = phrase;
        if (phrase.clause == null && phrase.parent != null) {
            phrase = phrase.parent;
            while (phrase != null) {
                if (phrase.clause == null) {
                    phrase = phrase.parent;
                } else {
                    if (node == null) {
                        node = getHeadNode(phrase);
                    }
                    break;
                }
            }
            if (phrase == null) {
                phrase = nOrig;
            }
        }
        if (phrase.clause == null) {
            return false;
        }
        Clause am = phrase.clause;
        if (node == null) {
            return false;
        }
        // A possible, non-superlative clause matched against <NPN> with a node that is not <PN>
        // always fails. All other cases go on to the preposition test.
        if (clause.isSuperlative || !clause.isPossible || !slotToMatch.equals("<NPN>") || node.syntax.nName.equals("<PN>")) {
            Phrase p1 = Clause.findNextByLabel(-1, am.phrases, "P");
            if (p1 == null && node.syntax.nName.equals("<NPVINGSTG>")) {
                p1 = findSegmentPhrase(am);
            }
            if (p1 == null) {
                return false;
            }
            if (p1.headNode.surface.equalsIgnoreCase(code)) {
                return true;
            }
            // A <pp-pp> node takes a two-word code split at the first '+'. With 'out+of', the
            // first P head must be 'out' and the next P phrase after it must be 'of'. A code with
            // nothing after '+' is not split.
            if (node.syntax.nName.equals("<pp-pp>")) {
                int off2 = code.indexOf("+");
                if (off2 != -1 && off2 + 1 < code.length()) {
                    String code1 = code.substring(0, off2);
                    String code2 = code.substring(off2 + 1);
                    if (p1.headNode.surface.equalsIgnoreCase(code1)) {
                        Phrase p2 = Clause.findNextByLabel(p1.index, am.phrases, "P");
                        if (p2 != null && p2.headNode.surface.equalsIgnoreCase(code2)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the first P phrase inside the clause of the first SEG phrase, or null when there is
     * no such phrase or it has no clause.
     */
    public Phrase findSegmentPhrase(Clause clause) {

        Phrase seg = Clause.findNextByLabel(-1, clause.phrases, "SEG");
        if (seg != null && seg.clause != null) {
            return Clause.findNextByLabel(-1, seg.clause.phrases, "P");
        }
        return null;
    }

    /**
     * Only the first DP phrase is examined, and its head must equal code ignoring case. node is
     * only tested for null.
     */
    private boolean checkDependent(ParseNode node, Clause clause, Phrase phrase, String slotToMatch, String code) {
        if (phrase.clause == null) {
            return false;
        }
        Clause am = phrase.clause;
        if (node == null) {
            return false;
        }
        Phrase p1 = Clause.findNextByLabel(-1, am.phrases, "DP");
        if (p1 == null) {
            return false;
        }
        if (!p1.headNode.surface.equalsIgnoreCase(code)) {
            return false;
        }
        return true;
    }

    /**
     * Only the code 'pro' can pass. It needs the agreement data from the clause's first phrase to
     * have a <*PRO> parent. For an <NPN> slot the clause must also start with an <NPN> node.
     */
    private boolean checkProNoun(Clause clause, Phrase phrase, String slotToMatch, String code) {
        if (phrase.clause == null) {
            return false;
        }
        Clause am = phrase.clause;
        ParseNode node = am.firstNode;
        if (node == null) {
            return false;
        }
        if (slotToMatch.equals("<NPN>")) {
            if (!node.syntax.nName.equals("<NPN>")) {
                return false;
            }
        }
        if (code.equals("pro")) {
            SubjectAgreement agreement = nounPhraseFrom(am.phrases.elementAt(0));
            if (agreement == null) {
                return false;
            }
            if (agreement.parent == null) {
                return false;
            }
            if (!agreement.parent.syntax.nName.equals("<*PRO>")) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
}
