/*
 * Resolves pronoun and elliptical antecedents over parsed clauses. checkPrecedingNPsWithFilters
 * climbs from a clause to its enclosing clauses through each clause's head phrase, calling
 * findNpAntecedent on each one and stopping at many structural boundaries. findNpAntecedent scans
 * a clause's phrase list backward and tests each NP with matchesNounPhrase. That method picks, by
 * focus word and filter, the personal, quantity or plural checks, or matchesNodeForm and the tree
 * walk in searchAntecedentNode. When the resolver holds both a current parse state and a sentence
 * and allowFallback is on, a failed scan may continue into the first clause of an earlier parse
 * state. rootNode, nodeMatcher and lexicalMapper are shared by the tree walk, and reset clears
 * them along with the clause context.
 */
package app.match;

import app.translate.FinnishPhraseRealizer;
import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.LfCode;

/**
 * Finds antecedents for pronouns and elliptical references
 * by walking prior clause segments and sentences.
 */

public class AnaphoraResolver extends FinnishPhraseRealizer
{

/**
 * Tree node that searchAntecedentNode never tests as a candidate; only the constructors that take
 * a root set it.
 */
private ParseNode rootNode;
/**
 * Consulted for keyword matches in searchAntecedentNode whenever a focus word survives
 * lexicalMapper and the node has a history.
 */
private SemanticTypeMatcher nodeMatcher;
/**
 * Current parse state; with clauseSequence it enables the prior-clause fallback, and its index in
 * clauseSequence.clauses picks the earlier state to search.
 */
private ParseState currentClause;

/**
 * Parse states of the sentence; the fallback requires its done flag and at least two entries in
 * clauses.
 */
private Sentence clauseSequence;

boolean strictMode = false;

boolean trackSeen = false;

/**
 * Chooses between the strict history type check (false) and the synset word lookup (true) in
 * searchAntecedentNode.
 */
boolean useNodeMatcher = false;

/** If true, also search the tpos, nspos and npos nodes for the antecedent. */
boolean searchSubtrees = false;

/**
 * When true, findNpAntecedent hands an unmatched search to findAntecedentInPriorClause, provided
 * both clause-context fields are set.
 */
boolean allowFallback = true;


/**
 * Optional; when set, it rewrites the focus word for each candidate word before keyword matching,
 * and a null result skips the keyword test for that node.
 */
RuleMatcher lexicalMapper;

/**
 * Without clause context the prior-clause fallback cannot run, and with a null root no node is
 * skipped by the tree walk.
 */
public AnaphoraResolver( SemanticTypeMatcher nodeMatcher ) {
    this.nodeMatcher = nodeMatcher;
}


public AnaphoraResolver( SemanticTypeMatcher nodeMatcher, ParseState currentClause, Sentence clauseSequence ) {
    this.nodeMatcher = nodeMatcher;
    this.currentClause = currentClause;
    this.clauseSequence = clauseSequence;
}


public AnaphoraResolver( SemanticTypeMatcher nodeMatcher, ParseNode root ) {
    rootNode = root;
    this.nodeMatcher = nodeMatcher;
}


public AnaphoraResolver( SemanticTypeMatcher nodeMatcher, ParseNode root, ParseState currentClause, Sentence clauseSequence ) {
    rootNode = root;
    this.nodeMatcher = nodeMatcher;
    this.currentClause = currentClause;
    this.clauseSequence = clauseSequence;
}


/**
 * Clears node and clause references; the boolean option fields keep their values.
 */
public void reset() {
    rootNode = null;
    nodeMatcher = null;
    currentClause = null;
    clauseSequence = null;
    lexicalMapper = null;
}


/**
 * Only passive clauses opened by <NSTG> are searched, backward from the head phrase in its outer
 * clause; ssType 0 plays no part, since the "personal" focus word is decided by isPersonalRef
 * alone.
 */
public Phrase findPersonalNstg( Clause clause ) {
    if ( clause.isPassive && clause.firstNode.syntax.nName.equals("<NSTG>") ) {
        Phrase head = clause.headPhrase;
        if ( head != null )
            return findNpAntecedent(head, head.outerClause, 0, "personal", null);
    }
    return null;
}


/**
 * Same search as findPersonalNstg, for passive clauses opened by <OBJECTBE>.
 */
public Phrase findPersonalObjectBe( Clause clause ) {
    if ( clause.isPassive && clause.firstNode.syntax.nName.equals("<OBJECTBE>") ) {
        Phrase head = clause.headPhrase;
        if ( head != null )
            return findNpAntecedent(head, head.outerClause, 0, "personal", null);
    }
    return null;
}



//  ======== Preceding noun phrase search ========

Phrase checkPrecedingNPs( Clause clause, Phrase head, int ssType, String focusWord ) {
    // Passes no focus-word filter and a non-null ssType filter, so the comparison with
    // "active/n+vpx" below has a string to test.
    return checkPrecedingNPsWithFilters(clause, head, ssType, focusWord, null, "");
}

/**
 * Walk backward through clause segments looking for a preceding NP
 * that matches the given ssType and focus word.
 */
Phrase checkPrecedingNPsWithFilters( Clause clause, Phrase head, int ssType, String focusWord, String focusWordFilter, String ssTypeFilter )
{
    // Reports a null clause on standard output before the null return.
    if ( clause == null ) System.out.println("CTXN/checkPreceedingNPs segment==null?");

    if ( clause == null ) return null;

    // exclude is the phrase each search starts from: first the given head, then the head phrase of
    // each clause climbed out of.
    Phrase exclude = head;
    SubjectAgreement agree = null;
    // forward stays the starting clause for every pass, while prevForward is the clause just left
    // when climbing.
    Clause forward = clause;
    Clause prevForward = null;
    // Set after climbing from an RN-VINGO clause into an RNP clause; from the next search on, a
    // candidate must also pass the <LNR> ancestor check.
    boolean willAccept = false;

    while ( exclude != null ) {
        // Backward scan of the current clause, which may end in the prior-clause fallback.
        Phrase candidate = findNpAntecedent(exclude, clause, ssType, focusWord, focusWordFilter);

        // after an RN-VINGO segment the candidate NP's <LNR> must precede the starting segment
        if ( candidate != null && willAccept ) {
            ParseNode breakNode = null;
            if ( candidate.category.equals("NP") ) {
                agree = (SubjectAgreement)candidate.detail;
                if ( agree != null ) breakNode = agree.root.findParentByName("<LNR>");
            }

            // A candidate that is not an NP, has no agreement detail, or has no <LNR> ancestor
            // ends the whole search with null.
            if ( breakNode == null ) return null;

            ParseNode roots = null;
            if ( forward.rootNode != null ) roots = forward.rootNode;
            else if ( forward.firstNode != null ) roots = forward.firstNode;

            boolean flag = false;
            if ( roots != null ) {
                // Climbs the tree parents of the starting clause's root, or of its first node when
                // there is no root; the candidate survives only if its <LNR> is one of those
                // ancestors.
                for ( ParseNode child = roots.treeParent; child != null; child = child.treeParent ) {
                    if ( child == breakNode ) {
                        flag = true;
                        break;
                    }
                }
                if ( !flag ) return null;
            }

        }

        if ( candidate != null ) return candidate;
        // Example: after leaving an RN-VINGO clause, an RNP outer clause sets willAccept, and any
        // other clause type ends the search.
        if ( (prevForward != null)&&(prevForward.clauseType.equals("RN-VINGO"))) {
            if ( !clause.clauseType.equals("RNP") ) return null;
            willAccept = true;
        }


        // A conjoined segment stops the search when its root is an <SA> with a <SUBJECT> whose
        // first word is neither "they" nor "it"; otherwise the empty branch lets the walk go on.
        if ( clause.clauseType.equals("CONJSEG") ) {
            if ( (clause.rootNode == null)||(!(clause.rootNode.syntax.nName.equals("<SA>")))||(clause.rootNode.findNextByName("<SUBJECT>") == null) || isSubjectThemOrIt(clause.rootNode)  ) {
                if ( exclude.head != null ) {

                }
            } else return null;
        }
        // Clause-opening node types and clause types that end the search with no antecedent.
        if ( clause.firstNode != null ) {
            if ( clause.firstNode.syntax.nName.equals("<WHNS-N>") ) return null;
            if ( clause.clauseType.equals("RNWH") ) {
                if ( clause.firstNode.syntax.nName.equals("<WHENS>") ) return null;
                // In a "what" clause a one-word subject stops the search; in a "which" clause a
                // multi-word subject does.
                if ( clause.firstNode.syntax.nName.equals("<WHS-N>") ) {
                    if ( clause.firstNode.startWord.surface.equalsIgnoreCase("what") ) {
                        ParseNode root = clause.firstNode.firstChild.findLast().firstChild.findNextByName("<SUBJECT>");
                        if ( (root != null)&&(root.startWord == root.endWord) ) return null;
                    }
                    if ( clause.firstNode.startWord.surface.equalsIgnoreCase("which") ) {
                        ParseNode root = clause.firstNode.firstChild.findLast().firstChild.findNextByName("<SUBJECT>");
                        if ( (root != null)&&(root.startWord != root.endWord) ) return null;
                    }
                }
            }
            if ( clause.clauseType.equals("RN-pvingstg") ) return null;
            // A "where" starting phrase cannot reach past an <NSTG> that opens with <NWHSTG>.
            if ( (exclude.headNode.surface.equalsIgnoreCase("where"))&&(clause.firstNode.syntax.nName.equals("<NSTG>"))&&(clause.firstNode.firstChild.syntax.nName.equals("<NWHSTG>") ) ) return null;
            if ( (ssTypeFilter.equals("active/n+vpx"))&&(clause.firstNode.syntax.nName.equals("<VENPASS>"))&&(clause.firstNode.treeParent.syntax.nName.equals("<RN>")) ) return null;
            if ( clause.firstNode.syntax.nName.equals("<THATS>") ) return null;
            if ( clause.firstNode.syntax.nName.equals("<SVEN>") ) return null;
            if ( clause.firstNode.syntax.nName.equals("<SVINGO>") ) return null;
            if ( clause.firstNode.syntax.nName.equals("<ASSERTION>") ) return null;
            if ( clause.firstNode.syntax.nName.equals("<NPN>") ) return null;
            if ( clause.firstNode.syntax.nName.equals("<WHATS-N>") ) return null;
            // An RN-psnwh clause lets the walk continue only when it starts with "of which".
            if ( (clause.clauseType.equals("RN-psnwh"))&&(!clause.firstWord.surface.equalsIgnoreCase("of")||!clause.firstWord.next.surface.equalsIgnoreCase("which"))) return null;
            if ( clause.clauseType.equals("PWHS") ) return null;
        }
        // SA-TOVO stops the search if the starting clause is perfect, or if its <SA> follows a
        // <VERB> whose rightmost word's depLink holds <NTOVO> while the <SA> object node's first
        // child has the nstgo flag.
        if ( clause.clauseType.equals("SA-TOVO") ) {
            if ( (forward != null)&&(forward.isPerfect) ) return null;
            if ( clause.rootNode != null ) {
                ParseNode breakNode = clause.rootNode.findParentByName("<SA>");
                if ( (breakNode != null)&&(breakNode.prevSibling != null) ) {
                    ParseNode root = breakNode.findPrevByName("<VERB>");
                    if ( root != null ) {
                        ParseNode child = root.findRightmost();
                        if ( (child != null)&&(child.startWord.depLink != null)&&(child.startWord.depLink.findNode("<NTOVO>") != null) ) {
                            ParseNode roots = breakNode.findObjectNode();
                            if ( (roots != null)&&(roots.firstChild.syntax.nstgo) ) return null;
                        }
                    }
                }
            }
        }
        // An sa-sub1 clause lets the walk go on only when the subject found from the last child of
        // its first node's first child starts with "they" or "it"; with no first node the test
        // sees null and stops.
        if ( clause.clauseType.equals("sa-sub1") ) {
            ParseNode rightmost = null;
            if ( clause.firstNode != null ) {
                ParseNode lnr = clause.firstNode.firstChild.findLast();
                rightmost = lnr.firstChild;
            }
            if ( !isSubjectThemOrIt(rightmost) ) return null;
        }
        // Leaving a THATS-N clause stops the search unless this clause has a first node and either
        // it is an <NSTG> ending in "one" or "ones", or the THATS-N root word follows a comma.
        if ( (prevForward != null)&&(prevForward.clauseType.equals("THATS-N")) ) {
            boolean good = true;
            if ( clause.firstNode != null ) {
                if ( clause.firstNode.syntax.nName.equals("<NSTG>") ) {
                    ParseNode child = clause.firstNode.findRightmost();
                    if ( (child != null)&&((child.startWord.surface.equalsIgnoreCase("one"))||(child.startWord.surface.equalsIgnoreCase("ones"))) ) good = false;
                }
                if ( (prevForward.rootNode != null)&&(prevForward.rootNode.startWord.prev.surface.equals(",")) ) good = false;
            }
            if ( good ) return null;
        }
        // Leaving a clause whose first word is "who" ends the search.
        if ( (prevForward != null)&&(prevForward.firstNode != null)&&(prevForward.firstNode.startWord.surface.equalsIgnoreCase("who")) ) return null;
        // After the first climb, a starting clause opened by <VENPASS> only reaches into RNP or
        // APPOS clauses.
        if ( (forward != clause)&&(forward.firstNode != null)&&(forward.firstNode.syntax.nName.equals("<VENPASS>"))&&(!clause.clauseType.equals("RNP"))&&(!clause.clauseType.equals("APPOS")) ) return null;
        // After the first climb, an APPOS clause ends the search when the starting clause's first
        // word follows a non-comma word and the starting clause does not open with <VENPASS>.
        if ( (clause.clauseType.equals("APPOS"))&&(forward != null)&&(forward != clause)&&(forward.firstWord != null)&&(forward.firstWord.prev != null)&&(!forward.firstWord.prev.surface.equals(","))&&((forward.firstNode == null)||(!forward.firstNode.syntax.nName.equals("<VENPASS>"))) ) return null;
        // Stop rules tied to how the starting clause opens, applied only after the first climb:
        // without a preceding comma an RN-VENPASS start cannot reach an RNP clause and a <WHS-N>
        // start cannot reach any clause; an RN-TOVO start never climbs.
        if ( forward != clause ) {
            if ( (forward.firstNode != null)&&(forward.clauseType.equals("RN-VENPASS"))&&(forward.firstNode.syntax.nName.equals("<VENPASS>"))&&(clause.clauseType.equals("RNP"))&&(!forward.firstWord.prev.surface.equals(",")) ) return null;
            if ( (forward.firstNode != null)&&(forward.firstNode.syntax.nName.equals("<WHS-N>"))&&(!forward.firstWord.prev.surface.equals(",")) ) return null;
            if ( forward.clauseType.equals("RN-TOVO") ) return null;
        }
        // An "it" subject only affects the <CSSTG> boundary check below; candidate is reassigned
        // by the next search and is not returned from here.
        Phrase verb = findSubject(clause);
        if ( (verb != null)&&(verb.headNode.surface.equalsIgnoreCase("it")) ) candidate = verb;
        exclude = clause.headPhrase;
        // A null head phrase means no outer clause; continue re-tests the loop condition, which
        // fails, so null is returned.
        if ( exclude == null ) continue;
        prevForward = clause;
        clause = clause.headPhrase.outerClause;
        // Keep climbing unless the new clause's first node sits under <CSSTG> and no "it" subject
        // was seen, in which case break ends with null.
        if ( (clause.firstNode == null)||(!clause.firstNode.treeParent.syntax.nName.equals("<CSSTG>"))||(candidate != null) );
        else break;
    }

    return null;
}


/**
 * True when the first <SUBJECT> found forward from root starts with "they" or "it"; false for a
 * null root or when no subject is found.
 */
private boolean isSubjectThemOrIt( ParseNode root ) {
    if ( root == null ) return false;
    ParseNode child = root.findNextByName("<SUBJECT>");
    return ( (child != null)&&( (child.startWord.surface.equalsIgnoreCase("they"))||(child.startWord.surface.equalsIgnoreCase("it")) ) );
}



/**
 * Searches the whole clause chosen by findSegmentClause from its last phrase backward, with no
 * exclusion and no filter.
 */
Phrase findAntecedentInContext( Clause clause, Phrase exclude, int cohere, String sort ) {
    Clause root = findSegmentClause(clause, exclude);
    if ( root != null ) return findNpAntecedent(null, root, cohere, sort, null);
    return null;
}


/**
 * Search backward through phrases in a clause for a noun phrase
 * that matches the given semantic class restriction and qualifying adjective.
 */
public Phrase findNpAntecedent( Phrase exclude, Clause segment, int ssType, String focusWord, String focusWordFilter )
{
    if ( segment == null ) return null;
    // Start index is exclude's own position, or the last phrase when exclude is null or absent;
    // for phrases [NP, VP, NP] with exclude at 2, indexes 2, 1, 0 are tested in that order.
    int breakpoint = -1;
    if ( exclude != null )
        breakpoint = segment.phrases.indexOf(exclude);
    else
        breakpoint = segment.phrases.size()-1;

    if ( (breakpoint == -1)&&(segment.phrases != null) )
        breakpoint = segment.phrases.size()-1;

    // result ends as the last phrase examined (index 0 after a full scan), or exclude when nothing
    // was scanned; the fallback needs it to be the segment's first phrase.
    Phrase result = exclude;
    SubjectAgreement detail = null;

    for ( int i=breakpoint; i > -1; i-- ) {
        // detail holds the previous NP examined, so an NP whose root ends in "who" blocks every
        // earlier phrase.
        if ( (detail != null)&&(detail.root != null)) {
            if ( detail.root.endWord.surface.equalsIgnoreCase("who") ) return null;
        }
        result = segment.phrases.elementAt(i);

        // In a segment opened by <NPN>, reaching a P phrase ends the scan with null and skips the
        // fallback.
        if ( (segment.firstNode != null)&&(segment.firstNode.syntax.nName.equals("<NPN>"))&&(result.category.equals("P")) ) return null;
        if ( result.category.equals("NP") ) {
            detail = (SubjectAgreement)result.detail;
            if ( detail != null ) {
                if ( matchesNounPhrase(detail, ssType, focusWord, focusWordFilter) ) return result;
                // Quantity-of case: when the head word is followed by "of", or is a null noun
                // starting with "of", and isQuantityPhrase holds, the object after "of" is tested
                // in place of the head.
                if ( (detail != null)&&(detail.parent != null)&&(!detail.parent.startWord.quoted)&&( (detail.parent.startWord.next.surface.equalsIgnoreCase("of"))|| ((detail.parent.syntax.nName.equals("<*NULLN>"))&&(detail.parent.startWord.surface.equalsIgnoreCase("of")))) && isQuantityPhrase(detail) ) {
                    ParseNode prepObj = getObjectOfPhrase(detail.parent.treeParent);
                    if ( (prepObj != null)&&(matchesNodeForm(prepObj, ssType, focusWord, focusWordFilter)) ) return result;
                }
            }
        }
        // A personal search that meets "who" under <WHS-N> returns the NP that findChildByType
        // gives for the segment.
        if ( (result.category.equals("WH"))&&(focusWord != null)&&(focusWord.equals("personal"))&&(result.head != null)&&(result.head.startWord.surface.equalsIgnoreCase("who"))&&(result.head.treeParent.syntax.nName.equals("<WHS-N>")) ) {
            Phrase child = findChildByType(segment, "NP");
            if ( child != null ) return child;
        }
    }

    // Reached only when the scan found nothing.
    if ( (allowFallback)&&(currentClause != null)&&(clauseSequence != null) ) {
        return findAntecedentInPriorClause(result, segment, ssType, focusWord, focusWordFilter);
    }
    return null;
}


/**
 * When the phrase is the leading VP of its segment, look for a matching
 * NP or AP in the first clause of the preceding parse state.
 */
public Phrase findAntecedentInPriorClause( Phrase phrase, Clause segment, int ssType, String focusWord, String focusWordFilter )
{
    Clause test = null;
    // An embedded segment goes on only when it opens with <TOVO> and its outer clause has no head
    // phrase; any other embedded segment, or a null outer clause, returns null.
    if ( (segment != null)&&(segment.headPhrase != null) ){
        boolean flag = true;
        test = segment.headPhrase.outerClause;
        if ( (test != null)&&(test.headPhrase == null)&&(segment.firstNode != null)&&(segment.firstNode.syntax.nName.equals("<TOVO>")) ) flag = false;
        if ( flag ) return null;
    }


    // Requires a finished sequence, a current state at nonzero depth, and a phrase; anything else
    // falls through to null.
    if ( (clauseSequence.done)&&((currentClause.depth != 0))&&(phrase != null) ) {
        int pos = -1;
        // The phrase must be the segment's first, and it must be a VP whose NegationAnalyzer has a
        // first group.
        if ( segment.phrases.indexOf(phrase) != 0 ) return null;
        if ( phrase.category.equals("VP") ) {
            NegationAnalyzer ngroup = (NegationAnalyzer)phrase.detail;
            if ( ngroup != null ) {
                if ( ngroup.firstGroup == null ) return null;
                if ( (clauseSequence.clauses != null)&&(clauseSequence.clauses.size() >= 2) ) {
                    // The current state must be in the sequence and not first.
                    int x = clauseSequence.clauses.indexOf(currentClause);
                    if ( x == -1 ) return null; if ( x == 0 ) return null;

                    ParseState prevSegment = clauseSequence.clauses.elementAt(x-1);
                    int y=1;
                    // Steps back over earlier states whose root starts at the same word as the
                    // current one, stopping at index 0; with x = 3 and states 2 and 1 sharing the
                    // start word, index 0 is used even if it shares it too.
                    while ( ((x-y) > 0)&&(prevSegment.root.startWord == currentClause.root.startWord) ) {
                        y++;
                        prevSegment = clauseSequence.clauses.elementAt(x-y);
                    }

                    if ( prevSegment == null ) return null;
                    if ( prevSegment.entries == null ) return null;
                    // Only the first entry of the chosen state is searched, cast to Clause.
                    Clause prevClause = (Clause)prevSegment.entries.elementAt(0);
                    if ( prevClause.phrases == null ) return null;
                    // Scans forward, so the earliest match wins: an NP passing matchesNounPhrase,
                    // or an AP whose first word equals focusWordFilter ignoring case.
                    for ( int i=0; i < prevClause.phrases.size(); i++ ) {
                        Phrase prevPhrase = prevClause.phrases.elementAt(i);
                        if ( prevPhrase.category.equals("NP") ) {
                            SubjectAgreement detail = (SubjectAgreement)prevPhrase.detail;
                            if ( (detail != null)&&(matchesNounPhrase(detail, ssType, focusWord, focusWordFilter)) ) return prevPhrase;
                        }
                        if ( prevPhrase.category.equals("AP") ) {
                            Span data = (Span)prevPhrase.detail;
                            if ( (data != null)&&(data.firstNode != null)&&((data.firstNode.startWord.surface).equalsIgnoreCase(focusWordFilter)) ) return prevPhrase;
                        }
                    }
                } else return null;
            } else return null;
        }
    }


    return null;
}


/**
 * Check if a noun phrase refers to a person.
 * Examines pronouns, names, pronoun context, and lexical hints.
 */
boolean isPersonalRef( SubjectAgreement deptree )
{
    // Null-noun heads are judged only by nearby words: "each other" before it, "any" before it
    // unless "of this" follows, or "those who"; anything else is false.
    if ( deptree.parent != null && ( deptree.parent.syntax.nulln) ) {
        // "each other" pronoun
        if ( (deptree.parent.startWord.prev != null)&&(deptree.parent.startWord.prev.prev != null)
             && (deptree.parent.startWord.prev.prev.surface.equalsIgnoreCase("each"))
             && (deptree.parent.startWord.prev.surface.equalsIgnoreCase("other")) ) {
            return true;
        } else if ( deptree.parent.startWord.prev != null ) {
            if ( (deptree.parent.startWord.prev.surface.equalsIgnoreCase("any"))&&( (!deptree.parent.startWord.surface.equalsIgnoreCase("of"))||(!deptree.parent.startWord.next.surface.equalsIgnoreCase("this")))  ) return true;
            if ( (deptree.parent.startWord.prev.surface.equalsIgnoreCase("those"))&&(deptree.parent.startWord.surface.equalsIgnoreCase("who")) ) return true;
        }
    }
    else {


        // Heads whose tpos starts with <WHLN> or <HOWQSTG> are never personal; this runs before
        // the pronoun test.
        if ( (deptree.tposNode != null)&&(deptree.tposNode.firstChild != null)
            && ((deptree.tposNode.firstChild.syntax.nName.equals("<WHLN>"))||(deptree.tposNode.firstChild.syntax.nName.equals("<HOWQSTG>"))) ) return false;


        // The remaining tests run in order, and the first that holds returns true.
        if ( deptree.isPronoun )
            return true;

        if ( matchesSemanticClass(deptree.parent, LfCode.NOUN_PERSON) )
            return true;

        if ( (deptree.parent.startWord.surface.equalsIgnoreCase("people")) )
            return true;

        // "me" "her" etc (object pronoun)
        if ( (deptree.parent.startWord.surface.equalsIgnoreCase("me"))||(deptree.parent.startWord.surface.equalsIgnoreCase("her"))||
             (deptree.parent.startWord.surface.equalsIgnoreCase("him"))||(deptree.parent.startWord.surface.equalsIgnoreCase("us"))||
             (deptree.parent.startWord.surface.equalsIgnoreCase("them")) )
            return true;

        // personal name or noun with 'personal' feature
        if ( deptree.parent.info != null && deptree.parent.info.isPersonal
             && !deptree.parent.startWord.surface.equalsIgnoreCase("itself") )
            return true;

        if ( (deptree.parent.startWord.surface.equalsIgnoreCase("someone"))||(deptree.parent.startWord.surface.equalsIgnoreCase("somebody"))||
                    (deptree.parent.startWord.surface.equalsIgnoreCase("anyone"))||(deptree.parent.startWord.surface.equalsIgnoreCase("anybody"))||
                    (deptree.parent.startWord.surface.equalsIgnoreCase("everyone"))||(deptree.parent.startWord.surface.equalsIgnoreCase("others")) )
            return true;

        if ( (deptree.parent.startWord.features != null)&&(deptree.parent.startWord.isPersonal) )
            return true;
        // A quoted head word returns false before the relative-clause and appositive tests.
        if ( deptree.parent.startWord.quoted )
            return false;
        if ( deptree.parent.startWord.next != null ) {
            // noun followed by ", who"
            if ( (deptree.parent.startWord.next.surface.equals(","))
                 &&(deptree.parent.startWord.next.next.surface.equalsIgnoreCase("who"))
                 &&(!deptree.parent.startWord.next.next.hasCode("5")) )
                return true;
            // simple "noun who" relative clause
            if ( (deptree.parent.startWord.next.surface.equalsIgnoreCase("who"))
                 &&(!deptree.parent.startWord.next.hasCode("5")) )
                return true;
        }
        ParseNode appHead = findAppositiveHead(deptree.parent);
        boolean tmp = false;
        if ( appHead != null ) {
            // The appositive check at spot 18 runs only when the head word is embedded, has no
            // history, or has a history coded NOUN_PERSON.
            if ( (deptree.parent.startWord.embedded)||(deptree.parent.history == null)||(deptree.parent.history.code == LfCode.NOUN_PERSON) ) {
                tmp = isAppositiveSpot(appHead, 18);
            }
            if ( tmp ) return true;
        }
    }

    return false;
}


/**
 * Check if a noun phrase refers to an animate entity (person or animal).
 */
boolean isAnimateRef( SubjectAgreement deptree )
{
    // Animate means personal, or the head word carries the embedded flag.
    boolean personal = isPersonalRef(deptree);
    if ( personal ) return true;


    if ( (deptree.parent.startWord.embedded) ) return true;

    return false;

}


/**
 * Core antecedent matcher: checks if a head noun matches a focus word,
 * either directly or by walking the semantic hierarchy.
 */
private boolean matchesNounPhrase( SubjectAgreement deptree, int ssType, String focusWord, String focusWordFilter )
{
    // determine if noun phrase refers to a 'personal' referent
    if ( (focusWord != null)&&(focusWord.equals("personal")) ) {

        // "personal", "personal+" and "q-nulln" decide the result alone; "t_monetary_unit" and
        // "noun" only add ways to succeed and otherwise fall through to the filter tests below.
        if ( isPersonalRef(deptree) ) return true;
        return false;
    }

    else if ( (focusWord != null)&&(focusWord.equals("personal+")) ) {
        if ( isPersonalRef(deptree) ) return true;
        if ( isAnimateRef(deptree) ) return true;
        return false;
    }

    else if ( (focusWord != null)&&(focusWord.equals("q-nulln")) ) {
        if ( hasHundredsQuantity(deptree) ) return true;
        return false;
    }

    else if ( (focusWord != null)&&(focusWord.equals("t_monetary_unit")) ) {
        if ( (deptree != null)&&(deptree.parent != null) ) {
            // Money match: a proper word before the head plus a hundreds quantity or the head "m",
            // or else a proper head word.
            if ( (deptree.parent.startWord.prev != null)&&(deptree.parent.startWord.prev.features != null)
                 &&(deptree.parent.startWord.prev.isProper) ) {
                if ( hasHundredsQuantity(deptree) ) return true;
                if ( deptree.parent.startWord.surface.equalsIgnoreCase("m") ) return true;
            }
            if ( (deptree.parent.startWord.features != null)&&( (deptree.parent.startWord.isProper) ) ) return true;

        }
    }



    // if basic part-of-speech 'noun' test for N
    else if ( (focusWord != null)&&(focusWord.equals("noun")) ) {
        if ( (deptree.parent != null)&&(deptree.parent.syntax.nName.equals("<*N>")) ) return true;
    }

    // The @hasTpos filter is decisive: true only with both a tpos node and a tpos head.
    if ( (focusWordFilter != null)&&(focusWordFilter.equalsIgnoreCase("@hasTpos")) ) {
        if ( (deptree != null)&&(deptree.tposNode != null)&&(deptree.tposHead != null) ) return true;
        return false;
    }

    // plural filter
    if ( (focusWordFilter != null)&&(focusWordFilter.equals("@pl")) ) {
        // @pl succeeds on plural info, or on an <NVAR> parent inside a countable, not uncountable
        // <LNR>; failing both, it falls through with "@pl" as the token pattern.
        if ( (deptree != null)&&(deptree.parent != null)&&(deptree.parent.info != null)&&(deptree.parent.info.isPlural) ) return true;
        if ( (deptree != null)&&(deptree.parent != null)&&( (deptree.parent.treeParent.syntax.nvar))
             &&(deptree.parent.treeParent.treeParent.syntax.nName.equals("<LNR>"))
             && (deptree.parent.treeParent.treeParent.info != null)&&(deptree.parent.treeParent.treeParent.info.countable)
             && (!deptree.parent.treeParent.treeParent.info.uncountable)  ) return true;
    }

    // Any other filter is tried as a token pattern on the head word, then through matchesNodeForm.
    if ( (focusWordFilter != null)&&(matchesTokenPattern(deptree.parent.startWord, focusWordFilter)) ) return true;

    if ( matchesNodeForm(deptree.parent, ssType, focusWord, focusWordFilter) ) return true;

    // Optional search of the modifier subtrees, using the same type and focus word.
    if ( searchSubtrees ) {
        if ( searchAntecedentNode(deptree.tposNode, ssType, focusWord) ) return true;
        if ( searchAntecedentNode(deptree.nsposNode, ssType, focusWord) ) return true;
        if ( searchAntecedentNode(deptree.nposNode, ssType, focusWord) ) return true;
    }

    return false;
}


/**
 * With a filter, only word-level tests on the node's start word apply and ssType and focusWord are
 * ignored; without one, the node's subtree is walked by searchAntecedentNode.
 */
private boolean matchesNodeForm( ParseNode deptree, int ssType, String focusWord, String focusWordFilter )
{
    if ( focusWordFilter != null ) {
        if ( deptree != null ) {
            if ( deptree.startWord.findWordHere(focusWordFilter) != null ) return true;
            if ( (deptree.startWord.isCompound)&&(hasWordWithinSpan(deptree.startWord,focusWordFilter)) ) return true;
            if ( (deptree.syntax.nName.equals("<*PRO>"))&&(deptree.startWord.surface.equalsIgnoreCase(focusWordFilter)) ) return true;
            if ( (deptree.syntax.nName.equals("<*NULLN>"))&&(deptree.startWord.prev != null)
                 &&(deptree.startWord.prev.surface.equalsIgnoreCase(focusWordFilter)) ) return true;
            if ( matchesWord(deptree.startWord,focusWordFilter) ) return true;
        }
    } else {
        if ( searchAntecedentNode(deptree, ssType, focusWord) ) return true;
    }
    return false;
}


/**
 * Walks the subtree from branch with a Navigator until the walk comes back to the entry node,
 * testing noun nodes; a function node with no children gives false at once.
 */
boolean searchAntecedentNode( ParseNode branch, int ssType, String focusWord )
{
    if ( branch == null ) return false;

    if ( (branch.syntax.fNode)&&(branch.firstChild == null) ) return false;

    Navigator walker = new Navigator();
    ParseNode entry = branch;
    int ticker = 0;
    while ( true ) {
        // Nodes are tested only once the walker reports a move, and rootNode is never tested.
        if ( walker.moved ) if ( branch != rootNode ) {
            boolean accept = false;
            // Only <*NS>, <*N>, or <*VING> directly under <NVAR> are candidates.
            if ( (branch.syntax.nName.equals("<*NS>"))||(branch.syntax.nName.equals("<*N>")) ) { accept = true;
            } else if ( ( ((branch.syntax.nName.equals("<*VING>")))&&(branch.treeParent.syntax.nName.equals("<NVAR>")) ) ) { accept = true; }

            if ( accept ) {
                // Ebola disease name
                if ( (ssType == 0)&&("t_disease".equalsIgnoreCase(focusWord)) &&(branch.startWord.surface.equalsIgnoreCase("Ebola")) ) return true;

                // head word match
                if ( ssType != 0 ) {
                    // A word ruled out for ssType ends the whole walk with false, not just this
                    // node; the same holds for a "square" word when ssType is 18 or 14.
                    if ( branch.startWord.isRuledOut(ssType) )
                        return false;

                    // words with a 'square' modifier are rejected for these types
                    if ( ((ssType == 18)||(ssType == 14))
                          && (branch.startWord.findWordHere("square") != null) ) return false;


                    if ( (ssType == 5)
                         &&((branch.startWord.surface.equalsIgnoreCase("animal"))||(branch.startWord.surface.equalsIgnoreCase("animals"))) ) return true;

                    if ( matchesSemanticClass(branch,ssType) ) return true;
                }


                // keyword match
                if ( focusWord != null ) {
                    // Keyword tests need a history on the node.
                    if ( branch.history != null ) {
                        String keyword = focusWord;

                        if ( lexicalMapper != null )
                            keyword = lexicalMapper.stripSuffixes(branch.startWord, focusWord);

                        if ( keyword != null ) {
                            if ( ! useNodeMatcher ) {
                                if ( nodeMatcher.matchesTypeStrict(branch.history, keyword) ) return true;
                            } else {
                                if (  nodeMatcher.matchesSynsetWord(branch, "n", useNodeMatcher, keyword) ) return true;
                            }
                        }

                    }
                }
            }
        }

        // advance gives the next node of the walk; the loop ends only when it returns to entry.
        branch = walker.advance(branch);
        if ( branch == entry ) break;
    }

    return false;
}




}
