package zendavia;

/**
 * Holds the tagger and the lexicon for one parse. The lexicon starts null, and nothing in this
 * class assigns it.
 */
public class ParseContext {

	SentenceRuleProcessor tagger;
	RuleApplier lexicon = null;

	
	/**
	 * Applies word-specific tagging rules to one word, mostly by setting flags on the word or on
	 * its entry. Returns true only when the word defers to the next parent; in that case "VEN" is
	 * removed and no later rule runs. Otherwise it returns false.
	 */
	private boolean applyRules(Word node,Word parent, LinkedEntry in) {
		boolean nextParent = false;
		
		// These words always defer to the next parent, whatever their context.
		if (	node.surface.equalsIgnoreCase("not-ground")
				|| node.surface.equalsIgnoreCase("bust")
				|| node.surface.equalsIgnoreCase("supposed")
				) 
			nextParent = true;

		//How long was the cast iron rod?
		if ( node.prev != null
				&& node.surface.equalsIgnoreCase("cast")
				&& (node.next.surface.equalsIgnoreCase("rod")|| node.next.surface.equalsIgnoreCase("rods"))) 
			nextParent = true;
		
		// Any "'s" inside the word triggers deferral, so "John's" matches as well as a bare "'s".
		if ( node.surface.indexOf("'s")!=-1)
		{
			nextParent = true;
		}
		// A word under a possessive parent also defers, even when its own text has no "'s".
		if (parent!=null && parent.surface.indexOf("'s")!=-1)
		{
			nextParent = true;
		}
		
		// This early return skips every rule below, so flags set further down never apply to a
		// deferring word.
		if (nextParent)
		{
			LinkedEntry.removeByName(node, "VEN");
			return true;
		}
		
		// "related" after a noun, and not followed by "to", marks both itself and the noun with
		// flag47.
		if ( node.surface.equalsIgnoreCase("related")  && node.prev != null && node.prev.getNounFeature()!= null &&  !node.next.surface.equalsIgnoreCase("to"))
		{
			node.flags.flag47 = true;
			node.prev.flags.flag47 = true;
		}
		
		if ( node.surface.equalsIgnoreCase("powered")  && node.prev != null && node.prev.getNounFeature()!= null &&  !node.next.surface.equalsIgnoreCase("by"))
		{
			node.flags.flag47 = true;
			node.prev.flags.flag47 = true;
		}

		if (node.next!= null && node.surface.equalsIgnoreCase("mixed") && (node.next.surface.equalsIgnoreCase("feeling")|| node.next.surface.equalsIgnoreCase("feelings")))
		{
			LinkedEntry.removeByName(node, "TV");	
			LinkedEntry.removeByName(node, "VEN");
		}
		
		if (node.surface.equalsIgnoreCase("amused") ||
				node.surface.equalsIgnoreCase("bothered")  ||
				node.surface.equalsIgnoreCase("complicated") ||
				node.surface.equalsIgnoreCase("dazzled") ||
				node.surface.equalsIgnoreCase("puzzled") || 
				node.surface.equalsIgnoreCase("worried")
				)
			node.flags.flag02 = true;
		// Gets the same flag02 as the list above.
		if (node.surface.equalsIgnoreCase("astonished"))
			node.flags.flag02 = true;


		if (	node.surface.equalsIgnoreCase("had") || 
				node.surface.equalsIgnoreCase("depended") ||
				node.surface.equalsIgnoreCase("waited") ||
				node.surface.equalsIgnoreCase("listened") ||
				node.surface.equalsIgnoreCase("walked") ||
				node.surface.equalsIgnoreCase("stepped") ||
				node.surface.equalsIgnoreCase("sat") || 
				node.surface.equalsIgnoreCase("got") ||
				node.surface.equalsIgnoreCase("forecast")  ||
				node.surface.equalsIgnoreCase("cost") ||
				node.surface.equalsIgnoreCase("climbed") ||
				node.surface.equalsIgnoreCase("climbed_up") ||
				node.surface.equalsIgnoreCase("seemed")  ||
				node.surface.equalsIgnoreCase("been") ||
				node.surface.equalsIgnoreCase("spat")  ||
				node.surface.equalsIgnoreCase("biased") ||
				node.surface.equalsIgnoreCase("spun") ||
				node.surface.equalsIgnoreCase("spun_out") ||
				node.surface.equalsIgnoreCase("stood") ||
				node.surface.equalsIgnoreCase("become") ||
				node.surface.equalsIgnoreCase("remained") ||
				node.surface.equalsIgnoreCase("appeared")  || 
				node.surface.equalsIgnoreCase("descended") ||
				node.surface.equalsIgnoreCase("stove") ||
				node.surface.equalsIgnoreCase("existed") || 
				node.surface.equalsIgnoreCase("stayed") ||
				node.surface.equalsIgnoreCase("looked") ||
				node.surface.equalsIgnoreCase("looked_on") ||
				node.surface.equalsIgnoreCase("looked_like")
				)
			{
				node.flags.flag64 = true;
			}

		// A noun whose next word mirrors an apostrophe is treated like the linking verbs above.
		if (node.next!=null && node.next.mirror != null && node.next.mirror.surface.equals("'") && node.getNounFeature() != null)
			node.flags.flag64 = true;

		if (node.isLinked)
			node.flags.flag64 = true;

		if (	node.surface.equalsIgnoreCase("flooded") &&
				node.next.surface.equalsIgnoreCase("in"))
			node.flags.flag64 = true;
			
		// The entry gets flag74 for "managed" whatever follows it. Only "managed to" also sets
		// flag64.
		if (	node.surface.equalsIgnoreCase("managed") )
			{
			if (node.next.surface.equalsIgnoreCase("to"))
				node.flags.flag64 = true;
			if (in != null)
				in.flag74 = true;
			}
		
		// "turned_out" is the joined form, so "to" is checked two words after the parent. The
		// split form "turned out to" is checked on the word itself.
		if (	node.surface.equalsIgnoreCase("turned_out") &&
				parent != null &&
				parent.hasWordAfter(2,"to"))
			node.flags.flag64 = true;
		if (	node.surface.equalsIgnoreCase("turned") &&
				node.hasWordAfter(1,"out") &&
				node.hasWordAfter(2,"to")
			)
			node.flags.flag64 = true;
		
		if (	node.surface.equalsIgnoreCase("worried") &&
				node.next.surface.equalsIgnoreCase("by"))
			node.flags.flag64 = true;
		
		if (node.next!=null && node.next.surface.equalsIgnoreCase("to") && node.surface.equalsIgnoreCase("tried"))
			node.flags.flag64 = true;
		
		if (node.prev!=null && (node.prev.surface.equalsIgnoreCase("any")))
			node.flags.flag64 = true;
		
		if (node.prev!=null && (node.prev.surface.equalsIgnoreCase("now") && (node.prev.prev == null || !node.prev.prev.surface.equals(","))) )
			node.flags.flag64 = true;

		if (node.prev!=null && node.prev.prev!=null && (node.prev.prev.surface.equalsIgnoreCase("a") && node.prev.surface.equalsIgnoreCase("trifle")) )
			node.flags.flag64 = true;

		if (	node.surface.equalsIgnoreCase("set") &&
				node.hasWordAfter(1,"up") &&
				node.hasWordAfter(2,"a")
			)
			node.flags.flag64 = true;
		
		if (	node.surface.equalsIgnoreCase("set_up") &&
				node.hasWordAfter(1,"a"))		
			node.flags.flag64 = true;

		if (node.next!=null)
		{
			if (node.next.surface.equalsIgnoreCase("that"))
				node.flags.flag64 = true;
			
			// The proper-noun check runs only when no earlier rule has set flag64.
			if (!node.flags.flag64)
			{
				//A verb followed by a proper noun is taken as a linking verb.
				LinkedEntry f = node.next.getProperFeature();
				if (f != null && f.flag73)
					node.flags.flag64  = true;
			}
		}

		
		if (	node.surface.equalsIgnoreCase("disorientated") ||
				node.surface.equalsIgnoreCase("overcrowded") ||
				node.surface.equalsIgnoreCase("captured") ||
				node.surface.equalsIgnoreCase("nested") ||
				node.surface.equalsIgnoreCase("capitalized") ||
				node.surface.equalsIgnoreCase("enamoured") ||
				node.surface.equalsIgnoreCase("detained") ||
				node.surface.equalsIgnoreCase("descended") ||
				node.surface.equalsIgnoreCase("politicised") ||
				node.surface.equalsIgnoreCase("mutated") ||
				node.surface.equalsIgnoreCase("targeted") ||
				node.surface.equalsIgnoreCase("grieved") ||
				node.surface.equalsIgnoreCase("networked") ||
				node.surface.equalsIgnoreCase("strapped") ||
				node.surface.equalsIgnoreCase("numbered") ||
				node.surface.equalsIgnoreCase("frighted") ||
				node.surface.equalsIgnoreCase("immersed") ||
				node.surface.equalsIgnoreCase("criticised") ||
				node.surface.equalsIgnoreCase("intrigued") ||
				node.surface.equalsIgnoreCase("updated") ||
				node.surface.equalsIgnoreCase("fixated") ||
				node.surface.equalsIgnoreCase("defaulted") ||
				node.surface.equalsIgnoreCase("televised") ||
				node.surface.equalsIgnoreCase("discounted") ||
				node.surface.equalsIgnoreCase("traumatised")
					)
			in.flag74 = true;
		
		if (node.hasWordBefore(2,"it") && node.prev.flags != null && node.prev.flags.flag13)
			in.flag74 = true;

		if (	(node.surface.equalsIgnoreCase("influenced") || node.surface.equalsIgnoreCase("performed")) &&
				node.next.surface.equalsIgnoreCase("by") )
			in.flag74 = true;

		if (node.surface.equalsIgnoreCase("viewed"))
		{
			if (node.prev != null && node.prev.surface.equalsIgnoreCase("as"))
			in.flag74 = true;
			if (node.next.surface.equalsIgnoreCase("as"))
			in.flag74 = true;
		}

		// "not" before a word with no verb feature sets flag74. "been" is excluded, and so is the
		// case where the third word back has flag14.
		if (node.prev != null && node.prev.surface.equalsIgnoreCase("not") && node.getVerbFeature()==null && !node.surface.equalsIgnoreCase("been"))
			if (node.prev.prev==null || node.prev.prev.prev== null || node.prev.prev.prev.flags==null || !node.prev.prev.prev.flags.flag14)
 			in.flag74 = true;
		
		//Detailed video has been referred to as ...
		if (	node.surface.equalsIgnoreCase("referred") &&
				node.next.surface.equalsIgnoreCase("to")	&&
				node.next.next.surface.equalsIgnoreCase("as") )
			in.flag74 = true;

		if (node.prev!=null && node.hasWordBeforeDeep(6,"feel",true,true))
			in.flag74 = true;
		
		// Runs only if no earlier rule set flag74, so any rule that sets flag74 must stay above
		// it. The quantifier case is skipped after "all".
		if (in != null && !in.flag74 && TagRules.hasQuantifierModifier(node) && (node.prev == null || !node.prev.surface.equalsIgnoreCase("all")))
			if (	node.next != null && 
			(Word.findFeature(node.next.objectFeature,"NS")!=null||
			Word.findFeature(node.next.objectFeature,"N")!=null))
			
				in.flag74 = true;
		
		if (	node.surface.equalsIgnoreCase("caused") &&
				node.next.surface.equalsIgnoreCase("by")
				)
			in.flag74 = true;

		if (	node.surface.equalsIgnoreCase("displaced") )
		{
			in.flag74 = true;
			node.flags.flag65 = true;
		}

		if (	node.surface.equalsIgnoreCase("obsessed") )
		{
			in.flag12 = true;
		}
	
		// Also only fills in flag74 when it is still unset, here when the previous word has a
		// "get" attribute.
		if ( !in.flag74 &&
				node.prev!=null &&
				node.prev.findAttribute("get") != null )
			in.flag74 = true;

		if (	node.surface.equalsIgnoreCase("sentenced") &&
				node.next.surface.equalsIgnoreCase("to") )
			in.flag74 = true;

		
		if (	node.surface.equalsIgnoreCase("encrypted") )
			in.flag74 = true;

		
		if (
				node.surface.equalsIgnoreCase("become") ||
				node.surface.equalsIgnoreCase("got") ||
				node.surface.equalsIgnoreCase("put") ||
				node.surface.equalsIgnoreCase("quit") ||
				node.surface.equalsIgnoreCase("let") ||
				node.surface.equalsIgnoreCase("remained") ||
				node.surface.equalsIgnoreCase("stayed") ||
				node.surface.equalsIgnoreCase("gasped") ||
				node.surface.equalsIgnoreCase("cost") ||
				node.surface.equalsIgnoreCase("seemed") ||
				node.surface.equalsIgnoreCase("muttered") ||
				node.surface.equalsIgnoreCase("spat") ||
				node.surface.equalsIgnoreCase("begun") ||
				node.surface.equalsIgnoreCase("lacked")||
				node.surface.equalsIgnoreCase("died")
			)
			node.flags.flag19 = true;
		
		if (	node.surface.equalsIgnoreCase("sat"))
		{
			node.flags.flag19 = true;
			if (node.isStart)
				node.flags.flag42 = true;
		}
		
		if (	(node.surface.equalsIgnoreCase("come") || node.surface.equalsIgnoreCase("overcome")))
		{
			// Only "come" is checked against a following year, written or weighted 1900 to 2100,
			// or "mid" plus a year. "overcome" always gets flag19.
			boolean go = true;
			//"come" followed by a year is left alone
			if (node.surface.equalsIgnoreCase("come"))
				if (node.next.isRuledOut(28) ||
					(node.next.surface.equalsIgnoreCase("mid") && node.next.next.isRuledOut(28))
					|| (node.next.weight >=1900 && node.next.weight <= 2100))
					go = false;
			if (go)
				node.flags.flag19 = true;
		}
		
		// A word whose parent is "come" gets flag19 too.
		if (parent!=null)
		{
			if ( parent .surface.equalsIgnoreCase("come"))
				node.flags.flag19 = true;
		}
			
		
		if (		node.phrases != null &&
					node.next.getNounFeature() != null
				)
			node.flags.flag19 = true;
		if (node.surface.equalsIgnoreCase("set") &&
				node.next.surface.equalsIgnoreCase("fire") && !TagRules.hasQuantifierModifier(node)
				)
		{
			node.flags.flag19 = true;
		}
		
		if (node.surface.equalsIgnoreCase("given"))
		{
			if (node.next.surface.equalsIgnoreCase("that"))
				node.flags.flag04 = true;
			
			//"Machines are given ranks"
			if (!TagRules.hasQuantifierModifier(node))
				node.flags.flag19 = true;			
		}
		
		// Each of the checks below reads the previous word, so the whole block needs one.
		if (node.prev!= null)
		{
			if (	node.getVerbFeature()!=null &&
					node.hasWordBefore(2,"to") && 
					(node.prev.getDetFeature()!=null && node.prev.getDetFeature().flag23))
					node.flags.flag19 = true;

			
			if (	node.prev.flags != null && node.prev.flags.flag13 &&
					node.surface.equalsIgnoreCase("added") &&
					 !TagRules.hasQuantifierModifier(node)
				)
				node.flags.flag19 = true;
			
			//I adore this little island which I once performed.
			if (node.prev!= null&& node.prev.prev != null)
			{
					if (node.surface.equalsIgnoreCase("performed") && node.prev.prev.flags != null && node.prev.prev.flags.flag13 && node.prev.getDetFeature() != null)
							node.flags.flag04 = true;
					}
			
			if (node.prev!= null&& node.prev.prev != null)
			{
					if (node.prev.surface.equalsIgnoreCase("being"))
							node.flags.flag19 = true;
					}
			
			if (node.prev!= null&& node.prev.prev != null)
			{
					if (node.prev.prev.surface.equalsIgnoreCase("who") && node.prev.getDetFeature() != null)
							node.flags.flag19 = true;
					}
			
		}
		
		if (node.surface.equalsIgnoreCase("performed")&& !TagRules.hasQuantifierModifier(node))
			node.flags.flag19 = true;
		
		// Only for words with no adjective feature. "removed" is let through even if it has one.
		if (node.getAdjFeature() == null || node.surface.equalsIgnoreCase("removed"))
		{
			if (	node.hasWordBeforeDeep(2,"have",true, true) ) 
			{
				if (node.prev.getDetFeature() != null &&  
						!TagRules.hasQuantifierModifier(node) && 
						!node.prev.surface.equalsIgnoreCase("such") && 
						!node.prev.surface.equalsIgnoreCase("very") &&
						node.prev.getParticipleFeature() == null )
					node.flags.flag19 = true;
				
				if (	node.prev.flags != null && node.prev.flags.flag14 && 
						 !TagRules.hasQuantifierModifier(node) &&
						 !isPastParticipleLike(node)		)					
				 
					node.flags.flag19 = true;
			}
			
			// A determiner preceded by a proper noun with flag72 sets flag19, unless that
			// determiner has a transitive-verb feature. It sets flag04 unless the word three back
			// has flag13.
			if (	node.prev != null && node.prev.prev!= null &&
					node.prev.getDetFeature() != null)
			{
				LinkedEntry f = node.prev.prev.getProperFeature();
				if (f != null && f.flag72)
				{
					if (node.prev.getTransVerbFeature() == null)
						node.flags.flag19 = true;
					if (node.prev.prev.prev == null || node.prev.prev.prev.flags == null || !node.prev.prev.prev.flags.flag13)
							node.flags.flag04 = true;

				}
			}
		}
		
		// Reads flag74 as the rules above left it, so this must come after them.
		if (!in.flag74 && node.prev != null && node.prev.surface.equals(",") && node.mirror!= null)
			node.flags.flag19 = true;

		if (node.surface.equalsIgnoreCase("said") && (node.prev== null || !node.prev.surface.equalsIgnoreCase("the")))
			node.flags.flag19 = true;
		
		if (node.surface.equalsIgnoreCase("studied") && !TagRules.hasQuantifierModifier(node))
			node.flags.flag19 = true;
		
		if (node.surface.equalsIgnoreCase("heard") && !TagRules.hasQuantifierModifier(node) && (node.prev== null || node.prev.getDetFeature() == null))
			node.flags.flag19 = true;
		
		if (node.surface.equalsIgnoreCase("included") && (node.prev== null || (!node.prev.surface.equalsIgnoreCase("the") && !node.prev.surface.equalsIgnoreCase("an"))))
			node.flags.flag19 = true;
		
		// Also depends on flag74 from earlier rules: after "that" or "which", a non-adjective that
		// is not flag74 gets flag19.
		if (node.prev!= null && (node.prev.surface.equalsIgnoreCase("that") || node.prev.surface.equalsIgnoreCase("which")) && !in.flag74 && node.getAdjFeature() == null)
			node.flags.flag19 = true;

		// Catches a word followed by "scores of" or "lots of".
		if (node.flags!= null && node.next != null )
			if (node.next.surface.equalsIgnoreCase("scores") || node.next.surface.equalsIgnoreCase("lots"))
				{
				if (node.next.next.surface.equalsIgnoreCase("of"))
					node.flags.flag19 = true;
				}
		
		if (	node.surface.equalsIgnoreCase("hit") || (node.surface.equalsIgnoreCase("run")))
		{
			// In "state run", flag47 goes on "state" and "run" gets no flag19. Otherwise "hit" and
			// "run" get flag19 only when not linked.
			if (node.prev!= null && node.surface.equalsIgnoreCase("run") && node.prev.surface.equalsIgnoreCase("state"))
				node.prev.flags.flag47 = true;
			else
				if (!node.isLinked)
				node.flags.flag19 = true;

			if (	node.surface.equalsIgnoreCase("run") &&
					node.next.surface.equalsIgnoreCase("amok") )
				node.flags.flag64 = true;
			}

		if (	node.prev!=null && node.prev.surface.equalsIgnoreCase("to") &&
				node.surface.equalsIgnoreCase("cut"))
			node.flags.flag19 = true;	
		
		// Before "by" or "over", a non-adjective whose dependency links contain "<NSTGO>" gets
		// flag74.
		if (node.next!= null && (node.next.surface.equalsIgnoreCase("by")||node.next.surface.equalsIgnoreCase("over")))
		{
			if (node.getAdjFeature() == null &&
				node.depLink != null &&
				node.depLink.find("<NSTGO>") != null)
			in.flag74 = true;
		}

		if (isAdjectival(node))
			node.flags.flag65 = true;
		
		return false;
		
	}


	/**
	 * Drops both the plain and the transitive verb features from the word.
	 */
	void tagVerbAndTransitive(Word node)
	{
		LinkedEntry.removeByName(node, "V");
		LinkedEntry.removeByName(node, "TV");
	}
	
	/**
	 * Drops the "VING" feature from the word.
	 */
	void tagGerund(Word node)
	{
		LinkedEntry.removeByName(node, "VING");

	}



}
