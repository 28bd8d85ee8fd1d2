package zendavia;

import java.io.Serializable;
import java.util.Vector;
import zendavia.dump.DescrEntry;

/**
 * A node in a parse tree, linked to its tree parent, its first child, and its left and right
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
	public ParseNode firstChild, prevSibling, nextSibling, treeParent;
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
	 * Walks up along treeParent and returns null once the target is reached. Every node passed
	 * on the way has unbound cleared.
	 */
	public ParseNode search(ParseNode target) {
		unbound = false;
		if (this == target)
			return null; // null == exists
		else
			return treeParent.search(target);
	}

    /**
     * True when the span starts and ends on the same word index, and the node is either the last
     * sibling or followed by an fNode sibling.
     */
    public boolean isCompleteSpan() {
        if (startWord.index == endWord.index && (firstChild == null || firstChild.syntax.fNode)) {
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
	 * Nearest ancestor whose syntax has the name, or null. In a parse tree treeParent leads up.
	 */
	public ParseNode findAncestor(String name) {
		for (ParseNode up = treeParent; up != null; up = up.treeParent)
			if (up.syntax.nName.equals(name))
				return up;
		return null;
	}

	/**
	 * First node with the name below this one, in tree order: down through firstChild, along the
	 * children through nextSibling.
	 */
	public ParseNode findDescendant(String name) {
		for (ParseNode child = firstChild; child != null; child = child.nextSibling) {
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
		for (ParseNode child = firstChild; child != null; child = child.nextSibling) {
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
		while (node.syntax.genNode && node.firstChild != null)
			node = node.firstChild;
		return node;
	}

	public ParseNode findLast() {
		if (nextSibling == null)
			return this;
		return nextSibling.findLast();
	}

	public ParseNode findFirst() {
		if (prevSibling == null)
			return this;
		return prevSibling.findFirst();
	}

	/**
	 * Walks right along the nextSibling chain and never tests this node itself. findFromSelfByName is the
	 * variant that does.
	 */
	public ParseNode findNextByName(String name) {
		if (nextSibling == null)
			return null;
		if (nextSibling.syntax.nName.equals(name))
			return nextSibling;
		return nextSibling.findNextByName(name);
	}

	public ParseNode findFromSelfByName(String name) {
		if (syntax.nName.equals(name))
			return this;
		if (nextSibling == null)
			return null;
		return nextSibling.findFromSelfByName(name);
	}

	public ParseNode findNextConj() {
		if (nextSibling == null)
			return null;
		if (nextSibling.syntax.conjNode)
			return nextSibling;
		return nextSibling.findNextConj();
	}

	/**
	 * Follows only the prevSibling chain, never later siblings.
	 */
	public ParseNode findPrevByName(String name) {
		if (prevSibling == null)
			return null;
		if (prevSibling.syntax.nName.equals(name))
			return prevSibling;
		return prevSibling.findPrevByName(name);
	}

	public ParseNode findVerbFN() {
		if (prevSibling == null)
			return null;
		if (prevSibling.syntax.verbFN)
			return prevSibling;
		return prevSibling.findVerbFN();
	}

	public ParseNode findNextVerbFN() {
		if (nextSibling == null)
			return null;
		if (nextSibling.syntax.verbFN)
			return nextSibling;
		return nextSibling.findNextVerbFN();
	}

	public ParseNode findObjectNode() {
		if (prevSibling == null)
			return null;
		if (prevSibling.syntax.objectNode)
			return prevSibling;
		return prevSibling.findObjectNode();
	}

	public ParseNode findNextObjectNode() {
		if (nextSibling == null)
			return null;
		if (nextSibling.syntax.objectNode)
			return nextSibling;
		return nextSibling.findNextObjectNode();
	}

	public ParseNode findRightmost() {
		if (firstChild == null)
			return null;
		return findTail();
	}

	/**
	 * lAdjset nodes move on to their next sibling. Other nodes descend through their first children
	 * to a leaf, which is returned unless it is an fNode. An lAdjset node with no next sibling yields
	 * null.
	 */
	public ParseNode findTail() {
		if (syntax.lAdjset) {
			if (nextSibling != null)
				return nextSibling.findTail();
		} else {
			if (firstChild != null)
				return firstChild.findTail();
			if (!syntax.fNode)
				return this;
		}
		return null;
	}

	public ParseNode findParentByName(String name) {
		if (treeParent == null)
			return null;
        // An ancestor without syntax ends the search.
        if (treeParent.syntax == null) {
          return null;
        }
		if (treeParent.syntax.nName.equals(name))
			return treeParent;
		return treeParent.findParentByName(name);
	}

	public ParseNode findDownByName(String name) {
		if (firstChild == null)
			return null;
		if (firstChild.syntax.nName.equals(name))
			return firstChild;
		return firstChild.findDownByName(name);
	}

	public ParseNode findParentOmitting() {
		if (treeParent == null)
			return null;
		if (treeParent.syntax.pnOmittingWhString)
			return treeParent;
		return treeParent.findParentOmitting();
	}

	/**
	 * A <1#R_RN> node starts from its nearest non-genNode ancestor. Each node from there up through
	 * treeParent is then searched for an <NVAR> on its prevSibling chain.
	 */
	public ParseNode findNVar() {
		ParseNode result;
        ParseNode ancestor = this;
		if (syntax.nName.equals("<1#R_RN>"))
			ancestor = findNonGenAncestor();
		while (ancestor != null) {
			result = ancestor.findPrevByName("<NVAR>");
			if (result != null)
				return result;
			ancestor = ancestor.treeParent;
		}
		return null;
	}

	/**
	 * This node must have a tree parent. Steps two levels up at a time and keeps going only while
	 * the level between is a <Q-CONJ>.
	 */
	public boolean hasConjunctName(String name) {
		ParseNode conj = this;
		do {
			if (conj.treeParent.syntax.nName.equals(name))
				return true;
            else if (!conj.treeParent.syntax.nName.equals("<Q-CONJ>"))
                return false;
			conj = conj.treeParent.treeParent;
		} while (conj != null);
		return false;
	}

	public ParseNode findConjunctByName(String name) {
		ParseNode conj = this;
		do {
			if (conj.treeParent.syntax.nName.equals(name))
				return conj.treeParent;
            else if (!conj.treeParent.syntax.nName.equals("<Q-CONJ>"))
                return null;
			conj = conj.treeParent.treeParent;
		} while (conj != null);
		return null;
	}

	/**
	 * The first adjset above ends the search and is returned only when it is an <RA>.
	 */
	public ParseNode findObjectOrAdjset() {
		if (treeParent == null)
			return null;
		if (treeParent.syntax.adjset) {
			if (treeParent.syntax.nName.equals("<RA>"))
				return treeParent;
            else
                return null;
		}
		if (treeParent.syntax.nName.equals("<OBJECT>") || treeParent.syntax.nName.equals("<PASSOBJ>"))
			return treeParent;
		return treeParent.findObjectOrAdjset();
	}

	public ParseNode findUltimateSubject() {
		if (syntax.genNode)
			System.out.println("ultimateSubject/genNode " + syntax.nName);
        if (treeParent == null)
			return null;
		// The leftmost sibling returns null before its own children are searched.
		ParseNode result = findPrevByName("<SUBJECT>");
		if (result != null)
			return result;
		return treeParent.findUltimateSubject();
	}

	/**
	 * Requires a left sibling. The search runs along the nextSibling chain of that sibling's first
	 * child.
	 */
	public ParseNode findNposChild() {
		if (prevSibling.firstChild == null)
			return null;
        return prevSibling.firstChild.findNextByName("<NPOS>");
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
		treeParent = prevSibling = nextSibling = firstChild = alternate = anchor = parent = leftLink = origin = chainHead = null;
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
