package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.TagRules;
import zendavia.Word;

// Checks that decide whether a word or phrase may attach to a parse node, such as passive
// objects, participles, gerunds and -ing modifiers.
public class AttachmentFilter extends ParseTreeNavigator {
  Parser parser;

  /**
   * Returns true to reject the link. Every check before the NULLOBJ/PN/OBJBE branch is a veto, and
   * only that branch can return false, so a new early return here can only make the filter
   * stricter.
   */
  private boolean rejectLinkCandidate(ParseNode parseNode, ParseNode node1, ParseNode node2) {
    if (parser.sentence.firstWord.canStart && !parser.sentence.firstWord.isStart) {
      return true;
    }
    // verb required
    if (node1.startWord.getTransVerbFeature() == null) {
      return true;
    }
    int dummy = 1;
    if (parser != null) {
      if (!parser.active) {
        return true;
      } else if (parser.sentence.lastWord != null && parser.sentence.lastWord.next.isSentinel && parser.sentence.lastWord.index < 12 && !parser.sentence.lastWord.isPunctuationToken()
      ) {
        return true;
      } else if (parser.sentence.lastWord.surface.equals(",")) {
        return true;
      }
    }
    if (node1.startWord.surface.equalsIgnoreCase("based") && node1.startWord.next.surface.equalsIgnoreCase("on")) {
      return true;
    }
    if (node1.startWord.surface.equalsIgnoreCase("held")) {
      return true;
    }
    if (node1.startWord.surface.equalsIgnoreCase("wanted")) {
      return true;
    }
    if (node1.startWord.next.surface.equalsIgnoreCase("by")) {
      return true;
    }
    // Rejects when the word after node2's start opens a new unit and reads as a head noun or an
    // appositive.
    if (node2.startWord.next != null && node2.startWord.next.isStart) {
      LinkedEntry entry = node2.startWord.next.getNounFeature();
      if (entry != null && (entry.headNoun || entry.appositive)) {
        return true;
      }
    }
    if (parseNode.startWord.prev.surface.equals(",")) {
      return true;
    }
    // Acceptance needs node1's word to carry one of these three dependency labels. Without one of
    // them the method falls through to the final rejection.
    if (node1.startWord.depLink != null && (node1.startWord.depLink.find("<*NULLOBJ>") != null || node1.startWord.depLink.find("<PN>") != null || node1.startWord.depLink.find("<OBJBE>") != null)
    ) {
      // Accepts when node2 starts on the word right after node1 and is followed by a <PN> node.
      if (node1.startWord.next == node2.startWord && node2.nextSibling.syntax.nName.equals("<PN>")) {
        return false;
      }
      ParseNode next = node2.findNextByName("<SA>");
      if (next != null && next.nextSibling != null) {
        // Second way to accept: the <SA> node after node2 starts right after node1, and its next
        // sibling is flagged pnx.
        if (node1.startWord.next == next.startWord && next.nextSibling.syntax.pnx) {
          return false;
        }
      }
    }
    return true;
  }



  /**
   * Returns false only when node1 is a transitive verb and node2 is followed by <NSTGO>. Every
   * other shape passes.
   */
  private boolean isValidGoTo(ParseNode parseNode, ParseNode node1, ParseNode node2, ParseNode node3) {
    ParseNode node = null;
    if (node1.startWord.getTransVerbFeature() != null) {
      if (node2.nextSibling.syntax.nName.equals("<NSTGO>")) {
        if (parseNode.prevSibling.endWord.surface.equalsIgnoreCase("that") && node1.startWord.depLink.find("<NTHATS>") != null) {
          return false;
        }
        node = node2.findRightmost();
        if (node != null && node.info != null) {
          if (node.syntax.nName.equals("<*PRO>") && node.info.relative) {
            return false;
          }
        }
        // "called" and "dubbed" are exempt from both checks below, so they keep the object reading
        // in sentences of any length.
        if (node1.startWord.getTransVerbFeature() != null && !node1.startWord.surface.equalsIgnoreCase("called") && !node1.startWord.surface.equalsIgnoreCase("dubbed")) {
          // For other transitive verbs, any sentence that is not short rules out the object
          // reading.
          if (!parser.sentence.isShortSentence()) {
            return false;
          }
          if (node3 != null && node3.prevSibling.startWord.prev != null) {
            if (Word.findFeature(node3.prevSibling.startWord.prev.wordFeatures, "CS1") != null) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }



  /**
   * Fails only for an <OBJBE> node followed directly by <NSTG>. Both next siblings must exist when
   * this runs.
   */
  private boolean isNotBeObject(ParseNode parseNode) {
    if (parseNode.nextSibling.syntax.nName.equals("<OBJBE>")) {
      if (parseNode.nextSibling.nextSibling.syntax.nName.equals("<NSTG>")) {
        return false;
      }
    }
    return true;
  }



  private boolean passesObjectAttachment(ParseNode parseNode, ParseNode node1, ParseNode node2) {
    if (!isNotBeObject(node1)) {
      return false;
    }
    if (parseNode.startWord.phrases != null && node1.startWord == parseNode.endWord && parseNode.startWord.next.getDeterminerFeature() != null) {
      if (node1.nextSibling.syntax.nName.equals("<DP1>")) {
        return false;
      }
      if (node1.nextSibling.syntax.nullobj) {
        ParseNode next = node1.findNextByName("<SA>");
        if (next == null || next.nextSibling == null) {
          return false;
        }
        if (node1.startWord != parseNode.endWord) {
          return false;
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("gathered") && parseNode.startWord.next.surface.equalsIgnoreCase("in")) {
        // Lowers node2's score instead of rejecting it, so "gathered in" stays possible but less
        // likely.
        node2.index -= 10;
        if (Config.verbose) {
          parseNode.logMessage("rlf:minor:venpass");
        }
      }
    }
    // "by" closing the span right before a <DP1> node is rejected even when the determiner block
    // above did not run.
    if (node1.startWord == parseNode.endWord && node1.startWord.surface.equalsIgnoreCase("by") && node1.nextSibling.syntax.nName.equals("<DP1>")) {
      return false;
    }
    if (node1.startWord == parseNode.endWord) {
      if (node1.startWord.surface.equalsIgnoreCase("of")) {
        if (node1.nextSibling.syntax.nName.equals("<P1>")) {
          return false;
        }
      }
      if (node1.nextSibling.syntax.nName.equals("<DP1>")) {
        if (node1.startWord.next.getTimeFeature() != null) {
          return false;
        }
      }
      if (node1.nextSibling.syntax.nullobj) {
        if (node2.endWord == node1.endWord) {
          if (node1.startWord.getDeterminerFeature() != null) {
            if (node1.startWord.next.getTimeFeature() != null) {
              return false;
            }
          }
          if (node1.endWord.surface.equalsIgnoreCase("to")) {
            return false;
          }
        }
      }
    }
    return true;
  }



  /**
   * Passes by default. A node at the sentence start, or one with no <PASSOBJ> after it, is never
   * filtered here.
   */
  private boolean passesPassiveObject(ParseNode parseNode, ParseNode node1, ParseNode node2) {
    if (parseNode.startWord.prev == null) {
      return true;
    }
    ParseNode next = parseNode.findNextByName("<PASSOBJ>");
    if (next == null) {
      return true;
    }
    if (next.nextSibling.syntax.nullobj) {
      ParseNode next2 = next.findNextByName("<SA>");
      if (next2 != null && next2.nextSibling != null) {
        if (next2.startWord.isAcronym && node2.startWord.phrases != null && next2.startWord.surface.equalsIgnoreCase("for")) {
          return false;
        }
        if (node1 != null) {
          if (node1.startWord.surface.equalsIgnoreCase("lost")) {
            if (next2.startWord.surface.equalsIgnoreCase("in")) {
              if (next2.nextSibling.syntax.pnx && next2.startWord.prev == node1.startWord) {
                ParseNode obj = getObjectOfPhrase(next2.nextSibling);
                if (obj != null && (obj.startWord.isRuledOut(15) || obj.startWord.isRuledOut(17))) {
                  return false;
                }
              }
            }
          }
        }
      }
      // Rejects "lost" directly followed by "in" when node2 is adjacent, whether or not the <SA>
      // check above found a node.
      if (node1 != null) {
        if (node1.startWord.surface.equalsIgnoreCase("lost")) {
          if (Word.isAdjacent(node2)) {
            if (node1.startWord.next.surface.equalsIgnoreCase("in")) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }



  // Lowers the score of past participles that read better as adjectives.
  void applyVingPenalty(ParseNode parseNode, ParseNode node1) {
    // The surface lists in the two checks share no word, so at most one penalty applies: 1 for the
    // preposition group or 10 for the adjectival group. Both log the same tag.
    if (isParticipleWithPreposition(parseNode, node1)) {
      if (Config.verbose) {
        node1.logMessage("wpos_lvenr");
      }
      node1.index--;
    }
    if (isAdjectivalComplement(parseNode, node1)) {
      if (Config.verbose) {
        node1.logMessage("wpos_lvenr");
      }
      node1.index -= 10;
    }
  }


  boolean isParticipleWithPreposition(ParseNode parseNode, ParseNode node1) {
    // "broken" counts only when it is not followed by "by" and not preceded by "been". Comparisons
    // ignore case.
    if ((parseNode.startWord.surface.equalsIgnoreCase("broken")) && !parseNode.startWord.next.surface.equalsIgnoreCase("by")) {
      if (parseNode.startWord.prev == null || !parseNode.startWord.prev.surface.equalsIgnoreCase("been")) {
        return true;
      }
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("tainted")) || (parseNode.startWord.surface.equalsIgnoreCase("devastated")) || (parseNode.startWord.surface.equalsIgnoreCase("eroded")) || (parseNode.startWord.surface.equalsIgnoreCase("abducted"))
    ) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("divided") && parseNode.startWord.next.surface.equalsIgnoreCase("over")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("infested") && parseNode.startWord.next.surface.equalsIgnoreCase("with")) {
      return true;
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("stunned")) || (parseNode.startWord.surface.equalsIgnoreCase("shocked")) || (parseNode.startWord.surface.equalsIgnoreCase("outraged")) || (parseNode.startWord.surface.equalsIgnoreCase("centred")) || (parseNode.startWord.surface.equalsIgnoreCase("closed"))
    ) {
      return true;
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("exhausted")) || (parseNode.startWord.surface.equalsIgnoreCase("isolated"))) {
      return true;
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("amazed")) || (parseNode.startWord.surface.equalsIgnoreCase("injured")) || (parseNode.startWord.surface.equalsIgnoreCase("overwhelmed")) || (parseNode.startWord.surface.equalsIgnoreCase("drowned"))
    ) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("committed")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("exasperated") || parseNode.startWord.surface.equalsIgnoreCase("horrified")) {
      return true;
    }
    return false;
  }



  private boolean isAdjectivalComplement(ParseNode parseNode, ParseNode node1) {
    // "concerned" counts unless "with" follows. "related to" counts only after "closely" or
    // "directly". "informed" counts only after "well".
    if (parseNode.startWord.surface.equalsIgnoreCase("concerned") && !parseNode.startWord.next.surface.equalsIgnoreCase("with")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("related") && parseNode.startWord.next.surface.equalsIgnoreCase("to")) {
      if (parseNode.startWord.prev != null) {
        if (parseNode.startWord.prev.surface.equalsIgnoreCase("closely") || parseNode.startWord.prev.surface.equalsIgnoreCase("directly")) {
          return true;
        }
      }
    } else if (parseNode.startWord.surface.equalsIgnoreCase("informed")) {
      if (parseNode.startWord.prev != null) {
        if (parseNode.startWord.prev.surface.equalsIgnoreCase("well")) {
          return true;
        }
      }
    } else if (parseNode.startWord.surface.equalsIgnoreCase("engaged") && parseNode.startWord.next.surface.equalsIgnoreCase("in")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("thrilled")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("detailed")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("advanced")) {
      return true;
    }
    return false;
  }



  /**
   * Returns true right away after a coordinator or separator, before any penalty below is applied.
   */
  boolean canAttachToNoun(ParseNode parseNode, ParseNode node1) {
    if (parseNode.startWord.prev != null) {
      if (parseNode.startWord.prev.flags != null && (parseNode.startWord.prev.flags.coordinator || parseNode.startWord.prev.flags.separator)) {
        return true;
      }
    }
    if (parseNode.startWord.prev == null && !node1.syntax.nulln && node1.info != null) {
      if (node1.info.unbound && node1.startWord.isRuledOut(18)) {
        return false;
      }
    }
    if (parseNode.startWord.prev != null) {
      ParseNode tovo = findLeftRightConjunction(parseNode);
      if (tovo != null && tovo.nextSibling != null) {
        if (tovo.nextSibling.syntax.nName.equals("<TOVO-N>")) {
          if (parseNode.startWord.prev.surface.equalsIgnoreCase("as")) {
            return false;
          } else if (parseNode.startWord.prev.surface.equalsIgnoreCase("for")) {
            if (Config.verbose) {
              parseNode.logMessage("rlf:wpos_lnr/tovo-n/minor");
            }
            // Lowers the score by 2 and keeps going, unlike "as", which rejects.
            parseNode.index -= 2;
          }
        }
      }
    }
    if (parseNode.startWord.getTimeFeature() != null) {
      return true;
    }
    boolean flagD = false;
    if (node1 != null) {
      if (node1.startWord.isStart) {
        flagD = true;
      }
      LinkedEntry entry = node1.startWord.getTransVerbFeature();
      if (entry != null && entry.count == 3) {
        flagD = true;
      }
    }
    ParseNode tovo = findLeftRightConjunction(parseNode);
    if (tovo != null && tovo.nextSibling != null) {
      if (tovo.nextSibling.syntax.nName.equals("<TOVO-N>")) {
        // Assumes the <TOVO-N> node has at least two more siblings after it. The third one is read
        // without a null check.
        ParseNode ving = tovo.nextSibling.nextSibling.nextSibling;
        ParseNode FLX = ving.findNextObjectNode();
        // Only a one-word object node that carries a preposition feature and does not end the span
        // is checked for a following <SA> <PN>.
        if (FLX != null && FLX.startWord == FLX.endWord && FLX.endWord != parseNode.endWord && FLX.startWord.getPrepFeature() != null
        ) {
          ParseNode next = FLX.findNextByName("<SA>");
          if (next != null && next.nextSibling != null) {
            if (next.nextSibling.syntax.nName.equals("<PN>")) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }



  /**
   * Returns true when the span may end here and false when its last word rules that out. Any <RN>
   * penalty is applied before the first return, so it stays even when the result is false.
   */
  boolean isVerbTailBlocked(ParseNode parseNode, ParseNode node1) {
    if (parseNode.prevSibling.syntax.nName.equals("<RN>")) {
      ParseNode next = parseNode.nextSibling.nextSibling.findNextByName("<VERB>");
      if (next != null) {
        ParseNode rightmost = next.findRightmost();
        if (rightmost != null && rightmost.startWord.next != null) {
          if (rightmost.startWord.next.getPrepFeature() != null || rightmost.startWord.next.getDetFeature() != null
          ) {
            if (node1 == null || (!node1.skipped || (!node1.nextSibling.syntax.pnx && !node1.nextSibling.syntax.nName.equals("<NPN>"))
            )) {
              if (Config.verbose) {
                parseNode.logMessage("tovo-n/minor");
              }
              parseNode.index--;
            }
          }
        }
      }
    }
    // Punctuation at the end passes before any check that reads endWord.prev.
    if (parseNode.endWord.isPunctuationToken()) {
      return true;
    }
    if (parseNode.endWord.prev.phrases != null) {
      return false;
    }
    if (parseNode.endWord.flags != null && parseNode.endWord.flags.comparative) {
      // Comparative ending: rejects when a <SNWH> link sits two words back behind an acronym, or
      // one word back unless the comparative is "than".
      if (parseNode.endWord.prev.isAcronym && parseNode.endWord.prev.prev.depLink != null) {
        if (parseNode.endWord.prev.prev.depLink.find("<SNWH>") != null) {
          return false;
        }
      }
      if (!parseNode.endWord.surface.equalsIgnoreCase("than") && parseNode.endWord.prev.depLink != null) {
        if (parseNode.endWord.prev.depLink.find("<SNWH>") != null) {
          return false;
        }
      }
    }
    if (parseNode.endWord.getNounFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getAdjFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getQuantifierFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getNumberSpecFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getPrepFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getTimeFeature() != null) {
      if (!TagRules.isTemporalPhrase(parseNode.endWord)) {
        return false;
      }
    }
    if (parseNode.endWord.getModifierFeature() != null) {
      return false;
    }
    // A restrictive proper name right after a verb fails, but only when the verb is at least the
    // second word of the sentence.
    if (parseNode.endWord.prev.prev != null && parseNode.endWord.prev.getVerbFeature() != null) {
      LinkedEntry entry = parseNode.endWord.getProperFeature();
      if (entry != null && entry.restrictive) {
        return false;
      }
    }
    if (parseNode.endWord.prev.surface.equalsIgnoreCase("to") && parseNode.endWord.getVerbFeature() != null
    ) {
      return false;
    }
    if (isBlockedByClause(parseNode.endWord.prev)) {
      return false;
    }
    if (isBlockedByClause(parseNode.endWord)) {
      return false;
    }
    if (parseNode.endWord.surface.equalsIgnoreCase("that") && parseNode.endWord.prev.depLink != null) {
      if (parseNode.endWord.prev.depLink.find("<THATS>") != null) {
        return false;
      }
    }
    return true;
  }



  /**
   * Reads word.next without a null check, so the caller must not pass the last word.
   */
  private boolean isBlockedByClause(Word word) {
    if (word.next.getParticipleFeature() != null) {
      LinkedEntry entry = word.getDetFeature();
      if (entry != null && entry.clauseBlocking) {
        return true;
      }
    }
    return false;
  }



  /**
   * Fails only for a three-word span "to VERB NOUN": startWord.next == endWord.prev means exactly
   * one word between the ends. For example "to" + verb + noun is rejected, while "to" + verb +
   * adverb + noun is not.
   */
  boolean isToAttachable(ParseNode parseNode) {
    if (parseNode.endWord.isPunctuationToken()) {
      return true;
    }
    if (parseNode.startWord.surface.equalsIgnoreCase("to")) {
      if (parseNode.startWord.next == parseNode.endWord.prev) {
        if (parseNode.endWord.prev.getVerbFeature() != null) {
          if (parseNode.endWord.getNounFeature() != null) {
            return false;
          }
        }
      }
    }
    return true;
  }



  /**
   * Returns false for the listed surface forms and for merged gerunds that cannot attach to a
   * noun. The noGerund flag also returns false.
   */
  boolean isGerundBlocked(ParseNode parseNode, ParseNode node1) {
    if (node1.startWord.flags != null && node1.startWord.flags.noGerund) {
      return false;
    }
    if (node1.startWord.prev.surface.equalsIgnoreCase("worth")) {
      return false;
    }
    if (node1.startWord.surface.equalsIgnoreCase("about")) {
      return false;
    }
    if (node1.startWord.surface.equalsIgnoreCase("monitoring")) {
      return false;
    }
    if (node1.startWord.surface.equalsIgnoreCase("embarrassing")) {
      return false;
    } else if (node1.startWord.surface.equalsIgnoreCase("biking")) {
      return false;
    } else if (node1.startWord.surface.equalsIgnoreCase("bombing")) {
      return false;
    } else if (node1.startWord.surface.equalsIgnoreCase("feeling")) {
      return false;
    }
    if (node1.startWord.isMerged) {
      if (Word.findFeature(node1.startWord.wordFeatures, "VING") != null) {
        if (!isNounAttachable(parseNode, node1, true)) {
          // "ferrying" is exempt from the noun-attachment failure.
          if (!node1.startWord.surface.equalsIgnoreCase("ferrying")) {
            return false;
          }
          // Gala tribute ferrying cargo to Caribbean 
        }
      }
    }
    return true;
  }


  boolean isValidRnVingo(ParseNode parseNode) {
    // The score is captured before the check so a change can be logged. Changes made by
    // checkVingModifier stay even when it returns false.
    int step = parseNode.index;
    if (!checkVingModifier(parseNode)) {
      return false;
    }
    if (step != parseNode.index) {
      if (Config.verbose) {
        parseNode.logMessage("rlf:minor/w_valid_rn_vingo");
      }
    }
    return true;
  }



  /**
   * Returns false to reject. Otherwise it subtracts penalties from parseNode.index, and they add
   * up. For example "shooting" plus an ambiguous rightmost node and a comma after the word loses
   * 20 + 1 + 200.
   */
  private boolean checkVingModifier(ParseNode parseNode) {
    ParseNode nvar = parseNode.findChild("<NVAR>");
    if (nvar == null) {
      return false;
    }
    ParseNode rightmost = nvar.findRightmost();
    if (rightmost == null) {
      return false;
    }
    if (rightmost.syntax.nName.equals("<*NULLN>")) {
      // Assumes the node has a previous word. startWord.prev is read without a null check in
      // several places below.
      LinkedEntry entry = Word.findFeature(parseNode.startWord.prev.wordFeatures, "ADJ");
      if (entry != null && entry.predicative && !isNotAmbiguousNoun(parseNode.startWord)) {
        return false;
      }
      // Any adjective before the word costs 5, predicative or not, once the check above has
      // passed.
      if (entry != null) {
        parseNode.index -= 5;
      }
      entry = Word.findFeature(parseNode.startWord.wordFeatures, "ADJ");
      if (entry != null && entry.predicative && !isNotAmbiguousNoun(parseNode.startWord.next)) {
        return false;
      }
      if (parseNode.startWord.prev.surface.equalsIgnoreCase("few")) {
        if (!isNotAmbiguousNoun(parseNode.startWord)) {
          return false;
        }
      }
    } else if (rightmost.syntax.nName.equals("<*N>")) {
      if (parseNode.startWord.prev.getAdjFeature() != null && parseNode.startWord.next.getNounFeature() != null
      ) {
        if (!parseNode.startWord.next.isStart) {
          ParseNode next = parseNode.nextSibling.nextSibling.findNextObjectNode();
          if (next == null || !next.nextSibling.syntax.nName.equals("<PN>") && !next.nextSibling.syntax.nName.equals("<NPN>")
          ) {
            parseNode.index -= 2;
          }
        }
      }
    }
    // A penalty of 20 applies only when all four conditions hold: a preposition before the gerund,
    // a modifier feature on the node's word, an <NSTGO> link, and no preposition after it.
    if (rightmost.syntax.nName.equals("<*VING>")) {
      if (rightmost.startWord.prev != null) {
        if (rightmost.startWord.prev.getPrepFeature() != null && parseNode.startWord.getModifierFeature() != null
        ) {
          if (rightmost.startWord.depLink != null && rightmost.startWord.depLink.find("<NSTGO>") != null && parseNode.startWord.next.getPrepFeature() == null
          ) {
            parseNode.index -= 20;
          }
        }
      }
    }
    // Everything up to the next blank line needs rightmost.info, so rightmost.info.ambiguous and
    // .nominal are read without their own null check.
    if (rightmost.info != null) {
      if (parseNode.startWord.next.surface.equalsIgnoreCase("of") || parseNode.startWord.next.surface.equalsIgnoreCase("to")) {
        if (parseNode.startWord.getNounFeature() != null && parseNode.startWord.prev.getAdjFeature() != null
        ) {
          if (TagRules.hasQuantifierModifier(parseNode.startWord.prev)) {
            parseNode.index -= 5;
          }
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("shooting")) {
        // "shooting" followed by a noun is rejected. Otherwise it only loses 20.
        if (parseNode.startWord.next.getNounFeature() != null) {
          return false;
        }
        parseNode.index -= 20;
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("ruling")) {
        parseNode.index -= 20;
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("manufacturing") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        parseNode.index--;
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("painting") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        return false;
      } else if (parseNode.startWord.surface.equalsIgnoreCase("opening") && !TagRules.isToInfinitive(parseNode.startWord) && parseNode.startWord.next.getPrepFeature() == null
      ) {
        return false;
      } else if (parseNode.startWord.surface.equalsIgnoreCase("trading") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        return false;
      } else if (parseNode.startWord.surface.equalsIgnoreCase("streaming") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        boolean quick = true;
        // "streaming" is rejected unless the rightmost node spans several words and is unbound or
        // ruled out by check 27.
        if (rightmost != null && rightmost.startWord != rightmost.endWord) {
          if (rightmost.info != null && rightmost.info.unbound) {
            quick = false;
          } else if (rightmost.startWord.isRuledOut(27)) {
            quick = false;
          }
        }
        if (quick) {
          return false;
        }
      }
      if (rightmost.startWord.surface.equalsIgnoreCase("trouble")) {
        parseNode.index--;
      }
      if (rightmost.info.ambiguous) {
        parseNode.index--;
      }
      if (parseNode.startWord.isStart) {
        if (parseNode.startWord.prev.isStart) {
          if (!parser.sentence.enabled) {
            return false;
          }
        }
      }
      if (rightmost.info.nominal) {
        if (parseNode.startWord.surface.equalsIgnoreCase("following")) {
          parseNode.index -= 20;
        }
        if (rightmost.syntax.nName.equals("<*N>")) {
          if (parseNode.startWord.isStart && Word.isAdjacent(parseNode)) {
            return false;
          }
          if (rightmost.startWord.prev != null) {
            if (rightmost.startWord.prev.getTimeFeature() != null) {
              if (parseNode.startWord.surface.equals("winning")) {
                return false;
              }
            }
          }
          if (!parseNode.startWord.prev.surface.equals(",")) {
            if (!rightmost.startWord.isRuledOut(18)) {
              parseNode.index -= 20;
            }
          }
        }
      }
    }
    // A comma right after the word, with none before it, costs 200. Only "missing" is exempt.
    if (parseNode.startWord.next.surface.equals(",") && !parseNode.startWord.prev.surface.equals(",")) {
      if (!parseNode.startWord.surface.equalsIgnoreCase("missing")) {
        parseNode.index -= 200;
      }
    }
    if (Word.isAdjacent(parseNode)) {
      if (parseNode.startWord.surface.equalsIgnoreCase("missing")) {
        if (!parseNode.startWord.next.surface.equals(",") && parseNode.startWord.next.getPrepFeature() == null
        ) {
          return false;
        }
      }
      if (parseNode.startWord.next.surface.equalsIgnoreCase("like")) {
        return false;
      }
      if (parseNode.startWord.next.getNounFeature() != null) {
        return false;
      }
    }
    if (parseNode.startWord.prev.surface.equals(",")) {
      if (parseNode.startWord.surface.equalsIgnoreCase("saying")) {
        parseNode.index--;
      }
      // After a leading comma, a comma before the last word costs 1. A non-punctuation ending
      // costs 5, and a punctuation ending costs nothing.
      if (parseNode.endWord.prev.surface.equals(",")) {
        parseNode.index--;
      } else if (!parseNode.endWord.isPunctuationToken()) {
        parseNode.index -= 5;
      }
    }
    if (rightmost.endWord == parseNode.startWord && rightmost.syntax.nName.equals("<*N>")) {
      LinkedEntry entry = Word.findFeature(parseNode.startWord.next.wordFeatures, "N");
      if (entry != null) {
        // Runs only when the next word is a noun and not also a time word, adjective or
        // quantifier.
        if (Word.findFeature(parseNode.startWord.next.wordFeatures, "T") == null && Word.findFeature(parseNode.startWord.next.wordFeatures, "ADJ") == null && Word.findFeature(parseNode.startWord.next.wordFeatures, "Q") == null
        ) {
          boolean flag = false;
          if (parseNode.startWord.next.next.surface.equalsIgnoreCase("to") && parseNode.startWord.next.next.next.getVerbFeature() == null && entry.takesInfinitive && parseNode.startWord.depLink != null && parseNode.startWord.depLink.find("<NPN>") != null
          ) {
            if (rightmost.startWord.getAdjFeature() == null) {
              flag = true;
            }
            if (rightmost.startWord.isRuledOut(14)) {
              flag = true;
            }
            // The mirror check clears only the flag set by the "to" case. The two checks after it
            // can set the flag again.
            if (parseNode.startWord.next.mirror != null) {
              flag = false;
            }
          }
          if (!parseNode.startWord.isStart) {
            if (parseNode.startWord.next.isStart) {
              flag = true;
            }
            if (rightmost.info != null && rightmost.info.unbound && rightmost.startWord.isRuledOut(18) && !rightmost.startWord.isAcronym
            ) {
              flag = true;
            }
          }
          // With no flag set, the penalty is 2, plus 1 if the rightmost word is also an adjective,
          // plus 3 if the next word is abstract and not countable, so 6 at most.
          if (!flag) {
            parseNode.index -= 2;
            if (Word.findFeature(rightmost.startWord.wordFeatures, "ADJ") != null) {
              parseNode.index--;
            }
            if (entry.abstractNoun && !entry.countNoun) {
              parseNode.index -= 3;
            }
          }
        }
        // "racing" loses 3 whenever the next word is a noun, whatever the flag says.
        if (parseNode.startWord.surface.equalsIgnoreCase("racing")) {
          parseNode.index -= 3;
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("killing")) {
        if (parseNode.startWord.prev.prev != null && parseNode.startWord.prev.prev.getPrepFeature() != null
        ) {
          parseNode.index -= 6;
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("farming")) {
        if (rightmost.startWord.isRuledOut(20) || rightmost.startWord.isRuledOut(5)) {
          return false;
        }
      }
    }
    if (parseNode.startWord.surface.equalsIgnoreCase("answering") && parseNode.startWord.prev.surface.equalsIgnoreCase("question")) {
      parseNode.index -= 5;
    }
    // Non-infinitive "meeting" not after a comma costs 200, unless the next word opens a new unit
    // or the rightmost node is ruled out by check 18 or is unbound.
    if (parseNode.startWord.surface.equalsIgnoreCase("meeting")) {
      if (!parseNode.startWord.prev.surface.equals(",")) {
        if (!TagRules.isToInfinitive(parseNode.startWord)) {
          if (!parseNode.startWord.next.isStart) {
            if (!rightmost.startWord.isRuledOut(18)) {
              if (rightmost.info == null || !rightmost.info.unbound) {
                parseNode.index -= 200;
              }
            }
          }
        }
      }
    }
    if (parseNode.startWord.prev != null) {
      if (parseNode.startWord.prev.surface.equalsIgnoreCase("consumer")) {
        parseNode.index -= 5;
      }
    }
    if (parseNode.startWord.next.surface.equalsIgnoreCase("by")) {
      if (parseNode.startWord.surface.equalsIgnoreCase("hacking")) {
        parseNode.index -= 5;
      }
    }
    // Rejects "due" when it is a one-word object node right after the gerund.
    ParseNode FLX = parseNode.nextSibling.nextSibling.findNextObjectNode();
    if (FLX != null) {
      if (FLX.startWord == FLX.endWord) {
        if (FLX.startWord.prev == parseNode.startWord) {
          if (FLX.startWord.surface.equalsIgnoreCase("due")) {
            return false;
          }
        }
      }
    }
    return true;
  }


  // False when the word starts a gerund-noun or a determiner-gerund-noun run.
  private boolean isNotAmbiguousNoun(Word word) {
    // Reads word.next and, in the determiner case, word.next.next without null checks, so the
    // caller must leave two words after this one.
    if (Word.findFeature(word.wordFeatures, "VING") != null) {
      if (Word.findFeature(word.next.wordFeatures, "N") != null) {
        return false;
      }
    }
    if (Word.findFeature(word.wordFeatures, "D") != null) {
      if (Word.findFeature(word.next.wordFeatures, "VING") != null) {
        if (Word.findFeature(word.next.next.wordFeatures, "N") != null) {
          return false;
        }
      }
    }
    return true;
  }
}
