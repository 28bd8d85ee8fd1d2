/*
 * Applies word-by-word disambiguation rules to one word of a sentence, steering whether it is read
 * as a noun, verb or modifier. It changes the word's flags object (markNoun, markSkip, markObject
 * and others), changes booleans on its noun and adjective entries, adds "D" or "ADJ" categories
 * through the context's tagger, and strips entries with LinkedEntry.removeByName. analyze hands
 * the word to applyRules, which runs its rules in a fixed order. Part way through it calls
 * isExcluded, and a true result there removes the word's "N" entry and ends the pass.
 * applyLinkRules is a separate entry point for a linked alternative word. Because a flag set by an
 * early rule can be read by a later one in the same call, reordering rules changes results.
 */
package zendavia;

/**
 * Has no fields, so each call depends only on the Word, Sentence and ContextRules it is given, and
 * nothing carries over from one word to the next through this class.
 */
public class Parser2
{
   /**
    * Runs the rule chain for a single word, with results left on the word, its neighbours' flags
    * and entries, and categories added through context.tagger.
    */
   void analyze(Word word, Sentence s, ContextRules context)
   {
      applyRules(word, s, context);
   }

   private void applyRules(Word word, Sentence s, ContextRules context)
   {
      // Both entries are fetched once. Later removals by LinkedEntry.removeByName do not reset
      // these locals, so later tests and isExcluded keep reading the entries as they were first
      // fetched.
      LinkedEntry nr = word.getNounFeature();
      LinkedEntry ar = word.getAdjFeature();

      if (nr != null)
      {

         if (word.surface.equalsIgnoreCase("stunt_men"))
            nr.flag06 = true;


         // The "Woods" match is case-sensitive, unlike the "Ukraine" match, so "woods" is not
         // marked as an entity.
         if (word.surface.equals("Woods") || word.surface.equalsIgnoreCase("Ukraine"))
            nr.isEntity = true;

         // Only for the first word of the sentence (no prev) that has flag06 and is not yet an
         // entity. The next word must then be a flag06 noun that also has a transitive-verb entry.
         if (word.prev == null && nr.flag06 && !nr.isEntity)
         {
            LinkedEntry nl = word.next.getNounFeature();
            if (nl != null && nl.flag06 && word.next.getTransVerbFeature() != null)
            {
               // The sentence must also be short by Sentence.isShortSentence, and the word must
               // not be "Rights". When that holds, three marks are set together: entity, flag03
               // and markSeen.
               if (s.isShortSentence() && !word.surface.equalsIgnoreCase("Rights"))
               {
                  nr.isEntity = true;
                  nr.flag03 = true;
                  word.flags.markSeen = true;
               }
            }
         }

         if (word.surface.equalsIgnoreCase("bacteria"))
            nr.flag03 = true;

         if (word.surface.equalsIgnoreCase("bob"))
            nr.flag06 = false;

         // Applies only when "Alps" is a start word. It clears any flag06 from earlier rules and
         // makes the entry an entity.
         if (word.isStart && word.surface.equalsIgnoreCase("Alps"))
         {
            nr.flag06 = false;
            nr.isEntity = true;
         }

         // For a first word whose noun entry has flag50 and not flag59, that also has an adjective
         // entry and is followed by a noun. toLowerCase makes the suffix test match "AL" too, so
         // both "Regional" and "REGIONAL" get markObject.
         if (word.prev == null && nr.flag50 && !nr.flag59 && ar != null && word.next.getNounFeature() != null)
         {
            if (word.surface.toLowerCase().endsWith("al"))
               word.flags.markObject = true;
         }

      }

      LinkedEntry prevNoun = null;

      // a sentence-initial verb in a question
      if (word.prev == null && word.isStart && s.lastWord != null)
      {
         // A final "?" token marks the sentence as a question. A verb at its start that
         // ContextRules.isComplementVerb accepts gets markNoun.
         if (s.lastWord.surface.equals("?"))
         {
            if (word.getVerbFeature() != null)
            {
               if (ContextRules.isComplementVerb(word, s))
               {
                   word.flags.markNoun = true;
               }
            }
         }
      }

      if (word.phrases != null)
      {	
         // Looks for a phrase head carrying a "TV" feature. The walk below runs only when that
         // head's level is above 1.
         Word phraseHead = word.findPhraseHead("TV");
         if (phraseHead != null && phraseHead.level > 1)
         {
            // walk forward to the word at the phrase head's level
            Word landing = word;
            // Starts at word with i = 1 and stops once i reaches the head's level, so the walk
            // takes level - 1 steps; for level 3 it lands on word.next.next. If the sentence ends
            // first, landing becomes null and nothing is marked.
            for (int i = 1; landing != null && i != phraseHead.level; landing = landing.next, i++);
            // The landing word must carry a preposition entry for any mark to be set.
            if (landing != null && landing.getPrepFeature() != null)
            {
               // The mark is skipped only when s.enabled is false and both word and landing are
               // start words. Any one of the three conditions being true sets markNoun.
               if (s.enabled || !word.isStart || !landing.isStart)
                  word.flags.markNoun = true;
            }
         }
      }


      // Every rule in this block reads word.prev, so it is guarded here as a whole. That is also
      // why prevNoun is only set inside it.
      if (word.prev != null)
      {

         if (word.surface.equalsIgnoreCase("way"))
         {
            // Both tests below can fire on one word: in "the way out", "way" gets markNoun because
            // "out" is not "home", and then also markSkip.
            if (word.prev.surface.equalsIgnoreCase("the") && !word.next.surface.equalsIgnoreCase("home"))
               word.flags.markNoun = true;
            if (word.next.surface.equalsIgnoreCase("out"))
               word.flags.markSkip = true;
         }

         if (word.surface.equalsIgnoreCase("ways"))
            word.flags.markNoun = true;

         // A noun followed by "based" gets markPost only when the word after "based" has a noun
         // entry.
         if (nr != null && word.next.surface.equalsIgnoreCase("based"))
         {
            if (word.next.next.getNounFeature() != null)
               word.flags.markPost = true;
         }

         prevNoun = word.prev.getNounFeature();

         if (word.surface.equalsIgnoreCase("spoke"))
         {
            // isRuledOut takes a numeric code whose meaning is defined in Word. The same codes (6,
            // 14, 15, 18, 28, 38) recur in the rules below.
            if (word.prev.isRuledOut(18))
               word.flags.markObject = true;
            if (!word.isStart)
            {
               // This second route needs "spoke" itself not to be a start word, while its
               // predecessor is a start word with a noun entry.
               if (prevNoun != null && word.prev.isStart)
                  word.flags.markObject = true;
            }
         }

         // The rule fires for a flag06 noun followed by a verb, when the word after the verb is an
         // adjective with no preposition or participle entry.
         if (word.next.getVerbFeature() != null && nr != null && nr.flag06)
         {
            if (word.next.next.getAdjFeature() != null && 
                  (word.next.next.getPrepFeature() == null) && 
                  (word.next.next.getParticipleFeature() == null))
            {
               // If that third word is also a determiner, the mark needs "than" right after it.
               // Otherwise the mark is set at once.
               if (word.next.next.getDetFeature() != null)
               {
                  if (word.next.next.next.surface.equalsIgnoreCase("than"))
                     word.flags.markNoun = true;
               }
               else
                  word.flags.markNoun = true;
            }
         }

         if (word.surface.equalsIgnoreCase("use"))
         {
            if (word.next.getVingFeature() != null)
               word.flags.markNoun = true;
            if (prevNoun != null && prevNoun.flag06)
               word.flags.markNoun = true;
         }

         if (word.surface.equalsIgnoreCase("join"))
         {
            if (prevNoun != null && prevNoun.flag06)
               word.flags.markNoun = true;
            // The "s" test on the previous word is case-sensitive, so a capitalised all-caps
            // plural ending in "S" does not count.
            if (prevNoun != null && word.prev.isStart)
               if (word.prev.surface.endsWith("s"))
                  word.flags.markNoun = true;
         }
      }

      if (word.surface.equalsIgnoreCase("thousands"))
      {
         // "thousands" directly followed by a word with a verb entry is marked as a noun. The rule
         // below covers the case with "of" and one word in between.
         if (word.next.getVerbFeature() != null) word.flags.markNoun = true;
      }

      // thousands of ... followed by a verb

      if (word.hasWordBefore(1, "of") && word.hasWordBefore(2, "thousands") && word.next.getVerbFeature() != null)
         if (nr != null && (nr.flag06 || word.surface.equalsIgnoreCase("people")))
            word.flags.markNoun = true;

      // The trigger is count == 3 on the transitive-verb entry, and "champions" never takes this
      // mark. The "major" check in isExcluded tests the same value with the opposite outcome.
      if (!word.isStart && !word.surface.equalsIgnoreCase("champions") && word.next.isStart && word.next.canStart)
      {
         LinkedEntry nq = word.getTransVerbFeature();
         if (nq != null && nq.count == 3) word.flags.markNoun = true;
      }


      if (word.surface.equalsIgnoreCase("daily"))
      {
         // "daily" is skipped unless the next word is a start word.
         if (!word.next.isStart) word.flags.markSkip = true;
      }

      if (word.surface.equalsIgnoreCase("medical"))
      {
         word.flags.markSkip = true;
         // The only place in this class that clears isLocked; it happens for every "medical".
         word.isLocked = false;
      }

      // hit by

      if (word.surface.equalsIgnoreCase("hit"))
      {
         if (word.next.surface.equalsIgnoreCase("by")) word.flags.markSkip = true;            
      }

      if (word.surface.equalsIgnoreCase("swallow"))
      {
         // hasWordBefore(1, "to") checks the word directly before, which gives the "to swallow"
         // pattern.
         if (word.hasWordBefore(1, "to")) word.flags.markSkip = true;   
      }

      if (word.surface.equalsIgnoreCase("ditch"))
      {
         if (TagRules.isToInfinitive(word)) word.flags.markSkip = true;
      }

      if (word.surface.equalsIgnoreCase("counter"))
      {
         // markSkip is set for every "counter", whatever follows.
         word.flags.markSkip = true;

         if (word.next.surface.equalsIgnoreCase("to"))
         {
            // The entry returned by addWordCategory is used at once to set flag12, so the tagger
            // must return a usable entry here.
            context.tagger.addWordCategory(word, "ADJ").flag12 = true;
         }
      }


      // Rules in this block run only for words that had an adjective entry when ar was fetched.
      if (ar != null)
      {
         if (word.surface.equalsIgnoreCase("modern"))
            word.flags.markNoun = true; 

         if (word.surface.equalsIgnoreCase("stiff") ||
               word.surface.equalsIgnoreCase("private") ||
               word.surface.equalsIgnoreCase("simple") ||
               word.surface.equalsIgnoreCase("adamant") ||
               word.surface.equalsIgnoreCase("equivalent"))
            word.flags.markSkip = true;

         if (word.surface.equalsIgnoreCase("cooler"))
            if (word.prev == null || !word.prev.isStart)
               word.flags.markSkip = true;          

         if (word.surface.equalsIgnoreCase("gross"))
         {
            word.flags.markSkip = true;
            // Besides the skip, "gross" loses flag06 on its noun entry, if it has one.
            if (nr != null) nr.flag06 = false;
         }

         // Either test is enough: "knock" two words back or "be" one word back, both through the
         // deep lookup with its two boolean options set to true.
         if (word.surface.equalsIgnoreCase("unconscious") && (word.hasWordBeforeDeep(2, "knock", true, true) || word.hasWordBeforeDeep(1, "be", true, true)))
            word.flags.markSkip = true;          

         // "fair" is skipped at sentence start or after a word with no noun entry.
         if (word.surface.equalsIgnoreCase("fair") && (word.prev == null || word.prev.getNounFeature() == null))
            word.flags.markSkip = true;          
      }

      if (word.surface.equalsIgnoreCase("low"))
      {
         if (prevNoun != null && prevNoun.flag06) word.flags.markSkip = true;                  
         if (word.next.getVingFeature() != null) word.flags.markSkip = true;
      }

      if (word.surface.equalsIgnoreCase("cut"))
      {
         // "cut" is skipped unless it follows a noun or is followed by "of".
         if ((word.prev == null || word.prev.getNounFeature() == null) && !word.next.surface.equalsIgnoreCase("of"))
            word.flags.markSkip = true;          
      }


      // linked prefixes such as re-, pre-, test-

      if (word.isLinked)
      {
         // Handles only the prefixes "re", "pre" and "test" when they are linked to the next word.
         if (word.surface.equalsIgnoreCase("re") || word.surface.equalsIgnoreCase("pre") || word.surface.equalsIgnoreCase("test"))
         {
            // q is shared by the two rules below. For "pre" before a word with both "TV" and
            // "ADJ", a single "D" entry ends up with both flag23 and flag14, rather than two
            // entries.
            LinkedEntry q = null;

            if (Word.findFeature(word.next.wordFeatures, "TV") != null || Word.findFeature(word.next.wordFeatures, "VING") != null)
            {
               q = context.tagger.addWordCategory(word, "D");
               q.flag23 = true;
            }


            if (word.surface.equalsIgnoreCase("pre"))
            {
               if (word.next.getParticipleFeature() != null || word.next.getAdjFeature() != null)
               {
                  // Creates the "D" entry only if the "TV"/"VING" rule above did not already add
                  // one.
                  if (q == null) q = context.tagger.addWordCategory(word, "D");
                  q.flag14 = true;
               }
            }

         }
      }

      // co founded, wrote etc. 

      if (word.surface.equalsIgnoreCase("co"))
      {
         // The four branches are exclusive and tested in order. Only the "founded"/"wrote" branch
         // removes the "N" entry first. Every branch adds a "D" entry with flag23.
         if (word.next.surface.equalsIgnoreCase("founded") || word.next.surface.equalsIgnoreCase("wrote"))
         {
            LinkedEntry.removeByName(word, "N");
            LinkedEntry r = context.tagger.addWordCategory(word, "D");
            r.flag23 = true;
         }
         else if (word.next.surface.equalsIgnoreCase("host"))
         {
            LinkedEntry r = context.tagger.addWordCategory(word, "D");
            r.flag23 = true;
         }
         else if (TagRules.isToInfinitive(word.next))
         {
            LinkedEntry r = context.tagger.addWordCategory(word, "D");
            r.flag23 = true;
         }
         else
         {
            // Reached only when no branch above matched. flag14 is added, and only when
            // TagRules.isNounHead rejects "co" as a noun head.
            if (!TagRules.isNounHead(word))
            {
               LinkedEntry r = context.tagger.addWordCategory(word, "D");
               r.flag23 = true;
               r.flag14 = true;
            }
         }
      }


      if (word.surface.equalsIgnoreCase("mass"))
      {
         // findAttribute tests an attribute of the next word, not its surface, so the rule does
         // not depend on the exact spelling of that word.
         if (word.next.findAttribute("produce") != null)
         {
            // The noun entry, if any, gets flag02 in addition to the new "D" entry.
            if (nr != null) nr.flag02 = true;
            LinkedEntry q = context.tagger.addWordCategory(word, "D");
            q.flag23 = true;
         }
      }

      if (word.surface.equalsIgnoreCase("strip"))
      {
         if (word.next.findAttribute("search") != null)
         {
            LinkedEntry q = context.tagger.addWordCategory(word, "D");
            q.flag23 = true;
         }
      }

      if (word.surface.equalsIgnoreCase("machine"))
      {
         LinkedEntry q = null;
         if (word.next.findAttribute("translate") != null)
            q = context.tagger.addWordCategory(word, "D");

         if (q != null)
         {
            q.flag23 = true;
            // flag14 is added only when the next surface is exactly "translated", ignoring case,
            // not for other forms with the same attribute.
            if (word.next.surface.equalsIgnoreCase("translated")) q.flag14 = true;
         }
      }

      if (word.surface.equalsIgnoreCase("binge"))
      {
         if (word.next.findAttribute("drink") != null)
         {
            LinkedEntry q = context.tagger.addWordCategory(word, "D");
            q.flag23 = true;
         }
      }

      if (word.surface.equalsIgnoreCase("let's"))
      {
         LinkedEntry q = context.tagger.addWordCategory(word, "D");
         q.flag23 = true;
      }

      if (word.surface.equalsIgnoreCase("still"))
      {
         boolean fix = false;

         // The first three tests form an else-if chain, so the "VEN"/flag67 test is reached only
         // when the next word has none of "ADJ", "P" or "D".
         if (Word.findFeature(word.next.wordFeatures, "ADJ") != null) fix = true;
         else if (Word.findFeature(word.next.wordFeatures, "P") != null) fix = true;
         else if (Word.findFeature(word.next.wordFeatures, "D") != null) fix = true;
         else 
         {
            LinkedEntry r = Word.findFeature(word.next.wordFeatures, "VEN");
            if (r != null && r.flag67) fix = true;
         }

         // This test runs separately from the chain above. A verb-like next word followed by "to"
         // also sets fix.
         if (Word.getVerbLikeFeature(word.next) != null)
            if (word.next.next.surface.equalsIgnoreCase("to")) fix = true;

         if (fix)
         {
            // When any test above matched, both "ADJ" and "N" are removed, leaving "still" without
            // those readings.
            LinkedEntry.removeByName(word, "ADJ");
            LinkedEntry.removeByName(word, "N");
         }
      }

      if (word.surface.equalsIgnoreCase("edging"))
      {
         boolean seen = false;

         if (word.prev != null)
         {
            // A predecessor flagged isLink, or the word "by", counts. So does "through"/"towards"
            // after, or a next adjective with flag09.
            if (word.prev.flags != null && word.prev.flags.isLink) seen = true;
            if (word.prev.surface.equalsIgnoreCase("by")) seen = true;
         }

         if (word.next.surface.equalsIgnoreCase("through") || word.next.surface.equalsIgnoreCase("towards")) seen = true;

         LinkedEntry r = Word.findFeature(word.next.wordFeatures, "ADJ");
         if (r != null && r.flag09) seen = true;

         if (seen)
         {
            // When any condition holds, "edging" gets isCountable and loses its "N" entry.
            word.flags.isCountable = true;
            LinkedEntry.removeByName(word, "N");
         }
      }


      if (word.surface.equalsIgnoreCase("lasts"))
         LinkedEntry.removeByName(word, "N");

      if (word.surface.equalsIgnoreCase("helps"))
         if (Word.findFeature(word.next.wordFeatures, "V") != null) LinkedEntry.removeByName(word, "N");

      if (word.surface.equalsIgnoreCase("end"))
         if (word.prev != null && word.prev.surface.equalsIgnoreCase("to")) if (Word.findFeature(word.next.wordFeatures, "VING") != null) LinkedEntry.removeByName(word, "N");

      if (word.surface.equalsIgnoreCase("annual"))
         if (Word.findFeature(word.next.wordFeatures, "VING") != null) LinkedEntry.removeByName(word, "N");


      if (word.surface.equalsIgnoreCase("second"))
      {
         LinkedEntry r = Word.findFeature(word.next.wordFeatures, "ADJ");
         // The three tests on "second" are independent, so one word can lose its noun entry and
         // gain both markNoun and markSkip.
         if (r != null && r.isRelated) LinkedEntry.removeByName(word, "N");
         if (word.hasWordAfter(2, "third")) word.flags.markNoun = true;
         if (word.prev != null && Word.getVerbLikeFeature(word.prev) != null) word.flags.markSkip = true;                      
      }

      if (word.surface.equalsIgnoreCase("someone"))
      {
         // "someone" is marked unless followed by "else's".
         if (!word.next.surface.equalsIgnoreCase("else's")) word.flags.markNoun = true;
      }

      if (word.surface.equalsIgnoreCase("recalls"))
      {
         // markNoun is set before the check. It stays set even when the "N" entry is then removed
         // and the method returns.
         word.flags.markNoun = true;
         boolean seen = false;
         if (word.prev != null && word.next.getVingFeature() != null)
            if (word.prev.isRuledOut(18)) seen = true;
         if (seen)
         {
            LinkedEntry.removeByName(word, "N");
            // This return also skips isExcluded and every rule after it.
            return;
         }
      }

      if (!word.isStart)
      {
         // Exact, case-sensitive matches only. The rest of the handling happens in
         // ContextRules.markExpress.
         if (word.surface.equals("express") || word.surface.equals("expresses"))
            context.markExpress(word);
      }

      if (word.surface.equalsIgnoreCase("stop"))
      {
         if (word.next.getVingFeature() != null) word.flags.markNoun = true;
         // The next.next null test guards only the "from" comparison. The pattern is "stop ...
         // from" followed by a "VING" word.
         if (word.next.next != null) if (word.next.next.surface.equalsIgnoreCase("from") && word.next.next.next.getVingFeature() != null) word.flags.markNoun = true;
      }


      if (word.surface.equalsIgnoreCase("firms"))
      {
         LinkedEntry r = Word.getVerbLikeFeature(word.next);
         // Any verb-like entry on the next word is enough for "firms" to get markNoun.
         if (r != null) word.flags.markNoun = true;
      }


      if (Word.findFeature(word.wordFeatures, "VING") != null)
      {
         // A "VING" word before a word with an "NS" feature is marked when it is not a start word
         // and TagRules.isNounHead rejects it.
         if (Word.findFeature(word.next.wordFeatures, "NS") != null)
            if (!word.isStart && word.flags != null && !TagRules.isNounHead(word))word.flags.markNoun = true;
         if (word.surface.equalsIgnoreCase("finding")) word.flags.markNoun = true;
      }

      // isExcluded may set flags before it returns, and those flags stay even when it returns
      // false.
      if (isExcluded(word, s, nr, ar))
      {
         LinkedEntry.removeByName(word, "N");
         return;
      }

      if (word.surface.equalsIgnoreCase("bit"))
      {
         boolean seen = false;
         if (word.prev != null)
         {
            // markNoun is set for "a bit" or "little bit", yet the same word can also lose its "N"
            // entry below if seen becomes true.
            if (word.prev.surface.equalsIgnoreCase("a") || word.prev.surface.equalsIgnoreCase("little")) word.flags.markNoun = true;
            LinkedEntry r = Word.findFeature(word.next.wordFeatures, "ADJ");
            if (r != null && r.flag09) seen = true;
            if (word.next.surface.equalsIgnoreCase("less")) seen = true;
            // After "a", seen is set when the next word is not "of"/"like", has an empty label, no
            // wh entry, and is not a link word.
            if (word.prev.surface.equalsIgnoreCase("a"))
               if (!word.next.surface.equalsIgnoreCase("of") && !word.next.surface.equalsIgnoreCase("like"))
                  if (word.next.label.equals("") && word.next.getWhFeature() == null)
                     if (word.next.flags == null || !word.next.flags.isLink) seen = true;
         }

         // The "bit by bit" check runs only for acronym words or words with phrases. It matches
         // "bit" in either the first or the last slot of the pattern.
         if (word.isAcronym || word.phrases != null)
         {
            if (word.hasWordAfter(1, "by") && word.hasWordAfter(2, "bit")) seen = true;
            if (word.hasWordBefore(1, "by") && word.hasWordBefore(2, "bit")) seen = true;
         }

         if (seen)
         {
            LinkedEntry.removeByName(word, "N");
         }
      }


      // Every rule below reads word.prev or relies on the word not opening the sentence.
      if (word.prev == null) return;

      if (word.surface.equalsIgnoreCase("seal") || word.surface.equalsIgnoreCase("seals"))
      {
         if (word.prev.surface.equalsIgnoreCase("to")) word.flags.markNoun = true;
         // "seal(s)" standing between start words is marked as a noun. Then its "N" entry is
         // removed, and the method stops, when the noun entry has flag06 or is not an entity.
         if (!word.isStart && word.prev.isStart && word.next.isStart)
         {
            word.flags.markNoun = true;


            if (nr != null)
               if (nr.flag06 || !nr.isEntity)
               {
                  LinkedEntry.removeByName(word, "N");
                  return;
               }
         }
      }

      // Matched case-sensitively, unlike most rules. flag06 is set when the predecessor is a start
      // word and the next word is not a preposition.
      if (word.surface.equals("pair"))
      {
         if (word.prev.isStart)
            if (word.next.getPrepFeature() == null) nr.flag06 = true;
      }

      if (word.surface.equalsIgnoreCase("couple") || word.surface.equalsIgnoreCase("furniture") || word.surface.equalsIgnoreCase("yuan"))
         nr.flag06 = true;

      // Besides flag06, "Olympics" and "crowd" also get flag04.
      if (word.surface.equalsIgnoreCase("Olympics") || word.surface.equalsIgnoreCase("crowd"))
      {
         nr.flag06 = true;
         nr.flag04 = true;
      }

      if (word.surface.equalsIgnoreCase("Trillion"))
         nr.flag06 = true;

      if (word.surface.equalsIgnoreCase("Taliban"))
      {
         nr.isEntity = true;
         nr.flag06 = true;
      }

      if (word.surface.equalsIgnoreCase("bytes"))
         nr.flag06 = true;
   }

   private boolean isExcluded(Word word, Sentence s, LinkedEntry nr, LinkedEntry ar)
   {
      if (word.surface.equalsIgnoreCase("catch") || word.surface.equalsIgnoreCase("catches"))
         if (word.next.surface.equalsIgnoreCase("fire")) return true;

      // Unlike "catch"/"catches", "catching fire" only gets markNoun and does not return, so later
      // rules still run.
      if (word.surface.equalsIgnoreCase("catching"))
         if (word.next.surface.equalsIgnoreCase("fire")) word.flags.markNoun = true;


      if (word.surface.equalsIgnoreCase("forwards"))
         if (nr != null && word.prev != null)
         {
            // Needs "forwards" to have a noun entry and a predecessor. Then either a predecessor
            // ruled out under code 38, or "back"/"backwards" within the three words before,
            // excludes it.
            if (word.prev.isRuledOut(38)) return true;
            if (word.hasWordBeforeDeep(3, "back", true, false) || word.hasWordBeforeDeep(3, "backwards", true, false))
               return true;
         }

      if (word.surface.equalsIgnoreCase("let's"))
      {
         if (!TagRules.isNounHead(word)) 
            return true;
      }

      if (word.surface.equalsIgnoreCase("fair"))
         if (word.hasWordAfter(1, "to"))
            if (word.next.next.getVerbFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("narrow"))
      {
         if (!TagRules.isNounHead(word)) 
            return true;
      }


      if (word.surface.equalsIgnoreCase("skirt"))
      {
         // Every "skirt" gets markSkip, even when it returns true just below.
         word.flags.markSkip = true;
         if (word.next.surface.equalsIgnoreCase("around"))
            if (TagRules.isNounHead(word)) return true;
      }

      if (word.surface.equalsIgnoreCase("relative"))
      {
         if (word.next.surface.equalsIgnoreCase("to")) word.flags.markSkip = true;
         // Both tests can set the same flag: "relative" is skipped before "to", or when no noun
         // precedes it.
         if (word.prev == null || word.prev.getNounFeature() == null) word.flags.markSkip = true;
      }

      if (word.surface.equalsIgnoreCase("means"))
         if (word.next.surface.equalsIgnoreCase("there") || word.next.surface.equalsIgnoreCase("the"))
            if (!TagRules.isNounHead(word)) return true;

      if (word.surface.equalsIgnoreCase("mean"))
         word.flags.markSkip = true;

      if (word.surface.equalsIgnoreCase("round"))
      {
         if (word.next.surface.equalsIgnoreCase("here"))
            if (!TagRules.isNounHead(word)) return true;

         // "year round" sets markSkip without excluding the word.
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("year"))
               word.flags.markSkip = true;
      }

      if (word.next != null)
      {
         if (word.next.surface.equalsIgnoreCase("off"))
            if (!TagRules.isNounHead(word) && word.surface.equalsIgnoreCase("strikes")) return true;


         // Needs a "cost(s)" that is not a noun head, followed by one of four prepositions, and
         // then a quantifier or a boundary word after that.
         if (word.surface.equalsIgnoreCase("cost") || word.surface.equalsIgnoreCase("costs"))
            if (!TagRules.isNounHead(word))
               if (word.next.surface.equalsIgnoreCase("about") || word.next.surface.equalsIgnoreCase("around") || word.next.surface.equalsIgnoreCase("between") || word.next.surface.equalsIgnoreCase("from"))
               {
                  if (word.next.next.getQuantifierFeature() != null) return true;
                  if (word.next.next.isBoundary) return true;
               }
      }

      if (word.surface.equalsIgnoreCase("back"))
      {
         if (word.next.surface.equalsIgnoreCase("to"))
         {
            // The check is skipped only when the word before "back" has a time entry and the word
            // before that has a preposition entry. Any missing neighbour makes the condition true.
            if (word.prev == null || word.prev.prev == null || word.prev.getTimeFeature() == null || word.prev.prev.getPrepFeature() == null)
            {
               if (!TagRules.isNounHead(word)) 
                  return true;
               else
               {
                  // When "back" is a noun head here it is kept, and its noun entry gets flag02 and
                  // flag01 instead.
                  if (nr != null) { nr.flag02 = true; nr.flag01 = true; }
               }
            }
         }

         // "back home" is always excluded, whatever came before.
         if (word.next.surface.equalsIgnoreCase("home"))
            return true;
      }

      if (word.surface.equalsIgnoreCase("can"))
      {
         // The tests are ordered: a following verb or proper noun excludes a non-head "can". "what
         // can" or "what <det> can" excludes it in every case.
         if (word.next.getVerbFeature() != null) if (!TagRules.isNounHead(word)) return true;     
         if (word.next.getProperFeature() != null) if (!TagRules.isNounHead(word)) return true;
         if (word.hasWordBefore(1, "what")) return true;
         if (word.hasWordBefore(2, "what"))
            if (word.prev.getDetFeature() != null) return true;

         if (!TagRules.isNounHead(word))
            word.flags.markNoun = true;

         word.flags.markNested = true;
      }


      if (word.prev != null)
      {
         if (word.surface.equalsIgnoreCase("engineer") || word.surface.equalsIgnoreCase("engineers"))
         {
            if (word.prev.surface.equalsIgnoreCase("reverse")) return true;
         }

         if (word.prev.surface.equalsIgnoreCase("been"))
            if (word.getParticipleFeature() != null) return true;

         if (word.getVerbFeature() != null)
         {
            // "how to <verb>" is excluded by looking at the two words before.
            if (word.hasWordBefore(1, "to") && word.hasWordBefore(2, "how")) return true;

            // A to-infinitive verb, with a wh word two back and a determiner right before, is
            // excluded. When the wh word is "do"/"did", this happens only if the word right before
            // is "not".
            if (TagRules.isToInfinitive(word)) 
               if (word.prev.prev != null && word.prev.prev.getWhFeature() != null && word.prev.getDetFeature() != null)
               {
                  if (word.prev.prev.surface.equalsIgnoreCase("do") || word.prev.prev.surface.equalsIgnoreCase("did"))
                  {
                     if (word.prev.surface.equalsIgnoreCase("not")) return true;
                  }
                  else return true;
               }
         }

         if (word.getParticipleFeature() != null)
         {
            if (word.prev.surface.equalsIgnoreCase("being")) return true;
            // A participle after a determiner-only word, two places after a link word, is excluded
            // when the next word has no adjective entry.
            if (word.prev.prev != null && word.prev.prev.flags != null && word.prev.prev.flags.isLink)
               if (word.prev.getDetFeature() != null && word.prev.getPrepFeature() == null && word.prev.getNounFeature() == null && word.next.getAdjFeature() == null) return true;
         }


         if (ar != null)
         {
            if (word.prev.surface.equalsIgnoreCase("very"))
               if (word.surface.equalsIgnoreCase("fast") || word.surface.equalsIgnoreCase("low") || word.surface.equalsIgnoreCase("small"))
                  return true;

            if (word.surface.equalsIgnoreCase("clear"))
            {
               // "make that clear" is excluded. A "clear" not directly after "make" only gets
               // markSkip and markNested.
               if (word.hasWordBeforeDeep(1, "that", true, true) && word.hasWordBeforeDeep(2, "make", true, true)) return true;
               if (!word.hasWordBeforeDeep(1, "make", true, true)) { word.flags.markSkip = true; word.flags.markNested = true; }
            }

            if (word.surface.equalsIgnoreCase("clean"))
               if (!word.next.surface.equalsIgnoreCase("sweep")) word.flags.markNoun = true;


            if (word.surface.equalsIgnoreCase("large"))
               if (word.next.getNounFeature() != null) return true;

            // ar is required by the enclosing test. A noun entry with flag50 and without flag59
            // after "just" is excluded.
            if (word.prev.surface.equalsIgnoreCase("just"))
               if (nr != null) if (nr.flag50 && !nr.flag59) return true;
         }

         // After "can" or a "dare" word (but not "daring"), a word with a "V" entry is excluded
         // outside questions, unless another verb follows it.
         if (word.prev.surface.equalsIgnoreCase("can") || word.prev.findAttribute("dare") != null)
            if (!word.prev.surface.equalsIgnoreCase("daring"))
               if (Word.findFeature(word.wordFeatures, "V") != null)
                  if (s.lastWord == null || !s.lastWord.surface.equals("?"))
                     if (word.next.getVerbFeature() == null) return true;

         // The "who" match is case-sensitive, so a capitalised "Who" does not trigger it.
         if (word.prev.surface.equals("who"))
            if (word.getTransVerbFeature() != null) return true;

         // hit hard
         if (word.surface.equalsIgnoreCase("hit"))
            if (word.prev.surface.equalsIgnoreCase("hard") || word.prev.surface.equalsIgnoreCase("hardest") || word.prev.surface.equalsIgnoreCase("worst")) return true;


         // Case-sensitive "hit"/"hits" before "back" are excluded when the word before is a start
         // word with a noun entry.
         if ((word.surface.equals("hit") || word.surface.equals("hits")) && word.next.surface.equalsIgnoreCase("back"))
            if (word.prev.isStart && word.prev.getNounFeature() != null) return true;

         if (word.surface.equalsIgnoreCase("hits"))
         {
            // hits a century
            if (word.next.surface.equalsIgnoreCase("a") && word.next.next.surface.equalsIgnoreCase("century")) return true;

            // Any "hits" not followed by "a century" gets markNoun and continues through the later
            // rules.
            word.flags.markNoun = true; 
         }

      }


      if (word.surface.equalsIgnoreCase("much"))
      {
         if (word.next.surface.equalsIgnoreCase("more")) return true;
         // "much more", "as much" and "much" before an adjective with flag09 are each excluded.
         if (word.prev != null) if (word.prev.surface.equalsIgnoreCase("as")) return true;

         LinkedEntry k = word.next.getAdjFeature();
         if (k != null) 
            if (k.flag09) return true;
      }

      if (word.prev != null && word.next != null)
      {         
         // Matches exactly "as X notes ," with X a start word, all in case-sensitive form.
         if (word.next.surface.equals(",") && word.surface.equals("notes") && word.prev.isStart && word.hasWordBefore(2, "as"))
            return true;
      }

      if (word.surface.equalsIgnoreCase("whomever")) return true;
      // Both "takes" and "fiddle" are excluded only in a to-infinitive.
      if (word.surface.equalsIgnoreCase("takes")) if (TagRules.isToInfinitive(word)) return true; 
      if (word.surface.equalsIgnoreCase("fiddle")) if (TagRules.isToInfinitive(word)) return true;

      if (word.surface.equalsIgnoreCase("might"))
         if (word.next.getVerbFeature() != null)
         {
            // Before a verb, "might" is excluded when it is not a noun head. It is also excluded
            // when it follows a noun, even as a noun head.
            if (!TagRules.isNounHead(word))
               return true;

            if (word.prev != null)
               if (word.prev.getNounFeature() != null) return true;
         }

      // "small" before a noun that also has a transitive-verb entry is excluded. This holds only
      // when neither word fits the head or infinitive patterns and the word lacks markLink.
      if (word.surface.equalsIgnoreCase("small"))
         if (word.next.getNounFeature() != null && word.next.getTransVerbFeature() != null)
            if (!TagRules.isNounHead(word))
               if (!TagRules.isToInfinitive(word.next))
                  if (!word.flags.markLink) return true;

      if (word.phrases != null)
      {
         // Only for words with phrases: a non-head "calling for" gets isCountable and is excluded,
         // and so is a non-head "figure"-attribute word before "out".
         if (word.next.surface.equalsIgnoreCase("for") && word.surface.equalsIgnoreCase("calling"))
         {
            if (!TagRules.isNounHead(word))
            {
               word.flags.isCountable = true;
               return true;
            }
         }

         if (word.next.surface.equalsIgnoreCase("out") && word.findAttribute("figure") != null)
            if (!TagRules.isNounHead(word)) return true;
      }

      if (word.surface.equalsIgnoreCase("fine") || word.surface.equalsIgnoreCase("safe"))
      {
         // A mirror word "'" excludes "fine"/"safe" only when they have an adjective entry, which
         // also gets flag12. Without ar, the checks go on.
         if (word.mirror != null)
            if (word.mirror.surface.equals("'")) { if (ar != null) { ar.flag12 = true; return true; } }

         if (word.surface.equalsIgnoreCase("fine"))
            if (word.prev != null)
               if (Word.getVerbLikeFeature(word.prev) != null)
                  if (word.prev.getVingFeature() == null)
                     word.flags.markSkip = true;
      }

      // nl is the next word's noun entry. It is shared by the "worst", "old", "wear" and
      // "raise(s)" rules below.
      LinkedEntry nl = word.next.getNounFeature();

      if (word.surface.equalsIgnoreCase("worst"))
      {
         if (nl != null)
            if (word.next.getTransVerbFeature() != null) return true;
         if (word.next.getParticipleFeature() != null) return true;
      }

      if (word.surface.equalsIgnoreCase("old"))
         if (!word.isStart)
            if (nl != null)
               if (word.next.getTransVerbFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("set"))
      {
         if (word.next.surface.equalsIgnoreCase("fire"))
            if (word.next.next.surface.equalsIgnoreCase("to")) return true;

         // Outside "on set", markSkip is set when there is no predecessor or when it has neither
         // an adjective nor a "VING" entry. The && binds tighter than ||.
         if (word.prev == null || !word.prev.surface.equalsIgnoreCase("on"))
         {
            if (word.prev == null || word.prev.getAdjFeature() == null && word.prev.getVingFeature() == null)
               word.flags.markSkip = true;

            // flag59 is cleared on the noun entry of any "set" not preceded by "on", whether or
            // not markSkip was set.
            if (nr != null) nr.flag59 = false;
         }
      }

      // Second "set" block, run after the first one's flags: "set up a", "set by", after a link
      // word, or after a "look" word excludes it.
      if (word.surface.equalsIgnoreCase("set"))
      {
         if (word.hasWordAfter(1, "up"))
            if (word.hasWordAfter(2, "a")) return true;
         if (word.next.surface.equalsIgnoreCase("by"))
            return true;
         if (word.prev != null)
         {
            if (word.prev.flags != null && word.prev.flags.isLink)
               return true;

            if (word.prev.findAttribute("look") != null)
               return true;
         }
      }


      // Applies to any word with the "set" attribute followed by "up", not just the surface "set".
      if (word.next != null && word.next.surface.equalsIgnoreCase("up"))
         if (word.findAttribute("set") != null)
            if (!TagRules.isNounHead(word)) return true;

      if (word.surface.equalsIgnoreCase("lot"))
      {
         if (word.next.surface.equalsIgnoreCase("more")) return true;
         // ar here is the word's own adjective entry, so "lot" is excluded when that entry has
         // flag09.
         if (ar != null) if (ar.flag09) return true;
      }

      if (word.prev != null)
      {
         if (word.prev.surface.equalsIgnoreCase("to"))
            if (word.surface.equalsIgnoreCase("address"))
            {
               // "to address" gets markNoun and markObject but is not excluded.
               word.flags.markNoun = true;
               word.flags.markObject = true;
            }

         // "in order to <verb>" is excluded through three hasWordBefore checks.
         if (word.hasWordBefore(3, "in") && word.hasWordBefore(2, "order") && word.hasWordBefore(1, "to") && word.getVerbFeature() != null) return true;
         if (word.prev.surface.equalsIgnoreCase("very"))
         {
            if (word.surface.equalsIgnoreCase("good") || word.surface.equalsIgnoreCase("much"))
               return true;
         }
      }

      if (word.surface.equalsIgnoreCase("good"))
         if (word.next.getVingFeature() != null) return true;


      if (word.surface.equalsIgnoreCase("return"))
      {
         if (word.next.surface.equalsIgnoreCase("home"))
            if (!TagRules.isNounHead(word)) return true;
      }

      if (word.surface.equalsIgnoreCase("ready"))
      {
         if (word.next.surface.equalsIgnoreCase("to"))
            if (!TagRules.isNounHead(word)) return true;
      }

      if (word.prev != null)
      {
         if (word.prev.surface.equalsIgnoreCase("more"))
         {
            // "more general" is always excluded. "more X than" is excluded only when X has an
            // adjective entry.
            if (word.surface.equalsIgnoreCase("general")) return true;
            if (ar != null)
               if (word.next.surface.equalsIgnoreCase("than")) return true;
         }
      }

      if (word.isAcronym)
         if (word.next.surface.equalsIgnoreCase("up"))
            if (TagRules.isToInfinitive(word)) return true;


      // pr is the predecessor's noun entry, fetched again here because prevNoun is local to
      // applyRules.
      LinkedEntry pr = null;
      if (word.prev != null) pr = word.prev.getNounFeature();

      if (word.surface.equalsIgnoreCase("fail"))
         if (word.prev == null || !word.prev.surface.equalsIgnoreCase("without"))
         {
            if (pr != null)
               if (pr.flag06) return true;
            if (word.next.surface.equalsIgnoreCase("to"))
               if (word.next.next.getVerbFeature() != null)
                  if (!TagRules.isNounHead(word)) return true;
         }

      if (word.surface.equalsIgnoreCase("show"))
      {
         if (!word.isStart)
            if (word.prev != null)
               if (pr != null)
                  if (pr.flag06)
                  {
                     // A next word carrying markFlagged excludes "show" straight away.
                     if (word.next.flags != null)
                        if (word.next.flags.markFlagged) return true;

                     boolean check = true;

                     // Case trace: predecessor with a TV entry and next with adjective and
                     // determiner entries gives check false. Predecessor TV otherwise gives false,
                     // unless the predecessor is also a noun and the next is a noun or adjective.
                     // A predecessor without TV leaves check true.
                     if (word.prev.getTransVerbFeature() != null && word.next.getAdjFeature() != null && word.next.getDetFeature() != null)
                        check = false;
                     else
                        if (word.prev.getTransVerbFeature() != null)
                        {
                           check = false;
                           if (word.prev.getNounFeature() != null && (word.next.getNounFeature() != null || word.next.getAdjFeature() != null))
                              check = true;
                        }

                     if (check) return true;
                  }
      }

      if (word.surface.equalsIgnoreCase("rally"))
         if (word.next.surface.equalsIgnoreCase("in"))
            if (word.prev != null && pr != null && pr.flag06) return true;             

      if (word.surface.equalsIgnoreCase("being"))
         if (nr != null) nr.flag59 = false;

      if (word.surface.equalsIgnoreCase("ramp"))
         if (word.next.surface.equalsIgnoreCase("up")) word.flags.markSkip = true;

      if (word.surface.equalsIgnoreCase("draw") || word.surface.equalsIgnoreCase("draws"))
      {
         // The explicit null checks make "draw(s) to a close" the one chain here checked safely to
         // three words ahead.
         if (word.next != null && word.next.next != null && word.next.next.next != null)
            if (word.next.surface.equalsIgnoreCase("to"))
               if (word.next.next.surface.equalsIgnoreCase("a"))
                  if (word.next.next.next.surface.equalsIgnoreCase("close")) return true;
      }


      if (word.surface.equalsIgnoreCase("draw"))
      {
         // "draw" before a boundary gets markNoun. After "to" it gets markObject.
         if (word.next.isBoundary) word.flags.markNoun = true;
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("to"))
               word.flags.markObject = true;
      }

      if (word.surface.equalsIgnoreCase("turn"))
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("in"))
               return true;

      if (word.surface.equalsIgnoreCase("wear"))
      {
         // The whole "wear" block is skipped after "swimming".
         if (word.prev == null || !word.prev.surface.equalsIgnoreCase("swimming"))
         {
            if (!TagRules.isNounHead(word)) 
               if (word.next.isRuledOut(6))
                  word.flags.markNoun = true;

            if (word.next.surface.equalsIgnoreCase("off")) return true;
            if (word.next.isRuledOut(6))
               if (nl != null)
                  if (nl.flag06) return true;

            if (word.prev != null)
            {
               // The inner prevNoun is a local of this method, equal to pr here.
               if (word.prev.isRuledOut(18))
               {
                  LinkedEntry prevNoun = word.prev.getNounFeature();
                  if (prevNoun != null)
                     if (prevNoun.flag06) return true;
               }
            }
         }
      }

      if (word.surface.equalsIgnoreCase("appeal") || word.surface.equalsIgnoreCase("appeals"))
         if (word.next.surface.equalsIgnoreCase("for"))
            if (word.prev != null)
               if (word.prev.isRuledOut(14)) return true;


      // "move(s) a step closer" is excluded only when the word is not a noun head.
      if (word.surface.equalsIgnoreCase("move") || word.surface.equalsIgnoreCase("moves"))
         if (!TagRules.isNounHead(word))
            if (word.hasWordAfter(1, "a"))
               if (word.hasWordAfter(2, "step"))
                  if (word.hasWordAfter(3, "closer"))
                     return true;

      if (word.prev != null && word.prev.surface.equalsIgnoreCase("to"))
      {
         if (nr != null)
            if (word.getVerbFeature() != null)
            {	   
               // seen starts true and is cleared for a flag59 or flag06 noun entry. "mail" forces
               // it back to true.
               boolean seen = true;

               if (nr.flag59 || nr.flag06) seen = false;

               // The six listed verbs get markObject after "to" whatever seen is. Other words get
               // it only with seen and a following time word.
               if (word.surface.equalsIgnoreCase("deal") || word.surface.equalsIgnoreCase("sink") || word.surface.equalsIgnoreCase("question") ||
                     word.surface.equalsIgnoreCase("separate") || word.surface.equalsIgnoreCase("drill") || word.surface.equalsIgnoreCase("scroll"))
                  word.flags.markObject = true;

               if (word.surface.equalsIgnoreCase("mail")) seen = true;

               if (seen)
                  if (word.next.getTimeFeature() != null)
                     word.flags.markObject = true;
            }
      }

      if (word.surface.equalsIgnoreCase("ends"))
         if (!word.next.surface.equalsIgnoreCase("of"))
            if (word.prev != null)
               if (word.prev.getNounFeature() != null)
                  if (word.next.getPrepFeature() != null)
                     if (!TagRules.isNounHead(word)) return true;


      if (word.surface.equalsIgnoreCase("ease"))
         if (word.next.surface.equalsIgnoreCase("to") || word.next.surface.equalsIgnoreCase("into") || word.next.surface.equalsIgnoreCase("past")) return true;

      if (word.surface.equalsIgnoreCase("cast") || word.surface.equalsIgnoreCase("casts"))
         if (word.next.surface.equalsIgnoreCase("doubt") || word.next.surface.equalsIgnoreCase("doubts")) return true;

      if (word.surface.equalsIgnoreCase("face"))
      {
         if (word.next.surface.equalsIgnoreCase("life") || word.next.surface.equalsIgnoreCase("charges")) return true;

         // A "face" after a labelled word gets markNoun unless the next word is ruled out under 6,
         // is a transplant word, "shape" or "tingling", or "face" is linked.
         if (word.prev != null && !word.prev.label.equals(""))
            if (!word.next.isRuledOut(6))
               if (!word.next.surface.equalsIgnoreCase("transplant") && !word.next.surface.equalsIgnoreCase("transplants"))
                  if (!word.isLinked && !word.next.surface.equalsIgnoreCase("shape") && !word.next.surface.equalsIgnoreCase("tingling"))
                     word.flags.markNoun = true;
      }

      if (word.surface.equalsIgnoreCase("fast"))
      {
         // "fast enough", "as fast" and a linked "fast" are excluded before the "bowler" check
         // runs.
         if (word.next.surface.equalsIgnoreCase("enough")) return true;
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("as")) return true;

         if (word.isLinked) return true;

         if (!word.next.surface.equalsIgnoreCase("bowler"))
         {
            // Outside "fast bowler", a non-start "fast" gets markNoun.
            if (!word.isStart) word.flags.markNoun = true;
            // The entry gets flag02 and flag01 unless the predecessor is a start word or ruled out
            // under code 28.
            if (word.prev == null || !word.prev.isStart)
               if (word.prev == null || !word.prev.isRuledOut(28))
               {
                  if (nr != null)
                  {
                     nr.flag02 = true;
                     nr.flag01 = true;
                  }
               }
         }
      }

      if (word.surface.equalsIgnoreCase("dare"))
      {
         if (word.hasWordAfter(1, "I"))
            if (word.hasWordAfter(2, "say")) return true;
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("how")) return true;
      }

      if (word.surface.equalsIgnoreCase("say"))
      {
         // markSkip and markNested are set unless "much" precedes. markNoun is set for every "say"
         // that reaches here.
         if (word.prev == null || !word.prev.surface.equalsIgnoreCase("much"))
         {
            word.flags.markSkip = true;
            word.flags.markNested = true;
         }

         word.flags.markNoun = true;
      }

      if (word.surface.equalsIgnoreCase("fuse"))
         word.flags.markSkip = true;

      if (word.surface.equalsIgnoreCase("bound"))
      {
         word.flags.markSkip = true;
         word.flags.markNested = true;

         // A linked "bound" after a start word also gets markNoun and markObject, on top of the
         // skip and nested marks.
         if (word.isLinked)
            if (word.prev != null)
               if (word.prev.isStart)
               {
                  word.flags.markNoun = true;
                  word.flags.markObject = true;
               }
      }

      if (word.surface.equalsIgnoreCase("dictate"))
      {
         word.flags.markNoun = true;
         word.flags.markSkip = true;
      }

      if (word.surface.equalsIgnoreCase("grave"))
         if (!word.isStart)
            if (word.next.getPrepFeature() == null)
               if (!word.next.surface.equalsIgnoreCase("next"))
                  if (!word.hasWordBefore(1, "mass"))
                  {
                     word.flags.markSkip = true;
                     word.flags.markNested = true;
                  }

      if (word.surface.equalsIgnoreCase("keep"))
      {
         // markAsKeep runs before the exclusion test, so its flags are set even when "keep" is
         // then excluded.
         markAsKeep(word);

         if (!TagRules.isNounHead(word)) 
            if (word.next.getVingFeature() != null)
               return true;
      }

      // Every "give" that reaches this line is excluded.
      if (word.surface.equalsIgnoreCase("give"))
         return true;

      if (word.surface.equalsIgnoreCase("dealing"))
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("to"))
            {
               // "to dealing" gets isCountable and markNoun and is also excluded.
               word.flags.isCountable = true;
               word.flags.markNoun = true;
               return true;
            }

      if (word.prev != null && word.prev.prev != null)
      {
         // A "VING" word after a link word is excluded when the word two back is a personal proper
         // entry other than "they", or is "everyone".
         if (word.prev.flags != null && word.prev.flags.isLink)
         {
            if (word.getVingFeature() != null)
            {
               LinkedEntry pd = word.prev.prev.getProperFeature();
               if (pd != null)
               {
                  boolean seen = false;
                  if (pd.isPersonal)
                     if (!word.prev.prev.surface.equalsIgnoreCase("they")) seen = true;
                  if (word.prev.prev.surface.equalsIgnoreCase("everyone")) seen = true;

                  if (seen)
                  {
                     word.flags.isCountable = true;
                     return true;
                  }
               }
            }

         }

         if (word.hasWordBefore(2, "very")) 
         {
            if (word.hasWordBefore(1, "much")) 
            {
               // "very much" followed by a verb-like word is excluded.
               if (Word.getVerbLikeFeature(word) != null) return true;
            }
         }

      }

      if (word.surface.equalsIgnoreCase("half"))
         if (word.next.surface.equalsIgnoreCase("a")) return true;

      if (word.surface.equalsIgnoreCase("hand"))
      {
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("to"))
            {
               // "to hand" followed by in/back/rear/out is excluded. Any other "to hand" gets
               // markNoun and continues.
               if (word.next.surface.equalsIgnoreCase("in") || word.next.surface.equalsIgnoreCase("back") || word.next.surface.equalsIgnoreCase("rear") || word.next.surface.equalsIgnoreCase("out"))
                  return true;            
               word.flags.markNoun = true;
            }
      }

      if (word.surface.equalsIgnoreCase("hand") || word.surface.equalsIgnoreCase("hands"))
      {
         if (word.prev != null)
            if ((word.prev.isStart || word.prev.surface.equalsIgnoreCase("to") || word.prev.isRuledOut(18)) && 
                  word.next.surface.equalsIgnoreCase("over"))
               if (!TagRules.isNounHead(word)) return true;
      }

      if (word.surface.equalsIgnoreCase("hang"))
      {
         // "hang" is skipped unless the predecessor has the "go" attribute. "hang upside" is
         // excluded in every case.
         if (word.prev == null || word.prev.findAttribute("go") == null)
            word.flags.markSkip = true;

         if (word.next.surface.equalsIgnoreCase("upside")) return true;
      }

      if (word.surface.equalsIgnoreCase("help"))
      {
         // Any "help" after a wh word is excluded before the noun-head tests.
         if (word.prev != null)
            if (word.prev.getWhFeature() != null) return true;          

         if (!TagRules.isNounHead(word))
            if (TagRules.isToInfinitive(word)) 
               if (word.next.surface.equalsIgnoreCase("to")) return true;


         if (!TagRules.isNounHead(word))
         {
            // For a non-head "help", markNoun comes from a flag06 noun after it followed by a
            // verb, or from a flag06 noun two words on.
            LinkedEntry nextNoun = word.next.getNounFeature();
            if (nextNoun != null)
            {
               if (nextNoun.flag06)
                  if (word.next.next.getVerbFeature() != null) word.flags.markNoun = true;

               LinkedEntry afterNextNoun = word.next.next.getNounFeature();
               if (afterNextNoun != null) if (afterNextNoun.flag06) word.flags.markNoun = true;
            }
         }

         // With a verb after a non-head "help", markObject is set unless "for" precedes. markNoun
         // also needs the next word to be a noun followed by a noun or determiner.
         if (word.next.getVerbFeature() != null)
            if (!TagRules.isNounHead(word))
            {
               if (word.next.getNounFeature() != null)
               {
                  if (word.next.next.getNounFeature() != null) word.flags.markNoun = true;
                  if (word.next.next.getDetFeature() != null) word.flags.markNoun = true;
               }
               if (word.prev == null || !word.prev.surface.equalsIgnoreCase("for")) 
                  word.flags.markObject = true;
            }
      }

      if (word.surface.equalsIgnoreCase("helps"))
         if (!TagRules.isNounHead(word))
            if (word.next.surface.equalsIgnoreCase("to")) 
               if (word.next.next.getVerbFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("helping")) word.flags.markNoun = true;  

      // Case-sensitive match. Every "broad" gets markNoun, and it is then excluded unless it is a
      // noun head.
      if (word.surface.equals("broad"))
      {
         word.flags.markNoun = true;
         if (!TagRules.isNounHead(word)) return true;
      }

      if (word.surface.equalsIgnoreCase("break") || word.surface.equalsIgnoreCase("breaks"))
         if (word.next.surface.equalsIgnoreCase("up") || word.next.surface.equalsIgnoreCase("down"))
         {
            if (!TagRules.isNounHead(word)) return true;
         }

      if (word.surface.equalsIgnoreCase("hopes"))
      {
         if (!TagRules.isNounHead(word))
            if (word.next.surface.equalsIgnoreCase("to")) return true;
      }

      if (word.surface.equalsIgnoreCase("keeps"))
         if (word.next.surface.equalsIgnoreCase("alive") || word.next.getVingFeature() != null) return true;


      if (word.surface.equalsIgnoreCase("loom") || word.surface.equalsIgnoreCase("looms"))
         if (word.prev != null && word.prev.getNounFeature() != null) return true;

      // prevent e.g., He lay down his sword

      if (word.surface.equals("lay"))
         if (!TagRules.isNounHead(word)) return true;


      if (word.surface.equalsIgnoreCase("last"))
         if (!word.next.surface.equals(",")) word.flags.markSkip = true;

      if (word.surface.equalsIgnoreCase("next"))
      {
         // "next to" is excluded. A non-start "next" is excluded unless the following word is
         // ruled out under 28. A first-word "next" before a "come" word is also excluded.
         if (word.next.surface.equalsIgnoreCase("to")) return true;
         if (!word.isStart)
            if (!word.next.isRuledOut(28)) return true;
         if (word.isStart)
            if (word.prev == null)
               if (word.next.findAttribute("come") != null) return true;
      }


      if (word.surface.equalsIgnoreCase("first"))
      {
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("at")) return true;
         // A "first" that was not excluded for "at first" or a following noun gets markSkip.
         if (word.next.getNounFeature() != null) return true;
         word.flags.markSkip = true;
      }


      if (word.surface.equalsIgnoreCase("stroll"))
         if (word.next.surface.equalsIgnoreCase("to"))
            if (word.prev != null && word.prev.isStart && word.prev.isRuledOut(15))
            {
               word.flags.markStroll = true;
               return true;
            }


      if (word.surface.equalsIgnoreCase("thought"))
         if (word.hasWordBeforeDeep(1, "than", true, true) || word.hasWordBeforeDeep(2, "than", true, true) && word.prev.getDetFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("thought"))
         if (!TagRules.isNounHead(word))
            if (word.next.surface.equalsIgnoreCase("to"))
               if (word.next.next.getVerbFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("thought"))
         if (word.prev != null && word.prev.isRuledOut(18))
         {
            if (word.prev.getAdjFeature() == null) 
               return true;
         }

      if (word.surface.equalsIgnoreCase("refuse"))
         if (word.next.surface.equalsIgnoreCase("to"))
            if (word.next.next.getVerbFeature() != null) return true;


      if (word.surface.equalsIgnoreCase("better"))
      {
         if (word.prev != null)
            if (word.prev.surface.equalsIgnoreCase("far") || word.prev.surface.equalsIgnoreCase("to")) return true;
         // The next word's flags get markComparative and markCountable before the noun-head test.
         // They stay set whether or not "better" is excluded.
         if (word.next != null && word.next.flags != null) { word.next.flags.markComparative = true; word.next.flags.markCountable = true; }

         if (!TagRules.isNounHead(word)) return true;
      }

      if (word.surface.equals("No."))
         if (!word.next.isBoundary) return true;

      if (word.findAttribute("score") != null)  
         if (word.next.surface.equalsIgnoreCase("twice")) return true;

      // Every "see" that reaches this line is excluded.
      if (word.surface.equalsIgnoreCase("see"))
         return true;


      if (word.surface.equalsIgnoreCase("pulls"))
         if (word.hasWordAfter(1, "out"))
            if (word.hasWordAfter(2, "of")) return true;


      if (word.surface.equalsIgnoreCase("rejects"))
         if (!TagRules.isNounHead(word))
            return true;


      if (word.surface.equalsIgnoreCase("left"))
         if (!TagRules.isNounHead(word))
            if (!word.hasWordAfter(1, "and") || !word.hasWordAfter(2, "right"))
               if (!TagRules.isDirectionWord(word))
                  if (word.prev == null || !word.prev.isStart || word.isStart || !TagRules.isWillModal(word.prev))
                     if (word.prev == null || !word.prev.surface.equalsIgnoreCase("radical"))
                        return true;

      if (word.surface.equalsIgnoreCase("run"))
         if (word.next.surface.equalsIgnoreCase("amok"))
            return true;

      if (word.surface.equalsIgnoreCase("runs"))
      {
         if (!TagRules.isNounHead(word))
            if (word.next.surface.equalsIgnoreCase("under"))
               return true;
      }

      if (word.surface.equalsIgnoreCase("put"))
      {
         if (!TagRules.isNounHead(word))
         {
            // A non-head "put" is excluded in a to-infinitive, as an acronym, after "to", after a
            // determiner/acronym/noun before a noun or adjective, or after a flag06 noun.
            if (TagRules.isToInfinitive(word) || word.isAcronym)
               return true;

            if (word.prev != null)
               if (word.prev.surface.equalsIgnoreCase("to"))
                  return true;

            if (word.prev != null)
            {
               if (word.prev.getDetFeature() != null || word.prev.isAcronym || word.prev.getNounFeature() != null)
                  if (word.next.getNounFeature() != null || word.next.getAdjFeature() != null)
                     return true;

               if (pr != null)
                  if (pr.flag06)
                     return true;
            }
         }
      }


      if (word.surface.equalsIgnoreCase("past"))
         if (word.prev != null)
         {
            LinkedEntry pastVerb = Word.getVerbLikeFeature(word.prev);
            if (pastVerb != null)
               if (pastVerb.flag72 && !pastVerb.flag67)
                  if (Word.findFeature(word.prev.wordFeatures, "ADJ") == null) return true;

            if (word.prev.surface.equalsIgnoreCase("half")) return true;

            LinkedEntry r = Word.getVerbLikeFeature(word.prev);
            if (r != null && r.flag72) return true;

            if (word.next.getQuantifierFeature() != null || word.next.getAdjFeature() != null)
               if (!word.hasWordBefore(1, "the") || !word.hasWordBefore(2, "in"))
                  return true;
         }

      if (word.surface.equalsIgnoreCase("major"))
         if (!word.surface.equals("Major"))
            if (!word.next.surface.equalsIgnoreCase("title"))
               if (word.next.getNounFeature() != null)
               {
                  LinkedEntry nj = word.next.getTransVerbFeature();
                  // A next noun whose transitive-verb entry has count 3 keeps "major". Any other
                  // count, or no such entry, excludes it.
                  if (nj == null || nj.count != 3) return true;
               }


      if (word.surface.equalsIgnoreCase("sparks") || word.surface.equalsIgnoreCase("spark"))
         if (word.next.surface.equalsIgnoreCase("panic")) return true;

      if (word.surface.equalsIgnoreCase("sparks"))
         if (word.prev != null)
            if (word.prev.getNounFeature() != null)
               if (word.next.getNounFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("raise"))
         if (nl != null)
            if (nl.flag06)
               if (!TagRules.isNounHead(word)) return true;

      if (word.surface.equalsIgnoreCase("raises"))
         if (nl != null)
            if (nl.isEntity)
               if (!TagRules.isNounHead(word)) return true;

      if (word.surface.equalsIgnoreCase("less"))
      {
         if (word.next.getAdjFeature() != null || word.next.getParticipleFeature() != null) return true;
      }

      if (word.surface.equalsIgnoreCase("meets"))
         if (word.prev != null)
            if (word.prev.getNounFeature() != null)
            {
               // After a noun, "meets" is excluded before a determiner, time, "VING" or noun word,
               // or before "to".
               if (word.next.getDetFeature() != null ||
                     word.next.getTimeFeature() != null || 
                     word.next.getVingFeature() != null || 
                     word.next.getNounFeature() != null) return true;
               if (word.next.surface.equalsIgnoreCase("to")) return true;
            }

      if (word.surface.equalsIgnoreCase("rose"))
         if (word.next.getQuantifierFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("rose"))
         if (word.next.surface.equalsIgnoreCase("by"))
            if (word.next.next.getQuantifierFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("till"))
      {
         // "till now", "till recently", or "till" before a time or proper word is excluded. Any
         // other "till" gets markNoun and markSkip.
         if (word.next.surface.equalsIgnoreCase("now") || word.next.surface.equalsIgnoreCase("recently")) return true;

         if (word.next.getTimeFeature() != null || word.next.getProperFeature() != null) return true;

         word.flags.markNoun = true;
         word.flags.markSkip = true;                  
      }

      if (word.surface.equalsIgnoreCase("behind"))
      {
         // !A || !B leaves "behind" unskipped only when "far" is right before and a "fall" word is
         // two back.
         if (!word.hasWordBefore(1, "far") || !word.hasWordBeforeDeep(2, "fall", false, true))
            word.flags.markSkip = true;
      }

      if (word.surface.equalsIgnoreCase("will"))
      {
         // The block runs for a non-head "will", or for any "will" before a verb.
         if (!TagRules.isNounHead(word) || word.next.getVerbFeature() != null)
         {
            // After a markFlagged word, "will" is excluded when it is not a start word or is in a
            // to-infinitive.
            if (word.prev != null && word.prev.flags != null && word.prev.flags.markFlagged)
            {
               if (!word.isStart) return true;
               if (TagRules.isToInfinitive(word)) return true;
            }

            // Outside question forms, a following verb, or a determiner and then a verb (for a
            // non-start word), excludes "will".
            if (word.next.getVerbFeature() != null && !TagRules.isQuestionForm(word)) return true;

            if (!word.isStart && word.next.getDetFeature() != null && word.next.next.getVerbFeature() != null && !TagRules.isQuestionForm(word)) return true;

            if (!TagRules.isQuestionForm(word))
            {
               if (TagRules.isToInfinitive(word)) return true;
               if (word.next.getProperFeature() != null) return true;

               // "it", "UK" or "US" (the last two case-sensitive) before a non-question "will"
               // exclude it.
               if (word.prev != null)
                  if (word.prev.surface.equalsIgnoreCase("it") || word.prev.surface.equals("UK") || word.prev.surface.equals("US"))
                     return true;
            }
         }
         // A non-start "will" that survived the tests above gets markNoun.
         if (!word.isStart) word.flags.markNoun = true;
      }

      if (word.prev != null)
         if (word.surface.equalsIgnoreCase("tap"))
            if (word.prev.surface.equalsIgnoreCase("to"))
               if (word.next.getPrepFeature() != null) return true;

      if (word.surface.equalsIgnoreCase("know") || word.surface.equalsIgnoreCase("quick"))
         if (word.prev == null || !word.prev.surface.equalsIgnoreCase("the"))
            return true;

      if (word.surface.equalsIgnoreCase("raw"))
         if (word.prev == null || !word.prev.surface.equalsIgnoreCase("the"))
         {
            // "raw" not after "the" gets markNoun and is also excluded.
            word.flags.markNoun = true;
            return true;
         }

      // side by side
      if (word.phrases != null)
         if (word.surface.equalsIgnoreCase("side"))
            if (word.getNounFeature() != null)
            {
               // The pattern repeats the word's own surface, so it matches "side by side" from
               // either end.
               if (word.hasWordAfter(1, "by"))
                  if (word.hasWordAfter(2, word.surface)) return true;
               if (word.hasWordBefore(1, "by"))
                  if (word.hasWordBefore(2, word.surface)) return true;
            }


      // A word without predecessor returns false here. The rules below read word.prev without a
      // test.
      if (word.prev == null) return false;

      if (word.surface.equalsIgnoreCase("necessary"))
         if (word.next.getNounFeature() != null) return true;     

      // Every "random" with a predecessor is excluded.
      if (word.surface.equalsIgnoreCase("random"))
         return true;

      if (word.surface.equalsIgnoreCase("mention"))
         if (word.hasWordBefore(1, "to"))
            if (word.hasWordBefore(2, "not"))
              if (word.prev.prev.prev == null || word.prev.prev.prev.surface.equals(","))
              {
                 // Besides the return, "V" and "TV" are removed here, and applyRules then removes
                 // "N", so "mention" loses all three.
                 LinkedEntry.removeByName(word, "V");
                 LinkedEntry.removeByName(word, "TV");
                 return true;
              }

      // No rule matched, so applyRules keeps the "N" entry and goes on to its later rules.
      return false;
   }

   /**
    * Rules for alternative, read against word and the word after it. nr is dereferenced without a null
    * test, so callers must pass a non-null entry. The three removals below end the method early
    * and leave nr untouched.
    */
   void applyLinkRules(Word word, Word alternative, LinkedEntry nr)
   {
      // A "VING" word followed by a word with a "P" feature marks the alternative as a noun when
      // it has flags.
      if (Word.findFeature(word.wordFeatures, "VING") != null)
         if (Word.findFeature(word.next.wordFeatures, "P") != null)
            if (alternative.flags != null)
               alternative.flags.markNoun = true;

      // Any alternative whose lower-cased surface begins with "the_" gets markNoun.
      if (alternative.surface.toLowerCase().startsWith("the_"))
         alternative.flags.markNoun = true;


      // Each of the three rules below removes "N" from the alternative and returns. "coping_with"
      // does so in every case, the other two only when not a noun head.
      if (alternative.surface.equalsIgnoreCase("moving_in"))
         if (!TagRules.isNounHead(alternative))
         {
            LinkedEntry.removeByName(alternative, "N");
            return;
         }

      if (alternative.surface.equalsIgnoreCase("coping_with"))
      {
         LinkedEntry.removeByName(alternative, "N");
         return;
      }

      if (alternative.surface.equalsIgnoreCase("carrying_out"))
         if (!TagRules.isNounHead(alternative))
         {
            LinkedEntry.removeByName(alternative, "N");
            return;
         }

      // Only for an nr that is neither an entity nor flag06, with alternative a start word and word.next
      // not one. Entity status is copied from a neighbouring noun entry that is an entity without
      // flag06.
      if (!nr.isEntity && !nr.flag06)
         if (alternative.isStart && !word.next.isStart)
         {
            if (alternative.level == 2)
            {
               // At level 2 the next word's noun entry decides entity status.
               LinkedEntry nl = word.next.getNounFeature();
               if (nl != null)
                  if (nl.isEntity && !nl.flag06) nr.isEntity = true;
            }

            // Before "of", the word's own noun entry decides entity status instead.
            if (word.next.surface.equalsIgnoreCase("of"))
            {
               LinkedEntry nw = word.getNounFeature();
               if (nw != null)
                  if (nw.isEntity && !nw.flag06) nr.isEntity = true;
            }
         }

      if (alternative.surface.equalsIgnoreCase("way_out"))
      {
         // "way_out" sets flag50 on nr and markSkip on the alternative. It is reached only when
         // none of the removal rules returned first.
         nr.flag50 = true;
         alternative.flags.markSkip = true;
      }

   }

   /**
    * Marks a "keep" as skipped and nested only when it is not a start word, has no mirror, and has
    * a flags object. Otherwise it does nothing.
    */
   private void markAsKeep(Word word)
   {
      if (!word.isStart)
         if (word.mirror == null)
            if (word.flags != null)
            {
               word.flags.markSkip = true;
               word.flags.markNested = true;               
            }
   }


}
