package app.match;

import app.translate.FinnishPhraseRealizer;
import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.AttachmentChecker;
import java.util.Vector;
import zendavia.Sentence;
import zendavia.Sense;
import zendavia.ParseNode;
import zendavia.Word;

/**
 * Matches grammar condition tags against the clause and phrase held in the fields. A "#" tag
 * requires its pattern and a "!" tag forbids it. A failed tag rejects the sense, while segment
 * tags only change the rank.
 */
public class RuleMatcher extends FinnishPhraseRealizer {

	public Sentence grammar;
	public WxRuleChecker checker;
	public Clause clause;
	public Phrase currentNode;

	public SemanticTypeMatcher lexicon;

	/**
	 * Checks one grammar condition tag against the current clause and phrase.
	 * A satisfied condition may raise the sense's rank.
	 */
	private boolean matchRule(ParseNode head, Sense sense, String grammarTag,
			Vector elements, int elementIdx, String outerClauseTag) {
		// With no current phrase, several "#" tags pass without raising the rank, while others
		// such as "#vpx+nn2" and "#vpx+na" reject. Keep this split in mind when adding tags.
		if (grammarTag.equals("#vpx+pn")) {
			if (currentNode != null) {
				if (!matchNoPassive(currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			}
		} else if (grammarTag.equals("!vpx+pn")) {
			if ((currentNode != null) && (matchNoPassive(currentNode, elements, elementIdx))) {
				return false;
			}
		} else if (grammarTag.equals("#vpx+n")) {
			if (currentNode != null) {
				if (!matchVenClause(currentNode, elements, elementIdx, sense)) {
					return false;
				}
				sense.rank += 2;
			}
		} else if (grammarTag.equals("!vpx+n")) {
			if ((currentNode != null) && (matchVenClause(currentNode, elements, elementIdx, sense))) {
				return false;
			}
			// The rank rises whenever the tag is not rejected, including when there is no current
			// phrase.
			sense.rank++;
		} else if (grammarTag.equals("#vpx+nn2")) {
			if ((currentNode == null) || (!matchSubjectNp(currentNode, elements, elementIdx))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("!vpx+nn2")) {
			if ((currentNode != null) && (matchSubjectNp(currentNode, elements, elementIdx))) {
				return false;
			}
		} else if (grammarTag.equals("#vpx+npn2")) {
			if (currentNode != null) {
				if (!matchNpn2Pattern(currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			}
		} else if (grammarTag.equals("!vpx+npn2")) {
			if ((currentNode != null) && (matchNpn2Pattern(currentNode, elements, elementIdx))) {
				return false;
			}
		} else if (grammarTag.equals("#vpx+a")) {
			if (currentNode != null) {
				if (!matchAlternatives(currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			}
		} else if (grammarTag.equals("!vpx+a")) {
			if (currentNode != null) {
				if (matchAlternatives(currentNode, elements, elementIdx)) {
					// This negative tag never rejects. A match overwrites the rank with -100,
					// discarding whatever earlier tags added, and the method still returns true.
					sense.rank = -100;
				}
			}
		} else if (grammarTag.equals("#vpx+na")) {
			if ((currentNode == null) || (!matchSubjectObject(currentNode, elements, elementIdx))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("!vpx+na")) {
			if ((currentNode != null) && (matchSubjectObject(currentNode, elements, elementIdx))) {
				return false;
			}
		} else if (grammarTag.equals("#vpx+n+sa.tovo")) {
			if ((head == null) || (!hasVingObject(head))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("!vpx+n+sa.tovo")) {
			if ((head != null) && (hasVingObject(head))) {
				return false;
			}
		} else if (grammarTag.equals("#vpx+n+appos")) {
			if ((head == null) || (!isAppositive(head))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("#vpx+v")) {
			if (currentNode != null) {
				if (!matchVerbPhrase2(currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			}
		} else if (grammarTag.equals("!vpx+v")) {
			if ((currentNode != null) && (matchVerbPhrase2(currentNode, elements, elementIdx))) {
				return false;
			}
		} else if (grammarTag.equals("#vpx+rv")) {
			if (currentNode != null) {
				if (!matchRelativeClause(currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			}
		} else if (grammarTag.equals("!vpx+rv")) {
			if ((currentNode != null) && (matchRelativeClause(currentNode, elements, elementIdx))) {
				return false;
			}
		} else if (grammarTag.equals("#n+vpx")) {
			if ((currentNode != null) && (matchClauseElement(this.clause, currentNode, elements, elementIdx))) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!n+vpx")) {
			// Unlike the other "!" tags, this one also rejects when there is no current phrase.
			if (currentNode != null) {
				if (matchClauseElement(this.clause, currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("#n+v+to+vpx")) {
			// The clause must open with a <TOVO> node.
			if ((currentNode == null) || (this.clause.firstNode == null) || (!this.clause.firstNode.syntax.nName.equals("<TOVO>")) || (!matchClauseElement(this.clause, currentNode, elements, elementIdx))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("#v+npx")) {
			if (!matchComplement(head, this.clause, currentNode, elements, elementIdx, "npx")) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("!v+npx")) {
			if (matchComplement(head, this.clause, currentNode, elements, elementIdx, "npx")) {
				return false;
			}
		} else if (grammarTag.equals("#v+apx")) {
			if (matchComplement(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!v+apx")) {
			if (matchComplement(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				return false;
			}
		} else if (grammarTag.equals("#v+nnx")) {
			if ((!isNominalHead(this.clause, head)) || (!matchComplement(head, this.clause, currentNode, elements, elementIdx, "nnx"))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("#v+pnx")) {
			boolean isPossiblePn = true;

			// An object phrase in the clause rules out a prepositional complement.
			if (isObjectPhrase(this.clause)) {
				isPossiblePn = false;
			}
			if ((isPossiblePn) && (matchComplement(head, this.clause, currentNode, elements, elementIdx, "pnx"))) {
				sense.rank++;
				return true;
			}
			return false;
		} else if (grammarTag.equals("#v+pnn1x")) {
			ParseNode pnNode;
			if (head == null) {
				return false;
			}
			if (this.clause != null) {
				if (this.clause.firstNode != null) {
					if (this.clause.firstNode.syntax.nName.equals("<PNN>")) {
						pnNode = head.findPrevByName("<PN>");
						// The <PN> must sit directly after the clause's first node, which has to
						// be a <PNN>.
						if ((pnNode == null) || (pnNode.prevSibling != this.clause.firstNode) || (!matchComplement(head, this.clause, currentNode, elements, elementIdx, "pnx"))) {
							return false;
						}
						sense.rank++;
						return true;
					}
				}
			}
			return false;
		} else if (grammarTag.equals("#v+rvx")) {
			if (matchReportVerb(head, this.clause, currentNode, elements, elementIdx)) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!v+rvx")) {
			if (matchReportVerb(head, this.clause, currentNode, elements, elementIdx)) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("#v+npnx")) {
			if (matchNpnxFeature(head, this.clause, currentNode, elements, elementIdx)) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("#n+be+npx")) {
			if (matchObjectPattern(head, this.clause, currentNode, elements, elementIdx, "npx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!n+be+npx")) {
			if (matchObjectPattern(head, this.clause, currentNode, elements, elementIdx, "npx")) {
				return false;
			}
		} else if (grammarTag.equals("#n+v+npx")) {
			if (matchApxNpx(head, this.clause, currentNode, elements, elementIdx, "npx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("#n+v+apx")) {
			if (matchApxNpx(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!n+v+apx")) {
			if (matchApxNpx(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				return false;
			}
		} else if ((grammarTag.equals("#n+be+apx")) || (grammarTag.equals("#n+be+dstgx"))) {
			// An adjective head preceded by an <LN> rejects both tags before any pattern is tried.
			if ((head != null) && (head.syntax.nName.equals("<*ADJ>"))) {
				if (head.findPrevByName("<LN>") != null) {
					return false;
				}
			}
			if (matchObjectPattern(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				sense.rank++;
			} else {
				// Only "#n+be+apx" may fall back to an adjunct; "#n+be+dstgx" rejects.
				if (grammarTag.equals("#n+be+apx")) {
					if (matchAdjunct(head, this.clause, currentNode, elements, elementIdx, false)) {
						sense.rank++;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		} else if (grammarTag.equals("#n+dstgx")) {
			String headNoun = elementAfter(elements, elementIdx);
			if (matchRelation(this.clause, currentNode, headNoun, elements, elementIdx, "n+dstgx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("#n+be+pnx")) {
			if (matchObjectPattern(head, this.clause, currentNode, elements, elementIdx, "pnx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!n+be+apx")) {
			// Here the absence of the pattern raises the rank, unlike most "!" tags, which only
			// reject.
			if (!matchObjectPattern(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("#n+have+npx")) {
			if ((this.clause == null) || (this.clause.ownLabel == null) || (!this.clause.ownLabel.equals("have")) || (!matchEmbeddedClause(head, this.clause, currentNode, elements, elementIdx))) {
				return false;
			}
			sense.rank++;
		} else if (grammarTag.equals("#npx+v")) {
			if (matchVariablePattern(head, this.clause, currentNode, elements, elementIdx)) {
				sense.rank++;
			} else {
				return false;
			}
		} else if (grammarTag.equals("!npx+v")) {
			if (matchVariablePattern(head, this.clause, currentNode, elements, elementIdx)) {
				return false;
			}
		} else if (grammarTag.equals("!npx+be+n")) {
			// The positive tag is passed on, so this negative check tests the same pattern as
			// "#npx+be+n".
			if (matchVerbPattern(head, this.clause, currentNode, elements, elementIdx, "#npx+be+n", sense))
				return false;
		} else if (grammarTag.startsWith("#npx+v+pn-")) {
			if (grammarTag.equals("#npx+v+pn-p")) {
				VerbPhraseMatcher vpMatcher = new VerbPhraseMatcher(head, this.lexicon);
				Phrase followingVp = vpMatcher.getFollowingVp(this.clause, currentNode, 0, null, "*");
				vpMatcher.reset();
				if (followingVp != null) {
					sense.rank++;
					return true;
				}
			}
			if (grammarTag.equals("#npx+v+pn-n")) {
				VerbPhraseMatcher vpMatcher = new VerbPhraseMatcher(head, this.lexicon);
				Phrase followingVp = vpMatcher.getFollowingVp(this.clause, currentNode, 0, null, "*");
				vpMatcher.reset();
				if (followingVp != null) {
					// The clause field is reassigned before the passive check, so every later tag
					// checked on this matcher sees the following verb phrase's clause, even when
					// this tag ends up rejecting.
					this.clause = followingVp.outerClause;
					if (matchNoPassive(followingVp, elements, elementIdx)) {
						sense.rank++;
						return true;
					}
				}
			}
			return false;
		} else {
			// No later test matches "#apx+be+n", so after this branch it reaches the final return
			// true.
			if (grammarTag.equals("#apx+be+n")) {
				if (matchVerbPattern(head, this.clause, currentNode, elements, elementIdx, grammarTag, sense)) {
					sense.rank++;
				} else {
					return false;
				}
			}
			if ((grammarTag.equals("#npx+be+n")) || (grammarTag.equals("#npx+be+a")) || (grammarTag.equals("#npx+v+n")) || (grammarTag.equals("#npx+be+a_qn")) || (grammarTag.equals("#npx+be+dstg")) || (grammarTag.equals("#npx+be+pn")) || (grammarTag.equals("#npx+have+n"))) {
				if (matchVerbPattern(head, this.clause, currentNode, elements, elementIdx, grammarTag, sense)) {
					sense.rank++;
				} else {
					if (grammarTag.equals("#npx+be+n")) {
						ParseNode nouns = findMatchingNode(head, this.clause, currentNode, elements, elementIdx);
						if (nouns != null) {
							// A matching node accepts the sense without raising its rank.
							return true;
						}
						// Applies when the word after the head's first word is "such_as" or a
						// comma.
						boolean isSuchAsQuantifier = (head != null) && (head.startWord.next != null) && ((
								head.startWord.next.surface.equalsIgnoreCase("such_as")) || (head.startWord.next.surface.equals(",")) || (head.startWord.next.surface.equalsIgnoreCase("such_as")));
						if ((isSuchAsQuantifier) && (matchPhrase(currentNode, grammarTag, elements, elementIdx))) {
							return true;
						}
					}
					// This fallback is shared by all seven tags above. A "such_as" or "like"
					// prepositional phrase lets a relation to the next element succeed.
					if ((this.checker.hasPnWith(this.clause, "such_as")) || (this.checker.hasPnWith(this.clause, "like"))) {
						String headNoun = elementAfter(elements, elementIdx);
						if (matchRelation(this.clause, currentNode, headNoun, elements, elementIdx, "n+pnx")) {
							sense.rank++;
							return true;
						}
					}
					return false;
				}
			}
			if (grammarTag.equals("#npx+upperAppos")) {
				if (head != null) {
					// The head must have a previous sibling, since the <RN> search starts from it.
					// The <RN> must begin at a start word and be followed by an <APPOS>.
					ParseNode rnNode = head.prevSibling.findNextByName("<RN>");
					if ((rnNode != null) && (rnNode.nextSibling != null) && (rnNode.nextSibling.syntax.nName.equals("<APPOS>")) && (rnNode.startWord.isStart)) {
						sense.rank++;
						return true;
					}
					return false;
				}
				return false;
			}
			if (grammarTag.equals("#npx+appos")) {
				ParseNode nouns = findMatchingNode(head, this.clause, currentNode, elements, elementIdx);
				if (nouns != null) {
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("!npx+appos")) {
				ParseNode nouns = findMatchingNode(head, this.clause, currentNode, elements, elementIdx);
				if (nouns != null) {
					return false;
				}
			} else if (grammarTag.equals("#npx+pvingstg")) {
				ParseNode pvingNode = findPvingstgRnp(head);
				if (pvingNode == null) {
					return false;
				}
				sense.rank++;
			} else if (grammarTag.equals("#npx+rn.assert")) {
				ParseNode rnNode = findRnAssertion(head);
				if (rnNode == null) {
					return false;
				}
				sense.rank++;
			} else if (grammarTag.equals("#npx+psnwh")) {
				ParseNode psNode = findRnpPsnwh(head);
				if (psNode == null) {
					return false;
				}
				sense.rank++;
			} else if (grammarTag.equals("#apx+pvingstg")) {
				if (head != null) {
					ParseNode rnNode = head.prevSibling.findNextByName("<RA>");
					if ((rnNode == null) || (rnNode.nextSibling == null) || (!rnNode.nextSibling.syntax.nName.equals("<PVINGSTG>"))) {
						return false;
					}
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("#npx-ntovo")) {
				ParseNode subjectNode = findSubjectTovo(head);
				if (subjectNode == null) {
					return false;
				}
				sense.rank++;
			} else if (grammarTag.equals("#npx-svo")) {
				ParseNode subjectNode = findSvoSubject(head);
				if (subjectNode == null) {
					return false;
				}
				sense.rank++;
			} else if (grammarTag.equals("#npx+sa.tovo")) {
				ParseNode objectNode = findTovoObject(head);
				if (objectNode == null) {
					return false;
				}
				sense.rank++;
			} else if (grammarTag.equals("#npx+tovo")) {
				if (head != null) {
					ParseNode rnNode = head.prevSibling.findNextByName("<RN>");
					if ((rnNode == null) || (rnNode.nextSibling == null) || (!rnNode.nextSibling.syntax.nName.equals("<TOVO>"))) {
						return false;
					}
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("!apx+tovo")) {
				// Both outcomes return directly without changing the rank, and a missing head is
				// accepted.
				if (head != null) {
					ParseNode rnNode = head.prevSibling.findNextByName("<RA>");
					if ((rnNode != null) && (rnNode.nextSibling != null) && (rnNode.nextSibling.syntax.nName.equals("<TOVO>"))) {
						return false;
					}
					return true;
				}
				return true;
			} else if (grammarTag.equals("#topic-w")) {
				if (matchCount(head, elements, elementIdx)) {
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("!topic-w")) {
				// The rank rises only when no count match is found.
				if (!matchCount(head, elements, elementIdx)) {
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("#topic-f")) {
				if (matchCandidate(head, elements, elementIdx)) {
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("!topic-f")) {
				if (matchCandidate(head, elements, elementIdx)) {
					return false;
				}
			}
		}
		// Tags not listed here are accepted with no rank change, as is any branch that did not
		// return false.
		return true;
	}

	/**
	 * Checks whether the clause's first node is an <NN> with a filled <NSTGO>
	 * before {@code node}, or an <NSTGO> under a <PASSOBJ>.
	 */
	private boolean isNominalHead(Clause clause, ParseNode node) {
		if (clause == null) {
			return false;
		}
		if (clause.firstNode == null) {
			return false;
		}
		if (clause.firstNode.syntax.nName.equals("<NN>")) {
			// When the first node is <NN>, the node must be non-null, and a found <NSTGO> must
			// have a previous sibling.
			ParseNode stgNode = node.findPrevByName("<NSTGO>");
			if ((stgNode != null) && (stgNode.prevSibling.syntax.nName.equals("<NN>")) && (stgNode.firstChild != null)) {
				return true;
			}
		}
		// The first node's previous sibling is dereferenced, so an <NSTGO> first node must have
		// one.
		return (clause.firstNode.syntax.nName.equals("<NSTGO>")) && (clause.firstNode.prevSibling.syntax.nName.equals("<PASSOBJ>"));
	}

	/**
	 * Applies a segment tag by adjusting the rank only; it never rejects. A failed hard condition
	 * subtracts 100, while the question tags cost just 1. Every tag except "#fs-neg" expects the
	 * clause field to be non-null.
	 */
	private void applySegmentFlag(ParseNode head, Sense sense,
			String grammarTag, Vector elements, int elementIdx, String outerClauseTag) {
		if (grammarTag.equals("!seg-pass")) {
			// A superlative clause is exempt from the penalty.
			if (((this.clause.isPerfect) || (this.clause.clauseType.equals("RN-VENPASS"))) && (!this.clause.isSuperlative)) {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#seg-pass")) {
			if (this.clause.isPerfect) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#seg-cond")) {
			if (!this.clause.isConditionalMood) {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#seg-loc")) {
			if (this.clause.isVague) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("!seg-loc")) {
			if (this.clause.isVague) {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#seg-imp")) {
			if (this.clause.isCopular) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("!seg-imp")) {
			if (!this.clause.isCopular) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#seg-question")) {
			if (this.clause.isTagQuestion) {
				sense.rank++;
			} else {
				sense.rank--;
			}
		} else if (grammarTag.equals("!seg-question")) {
			if (this.clause.isTagQuestion) {
				sense.rank -= 100;
			}
		} else if (grammarTag.equalsIgnoreCase("#seg-doQuestion")) {
			if (this.clause.isDoSupport) {
				sense.rank++;
			} else {
				sense.rank--;
			}
		} else if (grammarTag.equals("#seg-inf")) {
			// A non-infinitive clause gets no penalty here.
			if (isInfinitive(head, this.clause)) {
				sense.rank++;
			}
		} else if (grammarTag.equals("#seg-canAfford")) {
			if (this.clause.canAfford) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#seg-neg")) {
			if (this.clause.negated) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("!seg-neg")) {
			if (this.clause.negated) {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#fs-neg")) {
			// Looks at the clause that holds this clause's head phrase. A missing clause, head
			// phrase or outer clause counts as not negated.
			Clause parentC = null;
			if (this.clause != null) {
				if (this.clause.headPhrase != null) {
					parentC = this.clause.headPhrase.outerClause;
					if ((parentC != null) && (parentC.negated)) {
						sense.rank++;
						return;
					}
				}
			}
			sense.rank -= 100;
		} else {
			// Any tag not handled above goes to segNstgtScore, which returns 0 for unknown tags.
			sense.rank += segNstgtScore(head, sense, grammarTag, elements, elementIdx, outerClauseTag);
		}
	}

	/**
	 * Checks whether the clause reads as an infinitive; a word two places back
	 * carrying "appear" or "seem" rules it out unless the following word is a VEN form.
	 */
	private boolean isInfinitive(ParseNode head, Clause clause) {
		// The word after the head's first word is dereferenced without a check, so it must exist
		// whenever two earlier words do.
		if ((head != null) && (head.startWord.prev != null) && (head.startWord.prev.prev != null)) {
			if (((head.startWord.prev.prev.findAttribute("appear") != null) || (head.startWord.prev.prev.findAttribute("seem") != null))
					&& (Word.findFeature(head.startWord.next.wordFeatures, "VEN") == null)) {
				return false;
			}
		}
		// Advisable and must readings rule out the infinitive before the modal test.
		if (clause.isAdvisable) {
			return false;
		} else if (clause.isMust) {
			return false;
		}
		return (clause.isModal) && (!clause.hasFlag);
	}

	/**
	 * Rank change for the {@code #seg-nstgt} tag: +1 when the clause has the flag,
	 * 0 when the current phrase's noun phrase starts at {@code head} and is marked,
	 * otherwise -100. Any other tag gives 0.
	 */
	private int segNstgtScore(ParseNode head, Sense sense,
			String grammarTag, Vector elements, int elementIdx, String outerClauseTag) {
		if (grammarTag.equals("#seg-nstgt")) {
			if (!this.clause.hasAdverbial) {
				if (currentNode != null) {
					SubjectAgreement unit = nounPhraseFrom(currentNode);
					// A marked noun phrase starting at the head gives a neutral 0, not a bonus.
					// This path also requires the grammar field to be set.
					if ((unit != null) && (unit.parent != null) && (head != null) && (unit.parent.startWord == head.startWord) && (this.grammar != null) && (AttachmentChecker.isMarkedPhrase(this.grammar, unit))) {
						return 0;
					}
				}
				return -100;
			}
			return 1;
		}
		return 0;
	}

}
