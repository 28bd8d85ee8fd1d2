package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Parser;
import zendavia.ResultList;
import zendavia.TagRules;
import zendavia.Word;

// Attachment rules that decide whether a parse node may attach to a verb phrase,
// a noun, or a "like" or "of" complement.
public class AttachmentFilter extends RuleBase {
	/**
	 * The parser field, not the parser parameter of filterCandidate, is what isReferencedByChart
	 * and checkNstgoCandidate read. isReferencedByChart treats a null field as no match, but
	 * checkNstgoCandidate dereferences it once the previous noun carries flag06.
	 */
	Parser parser;

	/**
	 * Returns false to reject the candidate. The vp.index decrements are soft penalties, not
	 * rejections, and they stay applied whatever is returned later. One candidate can lose up to
	 * three points here, at lines 40, 96 and 148.
	 */
	private boolean filterCandidate(ParseNode candidate, ParseNode vp, Parser parser) {
		if (candidate.startWord.surface.equalsIgnoreCase("bomb")) {
			if (candidate.startWord.next.getTimeFeature() == null) {
				return false;
			}
		}
		if (candidate.startWord.surface.equalsIgnoreCase("please")||
			candidate.startWord.surface.equalsIgnoreCase("police")||
			candidate.startWord.surface.equalsIgnoreCase("mixed")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("anger")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("Plan")) {
			if (!TagRules.isToInfinitive(candidate.startWord)) {
				return false;
			}
		}
		if (candidate.startWord.surface.equalsIgnoreCase("Couple")){
			if (TagRules.isToInfinitive(candidate.startWord)==false) {
				if (Config.verbose) vp.logMessage("vp minor:prefer N");
				vp.index--;
			}
		}
		// "left" is rejected only when every nested test passes. A PRO word before it with flag71
		// or flag72, a preceding "all", a proper or T feature on the next word, or a determiner
		// before it other than "else" or "far" each keeps the candidate.
		if (Word.isAdjacent(candidate)) {
			if (candidate.startWord.surface.equalsIgnoreCase("left")) {
				LinkedEntry proFeat=null;
				if (candidate.startWord.prev != null) {
					proFeat = Word.findWordFeature(candidate.startWord.prev.wordFeatures, "PRO");
				}
				if (proFeat==null || (!proFeat.flag71 && !proFeat.flag72)) {
					if (candidate.startWord.prev==null || !candidate.startWord.prev.surface.equalsIgnoreCase("all")) {
						if (candidate.startWord.next.getProperFeature()==null) {
							if (Word.findWordFeature(candidate.startWord.next.wordFeatures, "T")==null) {
								if (candidate.startWord.next.isStart==false
									|| candidate.startWord.next.isRuledOut(15)==false) {
									if (candidate.startWord.prev==null || candidate.startWord.prev.getDetFeature()==null
										|| candidate.startWord.prev.surface.equalsIgnoreCase("else") || candidate.startWord.prev.surface.equalsIgnoreCase("far")) {
										if (Config.verbose) candidate.logMessage("filter:vp/2");
										return false;
									}
								}
							}
						}
					}
				}
			}
		}
		if (candidate.startWord.surface.equalsIgnoreCase("Copyright") ||
			candidate.startWord.surface.equalsIgnoreCase("Golf")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("program")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("monkey") ||
			candidate.startWord.surface.equalsIgnoreCase("moon")) {
			return false;
		}
		if (candidate.startWord.prev != null) {
			if (candidate.startWord.prev.surface.equalsIgnoreCase("more")) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					return false;
				}
			}
			if (candidate.startWord.prev.surface.equalsIgnoreCase("long") ||
				candidate.startWord.prev.surface.equalsIgnoreCase("last")) {
				if (Word.findWordFeature(candidate.startWord.wordFeatures, "N") != null) {
					if (!TagRules.isToInfinitive(candidate.startWord)) {
						return false;
					}
				}
			}
			// Applies only when the candidate starts after the VP's own start word. When they
			// coincide, neither the adjective penalty nor the article check runs.
			if (candidate.startWord!=vp.startWord) {
				if (candidate.startWord.prev.getAdjFeature() != null
					&& candidate.startWord.getNounFeature() != null) {
					if (Config.verbose) vp.logMessage("vp minor:lv/ad+N/v");
					vp.index--;
				}
				if (vp.startWord.prev != null) {
					if (vp.startWord.prev.surface.equalsIgnoreCase("a")
						|| vp.startWord.prev.surface.equalsIgnoreCase("an")
						|| vp.startWord.prev.surface.equalsIgnoreCase("athe")) {
						if (candidate.startWord.getAdjFeature() != null
							|| candidate.startWord.getNounFeature() != null) {
							return false;
						}
					}
				}
			}
		}
		if (Word.findWordFeature(candidate.startWord.next.wordFeatures, "N") != null
			|| Word.findWordFeature(candidate.startWord.next.wordFeatures, "ADJ") != null) {
			if (candidate.startWord.surface.equalsIgnoreCase("Beach") ||
				candidate.startWord.surface.equalsIgnoreCase("blind") ||
				candidate.startWord.surface.equalsIgnoreCase("Court") ||
				candidate.startWord.surface.equalsIgnoreCase("Damage") ||
				candidate.startWord.surface.equalsIgnoreCase("Further") ||
				candidate.startWord.surface.equalsIgnoreCase("Gun") ||
				candidate.startWord.surface.equalsIgnoreCase("Model")||
				candidate.startWord.surface.equalsIgnoreCase("Parallel")) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					return false;
				}
			}
			if (Word.findWordFeature(candidate.startWord.wordFeatures, "ADJ") != null
				&& (candidate.startWord.surface.equalsIgnoreCase("complete") ||
				candidate.startWord.surface.equalsIgnoreCase("double") ||
				candidate.startWord.surface.equalsIgnoreCase("empty") ||
				candidate.startWord.surface.equalsIgnoreCase("warm"))) {
				return false;
			}
			if (candidate.startWord.surface.equalsIgnoreCase("fake")) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					return false;
				}
			}

		}
		if (candidate.startWord.surface.equalsIgnoreCase("thank") && candidate.startWord.next.surface.equalsIgnoreCase("you")) {
			return false;
		}
		LinkedEntry nounFeature = Word.findWordFeature(candidate.startWord.next.wordFeatures, "N");
		if (nounFeature != null && nounFeature.isNominal) {
			LinkedEntry infinitiveFeature = candidate.startWord.getInfinitiveFeature();
			if (infinitiveFeature == null || infinitiveFeature.count != 3
				|| candidate.startWord.next.getRelFeature() == null) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					if (Config.verbose) vp.logMessage("minor:prefer np");
					vp.index--;
				}
			}
		}
		return true;
	}

	/**
	 * Defaults to allowing the attachment. It refuses only for a <VP> node with a preceding word
	 * whose start word is still referenced by an enabled chart state, and then only when that word
	 * is adjective plus infinitive, or noun plus infinitive after a noun.
	 */
	private boolean allowVpAttachment(ParseNode node) {
		if (node.startWord.prev != null && node.syntax.nName.equals("<VP>")) {
			LinkedEntry verbLike = Word.getVerbLikeFeature(node.startWord);
			if (verbLike == null) {
				return true;
			}
			if (node.startWord.getAdjFeature() != null && node.startWord.getInfinitiveFeature() != null) {
				if (isReferencedByChart(node)) {
					return false;
				}
			}
			if (node.startWord.getNounFeature() != null) {
				LinkedEntry prevNoun = node.startWord.prev.getNounFeature();
				LinkedEntry vtfeature = node.startWord.getInfinitiveFeature();
				if (prevNoun != null && vtfeature != null) {
					if (isReferencedByChart(node)) {
						return false;
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Scans the result lists newest first and skips disabled states. A match is any word reached
	 * by walking prev links back from the word before a root's end word, so every earlier word in
	 * that chain counts. A null parser or null result lists yields false.
	 */
	private boolean isReferencedByChart(ParseNode node) {
		if (parser != null
			&& parser.resultLists != null) {
			for (int i = parser.resultLists.size() - 1; i >= 0; i--) {
				ResultList list = (ResultList) parser.resultLists.elementAt(i);
				for (int j = 0; j < list.items.size(); j++) {
					ParseState state = (ParseState) list.items.elementAt(j);
					if (state != null && state.enabled) {
						if (state.root.endWord.prev.prev != null
							&& state.root.endWord.prev.prev == node.startWord) {
							return true;
						}
						if (state.root.endWord.prev == node.startWord) {
							return true;
						}
						Word link = state.root.endWord.prev;
						while (link != null) {
							if (link == node.startWord) {
								return true;
							}
							link = link.prev;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Logs only on rejection. Penalties that passesAttachmentRules applied to node.index stay
	 * applied even when it returns false.
	 */
	private boolean checkTerminal(ParseNode node, ParseNode vp) {
		if (!passesAttachmentRules(node, vp)) {
			if (Config.verbose) node.logMessage("w_vp_22_terminal");
			return false;
		}
		return true;
	}

	private boolean passesAttachmentRules(ParseNode node, ParseNode vp) {
		if (node.startWord.prev != null) {
			if (node.startWord.prev.surface.equalsIgnoreCase("not") && node.startWord.getAdjFeature() != null) {
				if (node.startWord.prev.prev == null || node.startWord.prev.prev.getWhFeature() == null) {
					if (node.startWord.prev.prev == null || node.startWord.prev.prev.findAttribute("dare") == null) {
						return false;
					}
				}
			}
			if (node.startWord.prev.surface.equalsIgnoreCase("a") || node.startWord.prev.surface.equalsIgnoreCase("an")) {
				return false;
			}
			if (node.startWord.prev.surface.equalsIgnoreCase("the")) {
				return false;
			}
			if (vp.startWord.prev != null) {
				if (vp.startWord.surface.equalsIgnoreCase("kind_of")) {
					if (vp.startWord.prev.getTimeFeature() != null) {
						return false;
					}
				}
			}
			if (node.syntax.nName.equals("<*TV>")) {
				if (node.startWord.prev.findAttribute("get") != null) {
					LinkedEntry partic = node.startWord.getParticipleFeature();
					if (partic != null && partic.flag74) {
						return false;
					}
				}
				if (node.startWord.surface.equalsIgnoreCase("charges")) {
					if (node.startWord.next.surface.equalsIgnoreCase("that")) {
						if (node.startWord.prev.getPrepFeature() != null) {
							return false;
						}
					}
				}
			}
			LinkedEntry noun = node.startWord.getNounFeature();
			if (node.startWord.prev.surface.equalsIgnoreCase("no") && noun != null) {
				return false;
			}
			if (noun != null && noun.flag06) {
				if (node.startWord.prev.getQuantifierFeature() != null) {
					if (node.startWord.prev.surface.equalsIgnoreCase("one") == false
						&& node.startWord.prev.surface.equalsIgnoreCase("all") == false) {
						if (node.startWord.hasWordBefore(2, "in") == false) {
							// The "since" escape needs the previous word's weight strictly between
							// 1900 and 2100. A weight of 1995 keeps the node, while 1900 or 2100
							// still rejects it.
							if (node.startWord.hasWordBefore(2, "since") == false || node.startWord.prev.weight <= 1900 || node.startWord.prev.weight >= 2100) {
								return false;
							}
						}
					}
				}
				if (node.startWord == vp.startWord) {
					if (vp.startWord.prev.surface.equalsIgnoreCase("some")) {
						return false;
					}
				}
			}
			if (node.startWord.surface.equalsIgnoreCase("groups")) {
				if (node.startWord.prev.getAdjFeature() != null) {
					return false;
				}
			}
			if (noun != null && noun.flag06 == true
				&& vp.startWord == node.startWord
				&& node.startWord.prev.getAdjFeature() != null
				&& node.startWord.prev.getNounFeature() == null
				&& node.startWord.prev.surface.equalsIgnoreCase("even") == false
				&& node.startWord.prev.surface.equalsIgnoreCase("still") == false
				&& !TagRules.isToInfinitive(node.startWord)) {
				// A flag06 noun directly after a bare adjective is still kept when the next word
				// carries a quantifier feature.
				if (node.startWord.next.getQuantifierFeature() == null) {
					return false;
				}
			}
			if (vp.syntax.nName.equals("<VP>") && noun != null
				&& node.startWord == vp.startWord) {
				if (node.startWord.prev.getPrepFeature() != null) {
					if (node.startWord.getRelFeature() == null) {
						if (node.startWord.prev.phrases != null) {
							return false;
						}
						if (TagRules.isToInfinitive(node.startWord)==false) {
							return false;
						}
					}
					if (node.startWord.getNounFeature() != null
						&& node.startWord.prev.surface.equalsIgnoreCase("in")
						&& node.startWord.getRelFeature() == null) {
						return false;
					}
				}
				// With no noun before the node, the adjective and verb-like rejections below run
				// only when next is not "not". The word before must also lack a relative feature
				// with flag54 set, or have that feature carry flag74, or itself be an adjective.
				if (node.startWord.prev.getNounFeature()==null) {
					if (TagRules.isToInfinitive(node.startWord)==false
						|| TagRules.isCompleteClause(node.startWord.prev)==true
						|| TagRules.isTemporalPhrase(node.startWord.next)==true
						|| (node.startWord.prev.flags!=null && node.startWord.prev.flags.flag14==true)) {
						LinkedEntry prevRel = node.startWord.prev.getRelFeature();
						if (node.startWord.next.surface.equalsIgnoreCase("not")==false
							&& (prevRel == null
							|| prevRel.flag54 != true
							|| prevRel.flag74 == true
							|| node.startWord.prev.getAdjFeature() != null)) {
							if (node.startWord.prev.getAdjFeature() != null
								&& node.startWord.prev.surface.equalsIgnoreCase("both") == false) {
								return false;
							}
							if (Word.getVerbLikeFeature(node.startWord.prev) != null
								&& node.startWord.prev.isAcronym == false
								&& node.startWord.isStart == false) {
								return false;
							}
						}
					}
				}
			}
			if (node.startWord.isAcronym
				&& node.startWord.prev.surface.equalsIgnoreCase("in")
				&& node.startWord.surface.equalsIgnoreCase("turn")) {
				return false;
			}
		}
		// These penalties cost 10 points on node.index, far more than the single points taken from
		// vp.index elsewhere. They apply only when the VP's end word directly follows its start
		// word.
		if (vp.syntax.nName.equals("<VP>") && vp.startWord.next == vp.endWord) {
			LinkedEntry noun = node.startWord.getRelFeature();
			if (vp.startWord.prev == null) {
				if (noun != null && noun.flag54 == true) {
					if (Config.verbose) node.logMessage("minor:nounVing/VP");
					node.index -= 10;
				}
			}
			if (vp.startWord == node.startWord) {
				if (vp.startWord.prev != null && !vp.startWord.prev.surface.equals(",")) {
					if (vp.startWord.prev.getPrepFeature() == null) {
						if (!node.endWord.isPunctuationToken()) {
							if (noun != null && noun.flag74 == true) {
								if (vp.startWord.prev == null || vp.startWord.prev.getQuantifierFeature() == null) {
									if (Config.verbose) node.logMessage("minor:Ving/VP-prefer/adj");
									node.index -= 10;
								}
							}
						}
					}
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("like") && !isLikeEligible(node)) {
			return false;
		}
		return true;
	}

	/**
	 * Any single cue sets the score to 1 and none resets it, so the score acts as a boolean and
	 * the tests can run in any order. "like" is kept when at least one cue fires.
	 */
	private boolean isLikeEligible(ParseNode node) {
		int likeScore = 0;
		if (node.startWord.next.surface.equalsIgnoreCase("to")) {
			likeScore = 1;
		}
		if (node.startWord.prev != null) {
			LinkedEntry wfeat = Word.findWordFeature(node.startWord.prev.wordFeatures, "W");
			if (wfeat != null) likeScore = 1;
			LinkedEntry proper = node.startWord.prev.getProperFeature();
			if (proper != null && proper.flag72 == true) {
				likeScore = 1;
			}
			if (node.startWord.next.isPunctuationToken() && node.startWord.prev.getProperFeature() != null) {
				likeScore = 1;
			}
			if (node.startWord.prev.prev != null) {
				if (node.startWord.prev.surface.equalsIgnoreCase("not") && Word.findWordFeature(node.startWord.prev.prev.wordFeatures, "W") != null) {
					likeScore = 1;
				}
				if (node.startWord.prev.prev.prev != null) {
					if (node.startWord.prev.getDetFeature() != null && node.startWord.prev.prev.getWhFeature() != null
						&& node.startWord.prev.prev.prev.getProperFeature() != null) {
						likeScore = 1;
					}
				}
			}
		}
		if (likeScore == 0) return false;
		return true;
	}

	/**
	 * With no other node there is nothing to check, so the transition is allowed. The nstgo flag
	 * is tested before the <NTOVO> name, so a sibling with that flag is judged by
	 * checkNstgoCandidate whatever its name.
	 */
	boolean allowNstgoTransition(ParseNode n, ParseNode nsu, ParseNode nto, ParseNode other) {
		if (other != null) {
			if (other.nextSibling.syntax.nstgo) {
				return checkNstgoCandidate(n, nsu, nto);
			} else if (other.nextSibling.syntax.nName.equals("<NTOVO>")) {
				return false;
			}
		}
		return true;
	}

	private boolean checkNstgoCandidate(ParseNode n, ParseNode nsu, ParseNode nto) {
		if (nto.startWord.prev != null && nto.startWord.prev.findAttribute("act") != null) return false;
		if (nsu != null && nsu.info != null) {
			if (nsu.syntax.nName.equals("<*PRO>") && nsu.info.features == false
				&& nsu.info.isLast == true) {
				return false;
			} else if (nsu.syntax.nName.equals("<*N>")
				&& nsu.startWord.next == nto.startWord) {
				// An <*N> subject directly before nto rejects the transition unless its start word
				// is ruled out by 18 or by 5.
				if (!nsu.startWord.isRuledOut(18) && !nsu.startWord.isRuledOut(5)) {
					return false;
				}
				if (nsu.startWord.isRuledOut(14)
					&& !nto.startWord.isStart
					&& nto.startWord.next.isStart
					&& !TagRules.isToInfinitive(nto.startWord)) {
					return false;
				}
			}
		}
		// With a flag06 noun before nto, the transition survives only if the source root is
		// punctuation other than ",". It must also not be the case that the input root is a
		// non-start word equal to n's start word.
		LinkedEntry prevFeat = nto.startWord.prev.getNounFeature();
		if (prevFeat != null && prevFeat.flag06) {
			if (!parser.sourceRoot.isPunctuationToken()) {
				return false;
			}
			if (parser.sourceRoot.surface.equals(",")) {
				return false;
			}
			if (n != null) {
				if (!parser.inputRoot.isStart && parser.inputRoot == n.startWord) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns false to reject. The "lost" and "lead" penalties cost 2 points, while the "fall" and
	 * "as" penalties cost 1. All of them are charged to vp, even though the "as" rule logs on
	 * node.
	 */
	private boolean filterVerbAttachment(ParseNode node, ParseNode vp) {
		LinkedEntry noun = node.startWord.getNounFeature();
		if (noun != null && noun.flag06 && node.startWord.next.next != null) {
			if (node.startWord.next.next.surface.equalsIgnoreCase("have") && node.startWord.next.getDetFeature() != null) {
				return false;
			}
			if (node.startWord.next.surface.equalsIgnoreCase("each") && node.startWord.next.next.getVerbFeature() != null) {
				return false;
			}
		}
		if (noun != null) {
			if (noun.flag06 && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("to")) {
				return false;
			}
			if (node.startWord.hasWordBefore(2, "to") && node.startWord.prev.getVerbFeature() != null) {
				if (!TagRules.isToInfinitive(node.startWord)) {
					if (node.startWord.prev.depLink != null && node.startWord.prev.depLink.findChild("<NSTGO>") != null) {
						return false;
					}
				}
			}
			if (node.startWord.prev != null) {
				if (node.startWord.isStart && node.startWord.isBoundary() == false && node.startWord.next.isStart == false) {
					if (node.startWord.prev.surface.equals(",") == false) {
						if (node.startWord.phrases == null) {
							if (noun.flag49 == true || !TagRules.isToInfinitive(node.startWord)) {
								return false;
							}
						}
					}
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("lost")) {
			if (!TagRules.isToInfinitive(node.startWord)) {
				if (Config.verbose) vp.logMessage("rlf:minor_verb");
				vp.index -= 2;
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("lead")) {
			if (Word.isAdjacent(node)) {
				if (Config.verbose) vp.logMessage("rlf:minor_verb");
				vp.index -= 2;
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("fall")) {
			LinkedEntry priorNoun = null;
			if (node.startWord.prev != null) {
				priorNoun = node.startWord.prev.getNounFeature();
			}
			if (priorNoun == null || priorNoun.flag06 != true) {
				if (Config.verbose) vp.logMessage("rlf:minor_verb");
				vp.index--;
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("hits")) {
			if (node.startWord.next.surface.equalsIgnoreCase("as")) {
				return false;
			}
		}
		if (node.startWord.next.surface.equalsIgnoreCase("as")) {
			if (node.startWord.isStart == true && node.startWord.prev == null) {
				if (noun != null && noun.flag06) {
					if (node.startWord.getInfinitiveFeature() != null) {
						if (Config.verbose) node.logMessage("minor:w_vp/N/v+as");
						vp.index--;
					}
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("case") ||
			node.startWord.surface.equalsIgnoreCase("cases") ||
			node.startWord.surface.equalsIgnoreCase("bank") ||
			node.startWord.surface.equalsIgnoreCase("banks")) {
			return false;
		}
		if (noun != null) {
			if (node.startWord.next == vp.endWord) {
				if (node.startWord.next.surface.equalsIgnoreCase("are")) {
					return false;
				}
			}
		}
		// Follow-on "that" is decided by ThatFilter. The attachment is rejected unless
		// isNotThatObject returns true.
		if (node.startWord.next.surface.equalsIgnoreCase("that")) {
			if (!ThatFilter.isNotThatObject(node, vp, noun)) {
				return false;
			}
		}

		if (node.startWord.prev != null) {
			if (node.startWord.getNounFeature() != null) {
				if (node.startWord.isStart == false) {
					LinkedEntry numberSpec = node.startWord.prev.getNumberSpecFeature();
					if (numberSpec != null) {
						return false;
					}
				}
				// Despite its name, detFeature first holds time features. A time feature with
				// nested entries before the node or before the VP rejects a noun start, as does
				// one two words back behind a chainable determiner.
				LinkedEntry detFeature = node.startWord.prev.getTimeFeature();
				if (detFeature != null && detFeature.hasNested == true) {
					return false;
				}
				if (vp.startWord.getWhFeature() == null) {
					if (vp.startWord.prev != null) {
						detFeature = vp.startWord.prev.getTimeFeature();
						if (detFeature != null && detFeature.hasNested == true) {
							return false;
						}
					}
					detFeature = node.startWord.prev.getDetFeature();
					if (detFeature != null && detFeature.chainable) {
						if (node.startWord.prev.prev != null) {
							detFeature = node.startWord.prev.prev.getTimeFeature();
							if (detFeature != null && detFeature.hasNested == true) {
								return false;
							}
						}
					}
				}
			}
			// Only nominal nouns without flag06 reach the chart check. Both the determiner test
			// and the noun feature look at the word immediately before the node.
			if (noun != null && noun.isNominal && !noun.flag06) {
				if (noun != null && node.startWord.prev != null && node.startWord.prev.prev != null) {
					LinkedEntry detFeature = node.startWord.prev.getNounFeature();
					if (detFeature != null) {
						if (TagRules.isDeterminedBy(node.startWord.prev, node.startWord.prev)) {
							if (!TagRules.isToInfinitive(node.startWord)) {
								if (isReferencedByChart(node)) {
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

	/**
	 * "further", "rather" and "still" return false regardless of the clause. Any other word
	 * returns false only in a multi-word <LV> or <IMPERATIVE> clause, as an adjective followed by
	 * a noun. "just" is exempt, and so is "fast" when the next word has the "forward" attribute.
	 */
	public boolean isBlockedAdverb(Word w, ParseNode nclause) {
		if (w.surface.equalsIgnoreCase("further")) {
			return false;
		}
		if (w.surface.equalsIgnoreCase("rather")) {
			return false;
		}
		if (w.surface.equalsIgnoreCase("still")) {
			return false;
		}
		if (nclause.startWord != nclause.endWord) {
			if (nclause.syntax.nName.equals("<LV>") || nclause.syntax.nName.equals("<IMPERATIVE>")) {
				if (w.getAdjFeature() != null) {
					if (w.next.getNounFeature() != null) {
						if (w.surface.equalsIgnoreCase("just") == false) {
							if (w.surface.equalsIgnoreCase("fast") == false || w.next.findAttribute("forward") == null) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	public boolean allowOfComplement(ParseNode candidate) {
		if (candidate.startWord.surface.equalsIgnoreCase("aaa") || candidate.startWord.surface.equalsIgnoreCase("market")
			|| candidate.startWord.surface.equalsIgnoreCase("zzzz")) {
			return false;
		}
		// The verb rules below only apply when the next word is "of", while the three surface
		// forms above are rejected unconditionally. A to-infinitive keeps the complement unless a
		// quantifier precedes a word that also has a noun feature.
		if (candidate.startWord.next.surface.equalsIgnoreCase("of")) {
			boolean isAvoidantVerb = false;
			if (TagRules.isToInfinitive(candidate.startWord)) {
				isAvoidantVerb = true;
				if (candidate.startWord.prev != null) {
					if (candidate.startWord.prev.getQuantifierFeature() != null) {
						if (candidate.startWord.getNounFeature() != null) {
							isAvoidantVerb = false;
						}
					}
				}
			}
			if (!isAvoidantVerb) {
				if (candidate.startWord.surface.equalsIgnoreCase("think") == false
					&& candidate.startWord.surface.equalsIgnoreCase("beware") == false) {
					if (candidate.startWord.findAttribute("die") == null &&
						candidate.startWord.findAttribute("tell") == null &&
						candidate.startWord.findAttribute("beg") == null &&
						candidate.startWord.findAttribute("make") == null &&
						candidate.startWord.findAttribute("speak") == null &&
						candidate.startWord.findAttribute("warn") == null &&
						candidate.startWord.findAttribute("talk") == null &&
						candidate.startWord.findAttribute("know") == null &&
						candidate.startWord.findAttribute("say") == null &&
						candidate.startWord.findAttribute("dispose") == null &&
						candidate.startWord.findAttribute("grow") == null &&
						candidate.startWord.findAttribute("begin") == null &&
						candidate.startWord.findAttribute("become") == null &&
						candidate.startWord.findAttribute("dream") == null &&
						candidate.startWord.findAttribute("consist") == null) {
						// Rejection needs a noun or participle feature, plus either no phrases or
						// no "come" attribute. So a word with phrases and the "come" attribute
						// survives.
						if (candidate.startWord.getNounFeature() != null ||
							candidate.startWord.getParticipleFeature() != null) {
							if (candidate.startWord.phrases == null ||
								candidate.startWord.findAttribute("come") == null) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	boolean isNounVingAdjacent(ParseNode vp) {
		if (vp.endWord.prev.surface.equalsIgnoreCase("missing")) {
			return true;
		}
		// Index difference 1 means the VP covers adjacent words. "Floods" is matched with exact
		// case, while "reports" matches in any case.
		if (vp.endWord.index - vp.startWord.index == 1) {
			if (Word.findWordFeature(vp.startWord.wordFeatures, "N") != null
				&& Word.findWordFeature(vp.startWord.wordFeatures, "VING") != null) {
				return true;
			}
			if (vp.endWord.index - vp.startWord.index == 1) {
				if (vp.startWord.surface.equals("Floods") ||
					vp.startWord.surface.equalsIgnoreCase("reports")) {
					return true;
				}
			}
		} else if (vp.startWord.isStart
			&& Word.findWordFeature(vp.startWord.wordFeatures, "VEN") != null
			&& vp.startWord.next != null
			&& (Word.findWordFeature(vp.startWord.next.wordFeatures, "N") != null
			|| Word.findWordFeature(vp.startWord.next.wordFeatures, "NS") != null)) {
			// findRightmost may return null, which is treated as no match. The sibling and its
			// last child are dereferenced without a check.
			ParseNode rightMostNode = vp.nextSibling.lastChild.findRightmost();
			if (rightMostNode != null && vp.startWord == rightMostNode.startWord) {
				return true;
			}
		}
		return false;
	}


}
