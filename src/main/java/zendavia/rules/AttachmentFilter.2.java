package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.Syntax;
import zendavia.TagRules;
import zendavia.Word;

/**
 * Decides whether a candidate subtree can attach to a position in the parse, by
 * applying rules for coordination words, prepositions, participles, and dependency
 * relations.
 */
public class AttachmentFilter extends Base {

	Parser parser;
	boolean counterpart=false;

	/**
	 * Determines if a specific attachment between two nodes is permitted. This
	 * is a core attachment filter that handles various grammatical rules and exceptions.
	 * 
	 * @param n1 The node to which attachment is being considered
	 * @param n2 The node being attached
	 * @return True if the attachment is permitted, false otherwise
	 */
	private boolean isAttachmentPermitted(ParseNode n1, ParseNode n2) {
		// Penalty subtracted from n1.index when an attachment is allowed but disfavoured; the "as"
		// case below uses 100 instead.
		int minus_penalty = 200;

		ParseNode derivedSubtree = null;
		Parser parserInstance = parser;

		// only the "for_the_first_time" compound may carry an "r" attribute; it is penalized
		if (n2.startWord.isConjunction && n2.startWord.phrases != null) {
			for (int k = 0; k < n2.startWord.phrases.size(); k++) {
				Word wrd1 = n2.startWord.phrases.elementAt(k).tokens.elementAt(0);

				if (wrd1.attributes != null) {
					int s11 = wrd1.attributes.size();

					for (int t = 0; t < s11; t++) {
						String k2 = wrd1.attributes.elementAt(t).value;

						if (k2.equals("r")) {
							// An "r"-marked word that is not a preposition is ignored here, so it
							// neither rejects nor penalizes.
							if (wrd1.isPreposition) {
								if (wrd1.surface.equalsIgnoreCase("for_the_first_time")) {

									if (parserInstance != null) {
										if (parserInstance.strict)
											return false;
									}
									if (Config.verbose)
										n1.logMessage("minor:rlf_pn/advCompound");

									n1.index -= minus_penalty;
								} else
									return false;
							}
						}
					}
				}
			}
		}

		// Only one branch of this chain runs, chosen by n2's first word. The "as", "bound" and
		// passing/raising checks further down run for every start word.
		if (n2.startWord.surface.equalsIgnoreCase("at")) {

			if (n2.startWord.next.surface.equalsIgnoreCase("present"))
				return false;

			if (n2.startWord.next.surface.equalsIgnoreCase("will"))
				return false;
			if (n2.startWord.next.surface.equalsIgnoreCase("length"))
				return false;
		} else {
			if (n2.startWord.surface.equalsIgnoreCase("for")) {
				// no restriction for "for" here
			} else {
				if (n2.startWord.surface.equalsIgnoreCase("in")) {
					// "in case" is rejected only after an <NPN> sibling, but "in fact" is rejected
					// everywhere.
					if (n1.prevSibling.syntax.nName.equals("<NPN>") && n2.startWord.next.surface.equalsIgnoreCase("case"))
						return false;

					if (n2.startWord.next.surface.equalsIgnoreCase("fact"))
						return false;
				} else {
					if (n2.startWord.surface.equalsIgnoreCase("of")) {
						if (n2.startWord.next.surface.equalsIgnoreCase("course"))
							return false;
					} else {
						if (n2.startWord.surface.equalsIgnoreCase("over")) {
							if (n2.startWord.prev != null) {
								if (n2.startWord.prev.surface.equalsIgnoreCase("all"))
									return false;
							}
						} else if (n2.startWord.surface.equalsIgnoreCase("round")) {
							// CHECKING "ROUND" ONLY, DON'T MIND "ROUNDS"
							ParseNode gLeft = findLeftNeighbor(n1);
							if (gLeft != null) {
								// Unlike the other words in this chain, "round" is never rejected
								// here. It is only penalized, when the left neighbour is a null
								// node preceded by a quantifier.
								if (gLeft.syntax.nulln && gLeft.startWord.prev.getQuantifierFeature() != null) {
									if (Config.verbose)
										n1.logMessage("pn/round+q-nulln");
									n1.index -= minus_penalty;
								}
							}
						} else {
							if (n2.startWord.surface.equalsIgnoreCase("to")) {
								derivedSubtree = findLeftNeighbor(n1);

								// After <RNP> or <NPN>, any left neighbour that rejectsToChain
								// does not exclude rejects outright. In the other branch the same
								// neighbour gets the finer checks below and, if none of them
								// rejects, a 200 penalty.
								if (n1.prevSibling.syntax.nName.equals("<RNP>") || n1.prevSibling.syntax.nName.equals("<NPN>")) {

									if (derivedSubtree != null && !rejectsToChain(derivedSubtree.prevSibling)) {
										return false;
									}
								} else {
									if (derivedSubtree != null && !rejectsToChain(derivedSubtree.prevSibling)) {
										if (derivedSubtree.info != null) {
											if (!derivedSubtree.info.locked) {
												if (derivedSubtree.info.dependent)
													return false;
											}
										}

										if (derivedSubtree.startWord.findParticipleFeatureEntry() != null)
											return false;

										if (derivedSubtree.startWord.isStart == false) {
											if (derivedSubtree.startWord.getAdjFeature() != null)
												return false;
										}
										if (Config.verbose)
											n1.logMessage("minor:pn/to+nnn");
										n1.index -= minus_penalty;
									}
								}
								if (n2.startWord.next.surface.equalsIgnoreCase("film") || n2.startWord.next.surface.equalsIgnoreCase("handle"))
									return false;
								if (n2.startWord.next.phrases != null) {
									// Rejects "to" + verb when the word after that verb is a
									// determiner or preposition and TagRules accepts it as a
									// to-infinitive.
									if (n2.startWord.next.findPhraseHead("V") != null) {
										if (n2.startWord.next.next.getDeterminerFeature() != null || n2.startWord.next.next.getPrepFeature() != null)
											if (TagRules.isToInfinitive(n2.startWord.next))
												return false;
									}
								}
								if (derivedSubtree != null) {
									// Rejects when the left neighbour starts right after "to" as a
									// verb and ends on n1's last word, which is an adjective.
									if (n2.startWord.next == derivedSubtree.startWord && derivedSubtree.startWord.isRuledOut(6) == false) {
										if (derivedSubtree.startWord.getVerbFeature() != null) {

											if (derivedSubtree.endWord == n1.endWord) {
												if (n1.endWord.getAdjFeature() != null) {
													return false;
												}
											}

										}
									}
								}
								if (n1.prevSibling.syntax.object || n1.prevSibling.syntax.nName.equals("<RNP>"))
									if (n2.lastChild != null)
										if (n2.startWord.next.getVerbFeature() != null) {
											ParseNode gRight = n2.lastChild.findRightmost();
											if (gRight != null) {
												if (n2.startWord.next != gRight.startWord) {
													if (gRight.startWord.next != null) {
														boolean toFound = false;
														if (gRight.startWord.next.surface.equalsIgnoreCase("to"))
															toFound = true;
														else {
															// Falls back to a bounded scan (limit 10) for "to"
															// from n1's first word when "to" does not directly
															// follow gRight's first word.
															if (n1.startWord.hasWordAfterScan(10, "to", true))
																toFound = true;
														}
														if (toFound) {
															if (n1.startWord.next.depLink != null) {
																if (n1.startWord.next.depLink.find("<NTOVO>") != null)
																	return false;
															}
														}
													}
												}
											}

											// The following block applies only when gRight starts
											// right after "to", the mirror of the block above.
											if (gRight != null) {
												if (n2.startWord.next == gRight.startWord) {
													if (n1.prevSibling.syntax.nName.equals("<RNP>")) {
														if (!gRight.startWord.isStart) {
															if (!n1.startWord.hasWordBeforeDeep(6, "from", true, false)) { // NOT-from
																// "REMOVAL
																// OF
																// CERTAIN
																// BANKS
																// TO
																// BRING
																// INFLATION
																// DOWN"
																if (gRight.info != null) {
																	if (gRight.info.embedded) {
																		if (!gRight.info.dependent) {
																			return false;
																		}
																	}
																}
																if (gRight.startWord.depLink != null) {
																	if (gRight.startWord.depLink.find("<PN>") != null) {
																		if (gRight.prevSibling.lastChild != null) {
																			if (gRight.prevSibling.lastChild.syntax.nName.equals("<RN>")) {
																				if (gRight.prevSibling.lastChild.nextSibling != null) // HOUSING
																					// BILL
																					// THAT
																					// DEMAND-VO<DSTG>-MONEY
																				{
																					if (gRight.prevSibling.lastChild.nextSibling.syntax.nName.equals("<RNP>"))
																						return false;

																					if (gRight.prevSibling.lastChild.nextSibling.syntax.nName.equals("<DSTG>"))
																						return false;
																				}
																			}
																		}
																	} // PN
																	// exists
																}
															}
														}
													}
													// This runs whenever gRight starts right after "to",
													// whether or not the sibling is <RNP>. A left link
													// that is ruled out by 38 or 33, or that has an
													// "amount" attribute, keeps the attachment.
													if (n1.prevSibling.annotation != null) {
														if (n1.prevSibling.annotation.leftLink != null) {
															if (!n1.prevSibling.annotation.leftLink.isRuledOut(38))
																if (!n1.prevSibling.annotation.leftLink.isRuledOut(33))
																	if (n1.prevSibling.annotation.leftLink.findAttribute("amount") == null) {
																		return false;
																	}
														}
													}
												}
											}
										}
							}
						}
					}
				}
			}
		}
		if (n2.startWord.surface.equalsIgnoreCase("as")) {
			// "as" is accepted with a penalty of 100 only after <RNP> or <PHRASE>; after any other
			// sibling it is rejected.
			if (n1.prevSibling.syntax.nName.equals("<RNP>") || n1.prevSibling.syntax.nName.equals("<PHRASE>")) {
				if (Config.verbose)
					n1.logMessage("as-prep");
				n1.index -= 100;
			} else
				return false;
		}
		// BANK BONDS //
		if (n1.startWord.prev != null) {
			if (n1.startWord.prev.surface.equalsIgnoreCase("bound")) {
				if ((n2.startWord.surface.equalsIgnoreCase("for")) || (n2.startWord.surface.equalsIgnoreCase("from"))) {
					// After "bound", a following "for" or "from" may attach only to an <RA>
					// sibling.
					if (!n1.prevSibling.syntax.nName.equals("<RA>"))
						return false;
				}
			}
		}

		// The <PHRASE> checks in the else branch run only when this check has not already
		// rejected.
		if (isPassingOrRaisingClause(n2)) {
			return false;
		} else {
			if (n1.prevSibling.syntax.nName.equals("<PHRASE>") == true) {
				if (n1.startWord.prev != null) {
					// Rejects when n1 and n2 share a first word that is a noun and the word before
					// it is a time word.
					if (n1.startWord == n2.startWord) {
						if (n2.startWord.getNounFeature() != null)
							if (n1.startWord.prev.getTimeFeature() != null)
								return false;
					}
				}
				ParseNode gLeft = findLeftNeighbor(n1);
				if (gLeft != null) {
					if (gLeft.startWord.next == n1.endWord) {
						if (gLeft.startWord.findParticipleFeatureEntry() != null) {
							if (gLeft.startWord.next.getTimeFeature() != null) {
								if (gLeft.startWord.depLink != null) {
									if (gLeft.startWord.depLink.find("<NSTGO>") != null)
										return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/** Checks for "X passing/raising Y" clause types that should block attachment. */
	private boolean isPassingOrRaisingClause(ParseNode n2) {

		// A node with no children is never blocked here, including by the "raising" check.
		if (n2.lastChild == null)
			return false;

		if ((n2.startWord.surface.equalsIgnoreCase("for") || n2.startWord.surface.equalsIgnoreCase("of"))
				&& (n2.startWord.next.surface.equalsIgnoreCase("passing")
						|| n2.startWord.next.surface.equalsIgnoreCase("supporting")
						|| n2.startWord.next.surface.equalsIgnoreCase("spreading"))) {
			ParseNode lastRightmostPN = n2.lastChild.findRightmost();
			if (lastRightmostPN != null)
				if (lastRightmostPN.startWord.isRuledOut(10) || lastRightmostPN.startWord.isRuledOut(21))
					if (!lastRightmostPN.startWord.isRuledOut(6))
						return true;
		}

		// Any second word "raising" blocks the attachment, whatever n2 starts with.
		if (n2.startWord.next.surface.equalsIgnoreCase("raising"))		
			return true;


		return false;
	}
	
	/**
	 * Rejects "only" as an adjective phrase and "not only", and blocks some
	 * adjective phrases after "a", "from ... to" and pronoun-like words.
	 */
	boolean isOnlyAttachable(ParseNode n2, Syntax syn) {
		// "only" as <AP> is rejected even at the start of the text; the later checks need a
		// previous word.
		if (n2.startWord.surface.equalsIgnoreCase("only") && syn.nName.equals("<AP>"))
			return false;

		if (n2.startWord.prev == null)
			return true;

		if (n2.startWord.surface.equalsIgnoreCase("only") && n2.startWord.prev.surface.equalsIgnoreCase("not"))
			return false;

		if (syn.nName.equals("<AP>")) {
			if (n2.startWord.prev.surface.equalsIgnoreCase("a")) {
				if (n2.startWord.getNounFeature() != null)
					return false;
				LinkedEntry ffb = n2.startWord.findParticipleFeatureEntry();
				if (ffb != null)
					if (ffb.participial) // A HAD INELEGANT HALL
						return false;
			}

			if (n2.startWord.prev != null) {
				if (n2.startWord.prev.surface.equalsIgnoreCase("from"))
					if (n2.startWord.next.surface.equalsIgnoreCase("to"))
						if (n2.startWord.isStart)
							if (!n2.startWord.isAcronymToken())
								if (n2.startWord.isRuledOut(10) == true)
									return false;
				LinkedEntry ffT = n2.startWord.prev.getProperFeature();
				if (ffT != null)
					if (ffT.pronominal || n2.startWord.prev.surface.equalsIgnoreCase("it"))
						if (n2.startWord.phrases == null)
							if (n2.startWord.getParticipleFeature() != null) { // IRAN
								// BEING
								// KEPT
								// ADRIFT
								return false;
							}
			}
		}
		return true;
	}

	/** Attachment filter for "that" complementizer clauses. */
	boolean isAcceptableThatClause(ParseNode n2) {

		// isOpenCollocation is checked first; if it holds, nothing else is consulted.
		if (isOpenCollocation(n2)) {
			return false;
		}
		if (n2.startWord.next.surface.equalsIgnoreCase("that")) {
			if (n2.startWord.prev != null) {
				if (n2.startWord.prev.getNounFeature() != null) {
					if (n2.startWord.getParticipleFeature() != null) {
						if (n2.startWord.depLink != null)
							if (n2.startWord.depLink.find("<THATS>") != null)
								return false;
					}
				}
			}
		}
		// An article-headed last word preceded by a VING or transitive-verb word rejects, except
		// for "the most".
		if (isArticleHeaded(n2.endWord))
		{
			if (Word.findFeature(n2.endWord.prev.wordFeatures, "VING") != null)
				return false;
			if (n2.endWord.prev.getTransVerbFeature() != null) {
				// "the most" is still accepted
				if (n2.endWord.surface.equalsIgnoreCase("the") && n2.endWord.next.surface.equalsIgnoreCase("most"))
					return true;

				return false;
			}
		}
		return true;
	}

	/** Returns true if the word may start an article-headed noun phrase. */
	private boolean isArticleHeaded(Word lt) {
		LinkedEntry tgf = Word.findFeature(lt.wordFeatures, "T");

		if (lt.surface.equalsIgnoreCase("the") || lt.surface.equalsIgnoreCase("these") || lt.surface.equalsIgnoreCase("a") || lt.surface.equalsIgnoreCase("an")
				|| (tgf != null && tgf.isDeterminer))
			{
			// "the world over" is not article-headed
			if (lt.surface.equalsIgnoreCase("the")
					&& lt.next.surface.equalsIgnoreCase("world") && lt.next.next.surface.equalsIgnoreCase("over"))
				return false;
			return true;
		}
		return false;
	}

	/** Returns true if either of the two skip checks applies to n2. */
	boolean isPartialMatch(ParseNode n2) {
		// shouldSkipAttachment is evaluated first; isSubjectNounPhrase is not called when it
		// holds.
		if (shouldSkipAttachment(n2))
			return true;

		if (isSubjectNounPhrase(n2))
			return true;

		return false;
	}

	/** Returns true if attaching n2 would place it at an already-indexed verb boundary. */
	boolean matchesIndexedPosition(ParseNode n2) {
		// With no positions list, or an empty one, the result is false.
		if (parser.positions != null) {
			int previousPosition = -1;
			for (int k = 0; k < parser.positions.size(); k++) {
				int indPosInt = parser.positions.elementAt(k+0).intValue();

				// Positions are compared with the index of the word before n2's last word. An
				// exact match returns true at once; positions at or after that index go through
				// the verb checks.
				if (indPosInt == n2.endWord.prev.index)
					return true;
				else
					if (indPosInt >= n2.endWord.prev.index) {
						if (n2.endWord.prev.getTransVerbFeature() != null || n2.endWord.prev.getVerbFeature() != null) {
							boolean rtVal = true;

							// A word that is also a noun or determiner disables the check, unless
							// the "to" test below overrides that.
							if (n2.endWord.prev.getNounFeature() != null || n2.endWord.prev.getDetFeature() != null)
								rtVal = false;
							// a to-infinitive re-enables the check
							if (n2.endWord.prev.prev != null)
								if (n2.endWord.prev.prev.surface.equalsIgnoreCase("to")) {
									if (n2.endWord.prev.getVerbFeature() != null) {

										if (TagRules.isToInfinitive(n2.endWord.prev)) {
											rtVal = true;
										}

									}

								}

							if (rtVal) {

								// A conjunction last word counts only when its label is non-empty.
								if (!n2.endWord.label.equals("") & (n2.endWord.surface.equalsIgnoreCase("and") || n2.endWord.surface.equalsIgnoreCase("or") || n2.endWord.surface.equalsIgnoreCase("but")))
									return true;
								if (n2.endWord.flags != null) {
									if (n2.endWord.flags.marked)
										return true;
								}
								if (n2.endWord.getTimeFeature() != null) {
									if (n2.endWord.prev.getNounFeature() == null)
										return true;
								}
							}
						}
					}
				previousPosition = indPosInt;
			}
		}

		return false;
	}

}
