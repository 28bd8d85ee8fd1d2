package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.Sense;

public class Analysis extends RuleBase
{
   /**
    * Must be set before the complement rules run, since they read whether the sentence is done.
    */
   Derivation context;
   
   /**
    * Rejects the NP when a "home" follows a head with a preceding "take", or a "much" follows it.
    * Requires head nodes with both neighbours present.
    */
   private boolean isAllowedNp(Clause clause, Phrase phrase)
   {
      if (phrase.headNode.next.surface.equalsIgnoreCase("home"))
      {
         if (phrase.headNode.prev.findAttribute("take") != null)
            return false;
      } else
      if (phrase.headNode.next.surface.equalsIgnoreCase("much"))
         return false;
      if (clause.phrases.size() > 1 && clause.phrases.elementAt(1).category.equals("NP"))
      {
         SubjectAgreement info = (SubjectAgreement) clause.phrases.elementAt(1).detail;
         // Sense codes 12 or 4 on the second phrase's parent reject the NP.
         if (info.parent != null && info.parent.history != null && (info.parent.history.code == 12 || info.parent.history.code == 4))
            return false;
         if (info.parent != null && info.parent.info != null && info.parent.info.isResolved)
         {
            Clause outer = null;
            if (clause.headPhrase != null) outer = clause.headPhrase.outerClause;
            if (outer != null)
            {
               Phrase outerPhrase = findSubjectPhrase(outer);
               if (outerPhrase != null && outerPhrase.category.equals("NP"))
               {
                  SubjectAgreement agreeOuter = (SubjectAgreement) outerPhrase.detail;
                  // A resolved parent is rejected when the outer subject is singular, or plural
                  // and resolved itself. A missing outer clause or a non-NP subject keeps it
                  // allowed.
                  if (agreeOuter.plural)
                  {
                     if (agreeOuter.parent != null && agreeOuter.parent.info != null && agreeOuter.parent.info.isResolved)
                        return false;
                  } else
                     return false;
               }
            }
         }
      }
      return true;
   }
   
   private boolean resolveComplement(Clause objClause, Clause clause, Phrase phrase, SubjectAgreement info)
   {
      // For this label pair only the first phrase is assigned, and the later branches are skipped.
      if (clause.leadWord.equals("") && clause.ownLabel.equals("jkn"))
      {
         if (phrase.index == 0)
         {
            if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && info.parent.info != null && info.parent.info.isPronoun)
               info.personCount = 50;
            else
            {
               info.personCount = chooseComplementCase(clause, objClause, info, phrase);
            }
         }
         return true;
      }
      if (clause.ownLabel.equals("") || clause.leadWord.equals(""))
      {
         if (phrase.index == 0)
         {
            if (phrase.headNode != null)
            {
               // By operator precedence, the "her" test reads the parent's first word rather than
               // the head word, and applies only when a parent exists.
               if ((clause.ownLabel.equals("") || clause.ownLabel.equals("jnk") || clause.ownLabel.equals("jkn")) && (phrase.headNode.surface.equalsIgnoreCase("me") || info.parent != null && info.parent.startWord.surface.equalsIgnoreCase("her") || phrase.headNode.surface.equalsIgnoreCase("him") || phrase.headNode.surface.equalsIgnoreCase("them")))
               {
                  info.personCount = 50;
                  return true;
               }
               // An "it" head with an object clause returns early: copular leaves the count as it
               // is, otherwise it becomes 1. Without an object clause it falls through.
               if (phrase.headNode.surface.equalsIgnoreCase("it"))
               {
                  Object central = null;
                  if (objClause != null)
                  {
                     if (objClause.isCopular)
                        return true;
                     info.personCount = 1;
                     return true;
                  }
               }
            }
            if (clause.ownLabel.equals(""))
               info.personCount = chooseComplementCase(clause, objClause, info, phrase);
         }
         // A preceding NP copies its count when the NSTGO before the root follows an NPN, and the
         // clause position steps back by one.
         if (phrase.previous != null && phrase.previous.category.equals("NP"))
         {
            SubjectAgreement info2 = (SubjectAgreement) phrase.previous.detail;
            ParseNode node2 = info.root.findPrevByName("<NSTGO>");
            if (node2 != null && node2.prevSibling.syntax.nName.equals("<NPN>"))
            {
               info.personCount = info2.personCount;
               clause.position--;
            }
         }
         // Reached whenever either label is empty, whatever was assigned above.
         clause.isImperative = true;
      }
      // A phrase that is not first and has no previous phrase or no enclosing clause takes its
      // pending count from the lead word. Otherwise the own label decides.
      if (phrase.index != 0 && (phrase.previous == null || !hasEnclosingClause(phrase)))
      {
         if (clause.leadWord.equals("jtk"))
            clause.pendingCount = 2;
         else
         if (clause.leadWord.equals("jtk+"))
            clause.pendingCount = 2;
         else
         if (clause.leadWord.equals("jllak"))
            clause.pendingCount = 6;
         else
         if (clause.leadWord.equals("jhk"))
            clause.pendingCount = 4;
         else
         if (clause.leadWord.equals("jstk"))
            clause.pendingCount = 7;
         else
         if (clause.leadWord.equals("jllk"))
            clause.pendingCount = 5;
         else
         if (clause.leadWord.equals("kanssa"))
            clause.pendingCount = 1;
         else
         if (clause.leadWord.equals("jklle"))
            clause.pendingCount = 5;
         else
         if (clause.leadWord.equals("jksk"))
         {
            // Negation moves the 9 from the pending count to the person count and zeroes the
            // pending count.
            if (clause.isNegated) clause.pendingCount = 0;
            if (clause.isNegated)
               info.personCount = 9;
            else
               clause.pendingCount = 9;
         } else
         if (clause.leadWord.equals("jnk"))
         {
            clause.pendingCount = 1;
         }
      } else
      {
         if (clause.ownLabel.equals("jtk"))
         {
            clause.ownLabel = "jtk";
            clause.pendingCount = chooseComplementCase(clause, objClause, info, phrase);
         } else
         if (clause.ownLabel.equals("jtk+"))
            clause.pendingCount = chooseComplementCase(clause, objClause, info, phrase);
         else
         if (clause.ownLabel.equals("jnk"))
         {
            clause.pendingCount = 1;
            // A singular keeps 2 unless the object clause is VINGO; a plural stays at 1.
            if (!info.plural && (objClause == null || !objClause.clauseType.equals("VINGO")))
               clause.pendingCount = 2;
         } else
         if (clause.ownLabel.equals("jkn"))
         {
            info.personCount = 1;
            if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && info.parent.info != null && info.parent.info.isPersonal)
               info.personCount = 50;
         } else
         if (clause.ownLabel.equals("jllk"))
            clause.pendingCount = 5;
         else
         if (clause.ownLabel.equals("jltk"))
            clause.pendingCount = 10;
         else
         if (clause.ownLabel.equals("jklle"))
            clause.pendingCount = 5;
         else
         if (clause.ownLabel.equals("jhk"))
           info.personCount = 4;
      }
      return true;
   }
   
   private int chooseComplementCase(Clause clause, Clause objClause, SubjectAgreement info, Phrase phrase)
   {
      // WH clauses give 2 for a to-infinitive WHN, "what" or "how much", and 0 otherwise. Nothing
      // below is consulted.
      if (clause.clauseType.equals("SN"))
      {
         if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>"))
         {
            ParseNode node = info.root.findPrevByName("<WHN>");
            if (node != null && node.lastChild != null && node.lastChild.syntax.nName.equals("<TOVO>"))
               return 2;
            if (phrase.headNode.surface.equalsIgnoreCase("what"))
               return 2;
            if (phrase.headNode.surface.equalsIgnoreCase("how") && phrase.headNode.next.surface.equalsIgnoreCase("much"))
               return 2;
            return 0;
         }
      } else
      if (clause.clauseType.equals("obj-typeString") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PSNWH>"))
         return 0;
      // Negation clears the person count unless the clause type is "objectbe", so the early return
      // below cannot reuse it.
      if (clause.isNegated && !clause.clauseType.equals("objectbe"))
         info.personCount = 0;
      // A preceding "having" fixes the count and also stores it as pending, so a later call
      // returns it early.
      if (clause.ownLabel.equals("jstk") && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("having"))
      {
         clause.pendingCount = 7;
         return 7;
      }
      if (clause.ownLabel.equals("jtk+") && phrase.headNode.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("having"))
      {
         clause.pendingCount = 2;
         return 2;
      }
      if (!clause.ownLabel.equals("") && !clause.ownLabel.equals("jnk") && !clause.ownLabel.equals("jkn") && !clause.ownLabel.equals("jtk") && !clause.ownLabel.equals("jtk+") && objClause.clauseType.equals("VINGO") && clause.pendingCount == 1)
         clause.pendingCount = info.personCount = 0;
      else
      {
         // A nonzero count set earlier wins over every label rule below, so zero counts as unset.
         // A negated clause had its person count cleared just above, so it always reaches the
         // label rules unless a pending count is set.
         if (info.personCount != 0)
            return info.personCount;
         if (clause.pendingCount != 0)
            return clause.pendingCount;
      }
         // In a finished sentence, an "nstgo" phrase before a VP, opened by a comma, quote or
         // sentence start, yields 0 when the negation's second group has sense 32 and does not
         // start the sentence.
         if (context.sentence.done && clause.clauseType.equals("nstgo") && info.parent != null && (info.parent.startWord.isStart || info.parent.history != null && info.parent.history.code == 18))
         {
            ParseNode node = info.root.findPrevByName("<PHRASE>");
            if (node != null && node.startWord.prev != null && node.nextSibling.syntax.nName.equals("<VP>") && (node.startWord.hasWordBefore(1, ",") || node.startWord.hasWordBefore(1, "\"") || node.startWord.prev == null))
            {
               NegationAnalyzer neg = findNegation(clause);
               if (neg != null && neg.secondGroup != null)
               {
                  if (!neg.secondGroup.startWord.isStart && neg.secondGroup.history != null && neg.secondGroup.history.code == 32)
                     return 0;
               }
            }
         }
      // Every rule below reads object clause fields, so a missing object clause yields 0 here.
      if (objClause == null) 
         return 0;
      // The result is topical when the object clause or its head phrase's outer clause is topical.
      boolean topical = false;
      if (objClause.isTopical) topical = true;
      Clause outer = null;
      if (objClause.headPhrase != null)
      {
         outer = objClause.headPhrase.outerClause;
         if (outer.isTopical) topical = true;
      }
      boolean isResolved = false;
      if (info.qposHead != null && info.qposHead.info != null && info.qposHead.info.isResolved) isResolved = true;
      if (clause.ownLabel.equals("jhk"))
         return proVerbCase(clause, info, objClause, outer, topical, isResolved);
      else
      if (clause.ownLabel.equals("jklle"))
         return objectCaseWithVerb(info, objClause, outer, topical, isResolved, clause);
      else
      if (clause.ownLabel.equals("jllk"))
         return 5;
      else
      if (clause.ownLabel.equals("jkn"))
         return proNounCase(info, objClause, outer, topical, isResolved);
      else
      if (clause.ownLabel.equals("jksk"))
         return 9;
      else
      if (clause.ownLabel.equals("jnak"))
         return 3;
      else
      if (clause.ownLabel.equals("jnk"))
         return quantifiedCase(clause, info, objClause, outer, topical, isResolved);
      else
      if (clause.ownLabel.equals("jstk"))
         return defaultComplementCase(info, objClause, outer, topical, isResolved);
      else
      if (clause.ownLabel.equals("jssk"))
         return 8;
      else
      if (clause.ownLabel.equals("jltk"))
         return 10;
      else
      if (clause.ownLabel.equals("jllak"))
         return 6;
      else
      if (clause.ownLabel.equals("have") || clause.ownLabel.equals("be"))
      {
         if (clause.ownLabel.equals("be") && objClause != null && objClause.isNegatedSubject && objClause.hasSubject)
            return 0;
         if (info.parent.syntax.nName.equals("<*PRO>"))
         {
            if (clause.ownLabel.equals("be"))
               return 0;
            if (topical && clause.ownLabel.equals("have"))
               return 2;
         }
         if (!info.plural)
         {
            if (isResolved)
               return 0;
            else
            if (info.tposHead != null && info.tposHead.startWord.surface.equalsIgnoreCase("the"))
            {
               return 0;
            }
         }
         if (objClause.isCopular) // copular sense
            return 0;
         // A plural that is neither topical nor single, or whose parent starts with "part", leaves
         // this branch and falls to the first-node checks at the end.
         if (info.plural)
         {
            if (objClause != null && objClause.isTopical || info.isSingle())
            {
               if (clause.ownLabel.equals("be") && objClause != null && objClause.isTopical && !info.isSingle())
                  return 0;
               else
               if (objClause != null && objClause.isConditionalMood && clause.ownLabel.equals("be"))
                  return 0;
               else
               if (!info.parent.startWord.surface.equalsIgnoreCase("part"))
               {
                  if (clause.ownLabel.equals("be"))
                  {
                     // Any of the following marks an adjective reading: an adjective feature
                     // without sense 27, a preceding "one" or "than", a previous phrase with count
                     // 0, or a parent that starts a sentence the root's sibling does not.
                     boolean adj = false;
                     if (info.parent.startWord.getAdjFeature() != null && (info.parent.history == null || info.parent.history.code != 27))
                        adj = true;
                     if (info.root.prevSibling.startWord.surface.equalsIgnoreCase("one"))
                        adj = true;
                     if (info.root.startWord.prev.surface.equalsIgnoreCase("than"))
                        adj = true;
                     if (phrase.previous != null)
                     {
                        SubjectAgreement info2 = (SubjectAgreement) phrase.previous.detail;
                        if (info2.personCount == 0) adj = true;
                     }
                     if (info.parent.startWord.isStart && !info.root.prevSibling.startWord.prev.isStart)
                        adj = true;
                     boolean check = false;
                     if (info.parent.history != null && info.parent.history.code == 17 && info.parent.startWord.isRuledOut(27))
                        check = true;
                     // The existence test runs when an adjective reading was found or the sense
                     // code is outside the listed set. Code 17 with 27 ruled out counts as inside
                     // the set. With no sense, the test is skipped.
                     if (info.parent.history != null && (adj || info.parent.history.code != 4 && !check && info.parent.history.code != 5 && info.parent.history.code != 13 && info.parent.history.code != 20 && info.parent.history.code != 9 && info.parent.history.code != 12 && info.parent.history.code != 19 && info.parent.history.code != 21 && info.parent.history.code != 26 && info.parent.history.code != 27))
                     {
                        Phrase subj = null;
                        if (objClause != null)
                           subj = findSubjectPhrase(objClause);
                        boolean exists = false;
                        if (phrase.parent == null)
                        {
                           // "are" or "were" in the negation's second group signals existence, but
                           // only without an adjective reading or a time word in the determiner,
                           // and with a subject other than "you".
                           NegationAnalyzer neg = findNegation(clause);
                           if (neg != null && neg.secondGroup != null && (neg.secondGroup.startWord.surface.equalsIgnoreCase("are") || neg.secondGroup.startWord.surface.equalsIgnoreCase("were")))
                           {
                              if (!adj && (info.tposNode == null || info.tposNode.startWord.getTimeFeature() == null))
                              {
                                 if (subj == null || !subj.headNode.surface.equalsIgnoreCase("you"))
                                    exists = true;
                              }
                           }
                        }
                        if (context.sentence.done)
                        {
                           ParseNode node = info.root.findPrevByName("<PHRASE>");
                           if (node != null && node.startWord.prev != null && node.nextSibling.syntax.nName.equals("<VP>") && node.startWord.prev.surface.equalsIgnoreCase("there"))
                              exists = true;
                        }
                        // An "it", "that" or "this" subject whose head is directly followed by its
                        // span also counts as existence, but only for sense codes 10, 21 or 11.
                        if (subj != null && (subj.headNode.surface.equalsIgnoreCase("it") || subj.headNode.surface.equalsIgnoreCase("that") || subj.headNode.surface.equalsIgnoreCase("this")))
                        {
                           if (!info.parent.startWord.isStart || info.root.prevSibling.startWord.prev == null || info.root.prevSibling.startWord.prev.isStart)
                           {
                              if (info.parent.history != null && (info.parent.history.code == 10 || info.parent.history.code == 21 || info.parent.history.code == 11))
                              {
                                 if (subj.head != null && subj.headNode.next == subj.head.span)
                                    exists = true;
                              }
                           }
                        }
                        if (info.parent.history != null && info.parent.history.code == 10 && info.parent.startWord.surface.equalsIgnoreCase("Crap"))
                        {
                           if (info.parent.history.wordForm != null && info.parent.history.wordForm.equals("roska"))
                              exists = true;
                        }
                        // With no existence reading, the result is 0 unless the subject head is
                        // "there".
                        if (!exists)
                        {
                           if (subj == null || !subj.headNode.surface.equalsIgnoreCase("there"))
                              return 0;
                        }
                     }
                     // A parent whose sense word form equals its own surface word gives 0.
                     if (info.parent.startWord.isStart && info.parent.history != null && info.parent.history.wordForm != null)
                     {
                        if (info.parent.history.wordForm.equals(info.parent.startWord.surface))
                           return 0;
                     }
                  }
                  return 2;
               }
            }
         } else
            return defaultCase(info);
      } else
      if (clause.ownLabel.equals("nom"))
      {
         return 0;
      } else
      if (clause.ownLabel.equals("jtk+"))
      {
         if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<ASSERTION>"))
            return 0;
         return 2;
      }
      else
      if (clause.ownLabel.equals("jtk") || clause.ownLabel.equals("jtk3") || clause.clauseType.equals("nstgo"))
         return ingComplementCase(clause, info, objClause, outer, topical, isResolved);
      // Other labels use the -ing rules only when the first node is NPN or DP3PN; anything else
      // gives 0.
      if (clause.firstNode != null)
      {
         if (clause.firstNode.syntax.nName.equals("<NPN>"))
            return ingComplementCase(clause, info, objClause, outer, topical, isResolved);
         else
         if (clause.firstNode.syntax.nName.equals("<DP3PN>"))
            return ingComplementCase(clause, info, objClause, outer, topical, isResolved);
      }
      return 0;
   }
   
   /**
    * A missing parent gives 2. A missing sense counts as code 0, which also gives 2. Only codes 8,
    * 4 and 24 give 0.
    */
   private int defaultCase(SubjectAgreement info)
   {
      ParseNode parent = info.parent;
      if (parent == null)
         return 2;
      Sense sense = parent.history;
      int code = 0;
      if (sense != null) code = sense.code;
      if (code == 8)
         return 0;
      if (code == 4)
         return 0;
      if (code == 24)
         return 0;
      return 2;
   }
   
   private int proCase(SubjectAgreement info, Clause clause)
   {
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && !info.parent.startWord.surface.equalsIgnoreCase("it") && info.parent.info != null && info.parent.info.isPersonal)
         return 5;
      return 4;
   }
   
   /**
    * 5 needs a personal pronoun other than "it" and a verbal verb before the clause; anything else
    * gives 4.
    */
   private int proVerbCase(Clause clause, SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && !info.parent.startWord.surface.equalsIgnoreCase("it") && info.parent.info != null && info.parent.info.isPersonal)
         if (hasVerbFlag(clause))
            return 5;
      return 4;
   }
   
   /**
    * Searches the first node's previous sibling for VERB, then LVR, and tests the rightmost
    * descendant. That sibling must exist.
    */
   private boolean hasVerbFlag(Clause clause)
   {
      if (clause == null)
         return false;
      if (clause.firstNode == null)
         return false;
      ParseNode node = clause.firstNode.prevSibling.findChild("<VERB>");
      if (node == null)
         node = clause.firstNode.prevSibling.findChild("<LVR>");
      if (node == null)
         return false;
      node = node.findRightmost();
      if (node == null || node.info == null)
         return false;
      if (node.info.isVerbal)
         return true;
      return false;
   }
   
   /**
    * Same lookup as the verb flag but on word attributes. The clause and its first node must be
    * non-null.
    */
   private boolean isPhoneVerb(Clause clause)
   {
      ParseNode node = clause.firstNode.prevSibling.findChild("<VERB>");
      if (node == null)
         node = clause.firstNode.prevSibling.findChild("<LVR>");
      if (node != null)
      {
         node = node.findRightmost();
         if (node != null)
         {
            if (node.startWord.findAttribute("telephone") != null || node.startWord.findAttribute("phone") != null || node.startWord.findAttribute("laugh_at") != null)
               return true;
         }
      }
      return false;
   }
   
   private boolean isAlwaysAllowed(SubjectAgreement info)
   {
      return true;
   }

   private int objectCaseWithVerb(SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved, Clause clause)
   {
      if (isAlwaysAllowed(info))
         return 5;
      else
      if (isPhoneVerb(clause))
         return 5;
      return 2;
   }
   
   /**
    * Topical outranks the pronoun test; a personal "it" gives 1 and other personal pronouns give
    * 50.
    */
   private int proNounCase(SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      if (topical)
         return 2;
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && info.parent.info != null && info.parent.info.isPersonal)
      {
         if (info.parent.startWord.surface.equalsIgnoreCase("it"))
            return 1;
         return 50;
      } else
      if (info.plural && !isResolved)
         return 1;
      else
      if (isResolved && info.parent != null && info.parent.syntax.nName.equals("<*NULLN>") && info.parent.startWord.prev.surface.equalsIgnoreCase("many"))
         return 2;
      return 0;
   }
   
   private int defaultComplementCase(SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      return 7;
   }
   
   public static int quantifiedCase(Clause clause, SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      // A nonempty trail word outranks every other rule.
      if (!clause.trailWord.equals(""))
         return 1;
      else
      if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<ASSERTION>"))
      {
         return 0;
      } else
      if (topical && clause.trailWord.equals(""))
         return 2;
      else
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>"))
      {
         if (info.parent.startWord.surface.equalsIgnoreCase("it"))
            return 1;
         return 50;
      } else
      if (info.plural && !isResolved)
      {
         if (objClause != null && objClause.isMust)
            return 0;
         else
         if (outer != null && outer.needsTo)
            return 0;
         else
         if (objClause != null && objClause.isCopular)
            return 0;
         return 1;
      } else
      if (info.tposHead != null)
         return 0;
      else
      if (isResolved)
      {
         // A resolved quantifier yields 0, except after QQQ or "several", "many" or "few", which
         // fall through to 2.
         int value = 1;
         if (info.qposNode != null && info.qposNode.nextSibling != null)
         {
            ParseNode node = info.qposNode.nextSibling.findRightmost();
            if (node != null)
            {
               if (node.prevSibling.syntax.nName.equals("<QQQ>"))
                  value = 0;
               if (node.startWord.surface.equalsIgnoreCase("several") || node.startWord.surface.equalsIgnoreCase("many") || node.startWord.surface.equalsIgnoreCase("few"))
                  value = 0;
            }
         }
         if (value != 0)
            return 0;
      }
      return 2;
   }
   
   private int ingComplementCase(Clause clause, SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      if (topical)
         return 2;
      else
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>"))
         return 2;
      // The object clause must be non-null on this path. Must or needs-to gives 2; copular gives 2
      // only when single; modal and not single gives 1.
      if (info.plural && !isResolved)
      {
         if (objClause.isMust)
            return 2;
         else
         if (outer != null && outer.needsTo)
            return 2;
         else
         if (objClause.isCopular)
         {
            if (info.isSingle())
               return 2;
            return 0;
         }
         else
         if (objClause.isModal && !info.isSingle())
            return 1;
         if (info.isSingle())
            return 2;
         if (clause.ownLabel.equals("jtk3") && objClause.wordCount == 0)
            return 1;
         // A "#pl:" domain code gives 2, except for "snooze", which gives 0.
         if (info.parent != null && info.parent.history != null && info.parent.history.domainCode != null && info.parent.history.domainCode.indexOf("#pl:") != -1)
         {
            if (info.parent.startWord.surface.equalsIgnoreCase("snooze"))
               return 0;
            return 2;
         } else
         if (objClause.wordCount == 1 || objClause.wordCount == 2)
            return 1;
      } else
      if (info.tposHead != null && info.tposHead.startWord.surface.equalsIgnoreCase("the"))
         return 0;
      else
      if (isResolved)
      {
         if (objClause.isCopular)
            return 0;
         else
         if (objClause.wordCount == 1 || objClause.wordCount == 2)
         {
            // With one or two words, 0 unless an ADJPREQ follows the quantifier.
            if (info.qposNode == null || info.qposNode.nextSibling == null || info.qposNode.nextSibling.findRightByName("<ADJPREQ>") == null)
               return 0;
         }
         if (objClause.isModal)
            return 0;
         else
         if (objClause.isGerund)
            return 0;
      }
      return 2;
   }
   
   // Assigns the code to every enclosing phrase whose agreement has a parent node.
   private void setCaseChain(Phrase top, int code)
   {
      // The starting phrase is never changed; the walk stops at the outermost phrase.
      while (top.parent != null)
      {
         top = top.parent;
         SubjectAgreement info = (SubjectAgreement) top.detail;
         if (info.parent != null)
            info.personCount = code;
      }
   }
}
