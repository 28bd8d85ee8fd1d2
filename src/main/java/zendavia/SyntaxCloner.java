/*
 * Copies a rule list in passes that must run in order: clone every Syntax so the new list keeps
 * the old positions, replace each cross-reference with the element at its stored index, then set
 * the Q-CONJ positions and rare chains against the new list. Stored indexes must be valid
 * positions in the list, because elementAt throws on -1 or on a value past the end.
 */
package zendavia;

import java.util.Vector;

// Deep-copies a syntax list, relinking references by their stored indexes.
public class SyntaxCloner {

    Vector cloneSyntaxes(Vector vector) {
        Vector vector2 = new Vector();
        // Cloning everything first keeps each copy at its original index, which the stored index
        // fields rely on in the next loop.
        for (int index = 0; index < vector.size(); index++) {
            Syntax copy = (Syntax) ((Syntax) vector.elementAt(index)).clone();
            vector2.addElement(copy);
        }
        for (int index1 = 0; index1 < vector2.size(); index1++) {
            Syntax node1 = (Syntax) vector2.elementAt(index1);

            if(node1.defChain != null)
               node1.defChain = cloneChain(node1.defChain, vector2);
            if(node1.oeAnNodes != null)
               node1.oeAnNodes = cloneChain(node1.oeAnNodes, vector2);
            if(node1.cDef != null)
               node1.cDef = (Syntax) vector2.elementAt(node1.cDef_i);
            if(node1.downConj != null)
               node1.downConj = (Syntax) vector2.elementAt(node1.downConj_i);
            // A baseNode whose index is -1 is left pointing into the source list.
            if(node1.baseNode != null)
                if(node1.baseNode_i != -1)
               node1.baseNode = (Syntax) vector2.elementAt(node1.baseNode_i);
         }
         // Must follow relinking, because linkConjunctions writes through node.baseNode, which has
         // to address the new list by then.
         linkConjunctions(vector2);
         resolveRareChains(vector2);

         return vector2;
    }

    /**
     * Only the first "<Q-CONJ>" entry counts. For a genNode with a base node it is stored on the
     * base node instead, only when that node was relinked into the new list, and the same Vector is
     * returned.
     */
    private Vector linkConjunctions(Vector vector2) {
         // Walks each node's already relinked defChain, so the entry stored as qconjPos is a link
         // of the new chain, not of the source chain.
         for (int index1 = 0; index1 < vector2.size(); index1++) {
            Syntax node = (Syntax) vector2.elementAt(index1);
            DefChain entry = node.defChain;
            while(entry != null) {
                if(entry.syntax.nName.equals("<Q-CONJ>")) {
                    if (node.genNode && node.baseNode != null) {
                        if (node.baseNode_i != -1)
                            node.baseNode.qconjPos = entry;
                    } else
                        node.qconjPos = entry;
                    break;
                } else
                    entry = entry.next;
            }
        }
        return vector2;
    }

    /**
     * Clones each link in order, repoints syntax through syntax_i and cDef through cDef_i when
     * that is not -1, and joins the copies; the last copy keeps the source's null next, and an
     * empty chain gives null.
     */
    private DefChain cloneChain(DefChain defChain, Vector vector2) {
        DefChain copy = null;
        DefChain tail = null;
        DefChain head = null;
        while(defChain != null) {
            copy = (DefChain) defChain.clone();
            copy.syntax = (Syntax) vector2.elementAt(copy.syntax_i);
            if(copy.cDef_i != -1)
                copy.cDef = (Syntax) vector2.elementAt(copy.cDef_i);
            if(tail == null)
                head = copy;
            else
                tail.next = copy;
            tail = copy;
            defChain = defChain.next;
        }
         return head;
    }

    private void resolveRareChains(Vector vector2) {

         for (int index1 = 0; index1 < vector2.size(); index1++) {
         Syntax node = (Syntax) vector2.elementAt(index1);
         // Only non-generated fNodes get a rare chain.
         if(!node.genNode && node.fNode)
              parseRareChain(node, vector2);
         }
    }

    // Collects the nodes referenced as "-<NAME>" in the original definition.
    private void parseRareChain(Syntax node, Vector vector2) {

        // Example: an originalDef "(A -<X> B -<Y>)" is cut to "<X> B -<Y>)", "<X>" is looked up,
        // then the search resumes after it and finds "<Y>", giving [<X>, <Y>]; names keep their
        // angle brackets.
        int pos1 = 0, pos2;
        String originalDef = node.originalDef;

        if(originalDef == null)
            return;

        Vector rareChain = null;
        String rest;

         while(true) {

             Syntax fnodeRef;
            rest = originalDef.substring(pos1);
             if((pos2 = rest.indexOf("-<")) == -1) break;
             originalDef = rest.substring(pos2 + 1);

             pos1 = originalDef.indexOf(">") + 1;
             // A name with no matching Syntax adds null to the chain.
             fnodeRef = Syntax.findSyntax(vector2, originalDef.substring(0, pos1));

             if(rareChain == null) rareChain = new Vector();
             rareChain.addElement(fnodeRef);
        }
        if(rareChain != null)
            node.rareChain = rareChain;
    }
}
