/*
 * Scores or rejects a parse node by the -ing word at its rightmost position and the object found
 * inside it. A chain of word-specific rules sets filter, which rejects the node outright, or
 * preferMinor, which takes 5 off the node's index. Later checks on the object and the surrounding
 * words take off 10, 3 and 6 more. Penalties add up, so a node hit by preferMinor and the
 * countable-noun rule loses 15. findObject feeds hasFeature and hasDirectObject, and the base
 * class supplies the position helpers.
 */
package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.TagRules;
import zendavia.Word;

public class VingoFilter extends ParseTreeNavigator {

	public boolean accepts(ParseNode node, Parser parser) {
		ParseNode info = node;
		ParseNode curr = info.findRightmost();
		// No rightmost node means nothing to judge, so the node is accepted unchanged.
		if (curr == null) {
			return true;
		}
		boolean preferMinor = false;
		boolean filter = false;
		// Only the first matching surface applies, since the branches form one else-if chain, and
		// matching ignores case.
		if (curr.startWord.surface.equalsIgnoreCase("rotting")) {
			filter = this.hasFeature(info, null, 20);
		} else if (curr.startWord.surface.equalsIgnoreCase("thrilling")) {
			filter = this.hasFeature(info, null, 11);
			preferMinor = true;
		} else if (curr.startWord.surface.equalsIgnoreCase("processing")) {
			// With feature 0, only the word match or a <*NULLWH> object can succeed.
			filter = this.hasFeature(info, "plant", 0);
		} else if (curr.startWord.surface.equalsIgnoreCase("closing")) {
			filter = this.hasFeature(info, "argument", 0);
		} else if (curr.startWord.surface.equalsIgnoreCase("rising") || curr.startWord.surface.equalsIgnoreCase("acting")) {
			if (curr.startWord.next.getNounFeature() != null) {
				preferMinor = true;
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("rolling")) {
			filter = this.hasFeature(info, "farmland", 0);
		} else if (curr.startWord.surface.equalsIgnoreCase("dropping") || curr.startWord.surface.equalsIgnoreCase("drilling")) {
			preferMinor = this.hasFeature(info, null, 4);
		} else if (curr.startWord.surface.equalsIgnoreCase("freezing")) {
			preferMinor = this.hasFeature(info, null, 26);
			// freezing is rejected when the next word is ruled out by either feature, unless that
			// word is relations, independently of preferMinor.
			if ((curr.startWord.next.isRuledOut(9) || curr.startWord.next.isRuledOut(19)) && !curr.startWord.next.surface.equalsIgnoreCase("relations")) {
				filter = true;
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("rushing")) {
			preferMinor = this.hasFeature(info, null, 27);
		} else if (curr.startWord.surface.equalsIgnoreCase("fishing")) {
			// The test is inverted here: fishing is penalised when the object lacks the feature.
			if (!this.hasFeature(info, null, 5)) {
				preferMinor = true;
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("cooking") || curr.startWord.surface.equalsIgnoreCase("dining") || curr.startWord.surface.equalsIgnoreCase("baking")) {
			// Without feature 13 on the object, cooking and baking are always rejected, and dining
			// only before a noun.
			if (!this.hasFeature(info, null, 13)) {
				if (curr.startWord.surface.equalsIgnoreCase("dining")) {
					if (curr.startWord.next.getNounFeature() != null) {
						filter = true;
					}
				} else {
					filter = true;
				}
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("housing")) {
			// housing is rejected unless the next word has a time or quantifier feature or the
			// object has feature 18.
			if (curr.startWord.next.getTimeFeature() == null && curr.startWord.next.getQuantifierFeature() == null && !this.hasFeature(info, null, 18)) {
				filter = true;
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("smuggling") || curr.startWord.surface.equalsIgnoreCase("shopping") || curr.startWord.surface.equalsIgnoreCase("banking") || curr.startWord.surface.equalsIgnoreCase("wiring")) {
			// hasDirectObject needs the object to start right after the node's first word.
			if (this.hasDirectObject(info)) {
				preferMinor = true;
			}
			if (curr.startWord.surface.equalsIgnoreCase("banking")) {
				// banking before a noun is rejected unless there is a previous word carrying
				// flag13.
				if (curr.startWord.next.getNounFeature() != null && (curr.startWord.prev == null || curr.startWord.prev.flags == null || !curr.startWord.prev.flags.flag13)) {
					filter = true;
				}
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("advertising") || curr.startWord.surface.equalsIgnoreCase("troubling") || curr.startWord.surface.equalsIgnoreCase("fascinating") || curr.startWord.surface.equalsIgnoreCase("overwhelming")) {
			preferMinor = true;
		} else if (curr.startWord.surface.equalsIgnoreCase("falling") || curr.startWord.surface.equalsIgnoreCase("hacking") || curr.startWord.surface.equalsIgnoreCase("poaching") || curr.startWord.surface.equalsIgnoreCase("booming")
					|| curr.startWord.surface.equalsIgnoreCase("compelling") || curr.startWord.surface.equalsIgnoreCase("trafficking") || curr.startWord.surface.equalsIgnoreCase("ageing")) {
			if (this.findObject(info) != null) {
				preferMinor = true;
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("funding")) {
			// funding outside an <OBJECTBE> parent is penalised unless its object word has the
			// programme or research attribute; a missing object also counts.
			if (!info.treeParent.syntax.nName.equalsIgnoreCase("<OBJECTBE>")) {
				ParseNode obj = this.findObject(info);
				if (obj == null || obj.startWord.findAttribute("programme") == null && obj.startWord.findAttribute("research") == null) {
					preferMinor = true;
				}
			}
		} else if (curr.startWord.surface.equalsIgnoreCase("seating")) {
			if (!TagRules.isToInfinitive(curr.startWord)) {
				preferMinor = true;
			}
		} else {
			// Any other word reaches the lists below only when the parent is not <OBJECTBE> or
			// <RN>, the word is not a to-infinitive, an object exists and the top position before
			// the object's parent is empty.
			boolean pickBestSyntax = false;
			if (!(info.treeParent.syntax.nName.equals("<OBJECTBE>") || info.treeParent.syntax.nName.equals("<RN>") || TagRules.isToInfinitive(curr.startWord))) {
				pickBestSyntax = true;
			}
			ParseNode obj = null;
			if (pickBestSyntax) {
				obj = this.findObject(info);
				if (obj != null && obj.treeParent.prevSibling != null) {
					ParseNode otop = findTopPosition(obj.treeParent.prevSibling);
					if (otop != null && otop.firstChild != null) {
						pickBestSyntax = false;
					}
				}
			}
			if (pickBestSyntax && obj != null) {
				// Case-sensitive match, and only when the next word is a start word.
				if (curr.startWord.surface.equals("pioneering") && curr.startWord.next.isStart) {
					preferMinor = true;
				}
				if (curr.startWord.surface.equalsIgnoreCase("amazing") || curr.startWord.surface.equalsIgnoreCase("daunting") || curr.startWord.surface.equalsIgnoreCase("devastating") || curr.startWord.surface.equalsIgnoreCase("disparaging") || curr.startWord.surface.equalsIgnoreCase("embarrassing")) {
					preferMinor = true;
				} else if (curr.startWord.surface.equalsIgnoreCase("---------") || curr.startWord.surface.equalsIgnoreCase("charging") || curr.startWord.surface.equalsIgnoreCase("computing") || curr.startWord.surface.equalsIgnoreCase("cycling") || curr.startWord.surface.equalsIgnoreCase("Dating") || curr.startWord.surface.equalsIgnoreCase("declining") ||
						curr.startWord.surface.equalsIgnoreCase("encouraging") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("Escaping") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("flashing") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("learning") ||
						curr.startWord.surface.equalsIgnoreCase("manufacturing") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("polling") || curr.startWord.surface.equalsIgnoreCase("Racing") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("rising") || curr.startWord.surface.equalsIgnoreCase("") ||
						curr.startWord.surface.equalsIgnoreCase("shining") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("Spinning") || curr.startWord.surface.equalsIgnoreCase("sporting") || curr.startWord.surface.equalsIgnoreCase("Struggling") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("") ||
						curr.startWord.surface.equalsIgnoreCase("Uplifting") || curr.startWord.surface.equalsIgnoreCase("wedding") || curr.startWord.surface.equalsIgnoreCase("working") || curr.startWord.surface.equalsIgnoreCase("") || curr.startWord.surface.equalsIgnoreCase("wringing") || curr.startWord.surface.equalsIgnoreCase("")) {
					preferMinor = true;
				} else if (curr.startWord.surface.equalsIgnoreCase("missing")) {
					// missing is penalised only with a previous word that is not a comma and does
					// not link as <VINGO>, and under a parent other than <SVINGO>.
					boolean pick = true;
					if (curr.startWord.prev != null) {
						if (curr.startWord.prev.surface.equals(",")) {
							pick = false;
						}
						if (curr.startWord.prev.depLink != null && curr.startWord.prev.depLink.findNode("<VINGO>") != null) {
							pick = false;
						}
						if (info.treeParent.syntax.nName.equals("<SVINGO>")) {
							pick = false;
						}
						if (pick) {
							preferMinor = true;
						}
					}
				}
			}
		}
		ParseNode obj = null;
		// A following that which also fills the adjective position before the object's parent
		// rejects the node; the obj found here is reused below.
		if (curr.startWord.next.surface.equalsIgnoreCase("that")) {
			obj = this.findObject(info);
			if (obj != null && obj.treeParent.prevSibling != null) {
				ParseNode adj = getAdjPosition(obj.treeParent.prevSibling);
				if (adj != null && adj.firstChild != null && adj.startWord.surface.equalsIgnoreCase("that")) {
					filter = true;
				}
			}
		}
		if (curr.startWord.surface.equalsIgnoreCase("messaging") && !TagRules.isToInfinitive(curr.startWord)) {
			filter = true;
		}
		// Rejection wins over every penalty, so a filtered node leaves with its index unchanged.
		if (filter) {
			if (Config.verbose) {
				curr.logMessage("fatal:filter:vingo");
			}
			return false;
		}
		if (preferMinor) {
			if (Config.verbose) {
				curr.logMessage("minor:filter:vingo");
			}
			info.index -= 5;
		}
		// Looked up again only when the that check did not already do it.
		if (obj == null) {
			obj = this.findObject(info);
		}
		if (obj != null) {
			boolean continueCapturing = true;
			LinkedEntry prevNoun = null;
			if (info.startWord.prev != null) {
				prevNoun = info.startWord.prev.getNounFeature();
				if (info.startWord.prev.getDetFeature() != null) {
					continueCapturing = false;
				}
			}
			// Costs 10 when a countable noun precedes without a determiner, the object starts
			// right after the node's word, and its info has flag50 without flag06 or flag59.
			if (continueCapturing && prevNoun != null && prevNoun.isCountable && info.startWord.next == obj.startWord && obj.info != null) {
				if (!obj.info.flag06 && obj.info.flag50 && !obj.info.flag59) {
					if (Config.verbose) {
						curr.logMessage("minor/2:filter:vingo");
					}
					info.index -= 10;
				}
			}
			// Costs 3 for the five listed words when the object follows at once and is ruled out
			// by 7 but not 13, and the node's word has a determiner entry with flag54.
			if (info.startWord.next == obj.startWord && obj.startWord.isRuledOut(7)) {
				LinkedEntry adv = info.startWord.getDetFeature();
				if (adv != null && adv.flag54) {
					if (info.startWord.surface.equalsIgnoreCase("accounting") || info.startWord.surface.equalsIgnoreCase("dating") || info.startWord.surface.equalsIgnoreCase("grooming") || info.startWord.surface.equalsIgnoreCase("growing") || info.startWord.surface.equalsIgnoreCase("dumping")) {
						if (!obj.startWord.isRuledOut(13)) {
							if (Config.verbose) {
								curr.logMessage("minor/3:filter:vingo");
							}
							info.index -= 3;
						}
					}
				}
			}
		}
		boolean penalty = false;
		if (obj != null) {
			// The lookback applies only to a multiword, non-sentinel object whose first word has
			// no features, is not a start word and has no hyphen.
			if (!obj.startWord.isSentinel && obj.startWord != obj.endWord) {
				if (obj.startWord.features == null && !obj.startWord.isStart && obj.startWord.surface.indexOf("-") == -1) {
					Word word = info.startWord.prev;
					boolean fullCheck = true;
					// Under an <NPN> link, a preposition or quantifier after the object's first
					// word skips the lookback.
					if (info.startWord.depLink != null && info.startWord.depLink.findNode("<NPN>") != null) {
						if (obj.startWord.next.getPrepFeature() != null) {
							fullCheck = false;
						}
						if (obj.startWord.next.getQuantifierFeature() != null) {
							fullCheck = false;
						}
					}
					if (fullCheck && word != null && word.getNounFeature() != null) {
						// look back at most five words, stopping at a preposition
						int max = 1;
						// A word with flag13 also ends the scan, and reaching a time word first
						// sets the penalty.
						while (word != null && (word.flags == null || !word.flags.flag13)) {
							if (word.getPrepFeature() != null) {
								break;
							}
							if (word.getTimeFeature() != null) {
								penalty = true;
								break;
							}
							if (max == 5) {
								break;
							}
							++max;
							word = word.prev;
						}
					}
				}
			}
		}
		if (info.startWord.prev != null) {
			// A time or number-spec word right before the node, other than each or that and with
			// no determiner, adjective or quantifier feature, sets the penalty. The exception is a
			// time entry with flag69 or flag43 whose preceding word is verb-like.
			if ((info.startWord.prev.getTimeFeature() != null || info.startWord.prev.getNumberSpecFeature() != null) && !info.startWord.prev.surface.equalsIgnoreCase("each") && !info.startWord.prev.surface.equalsIgnoreCase("that")) {
				if (info.startWord.prev.getDetFeature() == null && info.startWord.prev.getAdjFeature() == null && info.startWord.prev.getQuantifierFeature() == null) {
					boolean excl = false;
					if (info.startWord.prev.prev != null) {
						LinkedEntry time = info.startWord.prev.getTimeFeature();
						if (time != null) {
							if (time.flag69 || time.flag43) {
								if (Word.getVerbLikeFeature(info.startWord.prev.prev) != null) {
									excl = true;
								}
							}
						}
					}
					if (!excl) {
						penalty = true;
					}
				}
			}
			// A non-countable object with flag06 is penalised when hasWordBefore finds a at
			// distance 3 and of at distance 1, and the word two back is ruled out by 23; if that
			// word is also ruled out by 7, only the word number counts.
			if (obj != null && obj.info != null && obj.info.flag06 && !obj.info.isCountable) {
				if (info.startWord.hasWordBefore(3, "a") && info.startWord.hasWordBefore(1, "of")) {
					if (info.startWord.prev.prev.isRuledOut(23)) {
						if (info.startWord.prev.prev.isRuledOut(7)) {
							if (info.startWord.prev.prev.surface.equalsIgnoreCase("number")){
								penalty = true;
							}
						} else {
							penalty = true;
						}
					}
				}
			}
		}
		// Every penalty source shares one 6-point cost, applied once even if several fire.
		if (penalty) {
			if (Config.verbose) {
				curr.logMessage("minor/6:filter:vingo");
			}
			info.index -= 6;
		}
		return true;
	}

	/**
	 * An object that is <*NULLWH> always satisfies this; feature 0 skips the ruled-out test, and a
	 * null word skips the word match.
	 */
	private boolean hasFeature(ParseNode info, String word, int feature) {
		ParseNode obj = this.findObject(info);
		if (obj != null) {
			if (obj.syntax.nName.equals("<*NULLWH>")) {
				return true;
			}
			if (feature != 0 && obj.startWord.isRuledOut(feature)) {
				return true;
			}
			if (word != null && Word.matchesWordOrPlural(obj.startWord, word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the rightmost node of the first <OBJECT> child only when it is <*N> or <*NULLWH>;
	 * anything else yields null, so callers treat other objects as absent.
	 */
	private ParseNode findObject(ParseNode info) {
		ParseNode obj = info.firstChild.findNextByName("<OBJECT>");
		if (obj != null) {
			ParseNode fromLeft = obj.findRightmost();
			if (fromLeft != null && fromLeft.syntax.nName.equals("<*N>")) {
				return fromLeft;
			} else if (fromLeft != null && fromLeft.syntax.nName.equals("<*NULLWH>")) {
				return fromLeft;
			}
		}
		return null;
	}

	private boolean hasDirectObject(ParseNode info) {
		ParseNode obj = this.findObject(info);
		if (obj == null) {
			return false;
		}
		if (info.startWord.next != obj.startWord) {
			return false;
		}
		// Any one of the six listed ruled-out features is enough.
		if (obj.startWord.isRuledOut(4) || obj.startWord.isRuledOut(7) || obj.startWord.isRuledOut(9) || obj.startWord.isRuledOut(10) || obj.startWord.isRuledOut(11) || obj.startWord.isRuledOut(26)) {
			return true;
		}
		return false;
	}
}
