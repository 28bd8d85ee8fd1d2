package app.match;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SegmentBuilder;
import agreement.Span;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.AttachmentChecker;
import app.translate.FinnishPhraseRealizer;
import app.translate.ParseFlags;
import java.util.Vector;
import zendavia.Config;
import zendavia.LfCode;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sense;
import zendavia.Sentence;
import zendavia.SentenceDetector;
import zendavia.SysCtrl;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.rules.ConjunctionHead;

/****************************************************************
 * The RuleMatcher is used for checking for specific properties
 * of the the input (e.g. whether it's in a certain form or
 * contains certain words) in order to select the most appropriate
 * translation.
 *
 * The tags of a sense can include the following:
 * <UL>
 *   <LI> <...> - pattern tag. A match adds a point, if no pattern
 *            tag matches the sense gets a penalty.
 *   <LI> !<...> - pattern tag which gives a penalty if it matches.
 *   <LI> #points, #points5, #points-, #points0 - adjust the rating.
 *   <LI> #points000 - fallback class, picked first
 *   <LI> #p03 - fallback class 3
 *   <LI> #p04 - fallback class 4
 *   <LI> #p05 - fallback class 5
 *   <LI> #ctx-n - evaluate context
 *   <LI> #ctx-v - validate context (%ctx-v gives a point instead)
 *   <LI> #wx - checked by the WxRuleChecker
 *   <LI> #seg-sp - segment pattern (%seg-sp gives a point instead)
 * </UL>
 * The following built-in checks are available:
 * <ul>
 *   <li> #ctx-w - there is a keyword in the context of the sentence.
 *        !ctx-w reverses the logic.
 * </ul>
 * The following built-in constraints are available:
 * <ul>
 *   <li> #topic - the sense fails the topic check
 *   <li> #if - the sense only applies if the next tag is the word
 *   <li> #not - the sense gets a penalty if the next tag is the word
 *   <li> #if-ven - used for verb constructions
 *   <li> #if-somebodySubj - a point bonus if a referent is resolved
 *   <li> #trw-lower - marks the sense as bound
 * </ul>
 *****************************************************************/
public class RuleMatcher extends FinnishPhraseRealizer {
	public Sentence grammar;
	public boolean topicSet = false;
	public ParseState context;
	public boolean collectResults;
	public SubjectAgreement graphState;
	public Vector results;
	public Clause clause;
	public Phrase currentNode;
	private ParseFlags options;
	public SemanticTypeMatcher lexicon;
	private SysCtrl sysCtrl;
	private RuleMatcher2 patternMatcher;
	public WxRuleChecker checker;
	private String topicName = "";
	private Word head;

	public SentenceDetector currentLink;
	public int clauseIndex;

	private int depth = 1;
	private int matchCount = 0;
	private Word candidate = null;

	/************************************************************
	 * Constructor. The system controller is used to set up the
	 * various tools needed for matching patterns.
	 ***********************************************************/
	public RuleMatcher(SysCtrl sysCtrl) {
		this.sysCtrl = sysCtrl;
		this.lexicon = new SemanticTypeMatcher(sysCtrl);
		this.checker = new WxRuleChecker();
	}
	public void release() {
		context = null;
		clause = null;
		currentNode = null;
		this.options = null;
		this.lexicon = null;
		this.sysCtrl = null;
		this.grammar = null;
		this.patternMatcher = null;
		this.head = null;
		this.graphState = null;
		this.currentLink = null;
		this.candidate = null;
		// The checker is set to null after release, so a second release call does not release it
		// again.
		if (checker != null) {
			checker.release();
			checker = null;
		}
	}

	/*************************************************************
	 * This method is used for evaluating senses (the actual sense
	 * ranking part is in scoreItem below). The method only returns
	 * one best candidate. No ranking is returned. The #points tags
	 * can be used to rank senses higher/lower than others.
	 * @param clause The clause we are translating, or null.
	 * @param currentNode The current phrase, or null.
	 * @param currentParse The current node in the parse tree, or null.
	 * @param senses The senses to match.
	 * @param lcaseName The name the #if and #not tags are compared with.
	 * @param options The parse flags.
	 * @param currentWord The current word, or null.
	 * @return The best sense, or null.
	 *********************************************************/
	public Sense evaluate(Clause clause, Phrase currentNode, ParseNode currentParse, Vector senses, String lcaseName, ParseFlags options, Word currentWord) {
		if (currentWord != null) {
			this.head = currentWord;
		} else {
			this.head = null;
		}
		this.clause = clause;
		this.currentNode = currentNode;
		// These values are kept in fields that the helper methods read, so one instance cannot
		// serve overlapping evaluations.
		this.options = options;
		// see if there's anything in "if" scope
		boolean inVerbConstruction = false;
		// && binds tighter than ||, so this holds for a <*VEN> node whose first child is <LCDVA>
		// and has a sibling, or for any <*VEN> node with an earlier <LN>.
		if (currentParse != null &&
				currentParse.syntax.nName.equals("<*VEN>") &&
				(currentParse.prevSibling != null && currentParse.prevSibling.firstChild != null && currentParse.prevSibling.syntax.nName.equals("<LCDVA>") ||
					currentParse.findParentByName("<LN>") != null)) {
			// look for "if" verb construction senses
			for (int i=0; i<senses.size(); i++) {
				Sense sense = (Sense)senses.elementAt(i);
				// This reads the rank left on the sense by an earlier evaluation, because no sense
				// has been scored yet in this call.
				if (sense.rank > -1 && sense.domainCode != null && sense.domainCode.indexOf("#if-ven:") != -1) {
					inVerbConstruction = true;
				}
			}
		}
		// rank each
		for (int i=0; i<senses.size(); i++) {
			Sense sense = (Sense)senses.elementAt(i);
			// Once any ranked sense carries #if-ven:, only those senses are scored. Every other
			// sense is forced to -100.
			if (inVerbConstruction) {
				if (sense.domainCode.indexOf("#if-ven:") != -1) {
					scoreItem(currentParse, sense, lcaseName);
				} else {
					sense.rank = -100;
				}
			} else {
				scoreItem(currentParse, sense, lcaseName);
			}
		}
		// if we get this far, look for the best candidate
		Sense s = pickBestCandidate(senses, clause);
		return s;
	}
	/**
	 * Picks the best candidate from the sense list and returns
	 * it. It also moves the position of the clause.
	 * @param set An instance of class Vector.
	 * @param clause The clause we are translating, or null.
	 * @return An instance of class Sense.
	 */
	private Sense pickBestCandidate(Vector set, Clause clause) {
		// Any sense ranked 0 or more beats this starting value.
		int maxRank = -9999;
		int idx = 0;
		// fallback classes, returned in order of preference
		int idx2 = -1;
		int idx3 = -1;
		int idx4 = -1;
		int idx5 = -1;
		int idx10 = -1;
		if (set == null) return null;
		if (set.size() == 0) return null;

		// evaluate down the list
		for (int i=0; i<set.size(); i++) {
			Sense sense = (Sense)set.elementAt(i);
			if (sense.rank > -1) {
				if (sense.level < 0) {
					// A negative level records how far the position was stepped back earlier. It
					// is added back here, so level -3 moves the position forward by 3. Level is
					// then reset so the step back is undone only once.
					clause.position += (sense.level * -1);
				}
				sense.level = 0;
			}
			// see if there's special handling on this one
			if (sense.hasSubsense || sense.checked || sense.ordered || sense.isDefault) {
				if (sense.hasSubsense) {
					if (sense.rank > -1 && idx2 == -1) {
						idx2 = i;
					}
				}
				if (sense.checked) {
					if (sense.rank > -1 && idx4 == -1) {
						idx4 = i;
					}
				}
				if (sense.ordered) {
					if (sense.rank > -1 && idx5 == -1) {
						idx5 = i;
					}
				}
				if (sense.isDefault) {
					if (sense.rank > -1 && idx10 == -1 && idx5 == -1 && idx3 == -1 && idx4 == -1 && idx2 == -1) {
						idx10 = i;
					}
				}
				continue;
			}
			// The comparison is strict, so on a tie the earliest sense in the list wins.
			if (sense.rank > maxRank) {
				idx = i;
				maxRank = sense.rank;
			}
		}
		Sense winner = null;
		// A normal winner needs a rank of 0 or more. Otherwise flagged senses are tried in a fixed
		// order: #points000, then #p03, then #p04, then #p05. The first sense in list order wins
		// within each class.
		if (maxRank > -1) {
			winner = (Sense)set.elementAt(idx);
			// listPosition is 1-based.
			winner.listPosition = (idx+1);
			if (clause != null) {
				// The position advances by the winning rank, so a rank of 2 moves it forward by 2.
				clause.position = clause.position + maxRank;
			}
		} else if (idx2 > -1) {
			winner = (Sense)set.elementAt(idx2);
		} else if (idx4 > -1) {
			winner = (Sense)set.elementAt(idx4);
			int	tempPrior = 0;
			if (clause != null) {
				tempPrior = clause.position;
			}
			if (clause != null) {
				clause.position--;
			}
			if (clause != null) {
				adjustSegmentOffset(winner);
			}
			if (clause != null) {
				// Worked example: position 10 drops to 9, then #seg-5 takes it to 4, so level
				// falls by 6. A later evaluation that ranks this sense at 0 or more adds those 6
				// back to the position.
				winner.level -= (tempPrior - clause.position);
			}
		} else if (idx5 > -1) {
			winner = (Sense)set.elementAt(idx5);
			winner.level = 0;
			if (clause != null) {
				adjustSegmentOffset(winner);
			}
		} else if (idx10 > -1) {
			winner = (Sense)set.elementAt(idx10);
			winner.level = 0;
			if (clause != null) {
				adjustSegmentOffset(winner);
			}
		}
		return winner;
	}
	/**
	 * Adjust the segment offset back.
	 * @param sense The current sense.
	 */
	private void adjustSegmentOffset(Sense sense) {
		// Tags are tested as substrings and the first hit wins, so only one offset is ever
		// applied.
		if (sense.domainCode.indexOf("#seg-5") != -1) {
			clause.position = (clause.position - 5);
		} else if (sense.domainCode.indexOf("#seg-2") != -1) {
			clause.position = (clause.position - 2);
		} else if (sense.domainCode.indexOf("#seg-100") != -1) {
			clause.position = (clause.position - 100);
		}
	}
	/**
	 * Rates a sense by the tags in its domain code.
	 * @param currentParse The current parse node, or null.
	 * @param sense The sense to rate.
	 * @param lcaseName The name the tags are compared with.
	 *********************************************************/
	private void scoreItem(ParseNode currentParse, Sense sense, String lcaseName) {
		// A sense without a domain code keeps its previous rank, but its level is still reset to
		// 0.
		sense.level = 0;
		if (sense.domainCode != null) {
			sense.rank = 0;
			Vector tags = new Vector();
			tokenizeInto(sense.domainCode, tags);
			applyRules(currentParse, sense, tags, lcaseName);
		}
	}
	/******************************************************
	 * Apply the sense filters (tags / scorers) to the sense.
	 * @param cur The current parse node.
	 * @param sense The sense to rate.
	 * @param tags The tags of the sense.
	 * @param name The name the tags are compared with.
	 *****************************************************/
	private void applyRules(ParseNode cur, Sense sense, Vector tags, String name) {
		// A sense whose #if word does not match drops to -1, which is below the winning threshold
		// of 0.
		if (!hasIfClause(tags, name)) {
			sense.rank--;
			return;
		}
		if (tags.indexOf("#ctx-w") != -1) {
			if (!passesContext(cur, sense, tags)) {
				sense.rank = sense.rank - 100;
				return;
			}
		}
		if (tags.indexOf("!ctx-w") != -1) {
			if (passesContext(cur, sense, tags)) {
				sense.rank = sense.rank - 100;
				return;
			}
		}
		applyAngleTags(clause, cur, sense, tags);
		// Rank starts at 0 here, so only a pattern penalty stops the scoring at this point.
		if (sense.rank < 0) {
			return;
		}
		if (!passesTopic(cur, sense, tags, name)) {
			sense.rank--;
			return;
		}
		// go and eval combinations
		for (int i=0; i<tags.size(); i++) {
			String tag = (String)tags.elementAt(i);
			applyMarker(cur, sense, tag, tags, i, name);
		}
		// a verb sense with a pattern or vpx tag after a noun
		// becomes a default (#p05) sense
		if (sense != null && sense.categoryCode != null && sense.rank > -1) {
			if (sense.categoryCode.equals("v")) {
				// A verb sense with a pattern or vpx tag after <NNN> or <NVAR> is demoted to a
				// plain #p05 fallback. The demotion also clears any other fallback flag.
				boolean doRemove = false;
				boolean nounContext = false;
				if (cur != null && cur.syntax.nName.equals("<*VING>") &&
								(cur.treeParent.syntax.nName.equals("<NNN>") ||
								 cur.treeParent.syntax.nName.equals("<NVAR>"))) {
					nounContext = true;
				}
				if (cur != null && cur.syntax.nName.equals("<*N>") && cur.startWord.stem != null &&
					(cur.treeParent.syntax.nName.equals("<NNN>") ||
					 cur.treeParent.syntax.nName.equals("<NVAR>"))) {
					nounContext = true;
					if (sense.domainCode != null) {
					}
				}
				if (nounContext) {
					if (sense.domainCode != null) {
						if (sense.domainCode.indexOf("<") != -1 &&
							sense.domainCode.indexOf(">:") != -1) {
							doRemove = true;
						}
						if (sense.domainCode.indexOf("vpx") != -1) {
							doRemove = true;
						}
					}
				}
				// do it
				if (doRemove) {
					sense.rank = 0;
					sense.hasSubsense = false;
					sense.checked = false;
					sense.ordered = false;
					sense.isDefault = true;
					return;
				}
			}
		}
		// in case no other dominant flags
		// (including 0)
		if (sense.rank == 0) {
			// #points000 is tested separately, so it can be set together with one of #p03, #p04 or
			// #p05.
			if (tags.indexOf("#points000") != -1) { sense.hasSubsense = true; }
			if (tags.indexOf("#p03") != -1) { sense.checked = true; }
			else if (tags.indexOf("#p04") != -1) { sense.ordered = true; }
			else if (tags.indexOf("#p05") != -1) { sense.isDefault = true; }
		}
		// in case base is set, but no others are 0
		if (sense.rank > 0) {
			// Vector.indexOf compares whole tags, so "#points5" does not count as "#points". Point
			// tags take effect only if a rule has already added a point.
			if (tags.indexOf("#points") != -1) { sense.rank++; }
			else if (tags.indexOf("#points5") != -1) { sense.rank += 5; }
			else if (tags.indexOf("#points-") != -1) { sense.rank--; }
			else if (tags.indexOf("#points0") != -1) {
				sense.rank = 0;
				if (tags.indexOf("#points000") != -1) { sense.hasSubsense = true; }
			}
			else if (tags.indexOf("#points000") != -1) { sense.rank = 0; sense.hasSubsense = true; }
			else if (tags.indexOf("#p03") != -1) { sense.rank = 0; sense.checked = true; }
			else if (tags.indexOf("#p04") != -1) { sense.rank = 0; sense.ordered = true; }
			else if (tags.indexOf("#p05") != -1) { sense.rank = 0; sense.isDefault = true; }
		}
	}
	private boolean hasIfClause(Vector tags, String name) {
		boolean foundIf = false;
		for (int n=0; n<tags.size(); n++) {
			String tag = (String)tags.elementAt(n);
			if (tag.equals("#if")) {
				foundIf = true;
				String test = elementAfter(tags, n);
				// Several #if tags act as alternatives. Any one of them matching the name is
				// enough.
				if (test.equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		if (foundIf) {
			return false;
		}
		return true;
	}
	/**
	 * Checks the #ctx-w and !ctx-w conditions of the tag list.
	 *
	 * @param cur The current parse node.
	 * @param sense The sense to check.
	 * @param tags The tags of the sense.
	 * @return false if one of the conditions fails.
	 */
	public boolean passesContext(ParseNode cur, Sense sense, Vector tags) {
		for (int n=0; n<tags.size(); n++) {
			String tag = (String)tags.elementAt(n);
			if (tag.equals("#ctx-w") || tag.equals("!ctx-w")) {
				// A "!" right after the tag inverts the condition, and the condition then starts
				// one element later.
				boolean notFlag = elementAfter(tags, n).equals("!");
				if (notFlag) {
					if (matchCondition(sense, cur, head, tags, n+1)) {
						return false;
					}
				} else {
					if (!matchCondition(sense, cur, head, tags, n)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/*******************************************************
	 * Applies the pattern tags (<...> and !<...>) to the
	 * sense rank. Does nothing without a clause.
	 ******************************************************/
	private void applyAngleTags(Clause clause, ParseNode current, Sense sense, Vector tags) {
		if (clause == null) {
			return;
		}
		boolean hasPositive = false;
		for (int i=0; i<tags.size(); i++) {
			String tag = (String)tags.elementAt(i);
			// if any of the ! < rules are true, skip this one
			if (tag.substring(0,1).equals("!")) {
				if (tag.length() > 2 &&
					tag.substring(1,2).equals("<")) {
					boolean isOK = matchPattern(clause, currentNode, tag.substring(1), sense, tags, i, current);
					if (isOK) {
						sense.rank = sense.rank -100;
						return;
					}
				}
			}
		}
		// Only the first matching positive pattern scores, so a sense gains at most one point
		// here.
		for (int i=0; i<tags.size(); i++) {
			String tag = (String)tags.elementAt(i);
			if (tag.substring(0,1).equals("<")) {
				hasPositive = true;
				boolean isOK = matchPattern(clause, currentNode, tag, sense, tags, i, current);
				if (isOK) {
					sense.rank++;
					return;
				}
			}
		}
		// If the sense has positive patterns and none of them matched, it loses 100.
		if (hasPositive) { // penalty if no
			sense.rank = sense.rank - 100;
		}
	}

	/**
	 * Try to match a pattern to the phrase chain.
	 *
	 * @param tag A tag.
	 * @param sense Sense.
	 * @param tags The tags.
	 * @param i Index.
	 * @return true or false;.
	 */
	private boolean matchPattern
		(Clause clause, Phrase currentNode, String tag, Sense sense, Vector tags, int i, ParseNode node) {

		// The pattern matcher is created on first use and reused. After release it is created
		// again.
		if (patternMatcher == null) {
			patternMatcher = new RuleMatcher2();
		}
		if (patternMatcher.matchPattern(clause, currentNode,
					tag, sense, tags, i, node)) {
			return true;
		}
		return false;
	}
	/**
	 * Set the topic to be used for future lookups.
	 * @param topic
	 */
	public void setTopic(String topic) {
		this.topicName = topic;
		this.topicSet = true;
	}
	/**
	 * Checks the topic tags.
	 * @param node The current parse node.
	 * @param sense The sense we evaluate for.
	 * @param tags The list of tags.
	 * @param name The name the tags are compared with.
	 * @return false if there is a #topic or !topic tag.
	 */
	private boolean passesTopic(ParseNode node, Sense sense, Vector tags, String name) {
		for (int i=0; i<tags.size(); i++) {
			String tag = (String)tags.elementAt(i);
			if (tag.equals("#topic") || tag.equals("!topic")) {
				// Any #topic or !topic tag fails the sense, whatever topic has been set.
				return false;
			}
		}
		return true;
	}
	/*****************************************************
	 * Apply a marker (rule) to the sense score. Matches
	 * add points to the sense rank, failed must-match
	 * rules take 100 points off.
	 *
	 * @param cur The current parse node.
	 * @param sense The sense to rate.
	 * @param marker The tag to apply.
	 * @param map The tags of the sense.
	 * @param j The index of the tag.
	 * @param name The name the tags are compared with.
	 ***************************************************************/
	public void applyMarker(
			ParseNode cur, Sense sense, String marker, Vector map, int j, String name) {
		// A 100-point cut ends further scoring. Smaller deductions do not.
		if (sense.rank < -90) {
			return;	// no more cutting
		}
		if (marker.equals("#not") || marker.equals("!not")) {
			String nextLitem = elementAfter(map, j);
			// #not compares the following tag with the name, ignoring case.
			if (nextLitem.equalsIgnoreCase(name)) {
				sense.rank = sense.rank - 100;
				return;
			}
		}
		if (clause != null) {
			applySegmentFlag(cur, sense, marker, map, j, name);
		}
		sense.rank += checkRule(sense, marker, j, map, cur);
		// penalty for #wx without a current phrase
		if (currentNode == null && marker.equalsIgnoreCase("#wx")) {
			sense.rank--;
		}
		applyDegreeWord(cur, sense, marker, j, map);
		applyHalfWord(cur, sense, marker, j, map);
		if (currentNode != null) {
			if (marker.equalsIgnoreCase("#wx")) {
				checker.applyRule(this.lexicon, clause, currentNode, cur, sense, marker, j, map, this);
			}
			if (marker.equalsIgnoreCase("#if-somebodySubj")) {
				AnaphoraResolver checker = new AnaphoraResolver(
						this.lexicon, cur.firstChild);
				// This gives +2 when a referent is resolved from the node after the current one,
				// and -1 otherwise.
				if (checker.findPersonalNstg(clause) != null) {
					sense.rank = sense.rank + 2;
				} else {
					sense.rank = sense.rank - 1;
				}
				checker.reset();
			}
		}
		applyRuleTag(cur, sense, marker, currentNode, map);
		// CUSTOM RULES
		if (marker.equals("#seg-sp") || marker.equals("%seg-sp")) {
			// On a miss, #seg-sp costs 100, while %seg-sp costs nothing.
			if (matchesPatternAt(currentNode, j, clause, map)) {
				sense.rank++;
			} else if (marker.equals("#seg-sp")) {
				sense.rank = sense.rank - 100;
			}
		} else if (marker.equals("#ctx-n") || marker.equals("%ctx-n")) {
			VariableEvaluator checker = new VariableEvaluator();
			checker.evaluateVariable(lexicon, clause, currentNode, cur, sense, map, j);
		} else if (marker.equals("#ctx-v")) {
			ConstraintChecker checker = new ConstraintChecker();
			// Does the "constraint" apply?
			boolean matches = checker.checkConstraint(lexicon, clause, currentNode, cur, sense, map, j);
			if (!matches) {
				// The rank is set to -100 outright rather than reduced by 100, so earlier points
				// are discarded.
				sense.rank = -100;
				return;
			}
		} else if (marker.equals("%ctx-v")) {
			ConstraintChecker checker = new ConstraintChecker();
			// Does the "constraint" apply?
			boolean matches = checker.checkConstraint(lexicon, clause, currentNode, cur, sense, map, j);
			if (matches) {
				sense.rank++;
			}
		} else {
			if (marker.indexOf("vpx") != -1) {
				// The vpx penalty does not skip matchRule below, so a further 100 can still be
				// taken off.
				if (cur != null && cur.syntax.nName.equals("<*VING>") &&
					cur.treeParent.syntax.nName.equals("<NNN>")) {
					sense.rank = sense.rank - 100;
				}
			}
			// only if not a special rule do we run the match
			if (!matchRule(cur, sense, marker, map, j, name)) {
				// Every marker not handled above, pattern tags included, must pass matchRule.
				sense.rank = sense.rank - 100;
			}
			// #trw-lower returns here, so the segment check below never applies to it.
			if (marker.equals("#trw-lower")) {
				sense.bound = true;
				return;
			}
			// segment tags other than -1, -2 and -5 need a parse node or a clause
			if (cur == null && clause == null &&
				(marker.startsWith("#seg") || marker.startsWith("!seg"))) {
				// startsWith("#seg-1") also exempts #seg-10 and #seg-100. A !seg tag is never
				// exempt.
				if (!(marker.startsWith("#seg-1") ||
					  marker.startsWith("#seg-2") ||
					  marker.startsWith("#seg-5"))) {
					sense.rank = sense.rank - 100;
				}
			}
		}
	}

/**
 * Matches grammar condition tags against the clause and phrase held in the fields. A "#" tag
 * requires its pattern and a "!" tag forbids it. A failed tag rejects the sense, while segment
 * tags only change the rank.
 */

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
				if (!matchPrepPhrase(currentNode, elements, elementIdx)) {
					return false;
				}
				sense.rank++;
			}
		} else if (grammarTag.equals("!vpx+npn2")) {
			if ((currentNode != null) && (matchPrepPhrase(currentNode, elements, elementIdx))) {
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
						pnNode = head.findParentByName("<PN>");
						// The <PN> must sit directly after the clause's first node, which has to
						// be a <PNN>.
						if ((pnNode == null) || (pnNode.treeParent != this.clause.firstNode) || (!matchComplement(head, this.clause, currentNode, elements, elementIdx, "pnx"))) {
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
				if (head.findParentByName("<LN>") != null) {
					return false;
				}
			}
			if (matchObjectPattern(head, this.clause, currentNode, elements, elementIdx, "apx")) {
				sense.rank++;
			} else {
				// Only "#n+be+apx" may fall back to an adjunct; "#n+be+dstgx" rejects.
				if (grammarTag.equals("#n+be+apx")) {
					if (matchAdjectiveInRelative(head, this.clause, currentNode, elements, elementIdx, false)) {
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
			if (matchPossessor(this.clause, currentNode, headNoun, elements, elementIdx, "n+dstgx")) {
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
						if (matchPossessor(this.clause, currentNode, headNoun, elements, elementIdx, "n+pnx")) {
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
					ParseNode rnNode = head.treeParent.findNextByName("<RN>");
					if ((rnNode != null) && (rnNode.firstChild != null) && (rnNode.firstChild.syntax.nName.equals("<APPOS>")) && (rnNode.startWord.isStart)) {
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
					ParseNode rnNode = head.treeParent.findNextByName("<RA>");
					if ((rnNode == null) || (rnNode.firstChild == null) || (!rnNode.firstChild.syntax.nName.equals("<PVINGSTG>"))) {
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
					ParseNode rnNode = head.treeParent.findNextByName("<RN>");
					if ((rnNode == null) || (rnNode.firstChild == null) || (!rnNode.firstChild.syntax.nName.equals("<TOVO>"))) {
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
					ParseNode rnNode = head.treeParent.findNextByName("<RA>");
					if ((rnNode != null) && (rnNode.firstChild != null) && (rnNode.firstChild.syntax.nName.equals("<TOVO>"))) {
						return false;
					}
					return true;
				}
				return true;
			} else if (grammarTag.equals("#topic-w")) {
				if (matchCountRule(head, elements, elementIdx)) {
					sense.rank++;
				} else {
					return false;
				}
			} else if (grammarTag.equals("!topic-w")) {
				// The rank rises only when no count match is found.
				if (!matchCountRule(head, elements, elementIdx)) {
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
			ParseNode stgNode = node.findParentByName("<NSTGO>");
			if ((stgNode != null) && (stgNode.treeParent.syntax.nName.equals("<NN>")) && (stgNode.prevSibling != null)) {
				return true;
			}
		}
		// The first node's previous sibling is dereferenced, so an <NSTGO> first node must have
		// one.
		return (clause.firstNode.syntax.nName.equals("<NSTGO>")) && (clause.firstNode.treeParent.syntax.nName.equals("<PASSOBJ>"));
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
			if (this.clause.isNegated) {
				sense.rank++;
			} else {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("!seg-neg")) {
			if (this.clause.isNegated) {
				sense.rank -= 100;
			}
		} else if (grammarTag.equals("#fs-neg")) {
			// Looks at the clause that holds this clause's head phrase. A missing clause, head
			// phrase or outer clause counts as not negated.
			Clause parentC = null;
			if (this.clause != null) {
				if (this.clause.headPhrase != null) {
					parentC = this.clause.headPhrase.outerClause;
					if ((parentC != null) && (parentC.isNegated)) {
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

/**
 * Scores word senses against rule tags. Rule tests read the current clause, the phrase under test
 * and the head word from fields, so these must be set before checkRule or scoreDegreeWord runs.
 */
  public ParseState parseState;

  /**
   * Returns a score for one rule against the sense at tokenSense. 1 or 2 supports the sense, 0 is
   * neutral, -1 is a mild rejection and -100 a strong one. A rule starting with '#' requires its
   * condition; the matching '!' rule negates it.
   */
  private int checkRule(Sense sense,String rule,int tokenSense,
              Vector tokens,ParseNode ln) {
    if (rule.equals("#n_of_pl")) {
      if (hasPluralOfComplement(currentNode))
          return 1;
        else
          return -100;
    }
    if (rule.equals("#ln+npx")) {
      if (linkAdjective(ln,currentNode,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!ln+npx")) {
      if (nounPhraseWithObject(currentNode) == null)
        return -100;
      if (!linkAdjective(ln,currentNode,tokens,tokenSense))
        return 1;
      return -100;
    }

    if (rule.equals("#npx+pn")) {
      // The token after tokenSense is the rule's argument, passed on to the matcher.
      String s = elementAfter(tokens,tokenSense);
      if (matchPhrase(currentNode,s,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!npx+pn")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPhrase(currentNode,s,tokens,tokenSense))
        return -100;
      else
        return 1;
    }
    else if (rule.equals("#apx+pn")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPhraseRange(currentNode,s,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!apx+pn")) {
      // A failed negation here is neutral (0), not positive as in "!npx+pn".
      String s = elementAfter(tokens,tokenSense);
      if (matchPhraseRange(currentNode,s,tokens,tokenSense))
        return -100;
      else
        return 0;
    }
    else if (rule.equals("#npx_of")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchElement(ln,currentNode,s,tokens,tokenSense))
        return 2;
      else
        return -100;
    }
    else if (rule.equals("!npx_of")) {
      // When there is no match this falls through to the later checks. It starts with "!np", so
      // the tag block below can still return -100 for it when the phrase has no noun phrase.
      String s = elementAfter(tokens,tokenSense);
      if (matchElement(ln,currentNode,s,tokens,tokenSense))
        return -100;
    }
    else if (rule.equals("#ofx_n")) {
      elementAfter(tokens,tokenSense);
      if (findOfHead(ln,clause,currentNode,tokens,tokenSense) != null)
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!ofx_n")) {
      elementAfter(tokens,tokenSense);
      if (findOfHead(ln,clause,currentNode,tokens,tokenSense) == null)
        return 0;
      else
        return -100;
    }
    else if (rule.equals("#n+pnx")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPossessor(clause,currentNode,s,tokens,tokenSense,"n+pnx"))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!n+pnx")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPossessor(clause,currentNode,s,tokens,tokenSense,"n+pnx"))
       return -100;
      else
        return 1;
    }
    else if (rule.equals("#a+pnx")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPossessor(clause,currentNode,s,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("#ln37")) {
      // With no phrase the rule is neutral. Unlike most rules here, its failures below are only
      // -1.
      if (currentNode == null)
        return 0;
      SubjectAgreement np = nounPhraseFrom(currentNode);
      if (np == null) {
        if (isDegreeWord(ln)) {
          return 1;
        }
      }
      else if (isModifiableHead (currentNode,np,ln)) {
        return 1;
      }
      return -1;
    }
    else if (rule.equals("#in-pn")) {
      if (currentNode != null &&
          matchClauseObject(clause,currentNode,tokenSense,tokens,ln,sense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!in-pn")) {
      if (currentNode != null &&
          matchClauseObject(clause,currentNode,tokenSense,tokens,ln,sense))
        return -100;
    }
    else if (rule.equals("#in-npn-1st")) {
      if (currentNode != null &&
          matchRelatedNode(clause,currentNode,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!in-nn-1st")) {
        // Rejects only when an <RN> sibling is followed by <VENPASS>, and the node after that has
        // a first child whose next sibling is <NSTGO>. Every other case falls through to the later
        // checks.
        if (ln != null) {
          ParseNode checkRn = ln.parent.findPrevByName("<RN>");
          if (checkRn != null && checkRn.firstChild != null &&
              checkRn.firstChild.syntax.nName.equals("<VENPASS>")) {
            ParseNode checkLn = checkRn.firstChild.firstChild.prevSibling;
            if (checkLn != null &&
                checkLn.firstChild.syntax.nName.equals("<NSTGO>"))
              return -100;
          }
        }
    }
    else if (rule.equals("#findUp")) {
      // The argument names a grammar node without brackets: "SA" is looked up as "<SA>".
      String s = elementAfter(tokens,tokenSense);
      if (ln != null && s != null && findAncestorNode(ln, "<" + s + ">") != null)
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!findUp")) {
      String s = elementAfter(tokens,tokenSense);
      if (ln != null && s != null && findAncestorNode(ln, "<" + s + ">") != null)
        return -100;
    }

    if (rule.equals("#in-npn")) {
      if (clause != null && clause.firstNode != null &&
          clause.firstNode.syntax.nName.equals("<NPN>"))
        return 1;
      else return -100;
    }

    if (rule.equals("!in-npn2")) {
      if (matchesPrepObject(clause,ln))
        return -100;
      // A passive-object segment that begins with a prepositional node also blocks the rule.
      if (clause != null && clause.clauseType.equals("PASSOBJ") &&
          clause.firstNode.syntax.nName.equals("<PN>"))
          return -100;
      return 1;
    }

    if (rule.equals("#npnx+n")) {
      if (matchNpnPhrase(clause,currentNode,tokens,tokenSense))
        return 1;
      return -100;
    }

    if (rule.equals("#n+npnx")) {
      if (matchesPrepObject(clause,ln)) {
        if (clause.phrases != null) {
          int i = clause.phrases.indexOf(currentNode);
          // i > 1 keeps i - 2 in range. Example: at i = 4 the phrase at 2 is used; if that is a
          // segment, the one at 1 is used instead.
          if (i > 1) {
            Phrase different = clause.phrases.elementAt(i - 2);
            if (different != null &&
                different.category.equals("SEG") && i > 2)
              different = clause.phrases.elementAt(i - 3);
            if (different != null && different.category.equals("NP")) {
              // A zero span means the head covers no tokens, so nothing can match.
              int count = countTokenSpan (head,tokens,tokenSense);
              if (count == 0)
                return -100;
              int j;
              SubjectAgreement agr = (SubjectAgreement) different.detail;
              // The bound is inclusive, so count + 1 positions are tried. Example: tokenSense 5
              // and count 2 try 5, 6 and 7.
              for (j = tokenSense; j <= tokenSense + count; j++) {
                if (matchObjectTerm(null,null,agr,agr.parent,null,tokens,j))
                  return 1;
                }
            }
          }
        }
      }
      else {
        // Without a prepositional object, the noun phrase comes from the clause enclosing the head
        // phrase, and only when that clause is perfect.
        Clause parentClause = null;
        if (clause != null && clause.headPhrase != null)
          parentClause = clause.headPhrase.outerClause;
        if (parentClause != null && parentClause.isPerfect) {
          SubjectAgreement comp = findNounPhrase(parentClause);
          if (comp != null) {
            if (matchObjectTerm(null,null,comp,comp.parent,null,tokens,tokenSense))
              return 1;
          }
        }
      }
        // Any path that finds no matching object term ends here.
        return -100;
    }

    if (rule.equals("#lnx2")) {
      // With no phrase, "#lnx2" is a strong rejection, while the other rules below get the neutral
      // 0.
      if (currentNode == null)
        return -100;
    }

    // -----------------------------------------------------------------------
    // Next, test any remaining rules - these revolve around an NP at the
    // designated position.
    // -----------------------------------------------------------------------
    if (currentNode == null)
      return 0;
    // This tag does not pass isRuleTag, so it is tested on its own before that block.
    if (rule.equals("#tag-uncount")) {
      SubjectAgreement np = nounPhraseFrom(currentNode);
      if (np != null && np.isSingle())
        return 1;
      else return -100;
    }

    if (isRuleTag(rule)) {
      SubjectAgreement np = nounPhraseFrom(currentNode);
      // With no noun phrase, "#lnq2" falls back to the degree of the node. The "#lnq2" branch
      // further down is only reached when a noun phrase exists.
      if (np == null && ln != null) {
        if (rule.equalsIgnoreCase("#lnq2")) {
          if (hasHighDegree(ln))
            return 1;
          else return -100;
        }
      }
      // These two negations are neutral without a noun phrase. Any other tag except "#lnx2" is
      // rejected outright.
      if (np == null && rule.equals("!ln20"))
        return 0;
      if (np == null && rule.equals("!lnx2"))
        return 0;
      if (np == null && !rule.equals("#lnx2"))
        return -100;

      if (rule.equals("#np_pl")) {
        if (isUnquoted(np))
          return 1;
        return -100;
      }
      else if (rule.equals("#np15")) {
        if (hasQualifier(currentNode,np))
          return 1;
        else
          return -1;
      }
      else if (rule.equals("#np-ordinal-ln")) {
        if (isOrdinal(currentNode))
          return 1;
        else return -100;
      }
      else if (rule.equals("#np-ns-ln")) {
        if (isPossessiveHead(ln))
          return 1;
        else return -100;
      }
      else if (rule.equals("#lnx2")) {
        // "#lnx2" can get here with np null, and the score from tryMatchAtIndex is returned as it
        // is.
        return tryMatchAtIndex(ln,np,tokens,tokenSense,currentNode, "lnx2");
      }
      else if (rule.equals("!lnx2")) {
        // Any score above -1 counts as a match and so rejects the negation.
        if (tryMatchAtIndex(ln,np,tokens,tokenSense,currentNode, "!lnx2") > -1)
          return -100;
        else
          return 1;
      }
      else if (rule.equals("#npx==npx")) {
        if (matchTokenRange (ln,np,tokens,tokenSense,currentNode, "npx==npx"))
          return 1;
        else return -100;
      }
      else if (rule.equals("!npx==npx")) {
        if (matchTokenRange (ln,np,tokens,tokenSense,currentNode, "npx==npx"))
          return -100;
        else return 0;
      }
      else if (rule.equals("#ln+nulln")) {
        if (isNullNoun(np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln1418")) {
        if (isAnimate(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln18")) {
        if (isHuman(np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("!ln18")) {
        if (isHuman(np))
          return -100;
        else
          return 1;
      }
      else if (rule.equals("#ln19")) {
        if (isNonCountable(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln20")) {
        if (isNotVariable (currentNode,np,ln))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("!ln20")) {
        if (isNotVariable (currentNode,np,ln))
          return -100;
        else
          return 1;
      }
      else if (rule.equals("#ln28")){
        if (isLocation(currentNode,np)) {
          return 1;
        } else
          return -100;
      }
      else if (rule.equals("#ln35")) {
        if (isPersonal(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln36")) {
        if (isEventLike(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln38")) {
        if (isRelationNoun(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#LN40")) {
        // Some tags here are compared ignoring case and others exactly, so "#Ln18" would not
        // select the "#ln18" branch.
        if (isPossessiveMatch (currentNode,np,ln))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnhis+")) {
        if (hasMatchingNumber (currentNode,np,false,ln))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnhis++")) {
        // Only these numeric head tests and "#npx_of" give the stronger score of 2.
        if (hasMatchingNumber (currentNode,np,true,ln))
          return 2;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnhis-head")) {
        if (hasNumericComplement (currentNode,np))
          return 2;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#LN50")) {
        if (hasBareComplement (currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnq2")) {
        if (hasUncountedPhrase (currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("!lnq2")) {
        if (hasUncountedPhrase (currentNode,np))
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnq2_num")) {
        if (hasCountedQuantity(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#LNPERT")) {
        if (matchHeadAt(np,tokenSense,tokens))
          return 1;
        else
          return -100;
      }

    }

    // These two tags are reached only with a non-null phrase, because of the return above.
    if (rule.equals("#wsd50")) {
      if (isInOrOnPrepositional(clause,currentNode))
        return 1;
      else
        return -100;
    }

    if (rule.equals("#wsd52")) {
      if (isInPhrase(clause,currentNode))
        return 1;
      else
        return -100;
    }

    // Unknown rules, and negations whose condition fails without returning, are neutral.
    return 0;
    // end ln rules
  }

  /**
   * True for rules starting with "#NP", "!NP", "#LN" or "!LN" in any case, such as "#ln37" or
   * "!npx_of". Rules of three characters or fewer are never tags.
   */
  private boolean isRuleTag(String rule) {
    if (rule.length() < 4)
      return false;
    String s = rule.substring(0,3);
    if (s.equalsIgnoreCase("#NP"))
      return true;
    if (s.equalsIgnoreCase("!NP"))
      return true;
    if (s.equalsIgnoreCase("#LN"))
      return true;
    if (s.equalsIgnoreCase("!LN"))
      return true;
    if (s.equalsIgnoreCase("lnx2"))
      return true;
    return false;
  }

  /**
   * Matches the object term either from an <NPN> clause shaped preposition then noun phrase, or
   * from the noun phrase linked through a passive segment.
   */
  private boolean matchNpnPhrase(Clause parentClause, Phrase phrase,
              Vector tokens, int startIdx) {
    if (parentClause != null &&
        parentClause.firstNode != null &&
        parentClause.firstNode.syntax.nName.equals("<NPN>") &&
        parentClause.phrases.size() > 2 &&
        parentClause.phrases.elementAt(1).category.equals("P")) {
      Phrase nn = parentClause.phrases.elementAt(2);
      if (nn.category.equals("NP")) {
        SubjectAgreement np = (SubjectAgreement) nn.detail;
        if (matchObjectTerm(null,null,np,np.parent,null,tokens,startIdx))
          return true;
      }
    }
    if (parentClause != null && phrase != null) {
      SubjectAgreement comp = findLinkedGroup(parentClause,phrase);
      if (comp != null) {
        if (matchObjectTerm(null,null,comp,comp.parent,null,tokens,startIdx))
          return true;
      }
      else
        return false;
    }
    return false;
  }

  /**
   * Picks a word to search from, then tries it at each token in the head's span. For a non-perfect
   * clause starting with <NPN>, the search starts at the first word of the last child of the node
   * after the first node. Otherwise it starts at the word before the linked noun phrase.
   */
  private boolean matchRelatedNode(Clause parentClause, Phrase phrase,Vector tokens, int startIdx) {
    if (parentClause == null || phrase == null)
      return false;
    Word searchStart = null;
    if (parentClause != null && !parentClause.isPerfect) {
      if (parentClause.firstNode != null &&
          parentClause.firstNode.syntax.nName.equals("<NPN>")) {
        searchStart = parentClause.firstNode.firstChild.nextSibling.startWord;
      }
    }
    if (searchStart == null) {
      SubjectAgreement comp = findLinkedGroup(parentClause,phrase);
      if (comp != null && comp.sentenceWord != null) {
        searchStart = comp.sentenceWord.prev;
      }
    }
    if (searchStart == null)
      return false;
    int count = countTokenSpan(head,tokens,startIdx);
    if (count == 0)
      return false;
    // Inclusive bound, as in "#n+npnx": count + 1 positions.
    for (int i = startIdx; i <= startIdx + count; i++) {
      if (matchWordAt(searchStart,i,tokens))
        return true;
    }
    return false;
  }

  // Finds the noun phrase linked to the phrase through a passive participle
  // segment ("RN-VENPASS"), or through the clause itself if there is none.
  private SubjectAgreement findLinkedGroup(Clause parentClause, Phrase phrase) {
    if (parentClause == null || phrase == null)
      return null;
    if (phrase.headNode == null)
      return null;
    int startIdx = parentClause.phrases.indexOf(phrase);
    if (startIdx == -1)
      return null;
    Clause newClause = parentClause;
    // Only the first such segment at or after the phrase is used. Without one, the search stays in
    // parentClause.
    for (int i = startIdx; i < parentClause.phrases.size(); i++) {
      Phrase nextPhr = parentClause.phrases.elementAt(i);
      if (nextPhr.category.equals("SEG")) {
        if (nextPhr.clause.clauseType.equals("RN-VENPASS")) {
          newClause = nextPhr.clause;
          break;
        }
      }
    }
    if (newClause != null) {
      for (int i = startIdx; i < newClause.phrases.size(); i++) {
        Phrase check = newClause.phrases.elementAt(i);
        if (check.category.equals("SEG")) {
          Clause newSeg = check.clause;
          if (newSeg != null) {
            if (newSeg.clauseType.equals("PASSOBJ") &&
                newSeg.firstNode != null &&
                newSeg.firstNode.syntax.nName.equals("<PN>")) {
              // The segment belongs to this phrase if its ultimate subject, or the first noun
              // phrase of the clause, starts at the phrase's head word.
              boolean fullClause = false;
              ParseNode seek = newSeg.firstNode.parent.findUltimateSubject();
              if (seek != null && seek.startWord == phrase.headNode)
                fullClause = true;
              if (!fullClause) {
                Phrase prepNP = findChildByType(newClause,"NP");
                if (prepNP != null) {
                  if (prepNP.headNode == phrase.headNode)
                    fullClause = true;
                }
              }
              if (fullClause) {
                // The result is the noun phrase at index 1, and only when index 0 is a
                // preposition.
                if (newSeg.phrases.size() > 1) {
                  Phrase check2 = newSeg.phrases.elementAt(0);
                  if (check2.category.equals("P")) {
                    check2 = newSeg.phrases.elementAt(1);
                    if (check2.category.equals("NP")) {
                      return ((SubjectAgreement) check2.detail);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  private void applyDegreeWord(ParseNode ln,
              Sense degSense,String dRule,int i,Vector vMap) {
    scoreDegreeWord(ln,degSense,dRule,i,vMap);
  }

  /**
   * Rules not listed here return without touching the rank. A listed rule that fails costs the
   * sense 100, and one that holds adds 1.
   */
  private void scoreDegreeWord(ParseNode ln,
              Sense degSense,String dRule,int i,Vector vMap) {
    int result = 0;
    if (dRule.equals("#quite")) {
      if (checkQuite(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#too")) {
      if (checkLiian(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#just")) {
      if (checkRecencyWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#few")) {
      if (checkRarelyWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#either")) {
      if (checkWhetherWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#past")) {
      if (checkLastWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#yet")) {
      if (checkHoweverWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#ever")) {
      if (checkMoreWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#away")) {
      if (checkAwayWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#ahead")) {
      if (checkForwardWord(ln,currentNode,i,vMap))
        result = 1;
    }

    else if (dRule.equals("#outside")) {
      if (checkFromOutsideWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#even")) {
      if (checkStillAdjectiveWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#beyond")) {
      String w = elementAfter(vMap,i);
      // Holds only when the node's start word ends the sentence (followed by the sentinel or ".")
      // and is preceded by "and" or "or".
      if (ln != null && w.equalsIgnoreCase("kauempana")) {
        if (ln.startWord.prev != null && (ln.startWord.next.isSentinel ||
              ln.startWord.next.surface.equals(".")) &&
              (ln.startWord.prev.surface.equalsIgnoreCase("and") ||
               ln.startWord.prev.surface.equalsIgnoreCase("or"))) {
            result = 1;
        }
      }
    }

    else if (dRule.equals("#rather")) {
      if (checkMelkoDegree(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#apart")) {
      if (checkErikseen(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#before")) {
      if (checkBeforeWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#right")) {
      if (checkRightWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#all")) {
      if (checkEverywhereWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#around")) {
      if (checkAroundWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#long")) {
      if (checkLongWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#still")) {
      if (checkStillWord(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#neither")) {
      if (checkNegationWord(ln,currentNode,i,vMap))
        result = 1;
    }
    // Raise the rank for "hopefully" when the head word is not preceded by a verb.
    else if (dRule.equals("#hopefully")) {
      if (head == null || head.prev == null ||
          Word.getVerbLikeFeature(head.prev) == null)
        result = 1;
    }
    else return;
    if (result != 0)
      degSense.rank++;
    else
      degSense.rank = degSense.rank - 100;
  }

  /**
   * Applies only when the token after i is "melko", under a <DSTG> inside <RV> that has children.
   */
  private boolean checkMelkoDegree(ParseNode ln, Phrase np, int i, Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("melko")) {
      return isDstgUnderRv(ln,np);
    }
    return false;
  }

  private boolean isDstgUnderRv(ParseNode ln, Phrase np) {
    if (ln != null) {
      if (ln.parent.syntax.nName.equals("<DSTG>") &&
          ln.parent.parent.syntax.nName.equals("<RV>")) {
        if (ln.nextSibling != null)
          return true;
      }
    }
    return false;
  }

  private boolean checkErikseen(ParseNode ln,Phrase np,int i,Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("erikseen")) {
      return isFromRest(ln,np);
    }
    return false;
  }

  /**
   * The "quite" check is reached only when the next word is "from" and at least two more words
   * follow it.
   */
  private boolean isFromRest (ParseNode ln, Phrase np) {
    if (ln == null)
      return false;
    if (!ln.startWord.next.surface.equalsIgnoreCase("from"))
      return false;
    if (ln.startWord.next.next == null || ln.startWord.next.next.next == null)
      return false;
    if (ln.startWord.next.next.surface.equalsIgnoreCase("the") &&
        (ln.startWord.next.next.next.surface.equalsIgnoreCase("rest") ||
         ln.startWord.next.next.next.surface.equalsIgnoreCase("others")))
      return true;
    if (ln.startWord.prev == null)
      return false;
    if (ln.startWord.prev.surface.equalsIgnoreCase("quite"))
      return true;
    return false;
  }

  /**
   * Each Finnish word has its own context test. Any other word fails.
   */
  private boolean checkQuite(ParseNode ln,Phrase np,int i,Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("melko"))
      return isMelkoContext(ln,np);
    if (adj.equalsIgnoreCase("melkoinen"))
      return isQuantityPhrase(ln,np);
    if (adj.equalsIgnoreCase("aivan"))
      return isAivanContext(ln,np);
    if (adj.equalsIgnoreCase("juuri"))
      return isSoContext(ln,np);
    return false;
  }

  /**
   * Only in a clause that is not negated. Inside <DSTG>, "fairly" under <RV> or <LV> rejects at
   * once, and the article check below is then skipped.
   */
  private boolean isMelkoContext(ParseNode ln,Phrase np) {
    if (ln != null && clause != null && !clause.isNegated) {
      if (ln.parent.syntax.nName.equals("<DSTG>")) {
        if (ln.startWord.surface.equalsIgnoreCase("fairly")) {
          if (ln.parent.parent.syntax.nName.equals("<RV>") ||
              ln.parent.parent.syntax.nName.equals("<LV>"))
            return false;
        }
        if (!isSoContext(ln,np) && !isAivanContext(ln,np))
          return true;
      }
      // Also holds when the grandparent node is <LT> and the next word is "a" or "an".
      if (ln.parent.parent.syntax.nName.equals("<LT>") &&
          (ln.startWord.next.surface.equalsIgnoreCase("a") ||
           ln.startWord.next.surface.equalsIgnoreCase("an")))
        return true;
    }
    return false;
  }

  private boolean isQuantityPhrase(ParseNode ln,Phrase np) {
    if (ln != null && ln.parent.parent.syntax.nName.equals("<LT>") &&
        (ln.startWord.next.surface.equalsIgnoreCase("a") ||
         ln.startWord.next.surface.equalsIgnoreCase("an"))) {
      // "a lot" and "a few" are excluded. The noun phrase must exist and have nothing after its
      // right node.
      if (!ln.startWord.hasWordAfter(2,"lot") && !ln.startWord.hasWordAfter(2,"few")) {
        SubjectAgreement comp = nounPhraseWithObject(np);
        if (comp != null) {
          if (comp.rightNode != null && comp.rightNode.firstChild != null)
            return false;
          return true;
        }
      }
    }
    return false;
  }

  private boolean isAivanContext(ParseNode ln,Phrase np) {
    // In a negated clause any <DSTG> parent is enough.
    if (ln != null && clause != null && clause.isNegated) {
      if (ln.parent.syntax.nName.equals("<DSTG>"))
        return true;
    }
    if (ln != null) {
      if (ln.startWord.next.surface.equalsIgnoreCase("true"))
        return true;
      if (ln.startWord.next.surface.equalsIgnoreCase("the"))
        return true;
      if (ln.parent.parent != null &&
          ln.parent.syntax.nName.equals("<DSTG>") &&
          ln.parent.parent.syntax.nName.equals("<LQ>"))
        return true;
    }
    return false;
  }

  // Looks for "so" after the node's start word or after the head word.
  private boolean isSoContext(ParseNode ln,Phrase np) {
    if (ln != null && ln.startWord != null &&
        ln.startWord.next.surface.equalsIgnoreCase("so"))
      return true;
    if (head != null && head.next.surface.equalsIgnoreCase("so"))
      return true;
    return false;
  }

  private boolean checkLiian(ParseNode ln, Phrase np, int i, Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("liian")) {
      return isTooMuchContext(ln,np);
    }
    return false;
  }

  private boolean isTooMuchContext(ParseNode ln,Phrase np) {
    if (ln != null && ln.parent.syntax.nName.equals("<DSTG>")) {
      if (ln.nextSibling != null)
        return true;
    }
    // catches "too often"
    if (head != null && head.next != null &&
        head.next.surface.equalsIgnoreCase("often"))
      return true;
    return false;
  }

// Context checks for Finnish particle words (such as "vain", "juuri" and "harva")
// that decide whether a rule element matches the parse around it.

    // --------------------------------------------------------------------
    // Dispatches the context tests for the particles "vain", "juuri" and
    // "v\u00e4h\u00e4n" to their dedicated context-checking helper methods.
    //
    // node        -- syntax tree node of the phrase containing the token
    // phrase      -- the Phrase object being matched
    // elemCounter -- index of current element in the token vector
    // ruleElements -- vector of tokens
    // --------------------------------------------------------------------
    private boolean checkRecencyWord(ParseNode node, Phrase phrase,
                                     int elemCounter, Vector ruleElements) {
        // Each dispatcher compares the value from elementAfter without regard to case, so "Vain"
        // and "VAIN" also select the check. An unlisted word always gives false.
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if ( firstLeaf.equalsIgnoreCase("vain") ) {
            return isNegatedContext( node, phrase );
        }
        if ( firstLeaf.equalsIgnoreCase("juuri") ) {
            return isNowContext( node, phrase );
        }
        if ( firstLeaf.equalsIgnoreCase("v\u00e4h\u00e4n") ) {
            return isOfPhrase( node, phrase );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the context is negated or otherwise fits "vain".
    // --------------------------------------------------------------------
    private boolean isNegatedContext(ParseNode dstgNode, Phrase modifier) {
        if( dstgNode == null ) return false;
        // This matches under <LT> unless the next word is "the" and the word after it is "right"
        // or "sort_of". So "the best" and "a right" pass, but "the right" is rejected.
        if( dstgNode.treeParent.treeParent != null &&
            dstgNode.treeParent.treeParent.syntax.nName.equals("<LT>" ) &&
            ( !dstgNode.startWord.next.surface.equalsIgnoreCase( "the" ) ||
              (
                !dstgNode.startWord.next.next.surface.equalsIgnoreCase( "right" ) &&
                !dstgNode.startWord.next.next.surface.equalsIgnoreCase( "sort_of" )
              )
            )
          ) {
            return true;
        }
        // --- <SA> with a nominal subject, <LP> "for fun" -------------------
        if( dstgNode.treeParent.treeParent != null ) {
            if( dstgNode.treeParent.treeParent.syntax.nName.equals( "<SA>" ) &&
                isNominalSubject( dstgNode ) ) {
                return true;
            }
            // This matches only the exact two-word sequence "for fun" right after the start word
            // under <LP>.
            if( dstgNode.treeParent.treeParent.syntax.nName.equals( "<LP>" ) &&
                dstgNode.startWord.next.surface.equalsIgnoreCase( "for" ) &&
                dstgNode.startWord.next.next.surface.equalsIgnoreCase( "fun" ) ) {
                return true;
            }
        }
        // --- 'not' next to the word ----------------------------------------
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("not") ) {
            return true;
        }
        if( dstgNode.startWord.prev != null &&
            dstgNode.startWord.prev.surface.equalsIgnoreCase("not") ) {
            return true;
        }
        // --- Negative auxiliary --------------------------------------------
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("don't") ) {
            return true;
        }
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("doesn't") ) {
            return true;
        }
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("didn't") ) {
            return true;
        }
        // --- can't / cannot ------------------------------------------------
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("can't") ||
            dstgNode.startWord.next.surface.equalsIgnoreCase("cannot") ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the node starts with a noun or a flagged pronoun.
    // --------------------------------------------------------------------
    private boolean isNominalSubject(ParseNode elementNode) {
        // A node with a nextSibling never counts as a nominal subject, whatever its words are.
        if( elementNode.nextSibling != null ) return false;
        // A start word without a previous word is rejected, although only the following word is
        // examined below.
        if( elementNode.startWord.prev == null ) return false;
        // --- First word is a noun ------------------------------------------
        if( Word.findFeature( elementNode.startWord.next.wordFeatures, "N" ) != null ) return true;
        // --- First word is a flagged pronoun -------------------------------
        LinkedEntry wordFeature = Word.findFeature( elementNode.startWord.next.wordFeatures, "PRO" );
        // A pronoun counts only when flag69 is set on its feature entry.
        if( wordFeature != null && wordFeature.flag69 ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Checks the context of "juuri".
    // --------------------------------------------------------------------
    private boolean isNowContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The three tests inside require a <DSTG> treeParent. Under it, <LV> and <LP> match with
        // any words, while <SA> also needs "now" right after the start word.
        if( elementNode.treeParent.treeParent != null &&
            elementNode.treeParent.syntax.nName.equals( "<DSTG>" ) ) {
            if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LV>" ) ) {
                return true;
            }
            if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LP>" ) ) {
                return true;
            }
            if( elementNode.treeParent.treeParent.syntax.nName.equals( "<SA>" ) &&
                elementNode.startWord.next.surface.equalsIgnoreCase( "now" ) ) {
                return true;
            }
        }
        // This is tested whether or not the <DSTG> block above applied. An <LCS> treeParent
        // matches on its own, even when treeParent.treeParent is null.
        if( elementNode.treeParent.syntax.nName.equals( "<LCS>" ) ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the next word is flagged and followed by 'of'.
    // --------------------------------------------------------------------
    private boolean isOfPhrase(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The flags null check must stay before flag07 is read. The match needs flag07 on the next
        // word and "of" as the word after that.
        if( elementNode.startWord.next.flags != null &&
            elementNode.startWord.next.flags.flag07 &&
            elementNode.startWord.next.next.surface.equalsIgnoreCase( "of" ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "harva".
    // --------------------------------------------------------------------
    private boolean checkRarelyWord(ParseNode elementNode, Phrase modifier,
                                    int elemCounter, Vector ruleElements) {
        // Only "harva" is handled. Any other word gives false without examining the node.
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if( firstLeaf.equalsIgnoreCase("harva") ) {
            return isModifierContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the word is preceded by 'too' or 'relatively'.
    // --------------------------------------------------------------------
    private boolean isModifierContext(ParseNode elementNode) {
        if( elementNode == null ) return false;
        // Only the single word directly before the start word is checked, so "far too" passes by
        // its "too" while "much less" does not.
        if( elementNode.startWord.prev != null &&
            ( elementNode.startWord.prev.surface.equalsIgnoreCase("too") ||
              elementNode.startWord.prev.surface.equalsIgnoreCase("relatively")
            )
          ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context tests for "joko" and "my\u00f6sk\u00e4\u00e4n".
    // --------------------------------------------------------------------
    private boolean checkWhetherWord(ParseNode elementNode, Phrase modifier,
                                     int elemCounter, Vector ruleElements) {
        // Each of the two words selects its own test, and any other word gives false.
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if( firstLeaf.equalsIgnoreCase("joko") ) {
            return isWhetherContext( elementNode );
        }
        if( firstLeaf.equalsIgnoreCase("my\u00f6sk\u00e4\u00e4n")) {
            return isNeitherContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks the enclosing constituents of "joko".
    // --------------------------------------------------------------------
    private boolean isWhetherContext(ParseNode elementNode) {
        // A missing treeParent.treeParent rejects at once. Even the <LCS> test below, which only
        // reads treeParent, is never reached in that case.
        if( elementNode == null || elementNode.treeParent.treeParent == null ) return false;
        if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LV>" ) ) {
            return true;
        }
        if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LT>" ) ) {
            return true;
        }
        if( elementNode.treeParent.syntax.nName.equals( "<LCS>" ) ) {
            return true;
        }
        if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LA>" ) ) {
            return true;
        }
        if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LP>" ) ) {
            return true;
        }
        if( elementNode.treeParent.treeParent.syntax.nName.equals( "<RV>" ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks the context of "my\u00f6sk\u00e4\u00e4n" in a contrast clause.
    // --------------------------------------------------------------------
    private boolean isNeitherContext(ParseNode elementNode) {
        // A null clause always rejects, since the contrast flag is needed below.
        if( clause == null ) return false;
        if( elementNode == null || elementNode.info == null ) return false;
        // All four conditions must hold: a contrast clause, punctuation right after the start
        // word, info.canAfford, and a <DSTG> treeParent. Only then is the level above checked.
        if( clause.isContrast &&
            elementNode.startWord.next.isPunctuationToken() &&
            elementNode.info.canAfford &&
            elementNode.treeParent.syntax.nName.equals( "<DSTG>" ) ) {
            if( elementNode.treeParent.treeParent.syntax.nName.equals( "<SA>" ) ) {
                return true;
            }
            // A conjunction node counts only when its conjfn is itself <SA>, so a coordinated <SA>
            // behaves like a plain one.
            if( elementNode.treeParent.treeParent.syntax.nName.equals( "<Q-CONJ>" ) &&
                elementNode.treeParent.treeParent.syntax.conjfn.nName.equals( "<SA>" ) ) {
                return true;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ei".
    // --------------------------------------------------------------------
    private boolean checkNegationWord(ParseNode elementNode, Phrase modifier,
                                      int elemCounter, Vector ruleElements) {
        // Only "ei" is handled, so any other word gives false.
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ei") ) {
            return isNoContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks for a <DSTG> under <LA> in a non-contrast clause without a
    // head phrase.
    // --------------------------------------------------------------------
    private boolean isNoContext(ParseNode elementNode) {
        if( clause == null || elementNode == null ) return false;
        // "ei" is rejected in any contrast clause and in any clause that has a head phrase, before
        // the tree is looked at.
        if( clause.isContrast || clause.headPhrase != null ) return false;
        if( elementNode.treeParent.syntax.nName.equals( "<DSTG>" ) &&
            elementNode.treeParent.treeParent.syntax.nName.equals( "<LA>" ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Never matches.
    // --------------------------------------------------------------------
    private boolean isNeverMatchOne(ParseNode elementNode) {
        // This returns false for every argument, including null.
        return false;
    }

    // --------------------------------------------------------------------
    // Never matches.
    // --------------------------------------------------------------------
    private boolean isNeverMatchTwo(ParseNode elementNode) {
        // This returns false for every argument, including null.
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "viime".
    // --------------------------------------------------------------------
    private boolean checkLastWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("viime") ) {
            return isLastContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks that "viime" sits under <LQ> and that the rightmost node of
    // the enclosing <LN> is not an empty noun.
    // --------------------------------------------------------------------
    private boolean isLastContext(ParseNode elementNode) {
        if( elementNode == null || elementNode.treeParent.treeParent == null ) return false;
        // Only an <LQ> two levels up can match. Every other constituent returns false without
        // looking for <LN>.
        if( elementNode.treeParent.treeParent.syntax.nName.equals( "<LQ>" ) ) {
            ParseNode lnNode = elementNode.findParentByName( "<LN>" );
            // A missing <LN> rejects instead of skipping the empty-noun check.
            if( lnNode == null ) return false;
            // The rightmost node examined hangs under the treeParent of the <LN> found, not under
            // the <LN> itself.
            ParseNode pnNode = lnNode.treeParent.findRightmost();
            if( pnNode == null ) return false;
            // --- an empty noun only passes as 'to' with a quantifier after it ---
            if( pnNode.syntax.nName.equals( "<*NULLN>" ) &&
                ( !pnNode.startWord.surface.equalsIgnoreCase("to") || pnNode.startWord.next.getQuantifierFeature() == null ) ) return false;
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "viel\u00e4".
    // --------------------------------------------------------------------
    private boolean checkStillWord(ParseNode elementNode, Phrase modifier,
                                   int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if( firstLeaf.equalsIgnoreCase("viel\u00e4") ) {
            return isStillContext(elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Matches in a contrast clause, or before 'to' followed by a verb.
    // --------------------------------------------------------------------
    private boolean isStillContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // In a contrast clause this matches before any word is examined. With a null clause the
        // word test below still runs.
        if( elementNode != null && clause != null && clause.isContrast ) return true;
        // --- flagged previous word, then 'to' and a verb ------
        if( elementNode.startWord.next.surface.equalsIgnoreCase("to") &&
            elementNode.startWord.prev != null &&
            elementNode.startWord.prev.flags != null &&
            elementNode.startWord.prev.flags.flag14 &&
            Word.findFeature( elementNode.startWord.next.next.wordFeatures, "V" ) != null ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "kuitenkaan".
    // --------------------------------------------------------------------
    private boolean checkHoweverWord(ParseNode elementNode, Phrase modifier,
                                     int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("kuitenkaan") ) {
            return isHoweverContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Matches only in a contrast clause.
    // --------------------------------------------------------------------
    private boolean isHoweverContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // There is no word test. This matches in a contrast clause and nowhere else, and a null
        // clause rejects.
        if( elementNode != null && clause != null &&
            clause.isContrast ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the adjective context test for "viel\u00e4".
    // --------------------------------------------------------------------
    private boolean checkStillAdjectiveWord(ParseNode elementNode, Phrase modifier,
                                            int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("viel\u00e4") ) {
            return isAdjectiveContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the next word is a flagged adjective.
    // --------------------------------------------------------------------
    private boolean isAdjectiveContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The ADJ feature alone is not enough; its entry must also carry flag09.
        LinkedEntry featureWord = Word.findFeature( elementNode.startWord.next.wordFeatures, "ADJ" );
        if( featureWord != null && featureWord.flag09 ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "yh\u00e4".
    // --------------------------------------------------------------------
    private boolean checkMoreWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase( "yh\u00e4") ) {
            return isMoreContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks for 'more', a linked start word, or a <DSTG> phrase headed
    // under <SA>.
    // --------------------------------------------------------------------
    private boolean isMoreContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // "more" directly after the start word matches before any other test.
        if( elementNode.startWord.next.surface.equalsIgnoreCase( "more" ) ) return true;
        // A linked start word decides the result on its own. flag71 rejects and anything else
        // matches, so linked words never reach the modifier test below.
        if( elementNode.startWord.isLinked ) {
            if( elementNode.startWord.flags.flag71 ) return false;
            else return true;
        }
        // The category is compared without angle brackets, unlike the syntax names in the tree.
        if( modifier != null &&
            modifier.category.equals( "DSTG" ) &&
            modifier.head != null && modifier.head.treeParent.syntax.nName.equals("<SA>") &&
            ( clause == null || !clause.isTagQuestion ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "pois".
    // --------------------------------------------------------------------
    private boolean checkAwayWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("pois") ) {
            return isAwayContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> phrase headed under <VMOTION>, or under <SA> with a
    // verb and no flagged noun before it.
    // --------------------------------------------------------------------
    private boolean isAwayContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // A null modifier or a category other than "DSTG" rejects, whatever the node is.
        if( modifier != null &&
            modifier.category.equals( "DSTG" ) ) {
            // Under <VMOTION> the phrase matches without looking at the preceding word or the
            // verb.
            if( modifier.head != null && modifier.head.treeParent.syntax.nName.equals( "<VMOTION>" ) ) {
                return true;
            }
            if( modifier.head != null &&
                modifier.head.treeParent.syntax.nName.equals( "<SA>" ) &&
                modifier.head.treeParent.findVerbFN() != null ) {
                LinkedEntry nWord = Word.findFeature( modifier.head.startWord.prev.wordFeatures, "N" );
                // This passes when the word before the head has no noun feature, or has one with
                // neither flag56 nor flag58. Either flag set rejects.
                if( ( nWord == null || !nWord.flag56 ) && ( nWord == null || !nWord.flag58 ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "eteenp\u00e4in".
    // --------------------------------------------------------------------
    private boolean checkForwardWord(ParseNode elementNode, Phrase modifier,
                                     int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("eteenp\u00e4in") ) {
            return isForwardContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> phrase headed under <SA> whose verb ends in a node
    // with do-support.
    // --------------------------------------------------------------------
    private boolean isForwardContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Only a <DSTG> modifier headed under <SA> is considered, and a null modifier or head
        // rejects.
        if( modifier != null &&
            modifier.category.equals( "DSTG" ) &&
            modifier.head != null && modifier.head.treeParent.syntax.nName.equals("<SA>") ) {
            ParseNode lvNode = modifier.head.treeParent.findVerbFN();
            if( lvNode != null ) {
                // Only the rightmost node under the verb node is checked for do-support. A
                // do-support node elsewhere under it does not count.
                ParseNode parselessNode = lvNode.findRightmost();
                // A rightmost node without info rejects rather than failing.
                if( parselessNode != null && parselessNode.info != null ) {
                    if( parselessNode.info.isDoSupport ) return true;
                }
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ulkopuolelta".
    // --------------------------------------------------------------------
    private boolean checkFromOutsideWord(ParseNode elementNode, Phrase modifier,
                                         int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ulkopuolelta") ) {
            return isFromContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> under <RN> inside a <PN> starting with 'from'.
    // --------------------------------------------------------------------
    private boolean isFromContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The <DSTG> must sit under <RN>, and the <PN> found by findParentByName must start with
        // "from". A missing <PN> rejects.
        if( elementNode.treeParent.syntax.nName.equals( "<DSTG>" ) &&
            elementNode.treeParent.treeParent.syntax.nName.equals( "<RN>" ) ) {
            ParseNode pnNode = elementNode.findParentByName( "<PN>" );
            if( pnNode != null && pnNode.startWord.surface.equalsIgnoreCase( "from" ) ) return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ennen_kuin".
    // --------------------------------------------------------------------
    private boolean checkBeforeWord(ParseNode elementNode, Phrase modifier,
                                    int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ennen_kuin") ) {
            return isBeforeKuinContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> under an <SA> without a first child, not followed
    // by a comma.
    // --------------------------------------------------------------------
    private boolean isBeforeKuinContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // A following comma rejects before the tree is examined. The comparison is exact, which
        // matters little for punctuation.
        if( elementNode.startWord.next.surface.equals( "," ) ) return false;
        // The <SA> must have no prevSibling: one with a left sibling rejects even under <DSTG>.
        if( elementNode.treeParent.syntax.nName.equals( "<DSTG>" ) &&
            elementNode.treeParent.treeParent.syntax.nName.equals( "<SA>" ) &&
            elementNode.treeParent.treeParent.prevSibling == null ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "aivan".
    // --------------------------------------------------------------------
    private boolean checkRightWord(ParseNode elementNode, Phrase modifier,
                                   int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("aivan") ) {
            return isRightContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> under <SA> or <RV> followed by one of a few
    // prepositions.
    // --------------------------------------------------------------------
    private boolean isRightContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The preposition must come right after the start word and be one of the six listed. Any
        // other word, such as "on", rejects.
        if( elementNode.treeParent.treeParent != null &&
            elementNode.treeParent.syntax.nName.equals( "<DSTG>" ) &&
            ( elementNode.treeParent.treeParent.syntax.nName.equals( "<SA>" ) ||
              elementNode.treeParent.treeParent.syntax.nName.equals( "<RV>" ) ) &&
            (
              (
                elementNode.startWord.next.surface.equalsIgnoreCase( "across" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "behind" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "in" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "outside" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "through" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "round" )
              )
            )
          ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "kaikkialla".
    // --------------------------------------------------------------------
    private boolean checkEverywhereWord(ParseNode elementNode, Phrase modifier,
                                        int elemCounter, Vector ruleElements) {
        // The word "kaikkialla" is routed to isAroundContext, which tests the last child.
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("kaikkialla") ) {
            return isAroundContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the last child starts with 'around'.
    // --------------------------------------------------------------------
    private boolean isAroundContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Only the start word of the last child is compared, and a node with no children rejects.
        if( elementNode.nextSibling != null && elementNode.nextSibling.startWord.surface.equalsIgnoreCase( "around" ) ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ymp\u00e4rill\u00e4".
    // --------------------------------------------------------------------
    private boolean checkAroundWord(ParseNode elementNode, Phrase modifier,
                                    int elemCounter, Vector ruleElements) {
        // The word "ympärillä" is routed to isAllContext, which tests the first child.
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ymp\u00e4rill\u00e4") ) {
            return isAllContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the first child starts with 'all'.
    // --------------------------------------------------------------------
    private boolean isAllContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Only the start word of the first child is compared, and a node with no children rejects.
        if( elementNode.prevSibling != null && elementNode.prevSibling.startWord.surface.equalsIgnoreCase( "all" ) ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "pitk\u00e4\u00e4n".
    // --------------------------------------------------------------------
    private boolean checkLongWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("pitk\u00e4\u00e4n") ) {
            return isLongContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks for a flagged previous word under <SA> followed by a past
    // participle.
    // --------------------------------------------------------------------
    private boolean isLongContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Either flag13 or flag14 on the previous word is enough. The next word must carry the VEN
        // feature and the level above must be <SA>.
        if( elementNode.startWord.prev != null &&
            elementNode.startWord.prev.flags != null &&
            ( elementNode.startWord.prev.flags.flag14 || elementNode.startWord.prev.flags.flag13 ) &&
            elementNode.treeParent.treeParent.syntax.nName.equals( "<SA>" ) &&
            Word.findFeature( elementNode.startWord.next.wordFeatures, "VEN" ) != null ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Raises or lowers the rank of "puolet" and "puolen" for the "#half"
    // tag.
    // --------------------------------------------------------------------
    private void applyHalfWord(ParseNode elementNode, Sense wordSense,
                               String wordTag, int elemCounter, Vector ruleElements) {
        // The tag must equal "#half" exactly, with case mattering, unlike the word tests below. A
        // matching context adds 1 to the rank and any other context subtracts 100. A sense at rank
        // 5 becomes 6 or -95. Words other than "puolet" and "puolen" leave the rank unchanged.
        if( wordTag.equals( "#half" ) ) {
            String firstLeaf = elementAfter( ruleElements, elemCounter );
            if( firstLeaf.equalsIgnoreCase("puolet") ) {
                if( isHalfQuantityContext( elementNode ) ) {
                    ++wordSense.rank;
                }
                else wordSense.rank -= 100;
            }
            // This is tested separately from "puolet". Because one word cannot equal both, at most
            // one rank change happens per call.
            if( firstLeaf.equalsIgnoreCase( "puolen" ) ) {
                if( isPuolenContext( elementNode ) ) {
                    ++wordSense.rank;
                }
                else wordSense.rank -= 100;
            }
        }
    }

    // --------------------------------------------------------------------
    // Checks a <*Q> node that is not a quantifier query and is not
    // followed by 'a' or 'an'.
    // --------------------------------------------------------------------
    private boolean isHalfQuantityContext(ParseNode elementNode) {
        if( elementNode == null ) return false;
        // Only a <*Q> node can raise the rank for "puolet". Any other node takes the 100 penalty.
        if( elementNode.syntax.nName.equals( "<*Q>" ) ) {
            // A quantifier query is rejected here, and isPuolenContext accepts exactly that case.
            // So for one node at most one of "puolet" and "puolen" can gain rank.
            if( isQuantifierQuery( elementNode ) ) return false;

            ParseNode lnNode = elementNode.findParentByName( "<LN>" );
            // A missing <LN> or rightmost node rejects, even for a <*Q> node.
            if( lnNode == null ) return false;
            ParseNode pnNode = lnNode.treeParent.findRightmost();
            if( pnNode == null ) return false;

            // Under an empty noun, any <*Q> passes unless the next word is "a" or "an". Otherwise
            // the fixed chain <QVAR>, <LQR>, <LT> below is required.
            if( pnNode.syntax.nName.equals( "<*NULLN>" ) ) {
                if( elementNode.startWord.next.surface.equalsIgnoreCase("a") ||
                    elementNode.startWord.next.surface.equalsIgnoreCase("an") ) return false;
                return true;
            }
            else {
                if( !elementNode.treeParent.syntax.nName.equals( "<QVAR>" ) ) return false;
                if( !elementNode.treeParent.treeParent.syntax.nName.equals( "<LQR>" ) ) return false;
                // This chain ends in <LT> where isQuantifierQuery needs <QN>. So a node passing
                // this branch is never also a quantifier query.
                if( !elementNode.treeParent.treeParent.treeParent.syntax.nName.equals( "<LT>" ) ) return false;
                if( elementNode.startWord.next.surface.equalsIgnoreCase("a") ||
                    elementNode.startWord.next.surface.equalsIgnoreCase("an") ) return false;
                return true;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <*Q> node under <QVAR>, <LQR> and <QN>.
    // --------------------------------------------------------------------
    private boolean isQuantifierQuery(ParseNode elementNode) {
        if( elementNode == null ) return false;
        if( elementNode.syntax.nName.equals( "<*Q>" ) ) {
            // All three names must match in order, <QVAR>, then <LQR>, then <QN>, going up the
            // treeParent chain. A single mismatch gives false.
            if( !elementNode.treeParent.syntax.nName.equals( "<QVAR>" ) ||
                !elementNode.treeParent.treeParent.syntax.nName.equals( "<LQR>" ) ||
                !elementNode.treeParent.treeParent.treeParent.syntax.nName.equals( "<QN>" ) ) return false;
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Matches "puolen" only in a quantifier query.
    // --------------------------------------------------------------------
    private boolean isPuolenContext(ParseNode elementNode) {
        // This matches exactly where isQuantifierQuery does, including false for a null node.
        if( isQuantifierQuery( elementNode ) ) return true;
        return false;
    }

    /** Checks whether a word tag is one of the conditional markers.
     *
     * @param wordTag a <tt>String</tt>, a word tag rule being applied
     * @return a <tt>boolean</tt>, true if the tag is a conditional marker
     */
    private boolean isConditionalMarker(String wordTag) {
        // Tags are compared without regard to case, but the leading "#", "!" or "%" is part of the
        // tag. So "#if-ven" and "!if-ven" each need their own entry. A tag not listed here,
        // including an empty one, is not a conditional marker.
        if( wordTag.equalsIgnoreCase( "#if-comp" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-superl" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-pl" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-lang" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-nat" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-ven" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-ven" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-ving" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-ving" ) ) return true;
        // Only this "!" form of the vn5 tag is listed. A "#if-tv.vn5" tag returns false.
        if( wordTag.equalsIgnoreCase( "!if-tv.vn5" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-tv.vn3" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-tv.vn3" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-tv.vn0" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-int" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-month" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-opener" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-opener+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-opener" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-opener-venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-opener-venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-sa.venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-sa.vingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-restr" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-pl" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-adj" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-ns" ) ) return true;
        if( wordTag.equalsIgnoreCase( "%in-nnn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nnn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-n-a-n" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-nnn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nvar" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-nvar" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nnn-nvar" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#trw-upd-nnngen" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#qn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-qqq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rv" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rv_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lv_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lv" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#lv+v" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-la" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lt" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lp" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-vmotion" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcdva" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-lcdva" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcda" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nvsa" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcda+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcdva+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-lcdva+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-adjpreq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-adjpreq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-scalestg" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-objbe" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-a_unit" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-adjinrn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-adjinrn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-adjadj+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-na" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-na" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-sobjbe" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rn.vingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rn.venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-rn.venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-appos" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-appos" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-subject" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#empty-rn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#empty-tpos" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#dstg_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!dstg_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nd" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-obes" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nsvingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-nsvingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-svingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-vnsa" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-vnsa" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-headline" ) ) return true;
        return false;
    }

// Tests that decide whether a rule tag holds for a parse node, and the score changes
// that a matched tag applies to a sense.

  // Adjusts the rank of a sense according to a conditional rule tag.
  private void applyRuleTag(ParseNode node, Sense s, String tag, Phrase phrase, Vector tokens) {
    // Tags that are not conditional markers leave the rank untouched.
    if (!isConditionalMarker(tag))
      return;
    // With no node, any conditional tag costs one point and nothing else is tested.
    if (node == null) {
      s.rank--; return;
    }
    if (tag.equalsIgnoreCase("#if-lang")) {
      // -100 acts as a near veto against the ±1 preferences the other tags apply.
      if (!applyLanguageBonus(node, phrase, s, tokens))
        s.rank -= 100;
    }
    else if (tag.equalsIgnoreCase("#if-nat")) { // additional language bonus
      if ( checkNounLanguageUse(node, phrase, clause, s))
        s.rank++;
      else s.rank--;
    }
    else if (tag.equalsIgnoreCase("#not-pl")) { // preventative conditions
      // Without node info the sense keeps its rank.
      if (node.info != null) {
        if (node.info.flag06)
          s.rank -= 100;
      }
    }
    else if (tag.equalsIgnoreCase("#not-adj")) {
      if (node.treeParent.syntax.nName.equals("<AVAR>"))
        s.rank -= 100;
    }
    else if (tag.equalsIgnoreCase("#not-nnn")) {
      if (node.treeParent.syntax.nName.equals("<NNN>"))
        s.rank -= 100;
    }
    else if (tag.equalsIgnoreCase("%in-nnn") || tag.equalsIgnoreCase("#in-nnn")) {
      // #in-nnn fails at -101, while %in-nnn only loses one point, so the % form is a soft
      // preference.
      if (!node.treeParent.syntax.nName.equals("<NNN>")) {
        s.rank--;
        if (tag.equalsIgnoreCase("#in-nnn"))
          s.rank -= 100;
      }
      else {
        // After <NNN>, a "|" right after the start word turns the match into a one-point penalty
        // instead of a bonus.
        if (node.startWord.next.surface.equals("|"))
          s.rank--;
        else // positive condition
          s.rank++;
      }
    }
    else if (tag.equalsIgnoreCase("#in-nnn-nvar")) {
      if (!node.treeParent.syntax.nName.equals("<NNN>") && !node.treeParent.syntax.nName.equals("<NVAR>"))
        s.rank -= 100;
      else
        s.rank++; // positive condition
    }
    else if (tag.equalsIgnoreCase("#in-n-a-n")) { // conditions concerning the current clause
      // This is only a penalty; a match gives no bonus.
      if (!node.treeParent.syntax.nName.equals("<NPOS>")) 
        s.rank--;
    }
    else if (tag.equalsIgnoreCase("#trw-upd-nnngen")) {
      // This is only a bonus; a sense that fails this test keeps its rank.
      if (node.syntax.nName.equals("<*N>") && node.treeParent.syntax.nName.equals("<NNN>"))
        s.rank++;
    }
    else {
      // Tags handled here score +1 when they hold and -100 when they fail, on top of any change
      // testTag made itself. So #in-lv ends at +3, #if-opener-venpass and #in-sa.venpass at +2,
      // and the "!" tags that decrement end at 0.
      if (testTag(node, s, tag, phrase, tokens)) // other tags
        s.rank++;
      else
        s.rank -= 100;
    }
  }

  // Returns whether the given tag holds for the node; some tags also adjust the rank directly.
  private boolean testTag(ParseNode node, Sense s, String tag, Phrase phrase, Vector tokens) {
    if (tag.equalsIgnoreCase("#if-comp")) {
      // A preceding "more", in any case, counts as comparative even without node info.
      if ( (node.info != null && (node.info.comparative || node.info.superlative))
          || (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("more"))
      )
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-superl")) {
      if (node.info != null && node.info.superlative)
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-month")) {
      if (isMonthDate(node))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-pl")) {
      if (node.info != null && node.info.flag06)
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#in-nvar")) { // conditions concerning the current clause
      if (node.treeParent.syntax.nName.equals("<NVAR>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#not-nvar")) { // conditions concerning the current clause
      if (node.treeParent.syntax.nName.equals("<NVAR>"))
        return false;
      // This offsets the +1 that applyRuleTag gives a true result. A satisfied negative condition
      // leaves the rank unchanged, while a failed one still costs 100.
      s.rank--; // i.e. positive condition
      return true;
    }

    else if (tag.equalsIgnoreCase("#qn")) {
      if (node.treeParent.syntax.nName.equals("<QN>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#in-nq")) {
      if (node.treeParent.syntax.nName.equals("<NQ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-qqq")) {
      if (node.treeParent.syntax.nName.equals("<QQQ>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-opener+")) {
      // Same sibling test as isSaOpener.
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<SA>")
          && node.treeParent.treeParent.prevSibling == null)
        return true;
      // Also holds when the node starts the sentence, whatever its siblings are.
      if (node.startWord.prev == null)
        return true; // sentence-initial sa-phrase
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-opener")) {
      if (isSaOpener(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-opener")) {
      if (isSaOpener(node))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#if-opener-venpass")) {
      if (isVenpassOpener(node)) {
        // Together with the caller's +1 this gives +2 for a match.
        s.rank++;
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-opener-venpass")) {
      if (isVenpassOpener(node))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-sa.venpass")) {
      if (isPassiveSaPhrase(node)) {
        s.rank++; // bonus
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-sa.vingo")) {
      if (clause != null && clause.clauseType.equals("SA-VINGO")) {
        s.rank++; // bonus
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#dstg_r")) {
      // The node must have children; !dstg_r is the exact negation.
      if (node.nextSibling != null && node.treeParent.syntax.nName.equals("<DSTG>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!dstg_r")) {
      if (node.nextSibling != null && node.treeParent.syntax.nName.equals("<DSTG>"))
        return false;
      else return true;
    }
    else if (tag.equalsIgnoreCase("#in-la")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<LA>"))
        return true;
      // A <Q-CONJ> whose conjfn is <LA> counts as the <LA> itself.
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>")
          && node.treeParent.treeParent.syntax.conjfn.nName.equals("<LA>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lq")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<LQ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lp")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<LP>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lt")) {
      if (node.treeParent.treeParent.syntax.nName.equals("<LT>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-vmotion")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<VMOTION>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#in-lcdva")) {
      if (node.treeParent.syntax.nName.equals("<LCDVA>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-lcdva")) {
      if (node.treeParent.syntax.nName.equals("<LCDVA>"))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-lcda")) {
      if (node.treeParent.syntax.nName.equals("<LCDA>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lcda+")) {
      if (node.prevSibling != null
          && node.prevSibling.syntax.nName.equals("<LCDA>") && node.prevSibling.firstChild != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lcdva+")) {
      if (node.prevSibling != null
          && node.prevSibling.syntax.nName.equals("<LCDVA>") && node.prevSibling.firstChild != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-lcdva+")) {
      if (node.prevSibling != null
          && node.prevSibling.syntax.nName.equals("<LCDVA>") && node.prevSibling.firstChild != null)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-a_unit")) {
      if (node.treeParent.syntax.nName.equals("<A_UNIT>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-adjpreq")) {
      if (node.treeParent.syntax.nName.equals("<ADJPREQ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-adjpreq")) {
      if (node.treeParent.syntax.nName.equals("<ADJPREQ>"))
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-rv")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<RV>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-rv_r")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<RV>") && node.nextSibling != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lv_r")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<LV>") && node.nextSibling != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-rn")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")
          && node.treeParent.treeParent.syntax.nName.equals("<RN>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lv")) {
      boolean flag = false;
      if (node.treeParent.syntax.nName.equals("<DSTG>")) {
        // A <Q-CONJ> whose conjfn is <LV> counts as the <LV> itself.
        if (node.treeParent.treeParent.syntax.nName.equals("<LV>")) 
          flag = true;
        else if (node.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>")
            && node.treeParent.treeParent.syntax.conjfn.nName.equals("<LV>"))
          flag = true;
      }
      if (flag) {
        // Together with the caller's +1 this gives +3 for a match.
        s.rank += 2; // higher weight for #in-lv
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#lv+v")) {
      if (node != null) {
        // Walks back from the node itself. The first sibling whose first child is <LV> decides,
        // and the tag holds only when that <LV> has a following sibling.
        for (ParseNode p=node; p != null; p = p.treeParent) {
          if (p.prevSibling != null
              && p.prevSibling != null && p.prevSibling.syntax.nName.equals("<LV>")) {
            if (p.prevSibling.firstChild != null)
              return true;
            return false;
          }
        }
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-objbe")) {
      if (isObjectBeComplement(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-obes")) {
      if (node.treeParent.treeParent == null) return false;
      if (node.treeParent.treeParent.syntax.nName.equals("<OBES>")) return true;
      // For <*TV>, the <OBES> may sit one sibling further back.
      if (node.syntax.nName.equals("<*TV>") && node.treeParent.treeParent.treeParent != null
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<OBES>")) return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-subject")) {
      if (node != null && node.treeParent.treeParent.syntax.nName.equals("<LNR>")
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<NSTG>")
          && node.treeParent.treeParent.treeParent.treeParent.syntax.nName.equals("<SUBJECT>")) {
        Vector npxTokens = new Vector();
        tokenizeInto("#v+npx:[:*:]:", npxTokens);
        // Holds only when the "npx" complement does not match for a node whose earlier siblings
        // run <SUBJECT>, <NSTG>, <LNR>. A null clause or phrase makes the tag fail.
        if (clause != null && phrase != null && !matchComplement(node, clause, phrase, npxTokens, 0, "npx"))
          return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-ven")) {
      if ((node.syntax.nName.equals("<*TV>") || node.syntax.nName.equals("<*VEN>"))
          && Word.findFeature(node.startWord.wordFeatures, "VEN") != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-ven")) {
      // This is not the exact negation of #if-ven: it checks only for a participle feature and
      // ignores the node's syntax name.
      if (node.startWord.getParticipleFeature() != null)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("!if-tv.vn5")) {
      // Without node info both negated vnType tags hold and #if-tv.vn3 fails.
      if (node.info != null && node.info.valency == 5)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("!if-tv.vn3")) {
      if (node.info != null && node.info.valency == 3)
        return  false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#if-tv.vn3")) {
      if (node.info != null && node.info.valency == 3)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-tv.vn0")) {
      if (node.syntax.nName.equals("<*TV>") && node.info != null && node.info.valency == 0)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-ving")) {
      if (node.syntax.nName.equals("<*VING>"))
        return true;
      if (node.startWord.getVingFeature() != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-ving")) {
      if (node.startWord.getVingFeature() != null)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#if-int")) {
      if (node.syntax.nName.equals("<*INT>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-ns")) {
      if (node.syntax.nName.equals("<*NS>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-nsvingo")) {
      if (isNsVingoPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-nsvingo")) {
      if (isNsVingoPhrase(node))
        return false;
      return true;
    }

    else if (tag.equalsIgnoreCase("#in-svingo")) {
      if (isSvingoPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-rn.vingo")) {
      if (isVingoNounPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-restr")) {
      if (clause.isAdverbial)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-rn.venpass")) {
      if (isVenpassNounPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-rn.venpass")) {
      if (isVenpassNounPhrase(node))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("!in-appos")) {
      if (isAppositive(node, clause))
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-appos")) {
      if (isAppositive(node, clause))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-nvsa")) {
      if (node.treeParent.syntax.nName.equals("<VVAR>")
          && node.treeParent.treeParent.syntax.nName.equals("<VERB>")) {
        if (node.treeParent.treeParent.treeParent.syntax.nName.equals("<NVSA>"))
          return true;
        else if (isSubjectConjunct(node)) { // decrement clause position
          // Moving the clause position back is a side effect that happens only on the conjunct
          // route, not when <NVSA> is found directly.
          clause.position--;
          return true;
        }
      }
      else if (node.treeParent.syntax.nName.equals("<LVENR>")) {
        if (node.treeParent.treeParent.treeParent.syntax.nName.equals("<NVSA>"))
          return true;
        else if (isSubjectConjunct(node)) { // decrement clause position
          clause.position--;
          return true;
        }
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-vnsa")) 
      if (node.treeParent.syntax.nName.equals("<VVAR>")
          && node.treeParent.treeParent.syntax.nName.equals("<VERB>")
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<VNSA>"))
        return true;
      else if (node.treeParent.syntax.nName.equals("<VVAR>")
          && node.treeParent.treeParent.syntax.nName.equals("<VERB>")
          && isQuotedConjunct(node)) { 
        // Same side effect as in #in-nvsa; !in-vnsa never changes the position.
        clause.position--;
        return true;
      }
      else
        return false;
    else if (tag.equalsIgnoreCase("!in-vnsa")) 
      if (node.treeParent.syntax.nName.equals("<VVAR>")
          && node.treeParent.treeParent.syntax.nName.equals("<VERB>")
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<VNSA>"))
        return false;
      else
        return true;
    else if (tag.equalsIgnoreCase("#in-headline")) {
      // Decided by the whole sentence, not by the node.
      if (grammar.isShortSentence())
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-adjinrn")) {
      if (node.treeParent.syntax.nName.equals("<AVAR>") && node.treeParent.treeParent.syntax.nName.equals("<LAR>")
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<ADJINRN>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-adjinrn")) {
      if (node.treeParent.syntax.nName.equals("<AVAR>") && node.treeParent.treeParent.syntax.nName.equals("<LAR>")
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<ADJINRN>"))
        return false;
      if (s != null)
        s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-adjadj+")) {
      ParseNode p = node.findParentByName("<ADJADJ>");
      // The <ADJADJ> must start at a different word than the node, and its next sibling must have
      // children.
      if (p != null && p.startWord != node.startWord 
          && p.firstChild.nextSibling != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-na")) {
      if (isNaAdjunct(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-na")) {
      if (isNaAdjunct(node))
        return false;
      if (s != null)
        s.rank--; // i.e. positive condition
      return true;
    }

    else if (tag.equalsIgnoreCase("#in-sobjbe")) {
      ParseNode p = node.findParentByName("<OBJBE>");
      if (p != null && p.treeParent.syntax.nName.equals("<SOBJBE>"))
        return true;
      if (p != null && p.treeParent.syntax.nName.equals("<PASSOBJ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-scalestg")) {
      if (node.treeParent.syntax.nName.equals("<SCALESTG>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-nd")) {
      if (node.treeParent.syntax.nName.equals("<DSTG>")) {
        if (node.treeParent.treeParent.syntax.nName.equals("<ND>"))
          return true;
        // Any earlier <ND> also counts, but only when <DSTG> directly precedes the node.
        ParseNode p = node.findParentByName("<ND>");
        if (p != null)
          return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#empty-rn")) {
      if (node.treeParent.syntax.nName.equals("<NVAR>")) {
        ParseNode p = node.treeParent.findNextByName("<RN>");
        // The <RN> after the <NVAR> must be the last sibling.
        if (p != null && p.firstChild == null)
          return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#empty-tpos")) {
      if (hasNoComplement(phrase))
        return true;
      return false;
    }
    // Unknown tags are printed and count as holding. With the -1 here and the caller's +1, the
    // rank ends unchanged.
    System.out.println("16.3.08 unknown tag: "+tag);
    s.rank--;
    return true;
  }

  private boolean isNaAdjunct(ParseNode node) {
    if (node.treeParent.syntax.nName.equals("<AVAR>")
        && node.treeParent.treeParent.syntax.nName.equals("<LAR>")
        && node.treeParent.treeParent.treeParent.syntax.nName.equals("<NA>"))
      return true;
    return false;
  }

  private boolean isQuotedConjunct(ParseNode node) {
    boolean flag = false;
    if (node.startWord.prev != null) {
      // Any of these patterns right before the node's first word marks a possible quoted conjunct:
      // a comma, a double quote, a comma followed by either quote, or a single quote followed by a
      // double quote.
      if (node.startWord.prev.surface.equals(",")) // preceded by a comma
        flag = true; 
      if (node.startWord.prev.surface.equals("\"")) // preceded by a double quote
        flag = true; 
      if (! flag && node.startWord.prev.prev != null) {
        if (node.startWord.prev.prev.surface.equals(",") // comma + quote (single or double)
            && (node.startWord.prev.surface.equals("\"") || node.startWord.prev.surface.equals("'")))
          flag = true; 
        if (node.startWord.prev.prev.surface.equals("'")  // single + double quote
            && node.startWord.prev.surface.equals("\""))
          flag = true; 
      }
    }
    if (flag) {
      // Without a <Q-CONJ> three siblings back, a <PHRASE> starting at the same word can still
      // qualify.
      if (! node.treeParent.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>")) {
        flag = false;
        ParseNode pp = node.findParentByName("<PHRASE>");
        if (pp != null && pp.startWord == node.startWord)
          flag = true;
      }
      if (flag) {
        // An <OBJECT> must begin at the word right after the node's start, and its next sibling
        // must carry nstgo.
        ParseNode obj = node.treeParent.treeParent.findNextByName("<OBJECT>");
        if (obj != null && obj.firstChild.syntax.nstgo && node.startWord.next == obj.startWord)
          return true;
      }
    } 
    return false;
  }

  private boolean isSubjectConjunct(ParseNode node) {
    // Only nodes ending in a punctuation token qualify.
    if (! node.endWord.isPunctuationToken())
      return false;
    ParseNode sub = null;
    ParseNode qc = node.findParentByName("<Q-CONJ>");
    // The comma may sit one or two words before the <Q-CONJ>.
    if (qc != null && qc.startWord.prev.prev != null
        && (qc.startWord.prev.surface.equals(",") || qc.startWord.prev.prev.surface.equals(","))) {
      if (qc.firstChild.firstChild != null)
        sub = qc.firstChild.firstChild.findNextByName("<SUBJECT>");
      if (sub == null && qc.firstChild != null)
        sub = qc.firstChild.findNextByName("<SUBJECT>");
      // The subject must start with the conjunction and end at the node's first word. It may also
      // end one word earlier when that word carries the depLink flag.
      if (sub != null && sub.startWord == qc.startWord) {
        if (sub.endWord == node.startWord)
          return true;
        else if (sub.endWord.next == node.startWord
            && sub.endWord.flags != null && sub.endWord.flags.depLink)
          return true;
      }
    }
    // Second route: a <PHRASE> followed by <VP>.
    ParseNode pp = node.findParentByName("<PHRASE>");
    if (pp != null
        && pp.firstChild.syntax.nName.equals("<VP>")
        && pp.startWord.prev != null) {
      // The word before that phrase must either be a start word with a comma within 3 words, or
      // have a comma within 5 words and a noun feature or a proper feature with flag72.
      if (pp.startWord.prev.isStart
          && pp.startWord.prev.hasWordBeforeDeep(3/*distance*/, ",", true, true))
        return true; 
      if (pp.startWord.prev.hasWordBeforeDeep(5/*distance*/, ",", true, true)) {
        if (pp.startWord.prev.getNounFeature() != null)
          return true;
        LinkedEntry f = pp.startWord.prev.getProperFeature();
        if (f != null && f.flag72) 
          return true;
      }
    }
    return false;
  }

  public boolean isAppositive(ParseNode node, Clause clause) {
    // Either the sibling three back is <APPOS> or the clause itself has type "APPOS". A null node
    // or clause only disables its own half of the test.
    if (  (node != null && node.treeParent.treeParent != null 
          && node.treeParent.treeParent.treeParent != null
          && node.treeParent.treeParent.treeParent.syntax.nName.equals("<APPOS>"))
          || (clause != null && clause.clauseType.equals("APPOS")) )
      return true;
    return false;
  }

  private boolean isSaOpener(ParseNode node) {
    // The <SA> must have no children.
    if (node.treeParent.syntax.nName.equals("<DSTG>")
        && node.treeParent.treeParent.syntax.nName.equals("<SA>")
        && node.treeParent.treeParent.prevSibling == null)
      return true;
    return false;
  }

  private boolean isVenpassOpener(ParseNode node) {
    // The passive sa-phrase must open the sentence, or start at the second word when the start
    // word has a mirror.
    if (node.startWord.prev == null && isPassiveSaPhrase(node))
      return true;
    if (node.startWord.prev != null && node.startWord.prev.prev == null 
        && node.startWord.mirror != null
        && isPassiveSaPhrase(node))
      return true;
    return false;
  }

// Rule checks for object-be, passive, vingo, nationality, language-speaker
// and month-date patterns.

    private boolean isObjectBeComplement(ParseNode node) {
	// Requires at least two earlier siblings; the loop then moves back two siblings per
	// conjunction, the same stride.
	ParseNode check = node.treeParent.treeParent;
	// step back over conjunctions
	while (check.syntax.nName.equals("<Q-CONJ>")) {
	    check = check.treeParent.treeParent;
	    if (check == null)
		break;
	}
	if (check == null)
	    return false;
	// Three accepted shapes: DSTG after OBJBE; AVAR after LAR, ASTG, OBJBE; NVAR after LNR, NSTG,
	// OBJBE.
	if (node.treeParent.syntax.nName.equals("<DSTG>")
		&& check.syntax.nName.equals("<OBJBE>"))
	    return true;
	if (node.treeParent.syntax.nName.equals("<AVAR>")
		&& check.syntax.nName.equals("<LAR>")
		&& check.treeParent.syntax.nName.equals("<ASTG>")
		&& check.treeParent.treeParent.syntax.nName
			.equals("<OBJBE>"))
	    return true;
	if (node.treeParent.syntax.nName.equals("<NVAR>")
		&& check.syntax.nName.equals("<LNR>")
		&& check.treeParent.syntax.nName.equals("<NSTG>"))
	{
	    if (check.treeParent.treeParent.syntax.nName.equals("<OBJBE>"))
		return true;
	}
	// check clause type
	if (clause != null && clause.clauseType.equals("objectbe")) {
	    if (clause.firstNode != null
		    && clause.firstNode.syntax.nName.equals("<PN>")) {
		if (clause.firstNode.treeParent.syntax.nName.equals("<OBJBE>"))
		    return true;
	    }
	}
	return false;
    }

    private boolean isPassiveSaPhrase(ParseNode node) {
	if (node.treeParent.syntax.nName.equals("<LVENR>")) {
	    if (node.treeParent.treeParent.syntax.nName.equals("<VENPASS>")) {
		if (node.treeParent.treeParent.treeParent.syntax.nName
			.equals("<SA>"))
		    return true;
	    }
	}
	return false;
    }

    private boolean isNsVingoPhrase(ParseNode node) {
	ParseNode check = node.treeParent;
	if (check.syntax.nName.equals("<Q-CONJ>")) {
	    if (check.syntax.conjfn.nName.equals("<LVINGR>"))
		check = check.findParentByName("<VINGO>");
	    if (check == null)
		return false;
	} else
	    check = check.treeParent;
	if (check.treeParent.syntax.nName.equals("<NSVINGO>"))
	    return true;
	return false;
    }

    private boolean isSvingoPhrase(ParseNode node) {
	if (node.treeParent.treeParent.treeParent.syntax.nName
		.equals("<SVINGO>"))
	    return true;
	return false;
    }

    private boolean isVingoNounPhrase(ParseNode node) {
	if (node.treeParent.treeParent.syntax.nName.equals("<VINGO>"))
	    if (node.treeParent.treeParent.treeParent.syntax.nName
		    .equals("<RN>"))
		return true;
	return false;
    }

    private boolean isVenpassNounPhrase(ParseNode node) {
	if (node.treeParent.treeParent.syntax.nName.equals("<VENPASS>"))
	    if (node.treeParent.treeParent.treeParent.syntax.nName
		    .equals("<RN>"))
		return true;
	return false;
    }

    // ==================================================
    // distinguishes the month March from other uses of the word
    // ==================================================
    private boolean isMonthDate(ParseNode node) {
	// Only the node's first word is tested, and only the surface "March" in any case.
	if (!node.startWord.isStart)
	    return false;
	if (!node.startWord.surface.equalsIgnoreCase("March"))
	    return false;
	if (node.startWord.prev != null) {
	    // prepositional...
	    if (node.startWord.prev.surface.equalsIgnoreCase("in"))
		return true;
	    // day number before the month
	    if (node.startWord.prev.weight > 0 && node.startWord.prev.weight < 32)
		return true;
	    if (node.startWord.prev.surface.equalsIgnoreCase("until"))
		return true;
	    if (node.startWord.prev.surface.equalsIgnoreCase("since"))
		return true;
	}
	// day number or year after the month
	if (node.startWord.next.weight > 0 && node.startWord.next.weight < 32)
	    return true;
	// Weights 1901 to 2099 count as a year, e.g. "March 1999"; 1900 and 2100 do not.
	if (node.startWord.next.weight > 1900 && node.startWord.next.weight < 2100)
	    return true;
	if (node.startWord.prev != null) {
	    // "last" counts only when that word is not itself a start word.
	    if (!node.startWord.prev.isStart) {
		if (node.startWord.prev.surface.equalsIgnoreCase("last"))
		    return true;
	    }
	}
	if (node.startWord.next.hasAdjective) {
	    LinkedEntry feature = Word.findFeature(node.startWord.next.wordFeatures,
		    "ADJ");
	    if (feature != null) {
		if (feature.flag13)
		    return true;
	    }
	}
	return false;
    }

    // Checks for a language name; Chinese, Japanese and Portuguese get
    // an extra rank bonus when the language topic pattern matches.
    // ==================================================
    // Nationality and Language-Speaker
    // ==================================================
    private boolean applyLanguageBonus(ParseNode check, Phrase phrase,
	    Sense sense, Vector info) {
	// Under a relative-clause subject this returns false before isLanguageSpeaker runs, so no rank
	// change is made.
	if ((check.findParentByName("<RSUBJ>") != null))
	    return false;
	boolean isLanguageSpeaker = isLanguageSpeaker(check, phrase, sense, info);
	if (isLanguageSpeaker) {
	    // Exact, case-sensitive surfaces. The +2 here adds to whatever isLanguageSpeaker has
	    // already added.
	    if (check.startWord.surface.equals("Chinese")
		    || check.startWord.surface.equals("Japanese")
		    || check.startWord.surface.equals("Portuguese")) {
		Vector pattern = new Vector();
		tokenizeInto("#topic-w:+-:5:>1:t_lang", pattern);
		if (matchCountRule(check, pattern, 0)) {
		    sense.rank += 2;
		}
	    }
	}
	return isLanguageSpeaker;
    }

    private boolean isLanguageSpeaker(ParseNode check, Phrase phrase,
	    Sense sense, Vector info) {
	// reject if detached, unless the word ends in -ese
	if (check.info != null && check.info.isDetached) {
	    // A detached word is kept only if it is longer than four letters and ends in "ese" in any
	    // case, e.g. "Chinese" (7 letters) stays and "French" is rejected.
	    if (check.startWord.surface.length() <= 4
		    || !check.startWord.surface.substring(
			    check.startWord.surface.length() - 3)
			    .equalsIgnoreCase("ese"))
		return false;
	}
	// An adjective passes only when followed by "speaking"; otherwise it falls through to false.
	if (check.syntax.nName.equals("<*ADJ>")) {
	    if (check.startWord.next.surface.equalsIgnoreCase("speaking")) {
		sense.rank++;
		return true;
	    }
	} else if (check.syntax.nName.equals("<*N>")) {
	    if (check.treeParent.syntax.nName.equals("<LCDVA>")
		    && (check.startWord.next.surface
			    .equalsIgnoreCase("speaking"))) {
		sense.rank++;
		return true;
	    }
	    if (check.treeParent.syntax.nName.equals("<NNN>")
		    && (check.startWord.next.surface.equalsIgnoreCase("speaker") || check.startWord.next.surface
			    .equalsIgnoreCase("speakers")))
		return true;
	    if (check.startWord.next.surface.equalsIgnoreCase("proficient")
		    || check.startWord.next.surface
			    .equalsIgnoreCase("proficiency"))
		return true;

	    // linked word
	    if (check.startWord.isLinked) {
		if (check.startWord.flags != null 
			&& check.startWord.flags.flag66) {
		    return true;
		} else if ((check.startWord.prev != null))	
		    {
		    if ((check.startWord.prev.flags != null)) {
			if ((check.startWord.prev.flags.flag66)) {
			    sense.rank += 2;
			    return true;
			}
		    }
		}
	    }

	    SubjectAgreement subj = null;
	    SubjectAgreement obj = null;
	    subj = nounPhraseWithObject(phrase);
	    Vector vl = new Vector();
	    tokenizeInto("#lnx2:[:language:]:", vl);
	    if (tryMatchAtIndex(check, subj, vl, 0, phrase, "lnx2") > 0) {
		sense.rank += 2;
		return true;
	    }

	    // From here on only a noun preceded by NVAR can succeed.
	    if (!check.treeParent.syntax.nName.equals("<NVAR>"))
		return false;

	    // The else-if below belongs to the inner "in" test, so the clause is searched for an "in"
	    // phrase only when a previous word exists and is not "in".
	    if (check.startWord.prev != null)
		if (check.startWord.prev.surface.equalsIgnoreCase("in")) {
		    sense.rank += 2;
		    if (check.treeParent.syntax.nName.equals("<NVAR>")) {
			return true;
		    }
		} else if (checker.hasPnWith(clause, "in")) {
		    sense.rank += 2;
		    return true;
		}
	    // These bonuses do not return; they add to the rank and matching goes on.
	    if (check.startWord.prev != null) {
		if (check.startWord.prev.surface.equalsIgnoreCase("from"))
		    sense.rank += 2;
		if (checker.hasPnWith(clause, "into"))
		    sense.rank += 2;
	    }

	    // speak|learn|know|understand|use + language
	    if (clause != null && phrase != null) {
		Vector verbPattern = new Vector();
		tokenizeInto("#v+npx:[:speak:learn:know:understand:use:]:",
			verbPattern);
		if (matchComplement(check, clause, phrase, verbPattern, 0, "npx")) {
		    // Two increments, a bonus of 2 as elsewhere.
		    sense.rank++;
		    sense.rank++;
		    return true;
		}
		if (checker.hasPnWith(clause, "like")
			|| checker.hasPnWith(clause, "such_as")) {
		    Vector varPattern = new Vector();
		    tokenizeInto("#n+pnx:LF.n_10:", varPattern);
		    if ((matchPossessor(clause, phrase, "", varPattern, 0, "n+pnx"))) {
			sense.rank += 2;
			return true;
		    }
		}
	    }

	    // written or spoken language
	    if (subj != null && subj.root != null
		    && subj.root.firstChild != null) {
		if (subj.root.startWord.findWordUntil("written",
			subj.root.endWord) != null)
		    return true;
		if (subj.root.startWord.findWordUntil("spoken",
			subj.root.endWord) != null)
		    return true;
	    }

	    if (check.treeParent.prevSibling != null) {
		if (check.treeParent.prevSibling.firstChild != null) {
		    if (!check.startWord.prev.surface.equalsIgnoreCase("both")) {
			if (check.startWord.prev != null
				&& check.treeParent.syntax.nName.equals("<NVAR>")) {
			    LinkedEntry timeFeature = check.startWord.prev.getTimeFeature();
			    if (timeFeature != null && timeFeature.flag43)
				return true;
			    if (check.startWord.prev.getNumberSpecFeature() != null)
				return true;
			}
			// A preceding "the" rejects the noun once the time and number tests have not matched.
			if (check.startWord.prev.surface
				.equalsIgnoreCase("the"))
			    return false;

			// has modifiers?
			if (subj.nposNode != null
				&& subj.nposNode.firstChild != null) {
			    return false;
			}
			if (subj.root == null
				|| subj.root.firstChild == null)
			    return false;
			if (subj.root.startWord.getParticipleFeature() != null)
			    return false;
		    }
		}
	    }

	    // Rank bonuses in this block can add up to 6: 2 for each "is/was" order around an -ese
	    // word and 2 for the topic pattern.
	    if (check.treeParent.syntax.nName.equals("<NVAR>")) {
		if (hasNationalityConjunct(check.treeParent.treeParent)) {
		    return false;
		}

		// predicative use of an -ese word
		if (check.startWord.surface.length() > 4) {
		    if (check.startWord.surface.substring(
			    check.startWord.surface.length() - 3)
			    .equalsIgnoreCase("ese")) {
			if (matchComplement(check, clause, phrase,
				splitColonList("#v+npx:[:is:was:]:"), 0, "npx"))
			    sense.rank += 2;

			if (matchVariablePattern(check, clause, phrase,
				splitColonList("#npx+v:[:is:was:]:"), 0))
			    sense.rank += 2;
		    }
		}
		if (matchCandidate(check, splitColonList("#topic-f:cc//:LF.n_10:"), 0)) {
		    sense.rank += 2;
		}
	    }

	    if (hasPhraseConditions(check)) {
		return false;
	    }

	    // Only a node starting at its own word continues.
	    if (!check.startWord.isStart)
		return false;

	    // Because && binds tighter than ||, this returns true when the node is detached, or when
	    // checkNounLanguageUse does not confirm language use.
	    if (check.info != null && check.info.isDetached
		    || !checkNounLanguageUse(check, phrase, clause, sense))
		return true;

	    return false;
	}
	return false;
    }

    /**
     * True when the nearest earlier PHRASE starts on a word flagged flag13 or tag and the word
     * before it carries flag72 (proper), flag62 or flag49 (noun).
     */
    private boolean hasPhraseConditions(ParseNode check) {
	ParseNode phraseNode = check.findParentByName("<PHRASE>");
	if (phraseNode != null) {
	    if (phraseNode.startWord.flags != null
		    && (phraseNode.startWord.flags.flag13 || phraseNode.startWord.flags.tag)) {
		if (phraseNode.startWord.prev != null) {
		    LinkedEntry feature = phraseNode.startWord.prev.getProperFeature();
		    if (feature != null && feature.flag72)
			return true;
		    if (phraseNode.startWord.prev.flags != null
			    && phraseNode.startWord.prev.flags.flag62)
			return true;
		    feature = phraseNode.startWord.prev.getNounFeature();
		    if (feature != null && feature.flag49)
			return true;
		}
	    }
	}
	return false;
    }

    // walks the following conjuncts; true if a detached noun conjunct
    // that does not end in -ese is found
    private boolean hasNationalityConjunct(ParseNode source) {
	// Each pass moves source to the last node after the next conjunction; the walk ends at the
	// first gap or at a conjunct that is not a Q-CONJ.
	while (true) {
	    ParseNode conj = source.firstChild.findNextConj();
	    if (conj == null)
		return false;
	    if (Word.isAdjacent(conj)) {
		// An adjacent comma string is skipped to reach the real conjunction.
		if (conj.syntax.nName.equals("<COMMASTG>")) {
		    conj = conj.findNextConj();
		    if (conj == null)
			return false;
		}
	    }
	    source = conj.firstChild.findLast();
	    if (source.syntax.nName.equals("<Q-CONJ>")) {
		ParseNode rightmost = source.findRightmost();
		if (rightmost == null)
		    return false;
		if (!rightmost.syntax.nName.equals("<*N>"))
		    return false;
		// The -ese test reads the conjunct's start word, not the rightmost noun's.
		if (rightmost.info != null && rightmost.info.isDetached) {
		    if (source.startWord.surface.length() <= 4
			    || !source.startWord.surface.substring(
				    source.startWord.surface.length() - 3)
				    .equalsIgnoreCase("ese"))
			return true;
		}
	    } else {
		return false;
	    }
	}
    }

    // ==================================================
    // answers True if node is confirmed to be language use
    // ==================================================
    public boolean checkNounLanguageUse(ParseNode check, Phrase phrase,
	    Clause mainclause, Sense sense) {
	// A noun must sit after NVAR; other syntax names go on to the word tests.
	if (check.syntax.nName.equals("<*N>")) {
	    if (!check.treeParent.syntax.nName.equals("<NVAR>")) {
		return false;
	    }
	}

	// relative-clause subject
	if (check.findParentByName("<RSUBJ>") != null) {
	    return true;
	}

	// detached, unless the word ends in -ese
	if (check.info != null) {
	    if (check.info.isDetached) {
		if (check.startWord.surface.length() <= 4
			|| !check.startWord.surface.substring(
				check.startWord.surface.length() - 3)
				.equalsIgnoreCase("ese"))
		    return true;
	    }
	}

	if (check.startWord.next.surface.equalsIgnoreCase("who"))
	    return true;
	// ethnic
	if ((check.startWord.prev != null))
	    if (check.startWord.prev.surface.equalsIgnoreCase("ethnic"))
		return true;
	if ((check.startWord.prev != null))
	    if (check.startWord.prev.surface.equalsIgnoreCase("ethnically"))
		return true;

	// The word-level tests above need no phrase; the tests below do.
	if (phrase == null)
	    return false;

	// ==================================================
	// #n is predicate nominal #
	// ==================================================
	SubjectAgreement subjectAgreement = nounPhraseFrom(phrase);
	// The predicate-nominal path needs a subject agreement whose parent has info; otherwise the
	// "apx" label is tried.
	if (subjectAgreement != null && subjectAgreement.parent != null
		&& subjectAgreement.parent.info != null) {
	    if (subjectAgreement.parent.info.isDetached) {
		return true;
	    }

	    if (check.treeParent.syntax.nName.equals("<NVAR>")) {
		if (isIndefiniteArticle(phrase)) {
		    return true;
		}
		if (matchesNpxPattern(check, phrase, mainclause, "npx")) {
		    return true;
		}
		if (hasNationalityConjunct(check.treeParent.treeParent)) {
		    return true;
		}
		if (hasPhraseConditions(check)) {
		    return true;
		}
	    } else {
		if (check.syntax.nName.equals("<*ADJ>"))
		    return true;
	    }
	} else {
	    if (leafOf(phrase) != null) {
		if (matchesNpxPattern(check, phrase, mainclause, "apx"))
		    return true;
	    }
	}

	return false;
    }

    private boolean matchesNpxPattern(ParseNode check, Phrase phrase,
	    Clause mainclause, String label) {
	// Runs when either argument is present.
	if (mainclause != null || phrase != null) {
	    Vector pattern = new Vector();
	    tokenizeInto("#n+be+npx:subj-person:", pattern);
	    if (matchObjectPattern(check, mainclause, phrase, pattern, 0, label))
		return true;
	    // Passes when tag-n and isU both match and LF.n_10 does not.
	    if (matchObjectPattern(check, mainclause, phrase,
		    splitColonList("#n+be+npx:@tag-n:"), 0, label)) {
		if (matchObjectPattern(check, mainclause, phrase,
			splitColonList("#n+be+npx:@isU:"), 0, label)) {
		    if (!matchObjectPattern(check, mainclause, phrase,
			    splitColonList("#n+be+npx:LF.n_10:"), 0, label))
			return true;
		}
	    }
	}
	return false;
    }

    // ==================================================
    // answers True if the phrase belongs in the category named in the pattern
    // ==================================================
    private boolean matchesPatternAt(Phrase phrase, int index,
	    Clause clause, Vector vector) {
	if (phrase == null)
	    return false;
	// The category name is the element that follows index in the vector.
	String kind = elementAfter(vector, index);
	// RA-PN is never accepted.
	if (kind.equalsIgnoreCase("RA-PN")) {
	    return false;
	}
	// Kinds compare without case; clause types and categories compare exactly.
	if (kind.equalsIgnoreCase("SA-PN")) {
	    if (clause != null && clause.clauseType.equals("SA-PN"))
		return true;
	} else if (kind.equalsIgnoreCase("APPOS")) {
	    if (clause != null && clause.clauseType.equals("APPOS"))
		return true;
	} else if (kind.equalsIgnoreCase("DSTG")) {
	    if (phrase.category.equals("DSTG"))
		return true;
	} else if (kind.equalsIgnoreCase("SA-DSTG")) {
	    if (phrase.category.equals("DSTG")) {
		if (phrase.head != null
			&& phrase.head.treeParent.syntax.nName.equals("<SA>"))
		    return true;
	    }
	} else if (kind.equalsIgnoreCase("VMOTION")) {
	    if (phrase.category.equals("DSTG")) {
		if (phrase.head != null
			&& phrase.head.treeParent.syntax.nName
				.equals("<VMOTION>"))
		    return true;
		if (phrase.head != null
			&& phrase.head.treeParent.syntax.nName.equals("<ND>"))
		    return true;
	    }
	} else if (kind.equalsIgnoreCase("AP")) {
	    // An AP request also accepts a WH phrase.
	    if (phrase.category.equals("AP")) {
		return true;
	    } else if (phrase.category.equals("WH")) {
		return true;
	    }
	} else if (kind.equalsIgnoreCase("NP")) {
	    if (phrase.category.equals("NP"))
		return true;
	} else if (kind.equalsIgnoreCase("SUBJECT")) {
	    // SUBJECT needs both the head's syntax name and the phrase label.
	    if (phrase.head != null
		    && phrase.head.syntax.nName.equals("<SUBJECT>"))
		if (phrase.label.equals("SUBJECT"))
		    return true;
	}
	return false;
    }

/**
 * Phrase rule matching engine.
 * Core gatekeeper for checking: "Does this phrase match this rule?"
 */

	/** Current sentence under analysis */
	public Sentence sentence = null;

	/**
	 * Evaluates a rule condition string against the current context.
	 * Supports:
	 *   - Semantic class: @isPerson, @isArtifact
	 *   - Negation: !current, !next
	 *   - Capitalization: isUpper, !isAllUpper
	 *   - Special logic: prev, @Ux+u
	 */
	private boolean matchCondition(Sense s, ParseNode pStack, Word wsPos, Vector pattParts, int pattIndex) 
	{
		// Reads the condition token after pattIndex and dispatches on it. Prev-word and
		// bracket-list matches add 2 to s.rank, most other positive checks add 1, and the negated
		// checks (!current, !next) leave the rank alone.
		String part1 = null, part2 = null;
		ParseNode parseNode = null;

		// If pStack doesn't start at wsPos, resolve to correct word
		if ((pStack != null) && (pStack.startWord!=wsPos)) 
		{
			// If the caller passed a word, it is kept even when pStack starts elsewhere; the
			// mismatch is only printed. pStack.startWord is used only when wsPos is null.
			if (wsPos!=null)
			{
				System.out.println("???????? ctx_w: pStack.word_i!=wsPos");
				System.out.println("wsPos "+wsPos.surface);
				System.out.println("pStack "+pStack.startWord.surface);
				if (sentence!=null)  System.out.println("--sentence: "+sentence.text);
			}
			if (wsPos == null) 
			{
				wsPos = pStack.startWord;
			}
		}

		// Every branch below reads wsPos or its neighbours, so with no word at all the condition
		// fails.
		if (wsPos == null) return false;

		part1 = elementAfter(pattParts, pattIndex);

		if (part1.equalsIgnoreCase("prev")) 
		{
			// Check previous word(s)
			part2 = elementAfter(pattParts, pattIndex + 1);

			// Skips at most one quote before the current word. If the quote is the first word of
			// the sentence, prevWs stays on the quote.
			Word prevWs = wsPos.prev;

			// Skip quotes
			if (prevWs!=null && 
					(prevWs.surface.equals("'") || prevWs.surface.equals("\""))) 
			{
				if (prevWs.prev != null) prevWs = prevWs.prev;
			}

			// Handle bracketed list or offset
			if (part2 != null && !part2.equals("") && part2.equals("[")) 
			{
				boolean listMatch = matchBracketedList(prevWs, pattParts, pattIndex, "prev");
				if (listMatch == true) 
				{
					s.rank = s.rank + 2;
					return true;
				}
				return false;
			}
			else if (part2.equalsIgnoreCase("2") || part2.equalsIgnoreCase("3")) 
			{
				if (this.matchWordsAhead(part2, wsPos, pattParts, pattIndex)) 
				{
					s.rank++;
					return true;
				}
				return false;
			}

			// Single previous word match
			if (this.matchesTokenPattern(prevWs, part2)) 
			{
				s.rank = s.rank + 2;
				return true;
			}
			else return false;

		}
		else if (part1.equalsIgnoreCase("!current")) 
		{
			if (this.matchesWord(wsPos, elementAfter(pattParts, pattIndex + 1)) == true) return false;

			else return true;
		}
		else if (part1.equalsIgnoreCase("current")) 
		{

			part2 = elementAfter(pattParts, pattIndex + 1);

			// Check if proper name person (@isPerson)
			if (part2.equals("@isPerson")) 
			{
				// The special person patterns are tried only when the next word does not already
				// match @isPerson. Either way, execution continues to the contextual checks below.
				if (this.matchesWord(wsPos.next, part2) == false) 
				{
					// find common word patterns that imply "PERSON"
					if (matchesSpecialPattern(part2, wsPos) == true) return true;
				}

				// The contextual person checks run only for words that pass isRuledOut(18). Each
				// check can only turn the result into true. When none fires, the result comes from
				// the plain word match at the end of this branch.
				if (wsPos.isRuledOut(18)==true) 
				{
					// X should take n
					Vector objMate2 = new Vector();
					tokenizeInto("#n+be+npx:[:subj-person:LF.n_18:]:", objMate2);
					boolean matched = matchObjectPattern(pStack, clause, currentNode, objMate2, 0, "npx");
					if (matched == true) return true;
					
					// X (a person) in mate
					Vector objMate = new Vector();
					tokenizeInto("#npx+be+n:[:LF.n_18:]:", objMate);
					matched = matchVerbPattern(pStack, clause, currentNode, objMate, 0, "#npx+be+n", s);
					// This is a negative test. The first pattern counts only if the narrower
					// "mate" pattern does not also match.
					if (matched == true) 
					{
						// X' mate Y
						Vector svoMate = new Vector();
						tokenizeInto("#npx+be+n:[:mate:]:", svoMate);
						boolean matched2 = matchVerbPattern(pStack, clause, currentNode, svoMate, 0, "#npx+be+n", s);
						if (matched2 == false) return true;
					}
					// X such_as
					if (wsPos.next.surface.equalsIgnoreCase("such_as")) 
					{
						// X such_as(!) members
						Vector suchAsMembers = new Vector();
						tokenizeInto("#npx+pn:[:LF.n_18:]:", suchAsMembers);
						boolean matched2 = matchPhrase(currentNode, part2, suchAsMembers, 0);
						if (matched2 == true) return true;
					}
					// a great admirer of X
					if (pStack != null && pStack.findParentByName("<SUB0>") != null)
					{
						ParseNode beObjP = pStack.findParentByName("<OBJBE>");
						if (beObjP != null && beObjP.startWord.prev != null && 
								beObjP.startWord.prev.surface.equalsIgnoreCase("as"))
						{
							ParseNode pRight = beObjP.findRightmost();
							// which object starts with X
							if (pRight !=null && pRight.startWord==pStack.startWord)
							{
								return true;
							}	
						}
					}
				}

			}
			// isGroup
			if (part2.equals("@isGroup")) 
			{
				// X be a group of/
				Vector svo = splitColonList("#npx+be+n:LF.n_14");
				boolean bNoun = matchVerbPattern(pStack, clause, currentNode, svo, 0, "#npx+be+n", s);
				if (bNoun == true) return true;
				
				// X is groups
				svo = splitColonList("#n+be+npx:LF.n_14:");
				bNoun = matchObjectPattern(pStack, clause, currentNode, svo, 0, "npx");
				if (bNoun == true) 
				{
					return true;
				}
				
			}

			// isArtifact
			if (part2.equals("@isArtifact")) 
			{
				if (wsPos.isRuledOut(6)) 
				{
					// technical vocabulary
					if (pStack.treeParent.syntax.nName.equals("<NNN>"))
					{
						Vector ctxDesMade = new Vector();
						tokenizeInto("#ctx-w:[:manufacturing:maker:]:", 
								ctxDesMade);
						// Recursive call with a freshly built context pattern at index 0,
						// evaluated against the same word and parse node.
						boolean bDesMade = matchCondition(s, pStack, wsPos, 
								ctxDesMade, 0);
						if (bDesMade == true) return true;
					}
					// X is manufactured

					Vector buildObj = new Vector();
					tokenizeInto("#npx+be+a:manufactured", buildObj);
					boolean bBuild = matchVerbPattern(pStack, clause, currentNode, buildObj, 0, "#npx+be+a", s);
					if (bBuild == true) return true;

					// X is built
					Vector artifactObj = splitColonList("#n+be+npx:LF.n_6:");
					bBuild = this.matchObjectPattern(pStack, clause, currentNode, artifactObj, 0, "npx");
					if (bBuild == true) return true;

					// [the manufacturer] of BMW
					Vector ofFrag = new Vector();
					tokenizeInto("#ofx_n:manufacturer:", 
							ofFrag);
					parseNode = findOfHead(pStack, clause, currentNode, ofFrag, 0);
					if (parseNode!=null) return true;

					// [manufactued] by Daimler
					Vector npnBy = new Vector();
					tokenizeInto("#v+npx:manufacture:", 
							npnBy);
					boolean bManufacturedBy = matchComplement(pStack, clause, currentNode, npnBy, 0, "npx");
					if (bManufacturedBy == true) return true;

					// make XX by YY

					Vector makeR = new Vector();
					tokenizeInto("#v+npx:make:", makeR);
					boolean bVerb = matchComplement(pStack, clause, currentNode, makeR, 0, "npx");
					// All three steps must match: the verb, a single following noun, and a related
					// "of" node. A partial chain adds nothing.
					if (bVerb)
					{
						Vector npNoun = new Vector();
						tokenizeInto("#npnx+n:*:", npNoun);
						boolean bOneNoun = matchNpnPhrase(clause, currentNode, npNoun, 0);
						if (bOneNoun)
						{
							Vector prepRel = new Vector();
							tokenizeInto("#in-npn-1st:[:of:]:", 
									prepRel);
							boolean bMakeRel = matchRelatedNode(clause, currentNode, prepRel, 0);
							if (bMakeRel) return true;
						}
					}

					// XX mate YY
					Vector npnMate = new Vector();
					tokenizeInto("#npx+be+n:[:LF.n_6:]:", npnMate);
					boolean bNpnMate = this.matchVerbPattern(pStack, clause, currentNode, npnMate, 0, "#npx+be+n", s);
					if (bNpnMate == true) return true;
				}
			}
			// clothes 
			if (part2.equals("@isClothes")) 
			{
				// wear X
				Vector noise2 = new Vector();
				tokenizeInto("#v+npx:wear:", noise2);
				boolean bNoise2 = this.matchComplement(pStack, clause, currentNode, noise2, 0, "npx");
				if (bNoise2 == true) return true;
			}
			
			// isAnimal
			if (part2.equals("@isAnimal")) 
			{
				if (wsPos.isRuledOut(5)
						 || wsPos.isRuledOut(18)) 
				{
					// technical vocabulary

					if (pStack.treeParent.syntax.nName.equals("<NNN>"))
					{
						Vector ctxMarinePopu = new Vector();
						tokenizeInto("#ctx-w:population:", 
								ctxMarinePopu);
						boolean bMarinePopu = matchCondition(s, pStack, wsPos, ctxMarinePopu, 0);
						if (bMarinePopu == true) return true;
					}

					// X is a species
					Vector ctxSpecies = new Vector();
					tokenizeInto("#npx+be+n:species", ctxSpecies);
					boolean bAnimal = matchVerbPattern(pStack, clause, currentNode, ctxSpecies, 0, "#npx+be+n", s);
					if (bAnimal == true) return true;

					Vector myAnimal = new Vector();
					tokenizeInto("#npx+be+n:LF.n_5", myAnimal);
					bAnimal = matchVerbPattern(pStack, clause, currentNode, myAnimal, 0, "#npx+be+n", s);
					if (bAnimal == true) return true;

					// X is an animal
					Vector artifactObj = splitColonList("#n+be+npx:LF.n_5:");
					bAnimal = this.matchObjectPattern(pStack, clause, currentNode, artifactObj, 0, "npx");
					if (bAnimal == true) return true;
				}
			}

			// isBodyPart
			if ((part2.equals("@isBodyPart") || part2.equals("@isBody_part"))) 
			{
				if (wsPos.isRuledOut(8)) 
				{
					// X is:
					Vector tough1 = new Vector();
					tokenizeInto("#npx+be+n:LF.n_8", tough1);
					boolean bTough = matchVerbPattern(pStack, clause, currentNode, tough1, 0, "#npx+be+n", s);
					if (bTough == true) return true;

					// X is a 
					Vector tough2 = new Vector();
					tokenizeInto("#n+be+npx:LF.n_8:", tough2);
					bTough = matchObjectPattern(pStack, clause, currentNode, tough2, 0, "npx");
					// The object pattern is accepted only when the "organ" variant does not match.
					if (bTough == true) 
					{
						Vector tough3 = new Vector();
						tokenizeInto("#n+be+npx:organ:", tough3);
						bTough = matchObjectPattern(pStack, clause, currentNode, tough3, 0, "npx");
						if (bTough == false) return true;
					}

					// X such_as
					if (wsPos.next.surface.equalsIgnoreCase("such_as") 
							|| wsPos.next.surface.equalsIgnoreCase("like")) 
					{
						// X such_as member and member
						Vector fruitsArr = new Vector();
						tokenizeInto("#npx+pn:[:LF.n_8:]:", fruitsArr);
						boolean bFruits = matchPhrase(currentNode, part2, fruitsArr, 0);
						if (bFruits == true) return true;
					}

				}
			}

			// isPlant
			if ((part2.equals("@isPlant"))) 
			{
				// Besides the lexical test, the word "plant" or its plural also enables the plant
				// patterns.
				if (wsPos.isRuledOut(20)
						|| Word.matchesWordOrPlural(wsPos, "plant")) 
				{
					// X is:
					Vector plant1 = new Vector();
					tokenizeInto("#npx+be+n:[:LF.n_20:LF.n_13:]:", plant1);
					boolean bPlant = matchVerbPattern(pStack, clause, currentNode, plant1, 0, "#npx+be+n", s);
					if (bPlant == true) return true;

					// X is a 
					Vector tough2 = new Vector();
					tokenizeInto("#n+be+npx:LF.n_20:", tough2);
					bPlant = matchObjectPattern(pStack, clause, currentNode, tough2, 0, "npx");
					if (bPlant == true) return true;
				}
			}

			// isFood
			if (part2.equals("@isFood")) 
			{
				// technically vocabulary / slang
				if (wsPos.isRuledOut(13) 
						|| wsPos.isRuledOut(20)) 
				{
					// vb_cmp:serve:eat:
					Vector vbSE = new Vector();
					tokenizeInto("#v+npx:[:serve:eat:]:", 
							vbSE);
					boolean bServeEat = this.matchComplement(pStack, clause, currentNode, vbSE, 0, "npx");
					if (bServeEat == true) return true;
				}
				// make XX from YY
				Vector npnCm5 = splitColonList("#v+npx:make:");

				boolean bNpnCm5 = matchComplement(pStack, clause, currentNode, npnCm5, 0, "npx");
				if (bNpnCm5) 
				{
					Vector npnxNoun = splitColonList("#npnx+n:*:");
					bNpnCm5 = matchNpnPhrase(clause, currentNode, npnxNoun, 0);
					if (bNpnCm5) 
					{
						Vector from3 = splitColonList("#in-npn-1st:[:from:of:]:");
						bNpnCm5 = matchRelatedNode(clause , currentNode, from3, 0);
						if (bNpnCm5) return true;
					}

				}

			}

			// isLocation
			if (part2.equals("@isLocation")) 
			{

				if (wsPos.isRuledOut(15)) 
				{
					
					// * X is:
					Vector nameCys = new Vector();
					tokenizeInto("#npx+be+n:LF.n_15", nameCys);
					boolean bName = matchVerbPattern(pStack, clause, currentNode, nameCys, 0, "#npx+be+n", s);
					if (bName == true) return true;

					// X is large
					Vector mate = new Vector();
					tokenizeInto("#npx+be+a:large", mate);
					bName = matchVerbPattern(pStack, clause, currentNode, mate, 0, "#npx+be+a", s);
					if (bName == true) return true;

					// These two checks apply only to words flagged isStart, the same flag isUpper
					// relies on.
					if (wsPos.isStart)
					{
						// in X
						if (wsPos.prev!=null && wsPos.prev.surface.equalsIgnoreCase("in")
								&& pStack.treeParent.syntax.nName.equals("<NVAR>"))
						{
							return true;
						}
						
						Vector with = splitColonList("#ofx_n:LF.n_15:");
						boolean bWith = true;
						// A non-null target node is what counts as a match; the initial true is
						// always overwritten.
						parseNode = findOfHead(pStack, clause, currentNode, with, 0);
						bWith = parseNode!=null;
						if (bWith == true)
						{
							return true;
						}
					}
				}
			}

			// time unit
			if (part2.equals("@isTime") && wsPos.isRuledOut(28)) 
			{
				if (pStack!=null)
				{
					if (pStack.treeParent.syntax.nName.equals("<NVAR>"))
					{
						ParseNode putRN = pStack.treeParent.findNextByName("<RN>");
						// This needs an <RN> node followed by <RNWH> and then <WHENS>. A relative
						// clause opened by "where" or "wherein" is excluded.
						if (putRN!=null && putRN.firstChild!=null && putRN.firstChild.syntax.nName.equals("<RNWH>") 
								&& putRN.firstChild.firstChild.syntax.nName.equals("<WHENS>"))
						{
							// at 10 that Monday
							if (!putRN.startWord.surface.equalsIgnoreCase("where")
									&& !putRN.startWord.surface.equalsIgnoreCase("wherein"))
							{
								return true;	
							}
						}
					}
				}
			}

			// A to-infinitive satisfies @isVerb directly, without a lexical match.
			if (part2.equals("@isVerb") && TagRules.isToInfinitive(wsPos)) return true;

			// This is the fallback for every "current" class. Any extra evidence found above has
			// already returned true.
			if (matchesWord(wsPos,part2) == false) return false;
			else return true;
		}
		else if (part1.equalsIgnoreCase("!isAllUpper")) 
		{
			if (wsPos.isAcronymToken() == true) return false;
			else s.rank++;return true;
		}
		else if (part1.equalsIgnoreCase("isAllUpper")) 
		{
			if (wsPos.isAcronymToken() == false) return false;
			else return true;
		}
		else if (part1.equalsIgnoreCase("isUpper") 
				|| part1.equalsIgnoreCase("isU")) 
		{
			if (isUpper(wsPos)) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("!isUpper") 
				|| part1.equalsIgnoreCase("!isU")) 
		{
			if (isUpper(wsPos) == true) 
			{
				return false;	
			}
			else 
			{
				s.rank++;
				return true;
			}
		}
		else if (part1.equalsIgnoreCase("!nextUpper")) 
		{
			if (isUpper(wsPos.next) == false) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("@nextUpper")) 
		{
			if (isUpper(wsPos.next) == true) 
			{
				s.rank++;
				return true;
			}
			// An opening double quote after the word is looked past once, so a quoted capitalised
			// word still counts.
			if (wsPos.next.surface.equals("\"") 
					&& isUpper(wsPos.next.next) == true) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("@prevUpper")) 
		{
			if (wsPos.prev != null && isUpper(wsPos.prev) == true) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equals("!compounds")) 
		{
			if (wsPos.phrases != null) return false;

			else return true; // it's not associated with a rule
		}
		else if (part1.equals("!inCompounds")) 
		{
			if (wsPos.isAcronym == true) return false;

			else return true; // it's not associated with a rule
		}
		else if (part1.equals("@Ux+u")) 
		{
			// This requires a capitalised word that is not the first word, followed by a word that
			// can start a phrase but is not itself capitalised.
			if (wsPos.isStart == true 
					&& wsPos.prev != null
					&& wsPos.next.canStart == true
					&& wsPos.next.isStart == false) 
			{
				s.rank++;return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("@U+u")) 
		{
			if (isUpper(wsPos) == false 
					&& wsPos.prev != null 
					&& isUpper(wsPos.prev) == true) 
			{
				s.rank++;return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("!isUpper+pl")) 
		{
			if (isUpper(wsPos) == true) 
			{
				return false;
			}
			else if (pStack==null) return false;
			else if (pStack.info!=null && pStack.info.isFlagged==true) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("inDash"))
		{
			if (wsPos.isLinked==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		else if (part1.equalsIgnoreCase("inDash1n"))
		{
			if (wsPos.isLinked==true && wsPos.isNoun==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		else if (part1.equalsIgnoreCase("@endWord"))
		{
			if (wsPos.next!=null && wsPos.next.isPunctuationToken()==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		
		// proper + NSG
		else if (part1.equalsIgnoreCase("@proself"))
		{
			LinkedEntry pfProNSelf = wsPos.next.getProperFeature();
			if (pfProNSelf!=null && pfProNSelf.flag73==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		
		else if (part1.equalsIgnoreCase("@prevNS")) 
		{
			if (wsPos.prev != null && wsPos.prev.getNumberSpecFeature() != null) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		// ill/Jill,  young/Young
		else if (part1.equalsIgnoreCase("!next")) 
		{
			// Succeeds when the next word does not match. Unlike the default case, it leaves the
			// rank alone.
			part2 = elementAfter(pattParts, pattIndex + 1);
			if (matchesTokenPattern(wsPos.next, part2) == true) 
			{
				return false;
			}
			return true;
		}
		else if (part1.equalsIgnoreCase("2") || part1.equalsIgnoreCase("3")) 
		{
			if (matchNumberedWord(part1, wsPos, pattParts, pattIndex) == true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		// use an optional word list
		if (part1!=null && !part1.equals("") && part1.equals("[")) 
		{
			// Without "prev", a bracketed list is matched against the next word with an empty
			// flag.
			boolean listMatch2 = matchBracketedList(wsPos.next, pattParts, pattIndex, "");
			if (listMatch2 == true) 
			{
				s.rank = s.rank + 2;
				return true;
			}
			return false;
		}
		// Any other token is taken as a pattern for the next word.
		if (matchesTokenPattern(wsPos.next, part1) == true) 
		{
			s.rank++;
			return true;
		}
		return false;
	}
	
	private boolean isUpper(Word wFirst)
	{
		// "Upper" here means only the word's isStart flag; a null word is never upper.
		if (wFirst==null) return false;
		if (wFirst.isStart==true) return true;
		return false;
	}
	
	// look 2 and 3 words ahead
	private boolean matchNumberedWord(String number, Word wsPos, Vector pattParts, int pattIndex)
	{
		// "2" checks the next two words against the next two pattern entries. "3" checks three.
		// For "2:a:b" after word w, w.next must match a and w.next.next must match b.
		int nSteps = 0;
		if (number.equalsIgnoreCase("2")) nSteps = 2;
		if (number.equalsIgnoreCase("3")) nSteps = 3;
		if (nSteps==0) return false;
		if (nSteps > 3) return false;
		// next + 2
		if (wsPos.next.next==null) return false;
		// Two words after wsPos must exist even before the first comparison.
		String next = elementAfter(pattParts,pattIndex+1);
		if (matchesTokenPattern(wsPos.next,next)==false) return false;
		// next + 2
		if (nSteps==2 || nSteps==3)
		{
			String next2 = elementAfter(pattParts,pattIndex+2);
			if (matchesTokenPattern(wsPos.next.next,next2)==false) return false;
			if (nSteps==2) return true;
		}
		// next + 3
		if (wsPos.next.next.next==null) return false;
		if (nSteps==3)
		{
			String next3 = elementAfter(pattParts,pattIndex+3);
			if (matchesTokenPattern(wsPos.next.next.next,next3)==false) return false;
			if (nSteps==3) return true;
		}
		return false;
	}

	// match if words are X-Y, where wsPos fits any pattern X
	private boolean matchWordsAhead(String part, Word wsPos, Vector pattParts, int pattIndex)
	{
		// This steps back nSteps words and then matches forward, using the pattern entries after
		// "prev" and the count. For "prev:2:the:big" at "dog" in "the big dog", "the" and "big"
		// are checked. The current word itself is not compared.
		int nSteps = 0;
		// skip back 2, 3
		if (wsPos.prev==null) return false;
		if (part.equalsIgnoreCase("2")) nSteps = 2;
		if (part.equalsIgnoreCase("3")) nSteps = 3;
		if (nSteps==0) return false;
		if (nSteps > 3) return false;
		// skip back
		for (int i=nSteps; i>0; i--)
		{
			wsPos = wsPos.prev;
			if (wsPos==null) return false;
		}
		// point to first word and match words ahead
		for (int i=0; i<nSteps; i++)
		{
			String part2 = elementAfter(pattParts,pattIndex+2+i);
			if (this.matchesTokenPattern(wsPos, part2)==false) return false;
			wsPos = wsPos.next;
		}
		return true;
	}

	// match the words up to "]"
	private boolean matchBracketedList(Word wsPos, Vector pattParts, int pattIndex, String listFlag) 
	{
		// Without a closing "]" anywhere in the pattern, no list is attempted. The first
		// alternative that matches ends the scan.
		if (pattParts.indexOf("]")==-1) return false;

		String part = null;
		do 
		{
			pattIndex++;
			part = elementAfter(pattParts,pattIndex);
			if (part==null) return false;
			if (part.equals("]")) return false; // failed all alternatives
			if (matchesTypedToken(wsPos, part, listFlag)==true) return true;
		} while (pattIndex <= 100);
		return false;
	}
	
	// check bracketed lists by pattern
	private int countBracketedWords(Word wsPos, Vector pattParts, int pattIndex)
	{
		int nCount = 0;
		
		// Counts entries up to "]" or the end of the pattern; 0 when there is no "]".
		if (pattParts.indexOf("]")==-1) return 0;
		
		String part = null;
		do 
		{
			pattIndex++;
			part = elementAfter(pattParts,pattIndex);
			if (part==null||part.equals("]")) 
			{
				return nCount;
			}
			nCount++;
		} while (pattIndex <= 100);
		return nCount;
	}
		
	// check word span using a pattern, e.g. [,]
	private int countTokenSpan(Word wsPos, Vector pattParts, int pattIndex) 
	{
		int nCount = 0;

		String part = null;
		part = elementAfter(pattParts,pattIndex);
		// An empty or missing token spans 0. "[", "cc//" and "fw//" open a list counted up to "]".
		// Any other token spans exactly 1.
		if (part==null || part.equals("")) 
		{
			return 0;
		}
		if (part.equals("[") || part.equals("cc//") || part.equals("fw//") ) 
		{
			do 
			{
				pattIndex++;
				part = elementAfter(pattParts,pattIndex);
				if (part==null||part.equals("]")) 
				{
					return nCount; 
				}
				nCount++;
			} while (pattIndex <= 100);
			return nCount;
		}
		else return 1;
	}

	// walks the parse tree from pStack_i looking for a <*NS> node
	private boolean hasNsAncestor(ParseNode pStack_i) 
	{
		// A node without a next sibling is not walked at all.
		if (pStack_i == null || pStack_i.firstChild == null) return false;
		// a rough check - the word should be preceded by a numberspec
		ParseNode pStack_END = pStack_i;
		Navigator walker = new Navigator();
		do 
		{
			// walker.moved keeps the start node itself from matching. The walk ends only when
			// advance returns to the start node.
			if (walker.moved && pStack_i.syntax.nName.equals("<*NS>") == true) 
			{
				return true;
			}
			pStack_i = walker.advance(pStack_i);
		} while (pStack_i != pStack_END);
		return false;
	}

	// walks the parse tree from pStack_i looking for a <*T> node marked as tense
	private boolean hasTAncestor(ParseNode pStack_i) 
	{
		if (pStack_i == null || pStack_i.firstChild == null) return false;
		// a tense before
		ParseNode pStack_END = pStack_i;
		Navigator walker = new Navigator();
		do 
		{
			if (walker.moved)
			{
				if (pStack_i.syntax.nName.equals("<*T>") == true) 
				{
					if (pStack_i.info!=null && pStack_i.info.isTense==true)
					{
						return true;
					}
				}
			}
			pStack_i = walker.advance(pStack_i);
		} while (pStack_i != pStack_END);
		return false;
	}

	// looks for a possessive determiner (<*T>) or specifier (<*NS>) in the parse tree
	private boolean hasPossessiveTag(ParseNode pStack_i, boolean isMask, boolean noSpecifier) 
	{
		if (pStack_i == null || pStack_i.firstChild == null) return false;
		// a tense before
		ParseNode pStack_END = pStack_i;
		Navigator walker = new Navigator();
		do 
		{
			if (walker.moved)
			{
				if (pStack_i.syntax.nName.equals("<*T>") == true) 
				{
					if (pStack_i.info!=null && pStack_i.info.isTense==true)
					{
						// With isMask set, only my/his/her count as possessive.
						if (isMask==false)
						{
							if (pStack_i.startWord.surface.equalsIgnoreCase("my") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("his") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("her") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("our") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("your")
									|| pStack_i.startWord.surface.equalsIgnoreCase("their")
									) return true;
						}
						else
						{
							if (pStack_i.startWord.surface.equalsIgnoreCase("my") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("his") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("her") 
									) return true;
						}
					}
				}
				else if (pStack_i.syntax.nName.equals("<*NS>"))
				{
					// "someone's" always counts. Any other <*NS> node counts only when noSpecifier
					// is set.
					if (pStack_i.startWord.surface.equalsIgnoreCase("someone's")) 
					{
						return true;
					}
					if (noSpecifier==true) return true;
				}
			}
			pStack_i = walker.advance(pStack_i);
		} while (pStack_i != pStack_END);
		return false;
	}

	private boolean isMonetaryUnit(Word wsPos)
	{
		// This is true when the word itself carries flag69, or when it is "m" or "bn" right after
		// a word that does.
		if (wsPos.flags!=null && wsPos.flags.flag69==true)
		{
			return true;
		}
		else if (wsPos.prev!=null && wsPos.prev.flags!=null 
				&& wsPos.prev.flags.flag69==true)
		{
			if (wsPos.surface.equalsIgnoreCase("m") || wsPos.surface.equalsIgnoreCase("bn"))
			{
				return true;
			}
		}
		return false;
	}

	public boolean matchLexiconClass(Word wsPos, Sense s, String part) 
	{
		// These two classes are checked before the sense. If a monetary test fails, the lexicon is
		// still consulted.
		if (part.equals("t_monetary_unit")) 
		{
			if (isMonetaryUnit(wsPos)==true) return true;
		}
		else if (part.equalsIgnoreCase("t_clothes") 
				&& (wsPos.surface.equalsIgnoreCase("burkinis")
						|| wsPos.surface.equalsIgnoreCase("burqas")))
		{
			return true;
		}
		// Without a sense or its id, the lexicon cannot be asked, so the class does not match.
		if (s==null) return false;
		if (s.id==null) return false; // abort
		return lexicon.matchesTypeStrict(s, part);
	}
	
	// checks whether the phrase is followed by "of" and a flagged proper noun
	boolean isOfProperName(Phrase np)
	{
		if (np==null) return false;
		SubjectAgreement sp = asNounPhrase(np);
		if (sp==null) return false;
		ParseNode pOf = sp.parent; 
		if (pOf==null) return false;
		// The "of" test is skipped when the parent's first word has no successor.
		if (pOf.startWord.next!=null)
		{
			if (pOf.startWord.next.surface.equalsIgnoreCase("of") == false)
			{
				return false;
			}
		}
		// of
		ParseNode pSuffix = sp.parent.treeParent;
		ParseNode pProperN = null;
		// LNR + member
		if (pSuffix.treeParent.syntax.nName.equals("<Q-CONJ>"))
		{
			pSuffix = findAncestorNode(pSuffix, "<LNR>");
		}
		if (pSuffix!=null)
		{
			ParseNode pOfN = pSuffix.findParentOmitting();
			// This qualifies only when the preceding phrase is followed by <PN> and its proper
			// noun is flagged.
			if (pOfN!=null && pOfN.firstChild.syntax.nName.equals("<PN>"))
			{
				pProperN = getObjectOfPhrase(pOfN);
				if (pProperN!=null && pProperN.info!=null && pProperN.info.isFlagged==true)
				{
					// qualify of phrase
					return true;
				}
			}
		}
		return false;
	}

/**
 * Apply syntactic-sensitive matching rules on normalized noun phrases
 */

    public int level;

    /** Link adjective to current phrase based on agreement */
    public boolean linkAdjective(ParseNode srcNode, Phrase clauseRoot,
                                 Vector apelyhmed, int start_index) {
        // Check if the actual noun phrase is there
        SubjectAgreement current2 = nounPhraseFrom(clauseRoot);
        // Every strategy, including the @ ones that never read the agreement, needs an agreement
        // on the phrase.
        if (current2 == null) return false;
        // Get next link to process
        String apelyhmi = elementAfter(apelyhmed, start_index);
        // check empty strategy
        if (apelyhmi == null || (apelyhmi.equals(""))) return false;
        // Check if the strategy is special
        if (apelyhmi.length()>0 && apelyhmi.substring(0,1).equals("@")) {
            // Check if the strategy is to view empty string
            if (apelyhmi.equalsIgnoreCase("@null") ||
                apelyhmi.equalsIgnoreCase("@null-c")) {
                // Both preceding siblings must start at the same word
                if (srcNode == null || srcNode.treeParent == null ||
                    (srcNode.treeParent.startWord !=
                        srcNode.treeParent.treeParent.startWord)) return false;
                // Check the previous sibling
                if (srcNode.treeParent.syntax.nName.equals("<NNN>")) return false;
                // When the second preceding sibling is <Q-CONJ>, only the @null-c variant can
                // succeed. Plain @null fails here.
                if (srcNode.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>") &&
                    !apelyhmi.equalsIgnoreCase("@null-c")) return false;
                // Plain @null also needs an <NVAR> previous sibling. @null-c has no such
                // requirement and succeeds once the checks above pass.
                if (apelyhmi.equalsIgnoreCase("@null") &&
                    !srcNode.treeParent.syntax.nName.equals("<NVAR>")) return false;
                // Return successful
                return true;
            }
            // Check if the strategy is to check for an ordinal number
            if (apelyhmi.equalsIgnoreCase("@ordinal")) {
                // These single-test strategies decide the result alone. The noun-slot fallback
                // below is not reached for them.
                if (isOrdinal(clauseRoot)) return true;
                return false;
            }
            // Check if the strategy is to check for an indefinite article
            if (apelyhmi.equalsIgnoreCase("@indef")) {
                if (isIndefiniteArticle(clauseRoot)) return true;
                return false;
            }
            // Check if the strategy is to check for a defininte article
            if (apelyhmi.equalsIgnoreCase("@tdef")) {
                if (isDefiniteArticle(clauseRoot)) return true;
                return false;
            }
            // Check if the strategy is to check for a variable
            if (apelyhmi.equalsIgnoreCase("@tpos")) {
                // The full pattern and start index are passed, so matchVariable reads the
                // following elements itself.
                if (linkAdjective(clauseRoot, srcNode, apelyhmed, start_index) == true) return true;
                return false;
            }
            // Check if variable has namespace
            if (apelyhmi.equalsIgnoreCase("@ns")) {
                // Get next link
                apelyhmi = elementAfter(apelyhmed, start_index);
                // Check the next link
                if (apelyhmi == null || apelyhmi.equals("")) return false;
                // Try to match to the next namespace
                return matchNamespace(current2, clauseRoot, apelyhmi,
                                      apelyhmed, start_index, srcNode);
            }
            // Check if target is locative noun
            if (apelyhmi.equalsIgnoreCase("@locnat")) {
                // @locnat ignores the pattern list. Only the phrase and the node are checked.
                if (matchLocative(clauseRoot, srcNode) == true) return true;
                return false;
            }
            // Check if target has possessive pronoun
            else if (apelyhmi.equalsIgnoreCase("@qn+")) {
                if (matchPossessiveNode(clauseRoot, srcNode) == true) return true;
                return false;
            }
            // Check if target is an apostrophe
            else if (apelyhmi.equalsIgnoreCase("@apos")) {
                // Check if actual noun phrase matches
                if (matchNounPhrase(clauseRoot, srcNode, apelyhmed,
                                    start_index, apelyhmi) == true) return true;
                return false;
            }
            // Check the previous sibling slot
            else if (apelyhmi.equalsIgnoreCase("@prev")) {
                // @prev passes its context on, which enables the "[" widening and the conjunction
                // searches in matchNounSlot. An @ strategy not named in this chain skips every
                // branch and is tried as a plain noun slot below.
                if (matchNounSlot(srcNode, current2, clauseRoot, apelyhmed,
                                  start_index, "@prev") == true) return true;
                return false;
            }
        }
        // Check if the noun on the node matches the rule
        if (matchNounSlot(srcNode, current2, clauseRoot, apelyhmed,
                          start_index, "") == true) return true;
        // The match was not successful
        return false;
    }

    /** Try to match antecedent with the noun */
    public boolean matchPhrase(Phrase clauseRoot, String np_ctx,
                               Vector apelyhmed, int start_index) {
        // Check if the current phrase has agreement
        SubjectAgreement current = nounPhraseFrom(clauseRoot);
        // With quotes and demonstratives both false, matchNominal skips its "of" and possessive
        // checks. Only the head-node loop with its zero-article test runs.
        if (current == null) return false;
        // Try to match the phrase itself
        if (matchNominal(current, clauseRoot, clauseRoot, apelyhmed,
                         start_index, false, false, null))
            return true;
        // Match failed
        return false;
    }

    /**
     * Try to match the node under an adjective phrase with the pattern.
     */
    private boolean matchPhraseRange(Phrase clauseRoot, String np_ctx,
                                     Vector apelyhmed, int start_index) {
        // Check that the phrase exists
        if (clauseRoot == null) return false;
        // Check if the type is an adjective phrase
        if (!clauseRoot.category.equals("AP")) return false;
        // Retrieve noun phrase
        Span tulkinnat = (Span) clauseRoot.detail;
        // Check span
        if (tulkinnat == null || tulkinnat.secondNode == null)
            return false;
        // Retrieve the node
        ParseNode tulkinta = tulkinnat.secondNode.treeParent.findRightmost();
        // If the node does not exists
        if (tulkinta == null) return false;
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Try to match parse node with sequence of word objects
        for (int i=start_index;i<=start_index+token_count;i++)
            if (matchTerm(tulkinta, clauseRoot, apelyhmed, i,
                          false, false)) return true;
        // Match was not successful
        return false;
    }

    /** Try to match the phrase with the pattern element */
    public boolean matchElement(ParseNode srcNode, Phrase clauseRoot,
                                String np_ctx, Vector apelyhmed, int start_index) {
        // Check if the actual noun phrase is there
        SubjectAgreement current2 = nounPhraseFrom(clauseRoot);
        // An agreement is required before any route is tried. The routes run in this order, and
        // the first success returns: the same phrase, the parents of the "of" complement, the
        // q-nulln case, the noun slot, the namespace, then "whose".
        if (current2 == null) return false;
        // check if the rule is related to the amount
        if (srcNode != null && srcNode.treeParent.syntax.nName.equals("<LCDVA>"))
            return false;
        // Try to match to the same phrase
        if (matchNominal(current2, clauseRoot, clauseRoot, apelyhmed,
                         start_index, false, true, srcNode) == true) {
            // If gathering is on
            if (collectResults) {
                // The recorded pair takes the "of" complement of the matched phrase, not the
                // phrase itself.
                Phrase kielto2 = ofComplement(clause, clauseRoot);
                // Record the matched pair
                results.addElement(pairResult(clause, kielto2));
            }
            // Return success
            return true;
        }
        // Retrieve the genitive in the sentense
        Phrase kielto1 = ofComplement(clause, clauseRoot);
        // Check that the genitive phrase is there
        if (kielto1 != null && kielto1.parent != null) {
            // Try to get repeatedly parents to match the rule
            for (var kielto2 = kielto1.parent; kielto2 != null;
                 kielto2 = kielto2.parent) {
                // Check against the phrase kielto2,
                if (matchNominal(current2, clauseRoot, kielto2, apelyhmed,
                                 start_index, false, true, srcNode) == true)
                    return true;
            }
        }
        // Check if the namespace might be nulln
        if (np_ctx.equalsIgnoreCase("q-nulln") && current2.parent != null &&
            current2.parent.startWord.next != null &&
            current2.parent.startWord.next.surface.equalsIgnoreCase("of") == true) {
            // Once np_ctx is q-nulln and the next word is "of", this branch decides the result.
            // The noun-slot, namespace and "whose" routes below are not tried.
            kielto1 = ofComplement(clause, clauseRoot);
            if (kielto1 != null) {
                SubjectAgreement tulkinta = (SubjectAgreement) kielto1.detail;
                // Only a single agreement on the complement counts. The recorded pair is the
                // complement itself.
                if (tulkinta != null && tulkinta.isSingle()) {
                    // If gathering is on
                    if (collectResults)
                        results.addElement(pairResult(clause, kielto1));
                    return true;
                }
            }
            // Reaching this point means the q-nulln case failed, and the search ends without the
            // later routes.
            return false;
        }
        // Try to match namespace case
        if (matchNounSlot(srcNode, current2, clauseRoot,
                          apelyhmed, start_index, "") == true) return true;
        // Only an np_ctx of "@ns" lets matchNamespace widen the span on a following "[". Other
        // contexts use the plain count.
        if (matchNamespace(current2, clauseRoot, np_ctx,
                           apelyhmed, start_index, srcNode) == true) return true;
        // Check if this is a <nposs+:Whose> case
        if (current2 != null && current2.root != null &&
            current2.root.treeParent.treeParent.syntax.nName.equals("<WHN>") &&
            current2.root.treeParent.startWord.surface.equalsIgnoreCase("whose") &&
            findNounPhrase(clause, clauseRoot, apelyhmed, start_index) != null) return true;
        // Match has not been found
        return false;
    }

    /** Try to match noun with the clause element */
    private boolean matchNominal(SubjectAgreement current, Phrase parent,
                                 Phrase altPhrase, Vector apelyhmed,
                                 int start_index, boolean quotes,
                                 boolean demonstratives, ParseNode srcNode) {
        // Check if the next work is defined
        if (current.parent.startWord.next == null) return false;
        // Check if the next word is not "of"
        if (!quotes && demonstratives &&
            !current.parent.startWord.next.surface.equalsIgnoreCase("of")) {
            // Check if we can test possessive alternatives
            if ((srcNode == null || srcNode.treeParent.syntax.nName.equals("<NVAR>")) &&
                parent.headNode.prev != null &&
                current.tposNode != null && current.tposNode.firstChild != null &&
                (current.tposNode.startWord.surface.equalsIgnoreCase("its") ||
                 current.tposNode.startWord.surface.equalsIgnoreCase("their"))) {
                // Check the previous word
                if (parent.previous != null) {
                    // Check that the previous noun phrase is not empty
                    SubjectAgreement current2 = (SubjectAgreement) parent.previous.detail;
                    // A previous phrase without a parent node ends the whole match, rather than
                    // falling through to the noun-phrase search.
                    if (current2.parent == null) return false;
                    // Retrieve the number of tokens to processes
                    int token_count = countTokenSpan(head, apelyhmed, start_index);
                    // If the number of tokens is either zero or less, the test failed
                    if (token_count == 0) return false;
                    // Try to match parse node with sequence of word objects
                    for (int i=start_index;i<=start_index+token_count;i++)
                        if (matchTerm(current2.parent, parent, apelyhmed, i,
                                      demonstratives, false)) return true;
                }
                // Unless the previous word is "on" or "than", look for a noun phrase
                if (!parent.headNode.prev.surface.equalsIgnoreCase("on") &&
                    !parent.headNode.prev.surface.equalsIgnoreCase("than")) {
                    // Check if there is a noun
                    if (findNounPhrase(clause, parent, apelyhmed, start_index) != null)
                        return true;
                }
            }
            // Check if the last phrase has zero-article and the first word is "one"
            if (current.parent.startWord.surface.equalsIgnoreCase("of") &&
                current.parent.syntax.nulln &&
                current.parent.startWord.prev.surface.equalsIgnoreCase("one")) {
                // Since the conditions are met, assume the match succeeded
            }
            // Check if there are RNP occurrence
            else {
                // Set allow flag to false
                boolean accept = false;
                // Check for RNP occurrence
                ParseNode kielto = current.parent.treeParent.findNextByName("<RN>");
                // Check if there are RN entries
                if (kielto != null && kielto.firstChild != null &&
                    kielto.firstChild.syntax.nName.equals("<RNP>")) {
                    // Retrieve the rightmost entry
                    ParseNode negation = kielto.firstChild.findRightmost();
                    // If there is RNP entry
                    if (negation != null &&
                        negation.startWord.surface.equalsIgnoreCase("of")) {
                        // Allow matching
                        accept = true;
                    }
                }
                // All alternatives failed, fail the match
                if (!accept) return false;
            }
        }
        // Select the root node for testing
        ParseNode tulkinta = null;
        // If the phrase is its own alternative, use the head node
        if (parent == altPhrase) {
            // Select the head node
            tulkinta = current.parent.treeParent.findRightmost();
        } else {
            // Select the alternate tree
            SubjectAgreement cur = nounPhraseFrom(altPhrase);
            // For a different phrase, that phrase's agreement parent is tested. Without an
            // agreement the node stays null and the match fails.
            if (cur != null) tulkinta = cur.parent;
        }
        // If the parse node is not found, then return false
        if (tulkinta == null) return false;
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Try to match parse node with sequence of word objects
        for (int i=start_index;i<=start_index+token_count;i++) {
            // A zero-article node needs a null pattern
            if (!quotes && tulkinta.syntax.nulln == true) {
                // Check the zero-span
                String null_ctx = elementAfter(apelyhmed, start_index);
                // The match did not succeed
                if (null_ctx == null || (null_ctx.equals("*") == false &&
                                         null_ctx.equalsIgnoreCase("@nulln") == false))
                    return false;
            }
            // Try to match single term
            if (matchTerm(tulkinta, parent, apelyhmed, i, demonstratives, false))
                return true;
        }
        // Match failed
        return false;
    }

    /** Test if the NN for the head noun equates to target pattern */
    private boolean matchNounSlot(ParseNode srcNode, SubjectAgreement current,
                                  Phrase clauseRoot, Vector apelyhmed,
                                  int start_index, String ctx) {
        // Check if the current phrase is not part of wh-clause
        int wh_context = apelyhmed.indexOf("#ctx-w");
        // Skip when the context marker is followed by "of"
        if (wh_context != -1 && wh_context+1 < apelyhmed.size() &&
            ((String) apelyhmed.elementAt(wh_context+1)).equalsIgnoreCase("of")) {
            // A "#ctx-w" marker followed directly by "of" anywhere in the pattern rules out every
            // noun-slot match for this call. The lookup is an exact, case-sensitive comparison on
            // the marker.
            return false;
        }
        // Check if the node exists
        if (srcNode != null && srcNode.syntax.nName.equals("<*NS>")) {
            // Retrieve the POS slot for the namespace
            ParseNode tulkinta = null;
            // A <*NS> node exposes its <NPOS> slot only after a leading <LN> child. Without that
            // shape, this possessive attempt is skipped and the general checks below run.
            if (srcNode.prevSibling != null && srcNode.prevSibling.firstChild != null &&
                srcNode.prevSibling.syntax.nName.equals("<LN>")) {
                // Select the POS slot
                tulkinta = srcNode.prevSibling.firstChild.findNextByName("<NPOS>");
            }
            // Process the possessive form
            if (tulkinta != null && tulkinta.firstChild != null &&
                tulkinta.firstChild.firstChild != null) {
                // Count the tokens to match
                int token_count = countTokenSpan(head, apelyhmed, start_index);
                // Save the initial index
                int original_start = start_index;
                // Get the next start reference
                String pn_arg = elementAfter(apelyhmed, start_index);
                // Count the number of words to process
                if (pn_arg != null && pn_arg.equalsIgnoreCase("@prev")) {
                    // When the next pattern element is @prev, counting restarts one position
                    // further on, so the marker is not taken as a word. For example, start 4 is
                    // recounted from 5.
                    original_start++;
                    // The new count replaces the first one. The loop below then starts from the
                    // shifted index.
                    token_count = countTokenSpan(head, apelyhmed, original_start);
                }
                // If the token_count is zero or less
                if (token_count == 0) return false;
                // Process each word argument
                for (int i=original_start;i<=original_start+token_count;i++) {
                    // A missing or empty element inside the span ends the search at once, even if
                    // later positions remain.
                    pn_arg = elementAfter(apelyhmed, i);
                    // If the pn_arg is null or is empty, then return false
                    if (pn_arg == null || pn_arg.equals(""))  return false;
                    // Try to match the first node of the sibling
                    if (matchTerm(tulkinta.firstChild.firstChild.findLast(),
                                  clauseRoot, apelyhmed, i, true, false)) return true;
                }
            }
        }
        // Apart from @prev, the current node should also have NN as parent
        if (srcNode != null) {
            // Apart from an <NVAR> predecessor, only two cases go on. With @prev, the node goes on
            // unless the NPOS slot starts at this node's word. Without @prev, it needs an <NNN>
            // predecessor.
            if (!srcNode.treeParent.syntax.nName.equals("<NVAR>")) {
                // Terminate the if element has own entry
                if (ctx.equals("@prev")) {
                    // If the parent of amod is same as inner POS
                    if (current.nposNode != null &&
                        current.nposNode.firstChild != null &&
                        current.nposNode.startWord == srcNode.startWord)
                        return false;
                }
                // The node must be an NN const
                else if (!srcNode.treeParent.syntax.nName.equals("<NNN>")) return false;
            }
        }
        // Select the last namespace element
        ParseNode tulkinta1 = null;
        // Check the structure of the node
        if (srcNode.treeParent.syntax.nName.equals("<NVAR>") ||
            srcNode.syntax.nName.equals("<*NS>")) {
            // Find the head slot
            if (srcNode.syntax.nName.equals("<*NS>") &&
                srcNode.prevSibling != null && srcNode.prevSibling.firstChild != null &&
                srcNode.prevSibling.syntax.nName.equals("<LN>")) {
                // Select the POS index element
                tulkinta1 = srcNode.prevSibling.firstChild.findNextByName("<NPOS>");
            }
            // Find the head slot
            if (srcNode.treeParent.syntax.nName.equals("<NVAR>") &&
                srcNode.treeParent.prevSibling != null &&
                srcNode.treeParent.prevSibling.firstChild != null &&
                srcNode.treeParent.prevSibling.syntax.nName.equals("<LN>")) {
                // When both shapes are present, the <NVAR> sibling's <NPOS> slot replaces the one
                // found under <*NS>.
                tulkinta1 = srcNode.treeParent.prevSibling.firstChild.
                    findNextByName("<NPOS>");
            }
            // Check the processed node
            if (tulkinta1 == null ||
                tulkinta1.firstChild == null) return false;
        } else if (srcNode.treeParent.syntax.nName.equals("<NNN>")) {
            // For an <NNN> predecessor, the POS slot is searched backwards from that sibling
            // instead of inside it.
            tulkinta1 = srcNode.treeParent.findParentByName("<NPOS>");
        }
        // Given initial node, check if there are nodes after the POS
        if (tulkinta1 == null || tulkinta1.firstChild == null) return false;
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // With @prev, a following "[" widens the span
        if (ctx.equals("@prev")) {
            // Retrieve the next link
            String null_ctx = elementAfter(apelyhmed, (start_index+1));
            // Check if it exists
            if (null_ctx.equals("["))  {
                // Get the span be hypenating ([])
                token_count = countTokenSpan(head, apelyhmed, (start_index+1));
                // If the number of tokens is either zero or less, the test failed
                if (token_count == 0) return false;
                // Compensate the token_count for the hypenated construct
                token_count++;
            }
        }
        // Try to match parse node with sequence of word objects
        for (int i=start_index;i<=start_index+token_count;i++) {
            // Without @prev and with an <NNN> predecessor, the first position decides the result,
            // because that branch returns either way.
            String pn_arg = elementAfter(apelyhmed, i);
            // If the pn_arg is null or is empty, then return false
            if (pn_arg == null || pn_arg.equals(""))  return false;
            // Without @prev
            if (ctx.equals("@prev") == false) {
                // If last node has NN as prev then match only the first content
                if (srcNode.treeParent.syntax.nName.equals("<NNN>")) {
                    // Match if the word is first in the set
                    if (srcNode.prevSibling != null && srcNode.prevSibling.prevSibling != null &&
                        matchTerm(srcNode.prevSibling.prevSibling, clauseRoot,
                                  apelyhmed, i, true, false)) return true;
                    // The match has failed
                    return false;
                } else {
                    // Try to match the first node of the sibling
                    if (matchTerm(tulkinta1.firstChild.firstChild.findLast(), clauseRoot,
                                  apelyhmed, i, true, false)) return true;
                }
                // Try the conjunction following the possessive slot
                if (current.parent != null && current.nposNode.firstChild.firstChild != null &&
                    current.nposNode.firstChild.startWord.next != current.parent.startWord) {
                    // Try to find a conjunction word
                    ParseNode kielto1 = current.nposNode.firstChild.findNextConj();
                    // If node was found then match this noun with the appositive container
                    if (kielto1 != null) {
                        // Compile a container heading to the conjunction
                        ConjunctionHead kielto2 = new ConjunctionHead(kielto1, true);
                        // If the conjunction has a head
                        if (kielto2.head != null) {
                            // Retrieve the last elemenent
                            ParseNode kielto3 = kielto2.head.firstChild.findLast();
                            // Get rightmost node
                            kielto3 = kielto3.findRightmost();
                            // Try to match node if found
                            if (kielto3 != null && matchTerm(kielto3, clauseRoot,
                                                             apelyhmed, i, true, false)) return true;
                        }
                    }
                }
            }
            // Check the words between the POS slot and the current noun
            if (current.parent != null && tulkinta1 != null &&
                tulkinta1.firstChild != null && tulkinta1.firstChild.firstChild != null) {
                // Compare the head
                if (tulkinta1.firstChild.startWord.next != current.parent.startWord) {
                    // Found <NN->; Try to match with the last element
                    if (current.parent != null &&
                        srcNode.startWord == current.parent.startWord) {
                        // Retrieve the next last elemenent
                        ParseNode kielto3 = tulkinta1.firstChild.firstChild.findLast();
                        // If the last element different from head element
                        if (kielto3 != srcNode) {
                            // Try to match the last element
                            if (matchTerm(kielto3, clauseRoot, apelyhmed,
                                          i, true, false)) return true;
                        }
                    }
                    // With @prev, try the conjunction after the POS slot
                    if (ctx.equals("@prev")) {
                        // Found <NN->; Match with conjunction
                        ParseNode kielto1 = tulkinta1.firstChild.findNextConj();
                        // If node was found then match this noun with the appositive container
                        if (kielto1 != null) {
                            // Compile a container heading to the conjunction
                            ConjunctionHead kielto2 = new ConjunctionHead(kielto1, true);
                            // If the conjunction has a head
                            if (kielto2.head != null) {
                                // Retrieve the last elemenent
                                ParseNode kielto3 = kielto2.head.firstChild.findLast();
                                // Get rightmost node
                                kielto3 = kielto3.findRightmost();
                                // Try to match node if found
                                if (kielto3 != null && matchTerm(kielto3, clauseRoot, apelyhmed,
                                                                 i, true, false)) return true;
                            }
                        }
                    }
                    // For @prev under an NN node, try the first inner child
                    if (ctx.equals("@prev") && srcNode.treeParent.syntax.nName.equals("<NNN>") &&
                        srcNode.prevSibling != null && srcNode.prevSibling.prevSibling != null &&
                        matchTerm(srcNode.prevSibling.prevSibling, clauseRoot, apelyhmed,
                                  i, true, false)) return true;
                } else if (ctx.equals("@prev")) {
                    // Retrieve the last elemenent
                    ParseNode kielto3 = tulkinta1.firstChild.firstChild.findLast();
                    // If the last element differend from head element
                    if (!srcNode.treeParent.syntax.nName.equals("<QN>") &&
                        matchTerm(kielto3, clauseRoot, apelyhmed, i, true, false))
                        return true;
                }
            }
        }
        // No match was found
        return false;
    }

    /** Try to match namespace with the last namespace element in the phrase */
    private boolean matchNamespace(SubjectAgreement current, Phrase clauseRoot,
                                   String np_ctx, Vector apelyhmed, int start_index,
                                   ParseNode srcNode) {
        // Select the last namespace element
        ParseNode tulkinta = null;
        // Check if there is a tpos=* slot
        if (current.tposNode != null && current.tposNode.firstChild != null) {
            // Retrieve the last node from parse tree
            tulkinta = current.tposNode.findRightmost();
            // Verify the subject agreement object
            if (!tulkinta.syntax.nName.equals("<*NS>")) tulkinta = null;
        }
        // Select the alternate position
        if (tulkinta == null && current.nsposNode != null &&
            current.nsposNode.firstChild != null) {
            // Retrieve the last node from the parse tree
            tulkinta = current.nsposNode.findRightmost();
            // Step the clause position back
            clause.position--;
        }
        // If the namespace is not found, return fals
        if (tulkinta == null) return false;
        // The clause position has already been stepped back when the node came from nsposNode, so
        // it stays decremented even if this or any later check fails.
        if (!tulkinta.syntax.nName.equals("<*NS>")) return false;
        // If the parse tree is same as the match, the match is not successful
        if (tulkinta == srcNode) return false;
        // Compare that the first internal word with the noun phrase
        if (srcNode.startWord != current.parent.startWord) return false;
        // Point to the last element
        if (tulkinta.nextSibling != null) tulkinta = tulkinta.findLast();
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Save the initial index
        int original_start = start_index;
        // With @ns, a following "[" widens the span
        if (np_ctx.equals("@ns") && elementAfter(apelyhmed, (start_index+1)).equals("["))  {
            // Only the @ns context widens the span. The count restarts after the bracket position
            // and replaces the first count.
            token_count = countTokenSpan(head, apelyhmed, (start_index+1));
            // If the token_count is zero or less
            if (token_count == 0) return false;
            // One extra position covers the "[" itself. For example, a recount of 2 becomes 3, so
            // positions start_index through start_index+3 are tried.
            token_count++;
        }
        // Process each word argument
        for (int i=original_start;i<=start_index+token_count;i++) {
            elementAfter(apelyhmed, i);
            // Try to match the first node of the sibling
            if (matchTerm(tulkinta, clauseRoot, apelyhmed, i, true, false))
                return true;
        }
        // No match was found
        return false;
    }

    /** Test if the node equals the target term */
    private boolean matchTerm(ParseNode srcNode, Phrase parent,
                              Vector apelyhmed, int start_index,
                              boolean quotes, boolean demonstratives) {
        // Unless quoted, an NN node is matched through its last element
        if (quotes == false && srcNode.syntax.nName.equals("<NNN>")) {
            // Retrieve nn-node
            srcNode = srcNode.firstChild.findLast();
        }
        // Get the next resource to match with the
        String pn_arg = elementAfter(apelyhmed, start_index);
        // If the pn_arg is null or is empty, then return false
        if (pn_arg == null || pn_arg.equals(""))  return false;
        // Arguments starting with @ are special patterns
        if (pn_arg.length() > 0 && pn_arg.substring(0,1).equals("@")) {
            // Try to match special case
            if (matchSpecial(pn_arg, srcNode)) return true;
            // Special cases were not matched, then match against other tests
            return false;
        } else if (pn_arg.length() > 3  &&
                   pn_arg.substring(0,3).equalsIgnoreCase("lf.")) {
            // Get the symbolic code of the language resource
            int term_code = LfCode.codeFor(pn_arg);
            // If the code is zero, then resource was not defined
            if (term_code == 0) return false;
            // Try first to match from this element
            if (matchesSemanticClass(srcNode, term_code)) return true;
            // If the appositive search is permitted
            if (demonstratives && term_code == 18) {
                // Check the appositive case for this class
                if (isAppositiveSpot(srcNode, term_code)) return true;
                // Appositive search failed
            }
        } else if (pn_arg.length() > 3 &&
                   pn_arg.substring(0,2).equalsIgnoreCase("t_")) {
            // Check the typeclass against the type list
            if (matchLexiconClass(srcNode.startWord, srcNode.history, pn_arg))
                return true;
            // Get the rightmost node
            if (srcNode.history == null) {
                // Check that the parse tree is there
                ParseNode tree = srcNode.findRightmost();
                // Try to match typed token argument again
                if (tree != null && matchLexiconClass(tree.startWord, tree.history, pn_arg))
                    return true;
            }
        }
        // If the term is simple token, check if they are same
        if (matchesTokenPattern(srcNode.startWord, pn_arg)) return true;
        // The match has failed
        return false;
    }

    /** Try to match special case argument */
    private boolean matchSpecial(String pn_arg, ParseNode srcNode) {
        // Try to match special case
        if (matchesSpecialPattern(pn_arg, srcNode.startWord)) return true;
        // If the node spans a single word
        if (pn_arg.equals("@nulln") && srcNode.startWord ==
            srcNode.endWord) return true;
        // If the parse tree is in plural form
        if (pn_arg.equals("@pl") && srcNode.info != null && srcNode.info.active)
            return true;
        // If the element matches the term
        if (matchesTokenPattern(srcNode.startWord, pn_arg)) return true;
        // Special cases were not matched, then match against other tests
        return false;
    }

    /** Check if the node sits under an <ADJINRN> node and the clause has a matching noun phrase */
    private boolean matchAdjectiveInRelative(ParseNode srcNode, Clause clause, Phrase clauseRoot,
                                             Vector apelyhmed, int start_index,
                                             boolean checkNext) {
        // If the node does not exist
        if (srcNode == null) return false;
        // Optionally reject nodes whose next word has a reference
        if (checkNext && srcNode.startWord.next.getReference() != null) return false;
        // Check the ancestor and the noun phrase
        if (srcNode.treeParent.treeParent != null &&
            srcNode.treeParent.treeParent.treeParent != null &&
            srcNode.treeParent.treeParent.treeParent.syntax.nName.equals("<ADJINRN>") &&
            findNounPhrase(clause, clauseRoot, apelyhmed, start_index) != null)
            return true;
        // Match has not been found
        return false;
    }

    /** Try to match a possessive specifier of the given kind */
    public boolean matchPossessor(Clause clause, Phrase clauseRoot, String np_ctx,
                                  Vector apelyhmed, int start_index, String ctx) {
        // If the phrase is missing, return false
        if (clause == null) return false;
        // Check resource type
        if (ctx.equals("n+pnx")) {
            // Determine if the clause is RNP
            if (clause.clauseType.equals("RNP") == false)
                return false;
        } else if (ctx.equals("n+dstgx")) {
            // Check if the clause is rn-clause
            if (clause.clauseType.equals("rn") == false)
                return false;
        } else return false;
        // Find a matching noun phrase
        if (findNounPhrase(clause, clauseRoot, apelyhmed, start_index) != null)
            return true;
        // Match has not been found
        return false;
    }

    /** #a+pnx: the phrase is followed by a prepositional phrase headed by np_ctx. */
    public boolean matchPossessor(Clause clause, Phrase clauseRoot, String np_ctx,
                                  Vector apelyhmed, int start_index) {
        if (clause == null || clauseRoot == null) return false;
        Phrase next = Phrase.nextPhrase(clause, clauseRoot);
        return next != null && "P".equals(next.category) && next.headNode != null
            && next.headNode.surface.equalsIgnoreCase(np_ctx);
    }

    /** Find the noun phrase of the clause when the clause matches the pattern */
    private Phrase findNounPhrase(Clause clause, Phrase clauseRoot,
                                  Vector apelyhmed, int start_index) {
        // If the clause is missing, return null
        if (clause == null) return null;
        // Get the first element
        SubjectAgreement current = findNounPhrase(clause);
        // A clause without an agreement, or whose agreement has no parent node, yields no phrase.
        if (current == null || current.parent == null) return null;
        // Skip single-word nodes
        if (current.parent.startWord == current.parent.endWord) return null;
        // Retrieve the minimum and maximum number of tokens to parse
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return null;
        // Try to match based on the furthest word
        for (int i=start_index;i<=start_index+token_count;i++) {
            // The loop is inclusive and tries token_count+1 positions. For example, start_index 2
            // with token_count 3 tests positions 2, 3, 4 and 5. The first hit returns the clause's
            // NP child, not the node that matched.
            if (matchLiteral(clause, current.parent, clauseRoot, apelyhmed, i))
                return findChildByType(clause, "NP");
        }
        // Match was not successful
        return null;
    }

    /** Try to match the second node of the clause span */
    private boolean matchSpanLiteral(Clause clause, Phrase kielto2, String kielto3,
                                     Vector apelyhmed, int start_index) {

        // Retrieve the whole tree
        Span tulkinta = findAdjectivePhrase(clause);
        // If the span is wrong
        if (tulkinta == null || tulkinta.secondNode == null)
            return false;
        // Retrieve the minimum and maximum number of tokens to parse
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Try to match based on the furthest word
        for (int i=start_index;i<=start_index+token_count;i++) {
            // The span's second node is tested, with kielto2 passed as the phrase.
            if (matchLiteral(clause, tulkinta.secondNode, kielto2, apelyhmed, i))
                return true;
        }
        // Match has not been found
        return false;
    }

    /** Find the node that the pattern links to through an "of" clause or a slot */
    public ParseNode findOfHead(ParseNode srcNode, Clause clause, Phrase clauseRoot,
                                Vector apelyhmed, int start_index) {
        // Try the "of" clause first
        SubjectAgreement current = findOfAgreement(clause, clauseRoot, apelyhmed,
                                                   start_index, srcNode);
        // The "of" clause route wins. The slot routes run only when it finds nothing.
        if (current != null) return current.parent;
        // Try the namespace node
        if (srcNode != null && srcNode.syntax.nName.equals("<*NS>")) {
            // On success, the phrase's own parent node is returned, not srcNode.
            SubjectAgreement current2 = nounPhraseFrom(clauseRoot);
            if (current2 != null && matchLexicalItem(srcNode, current2, apelyhmed,
                                                  start_index, clauseRoot, ""))
                return current2.parent;
        }
        // Try the NN node
        if (srcNode != null && srcNode.treeParent.syntax.nName.equals("<NNN>")) {
            // As with the namespace route, the phrase's parent node is returned on success.
            SubjectAgreement current2 = nounPhraseFrom(clauseRoot);
            if (current2 != null && matchLexicalItem(srcNode, current2, apelyhmed,
                                                  start_index, clauseRoot, ""))
                return current2.parent;
        }
        // Nothing was found
        return null;
    }

    /** Find the agreement of an RNP clause with "of" whose node matches the pattern */
    private SubjectAgreement findOfAgreement(Clause clause, Phrase clauseRoot,
                                             Vector apelyhmed, int start_index,
                                             ParseNode srcNode) {
        // The previous sibling must be a variable
        if (srcNode != null && !srcNode.treeParent.syntax.nvar) return null;
        // If the clause is missing, return null
        if (clause == null) return null;
        // Determine if the clause is RNP
        if (!clause.clauseType.equals("RNP")) return null;
        // The clause must contain "of"
        if (!checker.hasPnWith(clause, "of")) return null;
        // Get the first element
        SubjectAgreement current = findNounPhrase(clause);
        // Only an agreement with a multi-word parent node is tried.
        if (current != null && current.parent != null) {
            // Skip single-word nodes
            if (current.parent.startWord == current.parent.endWord) return null;
            // Retrieve the minimum and maximum number of tokens to parse
            int token_count = countTokenSpan(head, apelyhmed, start_index);
            // If the number of tokens is either zero or less, the test failed
            if (token_count == 0) return null;
            // Try to match based on the furthest word
            for (int i=start_index;i<=start_index+token_count;i++) {
                // The agreement itself is returned, and findOfHead takes its parent.
                if (matchLiteral(clause, current.parent, clauseRoot, apelyhmed, i))
                    return current;
            }
            // A span with no matching position ends the search.
            return null;
        }
        // Match was not successful
        return null;
    }

    /** Test a single pattern element against a node of the clause */
    private boolean matchLiteral(Clause clause, ParseNode srcNode, Phrase clauseRoot,
                                 Vector apelyhmed, int start_index) {
        // Get the pattern element
        String pn_arg = elementAfter(apelyhmed, start_index);
        // If the pn_arg is null or is empty, then return false
        if (pn_arg == null || pn_arg.equals(""))  return false;
        // Under an <ADJINRN> node a subject person means class 18
        if (pn_arg.equalsIgnoreCase("subj-person") && clause != null &&
            clause.rootNode != null && clause.rootNode.treeParent != null &&
            clause.rootNode.treeParent.syntax.nName.equals("<ADJINRN>"))
            pn_arg = "LF.n_18";
        // Match the language resource class
        if (pn_arg.length() > 3 && pn_arg.substring(0,3).equalsIgnoreCase("lf.")) {
            // A code of 0 means the resource is not defined. Unlike matchTerm, no appositive
            // fallback is tried here.
            int term_code = LfCode.codeFor(pn_arg);
            // If the code is zero, then resource was not defined
            if (term_code == 0) return false;
            if (matchesSemanticClass(srcNode, term_code)) return true;
            return false;
        }
        // Match the special pattern
        if (pn_arg.length() > 0 && pn_arg.substring(0,1).equals("@")) {
            // Special patterns go only through matchSpecial. The plain token and wildcard tests
            // below are never reached for them.
            if (matchSpecial(pn_arg, srcNode)) return true;
            return false;
        }
        // Match the typed pattern against the noun phrase of the clause
        if (pn_arg.length() > 3 && pn_arg.substring(0,2).equalsIgnoreCase("t_")) {
            // Typed patterns are matched against the clause's NP child from token 0, not against
            // srcNode.
            Phrase np = findChildByType(clause, "NP");
            if (np != null) {
                TypePatternMatcher matcher = new TypePatternMatcher(lexicon);
                if (matcher.match(np, np.tokens, 0, pn_arg, null) != null) return true;
                matcher.release();
            }
            // A typed pattern never falls through to the token or wildcard tests.
            return false;
        }
        // If the term is simple token, check if they are same
        if (matchesTokenPattern(srcNode.startWord, pn_arg)) return true;
        // A wildcard matches anything
        if (pn_arg.equals("*")) return true;
        // The match has failed
        return false;
    }

    /** Try to match only @qn+ */
    private boolean matchPossessiveNode(Phrase clauseRoot, ParseNode srcNode) {
        // Check if current agreement exists
        SubjectAgreement current2 = nounPhraseFrom(clauseRoot);
        // Success needs two things. The rule node must be followed by <ADJADJ>. The <APOS> found
        // before the rightmost qualifier must also be the agreement's own rule node.
        if (isUsableMatch(current2, srcNode)) {
            // Check that the first word is adjective adverb
            if (current2.root.firstChild.syntax.nName.equals("<ADJADJ>")) {
                // Find more specific qualifier
                ParseNode qualifier = current2.root.firstChild.firstChild.
                    findFromSelfByName("<LQNR>");
                // Check that the qualifier rightmost element to be qualifier
                if (qualifier != null) {
                    // Retrieve the rightmost qualifier
                    qualifier = qualifier.findRightmost();
                    // If the qualifier exists
                    if (qualifier != null &&
                        qualifier.findParentByName("<QN>") != null) {
                        // Check the qualified element <apos:APOS>
                        ParseNode aposNode = qualifier.findParentByName("<APOS>");
                        // If the aposNode is found and it equals apos
                        if (aposNode != null && aposNode == current2.root)
                            return true;
                    }
                }
            }
        }
        // Not possessive, return false
        return false;
    }

    /** Check if the agreement is not marked plural */
    private boolean isUnquoted(SubjectAgreement current) {
        // Check if the singular index is available
        if (current.plural == false) return true;
        // Otherwise return false
        return false;
    }

    /** Test if the resource has qualifier */
    private boolean hasQualifier(Phrase clauseRoot, SubjectAgreement current2) {
        // Verify if there is a qualifier present
        if (current2.nposNode == null || current2.nposNode.firstChild == null)
            return false;
        // The proper qualifier exists
        return true;
    }

    /** Check if the LOCNAT parse tree matches the locative noun */
    private boolean matchLocative(Phrase clause, ParseNode srcNode) {
        // If node is not defined, then return false
        if (srcNode == null) return false;
        // Check the agreement against the NN argument, if any
        SubjectAgreement current = nounPhraseFrom(clause);
        // The remaining checks run in order. The phrase's parent must have a previous word and
        // must be srcNode itself. That previous word must carry the start flag.
        if (current == null) return false;
        // If the previous word does not exists
        if (current.parent.startWord.prev == null)
            return false;
        // If the NN should match point to the same node
        if (current.parent != srcNode) return false;
        // The previous word must carry the start flag
        if (!srcNode.startWord.prev.isStart) return false;
        // Check the previous word for class 15
        if (srcNode.startWord.prev.isRuledOut(15)) {
            // Create syntatic-dependent resource
            Vector lnPattern = new Vector<>();
            // Add group resource
            tokenizeInto("#ln+npx:@prev:LF.n_15:", lnPattern);
            // Match the adjective by constructing a pattern
            if (linkAdjective(srcNode, clause, lnPattern, 0)) return true;
        }
        // Walk the nodes after the rule slot
        if (current.root != null && current.root.firstChild != null) {
            // Retrieve the rightmost part of the argument
            ParseNode kielto2 = current.root.firstChild.firstChild;
            // The walk descends through last children and tests the rightmost node under each
            // level. Any nationality hit succeeds.
            for (;kielto2 != null;kielto2=kielto2.nextSibling)
                // Check that matching is not stopped
                if (lookUpPrefixAssociation(kielto2)) return true;
        }
        // Success is not the default
        return false;
    }

    /** Look-up prefix association to see if there exists associative nation name */
    private boolean lookUpPrefixAssociation(ParseNode kielto2) {
        // Retrieve the rightmost element
        kielto2 = kielto2.findRightmost();
        // Check if the parse tree is defined
        return isNationalityNode(kielto2);
    }

    /** Check if this is single token entry with nationality feature */
    public boolean isNationalityNode(ParseNode kielto2) {
        // If the node does not exists
        if (kielto2 == null) return false;
        // The word must carry the start flag
        if (kielto2.startWord.isStart == false) return false;
        // Check semantic class 1
        if (!matchesSemanticClass(kielto2, 1)) return false;
        // Check a few known nationality words
        if (kielto2.startWord.surface.equalsIgnoreCase("British") ||
            kielto2.startWord.surface.equalsIgnoreCase("Thai") ||
            kielto2.startWord.surface.equalsIgnoreCase("Australian") ||
            kielto2.startWord.surface.equalsIgnoreCase("Chinese"))
            return true;
        // Check the lexicon for a country type
        if (kielto2.startWord.isStart && kielto2.history != null &&
            lexicon.matchesTypeStrict(kielto2.history, "country"))
            return true;
        // Return no match
        return false;
    }

/**
 * Tests rule elements, held in a Vector and read by position, against the noun phrases and clauses
 * of a parse. Each test returns whether the element at or after a given position matches.
 */

    public boolean linkAdjective(Phrase phrase, ParseNode node, Vector vec, int idx)
        {
        SubjectAgreement m1 = nounPhraseFrom(phrase);
        if (!isUsableMatch(m1, node))
            {
            return false;
            }

        ParseNode e2 = null;

        // A qualifier is looked for only when the anchor is followed by "<ADJADJ>"; any other
        // sibling means no link.
        if (m1.root.firstChild.syntax.nName.equals("<ADJADJ>"))
            {
            e2 = findLinkedQualifier(m1, node);
            }

        if (e2 == null)
            {
            return false;
            }

        if (matchNodeTerms(e2, vec, idx))
            {
            if (collectResults)
                {
                // The span records both the anchor and the linked noun, while the AP slot covers
                // only the anchor's words. matchAlternatives reads this span back.
                Span span = new Span(m1.root, e2);
                Phrase frag = SegmentBuilder.newSlot(clause, "AP",
                    m1.root.startWord, m1.root.endWord);
                frag.detail = span;
                results.addElement(pairResult(clause, frag));
                }
            // A match returns true whether or not results are being collected.
            return true;
            }
        return false;
        }

    private ParseNode findLinkedQualifier(SubjectAgreement m1, ParseNode node)
        {
        // The search starts two siblings past the anchor, beyond the "<ADJADJ>" node the caller
        // checked.
        ParseNode lq = m1.root.firstChild.firstChild.findFromSelfByName("<LQNR>");

        if (lq != null)
            {
            ParseNode r = lq.findRightmost();

            if (r != null)
                {
                ParseNode qn = r.findParentByName("<QN>");

                if (qn != null)
                    {
                    ParseNode apos = r.findParentByName("<APOS>");

                    // The "<APOS>" found before the rightmost node must be the anchor itself,
                    // which ties the qualifier to this phrase's anchor.
                    if (apos != null && apos == m1.root)
                        {
                        return qn.firstChild.findNextByName("<*N>");
                        }
                    }
                }
            }
        return null;
        }

    /**
     * A noun phrase is usable when a node is given and the head has a preceding word. The head
     * must also be that very node, and the anchor must have a next sibling. The null check on m1
     * must stay before the field reads.
     */
    private boolean isUsableMatch(SubjectAgreement m1, ParseNode node)
        {
        if (node == null)
            {
            return false;
            }

        if (m1 == null)
            {
            return false;
            }

        if (m1.parent.startWord.prev == null)
            {
            return false;
            }

        if (m1.parent != node)
            {
            return false;
            }

        if (m1.root == null || m1.root.firstChild == null)
            {
            return false;
            }

        return true;
        }

    private boolean matchWordEntry(Phrase phrase, ParseNode node, Vector vec, int idx)
        {
        String key1;
        int tokenLen = 0;
        ParseNode node1;

        // Only a node whose previous sibling is "<NVAR>" qualifies.
        if (!node.treeParent.syntax.nName.equals("<NVAR>"))
            {
            return false;
            }

        if ((node1 = getComplementNode(phrase)) == null)
            {
            return false;
            }

        // A complement named "<*NULL>" is not compared.
        if (node1.syntax.nName.equals("<*NULL>"))
            {
            return false;
            }

        tokenLen = countTokenSpan(head, vec, idx + 1);

        key1 = elementAfter(vec, idx + 1);

        // The bump for "[" happens before the zero check, so a zero span followed by "[" still
        // tests one position. matchAdjectiveAt checks for zero first and rejects that case.
        if (key1.equals("["))
            {
            tokenLen++;
            }

        if (tokenLen == 0)
            {
            return false;
            }

        // Positions start after idx and include idx + tokenLen. With idx 4 and tokenLen 2,
        // elements 5 and 6 are tried.
        for (int k = idx + 1; k <= idx + tokenLen; k++)
            {
            key1 = elementAfter(vec, k);

            if (matchTokenAt(node1, vec, k))
                {
                return true;
                }
            }
        return false;
        }

    private boolean matchTokenAt(ParseNode node, Vector vec, int idx)
        {
        String key1 = elementAfter(vec, idx);

        // A missing element never matches.
        if (key1 == null)
            {
            return false;
            }

        if (matchesTokenPattern(node.startWord, key1))
            {
            return true;
            }
        return false;
        }

    private boolean matchNounPhrase(Phrase phrase, ParseNode node, Vector vec, int idx, String key0)
        {
        SubjectAgreement m1 = nounPhraseFrom(phrase);

        // When the standard checks fail, a second shape is tried. The node must follow "<NNN>" and
        // the npos node must start at the node's word. The anchor must also end where the npos
        // node starts.
        if (!isUsableMatch(m1, node))
            {
            if (node == null || !node.treeParent.syntax.nName.equals("<NNN>"))
                {
                return false;
                }

            if (m1 == null || m1.nposNode == null || m1.nposNode.firstChild == null)
                {
                return false;
                }

            if (m1.nposNode.startWord != node.startWord)
                {
                return false;
                }

            if (m1.root == null || m1.root.firstChild == null)
                {
                return false;
                }

            if (m1.root.endWord != m1.nposNode.startWord)
                {
                return false;
                }

            if (matchAdjectiveAt(m1, vec, idx))
                {
                return true;
                }
            return false;
            }

        if (matchAdjectiveAt(m1, vec, idx))
            {
            return true;
            }
        return false;
        }

    private boolean matchAdjectiveAt(SubjectAgreement m1, Vector vec, int idx)
        {
        int i, len;
        String key1;
        ParseNode entry;
        ParseNode node1;

        Navigator n1 = new Navigator();

        len = countTokenSpan(head, vec, idx + 1);

        if (len == 0)
            {
            return false;
            }

        key1 = elementAfter(vec, idx + 1);

        // The zero check has already passed here, so "[" only widens a non-empty span. With idx 4
        // and len 2 plus "[", positions 5 to 7 are tried.
        if (key1.equals("["))
            {
            len++;
            }

        node1 = m1.root.firstChild;

        entry = node1;

        // walk every node reachable from the anchor's sibling until back at the start
        do
            {
            // Only nodes seen after the navigator has moved are tested. The loop ends only when
            // advance returns the entry node, so the walk must lead back to it.
            if (n1.moved &&
                (node1.syntax.nName.equals("<*ADJ>") ||
                node1.syntax.nName.equals("<*VEN>") ||
                node1.syntax.nName.equals("<*VING>")
            ))
                {
                for (int k = idx + 1; k <= idx + len; k++)
                    {
                    if (matchModifierAt(node1, vec, k))
                        {
                        return true;
                        }
                    }
                }
            }
        while ((node1 = n1.advance(node1)) != entry);

        return false;
        }

    private boolean matchModifierAt(ParseNode node, Vector vec, int idx)
        {
        String key1 = elementAfter(vec, idx);

        if (key1 == null)
            {
            return false;
            }

        if (matchesTokenPattern(node.startWord, key1))
            {
            return true;
            }

        // "@colour", in any case, is tried through the special pattern only after a plain pattern
        // match fails.
        if (key1.equalsIgnoreCase("@colour"))
            {
            if (matchesSpecialPattern(key1, node.startWord))
                {
                return true;
                }
            }
        return false;
        }

    /**
     * True when the preceding word has an enabled ADJ feature. Also true when that word is flagged
     * ordinal and ends in "st", "nd", "rd" or "th" after at least one other character, as in
     * "21st".
     */
    private boolean isOrdinal(Phrase phrase)
        {
        String text;
        SubjectAgreement m1 = nounPhraseFrom(phrase);

        if (m1 == null)
            {
            return false;
            }

        if (m1.parent.startWord.prev == null)
            {
            return false;
            }

        LinkedEntry list = Word.findFeature(m1.parent.startWord.prev.wordFeatures, "ADJ");

        if (list != null && list.enabled)
            {
            return true;
            }

        if (m1.parent.startWord.prev.isOrdinal)
            {
            if (m1.parent.startWord.prev.surface.length() > 2)
                {
                text = m1.parent.startWord.prev.surface.
                    substring(m1.parent.startWord.prev.surface.length() - 2);

                if (text.equalsIgnoreCase("st") ||
                    text.equalsIgnoreCase("nd") ||
                    text.equalsIgnoreCase("rd") ||
                    text.equalsIgnoreCase("th")
                    )
                    {
                    return true;
                    }
                }
            }
        return false;
        }

    private boolean isIndefiniteArticle(Phrase phrase)
        {
        ParseNode nns = getComplementNode(phrase);

        if (nns == null)
            {
            return false;
            }
        else
            {
            if (nns.startWord.surface.equalsIgnoreCase("a") ||
                nns.startWord.surface.equalsIgnoreCase("an"))
                {
                return true;
                }
            }

        return false;
        }

    /**
     * Returns the rightmost node under tposNode. It is null when there is no noun phrase, no word
     * before the head, or tposNode lacks a next sibling.
     */
    private ParseNode getComplementNode(Phrase phrase)
        {
        ParseNode r;
        SubjectAgreement m1 = nounPhraseFrom(phrase);

        if (m1 == null)
            {
            return null;
            }

        if (m1.parent.startWord.prev == null)
            {
            return null;
            }

        if (m1.tposNode == null || m1.tposNode.firstChild == null)
            {
            return null;
            }
        else
            {
            if ((r = m1.tposNode.findRightmost()) == null)
                {
                return null;
                }

            return r;
            }
        }

    private boolean isDefiniteArticle(Phrase phrase)
        {
        ParseNode nns = getComplementNode(phrase);

        if (nns == null)
            {
            return false;
            }
        else
            {
            if (nns.startWord.surface.equalsIgnoreCase("the"))
                {
                return true;
                }
            }

        return false;
        }

    /**
     * True whenever getComplementNode finds nothing, including when the phrase has no noun phrase.
     */
    private boolean hasNoComplement(Phrase phrase)
        {
        ParseNode nns = getComplementNode(phrase);

        if (nns == null)
            {
            return true;
            }

        return false;
        }

    private boolean isPossessiveHead(ParseNode node)
        {
        if (node == null)
            {
            return false;
            }
        else
            {
            // The following word "of" is checked before the preceding word, so it counts even when
            // there is no preceding word.
            if (node.startWord.next.surface.equalsIgnoreCase("of"))
                {
                return true;
                }

            if (node.startWord.prev == null)
                {
                return false;
                }

            if (Word.findFeature(node.startWord.prev.wordFeatures, "NS") != null)
                {
                return true;
                }
            }

        return false;
        }

    // 1 for a lexical match on the head, 0 for a pattern match, -100 for none
    private int tryMatchAtIndex(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0)
        {
        // The lexical match needs a noun phrase, and the three pattern rules below are tried only
        // without one. Their order decides which rule wins.
        if (m1 != null)
            {
            if (matchLexicalItem(node, m1, vec, idx, phrase, key0))
                {
                return 1;
                }
            }

        if (m1 == null)
            {
            if (matchObjectPattern(node, clause, phrase, vec, idx, "npx"))
                {
                return 0;
                }
            }

        if (m1 == null && node != null)
            {
            if (matchVerbPattern(node, clause, phrase, vec, idx, "#apx+be+n", node.history))
                {
                return 0;
                }
            }

        if (m1 == null)
            {
            if (matchAdjectiveInRelative(node, clause, phrase, vec, idx, true))
                {
                return 0;
                }
            }

        // "npx_one" applies only when the head word "one" is not the core word and the anchor ends
        // right at it.
        if (m1 != null)
            {
            if (m1.parent.startWord != null && m1.parent.startWord.prev != null)
                {
                if (m1.parent.startWord != m1.coreWord)
                    {
                    if (m1.root != null && m1.root.firstChild != null)
                        {
                        if (m1.root.endWord == m1.parent.startWord)
                            {
                            if (m1.parent.startWord.surface.equalsIgnoreCase("one"))
                                {
                                if (matchObjectPattern(node, clause, phrase, vec, idx, "npx_one"))
                                    {
                                    return 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        return -100;
        }

    private boolean matchLexicalItem(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0)
        {
        int stringLen;

        if (m1.parent == null)
            {
            return false;
            }

        if (node == null)
            {
            return false;
            }

        ParseNode nns1 = null;

        // For an adjective other than "all_of", the node compared is the last one after the
        // preceding "<LNSR>", when there is one. Otherwise the noun phrase head is used.
        if (node.syntax.nName.equals("<*ADJ>") && !node.startWord.surface.equalsIgnoreCase("all_of"))
            {
            ParseNode e1 = node.findParentByName("<LNSR>");

            if (e1 != null)
                {
                nns1 = e1.firstChild.findLast();
                }
            }

        stringLen = countTokenSpan(head, vec, idx);

        if (stringLen == 0)
            {
            return false;
            }

        // The range includes both ends, so stringLen + 1 positions are tried, starting at idx
        // itself. With idx 3 and stringLen 2, positions 3, 4 and 5 are tried.
        for (int k = idx; k <= idx + stringLen; k++)
            {
            if (matchTokenWithHead(node, m1, vec, k, phrase, key0, nns1))
                {
                return true;
                }
            }

        return false;
        }

    private boolean matchTokenWithHead(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0, ParseNode nns1)
        {
        ParseNode node1;

        // The head node itself is never accepted as the node being matched.
        if (node == m1.parent)
            {
            return false;
            }

        if (node == null)
            {
            return false;
            }

        String key1 = elementAfter(vec, idx);

        if (key1 == null || key1.equals(""))
            {
            return false;
            }

        if (nns1 != null)
            {
            node1 = nns1;
            }
        else
            {
            node1 = m1.parent;
            }

        if (node1 != null)
            {
            if (matchLexiconEntry(node, node1, vec, idx, phrase, key0, key1, m1))
                {
                return true;
                }
            }

        return false;
        }

    private boolean matchLexiconEntry(ParseNode node, ParseNode node1, Vector vec, int idx, Phrase phrase, String key0, String key1, SubjectAgreement m1)
        {
        // Keys are dispatched by prefix: "lf." to a semantic class code, "t_" to a token rule, and
        // anything else to word patterns and "@" markers. Both prefixes need more than three
        // characters, so a key of exactly "lf.", or a three-character key starting with "t_", goes
        // to pattern matching.
        if (key1.length() > 3 && key1.substring(0, 3).equalsIgnoreCase("lf."))
            {
            int code = LfCode.codeFor(key1);

            // A code of 0 means the key names no known class, and the key fails.
            if (code == 0)
                {
                return false;
                }

            if (matchesSemanticClass(node1, code))
                {
                return true;
                }
            }
        else
            {
            if (key1.length() > 3 && key1.substring(0, 2).equalsIgnoreCase("t_"))
                {
                // On a miss the token is released before returning false.
                TypePatternMatcher token = new TypePatternMatcher(lexicon);

                if (token.matchClause(phrase, clause, 0, key1, null) != null)
                    {
                    return true;
                    }

                token.release();
                return false;
                }
            else
                {
                if (matchesTokenPattern(node1.startWord, key1))
                    {
                    return true;
                    }

                // This is reached when the key did not match node1; a key without "@" may instead
                // match the word right after node. Keys starting with "@", and keys that match
                // neither way, go on to the "@pl" and "!pl" checks.
                if (!key1.startsWith("@") &&
                    matchesTokenPattern(node.startWord.next, key1))
                    {
                    // The key "!lnx2" forbids the next-word match.
                    if (key0.equals("!lnx2"))
                        {
                        return false;
                        }

                    // Without a "#lnx2-core" element in the rule, the next-word match is enough.
                    // With it, the next word must also be the head's start word.
                    if (vec.indexOf("#lnx2-core") == -1)
                        {
                        return true;
                        }

                    if (m1 != null)
                        {
                        if (m1.parent != null && node.startWord.next == m1.parent.startWord)
                            {
                            return true;
                            }
                        }
                    }
                else
                    {
                    if (key1.equalsIgnoreCase("@pl"))
                        {
                        if (node1.info != null && node1.info.isDetached)
                            {
                            return true;
                            }
                        }
                    else
                        {
                        if (key1.equalsIgnoreCase("!pl"))
                            {
                            if (node1.info != null && !node1.info.isDetached)
                                {
                                return true;
                                }
                            }
                        }
                    }
                }
            }

        // These two keys are tested after the prefix dispatch, so they apply whenever no earlier
        // branch returned, including after failed "@pl" and "!pl" tests.
        if (key1.equals("@nulln"))
            {
            if (m1.parent != null && m1.parent.syntax.nulln)
                {
                return true;
                }
            }

        if (key1.equals("@next-core"))
            {
            if (node != null)
                {
                if (m1.parent != null && !m1.parent.syntax.nulln)
                    {
                    if (node.startWord.next == m1.parent.startWord)
                        {
                        return true;
                        }
                    }
                }
            }

        return false;
        }

    private boolean matchTokenRange(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0)
        {
        int stringLen;
        ParseNode node1;

        String key1 = elementAfter(vec, idx);

        if (key1 == null || key1.equals(""))
            {
            return false;
            }

        // The entry is compared against the given node itself, not against the noun phrase head as
        // in matchTokenWithHead.
        node1 = node;

        stringLen = countTokenSpan(head, vec, idx);

        if (stringLen == 0)
            {
            return false;
            }

        for (int k = idx; k <= idx + stringLen; k++)
            {
            key1 = elementAfter(vec, k);

            // An empty or missing element anywhere in the range ends the whole search instead of
            // skipping that position.
            if (key1 == null || key1.equals(""))
                {
                return false;
                }

            if (matchLexiconEntry(node, node1, vec, k, phrase, key0, key1, m1))
                {
                return true;
                }
            }

        return false;
        }

    private boolean isNullNoun(SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        if (m1.parent.syntax.nName.equals("<*NULLN>"))
            {
            return true;
            }

        return false;
        }

    private boolean isAnimate(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_PERSON))
            {
            return true;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_GROUP))
            {
            return true;
            }

        return false;
        }

    public boolean isHuman(SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_PERSON))
            {
            return true;
            }

        if (m1.parent.startWord.surface.equalsIgnoreCase("person"))
            {
            return true;
            }

        return false;
        }

    private boolean isNonCountable(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        // These three words are never reported here, even when they are in class 19. The exemption
        // must come before the class test.
        if (m1.parent.startWord.surface.equalsIgnoreCase("flood") ||
            m1.parent.startWord.surface.equalsIgnoreCase("energy") ||
            m1.parent.startWord.surface.equalsIgnoreCase("heat"))
            {
            return false;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_PHENOMENON))
            {
            return true;
            }

        return false;
        }

    private boolean isNotVariable(Phrase phrase, SubjectAgreement m1, ParseNode node)
        {
        if (node != null)
            {
            if (node.treeParent.syntax.nName.equals("<NVAR>"))
                {
                return false;
                }
            }

        return true;
        }

    private boolean isLocation(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_TIME))
            {
            return true;
            }

        return false;
        }

    private boolean isPersonal(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        // "threat" is excluded here and accepted by isEventLike, as are "boy" and "girl" in class
        // 18.
        if (isThreat(m1))
            {
            return false;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_ATTRIBUTE))
            {
            return true;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_PERSON))
            {
            if (!m1.parent.startWord.surface.equalsIgnoreCase("boy") &&
                !m1.parent.startWord.surface.equalsIgnoreCase("girl")
                )
                {
                return true;
                }
            }

        return false;
        }

    private boolean isEventLike(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        // Class 26 counts only when the lexicon also puts the head in "symptom".
        if (matchesSemanticClass(m1.parent, LfCode.NOUN_STATE))
            {
            if (matchLexiconClass(m1.parent.startWord, m1.parent.history, "symptom"))
                {
                return true;
                }
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_PHENOMENON))
            {
            return true;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_EVENT))
            {
            return true;
            }

        if (m1.parent.startWord.surface.equalsIgnoreCase("boy") ||
            m1.parent.startWord.surface.equalsIgnoreCase("girl")
            )
            {
            return true;
            }

        if (isThreat(m1))
            {
            return true;
            }

        return false;
        }

    private boolean isThreat(SubjectAgreement m1)
        {
        if (m1.parent.startWord.surface.equalsIgnoreCase("threat"))
            {
            return true;
            }

        return false;
        }

    private boolean isModifiableHead(Phrase phrase, SubjectAgreement m1, ParseNode node)
        {
        if (m1 == null)
            {
            return false;
            }

        if (m1.parent == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_ANIMAL))
            {
            return true;
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_STATE))
            {
            return true;
            }

        // The npos node is tested only when it has a next sibling.
        if (m1.nposNode != null)
            {
            if (m1.nposNode.firstChild != null)
                {
                if (matchesSemanticClass(m1.nposNode, LfCode.NOUN_PLANT))
                    {
                    return true;
                    }
                }
            }

        if (matchesSemanticClass(m1.parent, LfCode.NOUN_PLANT))
            {
            return true;
            }

        if (isDegreeWord(node))
            {
            return true;
            }

        return false;
        }

    private boolean isDegreeWord(ParseNode node)
        {
        if (node == null)
            {
            return false;
            }

        if (node.startWord.prev == null)
            {
            return false;
            }

        if (node.startWord.prev.surface.equalsIgnoreCase("most"))
            {
            return true;
            }

        if (node.startWord.prev.surface.equalsIgnoreCase("more"))
            {
            return true;
            }

        if (node.startWord.prev.surface.equalsIgnoreCase("very") ||
            node.startWord.prev.surface.equalsIgnoreCase("fairly")
            )
            {
            return true;
            }

        return false;
        }

    private boolean isRelationNoun(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.parent == null)
            {
            return false;
            }

        if (m1.parent.startWord.findAttribute("affair") != null ||
            m1.parent.startWord.findAttribute("relation") != null ||
            m1.parent.startWord.findAttribute("trade") != null
            )
            {
            return true;
            }

        return false;
        }

    private boolean isPossessiveMatch(Phrase phrase, SubjectAgreement m1, ParseNode node)
        {
        if (m1.tposNode == null && m1.qposNode == null)
            {
            return false;
            }

        if (!
            (hasNsAncestor(m1.tposNode) ||
                hasTAncestor(m1.tposNode)
                )
            )
            {
            return false;
            }

        if (m1.parent == null)
            {
            return false;
            }

        if (node == null)
            {
            return false;
            }

        if (m1.parent.startWord != node.startWord)
            {
            return false;
            }

        // The head must start at the node's own word, and the word before it must be one of these
        // possessive determiners.
        if (node.startWord.prev.surface.equalsIgnoreCase("its") ||
            node.startWord.prev.surface.equalsIgnoreCase("my") ||
            node.startWord.prev.surface.equalsIgnoreCase("your") ||
            node.startWord.prev.surface.equalsIgnoreCase("his") ||
            node.startWord.prev.surface.equalsIgnoreCase("her") ||
            node.startWord.prev.surface.equalsIgnoreCase("our") ||
            node.startWord.prev.surface.equalsIgnoreCase("their")
            )
            {
            return true;
            }

        return false;
        }

    private boolean hasMatchingNumber(Phrase phrase, SubjectAgreement m1, boolean checkType, ParseNode node)
        {
        if (m1.tposNode == null)
            {
            return false;
            }

        if (m1.tposNode.firstChild != null)
            {
            if (hasPossessiveTag(m1.tposNode, checkType, false))
                {
                return true;
                }
            }

        return false;
        }

    private boolean hasNumericComplement(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.tposNode == null)
            {
            return false;
            }

        if (m1.parent == null)
            {
            return false;
            }

        if (m1.tposNode.firstChild != null)
            {
            if (hasPossessiveTag(m1.tposNode, false, true))
                {
                return true;
                }
            }

        return false;
        }

    private boolean hasBareComplement(Phrase phrase, SubjectAgreement m1)
        {
        // Any count node with a next sibling counts, without looking at its words.
        if (m1.qposNode != null && m1.qposNode.firstChild != null)
            {
            return true;
            }

        return false;
        }

    private boolean hasCountedQuantity(Phrase phrase, SubjectAgreement m1)
        {
        if (checkCountPhrase(phrase, m1, true))
            {
            return true;
            }

        return false;
        }

    boolean hasUncountedPhrase(Phrase phrase, SubjectAgreement m1)
        {
        if (checkCountPhrase(phrase, m1, false))
            {
            return true;
            }

        return false;
        }

    private boolean checkCountPhrase(Phrase phrase, SubjectAgreement m1, boolean distribution)
        {
        if (m1.qposNode != null)
            {
            if (m1.qposNode.firstChild != null)
                {
                ParseNode r = m1.qposNode.findRightmost();

                if (r == null)
                    {
                    return false;
                    }

                // A head whose info is present and not detached rules out a count phrase, whatever
                // the count word.
                if (m1 != null && m1.parent != null)
                    {
                    if (m1.parent.info != null && !m1.parent.info.isDetached)
                        {
                        return false;
                        }
                    }

                // A weight above 2 is enough on its own. "three" and "four" are accepted by name
                // only when that weight test fails.
                if (r.startWord.weight > 2)
                    {
                    return true;
                    }
                else
                    {
                    if (r.startWord.surface.equalsIgnoreCase("three") ||
                        r.startWord.surface.equalsIgnoreCase("four"))
                        {
                        return true;
                        }

                    if (m1 != null && m1.parent != null)
                        {
                        if (m1.parent.info != null && m1.parent.info.isDetached)
                            {
                            // With a detached head, the uncounted form accepts any count word. The
                            // distribution form also needs an acronym or a preceding "<Q-WORD>"
                            // sibling.
                            if (!distribution)
                                {
                                return true;
                                }

                            if (distribution)
                                {
                                if (r != null && r.info != null && r.info.isAcronym)
                                    {
                                    return true;
                                    }

                                if (r != null)
                                    {
                                    if (r.treeParent.syntax.nName.equals("<Q-WORD>"))
                                        {
                                        return true;
                                        }
                                    }
                                }

                            }
                        }

                    // Without a detached head, a count word of weight 2 or less other than "three"
                    // or "four" never matches.
                    return false;
                    }
                }
            }
        return false;
        }

    private boolean hasHighDegree(ParseNode node)
        {
        if (node == null)
            {
            return false;
            }

        if (node.startWord.prev == null)
            {
            return false;
            }

        if (node.startWord.prev.weight > 2)
            {
            return true;
            }

        return false;
        }

    private boolean matchHeadAt(SubjectAgreement m1, int idx, Vector vec)
        {
        if (m1.root != null && m1.root.firstChild != null)
            {
            ParseNode rightMost = m1.root.findRightmost();

            if (rightMost == null)
                {
                return false;
                }

            String key1 = elementAfter(vec, idx);

            // The lexicon compares the element against the history of the anchor's rightmost node.
            if (lexicon.matchesTypeStrict(rightMost.history, key1))
                {
                return true;
                }
            }
        else
            {
            return false;
            }

        return false;
        }

    private boolean isInOrOnPrepositional(Clause segment, Phrase phrase)
        {
        ParseNode r;

        // Only passive segments qualify. isInPhrase makes the same "<PN>" test without this
        // condition and accepts only "in".
        if (!segment.isPassive)
            {
            return false;
            }

        if (segment.firstNode != null)
            {
            if (segment.firstNode.syntax.nName.equals("<PN>"))
                {
                if ((r = segment.firstNode.findRightmost()) == null)
                    {
                    return false;
                    }

                if (r.startWord.surface.equalsIgnoreCase("in") ||
                    r.startWord.surface.equalsIgnoreCase("on")
                    )
                    {
                    SubjectAgreement noun = nounPhraseFrom(phrase);

                    if (noun == null)
                        {
                        return false;
                        }

                    if (noun.parent == null)
                        {
                        return false;
                        }

                    if (noun.root != null && noun.root.firstChild != null)
                        {
                        return true;
                        }
                    }
                }
            }
        return false;
        }

    private boolean isInPhrase(Clause segment, Phrase phrase)
        {
        ParseNode r;

        if (segment.firstNode == null)
            {
            return false;
            }

        if (!segment.firstNode.syntax.nName.equals("<PN>"))
            {
            return false;
            }

        if ((r = segment.firstNode.findRightmost()) == null)
            {
            return false;
            }

        if (!r.startWord.surface.equalsIgnoreCase("in"))
            {
            return false;
            }

        return true;
        }

    private boolean isObjectPhrase(Clause segment)
        {
        if (segment != null && segment.firstNode != null)
            {
            // Two shapes count as objects: an "<NPN>" start in "obj-typeString" and a "<PN>" start
            // in "PASSOBJ".
            if (segment.clauseType.equals("obj-typeString"))
                {
                if (segment.firstNode.syntax.nName.equals("<NPN>"))
                    {
                    return true;
                    }
                }

            if (segment.clauseType.equals("PASSOBJ"))
                {
                if (segment.firstNode.syntax.nName.equals("<PN>"))
                    {
                    return true;
                    }
                }
            }

        return false;
        }

    private boolean matchesPrepObject(Clause segment, ParseNode node)
        {
        if (segment != null && segment.firstNode != null)
            {
            if (segment.firstNode.syntax.nName.equals("<NPN>"))
                {
                if (node != null)
                    {
                    ParseNode e1 = node.findParentByName("<PN>");

                    if (e1 != null)
                        {
                        // The "<PN>" before the node must directly follow the segment's first
                        // node.
                        if (e1.treeParent == segment.firstNode)
                            {
                            return true;
                            }
                        }
                    }
                }
            }

        return false;
        }

    private boolean matchClauseObject(Clause segment, Phrase phrase, int idx, Vector vec, ParseNode node, Sense sense)
        {
        if (segment == null)
            {
            return false;
            }

        // "nstgo" segments are never matched, and the node must have an "<NVAR>" before it.
        if (segment.clauseType.equals("nstgo"))
            {
            return false;
            }

        if (node != null)
            {
            if (node.findParentByName("<NVAR>") != null)
                {
                if (matchClausePhrase(segment, phrase, idx, vec, node))
                    {
                    return true;
                    }
                }
            }

        return false;
        }

    private boolean matchClausePhrase(Clause segment, Phrase phrase, int idx, Vector vec, ParseNode node)
        {
        if (matchPrepositionalObject(segment, phrase, idx, vec, node))
            {
            return true;
            }
        else
            {
            // When the segment has no direct prepositional object, the next phrase is tried if it
            // is a "SEG" whose clause is "PWHS-PN".
            Phrase sub = Phrase.nextPhrase(segment, phrase);

            if (sub != null &&
                sub.category.equals("SEG") &&
                sub.clause != null)
                {
                if (sub.clause.clauseType.equals("PWHS-PN") &&
                    sub.clause.firstNode != null)
                    {
                    ParseNode r = sub.clause.firstNode.findRightmost();

                    if (r != null)
                        {
                        int stringLen = countTokenSpan(head, vec, idx);

                        if (stringLen == 0)
                            {
                            return false;
                            }

                        for (int k = idx; k <= idx + stringLen; k++)
                            {
                            if (matchWordAt(r.startWord, k, vec))
                                {
                                return true;
                                }
                            }
                        }
                    }
                }
            }

        return false;
        }

    private boolean matchPrepositionalObject(Clause segment, Phrase phrase, int idx, Vector vec, ParseNode node)
        {
        ParseNode r;

        if (segment == null)
            {
            return false;
            }

        if (segment.firstNode == null)
            {
            return false;
            }

        if (segment.clauseType.equals("nstgo"))
            {
            return false;
            }

        // The accepted first nodes are "<PN>", "<PNN>", and "<NPN>" only in an "obj-typeString"
        // clause.
        if (segment.firstNode.syntax.nName.equals("<PN>") ||
            segment.firstNode.syntax.nName.equals("<PNN>") ||
                (segment.clauseType.equals("obj-typeString") && segment.firstNode.syntax.nName.equals("<NPN>"))
            )
            {
            if ((r = segment.firstNode.findRightmost()) == null)
                {
                return false;
                }

            if (segment.firstNode.syntax.nName.equals("<NPN>"))
                {
                // For "<NPN>", the word compared is taken from the last node after the first
                // node's sibling. That word must be the first child of the "<NSTGO>" before the
                // given node. The earlier rightmost lookup serves only as a null check.
                r = segment.firstNode.firstChild.findLast().findRightmost();

                if (r == null)
                    {
                    return false;
                    }

                if (node == null)
                    {
                    return false;
                    }

                ParseNode e1 = node.findParentByName("<NSTGO>");

                if (e1 == null)
                    {
                    return false;
                    }

                if (e1.prevSibling == null)
                    {
                    return false;
                    }

                if (e1.prevSibling != r)
                    {
                    return false;
                    }
                }

            int stringLen = countTokenSpan(head, vec, idx);

            if (stringLen == 0)
                {
                return false;
                }

            for (int k = idx; k <= idx + stringLen; k++)
                {
                if (matchWordAt(r.startWord, k, vec))
                    {
                    return true;
                    }
                }
            }

        return false;
        }

    private boolean matchWordAt(Word word, int idx, Vector vec)
        {
        String key1 = elementAfter(vec, idx);

        // A missing element never matches.
        if (key1 == null)
            {
            return false;
            }

        if (word.surface.equalsIgnoreCase(key1))
            {
            return true;
            }

        // "*" matches any word. The surface comparison before it ignores case.
        if (key1.equals("*"))
            {
            return true;
            }

        return false;
        }

    private boolean matchAlternatives(Phrase phrase, Vector vec, int idx)
        {
        Phrase frag = apChild(phrase, 0);

        if (frag == null)
            {
            return false;
            }

        // Walks from the first AP child up through AP parents and stops at the first one whose
        // span matches.
        for (; frag != null && frag.category.equals("AP"); frag = frag.parent)
            {
            // Each AP slot's detail is cast to Span. Every AP slot reached through parent links
            // must therefore carry a Span, as linkAdjective sets when it builds one.
            if (matchQnPos((Span) frag.detail, vec, idx))
                {
                if (collectResults)
                    {
                    results.addElement(pairResult(clause, frag));
                    }

                return true;
                }
            }
        return false;
        }

/**
 * Matches token lists against leaf words, phrases and clauses of a parse.
 */
    public int count;
    private int step = 1;

    /**
     * matchQnPos
     *
     * Matches the span's second node; failing that, looks for an adjective
     * under a <SCALESTG> inside the noun of a <QNPOS> <QN> construction and
     * matches that instead.
     */
    private boolean matchQnPos(Span span, Vector argleaf, int match_pos) {
	// The direct match on the second node is tried first; the <QNPOS> <QN> search runs only when
	// it fails.
	boolean didMatch = matchLeafWords(span, span.secondNode, argleaf, match_pos);
	if (didMatch)
	    return true;
	Object destination = null;
	ParseNode switchcand = null;
	if (span == null)
	    return false;
	if (span.secondNode == null)
	    return false;
	if (span.secondNode.firstChild == null)
	    return false;
	if (span.secondNode.firstChild.nextSibling != null) {
	    if (span.secondNode.firstChild.nextSibling.syntax.nName.equals("<QNPOS>") &&
		span.secondNode.firstChild.nextSibling.firstChild.syntax.nName.equals("<QN>")) {
		// The noun is searched for starting two siblings after <QNPOS>, past the <QN> node.
		switchcand = span.secondNode.firstChild.nextSibling.firstChild.firstChild.findNextByName("<*N>");
		if (switchcand == null || switchcand.nextSibling == null)
		    return false;
		// Only an adjective right after a <SCALESTG> that is the noun's last child is used as the
		// alternative node.
		if (switchcand.nextSibling.syntax.nName.equals("<SCALESTG>") &&
		    switchcand.nextSibling.firstChild != null &&
		    switchcand.nextSibling.firstChild.syntax.nName.equals("<*ADJ>"))
		    destination = switchcand.nextSibling.firstChild;	     
	    }
	    if (destination == null)
		return false;
	    if (matchLeafWords(span, (ParseNode)destination, argleaf, match_pos))
		return true;
	    else
		return false;
	} else {
	    return false;
	}
    }
    
    /**
     * matchLqnrNode
     *
     * Matches the noun inside the <QNPOS> <QN> part of an <LQNR> node found
     * in the first AP of the phrase's clause.
     */
    private boolean matchLqnrNode(Phrase x, Vector argleaf, int match_pos) {
	Phrase ap = apChild(x, 0);
	if (ap == null)
	    return false;
	Span sp = (Span)ap.detail;
	if (sp == null)
	    return false;
	if (sp.secondNode == null)
	    return false;
	if (sp.secondNode.syntax.nName.equals("<LQNR>") == false)
	    return false;
	ParseNode dest = null;
	if (sp.secondNode.firstChild.nextSibling.syntax.nName.equals("<QNPOS>") &&
	    sp.secondNode.firstChild.nextSibling.firstChild.syntax.nName.equals("<QN>"))
	    dest = sp.secondNode.firstChild.nextSibling.firstChild.firstChild.findNextByName("<*N>");
	if (dest == null)
	    return false;
	if (matchNodeTerms(dest, argleaf, match_pos) == true) {
	    // The pair recorded pairs the matcher's current clause with the AP, not the phrase's
	    // clause.
	    if (collectResults)
		results.addElement(pairResult(clause, ap));
	    return true;
	}
	return false;
    }
    
    /**
     * Matches the AP subject or object of <NA>, <SOBJBE> and passive <ASTG>
     * clauses.
     */
    private boolean matchSubjectObject(Phrase x, Vector argleaf, int match_pos) {
	// This local shadows the field, so the position decrement below changes the phrase's own
	// clause.
	Clause clause = x.clause;
	if (clause == null)
	    return false;
	if (clause.firstNode == null)
	    return false;
	if (clause.firstNode.syntax.nName.equals("<NA>")) {
	    // <NA> and <SOBJBE> take the AP at index 1; passive <ASTG> takes the AP at index 0.
	    Span span = leafChild(x, 1);
	    if (span == null)
		return false;
	    if (matchLeafWords(span, span.secondNode, argleaf, match_pos)) {
		return true;
	    }
	}
	if (clause.firstNode.syntax.nName.equals("<SOBJBE>")) {
	    Span span = leafChild(x, 1);
	    if (span == null)
		return false;
	    if (matchLeafWords(span, span.secondNode, argleaf, match_pos)) {
		// Only the <SOBJBE> case moves the clause position back, and only when it matched.
		clause.position--;
		return true;
	    }
	}
	if (clause.firstNode.syntax.nName.equals("<ASTG>") &&
	    clause.firstNode.treeParent.syntax.nName.equals("<PASSOBJ>")) {
	    Span span = leafChild(x, 0);
	    if (span == null)
		return false;
	    if (matchLeafWords(span, span.secondNode, argleaf, match_pos)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * leafChild(Phrase, int): span of the AP child at the given index
     */
    private Span leafChild(Phrase x, int index) {
        if (x == null)
	    return null;
	Phrase ap = apChild(x, index);
	if (ap == null)
	    return null;
	Span span = (Span)ap.detail;
	if (span.secondNode == null)
	    return null;
	return span;
    }
    
    private Phrase apChild(Phrase x, int children) {
	if (x == null)
	    return null;
	Clause clause = x.clause;
	if (clause == null)
	    return null;
	if (clause.phrases == null)
	    return null;
	// Needs at least children + 1 phrases; the phrase at that index must be an AP, otherwise null.
	if (clause.phrases.size() < (children + 1))
	    return null;
	Phrase ap = clause.phrases.elementAt(children);
	if (ap.category.equals("AP") == false)
	    return null;
	return ap;
    }

    /*
     * span of an AP phrase
     */
    private Span leafOf(Phrase x) {
	if (x == null)
	    return null;
	if (x.category.equals("AP") == false)
	    return null;
	Span sp = (Span)x.detail;
	if (sp == null)
	    return null;
	if (sp.secondNode == null)
	    return null;
	return sp;
    } // end of leafOf

    /**
     * Tries each token position in the span counted from matchPosition
     * against the given node.
     */
    private boolean matchLeafWords(Span phrase, ParseNode secondNode, Vector argleaf, int matchPosition) {
	int tval = countTokenSpan(head, argleaf, matchPosition);
	if (tval == 0)
	    return false;
	// The bound is inclusive, so tval + 1 positions are tried; with matchPosition 2 and tval 3 the
	// positions are 2, 3, 4 and 5. A span count of 0 fails before any position is tried.
	for (int i = matchPosition; i <= matchPosition + tval; i++) {
	    if (matchWordAt(phrase, secondNode, argleaf, i) == true) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * Tries each token position in the span counted from matchPosition,
     * allowing lf. codes.
     */
    private boolean matchNodeTerms(ParseNode start, Vector argleaf,
				   int matchPosition) {
	int tval = countTokenSpan(head, argleaf, matchPosition);
	if (tval == 0)
	    return false;
	for (int i = matchPosition; i <= matchPosition + tval; i++) {
	    if (matchTermAt(start, argleaf, i) == true) {
		return true;
	    }
	}
	return false;
    }

    // exact matching of a single token
    private boolean matchWordAt(Span span, ParseNode start, Vector argleaf,
				int matchPosition) {
		String arg0 = elementAfter(argleaf, matchPosition);
		if (arg0 == null)
			return false;
		ParseNode pnode = start;
		if (matchesTokenPattern(pnode.startWord, arg0) == true) {
			return true;
		}
		return false;
	}

    /*
     * matches a single token, either an lf. code or a word pattern
     */
    private boolean matchTermAt(ParseNode start, Vector argleaf,
				int matchPosition) {
	String arg = elementAfter(argleaf, matchPosition);
	if (arg == null)
	    return false;
	// Length above 3 is required, so a bare "lf." is matched as an ordinary word pattern.
	if (arg.length() > 3) {
	    if (arg.substring(0, 3).equalsIgnoreCase("lf.") == true) {
		int locator = LfCode.codeFor(arg);
		// An unknown lf. code fails outright; a known code that misses its class falls through to
		// the word pattern.
		if (locator == 0) {
		    return false;
		}
		ParseNode pnode = start;
		if (matchesSemanticClass(pnode, locator) == true) {
		    return true;
		}
	    }
	}
	ParseNode pnode = start;
	if (matchesTokenPattern(pnode.startWord, arg) == true) {
	    return true;
	}
	return false;
    }
    /**
     * Look for a phrase with no passive clause
     */
    private boolean matchNoPassive(Phrase x, Vector argleaf, int match_pos) {
	return matchPhrase(x, argleaf, match_pos, false);
    }
    /**
     * Match PASSOBJ phrase
     */
    private boolean matchPassive(Phrase x, Vector argleaf, int match_pos) {
	return matchPhrase(x, argleaf, match_pos, true);
    }
    
    private boolean matchPhrase(Phrase x, Vector argleaf, int match_pos,
				boolean is_passive) {
	Clause mainclause = clause;
	ParseNode astg = null;
	// With no clause of its own, only an outer PWHS-PN clause is tried, and the result records the
	// current clause and currentNode.
	if (x == null || x.clause == null) {
	    // no clause of its own: try the noun phrase of an outer PWHS-PN clause
	    if (clause != null &&
		clause.headPhrase != null) {
		Clause whichclause = clause.headPhrase.outerClause;
		if (whichclause != null &&
		    whichclause.clauseType.equals("PWHS-PN")) {
		    SubjectAgreement agreement = findNounPhrase(whichclause);
		    if (agreement != null) {
			int tval = countTokenSpan(head, argleaf, match_pos);
			if (tval == 0)
			    return false;
			for (int j = match_pos;
			     j <= match_pos + tval; j++) {
			    if (matchObjectTerm(mainclause, currentNode,
						agreement, agreement.parent,
						x, argleaf, j)) {
				if (collectResults)
				    results.addElement(pairResult(clause, currentNode));
				return true;
			    }
			}
		    }
		}
	    }
	    return false;
	} // end if statement
	
	Clause whichclause = x.clause;
	if (whichclause == null)
	    return false;
	if (whichclause.phrases == null) {
	    return false;
	}
	// In non-passive mode a PASSOBJ clause never matches.
	if (is_passive == false) {
	    if (whichclause.clauseType.equals("PASSOBJ")) {
		return false;
	    }
	}
	Phrase xnp = findLeadingNp(whichclause);
	// With no leading NP, the phrase is tried as the object of a wh-construction instead.
	if (xnp == null) {
	    if (matchObjectWh(mainclause, x, argleaf, match_pos))
		return true;
	    else
		return false;
	}
	SubjectAgreement agreement = (SubjectAgreement)xnp.detail;
	if (agreement.parent == null) {
	    return false;
	}
	int tval = countTokenSpan(head, argleaf, match_pos);
	if (tval == 0)
	    return false;
	for (int j = match_pos; j <= match_pos + tval; j++) {
	    if (matchObjectTerm(mainclause, xnp, agreement, agreement.parent,
				x, argleaf, j)) {
		if (collectResults)
		    results.addElement(pairResult(whichclause, xnp));
		return true;
	    }
	}
	// ... of ...
	if (agreement.parent.startWord.next != null &&
	    (agreement.parent.startWord.next.surface.equalsIgnoreCase("of") ||
	     agreement.parent.startWord.surface.equalsIgnoreCase("of")) &&
	    isQuantityPhrase(agreement)) {
	    if (matchNominal(agreement, xnp, xnp, argleaf, match_pos, true,
			     true, astg)) {
		return true;
	    }
	}
	return false;
    }
    
    private Phrase findLeadingNp(Clause whichclause) {
	Object retval = null;
	if (whichclause.phrases.size() < 2) {
	    return null;
	}
	Phrase xnp;
	// A leading DSTG shifts the NP from index 1 to index 2; fewer phrases than that gives null.
	if (whichclause.phrases.elementAt(0).category.equals("DSTG")) {
	    if (whichclause.phrases.size() < 3) {
		return null;
	    }
	    xnp = whichclause.phrases.elementAt(2);
	} else {
	    xnp = whichclause.phrases.elementAt(1);
	}
	if (xnp == null) {
	    return null;
	}
	if (xnp.category.equals("NP") == false) {
	    return null;
	}
	return xnp;
    }
    private boolean matchVenClause(Phrase pnode, Vector argleaf, int match_pos,
				   Sense sword) {
	// passive <*VEN> after <LVENR> in <VENPASS> skips the subtree match
	boolean shortcircuit = false;
	// For perfect clauses, a passive <*VEN> after <LVENR> in <VENPASS>, or after a conjunction
	// standing for <LVENR>, skips the subtree match and goes straight to the verb-phrase checks.
	if (clause.isPerfect) {
	    if (pnode != null && pnode.head != null &&
		pnode.head.syntax.nName.equals("<*VEN>")) {
		if (pnode.head.treeParent.syntax.nName.equals("<LVENR>") &&
		    pnode.head.treeParent.treeParent.syntax.nName.equals("<VENPASS>")) {
		    shortcircuit = true;
		}
		if (pnode.head.treeParent.syntax.nName.equals("<Q-CONJ>") &&
		    pnode.head.treeParent.syntax.conjfn.nName.equals("<LVENR>") &&
		    pnode.head.treeParent.findParentByName("<VENPASS>") != null) {
		    shortcircuit = true;
		}
	    }
	}
	if (shortcircuit == false &&
	    matchSubtree(pnode, argleaf, match_pos, sword, "" ) == true) {
	    return true;
	}
	Clause outerClause = null;
	if (clause != null) {
	    if (clause.headPhrase != null) {
		outerClause = clause.headPhrase.outerClause;
	    }
	}
	if (clause != null) {
	    if (clause.isPerfect) {
		// a VINGO clause only counts when it starts with "being"
		boolean shortcircuit2 = false;
		if (clause.clauseType.equals("VINGO")) {
		    if (clause.firstNode != null &&
			clause.firstNode.startWord.surface.equalsIgnoreCase("being") == false) {
			shortcircuit2 = true;
		    }
		}
		if (shortcircuit2 == false) {
		    if (matchVerbPhrase(pnode, argleaf, match_pos) == true) {
			return true;
		    }
		}
	    } else {
		// A non-perfect clause reaches the verb-phrase match only if it is RN-VENPASS or sits
		// inside a PASSOBJ clause whose first node's source is enabled.
		if (clause.clauseType.equalsIgnoreCase("RN-VENPASS")) {
		    if (matchVerbPhrase(pnode, argleaf, match_pos) == true)
			return true;
		} else {
		    if (outerClause != null && 
			outerClause.clauseType.equals("PASSOBJ")) {
			if (outerClause.firstNode != null &&
			    outerClause.firstNode.info != null &&
			    outerClause.firstNode.info.enabled == true) {
			    if (matchVerbPhrase(pnode, argleaf, match_pos) == true)
				return true;
			}
		    }
		}
	    }
	}
	return false;
    }
    
    private boolean matchSubtree(Phrase x, Vector leaf, int match_position,
				 Sense sense, String vice_patt) {
	Clause mainclause = clause;
	Clause theclause = x.clause;
	if (theclause == null) {
	    // get the clause in parent
	    if (x.parent != null) {
		Phrase k = x.parent;
		// Walks up the parents until a phrase with a clause is found.
		while (k != null && k.clause == null) {
		    k = k.parent;
		}
		if (k != null) {
		    theclause = k.clause;
		}
	    }
	}
	if (theclause == null) {
	    if (matchObjectWh(mainclause, x,leaf, match_position) == true)
		return true;
	    // Without any clause, only a wh-question main clause is used in its place.
	    if (mainclause != null) {
		if (mainclause.clauseType.equals("wh-question")) {
		    theclause = mainclause;
		} else {
		    return false;
		}
	    } else {
		return false;
	    }
	}
	if (theclause.firstNode != null) {
	    if (theclause.firstNode.syntax.nName.equals("<NPN>") ||
		theclause.firstNode.syntax.nName.equals("<NPVINGSTG>")) {
		// A one-word sibling after <NPN> or <NPVINGSTG> is treated as a wh-object.
		if (theclause.firstNode.firstChild.startWord ==
		    theclause.firstNode.firstChild.endWord &&
		    matchObjectWh(mainclause, x,leaf, match_position) == 
		    true) {
		    return true;
		}
	    }
	}
	if (theclause.phrases == null)
	    return false;
	Phrase headnp = theclause.phrases.elementAt(0);
	// This pattern is valid only in a wh-question and matches against the first NP of the main
	// clause.
	if (vice_patt.equals("#apx+be+n")) {
	    if (mainclause.clauseType.equals("wh-question") == false) {
		return false;
	    }
	    theclause = mainclause;
	    headnp = Clause.findNextByType(-1, theclause.phrases, "NP");
	}
	if (matchNounPhrase(headnp, mainclause, theclause, x,
			    leaf, match_position, sense) == true) {
	    return true;
	}
	return false;
    }
    
    private boolean matchNounPhrase(Phrase headnp, Clause mainclause,
				    Clause theclause, Phrase x,
				    Vector leaf, int match_position,
				    Sense sense) {
	// A non-NP first phrase is replaced by the second phrase for a <DP2> determiner or an
	// <ASOBJBE> sense, otherwise by the agent of a "by" phrase; any non-NP result fails.
	if (headnp.category.equals("NP") == false) {
	    if (headnp.category.equals("DP") &&
		headnp.head != null &&
		headnp.head.treeParent.syntax.nName.equals("<DP2>")) {
		if (theclause.phrases.size() < 2) {
		    return false;
		}
		headnp = theclause.phrases.elementAt(1);
		if (headnp.category.equals("NP") == false) {
		    return false;
		}
	    } else {
		if (sense != null && sense.domainCode != null &&
		    sense.domainCode.indexOf("<ASOBJBE>:") != -1 &&
		    theclause != null && theclause.firstNode != null &&
		    theclause.firstNode.syntax.nName.equals("<ASOBJBE>")) {
		    if (theclause.phrases.size() < 2) {
			return false;
		    }
		    headnp = theclause.phrases.elementAt(1);
		    if (headnp.category.equals("NP") == false) {
			return false;
		    }
		} else {
		    headnp = byAgentNp(theclause, headnp);
		    if (headnp == null) {
			return false;
		    }
		}
	    }
	}

	SubjectAgreement agreement = (SubjectAgreement)headnp.detail;
	if (agreement.parent == null) {
	    return false;
	}

	int tval = countTokenSpan(head, leaf, match_position);
	if (tval == 0)
	    return false;
	for (int j = match_position; j <= match_position + tval; j++) {
	    if (matchObjectTerm(mainclause, headnp, agreement,
				agreement.parent, x, leaf, j)) {
		// Only this path records a result; the quantity and "of"-complement matches below do not.
		if (collectResults)
		    results.addElement(pairResult(theclause, headnp));
		return true;
	    }
	}
	// ...of ...
	if (agreement.parent.startWord.next != null &&
	    (agreement.parent.startWord.next.surface.equalsIgnoreCase("of") ||
	     agreement.parent.startWord.surface.equalsIgnoreCase("of")) &&
	    isQuantityPhrase(agreement)) {
	    if (matchNominal(agreement, headnp, headnp, leaf, match_position, true,
			     true, null)) {
		return true;
	    }
	    // otherwise try the noun phrase of the following "of" segment
	    Phrase newphrase = ofComplement(theclause, headnp);
	    if (newphrase == null)
		return false;
	    SubjectAgreement subject = (SubjectAgreement)newphrase.detail;
	    if (subject == null)
		return false;
	    
	    for (int j = match_position; j <= match_position + tval; j++) {
		if (matchObjectTerm(mainclause, newphrase, subject,
				    subject.parent, x, leaf, j))
		    return true;
	    }
	}
	return false;
    }

    /** The node's word is a person by its sense. */
    public boolean hasPersonContext(ParseNode node, Phrase phrase, Clause clause, Sense sense) {
        return node != null && matchesSemanticClass(node, LfCode.NOUN_PERSON);
    }

    /** The node heads the subject of a clause whose verb group holds a form of "be". */
    public boolean isCopulaSubject(ParseNode node, Clause clause) {
        if (node == null || clause == null || clause.phrases == null) return false;
        boolean subject = false, be = false;
        for (int i = 0; i < clause.phrases.size(); i++) {
            Phrase ph = clause.phrases.elementAt(i);
            if ("SUBJECT".equals(ph.label) && ph.detail instanceof SubjectAgreement) {
                SubjectAgreement sa = (SubjectAgreement) ph.detail;
                if (sa.parent == node || sa.root == node) subject = true;
            }
            if ("VP".equals(ph.category))
                for (Word w = ph.headNode; w != null; w = w.next) {
                    String t = w.surface.toLowerCase();
                    if (t.equals("is") || t.equals("are") || t.equals("was") || t.equals("were") || t.equals("am")
                        || t.equals("be") || t.equals("been") || t.equals("being")) be = true;
                    if (w == ph.endNode) break;
                }
        }
        return subject && be;
    }

    /** #n_of_pl: the "of" complement of the phrase is plural. */
    private boolean hasPluralOfComplement(Phrase phrase) {
        Phrase np = (phrase == null) ? null : ofComplement(clause, phrase);
        if (np == null) return false;
        SubjectAgreement of = nounPhraseFrom(np);
        return of != null && of.plural;
    }

    // noun phrase of the SEG phrase following headnp, after its preposition
    private Phrase ofComplement(Clause theclause, Phrase headnp) {
	Phrase newphrase = Phrase.nextPhrase(theclause, headnp);
	// Accepts a SEG whose clause is P then NP, or DSTG, P, then NP.
	if (newphrase != null && newphrase.clause != null &&
	    newphrase.clause.phrases != null &&
	    newphrase.category.equals("SEG")) {
	    if (newphrase.clause.phrases.size() > 1) {
		if (newphrase.clause.phrases.elementAt(0).category.equals("P")) {
		    Phrase np = (Phrase)newphrase.clause.phrases.elementAt(1);
		    if (np.category.equals("NP")) {
			return np;
		    }
		}
	    }
	    if (newphrase.clause.phrases.size() > 2) {
		if (newphrase.clause.phrases.elementAt(0).category.equals("DSTG") &&
		    newphrase.clause.phrases.elementAt(1).category.equals("P")) {
		    Phrase np = (Phrase)newphrase.clause.phrases.elementAt(2);
		    if (np.category.equals("NP")) {
			return np;
		    }
		}
	    }
	}
	return null;
    }
    
    private boolean matchRangeAt(Clause mainclause, Phrase ph_ptr,
				 SubjectAgreement agreement, Phrase x,
				 Vector leaf, int match_position) {
	int tval = countTokenSpan(head, leaf, match_position);
	if (tval == 0)
	    return false;
	for (int j = match_position; j <= match_position + tval; j++) {
	    if (matchObjectTerm(mainclause, ph_ptr, agreement,
				agreement.parent, x, leaf, j)) {
		return true;
	    }
	}
	return false;
    }
    
    private boolean matchSubjectNp(Phrase x, Vector leaf, int match_position) {
	Clause mainclause = clause;
	Clause theclause = x.clause;
	if (theclause == null) {
	    return false;
	}
	if (theclause.phrases == null)
	    return false;
	Phrase headnp = null;
	// A perfect main clause takes the subject from index 0; otherwise from index 1.
	if ( mainclause.isPerfect == false ) {
	    if (theclause.phrases.size() < 2)
		return false;
	    headnp = theclause.phrases.elementAt(1);
	} else {
	    if (theclause.phrases.size() < 1)
		return false;
	    headnp = theclause.phrases.elementAt(0);
	}
	if (headnp == null)
	    return false;
	if (headnp.category.equals("NP") == false) {
	    return false;
	}
	SubjectAgreement agreement = (SubjectAgreement)headnp.detail;
	if (agreement.parent == null) {
	    return false;
	}

	if (matchRangeAt(mainclause, headnp, agreement, x, leaf, match_position)) {
	    return true;
	}
	return false;
    }
    
    // for a "by" phrase in an nstgo clause, the clause's second phrase if it is an NP
    private Phrase byAgentNp(Clause theclause, Phrase
			     headnp) {
	// Only a P phrase headed by "by" inside an nstgo clause qualifies; the NP is the clause's
	// second phrase.
	if (headnp.category.equals("P") == false) {
	    return null;
	}
	if (headnp.headNode == null) {
	    return null;
	}
	if (headnp.headNode.surface.equalsIgnoreCase("by") == false) {
	    return null;
	}
	if (headnp.outerClause == null) {
	    return null;
	}
	if (headnp.outerClause.clauseType.equals("nstgo") == false) {
	    return null;
	}
	if (theclause.phrases.size() < 2) {
	    return null;
	}
	headnp = theclause.phrases.elementAt(1);
	if (headnp.category.equals("NP") == false) {
	    return null;
	}
	return headnp;
    }
    
    private boolean matchVerbPhrase(Phrase ph_ptr, Vector leaf,
				    int match_position) {
	Clause mainclause = clause;
	int tval = countTokenSpan(head, leaf, match_position);
	if (tval == 0)
	    return false;
	// The token match here is always tried with passive mode off.
	boolean bpassive_mode = false;
	for (int j=match_position; j <=match_position + tval; j++) {
	    if (matchToken(ph_ptr, leaf, j, bpassive_mode) == true)
		return true;
	}
	// RN-VENPASS with a one-word <PASSOBJ>: match against the clause's noun phrase
	boolean is_passobj = false;
	if (clause.clauseType.equalsIgnoreCase("RN-VENPASS")) {
	    is_passobj = true;
	}
	if (is_passobj == false) {
	    return false;
	}
	if (clause == null ||
	    clause.firstNode == null) {
	    return false;
	}
	if (clause.clauseType.equalsIgnoreCase("RN-VENPASS") == false) {
	    return false;
	}
	ParseNode passchk = clause.firstNode.firstChild.findNextByName("<PASSOBJ>");
	// The RN-VENPASS fallback needs a <PASSOBJ> that spans exactly one word.
	if (passchk == null || passchk.startWord != passchk.endWord) {
	    return false;
	}
	SubjectAgreement agreement = findNounPhrase(clause);
	if (agreement == null || agreement.parent == null)
	    return false;
	for (int k = match_position; k <= match_position + tval; k++) {
	    if (matchObjectTerm(mainclause, ph_ptr, agreement,
				agreement.parent, ph_ptr, leaf, k)) {
		return true;
	    }
	}
	return false;
    }
    
    private boolean matchObjectWh(Clause mainclause, Phrase x, Vector leaf,
				  int match_position) {
	if (x == null)
	    return false;
	if (x.category.equals("VP") == false)
	    return false;
	NegationAnalyzer predicate = (NegationAnalyzer)x.detail;
	if (predicate == null || predicate.firstGroup == null)
	    return false;
	Clause whichclause = null;
	if (mainclause != null) {
	    if (mainclause.headPhrase != null) {
		whichclause = mainclause.headPhrase.outerClause;
	    }
	}
	if (whichclause == null)
	    return false;
	// A whats-n outer clause never yields a wh-object match.
	if (whichclause.clauseType.equals("whats-n")) {
	    return false;
	}

	// first check for <OBJECT> ...
	ParseNode wh = predicate.firstGroup.findNextByName("<OBJECT>");
	boolean bdo_wh = false;
	if (wh != null) {
	    // Each test can set bdo_wh; a one-word object before <NSTGO> <*NULLWH>, a two-word object
	    // before <PN>, or a one-word node after <NPN> or <NPVINGSTG>.
	    if (wh.startWord == wh.endWord &&
		wh.firstChild.syntax.nName.equals("<NSTGO>") &&
		wh.firstChild.firstChild.syntax.nName.equals("<*NULLWH>")) {
		// one-word object with a null wh-word
		bdo_wh = true;
	    }
	    if (wh.startWord.next == wh.endWord &&
		wh.firstChild.syntax.nName.equals("<PN>")) {
		// two-word object followed by <PN>
		bdo_wh = true;
	    }

	    if ((wh.firstChild.syntax.nName.equals("<NPN>") ||
		 wh.firstChild.syntax.nName.equals("<NPVINGSTG>")) &&
		wh.firstChild.firstChild.startWord ==
		wh.firstChild.firstChild.endWord) {
		bdo_wh = true;
	    }
	}
	if (bdo_wh) {
	    // look for <NP>
	    int tval = countTokenSpan(head, leaf, match_position);
	    if (tval == 0)
		return false;
	    Phrase xnp = null;
	    SubjectAgreement agreement = null;

	    // The order of these lookups matters: later steps overwrite earlier ones, so a <TOVO> main
	    // clause or an RNWH outer clause replaces whatever was found before.
	    agreement = findNounPhrase(mainclause);
	    if (agreement == null) {
		agreement = findNounPhrase( whichclause );
		xnp = findChildByType(whichclause, "NP");
	    }

	    if (agreement == null && mainclause.clauseType.equals("RA-TOVO-N")) {
		if (whichclause != null  && whichclause.headPhrase != null) {
		    agreement = findNounPhrase(whichclause.headPhrase.outerClause);
		    xnp = findChildByType(whichclause.headPhrase.outerClause, "NP");
		}
	    }

	    if (mainclause.firstNode != null &&
		mainclause.firstNode.syntax.nName.equals("<TOVO>")) {
		agreement = findNounPhrase( whichclause );
		xnp = findChildByType(whichclause, "NP");
		if (agreement == null) {
		    agreement = findNounPhrase(whichclause.headPhrase.outerClause);
		    xnp = findChildByType(whichclause.headPhrase.outerClause, "NP");
		}
	    }
	    if (agreement != null &&
		whichclause.clauseType.equals("RNWH")) {
		agreement = findNounPhrase(whichclause);
		xnp = findChildByType(whichclause, "NP");
	    }
	    // The wh-question fallback accepts the NP only if its head flags are enabled.
	    if (agreement == null &&
		mainclause.clauseType.equals("wh-question")) {
		xnp = Clause.findNextByType(-1, mainclause.phrases, "NP");
		if (xnp != null && xnp.headNode.flags != null &&
		    xnp.headNode.flags.enabled == true) {
		    agreement = (SubjectAgreement)xnp.detail;
		}
	    }
	    if (agreement == null || agreement.parent == null) {
		return false;
	    }
	    for (int j = match_position; j <= match_position + tval; j++) {
		if (matchObjectTerm(mainclause, xnp, agreement, agreement.parent,
				    x, leaf, j)) {
		    return true;
		}
	    }
	}
	return false;
    }

    private boolean matchObjectTerm(Clause mainclause, Phrase xnp,
				    SubjectAgreement agreement,
				    ParseNode head, Phrase x,
				    Vector leaf, int match_position) {
	String arg = elementAfter(leaf, match_position);
	if (arg == null)
	    return false;
	// lf. codes are matched by semantic class
	if (head.syntax.nulln == false &&
	    arg.length() > 3 &&
	    arg.substring(0, 3).equalsIgnoreCase("lf.")) {
	    int locator = LfCode.codeFor(arg);
	    if (locator == 0) {
		// lf code was rejected
		return false;
	    }
	    if (x != null && mainclause != null) {
		// This marks the matcher's current clause, not the mainclause argument, and it does so
		// before the class test, so a failed lf. match still leaves both negation flags set.
		clause.isNegated = true;
		x.negated = true;
	    }
	    if (matchesSemanticClass(head, locator) == true) {
		return true;
	    }
	    return false;
	}
	
	// The length test means "t_" needs at least two more characters before it is treated as an
	// antecedent query; a bare "t_x" falls through to the word-pattern match.
	if (arg.length() > 3 &&
	    arg.substring(0, 2).equalsIgnoreCase("t_")) {
	    if (xnp != null) {
		Clause lcl = xnp.outerClause;
		AnaphoraResolver aresolve = new AnaphoraResolver(lexicon);
		if (aresolve.findNpAntecedent(xnp, lcl, 0, arg, null) != null) {
		    aresolve.reset();
		    return true;
		}
		aresolve.reset();
	    }
	    return false;
	}

	// A non-personal reference does not fail here; the remaining tests still run.
	if (arg.equalsIgnoreCase("obj-person")) {
	    AnaphoraResolver aresolve = new AnaphoraResolver(lexicon);
	    if (aresolve.isPersonalRef(agreement)) {
		aresolve.reset();
		return true;
	    }
	    aresolve.reset();
	}
	
	if (arg.equalsIgnoreCase("q-nulln")) {
	    if (xnp != null) {
		Clause lcl = xnp.outerClause;

		AnaphoraResolver aresolve = new AnaphoraResolver(lexicon);
		if (aresolve.findNpAntecedent(xnp, lcl, 0, arg, null) != null) {
		    aresolve.reset();
		    return true;
		}
		aresolve.reset();
	    }
	    return false;
	}
	// a <*NULLN> head is matched on the word before it
	if (head.syntax.nName.equals("<*NULLN>") == false) {
	    if (matchesTokenPattern(head.startWord, arg) == true) {
		return true;
	    }
	} else {
	    if (matchesTokenPattern(head.startWord.prev, arg) == true) {
		return true;
	    }
	}

	if (arg.equalsIgnoreCase("@pl")) {
	    if (agreement != null &&
		agreement.parent != null &&
		agreement.parent.info != null &&
		agreement.parent.info.isDetached == true) {
		return true;
	    }
	}

	if (arg.equalsIgnoreCase("@q-pl")) {
	    if (agreement != null &&
		agreement.parent != null &&
		agreement.parent.info != null &&
		agreement.parent.info.isDetached == true &&
		agreement.qposNode != null &&
		agreement.qposNode.firstChild != null) {
		// This reassigns the head parameter, which shadows the matcher's token cursor field.
		head = agreement.qposNode.findRightmost();
		if (head != null &&
		    head.info != null &&
		    head.info.isAcronym == true) {
		    return true;
		}
	    }
	}
	if (arg.equalsIgnoreCase("@hasTpos")) {
	    if (getComplementNode(xnp) != null) {
		return true;
	    } else {
		return false;
	    }
	}
	if (arg.equalsIgnoreCase("@hasQpos")) {
	    if (agreement.qposNode != null &&
		agreement.qposNode.firstChild != null) {
		return true;
	    } else {
		return false;
	    }
	}
	if (arg.equalsIgnoreCase("@rv-like-nstgo")) {
	    if (xnp != null) {
		Clause outerClause = xnp.outerClause;
		if (outerClause != null && 
		    outerClause.clauseType.equals("nstgo") &&
		    agreement.qposNode != null &&
		    agreement.qposNode.firstChild != null) {
		    head = agreement.qposNode.firstChild.findDownByName("<LQ>");
		    if (head != null && head.firstChild != null) {
			return true;
		    }
		}
	    }
	    return false;
	}
	// test for special subroutines
	if (arg.length() > 0 &&
	    arg.substring(0, 1).equals("@") &&
	    matchSpecial(arg, head)) {
	    return true;
	}

	return false;
    } // end of matchObjectTerm

/**
 * Checks rule keys read from a token Vector against phrases of the current clause. Every matcher
 * answers only true or false, except findMatch, which returns the matched phrase. Keys starting
 * with "lf." are turned into a feature code, and code 0 always rejects.
 */

    // Tries the NPN rule first, then the PN rule when the clause is perfect.
    private boolean matchPrepPhrase(Phrase anchor, Vector tokens, int pos) {
        if (matchNpnRule(anchor, tokens, pos)) return true;

        // The PN rule runs only in a perfect clause, and only after the NPN rule has failed.
        if (clause != null && clause.isPerfect && matchProperNoun(anchor, tokens, pos)) return true;

        return false;
    }

    private boolean matchNpnRule(Phrase anchor, Vector tokens, int pos) {
        Clause aCl = anchor.clause;
        if (aCl == null) return false;

        if (aCl.phrases == null) return false;

        if (aCl.firstNode == null ||
            !aCl.firstNode.syntax.nName.equals("<NPN>")) return false;

        if (aCl.phrases.size() < 3) return false;

        // In an <NPN> clause the noun phrase is expected third. When a P sits there and there is a
        // fourth phrase, that one is tried instead. Anything other than NP rejects.
        Phrase aNP = aCl.phrases.elementAt(2);
        if (!aNP.category.equals("NP")) {
            if (aNP.category.equals("P") && aCl.phrases.size() > 3) {
                aNP = aCl.phrases.elementAt(3);
            }
            if (!aNP.category.equals("NP")) return false;
        }
        // The term check gets this matcher's current clause, not the anchor's clause read above.
        return matchNounPhrase(aNP, clause, anchor, tokens, pos);
    }

    private boolean matchNounPhrase(Phrase aNP, Clause aCl, Phrase aPrep,
                                 Vector tokens, int pos)
    {
        SubjectAgreement agreement = (SubjectAgreement)aNP.detail;
        // An agreement without a parent rejects, because the parent is passed to every term check
        // below.
        if(agreement.parent == null) return false;

        int span = countTokenSpan(this.head, tokens, pos);
        // A span of 0 leaves nothing to scan and rejects at once.
        if (span == 0) return false;

        // The bound is inclusive, so span + 1 positions are tried. With pos 4 and span 2, tokens
        // 4, 5 and 6 are checked.
        for (int i = pos; i <= pos + span; i++) {
            if (matchObjectTerm(aCl, aNP, agreement,
                               agreement.parent, aPrep, tokens, i)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchProperNoun(Phrase anchor, Vector tokens, int pos)
    {
        Clause aCl;
        aCl = anchor.clause;
        if (aCl == null) return false;

        if (aCl.firstNode != null &&
            aCl.firstNode.syntax.nName.equals("<PN>")) {
            if (matchPassive(anchor, tokens, pos)) return true;

            return false;
        }
        return false;
    }

    /**
     * Looks for a relative or question segment, or an <RV>-led DSTG, after the anchor in the
     * current clause. Returns false if the anchor is not in it.
     */
    private boolean matchRelativeClause(Phrase anchor, Vector tokens, int pos)
    {
        if (clause == null || clause.phrases == null) return false;
        int size = clause.phrases.size();
        if (size < 2) return false;

        Object working = null;

        int idx = clause.phrases.indexOf(anchor);
        if (idx == -1) return false;

        // Only the first qualifying phrase after the anchor is tried, and its result is returned
        // without looking further.
        for (int ii = idx + 1; ii < clause.phrases.size(); ii++) {
            Phrase aNext = clause.phrases.elementAt(ii);
            if (aNext.category.equals("SEG") &&
                aNext.clause != null &&
                (aNext.clause.clauseType.equals("RV") ||
                 aNext.clause.clauseType.equals("QN")) &&
                aNext.clause.phrases != null &&
                aNext.clause.phrases.size() > 0)
            {
                return matchRuleElement(aNext.clause,
                                 aNext.clause.phrases.elementAt(0),
                                 tokens, pos);
            }
            else if (aNext.category.equals("DSTG") &&
                    aNext.head != null && aNext.head.treeParent.syntax.nName.equals("<RV>"))
            {
                return matchRuleElement(clause, aNext, tokens, pos);
            }
        }
        return false;
    }

    private boolean matchRuleElement(Clause aClause, Phrase anchor, Vector tokens, int pos)
    {
        String key = "";
        Clause aCl = aClause;
        Phrase phrase = null;
        SubjectAgreement agreement = null;
        if (anchor.category.equals("P")) {
            String aWord3 = elementAfter(tokens, pos);
            if (anchor.headNode == null) return false;

            // For P, the token at pos must be the preposition itself, compared ignoring case.
            if (!aWord3.equalsIgnoreCase(anchor.headNode.surface)) return false;

            phrase = findLeadingNp(aClause);
            if (phrase == null) return false;

            if (!phrase.category.equals("NP")) return false;
        }

        if (anchor.category.equals("QN")) {
            if (elementAfter(tokens, pos).equals("qn")) {
                // "qn" followed by "*" accepts without checking the question node.
                if (elementAfter(tokens, pos + 1).equals("*")) return true;

                if (anchor.head != null && anchor.head.syntax.nName.equals("<QN>")) {

                    int advanceStep = countTokenSpan(this.head, tokens, pos + 1);
                    if (advanceStep == 0) return false;

                    if (elementAfter(tokens, pos + 1).equals("[")) advanceStep++;

                    for (int i = pos + 1; i <= pos + advanceStep; i++) {
                        String aTip = elementAfter(tokens, i);
                        if (aTip == null) return false;

                        if (matchesTokenPattern(anchor.head.firstChild.nextSibling.startWord, aTip)) return true;
                    }
                }
            }
            return false;
        }

        // Likewise, "dstg" followed by "*" accepts at once.
        if (anchor.category.equals("DSTG") &&
            elementAfter(tokens, pos).equals("dstg") &&
            elementAfter(tokens, pos + 1).equals("*")) {
            return true;
        }

        if (phrase != null && phrase.category.equals("NP")) {
            agreement = (SubjectAgreement)phrase.detail;
            if (agreement == null || agreement.parent == null) return false;
        }

        int advanceStep = countTokenSpan(this.head, tokens, pos + 1);
        if (advanceStep == 0) return false;

        // An opening "[" right after pos widens the window by one, so the bracket does not use up
        // a slot. With pos 3 and a span of 2 the scan becomes 4 through 6.
        if (elementAfter(tokens, pos + 1).equals("[")) advanceStep++;

        // This window starts one past pos, unlike the other scans, because pos holds the keyword
        // or head word tested above for P, QN and DSTG. With pos 3 and a span of 2 it scans tokens
        // 4 and 5.
        for (int i = pos + 1; i <= pos + advanceStep; i++) {
            String aTip = elementAfter(tokens, i);
            if (aTip == null) return false;

            // For P, a "*" anywhere in the window accepts.
            if ((anchor.category.equals("P")) && aTip.equals("*")) return true;

            if (agreement != null && matchObjectTerm(aCl, phrase, agreement, agreement.parent, null, tokens, i)) return true;

            if (agreement == null && anchor.headNode != null) {
                if (anchor.headNode.surface.equalsIgnoreCase(aTip)) return true;

                if (anchor.head != null && anchor.head.firstChild != null &&
                    anchor.head.firstChild.nextSibling != null)
                {
                    // The tip is compared with the start word of each node down the chain of last
                    // children.
                    for (ParseNode aWord = anchor.head.firstChild.nextSibling; aWord != null; aWord = aWord.nextSibling) {
                        if (aWord.startWord.surface.equalsIgnoreCase(aTip)) return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean matchFiller(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos) {
        return matchClauseSlots(anchor, aCl, phrase, tokens, pos, false);
    }

    public boolean matchClauseElement(Clause aCl, Phrase anchor, Vector tokens, int pos) {
        return matchCandidate(aCl, anchor, tokens, pos);
    }

    private boolean matchCandidate(Clause aCl, Phrase anchor, Vector tokens, int pos) {
        String key = elementAfter(tokens, pos);
        // A missing or empty key rejects before any span is counted.
        if (key == null || key.equals("")) return false;

        int advance = countTokenSpan(this.head, tokens, pos);
        if (advance == 0) return false;

        boolean fired = true;
        for (int i = pos; i <= pos + advance; i++) {
            // fired is always true, so every key here is checked as active.
            if (matchToken(anchor, tokens, i, fired)) {
                return true;
            }
        }

        // This is the fallback once no direct token matched. A verb whose first group is <LVENR>
        // may still match through the noun of a following "by" phrase, taken as the second phrase
        // of an SA-PN clause.
        if (!anchor.category.equals("VP") ||
            !((NegationAnalyzer)anchor.detail).firstGroup.syntax.nName.equals("<LVENR>")) {
            return false;
        }

        Phrase aHere = Phrase.nextPhrase(aCl, anchor);
        if (aHere == null ||
            !aHere.category.equals("SEG") ||
            aHere.clause == null ||
            !aHere.clause.clauseType.equals("SA-PN") ||
            aHere.clause.firstNode == null ||
            !aHere.clause.firstNode.syntax.nName.equals("<PN>") ||
            !aHere.clause.firstNode.startWord.surface.equalsIgnoreCase("by") ||
            aHere.clause.phrases == null ||
            aHere.clause.phrases.size() <= 1)
        {
            return false;
        }

        Phrase aWord = aHere.clause.phrases.elementAt(1);
        if (!aWord.category.equals("NP")) {
            return false;
        }

        SubjectAgreement agree = (SubjectAgreement)aWord.detail;

        for (int j = pos; j <= pos + advance; j++) {
            if (matchObjectTerm(aCl, aWord, agree, agree.parent, anchor, tokens, j)) {
                // Only a match through the by-phrase noun moves the clause position back one step.
                // A direct token match above leaves it unchanged.
                aCl.position--;
                return true;
            }
        }
        return false;
    }

    private boolean matchVerbPhrase2(Phrase anchor, Vector tokens, int pos) {
        Clause aCl = anchor.clause;
        if (aCl == null) return false;

        if (aCl.phrases == null) return false;

        Phrase aHere = aCl.phrases.elementAt(0);
        if (aHere == null || aHere.outerClause == null) return false;

        // When the clause opens with P followed by a segment that starts with a VP, that VP
        // replaces both the first phrase and the anchor.
        if (aHere.category.equals("P")) {
            Phrase aPhrase = Phrase.nextPhrase(aCl, aHere);
            if (aPhrase != null &&
                aPhrase.category.equals("SEG") &&
                aPhrase.clause.phrases.size() > 0 &&
                aPhrase.clause.phrases.elementAt(0).category.equals("VP"))
            {
                aHere = aPhrase.clause.phrases.elementAt(0);
                anchor = aHere;
            }
        }

        if (!aHere.category.equals("VP")) return false;

        NegationAnalyzer aNegation = (NegationAnalyzer)aHere.detail;
        // Only verb phrases with a second group can match.
        if (aNegation.secondGroup == null) return false;

        int advanceStep = countTokenSpan(this.head, tokens, pos);
        if (advanceStep == 0) return false;

        for (int i = pos; i <= pos + advanceStep; i++) {
            if (matchWordEntry(aNegation.secondGroup, anchor, tokens, i)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchWordEntry(ParseNode anchor, Phrase phrase, Vector tokens, int pos) {
        String key = elementAfter(tokens, pos);
        if (key == null) return false;

        // A known feature code that the node lacks does not reject. The key is still tried as a
        // word pattern below.
        if (key.length() > 3 && key.substring(0, 3).equalsIgnoreCase("lf.")) {
            int lCode = LfCode.codeFor(key);
            if (lCode == 0) return false;

            if (matchesSemanticClass(anchor, lCode)) return true;
        }

        if (matchesTokenPattern(anchor.startWord, key)) return true;

        return false;
    }

    /**
     * Decides whether a person key has a personal antecedent. A <TOVO-N> before the head rejects
     * at once. A "who" right before the subject accepts at once. So does a "who" before a one-word
     * subject under <OBJECT> after <OBJECTBE>, in a <YESNOQ> construction. After that, resolver
     * searches are tried in order, and the resolver is reset on every exit past its creation.
     */
    boolean matchPersonPhrase(String token, boolean active) {
        if (clause == null || currentNode == null) return false;

        if (currentNode.head != null &&
            currentNode.head.findParentByName("<TOVO-N>") != null) {
            return false;
        }

        if (currentNode.head != null) {
            ParseNode aNode = currentNode.head.treeParent.findPrevByName("<SUBJECT>");
            if (aNode != null &&
                aNode.startWord.prev != null &&
                aNode.startWord.prev.surface.equalsIgnoreCase("who"))
            {
                return true;
            }

            if (aNode == null &&
                currentNode.head.findParentByName("<OBJECTBE>") != null)
            {
                ParseNode anObject = currentNode.head.findParentByName("<OBJECT>");
                if (anObject != null) {
                    ParseNode aSubject = anObject.findPrevByName("<SUBJECT>");
                    if (aSubject != null &&
                        aSubject.startWord == aSubject.endWord &&
                        aSubject.treeParent.startWord.prev != null &&
                        aSubject.treeParent.startWord.prev.surface.equalsIgnoreCase("who") &&
                        aSubject.treeParent.syntax.nName.equals("<YESNOQ>"))
                    {
                        return true;
                    }
                }
            }
        }

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        if (aResolver.findNpAntecedent(currentNode, clause, 0, "personal", null) != null) {
            aResolver.reset();
            return true;
        }

        if (currentNode != null &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<TOVO>") &&
            aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
        {
            aResolver.reset();
            return true;
        }

        if (active && token.equals("subj-person") &&
            (clause.clauseType.equals("RN-VINGO") ||
             clause.clauseType.equals("CONJSEG") ||
             clause.clauseType.equals("SA-VINGO")) &&
            aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
        {
            aResolver.reset();
            return true;
        }

        if (clause.isPerfect && token.equals("obj-person")) {
            if (clause.firstNode != null &&
                clause.firstNode.syntax.nName.equals("<TOVO>") &&
                aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
            {
                aResolver.reset();
                return true;
            }
            if (!clause.clauseType.equals("sa.venpass") &&
                aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, "personal", null, "") != null)
            {
                aResolver.reset();
                return true;
            }
        }

        aResolver.reset();
        return false;
    }

    private Phrase findMatch(VerbPhraseMatcher matcher, Clause aCl, Phrase anchor, Vector tokens, int pos)
    {
        String key = elementAfter(tokens, pos);
        if (key == null) return null;

        Object aValue = null;
        if (key.length() > 3 &&
            key.substring(0, 3).equalsIgnoreCase("lf."))
        {
            int feat = LfCode.codeFor(key);
            if (feat == 0) return null;

            return matcher.searchFollowingVp(aCl, anchor, feat, null, null);
        }

        // A "t_v_" key needs at least two characters after its prefix and is passed as the type
        // argument. Any other key is passed as the word argument. An "lf." key with an unknown
        // code returns null and is never retried as a word.
        if (key.length() > 5 &&
            key.substring(0, 4).equalsIgnoreCase("t_v_"))
        {
            return matcher.searchFollowingVp(aCl, anchor, 0, key, null);
        }

        return matcher.searchFollowingVp(aCl, anchor, 0, null, key);
    }

    private boolean matchReportVerb(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos) {
        if (anchor == null) return false;

        // The verb is found from the nearest preceding <RV> node through checker.findVerbNode.
        ParseNode aNode = anchor.findParentByName("<RV>");
        if (aNode == null) return false;

        aNode = checker.findVerbNode(aNode);
        if (aNode == null) return false;

        int advanceStep = countTokenSpan(this.head, tokens, pos);
        if (advanceStep == 0) return false;

        for (int i = pos; i <= pos + advanceStep; i++) {
            if (matchWordToken(aNode, tokens, i)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchVerbComplement(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos, Phrase verbPhrase, int span) {
        if (verbPhrase == null) return false;

        if (!verbPhrase.category.equals("VP")) return false;

        Phrase aHere = Phrase.nextPhrase(aCl, verbPhrase);
        if (aHere == null || !aHere.category.equals("SEG")) return false;

        // Only an infinitive of the form "to be" plus a participle, in an objectbe or
        // obj-typeString clause, qualifies. Its second phrase is the one matched.
        if (verbPhrase.clause != null &&
            (verbPhrase.clause.clauseType.equals("objectbe") ||
             verbPhrase.clause.clauseType.equals("obj-typeString")) &&
            verbPhrase.clause.firstNode != null &&
            verbPhrase.clause.firstNode.syntax.nName.equals("<TOVO>") &&
            verbPhrase.clause.firstNode.startWord.surface.equalsIgnoreCase("to") &&
            verbPhrase.clause.firstNode.startWord.next.surface.equalsIgnoreCase("be") &&
            verbPhrase.clause.firstNode.startWord.next.next.getParticipleFeature() != null &&
            verbPhrase.clause.phrases.size() > 1)
        {
            Clause aNode = verbPhrase.clause;
            if (aNode != null) {
                // span comes from the caller, so the same inclusive window is scanned as there.
                for (int ii = pos; ii <= pos + span; ii++) {
                    if (matchClauseSlots(anchor, aNode, verbPhrase.clause.phrases.elementAt(1), tokens, ii, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean matchWordToken(ParseNode anchor, Vector tokens, int pos) {
        String key = elementAfter(tokens, pos);
        if (key == null) return false;

        if (key.length() > 3 &&
            key.substring(0, 3).equalsIgnoreCase("lf."))
        {
            int feat = LfCode.codeFor(key);
            if (feat == 0) return false;

            if (matchesSemanticClass(anchor, feat)) return true;
        }

        if (matchesTokenPattern(anchor.startWord, key)) return true;

        // "@" introduces a special pattern
        if (key.length() > 0 && key.substring(0, 1).equals("@") && matchesSpecialPattern(key, anchor.startWord)) return true;

        return false;
    }

    public boolean matchApxNpx(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos, String kind) {
        int mode = 0;
        Phrase aPhrase = null;
        if (kind.equals("apx") || kind.equals("npx")) {
            VerbPhraseMatcher matcher = new VerbPhraseMatcher(anchor, lexicon);
            int advanceStep = countTokenSpan(this.head, tokens, pos);
            if (advanceStep == 0) return false;

            for (int i = pos; i <= pos + advanceStep; i++) {
                String aTip = elementAfter(tokens, i);
                // A "vp/" key names the verb by the text after its slash. Each token in the window
                // is read without a null check.
                if (aTip.length() > 3 &&
                    aTip.substring(0, 3).equals("vp/"))
                {
                    aPhrase = matcher.searchFollowingVp(aCl, phrase, 0, null,
                        aTip.substring(3));
                    if (aPhrase != null) {
                        mode = 1;
                        break;
                    }
                }
            }
            matcher.reset();
        }

        // mode becomes 1 only when a "vp/" token found a following VP, so aPhrase is non-null
        // here.
        if (mode != 0) {
            Clause aNode = aPhrase.outerClause;

            if (phrase != null &&
                tryMatchPhrase(anchor, aNode, aPhrase, tokens, pos, kind, "n+v+npx", null)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Order matters. Vague outer clauses and restricted anchors are rejected first. Then direct VP
     * matches in the window are tried, then fillers in this clause or the outer one, then the
     * following segment or VP.
     */
    public boolean matchComplement(ParseNode anchor, Clause aCl, Phrase phrase, Vector tokens, int pos, String kind)
    {
        Clause outer = null;
        if (aCl != null &&
            aCl.headPhrase != null)
        {
            outer = aCl.headPhrase.outerClause;
        }

        if (outer != null && outer.isVague) return false;

        // Unless the kind is "apx" or the anchor follows <NVAR> or <Q-CONJ>, the bare noun anchors
        // <*N> and <*NS> never take a complement. This branch reads anchor.treeParent, so it must
        // exist here.
        if (!kind.equals("apx") &&
            anchor != null &&
            !anchor.treeParent.syntax.nName.equals("<NVAR>") &&
            !anchor.treeParent.syntax.nName.equals("<Q-CONJ>"))
        {
            if (anchor.syntax.nName.equals("<*N>")) return false;

            if (anchor.syntax.nName.equals("<*NS>")) return false;

            if (Config.verbose)
                System.out.println("Check Lex/v_npx: " +
                    anchor.startWord.surface + " " +
                    anchor.syntax.nName);
        }

        if (anchor != null &&
            anchor.syntax.nName.equals("<*ADJ>") &&
            anchor.findParentByName("<APOS>") != null)
        {
            return false;
        }

        if (aCl == null ||
            phrase == null) return false;

        if (elementAfter(tokens, pos) == null) return false;

        VerbPhraseMatcher matcher = new VerbPhraseMatcher(anchor, lexicon);

        int advanceStep = countTokenSpan(this.head, tokens, pos);
        if (advanceStep == 0) return false;

        for (int i = pos; i <= pos + advanceStep; i++) {
            Phrase aPhrase = findMatch(matcher, aCl, phrase, tokens, i);
            if (aPhrase != null) {
                boolean accept = true;

                if (kind.equals("npx") && anchor != null) {
                    ParseNode aWord = anchor.findParentByName("<PN>");
                    if (aWord != null) {
                        // If the PN follows an <RNP>, the check moves to the PN before it.
                        if (aWord.treeParent.syntax.nName.equals("<RNP>")) {
                            aWord = aWord.findParentByName("<PN>");
                        }

                        // a match ahead of the PN's NPN or object is rejected
                        if (aWord != null &&
                            (aWord.treeParent.syntax.nName.equals("<NPN>") ||
                             aWord.treeParent.syntax.object) &&
                            aPhrase.headNode.index < aWord.startWord.index)
                        {
                            accept = false;
                        }
                    }
                }

                if (accept) {
                    matcher.reset();
                    return true;
                }
            }
        }

        if (aCl.isPerfect && matchFiller(anchor, aCl, phrase, tokens, pos)) return true;

        // In a perfect outer clause, a quantity noun phrase with an "of" PN lets the filler be
        // sought in the outer clause instead.
        if (outer != null &&
            outer.isPerfect &&
            checker.hasPnWith(aCl, "of"))
        {
            SubjectAgreement agreement = findNounPhrase(aCl);
            if (agreement != null &&
                isQuantityPhrase(agreement) &&
                matchFiller(anchor, outer, phrase, tokens, pos))
            {
                return true;
            }
        }

        Phrase aPassive = Phrase.nextPhrase(aCl, phrase);

        // One FILLER phrase between the phrase and the following segment is skipped.
        if (aPassive != null &&
            aPassive.category.equals("FILLER"))
        {
            aPassive = Phrase.nextPhrase(aCl, aPassive);
        }

        if (aPassive != null &&
            aPassive.category.equals("SEG") &&
            aPassive.clause != null)
        {
            boolean allowObj = false;
            // allowObj covers a TYPE-0 segment in a clause whose first node is <WHNS-N>. That node
            // must either come after a leading <SNWH> or open an RNWH clause.
            if (aPassive.clause.clauseType.equals("TYPE-0") &&
                aCl.firstNode != null)
            {
                if (aCl.firstNode.syntax.nName.equals("<SNWH>")) {
                    if (aCl.firstNode.firstChild.syntax.nName.equals("<WHNS-N>")) {
                        allowObj = true;
                    }
                } else if (aCl.clauseType.equals("RNWH") &&
                           aCl.firstNode.syntax.nName.equals("<WHNS-N>")) {
                    allowObj = true;
                }
            }

            if (aPassive.clause.clauseType.equals("RN-VENPASS") ||
                (aPassive.clause.clauseType.equals("TYPE-0") &&
                 aCl.firstNode != null &&
                 aCl.firstNode.syntax.nName.equals("<WHNQ>")) ||
                (aPassive.clause.clauseType.equals("TYPE-0") &&
                 aCl.firstNode != null &&
                 aCl.firstNode.syntax.nName.equals("<PWHNS>")) ||
                aPassive.clause.clauseType.equals("RN-TOVO-N") ||
                allowObj ||
                (aPassive.clause.isPerfect && isWhSubjectOf(aPassive.clause, "v+npx")) ||
                isWhSubjectOf(aPassive.clause, "vpx+n") ||
                aPassive.clause.clauseType.equals("THATS-N"))
            {
                if (matchFiller(anchor, aPassive.clause, phrase, tokens, pos)) return true;

                if (aPassive.clause.phrases != null &&
                    aPassive.clause.phrases.size() > 0)
                {
                    Phrase aTovo = aPassive.clause.phrases.elementAt(0);
                    if (matchVerbComplement(anchor, aPassive.clause, phrase, tokens, pos, aTovo, advanceStep)) return true;
                }
            }
        }

        // An S-N segment with exactly two phrases is searched through the clause of its second
        // phrase.
        if (aPassive != null &&
            aPassive.category.equals("SEG") &&
            aPassive.clause != null &&
            aPassive.clause.clauseType.equals("S-N") &&
            aPassive.clause.phrases.size() == 2)
        {
            Clause nextClause = aPassive.clause.phrases.elementAt(1).clause;
            if (nextClause != null) {
                for (int j = pos; j <= pos + advanceStep; j++) {
                    if (resolveLookupToken(matcher, nextClause, phrase, tokens, j) != null) {
                        matcher.reset();
                        return true;
                    }
                }
            }
        }

        if (aPassive != null &&
            aPassive.category.equals("VP") &&
            matchVerbComplement(anchor, aCl, phrase, tokens, pos, aPassive, advanceStep))
        {
            return true;
        }

        matcher.reset();
        return false;
    }

    private boolean matchToken(Phrase anchor, Vector tokens, int pos, boolean active) {
        String key = elementAfter(tokens, pos);
        if (key == null) return false;

        // The prefix tests run before the named keys. A key must be longer than three characters
        // for either prefix to count, so a bare "lf." or "t_x" goes on to the checks below.
        if (key.length() > 3 &&
            key.substring(0, 3).equalsIgnoreCase("lf."))
        {
            return matchFeatureRef(key, anchor);
        }

        if (key.length() > 3 &&
            key.substring(0, 2).equalsIgnoreCase("t_"))
        {
            return matchTaggedToken(key);
        }

        if (key.equalsIgnoreCase("subj-person"))
        {
            return matchPersonPhrase(key, active);
        }

        if (key.equalsIgnoreCase("subj.vingstg"))
        {
            Phrase antecedent = findVingSubject(clause, anchor);
            if (antecedent != null) return true;

            return false;
        }

        if (key.equalsIgnoreCase("q-nulln"))
        {
            return matchQuestionNull(key);
        }

        // "subj-person-pass" and "obj-person" are handled here only in a perfect clause. Otherwise
        // they fall through to the general rule at the end.
        if (key.equalsIgnoreCase("subj-person-pass")) {
            if (clause != null && clause.isPerfect) {
                return matchPersonPhrase(key, false);
            }
        } else if (key.equalsIgnoreCase("obj-person") && clause != null && clause.isPerfect) {
            if (matchPersonPhrase(key, false)) return true;

            // This is a second chance for obj-person. It needs a "being" <VINGO> before the head
            // and a preceding personal NP whose own <RN> is followed by a "being" <VINGO>.
            if (anchor.head != null && anchor.head.startWord.prev != null) {
                ParseNode aWord = anchor.head.findParentByName("<VINGO>");
                if (aWord != null && aWord.startWord.surface.equalsIgnoreCase("being")) {
                    AnaphoraResolver resolver = new AnaphoraResolver(this.lexicon);
                    Phrase aResult = resolver.checkPrecedingNPsWithFilters(clause, anchor, 0, "personal", null, "");
                    resolver.reset();

                    if (aResult != null && aResult.category.equals("NP")) {
                        SubjectAgreement agrd = (SubjectAgreement)aResult.detail;
                        if (agrd.root != null) {
                            ParseNode aRelative = agrd.root.findNextByName("<RN>");
                            if (aRelative != null &&
                                aRelative.firstChild != null &&
                                aRelative.firstChild.syntax.nName.equals("<VINGO>") &&
                                aRelative.firstChild.startWord.surface.equalsIgnoreCase("being"))
                            {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        if (clause != null) {
            return matchGeneralRule(key, clause, anchor, active);
        }
        return false;
    }

    private boolean matchFeatureRef(String key, Phrase anchor) {
        int lf = LfCode.codeFor(key);
        if (lf == 0) return false;

        // Both negation flags are set before the antecedent search and stay set whether or not it
        // finds anything.
        clause.isNegated = true;
        anchor.negated = true;

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        if (aResolver.checkPrecedingNPsWithFilters(clause, currentNode, lf, null, null, "") != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

    private boolean matchTaggedToken(String key) {
        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon);
        // This matcher is handed to the resolver as its lexical mapper before the tagged key is
        // searched.
        aResolver.lexicalMapper = this;
        Phrase aResult = aResolver.checkPrecedingNPsWithFilters(clause, currentNode, 0, key, null, "");
        if (aResult != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

    private boolean matchQuestionNull(String key) {
        if (clause == null || currentNode == null) return false;

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        Phrase aResult = aResolver.findNpAntecedent(currentNode, clause, 0, "q-nulln", null);
        if (aResult != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

    private boolean matchGeneralRule(String key, Clause aCl, Phrase anchor, boolean active) {
        if (aCl.isPerfect &&
            key != null && key.equalsIgnoreCase("it") &&
            anchor.head != null && anchor.head.syntax.nName.equals("<*VEN>"))
        {
            // In a perfect clause, "it" never matches a past-participle head when an <RV> is
            // directly followed by <SN>.
            ParseNode aWord = anchor.head.treeParent.findNextByName("<RV>");
            if (aWord != null &&
                aWord.firstChild != null &&
                aWord.firstChild.syntax.nName.equals("<SN>"))
            {
                return false;
            }
        }

        AnaphoraResolver aResolver = new AnaphoraResolver(this.lexicon, context, grammar);
        String pattern = "";
        // The "active/n+vpx" pattern is passed only for active matching. Otherwise the pattern is
        // empty.
        if (active) {
            pattern = "active/n+vpx";
        }
        Phrase aResult = aResolver.checkPrecedingNPsWithFilters(aCl, anchor, 0, null, key, pattern);
        if (aResult != null) {
            aResolver.reset();
            return true;
        }
        aResolver.reset();

        return false;
    }

/**
 * Matches lookup pattern items against the clauses and phrases of a parse, resolving each item to
 * an antecedent phrase.
 */

    /**
     * Match complement (object).
     *
     * Look up object complement from proper position in proper phrase.
     * @param clause Clause structure.
     * @param phrase Phrase structure.
     * @param items Lookup pattern.
     * @param index Index in lookup pattern.
     * @param pattern Clause type (ns.v+npx, etc.)
     * @return True if OK, otherwise false
     */
    public boolean matchObjectPattern(
        ParseNode node,
        Clause clause,
        Phrase phrase,
        Vector items,
        int index,
        String pattern
    )
    {
        boolean obj;

        /* Check parameter validity. */
        if (clause == null || phrase == null) {
            return false;
        }

        /* Check phrase object is not null in lookup list. */
        if (elementAfter(items, index) == null) {
            return false;
        }

        /* Don't look into imbedded clauses. */
        if (node != null && node.treeParent.syntax.nName.equals("<NNN>")) {
            return false;
        }

        /* Split clause into separate cases by type. */
        obj = false;
        // In a passive clause the object is the clause's first node, so only npx, npx_one and apx
        // are accepted here.
        if (clause.isPassive)
        {
            /* Passive clause. */
            if ((pattern.equals("npx") ||
                 pattern.equals("npx_one")) &&
                 (clause.firstNode.syntax.nName.equals("<OBJECTBE>") ||
                 clause.firstNode.syntax.nName.equals("<NSTG>"))) {
                obj = true;
            }
            if (pattern.equals("apx") && clause.firstNode.syntax.nName.equals("<OBJECTBE>")) {
                obj = true;
            }
        }
        else
        {
            /* Active clause. */
            if (clause.firstNode != null) {
                if (clause.firstNode.syntax.nName.equals("<PN>") &&
                    pattern.equals("pnx") &&
                    clause.firstNode.treeParent.syntax.nName.equals("<OBJBE>") &&
                    clause.firstNode.treeParent.treeParent.syntax.nName.equals("<OBJECTBE>")) {
                    obj = true;
                }
                // A SOBJBE clause counts as an object unless the nearest preceding subject follows
                // the clause's first node directly, or the node is an adjective or past participle
                // after an APOS node.
                if (clause.firstNode.syntax.nName.equals("<SOBJBE>")) {
                    /* Handle complex be-objects*/
                    obj = true;
                    if (node != null) {
                        ParseNode subjectFn = node.findParentByName("<SUBJECT>");
                        if (subjectFn != null && subjectFn.treeParent == clause.firstNode) {
                            obj = false;
                        }
                    }
                    if (node != null &&
                        (node.syntax.nName.equals("<*ADJ>") || node.syntax.nName.equals("<*VEN>")) &&
                        node.findParentByName("<APOS>") != null) {
                        obj = false;
                    } 
                }
            }
        }

        /* Special cases for imbedded subordinated clauses. */
        if (obj == false && clause.firstNode != null &&
                (pattern.equals("npx") || pattern.equals("apx")))
                 {
            /* Get clause above imbedding rule. */
            Clause uppers = null;
            // uppers is the clause that contains this clause's head phrase.
            if (clause.headPhrase != null) {
                uppers = clause.headPhrase.outerClause;
            }

            /* Adj-complements. */
            if (clause.firstNode.syntax.nName.equals("<NA>") &&
                pattern.equals("apx") &&
                node != null &&
                !node.syntax.nName.equals("<*N") &&
                 (node == null || !node.startWord.prev.surface.equalsIgnoreCase("them")) &&
                 (node == null || !node.startWord.next.surface.equalsIgnoreCase("of"))) {
                obj = true;
            }

            /* objectbe-structures (rule numbering 'b'). */
            if (clause.firstNode.syntax.nName.equals("<OBJBE>")) {
                if (uppers != null) {
                    Phrase tmp = Clause.findPrevByType(clause.headPhrase.index, uppers.phrases, "VP");
                    if (tmp != null) {
                        NegationAnalyzer verbf = (NegationAnalyzer)tmp.detail;
                        // Accepted only when the second group of the upper verb starts with a
                        // flagged word, is not a VING form, and is not a look word with the given
                        // word features.
                        if (verbf.secondGroup != null &&
                            verbf.secondGroup.startWord.flags != null &&
                            verbf.secondGroup.startWord.flags.flagged &&
                            !verbf.secondGroup.syntax.nName.equals("<*VING>") &&
                            !(verbf.secondGroup.history != null &&
                              verbf.secondGroup.history.wordForm != null &&
                              verbf.secondGroup.startWord.findAttribute("look") != null &&
                              verbf.secondGroup.history.wordForm.equals("katsoa")))
                                {
                            obj = true;
                        }
                    }
                }
            } 
            
            /* asobjbe structures (rule numbering 'j'). */
            else if
                (clause.firstNode.syntax.nName.equals("<SASOBJBE>") ||
                 ((uppers != null && uppers.isPerfect && clause.firstNode.syntax.nName.equals("<ASOBJBE>"))) ||
                 clause.firstNode.syntax.nName.equals("<NASOBJBE>") ||
                 (uppers != null && uppers.isPerfect && clause.firstNode.syntax.nName.equals("<ASOBJBE>")))
            {
                // For the asobjbe variants the clause counts as an object only if its subject is
                // an NP.
                Phrase tmp = findSubject(clause);
                if (tmp != null && tmp.category.equals("NP")) {
                    obj=true;
                }
            }
        }

        /* Continue match. */
        if (obj == true) {
            /* Check head of the object phrase in clause. */
            if (clause.firstNode.syntax.nName.equals("<SASOBJBE>") ||
                clause.firstNode.syntax.nName.equals("<NA>")) {
                /* Unspecified case. */
            } else {
                phrase = clause.headPhrase;
                /* Remove asobjbes with object inside, because they have stronger connector. */
                if ((clause.firstNode.syntax.nName.equals("<NASOBJBE>") ||
                     clause.firstNode.syntax.nName.equals("<SOBJBE>")) &&
                    node != null)
                {
                    ParseNode tmp = node.findParentByName("<OBJBE>");
                    // Fails when there is no preceding OBJBE node or when the node does not start
                    // after the clause's first word.
                    if (tmp == null || node.startWord.index <= clause.firstWord.index) {
                        return false;
                    } else {
                        phrase = clause.phrases.elementAt(0);
                    }
                }
                // When the head is preceded by to be and the upper clause is a TOVO clause, that
                // clause's head phrase is matched instead.
                if (phrase.headNode.hasWordBefore(1,"be") &&
                    phrase.headNode.hasWordBefore(2,"to"))
                {
                    Clause tmp = null;
                    if (clause.headPhrase != null) {
                        Clause uppers = clause.headPhrase.outerClause;
                        if (uppers != null &&
                            uppers.firstNode != null &&
                            uppers.firstNode.syntax.nName.equals("<TOVO>")) {
                            phrase = uppers.headPhrase;
                        }
                    }
                }
            }

            /* Force to this clause if no object found or error. */
            if (phrase != null) {
                if (tryMatchPhrase(node, clause, phrase, items, index, pattern, "", null)) {
                    if (collectResults) {
                    }
                    return true;
                } else {
                    // A failed match inside a CONJSEG clause is retried with the clause two levels
                    // up as the search scope, keeping the same phrase.
                    Clause enclosing = clause.headPhrase.outerClause;
                    if (enclosing != null && enclosing.clauseType.equals("CONJSEG")) {
                        /* New possibility. Match must be against the upper clause. */
                        Clause juuret = null;
                        if (enclosing.headPhrase != null) {
                            juuret = enclosing.headPhrase.outerClause;
                            if (juuret != null) {
                                if (tryMatchPhrase(node, juuret, phrase, items, index, pattern, "", juuret)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        /* Handle apposition with RNP clause parents. */
        if (obj == false) {
            if (clause.clauseType.equals("APPOS") &&
                pattern.equals("npx") &&
                phrase != null) {
                Phrase tmp = findChildByType(clause, "NP");
                // Descends through at most one further nested apposition.
                if (tmp != null && tmp.outerClause.clauseType.equals("APPOS")) {
                    tmp = findChildByType(tmp.outerClause, "NP");
                }
                if (tmp != null) {
                    if (tryMatchPhrase(node, tmp.outerClause, tmp, items, index, pattern, "", null)) {
                        return true;
                    }
                }
            }
            if (clause.clauseType.equals("RNP") &&
                pattern.equals("npx") &&
                phrase != null) {
                Clause enclosing = clause.headPhrase.outerClause;
                if (enclosing != null && enclosing.clauseType.equals("objectbe")) {
                    /* Possible collapsed RNP clause of an NE. 
                     * Find NP phrases below it, match against them. */

                    Phrase tmp = clause.headPhrase;
                    if (tmp.category.equals("SEG")) {
                        Phrase juuret = tmp.outerClause.headPhrase;
                        SubjectAgreement qphr = findNounPhrase(clause);
                        if (qphr != null) {
                            // Only a quantity phrase whose root ends in of, as in a lot of,
                            // redirects the match to the head phrase of the outer clause.
                            if (qphr.root.endWord.surface.equalsIgnoreCase("of") &&
                                isQuantityPhrase(qphr))
                            {
                                if (tryMatchPhrase(node, clause, juuret, items, index, pattern, "", null)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        /* Object match fails. */
        return false;
    }

    /**
     * Try to match the phrase structure.
     * 
     * @param clause Clause node.
     * @param phrase Phrase node.
     * @param items Lookup items.
     * @param index Index to the lookup items.
     * @param pattern Pattern type (ns.v+npx,ns.topic,etc.)
     * @param label Extra pattern label; "n+v+npx" also allows RN-VINGO clauses.
     * @param outer Clause to search instead of the phrase's own clause, if set.
     * @return True is returned if match could be done.
     */
    public boolean tryMatchPhrase
        (ParseNode node,
         Clause clause, 
         Phrase phrase, 
         Vector items, 
         int index, 
         String pattern,
         String label,
         Clause outer)
    {
        AnaphoraResolver fres;

        /* Create a resolver. */
        fres = new AnaphoraResolver(lexicon, context, grammar);

        /* Search rest lookup elements. */
        Phrase antecedent;
        Clause context;
        Clause comb;
        int words;
        context = phrase.outerClause;
        if (outer != null) {
            context = outer;
        }
        comb = null;

        /* Count the number of tokens in the match span. */
        words = countTokenSpan(head, items, index);
        // Zero tokens in the span means there is nothing to match.
        if (words == 0) {
            return false;
        }

        /* Try all and return the first. */
        for (int j=index; j<=index+words; j++) {
            antecedent = resolveSlot(fres, context, phrase, items, j, pattern);
            if (antecedent != null) {
                if (acceptsComplement(antecedent, node, elementAfter(items, j))) {
                    // The resolver is reset on every exit from this method, on success and on
                    // failure alike.
                    fres.reset();
                    return true;
                }
            }
        }

        /* If an embedded 'that' clause or a relative clause accepted,
           move one level down and continue. */
        if (context != null &&
            (context.clauseType.equals("THATS-N") ||
             (context.clauseType.equals("RN-VINGO") && label.equals("n+v+npx")) ||
             context.clauseType.equals("RNWH")))
        {
            Clause enclosing = context.headPhrase.outerClause;
            if (enclosing != null) {
                for (int j=index; j<=index+words; j++) {
                    // Second pass one clause up: no phrase is given and the label is null, so a VP
                    // antecedent can never be accepted here, only NP or AP.
                    antecedent = resolveSlot(fres, enclosing, null, items, j, pattern);
                    if (antecedent != null) {
                        if (acceptsComplement(antecedent, node, null)) {
                            fres.reset();
                            return true;
                        }
                    }
                }
            }
        }

        /* Search fails. */
        fres.reset();
        return false;
    }
    
    /** Return true if phrase accepted as a complement. */
    private boolean acceptsComplement(Phrase antecedent, ParseNode node, String label) {
        if (node == null) {
            return false;
        }
        /* Check for match. Must be some NP, or a label that is accepted. */
        if (antecedent.headNode != node.startWord) {
            // An NP is refused when the node two siblings before its root is an apposition.
            if (antecedent.category.equals("NP") &&
                !((SubjectAgreement)antecedent.detail).root.treeParent.
                 treeParent.syntax.nName.equals("<APPOS>")) {
                /* Rule 'b' got fully proved. Store results of
                 * the processing to a results vector. */
                if (collectResults) {
                    results.addElement(pairResult(clause, antecedent));
                }
                return true;
            }
            if (antecedent.category.equals("AP")) {
                /* Use matcher results. */
                if (collectResults) {
                    results.addElement(pairResult(clause, antecedent));
                }
                return true;
            }
            // A VP is accepted only when the lookup item is subj.vingstg, and unlike NP and AP it
            // adds no entry to results.
            if (antecedent.category.equals("VP") &&
                label != null && 
                label.equalsIgnoreCase("subj.vingstg"))
                    {
                    /* Semiconnector 'the man running fast'. */
                    return true;
            }
        }
        return false;
    }

    /** Resolve an antecedent phrase for one lookup item. */
    private Phrase resolveSlot
        (AnaphoraResolver fres,
        Clause context, 
        Phrase phrase, 
        Vector items,
        int index,
        String pattern) 
    {
        Phrase antecedent;
        int lowerConcept;
        
        /* Refer to previous antecedent. */
        String cons = elementAfter(items, index);
        if (cons == null) return null;
        // The prefix checks run in a fixed order and the first matching prefix decides; an lf.
        // item with no known code gives null rather than falling through to the general lookup.
        if (cons.length() > 3 &&
            cons.substring(0,3).equalsIgnoreCase("lf.")) {
            
            /* Direct LF-reference. */
            lowerConcept = LfCode.codeFor(cons);
            if (lowerConcept == 0) {
                return null;
            }
            return fres.findNpAntecedent(phrase, context, lowerConcept, null, null);
        }
        // A t_ item is passed as the word to look for, not as the constraint string.
        if (cons.length() > 2 &&
                   cons.substring(0, 2).equalsIgnoreCase("t_")) {
            /* Antecedent of a given word. */
            return fres.findNpAntecedent(phrase, context, 0, cons, null);
        }
        if (cons.equalsIgnoreCase("subj-person")) {
            return fres.findNpAntecedent(phrase, context, 0, "personal", null);
        }
        if (cons.equalsIgnoreCase("subj.vingstg")) {
            return findVingSubject(context, phrase);
        }
        // If no capitalized NP is found, control falls through to the general lookup with the item
        // string as the constraint.
        if (cons.equals("@isUpper") ||
                   cons.equals("@isU")) {
            /* Search for an upper-case antecedent. */
            antecedent = fres.findNpAntecedent(phrase, context, 0, "noun", null);
            if (antecedent != null && antecedent.category.equals("NP")) {
                SubjectAgreement npn = (SubjectAgreement)antecedent.detail;
                if (npn != null && npn.parent != null &&
                    npn.parent.startWord.isStart) {
                    /* Capitalized. */
                    return antecedent;
                }
            }
        }
        /* Find the antecedent. */
        antecedent = fres.findNpAntecedent(phrase, context, 0, null, cons);
        if (antecedent != null) {
            return antecedent;
        }
        // Only for npx_one: when no antecedent is found, the current NP itself is returned if the
        // word just before it matches the item.
        if (pattern.equals("npx_one")) {
            /* Carefully check any other possibilities. */
            if (phrase != null) {
                if (phrase.category.equals("NP") &&
                    matchesTokenPattern(((SubjectAgreement)phrase.detail).parent.startWord.prev, cons)) {
                    /* One-pronoun found. */
                    return phrase;
                }
            }
        }

        /* No match found. */
        return null;
    }

    /**
     * Find a subject for a stranded vp.
     * 
     * @param root Clause root.
     * @param pnode Start phrase.
     * @return Subject if found, otherwise null.
     */
    private Phrase findVingSubject(Clause root, Phrase pnode) {
        Phrase tmp;
        if (pnode != null && root != null) {
            // Searches backwards from the phrase before pnode for a SEG phrase.
            tmp = Clause.findPrevByLabel(pnode.index-1, root.phrases, "SEG");
            if (tmp != null && tmp.clause != null && tmp.clause.clauseType.equals("VINGO")) {
                /* See if a vingo-clause. */
                if (tmp.clause.firstNode != null) {
                    ParseNode subj = tmp.clause.firstNode.findParentByName("<SUBJECT>");
                    // The subject must start at the same word as the VINGO clause's first node;
                    // the first phrase of that clause is returned.
                    if (subj != null && subj.startWord == tmp.clause.firstNode.startWord) {
                        /* Get phrase containing the subject. */
                        if (tmp.clause.phrases != null && tmp.clause.phrases.size() > 0) {
                            return tmp.clause.phrases.elementAt(0);
                        }
                    }
                } 
            }
        }
        return null;
    }

    /**
     * Match embedded tree.
     * 
     * Using a phrase antecedent.
     * Its embedded clause is matched against the pattern.
     * 
     * @param clause Clause.
     * @param phrase Phrase.
     * @param items Lookup items.
     * @param index Index into the lookup items.
     * @return True if match succeeded, false otherwise.
     */
    private boolean matchEmbeddedClause
        (ParseNode node,
         Clause clause,
         Phrase phrase,
         Vector items,
         int index) 
    {
        if (clause == null || phrase == null) {
            return false;
        }

        /* Get clause structure. */
        Phrase head = clause.headPhrase;
        if (head != null) {
            // The pattern and label are empty, so none of the pattern-specific cases in the
            // resolver apply.
            if (tryMatchPhrase(node, clause, head, items, index, "", "", null)) {
                return true;
            }
        }

        /* Fails. */
        return false;
    }

    /**
     * Match ... npx+vp ... .
     * 
     * Check possible antecedents for the variable in the
     * rule case string.
     *
     * @param clause Current clause.
     * @param phrase Current phrase.
     * @param items Set of items to check.
     * @param index Index to the set of items.
     * @return True if match succeeded, false otherwise.
     */
    public boolean matchVariablePattern
        (ParseNode node, 
         Clause clause, 
         Phrase phrase, 
         Vector items, 
         int index)
    {
        /* Trivial case. */
        if (node == null) return false;

        /* If the next node is NVAR, we got variable! */
        if (node.treeParent.syntax.nName.equals("<NVAR>")) {
            /* Process left part. */
            if (matchClauseSlots(node, clause, phrase, items, index, true)) {
                return true;
            } else {
                return false;
            }
        }

        /* Fails. */
        return false;
    }

    private boolean matchClauseSlots
        (ParseNode node,
         Clause clause, 
         Phrase phrase, 
         Vector items, 
         int index, 
         boolean strict)
    {
        VerbPhraseMatcher lres;
        int words;
        Phrase next;

        /* Trivial case. */
        if (clause == null || phrase == null) {
            return false;
        }

        /* If the rule is declared perfect, need no variable. */
        if (clause.isPerfect && strict) {
            return false;
        }

        if (elementAfter(items, index) == null) {
        /* Check that there is a lookup item to match the variable on left part. */
            return false;
        }

        /* Create a matcher. */
        lres = new VerbPhraseMatcher(node, lexicon, grammar, context);

        /* Count the number of tokens in the match span. */
        words = countTokenSpan(head, items, index);
        if (words == 0) {
            return false;
        }

        /* First check expressions where statement belongs into some
           lower level. */
        for (int j=index; j<=index+words; j++) {
            Phrase slot = resolveLookupToken(lres, clause, phrase, items, j);
            if (slot != null) {
                /* OK accepted. */
                if (collectResults) {
                    results.addElement(pairResult(clause, slot));
                }
                lres.reset();
                return true;
            }
        }

        /* Check whether variation from the allowed level is justified. */
        next = Phrase.nextPhrase(clause, phrase);
        // When no slot matches in this clause, the clause after the next phrase is tried if it is
        // a that-clause, an RN-VINGO, a wh-subject relative or follows a WHNQ-N start.
        if (next != null) {
            /* Discard sentence start placement. */
            boolean special = false;
            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHNQ-N>")) {
                /* Next phrase must be X-var */
                next = Phrase.nextPhrase(clause, next);
                special = true;
            }
            /* Accept these special contexts. */
            if (next != null && next.category.equals("SEG") && next.clause != null &&
                    (next.clause.clauseType.equals("THATS-N") ||
                     special ||
                     next.clause.clauseType.equals("RN-VINGO") ||
                     isWhSubjectOf(next.clause, "npx+v")))
            {
                Clause embedded = next.clause;
                for (int j=index; j<=index+words; j++) {
                    Phrase slot = resolveLookupToken(lres, embedded, phrase, items, j);
                    if (slot != null) {
                        /* OK accepted. */
                        if (collectResults) {
                            results.addElement(pairResult(clause, slot));
                        }
                        lres.reset();
                        return true;
                    }
                }
            }
        }

        /* Is this clause inside a passive-by clause? */
        if (clause.clauseType.equals("SA-PN") &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PN>") &&
            clause.firstNode.startWord.surface.equalsIgnoreCase("by")) {
            /* Detect main clause. */
            Clause enclosing = null;
            if (clause.headPhrase != null) {
                enclosing = clause.headPhrase.outerClause;
            }
            if (enclosing != null) {
                boolean passive=false;
                // The main clause counts as passive when it is RN-VENPASS or is perfect.
                if (enclosing.clauseType.equals("RN-VENPASS")) {
                    passive = true;
                }
                if (enclosing.isPerfect && enclosing.clauseType.equals("ZERO")) {
                    passive = true;
                }
                if (enclosing.isPerfect && clause.clauseType.equals("SA-PN")) {
                    passive = true;
                }
                if (passive) {
                    /* Main clause passive. */
                    if (clause.firstNode.treeParent.prevSibling != null &&
                        clause.firstNode.treeParent.prevSibling.syntax.nName.equals("<RV>")) {
                        /* Give clause imbedded behavoir, and use this as subject. */
                        ParseNode pass1 = clause.firstNode.treeParent.findPrevByName("<PASSOBJ>");
                        // The passive object must be followed by a null object.
                        if (pass1 != null && pass1.firstChild.syntax.nName.equals("<*NULLOBJ>")) {
                            // The clause is marked embedded only for the duration of the
                            // complement match, and is set back to false on both outcomes.
                            clause.isEmbedded = true;
                            if (matchComplement(node, clause, phrase, items, index, "npx")) {
                                clause.isEmbedded = false;
                                return true;
                            }
                            clause.isEmbedded = false;
                        }
                    }
                }
            }
        }

        /* Search fails. */
        lres.reset();
        return false;
    }

    /** True means this is a rule that is a wh-subject. 
     * Such rules are accepted in special cases.
     */
    private boolean isWhSubjectOf(Clause context, String rule) {
        ParseNode vstems;
        /* Only relative clauses. */
        if (!context.clauseType.equals("RNWH")) return false;

        if (context.firstNode == null) {
            /* There should be some sort of a parse. */
            return false;
        }
        if (context.firstNode.syntax.nName.equals("<WHS-N>")) {
            ParseNode verbs = context.firstNode.firstChild.findLast();
            if (verbs == null || verbs.firstChild == null) {
                return false;
            }
            if (rule.equals("npx+v")) {
                /* Should be some verb. */
                vstems = verbs.firstChild.findNextByName("<SUBJECT>");
                // Accepted only when the subject or object is a single word.
                if (vstems != null && vstems.startWord == vstems.endWord) {
                    return true;
                }
            } 
            if (rule.equals("v+npx")) {
                /* 'The one I see.' */
                vstems = verbs.firstChild.findNextByName("<SUBJECT>");
                if (vstems != null && vstems.startWord == vstems.endWord) {
                    return true;
                }
            } 
            if (rule.equals("vpx+n")) {
                /* 'I see the one.' */
                vstems = verbs.firstChild.findNextByName("<OBJECT>");
                if (vstems != null && vstems.startWord == vstems.endWord) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /** Resolve the matching auxiliaries. */
    private Phrase resolveLookupToken(VerbPhraseMatcher lres, Clause context, Phrase phrase, Vector items, int index) {
        int lowerConcept;
        String cons;
        Phrase antecedent;

        /* Refer to previous antecedent. */
        cons = elementAfter(items, index);
        if (cons == null) return null;
        if (cons.length() > 3 &&
            cons.substring(0,3).equalsIgnoreCase("lf.")) {
            /* Direct LF-reference. */
            lowerConcept = zendavia.LfCode.codeFor(cons);
            if (lowerConcept == 0) {
                return null;
            }
            antecedent = lres.getFollowingVp(context, phrase, lowerConcept, null, null);
        } else {
            /* Find the antecedent. */
            antecedent = lres.getFollowingVp(context, phrase, 0, null, cons);
        }
        if (antecedent != null) {
            return antecedent;
        }
        /* No match found. */
        return null;
    }

    /** 
     * Match ... npx+vp ... or special cases.
     * 
     * @param clause Current clause.
     * @param phrase Current phrase.
     * @param items Set of items to check.
     * @param index Index to the set of items.
     * @param patternName Pattern.
     * @return True if match succeeded, false otherwise.
     */
    public boolean matchVerbPattern
        (ParseNode node,
            Clause clause,
         Phrase phrase,
         Vector items,
         int index,
         String patternName,
         Sense attributes)
    {
        VerbPhraseMatcher lres;
        int words;

        /* Trivial case. */
        if (clause == null || phrase == null) {
            return false;
        }

        /* Check phrase object is not null in lookup list. */
        if (elementAfter(items, index) == null) {
            return false;
        }

        /* Do not try to match into imbedded clauses. */
        if (node != null && node.treeParent.syntax.nName.equals("<NQ>")) {
            return false;
        }

        /* Create a matcher. */
        lres = new VerbPhraseMatcher(node, lexicon, grammar, context);

        /* Count the number of tokens in the match span. */
        words = countTokenSpan(head, items, index);
        if (words == 0) {
            return false;
        }

        /* Check expressions where statement belongs into some
           lower level. */
        for (int j=index; j<=index+words; j++) {
            if (matchPatternCase(lres, clause, phrase, items, j, patternName, attributes, node)) {
                lres.reset();
                return true;
            }
        }

        /* Look for subordinate cases, where not explicitly
           pointed by lookup string. */
        lres.reset();
        if (clause != null && phrase != null) {
            // From here on the clause and phrase stay marked negated, whether or not the fallback
            // below finds a match.
            clause.isNegated = true;
            phrase.negated = true;
        }

        if (clause.firstNode != null &&
            (clause.firstNode.syntax.nName.equals("<NASOBJBE>") ||
             clause.firstNode.syntax.nName.equals("<SASOBJBE>")))
        {
            ParseNode obj1=null;
            Phrase compl;

            /* Occasionally internal object is found as complement. */
            if (node != null) {
                obj1 = node.findParentByName("<OBJBE>");
            }
            // The fallback is skipped when the internal object is directly preceded by as.
            if (obj1 == null ||
                obj1.startWord.prev == null ||
                !obj1.startWord.prev.surface.equalsIgnoreCase("as")) {
                /* Skip main object. */
                if (clause.phrases.size() > 1) {
                    /* Check copula phrase. */
                    compl = clause.phrases.elementAt(1);
                    // When phrase 1 is as, phrase 2 is taken as the noun after it.
                    if (compl != null && compl.headNode.surface.equalsIgnoreCase("as")) {
                        compl = clause.phrases.elementAt(2);
                        if (compl.category.equals("NP")) {
                            SubjectAgreement noun = (SubjectAgreement)compl.detail;
                            if (matchObjectTerm(null, null, noun, noun.parent, null, items, index)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        /* Search fails. */
        return false;
    }

    private boolean matchPatternCase
        (VerbPhraseMatcher lres,
            Clause clause,
         Phrase phrase,
         Vector items,
         int index,
         String patternName,
         Sense attributes,
         ParseNode node)
    {
        String cons;
        SubjectAgreement noun;
        int j;
        int words;

        /* Check the match condition. */
        cons = elementAfter(items, index);
        if (cons == null) return false;

        /* Check VPs of various clauses. */
        Phrase antecedent = null;
        // The pattern decides which verb to search for: have, be, or a verb named by a vp/ lookup
        // item.
        if (patternName.equals("#npx+have+n")) {
            antecedent = lres.getFollowingVp(clause, phrase, 0, null, "have");
        } else if (patternName.equals("#npx+be+n") ||
                   patternName.equals("#apx+be+n") ||
                   patternName.equals("#npx+be+dstg") ||
                   patternName.equals("#npx+be+a_qn") ||
                   patternName.equals("#npx+be+pn") ||
                   patternName.equals("#npx+be+a")) {
            antecedent = lres.getFollowingVp(clause, phrase, 0, null, "be");
        } else if (patternName.equals("#npx+v+n")) {
            /* Try each lookup item in the span. */
            words = countTokenSpan(head, items, index);
            if (words == 0) {
                return false;
            }
            for (j=index; j<=index+words; j++) {
                /* See if we want to resolve a referred verb. */
                String cons2 = elementAfter(items, j);
                // A vp/ item must have at least three characters after the prefix; vp/give gives
                // the focus word give.
                if (cons2.length() > 5 &&
                    cons2.substring(0, 3).equals("vp/")) {

                    /* Resolve the reference. */
                    String focus = cons2.substring(3);
                    antecedent = lres.getFollowingVp(clause, phrase, 0, null, focus);
                    if (antecedent != null) {
                        /* Found VP. */
                        break;
                    } else {
                        /* Try continue in relative clause context. */
                        Phrase tmp = Phrase.nextPhrase(clause, phrase);
                        if (tmp != null) {
                            // A single FILLER phrase is skipped before the following clause is
                            // checked.
                            if (tmp.category.equals("FILLER")) {
                                tmp = Phrase.nextPhrase(clause, tmp);
                            }
                            /* Discard sentence start placement. */
                            boolean special = false;
                            // After a WHNQ-N start one more phrase is skipped, and any SEG clause
                            // found there is then accepted.
                            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHNQ-N>")) {
                                /* Next phrase must be X-var */
                                tmp = Phrase.nextPhrase(clause, tmp);
                                special = true;
                            }
                            if (tmp != null && tmp.category.equals("SEG") && tmp.clause != null &&
                                    (tmp.clause.clauseType.equals("THATS-N") ||
                                     special || 
                                     tmp.clause.clauseType.equals("RN-VINGO") ||
                                     isWhSubjectOf(tmp.clause, "npx+v")))
                            {
                                Clause embedded = tmp.clause;
                                /* Resolve the reference. */
                                String focus2 = cons2.substring(3);
                                antecedent = lres.getFollowingVp(embedded, phrase, 0, null, focus2);
                            }
                        }
                    }
                }
            }
        }

        /* Check if this continues main clause by a relative or that-clause. */
        Phrase next = Phrase.nextPhrase(clause, phrase);
        if (next != null && next.category.equals("FILLER")) {
            next = Phrase.nextPhrase(clause, next);
        }
        // A VP found here from a following RNWH or THATS-N clause replaces any VP chosen above
        // from the pattern.
        if (next != null && next.category.equals("SEG") && next.clause != null) {
            if (next.clause.clauseType.equals("ADJINRN")) {
                /* 'These are used used books.' */
                Span apattr = null;
                if (next.clause.phrases != null && 
                    next.clause.phrases.size() > 0 && 
                    next.clause.phrases.elementAt(0).category.equals("AP")) {
                    apattr = (Span)next.clause.phrases.elementAt(0).detail;
                }
                /* Match this possibility. */
                if (apattr != null) {
                    // An adjective in a following ADJINRN clause is matched directly, with no VP
                    // needed.
                    if (matchQnPos(apattr, items, index)) {
                        /* Rule 'c' got proved. Store results of
                         * the processing from matcher results. */
                        return true;
                    }
                }
            } else if (next.clause.clauseType.equals("RNWH")) {
                antecedent = lres.getFollowingVp(next.clause, phrase, 0, null, "be");
            } else if (next.clause.clauseType.equals("THATS-N")) {
                antecedent = lres.getFollowingVp(next.clause, phrase, 0, null, "be");
            }
        }

        /* Match verb-complement of this VP. */
        if (antecedent != null) {
            /* Got some vp. */
            if (patternName.equals("#npx+be+n") ||
                patternName.equals("#apx+be+n") ||
                patternName.equals("#npx+v+n") ||
                patternName.equals("#npx+have+n")) {
                /* Accept single tail nodes only. */
                if (matchSubtree(antecedent, items, index, attributes, patternName)) {
                    if (collectResults) {
                        /* Rule 'g' got proved. Store results to
                         * a vector of results. */
                    }
                    return true;
                }
            }
        }
        if (patternName.equals("#npx+be+pn")) {
            /* Try to match a word-level passive construction. */
            if (matchNoPassive(antecedent, items, index)) return true;
        }

        /* Dstg-matching for 'unicorns are floart [from the desk]-dstg'. */
        if (patternName.equals("#npx+be+dstg") &&
            next != null && next.category.equals("VP")) {
            Phrase nextnext = Phrase.nextPhrase(clause, next);
            if (nextnext != null && 
                nextnext.category.equals("SEG") &&
                nextnext.clause != null &&
                nextnext.clause.clauseType.equals("objectbe")) {
                // Looks for a DSTG phrase in the objectbe clause that follows the VP and matches
                // its head word against the lookup item.
                for (int ix=0; ix<nextnext.clause.phrases.size(); ix++) {
                    Phrase tpl = (Phrase)nextnext.clause.phrases.elementAt(ix);
                    if (tpl.category.equals("DSTG")) {
                        if (matchesWord(tpl.headNode, cons)) {
                            return true;
                        }
                    }
                }
            }
        }

        /* Match a sibling AP to an AP-alternative. 
         * 'It is used for Logo.' 
         */
        if (patternName.equals("#npx+be+a") && matchAlternatives(antecedent, items, index)) return true;

        /* Match an alternative AP produced by non-clause phrase set.
         * 'It is used as a Logo.' 
         */
        if (patternName.equals("#npx+be+a")) {
            if (clause.firstNode != null &&
                clause.firstNode.syntax.nName.equals("<NA>")) {
                Span tmp = null;
                Phrase ap = Phrase.nextPhrase(clause, phrase);
                if (ap != null && ap.category.equals("AP")) {
                    tmp = (Span) ap.detail;
                }
                if (tmp != null) {
                    if (matchLeafWords(tmp, tmp.secondNode, items, index)) {
                        return true;
                    }
                }
            }
            noun = nounPhraseWithObject(phrase);
            if (noun != null && noun.parent != null &&
                !(node != null && node.treeParent.syntax.nName.equals("<NNN>"))) {
                /* Rule 'i' got proved. 
                 * But do not match with the verb if it has already been matched. */
                if (matchNounPhrase(phrase, noun.parent, items, index-1, patternName)) {
                    /* A match to the object. Reduce index.*/
                    return true;
                }
            }
        }

        /* Try match against the quantifier parts of NP. */
        if (patternName.equals("#npx+be+a_qn") && matchLqnrNode(antecedent, items, index)) {
            /* Got a match. */
            return true;
        }

        /* 'I wonder to what I am reacting.' */
        /* 'I wonder what I am reacting to.' */
        if (antecedent == null &&
            patternName.equals("#npx+be+n") &&
            clause.clauseType.equals("SN") &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<SNWH>") &&
            clause.firstNode.firstChild.syntax.nName.equals("<WHNS-N>") &&
            clause.firstNode.firstChild.firstChild.syntax.nName.equals("<WHN>"))
        {
            // The copula and the subject are looked up in the clause that follows the current
            // phrase, and that subject is matched as the object of the copula.
            Phrase copula = lres.getFollowingVp(next.clause, phrase, 0, null, "be");
            Clause embedded = next.clause;
            Phrase pp = findSubject(embedded);
            if (pp != null && pp.category.equals("NP")) {
                noun = (SubjectAgreement)pp.detail;
                if (matchObjectTerm(embedded, copula, noun, noun.parent, copula, items, index)) {
                    return true;
                }
            }
        }

        /* Match fails. */
        return false;
    }

    /**
     * Find a lookup matching node, if any.
     * 
     * @param clause Clause to look into.
     * @param phrase Phrase to look into. Both a clause and phrase must be set.
     * @return Lookup match, if any, otherwise null.
     */
    public ParseNode findMatchingNode(ParseNode node, Clause clause, Phrase phrase, Vector items, int index) {
        ParseNode sattr;
        Phrase outer;

        /* Fix the clause and phrase. */
        if (clause != null && phrase != null) {
            // resolvePair gives the outer phrase at index 0 and the matching node at index 1; when
            // it returns null, both are passed on as null.
            Object[] res = findConjunctionPair(clause, phrase, node);
            sattr = null;
            outer = null;
            if (res != null) {
                outer=(Phrase) res[0];
                sattr=(ParseNode) res[1];
            }
            /* Try match the fixed node. */
            return tryMatch(sattr, node, clause, phrase, items, index, outer);
        }
        
        /* Fails. */
        return null;
    }

/**
 * Matches rule elements from the Xfs vector against parse nodes and words. Matches can be recorded
 * into results as two-element [clause, node-or-phrase] arrays, but only when collectResults is
 * set.
 */

	public ParseNode findMatch(ParseNode parseNode, Clause clause, Phrase Xnode, Vector Xfs , int Xpr)
	{
		if (clause == null || Xnode == null)
			return null;
		ParseNode start = null;
		Phrase P22 = null;
		// P22 and start come from the same result, so P22 is non-null whenever tryMatch gets past
		// its null check on s1.
		Object result[] = findCommaPair(clause, Xnode, parseNode);
		if (result != null)
		{
			P22 = (Phrase)result[0];
			start = (ParseNode)result[1];
		}
		return (tryMatch(start, parseNode, clause, Xnode, Xfs, Xpr, P22));
	}

	public ParseNode tryMatch(ParseNode s1, ParseNode parseNode, Clause clause, Phrase Xnode, Vector Xfs, int Xpr, Phrase P22)
	{
		if (s1 == null)
			return null;
		String e1 = elementAfter(Xfs, Xpr);
		if (e1 == null)
			return null;
		int iC = countTokenSpan(head, Xfs, Xpr);
		if (iC == 0)
			return null;
		// Inclusive range: up to iC + 1 terms are tried. The first term that is accepted records
		// the pair and ends the search.
		for (int i3 = Xpr; i3 <= Xpr + iC; i3++)
		{
			if (matchTerm(s1, Xnode, Xfs, i3, true, true) == false)
			{
				// A failed term still counts when the element after it is "q-nulln" and the noun
				// phrase allows a null noun.
				if (elementAfter(Xfs, i3).equals("q-nulln") &&
					isNullNoun((SubjectAgreement)P22.detail))
					;
				else
					continue;
			}
			if (collectResults)
				results.addElement(pairResult(clause, P22));
			return s1;
		}
		return null;
	}

	private boolean matchNpnxFeature(ParseNode parseNode, Clause clause, Phrase Xnode, Vector Xfs , int Xpr)
	{
		if (isObjectPhrase(clause) && matchComplement(parseNode, clause, Xnode, Xfs, Xpr, "npnx"))
			return true;
		return false;
	}

	public ParseNode findPvingstgRnp(ParseNode parseNode)
	{
		ParseNode s1 = null;

		if (parseNode != null)
		{
			// Only an <RN> followed by <RNP> and then <PVINGSTG> qualifies. The <RNP> node is
			// returned, but the <PVINGSTG> node is the one recorded.
			s1 = parseNode.treeParent.findNextByName("<RN>");
			if (s1 != null && s1.firstChild != null && s1.firstChild.syntax.nName.equals("<RNP>"))
				if (!s1.firstChild.firstChild.syntax.nName.equals("<PVINGSTG>"))
					s1 = null;
				else
				{
					if (collectResults)
						results.addElement(pairNodeResult(clause, s1.firstChild.firstChild));
					return s1.firstChild;
				}
		}
		return null;
	}

	private ParseNode findRnAssertion(ParseNode parseNode)
	{
		ParseNode s1 = null;

		if (parseNode != null)
		{
			s1 = parseNode.treeParent.findNextByName("<RN>");
			if (s1 != null && s1.firstChild != null &&
				s1.firstChild.syntax.assertion)
				return s1.firstChild;
		}
		return null;
	}

	private ParseNode findRnpPsnwh(ParseNode parseNode)
	{
		ParseNode s1 = null;

		if (parseNode != null)
		{
			s1 = parseNode.treeParent.findNextByName("<RN>");
			if (s1 != null && s1.firstChild != null && s1.firstChild.syntax.nName.equals("<RNP>"))
				if (!s1.firstChild.firstChild.syntax.nName.equals("<PSNWH>"))
					s1 = null;
				else
					return s1.firstChild;
		}
		return null;
	}

	private boolean isAppositive(ParseNode parseNode) {
		if (currentNode == null) return false;
		ParseNode start = null;
		ParseNode found = null;
		start = getPhraseHead(currentNode);
		if (start == null || !start.syntax.nName.equals("<NSTGO>"))
			return false;
		found = start.firstChild.findRightmost();
		if (found == null)
			return false;
		found = found.treeParent.findNextByName("<RN>");
		if (found != null && found.firstChild != null)
			if (found.firstChild.syntax.nName.equals("<APPOS>"))
				return true;
		return false;
	}

	private boolean hasVingObject(ParseNode parseNode)
	{
		// <VERB> is preferred. <LVENR> is used only when no <VERB> is found.
		ParseNode node = parseNode.findParentByName("<VERB>");
		if (node == null)
			node = parseNode.findParentByName("<LVENR>");
		if (node == null)
			return false;

		ParseNode object = node.findNextByName("<OBJECT>");
		if (object != null && object.firstChild.syntax.nName.equals("<NSTGO>"))
			if (hasTovoComplement(object))
				return true;
			else
				if (node.syntax.nName.equals("<LVENR>") &&
					hasTovoComplement(node.treeParent.treeParent))
					return true;
		return false;
	}

	private boolean hasTovoComplement(ParseNode parseNode)
	{
		if (parseNode == null)
			return false;
		ParseNode node = parseNode.findNextByName("<SA>");
		if (node == null)
			if (parseNode.treeParent.syntax.nName.equals("<Q-CONJ>"))
				node = parseNode.treeParent.treeParent.findNextByName("<SA>");
		if (node == null || node.firstChild == null)
		{
			node = parseNode.firstChild == null ? null : parseNode.firstChild.findNextObjectNode();
			if (node != null && node.firstChild != null)
			{
				if (node.firstChild.syntax.nName.equals("<VINGO>"))
					node = node.firstChild.firstChild.findLast();
				else
					node = null;
			}
		}

		if (node != null && node.firstChild != null)
			if (node.firstChild.syntax.nName.equals("<TOVO>"))
				return true;

		return false;
	}

	public ParseNode findTovoObject(ParseNode parseNode)
	{
		if (parseNode != null)
		{
			ParseNode object = parseNode.findParentByName("<OBJECT>");
			if (object != null && object.firstChild.syntax.nName.equals("<NSTGO>"))
			{
				ParseNode sa = object.findNextByName("<SA>");

				if (sa != null && sa.firstChild != null)
				{
					// The object's last grandchild must itself be the <SA>, so the TOVO closes the
					// object.
					if (object.nextSibling.nextSibling.syntax.nName.equals("<SA>") &&
						sa.firstChild.syntax.nName.equals("<TOVO>"))
					{
						ParseNode tovoObject = sa.firstChild.firstChild.findNextByName("<OBJECT>");
						// Nothing is returned unless collectResults is set, even when the pattern
						// is present. The same holds in findSubjectTovo and findSvoSubject.
						if (tovoObject != null && tovoObject.startWord != tovoObject.endWord && collectResults)
						{
							results.addElement(pairNodeResult(clause, sa.firstChild));
							return sa.firstChild;
						}
					}
				}
			}
		}
		return null;
	}

	public ParseNode findSubjectTovo(ParseNode parseNode)
	{
		if (parseNode != null)
		{
			ParseNode subject = parseNode.findParentByName("<SUBJECT>");
			if (subject != null)
				if (subject.treeParent.syntax.nName.equals("<NTOVO>") && subject != null &&
					subject.firstChild.syntax.nName.equals("<NSTG>") && isParentOf(parseNode, subject.firstChild))
				{
					ParseNode tovo = subject.findNextByName("<TOVO>");
					if (tovo != null)
						if (getObject(tovo.firstChild) != null && collectResults)
						{
							results.addElement(pairNodeResult(clause, tovo));
							return tovo;
						}
				}
		}
		return null;
	}

	public ParseNode findSvoSubject(ParseNode parseNode)
	{
		if (parseNode != null)
		{
			ParseNode subject = parseNode.findParentByName("<SUBJECT>");
			if (subject != null)
				if (subject.treeParent.syntax.nName.equals("<ASSERTION>") &&
					subject.treeParent.treeParent.syntax.nName.equals("<SVO>") && subject != null &&
					subject.firstChild.syntax.nName.equals("<NSTG>") && isParentOf(parseNode, subject.firstChild))
				{
					ParseNode node = subject.findNextByName("<VERB>");
					if (node != null)
					{
						ParseNode object = getObject(subject);
						if (object != null && collectResults)
						{
							// Both the verb and the object are recorded, but the subject is
							// returned.
							results.addElement(pairNodeResult(clause, node));
							results.addElement(pairNodeResult(clause, object));
							return subject;
						}
					}
				}
		}
		return null;
	}

	/**
	 * True only when parseNode is the rightmost node found under node.
	 */
	private boolean isParentOf(ParseNode parseNode, ParseNode node)
	{
		ParseNode found = node.findRightmost();
		if (found != null && found == parseNode)
			return true;
		return false;
	}

	private ParseNode getObject(ParseNode parseNode)
	{
		parseNode = parseNode.findNextByName("<OBJECT>");
		// An object whose start and end word are the same is treated as absent.
		if (parseNode != null && parseNode.startWord != parseNode.endWord)
			return parseNode;
		return null;
	}

		public boolean matchCandidate(ParseNode parseNode, Vector Xfs , int Xpr)
		{
			int iC = 0;
			iC = countTokenSpan(parseNode.startWord, Xfs, Xpr);
			if (iC == 0)
				return false;

			String e1 = elementAfter(Xfs, Xpr);
			Object oid = null;
			String e2 = "";
			// A single term longer than four characters carries its operator in the first four
			// characters. For example, "fw//abc" gives operator "fw//" and argument "abc".
			if (iC == 1 && e1.length() > 4)
			{
				e2 = e1.substring(4);
				if (matchPattern(parseNode, Xfs, Xpr, e1.substring(0, 4), e2) == true)
					return true;
				else
					return false;
			}
			for (int i3 = Xpr + 1; i3 <= Xpr + iC; i3++)
			{
				e2 = elementAfter(Xfs, i3);
				if (matchPattern(parseNode, Xfs, i3, e1, e2) == true)
					return true;
			}
			return false;
		}

	public boolean matchPattern(ParseNode parseNode, Vector Xfs , int Xpr, String e1, String e2)
	{
		if (e2 == null || e2.equals(""))
			return false;
		if (e2.equals("["))
			return false;
		int iWhere = 0;
		int iGroup = 0;
		int iRule = 0;
		matchCount = 0;
		// evalPattern gives 1 on a match and -1 otherwise, so only a positive count is success.
		matchCount += evalPattern(parseNode, Xfs, iWhere, iGroup, iRule, 0, e2, e1);
		if (matchCount > 0)
			return true;
		return false;
	}

	private int evalPattern(ParseNode parseNode, Vector Xfs , int Xpr, int iWhere, int iGroup, int iRule, String e2, String e1)
	{
		if (e2 == null)
			return 0;
		if (iWhere == -1)
			return 0;
		matchCount = 0;
		if (parseNode == null)
			return 0;
		if (e1.equals("fw//"))
		{
			if (grammar.done == true)
			{
				// Each clause tried is left in context. Afterwards context holds the matching
				// clause or the last one examined.
				for (int i2 = 0; i2 < grammar.clauses.size(); i2++)
				{
					context = grammar.clauses.elementAt(i2);
					if (findChildByType(context, e2))
						return 1;
				}
			}
			else if (findChildByType(context, e2))
				return 1;
		}
		if (e1.equals("cc//"))
		{
			// Previous phrases are searched first, then the chain of parents.
			if (matchNeighbour(parseNode, currentNode, e2, -1))
				return 1;
			if (matchNeighbour(parseNode, currentNode, e2, 1))
				return 1;
		}
		return (-1);
	}

	private boolean matchNeighbour(ParseNode parseNode, Phrase currentNode, String e2, int iDir)
	{
		if (parseNode == null)
			return false;
		// Applies only when the node just before parseNode is <NVAR> or <VVAR>.
		if (parseNode.treeParent.syntax.nName.equals("<NVAR>") == false &&
			parseNode.treeParent.syntax.nName.equals("<VVAR>") == false)
			return false;

		if (currentNode == null)
			return false;

		Phrase P3 = null;
		if (iDir == -1)
		{
			if (currentNode.previous == null)
				return false;
			P3 = currentNode.previous;
		}
		if (iDir == 1)
		{
			if (currentNode.parent == null)
				return false;
			P3 = currentNode.parent;
		}

		while (P3 != null)
		{
			// An NP is tested through its agreement's parent node, a VP through secondGroup. Other
			// categories are stepped over.
			if (P3.category.equals("NP"))
			{
				SubjectAgreement sAgreement3 = (SubjectAgreement)P3.detail;
				if (sAgreement3 != null && sAgreement3.parent != null)
					if (matchToken(sAgreement3.parent, e2, P3, clause))
						return true;
			}
			else
				if (P3.category.equals("VP"))
				{
					NegationAnalyzer nc = (NegationAnalyzer)P3.detail;
					if (nc != null && nc.secondGroup != null)
						if (matchToken(nc.secondGroup, e2, P3, clause))
							return true;
				}
			if (iDir == -1)
				P3 = P3.previous;
			if (iDir == 1)
				P3 = P3.parent;
		}
		return false;
	}

	private boolean matchToken(ParseNode parseNode, String e2, Phrase P3, Clause clause)
	{
		int iForm = 0;

		if (e2.length() > 3 && e2.substring(0, 3).equalsIgnoreCase("lf."))
		{
			// A code of 0 means the "lf." name is unknown, so it cannot match.
			iForm = LfCode.codeFor(e2);
			if (iForm == 0)
				return false;
			if (matchesSemanticClass(parseNode, iForm))
				return true;
		}
		else
			if (e2.length() > 3 && e2.substring(0, 2).equalsIgnoreCase("t_"))
			{
				if (matchLexiconClass(parseNode.startWord, parseNode.history, e2))
					return true;
				else
					return false;
			}
			else
				if (matchesTokenPattern(parseNode.startWord, e2))
					return true;

		return false;
	}

	private boolean findChildByType(ParseState state, String e2)
	{
		if (state == null)
			return false;
		if (state.root == null)
			return false;

		ParseNode test = state.root;
		ParseNode start = test;
		Navigator nr = new Navigator();
		do
		{
			// The root is skipped on the first pass, before the navigator has moved, and so are
			// nodes flagged fNode. The loop ends when traversal returns to the root.
			if (nr.moved == true &&
				test.syntax.fNode == false)
				if (test.history != null)
					if (test.history.verbFeature >= 0 && test.history.isLinked == false &&
						test.history.indirectFeature == false)
						if (test.history.wordForm.equals(e2))
							return true;
			test = nr.advance(test);
		}
		while (test != start);
		return false;
	}

	public boolean matchCountRule(ParseNode parseNode, Vector Xfs , int Xpr)
	{
		int iGroup = 0;
		int iRule = 0;
		int target = 0;
		String e2 = "";
		String e1 = elementAfter(Xfs, Xpr);
		if (e1 == null || e1.equals(""))
			return false;
		// Optional prefixes come in this order: a direction ("-" scans preceding words only, "+"
		// following words only, "+-" both) with a word limit, then ">" with a threshold. For
		// example, "- 3 > 1 X" looks at up to 3 preceding words and needs at least 2 matches.
		if (e1.equals("+-") || e1.equals("+") || e1.equals("-"))
		{
			if (e1.equals("-"))
				iGroup = -1;
			if (e1.equals("+"))
				iGroup = 1;
			Xpr += 1;
			e2 = elementAfter(Xfs, Xpr);
			iRule = parseIntSafe(e2);
			// An unparsable limit only prints a message here; scoreCandidate then scores 0 for
			// iRule -1.
			if (iRule == -1)
				System.out.println("wsd/convertToInteger " + iRule + " " + e2);
			Xpr += 1;
			e1 = elementAfter(Xfs, Xpr);
		}
		if (e1.equals(">"))
		{
			Xpr += 1;
			e2 = elementAfter(Xfs, Xpr);
			target = parseIntSafe(e2);
			if (target == -1)
				return false;
			Xpr += 1;
			e1 = elementAfter(Xfs, Xpr);
		}

		int total = 0;
		int iC = countTokenSpan(head, Xfs, Xpr);
		if (iC == 0)
			return false;
		for (int i3 = Xpr; i3 <= Xpr + iC; i3++)
		{
			total += scoreCandidate(parseNode, Xfs, i3, iRule, target, iGroup);
			// With no threshold any match succeeds. Otherwise the running total over all terms
			// must exceed target.
			if (total > 0)
			{
				if (target == 0)
					return true;
				if (total > target)
					return true;
			}
		}
		return false;
	}

	/**
	 * -1 doubles as the failure value, so a literal "-1" reads as invalid.
	 */
	private int parseIntSafe(String target)
	{
		try
		{
			return Integer.parseInt(target);
		}
		catch (NumberFormatException e)
		{
			System.err.println("a/Illegal NumberFormat " + target);
			return (-1);
		}
	}

	private int scoreCandidate(ParseNode parseNode, Vector Xfs, int i3, int iRule, int target, int iGroup)
	{
		candidate = null;
		String e1 = elementAfter(Xfs, i3);
		if (e1 == null)
			return 0;
		if (iRule == -1)
			return 0;
		depth = 1;
		matchCount = 0;
		if (parseNode == null)
			return 0;

		int i2 = 0;
		// Preceding words are scanned unless the direction is "+", and following words unless it
		// is "-". matchCount is not reset between the two sides, so their counts add up.
		if (iGroup != 1)
		{
			candidate = parseNode.startWord.prev;
			i2 = scanForward(e1, target, iRule, parseNode.startWord);
			if (i2 > 0)
				return i2;

			// Fallback sources are tried only when the scan ran off the start of the word chain. A
			// scan stopped by the iRule limit leaves candidate non-null and skips them.
			if (candidate == null)
			{
				if (grammar != null)
				{
					if (grammar.complete)
					{
						Word firstWordHead = findNeighbourHead(parseNode.startWord, true);
						if (firstWordHead != null)
						{
							candidate = firstWordHead;
							i2 = scanForward(e1, target, iRule, parseNode.startWord);
							if (i2 > 0)
								return i2;
						}
					}

					if (grammar.expanded)
					{
						Sentence sentence;
						for (int i1 = clauseIndex - 1; i1 >= 0; i1--)
						{
							sentence = currentLink.sentences.elementAt(i1);
							// Walks earlier sentences backwards. It stops at the first one that is
							// not expanded, and stops after scanning a negated one.
							if (candidate != null || sentence.expanded == false)
								break;
							candidate = sentence.lastWord;
							i2 = scanForward(e1, target, iRule, parseNode.startWord);
							if (i2 > 0)
								return i2;
							if (sentence.negated == true)
								break;
						}
					}

					if (grammar.position > 0)
					{
						Sentence sentence;
						for (int i1 = clauseIndex + 1; i1 < currentLink.sentences.size(); i1++)
						{
							sentence = currentLink.sentences.elementAt(i1);
							// Only later sentences whose last word lies before the start word are
							// scanned.
							if (sentence.complete && sentence.lastWord.startPos < parseNode.startWord.startPos)
							{
								candidate = sentence.lastWord;
								i2 = scanForward(e1, target, iRule, parseNode.startWord);
								if (i2 > 0)
									return i2;
							}
						}
					}
				}
			}
		}

		depth = 1;
		if (iGroup != -1)
		{
			candidate = parseNode.startWord.next;
			// "+" with a limit of 0 checks only the start word itself.
			if (iGroup == 1 && iRule == 0)
			{
				iRule = 1;
				candidate = parseNode.startWord;
			}
			i2 = scanBackward(e1, target, iRule, parseNode.startWord);
			if (i2 > 0)
				return i2;

			// As above, fallbacks apply only when the scan reached the sentinel at the end of the
			// chain.
			if (candidate != null && candidate.isSentinel)
			{
				if (grammar != null)
				{
					if (grammar.complete)
					{
						Word lastWordHead = findNeighbourHead(parseNode.startWord, false);
						if (lastWordHead != null)
						{
							candidate = lastWordHead;
							i2 = scanBackward(e1, target, iRule, parseNode.startWord);
							if (i2 > 0)
								return i2;
						}
					}

					if (grammar.expanded == true && currentLink != null)
					{
						Sentence sentence;
						for (int i1 = clauseIndex + 1; i1 < currentLink.sentences.size(); i1++)
						{
							sentence = currentLink.sentences.elementAt(i1);
							if (candidate.isSentinel && sentence.expanded == true && sentence.negated == false)
							{
								candidate = sentence.firstWord;
								i2 = scanBackward(e1, target, iRule, parseNode.startWord);
								if (i2 > 0)
									return i2;
							}
							else
								break;
						}
					}

					if (grammar.position > 0)
					{
						Sentence sentence;
						for (int i1 = clauseIndex + 1; i1 < currentLink.sentences.size(); i1++)
						{
							sentence = currentLink.sentences.elementAt(i1);
							if (sentence.complete == true && sentence.firstWord.startPos > parseNode.startWord.startPos)
							{
								candidate = sentence.firstWord;
								i2 = scanBackward(e1, target, iRule, parseNode.startWord);
								if (i2 > 0)
									return i2;
							}
						}
					}
				}
			}
		}
		return matchCount;
	}

	private int scanForward(String e1, int target, int iRule, Word greaterThan)
	{
		while (candidate != null)
		{
			// When target is 0 the first match returns 1. Otherwise the count is returned once it
			// exceeds target. -1 means the threshold was not reached.
			if (matchWord(candidate, e1, greaterThan))
			{
				if (target == 0)
					return 1;
				matchCount += 1;
				if (matchCount > target)
					return matchCount;
			}

			// A non-zero iRule caps the number of words inspected: depth starts at 1, so iRule 2
			// checks two words.
			if (iRule != 0 && depth == iRule)
				break;
			depth += 1;
			candidate = candidate.prev;
		}
		return (-1);
	}

	private int scanBackward(String e1, int target, int iRule, Word greaterThan)
	{
		if (candidate != null)
			while (candidate.isSentinel == false)
			{
				if (matchWord(candidate, e1, greaterThan))
				{
					if (target == 0)
						return 1;
					matchCount += 1;
					if (matchCount > target)
						return matchCount;
				}

				if (iRule != 0 && depth == iRule)
					return (-1);
				depth += 1;
				candidate = candidate.next;
			}
		return (-1);
	}

	private Word findNeighbourHead(Word greaterThan, boolean lastWord)
	{
		// Uses the nearest earlier sentence with position > 0. lastWord selects its last word
		// before greaterThan; otherwise its first word after greaterThan.
		Sentence sentence = findPhraseIndex(clauseIndex - 1);
		if (sentence == null)
			return null;
		Word lookAt;
		if (lastWord)
		{
			lookAt = sentence.lastWord;
			while (lookAt != null)
			{
				if (lookAt.startPos < greaterThan.startPos)
					return lookAt;
				lookAt = lookAt.prev;
			}
		}
		else
		{
			lookAt = sentence.firstWord;
			while (lookAt.isSentinel == false)
			{
				if (lookAt.startPos > greaterThan.startPos)
					return lookAt;
				lookAt = lookAt.next;
			}
		}
		return null;
	}

	private Sentence findPhraseIndex(int head)
	{
		Sentence p2 = null;
		for (int i2 = head; i2 > -1; i2--)
		{
			p2 = currentLink.sentences.elementAt(i2);
			if (p2.position > 0)
				return p2;
		}
		return null;
	}

	private boolean matchWord(Word candidate, String e1, Word greaterThan)
	{
		if (e1.length() > 0 && e1.substring(0, 1).equals("@"))
		{
			if (e1.equalsIgnoreCase("@pl"))
			{
				LinkedEntry fp = null;
				fp = Word.findFeature(candidate.wordFeatures, "N");
				if (fp != null && fp.flag06)
					return true;
			}

			if (e1.equalsIgnoreCase("@colour"))
				if (matchesSpecialPattern(e1, candidate))
					return true;
		}
		if (e1.length() > 3 && e1.substring(0, 3).equalsIgnoreCase("lf."))
		{
			int iForm = LfCode.codeFor(e1);

			// These "+U" names force the code directly. Forms 14, 15 and 17 then match only a word
			// marked isStart; form 18 has no such condition.
			if (e1.equalsIgnoreCase("LF.n_14+U"))
				iForm = 14;
			if (e1.equalsIgnoreCase("LF.n_15+U"))
				iForm = 15;
			if (e1.equalsIgnoreCase("LF.n_17+U"))
				iForm = 17;
			if (e1.equalsIgnoreCase("LF.n_18+U"))
				iForm = 18;

			if (iForm == 0)
				return false;
			// A word that is the start word itself, or its plural variant, never satisfies an LF
			// or t_ pattern.
			if (isPluralVariant(candidate, greaterThan))
				;
			else
				if (matchesSenseList(candidate, candidate.features, iForm, e1))
					if (iForm == 14 && candidate.isStart == false &&
						e1.equalsIgnoreCase("LF.n_14+U"))
						;
					else
						if (iForm == 15 && candidate.isStart == false &&
							e1.equalsIgnoreCase("LF.n_15+U"))
							;
						else
							if (iForm == 17 && candidate.isStart == false &&
								e1.equalsIgnoreCase("LF.n_17+U"))
								;
							else
								return true;
		}
		else
			if (e1.length() > 2 && e1.substring(0, 2).equalsIgnoreCase("t_"))
			{
				if (e1.equals("t_monetary_unit") && isMonetaryUnit(candidate))
					return true;
				e1 = stripSuffixes(candidate, e1);
				if (e1 == null)
					return false;
				boolean lookUp = true;
				if (isPluralVariant(candidate, greaterThan))
					lookUp = false;
				if (lookUp == true)
				{
					boolean b1 = false;
					KeyedCount c1 = null;
					// The semantic-type result is cached in candidate.alternatives under the
					// stripped type name, as count 1 or 0, so the lexicon is asked once per word
					// and type.
					c1 = KeyedCount.findByName(candidate.alternatives, e1);
					if (c1 == null)
					{
						int cachedCount = 0;
						b1 = lexicon.hasSemanticType(candidate, e1);
						if (b1)
							cachedCount = 1;
						candidate.alternatives = KeyedCount.addByName(candidate.alternatives, e1, cachedCount);
					}
					else
						if (c1.count > 0)
							b1 = true;
					if (b1 == true)
						return true;
				}
			}

		// After a failed t_ test the stripped name still falls through to the token-pattern test.
		if (e1.equals("["))
			return false;
		else
			if (matchesTokenPattern(candidate, e1))
			{
				// An apostrophe bracket token never satisfies a token pattern.
				if (candidate.isBracket &&
					candidate.surface.equals("'"))
					return false;
				return true;
			}
		return false;
	}

	String stripSuffixes(Word candidate, String e1)
	{
		// "+PL" demands the plural flag on the noun or number-spec feature. For example,
		// "t_food+PL" becomes "t_food" when the flag is set, and null (no match) otherwise.
		if (e1.length() > 6 && e1.substring(e1.length() - 3).equalsIgnoreCase("+PL"))
		{
			LinkedEntry fp = null;
			e1 = e1.substring(0, e1.length() - 3);
			fp = candidate.getNounFeature();
			if (fp == null)
				fp = candidate.getNumberSpecFeature();
			if (fp == null)
				return null;
			if (fp.flag06 == false)
				return null;
		}

		int i1 = e1.indexOf("LF.n_");
		// An embedded LF part, as in "t_name+LF.n_...", excludes words having that form. Otherwise
		// it is cut off together with the character before it.
		if (i1 > 0)
		{
			int iForm = LfCode.codeFor(e1.substring(i1));
			if (iForm == 0 || matchesSenseList(candidate, candidate.features, iForm, e1) == false)
				e1 = e1.substring(0, i1 - 1);
			else
				return null;
		}
		return e1;
	}

	private boolean isPluralVariant(Word candidate, Word greaterThan)
	{
		if (greaterThan != null)
		{
			String ms = greaterThan.surface.toLowerCase();
			String es = candidate.surface.toLowerCase();
			if (ms.equals(es))
				return true;

			// The comparison ignores case. For example, "Cats" and "cat" count as variants, as do
			// names related through findAttribute.
			if (ms.length() > 1 && es.length() > 1)
			{
				if (ms.endsWith("s"))
				{
					if (ms.substring(0, ms.length() - 1).equals(es))
						return true;
					if (greaterThan.findAttribute(es) != null)
						return true;
				}

				if (es.endsWith("s"))
				{
					if (es.substring(0, es.length() - 1).equals(ms))
						return true;
					if (candidate.findAttribute(ms) != null)
						return true;
				}
			}
		}
		return false;
	}

	private Object[] pairResult(Clause cl, Phrase P22)
	{
		Object[] pair = new Object[2];

		pair[0] = cl;
		pair[1] = P22;
		return pair;
	}

	private Object[] pairNodeResult(Clause cl, ParseNode P22)
	{
		Object[] pair = new Object[2];

		pair[0] = cl;
		pair[1] = P22;
		return pair;
	}
}
