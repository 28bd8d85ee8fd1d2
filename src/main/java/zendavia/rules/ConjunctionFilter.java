/*
 * Screens parse nodes for conjunction handling and picks the Syntax a conjoined node should take.
 * canHandle runs a chain of word and node-name tests, any of which can return false, and accepts a
 * node that survives them all; it relies on isCommaConjOk, hasComparativeScope and
 * hasAsOrSoBetween for the comma, "than" and "as" cases. parseSyntax returns null for the shapes
 * it rejects, and otherwise the first Syntax found among the chain's cDef, the node's own cDef and
 * the parent's downConj. The class keeps no fields, so the two methods share no state.
 */
package zendavia.rules;

import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.Syntax;
import zendavia.Word;
import zendavia.callback.SyntaxSource;

public class ConjunctionFilter implements SyntaxSource {

	@Override
	public boolean canHandle(ParseNode pn) {
		// A one-word, childless node that is not <ORNOT> and whose parent has no downConj is
		// rejected, except a lone "," in a <SCALESTG>, which falls through to the later tests.
		if (pn.startWord == pn.endWord)
			if (!pn.syntax.nName.equals("<ORNOT>"))
				if (pn.firstChild == null)
					if (pn.treeParent.syntax.downConj == null)
						if (pn.startWord.surface.equals(",") && pn.syntax.nName.equals("<SCALESTG>")) {
						} else
							return false;

		if (pn.treeParent.syntax.conjNode)
			return false;
		if (pn.syntax.conjNode)
			if (!isCommaConjOk(pn))
				return false;

		if (pn.syntax.nName.equals("<ASSERTION>")) {
		}

		// A node ending in "so" survives only under a <Q-CONJ> whose conjfn is <ASSERTION>, under
		// an <ASSERTION>, or as an <ASSERTION> itself; the next two checks still drop a <SUBJECT>
		// ending in "so" and the phrases "so many", "so clear" and "so called".
		if (pn.endWord.surface.equals("so"))
			if (pn.treeParent.syntax.nName.equals("<Q-CONJ>")
					&& pn.treeParent.syntax.conjfn.nName.equals("<ASSERTION>"))
				;
			else if (pn.treeParent.syntax.nName.equals("<ASSERTION>"))
				;
			else if (pn.syntax.nName.equals("<ASSERTION>"))
				;
			else
				return false;

		if (pn.endWord.surface.equals("so"))
			if (pn.syntax.nName.equals("<SUBJECT>"))
				return false;
		if (pn.endWord.surface.equals("so"))
			if (pn.endWord.next.surface.equalsIgnoreCase("many")
					|| pn.endWord.next.surface.equalsIgnoreCase("clear")
					|| pn.endWord.next.surface.equalsIgnoreCase("called"))
				return false;

		// "than" needs a comparative word somewhere in the parent's subtree, and is never accepted
		// under <LAR1>.
		if (pn.endWord.surface.equalsIgnoreCase("than")) {
			if (pn.treeParent.syntax.nName.equals("<LAR1>"))
					return false;
			if (!hasComparativeScope(pn.treeParent, pn.endWord)) {
				return false;
			}
		}

		// "as" tagged <AS-WELL-AS-STG> passes; any other "as" needs an earlier "as" or "so" in the
		// parent's span, and a one-word <SUBJECT> tagged <ASSTG> is dropped even then.
		if (pn.endWord.surface.equals("as")) {
			if (pn.endWord.label.equals("<AS-WELL-AS-STG>"))
				;
			else if (!hasAsOrSoBetween(pn.treeParent, pn.endWord.prev))
				return false;
			else if (pn.startWord == pn.endWord)
				if (pn.syntax.nName.equals("<SUBJECT>"))
					if (pn.endWord.label.equals("<ASSTG>"))
						return false;
		}

		if (pn.endWord.surface.equalsIgnoreCase("rather"))
			if (pn.treeParent.syntax.nName.equals("<RN>"))
				return false;

		if (pn.syntax.verbFN)
			return false;

		return true;
	}

	private boolean isCommaConjOk(ParseNode pn) {
		if (pn.syntax.nName.equals("<COMMASTG>")) {
			if (pn.prevSibling.syntax.nName.equals("<COMMASTG>"))
				return false;
			if (!Word.isAdjacent(pn))
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Returns true at the first visited node that has flag09, starts with "more", "less" or
	 * "twice", or is a <*D> whose adjective feature has flag09; nodes reached while nav.moved is
	 * false are not examined.
	 */
	private boolean hasComparativeScope(ParseNode pn, Word endWord) {
		if (endWord.prev == null)
			return false;
		Navigator nav = new Navigator();

		// walk the subtree until the walk comes back to its start
		ParseNode now = pn;
		do {
			if (nav.moved) {

				if (now.info != null) {
					if (now.info.flag09)
						return true;
					if (now.startWord.surface.equalsIgnoreCase("more"))
						return true;
					if (now.startWord.surface.equalsIgnoreCase("less"))
						return true;
					if (now.startWord.surface.equalsIgnoreCase("twice"))
						return true;
					if (now.syntax.nName.equals("<*D>")) {
						LinkedEntry f=now.startWord.getAdjFeature();
						if (f != null)
							if (f.flag09)
								return true;
					}
				}
			}
			now = nav.advance(now);
		} while (now != pn);
		return false;
	}

	/**
	 * Scans from the head's first word up to, but not including, endWord; canHandle passes the
	 * word before "as", so for "as tall as" the scan starts at the first "as" and returns true.
	 */
	private boolean hasAsOrSoBetween(ParseNode head, Word endWord) {

		if (endWord == null)
			return false;
		if (endWord.prev == null)
			return false;

		Word op = head.startWord;
		while (op != endWord) {
			if (op.surface.equalsIgnoreCase("as"))
				return true;
			if (op.surface.equalsIgnoreCase("so"))
				return true;
			op = op.next;
		}
		return false;
	}

	@Override
	public Syntax parseSyntax(ParseNode head) {
		Syntax cB = null;
		ParseNode child;
		if (!head.syntax.conjNode)
			child = head;
		else
			child = head.prevSibling;

		if (child.syntax.genNode)
			return null;

		// The word after "and" must have an N feature, must not be flagged flag06 unless
		// flag06Exempt, and must not be an acronym, and Word.isAdjacent must accept head.
		if (child.syntax.nName.equals("<NNN>")) {
			if (!head.endWord.surface.equalsIgnoreCase("and"))
				return null;
			int branch = 0;
			LinkedEntry nf=Word.findFeature(head.endWord.next.wordFeatures, "N");
			if (nf == null)
				return null;
			if (nf.flag06)
				if (!nf.flag06Exempt)
					return null;
			if (head.endWord.next.isAcronym)// ie. book & cd
				return null;
			if (!Word.isAdjacent(head))
				return null;
		}
		if (head.treeParent.syntax.nName.equals("<PNN>"))
			return null;	
		if (head.treeParent.syntax.nName.equals("<RNP>"))
			if (head.syntax.nName.equals("<PN>"))
				if (head.endWord.surface.equals(","))
					return null;
		if (head.endWord.surface.equals(":"))
			return null;
		if (head.syntax.nName.equals("<ASSERTION>"))
			if (!head.treeParent.syntax.nName.equals("<CENTER>"))
				return null;
			else if (head.treeParent.syntax.nName.equals("<Q-ASSERT>"))
				return null;

		if (head.endWord.surface.equals(";")) {
			if (head.syntax.nName.equals("<ASSERTION>"))
				if (head.treeParent.syntax.nName.equals("<CENTER>"))
					return head.syntax.cDef;
			return null;
		}
		if (!head.syntax.nName.equals("<QN>"))
			if (head.endWord.surface.equals(","))
				if (head.treeParent.syntax.downConj != null)
					return null;
		// Syntax is chosen in this order: the chain's cDef, then the child's cDef when its parent
		// has no downConj, then the parent's downConj when head.parent is not andLevel or head's
		// chain has no next and isRnValid holds; otherwise null.
		if (child.chain != null) {
			if (child.chain.cDef != null) {
				if (head.syntax.nName.equals("<RA>"))
					if (!head.endWord.surface.equalsIgnoreCase("than"))
						return null;
				return child.chain.cDef;
			}
		}

		if (child.syntax.cDef != null) {
			if (child.treeParent.syntax.downConj == null) {
				return child.syntax.cDef;
			}
		}

		if (child.treeParent.syntax.downConj != null) {
			if (!head.parent.syntax.andLevel || head.parent.syntax.andLevel && head.chain.next == null)
				if (isRnValid(head))
					return child.treeParent.syntax.downConj;
		}

		return cB;
	}

	private boolean isRnValid(ParseNode head) {
		if (head.treeParent.syntax.nName.equals("<RN>")) {
			if (head.syntax.nName.equals("<RNP>") || head.syntax.nName.equals("<RNWH>")
					|| head.syntax.nName.equals("<RD>")) {
			} else
				return false;
		}
		return true;
	}
}
