package zendavia;

public class ContextRules {
	Tagger tagger;
	WordClassifier lexicon = null;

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
		if (w.surface.equalsIgnoreCase("words") && w.wordBefore(2, "in")
				&& w.wordBefore(1, "other")) {
			f.marker = "?";
		}

		if (w.surface.equalsIgnoreCase("clear")
				&& (w.prev == null || w.prev.findAttribute("make") == null)) {
			w.flags.ambiguous = true;
		}

		if (w.surface.equalsIgnoreCase("stand")) {
			if (w.prev == null || !w.prev.isStart
					|| !w.prev.hasTag(15)) {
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
			if (TagRules.isVerbalContext(w)) {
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


}
