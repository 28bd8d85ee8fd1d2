/*
 * Finds a verb phrase near a given phrase whose verb matches a requested tense pattern, type name
 * or semantic type code. searchFollowingVp scans backwards from the phrase and climbs into
 * enclosing clauses. getFollowingVp scans forwards and, once the sentence is done, may go on into
 * the next clause through getVpAfterNp. Both end in matchesVp, which first walks the verb group's
 * parse nodes in matchesNode and then tries the special tense forms. The stopped flag is shared:
 * findVpBefore sets it after passing a verb phrase that did not match, and searchFollowingVp then
 * gives up instead of climbing.
 */
package app.match;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.AttachmentChecker;
import app.translate.FinnishPhraseRealizer;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;

public class VerbPhraseMatcher extends FinnishPhraseRealizer
{
    /**
     * Root of the parse being matched; matchesNode never accepts this node itself.
     */
    ParseNode tree;
    SemanticTypeMatcher lexicon;
    /**
     * Set by findVpBefore and read by searchFollowingVp right after each call; both methods reset
     * it to false when they start.
     */
    boolean stopped = false;
    /**
     * sentence and currentClause are set only by the four-argument constructor; without them
     * getVpAfterNp always returns null, so getFollowingVp never looks past the segment.
     */
    private Sentence sentence;
    private ParseState currentClause;

    VerbPhraseMatcher( ParseNode n, SemanticTypeMatcher t ) {

        tree = n;
        lexicon = t;
    }

    VerbPhraseMatcher( ParseNode n, SemanticTypeMatcher t, Sentence s, ParseState c ) {

        tree = n;
        lexicon = t;
        sentence = s;
        currentClause = c;
    }

    /**
     * Clears all four references, after which typeName matching, which goes through lexicon,
     * cannot run.
     */
    void reset() {
        tree = null;
        lexicon = null;
        sentence = null;
        currentClause = null;
    }

    /**
     * Despite the name, the search runs backwards. Each pass scans the segment from phrase down to
     * its first phrase, then moves to the segment's head phrase inside its outer clause. Several
     * clause kinds end the search with null, either before the scan or after a climb.
     */
    Phrase searchFollowingVp( Clause segment, Phrase phrase, int typeCode, String typeName, String tense ) {
        Clause prevSegment = null;

        stopped = false;

        while ( phrase != null )
        {
            if ( segment == null ) break;
            // These two clause types stop the search outright.
            if ( segment.clauseType.equals( "nvsa" )) return null;
            if ( segment.clauseType.equals( "RV" )) return null;
            // An "RNP" segment is searched only when its head phrase is followed by "of" and the
            // word after that has a left or right link or code "23". Any other "RNP" case returns
            // null, as does a head word "across" or "with".
            if ( segment.clauseType.equals( "RNP" )) {
                if ( phrase.headNode != null )
                    if ( phrase.headNode.surface.equalsIgnoreCase( "across" ) ||
                         phrase.headNode.surface.equalsIgnoreCase( "with" ))

                        return null;
                boolean approved = true;
                if ( phrase.headNode != null && phrase.headNode.next != null )
                    if ( phrase.headNode.next.surface.equalsIgnoreCase( "of" ))
                        if ( phrase.headNode.next.next != null )
                            if ( phrase.headNode.next.next.leftLink != null ||
                                 phrase.headNode.next.next.rightLink != null ||
                                 phrase.headNode.next.next.hasCode( "23" ))
                                approved = false;

		// do not cross attachment boundaries
                if ( approved ) return null; 
            }

            // A segment of type "SA-PN" whose first node sits directly under an "<SA>" node is
            // searched only when it is embedded.
            if ( segment.firstNode != null && segment.firstNode.treeParent != null )
                if ( segment.firstNode.treeParent.syntax.nName.equals( "<SA>" ))
                    if ( segment.clauseType.equals( "SA-PN" ))
                        if ( !segment.isEmbedded )
                            return null;

	    Phrase result = findVpBefore( phrase, segment, typeCode, typeName, tense );
            if ( result != null ) return result;
            // A verb phrase was passed without matching, so the search does not climb past it.
            if ( stopped ) return null;

            // try it in the enclosing segment
            phrase = segment.headPhrase;
            // A segment without a head phrase leaves phrase null, which ends the while loop; with
            // one, the next pass searches the outer clause starting from that head phrase.
            if ( phrase != null ) {

                // If the outer clause is null, the next pass breaks out at its first check.
                segment = phrase.outerClause;

                if ( segment != null ) {
                    // prevSegment is the clause just searched, because it was the outer clause of
                    // the previous climb. From the second climb on, leaving an asserted clause or
                    // one whose first node is "<THATS>" therefore ends the search; on the first
                    // climb it is still null and this test is skipped.
                    if ( prevSegment != null && prevSegment.firstNode != null )
                        if ( prevSegment.firstNode.syntax.assertion )

                            return null;
                        else if ( prevSegment.firstNode.syntax.nName.equals( "<THATS>" ))

                        return null;

                    if ( segment.clauseType.equals( "sa-sub1" ))

                        return null;
                    if ( segment.clauseType.equals( "RNP" ))

                        return null;
                }
            }

            // Records the new outer clause, which the next pass searches and the following climb
            // tests above.
            prevSegment = segment;
        }

        return null;
    }

    /**
     * Searches forward in segment from startPhrase, inclusive, and then, for a finished sentence,
     * in the next clause. A null startPhrase starts the scan at position 0.
     */
    Phrase getFollowingVp( Clause segment, Phrase startPhrase, int typeCode, String typeName, String tense ) {

        int startPosition = 0;

        if ( startPhrase != null ) {
            if ( segment == null ) {
                System.out.println( "getFollowingVp/segment==null " );
                if ( startPhrase.headNode != null )
                    System.out.println( startPhrase.headNode.surface + " " + typeCode + " " + typeName + " " + tense );
                return null;
            }
            // indexOf gives -1 when startPhrase is not one of the segment's phrases. For the
            // listed clause types the whole segment is then scanned from 0, and for any other type
            // the method returns null.
            startPosition = segment.phrases.indexOf( startPhrase );
            if ( startPosition == -1 && ( segment.clauseType.equals( "RN-VENPASS" ) ||
                                          segment.clauseType.equals( "TYPE-0" ) || segment.clauseType.equals( "RN-VINGO" ) ||
                                          segment.clauseType.equals( "RNWH" ) || segment.clauseType.equals( "RN-TOVO-N" ) ||
                                          segment.clauseType.equals( "THATS-N" )))
                startPosition = 0;
        }
        if ( startPosition == -1 ) return null;

        Phrase result = findVpFrom( segment, startPhrase, typeCode, typeName, tense, startPosition );
        if ( result != null ) return result;

        // try a <VP> in the following clause
        if ( sentence != null && sentence.done ) {
            // getVpAfterNp repeats the done check and adds its own conditions, so this call can
            // still return null.
            result = getVpAfterNp( segment, startPhrase, typeCode, typeName, tense );
        }

        return result;
    }

    /**
     * Returns the first "VP" phrase at or after startPosition that matchesVp accepts. When a
     * non-matching VP is checked with tense "be" and its verb group starts with a linking word,
     * the phrases of that VP's own clause are searched too, and a match there is returned.
     */
    private Phrase findVpFrom( Clause segment, Phrase startPhrase, int typeCode, String typeName, String tense, int startPosition ) {
        if ( segment.phrases != null )
            for ( int i = startPosition; i < segment.phrases.size(); i++ )
            {
                Phrase phrase = segment.phrases.elementAt( i );
                if ( phrase.category.equals( "VP" ))
                {
                    NegationAnalyzer vpAnalyzer = (NegationAnalyzer)phrase.detail;
                    if ( vpAnalyzer != null )
                    {
                        if ( matchesVp( vpAnalyzer, typeCode, typeName, tense ))
                        {
                            return phrase;
                        }

                        if ( tense != null ) {

                            if ( tense.equals( "be" ) && vpAnalyzer.secondGroup != null )
                                if ( vpAnalyzer.secondGroup.startWord.isLinking )
                                {
                                    // Phrasal construction ?
                                    Phrase answer = findVpInSegment( phrase.clause, typeCode, typeName, tense );
                                    if ( answer != null ) return answer;
                                }
                        }
                    }
                }
            }
        return null;
    }

/**
 * Applies the same VP test as findVpFrom over the whole segment, without the "be" extension, so
 * the search goes no deeper.
 */
private Phrase findVpInSegment( Clause segment, int typeCode, String typeName, String tense ) {
        if ( segment == null ) return null;
        if ( segment.phrases != null )
            for ( int i = 0; i < segment.phrases.size(); i++ )
            {
                Phrase phrase = segment.phrases.elementAt( i );
                if ( phrase.category.equals( "VP" ))
                {
                    NegationAnalyzer vpAnalyzer = (NegationAnalyzer)phrase.detail;
                    if ( vpAnalyzer != null )
                    {
                        if ( matchesVp( vpAnalyzer, typeCode, typeName, tense ))
                        {
                            return phrase;
                        }
                    }
                }
            }
        return null;
    }

    /**
     * Extends a search from an NP into the following clause of a finished sentence. It needs the
     * sentence and current clause, an NP start phrase with an agreement root, a clause after the
     * current one in sentence.clauses, and the start phrase's head among the current clause's
     * non-"SEG" phrases.
     */
    public Phrase getVpAfterNp( Clause segment, Phrase startPhrase, int typeCode, String typeName, String tense )
    {
               if ( sentence == null ) return null;
               if ( currentClause == null ) return null;
               if ( !sentence.done ) return null;
               if ( startPhrase == null ) return null;
               if ( !startPhrase.category.equals( "NP" )) return null;
               SubjectAgreement agree = ( SubjectAgreement )startPhrase.detail;
               if ( agree == null ) return null;
               if ( agree.root == null ) return null;

               int currentIndex = -1;
               // currentClause is located by identity, not equality.
               for ( int i = 0; i < sentence.clauses.size(); i++ )
               {
                if ( currentClause == (ParseState)sentence.clauses.elementAt( i )) {
                    currentIndex = i;
                    break;
                }
               }
               if ( currentIndex == -1 ) return null;
               // Without a clause after the current one there is nothing to search.
               if ( sentence.clauses.size() <= currentIndex + 1 ) return null;

        if ( currentClause.entries == null || currentClause.entries.size() == 0 ) return null;

	// avoid crossing other attachments
        boolean found = false;
        // Only the first entry of the current clause is checked, and heads are compared by word
        // index, so any phrase with the same head word counts as found.
        Clause cl = (Clause)currentClause.entries.elementAt( 0 );
        for ( int j = 0; j < cl.phrases.size(); j++ )
	{
		Phrase p = cl.phrases.elementAt( j );
		if ( p.category.equals( "SEG" )) continue;

                if ( p.headNode != null && startPhrase.headNode.index == p.headNode.index ) { found = true; break; }
	}
        if ( !found ) return null;

               // check rest of string to next segment
               ParseState state = AttachmentChecker.findNextClause( sentence, currentIndex );
               if ( state == null ) return null;

               // The next clause qualifies only if its root's first child is a "<VP>" node; its
               // first entry is then scanned from position 0.
               if ( state.root.firstChild == null || !state.root.firstChild.syntax.nName.equals( "<VP>" ))

                return null;

               if ( state.entries == null ) return null;
               cl = (Clause)state.entries.elementAt( 0 );
               if ( cl.phrases == null ) return null;

               Phrase result = findVpFrom( cl, startPhrase, typeCode, typeName, tense, 0 );

               if ( result != null )
               {
                       // check for unmatched <PHRASE> in between
                       ParseNode temp = null;
                       // A verb inside or just after the NP's enclosing "<PHRASE>" is rejected.
                       // For a PHRASE ending at word 7 the next word is 8, so a VP head at index 8
                       // returns null, while one at 9 is returned.
                       ParseNode phrase = agree.root;
                       if ( phrase != null ) {
                            ParseNode cursor = phrase.findParentByName( "<PHRASE>" );
                            if ( cursor != null ) {
                                if ( result.headNode.index <= cursor.endWord.next.index ) {
                                    return null;
                                }
                            }
                       }
               }

        // The match is also returned when the NP root has no enclosing "<PHRASE>".
        return result;

    }

    /**
     * Scans segment from stopPhrase, inclusive, back to its first phrase and returns the first VP
     * that matchesVp accepts; a null stopPhrase starts the scan at the last phrase. If stopPhrase
     * is not in the segment, indexOf gives -1 and nothing is scanned.
     */
    private Phrase findVpBefore( Phrase stopPhrase, Clause segment, int typeCode, String typeName, String tense ) {
        stopped = false;
        int start = -1;

        if ( stopPhrase != null ) {
            start = segment.phrases.indexOf( stopPhrase );
        } else {
            start = segment.phrases.size() - 1;
        }

        for ( int i = start; i > -1; i-- )
        {
            Phrase phrase = segment.phrases.elementAt( i );
            if ( phrase.category.equals( "VP" ))
            {
                NegationAnalyzer vpAnalyzer = (NegationAnalyzer)phrase.detail;
                if ( vpAnalyzer != null )
                {
                    // avoid tag questions
                    if ( phrase.clause == null && tense != null)
                        if ( tense.equalsIgnoreCase( "be" ))

                            if ( vpAnalyzer.secondGroup != null )

                                if ( segment != null )

                                    if ( segment.isTagQuestion ) {
                                        // For tense "be", a VP with a verb group but no clause is
                                        // skipped inside a tag question, yet it still sets
                                        // stopped, so the caller will not climb if nothing else
                                        // matches.
                                        stopped = true;
                                        continue;
                                    }

                    if ( matchesVp( vpAnalyzer, typeCode, typeName, tense ))
                    {
                        return phrase;
                    }
                    // The scan goes on after a miss, so an earlier VP can still match; stopped
                    // only matters when none does.
                    stopped = true; // found a VP, but not a match
                }
            }
        }
        return null;
    }

    /**
     * A VP matches when the node walk over its verb group succeeds. Failing that, tense strings
     * beginning "22tense-" or "22aux+", or equal to "tv.vn0" or "tv.vn3", get their own tests, and
     * any other tense fails.
     */
    private boolean matchesVp( NegationAnalyzer vpAnalyzer, int typeCode, String typeName, String tense )
    {
        if ( matchesNode( vpAnalyzer.secondGroup, typeCode, typeName, tense )) return true;

        if ( tense != null )
        {
            // tense by number: like "22tense-3"
            if ( tense.startsWith( "22tense-" ))
            {
                // Only "22tense-0" can pass here, and only when the analyzer's tense is 0;
                // "22tense-3" and every other number return false at this step.
                if ( tense.equalsIgnoreCase( "22tense-0" ) && vpAnalyzer.tense == 0
                 )
                    return true;

                return false;
            }
            else if ( tense.startsWith( "22aux+" ))
            {
                // check head verb
                if ( vpAnalyzer.secondGroup != null )

                    if ( vpAnalyzer.secondGroup.syntax.nName.equals( "<*V>" ))

                        if ( hasAuxiliary( vpAnalyzer.secondGroup ))
                        {
                            // Passes only for a "<*V>" verb group that has a filled "<AUX>" before
                            // its "<VERB>" node; every other path returns false.
                            return true;
                        }
                    else return false;
                return false;
            }

            else if ( tense.equals( "tv.vn0" ) || tense.equals( "tv.vn3" ))
            {
                if ( vpAnalyzer.secondGroup != null )

                    if ( vpAnalyzer.secondGroup.syntax.nName.equals( "<*TV>" ))
                    {
                        // "tv.vn0" needs a "<*TV>" group with valency 0 and "tv.vn3" needs valency
                        // 3; a missing info block fails.
                        if ( tense.equals( "tv.vn0" ))
                        {
                            if ( vpAnalyzer.secondGroup.info != null )

                                if ( vpAnalyzer.secondGroup.info.valency == 0 )
                                {
                                    return true;
                                }
                        }
                        else if ( tense.equals( "tv.vn3" ))
                        {
                            if ( vpAnalyzer.secondGroup.info != null )

                                if ( vpAnalyzer.secondGroup.info.valency == 3 )
                                {
                                    return true;
                                }
                        }
                    }
                    else return false;
                return false;
            }
        }

        return false;
    }

    /**
     * Looks up the "<VERB>" node above head and the nearest "<AUX>" node before it, and counts the
     * auxiliary only if that node has a child.
     */
    private boolean hasAuxiliary( ParseNode head )
    {
        ParseNode verbNode = head.findParentByName( "<VERB>" );
        if ( verbNode != null ) {
            ParseNode auxNode = verbNode.findPrevByName( "<AUX>" );
            if ( auxNode != null )
                if ( auxNode.firstChild != null ) return true;
        }

        return false;
    }

    /**
     * Walks the parse from node with a Navigator until the walk returns to node, testing verb
     * nodes only; a function node with no children fails at once.
     */
    private boolean matchesNode( ParseNode node, int typeCode, String typeName, String tense ) {
        if ( node == null ) return false;
        if ( node.syntax.fNode && node.firstChild == null ) {
            return false;
        }
        ParseNode start = node;
        Navigator n = new Navigator();

        do {
            if ( n.moved ) {
                // In a do-while, continue still runs the advance in the loop condition, so the
                // walk goes on past tree.
                if ( node == tree ) continue; // do not match tree itself

                if ( node.syntax.verbNode )
                {
                    if ( tense != null )
                    {
                        // Tense matches when the node's start word holds the tense word, equals it
                        // ignoring case, or tense is "*". For example, "*" accepts the first verb
                        // node the walk tests.
                        if ( node.startWord.findWordHere( tense ) != null ) {

                            return true;
                        }

                        if ( node.startWord.surface.equalsIgnoreCase( tense ) ) {

                            return true;
                        }

                        if ( tense != null ) if ( tense.equals( "*" ) ) {

                            // asterisk matches any tense
                            return true;
                        }
                    }
                    if ( typeName != null )
                    {
                        if ( node.history != null ) {
                            // matchesTypeStrict on the node's history decides the type name.
                            if ( lexicon.matchesTypeStrict( node.history, typeName ) ) {

                                return true;
                            }
                        }
                    }
                    if ( typeCode != 0 )
                    {
                        // With a history, matchesSemanticClass decides, and its result, true or
                        // false, ends the walk; only a node without history falls back to the
                        // start word's sense list.
                        if ( node.history != null )
                            return matchesSemanticClass( node, typeCode );

                        // fall back to the start word
                        if ( matchesSenseList( node.startWord, node.startWord.features, typeCode, "" )) {

                            return true;
                        }
                    }
                }
            }
        } while (( node = n.advance( node )) != start );

	return false;
    }
}
