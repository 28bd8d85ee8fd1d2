package app.match;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.FinnishPhraseRealizer;

import java.util.Vector;

import zendavia.LfCode;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.TokenCursor;

/**
 * Matches token lists against leaf words, phrases and clauses of a parse.
 */
public class RuleMatcher extends FinnishPhraseRealizer {
    /**
     * When true, matches on some paths append a pairResult to results; several successful paths do
     * not append anything.
     */
    public boolean collectResults;
    public Vector results;
    public Clause clause;
    public Phrase currentNode;
    public SemanticTypeMatcher lexicon;
    private TokenCursor head;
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
	if (span.secondNode.nextSibling == null)
	    return false;
	if (span.secondNode.nextSibling.lastChild != null) {
	    if (span.secondNode.nextSibling.lastChild.syntax.nName.equals("<QNPOS>") &&
		span.secondNode.nextSibling.lastChild.nextSibling.syntax.nName.equals("<QN>")) {
		// The noun is searched for starting two siblings after <QNPOS>, past the <QN> node.
		switchcand = span.secondNode.nextSibling.lastChild.nextSibling.nextSibling.findNextByName("<*N>");
		if (switchcand == null || switchcand.lastChild == null)
		    return false;
		// Only an adjective right after a <SCALESTG> that is the noun's last child is used as the
		// alternative node.
		if (switchcand.lastChild.syntax.nName.equals("<SCALESTG>") &&
		    switchcand.lastChild.nextSibling != null &&
		    switchcand.lastChild.nextSibling.syntax.nName.equals("<*ADJ>"))
		    destination = switchcand.lastChild.nextSibling;	     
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
	if (sp.secondNode.nextSibling.lastChild.syntax.nName.equals("<QNPOS>") &&
	    sp.secondNode.nextSibling.lastChild.nextSibling.syntax.nName.equals("<QN>"))
	    dest = sp.secondNode.nextSibling.lastChild.nextSibling.nextSibling.findNextByName("<*N>");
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
	    clause.firstNode.prevSibling.syntax.nName.equals("<PASSOBJ>")) {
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
	Phrase ap = (Phrase)clause.phrases.elementAt(children);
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
	Phrase astg = null;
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
	    xnp = (Phrase)whichclause.phrases.elementAt(2);
	} else {
	    xnp = (Phrase)whichclause.phrases.elementAt(1);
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
		if (pnode.head.prevSibling.syntax.nName.equals("<LVENR>") &&
		    pnode.head.prevSibling.prevSibling.syntax.nName.equals("<VENPASS>")) {
		    shortcircuit = true;
		}
		if (pnode.head.prevSibling.syntax.nName.equals("<Q-CONJ>") &&
		    pnode.head.prevSibling.syntax.conjfn.nName.equals("<LVENR>") &&
		    pnode.head.prevSibling.findPrevByName("<VENPASS>") != null) {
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
			    outerClause.firstNode.source != null &&
			    outerClause.firstNode.source.enabled == true) {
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
		if (theclause.firstNode.nextSibling.startWord ==
		    theclause.firstNode.nextSibling.endWord &&
		    matchObjectWh(mainclause, x,leaf, match_position) == 
		    true) {
		    return true;
		}
	    }
	}
	if (theclause.phrases == null)
	    return false;
	Phrase headnp = (Phrase)theclause.phrases.elementAt(0);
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
		headnp.head.prevSibling.syntax.nName.equals("<DP2>")) {
		if (theclause.phrases.size() < 2) {
		    return false;
		}
		headnp = (Phrase)theclause.phrases.elementAt(1);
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
		    headnp = (Phrase)theclause.phrases.elementAt(1);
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
	    headnp = (Phrase)theclause.phrases.elementAt(1);
	} else {
	    if (theclause.phrases.size() < 1)
		return false;
	    headnp = (Phrase)theclause.phrases.elementAt(0);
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
	headnp = (Phrase)theclause.phrases.elementAt(1);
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
	ParseNode passchk = clause.firstNode.nextSibling.findNextByName("<PASSOBJ>");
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
		wh.nextSibling.syntax.nName.equals("<NSTGO>") &&
		wh.nextSibling.nextSibling.syntax.nName.equals("<*NULLWH>")) {
		// one-word object with a null wh-word
		bdo_wh = true;
	    }
	    if (wh.startWord.next == wh.endWord &&
		wh.nextSibling.syntax.nName.equals("<PN>")) {
		// two-word object followed by <PN>
		bdo_wh = true;
	    }

	    if ((wh.nextSibling.syntax.nName.equals("<NPN>") ||
		 wh.nextSibling.syntax.nName.equals("<NPVINGSTG>")) &&
		wh.nextSibling.nextSibling.startWord ==
		wh.nextSibling.nextSibling.endWord) {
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
		agreement.qposNode.nextSibling != null) {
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
		agreement.qposNode.nextSibling != null) {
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
		    agreement.qposNode.nextSibling != null) {
		    head = agreement.qposNode.nextSibling.findRightByName("<LQ>");
		    if (head != null && head.nextSibling != null) {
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

}
