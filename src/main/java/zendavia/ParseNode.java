package zendavia;

import java.io.Serializable;
import java.util.Vector;
import zendavia.dump.DescrEntry;

/**
 * A node in a parse tree, linked to its parent, its first and last child, and its left and right
 * siblings. Only syntax, the word span, info, the sibling and child links and history survive
 * serialization. Every other field is transient.
 */
public class ParseNode implements Serializable {
	public Syntax syntax;

	public transient boolean marked;

	public transient boolean active = false;
	public Word startWord;
	public Word endWord;
	public LinkedEntry info;
	public transient ParseNode leftLink;
	public transient ParseNode origin;
	public transient ParseNode chainHead;
	public transient ParseNode parent;
	public transient ParseNode anchor;
	public ParseNode nextSibling, firstChild, lastChild, prevSibling;
	public transient ParseNode alternate;
	public transient int position;
	public transient DefChain chain;
	public transient OkPc pc;
	public transient Flags2 flags = null;
    public transient int depth;
    public transient int index;
    public transient int order;
	public transient ParseNode mirror, qposHead;
	public transient String outerClause, tag, gloss;
	public transient boolean previous;
	public transient ParseNode qualifier;
	public transient Word span;
	public transient boolean unbound = true, flagged, complete;
	public transient Vector alternatives;
	public transient boolean skipped = false;
	transient boolean visited;
	public Sense history;

	void initialize(Vector rulesByName) {
		rulesByName.addElement(this);
	}

	ParseNode(Vector rulesByName, Syntax syntax, Word word, int position, ParseNode parent) {
		this.syntax = syntax;
		startWord = word;
		this.parent = parent;
		this.position = position;
	}

	ParseNode(OkPc okpc) {
		copyFrom(okpc);
	}

	/**
	 * Takes the word span, syntax, flags and info from the given OkPc and keeps a reference to it
	 * in pc, and takes its index.
	 */
	void copyFrom(OkPc okpc) {
		startWord = okpc.startWord;
		endWord = okpc.endWord;
		syntax = okpc.syntax;
		flags = okpc.flags;
		info = okpc.info;
		pc = okpc;
		index = okpc.index;
    }

	public ParseNode() {
	}

	/**
	 * Walks left along prevSibling and returns null once the target is reached. Every node passed
	 * on the way has unbound cleared.
	 */
	public ParseNode search(ParseNode target) {
		unbound = false;
		if (this == target)
			return null; // null == exists
		else
			return prevSibling.search(target);
	}

    /**
     * True when the span starts and ends on the same word index, and the node is either the last
     * sibling or followed by an fNode sibling.
     */
    public boolean isCompleteSpan() {
        if (startWord.index == endWord.index && (nextSibling == null || nextSibling.syntax.fNode)) {
		    return true;
        }
		return false;
	}

	/**
	 * Climbs parent links past genNode parents. If every ancestor is a genNode, the topmost one is
	 * returned.
	 */
	public ParseNode findNonGenAncestor() {
		if (parent == null)
			return this;
		else if (!parent.syntax.genNode)
			return parent;
		else
			return parent.findNonGenAncestor();
	}

	/**
	 * Nearest ancestor whose syntax has the name, or null. In a parse tree prevSibling leads up.
	 */
	public ParseNode findAncestor(String name) {
		for (ParseNode up = prevSibling; up != null; up = up.prevSibling)
			if (up.syntax.nName.equals(name))
				return up;
		return null;
	}

	/**
	 * First node with the name below this one, in tree order: down through nextSibling, along the
	 * children through lastChild.
	 */
	public ParseNode findDescendant(String name) {
		for (ParseNode child = nextSibling; child != null; child = child.lastChild) {
			if (child.syntax.nName.equals(name))
				return child;
			ParseNode found = child.findDescendant(name);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The word-level node ("<*...>") that heads this phrase: this node if it is one, else the
	 * first one found going down.
	 */
	public ParseNode headNode() {
		if (syntax.nName.startsWith("<*"))
			return this;
		for (ParseNode child = nextSibling; child != null; child = child.lastChild) {
			ParseNode head = child.headNode();
			if (head != null)
				return head;
		}
		return null;
	}

	/**
	 * This node with the generated wrapper levels skipped.
	 */
	public ParseNode coreNode() {
		ParseNode node = this;
		while (node.syntax.genNode && node.nextSibling != null)
			node = node.nextSibling;
		return node;
	}

	public ParseNode findLast() {
		if (lastChild == null)
			return this;
		return lastChild.findLast();
	}

	public ParseNode findInnermost() {
		if (firstChild == null)
			return this;
		return firstChild.findInnermost();
	}

	/**
	 * Descends the lastChild chain and never tests this node itself. findFromSelfByName is the
	 * variant that does.
	 */
	public ParseNode findNextByName(String name) {
		if (lastChild == null)
			return null;
		if (lastChild.syntax.nName.equals(name))
			return lastChild;
		return lastChild.findNextByName(name);
	}

	public ParseNode findFromSelfByName(String name) {
		if (syntax.nName.equals(name))
			return this;
		if (lastChild == null)
			return null;
		return lastChild.findFromSelfByName(name);
	}

	public ParseNode findNextConj() {
		if (lastChild == null)
			return null;
		if (lastChild.syntax.conjNode)
			return lastChild;
		return lastChild.findNextConj();
	}

	/**
	 * Follows only the firstChild chain, never later siblings.
	 */
	public ParseNode findChild(String name) {
		if (firstChild == null)
			return null;
		if (firstChild.syntax.nName.equals(name))
			return firstChild;
		return firstChild.findChild(name);
	}

	public ParseNode findVerbFN() {
		if (firstChild == null)
			return null;
		if (firstChild.syntax.verbFN)
			return firstChild;
		return firstChild.findVerbFN();
	}

	public ParseNode findNextVerbFN() {
		if (lastChild == null)
			return null;
		if (lastChild.syntax.verbFN)
			return lastChild;
		return lastChild.findNextVerbFN();
	}

	public ParseNode findObjectNode() {
		if (firstChild == null)
			return null;
		if (firstChild.syntax.objectNode)
			return firstChild;
		return firstChild.findObjectNode();
	}

	public ParseNode findNextObjectNode() {
		if (lastChild == null)
			return null;
		if (lastChild.syntax.objectNode)
			return lastChild;
		return lastChild.findNextObjectNode();
	}

	public ParseNode findRightmost() {
		if (nextSibling == null)
			return null;
		return findTail();
	}

	/**
	 * lAdjset nodes descend into their last child. Other nodes move to the last sibling, which is
	 * returned unless it is an fNode. An lAdjset node with no children yields null.
	 */
	public ParseNode findTail() {
		if (syntax.lAdjset) {
			if (lastChild != null)
				return lastChild.findTail();
		} else {
			if (nextSibling != null)
				return nextSibling.findTail();
			if (!syntax.fNode)
				return this;
		}
		return null;
	}

	public ParseNode findPrevByName(String name) {
		if (prevSibling == null)
			return null;
        // A left sibling without syntax ends the search.
        if (prevSibling.syntax == null) {
          return null;
        }
		if (prevSibling.syntax.nName.equals(name))
			return prevSibling;
		return prevSibling.findPrevByName(name);
	}

	public ParseNode findRightByName(String name) {
		if (nextSibling == null)
			return null;
		if (nextSibling.syntax.nName.equals(name))
			return nextSibling;
		return nextSibling.findRightByName(name);
	}

	public ParseNode findPrevOmitting() {
		if (prevSibling == null)
			return null;
		if (prevSibling.syntax.pnOmittingWhString)
			return prevSibling;
		return prevSibling.findPrevOmitting();
	}

	/**
	 * A <1#R_RN> node starts from its nearest non-genNode ancestor. Each node leftward from there
	 * is then searched for an <NVAR> on its firstChild chain.
	 */
	public ParseNode findNVar() {
		ParseNode result;
        ParseNode ancestor = this;
		if (syntax.nName.equals("<1#R_RN>"))
			ancestor = findNonGenAncestor();
		while (ancestor != null) {
			result = ancestor.findChild("<NVAR>");
			if (result != null)
				return result;
			ancestor = ancestor.prevSibling;
		}
		return null;
	}

	/**
	 * This node must have a left sibling. Steps two siblings left at a time and keeps going only
	 * while the sibling between is a <Q-CONJ>.
	 */
	public boolean hasConjunctName(String name) {
		ParseNode conj = this;
		do {
			if (conj.prevSibling.syntax.nName.equals(name))
				return true;
            else if (!conj.prevSibling.syntax.nName.equals("<Q-CONJ>"))
                return false;
			conj = conj.prevSibling.prevSibling;
		} while (conj != null);
		return false;
	}

	public ParseNode findConjunctByName(String name) {
		ParseNode conj = this;
		do {
			if (conj.prevSibling.syntax.nName.equals(name))
				return conj.prevSibling;
            else if (!conj.prevSibling.syntax.nName.equals("<Q-CONJ>"))
                return null;
			conj = conj.prevSibling.prevSibling;
		} while (conj != null);
		return null;
	}

	/**
	 * The first adjset to the left ends the search and is returned only when it is an <RA>.
	 */
	public ParseNode findObjectOrAdjset() {
		if (prevSibling == null)
			return null;
		if (prevSibling.syntax.adjset) {
			if (prevSibling.syntax.nName.equals("<RA>"))
				return prevSibling;
            else
                return null;
		}
		if (prevSibling.syntax.nName.equals("<OBJECT>") || prevSibling.syntax.nName.equals("<PASSOBJ>"))
			return prevSibling;
		return prevSibling.findObjectOrAdjset();
	}

	public ParseNode findUltimateSubject() {
		if (syntax.genNode)
			System.out.println("ultimateSubject/genNode " + syntax.nName);
        if (prevSibling == null)
			return null;
		// The leftmost sibling returns null before its own children are searched.
		ParseNode result = findChild("<SUBJECT>");
		if (result != null)
			return result;
		return prevSibling.findUltimateSubject();
	}

	/**
	 * Requires a first child. The search starts from the lastChild chain of the second child.
	 */
	public ParseNode findNposChild() {
		if (firstChild.nextSibling == null)
			return null;
        return firstChild.nextSibling.findNextByName("<NPOS>");
	}

	public void logWithSyntax(String s, Syntax syntax) {
		if (Config.dumpTrees) {
			// The syntax name must have at least four characters, or substring throws.
			new DescrEntry(this, s + ' ' + syntax.nName.substring(0, 4));
		}
	}

	public void logMessage(String s) {
		if (Config.dumpTrees)
			new DescrEntry(this, s);
	}

	void clear() {
		syntax = null;
		pc = null;
		if (flags != null)
			flags = null;
		info = null;
		startWord = endWord = null;
		prevSibling = firstChild = lastChild = nextSibling = alternate = anchor = parent = leftLink = origin = chainHead = null;
		chain = null;
		alternatives = null;
		// The alternatives on history are cleared before history is dropped. Anyone else holding
		// that Sense sees the change.
		if (history != null) {
			history.alternatives = null;
			history = null;
		}
	}
}
