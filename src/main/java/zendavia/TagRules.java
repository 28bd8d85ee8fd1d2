/*
 * Settles which reading of an ambiguous word wins by writing tag values into the LinkedEntry
 * objects the word holds per category, found with Word.findFeature on objectFeature. The instance
 * pass applyTagRules runs applyLexicalRules once for one word; that method is a long series of
 * independent if-rules keyed on the word's surface form. Each rule asks the static context
 * predicates here, which walk the prev and next links of the word chain and read neighbours'
 * features and flags. The predicates call one another: isToInfinitive leads into isDirectedAt,
 * which tries isPredicateStart and isPostModifier, and isNounHead builds on isDeterminedBy and
 * isToInfinitive. The static overrideMode flag is the only shared state: applyTagRules sets it
 * before the pass and clears it after, and it switches on one extra cue inside isDirectedAt.
 */
package zendavia;

import zendavia.rules.ParseTreeNavigator;

/**
 * Holds the static context predicates and the instance rule pass; it has no instance fields, only
 * the static overrideMode flag.
 */
public class TagRules
{
/**
 * Read only by isDirectedAt, and true only between the two assignments in applyTagRules, so
 * outside the rule pass the extra noun cue there never fires. Being static, it is shared by every
 * TagRules instance.
 */
private static boolean overrideMode = false;

/**
 * Looks up the entry of category cat among the word's objectFeature entries and overwrites its
 * tag. It returns that entry so callers can set tentative or provisional on it, or null when the
 * word has no such entry, in which case nothing changes. Because it overwrites, a later rule on
 * the same word and category wins over an earlier one.
 */
private LinkedEntry assignTagValue(Word w, String cat, String val)
	{
	LinkedEntry e = Word.findFeature(w.objectFeature, cat);
	if (e != null)
		{
		e.tag = val;
		}
	return e;
	}

/**
 * Needs the exact surface "Will" (case-sensitive) and a next word flagged isStart that is not an
 * acronym token and has a noun reading; wCurr.next must exist. applyLexicalRules uses a true
 * result to set the N tag of "will" or "might" to "1".
 */
public static boolean isWillModal(Word wCurr)
	{
	if (wCurr.surface.equals("Will") && wCurr.next.isStart)
		{
		// "Will" followed by a capitalised noun that is not an acronym
		if (!wCurr.next.isAcronymToken()
			&& wCurr.next.getNounFeature()!=null
		   )
			{
			return true;
			}
		}
	return false;
	}

// true when the word follows "to" or otherwise starts a verb phrase
public static boolean isToInfinitive(Word target)
	{
	// Each test here needs a previous word; with none, only the isDirectedAt fallback below can
	// make the result true.
	if (target.prev != null)
		{
		// The word right after "to" counts unless the word before "to" is "addition", so in "in
		// addition to X" the X is not taken as a verb slot; a "to" with nothing before it still
		// counts.
		if (target.prev.surface.equalsIgnoreCase("to") &&
		    (target.prev.prev == null || !target.prev.prev.surface.equalsIgnoreCase("addition"))
		   )
			{
			return true;
			}
		// "to" two words back
		if (target.hasWordBefore(2,"to"))
			{
			// With "to" two words back, the middle word must have a determiner reading; e.g. in
			// "to a X" the word "a" needs a determiner feature for X to qualify.
			if (target.prev.getDetFeature() != null)
				{
				return true;
				}
			}
		}
	// Falls back to isDirectedAt, which also tries predicate starts and post-modifier contexts, so
	// the result covers far more than literal "to". isDirectedAt can reach isNounHead on the word
	// two places to the left, which calls back here; each such round moves left, so the recursion
	// ends at the start of the chain.
	if (isDirectedAt(target))
		{
		return true;
		}
	return false;
	}

/**
 * True for any to-infinitive context, or when the next word has a quantifier reading; target.next
 * must exist when the first test fails.
 */
public static boolean isNonFinite(Word target)
	{
	if (isToInfinitive(target))
		{
		return true;
		}
	if (target.next.getQuantifierFeature()!= null)
		{
		return true;
		}
	return false;
	}



// matches "to" constructions, "both", "help ... to" and predicate starts
public static boolean isDirectedAt(Word wCurr)
	{
	if (wCurr.prev != null)
		{
		// The word before "to" must carry flags with restricted set; the null check on flags comes
		// first, so a word without flags only skips this cue.
		if (wCurr.prev.surface.equalsIgnoreCase("to") && wCurr.prev.prev != null &&wCurr.prev.prev.flags!=null && wCurr.prev.prev.flags.restricted)
			{
			return true;
			}
		// A preceding "both" is accepted with no further check on either word.
		if (wCurr.prev.surface.equalsIgnoreCase("both"))
			{
			return true;
			}
		// For "help to X": X needs a verb reading, the word before "to" needs a verb-like reading
		// and a "help" attribute, and that word must not itself be a noun head.
		if (wCurr.prev.surface.equalsIgnoreCase("to") && wCurr.getVerbFeature()!=null && wCurr.prev.prev != null && Word.getVerbLikeFeature(wCurr.prev.prev)!=null
				&& wCurr.prev.prev.findAttribute("help")!= null && !isNounHead(wCurr.prev.prev))
			{
			return true;
			}
		}
	if (isPredicateStart(wCurr))
		{
		return true;
		}
	// Only during applyTagRules: a marked noun reading on the previous word, an unmarked noun
	// reading on this word and no transitive-verb reading on the previous word together count as a
	// directed context.
	if (overrideMode && wCurr.prev != null)
		{
		LinkedEntry eLinkNounBefore = wCurr.prev.getNounFeature();
		if (eLinkNounBefore!= null && eLinkNounBefore.marked)
			{
			LinkedEntry eLinkNounAfter = wCurr.getNounFeature();
			if (eLinkNounAfter!= null && !eLinkNounAfter.marked)
				{
				if (wCurr.prev.getTransVerbFeature()==null)
					{
					return true;
					}
				}
			}
		}
	// Last fallback; isPostModifier judges by the words after wCurr rather than before.
	if (isPostModifier(wCurr))
		{
		return true;
		}
	return false;
	}

/**
 * Tests cues on the words before wCurr and returns at the first match, so order matters: the
 * "this" branch returns in both outcomes and hides every later test for a word after "this". A
 * word with no previous word is never a predicate start.
 */
public static boolean isPredicateStart(Word wCurr)
	{
	if (wCurr.prev != null)
		{
		// After "this" the result is true unless the word has an unmarked noun reading together
		// with a transitive-verb reading whose valency is 0.
		if (wCurr.prev.surface.equalsIgnoreCase("this"))
			{
			LinkedEntry eNoun = wCurr.getNounFeature();
			if (eNoun != null && !eNoun.marked)
				{
				LinkedEntry eVerb = wCurr.getTransVerbFeature();
				if (eVerb != null && eVerb.valency==0)
					{
					return false;
					}
				}
			return true;
			}
		if (wCurr.prev.surface.equalsIgnoreCase("please"))
			{
			return true;
			}
		if (wCurr.prev.surface.equalsIgnoreCase("never"))
			{
			return true;
			}
		// "ever" counts only when the word has no participle reading, while "never", "please",
		// "who" and "let's" count with no check on the word itself.
		if (wCurr.prev.surface.equalsIgnoreCase("ever") && wCurr.getParticipleFeature()==null)
			{
			return true;
			}

		if (wCurr.prev.surface.equalsIgnoreCase("who"))
			{
			return true; // who has a car
			}
		// "which" and "not" need a verb reading on wCurr itself; any wh reading on the previous
		// word counts without one.
		if (wCurr.prev.surface.equalsIgnoreCase("which") && wCurr.getVerbFeature()!=null)
			{
			return true;
			}
		if (wCurr.prev.surface.equalsIgnoreCase("not") && wCurr.getVerbFeature()!=null)
			{
			return true;
			}
		if (wCurr.prev.surface.equalsIgnoreCase("let's"))
			{
			return true;
			}
		if (wCurr.prev.getWhFeature() != null)
			{
			return true;
			}
		// The cues below look two words back, so they need wCurr.prev.prev.
		if (wCurr.prev.prev != null)
			{
			// With a determiner reading in between, a wh reading two back, or a proper reading two
			// back that is nameLike (lower-case or shortForm) or companyLike (upper-case and
			// shortForm), makes the word a predicate start.
			if (wCurr.prev.getDetFeature() != null)
				{
				if (wCurr.prev.prev.getWhFeature() != null)
					{
					return true;
					}
				LinkedEntry ePropNoun = wCurr.prev.prev.getProperFeature();
				if (ePropNoun != null)
					{
					if (ePropNoun.nameLike && (!ePropNoun.upperCase || ePropNoun.shortForm))
						{
						return true;
						}
					if (ePropNoun.companyLike && ePropNoun.upperCase && ePropNoun.shortForm)
						{
						return true;
						}
					}

				}
			// "no longer" after a wh-word
			if (wCurr.hasWordBefore(1,"longer") && wCurr.hasWordBefore(2,"no") && wCurr.prev.prev.prev != null && wCurr.prev.prev.prev.getWhFeature()!= null)
				{
				return true;
				}
			}
		if (wCurr.hasWordAfterDeep(2, "dare", true, true))
			{
			return true;
			}

		// eQuit acts as a gate: at 1 the proper-name cues on the previous word may return true,
		// and setting it to 0 suppresses them. Example: previous word "it" with a proper reading,
		// wCurr with no definite determiner, no wh word two back, and no transitive-verb reading
		// of valency 3 gives eQuit 0, so none of the proper-name returns below fire.
		int eQuit = 1;

		LinkedEntry eProp = wCurr.prev.getProperFeature();
		if (eProp != null && wCurr.prev.surface.equalsIgnoreCase("it"))
			{
			LinkedEntry eDet = wCurr.getDetFeature();
			if ((eDet == null || !eDet.definite) && (wCurr.prev.prev == null || wCurr.prev.prev.getWhFeature() == null))
				{
				LinkedEntry eTV = wCurr.getTransVerbFeature();
				if (eTV==null || eTV.valency!=3)
					{
					eQuit = 0;
					}
				}
			}
		// A nameLike proper reading on the previous word needs lower case or shortForm, as in the
		// two-back case above.
		if (eQuit==1 && eProp != null && eProp.nameLike && (!eProp.upperCase || eProp.shortForm))
			{
			return true;
			}
		// An isStart "one" after an isStart noun also shuts the gate; this runs after the nameLike
		// return, so it only affects the two shortForm checks that follow.
		if (eProp != null && wCurr.prev.isStart && wCurr.prev.surface.equalsIgnoreCase("one") && wCurr.prev.prev != null && wCurr.prev.prev.isStart && wCurr.prev.prev.getNounFeature() != null )
			{
			eQuit = 0;
			}
		// With the gate open, a shortForm proper reading on the previous word is enough on its
		// own.
		if (eProp != null && eQuit==1)
			{
			if (eProp != null && eProp.companyLike && eProp.upperCase && eProp.shortForm)
				{
				return true;
				}
			if (eProp != null && eProp.shortForm)
				{
				return true;
				}
			}
		}
	return false;
	}

/**
 * Looks at the word after wCurr, and sometimes the one after that, returning true at the first cue
 * that matches; with no next word the result is false.
 */
public static boolean isPostModifier(Word wCurr)
	{
	if (wCurr.next == null)
		{
		return false;
		}
	// next word has a time feature and is neither "that" nor quoted
	if (wCurr.next.getTimeFeature() != null && !wCurr.next.surface.equalsIgnoreCase("that")
		&& (wCurr.next.mirror == null || !wCurr.next.mirror.surface.equals("'")))
		{
		// exclude temporal phrases
		if (!isTemporalPhrase(wCurr.next))
			{
			// "all" that already has phrases, or "a" before a word ruled out under 28 that is not
			// itself temporal, falls through to the remaining checks instead of returning.
			if (wCurr.next.surface.equalsIgnoreCase("all") && wCurr.next.phrases != null)
				{
				// "all" that already heads a phrase
				}
			else if (wCurr.next.surface.equalsIgnoreCase("a") && wCurr.next.next.isRuledOut(28) && !isTemporalPhrase(wCurr.next.next))
				{
				// "a" followed by a ruled out word that is not temporal
				}
			else
				{
				return true;
				}
			}
		}
	// A number-spec word after counts only when the previous word is an isStart number spec or
	// "to".
	if (wCurr.next.getNumberSpecFeature() != null)
		{
		if (wCurr.prev != null && wCurr.prev.isStart && wCurr.prev.getNumberSpecFeature() != null)
			{
			return true;
			}
		if (wCurr.prev != null && wCurr.prev.surface.equalsIgnoreCase("to"))
			{
			return true;
			}
		}
	// The word itself must not be isStart and must lack an adjective reading, while the next word
	// is isStart with a noun reading.
	if (!wCurr.isStart && wCurr.next.isStart && wCurr.prev!=null && wCurr.prev.surface.equalsIgnoreCase("to") && wCurr.next.getNounFeature()!=null && wCurr.getAdjFeature()==null)
		{
		// "to" + lowercase word + capitalised noun
		return true;
		}
	// Any upper-case proper reading on the next word is enough.
	LinkedEntry eNextProperNoun = wCurr.next.getProperFeature();
	if (eNextProperNoun!=null && eNextProperNoun.upperCase)
		{
		return true;
		}
	// An abbreviation proper reading after counts for "content" at once; for other words it counts
	// unless the previous word has a verb-like reading or the word two after has a wh reading, so
	// wCurr.next.next must exist here.
	if (eNextProperNoun!=null && eNextProperNoun.abbreviation)
		{
		if (wCurr.surface.equalsIgnoreCase("content"))
			{
			return true;
			}
		boolean eDo = true;
		if (wCurr.prev != null && Word.getVerbLikeFeature(wCurr.prev)!= null)
			{
			eDo = false;
			}
		if (wCurr.next.next.getWhFeature()!=null)
			{
			eDo = false;
			}
		if (eDo)
			{
			return true;
			}
		}

	// For "more" with a determiner reading after: true when no sentinel lies ahead (wLast null) or
	// the word before it is punctuation, or when the word after "more" is not "than" and has
	// neither determiner nor adjective reading.
	if (wCurr.next.getDetFeature() != null && wCurr.next.surface.equalsIgnoreCase("more"))
		{
		Word wLast = skipToMarked(wCurr);
		if (wLast == null || wLast.isPunctuationToken() || (!wCurr.next.next.surface.equalsIgnoreCase("than") && wCurr.next.next.getDetFeature()==null && wCurr.next.next.getAdjFeature() == null))
			{
			return true;
			}
		}
	return false;
	}

// advances to the word just before the next sentinel
private static Word skipToMarked(Word wCurr)
	{
	// Returns null when the chain ends with no sentinel ahead; when wCurr.next is already a
	// sentinel, wCurr itself is returned.
	while (wCurr != null && (wCurr.next == null || !wCurr.next.isSentinel))
		{
		wCurr = wCurr.next;
		}
	return wCurr;
	}


/**
 * Decides whether wCurr heads a noun phrase by trying determiner cues on the word itself, then on
 * the word before, then two before, and last a linked and bound word two back; the first success
 * returns true.
 */
public static boolean isNounHead(Word wCurr)
	{
	// Passing the same word twice makes isDeterminedBy treat it as its own candidate head, which
	// turns off the shifted-case exclusion there.
	if (isDeterminedBy(wCurr, wCurr))
		{
		return true;
		}
	if (wCurr.prev!=null)
		{
		// This block runs when the previous word has an adjective reading, or has a noun reading
		// while wCurr is an acronym.
		if (wCurr.prev.getAdjFeature() != null ||
			(wCurr.prev.getNounFeature()!=null && wCurr.isAcronym) )
			{
			// a/the/an + adjective + word
			if ( wCurr.prev.prev != null &&
				(	wCurr.prev.prev.surface.equalsIgnoreCase("a") || wCurr.prev.prev.surface.equalsIgnoreCase("the") || wCurr.prev.prev.surface.equalsIgnoreCase("an")
				) &&
				wCurr.prev.getAdjFeature() != null
			   )
				{
				// eAdd starts true and any blocking cue clears it: after "the", a previous word
				// with a noun reading or an acronym blocks, and for a/an/the alike a VING reading
				// on wCurr after a noun reading blocks. Example: "a quick turn" with no VING
				// reading on "turn" returns true.
				boolean eAdd = true;
				if (wCurr.prev.prev.surface.equalsIgnoreCase("the"))
					{
					if (wCurr.prev.getNounFeature() != null)
						{
						eAdd = false;
						}
					if (wCurr.prev.isAcronym)
						{
						eAdd = false;
						}
					}
				if (wCurr.getVingFeature()!=null && wCurr.prev.getNounFeature() != null)
					{
					eAdd = false;
					}
				if (eAdd)
					{
					return true;
					}
				}
			// "more" before the word is accepted once the adjective-or-acronym condition of this
			// block holds.
			if (wCurr.prev.surface.equalsIgnoreCase("more"))
				{
				return true;
				}
			// The previous word must not be ruled out under 14 or 18; it then needs a determiner
			// cue of its own, with wCurr passed as the candidate head.
			if (!wCurr.prev.isRuledOut(14) && !wCurr.prev.isRuledOut(18))
				{
				if (isDeterminedBy(wCurr.prev, wCurr))
					{
					// An isStart previous word ruled out under 15, a VING reading on wCurr, or a
					// to-infinitive reading of a non-acronym wCurr each stop this path without
					// returning, so the later checks still decide.
					if (wCurr.prev.isStart && wCurr.prev.isRuledOut(15))
						{
						// capitalised previous word ruled out here
						}
					else
						{
							if (wCurr.getVingFeature()!=null)
								{
								// has an extra feature
								}
							else if (!wCurr.isAcronym && isToInfinitive(wCurr))
								{
								// verb reading
								}
							else
								{
								return true;
								}
						}
					}
				}
			}
		// A participle reading before, itself preceded by a determiner cue, makes wCurr a head.
		if (wCurr.prev.getParticipleFeature()!=null)
			{
			if (isDeterminedBy(wCurr.prev, wCurr))
				{
				// the reported murder
				return true;
				}
			}
		// Two-back cases: determiner, adjective, word; or quantifier, noun, word, where wCurr must
		// also not be in a to-infinitive context.
		if (wCurr.prev.prev!= null)
			{
			// determiner + adjective + noun
			if (wCurr.prev.getAdjFeature()!= null)
				{
				if (wCurr.prev.prev.getDetFeature()!= null)
					{
					if (isDeterminedBy(wCurr.prev.prev, wCurr))
						{
						return true;
						}
					}
				}
			if (wCurr.prev.getNounFeature()!= null)
				{
				if (wCurr.prev.prev.getQuantifierFeature()!= null && !isToInfinitive(wCurr) && isDeterminedBy(wCurr.prev.prev, wCurr))
					{
					return true;
					}
				}
			}
		}
	if (wCurr.prev != null && wCurr.prev.prev != null)
		{
		// A word two back that is both linked and bound makes wCurr a head unless wCurr stands in
		// a to-infinitive context.
		if (wCurr.prev.prev.isLinked && wCurr.prev.prev.isBound)
			{
			if (!isToInfinitive(wCurr))
				{
				return true;
				}
			}
		}
	return false;
	}

// checks whether wCurr is preceded by a determining word, with self as the candidate head
public static boolean isDeterminedBy(Word wCurr, Word self)
	{
	// wCurr is the word whose left neighbour is examined; self is the candidate head, used for its
	// noun and verb readings and to tell the plain case (self == wCurr) from the shifted one.
	if (wCurr.prev != null)
		{
		if (wCurr.prev.surface.equalsIgnoreCase("the"))
			{
			return true;
			}
		if (wCurr.prev.surface.equalsIgnoreCase("any"))
			{
			return true;
			}
		// "no" determines only when wCurr has no VING reading, so a following word with a VING
		// reading is left to the later checks.
		if (wCurr.prev.surface.equalsIgnoreCase("no"))
			{
			if (wCurr.getVingFeature() == null)
				{
				return true;
				}
			}
		// After this, another, every, a or an: true if self's noun reading, or wCurr's N entry
		// when self has none, has isDeterminer set, or else if wCurr has no adjective reading and
		// self has no verb-like reading.
		if (wCurr.prev.surface.equalsIgnoreCase("this") || wCurr.prev.surface.equalsIgnoreCase("another") || wCurr.prev.surface.equalsIgnoreCase("every")
			|| wCurr.prev.surface.equalsIgnoreCase("a") || wCurr.prev.surface.equalsIgnoreCase("an"))
			{
			LinkedEntry eNoun = self.getNounFeature();
			if (eNoun != null && eNoun.isDeterminer)
				{
				return true;
				}
			if (eNoun == null)
				{
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
				if (eLink != null && eLink.isDeterminer)
					{
					return true;
					}
				}
			if (wCurr.getAdjFeature() == null && Word.getVerbLikeFeature(self)==null)
				{
				return true;
				}
			}

		// A time-feature entry on the previous word counts only when it is specific.
		LinkedEntry eDet = wCurr.prev.getTimeFeature();
		if (eDet != null && eDet.specific)
			{
			return true;
			}
		// A number spec before counts, except in the shifted case when wCurr has a noun reading of
		// its own. Example: isNounHead on "covers" in "three book covers" tests "book" with self
		// "covers"; "book" has a noun reading, so eYes becomes false and this cue does not fire.
		if (wCurr.prev.getNumberSpecFeature()!= null)
			{
			boolean eYes = true;
			if (self != wCurr)
				{
				LinkedEntry eNoun = wCurr.getNounFeature();
				if (eNoun!=null)
					{
					eYes = false;

					}
				}
			if (eYes)
				{
				return true;
				}
			}
		if (wCurr.prev.surface.equalsIgnoreCase("other"))
			{
			return true;
			}
		}
	// A following "which" makes the word determined even with no left context.
	if (wCurr.next!= null)
		{
		if (wCurr.next.surface.equalsIgnoreCase("which"))
			{
			return true;
			}
		}
	return false;
	}

/**
 * True only for "last week", "last month" or "last year" (any case) that also pass
 * isTemporalPhrase; wCurr.next must exist when wCurr is "last".
 */
public static boolean isLastPeriodPhrase(Word wCurr)
	{
	if (!isTemporalPhrase(wCurr))
		{
		return false;
		}
	if (wCurr.surface.equalsIgnoreCase("last") &&
		(wCurr.next.surface.equalsIgnoreCase("week") || wCurr.next.surface.equalsIgnoreCase("month")||wCurr.next.surface.equalsIgnoreCase("year")))
		{
		return true;
		}
	return false;
	}

/**
 * Returns false for a null word, so callers may pass wCurr.next or wCurr.next.next directly. For
 * "earlier" with a following word the test moves one word right, so "earlier this week" is judged
 * from "this".
 */
public static boolean isTemporalPhrase(Word wCurr)
	{
	if (wCurr == null)
		{
		return false;
		}
	if (wCurr.next != null)
		{
		if (wCurr.surface.equalsIgnoreCase("earlier"))
			{
			// test the phrase after "earlier"
			wCurr = wCurr.next;
			}
		}


	if (isTemporalHead(wCurr))
		{
		return true;
		}
	return false;
	}

/**
 * Rejects a word after a preposition reading, and a word whose next word has a marked noun reading
 * unless that next word forms an ago-phrase; then it tries the determiner-like openers, the "the"
 * phrases and the ago shapes in that order.
 */
private static boolean isTemporalHead(Word wCurr)
	{
	if (wCurr.prev != null)
		{
		if (wCurr.prev.getPrepFeature() != null)
			{
			return false;
			}
		}
	LinkedEntry eNextNoun = null;
	if (wCurr.next != null)
		{
		eNextNoun = wCurr.next.getNounFeature();
		}
	if (eNextNoun!= null && eNextNoun.marked)
		{
		if (isAgoPhrase(wCurr.next))
			{
			//an hour ago
			}
		else
			{
			return false;
			}
		}
	// For openers such as this, next or last: not when the previous word has a time feature;
	// otherwise true when the next word is ruled out under 28, has a noun reading, and does not
	// match category 28 in ParseTreeNavigator.
	if (wCurr.surface.equalsIgnoreCase("this") || wCurr.surface.equalsIgnoreCase("that") || wCurr.surface.equalsIgnoreCase("these") || wCurr.surface.equalsIgnoreCase("each") || wCurr.surface.equalsIgnoreCase("one")
		|| wCurr.surface.equalsIgnoreCase("next") || wCurr.surface.equalsIgnoreCase("every") || wCurr.surface.equalsIgnoreCase("previous")
		|| wCurr.surface.equalsIgnoreCase("first") || wCurr.surface.equalsIgnoreCase("last"))
		{
		if (wCurr.prev != null && wCurr.prev.getTimeFeature()!= null)
			{
			// preceded by a time word
			}
		else if (wCurr.next.isRuledOut(28) && eNextNoun != null &&
				 !ParseTreeNavigator.matchesWordForCategory(wCurr.next, 28, ""))
			{
			return true;
			}
		}
	// After "the", "previous" or "same" must be followed by a word ruled out under 28, and for
	// "same" that word also needs an unmarked noun reading.
	if (wCurr.surface.equalsIgnoreCase("the"))
		{
		if (wCurr.next.surface.equalsIgnoreCase("previous") && wCurr.next.next.isRuledOut(28) )
			{
			// the previous quarter
			return true;
			}
		if (wCurr.next.surface.equalsIgnoreCase("same") && wCurr.next.next.isRuledOut(28) )
			{
			LinkedEntry eNextNextNext = wCurr.next.next.getNounFeature();
			if (eNextNextNext!= null && !eNextNextNext.marked)
				{
				// the same period
				return true;
				}
			}
		if (isAgoPhrase(wCurr.next))
			{
			return true;
			}
		}
	// The word itself, or the word after a quantifier reading, may form the ago-phrase.
	if (isAgoPhrase(wCurr))
		{
		return true;
		}
	if (wCurr.getQuantifierFeature()!= null)
		{
		if (isAgoPhrase(wCurr.next))
			{
			return true;
			}
		}
	return false;
	}

/**
 * Applies only to words ruled out under 28; on such a word a time-unit noun reading is enough by
 * itself.
 */
private static boolean isAgoPhrase(Word wCurr)
	{
	if (wCurr.isRuledOut(28))
		{
		LinkedEntry eNoun = wCurr.getNounFeature();
		if (eNoun!=null && eNoun.timeUnit)
			{
			return true;
			}
		if (wCurr.prev != null)
			{
			// Otherwise needs a, the or a quantifier reading before, and ago, before, after,
			// earlier, on or later after, with that following word not matching category 28; e.g.
			// the middle word of "the day after".
			if ((wCurr.prev.surface.equalsIgnoreCase("a") || wCurr.prev.surface.equalsIgnoreCase("the") || wCurr.prev.getQuantifierFeature()!= null) &&
				(wCurr.next.surface.equalsIgnoreCase("ago") || wCurr.next.surface.equalsIgnoreCase("before") || wCurr.next.surface.equalsIgnoreCase("after") || wCurr.next.surface.equalsIgnoreCase("earlier") ||
				 wCurr.next.surface.equalsIgnoreCase("on") || wCurr.next.surface.equalsIgnoreCase("later")) )
				{
				if (wCurr.prev.getTimeFeature()==null || wCurr.prev.surface.equalsIgnoreCase("a") || !wCurr.prev.surface.equalsIgnoreCase("an"))
					{
					if (!ParseTreeNavigator.matchesWordForCategory(wCurr.next, 28, ""))
						{
						return true;
						}
					}
				}
			}
		// An isStart word with a temporal noun reading also counts.
		if (wCurr.isStart && eNoun != null && eNoun.temporal)
			{
			return true;
			}
		}
	return false;
	}

/**
 * eYes is set by an adjective reading with no noun reading, or by a VING reading with complete
 * set; the word before must then have a time feature, must not be "that", and wCurr's flags must
 * be absent or unlocked.
 */
public static boolean isCompleteClause(Word wCurr)
	{
	int eYes = 0;
	if (wCurr.getAdjFeature()!= null && wCurr.getNounFeature()== null)
		{
		eYes = 1;
		}
	LinkedEntry eExtra = wCurr.getVingFeature();
	if (eExtra != null && eExtra.complete)
		{
		eYes = 1;
		}
	if (wCurr.prev!= null && eYes == 1)
		{
		if (wCurr.prev.getTimeFeature() != null && !wCurr.prev.surface.equalsIgnoreCase("that") && (wCurr.flags == null || !wCurr.flags.locked))
			{
			return true;
			}
		}
	return false;
	}

/**
 * Used for "just": true for a time or number-spec word directly before, or for a determiner
 * directly before with a time feature or "most" further back.
 */
public static boolean hasQuantifierModifier(Word wCurr)
	{
	if (wCurr.prev!= null)
		{
		if (wCurr.prev.getTimeFeature() != null)
			{
			return true;
			}
		if (wCurr.prev.getNumberSpecFeature() != null)
			{
			// the eight best bands
			return true;
			}
  		}
	// The VING branch adds one shape the general branch below does not: two determiner readings in
	// a row after a time word.
	if (wCurr.getVingFeature() != null &&
		wCurr.prev!= null && wCurr.prev.prev != null &&
		wCurr.prev.getDetFeature()!= null)
		{
		if (wCurr.prev.prev.getTimeFeature()!= null)
			{
			return true;
			}
		if (wCurr.prev.prev.prev!= null && wCurr.prev.prev.getDetFeature()!= null && wCurr.prev.prev.prev.getTimeFeature()!= null)
			{
			return true;
			}
		}
	if (wCurr.prev!= null && wCurr.prev.prev != null)
		{
		if (wCurr.prev.getDetFeature()!= null)
			{
			if (wCurr.prev.prev.getTimeFeature()!= null)
				{
				return true;
				}
			if (wCurr.prev.prev.surface.equalsIgnoreCase("most"))
				{
				return true;
				}
			}

		}
	return false;
	}

/**
 * Rules to finalise TAGS, ie. LinkedEntrys when words have common
 * ambiguities and complex rules are needed to disambiguate.
 */

void applyTagRules(Sentence cs, Word w)
	{
	// enables the extra noun check in isDirectedAt while the rules run
	overrideMode = true;
	// Every isDirectedAt call made during the pass, including those nested under isToInfinitive
	// and isNounHead, sees the flag as true.
	applyLexicalRules(cs, w);
	overrideMode = false;
	}



/**
 * Runs every rule in sequence against one word; the rules are independent ifs keyed on the surface
 * form, so several can fire and a later assignTagValue on the same category overwrites an earlier
 * one. Some rules are gated on cs.stage, and many read wCurr.next directly, so they need a
 * following word.
 */
private void applyLexicalRules(Sentence cs, Word wCurr)
	{
	// A linked "like" gets its ADJ entry tagged "1" directly rather than through assignTagValue.
	if (wCurr.isLinked && wCurr.surface.equalsIgnoreCase("like"))
		{
		LinkedEntry eVerb = Word.findFeature(wCurr.objectFeature, "ADJ");
		if (eVerb != null)
			{
			eVerb.tag = "1";
			}
		}
	if (wCurr.surface.equalsIgnoreCase("chuck") || wCurr.surface.equalsIgnoreCase("chucks"))
		{
		assignTagValue(wCurr, "N", "2");
		}
	// "read", "kind", "divide" and similar rules act only when cs.stage is 3.
	if (wCurr.surface.equalsIgnoreCase("read") && cs.stage == 3)
		{
		assignTagValue(wCurr, "N", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("likes") && !isToInfinitive(wCurr))
		{
		assignTagValue(wCurr, "N", "2");
		}

	if (wCurr.surface.equalsIgnoreCase("vertical"))
		{
		assignTagValue(wCurr, "N", "2");
		}
	if (wCurr.prev != null)
		{
		if (wCurr.prev.surface.equalsIgnoreCase("in") && wCurr.surface.equalsIgnoreCase("triplicate"))
			{
			assignTagValue(wCurr, "N", "2");
			}
		if (wCurr.surface.equalsIgnoreCase("lets") && wCurr.prev.surface.equalsIgnoreCase("holiday"))
			{
			assignTagValue(wCurr, "N", "2");
			}
		}
	// "make" followed by "or" and then "break" gets its N entry tagged "1".
	if (wCurr.surface.equalsIgnoreCase("make") && wCurr.hasWordAfter(1, "or") && wCurr.hasWordAfter(2, "break") )
		{
		assignTagValue(wCurr, "N", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("said") && wCurr.prev!= null && wCurr.prev.surface.equalsIgnoreCase("the") )
		{
		assignTagValue(wCurr, "ADJ", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("just") && hasQuantifierModifier(wCurr) )
		{
		assignTagValue(wCurr, "ADJ", "1");
		}
	// "off" that is not linked and is either first or after a word with no phrases gets ADJ "1".
	if (wCurr.surface.equalsIgnoreCase("off") && !wCurr.isLinked && (wCurr.prev == null || wCurr.prev.phrases == null))
		{
		assignTagValue(wCurr, "ADJ", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("kind") && cs.stage==3 )
		{
		assignTagValue(wCurr, "ADJ", "1");
		}

	if (wCurr.surface.equalsIgnoreCase("divide") && cs.stage==3 )
		{
		assignTagValue(wCurr, "N", "1");
		}
	// Exact-case "May" at isStart: the N tag becomes "1" when the next word's weight lies in
	// 1900..2100 or 1..31, e.g. a next weight of 15 hits the second range; a dateLike ADJ in the
	// next word's indirectFeature also does it when followedByAdj is set.
	if (wCurr.isStart && wCurr.surface.equalsIgnoreCase("May"))
		{
		LinkedEntry eNoun = Word.findFeature(wCurr.objectFeature, "N");
		if (eNoun!= null)
			{
			// followed by a year or a day of the month
			if (wCurr.next.weight>=1900 && wCurr.next.weight<=2100)
				{
				eNoun.tag = "1";
				}
			if (wCurr.next.weight>=1 && wCurr.next.weight<=31)
				{
				eNoun.tag = "1";
				}
			}
		if (eNoun != null && wCurr.next.followedByAdj)
			{
			LinkedEntry eAdjLink = Word.findFeature(wCurr.next.indirectFeature, "ADJ");
			if (eAdjLink!= null && eAdjLink.dateLike)
				{
				eNoun.tag = "1";
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("open") &&
		wCurr.prev!= null && wCurr.prev.surface.equalsIgnoreCase("the") &&
		wCurr.next.getNounFeature()==null && wCurr.next.getAdjFeature()==null
	   )
		{
		assignTagValue(wCurr, "N", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("young") && wCurr.prev != null && wCurr.prev.surface.equalsIgnoreCase("their"))
		{
		assignTagValue(wCurr, "N", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("near") && isToInfinitive(wCurr))
		{
		assignTagValue(wCurr, "TV", "1");
		assignTagValue(wCurr, "V", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("close"))
		{
		// eDo gathers three cues: "to a close", "the close" before a preposition reading, and a
		// preposition reading on both sides; any one sets N "1".
		boolean eDo = false;
		if (wCurr.prev != null)
			{
			if (wCurr.prev.prev != null && wCurr.prev.prev.surface.equalsIgnoreCase("to") && wCurr.prev.surface.equalsIgnoreCase("a") )
				{
				eDo = true;
				}
			if (wCurr.prev.surface.equalsIgnoreCase("the") && wCurr.next.getPrepFeature()!= null)
				{
				eDo = true;
				}
			if (wCurr.prev.getPrepFeature()!= null && wCurr.next.getPrepFeature()!= null)
				{
				eDo = true;
				}
			}
		if (eDo)
			{
			assignTagValue(wCurr, "N", "1");
			}
		}
	if (wCurr.surface.equalsIgnoreCase("want") && wCurr.next.surface.equalsIgnoreCase("of"))
		{
		assignTagValue(wCurr, "N", "1");
		}
	// "find" becomes N "1" before "of", after a specific time feature, or after any noun or
	// adjective reading.
	if (wCurr.surface.equalsIgnoreCase("find") )
		{
		if (wCurr.next.surface.equalsIgnoreCase("of"))
			{
			assignTagValue(wCurr, "N", "1");
			}
		if (wCurr.prev != null)
			{
			LinkedEntry eLink = wCurr.prev.getTimeFeature();
			if (eLink!= null && eLink.specific)
				{
				assignTagValue(wCurr, "N", "1");
				}
			if (wCurr.prev.getNounFeature()!= null || wCurr.prev.getAdjFeature()!= null)
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("finds") && !isNounHead(wCurr))
		{
		assignTagValue(wCurr, "TV", "1");
		}
	// The base form "stud" also gets V "2"; "studs" and "studded" get only TV "2".
	if ( (wCurr.surface.equalsIgnoreCase("stud") || wCurr.surface.equalsIgnoreCase("studs") || wCurr.surface.equalsIgnoreCase("studded")) && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
		if (wCurr.surface.equalsIgnoreCase("stud"))
			{
			assignTagValue(wCurr, "V", "2");
			}
		}
	if ( (wCurr.surface.equalsIgnoreCase("spoof") || wCurr.surface.equalsIgnoreCase("spoofs") ) )
		{
		assignTagValue(wCurr, "TV", "2");
		if (wCurr.surface.equalsIgnoreCase("spoof"))
			{
			assignTagValue(wCurr, "V", "2");
			}
		}

	// The plural test checks both cases of the final letter, so "GAMES" is treated like "games"
	// and gets no V tag.
	if ( (wCurr.surface.equalsIgnoreCase("game") || wCurr.surface.equalsIgnoreCase("games") ) && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
				if (!wCurr.surface.endsWith("s") && !wCurr.surface.endsWith("S"))
			{
			assignTagValue(wCurr, "V", "2");
			}
		}
	if (Word.matchesWordOrPlural(wCurr, "image") && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
		if (!wCurr.surface.toLowerCase().endsWith("s"))
			{
			assignTagValue(wCurr, "V", "2");
			}
		}

	if ( (wCurr.surface.equalsIgnoreCase("card") || wCurr.surface.equalsIgnoreCase("cards") ) && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
		if (!wCurr.surface.toLowerCase().endsWith("s"))
			{
			assignTagValue(wCurr, "V", "2");
			}
		}
	if (wCurr.surface.equalsIgnoreCase("strand"))
		{
		// must decide what to do in order to strand the Union
		assignTagValue(wCurr, "TV", "2");
		assignTagValue(wCurr, "V", "2");
		}
	// eThink collects verb cues for "last": a directed context before a word not ruled out under
	// 28, a predicate start not followed by week, month or year, or "longer" or "forever" after.
	// When set, TV and V become "1", and ADJ becomes "2" only if the next word has no N entry.
	if (wCurr.surface.equalsIgnoreCase("last"))
		{
		boolean eThink = false;
		if (isDirectedAt(wCurr))
			{
			if (!wCurr.next.isRuledOut(28))
				{
				eThink = true;
				}
			if (isPredicateStart(wCurr))
				{
				// keep "last week/month/year" as a time phrase
				if (  !wCurr.next.surface.equalsIgnoreCase("week") && !wCurr.next.surface.equalsIgnoreCase("month") && !wCurr.next.surface.equalsIgnoreCase("year") )
					{
					eThink = true;
					}
				}
			}
		if (wCurr.next.surface.equalsIgnoreCase("longer"))
			{
			eThink = true;
			}
		if (wCurr.next.surface.equalsIgnoreCase("forever"))
			{
			eThink = true;
			}
		if (eThink)
			{
			assignTagValue(wCurr, "TV", "1");
			assignTagValue(wCurr, "V", "1");
			if (Word.findFeature(wCurr.next.objectFeature, "N")==null)
				{
				assignTagValue(wCurr, "ADJ", "2");
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("compass") && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
		assignTagValue(wCurr, "V", "2");
		}
	if (wCurr.surface.equalsIgnoreCase("compacts") && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
		}
	if (wCurr.surface.equalsIgnoreCase("father") && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "1");
		assignTagValue(wCurr, "V", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("intimates") && isToInfinitive(wCurr) )
		{
		assignTagValue(wCurr, "TV", "2");
		}
	if (wCurr.surface.equalsIgnoreCase("barrel") || wCurr.surface.equalsIgnoreCase("barrels"))
		{
		boolean eTake = false;
		if (isToInfinitive(wCurr))
			{
			eTake = true;
			}
		// Any of towards, across or into found by hasWordAfterScan with span 3 makes the verb
		// reading win even outside a to-infinitive.
		if (wCurr.hasWordAfterScan(3,"towards", true) || wCurr.hasWordAfterScan(3,"across", true)|| wCurr.hasWordAfterScan(3,"into", true))
			{
			eTake = true;
			}

		if (eTake)
			{
			assignTagValue(wCurr, "TV", "2");
			if (wCurr.surface.equalsIgnoreCase("barrel"))
				{
				assignTagValue(wCurr, "V", "2");
				}
			}
		}

	// they stave off blight
	if (wCurr.surface.equalsIgnoreCase("stave") || wCurr.surface.equalsIgnoreCase("staves"))
		{
		// A noun head gets N "2"; otherwise, outside a to-infinitive, the N entry gets "2" marked
		// tentative.
		if (isNounHead(wCurr))
			{
			assignTagValue(wCurr, "N", "2");
			}
		else if (!isToInfinitive(wCurr))
			{
			assignTagValue(wCurr, "N", "2").tentative=true;
			}
		}
	if (wCurr.surface.equalsIgnoreCase("litters") || wCurr.surface.equalsIgnoreCase("rampages") || wCurr.surface.equalsIgnoreCase("bluffs"))
		{
		// For these plurals the to-infinitive case leaves every tag as it was; any other context
		// gets N "2".
		if (isToInfinitive(wCurr))
			{
			// verb reading, leave the tags
			}
		else
			{
			assignTagValue(wCurr, "N", "2");
			}
		}
	// "naps" takes TV "2" after a previous word ruled out under 18 as well as in a to-infinitive.
	if (wCurr.surface.equalsIgnoreCase("naps") && (isToInfinitive(wCurr) || (wCurr.prev!=null && wCurr.prev.isRuledOut(18))))
		{
		assignTagValue(wCurr, "TV", "2");
		}
	if (wCurr.surface.equalsIgnoreCase("coupling"))
		{
		assignTagValue(wCurr, "VING", "2");
		}
	// "back" collects verb and noun cues independently, so V, TV and N may all end up tagged "1"
	// for one word.
	if (wCurr.surface.equalsIgnoreCase("back"))
		{
		if (isToInfinitive(wCurr))
			{
			assignTagValue(wCurr, "V", "1");
			}
		if (Word.findFeature(wCurr.next.objectFeature, "VING")!= null)
			{
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.prev != null)
			{
			LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
			if (eLink!= null)
				{
				// Each noun cue here writes "1" to the same N entry, so once one fires none of the
				// others undoes it.
				if (wCurr.next.getNounFeature() != null && !wCurr.next.surface.equalsIgnoreCase("then"))
					{
					eLink.tag = "1";
					}
				// eLinkEarlier holds the previous word's time feature; a specific one, or "the" or
				// "a" carrying a time feature, fixes the noun tag.
				LinkedEntry eLinkEarlier = wCurr.prev.getTimeFeature();
				if (eLinkEarlier!=null)
					{
					if (eLinkEarlier.specific || wCurr.prev.surface.equalsIgnoreCase("the") || wCurr.prev.surface.equalsIgnoreCase("a"))
						{
						eLink.tag = "1";
						}
					if (wCurr.prev.prev!= null && wCurr.next.surface.equalsIgnoreCase("to") && wCurr.prev.prev.getPrepFeature()!=null)
						{
						assignTagValue(wCurr, "N", "1");
						}
					}
				else
					{
					// With no time feature before, an NS word feature before, a word two back
					// ruled out under 8, or "pain" or "muscles" after sets the noun tag.
					if (Word.findFeature(wCurr.prev.wordFeatures, "NS")!= null)
						{
						eLink.tag = "1";
						}
					if (wCurr.prev.prev != null && wCurr.prev.prev.isRuledOut(8))
						{
						eLink.tag = "1";
						}
					// back pain, back muscles
					if (wCurr.next.surface.equalsIgnoreCase("pain") || wCurr.next.surface.equalsIgnoreCase("muscles"))
						{
						eLink.tag = "1";
						}
					}
				}
			if (wCurr.prev.surface.equalsIgnoreCase("to"))
				{
				assignTagValue(wCurr, "V", "1");
				}
			LinkedEntry eLinkNoun = wCurr.prev.getNounFeature();
			// A marked noun before and a next word with both N and V entries gives the TV tag.
			if (eLinkNoun != null && eLinkNoun.marked && Word.findFeature(wCurr.next.objectFeature, "N")!=null && Word.findFeature(wCurr.next.objectFeature, "V")!=null)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			if (wCurr.next.surface.equalsIgnoreCase("a"))
				{
				// rely on to back a claim
				assignTagValue(wCurr, "TV", "1");
				}
			if (!wCurr.next.surface.equalsIgnoreCase("then") && wCurr.prev.getAdjFeature()!=null)
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		}
	if (wCurr.prev!= null && (wCurr.surface.equalsIgnoreCase("will") || wCurr.surface.equalsIgnoreCase("might")))
		{
		LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
		if ( eLink != null && isWillModal(wCurr) )
			{
			eLink.tag = "1";
			}
		if (eLink != null)
			{
			// Looks up the T entry in the previous word's verbFeature list, not in its
			// objectFeature list.
			LinkedEntry eLinkTV = Word.findFeature(wCurr.prev.verbFeature, "T");
			// The else-if chain stops at the first cue. Every branch sets "1", and the last one
			// needs cs.stage 3 plus an ADJ word feature before.
			if (eLinkTV!= null && eLinkTV.specific)
				{
				eLink.tag = "1";
				}
			else if (wCurr.prev.surface.equalsIgnoreCase("a") || wCurr.prev.surface.equalsIgnoreCase("the") || wCurr.prev.surface.equalsIgnoreCase("of"))
				{
				// a will, the will
				eLink.tag = "1";
				}
			else if (wCurr.next.surface.equalsIgnoreCase("is"))
				{
				eLink.tag = "1";
				}
			else
				{
				if (cs.stage==3 && Word.findFeature(wCurr.prev.wordFeatures, "ADJ")!=null)
					{
					eLink.tag = "1";
					}
				}

			}
		}
	// Exact-case "Will" with no previous word: if its N tag is not already "1" and the word before
	// the sentinel is not "?", the tag becomes "1" and tentative. A null wLast, meaning no
	// sentinel ahead, also counts as not a question.
	if (wCurr.prev == null && wCurr.surface.equals("Will"))
		{
		LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
		if (eLink != null && !eLink.tag.equals("1"))
			{
			Word wLast = skipToMarked(wCurr);
			if (wLast == null || !wLast.surface.equals("?"))
				{
				// sentence-initial "Will" that is not a question
				eLink.tag="1";
				eLink.tentative = true;
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("documents") && isToInfinitive(wCurr))
		{
		assignTagValue(wCurr, "TV", "1");
		}


	// Every rule in this block may read wCurr.prev without its own null check.
	if (wCurr.prev != null)
		{
		// "last", "house" and "question" get V "1" after a W word feature or after "to".
		if ((wCurr.surface.equalsIgnoreCase("last") || wCurr.surface.equalsIgnoreCase("house") || wCurr.surface.equalsIgnoreCase("question")) &&
			 (Word.findFeature(wCurr.prev.wordFeatures, "W")!= null||wCurr.prev.surface.equalsIgnoreCase("to")))
			{
			assignTagValue(wCurr, "V", "1");
			}
		// After "will" or "would", "name", "place" and "hand" get their V entry tagged "1".
		if (wCurr.prev.surface.equalsIgnoreCase("will") || wCurr.prev.surface.equalsIgnoreCase("would"))
			{
			if (wCurr.surface.equalsIgnoreCase("name") || wCurr.surface.equalsIgnoreCase("place") ||wCurr.surface.equalsIgnoreCase("hand"))
				{
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "V");
				if (eLink != null)
					{
					eLink.tag = "1";
					}
				}
			}
		if ((wCurr.surface.equalsIgnoreCase("name") || wCurr.surface.equalsIgnoreCase("line") || wCurr.surface.equalsIgnoreCase("query"))
			&& isToInfinitive(wCurr) )
			{
			// defectors who decline to name names
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("reason"))
			{
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		// "up" gets V "1" only when both the predicate-start and the post-modifier tests hold.
		if (wCurr.surface.equalsIgnoreCase("up") &&
			isPredicateStart(wCurr) && isPostModifier(wCurr)
		   )
			{
			assignTagValue(wCurr, "V", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("eyes"))
			{
			// The number-spec cue is tried only when the to-infinitive test fails; the N-and-V cue
			// on the next word is tried in every case.
			if (isToInfinitive(wCurr))
				{
				assignTagValue(wCurr, "TV", "1");
				}
			else if (wCurr.next.getNumberSpecFeature()!= null)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			if (Word.findFeature(wCurr.next.objectFeature, "N")!=null && Word.findFeature(wCurr.next.objectFeature, "V")!=null)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			}
		if ((wCurr.surface.equalsIgnoreCase("air") || wCurr.surface.equalsIgnoreCase("age")) && isDirectedAt(wCurr) )
			{
			// to air complaints
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("hand") && !wCurr.isAcronym && isToInfinitive(wCurr))
			{
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("hands"))
			{
			if (isToInfinitive(wCurr))
				{
				assignTagValue(wCurr, "TV", "1");
				}
			// A non-isStart "hands" before an isStart word gets TV "1".
			if (!wCurr.isStart && wCurr.next.isStart)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			}
		// "hand over" tags TV "1"; a quantifier reading after, or failing that an abbreviation
		// proper reading after, does the same.
		if (wCurr.surface.equalsIgnoreCase("hand") || wCurr.surface.equalsIgnoreCase("hands"))
			{
			// hand over
			if (wCurr.next.surface.equalsIgnoreCase("over"))
				{
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "TV");
				if (eLink!= null)
					{
					eLink.tag = "1";
					}
				}
			if (wCurr.next.getQuantifierFeature()!= null)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			else
				{
				LinkedEntry ePropLink = wCurr.next.getProperFeature();
				if (ePropLink != null && ePropLink.abbreviation)
					{
					assignTagValue(wCurr, "TV", "1");
					}
				}
			}
		if (wCurr.surface.equalsIgnoreCase("state"))
			{
			// isVT is set by a proper reading before; after "to" only a T entry on the next word
			// counts, and the isPredicateStart test is tried only when the previous word is not
			// "to".
			boolean isVT = false;
			if (wCurr.prev != null)
				{
				if (wCurr.prev.getProperFeature()!= null)
					{
					isVT = true;
					}
				if (wCurr.prev.surface.equalsIgnoreCase("to"))
					{
					if (Word.findFeature(wCurr.next.objectFeature, "T")!=null)
						{
						isVT = true;
						}
					}
				else if (isPredicateStart(wCurr))
					{
					isVT = true;
					}
				}
			if (isVT)
				{
				assignTagValue(wCurr, "V", "1");
				assignTagValue(wCurr, "TV", "1");
				}
			}
		if (wCurr.surface.equalsIgnoreCase("place") || wCurr.surface.equalsIgnoreCase("own") )
			{
			if (isToInfinitive(wCurr))
				{
				assignTagValue(wCurr, "V", "1");
				assignTagValue(wCurr, "TV", "1");
				}
			}
		// Any "place" whose previous word has a non-empty label gets V and TV "1".
		if (wCurr.surface.equalsIgnoreCase("place") && wCurr.prev != null && !wCurr.prev.label.equals("") )
			{
			// previous word carries a label
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("power") && isToInfinitive(wCurr))
			{
			// V "1" is set unless the previous word is "to" and the next word has no noun reading;
			// TV "1" is set whenever the to-infinitive test holds.
			if ((wCurr.prev == null || !wCurr.prev.surface.equalsIgnoreCase("to"))||(wCurr.next.getNounFeature() != null))
				{
				assignTagValue(wCurr, "V", "1");
				}

			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.prev.surface.equalsIgnoreCase("to") && wCurr.surface.equalsIgnoreCase("hand") &&
			(wCurr.next.surface.equalsIgnoreCase("in") || wCurr.next.surface.equalsIgnoreCase("over") )
		   )
			{
			// to hand in, to hand over
			LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "V");
			if (eLink != null)
				{
				eLink.tag = "1";
				}
			}
		if (Word.findFeature(wCurr.prev.wordFeatures, "W")!= null && wCurr.surface.equalsIgnoreCase("head"))
			{
			// verb sense of head
			assignTagValue(wCurr, "V", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("present") && isToInfinitive(wCurr) )
			{
			// to present these goods for sale
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("aggregate")||wCurr.surface.equalsIgnoreCase("seed")|| wCurr.surface.equalsIgnoreCase("seeds")
			|| wCurr.surface.equalsIgnoreCase("weight") || wCurr.surface.equalsIgnoreCase("weights") || wCurr.surface.equalsIgnoreCase("void")
			|| wCurr.surface.equalsIgnoreCase("snag") || wCurr.surface.equalsIgnoreCase("chagrin")
			|| wCurr.surface.equalsIgnoreCase("excise") )
		    {
		    // For each listed word the to-infinitive test gives V and TV "2"; "aggregate" gets
		    // them at stage 3 regardless.
		    if (isToInfinitive(wCurr))
			    {
			    assignTagValue(wCurr, "V", "2");
			    assignTagValue(wCurr, "TV", "2");
			    }
		    if (cs.stage==3&& wCurr.surface.equalsIgnoreCase("aggregate"))
			    {
			    assignTagValue(wCurr, "V", "2");
			    assignTagValue(wCurr, "TV", "2");
			    }
		    }
		if (wCurr.surface.equalsIgnoreCase("corral") )
			{
			assignTagValue(wCurr, "V", "2");
			assignTagValue(wCurr, "TV", "2");
			}
		if ((wCurr.surface.equalsIgnoreCase("book")||wCurr.surface.equalsIgnoreCase("table")|| wCurr.surface.equalsIgnoreCase("sense") || wCurr.surface.equalsIgnoreCase("water") )
			&& isToInfinitive(wCurr))
			{
			assignTagValue(wCurr, "V", "1");
			assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("light") && isDirectedAt(wCurr) )
			{
			assignTagValue(wCurr, "V", "1");
		    assignTagValue(wCurr, "TV", "1");
			}
		if (wCurr.surface.equalsIgnoreCase("top") )
		    {
			// to top it up, to top all
			if (wCurr.prev!=null && wCurr.prev.surface.equalsIgnoreCase("to") && (wCurr.next.surface.equalsIgnoreCase("all") || wCurr.next.surface.equalsIgnoreCase("it") ))
				{
				assignTagValue(wCurr, "V", "1");
				}
			if (isToInfinitive(wCurr))
			    {
			    assignTagValue(wCurr, "V", "1");
			    assignTagValue(wCurr, "TV", "1");
			    }
			// An adjective reading after gives ADJ "1"; otherwise at stage 3, outside a
			// to-infinitive, ADJ "1" is set as tentative.
			if (wCurr.next.getAdjFeature()!=null)
			    {
			    assignTagValue(wCurr, "ADJ", "1");
			    }
		    else if (cs.stage==3 && !isToInfinitive(wCurr))
			    {
			    assignTagValue(wCurr, "ADJ", "1").tentative=true;
			    }
		    }
		if (wCurr.surface.equalsIgnoreCase("lofts"))
			{
			assignTagValue(wCurr, "TV", "2");
			}
		if (wCurr.surface.equalsIgnoreCase("lofted") || wCurr.surface.equalsIgnoreCase("laundered"))
			{
			assignTagValue(wCurr, "TV", "2");
			}
		if (wCurr.surface.equalsIgnoreCase("loft") && isToInfinitive(wCurr))
			{
			// loft a stone
			assignTagValue(wCurr, "TV", "2");
			assignTagValue(wCurr, "V", "2");
			}
		// "gift" and "gifts" take TV "2" before an isStart word as well as in a to-infinitive.
		if ((wCurr.surface.equalsIgnoreCase("gift") || wCurr.surface.equalsIgnoreCase("gifts") )
			&& (isToInfinitive(wCurr)
				|| wCurr.next.isStart))
			{
			assignTagValue(wCurr, "TV", "2");
			}
		if (wCurr.surface.equalsIgnoreCase("gifted") && isToInfinitive(wCurr) )
			{
			assignTagValue(wCurr, "TV", "2");
			}
		if (wCurr.surface.equalsIgnoreCase("deranged") && isToInfinitive(wCurr) )
			{
			assignTagValue(wCurr, "TV", "2");
			}
		// At stage 3 TV "2" is set whatever the context, so the to-infinitive test only matters at
		// other stages.
		if (wCurr.surface.equalsIgnoreCase("outraged"))
			{
		if (isToInfinitive(wCurr) )
			{
			assignTagValue(wCurr, "TV", "2");
			}
		if (cs.stage==3)
			{
			assignTagValue(wCurr, "TV", "2");
			}
			}
		if (wCurr.surface.equalsIgnoreCase("impact") || wCurr.surface.equalsIgnoreCase("impacts")|| wCurr.surface.equalsIgnoreCase("task")||wCurr.surface.equalsIgnoreCase("tasks")|| wCurr.surface.equalsIgnoreCase("cache"))
			{
			// The chain tries an "impact" attribute with "on" within two words first, then a
			// to-infinitive, then bare "impact" as a tentative verb; "impacts" is checked again
			// after the chain for TV.
			if (wCurr.findAttribute("impact") != null && wCurr.hasWordAfterScan(2, "on", true))
				{
				assignTagValue(wCurr, "V", "2");
				assignTagValue(wCurr, "TV", "2");
				}
			else if (isToInfinitive(wCurr))
				{
				// how to impact what people think
				assignTagValue(wCurr, "V", "2");
				assignTagValue(wCurr, "TV", "2");
				}
			else if (wCurr.surface.equalsIgnoreCase("impact"))
				{
				assignTagValue(wCurr, "V", "2").tentative = true;
				assignTagValue(wCurr, "TV", "2").tentative = true;
				}
			}
		if (wCurr.surface.equalsIgnoreCase("impacts")&& isToInfinitive(wCurr))
			{
			assignTagValue(wCurr, "TV", "2");
			}
		if (wCurr.surface.equalsIgnoreCase("order"))
			{
			// After "who", a proper reading or a wh reading, "order" gets V and TV "1"; a marked
			// noun before that also has a transitive-verb reading gives TV "1".
			if (wCurr.prev.surface.equalsIgnoreCase("who") || wCurr.prev.getProperFeature()!=null ||
				wCurr.prev.getWhFeature()!=null			)
				{
				assignTagValue(wCurr, "V", "1");
				assignTagValue(wCurr, "TV", "1");
				}
			LinkedEntry eNoun = wCurr.prev.getNounFeature();
			if (eNoun != null && eNoun.marked && wCurr.prev.getTransVerbFeature()!=null)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			}
		// "can" gets N "1" after a or the, or before "of".
		if (wCurr.surface.equalsIgnoreCase("can"))		{
		    if (wCurr.prev.surface.equalsIgnoreCase("a") || wCurr.prev.surface.equalsIgnoreCase("the"))
			    {
			    assignTagValue(wCurr, "N", "1");
			    }
			if (wCurr.next.surface.equalsIgnoreCase("of"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		if (wCurr.surface.equalsIgnoreCase("must"))
			{
			if (wCurr.prev.surface.equalsIgnoreCase("a"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		if (cs.stage==3 && wCurr.surface.equalsIgnoreCase("very"))
			{
			if (wCurr.prev.surface.equalsIgnoreCase("the"))
				{
				// the very ...
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "ADJ");
				if (eLink!= null)
					{
					eLink.tag = "1";
					}
				}
			}
		if (wCurr.surface.equalsIgnoreCase("employ"))
			{
			if (isNounHead(wCurr))
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		// put/puts rules are skipped when cs.stage is 1.
		if ((wCurr.surface.equalsIgnoreCase("put") || wCurr.surface.equalsIgnoreCase("puts")) && cs.stage!=1)
			{
			// e holds the N entry last assigned; when wCurr is not a noun head that entry is
			// marked provisional instead of being left plain.
			LinkedEntry e = null;
			if (wCurr.surface.equalsIgnoreCase("puts") && !isToInfinitive(wCurr)  && !wCurr.isAcronym && wCurr.next.getNounFeature() == null && wCurr.next.getAdjFeature() == null )
				{
				e = assignTagValue(wCurr, "N", "2");
				}
			if (wCurr.surface.equalsIgnoreCase("put") && (wCurr.prev==null || wCurr.prev.getDetFeature() == null))
				{
				e = assignTagValue(wCurr, "N", "1");
				}
			if (e != null)
				{
				if (!isNounHead(wCurr))
					{
					e.provisional = true;
					}
				}
			}
		if (wCurr.surface.equalsIgnoreCase("turn"))
			{
			// A noun head gets N "1"; otherwise at stage 3 an adjective reading or "by" before
			// also gives it.
			if (isNounHead(wCurr))
				{
				assignTagValue(wCurr, "N", "1");
				}
			else if (cs.stage==3 && wCurr.prev!= null && (wCurr.prev.getAdjFeature()!=null || wCurr.prev.surface.equalsIgnoreCase("by")))
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("well"))
		{
		// A noun head gets N "1"; otherwise a match for "BP" found by cs.firstWord.findWordUntil
		// gives it; the deep, wheel and dry checks run in both cases.
		if (isNounHead(wCurr))
			{
			assignTagValue(wCurr, "N", "1");
			}
		else if (cs.firstWord.findWordUntil("BP", null)!=null)
			{
			assignTagValue(wCurr, "N", "1");
			}
		if (wCurr.prev != null)
			{
			if (wCurr.prev.surface.equalsIgnoreCase("deep"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			if (wCurr.prev.surface.equalsIgnoreCase("wheel"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			if (wCurr.prev.surface.equalsIgnoreCase("dry"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("manifest") )
		{
		assignTagValue(wCurr, "N", "2");
		}
	if ((wCurr.surface.equalsIgnoreCase("feel") || wCurr.surface.equalsIgnoreCase("take")) && isNounHead(wCurr))
		{
		assignTagValue(wCurr, "N", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("weld") && isNounHead(wCurr))
		{
		assignTagValue(wCurr, "N", "2");
		}

	// "meet" directly before a sentinel gets N "2".
	if (wCurr.surface.equalsIgnoreCase("meet") && wCurr.next.isSentinel)
		{
		assignTagValue(wCurr, "N", "2");
		}
	if (wCurr.surface.equalsIgnoreCase("leave"))
		{
		// A noun head wins first; otherwise the listed words before, a participle before, or an
		// adjective before with a participle two back give N "1", e.g. a participle, then an
		// adjective, then "leave".
		if (isNounHead(wCurr))
			{
			assignTagValue(wCurr, "N", "1");
			}
		else if (wCurr.prev!= null)
			{
			boolean eSet = false;
			if (wCurr.prev.surface.equalsIgnoreCase("parental") ||
				wCurr.prev.surface.equalsIgnoreCase("maternity")  ||
				wCurr.prev.surface.equalsIgnoreCase("paternity")  ||
				wCurr.prev.surface.equalsIgnoreCase("administrative")  ||
				wCurr.prev.surface.equalsIgnoreCase("on")  ||
				wCurr.prev.surface.equalsIgnoreCase("medical")
				)
				{
				eSet = true;
				}
			if (eSet)
				{
				assignTagValue(wCurr, "N", "1");
				}
			else
				{
				if (wCurr.prev.getParticipleFeature()!= null)
					{
					assignTagValue(wCurr, "N", "1");
					}
				else if (wCurr.prev.prev != null  && wCurr.prev.getAdjFeature()!=null && wCurr.prev.prev.getParticipleFeature()!=null)
					{
					assignTagValue(wCurr, "N", "1");
					}
				}
			}
		}
	// "left" gets N "1" after political, radical or centre, after a position word, or after a word
	// that isHeadedPhrase accepts.
	if (wCurr.surface.equalsIgnoreCase("left"))
		{
		if (wCurr.prev != null && (wCurr.prev.surface.equalsIgnoreCase("political")|| wCurr.prev.surface.equalsIgnoreCase("radical") || wCurr.prev.surface.equalsIgnoreCase("centre")))
			{
			assignTagValue(wCurr, "N", "1");
			}
		if (isBottomPosition(wCurr))
			{
			assignTagValue(wCurr, "N", "1");
			}
		if (wCurr.prev != null && isHeadedPhrase(wCurr.prev))
			{
			assignTagValue(wCurr, "N", "1");
			}
		}
	// "human" and "counterbalance" get their N entry tagged "2" in every context.
	if (wCurr.surface.equalsIgnoreCase("human"))
		{
		LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
		if (eLink != null)
			{
			eLink.tag = "2";
			}
		}
	if (wCurr.surface.equalsIgnoreCase("counterbalance"))
		{
		LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
		if (eLink != null)
			{
			eLink.tag = "2";
			}
		}
	if (wCurr.surface.equalsIgnoreCase("stepped") || wCurr.surface.equalsIgnoreCase("irked"))
		{
		LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "TV");
		if (eLink != null)
			{
			eLink.tag = "2";
			}
		}
	if (wCurr.prev != null)
		{
		if (wCurr.surface.equalsIgnoreCase("part"))
			{
			// "part" after "do us" gets V "1".
			if (wCurr.hasWordBefore(1, "us") && wCurr.hasWordBefore(2, "do"))
				{
				assignTagValue(wCurr, "V", "1");
				}
			}
		if (wCurr.surface.equalsIgnoreCase("show"))
			{
			if (wCurr.prev.getNounFeature() != null)
				{
				LinkedEntry eShow = Word.findFeature(wCurr.objectFeature, "N");
				if (eShow != null)
					{
					eShow.tag = "1";
					}
				}
			}
		if (wCurr.surface.equalsIgnoreCase("short"))
			{
			if (wCurr.prev.surface.equalsIgnoreCase("documentary"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			if (isPostModifier(wCurr))
				{
				assignTagValue(wCurr, "V", "1");
				assignTagValue(wCurr, "TV", "1");
				}
			}
		// "cons" with "pros" two words back gets its N entry tagged "1".
		if (wCurr.surface.equalsIgnoreCase("cons") &&
			wCurr.prev.prev != null &&
			wCurr.prev.prev.surface.equalsIgnoreCase("pros")
		   )
			{
			LinkedEntry eCons = Word.findFeature(wCurr.objectFeature, "N");
			if (eCons != null)
				{
				eCons.tag = "1";
				}
			}
		if (wCurr.surface.equalsIgnoreCase("head") || wCurr.surface.equalsIgnoreCase("heads"))
			{
			// isVT is set by to, for or out after, a time feature after, a proper reading before,
			// or an ADJ entry after that is directional or whose word is ruled out under 24.
			boolean isVT = false;
			if (wCurr.next.surface.equalsIgnoreCase("to") || wCurr.next.surface.equalsIgnoreCase("for") ||wCurr.next.surface.equalsIgnoreCase("out"))
				{
				isVT = true;
				}
			if (wCurr.next.getTimeFeature()!= null)
				{
				isVT = true;
				}
			if (wCurr.prev != null)
				{
				if (wCurr.prev.getProperFeature() != null)
					{
					isVT = true;
					}
				}
			LinkedEntry eAdj = Word.findFeature(wCurr.next.objectFeature, "ADJ");
			if (eAdj!= null)
				{
				if (eAdj.directional)
					{
					isVT = true;
					}
				if (wCurr.next.isRuledOut(24))
					{
					// she heads off to ...
					isVT = true;
					}
				}
			if (isVT)
				{
				assignTagValue(wCurr, "V", "1");
				assignTagValue(wCurr, "TV", "1");
				}
			}
		if (wCurr.surface.equalsIgnoreCase("behind"))
			{
			if (wCurr.prev.surface.equalsIgnoreCase("the"))
				{
				assignTagValue(wCurr, "N", "1");
				}
			}
		// "head" also passes through the head rule above, so after "to" both blocks may tag it.
		if (wCurr.surface.equalsIgnoreCase("land") || wCurr.surface.equalsIgnoreCase("head") || wCurr.surface.equalsIgnoreCase("order"))
		    {
		    if (wCurr.prev.surface.equalsIgnoreCase("to"))
			    {
			    LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "V");
			    if (eLink != null)
				    {
				    eLink.tag = "1";
				    }
			    }
		    if (wCurr.surface.equalsIgnoreCase("land"))
			    {
			    boolean eVerbHow = false;
			    if (isToInfinitive(wCurr))
				    {
				    eVerbHow = true;
				    }
			    if (wCurr.next.surface.equalsIgnoreCase("on") || wCurr.next.surface.equalsIgnoreCase("in"))
				    {
				    // land on, land in
				    eVerbHow = true;
				    }
				// "on" or "in" within two words after counts only when the word right after has a
				// determiner reading.
				if (wCurr.hasWordAfterScan(2,"on", true) || wCurr.hasWordAfterScan(2,"in", true))
				    {
				    if (wCurr.next.getDetFeature()!=null)
					    {
					    eVerbHow = true;
					    }
				    }
			    if (eVerbHow)
				    {
				    assignTagValue(wCurr, "V", "1");
				    assignTagValue(wCurr, "TV", "1");
				    }
			    }
		    }
		if (wCurr.surface.equalsIgnoreCase("voice"))
			{
			// A marked noun before and an N entry on the next word give TV "1"; a to-infinitive
			// gives V and TV "1".
			LinkedEntry ePropToProper = wCurr.prev.getNounFeature();
			if (ePropToProper != null && ePropToProper.marked && Word.findFeature(wCurr.next.objectFeature, "N") != null)
				{
				assignTagValue(wCurr, "TV", "1");
				}
			if (isToInfinitive(wCurr))
				{
				// to voice
				assignTagValue(wCurr, "V", "1");
				assignTagValue(wCurr, "TV", "1");
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("right") )
		{
		// eSwitch gathers the noun cues for "right". The cs.stage 3 fallback runs only when none
		// fired, while the to-infinitive verb tag is set independently.
		boolean eSwitch = false;
		if (wCurr.prev!= null)
			{
			// After "far", "right" is a noun with no further check; after the, any or no it needs
			// to or of after.
			if (wCurr.prev.surface.equalsIgnoreCase("the") || wCurr.prev.surface.equalsIgnoreCase("any") || wCurr.prev.surface.equalsIgnoreCase("no") || wCurr.prev.surface.equalsIgnoreCase("far"))
				{
				if (wCurr.next.surface.equalsIgnoreCase("to") || wCurr.next.surface.equalsIgnoreCase("of"))
					{
					eSwitch = true;
					}
				if (wCurr.prev.surface.equalsIgnoreCase("far"))
					{
					eSwitch = true;
					}
				}
			if (wCurr.isLinked && wCurr.prev.surface.equalsIgnoreCase("hard"))
				{
				eSwitch = true;
				}
			// The political, extreme and religious cues count only with "the" two words back.
			if (wCurr.hasWordBefore(2, "the"))
				{
				if ( wCurr.prev.surface.equalsIgnoreCase("political") ||
					wCurr.prev.surface.equalsIgnoreCase("extreme") ||
					wCurr.prev.surface.equalsIgnoreCase("religious") )
					{
					eSwitch = true;
					}
				}
			if (wCurr.prev.surface.equalsIgnoreCase("fundamental"))
				{
				eSwitch = true;
				}
			if (wCurr.prev.getNumberSpecFeature()!= null)
				{
				eSwitch = true;
				}
			}
		if (wCurr.next.surface.equalsIgnoreCase("to") || wCurr.next.surface.equalsIgnoreCase("of"))
			{
			// right to, right of
			eSwitch = true;
			}
		// A preceding position word such as centre or top also makes "right" a noun.
		if (isBottomPosition(wCurr))
			{
			eSwitch = true;
			}
		if (eSwitch)
			{
			LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
			if (eLink != null)
				{
				eLink.tag = "1";
				}
			}
		else if (cs.stage == 3 && wCurr.prev!= null && (wCurr.prev.getAdjFeature()!=null || wCurr.prev.surface.equalsIgnoreCase("centre") || wCurr.prev.surface.equalsIgnoreCase("no")))
			{
			assignTagValue(wCurr, "N", "1");
			}
		// Runs whatever eSwitch says, so a to-infinitive "right" may end with both N and V tagged.
		if (isToInfinitive(wCurr))
			{
			// continue to right this afterwards
			assignTagValue(wCurr, "V", "1");
			}
		}
	// "work" gets its N entry tagged "1" in every context.
	if (wCurr.surface.equalsIgnoreCase("work"))
		{
		LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
		if (eLink != null)
			{
			eLink.tag = "1";
			}
		}
	if (wCurr.surface.equalsIgnoreCase("public"))
		{
		// eYes collects "the" one or two words back, a noun head, or an isStart previous word;
		// none of these run when "public" has no previous word.
		boolean eYes = false;
		if (wCurr.prev != null)
			{
			if (wCurr.prev.surface.equalsIgnoreCase("the"))
				{
				eYes = true;
				}
			if (wCurr.prev.prev != null && wCurr.prev.prev.surface.equalsIgnoreCase("the"))
				{
				eYes = true;
				}
			if (isNounHead(wCurr))
				{
				eYes = true;
				}
			if (wCurr.prev.isStart)
				{
				eYes = true;
				}
			if (eYes)
				{
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
				if (eLink != null)
					{
					eLink.tag = "1";
					}
				}
			}
		}

	if (wCurr.surface.equalsIgnoreCase("play") && !isToInfinitive(wCurr))
		{
		assignTagValue(wCurr, "N", "1");
		}
	// At stage 3 show, play and use get N "1" unconditionally, and "little" before "was" and
	// "first" or "outside" after "the" also get N "1".
	if (cs.stage==3)
		{
		if (wCurr.surface.equalsIgnoreCase("show")||wCurr.surface.equalsIgnoreCase("play")||  wCurr.surface.equalsIgnoreCase("use"))
			{
			LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
			if (eLink != null)
				{
			    eLink.tag = "1";
				}
			}
		if (wCurr.surface.equalsIgnoreCase("little"))
			{
			if (wCurr.next.surface.equalsIgnoreCase("was"))
				{
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
				if (eLink != null)
					{
					eLink.tag = "1";
					}
				}
			}
		if (wCurr.surface.equalsIgnoreCase("first") || wCurr.surface.equalsIgnoreCase("outside"))
			{
			if (wCurr.prev != null && wCurr.prev.surface.equalsIgnoreCase("the"))
				{
				LinkedEntry eLink = Word.findFeature(wCurr.objectFeature, "N");
				if (eLink != null)
					{
					eLink.tag = "1";
					}
				}
			}
		}
	if (wCurr.surface.equalsIgnoreCase("forging"))
		{
		// forging ahead
		assignTagValue(wCurr, "VING", "2");
		}
	// "crops" gets N "1", and "stuffs" and "discards" get N "2", in every context.
	if (wCurr.surface.equalsIgnoreCase("crops"))
		{
		assignTagValue(wCurr, "N", "1");
		}
	if (wCurr.surface.equalsIgnoreCase("stuffs") || wCurr.surface.equalsIgnoreCase("discards"))
		{
		assignTagValue(wCurr, "N", "2");
		}
	}

/**
 * Used by the "left" and "right" rules; the comparisons ignore case.
 */
public static boolean isBottomPosition(Word wCurr)
	{
	// preceded by a position word such as centre, bottom, upper or top
	if (wCurr.prev != null )
	    {
	    if (wCurr.prev.surface.equalsIgnoreCase("centre") ||wCurr.prev.surface.equalsIgnoreCase("bottom")||
	        wCurr.prev.surface.equalsIgnoreCase("upper") ||wCurr.prev.surface.equalsIgnoreCase("top"))
		    {
		    return true;
			}
		}
	return false;
	}
/**
 * All four conditions must hold at once: isStart, adjective and noun readings, and ruled out under
 * 18.
 */
public static boolean isHeadedPhrase(Word wCurr)
	{
	if (wCurr.isStart && wCurr.getAdjFeature()!=null && wCurr.getNounFeature() != null && wCurr.isRuledOut(18))
		{
		return true;
		}
	return false;
	}

/**
 * Lower-cases once and compares against a fixed list of modals, "not" and four subject pronouns.
 */
private static boolean isModalOrSubject(Word w)
	{
	String p = w.surface.toLowerCase();
	return p.equals("will") || p.equals("would") || p.equals("can") || p.equals("could") || p.equals("shall")
		|| p.equals("should") || p.equals("may") || p.equals("might") || p.equals("must") || p.equals("not")
		|| p.equals("i") || p.equals("we") || p.equals("they") || p.equals("you");
	}

// a position where a verb can stand: after "to", a modal, "not" or a subject pronoun
public static boolean isVerbSlot(Word wCurr)
	{
	// Delegates to isToInfinitive first, so every context that isDirectedAt accepts also counts as
	// a verb slot.
	if (isToInfinitive(wCurr))
		{
		return true;
		}
	return wCurr.prev != null && isModalOrSubject(wCurr.prev);
	}

// a verb slot, or a word right after a noun that can be its subject
public static boolean allowsVerb(Word wCurr)
	{
	if (isVerbSlot(wCurr))
		{
		return true;
		}
	// A noun reading before with no determiner reading on that same word; e.g. in "dogs bark" the
	// noun reading of "dogs" makes "bark" allow a verb.
	return wCurr.prev != null && wCurr.prev.getNounFeature() != null && wCurr.prev.getDetFeature() == null;
	}

// a following verb or participle leaves no room for a verb reading of the word before it
public static boolean blocksVerb(Word wNext)
	{
	// Null-safe: a missing next word gives false.
	return wNext != null && (wNext.getVerbFeature() != null || wNext.getTransVerbFeature() != null || wNext.getParticipleFeature() != null);
	}

// the word follows a subject: a noun or pronoun, or a modal
public static boolean isPredicateSlot(Word wCurr)
	{
	if (wCurr.prev == null)
		{
		return false;
		}
	// A modal, subject pronoun, noun reading or proper reading before makes the slot a predicate
	// slot; with no previous word the result is false.
	return isModalOrSubject(wCurr.prev) || wCurr.prev.getNounFeature() != null || wCurr.prev.getProperFeature() != null;
	}

// an object follows: a number spec, quantifier or noun
public static boolean isVerbDirected(Word wCurr)
	{
	// Null-safe on wCurr.next; any number-spec, quantifier or noun reading after is enough.
	return wCurr.next != null && (wCurr.next.getNumberSpecFeature() != null || wCurr.next.getQuantifierFeature() != null
		|| wCurr.next.getNounFeature() != null);
	}

// the word stands before a noun, so it modifies it
public static boolean isModifierSlot(Word wCurr)
	{
	// A next word with both noun and verb readings does not count.
	return wCurr.next != null && wCurr.next.getNounFeature() != null && wCurr.next.getVerbFeature() == null;
	}

// the word follows a determiner, number spec, quantifier or adjective
public static boolean isNominalContext(Word wCurr)
	{
	if (wCurr.prev == null)
		{
		return false;
		}
	// "the" is matched by surface, the other cues by their feature readings.
	return wCurr.prev.getNumberSpecFeature() != null || wCurr.prev.getQuantifierFeature() != null
		|| wCurr.prev.getAdjFeature() != null || wCurr.prev.surface.equalsIgnoreCase("the");
	}

// true when the sentence of the word ends with a question mark
public static boolean isQuestionForm(Word wCurr)
	{
	// Walks right until the next word is a sentinel or missing and compares the last surface with
	// "?"; unlike skipToMarked it never returns null, and a word directly before a sentinel is
	// tested itself.
	Word w = wCurr;
	while (w.next != null && !w.next.isSentinel)
		{
		w = w.next;
		}
	return w.surface.equals("?");
	}

// "to the left", "on the left", "turn left"
public static boolean isDirectionWord(Word wCurr)
	{
	if (wCurr.prev == null)
		{
		return false;
		}
	// startsWith("turn") also matches "turns", "turned" and "turning"; the "the" case needs "to"
	// or "on" two words back.
	if (wCurr.prev.surface.toLowerCase().startsWith("turn"))
		{
		return true;
		}
	return wCurr.prev.surface.equalsIgnoreCase("the") && (wCurr.hasWordBefore(2, "to") || wCurr.hasWordBefore(2, "on"));
	}

// a VEN word that can follow "have": a past participle with no adjective reading
public static boolean isHaveParticiple(Word wCurr)
	{
	return wCurr.getParticipleFeature() != null && wCurr.getAdjFeature() == null;
	}

// an adjective reading, or a participle standing before a noun
public static boolean isAdjectival(Word wCurr)
	{
	if (wCurr.getAdjFeature() != null)
		{
		return true;
		}
	// A VING or participle reading counts only before a noun that has no verb reading, as
	// isModifierSlot requires.
	return (wCurr.getParticipleFeature() != null || wCurr.getVingFeature() != null) && isModifierSlot(wCurr);
	}

// a VING word heading a noun-like phrase: at the start, or after a determiner or preposition
public static boolean isGerund(Word wCurr)
	{
	if (wCurr.getVingFeature() == null)
		{
		return false;
		}
	// With no previous word the result is true; otherwise the previous word's preposition or time
	// feature decides.
	return wCurr.prev == null || wCurr.prev.getPrepFeature() != null || wCurr.prev.getTimeFeature() != null;
	}

// a noun with an adjective or noun before it
public static boolean isModifiedNoun(Word wCurr)
	{
	return wCurr.getNounFeature() != null && wCurr.prev != null
		&& (wCurr.prev.getAdjFeature() != null || wCurr.prev.getNounFeature() != null);
	}

// a preposition reading with a noun phrase after it
public static boolean isPrepositionUse(Word wCurr)
	{
	return wCurr.getPrepFeature() != null && wCurr.next != null && (wCurr.next.getNounFeature() != null
		|| wCurr.next.getTimeFeature() != null || wCurr.next.getAdjFeature() != null || wCurr.next.getProperFeature() != null);
	}

// a quantifier reading or a number
public static boolean isQuantityWord(Word wCurr)
	{
	// Null-safe; a word flagged isNumeric counts even without a quantifier reading.
	return wCurr != null && (wCurr.getQuantifierFeature() != null || wCurr.isNumeric);
	}

// any verb reading
public static boolean isVerbForm(Word wCurr)
	{
	return Word.getVerbLikeFeature(wCurr) != null;
	}
}
