package app.match;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.FinnishPhraseRealizer;
import app.translate.ParseFlags;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sense;
import zendavia.Sentence;
import zendavia.SentenceDetector;
import zendavia.SysCtrl;
import zendavia.Word;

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
	private PatternMatcher patternMatcher;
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
				(currentParse.firstChild != null && currentParse.firstChild.nextSibling != null && currentParse.firstChild.syntax.nName.equals("<LCDVA>") ||
					currentParse.findPrevByName("<LN>") != null)) {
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
								(cur.prevSibling.syntax.nName.equals("<NNN>") ||
								 cur.prevSibling.syntax.nName.equals("<NVAR>"))) {
					nounContext = true;
				}
				if (cur != null && cur.syntax.nName.equals("<*N>") && cur.startWord.getBaseForm() != null &&
					(cur.prevSibling.syntax.nName.equals("<NNN>") ||
					 cur.prevSibling.syntax.nName.equals("<NVAR>"))) {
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
		boolean smth = false;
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
				smth = true;
				boolean isOK = matchPattern(clause, currentNode, tag, sense, tags, i, current);
				if (isOK) {
					sense.rank++;
					return;
				}
			}
		}
		// If the sense has positive patterns and none of them matched, it loses 100.
		if (smth) { // penalty if no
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
			patternMatcher = new PatternMatcher();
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
			applyClauseRule(cur, sense, marker, map, j, name);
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
						this.lexicon, cur.nextSibling);
				// This gives +2 when a referent is resolved from the node after the current one,
				// and -1 otherwise.
				if (checker.resolve(clause) != null) {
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
					cur.prevSibling.syntax.nName.equals("<NNN>")) {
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
}
