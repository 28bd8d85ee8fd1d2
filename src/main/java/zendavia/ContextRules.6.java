package zendavia;

/**
 * Context rules of the sentence parser: decides for single words
 * whether their neighbours call for a special reading.
 */
public class ContextRules {
	
	/**
	 * This field must be set before matchesRule reaches the "used to" or "proximity" rules,
	 * because both call addWordCategory on it.
	 */
	SentenceRuleProcessor tagger;

	RuleApplier lexicon = null;
	
	// early rule for a limited set of terms that are read as adjectives;
	// false for those terms, true for all others
	private boolean isFeelingAdjective(Word token){
		
		// "to be drunk"
		if (token.surface.equalsIgnoreCase("drunk") || 
			token.surface.equalsIgnoreCase("confused") ||
			token.surface.equalsIgnoreCase("angered") || 
			token.surface.equalsIgnoreCase("perplexed") ||
			token.surface.equalsIgnoreCase("frightened")){
			return false;
		}
		
		if (token.surface.equalsIgnoreCase("convinced") ||
				token.surface.equalsIgnoreCase("delighted") ||
				token.surface.equalsIgnoreCase("disappointed") ||
				token.surface.equalsIgnoreCase("experienced") ||
				token.surface.equalsIgnoreCase("satisfied")){
			return false;
		}
					
				
		
		// "involved" counts only directly after a be-form. prev and its flags are null-checked
		// before isBeForm is read.
		if (token.prev != null && token.prev.flags != null && token.prev.flags.isBeForm && token.surface.equalsIgnoreCase("involved")){
			return false;
		}

		if (token.surface.equalsIgnoreCase("collapsed")){
			return false;
		}
		
		if (token.surface.equalsIgnoreCase("interested")){
			return false;
		}
		
		if (token.surface.equalsIgnoreCase("dismayed") ||
				token.surface.equalsIgnoreCase("frustrated") ||
				token.surface.equalsIgnoreCase("pleased") ||
				token.surface.equalsIgnoreCase("surprised")){
			return false;
		}		
		
		if (token.surface.equalsIgnoreCase("mistaken") ||
				token.surface.equalsIgnoreCase("lost")){
			return false;
		}		
		
		if (token.surface.equalsIgnoreCase("startled") ||
				token.surface.equalsIgnoreCase("terrified")){
			return false;
		}		
		
		if (token.surface.equalsIgnoreCase("scared")){
			return false;
		}
		
		if (token.surface.equalsIgnoreCase("opposed")){
			if (token.next.surface.equalsIgnoreCase("to")){
				return false;
			}
		}		
		
		if (token.surface.equalsIgnoreCase("committed")){
			if (token.next.surface.equalsIgnoreCase("to")){
				return false;
			} 
		}		
		
		// "to be fascinated by"
		if (token.surface.equalsIgnoreCase("fascinated")){
			return false;
		}
		
		return true;
	}
	
	// rule to check if word is part of frequently
	// recurring combinations with different surface text
	private boolean isFixedPhrase(Word token){
								
		// Words checked without a neighbour, such as this one, return true in any context.
		if (token.surface.equalsIgnoreCase("appalling")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("dismaying")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("doping")){
			return true;
		}

		if (token.surface.equalsIgnoreCase("flooding")){
			if (token.next.surface.equalsIgnoreCase("in")){
				return true;
			}
		}		
		
		if (token.surface.equalsIgnoreCase("grinding")){
			if (token.next.surface.equalsIgnoreCase("poverty")){
				return true;
			}
		}				
		
		if (token.surface.equalsIgnoreCase("closing")){
			if (token.next.surface.equalsIgnoreCase("ceremony")){
				return true;
			}
		}	

		if (token.surface.equalsIgnoreCase("breathing")){
			if ((token.next.surface.equalsIgnoreCase("difficulties") ||
					token.next.surface.equalsIgnoreCase("problems"))){
				return true;
			}
		}			
		
		if (token.surface.equalsIgnoreCase("parking")){
			if (Word.isWord(token.next, "position")){
				return true;
			}
		}

		if (token.surface.equalsIgnoreCase("defending") && Word.isWord(token.next, "champion")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("training") && Word.isWord(token.next, "camp")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("nursing") && Word.isWord(token.next, "staff")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("sentencing") && Word.isWord(token.next, "trial")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("gaming") && Word.isWord(token.next, "console")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("searing") && Word.isWord(token.next, "heat")){
			return true;
		}				
		
		if (token.surface.equalsIgnoreCase("bobbing") && Word.isWord(token.next, "head")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("simmering") && Word.isWord(token.next, "row")){
			return true;
		}					
		
		// Both the singular and the plural follower are accepted after "drinking".
		if (token.surface.equalsIgnoreCase("drinking")){
			if (Word.isWord(token.next, "party")){
				return true;
			}				
			if (Word.isWord(token.next, "parties")){
				return true;
			}				
		}
		
		if (token.surface.equalsIgnoreCase("mating") && Word.isWord(token.next, "ritual")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("bugging") && Word.isWord(token.next, "device")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("growing") && Word.isWord(token.next, "demand")){
			return true;
		}					

		if (token.surface.equalsIgnoreCase("greying") && Word.isWord(token.next, "hair")){
			return true;
		}					
		
		if (token.surface.equalsIgnoreCase("occupying") && Word.isWord(token.next, "force")){
			return true;
		}						
		
		if (token.prev != null){
			if (token.surface.equalsIgnoreCase("conditioning") && (
					token.prev.surface.equalsIgnoreCase("air"))){
				return true;
			}					
			
			// handle idiomatic use of "go missing"
			if (token.surface.equalsIgnoreCase("missing") && token.prev.findAttribute("go")!=null){
				// This is the only branch of this check that changes the token. It sets isStart
				// and inIdiom before returning, so calling the method is not free of side effects.
				token.flags.isStart = true;
				token.flags.inIdiom = true;
				return true;
			}			
		}
		
		// A token with no previous word can only match the rules that come before the prev check.
		return false;
	}

	// rule to check if word is part of a set phrase
	// or an idiomatic combination with its neighbours
	private boolean isSettledUsage(Word token){

		// A linked token counts as settled usage before any surface test, whatever its text.
		if (token.isLinked){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("trafficking")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("doping")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("processing")){
			return true;
		}	
		
		if (token.surface.equalsIgnoreCase("drilling")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("betting")){
			return true;
		}				
		
		if (token.surface.equalsIgnoreCase("cloning")){
			return true;
		}						
		if (token.surface.equalsIgnoreCase("fishing")){
			return true;
		}	
		
		if (token.surface.equalsIgnoreCase("rating")){
			if (token.next.surface.equalsIgnoreCase("agency")){
				// "rating" always returns true. compoundNext is set as a side effect only when the
				// next word is "agency".
				token.flags.compoundNext = true;
			}
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("confusing")){
			return true;
		}			

		if (token.prev != null){
			// After "much" or "use", any word counts as settled usage. The token's own surface is
			// not checked.
			if (token.prev.surface.equalsIgnoreCase("much")){
				return true;
			}
			if (token.prev.surface.equalsIgnoreCase("use")){
				return true;
			}			
			if (token.prev.surface.equalsIgnoreCase("drink") &&
					token.surface.equalsIgnoreCase("driving")){
				return true;
			}	
			if (token.prev.surface.equalsIgnoreCase("jaw") &&
					token.surface.equalsIgnoreCase("dropping")){
				return true;
			}	
			if (token.surface.equalsIgnoreCase("changing") &&
					token.next.surface.equalsIgnoreCase("room")){
				return true;
			}	
			// All three preceding-word checks must hold, at distances 3, 2 and 1, for "in", "no"
			// and "way".
			if (token.hasWordBefore(3, "in") &&
					token.hasWordBefore(2, "no") &&
					token.hasWordBefore(1, "way")){
				return true;
			}	
			// The token counts when its previous and next words both have a mirror whose surface
			// is a single quote mark. Here token.next is null-checked before use.
			if ((token.prev.mirror != null 	&& token.prev.mirror.surface.equals("'"))
					&& (token.next != null
					&& token.next.mirror != null
					&& token.next.mirror.surface.equals("'"))){
				return true;
			}	
			if (token.surface.equalsIgnoreCase("building") &&
					(token.prev.isRuledOut(6)
					|| token.prev.isRuledOut(14))){
				return true;
			}
			if (token.surface.equalsIgnoreCase("winning") &&
					token.prev.surface.equalsIgnoreCase("prize")){
				return true;
			}
			
			if (token.surface.equalsIgnoreCase("warning")){
				if (token.prev.surface.equalsIgnoreCase("emergency")){
					return true;
				}
				
				// "warning" matches after "emergency", or before "for" or "over".
				if (token.next.surface.equalsIgnoreCase("for") ||
						token.next.surface.equalsIgnoreCase("over")){
					return true;
				}
			}				
			
			if (token.surface.equalsIgnoreCase("learning") &&
					token.prev.surface.equalsIgnoreCase("machine")){
				return true;
			}						
			
			if (token.surface.equalsIgnoreCase("cleaning") &&
					token.prev.surface.equalsIgnoreCase("ear")){
				return true;
			}						
			
			if (token.surface.equalsIgnoreCase("cleaning") &&
					token.prev.surface.equalsIgnoreCase("ear")){
				return true;
			}
			
			if (token.surface.equalsIgnoreCase("thinking") &&
					token.prev.surface.equalsIgnoreCase("positive")){
				return true;
			}
			
			if (token.surface.equalsIgnoreCase("busting") &&
					token.prev.surface.equalsIgnoreCase("bunker")){
				return true;
			}		
			
			if (token.surface.equalsIgnoreCase("incinerating") &&
					token.prev.surface.equalsIgnoreCase("waste")){
				return true;
			}				
			
			if (token.surface.equalsIgnoreCase("rioting") &&
					token.prev.surface.equalsIgnoreCase("mass")){
				return true;
			}							
		}		
		
		// This is reached only when no surface rule and no neighbour rule applied.
		return false;
	}

	// rule to check if the token is the second part
	// of a known compound noun
	private boolean isCompoundNoun(Word token){
		// Only one surface branch of this else-if chain is ever tested. If the surface matches but
		// the previous word does not, the method falls through to false.
		if (token.surface.equalsIgnoreCase("battles")){
			if (token.prev.surface.equalsIgnoreCase("street")){
				return true;
			}
		} else
			if (token.surface.equalsIgnoreCase("call")){
				if (token.prev.surface.equalsIgnoreCase("SOS")){
					return true;
				}
			} else
				if (token.surface.equalsIgnoreCase("call_for")){
					if (token.prev.surface.equalsIgnoreCase("SOS")){
						return true;
					}
				} else
					if (token.surface.equalsIgnoreCase("dreams")){
						if (token.prev.surface.equalsIgnoreCase("day")){
							return true;
						}
					} else
						if (token.surface.equalsIgnoreCase("farms")){
							if (token.prev.surface.equalsIgnoreCase("wind")){
								return true;
							}
						} else
							if (token.surface.equalsIgnoreCase("fences")){
								if (token.prev.surface.equalsIgnoreCase("wire")){
									return true;
								}
							} else
								if (token.surface.equalsIgnoreCase("interviews")){
									if (token.prev.surface.equalsIgnoreCase("TV")){
										return true;
									}
								} else
									if (token.surface.equalsIgnoreCase("rings")){
										if (token.prev.surface.equalsIgnoreCase("saturn")){
											return true;
										}
									} else
										if (token.surface.equalsIgnoreCase("stations")){
											if (token.prev.surface.equalsIgnoreCase("FM")){
												return true;
											}
										} else
											if (token.surface.equalsIgnoreCase("tests")){
												if (token.prev.surface.equalsIgnoreCase("animal")){
													return true;
												}							
											} else {
												if (token.surface.equalsIgnoreCase("winds")){
													if (token.prev.surface.equalsIgnoreCase("tail")){
														return true;
													}							
												}
											}
		return false;
	}	
	
	// rules to handle specific syntactic cases
	private boolean matchesRule(Word context, Word token, LinkedEntry word){


		if (token.surface.equalsIgnoreCase("resting") &&
				token.next.surface.equalsIgnoreCase("place")){
			// This rule does not return. It changes the leftLink of the VING feature and lets the
			// later rules run on the same token.
			Word.matchesWordOrPlural(token.wordFeatures, "VING").leftLink = "ADJ";
		}		
		
		if (token.prev != null){

			if (token.surface.equalsIgnoreCase("used") && token.next.surface.equalsIgnoreCase("to") &&
					(token.prev.isRuledOut(18) ||
					token.prev.isRuledOut(14) ||
					token.prev.surface.equalsIgnoreCase("those"))){
				// The ADJ category with fixedUse is added without returning, so the checks below
				// still decide the result.
				tagger.addWordCategory(token, "ADJ").fixedUse = true;
			}
			
			// "every" matches after a word with a time feature, but never after "one".
			if (token.surface.equalsIgnoreCase("every") && !token.prev.surface.equalsIgnoreCase("one")){
				
				if (token.prev.getTimeFeature() != null){
					return true;
				}
			}
		}
		
		if (token.surface.equalsIgnoreCase("motor") && token.next.surface.equalsIgnoreCase("skills")){
			return true;
		}

		// "inter" matches only as a linked token.
		if (token.isLinked && token.surface.equalsIgnoreCase("inter")){
			return true;
		}

		if (token.surface.equalsIgnoreCase("mint") && token.next.surface.equalsIgnoreCase("condition")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("post") && token.next.surface.equalsIgnoreCase("traumatic")){
			return true;
		}			
		
		// An ordinal is a numeric token without a hyphen whose lowercased surface ends in 1st,
		// 2nd, 3rd or th. "21st" and "12TH" match, while "2-3rd" is excluded by the hyphen. The
		// flag is set before returning, so callers see it.
		if (token.isNumeric && token.surface.indexOf("-") == -1 &&
				(token.surface.toLowerCase().endsWith("1st") ||
						token.surface.toLowerCase().endsWith("2nd") ||
						token.surface.toLowerCase().endsWith("3rd") ||
						token.surface.toLowerCase().endsWith("th"))){
			token.flags.isOrdinalNumber = true;
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("dozen")){
			return true;
		}
		if (token.surface.equalsIgnoreCase("die-hard")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("forced") &&
				(token.next.surface.equalsIgnoreCase("labor") ||
				 token.next.surface.equalsIgnoreCase("labour"))){
			return true;
		}		

		if (token.surface.equalsIgnoreCase("riddled") &&
				token.next.surface.equalsIgnoreCase("with")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("ecclesiastic") ||
				token.surface.equalsIgnoreCase("evolving") ||
				token.surface.equalsIgnoreCase("makeshift") ||
				token.surface.equalsIgnoreCase("preventative") ||				
				token.surface.equalsIgnoreCase("random") ||
				token.surface.equalsIgnoreCase("reprobate") ||
				token.surface.equalsIgnoreCase("rival") ||
				token.surface.equalsIgnoreCase("tenfold") ||
				token.surface.equalsIgnoreCase("psychotic") ||
				token.surface.equalsIgnoreCase("bumper") ||
				token.surface.equalsIgnoreCase("barefoot") ||				
				token.surface.equalsIgnoreCase("giant") ||
				token.surface.equalsIgnoreCase("faux") ||				
				token.surface.equalsIgnoreCase("stray") ||
				token.surface.equalsIgnoreCase("breeding") ||				
				token.surface.equalsIgnoreCase("declining") ||
				token.surface.equalsIgnoreCase("escalating") ||				
				token.surface.equalsIgnoreCase("devastating") ||
				token.surface.equalsIgnoreCase("intriguing") ||				
				token.surface.equalsIgnoreCase("hawkish") ||
				token.surface.equalsIgnoreCase("convective") ||
				token.surface.equalsIgnoreCase("savory") ||
				token.surface.equalsIgnoreCase("incendiary") ||
				token.surface.equalsIgnoreCase("rotting")){
			return true;
		}

		// "related" matches only directly after "are" or "were".
		if ((token.prev != null &&
				(token.prev.surface.equalsIgnoreCase("are") ||
				token.prev.surface.equalsIgnoreCase("were"))) &&
				token.surface.equalsIgnoreCase("related")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("bootleg")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("snap") &&
				(token.hasWordAfterScan(3, "election", true) ||
						token.hasWordAfterScan(3, "elections", true) ||
				token.hasWordAfterScan(3, "poll", true))){
			// This is the only rule that calls tagVerbAndTransitive before returning. It is
			// reached when "election", "elections" or "poll" turns up in a scan of up to 3 words
			// after "snap".
			tagVerbAndTransitive(token);
			return true;
		}		
		
		// "style", "post" and "pro" match here only when linked. The "post" rule above also
		// matches an unlinked "post" when "traumatic" follows.
		if (
				(token.surface.equalsIgnoreCase("style") ||
				token.surface.equalsIgnoreCase("post") ||
				token.surface.equalsIgnoreCase("pro"))
				&&
				token.isLinked){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("nigh")){
			return true;
		}

		// "fold" matches only as a linked token.
		if (token.surface.equalsIgnoreCase("fold") && token.isLinked){
			return true;		
		}		
		
		if (token.surface.equalsIgnoreCase("accused")){
			return true;		
		}				
		
		if (token.surface.equalsIgnoreCase("poised") && token.next.surface.equalsIgnoreCase("for")){
			return true;		
		}	
		
		if (token.surface.equalsIgnoreCase("out") && Word.isWord(token.next, "clause")){
			return true;		
		}			
		
		if (token.surface.equalsIgnoreCase("up") && token.next.surface.equalsIgnoreCase("and") &&
				token.next.next.surface.equalsIgnoreCase("running")){
			return true;		
		}
		
		if (token.surface.equalsIgnoreCase("middle") && token.next.surface.equalsIgnoreCase("aged")){
			return true;		
		}
		
		if (token.prev != null){

			// "hoped" matches only in "it is hoped" or "it was hoped", with "it" two words back.
			if (token.surface.equalsIgnoreCase("hoped") &&
					token.hasWordBefore(2, "it") &&
					(token.hasWordBefore(1, "is") ||
							token.hasWordBefore(1, "was"))){
				return true;		
			}		
			
			// "above" and "then" match only right after "the".
			if ((token.surface.equalsIgnoreCase("above") ||
				token.surface.equalsIgnoreCase("then")) &&
			(token.prev.surface.equalsIgnoreCase("the"))){
				return true;		
			}			
			
		}

		if (token.surface.equalsIgnoreCase("in-flight")){
			return true;		
		}
		
		if (token.surface.equalsIgnoreCase("carry-on") ||
				token.surface.equalsIgnoreCase("on-board") ||
				token.surface.equalsIgnoreCase("onboard") ||
				token.surface.equalsIgnoreCase("transformational") ||
				token.surface.equalsIgnoreCase("telltale")){
			return true;		
		}	
		
		if (token.surface.equalsIgnoreCase("roaming") && (token.next.surface.equalsIgnoreCase("charge") || token.next.surface.equalsIgnoreCase("charges"))){
			// The token's wordFeatures are dropped here. Any later code that reads them for this
			// token has to cope with null.
			token.wordFeatures = null;
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("proximity")){
			// "proximity" always gains an ADJ category marked as a noun modifier before the match
			// is reported.
			tagger.addWordCategory(token, "ADJ").nounModifier = true;
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("named")){
			return true;		
		}
		
		if (token.surface.equalsIgnoreCase("savvy")){
			return true;		
		}		
		
		if (token.surface.equalsIgnoreCase("fake")){
			return true;		
		}			
		
		if (token.surface.equalsIgnoreCase("fledgling") ||
				token.surface.equalsIgnoreCase("groundbreaking")){
			return true;		
		}
		
		if (token.surface.equalsIgnoreCase("searing")){
			return true;			
		}
		
		if (token.surface.equalsIgnoreCase("interim") ||
				token.surface.equalsIgnoreCase("rental") ||
				token.surface.equalsIgnoreCase("stay-at-home")){
			return true;			
		}		
		
		if (token.surface.equalsIgnoreCase("aaa") ||
				token.surface.equalsIgnoreCase("burgeoning") ||
				token.surface.equalsIgnoreCase("burrowing") ||
				token.surface.equalsIgnoreCase("disabled") ||
				token.surface.equalsIgnoreCase("dizzying") ||
				token.surface.equalsIgnoreCase("lifesaving") ||
				token.surface.equalsIgnoreCase("maimed") ||				
				token.surface.equalsIgnoreCase("swank") ||
				token.surface.equalsIgnoreCase("upside-down") ||
				token.surface.equalsIgnoreCase("aaa")){
			return true;			
		}			
		
		if (token.surface.equalsIgnoreCase("racist")){
			return true;			
		}	
		
		if (token.surface.equalsIgnoreCase("kind_of")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("kinds_of")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("suspected")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("alleged")){
			return true;
		}				
		
		if (token.surface.equalsIgnoreCase("ground-breaking")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("drowning") ||
				token.surface.equalsIgnoreCase("dehumanising") ||
				token.surface.equalsIgnoreCase("rusting") ||
				token.surface.equalsIgnoreCase("sinking") ||
				token.surface.equalsIgnoreCase("depleting")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("avant-garde") ||
				token.surface.equalsIgnoreCase("free-living") ||
				token.surface.equalsIgnoreCase("make-believe") ||
				token.surface.equalsIgnoreCase("rock-bottom")){
			return true;
		}				
		
		if (token.surface.equalsIgnoreCase("foster")){
			return true;
		}		
		
		// "abroad" matches only when the previous word is "from".
		if (token.surface.equalsIgnoreCase("abroad") &&
				token.prev != null &&
				token.prev.surface.equalsIgnoreCase("from")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("clear-cut")){
			return true;
		}	
		
		if (token.prev != null){
			// After "how", any word that has a participle feature matches.
			if (token.prev.surface.equalsIgnoreCase("how") &&
					(token.getParticipleFeature() != null)){
				return true;
			}
			
			if (token.isOrdinal){
				
				boolean determinerFound = false;
				
				// A determiner directly before the ordinal is enough by itself.
				if (token.prev.surface.equalsIgnoreCase("a") ||	token.prev.surface.equalsIgnoreCase("an") || token.prev.surface.equalsIgnoreCase("the")){
					determinerFound = true;
				} 
				
				// This is the second way a determiner can be found: a/an/the two words back, with
				// one word in between. It counts only when that middle word has a det feature
				// whose depLink is set.
				if (token.prev.prev != null &&
					(token.prev.prev.surface.equalsIgnoreCase("a") ||	token.prev.prev.surface.equalsIgnoreCase("an") || token.prev.prev.surface.equalsIgnoreCase("the"))){
					// one word between determiner and token
					LinkedEntry word2 = token.prev.getDetFeature();
					if (word2 != null && word2.depLink){
						determinerFound = true;
					}
				}

				// A context word ending in "ed" cancels both determiner findings above, so this
				// check has to stay after them. With context "used", for example, determinerFound
				// ends false even after "the".
				if (context != null && context.surface.toLowerCase().endsWith("ed"))
				{
					determinerFound = false;
				}
				
				// Even with a determiner, the rule needs a TV feature and a VEN feature and no ADJ
				// feature. An ordinal that already has an ADJ reading is left for later rules.
				if (determinerFound && Word.matchesWordOrPlural(token.wordFeatures, "TV") != null){
					// possible use as noun modifier
					if (Word.matchesWordOrPlural(token.wordFeatures, "ADJ") == null && 
						Word.matchesWordOrPlural(token.wordFeatures, "VEN") != null){
						return true;
					}
				}
			}
			
		}
		
		// Every token that reaches here without an earlier return yields false, even if a rule
		// above changed it.
		return false;
	}	
}
