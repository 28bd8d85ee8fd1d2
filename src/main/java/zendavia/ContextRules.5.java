package zendavia;

/**
 * Per-word tagging rules keyed on a word's surface form and its neighbours; only lexicon2 is used
 * here, and it is created lazily on first use by any of the three entry methods.
 */
public class ContextRules {

	RuleApplier lexicon = null;
	Parser2 ruleSet = null;
	WordRules lexicon2 = null;
	RuleApplier2 chunker = null;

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
			LinkedEntry entr = Word.matchesWordOrPlural(wsPos.next.wordFeatures,
					"N");
			// Returning here also skips the do-form, participle and word-rule checks below.
			if (entr == null)
				return;
			LinkedEntry.removeByName(wsPos, "TV");
		}
		if (wsPos.surface.equalsIgnoreCase("ice")) {
			LinkedEntry e1 = Word.matchesWordOrPlural(wsPos.next.wordFeatures,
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
				LinkedEntry e1 = Word.matchesWordOrPlural(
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
				if (Word.matchesWordOrPlural(wsPos.next.next.wordFeatures, "V") != null) {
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
					&& Word.matchesWordOrPlural(wsPos.wordFeatures, "VEN") != null) {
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
				LinkedEntry e2 = Word.matchesWordOrPlural(wsPos.wordFeatures,
						"VEN");
				if (e2 != null)
					wsPos.flags.isParticiple = true;
			}
			if (Word.matchesWordOrPlural(wsPos.next.wordFeatures, "VING") != null) {
				wsPos.flags.isParticiple = true;
			}
		}
		if (wsPos.surface.equalsIgnoreCase("started")) {
			if (wsPos.next.getParticleFeature() != null) {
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
		LinkedEntry e = Word.matchesWordOrPlural(wsPos.next.wordFeatures, "N");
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
			if (Word.matchesWordOrPlural(wsPos.wordFeatures, "N") != null
					|| Word.matchesWordOrPlural(wsPos.wordFeatures, "ADJ") != null) {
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

}
