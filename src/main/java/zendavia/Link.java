/*
 * Builds chains of Link nodes that point outward through parent, each wrapping a Syntax node
 * looked up by name. A name already present higher in the chain yields an inactive, shadowed link,
 * and the merge constructor folds word and tag lists into the existing node without repeating
 * texts. removeNode splices a named node out of a Word's depLink chain, and detach clears a link
 * and everything above it.
 */
package zendavia;

import java.util.Vector;

public class Link {
	public Syntax syntaxNode;
	public Link parent;
	public Vector wordList;
	public Vector tagList;
	private Link shadow;
	public boolean isShadowed = false;
	boolean isActive = true;
	public String description = "";


	public Link(Syntax syntax, Link curLink, String match, String desc) {
		if (match.equals(""))
			isActive = false;
		else
			resolveDef(syntax, curLink, match);

		description = desc;

		setParent(curLink);
	}


	/**
	 * With action "wf", an inactive link returns before description and parent are set.
	 */
	Link(Syntax syntax, Link curLink, String match, String action, String message, String source) {
		if (match.equals(""))
			isActive = false;
		else
			resolveDef(syntax, curLink, match);

		if (action.equals("wf")) {
			if (!isActive) {
				return;
			}
		}

		description = message;

		setParent(curLink);
	}


	/**
	 * anotherLink must have a syntaxNode. If its name already exists in curLink's chain, this link
	 * stays inactive and the lists merge into that node; otherwise this link adopts the node and
	 * copies the lists into itself.
	 */
	Link(Link curLink, Link anotherLink) {
		if (curLink != null)
			shadow = curLink.findNode(anotherLink.syntaxNode.nName);

		if (shadow != null) {
			isActive = false;
			mergeFrom(shadow, anotherLink);
		} else {
			syntaxNode = anotherLink.syntaxNode;
			mergeFrom(this, anotherLink);
		}
	}


	/**
	 * An undefined name prints a message and deactivates the link. A name found higher in
	 * curLink's chain keeps the node but marks the link shadowed and inactive.
	 */
	private void resolveDef(Syntax syntax, Link curLink, String match) {
		syntaxNode = syntax.defChain.findDef(match);
		if (syntaxNode == null) {
			System.out.println("*>Couldn't find DefChain/object node " + match);
			isActive = false;
			return;
		}

		if (curLink != null) {
			Link shadow = curLink.findNode(match);

			if (shadow != null) {
				isShadowed = true;
				isActive = false;
			}
		}
	}


	private void setParent(Link curLink) {
		if (curLink != null)
			parent = curLink;
	}


	private void mergeFrom(Link curLink, Link anotherLink) {
		if (anotherLink.tagList != null)
			curLink.addTags(anotherLink.tagList);

		if (anotherLink.wordList != null)
			curLink.addWords(anotherLink.wordList);
	}


	/**
	 * Copies texts into new WordText objects. A freshly created tagList skips the duplicate check,
	 * so repeats within source itself are all kept; otherwise texts already present are skipped.
	 */
	private void addTags(Vector source) {
		boolean isNew;

		if (tagList == null) {
			tagList = new Vector();
			isNew = true;
		} else
			isNew = false;

		for (int i = 0; i < source.size(); i++) {
			String candidateTag = ((WordText)source.elementAt(i)).text;
			boolean duplicate = false;

			if (!isNew)
				for (int j = 0; j < tagList.size(); j++) {
					if (candidateTag.equals(((WordText)tagList.elementAt(j)).text)) {
						duplicate = true;
						break;
					}
				}

			if (!duplicate)
				tagList.addElement(new WordText(candidateTag));
		}
	}


	/**
	 * Applies the same rule as addTags to Line entries in wordList.
	 */
	private void addWords(Vector source) {
		boolean isNew;

		if (wordList == null) {
			wordList = new Vector();
			isNew = true;
		} else
			isNew = false;

		for (int i = 0; i < source.size(); i++) {
			String candidate = ((Line)source.elementAt(i)).text;
			boolean duplicate = false;

			if (!isNew)
				for (int j = 0; j < wordList.size(); j++) {
					if (candidate.equals(((Line)wordList.elementAt(j)).text)) {
						duplicate = true;
						break;
					}
				}

			if (!duplicate)
				wordList.addElement(new Line(candidate));
		}
	}


	public Link findNode(String nodeName) {
		if ((syntaxNode != null) && syntaxNode.nName.equals(nodeName))
			return this;

		if (parent == null)
			return null;

		return parent.findNode(nodeName);
	}


	/**
	 * Every link visited must have a syntaxNode. The first match is skipped over by repointing its
	 * child's parent, or context.depLink when the match is curLink itself.
	 */
	static void removeNode(Link curLink, Word context, String nodeName) {
		Link parentNode = null;

		while (curLink != null) {
			if (curLink.syntaxNode.nName.equals(nodeName)) {
				if (parentNode == null)
					context.depLink = curLink.parent;
				else
					parentNode.parent = curLink.parent;
				break;
			}

			parentNode = curLink;
			curLink = curLink.parent;
		}
	}


	/**
	 * Clears this link, cuts otherLink off from it, then repeats on the parent with this link as
	 * the child, so the whole chain above is cleared; it always returns null.
	 */
	public Link detach(Link otherLink) {
		syntaxNode = null;
		wordList = null;
		tagList = null;
		shadow = null;

		if (otherLink != null)
			otherLink.parent = null;

		if (parent != null)
			return parent.detach(this);

		return null;
	}
}
