/*
 * Finds the innermost conjunction node in a chain that descends through each node's last child,
 * stepping through <Q-CONJ> wrappers. In conjunction mode, a <Q-CONJ> whose <VERB> holds a further
 * conjunction leaves head null.
 */
package zendavia.rules;

import zendavia.ParseNode;

public class ConjunctionHead {

	public ParseNode head = null;
	
	public ConjunctionHead(ParseNode conj, boolean conjunctionMode) {
		ParseNode node = conj;
		while (node.syntax.conjNode) {
			this.head = node;
			node = node.firstChild.findLast();
			if (node.syntax.nName.equals("<Q-CONJ>")) {
				if (conjunctionMode) {
					ParseNode q = node.firstChild.findFromSelfByName("<VERB>");
					if (q != null && q.firstChild.findNextConj() != null) {
						this.head = null;
						return;
					}
				}
				node = node.firstChild.findLast();
			}
		}
	}
}
