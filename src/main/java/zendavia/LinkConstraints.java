/*
 * Applies pattern rules to a three-word window: a node and the two Word tokens after it. Each
 * window ends in one of two ways: the node itself is passed to the shared SentenceRuleProcessor's
 * removeToken, or the node goes to markLink, which passes the two following words to removeToken
 * instead. processLink, checkSingleLink, checkDoubleLink and checkReinvest are the entry points.
 * applyRules tries its rules in a fixed order and returns after the first one that fires, so
 * earlier rules take priority. Most rules also set flags on the two followers before the removal,
 * while the helper predicates only read the list.
 */
package zendavia;

public class LinkConstraints
{
	/**
	 * Shared processor that every rule hands its removals and category additions to; it is set
	 * once by the constructor.
	 */
	SentenceRuleProcessor linker;

	public LinkConstraints (SentenceRuleProcessor processor)
	{
		linker = processor;
	}

	/**
	 * Runs the rule set on node, then may tag the two following words; the pair check reads
	 * node.next after applyRules has finished, so it sees whichever words follow node at that
	 * point.
	 */
	void processLink (Word node)
	{
		applyRules(node);
		// Mark the pair as noun + adjective when it was not linked back to this node.
		if (node.next != null && node.next.prev != node && node.next.flags != null && node.next.next.flags != null)
		{
			node.next.isNoun = true;
			node.next.next.isAdj = true;
		}
	}

	/**
	 * Each rule that fires ends in removeToken(node) or markLink(node) and returns, and the final
	 * markLink covers windows that no rule matched. Callers must pass a node with a non-null next,
	 * because node.next.next is read first; several rules also read node.next.next.next, so they
	 * expect a fourth word to exist.
	 */
	private void applyRules (Word node)
	{
		// With fewer than two words after node there is no window, so nothing is removed or
		// marked.
		if(node.next.next==null)
			return;

		// A particle such as down or out two words ahead keeps the node: the slash flag is cleared
		// and the followers go to markLink, ahead of every other rule.
		if(node.next.next.surface.equalsIgnoreCase("down") || node.next.next.surface.equalsIgnoreCase("out")) {
			node.hasSlash=false;
			markLink(node);
			return;
		}

		if (node.hasSlash && (node.next.phrases != null)) {
			// nothing to do here
		}
		// From here on the slash flag is always cleared, whichever rule fires below.
		node.hasSlash=false;

		// A feature-less node in front of a word that carries phrases is removed, and the phrase
		// words stay in place.
		if (node.wordFeatures==null && node.next.phrases!=null)
		{
			linker.removeToken (node);
			return;
		}
		if (node.wordFeatures != null && node.next.phrases != null &&
				(node.surface.equalsIgnoreCase ("sea-level") || node.surface.equalsIgnoreCase ("tea-leaves")))
		{
			linker.removeToken (node);
			return;
		}
		// For set-up after to, the rule fires only when the third word after node is a.
		if (node.surface.equalsIgnoreCase ("set-up") && node.prev!=null && node.prev.surface.equalsIgnoreCase ("to") &&
				node.next.next.next.surface.equalsIgnoreCase ("a"))
		{
			linker.removeToken (node);
			return;
		}

		if (node.surface.equalsIgnoreCase ("co-wrote"))
		{
			linker.removeToken (node);
			return;
		}

		// counter followed by a word with the sue attribute removes the node.
		if (node.next.surface.equalsIgnoreCase ("counter") && (node.next.next.findAttribute("sue")!=null))
		{
			linker.removeToken (node);
			return;
		}

		// For crowd or open followed by a word starting with sourc, the node is removed. The
		// exception is an open-source node where neither it nor the word two ahead is a
		// to-infinitive; that case falls through to later rules.
		if (node.next.surface.equalsIgnoreCase ("crowd") || node.next.surface.equalsIgnoreCase ("open"))
		{
			if (node.next.next.surface.startsWith ("sourc"))
			{
				if (node.surface.equalsIgnoreCase ("open-source") && !TagRules.isToInfinitive(node) &&
						!TagRules.isToInfinitive(node.next.next)) {
				}
				else
				{
					linker.removeToken (node);
					return;
				}
			}
		}

		// After re, pre or test, only a node without attributes is removed; a node with attributes
		// goes on to the later rules.
		if (node.next.surface.equalsIgnoreCase ("re") || node.next.surface.equalsIgnoreCase ("pre") || node.next.surface.equalsIgnoreCase ("test"))
		{
			if (node.attributes==null)
			{
				linker.removeToken (node);
				return;
			}
		}

		// half-past always goes to markLink, so its two followers are consumed instead of the
		// node.
		if (node.surface.equalsIgnoreCase ("half-past"))
		{
			markLink (node);
			return;
		}

		if (node.next.next.surface.equalsIgnoreCase ("and-a-half"))
		{
			linker.removeToken (node);
			return;
		}

		// A quantity word followed by a noun.
		if (!(node.wordFeatures != null && !node.surface.equalsIgnoreCase
				("three-quarters") && (node.indirectFeature!=null||node.next.surface.equalsIgnoreCase("All")))
				&& (Word.findFeature (node.next.wordFeatures, "Q") != null) && (Word.findFeature (node.next.next.wordFeatures, "N") != null))
		{
			// This rule fires when next reads Q and next.next reads N, unless node has features,
			// is not three-quarters, and has an indirect feature or precedes All. quantityPair
			// starts true only when the noun is neither percent nor quarters. It is then cleared
			// by any of these: a following punctuation mark other than a comma, a boundary or
			// clause-break flag, a following a or an, or an ADJ entry with flag13 on the noun
			// word. Example: a comma after the noun leaves it true.
			boolean quantityPair = false;
			if (!node.next.next.surface.equalsIgnoreCase("percent") && !node.next.next.surface.equalsIgnoreCase("quarters"))
				quantityPair = true;
			if (node.next.next.next.isPunctuationToken() && !node.next.next.next.surface.equals(",")
					|| node.next.next.next.flags != null && (node.next.next.next.flags.boundary || node.next.next.next.flags.clauseBreak))
				quantityPair = false;
			if (node.next.next.next.surface.equalsIgnoreCase("a") || node.next.next.next.surface.equalsIgnoreCase("an"))
				quantityPair = false;
			// removeNode stays true unless the pair failed the quantity test and the noun entry is
			// a count measure unit (not massNoun, measureUnit set) other than fold; only then does
			// the node survive and its followers go to markLink.
			boolean removeNode = true;
			if (!quantityPair) {
				LinkedEntry noun = Word.findFeature (node.next.next.wordFeatures, "N");
				if (noun != null && !noun.massNoun && noun.measureUnit && !node.next.next.surface.equalsIgnoreCase("fold"))
					removeNode = false;
			}
			LinkedEntry adj = Word.findFeature (node.next.next.wordFeatures, "ADJ");
			if (adj != null && adj.flag13)
				quantityPair = false;
			if (quantityPair) {
				// Both followers get quantityLink here. Nothing sets quantityPair back to true, so
				// a percent or quarters noun never receives this flag.
				node.next.flags.quantityLink = true;
				node.next.next.flags.quantityLink = true;
			}
			if (removeNode)
				linker.removeToken (node);
			else
				markLink (node);
			return;
		}

		// Rules for a feature-less node or a start node; an inner check that does not fire falls
		// through to the skip block below.
		if (node.wordFeatures == null || node.isStart)
		{
			// A start node two words before era is dropped.
			if ((node.isStart) && (node.next.next.surface.equalsIgnoreCase ("era")))
			{
				node.hasSlash = false;
				linker.removeToken (node);
				return;
			}
			// A start node with an ADJ reading keeps itself and consumes its followers.
			if (node.wordFeatures != null && Word.findFeature(node.wordFeatures,"ADJ")!=null)
			{
				markLink (node);
				return;
			}
			if (Word.findFeature (node.next.wordFeatures, "N") != null)
			{
				if (Word.findFeature (node.next.next.wordFeatures, "VEN") != null)
				{
					// For N then VEN, removal also needs isCountable to accept the word after the
					// window. Two cases are removed without copyWordFeatures: co founded, and co
					// before a transitive verb-like word when node is not a noun head. Every other
					// pair gets copyWordFeatures.
					if (isCountable(node))
					{
						if (node.next.surface.equalsIgnoreCase("co") && node.next.next.surface.equalsIgnoreCase("founded")) {
						} else
						 if(node.next.surface.equalsIgnoreCase("co")
									&& Word.getVerbLikeFeature(node.next.next) != null
									&& node.next.next.getTransVerbFeature() != null
									&& !TagRules.isNounHead(node)) {
						} else {
							node.next.flags.copyWordFeatures = true;
							node.next.next.flags.copyWordFeatures = true;
						}
						linker.removeToken (node);
						return;
					}
				}
				else if (Word.findFeature (node.next.next.wordFeatures, "VING") != null && node.next.next.surface.equalsIgnoreCase ("speaking"))
				{
					// Among VING words, only speaking qualifies after a noun here; both followers
					// copy their features and the node goes.
					node.next.flags.copyWordFeatures = true;
					node.next.next.flags.copyWordFeatures = true;
					linker.removeToken (node);
					return;
				}
			}
		}

		// skip lets a start node without an indirect feature use the feature-less rules below,
		// unless the next word is Anti or Pro. Example: a start node with features followed by
		// Anti leaves skip at 0, so the block below is entered only if wordFeatures is null.
		int skip=0;
		if (node.isStart && node.indirectFeature == null &&
				!node.next.surface.equalsIgnoreCase("Anti") && !node.next.surface.equalsIgnoreCase("Pro"))
			skip=1;
		if (node.wordFeatures==null||skip!=0)
		{
			if (Word.findFeature (node.next.wordFeatures, "ADJ") != null && (Word.findFeature (node.next.next.wordFeatures, "VING") != null) )
			{
				// isDoubleMeaning returns false only for double meaning, so that pair is removed
				// without copyWordFeatures; every other ADJ plus VING pair gets it.
				if(isDoubleMeaning(node)) {
					node.next.flags.copyWordFeatures = true;
					node.next.next.flags.copyWordFeatures = true;
				}
				linker.removeToken (node);
				return;
			}
			if (Word.findFeature (node.next.wordFeatures, "N") != null && (Word.findFeature (node.next.next.wordFeatures, "VING") != null) )
			{
				// b becomes true when the VING entry has flag74 or the word also reads ADJ. It is
				// then forced false for building, sharing, walking and fighting, and for the pairs
				// isDrinkOk rejects. A false b puts flag56 on both followers; for example, a noun
				// plus sharing always gets flag56.
				boolean b = false;

				if(Word.findFeature (node.next.next.wordFeatures, "VING").flag74) {
					b=true;
				}
				else if(Word.findFeature (node.next.next.wordFeatures, "ADJ") != null) {
					b=true;
				}
				if(node.next.next.surface.equalsIgnoreCase("building")) {
					b=false;
				}
				if(node.next.next.surface.equalsIgnoreCase("sharing")) {
					b=false;
				}
				if(node.next.next.surface.equalsIgnoreCase("walking") || node.next.next.surface.equalsIgnoreCase("fighting")) {
					b=false;
				}

				if(isDrinkOk(node)==false) { // false for drink driving and pole dancing
					b=false;
				}
				if(b==false) {
					node.next.flags.flag56 = true;
					node.next.next.flags.flag56 = true;
				}

				// copyWordFeatures and the removal happen whatever b is.
				node.next.flags.copyWordFeatures = true;
				node.next.next.flags.copyWordFeatures = true;
				linker.removeToken (node);
				return;
			}
			if (Word.findFeature (node.next.wordFeatures, "D") != null && (Word.findFeature (node.next.next.wordFeatures, "VING") != null) )
			{
				// D then VING copies features without consulting isCountable; the two VEN rules
				// below do need isCountable to accept the word after the pair.
				node.next.flags.copyWordFeatures = true;
				node.next.next.flags.copyWordFeatures = true;
				linker.removeToken (node);
				return;
			}
			if (Word.findFeature (node.next.wordFeatures, "ADJ") != null && (Word.findFeature (node.next.next.wordFeatures, "VEN") != null) && isCountable(node))
			{
				node.next.flags.copyWordFeatures = true;
				node.next.next.flags.copyWordFeatures = true;
				linker.removeToken (node);
				return;
			}
			if (Word.findFeature (node.next.wordFeatures, "D") != null && (Word.findFeature (node.next.next.wordFeatures, "VEN") != null) && isCountable(node))
			{
				node.next.flags.copyWordFeatures = true;
				node.next.next.flags.copyWordFeatures = true;
				linker.removeToken (node);
				return;
			}
		}

		if (node.wordFeatures == null && node.next.surface.equalsIgnoreCase("post")
				&& Word.findFeature (node.next.wordFeatures, "N") != null
				&& Word.findFeature (node.next.next.wordFeatures, "TV") != null
				&& (node.next.next.surface.equalsIgnoreCase("edit") || node.next.next.surface.equalsIgnoreCase("edits"))
				&& !node.next.next.surface.equalsIgnoreCase("like") && isCountable(node))
		{
			node.next.flags.copyWordFeatures = true;
			node.next.next.flags.copyWordFeatures = true;
			linker.removeToken (node);
			return;
		}

		// like is re-tagged before the next rules: its feature list is cleared before
		// addWordCategory is called with ADJ, so no earlier reading survives into the checks
		// below.
		if(node.next!=null && node.next.next!=null && node.next.next.surface.equalsIgnoreCase("like")) {
			node.next.next.wordFeatures=null;
			linker.addWordCategory (node.next.next,"ADJ");
		}
		// The prefix words non, bio, eco, cyber and hyper get the same treatment with N, and non
		// also loses its objectFeature. These changes stay even if no later rule fires.
		if(node.next!=null && (
				(node.next.surface.equalsIgnoreCase("non"))||
				(node.next.surface.equalsIgnoreCase("bio"))||
				(node.next.surface.equalsIgnoreCase("eco"))||
				(node.next.surface.equalsIgnoreCase("cyber"))||
				(node.next.surface.equalsIgnoreCase("hyper")))
				) {
			node.next.wordFeatures=null;
			linker.addWordCategory (node.next,"N");
			if(node.next.surface.equalsIgnoreCase("non")) {
				node.next.objectFeature=null;
			}
		}
		// Because && binds tighter than ||, a feature-less node always enters. A node with
		// features enters only when next.next is like or wide and the node has no indirect
		// feature.
		if(node.wordFeatures==null || (node.next.next.surface.equalsIgnoreCase("like") || node.next.next.surface.equalsIgnoreCase("wide"))
				&& node.indirectFeature==null) {
			Object det=null;
			Object noun1=null;
			if (Word.findFeature(node.next.wordFeatures, "N") != null) {
				LinkedEntry adj = Word.findFeature (node.next.next.wordFeatures, "ADJ");

				if(node.next.next.surface.equalsIgnoreCase("rival")
						|| node.next.next.surface.equalsIgnoreCase("waste")
						|| node.next.next.surface.equalsIgnoreCase("general")) {
					// The ADJ reading of rival, waste and general is ignored, so N followed by one
					// of them never fires here.
					adj=null;
				}

				if (adj != null) {
					LinkedEntry adj1 = null;
					// flag73 goes on both followers unless the ADJ entry is optional and the next
					// word has an ADJ entry with flag13. Once adj is found, the node is removed in
					// every case.
					if(adj.optional) {
						adj1 = Word.findFeature (node.next.wordFeatures, "ADJ");
					}
					if(adj1==null||!adj1.flag13) {
						node.next.flags.flag73 = true;
						node.next.next.flags.flag73 = true;
					}
					linker.removeToken (node);
					return;
				}
			}
		}
		// isHighBoundary admits a start node without an indirect feature, but not one that has
		// features and precedes High.
		if((node.wordFeatures==null||isHighBoundary(node)) && node.next!=null && node.next.next!=null) {
			if((Word.findFeature (node.next.wordFeatures, "ADJ") != null)) {
				if(Word.findFeature (node.next.next.wordFeatures, "N") != null ||node.next.next.getNumberSpecFeature() != null) {
					// ADJ followed by N or a number spec, with one of these prefix-like words in
					// front, removes the node.
					if(node.next.surface.equalsIgnoreCase("ex")||
							node.next.surface.equalsIgnoreCase("mid")||
							node.next.surface.equalsIgnoreCase("mini")||
							node.next.surface.equalsIgnoreCase("micro")||
							node.next.surface.equalsIgnoreCase("first")||
							node.next.surface.equalsIgnoreCase("second")||
							node.next.surface.equalsIgnoreCase("full")||
							node.next.surface.equalsIgnoreCase("high")||
							node.next.surface.equalsIgnoreCase("higher")||
							node.next.surface.equalsIgnoreCase("highest")||
							node.next.surface.equalsIgnoreCase("super")) {
						linker.removeToken (node);
						return;
					}

					if(node.next.surface.equalsIgnoreCase("near")) {
						LinkedEntry.retainNamed (node.next,"ADJ");
						LinkedEntry.retainNamed (node.next.next,"N");
						linker.removeToken (node);
						return;
					}
				}
				// These checks run for any ADJ next word, not only one followed by a noun; mid
				// appears in both lists, so it is removed either way.
				if(node.next.surface.equalsIgnoreCase("anti")
						|| node.next.surface.equalsIgnoreCase("cross")
						|| node.next.surface.equalsIgnoreCase("light")
						|| node.next.surface.equalsIgnoreCase("pro")
						|| node.next.surface.equalsIgnoreCase("mid")) {
					linker.removeToken (node);
					return;
				}
				if(node.next.next.surface.equalsIgnoreCase("ever")) {
					// ever after an ADJ gets flag71, and the node goes.
					node.next.next.flags.flag71 = true;
					linker.removeToken (node);
					return;
				}
				if(node.attributes==null && node.next.next.surface.equalsIgnoreCase("language")) {
					linker.removeToken (node);
					return;
				}
				// A year-like node before century is dropped.
				if(node.isYearLike && node.next.next.surface.equalsIgnoreCase("century")) {
					linker.removeToken (node);
					return;
				}
			}
			else if(node.next.surface.equalsIgnoreCase("multi")) {
				// multi removes the node even without an ADJ reading.
				linker.removeToken (node);
				return;
			}
		}

		if (node.isStart&&
				node.next!=null&&node.next.next!=null&&node.next.isStart&&node.next.next.isStart&&
						node.next.isRuledOut(10)
						&&node.next.next.isRuledOut(10)
						&&node.next.surface.length()!=1&&(node.next.surface.length()>=4 || !node.next.isAcronymToken()))
		{
			// All three words must be start words, and both followers must be ruled out by 10. The
			// length test rejects a one-letter next word, and an acronym shorter than four
			// letters. Example: a two-letter acronym fails, while a four-letter one passes.
			if(node.next.flags!=null) {
				node.next.flags.flag19= true;
				node.next.flags.flag66= true;
			}
			if(node.next.next.flags!=null) {
				node.next.next.flags.flag19= true;
			}
			linker.removeToken (node);
			return;
		}

		// First zero pass: possibleZero is set for a feature-less node, or for a start node whose
		// second follower is speaker or speakers.
		boolean possibleZero=false;
		if(node.wordFeatures==null)
			possibleZero=true;

		if(node.isStart&&(node.next.next.surface.equalsIgnoreCase("speaker")||
				node.next.next.surface.equalsIgnoreCase("speakers") ))
			possibleZero=true;

		if (possibleZero&&node.next!=null&&node.next.next!=null&&
				(Word.findFeature (node.next.wordFeatures, "N") != null) && (Word.findFeature (node.next.next.wordFeatures, "N") != null)
				) {
			// style is re-tagged ADJ, and both followers get flag73 before the node goes.
			if(node.next.next.surface.equalsIgnoreCase("style")) {
				node.next.next.wordFeatures=null;
				linker.addWordCategory (node.next.next,"ADJ");
				node.next.flags.flag73 = true;
				node.next.next.flags.flag73 = true;
				linker.removeToken (node);
				return;
			}
			// A node whose surface begins with al- and is longer than three characters, such as
			// al-b, skips this rule and falls to the later checks; otherwise flag68 and flag58 go
			// on next.
			if(node.surface.length()>3 && node.surface.substring(0,3).equals("al-")) {
			} else {
				node.next.flags.flag68=true;
				node.next.flags.flag58=true;
				// Unless node is a to-infinitive, retainNamed is applied with N to next.next. It
				// is applied to next as well, unless next has an ADJ entry with flag13.
				if(!TagRules.isToInfinitive(node)) {
					LinkedEntry adj = node.next.getAdjFeature();
					if (adj==null||!adj.flag13)
						LinkedEntry.retainNamed (node.next,"N");
					LinkedEntry.retainNamed (node.next.next,"N");
				}
				linker.removeToken (node);
				return;
			}
		}
		// Second zero pass recomputes the flag: a feature-less node, or a start node whose only
		// feature is N and that has no object or indirect feature.
		possibleZero=false;
		if(node.wordFeatures==null)
			possibleZero=true;
		else if(node.isStart && (node.wordFeatures.next==null) && node.wordFeatures.name.equals("N")
				&& node.objectFeature==null && node.indirectFeature==null) {
			possibleZero=true;
		}

		if (possibleZero&&node.next!=null&&node.next.next!=null) {
			// D then ADJ gets flag73 on both followers, and flag66 on next when both followers are
			// start words.
			if ((Word.findFeature (node.next.wordFeatures, "D") != null)
					&& (Word.findFeature (node.next.next.wordFeatures, "ADJ") != null)) {
				if(node.next.isStart && node.next.next.isStart) {
					node.next.flags.flag66=true;
				}
				node.next.flags.flag73 = true;
				node.next.next.flags.flag73 = true;
				linker.removeToken (node);
				return;
			}

			if ((Word.findFeature (node.next.wordFeatures, "Q") != null)
					&& (Word.findFeature (node.next.next.wordFeatures, "ADJ") != null)) {
				node.next.flags.flag73 = true;
				node.next.next.flags.flag73 = true;
				linker.removeToken (node);
				return;
			}

			// A pure ADJ second follower (no N, VING or VEN reading) after an ADJ or feature-less
			// next word removes the node without setting flags.
			if ((Word.findFeature (node.next.wordFeatures, "ADJ") != null || node.next.wordFeatures == null)
					&& Word.findFeature (node.next.next.wordFeatures, "ADJ") != null
					&& Word.findFeature (node.next.next.wordFeatures, "N") == null
					&& Word.findFeature (node.next.next.wordFeatures, "VING") == null
					&& Word.findFeature (node.next.next.wordFeatures, "VEN") == null) {
				linker.removeToken (node);
				return;
			}
		}

		// co before a TV word drops the node when it has neither an object nor an indirect
		// feature.
		if (node.objectFeature==null && node.indirectFeature==null && (node.next.surface.equalsIgnoreCase("co"))&&
						Word.findFeature (node.next.next.wordFeatures, "TV") != null
						&& (node.next.surface.equalsIgnoreCase("co"))
						) {
			node.hasSlash=false;
			linker.removeToken (node);
			return;
		}

		// court-martial is the one rule that passes node.next rather than node to removeToken, and
		// it returns without markLink.
		if(node.surface.equalsIgnoreCase("court-martial")) {
			linker.removeToken (node.next);
			return;
		}
		if (node.next.phrases==null&&node.next.isStart && node.next.next.isStart &&
				(!node.next.isAcronymToken()) && (!node.next.next.isAcronymToken()) &&
				(node.next.getNounFeature()!=null) && (node.next.next.getNounFeature()!=null)
		){
			// warning is set when both followers are ruled out by 10 and 18, or when each is ruled
			// out by 15 or 17. Then both lose their ADJ readings, both get flag19, next gets
			// flag66, and the node goes.
			boolean warning=false;
			if(node.next.isRuledOut(10) && node.next.isRuledOut(18)
					&& node.next.next.isRuledOut(10) && node.next.next.isRuledOut(18)
			){
				warning=true;
			}
			if((node.next.isRuledOut(15) || node.next.isRuledOut(17))
					&& (node.next.next.isRuledOut(15) || node.next.next.isRuledOut(17))
			){
				warning=true;
			}
			if(warning) {
				LinkedEntry.removeByName (node.next,"ADJ");
				LinkedEntry.removeByName (node.next.next,"ADJ");

				node.next.flags.flag19=true;
				node.next.next.flags.flag19=true;
				node.next.flags.flag66=true;
				linker.removeToken (node);
				return;
			}
		}

		if (((node.next.next.objectFeature!=null || node.next.next.indirectFeature!=null)&&
				 node.objectFeature==null && node.indirectFeature==null)
				&& (!node.isStart||!node.next.isStart||!node.next.next.isStart)
				&& !node.isYearLike
						&& (Word.findFeature (node.next.wordFeatures, "W") == null)
						&& (Word.findFeature (node.next.wordFeatures, "PRO") == null)
						&& (Word.findFeature (node.next.wordFeatures, "P") == null)
						&& (Word.findFeature (node.next.next.wordFeatures, "P") == null)
						&& (Word.findFeature (node.next.next.wordFeatures, "D") == null)

						&& (Word.findFeature (node.next.wordFeatures, "Q") == null)

						&& !(node.next.next.surface.equalsIgnoreCase("one"))
						&&!(node.next.getDetFeature()!=null && Word.getVerbLikeFeature (node.next.next) != null
								&& TagRules.isToInfinitive(node.next.next))

				&&(!(node.next.getNounFeature()!=null||node.next.getAdjFeature()!=null) || node.next.next.getNounFeature()==null || Word.getVerbLikeFeature (node.next.next) == null
						|| node.prev==null || !node.prev.surface.equalsIgnoreCase("to") || (TagRules.isPostModifier(node.next.next)))

						&& (!TokenSplitter.isHyphenatedWord(node.surface)))
		{
			// The condition above requires all of these: next.next has an object or indirect
			// feature that node lacks; not all three words are start words; node is not year-like;
			// next has no W, PRO, P or Q reading; next.next has no P or D reading and is not one;
			// there is no determiner-plus-infinitive pair; there is no noun or adjective followed
			// by a noun-verb after to, unless that word is a post-modifier; and node is not
			// hyphenated.
			boolean warning=true;

			// An article a or an on either follower cancels the warning.
			if(node.next.surface.equalsIgnoreCase("a")||
					node.next.surface.equalsIgnoreCase("an")) {
				warning=false;
			}
			if(node.next.next.surface.equalsIgnoreCase("a")||
					node.next.next.surface.equalsIgnoreCase("an")) {
				warning=false;
			}
			// When next is a start word and the second follower is short (surface or stem under
			// five characters), a stem ending in n or ng, or one two letters long, cancels the
			// warning. Example: the stem run ends in n, so the node falls through to markLink.
			if(node.next.isStart && node.next.next.stem!=null && (node.next.next.surface.length()<5||node.next.next.stem.length()<5)) {
				if(node.next.next.stem.toLowerCase().endsWith("n")) {
					warning=false;
				}
				if(node.next.next.stem.toLowerCase().endsWith("ng")) {
					warning=false;
				}
				if(node.next.next.stem.length()==2) {
					warning=false;
				}
			}

			if(warning) {
				node.next.flags.flag66=true;
				// joint is excluded from the N plus ADJ flag73 marking.
				if(node.next.getNounFeature()!=null && node.next.next.getAdjFeature() !=null && !node.next.next.surface.equalsIgnoreCase("joint")) {
					node.next.flags.flag73=true;
					node.next.next.flags.flag73=true;
				}
				linker.removeToken (node);
				return;
			}
		}
		// No rule fired: the node stays and markLink takes its followers.
		markLink (node);
	}

	/**
	 * Clears seenB, then removes node in three cases. First, a Q N ADJ sequence follows a
	 * feature-less or object-free node. Second, a Q N N sequence ending in olds follows such a
	 * node. Third, a feature-less node precedes a word holding a phrase with isChecked 3. These
	 * checks read three words ahead. Otherwise node.next is passed to removeToken three times, and
	 * it is evaluated afresh for each call.
	 */
	void checkSingleLink (Word node )
	{
		node.seenB = false;

		if (node.wordFeatures == null || (node.objectFeature == null && node.indirectFeature == null))
		{
			if (Word.findFeature (node.next.wordFeatures, "Q") != null && (Word.findFeature (node.next.next.wordFeatures, "N") != null)  && (Word.findFeature (node.next.next.next.wordFeatures, "ADJ") != null) )
			{
				linker.removeToken (node);
				return;
			}
			if (Word.findFeature (node.next.wordFeatures, "Q") != null && (Word.findFeature (node.next.next.wordFeatures, "N") != null)  && (Word.findFeature (node.next.next.next.wordFeatures, "N") != null)  && node.next.next.next.surface.equalsIgnoreCase("olds") )
			{
				linker.removeToken (node);
				return;
			}
		}
		if (node.wordFeatures==null&&node.next.phrases!=null) {
			if(hasTypeThree(node.next)) {
			linker.removeToken (node);
			return;
			}
		}
		linker.removeToken (node.next);
		linker.removeToken (node.next);
		linker.removeToken (node.next);

	}

	/**
	 * Scans phrases in order and returns true at the first Combine whose isChecked is 3; null or
	 * empty phrases give false.
	 */
	private boolean hasTypeThree(Word s2) {
		if(s2.phrases!=null) {
			for(int i=0;i<s2.phrases.size();i++) {
				Phrase sp = s2.phrases.elementAt(i);
				if(sp.isChecked==3) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears seenC. A feature-less node before Q Q N ADJ is removed, so four words ahead must
	 * exist when next is Q. Otherwise node.next goes to removeToken four times.
	 */
	void checkDoubleLink (Word node)
	{
		node.seenC = false;

		if (node.wordFeatures==null && Word.findFeature (node.next.wordFeatures, "Q") != null)
		{
				if ((Word.findFeature (node.next.next.wordFeatures, "Q") != null) && (Word.findFeature (node.next.next.next.wordFeatures, "N") != null) && (Word.findFeature (node.next.next.next.next.wordFeatures, "ADJ") != null))
				{
					linker.removeToken (node);
					return;
				}
		}
		linker.removeToken (node.next);
		linker.removeToken (node.next);
		linker.removeToken (node.next);
		linker.removeToken (node.next);
	}

	/**
	 * Clears seenA. A feature-less node, or one whose surface starts with reinvest (a
	 * case-sensitive test, unlike the equalsIgnoreCase checks), is removed; any other node goes to
	 * markLink.
	 */
	void checkReinvest (Word node)
	{
		node.seenA = false;

		if (node.wordFeatures == null )
		{
				linker.removeToken (node);
				return;
		}

		if (node.surface.startsWith ("reinvest"))
		{
			linker.removeToken (node);
			return;
		}

		markLink (node);
		return;
	}

/**
 * Judges mainly the word after the three-word window. That word must exist. The result is true if
 * the word reads N, ADJ or NS, or if it can start and has no features. Failing that, it is true
 * when next is well, much or over, or when next.next has no N reading. Example: next well followed
 * by a fourth word with none of these readings still returns true through the well check.
 */
private boolean isCountable (Word node) {
	Word farWord=node.next.next.next;
	if(farWord==null)
		return false;

	if (Word.findFeature (farWord.wordFeatures, "N") != null) {
		return true;
	}
	if (Word.findFeature (farWord.wordFeatures, "ADJ") != null) {
		return true;
	}
	if (Word.findFeature (farWord.wordFeatures, "NS") != null) {
		return true;
	}
	if(node.next.next.next.canStart && node.next.next.next.wordFeatures==null) {
		return true;
	}
	if((node.next.surface.equalsIgnoreCase("well")||
			node.next.surface.equalsIgnoreCase("much")||
			node.next.surface.equalsIgnoreCase("over")) ) {
		return true;
	}

	if (Word.findFeature (node.next.next.wordFeatures, "N") == null) {
		return true;
	}

	return false;
}

	/**
	 * Both pairs are compared case-insensitively; a false result makes the N plus VING rule set
	 * flag56.
	 */
	private boolean isDrinkOk(Word node) {
		if (node.next.surface.equalsIgnoreCase("drink")&& node.next.next.surface.equalsIgnoreCase("driving")) {
			return false;
		}
		if (node.next.surface.equalsIgnoreCase("pole")&& node.next.next.surface.equalsIgnoreCase("dancing")) {
			return false;
		}
		return true;
	}

	private boolean isDoubleMeaning(Word node) {
		if (node.next.surface.equalsIgnoreCase("double")&& node.next.next.surface.equalsIgnoreCase("meaning")) {
			return false;
		}
		return true;
	}

	/**
	 * The High case is tested first, so a node with features before High returns false even when
	 * it is a start node without an indirect feature.
	 */
	private boolean isHighBoundary(Word node) {
		if (node.wordFeatures!=null&& node.next.surface.equalsIgnoreCase("High")) {
			return false;
		}
		if(node.isStart&&node.indirectFeature==null) {
			return true;
		}
		return false;
	}

	/**
	 * Copies isFinal back from the second follower to node before that follower is consumed.
	 * warning needs node and next to be year-like with next linked, plus either an abstract
	 * next.next or a year-like next.next followed by an abstract word.
	 */
	private void markLink (Word node)
	{
		if (node.next!=null && node.next.next!=null && node.next.next.isFinal)
			node.isFinal=true;
		boolean warning=false;
		if (node.isYearLike && node.next.isLinked && node.next.isYearLike ) {
			if(node.next.next.isAbstract) {
				warning=true;
			}
			if (node.next.next.isYearLike
					&& node.next.next.next.isAbstract) {
				warning=true;
			}
		}
		// node.next is evaluated afresh for each call, so each call gets whatever follows node at
		// that moment; a third call is made when warning is set and node.next is not a sentinel.
		linker.removeToken (node.next);
		linker.removeToken (node.next);
		if(warning&&!(node.next.isSentinel)) {
		linker.removeToken(node.next);
		}
	}

}
