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
			if(applyRules(w, sentence, vingFeature))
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
							f.flag06 = true;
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

		if(Word.getVerbLikeFeature(w) != null)
			tagWithContext(sentence, w, vingFeature, prev);

		else
            tagVerbForms(w);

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
            tagSpecialPhrases(w, prev);

		//
		// Pronoun rules
		//

		LinkedEntry pronounFeature = Word.findFeature(w.wordFeatures, "PRO");

		if(pronounFeature != null)
            tagSpecialPronouns(w, pronounFeature);

        if(w.surface.equalsIgnoreCase("others"))
        {
            pronounFeature = tagger.addWordCategory(w, "PRO");
            pronounFeature.flag06 = true;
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

        if(isInterjection(w) && w.flags != null)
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
                f.flag06 = true;
                f.numeral = true;
            }

            if(w.prev != null && w.prev.prev != null)
            {
				if(w.prev.prev.surface.equalsIgnoreCase("up") && w.prev.surface.equalsIgnoreCase("to"))
				{
					boolean makeQuantifier = false;

					// After "up to", a quoted or ruled-out word becomes a plural quantifier,
					// except "a" and "deal".
					if(w.quoted)
                        makeQuantifier = true;
					else if(w.isRuledOut(23))
						makeQuantifier = true;

					if(!w.surface.equalsIgnoreCase("a") && !w.surface.equalsIgnoreCase("deal") && makeQuantifier)
					{
				            LinkedEntry f = tagger.addWordCategory(w, "Q");
				            f.flag06 = true;
				        }
				}

				if(w.surface.equalsIgnoreCase("forty"))
				{
					LinkedEntry f = tagger.addWordCategory(w, "Q");
					f.flag06 = true;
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
			if(isNextWordUsable(w))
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

		if(w.surface.equalsIgnoreCase("off") && w.next.isStart && w.prev != null)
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
				f.flag06 = true;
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

				if(w.surface.equalsIgnoreCase("great") && w.prev.isStart && w.next.isStart)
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
		    tagger.addWordCategory(w, "N").flag06 = true;
		}

		if(w.isStart)
		{
			if(w.surface.equalsIgnoreCase("Who") && w.prev != null && w.prev.isStart && w.prev.surface.equalsIgnoreCase("Doctor"))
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

	/**
	 * Sets tagging flags on w and its lexicon entry f from w's surface form and its neighbours.
	 * w.next is dereferenced without a null check, so every word passed in must have a successor,
	 * such as a sentinel.
	 */
	private void applyWordFlags(Word w, LinkedEntry f) {
		// The month test runs only for a start word whose entry is already temporal. It is
		// case-sensitive, so "jan" does not match.
		if (w.isStart && f.temporal && (w.stem.equals("Jan")
				|| w.stem.equals("Feb") || w.stem.equals("Mar")
				|| w.stem.equals("Feb") || w.stem.equals("Apr")
				|| w.stem.equals("Aug") || w.stem.equals("Sep")
				|| w.stem.equals("Sept") || w.stem.equals("Oct")
				|| w.stem.equals("Nov") || w.stem.equals("Dec"))) {
			f.monthName = true; // month name
		}

		boolean z;

		// "in other words"
		if (w.surface.equalsIgnoreCase("words") && w.hasWordBefore(2, "in")
				&& w.hasWordBefore(1, "other")) {
			f.marker = "?";
		}

		if (w.surface.equalsIgnoreCase("clear")
				&& (w.prev == null || w.prev.findAttribute("make") == null)) {
			w.flags.ambiguous = true;
		}

		if (w.surface.equalsIgnoreCase("stand")) {
			if (w.prev == null || !w.prev.isStart
					|| !w.prev.hasCode("15")) {
				w.flags.ambiguous = true;
			}
			if (w.prev != null && w.prev.surface.equalsIgnoreCase("to")) {
				w.flags.adjectival = true; // adj
			}
		}

		if (w.surface.equalsIgnoreCase("specific")) {
			w.flags.ambiguous = true;
			w.flags.adjectival = true;
		}
		if ((w.surface.equalsIgnoreCase("head"))
				&& (w.next.surface.equalsIgnoreCase("for") || w.next.surface
						.equalsIgnoreCase("out"))) {
			w.flags.ambiguous = true;
			f.nounReading = false;
		}
		if ((w.surface.equalsIgnoreCase("passing"))) {
			w.flags.ambiguous = true;
			f.countable = false;
		}
		if (w.surface.equalsIgnoreCase("smart")
				|| w.surface.equalsIgnoreCase("office")) {
			f.countable = false;
		}
		if ((w.surface.equalsIgnoreCase("shot"))) {
			f.countable = false;
			f.massReading = true;
		}
		if ((w.surface.equalsIgnoreCase("clout"))) {
			f.countable = true;
		}
		// Each of these words can be read as more than one part of speech. It is flagged ambiguous
		// and isLocked is cleared, both together.
		z = w.surface.equalsIgnoreCase("stop")
				|| w.surface.equalsIgnoreCase("stable")
				|| w.surface.equalsIgnoreCase("half")
				|| w.surface.equalsIgnoreCase("go")
				|| w.surface.equalsIgnoreCase("feel")
				|| w.surface.equalsIgnoreCase("think")
				|| w.surface.equalsIgnoreCase("drunk")
				|| w.surface.equalsIgnoreCase("solid")
				|| w.surface.equalsIgnoreCase("unseen")
				|| w.surface.equalsIgnoreCase("remove")
				|| w.surface.equalsIgnoreCase("hereafter")
				|| w.surface.equalsIgnoreCase("present")
				|| w.surface.equalsIgnoreCase("rapid")
				|| w.surface.equalsIgnoreCase("facing")
				|| w.surface.equalsIgnoreCase("heading")
				|| w.surface.equalsIgnoreCase("rising")
				|| w.surface.equalsIgnoreCase("showing")
				|| w.surface.equalsIgnoreCase("bankrupt")
				|| w.surface.equalsIgnoreCase("fly")
				|| w.surface.equalsIgnoreCase("superior")
				|| w.surface.equalsIgnoreCase("sore")
				|| w.surface.equalsIgnoreCase("plain")
				|| w.surface.equalsIgnoreCase("can")
				|| w.surface.equalsIgnoreCase("inside");

		if (z) {
			w.flags.ambiguous = true;
			w.isLocked = false;
		}

		if ((w.surface.equalsIgnoreCase("lighter"))) {
			w.flags.ambiguous = true;
			w.isLocked = false;
			w.flags.adjectival = true;
		}

		if ((w.surface.equalsIgnoreCase("local"))) {
			w.flags.ambiguous = true;
			w.isLocked = false;
		}

		if ((w.surface.equalsIgnoreCase("invalid"))) {
			w.flags.adjectival = true;
			w.flags.ambiguous = true;
			w.isLocked = false;
		}

		// When w has a mirror, "fit" is always ambiguous. Otherwise it is ambiguous only if the
		// previous word has no noun feature, or that feature is a group noun.
		if ((w.surface.equalsIgnoreCase("fit"))) {
			LinkedEntry p;
			p = null;
			if (w.prev != null) {
				p = w.prev.getNounFeature();
			}
			w.isLocked = false;
			if (w.mirror != null) {
				w.flags.ambiguous = true;
			} else {
				if (p == null || p.groupNoun)
					w.flags.ambiguous = true;
			}
		}

		// q works as a 0/1 switch. Any one of four conditions sets it: a non-empty label on the
		// previous word, a noun flag on the previous word, w being committed, or a verbal context.
		if ((w.surface.equalsIgnoreCase("run"))) {
			int q;
			q = 0;
			if (w.prev != null) {
				if (!w.prev.label.equals(""))
					q = 1;
				if (w.prev.flags != null)
					if (w.prev.flags.noun)
						q = 1;
			}
			if (w.isCommitted) {
				q = 1;
			}
			if (TagRules.isVerbSlot(w)) {
				q = 1;
			}

			if (q == 1) {
				w.flags.ambiguous = true;
				w.isLocked = false;
			}
		}

		if ((w.surface.equalsIgnoreCase("outside"))) {
			z = w.prev != null && w.prev.surface.equalsIgnoreCase("from")
			|| w.next.surface.equalsIgnoreCase("of");

			w.flags.adjectival = true;

		}

		if ((w.surface.equalsIgnoreCase("drop"))) {
			LinkedEntry p;
			p = null;
			if (w.prev != null) {
				p = w.prev.getNounFeature();
				if (p != null && p.groupNoun) {
					w.flags.ambiguous = true;
				}
			}
		}

		if ((w.surface.equalsIgnoreCase("spread"))) {
			LinkedEntry p;
			p = null;
			if (w.prev != null) {
				p = w.prev.getNounFeature();
				// "spread" with a previous word is ambiguous only when that word has no noun
				// feature and "of" does not follow.
				if (p == null && !w.next.surface.equalsIgnoreCase("of")) {
					w.flags.ambiguous = true;
				}
			}
		}

		if ((w.surface.equalsIgnoreCase("saying"))) {
			if (w.prev == null
					|| (!w.prev.surface.equalsIgnoreCase("as") && !w.prev.surface
							.equalsIgnoreCase("worth")))
				w.flags.ambiguous = true;
		}

		if ((w.surface.equalsIgnoreCase("close"))) {
			// "close" stays unambiguous after "record" or "to", or when "to" follows.
			if ((w.prev == null || (!w.prev.surface.equalsIgnoreCase("record") && !w.prev.surface
					.equalsIgnoreCase("to")))
					&& !w.next.surface.equalsIgnoreCase("to"))
				w.flags.ambiguous = true;
		}

		// This test also reads w.next.next, so a word after "of" must exist. It is case-sensitive.
		if (w.surface.equals("Bank") && w.next.surface.equals("of")
				&& w.next.next.surface.equals("America"))
			w.flags.namedEntity = true;

		if (w.phrases == null && w.surface.equals("social"))
			w.flags.namedEntity = true;

		if (w.surface.equalsIgnoreCase("Christmas")
				|| w.surface.equalsIgnoreCase("Christmass")) {
			f.temporal = true;
		}

		if ((w.surface.equalsIgnoreCase("date"))) {
			if (w.prev != null && w.prev.surface.equalsIgnoreCase("the")) {
				f.temporal = true;
			}
			// "Date :" at sentence start is treated as a field label.
			if (w.isStart && w.next.surface.equals(":")) {
				w.flags.labelPrefix = true;
			} // date : 1st Jan 1970
		} else if (w.surface.equals("pm")) {
			f.temporal = true;
		}

		if (w.surface.equals("daybreak") || w.surface.equals("autumn")
				|| w.surface.equals("noon"))
			f.temporal = true;
		if (w.surface.equalsIgnoreCase("long_time"))
			f.temporal = true;
		if (w.surface.equalsIgnoreCase("period"))
			f.temporal = true;
		if (w.surface.equalsIgnoreCase("lifetime"))
			f.temporal = true;

		if (w.surface.equalsIgnoreCase("to-night")
				|| w.surface.equalsIgnoreCase("to-day")) {
			f.temporal = true;
			f.deictic = true;
		}

		// -------------------------
		// force collective NOUN

		if (w.surface.equalsIgnoreCase("duo")
				|| w.surface.equalsIgnoreCase("family")
				|| w.surface.equalsIgnoreCase("craft")
				|| w.surface.equalsIgnoreCase("militia")
				|| w.surface.equalsIgnoreCase("APIs")
				|| w.surface.equalsIgnoreCase("opposition")
				|| w.surface.equalsIgnoreCase("nevi")
				|| w.surface.equalsIgnoreCase("gulden")
				|| w.surface.equalsIgnoreCase("krill")
				|| w.surface.equalsIgnoreCase("majority")
				|| w.surface.equalsIgnoreCase("nobility"))
			f.groupNoun = true;

		if ((w.surface.equalsIgnoreCase("crew") || w.surface.equalsIgnoreCase("staff"))) {
			f.groupNoun = true;
		}

		if ((w.surface.equalsIgnoreCase("km") || w.surface.equalsIgnoreCase("mg"))
		) {
			f.groupNoun = true;
		}

		// "PM" after a number
		if (w.prev != null && w.prev.hasNumber && w.surface.equals("PM")) {
			f.groupNoun = true;
		}

		// This check reads f.collective before the rules below set it. A unit here becomes a group
		// noun only if its entry was already collective on entry, not because of a later line in
		// this method.
		if (f.collective)
			if (w.surface.equalsIgnoreCase("km/h")
					|| w.surface.equalsIgnoreCase("cm") || w.surface.equals("C")
					|| w.surface.equalsIgnoreCase("pm")) {
				f.groupNoun = true;
			}

		if (w.surface.equalsIgnoreCase("g")
				|| w.surface.equalsIgnoreCase("ml")
				|| w.surface.equalsIgnoreCase("lb")
				|| w.surface.equalsIgnoreCase("kW")
				|| w.surface.equalsIgnoreCase("kg"))
			f.groupNoun = true;

		// A lone "m" is a group noun only for abstract words; the other units on this line are
		// gated the same way.
		if (w.isAbstract) {
			if (w.surface.equalsIgnoreCase("m"))
				f.groupNoun = true;
			if (w.surface.equalsIgnoreCase("mph")
					|| w.surface.equalsIgnoreCase("mm")
					|| w.surface.equalsIgnoreCase("bn"))
				f.groupNoun = true;
		}

		if (w.surface.equals("MPs")) {
			f.groupNoun = true;
		}

		if (w.surface.equalsIgnoreCase("cereals")
				|| w.surface.equalsIgnoreCase("poultry")
				|| w.surface.equalsIgnoreCase("barracks"))
			f.collective = true;

		if ((w.surface.equalsIgnoreCase("tropics")
				|| w.surface.equals("US")
				|| w.surface.equals("UK") || w.surface
					.equals("EU"))
				|| w.surface.equalsIgnoreCase("crossroads"))
			f.collective = true;

		if (w.surface.equalsIgnoreCase("savings")
				|| w.surface.equalsIgnoreCase("trials"))
			f.collective = true;

		if ((w.surface.equalsIgnoreCase("share"))) {
			f.fraction = true;
		}

		if ((w.surface.equalsIgnoreCase("fold"))) {
			if (w.isCommitted) {
				f.fraction = true;
			}
			f.fraction = true;
		}

		if ((w.surface.equalsIgnoreCase("key"))) {
			if (w.prev != null && w.prev.findAttribute("hold") != null) {
				f.massReading = false;
			}
		}

		// ends in _deer : we assume 'reindeer venison'
		if (w.isOrdinal && w.surface.toLowerCase().endsWith("_deer"))
			f.groupNoun = true;

		// "found dead" at sentence end drops the countable and group-noun readings and leaves the
		// word ambiguous.
		if ((w.surface.equalsIgnoreCase("dead") && w.next.isSentinel)) {
			if (w.prev != null && w.prev.surface.equalsIgnoreCase("found")) {
				f.countable = false;
				f.groupNoun = false;
				w.flags.ambiguous = true;
			}
		}

	}

	/**
	 * True when the previous word is flagged as a noun, or is "not" preceded by a noun-flagged
	 * word, e.g. "police not sitting". A null flags object on either word counts as false.
	 */
	private boolean isPrecededByFlagged(Word w) {
		if (w.prev == null)
			return false;
		if (w.prev.flags == null)
			return false;
		if (w.prev.flags.noun)
			return true;

		if (w.prev.prev == null)
			return false;
		if (w.prev.prev.flags == null)
			return false;
		if (w.prev.surface.equalsIgnoreCase("not") && w.prev.prev.flags.noun)
			return true;
		return false;
	}

	/**
	 * Acts only when the entry is not noun-locked, w has no noun feature, and the previous word
	 * has a time feature.
	 */
	void applyArticleRules(Word w, LinkedEntry f, Sentence sentence) {
		if (w.prev != null) {

			// --- Article ---

			if (!f.nounLocked && w.getNounFeature() == null
					&& w.prev.getTimeFeature() != null) {
				// A sentinel mirroring "," right after w makes it a noun phrase head; the article
				// test is then skipped.
				if (w.next.isSentinel && w.next.mirror != null
						&& w.next.mirror.surface.equals(",")) {
					// piece of news
					f.nounPhraseHead = true;
					w.flags.commaFollows = true;
				} else			// there was the alphabet
				if (w.prev.surface.equalsIgnoreCase("the")
						|| w.prev.surface.equalsIgnoreCase("a")
						|| w.prev.surface.equalsIgnoreCase("an")) {
					// When the next word has neither a noun nor an adjective feature, the word
					// after the article is locked as a noun.
					if (w.next.getNounFeature() == null
							&& w.next.getAdjFeature() == null) {
						f.nounLocked = true;
						w.flags.articleNoun = true;
					}
					// This branch is reached only when the next word had a noun or adjective
					// feature, because otherwise nounLocked was just set.
					if (!f.nounPhraseHead && !f.nounLocked) {
						w.flags.articleModifier = true;
					}
				}
			}

			// 'How the world works' .. <- know things
			if (f != null && f.nounPhraseHead && w.prev != null
					&& w.prev.surface.equalsIgnoreCase("how")) {
				// -- we dont know HOW those things work
				tagger.addWordCategory(w, "ADJ");
			}
		}

	}

	/**
	 * Returns true when a rule settles the word and the remaining rules are skipped, or when the
	 * noun reading is removed. Returns false otherwise.
	 */
	boolean applyParticipleRules(Word w, LinkedEntry f, Sentence sentence) {

		// +++ Participle +++

		if (w.surface.equalsIgnoreCase("stealing")) {
			if (w.prev != null && w.prev.surface.equalsIgnoreCase("for")) {
				w.flags.verb = true;
			}
			w.flags.adjectival = true;
		}

		// verb phrase:
		if (w.phrases != null && w.mirror != null
				&& w.mirror.surface.equals("'")
				&& w.findPhraseHead("N") == null) {
			w.flags.verb = true;
		}

		if (w.surface.equalsIgnoreCase("coping")
				&& w.next.surface.equalsIgnoreCase("with")) {
			w.flags.verb = true;
		}

		if (w.surface.equalsIgnoreCase("helping")
				|| w.surface.equalsIgnoreCase("talking")) {
			if (w.next.surface.equalsIgnoreCase("to") && !TagRules.isNominalContext(w)) {
				w.flags.verb = true;
				// Returning here skips every later rule, including the noun-removal step for
				// "talking".
				return true;
			}

			if (!TagRules.isNominalContext(w)) {
				w.flags.ambiguous = true;
			}
		}

		// Any word that has phrases is marked as a participle, whatever its surface form.
		if (w.phrases != null) {
			w.flags.participle = true;
		}

		if (w.surface.equalsIgnoreCase("knowing")) {
			w.flags.participle = true;
		}

		if (w.surface.equalsIgnoreCase("looking")) {
			w.flags.participle = true;
			if (w.next.surface.equalsIgnoreCase("at") && !TagRules.isNominalContext(w)) {
				w.flags.verb = true;
				return true;

			}
		}

		if (w.surface.equalsIgnoreCase("reducing")) {
			if (!TagRules.isNominalContext(w)) {
				w.flags.verb = true;
			}
		}

		if (w.surface.equalsIgnoreCase("reaching")) {
			if (!TagRules.isNominalContext(w)) {
				w.flags.verb = true;
				w.flags.adjectival = true;
			}
		}

		if (w.surface.equalsIgnoreCase("seeing")
				|| w.surface.equalsIgnoreCase("wearing")
				|| w.surface.equalsIgnoreCase("carrying")) {
			if (!TagRules.isNominalContext(w)) {
				w.flags.verb = true;
			}
		}

		if (w.surface.equalsIgnoreCase("taking")) {
			if (w.phrases != null) {
				w.flags.verb = true;
			}
		}

		if (w.surface.equalsIgnoreCase("including")) {
			w.flags.verb = true;
			w.flags.adjectival = true;
		}

		if (w.surface.equalsIgnoreCase("missing")
				|| w.surface.equalsIgnoreCase("involving")
				|| w.surface.equalsIgnoreCase("getting")
				|| w.surface.equalsIgnoreCase("claiming")
				|| w.surface.equalsIgnoreCase("providing")
				|| w.surface.equalsIgnoreCase("purporting")
				|| w.surface.equalsIgnoreCase("relying")
				|| w.surface.equalsIgnoreCase("speaking")
				|| w.surface.equalsIgnoreCase("charming")
				|| w.surface.equalsIgnoreCase("earning")
				|| w.surface.equalsIgnoreCase("interesting")) {
			w.flags.verb = true;
		}

		if (w.phrases != null) {

			if (w.surface.equalsIgnoreCase("going")
					&& (w.prev == null || w.prev.getPrepFeature() == null)) {
				w.flags.verb = true;
			}

			// Inside a phrase, a noun before w plus a preposition or determiner after w makes w a
			// verb.
			if ((w.next.getPrepFeature() != null || w.next
					.getDeterminerFeature() != null)
					&& w.prev != null
					&& w.prev.flags != null
					&& w.prev.flags.noun) {
				w.flags.verb = true; // verb
			}

		}

		if (w.surface.equalsIgnoreCase("failing")
				&& w.next.surface.equalsIgnoreCase("to")
				&& (w.prev != null && (w.prev.getPrepFeature() != null))) {
			w.flags.verb = true; // verb
		}

		if ((w.surface.equalsIgnoreCase("starting") || w.surface
				.equalsIgnoreCase("posing"))
				&& !TagRules.isNominalContext(w) && w.phrases == null) {
			w.flags.verb = true; // verb
		}

		if (w.surface.equalsIgnoreCase("meeting")) {

			if (w.prev != null && w.prev.surface.equalsIgnoreCase("after")) {
				w.flags.verb = true; // verb
			} else {
				// Outside the "after meeting" case, the noun reading of "meeting" is locked.
				f.nounLocked = true;
			}
		}
		if (w.surface.equalsIgnoreCase("making") && !TagRules.isNominalContext(w)
				&& w.phrases == null
				&& (w.prev == null || w.prev.getNounFeature() == null)) {
			w.flags.verb = true; // verb
		}
		if (w.surface.equalsIgnoreCase("belonging")
				&& w.next.surface.equalsIgnoreCase("to")) {
			w.flags.verb = true; // verb
		}
		if ((w.prev != null) && w.surface.equalsIgnoreCase("using")) {
			if ( w.prev.flags != null && w.prev.flags.noun) {
				w.flags.verb = true; // verb

			}

			if (!TagRules.isNominalContext(w)) {
				w.flags.verb = true; // verb
			}
		}

		// could be: 'police helicopters chasing stolen TVs'

		if (!isPrecededByFlagged(w)) {
			return false;
		}

		LinkedEntry n = Word.findFeature(w.wordFeatures, "N");

		// Only these participles go on; every other word returns false here.
		if (w.surface.equalsIgnoreCase("sitting")
				|| w.surface.equalsIgnoreCase("lying")
				|| w.surface.equalsIgnoreCase("happening")
				|| w.surface.equalsIgnoreCase("walking")
				|| w.surface.equalsIgnoreCase("running")
				|| w.surface.equalsIgnoreCase("limping")
				|| w.surface.equalsIgnoreCase("talking")) {
		} else

			return false;
		// Returns true even when w had no N feature to remove.
		if (n != null)
			LinkedEntry.removeByName(w, "N");
		return true;
	}

    // Checks a word against its neighbours; true as soon as one of the rules below fires.
    private boolean matchesIdiom(Word word, LinkedEntry entry) {
        // Both locals are reused across rules, so prevDet is reset to null at its use rather than
        // relying on an earlier value.
        LinkedEntry objectNoun, prevDet;

        // This is a case-sensitive match, unlike the rules below, so only lowercase "reports"
        // fires. word.prev is dereferenced here without a null check.
        if ((word.surface.equals("reports")) && isNextWordUsable(word) && word.hasWordBeforeDeep(6, "as", true, true) && (word.prev.getNounFeature() != null) && word.prev.isStart)
            return(true);

        // This fires when the previous word has flag13, or when the word two back has flag13 or
        // flag14 and the previous word carries a determiner feature.
        if ((word.surface.equalsIgnoreCase("quiet") || word.surface.equalsIgnoreCase("plain") || word.surface.equalsIgnoreCase("set"))
            && word.prev != null)
        {
            if (word.prev.flags != null && word.prev.flags.flag13)
                return(true);
            else if ((word.prev.prev != null) && (word.prev.prev.flags != null) && ((word.prev.prev.flags.flag13) || (word.prev.prev.flags.flag14)) && word.prev.getDetFeature() != null)
                return(true);
        }

        // word.next is read here and in most rules below without a null check, so a word whose
        // surface matches one of them must have a successor. word.flags is likewise written
        // without a check, unlike word.prev.flags.
        if (word.surface.equalsIgnoreCase("clean") &&
            !word.next.surface.equalsIgnoreCase("up") &&
            (word.prev == null || word.prev.getNounFeature() == null) &&
            !TagRules.isNounHead(word))
            return(true);

        if (word.surface.equalsIgnoreCase("straight"))
        {
            if (word.next.surface.equalsIgnoreCase("to") || word.next.surface.equalsIgnoreCase("out"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("back"))
                word.flags.flag61 = true;
        }

        if (word.surface.equalsIgnoreCase("short") && this.matchesShort(word))
            return(true);

        if (word.surface.equalsIgnoreCase("tough"))
            return(true);

        // Several words here also have their own rules below ("fall", "pass", "fly"). After "to"
        // they return here first.
        if (word.prev != null && word.prev.surface.equalsIgnoreCase("to"))
        {
            if (word.surface.equalsIgnoreCase("pull") || word.surface.equalsIgnoreCase("produce"))
            {
                // Unlike most rules, this one also marks the word before returning.
                word.flags.flag61 = true;
                return(true);
            }

            if (word.surface.equalsIgnoreCase("fall"))
                return(true);

            if (word.surface.equalsIgnoreCase("end") || word.surface.equalsIgnoreCase("charge") ||
                word.surface.equalsIgnoreCase("gift") || word.surface.equalsIgnoreCase("drop") ||
                word.surface.equalsIgnoreCase("pass") || word.surface.equalsIgnoreCase("keep") ||
                word.surface.equalsIgnoreCase("help") || word.surface.equalsIgnoreCase("kill") ||
                word.surface.equalsIgnoreCase("save") || word.surface.equalsIgnoreCase("reach") ||
                word.surface.equalsIgnoreCase("talk") || word.surface.equalsIgnoreCase("know") ||
                word.surface.equalsIgnoreCase("move") || word.surface.equalsIgnoreCase("pay") ||
                word.surface.equalsIgnoreCase("wear") || word.surface.equalsIgnoreCase("show") ||
                word.surface.equalsIgnoreCase("knock") || word.surface.equalsIgnoreCase("fly") ||
                word.surface.equalsIgnoreCase("break"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("sinks"))
        {
            if (word.prev != null && word.prev.surface.equalsIgnoreCase("boat"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("off"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("large") && (word.prev != null) && (word.prev.surface.equalsIgnoreCase("at") || word.prev.surface.equalsIgnoreCase("so") || word.prev.surface.equalsIgnoreCase("that")))
            return(true);

        if (word.surface.equalsIgnoreCase("aside"))
        {
            // flag54 is set before either return, so it stays set when "aside" follows a word with
            // no noun feature and the method goes on to later rules.
            word.flags.flag54 = true;

            if (word.prev == null)
                return(true);

            if (word.prev.getNounFeature() != null)
                return(true);
        }

        if (word.surface.equalsIgnoreCase("makes"))
            return(true);

        // This fires for every "must" except after "a", including at the start where there is no
        // previous word.
        if (word.surface.equalsIgnoreCase("must") && (word.prev == null || (!word.prev.surface.equalsIgnoreCase("a"))))
            return(true);

        if (word.surface.equalsIgnoreCase("sudden") || word.surface.equalsIgnoreCase("valuable"))
            return(true);

        if (word.surface.equalsIgnoreCase("close") && word.next.surface.equalsIgnoreCase("by"))
            return(true);

        if (word.surface.equalsIgnoreCase("cope") && word.next.surface.equalsIgnoreCase("with"))
            return(true);

        // "falls victim to" needs two words of lookahead, and word.next.next is read without a
        // null check.
        if ((word.surface.equalsIgnoreCase("fall") || word.surface.equalsIgnoreCase("falls")) &&
            (word.next.surface.equalsIgnoreCase("ill") ||
             (word.next.surface.equalsIgnoreCase("victim") && word.next.next.surface.equalsIgnoreCase("to"))))
            return(true);

        if (word.surface.equalsIgnoreCase("while") && word.next.surface.equalsIgnoreCase("having"))
            return(true);

        if (word.surface.equalsIgnoreCase("worth") && word.next.surface.equalsIgnoreCase("a"))
            return(true);

        if (word.surface.equalsIgnoreCase("run") && word.next.surface.equalsIgnoreCase("by"))
            return(true);

        if (word.surface.equalsIgnoreCase("pass") && word.next.surface.equalsIgnoreCase("through"))
            return(true);

        if (word.surface.equalsIgnoreCase("shoot") && word.next.surface.equalsIgnoreCase("dead"))
            return(true);

        if (word.surface.equalsIgnoreCase("right") && this.matchesTiming(word))
            return(true);

        if (word.prev != null)
        {
            if (word.prev.surface.equalsIgnoreCase("to") && (word.surface.equalsIgnoreCase("mark") || word.surface.equalsIgnoreCase("stay")))
                return(true);

            if (word.surface.equalsIgnoreCase("case") && word.prev.surface.equalsIgnoreCase("in") && !word.next.surface.equalsIgnoreCase("of"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("due"))
        {
            // The two branches are exclusive: with no noun before "due" only flag54 is set and
            // matching continues, and with a noun before it the method returns true and flag54 is
            // not set.
            if ((word.prev == null) || (word.prev.getNounFeature() == null))
                word.flags.flag54 = true;
            else
                return(true);
        }

        // The word before must carry a "stop" attribute. The surface form of that word is not
        // checked.
        if (word.surface.equalsIgnoreCase("dead") && word.prev != null && word.prev.findAttribute("stop") != null)
            return(true);

        if (word.surface.equalsIgnoreCase("well"))
        {
            if (word.isLinked)
                return(true);

            objectNoun = Word.findFeature(word.objectFeature, "N");

            // The neighbour tests and the flag54 fallback run only when the object feature has no
            // "N" entry tagged "1". The "known" check below runs either way, so "well known" can
            // still fire after flag54 was set.
            if ((objectNoun == null) || !objectNoun.tag.equals("1"))
            {
                if (word.prev != null)
                {
                    if (word.prev.surface.equalsIgnoreCase("not") || word.prev.surface.equalsIgnoreCase("as"))
                        return(true);

                    if ((Word.getVerbLikeFeature(word.prev) != null) && (Word.findFeature(word.prev.wordFeatures, "N") == null))
                        return(true);

                    if (word.next.surface.equalsIgnoreCase("into") && !TagRules.isNounHead(word))
                        return(true);

                    if (Word.findFeature(word.prev.wordFeatures, "D") != null)
                        return(true);

                    if (Word.findFeature(word.prev.wordFeatures, "W") != null)
                        return(true);
                }

                word.flags.flag54 = true;
            }

            if (word.next.surface.equalsIgnoreCase("known"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("will"))
        {
            if (word.next.surface.equalsIgnoreCase("be") || word.next.surface.equalsIgnoreCase("not"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("long"))
        {
            // Fires for every "long" except after "for" or "very" or before "before". The checks
            // below therefore only see those cases: "for long ago" fails here and then fires on
            // "ago", and "long before" falls through to the previous-word tests.
            if (!((word.prev != null && (word.prev.surface.equalsIgnoreCase("for") || word.prev.surface.equalsIgnoreCase("very"))) || word.next.surface.equalsIgnoreCase("before")))
                return(true);

            if (word.next.surface.equalsIgnoreCase("ago"))
                return(true);

            if (word.prev != null)
            {
                if (word.prev.isRuledOut(23) || word.prev.isRuledOut(28))
                    return(true);

                if (word.prev.flags != null && word.prev.flags.flag14)
                    return(true);

                if (Word.findFeature(word.prev.wordFeatures, "T") != null)
                    return(true);
            }
        }

        if (word.surface.equalsIgnoreCase("little"))
        {
            if (word.next.surface.equalsIgnoreCase("over"))
                return(true);

            if (this.matchesTiming(word))
                return(true);
        }

        // Sets two flags but returns nothing, so "hope for" at the start still goes through the
        // remaining rules.
        if (word.surface.equalsIgnoreCase("hope") && word.prev == null && word.next.surface.equalsIgnoreCase("for"))
        {
            word.flags.flag46 = true;
            word.flags.flag42 = true;
        }

        if (word.surface.equalsIgnoreCase("lie") || word.surface.equalsIgnoreCase("lies"))
        {
            // flag46 is set for every "lie" before any rule is tested, so it is kept even when
            // none of the "lie" rules fires.
            if (word.surface.equalsIgnoreCase("lie"))
                word.flags.flag46 = true;

            if ((word.prev != null) && word.surface.equalsIgnoreCase("lie") && word.prev.surface.equalsIgnoreCase("all"))
                return(true);

            if (word.surface.equalsIgnoreCase("lies") && word.next.surface.equalsIgnoreCase("a"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("awake") || word.next.surface.equalsIgnoreCase("beneath"))
                return(true);

            // The horse lay on a bed of rushes
            // The ice lies on the harbour

            if (word.next.surface.equalsIgnoreCase("on") && (word.prev != null) && (word.prev.isRuledOut(18) || word.prev.isRuledOut(5)))
                return(true);
        }

        if (word.prev != null && word.surface.equalsIgnoreCase("masse") && word.prev.surface.equalsIgnoreCase("en"))
            return(true);

        if (word.surface.equalsIgnoreCase("look") || word.surface.equalsIgnoreCase("looks"))
        {
            // Inside this block the method returns true unless the previous word has an adjective
            // feature and its determiner feature, if any, lacks flag23. Only that case falls
            // through to the "like"/"set" checks.
            if ((word.phrases != null) && 
                Word.findFeature(word.next.objectFeature, "P") != null && 
                !TagRules.isNounHead(word))
            {
                prevDet = null;

                if (word.prev != null)
                    prevDet = word.prev.getDetFeature();

                if ((prevDet != null) && prevDet.flag23)
                    return(true);

                if ((word.prev == null) || (word.prev.getAdjFeature() == null))
                    return(true);
            }

            if (word.next.surface.equalsIgnoreCase("like") || word.next.surface.equalsIgnoreCase("set"))
                return(true);

            // next.next is checked before use here, unlike in the "fall victim to" rule.
            if (word.next.next != null && word.next.surface.equalsIgnoreCase("more") && word.next.next.surface.equalsIgnoreCase("like"))
                return(true);

            // This matches "take a look" / "take a looks" through the "take" attribute on the word
            // two back.
            if (word.prev != null && word.prev.prev != null && word.prev.surface.equalsIgnoreCase("a") && word.prev.prev.findAttribute("take") != null)
                return(true);

            if (word.surface.equalsIgnoreCase("look"))
            {
                if (word.prev != null)
                {
                    if (word.prev.surface.equalsIgnoreCase("is"))
                        return(true);

                    if (word.prev.surface.equalsIgnoreCase("to"))
                        return(true);
                }

                if (word.next.surface.equalsIgnoreCase("for") && !TagRules.isNounHead(word))
                    return(true);
            }
        }

        if (word.prev != null && word.surface.equalsIgnoreCase("try") && word.next.surface.equalsIgnoreCase("to") &&
            (word.prev.surface.equalsIgnoreCase("and") || word.prev.surface.equalsIgnoreCase("to") || (word.prev.getNounFeature() != null)))
            return(true);

        if ((word.surface.equalsIgnoreCase("lead") || word.surface.equalsIgnoreCase("leads")) && word.next.surface.equalsIgnoreCase("to") && !TagRules.isNounHead(word))
            return(true);

        if (word.surface.equalsIgnoreCase("fly") || word.surface.equalsIgnoreCase("flies"))
        {
            if (word.next.surface.equalsIgnoreCase("home"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("to") && (!TagRules.isNounHead(word)))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("stems") && word.next.surface.equalsIgnoreCase("from") && (!TagRules.isNounHead(word)))
            return(true);

        if (word.surface.equalsIgnoreCase("kick") && word.next.surface.equalsIgnoreCase("off") && (!TagRules.isNounHead(word)))
            return(true);

        // Multiword items are matched as single underscore-joined surfaces.
        if (word.surface.equalsIgnoreCase("kinds_of"))
            return(true);

        if (word.surface.equalsIgnoreCase("sorts_of"))
            return(true);

        if (word.surface.equalsIgnoreCase("like") || word.surface.equalsIgnoreCase("enough"))
            return(true);

        if (word.surface.equalsIgnoreCase("spoke"))
        {
            if (word.prev != null)
            {
                // A previous word that carries any label fires this rule.
                if (!word.prev.label.equals(""))
                    return(true);

                if (Word.findFeature(word.prev.wordFeatures, "PRO") != null)
                    return(true);
            }

            if (word.next.surface.equalsIgnoreCase("to"))
                return(true);

            // This is reached only when no "spoke" rule fired, so flag54 marks an unmatched
            // "spoke".
            word.flags.flag54 = true;
        }

        // This only sets the flag, so "serve" never fires on its own.
        if (word.surface.equalsIgnoreCase("serve"))
            word.flags.flag54 = true;

        // "common" never makes the method return true. It only sets flag54, and only when it does
        // not follow "in" or "more".
        if (word.surface.equalsIgnoreCase("common"))
            if (word.prev == null || (!word.prev.surface.equalsIgnoreCase("in") && !word.prev.surface.equalsIgnoreCase("more")))
                word.flags.flag54 = true;

        if (word.surface.equalsIgnoreCase("want") || word.surface.equalsIgnoreCase("wants"))
        {
            if (word.next.surface.equalsIgnoreCase("to"))
                return(true);

            if (word.prev != null)
            {
                if (Word.findFeature(word.prev.wordFeatures, "PRO") != null)
                    return(true);

                if (word.prev.isRuledOut(18) || word.prev.isRuledOut(14))
                    return(true);

                if (word.surface.equalsIgnoreCase("wants") && (word.prev.getNounFeature() != null))
                    return(true);
            }
        }

        // This rule does not look at the surface of the word. It fires for any word with a "steer"
        // attribute followed by "clear" or by "well clear".
        if ((word.next != null) &&
            (word.next.surface.equalsIgnoreCase("clear") ||
             ((word.next.next != null) && word.next.surface.equalsIgnoreCase("well") && word.next.next.surface.equalsIgnoreCase("clear"))) &&
            (word.findAttribute("steer") != null))
            return(true);

        // Every rule in this block uses word.prev without its own check. That is valid only
        // because of the guard here.
        if (word.prev != null)
        {
            // This matches "in the meantime": "in" two words back and "the" directly before.
            if (word.surface.equalsIgnoreCase("meantime") && word.hasWordBefore(2, "in") && word.hasWordBefore(1, "the"))
                return(true);

            if (word.next.surface.equalsIgnoreCase("to") && (word.surface.equalsIgnoreCase("vow") || word.surface.equalsIgnoreCase("vows")) && (word.prev.getNounFeature() != null))
                return(true);

            if (word.surface.equalsIgnoreCase("matter") && this.hasObjectCue(word))
                return(true);

            if (word.surface.equalsIgnoreCase("example") && word.prev.surface.equalsIgnoreCase("for"))
                return(true);

            if (word.surface.equalsIgnoreCase("clear"))
            {
                if (this.matchesBecome(word))
                    return(true);

                // This covers "steer well clear" when the current word is "clear". The next check
                // covers "steer clear".
                if ((word.prev.prev != null) && word.prev.surface.equalsIgnoreCase("well") && (word.prev.prev.findAttribute("steer") != null))
                    return(true);

                if (word.prev.findAttribute("steer") != null)
                    return(true);
            }

            if (word.surface.equalsIgnoreCase("less"))
            {
                if (word.prev.surface.equalsIgnoreCase("far"))
                    return(true);

                if (word.prev.surface.equalsIgnoreCase("much"))
                    return(true);
            }

            if ((word.surface.equalsIgnoreCase("open") || word.surface.equalsIgnoreCase("rough") || word.surface.equalsIgnoreCase("thick")) && (!word.prev.surface.equalsIgnoreCase("the")))
                return(true);

            if (word.surface.equalsIgnoreCase("route") && word.prev.surface.equalsIgnoreCase("en"))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("stir") && word.next.surface.equalsIgnoreCase("up"))
            return(true);

        // This fires for "most" unless "of" follows.
        if (word.surface.equalsIgnoreCase("most") && !word.next.surface.equalsIgnoreCase("of"))
            return(true);

        if (word.surface.equalsIgnoreCase("prior"))
        {
            if (word.next.surface.equalsIgnoreCase("to"))
                return(true);

            // This is reached only when "prior" is not followed by "to".
            word.flags.flag54 = true;
        }

        if (word.surface.equalsIgnoreCase("dove") && word.next.surface.equalsIgnoreCase("into"))
            return(true);

        if (word.surface.equalsIgnoreCase("means"))
        {
            if (word.next.surface.equalsIgnoreCase("that"))
                return(true);

            if (word.prev != null && (word.prev.surface.equalsIgnoreCase("that") || word.prev.surface.equalsIgnoreCase("this") || word.prev.surface.equalsIgnoreCase("which")))
                return(true);
        }

        if (word.surface.equalsIgnoreCase("even"))
            return(true);

        if (word.surface.equalsIgnoreCase("stern") && word.next.surface.equalsIgnoreCase(",") && (word.prev == null || (!word.prev.surface.equalsIgnoreCase("our") && !word.prev.surface.equalsIgnoreCase("to"))))
            return(true);

        if (word.surface.equalsIgnoreCase("sperm") && (word.next.surface.equalsIgnoreCase("whale") || word.next.surface.equalsIgnoreCase("whales")))
            return(true);

        if (word.surface.equalsIgnoreCase("pretty"))
            return(true);

        if (word.surface.equalsIgnoreCase("looking_at"))
            return(true);

        if (word.surface.equalsIgnoreCase("goes"))
            return(true);

        if (word.surface.equalsIgnoreCase("thinks"))
            return(true);

        if (word.surface.equalsIgnoreCase("talking_to") || word.surface.equalsIgnoreCase("looking_for"))
            return(true);

        // This block needs a previous word. Both "keeping" and "heading" rules also set flag55
        // before returning.
        if (word.prev != null)
        {
            if (word.surface.equalsIgnoreCase("keeping") && word.prev.surface.equalsIgnoreCase("in"))
            {
                word.flags.flag55 = true;
                return(true);
            }

            if (word.prev.flags != null && word.prev.flags.flag13 && word.surface.equalsIgnoreCase("heading"))
            {
                word.flags.flag55 = true;
                return(true);
            }

            // This fires for any word between two "as", as in "as soon as", whatever its surface.
            if (word.prev.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("as"))
                return(true);

            if (word.surface.equalsIgnoreCase("failing") && word.next.surface.equalsIgnoreCase("to") && (word.prev.getPrepFeature() != null))
                return(true);

            if (word.prev.surface.equalsIgnoreCase("still") && Word.findFeature(word.wordFeatures, "VING") != null)
                return(true);

            if (word.surface.equalsIgnoreCase("tackle") && (word.prev.surface.equalsIgnoreCase("to") || word.prev.surface.equalsIgnoreCase("help")))
                return(true);

            if (word.surface.equalsIgnoreCase("warmer") && word.prev.surface.equalsIgnoreCase("growing"))
                return(true);

            if (word.surface.equalsIgnoreCase("complex") && word.prev.surface.equalsIgnoreCase("more"))
                return(true);

            // go to sleep
            if (word.prev.prev != null && word.surface.equalsIgnoreCase("sleep") && word.prev.surface.equalsIgnoreCase("to") && (word.prev.prev.findAttribute("go") != null))
                return(true);
        }
        if (word.surface.equalsIgnoreCase("ploughs") && word.next.surface.equalsIgnoreCase("into"))
            return(true);

        if (word.surface.equalsIgnoreCase("left"))
        {
            if (word.next.surface.equalsIgnoreCase("over"))
                return(true);

            if (word.prev != null)
            {
                if (word.prev.surface.equalsIgnoreCase("some"))
                    return(true);

                // a little left
                if (word.prev.surface.equalsIgnoreCase("little"))
                    return(true);
            }
        }

        if (word.surface.equalsIgnoreCase("bear") || word.surface.equalsIgnoreCase("bears"))
        {
            if (word.next.surface.equalsIgnoreCase("fruit"))
                return(true);

            if (word.next.next != null && word.next.surface.equalsIgnoreCase("in") && word.next.next.surface.equalsIgnoreCase("mind"))
                return(true);

            // word.next is passed without a null check. The call below guards word.next.next
            // first.
            if (isSimilarityWord(word.next))
                return(true);

            if (word.next.next != null && isSimilarityWord(word.next.next))
                return(true);

            if (word.surface.equalsIgnoreCase("bear") && (word.prev != null))
            {
                if (Word.findFeature(word.prev.wordFeatures, "W") != null)
                    return(true);

                // This matches the pattern "to <verb> <labelled word> bear". It needs three words
                // before, each checked for null.
                if ((word.prev.prev != null) && (word.prev.prev.prev != null) && !word.prev.label.equals("") && (word.prev.prev.getVerbFeature() != null) && word.prev.prev.prev.surface.equalsIgnoreCase("to"))
                    return(true);
            }
        }

        if (word.surface.equalsIgnoreCase("regard_to"))
            return(true);

        return(false);
    }
	
    /**
     * Returns true for the singular or plural surface, in any letter case.
     */
    private boolean isSimilarityWord(Word word)
    {
        if (word.surface.equalsIgnoreCase("similarity") || word.surface.equalsIgnoreCase("similarities"))
            return(true);
        else
            return(false);
    }

    /**
     * Adds verb tags to one token from its spelling and neighbours. Several branches return as
     * soon as they tag, so later rules never see those tokens.
     */
    void tagWord(Word token) {
        boolean flag2;
        if (token.surface.equalsIgnoreCase("pressure")) {
            // After a word carrying a wh-feature, "pressure" gets V only and returns. Without that
            // context it needs allowsVerb and a next word that does not block a verb. Otherwise it
            // falls through to the rules below.
            if (token.prev != null && token.prev.getWhFeature() != null) {
                tagger.addWordCategory(token,"V");
               return;
            } 
            if (TagRules.allowsVerb(token) && !TagRules.blocksVerb(token.next)) {
                tagger.addWordCategory(token,"V");
                tagger.addWordCategory(token,"TV");
               return;
            } 
        } 
        if (token.findAttribute("vacuum") != null) {
            flag2 = false;
            if (token.next != null && 
                token.next.surface.equalsIgnoreCase("up"))
                flag2 = true; 
            if (TagRules.isVerbSlot(token))
                flag2 = true; 
            if (flag2 && 
                token.findAttribute("vacuum") != null) {
                // Each surface form gets its own tags: "vacuum" gets V and TV, "vacuums" TV, and
                // "vacuumed" TV and VEN.
                if (token.surface.equalsIgnoreCase("vacuum")) {
                    tagger.addWordCategory(token,"V");
                    tagger.addWordCategory(token,"TV");
                } 
                if (token.surface.equalsIgnoreCase("vacuums"))
                    tagger.addWordCategory(token,"TV"); 
                if (token.surface.equalsIgnoreCase("vacuumed")) {
                    tagger.addWordCategory(token,"TV");
                    tagger.addWordCategory(token,"VEN");
                } 
            } 
        } 
        if ((token.surface.equalsIgnoreCase("source") || token.surface.equalsIgnoreCase("sources")) && 
            TagRules.isVerbSlot(token)) {
            tagStem(token,"sourc");
        } else if (!token.surface.equalsIgnoreCase("source") && !token.surface.equalsIgnoreCase("sources")) {
            tagStem(token,"sourc");
        } 
        // These words are tagged only in a verb slot, and then the method returns. Outside a verb
        // slot they fall through. "headline", "graph" and "riff" match only their singular
        // spelling, and "toggle" matches word or plural.
        if (token.surface.equalsIgnoreCase("ace") || 
            token.surface.equalsIgnoreCase("aces") || 
            token.surface.equalsIgnoreCase("fingerprint") || 
            token.surface.equalsIgnoreCase("fingerprints") || 
            token.surface.equalsIgnoreCase("broker") || 
            token.surface.equalsIgnoreCase("brokers") || 
            token.surface.equalsIgnoreCase("message") || 
            token.surface.equalsIgnoreCase("messages") || 
            token.surface.equalsIgnoreCase("sheet") || 
            token.surface.equalsIgnoreCase("sheets") || 
            token.surface.equalsIgnoreCase("spearhead") || 
            token.surface.equalsIgnoreCase("spearheads") || 
            token.surface.equalsIgnoreCase("cue") || 
            token.surface.equalsIgnoreCase("cues") || 
            token.surface.equalsIgnoreCase("factor") || 
            token.surface.equalsIgnoreCase("factors") || 
            token.surface.equalsIgnoreCase("disadvantage") || 
            token.surface.equalsIgnoreCase("disadvantages") || 
            token.surface.equalsIgnoreCase("headline") || 
            token.surface.equalsIgnoreCase("graph") || 
            Word.matchesWordOrPlural(token, "toggle") || 
            token.findAttribute("script") != null || 
            token.surface.equalsIgnoreCase("riff") || 
            token.surface.equalsIgnoreCase("input") || 
            token.surface.equalsIgnoreCase("inputs")) {
            if (TagRules.isVerbSlot(token)) {
                // A base form gets V and TV, an "-s" form only TV. The same pattern recurs below.
                if (!token.surface.toLowerCase().endsWith("s"))
                    tagger.addWordCategory(token,"V"); 
                tagger.addWordCategory(token,"TV");
               return;
            } 
        } 
        if (token.surface.equalsIgnoreCase("readies")) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addWordCategory(token,"V"); 
            tagger.addWordCategory(token,"TV");
           return;
        } 
        // "practice" uses the predicate-slot check rather than the verb-slot check.
        if ((token.surface.equalsIgnoreCase("practice") || token.surface.equalsIgnoreCase("practices")) && 
            TagRules.isPredicateSlot(token)) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addWordCategory(token,"V"); 
            tagger.addWordCategory(token,"TV");
           return;
        } 
        // These stems are tried only in a verb slot, while "predefine" below is tried for every
        // token.
        if (TagRules.isVerbSlot(token)) {
            tagStem(token,"bookmark");
            tagStem(token,"waterboard");
            tagStem(token,"trademark");
            tagStem(token,"architect");
            tagStem(token,"structur");
            tagStem(token,"kick-start");
            tagStem(token,"text");
            tagStem(token,"miscue");
            tagStem(token,"reroute");
        } 
        tagStem(token,"predefine");
        if ((token.surface.equalsIgnoreCase("debut") || token.surface.equalsIgnoreCase("debuts")) && (token.prev == null || 
            Word.getVerbLikeFeature(token.prev) == null || token.next.getNounFeature() == null))
            if (token.surface.equalsIgnoreCase("debut")) {
                if (TagRules.isVerbSlot(token))
                    tagStem(token,"debut"); 
            } else {
                tagStem(token,"debut");
            }  
        // A lone noun reading, an "-ed" adjective reading, or a hyphenated noun/adjective word may also be a verb
        flag2 = false;
        // The word qualifies only when its feature list holds exactly one entry, N.
        if (token.wordFeatures != null && token.wordFeatures.name.equals("N") && token.wordFeatures.next == null)
            flag2 = true; 
        if (token.wordFeatures != null && token.wordFeatures.name.equals("ADJ") && token.wordFeatures.next == null && token.surface
            .toLowerCase().endsWith("ed"))
            flag2 = true; 
        // A hyphenated word qualifies only when the hyphen is not leading and it has exactly two
        // features, a noun one and an adjective one.
        if (token.surface.indexOf("-") != -1 && !token.surface.startsWith("-") && token.wordFeatures != null && token.wordFeatures.next != null && token.wordFeatures.next.next == null &&
            
            token.getNounFeature() != null && token.getAdjFeature() != null)
            flag2 = true; 
        // The extra verb reading is added only when the word has no indirect, pending or object
        // feature and TagRules.allowsVerb accepts it.
        if (flag2 && 
            
            token.indirectFeature == null && token.pending == null && token.objectFeature == null && 
            
            TagRules.allowsVerb(token))
            if (token.surface.toLowerCase().endsWith("ing")) {
                token.isInitial = true;
                (tagger.addWordCategory(token, "VING")).flag01 = true;
            } else if (!token.isStart && token.canStart) {
                // Words that are not "-ing" forms get V/TV only when not isStart but canStart. Any
                // one of the checks below cancels this.
                boolean addVerbTags = true;
                if (token.prev != null && token.prev.flags != null && 
                    token.prev.flags.pendingFlag)
                    addVerbTags = false; 
                if (token.next.surface.equalsIgnoreCase("a"))
                    addVerbTags = false; 
                // Words under four letters never get the extra verb tags here.
                if (token.surface.length() < 4)
                    addVerbTags = false; 
                if (token.next.getQuantifierFeature() != null)
                    addVerbTags = false; 
                if (token.excluded)
                    addVerbTags = false; 
                if (addVerbTags) {
                    // Base forms get V and TV, "-s" forms only TV, and "-ed" forms also VEN; every
                    // tag added here has flag01 set.
                    if (!token.surface.toLowerCase().endsWith("s"))
                        (tagger.addWordCategory(token, "V")).flag01 = true; 
                    (tagger.addWordCategory(token, "TV")).flag01 = true;
                    if (token.surface.toLowerCase().endsWith("ed"))
                        (tagger.addWordCategory(token, "VEN")).flag01 = true; 
                    token.isInitial = true;
                } 
            }    
    }

    /**
     * Reads token.next without a null check, so the token must have a following word. Unlike
     * tagWord, nearly every rule here falls through, so one token can collect tags from several
     * rules.
     */
    private void tagVerbForms(Word token) {
        LinkedEntry tagInfo;
        if ((token.surface.equalsIgnoreCase("side") || token.surface.equalsIgnoreCase("sides")) && token.next.surface.equalsIgnoreCase("with")) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addWordCategory(token,"V"); 
            tagger.addWordCategory(token,"TV");
           return;
        } 
        if (token.surface.equalsIgnoreCase("access")) {
            tagger.addWordCategory(token,"V");
            tagger.addWordCategory(token,"TV");
        } 
        if (token.surface.equalsIgnoreCase("skew")) {
            tagger.addWordCategory(token,"V");
            tagger.addWordCategory(token,"TV");
        } 
        if (token.surface.equalsIgnoreCase("wow") || token.surface.equalsIgnoreCase("wows")) {
            tagger.addWordCategory(token,"V");
            tagInfo = tagger.addWordCategory(token,"TV");
            if (token.surface.equalsIgnoreCase("wows"))
                tagInfo.count = 3; 
        } 
        if (token.surface.equalsIgnoreCase("crafts")) {
            tagInfo = tagger.addWordCategory(token,"TV");
            tagInfo.count = 3;
            tagInfo.flag01 = true;
            tagInfo.flag02 = true;
        } 
        // "craft" gets V only in a verb slot, but TV is added to it unconditionally further down.
        if (token.surface.equalsIgnoreCase("craft") && TagRules.isVerbSlot(token))
            tagger.addWordCategory(token,"V"); 
        if ((token.surface.equalsIgnoreCase("flesh") || token.surface.equalsIgnoreCase("fleshes")) && token.next.surface.equalsIgnoreCase("out")) {
            tagInfo = tagger.addWordCategory(token,"TV");
            if (token.surface.equalsIgnoreCase("fleshes"))
                tagInfo.count = 3; 
            if (token.surface.equalsIgnoreCase("flesh"))
                tagger.addWordCategory(token,"V"); 
        } 
        if (token.surface.equalsIgnoreCase("torch")) {
            (tagger.addWordCategory(token,"V")).flag01 = true;
            (tagger.addWordCategory(token,"TV")).flag01 = true;
        } 
        if (token.surface.equalsIgnoreCase("practice-niu") || 
            token.surface.equalsIgnoreCase("structure") || 
            token.surface.equalsIgnoreCase("structures") || 
            token.surface.equalsIgnoreCase("piggyback") || 
            token.surface.equalsIgnoreCase("piggybacks") || 
            token.surface.equalsIgnoreCase("sequence") || 
            token.surface.equalsIgnoreCase("showcase")) {
            if (TagRules.isVerbSlot(token)) {
                if (!token.surface.toLowerCase().endsWith("s"))
                    tagger.addWordCategory(token,"V"); 
                tagger.addWordCategory(token,"TV");
            } 
        } 
        if (token.surface.equalsIgnoreCase("spook") || 
            token.surface.equalsIgnoreCase("spooks") || 
            token.surface.equalsIgnoreCase("clone")) {
            if (!token.surface.toLowerCase().endsWith("s"))
                tagger.addWordCategory(token,"V"); 
            tagInfo = tagger.addWordCategory(token,"TV");
            if (token.surface.toLowerCase().endsWith("s"))
                tagInfo.count = 3; 
        } 
        // "party" is handled only when there is a previous word. In a verb slot it gets V and TV;
        // otherwise each context test below may add one tag.
        if (token.prev != null && token.surface.equalsIgnoreCase("party"))
            if (TagRules.isVerbSlot(token)) {
                tagger.addWordCategory(token,"V");
                tagger.addWordCategory(token,"TV");
            } else {
                if (token.prev.surface.equalsIgnoreCase("to"))
                    tagger.addWordCategory(token,"V"); 
                if (token.next.surface.equalsIgnoreCase("at") && 
                    
                    token.prev.isRuledOut(18)) {
                    tagInfo = token.prev.getNounFeature();
                    if (tagInfo != null && tagInfo.hasNoMarks)
                        tagger.addWordCategory(token,"TV"); 
                } 
                if (token.prev.surface.equalsIgnoreCase("thousands"))
                    tagger.addWordCategory(token,"TV"); 
            }   
        if (token.surface.equalsIgnoreCase("craft"))
            tagger.addWordCategory(token,"TV"); 
        if (token.surface.equalsIgnoreCase("echoes"))
            tagger.addWordCategory(token,"TV").count = 3; 
        if (token.surface.equalsIgnoreCase("situated"))
            tagger.addWordCategory(token,"VEN"); 
        if (token.surface.equalsIgnoreCase("trialled")) {
            tagger.addWordCategory(token,"TV");
            tagger.addWordCategory(token,"VEN");
        } 
        if (token.surface.equalsIgnoreCase("dove") && token.next.surface.equalsIgnoreCase("into"))
            tagger.addWordCategory(token,"TV"); 
        if (token.surface.equalsIgnoreCase("vetoes"))
            tagger.addWordCategory(token,"TV").count = 3; 
        if (token.surface.equalsIgnoreCase("ratchet"))
            tagBaseVerb(token); 
        if (token.surface.equalsIgnoreCase("ratchets"))
            tagger.addWordCategory(token,"TV").count = 3; 
        if (token.surface.equalsIgnoreCase("surf") || 
            token.surface.equalsIgnoreCase("leverage"))
            tagBaseVerb(token); 
        // The substring test only filters; each form still needs an exact match.
        if (token.surface.indexOf("sidelin") != -1) {
            if (token.surface.equalsIgnoreCase("sideline"))
                tagBaseVerb(token); 
            if (token.surface.equalsIgnoreCase("sidelines"))
                tagger.addWordCategory(token,"TV").count = 3; 
            if (token.surface.equalsIgnoreCase("sidelined")) {
                tagger.addWordCategory(token,"TV");
                tagger.addWordCategory(token,"VEN");
            } 
            if (token.surface.equalsIgnoreCase("sidelining"))
                tagger.addWordCategory(token,"VING"); 
        } 
        if (token.surface.indexOf("stockpil") != -1) {
            if (token.surface.equalsIgnoreCase("stockpile"))
                tagBaseVerb(token); 
            if (token.surface.equalsIgnoreCase("stockpiles"))
                tagger.addWordCategory(token,"TV").count = 3; 
            if (token.surface.equalsIgnoreCase("stockpiled")) {
                tagger.addWordCategory(token,"TV");
                tagger.addWordCategory(token,"VEN");
            } 
            if (token.surface.equalsIgnoreCase("stockpiling"))
                tagger.addWordCategory(token,"VING"); 
        } 
        if (token.surface.equalsIgnoreCase("headquartered"))
            tagger.addWordCategory(token,"VEN"); 
        // These run for every token, and tagStemForms returns at once unless the word starts with
        // the stem.
        tagStem(token,"curat");
        tagStem(token,"showcas");
    }

    private void tagStem(Word token, String stem) {
        tagStemForms(token, stem, false);
    }

    // Tags the verb forms of a word that starts with the stem (or "re-" plus the stem) by its ending
    private void tagStemForms(Word token, String stem, boolean addNounBase) {
        LinkedEntry tag = null;
        if (token.surface.toLowerCase().indexOf(stem) == -1) 
           return; 
        if (!token.surface.toLowerCase().startsWith(stem) && 
            !token.surface.toLowerCase().startsWith("re-" + stem)) 
           return; 
        boolean flag = false;
        // The endings are tried in this order, so a word ending in "ing" or "ed" never reaches the
        // "-s" branch. A stem that itself ends in "s", such as "showcas", takes the "-s" branch
        // when matched exactly and never gets V.
        if (token.surface.toLowerCase().endsWith("ing")) {
            (tagger.addWordCategory(token, "VING")).flag01 = true;
        } else if (token.surface.toLowerCase().endsWith("ed")) {
            // "-ed" forms get TV with count 5 plus VEN. "-s" forms below get TV with count 3, the
            // same counts the explicit word lists in tagVerbForms use.
            tag = tagger.addWordCategory(token, "TV");
            tag.flag01 = true;
            tag.count = 5;
            (tagger.addWordCategory(token, "VEN")).flag01 = true;
        } else if (token.surface.toLowerCase().endsWith("s")) {
            tag = tagger.addWordCategory(token, "TV");
            tag.flag01 = true;
            tag.count = 3;
        } else if (token.surface.equalsIgnoreCase(stem)) {
            flag = true;
        } else if (stem.length() + 1 == token.surface.length() && 
            token.surface.toLowerCase().endsWith("e")) {
            flag = true;
        } 
        if (flag) {
            (tagger.addWordCategory(token, "V")).flag01 = true;
            (tagger.addWordCategory(token, "TV")).flag01 = true;
        } 
    }

    private void tagBaseVerb(Word token) {
        tagger.addWordCategory(token,"V");
        tagger.addWordCategory(token,"TV");
    }

    /**
     * Adjusts tags from context. The idiom, event and compound checks below return early, so
     * everything after them is skipped for those tokens.
     */
    private void tagWithContext(Sentence sentence, Word token, LinkedEntry afterTag, Word prev) {
        LinkedEntry tag2;
        if (token.surface.equalsIgnoreCase("spun") || token.surface
            .equalsIgnoreCase("lauded") || token.surface
            .equalsIgnoreCase("shuttered") || token.surface
            .equalsIgnoreCase("aggregated") || token.surface
            .equalsIgnoreCase("sprung"))
            tagger.addWordCategory(token,"TV").count = 5; 
        // "ain't" after "you" gets the stem "are", and any TV tag on it gets count 2.
        if (token.prev != null && token.surface.equalsIgnoreCase("ain't") && token.prev.surface
            .equalsIgnoreCase("you")) {
            token.stem = "are";
            tag2 = Word.findFeature(token.wordFeatures, "TV");
            if (tag2 != null)
                tag2.count = 2; 
        } 
        if (token.surface.equalsIgnoreCase("ought")) {
            tag2 = Word.findFeature(token.wordFeatures, "TV");
            if (tag2 != null)
                tag2.count = 5; 
        } 
        if (token.surface.equalsIgnoreCase("span") || token.surface.equalsIgnoreCase("brake")) {
            tag2 = Word.findFeature(token.wordFeatures, "TV");
            if (tag2 != null)
                tag2.count = 0; 
        } 
        if (token.surface.equalsIgnoreCase("undertaken"))
            tagger.addWordCategory(token,"VEN"); 
        if (token.surface.equalsIgnoreCase("target"))
            tagger.addWordCategory(token,"TV"); 
        if (token.isStart) {
            // These surface tests are case-sensitive, unlike the "Live"/"Results" test.
            if (token.surface.equals("Aids"))
                tagVerbAndTransitive(token); 
            if (token.surface.equalsIgnoreCase("Live") || token.surface
                .equalsIgnoreCase("Results"))
                tagVerbAndTransitive(token); 
            if (token.surface.equals("Franks"))
                LinkedEntry.removeByName(token, "TV"); 
            if (token.surface.equals("Rumours"))
                LinkedEntry.removeByName(token, "TV"); 
        } 
        if (token.surface.equalsIgnoreCase("better"))
            tagVerbAndTransitive(token); 
        if (token.prev != null) {
            if (token.prev.surface.equalsIgnoreCase("if") && token.getParticipleFeature() != null)
                LinkedEntry.removeByName(token, "TV"); 
            if (token.prev.prev != null && token.prev.prev.surface
                .equalsIgnoreCase("if")) {
                if (token.prev.surface.equalsIgnoreCase("not") && token
                    .getParticipleFeature() != null)
                    LinkedEntry.removeByName(token, "TV"); 
            } 
        } 
        if (token.surface.equalsIgnoreCase("even"))
            tagVerbAndTransitive(token); 
        if (token.surface.equalsIgnoreCase("pretend") && token.next.surface
            .equalsIgnoreCase("money")) {
            tagVerbAndTransitive(token);
            tagger.addWordCategory(token,"ADJ");
        } 
        if (token.surface.equalsIgnoreCase("March") || token.surface
            .equalsIgnoreCase("Mar")) {
            // The month word gets V and TV when the next word's weight lies in 1..31 or in
            // 1900..2100.
            if (token.next.weight >= 1 && token.next.weight <= 31) {
                tagVerbAndTransitive(token);
            } else if (token.next.weight >= 1900 && token.next.weight <= 2100) {
                tagVerbAndTransitive(token);
            }  
            if (token.isStart && token.prev != null) {
                if (token.prev.weight >= 1 && token.prev.weight <= 31)
                    tagVerbAndTransitive(token); 
                if (token.prev.surface.equalsIgnoreCase("in") || token.prev.surface
                    .equalsIgnoreCase("since"))
                    tagVerbAndTransitive(token); 
                if (!token.prev.isStart && token.prev.canStart)
                    tagVerbAndTransitive(token); 
            } 
        } 
        // Idiom matches end the method. A "'s" form from them also loses VEN.
        if (matchesIdiom2(token)) {
            tagVerbAndTransitive(token);
            if (Word.findFeature(token.wordFeatures, "VEN") != null && token
                .surface.toLowerCase().endsWith("'s"))
                LinkedEntry.removeByName(token, "VEN"); 
           return;
        } 
        if (matchesEvent(sentence, token)) {
            LinkedEntry.removeByName(token, "TV");
           return;
        } 
        if (afterTag != null) {
            if (matchesCompound(token)) {
                LinkedEntry.removeByName(token, "VING");
               return;
            } 
            if (token.surface.equalsIgnoreCase("regarding"))
                token.flags.flag19 = true; 
        } 
        // "determined" always gets ADJ and returns. Before "to", it also loses VEN and TV at
        // sentence start, after a comma, or in a title outside a verb slot.
        if (token.surface.equalsIgnoreCase("determined")) {
            if (token.next.surface.equalsIgnoreCase("to")) {
                if (token.prev == null || token.prev.surface.equals(",") || (sentence
                    .isShortSentence() && !TagRules.isVerbSlot(token))) {
                    if (Word.findFeature(token.wordFeatures, "VEN") != null)
                        LinkedEntry.removeByName(token, "VEN"); 
                    if (Word.findFeature(token.wordFeatures, "TV") != null)
                        LinkedEntry.removeByName(token, "TV"); 
                } 
                tagger.addWordCategory(token,"ADJ");
            } else {
                tagger.addWordCategory(token,"ADJ");
            } 
           return;
        } 
        // "used to" after a conjunction-flagged word that is itself preceded by a
        // past-participle-like word loses VEN and TV and takes a fixed gloss.
        if (token.surface.equalsIgnoreCase("used") && 
            token.next.surface.equalsIgnoreCase("to") && token.prev != null) {
            if (token.prev.flags != null && token.prev.flags.hasConj) {
                if (token.prev.prev != null && isPastParticipleLike(token.prev.prev)) {
                    if (Word.findFeature(token.wordFeatures, "VEN") != null)
                        LinkedEntry.removeByName(token, "VEN"); 
                    if (Word.findFeature(token.wordFeatures, "TV") != null)
                        LinkedEntry.removeByName(token, "TV"); 
                    token.gloss = "tottunut";
                   return;
                } 
            } 
        } 
        if (matchesException(token) && token.flags != null)
            token.flags.flag42 = true; 
        if (matchesQuestionContext(token, sentence) && token.flags != null)
            token.flags.flag46 = true; 
        if (matchesIdiom(token) && token.flags != null)
            token.flags.flag42 = true; 
        if (token.flags != null && 
            Word.findFeature(token.wordFeatures, "VEN") != null) {
            if (isUnclassified(token))
                token.flags.flag37 = true; 
            // "past" loses VEN unless the previous word has flag14 set.
            if (token.surface.equalsIgnoreCase("past") && (token.prev == null || token.prev.flags == null || !token.prev.flags.flag14))
                LinkedEntry.removeByName(token, "VEN"); 
        } 
        if (Word.findFeature(token.wordFeatures, "VING") != null) {
            if (token.next != null) {
                if (token.next.surface.equals("&"))
                    token.flags.flag31 = true; 
                if (isFixedPhrase(token) && token.flags != null)
                    token.flags.flag31 = true; 
            } 
            if (isSettledUsage(token) && token.flags != null)
                token.flags.flag50 = true; 
        } 
        if (token.prev != null && 
            isCompoundNoun(token) && token.flags != null)
            token.flags.flagMarked = true; 
        if (token.surface.equalsIgnoreCase("dirty"))
            tagVerbAndTransitive(token); 
        if (token.surface.equalsIgnoreCase("smoke"))
            if (token.next.surface.equalsIgnoreCase("sauna") || token.next.surface
                .equalsIgnoreCase("saunas"))
                tagVerbAndTransitive(token);  
        if (token.surface.equalsIgnoreCase("rights"))
            if (token.next.surface.equalsIgnoreCase("violation") || token.next.surface
                .equalsIgnoreCase("violations"))
                LinkedEntry.removeByName(token, "TV");  
        // "stuck" loses VEN when either of the two previous words is conjunction-flagged and is
        // not "been". A following "to" keeps VEN.
        if (token.surface.equalsIgnoreCase("stuck")) {
            boolean flag = false;
            if (token.prev != null) {
                if (token.prev.flags != null && token.prev.flags.hasConj && 
                    !token.prev.surface.equalsIgnoreCase("been"))
                    flag = true; 
                if (token.prev.prev != null && token.prev.prev.flags != null && token.prev.prev.flags.hasConj && 
                    !token.prev.prev.surface.equalsIgnoreCase("been"))
                    flag = true; 
            } 
            if (token.next.surface.equalsIgnoreCase("to"))
                flag = false; 
            if (flag)
                LinkedEntry.removeByName(token, "VEN"); 
        } 
        if (token.surface.equalsIgnoreCase("satisfied")) {
            if (token.next.surface.equalsIgnoreCase("with")) {
                LinkedEntry.removeByName(token, "VEN");
                LinkedEntry.removeByName(token, "TV");
                tagger.addWordCategory(token,"ADJ");
            } 
            if (token.next.surface.equalsIgnoreCase("that")) {
                LinkedEntry.removeByName(token, "VEN");
                LinkedEntry.removeByName(token, "TV");
                tagger.addWordCategory(token,"ADJ");
            } 
        } 
        // When applyRules accepts the VEN tag the method ends, so the VING handling below is
        // skipped.
        tag2 = Word.findFeature(token.wordFeatures, "VEN");
        if (tag2 != null && applyRules(token, prev, tag2))
           return; 
        tag2 = Word.findFeature(token.wordFeatures, "VING");
        if (tag2 != null) {
            if (token.surface.equalsIgnoreCase("polluting") || token.surface
                .equalsIgnoreCase("looming") || token.surface
                .equalsIgnoreCase("defining") || token.surface
                .equalsIgnoreCase("slowing") || token.surface
                .equalsIgnoreCase("simmering") || token.surface
                .equalsIgnoreCase("shrinking") || token.surface
                .equalsIgnoreCase("crumbling") || token.surface
                .equalsIgnoreCase("unfolding") || token.surface
                .equalsIgnoreCase("migrating") || token.surface
                .equalsIgnoreCase("plunging") || token.surface
                .equalsIgnoreCase("plummeting") || token.surface
                .equalsIgnoreCase("widening") || token.surface
                .equalsIgnoreCase("fulfilling") || token.surface
                .equalsIgnoreCase("nursing") || token.surface
                .equalsIgnoreCase("founding") || token.surface
                .equalsIgnoreCase("distracting") || token.surface
                .equalsIgnoreCase("performing") || token.surface
                .equalsIgnoreCase("battering") || token.surface
                .equalsIgnoreCase("toting") || token.surface
                .equalsIgnoreCase("ticking"))
                tag2.flag74 = true; 
            // "receiving" is marked only in a modifier slot and not after "each".
            if (token.surface.equalsIgnoreCase("receiving") && 
                TagRules.isModifierSlot(token) && (token.prev == null || !token.prev.surface.equalsIgnoreCase("each")))
                tag2.flag74 = true; 
            if (token.objectPosition && token.surface.equalsIgnoreCase("eating"))
                tag2.flag74 = true; 
            if (token.surface.equalsIgnoreCase("baking") || token.surface
                .equalsIgnoreCase("holding") || token.surface
                .equalsIgnoreCase("giving") || token.surface
                .equalsIgnoreCase("coping") || token.surface
                .equalsIgnoreCase("wearing"))
                token.flags.flag63 = true; 
            // A preceding word longer than four letters that ends in "ly" marks the VING tag in a
            // modifier slot. "quickly" counts, "only" does not.
            if (!tag2.flag74 && token.prev != null && 
                token.prev.surface.length() > 4 && token.prev.surface.substring(token.prev.surface
                .length() - 2)
                .equalsIgnoreCase("ly") && TagRules.isModifierSlot(token))
                tag2.flag74 = true; 
        } 
    }

	/**
	 * Adjusts one word's tag entries and flags from its neighbours. Expects wsPos.next and
	 * wsPos.flags to be non-null; several rules read them unguarded. An early return skips every
	 * later rule, including the word rules at the end.
	 */
	void applyTagRules(Word wsPos, Sentence sentence) {
		if ((wsPos.surface.equalsIgnoreCase("arm")
				|| wsPos.surface.equalsIgnoreCase("arms"))
				&& !TagRules.isToInfinitive(wsPos)) {
			// Lowercase "arms" between two start words is left untagged; this check is
			// case-sensitive, unlike the outer one.
			if (wsPos.prev != null && wsPos.prev.isStart && wsPos.next.isStart
					&& wsPos.surface.equals("arms")) {
				return;
			}
			tagVerbAndTransitive(wsPos);
			return;
		}
		// Reached for "arms" only when it is a to-infinitive, since the branch above returns in
		// every other case.
		if (wsPos.surface.equalsIgnoreCase("arms")) {
			LinkedEntry nextNoun = Word.findFeature(wsPos.next.wordFeatures,
					"N");
			// Returning here also skips the do-form, participle and word-rule checks below.
			if (nextNoun == null)
				return;
			LinkedEntry.removeByName(wsPos, "TV");
		}
		if (wsPos.surface.equalsIgnoreCase("ice")) {
			LinkedEntry e1 = Word.findFeature(wsPos.next.wordFeatures,
					"N");
			// If the next word is not a noun, the method ends here and the word rules at the end
			// never run for "ice".
			if (e1 == null)
				return;
			tagVerbAndTransitive(wsPos);
		}
		if (wsPos.surface.equalsIgnoreCase("rights")) {
			// After "of" the TV entry is dropped outright; elsewhere only when a noun follows, and
			// the later rules still run.
			if (wsPos.prev != null
					&& wsPos.prev.surface.equalsIgnoreCase("of")) {
				LinkedEntry.removeByName(wsPos, "TV");
				return;
			} else {
				LinkedEntry e1 = Word.findFeature(
						wsPos.next.wordFeatures, "N");
				if (e1 != null) {
					LinkedEntry.removeByName(wsPos, "TV");
				}
			}
		}
		if (wsPos.surface.equalsIgnoreCase("do")
				|| wsPos.surface.equalsIgnoreCase("does")
				|| wsPos.surface.equalsIgnoreCase("did")) {
			// Set for every do form, before any context check.
			wsPos.flags.isDoForm = true;
			if (wsPos.prev != null && wsPos.prev.flags != null
					&& wsPos.prev.flags.isQuestionWord
					&& (wsPos.prev.surface.equalsIgnoreCase("what")
							|| wsPos.prev.surface.equalsIgnoreCase("why")
							|| wsPos.prev.surface.equalsIgnoreCase("how")
							|| wsPos.prev.surface.equalsIgnoreCase("where") || wsPos.prev.surface
								.equalsIgnoreCase("as")))
				LinkedEntry.removeByName(wsPos, "TV");
			// "do not" + verb drops TV; bare "do" also loses its V entry, "does" and "did" keep
			// it.
			if (wsPos.next.surface.equalsIgnoreCase("not")
					&& wsPos.next.next != null) {
				if (Word.findFeature(wsPos.next.next.wordFeatures, "V") != null) {
					LinkedEntry.removeByName(wsPos, "TV");
					if (wsPos.surface.equalsIgnoreCase("do")) {
						LinkedEntry.removeByName(wsPos, "V");
					}
				}
				// Unlike the check above, this one needs any question word before it, not one of
				// the listed five.
				if (wsPos.prev != null
						&& wsPos.prev.flags != null
						&& wsPos.prev.flags.isQuestionWord
						&& isNegationContext(wsPos.next))
					LinkedEntry.removeByName(wsPos, "TV");
			}
		}
		if (wsPos.surface.equalsIgnoreCase("found")) {
			if (wsPos.prev != null && wsPos.prev.flags != null
					&& wsPos.prev.flags.isAuxiliary)
				wsPos.flags.isParticiple = true;
		}
		// Word after "not" preceded by an auxiliary, e.g. "has not finished": marked participle
		// only if it has a VEN entry and no adjective feature.
		if (wsPos.prev != null
				&& wsPos.prev.prev != null
				&& wsPos.prev.surface.equalsIgnoreCase("not")
				&& (wsPos.prev.prev.flags != null && wsPos.prev.prev.flags.isAuxiliary)) {
			if (wsPos.getAdjFeature() == null
					&& Word.findFeature(wsPos.wordFeatures, "VEN") != null) {
				wsPos.flags.isParticiple = true;
			}
		}
		// Either condition alone marks a participle; a following VING needs no VEN entry on this
		// word.
		if (wsPos.surface.equalsIgnoreCase("kept")
				|| wsPos.surface.equalsIgnoreCase("fed")
				|| wsPos.surface.equalsIgnoreCase("entered")) {
			if (wsPos.prev != null && wsPos.prev.flags != null
					&& wsPos.prev.flags.takesParticiple) {
				LinkedEntry e2 = Word.findFeature(wsPos.wordFeatures,
						"VEN");
				if (e2 != null)
					wsPos.flags.isParticiple = true;
			}
			if (Word.findFeature(wsPos.next.wordFeatures, "VING") != null) {
				wsPos.flags.isParticiple = true;
			}
		}
		if (wsPos.surface.equalsIgnoreCase("started")) {
			if (wsPos.next.getDeterminerFeature() != null) {
				wsPos.flags.takesComplement = true;
				// "getting started" plus a particle is also a participle; without the particle
				// neither flag is set.
				if (wsPos.prev != null
						&& wsPos.prev.surface.equalsIgnoreCase("getting")) {
					wsPos.flags.isParticiple = true;
				}
			}
		}
		// Case-sensitive, so "Told" is not matched.
		if (wsPos.surface.equals("told")) {
			if (wsPos.next.isStart)
				wsPos.flags.takesComplement = true;
		}
		if (wsPos.surface.equalsIgnoreCase("tense")
				|| wsPos.surface.equalsIgnoreCase("sole")
				|| wsPos.surface.equalsIgnoreCase("slight")
				|| wsPos.surface.equalsIgnoreCase("steep")
				|| wsPos.surface.equalsIgnoreCase("triple")
				|| wsPos.surface.equalsIgnoreCase("sound")
				|| wsPos.surface.equalsIgnoreCase("lean")
				|| wsPos.surface.equalsIgnoreCase("waste")
				|| wsPos.surface.equalsIgnoreCase("twin")) {
			wsPos.next.getNounFeature();
			// Set whatever the next word is.
			wsPos.flags.isNounModifier = true;
		}
		// Verb, preposition, same verb again, e.g. "face to face". Needs wsPos.next.next non-null;
		// the surface comparison ignores case.
		if ((wsPos.getVerbFeature() != null)
				&& wsPos.next.getPrepFeature() != null
				&& wsPos.next.next.getVerbFeature() != null && wsPos.surface
					.equalsIgnoreCase(wsPos.next.next.surface)) {
			wsPos.flags.isNounModifier = true;
		}
		if (wsPos.surface.equalsIgnoreCase("appeal")
				|| wsPos.surface.equalsIgnoreCase("end")) {
			if (wsPos.next.getPrepFeature() != null)
				wsPos.flags.isNounModifier = true;
			// "appeal" is flagged unconditionally; "end" only before a preposition.
			if (wsPos.surface.equalsIgnoreCase("appeal"))
				wsPos.flags.isNounModifier = true;
		}
		if (lexicon2 == null)
			lexicon2 = new WordRules();
		// Runs last, so any early return above skips it.
		if (lexicon2.applyWordRules(wsPos, sentence, this)) {
			tagVerbAndTransitive(wsPos);
		}
	}

	/**
	 * Passes the current and previous word to the word rules' mark propagation.
	 */
	void applyContextRules(Word wsPos, Word wsPLast) {
		if (lexicon2 == null)
			lexicon2 = new WordRules();
		lexicon2.propagateMarks(wsPos, wsPLast, this);
	}

	/**
	 * Sets modifier and headline-verb flags. A word with null flags is skipped entirely.
	 */
	void applyFlagRules(Word wsPos, Sentence sentence) {
		if (wsPos.flags == null)
			return;
		// Case-sensitive: only capitalised "Strike" is tested, before the fixed-modifier check
		// below can end the method.
		if (wsPos.surface.equals("Strike")) {
			if (wsPos.next.getNounFeature() != null) {
				wsPos.flags.isNounModifier = true;
			}
			if (wsPos.next.getPrepFeature() != null
					&& wsPos.next.next.getNounFeature() != null) {
				wsPos.flags.isNounModifier = true;
			}
		}
		// Once a word is fixed (below), later calls stop here and only the "Strike" rule runs
		// again.
		if (wsPos.flags.isModifierFixed)
			return;
		if (lexicon2 == null)
			lexicon2 = new WordRules();
		// A word-rule match drops the V entry and ends the method, so headline and noun-modifier
		// rules are not applied.
		if (lexicon2.applyWordRules(wsPos, sentence, this)) {
			LinkedEntry.removeByName(wsPos, "V");
			return;
		}
		// Only the second word of a sentence: the previous word is a start word and this one is
		// not.
		if (!wsPos.isStart && wsPos.prev != null && wsPos.prev.isStart) {
			if (wsPos.surface.equals("edge")) {
				wsPos.flags.isHeadlineVerb = true;
			}
			if (wsPos.surface.equals("sign") || wsPos.surface.equals("reach")) {
				wsPos.flags.isHeadlineVerb = true;
			}
			if ((wsPos.prev != null && wsPos.prev.isStart)
					&& (wsPos.surface.equals("seal") || wsPos.surface
							.equals("sack"))
					&& wsPos.prev.getNounFeature() != null) {
				wsPos.flags.isHeadlineVerb = true;
			}

			if ((wsPos.surface.equals("end") || wsPos.surface.equals("draw"))
					&& wsPos.prev.isRuledOut(15)) {
				wsPos.flags.isHeadlineVerb = true;
			}
			if (wsPos.prev.surface.equals("Utd"))
				wsPos.flags.isHeadlineVerb = true;
		}
		// Everything below needs a noun next.
		LinkedEntry e = Word.findFeature(wsPos.next.wordFeatures, "N");
		if (e == null)
			return;
		if (wsPos.surface.equals("Rescue")) {
			wsPos.flags.isNounModifier = true;
		}
		if (wsPos.surface.equalsIgnoreCase("e-mail")
				|| wsPos.surface.equalsIgnoreCase("email"))
			wsPos.flags.isNounModifier = true;
		if (wsPos.surface.equalsIgnoreCase("bail")
				|| wsPos.surface.equalsIgnoreCase("campaign")
				|| wsPos.surface.equalsIgnoreCase("clear")
				|| wsPos.surface.equalsIgnoreCase("film")
				|| wsPos.surface.equalsIgnoreCase("hack")
				|| wsPos.surface.equalsIgnoreCase("jail")
				|| wsPos.surface.equalsIgnoreCase("moderate")
				|| wsPos.surface.equalsIgnoreCase("narrow")
				|| wsPos.surface.equalsIgnoreCase("net")
				|| wsPos.surface.equalsIgnoreCase("phone")
				|| wsPos.surface.equalsIgnoreCase("record")
				|| wsPos.surface.equalsIgnoreCase("sculpture")
				|| wsPos.surface.equalsIgnoreCase("surprise")
				|| wsPos.surface.equalsIgnoreCase("segment")
				|| wsPos.surface.equalsIgnoreCase("shock")
				|| wsPos.surface.equalsIgnoreCase("switch")
				|| wsPos.surface.equalsIgnoreCase("voice")) {
			// Marking as fixed makes any later call for this word return at the check near the
			// top.
			wsPos.flags.isModifierFixed = true;
			return;
		}
		if (wsPos.surface.equalsIgnoreCase("licence")) {
			wsPos.flags.isModifierFixed = true;
			return;
		}
	}

	/**
	 * True when wsPos is on a fixed list of surfaces or phrases, or opens a short quoted noun or
	 * adjective phrase.
	 */
	private boolean matchesException(Word wsPos) {
		// End-of-paragraph words return false before anything else, so their modifierHint is never
		// applied.
		if (wsPos.isEndOfParagraph) {
			System.out.println("wsPos.eop??");
			return false;
		}
		// Side effect only; the method goes on checking and may still return false.
		if (wsPos.modifierHint) {
			wsPos.flags.isNounModifier = true;
		}
		if (wsPos.isStart && wsPos.next != null && wsPos.next.surface.equals(":"))
		{
			if (wsPos.isRuledOut(6) && !TagRules.isToInfinitive(wsPos))
				return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Shuttle")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Boom")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Crunch")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Hunger")) {
			return true;
		}

		if (wsPos.isStart && (wsPos.surface.equalsIgnoreCase("Row")
				|| wsPos.surface.equalsIgnoreCase("Volunteer"))) {
			return true;
		}
		// wsPos.next is read only when the surface matches, so a null next is reached only for
		// "brand" or "Jump".
		if (wsPos.surface.equalsIgnoreCase("brand")
				&& wsPos.next.surface.equalsIgnoreCase("new")) {
			return true;
		}
		if (wsPos.surface.equals("Jump")
				&& wsPos.next.surface.equalsIgnoreCase("in")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("aa")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("air")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("ban")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("bat")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("black")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("brain")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("chip")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("devil")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("flow")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("gross")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("graduate")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("fish")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("jail")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("mass")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("near")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("rail")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("rain")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("ransom")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("risk")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("school")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("short")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("short-circuit")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("space")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("star")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("zz")) {
			return true;
		}
		if ((wsPos.surface.equalsIgnoreCase("matter")
				|| wsPos.surface.equalsIgnoreCase("matters"))
				&& !hasObjectCue(wsPos)) {
			return true;
		}
		// Counts unless it is a to-infinitive or, for singular "protest", the previous word has a
		// marked noun entry or is ruled out by 14. If not valid, the remaining checks still run.
		if (wsPos.surface.equalsIgnoreCase("protest")
				|| wsPos.surface.equalsIgnoreCase("protests")) {
			boolean valid = true;
			if (TagRules.isToInfinitive(wsPos))
				valid = false;
			if (wsPos.surface.equalsIgnoreCase("protest") && wsPos.prev != null) {
				LinkedEntry verb = wsPos.prev.getNounFeature();
				if (verb != null && verb.isMarked)
					valid = false;
				if (wsPos.prev.isRuledOut(14))
					valid = false;
			}
			if (valid)
				return true;
		}
		if (wsPos.surface.equalsIgnoreCase("brush")
				&& wsPos.next.surface.equalsIgnoreCase("with")
				&& !TagRules.isToInfinitive(wsPos)) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("captain")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("winter")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("steam")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("second")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("long")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("till")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("black_market")) {
			return true;
		}
		// Case-sensitive; "Call_for" below is the already joined form.
		if (wsPos.surface.equals("Call")
				&& wsPos.next.surface.equalsIgnoreCase("for")) {
			return true;
		}
		if (wsPos.surface.equals("Call_for")) {
			return true;
		}
		if (wsPos.next != null) {
			if (wsPos.next.surface.equalsIgnoreCase("of")
					&& wsPos.surface.equalsIgnoreCase("end")) {
				return true;
			}
			if (wsPos.next.surface.equalsIgnoreCase("on")
					&& wsPos.surface.equalsIgnoreCase("block")) {
				return true;
			}
			if (wsPos.next.surface.equalsIgnoreCase("over")
					&& wsPos.surface.equalsIgnoreCase("row")) {
				return true;
			}
			if (wsPos.next.surface.equalsIgnoreCase("to")) {
				if (wsPos.surface.equalsIgnoreCase("call")
						|| wsPos.surface.equalsIgnoreCase("close")
						|| wsPos.surface.equalsIgnoreCase("race")) {
					return true;
				}
			}
		}
		if (wsPos.next != null) {
			if (wsPos.surface.equalsIgnoreCase("ask")
					&& wsPos.next.surface.equalsIgnoreCase("jeeves")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("crush")
					&& wsPos.next.surface.equalsIgnoreCase("chaos")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("gut")
					&& wsPos.next.surface.equalsIgnoreCase("reaction")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("import")
					&& wsPos.next.surface.equalsIgnoreCase("company")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("rocket")
					&& wsPos.next.surface.equalsIgnoreCase("station")) {
				return true;
			}
		}
		if (wsPos.next != null) {
			if (wsPos.surface.equalsIgnoreCase("open")) {
				if (wsPos.next.surface.equalsIgnoreCase("sea")
						|| wsPos.next.surface.equalsIgnoreCase("access"))
					return true;
			}
			if (wsPos.surface.equalsIgnoreCase("empty")
					&& wsPos.next.surface.equalsIgnoreCase("chair")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("fire")
					&& wsPos.next.surface.equalsIgnoreCase("damage")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("key")
					&& wsPos.next.surface.equalsIgnoreCase("customer")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("color")) {
				if (wsPos.next.surface.equalsIgnoreCase("plate")) {
					return true;
				}
				if (wsPos.next.surface.equalsIgnoreCase("plates")) {
					return true;
				}
			}
		}
		if (wsPos.surface.equalsIgnoreCase("thirst")) {
			return true;
		}

		if (wsPos.surface.equalsIgnoreCase("work_in")) {
			return true;
		}
		// Three-word phrases need two following words.
		if (wsPos.next != null && wsPos.next != null && wsPos.next.next != null) {
			if (wsPos.surface.equalsIgnoreCase("cod")
					&& wsPos.next.surface.equalsIgnoreCase("liver")) {
				if (wsPos.next.next.surface.equalsIgnoreCase("oil"))
					return true;
			}
			if (wsPos.surface.equalsIgnoreCase("work")
					&& wsPos.next.surface.equalsIgnoreCase("in")) {
				if (wsPos.next.next.surface.equalsIgnoreCase("progress"))
					return true;
			}
		}
		// quoted phrase: look for the closing quote within the next five words
		if (wsPos.mirror != null && wsPos.mirror.surface.equals("'")) {
			if (Word.findFeature(wsPos.wordFeatures, "N") != null
					|| Word.findFeature(wsPos.wordFeatures, "ADJ") != null) {
				// c counts words stepped past; the closing quote is looked for on wsPCur.next, so
				// from word i the scan covers i+1 through i+5, stopping early at the paragraph
				// end.
				int c = 0;
				Word wsPCur = wsPos;
				boolean success = false;
				while (c < 5) {
					if (wsPCur.isEndOfParagraph)
						break;
					if (wsPCur.next.mirror != null
							&& wsPCur.next.mirror.surface.equals("'")) {
						success = true;
						break;
					}
					wsPCur = wsPCur.next;
					c++;
				}
				if (success)
					return true;
			}
		}
		return false;
	}

	/**
	 * Besides testing, the "prompt", "compound" and "live" branches set isAdjectiveForm on the
	 * word before returning true.
	 */
	private boolean matchesQuestionContext(Word wsPos, Sentence sentence) {
		// Wh-words and sentence-initial complement verbs count only when the sentence ends with
		// "?".
		if (sentence.lastWord != null && sentence.lastWord.surface.equals("?")) {
			if (wsPos.getWhFeature() != null)
				return true;
			if (isComplementVerb(wsPos, sentence))
				return true;
		}
		if (wsPos.prev != null
				&& wsPos.prev.surface.equalsIgnoreCase("don't")
				&& wsPos.surface.equalsIgnoreCase("have")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("prompt")) {
			wsPos.flags.isAdjectiveForm = true;
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("compound")) {
			wsPos.flags.isAdjectiveForm = true;
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("live")) {
			wsPos.flags.isAdjectiveForm = true;
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("like")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("aid")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("anger")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("article")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("bank")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("both")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("bomb")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("concern")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("document")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("dog")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("fine")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("firm")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("mob")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("abound")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("race")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("pair")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("fat")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("fear")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("wrong")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("house")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("increase")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("lack")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("last")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("live")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("lord")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("lull")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("oil")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("part")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("police")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("polish")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("rival")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("seat")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("silver")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("still")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("travel")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("weather")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("well")) {
			return true;
		}
		// "Bid" and "Rally" are case-sensitive; the capitalised entries below are not.
		if (wsPos.surface.equals("Bid")) {
			return true;
		}
		if (wsPos.surface.equals("Rally")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Power")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Blast")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Shock")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Battle")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("Fashion")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("taste")) {
			if (wsPos.prev != null
					&& wsPos.prev.surface.equalsIgnoreCase("blind"))
				return true;
		}
		return false;
	}

	/**
	 * True only for the first word of a sentence whose last word index is at most 15; a null
	 * sentence or lastWord gives false.
	 */
	public static boolean isComplementVerb(Word wsPos, Sentence sentence) {
		if (sentence != null && sentence.lastWord != null) {
			if (sentence.lastWord.index > 15)
				return false;
			if (wsPos.prev == null && wsPos.isStart) {
				if (wsPos.surface.equalsIgnoreCase("know")
						|| wsPos.surface.equalsIgnoreCase("need")
						|| wsPos.surface.equalsIgnoreCase("remember")) {
					return true;
				}
				if (wsPos.surface.equalsIgnoreCase("hate")
						|| wsPos.surface.equalsIgnoreCase("want")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True for listed words and phrases that are not to-infinitives; "surprising" and "promising"
	 * also get isParticipleAdjective.
	 */
	private boolean matchesIdiom(Word wsPos) {
		// A to-infinitive is rejected unless "no" follows; that test reads wsPos.next.
		if (TagRules.isToInfinitive(wsPos)
				&& !wsPos.next.surface.equalsIgnoreCase("no"))
			return false;
		if (wsPos.surface.equals("Tax")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("bid")
				&& wsPos.next.surface.equalsIgnoreCase("to")) {
			return true;
		}
		if (wsPos.next != null
				&& wsPos.next.surface.equalsIgnoreCase("by")
				&& wsPos.surface.equalsIgnoreCase("performed")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("back")
				&& wsPos.next.surface.equalsIgnoreCase("then")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("centralised")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("snow")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("age")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("warm")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("initial")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("double")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("champions") && wsPos.next.isStart) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("average")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("shoe")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("toe")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("gas")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("distance")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("nose")) {
			return true;
		}
		if ((wsPos.surface.equalsIgnoreCase("awards") || wsPos.surface
				.equalsIgnoreCase("rumors"))) {
			return true;
		}
		if ((wsPos.surface.equalsIgnoreCase("coloured"))) {
			return true;
		}
		if ((wsPos.surface.equalsIgnoreCase("satisfied"))) {
			return true;
		}
		if ((wsPos.surface.equalsIgnoreCase("frustrated"))) {
			return true;
		}
		if ((wsPos.surface.equalsIgnoreCase("surprising") || wsPos.surface
				.equalsIgnoreCase("promising"))) {
			wsPos.flags.isParticipleAdjective = true;
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("transmitted")) {
			return true;
		}
		if (wsPos.surface.equalsIgnoreCase("aged")) {
			return true;
		}
		if (wsPos.isStart
				&& (wsPos.surface.equalsIgnoreCase("Puzzling")
						|| wsPos.surface.equalsIgnoreCase("Published") || wsPos.surface
							.equalsIgnoreCase("Premeditated"))) {
			return true;
		}
		if (wsPos.isStart) {
			if (wsPos.surface.equalsIgnoreCase("Hunt")
					&& wsPos.next.surface.equalsIgnoreCase("for")) {
				return true;
			}
			if (wsPos.surface.equalsIgnoreCase("hunt")
					&& (wsPos.hasWordAfter(1, "on") || wsPos
							.hasWordAfter(2, "for"))) {
				return true;
			}
			// prev == null as well as isStart, and a case-sensitive match, so lowercase "fall"
			// does not count.
			if (wsPos.prev == null
					&& (wsPos.surface.equals("Fall")
							|| wsPos.surface.equals("Clash")
							|| wsPos.surface.equals("Clashes") || wsPos.surface
								.equals("Mine"))) {
				return true;
			}
		}
		// "book I" is the only rule below that needs a following word.
		if (wsPos.next == null)
			return false;
		if ((wsPos.surface.equalsIgnoreCase("book"))
				&& (wsPos.next.surface.equalsIgnoreCase("I"))) {
			return true;
		}
		return false;
	}

	/**
	 * True exactly when isFeelingAdjective is false.
	 */
	private boolean isUnclassified(Word wsPos) {
		if (!isFeelingAdjective(wsPos))
			return true;
		return false;
	}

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
			if (Word.matchesWordOrPlural(token.next, "position")){
				return true;
			}
		}

		if (token.surface.equalsIgnoreCase("defending") && Word.matchesWordOrPlural(token.next, "champion")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("training") && Word.matchesWordOrPlural(token.next, "camp")){
			return true;
		}
		
		if (token.surface.equalsIgnoreCase("nursing") && Word.matchesWordOrPlural(token.next, "staff")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("sentencing") && Word.matchesWordOrPlural(token.next, "trial")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("gaming") && Word.matchesWordOrPlural(token.next, "console")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("searing") && Word.matchesWordOrPlural(token.next, "heat")){
			return true;
		}				
		
		if (token.surface.equalsIgnoreCase("bobbing") && Word.matchesWordOrPlural(token.next, "head")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("simmering") && Word.matchesWordOrPlural(token.next, "row")){
			return true;
		}					
		
		// Both the singular and the plural follower are accepted after "drinking".
		if (token.surface.equalsIgnoreCase("drinking")){
			if (Word.matchesWordOrPlural(token.next, "party")){
				return true;
			}				
			if (Word.matchesWordOrPlural(token.next, "parties")){
				return true;
			}				
		}
		
		if (token.surface.equalsIgnoreCase("mating") && Word.matchesWordOrPlural(token.next, "ritual")){
			return true;
		}			
		
		if (token.surface.equalsIgnoreCase("bugging") && Word.matchesWordOrPlural(token.next, "device")){
			return true;
		}		
		
		if (token.surface.equalsIgnoreCase("growing") && Word.matchesWordOrPlural(token.next, "demand")){
			return true;
		}					

		if (token.surface.equalsIgnoreCase("greying") && Word.matchesWordOrPlural(token.next, "hair")){
			return true;
		}					
		
		if (token.surface.equalsIgnoreCase("occupying") && Word.matchesWordOrPlural(token.next, "force")){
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
	private boolean matchesRule(Word context, Word token, LinkedEntry entry){


		if (token.surface.equalsIgnoreCase("resting") &&
				token.next.surface.equalsIgnoreCase("place")){
			// This rule does not return. It changes the leftLink of the VING feature and lets the
			// later rules run on the same token.
			Word.findFeature(token.wordFeatures, "VING").tag = "ADJ";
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
		
		if (token.surface.equalsIgnoreCase("out") && Word.matchesWordOrPlural(token.next, "clause")){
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
				if (determinerFound && Word.findFeature(token.wordFeatures, "TV") != null){
					// possible use as noun modifier
					if (Word.findFeature(token.wordFeatures, "ADJ") == null && 
						Word.findFeature(token.wordFeatures, "VEN") != null){
						return true;
					}
				}
			}
			
		}
		
		// Every token that reaches here without an earlier return yields false, even if a rule
		// above changed it.
		return false;
	}	

    // Sets flags on the entry from the word's own text and the words around it
    private void applyModifierRules(Word thisFeature, LinkedEntry entry, Word prev) {
        // With no entry nothing below runs. That includes the rules that change the word's own
        // flags or a neighbour's flags, and the ones that add a DP category.
        if (entry == null) {
            return;
        }
        // The length test keeps the bare word "ly" out, while "fly" (3 letters) passes. Later
        // rules for words such as "only", "genetically" or "properly" run after this one and may
        // clear or add to what it sets.
        if ((thisFeature.surface.length() > 2)
                && thisFeature.surface.substring(thisFeature.surface.length() - 2).equalsIgnoreCase("ly")) {
            // An unmarked entry takes degree and flag14 outright. A marked one only gets degree
            // for the two words below, and flag23 from a wh-word before it.
            if (entry.hasNoMarks()) {
                entry.degree = true;
                entry.flag14 = true;
            } else {
                if (thisFeature.surface.equalsIgnoreCase("hugely")
                        || thisFeature.surface.equalsIgnoreCase("unreasonably")) {
                    // These two words only reach this test when the entry already has marks;
                    // unmarked, they got degree just above anyway.
                    entry.degree = true;
                }

                // Here flag23 is only raised, never cleared. A wh-word directly before raises it,
                // and so does a wh-word followed by a determiner.
                if (!entry.flag23 && (thisFeature.prev != null)) {
                    if (thisFeature.prev.getWhFeature() != null) {
                        entry.flag23 = true;
                    }
                    // prev.prev is tested first so the two-back lookup cannot run past the start
                    // of the sentence.
                    if ((thisFeature.prev.prev != null) && (thisFeature.prev.getDetFeature() != null)
                            && (thisFeature.prev.prev.getWhFeature() != null)) {
                        entry.flag23 = true;
                    }
                }
            }
        }

        if (thisFeature.surface.equalsIgnoreCase("as")) {
            // "as if" and "as though" give flag17, while "as of" gives flag19.
            if (thisFeature.next.surface.equalsIgnoreCase("if")) {
                entry.flag17 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("though")) {
                entry.flag17 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("of")) {
                entry.flag19 = true;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("ahead")) {
            entry.flag40 = true;
        }

        if (thisFeature.surface.equalsIgnoreCase("off")) {
            // This changes the word's own flags, not the entry.
            thisFeature.flags.flag47 = false;
        }

        if (thisFeature.surface.equalsIgnoreCase("not")) {
            if (thisFeature.next.surface.equalsIgnoreCase("everyone")
                    || thisFeature.next.surface.equalsIgnoreCase("any")) {
                entry.flag22 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("much")) {
                entry.flag22 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("because")) {
                entry.flag17 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("just")) {
                entry.flag19 = true;
            }
            // "not a" gets flag21 unless the previous word carries flag13. A sentence-initial "not
            // a", or a previous word with no flags, counts as lacking flag13.
            if (thisFeature.next.surface.equalsIgnoreCase("a")) {
                if ((thisFeature.prev == null) || (thisFeature.prev.flags == null)
                        || (!thisFeature.prev.flags.flag13)) {
                    entry.flag21 = true;
                }
            }
        }

        // "in between" gets flag19 only when the word is not an acronym.
        if (thisFeature.surface.equalsIgnoreCase("in") && !thisFeature.isAcronym) {
            if (thisFeature.next.surface.equalsIgnoreCase("between")) {
                entry.flag19 = true;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("right")) {
            // Matches "right next to"; both offsets are counted from this word.
            if (thisFeature.hasWordAfter(1, "next")) {
                if (thisFeature.hasWordAfter(2, "to")) {
                    entry.flag19 = true;
                }
            }
            // "up" and "from" appear in both lists, so "right up" and "right from" get flag19 and
            // lose degree together.
            if (thisFeature.next.surface.equalsIgnoreCase("up") || thisFeature.next.surface.equalsIgnoreCase("down")
                    || thisFeature.next.surface.equalsIgnoreCase("on") || thisFeature.next.surface.equalsIgnoreCase("at")
                    || thisFeature.next.surface.equalsIgnoreCase("from")
                    || thisFeature.next.surface.equalsIgnoreCase("in")) {
                entry.flag19 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("to") || thisFeature.next.surface.equalsIgnoreCase("from")
                    || thisFeature.next.surface.equalsIgnoreCase("up")
                    || thisFeature.next.surface.equalsIgnoreCase("after")) {
                entry.degree = false;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("here") || thisFeature.next.surface.equalsIgnoreCase("there")) {
                entry.degree = false;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("close") && thisFeature.next.surface.equalsIgnoreCase("by")) {
            entry.flag19 = true;
            entry.flag37 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("exactly") || thisFeature.surface.equalsIgnoreCase("approximately")
                || thisFeature.surface.equalsIgnoreCase("possibly") || thisFeature.surface.equalsIgnoreCase("perhaps")) {
            entry.flag21 = true;
        }
        // "exactly" ends up with both flag21 from the rule above and flag24.
        if (thisFeature.surface.equalsIgnoreCase("exactly")) {
            entry.flag24 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("maybe")) {
            entry.flag23 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("next")) {
            if (thisFeature.next.surface.equalsIgnoreCase("to")) {
                entry.flag19 = true;
                // Reads two words ahead, so "next to nothing" adds flag21 to flag19.
                if (thisFeature.next.next.surface.equalsIgnoreCase("no")
                        || thisFeature.next.next.surface.equalsIgnoreCase("nothing")) {
                    entry.flag21 = true;
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("no")) {
            if (thisFeature.next.surface.equalsIgnoreCase("better") || thisFeature.next.surface.equalsIgnoreCase("different")
                    || thisFeature.next.surface.equalsIgnoreCase("further") || thisFeature.next.surface.equalsIgnoreCase("closer")) {
                entry.flag14 = true;
            } else {
                // For "no" before any other word, flag14 comes only from the next word's ADJ entry
                // carrying flag09.
                LinkedEntry f = Word.findFeature(thisFeature.next.wordFeatures, "ADJ");
                if (f != null) {
                    if (f.flag09) {
                        entry.flag14 = true;
                    }
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("just")) {
            LinkedEntry f = Word.findFeature(thisFeature.next.wordFeatures, "N");
            if (f != null) {
                if (f.flag06) {
                    if (f.flag56 || f.flag58) {
                        entry.flag22 = true;
                    }
                }
            }
            if (f != null) {
                // Offsets count back from this word, 2 being "more" and 1 being "than", which
                // matches "more than just". This needs a N entry on the next word but ignores its
                // flags.
                if (thisFeature.hasWordBefore(2, "more")) {
                    if (thisFeature.hasWordBefore(1, "than")) {
                        entry.flag22 = true;
                    }
                }
                if (f.flag06) {
                    entry.flag22 = true;
                };
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("almost")) {
            if (thisFeature.next.surface.equalsIgnoreCase("everyone") || thisFeature.next.surface.equalsIgnoreCase("anything")
                    || thisFeature.next.surface.equalsIgnoreCase("nothing")) {
                entry.flag22 = true;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("nearly")) {
            entry.flag22 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("most")) {
            entry.degree = true;
        }
        if (!thisFeature.isAcronym) {
            if (thisFeature.surface.equalsIgnoreCase("least")) {
                // "the least" marks the word itself with flag65, separate from the entry.
                if ((thisFeature.prev != null) && (thisFeature.prev.surface.equalsIgnoreCase("the"))) {
                    thisFeature.flags.flag65 = true;
                }
                // flag23 and flag36 are set for "least" unless "very" comes right before, so "the
                // very least" does not get them.
                if ((thisFeature.prev == null) || (!thisFeature.prev.surface.equalsIgnoreCase("very"))) {
                    entry.flag23 = true;
                    entry.flag36 = true;
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("sound")) {
            entry.flag23 = false;
        }
        if (thisFeature.surface.equalsIgnoreCase("better")) {
            entry.degree = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("last")) {
            if (!thisFeature.isAcronym) {
                if (Word.findFeature(thisFeature.next.wordFeatures, "TV") != null) {
                    entry.flag23 = true;
                }
                if (Word.findFeature(thisFeature.next.wordFeatures, "VEN") != null) {
                    entry.flag23 = true;
                }
            }
            // Clears flag31 and flag35 whenever isRuledOut(28) holds for this word, whether or not
            // it is an acronym.
            if (thisFeature.isRuledOut(28)) {
                entry.flag31 = false;
                entry.flag35 = false;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("less")) {
            entry.degree = true;
            // "less" raises degree but clears flag23.
            entry.flag23 = false;
        }
        if (thisFeature.surface.equalsIgnoreCase("wide")) entry.flag14 = true;
        if (thisFeature.surface.equalsIgnoreCase("far") && thisFeature.next.surface.equalsIgnoreCase("away")) entry.flag14 = true;
        if (thisFeature.surface.equalsIgnoreCase("piping") && thisFeature.next.surface.equalsIgnoreCase("hot")) entry.flag14 = true;
        if (thisFeature.surface.equalsIgnoreCase("slightly")) entry.flag19 = true;
        if (thisFeature.surface.equalsIgnoreCase("shortly") && (thisFeature.next
                .surface.equalsIgnoreCase("after") || thisFeature.next.surface.equalsIgnoreCase("before"))) {
            entry.flag19 = true;
        }

        if (thisFeature.surface.equalsIgnoreCase("together")) {
            entry.flag30 = true;
            entry.flag14 = false;
        }
        if (thisFeature.surface.equalsIgnoreCase("overnight") || thisFeature.surface.equalsIgnoreCase("foremost")
                || thisFeature.surface.equalsIgnoreCase("likewise")) {
            entry.flag30 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("therefore")) {
            entry.flag36 = true;
            entry.flag24 = true;
        }
        // Only when "beyond" opens the sentence.
        if (thisFeature.surface.equalsIgnoreCase("beyond") && (thisFeature.prev == null)) {
            entry.flag30 = true;
        }
        // "Above," opening a sentence. The comma is compared as an exact string.
        if (thisFeature.surface.equalsIgnoreCase("above") && (thisFeature.prev == null) && thisFeature.next.surface.equals(",")) {
            entry.flag30 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("forwards")) {
        }
        if (thisFeature.surface.equalsIgnoreCase("fine")) {
            if ((thisFeature.prev != null)
                    && ((thisFeature.prev.findAttribute("do") != null)
                    || (thisFeature.prev.findAttribute("work") != null))) {
                entry.degree = true;
            }
            // Tests the next word's "tune" attribute, not its surface text.
            if (thisFeature.next.findAttribute("tune") != null) entry.flag23 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("dead") && thisFeature.next.surface.equalsIgnoreCase("last")) {
            entry.flag14 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("only")) {
            entry.flag30 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("earlier")) {
            entry.flag12 = true;
            if (thisFeature.next.surface.equalsIgnoreCase("this")) {
                entry.flag21 = true;
            }
        }

        // Every rule in this block needs a previous word, so none of them apply at sentence start.
        if (thisFeature.prev != null) {
            if (thisFeature.surface.equalsIgnoreCase("only") && thisFeature.prev.surface.equalsIgnoreCase("the")) {
                // "only" ends in "ly", so the rule near the top may have set flag14 on an unmarked
                // entry. "the only" takes it back off and keeps flag30 from above.
                entry.flag14 = false;
            }
            if (thisFeature.surface.equalsIgnoreCase("away")) {
                if (thisFeature.prev.isRuledOut(28)) {
                    entry.flag26 = true;
                }
                if (thisFeature.prev.getNounFeature() != null) {
                    entry.flag26 = true;
                }
            }

            if (thisFeature.surface.equalsIgnoreCase("previously")) {
                if (thisFeature.prev.isRuledOut(28)) {
                    entry.flag26 = true;
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("onboard")) {
                entry.flag26 = true;
                entry.flag35 = true;
            }
            if (thisFeature.surface.equalsIgnoreCase("now")) {
                if (thisFeature.prev.surface.equalsIgnoreCase("the")) {
                    entry.timeRef = true;
                }
                // For "now", flag23 is cleared when the word is an acronym or follows "for", but
                // only when some word precedes it.
                if (thisFeature.isAcronym) {
                    entry.flag23 = false;
                }
                if (thisFeature.prev.surface.equalsIgnoreCase("for")) {
                    entry.flag23 = false;
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("instead")) {
                if (thisFeature.prev.surface.equalsIgnoreCase("will")) {
                    entry.flag23 = true;
                }
            }
        }

        if (thisFeature.surface.equalsIgnoreCase("once")) {
            entry.degree = true;
            entry.flag21 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("hard")) {
            entry.flag36 = false;
            if (thisFeature.next.surface.equalsIgnoreCase("pressed")) {
                entry.flag14 = true;
            }
        }

        if (thisFeature.surface.equalsIgnoreCase("once_more")) {
            entry.flag36 = true;
            entry.flag30 = true;
            entry.flag23 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("shoulder-to-shoulder")
                || thisFeature.surface.equalsIgnoreCase("far_and_wide")
                || thisFeature.surface.equalsIgnoreCase("inside_out")) {
            entry.flag36 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("far_and_away")) {
            // Looks three words past prev, not past this word; with a null prev the rule is
            // skipped.
            if ((prev != null) && (prev.next.next.next != null) && prev.next.next.next.surface.equalsIgnoreCase("the")) {
                entry.flag38 = true;
                entry.flag36 = true;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("that")) {
            if (thisFeature.next.surface.equalsIgnoreCase("most") || thisFeature.next.surface.equalsIgnoreCase("whatever")) {
                entry.flag14 = false;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("probably")) {
            entry.flag23 = true;
            entry.flag24 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("unhygienically") || thisFeature.surface.equalsIgnoreCase("thus")
                || thisFeature.surface.equalsIgnoreCase("kindly")) {
            entry.flag23 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("rather")) {
            entry.flag23 = true;
            if (thisFeature.next.surface.equalsIgnoreCase("not")) {
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("properly")) {
            entry.flag23 = true;
            entry.flag14 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("obviously")) {
            entry.flag14 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("past")) {
            if (!thisFeature.next.surface.equalsIgnoreCase("many")) {
                entry.timeRef = true;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("expensively") || thisFeature.surface.equalsIgnoreCase("agonizingly")
                || thisFeature.surface.equalsIgnoreCase("youthfully")
                || thisFeature.surface.equalsIgnoreCase("impracticably")
                || thisFeature.surface.equalsIgnoreCase("tropically")
                || thisFeature.surface.equalsIgnoreCase("unprecedentedly")) {
            entry.flag14 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("dazzlingly") || thisFeature.surface.equalsIgnoreCase("revoltingly")
                || thisFeature.surface.equalsIgnoreCase("startlingly")
                || thisFeature.surface.equalsIgnoreCase("sufficiently")) {
            entry.flag14 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("herein")) {
            entry.flag34 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("about")) {
            entry.flag21 = true;
            // Clears any flag40 the entry already carries; in this method only "ahead" sets it.
            entry.flag40 = false;
            if (thisFeature.next.surface.equalsIgnoreCase("all") || thisFeature.next.surface.equalsIgnoreCase("many")) {
                // For "about", timeRef is only cleared here, never set.
                entry.timeRef = false;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("over")) {
            if (thisFeature.prev != null) {
                if (thisFeature.prev.surface.equalsIgnoreCase("for")
                        || thisFeature.prev.surface.equalsIgnoreCase("of")) {
                    if (thisFeature.next.surface.equalsIgnoreCase("a")) {
                        entry.flag21 = true;
                    } else if (thisFeature.next.surface.equalsIgnoreCase("an")) {
                        entry.flag21 = true;
                    }
                }
                if (thisFeature.hasWordBefore(2, "the")) {
                    if (thisFeature.hasWordBefore(1, "world")) {
                        entry.flag32 = true;
                        entry.flag35 = true;
                    }
                }
            }
            // Applies at sentence start or straight after a comma.
            if ((thisFeature.prev == null) || thisFeature.prev.surface.equals(",")) {
                if (thisFeature.next.surface.equalsIgnoreCase("at")) {
                    entry.flag19 = true;
                } else if (thisFeature.next.surface.equalsIgnoreCase("in")) {
                    entry.flag19 = true;
                } else if (thisFeature.next.surface.equalsIgnoreCase("on")) {
                    entry.flag19 = true;
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("quite")) entry.flag21 = true;
        if (thisFeature.surface.equalsIgnoreCase("reportedly")
                || thisFeature.surface.equalsIgnoreCase("reputedly")) {
            entry.flag21 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("around")) {
            if (thisFeature.next != null) {
                if ((thisFeature.next.surface.equalsIgnoreCase("a")) || (thisFeature.next.surface.equalsIgnoreCase("an"))) {
                    entry.flag21 = true;
                }
                if ((thisFeature.next.next != null)
                        && (thisFeature.next.surface.equalsIgnoreCase("this"))
                        && (thisFeature.next.next.surface.equalsIgnoreCase("time"))) {
                    entry.flag21 = true;
                }
            }
            if ((thisFeature.prev != null)
                    && (thisFeature.prev.findAttribute("bandy") != null)) {
                // Adds a DP category to this word through the tagger when the previous word has
                // the "bandy" attribute.
                tagger.addWordCategory(thisFeature, "DP");
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("yet")) {
            entry.flag31 = true;
            if (thisFeature.next != null) {
                if (thisFeature.next.surface.equalsIgnoreCase("another")) {
                    entry.flag21 = true;
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("alone")) {
            if ((thisFeature.next != null) && (thisFeature.next.surface.equalsIgnoreCase("the"))) {
                entry.flag21 = true;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("well")) {
            entry.flag31 = true;
            if (thisFeature.next.surface.equalsIgnoreCase("into")) {
                entry.flag19 = true;
                // "well into" takes away degree and flag36 but keeps flag31 from just above.
                entry.degree = false;
                entry.flag36 = false;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("before") || thisFeature.next.surface.equalsIgnoreCase("above")
                    || thisFeature.next.surface.equalsIgnoreCase("below")) {
                entry.flag19 = true;
            }
        }
        // equalsIgnoreCase lets lowercase "no" match too, and the earlier "no" rule has already
        // run for this word.
        if (thisFeature.surface.equalsIgnoreCase("No") && (thisFeature.prev == null) && thisFeature.next.surface.equals(",")) {
            entry.flag31 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("worse")) {
            entry.flag31 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("altogether") || thisFeature.surface.equalsIgnoreCase("coincidentally")
                || thisFeature.surface.equalsIgnoreCase("firstly") || thisFeature.surface.equalsIgnoreCase("further")) {
            entry.flag31 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("for_example")) {
            entry.flag36 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("e.g.")) {
            entry.flag36 = true;
        }
        // Rules in this block run only when a word follows.
        if (thisFeature.next != null) {
            if (thisFeature.next.surface.equalsIgnoreCase("of")) {
                if (thisFeature.surface.equalsIgnoreCase("out") || thisFeature.surface.equalsIgnoreCase("ahead")) {
                    entry.flag19 = true;
                }
                if (thisFeature.surface.equalsIgnoreCase("not")) {
                    entry.flag19 = true;
                }
            }
            if (thisFeature.next.surface.equalsIgnoreCase("like")) {
                if (thisFeature.surface.equalsIgnoreCase("certainly")) {
                    entry.flag19 = true;
                }
            }
            if (thisFeature.next.surface.equalsIgnoreCase("from")) {
                if (thisFeature.surface.equalsIgnoreCase("directly") || thisFeature.surface.equalsIgnoreCase("aside")
                        || thisFeature.surface.equalsIgnoreCase("apart")) {
                    entry.flag19 = true;
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("across")) {
                if (thisFeature.prev != null) {
                    if (thisFeature.prev.surface.equalsIgnoreCase("metre") || thisFeature.prev.surface.equalsIgnoreCase("inch")) {
                        entry.flag26 = true;
                    }
                    if (thisFeature.prev.isRuledOut(23)) {
                        entry.flag26 = true;
                    }
                }
                if (thisFeature.next.surface.equalsIgnoreCase("from") || thisFeature.next.surface.equalsIgnoreCase("to")) {
                    entry.flag19 = true;
                }
                // Searches up to six words back for "get" before adding a DP category to this
                // word.
                if (thisFeature.hasWordBeforeDeep(6, "get", true, true)) {
                    tagger.addWordCategory(thisFeature, "DP");
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("along")) {
                if ((thisFeature.hasWordBeforeDeep(6, "bring", true, true))) {
                    tagger.addWordCategory(thisFeature, "DP");
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("together")) {
                if ((thisFeature.hasWordBeforeDeep(1, "club", true, true))) {
                    tagger.addWordCategory(thisFeature, "DP");
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("around")) {
                if ((thisFeature.hasWordBeforeDeep(1, "poke", true, true))) {
                    tagger.addWordCategory(thisFeature, "DP");
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("apart")) {
                if (thisFeature.prev != null) {
                    LinkedEntry f = Word.findFeature(thisFeature.prev.wordFeatures, "N");
                    if (f != null) {
                        if (f.flag58 || f.flag56) {
                            entry.flag26 = true;
                        }
                    }
                }
                if (!thisFeature.next.surface.equalsIgnoreCase("from")) {
                    entry.degree = true;
                    entry.flag36 = true;
                }
            }
            // Together with the next test, "back" gets flag19 before any word except "of".
            if (thisFeature.surface.equalsIgnoreCase("back")) {
                if ((thisFeature.next.surface.equalsIgnoreCase("in")) || (thisFeature.next.surface.equalsIgnoreCase("at"))) {
                    entry.flag19 = true;
                }
                if (!thisFeature.next.surface.equalsIgnoreCase("of")) {
                    entry.flag19 = true;
                }
            }
            if (thisFeature.next.surface.equalsIgnoreCase("to")) {
                if ((thisFeature.surface.equalsIgnoreCase("back")) || (thisFeature.surface.equalsIgnoreCase("through"))) {
                    entry.flag19 = true;
                }
                if ((thisFeature.surface.equalsIgnoreCase("up"))) {
                    entry.flag19 = true;
                    entry.flag21 = true;
                }
                if (thisFeature.surface.equalsIgnoreCase("out")) {
                    entry.flag19 = true;
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("out")) {
                if (thisFeature.next.surface.equalsIgnoreCase("in")) {
                    // Only when there is no previous word or the previous word has no phrases.
                    if ((thisFeature.prev == null) || (thisFeature.prev.phrases == null)) {
                        entry.flag19 = true;
                    }
                }
                if (thisFeature.next.surface.equalsIgnoreCase("of")) {
                    entry.flag12 = false;
                }
            }
            if ((thisFeature.surface.equalsIgnoreCase("up") && (thisFeature.next.surface.equalsIgnoreCase("on") || thisFeature.next.surface.equalsIgnoreCase("for") || thisFeature.next.surface.equalsIgnoreCase("in")))) {
                if ((thisFeature.prev == null) || (thisFeature.prev.phrases == null)) {
                    entry.flag19 = true;
                    // flag01 is set only for "up in", and only under the same condition as flag19.
                    if (thisFeature.next.surface.equalsIgnoreCase("in")) {
                        entry.flag01 = true;
                    }
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("long")) {
            if (thisFeature.next.surface.equalsIgnoreCase("before")) {
                entry.flag19 = true;
            }
            if (thisFeature.next.surface.equalsIgnoreCase("ago")) {
                entry.degree = false;
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("genetically") && thisFeature.next.surface.equalsIgnoreCase("modified")) {
            // "genetically" ends in "ly", so degree may have been set near the top. Before
            // "modified" it is cleared.
            entry.degree = false;
        }
        // This block needs a previous word. "long", "round", "around" and "on" also need a second
        // word before it.
        if (thisFeature.prev != null) {
            if (thisFeature.prev.prev != null) {
                if ((thisFeature.surface.equalsIgnoreCase("long"))
                        || (thisFeature.surface.equalsIgnoreCase("round"))) {
                    if (thisFeature.prev.prev.surface.equalsIgnoreCase("all")) {
                        LinkedEntry f = Word.findFeature(thisFeature.prev.wordFeatures, "N");
                        if (f != null) {
                            if (f.flag56) {
                                entry.flag26 = true;
                            }
                        }
                    }
                }
                if ((thisFeature.surface.equalsIgnoreCase("round")) || (thisFeature.surface.equalsIgnoreCase("around"))) {
                    if (thisFeature.prev.surface.equalsIgnoreCase("all")) {
                        // "all round" and "all around" get flag26 either way, and flag36 only when
                        // isContinuable holds.
                        if (isNextWordUsable(thisFeature)) {
                            entry.flag36 = true;
                        }
                        entry.flag26 = true;
                    }
                }
                // Because it sits inside the prev.prev test, "on" gets none of these flags with
                // fewer than two words before it.
                if (thisFeature.surface.equalsIgnoreCase("on")) {
                    if ((thisFeature.next.surface.equalsIgnoreCase("board"))) {
                        entry.flag19 = true;
                    }
                    if (thisFeature.prev != null) {
                        if ((thisFeature.prev.surface.equalsIgnoreCase("decade"))
                                || (thisFeature.prev.surface.equalsIgnoreCase("month"))
                                || (thisFeature.prev.surface.equalsIgnoreCase("months"))) {
                            entry.flag26 = true;
                        }
                        if (thisFeature.prev.prev != null) {
                            if (thisFeature.prev.prev.surface.equalsIgnoreCase("from")) {
                                if ((thisFeature.prev.surface.equalsIgnoreCase("now"))
                                        || (thisFeature.prev.surface.equalsIgnoreCase("here"))) {
                                    entry.flag26 = true;
                                }
                            }
                            // "that moment on" needs a third word before "that", not just two.
                            if (thisFeature.prev.prev.prev != null) {
                                if ((thisFeature.prev.prev.surface.equalsIgnoreCase("that"))) {
                                    if ((thisFeature.prev.surface.equalsIgnoreCase("moment"))) {
                                        entry.flag26 = true;
                                    }
                                }
                            }
                        }
                        // prev.prev is known non-null here from the enclosing test.
                        if (thisFeature.prev.surface.equalsIgnoreCase("then")) {
                            if (thisFeature.prev.prev.surface.equalsIgnoreCase("from")) {
                                entry.flag26 = true;
                            }
                        }
                        // "on to a" and "on to the" give flag19.
                        if ((thisFeature.next != null) && (thisFeature.next.next != null)) {
                            if ((thisFeature.next.surface.equalsIgnoreCase("to")) && ((thisFeature.next.next.surface.equalsIgnoreCase("a")) || (thisFeature.next.next.surface.equalsIgnoreCase("the")))) {
                                entry.flag19 = true;
                            }
                        }
                    }
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("all")) {
                if ((thisFeature.next.surface.equalsIgnoreCase("round"))) {
                    entry.flag26 = true;
                }
                // Matches "dressed all in".
                if (thisFeature.hasWordBefore(1, "dressed")) {
                    if (thisFeature.hasWordAfter(1, "in")) {
                        entry.flag19 = true;
                    }
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("round")) {
                if (thisFeature.prev.surface.equalsIgnoreCase("time")) {
                    entry.flag26 = true;
                }
                if (!thisFeature.next.surface.equalsIgnoreCase("of")) {
                    // addWordCategory returns the added entry, so flag01 goes on the new DP
                    // category, not on entry.
                    tagger.addWordCategory(thisFeature, "DP").flag01 = true;
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("so")) {
                // "so" needs two preceding words. flag13 on either of them gives flag25, and "do
                // so" also gives degree.
                if ((thisFeature.prev != null) && (thisFeature.prev.prev != null)) {
                    if ((thisFeature.prev.flags != null) && (thisFeature.prev.flags.flag13)) {
                        entry.flag25 = true;
                    }
                    if ((thisFeature.prev.prev.flags != null) && (thisFeature.prev.prev.flags.flag13)) {
                        entry.flag25 = true;
                    }
                    if (thisFeature.prev.surface.equalsIgnoreCase("do")) {
                        entry.degree = true;
                    }
                }
            }
            if (thisFeature.surface.equalsIgnoreCase("home")) {
                if (thisFeature.prev.surface.equalsIgnoreCase("return")) {
                    // When "return" is not a noun head, the mark goes on the previous word's
                    // flags. Otherwise "home" gets flag26, and its own noun entry, if any, gets
                    // flag01.
                    if (!TagRules.isNounHead(thisFeature.prev)) {
                        if (thisFeature.prev.flags != null) {
                            thisFeature.prev.flags.flag61 = true;
                        }
                    } else {
                        entry.flag26 = true;
                        LinkedEntry f = thisFeature.getNounFeature();
                        if (f != null) f.flag01 = true;
                    }
                }
                // Independent of the "return" test: any previous word without a "leave" attribute,
                // other than "back", gives flag35.
                if (thisFeature.prev.findAttribute("leave") == null) {
                    if (!thisFeature.prev.surface.equalsIgnoreCase("back")) {
                        entry.flag35 = true;
                    }
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("kind_of")) {
            entry.flag23 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("largely")) {
            entry.flag35 = true;
        }
        if (thisFeature.surface.equalsIgnoreCase("nigh")) {
            if (thisFeature.next.surface.equalsIgnoreCase("on")) {
                entry.flag14 = true;
            }
        }
        // With the "nigh" rule above, both words of "nigh on" get flag14.
        if (thisFeature.surface.equalsIgnoreCase("on")) {
            if ((thisFeature.prev != null)) {
                if (thisFeature.prev.surface.equalsIgnoreCase("nigh")) {
                    entry.flag14 = true;
                }
            }
        }
        if (thisFeature.surface.equalsIgnoreCase("flat-out")) {
            entry.flag14 = true;
        }

        // Only for ordinal words. Marking the conjunction and preposition also needs
        // applyIdiomFlags to return true and prev to be non-null.
        if (thisFeature.isOrdinal) {
            if (applyIdiomFlags(thisFeature, prev, entry)) {
                if (prev != null) {
                    prev.isConjunction = true;
                    thisFeature.isPreposition = true;
                }
            }
        }
    }

	//
	// Assign attributes to idiomatic words such as "no_doubt" and "by_no_means".
	// Returns true for "from_time_to_time", "for_the_first_time" and, when the
	// word three places on is continuable, "by_the_way"; false otherwise.
	//

	private boolean applyIdiomFlags(Word w, Word next, LinkedEntry tag)
	{
		// Each check is independent, so a word that appears in more than one check gets the union
		// of their flags. The exceptions are the few checks that set a flag to false and the two
		// early returns.
		if (w.surface.equalsIgnoreCase("a_good_deal")
				|| w.surface.equalsIgnoreCase("flat_out")) {
			tag.particleAdverb = true;
			tag.predicative = true;
			
			if (w.surface.equalsIgnoreCase("flat_out"))
				tag.emphatic = true;
		}
		
		if (w.surface.equalsIgnoreCase("no_doubt"))
			tag.emphatic = true;
		
		if (w.surface.equalsIgnoreCase("by_no_means")) {
			tag.particleAdverb = true;
			tag.negative = true;
		}
		
		// Only next is null-checked here; the word two places after next must also exist when the
		// surface is every_bit.
		if (w.surface.equalsIgnoreCase("every_bit") && next != null 
				&& next.next.next.surface.equalsIgnoreCase("as")) {
			tag.particleAdverb = true;
			tag.predicative = true;
		}
		
		if (w.surface.equalsIgnoreCase("all_too") 
				|| w.surface.equalsIgnoreCase("a_trifle"))
			tag.particleAdverb = true;
		
		if (w.surface.equalsIgnoreCase("in_turn"))
			tag.sentential = true;
		
		if (w.surface.equalsIgnoreCase("in_effect"))
			tag.temporal = true;
		
		if (w.surface.equalsIgnoreCase("at_all_costs") 
				|| w.surface.equalsIgnoreCase("at_any_cost")
				|| w.surface.equalsIgnoreCase("on_time")
				|| w.surface.equalsIgnoreCase("back_and_forth")
				|| w.surface.equalsIgnoreCase("hand_in_hand")

				|| w.surface.equalsIgnoreCase("at_any_expense"))
			tag.manner = true;
		
		if (w.surface.equalsIgnoreCase("hands_down"))
			tag.predicative = true;
		
		if (w.surface.equalsIgnoreCase("at_any_rate"))
			tag.sentential = true;
		
		if (w.surface.equalsIgnoreCase("across_the_board")) {
			tag.discourse = true;
			tag.manner = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_no_way"))
			tag.negative = true;
		
		if (w.surface.equalsIgnoreCase("in_particular"))
			tag.sentential = true;
		
		if (w.surface.equalsIgnoreCase("and_so_on"))
			tag.temporal = true;
		
		if (w.surface.equalsIgnoreCase("by_chance") 
				|| w.surface.equalsIgnoreCase("out_loud"))
			tag.predicative = true;

		if (w.surface.equalsIgnoreCase("in_cold_blood"))
			tag.predicative = true;
		
		if (w.surface.equalsIgnoreCase("in_earnest")) {
			tag.temporal = true;
			tag.predicative = true;
		}
		
		if (w.surface.equalsIgnoreCase("long_ago")) {
			tag.temporal = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("on_the_fly")) {
			tag.sentential = true;
			tag.manner = true;
		}
				
		if (w.surface.equalsIgnoreCase("in_the_least")) {
			tag.manner = true;
			tag.negative = true;
		}
		
		if (w.surface.equalsIgnoreCase("the_least_bit"))
			tag.particleAdverb = true;
		
		if (w.surface.equalsIgnoreCase("least_of_all")) {
			tag.manner = true;
			tag.superlative = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_unison"))
			tag.manner = true;
		
		if (w.surface.equalsIgnoreCase("bit_by_bit")) {
			tag.manner = true;
			tag.predicative = true;
		}
		
		if (w.surface.equalsIgnoreCase("on_a_regular_basis"))
			tag.manner = true;
		
		if (w.surface.equalsIgnoreCase("in_the_first_place")) {
			tag.temporal = true;
			tag.timed = true;
		}
		
		// The early return skips all later checks. None of them matches this surface, so no flags
		// are lost.
		if (w.surface.equalsIgnoreCase("from_time_to_time")) {
			tag.temporal = true;
			tag.discourse = true;
			return true;
		}
		
		// This clears predicative rather than setting it. It only matters if an earlier check for
		// the same surface had set it.
		if (w.surface.equalsIgnoreCase("at_present")) {
			tag.predicative = false;
			tag.atPresent = true;
		}
		
		if (w.surface.equalsIgnoreCase("out_of_doors"))
			tag.manner = true;
			
		if (w.surface.equalsIgnoreCase("out_of_the_blue")
				|| w.surface.equalsIgnoreCase("through_and_through"))
			tag.manner = true;
		
		if (w.surface.equalsIgnoreCase("out_of_thin_air") 
				|| w.surface.equalsIgnoreCase("out_of_nothing")
				|| w.surface.equalsIgnoreCase("from_nowhere"))
			tag.manner = true;
		
		if (w.surface.equalsIgnoreCase("or_so"))
			tag.locative = true;
		
		if (w.surface.equalsIgnoreCase("at_home"))
			tag.locative = true;
		
		if (w.surface.equalsIgnoreCase("per_se")) {
			tag.locative = true;
			tag.manner = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("up_to_now")) {
			tag.emphatic = true;
			tag.discourse = true;
			tag.manner = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_advance"))
			tag.predicative = false;
		
		if (w.surface.equalsIgnoreCase("any_longer"))
			tag.temporal = true;

		if (w.surface.equalsIgnoreCase("as_well"))
			tag.temporal = true;
		
		// This flag goes on the word's own flags, not on tag, so it is set even for callers that
		// discard tag.
		if (w.surface.equalsIgnoreCase("more_than")) {
			w.flags.isSpecial = true;
			
			// Emphatic unless the word before next is marked. A null next, a null prev or null
			// flags all count as unmarked.
			if (next == null || next.prev == null
					|| next.prev.flags == null 
					|| !next.prev.flags.marked)
				tag.emphatic = true;
			
			if (w.prev != null && w.prev.surface.equalsIgnoreCase("little"))
				tag.littleMod = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_principle"))
			tag.sentential = true;
		
		if (w.surface.equalsIgnoreCase("at_times")) {
			tag.negative = true;
			tag.discourse = true;
			tag.manner = true;
		}
		
		if (w.surface.equalsIgnoreCase("at_will"))
			tag.temporal = true;
		
		if (w.surface.equalsIgnoreCase("of_course")) {
			
		}
		
		if (w.surface.equalsIgnoreCase("aaaaaaa")
				|| w.surface.equalsIgnoreCase("all_along")
				|| w.surface.equalsIgnoreCase("and_then_some")
				|| w.surface.equalsIgnoreCase("as_follows")
				|| w.surface.equalsIgnoreCase("as_much_as_possible")
				|| w.surface.equalsIgnoreCase("at_a_time")
				|| w.surface.equalsIgnoreCase("ex_officio")
				|| w.surface.equalsIgnoreCase("for_dear_life")
				|| w.surface.equalsIgnoreCase("from_pillar_to_post")
				|| w.surface.equalsIgnoreCase("from_way_back")
				|| w.surface.equalsIgnoreCase("head_over_heels")
				|| w.surface.equalsIgnoreCase("in_a_way")
				|| w.surface.equalsIgnoreCase("in_the_nick_of_time")
				|| w.surface.equalsIgnoreCase("just_in_case")
				|| w.surface.equalsIgnoreCase("long_since")
				|| w.surface.equalsIgnoreCase("no_end")
				|| w.surface.equalsIgnoreCase("off_the_cuff")
				|| w.surface.equalsIgnoreCase("off_and_on")
				|| w.surface.equalsIgnoreCase("to_a_fault")
				|| w.surface.equalsIgnoreCase("to_boot")
				|| w.surface.equalsIgnoreCase("to_a_lesser_degree")
				|| w.surface.equalsIgnoreCase("to_the_hilt")
				|| w.surface.equalsIgnoreCase("upside_down")
				|| w.surface.equalsIgnoreCase("up_and_down")
				|| w.surface.equalsIgnoreCase("zzzzzzzz")) {
			
			tag.negative = true;
			tag.temporal = true;
			
			// Reaching this needs a non-null next whenever the surface is in_a_way.
			if (w.surface.equalsIgnoreCase("in_a_way") 
					&& next.hasWordAfter(3, ","))
				tag.timed = true;
		}
		
		if (w.surface.equalsIgnoreCase("head_and_shoulders_above")) {
			tag.negative = true;
			tag.temporal = true;
		}
		
		if (w.surface.equalsIgnoreCase("once_and_for_all"))
			tag.predicative = true;
		
		if (w.surface.equalsIgnoreCase("just_in_time"))
			tag.temporal = true;
		
		if (w.surface.equalsIgnoreCase("in_absentia")) {
			tag.negative = true;
			tag.temporal = true;
			tag.locative = true;
		}
		
		if (w.surface.equalsIgnoreCase("for_a_while")) {
			tag.negative = true;
			tag.temporal = true;
		}
		
		if (w.surface.equalsIgnoreCase("aaaaaaa")
				|| w.surface.equalsIgnoreCase("by_choice")
				|| w.surface.equalsIgnoreCase("by_heart")
				|| w.surface.equalsIgnoreCase("by_hook_or_by_crook")
				|| w.surface.equalsIgnoreCase("by_inches")
				|| w.surface.equalsIgnoreCase("by_machine")
				|| w.surface.equalsIgnoreCase("by_the_piece")
				|| w.surface.equalsIgnoreCase("by_word_of_mouth")
				|| w.surface.equalsIgnoreCase("in_vain")
				|| w.surface.equalsIgnoreCase("in_detail")
				|| w.surface.equalsIgnoreCase("in_full")
				|| w.surface.equalsIgnoreCase("in_passing")
				|| w.surface.equalsIgnoreCase("off_the_record")
				|| w.surface.equalsIgnoreCase("tooth_and_nail")
				|| w.surface.equalsIgnoreCase("zzzzzzzz"))

			tag.predicative = true;
		
		if (w.surface.equalsIgnoreCase("face_to_face")) {
			tag.predicative = true;
			// This writes to the following word, so next and its flags must be non-null for
			// face_to_face.
			next.flags.isSeparator = true;
		}
		
		if (w.surface.equalsIgnoreCase("on_all_fours"))
			tag.predicative = true;
		
		if (w.surface.equalsIgnoreCase("ever_so"))
			tag.intensive = true;
		
		if (w.surface.equalsIgnoreCase("all_of_a_sudden")
				|| w.surface.equalsIgnoreCase("all_in_all")
				|| w.surface.equalsIgnoreCase("at_first_blush")
				|| w.surface.equalsIgnoreCase("until_now")
				|| w.surface.equalsIgnoreCase("in_the_meantime"))

			tag.discourse = true;
		
		if (w.surface.equalsIgnoreCase("every_now_and_then")
				|| w.surface.equalsIgnoreCase("now_and_again")) {

			tag.discourse = true;
			tag.manner = true;
		}
		
		if (w.surface.equalsIgnoreCase("little_by_little")) {
			tag.discourse = true;
			tag.manner = true;
		}
		
		if (w.surface.equalsIgnoreCase("all_the_same")) {
			tag.sentential = true;
			tag.manner = true;
		}
		
		// by_chance also matched an earlier check and got predicative there, so it ends up
		// predicative, discourse and temporal.
		if (w.surface.equalsIgnoreCase("by_chance")
				|| w.surface.equalsIgnoreCase("by_the_day")) {

			tag.discourse = true;
			tag.temporal = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_the_end")) {
			tag.discourse = true;
			tag.temporal = true;
		}
		
		if (w.surface.equalsIgnoreCase("that_is"))
			tag.discourse = true;
		
		if (w.surface.equalsIgnoreCase("after_all")
				|| w.surface.equalsIgnoreCase("first_off")
				|| w.surface.equalsIgnoreCase("for_one_thing")
				|| w.surface.equalsIgnoreCase("for_that_matter")
				|| w.surface.equalsIgnoreCase("in_addition")
				|| w.surface.equalsIgnoreCase("in_a_sense")
				|| w.surface.equalsIgnoreCase("in_return")
				|| w.surface.equalsIgnoreCase("in_the_long_run")
				|| w.surface.equalsIgnoreCase("on_the_one_hand")
				|| w.surface.equalsIgnoreCase("on_the_whole")
				|| w.surface.equalsIgnoreCase("that_is_to_say")
				|| w.surface.equalsIgnoreCase("to_begin_with")) {

			tag.discourse = true;
			tag.sentential = true;
			
			if (w.surface.equalsIgnoreCase("after_all")) {
				tag.sentential = true;
				tag.negative = true;
			}
		}
		
		if (w.surface.equalsIgnoreCase("for_the_moment")) {
			tag.discourse = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("by_and_large")) {
			tag.discourse = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("first_and_foremost")) {
			tag.discourse = true;
			tag.manner = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_other_words")) {
			tag.discourse = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("for_one")) {
			tag.discourse = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("curiously_enough")
				|| w.surface.equalsIgnoreCase("funnily_enough")
				|| w.surface.equalsIgnoreCase("interestingly_enough")
				|| w.surface.equalsIgnoreCase("oddly_enough")
				|| w.surface.equalsIgnoreCase("strangely_enough"))

			tag.discourse = true;
		
		if (w.surface.equalsIgnoreCase("above_all")
				|| w.surface.equalsIgnoreCase("all_at_once")
				|| w.surface.equalsIgnoreCase("as_an_alternative")
				|| w.surface.equalsIgnoreCase("as_a_matter_of_fact")
				|| w.surface.equalsIgnoreCase("as_was_common")
				|| w.surface.equalsIgnoreCase("at_length")
				|| w.surface.equalsIgnoreCase("at_worst")
				|| w.surface.equalsIgnoreCase("at_the_worst")
				|| w.surface.equalsIgnoreCase("best_of_all")
				|| w.surface.equalsIgnoreCase("by_all_odds")
				|| w.surface.equalsIgnoreCase("by_and_by")
				|| w.surface.equalsIgnoreCase("for_some_reason")
				|| w.surface.equalsIgnoreCase("in_all_likelihood")
				|| w.surface.equalsIgnoreCase("in_all_probability")
				|| w.surface.equalsIgnoreCase("in_any_case")
				|| w.surface.equalsIgnoreCase("in_time")
				|| w.surface.equalsIgnoreCase("just_then")
				|| w.surface.equalsIgnoreCase("on_the_contrary")
				|| w.surface.equalsIgnoreCase("then_again")
				|| w.surface.equalsIgnoreCase("to_all_intents_and_purposes")
				|| w.surface.equalsIgnoreCase("to_be_sure")
				|| w.surface.equalsIgnoreCase("under_the_circumstances")
				|| w.surface.equalsIgnoreCase("week_by_week"))

			tag.discourse = true;
		
		if (w.surface.equalsIgnoreCase("by_the_way")) {

			tag.discourse = true;
			
			// Needs next and the two words after it to be non-null. When the word three on is not
			// continuable, the check falls through, no later check matches by_the_way, and the
			// method returns false.
			if (isNextWordUsable(next.next.next)) 
				return true;

		}
		
		if (w.surface.equalsIgnoreCase("now_and_then")) {
			tag.discourse = true;
			tag.temporal = true;
		}
		
		// as_well was already tagged temporal earlier and now also gets discourse.
		if (w.surface.equalsIgnoreCase("as_well")
				|| w.surface.equalsIgnoreCase("every_so_often")
				|| w.surface.equalsIgnoreCase("on_one_hand")
				|| w.surface.equalsIgnoreCase("on_the_other_hand")) {

			tag.discourse = true;
			
			if (w.surface.equalsIgnoreCase("on_the_other_hand"))
				tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("in_all")) {
			tag.discourse = true;
			tag.locative = true;
		}
		
		if (w.surface.equalsIgnoreCase("first_of_all")) {
			tag.discourse = true;
			tag.firstOrder = true;
		}
		
		if (w.surface.equalsIgnoreCase("not_long"))
			tag.discourse = true;
		
		if (w.surface.equalsIgnoreCase("for_the_first_time")) {
			tag.discourse = true;
			tag.sentential = true;
			tag.temporal = true;
			tag.emphatic = true;
			return true; 
		}
		
		if (w.surface.equalsIgnoreCase("even_as"))
			tag.discourse = true;
		
		if (w.surface.equalsIgnoreCase("for_the_most_part")) {
			tag.discourse = true;
			tag.temporal = true;
		}
		
		if (w.surface.equalsIgnoreCase("at_random")
				|| w.surface.equalsIgnoreCase("early_on")
				|| w.surface.equalsIgnoreCase("right_away"))
			tag.temporal = true;

		if (w.surface.equalsIgnoreCase("at_all")) {
			tag.temporal = true;
			tag.sentential = true;
		}
		
		if (w.surface.equalsIgnoreCase("at_last")) {
			tag.temporal = true;
			tag.discourse = true;
		}
		
		if (w.surface.equalsIgnoreCase("more_and_more"))
			tag.temporal = true;
		
		if (w.surface.equalsIgnoreCase("more_or_less"))
			tag.emphatic = true;

		if (w.surface.equalsIgnoreCase("at_the_same_time")) 
			tag.temporal = true;
		
		if (w.surface.equalsIgnoreCase("time_and_again")) {
			tag.temporal = true;
			tag.timed = true;
		}
		
		// manner is cleared for all_over. It would only have been true if set before this method
		// ran.
		if (w.surface.equalsIgnoreCase("all_over")) 
			tag.manner = false;
			
		if (w.surface.equalsIgnoreCase("all_day_long")) {
			tag.temporal = true;
			tag.discourse = true;
		}
		
		// Every surface not handled by an early return ends here, including by_the_way when the
		// word after it is not continuable.
		return false;
	}

	//
	// Classify special pronouns. "I" also gets a noun tag after "Part", "Chapter"
	// or "VOLUME", before "/O" or "/Os", and in a few other noun contexts.
	//
	
	private void tagSpecialPronouns(Word w, LinkedEntry tag)
	{
		// The personal, plural and reflexive flags are set first, so "I" is a personal pronoun
		// before any noun tagging below.
		markPersonalPronouns(w, tag);

		if (w.surface.equalsIgnoreCase("no-one"))
			tag.noOne = true;

		if (w.surface.equalsIgnoreCase("them"))
			tag.objectPronoun = true;

		// This is matched case-sensitively, so a lowercase "i" gets neither these rules nor the
		// personal pronoun flag.
		if (w.surface.equals("I")) {
			boolean set = false;
			
			if (w.prev != null && (w.prev.surface.equalsIgnoreCase("Part")
					|| w.prev.surface.equalsIgnoreCase("Chapter") 
					|| w.prev.surface.equalsIgnoreCase("VOLUME"))) {
				
				LinkedEntry.removeByName(w, "PRO");
				tagger.addWordCategory(w, "N");
				set = true;
			}

			// w.next and the word after it are read without a null check, so both must exist
			// whenever w is "I".
			if ((w.next.surface.equals("/") && (w.next.next.surface.equals("O") 
				|| w.next.next.surface.equals("Os")))) {
				
				LinkedEntry.removeByName(w, "PRO");
				tagger.addWordCategory(w, "N");
				set = true;
			}
			
			// This fallback runs only when neither pattern above tagged "I". It needs the previous
			// word to be a noOne noun with no determiner feature, and the next word to be a noun
			// that is neither verb-like nor wh.
			if (!set && w.prev != null && w.prev.getNounFeature() != null
					&& w.prev.getNounFeature().noOne && w.prev.getDetFeature() == null
					&& Word.getVerbLikeFeature(w.next) == null
					&& w.next.getWhFeature() == null
					&& w.next.getNounFeature() != null) {
				
				LinkedEntry wordTag = tagger.addWordCategory(w, "N");
				wordTag.possessiveNoun = true;
				wordTag.properNoun = true;
			}
		}
		
		if (w.surface.equals("whatever"))
			LinkedEntry.removeByName(w, "PRO");
		
		// This is case-sensitive, so only the uppercase form is tagged and "us" is left alone.
		if (w.surface.equals("US"))
			LinkedEntry.removeByName(w, "PRO");

		if (w.surface.equalsIgnoreCase("half")
				|| w.surface.equalsIgnoreCase("same")
				|| w.surface.equalsIgnoreCase("best"))
			LinkedEntry.removeByName(w, "PRO");
		
		// w.next must be non-null whenever w is "one".
		if (w.surface.equalsIgnoreCase("one")
				&& w.next.surface.equalsIgnoreCase("hundred")) {
							
			LinkedEntry.removeByName(w, "PRO");
		}

		if (w.surface.equalsIgnoreCase("own"))
			LinkedEntry.removeByName(w, "PRO");

		// A missing previous word counts as "not who", so a sentence-initial "else" still gets
		// both tags.
		if (w.surface.equalsIgnoreCase("else")
			&& ((w.prev == null) || !w.prev.surface.equalsIgnoreCase("who"))) {
				
			tagger.addWordCategory(w, "D");
			LinkedEntry.removeByName(w, "PRO");
		}
	}

	//
	// Mark plural, personal and reflexive pronouns.
	//

	private void markPersonalPronouns(Word w, LinkedEntry tag) 
	{
		if (w.surface.equalsIgnoreCase("we") 
				|| w.surface.equalsIgnoreCase("they"))
			tag.flag06 = true;

		if (w.surface.equals("I")
				|| w.surface.equalsIgnoreCase("you")
				|| w.surface.equalsIgnoreCase("he")
				|| w.surface.equalsIgnoreCase("she")
				|| w.surface.equalsIgnoreCase("we")
				|| w.surface.equalsIgnoreCase("they"))
			tag.personalPronoun = true; 

		// "oneself" is matched case-sensitively, while the other reflexives ignore case.
		if (w.surface.equals("oneself")
				|| w.surface.equalsIgnoreCase("myself")
				|| w.surface.equalsIgnoreCase("himself")
				|| w.surface.equalsIgnoreCase("herself") 
				|| w.surface.equalsIgnoreCase("ourselves")
				|| w.surface.equalsIgnoreCase("yourselves")
				|| w.surface.equalsIgnoreCase("thyself")
				|| w.surface.equalsIgnoreCase("themselves")
				)
			tag.reflexive = true;
	}

	//
	// Process prepositions. Name particles are tagged "P"; "after" following "soon"
	// and "from" before some locative words also get a "D" tag.
	//

	private void processPrepositions(Word w) 
	{
		// Name particles return here, so they never get a "D" tag or the canStart flag set below.
		if (isNameParticle(w)) {
			LinkedEntry.removeByName(w, "P");
			return;
		}
		
		// A "D" tag with timed is added only for "soon after" at a sentinel or before a comma.
		if (w.surface.equalsIgnoreCase("after") && w.prev != null
				&& (w.next.isSentinel || w.next.surface.equals(",") || w.next.surface.equals(","))
				&& w.prev.surface.equalsIgnoreCase("soon")) {
			
			LinkedEntry wordTag = tagger.addWordCategory(w, "D");
			wordTag.timed = true;
		}

		// The next-word lists below do not overlap, so one "from" gets at most one extra "D" tag.
		if (w.surface.equalsIgnoreCase("from")) {
			
			if (w.next.surface.equalsIgnoreCase("beneath")
					|| w.next.surface.equalsIgnoreCase("between")
					|| w.next.surface.equalsIgnoreCase("outside")
					) {
				LinkedEntry wordTag = tagger.addWordCategory(w, "D");
				wordTag.fromLocation = true;
			}
			
			if (w.next.surface.equalsIgnoreCase("around")
					|| w.next.surface.equalsIgnoreCase("under")
					|| w.next.surface.equalsIgnoreCase("across")
					) {
				LinkedEntry wordTag = tagger.addWordCategory(w, "D");				
				wordTag.fromLocation = true;
			}
			
			if (w.next.surface.equalsIgnoreCase("below")
					|| w.next.surface.equalsIgnoreCase("inside")
					|| w.next.surface.equalsIgnoreCase("within")
					|| w.next.surface.equalsIgnoreCase("behind")
					) {
				LinkedEntry wordTag = tagger.addWordCategory(w, "D");
				wordTag.fromLocation = true;
			}
			
			if (w.prev != null) {
			}
			
			// w.next.next must exist when the next word is "all".
			if (w.next.surface.equalsIgnoreCase("all") 
					&& w.next.next.surface.equalsIgnoreCase("over")) {
				LinkedEntry wordTag = tagger.addWordCategory(w, "D");
				wordTag.fromLocation = true;
			}
		}

		// This runs for every non-particle word that passes isPreposition, including a "from" that
		// just got a "D" tag.
		if (w.flags != null && isPreposition(w))
			w.flags.canStart = true;
	}

    // Word-specific exceptions for tagging the token as a noun.
    private boolean applyRules(Word token, Sentence sentence, LinkedEntry currentFeature) {
        // Checks run top to bottom and the first one that returns ends the call, so moving a check
        // changes which rule wins for a word that several checks match. Branches that call
        // addWordCategory without returning fall through to later rules. Many checks read
        // token.next without a null test (back, crumple, dwell, A, fiscal, spend, affect, high,
        // then, while and others), so whenever such a word is examined it needs a following token.
        // Matches ignore case unless the check uses equals.
        String surfaceToken = token.surface;

        if (surfaceToken.equalsIgnoreCase("back")) {

            // For "back", the next token's tag features must contain none of P, T or D. The checks
            // below can each veto the noun reading.
            if (Word.findFeature(token.next.wordFeatures, "P") == null
                    && Word.findFeature(token.next.wordFeatures, "T") == null
                    && Word.findFeature(token.next.wordFeatures, "D") == null) {
                // Starts true and is only ever cleared, so any single veto wins whatever the order
                // of the checks.
                boolean nounCondition = true;
                if (token.prev != null) {
                    if (token.prev.surface.equalsIgnoreCase("all") || token.prev.surface.equalsIgnoreCase("one")) {
                        nounCondition = false;
                    }

                    if (Word.getVerbLikeFeature(token.prev) != null) {
                        nounCondition = false;
                    }

                    if (token.prev.isRuledOut(15)) {
                        nounCondition = false;
                    }
                }
                // The to-infinitive veto applies even when there is no previous token, where the
                // checks above are skipped.
                if (TagRules.isToInfinitive(token)) {
                    nounCondition = false;
                }
                if (nounCondition) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");

                    nounFeature.preferred = true;
                }
            }

            // This check does not depend on the block above. "back to back" adds a preferred noun
            // even when that block was vetoed, and if both fire, addWordCategory is called twice
            // for the same token.
            if (token.hasWordAfter(1, "to") && token.hasWordAfter(2, "back")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.preferred = true;
            }
        }

        // Exact case, so "AM" and "Am" never match. A quantifier feature on the word just before
        // makes "am" a plural time-expression noun.
        if (token.surface.equals("am")) {

            if (token.prev != null && token.prev.getQuantifierFeature() != null) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.flag06 = true;
                nounFeature.timeExpression = true;
            }
        }

        // Needs the exact two preceding tokens tested here. This is the one rule that tags a verb
        // rather than a noun, and it returns at once.
        if (token.surface.equalsIgnoreCase("live")) {
            if (token.hasWordBefore(2, "Radio") && token.hasWordBefore(1, "5")) {
                tagVerbAndTransitive(token);
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("crumple")) {
            if (token.next.surface.equalsIgnoreCase("zone") || token.next.surface.equalsIgnoreCase("zones")) {
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("dwell")) {
            if (token.next.surface.equalsIgnoreCase("time") || token.next.surface.equalsIgnoreCase("times")) {
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("dozen") || token.surface.equalsIgnoreCase("laminate")
                || token.surface.equalsIgnoreCase("smarts") || token.surface.equalsIgnoreCase("angers")
                || token.surface.equalsIgnoreCase("thrum") || token.surface.equalsIgnoreCase("doodle")
                || token.surface.equalsIgnoreCase("doodles") || token.surface.equalsIgnoreCase("fumble")
                || token.surface.equalsIgnoreCase("fumbles") || token.surface.equalsIgnoreCase("solders")
                || token.surface.equalsIgnoreCase("choral")) {
            return true;
        }
        // inflection
        if (token.surface.equalsIgnoreCase("genitive") || token.surface.equalsIgnoreCase("dative")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("rebuild")) {
            return true;
        }

        // These checks apply only when token.isStart is set. The first three ignore case; the rest
        // need exact case.
        if (token.isStart) {
            if (token.surface.equalsIgnoreCase("Peters")) {
                return true;
            }

            if (token.surface.equalsIgnoreCase("Foster") || token.surface.equalsIgnoreCase("Spang")) {
                return true;
            }

            if (token.surface.equals("AU")) {
                return true;
            }

            if (token.surface.equals("Rove")) {
                return true;
            }

            if (token.surface.equals("Pierce")) {
                return true;
            }

            // Only for the first token of the chain, which has no previous token.
            if (token.prev == null) {
                if (token.surface.equals("Fed")) {
                    return true;
                }

                if (token.surface.equals("Met")) {
                    return true;
                }

            }

            if (token.surface.equals("Brown")) {
                return true;
            }

            if (token.surface.equals("White")) {
                return true;
            }

        }

        if (token.surface.equalsIgnoreCase("browns") || token.surface.equalsIgnoreCase("steels")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("construct") || token.surface.equalsIgnoreCase("constructs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("offsets")) {
            return true;
        }

        // The length test keeps substring(0, 3) from throwing on a short word. It loses none of
        // the listed words, since the shortest, "biogas", has 6 letters, which is more than 5.
        if (token.surface.length() > 5 && token.surface.substring(0, 3).equalsIgnoreCase("bio")) {
            if (token.surface.equalsIgnoreCase("biodiesel") || token.surface.equalsIgnoreCase("bioethics")
                    || token.surface.equalsIgnoreCase("biogas") || token.surface.equalsIgnoreCase("biofuel")
                    || token.surface.equalsIgnoreCase("biomaterial") || token.surface.equalsIgnoreCase("biomolecule")
                    || token.surface.equalsIgnoreCase("biotech")) {
                return true;
            }
        }

        if (token.surface.equalsIgnoreCase("co-author") || token.surface.equalsIgnoreCase("co-authors")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("opt-out") || token.surface.equalsIgnoreCase("opt-outs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("pay-out")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("roll-out")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("plug-in") || token.surface.equalsIgnoreCase("plug-ins")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("real-time")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("re-use")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("x-ray") || token.surface.equalsIgnoreCase("x-rays")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("bail-out") || token.surface.equalsIgnoreCase("bail-outs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("wake-up") && token.next.surface.equalsIgnoreCase("call")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("squat") || token.surface.equalsIgnoreCase("check-in")) {
            return true;
        }
        if (token.surface.equalsIgnoreCase("add-on") || token.surface.equalsIgnoreCase("add-ons")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("sell-off")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("re-design") || token.surface.equalsIgnoreCase("re-designs")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("sending-off")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("log-in") || token.surface.equalsIgnoreCase("log-ins")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("two-time")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("stash") || token.surface.equalsIgnoreCase("stashes")) {

            if (token.next.surface.equalsIgnoreCase("of")) {
                return true;
            } else {
                return true;
            }
        }

        // A "conditioning" or "no" with no previous token gets none of these rules.
        if (token.prev != null) {
            if (token.surface.equalsIgnoreCase("conditioning") && token.prev.surface.equalsIgnoreCase("air")) {
                return true;
            }

            // Order matters. A "say" or "answer" attribute on the previous word wins, then an
            // exact "No" before a capitalized word, then "the no". Only the last case adds a
            // category, and it does not return, so later rules still run.
            if (token.surface.equalsIgnoreCase("no")) {// in speech of individual in a sentence consisting of one
                // word ; answer to yes/no question
                if (token.prev.findAttribute("say") != null || token.prev.findAttribute("answer") != null) {
                    return true;
                }
                if (token.surface.equals("No") && token.next.isStart) {
                    return true;
                } else if (token.prev.surface.equalsIgnoreCase("the")) {
                    // "the no" sets flags.next on this token and then returns true.
                    token.flags.next = true;
                    return true;
                } else if (token.prev.getWhFeature() != null || token.next.isPunctuationToken()) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                    nounFeature.exclusive = true;
                }
            }

        }

        // Exact case, so a lowercase "a" never reaches these rules.
        if (token.surface.equals("A")) {
            if (token.prev != null && token.prev.surface.equalsIgnoreCase("serie")) {
                return true;
            }
            // These guards cover only the "A to B" test. The canStart check below reads token.next
            // without one.
            if (token.next != null) {
                if (token.next.next != null) {
                    if (token.next.surface.equalsIgnoreCase("to")) {
                        if (token.next.next.surface.equalsIgnoreCase("B")) {
                            return true;
                        }
                    }
                }
            }

            boolean yesStart = false;

            if (token.next.canStart && !token.next.isStart) {
                yesStart = true;
            }
            if (token.prev != null) {

                if (token.prev.canStart && !token.prev.isStart) {
                    return true;
                }
            }
            // Reached only when the next token has canStart without isStart and the previous-token
            // test did not already return.
            if (yesStart) {
                if (tagger != null) {
                    if (tagger.firstToken != null) {
                        if (tagger.firstToken.findWordUntil("B", null) != null) {
                            return true;
                        }
                    }

                }
            }
        }

        if (token.surface.equalsIgnoreCase("a.m.") || token.surface.equalsIgnoreCase("p.m.")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("recount") || token.surface.equalsIgnoreCase("recounts")
                || token.surface.equalsIgnoreCase("quizzes") || token.surface.equalsIgnoreCase("floppy")
                || token.surface.equalsIgnoreCase("submersible") || token.surface.equalsIgnoreCase("demographic")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("hello")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("login") || token.surface.equalsIgnoreCase("logins")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("affiliate") || token.surface.equalsIgnoreCase("affiliates")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("defaults")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("valedictory")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("downgrade") || token.surface.equalsIgnoreCase("downgrades")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("redesign") || token.surface.equalsIgnoreCase("redesigns")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("revamp")) {
            return true;
        }

        // adverbUse is set before returning, so the caller sees both the flag and true.
        if (token.surface.equalsIgnoreCase("overhead")) {
            token.flags.adverbUse = true;
            return true;
        }

        if (token.surface.equalsIgnoreCase("wiretapping")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("doping") || token.surface.equalsIgnoreCase("computing")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("cycling") || token.surface.equalsIgnoreCase("swimming")
                || token.surface.equalsIgnoreCase("sparing") || token.surface.equalsIgnoreCase("whaling")) {

            return true;
        }

        // Applies only when a current feature was passed in and the word is not a to-infinitive.
        // Otherwise "spinning" falls through to the remaining rules.
        if (currentFeature != null) {
            if (token.surface.equalsIgnoreCase("spinning")) {
                if (!TagRules.isToInfinitive(token)) {
                    return true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("betting")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("scuffle") || token.surface.equalsIgnoreCase("scuffles")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("flows") || token.surface.equalsIgnoreCase("prophesies")
                || token.surface.equalsIgnoreCase("silvers")) {
            return true;
        }

        // Adds a plural noun after "the" or "their" but does not return, so later rules still run.
        if (token.surface.equalsIgnoreCase("likes")) {
            if (token.prev != null
                    && (token.prev.surface.equalsIgnoreCase("the") || token.prev.surface.equalsIgnoreCase("their"))) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.flag06 = true;
            }
        }

        // captured in "the homeless"
        if (token.surface.equalsIgnoreCase("homeless")) {
            // The noun is always added. Only the plural flag depends on a preceding "the".
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            if (token.prev != null && token.prev.surface.equalsIgnoreCase("the")) {
                nounFeature.flag06 = true;
            }
        }

        if (token.surface.equalsIgnoreCase("up")) {
            if (token.prev != null) {
                if (token.prev.surface.equalsIgnoreCase("the") || token.prev.surface.equalsIgnoreCase("follow")) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("tipping")) {
            if (token.next.surface.equalsIgnoreCase("point")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.marked = true;
            }
        }

        if (token.surface.equalsIgnoreCase("solar") || token.surface.equalsIgnoreCase("shear")
                || token.surface.equalsIgnoreCase("pharmaceutical") || token.surface.equalsIgnoreCase("ultraviolet")) {

            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("solitary") || token.surface.equalsIgnoreCase("downhill")
                || token.surface.equalsIgnoreCase("overspend") || token.surface.equalsIgnoreCase("infra-red")
                || token.surface.equalsIgnoreCase("capsize") || token.surface.equalsIgnoreCase("overload")) {

            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("reboot") || token.surface.equalsIgnoreCase("slog")
                || token.surface.equalsIgnoreCase("skim")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("nonprofit") || token.surface.equalsIgnoreCase("multinational")
                || token.surface.equalsIgnoreCase("notional")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("special") || token.surface.equalsIgnoreCase("takeaway")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("disconnect") || token.surface.equalsIgnoreCase("straddle")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("rework")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("dingy")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("restart")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("corporate")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("metric")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }


        // Any "accused" not followed by "of" becomes a preferred, marked, plural noun. "accused
        // of" adds nothing here.
        if (token.surface.equalsIgnoreCase("accused")) {
            if (!token.next.surface.equalsIgnoreCase("of")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.preferred = true;
                nounFeature.marked = true;
                nounFeature.flag06 = true;
            }
        }

        if (token.surface.equalsIgnoreCase("wobble") || token.surface.equalsIgnoreCase("wobbles")
                || token.surface.equalsIgnoreCase("counsels") || token.surface.equalsIgnoreCase("builds")
                || token.surface.equalsIgnoreCase("paraphrase") || token.surface.equalsIgnoreCase("paraphrases")
                || token.surface.equalsIgnoreCase("override") || token.surface.equalsIgnoreCase("overrides")
                || token.surface.equalsIgnoreCase("echos") || token.surface.equalsIgnoreCase("elect")
                || token.surface.equalsIgnoreCase("gazes") || token.surface.equalsIgnoreCase("sprinkle")
                || token.surface.equalsIgnoreCase("sprinkles") || token.surface.equalsIgnoreCase("overtake")
                || token.surface.equalsIgnoreCase("overtakes")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            // Number comes from spelling after lower-casing. "Wobbles" and "echos" become plural,
            // while "elect" and "overtake" become marked. A singular word ending in s added to
            // this list would be flagged plural.
            if (token.surface.toLowerCase().endsWith("s")) {
                nounFeature.flag06 = true;
            } else {
                nounFeature.marked = true;
            }
            nounFeature.preferred = true;
        }

        // "fiscal" followed by a year
        if (token.surface.equalsIgnoreCase("fiscal")) {
            // Inclusive range on the next token's weight: 1900 and 2100 pass, 1899 and 2101 do
            // not.
            if (token.next.weight >= 1900 && token.next.weight <= 2100) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.preferred = true;
            }
        }

        if (token.surface.equalsIgnoreCase("refresh")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
        }

        if (token.surface.equalsIgnoreCase("squats")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.flag06 = true;
        }

        // Needs isStart on both this token and the previous one. The plural flag follows whether
        // the next token has a verb feature.
        if (token.prev != null && token.isStart && token.prev.isStart) {
            if (token.surface.equalsIgnoreCase("United")) {
                LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                nounFeature.marked = true;
                if (token.next.getVerbFeature() != null) {
                    nounFeature.flag06 = true;
                }
            }

        }

        // Returns true either way. After a previous token with isStart, no noun category is added.
        if (token.surface.equalsIgnoreCase("teen")) {
            if (token.prev != null && token.prev.isStart) {
                // this is name
                return true;
            }
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            return true;
        }

        if (token.surface.equalsIgnoreCase("jobless")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            nounFeature.marked = true;
            token.flags.ambiguous = true;
        }

        // All of these ignore case except "mars", which needs exact lowercase, so "Mars" is not
        // tagged here.
        if (token.surface.equalsIgnoreCase("uploads") || token.surface.equalsIgnoreCase("intercepts")
                || token.surface.equalsIgnoreCase("intercept") || token.surface.equalsIgnoreCase("overspends")
                || token.surface.equalsIgnoreCase("gasses") || token.surface.equals("mars")
                || token.surface.equalsIgnoreCase("commutes") || token.surface.equalsIgnoreCase("outs")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
        }

        // Only a "spend" that is not a to-infinitive and whose next token has no noun, adjective
        // or determiner feature.
        if (token.surface.equalsIgnoreCase("spend")) {
            if (!TagRules.isToInfinitive(token)) {
                if (token.next.getNounFeature() == null && token.next.getAdjFeature() == null
                        && token.next.getDetFeature() == null) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("yelp") || token.surface.equalsIgnoreCase("yelps")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            // The noun is always added; it is preferred only when isStart is not set.
            if (!token.isStart) {
                nounFeature.preferred = true;
            }

        }

        if (token.surface.equals("Jared")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.marked = true;
        }

        // The three early returns add nothing: after "what", before "of", or when isNounHead
        // holds. Only otherwise is a preferred noun added and the token marked ambiguous.
        if (token.surface.equalsIgnoreCase("affect") || token.surface.equalsIgnoreCase("affects")) {
            if (token.prev != null && token.prev.surface.equalsIgnoreCase("what")) {
                return true;
            }
            if (token.next.surface.equalsIgnoreCase("of")) {
                return true;
            }
            if (TagRules.isNounHead(token)) {
                return true;
            }
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.preferred = true;
            token.flags.ambiguous = true;
            // "affect" gets marked and "affects" gets plural, never both.
            if (token.surface.equalsIgnoreCase("affect")) {
                nounFeature.marked = true;
            } else {
                nounFeature.flag06 = true;
            }
        }


        if (token.surface.equalsIgnoreCase("under")) {
            if (token.prev != null && token.prev.weight == 0) {
                LinkedEntry prevQuantifier = token.prev.getQuantifierFeature();
                if (prevQuantifier != null && prevQuantifier.numeral) {
                    LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                    nounFeature.preferred = true;
                }
            }
        }

        if (token.surface.equalsIgnoreCase("freelancer")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("nowhere")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("overdose")) {
            return true;
        }

        if (token.surface.equalsIgnoreCase("videotapes")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("wildcat")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("reuse") || surfaceToken.equalsIgnoreCase("reload")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("broadband")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("advisory")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("antitrust")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("download")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("gore")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("implant") || surfaceToken.equalsIgnoreCase("implants")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("misuses")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("noonday")) {
            return true;
        }
        if (surfaceToken.equalsIgnoreCase("recapture")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("scan") || surfaceToken.equalsIgnoreCase("scans")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("slew")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("spat")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("teargas")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("crude")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("documentary")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("fundraising")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("kidnap") || surfaceToken.equalsIgnoreCase("kidnaps")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("scan") || surfaceToken.equalsIgnoreCase("scans")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("overdose") || surfaceToken.equalsIgnoreCase("overdoses")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("biopic")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("underclass")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("chatters")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("slavers")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("quarantines")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("triple") || surfaceToken.equalsIgnoreCase("triples")) {
            return true;
        }

        if (surfaceToken.equalsIgnoreCase("somebody") && token.next.surface.equalsIgnoreCase("else's")) {
            return true;
        }

        // Returns false right after adding a plural noun, so the return value alone does not tell
        // whether a category was added. The next two rules do the same.
        if (surfaceToken.equalsIgnoreCase("ones")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.flag06 = true;
            token.flags.ambiguous = true;
            return false;
        }

        if (surfaceToken.equalsIgnoreCase("downloads") || surfaceToken.equalsIgnoreCase("loops")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            nounFeature.flag06 = true;
            return false;
        }

        if (surfaceToken.equalsIgnoreCase("downloader") || surfaceToken.equalsIgnoreCase("downloaders")) {
            LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
            // Only the -s form is flagged plural; "downloader" gets a noun with neither flag.
            if (surfaceToken.equalsIgnoreCase("downloaders")) {
                nounFeature.flag06 = true;
            }
            return false;
        }

        // Every rule in this block reads token.prev without its own null check.
        if (token.prev != null) {
            if (token.isLinked && token.surface.equalsIgnoreCase("sung") && token.prev.isStart) {
                return true;
            }

            if (token.isLinked && token.surface.equalsIgnoreCase("something")) {
                return true;
            }
            if (token.surface.equalsIgnoreCase("afar") || token.surface.equalsIgnoreCase("somewhere")) {
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("here") || token.surface.equalsIgnoreCase("there")
                    || token.surface.equalsIgnoreCase("below") || token.surface.equalsIgnoreCase("above")
                    || token.surface.equalsIgnoreCase("elsewhere") || token.surface.equalsIgnoreCase("overseas")
                    || token.surface.equalsIgnoreCase("anywhere")) {
                // Set before any of the tests below, so "here", "there" and the rest stay
                // ambiguous even when none of them returns.
                token.flags.ambiguous = true;
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                } else if (token.prev.surface.equalsIgnoreCase("in")) {
                    return true;// in here
                } else {
                    // "out of here" and the like: prev.prev is null-checked before "out" two back
                    // and "of" just before are compared.
                    if (token.prev.prev != null && token.prev.surface.equalsIgnoreCase("of")
                            && token.prev.prev.surface.equalsIgnoreCase("out")) {
                        return true;
                    }
                    // Only "over there" and "over here" return. "over below" and the other words
                    // fall through.
                    if (token.prev.surface.equalsIgnoreCase("over")) {
                        if (token.surface.equalsIgnoreCase("there") || token.surface.equalsIgnoreCase("here")) {
                            return true;
                        }

                    }
                }

            }

            if (token.surface.equalsIgnoreCase("between")) {// somehow in between
                if (token.prev.surface.equalsIgnoreCase("in")) {
                    if (token.flags != null) {
                        token.flags.ambiguous = true;
                    }
                    return true;
                }
            }

            // Reads the previous token's wordFeatures, not the tagFeatures used for "back". It
            // needs N there and no ADJ.
            if (token.surface.equalsIgnoreCase("nuclear")) {
                if (Word.findFeature(token.prev.wordFeatures, "N") != null) {
                    if (Word.findFeature(token.prev.wordFeatures, "ADJ") == null) {
                        return true;
                    }
                }
            }

            if (token.surface.equalsIgnoreCase("abroad")) {
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("mismatch")) {
                if (token.prev.surface.equalsIgnoreCase("a") || token.prev.surface.equalsIgnoreCase("the")) {
                    return true;
                }
                if (TagRules.isNounHead(token)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("resume") || token.surface.equalsIgnoreCase("hover")) {
                if (TagRules.isNounHead(token)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("commute") || token.surface.equalsIgnoreCase("commutes")) {
                if (TagRules.isNounHead(token)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("imperative")) {
                if (token.hasWordBeforeDeep(3, "the", true, true)) {
                    return true;
                }
            }

            if (token.surface.equalsIgnoreCase("high")) {
                if (token.prev.surface.equalsIgnoreCase("year")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("month") || token.prev.surface.equalsIgnoreCase("week")
                        || token.prev.surface.equalsIgnoreCase("record")
                        || token.prev.surface.equalsIgnoreCase("all-time")
                        || token.prev.surface.equalsIgnoreCase("closing")
                        || token.prev.surface.equalsIgnoreCase("new")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("a") && token.next.surface.equalsIgnoreCase("of")) {
                    return true;
                }

                if (token.hasWordBeforeDeep(2, "fresh", true, false)) {
                    return true;
                }

            }

            if (token.surface.equalsIgnoreCase("now")) {
                if (token.prev.surface.equalsIgnoreCase("before")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("from")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("for")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("by")) {
                    return true;
                }

                if (token.prev.surface.equalsIgnoreCase("till")) {
                    return true;
                }

                // "as of now"
                if (token.hasWordBefore(2, "as") && token.hasWordBefore(1, "of")) {
                    return true;
                }

            }

            if (token.surface.equalsIgnoreCase("then")) {
                if (token.prev.surface.equalsIgnoreCase("until") || token.prev.surface.equalsIgnoreCase("back")
                        || token.prev.surface.equalsIgnoreCase("till")) {
                    return true;
                }
                if (token.prev.surface.equalsIgnoreCase("by")) {
                    return true;// by then
                }
                if (token.prev.surface.equalsIgnoreCase("from") && token.next.surface.equalsIgnoreCase("on")) {
                    return true;// from then on
                }

            }

            if (token.surface.equalsIgnoreCase("while")) {
                // Set for every "while" that has a previous token, before any test, including the
                // paths that end in false.
                token.flags.adverbUse = true;
                if (token.prev.surface.equalsIgnoreCase("a")) {
                    return true;
                }

                if (token.prev.prev != null) {
                    // With "a" two back, this returns true unless the next token both has canStart
                    // and ends in "ing". For example, "a short while ago" returns, while a next
                    // token "running" with canStart set falls through.
                    if (token.prev.prev.surface.equalsIgnoreCase("a")
                            && (!token.next.canStart || !token.next.surface.toLowerCase().endsWith("ing"))) {
                        return true;
                    }

                    // "all the while"
                    if (token.prev.prev.surface.equalsIgnoreCase("all")
                            && token.prev.surface.equalsIgnoreCase("the")) {
                        // "all the while" adds a time-expression noun without returning, so the
                        // call ends in false.
                        LinkedEntry nounFeature = tagger.addWordCategory(token, "N");
                        nounFeature.timeExpression = true;
                    }
                }
            }

            // "out of the ordinary"
            if (token.surface.equalsIgnoreCase("ordinary")) {
                // Both earlier tokens are null-checked before the three words back are compared.
                if (token.prev.prev != null && token.prev.prev.prev != null) {
                    if (token.prev.prev.prev.surface.equalsIgnoreCase("out")) {
                        if (token.prev.prev.surface.equalsIgnoreCase("of")) {
                            if (token.prev.surface.equalsIgnoreCase("the")) {
                                return true;
                            }
                        }
                    }
                }
            }

            if (token.isOrdinal && token.prev != null) {
                if (token.prev.surface.equalsIgnoreCase("the") && token.surface.equalsIgnoreCase("to_and_fro")) {
                    return true;
                }
            }

        }

        // Reached when no rule returned. Any categories or flags set above stay on the token.
        return false;
    }

    /**
     * Returns true as soon as any rule matches. Most else branches also return true, so the only
     * false result is the final default, reached after every word list and pair check has been
     * passed. Some branches set flags on the word before deciding, so a call can change the word
     * even when it returns false.
     */
    private boolean isIgnorableToken(Word target, LinkedEntry link, Sentence sentence, LinkedEntry extra) {
        // Any word followed by "much" is ignorable, whatever its own surface.
        if (target.next != null && target.next.surface.equalsIgnoreCase("much")) {
            return true;
        } else if ((extra != null) && target.surface.equalsIgnoreCase("blowing") && target.prev != null && target.prev.getNounFeature() != null) {
            return true;
        } else if (link != null && link.flag61 && target.prev != null && target.prev.prev != null && target.prev.prev.surface.equalsIgnoreCase("on") && target.prev.weight > 0 && target.prev.weight < 32) {
            return true;
        } else {
            if (target.next != null) {
                if (target.next.surface.equalsIgnoreCase("others")) {
                    return true;
                }

                // A word followed by "thanks" then "to", as found by hasWordAfter at offsets 1 and
                // 2, is ignorable.
                if (target.hasWordAfter(1, "thanks") && target.hasWordAfter(2, "to")) {
                    return true;
                }
            }

            {
                // Any word in this list is ignorable through the final else. The list compares
                // "miss" case-sensitively, so "Miss" or "MISS" is not caught here and goes on to
                // the later checks.
                if (!target.surface.equalsIgnoreCase("opposing") && !target.surface.equalsIgnoreCase("first") && !target.surface.equalsIgnoreCase("save") && !target.surface.equalsIgnoreCase("drops") && !target.surface.equalsIgnoreCase("stiff") && !target.surface.equalsIgnoreCase("serve") && !target.surface.equalsIgnoreCase("finds") && !target.surface.equalsIgnoreCase("hopes") && !target.surface.equalsIgnoreCase("occasions") && !target.surface.equalsIgnoreCase("behind") && !target.surface.equalsIgnoreCase("kills") && !target.surface.equalsIgnoreCase("brave") && !target.surface.equalsIgnoreCase("braves") && !target.surface.equalsIgnoreCase("cause") && !target.surface.equalsIgnoreCase("causes") && !target.surface.equalsIgnoreCase("simple") && !target.surface.equalsIgnoreCase("reverses") && !target.surface.equalsIgnoreCase("hold") && !target.surface.equalsIgnoreCase("holds") && !target.surface.equalsIgnoreCase("draws") && !target.surface.equalsIgnoreCase("wins") && !target.surface.equalsIgnoreCase("helps") && !target.surface.equalsIgnoreCase("dead") && !target.surface.equalsIgnoreCase("shows") && !target.surface.equalsIgnoreCase("equals") && !target.surface.equalsIgnoreCase("lifts") && !target.surface.equalsIgnoreCase("grabs") && !target.surface.equals("miss") && !target.surface.equalsIgnoreCase("misses") && !target.surface.equalsIgnoreCase("stays") && !target.surface.equalsIgnoreCase("kind") && !target.surface.equalsIgnoreCase("defining") && !target.surface.equalsIgnoreCase("involving") && !target.surface.equalsIgnoreCase("claiming") && !target.surface.equalsIgnoreCase("shrinking") && !target.surface.equalsIgnoreCase("assuming") && !target.surface.equalsIgnoreCase("keeping") && !target.surface.equalsIgnoreCase("leading") && !target.surface.equalsIgnoreCase("attacking") && !target.surface.equalsIgnoreCase("clutching") && !target.surface.equalsIgnoreCase("striking") && !target.surface.equalsIgnoreCase("meets") && !target.surface.equalsIgnoreCase("stands") && !target.surface.equalsIgnoreCase("releases") && !target.surface.equalsIgnoreCase("rejects") && !target.surface.equalsIgnoreCase("means") && !target.surface.equalsIgnoreCase("worth") && !target.surface.equalsIgnoreCase("leaves") && !target.surface.equalsIgnoreCase("keeps") && !target.surface.equalsIgnoreCase("leads") && !target.surface.equalsIgnoreCase("figures") && !target.surface.equalsIgnoreCase("regular") && !target.surface.equalsIgnoreCase("ends") && !target.surface.equalsIgnoreCase("firsts")) {
                    if (target.surface.equalsIgnoreCase("dark") && target.phrases == null) {
                        return true;
                    } else if (!target.surface.equalsIgnoreCase("urges") && !target.surface.equalsIgnoreCase("urging")) {
                        if (target.surface.equalsIgnoreCase("urge") && (target.next.isStart || target.next.isRuledOut(18))) {
                            return true;
                        } else if (target.phrases == null && target.surface.equalsIgnoreCase("natural")) {
                            return true;
                        } else if (!target.isLinked && target.surface.equalsIgnoreCase("bad")) {
                            return true;
                        } else if (target.prev != null && target.mirror == null || !target.surface.equals("O") && !target.surface.equals("Oh")) {
                            if (target.prev != null) {
                                if (target.prev.surface.equalsIgnoreCase("last") && link != null && !link.flag06 && link.flag56 && !TagRules.isNounHead(target) && TagRules.isTemporalPhrase(target.prev)) {
                                    return true;
                                }

                                if (target.prev.surface.equalsIgnoreCase("of") && target.surface.equalsIgnoreCase("spreading")) {
                                    return true;
                                }

                                if (target.getVerbFeature() != null) {
                                    if (target.prev.surface.equalsIgnoreCase("just")) {
                                        return true;
                                    }

                                    if (target.prev.surface.equalsIgnoreCase("even")) {
                                        return true;
                                    }

                                    // A wh-word before a verb makes the verb ignorable, but only
                                    // when the word before the wh-word is not flagged and the
                                    // sentence does not end in "?". A missing lastWord counts as
                                    // not a question, and a missing flags object counts as not
                                    // flagged.
                                    if (target.prev.getWhFeature() != null && (target.prev.prev == null || target.prev.prev.flags == null || !target.prev.prev.flags.flagged) && (sentence.lastWord == null || !sentence.lastWord.surface.equals("?"))) {
                                        return true;
                                    }
                                }
                            }

                            if (target.surface.equalsIgnoreCase("end") && target.next.getNumberSpecFeature() != null) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("being")) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("following")) {
                                return true;
                            } else if (target.phrases == null && target.surface.equalsIgnoreCase("reducing")) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("using")) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("ending")) {
                                return true;
                            } else if (!target.surface.equalsIgnoreCase("seeking") && !target.surface.equalsIgnoreCase("facing")) {
                                if (target.surface.equalsIgnoreCase("detecting")) {
                                    return true;
                                } else if (target.surface.equalsIgnoreCase("taking")) {
                                    return true;
                                } else if (target.surface.equalsIgnoreCase("getting")) {
                                    return true;
                                } else {
                                    if (target.surface.equalsIgnoreCase("holding")) {
                                        // flag54 is set for every "holding", even when a noun-head
                                        // reading lets the word fall through and the method later
                                        // returns false.
                                        target.flags.flag54 = true;
                                        if (!TagRules.isNounHead(target)) {
                                            return true;
                                        }
                                    }
                                    if (target.surface.equalsIgnoreCase("wearing")) {
                                        return true;
                                    } else if (target.surface.equalsIgnoreCase("year") && target.next.surface.equalsIgnoreCase("round")) {
                                        return true;
                                    } else if (target.surface.equalsIgnoreCase("round") && !target.isLinked) {
                                        return true;
                                    } else if (!target.surface.equalsIgnoreCase("final") && !target.surface.equalsIgnoreCase("carrying") && !target.surface.equalsIgnoreCase("most") && !target.surface.equalsIgnoreCase("providing") && !target.surface.equalsIgnoreCase("having") && !target.surface.equalsIgnoreCase("waters") && !target.surface.equalsIgnoreCase("takes") && !target.surface.equalsIgnoreCase("reach") && !target.surface.equalsIgnoreCase("stops") && !target.surface.equalsIgnoreCase("take") && !target.surface.equalsIgnoreCase("whole") && !target.surface.equalsIgnoreCase("spectacular") && !target.surface.equalsIgnoreCase("beating") && !target.surface.equalsIgnoreCase("half") && !target.surface.equalsIgnoreCase("past")) {
                                        if (target.surface.equalsIgnoreCase("carry") && target.next.findAttribute("trade") == null) {
                                            return true;
                                        } else if (target.surface.equalsIgnoreCase("causing")) {
                                            return true;
                                        } else if (target.surface.equalsIgnoreCase("covering")) {
                                            if (target.prev != null && target.prev.surface.equalsIgnoreCase("for")) {
                                                return true;
                                            }

                                            // flag04 is only set when the previous word is not
                                            // "for". With a quantifier modifier the word keeps
                                            // flag04 but goes on to the later checks. Without one
                                            // the word is ignorable, and flag19 additionally marks
                                            // the "while covering" case.
                                            target.flags.flag04 = true;
                                            if (!TagRules.hasQuantifierModifier(target)) {
                                                if (target.prev != null && target.prev.surface.equalsIgnoreCase("while")) {
                                                    target.flags.flag19 = true;
                                                }

                                                return true;
                                            }
                                        }

                                        if (target.prev != null) {
                                            if (target.surface.equalsIgnoreCase("regards") && target.prev.surface.equalsIgnoreCase("as")) {
                                                return true;
                                            }

                                            if (target.prev.surface.equalsIgnoreCase("at") && target.surface.equalsIgnoreCase("times")) {
                                                return true;
                                            }

                                            // Matches "beat" or "beats" inside a segment when the
                                            // next word starts a new one.
                                            if (!target.isStart && target.next.isStart && (target.surface.equalsIgnoreCase("beat") || target.surface.equalsIgnoreCase("beats"))) {
                                                return true;
                                            }

                                            if (target.prev.surface.equalsIgnoreCase("to")) {
                                                if (target.surface.equalsIgnoreCase("save") || target.surface.equalsIgnoreCase("train") || target.surface.equalsIgnoreCase("cut") || target.surface.equalsIgnoreCase("face") || target.surface.equalsIgnoreCase("hit") || target.surface.equalsIgnoreCase("tackling") || target.surface.equalsIgnoreCase("join") || target.surface.equalsIgnoreCase("cross") || target.surface.equalsIgnoreCase("go") || target.surface.equalsIgnoreCase("keep") || target.surface.equalsIgnoreCase("leave") || target.surface.equalsIgnoreCase("draw") || target.surface.equalsIgnoreCase("find") || target.surface.equalsIgnoreCase("stop") || target.surface.equalsIgnoreCase("resolve") || target.surface.equalsIgnoreCase("release") || target.surface.equalsIgnoreCase("build") || target.surface.equalsIgnoreCase("break") || target.surface.equalsIgnoreCase("curb") || target.surface.equalsIgnoreCase("lift") || target.surface.equalsIgnoreCase("buy") || target.surface.equalsIgnoreCase("run") || target.surface.equalsIgnoreCase("exhaust") || target.surface.equalsIgnoreCase("raise") || target.surface.equalsIgnoreCase("treat")) {
                                                    return true;
                                                }

                                                // After "to", any verb that ends its segment is
                                                // ignorable, not only the listed ones.
                                                if (!target.isStart && target.next.isStart && target.getVerbFeature() != null) {
                                                    return true;
                                                }
                                            }

                                            // Covers a coordinated verb such as "to X and Y",
                                            // where the word two back is also a verb and
                                            // hasWordBefore(3, "to") holds.
                                            if (target.getVerbFeature() != null && target.hasWordBefore(3, "to") && (target.prev.surface.equalsIgnoreCase("and") || target.prev.surface.equalsIgnoreCase("or")) && target.prev.prev.getVerbFeature() != null) {
                                                return true;
                                            }
                                        }

                                        // "clear", "make", "makes" and "backs" return true through
                                        // the matching else. Only words that match none of the
                                        // pairs below reach false.
                                        if (!target.surface.equalsIgnoreCase("clear") && !target.surface.equalsIgnoreCase("make") && !target.surface.equalsIgnoreCase("makes") && !target.surface.equalsIgnoreCase("backs")) {
                                            if (target.surface.equalsIgnoreCase("band") && target.next.surface.equalsIgnoreCase("playing")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("flat") && target.next.surface.equalsIgnoreCase("rate")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("pay") && target.next.surface.equalsIgnoreCase("tribute")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("hospital") && target.next.surface.equalsIgnoreCase("suffering")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("man") && target.next.surface.equalsIgnoreCase("thought")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("faces")) {
                                                if (target.surface.equalsIgnoreCase("faces")) {
                                                    return true;
                                                } else {
                                                    return true;
                                                }
                                            } else {
                                                // This is the only path that reports a word as not
                                                // ignorable.
                                                return false;
                                            }
                                        } else {
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            } else {
                                return true;
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Each pattern tests a different target surface, so at most one linkToken call fires per word.
     * Without that, a later match would overwrite wordFeatures. Words that match no pattern are
     * left unchanged.
     */
    private void linkCollocations(Word target, LinkedEntry link) {
        // The comparison is case-insensitive, so a sentence-initial "miss" also matches.
        if (target.isStart && target.surface.equalsIgnoreCase("Miss")) {
            this.linkToken(target, link);
        }

        if (target.prev != null) {
            if (target.surface.equalsIgnoreCase("hope") && target.prev.surface.equalsIgnoreCase("best")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("rent") && target.prev.surface.equalsIgnoreCase("weekly")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("step") && target.prev.surface.equalsIgnoreCase("next")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("struggle") && target.prev.surface.equalsIgnoreCase("uphill")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("wait") && target.prev.surface.equalsIgnoreCase("long")) {
                this.linkToken(target, link);
            }
        }

        if (target.next != null) {
            if (target.surface.equalsIgnoreCase("arm") && (target.next.surface.equalsIgnoreCase("wrestling") || target.next.surface.equalsIgnoreCase("wrestle"))) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("slide") && target.next.surface.equalsIgnoreCase("show")) {
                this.linkToken(target, link);
            }
        }

    }

    // Detaches the entry from its chain and attaches it to the word as its features.
    private void linkToken(Word word, LinkedEntry link) {
        // Clearing next means the word receives only this entry; entries that followed it are no
        // longer reachable through it. A null link throws NullPointerException.
        link.next = null;
        word.wordFeatures = link;
    }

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
				node.depLink.findNode("<NSTGO>") != null)
			in.flag74 = true;
		}

		if (isAdjectiveLike(node))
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
			if (tagger.firstToken.findWordUntil("tears", null) == null) return true;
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
		if (word.next!=null && word.next.next!=null && word.next.surface.equals("ones") && isNextWordUsable(word.next.next) && word.getParticipleFeature()!=null) {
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
		
		if (checkSpecialWord(list, target, context)) {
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

	/**
	 * Applies the adjective rules to a word. Without an existing entry the ADJ
	 * category may be added; with one, the entry is marked or the ADJ category
	 * removed.
	 */
	private void applyAdjectiveRules(Word prev, Word word, final LinkedEntry adjFeature, final LinkedEntry vingFeature) {
		// A null adjFeature means the word has no ADJ entry yet, so this branch may only add the
		// category; vingFeature is used just for the rule match.
		if (adjFeature == null) {
			if (matchesRule(prev, word, vingFeature)) {
				tagger.addWordCategory(word, "ADJ");
				if (isAdjectiveLike(word))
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
				LinkedEntry.removeByName(word, "ADJ");
				return;
			}

			// "level" is always marked and then leaves, so none of the later rules run for it;
			// only "level of" also loses the ADJ category.
			if (word.surface.equalsIgnoreCase("level")) {
				if (word.flags != null)
					word.flags.flag09 = true;
				if (word.next.surface.equalsIgnoreCase("of")) {
					LinkedEntry.removeByName(word, "ADJ");
				}
				return;
			}

			// mark comparative (-er) and superlative (-est) forms
			if (word.indirectFeature != null && word.objectFeature == null && word.surface.length() > 4) {
				// The -er mark is skipped for the listed words and for any multiword or hyphenated
				// form containing '_', '-' or '.'.
				if (adjFeature.flag09 == false && (word.surface.substring(word.surface.length() - 2)).equalsIgnoreCase("er"))
					if (word.surface.equalsIgnoreCase("some_other") == false && word.surface.equalsIgnoreCase("aglitter") == false)
						if (word.surface.equalsIgnoreCase("meager") == false && word.surface.equalsIgnoreCase("out_of_order") == false)
							if (word.surface.indexOf("_") == -1 && word.surface.indexOf("-") == -1 && word.surface.indexOf(".") == -1) {
								adjFeature.flag09 = true;
							}
				if (adjFeature.superlative == false && (word.surface.substring(word.surface.length() - 3)).equalsIgnoreCase("est")) {
					// "south-west" is excluded here because it ends in "est" without being a
					// superlative form.
					if (word.surface.equalsIgnoreCase("south-west") == false)
						adjFeature.superlative = true;
				}
			}

			// This check runs after the suffix marking, so it can undo a mark just set, as for
			// "leftover", or drop the ADJ reading for nouns ending in -er.
			if (adjFeature.flag09) {
				if (word.surface.equalsIgnoreCase("leftover"))
					adjFeature.flag09 = false;
				if (word.surface.equalsIgnoreCase("commoner") || word.surface.equalsIgnoreCase("dieter")) {
					LinkedEntry.removeByName(word, "ADJ");
					return;
				}
				// Sentence-initial capitalized -er names lose the ADJ reading only at the start of
				// the sentence.
				if (word.isStart) {
					if (word.surface.equalsIgnoreCase("Pinker") || word.surface.equalsIgnoreCase("Willinger") || word.surface.equalsIgnoreCase("Homer")) {
						LinkedEntry.removeByName(word, "ADJ");
						return;
					}
				}
			}

			if (isAdjectiveLike(word))
				word.flags.flag65 = true;
			if (isTensNumber(word))
				word.flags.flag53 = true;
			if (word.surface.equalsIgnoreCase("chief"))
				word.flags.flag16 = true;
			if (word.surface.equalsIgnoreCase("beat")) {
				LinkedEntry.removeByName(word, "ADJ");
				return;
			}

			if (word.prev != null) {
				if (word.surface.equalsIgnoreCase("longer") && word.prev.surface.equalsIgnoreCase("no"))
					word.flags.flag19 = true;
				if (word.surface.equalsIgnoreCase("dead")) {
					if (word.prev.isRuledOut(18) || word.prev.isRuledOut(5))
						adjFeature.predicative = true;
					// Placed after the check above, so "shot dead" always ends non-predicative
					// whatever the earlier word allowed.
					if (word.prev.surface.equalsIgnoreCase("shot")) {
						adjFeature.predicative = false;
						word.flags.flag09 = true;
					}
				}
				if (word.surface.equalsIgnoreCase("opposite"))
					adjFeature.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("forward"))
				adjFeature.predicative = true;
			if (word.surface.equalsIgnoreCase("tense"))
				adjFeature.predicative = true;
			if (word.surface.equalsIgnoreCase("upbeat")) {
				adjFeature.predicative = true;
				word.flags.flag54 = true;
			}
			if (word.surface.equalsIgnoreCase("upfront"))
				adjFeature.predicative = true;
			if (word.surface.equalsIgnoreCase("present"))
				adjFeature.predicative = true;
			if (word.surface.equalsIgnoreCase("alike"))
				adjFeature.predicative = true;

			if (word.surface.equalsIgnoreCase("worried") && word.next.surface.equalsIgnoreCase("by")) {
				adjFeature.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("running") && word.prev != null) {
				LinkedEntry prevNoun = word.prev.getNounFeature();
				if (prevNoun != null && prevNoun.flag06 == false && prevNoun.flag56 && word.prev.prev != null) {
					LinkedEntry prevPrevAdj = word.prev.prev.getAdjFeature();
					if (prevPrevAdj != null && prevPrevAdj.flag13) {
						adjFeature.predicative = true;
						word.flags.flag29 = true;
					}
				}
			}
			// A capitalized word right after the sentence start, with a flagged N entry before it,
			// is marked together with that earlier word.
			if (adjFeature.flag13 && word.isStart && (word.prev != null && word.prev.isStart)) {
				LinkedEntry prevNoun = Word.findFeature(word.prev.wordFeatures, "N");
				if (prevNoun != null && prevNoun.flag61) {
					word.flags.flag65 = true;
					word.prev.flags.flag45 = true;
				}
			}

			if (word.surface.equalsIgnoreCase("pushing") && word.next.surface.equalsIgnoreCase("forward")) {
				LinkedEntry.removeByName(word, "ADJ");
				return;
			}
			if (word.surface.equalsIgnoreCase("light")) {
				if (word.prev != null && word.prev.findAttribute("shed") != null) {
					LinkedEntry.removeByName(word, "ADJ");
					return;
				}
			}

			if (word.surface.equalsIgnoreCase("beforehand") || word.surface.equalsIgnoreCase("responsible") || word.surface.equalsIgnoreCase("positive")
					|| word.surface.equalsIgnoreCase("bound") || word.surface.equalsIgnoreCase("possible")) {
				adjFeature.predicative = true;
			}

			// "having left" drops the ADJ reading and returns; any other "left" becomes
			// predicative.
			if (word.surface.equalsIgnoreCase("left")) {
				if (word.prev != null && word.prev.surface.equalsIgnoreCase("having")) {
					LinkedEntry.removeByName(word, "ADJ");
					return;
				} else
					adjFeature.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("worldwide")) {
				adjFeature.predicative = true;
				// "worldwide" keeps its ADJ entry and also gains a D category with its own flags
				// set.
				LinkedEntry hwnew = tagger.addWordCategory(word, "D");
				hwnew.flag35 = true;
				hwnew.flag01 = true;
			}

			// In "mile away" or "miles away" the D reading is removed, leaving the predicative
			// ADJ.
			if (word.prev != null && word.surface.equalsIgnoreCase("away") && (word.prev.surface.equalsIgnoreCase("mile") || word.prev.surface.equalsIgnoreCase("miles"))) {
				adjFeature.predicative = true;
				LinkedEntry.removeByName(word, "D");
			}

			if (word.surface.equalsIgnoreCase("recent")) {
				adjFeature.flag11 = true;
			}

			if (word.surface.equalsIgnoreCase("due")) {
				adjFeature.predicative = true;
			}

			if (word.surface.equalsIgnoreCase("lesser")) {
				adjFeature.flag09 = true;
			}

			// "even number(s)" makes the ADJ entry the word's only feature and drops every other
			// category; "even though" removes ADJ instead, and the two cases cannot both hold.
			if (word.surface.equalsIgnoreCase("even")) {
				if (word.next.surface.equalsIgnoreCase("number") || word.next.surface.equalsIgnoreCase("numbers")) {
					assignEntry(word, adjFeature);
				}
				if (word.next.surface.equalsIgnoreCase("though")) {
					LinkedEntry.removeByName(word, "ADJ");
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
			if (shouldTagAdjective(word, prev, adjFeature)) {
				LinkedEntry.removeByName(word, "ADJ");
			}
		}
	}

	/**
	 * Returns true when the ADJ category is to be removed from the word; some
	 * words are marked on the way.
	 */
	private boolean shouldTagAdjective(Word word, Word prev, final LinkedEntry adjFeature) {
		// Each true return lets the caller remove ADJ; some branches only set flags and fall
		// through to the later checks.
		if (word.surface.equalsIgnoreCase("broadcasting"))
			return true;
		if (word.surface.equalsIgnoreCase("meaning")) {
			if (word.next.surface.equalsIgnoreCase("that")) // "meaning that"
				return true;
			word.flags.flag09 = true;
			if (TagRules.hasQuantifierModifier(word) == false)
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
				LinkedEntry prevAdj = Word.findFeature(word.prev.wordFeatures, "ADJ");
				if (prevAdj != null && prevAdj.flag13)
					LinkedEntry.removeByName(word, "ADJ");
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
			LinkedEntry.removeByName(word, "ADJ");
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
					LinkedEntry.removeByName(word, "D");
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
	private boolean hasFlaggedProFeature(Word word) {
		if (word == null)
			return false;

		LinkedEntry proFeat = Word.findFeature(word.wordFeatures, "PRO");
		if (proFeat != null && proFeat.flag72)
			return true;

		return false;
	}

	// true for words whose adjective reading is only attributive in this context
	private boolean isAttributiveModifier(Word word) {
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
			if (Word.findFeature(word.wordFeatures, "VING") != null)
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
				if (Word.findFeature(word.prev.wordFeatures, "VING") != null)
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
	private void assignEntry(Word word, final LinkedEntry hwo) {
		// Cutting next detaches the rest of the feature chain, so hwo becomes the only entry the
		// word keeps.
		hwo.next = null;
		word.wordFeatures = hwo;
	}

      /**
       * Returns true when the word should be read as adjective-like in context. Each test returns
       * as soon as it matches; any word that reaches the end without a match gives false.
       */
      private boolean isAdjectiveLike(Word w) {
            // Words in this list are always adjective-like, whatever surrounds them; see the final
            // else.
            if (!w.surface.equalsIgnoreCase("former") && !w.surface.equalsIgnoreCase("ugly") && !w.surface.equalsIgnoreCase("familiar") && !w.surface.equalsIgnoreCase("unforeseen") && !w.surface.equalsIgnoreCase("unforgettable")) {
                  if (w.surface.equalsIgnoreCase("taller")) {
                        return true;
                  } else if (!w.surface.equalsIgnoreCase("aaaa") && !w.surface.equalsIgnoreCase("visually_impaired") && !w.surface.equalsIgnoreCase("visually_challenged")) {
                        if (w.prev != null) {
                              // "left" counts after "centre", or after a word whose time feature
                              // is positional.
                              if (w.surface.equalsIgnoreCase("left")) {
                                    if (w.prev.surface.equalsIgnoreCase("centre")) {
                                          return true;
                                    }

                                    LinkedEntry feature = w.prev.getTimeFeature();
                                    if (feature != null && feature.positional) {
                                          return true;
                                    }
                              }

                              if (w.surface.equalsIgnoreCase("other")) {
                                    return true;
                              }

                              // The word directly after "year old".
                              if (w.prev.prev != null && w.prev.prev.surface.equalsIgnoreCase("year") && w.prev.surface.equalsIgnoreCase("old")) {
                                    return true;
                              }
                        }

                        if (w.prev != null) {
                              if (w.prev.prev != null && w.prev.prev.surface.equalsIgnoreCase("far") && w.prev.surface.equalsIgnoreCase("from")) {
                                    return true;
                              }

                              // Covers "from X to Y" pairs whose words carry no N feature. In
                              // "from bad to worse", "bad" matches because it sits between "from"
                              // and "to". "worse" matches because "from" is exactly three words
                              // back (worse, to, bad, from).
                              if ((w.prev.surface.equalsIgnoreCase("from") || w.prev.surface.equalsIgnoreCase("to")) && Word.findFeature(w.wordFeatures, "N") == null) {
                                    if (w.prev.surface.equalsIgnoreCase("from") && w.next.surface.equalsIgnoreCase("to")) {
                                          return true;
                                    }

                                    if (w.prev.surface.equalsIgnoreCase("to") && w.hasWordBefore(3, "from")) {
                                          return true;
                                    }
                              }
                        }

                        if (w.surface.equalsIgnoreCase("next") && w.prev != null && w.prev.getTimeFeature() != null) {
                              return true;
                        } else {
                              // adjectives used as nouns after "the", e.g. "the sick"
                              if (w.prev != null && w.prev.surface.equalsIgnoreCase("the")) {
                                    // Length above 2 keeps the substring in range and leaves out
                                    // the bare token "ed". Both lists below return true. Any other
                                    // "-ed" word drops through to the next-word tests.
                                    if (w.surface.length() > 2 && w.surface.substring(w.surface.length() - 2).equalsIgnoreCase("ed")) {
                                          if (!w.surface.equalsIgnoreCase("able-bodied") && !w.surface.equalsIgnoreCase("disabled") && !w.surface.equalsIgnoreCase("evil-minded") && !w.surface.equalsIgnoreCase("maimed") && !w.surface.equalsIgnoreCase("unemployed")) {
                                                if (w.surface.equalsIgnoreCase("bereaved") || w.surface.equalsIgnoreCase("deceased") || w.surface.equalsIgnoreCase("handicapped") || w.surface.equalsIgnoreCase("oppressed") || w.surface.equalsIgnoreCase("persecuted") || w.surface.equalsIgnoreCase("wounded")) {
                                                      return true;
                                                } else if (w.surface.equalsIgnoreCase("expected") || w.surface.equalsIgnoreCase("unexpected")) {
                                                      return true;
                                                }
                                          } else {
                                                return true;
                                          }
                                    } else if (!w.surface.equalsIgnoreCase("sick") && !w.surface.equalsIgnoreCase("hungry") && !w.surface.equalsIgnoreCase("guilty") && !w.surface.equalsIgnoreCase("impossible") && !w.surface.equalsIgnoreCase("wealthy") && !w.surface.equalsIgnoreCase("pregnant")) {
                                          if (w.surface.equalsIgnoreCase("short-term")) {
                                                return true;
                                          }

                                          if (w.surface.equalsIgnoreCase("unthinkable") || w.surface.equalsIgnoreCase("confident")) {
                                                return true;
                                          }
                                    } else {
                                          return true;
                                    }

                                    // After "the", the word stands as a noun when no phrase can
                                    // start after it ("mean" is left out), or when "who" follows,
                                    // as in "the wounded who".
                                    if (this.isNextWordUsable(w) && !w.surface.equalsIgnoreCase("mean")) {
                                          return true;
                                    }

                                    if (w.next.surface.equalsIgnoreCase("who")) {
                                          return true;
                                    }
                              }

                              // Pattern "the X w": X has a D feature marked adjectivePrefix, and w
                              // is followed by the end marker, ".", "," or "and".
                              if (w.prev != null && w.prev.prev != null && w.prev.prev.surface.equalsIgnoreCase("the")) {
                                    LinkedEntry feature = Word.findFeature(w.prev.wordFeatures, "D");
                                    if (feature != null && feature.adjectivePrefix && this.isFollowedByAnd(w)) {
                                          return true;
                                    }
                              }

                              // "poor" with no usable next word counts after a word with a P
                              // feature, or when it is the last word before the end marker.
                              if (w.surface.equalsIgnoreCase("poor") && this.isNextWordUsable(w)) {
                                    if (w.prev != null && Word.findFeature(w.prev.wordFeatures, "P") != null) {
                                          return true;
                                    }

                                    if (w.next.isSentinel) {
                                          return true;
                                    }
                              }

                              LinkedEntry feature = Word.findFeature(w.wordFeatures, "ADJ");
                              if (feature != null) {
                                    if (feature.nominalUse) {
                                          return true;
                                    }

                                    // A number-derived word longer than two letters that ends in
                                    // "th", e.g. an ordinal like "fifth".
                                    if (w.numberDerived && w.surface.length() > 2 && w.surface.substring(w.surface.length() - 2).equalsIgnoreCase("th")) {
                                          return true;
                                    }
                              }

                              return false;
                        }
                  } else {
                        return true;
                  }
            } else {
                  return true;
            }
      }

      // false only when the next word can start a phrase and is not the end marker
      boolean isNextWordUsable(Word w) {
            // A missing word or missing next word also gives false.
            if (w == null || w.next == null)
                  return false;
            if (w.next.canStart && !w.next.isSentinel)
                  return false;
            return true;
      }

      /**
       * True at the end marker, before an exact "." or ",", or before "and" in any case, so the
       * match covers a list end as well as a conjunction.
       */
      private boolean isFollowedByAnd(Word w) {
            if (w.next.isSentinel || w.next.surface.equals(".") || w.next.surface.equals(",")) {
                  return true;
            } else {
                  return w.next.surface.equalsIgnoreCase("and");
            }
      }

      /**
       * "forty" alone is true, but "twenty" or "fifty" alone is false. Hyphenated forms like
       * "twenty-one" are true. indexOf matches the prefix anywhere, so "one-hundred-twenty-five"
       * is true too. Every prefix contains "-", so the first test only short-circuits.
       */
      public static boolean isTensNumber(Word w) {
            if (w.surface.equalsIgnoreCase("forty")) {
                  return true;
            } else {
                  return w.surface.indexOf("-") != -1 && (w.surface.toLowerCase().indexOf("twenty-") != -1 || w.surface.toLowerCase().indexOf("thirty-") != -1 || w.surface.toLowerCase().indexOf("forty-") != -1 || w.surface.toLowerCase().indexOf("fifty-") != -1 || w.surface.toLowerCase().indexOf("sixty-") != -1 || w.surface.toLowerCase().indexOf("seventy-") != -1 || w.surface.toLowerCase().indexOf("eighty-") != -1 || w.surface.toLowerCase().indexOf("ninety-") != -1);
            }
      }

      /**
       * Marks a word as a verb prefix (D entry) when it forms a compound verb with the next word,
       * e.g. "reverse engineer" or "field test".
       */
      void tagCompounds(Word w) {
            if (w.surface.equalsIgnoreCase("hand")) {
                  if (w.next.findAttribute("rear") != null) {
                        this.tagger.addWordCategory(w, "D").verbPrefix = true;
                        // The returns after "hand" is tagged stop the chain below from running for
                        // the same word.
                        return;
                  }

                  boolean matched = false;
                  // Either a hyphenated "hand" before a word with a feature from findFeatureOf, or
                  // "hand" before a participle, makes the D entry predicative as well.
                  if (w.hyphenated && Word.getVerbLikeFeature(w.next) != null) {
                        matched = true;
                  }

                  if (w.next.getParticipleFeature() != null) {
                        matched = true;
                  }

                  if (matched) {
                        LinkedEntry feature = this.tagger.addWordCategory(w, "D");
                        feature.predicative = true;
                        feature.verbPrefix = true;
                        return;
                  }
            }

            if (w.surface.equalsIgnoreCase("reverse") && w.next.findAttribute("engineer") != null) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.surface.equalsIgnoreCase("field") && w.next.findAttribute("test") != null) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.hyphenated && (w.surface.equalsIgnoreCase("mis") || w.surface.equalsIgnoreCase("re"))) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.surface.equalsIgnoreCase("post") && w.next.findAttribute("edit") != null) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.hyphenated && (w.next.getParticipleFeature() != null || w.next.getWhFeature() != null) && TagRules.isToInfinitive(w.next)) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            }
      }

      /**
       * Adds D entries for fixed multiword phrases. The first two phrases, and the gang, lip,
       * bargain, overall and slack-jawed cases, end the method, so no other tagging applies to
       * those words.
       */
      private void tagSpecialPhrases(Word w, Word word2) {
            byte matched = 0;
            byte rangeCount = 0;
            LinkedEntry feature;
            if (w.surface.equalsIgnoreCase("every") && w.hasWordAfter(1, "now") && w.hasWordAfter(2, "and") && w.hasWordAfter(3, "again")) {
                  this.tagger.addWordCategory(w, "D").fixedAdverbial = true;
            } else if (w.surface.equalsIgnoreCase("full") && w.next.surface.equalsIgnoreCase("well")) {
                  this.tagger.addWordCategory(w, "D").fixedAdverbial = true;
            } else {
                  if (w.surface.equalsIgnoreCase("offline") || w.surface.equalsIgnoreCase("online")) {
                        feature = this.tagger.addWordCategory(w, "D");
                        feature.locative = true;
                        feature.modeAdverb = true;
                        if (!w.isStart) {
                              feature.postModifier = true;
                        }

                        // Only "offline" also gets an uncountable, predicative N entry next to its
                        // D entry.
                        if (w.surface.equalsIgnoreCase("offline")) {
                              LinkedEntry nounFeature = this.tagger.addWordCategory(w, "N");
                              nounFeature.predicative = true;
                              nounFeature.uncountable = true;
                        }
                  }

                  if (w.surface.equalsIgnoreCase("closer") && w.hasWordBeforeDeep(6, "move", true, true)) {
                        this.tagger.addWordCategory(w, "D").directional = true;
                  }

                  if (w.surface.equalsIgnoreCase("warm") && w.hasWordBeforeDeep(6, "wrap", true, true)) {
                        this.tagger.addWordCategory(w, "D").adverbialUse = true;
                  } else if (w.surface.equalsIgnoreCase("at") && w.next.surface.equalsIgnoreCase("around")) {
                        feature = this.tagger.addWordCategory(w, "D");
                        feature.complexPreposition = true;
                        feature.predicative = true;
                  } else if (w.surface.equalsIgnoreCase("nary") && (w.next.surface.equalsIgnoreCase("a") || w.next.surface.equalsIgnoreCase("an"))) {
                        this.tagger.addWordCategory(w, "D").quantifierHead = true;
                  } else {
                        if (w.surface.equalsIgnoreCase("gang") && w.next.findAttribute("rape") != null) {
                              this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              return;
                        }

                        // "lip read" only counts when "lip" is not a noun head. The word is also
                        // marked as part of a compound verb.
                        if (w.surface.equalsIgnoreCase("lip") && w.next.findAttribute("read") != null && !TagRules.isNounHead(w)) {
                              w.flags.compoundVerb = true;
                              this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              return;
                        }

                        if (w.surface.equalsIgnoreCase("bargain") && w.next.findAttribute("hunt") != null) {
                              this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              return;
                        }

                        if (w.surface.equalsIgnoreCase("overall")) {
                              feature = this.tagger.addWordCategory(w, "D");
                              feature.clauseAdverb = true;
                              feature.scopeAdverb = true;
                              feature.summarizing = true;
                              return;
                        }

                        if (w.surface.equalsIgnoreCase("aged") || w.surface.equalsIgnoreCase("mid")) {
                              feature = null;
                              LinkedEntry quantity = Word.findFeature(w.next.wordFeatures, "Q");
                              if (quantity != null && quantity.approximate) {
                                    ++rangeCount;
                              }

                              feature = this.tagger.addWordCategory(w, "D");
                              feature.quantityModifier = true;
                        }

                        if (w.surface.equalsIgnoreCase("multi") || w.surface.equalsIgnoreCase("super")) {
                              this.tagger.addWordCategory(w, "D").adjectivePrefix = true;
                              if (w.surface.equalsIgnoreCase("multi")) {
                                    this.tagger.addWordCategory(w, "N");
                              }
                        }

                        if (w.surface.equalsIgnoreCase("hand") && w.prev != null && w.prev.surface.equalsIgnoreCase("first")) {
                              this.tagger.addWordCategory(w, "D").adverbialUse = true;
                        }

                        if (w.surface.equalsIgnoreCase("solo") && w.next.getNounFeature() == null) {
                              this.tagger.addWordCategory(w, "D").adverbialUse = true;
                        }

                        if (w.surface.equalsIgnoreCase("some") && w.next.surface.equalsIgnoreCase("kind_of")) {
                              this.tagger.addWordCategory(w, "D").adjectivePrefix = true;
                        }

                        // In "a great many", both "a" and "great" get quantityModifier.
                        if (w.surface.equalsIgnoreCase("a") || w.surface.equalsIgnoreCase("great")) {
                              matched = 0;
                              if (w.surface.equalsIgnoreCase("a") && w.hasWordAfter(1, "great") && w.hasWordAfter(2, "many")) {
                                    matched = 1;
                              }

                              if (w.surface.equalsIgnoreCase("great") && w.hasWordBefore(1, "a") && w.hasWordAfter(1, "many")) {
                                    matched = 1;
                              }

                              feature = null;
                              if (matched != 0) {
                                    feature = this.tagger.addWordCategory(w, "D");
                                    feature.quantityModifier = true;
                              }

                              // "great" not preceded or followed by "a" gets adverbialUse. It
                              // reuses the entry from above when there is one, so the word keeps
                              // one D entry. In "a great many", "great" follows "a" and is skipped
                              // here.
                              if (w.surface.equalsIgnoreCase("great") && (w.prev == null || !w.prev.surface.equalsIgnoreCase("a")) && !w.next.surface.equalsIgnoreCase("a")) {
                                    if (feature == null) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                    }

                                    feature.adverbialUse = true;
                              }
                        }

                        // In "the world over", both "the" and "world" are tagged locative and
                        // universal.
                        if (w.surface.equalsIgnoreCase("the") || w.surface.equalsIgnoreCase("world")) {
                              matched = 0;
                              if (w.surface.equalsIgnoreCase("the") && w.hasWordAfter(1, "world") && w.hasWordAfter(2, "over")) {
                                    matched = 1;
                              }

                              if (w.surface.equalsIgnoreCase("world") && w.hasWordBefore(1, "the") && w.hasWordAfter(1, "over")) {
                                    matched = 1;
                              }

                              if (matched != 0) {
                                    feature = this.tagger.addWordCategory(w, "D");
                                    feature.locative = true;
                                    feature.universal = true;
                              }
                        }

                        // The "a" in "three and a half": "and" before it, "half" after it, and a Q
                        // word before the "and".
                        if (w.prev != null && w.prev.prev != null && w.surface.equalsIgnoreCase("a") && w.next.surface.equalsIgnoreCase("half") && w.prev.surface.equalsIgnoreCase("and") && Word.findFeature(w.prev.prev.wordFeatures, "Q") != null) {
                              this.tagger.addWordCategory(w, "D").quantityModifier = true;
                        }

                        if (w.surface.equalsIgnoreCase("one") && (w.next.surface.equalsIgnoreCase("another") || w.next.surface.equalsIgnoreCase("another's"))) {
                              this.tagger.addWordCategory(w, "D").reciprocal = true;
                        }

                        if (w.surface.equalsIgnoreCase("brand") && w.next.surface.equalsIgnoreCase("new")) {
                              this.tagger.addWordCategory(w, "D").adjectivePrefix = true;
                        }

                        // "regardless," is contrastive. Without the comma it is a clause adverb
                        // only when no phrase can start after it.
                        if (w.surface.equalsIgnoreCase("regardless")) {
                              if (w.next.surface.equals(",")) {
                                    this.tagger.addWordCategory(w, "D").contrastive = true;
                              } else if (this.isNextWordUsable(w)) {
                                    this.tagger.addWordCategory(w, "D").clauseAdverb = true;
                              }
                        }

                        if (w.surface.equalsIgnoreCase("of") && w.next.surface.equalsIgnoreCase("between")) {
                              this.tagger.addWordCategory(w, "D").complexPreposition = true;
                        }

                        if (w.surface.equalsIgnoreCase("for")) {
                              if (w.next.surface.equalsIgnoreCase("once")) {
                                    this.tagger.addWordCategory(w, "D").contrastive = true;
                              }

                              if (w.next.surface.equalsIgnoreCase("longer")) {
                                    this.tagger.addWordCategory(w, "D").clauseAdverb = true;
                              }
                        }

                        if (w.surface.equalsIgnoreCase("else") && w.prev != null) {
                              feature = null;
                              // "somewhere else" and "anywhere else" are locative. "everywhere
                              // else" gets scope and complex-preposition flags, sharing one entry
                              // when both blocks run.
                              if (w.prev.surface.equalsIgnoreCase("somewhere") || w.prev.surface.equalsIgnoreCase("anywhere")) {
                                    feature = this.tagger.addWordCategory(w, "D");
                                    feature.locative = true;
                              }

                              if (w.prev.surface.equalsIgnoreCase("everywhere")) {
                                    if (feature == null) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                    }

                                    feature.scopeAdverb = true;
                                    feature.complexPreposition = true;
                              }
                        }

                        if (w.surface.equalsIgnoreCase("o'clock")) {
                              // Drops every feature the word had so far before the D entry is
                              // added.
                              w.wordFeatures = null;
                              this.tagger.addWordCategory(w, "D").postModifier = true;
                        }

                        // This chain is exclusive: "whereas", "besides", "offshore" and "needless"
                        // never reach the checks in the final else.
                        if (w.surface.equalsIgnoreCase("whereas")) {
                              this.tagger.addWordCategory(w, "D").contrastive = true;
                        } else if (w.surface.equalsIgnoreCase("besides")) {
                              this.tagger.addWordCategory(w, "D").scopeAdverb = true;
                        } else if (w.surface.equalsIgnoreCase("offshore")) {
                              feature = this.tagger.addWordCategory(w, "D");
                              feature.directional = true;
                              feature.postModifier = true;
                        } else if (w.surface.equalsIgnoreCase("needless")) {
                              // Checks that a second following word exists before reading it, for
                              // "needless to say".
                              if (w.next.next != null && w.next.surface.equalsIgnoreCase("to") && w.next.next.surface.equalsIgnoreCase("say")) {
                                    this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              }

                        } else {
                              if (w.surface.equalsIgnoreCase("until")) {
                                    if (w.next.surface.equalsIgnoreCase("recently")) {
                                          this.tagger.addWordCategory(w, "D").complexPreposition = true;
                                    }
                              } else if (w.surface.equalsIgnoreCase("though")) {
                                    // ", though ," is parenthetical, ", though" before anything
                                    // else is a clause adverb, and "even though" is contrastive.
                                    // "though" at sentence start gets nothing.
                                    if (w.prev != null) {
                                          if (w.prev.surface.equalsIgnoreCase(",")) {
                                                if (w.next.surface.equalsIgnoreCase(",")) {
                                                      feature = this.tagger.addWordCategory(w, "D");
                                                      feature.parenthetical = true;
                                                } else {
                                                      this.tagger.addWordCategory(w, "D").clauseAdverb = true;
                                                }
                                          } else if (w.prev.surface.equalsIgnoreCase("even")) {
                                                this.tagger.addWordCategory(w, "D").contrastive = true;
                                          }
                                    }

                              } else {
                                    if (w.surface.equalsIgnoreCase("slack-jawed")) {
                                          this.tagger.addWordCategory(w, "D").adverbialUse = true;
                                          return;
                                    }

                                    if (w.surface.equalsIgnoreCase("3D") && w.next.findAttribute("print") != null) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                          feature.verbPrefix = true;
                                          feature.adjectivePrefix = true;
                                    }

                                    if (w.prev != null) {
                                          // "or" inside "whether or not to".
                                          if (w.surface.equalsIgnoreCase("or") && w.prev.surface.equalsIgnoreCase("whether") && w.next.surface.equalsIgnoreCase("not") && w.next.next.surface.equalsIgnoreCase("to")) {
                                                this.tagger.addWordCategory(w, "D").complexPreposition = true;
                                          }

                                          // "to" in "up to" and in "next to no" or "next to
                                          // nothing" acts as a quantifier head.
                                          if (w.surface.equalsIgnoreCase("to")) {
                                                if (w.prev.surface.equalsIgnoreCase("up")) {
                                                      this.tagger.addWordCategory(w, "D").quantifierHead = true;
                                                }

                                                if (w.prev.surface.equalsIgnoreCase("next") && (w.next.surface.equalsIgnoreCase("no") || w.next.surface.equalsIgnoreCase("nothing"))) {
                                                      this.tagger.addWordCategory(w, "D").quantifierHead = true;
                                                }
                                          }
                                    }

                                    if (w.surface.equalsIgnoreCase("alive")) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                          feature.predicative = true;
                                          feature.animate = true;
                                          feature.locative = true;
                                    }

                                    if (w.hyphenated && w.surface.equalsIgnoreCase("fastest")) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                    }

                                    if (w.mergedToken && w.surface.equalsIgnoreCase("all_of")) {
                                          this.tagger.addWordCategory(w, "D").quantifierHead = true;
                                    }

                              }
                        }
                  }
            }
      }

      /**
       * Returns true when the word matches one of the special cases below; some branches change
       * flags on feature and go on without returning. feature must be non-null for "by", "aside",
       * "live", "north", "south" and "worth", because those branches write to it.
       */
      private boolean checkSpecialWord(Word w, LinkedEntry feature, Word word2) {
            if (w.surface.equalsIgnoreCase("that") && w.sentenceInitial && w.next.surface.equalsIgnoreCase("is")) {
                  return true;
            }

            if (w.surface.equalsIgnoreCase("by")) {
                  // "by between" sets the flag and goes on; "by" with attachedTo set returns true
                  // before the "close by" check.
                  if (w.next.surface.equalsIgnoreCase("between")) {
                        feature.complexPreposition = true;
                  }

                  if (w.attachedTo != null) {
                        return true;
                  }

                  if (w.prev != null && w.prev.surface.equalsIgnoreCase("close")) {
                        feature.clauseAdverb = true;
                  }
            }

            // the same noun on both sides of "to", e.g. "door to door"
            if (w.getNounFeature() != null) {
                  // The first "door" of "door to door" only loses its DP entry. The second one
                  // also gets repeatedPair, so only that one is marked as the repeat. hasWordAfter
                  // and hasWordBefore count exact positions: 1 is the neighbour, 2 is two words
                  // away.
                  if (w.hasWordAfter(1, "to") && w.hasWordAfter(2, w.surface)) {
                        LinkedEntry.removeByName(w, "DP");
                        return true;
                  }

                  if (w.hasWordBefore(1, "to") && w.hasWordBefore(2, w.surface)) {
                        w.repeatedPair = true;
                        LinkedEntry.removeByName(w, "DP");
                        return true;
                  }
            }

            // "outside" or "near" directly before a word with a time feature skips every check
            // below and returns true at the end; any other word goes on to these checks.
            if ((!w.surface.equalsIgnoreCase("outside") && !w.surface.equalsIgnoreCase("near") || w.next.getTimeFeature() == null)) {
                  // "both" with no "and" found within the next 10 words returns true.
                  if (w.surface.equalsIgnoreCase("both") && !w.hasWordAfterScan(10, "and", true)) {
                        return true;
                  } else if (w.surface.equalsIgnoreCase("sound")) {
                        return true;
                  } else if (w.surface.equalsIgnoreCase("deal")) {
                        return true;
                  } else if (w.surface.equalsIgnoreCase("short") && this.matchesShort(w)) {
                        return true;
                  } else if (w.surface.equalsIgnoreCase("back") && (w.next.surface.equalsIgnoreCase("pain") || w.next.surface.equalsIgnoreCase("muscles"))) {
                        return true;
                  } else if (w.surface.equalsIgnoreCase("new")) {
                        return true;
                  } else if (w.surface.equalsIgnoreCase("shock")) {
                        return true;
                  } else {
                        if (w.prev != null) {
                              if (w.surface.equalsIgnoreCase("up") && w.prev.findAttribute("turn") != null) {
                                    return true;
                              }

                              if (w.surface.equalsIgnoreCase("kind_of") && w.prev.surface.equalsIgnoreCase("some")) {
                                    return true;
                              }

                              if (w.surface.equalsIgnoreCase("way") && w.prev.surface.equalsIgnoreCase("same")) {
                                    return true;
                              }

                              // "aside" only sets directional and continues through the rest of
                              // the checks.
                              if (w.surface.equalsIgnoreCase("aside")) {
                                    feature.directional = true;
                              }

                              if (w.surface.equalsIgnoreCase("out") && w.prev.findAttribute("figure") != null) {
                                    return true;
                              }

                              if (w.surface.equalsIgnoreCase("live")) {
                                    // "live" after "to", after a pronoun, or after a comma returns
                                    // true unless "stream" follows. Before "stream" it becomes a
                                    // verb prefix instead.
                                    if ((w.prev.surface.equalsIgnoreCase("to") || w.prev.getProperFeature() != null || w.prev.surface.equals(",")) && w.next.findAttribute("stream") == null) {
                                          return true;
                                    }

                                    if (w.next.findAttribute("stream") != null) {
                                          feature.verbPrefix = true;
                                    }
                              }
                        }

                        // An attached "north" returns true. In "north of", locative is cleared.
                        if (w.surface.equalsIgnoreCase("north")) {
                              if (w.attachedTo != null) {
                                    return true;
                              }

                              if (w.next.surface.equalsIgnoreCase("of")) {
                                    feature.locative = false;
                              }
                        }

                        if (w.surface.equalsIgnoreCase("north") || w.surface.equalsIgnoreCase("south")) {
                              // Capitalised "North" or "South" loses the postModifier and
                              // cardinalDirection flags. "south" loses both prefix flags whatever
                              // its case.
                              if (w.isStart) {
                                    feature.postModifier = false;
                                    feature.cardinalDirection = false;
                              }

                              if (w.surface.equalsIgnoreCase("south")) {
                                    feature.verbPrefix = false;
                                    feature.adjectivePrefix = false;
                              }
                        }

                        if (w.surface.equalsIgnoreCase("worth")) {
                              feature.postModifier = false;
                        }

                        // The next-next check reads from word2, not from w, so word2 must be
                        // non-null with two following words whenever w is the merged "to_that".
                        if (w.mergedToken && w.surface.equalsIgnoreCase("to_that") && word2.next.next.surface.equalsIgnoreCase("end")) {
                              return true;
                        } else {
                              return false;
                        }
                  }
            } else {
                  return true;
            }
      }

    /**
     * True for particle-like words that the caller treats specially, tested in order. The first
     * match wins, and anything unmatched returns false.
     */
    private boolean isNameParticle(Word word) {
        // A case-sensitive substring test, so "'s" anywhere in the surface counts. "James's"
        // matches, and so does a bare "'s" token.
        if (word.surface.indexOf("'s") != -1) {
            return true;
        } else if (word.surface.equalsIgnoreCase("von")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("less")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("touching")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("re")) {
            // preposition 're'
            return true;
        } else if (word.surface.equalsIgnoreCase("del")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("vice")) {
            return true;
        } else if ((word.surface.equalsIgnoreCase("until")) && (word.next.surface.equalsIgnoreCase("it") || word.next.surface.equalsIgnoreCase("you"))) {
            return true;
        } else if (word.surface.equalsIgnoreCase("considering")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("concerning")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("wanting")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("Sans")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("saving")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("save")) {
            return true;
        } else if ((word.surface.equalsIgnoreCase("mid")) && (word.next.surface.equalsIgnoreCase("east"))) {
            return true;
        } else if (word.surface.equalsIgnoreCase("next")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("bar")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("barring")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("failing")) {
            return true;
        } else if (word.prev != null) {
            // Matches "down" only in "upside down". A plain "down" returns false.
            if ((word.surface.equalsIgnoreCase("down")) && (word.prev.surface.equalsIgnoreCase("upside"))) {
                return true;
            } else if (word.surface.equalsIgnoreCase("round")) {
                // "round" following a matched adjective
                LinkedEntry f1 = Word.findFeature(word.prev.wordFeatures, "ADJ");
                // The previous word must both carry an ADJ feature and have it marked matched. A
                // present but unmatched ADJ is not enough.
                if (f1 != null && f1.matched) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closed list of simple prepositions, compared case-insensitively. "besides", "until", "till",
     * "despite" and "during" also appear in the other lists here, so a word can satisfy several
     * tests at once.
     */
    private boolean isPreposition(Word word) {
        if (word.surface.equalsIgnoreCase("above")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("across")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("amid")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("among")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("after")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("around")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("at")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("before")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("behind")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("beneath")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("beside")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("besides")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("between")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("beyond")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("by")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("despite")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("during")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("for")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("in")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("inside")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("on")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("outside")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("over")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("since")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("throughout")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("till")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("under")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("unlike")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("until")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("within")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("with")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("without")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("alongside")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a "P" tag only when isConjunctionPhrase accepts the word. That call can also set
     * word.flags.flagged as a side effect.
     */
    void markPhrase(Word word) {
        if (isConjunctionPhrase(word)) {
            tagger.addWordCategory(word, "P");
        }
    }

    /**
     * True for the first word of a fixed multi-word phrase. Some entries look one or two words
     * ahead through next, and "board" looks back through prev.
     */
    private boolean isConjunctionPhrase(Word word) {
        if (word.surface.equalsIgnoreCase("according")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("onboard")) {
            return true;
        } else if (word.prev != null && word.surface.equalsIgnoreCase("board") && word.prev.surface.equalsIgnoreCase("on")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("worth")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("atop")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("besides")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("back")) {
            if (word.next.surface.equalsIgnoreCase("then")) {
                // Marks the word as well as answering. Repeated calls set the same value again,
                // and a word without flags still returns true.
                if (word.flags != null) {
                    word.flags.flagged = true;
                }
                return true;
            } else if (word.next.surface.equalsIgnoreCase("home")) {
                if (word.flags != null) {
                    word.flags.flagged = true;
                }
                return true;
            }
        } else if (word.surface.equalsIgnoreCase("opposite") && (word.next.surface.equalsIgnoreCase("a") || word.next.surface.equalsIgnoreCase("the"))) {
            return true;
        } else if (word.surface.equalsIgnoreCase("as")) {
            if (word.next.surface.equalsIgnoreCase("a") || word.next.surface.equalsIgnoreCase("an")) {
                return true;
            } else if (word.next.surface.equalsIgnoreCase("part") && word.next.next.surface.equalsIgnoreCase("of")) {
                return true;
            }
        } else if (word.isOrdinal && word.surface.equalsIgnoreCase("not_to_mention")) {
            return true;
        }
        return false;
    }

    /**
     * Adds or removes clause-marker tags on one word. The steps run in order on the same word, and
     * later steps read features that earlier steps may have changed. Multi-word markers such as
     * "given that" are handled one word per call.
     */
    private void tagClauseMarkers(Word word, Sentence sentence) {
        // "like" becomes a subordinating conjunction in every sentence except variant 1.
        if (word.surface.equalsIgnoreCase("like") &&
                sentence.variant != 1) {
            LinkedEntry f1 = tagger.addWordCategory(word, "CS1");
            f1.conjunctive = true;
            f1.subordinating = true;
        }
        // This guard is read once. On a word with no CS0 yet, both inner tests run; on a word that
        // already has CS0, only the "once" removal can apply.
        if (Word.findFeature(word.wordFeatures, "CS0") == null) {
            if (isAccordingTo(word)) {
                // Clears all features already on "according", including any from earlier passes,
                // so the word ends with exactly CS0 plus a deferred D.
                word.wordFeatures = null;
                tagger.addWordCategory(word, "CS0");
                tagger.addWordCategory(word, "D").deferred = true;
            }
            if (isCauseMarker(word)) {
                tagger.addWordCategory(word, "CS0");
            }
        } else {
            // An already tagged "once" loses CS0 when it belongs to a phrase. A "once" with null
            // phrases keeps the tag.
            if (word.surface.equalsIgnoreCase("once") && word.phrases != null) {
                LinkedEntry.removeByName(word, "CS0");
            }
        }
        // Skipping words that already carry CS2 keeps tagWhenever from adding the tag a second
        // time.
        if (Word.findFeature(word.wordFeatures, "CS2") == null) {
            tagWhenever(word);
        }
        if (word.surface.equalsIgnoreCase("provided")) {
            tagger.addWordCategory(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("whilst")) {
            // "whilst" takes two codes, CS1 and CS3. "lest" likewise takes CS1 and CS9.
            tagger.addWordCategory(word, "CS1");
            tagger.addWordCategory(word, "CS3");
        }
        if (word.surface.equalsIgnoreCase("despite")) {
            tagger.addWordCategory(word, "CS3");
        }
        // The "given" of "given that" gets a conditional D. The next call, on "that", sees "given"
        // through prev and adds CS1.
        if (word.surface.equalsIgnoreCase("given") &&
                word.next.surface.equalsIgnoreCase("that")) {
            tagger.addWordCategory(word, "D").conditional = true;
        }
        if (word.prev != null && word.surface.equalsIgnoreCase("that") && word.prev.surface.equalsIgnoreCase("given")) {
            tagger.addWordCategory(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("ere")) {
            tagger.addWordCategory(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("till")) {
            tagger.addWordCategory(word, "CS1");
        }
        if (word.surface.equalsIgnoreCase("lest")) {
            tagger.addWordCategory(word, "CS1");
            tagger.addWordCategory(word, "CS9");
        }
        if (word.surface.equalsIgnoreCase("should")) {
            tagger.addWordCategory(word, "CS9");
        }
        // Case-sensitive and sentence-initial only: "Had" as the first word gets CS7, while "had"
        // elsewhere is untouched.
        if (word.prev == null && word.surface.equals("Had")) {
            tagger.addWordCategory(word, "CS7");
        }
        if (word.surface.equalsIgnoreCase("during")) {
            // Strips any CS4 that an earlier pass put on "during". Nothing changes when the word
            // has none.
            if (Word.findFeature(word.wordFeatures, "CS4") != null) {
                LinkedEntry.removeByName(word, "CS4");
            }
        }
    }

    /**
     * Matches "according" only when it is immediately followed by "to".
     */
    private boolean isAccordingTo(Word word) {
        if (word.surface.equalsIgnoreCase("according") && word.next.surface.equalsIgnoreCase("to")) {
            return true;
        }
        return false;
    }

    /**
     * Words or pairs tagged CS0 by tagClauseMarkers. "due" and "thanks" count only before "to".
     */
    private boolean isCauseMarker(Word word) {
        if (word.surface.equalsIgnoreCase("due") && word.next.surface.equalsIgnoreCase("to")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("albeit")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("whatever")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("thanks") && word.next.surface.equalsIgnoreCase("to")) {
            return true;
        }
        return false;
    }

    private void tagWhenever(Word word) {
        if (word.surface.equalsIgnoreCase("whenever")) {
            tagger.addWordCategory(word, "CS2");
        }
    }

    /**
     * Closed list of interjections. Words are grouped by first letter so that only one group is
     * compared. An entry placed under the wrong letter can never match, and letters without a
     * group (for example k or q) always return false.
     */
    private boolean isInterjection(Word word) {
        String text = word.surface;
        // An empty surface returns false before charAt(0) is read.
        if (text.length() == 0) {
            return false;
        } else if (text.charAt(0) == 'a' || text.charAt(0) == 'A') {
            if (text.equalsIgnoreCase("adios")) {
                return true;
            } else if (text.equalsIgnoreCase("ah")) {
                return true;
            } else if (text.equalsIgnoreCase("aha")) {
                return true;
            } else if (text.equalsIgnoreCase("ahem")) {
                return true;
            } else if (text.equalsIgnoreCase("ahoy")) {
                return true;
            } else if (text.equalsIgnoreCase("alack")) {
                return true;
            } else if (text.equalsIgnoreCase("alas")) {
                return true;
            } else if (text.equalsIgnoreCase("alleluia")) {
                return true;
            } else if (text.equalsIgnoreCase("aloha")) {
                return true;
            } else if (text.equalsIgnoreCase("amen")) {
                return true;
            } else if (text.equalsIgnoreCase("attaboy")) {
                return true;
            } else if (text.equalsIgnoreCase("aw")) {
                return true;
            } else if (text.equalsIgnoreCase("ay")) {
                return true;
            } else if (text.equalsIgnoreCase("Adieu")) {
                return true;
            } else if (text.equalsIgnoreCase("A.D.")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'b' || text.charAt(0) == 'B') {
            if (text.equalsIgnoreCase("bah")) {
                return true;
            } else if (text.equalsIgnoreCase("begorra")) {
                return true;
            } else if (text.equalsIgnoreCase("behold")) {
                return true;
            } else if (text.equalsIgnoreCase("bejesus")) {
                return true;
            } else if (text.equalsIgnoreCase("bingo")) {
                return true;
            } else if (text.equalsIgnoreCase("bleep")) {
                return true;
            } else if (text.equalsIgnoreCase("boo")) {
                return true;
            } else if (text.equalsIgnoreCase("bravo")) {
                return true;
            } else if (text.equalsIgnoreCase("bye")) {
                return true;
            } else if (text.equalsIgnoreCase("By-the-by")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'c' || text.charAt(0) == 'C') {
            if (text.equalsIgnoreCase("cheerio")) {
                return true;
            } else if (text.equalsIgnoreCase("cheers")) {
                return true;
            } else if (text.equalsIgnoreCase("ciao")) {
                return true;
            } else if (text.equalsIgnoreCase("crikey")) {
                return true;
            } else if (text.equalsIgnoreCase("cripes")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'd' || text.charAt(0) == 'D') {
            if (text.equalsIgnoreCase("doh")) {
                return true;
            } else if (text.equalsIgnoreCase("duh")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'e' || text.charAt(0) == 'E') {
            if (text.equalsIgnoreCase("eh")) {
                return true;
            } else if (text.equalsIgnoreCase("encore")) {
                return true;
            } else if (text.equalsIgnoreCase("eureka")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'f' || text.charAt(0) == 'F') {
            if (text.equalsIgnoreCase("fie")) {
                return true;
            } else if (text.equalsIgnoreCase("Farewell")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'g' || text.charAt(0) == 'G') {
            if (text.equalsIgnoreCase("gee")) {
                return true;
            } else if (text.equalsIgnoreCase("gesundheit")) {
                return true;
            } else if (text.equalsIgnoreCase("goodness")) {
                return true;
            } else if (text.equalsIgnoreCase("gosh")) {
                return true;
            } else if (text.equalsIgnoreCase("Good-by")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'h' || text.charAt(0) == 'H') {
            if (text.equalsIgnoreCase("hah")) {
                return true;
            } else if (text.equalsIgnoreCase("ha-ha")) {
                return true;
            } else if (text.equalsIgnoreCase("hail")) {
                return true;
            } else if (text.equalsIgnoreCase("hallelujah")) {
                return true;
            } else if (text.equalsIgnoreCase("heigh-ho")) {
                return true;
            } else if (text.equalsIgnoreCase("hello")) {
                return true;
            } else if (text.equalsIgnoreCase("hem")) {
                return true;
            } else if (text.equalsIgnoreCase("hey")) {
                return true;
            } else if (text.equalsIgnoreCase("hi")) {
                return true;
            } else if (text.equalsIgnoreCase("hip")) {
                return true;
            } else if (text.equalsIgnoreCase("hmm")) {
                return true;
            } else if (text.equalsIgnoreCase("ho")) {
                return true;
            } else if (text.equalsIgnoreCase("howdy")) {
                return true;
            } else if (text.equalsIgnoreCase("hoy")) {
                return true;
            } else if (text.equalsIgnoreCase("huh")) {
                return true;
            } else if (text.equalsIgnoreCase("humph")) {
                return true;
            } else if (text.equalsIgnoreCase("hurray")) {
                return true;
            } else if (text.equalsIgnoreCase("hush")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'i' || text.charAt(0) == 'I') {
            if (text.equalsIgnoreCase("indeed")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'j' || text.charAt(0) == 'J') {
            if (text.equalsIgnoreCase("jeez")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'm' || text.charAt(0) == 'M') {
            if (text.equalsIgnoreCase("Morning")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'n' || text.charAt(0) == 'N') {
            if (text.equalsIgnoreCase("now")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'o' || text.charAt(0) == 'O') {
            if (text.equalsIgnoreCase("ooh")) {
                return true;
            } else if (text.equalsIgnoreCase("oops")) {
                return true;
            } else if (text.equalsIgnoreCase("ouch")) {
                return true;
            } else if (text.equalsIgnoreCase("Oh")) {
                return true;
            } else if (text.equalsIgnoreCase("O-o-o")) {
                return true;
            } else if (text.equalsIgnoreCase("O-o-oh")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'p' || text.charAt(0) == 'P') {
            if (text.equalsIgnoreCase("phew")) {
                return true;
            } else if (text.equalsIgnoreCase("phooey")) {
                return true;
            } else if (text.equalsIgnoreCase("pip-pip")) {
                return true;
            } else if (text.equalsIgnoreCase("pooh")) {
                return true;
            } else if (text.equalsIgnoreCase("pshaw")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'r' || text.charAt(0) == 'R') {
            if (text.equalsIgnoreCase("rats")) {
                return true;
            } else if (text.equalsIgnoreCase("righto")) {
                return true;
            } else if (text.equalsIgnoreCase("Rubbish")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 's' || text.charAt(0) == 'S') {
            if (text.equalsIgnoreCase("scat")) {
                return true;
            } else if (text.equalsIgnoreCase("shoo")) {
                return true;
            } else if (text.equalsIgnoreCase("shoot")) {
                return true;
            } else if (text.equalsIgnoreCase("so")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 't' || text.charAt(0) == 'T') {
            if (text.equalsIgnoreCase("there")) {
                return true;
            } else if (text.equalsIgnoreCase("touché")) {
                return true;
            } else if (text.equalsIgnoreCase("tush")) {
                return true;
            } else if (text.equalsIgnoreCase("tut")) {
                return true;
            } else if (text.equalsIgnoreCase("tut-tut")) {
                return true;
            } else if (text.equalsIgnoreCase("Thanks")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'u' || text.charAt(0) == 'U') {
            if (text.equalsIgnoreCase("ugh")) {
                return true;
            } else if (text.equalsIgnoreCase("uh-huh")) {
                return true;
            } else if (text.equalsIgnoreCase("uh-oh")) {
                return true;
            } else if (text.equalsIgnoreCase("uh-uh")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'v' || text.charAt(0) == 'V') {
            if (text.equalsIgnoreCase("viva")) {
                return true;
            } else if (text.equalsIgnoreCase("voila")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'w' || text.charAt(0) == 'W') {
            if (text.equalsIgnoreCase("wahoo")) {
                return true;
            } else if (text.equalsIgnoreCase("well")) {
                return true;
            } else if (text.equalsIgnoreCase("what")) {
                return true;
            } else if (text.equalsIgnoreCase("whoa")) {
                return true;
            } else if (text.equalsIgnoreCase("whoopee")) {
                return true;
            } else if (text.equalsIgnoreCase("whoops")) {
                return true;
            } else if (text.equalsIgnoreCase("whoosh")) {
                return true;
            } else if (text.equalsIgnoreCase("wow")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'y' || text.charAt(0) == 'Y') {
            if (text.equalsIgnoreCase("yay")) {
                return true;
            } else if (text.equalsIgnoreCase("yes")) {
                return true;
            } else if (text.equalsIgnoreCase("yikes")) {
                return true;
            } else if (text.equalsIgnoreCase("yippee")) {
                return true;
            } else if (text.equalsIgnoreCase("yo")) {
                return true;
            } else if (text.equalsIgnoreCase("yoicks")) {
                return true;
            } else if (text.equalsIgnoreCase("yoo-hoo")) {
                return true;
            } else if (text.equalsIgnoreCase("yuk")) {
                return true;
            } else if (text.equalsIgnoreCase("yummy")) {
                return true;
            } else {
                return false;
            }
        } else if (text.charAt(0) == 'z' || text.charAt(0) == 'Z') {
            if (text.equalsIgnoreCase("zap")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Stateless and static, so callers can use it without a ParseContext. It is a closed list of
     * five surfaces, and every other word returns false, including regular past participles.
     */
    public static boolean isPastParticipleLike(Word word) {
        if (word.surface.equalsIgnoreCase("dedicated")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("faded")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("hit")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("improved")) {
            return true;
        } else if (word.surface.equalsIgnoreCase("repeated")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when a verb follows the word before the next punctuation mark, so a gerund there
     * heads a clause.
     */
    boolean hasClause(Word word, LinkedEntry ving, Sentence sentence) {
        for (Word w = word.next; w != null && !w.isSentinel; w = w.next) {
            if (w.isPunctuationToken())
                return false;
            if (w.getVerbFeature() != null || w.getTransVerbFeature() != null)
                return true;
        }
        return false;
    }

    // "not", "never" or a contracted negation
    private boolean isNegationContext(Word word) {
        return word != null && (word.surface.equalsIgnoreCase("not") || word.surface.equalsIgnoreCase("never")
                || word.surface.toLowerCase().endsWith("n't"));
    }

    // "no matter", or the word followed by a wh-word ("matter what", "matter how")
    private boolean hasObjectCue(Word word) {
        if (word.prev != null && word.prev.surface.equalsIgnoreCase("no"))
            return true;
        return word.next != null && word.next.getWhFeature() != null;
    }
}
