/*
 * Static tests that score or reject parses around the word that. checkThatComplement lowers a
 * node's index as a penalty. It returns false when the previous word links as <THATS> and the
 * following words look like a clause, as judged by isThatClauseCandidate. The other two public
 * tests look at an object's words and links.
 */
package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.TagRules;
import zendavia.Word;

public class ThatFilter {

	public static boolean checkThatComplement(ParseNode info) {
		// Costs one point when the node's word is not a start word but the next one is.
		if (!info.startWord.isStart && info.startWord.next.isStart) {
			if (Config.verbose) {
				info.logMessage("minor:tpos.that");
			}
			info.index--;
		}
		if (info.startWord.prev != null) {
			if (info.startWord.prev.depLink != null) {
				if (info.startWord.prev.depLink.findNode("<THATS>") != null) {
					boolean isConj = true;
					boolean isThat = true;
					// sort_of or kind_of after the word cancels both readings, while a CS1 or
					// adjective feature on the next word cancels only the 60-point penalty.
					if (info.startWord.next.surface.equalsIgnoreCase("sort_of") || info.startWord.next.surface.equalsIgnoreCase("kind_of")) {
						isThat = false;
						isConj = false;
					} else {
						LinkedEntry le = Word.findFeature(info.startWord.next.wordFeatures, "CS1");
						if (le != null) {
							isConj = false;
						} else if (info.startWord.next.getAdjFeature() != null) {
							isConj = false;
						}
					}
					if (isThat && isConj) {
						if (Config.verbose) {
							info.logMessage("minor/60:tpos.that");
						}
						info.index -= 60;
					}
					if (isThat && info.startWord.next.next != null && info.startWord.prev.depLink.findNode("<SVO>") == null) {
						if (ThatFilter.isThatClauseCandidate(info)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	private static boolean isThatClauseCandidate(ParseNode info) {
		if (info.startWord.prev.getWhFeature() != null) {
			return false;
		}
		if (info.startWord.next.surface.equals(",")) {
			return false;
		}
		if (info.startWord.next.getTransVerbFeature() != null) {
			return false;
		}
		// Scans from two words past the start up to a comma. A labelled word, a CS1 word or a verb
		// after to not preceded by an adjective ends with false, and the first transitive-verb
		// word that is not a noun head becomes the end marker te.
		Word te = null;
		Word t = info.startWord.next.next;
		while (t != null) {
			if (t.surface.equals(",")) {
				break;
			}
			if (!t.label.equals("")) {
				return false;
			}
			LinkedEntry le = Word.findFeature(t.wordFeatures, "CS1");
			if (le != null) {
				return false;
			}
			if (t.getTransVerbFeature() != null) {
				if (t.prev.surface.equalsIgnoreCase("to") && t.getVerbFeature() != null && t.prev.prev.getAdjFeature() == null) {
					return false;
				}
				if (!TagRules.isNounHead(t)) {
					te = t;
					break;
				}
			}
			t = t.next;
		}
		// A noun, determiner or proper-noun word between the next word and te then makes the node
		// a candidate.
		t = info.startWord.next;
		if (te != null) {
			while (t != null && t != te) {
				if (t.getNounFeature() != null || t.getDetFeature() != null || t.getProperFeature() != null) {
					return true;
				}
				t = t.next;
			}
		}
		return false;
	}

	public static boolean isNotThatObject(ParseNode info, ParseNode node, LinkedEntry acMark) {
		ParseNode rn = node.firstChild.findNextByName("<OBJECT>");
		// Applies only when the first <OBJECT> child ends two words after the node's start word.
		if (rn != null && rn.endWord.prev == info.startWord.next) {
			if (!info.startWord.next.next.isPunctuationToken() && acMark != null) {
				return false;
			}
			if (info.startWord.depLink.findNode("<THATS>") != null) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isThatComplement(ParseNode object) {
		if (object.endWord.getTimeFeature() != null || object.endWord.getNounFeature() != null) {
			// Skips two-word objects, and the word two before the end must lack flag13.
			if (object.startWord.next != object.endWord) {
				if (object.endWord.prev.prev.flags == null || !object.endWord.prev.prev.flags.flag13) {
					if (object.firstChild.syntax.nName.equals("<VP>")) {
						return true;
					}
					if (object.endWord.prev.prev.depLink != null && object.endWord.prev.prev.depLink.findNode("<THATS>") != null) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
