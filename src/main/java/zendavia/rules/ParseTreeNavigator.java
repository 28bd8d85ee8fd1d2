/*
 * Walks parse trees of ParseNode objects by their syntax names, such as <*P>, <NSTGO>, <LN> and
 * <RN>, and scores whether a verb may take a noun subject. Most lookups step through the tree with
 * findRightmost, findDownByName and findNextByName, and return null as soon as a step fails. The
 * relative-phrase lookups fall back to findConjunctionChild, which climbs through conjoined
 * ancestors. findTopPosition chains findNextConjunction and findQconjNode. canAttachSubject
 * consults isNounAttachable and lowers Xroot.index as a penalty. The class has no fields, so calls
 * share only the tree they are given.
 */
package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Sentence;
import zendavia.TagRules;
import zendavia.Word;

/**
 * Helper routines for navigating parse trees and for checking whether nouns and verbs can be attached.
 */
public class ParseTreeNavigator
{
	/** Finds the left-right conjunction under the object of a <*P> phrase. */
	public ParseNode findSubjectConjunction(final ParseNode root)
	{
		// The rightmost node under root must be <*P> and its next sibling <NSTGO>, or the result
		// is null; the rightmost node and, for <*P>, its next sibling are dereferenced directly,
		// so both must exist.
		ParseNode noun = root.findRightmost();    
	    if (!noun.syntax.nName.equals("<*P>")) { return null; }
	    if (!noun.nextSibling.syntax.nName.equals("<NSTGO>")) { return null; }
	    // The conjunction is searched under the <NSTGO> object, not under the <*P> preposition
	    // node.
	    return findLeftRightConjunction(noun.nextSibling);    
	}
	
	/** Returns the <RN> node following the <LN> node of the given node, or null. */
	public ParseNode findLeftRightConjunction(final ParseNode node)
	{
	    // Two steps: search downward for <LN>, then search onward from that <LN> for <RN>; a
	    // missing <LN> ends the search with null.
	    final ParseNode left = node.findDownByName("<LN>");
	    if (left == null) { return null; }
	    return left.findNextByName("<RN>");    
	}

	/**
	 * Follows the same <LN> to <RN> path as findLeftRightConjunction, but returns the <RN>'s first
	 * child, and only when that child's name equals name.
	 */
	public ParseNode findRightChildNamed(final ParseNode node, String name)
	{
	    final ParseNode left = node.findDownByName("<LN>");
	    if (left == null) { return null; }
	    ParseNode right = left.findNextByName("<RN>");
	    
	    if (right==null) { return null; }
        if (right.firstChild == null)
        {
        	return null;
        }
	    // The name test uses equals, so the match is exact and case-sensitive.
	    return right.firstChild.syntax.nName.equals(name) ? right.firstChild : null;
	}

    /** finds the object node of the phrase from the "*P-STG" node. */
	public ParseNode getObjectOfPhrase(final ParseNode node)
	{
	    // Applies the same <*P> then <NSTGO> checks as findSubjectConjunction, but returns the
	    // rightmost node under <NSTGO> instead of a conjunction.
	    final ParseNode noun = node.findRightmost();
	    if (!noun.syntax.nName.equals("<*P>")) { return null; }
	    if (!noun.nextSibling.syntax.nName.equals("<NSTGO>")) { return null; }
	    return noun.nextSibling.findRightmost();    
	}

	/** Finds the rightmost node under the last child of the <*P> node. */
	public ParseNode getFirstChildOfPhrase(final ParseNode node)
	{
	    // Unlike getObjectOfPhrase, this does not require the sibling after <*P> to be <NSTGO>;
	    // any next sibling is used, and it must exist.
	    final ParseNode noun = node.findRightmost();
	    if (noun == null)
	    {
	    	return null;
	    }
	    if (!noun.syntax.nName.equals("<*P>")) { return null; }
	    return noun.nextSibling.findRightmost();    
	}

	/** Checks whether the rightmost node under the following <NSTGO> node is a flagged <*N> node. */
	public boolean isCountableNoun(final ParseNode node)
	{
	    // node.firstChild must be non-null.
	    final ParseNode location = node.firstChild.findLast();
	    // The node findLast returns from node.firstChild must be <NSTGO>; anything else means no
	    // countable noun.
	    if (!location.syntax.nName.equals("<NSTGO>")) { return false; }
	    final ParseNode noun = location.findRightmost();
	    if (noun == null) 
	    {
	    	return false;
	    }	    
	    // True only for a <*N> node whose info has flag56 or flag57 set; info is dereferenced
	    // after the name test, so a <*N> node must carry info.
	    if (noun.syntax.nName.equals("<*N>") && (noun.info.flag56 || noun.info.flag57))
	    {
	    	return true;
	    }	
	    return false;
	}
	
	/** Finds the <RNP> node following the <RN> node of the given node. */
	public ParseNode findRelNounPhrase(final ParseNode node)
	{
	    // A missing <RN> after node is looked up again among conjoined elements, which only
	    // succeeds when node's parent is <Q-CONJ>.
	    ParseNode result = node.findNextByName("<RN>");
	    if (result == null)
	    {
	    	result = findConjunctionChild(node, "<RN>");
	    }
	    if (result==null || result.firstChild == null)
	    {
	    	return null;
	    }
	    // The <RN> itself is never returned; only its first child, and only when that child is
	    // <RNP>.
	    return result.firstChild.syntax.nName.equals("<RNP>") ? result.firstChild : null;    
	}

	/** Searches the named child in the conjoined elements preceding a <Q-CONJ> node. */
	private ParseNode findConjunctionChild(final ParseNode node, final String name)
	{
	    // Only a node whose parent is <Q-CONJ> is searched; node.treeParent must be non-null for
	    // this test.
	    if (node.treeParent.syntax.nName.equals("<Q-CONJ>"))
	    {
	        ParseNode result = null;
	        // The search starts two levels above node, at its grandparent.
	        ParseNode location = node.treeParent.treeParent;
	        do
	        {
	            result = location.findNextByName(name);
	            // Stops at the first match, or when location lacks a parent or grandparent, so the
	            // climb never reads a null grandparent.
	            if (result != null || location.treeParent == null || location.treeParent.treeParent == null)
	            {
	            	return result;
	            }
	            // Each round climbs two more levels, and the loop repeats only while the reached
	            // node has conjNode set. Example: grandparent G1 has no match, G1's grandparent G2
	            // is a conjunction node, so G2 is searched next.
	            location = location.treeParent.treeParent;
	        }
	        while (location.syntax.conjNode);
	        // Reached when the climb lands on a node that is not a conjunction; result is null at
	        // this point.
	        return result;
	    }
	    return null;
	}
	
	/** Returns the object of the <PN> phrase following the relative noun phrase. */
	public ParseNode findRelativePersonName(final ParseNode node)
	{
	    // The relative noun phrase's first child must be <PN>; getObjectOfPhrase then needs that
	    // <PN> to end in <*P> followed by <NSTGO>.
	    final ParseNode location = findRelNounPhrase(node);
	    if (location == null || location.firstChild == null)
	    {
	    	return null;
	    }
	    return location.firstChild.syntax.nName.equals("<PN>") ? getObjectOfPhrase(location.firstChild) : null;	    
	}
	
	/** Finds the <RA> node of the given node, if it is followed by a sibling. */
	public ParseNode findRelativeAdjunct(final ParseNode node)
	{
	    // Uses the same conjunction fallback as findRelNounPhrase.
	    ParseNode result = node.findNextByName("<RA>");
	    if (result == null)
	    {
	    	result = findConjunctionChild(node, "<RA>");
	    }
	    // Unlike findRelNounPhrase, the <RA> node itself is returned, provided it has any child.
	    return (result == null || result.firstChild == null) ? null : result;
	}

	/** Returns the object of the <PN> phrase following the relative adjunct. */
	public ParseNode findAdjunctPersonName(final ParseNode node)
	{
	    // Mirrors findRelativePersonName, starting from the relative adjunct instead of the
	    // relative noun phrase.
	    final ParseNode location = findRelativeAdjunct(node);
	    if (location == null || location.firstChild == null)
	    {
	    	return null;
	    }
	    return location.firstChild.syntax.nName.equals("<PN>") ? getObjectOfPhrase(location.firstChild) : null;    
	}

	/** Finds the next indexed <TPOS> node, following conjunctions when needed. */
	public ParseNode findTopPosition(ParseNode node)
	{
	    // A first child with pc set is returned at once; otherwise the search moves through
	    // conjunctions.
	    if (node == null) { return null; }
	    if (node.firstChild == null) { return null; }
	    if (node.firstChild.pc != null) { return node.firstChild; }
	    ParseNode location = null;
	    if (node.firstChild.pc == null)
	    {
	        location = node.firstChild;            
	        while (true)
	        {
	            // Each round finds the next non-adjacent conjunction from location onward,
	            // descends to its <Q-CONJ>, <Q-PHRASE> or <Q-ASSERT> node, and takes that node's
	            // first child; any failed step returns null.
	            ParseNode location2 = findNextConjunction(location);
	            if (location2 == null) { return null; }	            
	            location2 = findQconjNode(location2);
	            if (location2 == null) { return null; }	            
	            // If the first child is not <TPOS>, the search moves forward from it to the next
	            // <TPOS>.
	            location = location2.firstChild;
	            if (location != null && !location.syntax.nName.equals("<TPOS>"))
	            {
	                location = location.findNextByName("<TPOS>");
	            }
	            if (location == null) { return null; }	            
	            // A <TPOS> with pc set ends the search; one with pc null becomes the start of the
	            // next conjunction search. Example: first child has no pc, conjunction C1 leads to
	            // a Q node whose first child is a <TPOS> without pc, so the next round searches
	            // from that <TPOS>.
	            if (location.pc != null) 
	            { 
	            	break; 
	            }
	        }	        
	    }
	    return location;
	}
	
	/** Gets the <QPOS> node following the given node. */
	public static ParseNode getQuantPosition(final ParseNode root)
	{
	    // This and the three getters below share one shape: a null or childless root yields null,
	    // and the search starts at root's first child, not at root.
	    if (root == null) { return null; }
	    if (root.firstChild == null) { return null; }
	    return root.firstChild.findNextByName("<QPOS>");    
	}

	/** locates the <APOS> node following the given node */
	public ParseNode getAdjPosition(final ParseNode root)
	{
	    if (root == null) { return null; }	    
	    if (root.firstChild == null) { return null; }
	    return root.firstChild.findNextByName("<APOS>");    
	}

	/** locates the <NSPOS> node following the given node */
	public ParseNode getNounSubjPosition(final ParseNode root)
	{		
	    if (root == null) { return null; }	    
	    if (root.firstChild == null) { return null; }
	    return root.firstChild.findNextByName("<NSPOS>");    
	}

	/** Locates the <NPOS> node following the given node. */
	public ParseNode getNounPosition(final ParseNode root)
	{
	    if (root == null)
	    {
	    	return null; 
	    }
	    if (root.firstChild == null)
	    {
	    	return null; 
	    }
	    return root.firstChild.findNextByName("<NPOS>");    
	}

	/** Find next conjunction in the node */
	public ParseNode findNextConjunction(final ParseNode node)
	{
	    // Scans node and its following siblings, so node itself is returned if it qualifies; a
	    // conjunction node that Word.isAdjacent accepts is skipped. A null node returns null.
	    for (ParseNode location = node; location != null; location = location.nextSibling)
	    {
	        if (location.syntax.conjNode && !Word.isAdjacent(location))
	        {
	        	return location;
	        }	        
	    }
	    return null;
	}

	/** Finds the <Q-CONJ>, <Q-PHRASE> or <Q-ASSERT> node following the given node, skipping comma-joined conjunctions. */
	public ParseNode findQconjNode(final ParseNode node)
	{
	    // i counts moves along the sibling chain; location3 holds the node whose next sibling
	    // decides whether the search continues.
	    int i = 0;
	    ParseNode location = node;    
	    ParseNode location3 = node;
	    ParseNode location2 = null;

	    while (location.firstChild != null)
	    {
	        // Only the node findLast returns from location's first child is tested against the
	        // three Q names.
	        location2 = location.firstChild.findLast();
	        if (location2.syntax.nName.equals("<Q-CONJ>") || location2.syntax.nName.equals("<Q-PHRASE>") || location2.syntax.nName.equals("<Q-ASSERT>"))
	        {
	        	return location2;
	        }	        
	        if (Config.verbose && location2.treeParent != null)
	        {
	        }
	        // location2.treeParent is read only once location2 is known to be <*NULL>, so that
	        // node must have a previous sibling.
	        if (location3.nextSibling == null || !location3.nextSibling.syntax.conjNode || !location2.syntax.nName.equals("<*NULL>") || !location2.treeParent.syntax.nName.equals("<COMMASTG>")
	        		|| location3.nextSibling.syntax.nName.equals("<COMMASTG>"))
	        {
	        	// The search ends with null unless location3 has a next sibling that is a
	        	// conjunction but not <COMMASTG>, and the node just tested is <*NULL> under a
	        	// <COMMASTG> parent.
	        	break;
	        }
	        // Moves the search to the conjunction that follows location3.
	        location = location3.nextSibling;
	        i = i + 1;
	        // After more than ten moves a diagnostic line goes to standard output and the search
	        // gives null.
	        if (i > 10)
	        {
	        	System.out.println("i>10, locateQconj2");
	        	break;
	        }	        
	    }
	    return null;
	}

	/** Checks if the subject of verb can be attach to this parse tree. */
	public boolean canAttachSubject(final ParseNode root, final ParseNode v, ParseNode noun, ParseNode Xroot, final Sentence sentence)
	{
	    boolean flag;
	    LinkedEntry location;
	    // Only a root whose first child is <NSTG> with a first child <LNR> is checked further;
	    // every other shape accepts the subject with no penalty, and both children must exist.
	    if (!root.firstChild.syntax.nName.equals("<NSTG>"))
	    {       
	        return true;
	    }
	    
	    if (!root.firstChild.firstChild.syntax.nName.equals("<LNR>"))
	    {
	        return true;
	    }
	    
	    // isNounAttachable is called with flag false; a positive answer accepts before any penalty
	    // is applied.
	    if (isNounAttachable(noun, v, false))
	    {
	        return true;
	    }	
	    // A verb word with a participle feature that is not a to-infinitive needs supporting
	    // context (flag), or the subject is refused. v.startWord.next is read without a check, so
	    // it must exist.
	    if (!(v.startWord.getParticipleFeature() == null || TagRules.isToInfinitive(v.startWord)))
	    {
	        flag = false;        
	        // A temporal phrase right after the verb word is enough support on its own.
	        if (TagRules.isTemporalPhrase(v.startWord.next))
	        {
	        	flag = true;
	        }
	        
	        if (v.startWord.prev != null)
	        {
	            location = v.startWord.prev.getNounFeature();
	            // When the word before the verb is a determiner and not a noun, the noun feature
	            // of the word before that is used. Example: noun, determiner, verb: prev has no
	            // noun feature but a determiner feature, so prev.prev's noun feature is taken.
	            if (location == null && v.startWord.prev.prev != null && v.startWord.prev.getDetFeature() != null)
	            {
	            	location = v.startWord.prev.prev.getNounFeature();
	            }

	            // A preceding noun with flag06 is supported by a following determiner that is not
	            // also a preposition, or by a following noun, proper, adjective or participle
	            // word.
	            if (location != null && location.flag06)
	            {
	                if (v.startWord.next.getDetFeature() != null && v.startWord.next.getPrepFeature() == null)
	                {
	                	flag = true;
	                }
	                else if (v.startWord.next.getNounFeature() != null || v.startWord.next.getProperFeature() != null 
	                		|| v.startWord.next.getAdjFeature() != null || v.startWord.next.getParticipleFeature() != null)
	                {
	                	flag = true;
	                }	                
	            }	            
	            // Any preceding noun, flagged or not, is supported by a following participle or
	            // determiner.
	            if (location != null)
	            {
	                if (v.startWord.next.getParticipleFeature() != null)
	                {
	                	flag = true;
	                }	                
	                if (v.startWord.next.getDetFeature() != null)
	                {
	                	flag = true;
	                }
	            }
	        }	
	        if (!flag)
	        {
	        	return false;
	        }
	    }
	    // The surface "like", in any case, is refused after the participle checks, whatever they
	    // decided.
	    if (v.startWord.surface.equalsIgnoreCase("like"))
	    {
	    	return false;
	    }
	    // A verb word that can also be a noun, and is not a to-infinitive, faces more checks and,
	    // if it passes, a penalty of 100.
	    if (v.startWord.getNounFeature() != null && !TagRules.isToInfinitive(v.startWord))
	    {
	        if (v.startWord.next.isPunctuationToken())
	        {
	        	return false;
	        }	        
	        // The else branch refuses when the word is "fear" or "fears", the sentence exists and
	        // is short, the next word is not "for", and the next word has a preposition feature or
	        // is "as". Example: short sentence, "fears" followed by "of" with a preposition
	        // feature gives false.
	        if ((!v.startWord.surface.equalsIgnoreCase("fear") && !v.startWord.surface.equalsIgnoreCase("fears")) 
	        		|| !(sentence != null && sentence.isShortSentence()) || v.startWord.next.surface.equalsIgnoreCase("for")
	        		|| v.startWord.next.getPrepFeature() == null && !v.startWord.next.surface.equalsIgnoreCase("as"))
	        {
	            // These surfaces are refused outright when read as nouns.
	            if (v.startWord.surface.equalsIgnoreCase("row") || v.startWord.surface.equalsIgnoreCase("rows")
						|| v.startWord.surface.equalsIgnoreCase("suspect") || v.startWord.surface.equalsIgnoreCase("suspects")
						|| v.startWord.surface.equalsIgnoreCase("size"))
	            {
	            	return false;
	            }	            
	            // Read as: refuse when the verb word is ruled out for 13 and the next word is
	            // ruled out for 20.
	            if (!(!v.startWord.isRuledOut(13) || !v.startWord.next.isRuledOut(20)))
	            {
	            	return false;
	            }	            
	            // Read as: refuse when the verb word is ruled out for both 4 and 40 and the next
	            // word has a noun feature.
	            if (!(!v.startWord.isRuledOut(4) || !v.startWord.isRuledOut(40) || v.startWord.next.getNounFeature() == null))
	            {
	            	return false;
	            }	            
	            // The attachment is still accepted, but Xroot.index drops by 100; Xroot must be
	            // non-null.
	            Xroot.index -= 100;
	        }
	        else
	        {    		
	        	return false;
	        }    
	    }
	    // flag now means the later 30-point penalty applies; it starts true for every word that is
	    // not ordinal.
	    flag = true;
	    if (v.startWord.isOrdinal)
	    {
	        flag = false;       
	        // An ordinal verb word keeps the penalty only when it has one of these ten attributes.
	        if (!(v.startWord.findAttribute("stay_at") == null && v.startWord.findAttribute("arrive_at") == null 
	        		&& v.startWord.findAttribute("come_before") == null && v.startWord.findAttribute("ask_for") == null
					&& v.startWord.findAttribute("track_down") == null && v.startWord.findAttribute("work_on") == null
					&& v.startWord.findAttribute("head_home") == null && v.startWord.findAttribute("take_to") == null
					&& v.startWord.findAttribute("tear_into") == null && v.startWord.findAttribute("stick_with") == null))
	        {
	        	flag = true;
	        }	        
	    }    
	    // Example: a noun-readable, non-ordinal verb word that passes every check loses 100 and
	    // then 30, so Xroot.index falls by 130 in total.
	    if (flag)
	    {
	        if (Config.verbose)
	        {
	        	Xroot.logMessage("minor:somebodySubj");
	        }	        
	        Xroot.index -= 30;
	    }    
	    return true;
	}

	/** Checks if the verb is suitably attachable to the noun modifier. */
	public boolean isNounAttachable(final ParseNode noun, final ParseNode v, final boolean flag)
	{
	    // Only a <*N> noun with info is judged here; any other noun, including null, is accepted
	    // at the end. The checks are early returns, so their order decides the answer.
	    if (noun != null && noun.syntax.nName.equals("<*N>") && noun.info != null)
	    {
	        if (noun.startWord.surface.equalsIgnoreCase("job"))
	        {
	        	return false;
	        }	        
	        // "jobs" and "most" below use equals, so only those exact spellings match, unlike the
	        // other case-insensitive tests.
	        if (noun.startWord.surface.equals("jobs"))
	        {
	        	return false;
	        }	        
	        if (noun.startWord.surface.equalsIgnoreCase("market"))
	        {
	        	return false;
	        }	        
	        if (noun.startWord.surface.equalsIgnoreCase("origin"))
	        {
	        	return false;
	        }
	        // flag48 or flag53 on the noun accepts regardless of the verb; this runs after the
	        // four refused nouns, so "job" stays refused even when flagged.
	        if (noun.info.flag48)
	        {
	        	return true;
	        }
	        
	        if (noun.info.flag53)
	        {
	        	return true;
	        }

	        // From here on the verb's word is consulted; v and its start word must be non-null.
	        if (v.startWord.surface.equalsIgnoreCase("agreed"))
	        {
	        	return false;
	        }

	        // "fear" or "fears" is refused when the next word has neither a noun nor a number-spec
	        // feature; v.startWord.next must exist.
	        if ((v.startWord.surface.equalsIgnoreCase("fears")|| v.startWord.surface.equalsIgnoreCase("fear")) &&
	        	(v.startWord.next.getNounFeature() == null && v.startWord.next.getNumberSpecFeature() == null))
	        {
	        	return false;
	        }

	        // Each attribute found on the verb word in this run accepts the noun.
	        if (v.startWord.findAttribute("target") != null)
	        {
	        	return true;
	        }
	        
	        if (v.startWord.surface.equalsIgnoreCase("dictates"))
	        {
	        	return true;
	        }
	        
	        if (v.startWord.findAttribute("store") != null)
	        {
	        	return true;
	        }

	        if (v.startWord.findAttribute("tackle") != null)
	        {
	        	return true;
	        }

	        if (v.startWord.findAttribute("ditch") != null)
	        {
	        	return true;
	        }

	        if (v.startWord.findAttribute("deposit") != null)
	        {
	        	return true;
	        }

	        if (v.startWord.findAttribute("aim") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("stumble") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("reproduce") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("dare") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("hope") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("stage") != null)
	        {
	        	return true;
	        }
	        if (v.startWord.findAttribute("harvest") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("plot") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("fragment") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("complain") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("recognise") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("perform") != null)
	        {
	        	return true;
	        }
	        // "cope" accepts only when the verb word has no phrases.
	        if (v.startWord.phrases == null && v.startWord.findAttribute("cope") != null)
	        {
	        	return true;
	        }
	        // "dating" or "dates" accepts only when followed by "from", "back" or "to".
	        if ((v.startWord.surface.equalsIgnoreCase("dating") || v.startWord.surface.equalsIgnoreCase("dates")) 
	        		&& (v.startWord.next.surface.equalsIgnoreCase("from") || v.startWord.next.surface.equalsIgnoreCase("back") || v.startWord.next.surface.equalsIgnoreCase("to")))
	        {
	        	return true;
	        }
	        // These noun checks come after the verb attribute checks, so "information" is refused
	        // only when no earlier rule accepted.
	        if (noun.startWord.surface.equalsIgnoreCase("cuts"))
	        {
	        	return true;
	        }
	        if (noun.startWord.surface.equalsIgnoreCase("people"))
	        {
	        	return true;
	        }
	        if (noun.startWord.surface.equals("most"))
	        {
	        	return true;
	        }	        
	        if (noun.startWord.surface.equalsIgnoreCase("information"))
	        {
	        	return false;
	        }
	        // With flag false, any noun that starts its sentence (isStart) accepts;
	        // canAttachSubject always uses this form.
	        if (!flag && noun.startWord.isStart)
	        {
	        	return true;
	        }
	        // With flag true, a sentence-start noun also needs a preceding word.
	        if (flag && noun.startWord.prev != null && noun.startWord.isStart)
	        {
	        	return true;
	        }	        
	        // A noun ruled out for 14 or for 5 accepts.
	        if (noun.startWord.isRuledOut(14))
	        {
	        	return true;
	        }	        
	        if (noun.startWord.isRuledOut(5))
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("implement") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("behave") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("cement") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("hand") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("estimate") != null)
	        {
	        	return true;
	        }	        
	        if (v.startWord.findAttribute("ship") != null)
	        {
	        	return true;
	        }	        
	        // A verb word that is not ordinal and matched none of the rules above is refused.
	        if (!v.startWord.isOrdinal)
	        {
	        	return false;
	        }	        
	        // An ordinal verb word accepts only with one of these six attributes.
	        if (v.startWord.findAttribute("blast_off") == null && v.startWord.findAttribute("draw_a_blank") == null
					&& v.startWord.findAttribute("zoom_in") == null && v.startWord.findAttribute("get_off") == null
					&& v.startWord.findAttribute("sign_up") == null && v.startWord.findAttribute("poke_fun") == null)
	        {
	            return false;
	        }
	        return true;
	    }	
	    // Reached when the noun is null, not <*N>, or lacks info.
	    return true;
	}

	/** Checks whether the word is one of the special-cased words of the given category. */
	public static boolean matchesWordForCategory(final Word word, final int category, final String feature)
	{
	    // Each category picks a fixed word list compared case-insensitively; an unlisted category,
	    // or a word not in its list, gives false.
	    if (category == 4)
	    {
	        if (word.surface.equalsIgnoreCase("Petersburg"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("single") || word.surface.equalsIgnoreCase("singles"))
	        {
	        	return true;
	        }
	    }	    
	    else if (category == 5)
	    {
	        if (word.surface.equalsIgnoreCase("Argentine") || word.surface.equalsIgnoreCase("bass") || word.surface.equalsIgnoreCase("giant")
	        		|| word.surface.equalsIgnoreCase("spine") || word.surface.equalsIgnoreCase("head")
	        		|| word.surface.equalsIgnoreCase("relative") || word.surface.equalsIgnoreCase("down")
	        		|| word.surface.equalsIgnoreCase("style") || word.surface.equalsIgnoreCase("cairn")
	        		|| word.surface.equalsIgnoreCase("citation") || word.surface.equalsIgnoreCase("entire"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("Amazon") || word.surface.equalsIgnoreCase("Arizona") || word.surface.equalsIgnoreCase("hand")
	        		|| word.surface.equalsIgnoreCase("hands") || word.surface.equalsIgnoreCase("skin") || word.surface.equalsIgnoreCase("skins")
	        		|| word.surface.equalsIgnoreCase("test") || word.surface.equalsIgnoreCase("tests"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("game") || word.surface.equalsIgnoreCase("games") || word.surface.equalsIgnoreCase("blue")
	        		|| word.surface.equalsIgnoreCase("blues") || word.surface.equalsIgnoreCase("ounce")
	        		|| word.surface.equalsIgnoreCase("ounces"))
	        {
	        	return true;
	        }
	    }	    
	    else if (category == 13)
	    {
	        if (word.surface.equalsIgnoreCase("sub"))
	        {
	        	return true;
	        }
	    }	        
	    else if (category == 15)
	    {
	        if (word.surface.equalsIgnoreCase("There") || word.surface.equalsIgnoreCase("Or") || word.surface.equalsIgnoreCase("His")
	        		|| word.surface.equalsIgnoreCase("As"))
	        {
	        	return true;
	        }
	        // In category 15, any word with a preposition feature also matches.
	        if (word.getPrepFeature() != null)
	        {
	        	return true;
	        }	        
	        // feature is read only in categories 15 and 17, after the unconditional words, so it
	        // must be non-null there. Example: category 17 with "Chips" matches only when feature
	        // contains "+U".
	        if (feature.indexOf("+U") != -1 && (word.surface.equalsIgnoreCase("Center") || word.surface.equalsIgnoreCase("Centers")
	        		|| word.surface.equalsIgnoreCase("Nm")))
	        {
	        	return true;
	        }	        
	    }	    
	    else if (category == 17)
	    {
	        if (word.surface.equalsIgnoreCase("main"))
	        {
	        	return true;
	        }
	        if (feature.indexOf("+U") != -1 && (word.surface.equalsIgnoreCase("Bit") || word.surface.equalsIgnoreCase("Bits")
	        		|| word.surface.equalsIgnoreCase("Chip") || word.surface.equalsIgnoreCase("Chips") || word.surface.equalsIgnoreCase("Hole")
	        		|| word.surface.equalsIgnoreCase("Holes")))
	        {
	        	return true;
	        }	        
	    }	    
	    else if (category == 18)
	    {
	        if (word.surface.equalsIgnoreCase("low"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("force") || word.surface.equalsIgnoreCase("forces") || word.surface.equalsIgnoreCase("threat")
	        		|| word.surface.equalsIgnoreCase("threats") || word.surface.equalsIgnoreCase("power")
	        		|| word.surface.equalsIgnoreCase("powers") || word.surface.equalsIgnoreCase("NOx") || word.surface.equalsIgnoreCase("word")
	        		|| word.surface.equalsIgnoreCase("words"))
	        {
	        	return true;
	        }
	    }	    
	    else if (category == 23)
	    {
	        if (word.surface.equalsIgnoreCase("a") || word.surface.equalsIgnoreCase("in"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("head") || word.surface.equalsIgnoreCase("heads"))
	        {
	        	return true;
	        }
	    }	    
	    else if (category == 27)
	    {
	        if (word.surface.equalsIgnoreCase("I"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("a") || word.surface.equalsIgnoreCase("at") || word.surface.equalsIgnoreCase("thus")
	        		|| word.surface.equalsIgnoreCase("as") || word.surface.equalsIgnoreCase("in") || word.surface.equalsIgnoreCase("no")
	        		|| word.surface.equalsIgnoreCase("he") || word.surface.equalsIgnoreCase("N") || word.surface.equalsIgnoreCase("be"))
	        {
	        	return true;
	        }
	    }	    
	    else if (category == 14)
	    {
	        if (word.surface.equalsIgnoreCase("a"))
	        {
	        	return true;
	        }
	    }	    
	    else if (category == 8)
	    {
	        if (word.surface.equalsIgnoreCase("figure") || word.surface.equalsIgnoreCase("figures"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("case") || word.surface.equalsIgnoreCase("cases"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("can") || word.surface.equalsIgnoreCase("small"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("middle") || word.surface.equalsIgnoreCase("remains"))
	        {
	        	return true;
	        }
	    }
	    else if (category == 28)
	    {
	        if (word.surface.equalsIgnoreCase("bit") || word.surface.equalsIgnoreCase("bits"))
	        {
	        	return true;
	        }
	        if (word.surface.equalsIgnoreCase("conclusion") || word.surface.equalsIgnoreCase("rule"))
	        {
	        	return true;
	        }
	    }	    
	    // Also reached when a known category's checks all fail.
	    return false;	
	}

	/**
	 * Uses allowSpanOnly false, so the <NSTGO> and <OBJBE> branches of skipToNounAttachment are
	 * never taken on this path.
	 */
	ParseNode locateNounHead(final ParseNode node)
	{
	    return locateNounAttachment(node, false);    
	}

	/** find the tree element where the noun attachment would be. */
	ParseNode locateNounAttachment(final ParseNode node, final boolean allowSpanOnly)
	{
	    // location keeps node so its last word can be compared at the end.
	    ParseNode location = node;
	    ParseNode location3 = node.firstChild;
	    if (location3 == null)
	    {
	    	return null;
	    }	    
	    // The search starts at node's second child when there is one, else at its first.
	    if (location3.nextSibling != null)
	    {
	    	location3 = location3.nextSibling;
	    }	    
	    // A multi-word node follows origin directly; a single-word node is first replaced by the
	    // result of skipToNounAttachment, and a null result ends the loop. Example: single-word
	    // start, earlier multi-word sibling P with origin O, O multi-word with no origin: the loop
	    // ends at O.
	    while ((location3.startWord != location3.endWord || (location3 = skipToNounAttachment(location3, allowSpanOnly)) != null)
	    		&& location3.origin != null)
	    {
	        // origin links are followed until a node without one is reached.
	        location3 = location3.origin;
	    }
	    // A null result or a node with fNode set gives no attachment.
	    if (location3 == null || location3.syntax.fNode)
	    {
	    	return null;
	    }	    
	    // A match must end at, or start at, the last word of node, and its treeParent must be
	    // non-null with syntax set.
	    if (location3.endWord == location.endWord)
	    {
	        if (location3.treeParent.syntax == null)
	        {
	        	return null;
	        }        
	        return location3;
	    }	    
        if (location3.startWord == location.endWord)
        {
	        if (location3.treeParent.syntax == null)
	        {
	        	return null;
	        }	        
	        return location3;
	    }	    
	    // Neither end of the found node touches node's last word.
	    return null;
	}

	private ParseNode skipToNounAttachment(final ParseNode node, final boolean allowSpanOnly)
	{
	    // Walks backward through previous siblings starting at node itself.
	    for (ParseNode location = node; location != null; location = location.prevSibling)
	    {
	        // A single-word node is returned when it, or its first child, has nulln set.
	        if (location.startWord == location.endWord)
	        {
	            if (location.firstChild != null && location.firstChild.syntax.nulln)
	            {
	            	return location;
	            }	            
	            if (location.syntax.nulln)
	            {
	            	return location;
	            }	           
	            // With allowSpanOnly, a single-word <NSTGO> whose first child has nullwhx yields
	            // that child.
	            if (location.firstChild != null && allowSpanOnly)
	            {
	                if (location.syntax.nName.equals("<NSTGO>") && location.firstChild.syntax.nullwhx)
	                {
	                	return location.firstChild;
	                }	                
	                // This needs location.firstChild.firstChild to be non-null.
	                if ((location.firstChild.syntax.nName.equals("<OBJBE>") || location.firstChild.syntax.nName.equals("<NSTGO>")) 
	                		&& location.firstChild.firstChild.syntax.nullwhx)
	                {
	                	return location.firstChild.firstChild;
	                }                
	            }	           
	        }	        
	        // The first multi-word node met is returned, so single-word nodes that failed the
	        // tests above are skipped.
	        if (location.startWord != location.endWord)
	        {
	            return location;
	        }	            
	    }
	    // No sibling at or before node qualified.
	    return null;
	}
}
