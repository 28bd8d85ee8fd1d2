/*
 * Decides whether a noun phrase's reference is determined by looking at the quantity, top,
 * adjective and noun positions found through the ParseTreeNavigator helpers, and at the words
 * around their rightmost nodes. isDeterminedReference returns false on the first blocking pattern
 * it meets. Most accepting paths also set the determined field, which nothing in this class
 * clears. Some true results leave the field untouched.
 */
package zendavia.rules;

import zendavia.Flags2;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;

public class DeterminerRules extends ParseTreeNavigator {
	/**
	 * Only ever set to true here, so once any call takes a determining path it stays true.
	 */
	boolean determined = false;

	boolean isDeterminedReference(ParseNode node, ParseNode previous, ParseNode tree) {

		Flags2 category = node.flags;
		Word det = null;

		// A quantity like "more than three", where an <*ADJ> leads the <LQ> and its first word is
		// followed by "than", is not a determined reference.
		ParseNode quantPos = getQuantPosition(node);
		if (quantPos != null) {
			if (quantPos.firstChild != null) {
				ParseNode adverbnum = quantPos.findDownByName("<LQ>");
				if (adverbnum != null)
					if (adverbnum.firstChild != null)
						if (adverbnum.firstChild.syntax.nName.equals("<*ADJ>"))
							if (adverbnum.startWord.next.surface.equalsIgnoreCase("than"))
								return false; // more than three
			}
		}

		ParseNode nounPrev = findTopPosition(node);
		if (nounPrev != null)
			if (nounPrev.firstChild != null)
				if (nounPrev.firstChild.syntax.nName.equals("<LNSR>")) {
					return false;
				}
		ParseNode adjPos = getAdjPosition(node);

		// With the adjective position filled, the node must start there or begin with "the" or
		// "these", hold a single adjective element, and end in a recognised word; otherwise the
		// result is false.
		if (adjPos.firstChild != null) {
			if (node.startWord != adjPos.startWord)
				if (!node.startWord.surface.equalsIgnoreCase("the"))
					if (!node.startWord.surface.equalsIgnoreCase("these"))
						return false;

			if (adjPos.firstChild.firstChild.nextSibling != null)
				return false;
			ParseNode rt = adjPos.findRightmost();

			if (rt != null) {
				if (rt.info != null) {
					if (rt.info.determines) {
						determined = true;
						return true;
					}
				}
			}

			if (rt == null)
				return false;

			if (rt.startWord.surface.equalsIgnoreCase("first") || rt.startWord.surface.equalsIgnoreCase("following")
					|| rt.startWord.surface.equalsIgnoreCase("previous")) {

				if (rt.startWord.prev != null) {
					LinkedEntry wf = Word.findFeature(rt.startWord.prev.wordFeatures, "T");
					if (wf != null)
						if (wf.flag43)
							return false;
				}
				// "first" and "previous" always count here, but "following" counts only when it
				// comes directly before previous's first word.
				if (!rt.startWord.surface.equalsIgnoreCase("following")
						|| rt.startWord.next == previous.startWord) {

					determined = true;
					return true;

				}

			}

			// "same" counts only right after "the", and not when the word before "the" has a
			// preposition feature.
			if (rt.startWord.surface.equalsIgnoreCase("same")) {
				if (rt.startWord.prev != null)
					if (rt.startWord.prev.surface.equalsIgnoreCase("the"))
					{
						if (rt.startWord.prev.prev != null) {
							if (rt.startWord.prev.prev.getPrepFeature() != null) {
								return false;
							}
						}
						determined = true;
						return true;
					}
			}

			if (rt.info != null) {
				if (rt.info.takesEvery)
					if (rt.startWord.prev != null)
						if (rt.startWord.prev.surface.equalsIgnoreCase("every")) {
							determined = true;
							return true;
						}
			}

			return false;
		}
		ParseNode nouPos = getNounPosition(node);

		if (nouPos.firstChild != null) {
			if (nouPos.firstChild.firstChild != null) {
				ParseNode op = nouPos.firstChild.firstChild;
				// Follows the nextSibling chain. Each node with info needs one of three flags and
				// must not be a month, and "years" or "second" anywhere stops the walk.
				while (op != null) {
					if (op.info != null) {
						if (op.info.sequenceAllowed) {
						} else if (op.info.takesForObject) {
						} else if (op.info.rejectsOn) {
						} else
							return false;

						if (op.info.isMonth)
							return false;
					}
					if (op.startWord.surface.equalsIgnoreCase("years"))
						return false;
					if (op.startWord.surface.equalsIgnoreCase("second"))
						return false;
					op = op.nextSibling;
				}
				// Reached when every sibling in the chain passed, including when none of them had
				// info.
				determined = true;
				return true;
			}
		}

		// Skipped when findTopPosition returned no node.
		if (nounPrev != null && nounPrev.firstChild != null) {
			ParseNode rt = nounPrev.findRightmost();
			if (rt.syntax.nName.equals("<*T>")) {
				if (rt.info.determines) {
					determined = true;
					return true;
				}
				if (rt.startWord.surface.equalsIgnoreCase("these")) {
					determined = true;
					return true;
				}
				if (rt.startWord.surface.equalsIgnoreCase("a"))
					if (rt.startWord.prev != null)
						if (rt.startWord.prev.surface.equalsIgnoreCase("once")) {
							determined = true;
							return true;
						}
				if (rt.startWord.prev != null)
					if (rt.startWord.surface.equalsIgnoreCase("the"))
						if (rt.startWord.prev.surface.equalsIgnoreCase("all"))
							if (rt.startWord.next.surface.equalsIgnoreCase("while")) {
								determined = true;
								return true;
							}

				if (rt.startWord.surface.equalsIgnoreCase("some")) {
					if (rt.startWord.next.surface.equalsIgnoreCase("day")) {
						determined = true;
						return true;
					}
					// Returns true without setting determined, as do the "a"/"the" case below and
					// the final fallthrough.
					if (previous.info.flag06 && !previous.info.flag06Exempt) // ie. after
								// some mollifying
						return true;
				}
				if (rt.startWord.surface.equalsIgnoreCase("a")
						|| rt.startWord.surface.equalsIgnoreCase("the"))
					return true;
				if (rt.startWord.surface.equalsIgnoreCase("any")) {
					determined = true;
					return true; // my any 'off white' walls
				}
				return false;
			}
		}
		// Reached when the adjective and noun positions were empty and the top position was empty
		// or its rightmost node is not <*T>.
		return true;
	}
}
