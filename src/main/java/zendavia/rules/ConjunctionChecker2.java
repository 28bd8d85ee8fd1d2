/*
 * Vets coordinated phrases in a parse tree and adjusts their scores. Each check starts at a node,
 * walks to its siblings, parents and neighbouring words, and reads their lexical features. It then
 * lowers the parser's shared carryScore or a node's index, or returns false to reject the reading.
 * The package-visible checks are checkOnlyPenalty, isBetweenOrDueTo, checkNounAgreement,
 * checkConjunctions, checkBoundary and checkVenPhrase; the private helpers below feed them. The
 * blocked field carries a verdict from sameLocation back to checkConjunctions, so
 * checkConjunctions resets it before calling isLocativePair and reads it afterwards.
 */
package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Parser;
import zendavia.ResultList;
import zendavia.TagRules;
import zendavia.Word;

/**
 * Holds the parser whose carryScore, current sentence and result lists the checks read or change,
 * plus the scorer used for trace output.
 */
public class ConjunctionChecker2 extends ParseTreeNavigator {

    Parser parser;
    /**
     * The parser's chainHandler cast to PreferenceScorer; it is only used to record a trace while
     * Config.traceOn is set.
     */
    PreferenceScorer    logger;
    private boolean     checking = false;
    /**
     * Set true by sameLocation when the two conjuncts' rightmost nodes differ in isStart or
     * null-noun status; checkConjunctions reads it to decide whether to reject.
     */
    boolean             blocked = false;

    /**
     * The parser's chainHandler must be a PreferenceScorer, or the cast throws ClassCastException.
     */
    public ConjunctionChecker2(Parser P)
    {
        parser = P;
        logger = (PreferenceScorer) P.chainHandler;
    }

    /**
     * Drops both references; after this, any check that reaches parser or logger throws
     * NullPointerException.
     */
    public void release()
    {
        parser = null;
        logger = null;
    }

    /**
     * A single-word span is accepted without checks. Otherwise the span must pass checkConjunct. A
     * two-word span whose second word is "only" is kept but costs 200 points of carryScore.
     * Returns false only when checkConjunct rejects.
     */
    boolean checkOnlyPenalty(ParseState S, ParseNode N)
    {
	if (N.startWord == N.endWord) return true;
	if (!checkConjunct(N,S)) return false;

	// Example: startWord index 4, endWord index 6, and word 5 is "only", so carryScore drops by
	// 200.
	if (isTwoWordSpan(N) && N.startWord.next.surface.equalsIgnoreCase("only")) {
	    parser.carryScore -= 200;
	    if (Config.traceOn) {
		logger.recordTrace(S, N, "twoWords", "-200");
	    }
	}
	return true;
    }

    /**
     * True exactly when the end word's index is two past the start word's index, for example
     * indexes 4 and 6.
     */
    private boolean isTwoWordSpan(ParseNode N)
    {

	if ((N.endWord.index - N.startWord.index) == 2) return true;
	return false;
    }

    /**
     * Compares the conjunct before N with the <Q-CONJ> that follows it. Verb number mismatches and
     * "noun + conj + fear" only lower carryScore. The method returns false only through the final
     * object-mismatch test, which also takes one point off carryScore.
     */
    private boolean checkConjunct(ParseNode N, ParseState S)
    {
	if (Word.isAdjacent(N)) return true;

	// L is the second conjunct: the next sibling named <Q-CONJ>, searched from N's first child.
	// Without one there is nothing to compare, so the span is accepted.
	ParseNode L = N.firstChild.findNextByName("<Q-CONJ>");
	if (L == null) return true;

	// Penalty of 100 when a noun precedes N, N's parent is centerlike, and the second conjunct
	// starts with the verb "fear" or "fears". The reading is kept.
	if (N.startWord.prev != null &&
	    N.treeParent.syntax.centerlike &&
	    L.firstChild.syntax.nName.equals("<VERB>") &&
	    (L.firstChild.startWord.surface.equalsIgnoreCase("fear") ||
	     L.firstChild.startWord.surface.equalsIgnoreCase("fears")) &&
	    N.startWord.prev.getNounFeature() != null) {

	    parser.carryScore -= 100;
	    if (Config.traceOn)
		logger.recordTrace(S, N, "n+conj+fear", "-1");

	}

	// Runs when the parent is centerlike, or is a <Q-CONJ> whose conjfn is centerlike, and the
	// second conjunct opens with a verb.
	if (N.startWord.prev != null &&
	    (N.treeParent.syntax.centerlike ||
	     (N.treeParent.syntax.nName.equals("<Q-CONJ>") &&
	      N.treeParent.syntax.conjfn.centerlike)) &&
	    L.firstChild.syntax.nName.equals("<VERB>")) {

	    ParseNode N2 = N.findPrevByName("<VERB>");
	    if (N2 != null) {

		/* penalize two coordinated verbs that disagree in number */

		boolean considVP = false;
		// Compares the rightmost nodes of the two verb phrases. Different info.count values are
		// treated as a number mismatch.
		ParseNode V2 = N2.findRightmost();
		if (V2 != null) {

		    ParseNode V3 = L.firstChild.findRightmost();
		    // The mismatch is excused when V3 starts a to-infinitive, when the word after V3
		    // carries a number-spec feature, or when isAgedOrLinked holds.
		    if (V3 != null &&
			V2.info != null && V3.info != null &&
			V2.info.count != V3.info.count &&
			!TagRules.isToInfinitive(V3.startWord) &&
			V3.startWord.next.getNumberSpecFeature() == null &&
			!isAgedOrLinked(V2,V3)) {
			considVP = true;

			if (V3.startWord.getParticipleFeature() != null &&
			    V3.startWord.prev.prev.getAdjFeature() == null &&
			    V3.startWord.prev.prev.getParticipleFeature() == null &&
			    (V3.startWord.next == null ||
			     V3.startWord.next.label.equals("") ||
			     V3.startWord.next.next == null ||
			     (V3.startWord.next.next.getAdjFeature() == null &&
			      V3.startWord.next.next.getParticipleFeature() == null)) &&
			    V3.startWord.prev.surface.equals(",")) {
			    ;
			}
		    }
		}
		// A number mismatch costs only 50 points of carryScore and never rejects the reading.
		if (considVP) {
		    parser.carryScore -= 50;
		    if (Config.traceOn) {
			if (logger != null) {
			    logger.recordTrace(S, N, "wconj999/v+v", "-1");
			}
			else {
			    System.out.println("pComp==null? wconj999/v+v/-1");
			}
		    }
		}
	    }
	}

	// When the second conjunct's first child is marked subject and no <SUBJECT> follows it, the
	// object tests below are skipped and the span is accepted.
	if (L.firstChild.syntax.subject) {

	    if (L.firstChild.findNextByName("<SUBJECT>") == null) {
		return true;
	    }
	}

	// The object tests need three nodes: M, the object after the second conjunct's verb; P, the
	// subject before N; and Q, the object before N. If any of them is missing, the span is
	// accepted.
	ParseNode M = L.firstChild.findNextByName("<OBJECT>");
	if (M == null) return true;

	ParseNode P = N.findPrevByName("<SUBJECT>");
	if (P == null) return true;

	ParseNode Q = N.findPrevByName("<OBJECT>");
	if (Q == null) return true;

	// Objects of the same syntactic category, an <NPN>/<NSTGO> pairing, or an ordinal head on
	// either object are all accepted.
	if (M.firstChild.syntax.nName.equals(Q.firstChild.syntax.nName))
	    return true;

	if (Q.firstChild.syntax.nName.equals("<NPN>") &&
	    M.firstChild.syntax.nName.equals("<NSTGO>"))
	    return true;

	if (M.flags != null && M.flags.cachedHead != null &&
	    Q.flags != null && Q.flags.cachedHead != null &&
	    (M.flags.cachedHead.isOrdinal || Q.flags.cachedHead.isOrdinal)) {
	    return true;
	}

	// latch marks a real object mismatch. It is cleared only by the null-object exceptions below.
	boolean latch = true;

	// If the first object is a null object and the conjunction starts with a verb, the span is
	// accepted in two cases: when Q's head has dependency links that do not name M's category, or
	// when M is <PN> or <NSTGO>.
	if (Q.firstChild.syntax.nullobj) {

	    ParseNode Y = findQconjNode(N);

	    if (Y != null &&
		Y.firstChild != null &&
		Y.firstChild.syntax.nName.equals("<VERB>")) {

		if (Q.flags != null &&
		    Q.flags.cachedHead != null &&
		    Q.flags.cachedHead.depLink != null &&
		    Q.flags.cachedHead.depLink.findNode(M.firstChild.syntax.nName) == null) {
		    latch = false;
		}

		if (M.firstChild.syntax.nName.equals("<PN>") ||
		    M.firstChild.syntax.nName.equals("<NSTGO>"))
		    latch = false;
	    }
	}

	if (!latch) return true;

	// This is the only path that rejects, and it costs a single point of carryScore.
	parser.carryScore--;

	if (Config.traceOn) {
	    if (logger != null) {
		logger.recordTrace(S, N, "wconj999", "-1");
	    }
	    else {
		System.out.println("pComp==null? wconj999/-1");
	    }
	}

    return false;
    }

    /**
     * True when V3 is "aged", or when either verb is copula-linked to the other; both directions
     * are tried because isCopulaLinked treats its two arguments differently.
     */
    private boolean isAgedOrLinked(ParseNode V2, ParseNode V3)
    {

	if (V3.startWord.surface.equalsIgnoreCase("aged"))
	    return true;

	if (isCopulaLinked(V2,V3))
	    return true;

	if (isCopulaLinked(V3,V2))
	    return true;

	return false;
    }

    /**
     * A is linked in three cases. First, when A starts with a past form of "be". Second, when A's
     * start word has flag13 and B's has flag14, and each is followed by a participle. Third, when
     * A has count 0, B starts with a verb, and the <AUX> before A's grandparent is missing, is
     * empty, or has "did" before its end word.
     */
    private boolean isCopulaLinked(ParseNode A, ParseNode B)
    {
	if (A.startWord.surface.equalsIgnoreCase("was") ||
	    A.startWord.surface.equalsIgnoreCase("wasn't") ||

	    A.startWord.surface.equalsIgnoreCase("were") ||
	    A.startWord.surface.equalsIgnoreCase("weren't")) {
	    return true;
	}

	if (A.startWord.flags != null && A.startWord.flags.flag13 == true &&
	    A.startWord.next.getParticipleFeature() != null &&
	    B.startWord.flags != null && B.startWord.flags.flag14 &&
	    B.startWord.next.getParticipleFeature() != null) {
	    return true;
	}

	if (A.info.count == 0 &&
	    B.startWord.getVerbFeature() != null) {

	    ParseNode P = A.treeParent.treeParent.findPrevByName("<AUX>");
	    if (P == null || P.firstChild == null)
		return true;
	    if (P.endWord.prev.surface.equalsIgnoreCase("did"))
		return true;
	}

	return false;
    }

/**
 * True when the conjunction after X's first child is "and" and its left sibling contains
 * "between", or "due" followed by "to", before that "and".
 */
boolean isBetweenOrDueTo(ParseState S, ParseNode X)
{
	ParseNode L = X.firstChild.findNextConj();
	if (L == null) return false;

        // A conjunction node made of just a comma, where the word after the comma is the node's
        // end word, is skipped so the real conjunction after it is tested.
        if (L.startWord.surface.equals(",") && L.startWord.next == L.endWord) {

	    /* skip a bare comma and look at the following conjunction */

	    L = L.findNextConj();
	    if (L == null) return false;
	}

	    if (L.startWord.surface.equalsIgnoreCase("and")) {

		// findWordUntil searches forward from the left sibling's start and stops at the "and"
		// word.
		if (L.prevSibling.startWord.findWordUntil("between",L.startWord) != null)
		    return true;

		Word W2 = L.prevSibling.startWord.findWordUntil("due",L.startWord);
		if (W2 != null) {
		    if (W2.next.surface.equalsIgnoreCase("to"))
			return true;
		}
	}
	return false;
}

/**
 * Returns true when one of the accepting tests passes. Returns false when the categories differ,
 * on a mass/count clash, or when no test accepts. In the coordination branch it may also take one
 * point off par.carryScore.
 */
boolean checkNounAgreement(ParseNode N, Parser par)
{/* has agreement failed here? */

	ParseNode P,Q;

	// P is the nearest <NVAR> before N's grandparent, the head of the first conjunct; without one
	// there is nothing to compare.
	P = N.treeParent.treeParent.findPrevByName("<NVAR>");

	if (P == null) return true;

	if (!sameCategory(P, N)) return false;

	// Heads with the same non-<*N> category are accepted here; the remaining tests only apply to
	// plain nouns.
	if (!P.firstChild.syntax.nName.equals("<*N>")) return true;

	// With isStart set on P and no acronym, the span is accepted when N has code 18, the ruled-out
	// test on P (15) or N (14) holds, and the pair is not an "of" phrase. It is also accepted when
	// both start words are isStart non-acronyms.
	if (P.firstChild.startWord.isStart &&
	    !P.firstChild.startWord.isAcronymToken() &&
	    N.firstChild.startWord.hasCode("18") &&
	    (!P.startWord.isRuledOut(15) ||
	     N.startWord.isRuledOut(14)) &&
	    !isOfPhrase(N, P)) {

	    return true;
	}

	if (P.firstChild.startWord.isStart &&
	    !P.firstChild.startWord.isAcronymToken() &&

	    N.firstChild.startWord.isStart &&
	    !N.firstChild.startWord.isAcronymToken() &&

	    !isOfPhrase(N, P)) {

	    return true;
	}

	if (N.startWord.features == null && P.startWord.features == null)
	    return true;

	/* mass versus count nouns */

	else if (N.firstChild.info != null &&
		 P.firstChild.info != null &&
		 (N.firstChild.info.flag56 ||
		  P.firstChild.info.flag56) &&
		 (!N.firstChild.info.flag56 ||
		  !P.firstChild.info.flag56) &&

		 !P.startWord.isAcronym &&
		 !N.startWord.isAcronym &&
		 P.startWord.findWordUntil(",",N.startWord) == null) {

	    return false;
	}
	else if (N.firstChild.startWord.features != null &&
		 P.firstChild.startWord.features	!= null) {

	    // Feature labels are parsed with Integer.parseInt, so a non-numeric label throws
	    // NumberFormatException. Any shared label from 4 to 28 accepts the pair.
	    for (int i = 0; i < N.firstChild.startWord.features.size(); i += 1)
		{/* only numeric features in the range 4..28 are compared */

		int feat = toInt(N.firstChild.startWord.features.elementAt(i).label);
		if (feat >= 4 && feat <= 28)
		    for (int j = 0; j < P.firstChild.startWord.features.size(); j += 1)
			if (N.firstChild.startWord.features.elementAt(i).label.equals(
			    P.firstChild.startWord.features.elementAt(j).label))
			{
			    return true;
			}
	    }
	}

	boolean specialObject = false;

	// Both heads must be plural (flag06), N must not be "ones", there must be no <RN> before N's
	// grandparent, and the heads must be non-mass or collective. Any later veto then decides
	// whether the pair is accepted here.
	if ((N.firstChild.info != null) &&
	    N.firstChild.info.flag06 && /* plural */
	    (P.firstChild.info != null) &&
	    P.firstChild.info.flag06 && /* plural */
	    (N.treeParent.treeParent.findPrevByName("<RN>") == null) &&
	    (!N.firstChild.startWord.surface.equalsIgnoreCase("ones")) &&
	    ((!N.firstChild.info.isMass && !P.firstChild.info.isMass)||
	     eitherCollective(P,N)))
	{
	    specialObject = true;
	    boolean potentialConjunction = true;

	    // A determiner followed by a verb at the start of N's parent cancels this acceptance.
	    if (N.treeParent.startWord.getDetFeature() != null &&
		N.treeParent.startWord.next.getVerbFeature() != null) {
		potentialConjunction = false;
	    }

	    // When N's head has a transitive-verb reading and N does not end in punctuation, several
	    // contexts cancel acceptance. If N starts its parent: a following preposition together
	    // with a <PN> dependency, a following "to" plus verb together with a <TOVO> dependency, or
	    // a following determiner that is not a preposition. Independently of where N starts, a
	    // preposition right before P also cancels.
	    if (N.firstChild.startWord.getTransVerbFeature() != null &&
		!N.endWord.isPunctuationToken()) {

		if (N.prevSibling != null) {
		    Q = getNounPosition(N.prevSibling);
		    if (Q != null &&
			Q.firstChild == null) {
		    }
		}

		if (N.startWord == N.treeParent.startWord) {

		    if (N.firstChild.startWord.depLink != null) {

		    if (N.startWord.next.getPrepFeature() != null &&
			N.firstChild.startWord.depLink.findNode("<PN>") != null) {
			potentialConjunction = false;
		    }
		    if (N.startWord.next.surface.equalsIgnoreCase("to") &&
			N.startWord.next.next.getVerbFeature() != null &&
			N.firstChild.startWord.depLink.findNode("<TOVO>") != null) {
			potentialConjunction = false;
		    }

		    }

		    if (N.startWord.next.getDetFeature() != null &&
			N.startWord.next.getPrepFeature() == null) {
			potentialConjunction = false;
		    }
		}

		if (P.startWord.prev != null &&
		    P.startWord.prev.getPrepFeature() != null) {
		    potentialConjunction = false;
		}
	    }
	    else {

		// Otherwise, a verb or participle right after N cancels acceptance when P's head is a
		// transitive verb and the noun position before P is filled.
		if ((N.startWord.next.getVerbFeature() != null ||
		     N.startWord.next.getParticipleFeature() != null) &&
		    P.firstChild.startWord.getTransVerbFeature() != null &&
		    P.prevSibling != null) {
		    Q = getNounPosition(P.prevSibling);

		    if (Q != null &&
			Q.firstChild != null) {
			potentialConjunction = false;
		    }
		}
	    }

	    // When a preposition precedes P's parent, acceptance is cancelled by "in" with N ruled out
	    // on 18, by "of" with N followed by "of" or by any preposition, or by a comma before N's
	    // grandparent.
	    if (P.treeParent.startWord.prev != null &&
		P.treeParent.startWord.prev.getPrepFeature() != null) {

		if (P.treeParent.startWord.prev.surface.equalsIgnoreCase("in") &&
		    N.firstChild.startWord.isRuledOut(18)) {
		    potentialConjunction = false;
		}

		if (P.treeParent.startWord.prev.surface.equalsIgnoreCase("of") &&
		    N.startWord.next.surface.equalsIgnoreCase("of")) {
		    potentialConjunction = false;
		}

		if (P.treeParent.startWord.prev.surface.equalsIgnoreCase("of") &&
		    N.startWord.next.getPrepFeature() != null) {
		    potentialConjunction = false;
		}

		if (N.treeParent.treeParent.startWord.prev.surface.equals(",")) {
		    potentialConjunction = false;
		}
	    }

	    // If no veto applied, the span is accepted. If one did, the code jumps straight to the
	    // ordinal fallbacks, because specialObject blocks the next branch.
	    if (potentialConjunction)
		return true;
	}			/* end potential conjunction */

	// Second branch: N's grandparent starts with a bare "and" or "or" (no comma before it) and no
	// <RN> precedes it. A preposition "of" or "for" before P's parent disables the branch.
	if (!specialObject &&
	    (N.treeParent.treeParent.startWord.surface.equalsIgnoreCase("and") ||
	     N.treeParent.treeParent.startWord.surface.equalsIgnoreCase("or")) &&
	    !N.treeParent.treeParent.startWord.prev.surface.equals(",") &&

	    N.treeParent.treeParent.findPrevByName("<RN>") == null) {

	    boolean potentialConjunction1 = true;

	    if (P.treeParent.startWord.prev != null &&
		P.treeParent.startWord.prev.getPrepFeature() != null &&
		(P.treeParent.startWord.prev.surface.equalsIgnoreCase("of") ||
		 P.treeParent.startWord.prev.surface.equalsIgnoreCase("for"))) {
		potentialConjunction1 = false;
	    }

	    if (potentialConjunction1) {

		// feature21 gathers evidence that the two nouns coordinate. Each rule from here down to
		// the "in" tests may set or clear it, and a later rule overrides an earlier one.
		boolean feature21 = false;
		ParseNode N1 = null;

		// N1 and N2 are the noun positions of the siblings before N and before P, filled only when
		// N or P does not start its parent.
		if (N.treeParent.startWord != N.startWord &&
		    N.prevSibling != null) {
		    N1 = getNounPosition(N.prevSibling);
		}

		ParseNode N2 = null;

		if (P.treeParent.startWord != P.startWord &&
		    P.prevSibling != null) {
		    N2 = getNounPosition(P.prevSibling);
		}

		LinkedEntry LE = P.firstChild.startWord.getNounFeature();
		LinkedEntry LE1 = N.firstChild.startWord.getNounFeature();

		if (P.startWord.surface.equalsIgnoreCase("government") &&
		    N.startWord.surface.equalsIgnoreCase("rebels"))
		    feature21 = true;

		if (P.startWord.isStart &&
		    P.startWord.isRuledOut(15) &&
		    N.startWord.isRuledOut(18) &&
		    LE1 != null && LE1.flag06 &&

		    N1 != null &&
		    N1.firstChild != null) {
		    feature21 = true;
		}

		if (N.startWord.prev.getAdjFeature() != null &&
		    N.startWord.prev.getWhFeature() == null) {

		    if (!N.startWord.prev.isStart)
			feature21 = true;
		    else {
			if (!P.startWord.isStart)
			    feature21 = true;
		    }
		}

		if (N.treeParent.startWord.getAdjFeature() != null &&
		    N.treeParent.startWord.getWhFeature() == null &&
		    !N.treeParent.startWord.isStart) {
		    feature21 = true;
		}

		if (N1 != null &&
		    N1.firstChild != null &&
		    N.startWord.isLinked)
		    feature21 = true;

		// N5 is the top position of N's left sibling and N6 is the rightmost node of its first
		// child; N6 being non-null signals a filled modifier.
		ParseNode N5 = null;
		if (N.prevSibling != null)
		    N5 = findTopPosition(N.prevSibling);

		ParseNode N6 = null;	// right-most child
		if (N5 != null && N5.firstChild != null)
		    N6 = N5.firstChild.findRightmost();

		if ((P.treeParent.startWord.prev == null ||
		     P.treeParent.startWord.prev.getPrepFeature() == null) &&
		    N.startWord.getParticipleFeature() == null &&
		    !N.startWord.isRuledOut(18) &&
		    N.prevSibling != null &&
		    N5 != null &&
		    N5.firstChild != null) {
		    ParseNode N7 = N5.firstChild.findRightmost();
		    if (N7 != null && N7.startWord != N7.endWord) {
			feature21 = true;
		    }
		}

		if (P.startWord.isStart &&
		    (N1 == null || N1.firstChild == null || N6 != null) &&
		    N.startWord.isRuledOut(14)) {
		    feature21 = true;
		}

		// When both pre-modifier positions are filled and N's modifier starts with a verb, the
		// pair also costs one point of the caller's carryScore, unless N ends in punctuation.
		if (N1 != null && N1.firstChild != null &&
		    N1.startWord.getVerbFeature() != null &&
		    N2 != null && N2.firstChild != null) {
		    feature21 = true;
		    if (!N.endWord.isPunctuationToken()) {
			par.carryScore--;
		    }
		}

		// The ruled-out code pairs below only count when N has no usable pre-modifier or P's head
		// is plural, and when N does not start with a participle unless a time word precedes it.
		if ((N1 == null ||
		     N1.firstChild == null ||
		     N6 != null ||
		     LE == null ||
		     LE.flag06) &&
		    (N.startWord.getParticipleFeature() == null ||
		     (N.startWord.prev != null && N.startWord.prev.getTimeFeature() != null))) {

		    if (P.startWord.isRuledOut(6) &&
			N.startWord.isRuledOut(4)) {
			feature21 = true;
		    }
		    if (P.startWord.isRuledOut(21) &&
			N.startWord.isRuledOut(26)) {
			feature21 = true;
		    }
		    if (P.startWord.isRuledOut(4) &&
			N.startWord.isRuledOut(9)) {
			feature21 = true;
		    }
		    if (P.startWord.isRuledOut(8) &&
			N.startWord.isRuledOut(6)) {
			feature21 = true;
		    }

		    if (LE != null && LE.flag06) {

			if (P.startWord.isRuledOut(18) &&
			    (N.startWord.isRuledOut(14) ||
			     N.startWord.surface.equalsIgnoreCase("group")) &&
			    N.startWord.prev.getVerbFeature() == null) {
			    feature21 = true;
			}
		    }

		    else if ((!N.startWord.isRuledOut(18) ||
			      P.treeParent.startWord.prev == null ||
			      P.treeParent.startWord.prev.getPrepFeature() == null) &&
			     !N.startWord.isRuledOut(14) &&
			     ((!P.startWord.isRuledOut(14)) ||
			      P.startWord.isStart ||
			      P.treeParent.startWord.prev == null ||
			      P.treeParent.startWord.prev.getPrepFeature() == null) &&
			     N.startWord.getWhFeature() == null &&
			     (N.startWord.getTransVerbFeature() == null ||
			      N.endWord.isPunctuationToken() ||
			      N6 != null) &&
			    (!P.startWord.isStart || !P.startWord.isRuledOut(17) || N.startWord.isRuledOut(15)) &&
			    (!P.startWord.isStart || !P.startWord.isRuledOut(15) || N.startWord.isRuledOut(17))) {

			feature21 = true;
		    }
		}


		if (N.treeParent.startWord == N.startWord &&
		    N.startWord.getVerbFeature() != null) {
		    feature21 = true;
		}

		// Vetoes start here: acronyms, flag13 adjectives, wh-words, leading adjectives and
		// participles, excluded words, and the "in" contexts all clear feature21.
		if (P.startWord.isAcronym) {
		    feature21 = false;
		}
		if (N.startWord.isAcronym &&
		    !N.firstChild.startWord.isOrdinal) {
		    feature21 = false;
		}

		LinkedEntry LE2 = N.startWord.getAdjFeature();
		if (LE2 != null && LE2.flag13 == true) {
		    feature21 = false;
		}

		if (P.startWord.getWhFeature() == null &&
		    N.startWord.getWhFeature() != null &&
		    N6 != null) {
		    feature21 = false;
		}

		if (P.firstChild.startWord.getWhFeature() != null &&
		    N.treeParent.startWord.getWhFeature() != null) {
		    feature21 = false;
		}

		if (N.firstChild.startWord.getAdjFeature() != null &&
		    (N6 == null ||
		     N6.startWord == N6.endWord) &&
		    N.startWord.prev.getVerbFeature() == null) {
		    feature21 = false;
		}

		if (P.firstChild.startWord.getAdjFeature() != null) {
		    feature21 = false;
		}

		if (P.startWord.excluded) feature21 = false;

		if (N.firstChild.startWord.getTransVerbFeature() != null &&
		    N.treeParent.startWord.getDetFeature() != null &&
		    !TagRules.isNounHead(N.startWord)) {
		    feature21 = false;
		}

		if (N.treeParent.startWord.getDetFeature() != null &&
		    N.treeParent.startWord.next.getParticipleFeature() != null) {
		    feature21 = false;
		}

		if (N.treeParent.startWord.getParticipleFeature() != null) {
		    feature21 = false;
		}

		if (P.treeParent.startWord.prev != null &&
		    P.treeParent.startWord.prev.surface.equalsIgnoreCase("in")) {

		    if (P.startWord.isRuledOut(6)) {
			feature21 = false;
		    }

		    if (P.startWord.isStart &&
			(P.startWord.isRuledOut(15) ||
			 P.startWord.isRuledOut(17)) &&
			!N.startWord.isRuledOut(15) &&
			!N.startWord.isRuledOut(17)) {
			feature21 = false;
		    }
		}

		// When N does not start its parent, feature21 alone accepts. When it does, the span is
		// accepted only for a verb ending in punctuation, a plural head, an ordinal, or a head
		// with no transitive-verb reading.
		if (N.treeParent.startWord != N.startWord &&
		    feature21 == true) {
		    return true;
		}

		if (feature21 == true &&
		    N.startWord.getVerbFeature() != null &&
		    (N.treeParent.startWord == N.startWord &&
		     N.endWord.isPunctuationToken()))  {
		    return true;
		}

		if (feature21 == true &&
		    N.treeParent.startWord == N.startWord) {

		    if (LE1 != null && LE1.flag06)
			return true;

		    if (N.firstChild.startWord.isOrdinal)
			return true;

		    if (N.startWord.getTransVerbFeature() == null)
			return true;
		}
	    }
	}    /*end N coordinate*/

    // The last fallback accepts when one head is an ordinal and sharesFeature finds a common label
    // between the two.
    if (N.firstChild.startWord.isOrdinal &&
	sharesFeature(N.firstChild, P.firstChild))
	return true;

	if (P.firstChild.startWord.isOrdinal &&
	    sharesFeature(P.firstChild, N.firstChild))
	    return true;

	return false;

}

/**
 * Parses a feature label as a decimal int and propagates NumberFormatException for anything else.
 */
public int toInt(String number) throws NumberFormatException {
    return Integer.parseInt(number);
}

/**
 * True only when N does not start its parent, the noun position before N is filled, and none of
 * the exclusions hold: the "government"/"rebels" pair, a "UK" first conjunct, an adjective that is
 * not a wh-word and is not isStart at the start of N's parent, or a linked start word.
 */
private boolean canSplitAtFront(ParseNode P, ParseNode N)
{
	if (N.treeParent.startWord == N.startWord) return false;
	if (N.prevSibling == null) return false;
	ParseNode N1 = getNounPosition(N.prevSibling);
	if (N1 == null) return false;
	if (N1.firstChild == null) return false;

	if (P.startWord.surface.equalsIgnoreCase("government") &&
	    N.startWord.surface.equalsIgnoreCase("rebels")) return false;

	if (P.startWord.surface.equals("UK")) return false;

	if (N.treeParent.startWord.getAdjFeature() != null &&
	    N.treeParent.startWord.getWhFeature() == null &&
	    !N.treeParent.startWord.isStart) {
		return false;
	}

	if (N.startWord.isLinked) return false;

	return true;
}

private boolean eitherCollective(ParseNode P, ParseNode N)
{

	if (isCollective(P.firstChild.startWord)) return true;
	if (isCollective(N.firstChild.startWord)) return true;
	return false;
}

/**
 * A word directly after a verb is never collective. Otherwise it is collective if it is one of
 * three listed plurals, or if it is a plural non-mass noun with isStart set and ruled out on 18.
 */
private boolean isCollective(Word W)
{
    if (W.prev != null &&
	W.prev.getVerbFeature() != null) return false;

    if (W.surface.equalsIgnoreCase("people") ||
	W.surface.equalsIgnoreCase("crew") ||
	W.surface.equalsIgnoreCase("data")) {
	return true;
    }

    LinkedEntry LE = W.getNounFeature();
    if (LE != null) {
	if (LE.flag06 && !LE.isMass && W.isStart &&
	    W.isRuledOut(18)) {

	    return true;
	}
    }
    return false;
}

/**
 * Categories match when the names are equal. A <*N> also matches a <*VING> whose word has a VING
 * feature with flag54.
 */
private boolean sameCategory(ParseNode P, ParseNode N)
{

    /* a noun may coordinate with an -ing form that has a noun reading */

    if (N.firstChild.syntax.nName.equals("<*N>") &&
	P.firstChild.syntax.nName.equals("<*VING>")) {

	if (hasIngForm(P.firstChild)) {
	    return true;
	}
    }
    if (P.firstChild.syntax.nName.equals("<*N>") &&
	N.firstChild.syntax.nName.equals("<*VING>")) {

	if (hasIngForm(N.firstChild)) {
	    return true;
	}
    }
    if (!N.firstChild.syntax.nName.equals(P.firstChild.syntax.nName)) return false;
    return true;
}

private boolean hasIngForm(ParseNode N)
{

    LinkedEntry LE = Word.findFeature(N.startWord.wordFeatures,"VING");
    if (LE == null) return false;
    if (LE.flag54) return true;
    return false;
}

/**
 * Example: P is mass but not flag06 and N is flag06 but not mass. None of the tests match, so the
 * result is false; every other combination returns true.
 */
private boolean compatibleBoth(ParseNode P, ParseNode N)
{

    if (P.firstChild.info == null) return true;
    if (N.firstChild.info == null) return true;
    if (!P.firstChild.info.isMass && !P.firstChild.info.flag06) return true;
    if (!N.firstChild.info.isMass && !N.firstChild.info.flag06) return true;
    if (P.firstChild.info.isMass &&
	N.firstChild.info.isMass) return true;
    if (P.firstChild.info.flag06 &&
	N.firstChild.info.flag06) return true;
    return false;
}

/**
 * Only applies when both start words have features. True when P's parent follows "of", the word
 * before "of" is ruled out on 14 or 18 and has neither listed attribute; also true when P's parent
 * starts with "both".
 */
private boolean isOfPhrase(ParseNode N, ParseNode P)
{
    if (N.startWord.features != null &&
	P.startWord.features != null) {

	if (P.treeParent.startWord.prev != null &&
	    P.treeParent.startWord.prev.prev != null &&
	    P.treeParent.startWord.prev.surface.equalsIgnoreCase("of") &&
	    (P.treeParent.startWord.prev.prev.isRuledOut(18) ||
	     P.treeParent.startWord.prev.prev.isRuledOut(14)) &&

	    P.treeParent.startWord.prev.prev.findAttribute("front") == null &&
	    P.treeParent.startWord.prev.prev.findAttribute("relief") == null) {
	    return true;
	}
	else if (P.treeParent.startWord.surface.equalsIgnoreCase("both")) {
	    return true;
	}
    }
    return false;
}

/**
 * Compares the word before N's end word with P's start word. If either has no features, the method
 * returns false before the ordinal test is reached.
 */
private boolean sharesFeature(ParseNode N, ParseNode P)
{
    Word W1,W2;

    W1 = N.endWord.prev;
    W2 = P.startWord;

    if (W1.features == null || W2.features == null) return false;

    for (int i = 0; i < W1.features.size(); i += 1) {

	for (int j = 0; j < W2.features.size(); j += 1) {
	    if (W1.features.elementAt(i).label.equals(
		W2.features.elementAt(j).label))
		return true;
	}
    }

    if (N.startWord.isOrdinal &&
	P.startWord.isOrdinal) return true;

    return false;
}

 /**
  * N is the clause node and Nvar the first conjunct. Returns false only for two to-infinitive
  * patterns or when sameLocation set blocked; the weaker mismatches lower N.index by 50 or 60
  * instead.
  */
 boolean checkConjunctions(ParseNode N, ParseNode Nvar)
{
    // feature9 means a comma comes before and/or/but. feature10 means and/or/but stands without a
    // comma, and only in that case N2 records the conjunction.
    boolean feature9 = false;	// comma before the conjunction
    boolean feature10 = false;	// bare conjunction
    ParseNode N1 = Nvar.findNextConj();
    ParseNode N2 = null;
    if (N1 == null) return true;
    ParseNode N3 = null;
    ParseNode N4 = null;

    if (N1.startWord.prev.surface.equals(",")) {

	if (N1.startWord.surface.equalsIgnoreCase("and") ||
	    N1.startWord.surface.equalsIgnoreCase("or") ||
	    N1.startWord.surface.equalsIgnoreCase("but"))
	    feature9 = true;
    }
    else if (N1.startWord.surface.equals(",")) {
	if (N1.startWord.next.surface.equalsIgnoreCase("and") ||
	    N1.startWord.next.surface.equalsIgnoreCase("or") ||
	    N1.startWord.next.surface.equalsIgnoreCase("but")) {
	    if ((N1.nextSibling != null) &&
		N1.nextSibling.syntax.conjNode) {
		feature9 = true;
	    }
	}
    }
    else if (N1.startWord.surface.equalsIgnoreCase("and") ||
	     N1.startWord.surface.equalsIgnoreCase("or") ||
	     N1.startWord.surface.equalsIgnoreCase("but")) {
	N2 = N1;
	feature10 = true;
    }

    N3 = N1.findPrevByName("<RN>");
    if (N3 != null &&
	N3.firstChild != null) {
    }

    // Any other conjunction, or none at all, is accepted without comparing the conjuncts.
    if (feature9 == false &&
	feature10 == false) return true;

    // N4 is the second conjunct. If none hangs off the conjunction itself, the search is retried
    // from its next sibling, which covers the comma-then-conjunction layout.
    N4 = findQconjNode(N1);
    if (N4 == null) {
	if ((N1.nextSibling != null) && N1.nextSibling.syntax.conjNode) {
	    N4 = findQconjNode(N1.nextSibling);
	}
    }

    // A further conjunction inside the second conjunct makes this a series, so the comma no longer
    // counts as feature9.
    if (N4 != null) {
    if (N4.firstChild != null) {
	ParseNode N5 = findNextConjunction(N4.firstChild);
	if (N5 != null) {
	    feature9 = false;
	}
    }
    }

    if (feature10 && N4 != null) {
	ParseNode otherNvar = N4.firstChild.findNextByName("<NVAR>");
	if (otherNvar != null) {

	    if (otherNvar.startWord.getVerbFeature() != null &&
		otherNvar.startWord.next.getPrepFeature() != null &&
		otherNvar.startWord.depLink != null &&
		otherNvar.startWord.depLink.findNode("<PN>") != null) {

		boolean latched = false;
		if (N4.startWord == otherNvar.startWord)
		    latched = true;
		if (N4.startWord.isStart &&
		    (!otherNvar.startWord.isStart) &&
		    N4.startWord.getTimeFeature() == null)
		    latched = true;
		if (latched &&
		    (!otherNvar.startWord.isRuledOut(13)) &&
		    otherNvar.startWord.isRuledOut(27))
		{
		}
	    }

	    // In a bare coordination, the span is rejected when the other conjunct's head is a
	    // transitive verb followed by "to" plus a verb with a <TOVO> dependency, and it either
	    // starts the second conjunct or is a verb preceded by a plural noun.
	    if (otherNvar.startWord.getTransVerbFeature() != null &&
		otherNvar.startWord.next.surface.equalsIgnoreCase("to") &&

		otherNvar.startWord.next.next.getVerbFeature() != null &&

		otherNvar.startWord.depLink != null &&
		otherNvar.startWord.depLink.findNode("<TOVO>") != null) {

		if (N4.startWord == otherNvar.startWord)
		    return false;

		if (otherNvar.startWord.getVerbFeature() != null) {
		    LinkedEntry LE = otherNvar.startWord.prev.getNounFeature();
		    if (LE != null && LE.flag06) /* plural */
			return false;
		}
	    }

	    // A relative modifier (other than appositive or <RNP>) that comes before the bare
	    // conjunction is treated like a comma, setting feature9.
	    ParseNode N5 = Nvar.findNextByName("<RN>");
	    if (N5 != null && N5.firstChild != null &&
		N5.startWord.index < N2.startWord.index &&
		!N5.firstChild.syntax.nName.equals("<APPOS>") &&
		!N5.firstChild.syntax.nName.equals("<RNP>")) {
		feature9 = true;
	    }

	    if (Nvar.startWord.prev != null &&
		Nvar.startWord.prev.getPrepFeature() != null) {

		ParseNode N6 = N2.findNextByName("<RN>");

		if (N6 != null && N6.firstChild != null) {
		}
	    }
	}
    }

    boolean prepInSubjectPosition = false;

    // A preposition "in", "on" or "at" right before N enables the article test even without a
    // comma.
    if (N.startWord.prev != null &&
	N.startWord.prev.getPrepFeature() != null &&
	(N.startWord.prev.surface.equalsIgnoreCase("in") ||
	 N.startWord.prev.surface.equalsIgnoreCase("on") ||
	 N.startWord.prev.surface.equalsIgnoreCase("at")))
	prepInSubjectPosition = true;

    if ((feature9 ||
	 prepInSubjectPosition) &&
	N4 != null &&
	N4.firstChild != null) {

	ParseNode otherNvar = N4.firstChild.findNextByName("<NVAR>");

	if (otherNvar != null) {

	    checking = true;
	    checking = false;

	    // The comparison only runs when no <RN> precedes the conjunction, or when the other
	    // conjunct ends where its parent ends.
	    if (N3 == null ||
		otherNvar.endWord == otherNvar.treeParent.endWord) {
		blocked = false;

		if (feature9) {

		    // Because of the ||, the reverse direction runs only if the forward one passes. Either
		    // failure costs 50, and the span is rejected only if sameLocation raised blocked.
		    if (!isLocativePair(Nvar, otherNvar) ||
			!isLocativePair(otherNvar, Nvar)) {

			checking = false;

			N.index -= 50;
			if (blocked)
			    return false;
		    }
		}
		else if (prepInSubjectPosition) {
		    // An article mismatch after in/on/at costs 60 but never rejects.
		    if (!checkArticles(N,Nvar,otherNvar)) {
			N.index -= 60;
		    }
		}
	    }

	    checking = false;
	}
    }

    return true;
}

/**
 * Picks each conjunct's left-modifier node: the node itself when it is <LN>, the previous sibling
 * when it is an <NVAR>, otherwise null. sameLocation then decides.
 */
private boolean isLocativePair(ParseNode P, ParseNode Nv)
{
    ParseNode N1 = null;
    if (P.syntax.nName.equals("<LN>")) {
	N1 = P;
    }
    else {
	if (P.prevSibling != null) {
	    if (P.syntax.nName.equals("<NVAR>")) {
		N1 = P.prevSibling;
	    }
	}
    }

    ParseNode N2 = null;
    if (Nv.syntax.nName.equals("<LN>")) {
	N2 = Nv;
    }
    else {
	if (Nv.prevSibling != null) {
	    if (Nv.syntax.nName.equals("<NVAR>")) {
		N2 = Nv.prevSibling;
	    }
	}
    }
    if (!sameLocation(P,Nv, N1,N2))
	return false;
    return true;
}

/**
 * Fails on a time-feature mismatch, on differing isStart or null-noun status (which also sets
 * blocked), or when only the first conjunct ends in a pronoun.
 */
private boolean sameLocation(ParseNode P, ParseNode Nv, ParseNode N1, ParseNode N2)
{
    LinkedEntry LE1 = null;
    LinkedEntry LE2 = null;

    if (N1 != null) {
	if (N1.firstChild != null) {
	    if (N1.firstChild.firstChild != null) {
		LE1 = N1.startWord.getTimeFeature();
	    }
	}
    }
    if (N2 != null) {
	if (N2.firstChild != null) {
	    if (N2.firstChild.firstChild != null) {
		LE2 = N2.startWord.getTimeFeature();
	    }
	}
    }

    // A time word on the first conjunct needs one on the second. flag41 on the first also needs
    // flag41 on the second.
    if (LE1 != null) {
	if (LE2 == null) {
	    return false;
	}
	if (LE1.flag41 && !LE2.flag41) {
	    return false;
	}
    }

    ParseNode N3 = (N1 != null) ? N1.treeParent.findRightmost() : null;
    ParseNode N4 = (N2 != null) ? N2.treeParent.findRightmost() : null;
    // If the first conjunct's rightmost node is a real noun with isStart set, the second
    // conjunct's must also have isStart set and must not be a null noun; otherwise blocked is
    // raised.
    if (N3 != null &&
	!N3.syntax.nulln &&
	N3.startWord.isStart) {

	if (N4 != null &&
	    !N4.syntax.nulln &&
	    !N4.startWord.isStart) {

	    blocked = true;
	    return false;
	}
	else {
	    if (N4 != null &&
		N4.syntax.nulln) {
		blocked = true;
		return false;
	    }
	}
    }

    if (N3 != null &&
	N3.syntax.nName.equals("<*PRO>")) {

	if (N4 != null &&
	    !N4.syntax.nName.equals("<*PRO>")) return false;
    }

    return true;
}

private boolean checkArticles(ParseNode N, ParseNode N1, ParseNode N2)
{
    ParseNode N3 = null;
    if (N1.syntax.nName.equals("<LN>")) {
	N3 = N1;
    }
    else {
	if (N1.prevSibling != null) {
	    if (N1.syntax.nName.equals("<NVAR>")) {
		N3 = N1.prevSibling;
	    }
	}
    }

    ParseNode N4 = null;
    if (N2.syntax.nName.equals("<LN>")) {
	N4 = N2;
    }
    else {
	if (N2.prevSibling != null) {
	    if (N2.syntax.nName.equals("<NVAR>")) {
		N4 = N2.prevSibling;
	    }
	}
    }

    /* an indefinite article on the second conjunct only */

    if (N4 != null &&
	N4.firstChild != null &&
	(N4.startWord.surface.equalsIgnoreCase("a") ||
	 N4.startWord.surface.equalsIgnoreCase("an")) &&
	(N3 == null ||
	 N3.firstChild == null ||
	 (!N3.startWord.surface.equalsIgnoreCase("a") &&
	  !N3.startWord.surface.equalsIgnoreCase("an")))) {
	return false;
    }

    // Both the indefinite-article test above and the "at" test must pass for the articles to count
    // as compatible.
    if (!checkAtPhrase(N,N1,N2, N3,N4)) {
	return false;
    }
    return true;
}

/**
 * Returns false after "at" when the first conjunct ends on an isStart word and the second ends on
 * a non-isStart, non-flag06 word ruled out on 18.
 */
private boolean checkAtPhrase(ParseNode N, ParseNode N1, ParseNode N2, ParseNode N3, ParseNode N4)
{
    ParseNode N5 = (N3 != null) ? N3.treeParent.findRightmost() : null;
    ParseNode N6 = (N4 != null) ? N4.treeParent.findRightmost() : null;

    if (N.startWord.prev != null &&
	N.startWord.prev.surface.equalsIgnoreCase("at") &&
	N5 != null &&
	N5.startWord.isStart &&

	N6 != null &&
	!N6.startWord.isStart &&
	N6.info != null &&
	(N6.info.flag06 == false) &&
	N6.startWord.isRuledOut(18)) {

	return false;
    }
    return true;
}

 /**
  * Returns false when a boundary word ruled out on 32 (at N's end, one word later, or second to
  * last in the sentence) is reached without crossing a comma. It also returns false when a verb or
  * wh-word found ahead is not separated from N by a comma.
  */
 boolean checkBoundary(ParseNode N)
{

    if (N.endWord.next != null &&
	N.endWord.next.isPunctuationToken() &&
	N.endWord.isRuledOut(32) &&
	isNotCrossed(N, N.endWord)) {

	return false;
    }

    if (N.endWord.next != null &&
	N.endWord.next.next != null &&
	N.endWord.next.next.isPunctuationToken() &&
	N.endWord.next.isRuledOut(32) &&
	isNotCrossed(N,N.endWord.next)) {

	return false;
    }

    if (parser.currentSentence.lastWord != null &&
	parser.currentSentence.lastWord.prev != null &&
	parser.currentSentence.lastWord.prev.isRuledOut(32) &&
	parser.currentSentence.lastWord.index > N.endWord.index &&
	isNotCrossed(N,parser.currentSentence.lastWord.prev)) {

	return false;
    }

    /* look a few words ahead for a verb or wh-word */

    boolean checkVerb = false;
    // Checks N's end word and the next four words at most. count reaches 5 after the fifth word,
    // and the test count > 4 then stops the scan.
    Word W = N.endWord;
    int count = 0;
    for ( ; W != null; W = W.next) {

	if (W.getTransVerbFeature() != null) {
	    if (!TagRules.isNounHead(W)) {
		checkVerb = true;
		break;
	    }
	}
	else {
	    if (W.getWhFeature() != null) {
		checkVerb = true;
		break;
	    }
	    if (W.getProperFeature() != null) {
	    }
	    // A locative word stops the scan unless a to-infinitive starts one or two words after it.
	    if (W.flags != null &&
		W.flags.isLocative &&
		(W.next == null ||
		 (!TagRules.isToInfinitive(W.next) &&
		  (W.next.next == null || !TagRules.isToInfinitive(W.next.next)))))
		break;
	}
	count += 1;
	if (count > 4)
	    break;
    }

    // Only a hit whose preceding word has an empty label keeps checkVerb. W is never null here,
    // because checkVerb is only set just before a break.
    if (checkVerb && !W.prev.label.equals("")) checkVerb = false;

    if (checkVerb && isNotCrossedBetween(N,N.endWord,true,W)) {
	return false;
    }

    return true;
}

/**
 * Returns exactly what hasBlockingWord returns; the contrast search is not used here.
 */
private boolean isNotCrossed(ParseNode N, Word B)
{

    if (!hasBlockingWord(N,B, false,null)) {
	return false;
    }
return true;
}

private boolean isNotCrossedBetween(ParseNode N, Word B, boolean contrast, Word P)
{

    if (!hasBlockingWord(N,B, contrast,P)) {
	return false;
    }
return true;
}

/**
 * True only when a boundary word is found and no comma lies between the word after it and B,
 * inclusive.
 */
private boolean hasBlockingWord(ParseNode N, Word B, boolean contrast, Word P)
{
    Word W1 = null;

    if (!contrast) {
	W1 = findNearestBoundary(N,B, false);
    }
    else {
	W1 = findSplitNode(N,B, true,P);
    }
    if (W1 == null) return false;

    /* no comma may lie between the boundary and B */

    for (Word W2 = W1.next;
	  W2 != B.next && W2 != null;
	  W2 = W2.next) {
	if (W2.surface.equals(","))
	    return false;
    }
    return true;
}

/**
 * Climbs from N's noun head toward its enclosing <PN>. Returns the start of the first <COMMASTG>
 * that is an ancestor or a preceding sibling. Example: B at index 20 and an ancestor starting at 7
 * gives 13 > 12, so the result is null.
 */
private Word findNearestBoundary(ParseNode N, Word B, boolean contrast)
{

    ParseNode N1 = locateNounHead(N);

    if (N1 != null) {

	int dist = 12;
	ParseNode N3 = N1.findParentByName("<PN>");

	if (N3 != null) {
	    for (ParseNode N2 = N1.treeParent; N2 != null; N2 = N2.treeParent) {
		if (N2 == N3) break;
		if (B.index - N2.startWord.index > dist) return null;

		if (N2.syntax.nName.equals("<RN>") &&
		    N2.firstChild != null &&
		    !N2.firstChild.syntax.nName.equals("<APPOS>")) {
		    return null;
		}

		if (N2.syntax.nName.equals("<COMMASTG>"))
		    return N2.startWord;

		ParseNode N7 = N2.findPrevByName("<COMMASTG>");

		if (N7 != null) {

		    if (B.index - N7.startWord.index > dist) {
			return null;
		    }

		    return N7.startWord;
		}
	    }
	}
    }
return null;
}

/**
 * Like findNearestBoundary, but also climbs past nested <PN> nodes. It can return a conjunction
 * node or an <ANDSTG> that isAmbiguousPair confirms. "among", "against" and "between" never split.
 */
private Word findSplitNode(ParseNode N, Word B, boolean contrast, Word P)
{

    ParseNode N1 = locateNounHead(N);

    if (N1 != null) {

	int dist = 12;

	ParseNode N3 = N1.findParentByName("<PN>");

	if (N3 != null) {

	    if (N3.startWord.surface.equalsIgnoreCase("among") ||
		N3.startWord.surface.equalsIgnoreCase("against") ||
		N3.startWord.surface.equalsIgnoreCase("between")) {
		return null;
	    }

	    for (ParseNode N2 = N1.treeParent;
		 N2 != null;
		 N2 = N2.treeParent) {

		// On reaching the current <PN>, the target moves to the next <PN> above it; the loop stops
		// when there is none.
		if (N2 == N3) {

		    N3 = N2.treeParent.findParentByName("<PN>");
		    if (N3 == null) break;
		}


		if (B.index - N2.startWord.index > dist) return null;

		// A restrictive modifier blocks the split unless it has a non-adjacent comma before it and
		// no conjunction after it, or sits directly under a <Q-CONJ>.
		if (N2.syntax.nName.equals("<RN>") &&
		    N2.firstChild != null &&
		    !N2.firstChild.syntax.nName.equals("<APPOS>") &&
		    (N2.findNextConj() != null ||
		     N2.findPrevByName("<ANDSTG>") == null)) {

		    boolean block = true;

		    ParseNode NC = N2.findPrevByName("<COMMASTG>");
		    if (NC != null &&
			NC.firstChild != null &&
			!Word.isAdjacent(NC) &&
			N2.findNextConj() == null)
			block = false;

		    if (N2.treeParent.syntax.nName.equals("<Q-CONJ>"))
			block = false;

		    if (block) {
			return null;
		    }
		}

		if (N2.syntax.conjNode) {

		    if (N2.treeParent.syntax.verbFN) {
			return null;
		    }

		    if (N.startWord.prev != null) {

			/* count the conjunctions up to the prepositional node */

			int cc = 1;
			// cc counts N2 and each conjunction node above it below the <PN>. Example: N2 plus two
			// conjunction ancestors gives cc 3, so the result is null.
			for (ParseNode N4 = N2.treeParent; N4 != null && N4 != N3; N4 = N4.treeParent) {

			    if (N4.syntax.conjNode)
				cc += 1;
			}

			if (cc > 1) {
			    if (cc > 2) return null;
			}
		    }

		}

		if (N2.syntax.nName.equals("<COMMASTG>"))
		    return N2.startWord;

		if (contrast && N2.syntax.conjNode) {

		    boolean latch = false;

		    if (N2.treeParent.syntax.nName.equals("<LNR>")) {

			ParseNode N6 = null;
			ParseNode N5 = N2.findPrevByName("<NVAR>");
			if (N5 != null) {
			    N5 = N5.findRightmost();
			}
			ParseNode N9 = findQconjNode(N2);
			if (N9 != null) {
			    N6 = N9.findRightmost();
			}

			if (isAmbiguousPair(N5,N6, N,N9, N3, P)) {
			    latch = true;
			}
		    }

		    // "or another" clears the latch, but a comma before the conjunction sets it again
		    // afterwards, so ", or another" still splits. An <S-N> modifier before the conjunction
		    // clears it last.
		    if (N2.startWord.next.surface.equalsIgnoreCase("another") &&
			N2.startWord.surface.equalsIgnoreCase("or"))
			latch = false;

		    if (N2.startWord.prev.surface.equals(","))
			latch = true;

		    ParseNode N8 = N2.findPrevByName("<RN>");
		    if (N8 != null &&
			N8.firstChild != null &&
			N8.firstChild.syntax.nName.equals("<S-N>"))
			latch = false;

		    if (latch)
			return N2.startWord;
		}

		ParseNode N7 = N2.findPrevByName("<COMMASTG>");

		if (N7 == null) {

		    if (!N2.syntax.conjNode)
			N7 = N2.findPrevByName("<ANDSTG>");

		    if (N7 != null) {

			ParseNode N6 = null;
			ParseNode N5 = N7.findPrevByName("<NVAR>");
			if (N5 != null) {
			    N5 = N5.findRightmost();
			}

			ParseNode N9 = findQconjNode(N7);
			if (N9 != null) {
			    N6 = N9.findRightmost();
			}
			// An <ANDSTG> is kept as a boundary only when the pair is ambiguous and neither N's
			// end word nor the word after it is verb-like or a wh-word.
			if (isAmbiguousPair(N5, N6,
					    N,N9, N3, P)) {
			    if (Word.getVerbLikeFeature(N.endWord) == null &&
			        N.endWord.getWhFeature() == null &&
			        (N.endWord.next == null ||
			         (Word.getVerbLikeFeature(N.endWord.next) == null &&
				  N.endWord.next.getWhFeature() == null)))
				N7 = null;
			}
			else {
			    N7 = null;
			}
		    }

		    if (N2.syntax.conjNode) {
		    }
		}

		// Without a boundary at this level, the search climbs to the next ancestor.
		if (N7 == null)  continue;
		if (B.index - N7.startWord.index > dist) {
		    return null;
		}

		return N7.startWord;

	    }    /*end for each N2*/
	}
    }

    return null;
}

/**
 * N5 and N6 are the last nodes of the first and second conjuncts, N7 the node being checked, N1
 * the conjunction node, N3 the enclosing <PN>, and W the verb found ahead. N1 must be non-null
 * whenever N5 and N6 are.
 */
private boolean isAmbiguousPair(ParseNode N5, ParseNode N6,
				ParseNode N7, ParseNode N1, ParseNode N3, Word W)
{

    boolean latch = false;

    if (N5 != null && N6 != null &&
	(!N5.startWord.isStart ||
	 !N6.startWord.isStart ||
	 !N1.startWord.isStart)) {

	if (!N5.startWord.excluded ||
	    !N6.startWord.excluded) {

	    // A time word after the conjunction splits the pair when the conjuncts' grandparents start
	    // with different words. When they start with the same word, the pair still splits unless
	    // W's transitive entry has count 0 and the prior clause is a noun phrase ending in a
	    // plural non-mass noun.
	    if (N1.startWord.getTimeFeature() != null) {
		if (!N5.treeParent.treeParent.startWord.surface.equalsIgnoreCase(N6.treeParent.treeParent.startWord.surface)) {
		    latch = true;
		}
		else {

		    ParseState S = findPriorClause(N7);
		    ParseNode N99 = null;
		    if (S != null && S.root.firstChild.syntax.nName.equals("<NP>")) {
			N99 = S.root.findRightmost();
		    }

		    LinkedEntry LE = W.getTransVerbFeature();
		    if (LE == null ||
			LE.count != 0 ||
			N99 == null ||
			N99.info == null ||
			!N99.info.flag06 ||
			N99.info.isMass) {
			latch = true;
		    }
		}
	    }

	    if (N1.startWord.getProperFeature() != null &&
		!N3.startWord.surface.equalsIgnoreCase("like"))
		latch = true;

	    if (N1.startWord.getQuantifierFeature() != null) {
		latch = true;
	    }

	    if (N1.startWord.getAdjFeature() != null &&
		N6.treeParent.prevSibling != null) {
		ParseNode N99 = getAdjPosition(N6.treeParent.prevSibling);

		if (N99 != null &&
		    N99.firstChild != null &&
		    W.prev.getProperFeature() == null) {
		    latch = true;
		}
	    }

		// A singular mass first conjunct with a plural second one splits unless W's transitive
		// entry has count 3.
		if (W != null &&
		    N5.info != null &&
		    N5.info.isMass &&
		    N5.info.flag06 == false &&

		    N6.info != null &&
		    N6.info.flag06) {

		LinkedEntry LE = W.getTransVerbFeature();
		if (LE == null ||
		    LE.count != 3)
		    latch = true;
	    }
	}

	// A plural count noun followed by a mass noun splits unless W has count 3 and N7 is a noun
	// phrase ending in a mass noun.
	if (W != null &&
	    N5.info != null &&
	    N5.info.flag06 &&
	    N5.info.isMass == false &&

	    N6.info != null &&
	    N6.info.isMass) {

	    ParseNode N99 = null;
	    if (N7.firstChild.syntax.nName.equals("<NP>")) {
		N99 = N7.findRightmost();
	    }

	    LinkedEntry LE = W.getTransVerbFeature();
	    if (LE == null ||
		LE.count != 3 ||
		N99 == null ||
		N99.info == null ||
		!N99.info.isMass) {
		latch = true;
	    }
	}

        if (W != null &&
            N5.startWord.isStart &&
            !N6.startWord.isStart &&
	    N6.info != null &&
	    N6.info.isMass) {

            LinkedEntry LE = W.getTransVerbFeature();
            if (LE != null &&
                LE.count == 3) {
                latch = true;
            }
        }

    }
    return latch;
}

/* most recent enabled parse whose root starts elsewhere */

private ParseState findPriorClause(ParseNode N)
{
    // Scans result lists from last to first and each list's items in order. Returns the first
    // enabled state whose root does not start at N's start word, or null.
    if (parser != null &&
	parser.resultLists != null) {

	for (int i = (parser.resultLists.size() - 1); i >= 0; i--) {
	    ResultList RL = (ResultList)parser.resultLists.elementAt(i);
	    for (int j = 0; j < RL.items.size(); j++) {
		ParseState S = (ParseState)RL.items.elementAt(j);
		if (S != null &&
		    (S.root.startWord != N.startWord) &&
		    S.enabled == true)
		    return S;
	    }
	}
    }
return null;
}

 /**
  * Finds a participle right after "and", or two words after it inside an <LNR>. Returns false to
  * reject a reduced participial coordination and may lower N.index by 10 per suspicious verb.
  */
 boolean checkVenPhrase(ParseNode N)
{
    Word W, V = null;

    /* participle directly, or one word, after "and" */

    if (N.startWord.surface.equalsIgnoreCase("and")) {

	if (N.startWord.next.getParticipleFeature() != null) {
	    V = N.startWord.next;
	}
	else if (N.startWord.next.next.getParticipleFeature() != null &&
		 N.endWord.index > N.startWord.next.next.index &&
		 (N.treeParent.syntax.nName.equals("<LNR>")
		  ||
		  (N.treeParent.syntax.nName.equals("<Q-CONJ>") &&
		   N.treeParent.syntax.conjfn.nName.equals("<LNR>")))) {

	    // The later participle is taken when it heads a VEN phrase or when a comma precedes the
	    // "and"; with both conditions true, the result is the same word.
	    if (N.startWord.next.next.phrases != null &&
		N.startWord.next.next.findPhraseHead("VEN") != null) {
		V = N.startWord.next.next;
	    }

	    if (N.startWord.prev.surface.equals(",")) {
		V = N.startWord.next.next;
	    }
	}
    }

    if (V == null) {
	return true;
    }

    // The checks continue when the parent is not <LAR1>, when the word before N is a participle,
    // or when a time word sits two words back. Any other <LAR1> case is rejected.
    if (!N.treeParent.syntax.nName.equals("<LAR1>")) {
	;
    }

    else if (N.startWord.prev.getParticipleFeature() != null) {
	;
    }
    else if (N.startWord.prev.prev != null &&
	     N.startWord.prev.prev.getTimeFeature() != null) {
	;
    }
    else
	return false;

    // A participle "related" right after "and" skips every check below and is accepted.
    if (N.startWord.next.surface.equalsIgnoreCase("related"))
    {
    }
    else if (N.treeParent.syntax.nName.equals("<LNR>")

	     ||
	     (N.treeParent.syntax.nName.equals("<Q-CONJ>") &&
	      N.treeParent.syntax.conjfn.nName.equals("<LNR>"))
	     ) {

	// An earlier participle within the parent accepts, unless a comma precedes the parent.
	for (W = N.startWord.prev;
	     W != null;
	     W = W.prev) {
	    if (W.getParticipleFeature() != null &&
		(N.treeParent.startWord.prev == null ||
		 !N.treeParent.startWord.prev.surface.equals(","))
		) {
		return true;
	    }

	    if (W == N.treeParent.startWord) break;
	}

	ParseNode N1 = N.findPrevByName("<RN>");
	if (N1 != null) {
	    if (N1.firstChild != null &&
		V.phrases == null) {
		return true;
	    }
	}

	// After a comma, the span is rejected when the parent itself follows a comma and starts with
	// "a" or "an", or when the parent opens the sentence or follows an empty-label word.
	if (N.startWord.prev.surface.equals(",")) {
	    if (N.treeParent.startWord.prev != null &&
		N.treeParent.startWord.prev.surface.equals(",")) {
		if (N.treeParent.startWord.surface.equalsIgnoreCase("a") ||
		    N.treeParent.startWord.surface.equalsIgnoreCase("an")) {
		    return false;
		}
	    }
	    else if (N.treeParent.startWord.prev == null ||
		     N.treeParent.startWord.prev.label.equals("")) {
		return false;
	    }
	}

	// Scans back at most six words and accepts on the sixth. A transitive verb with count 5
	// rejects in strict sentences and otherwise costs 10 per hit. A participle after a flag14
	// word, unless it is "been", rejects.
	int count = 0;
	for (W = N.startWord.prev; W != null; W = W.prev) {
	    LinkedEntry LE = W.getTransVerbFeature();
	    if (LE != null &&
		LE.count == 5 &&
		(W.prev == null ||
		 (W.prev.flags == null ||
		  (W.prev.flags.flag13 == false ||
		   W.getParticipleFeature() == null)
		  )
		 ) &&
		(W.prev == null ||
		 W.prev.label.equals("") ||
		 W.getParticipleFeature() == null) &&
		(!W.next.surface.equalsIgnoreCase("by") ||
		 W.getParticipleFeature() == null) &&
		W.isLinked == false) {
		if (parser.currentSentence.strict) {
		    return false;
		}
		N.index -= 10;
		if (Config.verbose) {
		    N.logMessage("minor:conj_ven_apos");
		}
	    }

	    if (W.getParticipleFeature() != null &&
		W.prev != null &&
		W.prev.flags != null &&
		W.prev.flags.flag14 == true &&
		!W.surface.equalsIgnoreCase("been"))
		{
		return false;
	    }

	    if (++count > 5) {
		return true;
	    }
	}

	return true;
    }
    return true;
}

}
