package zendavia.rules;

import java.util.Vector;

import zendavia.LfCode;
import zendavia.Parser;
import zendavia.ParseNode;
import zendavia.Word;
import zendavia.WordChecks;

/**
 * Each predicate returns false to reject a parse or an attachment and true to keep it; checks run
 * in order and the first rejection wins.
 */
public class AttachmentFilter extends Base
{
	Parser parser;
	
	/**
	 * True when there is no subject or nothing follows it; false only when the word after the
	 * subject is an <RNP>.
	 */
	public boolean subjectNotRnp(ParseNode prevNode)
	{
		ParseNode node1 = getSubject(prevNode);
		if(node1==null || node1.nextSibling==null)
			return true;
		if(node1.nextSibling.syntax.nName.equals("<RNP>"))
			return false;
		return true;
	}


	/**
	 * Null when there is no <SUBJECT> child or no <LN> to its right.
	 */
	public ParseNode getSubject(ParseNode prevNode)
	{
		ParseNode subjectNode = prevNode.findChild("<SUBJECT>");
		if(subjectNode==null)
			return null;
		else
			return getRightNode(subjectNode);
	}

	/**
	 * Always true under a <YESNOQ> parent; otherwise true only when the subject is missing or is
	 * the last sibling.
	 */
	public boolean checkYesNoSubject(ParseNode prevNode)
	{
		if(prevNode.parent.syntax.nName.equals("<YESNOQ>"))
			return true;
		ParseNode node1 = getSubject(prevNode);
		if(node1==null || node1.nextSibling==null)
			return true;
		if(node1.nextSibling != null)
			return false;
		return true;
	}

	/**
	 * True when the word before the start has no word before it. Otherwise false when the start
	 * word's predecessor is the second word of a unit, or the word two back carries code 21, 10 or
	 * 26.
	 */
	public boolean rejectNumericModifier(ParseNode prevNode)
	{
		if(prevNode.startWord.prev.prev!=null)
		{
			if((!prevNode.startWord.prev.isStart && prevNode.startWord.prev.prev.isStart) || prevNode.startWord.prev.prev.hasCode("21") || prevNode.startWord.prev.prev.hasCode("10") || prevNode.startWord.prev.prev.hasCode("26"))
				return false;
			else
				return true;
		}
		return true;
	}

	// the <RN> node reached from the <LN> node found to the right
	private ParseNode getRightNode(ParseNode prevNode)
	{
		ParseNode ln = prevNode.findRightByName("<LN>");
		if(ln==null)
			return null;
		else
			return ln.findNextByName("<RN>");
	}


	/**
	 * False only for an acronym start whose annotation word has phrases.
	 */
	public boolean hasNoTrailingObject(ParseNode prevNode)
	{
		if(prevNode.startWord.isAcronym && prevNode.annotation != null && prevNode.annotation.word != null && prevNode.annotation.word.phrases != null)
		{
			return false;
		}
		return true;
	}

	public boolean filterParse(ParseNode prevNode)
	{
		// Rejects a linked word that directly follows its linked, marked annotation word.
		if(prevNode.startWord.isLinked && prevNode.annotation.word.isLinked && prevNode.annotation.word.next == prevNode.startWord && prevNode.annotation.word.isMarked2)
			return false;	

		if(parser.sourceRoot.surface.equals("'") && !WordChecks.isPredicateStart(prevNode.annotation.word) && prevNode.startWord.mirror!=null)
		{
			if(prevNode.startWord.mirror.surface.equals("'") && prevNode.annotation.word.getNounFeature()!=null && prevNode.annotation.word.prev!=null && (prevNode.annotation.word.prev.getNounFeature()!=null || prevNode.annotation.word.prev.getParticipleFeature()!=null || prevNode.annotation.word.prev.getAdjFeature()!=null))
			{
				// f marks a single bound word, or a span starting with "a", after a quoted noun
				// that follows a noun, participle or adjective.
				boolean f = false;
				if(prevNode.startWord == prevNode.endWord)
				{
					if(!prevNode.endWord.unbound)
						f = true;
				}
				else if(prevNode.startWord.surface.equalsIgnoreCase("a"))
					f = true;
				if(f)
					return false;
			}
		}

		// A frozen head with a null object under <VO> is rejected unless it is a to-infinitive or
		// "imagine".
		if(prevNode.annotation.word.flags!=null && prevNode.annotation.word.flags.frozen && prevNode.nextSibling.syntax.nullobj && prevNode.parent.syntax.nName.equals("<VO>") && !WordChecks.isToInfinitive(prevNode.annotation.word) && !prevNode.annotation.word.surface.equalsIgnoreCase("imagine"))
			return false;

		if(prevNode.nextSibling.syntax.nName.equals("<NSTGO>"))
		{
			ParseNode rightmost = prevNode.findRightmost();
			if(prevNode.annotation!=null && prevNode.annotation.word!=null)
			{
				if(prevNode.annotation.word.surface.equalsIgnoreCase("free") && !WordChecks.isToInfinitive(prevNode.annotation.word) && rightmost != null && rightmost.startWord.isStart && rightmost.startWord.prev == prevNode.annotation.word && (rightmost.info==null || !rightmost.info.marked) && rightmost.startWord.features!=null)
				{
					return false;
				}
				if((prevNode.annotation.word.surface.equalsIgnoreCase("ship") || prevNode.annotation.word.surface.equalsIgnoreCase("ships")) && prevNode.annotation.word.prev != null && (prevNode.annotation.word.prev.getNounFeature() != null) && !WordChecks.isToInfinitive(prevNode.annotation.word))
				{
					// After a quote, a noun-preceded "ship" is rejected outright; otherwise only a
					// determiner or a definite rightmost node keeps it.
					if(prevNode.startWord.mirror!=null && prevNode.startWord.mirror.surface.equals("'"))
						return false;  
					boolean f = true;
					if(rightmost != null && rightmost.info != null)
					{
						if(rightmost.info.det)
							f = false;
						if(rightmost.info.definite)
							f = false;
					}
					if(f)
						return false;
				}
			}
			if(prevNode.startWord.prev!=null && prevNode.startWord.prev.surface.equalsIgnoreCase("assuming"))
			{
				// q holds when "assuming" opens the sentence or follows a comma or "and".
				boolean q = false;
				if(prevNode.startWord.prev.prev==null)
					q = true;
				else if(prevNode.startWord.prev.prev.surface.equals(",") || prevNode.startWord.prev.prev.surface.equalsIgnoreCase("and"))
					q = true;
				if(q && prevNode.startWord.getTimeFeature()!=null)
				{
				    if(prevNode.startWord.next != null && Word.containsWordBefore(prevNode.startWord.next, "TV", 10))
				        return false;
				}
			}
		} 

		// Null-object and filled-object siblings get different checks.
		if(prevNode.nextSibling.syntax.nullobj)
		{
			if(prevNode.startWord.prev != null && prevNode.startWord.prev.surface.equalsIgnoreCase("leaves") && prevNode.startWord.prev.prev != null && prevNode.startWord.prev.prev.isRuledOut(20))
				return false;
		}
		else
		{
			// A leading "aged" before a quantifier is rejected unless the previous word's flags
			// are enabled.
			if(prevNode.startWord.surface.equalsIgnoreCase("aged") && prevNode.startWord.next.getQuantifierFeature()!=null && (prevNode.startWord.prev==null || prevNode.startWord.prev.flags==null || !prevNode.startWord.prev.flags.enabled))
			    return false;
			if(prevNode.annotation.word.surface.equalsIgnoreCase("aged") && prevNode.annotation.word.next==prevNode.startWord && prevNode.startWord.weight > 0)
			{
			    ParseNode rightmost = prevNode.findRightmost();
			    if(rightmost!=null && !rightmost.syntax.nulln)
			    	return false;
			}
		}
		// A one-word acronym after a phrase word with a noun head is rejected when it is itself a
		// noun.
		if(prevNode.annotation!=null && prevNode.annotation.word!=null && prevNode.annotation.word.phrases != null && prevNode.startWord.isAcronym && prevNode.annotation.word.next == prevNode.startWord)
		{
			if(prevNode.startWord == prevNode.endWord && prevNode.annotation.word.findPhraseHead("N")!=null && prevNode.startWord.getNounFeature()!=null)
				return false;
		}
		if(prevNode.startWord.isAcronym && prevNode.annotation!=null && prevNode.annotation.word!=null && prevNode.annotation.word.phrases != null && prevNode.startWord.isAcronym && prevNode.annotation.word.next == prevNode.startWord)
		{
			if(prevNode.startWord.getNumberSpecFeature()!=null)
				return false;
		}
		return true;
	}

	public boolean passesFilter(ParseNode rc, ParseNode leftNode)
	{
	    if(!checkSelectionRules(rc,leftNode))
			return false;
		return true;
	}
	
	/**
	 * Returning false rejects the attachment outright, while lowering attScore.index only
	 * penalizes it and lets it survive. Penalties add up, so a tradeable location, a passive
	 * clause and a stemmed "move" word together lower the index by 5 + 5 + 1 = 11.
	 */
	private boolean checkSelectionRules(ParseNode attScore, ParseNode attachLoc)
	{
	    // A temporal location whose start word is followed by "ago" never attaches.
	    if(attachLoc.info!=null && attachLoc.info.temporal && attachLoc.startWord.next.surface.equalsIgnoreCase("ago"))
	        return false;
	    if(attScore.parent.annotation!=null && attScore.parent.annotation.word!=null)
	    {
	    	// "cash" only attaches as a to-infinitive.
	    	if(attScore.parent.annotation.word.surface.equalsIgnoreCase("cash"))
	    	{
		        if(!WordChecks.isToInfinitive(attScore.parent.annotation.word))
		            return false;
	    	}
	        if(attachLoc.info.tradeable && (attScore.parent.annotation.word.findAttribute("trade")!=null || attScore.parent.annotation.word.findAttribute("patent")!=null))
	        {
	    	    attScore.index -= 5;
				if(Parser.debugMode)
					attScore.logMessage("minor:wsel1");
	        }
		    if(attScore.parent.annotation.word.findAttribute("tell")!=null)
		    {
		        ParseNode node = findClauseNode(attScore);
		        if(node!=null && node.nextSibling!=null && node.nextSibling.syntax.nName.equals("<S-N>")) 
		            return false;
		    }
		    if(attScore.parent.annotation.word.clauseNode!=null)
		    {
		        ParseNode clause = findClauseNode(attScore);
		        if(clause!=null && clause.nextSibling!=null && clause.nextSibling.syntax.nName.equals("<VENPASS>") && clause.startWord.getVerbFeature()!=null && attScore.parent.annotation.word.clauseNode.findChild("<SVO>")!=null)
		        {
		            // A "by" after the passive clause exempts it from the penalty.
		            if(!clause.startWord.next.surface.equalsIgnoreCase("by"))
		            {
		        	    attScore.index -= 5;
						if(Parser.debugMode)
							attScore.logMessage("minor:wsel1/rn.venpass");
		            }
		        }
	    	}
		    if((attScore.parent.annotation.word.surface.equalsIgnoreCase("flood") || attScore.parent.annotation.word.surface.equalsIgnoreCase("floods")) && Word.findFeature(attScore.startWord.wordFeatures, "N")!=null && !attachLoc.startWord.isStart && ((attachLoc.info != null) & !attachLoc.info.definite))
		        return false;
		    if(attachLoc.startWord.prev == attScore.parent.annotation.word && attachLoc.syntax.nName.equals("<*N>") && attachLoc.info != null)
		    {
		        if((attScore.parent.annotation.word.surface.equalsIgnoreCase("ferry") && ((attachLoc.info != null) & !attachLoc.info.definite)))
		    	    return false;
		        if(attScore.parent.annotation.word.surface.equalsIgnoreCase("last") && !attachLoc.info.definite && attachLoc.info.temporal)
		        	return false;
		    }
		    if(attScore.parent.annotation.word.surface.equalsIgnoreCase("travel"))
		    {
		        if(attachLoc.startWord.surface.equalsIgnoreCase("cost") || attachLoc.startWord.surface.equalsIgnoreCase("costs"))
		            return false;
		        // "travel" refuses codes 4, 10 or 21, unless code 7, 15 or 17 is also present.
		        if((attachLoc.startWord.hasCode("4") || attachLoc.startWord.hasCode("10") || attachLoc.startWord.hasCode("21")) && !attachLoc.startWord.hasCode("7") && !attachLoc.startWord.hasCode("15") && !attachLoc.startWord.hasCode("17"))
		        	return false;
		    }
		    if(attScore.parent.annotation.word.findAttribute("drill_in")!=null && (attachLoc.startWord.hasCode("15") || attachLoc.startWord.hasCode("17")))
		    	return false;
		    if(attScore.parent.annotation.word.isOrdinal)
		    {
		    	if(attScore.parent.annotation.word.findAttribute("work_in")!=null)
		    	{
		    		if(attScore.startWord.isAcronym)
		    			return false;
		            if(attachLoc.startWord.hasCode("6") || attachLoc.startWord.hasCode("15"))
		          	    return false;
		    	}
		        if(attScore.parent.annotation.word.findAttribute("buy_in")!=null)
		        {
		            if(attachLoc.startWord.hasCode("15"))
		                return false;   
		        	// A phrase start is also rejected when its noun head carries code 15.
		        	if(attScore.startWord.isStart && attScore.startWord.phrases!=null)
		        	{
		        		Word phrhead = attScore.startWord.findPhraseHead("N");
		        		if(phrhead!=null && phrhead.hasCode("15"))
		        			return false;
		        	}
		        } 
		        if(attScore.parent.annotation.word.findAttribute("work_on")!=null)
		        {
		            // "ways" is exempt from the code 6, 7 and 17 rejection.
		            if(!attachLoc.startWord.surface.equalsIgnoreCase("ways") && (attachLoc.startWord.hasCode("6") || attachLoc.startWord.hasCode("7") || attachLoc.startWord.hasCode("17")))
		                return false;
		        }	  
		    }
	        if(attachLoc.startWord.flags != null && attachLoc.startWord.flags.stemmed && attScore.parent.annotation.word.findAttribute("move")!=null)
	        {
	            attScore.index -= 1;
		        if(Parser.debugMode)
			        attScore.logMessage("minor:wsel1");
	        }
	    } 
	    if(attScore.startWord.prev != null)
	    {
		    if((attScore.startWord.prev.surface.equals("do") || attScore.startWord.prev.surface.equals("does")) && Word.findFeature(attScore.startWord.wordFeatures, "V")!=null)
		    {
		        attScore.index -= 1;
				if(Parser.debugMode)
					attScore.logMessage("minor:wsel1");
		    }
		    if((attScore.startWord.prev.surface.equals("reform") || attScore.startWord.prev.surface.equals("reforms")) && Word.getVerbLikeFeature(attScore.startWord)!=null)
		    {
		        // The largest single penalty in this method, ten points.
		        attScore.index -= 10;
				if(Parser.debugMode)
					attScore.logMessage("minor:wsel1");
		    }
	    }
	    // an anaphoric attachment is kept only when the head word carries code 31 or 37
	    if(attachLoc.info!=null && attachLoc.info.anaphoric && attScore.parent.annotation!=null && attScore.parent.annotation.word!=null)
	    {
            Vector featList = attScore.parent.annotation.word.features;
	        if(featList!=null)
	        {
		        for(int j=0; j<featList.size(); j++)
		        {
		            if(((LfCode)featList.elementAt(j)).label.equals("31") || ((LfCode)featList.elementAt(j)).label.equals("37"))
				        return true;
		        }
	        }
		    // The anaphoric case always ends here, so a head word with no feature list is
		    // rejected.
		    return false;
	    }
	
	    // These rules apply only when the attached node and the location start on the same word.
	    if(attScore.startWord == attachLoc.startWord && attScore.startWord.prev != null)
		{
		    if(attScore.startWord.prev.surface.equalsIgnoreCase("bomb") || attScore.startWord.prev.surface.equalsIgnoreCase("bombs"))
		    {
				if(attachLoc.startWord.hasCode("4"))
		    	    return false;
			    if(attScore.startWord.prev.surface.equalsIgnoreCase("bomb") && attachLoc.info!=null && attachLoc.info.definite && attachLoc.startWord.hasCode("26") && !attachLoc.startWord.hasCode("15") && !attachLoc.startWord.hasCode("18"))
		    	    return false;
		    }
		    if(attScore.startWord.prev.surface.equalsIgnoreCase("drug") || attScore.startWord.prev.surface.equalsIgnoreCase("murder"))
		    {
			    if(attachLoc.startWord.isRuledOut(4) || attachLoc.startWord.isRuledOut(9) || attachLoc.startWord.isRuledOut(10))
			        return false;
		    }
		}
		if(attScore.startWord.prev!=null)
		{
		    if(attScore.startWord.findAttribute("trial")!=null && attScore.startWord.prev.surface.equalsIgnoreCase("smuggling"))
		        return false;
		    if(attScore.startWord.findAttribute("lie")!=null && attScore.startWord.prev.surface.equalsIgnoreCase("orbit"))
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("fire") && attScore.startWord.prev.surface.equalsIgnoreCase("arms"))
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("costs") && attScore.startWord.prev.surface.equalsIgnoreCase("testing")) 
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("fine") && attScore.startWord.prev.surface.equalsIgnoreCase("driving")) 
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("tactic") && attScore.startWord.prev.surface.equalsIgnoreCase("delaying"))
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("cold") && attScore.startWord.prev.surface.equalsIgnoreCase("freezing"))
		        return false;
		}

	    // temporal attachments: rejected in some contexts, otherwise penalized
	    if(attachLoc.info!=null && attachLoc.info.temporal && !attachLoc.startWord.surface.equalsIgnoreCase("terms") && !attachLoc.startWord.surface.equalsIgnoreCase("second") && !attachLoc.startWord.surface.equalsIgnoreCase("stage") && !(attachLoc.startWord.surface.equalsIgnoreCase("years") && (attScore.parent.annotation!=null && attScore.parent.annotation.word!=null && attScore.parent.annotation.word.findAttribute("turn")!=null))) 
	    {
		    boolean q = false;
		    boolean r = false;
		    if(attScore.startWord.prev.surface.equalsIgnoreCase("for"))
			    q = true;
		    if(attScore.startWord.surface.equalsIgnoreCase("all"))
			    q = true;
    	    if(attachLoc.info!=null && attachLoc.info.definite && attScore.startWord.getQuantifierFeature() != null)
			    q = true;

		    if(!q)
		    {
		        // A following <RN> starting with "round" that has a sibling after it counts as a
		        // trigger.
		        ParseNode rn = attachLoc.parent.findNextByName("<RN>");
		        if(rn!=null && rn.nextSibling!=null && rn.startWord.surface.equalsIgnoreCase("round"))
			        q = true;
		        if(WordChecks.isTemporalPhrase(attScore.startWord))
			        q = true;
		        else if(WordChecks.isTemporalPhrase(attScore.startWord.next))
			        q = true;
    		    else if(attachLoc.startWord == attScore.startWord && attachLoc.startWord.surface.equalsIgnoreCase("fall"))
			        q = true;
			    else if(attachLoc.startWord == attScore.startWord && attachLoc.info!=null && attachLoc.info.article)
				    q = true;
		        else if(attScore.endWord!=null && attScore.endWord.surface.equalsIgnoreCase("after"))
			        q = true;
		        else if(AttachmentRules.isMeasureAttach(attScore))	    	
			        q = true;
		    }
		    // This runs after all the triggers, so it can cancel a q set by any of them.
		    if(WordChecks.isToInfinitive(attScore.startWord) && Word.getVerbLikeFeature(attScore.startWord)==null && attScore.startWord.phrases==null)
			    q = false;
		    if(q)
		    {
		        // r spares an article on the same start word from rejection, so it gets only the
		        // penalty below.
		        if(attachLoc.startWord == attScore.startWord && attachLoc.info!=null && attachLoc.info.article)
			        r = true;
	            // Rejects unless the location word is fall, term or point, attScore has a
	            // quantifier, or the parent is <OBJBE>, and only when the end word is punctuation,
	            // "that" or has a non-empty label.
	            if(!r && !attachLoc.startWord.surface.equalsIgnoreCase("fall") && !attachLoc.startWord.surface.equalsIgnoreCase("term") && !attachLoc.startWord.surface.equalsIgnoreCase("point") && attScore.startWord.getQuantifierFeature()==null && (attachLoc.endWord.isPunctuationToken() || attachLoc.endWord.surface.equalsIgnoreCase("that") || !attachLoc.endWord.label.equalsIgnoreCase("")) && !attScore.parent.syntax.nName.equals("<OBJBE>"))
		                return false;
		        if(Parser.debugMode)
			        attScore.logMessage("wsel1_minor");
		        // Reached only when the rejection above did not fire, so a kept temporal
		        // attachment costs one point.
		        attScore.index -= 1;
		    }
	    }
		// Rejects an acronym start carrying the wsel1 hint unless it is "a" right after "type" or
		// a fixed idiom.
		if(attScore.startWord.isAcronym && hasSelectionHint(attScore,"wsel1") && (!attScore.startWord.surface.equalsIgnoreCase("a") || !attScore.startWord.prev.surface.equalsIgnoreCase("type")) && !isFixedIdiom(attScore))
			return false;
		return true;
	}

}
