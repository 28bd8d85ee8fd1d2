/*
 * Decides whether a phrase may fill a grammar variable slot, given the slot's list node, the
 * definition chain's category and the candidate phrase. matchesVariable branches on the list
 * node's syntax name and mostly checks that the chain's category fits, that the phrase is open,
 * and that its first word carries the matching feature. The four verb-variable names are handed on
 * to isAllowed and matchesVerbVariable.
 */
package zendavia;

public class RuleMatcher {
	/**
	 * Any list name not tested here yields false, so a new variable name needs its own branch.
	 */
	boolean matchesVariable(ParseNode list, DefChain chain, Phrase word) {
		if (list.syntax.nName.equals("<1%AVAR>")) {
			if (chain.syntax.nName.equals("<*ADJ>")) {
				if (!word.isOpen)
					return false;
				return true;
			} else
				return false;
		}
        else if (list.syntax.nName.equals("<2%AVAR>") && chain.syntax.nName.equals("<*VEN>")) {
            // Looks at the word after the list node's start word, and rejects when there is none.
            if (list.startWord.next == null)
                return false;
            // A following "to" or "in" rejects unless the start word is linked. After that, a
            // following preposition or determiner accepts, and otherwise only the pair "peer
            // reviewed" does.
            if ((list.startWord.next.surface.equalsIgnoreCase("to") ||
			        list.startWord.next.surface.equalsIgnoreCase("in")) && !list.startWord.isLinked)
                return false;
            if (list.startWord.next.getPrepFeature() != null ||
                list.startWord.next.getDeterminerFeature() != null)
                return true;
            if (list.startWord.surface.equalsIgnoreCase("peer") && list.startWord.next.surface.equalsIgnoreCase("reviewed"))
                return true;
            else
                return false;
        }
        else if (list.syntax.nName.equals("<1%1#R_NNN>")) {
			if (chain.syntax.nName.equals("<*N>")) {
				if (word.isOpen) {
					if (!word.isOpen)
						return false;
					return true;
				} else
					return false;
			} else
				return false;
		}
        else if (list.syntax.nName.equals("<NVAR>")) {
			if (chain.syntax.nName.equals("<*N>")) {
				if (!word.isOpen)
					return false;
				return true;
			} else
				return false;
		}
        else if (list.syntax.nName.equals("<VVAR>") || list.syntax.nName.equals("<1%LVINGR>")
				|| list.syntax.nName.equals("<1%LVENR>") || list.syntax.nName.equals("<1%LVR>")) {
			if (isAllowed(word) && matchesVerbVariable(list, chain, word) && word.isOpen)
				return true;
			else
				return false;
		}
        else if (list.syntax.nName.equals("<1#R_DSTG>")) {
			if (chain.syntax.nName.equals("<*D>")) {
				// A D feature on the first word of an open phrase accepts, and so does a start
				// word "all" followed by "of", whatever its features.
				if (Word.findFeature(word.words.elementAt(0).indirectFeature, "D") != null
						&& word.isOpen)
					return true;
				else if (list.startWord.surface.equalsIgnoreCase("all") && list.startWord.next != null
						&& list.startWord.next.surface.equalsIgnoreCase("of"))
					return true;
				else
					return false;
			} else
				return false;
		}
        else if (list.syntax.nName.equals("<1_NS>")) {
			// Tests only the NS word feature, with no chain or openness check.
			if (Word.findFeature(word.words.elementAt(0).wordFeatures, "NS") != null)
				return true;
			else
				return false;
		} 
        else
			return false;
	}

	private boolean isAllowed(Phrase word) {
        return true;
    }

	private boolean matchesVerbVariable(ParseNode list, DefChain chain, Phrase word) {
		// A first word with a be_on attribute is rejected before any feature test.
		if (word.words.elementAt(0).findAttribute("be_on") != null)
			return false;
		// Each name pairs with a chain category and a feature of the same name: VVAR with TV or V,
		// LVINGR with VING, LVR with V, LVENR with VEN.
		if (list.syntax.nName.equals("<VVAR>") && (chain.syntax.nName.equals("<*TV>")
        				&& (Word.findFeature(word.words.elementAt(0).wordFeatures, "TV") != null)
                || (chain.syntax.nName.equals("<*V>") && Word.findFeature(word.words.elementAt(0).wordFeatures,
        						"V") != null))) {
			return true;
        } else if (list.syntax.nName.equals("<1%LVINGR>") && chain.syntax.nName.equals("<*VING>")
						&& Word.findFeature(word.words.elementAt(0).wordFeatures, "VING") != null)
			return true;
		else if (list.syntax.nName.equals("<1%LVR>") && chain.syntax.nName.equals("<*V>")
						&& Word.findFeature(word.words.elementAt(0).wordFeatures, "V") != null)
			return true;
        else return list.syntax.nName.equals("<1%LVENR>") && chain.syntax.nName.equals("<*VEN>")
						&& Word.findFeature(word.words.elementAt(0).wordFeatures, "VEN") != null;
    }
}
