package zendavia;

/**
 * Sentence parsing context; this part holds the rules that add, mark or remove
 * adjective categories on words.
 */

public class ParseContext {
	SentenceRuleProcessor tagger;
	RuleApplier lexicon = null;
	Parser2 ruleSet = null;
	WordRules lexicon2 = null;

	/**
	 * Applies the adjective rules to a word. Without an existing entry the ADJ
	 * category may be added; with one, the entry is marked or the ADJ category
	 * removed.
	 */
	private void applyAdjectiveRules(HeadWord prev, HeadWord word, final Feature hwo, final Feature hwo2) {
		// A null hwo means the word has no ADJ entry yet, so this branch may only add the
		// category; hwo2 is used just for the rule match.
		if (hwo == null) {
			if (matchesRule(prev, word, hwo2)) {
				tagger.addWordCategory(word, "ADJ");
				if (isAdjectival(word))
					word.flags.flag65 = true;
			}

			// Each check below adds its own ADJ entry through addWordCategory and sets flags on
			// the returned feature, so one word can gain the category from more than one check.
			if (word.surface.equalsIgnoreCase("troubled") && word.next.surface.equalsIgnoreCase("by")) {
				tagger.addWordCategory(word, "ADJ").predicative = true;
			}

			if (word.surface.equalsIgnoreCase("household")) {
				tagger.addWordCategory(word, "ADJ").flag01 = true;
				word.flags.isSpecial = true;
			}

			if (word.surface.equalsIgnoreCase("stuck") || word.surface.equalsIgnoreCase("disgusted"))
				tagger.addWordCategory(word, "ADJ").predicative = true;

			if (word.prev != null && word.prev.isStart && word.surface.equalsIgnoreCase("galore")) {
				tagger.addWordCategory(word, "ADJ").predicative = true;
			}

		} else {
			// Returning right after the removal skips every later rule, since they would act on a
			// feature the word no longer carries.
			if (word.surface.equalsIgnoreCase("ours")) {
				Feature.removeByName(word, "ADJ");
				return;
			}

			// "level" is always marked and then leaves, so none of the later rules run for it;
			// only "level of" also loses the ADJ category.
			if (word.surface.equalsIgnoreCase("level")) {
				if (word.flags != null)
					word.flags.flag09 = true;
				if (word.next.surface.equalsIgnoreCase("of")) {
					Feature.removeByName(word, "ADJ");
				}
				return;
			}

			// mark comparative (-er) and superlative (-est) forms
			if (word.indirectFeature != null && word.objectFeature == null && word.surface.length() > 4) {
				// The -er mark is skipped for the listed words and for any multiword or hyphenated
				// form containing '_', '-' or '.'.
				if (hwo.flag09 == false && (word.surface.substring(word.surface.length() - 2)).equalsIgnoreCase("er"))
					if (word.surface.equalsIgnoreCase("some_other") == false && word.surface.equalsIgnoreCase("aglitter") == false)
						if (word.surface.equalsIgnoreCase("meager") == false && word.surface.equalsIgnoreCase("out_of_order") == false)
							if (word.surface.indexOf("_") == -1 && word.surface.indexOf("-") == -1 && word.surface.indexOf(".") == -1) {
								hwo.flag09 = true;
							}
				if (hwo.superlative == false && (word.surface.substring(word.surface.length() - 3)).equalsIgnoreCase("est")) {
					// "south-west" is excluded here because it ends in "est" without being a
					// superlative form.
					if (word.surface.equalsIgnoreCase("south-west") == false)
						hwo.superlative = true;
				}
			}

			// This check runs after the suffix marking, so it can undo a mark just set, as for
			// "leftover", or drop the ADJ reading for nouns ending in -er.
			if (hwo.flag09) {
				if (word.surface.equalsIgnoreCase("leftover"))
					hwo.flag09 = false;
				if (word.surface.equalsIgnoreCase("commoner") || word.surface.equalsIgnoreCase("dieter")) {
					Feature.removeByName(word, "ADJ");
					return;
				}
				// Sentence-initial capitalized -er names lose the ADJ reading only at the start of
				// the sentence.
				if (word.isStart) {
					if (word.surface.equalsIgnoreCase("Pinker") || word.surface.equalsIgnoreCase("Willinger") || word.surface.equalsIgnoreCase("Homer")) {
						Feature.removeByName(word, "ADJ");
						return;
					}
				}
			}

			if (isAdjectival(word))
				word.flags.flag65 = true;
			if (isCompoundTens(word))
				word.flags.flag53 = true;
			if (word.surface.equalsIgnoreCase("chief"))
				word.flags.flag16 = true;
			if (word.surface.equalsIgnoreCase("beat")) {
				Feature.removeByName(word, "ADJ");
				return;
			}

			if (word.prev != null) {
				if (word.surface.equalsIgnoreCase("longer") && word.prev.surface.equalsIgnoreCase("no"))
					word.flags.flag19 = true;
				if (word.surface.equalsIgnoreCase("dead")) {
					if (word.prev.isRuledOut(18) || word.prev.isRuledOut(5))
						hwo.predicative = true;
					// Placed after the check above, so "shot dead" always ends non-predicative
					// whatever the earlier word allowed.
					if (word.prev.surface.equalsIgnoreCase("shot")) {
						hwo.predicative = false;
						word.flags.flag09 = true;
					}
				}
				if (word.surface.equalsIgnoreCase("opposite"))
					hwo.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("forward"))
				hwo.predicative = true;
			if (word.surface.equalsIgnoreCase("tense"))
				hwo.predicative = true;
			if (word.surface.equalsIgnoreCase("upbeat")) {
				hwo.predicative = true;
				word.flags.flag54 = true;
			}
			if (word.surface.equalsIgnoreCase("upfront"))
				hwo.predicative = true;
			if (word.surface.equalsIgnoreCase("present"))
				hwo.predicative = true;
			if (word.surface.equalsIgnoreCase("alike"))
				hwo.predicative = true;

			if (word.surface.equalsIgnoreCase("worried") && word.next.surface.equalsIgnoreCase("by")) {
				hwo.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("running") && word.prev != null) {
				Feature nfet = word.prev.getNounFeature();
				if (nfet != null && nfet.flag06 == false && nfet.flag56 && word.prev.prev != null) {
					Feature efet = word.prev.prev.getAdjFeature();
					if (efet != null && efet.flag13) {
						hwo.predicative = true;
						word.flags.flag29 = true;
					}
				}
			}
			// A capitalized word right after the sentence start, with a flagged N entry before it,
			// is marked together with that earlier word.
			if (hwo.flag13 && word.isCapitalized && (word.prev != null && word.prev.isStart)) {
				Feature nofet = HeadWord.findFeature(word.prev.wordFeatures, "N");
				if (nofet != null && nofet.flag61) {
					word.flags.flag65 = true;
					word.prev.flags.flag45 = true;
				}
			}

			if (word.surface.equalsIgnoreCase("pushing") && word.next.surface.equalsIgnoreCase("forward")) {
				Feature.removeByName(word, "ADJ");
				return;
			}
			if (word.surface.equalsIgnoreCase("light")) {
				if (word.prev != null && word.prev.findAttribute("shed") != null) {
					Feature.removeByName(word, "ADJ");
					return;
				}
			}

			if (word.surface.equalsIgnoreCase("beforehand") || word.surface.equalsIgnoreCase("responsible") || word.surface.equalsIgnoreCase("positive")
					|| word.surface.equalsIgnoreCase("bound") || word.surface.equalsIgnoreCase("possible")) {
				hwo.predicative = true;
			}

			// "having left" drops the ADJ reading and returns; any other "left" becomes
			// predicative.
			if (word.surface.equalsIgnoreCase("left")) {
				if (word.prev != null && word.prev.surface.equalsIgnoreCase("having")) {
					Feature.removeByName(word, "ADJ");
					return;
				} else
					hwo.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("worldwide")) {
				hwo.predicative = true;
				// "worldwide" keeps its ADJ entry and also gains a D category with its own flags
				// set.
				Feature hwnew = tagger.addWordCategory(word, "D");
				hwnew.flag35 = true;
				hwnew.flag01 = true;
			}

			// In "mile away" or "miles away" the D reading is removed, leaving the predicative
			// ADJ.
			if (word.prev != null && word.surface.equalsIgnoreCase("away") && (word.prev.surface.equalsIgnoreCase("mile") || word.prev.surface.equalsIgnoreCase("miles"))) {
				hwo.predicative = true;
				Feature.removeByName(word, "D");
			}

			if (word.surface.equalsIgnoreCase("recent")) {
				hwo.flag11 = true;
			}

			if (word.surface.equalsIgnoreCase("due")) {
				hwo.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("lesser")) {
				hwo.flag09 = true;
			}

			// "even number(s)" makes the ADJ entry the word's only feature and drops every other
			// category; "even though" removes ADJ instead, and the two cases cannot both hold.
			if (word.surface.equalsIgnoreCase("even")) {
				if (word.next.surface.equalsIgnoreCase("number") || word.next.surface.equalsIgnoreCase("numbers")) {
					assignEntry(word, hwo);
				}
				if (word.next.surface.equalsIgnoreCase("though")) {
					Feature.removeByName(word, "ADJ");
				}
			}

			if (word.flags != null) {
				if (isAttributiveModifier(word))
					word.flags.flag09 = true;

				// Bare compass points also clear flag65, which may have been set a few lines
				// above; this order lets the clearing win.
				if (word.surface.equalsIgnoreCase("north") || word.surface.equalsIgnoreCase("east") || word.surface.equalsIgnoreCase("south")
						|| word.surface.equalsIgnoreCase("west") || word.surface.equalsIgnoreCase("south-west") || word.surface.equalsIgnoreCase("southwest")
						|| word.surface.equalsIgnoreCase("south-east") || word.surface.equalsIgnoreCase("southeast") || word.surface.equalsIgnoreCase("north-west")
						|| word.surface.equalsIgnoreCase("northwest") || word.surface.equalsIgnoreCase("north-east") || word.surface.equalsIgnoreCase("northeast")) {
					word.flags.flag07 = true;
					word.flags.flag65 = false;
				}

				if (word.surface.equalsIgnoreCase("southwestern") || word.surface.equalsIgnoreCase("south-western") || word.surface.equalsIgnoreCase("southeastern")
						|| word.surface.equalsIgnoreCase("south-eastern") || word.surface.equalsIgnoreCase("northwestern") || word.surface.equalsIgnoreCase("north-western")
						|| word.surface.equalsIgnoreCase("northeastern") || word.surface.equalsIgnoreCase("north-eastern")) {
					word.flags.flag07 = true;
				}

				if (word.surface.equalsIgnoreCase("northern") || word.surface.equalsIgnoreCase("eastern") || word.surface.equalsIgnoreCase("southern")
						|| word.surface.equalsIgnoreCase("western")) {
					word.flags.flag07 = true;
				}
			}

			if (word.isOrdinal && (word.surface.equalsIgnoreCase("in_trouble") || word.surface.equalsIgnoreCase("in_stock"))) {
				word.flags.flag19 = true;
			}

			// A true result means the ADJ category is removed, despite the method's name.
			if (shouldTagAdjective(word, prev, hwo)) {
				Feature.removeByName(word, "ADJ");
			}
		}
	}

	/**
	 * Returns true when the ADJ category is to be removed from the word; some
	 * words are marked on the way.
	 */
	private boolean shouldTagAdjective(HeadWord word, HeadWord prev, final Feature hwo) {
		// Each true return lets the caller remove ADJ; some branches only set flags and fall
		// through to the later checks.
		if (word.surface.equalsIgnoreCase("broadcasting"))
			return true;
		if (word.surface.equalsIgnoreCase("meaning")) {
			if (word.next.surface.equalsIgnoreCase("that")) // "meaning that"
				return true;
			word.flags.flag09 = true;
			if (WordChecks.hasQuantifierModifier(word) == false)
				word.flags.flag19 = true;
		}
		if (word.surface.equalsIgnoreCase("CD"))
			return true;

		if (word.surface.equalsIgnoreCase("presenter"))
			return true;

		if (word.surface.equalsIgnoreCase("crying")) {
			if (word.next.surface.equalsIgnoreCase("for"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("patient")) {
			if (word.next.findAttribute("death") != null || word.next.findAttribute("issue") != null)
				return true;
			if (word.next.findAttribute("record") != null || word.next.findAttribute("care") != null)
				return true;
		}

		if (word.surface.equalsIgnoreCase("understanding") && (word.prev == null || word.prev.surface.equalsIgnoreCase("an") == false))
			return true;

		if (word.surface.equalsIgnoreCase("killing")) {
			if (word.next.isRuledOut(18) || word.next.isRuledOut(14))
				return true;
			if (word.prev != null && word.prev.getPrepFeature() != null)
				return true;
			word.flags.flag09 = true;
		}

		if (word.prev != null) {
			if (word.surface.equalsIgnoreCase("past") && word.prev.surface.equalsIgnoreCase("half"))
				return true;

			if (word.surface.equalsIgnoreCase("round")) {
				// ADJ is removed here directly and checking goes on, so the caller may try the
				// removal a second time.
				Feature afet = HeadWord.findFeature(word.prev.wordFeatures, "ADJ");
				if (afet != null && afet.flag13)
					Feature.removeByName(word, "ADJ");
			}

			if (word.surface.equalsIgnoreCase("asleep") && word.prev.findAttribute("fall") != null) {
				return true;
			}

			if (word.surface.equalsIgnoreCase("complex")) {
				if (word.prev.surface.equalsIgnoreCase("training"))
					return true;
				if (word.prev.surface.equalsIgnoreCase("presidential") == false)
					word.flags.flag09 = true;
			}

			if (word.surface.equalsIgnoreCase("camp") && word.prev.surface.equalsIgnoreCase("death"))
				return true;

			if (word.prev.prev != null && word.surface.equalsIgnoreCase("contrary") && word.prev.surface.equalsIgnoreCase("the") && word.prev.prev.surface.equalsIgnoreCase("on")
					&& word.next.surface.equals(","))
				return true;

		}

		// "like" that is not linked loses ADJ here without returning, so the later checks still
		// run.
		if (word.surface.equalsIgnoreCase("like") && word.isLinked == false) {
			Feature.removeByName(word, "ADJ");
		}

		if (word.surface.equalsIgnoreCase("pretty")) {
			if (word.next.surface.equalsIgnoreCase("clear"))
				return true;
			if (word.next.surface.equalsIgnoreCase("much"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("of_my_own") || word.surface.equalsIgnoreCase("of_your_own") || word.surface.equalsIgnoreCase("of_her_own")
				|| word.surface.equalsIgnoreCase("of_his_own") || word.surface.equalsIgnoreCase("of_our_own") || word.surface.equalsIgnoreCase("of_their_own"))
			return true;
		if (word.surface.equalsIgnoreCase("up_to"))
			return true;
		if (word.surface.equalsIgnoreCase("yours"))
			return true;

		if (word.surface.equalsIgnoreCase("most")) {
			if (word.next.surface.equalsIgnoreCase("notably"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("principal")) {
			if (word.next.surface.equalsIgnoreCase("at"))
				word.flags.flag09 = true;
		}

		if (word.surface.equalsIgnoreCase("camp")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("bay")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("welter")) {
			return true;
		}
		if (word.surface.equalsIgnoreCase("signal")) {
			return true;
		}

		if (word.prev != null && word.prev.isStart)
			if (word.surface.equals("Square"))
				return true;

		if (word.surface.equalsIgnoreCase("right"))
			if (matchesTiming(word))
				return true;

		if (word.surface.equalsIgnoreCase("little"))
			if (matchesTiming(word))
				return true;

		if (word.surface.equalsIgnoreCase("long")) {
			if (word.next.surface.equalsIgnoreCase("ago"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("quit")) {
			if (word.next.surface.equalsIgnoreCase("of") == false)
				return true;
		}

		if (word.surface.equalsIgnoreCase("resident")) {
			if (word.prev != null)
				if (word.prev.surface.equalsIgnoreCase("local"))
					return true;
		}

		if (word.surface.equalsIgnoreCase("loud")) {
			if (word.prev != null)
				if (word.prev.surface.equalsIgnoreCase("out"))
					return true;
		}

		// An explicit false for "game leg(s)" ends the checks early and keeps the ADJ reading.
		if (word.surface.equalsIgnoreCase("game")) {
			if (word.next.surface.equalsIgnoreCase("leg") || word.next.surface.equalsIgnoreCase("legs"))
				return false;
			return true;
		}

		if (word.isStart) {
			if (word.surface.equalsIgnoreCase("August") || word.surface.equalsIgnoreCase("Matt"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("far")) {
			if (word.prev != null)
				if (word.prev.surface.equalsIgnoreCase("so") && word.prev.prev == null)
					return true;
			if (word.next.surface.equalsIgnoreCase("removed"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("such_that")) {
			return true;
		}

		// Every check below reads word.prev without a null test, so this early return must stay
		// above them.
		if (word.prev == null)
			return false;

		if (word.surface.equalsIgnoreCase("fine")) {
			if (word.prev.surface.equalsIgnoreCase("speeding"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("alone")) {
			if (word.prev.surface.equalsIgnoreCase("let")) {
				// "let alone" counts only when "let" has no verb reading; the D category is
				// removed as well as ADJ.
				if (word.prev.getVerbFeature() == null) {
					Feature.removeByName(word, "D");
					return true;
				}
			}
		}

		if (word.surface.equalsIgnoreCase("unlike")) {
			if (word.prev.surface.equalsIgnoreCase("quite"))
				return true;
			if (word.prev.surface.equalsIgnoreCase("more"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("executive")) {
			if (word.prev.surface.equalsIgnoreCase("chief"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("taking")) {
			if (word.isLinked == false)
				word.flags.flag19 = true;
			if (word.prev.surface.equalsIgnoreCase("for"))
				return true;
		}

		if (word.surface.equalsIgnoreCase("becoming")) {
			if (word.prev.getPrepFeature() != null)
				return true;
		}

		if ((word.prev.surface.equalsIgnoreCase("for") || word.prev.surface.equalsIgnoreCase("of")) && word.surface.equalsIgnoreCase("killing"))
			return true;

		if (word.prev.flags != null)
			if (word.prev.flags.flag13 == true && word.surface.equalsIgnoreCase("searching"))
				return true;

		if (word.surface.equalsIgnoreCase("sound") && word.next.surface.equalsIgnoreCase("like")) {
			if (word.prev.surface.equalsIgnoreCase("it"))
				return true;
		}

		if (word.prev.surface.equalsIgnoreCase("to")) {
			if (word.surface.equalsIgnoreCase("cross") || word.surface.equalsIgnoreCase("elect") || word.surface.equalsIgnoreCase("halt")
					|| word.surface.equalsIgnoreCase("collect")) {
				return true;
			}
			// hasWordBefore is asked for "poised" two positions back, as in the pattern "poised to
			// free".
			if (word.surface.equalsIgnoreCase("free")) // "poised to free"
				if (word.hasWordBefore(2, "poised"))
					return true;
		}

		return false;
	}

	// true when the word carries a PRO feature with its flag set
	private boolean hasFlaggedProFeature(HeadWord word) {
		if (word == null)
			return false;

		Feature proFeat = HeadWord.findFeature(word.wordFeatures, "PRO");
		if (proFeat != null && proFeat.flag72)
			return true;

		return false;
	}

	// true for words whose adjective reading is only attributive in this context
	private boolean isAttributiveModifier(HeadWord word) {
		if (word.surface.equalsIgnoreCase("documentary") || word.surface.equalsIgnoreCase("lay") || word.surface.equalsIgnoreCase("in_demand")
				|| word.surface.equalsIgnoreCase("ruling") || word.surface.equalsIgnoreCase("acting") || word.surface.equalsIgnoreCase("working"))
			return true;
		if (word.surface.equalsIgnoreCase("capital"))
			return true;
		if (word.surface.equalsIgnoreCase("even"))
			return true;
		// The null test on next is needed here because the check is reached for any word,
		// including the last one.
		if (word.next != null && word.next.surface.equalsIgnoreCase("for")) {
			if (HeadWord.findFeature(word.wordFeatures, "VING") != null)
				return true;
		}

		if (word.prev != null) {
			// Any word right after "least" counts as attributive, whatever the word itself is.
			if (word.prev.surface.equalsIgnoreCase("least"))
				return true;
			if (word.surface.equalsIgnoreCase("content")) {
				if (word.prev.isRuledOut(27))
					return true;
			}

			if (word.surface.equalsIgnoreCase("minute")) {
				return true;
			}

			if (word.prev.surface.equalsIgnoreCase("general")) { // "Attorney general"
				if (word.getNounFeature() != null)
					return true;
			}

			// Matches a word with rule 18 ruled out whose previous word is at the sentence start
			// and has an ADJ reading.
			if (word.prev.isStart && word.isRuledOut(18)) {
				if (word.prev.getAdjFeature() != null)
					return true;
			}

			if (word.surface.equalsIgnoreCase("sound")) {
				if (HeadWord.findFeature(word.prev.wordFeatures, "VING") != null)
					return true;
			}

			if (word.surface.equalsIgnoreCase("mean")) {
				if (word.findWordHere("does") != null)
					return true;
			}
		}
		return false;
	}

	/**
	 * Makes the given feature the word's only feature entry.
	 */
	private void assignEntry(HeadWord word, final Feature hwo) {
		// Cutting next detaches the rest of the feature chain, so hwo becomes the only entry the
		// word keeps.
		hwo.next = null;
		word.wordFeatures = hwo;
	}
}
