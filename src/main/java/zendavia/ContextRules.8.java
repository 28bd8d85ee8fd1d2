package zendavia;

/**
 * Context-sensitive tagging rules for single words. Each rule reads neighbouring words through the
 * prev and next links and adds tags or flags.
 */
public class ContextRules
{
	/**
	 * tagSpecialPronouns and processPrepositions call this without a null check, so it must be set
	 * before either runs.
	 */
	Tagger tagger;
	Parser2 ruleSet = null;
	WordRules lexicon2 = null;
	RuleApplier2 chunker = null;

	//
	// Assign attributes to idiomatic words such as "no_doubt" and "by_no_means".
	// Returns true for "from_time_to_time", "for_the_first_time" and, when the
	// word three places on is continuable, "by_the_way"; false otherwise.
	//

	private boolean applyIdiomFlags(Word w, Word next, TagInfo tag)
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
			if (isContinuable(next.next.next)) 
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
	
	private void tagSpecialPronouns(Word w, TagInfo tag)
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
				
				TagInfo.tag(w, "PRO");
				tagger.addTag(w, "N");
				set = true;
			}

			// w.next and the word after it are read without a null check, so both must exist
			// whenever w is "I".
			if ((w.next.surface.equals("/") && (w.next.next.surface.equals("O") 
				|| w.next.next.surface.equals("Os")))) {
				
				TagInfo.tag(w, "PRO");
				tagger.addTag(w, "N");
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
				
				TagInfo wordTag = tagger.addTag(w, "N");
				wordTag.possessiveNoun = true;
				wordTag.properNoun = true;
			}
		}
		
		if (w.surface.equals("whatever"))
			TagInfo.tag(w, "PRO");
		
		// This is case-sensitive, so only the uppercase form is tagged and "us" is left alone.
		if (w.surface.equals("US"))
			TagInfo.tag(w, "PRO");

		if (w.surface.equalsIgnoreCase("half")
				|| w.surface.equalsIgnoreCase("same")
				|| w.surface.equalsIgnoreCase("best"))
			TagInfo.tag(w, "PRO");
		
		// w.next must be non-null whenever w is "one".
		if (w.surface.equalsIgnoreCase("one")
				&& w.next.surface.equalsIgnoreCase("hundred")) {
							
			TagInfo.tag(w, "PRO");
		}

		if (w.surface.equalsIgnoreCase("own"))
			TagInfo.tag(w, "PRO");

		// A missing previous word counts as "not who", so a sentence-initial "else" still gets
		// both tags.
		if (w.surface.equalsIgnoreCase("else")
			&& ((w.prev == null) || !w.prev.surface.equalsIgnoreCase("who"))) {
				
			tagger.addTag(w, "D");
			TagInfo.tag(w, "PRO");
		}
	}

	//
	// Mark plural, personal and reflexive pronouns.
	//

	private void markPersonalPronouns(Word w, TagInfo tag) 
	{
		if (w.surface.equalsIgnoreCase("we") 
				|| w.surface.equalsIgnoreCase("they"))
			tag.plural = true;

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
			TagInfo.tag(w, "P");
			return;
		}
		
		// A "D" tag with timed is added only for "soon after" at a sentinel or before a comma.
		if (w.surface.equalsIgnoreCase("after") && w.prev != null
				&& (w.next.isSentinel || w.next.surface.equals(",") || w.next.surface.equals(","))
				&& w.prev.surface.equalsIgnoreCase("soon")) {
			
			TagInfo wordTag = tagger.addTag(w, "D");
			wordTag.timed = true;
		}

		// The next-word lists below do not overlap, so one "from" gets at most one extra "D" tag.
		if (w.surface.equalsIgnoreCase("from")) {
			
			if (w.next.surface.equalsIgnoreCase("beneath")
					|| w.next.surface.equalsIgnoreCase("between")
					|| w.next.surface.equalsIgnoreCase("outside")
					) {
				TagInfo wordTag = tagger.addTag(w, "D");
				wordTag.fromLocation = true;
			}
			
			if (w.next.surface.equalsIgnoreCase("around")
					|| w.next.surface.equalsIgnoreCase("under")
					|| w.next.surface.equalsIgnoreCase("across")
					) {
				TagInfo wordTag = tagger.addTag(w, "D");				
				wordTag.fromLocation = true;
			}
			
			if (w.next.surface.equalsIgnoreCase("below")
					|| w.next.surface.equalsIgnoreCase("inside")
					|| w.next.surface.equalsIgnoreCase("within")
					|| w.next.surface.equalsIgnoreCase("behind")
					) {
				TagInfo wordTag = tagger.addTag(w, "D");
				wordTag.fromLocation = true;
			}
			
			if (w.prev != null) {
			}
			
			// w.next.next must exist when the next word is "all".
			if (w.next.surface.equalsIgnoreCase("all") 
					&& w.next.next.surface.equalsIgnoreCase("over")) {
				TagInfo wordTag = tagger.addTag(w, "D");
				wordTag.fromLocation = true;
			}
		}

		// This runs for every non-particle word that passes isPreposition, including a "from" that
		// just got a "D" tag.
		if (w.flags != null && isPreposition(w))
			w.flags.canStart = true;
	}
}
