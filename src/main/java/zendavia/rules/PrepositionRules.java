/*
 * Holds separate predicates that accept or reject a preposition's attachment by comparing word
 * surfaces, node names, info flags and word features around the preposition node and the node it
 * attaches to. checkPrepAttachment, checkToAttachment and checkForObject can also lower pn.index
 * as a penalty while still giving an answer, and several methods log a message when
 * Parser.debugMode is on. checkWordPosAttach delegates to isAttachable, which uses checkForObject
 * and hasSpecialTag, and isPostNominalPrep uses isPronounObject. No fields are kept between calls.
 */
package zendavia.rules;

import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.Word;

public class PrepositionRules {
	/**
	 * Rejects "until" and "despite" outright, "on" before an <NSTGO> whose rightmost node has
	 * rejectsOn, and "by chance" under <PASSOBJ>; "in" directly followed by a month word still
	 * passes but lowers pn.index by 10.
	 */
	boolean checkPrepAttachment(ParseNode pn, ParseNode prep) {
		if (prep.startWord.surface.equalsIgnoreCase("until"))
			return false;
		if (prep.startWord.surface.equalsIgnoreCase("despite"))
			return false;
		if (prep.startWord.surface.equalsIgnoreCase("on"))
			if (prep.nextSibling != null)
				if (prep.nextSibling.syntax.nName.equals("<NSTGO>")) {
					ParseNode rt = prep.nextSibling.findRightmost();
					if (rt != null)
						if (rt.info != null)
							if (rt.info.rejectsOn) {
								return false;
							}
				}
		if (prep.startWord.surface.equalsIgnoreCase("in"))
			if (prep.nextSibling != null)
				if (prep.nextSibling.syntax.nName.equals("<NSTGO>")) {
					ParseNode rt = prep.nextSibling.findRightmost();
					if (rt != null)
						if (rt.info != null)
							if (rt.info.isMonth) {
								// The month must be the very next word, so "in May" is penalised
								// while "in early May" is not.
								if (prep.startWord.next == rt.startWord) {
									pn.index -= 10;
									if (Parser.debugMode)
										pn.logMessage("minor:rl_pn.in+month");
								}
							}
				}
		if (prep.startWord.surface.equalsIgnoreCase("by")) {
			if (pn.treeParent.syntax.nName.equals("<PASSOBJ>")) {
				ParseNode rt = prep.nextSibling.findRightmost();
				if (rt != null)
					if (prep.startWord.next == rt.startWord)
						if (rt.startWord.surface.equalsIgnoreCase("chance")) {
							return false;
						}
			}
		}
		return true;
	}

	/**
	 * Seven prepositions always count as spatial; "at" and "through" count only when the word two
	 * before the phrase's first word has one of the five listed attributes.
	 */
	boolean isSpatialPrep(ParseNode pn) {
		if (pn.endWord.surface.equalsIgnoreCase("for") || pn.endWord.surface.equalsIgnoreCase("from")
				|| pn.endWord.surface.equalsIgnoreCase("in") || pn.endWord.surface.equalsIgnoreCase("of")
				|| pn.endWord.surface.equalsIgnoreCase("on") || pn.endWord.surface.equalsIgnoreCase("to")
				|| pn.endWord.surface.equalsIgnoreCase("with")) {
			return true;
		}
		if (pn.endWord.surface.equalsIgnoreCase("at") || pn.endWord.surface.equalsIgnoreCase("through")) {
			if (pn.startWord.prev != null && pn.startWord.prev.prev != null) {
				if (pn.startWord.prev.prev.findAttribute("gaze") != null
						|| pn.startWord.prev.prev.findAttribute("weigh") != null
						|| pn.startWord.prev.prev.findAttribute("peer") != null
						|| pn.startWord.prev.prev.findAttribute("dig") != null
						|| pn.startWord.prev.prev.findAttribute("hit") != null)
					return true;
			}
		}
		if (pn.endWord.surface.equalsIgnoreCase("into")) {
			// "into" counts only as "down into"; the first word of a text has no word before it.
			if (pn.endWord.prev != null && pn.endWord.prev.surface.equalsIgnoreCase("down"))
				return true;
		}
		return false;
	}

	/**
	 * "on" counts only in "on hold"; a final "on" with no next word is simply rejected.
	 */
	boolean isRecipientPrep(ParseNode pn) {
		if (pn.endWord.surface.equalsIgnoreCase("in") || pn.endWord.surface.equalsIgnoreCase("into")
				|| pn.endWord.surface.equalsIgnoreCase("to") || pn.endWord.surface.equalsIgnoreCase("with"))
			return true;
		if (pn.endWord.surface.equalsIgnoreCase("from"))
			return true;
		if (pn.endWord.surface.equalsIgnoreCase("for"))
			return true;
		if (pn.endWord.surface.equalsIgnoreCase("on"))
			if (pn.endWord.next != null && pn.endWord.next.surface.equalsIgnoreCase("hold"))
				return true;
		return false;
	}

	/**
	 * "in" joins the complement list only after one of the listed words, as in "interested in" or
	 * "lost in".
	 */
	boolean isComplementPrep(ParseNode pn) {
		if (pn.endWord.surface.equalsIgnoreCase("about") || pn.endWord.surface.equalsIgnoreCase("amongst")
				|| pn.endWord.surface.equalsIgnoreCase("at") || pn.endWord.surface.equalsIgnoreCase("by")
				|| pn.endWord.surface.equalsIgnoreCase("for") || pn.endWord.surface.equalsIgnoreCase("from")
				|| pn.endWord.surface.equalsIgnoreCase("of") || pn.endWord.surface.equalsIgnoreCase("on")
				|| pn.endWord.surface.equalsIgnoreCase("over") || pn.endWord.surface.equalsIgnoreCase("to")
				|| pn.endWord.surface.equalsIgnoreCase("toward") || pn.endWord.surface.equalsIgnoreCase("towards")
				|| pn.endWord.surface.equalsIgnoreCase("until") || pn.endWord.surface.equalsIgnoreCase("unto")
				|| pn.endWord.surface.equalsIgnoreCase("with")) {
			return true;
		}

		if (pn.endWord.surface.equalsIgnoreCase("in")) {
			if (pn.endWord.prev != null) {
				if (pn.endWord.prev.surface.equalsIgnoreCase("interested") || pn.endWord.prev.surface.equalsIgnoreCase("embroiled")
						|| pn.endWord.prev.surface.equalsIgnoreCase("fresh") || pn.endWord.prev.surface.equalsIgnoreCase("dressed")
						|| pn.endWord.prev.surface.equalsIgnoreCase("lost")
						|| pn.endWord.prev.surface.equalsIgnoreCase("absorbed")
						|| pn.endWord.prev.surface.equalsIgnoreCase("wrapped")
						|| pn.endWord.prev.surface.equalsIgnoreCase("mired") || pn.endWord.prev.surface.equalsIgnoreCase("stuck")
						|| pn.endWord.prev.surface.equalsIgnoreCase("entangled")
						|| pn.endWord.prev.surface.equalsIgnoreCase("entrenched")
						|| pn.endWord.prev.surface.equalsIgnoreCase("immersed")
						|| pn.endWord.prev.surface.equalsIgnoreCase("due")) {
					return true;
				}
			}
		}

		return false;
	}

	boolean permitsAttachment(ParseNode pn, ParseNode pa) {
		return true;
	}

	/**
	 * Accepts when the preposition's first grandchild starts with "instead", "not", "back" or
	 * "out", or when the first two words form one of the listed pairs, such as "across from" or
	 * "down to".
	 */
	boolean isRangePrep(ParseNode prep) {
		if (prep.firstChild.firstChild.startWord.surface.equalsIgnoreCase("instead")
				|| prep.firstChild.firstChild.startWord.surface.equalsIgnoreCase("not")
				|| prep.firstChild.firstChild.startWord.surface.equalsIgnoreCase("back")
				|| prep.firstChild.firstChild.startWord.surface.equalsIgnoreCase("out"))
			return true;
		if (prep.startWord.surface.equalsIgnoreCase("from")) {
			if (prep.startWord.next.surface.equalsIgnoreCase("all_over"))
				return true;
		}
		if (prep.startWord.surface.equalsIgnoreCase("from")) {
			if (prep.startWord.next.surface.equalsIgnoreCase("across"))
				return true;
		}
		if (prep.startWord.surface.equalsIgnoreCase("of")) {
			if (prep.startWord.next.surface.equalsIgnoreCase("between"))
				return true;
		}
		if (prep.startWord.surface.equalsIgnoreCase("across")) {
			if (prep.startWord.next.surface.equalsIgnoreCase("from"))
				return true;
		}
		if (prep.startWord.surface.equalsIgnoreCase("down")) {
			if (prep.startWord.next.surface.equalsIgnoreCase("to"))
				return true;
		}
		return false;
	}

	/**
	 * Verbs without restrictsPrepositions accept every preposition; for the rest, the listed
	 * prepositions pass, a pair whose start words are both marked isStart passes, and "to" not
	 * followed by a verb passes with pn.index lowered by 50, while all else fails.
	 */
	boolean checkToAttachment(ParseNode pn, ParseNode p, ParseNode pv) {
		if (pv.info.restrictsPrepositions) {
			if (p.startWord.surface.equalsIgnoreCase("into") || p.startWord.surface.equalsIgnoreCase("of")
					|| p.startWord.surface.equalsIgnoreCase("in") || p.startWord.surface.equalsIgnoreCase("from")
					|| p.startWord.surface.equalsIgnoreCase("for") || p.startWord.surface.equalsIgnoreCase("upon")
					|| p.startWord.surface.equalsIgnoreCase("at"))
				return true;
			// and i prune some invalid verb attachments

			if (p.startWord.isStart && pv.startWord.isStart) {
				return true;
			}

			// a 'to' not followed by a verb is kept, with a penalty
			if (p.startWord.surface.equalsIgnoreCase("to"))
				if (p.startWord.next.getVerbFeature() == null){
					pn.index -= 50;
					if (Parser.debugMode)
						pn.logMessage("minor:wn51/to");
					return true;
				}
					
			return false;
		}
		return true;
	}

	boolean isAdjunctPrep(ParseNode pn) {
		if (pn.endWord.surface.equalsIgnoreCase("at") || pn.endWord.surface.equalsIgnoreCase("by")
				|| pn.endWord.surface.equalsIgnoreCase("for") || pn.endWord.surface.equalsIgnoreCase("like")
				|| pn.endWord.surface.equalsIgnoreCase("with") || pn.endWord.surface.equalsIgnoreCase("without"))
			return true;
		return false;
	}

	/**
	 * Decides by the preposition's word and the rightmost node of its object: "at" needs a <*N>
	 * "pace" or "rate" inside a <NVAR> whose previous sibling has children, "for" needs
	 * takesForModifier, "by" needs "%", and "like", "with" and "without" accept anything but
	 * "kind" or "kinds"; any other preposition, or a pn ending in "of", fails.
	 */
	boolean checkNounModifier(ParseNode pn, ParseNode prep) {
		if (pn.endWord.surface.equalsIgnoreCase("of")){
				return false;
		}
		ParseNode rt = prep.nextSibling.findRightmost();

		if (prep.startWord.surface.equalsIgnoreCase("at")) {
			if (rt.syntax.nName.equals("<*N>")) {
				if (rt.treeParent.syntax.nName.equals("<NVAR>")) {
					if (rt.treeParent.prevSibling.firstChild == null)
						return false;
					if (rt.startWord.surface.equalsIgnoreCase("pace") || rt.startWord.surface.equalsIgnoreCase("rate"))
						return true;
				}
			}
			return false;
		}

		if (prep.startWord.surface.equalsIgnoreCase("for")) {
			if (rt.info != null) {
				if (rt.info.takesForModifier)
					return true;
			}
			return false;
		}

		if (prep.startWord.surface.equalsIgnoreCase("by")) {
			if (rt.startWord.surface.equalsIgnoreCase("%"))
				return true;
			return false;
		}
		if (prep.startWord.surface.equalsIgnoreCase("like") || prep.startWord.surface.equalsIgnoreCase("with")
				|| prep.startWord.surface.equalsIgnoreCase("without")) {
			if (rt.startWord.surface.equalsIgnoreCase("kind") || rt.startWord.surface.equalsIgnoreCase("kinds"))
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Checks run in order and the first match decides, so "interested in" is rejected before the
	 * postNominal flag is consulted.
	 */
	boolean isPostNominalPrep(ParseNode pn, ParseNode prep) {
		if (pn.endWord.surface.equalsIgnoreCase("in") && pn.endWord.prev != null) {
			if (pn.endWord.prev.surface.equalsIgnoreCase("interested"))
				return false;
		}
		if (pn.endWord.flags != null)
			if (pn.endWord.flags.postNominal)
				return true;
		if (pn.endWord.surface.equalsIgnoreCase("of")) {
			// "of" is accepted only as the text's first word with no sibling before prep; any
			// other "of" is rejected here.
			if (pn.endWord.prev == null && prep.prevSibling == null)
				return true;
			if (Parser.debugMode)
				pn.logMessage("DPOS19");
			return false;
		}
		if (pn.endWord.surface.equalsIgnoreCase("like")) {
			if (pn.endWord.prev == null) {
				return true;
			}
			if (pn.endWord.prev.prev == null && pn.endWord.prev.surface.equalsIgnoreCase("just"))
				return true;
		}

		if (pn.endWord.surface.equalsIgnoreCase("to")) {
			if (pn.endWord.prev == null)
				if (isPronounObject(pn))
					return true;
		}
		if (pn.endWord.surface.equalsIgnoreCase("from")) {
			if (pn.endWord.prev == null && prep.prevSibling == null) {
				return true;
			}
			if (pn.endWord.prev != null && (pn.endWord.prev.surface.equalsIgnoreCase("apart")
					|| pn.endWord.prev.surface.equalsIgnoreCase("aside")))
				return true;
			// Otherwise "from" is accepted after an earlier <OBJECT>, or failing that a <PASSOBJ>,
			// that spans several words and does not begin with <OBJECTBE>.
			ParseNode NP = prep.findPrevByName("<OBJECT>");
			if (NP == null)
				NP = prep.findPrevByName("<PASSOBJ>");
			if (NP != null) {
				// object spans more than one word
				if (NP.startWord != NP.endWord)
					if (!NP.firstChild.syntax.nName.equals("<OBJECTBE>"))
						return true;
			}
		}

		if (Parser.debugMode)
			pn.logMessage("u_dpos_pn_sa");
		return false;
	}

	/**
	 * Accepts when the word after pn is "me", "us" or "them", has a T feature with flag43, or
	 * begins "this end" or "that end".
	 */
	private boolean isPronounObject(ParseNode pn) {
		if (pn.endWord.next == null)
			return false;
		if (pn.endWord.next.surface.equalsIgnoreCase("me"))
			return true;
		if (pn.endWord.next.surface.equalsIgnoreCase("us"))
			return true;
		if (pn.endWord.next.surface.equalsIgnoreCase("them"))
			return true;
		LinkedEntry f = Word.findFeature(pn.endWord.next.wordFeatures, "T");
		if (f != null)
			if (f.flag43)
				return true;

		if (pn.endWord.next.next != null)
			if (pn.endWord.next.surface.equalsIgnoreCase("this") || pn.endWord.next.surface.equalsIgnoreCase("that"))
				if (pn.endWord.next.next.surface.equalsIgnoreCase("end"))
					return true;

		return false;
	}

	boolean checkWordPosAttach(ParseNode pn, ParseNode prep) {
		if (isAttachable(pn, prep)) {
			return true;
		}
		if (Parser.debugMode)
			pn.logMessage("wpos_oma_pn_sa");
		return false;
	}

	private boolean isAttachable(ParseNode pn, ParseNode prep) {
		ParseNode NP = prep.nextSibling.findRightmost();

		// A <*NULLN> head attaches unless it follows "those" and ends where pn ends, or pn starts
		// with "after" and the head is neither a comma nor a word with a PRO feature.
		if (NP.syntax.nName.equals("<*NULLN>")) {
			if (NP.startWord.prev.surface.equalsIgnoreCase("those"))
				if (pn.endWord == NP.endWord)
					return false;
			if (pn.startWord.surface.equalsIgnoreCase("after") && !NP.startWord.surface.equals(",")
					&& Word.findFeature(NP.startWord.wordFeatures, "PRO") == null)
				return false;
			return true;
		}

		if (prep.startWord.surface.equalsIgnoreCase("for")) {
			if (checkForObject(pn, NP)) {
				return true;
			}
			return false;
		}

		// The "from" test applies only when pn is not at the start of the text; a text-initial
		// "from" goes on to the later tests.
		if (pn.startWord.prev != null)
			if (prep.startWord.surface.equalsIgnoreCase("from")) {
				if (hasSpecialTag(NP)) {
					return true;
				}
				return false;
			}
		if (NP.info != null)
			if (NP.info.rejectsAt) {
				if (prep.startWord.surface.equalsIgnoreCase("at")) {
					return false;
				}
			}

		// "after" is rejected when the word following NP's first word has a VEN feature.
		if (prep.startWord.surface.equalsIgnoreCase("after"))
			if (NP.startWord.next != null && Word.findFeature(NP.startWord.next.wordFeatures, "VEN") != null) {
				return false;
			}

		return true;
	}

	/**
	 * NP must have info; after that a text-initial pn, or an NP with takesForObject, is accepted
	 * at once.
	 */
	private boolean checkForObject(ParseNode pn, ParseNode NP) {
		if (NP.info == null)
			return false;
		if (pn.startWord.prev==null) return true;
		
		if (NP.info != null) {
			if (NP.info.takesForObject)
				return true;
		}
		// An earlier <OBJECT> beginning with <VENO> lowers pn.index by 10 without rejecting; one
		// beginning with <OBJECTBE> rejects over <VINGO>, or over an <OBJBE> whose first child is
		// <NSTG> or <ASTG>.
		ParseNode NP2 = pn.treeParent.findPrevByName("<OBJECT>");
		if (NP2 != null) {
			if (NP2.firstChild.syntax.nName.equals("<VENO>")) {
				pn.index -= 10;
				if (Parser.debugMode)
					pn.logMessage("minor:rl_pn.sa_for");
			}

			if (NP2.firstChild.syntax.nName.equals("<OBJECTBE>")) {
				if (NP2.firstChild.firstChild.syntax.nName.equals("<VINGO>"))
					return false;

				if (NP2.firstChild.firstChild.syntax.nName.equals("<OBJBE>")) {
					if (NP2.firstChild.firstChild.firstChild.syntax.nName.equals("<NSTG>"))
						return false;
					if (NP2.firstChild.firstChild.firstChild.syntax.nName.equals("<ASTG>"))
						return false;
					
				}
			}

		}

		// When a verb node is found above pn, the answer rests on it alone: <LVINGR> rejects and
		// anything else accepts.
		ParseNode p = pn.treeParent.findVerbFN();

		if (p!=null){
			if (p.syntax.nName.equals("<LVINGR>"))
				return false;
			return true;
		}
		
		// With no verb node, pn attaches when the word before it has a non-empty label other than
		// ",".
		if (pn.startWord.prev != null) {
			if (!pn.startWord.prev.label.equals(""))
				if (!pn.startWord.prev.label.equals(","))
						return true;
		}
		
		return false;
	}

	private boolean hasSpecialTag(ParseNode NP) {
		if (NP.startWord.hasCode("3"))
			return true;
		if (NP.startWord.hasCode("11"))
				return true;
		return false;
	}
}
