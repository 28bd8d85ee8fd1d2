/*
 * Chooses the Finnish word for an English preposition and the grammatical case of the noun phrase
 * it governs, for one prepositional phrase inside a parsed clause. translate compares the head
 * word's surface form against a fixed list and hands the clause and phrase to one rule method per
 * preposition. Each rule reads neighbouring words through the head's prev/next links, the clause's
 * clauseType, ownLabel, leadWord, trailWord and first parse node, and the agreement of the phrase
 * returned by Phrase.nextPhrase. Results go into shared mutable state: phrase.text for the Finnish
 * word, clause.pendingCount for a case held on the clause, SubjectAgreement.personCount for a case
 * put on the noun phrase itself, and small shifts of clause.position. Case numbers are the 1 to 10
 * that classifyByLabel pairs with labels such as jnk, jtk and jhk, and setCaseOnChain copies a
 * number up a phrase's parent chain.
 */
package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import agreement.NegationAnalyzer;
import app.match.RuleMatcher;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;
import zendavia.LfCode;

/**
 * Sets the target word and agreement counters for a prepositional phrase, chosen by the
 * preposition at its head. Handlers write the word into the phrase's text field and a count
 * into the clause's pendingCount.
 */
public class PrepositionTranslator extends FinnishPhraseRealizer
{
	/** Lexicon lookups for word classes such as "t_time_period". */
	RuleMatcher lexicon;

	/**
	 * Keeps the lexicon for the rules that ask about word classes or human nouns
	 * (matchLexiconClass, isHuman); nothing else in the class reads it, and it is stored without a
	 * null check.
	 */
	PrepositionTranslator(RuleMatcher lex) {
		lexicon = lex;
	}

	// Dispatches on the surface form of the preposition heading the phrase.
	boolean translate(Clause c, Phrase ph)
	{
		int markAgreement = 0;
		// Clause types PWHS and PWHS-PN are accepted before the head word is looked at, so a
		// phrase in such a clause returns true with no word, no pendingCount and no personCount
		// set.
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
			// Several heads reuse a neighbour's rule instead of their own: around goes to
			// translateAbout, atop to translateOn, athwart to translateAcross, beyond to
			// translateAbove, beneath to translateUnder and underneath to handleBelow.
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
			// "board" gets the fixed fallback of useFallbackCase: pendingCount 6 and the following
			// phrase passed to markPhraseFlags, with no Finnish word.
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
			return resolveAndTo(c,ph);
		} else if (ph.headNode.surface.equalsIgnoreCase("in")) {            
			return resolveLocativeAdjunct(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("inside")) {            
			return applyInsideCase(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("instead_of")) {            
			return applyInsteadOfCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("into")) {            
			return applyObjectCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("like")) {            
			return chooseComparative(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("minus")) {            
			return applyMinusCase(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("near")) {            
			return applyNearCase(c,ph);
		}  else if ( ph.headNode.surface.equalsIgnoreCase("notwithstanding")) {            
			return applyDespiteCase(c,ph);
		} else if ( ph.headNode.surface.equalsIgnoreCase("of")) {            
			// "of" is the one head whose rule returns nothing; the ordered rules of
			// assignCase(Clause, Phrase) run and the head is then reported handled in every case.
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
			return handleBefore(c,ph);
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
			return handleNextDuePhrase(c,ph);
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

		// A head matching none of the listed forms returns false and leaves phrase and clause
		// unchanged.
		return false;
	}

	private boolean aboard(Clause c,Phrase phrase2)
	{
		// Sets pendingCount 6 for "aboard" and no Finnish word, so the phrase's text stays
		// whatever it was before the call.
		c.pendingCount = 6; 
		return true;
	}

	private boolean about(Clause c,Phrase p)
	{
		// A bracketed head returns false at once, reporting "about" as unhandled for this phrase.
		if ( p.headNode.isBracket ) return false;
		SubjectAgreement pAg = null;
		// pAg is the agreement of the phrase right after "about"; it stays null when no phrase
		// follows or the next phrase is not an NP, and the branches below set its personCount only
		// when they find it.
		Phrase p1 = Phrase.nextPhrase(c,p);
		if (p1 != null )
			if ( p1.category.equals("NP") ) pAg = (SubjectAgreement)p1.detail;
		if ( p.headNode != null ) {
			// "about the same" becomes "suunnilleen" only when the following NP's parent node has
			// a scope word "same"; the test reads headNode.next.next, so the head needs two
			// following words here.
			if ( p.headNode.next.surface.equalsIgnoreCase("the") && p.headNode.next.next.surface.equalsIgnoreCase("same")) {
				if ( pAg != null && pAg.parent != null && pAg.parent.startWord.scope != null && pAg.parent.startWord.scope.surface.equalsIgnoreCase("same")) {
					p.text  = "suunnilleen";
					return true;
				}    	                            
			} 
		}      
		// In an SN clause opened by <SNWH> or <PWHNS> the rule returns true whatever follows;
		// "about what" under <SNWH>, and "about how much" under either node, also set the
		// following NP's personCount to 2.
		if ( c.clauseType.equals("SN") && c.firstNode != null && (c.firstNode.syntax.nName.equals("<SNWH>") || c.firstNode.syntax.nName.equals("<PWHNS>")) ) {         
			// special treatment for "about what" and "about how much"
			if ( c.firstNode.syntax.nName.equals("<SNWH>") && p.headNode.next.surface.equalsIgnoreCase("what")) {
				if ( pAg != null ) pAg.personCount = 2;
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
				if ( pAg == null) return true;
			}	       
		} else if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {		 
			// about in jtk+PP
			NegationAnalyzer pp = getHostVerbPhrase(c);	    
			if ( pp != null && pp.secondGroup != null ) {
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
			p.text = "noin";
			return true;
		} 
		// In a PN? clause, "what about" keeps the phrase untranslated and sets no case.
		if ( c.clauseType.equals("PN?") && p.headNode != null && p.headNode.prev != null && p.headNode.prev.surface.equalsIgnoreCase("what")) {
			return true;
		} 
		// Any "about" that no earlier rule claimed leaves the text unset and holds case 7 on the
		// clause.
		c.pendingCount = 7;
		return true;
	}

	private boolean above(Clause c,Phrase p1)
	{
		// Default is "yläpuolella" with pendingCount 1; for "over and above" only the word changes
		// to "lisäksi", the count stays 1.
		c.pendingCount = 1;
		p1.text = "yläpuolella";
		// "over and above"
		if (p1.headNode.hasWordBefore(2, "over") && p1.headNode.hasWordBefore(1, "and")) p1.text = "lisäksi";	    
		// The phrase after "above" is passed with the clause to markPhraseFlags, the same hand-off
		// the other fixed locative rules make after setting pendingCount.
		Phrase p2 = Phrase.nextPhrase(c,p1);
		markPhraseFlags(p2,c);
		return true;	
	}

	private boolean according(Clause c,Phrase p)
	{
		// Fixed mapping to the postposition "mukaan" with count 1; "according to" reaching the
		// "to" head is handled separately in handleNextDuePhrase through compoundText.
		c.pendingCount = 1;
		p.text  = "mukaan";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean across(Clause c,Phrase p)
	{
		// In a labelled obj-typeString <PN> clause with label jhk the verb's frame decides:
		// pendingCount 4 and no Finnish word. Other labels and clause types fall through to "yli"
		// with count 1.
		if ( c.clauseType.equals("obj-typeString") && !c.ownLabel.equals("") && c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {			 
			if ( c.ownLabel.equals("jhk") ) {
				c.pendingCount = 4;
				return true;
			}		 
		} 
		c.pendingCount = 1;
		p.text  = "yli";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean after(Clause c,Phrase p)
	{
		// "jälkeen" is set first, so every exit below keeps it except the conjunction form and the
		// superlative case, which replace it.
		p.text  = "jälkeen";
		Phrase p2 = Phrase.nextPhrase(c,p);
		// When isPlainPhrase accepts the phrase, the word becomes "sen jälkeen kun" and no count
		// is set; this check runs before the NP test, so it wins even when an NP follows.
		if (isPlainPhrase(c,p,p2) ) {
			p.text = "sen jälkeen kun";
			return true;
		} 
		// A following NP gives count 1 and markPhraseFlags; "after some of", read from the two
		// words after the head, also passes the NP and this phrase to assignAttachments.
		if ( p2 != null && p2.category.equals("NP") ) {
			c.pendingCount = 1;
			markPhraseFlags(p2,c);
			if (p.headNode.hasWordAfter(1, "some") && p.headNode.hasWordAfter(2, "of")) assignAttachments(p2,c,p);
			return true;
		} else if (p2 != null && p2.category.equals("SEG")) {
			// A SEG whose clause is superlative ends with the empty text set below; a SEG without
			// that flag falls through to count 1.
			if (p2.clause != null && p2.clause.isSuperlative) {	      
				// superlative clause: leave the preposition empty
				p.text = "";
				return true;
			}			
		}
		// Reached when nothing follows, when the next phrase is neither NP nor SEG, or for a plain
		// SEG: "jälkeen" with count 1.
		c.pendingCount = 1;
		return true;
	}

	private Phrase firstVerbPhrase(Phrase seg)
	{
		// Returns the first phrase of a following SEG clause when it is a VP with a
		// NegationAnalyzer detail whose second group does not start with "being"; any other shape,
		// including an empty SEG clause, gives null.
		if ( seg == null || !seg.category.equals("SEG") || seg.clause == null || seg.clause.phrases.size() < 1 ) return null;
		Phrase vp = seg.clause.phrases.elementAt(0);
		if (!vp.category.equals("VP")) return null;
		NegationAnalyzer p2 = (NegationAnalyzer)vp.detail;
		if (p2 == null ) return null;
		if ( p2.secondGroup != null && p2.secondGroup.startWord.surface.equalsIgnoreCase("being")) return null;      
		return vp;
	}

	private boolean isPlainPhrase(Clause c, Phrase p,Phrase p2)
	{
		// b marks a candidate: PN? and RNP clauses qualify outright, otherwise the word after the
		// head must have no following head (findNextHead is null) and the next phrase must be
		// missing, have no end node, or have clear() return null.
		boolean b = false;
		if ( c.clauseType.equals("PN?") || c.clauseType.equals("RNP") ) b = true;	    
		if ( p.headNode.next.findNextHead() == null &&  (p2 == null || p2.endNode == null || p2.endNode.clear() == null)) b = true;
		if ( b == true ) {
			// The candidate is confirmed only when the enclosing <PHRASE> node ends on the same
			// word as the head's tree parent, and that word has a verb-like, wh or time feature.
			ParseNode pNode = p.head.findParentByName("<PHRASE>");
			if ( pNode != null && pNode.endWord == p.head.treeParent.endWord && (Word.getVerbLikeFeature(p.head.treeParent.endWord) != null || p.head.treeParent.endWord.getWhFeature() != null || 
					p.head.treeParent.endWord.getTimeFeature() != null)) {
				// The same word on both sides of the head, compared ignoring case, vetoes the
				// result: for "day after day" prev and next are both "day", so the method returns
				// false.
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
		// In an <NPSNWH> clause "against whom" becomes "ketä vastaan"; any other word after the
		// head returns true with no text set.
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<NPSNWH>")) {
			if ( p1.headNode.next.surface.equalsIgnoreCase("whom")) {
				p1.text = "ketä vastaan";
			}    		 
			return true;
		} else if ( !c.ownLabel.equals("") && c.clauseType.equals("obj-typeString") && c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {
			if ( c.ownLabel.equals("jstk") ) {
				return true;
			} else if ( c.ownLabel.equals("jhk") ) {
				return true;
			}	     
		} 
		// Default: "vastaan" with pendingCount 2. p2Ag is filled only when the next phrase is an
		// NP.
		c.pendingCount = 2;
		p1.text = "vastaan";
		SubjectAgreement p2Ag = null;
		p2 = Phrase.nextPhrase(c,p1);
		if (p2 != null && p2.category.equals("NP") )
			p2Ag = (SubjectAgreement)p2.detail;
		// Under <NPN> the NP itself gets case 2, and setCaseOnChain copies 2 to every phrase above
		// it.
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<NPN>")) {
			if ( p2 != null && p2.category.equals("NP") && p2Ag != null) {
				p2Ag.personCount = 2;
				setCaseOnChain(p2,p2Ag.personCount);   	       
			} 
		}
		// For "for and against", read from the two words before the head, the word becomes
		// "puolesta ja vastaan" and both NP and clause counts drop to 1, but only when an NP
		// agreement exists; without one the default word and count 2 stay.
		if (p1.headNode.hasWordBefore(2, "for") && p1.headNode.hasWordBefore(1, "and")) {
			// "for and against"
			if ( p2 != null && p2.category.equals("NP") && p2Ag != null) {
				p1.text = "puolesta ja vastaan";
				p2Ag.personCount = 1;
				c.pendingCount = 1;				
			}
		}    	         
		// Every path that gets this far passes p2 to assignAttachments, including a null p2 when
		// no phrase follows.
		assignAttachments(p2,c,p1);
		return true;
	}

	private boolean aheadOf(Clause c,Phrase p)
	{
		c.pendingCount = 1;
		p.text = "edellä";
		Phrase p2 = Phrase.nextPhrase(c,p);
		// A following phrase with no parent phrase is flagged as an adjunct; a phrase already
		// nested under another is left unchanged. No markPhraseFlags call is made for "ahead of".
		if ( p2 != null && p2.parent == null) {			
			p2.isAdjunct = true;
		}
		return true;
	}

	private boolean allOver(Clause c,Phrase p)
	{
		// pendingCount 8 stays the same for both forms; only "from all over" switches the word to
		// "kaikkialta".
		c.pendingCount = 8;   
		p.text = "kaikkialla";
		if ( p.headNode != null && p.headNode.prev != null && p.headNode.prev.surface.equalsIgnoreCase("from")) p.text = "kaikkialta";			   
		return true;		
	}

	private boolean along(Clause c,Phrase p)
	{
		// For a <PN> clause labelled jnk whose host verb's outer annotation contains
		// "<PN>:p-along", no Finnish word is set; the case comes from the frame instead.
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>")) {
			NegationAnalyzer p2 = getHostVerbPhrase(c);		    
			if ( p2 != null && p2.secondGroup != null && p2 != null && p2.secondGroup != null && p2.secondGroup.parent != null && c.ownLabel.equals("jnk") && p2.secondGroup.parent.outerClause != null && p2.secondGroup.parent.outerClause.indexOf("<PN>:p-along") != -1) {
				Phrase p1 = Phrase.nextPhrase(c,p);
				SubjectAgreement p1Ag = null;
				if (p1 != null )
					if ( p1.category.equals("NP") ) p1Ag = (SubjectAgreement)p1.detail;
				c.pendingCount = 1;		        
				// Count 1 rises to 2 when the NP's parent node has a previous sibling whose
				// previous flag is set.
				if (p1Ag != null && p1Ag.parent != null && p1Ag.parent.prevSibling != null && p1Ag.parent.prevSibling.previous ) c.pendingCount = 2;
				markPhraseFlags(p1,c);	       
				return true;
			}
		}
		// Any other "along" gives "pitkin" with pendingCount 2.
		c.pendingCount = 2;   
		p.text = "pitkin";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean alongside(Clause c,Phrase p)
	{
		// Fixed: "ohella" with count 1, and the next phrase passed to markPhraseFlags.
		c.pendingCount = 1;
		p.text = "ohella";
		markPhraseFlags(Phrase.nextPhrase(c,p),c);
		return true;
	}

	private boolean amid(Clause c,Phrase p)
	{
		// "keskellä" with pendingCount 2; unlike alongside, no following phrase is passed to
		// markPhraseFlags.
		c.pendingCount = 2;    
		p.text = "keskellä";
		return true;
	}

	private boolean among(Clause c,Phrase p)
	{
		SubjectAgreement pAg = null;
		Phrase p1 = Phrase.nextPhrase(c,p);
		if (p1 != null )
			if ( p1.category.equals("NP") ) pAg = (SubjectAgreement)p1.detail;
		// Frame case: a <PN> obj-typeString clause with label jnk puts case 1 on the NP and its
		// parent chain and sets no word; because the label must be jnk, the emptiness tests before
		// it always hold. Otherwise "joukossa" with clause count 1.
		if ( (!c.ownLabel.equals("") || !c.leadWord.equals("")) && c.clauseType.equals("obj-typeString") && c.firstNode != null && c.firstNode.syntax.nName.equals("<PN>") && c.ownLabel.equals("jnk")) {			 
			if ( pAg != null) {
				pAg.personCount = 1;	
				setCaseOnChain(p1,pAg.personCount);		       
			}	       
		} else {	       
			c.pendingCount = 1;
			p.text = "joukossa";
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
		// In a <DP3PN> clause case 1 goes onto the NP and its chain instead of the clause; the
		// word "keskuudessa" and markPhraseFlags apply on both paths.
		if ( c.firstNode != null && c.firstNode.syntax.nName.equals("<DP3PN>") ) {
			if ( pAg != null ) {
				pAg.personCount = 1;
				setCaseOnChain(p1,pAg.personCount);
			}
		} else {
			c.pendingCount = 1;    
		}
		p.text = "keskuudessa";
		markPhraseFlags(p1,c);
		return true;
	}

    private boolean applyInsideCase(Clause clause, Phrase phrase) {
        // Choose the preposition form and the case of the following NP
        // depending on context.

        int fromPrefix;

        // fromPrefix records that "from" came before, so the <NPN> branch below does not replace
        // "sisältä" with "sisälle".
        phrase.text = "sisällä";
        fromPrefix = 0;

        // A preceding "from" selects the "sisältä" form.

        if (phrase.headNode != null && phrase.headNode.prev != null)
            if (phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
                phrase.text = "sisältä";
                fromPrefix = 1;
            }

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            // A following NP gets case 1 directly; the cast takes an NP's detail to be its
            // SubjectAgreement.
            SubjectAgreement agreement = (SubjectAgreement) part.detail;
            agreement.personCount = 1;

            if (
                clause.firstNode != null &&
                clause.firstNode.syntax.nName.equals("<NPN>")
            ) {
                // Example: under <NPN> "inside" without "from" becomes "sisälle", "from inside"
                // stays "sisältä", and every other clause keeps "sisällä".
                if (fromPrefix == 0) phrase.text = "sisälle";
                agreement.personCount = 1;
            }
        }

        // A trailing word suppresses the preposition.

        if (!clause.trailWord.equals("")) phrase.text = "";

        // markPhraseFlags runs even when a trailing word has cleared the text or no NP follows.
        markPhraseFlags(part, clause);
        return true;
    }

    private boolean applyInsteadOfCase(Clause clause, Phrase phrase) {
        // Choose a preposition and case for the NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            // "instead of" + NP: "sijasta" with case 1 on both the NP and the clause.
            phrase.text = "sijasta";
            SubjectAgreement agreement = (SubjectAgreement) part.detail;
            agreement.personCount = 1;
            clause.pendingCount = 1;
            markPhraseFlags(part, clause);
            return true;
        }

        // A following segment that starts with a verb phrase takes "sijaan".

        else if (
            part != null &&
            part.category.equals("SEG") &&
            part.clause != null &&
            part.clause.phrases.size() >= 1
        ) {
            // For a SEG, the first phrase of its clause must be a VP whose second group does not
            // start with "being"; that VP is stored as phrase.firstChild and the word becomes
            // "sijaan".
            Phrase secondPart = part.clause.phrases.elementAt( 0 );

            if (secondPart.category.equals("VP")) {
                NegationAnalyzer negationAnalyzer =
                    (NegationAnalyzer) secondPart.detail;

                if (
                    negationAnalyzer != null &&
                    (
                        negationAnalyzer.secondGroup == null ||
                        !negationAnalyzer.secondGroup.startWord
                            .surface.equalsIgnoreCase("being")
                    )
                ) {
                    phrase.text = "sijaan";
                    clause.pendingCount = 1;
                    phrase.firstChild = secondPart;
                    return true;
                }
            }
        }

        // Otherwise use the conjunction.

        phrase.text = "sen sijaan että";
        return true;
    }

    private boolean applyObjectCase(Clause clause, Phrase phrase) {
        // Choose the case for the following NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement agreement = null;

        if (
            part != null &&
            part.category.equals("NP")
        ) agreement = (SubjectAgreement) part.detail;

        // Frame check for "into": a <PN> clause labelled jtk+ whose host verb has no annotations,
        // or annotations containing "<PN>:p-into", gives case 2 on the NP and its chain. Null
        // annotations count as a match.
        if (
            (
                !clause.ownLabel.equals("") ||
                !clause.leadWord.equals("")
            ) &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PN>") &&
            clause.ownLabel.equals("jtk+")
        ) {
            NegationAnalyzer negationAnalyzer = getHostVerbPhrase(clause);

            if (
                negationAnalyzer != null &&
                negationAnalyzer.secondGroup != null &&
                negationAnalyzer.secondGroup.info != null &&
                (
                    negationAnalyzer.secondGroup.info.annotations == null ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<PN>:p-into"
                    ) != -1
                ) &&
                agreement != null
            ) {
                agreement.personCount = 2;
                setCaseOnChain(part, 2);
                return true;
            }
        }

        // Otherwise an NP takes case 4 up its chain; without an NP the method still returns true
        // with nothing set, so "into" is always reported handled.
        if (agreement != null) {
            agreement.personCount = 4;
            setCaseOnChain(part, 4);
            return true;
        }
        else {
            return true;
        }
    }

    private boolean chooseComparative(Clause clause, Phrase phrase) {
        // Choose an equative/comparative word.

        if (
            clause.clauseType.equals("objectbe") &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PN>") &&
            Word.isAdjacent( clause.firstNode )
        ) return true;

        // General default.

        phrase.text = "kuin";

        // Checks run in order and later ones overwrite earlier ones. An objectbe clause led by an
        // adjacent <PN> node returns above with no word. Example: an RNP clause with "more" before
        // the head gets "kuten" here, then the "more" test turns it back to "kuin"; a head with no
        // previous word ends as "kuten" in any clause type.
        if (clause.clauseType.equals( "RNP" )) phrase.text = "kuten";

        if (
            clause.clauseType.equals("PN?") &&
            (
                phrase.headNode.prev == null ||
                phrase.headNode.prev.surface.equals(",") ||
                phrase.headNode.prev.surface.equalsIgnoreCase("but") ||
                phrase.headNode.prev.surface.equalsIgnoreCase("just")
            )
        ) phrase.text = "kuten";

        // A preceding "more" marks a comparison.

        if (
            phrase.headNode.prev != null &&
            phrase.headNode.prev.surface.equalsIgnoreCase("more")
        ) phrase.text = "kuin";

        // Nothing before the word: use "kuten".

        if (phrase.headNode.prev == null) phrase.text = "kuten";
        return true;
    }

    private boolean applyMinusCase(Clause clause, Phrase phrase) {
        // Fixed word "miinus"; no case is chosen for what follows.
        phrase.text = "miinus";
        return true;
    }

    private boolean applyNearCase(Clause clause, Phrase phrase) {
        phrase.text = "lähellä";

        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            SubjectAgreement agreement = (SubjectAgreement) part.detail;

            if (agreement != null) {
                // Case 2 is put on the NP and copied up its chain; no clause count and no
                // markPhraseFlags call are made.
                agreement.personCount = 2;
                setCaseOnChain(part, 2);
            }
        }

        return true;
    }

    private boolean applyDespiteCase(Clause clause, Phrase phrase) {
        // Choose a preposition and case for the NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);

        // "notwithstanding" is handled here only with a following NP; without one it returns false
        // and leaves the text untouched. "despite" goes instead to useConcessive, which sets count
        // 7 on the clause.
        if (
            part != null &&
            part.category.equals("NP")
        ) {
            phrase.text = "huolimatta";
            SubjectAgreement agreement = (SubjectAgreement) part.detail;
            agreement.personCount = 7;
            setCaseOnChain(part, 4);
            return true;
        }

        // Not handled here.

        else {
            // Returns false with phrase.text untouched when no NP follows.
            return false;
        }
    }

    private boolean applyLocationCase(Clause clause, Phrase phrase) {
        // Choose preposition and case for NP depending on context.

        Phrase part = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement agreement = null;

        if (
            part != null &&
            part.category.equals("NP")
        ) {
            // The coast rule applies to the listed clause types and looks at the first word of the
            // NP's parent node: coast, any word containing "_coast", Isle, shore(s), island(s);
            // these give "edustalla" with clause count 1.
            agreement = (SubjectAgreement) part.detail;

            // Coast and island words take "edustalla".

            if (
                (
                    clause.clauseType.equals("RNP") ||
                    clause.clauseType.equals("objbe-pn") ||
                    clause.clauseType.equals("PN?") ||
                    clause.clauseType.equals("PASSOBJ") ||
                    clause.clauseType.equals("SA-PN") ||
                    clause.clauseType.equals("objectbe") ||
                    clause.clauseType.equals("obj-typeString")
                ) &&
                agreement != null &&
                agreement != null &&
                agreement.parent != null &&
                (
                    agreement.parent.startWord.surface.equalsIgnoreCase("coast") ||
                    agreement.parent.startWord.surface.toLowerCase().indexOf("_coast") != -1 ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("Isle") ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("shore") ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("shores") ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("Islands") ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("island")
                )
            ) {
                clause.pendingCount = 1;
                phrase.text = "edustalla";
                markPhraseFlags(part, clause);
                return true;
            }
        }

        // Choose case depending on the rule of the first node.

        if (clause.firstNode != null) {
            // <NPN> clauses with an NP put case 7 on the NP without touching its parent chain.
            if (
                clause.firstNode.syntax.nName.equals("<NPN>") &&
                agreement != null
            ) {
                agreement.personCount = 7;
                markPhraseFlags(part, clause);
                return true;
            }

            if (
                clause.firstNode.syntax.nName.equals("<PN>") &&
                agreement != null
            ) {
                // determined starts true and is cleared when the NP begins with a start word whose
                // parse info has kind 15; then the label rules below still apply but the case-7
                // default does not.
                boolean determined = true;

                if (
                    agreement.parent != null &&
                    agreement.parent.startWord.isStart &&
                    agreement.parent.info != null &&
                    agreement.parent.info.kind == 15
                ) determined = false;

                // Set when the label already decides the case.

                boolean missingPrep = false;

                // Labels jltak, jnk and jtk+ give 10, 1 and 2; the tests are independent, but
                // ownLabel can equal only one of them.
                if (clause.ownLabel.equals("jltak")) {
                    agreement.personCount = 10;
                    missingPrep = true;
                }
                if (clause.ownLabel.equals("jnk")) {
                    agreement.personCount = 1;
                    missingPrep = true;
                }
                if (clause.ownLabel.equals("jtk+")) {
                    agreement.personCount = 2;
                    missingPrep = true;
                }

                // When the <PN> node's parent is <PASSOBJ>, a label's number stays on the NP but
                // the method does not return there. Example: PASSOBJ with jnk sets 1, missingPrep
                // becomes false, and the determined test then overwrites it with 7.
                if (
                    clause.firstNode.parent.syntax.nName
                    .equals("<PASSOBJ>")
                ) missingPrep = false;

                if (missingPrep) {
                    markPhraseFlags(part, clause);
                    return true;
                }
                if (determined) {
                    agreement.personCount = 7;
                    markPhraseFlags(part, clause);
                    return true;
                }
            }
        }

        // Second "edustalla" route: a kind-15 start word after a head not preceded by "out". The
        // word is set only when the clause has no trailing word, while count 1 and markPhraseFlags
        // apply either way.
        if (
            (
                clause.clauseType.equals("RNP") ||
                clause.clauseType.equals("PN?") ||
                clause.clauseType.equals("obj-typeString") ||
                clause.clauseType.equals("PASSOBJ")
            ) &&
            agreement != null &&
            agreement.parent != null &&
            agreement.parent.startWord.isStart &&
            agreement.parent.info != null &&
            agreement.parent.info.kind == 15 &&
            (
                phrase.headNode.prev == null ||
                !phrase.headNode.prev.surface.equalsIgnoreCase("out")
            )
        ) {
            clause.pendingCount = 1;

            if (clause.trailWord.equals("")) phrase.text = "edustalla";
            markPhraseFlags(part, clause);
            return true;
        }

        // No preposition chosen.

        return false;
    }

    private boolean selectObjectCase(Clause clause, Phrase phrase) {
        // Choose preposition and case depending on context.

        if (
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PNN>")
        ) return true;

        // A <PNN> first node, tested just above, is accepted with nothing set. For <PVINGSTG>,
        // label jhk resets depthCount of a following SEG clause to 0 and sets count 4; other
        // labels return true with nothing set.
        if (
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PVINGSTG>")
        ) {
            if (
                clause.ownLabel.equals("jhk")
            ) {
                Phrase nextPart = Phrase.nextPhrase(clause, phrase);

                if (
                    nextPart != null &&
                    nextPart != null &&
                    nextPart.category.equals("SEG") &&
                    nextPart.clause != null
                ) nextPart.clause.depthCount = 0;

                clause.pendingCount = 4;
            }

            return true;
        }

        // <PVINGO> clauses take their count from the parent or label: <PASSOBJ> parent or jhk give
        // 4, jtk+ gives 2, jstk gives 7, and anything else gives 8 and lowers clause.position by
        // 5.
        if (
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PVINGO>")
        ) {
            if (
                clause.firstNode.parent.syntax
                .nName.equals("<PASSOBJ>")
            ) {
                clause.pendingCount = 4;
            }
            else if (clause.ownLabel.equals("jhk")) {
                clause.pendingCount = 4;
            }
            else if (clause.ownLabel.equals("jtk+")) {
                clause.pendingCount = 2;
            }
            else if (clause.ownLabel.equals("jstk")) {
                clause.pendingCount = 7;
            }
            else {
                clause.pendingCount = 8;
                clause.position -= 5;
            }

            return true;
        }

        // "on what" under a <PN> node with an <RA> parent, and any <NPSNWH> clause whose head is
        // not bracketed, become "siitä" with no case.
        if (clause.firstNode != null) {
            if (
                clause.firstNode.syntax.nName.equals("<PN>") &&
                clause.firstNode.parent.syntax
                .nName.equals("<RA>") &&
                phrase.headNode.next.surface.equalsIgnoreCase( "what" )
            ) {
                phrase.text = "siitä";
                return true;
            }

            if (
                clause.firstNode.syntax.nName.equals("<NPSNWH>") &&
                !phrase.headNode.isBracket
            ) {
                phrase.text = "siitä";
                return true;
            }
        }

        // Word-specific cases for the following NP.

        SubjectAgreement agreement = null;
        Phrase part = Phrase.nextPhrase(clause, phrase);

        if (
            part != null &&
            part.category.equals("NP")
        ) agreement = (SubjectAgreement) part.detail;

        // The word rules below require the NP's parent info to be non-null; each one that matches
        // sets a case and returns, so their order decides overlaps.
        if (
            agreement != null &&
            agreement.parent != null &&
            agreement.parent.info != null
        ) {
            // A place noun starting right after "on" (its previous word is the head and isStart is
            // set) takes case 3.
            if (
                agreement.parent.startWord.prev == phrase.headNode &&
                agreement.parent.startWord.isStart &&
                agreement.parent.info.isPlace
            ) {
                agreement.personCount = 3;
                return true;
            }

            if (agreement.parent.startWord.surface.equalsIgnoreCase("alert")) {
                agreement.personCount = 8;
                return true;
            }

            // "on edge" with info kind 7 uses case 8, or 4 in an <NPN> clause, and writes that
            // number to the clause, the NP and its chain.
            if (
                agreement.parent.info != null &&
                agreement.parent.info.kind == 7 &&
                agreement.parent.startWord.surface.equalsIgnoreCase("edge") &&
                agreement.parent.startWord.prev != null &&
                agreement.parent.startWord.prev.surface.equalsIgnoreCase("on")
            ) {
                int thisCase = 8;

                if (
                    clause.firstNode != null &&
                    clause.firstNode.syntax.nName.equals("<NPN>")
                ) thisCase = 4;

                clause.pendingCount = thisCase;
                agreement.personCount = thisCase;
                setCaseOnChain(part, thisCase);
                return true;
            }

            // "foot" and "ice" are tested only when the noun follows the head directly: "on foot"
            // gives 1 and "on ice" gives 8.
            if (agreement.parent.startWord.prev == phrase.headNode) {
                if (agreement.parent.startWord.surface.equalsIgnoreCase("foot")) {
                    agreement.personCount = 1;
                    return true;
                }

                if (agreement.parent.startWord.surface.equalsIgnoreCase("ice")) {
                    agreement.personCount = 8;
                    return true;
                }
            }

            // TV, rise, train and terms give 8 and grounds gives 6, wherever the noun starts.
            if (agreement.parent.startWord.surface.equalsIgnoreCase("TV")) {
                agreement.personCount = 8;
                return true;
            }

            if (
                agreement.parent.startWord.surface.equalsIgnoreCase("rise") ||
                agreement.parent.startWord.surface.equalsIgnoreCase("train")
            ) {
                agreement.personCount = 8;
                return true;
            }
            if (agreement.parent.startWord.surface.equalsIgnoreCase("grounds")) {
                agreement.personCount = 6;
                return true;
            }
            if (agreement.parent.startWord.surface.equalsIgnoreCase("terms")) {
                agreement.personCount = 8;
                return true;
            }
            // "back"/"backs" gives 6 only when the word before the noun has an enabled T feature
            // and the word before the head has a "lie" or "stretch" attribute; the test reads the
            // noun's previous word without a null check, and a miss continues the search.
            if (
                agreement.parent.startWord.surface.equalsIgnoreCase("back") ||
                agreement.parent.startWord.surface.equalsIgnoreCase("backs")
            ) {
                LinkedEntry featureEntry = Word.findFeature(
                    agreement.parent.startWord.prev.wordFeatures, "T"
                );

                if (
                    featureEntry != null &&
                    featureEntry.enabled &&
                    phrase.headNode.prev != null &&
                    (
                        phrase.headNode.prev.findAttribute( "lie" ) != null ||
                        phrase.headNode.prev.findAttribute( "stretch" ) != null
                    )
                ) {
                    agreement.personCount = 6;
                    return true;
                }
            }
        }

        // objectbe presets count 6 and raises it to 8 for bus, television or news; without those
        // words it does not return, so later rules can still change the count.
        if (clause.clauseType.equals("objectbe")) {
            clause.pendingCount = 6;

            if (
                agreement != null &&
                agreement.parent != null &&
                agreement.parent.info != null &&
                (
                    agreement.parent.startWord.surface.equalsIgnoreCase("bus") ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("television") ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("news")
                )
            ) {
                clause.pendingCount = 8;
                return true;
            }
        }

        Object initWord = null;

        // Use the negation analyzer's annotations to pick the case by label.

        if (
            (
                !clause.ownLabel.equals("") ||
                !clause.leadWord.equals("")
            ) &&
            (
                clause.clauseType.equals("obj-typeString") ||
                clause.clauseType.equals("objbe-pn")
            ) &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PN>")
        ) {
            // Frame rules apply when the host verb has no annotations or lists "<PN>:p-on",
            // "<PN>:p-upon" or "<OBJBE+PN>:p-on". Each label sets a case (jtk+ 2, jllak 6, jhk 4,
            // jssk 8, jnk 1 unless the noun is opaque) and returns true even without an NP; other
            // labels fall through.
            NegationAnalyzer negationAnalyzer = getHostVerbPhrase(clause);

            if (
                negationAnalyzer != null &&
                negationAnalyzer.secondGroup != null &&
                negationAnalyzer.secondGroup.info != null &&
                (
                    negationAnalyzer.secondGroup.info.annotations == null ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<PN>:p-on"
                    ) != -1 ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<PN>:p-upon"
                    ) != -1 ||
                    negationAnalyzer.secondGroup.info.annotations.indexOf(
                        "<OBJBE+PN>:p-on"
                    ) != -1
                )
            ) {
                if (clause.ownLabel.equals("jtk+")) {
                    if (agreement != null) {
                        agreement.personCount = 2;
                        setCaseOnChain(part, 2);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jllak")) {
                    if (agreement != null) {
                        agreement.personCount = 6;
                        setCaseOnChain(part, 6);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jhk")) {
                    if (agreement != null) {
                        agreement.personCount = 4;
                        clause.pendingCount = 4;
                        setCaseOnChain(part, 6);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jssk")) {
                    if (agreement != null) {
                        agreement.personCount = 8;
                        setCaseOnChain(part, 8);
                    }

                    return true;
                }
                else if (clause.ownLabel.equals("jnk")) {
                    if (
                        agreement != null &&
                        (
                            agreement.parent == null ||
                            agreement.parent.info == null ||
                            !agreement.parent.info
                            .isOpaque
                        )
                    ) {
                        agreement.personCount = 1;
                        setCaseOnChain(part, 1);
                    }

                    return true;
                }
            }
        }

        // No label and no lead word.

        if (clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            // Unlabelled clauses. In RNP, headAgreement comes from
            // nounPhraseFrom(findSubject(clause)); its info kind 9 or the words information,
            // discussion and price give clause count 7, and effect gives 4.
            SubjectAgreement headAgreement = null;

            if (clause.clauseType.equals( "RNP" )) {
                headAgreement = nounPhraseFrom(findSubject(clause));

                if (
                    headAgreement != null &&
                    headAgreement.parent != null
                ) {
                    if (
                        headAgreement.parent.info != null &&
                        headAgreement.parent.info.kind == 9
                    ) {
                        clause.pendingCount = 7;
                        return true;
                    }
                    if (
                        headAgreement.parent.startWord.surface.equalsIgnoreCase("information") ||
                        headAgreement.parent.startWord.surface.equalsIgnoreCase("discussion")
                    ) {
                        clause.pendingCount = 7;
                        return true;
                    }

                    if (headAgreement.parent.startWord.surface.equalsIgnoreCase("price")) {
                        clause.pendingCount = 7;
                        return true;
                    }

                    if (headAgreement.parent.startWord.surface.equalsIgnoreCase("effect")) {
                        clause.pendingCount = 4;
                        return true;
                    }
                }

                // An object "it" takes 8; after that the suffix of the clause's NP from
                // findChildByType picks 5, 4 or 7 for jllk, jhk and jstk.
                if (
                    agreement != null &&
                    agreement.parent != null &&
                    agreement.parent.startWord.surface.equalsIgnoreCase("it")
                ) {
                    agreement.personCount = 8;
                    return true;
                }

                Phrase npPart = findChildByType( clause, "NP" );

                if (
                    npPart != null &&
                    !npPart.suffix.equals("")
                ) {
                    if (npPart.suffix.equals("jllk")) {
                        agreement.personCount = 5;
                        return true;
                    }
                    else if (npPart.suffix.equals("jhk")) {
                        agreement.personCount = 4;
                        return true;
                    }
                    else if (npPart.suffix.equals("jstk")) {
                        agreement.personCount = 7;
                        return true;
                    }
                }
            }

            if  (
                clause.clauseType.equals( "RA-PN" ) &&
                !clause.ownLabel.equals("") &&
                classifyByLabel(clause)
            ) return true;

            // Place nouns, morning, day and Independence_Day take case 3; page takes 6; a region
            // takes 2 when its quantifier node has a qualifier and 8 otherwise.
            if (
                agreement != null &&
                agreement.parent != null
            ) {
                if (agreement.parent.info != null) {
                    if (
                        agreement.parent.info.isPlace ||
                        agreement.parent.startWord.surface.equalsIgnoreCase("morning") ||
                        agreement.parent.startWord.surface.equalsIgnoreCase("day")
                    ) {
                        agreement.personCount = 3;
                        return true;
                    }

                    if (
                        agreement.parent.startWord.surface.equalsIgnoreCase( "Independence_Day" )
                    ) {
                        agreement.personCount = 3;
                        return true;
                    }

                    if (
                        agreement.parent.startWord.surface.equalsIgnoreCase("page")
                    ) {
                        agreement.personCount = 6;
                        return true;
                    }

                    if (agreement.parent.info.isRegion) {
                        if (
                            agreement.qposNode != null &&
                            agreement.qposNode.qualifier != null
                        ) {
                            agreement.personCount = 2;
                        }
                        else {
                            agreement.personCount = 8;
                        }

                        return true;
                    }
                }

                // By info kind: kind 7 with right/rights and kinds 21, 9 and 8 give 8 up the
                // chain; kind 6 gives 6; kind 14 goes through assignCase with 6, which decides
                // between NP and clause; kind 26 gives clause count 7.
                if (agreement.parent.info != null) {
                    if (
                        agreement.parent.info.kind == 7 &&

                        (
                            agreement.parent.startWord.surface.equalsIgnoreCase("right") ||
                            agreement.parent.startWord.surface.equalsIgnoreCase("rights")
                        )
                    ) {
                        agreement.personCount = 8;
                        setCaseOnChain(part, 8);
                        return true;
                    }

                    if (
                        agreement.parent.info.kind == 21 ||
                        agreement.parent.info.kind == 9 ||
                        agreement.parent.info.kind == 8
                    ) {
                        agreement.personCount = 8;
                        setCaseOnChain(part, 8);
                        return true;
                    }

                    if (agreement.parent.info.kind == 6) {
                        agreement.personCount = 6;
                        return true;
                    }
                    if (agreement.parent.info.kind == 14) {
                        assignCase( clause, agreement, part, 6 );
                        return true;
                    }
                    if (agreement.parent.info.kind == 26) {
                        clause.pendingCount = 7;
                        return true;
                    }

                    // Kind-10 nouns other than web_site start at 7. SA-PN keeps 7 for charges,
                    // orders and command and uses 8 otherwise. RNP uses 7 when the head noun has
                    // kind 4 or 10, 8 for name(s) or one of the listed media words, and 8 when the
                    // head noun does not qualify. Example: RNP "names on lists" with kind-10 head
                    // "names" gives 8.
                    if (agreement.parent.info.kind == 10) {
                        if (
                            !agreement.parent.startWord.surface.equalsIgnoreCase("web_site")
                        ) {
                            int thisCase = 7;

                            if (clause.clauseType.equals("SA-PN")) {
                                if (
                                    agreement.parent.startWord.surface.equalsIgnoreCase("charges") ||
                                    agreement.parent.startWord.surface.equalsIgnoreCase("orders") ||
                                    agreement.parent.startWord.surface.equalsIgnoreCase("command")
                                ) thisCase = 7;
                                else thisCase = 8;
                            }

                            if (clause.clauseType.equals("RNP")) {
                                if (
                                    headAgreement != null &&
                                    headAgreement.parent != null &&
                                    headAgreement.parent.info != null &&
                                    (
                                        headAgreement.parent.info.kind == 4 ||
                                        headAgreement.parent.info.kind == 10
                                    )
                                ) {
                                    thisCase = 7;

                                    if (
                                        headAgreement.parent.startWord.surface
                                        .equalsIgnoreCase("name") ||
                                        headAgreement.parent.startWord.surface
                                        .equalsIgnoreCase("names")
                                    ) thisCase = 8;

                                    if (
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "memorandum" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "credit" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "ad" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "adverts" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "media" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "index" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "talks" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "news" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "video" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "chart" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "charts" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "list" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "lists" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "web_site" ) ||
                                        agreement.parent.startWord.surface.equalsIgnoreCase( "web_sites" )
                                    ) thisCase = 8;
                                }
                                else thisCase = 8;
                            }

                            assignCase( clause, agreement, part, thisCase );

                            return true;
                        }
                        else {
                            clause.pendingCount = 6;
                            return true;
                        }
                    }
                }
            }

            // Any other SA-PN clause settles on clause count 6.
            if (
                clause.clauseType.equals("SA-PN")
            ) {
                clause.pendingCount = 6;
                return true;
            }

            // Time nouns and "eve" take case 3 unless Word.matchesWordOrPlural finds "stage".
            if (
                agreement != null &&
                agreement.parent != null &&
                (
                    (
                        agreement.parent.info != null &&
                        agreement.parent.info.isTime
                    ) ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("eve")
                ) &&
                !Word.matchesWordOrPlural(
                    agreement.parent.startWord,
                    "stage"
                )
            ) {
                agreement.personCount = 3;
                return true;
            }

            // Remaining NPs: 6 on the NP chain for an obj-typeString <NPN> clause, else clause
            // count 6. Without an NP, "on what" in PN? gives "siinä", an obj-typeString clause not
            // led by <PSNWH> is accepted, and anything else returns false.
            if (
                agreement != null &&
                agreement.parent != null
            ) {
                if (
                    clause.clauseType.equals("obj-typeString") &&
                    clause.firstNode != null &&
                    clause.firstNode.syntax.nName.equals("<NPN>")
                ) {
                    agreement.personCount = 6;
                    setCaseOnChain(part, 6);
                    return true;
                }
                else {
                    clause.pendingCount = 6;
                    return true;
                }
            }
            else if (
                clause.clauseType.equals("PN?") &&
                phrase.headNode.next.surface.equalsIgnoreCase( "what" )
            ) {
                phrase.text = "siinä";
                return true;
            }
            else if (
                clause.clauseType.equals("obj-typeString") &&
                (
                    clause.firstNode == null ||
                    !clause.firstNode.syntax.nName.equals("<PSNWH>")
                )
            ) return true;
            else {
                return false;
            }
        }

        // From here ownLabel or leadWord is non-empty, because the unlabelled branch above returns
        // on every path.
        if (clause.leadWord.equals("jllk")) {
            if (agreement != null) {
                agreement.personCount = 5;
                setCaseOnChain(part, 8);
            }

            return true;
        }

        // A <PN> node under <PASSOBJ> with an NP gives it case 2; without an NP the rules
        // continue.
        if (
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PN>") &&
            clause.firstNode.parent.syntax.nName.equals("<PASSOBJ>")
        ) {
            if (
                agreement != null &&
                clause.leadWord.equals("jllk")
            ) {
                agreement.personCount = 5;
                setCaseOnChain(part, 8);
                return true;
            }
            else if (agreement != null) {
                agreement.personCount = 2;
                return true;
            }
        }

        // The last test accepts anything that is not a labelled obj-typeString <PN> clause with an
        // NP; that one case lowers position by one and puts 6 on the NP and its chain.
        if (
            (
                clause.ownLabel.equals("") &&
                clause.leadWord.equals("")
            ) ||
            !clause.clauseType.equals( "obj-typeString" ) ||
            clause.firstNode == null ||
            !clause.firstNode.syntax.nName.equals("<PN>") ||
            agreement == null
        ) {
            return true;
        }
        else {
            --clause.position;

            agreement.personCount = 6;
            setCaseOnChain(part, 6);

            return true;
        }
    }

    private void assignCase(
        Clause clause,
        SubjectAgreement agreement,
        Phrase part,
        int thisCase
    ) {
        // Shorthand without the hanging flag, so under <NPN> or <DP3PN> the number is copied up
        // the NP's chain rather than handed to markPhraseFlags.
        assignCaseWithFlag(clause, agreement, part, thisCase, false);
    }

    private void assignCaseWithFlag(
        Clause clause,
        SubjectAgreement agreement,
        Phrase part,
        int thisCase,
        boolean hangingPrepPhrase
    ) {
        // For <NPN> and <DP3PN> the case goes on the NP itself;
        // otherwise it is kept pending on the clause.

        if (
            clause.firstNode != null &&
            (
                clause.firstNode.syntax.nName.equals("<NPN>") ||
                clause.firstNode.syntax.nName.equals("<DP3PN>")
            )
        ) {
            // With hangingPrepPhrase the NP keeps the number but its parents are not updated;
            // markPhraseFlags runs instead. applyAppositive is the caller that passes the flag,
            // with case 1.
            if (agreement != null) agreement.personCount = thisCase;

            if (part != null) {
                if (hangingPrepPhrase) markPhraseFlags(part, clause);
                else setCaseOnChain(part, thisCase);
            }
        }
        else {
            // In other clause types the agreement is not touched even when non-null; the number
            // waits on the clause as pendingCount.
            clause.pendingCount = thisCase;
            if (part != null) markPhraseFlags(part, clause);
        }
    }

/*
 * Rule methods for verb particle, adverbial, and time/place.
 */


	/**
	 * Decides how the object governed by this particle phrase is rendered, by setting
	 * phrase.text, subject.personCount or clause.pendingCount. It returns true once a decision
	 * is made and false only for a clause type not handled below. It expects the head to have a
	 * following word, and a second one after "up".
	 */
	private boolean resolveVerbParticle(Clause clause, Phrase phrase) {
		// "for up to" returns true with nothing set; this reads two words after the head.
		if (phrase.headNode.next.surface.equalsIgnoreCase("up")) {
			if (phrase.headNode.next.next.surface.equalsIgnoreCase("to"))
				return true;
		}
		SubjectAgreement subject = null;
		// subject is read from whatever phrase follows, before any category test; the NP-only
		// rules below add object.category checks of their own.
		Phrase object = Phrase.nextPhrase(clause, phrase);
		if (object != null)
			subject = (SubjectAgreement)object.detail;
		if (phrase.headNode.prev != null) {
			// "just for fun" gives "vuoksi" with case 1 and markPhraseFlags.
			if (phrase.headNode.prev.surface.equalsIgnoreCase("just")) {
				if (subject != null && subject.parent != null && subject.parent.startWord.surface.equalsIgnoreCase("fun")) {
					phrase.text = "vuoksi";
					subject.personCount = 1;
					markPhraseFlags(object, clause);
					return true;
				}
			} else if (phrase.headNode.prev.surface.equalsIgnoreCase("as")) {
				if (phrase.headNode.prev.prev == null || !phrase.headNode.prev.prev.surface.equalsIgnoreCase("well")) {
					if (clause == null || clause.firstNode == null || clause.firstNode.findParentByName("<SUB0>") == null) {
						if (subject != null) {
							phrase.text = "tulee";
							subject.personCount = 4;
							return true;
						}
					}
				}
			}
		}
		if (subject != null) {
			if (subject.parent != null) {
				// "for reason" gives 7 whatever the clause type, since it is tested before the
				// clause-type split.
				if (subject.parent.startWord.surface.equalsIgnoreCase("reason")) {
					subject.personCount = 7;
					return true;
				}
			}
		}
		// The empty SA-PN branch sends SA-PN clauses past the following block to the SA-PN rules
		// further down.
		if (clause.clauseType.equals("SA-PN")) {
		} else {
			if (object != null) {
				if (object.category.equals("NP")) {
					// "for benefit" gives 9 in any non-SA-PN clause.
					if (subject != null && subject.parent != null && subject.parent.startWord.surface.equalsIgnoreCase("benefit")) {
						subject.personCount = 9;
						return true;
					}
				}
			}
			// Labelled obj-typeString clauses: nom accepts with nothing set; a <PN> clause
			// labelled jtk+ or jnk sets the number as the inline comment describes and returns,
			// even without an agreement.
			if (!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
				if (clause.clauseType.equals("obj-typeString")) {
					if (clause.ownLabel.equals("nom"))
						return true;
					if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
						if (clause.ownLabel.equals("jtk+") || clause.ownLabel.equals("jnk")) {
							if (subject != null) {
								// jtk+ fixes 2, and jnk asks AttachmentChecker.quantifiedCase. The result
								// goes both to the object and to every phrase down its chain.
								int caseNumber = clause.ownLabel.equals("jtk+") ? 2 : AttachmentChecker.quantifiedCase(clause, subject, null, null,false,false);
								subject.personCount = caseNumber;
								setCaseOnChain(object, caseNumber);
							}
							return true;
						}
					}
				}
			}
			// <PVINGO> gives clause count 4. Any other non-RNP clause with a first node gives the
			// subject 5 up its chain and returns true even without a subject, so only RNP and
			// clauses without a first node go on from here.
			if (clause.firstNode != null) {
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PVINGO>")) {
					clause.pendingCount = 4;
					return true;
				} else if (!clause.clauseType.equals("RNP")) {
					if (subject != null) {
						subject.personCount = 5;
						setCaseOnChain(object, 5);
					}
					return true;
				}
			}
		}
		// objectbe reaches this only without a first node, because the block above returns for it
		// otherwise; "for more" lowers 5 to 2.
		if (clause.clauseType.equals("objectbe")) {
			clause.pendingCount = 5;
			if (phrase.headNode.next != null && phrase.headNode.next.surface.equalsIgnoreCase("more"))
				clause.pendingCount = 2;
			return true;
		}
		// SA-PN rules with an NP object read subject.parent directly, so they take a non-null
		// agreement for the NP.
		if (clause.clauseType.equals("SA-PN")) {
			if (object != null && object.category.equals("NP")) {
				// "for example" and "for instance" give 9.
				if (subject.parent != null && (subject.parent.startWord.surface.equalsIgnoreCase("example") || subject.parent.startWord.surface.equalsIgnoreCase("instance"))) {
					subject.personCount = 9;
					return true;
				}
				// Temporal nouns: plural ones go through the series test below, singular ones
				// default to 5 with adjustments for determiners and quantifiers.
				if (subject.parent != null && subject.parent.info != null && subject.parent.info.isTemporal) {
					if (subject.parent.info.isPlural) {
						// outer is the clause that holds this one through headPhrase; child is the
						// <OBJECT> node found before the enclosing <SA>. A main quote-sentence
						// outer clause whose object starts with <VENO> gives 4.
						Clause outer;
						outer = null;
						if (clause.headPhrase != null)
							outer = clause.headPhrase.outerClause;
						ParseNode child;
						child = null;
						if (phrase.head != null) {
							ParseNode saNode = phrase.head.findParentByName("<SA>");
							if (saNode != null)
								child = saNode.findPrevByName("<OBJECT>");
						}
						if (outer != null && outer.isMainInQuoteSentence && child != null && child.firstChild.syntax.nName.equals("<VENO>")) {
							subject.personCount = 4;
							return true;
						}
						// The walk goes from the object's first word toward the head and sets
						// firstInSeries when it meets "first" or an adjective feature; it stops at
						// the head node.
						boolean firstInSeries = false;
						if (child != null) {
							Word n = child.startWord;
							int p = 0;
							while (n != null && n != phrase.head.startWord) {
								if (n.surface.equalsIgnoreCase("first"))
									firstInSeries = true;
								else {
									LinkedEntry adjective = n.getAdjFeature();
									if (adjective != null && adjective.isAdjective)
										firstInSeries = true;
								}
								n = n.next;
								if (firstInSeries)
									p ++;
								if (n == phrase.headNode)
									break;
							}
						}
						// A main-in-quote clause at any of three levels above (outer, its outer
						// clause, and the one above that) also sets firstInSeries.
						if (outer != null && outer.isMainInQuoteSentence)
							firstInSeries = true;
						Clause upClause;
						upClause = null;
						if (outer != null && outer.headPhrase != null)
							upClause = outer.headPhrase.outerClause;
						if (upClause != null && upClause.isMainInQuoteSentence)
							firstInSeries = true;
						Clause firstInUpClause=null;
						if (upClause != null && upClause.headPhrase != null)
							firstInUpClause = upClause.headPhrase.outerClause;
						if (firstInUpClause != null && firstInUpClause.isMainInQuoteSentence)
							firstInSeries = true;
						if (firstInSeries) {
							// a conjunction before the head cancels the series reading
							while (child != null) {
								// Siblings are scanned from child only while they start before the
								// head's index; a conjunction node among them clears the flag.
								if (child.startWord.index >= phrase.headNode.index)
									break;
								if (child.syntax.conjNode) {
									firstInSeries = false;
									break;
								}
								child = child.nextSibling;
							}
							if (firstInSeries) {
								subject.personCount = 4;
								return true;
							}
						}
						// The series reading gives 4; other plural temporal nouns take 2.
						subject.personCount = 2;
						return true;
					}
					// long_time gives 4, and "set for" gives 5.
					if (subject.parent.startWord.surface.equalsIgnoreCase("long_time")) {
						subject.personCount = 4;
						return true;
					}
					if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("set")) {
						subject.personCount = 5;
						return true;
					}
					// Default 5 for a singular temporal noun; "a"/"an" or "some" in the determiner
					// node, "one" as quantifier, a partitive rightmost quantifier, or "for moment"
					// lower it to 1. Example: "for a week" ends with 1 through the a/an test.
					subject.personCount = 5;
					if (subject.tposNode != null && subject.tposNode.firstChild != null) {
						if (subject.tposNode.firstChild.startWord.surface.equalsIgnoreCase("some"))
							subject.personCount = 1;
						if (subject.tposHead != null && (subject.tposHead.startWord.surface.equalsIgnoreCase("a") || subject.tposHead.startWord.surface.equalsIgnoreCase("an")))
							subject.personCount = 1;
					}
					if (subject.qposNode != null && subject.qposNode.firstChild != null) {
						if (subject.qposNode.firstChild.startWord.surface.equalsIgnoreCase("one"))
							subject.personCount = 1;
					}
					if (subject.qposNode != null && subject.qposNode.firstChild != null) {
						ParseNode rightmost;
						rightmost = subject.qposNode.firstChild.findRightmost();
						if (rightmost != null && rightmost.info != null && rightmost.info.isPartitive)
							subject.personCount = 1;
					}
					if (subject.parent.startWord.surface.equalsIgnoreCase("moment") && subject.parent.startWord.prev.surface.equalsIgnoreCase("for"))
						subject.personCount = 1;
					return true;
				}
				// A NOUN_ACT noun in the lexicon class "wrongdoing" raises position by one and
				// takes 7.
				if (subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_ACT && lexicon.matchLexiconClass(subject.parent.startWord, subject.parent.history, "wrongdoing")) {
					clause.position ++;
					subject.personCount = 7;
					return true;
				}
				// With no word before the head the NP takes 5.
				if (phrase.headNode != null && phrase.headNode.prev == null) {
					subject.personCount = 5;
					return true;
				}
				// isSkippableObject lowers position and gives 7. Temporal nouns returned above and
				// subject.parent was read, so isNonTemporalObject succeeds for every SA-PN NP that
				// gets past it.
				if (isSkippableObject(subject, clause)) {
					clause.position --;
					subject.personCount = 7;
					return true;
				}
				if (isNonTemporalObject(subject, clause)) {
					clause.position --;
					subject.personCount = 5;
					setCaseOnChain(object, 5);
					return true;
				}
			}
		}
		// RNP: an NP suffix jtk+, jksk or jhk picks 2, 9 or 4; otherwise clause count 5.
		if (clause.clauseType.equals("RNP")) {
			Phrase np = findChildByType(clause, "NP");
			if (np != null) {
				if (!np.suffix.equals("")) {
					if (np.suffix.equals("jtk+")) {
						subject.personCount = 2;
						return true;
					}
					if (np.suffix.equals("jksk")) {
						subject.personCount = 9;
						return true;
					}
					if (np.suffix.equals("jhk")) {
						subject.personCount = 4;
						return true;
					}
				}
			}
			clause.pendingCount = 5;
			return true;
		}
		// Reaching here with a type other than RA-PN returns false; RA-PN uses classifyByLabel and
		// falls back to count 5.
		if (!clause.clauseType.equals("RA-PN"))
			return false;
		else {
			if (!clause.ownLabel.equals("")) {
				if (classifyByLabel(clause))
					return true;
			}
		}
		clause.pendingCount = 5;
		return true;
	}

	private boolean isSkippableObject(SubjectAgreement subject, Clause clause) {
        // Rejects copulative or proper nouns and, when the first node's parent has the sax flag, a
        // one-word object node; otherwise the answer is whether the host verb's second group has
        // history code VERB_COMMUNICATION.
        if (subject == null || subject.parent == null)
			return false;
		if (subject.parent.info != null) {
			if (subject.parent.info.isCopulative)
				return false;
			if (subject.parent.startWord.getProperFeature() != null)
				return false;
		}
		if (clause.firstNode != null) {
			if (clause.firstNode.treeParent.syntax.sax) {
				ParseNode objectNode = clause.firstNode.treeParent.findObjectNode();
				if (objectNode != null && objectNode.startWord == objectNode.endWord)
					return false;
			}
		}
		NegationAnalyzer negation = getHostVerbPhrase(clause);
        if (negation != null && negation.secondGroup != null && negation.secondGroup.history != null
			&& negation.secondGroup.history.code == LfCode.VERB_COMMUNICATION)
			return true;
		return false;
	}

	private boolean isNonTemporalObject(SubjectAgreement subject, Clause clause) {
		// True for an NP whose parent node has no info or is not temporal; false when the
		// agreement or its parent node is null.
		if (subject != null) {
			if (subject.parent != null) {
				if (subject.parent.info == null || !subject.parent.info.isTemporal)
					return true;
				return false;
			}
		}
		return false;
	}

	private boolean resolveAndTo(Clause clause, Phrase phrase) {
		// "and to" is handled by the rules of "to"
		if (phrase.headNode.hasWordBefore(2, "to") && phrase.headNode.hasWordBefore(1, "and"))
			return handleNextDuePhrase(clause, phrase);
		// subject is set only for an NP; the frame rule below uses it for case 1.
		Phrase object = Phrase.nextPhrase(clause, phrase);
		SubjectAgreement subject = null;
		if (object != null && object.category.equals("NP"))
			subject = (SubjectAgreement)object.detail;
		boolean ok;
		if (!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
			if (clause.clauseType.equals("obj-typeString")) {
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
					NegationAnalyzer neg = getHostVerbPhrase(clause);
					if (neg != null) {
						if (neg.secondGroup != null && neg.secondGroup.history != null) {
							// ok stays true when the verb's domainCode is null, so a verb without
							// a domain code also passes the from-frame test; only label jnk is
							// handled here, giving 1 on the chain.
							ok = true;
							if (neg.secondGroup.history.domainCode != null && neg.secondGroup.history.domainCode.indexOf("<PN>:p-from") == -1)
								ok = false;
							if (ok && clause.ownLabel.equals("jnk")) {
								if (subject != null) {
									subject.personCount = 1;
									setCaseOnChain(object, 1);
								}
								return true;
							}
						}
					}
				}
			}
		}
		// Case 10 for a pronoun other than "it" that is unnamed and vague, or for a NOUN_PERSON
		// noun not preceded by "apart" or "across"; e.g. "from the teacher" gives 10 when the noun
		// has that history code.
		if (subject != null) {
			ok = false;
			if (!subject.parent.startWord.surface.equalsIgnoreCase("it") && subject.parent.syntax.nName.equals("<*PRO>")) {
				if (subject.parent.info != null) {
					if (!subject.parent.info.isNamed && subject.parent.info.isVague)
						ok = true;
				}
			}
			if (subject.parent.syntax.nName.equals("<*N>")) {
				if (subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_PERSON) {
					if (phrase.headNode.prev == null || (!phrase.headNode.prev.surface.equalsIgnoreCase("apart") && !phrase.headNode.prev.surface.equalsIgnoreCase("across")))
						ok = true;
				}
			}
			if (ok) {
				subject.personCount = 10;
				setCaseOnChain(object, 10);
				return true;
			}
		}
		// pp-pp clauses, compared ignoring case, give 7 when an NP follows.
		if (clause.clauseType.equalsIgnoreCase("pp-pp") && subject != null) {
			subject.personCount = 7;
			return true;
		}
		// "apart from" counts only when the <LP> sibling's rightmost node has wordForm "lukuun
		// ottamatta"; "across from" counts only in RNP; either gives 2.
		if (phrase.headNode.prev != null && (phrase.headNode.prev.surface.equalsIgnoreCase("apart") || phrase.headNode.prev.surface.equalsIgnoreCase("across"))) {
			ok = false;
			if (phrase.head != null && phrase.head.prevSibling != null) {
				if (phrase.head.prevSibling.syntax.nName.equals("<LP>") &&
					phrase.head.prevSibling.firstChild != null) {
					ParseNode rightmost = phrase.head.prevSibling.firstChild.findRightmost();
					if (rightmost != null && rightmost.history != null) {
						if (phrase.headNode.prev.surface.equalsIgnoreCase("apart")) {
							if (rightmost.history.wordForm != null && rightmost.history.wordForm.equals("lukuun ottamatta"))
								ok = true;
						}
						if (phrase.headNode.prev.surface.equalsIgnoreCase("across")) {
							if (clause != null && clause.clauseType.equals("RNP"))
								ok = true;
						}
						if (ok && subject != null) {
							subject.personCount = 2;
							return true;
						}
					}
				}
			}
		}
		if (clause.clauseType.equals("RA-PN")) {
			if (!clause.ownLabel.equals("")) {
				if (classifyByLabel(clause))
					return true;
			}
		}
		// Fallback for an NP with a parent node: 7 on the NP and its chain.
		if (subject != null && subject.parent != null) {
			int caseNumber = 7;
			subject.personCount = caseNumber;
			setCaseOnChain(object, caseNumber);
			return true;
		}
		// Without an NP, <PVINGO> holds 7 on the clause; other cases return true with nothing set.
		if (clause.firstNode != null) {
			if (clause.firstNode.syntax.nName.equals("<PVINGO>")) {
				clause.pendingCount = 7;
				return true;
			}
		}
		return true;
	}

	/** Assigns a case to all ascendant phrases up to the root. */
	private void setCaseOnChain(Phrase ph, int caseNumber) {
		// ph itself is not updated, only the phrases above it, and a parent whose agreement has no
		// parent node is skipped; callers set the NP's own personCount first. ph must not be null,
		// since the loop reads ph.parent.
		Phrase upperPh = ph;
		while (upperPh.parent != null) {
			upperPh = upperPh.parent;
			SubjectAgreement objectAgr = (SubjectAgreement)upperPh.detail;
			if (objectAgr.parent != null)
				objectAgr.personCount = caseNumber;
		}
	}

	/** Decides which case to assign the NP governed by a locative adjunct of `clause`.
	    Returns `true` if a decision was made, `false` if none could be made. */
	private boolean resolveLocativeAdjunct(Clause clause, Phrase phrase) {
		// in and out -> sisään; in and around -> sisällä
		if (phrase.headNode.hasWordAfter(1, "and") && phrase.headNode.hasWordAfter(2, "out")) {
			phrase.text = "sisään";
			return true;
		}
		if (phrase.headNode.hasWordAfter(1, "and") && phrase.headNode.hasWordAfter(2, "around")) {
			phrase.text = "sisällä";
			return true;
		}
		// <PVINGSTG> leaves everything unset; <PVINGO> holds 8 on the clause.
		if (clause.firstNode != null) {
			if (clause.firstNode.syntax.nName.equals("<PVINGSTG>"))
				return true;
			if (clause.firstNode.syntax.nName.equals("<PVINGO>")) {
				clause.pendingCount = 8;
				return true;
			}
		}
		Phrase object = Phrase.nextPhrase(clause, phrase);
		SubjectAgreement subject = null;
		if (object != null)
			subject = (SubjectAgreement)object.detail;
		// a year between 1500 and 2100 -> vuonna
		if (subject != null && subject.parent != null && subject.parent.treeParent.startWord.weight >= 1500
			&& subject.parent.treeParent.startWord.weight <= 2100 && Word.isAdjacent(subject.parent.treeParent)) {
			// The weight is read from the tree parent's first word and Word.isAdjacent must hold;
			// e.g. weight 1999 gives "vuonna" with no case set.
			phrase.text = "vuonna";
			return true;
		}
		if (subject != null && subject.parent != null && subject.parent.history != null) {
			if (!subject.parent.startWord.isOrdinal) {
				// A start word with code 10 marks the NP's parent phrases negated; this does not
				// return, so the language and fixed-expression rules still run.
				if (subject.parent.startWord.isStart && subject.parent.startWord.hasCode("10") && object.parent != null) {
					Phrase down;
					for (down = object.parent; down != null; down = down.parent)
						down.negated = true;
				}
				// languages; "both" keeps case 9
				if (subject.parent.history.domainCode != null && subject.parent.history.domainCode.indexOf("#if-lang") != -1) {
					clause.pendingCount = 9;
					// Case 9 stays only when there is no quantifier node, it has no child, or it
					// starts with "both"; any other quantifier switches to 6.
					if (subject.qposNode != null && subject.qposNode.firstChild != null && !subject.qposNode.startWord.surface.equalsIgnoreCase("both"))
						clause.pendingCount = 6;
					return true;
				}
			}
			// isFixedExpression reads history.code, so it is called only inside this non-null
			// history block.
			if (isFixedExpression(subject)) {
				subject.personCount = 6;
				return true;
			}
		}
		// RNP: "one in" with a quantifier after the head gives 7 when the noun is a null noun or
		// plural.
		if (clause.clauseType.equals("RNP")) {
			if (phrase.headNode.prev.surface.equalsIgnoreCase("one")) {
				if (phrase.headNode.next.getQuantifierFeature() != null && subject != null && subject.parent != null) {
					if (subject.parent.syntax.nulln) {
						clause.pendingCount = 7;
						return true;
					}
					if (subject.parent.info.isPlural) {
						clause.pendingCount = 7;
						return true;
					}
				}
			}
			// A clause NP suffix jhk gives 4 on the object.
			Phrase np = findChildByType(clause, "NP");
			if (np != null && !np.suffix.equals("")) {
				if (np.suffix.equals("jhk")) {
					subject.personCount = 4;
					return true;
				}
			}
			// Default 8 is set first; the clause noun "time" with a temporal object switches to 4,
			// other temporal objects give 8 if indefinite else 6, and anything else keeps 8.
			clause.pendingCount = 8;
			SubjectAgreement resolved = findNounPhrase(clause);
			if (resolved != null && resolved.parent != null && resolved.parent.startWord.surface.equalsIgnoreCase("time")
				&& subject != null && subject.parent != null && subject.parent.info != null && subject.parent.info.isTemporal) {
				clause.pendingCount = 4;
				return true;
			}
			if (subject != null && subject.parent != null && subject.parent.info != null && subject.parent.info.isTemporal) {
				if (subject.parent.info.isIndefinite) {
					clause.pendingCount = 8;
					return true;
				}
				clause.pendingCount = 6;
				return true;
			}
			return true;
		}
		// objectbe: count 8, and a noun under an <NQ> node also gets 8 itself; an NP here is read
		// through subject.parent directly.
		if (clause.clauseType.equals("objectbe")) {
			clause.pendingCount = 8;
			if (object != null && object.category.equals("NP") && subject.parent != null) {
				if (subject.parent.treeParent.syntax.nName.equals("<NQ>"))
					subject.personCount = 8;
			}
			return true;
		}
		if (clause.clauseType.equals("SA-PN")) {
			if (object != null && object.category.equals("NP")) {
				if (subject.parent != null && subject.parent.info != null && subject.parent.info.isTemporal) {
					// in recent years
					if (subject.parent.startWord.prev.surface.equalsIgnoreCase("recent") ||
						subject.parent.startWord.prev.surface.equalsIgnoreCase("past") ||
						subject.parent.startWord.prev.surface.equalsIgnoreCase("coming")) {
						clause.pendingCount = 3;
						return true;
					}
					// in the morning
					if (subject.parent.startWord.surface.equalsIgnoreCase("morning") ||
						subject.parent.startWord.surface.equalsIgnoreCase("winter") ||
						subject.parent.startWord.surface.equalsIgnoreCase("spring") ||
						subject.parent.startWord.surface.equalsIgnoreCase("summer")) {
						clause.pendingCount = 6;
						return true;
					}
					// in the evening
					if (subject.parent.startWord.surface.equalsIgnoreCase("evening") ||
						subject.parent.startWord.surface.equalsIgnoreCase("winter")) {
						clause.pendingCount = 6;
						return true;
					}
				}
			}
			// Other SA-PN phrases, including temporal nouns not listed above, take 8.
			clause.pendingCount = 8;
			return true;
		}
		// wh-question and obes-pn put 8 on the NP only and leave the clause count alone.
		if (clause.clauseType.equals("wh-question")) {
			if (subject != null)
				subject.personCount = 8;
			return true;
		}
		if (clause.clauseType.equals("obes-pn")) {
			if (subject != null)
				subject.personCount = 8;
			return true;
		}
		if (clause.clauseType.equals("RA-PN")) {
			if (!clause.ownLabel.equals("")) {
				if (classifyByLabel(clause))
					return true;
			}
		}
		// For a labelled obj-typeString <PN> clause, label jhk raises position by two before the
		// frame tests; jtk+ and jnk with a "<PN>:p-in" domain code give 2 and 1.
		if (!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
			if (clause.clauseType.equals("obj-typeString")) {
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
					if (clause.ownLabel.equals("jhk"))
						clause.position += 2;
					NegationAnalyzer negation;
					negation = getHostVerbPhrase(clause);
					if (negation != null && negation.secondGroup != null && negation.secondGroup.history != null) {
						if (clause.ownLabel.equals("jtk+")) {
							if (negation.secondGroup.history.domainCode != null && negation.secondGroup.history.domainCode.indexOf("<PN>:p-in") != -1) {
								clause.pendingCount = 2;
								return true;
							}
						}
						if (clause.ownLabel.equals("jnk")) {
							if (negation.secondGroup.history.domainCode != null && negation.secondGroup.history.domainCode.indexOf("<PN>:p-in") != -1) {
								clause.pendingCount = 1;
								return true;
							}
						}
					}
				}
			}
		}
		// objbe-pn without an NP, and an obj-typeString <PN> clause whose tree parent has the
		// object flag, end here with nothing set.
		if (clause.clauseType.equals("objbe-pn")) {
			if (subject == null)
				return true;
		}
		if (subject == null && clause.clauseType.equals("obj-typeString")) {
			if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
				if (clause.firstNode.treeParent.syntax.object)
					return true;
			}
		}
		// Everything else goes to resolveTimeExpression, whose result is returned unchanged.
		return resolveTimeExpression(clause, subject, phrase, object);
	}

	/** Returns `true` if the given noun phrase is a fixed expression belonging to the collocation. */
	private boolean isFixedExpression(SubjectAgreement subject) {
		// in Russia
		if (subject.parent.startWord.surface.equalsIgnoreCase("Russia"))
			return true;
		// in every possible way (fashion)
		if (subject.parent.startWord.surface.equalsIgnoreCase("way") ||
			subject.parent.startWord.surface.equalsIgnoreCase("ways") ||
			subject.parent.startWord.surface.equalsIgnoreCase("fashion")) {
			// way, ways and fashion count when history code is NOUN_ATTRIBUTE; "ways" counts
			// without it.
			if (subject.parent.history.code == LfCode.NOUN_ATTRIBUTE)
				return true;
			// in all ways
			if (subject.parent.startWord.surface.equalsIgnoreCase("ways"))
				return true;
		}
		// in own right
		if (subject.parent.startWord.surface.equals("own_right"))
			return true;
		// in the 1910s
		if  (subject.parent.history.code == LfCode.NOUN_TIME && subject.parent.startWord.surface.indexOf("0s") != -1)
			return true;
		return false;
	}

	private boolean resolveTimeExpression(Clause clause, SubjectAgreement subject, Phrase phrase, Phrase object) {
		// Needs an NP with a parent node; a false here makes resolveLocativeAdjunct report no
		// decision.
		if (subject == null || subject.parent == null || clause == null)
			return false;

		if (subject.parent.info != null) {
			// "in order to" is recognised from the noun "order" with "in" before and "to" after,
			// and becomes "voidakseen" with no case.
			if (subject.parent.startWord.prev.surface.equalsIgnoreCase("in") && subject.parent.startWord.surface.equalsIgnoreCase("order") && subject.parent.startWord.next.surface.equalsIgnoreCase("to")) {
				phrase.text = "voidakseen";
				return true;
			}
			// in a day; in recent years; in the morning
			if (subject.parent.info.isTemporal) {
				// "a day/week/month/year" gives clause count 8; "recent" and "coming" give 3
				// through assignCase; "same" gives clause 3.
				if (subject.parent.startWord.prev.surface.equalsIgnoreCase("a") &&
					(subject.parent.startWord.surface.equalsIgnoreCase("day") ||
					subject.parent.startWord.surface.equalsIgnoreCase("week") ||
					subject.parent.startWord.surface.equalsIgnoreCase("month") ||
					subject.parent.startWord.surface.equalsIgnoreCase("year"))) {
					clause.pendingCount = 8;
					return true;
				}
				if (subject.parent.startWord.prev.surface.equalsIgnoreCase("recent") || subject.parent.startWord.prev.surface.equalsIgnoreCase("coming")) {
					assignCase(clause, subject, null, 3);
					return true;
				}
				// in the same ...
				if (subject.parent.startWord.prev.surface.equalsIgnoreCase("same")) {
					clause.pendingCount = 3;
					return true;
				}
				if (subject.parent.startWord.surface.equalsIgnoreCase("morning") ||
					subject.parent.startWord.surface.equalsIgnoreCase("winter") ||
					subject.parent.startWord.surface.equalsIgnoreCase("summer")) {
					clause.pendingCount = 6;
					return true;
				}
				if (subject.parent.startWord.surface.equalsIgnoreCase("evening") ||
					subject.parent.startWord.surface.equalsIgnoreCase("winter")) {
					clause.pendingCount = 6;
					return true;
				}
			}
			// Other temporal nouns: 8 for minute, 6 otherwise, so a temporal noun with info never
			// passes this point.
			if (subject.parent.info.isTemporal) {
				if (subject.parent.startWord.surface.equalsIgnoreCase("minute")) {
					clause.pendingCount = 8;
					return true;
				}
				clause.pendingCount = 6;
				return true;
			}
		}
		// A start word after "in" with code 10 but not code 15, other than Pictures, Figure and
		// Show, returns false so the caller reports no decision.
		if (subject.parent.startWord.isStart && subject.parent.startWord.prev.surface.equalsIgnoreCase("in") && subject.parent.startWord.features != null &&
			subject.parent.startWord.hasCode("10") &&
			subject.parent.startWord.surface.equalsIgnoreCase("Pictures") == false &&
			subject.parent.startWord.surface.equalsIgnoreCase("Figure") == false &&
			subject.parent.startWord.surface.equalsIgnoreCase("Show") == false &&
			subject.parent.startWord.hasCode("15") == false)
			return false;
		// obj-typeString <NPN> clauses put 8 on the NP only; elsewhere the clause also gets 8
		// unless led by <DP3PN> or <DP2PN>.
		if (clause.clauseType.equals("obj-typeString")) {
			if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
				subject.personCount = 8;
				return true;
			}
		}
		if (clause.firstNode == null || !clause.firstNode.syntax.nName.equals("<DP3PN>")) {
			if (clause.firstNode == null || !clause.firstNode.syntax.nName.equals("<DP2PN>"))
				clause.pendingCount = 8;
		}
		subject.personCount = 8;
		return true;
	}


   private boolean handleUntil(Clause clause, Phrase phrase)
   {
	   Phrase found;
	   SubjectAgreement subject;
	   Clause prevClause,nextClause;

	   // "until further notice" becomes "toistaiseksi" with no case.
	   if(phrase.headNode.hasWordAfter(1,"further") &&
		   phrase.headNode.hasWordAfter(2,"notice"))
		{
			phrase.text="toistaiseksi";
			return true;
		}

		prevClause=null;
		if(clause.headPhrase!=null) prevClause=clause.headPhrase.outerClause;
		// prevClause is the clause above through headPhrase; an RA-TOVO <TOVO> clause preceded by
		// "not due" turns "until" into "ennen kuin".
		if(prevClause!=null && prevClause.firstNode!=null &&
			prevClause.clauseType.equals("RA-TOVO") &&
			prevClause.firstNode.syntax.nName.equals("<TOVO>") &&
			prevClause.firstNode.startWord.prev!=null &&
			prevClause.firstNode.startWord.prev.prev!=null &&
			prevClause.firstNode.startWord.prev.surface.equalsIgnoreCase("due") &&
			prevClause.firstNode.startWord.prev.prev.surface.equalsIgnoreCase("not"))
		{
			phrase.text="ennen kuin";
			return true;

		}

		// "not until" also gives "ennen kuin", tested from the word before the head.
		if(phrase.headNode.prev!=null &&
			phrase.headNode.prev.surface.equalsIgnoreCase("not"))
		{
			phrase.text="ennen kuin";
			return true;

		}

		/*	toistaiseksi? ennen ...-kohtaa?
		 */
		if(prevClause!=null && prevClause.isTimeLimit)
		{
			// A time-limit clause above gives "ennen kuin" whatever this clause's type; both
			// branches set the same word.
			if(clause.clauseType.equals("SA-PN"))
			{
				phrase.text="ennen kuin";
				return true;
			}

			phrase.text="ennen kuin";
			return true;

		}

		// The time-limit flag is also checked one level higher, on the clause above prevClause.
		if(prevClause!=null && prevClause.headPhrase!=null)
		{

			nextClause=prevClause.headPhrase.outerClause;
			if(nextClause!=null && nextClause.isTimeLimit)
			{
				phrase.text="ennen kuin";
				return true;

			}

		}

		subject=null;
		found=Phrase.nextPhrase(clause,phrase);
		if(found!=null) subject=(SubjectAgreement)found.detail;

		// SA-PN: "saakka" with clause count 4 and markPhraseFlags.
		if(clause.clauseType.equals("SA-PN"))
		{
			phrase.text="saakka";
			clause.pendingCount=4;
			markPhraseFlags(found,clause);
			return true;
		}

	/*	"until further notice"..?
		"...until the end
		 */
		if((phrase.headNode.prev!=null &&
				phrase.headNode.prev.surface.equalsIgnoreCase("up")) ||
		   !isPlainPhrase(clause,phrase,found))
		{
			// "up until", or a phrase isPlainPhrase rejects, gets "saakka" with case 4 on the NP;
			// what isPlainPhrase accepts becomes the conjunction "kunnes" with no case.
			phrase.text="saakka";
			if(subject!=null) subject.personCount=4;
			markPhraseFlags(found,clause);
			return true;

		}

		phrase.text="kunnes";

		return true;
   }

   private boolean handleStateFive(Clause clause, Phrase phrase)
   {
	   // "unto" sets count 5 and passes the next phrase to markPhraseFlags, with no Finnish word.
	   clause.pendingCount=5;
		markPhraseFlags(Phrase.nextPhrase(clause,phrase),clause);
		return true;
   }
   
   private boolean handleAndOrDown(Clause clause, Phrase phrase)
   {
	   SubjectAgreement subject;
	   Phrase found;

		// "up and down" and "up or down" become "ylös" with count 2.
		if(phrase.headNode.hasWordAfter(1,"and") ||
		   phrase.headNode.hasWordAfter(1,"or"))
		{
			if(phrase.headNode.hasWordAfter(2,"down"))
			{
				clause.pendingCount=2;
				phrase.text="ylös";
				return true;

			}

		}

		subject=null;
		found=Phrase.nextPhrase(clause,phrase);
		if(found!=null) subject=(SubjectAgreement)found.detail;

		// Nouns whose grandparent node has history NOUN_OBJECT, NOUN_ARTIFACT, NOUN_BODY or
		// NOUN_LOCATION also take "ylös" with 2.
		if(subject!=null && subject.parent!=null && subject.parent.parent!=null &&
		   (subject.parent.parent.history.code==LfCode.NOUN_OBJECT ||
			subject.parent.parent.history.code==LfCode.NOUN_ARTIFACT ||
			subject.parent.parent.history.code==LfCode.NOUN_BODY ||
			subject.parent.parent.history.code==LfCode.NOUN_LOCATION))
		{
			clause.pendingCount=2;
			phrase.text="ylös";
			return true;

		}

		// A labelled obj-typeString <PN> clause with label jtk+ puts 2 on the NP chain and sets no
		// word.
		if(!clause.ownLabel.equals("") ||
			!clause.leadWord.equals(""))
		{
			if(clause.clauseType.equals("obj-typeString"))
			if(clause.firstNode!=null)
			if(clause.firstNode.syntax.nName.equals("<PN>"))
			if(clause.ownLabel.equals("jtk+"))
			{
				if(subject!=null)
				{
					subject.personCount=2;
					setCaseOnChain(found,2);
				
				}

				return true;
			}

		}

		// In RNP, an NP starting with "%" gives "ylhäällä" with no case.
		if(clause.clauseType.equals("RNP"))
		{
			if(subject!=null && subject.parent!=null &&
			   subject.parent.startWord.surface.equalsIgnoreCase("%"))
			{
				phrase.text="ylhäällä";
				return true;
			}
		}

		// A null-noun NP gives "ylös" with no count; anything else gives "ylös" and lowers
		// position by one.
		if(subject!=null && subject.parent!=null &&
			subject.parent.syntax.nulln)
		{
			phrase.text="ylös";
			return true;
		}

		if(clause!=null)
		{
			phrase.text="ylös";
			clause.position--;
			return true;

		}

		return false;

   }

   private boolean handleOnceATime(Clause clause, Phrase phrase)
   {
	   // "once upon a time" is left untranslated and caseless.
	   if(phrase.headNode.prev!=null &&
			phrase.headNode.prev.surface.equalsIgnoreCase("once"))
		{
			if(phrase.headNode.next!=null)
			if(phrase.headNode.next.next!=null)
			if(phrase.headNode.next.surface.equalsIgnoreCase("a"))
			if(phrase.headNode.next.next.surface.equalsIgnoreCase("time"))
			{
				/*	"once a time" is left as it is
				 */
				return true;
			}

		}

		// Any other "upon" is handled exactly as "on", through selectObjectCase, and its result is
		// passed on.
		if(!selectObjectCase(clause,phrase)) return false;

		return true;
   }

   private boolean handleAgainst(Clause clause, Phrase phrase)
   {
	   // No count is set here, unlike the "against" rule, which also sets pendingCount 2.
	   phrase.text="vastaan";
		return true;
   }

   private boolean handleThrough(Clause clause, Phrase phrase)
   {
	   // "via" gives "kautta" with count 1 and markPhraseFlags.
	   clause.pendingCount=1;
		phrase.text="kautta";

		markPhraseFlags(Phrase.nextPhrase(clause,phrase),clause);

		return true;
   }

   private boolean handleWithOrWithout(Clause clause, Phrase phrase)
   {
		Phrase found;
		SubjectAgreement subject;
		SubjectAgreement prevSubject;
		Clause prev;

		// "with or without" and "with and without" become "kanssa" with nothing else set.
		if(phrase.headNode.hasWordAfter(1,"or") ||
		   phrase.headNode.hasWordAfter(1,"and"))
		{
			if(phrase.headNode.hasWordAfter(2,"without"))
			{
				phrase.text="kanssa";
				return true;

			}

		}

		found=Phrase.nextPhrase(clause,phrase);
		// subject is the agreement of the NP right after "with" (null for any other category);
		// found is that next phrase whatever its category.
		subject=getPhraseGroup(clause,phrase);

		/*	FIXME: all liquors with 12% or more ...
		 *
		 *	"in accordance with a coding system"
		 *	"and without"
		 */
		if(subject!=null && subject.parent!=null &&
			subject.parent.startWord.surface.equalsIgnoreCase("lot") &&
			subject.parent.startWord.next.surface.equalsIgnoreCase("of") &&
		   subject.parent.startWord.hasWordAfter(1,"a") &&
		   subject.parent.startWord.hasWordAfter(2,"with"))
		{
			// When the NP starts with "lot" followed by "of", and the words after it read "a" then
			// "with", the grandparent node's gloss becomes "paljolla"; without a grandparent the
			// rules continue.
			if(subject.parent.parent!=null)
			{
				subject.parent.parent.gloss="paljolla";
				return true;
			}

		}

		// In RNP, prevSubject keeps the object of "with" and subject becomes the clause's subject
		// NP; if none is found the method returns false.
		if(clause.clauseType.equals("RNP"))
		{
			prevSubject=subject;
			subject=nounPhraseFrom(findSubject(clause));
			if(subject==null) return false;

			if(subject.parent!=null)
			{
				// "in accordance with" + NP: clause count 1 and assignAttachments.
				if(subject.sentenceWord.prev!=null &&
				   subject.sentenceWord.prev.surface.equalsIgnoreCase("in") &&
				   subject.sentenceWord.surface.equalsIgnoreCase("accordance"))
				{
					if(found!=null &&
					   found.category.equals("NP"))
					{
						clause.pendingCount=1;
						assignAttachments(found,clause,phrase);
						return true;

					}

				}

				// A human object: "reserves" gives count 6; otherwise tryComplement decides, and
				// position drops by one only when it succeeds; true either way.
				if((prevSubject != null && lexicon.isHuman(prevSubject)))
				{
					/*	FIXME: liittyminen jonkon (Microsoft) nimeen
					 *	"in accordance with", "with or without"
					 */

					if(prevSubject.parent!=null &&
						prevSubject.parent.startWord.surface.equalsIgnoreCase("reserves"))
					{
						clause.pendingCount=6;
						return true;
					}

					if(!tryComplement(clause,phrase,prevSubject)) return true;

					clause.position--;

					/*	system must have without a reset for over a week
					 *	from expiration ... period
					 */
					return true;

				}

				// A NOUN_GROUP object returns true when tryComplement succeeds; on failure the
				// rules continue.
				if(prevSubject!=null &&
				   prevSubject.parent!=null &&
				   prevSubject.parent.parent!=null)
				{
					if(prevSubject.parent.parent.history.code==LfCode.NOUN_GROUP)
					{
						if(tryComplement(clause,phrase,prevSubject))
						{
							return true;	/* 	ok	*/
						}

					}

				}

				/*	FIXME: something must be fail-safe...?
				 */
				if(subject.parent.parent!=null &&
				   (subject.parent.parent.history.code==2222 ||
					subject.parent.parent.history.code==LfCode.NOUN_RELATION))
				{
					/*	FIXME: ...goal without restraints?
					 */
					clause.pendingCount=4;
					// A subject grandparent with history code 2222 or NOUN_RELATION gives count 4.
					return true;

				}

				if(tryComplement(clause,phrase,prevSubject))
				{
					return true;	/* 	ok	*/

				}

				/*	FIXME: instances with developing plutonium
					 *	absolutely without material test
					 */
				clause.pendingCount=6;
				// Last RNP fallback after a failed tryComplement: count 6.
				return true;

			}

			return false;

		}

		if(clause.clauseType.equals("RV"))
		{
			// RV: tryComplement, else clause count 6.
			if(tryComplement(clause,phrase,subject))
			{
				return true;	/* 	ok	*/

			}

			clause.pendingCount=6;
			return true;

		}

		// SA-PN: tryComplement, else 6 on NP and clause, or false when no NP follows.
		if(clause.clauseType.equals("SA-PN"))
		{
			if(tryComplement(clause,phrase,subject))
			{
				return true;	/* 	ok	*/

			}

			if(subject!=null)
			{
				subject.personCount=6;

				clause.pendingCount=6;
				return true;

			}

			return false;

		}

		// RA-PN: unlabelled gives 6; labelled uses classifyByLabel and raises position by one on
		// success, else 6.
		if(clause.clauseType.equals("RA-PN"))
		{
			if(clause.ownLabel.equals(""))
			{
				clause.pendingCount=6;
				return true;

			}

			if(classifyByLabel(clause))
			{
				clause.position++;
				return true;

			}

			clause.pendingCount=6;
			return true;

		}

		// objectbe only tries tryComplement here; on failure it continues to the obj-typeString
		// and general rules.
		if(clause.clauseType.equals("objectbe"))
		{
			if(tryComplement(clause,phrase,subject))
			{
				return true;	/* 	ok	*/

			}

		}

		// Labelled obj-typeString <PN>: jnk 1, jtk+ 2, jhk 4 on the clause.
		if(clause.clauseType.equals("obj-typeString"))
		{
			if(!clause.ownLabel.equals(""))
			if(clause.firstNode!=null)
			if(clause.firstNode.syntax.nName.equals("<PN>"))
			{
				if(clause.ownLabel.equals("jnk"))
				{
					clause.pendingCount=1;
					return true;
				}

				if(clause.ownLabel.equals("jtk+"))
				{
					clause.pendingCount=2;
					return true;

				}

				if(clause.ownLabel.equals("jhk"))
				{
					clause.pendingCount=4;
					return true;

				}

			}

			// <PNN> and <NPN> try tryComplement; under <NPN> leadWord jhk gives 4 and jnk raises
			// position and gives 1.
			if(clause.firstNode!=null)
			{
				if(clause.firstNode.syntax.nName.equals("<PNN>"))
				{
					if(subject!=null)
					if(tryComplement(clause,phrase,subject)) return true;

				}

				if(clause.firstNode.syntax.nName.equals("<NPN>"))
				if(subject!=null)
				{
					if(clause.leadWord.equals("jhk"))
					{
						subject.personCount=4;
						return true;
					}

					if(clause.leadWord.equals("jnk"))
					{
						clause.position++;
						subject.personCount=1;
						return true;

					}

					if(tryComplement(clause,phrase,subject))
					{
						return true;

					}

				}

			}

			// Unlabelled: a pronoun, or a person, group or animal noun other than HIV or data,
			// gives "kanssa" through applyAppositive; else assignCase with 6.
			if(subject!=null)
			{
				if(clause.ownLabel.equals("") &&
					clause.leadWord.equals(""))
				{
					int ok;

					ok=0;
					if(subject.parent!=null)
					{
						if(subject.parent.syntax.nName.equals("<*PRO>"))
						{
							ok=1;
						}

						if(subject.parent.parent!=null &&
							(subject.parent.parent.history.code==LfCode.NOUN_PERSON ||
							 subject.parent.parent.history.code==LfCode.NOUN_GROUP ||
							 /*	"... if one takes" ?
							  */
							 subject.parent.parent.history.code==LfCode.NOUN_ANIMAL))
						{
							/*	FIXME: "HIV", "data"?
							 */
							if(!subject.parent.startWord.surface.equalsIgnoreCase("HIV") &&
							   !subject.parent.startWord.surface.equalsIgnoreCase("data"))
							{
								ok=1;
							}

						}

					}

					if(ok!=0)
					{
						phrase.text="kanssa";
						applyAppositive(clause,phrase,subject,found,Phrase.nextPhrase(clause,found));
						return true;
					}

				}

				assignCase(clause,subject,found,6);
				return true;

			}

		}

		if(subject!=null)
		{
			// Other clause types with an NP: PASSOBJ <PN> with leadWord jnk or jhk gives 1 or 4 up
			// the chain.
			if(clause.clauseType.equals("PASSOBJ"))
			{
				if(clause.firstNode!=null)
				if(clause.firstNode.syntax.nName.equals("<PN>"))
				{
					if(clause.leadWord.equals("jnk"))
					{
						subject.personCount=1;
						if(found!=null) setCaseOnChain(found,1);
						return true;

					}

					if(clause.leadWord.equals("jhk"))
					{
						subject.personCount=4;

						if(found!=null) setCaseOnChain(found,4);
						return true;

					}

				}

			}

			/*	FIXME: see 
				bordering plutonium production facilities?
			 */
			if((subject != null && lexicon.isHuman(subject)))
			{
				// Human object: tryComplement, then markPhraseFlags when a phrase follows; true
				// regardless of the outcome.
				if(tryComplement(clause,phrase,subject))
				if(found!=null)
				{
					markPhraseFlags(found,clause);
					return true;	/* 	ok	*/

				}

				return true;

			}

			// A dummy subject (see isDummySubject) under a non-embedded head tries the complement;
			// otherwise 6 on the NP and its chain.
			if(found!=null &&
				!phrase.headNode.embedded &&
				isDummySubject(subject) &&
				tryComplement(clause,phrase,subject))
			{
					markPhraseFlags(found,clause);
					return true;	/* 	ok	*/

			}

			subject.personCount=6;

			if(found!=null) setCaseOnChain(found,6);

			return true;

		}

		/*	FIXME: athletics without cheating?
		 *	once without annoying distractions?
			without helmets and without taking other precautions ...
		 */
		if(clause.firstNode!=null &&
			clause.firstNode.syntax.nName.equals("<PVINGSTG>") &&
			clause.clauseType.equals("RN-pvingstg"))


			return true;

		// Without an NP: an RN-pvingstg <PVINGSTG> clause returns above with nothing set; other
		// <PVINGSTG> clauses take 6, or 7 when under <NPVINGSTG> inside a clause with leadWord
		// jstk.
		if(clause.firstNode!=null)
		if(clause.firstNode.syntax.nName.equals("<PVINGSTG>"))
		{
			if(clause.firstNode.treeParent.syntax.nName.equals("<NPVINGSTG>"))
			{
				prev=null;
				if(clause.headPhrase!=null) prev=clause.headPhrase.outerClause;
				if(prev!=null)
				if(prev.leadWord.equals("jstk"))
				{
					clause.pendingCount=7;
					return true;
				}

			}

			clause.pendingCount=6;
			return true;

		}

		// PASSOBJ <PVINGO>: leadWord jstk gives 7, jhk gives 4.
		if(clause.firstNode!=null &&
			clause.firstNode.syntax.nName.equals("<PVINGO>") &&
			clause.clauseType.equals("PASSOBJ"))
		{
			if(clause.leadWord.equals("jstk"))
			{
				clause.pendingCount=7;
				return true;
			}
			else if(clause.leadWord.equals("jhk"))
			{
				clause.pendingCount=4;
				return true;
			}

		}

		// obj-typeString without an NP is accepted; anything else lowers position by one and
		// returns true.
		if(clause.clauseType.equals("obj-typeString") &&
			subject==null) return true;

		clause.position--;
		return true;
   }

   private boolean tryComplement(Clause clause, Phrase phrase, SubjectAgreement subject)
   {

		/* FIXME: something different? tryApposition ?
		 */

		Phrase found;	/* NP	*/
		Phrase second;

		// found is the phrase after "with" and second the one after it; decideAttachment judges
		// from second, and on success applyAppositive writes "kanssa" and case 1.
		found=Phrase.nextPhrase(clause,phrase);
		second=Phrase.nextPhrase(clause,found);

		if(decideAttachment(clause,phrase,subject,second))
		{
			applyAppositive(clause,phrase,subject,found,second);
			return true;
		}

		return false;

   }

   /**
    *	@param found		any phrase
    */

   private boolean decideAttachment(Clause clause, Phrase phrase, SubjectAgreement subject, Phrase found)
   {
	   // The vote is set in order and can be overridden: "along with", a human object, an
	   // adverbial modifier, or an embedded noun under NOUN_LOCATION set true; "with no" then
	   // resets it to false; the group-noun tests run only if it is still false.
	   boolean attachAppositive=false;

		if(phrase.headNode!=null &&
			phrase.headNode.prev!=null &&
			phrase.headNode.prev.surface.equalsIgnoreCase("along"))
		{
			attachAppositive=true;

		}

		/*	"with or without"
		 */
		if((subject != null && lexicon.isHuman(subject)))
		{
			attachAppositive=true;

		}

		if(subject!=null && subject.parent!=null)
		{
			if(subject.parent.startWord.modifier!=null &&
				subject.parent.startWord.modifier.adverbial)
			{
				attachAppositive=true;

			}

			/*	"skydiving without drunkenness"?
			 */
			if(subject.parent.startWord.embedded &&
				subject.parent.parent!=null &&
				subject.parent.parent.history.code==LfCode.NOUN_LOCATION)
			{
				attachAppositive=true;

			}

		}

		if(phrase.headNode!=null &&
			phrase.headNode.next.surface.equalsIgnoreCase("no"))
		{
			attachAppositive=false;

		}

		if(!attachAppositive &&
			subject!=null &&
			subject.parent!=null &&
			subject.parent.parent!=null)
		{
			if(subject.parent.parent.history.code==LfCode.NOUN_GROUP)
			{
				if(subject.parent.startWord.surface.equals("Bank") ||
					subject.parent.startWord.surface.equals("Press"))
				{
					attachAppositive=true;

				}

				if(subject.parent.startWord.findAttribute("army")!=null ||
					subject.parent.startWord.findAttribute("company")!=null ||
					subject.parent.startWord.findAttribute("Congress")!=null ||
					subject.parent.startWord.findAttribute("department")!=null ||
					subject.parent.startWord.findAttribute("EU")!=null ||
					subject.parent.startWord.findAttribute("firm")!=null ||
					subject.parent.startWord.findAttribute("government")!=null ||
					subject.parent.startWord.findAttribute("militia")!=null ||
					subject.parent.startWord.findAttribute("organization")!=null ||
					subject.parent.startWord.findAttribute("party")!=null ||
					subject.parent.startWord.findAttribute("people")!=null ||
					subject.parent.startWord.findAttribute("personnel")!=null ||
					subject.parent.startWord.findAttribute("police")!=null ||
					subject.parent.startWord.findAttribute("society")!=null ||
					subject.parent.startWord.findAttribute("state")!=null ||
					subject.parent.startWord.findAttribute("team")!=null ||
					subject.parent.startWord.findAttribute("tribe")!=null ||
					subject.parent.startWord.findAttribute("UN")!=null ||
					subject.parent.startWord.findAttribute("union")!=null)
				{
					attachAppositive=true;

				}

				// Among group nouns, a following APPOS segment also sets true.
				if(found!=null &&
					found.category.equals("SEG") &&
					found.clause!=null && found.clause.clauseType.equals("APPOS"))

					/*	FIXME: position if RNP
					 */
					attachAppositive=true;


			}

			// "counterpart" returns true outright, skipping the dummy-subject test below.
			if(subject.parent.startWord.surface.equalsIgnoreCase("counterpart")) return true;

		}

		// A dummy subject under a non-embedded head sets true last, so it overrides the "with no"
		// reset; e.g. "with no X" where X passes isDummySubject still returns true.
		if(!phrase.headNode.embedded)
		if(isDummySubject(subject))
		{
			attachAppositive=true;

		}

		return attachAppositive;

   }

   /**
    *	dummy subject
    */

   private boolean isDummySubject(SubjectAgreement subject)
   {
	   // True for an embedded proper noun with no grandparent whose tree parent has the nvar flag;
	   // a null agreement gives false.
	   if(subject!=null)
		if(subject.parent!=null &&
			subject.parent.startWord.embedded &&
			subject.parent.parent==null &&
			subject.parent.startWord.isProper &&
			subject.parent.treeParent.syntax.nvar) return true;

		return false;
   }

   /**
    *	FIXME: set up joint modifiers etc.
    */

   private void applyAppositive(Clause clause, Phrase phrase, SubjectAgreement subject, Phrase found, Phrase second)
   {
	   // Acts only when found is an NP: text "kanssa", a following APPOS segment passed to
	   // findAppositive, then case 1 through assignCaseWithFlag with the hanging flag, so under
	   // <NPN>/<DP3PN> the chain is not updated and markPhraseFlags runs instead.
	   if(1!=0 && found!=null)
		if(found.category.equals("NP"))
		{
			phrase.text="kanssa";

			if(second!=null &&
				second.category.equals("SEG") &&
				second.clause!=null && second.clause.clauseType.equals("APPOS"))
			{
				/*	 ... with the exception of
				 */
				findAppositive(phrase,second.clause.phrases,-1,-1);

			}

			assignCaseWithFlag(clause,subject,found,1,true);

		}

   }

   private boolean handleInside(Clause clause, Phrase phrase)
   {
	   Phrase found;
	   SubjectAgreement subject;

	   // "within reach" is accepted with nothing set; this reads headNode.next, so the head needs
	   // a following word.
	   if(phrase.headNode.next.surface.equalsIgnoreCase("reach"))
		{
			return true;
		}

		phrase.text="sisällä";

		if(phrase.headNode!=null && phrase.headNode.prev!=null &&
		   phrase.headNode.prev.surface.equalsIgnoreCase("from"))
		{
			phrase.text="sisältä";

		}

		subject=null;
		found=Phrase.nextPhrase(clause,phrase);
		if(found!=null)
		if(found.category.equals("NP"))
		{
			subject=(SubjectAgreement)found.detail;

		}

		// "within grasp" clears the text and sets no case.
		if(subject!=null && subject.parent!=null)
		if(subject.parent.startWord.surface.equalsIgnoreCase("grasp"))
		{
			phrase.text="";

			return true;

		}

		// <NPN> puts 1 on the NP; other clause types hold 1 on the clause.
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<NPN>"))
		{
			if(subject!=null) subject.personCount=1;

		}
		else clause.pendingCount=1;

		markPhraseFlags(found,clause);

		return true;

   }

   private boolean handleRestraintOrFail(Clause clause, Phrase phrase)
   {
	   SubjectAgreement subject;

	   // "without restraint" and "without fail" are accepted untranslated when the NP's first word
	   // matches; otherwise "ilman" with count 2.
	   if(phrase.headNode.next.surface.equalsIgnoreCase("restraint") ||
		  phrase.headNode.next.surface.equalsIgnoreCase("fail"))
		{
			subject=getPhraseGroup(clause,phrase);
			if(subject!=null && subject.parent!=null)
			{
				if(subject.parent.startWord.surface.equalsIgnoreCase("restraint"))
				{
					/*	FIXME: without prior restraint?
					 */
					return true;

				}

				if(subject.parent.startWord.surface.equalsIgnoreCase("fail"))
				{
					/*	without failing
					 *	without health problems?
					 */
					return true;

				}

			}

		}

		clause.pendingCount=2;
		phrase.text="ilman";
		return true;

   }

   private boolean handleDerived(Clause clause, Phrase phrase)
   {
	   // "worth" gives "arvoinen" with count 1 and markPhraseFlags.
	   clause.pendingCount=1;
		phrase.text="arvoinen";

		markPhraseFlags(Phrase.nextPhrase(clause,phrase),clause);

		return true;
   }
   


    private boolean handleThroughPhrase(Clause clause, Phrase phrase) {
        // "läpi" becomes "kautta" for a NOUN_PERSON noun; an NP gets case 1 on itself and its
        // chain, then markPhraseFlags; without an NP only the word is set.
        phrase.text = "läpi";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if (np != null && np.category.equals("NP")) {
            SubjectAgreement subject = (SubjectAgreement) np.detail;
            if (subject.parent != null && subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_PERSON) {
                phrase.text = "kautta";
            }
            subject.personCount = 1;
            setCaseOnChain(np, subject.personCount);
            markPhraseFlags(np, clause);
            return true;
        }
        return true;
    }

    /**
     * ParseFlags count is 1 either way. Only the RNP clause type adds "koko" to the output.
     */
    private boolean handleThroughWhole(Clause clause, Phrase phrase) {
        if (clause.clauseType.equals("RNP")) {
            phrase.text = "läpi koko";
            clause.pendingCount = 1;
            return true;
        }
        phrase.text = "läpi";
        clause.pendingCount = 1;
        return true;
    }

    private boolean handleUntilClause(Clause clause, Phrase phrase) {
        // SA-PN: "saakka" with 4. "till then" gives "asti" with 4. A temporal flag or "now" gives
        // "saakka" with 4. Otherwise "kunnes" with no case; unlike handleUntil, isPlainPhrase is
        // not consulted.
        if (clause.clauseType.equals("SA-PN")) {
            phrase.text = "saakka";
            clause.pendingCount = 4;
            markPhraseFlags(Phrase.nextPhrase(clause, phrase), clause);
            return true;
        }
        if (phrase.headNode.next.surface.equalsIgnoreCase("then")) {
            phrase.text = "asti";
            clause.pendingCount = 4;
            markPhraseFlags(Phrase.nextPhrase(clause, phrase), clause);
            return true;
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
        }
        if (subject != null && subject.parent != null && subject.parent.flags != null && (subject.parent.flags.temporal || subject.parent.startWord.surface.equalsIgnoreCase("now"))) {
            phrase.text = "saakka";
            clause.pendingCount = 4;
            markPhraseFlags(np, clause);
            return true;
        }
        phrase.text = "kunnes";
        return true;
    }

    private boolean handleNextDuePhrase(Clause clause, Phrase phrase) {
        // "to and from", read from the words after the head, returns true with nothing set.
        if (phrase.headNode.next.surface.equalsIgnoreCase("and") && phrase.headNode.next.next.surface.equalsIgnoreCase("from")) {
            return true;
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
        }
        // The multiword cases need an <LP> head with children: "next to" gives "vieressä" 1, "due
        // to" "johtuen" with NP 1 and clause 7, "out to" 5, "partly/largely down to" "johtuen" 7,
        // "even down to" "myöten" 2.
        if (phrase.headNode.prev != null && phrase.head != null && phrase.head != null && phrase.head.firstChild != null && phrase.head.syntax.nName.equals("<LP>")) {
            if (phrase.headNode.prev.surface.equalsIgnoreCase("next") && !phrase.headNode.next.surface.equalsIgnoreCase("nothing") && subject != null) {
                phrase.text = "vieressä";
                subject.personCount = 1;
                markPhraseFlags(np, clause);
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("due") && subject != null) {
                phrase.text = "johtuen";
                subject.personCount = 1;
                clause.pendingCount = 7;
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("out") && subject != null) {
                subject.personCount = 5;
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("down") && phrase.headNode.prev.prev != null) {
                if ((phrase.headNode.prev.prev.surface.equalsIgnoreCase("partly") || phrase.headNode.prev.prev.surface.equalsIgnoreCase("largely")) && subject != null) {
                    phrase.text = "johtuen";
                    subject.personCount = 7;
                    return true;
                } else if (phrase.headNode.prev.prev.surface.equalsIgnoreCase("even") && subject != null) {
                    phrase.text = "myöten";
                    subject.personCount = 2;
                    markPhraseFlags(np, clause);
                    return true;
                }
            }
        }
        // isMindSubject: "to mind" with nothing before "to" gives 7.
        if (isMindSubject(phrase, subject)) {
            subject.personCount = 7;
            return true;
        }
        // "up to" + a noun with the temporal flag gives "asti" with 4.
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("up") && subject != null && subject.parent != null
                && subject.parent.flags != null && subject.parent.flags.temporal) {
            phrase.text = "asti";
            subject.personCount = 4;
            markPhraseFlags(np, clause);
            return true;
        }
        // "with respect to" and "in regard to" give 4 when an NP agreement exists; without one
        // inRegard stays false and the rules continue.
        if (phrase.headNode.prev != null && phrase.headNode.prev.prev != null) {
            boolean inRegard = false;
            if (subject != null) {
                if (phrase.headNode.prev.prev.surface.equalsIgnoreCase("with") && phrase.headNode.prev.surface.equalsIgnoreCase("respect")) {
                    inRegard = true;
                }
                if (phrase.headNode.prev.prev.surface.equalsIgnoreCase("in") && phrase.headNode.prev.surface.equalsIgnoreCase("regard")) {
                    inRegard = true;
                }
            }
            if (inRegard) {
                if (subject != null) {
                    subject.personCount = 4;
                }
                markPhraseFlags(np, clause);
                return true;
            }
        }
        // compoundText "in addition to" and "according to" map to "lisäksi" and "mukaan" with
        // clause count 1.
        if (phrase.compoundText != null) {
            if (phrase.compoundText.equalsIgnoreCase("in addition to")) {
                phrase.text = "lisäksi";
                if (phrase.compoundText.equalsIgnoreCase("in addition to")) {
                    clause.pendingCount = 1;
                    markPhraseFlags(np, clause);
                }
                return true;
            } else if (phrase.compoundText.equalsIgnoreCase("according to")) {
                phrase.text = "mukaan";
                clause.pendingCount = 1;
                assignAttachments(np, clause, phrase);
                return true;
            }
        }
        // RNP: suffix jtk gives 2; an NP in lexicon class "direction" gives clause 4, a
        // directional target 4, otherwise clause 5.
        if (clause.clauseType.equals("RNP")) {
            Phrase nounPhrase = findChildByType(clause, "NP");
            if (nounPhrase != null && !nounPhrase.suffix.equals("") && nounPhrase.suffix.equals("jtk") && subject != null) {
                subject.personCount = 2;
                return true;
            } else if (np != null && np.category.equals("NP")) {
                if (subject.parent != null && lexicon.matchLexiconClass(subject.parent.startWord, subject.parent.history, "direction")) {
                    clause.pendingCount = 4;
                    return true;
                } else if (hasDirectionalTarget(subject, clause)) {
                    subject.personCount = 4;
                    return true;
                } else {
                    clause.pendingCount = 5;
                    return true;
                }
            }
        }
        // sub0-objbe: "due to" gives "johdosta" 1; "as to" + NP gives 5; "as to what" gives
        // "siihen" 4 and is reached only without an NP agreement.
        if (clause.clauseType.equals("sub0-objbe")) {
            if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("due")) {
                phrase.text = "johdosta";
                clause.pendingCount = 1;
                markPhraseFlags(np, clause);
                return true;
            } else if (subject != null && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("as")) {
                subject.personCount = 5;
                return true;
            } else if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("as") && phrase.headNode.next.surface.equalsIgnoreCase("what")) {
                phrase.text = "siihen";
                clause.pendingCount = 4;
                return true;
            }
        }
        // RA-PN: the word before the head picks the result: due "johdosta" 1, next "vieressä" 1,
        // closer and prior 2, routed 5; else the label table or 5. headNode.prev must exist here.
        if (clause.clauseType.equals("RA-PN")) {
            if (phrase.headNode.prev.surface.equalsIgnoreCase("due")) {
                phrase.text = "johdosta";
                clause.pendingCount = 1;
                markPhraseFlags(np, clause);
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("next")) {
                phrase.text = "vieressä";
                clause.pendingCount = 1;
                markPhraseFlags(np, clause);
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("closer")) {
                clause.pendingCount = 2;
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("prior")) {
                clause.pendingCount = 2;
                return true;
            } else if (phrase.headNode.prev.surface.equalsIgnoreCase("routed")) {
                clause.pendingCount = 5;
                return true;
            } else if (!clause.ownLabel.equals("") && classifyByLabel(clause)) {
                return true;
            } else {
                clause.pendingCount = 5;
                return true;
            }
        }
        // pp-pp with an NP gives 4.
        if (clause.clauseType.equalsIgnoreCase("pp-pp") && np != null && np.category.equals("NP")) {
            subject.personCount = 4;
            return true;
        }
        // Labelled obj-typeString or objectbe <PN>: when the verb lacks a domain code or lists a
        // "to" frame, nom accepts, jtk+ gives 2, jssk 8, jnk 1.
        if (!clause.ownLabel.equals("") && (clause.clauseType.equals("obj-typeString") || clause.clauseType.equals("objectbe")) && clause.firstNode != null) {
            if (clause.firstNode.syntax.nName.equals("<PN>")) {
                NegationAnalyzer neg = getHostVerbPhrase(clause);
                if (neg == null || neg.secondGroup == null || neg.secondGroup.history.domainCode == null || neg.secondGroup.history.domainCode.indexOf("<PN>:p-to") != -1 || neg.secondGroup.history.domainCode.indexOf("<OBJBE+PN>:p-to") != -1) {
                    if (clause.ownLabel.equals("nom")) {
                        return true;
                    } else if (clause.ownLabel.equals("jtk+")) {
                        clause.pendingCount = 2;
                        return true;
                    } else if (clause.ownLabel.equals("jssk")) {
                        clause.pendingCount = 8;
                        return true;
                    } else if (clause.ownLabel.equals("jnk") && (neg == null || neg.secondGroup == null || neg.secondGroup.history.domainCode == null || neg.secondGroup.history.domainCode.indexOf("<PN>:p-to") != -1)) {
                        clause.pendingCount = 1;
                        return true;
                    }
                }
            }
            // Then a directional target gives 4 for any labelled obj-typeString or objectbe
            // clause.
            if (hasDirectionalTarget(subject, clause)) {
                subject.personCount = 4;
                return true;
            }
        }
        // Unlabelled clauses. Under <NPN>, a plural pronoun other than it/this, "another", a
        // person noun or a <*NULLN> noun gives 5 up the chain, unless a directional target gives 4
        // first.
        if (clause.ownLabel.equals("")) {
            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>") && subject != null && subject.parent != null) {
                boolean implicitPlural = false;
                if (!subject.parent.startWord.surface.equalsIgnoreCase("it") && !subject.parent.startWord.surface.equalsIgnoreCase("this") && subject.parent.syntax.nName.equals("<*PRO>") && subject.parent.flags != null && subject.parent.flags.plural) {
                    implicitPlural = true;
                }
                if (subject.parent.startWord.surface.equalsIgnoreCase("another")) {
                    implicitPlural = true;
                }
                if (subject.parent.syntax.nName.equals("<*N>") && subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_PERSON) {
                    implicitPlural = true;
                }
                if (subject.parent.syntax.nName.equals("<*NULLN>")) {
                    implicitPlural = true;
                }
                if (hasDirectionalTarget(subject, clause)) {
                    subject.personCount = 4;
                    return true;
                } else if (implicitPlural) {
                    subject.personCount = 5;
                    setCaseOnChain(np, 5);
                    return true;
                }
            }
            // With a head phrase, isFlagged comes from the outer clause, or is forced true for a
            // PASSOBJ <PN> clause whose verb domain code lacks "#dec-no:".
            Clause outer = null;
            if (clause.headPhrase != null) {
                outer = clause.headPhrase.outerClause;
                boolean isFlagged = false;
                if (outer.isFlagged) {
                    isFlagged = true;
                }
                if (clause.clauseType.equals("PASSOBJ") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
                    isFlagged = true;
                    NegationAnalyzer neg = getHostVerbPhrase(clause);
                    if (neg != null && neg.secondGroup != null && neg.secondGroup.history != null && neg.secondGroup.history.domainCode != null && neg.secondGroup.history.domainCode.indexOf("#dec-no:") != -1) {
                        isFlagged = false;
                    }
                }
                // Flagged clause with an NP: "over to" + plural pronoun or person gives 5; no
                // parent node 4; a person noun with a verb lacking "to" frames and not VERB_MOTION
                // 5; other non-pronouns 4. Pronouns fall through.
                if (isFlagged && np != null && np.category.equals("NP")) {
                    if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("over") && subject.parent != null && isPlaceholderNoun(subject)) {
                        subject.personCount = 5;
                        setCaseOnChain(np, 5);
                        return true;
                    } else if (subject.parent == null) {
                        subject.personCount = 4;
                        setCaseOnChain(np, 4);
                        return true;
                    } else if (!subject.parent.syntax.nName.equals("<*PRO>")) {
                        if (subject.parent != null && subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_PERSON && clause.firstNode.syntax.nName.equals("<PN>")) {
                            NegationAnalyzer neg = getHostVerbPhrase(clause);
                            if (neg != null && neg.secondGroup != null && neg.secondGroup.history != null && neg.secondGroup.history.domainCode != null
                                    && neg.secondGroup.history.domainCode.indexOf("<PN>:p-to") == -1 && neg.secondGroup.history.domainCode.indexOf("<OBJBE+PN>:p-to") == -1
                                    && neg.secondGroup.history.code != LfCode.VERB_MOTION) {
                                subject.personCount = 5;
                                setCaseOnChain(np, 5);
                                return true;
                            }
                        }
                        subject.personCount = 4;
                        setCaseOnChain(np, 4);
                        return true;
                    }
                }
            }
            // obj-typeString with an NP: <NPN> 5, "over to" + placeholder noun 5, else 4, each
            // also set on the chain.
            if (clause.clauseType.equals("obj-typeString")) {
                if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PNTHATS>") && np != null && np.category.equals("NP")) {
                    subject.personCount = 5;
                    setCaseOnChain(np, 4);
                    return true;
                } else if (np != null && np.category.equals("NP")) {
                    if (clause.ownLabel.equals("") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
                        subject.personCount = 5;
                        setCaseOnChain(np, 5);
                        return true;
                    } else if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("over") && isPlaceholderNoun(subject)) {
                        subject.personCount = 5;
                        setCaseOnChain(np, 5);
                        return true;
                    } else {
                        subject.personCount = 4;
                        setCaseOnChain(np, 4);
                        return true;
                    }
                }
            }
            // PASSOBJ: a <PN> clause with leadWord jtk+ gives 2, jllk 5; otherwise 4, raised to 5
            // for pronouns.
            if (clause.clauseType.equals("PASSOBJ")) {
                if (np != null && np.category.equals("NP")) {
                    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
                        if (clause.leadWord.equals("jtk+")) {
                            subject.personCount = 2;
                            return true;
                        } else if (clause.leadWord.equals("jllk")) {
                            subject.personCount = 5;
                            return true;
                        }
                    }
                    subject.personCount = 4;
                    if (!subject.parent.startWord.surface.equalsIgnoreCase("it") && subject.parent.syntax.nName.equals("<*PRO>") && subject.parent.flags != null
                            && subject.parent.flags.plural) {
                        subject.personCount = 5;
                    }
                    if (subject.parent.syntax.nName.equals("<*PRO>")) {
                        subject.personCount = 5;
                    }
                    return true;
                } else if (np == null) {
                    return true;
                }
            }
        }
        // objectbe with an NP gives 4.
        if (clause.clauseType.equalsIgnoreCase("objectbe") && np != null && np.category.equals("NP")) {
            subject.personCount = 4;
            return true;
        }
        // SA-PN: 5, or 9 for "surprise", when nothing precedes "to"; with a previous word 5 and
        // position lowered by one.
        if (clause.clauseType.equalsIgnoreCase("SA-PN") && subject != null) {
            if (phrase.headNode != null && phrase.headNode.prev == null) {
                subject.personCount = 5;
                if (subject.parent != null && subject.parent.startWord.surface.equalsIgnoreCase("surprise")) {
                    subject.personCount = 9;
                }
                return true;
            }
            subject.personCount = 5;
            clause.position--;
            return true;
        }
        if (clause.clauseType.equals("ZERO") && subject != null) {
            subject.personCount = 5;
            return true;
        }
        // PN?: a directional target gives 4, else an NP gives 5 up the chain.
        if (clause.clauseType.equals("PN?")) {
            if (hasDirectionalTarget(subject, clause)) {
                subject.personCount = 4;
                return true;
            } else if (subject != null) {
                subject.personCount = 5;
                setCaseOnChain(np, 5);
                return true;
            }
        }
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PVINGO>")) {
            clause.pendingCount = 4;
            return true;
        }
        if (clause.clauseType.equals("obj-typeString")) {
            if (np != null && np.category.equals("NP")) {
                subject.personCount = 5;
                setCaseOnChain(np, 4);
                return true;
            } else if (np == null) {
                return true;
            }
        }
        // "thanks to" is accepted with nothing set.
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("thanks")) {
            return true;
        }
        // objbe-pn: a "seem" verb gives 7; "some degree" 6; NOUN_STATE 4; else 5.
        if (clause.clauseType.equals("objbe-pn") && subject != null) {
            NegationAnalyzer neg = getHostVerbPhrase(clause);
            if (neg != null && neg.secondGroup != null && neg.secondGroup.startWord.findAttribute("seem") != null) {
                subject.personCount = 7;
                return true;
            } else if (subject.parent != null) {
                if (subject.parent.startWord.surface.equalsIgnoreCase("degree") && subject.parent.startWord.prev.surface.equalsIgnoreCase("some")) {
                    subject.personCount = 6;
                    return true;
                } else if (subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_STATE) {
                    subject.personCount = 4;
                    return true;
                } else {
                    subject.personCount = 5;
                    return true;
                }
            }
        }
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>") && clause.firstNode.parent.syntax.nName.equals("<PASSOBJ>") && subject != null) {
            subject.personCount = 5;
            if (np != null) {
                setCaseOnChain(np, 5);
            }
            return true;
        }
        if (clause.clauseType.equals("wh-question") && clause != null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PWHNQ>") && subject != null) {
            subject.personCount = 5;
            return true;
        }
        // "to what extent" in an indirect question led by <PWHNS> (directly or under <SNWH>) is
        // accepted untranslated.
        if (clause.firstNode != null) {
            boolean indirectQuestion = false;
            if (clause.firstNode.syntax.nName.equals("<SNWH>") && clause.firstNode.firstChild.syntax.nName.equals("<PWHNS>")) {
                indirectQuestion = true;
            }
            if (clause.firstNode.syntax.nName.equals("<PWHNS>")) {
                indirectQuestion = true;
            }
            if (indirectQuestion && phrase.headNode.next.surface.equalsIgnoreCase("what") && phrase.headNode.next.next.surface.equalsIgnoreCase("extent")) {
                return true;
            }
        }
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PVINGSTG>")) {
            return true;
        }
        // Last resort: a marked word after the head gives "siihen"; anything else returns false.
        if (phrase.headNode.next != null && phrase.headNode.next.flags != null && phrase.headNode.next.flags.marked) {
            phrase.text = "siihen";
            return true;
        }
        return false;
    }

    private boolean isMindSubject(Phrase phrase, SubjectAgreement subject) {
        // True only for the noun "mind" when nothing precedes the head.
        if (subject != null && subject.parent != null) {
            if (phrase.headNode != null && phrase.headNode.prev == null && subject.parent.startWord.surface.equalsIgnoreCase("mind")) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean isPlaceholderNoun(SubjectAgreement subject) {
        // A plural pronoun other than "it", or an <*N> NOUN_PERSON noun; subject.parent is read
        // directly, so callers pass an NP with a parent node.
        if (!subject.parent.startWord.surface.equalsIgnoreCase("it") && subject.parent.syntax.nName.equals("<*PRO>") && subject.parent.flags != null
                && subject.parent.flags.plural) {
            return true;
        } else if (subject.parent.syntax.nName.equals("<*N>") && subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_PERSON) {
            return true;
        }
        return false;
    }

    private boolean hasDirectionalTarget(SubjectAgreement subject, Clause clause) {
        // On success this sets subject.personCount to 4 itself, so callers that also set 4 repeat
        // the same value.
        if (subject == null) {
            return false;
        }
        if (subject.qposNode != null && subject.qposNode.firstChild != null) {
            // First path: the qpos head carries the motion flag, the word before the qpos word is
            // "to", and the word before that has a verb frame chain (headLink). It succeeds only
            // when the clause's own noun phrase has a nulln parent category.
            if (subject.qposHead != null && subject.qposHead.flags != null && subject.qposHead.flags.motion && subject.qposNode.startWord.prev.surface.equalsIgnoreCase("to")
                    && subject.qposNode.startWord.prev.prev != null && subject.qposNode.startWord.prev.prev.headLink != null) {
                SubjectAgreement other = findNounPhrase(clause);
                if (other != null && other.parent != null && other.parent.syntax.nulln) {
                    subject.personCount = 4;
                    return true;
                }
            }
            // Second path: the quantifier node's first child starts with a directional word, and
            // the noun lacks history or is not a person, location or animal.
            if (subject.qposNode.firstChild.startWord.directional && (subject.parent == null || subject.parent.history == null || (subject.parent.history.code != LfCode.NOUN_PERSON
                    && subject.parent.history.code != LfCode.NOUN_LOCATION && subject.parent.history.code != LfCode.NOUN_ANIMAL))) {
                subject.personCount = 4;
                return true;
            }
        }
        return false;
    }

    private boolean handleTowards(Clause clause, Phrase phrase) {
        // Calls applyTowardsNpn, which resets the same count and word, so "toward" and "towards"
        // end identically.
        clause.pendingCount = 2;
        phrase.text = "kohti";
        applyTowardsNpn(clause, phrase);
        return true;
    }

    private boolean applyTowardsNpn(Clause clause, Phrase phrase) {
        clause.pendingCount = 2;
        phrase.text = "kohti";
        // <NPN> with an NP: assignCase with 2 puts it on the NP and its chain; other clauses keep
        // the clause count 2.
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
            Phrase np = Phrase.nextPhrase(clause, phrase);
            if (np != null && np.category.equals("NP")) {
                SubjectAgreement subject = (SubjectAgreement) np.detail;
                if (subject != null) {
                    subject.personCount = 2;
                    assignCase(clause, subject, np, subject.personCount);
                    return true;
                }
            }
        }
        return true;
    }

    private boolean handleUnder(Clause clause, Phrase phrase) {
        // "alla" becomes "alaisuudessa" for "domination"; <NPN>, or <PN> under <PASSOBJ>, gives
        // "alle".
        phrase.text = "alla";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
            if (subject != null && subject.parent != null && subject.parent.startWord.surface.equalsIgnoreCase("domination")) {
                phrase.text = "alaisuudessa";
            }
            if (clause.firstNode != null) {
                if (clause.firstNode.syntax.nName.equals("<NPN>")) {
                    phrase.text = "alle";
                    if (subject != null) subject.personCount = 1;
                }
                if (clause.firstNode.syntax.nName.equals("<PN>") && clause.firstNode.parent.syntax.nName.equals("<PASSOBJ>")) {
                    phrase.text = "alle";
                    if (subject != null) subject.personCount = 1;
                }
            }
        }
        // The NP ends with case 1 whichever branch ran above.
        if (subject != null) {
            subject.personCount = 1;
        }
        // linkToRoot sets this phrase as lastChild of the NP and each phrase above it.
        linkToRoot(phrase, np);
        // Any leadWord, or a label other than be and jnak, clears the word, and so does a trailing
        // word; the case stays set.
        if ((!clause.ownLabel.equals("") || !clause.leadWord.equals("")) && !clause.ownLabel.equals("be") && !clause.ownLabel.equals("jnak")) {
            phrase.text = "";
        }
        if (!clause.trailWord.equals("")) {
            phrase.text = "";
        }
        return true;
    }

    private boolean handleBelow(Clause clause, Phrase phrase) {
        // "alapuolella", or "alta" after "from"; the NP gets case 1 and is linked to this phrase
        // through linkToRoot.
        phrase.text = "alapuolella";
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.text = "alta";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subject = null;
        if (np != null && np.category.equals("NP")) {
            subject = (SubjectAgreement) np.detail;
        }
        if (subject != null) {
            subject.personCount = 1;
        }
        linkToRoot(phrase, np);
        return true;
    }

    private boolean handleOtherThan(Clause clause, Phrase phrase) {
        // "quite unlike" and "more unlike" give "erilainen kuin"; otherwise "toisin kuin".
        if (phrase.headNode.prev != null && (phrase.headNode.prev.surface.equalsIgnoreCase("quite") || phrase.headNode.prev.surface.equalsIgnoreCase("more"))) {
            phrase.text = "erilainen kuin";
            return true;
        }
        phrase.text = "toisin kuin";
        return true;
    }


	/**
	 * Rules are tried in order and the first one that fires returns, so moving a check changes
	 * which rule wins for the same head. A rule's output is the clause's pendingCount, the group's
	 * personCount or plural flag, or a replaced current.text.
	 */
	private void assignCase(Clause clause, Phrase current){
		// nextPhrase may be null; the two idioms below need it, while the "as of" and "because of"
		// rules pass it to assignAttachments even when null.
		Phrase nextPhrase=Phrase.nextPhrase(clause,current);
		if(nextPhrase!=null){
			// "on the trail of" gives count 1 and attachment; "in excess of" gives 2 only when the
			// clause's NP has wordForm "yli", otherwise the rules continue.
			if(current.headNode.hasWordBefore(1,"trail") &&
				current.headNode.hasWordBefore(2,"the") &&
				current.headNode.hasWordBefore(3,"on")){
				
				clause.pendingCount=1;
				assignAttachments(nextPhrase,clause,current);
				return;
			} else if(current.headNode.hasWordBefore(2,"in") && 
					current.headNode.hasWordBefore(1,"excess")){
				
				SubjectAgreement excessAg=findNounPhrase(clause);
				if(excessAg!=null && excessAg.parent!=null){
					if(excessAg.parent.history!=null && excessAg.parent.history.wordForm!=null && 
							excessAg.parent.history.wordForm.equals("yli")){
						clause.pendingCount=2;
						return;
					}
				}
			}
		}
		// "as of" gives "lähtien" with 7; "because of" in PN? gives "johtuen" with 7.
		if(current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase("as")){
			current.text="lähtien";
			clause.pendingCount=7;
			assignAttachments(nextPhrase,clause,current);
			return;
		} else if(clause.clauseType.equals("PN?") &&
				current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase("because")){
			
			current.text="johtuen";
			clause.pendingCount=7;
			assignAttachments(nextPhrase,clause,current);
			return;
		}
		SubjectAgreement group=getPhraseGroup(clause,current);
		// "that of", compared exactly, puts 1 on the group and its chain.
		if(current.headNode.prev!=null && current.headNode.prev.surface.equals("that")){
			if(group!=null) {
				group.personCount=1;
				setCaseOnChain(Phrase.nextPhrase(clause,current),1);
			}
			return;
		}
		// p1 is the clause's NP, the noun before "of", and ag its agreement; group is the NP after
		// "of". Several rules below read p1 when ag is set.
		Phrase p1=findChildByType(clause,"NP");
		SubjectAgreement ag=findNounPhrase(clause);

		// "in a matter of" + an open noun gives 8 and makes the group plural.
		if(current.headNode.hasWordBefore(1,"matter") && 
			current.headNode.hasWordBefore(2,"a") &&
			current.headNode.hasWordBefore(3,"in") && 
			group!=null && group.parent!=null && group.parent.info!=null && group.parent.info.isOpen){
			
			clause.pendingCount=8;
			group.plural=true;
			return;
		}
		
		// When ag starts with a capitalised word and the word after "of" is too, a NOUN_GROUP
		// "Ministry" (group not followed by "and") passes p1's attachment to the following phrase
		// and flags the last entry of p1.children skipped.
		if(ag!=null && ag.parent!=null && ag.parent.startWord.isStart){
			if(group!=null && group.parent!=null && 
				current.headNode.next.isStart && 
				ag.parent.history!=null && ag.parent.history.code==LfCode.NOUN_GROUP &&
				group.parent.startWord.next!=null && !group.parent.startWord.next.surface.equalsIgnoreCase("and") &&
				ag.parent.startWord.surface.equalsIgnoreCase("Ministry")){
				
				if(p1.isAdjunct || p1.lastChild!=null){
					if(p1.isAdjunct){
						nextPhrase.isOpen=true;
						current.isAdjunct=true;
						markPhraseFlags(nextPhrase,clause);
					} else if(p1.lastChild!=null){
						linkToRoot(p1.lastChild,nextPhrase);
					}
				}
				if(p1.children!=null){
					((ParseFlags)p1.children.lastElement()).skipped=true;
				}
				return;
			}
			
			// Bureau, Institute and School: words from the name's start up to the group's end word
			// get flags.marked; clause count and group case are copied from the outer NP,
			// capitalisation flags cleared, and the text keeps the English head surface.
			if(group!=null && group.parent!=null && 
					group.parent.startWord.isStart && 
					current.headNode.next.isStart && 
					ag.parent.history!=null && ag.parent.history.code==LfCode.NOUN_GROUP){
				 
				boolean add=false;
				if(ag.parent.startWord.surface.equalsIgnoreCase("Bureau") ||
					ag.parent.startWord.surface.equalsIgnoreCase("Institute") ||
					ag.parent.startWord.surface.equalsIgnoreCase("School")) add=true;
				
				if(add){
					//mark the words from the start of the name up to the end of the following group
					Word pp=ag.parent.startWord;
					while(pp!=group.parent.endWord){
						if(pp.flags!=null) pp.flags.marked=true;
						pp=pp.next;
					}
					clause.pendingCount=p1.outerClause.pendingCount;
					group.personCount=ag.personCount;
					if(p1.children!=null){
						for(int i=0;i<p1.children.size();i++) ((ParseFlags)p1.children.elementAt(i)).capitalized=0;
					}
					if(p1.isAdjunct || p1.lastChild!=null){
						if(p1.isAdjunct){
							nextPhrase.isOpen=true;
							current.isAdjunct=true;
							markPhraseFlags(nextPhrase,clause);
						} else if(p1.lastChild!=null){
							linkToRoot(p1.lastChild,nextPhrase);
						}
					}
					current.text=current.headNode.surface;
					return;
				}
			}
		}
		//preposition + "one"
		if(ag!=null &&
			ag.sentenceWord.prev!=null &&
			ag.parent.startWord.prev!=null &&

			ag.parent.startWord.prev.surface.equalsIgnoreCase("one") &&
			ag.parent.startWord.prev.prev!=null &&
			ag.parent.startWord.prev.prev.getPrepFeature()!=null && 
			(
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("after") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("against") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("behind") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("beside") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("during") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("inside") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("through") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("outside")
			) && 
			group!=null
		){
			// The phrase before p1 in the outer clause, if its category contains "P", becomes the
			// following phrase's lastChild; count 1 and plural are set only when the clause had no
			// count yet.
			Clause upperClause=null;
			if(clause.headPhrase!=null){
				upperClause=clause.headPhrase.outerClause;
			}
			if(upperClause!=null){
				int i=upperClause.phrases.indexOf(p1);
				if(i>0){
					Phrase before=upperClause.phrases.elementAt(i-1);
					if(before.category.contains("P")) {
						nextPhrase.lastChild=before;
						if(clause.pendingCount==0) {
							clause.pendingCount=1;
							group.plural=true;
						}
						return;
					}
				}
			}
		}

		// "of one of" followed by a segment whose second phrase is an NP links that NP and its
		// parents to p1; the method does not return here.
		if(ag!=null && ag.root.endWord.index==current.headNode.index &&
			nextPhrase!=null && current.headNode.next.surface.equals("one") &&
			current.headNode.next.next.surface.equals("of") && p1!=null){
			
			Phrase p2=Phrase.nextPhrase(clause,nextPhrase);
			if(p2!=null && p2.category.equals("SEG") && p2.clause!=null && p2.clause.phrases.size()>=2){
				Phrase segPhrase=p2.clause.phrases.elementAt(1);
				if(segPhrase.category.equals("NP")){
					boolean continueNext=true;
					SubjectAgreement segAg=(SubjectAgreement)segPhrase.detail;
					if(segAg!=null){
						ParseNode rn=segAg.root.findNextByName("<RN>");
						if(rn!=null && rn.firstChild!=null && !rn.firstChild.syntax.nName.equals("<APPOS>")){}
					}
					if(current.headNode.hasWordAfter(3,"the") && current.headNode.hasWordAfter(4,"most")){
						continueNext=true;
					}
					if(continueNext){
						linkToRoot(p1,segPhrase);
					}
				}
			}
		}
		// "of up to" and <PVINGSTG> are accepted with nothing set; <PVINGO> gives 7.
		if(current.headNode.next.surface.equalsIgnoreCase("up") && current.headNode.next.next.surface.equalsIgnoreCase("to")){
			return;
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PVINGSTG>")){
			return;
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PVINGO>")){
			clause.pendingCount=7;
			return;
		}
		// NP suffix jtk+ gives the group 2, jstk 7, jllak 6.
		if(p1!=null && !p1.suffix.equals("")){
			if(p1.suffix.equals("jtk+") && group!=null){
				group.personCount=2;
				return;
			}
			if(p1.suffix.equals("jstk") && group!=null){
				group.personCount=7;
				return;
			}
			if(p1.suffix.equals("jllak") && group!=null){
				group.personCount=6;
				return;
			}
		}
		// <DP3PN> gives the group 7; <DP1PN> gives 7 only for "out of".
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<DP3PN>")){
			if(group!=null) {
				group.personCount=7;
			}
			return;
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<DP1PN>")){
			if(group!=null && current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase("out")){
				group.personCount=7;
			}
			return;
		}
		// A clause-like pronoun as group gives 7.
		if(group!=null && group.parent!=null &&
				group.parent.syntax.nName.equals("<*PRO>") &&
				group.parent.info!=null && group.parent.info.isClause){
			group.personCount=7;
			return;
		}
		// Labelled obj-typeString <PN>: jnk 1, jtk+ 2 on the clause; other labels go on.
		if(!clause.ownLabel.equals("") && clause.clauseType.equals("obj-typeString") &&
					clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>")){
			
			if(clause.ownLabel.equals("jnk")) {
				clause.pendingCount=1;
				return;
			}
			if(clause.ownLabel.equals("jtk+")) {
				clause.pendingCount=2;
				return;
			}
		}
		// Unlabelled obj-typeString <PN>: count 7 unless the verb's domain code contains
		// "#dec-ablat:". Any obj-typeString clause past these returns with nothing more set.
		if(clause.ownLabel.equals("") && clause.clauseType.equals("obj-typeString") &&
				clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>")){
			
			boolean oneOfTheParts=true;
			NegationAnalyzer sub=getHostVerbPhrase(clause);
			if(sub!=null && sub.secondGroup!=null && sub.secondGroup.history!=null &&
				sub.secondGroup.history.domainCode!=null &&
				sub.secondGroup.history.domainCode.indexOf("#dec-ablat:")!=-1){
				
				oneOfTheParts=false;
			}
			if(oneOfTheParts) {
				clause.pendingCount=7;
				return;
			}
		}
		if(clause.clauseType.equalsIgnoreCase("obj-typeString")){
			return;
		}
		// This block covers every clause type except objbe-pn and objectbe, compared ignoring
		// case; those two skip to the end of the method.
		if(!clause.clauseType.equalsIgnoreCase("objbe-pn") &&
				!clause.clauseType.equalsIgnoreCase("objectbe")){
			
			// <PN> under <PASSOBJ> gives 7 on the group and its chain.
			if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>") && 
					clause.firstNode.treeParent.syntax.nName.equals("<PASSOBJ>")){
				if(group!=null) {
					group.personCount=7;
					setCaseOnChain(Phrase.nextPhrase(clause,current),7);
				}
				return;
			}
			// An <LP> sibling before the head returns, setting 7 only for RNP "out of" with Q
			// features on both sides.
			if(current.head!=null && current.head.prevSibling!=null &&
					current.head.prevSibling.firstChild!=null && 
					current.head.prevSibling.syntax.nName.equals("<LP>")){
				
				if(clause.clauseType.equals("RNP") &&
					current.headNode.prev!=null && current.headNode.prev.prev!=null &&
					current.headNode.prev.surface.equalsIgnoreCase("out") &&
					Word.findFeature(current.headNode.next.wordFeatures,"Q")!=null &&
					Word.findFeature(current.headNode.prev.prev.wordFeatures,"Q")!=null && 
					group!=null){
					
					group.personCount=7;
				}
				return;
			}
			// "% of" gives clause 7 when an NP follows.
			if(current.headNode.prev!=null && current.headNode.prev.surface.equals("%")){ 
				if(getPhraseGroup(clause,current)!=null){
					clause.pendingCount=7;
				}
				return;
			}
			// NP "one" or "care" gives 7; <PN> under <Q-CONJ> gives 7 only in PN?.
			if(ag!=null && (ag.parent.startWord.surface.equalsIgnoreCase("one") 
					|| ag.parent.startWord.surface.equalsIgnoreCase("care"))){
				
				clause.pendingCount=7;
				return;
			}
			if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>") && 
					clause.firstNode.treeParent.syntax.nName.equals("<Q-CONJ>")){
				if(clause.clauseType.equals("PN?")){
					clause.pendingCount=7;
				}
				return;
			}
			// A rightmost <*NS> determiner accepts 7 when the noun is communication, possession or
			// cognition, the group is a null noun or has a qualifying determiner head, or the last
			// node of ag's root carries both "#ln20:" and "#dec-no:".
			if(ag!=null){
				if(ag.tposNode!=null){
					ParseNode n1=ag.tposNode.findRightmost();
					if(n1!=null){
						if(n1.syntax.nName.equals("<*NS>")){
							boolean acceptable=false;
							if(ag!=null && ag.parent!=null && ag.parent.history!=null) {
								if(ag.parent.history.code==LfCode.NOUN_COMMUNICATION) acceptable=true;
								if(ag.parent.history.code==LfCode.NOUN_POSSESSION) acceptable=true;
								if(ag.parent.history.code==LfCode.NOUN_COGNITION) acceptable=true;
							}
							if(group!=null) {
								if(group.parent!=null && group.parent.syntax.nulln) acceptable=true;
								if(group.tposNode!=null && group.tposNode.firstChild!=null && group.tposHead!=null){
									if(group.tposHead.info!=null && group.tposHead.info.lastChild) acceptable=true;
									if(group.tposHead.syntax.nName.equals("<*NS>")) acceptable=true;
								}
							}
							if(ag.root!=null && ag.root.firstChild!=null){ 
								ParseNode n2=ag.root.firstChild.firstChild!=null ? ag.root.firstChild.firstChild.findLast() : null;
								if(n2!=null && n2.endWord==ag.root.endWord){
									ParseNode n3=n2.findRightmost();
									if(n3!=null && n3.history!=null && n3.history.domainCode!=null &&
										n3.history.domainCode.indexOf("#ln20:")!=-1 && 
										n3.history.domainCode.indexOf("#dec-no:")!=-1){
										
										acceptable=true;
									}
								}
							}
							if(acceptable) {
								clause.pendingCount=7;
								return;
							}
						}
						// A rightmost determiner with info.lastChild, or an <LT> "only" before it,
						// also gives 7.
						if(n1.info!=null && n1.info.lastChild){ 
							clause.pendingCount=7;
							return;
						}	
						if(n1.prevSibling!=null && 
							n1.prevSibling.syntax.nName.equals("<LT>") &&
							n1.prevSibling.firstChild!=null &&
							n1.prevSibling.startWord.surface.equalsIgnoreCase("only")){ 
							clause.pendingCount=7;
							return;
						}
					}
				}
				// A quantifier whose rightmost node sits under <Q-WORD>, or ag's sentence word
				// "what", gives 7.
				if(ag.qposNode!=null){
					ParseNode n1=ag.qposNode.findRightmost();
					if(n1!=null && n1.treeParent.syntax.nName.equals("<Q-WORD>")){
						clause.pendingCount=7;
						return;
					}
				}
				if(ag.sentenceWord.surface.equalsIgnoreCase("what")){
					clause.pendingCount=7;
					return;
				} 
				if(ag.parent!=null){
					// "lots of" copies the outer clause's count when set, else group 2.
					if(ag.parent.startWord.surface.equalsIgnoreCase("lots")){
						Clause oClause=null;
						if(clause.headPhrase!=null) oClause=clause.headPhrase.outerClause;
						if(oClause!=null && oClause.pendingCount!=0){
							clause.pendingCount=oClause.pendingCount;
							return;
						}
						if(group!=null) group.personCount=2;
						return;
					}
					// Single-word nouns: "after some" 1; "of some" goes to markClauseHeads.
					if(ag.parent.startWord==ag.parent.endWord){
						if(ag.tposNode!=null && ag.tposNode.startWord.prev!=null &&
							ag.tposNode.startWord.surface.equalsIgnoreCase("some")){
							if(ag.tposNode.startWord.prev.surface.equalsIgnoreCase("after")){
								clause.pendingCount=1;
								return;
							}
							if(ag.tposNode.startWord.prev.surface.equalsIgnoreCase("of")){
								markClauseHeads(ag,clause,current,Phrase.nextPhrase(clause,current),group);
								return;
							}
						}
						// "of one" sets 1 and plural but does not return, so the test below can
						// replace 1 with 7.
						if(ag.qposNode!=null && ag.qposNode.startWord.prev!=null &&
							ag.qposNode.startWord.surface.equalsIgnoreCase("one") &&
							ag.qposNode.startWord.prev.surface.equalsIgnoreCase("of")){
							
							clause.pendingCount=1;
							if(group!=null) group.plural=true;
						}
						// 7 unless the noun follows tens, hundreds, thousands or millions (2, with
						// position lowered for a null noun) or the head follows "one of" not after
						// "out".
						if(!ag.parent.startWord.prev.surface.equalsIgnoreCase("tens") &&
								!ag.parent.startWord.prev.surface.equalsIgnoreCase("hundreds") &&
								!ag.parent.startWord.prev.surface.equalsIgnoreCase("thousands") &&
								!ag.parent.startWord.prev.surface.equalsIgnoreCase("millions")){
							boolean add=true;
							if(current.headNode.hasWordBefore(1,"one") && 
								current.headNode.hasWordBefore(2,"of") &&
								!current.headNode.hasWordBefore(3,"out")) add=false;
							if(add) clause.pendingCount=7;
						} else {
							clause.pendingCount=2;
							if(ag.parent.syntax.nulln) clause.position--;
						}
						return;
					}
					// "every last one" and "in spite of" give 7.
					if(ag.parent.startWord.surface.equalsIgnoreCase("one") && 
						ag.parent.startWord.prev!=null && 
						ag.parent.startWord.prev.prev!=null &&
						ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("every") &&
						ag.parent.startWord.prev.surface.equalsIgnoreCase("last")){
						
						clause.pendingCount=7;
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("spite") && 
						ag.parent.startWord.prev!=null && 
						ag.parent.startWord.prev.surface.equalsIgnoreCase("in")){

						clause.pendingCount=7;
						return;
					}
					// Ignored first word, "middle of nowhere", kind(s) and much return with
					// nothing set.
					if(ag.parent.startWord.flags!=null && ag.parent.startWord.flags.ignored){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("middle") && group!=null && group.parent!=null &&
						group.parent.startWord.surface.equalsIgnoreCase("nowhere")){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("kind") ||
							ag.parent.startWord.surface.equalsIgnoreCase("kinds")){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("much")){
						return;
					}
					// "lot of" without "the": group 2 up the chain; when the outer clause count is
					// neither 0 nor 1 and wordForm is "paljon", the wordForm is replaced.
					if(ag.parent.startWord.surface.equalsIgnoreCase("lot") && 
							(ag.parent.startWord.prev==null || 
							!ag.parent.startWord.prev.surface.equalsIgnoreCase("the"))){
						Clause oClause=null;
						if(p1!=null) oClause=p1.outerClause;
						int i1=2;
						if(oClause!=null && oClause.pendingCount!=0 && 
							oClause.pendingCount!=1 && ag!=null && ag.parent!=null && 
							ag.parent.history!=null && ag.parent.history.wordForm!=null &&
							ag.parent.history.wordForm.equals("paljon")){
							
							ag.parent.history.wordForm="#a:suuri: #n:määrä:";
						}
						if(group!=null) {
							group.personCount=i1;
							setCaseOnChain(Phrase.nextPhrase(clause,current),i1);
						}
						return;
					}
					// "a couple of": group 2, or ag's or the outer clause's count when a
					// preposition precedes "a"; group plural, p1 governed by nextPhrase, this
					// phrase elided.
					if(ag.parent.startWord.surface.equalsIgnoreCase("couple")){
						if(ag.parent.startWord.prev!=null && ag.parent.startWord.prev.surface.equalsIgnoreCase("a")) {
							if(group!=null) {
								Clause sub=null;
								if(clause.headPhrase!=null) sub=clause.headPhrase.outerClause;
								group.personCount=2;
								if(ag.parent.startWord.prev.prev!=null && ag.parent.startWord.prev.prev.getPrepFeature()!=null){
									if(ag.personCount!=0) {
										group.personCount=ag.personCount;
									} else if(sub!=null && sub.pendingCount!=0){
										group.personCount=sub.pendingCount;
									}
								}
								group.plural=true;
								p1.governingPhrase=nextPhrase;
								current.isElided=true;
							}
							return;
						}
						// Other "couple" with a negative open group uses 2 or ag's count and makes
						// it plural.
						if(group!=null && group.parent!=null && group.parent.info!=null &&
								   group.parent.info.isNegative && group.parent.info.isOpen){
							group.personCount=2;
							if(ag.personCount!=0) group.personCount=ag.personCount;
							group.plural=true;
							return;
						}
					}
					// third gives 2 with no chain update.
					if(ag.parent.startWord.surface.equalsIgnoreCase("third")){
						if(group!=null) {
							group.personCount=2;
						}
						return;
					}
					// plenty, scores, tons and tonnes give 2 up the chain.
					if(ag.parent.startWord.surface.equalsIgnoreCase("plenty") ||
							ag.parent.startWord.surface.equalsIgnoreCase("scores") ||
						    ag.parent.startWord.surface.equalsIgnoreCase("tons") ||
						    ag.parent.startWord.surface.equalsIgnoreCase("tonnes")){
						if(group!=null) {
							group.personCount=2;
							setCaseOnChain(Phrase.nextPhrase(clause,current),2);
						}
						return;
					}
					// masses gives 2 for a mass noun that starts its grandparent node.
					if(ag.parent.startWord.surface.equalsIgnoreCase("masses") && group!=null &&
							group.parent!=null && group.parent.info!=null &&
							group.parent.startWord==group.parent.treeParent.treeParent.startWord &&
							group.parent.info.isMass){
						group.personCount=2;
						return;
					}
					// portion, sum and number with a root child give 2.
					if((ag.parent.startWord.surface.equalsIgnoreCase("portion") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("sum") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("number")) &&
							  ag.root!=null && ag.root.firstChild!=null){
						if(group!=null) group.personCount=2;
						return;
					}
					// "a number of" reaches here only when its root has no child, since the test
					// above returns otherwise.
					if(ag.parent.startWord.surface.equalsIgnoreCase("number") && 
							ag.parent.startWord.prev!=null && ag.parent.startWord.prev.surface.equalsIgnoreCase("a")){
						if(group!=null) {
							group.personCount=2;
							setCaseOnChain(Phrase.nextPhrase(clause,current),2);
						}
						return;
					}
					// tidy_sum, armful, bit and the deal forms give the group 2.
					if(ag.parent.startWord.surface.equalsIgnoreCase("tidy_sum") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("armful") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("bit") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("great_deal") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("a_great_deal") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("good_deal") &&
							  ag.parent.startWord.prev!=null && 
							  ag.parent.startWord.prev.surface.equalsIgnoreCase("a")){
						if(group!=null) {
							group.personCount=2;
						}
						return;
					}
					// raft gives 2 unless the group is already plural.
					if(ag.parent.startWord.surface.equalsIgnoreCase("raft")){
						if(group!=null && !group.plural) {
							group.personCount=2;
						}
						return;
					}
					// percent and most give 7 up the chain.
					if(ag.parent.startWord.surface.equalsIgnoreCase("percent") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("most")){
						if(group!=null) {
							group.personCount=7;
							setCaseOnChain(Phrase.nextPhrase(clause,current),7);
						}
						return;
					}
					// NOUN_RELATION "second" gives 7 unless the group is "series".
					if(ag.parent.history!=null && ag.parent.history.code==LfCode.NOUN_RELATION &&
							ag.parent.startWord.surface.equalsIgnoreCase("second") && group!=null &&
							(group.parent==null || !group.parent.startWord.surface.equalsIgnoreCase("series"))){
						group.personCount=7;
						setCaseOnChain(Phrase.nextPhrase(clause,current),7);
						return;
					}
					// years, days and decades give clause 2 when a group exists.
					if(ag.parent.startWord.surface.equalsIgnoreCase("years") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("days") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("decades")){
						if(group!=null) {
							clause.pendingCount=2;
						}
						return;
					}
					// "in terms of" gives 6 on group and clause with markPhraseFlags.
					if(ag.parent.startWord.surface.equalsIgnoreCase("terms") &&
							ag.parent.startWord.prev!=null &&
							ag.parent.startWord.prev.surface.equalsIgnoreCase("in")){
						if(group!=null) {
							group.personCount=6;
						}
						clause.pendingCount=6;
						markPhraseFlags(Phrase.nextPhrase(clause,current),clause);
						return;
					}
					// "in contravention of" gives 4; "the rest of the world" gives 8.
					if(ag.parent.startWord.surface.equalsIgnoreCase("contravention") && 
							ag.parent.startWord.prev!=null && ag.parent.startWord.prev.surface.equalsIgnoreCase("in")){
						if(group!=null) {
							group.personCount=4;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("rest") && 
							current.headNode.next.surface.equalsIgnoreCase("the") &&
							current.headNode.next.next.surface.equalsIgnoreCase("world") &&
							group!=null && group.parent!=null){
						group.personCount=8;
						return;
					}
				}
			}
			// Lexicon classes information and description give 7; "part" gives 2.
			if(ag!=null && ag.parent!=null && ag.parent.history!=null){
				if(lexicon.matchLexiconClass(ag.parent.startWord,ag.parent.history,"information")) {
					clause.pendingCount=7;
					return;
				}
				if(lexicon.matchLexiconClass(ag.parent.startWord,ag.parent.history,"description")){
					clause.pendingCount=7;
					return;
				}
				if(ag.parent.startWord.surface.equalsIgnoreCase("part")){
					clause.pendingCount=2;
					return;
				}
			}
			// An active head history gives 2.
			boolean badMatch=false;
			if(current.head!=null && current.head.history!=null && current.head.history.active) badMatch=true;
			if(badMatch) {
				clause.pendingCount=2;
				return;
			}
			// RA-PN: 7 when a group exists, "afraid of" group 5, then the label table; "worthy of"
			// gives count 1 and sets the clause's AP as the target's lastChild.
			if(clause.clauseType.equals("RA-PN")){
				if(group!=null) clause.pendingCount=7;
				Span span=findAdjectivePhrase(clause);
				if(span!=null && span.secondNode!=null && span.secondNode.startWord.surface.equalsIgnoreCase("afraid") && group!=null){
					group.personCount=5;
				}
				if(!clause.ownLabel.equals("") && classifyByLabel(clause)) return;
				if(span!=null && span.secondNode!=null && span.secondNode.startWord.surface.equalsIgnoreCase("worthy")){
					Phrase worthyTarget=Phrase.nextPhrase(clause,current);
					if(worthyTarget!=null){
						clause.pendingCount=1;
						Phrase ap=findChildByType(clause,"AP");
						if(ap!=null) worthyTarget.lastChild=ap;
						return;
					}
				}
				return;
			}
			// group is read again from the following NP.
			Phrase following=Phrase.nextPhrase(clause,current);
			if(following!=null && following.category.equals("NP")){
				group=(SubjectAgreement)following.detail;
				if(group.parent!=null){ 
					// RNP "sorts of" right after the head: markClauseHeads, then 2 for a singular
					// ag, or a plural group with count reset to 0 when ag has no case.
					if(clause.clauseType.equals("RNP") && group.parent.startWord.surface.equalsIgnoreCase("sorts") &&
						current.headNode.next==group.parent.startWord){
						
						markClauseHeads(ag,clause,current,following,group);
						if(!ag.plural){
							clause.pendingCount=2;
						} else {
							if(ag.personCount==0){
								clause.pendingCount=0;
							}
							group.plural=true;
						}
						return;
					}
					// Event nouns and "map" go to markClauseHeads.
					if(ag!=null && ag.parent.history!=null){
						if(ag.parent.history.code==LfCode.NOUN_EVENT){
							markClauseHeads(ag,clause,current,following,group);
							return;
						}
						if(ag.parent.startWord.surface.equalsIgnoreCase("map")){
							markClauseHeads(ag,clause,current,following,group);
							return;
						}
					}
					// An investigation cognition group also goes to markClauseHeads.
					if(group.parent.history!=null){
						if(group.parent.history.code==LfCode.NOUN_COGNITION && group.parent.startWord.findAttribute("investigation")!=null){
							markClauseHeads(ag,clause,current,following,group);
							return;
						}
						// Food groups without a quantifier, not Salsa and not after "quality" or
						// "the": listed container words give 2, other ag give 2 unless
						// communication or process.
						if(group.parent.history.code==LfCode.NOUN_FOOD &&
						   (group.qposNode==null || group.qposNode.firstChild==null) &&
						   (!group.parent.startWord.isStart || !group.parent.startWord.surface.equalsIgnoreCase("Salsa")) &&
						   (ag==null || !ag.parent.startWord.surface.equalsIgnoreCase("quality")) && 
						   (ag==null || ag.tposNode==null || ag.tposNode.firstChild==null || 
							!ag.tposNode.firstChild.startWord.surface.equalsIgnoreCase("the"))){
							
							if(ag!=null && ag.parent!=null && ag.parent.info!=null && ag.parent.info.isOpen && 
								(ag.qposNode==null || ag.qposNode.firstChild==null)){
								if(ag.parent.startWord.surface.equalsIgnoreCase("pieces") ||
									ag.parent.startWord.surface.equalsIgnoreCase("piles") || 
									ag.parent.startWord.surface.equalsIgnoreCase("liters")){
									clause.pendingCount=2;
									return;
								}
							} else if(ag!=null && ag.parent!=null && ag.parent.history!=null &&
								 (ag.parent.history.code==LfCode.NOUN_POSSESSION ||
								  ag.parent.history.code==LfCode.NOUN_OBJECT ||
								  ag.parent.history.code==LfCode.NOUN_GROUP ||
								  ag.parent.history.code==LfCode.NOUN_RELATION ||
								  ag.parent.history.code==LfCode.NOUN_ACT)){
								
								if(ag.parent.startWord.surface.equalsIgnoreCase("selection") ||
									ag.parent.startWord.surface.equalsIgnoreCase("string") || 
									ag.parent.startWord.surface.equalsIgnoreCase("variety") ||
									ag.parent.startWord.surface.equalsIgnoreCase("row") ||
									ag.parent.startWord.surface.equalsIgnoreCase("batch") ||
									ag.parent.startWord.surface.equalsIgnoreCase("packet")){
									clause.pendingCount=2;
									return;
								}
							} else {
								boolean doPl=true;
								if(ag!=null && ag.parent!=null && ag.parent.history!=null &&
									(ag.parent.history.code==LfCode.NOUN_COMMUNICATION || ag.parent.history.code==LfCode.NOUN_PROCESS)){
									doPl=false;
								}
								if(doPl) {
									clause.pendingCount=2;
									return;
								}
							}
						}
					}
				}
			}
			ParseNode linked=null;
			if(clause.firstNode!=null) linked=AttachmentChecker.findPrecedingNode(clause.firstNode.treeParent); 
			if(linked!=null && linked.firstChild!=null && linked.firstChild.syntax.nName.equals("<APPOS>")){
				//an apposition whose comma is not adjacent gets no pending case
				ParseNode comma=linked.firstChild.firstChild.firstChild.findNextByName("<COMMASTG>");
				if(comma!=null && !Word.isAdjacent(comma)) return;
			}
			// ", of" gives 7; otherwise the markClauseHeads default.
			if(current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase(",")){
				clause.pendingCount=7;
				return;
			}
			markClauseHeads(ag,clause,current,following,group);
			return;
		}
		//"objbe-pn" and "objectbe" clauses
		if(group!=null && group.parent!=null && group.parent.syntax.nName.equals("<*PRO>") &&
			group.parent.info.nameFlag){
			group.personCount=7;
		}
		// objbe-pn and objectbe: any group in an unlabelled clause gets 7; label be, not after
		// "of", gives 7 when the clause two levels up is wheres or starts with <WHETHS>.
		if(group!=null) {
			if(clause.ownLabel.equals("")) {
				group.personCount=7;
			}
			if(clause.ownLabel.equals("be") && (current.headNode.prev==null ||
					!current.headNode.prev.surface.equalsIgnoreCase("of"))){
				Clause upperClause=null;
				if(clause.headPhrase!=null) upperClause=clause.headPhrase.outerClause;
				if(upperClause!=null && upperClause.headPhrase!=null){
					Clause sub=upperClause.headPhrase.outerClause;
					if(sub!=null && sub.clauseType.equals("wheres")) group.personCount=7;
					if(sub!=null && sub.firstNode!=null && sub.firstNode.firstChild!=null &&
						sub.firstNode.firstChild.syntax.nName.equals("<WHETHS>")) group.personCount=7;
				}
			}
		}
	}



/*
 * Handlers that translate locative, temporal and relational prepositions
 * for a clause and its noun phrase.
 */

    private boolean translateAbout(Clause clause, Phrase phrase) {
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        if (subj != null && subj.parent != null) {
            // An NP starting with "%" gives "noin".
            if (subj.parent.startWord.surface.equals("%")) {
                phrase.text = "noin";
                return true;
            }
            // A detached noun whose quantifier starts a phrase: "times" gives "noin"; otherwise
            // false unless isRuledOut(23) holds for the noun.
            if (subj.parent.info != null && subj.parent.info.isDetached && subj.qposNode != null && subj.qposNode.startWord.isStartOfPhrase) {
                if (subj.parent.startWord.surface.equalsIgnoreCase("times")) {
                    phrase.text = "noin";
                    return true;
                }
                if (!subj.parent.startWord.isRuledOut(23)) {
                    return false;
                }
            }
            // approx is set for a currency word right after the head, or an approximate Q feature
            // on the next word when the noun is a null noun or acronym-like.
            boolean approx = false;
            if (subj.parent.startWord.isCurrency && phrase.headNode.next == subj.parent.startWord) {
                approx = true;
            }
            LinkedEntry entry2 = Word.findFeature(phrase.headNode.next.wordFeatures, "Q");
            if (subj.parent.syntax.nName.equals("<*NULLN>")) {
                if (entry2 != null && entry2.isApproximate) {
                    approx = true;
                }
            } else if (subj.parent.info != null && subj.parent.info.isAcronymLike && entry2 != null && entry2.isApproximate) {
                approx = true;
            }
            // "at around" wins over approx with "suunnilleen".
            if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("at")) {
                phrase.text = "suunnilleen";
                return true;
            }
            if (approx) {
                phrase.text = "noin";
                return true;
            }
        }
        // A quantifier word after the head gives "suunnilleen" except for "one of".
        if (phrase.headNode.next.getQuantifierFeature() != null && (!phrase.headNode.next.surface.equalsIgnoreCase("one") || !phrase.headNode.next.next.surface.equalsIgnoreCase("of"))) {
            phrase.text = "suunnilleen";
            return true;
        }
        // A time noun, not detached, outside <PN> under <PASSOBJ> gives "aikoihin" with case 1.
        if (subj != null && subj.parent != null && subj.parent.info != null && !subj.parent.info.isDetached && subj.parent.history != null && subj.parent.history.code == LfCode.NOUN_TIME && (clause.firstNode == null || !clause.firstNode.syntax.nName.equals("<PN>") || !clause.firstNode.treeParent.syntax.nName.equals("<PASSOBJ>"))) {
            subj.personCount = 1;
            phrase.text = "aikoihin";
            markPhraseFlags(np, clause);
            return true;
        }
        // obj-typeString raises position by one: "ympäri" with 1, or "ympärillä" after a
        // VERB_CHANGE verb.
        if (clause.clauseType.equals("obj-typeString") && subj != null) {
            ++clause.position;
            subj.personCount = 1;
            phrase.text = "ympäri";
            NegationAnalyzer negationGroup = getHostVerbPhrase(clause);
            if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.history != null && negationGroup.secondGroup.history.code == LfCode.VERB_CHANGE) {
                phrase.text = "ympärillä";
            }
            markPhraseFlags(np, clause);
            return true;
        }
        // RNP: "world" gives "ympäri" with count 1; others "ympärillä" with 1 on NP and clause and
        // position lowered.
        if (clause.clauseType.equals("RNP") && subj != null) {
            if (subj.parent != null && subj.parent.startWord.surface.equalsIgnoreCase("world")) {
                clause.pendingCount = 1;
                phrase.text = "ympäri";
            } else {
                clause.pendingCount = 1;
                subj.personCount = 1;
                phrase.text = "ympärillä";
                markPhraseFlags(np, clause);
                --clause.position;
            }
            return true;
        }
        // Open nouns or nouns under <NQ> give "suunnilleen".
        if (subj != null && subj.parent != null) {
            if (subj.parent.info != null && subj.parent.info.isOpen) {
                phrase.text = "suunnilleen";
                return true;
            }
            if (subj.parent.treeParent.syntax.nName.equals("<NQ>")) {
                phrase.text = "suunnilleen";
                return true;
            }
        }
        // Mirrored nouns in SA-PN give "ympärillä" with 1.
        if (clause.clauseType.equals("SA-PN") && subj != null && subj.parent != null && subj.parent.info != null && subj.parent.info.isMirrored) {
            subj.personCount = 1;
            phrase.text = "ympärillä";
            markPhraseFlags(np, clause);
            return true;
        }
        // For "about the corner" with a marked second group, the method returns true without
        // setting phrase.text. Any value set earlier is kept.
        if (phrase.headNode.hasWordAfter(1, "the") && phrase.headNode.hasWordAfter(2, "corner")) {
            NegationAnalyzer negationGroup = getHostVerbPhrase(clause);
            if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.startWord.flags.isMarked) {
                return true;
            }
        }
        // Default "ympäri" with count 1; objbe-pn and objectbe with an NP use "ympärillä" with
        // case 1 on the NP.
        clause.pendingCount = 1;
        phrase.text = "ympäri";
        if ((clause.clauseType.equals("objbe-pn") || clause.clauseType.equals("objectbe")) && subj != null) {
            subj.personCount = 1;
            phrase.text = "ympärillä";
        }
        return true;
    }

    private boolean markSpecialObject(Clause clause, Phrase phrase) {
        // When the word two before the head is "as", false is returned.
        if (phrase.headNode.prev != null && phrase.headNode.prev.prev != null && phrase.headNode.prev.prev.surface.equalsIgnoreCase("as")) {
            return false;
        }
        // Otherwise the next phrase's agreement gets 3 with no word; no agreement returns false.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null) {
            subj = (SubjectAgreement)np.detail;
            if (subj != null) {
                subj.personCount = 3;
                return true;
            }
        }
        return false;
    }

    private boolean assignTemporalType(Clause clause, Phrase phrase) {
        // The next phrase's detail is read whatever its category.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null) {
            subj = (SubjectAgreement)np.detail;
            if (subj != null && subj.parent != null) {
                // risk, price, range and place give 8.
                if (subj.parent.startWord.surface.equalsIgnoreCase("risk") || subj.parent.startWord.surface.equalsIgnoreCase("price") || subj.parent.startWord.surface.equalsIgnoreCase("range") || subj.parent.startWord.surface.equalsIgnoreCase("place")) {
                    subj.personCount = 8;
                    return true;
                }
                // isLocativeNoun gives 6.
                if (this.isLocativeNoun(phrase, subj)) {
                    subj.personCount = 6;
                    return true;
                }
                // "time" gives 3, or 4 for "right time".
                if (subj.parent.startWord.surface.equalsIgnoreCase("time")) {
                    if (subj.parent.startWord.prev.surface.equalsIgnoreCase("right")) {
                        subj.personCount = 4;
                    } else {
                        subj.personCount = 3;
                    }
                    return true;
                }
            }
        }
        // A null noun two words after the head, "died" within the words checked before it, and a
        // linked quantifier whose weight is strictly between 0 and 120 give "iässä".
        if (subj != null && subj.parent != null && subj.parent.syntax.nulln && phrase.headNode.next.next == subj.parent.startWord && phrase.headNode.hasWordBeforeDeep(5, "died", true, true) && (subj.qposNode != null && subj.qposNode.leftLink != null) && subj.qposNode.startWord.weight > 0 && subj.qposNode.startWord.weight < 120) {
            phrase.text = "iässä";
            markPhraseFlags(np, clause);
            return true;
        }
        // SA-PN calls assignNounPhraseType but does not return on it, so later rules can override.
        if (clause.clauseType.equals("SA-PN")) {
            this.assignNounPhraseType(clause, phrase, np, subj);
        }
        // objectbe gives count 6, or 8 for "restaurant".
        if (clause.clauseType.equals("objectbe")) {
            clause.pendingCount = 6;
            if (np != null && np.category.equals("NP") && subj.parent != null && subj.parent.info != null && subj.parent.startWord.surface.equalsIgnoreCase("restaurant")) {
                clause.pendingCount = 8;
                return true;
            }
            return true;
        }
        // Unlabelled mirrored nouns give 5; RA-PN labels go through classifyByLabel.
        if (np != null && np.category.equals("NP") && clause.ownLabel.equals("") && subj.parent != null && subj.parent.info != null && subj.parent.info.isMirrored) {
            subj.personCount = 5;
            return true;
        }
        if (clause.clauseType.equals("RA-PN") && !clause.ownLabel.equals("") && this.classifyByLabel(clause)) {
            return true;
        }
        // RNP gives clause 8 for an NP with info; wh-question and PN? give 8.
        if (clause.clauseType.equals("RNP")) {
            if (np != null && np.category.equals("NP") && subj.parent != null && subj.parent.info != null) {
                clause.pendingCount = 8;
                return true;
            }
            return true;
        }
        if (clause.clauseType.equals("wh-question")) {
            if (subj != null) {
                subj.personCount = 8;
            }
            return true;
        }
        if (clause.clauseType.equals("PN?")) {
            if (subj != null) {
                subj.personCount = 8;
                this.setCaseOnChain(np, 8);
            }
            return true;
        }
        // Labelled obj-typeString <PN>: jtk+ 2, jnk 1 up the chain.
        if ((!clause.ownLabel.equals("") || !clause.leadWord.equals("")) && clause.clauseType.equals("obj-typeString") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
            if (clause.ownLabel.equals("jtk+")) {
                if (subj != null) {
                    subj.personCount = 2;
                    this.setCaseOnChain(np, 2);
                }
                return true;
            }
            if (clause.ownLabel.equals("jnk")) {
                if (subj != null) {
                    subj.personCount = 1;
                    this.setCaseOnChain(np, 1);
                }
                return true;
            }
        }
        // obj-typeString and RA-PN also call assignNounPhraseType and continue; obes-pn,
        // sub0-objbe and PASSOBJ set 8 on the NP.
        if (clause.clauseType.equals("obj-typeString") || clause.clauseType.equals("RA-PN")) {
            this.assignNounPhraseType(clause, phrase, np, subj);
        }
        if (clause.clauseType.equals("obes-pn")) {
            if (subj != null) {
                subj.personCount = 8;
            }
            return true;
        }
        if (clause.clauseType.equals("sub0-objbe")) {
            if (subj != null) {
                subj.personCount = 8;
            }
            return true;
        }
        if (clause.clauseType.equals("PASSOBJ")) {
            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PVINGO>") && clause.leadWord.equals("jhk")) {
                clause.pendingCount = 4;
                return true;
            }
            if (subj != null) {
                subj.personCount = 8;
            }
        }
        // Every exit returns true.
        return true;
    }

    private boolean assignNounPhraseType(Clause clause, Phrase phrase, Phrase np, SubjectAgreement subj) {
        // Null noun with linked quantifier 10; stage 8; moment(s) 6 with "tällä" for "at the
        // moment".
        if (np != null && np.category.equals("NP")) {
            if (subj.parent != null && subj.parent.syntax.nName.equals("<*NULLN>") && subj.qposNode != null && subj.qposNode.leftLink != null) {
                subj.personCount = 10;
                return true;
            }
            if (subj.parent != null && subj.parent.info != null) {
                if (subj.parent.startWord.surface.equalsIgnoreCase("stage")) {
                    subj.personCount = 8;
                    return true;
                }
                if (subj.parent.startWord.surface.equalsIgnoreCase("moment") || subj.parent.startWord.surface.equalsIgnoreCase("moments")) {
                    if (phrase.headNode.next.surface.equalsIgnoreCase("the")) {
                        phrase.text = "tällä";
                    }
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.startWord.surface.equalsIgnoreCase("present_moment")) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.startWord.surface.equalsIgnoreCase("midnight")) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.startWord.surface.equalsIgnoreCase("noon")) {
                    subj.personCount = 6;
                    return true;
                }
                if (subj.parent.startWord.surface.equalsIgnoreCase("point")) {
                    subj.personCount = 8;
                    return true;
                }
                // Noun-like nouns 3, or 6 for night.
                if (subj.parent.info.isNounLike) {
                    if (subj.parent.startWord.surface.equalsIgnoreCase("night") || subj.parent.startWord.surface.equalsIgnoreCase("midnight")) {
                        subj.personCount = 6;
                        return true;
                    }
                    subj.personCount = 3;
                    return true;
                }
            }
        }
        // <NPN> obj-typeString unlabelled NP gets 8, else clause 8.
        if (clause.clauseType.equals("obj-typeString") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
            if (clause.leadWord.equals("") && subj != null) {
                subj.personCount = 8;
            }
        } else {
            clause.pendingCount = 8;
        }
        return true;
    }

    private boolean isLocativeNoun(Phrase phrase, SubjectAgreement subj) {
        // True when the NP's first word is one of the listed nouns, compared ignoring case.
        if (subj != null && subj.parent != null) {
            if (subj.parent.startWord.surface.equalsIgnoreCase("expense") || subj.parent.startWord.surface.equalsIgnoreCase("sea") || subj.parent.startWord.surface.equalsIgnoreCase("station") || subj.parent.startWord.surface.equalsIgnoreCase("airport") || subj.parent.startWord.surface.equalsIgnoreCase("midnight") || subj.parent.startWord.surface.equalsIgnoreCase("lunch") || subj.parent.startWord.surface.equalsIgnoreCase("door-step") || subj.parent.startWord.surface.equalsIgnoreCase("grave") || subj.parent.startWord.surface.equalsIgnoreCase("pole") || subj.parent.startWord.surface.equalsIgnoreCase("poles") || subj.parent.startWord.surface.equalsIgnoreCase("moment") || subj.parent.startWord.surface.equalsIgnoreCase("camp")) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean translateAcross(Clause clause, Phrase phrase) {
        // "athwart" gives "poikittain" with count 4.
        phrase.text = "poikittain";
        clause.pendingCount = 4;
        return true;
    }

    private boolean translateOn(Clause clause, Phrase phrase) {
        // "atop" gives "päällä" with count 1.
        clause.pendingCount = 1;
        phrase.text = "päällä";
        this.markPhraseFlags(Phrase.nextPhrase(clause, phrase), clause);
        return true;
    }

    private boolean isThenOrHome(Clause clause, Phrase phrase) {
        // "back then" and "back home" are accepted; any other "back" returns false.
        if (phrase.headNode.next.surface.equalsIgnoreCase("then")) {
            return true;
        }
        if (phrase.headNode.next.surface.equalsIgnoreCase("home")) {
            return true;
        }
        return false;
    }

    private boolean translateBefore(Clause clause, Phrase phrase) {
        NegationAnalyzer negationGroup;
        // "since before" gives "lähtien" with 7.
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("since")) {
            phrase.text = "lähtien";
            clause.pendingCount = 7;
            this.markPhraseFlags(Phrase.nextPhrase(clause, phrase), clause);
            return true;
        }
        // subj is set only when an NP follows.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement subj = null;
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        // flag drops when the verb's domain code has a "<PN>:p-before" frame.
        boolean flag = true;
        negationGroup = this.getHostVerbPhrase(clause);
        if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.history != null && negationGroup.secondGroup.history.domainCode != null && negationGroup.secondGroup.history.domainCode.indexOf("<PN>:p-before") != -1) {
            flag = false;
        }
        // isPlainPhrase gives "ennen kuin" with no case.
        if (flag && this.isPlainPhrase(clause, phrase, np)) {
            phrase.text = "ennen kuin";
            return true;
        }
        // Unlabelled: court and supreme_court give "edessä" with 1.
        if (subj != null && subj.parent != null && clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if (subj.parent.startWord.surface.equalsIgnoreCase("court") || subj.parent.startWord.surface.equalsIgnoreCase("supreme_court")) {
                clause.pendingCount = 1;
                phrase.text = "edessä";
                this.markPhraseFlags(np, clause);
                return true;
            }
            // A judge, leader, ruler, or listed group noun gives "edessä" when the NP's end node
            // has no headLink, the previous word passes isRuledOut(28), and the verb is not
            // "appear".
            if (subj.parent.history != null && (subj.parent.history.code == LfCode.NOUN_PERSON || subj.parent.history.code == LfCode.NOUN_GROUP) && (np.endNode == null || np.endNode.headLink == null) && (phrase.headNode.prev == null || !phrase.headNode.prev.isRuledOut(28)) && !this.isAppearVerbClause(clause, negationGroup)) {
                boolean match = false;
                if (subj.parent.history.code == LfCode.NOUN_PERSON) {
                    if (subj.parent.startWord.surface.equalsIgnoreCase("judge")) {
                        match = true;
                    } else if (this.lexicon.matchLexiconClass(subj.sentenceWord, subj.parent.history, "t_leader") || this.lexicon.matchLexiconClass(subj.sentenceWord, subj.parent.history, "t_ruler")) {
                        match = true;
                    }
                }
                if (subj.parent.history.code == LfCode.NOUN_GROUP) {
                    if (subj.parent.startWord.surface.equalsIgnoreCase("parliament")) {
                        match = true;
                    } else if (subj.parent.startWord.surface.equalsIgnoreCase("crowd") || subj.parent.startWord.surface.equalsIgnoreCase("public")) {
                        match = true;
                    } else if (subj.parent.startWord.surface.equalsIgnoreCase("committee") || subj.parent.startWord.surface.equalsIgnoreCase("council")) {
                        match = true;
                    } else if (this.lexicon.matchLexiconClass(subj.sentenceWord, subj.parent.history, "t_law")) {
                        match = true;
                    }
                }
                if (match) {
                    clause.pendingCount = 1;
                    phrase.text = "edessä";
                    this.markPhraseFlags(np, clause);
                    return true;
                }
            }
        }
        // SA-PN: "ennen" with 2, or "edessä" 1 for NOUN_OBJECT.
        if (clause.clauseType.equals("SA-PN")) {
            clause.pendingCount = 2;
            phrase.text = "ennen";
            if (subj != null && subj.parent != null && subj.parent.history != null && subj.parent.history.code == LfCode.NOUN_OBJECT) {
                clause.pendingCount = 1;
                phrase.text = "edessä";
                this.markPhraseFlags(np, clause);
            }
            return true;
        }
        // RNP, <PVINGSTG> and PN? give "ennen" with 2.
        if (clause.clauseType.equals("RNP")) {
            clause.pendingCount = 2;
            phrase.text = "ennen";
            return true;
        }
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PVINGSTG>")) {
            phrase.text = "ennen";
            clause.pendingCount = 2;
            return true;
        }
        if (clause.clauseType.equals("PN?")) {
            phrase.text = "ennen";
            clause.pendingCount = 2;
            return true;
        }
        // Unlabelled objbe-pn: "eteen" after an "appear" verb, else "edessä"; objectbe "edessä".
        if (clause.clauseType.equals("objbe-pn") && clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if (this.isAppearVerbClause(clause, negationGroup)) {
                clause.pendingCount = 1;
                phrase.text = "eteen";
                this.markPhraseFlags(np, clause);
                return true;
            }
            clause.pendingCount = 1;
            phrase.text = "edessä";
            this.markPhraseFlags(np, clause);
            return true;
        }
        if (clause.clauseType.equals("objectbe")) {
            clause.pendingCount = 1;
            phrase.text = "edessä";
            this.markPhraseFlags(np, clause);
            return true;
        }
        // obj-typeString: handleStandVanish first; a proper verb group with a countable <PN> and
        // group noun gives "eteen" with position raised.
        if (clause.clauseType.equals("obj-typeString")) {
            boolean isLocative = false;
            if (subj != null && subj.parent.syntax.nName.equals("<*PRO>")) {
                isLocative = true;
            }
            if (this.handleStandVanish(clause, phrase, np, subj, negationGroup)) {
                return true;
            }
            if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.info != null && negationGroup.secondGroup.info.isProper) {
                isLocative = true;
                if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>") && clause.firstNode.endWord.isCountable() && subj != null && subj.parent != null && subj.parent.history != null && subj.parent.history.code == LfCode.NOUN_GROUP) {
                    clause.pendingCount = 1;
                    phrase.text = "eteen";
                    this.markPhraseFlags(np, clause);
                    ++clause.position;
                    return true;
                }
            }
            if (isLocative) {
                phrase.text = "ennen";
                clause.pendingCount = 2;
                return true;
            }
            // Otherwise "ennen" with 2, position lowered unless pronoun or proper verb.
            --clause.position;
            phrase.text = "ennen";
            clause.pendingCount = 2;
            return true;
        }
        return false;
    }

    private boolean isAppearVerbClause(Clause clause, NegationAnalyzer negationGroup) {
        // Only unlabelled objbe-pn clauses are tested for the "appear" attribute on the verb's
        // start word.
        if (!clause.clauseType.equals("objbe-pn") || !clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
            return false;
        }
        if (negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.startWord.findAttribute("appear") != null) {
            return true;
        }
        return false;
    }

    private boolean handleStandVanish(Clause clause, Phrase phrase, Phrase np, SubjectAgreement subj, NegationAnalyzer negationGroup) {
        // stand or vanish attributes on the verb's targetNode give "edessä" with 1.
        if (negationGroup != null && negationGroup.secondGroup != null && (negationGroup.targetNode.findAttribute("stand") != null || negationGroup.targetNode.findAttribute("vanish") != null)) {
            clause.pendingCount = 1;
            phrase.text = "edessä";
            this.markPhraseFlags(np, clause);
            return true;
        }
        // This branch sets the count and case but leaves phrase.text unchanged, so the
        // caller's earlier value is kept.
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>") && negationGroup != null && negationGroup.secondGroup != null && negationGroup.secondGroup.history != null && clause.ownLabel.equals("jnk") && negationGroup.secondGroup.history.domainCode != null && negationGroup.secondGroup.history.domainCode.indexOf("<PN>:p-before") != -1) {
            clause.pendingCount = 1;
            this.markPhraseFlags(np, clause);
            return true;
        }
        return false;
    }

    private boolean translateBehind(Clause clause, Phrase phrase) {
        // "behind" gives "takana", or "takaa" after "from", with count 1.
        clause.pendingCount = 1;
        phrase.text = "takana";
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.text = "takaa";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.markPhraseFlags(np, clause);
        return true;
    }

    private boolean translateBelow(Clause clause, Phrase phrase) {
        // "below" gives "alapuolella", or "alapuolelta" after "from".
        clause.pendingCount = 1;
        phrase.text = "alapuolella";
        if (phrase.headNode != null && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.text = "alapuolelta";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.markPhraseFlags(np, clause);
        return true;
    }

    private boolean translateUnder(Clause clause, Phrase phrase) {
        // "beneath" uses the same words and count as "below".
        clause.pendingCount = 1;
        phrase.text = "alapuolella";
        if (phrase.headNode != null && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.text = "alapuolelta";
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.markPhraseFlags(np, clause);
        return true;
    }

    private boolean translateBeside(Clause clause, Phrase phrase) {
        // "beside" gives "vieressä" with count 1.
        clause.pendingCount = 1;
        phrase.text = "vieressä";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.markPhraseFlags(np, clause);
        return true;
    }

    private boolean translateBesides(Clause clause, Phrase phrase) {
        // "besides" gives "lisäksi" with count 1.
        clause.pendingCount = 1;
        phrase.text = "lisäksi";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        this.markPhraseFlags(np, clause);
        return true;
    }

    private boolean translateBetween(Clause clause, Phrase phrase) {
        // subj is set only for an NP.
        SubjectAgreement subj = null;
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        // <NPN> puts 1 on the NP, else clause 1.
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
            if (subj != null) {
                subj.personCount = 1;
            }
        } else {
            clause.pendingCount = 1;
        }
        phrase.text = "välillä";
        // "from ... between" through the <LP> head's leftLink gives "välistä", or "väliltä" with a
        // quantifier and null noun.
        if (phrase.head != null && phrase.head != null && phrase.head.syntax.nName.equals("<LP>") && phrase.head.leftLink != null && phrase.head.leftLink.startWord.surface.equalsIgnoreCase("from")) {
            phrase.text = "välistä";
            if (subj != null && phrase.headNode.next.getQuantifierFeature() != null && subj.parent.syntax.nName.equals("<*NULLN>")) {
                phrase.text = "väliltä";
            }
        }
        this.assignAttachments(np, clause, phrase);
        return true;
    }

    private boolean translateAbove(Clause clause, Phrase phrase) {
        // "beyond" gives "yläpuolella", or "takaa" after "from".
        clause.pendingCount = 1;
        phrase.text = "yläpuolella";
        if (phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
            phrase.text = "takaa";
        }
        SubjectAgreement subj = null;
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if (np != null && np.category.equals("NP")) {
            subj = (SubjectAgreement)np.detail;
        }
        // "beyond help" gives "saavuttamattomissa".
        if (subj != null && subj.parent != null && subj.parent.startWord.surface.equalsIgnoreCase("help")) {
            phrase.text = "saavuttamattomissa";
        }
        this.markPhraseFlags(np, clause);
        return true;
    }

// Rules that decide the case, agent and time readings of a clause's phrases.

    private boolean useFallbackCase( Clause c, Phrase d ) {

	// "board" gives count 6.
	c.pendingCount = 6;

	Phrase e = Phrase.nextPhrase( c, d );
	markPhraseFlags( e, c );

	return true;
    }

    private boolean chooseAgentPhrase( Clause c, Phrase d ) {

	SubjectAgreement n = null;

	// n is set only for an NP.
	Phrase e = Phrase.nextPhrase( c, d );
	if( e != null && e.category.equals( "NP" ) ) n = (SubjectAgreement) e.detail;

	// "as saying by": RNP with an NP gives "mukaan" 1; otherwise accepted.
	if( d.headNode.prev != null &&
	    d.headNode.prev.prev != null &&
	    d.headNode.prev.prev.surface.equalsIgnoreCase( "as" ) &&
	    d.headNode.prev.surface.equalsIgnoreCase( "saying" ) ) { 

	    if( c.clauseType.equals( "RNP" ) && n != null ) {

		n.personCount = 1;
		d.text = "mukaan";

		markPhraseFlags( e, c );
		return true;

	    }
	    else return true;

	}

	if( n != null && n.parent != null ) {

	    // "by surprise" outside SA-PN is accepted; "by account(s)" not under <VENPASS> gives
	    // "mukaan" 1.
	    if( !c.clauseType.equals( "SA-PN" ) &&
		n.parent.startWord.surface.equalsIgnoreCase( "surprise" ) &&
		n.parent.startWord.prev.surface.equalsIgnoreCase( "by" ) ) return true;
		

	    if( ( n.parent.startWord.surface.equalsIgnoreCase( "account" ) ||
		  n.parent.startWord.surface.equalsIgnoreCase( "accounts" ) ) &&
		( d.head == null || d.head.findParentByName( "<VENPASS>" ) == null ) ) {

		n.personCount = 1;
		d.text = "mukaan";

		markPhraseFlags( e, c );
		return true;
	    }

	}


	// "close"
	if( d.head != null &&
	    d.head.prevSibling != null &&
	    d.head.prevSibling.syntax.nName.equals( "<LP>" ) &&
	    d.head.prevSibling.firstChild != null &&
	    d.headNode.prev.surface.equalsIgnoreCase( "close" ) &&
	    n != null ) {

	    // "close by" with an <LP> sibling gives 2.
	    n.personCount = 2;
	    return true;

	}

	// nstgo is accepted; SA-PN goes to resolveViaAgent.
	if( c.clauseType.equals( "nstgo" ) ) return true;

	if(  c.clauseType.equals( "SA-PN" ) )
	    return resolveViaAgent( c, d );

	// RNP: an animal noun gives "toimesta" 1.
	if( c.clauseType.equals( "RNP" ) ) {

	    if( n != null ) {

		if( n.parent != null &&
		    n.parent.history != null &&
		    n.parent.history.code == LfCode.NOUN_ANIMAL ) {

		    n.personCount = 1;
		    d.text = "toimesta";
		    markPhraseFlags( e, c );
		    return true;

		}


		// When the clause's NP spans several words, "shot dead by" gives "toimesta".
		SubjectAgreement l = findNounPhrase( c );

		if( l != null &&
		    l.parent != null &&
		    l.parent != null &&
		    l.parent.startWord != l.parent.endWord ) {


		    if( l.parent.startWord.prev != null &&
			l.parent.startWord.prev.surface.equalsIgnoreCase( "shot" ) &&
			l.parent.startWord.surface.equalsIgnoreCase( "dead" ) ) {

			n.personCount = 1;
			d.text = "toimesta";
			markPhraseFlags( e, c );
			return true;

		    }

		    // Person or group agents with a non-time clause NP: "police" before a <VINGO> relative
		    // without comma gives "toimesta".
		    if( ( l.parent.info == null || !l.parent.info.isTime ) &&
			n.parent.history != null &&
			( n.parent.history.code == LfCode.NOUN_PERSON ||
			  n.parent.history.code == LfCode.NOUN_GROUP ) ) {

			ParseNode pn = n.parent.treeParent.findNextByName( "<RN>" );
			if( pn != null &&
			    pn.firstChild != null &&
			    pn.firstChild.syntax.nName.equals( "<VINGO>" ) &&
			    !pn.startWord.prev.surface.equals( "," ) &&
			    n.parent.startWord.surface.equalsIgnoreCase( "police" ) ) {
			    
			    n.personCount = 1;
			    d.text = "toimesta";
			    markPhraseFlags( e, c );
			    return true;
			}

			// allowsAgentMarker chooses count 1 with no word, or "toimesta".
			if( allowsAgentMarker( n ) ) {

			    c.pendingCount = 1;

			    assignAttachments( e, c, d );
			    return true;
			}
			else {

			    c.pendingCount = 1;
			    d.text = "toimesta";

			    assignAttachments( e, c, d );
			    return true;
			}

		    }

		}

	    }



	    // Lower-case "by" with a capitalised agent lowers position and gives count 1, "toimesta"
	    // unless allowsAgentMarker.
	    if( !d.headNode.isStart &&
		n != null &&
		n.parent != null &&
		n.parent.startWord.isStart ) {

		if( allowsAgentMarker( n ) ) {

		    c.position--;
		    c.pendingCount = 1;
		    assignAttachments( e, c, d );
		    return true;
		}
		else {

		    c.position--;
		    c.pendingCount = 1;
		    d.text = "toimesta";
		    markPhraseFlags( e, c );
		    return true;
		}
	    }



	    // Other RNP NP: 6 with markPhraseFlags and chain.
	    if( n != null ) {

		n.personCount = 6;

		markPhraseFlags( e, c );

		setCaseOnChain( e, 6 );

		return true;
	    }
       	}
	else if( c.clauseType.equals( "RA-PN" ) ) {

	    // RA-PN: labelled adjectives are accepted.
	    Span l = findAdjectivePhrase( c );

	    if( l != null && l.secondNode != null ) {

		if( !c.ownLabel.equals( "" ) &&
		    ( l.secondNode.startWord.getAdjFeature() != null || 
		      Word.findFeature( l.secondNode.startWord.indirectFeature, "ADJ" ) != null ) ) return true;

		// <*VEN> adjective + agent NP gives "toimesta" 1.
		if( l.secondNode.syntax.nName.equals( "<*VEN>" ) &&
		    n != null && isAgentNounPhrase( n, c ) ) {

		    c.pendingCount = 1;

		    n.personCount = 1;
		    d.text = "toimesta";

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



	    // Semantic classes 18, 5 or 14 give "toimesta"; other nouns 6 with position lowered.
	    if( n != null &&
		n.parent != null ) {

		if( n.parent.history != null ) {

		    if( matchesSemanticClass( n.parent, 18 ) || 
			matchesSemanticClass( n.parent, 5 ) || 
			matchesSemanticClass( n.parent, 14 ) ) {

			n.personCount = 1;
			d.text = "toimesta";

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


	// RV "% by" is accepted.
	if( c.clauseType.equals( "RV" ) &&
	    n != null &&
	    n.parent != null &&
	    n.parent.startWord.surface.equals( "%" ) ) return true;



	// obj-typeString and PN?: "by more than", "%" and percent are accepted; genitive-taking nouns
	// give 6.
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

	    // Non-start noun with features: artifact gives 6 on chain, else resolveViaAgent.
	    if( n != null && n.parent != null &&
		!n.parent.startWord.isStart &&
		n.parent.startWord.features != null ) {

		if( n.parent != null &&
		    n.parent.history != null && 
		    n.parent.history.code == LfCode.NOUN_ARTIFACT ) {


			n.personCount = 6;
			markPhraseFlags( e, c );

			setCaseOnChain( e, 6 );

			return true;
		}

		if( resolveViaAgent( c, d ) ) return true;

	    }
	}
	


	// <PVINGSTG> in RN-pvingstg, RA-pvingstg, obj-typeString or under <NPVINGSTG> is accepted.
	if( c.firstNode != null &&
	    c.firstNode.syntax.nName.equals( "<PVINGSTG>" ) ) {

	    if( c.clauseType.equals( "RN-pvingstg" ) ) return true;
	    if( c.clauseType.equals( "RA-pvingstg" ) ) return true;
	    if( c.clauseType.equals( "obj-typeString" ) ) return true;

	    if( c.firstNode.treeParent.syntax.nName.equals( "<NPVINGSTG>" ) ) return true;
	    
	}

	


	// PASSOBJ: "powered by" accepted; agent NP gives "toimesta" 1.
	if( c.clauseType.equals( "PASSOBJ" ) && n != null ) {

	    if( d.headNode.prev != null &&
		d.headNode.prev.surface.equalsIgnoreCase( "powered" ) &&
		n != null ) return true;

	    if( isAgentNounPhrase( n, c ) ) {

		boolean f = true;

		if( !d.headNode.isStart ) {

		    if( n.parent.startWord.isStart ) f = false;
		    if( n.parent.history != null &&
			( matchesSemanticClass( n.parent, 18 ) ||
			  matchesSemanticClass( n.parent, 14 ) ) ) f = false;
		    
		    
		}

		// Position lowers unless lower-case "by" meets a capitalised or class 18/14 noun.
		if( f ) c.position--;
		
		n.personCount = 1;
		d.text = "toimesta";
		
		c.pendingCount = 1;
		
		markPhraseFlags( e, c );
		
		return true;
	    }
	}



	// A time expression gives "mennessä" 4; PN? with isAfterNoNumber gives "toimesta".
	if( c.clauseType.equals( "PN?" ) ||
	    c.clauseType.equals( "obj-typeString" ) ||
	    c.clauseType.equals( "RA-PN" ) ) {

	    if( n != null && isTimeExpression( c, n ) ) {

		d.text = "menness\u00e4";
		c.pendingCount = 4;
		markPhraseFlags( e, c );

		return true;
	    }
	    
	    
	    
	    if( c.clauseType.equals( "PN?" ) &&
		n != null &&
		isAfterNoNumber( d, n.parent, c ) ) {
		
		c.position--;
		
		n.personCount = 1;
		d.text = "toimesta";
		
		c.pendingCount = 1;
		
		markPhraseFlags( e, c );
		
		return true;
	    }
	}



	// objectbe, objbe-pn and sub0-objbe give 6 on the chain.
	if( ( c.clauseType.equals( "objectbe" ) || 
	      c.clauseType.equals( "objbe-pn" ) || 
	      c.clauseType.equals( "sub0-objbe" ) ) &&
	    n != null ) {

	    n.personCount = 6;

	    setCaseOnChain( e, 6 );

	    return true;
	}
	
	
	// PN? "by" with nothing before and a capitalised next word is accepted.
	if( c.clauseType.equals( "PN?" ) &&
	    d.headNode.prev == null &&
	    d.headNode.next.isStart ) {

	    return true;
	}



	// A capitalised <*N> agent gives "toimesta" unless the frame contains "<PN>:p-by".
	if( !d.headNode.isStart &&
	    n != null &&
	    n.parent != null &&
	    n.parent.startWord.isStart ) {

	    boolean f = false;

	    if( n.parent.syntax.nName.equals( "<*N>" ) ) {

		boolean g = true;
		NegationAnalyzer h = getHostVerbPhrase( c );
		
		if( h != null &&
		    h.secondGroup != null &&
		    c.clauseType.equals( "obj-typeString" ) && c.firstNode != null &&
		    c.firstNode.syntax.nName.equals( "<PN>" ) &&
		    h != null && h.secondGroup != null && h.secondGroup.history != null &&
		    h.secondGroup.history.domainCode != null &&
		    h.secondGroup.history.domainCode.indexOf( "<PN>:p-by" ) != -1 ) g = false;
		
		if( g ) f = true;

	    }

	    
	    if( n != null && f ) {

		n.personCount = 1;
		d.text = "toimesta";

		markPhraseFlags( e, c );
		return true;

	    }
	}


	// Lower-case <*N> or null noun: position lowered, 6 on chain; PN? otherwise accepted.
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


	if( c.clauseType.equals( "PN?" ) ) return true ;

	return false;
    }


    private boolean allowsAgentMarker( SubjectAgreement n ) {

	// No parent node allows the marker.
	if( n.parent == null ) return true;


	// The VEN word is found through Word.findWordAfter with "VEN" and 15.
	Word l = Word.findWordAfter( n.parent.startWord.prev, "VEN", 15 );
	if( l == null ) return true;

	// An auxiliary before it, auxiliary plus determiner, or "get" returns false.
	if( l.prev != null ) {
	    
	    if( l.prev.flags != null && l.prev.flags.isAuxiliary ) return false;
	    
	    if( l.prev.prev != null &&
		l.prev.prev.flags != null &&
		l.prev.prev.flags.isAuxiliary &&
		l.prev.getDetFeature() != null ) return false;
	    
	    if( l.prev.findAttribute( "get" ) != null ) return false;

	}


	// A noun under <VENPASS> in <RN> with index difference below 15 returns false.
	ParseNode l1 = n.parent.findParentByName( "<VENPASS>" );
	if( l1 != null && 
	    l1.treeParent.syntax.nName.equals( "<RN>" ) &&
	    n.parent.startWord.index - l1.startWord.index < 15 ) return false;


	return true;
    }


    private boolean resolveViaAgent( Clause c, Phrase d ) {

	SubjectAgreement n = null;

	Phrase e = Phrase.nextPhrase( c, d );
	if( e != null && e.category.equals( "NP" ) ) n = (SubjectAgreement) e.detail;



	// isCleft is set on the clause for a group agent whose <OBJECT> has <OBJECTBE>, <ASTG> and a
	// rightmost <*VEN>.
	if( !c.isCleft && n != null && n.parent != null && 
	    n.parent.history != null && 
	    n.parent.history.code == LfCode.NOUN_GROUP && 
	    c.firstNode != null ) {
	    
	    ParseNode s = c.firstNode.treeParent.findPrevByName( "<OBJECT>" );
	    if( s != null && 
		s.firstChild.syntax.nName.equals( "<OBJECTBE>" ) && 
		s.firstChild.findDownByName( "<ASTG>" ) != null ) {

		ParseNode l = s.firstChild.findRightmost();
		if( l != null && l.syntax.nName.equals( "<*VEN>" ) ) c.isCleft = true;
	    }
	}
	

	// In a cleft: an agent NP gives "toimesta" unless "one of" is followed by a segment NP.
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
       
			Phrase l2 = l1.clause.phrases.elementAt( 1 );
			if( l2.category.equals( "NP" ) && 
			    (SubjectAgreement) l2.detail != null ) f = false;
		}
	    }
	       
	       
	       if( f ) d.text = "toimesta";
	    }
	
      
	    // A time expression gives "mennessä" with 4.
	    if( isTimeExpression( c, n ) ) {

		g = true;
		d.text = "menness\u00e4";
	    }
      
	    // Otherwise both counts are set to 1.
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


	// A time measure noun gives 6; a time expression "mennessä" 4.
	if( n != null ) {

	    if( n.parent != null &&
		n.parent.info != null &&
		n.parent.info.isTime && n.parent.info.isMeasure ) {

		n.personCount = 6;
		return true;
	    }

	    if( isTimeExpression( c, n ) ) {

		d.text = "menness\u00e4";
		c.pendingCount = 4;
		markPhraseFlags( e, c );
		return true;
	    }

	    // Travel verbs: "by air" gives "ilmateitse", absorbs the next phrase and raises position
	    // by 4.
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

			if( e != null ) {

			    d.text = "ilmateitse";
			    e.absorbed = true;
			    c.position += 4;
			    return true;
			}

			return true;
		    }

		    // Other travel nouns set 6 on both; "operate" gives 6.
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


	// Inside an RN-VENPASS clause with no first-node sibling, accepted.
	Clause l = null;
	if( c.headPhrase != null ) l = c.headPhrase.outerClause;

      
	if( l != null &&
	    l.clauseType.equals( "RN-VENPASS" ) &&
	    ( c.firstNode == null || c.firstNode.prevSibling == null ) ) return true;


      // A person noun gives "toimesta" 1.
      if( n != null &&
	  n.parent != null &&
	  n.parent.history != null &&
	  n.parent.history.code == LfCode.NOUN_PERSON ) {
   
	n.personCount = 1;
	c.pendingCount = 1;

	d.text = "toimesta";

	assignAttachments( e, c, d );
	return true;
}

    // Other NPs get 6 on the chain; every exit returns true.
    if( n != null ) {

	n.personCount = 6;
	setCaseOnChain( e, 6 );
	return true;
    }


    return true;
}


    private boolean isAgentNounPhrase( SubjectAgreement n, Clause c ) {

	// Time expressions are not agents.
	if( isTimeExpression( c, n ) ) return false;

	ParseNode l = n.parent;

	// Object or time nouns other than "sea" lower position by one even when true is returned.
	if( l.history != null &&
	    ( l.history.code == LfCode.NOUN_OBJECT ||
	      l.history.code == LfCode.NOUN_TIME ) ) {

	    if( l.startWord.surface.equalsIgnoreCase( "sea" ) ) return false;

	    c.position--;
	}


	// end, feet, margin, years and half are rejected.
	if( l.startWord.surface.equalsIgnoreCase( "end" ) ||
	    l.startWord.surface.equalsIgnoreCase( "feet" ) ||
	    l.startWord.surface.equalsIgnoreCase( "margin" ) ) return false;


	// "has reigned for 45 years"
	if( l.startWord.surface.equalsIgnoreCase( "years" ) ) return false;

	// "half the way"
	if( l.startWord.surface.equalsIgnoreCase( "half" ) ) return false;

	// A null noun right after its grandparent's first word and preceded by an initial is rejected.
	if( l.syntax.nName.equals( "<*NULLN>" ) &&
	    l.treeParent.treeParent.startWord.next == l.startWord &&
	    l.startWord.prev.isInitial ) return false;


	return true;
    }



    private boolean isAfterNoNumber( Phrase d, ParseNode n, Clause c ) {


	// Needs two words before "by", lower-case "by", an <*N> noun and a head node.
	if( d.headNode.prev == null ||
	    d.headNode.prev.prev == null ) return false;	

	if( d.headNode.isStart ) return false;

	if( !n.syntax.nName.equals( "<*N>" ) ) return false;

	if( d.head == null ) return false;

	// The next word must be capitalised, or "the" followed by one.
	if( !d.headNode.next.surface.equalsIgnoreCase( "the" ) || 
	    !d.headNode.next.next.isStart ) {


	    if( !d.headNode.next.isStart ) return false;
	    
	}


	// no word up to and including the noun may carry code "17"
	Word l = d.head.startWord;
	// The walk runs from the head's first word to the noun.
	while( l != null ) {


	    if( l.hasCode( "17" ) ) return false;

	    if( l == n.startWord ) break;

	    l = l.next;
	}



	return true;
    }


    private boolean isTimeExpression( Clause c, SubjectAgreement n ) {


	// a year number
	if( n.root.treeParent.startWord.weight >= 1500 &&
	    n.root.treeParent.startWord.weight <= 2100 ) {


	    // For a tree parent weight between 1500 and 2100, adjacency, or a null noun followed by an
	    // apostrophe or comma, counts; e.g. adjacent weight 1995 returns true.
	    if( Word.isAdjacent( n.root.treeParent ) ) return true;
	    
	    if( n.parent != null &&
		n.parent.syntax.nulln &&
		( n.root.treeParent.startWord.next.surface.equals( "'" ) ||
		  n.root.treeParent.startWord.next.surface.equals( "," ) ) ) return true;
	}

	// Later tests need a parent node with info.
	if( n.parent == null ) return false;
        
	if( n.parent.info == null ) return false;



	// "year" under <NQ> counts.
	if( n.parent.treeParent.syntax.nName.equals( "<NQ>" ) &&
	    n.parent.startWord.surface.equalsIgnoreCase( "year" ) ) return true;


	// "the year", "winter", "springtime" 
	if( n.parent.info.isPeriod ) return true;

	// "Monday", "August"
	if( n.parent.info.isCalendarName ) return true;

	// a.m. and p.m. count.
	if( n.parent.startWord.surface.equalsIgnoreCase( "a.m." ) ||
	    n.parent.startWord.surface.equalsIgnoreCase( "p.m." ) ) return true;

	// "end" after a number spec passing isRuledOut(28) counts.
	if( n.parent.startWord.surface.equalsIgnoreCase( "end" ) &&
	    n.parent.startWord.prev.getNumberSpecFeature() != null &&
	    n.parent.startWord.prev.isRuledOut( 28 ) ) return true;


	// Time nouns: a period or calendar N feature on the previous word, am/pm, or last, next, that
	// and this count.
	if( n.parent.info.isTime ) {

	    LinkedEntry entry = Word.findFeature( n.parent.startWord.prev.wordFeatures, "N" );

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


	// "the end of" counts when findRelativePersonName finds a time node.
	if( n.parent.startWord.surface.equalsIgnoreCase( "end" ) &&
	    n.parent.startWord.prev.surface.equalsIgnoreCase( "the" ) && 
	    n.parent.startWord.next.surface.equalsIgnoreCase( "of" ) ) {

	    ParseNode l = findRelativePersonName( n.parent.treeParent );

	    if( l != null && 
		l.info != null && 
		l.info.isTime ) return true;

	}

	return false;
    }


    private boolean useApproximate( Clause c, Phrase d ) {

	// "circa" gives "suunnilleen" with no case.
	d.text = "suunnilleen";
	return true;

    }


    private boolean useConcessive( Clause c, Phrase d ) {

	// "despite" gives "huolimatta" with count 7 and no NP check.
	c.pendingCount = 7;
	d.text = "huolimatta";
	
	return true;
    }


    private boolean useAlongPath( Clause c, Phrase d ) {

	// n is read from whatever phrase follows.
	SubjectAgreement n = null;
	Phrase e = Phrase.nextPhrase( c, d );

	if( e != null ) n = (SubjectAgreement) e.detail;


	// "%" gives "alas".
	if( n != null &&
	    n.parent != null &&
	    n.parent.startWord.surface.equals( "%" ) ) {
		  
	    d.text = "alas";
	    return true;
}




	// The host verb decides first.
	NegationAnalyzer h = getHostVerbPhrase( c );


	// Directional verbs give count 2; code 17 gives 4, else NP 2.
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
	    
	    
	    // Labelled obj-typeString <PN> with "<PN>:p-down": jtk+ 2, jnk 1.
	    if( ( !c.ownLabel.equals( "" ) || !c.leadWord.equals( "" ) ) &&
		c.clauseType.equals( "obj-typeString" ) && c.firstNode != null &&
		c.firstNode.syntax.nName.equals( "<PN>" ) &&
		h != null && h.secondGroup != null && h.secondGroup.history != null ) {
		
		if( c.ownLabel.equals( "jtk+" ) && h.secondGroup.history.domainCode != null && h.secondGroup.history.domainCode.indexOf( "<PN>:p-down" ) != -1 ) c.pendingCount = 2;
	    
		if( c.ownLabel.equals( "jnk" ) && h.secondGroup.history.domainCode != null && h.secondGroup.history.domainCode.indexOf( "<PN>:p-down" ) != -1 ) c.pendingCount = 1;

	    }
	    
	    
	    d.text = "alas";
	    return true;
	}



	// street, motorway, highway and road give 2.
	if( n != null && n.parent != null && 
	    ( n.parent.startWord.surface.equalsIgnoreCase( "street" ) ||
	      n.parent.startWord.surface.equalsIgnoreCase( "motorway" ) ||
	      n.parent.startWord.surface.equalsIgnoreCase( "highway" ) ||
	      n.parent.startWord.surface.equalsIgnoreCase( "road" ) ) ) {


	    c.pendingCount = 2;
	    d.text = "alas";
	    
	    return true;
	}


	// Codes 6 and 17 give 2.
	if( n != null && n.parent != null && n.parent.startWord.features != null && 
	    ( n.parent.startWord.hasCode( "6" ) || n.parent.startWord.hasCode( "17" ) ) ) {
	    
	    c.pendingCount = 2;
	    d.text = "alas";
	    
	    return true;
	}
	
	
	// Any NP gives 2 on both and lowers position by 5.
	if( c != null && n != null ) {

	    c.pendingCount = 2;
	    n.personCount = 2;
		
	    d.text = "alas";
	
	    c.position -= 5;

	    return true;
	}

    // Without an NP only "alas".
    d.text = "alas";
    return true;
}


    private boolean useDuringTime( Clause c, Phrase d ) {

	// "during" gives "aikana" with count 1.
	c.pendingCount = 1;

	d.text = "aikana";


	Phrase e = Phrase.nextPhrase( c, d );
	if( e != null ) markPhraseFlags( e, c );

	return true;
    }

// Rules that choose the Finnish rendering of an English preposition and set
// the case of the noun phrase that follows it.


    private boolean handleNpState5(Clause clause, Phrase phrase) {
        SubjectAgreement agreement = null;
        // "onto" gives 5 on the NP and chain, no word.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            if(np.category.equals("NP")) {
                agreement = (SubjectAgreement)np.detail;
            }
        }
        if(agreement != null) {
            agreement.personCount = 5;
            setCaseOnChain(np,agreement.personCount);
        }  
        return true;
    }

    private boolean handleOpposite(Clause clause, Phrase phrase) {
        // "opposite" gives "vastapäätä" with count 2.
        clause.pendingCount = 2;
        phrase.text = "vastapäätä";
        return true;
    }

    private boolean handleOutside(Clause clause, Phrase phrase) {
        // "outside" gives "ulkopuolella", or "ulkopuolelta" after "from".
        clause.pendingCount = 1;
        phrase.text = "ulkopuolella";
        if(phrase.headNode != null && phrase.headNode.prev != null) {
            if(phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
                phrase.text = "ulkopuolelta";
            }
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        markPhraseFlags(np, clause);
        return true;
    }

    private boolean handleTimeExpression(Clause clause, Phrase phrase) {
        // "over the course of" is accepted.
        if(phrase.headNode.hasWordAfter(1, "the") &&
           phrase.headNode.hasWordAfter(2, "course") &&
           phrase.headNode.hasWordAfter(3, "of")) {
            return true;
        }
        
        // "over and over" gives "uudelleen".
        if(phrase.headNode.hasWordAfter(1, "and") &&
           phrase.headNode.hasWordAfter(2, "over")) {
            phrase.text = "uudelleen";
            return true;
        }
        if(phrase.headNode.hasWordBefore(1, "and") &&
           phrase.headNode.hasWordBefore(2, "over")) {
            phrase.text = "uudelleen";
            return true;
        }
        
        // "over and above" is accepted.
        if(phrase.headNode.hasWordAfter(1, "and") &&
           phrase.headNode.hasWordAfter(2, "above")) {
            return true;
        }
        
        // agreement is set only for an NP.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement agreement = null;
        if(np != null) {
            if(np.category.equals("NP")) {
                agreement = (SubjectAgreement)np.detail;
            }
        }
        // "phone" with "#dec-no:" is accepted; a noun followed by "ago" gives "yli".
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.history != null && 
               agreement.parent.history.domainCode != null) {
                if(agreement.parent.history.domainCode.indexOf("#dec-no:") != -1) {
                    if(agreement.parent.startWord.surface.equalsIgnoreCase("phone")) {
                        return true;
                    }
                }
            }
        
            if(agreement.parent.startWord.next != null) {
                if(agreement.parent.startWord.next.surface.equalsIgnoreCase("ago")) {
                    phrase.text = "yli";
                    return true;
                }
            }
            
            // "over the age of N" gives "yli" with 1; "aged over N" gives "yli".
            if(agreement.parent.startWord.surface.equalsIgnoreCase("age") &&
               agreement.parent.startWord.next.surface.equalsIgnoreCase("of")) {
                if(agreement.parent.startWord.next.next.getQuantifierFeature() != null) {
                    agreement.personCount = 1;
                    phrase.text = "yli";
                    return true;
                }
            }
            
            if(phrase.headNode.prev != null && 
               phrase.headNode.prev.surface.equalsIgnoreCase("aged") &&
               phrase.headNode.next.getQuantifierFeature() != null) {
                phrase.text = "yli";
                return true;
            }
        }
        // <PVINGSTG> is accepted.
        if(clause.firstNode != null && 
                clause.firstNode.syntax.nName.equals("<PVINGSTG>")) {
             return true;
        }
        // <PWHNS> and <SNWH> give "siitä".
        if(clause.firstNode != null && 
                (clause.firstNode.syntax.nName.equals("<PWHNS>") ||
                 clause.firstNode.syntax.nName.equals("<SNWH>"))) {
             phrase.text = "siitä";
             return true;
        }
        // "over time" gives "kuluessa" 1.
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("time") &&
               agreement.parent.startWord.prev.surface.equalsIgnoreCase("over")) {
                agreement.personCount = 1;
                phrase.text = "kuluessa";
                markPhraseFlags(np, clause);
                return true;
            }
        }
        // RNP tries handleRelativeNp.
        if(clause.clauseType.equals("RNP")) {
            if(handleRelativeNp(clause, phrase, agreement, np)) {
                return true;
            }
        }
        // SA-PN measure or couple/course nouns try handleDurationPhrase.
        if(clause.clauseType.equals("SA-PN")) {
           if(agreement != null && agreement.parent != null) {
              if(agreement.parent.info != null && agreement.parent.info.isMeasure) {
                  if(handleDurationPhrase(clause, phrase, agreement, np)) {
                      return true;
                  }
              }
              if(hasCoupleOrCourse(agreement)) {
                  if(handleDurationPhrase(clause, phrase, agreement, np)) {
                      return true;
                  }
              }
           }
        } 
        // Object relation, reign and unlabelled head rules follow in that order.
        if(handleObjectRelation(clause, phrase, agreement, np)) {
            return true;
        }
       
        if(handleReignPhrase(clause, phrase, agreement)) {
            return true;
        }
        
        if(clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if(handleHeadPhrase(clause, phrase, agreement, np)) {
                return true;
            }
        }
        // SA-PN and RA-PN NPs give 7.
        if(clause.clauseType.equals("SA-PN") || clause.clauseType.equals("RA-PN")) {
            if(agreement != null) {
                agreement.personCount = 7;
                markPhraseFlags(np, clause);
                return true;
            }
        }
        // Labelled obj-typeString <PN>: jnk gives 1 up the chain, with position raised for a
        // "<PN>:p-over" frame; jtk+ with that frame 2.
        if(clause.clauseType.equals("obj-typeString")) {
            NegationAnalyzer group = null;
            if(!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
                if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
                    group = getHostVerbPhrase(clause);
                    if(clause.ownLabel.equals("jnk")) {
                        if(agreement != null) {
                            agreement.personCount = 1;
                            this.setCaseOnChain(np, 1);
                            if(group != null && group.secondGroup != null && 
                               group.secondGroup.history != null && 
                               group.secondGroup.history.domainCode != null) {
                                if(group.secondGroup.history.domainCode.indexOf("<PN>:p-over") != -1) {
                                    clause.position++;
                                }
                            }
                        }
                        return true;
                    }
                    if(clause.ownLabel.equals("jtk+")) {
                        if(agreement != null && group != null && group.secondGroup != null && 
                           group.secondGroup.history != null && 
                           group.secondGroup.history.domainCode != null) {
                            if(group.secondGroup.history.domainCode.indexOf("<PN>:p-over") != -1) {
                                agreement.personCount = 2;
                                this.setCaseOnChain(np, 2);
                                return true;
                            }
                        }
                    }
                }
            }
            // Then measure nouns or "course" try the duration rule.
            if(agreement != null && agreement.parent != null) {
                if((agreement.parent.info != null && agreement.parent.info.isMeasure) ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("course")) {
                    if(handleDurationPhrase(clause, phrase, agreement, np)) {
                        return true;
                    }
                }
            }
            // tryNounPhraseRule, then 7 unless the verb is VERB_STATIVE.
            if(tryNounPhraseRule(clause, phrase, agreement, np)) {
                return true;
            }
            if(agreement != null) {
                if(group == null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
                    group = getHostVerbPhrase(clause);
                }
                boolean skip = false;
                if(group != null && group.secondGroup != null && 
                   group.secondGroup.history != null && 
                   group.secondGroup.history.code == LfCode.VERB_STATIVE) {
                    skip = true;
                }
                if(!skip) {
                    agreement.personCount = 7;
                    markPhraseFlags(np, clause);
                    return true;
                }
            }
        }
        // PN? and objbe-pn: tryNounPhraseRule, then act, cognition, communication, event or
        // possession nouns give 7.
        if(clause.clauseType.equals("PN?") || clause.clauseType.equals("objbe-pn")) {
            if(tryNounPhraseRule(clause, phrase, agreement, np)) {
                return true;
            }
            if(agreement != null && agreement.parent != null) {
               if(matchesSemanticClass(agreement.parent,   LfCode.NOUN_ACT) || 
                  matchesSemanticClass(agreement.parent,   LfCode.NOUN_COGNITION) || 
                  matchesSemanticClass(agreement.parent,  LfCode.NOUN_COMMUNICATION) ||
                  matchesSemanticClass(agreement.parent,  LfCode.NOUN_EVENT) ||
                  matchesSemanticClass(agreement.parent,  LfCode.NOUN_POSSESSION)  ) {
                    agreement.personCount = 7;
                    markPhraseFlags(np, clause);
                    return true;
                }
            }
        }
        // PN? NP: "there" is accepted; else position lowered, "yli" with 1.
        if(clause.clauseType.equals("PN?") && agreement != null) {
            if(agreement.parent != null) {
                if(agreement.parent.startWord.surface.equals("there")) {
                    return true;
                }
            }
            clause.position--;
            phrase.text = "yli";
            agreement.personCount = 1;
            return true;
        }
        // PASSOBJ tries handleRelativeNp.
        if(clause.clauseType.equals("PASSOBJ")) {
            if(handleRelativeNp(clause, phrase, agreement, np)) {
                return true;
            }
        }
        // sub0-objbe gives "yli" 1.
        if(clause.clauseType.equals("sub0-objbe") && agreement != null) {
            phrase.text = "yli";
            agreement.personCount = 1;
            return true;
        }
        // objbe-pn lowers position by 2 and gives "yli" 1.
        if(clause.clauseType.equals("objbe-pn") && agreement != null) {
            clause.position -= 2;
            phrase.text = "yli";
            agreement.personCount = 1;
            return true;
        }
        // Anything else returns false.
        return false;
    }

    private boolean handleRelativeNp(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        // The "head" rule runs first.
        if(this.handleHeadPhrase(clause, phrase, agreement, np)) {
            return true;
        }
        // A single-word noun whose quantifier starts right after the head gives "yli".
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.startWord == agreement.parent.endWord) {
                if(agreement.qposNode != null && agreement.qposNode.firstChild != null) {
                    if(phrase.headNode.next == agreement.qposNode.startWord) {
                        phrase.text = "yli";
                        return true;
                    }
                }
            }
        }
        if(agreement != null) {
            // other is the clause's NP; a "jump" noun returns false.
            SubjectAgreement other = findNounPhrase(clause);
            if(other != null && other.parent != null && other.parent.startWord != other.parent.endWord) {
                if(other.parent.startWord.findAttribute("jump") != null) {
                    return false;
                }
                // A communication, state or act noun tries tryNounPhraseRule, else position is
                // raised.
                if(other.parent.history != null) {
                    if(other.parent.history.code == LfCode.NOUN_COMMUNICATION || other.parent.history.code == LfCode.NOUN_STATE || other.parent.history.code == LfCode.NOUN_ACT) {
                        // He jumped off the stage.
                        if(tryNounPhraseRule(clause, phrase, agreement, np)) {
                            // Sat on the chair shaped like a flame (not again!)
                            ;
                        } else {
                            clause.position++;
                        }
                    }
                }
            }
            // NOUN_TIME: the duration rule returns when it set 1, e.g. "years"; 3 for
            // t_time_period unless other is communication or time.
            if(agreement.parent != null && agreement.parent.history != null) {
                if(agreement.parent.history.code == LfCode.NOUN_TIME) {
                   if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                       if(agreement.personCount == 1) {
                           return true;
                       }
                       if(agreement.personCount == 3) {
                           if(agreement.parent != null && agreement.parent.history != null) {
                               if(!lexicon.matchLexiconClass(agreement.sentenceWord, agreement.parent.history, "t_time_period")) {
                                   ;
                               } else {
                                   if(other == null || other.parent == null || other.parent.history == null || 
                                           (other.parent.history.code != LfCode.NOUN_COMMUNICATION && other.parent.history.code != LfCode.NOUN_TIME)) {
                                       return true;
                                   }
                               }
                           }
                       }
                   }
                }
            }
            // Artifact over food gives "yli"; process over artifact "yllä"; artifact, object or
            // phenomenon over location or object "yllä".
            if(agreement.parent != null && agreement.parent.history != null) {
                if(other != null && other.parent != null && other.parent.history != null) {
                    if((other.parent.history.code == LfCode.NOUN_ARTIFACT) && (agreement.parent.history.code == LfCode.NOUN_FOOD)) {
                        agreement.personCount = 1;
                        phrase.text = "yli";
                        markPhraseFlags(np, clause);
                        return true;
                    }
                    if((other.parent.history.code == LfCode.NOUN_PROCESS) && (agreement.parent.history.code == LfCode.NOUN_ARTIFACT)) {
                        agreement.personCount = 1;
                        phrase.text = "yllä";   // Ulylänpuolella ei sovi
                        markPhraseFlags(np, clause);
                        return true;
                    }
                    if((other.parent.history.code == LfCode.NOUN_ARTIFACT || other.parent.history.code == LfCode.NOUN_OBJECT || other.parent.history.code == LfCode.NOUN_PHENOMENON) &&
                       (agreement.parent.history.code == LfCode.NOUN_LOCATION || agreement.parent.history.code == LfCode.NOUN_OBJECT) ) {
                        agreement.personCount = 1;   // Higher|Lower
                        phrase.text = "yllä";
                        markPhraseFlags(np, clause);
                        return true;
                    }
                }
            }
            // Otherwise 7 on the NP and chain.
            agreement.personCount = 7;
            markPhraseFlags(np, clause);
            setCaseOnChain(np, 7);
            return true;
        }
        return false;
    }
    
    private boolean tryNounPhraseRule(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        // handleDurationPhrase returns true for any non-null agreement, so the first matching test
        // decides.
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.info != null && agreement.parent.info.isMeasure) {
                if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                    return true;
                }
            }
            if(agreement.parent.history != null && agreement.parent.history.code == LfCode.NOUN_TIME) {
                if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                    return true;
                }
            }
            if(this.hasCoupleOrCourse(agreement)) {
                if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private boolean hasCoupleOrCourse(SubjectAgreement agreement) {
        // couple and course count only after a measure node.
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("couple") ||
               agreement.parent.startWord.surface.equalsIgnoreCase("course")) {
                // The measure is found through AttachmentChecker.findPrecedingNode.
                ParseNode measure = AttachmentChecker.findPrecedingNode(agreement.parent.treeParent);
                if(measure != null && measure.info != null) {
                    if(measure.info.isMeasure) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }
    
    private boolean handleDurationPhrase(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        if(agreement == null) {
            return false;
        }
        // A time-span noun, "over night" or "past X" gives "aikana" with 1; e.g. "over the
        // weekend".
        boolean timeSpan = false;
        if(agreement.parent.startWord.surface.equalsIgnoreCase("weekend") ||
           agreement.parent.startWord.surface.equalsIgnoreCase("period")  ||
           agreement.parent.startWord.surface.equalsIgnoreCase("centuries") ||
           agreement.parent.startWord.surface.equalsIgnoreCase("month")  ||
           agreement.parent.startWord.surface.equalsIgnoreCase("months")  ||
           agreement.parent.startWord.surface.equalsIgnoreCase("years") ) {
            timeSpan = true;
        }
        if(agreement.parent.startWord.prev.surface.equalsIgnoreCase("over")) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("night")) {
                timeSpan = true;
            }
        }
        if(agreement.parent.startWord.prev.surface.equalsIgnoreCase("past")) {
            timeSpan = true;
        }
        if(timeSpan) {
            agreement.personCount = 1;
            phrase.text = "aikana";
            markPhraseFlags(np, clause);
            return true;
        }
        
        // Without an active tipl feature, or with "the" after the head, the NP gets 3.
        boolean needTime = false;
        LinkedEntry data = Word.findFeature(agreement.parent.startWord.wordFeatures, "tipl");
        if(data == null || (data != null && !data.active)) {
            needTime = true;
        }
        if(data != null && data.active) {
            // Window over the top of the cliff 
            if(phrase.headNode.next.surface.equalsIgnoreCase("the")) {
                needTime = true;
            }
        }
        if(needTime) {
            agreement.personCount = 3;
            markPhraseFlags(np, clause);
            return true;
        }
        // Otherwise "yli" with clause 1.
        clause.pendingCount = 1;
        phrase.text = "yli";
        return true;
    }
    
    private boolean handleHeadPhrase(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        // "over head(s)" gives "yläpuolella" with 1.
        if(agreement == null) {
            return false;
        }
        if(agreement.parent.startWord.surface.equalsIgnoreCase("head") || 
           agreement.parent.startWord.surface.equalsIgnoreCase("heads") ) {
            agreement.personCount = 1;
            phrase.text = "yläpuolella";
            markPhraseFlags(np, clause);
            return true;
        }
        return false;
    }

    private boolean handleObjectRelation(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        // A null noun with a quantifier right after "over" and no attributes gives "yli".
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.syntax.nulln) {
                if(agreement.qposNode != null && agreement.qposNode.firstChild != null) {
                    if(agreement.qposNode.startWord.prev.surface.equalsIgnoreCase("over") &&
                       agreement.qposNode.startWord.attributes == null) {
                        phrase.text = "yli";
                        return true;
                    }
                }
            }
        }
        
        // obj-typeString and trailing-word clauses return false.
        if(clause.clauseType.equals("obj-typeString")) {
            return false;
        }
        if(!clause.trailWord.equals("")) {
            return false;
        }
        // shoulder gives "yli" with count 1.
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("shoulder") ||
               agreement.parent.startWord.surface.equalsIgnoreCase("shoulders")) {
                // People on a stage standing shoulder to 
                clause.pendingCount = 1;
                phrase.text = "yli";
                markPhraseFlags(np, clause);
                // shoulder with the bad guys.
                return true;
            }
        }
        // Needs a host verb and its second group.
        NegationAnalyzer group = this.getHostVerbPhrase(clause);
        if(group == null) {
            return false;
        }
        if(group.secondGroup == null) {
            return false;
        }
        
        // Verbal motion, body or code-39 verbs agree; verbal verbs with concrete nouns or
        // capitalised nouns agree unless communication or possession.
        if(group.secondGroup.info != null) {
            boolean agreed = false;
            if(group.secondGroup.info.isVerbal) {
                if(group.secondGroup.history != null) {
                     // needs to be <v-nx> (CONT) or <phrase-v-ox> but not {pv-vtx} (INDRET)
                     if(group.secondGroup.history.code == LfCode.VERB_MOTION || group.secondGroup.history.code == LfCode.VERB_BODY || group.secondGroup.history.code == 39) {
                         agreed = true;
                     }
                }
            }
            if(group.secondGroup.info.isVerbal || (group.secondGroup.history != null && 
               group.secondGroup.history.code == 39)) {
               boolean allowed = false;
               if(agreement != null && agreement.parent != null) {
                   if(agreement.parent.history != null && 
                      (agreement.parent.history.code == LfCode.NOUN_ARTIFACT || agreement.parent.history.code == LfCode.NOUN_BODY  ||
                       agreement.parent.history.code == LfCode.NOUN_LOCATION || agreement.parent.history.code == LfCode.NOUN_OBJECT ||
                       agreement.parent.history.code == LfCode.NOUN_RELATION || agreement.parent.history.code == LfCode.NOUN_SUBSTANCE)) {
                        allowed = true;
                   }
               }
               if(!group.secondGroup.startWord.isStart && agreement != null && 
                   agreement.parent != null && agreement.parent.startWord.isStart) {
                   // They concentrate on the selling.
                   allowed = true;
               }
               if(allowed) {
                   if(group.secondGroup.history == null || 
                      (group.secondGroup.history.code != LfCode.VERB_COMMUNICATION && group.secondGroup.history.code != LfCode.VERB_POSSESSION)) {
                       agreed = true;    // In the measurement
                   }
               }
            }
            // A contact verb agrees unless the noun is cognition or communication.
            if(group.secondGroup.history != null && group.secondGroup.history.code == LfCode.VERB_CONTACT) {  // Try to remember 
                if(agreement != null && agreement.parent != null) {
                    if(agreement.parent.history != null && 
                       (agreement.parent.history.code == LfCode.NOUN_COGNITION || agreement.parent.history.code == LfCode.NOUN_COMMUNICATION)) {
                        // Save the secret of deadly power.
                        // Now resume research on the potion.   
                        ;
                    } else {
                        agreed = true;   // Recalled on the robbery.
                    }
                } else {
                    agreed = true;
                }
            }
            // Concrete nouns agree after a participle after "be" or a <*VEN> verb, unless
            // communication or social.
            if(agreement != null && agreement.parent != null) {
                if(    agreement.parent.history != null && 
                     ( agreement.parent.history.code == LfCode.NOUN_ARTIFACT    || 
                       agreement.parent.history.code == LfCode.NOUN_LOCATION   || agreement.parent.history.code == LfCode.NOUN_OBJECT )
                   ) {
                    if( group.secondGroup.history == null || 
                         (group.secondGroup.history.code != LfCode.VERB_COMMUNICATION && group.secondGroup.history.code != LfCode.VERB_SOCIAL)) {
                        // The <v-nx> act of walking 
                        // Walking into the store 
                        if(phrase.headNode.hasWordBefore(2, "be") && phrase.headNode.prev.getParticipleFeature() != null) {
                            // Buildings were blown up in Beirut.
                            agreed = true;
                        } else {
                            if(group.secondGroup.syntax.nName.equals("<*VEN>")) {
                                // (marijuana found on suspect) is illegal.
                                agreed = true;
                            }
                        }
                    }
                }
            }
            // No agreement returns false.
            if(!agreed) {
                return false;
            }
        }
        
        // arrest, "go on trial", and case, protest and charges objects return false.
        if(group.secondGroup.startWord.findAttribute("arrest") != null) {
            return false;
        }
        
        if(group.secondGroup.startWord.findAttribute("go") != null) {
            if(group.secondGroup.startWord.hasWordAfter(1, "on")) {
                if(group.secondGroup.startWord.hasWordAfter(2, "trial")) {
                    return false;
                }
            }
        }

        // The object node is found after a <VERB> first group.
        if(group.firstGroup != null && group.firstGroup.syntax.nName.equals("<VERB>")) {
            ParseNode object = group.firstGroup.findNextByName("<OBJECT>");
            if(object != null && object.firstChild.syntax.nstgo) {
                ParseNode top = object.findRightmost();
                if(top != null) {
                    // Press charges against the offender
                    // Hold a protest against the tax proposal 
                    if(top.startWord.surface.equalsIgnoreCase("case")) {
                        return false;
                    }
                    if(top.startWord.surface.equalsIgnoreCase("protest")) {
                        return false;
                    }
                    if(top.startWord.surface.equalsIgnoreCase("charges")) {
                        return false;
                    }
                }
            }
        }
        // Unlabelled <NPN> clause with a cognition NP before this phrase returns false.
        if(clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
                if(clause.phrases != null) {
                    int thisIndex = clause.phrases.indexOf(phrase);
                    if(thisIndex > 0) { 
                        Phrase other = clause.phrases.elementAt(thisIndex - 1);
                        if(other != null) {
                            if(other.category.equals("NP")) {
                                SubjectAgreement one = (SubjectAgreement)other.detail;
                                if(one != null) {
                                    if(one.parent != null && one.parent.history != null) {
                                        if(one.parent.history.code == LfCode.NOUN_COGNITION) {
                                            // More of their weapon to learn about (for another day)
                                            // So where would he be right now? 
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Otherwise "yli" and position is lowered for the listed history codes; labelled
            // clauses raise position by one.
            phrase.text = "yli";
            if(agreement != null && agreement.parent != null && agreement.parent.history != null) {
                if(agreement.parent.history.code == LfCode.NOUN_ACT) {
                    // Three quarters of an hour 
                    clause.position -= 2;
                }
                 // Try finger
                if(agreement.parent.history.code == 1999999) {
                    clause.position -= 200;
                }
                if(agreement.parent.history.code == LfCode.NOUN_COMMUNICATION) {
                    // Waste of time
                    clause.position--;
                }
                // Needs identifying
                if(agreement.parent.history.code == LfCode.NOUN_RELATION) {
                    clause.position--;
                }
                if(agreement.parent.history.code == LfCode.NOUN_PROCESS) {
                    clause.position--;
                }
                // Pick up speed 
                if(agreement.parent.history.code == LfCode.NOUN_STATE) {
                    clause.position--;
                }
            }
        } else {
            // On the matter
            clause.position++;
        }
        // assignCase gives 1.
        assignCase(clause, agreement, np, 1);
        // When this is the second phrase of an <NPN> clause, the first NP's code lowers position
        // further.
        if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
            int thisIndex = clause.phrases.indexOf(phrase);
            if(thisIndex == 1) {
                Phrase other = clause.phrases.elementAt(thisIndex - 1);
                if(other != null) {
                    if(other.category.equals("NP")) {
                        SubjectAgreement one = (SubjectAgreement)other.detail;
                        if(one != null) {
                            if(one.parent != null && one.parent.history != null) {
                                if(one.parent.history.code == LfCode.NOUN_COMMUNICATION) {
                                    // He was the mastermind behind the crime.
                                    clause.position--;
                                }
                                if(one.parent.history.code == LfCode.NOUN_ACT) {
                                    // An hour in a fraction of a second
                                    clause.position--;
                                }
                                if(one.parent.history.code == LfCode.NOUN_STATE) {
                                    // The flock underwent a gradual change 
                                    // in its numbers.
                                    clause.position--;
                                }
                                if(one.parent.history.code == LfCode.NOUN_FEELING) {
                                    // On a stairway to nowhere 
                                    clause.position -= 2;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
    
    private boolean handleReignPhrase(Clause clause, Phrase phrase, SubjectAgreement agreement) {
        // review soils beneath
        NegationAnalyzer group = this.getHostVerbPhrase(clause);
        // Needs a host verb and its second group.
        if(group == null) {
            return false;
        }
        if(group.secondGroup == null) {
            return false;
        }
        // reign comes from a "reign" attribute.
        boolean reign = false;
        if(group.secondGroup.startWord.findAttribute("reign") != null) {
            reign = true;
        } else {   
            // A VERB_CHANGE verb with a location or object noun lacking a determiner also sets it.
            if(group.secondGroup.history != null && group.secondGroup.history.code == LfCode.VERB_CHANGE) { // <VC> "hold" etc. 
                if(agreement != null && agreement.parent != null && agreement.parent.history != null) {
                    if(agreement.parent.history.code == LfCode.NOUN_LOCATION || agreement.parent.history.code == LfCode.NOUN_OBJECT) {
                        if(agreement.parent.startWord.getDetFeature() == null) {
                            // Children's hold on the ancient
                            reign = true;
                        }
                        // An <SA> multiword object cancels it.
                        if(clause.firstNode != null && clause.firstNode.treeParent.syntax.nName.equals("<SA>")) {
                            ParseNode object = clause.firstNode.treeParent.findObjectNode();
                            if(object != null && object.startWord != object.endWord) {
                                // we would need to like find out who's the answer
                                reign = false;
                            }
                        }
                    }
                }
            }
        }
        // reign gives "yllä" with count 1.
        if(reign) {
            clause.pendingCount = 1;
            phrase.text = "yllä";
            Phrase np = Phrase.nextPhrase(clause, phrase);
            markPhraseFlags(np, clause);
            return true;
        }
        return false;
    }
    
    private boolean handleClockTime(Clause clause, Phrase phrase) {
        // "past" gives "yli" by default.
        phrase.text = "yli";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            if(np.category.equals("NP")) {
                SubjectAgreement agreement = (SubjectAgreement)np.detail;
                // A non-null-noun NP other than a.m. and p.m. gives "ohi" with 1.
                if(agreement.parent != null && !agreement.parent.syntax.nName.equals("<*NULLN>")) {
                    if(agreement.parent.startWord.surface.equalsIgnoreCase("a.m.") ||
                       agreement.parent.startWord.surface.equalsIgnoreCase("p.m.")    ) {
                        phrase.text = "yli";
                    } else {
                        phrase.text = "ohi";
                        agreement.personCount = 1;
                        markPhraseFlags(np, clause);
                    }
                }
            }
        }
        return true;
    }
    
    private boolean handleWaiting(Clause clause, Phrase phrase) {
        // "pending" needs a next phrase, else false.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            phrase.text = "odottaessa";
            clause.pendingCount = 2;
            markPhraseFlags(np, clause);
            return true;
        } else {
            return false;
        }
    }

    private boolean handlePer(Clause clause, Phrase phrase) {
        // "per" keeps its English form.
        phrase.text = "per";
        return true;
    }
    
    private boolean handlePlus(Clause clause, Phrase phrase) {
        // "plus" keeps its English form.
        phrase.text = "plus";
        return true;
    }
    
    private boolean handleBefore(Clause clause, Phrase phrase) {
        // "prior to" gives "ennen" with count 2.
        clause.pendingCount = 2;
        phrase.text = "ennen";
        return true;
    }
    
    private boolean handleAround(Clause clause, Phrase phrase) {
        // "round" needs a next phrase, else false.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            phrase.text = "ympäri";
            clause.pendingCount = 1;
            markPhraseFlags(np, clause);
            return true;
        } else {
            return false;
        }
    }
    
    private boolean handleAfter(Clause clause, Phrase phrase) {
        // PN? "since": a <PHRASE> ending at the head's parent with transitive count 5 or a marked
        // end word gives "sen jälkeen kun"; count 3 with the next word's weight outside 1500 to
        // 2100 gives "koska".
        if(clause.clauseType.equals("PN?")) {
            // After _he_ flew home
            ParseNode check = phrase.head.findParentByName("<PHRASE>");
            if(check != null && check.endWord == phrase.head.treeParent.endWord) {
                LinkedEntry entry = check.endWord.getTransVerbFeature();
                if(entry != null && entry.count == 5 || 
                     (check.endWord.flags != null && check.endWord.flags.isMarked)) {
                    // After he flew home (gave a speech)
                    // After we have obtained a sample
                    phrase.text = "sen jälkeen kun";
                    return true;
                } else if(entry != null && entry.count == 3 && 
                        (phrase.headNode.next.weight < 1500 || phrase.headNode.next.weight > 2100)) {   
                    phrase.text = "koska";  // After he had returned to earth
                    return true;
                }
            }
        }
        // Otherwise a next phrase gives "jälkeen" 1; nothing after returns false.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            phrase.text = "jälkeen";
            clause.pendingCount = 1;
            markPhraseFlags(np, clause);
            return true;
        } else {
            return false;
        }
    }

    private boolean handleAs(Clause clause, Phrase phrase) {
        // "such as" gives "kuten".
        phrase.text = "kuten";
        return true;
    }

	/**
	 * Sets the pending case from the clause's valency label (jnk/jkn genitive, jtk partitive,
	 * jnak essive, jhk illative, jllk/jklle allative, jllak adessive, jstk elative, jssk inessive,
	 * jksk translative, jltk ablative). False for a label that names no case.
	 */
	private boolean classifyByLabel(Clause clause) {
		// labels and cases are parallel arrays; e.g. jllak is index 9 and gives 6.
		String[] labels = {"jnk", "jkn", "jtk", "jtk+", "jtk3", "jnak", "jhk", "jllk", "jklle", "jllak", "jstk", "jssk", "jksk", "jltk"};
		int[] cases = {1, 1, 2, 2, 2, 3, 4, 5, 5, 6, 7, 8, 9, 10};
		// The first matching label sets pendingCount.
		for (int i = 0; i < labels.length; i++)
			if (clause.ownLabel.equals(labels[i])) {
				clause.pendingCount = cases[i];
				return true;
			}
		return false;
	}

	/** The agreement of the noun phrase right after phrase, or null. */
	private SubjectAgreement getPhraseGroup(Clause clause, Phrase phrase) {
		// The category is checked before the cast.
		Phrase np = Phrase.nextPhrase(clause, phrase);
		if (np == null || !np.category.equals("NP")) return null;
		return (SubjectAgreement) np.detail;
	}

	/** Attaches phrase and the phrases above it to attachment. */
	private void linkToRoot(Phrase attachment, Phrase phrase) {
		// lastChild is set on phrase and each ancestor; a null phrase does nothing.
		for (Phrase p = phrase; p != null; p = p.parent)
			p.lastChild = attachment;
	}

	/**
	 * The default of "of": the following phrase is attached to the preposition, and the heads of
	 * the "of" phrase and of its group are marked from the noun phrase that "of" follows: when that
	 * noun phrase is an adjunct they become adjuncts too, and when it is attached elsewhere the
	 * following group is linked to the same attachment.
	 */
	private void markClauseHeads(SubjectAgreement head, Clause clause, Phrase current, Phrase following, SubjectAgreement group) {
		// assignAttachments runs first in every case.
		assignAttachments(following, clause, current);
		Phrase np = findChildByType(clause, "NP");
		// Marking applies only when the clause's first NP has head as its agreement.
		if (head == null || group == null || following == null || np == null || np.detail != head) return;
		// An adjunct NP makes the following phrase open and this phrase an adjunct.
		if (np.isAdjunct) {
			following.isOpen = true;
			current.isAdjunct = true;
			markPhraseFlags(following, clause);
		} else if (np.lastChild != null) {
			linkToRoot(np.lastChild, following);
		}
	}
}
