package app.match;

import app.translate.FinnishPhraseRealizer;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import zendavia.LfCode;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.SentenceDetector;
import zendavia.Word;

/**
 * Matches rule elements from the Xfs vector against parse nodes and words. Matches can be recorded
 * into results as two-element [clause, node-or-phrase] arrays, but only when collectResults is
 * set.
 */
public class RuleMatcher extends FinnishPhraseRealizer {
    public SentenceDetector currentLink;
    public Vector results;
    public boolean collectResults;
    public Clause clause;
    public Phrase currentNode;
    public Sentence grammar;
    public SemanticTypeMatcher lexicon;
    public int clauseIndex;
    public ParseState context;

	private Word head;
	/**
	 * candidate, depth and matchCount are scan state shared by scoreCandidate, scanForward and
	 * scanBackward, so those calls must not overlap.
	 */
	private int depth = 1;
	private int matchCount = 0;
	private Word candidate = null;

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
					allowsNullNoun((SubjectAgreement)P22.detail))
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
			s1 = parseNode.prevSibling.findNextByName("<RN>");
			if (s1 != null && s1.nextSibling != null && s1.nextSibling.syntax.nName.equals("<RNP>"))
				if (!s1.nextSibling.nextSibling.syntax.nName.equals("<PVINGSTG>"))
					s1 = null;
				else
				{
					if (collectResults)
						results.addElement(pairNodeResult(clause, s1.nextSibling.nextSibling));
					return s1.nextSibling;
				}
		}
		return null;
	}

	private ParseNode findRnAssertion(ParseNode parseNode)
	{
		ParseNode s1 = null;

		if (parseNode != null)
		{
			s1 = parseNode.prevSibling.findNextByName("<RN>");
			if (s1 != null && s1.nextSibling != null &&
				s1.nextSibling.syntax.assertion)
				return s1.nextSibling;
		}
		return null;
	}

	private ParseNode findRnpPsnwh(ParseNode parseNode)
	{
		ParseNode s1 = null;

		if (parseNode != null)
		{
			s1 = parseNode.prevSibling.findNextByName("<RN>");
			if (s1 != null && s1.nextSibling != null && s1.nextSibling.syntax.nName.equals("<RNP>"))
				if (!s1.nextSibling.nextSibling.syntax.nName.equals("<PSNWH>"))
					s1 = null;
				else
					return s1.nextSibling;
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
		found = start.nextSibling.findRightmost();
		if (found == null)
			return false;
		found = found.prevSibling.findNextByName("<RN>");
		if (found != null && found.nextSibling != null)
			if (found.nextSibling.syntax.nName.equals("<APPOS>"))
				return true;
		return false;
	}

	private boolean hasVingObject(ParseNode parseNode)
	{
		// <VERB> is preferred. <LVENR> is used only when no <VERB> is found.
		ParseNode node = parseNode.findPrevByName("<VERB>");
		if (node == null)
			node = parseNode.findPrevByName("<LVENR>");
		if (node == null)
			return false;

		ParseNode object = node.findNextByName("<OBJECT>");
		if (object != null && object.nextSibling.syntax.nName.equals("<NSTGO>"))
			if (hasTovoComplement(object))
				return true;
			else
				if (node.syntax.nName.equals("<LVENR>") &&
					hasTovoComplement(node.prevSibling.prevSibling))
					return true;
		return false;
	}

	private boolean hasTovoComplement(ParseNode parseNode)
	{
		if (parseNode == null)
			return false;
		ParseNode node = parseNode.findNextByName("<SA>");
		if (node == null)
			if (parseNode.prevSibling.syntax.nName.equals("<Q-CONJ>"))
				node = parseNode.prevSibling.prevSibling.findNextByName("<SA>");
		if (node == null || node.nextSibling == null)
		{
			node = findComplement(parseNode.nextSibling);
			if (node != null && node.nextSibling != null)
			{
				if (node.nextSibling.syntax.nName.equals("<VINGO>"))
					node = node.nextSibling.nextSibling.findLast();
				else
					node = null;
			}
		}

		if (node != null && node.nextSibling != null)
			if (node.nextSibling.syntax.nName.equals("<TOVO>"))
				return true;

		return false;
	}

	public ParseNode findTovoObject(ParseNode parseNode)
	{
		if (parseNode != null)
		{
			ParseNode object = parseNode.findPrevByName("<OBJECT>");
			if (object != null && object.nextSibling.syntax.nName.equals("<NSTGO>"))
			{
				ParseNode sa = object.findNextByName("<SA>");

				if (sa != null && sa.nextSibling != null)
				{
					// The object's last grandchild must itself be the <SA>, so the TOVO closes the
					// object.
					if (object.lastChild.lastChild.syntax.nName.equals("<SA>") &&
						sa.nextSibling.syntax.nName.equals("<TOVO>"))
					{
						ParseNode tovoObject = sa.nextSibling.nextSibling.findNextByName("<OBJECT>");
						// Nothing is returned unless collectResults is set, even when the pattern
						// is present. The same holds in findSubjectTovo and findSvoSubject.
						if (tovoObject != null && tovoObject.startWord != tovoObject.endWord && collectResults)
						{
							results.addElement(pairNodeResult(clause, sa.nextSibling));
							return sa.nextSibling;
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
			ParseNode subject = parseNode.findPrevByName("<SUBJECT>");
			if (subject != null)
				if (subject.prevSibling.syntax.nName.equals("<NTOVO>") && subject != null &&
					subject.nextSibling.syntax.nName.equals("<NSTG>") && isParentOf(parseNode, subject.nextSibling))
				{
					ParseNode tovo = subject.findNextByName("<TOVO>");
					if (tovo != null)
						if (getObject(tovo.nextSibling) != null && collectResults)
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
			ParseNode subject = parseNode.findPrevByName("<SUBJECT>");
			if (subject != null)
				if (subject.prevSibling.syntax.nName.equals("<ASSERTION>") &&
					subject.prevSibling.prevSibling.syntax.nName.equals("<SVO>") && subject != null &&
					subject.nextSibling.syntax.nName.equals("<NSTG>") && isParentOf(parseNode, subject.nextSibling))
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
		if (parseNode.prevSibling.syntax.nName.equals("<NVAR>") == false &&
			parseNode.prevSibling.syntax.nName.equals("<VVAR>") == false)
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
				if (matchesSemanticType(parseNode.startWord, parseNode.history, e2))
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
						if (test.history.wordFeatures.equals(e2))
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
				if (hasLfForm(candidate, candidate.features, iForm, e1))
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
				boolean fith = true;
				if (isPluralVariant(candidate, greaterThan))
					fith = false;
				if (fith == true)
				{
					boolean b1 = false;
					KeyedCount c1 = null;
					// The semantic-type result is cached in candidate.alternatives under the
					// stripped type name, as count 1 or 0, so the lexicon is asked once per word
					// and type.
					c1 = KeyedCount.findByName(candidate.alternatives, e1);
					if (c1 == null)
					{
						int ich = 0;
						b1 = lexicon.hasSemanticType(candidate, e1);
						if (b1)
							ich = 1;
						candidate.alternatives = KeyedCount.addByName(candidate.alternatives, e1, ich);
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
			if (iForm == 0 || hasLfForm(candidate, candidate.features, iForm, e1) == false)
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
