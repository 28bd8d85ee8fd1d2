package zendavia;

/**
 * ContextRules.java
 *
 * Handles ad-hoc rules for use when parsing sentences.
 *
 */
public class ContextRules {

    /**
     * Must be non-null before applyModifierRules handles "around", "across", "along", "together"
     * or "round" in the contexts below, because those rules call it to add a DP category.
     */
    SentenceRuleProcessor tagger;

    Parser2 ruleSet = null;

    // Sets flags on the entry from the word's own text and the words around it
    private void applyModifierRules(Word thisFeature, LinkedEntry entry, Word ordinal) {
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
            // Looks three words past ordinal, not past this word; with a null ordinal the rule is
            // skipped.
            if ((ordinal != null) && (ordinal.next.next.next != null) && ordinal.next.next.next.surface.equalsIgnoreCase("the")) {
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
                        if (isContinuable(thisFeature)) {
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
        // applyIdiomFlags to return true and ordinal to be non-null.
        if (thisFeature.isOrdinal) {
            if (applyIdiomFlags(thisFeature, ordinal, entry)) {
                if (ordinal != null) {
                    ordinal.isConjunction = true;
                    thisFeature.isPreposition = true;
                }
            }
        }
    }
}
