/*
 * Supplies and vets the verb link for an object or a verb-chained node. buildLink locates the
 * governing clause and verb, and collects the verb's subjects when the clause is <VERB> or <LVR>.
 * It marks the node with fresh flags pointing at the verb's first word and returns that word's
 * dependency or chain link. checkLink then tests candidate links against the state buildLink
 * stored, so buildLink must run first on the same instance; init clears the node fields between
 * uses.
 */
package zendavia.rules;

import zendavia.Config;
import zendavia.Flags2;
import zendavia.Link;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.Word;
import zendavia.callback.LinkBuilder;

public class ObjectResolver implements LinkBuilder {

	private ParseNode startNode;
	private ParseNode node;
	private ParseNode nextNode;
	private ParseNode verbNode;
	private ParseNode clauseNode;
	private boolean hasSubject = false;
	private boolean isStrict = false;
	private VerbSubjectCollector verbFrame = null;
	
	public Link buildLink(ParseNode nounOrVingo, Parser parser) {
		node = nounOrVingo;
		startNode = nounOrVingo;
		isStrict = Config.strictMode;
		this.locateVerb(nounOrVingo);
		this.verbFrame = null;
		if (clauseNode.syntax.nName.equals("<VERB>") || clauseNode.syntax.nName.equals("<LVR>")) {
			this.verbFrame = new VerbSubjectCollector(clauseNode.firstChild.findNextConj());
		}
		node.flags = new Flags2();
		node.flags.enabled = true;
		node.flags.cachedHead = verbNode.startWord;
		return this.selectLink(nounOrVingo);
	}
	
	/**
	 * For an <OBJECT>, climbs ancestors until one has a verb function, and an empty verb node
	 * falls back to the previous <VERB1>. If no ancestor qualifies, the fields keep their earlier
	 * values.
	 */
	private void locateVerb(ParseNode nounOrVingo) {
		if (nounOrVingo.syntax.nName.equals("<OBJECT>")) {
			ParseNode info = nounOrVingo;
			while (info != null) {
				clauseNode = info.findVerbFN();
				if (clauseNode != null) {
					if (clauseNode.firstChild == null) {
						clauseNode = info.findPrevByName("<VERB1>");
					}
					verbNode = clauseNode.findRightmost();
					nextNode = clauseNode.treeParent;
					return;
				}
				info = info.treeParent;
			}
		} else {
			clauseNode = nounOrVingo.findPrevByName("<LVENR>");
			verbNode = clauseNode.findRightmost();
			nextNode = clauseNode.treeParent;
		}
	}
	
	private Link selectLink(ParseNode nounOrVingo) {
		if (nounOrVingo.syntax.nName.equals("<OBJECT>")) {
			return this.verbNode.startWord.depLink;
		}
		return this.verbNode.startWord.chainLink;
	}
	
	/**
	 * Under a <Q-ASSERT> grandparent, <OBJBE> and <ASTG> links pass at once. A sentinel start word
	 * also needs the link to allow an omitted object; either way the subject frame and
	 * matchesObject must both agree.
	 */
	public boolean checkLink(Link link, ParseNode object) {
		if (object.treeParent.treeParent.syntax.nName.equals("<Q-ASSERT>")) {
			if (link.syntaxNode.nName.equals("<OBJBE>") || link.syntaxNode.nName.equals("<ASTG>")) {
				return true;
			}
		}
		if (object.startWord.isSentinel) {
			if (this.matchesFrame(link, verbFrame) && this.allowsNullObject(link)) {
				return this.matchesObject(link);
			}
		} else if (this.matchesFrame(link, verbFrame)) {
			return this.matchesObject(link);
		}
		return false;
	}
	
	private boolean matchesFrame(Link link, VerbSubjectCollector vsc) {
		
		if (vsc == null) {
			return true;
		}
		if (vsc.subjects == null) {
			return true;
		}
		// every collected subject must allow a link of the same syntax
		for (int i = 0; i < vsc.subjects.size(); i++) {
			boolean matches = false;
			Link sl = ((Word)vsc.subjects.elementAt(i)).depLink;
			// Walks from each subject's dependency link up its parent chain, so a match at any
			// ancestor counts.
			while (sl != null) {
				if (link.syntaxNode.nName.equals(sl.syntaxNode.nName)) {
					matches = true;
					break;
				}
				sl = sl.parent;
			}
			if (!matches) {
				return false;
			}
		}
		return true;
	}
	
	private boolean matchesObject(Link link) {
		if (nextNode.treeParent.syntax.nOmittingWhString && !link.syntaxNode.omittingObjectStg) {
			if (!link.syntaxNode.nName.equals("<NSTGO>")) {
				if (nextNode.treeParent.syntax.nName.equals("<TOVO-N>")) {
					return false;
				}
			}
		}
		// A nonzero gap, e.g. a verb ending at index 4 and an object starting at 5, accepts every
		// link except <DP...> names other than <DP3> and <DP3PN>. With no gap, only <*NULLOBJ>
		// still has to pass canOmitObject.
		if (node.startWord.index - verbNode.endWord.index != 0) {
			if (link.syntaxNode.nName.substring(0, 3).equals("<DP")) {
				if (link.syntaxNode.nName.equals("<DP3>") || link.syntaxNode.nName.equals("<DP3PN>")) {
					return true;
				}
				return false;
			}
			return true;
		}
		if (link.syntaxNode.nName.equals("<*NULLOBJ>") && this.canOmitObject() == false) {
			return false;
		}
		return true;
	}
	
	private boolean allowsNullObject(Link link) {
		if ((link.syntaxNode.transmittingObjStg || link.syntaxNode.omittingObjectStg) && link.syntaxNode.nullOk) {
			return true;
		}
		if (link.syntaxNode.nName.equals("<*NULLOBJ>") && this.canOmitObject()) {
			return true;
		}
		if (link.syntaxNode.nName.equals("<NSTGO>")) {
			return true;
		}
		if (link.syntaxNode.nName.equals("<OBJBE>") || link.syntaxNode.nName.equals("<OBJECTBE>")) {
			return true;
		}
		return false;
	}
	
	/**
	 * A verb with the be attribute allows omission only in a <YESNOQ>. An auxiliary needs a
	 * neighbouring be or by, an <LVENR> parent or a <*V> node, and outside strict mode flag23
	 * forbids omission.
	 */
	private boolean canOmitObject() {
		if (verbNode.startWord.findAttribute("be") != null) {
			if (!nextNode.syntax.nName.equals("<YESNOQ>")) {
				return false;
			}
		}
		if (verbNode.startWord.flags != null) {
			if (verbNode.startWord.flags.isAuxiliary && !this.isBeOrBy(verbNode.startWord, verbNode) && !verbNode.syntax.nName.equals("<*V>")) {
				return false;
			}
			if (!this.isStrict && verbNode.startWord.flags.flag23) {
				return false;
			}
		}
		return true;
	}
	
	private boolean isBeOrBy(Word word, ParseNode verbBase) {
		if (word.prev != null) {
			if (word.prev.surface.equalsIgnoreCase("be")) {
				return true;
			}
		}
		// Assumes a following word exists.
		if (word.next.surface.equalsIgnoreCase("by")) {
			return true;
		}
		if (verbBase.treeParent.syntax.nName.equals("<LVENR>")) {
			return true;
		}
		return false;
	}
	
	public static boolean isDieMarryEscape(Word word) {
		if (word.findAttribute("die") != null) {
			return true;
		} else if (word.findAttribute("marry") != null) {
			return true;
		} else if (word.findAttribute("escape") != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears the node fields only; verbFrame and isStrict are set again by the next buildLink.
	 */
	public void init() {
		startNode = null;
		node = null;
		nextNode = null;
		verbNode = null;
		clauseNode = null;
	}
}
