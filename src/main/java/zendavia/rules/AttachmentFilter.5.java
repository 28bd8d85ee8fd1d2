package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Sentence;
import zendavia.TagRules;
import zendavia.Word;

/**
 * Linking / attachment preference rules.
 * 
 * Decides whether two ParseNode trees may be linked to form a larger
 * constituent, how strongly to penalize the link (via the scoring index),
 * and various heuristics about valid parse trees.
 */
public class AttachmentFilter extends ParseTreeNavigator {
	
	/**
	 * Applies special-case heuristics to decide whether two constituents may be
	 * attached, adjusting the scoring index accordingly.
	 */
	private boolean rejectPhrase(ParseNode up, ParseNode left) {
		// Returns false to refuse the attachment and true to allow it. A penalty taken off
		// up.index before a later refusal stays on up, so moving a penalty check below a return
		// changes scores.
		ParseNode prev = null;
		LinkedEntry part = null;
		Word startWord = null;

		startWord = up.startWord;
		part = startWord.getParticipleFeature();

		// a leading participle "started" gets a minor penalty
		if ((startWord.prev == null) && (part != null)) {
			if ((startWord.surface.equalsIgnoreCase("started"))) {
				if (Config.verbose) {
					up.logMessage("minor:apos/ven/NP");
				}

				// One point only: a mild preference against this reading, not a refusal.
				up.index--;
			}
		}

		if ((startWord.prev != null)) {
			// After a comma, a bare participle without flag74, phrases or an adjective reading is
			// refused.
			if ((startWord.prev != null)
					&& (startWord.prev.surface.equals(","))
					&& (part != null) 
					&& (!part.flag74) 
					&& (startWord.phrases == null) 
					&& (startWord.getAdjFeature() == null)) {
				return false;
			}

			if ((left != null) && (left.startWord == up.startWord) 
					&& (startWord.prev.surface.equalsIgnoreCase("that")) 
					&& (left.info != null)) { 
				if ((left.info.marked) && (startWord.getTransVerbFeature() != null) 
						&& (startWord.prev.prev != null) 
						&& (startWord.prev.prev.getNounFeature() != null)) {
					if (TagRules.isNounHead(startWord.prev.prev)) {
						return false;
					}
				}
			}

			if ((startWord.isAcronym) && (startWord.prev.phrases != null) 
					&& (startWord.surface.equalsIgnoreCase("the")) 
					&& (startWord.next.surface.equalsIgnoreCase("peg"))) {
				return false;
			}

			if (startWord.prev.surface.equals(",")) {
				// The phrase must run to the sentence end, either the sentinel or a final period.
				if ((up.endWord.isSentinel || up.endWord.surface.equals("."))) {
					if (up.endWord.prev.surface.equalsIgnoreCase("rules")) { 
						return false;
					}
				}
			}
		}

		if ((up.endWord.isPunctuationToken()) && (startWord.next == up.endWord)
				&& (startWord.getTransVerbFeature() != null) && (startWord.depLink != null)
				&& (startWord.depLink.findChild("<*NULLOBJ>") != null)
				&& (startWord.hasWordNearby(3, "as", true, false))
				&& (startWord.prev.getNounFeature() != null)) {
			return false;
		}

		if (startWord.prev != null) {
			if ((startWord.prev.surface.equalsIgnoreCase("as"))) {
				// Computed once and reused by the APPOS and VENPASS checks below. A null result
				// counts as "not VENPASS" at 114.
				ParseNode lastPhrase2 = findLeftRightConjunction(up.nextSibling); 
				if (lastPhrase2 != null) { 
					if (lastPhrase2.nextSibling != null) { 
						if ((lastPhrase2.nextSibling.syntax.nName.equals("<ADJINRN>")) && 
								(lastPhrase2.nextSibling.startWord.getVerbFeature() != null)) {
							return false;
						} 
					}
				}

				if (left != null) {
					if (left.prevSibling.firstChild != null) { 
						ParseNode left1 = getNounPosition(left.prevSibling.firstChild);
						if (left1 != null) {
							if (left1.nextSibling != null) {
								if (left.startWord.getTransVerbFeature() != null) {
									if (lastPhrase2 != null) { 
										if (lastPhrase2.nextSibling != null) { 
											if (lastPhrase2.nextSibling.syntax.nName.equals("<APPOS>")) { 
												return false;
											}
										}
									}

									if (((lastPhrase2 == null) || (lastPhrase2.nextSibling == null)
											|| (!lastPhrase2.nextSibling.syntax.nName.equals("<VENPASS>"))) 
											&& (left1.startWord.getNumberSpecFeature() == null) 
											&& ((left.startWord.next == null) || (left.startWord.next.getTransVerbFeature() == null))) { 
										if (Config.verbose) {
											up.logMessage("minor:as+NP");
										}

										// This 1000-point cut far outweighs the 300-point adverb
										// penalty and the single point taken for "started", so it
										// effectively demotes this "as" + NP reading without
										// refusing it.
										up.index -= 1000;
									}
								}
							}
						}
					}
				}
			}
		}

		if ((startWord.prev != null)) {
			if ((startWord.prev.surface.equalsIgnoreCase("a")) || (startWord.prev.surface.equalsIgnoreCase("an")) ||
					startWord.prev.surface.equalsIgnoreCase("the")) {
				return false;
			} 

			if ((startWord.prev.getWhFeature() != null)) {
				if (startWord.getVerbFeature() != null) {
					return false;
				}

				if (Word.findFeature(startWord.objectFeature, "V") != null) {
					return false;
				}
			} 

			if ((Word.getVerbLikeFeature(startWord) != null)) {
				if (startWord.prev.surface.equalsIgnoreCase("never")) {
					return false;
				}

				if (up.nextSibling.syntax.nName.equals("<NSTG>")) {
					prev = null;
					if (left != null) {
						if (left.prevSibling.firstChild != null) {
							prev = getNounPosition(left.prevSibling.firstChild);
						}
					}

					// A null prev, or one starting at the same word as up, means no earlier noun
					// competes for the attachment.
					if (((prev == null) || (prev.startWord == up.startWord)) && 
							(startWord.getNumberSpecFeature() == null) 
							&& (startWord.getProperFeature() == null)) {
						
						// part is reused here. From this point it holds the determiner feature,
						// not the participle feature read at the top.
						part = startWord.prev.getDetFeature();
						if ((part != null) && (part.flag23 || startWord.prev.surface.equalsIgnoreCase("thus")
								|| startWord.prev.isAcronym)
								&& (!startWord.prev.surface.equalsIgnoreCase("that")) 
								&& (!startWord.prev.surface.equalsIgnoreCase("as"))
								&& (!startWord.prev.surface.equalsIgnoreCase("not")) 
								&& (startWord.prev.getPrepFeature() == null)
								&& (startWord.prev.getDeterminerFeature() == null) 
								&& (left.startWord.getAdjFeature() == null) 
								&& ((!TagRules.hasQuantifierModifier(startWord.prev))
								|| (startWord.prev.isAcronym)) 
								&& (!startWord.prev.surface.equalsIgnoreCase("whither"))) { 
							if (Config.verbose) {
								up.logMessage("minor:adv+NP");
							}

							up.index -= 300;
						}
					}
				}

				Word node = startWord.prev;
				part = node.getProperFeature();
				if ((part != null) && (part.flag72)) {
					return false;
				}

				part = node.getDetFeature();
				// Looks one word further back, so a proper noun with flag72 before a flag23
				// determiner refuses just like one directly before the start word.
				if ((part != null) && (part.flag23) && (node.prev != null)) {
					part = node.prev.getProperFeature();
					if ((part != null) && (part.flag72)) {
						return false;
					}
				}
			}

			// Checks both the word after the start and the start word itself, so the "a" + word
			// pattern is caught whichever of them follows "a".
			if ((isArticleBarrel(startWord.next, up))) return false;
			if ((isArticleBarrel(startWord, up))) return false;
		}

		if ((left != null) && (left.startWord.prev != null)) {
			if ((left.startWord.prev.surface.equalsIgnoreCase("all")) && (left.startWord.next != null) && 
					(left.startWord.next.getPrepFeature() != null) && (left.startWord.depLink != null)) { 
				if (left.startWord.depLink.findChild("<PN>") != null) {
					return false;
				}
			}
		}

		// A phrase starting with "all" before a transitive verb survives only if that verb also
		// has a noun reading with flag06.
		if ((up.startWord.surface.equalsIgnoreCase("all")) && (up.startWord.next.getTransVerbFeature() != null)) { 
			part = up.startWord.next.getNounFeature();
			if ((part == null) || (!part.flag06)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns true when word follows "a" and either is "barrel" after a measure word, or is ruled
	 * out under rule 28 and the measure-word or chart test holds. word.prev must be non-null; for
	 * the call with startWord, the guard at 132 ensures this.
	 */
	private boolean isArticleBarrel(Word word, ParseNode up) {
		if ((word.prev.prev != null) && (word.prev.surface.equalsIgnoreCase("a"))) {
			if ((word.surface.equalsIgnoreCase("barrel"))
					&& (word.prev.prev.flags != null) && (word.prev.prev.flags.isMeasure)) {
				return true;
			}

			if (word.isRuledOut(28)) {
				if ((word.prev.prev.flags != null) && (word.prev.prev.flags.isMeasure)) {
					return true;
				}

				if (isReferencedByChart(up)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns false where the phrase forms a fixed adverbial idiom such as
	 * "in fact" or "on the other hand".
	 */
	boolean isIdiomaticAdverbial(ParseNode up) {
		// At sentence start no idiom can precede the phrase, so the rightmost-word idioms below
		// are not checked either.
		if ((up.startWord.prev == null)) {
			return true;
		}

		if (up.startWord.prev.surface.equalsIgnoreCase("at")) {
			if ((up.startWord.surface.equalsIgnoreCase("length"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("least"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("all"))) { 
				if ((up.startWord.prev.prev != null) && (up.startWord.prev.prev.surface.equalsIgnoreCase("not"))) {
					return false;
				}
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("by")) {
			if ((up.startWord.surface.equalsIgnoreCase("chance"))) {
				return false;
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("for")) {
			if ((up.startWord.surface.equalsIgnoreCase("example"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("instance"))) {
				return false;
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("in")) {
			if ((up.startWord.surface.equalsIgnoreCase("fact"))
					|| (up.startWord.surface.equalsIgnoreCase("particular"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("essence"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("addition"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("opposition"))) { 
				if (up.startWord.next.surface.equalsIgnoreCase("to")) {
					return false;
				}
			}

			if ((up.startWord.surface.equalsIgnoreCase("truth"))) { 
				if (up.startWord.next.surface.equalsIgnoreCase(",")) {
					return false;
				}
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("of")) {
			if ((up.startWord.surface.equalsIgnoreCase("course"))) {
				return false;
			}

		} else if (up.startWord.prev.surface.equalsIgnoreCase("broadly")) {
			if ((up.startWord.surface.equalsIgnoreCase("speaking"))) {
				return false;
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("not")) {
			if ((up.startWord.surface.equalsIgnoreCase("only"))) {
				return false;
			}
		}

		// Multi-word idioms end at the rightmost constituent's start word. For "on the other
		// hand", right.startWord is "hand" and three prev steps reach "on".
		ParseNode right = up.findRightmost();
		if ((right != null) && (right.startWord.prev != null)) {
			// Without two words before the rightmost start, neither the three-word nor the
			// four-word idioms can match.
			if ((right.startWord.prev.prev == null)) {
				return true;
			}

			if (right.startWord.prev.prev.surface.equalsIgnoreCase("by")) {
				if (right.startWord.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.surface.equalsIgnoreCase("way")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("any")) {
					if (right.startWord.surface.equalsIgnoreCase("means")) {
						return false;
					}
				}
			} else if (right.startWord.prev.prev.surface.equalsIgnoreCase("in")) {
				if (right.startWord.prev.surface.equalsIgnoreCase("other")) {
					if (right.startWord.surface.equalsIgnoreCase("words")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("any")) {
					if (right.startWord.surface.equalsIgnoreCase("case")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("all")) {
					if (right.startWord.surface.equalsIgnoreCase("likelihood")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.surface.equalsIgnoreCase("end")) {
						return false;
					}
				}
			} else if (right.startWord.prev.prev.surface.equalsIgnoreCase("on")) {
				if (right.startWord.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.surface.equalsIgnoreCase("contrary")) {
						return false;
					}
				}
			}

			// Only the four-word idioms need a third preceding word; the three-word ones are
			// already settled above.
			if ((right.startWord.prev.prev.prev == null)) {
				return true;
			}

			if (right.startWord.prev.prev.prev.surface.equalsIgnoreCase("in")) {
				if (right.startWord.prev.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.prev.surface.equalsIgnoreCase("first")) {
						if (right.startWord.surface.equalsIgnoreCase("place")) {
							return false;
						}
					}
				}
			} else if (right.startWord.prev.prev.prev.surface.equalsIgnoreCase("on")) {
				if (right.startWord.prev.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.prev.surface.equalsIgnoreCase("other")) {
						if (right.startWord.surface.equalsIgnoreCase("hand")) {
							return false;
						}
					}
				}
			} else if (right.startWord.prev.prev.prev.surface.equalsIgnoreCase("for")) {
				if (right.startWord.prev.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.prev.surface.equalsIgnoreCase("first")) {
						if (right.startWord.surface.equalsIgnoreCase("time")) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * True for a few fixed phrases after "in", "for" or "accused of". up.startWord.prev must be
	 * non-null; the check at 407 guards only the three-word pattern.
	 */
	boolean isPurposeOrCausePhrase(ParseNode up) {
		if ((up.startWord.prev.surface.equalsIgnoreCase("in")) 
				&& (up.startWord.surface.equalsIgnoreCase("understanding"))) { 
			return true;
		}

		if ((up.startWord.prev.surface.equalsIgnoreCase("for")) 
				&& (up.startWord.surface.equalsIgnoreCase("covering"))) { 
			return true;
		}

		if (up.startWord.prev.prev == null) return false;

		if ((up.startWord.prev.surface.equalsIgnoreCase("of")) 
				&& (up.startWord.prev.prev.surface.equalsIgnoreCase("accused"))
				&& (up.startWord.getNumberSpecFeature() != null)) { 
			return true;
		}

		return false;
	}

	/**
	 * The modifier rules run first, so the chart lookup runs only on phrases that passed them. A
	 * penalty applied by isValidModifier stays even if the chart check then refuses.
	 */
	boolean isAcceptable(ParseNode prev) {
		if (!isValidModifier(prev)) return false;

		if ((prev.startWord.prev != null) && isReferencedByChart(prev)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns false for modifier phrases that should not attach. Its only index change is the
	 * 100-point penalty at the end, which is reached only on the accepting path.
	 */
	private boolean isValidModifier(ParseNode prev) {
		// A linked start word is acceptable only if it is also marked by isMarked2.
		if (prev.startWord.isLinked) {
			if (!prev.startWord.isMarked2) {
				return false;
			}
		}

		if (prev.startWord.prev != null) {
			if (prev.startWord.prev.surface.equalsIgnoreCase("for") && prev.startWord.surface.equalsIgnoreCase("more")
					&& prev.startWord.next.surface.equalsIgnoreCase("than")) {
				return false;
			}

			if(prev.startWord.prev.surface.equalsIgnoreCase("after")) {
				if (prev.startWord.getNumberSpecFeature() != null) {
					return false;
				}

			}
		}

		if ((prev.startWord.surface.equalsIgnoreCase("as")) && (prev.endWord.getNounFeature() != null)) return false;

		if ((prev.startWord.surface.equalsIgnoreCase("bid"))) return false; 
		if ((prev.startWord.surface.equalsIgnoreCase("noted"))) return false;

		if ((prev.startWord.surface.equalsIgnoreCase("capital"))) {
			return false;
		}

		if ((prev.startWord.surface.equalsIgnoreCase("second"))) {
			if ((prev.startWord.prev != null) && (prev.startWord.prev.surface.equalsIgnoreCase("every"))) {
				return false;
			}
		}

		if ((prev.startWord.surface.equalsIgnoreCase("mean"))) {
			if ((prev.startWord.prev != null)) {
				if ((prev.startWord.prev.getProperFeature() != null)
						|| (prev.startWord.prev.getTimeFeature() != null)) {
					return false;
				}
			}

			if ((prev.startWord.next.flags != null) && prev.startWord.next.flags.isDegree) {
				return false;
			}
		}

		if ((prev.startWord.isAcronym) && (prev.startWord.prev != null)) {
			if ((prev.startWord.prev.surface.equalsIgnoreCase("at"))) { 
				if ((prev.startWord.surface.equalsIgnoreCase("least"))) return false;
			}

			if ((prev.startWord.getAdjFeature() != null) && (prev.startWord.phrases == null)) {
				return false;
			}
		}

		if (prev.startWord.prev != null) {
			if ((prev.startWord.prev.surface.equalsIgnoreCase("to"))) {
				if (prev.startWord.getNumberSpecFeature() != null) {
					if (prev.startWord.next == prev.endWord) { 
						if (((prev.endWord.getNounFeature() != null) || (prev.endWord.getQuantifierFeature() != null))
								&& (prev.startWord.depLink != null)) { 
							if (prev.startWord.depLink.findChild("<NSTGO>") != null) { 
								return false;
							}
						}
					}
				}

				if ((prev.startWord.getVerbFeature() != null)) return false;
			}

			if ((prev.startWord.prev.surface.equalsIgnoreCase("who"))
					&& (prev.startWord.getVerbFeature() != null)) { 
				return false;
			}

			if ((prev.startWord.prev.prev != null) && prev.startWord.prev.surface.equalsIgnoreCase("not")) { 
				if (prev.startWord.prev.prev.getWhFeature() != null) return false;
			}

			if ((prev.startWord.getVerbFeature() != null) || (prev.startWord.getParticipleFeature() != null)) {
				if ((prev.startWord.prev.getWhFeature() != null) && (prev.startWord.getVerbFeature() != null)) {
					return false;
				}

				if ((prev.startWord.surface.equalsIgnoreCase("used"))) {
					LinkedEntry part = prev.startWord.prev.getProperFeature();
					if ((part != null) && (part.flag72)) {
						return false;
					}
				} else {
					LinkedEntry part = prev.startWord.prev.getProperFeature();
					if ((part != null) && (part.flag72)) {
						return false;
					}

					// Any participle or verb after "many" is refused, except "injured".
					if (!((prev.startWord.surface.equalsIgnoreCase("injured"))) && (prev.startWord.prev.surface.equalsIgnoreCase("many"))) {
						return false;
					}

					if ((Word.isVerbLikePhrase(prev)
							&& (prev.startWord.surface.equalsIgnoreCase("stated")))) { 
						return false;
					}

					if ((!prev.endWord.isPunctuationToken()) && (prev.startWord.prev.getNounFeature() != null)) {
						if ((prev.startWord.surface.equalsIgnoreCase("announced"))) {
							return false;
						}
					}
				}
			}

			if (prev.startWord.getNumberSpecFeature() != null) {
				LinkedEntry part = prev.startWord.prev.getProperFeature();
				if ((part != null) && (part.flag72)) {
					return false;
				}
			}

			if ((prev.startWord.surface.equalsIgnoreCase("so")) 
					&& (prev.startWord.next.surface.equalsIgnoreCase("far"))) { 
				return false;
			}

			if ((prev.startWord.prev.surface.equalsIgnoreCase("so")) 
					&& (prev.startWord.surface.equalsIgnoreCase("far"))) { 
				return false;
			}
		}

		if ((prev.startWord.next == prev.endWord) 
				&& (prev.startWord.surface.equalsIgnoreCase("pretty")) && (prev.startWord.next.getDetFeature() != null))
			return false;

		if ((prev.startWord.surface.equalsIgnoreCase("still"))) return false;
		if ((prev.startWord.surface.equalsIgnoreCase("welcome"))) return false;
		if ((prev.startWord.surface.equalsIgnoreCase("later"))) return false;

		ParseNode right = prev.findRightmost();
		if ((right != null)) {
			if ((prev.startWord.surface.equalsIgnoreCase("far"))) { 
				if ((right.startWord == prev.startWord)) {
					LinkedEntry part = prev.startWord.next.getDetFeature();
					if ((part != null) && part.flag09) {
						return false;
					}
				}
			}

			if ((right.startWord.isStart) && (right.startWord.isRuledOut(10))) { 
				// Refuses two adjacent sentence-start words ruled out under rule 10 and separated
				// by a comma.
				if (right.startWord.next.surface.equals(",")) { 
					if (right.startWord.next.next.isStart) { 
						if ((right.startWord.next.next.isRuledOut(10))) { 
							return false;
						}
					}
				}
			}

			if ((right.startWord.surface.equalsIgnoreCase("even"))) return false;
			if ((right.startWord.surface.equalsIgnoreCase("half"))) {
				return false;
			}

			if (!((right.startWord.surface.equalsIgnoreCase("more")))) { 
				// A comparative followed by "than" is refused only when the chart references the
				// phrase; "more" is exempt.
				if ((right.info != null) && right.info.comparative && (right.startWord.next.surface.equalsIgnoreCase("than"))) { 
					if (isReferencedByChart(prev)) {
						return false;
					}
				}
			}

			if ((right.endWord == prev.endWord) 
					&& (Word.getVerbLikeFeature(right.startWord) != null) && (right.startWord.next.getProperFeature() != null)) {
				if (TagRules.isToInfinitive(right.startWord)) {
					return false;
				}
			}
		}

		if ((Word.getVerbLikeFeature(prev.endWord.prev) != null) && (!prev.endWord.prev.surface.equalsIgnoreCase("given"))) { 
			if (((prev.endWord.prev.getAdjFeature() != null) || (prev.endWord.prev.getParticipleFeature() != null) 
					|| (prev.endWord.prev.getNumberSpecFeature() != null))) {
				// An infinitive post-modifier is refused here unless the end word is "that"; that
				// case goes to the THATS check below.
				if ((TagRules.isToInfinitive(prev.endWord.prev) && TagRules.isPostModifier(prev.endWord.prev) && (!prev.endWord.surface.equalsIgnoreCase("that")))) {
					return false;
				}

				if (prev.endWord.surface.equalsIgnoreCase("that")) {
					if (right.startWord.next == prev.endWord) { 
						if (prev.endWord.prev.depLink != null) {
							if (prev.endWord.prev.depLink.findChild("<THATS>") != null) { 
								return false;
							}
						}
					}
				}
			}
		}

		if (right != null) {
			if (((right.startWord.isOrdinal && (right.startWord.surface.equalsIgnoreCase("due_to")))) 
					&& (right.startWord.next == prev.endWord)) {
				return false;
			}
		}

		if (prev.endWord.hasWordBefore(1, "due")) { 
			if ((prev.endWord.surface.equalsIgnoreCase("to"))) return false;
		}

		if ((prev.startWord.prev != null)) {
			if ((prev.startWord.prev.surface.equalsIgnoreCase("the"))) {
				return false;
			}

			if (prev.startWord.surface.equalsIgnoreCase("firm")) {
				if (Word.findFeature(prev.startWord.prev.wordFeatures, "N") != null) {
					return false;
				}
			}

			if (prev.startWord.surface.equalsIgnoreCase("enough")) {
				if (prev.startWord.prev.getAdjFeature() != null) {
					return false;
				}
			}

			// A past participle is refused when an auxiliary stands one or two words before it, as
			// in "was taken" or "has been taken".
			if ((Word.findFeature(prev.startWord.wordFeatures, "VEN")) != null) {
				Word node = prev.startWord;
				if ((node.prev.flags != null)) {
					if (node.prev.flags.isAuxiliary) {
						return false;
					}
				}

				if ((node.prev.prev != null)) {
					if ((node.prev.prev.flags != null)) {
						if (node.prev.prev.flags.isAuxiliary) {
							return false;
						}
					}
				}
			}
		}

		// penalize a following degree word other than "as"/"than" after a wh-clause
		if (right != null) {
			if (right.startWord.next != null 
					&& (right.startWord.next.flags != null) && (right.startWord.next.flags.isDegree)) {
				if (!((right.startWord.next.surface.equalsIgnoreCase("as")
						|| right.startWord.next.surface.equalsIgnoreCase("than")))) { 
					if ((right.startWord.depLink != null) && (right.startWord.depLink.findChild("<SNWH>") != null)) {
						// The penalty is applied only after every refusal above has been passed.
						prev.index -= 100;
						if (Config.verbose) {
							prev.logMessage("minor:w_ap");
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Returns false for fixed words and compounds that must not be read as a non-noun phrase, such
	 * as "united states" or "peace talks".
	 */
	boolean allowsNonNounPhrase(ParseNode right) {
		if ((right.startWord.surface.equalsIgnoreCase("troops"))) return false;
		if ((right.startWord.surface.equalsIgnoreCase("out"))) return false;

		// This test is case-sensitive, unlike the others, and applies only at sentence start.
		if ((right.startWord.isStart) && (right.startWord.surface.equals("Nick"))) {
			return false;
		}

		if ((right.startWord.prev != null)) {
			if ((right.startWord.surface.equalsIgnoreCase("states"))) {
				if ((right.startWord.prev.surface.equalsIgnoreCase("united"))) return false;
			} else if ((right.startWord.surface.equalsIgnoreCase("talks"))) {
				if ((right.startWord.prev.surface.equalsIgnoreCase("marathon")) || (right.startWord.prev.surface.equalsIgnoreCase("crisis")) ||
						(right.startWord.prev.surface.equalsIgnoreCase("peace"))) {
					return false;
				}
			} else if (((right.startWord.surface.equalsIgnoreCase("track"))) || (((right.startWord.surface.equalsIgnoreCase("tracks"))))) { 
				if ((right.startWord.prev.surface.equalsIgnoreCase("railroad"))) return false;
			} else if ((right.startWord.surface.equalsIgnoreCase("open"))) {
				if ((right.startWord.prev.surface.equalsIgnoreCase("spread"))) return false;
			} else if (right.startWord.surface.equalsIgnoreCase("own")) {
				LinkedEntry part = Word.findFeature(right.startWord.prev.wordFeatures, "T");
				if ((part != null) && (part.flag43)) return false;
			}
		}

		return true;
	}

	/**
	 * Returns false for parses refused by the auxiliary, time-word, imperative and fixed-word
	 * rules below.
	 */
	boolean isValidParse(ParseNode right, Sentence sentence) {
		if ((right.startWord.prev != null)) {
			if (right.startWord.prev.surface.equalsIgnoreCase("does")) {
				return false;
			}

			if (right.startWord.getNounFeature() != null) {
				// A noun preceded by a time word with flag43 is refused.
				LinkedEntry part = right.startWord.prev.getTimeFeature();
				if ((part != null) && (part.flag43)) {
					return false;
				}
			}
		}

		// Imperative candidates are refused unless "do", "don't" or "please" occurs in a window of
		// four words: the start word and up to three words before it.
		if (((((right.startWord.flags != null)) && right.startWord.flags.isImperativeForm)) 
				|| sentence.checked) {
			// look back a few words for "do", "don't" or "please"
			boolean ok = true;
			int countPrec = 0;
			Word wo = right.startWord;
			while ((countPrec < 4 && wo != null)) {
				if ((wo.surface.equalsIgnoreCase("don't")) || wo.surface.equalsIgnoreCase("do") || (wo.surface.equalsIgnoreCase("please"))) {
					ok = false;
				}

				// The window is scanned backwards and the last match decides. For "don't have",
				// "don't" clears ok and this line restores it, so the parse is refused. For
				// "please don't have", "please" comes later in the scan and clears ok again, so
				// the parse is kept.
				if ((!ok && right.startWord.surface.equalsIgnoreCase("have") && (wo.surface.equalsIgnoreCase("don't")))) { 
					ok = true;
				}

				wo = wo.prev;
				countPrec++;
			}

			if (ok) {
				return false;
			}
		}
		
		if ((right.startWord.next != null)) {
			if ((right.startWord.next.surface.equalsIgnoreCase("to"))) {
				if (((right.startWord.surface.equalsIgnoreCase("battle")))
						|| ((right.startWord.surface.equalsIgnoreCase("deal")))
						|| ((right.startWord.surface.equalsIgnoreCase("programme")))) {
					return false;
				}
			}

			if (right.startWord.surface.equalsIgnoreCase("state")) { 
				if ((right.startWord.next.getNounFeature() != null)) return false;
			}
		}

		// The comparison ignores case, so "top" at sentence start is refused too.
		if ((right.startWord.isStart) && (right.startWord.surface.equalsIgnoreCase("Top"))) {
			return false;
		}

		return true;
	}
}
