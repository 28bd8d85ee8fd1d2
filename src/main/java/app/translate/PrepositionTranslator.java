package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.ParseNode;
import zendavia.Word;

/**
 * Sets the target word and agreement counters for a prepositional phrase, chosen by the
 * preposition at its head. Handlers write the word into the phrase's original field and a count
 * into the clause's pendingCount.
 */
public class PrepositionTranslator extends RuleBase
{
	RuleMatcher lexicon;

	PrepositionTranslator(RuleMatcher lex) {
		lexicon = lex;
	}

	// Dispatches on the surface form of the preposition heading the phrase.
	boolean translate(Clause c, Phrase ph)
	{
		int markAgreement = 0;
		// These clause types return true before the preposition is read, so no handler runs for
		// them.
		if ( c.clauseType.equals("PWHS")) {      
			return true;
		} else if ( c.clauseType.equals("PWHS-PN")) {      
			return true;
		} else if ( ph.headNode.surface.equalsIgnoreCase("aboard")) {      
			return aboard(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("about")) {            
			return about(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("above")) {            
			return above(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("according")) {            
			return according(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("across")) {         
			return across(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("after")) {            
			return after(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("against")) {            
			return against(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("ahead_of")) {            
			return aheadOf(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("all_over")) {            
			return allOver(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("along")) {            
			return along(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("alongside")) {            
			return alongside(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("amid")) {            
			return amid(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("amidst")) {            
			return amid(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("among")) {            
			return among(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("amongst")) {            
			return amongst(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("around")) {            
			return translateAbout(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("as")) {            
			return markSpecialObject(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("at")) {            
			return assignTemporalType(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("atop")) {            
			return translateOn(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("athwart")) {            
			return translateAcross(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("back")) {            
			return isThenOrHome(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("before")) {            
			return translateBefore(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("behind")) {            
			return translateBehind(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("below")) {            
			return translateBelow(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("beneath")) {            
			return translateUnder(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("beside")) {            
			return translateBeside(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("besides")) {            
			return translateBesides(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("between")) {            
			return translateBetween(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("beyond")) {            
			return translateAbove(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("board")) {            
			return useFallbackCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("by")) {            
			return chooseAgentPhrase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("circa")) {            
			return useApproximate(c,ph);
		}  else if (ph.headNode.surface.equalsIgnoreCase("despite")) {            
			return useConcessive(c,ph);
		} else if (ph.headNode.surface.equalsIgnoreCase("down")) {            
			return useAlongPath(c,ph);
		} else if (ph.headNode.surface.equalsIgnoreCase("during")) {            
			return useDuringTime(c,ph);
		} else if (ph.headNode.surface.equalsIgnoreCase("for")) {            
			return resolveVerbParticle(c,ph);
		} else if (ph.headNode.surface.equalsIgnoreCase("from")) {            
			return resolveAdverbial(c,ph);
		} else if (ph.headNode.surface.equalsIgnoreCase("in")) {            
			return resolveLocativeAdjunct(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("inside")) {            
			return applyInsideCase(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("instead_of")) {            
			return applyInsteadOfCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("into")) {            
			return applyObjectCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("like")) {            
			return handleLike(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("minus")) {            
			return applyMinusCase(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("near")) {            
			return applyNearCase(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("notwithstanding")) {            
			return applyDespiteCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("of")) {            
			// "of" always returns true, whatever assignCase does.
			assignCase(c,ph);
			return true;
		}  else if ( ph.headNode.surface.equalsIgnoreCase("off")) {            
			return applyLocationCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("on")) {            
			return selectObjectCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("onto")) {            
			return handleNpState5(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("opposite")) {            
			return handleOpposite(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("outside")) {            
			return handleOutside(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("over")) {            
			return handleTimeExpression(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("past")) {            
			return handleClockTime(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("pending")) {            
			return handleWaiting(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("per")) {            
			return handlePer(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("plus")) {            
			return handlePlus(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("prior_to")) {            
			return handlePriorTo(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("round")) {            
			return handleAround(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("since")) {            
			return handleAfter(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("such_as")) {            
			return handleAs(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("through")) {            
			return handleThroughPhrase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("throughout")) {            
			return handleThroughWhole(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("till")) {            
			return handleUntilClause(c,ph);
		}   else if ( ph.headNode.surface.equalsIgnoreCase("to")) {            
			return handleTo(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("toward")) {            
			return handleTowards(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("towards")) {            
			return applyTowardsNpn(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("under")) {            
			return handleUnder(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("underneath")) {            
			return handleBelow(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("unlike")) {            
			return handleOtherThan(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("until")) {            
			return handleUntil(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("unto")) {            
			return handleStateFive(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("up")) {            
			return handleAndOrDown(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("upon")) {            
			return handleOnceATime(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("versus") || ph.headNode.surface.equalsIgnoreCase("vs") || ph.headNode.surface.equalsIgnoreCase("vs.")) {            
			return handleAgainst(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("via")) {            
			return handleThrough(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("with")) {            
			return handleWithOrWithout(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("within")) {            
			return handleInside(c,ph); 
		} 	else if ( ph.headNode.surface.equalsIgnoreCase("without")) {            
			return handleRestraintOrFail(c,ph);
		} 	else if ( ph.headNode.surface.equalsIgnoreCase("worth")) {            
			return handleDerived(c,ph);          
		} 

		// An unlisted preposition returns false. Matches ignore case, and multiword prepositions
		// are matched in underscore form, e.g. "ahead_of".
		return false;
	}

	/**
	 * Only pendingCount is set; the target word stays unchanged.
	 */
	private boolean aboard(Clause c,Phrase phrase2)
	{
		c.pendingCount = 6; 
		return true;
	}

	private boolean about(Clause c,Phrase p)
	{
		// A bracket head is the only case where "about" reports false.
		if ( p.headNode.isBracket ) return false;
		SubjectAgreement pAg = null;
		Phrase p1 = Phrase.nextPhrase(c,p);
		if (p1 != null )
			if ( p1.category.equals("NP") ) pAg = (SubjectAgreement)p1.detail;
		if ( p.headNode != null ) {
			// "about the same" becomes "suunnilleen" only when the next NP's parent has a negation
			// scope whose surface is "same". Otherwise handling continues below.
			if ( p.headNode.next.surface.equalsIgnoreCase("the") && p.headNode.next.next.surface.equalsIgnoreCase("same")) {
				if ( pAg != null && pAg.parent != null && pAg.parent.negationInfo.scope != null && pAg.parent.negationInfo.scope.surface.equalsIgnoreCase("same")) {
					p.original  = "suunnilleen";
					return true;
				}    	                            
			} 
		}      
		// This branch always returns true, so SN clauses led by <SNWH> or <PWHNS> never reach the
		// pendingCount settings further down.
		if ( c.clauseType.equals("SN") && c.firstNode != null && (c.firstNode.syntax.nName.equals("<SNWH>") || c.firstNode.syntax.nName.equals("<PWHNS>")) ) {         
			// special treatment for "about what" and "about how much"
			if ( c.firstNode.syntax.nName.equals("<SNWH>") && p.headNode.next.surface.equalsIgnoreCase("what")) {
				pAg.personCount = 2;
				return true;
			} else if ( p.headNode.next.surface.equalsIgnoreCase("how") && p.headNode.next.next.surface.equalsIgnoreCase("much")) {  
				pAg.personCount = 2;
				return true;   
			}		     
			return true;
		} else if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<NPN>") ) {
			if ( p1 != null && p1.category.equals("NP") && pAg != null) {	    
				pAg.personCount = 7;
				return true;   
			} else {
				// pAg is set only when the next phrase is an NP, so every <NPN> clause returns in
				// this branch.
				if ( pAg == null) return true;
			}	       
		} else if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {		 
			// about in jtk+PP
			NegationAnalyzer pp = negationOf(c);	    
			if ( pp != null && pp.secondGroup != null ) {
				// Only a "jtk+" clause whose outer clause contains "<PN>:p-about" takes this path.
				// Any other <PN> clause falls through to the checks below.
				if ( pp != null && pp.secondGroup != null && pp.secondGroup.parent != null && c.ownLabel.equals("jtk+") && pp.secondGroup.parent.outerClause != null && pp.secondGroup.parent.outerClause.indexOf("<PN>:p-about") != -1) {		    	
					Phrase p2 = Phrase.nextPhrase(c,p);
					if (p2 != null )
						if ( p2.category.equals("NP") ) pAg = (SubjectAgreement)p2.detail;			       
					c.pendingCount = 2;
					markPhraseFlags(p2,c);
					return true;            
				}
			}	    
		}	       
		// a suppressed word after "about" gives the form "noin"
		if ( p.headNode != null && p.headNode.next.flags != null && p.headNode.next.flags.isSuppressed ) {     	    
			p.original = "noin";
			return true;
		} 
		// "what about" in a PN? clause returns without setting pendingCount or a target word.
		if ( c.clauseType.equals("PN?") && p.headNode != null && p.headNode.prev != null && p.headNode.prev.surface.equalsIgnoreCase("what")) {
			return true;
		} 
		// This is the default for every case not caught above, including a plain "about" followed
		// by an NP.
		c.pendingCount = 7;
		return true;
	}

	private boolean above(Clause c,Phrase p1)
	{
		c.pendingCount = 1;
		p1.original = "yläpuolella";
		// "over and above"
		if (p1.headNode.hasWordBefore(2, "over") && p1.headNode.hasWordBefore(1, "and")) p1.original = "lisäksi";	    
		Phrase p2 = Phrase.nextPhrase(c,p1);
		markPhraseFlags(p2,c);
		return true;	
	}

	private boolean according(Clause c,Phrase p)
	{
		c.pendingCount = 1;
		p.original  = "mukaan";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean across(Clause c,Phrase p)
	{
		// A <PN>-led obj-typeString clause labelled "jhk" gets only pendingCount 4, and its target
		// word stays as is.
		if ( c.clauseType.equals("obj-typeString") && !c.ownLabel.equals("") && c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {			 
			if ( c.ownLabel.equals("jhk") ) {
				c.pendingCount = 4;
				return true;
			}		 
		} 
		c.pendingCount = 1;
		p.original  = "yli";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean after(Clause c,Phrase p)
	{
		// This is set first, so every later return keeps "jälkeen" unless it overrides it.
		p.original  = "jälkeen";
		Phrase p2 = Phrase.nextPhrase(c,p);
		if (isPlainPhrase(c,p,p2) ) {
			p.original = "sen jälkeen kun";
			return true;
		} 
		if ( p2 != null && p2.category.equals("NP") ) {
			c.pendingCount = 1;
			markPhraseFlags(p2,c);
			// "after some of" also hands the segment to assignSegmentAntecedent.
			if (p.headNode.hasWordAfter(1, "some") && p.headNode.hasWordAfter(2, "of")) assignSegmentAntecedent(c,p,p2);	     
			return true;
		} else if (p2 != null && p2.category.equals("SEG")) {
			// A superlative segment returns with an empty target word and without setting
			// pendingCount.
			if (p2.clause != null && p2.clause.isSuperlative) {	      
				// superlative clause: leave the preposition empty
				p.original = "";
				return true;
			}			
		}
		c.pendingCount = 1;
		return true;
	}

	private Phrase firstVerbPhrase(Phrase seg)
	{
		if ( seg == null || !seg.category.equals("SEG") || seg.clause == null || seg.clause.phrases.size() < 1 ) return null;
		Phrase vp = seg.clause.phrases.elementAt(0);
		if (!vp.category.equals("VP")) return null;
		NegationAnalyzer p2 = (NegationAnalyzer)vp.detail;
		if (p2 == null ) return null;
		// The method returns null for a verb phrase whose second group's surface is "being", for a
		// segment whose clause has no phrases, and for a segment whose clause does not start with
		// a VP.
		if ( p2.secondGroup != null && p2.secondGroup.negationInfo.surface.equalsIgnoreCase("being")) return null;      
		return vp;
	}

	private boolean isPlainPhrase(Clause c, Phrase p,Phrase p2)
	{
		boolean b = false;
		if ( c.clauseType.equals("PN?") || c.clauseType.equals("RNP") ) b = true;	    
		// b also turns true when no head follows the word after the preposition and the next
		// phrase has no end node, or its end node clears to null. The check below still decides
		// either way.
		if ( p.headNode.next.findNextHead() == null &&  (p2 == null || p2.endNode == null || p2.endNode.clear() == null)) b = true;
		if ( b == true ) {
			ParseNode pNode = p.head.findPrevByName("<PHRASE>");
			// The preposition counts as plain only when the preceding <PHRASE> ends exactly at the
			// head's previous sibling and that word has a verb-like, wh or time feature.
			if ( pNode != null && pNode.endWord == p.head.prevSibling.endWord && (Word.getVerbLikeFeature(p.head.prevSibling.endWord) != null || p.head.prevSibling.endWord.getWhFeature() != null || 
					p.head.prevSibling.endWord.getTimeFeature() != null)) {
				// A repeated word around the preposition, as in "day after day", is not plain and
				// ends in false.
				if (p.headNode.prev != null && p.headNode.prev.surface.equalsIgnoreCase(p.headNode.next.surface )) {
					// no action						
				} else {
					return true;
				}		   
			}
		}
		return false;	  
	}

	private boolean against(Clause c,Phrase p1)
	{
		Phrase p2 = null;    
		// Every <NPSNWH> clause returns here before pendingCount is set, and only "whom" gets a
		// fixed target word.
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<NPSNWH>")) {
			if ( p1.headNode.next.surface.equalsIgnoreCase("whom")) {
				p1.original = "ketä vastaan";
			}    		 
			return true;
		} else if ( !c.ownLabel.equals("") && c.clauseType.equals("obj-typeString") && c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {
			if ( c.ownLabel.equals("jstk") ) {
				return true;
			} else if ( c.ownLabel.equals("jhk") ) {
				return true;
			}	     
		} 
		c.pendingCount = 2;
		p1.original = "vastaan";
		SubjectAgreement p2Ag = null;
		p2 = Phrase.nextPhrase(c,p1);
		if (p2 != null && p2.category.equals("NP") )
			p2Ag = (SubjectAgreement)p2.detail;
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<NPN>")) {
			if ( p2 != null && p2.category.equals("NP") && p2Ag != null) {
				p2Ag.personCount = 2;
				setCaseOnChain(p2,p2Ag.personCount);   	       
			} 
		}
		// This runs after the <NPN> step, so "for and against" leaves personCount at 1, though
		// setCaseOnChain above was already called with 2.
		if (p1.headNode.hasWordBefore(2, "for") && p1.headNode.hasWordBefore(1, "and")) {
			// "for and against"
			if ( p2 != null && p2.category.equals("NP") && p2Ag != null) {
				p1.original = "puolesta ja vastaan";
				p2Ag.personCount = 1;
				c.pendingCount = 1;				
			}
		}    	         
		markPrepositionalObject(p2,c,p1);
		return true;
	}

	private boolean aheadOf(Clause c,Phrase p)
	{
		c.pendingCount = 1;
		p.original = "edellä";
		Phrase p2 = Phrase.nextPhrase(c,p);
		// The next phrase is marked as an adjunct only when it has no parent.
		if ( p2 != null && p2.parent == null) {			
			p2.isAdjunct = true;
		}
		return true;
	}

	private boolean allOver(Clause c,Phrase p)
	{
		c.pendingCount = 8;   
		p.original = "kaikkialla";
		// "from all over" takes "kaikkialta" instead.
		if ( p.headNode != null && p.headNode.prev != null && p.headNode.prev.surface.equalsIgnoreCase("from")) p.original = "kaikkialta";			   
		return true;		
	}

	private boolean along(Clause c,Phrase p)
	{
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {
			NegationAnalyzer p2 = negationOf(c);		    
			// Only a "jnk" clause whose outer clause contains "<PN>:p-along" takes this path. The
			// target word is left unchanged.
			if ( p2 != null && p2.secondGroup != null && p2 != null && p2.secondGroup != null && p2.secondGroup.parent != null && c.ownLabel.equals("jnk") && p2.secondGroup.parent.outerClause != null && p2.secondGroup.parent.outerClause.indexOf("<PN>:p-along") != -1) {
				Phrase p1 = Phrase.nextPhrase(c,p);
				SubjectAgreement p1Ag = null;
				if (p1 != null )
					if ( p1.category.equals("NP") ) p1Ag = (SubjectAgreement)p1.detail;
				c.pendingCount = 1;		        
				// pendingCount rises to 2 when the NP's parent's first child has previous set.
				if (p1Ag != null && p1Ag.parent != null && p1Ag.parent.firstChild != null && p1Ag.parent.firstChild.previous ) c.pendingCount = 2;
				markPhraseFlags(p1,c);	       
				return true;
			}
		}
		c.pendingCount = 2;   
		p.original = "pitkin";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean alongside(Clause c,Phrase p)
	{
		c.pendingCount = 1;
		p.original = "ohella";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean amid(Clause c,Phrase p)
	{
		// This handler serves both "amid" and "amidst", and unlike most handlers it does not flag
		// the next phrase.
		c.pendingCount = 2;    
		p.original = "keskellä";
		return true;
	}

	private boolean among(Clause c,Phrase p)
	{
		SubjectAgreement pAg = null;
		Phrase p1 = Phrase.nextPhrase(c,p);
		if (p1 != null )
			if ( p1.category.equals("NP") ) pAg = (SubjectAgreement)p1.detail;
		// For a <PN>-led obj-typeString clause labelled "jnk", only the next NP's personCount is
		// set. pendingCount and the target word stay unchanged.
		if ( (!c.ownLabel.equals("") || !c.leadWord.equals("")) && c.clauseType.equals("obj-typeString") && c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>") && c.ownLabel.equals("jnk")) {			 
			if ( pAg != null) {
				pAg.personCount = 1;	
				setCaseOnChain(p1,pAg.personCount);		       
			}	       
		} else {	       
			c.pendingCount = 1;
			p.original = "joukossa";
			markPhraseFlags(p1,c);
		}
		return true;
	}

	private boolean amongst(Clause c,Phrase p)
	{
		SubjectAgreement pAg = null;
		Phrase p1 = Phrase.nextPhrase(c,p);
		if (p1 != null )
			if ( p1.category.equals("NP") ) pAg = (SubjectAgreement)p1.detail;
		// Both paths still get "keskuudessa" and flag the next phrase. The <DP3PN> path sets the
		// NP's personCount instead of pendingCount.
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<DP3PN>") ) {
			pAg.personCount = 1;
			setCaseOnChain(p1,pAg.personCount);	      
		} else {
			c.pendingCount = 1;    
		}
		p.original = "keskuudessa";
		markPhraseFlags(p1,c);
		return true;
	}

}
