package zendavia.rules;

import zendavia.Feature;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.Phrase;
import zendavia.TagRules;
import zendavia.Word;

// Checks that decide whether a candidate phrase may attach to a parse node, based on word
// features, selection hints and links between words.
public class AttachmentFilter extends ParseTreeNavigator {

   /**
    * Read by canAttach through parser.nested, parser.sourceRoot and parser.strictMode, so it must
    * be assigned before canAttach is called.
    */
   Parser parser;


   /**
    * This method determines whether the specified pre-terminal or biphrase node can be
    * attached to the specified node. Some cases only lower the node's score.
    * @param node phrase node to which attachment will be made
    * @param candidate pre-terminal or biphrase node proposed for attachment
    */
   public boolean canAttach(ParseNode node, ParseNode candidate) {

      // Get the subject node.
      ParseNode subject = node.findChild("<SUBJECT>");
      // A 'gas' candidate is rejected only when the subject's annotation is both headed and
      // required.
      if (subject != null && subject.annotation != null) {
         if (candidate.startWord.surface.equalsIgnoreCase("gas")) {
            if (subject.annotation.isHeaded && subject.annotation.isRequired) return false;
         }
      }

      // Rightmost node under the subject's right sibling.
      ParseNode objectNode = null;

      // Checks that need a subject.
      if (subject != null) {
         // Both the predicate word and the word before the subject's end are linked.
         if (node.startWord.isLinked && subject.endWord == node.startWord && subject.endWord.prev.isLinked) {
            return false;
         }
         // A 'say' candidate is rejected when the subject is followed by a VINGSTG.
         if (candidate.startWord.findAttribute("say") != null && subject.nextSibling.syntax.nName.equals("<VINGSTG>")) {
            return false;
         }
         // The subject may not end right after 'not'.
         if (subject.endWord.prev != null) {
            if (subject.endWord.prev.surface.equalsIgnoreCase("not")) return false;
         }
         // A predicate with a verb reading that follows 'to' is rejected.
         if (subject.endWord == node.startWord) {
            if (subject.endWord.prev.surface.equalsIgnoreCase("to")
                && Word.findFeature(node.startWord.wordFeatures, "V") != null) return false;
         }
         // Look at the subject's right sibling to find its rightmost node.
         objectNode = subject.nextSibling.findRightmost();
         if (subject.endWord == node.startWord) {
            if (node.startWord.getNounFeature() != null) {
               // A subject 'no' with a candidate count of 3 is rejected when the nested
               // parser's records can be cleared.
               if (candidate.info != null) {
                  if (candidate.info.count == 3 && subject.startWord.surface.equalsIgnoreCase("no")) {
                     // clearParseRecords runs only once count is 3 and the subject starts with
                     // 'no', and its result decides the rejection. Moving the call ahead of those
                     // tests would make it run for every candidate.
                     if (parser.nested.clearParseRecords()) return false;
                  }
               }
               // The next word is punctuation.
               if (node.startWord.next.isPunctuationToken()) {
                  int matched = 0;
                  // The previous word has a -ing reading.
                  if (node.startWord.prev.getVingFeature() != null) {
                     matched = 1;
                     // The empty branches mean there is no rejection. It only rejects when the
                     // object exists, starts where the subject starts, is followed by the
                     // subject's last word, and is not ruled out by 4. Even without a rejection,
                     // matched stays 1 for the '<RN>' test below.
                     if (objectNode == null) ;
                     else if (objectNode.startWord != subject.startWord) ;
                     else if (objectNode.startWord.next != subject.endWord) ;
                     else if (objectNode.startWord.isRuledOut(4)) ;
                     else return false;
                  }
                  // The previous word is a noun preceded by a preposition or a labelled word.
                  if (!node.startWord.prev.isStart) {
                     LinkedEntry entry = node.startWord.prev.getNounFeature();
                     if (entry != null && entry.isExtended) {
                        if (node.startWord.prev.prev != null) {
                           if ((node.startWord.prev.prev.getPrepFeature() != null) || (!node.startWord.prev.prev.label.equals(""))) matched = 1;
                        }
                     }
                  }
                  // The object starts with a verb-like word that is not a noun head.
                  if (objectNode != null) {
                     if (Word.getVerbLikeFeature(objectNode.startWord) != null) {
                        if (!TagRules.isNounHead(objectNode.startWord)) {
                           if (node.startWord.prev.getNounFeature() != null) {
                              if (objectNode.startWord.isRuledOut(38)) {
                                 LinkedEntry entry = Word.findFeature(objectNode.startWord.next.objectFeature, "P");
                                 if (entry != null && entry.linksObject) {
                                    matched = 1;
                                 }
                              }
                           }
                        }
                     }
                  }
                  // If any of the above matched and the object's parent has an '<RN>' node
                  // with a right sibling, reject.
                  if (matched != 0 && objectNode != null) {
                     // The search for '<RN>' starts at the object's parent. A match from any of
                     // the three tests above only rejects when that '<RN>' has a right sibling.
                     ParseNode rn = objectNode.parent.findNextByName("<RN>");
                     if (rn != null && rn.nextSibling != null) {
                        return false;
                     }
                  }
               }
            }
         }
         // Reject an '<SA>' ending at the predicate that is followed by '<LCS>' with a '<SUB0>'.
         if (node.startWord.getNounFeature() != null) {
            if (objectNode != null) {
               ParseNode rn = objectNode.parent.findNextByName("<RN>");
               if (rn != null) {
                  if (rn.nextSibling != null) {
                     if (rn.nextSibling.nextSibling != null) {
                        // The '<SA>' node is the last node under the second sibling after '<RN>'.
                        // Both siblings must exist before findLast is called.
                        ParseNode saNode = rn.nextSibling.nextSibling.findLast();
                        if (saNode.nextSibling != null) {
                           if (saNode.syntax.nName.equals("<SA>")) {
                              if (saNode.endWord == node.startWord) {
                                 if (saNode.nextSibling.syntax.nName.equals("<LCS>")) {
                                    if (saNode.nextSibling.lastChild.nextSibling.syntax.nName.equals("<SUB0>")) {
                                       return false;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         // Check whether the subject or its object carries a -ing reading.
         int matched = 0;
         if (subject.nextSibling.syntax.nName.equals("<VINGSTG>") ||
             (objectNode != null && !objectNode.syntax.nulln && (objectNode.syntax.nName.equals("<*VING>") || objectNode.startWord.getVingFeature() != null))) {
            matched = 1;
         }
         if (matched == 0) {
            // The fallback only applies when the object does not end at the candidate. Then a noun
            // head or quantifier-modified word just before the candidate sets the flag.
            if (objectNode != null && objectNode.endWord != candidate.startWord) {
               if (TagRules.isNounHead(candidate.startWord.prev)) matched = 1;
               if (TagRules.hasQuantifierModifier(candidate.startWord.prev)) matched = 1;
            }
         }
         // The 'set' and mirror rules below only apply to a '<*TV>' candidate at the subject's
         // last word, after the -ing flag was set.
         if (matched != 0 && subject.endWord == candidate.startWord) {
            if (candidate.syntax.nName.equals("<*TV>")) {
               // 'set' or 'sets' with a noun reading, not a to-infinitive.
               if (candidate.startWord.surface.equalsIgnoreCase("set") ||
                   candidate.startWord.surface.equalsIgnoreCase("sets")) {
                  if (candidate.startWord.getNounFeature() != null) {
                     if (!TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                  }
               }
               // The object is headed by a VING and its word has a mirror.
               if (objectNode != null) {
                  if (objectNode.startWord.mirror != null) {
                     if (candidate.startWord.getNounFeature() != null) {
                        if (objectNode.syntax.nName.equals("<*VING>") ||
                            objectNode.startWord.getVingFeature() != null) {
                           return false;
                        }
                     }
                  }
               }
            }
         }
         // Candidates that do not follow an empty object.
         if (objectNode != null) {
            // Uses the nulln flag. The check further down instead compares the node name with
            // '<*NULLN>', and the two tests are not interchangeable.
            if (objectNode.syntax.nulln) {
               if (candidate.startWord.surface.equalsIgnoreCase("time") ||
                   candidate.startWord.surface.equalsIgnoreCase("star") ||
                   candidate.startWord.surface.equalsIgnoreCase("top") ||
                   candidate.startWord.surface.equalsIgnoreCase("score")) {
                  return false;
               }
               else if (candidate.startWord.surface.equalsIgnoreCase("round")) {
                  // For 'round', the adjective reading of the word before the candidate decides:
                  // its isRoundAllowed flag causes the rejection.
                  LinkedEntry entry = candidate.startWord.prev.getAdjFeature();
                  if (entry != null) {
                     if (entry.isRoundAllowed) return false;
                  }
               }
            }
         }
         // The object word directly precedes the predicate.
         if (objectNode != null) {
            // 'will' rejects a predicate that has a V reading. 'first' rejects one that has a V or
            // TV reading.
            if (!objectNode.syntax.nName.equals("<*NULLN>")) {
               if (node.startWord.prev == objectNode.startWord) {
                  if (objectNode.startWord.surface.equalsIgnoreCase("will")) {
                     if (Word.findFeature(node.startWord.wordFeatures, "V") != null) {
                        return false;
                     }
                  }
                  else if (objectNode.startWord.surface.equalsIgnoreCase("first")) {
                     if (Word.findFeature(node.startWord.wordFeatures, "V") != null ||
                         Word.findFeature(node.startWord.wordFeatures, "TV") != null) {
                        return false;
                     }
                  }
               }
            }
         }
         // If the candidate is a merged word, check that the merged word structure
         // fits the current context.
         if (candidate.startWord.isMerged) {
            // checkEnrichment is called with the same arguments in three places. For merged words
            // and for 'agreed'/'backed' before a sentinel, a failure rejects. For a 'report'
            // candidate, a failure only lowers the score.
            if (!checkEnrichment(subject, candidate, objectNode, node, parser.nested)) {
               return false;
            }
         }
         // 'agreed' or 'backed' followed by a sentinel word.
         if (candidate.startWord.next != null) {
            if (candidate.startWord.next.isSentinel) {
               if (candidate.startWord.surface.equalsIgnoreCase("agreed") ||
                   candidate.startWord.surface.equalsIgnoreCase("backed")) {
                  if (!checkEnrichment(subject, candidate, objectNode, node, parser.nested)) {
                     return false;
                  }
               }
            }
         }
         // 'talks' after a noun.
         if (candidate.startWord.surface.equalsIgnoreCase("talks")) {
            if (candidate != subject) {
               if (Word.findFeature(candidate.startWord.prev.wordFeatures, "N") != null) {
                  // When the noun before 'talks' is at the start, the first matching branch
                  // decides. The last fallback lowers the score by 5 unless that word is ruled out
                  // by 18.
                  if (candidate.startWord.prev.isStart) {
                     if (candidate.startWord.next.isSentinel && !TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                     else if (parser.sourceRoot.canStart && (parser.sourceRoot.next.isSentinel) &&
                              (candidate.startWord.next.getPrepFeature() != null) && !TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                     else if (((parser.sourceRoot.canStart && parser.sourceRoot.next.isSentinel) ||
                               (parser.sourceRoot.surface.equals("'"))) &&
                              candidate.startWord.next.mirror != null &&
                              candidate.startWord.next.mirror.surface.equals("'") &&
                              !TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                     else if (candidate.startWord.prev.isRuledOut(15)) {
                        return false;
                     }
                     else {
                        if (!candidate.startWord.prev.isRuledOut(18)) {
                           // Penalties build up on node.index and are kept even if a later check
                           // rejects. For example, 5 here plus 2 from the -ing check below lowers
                           // index by 7.
                           node.index -= 5;
                           if (Parser.debugMode) node.logMessage("minor:wsel2");
                        }
                     }
                  }
                  // This only applies when the word before 'talks' is not the start word, so the
                  // start-word branch above never reaches these word pairs.
                  if (!candidate.startWord.prev.isStart) {
                     if (candidate.startWord.prev.surface.equalsIgnoreCase("hold")) return false;
                     else if (candidate.startWord.next.surface.equalsIgnoreCase("on")) return false;
                     else if (candidate.startWord.next.surface.equalsIgnoreCase("with")) return false;
                  }
               }
            }
         }
         // Lower the score of a 'report' candidate that fails the enrichment check.
         if (candidate.startWord.findAttribute("report") != null) {
            if (!checkEnrichment(subject, candidate, objectNode, node, parser.nested)) {
               node.index -= 5;
               if (Parser.debugMode) node.logMessage("minor:report/v");
            }
         }
         // 'protest' or 'protests' after a noun object.
         if (candidate.startWord.surface.equalsIgnoreCase("protest") ||
             candidate.startWord.surface.equalsIgnoreCase("protests")) {
            if (objectNode != null) {
               if (objectNode.syntax.nName.equals("<*N>")) {
                  // A '<*N>' object rejects 'protest'/'protests' only when its word is ruled out
                  // by neither 18 nor 14.
                  if (!objectNode.startWord.isRuledOut(18)) {
                     if (!objectNode.startWord.isRuledOut(14)) {
                        return false;
                     }
                  }
               }
            }
         }
         if (candidate.startWord.surface.equalsIgnoreCase("floods")) {
            if (objectNode != null) {
               if (objectNode.startWord.surface.equalsIgnoreCase("dead")) {
                  return false;
               }
            }
         }
         // Lower the score of a candidate directly after a -ing object word.
         if (objectNode != null) {
            if (objectNode.startWord.next == candidate.startWord) {
               if (objectNode.startWord.getVingFeature() != null) {
                  // The verb-like test is on the word after the candidate, not on the candidate
                  // itself.
                  if (Word.getVerbLikeFeature(candidate.startWord.next) != null) {
                     node.index -= 2;
                     if (Parser.debugMode) node.logMessage("minor:wsel2/subj/ving");
                  }
               }
            }
         }
      }

      // Checks on the previous word.
      if (candidate.startWord.prev != null) {
         // The '<*TV>' and '<*VING>' checks below need at least two words before the candidate.
         if (candidate.startWord.prev.prev != null) {
            if (candidate.syntax.nName.equals("<*TV>")) {
               // 'been' after a hyphenated word.
               if (candidate.startWord.prev.prev.flags.sawHyphen &&
                   candidate.startWord.prev.surface.equalsIgnoreCase("been")) {
                  return false;
               }
               // 'been' two words back, after a hyphenated word.
               if (candidate.startWord.prev.prev.prev != null) {
                  // 'been' two words back rejects only when the word right before the candidate
                  // has a D reading with blocksPerfect set.
                  if (candidate.startWord.prev.prev.prev.flags.sawHyphen &&
                      candidate.startWord.prev.prev.surface.equalsIgnoreCase("been")) {
                     LinkedEntry entry = Word.findFeature(candidate.startWord.prev.wordFeatures, "D");
                     if (entry != null) {
                        if (entry.blocksPerfect) return false;
                     }
                  }
               }
               if (candidate.startWord.prev.prev != null) {
                  if (candidate.startWord.prev.prev.flags != null) {
                     if (candidate.startWord.prev.prev.flags.sawTitle) {
                        if (candidate.startWord.prev.getDetFeature() != null) {
                           if (candidate.startWord.getParticipleFeature() != null) {
                              return false;
                           }
                        }
                     }
                  }
               }
               if (candidate.startWord.surface.equalsIgnoreCase("developed") &&
                   candidate.startWord.prev.surface.equalsIgnoreCase("less")) {
                  return false;
               }
               // A VEN reading after a hyphenated word.
               if (candidate.startWord.prev.flags.sawHyphen &&
                   Word.findFeature(candidate.startWord.wordFeatures, "VEN") != null) {
                  return false;
               }
               // The same after a title word.
               if (candidate.startWord.prev.flags.sawTitle &&
                   Word.findFeature(candidate.startWord.wordFeatures, "VEN") != null) {
                  return false;
               }
               if (node.startWord.surface.equalsIgnoreCase("plays")) {
                  if (node.startWord.prev.surface.equalsIgnoreCase("presenting")) {
                     return false;
                  }
               }
            }
            if (candidate.syntax.nName.equals("<*VING>")) {
               if (candidate.startWord.prev.surface.equalsIgnoreCase("most")) {
                  return false;
               }
            }
         }
         // 'still' is rejected only when it has a previous word. A sentence-initial 'still' passes
         // this block.
         if (candidate.startWord.surface.equalsIgnoreCase("still")) {
            return false;
         }
         if (candidate.startWord.prev != null) {
            if (candidate.startWord.prev.surface.equalsIgnoreCase("on")) {
               if (candidate.startWord.surface.equalsIgnoreCase("contact")) return false;
            }
            if (candidate.startWord.prev.surface.equalsIgnoreCase("into")) {
               if (candidate.startWord.surface.equalsIgnoreCase("contact")) return false;
            }
            if (candidate.startWord.prev.surface.equalsIgnoreCase("in")) {
               if (candidate.startWord.surface.equalsIgnoreCase("part")) return false;
            }
         }
         // Like the 'squares' and 'markets' checks, this looks at the word before the node, not
         // the word before the candidate.
         if (candidate.startWord.surface.equalsIgnoreCase("orbit")) {
            if (node.startWord.prev != null) {
               if (Word.findFeature(node.startWord.prev.wordFeatures, "NS") != null) {
                  return false;
               }
            }
         }
         // Plural nouns after a quantifier.
         if (candidate.startWord.surface.equalsIgnoreCase("squares") ||
             candidate.startWord.surface.equalsIgnoreCase("seasons") ||
             candidate.startWord.surface.equalsIgnoreCase("times")) {
            if (node.startWord.prev != null) {
               LinkedEntry entry = Word.findFeature(node.startWord.prev.wordFeatures, "Q");
               // A Q reading alone is not enough. The quantifier must be marked numeric.
               if (entry != null && entry.isNumeric) {
                  return false;
               }
            }
         }
         // 'draw' after a hyphenated word.
         if (candidate.startWord.surface.equalsIgnoreCase("draw")) {
            if (candidate.startWord.prev != null) {
               // Both the hyphenated flag and a literal '-' in the surface are required.
               if (candidate.startWord.prev.isHyphenated &&
                   candidate.startWord.prev.surface.indexOf("-") != -1) {
                  return false;
               }
            }
         }
         if (candidate.startWord.surface.equalsIgnoreCase("markets")) {
            if (node.startWord.prev != null) {
               if (Word.findFeature(node.startWord.prev.wordFeatures, "ADJ") != null) {
                  return false;
               }
            }
         }
         if (candidate.startWord.surface.equalsIgnoreCase("like")) {
         }
         // Runs for every candidate whose previous word has an N reading. Inside the called
         // method, 'node' is this candidate.
         if (Word.findFeature(candidate.startWord.prev.wordFeatures, "N") != null) {
            if (!isAllowedCollocation(candidate, objectNode)) {
               return false;
            }
         }
      }

      // Checks on the next word.
      if (candidate.startWord.surface.equalsIgnoreCase("neighbouring")) {
         return false;
      }
      if (candidate.startWord.next != null) {
         if (Word.findFeature(candidate.startWord.next.wordFeatures, "N") != null) {
            if (!isAllowedObjectCollocation(candidate)) {
               return false;
            }
         }
      }
      if (candidate.startWord.surface.equalsIgnoreCase("square")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("one")) return false;
      }

      // Selection checks when the predicate word is an acronym.
      if (node.startWord.isAcronym) {
         if (subject != null && node.startWord.getNounFeature() != null) {
            // A previous word with phrases and a transitive-verb reading rejects when the next
            // word is also an acronym. Otherwise it rejects when a verb link hint exists.
            if (node.startWord.prev.phrases != null && node.startWord.prev.getTransVerbFeature() != null) {
               if (node.startWord.next.isAcronym) return false;
               else if (hasLinkHint(node, "wsel2")) return false;
            }
         }
         // isDirectedAt can save the node only when strictMode is off. In strict mode, a wsel2
         // hint rejects unless isNominalException applies.
         if (hasSelectionHint(node, "wsel2") && !isNominalException(node) &&
             (!TagRules.isDirectedAt(node.startWord) || parser.strictMode)) {
            return false;
         }
      }
      if (candidate.syntax.nName.equals("<*TV>")) {
         if (candidate.startWord.surface.equalsIgnoreCase("attributed")) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("to")) return false;
         }
         else if (candidate.startWord.surface.equalsIgnoreCase("made")) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("of")) return false;
         }
         else if (candidate.startWord.surface.equalsIgnoreCase("associated")) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("with")) return false;
         }
      }
      if (candidate.syntax.nName.equals("<*VING>")) {
         if (candidate.startWord.surface.equalsIgnoreCase("menacing")) return false;
      }

      // 'sign' or 'signs' followed by 'of' or 'that'.
      if (candidate.startWord.next != null) {
         // The 'of'/'that' test is on the candidate's next word, but the 'sign' test is on the
         // node's own word.
         if (candidate.startWord.next.surface.equalsIgnoreCase("of") ||
             candidate.startWord.next.surface.equalsIgnoreCase("that")) {
            if (node.startWord.surface.equalsIgnoreCase("sign") ||
                node.startWord.surface.equalsIgnoreCase("signs")) return false;
         }
      }
      // Lower the score of these candidates.
      if (candidate.startWord.surface.equalsIgnoreCase("further") ||
          candidate.startWord.surface.equalsIgnoreCase("attacks") ||
          candidate.startWord.surface.equalsIgnoreCase("style")) {
         // Applied to every such candidate, whatever its context, and stacks with the other
         // penalties.
         node.index -= 5;
         if (Parser.debugMode) node.logMessage("minor:wsel2");
      }
      // Lower the score of these candidates after a noun.
      if (candidate.startWord.prev != null) {
         if (candidate.startWord.surface.equalsIgnoreCase("levels") ||
             candidate.startWord.surface.equalsIgnoreCase("reform")) {
            if (Word.findFeature(candidate.startWord.prev.wordFeatures, "N") != null) {
               node.index -= 5;
               if (Parser.debugMode) node.logMessage("minor:wsel2");
            }
         }
      }
      // A candidate after 'many' at the end of the subject, followed by a VINGSTG.
      if (subject != null) {
         if (candidate.startWord.prev.surface.equalsIgnoreCase("many")) {
            if (candidate.startWord == subject.endWord) {
               if (subject.nextSibling.syntax.nName.equals("<VINGSTG>")) {
                  LinkedEntry entry = candidate.startWord.getNounFeature();
                  if (entry != null) {
                     if (entry.rejectsMany) return false;
                  }
               }
            }
         }
      }
      // Lower the score when the subject is followed by a VINGSTG and ends at a noun candidate.
      if (subject != null) {
         if (subject.nextSibling.syntax.nName.equals("<VINGSTG>")) {
            if (subject.endWord == candidate.startWord) {
               if (candidate.startWord.getNounFeature() != null) {
                  // The verb-like test is on the word after the subject's first word.
                  if (Word.getVerbLikeFeature(subject.startWord.next) != null) {
                     node.index -= 5;
                     if (Parser.debugMode) node.logMessage("minor:wsel2/subj.vingstg+N");
                  }
               }
            }
         }
      }

      // Return true to indicate that the predicate can accept the suggested candidate.
      return true;
   }


   /**
    * This method returns true if the specified node and its previous word form one of a
    * few fixed word pairs.
    * @param node phrase node to check
    */
   private boolean isFixedIdiom(ParseNode node) {
      // The first three pairs test the node word through matchesWordOrPlural. The last two need
      // exact surfaces.
      if (node.startWord.prev.surface.equalsIgnoreCase("control")) {
         if (Word.matchesWordOrPlural(node.startWord, "key")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("love")) {
         if (Word.matchesWordOrPlural(node.startWord, "life")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("place")) {
         if (Word.matchesWordOrPlural(node.startWord, "bet")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("still") &&
          node.startWord.surface.equalsIgnoreCase("room")) return true;
      if (node.startWord.prev.surface.equalsIgnoreCase("folding") &&
          node.startWord.surface.equalsIgnoreCase("money")) return true;
      return false;
   }


   /**
    * This method returns true if the specified node and the context that it
    * occurs in corresponds to a known exception to the nominal rule.
    */
   private boolean isNominalException(ParseNode node) {
      // A to-infinitive before the node counts as an exception unless the word before it is 'to'
      // or 'one'. It also counts when there is no such word.
      if (TagRules.isToInfinitive(node.startWord.prev)) {
         if (node.startWord.prev.prev == null ||
             (!node.startWord.prev.prev.surface.equalsIgnoreCase("to") &&
              !node.startWord.prev.prev.surface.equalsIgnoreCase("one"))) {
            return true;
         }
      }
      if (node.startWord.surface.equalsIgnoreCase("looking")) return true;
      else if (node.startWord.surface.equalsIgnoreCase("bearing")) return true;
      else if (node.startWord.surface.equalsIgnoreCase("sleep")) return true;
      else if (node.startWord.surface.equalsIgnoreCase("sleeps")) return true;
      if (node.startWord.prev.surface.equalsIgnoreCase("head")) {
         if (Word.matchesWordOrPlural(node.startWord, "voice")) return true;
         if (Word.matchesWordOrPlural(node.startWord, "start")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("output")) {
         if (Word.matchesWordOrPlural(node.startWord, "contract")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("state")) {
         if (Word.matchesWordOrPlural(node.startWord, "change")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("jet")) {
         if (Word.matchesWordOrPlural(node.startWord, "set")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("work")) {
         if (Word.matchesWordOrPlural(node.startWord, "shift")) return true;
      }
      return false;
   }


   /**
    * This method returns false if the specified predicate and its left context form
    * a known collocation, or if the predicate word is marked with a quote.
    */
   private boolean isAllowedCollocation(ParseNode node, ParseNode candidate) {
      // Only the branch for the candidate's own word is tried. Some branches test an attribute of
      // the previous word, others its surface.
      if (node.startWord.surface.equalsIgnoreCase("attacks")) {
         if (node.startWord.prev.findAttribute("terror") != null) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("fire")) {
         if (node.startWord.prev.findAttribute("arms") != null) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("names")) {
         if (node.startWord.prev.findAttribute("brand") != null) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("protests")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("mass")) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("segments")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("customer")) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("sized")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("medium")) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("deal")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("court")) return false;
      }
      // A quote flag on the candidate word forbids attachment whatever the word is.
      if (node.startWord.flags != null && node.startWord.flags.sawQuote) return false;
      return true;
   }


   /**
    * This method returns false if the specified predicate and its right context form
    * a known collocation.
    */
   private boolean isAllowedObjectCollocation(ParseNode candidate) {
      // Each pair tests the exact surfaces of the candidate and the word right after it.
      if (candidate.startWord.surface.equalsIgnoreCase("growing")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("problems")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("developing")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("world")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("pricing")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("pressure")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("live")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("picture")) return false;
         else if (candidate.startWord.next.surface.equalsIgnoreCase("pictures")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("spy")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("plane")) return false;
         else if (candidate.startWord.next.surface.equalsIgnoreCase("planes")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("court")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("deal")) return false;
      }
      return true;
   }


   /**
    * This method returns true if a word before the specified node has a required open
    * phrase that selects the node under the specified rule ("wsel1" or "wsel2").
    */
   private boolean hasSelectionHint(ParseNode node, String rule) {
      // Depth counts words from the node. The word just before the node is checked at depth 2, and
      // one two back at depth 3. It must equal a phrase's index to match.
      Word word = node.startWord, origin = word;
      int depth = 1;
      // Rightmost node, only used for the "wsel1" rule.
      ParseNode rightmost = null;
      // Only wsel1 uses rightmost, and hasSelectionLink tests the rule again before reading it.
      if (rule.equals("wsel1")) {
         rightmost = node.findRightmost();
      }
      // Walk back over acronyms and words with phrases.
      while (word != null) {
         // Only the node's start word and acronyms are stepped over. A non-acronym without phrases
         // ends the walk with false, including when it is the node's own start word.
         if (!word.isAcronym) {
            if (word.phrases == null) break;
         }
         // Step backward.
         word = word.prev;
         if (word == null) break;
         depth++;
         if (word.phrases == null) continue;
         // Only the first word with phrases is checked.
         if (hasSelectionLink(word, depth, rule, node, rightmost)) {
            return true;
         }
         else {
            break;
         }
      }
      return false;
   }


   /**
    * This method returns true if the specified word has a required open phrase of the
    * given depth whose head attributes fit the specified rule.
    */
   private boolean hasSelectionLink(Word word, int depth, String rule, ParseNode node, ParseNode rightmost) {
      // Callers only pass words whose phrases list is non-null.
      for (int phraseIndex=0; phraseIndex<word.phrases.size(); phraseIndex++) {
         Phrase phrase = word.phrases.elementAt(phraseIndex);
         // Skip phrases that are not both required and open.
         if (!phrase.isRequired || !phrase.isOpen) continue;
         // Skip cases where the phrase has a different extent.
         if (phrase.index != depth) continue;
         // First word of the phrase.
         Word target = phrase.words.elementAt(0);
         // Skip items without attributes.
         if (target.attributes == null) continue;
         // Loop over attributes looking for one suitable for the rule.
         for (int attrIndex=0; attrIndex<target.attributes.size(); attrIndex++) {
            Feature attr = target.attributes.elementAt(attrIndex);
            // An 'n' attribute matches under either rule. A 'v' attribute matches only under
            // wsel2, and only when the word has a -ing reading.
            if (attr.value.equals("n")) return true;
            if (attr.value.equals("v")) {
               if (rule.equals("wsel2")) {
                  if (word.getVingFeature() != null) return true;
               }
            }
            // Depth 2 means the word is directly before the node. So word.next is the node's start
            // word, and it must also be where the rightmost node starts.
            if (rule.equals("wsel1") && depth == 2) {
               if (word.next.getNounFeature() != null) {
                  if (rightmost != null && rightmost.startWord == word.next) {
                     if (rightmost.info != null) {
                        if (rightmost.info.selectsNext) {
                           if (!rightmost.info.isClosed) {
                              if (!rightmost.info.isBlocked) {
                                 return true;
                              }
                           }
                        }
                     }
                     if (rightmost.startWord.surface.equalsIgnoreCase("place")) {
                        if (word.findAttribute("take") != null) {
                           return true;
                        }
                     }
                     if (rightmost.startWord.surface.equalsIgnoreCase("sex")) {
                        if (word.findAttribute("have") != null) {
                           return true;
                        }
                     }
                  }
               }
            }
            // 'to date' that is not a to-infinitive.
            if (word.surface.equalsIgnoreCase("to")) {
               if (word.next.surface.equalsIgnoreCase("date")) {
                  if (!TagRules.isToInfinitive(word)) {
                     if (word.prev == null || (word.prev.flags == null) || !word.prev.flags.sawPlural) {
                        if (!node.parent.syntax.nName.equals("<TOVO>")) {
                           return true;
                        }
                        else {
                           // This clears unbound on the node and its parent even when false is
                           // returned afterwards. A call therefore changes the tree, and the loop
                           // may go on to later phrases.
                           node.unbound = false;
                           node.parent.unbound = false;
                           if (!node.parent.parent.syntax.object && !node.parent.parent.syntax.nName.equals("<PASSOBJ>")) {
                              return true;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return false;
   }


   /**
    * This method returns true if a word before the specified node has a required open
    * phrase whose head carries a 'v' attribute.
    */
   private boolean hasLinkHint(ParseNode node, String rule) {
      // The walk is the same as in hasSelectionHint, but rightmost stays null because hasVerbLink
      // does not use it.
      Word word = node.startWord, origin = word;
      int depth = 1;
      ParseNode rightmost = null;
      // Walk back over acronyms and words with phrases.
      while (word != null) {
         if (!word.isAcronym) {
            if (word.phrases == null) break;
         }
         // Step backward.
         word = word.prev;
         if (word == null) break;
         depth++;
         if (word.phrases == null) continue;
         // Only the first word with phrases is checked.
         if (hasVerbLink(word, depth, rule, node, rightmost)) {
            return true;
         }
         else {
            break;
         }
      }
      return false;
   }


   /**
    * This method returns true if the specified word has a required open phrase of the
    * given depth whose head carries a 'v' attribute.
    */
   private boolean hasVerbLink(Word word, int depth, String rule, ParseNode node, ParseNode rightmost) {
      for (int phraseIndex=0; phraseIndex<word.phrases.size(); phraseIndex++) {
         Phrase phrase = word.phrases.elementAt(phraseIndex);
         // Skip phrases that are not both required and open.
         if (!phrase.isRequired || !phrase.isOpen) continue;
         // Skip cases where the phrase has a different extent.
         if (phrase.index != depth) continue;
         // First word of the phrase.
         Word target = phrase.words.elementAt(0);
         // Skip items without attributes.
         if (target.attributes == null) continue;
         for (int attrIndex=0; attrIndex<target.attributes.size(); attrIndex++) {
            Feature attr = target.attributes.elementAt(attrIndex);
            // Any 'v' attribute matches here, with none of the -ing condition that
            // hasSelectionLink applies.
            if (attr.value.equals("v")) return true;
         }
      }
      return false;
   }


}
