package translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;

// Rules that decide the case, agent and time readings of a clause's phrases.
public class PrepositionRules extends RuleBase {

    /**
     * Always succeeds. It sets the pending count to 6 and flags the phrase that follows d.
     */
    private boolean useFallbackCase( Clause c, Phrase d ) {

	c.pendingCount = 6;

	Phrase e = Phrase.nextPhrase( c, d );
	markPhraseFlags( e, c );

	return true;
    }

    /**
     * Rules are tried in a fixed order and the first match returns, so moving a block changes
     * which reading wins. The method returns false only when no rule matched and the clause type
     * is not "PN?". Every other exit returns true, including exits that change nothing.
     */
    private boolean chooseAgentPhrase( Clause c, Phrase d ) {

	SubjectAgreement n = null;

	Phrase e = Phrase.nextPhrase( c, d );
	if( e != null && e.category.equals( "NP" ) ) n = (SubjectAgreement) e.detail;

	// "as saying" ends the search in every case. Only an RNP clause followed by a noun phrase gets
	// "mukaan"; other clauses keep their reading.
	if( d.headNode.prev != null &&
	    d.headNode.prev.prev != null &&
	    d.headNode.prev.prev.surface.equalsIgnoreCase( "as" ) &&
	    d.headNode.prev.surface.equalsIgnoreCase( "saying" ) ) { 

	    if( c.clauseType.equals( "RNP" ) && n != null ) {

		n.personCount = 1;
		d.original = "mukaan";

		markPhraseFlags( e, c );
		return true;

	    }
	    else return true;

	}

	if( n != null && n.parent != null ) {

	    // "by surprise" is left untouched, except in SA-PN clauses, which go on to the later
	    // rules.
	    if( !c.clauseType.equals( "SA-PN" ) &&
		n.parent.startWord.surface.equalsIgnoreCase( "surprise" ) &&
		n.parent.startWord.prev.surface.equalsIgnoreCase( "by" ) ) return true;
		

	    // "account"/"accounts" take "mukaan" unless a <VENPASS> node comes before the head.
	    if( ( n.parent.startWord.surface.equalsIgnoreCase( "account" ) ||
		  n.parent.startWord.surface.equalsIgnoreCase( "accounts" ) ) &&
		( d.head == null || d.head.findPrevByName( "<VENPASS>" ) == null ) ) {

		n.personCount = 1;
		d.original = "mukaan";

		markPhraseFlags( e, c );
		return true;
	    }

	}


	// "close"
	if( d.head != null &&
	    d.head.firstChild != null &&
	    d.head.firstChild.syntax.nName.equals( "<LP>" ) &&
	    d.head.firstChild.nextSibling != null &&
	    d.headNode.prev.surface.equalsIgnoreCase( "close" ) &&
	    n != null ) {

	    n.personCount = 2;
	    return true;

	}

	if( c.clauseType.equals( "nstgo" ) ) return true;

	// resolveViaAgent returns true on every path, so SA-PN clauses never reach the rules below.
	if(  c.clauseType.equals( "SA-PN" ) )
	    return resolveViaAgent( c, d );

	if( c.clauseType.equals( "RNP" ) ) {

	    if( n != null ) {

		if( n.parent != null &&
		    n.parent.history != null &&
		    n.parent.history.kind == 5 ) {

		    n.personCount = 1;
		    d.original = "toimesta";
		    markPhraseFlags( e, c );
		    return true;

		}


		SubjectAgreement l = findNounPhrase( c );

		if( l != null &&
		    l.parent != null &&
		    l.parent != null &&
		    l.parent.startWord != l.parent.endWord ) {


		    if( l.parent.startWord.prev != null &&
			l.parent.startWord.prev.surface.equalsIgnoreCase( "shot" ) &&
			l.parent.startWord.surface.equalsIgnoreCase( "dead" ) ) {

			n.personCount = 1;
			d.original = "toimesta";
			markPhraseFlags( e, c );
			return true;

		    }

		    if( ( l.parent.info == null || !l.parent.info.isTime ) &&
			n.parent.history != null &&
			( n.parent.history.kind == 18 ||
			  n.parent.history.kind == 14 ) ) {

			ParseNode pn = n.parent.prevSibling.findNextByName( "<RN>" );
			if( pn != null &&
			    pn.nextSibling != null &&
			    pn.nextSibling.syntax.nName.equals( "<VINGO>" ) &&
			    !pn.startWord.prev.surface.equals( "," ) &&
			    n.parent.startWord.surface.equalsIgnoreCase( "police" ) ) {
			    
			    n.personCount = 1;
			    d.original = "toimesta";
			    markPhraseFlags( e, c );
			    return true;
			}

			if( allowsAgentMarker( n ) ) {

			    c.pendingCount = 1;

			    propagateAntecedent( e, c, d );
			    return true;
			}
			else {

			    c.pendingCount = 1;
			    d.original = "toimesta";

			    assignAttachments( e, c, d );
			    return true;
			}

		    }

		}

	    }



	    // This applies when the preposition's head is not a start word but the noun phrase's first
	    // word is.
	    if( !d.headNode.isStart &&
		n != null &&
		n.parent != null &&
		n.parent.startWord.isStart ) {

		// Both branches step the clause position back by one and set pending count 1. Only the
		// second one writes "toimesta".
		if( allowsAgentMarker( n ) ) {

		    c.position--;
		    c.pendingCount = 1;
		    propagateAntecedent( e, c, d );
		    return true;
		}
		else {

		    c.position--;
		    c.pendingCount = 1;
		    d.original = "toimesta";
		    markPhraseFlags( e, c );
		    return true;
		}
	    }



	    // Any RNP clause with a following noun phrase returns here at the latest. The rules after
	    // this block see RNP only when n is null.
	    if( n != null ) {

		n.personCount = 6;

		markPhraseFlags( e, c );

		setCaseOnChain( e, 6 );

		return true;
	    }
       	}
	else if( c.clauseType.equals( "RA-PN" ) ) {

	    Span l = findAdjectivePhrase( c );

	    if( l != null && l.secondNode != null ) {

		if( !c.ownLabel.equals( "" ) &&
		    ( l.secondNode.startWord.getAdjFeature() != null || 
		      Word.matchesWordOrPlural( l.secondNode.startWord.indirectFeature, "ADJ" ) != null ) ) return true;

		if( l.secondNode.syntax.nName.equals( "<*VEN>" ) &&
		    n != null && isAgentNounPhrase( n, c ) ) {

		    c.pendingCount = 1;

		    n.personCount = 1;
		    d.original = "toimesta";

		    assignAttachments( e, c, d );
		    return true;
		}

		if( l.secondNode.startWord.surface.equalsIgnoreCase( "powered" ) &&
		    n != null ) {
		    
		    n.personCount = 6;
		    markPhraseFlags( e, c );

		    setCaseOnChain( e, 6 );

		    return true;
		}

	    }



	    // With a history on the noun this block always returns. Without one, RA-PN falls through
	    // to the shared rules below and is listed again at the time check.
	    if( n != null &&
		n.parent != null ) {

		if( n.parent.history != null ) {

		    if( matchesSemanticClass( n.parent, 18 ) || 
			matchesSemanticClass( n.parent, 5 ) || 
			matchesSemanticClass( n.parent, 14 ) ) {

			n.personCount = 1;
			d.original = "toimesta";

			markPhraseFlags( e, c );
			return true;

		    }
		    else { 

			n.personCount = 6;
			markPhraseFlags( e, c );

			c.position--;
		    
			return true;
		    }
		}

	    }
	}


	if( c.clauseType.equals( "RV" ) &&
	    n != null &&
	    n.parent != null &&
	    n.parent.startWord.surface.equals( "%" ) ) return true;



	if( c.clauseType.equals( "obj-typeString" ) || c.clauseType.equals( "PN?" ) ) {

	    if( d.headNode.next.surface.equalsIgnoreCase( "more" ) &&
		d.headNode.next.next.surface.equalsIgnoreCase( "than" ) ) return true;

	    if( n != null && n.parent != null ) {


		if( n.parent.startWord.surface.equals( "%" ) ||
		    n.parent.startWord.surface.equalsIgnoreCase( "percent" ) ) return true;
		

		// "what was the postal code of your house in ..."
		if( n.parent.info != null &&
		    n.parent.info.takesGenitive ) {

		    n.personCount = 6;
		    return true;
		}

	    }

	    if( n != null && n.parent != null &&
		!n.parent.startWord.isStart &&
		n.parent.startWord.features != null ) {

		if( n.parent != null &&
		    n.parent.history != null && 
		    n.parent.history.kind == 6 ) {


			n.personCount = 6;
			markPhraseFlags( e, c );

			setCaseOnChain( e, 6 );

			return true;
		}

		// This call always returns true, so this path never reaches the later rules.
		if( resolveViaAgent( c, d ) ) return true;

	    }
	}
	


	if( c.firstNode != null &&
	    c.firstNode.syntax.nName.equals( "<PVINGSTG>" ) ) {

	    if( c.clauseType.equals( "RN-pvingstg" ) ) return true;
	    if( c.clauseType.equals( "RA-pvingstg" ) ) return true;
	    if( c.clauseType.equals( "obj-typeString" ) ) return true;

	    if( c.firstNode.prevSibling.syntax.nName.equals( "<NPVINGSTG>" ) ) return true;
	    
	}

	


	if( c.clauseType.equals( "PASSOBJ" ) && n != null ) {

	    if( d.headNode.prev != null &&
		d.headNode.prev.surface.equalsIgnoreCase( "powered" ) &&
		n != null ) return true;

	    // isAgentNounPhrase is not a pure test. For history kind 17 or 28 it lowers c.position by
	    // one, even when it then returns false. So this call, and the ones at the RA-PN and cleft
	    // checks, can move the position even if their branch is not taken.
	    if( isAgentNounPhrase( n, c ) ) {

		// The position is stepped back unless the head is not a start word and the noun either
		// starts on a start word or is in class 18 or 14.
		boolean f = true;

		if( !d.headNode.isStart ) {

		    if( n.parent.startWord.isStart ) f = false;
		    if( n.parent.history != null &&
			( matchesSemanticClass( n.parent, 18 ) ||
			  matchesSemanticClass( n.parent, 14 ) ) ) f = false;
		    
		    
		}

		if( f ) c.position--;
		
		n.personCount = 1;
		d.original = "toimesta";
		
		c.pendingCount = 1;
		
		markPhraseFlags( e, c );
		
		return true;
	    }
	}



	if( c.clauseType.equals( "PN?" ) ||
	    c.clauseType.equals( "obj-typeString" ) ||
	    c.clauseType.equals( "RA-PN" ) ) {

	    if( n != null && isTimeExpression( c, n ) ) {

		d.original = "menness\u00e4";
		c.pendingCount = 4;
		markPhraseFlags( e, c );

		return true;
	    }
	    
	    
	    
	    if( c.clauseType.equals( "PN?" ) &&
		n != null &&
		isAfterNoNumber( d, n.parent, c ) ) {
		
		c.position--;
		
		n.personCount = 1;
		d.original = "toimesta";
		
		c.pendingCount = 1;
		
		markPhraseFlags( e, c );
		
		return true;
	    }
	}



	if( ( c.clauseType.equals( "objectbe" ) || 
	      c.clauseType.equals( "objbe-pn" ) || 
	      c.clauseType.equals( "sub0-objbe" ) ) &&
	    n != null ) {

	    n.personCount = 6;

	    setCaseOnChain( e, 6 );

	    return true;
	}
	
	
	if( c.clauseType.equals( "PN?" ) &&
	    d.headNode.prev == null &&
	    d.headNode.next.isStart ) {

	    return true;
	}



	if( !d.headNode.isStart &&
	    n != null &&
	    n.parent != null &&
	    n.parent.startWord.isStart ) {

	    boolean f = false;

	    if( n.parent.syntax.nName.equals( "<*N>" ) ) {

		boolean g = true;
		NegationAnalyzer h = getHostVerbPhrase( c );
		
		// An obj-typeString clause led by <PN> whose host verb history carries "<PN>:p-by" keeps f
		// false and skips the "toimesta" reading.
		if( h != null &&
		    h.secondGroup != null &&
		    c.clauseType.equals( "obj-typeString" ) && c.firstNode != null &&
		    c.firstNode.syntax.nName.equals( "<PN>" ) &&
		    h != null && h.secondGroup != null && h.secondGroup.history != null &&
		    h.secondGroup.history.tags != null &&
		    h.secondGroup.history.tags.indexOf( "<PN>:p-by" ) != -1 ) g = false;
		
		if( g ) f = true;

	    }

	    
	    if( n != null && f ) {

		n.personCount = 1;
		d.original = "toimesta";

		markPhraseFlags( e, c );
		return true;

	    }
	}


	// A <*N> noun that does not begin on a start word, or any nulln noun, gets case 6 on the whole
	// chain and steps the position back by one.
	if( n != null &&
	    n.parent != null ) {

	    boolean f = false;

	    if( n.parent.syntax.nName.equals( "<*N>" ) &&
		!n.parent.startWord.isStart ) f = true;
	   

	    if( n.parent.syntax.nulln ) f = true;

	    if( f ) {

		c.position--;
		n.personCount = 6;

		markPhraseFlags( e, c );
		setCaseOnChain( e, 6 );

		return true;
	    }
	}


	// An unmatched "PN?" clause still counts as handled.
	if( c.clauseType.equals( "PN?" ) ) return true ;

	return false;
    }


    /**
     * Returns false when the "VEN" word found from the word before the noun has an auxiliary, an
     * auxiliary plus a determiner-bearing word, or a "get" word before it. It also returns false
     * when an <RN>-preceded <VENPASS> node starts fewer than 15 words before the noun. No parent
     * or no VEN word gives true.
     */
    private boolean allowsAgentMarker( SubjectAgreement n ) {

	if( n.parent == null ) return true;


	Word l = Word.findWordAfter( n.parent.startWord.prev, "VEN", 15 );
	if( l == null ) return true;

	if( l.prev != null ) {
	    
	    if( l.prev.flags != null && l.prev.flags.isAuxiliary ) return false;
	    
	    if( l.prev.prev != null &&
		l.prev.prev.flags != null &&
		l.prev.prev.flags.isAuxiliary &&
		l.prev.getDetFeature() != null ) return false;
	    
	    if( l.prev.findAttribute( "get" ) != null ) return false;

	}


	ParseNode l1 = n.parent.findPrevByName( "<VENPASS>" );
	// Example: noun at index 30 and <VENPASS> at 20 give a gap of 10, under 15, so false. At 15
	// the gap is 15 and the rule does not apply.
	if( l1 != null && 
	    l1.prevSibling.syntax.nName.equals( "<RN>" ) &&
	    n.parent.startWord.index - l1.startWord.index < 15 ) return false;


	return true;
    }


    /**
     * Every path returns true. Callers use the result only to end their own rule search.
     */
    private boolean resolveViaAgent( Clause c, Phrase d ) {

	SubjectAgreement n = null;

	Phrase e = Phrase.nextPhrase( c, d );
	if( e != null && e.category.equals( "NP" ) ) n = (SubjectAgreement) e.detail;



	// This can set c.isCleft on the clause for good. Later calls on the same clause then take the
	// cleft branch without testing again.
	if( !c.isCleft && n != null && n.parent != null && 
	    n.parent.history != null && 
	    n.parent.history.kind == 14 && 
	    c.firstNode != null ) {
	    
	    ParseNode s = c.firstNode.prevSibling.findChild( "<OBJECT>" );
	    if( s != null && 
		s.nextSibling.syntax.nName.equals( "<OBJECTBE>" ) && 
		s.nextSibling.findRightByName( "<ASTG>" ) != null ) {

		ParseNode l = s.nextSibling.findRightmost();
		if( l != null && l.syntax.nName.equals( "<*VEN>" ) ) c.isCleft = true;
	    }
	}
	

	if( c.isCleft && n != null ) {
      	    
	    boolean f = false;
	    boolean g = false;



	    if( isAgentNounPhrase( n, c ) ) {
	
	       	f = true;
	       	
		// "one of" followed by a segment that starts with a noun phrase
		if( n.parent != null && 
		    n.parent.syntax.nulln && 
		    n.parent.startWord.prev.surface.equalsIgnoreCase( "one" ) && 
		    n.parent.startWord.surface.equalsIgnoreCase( "of" ) ) {
		 
		 
		    Phrase l1 = Phrase.nextPhrase( c, e );
		    if( l1 != null && 
			l1.category.equals( "SEG" ) && 
			l1.clause != null && 
			l1.clause.phrases.size() >= 2 ) {
       
			Phrase l2 = (Phrase) l1.clause.phrases.elementAt( 1 );
			if( l2.category.equals( "NP" ) && 
			    (SubjectAgreement) l2.detail != null ) f = false;
		}
	    }
	       
	       
	       if( f ) d.original = "toimesta";
	    }
	
      
	    // This is checked after the agent test, so the time word overwrites "toimesta" when both
	    // hold. The counts are then 4 instead of 1.
	    if( isTimeExpression( c, n ) ) {

		g = true;
		d.original = "menness\u00e4";
	    }
      
	    if( f || g ) {

		n.personCount = 1;
		c.pendingCount = 1;

		if( g ) {

		    n.personCount = 4;
		    c.pendingCount = 4;
		}

		assignAttachments( e, c, d );
		return true;
	    }
	}


	if( n != null ) {

	    // A time measure gets case 6 before the general time check, which would otherwise give it
	    // the time reading.
	    if( n.parent != null &&
		n.parent.info != null &&
		n.parent.info.isTime && n.parent.info.isMeasure ) {

		n.personCount = 6;
		return true;
	    }

	    if( isTimeExpression( c, n ) ) {

		d.original = "menness\u00e4";
		c.pendingCount = 4;
		markPhraseFlags( e, c );
		return true;
	    }

	    NegationAnalyzer h = getHostVerbPhrase( c );

	    if( h != null && h.secondGroup != null ) {

		// verbs of travel
		if( h.secondGroup.startWord.findAttribute( "arrive" ) != null ||
		    h.secondGroup.startWord.findAttribute( "go" ) != null ||
		    h.secondGroup.startWord.findAttribute( "travel" ) != null ||
		    h.secondGroup.startWord.findAttribute( "descend" ) != null ) {

		    // "by air"
		    if( n.parent.startWord.prev.surface.equalsIgnoreCase( "by" ) &&
			n.parent.startWord.surface.equalsIgnoreCase( "air" ) ) {

			// The next phrase is absorbed into "ilmateitse" and the position moves 4 forward. With
			// no next phrase nothing changes.
			if( e != null ) {

			    d.original = "ilmateitse";
			    e.absorbed = true;
			    c.position += 4;
			    return true;
			}

			return true;
		    }

		    n.personCount = 6;
		    c.pendingCount = 6;
		    return true;
		}

		if( h.secondGroup.startWord.findAttribute( "operate" ) != null ) {

		    n.personCount = 6;
		    return true;
		}
	    }
	}


	Clause l = null;
	if( c.headPhrase != null ) l = c.headPhrase.outerClause;

      
	// Inside an RN-VENPASS clause whose first node is missing or childless, the reading is left
	// unchanged.
	if( l != null &&
	    l.clauseType.equals( "RN-VENPASS" ) &&
	    ( c.firstNode == null || c.firstNode.firstChild == null ) ) return true;


      if( n != null &&
	  n.parent != null &&
	  n.parent.history != null &&
	  n.parent.history.kind == 18 ) {
   
	n.personCount = 1;
	c.pendingCount = 1;

	d.original = "toimesta";

	assignAttachments( e, c, d );
	return true;
}

    if( n != null ) {

	n.personCount = 6;
	setCaseOnChain( e, 6 );
	return true;
    }


    return true;
}


    /**
     * Rejects time expressions and the head words "sea" (under kind 17 or 28), end, feet, margin,
     * years and half. It also rejects a <*NULLN> noun right after an initial. Every other noun
     * counts as an agent.
     */
    private boolean isAgentNounPhrase( SubjectAgreement n, Clause c ) {

	if( isTimeExpression( c, n ) ) return false;

	ParseNode l = n.parent;

	if( l.history != null &&
	    ( l.history.kind == 17 ||
	      l.history.kind == 28 ) ) {

	    if( l.startWord.surface.equalsIgnoreCase( "sea" ) ) return false;

	    c.position--;
	}


	if( l.startWord.surface.equalsIgnoreCase( "end" ) ||
	    l.startWord.surface.equalsIgnoreCase( "feet" ) ||
	    l.startWord.surface.equalsIgnoreCase( "margin" ) ) return false;


	// "has reigned for 45 years"
	if( l.startWord.surface.equalsIgnoreCase( "years" ) ) return false;

	// "half the way"
	if( l.startWord.surface.equalsIgnoreCase( "half" ) ) return false;

	if( l.syntax.nName.equals( "<*NULLN>" ) &&
	    l.prevSibling.prevSibling.startWord.next == l.startWord &&
	    l.startWord.prev.isInitial ) return false;


	return true;
    }



    /**
     * True only when the preposition has two words before it and its head is not a start word. The
     * noun must be <*N> and the next word a start word, or "the" followed by one. No word from the
     * phrase head to the noun may carry code "17".
     */
    private boolean isAfterNoNumber( Phrase d, ParseNode n, Clause c ) {


	if( d.headNode.prev == null ||
	    d.headNode.prev.prev == null ) return false;	

	if( d.headNode.isStart ) return false;

	if( !n.syntax.nName.equals( "<*N>" ) ) return false;

	if( d.head == null ) return false;

	if( !d.headNode.next.surface.equalsIgnoreCase( "the" ) || 
	    !d.headNode.next.next.isStart ) {


	    if( !d.headNode.next.isStart ) return false;
	    
	}


	// no word up to and including the noun may carry code "17"
	Word l = d.head.startWord;
	while( l != null ) {


	    if( l.hasCode( "17" ) ) return false;

	    // If n.startWord is never reached, the scan runs to the end of the word chain.
	    if( l == n.startWord ) break;

	    l = l.next;
	}



	return true;
    }


    /**
     * The year check comes before the parent null check, so a year number counts even with no
     * parent.
     */
    private boolean isTimeExpression( Clause c, SubjectAgreement n ) {


	// a year number
	if( n.root.prevSibling.startWord.weight >= 1500 &&
	    n.root.prevSibling.startWord.weight <= 2100 ) {


	    if( Word.isAdjacent( n.root.prevSibling ) ) return true;
	    
	    if( n.parent != null &&
		n.parent.syntax.nulln &&
		( n.root.prevSibling.startWord.next.surface.equals( "'" ) ||
		  n.root.prevSibling.startWord.next.surface.equals( "," ) ) ) return true;
	}

	if( n.parent == null ) return false;
        
	if( n.parent.info == null ) return false;



	if( n.parent.prevSibling.syntax.nName.equals( "<NQ>" ) &&
	    n.parent.startWord.surface.equalsIgnoreCase( "year" ) ) return true;


	// "the year", "winter", "springtime" 
	if( n.parent.info.isPeriod ) return true;

	// "Monday", "August"
	if( n.parent.info.isCalendarName ) return true;

	if( n.parent.startWord.surface.equalsIgnoreCase( "a.m." ) ||
	    n.parent.startWord.surface.equalsIgnoreCase( "p.m." ) ) return true;

	if( n.parent.startWord.surface.equalsIgnoreCase( "end" ) &&
	    n.parent.startWord.prev.getNumberSpecFeature() != null &&
	    n.parent.startWord.prev.isRuledOut( 28 ) ) return true;


	// A time noun qualifies when the word before it is a period or calendar noun or one of last,
	// next, that and this, or when the noun is am/pm.
	if( n.parent.info.isTime ) {

	    LinkedEntry entry = Word.matchesWordOrPlural( n.parent.startWord.prev.wordFeatures, "N" );

	    if( entry != null ) {

		if( entry.isPeriod || entry.isCalendarName ) return true;
	    }

	    if( n.parent.startWord.surface.equals( "am" ) ||
		n.parent.startWord.surface.equals( "pm" ) ) return true;


	    if( n.parent.startWord.prev.surface.equalsIgnoreCase( "last" ) ||
		n.parent.startWord.prev.surface.equalsIgnoreCase( "next" ) ||
		n.parent.startWord.prev.surface.equalsIgnoreCase( "that" ) ||
		n.parent.startWord.prev.surface.equalsIgnoreCase( "this" ) ) return true;
	}


	if( n.parent.startWord.surface.equalsIgnoreCase( "end" ) &&
	    n.parent.startWord.prev.surface.equalsIgnoreCase( "the" ) && 
	    n.parent.startWord.next.surface.equalsIgnoreCase( "of" ) ) {

	    ParseNode l = findRelativePersonName( n.parent.prevSibling );

	    if( l != null && 
		l.info != null && 
		l.info.isTime ) return true;

	}

	return false;
    }


    private boolean useApproximate( Clause c, Phrase d ) {

	d.original = "suunnilleen";
	return true;

    }


    private boolean useConcessive( Clause c, Phrase d ) {

	c.pendingCount = 7;
	d.original = "huolimatta";
	
	return true;
    }


    /**
     * Always returns true and always ends with "alas". The branches differ only in the counts and
     * position they set.
     */
    private boolean useAlongPath( Clause c, Phrase d ) {

	SubjectAgreement n = null;
	Phrase e = Phrase.nextPhrase( c, d );

	if( e != null ) n = (SubjectAgreement) e.detail;


	if( n != null &&
	    n.parent != null &&
	    n.parent.startWord.surface.equals( "%" ) ) {
		  
	    d.original = "alas";
	    return true;
}




	NegationAnalyzer h = getHostVerbPhrase( c );


	// A directional host verb sets pending count 2, or 4 when the noun's first word has code 17;
	// otherwise personCount becomes 2. The label overrides below run afterwards and win.
	if( h != null && h.secondGroup != null && h.secondGroup.info != null &&
	    h.secondGroup.info.isDirectional ) {
	    
	    c.pendingCount = 2;
	    
	    if( n != null && 
		n.parent != null && 
		n.parent.startWord.features != null  ) {
		
		if( n.parent.startWord.hasCode( "17" )  ) {
		    
		    c.pendingCount = 4;
		}
		else n.personCount = 2;
	    }
	    
	    
	    if( ( !c.ownLabel.equals( "" ) || !c.leadWord.equals( "" ) ) &&
		c.clauseType.equals( "obj-typeString" ) && c.firstNode != null &&
		c.firstNode.syntax.nName.equals( "<PN>" ) &&
		h != null && h.secondGroup != null && h.secondGroup.history != null ) {
		
		if( c.ownLabel.equals( "jtk+" ) && h.secondGroup.history.tags != null && h.secondGroup.history.tags.indexOf( "<PN>:p-down" ) != -1 ) c.pendingCount = 2;
	    
		if( c.ownLabel.equals( "jnk" ) && h.secondGroup.history.tags != null && h.secondGroup.history.tags.indexOf( "<PN>:p-down" ) != -1 ) c.pendingCount = 1;

	    }
	    
	    
	    d.original = "alas";
	    return true;
	}



	if( n != null && n.parent != null && 
	    ( n.parent.startWord.surface.equalsIgnoreCase( "street" ) ||
	      n.parent.startWord.surface.equalsIgnoreCase( "motorway" ) ||
	      n.parent.startWord.surface.equalsIgnoreCase( "highway" ) ||
	      n.parent.startWord.surface.equalsIgnoreCase( "road" ) ) ) {


	    c.pendingCount = 2;
	    d.original = "alas";
	    
	    return true;
	}


	if( n != null && n.parent != null && n.parent.startWord.features != null && 
	    ( n.parent.startWord.hasCode( "6" ) || n.parent.startWord.hasCode( "17" ) ) ) {
	    
	    c.pendingCount = 2;
	    d.original = "alas";
	    
	    return true;
	}
	
	
	// This is the only branch that moves the position, five steps back.
	if( c != null && n != null ) {

	    c.pendingCount = 2;
	    n.personCount = 2;
		
	    d.original = "alas";
	
	    c.position -= 5;

	    return true;
	}

    d.original = "alas";
    return true;
}


    /**
     * Always succeeds. The next phrase is flagged only when one exists.
     */
    private boolean useDuringTime( Clause c, Phrase d ) {

	c.pendingCount = 1;

	d.original = "aikana";


	Phrase e = Phrase.nextPhrase( c, d );
	if( e != null ) markPhraseFlags( e, c );

	return true;
    }
}
