package zendavia;

// Applies token-level rules

public class ContextRules
{
    SentenceRuleProcessor tagger;

    RuleApplier lexicon = null;
    Parser2 ruleSet = null;
    WordRules lexicon2 = null;
    RuleApplier2 chunker = null;
    
    ContextRules(SentenceRuleProcessor tagger)
    {
        this.tagger = tagger;
    }

    /**
     * After reset the tagger is null, so applyRules would fail at the first category it adds. Give
     * the instance a tagger again before reusing it.
     */
    void reset()
	{
		this.tagger = null;
		this.lexicon = null;
		this.ruleSet = null;
		this.lexicon2 = null;
		this.chunker = null;
	}

    void applyRules(
    	Sentence sentence,
    	Word prev,
    	Word w)
    {
        applyTokenRules(sentence, prev, w);
    }

	private void applyTokenRules(
		Sentence sentence,
		Word prev,
		Word w)
	{
		//
		// Add participle feature to unclear words
		//

		LinkedEntry vingFeature = Word.findFeature(w.wordFeatures, "VING");

		if(vingFeature == null && w.surface.equalsIgnoreCase("surfing") && TagRules.isToInfinitive(w))
			vingFeature = tagger.addWordCategory(w, "VING");

		if(vingFeature != null)
			applyParticipleRules(w, vingFeature, sentence);

		//
		// Mark fixed uses of participles
		//

		if(vingFeature != null)
		{
			// w.next is read without a null check here and in many rules below, so every word
			// passed in must have a successor.
			if(w.surface.equalsIgnoreCase("depending") && w.next.surface.equalsIgnoreCase("on"))
			{
				w.flags.fixedUse = true;
			}

			if(w.surface.equalsIgnoreCase("corresponding"))
			{
				w.flags.relationalUse = true;
			}

			if(w.surface.equalsIgnoreCase("lip-synching"))
			{
				vingFeature.fixedUse = true;
			}

			if(
				w.surface.equalsIgnoreCase("stabbing") ||
				w.surface.equalsIgnoreCase("networking") ||
				w.surface.equalsIgnoreCase("trafficking") ||
				w.surface.equalsIgnoreCase("matching") ||
				w.surface.equalsIgnoreCase("operating") ||
				w.surface.equalsIgnoreCase("jaywalking") ||
				w.surface.equalsIgnoreCase("managing") ||
				w.surface.equalsIgnoreCase("lobbying") ||
				w.surface.equalsIgnoreCase("groping") ||
				w.surface.equalsIgnoreCase("pimping")
				)
			{
				vingFeature.fixedUse = true;
			}

			if(w.prev != null)
			{
				if(w.surface.equalsIgnoreCase("answering") && w.prev.surface.equalsIgnoreCase("question"))
					vingFeature.fixedUse = true;

				if(w.surface.equalsIgnoreCase("hailing") && w.prev.surface.equalsIgnoreCase("taxi"))
					vingFeature.fixedUse = true;

				// Any participle directly after "that" is marked as fixed use.
				if(w.prev.surface.equalsIgnoreCase("that"))
					vingFeature.fixedUse = true;
			}
		}

		//
		// Add noun feature to unclear words
		//

		LinkedEntry nounFeature = Word.findFeature(w.wordFeatures, "N");

		// This runs before the special-word rules and the "others" rule, so an ignorable = true
		// set by either of them replaces the value computed here.
		if(w.flags != null && (nounFeature != null || vingFeature != null))
			w.flags.ignorable = isIgnorableToken(w, nounFeature, sentence, vingFeature);

		if(nounFeature == null)
		{
			if(needsNounFeature(w, sentence, vingFeature))
			{
				if(w.getNounFeature() == null)
				{
					LinkedEntry f = tagger.addWordCategory(w, "N");

					// The length > 2 guard keeps the three-character substring below in range.
					// "cats" becomes plural, "glass" and "gas" do not, and a word not ending in s
					// is marked mass instead.
					if(w.surface.length() > 2 && w.surface.substring(w.surface.length() - 1).equalsIgnoreCase("s"))
					{
						if(!w.surface.substring(w.surface.length() - 2).equalsIgnoreCase("ss") && !w.surface.substring(w.surface.length() - 3).equalsIgnoreCase("gas"))
							f.plural = true;
					}
					else
					{
						// Surfaces containing a dot are not marked mass.
						if(w.surface.indexOf(".") == -1)
							f.mass = true;

						if(w.surface.equalsIgnoreCase("triple"))
							f.rare = true;
					}
				}
			}

			else if(!markNounIfMatched(w, prev, sentence))
			{
				if(vingFeature != null && w.surface.equalsIgnoreCase("trading"))
                    tagger.addWordCategory(w, "N").mass = true;

				else if(w.surface.indexOf("-") != -1 && Word.findFeature(w.indirectFeature, "vvv") != null && !TagRules.isToInfinitive(w) && !(w.surface.length() > 2 && w.surface.substring(w.surface.length() - 2).equalsIgnoreCase("ed")))
				{
					LinkedEntry f = tagger.addWordCategory(w, "N");
					f.mass = true;
					f.rare = true;
				}
			}
		}

		else
		{
			applyWordFlags(w, nounFeature);
			linkCollocations(w, nounFeature);

			// Flags and collocations are taken from the noun feature before an idiom match removes
			// it.
			if(matchesIdiom(w, nounFeature))
				LinkedEntry.removeByName(w, "N");
		}

		//
		// Carrier rules
		//

		if(Word.findCarrier(w) != null)
			tagWithContext(sentence, w, vingFeature, prev);

		else
            tagIrregularVerbs(w);

		//
		// Adjective rules
		//

		LinkedEntry adjFeature = Word.findFeature(w.wordFeatures, "ADJ");
		applyAdjectiveRules(prev, w, adjFeature, vingFeature);

		//
		// Modifier rules
		//

		LinkedEntry determinerFeature = Word.findFeature(w.wordFeatures, "D");

		if(determinerFeature != null)
            applyModifierRules(w, determinerFeature, prev);

		else
            applySpecialWords(w, prev);

		//
		// Pronoun rules
		//

		LinkedEntry pronounFeature = Word.findFeature(w.wordFeatures, "PRO");

		if(pronounFeature != null)
            tagSpecialPronouns(w, pronounFeature);

        if(w.surface.equalsIgnoreCase("others"))
        {
            pronounFeature = tagger.addWordCategory(w, "PRO");
            pronounFeature.plural = true;
            pronounFeature.thirdPerson = true;
            pronounFeature.indefinite = true;

	        // Replaces the ignorable value computed earlier from the noun and participle features.
	        w.flags.ignorable = true;
        }

        if(Word.findFeature(w.wordFeatures, "P") == null)
            markPhrase(w);

		else
			processPrepositions(w);

        if(w.surface.equalsIgnoreCase("Yes") && w.next.surface.equals(","))
            tagger.addWordCategory(w, "INT");

        if(w.surface.equalsIgnoreCase("Ah") ||
            w.surface.equalsIgnoreCase("Eh") ||
            w.surface.equals("Oh"))
                tagger.addWordCategory(w, "INT");

        if(isSpecialToken(w) && w.flags != null)
            w.flags.special = true;

        tagClauseMarkers(w, sentence);

		if(Word.findFeature(w.wordFeatures, "T") != null && w.surface.equalsIgnoreCase("all") && w.prev != null && w.prev.surface.equalsIgnoreCase("at"))
			LinkedEntry.removeByName(w, "T");

		if(w.surface.equalsIgnoreCase("forth") && w.prev != null && w.prev.findAttribute("put") != null)
			tagger.addWordCategory(w, "DP");

		if(w.surface.equalsIgnoreCase("through") && w.prev != null && w.prev.findAttribute("force") != null)
			tagger.addWordCategory(w, "DP");

		if(w.surface.equalsIgnoreCase("foul") && w.next.surface.equalsIgnoreCase("of") && w.prev != null && w.prev.findAttribute("fall") != null)
			tagger.addWordCategory(w, "DP");

		if(Word.findFeature(w.wordFeatures, "Q") != null)
		{
			if(w.surface.equalsIgnoreCase("all") && w.prev != null && w.prev.surface.equalsIgnoreCase("after") && w.next.surface.equalsIgnoreCase(","))
				LinkedEntry.removeByName(w, "Q");
		}

		else
		{
            if(w.surface.equalsIgnoreCase("seventeen"))
            {
                // Clearing wordFeatures discards every category found so far, so "seventeen" keeps
                // only the plural numeral quantifier added next.
                w.wordFeatures = null;
                LinkedEntry f = tagger.addWordCategory(w, "Q");
                f.plural = true;
                f.numeral = true;
            }

            if(w.prev != null && w.prev.prev != null)
            {
				if(w.prev.prev.surface.equalsIgnoreCase("up") && w.prev.surface.equalsIgnoreCase("to"))
				{
					boolean nquant = false;

					// After "up to", a quoted or ruled-out word becomes a plural quantifier,
					// except "a" and "deal".
					if(w.quoted)
                        nquant = true;
					else if(w.isRuledOut(23))
						nquant = true;

					if(!w.surface.equalsIgnoreCase("a") && !w.surface.equalsIgnoreCase("deal") && nquant)
					{
				            LinkedEntry f = tagger.addWordCategory(w, "Q");
				            f.plural = true;
				        }
				}

				if(w.surface.equalsIgnoreCase("forty"))
				{
					LinkedEntry f = tagger.addWordCategory(w, "Q");
					f.plural = true;
					f.numeral = true;
				}
            }

			if(w.surface.equals("EUR") && w.next.spaced)
                tagger.addWordCategory(w, "Q");

			if(w.surface.equalsIgnoreCase("double"))
			{
	            if(w.next.surface.equalsIgnoreCase("the") || w.next.surface.equalsIgnoreCase("that"))
	                tagger.addWordCategory(w, "Q").multiplier = true;
			}
		}

		if(w.surface.equalsIgnoreCase("one"))
		{
			// "some one", "every one" and "one another's" lose the quantifier reading.
			if(w.prev != null && (w.prev.surface.equalsIgnoreCase("some") || w.prev.surface.equalsIgnoreCase("every")))
				LinkedEntry.removeByName(w, "Q");

			if(w.next.surface.equalsIgnoreCase("another's"))
				LinkedEntry.removeByName(w, "Q");
		}

		if(w.surface.equalsIgnoreCase("some") && w.flags != null)
		{
			if(isContinuable(w))
				w.flags.continuable = true;

			if(w.next.surface.equalsIgnoreCase("who"))
				w.flags.continuable = true;
		}

		if(w.surface.equalsIgnoreCase("dont") || w.surface.equalsIgnoreCase("doesnt") || w.surface.equalsIgnoreCase("didnt"))
            tagger.addWordCategory(w, "W");

        // dare
        if(w.surface.equalsIgnoreCase("dare") && w.hasWordBefore(1, "how"))
            tagger.addWordCategory(w, "W");

		if(w.surface.equalsIgnoreCase("on") && w.next.surface.equalsIgnoreCase("board"))
			LinkedEntry.removeByName(w, "DP");

		if(w.surface.equalsIgnoreCase("off") && w.next.capitalized && w.prev != null)
		{
			if(w.prev.surface.equalsIgnoreCase("missing"))
            {
				LinkedEntry.removeByName(w, "DP");
				LinkedEntry.removeByName(w, "D");
            }
		}
    }

	/* Tags the word as a noun when a special-word rule matches */

	private boolean markNounIfMatched(Word w, Word prev, Sentence sentence)
	{
		if(matchSpecialWords(w, prev, new Boolean(false), sentence))
		{
			LinkedEntry f = tagger.addWordCategory(w, "N");

			// There is no length guard here, so an empty surface would throw
			// StringIndexOutOfBoundsException. A matched word ending in s is taken as plural and
			// any other as mass, e.g. "fells" plural, "friendly" mass.
			if(w.surface.substring(w.surface.length() - 1).equalsIgnoreCase("s"))
				f.plural = true;
			else
				f.mass = true;
		}

		// Every path ends here, so this method always returns false; the noun it adds when a
		// special-word rule matches is its only effect.
		return false;
	}

	/**
	 * Adds some categories directly and returns true when w should also get a noun from
	 * markNounIfMatched. The far-right, collective, soar and die rules tag w but never return
	 * true, so they fall through to the later checks.
	 */
	private boolean matchSpecialWords(Word w, Word prev, Boolean verb, Sentence sentence)
	{
		if(w.surface.equalsIgnoreCase("far-right"))
		{
			LinkedEntry f = tagger.addWordCategory(w, "N");
			f.rare = true;
			f.collective = true;
		}

		if(w.surface.equalsIgnoreCase("collective"))
		{
			LinkedEntry f = tagger.addWordCategory(w, "N");
			f.rare = true;
			f.collective = true;
		}

		if(w.surface.equalsIgnoreCase("soar"))
		{
			LinkedEntry f = tagger.addWordCategory(w, "N");
			f.rare = true;
			f.collective = true;
		}

		// The die rule runs only at stage 3. After a to-infinitive it needs "one" just before it;
		// otherwise any preceding noun blocks it.
		if(sentence.stage == 3 && w.surface.equalsIgnoreCase("die"))
		{
			boolean b = true;

			if(TagRules.isToInfinitive(w))
			{
				if(w.prev == null || !w.prev.surface.equalsIgnoreCase("one"))
					b = false;
			}
			else
			{
				if(w.prev != null && w.prev.getNounFeature() != null)
					b = false;
			}

			if(b)
			{
				LinkedEntry f = tagger.addWordCategory(w, "N");
				f.rare = true;
				f.mass = true;
			}
		}

		if(w.prev != null)
		{
			if(w.surface.equalsIgnoreCase("weigh") && w.prev.surface.equalsIgnoreCase("under"))
				return true;

			if(w.prev.surface.equalsIgnoreCase("multi") && (w.surface.equalsIgnoreCase("million") || w.surface.equalsIgnoreCase("billion")))
				return true;

			boolean b = true;

			// A plain ordinal (no hyphen, not followed by "of"), or any word after "bit", skips
			// the article-based noun test.
			if(w.isOrdinal && w.surface.indexOf("-") == -1 && !w.next.surface.equalsIgnoreCase("of"))
				b = false;

			if(prev != null && prev.surface.equalsIgnoreCase("bit"))
				b = false;

			if(b)
			{
				boolean b2 = false;

				if(w.prev.surface.equalsIgnoreCase("a") || w.prev.surface.equalsIgnoreCase("an") || w.prev.surface.equalsIgnoreCase("the"))
					b2 = true;

				if(w.isOrdinal && prev != null)
				{
					if(w.prev.surface.equalsIgnoreCase("this"))
					{
						LinkedEntry f = w.getTransVerbFeature();

						if(f != null && f.kind == 0)
							b2 = true;
					}

					if(TagRules.isNounHead(w))
					{
						LinkedEntry f = w.getTransVerbFeature();

						if(f == null || f.kind != 5)
							b2 = true;
					}
				}

				if(b2)
				{
					if(Word.findFeature(w.wordFeatures, "TV") != null && Word.findFeature(w.wordFeatures, "ADJ") == null && Word.findFeature(w.wordFeatures, "VEN") == null && !w.surface.equalsIgnoreCase("work_in"))
					{
						// The length guard keeps the two-character substring in range, and words
						// ending in -ed are never sent on as nouns here.
						if(!(w.surface.length() > 2 && w.surface.substring(w.surface.length() - 2).equalsIgnoreCase("ed")))
							return true;
					}
				}
			}

			if(w.surface.equalsIgnoreCase("vice_versa"))
			{
				w.stem = "vice_versa";
				return true;
			}

			if(w.prev != null && w.surface.equalsIgnoreCase("run_up") && w.prev.surface.equalsIgnoreCase("the"))
			{
				w.stem = "run_up";
				return true;
			}

			if(w.surface.equalsIgnoreCase("friendly"))
			{
				if(w.next.surface.equalsIgnoreCase("against") || w.next.surface.equalsIgnoreCase("between"))
					return true;

				if(w.prev.prev != null && w.prev.prev.surface.equalsIgnoreCase("in") && w.prev.surface.equalsIgnoreCase("the"))
					return true;

				// This is reached only when neither friendly pattern matched; those patterns
				// return true, so the caller adds the noun instead.
				tagger.addWordCategory(w, "N").rare = true;
			}

			if(w.prev != null)
			{
				if(w.surface.equalsIgnoreCase("graphic") && w.prev.surface.equalsIgnoreCase("the"))
					tagger.addWordCategory(w, "N").rare = true;

				if(w.surface.equalsIgnoreCase("great") && w.prev.capitalized && w.next.capitalized)
					tagger.addWordCategory(w, "N").rare = true;
			}

			if(w.surface.equalsIgnoreCase("swear") && w.next.surface.equalsIgnoreCase("words"))
				return true;

			if(w.prev.prev != null)
			{
				if(w.surface.equalsIgnoreCase("which") && w.prev.prev.surface.equalsIgnoreCase("according") && w.prev.surface.equalsIgnoreCase("to"))
				{
					w.flags.ignorable = true;
					return true;
				}

				if(w.surface.equalsIgnoreCase("within") && w.prev.surface.equalsIgnoreCase("from"))
					return true;

				if(w.surface.equalsIgnoreCase("least") && w.prev.prev.prev != null && w.prev.prev.prev.surface.equalsIgnoreCase("at") && w.prev.prev.surface.equalsIgnoreCase("the") && w.prev.surface.equalsIgnoreCase("very"))
				{
					w.gloss = "ainakin";
					return true;
				}
			}
		}

		if(w.prev != null)
		{
			// The comparisons are case-sensitive, so only this exact capitalised three-word
			// sequence matches.
			if(w.surface.equals("of") && w.prev.surface.equals("Bank") && w.next.surface.equals("America"))
			{
			    w.flags.compound = true;
				return true;
			}

			if(w.surface.equalsIgnoreCase("hopeful"))
			{
				if(w.prev.flags == null || !w.prev.flags.nominal)
					return true;
			}

			if(w.surface.equalsIgnoreCase("fell"))
			{
				if(w.prev.surface.equalsIgnoreCase("the"))
					return true;

				if(w.next.surface.equalsIgnoreCase("swoop"))
					return true;
			}

			if(w.surface.equalsIgnoreCase("fells"))
				return true;
		}

		return false;
	}

	void markNounPhrase(Word w, Word prev)
    {
	    if(matchCompoundPhrase(w, prev))
			tagger.addWordCategory(w, "N");
    }

    private boolean matchCompoundPhrase(Word w, Word prev)
    {
		// This comparison is case-sensitive, so it matches only a capital A.
		if(w.surface.equals("A"))
		{
			if(w.prev != null)
			{
				if(w.next.flags != null) w.next.flags.followsLetter = true;
				tagger.addWordCategory(w, "N").rare = true;
			}

			if(w.next.surface != null && w.next.surface.startsWith("&"))
				return true;
		}

		if(w.surface.equals("/"))
		{
			if(w.prev != null)
			{
				if(w.prev.getQuantifierFeature() == null && w.flags != null) w.flags.compound = true;
				tagger.addWordCategory(w, "N").rare = true;
			}
		}

		if(w.isStart && w.surface.equalsIgnoreCase("in"))
		{
		    // The same reset applies here: a sentence-initial "in" loses all earlier categories
		    // and ends up only as a plural noun.
		    w.wordFeatures = null;
		    tagger.addWordCategory(w, "N").plural = true;
		}

		if(w.capitalized)
		{
			if(w.surface.equalsIgnoreCase("Who") && w.prev != null && w.prev.capitalized && w.prev.surface.equalsIgnoreCase("Doctor"))
				return true;

			if(w.surface.equals("LED") && !TagRules.isToInfinitive(w))
				return true;
		}

		if(w.prev != null && w.prev.prev != null && w.prev.prev.prev != null)
		{
			// Matches a verb whose three preceding words are a time word, a determiner and a
			// participle, in that order.
			if((w.getVerbFeature() != null) && (w.prev.prev.prev.getTimeFeature() != null) && (w.prev.prev.getDetFeature() != null) && (w.prev.getParticipleFeature()) != null)
				return true;
		}

		boolean m = false;

		if((w.surface.equalsIgnoreCase("edit") || w.surface.equalsIgnoreCase("edits")) && !TagRules.isToInfinitive(w))
			m = true;

		if(w.surface.equalsIgnoreCase("remit"))
		{
			if(TagRules.isNounHead(w))
				return true;

			// A noun-head remit returns true straight away; any other remit joins the rare-noun
			// candidates.
			m = true;
		}

		if(w.surface.equalsIgnoreCase("publish") && TagRules.isNounHead(w))
			m = true;

		if(w.prev != null && w.surface.equalsIgnoreCase("sync") && (w.prev.surface.equalsIgnoreCase("in") || w.prev.surface.equalsIgnoreCase("of")))
			m = true;

		// Before & After

		if(w.surface.equalsIgnoreCase("before") && w.hasWordAfter(1, "and") && w.hasWordAfter(2, "after"))
		{
			tagger.addWordCategory(w, "N").mass = true;
			w.flags.compound = true;

			LinkedEntry f = w.getPrepFeature();

			if(f != null)
				f.rare = true;
		}

		if(w.surface.equalsIgnoreCase("after") && w.hasWordBefore(1, "and") && w.hasWordBefore(2, "before"))
		{
			tagger.addWordCategory(w, "N").mass = true;
			w.flags.compound = true;

			LinkedEntry f = w.getPrepFeature();

			if(f != null)
				f.rare = true;
		}

		// Phrasal-verb nouns such as roll_out, set_up, spin_off

		if(w.isOrdinal && prev != null)
		{
			if(prev.next.surface.equalsIgnoreCase("out") && (w.surface.equalsIgnoreCase("roll_out") || w.surface.equalsIgnoreCase("run_out")))
				m = true;

			if(prev.next.surface.equalsIgnoreCase("up") &&
				(w.surface.equalsIgnoreCase("clean_up") ||
				w.surface.equalsIgnoreCase("shake_up") ||
				w.surface.equalsIgnoreCase("set_up") ||
				w.surface.equalsIgnoreCase("mix_up") ||
				w.surface.equalsIgnoreCase("close_up") ||
				w.surface.equalsIgnoreCase("follow_up")))
					m = true;

			if(prev.next.surface.equalsIgnoreCase("off") && (w.surface.equalsIgnoreCase("spin_off") || w.surface.equalsIgnoreCase("knock_off") || w.surface.equalsIgnoreCase("take_off") || w.surface.equalsIgnoreCase("lift_off")))
				m = true;

			if(prev.next.surface.equalsIgnoreCase("on") && w.surface.equalsIgnoreCase("add_on"))
				m = true;

			// For an ordinal with a prev, every earlier match, including edit, remit, publish and
			// sync, is kept only if the word is not a to-infinitive and is a noun head or follows
			// a preposition.
			if(m)
			{
				m = false;

				if(!TagRules.isToInfinitive(w))
				{
					if(TagRules.isNounHead(w)) m = true;

					if(w.prev != null)
					{
						if(w.prev.getPrepFeature() != null)
							m = true;
					}
				}
			}
		}

		if(m)
			tagger.addWordCategory(w, "N").rare = true;

		return false;
    }
}
