package zendavia;

/**
 * Holds the rule helpers used while tagging and word-level tests for fixed phrases. ruleSet,
 * chunker and lexicon are created on first use. tagger is never assigned here, so it must be set
 * before any method that calls it runs.
 */
public class ParseContext {
	SentenceRuleProcessor tagger;
	RuleApplier lexicon = null;
	Parser2 ruleSet = null;
	WordRules lexicon2 = null;
	RuleApplier2 chunker = null;

	/**
	 * The tests run in order and the first match wins. Some branches change the word before
	 * returning (they remove a category or set forced), so reordering them changes the tagging,
	 * not only the result.
	 */
	private boolean matchesIdiom2(Word word) {
		if (word.next!=null && word.next.surface.equalsIgnoreCase("by") && (word.surface.equalsIgnoreCase("fuelled")||word.surface.equalsIgnoreCase("fueled"))) {
			return true;
		}
		
		// Possessive ending: "John's" matches. A bare "'s" (length 2) does not, and neither does
		// "let's".
		if (!word.surface.equalsIgnoreCase("let's") && word.surface.length()>2 && word.surface.substring(word.surface.length()-2).equalsIgnoreCase("'s")) {
			return true;
		}
		
		// Only at sentence start or after a comma. The VEN entry is dropped before returning true.
		if (word.surface.equalsIgnoreCase("let") && (word.prev==null || word.prev.surface.equals(",")) && word.next.surface.equalsIgnoreCase("alone")) {
			LinkedEntry.removeByName(word, "VEN");
			return true;
		}
		if (word.surface.equalsIgnoreCase("well")) {
			if (word.prev!=null && Word.findFeature(word.prev.wordFeatures, "D")!=null) return true;
			// This result depends on whether the dictionary holds "tears", not on the neighbouring
			// words.
			if (tagger.dictionary.findWord("tears", null) == null) return true;
		}
		if (word.surface.equalsIgnoreCase("learned") && word.hasWordBefore(1,"lessons")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("chance") && word.prev!=null) {
			if (word.prev.surface.equalsIgnoreCase("by")) return true;  // by chance
			if (word.prev.surface.equalsIgnoreCase("to") && word.hasWordBeforeDeep(6,"leave",true,true)) return true;
		}
		if (word.surface.equalsIgnoreCase("close")) {
			if (word.prev!=null) {
				if (word.prev.surface.equalsIgnoreCase("so") || word.prev.surface.equalsIgnoreCase("very")) return true;  // so close
				if (word.prev.findAttribute("keep")!=null) return true;
			}
			if (word.next.surface.equalsIgnoreCase("to") && !TagRules.isToInfinitive(word)) return true;  // close to
		}
		if (word.surface.equalsIgnoreCase("down")) {
			if (word.prev!=null && word.isAcronym && Word.getVerbLikeFeature(word.prev)!=null) return true;
			// Reached only after the acronym test fails. forced is set only when the word does
			// start an infinitive, and the checks below still run.
			if (!TagRules.isToInfinitive(word)) return true;
			word.flags.forced = true;
		}
		if (word.surface.equalsIgnoreCase("end") && word.hasWordBefore(1, "to") && word.hasWordBefore(2, "end") && word.hasWordBefore(3, "from")) {
			// from end to end
			return true;
		}
		if (word.prev!=null && word.prev.surface.equalsIgnoreCase("to")) {
			if (word.surface.equalsIgnoreCase("toe") && word.prev.prev!=null && word.prev.prev.surface.equalsIgnoreCase("head")) return true;
			if (word.surface.equalsIgnoreCase("bed")) return true;
		}
		if (word.surface.equalsIgnoreCase("head")) {
			if (word.hasWordBefore(2, "head") && word.hasWordBefore(1, "to")) return true;
			if (word.hasWordAfter(1,"to") && word.hasWordAfter(2,"head")) return true;  // head TO HEAD
		}
		if (word.surface.equalsIgnoreCase("bottom") && word.hasWordBefore(2, "top") && word.hasWordBefore(1, "to")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("mine") && word.next.surface.equalsIgnoreCase("blast")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("air") && word.next.surface.equalsIgnoreCase("crash")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("stun") && (Word.matchesWordOrPlural(word.next, "gun") || Word.matchesWordOrPlural(word.next, "grenade"))) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("bail") && word.prev!=null && word.prev.surface.equalsIgnoreCase("on")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("trade")) {
			// forced is set as soon as "trade" is seen, even when none of the tests below match.
			word.flags.forced = true;
			if (word.next.surface.equalsIgnoreCase("groups") || word.next.surface.equalsIgnoreCase("name")) return true;  // trade GROUPS, trade NAME
			if (word.next.surface.equalsIgnoreCase("system") || word.next.surface.equalsIgnoreCase("rules") || word.next.surface.equalsIgnoreCase("secrets")) return true;
			if (word.prev!=null && word.prev.surface.equalsIgnoreCase("arms")) return true;
		}
		if (word.surface.equalsIgnoreCase("second") && word.next.surface.equalsIgnoreCase("term")) {
			return true;
		}
		// Capitalised forms at a start position. equals() is case-sensitive, so "Cup" matches and
		// "cup" does not. equalsIgnoreCase() entries match any case.
		if (word.isStart) {
			if (word.surface.equalsIgnoreCase("Institute") 
			  || word.surface.equalsIgnoreCase("Motors")
              || word.surface.equalsIgnoreCase("Total")
			  || word.surface.equalsIgnoreCase("Inter")
			  || word.surface.equalsIgnoreCase("Man")) return true;
			if (word.surface.equals("Cup") || word.surface.equalsIgnoreCase("Fish")) return true;
			if (word.surface.equals("Bond") || word.surface.equals("Bonds") || word.surface.equals("Wall") || word.surface.equals("Ham") || word.surface.equals("Sun") || word.surface.equals("Cave") || word.surface.equals("Jack") || word.surface.equals("Rouge") || word.surface.equals("Frank") || word.surface.equals("Bill") || word.surface.equals("Center") || word.surface.equals("Centers")) return true;
			// Each of these two names loses one verb-form entry before matching.
			if (word.surface.equals("Jared")) {
				LinkedEntry.removeByName(word, "VEN");
				return true;
			}
			if (word.surface.equals("Bing")) {
				LinkedEntry.removeByName(word, "VING");
				return true;
			}
			if (word.surface.equalsIgnoreCase("Bay") && !TagRules.isToInfinitive(word)) return true;
			if ((word.surface.equals("Gorge") || word.surface.equals("Gates")) && !TagRules.isToInfinitive(word)) return true;
		}
		if (word.surface.equalsIgnoreCase("wake-up") && word.next.surface.equalsIgnoreCase("call")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("bail-out")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("sex") 
                || word.surface.equalsIgnoreCase("key") 
				|| word.surface.equals("Brown") 
				|| word.surface.equals("Black") 
				|| word.surface.equalsIgnoreCase("bus")
				|| word.surface.equalsIgnoreCase("school")
			  || word.surface.equalsIgnoreCase("schools")
				|| word.surface.equalsIgnoreCase("husband")
				|| word.surface.equalsIgnoreCase("gang")
				|| word.surface.equalsIgnoreCase("metal")
				|| word.surface.equalsIgnoreCase("slum")
				|| word.surface.equalsIgnoreCase("short")
				|| word.surface.equalsIgnoreCase("space")
				|| word.surface.equalsIgnoreCase("low")
				|| word.surface.equalsIgnoreCase("lows")
				|| word.surface.equalsIgnoreCase("plane")
				|| word.surface.equalsIgnoreCase("planes")
				|| word.surface.equalsIgnoreCase("blood")
				|| word.surface.equalsIgnoreCase("baby")) {

			if (!TagRules.isToInfinitive(word)) return true;
			// Reached only when the word starts an infinitive. After "to" it still matches unless
			// it is a post-modifier.
			if (word.prev!=null && word.prev.surface.equalsIgnoreCase("to")) {
				if (!TagRules.isPostModifier(word)) return true;
			}
		}
		if (word.surface.equalsIgnoreCase("babies") || word.surface.equalsIgnoreCase("man")) {
			if (!TagRules.isToInfinitive(word)) return true;
		}
		if (word.surface.equalsIgnoreCase("labour")) {
			if (word.next.surface.equalsIgnoreCase("camp") || word.next.surface.equalsIgnoreCase("camps") || word.next.surface.equalsIgnoreCase("deal") || word.next.surface.equalsIgnoreCase("union")) return true;
			if (!TagRules.isToInfinitive(word)) return true;
		}
		if (word.surface.equalsIgnoreCase("record")) {
			if (word.next.surface.equalsIgnoreCase("levels") || word.next.surface.equalsIgnoreCase("highs") || word.next.surface.equalsIgnoreCase("lows")) return true;
			if (!TagRules.isToInfinitive(word)) {
				LinkedEntry nounWord = null;
				if (word.prev!=null) {
					nounWord = word.prev.getNounFeature();
				}
				// Matches when there is no previous noun reading, or when that reading lacks
				// flag06.
				if (nounWord==null || !nounWord.flag06) return true;
			}
		}
		if (word.surface.equalsIgnoreCase("back") && word.next.surface.equalsIgnoreCase("home")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("clean") && word.prev!=null && word.prev.findAttribute("keep")!=null) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("bit")) {
			if (word.prev!=null && word.prev.surface.equalsIgnoreCase("little")) return true;
			if (word.isAcronym || word.phrases!=null) return true;
		}
		// Every test below reads word.prev without a null check. A test that must work on a first
		// word has to go above this line.
		if (word.prev==null) return false;
		if (word.surface.equalsIgnoreCase("lost") && word.prev.findAttribute("get")!=null) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("hold") && word.prev.prev!=null && word.prev.surface.equalsIgnoreCase("on") && word.prev.prev.findAttribute("put")!=null) return true;  // put on hold
		if (word.surface.equalsIgnoreCase("advance") && word.prev.surface.equalsIgnoreCase("in")) return true;
		if (word.surface.equalsIgnoreCase("advanced") && word.prev.surface.equalsIgnoreCase("more")) return true;  /// MORE ADVANCED
		if (word.surface.equalsIgnoreCase("clear")) {
			if (matchesBecome(word)) return true;
			if (word.next.surface.equalsIgnoreCase("that")) return true;
		}
		if (word.surface.equalsIgnoreCase("ground") && (word.prev.surface.equalsIgnoreCase("below") || word.prev.surface.equalsIgnoreCase("testing"))) {
			LinkedEntry.removeByName(word, "VEN");
			return true;
		}
		if (word.surface.equalsIgnoreCase("square") || word.surface.equalsIgnoreCase("pounds")) {
			if (Word.findFeature(word.prev.wordFeatures, "Q")!=null) return true;    // 6 square feet
		}
		if (word.surface.equalsIgnoreCase("quarter") || word.surface.equalsIgnoreCase("quarters")) {
			if (word.prev.getQuantifierFeature()!=null) return true;
			LinkedEntry adjWord = word.prev.getAdjFeature();
			if (adjWord!=null && adjWord.flag13) return true;
		}
		if (word.prev!=null && word.prev.isStart && word.surface.equals("Square")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("mill") || word.surface.equalsIgnoreCase("mills")) {
			if (word.prev.surface.equalsIgnoreCase("pulp")) return true;
		}
		// "on" may sit one or two words back, as in "on occasions" or "on several occasions".
		if (word.surface.equalsIgnoreCase("occasions") && (word.hasWordBefore(1, "on") || word.hasWordBefore(2, "on"))) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("route") && word.prev.surface.equalsIgnoreCase("en")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("board") && word.prev.surface.equalsIgnoreCase("on")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("case")) {
			if (word.prev.surface.equalsIgnoreCase("in")) return true; // in this case
			if (word.prev.surface.equalsIgnoreCase("which")) return true;
			if (word.prev.prev!=null && word.prev.surface.equalsIgnoreCase("any") && word.prev.prev.surface.equalsIgnoreCase("in")) return true;
		}
		if (word.surface.equalsIgnoreCase("cases") && !TagRules.isToInfinitive(word)) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("check") || word.surface.equalsIgnoreCase("checks")) {
			if (word.prev.surface.equalsIgnoreCase("safety") || word.prev.surface.equalsIgnoreCase("security")) return true;
		}
		if (word.surface.equalsIgnoreCase("strike") || word.surface.equalsIgnoreCase("strikes")) {
			if (word.prev.surface.equalsIgnoreCase("air") || word.prev.surface.equalsIgnoreCase("missile") || word.prev.surface.equalsIgnoreCase("transport")) return true;
			if (word.prev.surface.equalsIgnoreCase("general") && !TagRules.isToInfinitive(word)) return true;
		}
		if (word.surface.equalsIgnoreCase("tears")) {
			// He burst into tears
			if (word.prev.prev!=null && word.prev.surface.equalsIgnoreCase("into")) {
				if (word.prev.prev.findAttribute("burst")!=null) return true;
			}
		}
		if (word.surface.equalsIgnoreCase("reason") || word.surface.equalsIgnoreCase("reasons")) {
			if (word.prev.surface.equalsIgnoreCase("main") || word.next.surface.equalsIgnoreCase("why")) return true;
			if (word.surface.equalsIgnoreCase("reasons") && word.hasWordBefore(2, "for")) return true;
		}
		if (word.surface.equalsIgnoreCase("aged") && word.prev.surface.equalsIgnoreCase("middle")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("transplant") || word.surface.equalsIgnoreCase("transplants")) {
			// [a] kidney transplant
			if (word.prev.isRuledOut(8)) return true;
		}
		if (word.surface.equalsIgnoreCase("centre") && word.prev.getNounFeature()!=null) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("tower") || word.surface.equalsIgnoreCase("towers")) {
			// a TV tower
			if (word.prev.getNounFeature()==null) return false;
			if (word.next.surface.equalsIgnoreCase("over")) return false;  // a tower over them.
			return true;
		}
		return false;
	}

	/**
	 * True after a modal, "so", "yet", or a form of "become". "not" counts only when the next word
	 * is flagged verbal.
	 */
	private boolean matchesBecome(Word word) {
		if (word.prev==null) return false;
		if (word.prev.flags!=null && word.prev.flags.modal) return true;
		if (word.prev.surface.equalsIgnoreCase("so")) {
			return true;
		}
		if (word.prev.surface.equalsIgnoreCase("yet")) {
			return true;
		}
		if (word.next.flags!=null && word.next.flags.verbal && word.prev.surface.equalsIgnoreCase("not")) {
			return true;
		}
		if (word.prev.findAttribute("become")!=null) {
			return true;
		}
		return false;
	}

	/**
	 * "express" after a noun reading with flag06, or after a start word, gets passive as well.
	 * That happens only when the next word is ruled out for 9 or 12. "expresses" after any word
	 * always gets trailing and pending.
	 */
	void markExpress(Word word) {
		if (word.prev!=null && (word.surface.equals("express") || word.surface.equals("expresses"))) {
			LinkedEntry nounWord = word.prev.getNounFeature();
			if ((nounWord!=null && nounWord.flag06) || word.prev.isStart) {
				if (word.next.isRuledOut(9) || word.next.isRuledOut(12)) {
					word.flags.trailing = true;
					word.flags.pending = true;
					word.flags.passive = true;
				}
			}
			if (word.surface.equals("expresses")) {
				word.flags.trailing = true;
				word.flags.pending = true;
			}
		}
	}

	/**
	 * True after a wh-word, or after "it". A wh-word two words back counts only when "not" or a
	 * determiner sits between.
	 */
	private boolean matchesIdiom(Word word) {
		if (word.prev!=null) {
			if (word.prev.getWhFeature()!=null) return true;
			
			if (word.prev.prev!=null && word.prev.prev.getWhFeature()!=null) {
				if (word.prev.surface.equalsIgnoreCase("not")) return true;
				if (word.prev.getDetFeature()!=null) return true;
			}
			
			if (word.prev!=null && (word.prev.surface.equalsIgnoreCase("it") || word.prev.getWhFeature()!=null)) return true;
		}
		return false;
	}

	/**
	 * Always false, so no word is skipped.
	 */
	boolean isSkipped(Word word) {
        return false;
    }

	private boolean matchesTiming(Word word) {

		if (word.surface.equalsIgnoreCase("right")) {
			if (word.next.surface.equalsIgnoreCase("now")) return true;
			if (word.hasWordAfter(1,"next") && word.hasWordAfter(2,"to")) return true;  // RIGHT NEXT TO
		}
		// This check ignores the word itself: any word right after "little by" matches.
		if (word.hasWordBefore(2, "little") && word.hasWordBefore(1,"by")) return true;  // done little by little

		return false;
	}

	private boolean matchesShort(Word word) {
		if (word.surface.equalsIgnoreCase("short")) {
			// "short of" matches unless the previous word is a form of "stop". A first word (no
			// prev) still matches.
			if (word.next.surface.equalsIgnoreCase("of") && (word.prev==null || word.prev.findAttribute("stop")==null)) return true;
			if (word.next.surface.equalsIgnoreCase("on")) return true;
			if (word.prev!=null) {
				if (word.prev.surface.equalsIgnoreCase("too")) return true;
			}
		}
		return false;
	}

	private boolean matchesEvent(Sentence sentence, Word word) {
		if (word.surface.equals("Mars")) return true;
		if (word.surface.equals("MARS")) return true;
		// "ones" must be followed by a continuable word, and this word needs a participle reading.
		if (word.next!=null && word.next.next!=null && word.next.surface.equals("ones") && isContinuable(word.next.next) && word.getParticipleFeature()!=null) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("shown")) return true;
		if (word.prev==null) return false;
		if (word.surface.equalsIgnoreCase("set") && word.next.surface.equalsIgnoreCase("for")) {
			// Only when the sentence does not end on punctuation. ADJ is added and preferred
			// before N is removed, so the word never ends up with neither reading.
			if (sentence.lastWord!=null && !sentence.lastWord.isPunctuationToken()) {
				LinkedEntry nounWord = word.prev.getNounFeature();
				if (nounWord!=null) {
					tagger.addWordCategory(word, "ADJ").preferred = true;
					LinkedEntry.removeByName(word, "N");
					return true;
				}
			}
		}
		if (word.next.isSentinel && word.surface.equalsIgnoreCase("worries")) {
			LinkedEntry nounWord = word.prev.getNounFeature();
			if (nounWord!=null) return true;
		}
		if (word.next.surface.equalsIgnoreCase("by") && (word.prev.isStart || word.prev.hasCode("15")) && word.surface.equalsIgnoreCase("rocked")) {
			return true;  // He was rocked by ..
		}
		if (word.surface.equalsIgnoreCase("counted") && (word.prev.surface.equalsIgnoreCase("votes") || word.prev.surface.equalsIgnoreCase("ballots"))) {
			return true;
		}
		// Used only by the telescope test. That test accepts a noun reading or, failing that, a
		// number-spec reading on the previous word.
		Object nounWord = null;
		if (word.surface.equalsIgnoreCase("charges") && Word.findFeature(word.prev.wordFeatures, "N")!=null) {
			if (word.prev.surface.equalsIgnoreCase("criminal")) return true;
		}
		if (word.surface.equalsIgnoreCase("flags") && word.prev.isStart) {
			if (Word.findFeature(word.prev.wordFeatures, "ADJ")!=null && Word.findFeature(word.prev.wordFeatures, "N")!=null) {
				if (word.prev.isRuledOut(18)) {
					return true;
				}
			}
		}
		
		if (word.surface.equalsIgnoreCase("telescope") || word.surface.equalsIgnoreCase("telescopes")) {
			nounWord = word.prev.getNounFeature();
			if (nounWord==null) nounWord= word.prev.getNumberSpecFeature();
			if (nounWord!=null) return true;
		}
		return false;
	}

	/**
	 * Only the branches that return true decide the result. The participle cases further down set
	 * flags and still return false.
	 */
	private boolean matchesCompound(Word word) {
			if (word.hasWordBefore(2, "the")) {
				LinkedEntry adjWord = word.prev.getAdjFeature();
				if (adjWord!=null && adjWord.isRelative && word.getNounFeature()!=null) {
					// no THE MOST THIN
					if (!word.prev.surface.equalsIgnoreCase("most")) {
						// THE YELLOW CHILD
						if (word.isRuledOut(6)) return true;
					}
				}
			}
			if (word.surface.equalsIgnoreCase("interesting") && !TagRules.isToInfinitive(word)) {
				return true;
			}			
			if (word.surface.equalsIgnoreCase("willing")) {
				// ADJ IDIOM
				return true;
			}
			if (word.surface.equals("Rolling") && (word.next.surface.equals("Stones") || word.next.surface.equals("Stone"))) {
				// ADJ IDIOM
				return true;
			}
			if (word.surface.equalsIgnoreCase("evening")) return true;
			if (word.surface.equalsIgnoreCase("smoking")) {
				// smokingMark is set for every "smoking", whether or not "ban" follows.
				word.flags.smokingMark = true;
				if (word.next.surface.equalsIgnoreCase("ban") || word.next.surface.equalsIgnoreCase("bans")) return true;
			}
			if (word.surface.equalsIgnoreCase("welding") && (word.next.surface.equalsIgnoreCase("torch") || word.next.surface.equalsIgnoreCase("torches"))) {
				return true;
			}
			if (word.surface.equalsIgnoreCase("operating") && (word.next.surface.equalsIgnoreCase("system") || word.next.surface.equalsIgnoreCase("systems"))) {
				return true;
			}
			if (word.surface.equalsIgnoreCase("spawning") && Word.matchesWordOrPlural(word.next, "ground")) return true;
			if (word.surface.equalsIgnoreCase("pricing") && Word.matchesWordOrPlural(word.next, "plan")) return true;
			if (word.surface.equalsIgnoreCase("wedding") && Word.matchesWordOrPlural(word.next, "vow")) return true;
			if (word.surface.equalsIgnoreCase("bathing") && Word.matchesWordOrPlural(word.next, "water")) return true;
			if (word.surface.equalsIgnoreCase("steering") && Word.matchesWordOrPlural(word.next, "column")) return true;
			if (word.surface.equalsIgnoreCase("cascading") && Word.matchesWordOrPlural(word.next, "style")) return true;
			if (word.prev!=null) {
				if (word.surface.equalsIgnoreCase("assuming") && word.prev.surface.equals(",")) {
					word.flags.passive = true;
				}
				if (word.prev.flags!=null && word.prev.flags.modal && word.surface.equalsIgnoreCase("arriving")) {
					word.flags.passive = true;
					word.flags.trailing = true;
				}
				if (word.prev.prev!=null && word.prev.prev.flags!=null && word.prev.prev.flags.modal) {
					// "Is it busy arriving on your network?"
					if (word.prev.surface.equalsIgnoreCase("busy")) {
						word.flags.passive = true;
						word.flags.trailing = true;
					}
				}
			}
			return false;
		}

	/**
	 * linkPair shares this lazily created Parser2, so rules kept in it serve both calls.
	 */
	void dispatchPhrase(Word list, Sentence sentence) {
		if (ruleSet==null) ruleSet = new Parser2();
		ruleSet.analyze(list, sentence, this);
	}

	void linkPair(Word word1, Word word2, LinkedEntry link) {
		if (ruleSet==null) ruleSet = new Parser2();
		ruleSet.applyLinkRules(word1, word2, link);
	}

	void applyRule(Word word, Sentence sentence) {
		if (chunker==null) chunker = new RuleApplier2();
		chunker.applyRules(word, sentence, this);
    }

	void applyAsTo(Word word, Word list) {
		// as_to loses its ADJ reading unless the word two after list is flagged verbal or is
		// "who".
		if (list.next.next!=null && word.surface.equalsIgnoreCase("as_to")) {
			if (list.next.next==null || list.next.next.flags==null || !list.next.next.flags.verbal) {
				if (!list.next.next.surface.equalsIgnoreCase("who")) {
					// remove ADJ.
					LinkedEntry.removeByName(word, "ADJ");
				}
			}
		}
		// not_guilty is marked passive when the next word has a named reading.
		if (word.surface.equalsIgnoreCase("not_guilty")) {
			if (word.next!=null) {
				if (word.next.getNamedFeature()!=null) {
					word.flags.passive = true;
				}
			}
		}
	}

	/**
	 * When checkWordContext succeeds, only the D reading is removed and the rule applier is
	 * skipped.
	 */
	void resolveClause(Word list, LinkedEntry target, Word context) {
		
		if (checkWordContext(list, target, context)) {
			LinkedEntry.removeByName(list, "D");
			return;
		}
		
		if (lexicon == null) {
			lexicon = new RuleApplier();
		}
		lexicon.applyRules(list, target, context, this);
	}

	/**
	 * Returns false only when no "or" follows. Otherwise it always returns true. The flags
	 * describe the readings of prevToken.next. An N reading sets both flag21 and flag22. flag21 is
	 * also set by ADJ or T.
	 */
	boolean setFlagsFromOr(Word prevToken, LinkedEntry target) {
		if (!tagger.hasTokenAfter(prevToken.next, "or")) return false;
		boolean verb = true;

		// record which kinds of word follow the "or"
		if (Word.findFeature(prevToken.next.wordFeatures, "P")!=null) {
			target.passive = true;
		}

		if (Word.getVerbLikeFeature(prevToken.next)!=null) {
			target.flag23 = true;
		}
		if (Word.findFeature(prevToken.next.wordFeatures, "ADJ")!=null || Word.findFeature(prevToken.next.wordFeatures, "N")!=null) {
			target.flag21 = true;
		}
		if (Word.findFeature(prevToken.next.wordFeatures, "N")!=null || Word.findFeature(prevToken.next.wordFeatures, "PRO")!=null) {
			target.flag22 = true;
		}
		
		if (Word.findFeature(prevToken.next.wordFeatures, "ADJ")!=null) {
			target.flag14 = true;
		}
		if (Word.findFeature(prevToken.next.wordFeatures, "T")!=null) {
			target.flag21 = true;
		}
		if (Word.findFeature(prevToken.next.wordFeatures, "CS3")!=null) {
			target.flag17 = true;
		}
		return verb;
	}

	/**
	 * Adds PRO after "of" when the next word has a verb-like reading, as in "one of the many".
	 */
	void markOfPronoun(Word word) {
		// One of the many
		if (word.prev!=null && word.prev.surface.equalsIgnoreCase("of") && Word.getVerbLikeFeature(word.next)!=null) {
			tagger.addWordCategory(word, "PRO");
		}
	}

}
