/*
 * Checks comma placement in coordinated parse structures. A private helper walks down a chain of
 * nested conjunction nodes, counting them, noting whether every one is a <COMMASTG> and keeping
 * the innermost one only if it is a comma stage. checkConjunctions applies that rule to each
 * direct child and sums the counts into count. checkCommaItem applies it to a single node, and the
 * remaining predicates test a node's previous sibling and parent names.
 */
package zendavia.rules;

import zendavia.ParseNode;
import zendavia.Word;

public class ConjunctionChecker {

	int count = 0;
	
	/**
	 * Walks the children from firstChild along nextSibling. count totals items over all levels, and any
	 * level failing the comma rule rejects the whole node.
	 */
	public boolean checkConjunctions(ParseNode node) {
		// Reset on each call, so an early false return leaves count holding only the levels seen
		// before the failing one.
		this.count = 0;
		ParseNode level = node.firstChild;
		ConjunctionItem ci = null;
		while (level != null) {
			if (level.syntax.conjNode) {
				ci = new ConjunctionItem(level);
				if (ci.lastItem != null && ci.lastItem.syntax.nName.equals("<COMMASTG>")) {
					if (!Word.isAdjacent(ci.lastItem)) {
						return false;
					}
					// A chain made only of comma stages, such as two nested <COMMASTG> nodes
					// giving itemCount 2 and allCommas true, has no real conjunction and is
					// rejected; a single comma stage passes.
					if (ci.allCommas && ci.itemCount > 1) {
						return false;
					}
				}
				this.count += ci.itemCount;
			}
			level = level.nextSibling;
		}
		return true;
	}

	public boolean checkCommaItem(ParseNode node) {
		ConjunctionItem ci = new ConjunctionItem(node);
		if (ci.lastItem != null && ci.lastItem.syntax.nName.equals("<COMMASTG>")) {
			if (!Word.isAdjacent(ci.lastItem)) {
				return false;
			}
			if (ci.allCommas && ci.itemCount > 1) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Needs a previous sibling; a node adjacent per Word.isAdjacent is never a candidate.
	 */
	public boolean isFillerCandidate(ParseNode co) {
		if (Word.isAdjacent(co)) {
			return false;
		}
		if (co.prevSibling.syntax.nName.equals("<TPOS>")) {
			return true;
		}
		if (co.prevSibling.syntax.nName.equals("<AVAR>") && co.treeParent.syntax.nName.equals("<LAR>")) {
			return true;
		}
		if (co.prevSibling.syntax.nName.equals("<OBJECT>")) {
			return true;
		}
		if (co.prevSibling.syntax.nName.equals("<NN>")) {
			return true;
		}
		if (co.prevSibling.syntax.nName.equals("<*VEN>") && co.treeParent.syntax.nName.equals("<LVENR>")) {
			return true;
		}
		return false;
	}
	
	boolean isVariable(ParseNode co) {
		if (co.prevSibling.syntax.nName.equals("<VVAR>")) {
			return true;
		}
		return false;
	}
	
	private class ConjunctionItem {
		ParseNode lastItem = null;
		boolean allCommas = true;
		int itemCount = 0;
		ConjunctionItem(ParseNode node) {
			ParseNode info = null;
			ParseNode curr = node;
			// Descends through the last child of the first child; a <Q-CONJ> there leads one level
			// deeper into its own last child, and any other node ends the chain.
			while (curr.syntax.conjNode) {
				++itemCount;
				if (!curr.syntax.nName.equals("<COMMASTG>")) {
					allCommas = false;
				} 
				lastItem = curr;
				info = curr.firstChild.findLast();
				if (info.syntax.nName.equals("<Q-CONJ>")) {
					curr = info.firstChild.findLast();
				} else {
					break;
				}
			}
			// Callers read a non-null lastItem as meaning the innermost conjunction is a comma
			// stage.
			if (lastItem.syntax.nName.equals("<COMMASTG>")) {
				this.lastItem = lastItem;
			} else {
				lastItem = null;
			}
		}
	}
}
