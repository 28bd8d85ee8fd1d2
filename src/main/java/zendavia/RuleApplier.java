/*
 * Adjusts the feature entry of a single word from its neighbouring words during tagging.
 * applyRules compares the word's surface text, ignoring case, against a fixed set of words and
 * underscore-joined tokens. It reads the nearby words through the prev and next links and sets or
 * clears boolean flags on the entry. Some rules add a "D" category through rules.tagger, and the
 * entry that category returns receives every later flag. Other rules remove the "D" category and
 * return at once. Words marked isOrdinal also pass through applyPhraseRules, and a true result
 * there makes applyRules remove "D" and stop.
 */
package zendavia;

//controls the application of rules:
public class RuleApplier {

  /**
   * Rules run in source order, and a flag set by one rule can be read or overwritten by a later
   * one. w.next is dereferenced before any check, so every word passed in needs a following word.
   * Only the opening -er block checks first for null; every other rule writes to first directly.
   */
  void applyRules(Word w, LinkedEntry first, Word start, ContextRules rules) {
    // nextNoun is the next word's noun entry taken before any rule runs; the "more" rule relies on it.
    Word n = w.next;
    LinkedEntry nextNoun = n.getNounFeature();

    // att begins as the incoming entry. It still holds that entry when the flag23 check below
    // reads it.
    LinkedEntry att = first;
    if (att != null) {
      // For words ending in "er", such as "faster", flag09 is set when leftWord carries a "cosu"
      // feature. Failing that, it is set when objectFeature holds an ADJ entry that already has
      // flag09.
      if (w.surface.toLowerCase().endsWith("er")) {
        LinkedEntry n2 = Word.findFeature(w.leftWord, "cosu");
        if (n2 != null) {
          first.flag09 = true;
        } else {
          n2 = Word.findFeature(w.objectFeature, "ADJ");
          if (n2 != null && n2.flag09) {
            first.flag09 = true;
          }
        }
      }
    }

    if (w.surface.equalsIgnoreCase("first")) {
      // For "first", flag14 is cleared unless a participle follows. flagNear is set whenever the
      // next word has no noun reading.
      if (w.next.getParticipleFeature() == null) {
        first.flag14 = false;
      }

      if (w.next.getNounFeature() == null) {
        first.flagNear = true;
      }
    }

    // hasWordAfter takes an offset, so "and" must be the first word after and "fast" the second.
    if (w.surface.equalsIgnoreCase("thick") && w.hasWordAfter(1, "and") && w.hasWordAfter(2, "fast")) {    //thick and fast
      first.flagNear = true;
    }

    if (w.surface.equalsIgnoreCase("ever")) {
      Word p = null;
      if (w.prev != null) {
        LinkedEntry att2 = w.prev.getAdjFeature();
        // flag14 is cleared for "ever" only when the word before has an adjective entry marked
        // flagRare.
        if (att2 != null && att2.flagRare) {
          first.flag14 = false;
        }
      }
    }

    if (w.surface.equalsIgnoreCase("firsthand")) {
      first.flagNear = true;
    }

    if (w.surface.equalsIgnoreCase("round")) {
      if (w.prev != null && w.prev.surface.equalsIgnoreCase("year")) {
        first.flag26 = true;   //year round
      }
    }

    if (w.surface.equalsIgnoreCase("counter")) {
      // "counter" gets flag23 when the next word carries the "sue" attribute. It gets flag19 in
      // "... counter to" when the word before carries "run".
      if (w.next.findAttribute("sue") != null) {
        first.flag23 = true;
      }
      if (w.prev != null && w.next.surface.equalsIgnoreCase("to") && w.prev.findAttribute("run") != null) {
        first.flag19 = true;
      }
    }

    if (w.surface.equalsIgnoreCase("double")) {
      // "double" gets flag23 when "click" or "check" is the next word's attribute.
      if (w.next.findAttribute("click") != null || w.next.findAttribute("check") != null) {
        first.flag23 = true;
      }
    }

    //some examples
    // eg at least 40 dollars, at least a few bananas
    if (att != null && att.flag23) {

      if (w.surface.equalsIgnoreCase("least")) {
        if (w.next.getAdjFeature() != null) {
          first.flag23 = false;
          // locked is set on the word's own flags as well as clearing flag23 on the entry. This
          // happens when "least" is followed by an adjective or by a participle whose entry has
          // flag74.
          w.flags.locked = true;
        }

        //least followed by a participle
        LinkedEntry n2 = null;
        if ((n2 = w.next.getParticipleFeature()) != null && n2.flag74) {
          w.flags.locked = true;
          first.flag23 = false;
        }
      }

      if (w.surface.equalsIgnoreCase("last") && w.next.getNounFeature() != null) {
        first.flag23 = false;
      }
    }

    if (w.surface.equalsIgnoreCase("way")) {
      Word s = w.next;
      //way ahead of
      if (s.surface.equalsIgnoreCase("ahead") && s.next.surface.equalsIgnoreCase("of")) {
        first.flag19 = true;
      }

      // After "that", flag30 and flag35 are left as they were. After "either", flag30 is set. In
      // every other case, including when there is no previous word, flag35 is cleared.
      if (w.prev != null && w.prev.surface.equalsIgnoreCase("that")) {
      } else {
        if (w.prev != null && w.prev.surface.equalsIgnoreCase("either")) {
          first.flag30 = true;
        } else {
          first.flag35 = false;
        }
      }

      // att is reused here for the next word's adjective entry. A comparative entry with flag09,
      // as in "way better", sets flag14.
      att = w.next.getAdjFeature();
      if (att != null && att.flag09) {
        first.flag14 = true;
      }
      if (w.next.surface.equalsIgnoreCase("less") || w.next.surface.equalsIgnoreCase("too")) {
        first.flag14 = true;   //way less or way too
      }
    }

    if (w.surface.equalsIgnoreCase("more")) {
      LinkedEntry att2;
      if (w.prev != null && w.prev.surface.equalsIgnoreCase("once")) {
        first.flag14 = false;    //once more
      }
      if (w.next.surface.equalsIgnoreCase("good")) {
        first.flag14 = false;
      }

      // When a preposition follows "more", flag23 is cleared. "once more" and "more missing" are
      // exempt through the two empty branches.
      if (w.next.getPrepFeature() != null) {
        if (w.prev != null && w.prev.surface.equalsIgnoreCase("once")) {
        } else if (w.next.surface.equalsIgnoreCase("missing")) {
        } else {
          first.flag23 = false;
        }
      }

      // This needs three conditions: the next word has a noun entry without flag06, the word
      // before is a quantifier, and the word two ahead has a noun entry with flag06. All three
      // must hold before flag23 is cleared. w.next.next is dereferenced without a check.
      if (nextNoun != null && !nextNoun.flag06) {
        if (w.prev != null) {
          if (w.prev.getQuantifierFeature() != null) {    //if the word before is a quantifier..
            att2 = w.next.next.getNounFeature();
            if (att2 != null && att2.flag06) {
              first.flag23 = false;
            }
          }
        }
      }
    }

    if (w.surface.equalsIgnoreCase("worst")) {
      LinkedEntry v = w.next.getParticipleFeature();
      if (v != null) {
        first.flag14 = true;
      }
    }

    //precious little
    if (w.surface.equalsIgnoreCase("precious")) {
      Word s = w.next;
      if (s.surface.equalsIgnoreCase("little")) {
        first.flag14 = true;
      }
    }

    if (w.surface.equalsIgnoreCase("before")) {
      // For "before", flag12 is kept only when a previous word exists and isRuledOut(28) is true
      // for it. A sentence-initial "before" always loses flag12.
      if (w.prev == null || !w.prev.isRuledOut(28)) {
        first.flag12 = false;
      }
    }

    if (w.surface.equalsIgnoreCase("behind")) {
      // Every "behind" gets flag25. "from behind" also sets flag35 and flagNear, and a following
      // noun clears flag12.
      first.flag25 = true;

      if (w.prev != null && w.prev.surface.equalsIgnoreCase("from")) {
        first.flag35 = true;
        first.flagNear = true;//from behind
      }

      if (w.next.getNounFeature() != null) {
        first.flag12 = false;
      }
    }

    if (w.surface.equalsIgnoreCase("never")) {
      first.flag24 = true;
    }

    if (w.surface.equalsIgnoreCase("still")) {
      first.flag24 = true;
      if (w.next.surface.equalsIgnoreCase("a") || w.next.surface.equalsIgnoreCase("an")) {
        first.flag21 = true;    //still a ...
      }
      //still some, still all
      if (w.next.getQuantifierFeature() != null) {
        first.flagLate = true;
      }
    }

    if (w.surface.equalsIgnoreCase("both")) {
      boolean ok = true;
      // This rule does not clear flag23 when a verb-like word follows, an "and" appears later in
      // the sentence, and the next word is neither tagged nor cased. The same holds for "both to".
      if (Word.getVerbLikeFeature(w.next) != null && w.findWordUntil("and", null) != null && !w.next.flags.tagged && !w.next.flags.cased) {
        ok = false;
      }
      //both to the left and the right
      if (w.next.surface.equalsIgnoreCase("to")) {
        ok = false;
      }
      if (ok) {
        first.flag23 = false;
      }
      //both this and that
      if (w.next.getDetFeature() != null && w.hasWordAfterScan(8, "and", true)) {
        first.flag19 = true;
      }
      first.flag32 = false;
    }

    if (w.surface.equalsIgnoreCase("either")) {
      // If the next word has no features at all, a "D" entry is added only when the tagger finds
      // the next word usable and w has no "D" yet. The method then returns whether or not one was
      // added.
      if (w.next.wordFeatures == null) {
        if (rules.isNextWordUsable(w) && Word.findFeature(w.wordFeatures, "D") == null) {
          // first now points to the new "D" entry, so every flag below lands on it and not on the
          // entry passed in.
          first = rules.tagger.addWordCategory(w, "D");
          first.flag16 = true;
        }
        return;
      }

      if (Word.findFeature(w.wordFeatures, "D") == null) {
        first = rules.tagger.addWordCategory(w, "D");
        first.flag16 = true;
        if (w.next.surface.equalsIgnoreCase("way")) {
          first.flag30 = true;
        }

        // When setFlagsFromOr returns true, flag16 is undone. An "as" or a CS1-featured next word
        // sets flag17, and "either to" followed by a verb sets flag23. The "T" category is then
        // removed from w.
        if (rules.setFlagsFromOr(w, first)) {
          first.flag16 = false;
          if (w.next.surface.equalsIgnoreCase("as")) {
            first.flag17 = true;
          }

          if (Word.findFeature(w.next.wordFeatures, "CS1") != null) {
            first.flag17 = true;
          }

          //either to + verb
          if (w.next.surface.equalsIgnoreCase("to")) {
            Word s = w.next.next;
            if (Word.findFeature(s.wordFeatures, "V") != null) {
              first.flag23 = true;
            }
          }

          LinkedEntry.removeByName(w, "T");
        }
      }
    }

    if (w.surface.equalsIgnoreCase("a_lot")) {
      if (w.next.surface.equalsIgnoreCase("of")) {
        first.flagNear = false;
        first.flag35 = false;
      }
      // a lot more, a lot better..
      LinkedEntry n2 = Word.findFeature(w.next.wordFeatures, "ADJ");
      if (n2 != null && n2.flag09) {
        first.flag14 = true;
      }
    }

    if (w.surface.equalsIgnoreCase("far")) {
      //far better/worse
      LinkedEntry n2 = Word.findFeature(w.next.wordFeatures, "ADJ");
      // The listed words ("less", "from", "short" and so on) set flag14 only when the next word
      // also carries an ADJ feature, because the check sits inside this block.
      if(n2!=null) {
        if (n2.flag09) {
          first.flag14 = true;
        }

        // far less, far distant, far northern, far from ...
        if (w.next.surface.equalsIgnoreCase("less") || w.next.surface.equalsIgnoreCase("distant") || w.next.surface.equalsIgnoreCase("northern") || w.next.surface.equalsIgnoreCase("from") || w.next.surface.equalsIgnoreCase("short") || w.next.surface.equalsIgnoreCase("different") || w.next.surface.equalsIgnoreCase("removed")) {
          first.flag14 = true;
        }
      }

      if (Word.findFeature(w.next.wordFeatures, "VING") != null) {
        first.flag14 = true;
      }

      if (w.next.getParticipleFeature() != null) {
        first.flag14 = true;
      }

      if (Word.findFeature(w.next.wordFeatures, "D") != null) {
        if (w.next.surface.equalsIgnoreCase("longer")) {
          first.flag39 = true;
        }
      }
      if (w.next.surface.equalsIgnoreCase("beyond")) {
        first.flag19 = true;
      }

      // Every "far" ends with flag23 set, whatever the earlier checks found.
      first.flag23 = true;
    }

    if (w.surface.equalsIgnoreCase("bit")) {
      // hasWordBefore(2,"a") and hasWordBefore(1,"little") require "a little bit". A following
      // comparative then adds a "D" entry and sets flag14 on it.
      if (w.hasWordBefore(2, "a") && w.hasWordBefore(1, "little")) {
        LinkedEntry n2 = w.next.getAdjFeature();
        if (n2 != null && n2.flag09) {
          first = rules.tagger.addWordCategory(w, "D");
          first.flag14 = true;
        }
      }
    }

    if (w.surface.equalsIgnoreCase("since")) {
      // The "since" rules run only when w has no "D" yet. After a cased previous word with a VEN
      // next word, "CS2" is dropped and "D" plus flag23 are added. At the end of a sentence, "D"
      // plus flag16 are added.
      if (Word.findFeature(w.wordFeatures, "D") == null) {
        if (w.prev != null && w.prev.flags != null) {
          if (w.prev.flags.cased && Word.findFeature(w.next.wordFeatures, "VEN") != null) {
            LinkedEntry.removeByName(w, "CS2");
            first = rules.tagger.addWordCategory(w, "D");
            first.flag23 = true;
          }
          //since before the end of the sentence
          else if (w.next.isSentinel || w.next.surface.equals(".")) {
            first = rules.tagger.addWordCategory(w, "D");
            first.flag16 = true;
          }
        }

        //since before
        if (w.next.surface.equalsIgnoreCase("before")) {
          first = rules.tagger.addWordCategory(w, "D");
          first.flag19 = true;
        }
      }
    }

    if (w.surface.equalsIgnoreCase("but")) {
      if (Word.findFeature(w.wordFeatures, "D") == null) {
        if (w.next.surface.equalsIgnoreCase("a")) {
          boolean ok = true;
          if (w.prev != null) {
            // For "but a", a preceding comma is accepted only when the word before the comma is
            // verb-like. A sentence-initial "but" (no prev) never gets the "D" entry.
            if (w.prev.surface.equals(",")) {
              if (w.prev.prev != null && Word.getVerbLikeFeature(w.prev.prev) != null) {
              } else {
                ok = false;
              }
            }
          } else {
            ok = false;
          }
          if (ok) {
            first = rules.tagger.addWordCategory(w, "D");
            first.flag21 = true;
          }
        } else if (w.next.surface.equalsIgnoreCase("to") || Word.findFeature(w.next.wordFeatures, "V") != null) {
          // Acronyms are excluded from the "but to"/"but" + verb rule.
          if (!w.isAcronym) {
            first = rules.tagger.addWordCategory(w, "D");
            first.flag23 = true;
          }
        }
      }
      // Every "but" returns here, so the ordinal rules further down never run for it.
      return;
    }

    if (w.surface.equalsIgnoreCase("any")) {
      if (Word.findFeature(w.wordFeatures, "D") == null) {
        LinkedEntry n2 = Word.findFeature(w.next.wordFeatures, "ADJ");
        if (n2 != null && n2.flag09) {
          first = rules.tagger.addWordCategory(w, "D");
          first.flag14 = true;
        }
      }
    }

    if (w.surface.equalsIgnoreCase("even")) {
      LinkedEntry n2 = Word.findFeature(w.next.wordFeatures, "Q");
      if (n2 != null && n2.flag62) {
        first.flagLate = true;
      }
    }

    if (w.surface.equalsIgnoreCase("down")) {
      if (w.prev == null) {
        // For "down" at the start of a sentence, only a following P-featured word sets flag19.
        if (Word.findFeature(w.next.wordFeatures, "P") != null) {
          first.flag19 = true;
        }
      } else {
        //down to
        if (w.next.surface.equalsIgnoreCase("to")) {
          // hasWordBeforeDeep searches up to 3 words back for "be". For "down to", flag19 is
          // always set, and flag01 is added only when no "be" is found.
          boolean deep = w.hasWordBeforeDeep(3, "be", true, true);
          if (deep) {
            first.flag19 = true;
          } else {
            first.flag19 = true;
            first.flag01 = true;
          }
        }
      }
    }

    //straight to, straight into
    if (w.surface.equalsIgnoreCase("straight")) {
      if (w.next.surface.equalsIgnoreCase("to") || w.next.surface.equalsIgnoreCase("into")) {
        first.flag19 = true;
      }
    }

    if (w.surface.equalsIgnoreCase("half")) {
      if (w.next.getParticipleFeature() != null) {
        first.flag14 = true;    //half drawn, half gone
        first.flag23 = true;
      }
    }

    //what sort of, what kind of
    if (w.surface.equalsIgnoreCase("sort_of") || w.surface.equalsIgnoreCase("kind_of")) {
      if (w.prev != null && w.prev.surface.equalsIgnoreCase("what")) {
        first.flag23 = false;
      }
    }

    if (w.surface.equalsIgnoreCase("over")) {
      if (Word.getVerbLikeFeature(w.next) != null) {
        // flag23 is set when "over" is followed by a verb-like word and TagRules treats either
        // that word or "over" itself as a to-infinitive.
        if (TagRules.isToInfinitive(w.next)) {
          first.flag23 = true;
        }
        if (TagRules.isToInfinitive(w)) {
          first.flag23 = true;
        }
      }

      //occurs in: over a hundred dollars
      att = null;
      if (w.next.surface.equalsIgnoreCase("a")) {
        att = w.next.next.getQuantifierFeature();
      }
      if (att != null && att.flag62) {
        first.flag21 = true;
      }
    }

    if (w.surface.equalsIgnoreCase("little")) {
      if (w.next.surface.equalsIgnoreCase("more") && w.next.next.surface.equalsIgnoreCase("than")) {
        first.flag21 = true;   //little more than
      }
      if (w.next.surface.equalsIgnoreCase("over")) {
        first.flag19 = true;
      }

      LinkedEntry n2 = w.next.getAdjFeature();
      if (n2 != null && n2.flag09) {
        first.flag14 = true;    //little better
      }
    }

    // These rules compare against w.prev, so they only run when a previous word exists.
    if (w.prev != null) {

      //a mere accident
      if (w.surface.equalsIgnoreCase("mere")) {
        if (w.prev.surface.equalsIgnoreCase("a")) {
          if (Word.findFeature(w.wordFeatures, "D") == null) {
            if (Word.findFeature(w.next.wordFeatures, "Q") != null) {
              first = rules.tagger.addWordCategory(w, "D");
              first.flagLate = true;
            }
          }
        }
        // Every "mere" that has a previous word returns here, whether or not the "D" entry was
        // added, so the later rules are skipped.
        return;
      }

      //not the less ...
      if (w.surface.equalsIgnoreCase("not")) {
        if (w.prev.surface.equalsIgnoreCase("the")) {
          if (Word.findFeature(w.next.wordFeatures, "ADJ") != null) {
            first.flag14 = true;
          }
          //the not too / not so / not yet ...
          if (w.next.surface.equalsIgnoreCase("too") || w.next.surface.equalsIgnoreCase("so") || w.next.surface.equalsIgnoreCase("yet")) {
            // "the not too/so/yet" needs the word two ahead to be an adjective, or a VEN entry
            // with flag74, before flag14 is set.
            if (Word.findFeature(w.next.next.wordFeatures, "ADJ") != null) {
              first.flag14 = true;
            }
            LinkedEntry n2 = Word.findFeature(w.next.next.wordFeatures, "VEN");
            if (n2 != null && n2.flag74) {
              first.flag14 = true;
            }
          }
        }
      }

      if (w.surface.equalsIgnoreCase("late") || w.surface.equalsIgnoreCase("early")) {
        //in late ..., in early ... followed by a Q
        if (w.prev.surface.equalsIgnoreCase("in") && Word.findFeature(w.next.wordFeatures, "Q") != null) {
          first.flagLate = true;
        }
        //a year, as in 'the late 1990s'
        if (w.surface.equalsIgnoreCase("late") && w.next.weight >= 1900 && w.next.weight <= 2100) {
          first.flagLate = true;
        }
      }

      if (w.surface.equalsIgnoreCase("most")) {
        //Every car is most likely to crash.
        if (Word.getVerbLikeFeature(w.next) != null && (w.prev.getProperFeature() != null || w.prev.getNounFeature() != null) && w.next.getAdjFeature() == null) {
          first.flag23 = true;
        }
        //most other
        if (w.next.surface.equalsIgnoreCase("other")) {
          first.flag14 = false;
        }

        //than most
        if (w.prev != null && w.prev.surface.equalsIgnoreCase("than")) {
          first.flagNear = false;
        }
      }
    }

    if (w.isOrdinal) {
      // Ordinal tokens ending in "_to" lose flag14 when a verb follows.
      if (w.next != null && w.next.getVerbFeature() != null && w.surface.toLowerCase().endsWith("_to")) {
        first.flag14 = false;
      }

      // A true result from applyPhraseRules removes w's "D" category, and every later rule is
      // skipped.
      boolean flagged = applyPhraseRules(w, start, first);
      if (flagged) {
        LinkedEntry.removeByName(w, "D");
        return;
      }

      if (w.surface.equalsIgnoreCase("very_much")) {
        if (w.next.surface.equalsIgnoreCase("like")) {
          first.flag23 = true;
        }
        first.flag23 = true;
      }
      if (w.surface.equalsIgnoreCase("pretty_much")) {
        first.flag23 = true;
      }

      if (w.surface.equalsIgnoreCase("close_to")) {
        first.flagLate = true;
      }
    }

    if (w.surface.equalsIgnoreCase("next")) {
      //next to, next year
      if (w.next.surface.equalsIgnoreCase("to") || w.next.getNumberSpecFeature() != null) {
        first.flag31 = false;
        first.flag35 = false;
      }
      first.flag23 = true;
    }

    if (w.surface.equalsIgnoreCase("poorly")) {
      first.flag23 = true;
    }

    if (w.surface.equalsIgnoreCase("sure")) {
      if (w.surface.equalsIgnoreCase("sure") && w.next.surface.equals(",")) {
        first.flag30 = true;
      }
    }

    if (w.surface.equalsIgnoreCase("due")) {
      if (w.next.surface.equalsIgnoreCase("to")) {
        // "due to" keeps its "D" category only when a verb reading follows "to". Otherwise "D" is
        // removed and the method returns.
        if (w.next.next.getVerbFeature() == null) {
          LinkedEntry.removeByName(w, "D");
          return;
        }
      }
    }

    if (w.surface.equalsIgnoreCase("long")) {
      // "long" loses "D" when the next word is a noun without an adjective reading, unless that
      // word is a verb-like to-infinitive.
      if (w.next.getNounFeature() != null && w.next.getAdjFeature() == null) {
        if (Word.getVerbLikeFeature(w.next) == null || !TagRules.isToInfinitive(w.next)) {
          LinkedEntry.removeByName(w, "D");
          return;
        }
      }
      // "D" is also removed after a previous word that isRuledOut(23) flags and that is not a
      // quantifier. "last long" and "way long" are the exceptions.
      if (w.prev != null && w.prev.isRuledOut(23) && w.prev.getQuantifierFeature() == null) {
        //except after 'last' or 'way'
        if (w.prev.surface.equalsIgnoreCase("last") || w.prev.surface.equalsIgnoreCase("way")) {
        } else {
          LinkedEntry.removeByName(w, "D");
          return;
        }
      }
    }

    if (w.surface.equalsIgnoreCase("plenty")) {
      //plenty of
      if (w.next.surface.equalsIgnoreCase("of")) {
        LinkedEntry.removeByName(w, "D");
        return;
      }
    }

    if (w.surface.equalsIgnoreCase("light")) {
      // "light" always loses its "D" category.
      LinkedEntry.removeByName(w, "D");
      return;
    }
  }

  //english phrases affect our readings:
  private boolean applyPhraseRules(Word w, Word start, LinkedEntry first) {

    if (w.surface.equalsIgnoreCase("just_about")) {
      //just about there
      first.flag23 = false;
    }

    //you think I should find one for one ?
    if (w.surface.equalsIgnoreCase("for_one")) {
      // The walk goes three prev links back from w.next. If that word is verb-like, "for_one"
      // returns true before the following word is examined.
      if (w.next != null && w.next.prev.prev != null && w.next.prev.prev.prev != null && Word.getVerbLikeFeature(w.next.prev.prev.prev) != null) {
        return true;
      }
      Word s = w.next;
      if (s.surface.equals(",")) {
        return false;
      }
      if (s.getNounFeature() != null) {
        return true;
      }

      if (Word.getVerbLikeFeature(s) != null) {
        return false;
      }

      // "for_one" always returns within this block: false before a comma or a verb-like word, and
      // true before a noun or anything else.
      return true;
    }

    // Every rule below reads words relative to start, so without start the result is false.
    if (start == null) {
      return false;
    }

    if (w.surface.equalsIgnoreCase("of_late")) {
      // start.next.next is the second word after start. An adjective or noun there makes "of_late"
      // return true.
      Word s = start.next.next;
      if (s.getAdjFeature() != null || s.getNounFeature() != null) {
        return true;
      }
    }

    if (w.surface.equalsIgnoreCase("much_as")) {
      if (start.prev != null && start.prev.surface.equalsIgnoreCase("as")) {
        first.flagLate = true; //as much as he might try
      }
    }

    if (w.surface.equalsIgnoreCase("at_all")) {
      Word s = null;
      // For "at_all", a quantifier other than "one" returns true. If that fails, including for
      // "one", a noun entry with flag06 on the same word returns true.
      if ((s = start.next.next).getQuantifierFeature() != null && !s.surface.equalsIgnoreCase("one")) {
        return true;
      } else {
        LinkedEntry n;
        n = s.getNounFeature();
        if (n != null && n.flag06) {
          return true;
        }
      }
    }

    return false;
  }
}
