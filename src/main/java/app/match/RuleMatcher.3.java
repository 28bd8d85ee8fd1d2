package app.match;

import app.translate.FinnishPhraseRealizer;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sense;
import zendavia.Word;

/**
 * Scores word senses against rule tags. Rule tests read the current clause, the phrase under test
 * and the head word from fields, so these must be set before checkRule or scoreDegreeWord runs.
 */
public class RuleMatcher extends FinnishPhraseRealizer {
  public ParseState parseState;
  public Clause clause;
  public Phrase currentNode;
  private Word head;
  private Word candidate = null;

  /**
   * Returns a score for one rule against the sense at tokenSense. 1 or 2 supports the sense, 0 is
   * neutral, -1 is a mild rejection and -100 a strong one. A rule starting with '#' requires its
   * condition; the matching '!' rule negates it.
   */
  private int checkRule(Sense sense,String rule,int tokenSense,
              Vector tokens,ParseNode ln) {
    if (rule.equals("#n_of_pl")) {
      if (hasPluralOfComplement(currentNode))
          return 1;
        else
          return -100;
    }
    if (rule.equals("#ln+npx")) {
      if (matchDirective(ln,currentNode,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!ln+npx")) {
      if (nounPhraseWithObject(currentNode) == null)
        return -100;
      if (!matchDirective(ln,currentNode,tokens,tokenSense))
        return 1;
      return -100;
    }

    if (rule.equals("#npx+pn")) {
      // The token after tokenSense is the rule's argument, passed on to the matcher.
      String s = elementAfter(tokens,tokenSense);
      if (matchPhrase(currentNode,s,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!npx+pn")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPhrase(currentNode,s,tokens,tokenSense))
        return -100;
      else
        return 1;
    }
    else if (rule.equals("#apx+pn")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPhraseRange(currentNode,s,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!apx+pn")) {
      // A failed negation here is neutral (0), not positive as in "!npx+pn".
      String s = elementAfter(tokens,tokenSense);
      if (matchPhraseRange(currentNode,s,tokens,tokenSense))
        return -100;
      else
        return 0;
    }
    else if (rule.equals("#npx_of")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchElement(ln,currentNode,s,tokens,tokenSense))
        return 2;
      else
        return -100;
    }
    else if (rule.equals("!npx_of")) {
      // When there is no match this falls through to the later checks. It starts with "!np", so
      // the tag block below can still return -100 for it when the phrase has no noun phrase.
      String s = elementAfter(tokens,tokenSense);
      if (matchElement(ln,currentNode,s,tokens,tokenSense))
        return -100;
    }
    else if (rule.equals("#ofx_n")) {
      elementAfter(tokens,tokenSense);
      if (resolveTarget(ln,clause,currentNode,tokens,tokenSense) != null)
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!ofx_n")) {
      elementAfter(tokens,tokenSense);
      if (resolveTarget(ln,clause,currentNode,tokens,tokenSense) == null)
        return 0;
      else
        return -100;
    }
    else if (rule.equals("#n+pnx")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchRelation(clause,currentNode,s,tokens,tokenSense,"n+pnx"))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!n+pnx")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchRelation(clause,currentNode,s,tokens,tokenSense,"n+pnx"))
       return -100;
      else
        return 1;
    }
    else if (rule.equals("#a+pnx")) {
      String s = elementAfter(tokens,tokenSense);
      if (matchPossessor(clause,currentNode,s,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("#ln37")) {
      // With no phrase the rule is neutral. Unlike most rules here, its failures below are only
      // -1.
      if (currentNode == null)
        return 0;
      SubjectAgreement np = nounPhraseFrom(currentNode);
      if (np == null) {
        if (isDegreeWord(ln)) {
          return 1;
        }
      }
      else if (isModifiableHead (currentNode,np,ln)) {
        return 1;
      }
      return -1;
    }
    else if (rule.equals("#in-pn")) {
      if (currentNode != null &&
          matchClauseObject(clause,currentNode,tokenSense,tokens,ln,sense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!in-pn")) {
      if (currentNode != null &&
          matchClauseObject(clause,currentNode,tokenSense,tokens,ln,sense))
        return -100;
    }
    else if (rule.equals("#in-npn-1st")) {
      if (currentNode != null &&
          matchRelatedNode(clause,currentNode,tokens,tokenSense))
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!in-nn-1st")) {
        // Rejects only when an <RN> sibling is followed by <VENPASS>, and the node after that has
        // a first child whose next sibling is <NSTGO>. Every other case falls through to the later
        // checks.
        if (ln != null) {
          ParseNode checkRn = ln.parent.findChild("<RN>");
          if (checkRn != null && checkRn.nextSibling != null &&
              checkRn.nextSibling.grammarNode.nName.equals("<VENPASS>")) {
            ParseNode checkLn = checkRn.nextSibling.nextSibling.firstChild();
            if (checkLn != null &&
                checkLn.nextSibling.grammarNode.nName.equals("<NSTGO>"))
              return -100;
          }
        }
    }
    else if (rule.equals("#findUp")) {
      // The argument names a grammar node without brackets: "SA" is looked up as "<SA>".
      String s = elementAfter(tokens,tokenSense);
      if (ln != null && s != null && ln.findAncestor("<" + s + ">") != null)
        return 1;
      else
        return -100;
    }
    else if (rule.equals("!findUp")) {
      String s = elementAfter(tokens,tokenSense);
      if (ln != null && s != null && ln.findAncestor("<" + s + ">") != null)
        return -100;
    }

    if (rule.equals("#in-npn")) {
      if (clause != null && clause.firstNode != null &&
          clause.firstNode.grammarNode.nName.equals("<NPN>"))
        return 1;
      else return -100;
    }

    if (rule.equals("!in-npn2")) {
      if (matchesPrepObject(clause,ln))
        return -100;
      // A passive-object segment that begins with a prepositional node also blocks the rule.
      if (clause != null && clause.clauseType.equals("PASSOBJ") &&
          clause.firstNode.grammarNode.nName.equals("<PN>"))
          return -100;
      return 1;
    }

    if (rule.equals("#npnx+n")) {
      if (matchNpnPhrase(clause,currentNode,tokens,tokenSense))
        return 1;
      return -100;
    }

    if (rule.equals("#n+npnx")) {
      if (matchesPrepObject(clause,ln)) {
        if (clause.phrases != null) {
          int i = clause.phrases.indexOf(currentNode);
          // i > 1 keeps i - 2 in range. Example: at i = 4 the phrase at 2 is used; if that is a
          // segment, the one at 1 is used instead.
          if (i > 1) {
            Phrase different = clause.phrases.elementAt(i - 2);
            if (different != null &&
                different.category.equals("SEG") && i > 2)
              different = clause.phrases.elementAt(i - 3);
            if (different != null && different.category.equals("NP")) {
              // A zero span means the head covers no tokens, so nothing can match.
              int count = countTokenSpan (head,tokens,tokenSense);
              if (count == 0)
                return -100;
              int j;
              SubjectAgreement agr = (SubjectAgreement) different.detail;
              // The bound is inclusive, so count + 1 positions are tried. Example: tokenSense 5
              // and count 2 try 5, 6 and 7.
              for (j = tokenSense; j <= tokenSense + count; j++) {
                if (matchObjectTerm(null,null,agr,agr.parent,null,tokens,j))
                  return 1;
                }
            }
          }
        }
      }
      else {
        // Without a prepositional object, the noun phrase comes from the clause enclosing the head
        // phrase, and only when that clause is perfect.
        Clause parentClause = null;
        if (clause != null && clause.headPhrase != null)
          parentClause = clause.headPhrase.outerClause;
        if (parentClause != null && parentClause.isPerfect) {
          SubjectAgreement comp = findNounPhrase(parentClause);
          if (comp != null) {
            if (matchObjectTerm(null,null,comp,comp.parent,null,tokens,tokenSense))
              return 1;
          }
        }
      }
        // Any path that finds no matching object term ends here.
        return -100;
    }

    if (rule.equals("#lnx2")) {
      // With no phrase, "#lnx2" is a strong rejection, while the other rules below get the neutral
      // 0.
      if (currentNode == null)
        return -100;
    }

    // -----------------------------------------------------------------------
    // Next, test any remaining rules - these revolve around an NP at the
    // designated position.
    // -----------------------------------------------------------------------
    if (currentNode == null)
      return 0;
    // This tag does not pass isRuleTag, so it is tested on its own before that block.
    if (rule.equals("#tag-uncount")) {
      SubjectAgreement np = nounPhraseFrom(currentNode);
      if (np != null && np.isSingle())
        return 1;
      else return -100;
    }

    if (isRuleTag(rule)) {
      SubjectAgreement np = nounPhraseFrom(currentNode);
      // With no noun phrase, "#lnq2" falls back to the degree of the node. The "#lnq2" branch
      // further down is only reached when a noun phrase exists.
      if (np == null && ln != null) {
        if (rule.equalsIgnoreCase("#lnq2")) {
          if (hasHighDegree(ln))
            return 1;
          else return -100;
        }
      }
      // These two negations are neutral without a noun phrase. Any other tag except "#lnx2" is
      // rejected outright.
      if (np == null && rule.equals("!ln20"))
        return 0;
      if (np == null && rule.equals("!lnx2"))
        return 0;
      if (np == null && !rule.equals("#lnx2"))
        return -100;

      if (rule.equals("#np_pl")) {
        if (isUnquoted(np))
          return 1;
        return -100;
      }
      else if (rule.equals("#np15")) {
        if (hasQualifier(currentNode,np))
          return 1;
        else
          return -1;
      }
      else if (rule.equals("#np-ordinal-ln")) {
        if (isOrdinal(currentNode))
          return 1;
        else return -100;
      }
      else if (rule.equals("#np-ns-ln")) {
        if (isPossessiveHead(ln))
          return 1;
        else return -100;
      }
      else if (rule.equals("#lnx2")) {
        // "#lnx2" can get here with np null, and the score from tryMatchAtIndex is returned as it
        // is.
        return tryMatchAtIndex(ln,np,tokens,tokenSense,currentNode, "lnx2");
      }
      else if (rule.equals("!lnx2")) {
        // Any score above -1 counts as a match and so rejects the negation.
        if (tryMatchAtIndex(ln,np,tokens,tokenSense,currentNode, "!lnx2") > -1)
          return -100;
        else
          return 1;
      }
      else if (rule.equals("#npx==npx")) {
        if (matchTokenRange (ln,np,tokens,tokenSense,currentNode, "npx==npx"))
          return 1;
        else return -100;
      }
      else if (rule.equals("!npx==npx")) {
        if (matchTokenRange (ln,np,tokens,tokenSense,currentNode, "npx==npx"))
          return -100;
        else return 0;
      }
      else if (rule.equals("#ln+nulln")) {
        if (hasNullNoun(np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln1418")) {
        if (isAnimate(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln18")) {
        if (isHuman(np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("!ln18")) {
        if (isHuman(np))
          return -100;
        else
          return 1;
      }
      else if (rule.equals("#ln19")) {
        if (isNonCountable(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln20")) {
        if (isNotVariable (currentNode,np,ln))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("!ln20")) {
        if (isNotVariable (currentNode,np,ln))
          return -100;
        else
          return 1;
      }
      else if (rule.equals("#ln28")){
        if (isLocation(currentNode,np)) {
          return 1;
        } else
          return -100;
      }
      else if (rule.equals("#ln35")) {
        if (isPersonal(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln36")) {
        if (isEventLike(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equals("#ln38")) {
        if (isRelationNoun(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#LN40")) {
        // Some tags here are compared ignoring case and others exactly, so "#Ln18" would not
        // select the "#ln18" branch.
        if (isPossessiveMatch (currentNode,np,ln))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnhis+")) {
        if (hasMatchingNumber (currentNode,np,false,ln))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnhis++")) {
        // Only these numeric head tests and "#npx_of" give the stronger score of 2.
        if (hasMatchingNumber (currentNode,np,true,ln))
          return 2;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnhis-head")) {
        if (hasNumericComplement (currentNode,np))
          return 2;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#LN50")) {
        if (hasBareComplement (currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnq2")) {
        if (hasUncountedPhrase (currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("!lnq2")) {
        if (hasUncountedPhrase (currentNode,np))
          return -100;
      }
      else if (rule.equalsIgnoreCase("#lnq2_num")) {
        if (hasNumberQuantity(currentNode,np))
          return 1;
        else
          return -100;
      }
      else if (rule.equalsIgnoreCase("#LNPERT")) {
        if (matchHeadAt(np,tokenSense,tokens))
          return 1;
        else
          return -100;
      }

    }

    // These two tags are reached only with a non-null phrase, because of the return above.
    if (rule.equals("#wsd50")) {
      if (isInOrOnPrepositional(clause,currentNode))
        return 1;
      else
        return -100;
    }

    if (rule.equals("#wsd52")) {
      if (isInPhrase(clause,currentNode))
        return 1;
      else
        return -100;
    }


    // Unknown rules, and negations whose condition fails without returning, are neutral.
    return 0;
    // end ln rules
  }

  /**
   * True for rules starting with "#NP", "!NP", "#LN" or "!LN" in any case, such as "#ln37" or
   * "!npx_of". Rules of three characters or fewer are never tags.
   */
  private boolean isRuleTag(String rule) {
    if (rule.length() < 4)
      return false;
    String s = rule.substring(0,3);
    if (s.equalsIgnoreCase("#NP"))
      return true;
    if (s.equalsIgnoreCase("!NP"))
      return true;
    if (s.equalsIgnoreCase("#LN"))
      return true;
    if (s.equalsIgnoreCase("!LN"))
      return true;
    if (s.equalsIgnoreCase("lnx2"))
      return true;
    return false;
  }

  /**
   * Matches the object term either from an <NPN> clause shaped preposition then noun phrase, or
   * from the noun phrase linked through a passive segment.
   */
  private boolean matchNpnPhrase(Clause parentClause, Phrase phrase,
              Vector tokens, int startIdx) {
    if (parentClause != null &&
        parentClause.firstNode != null &&
        parentClause.firstNode.grammarNode.nName.equals("<NPN>") &&
        parentClause.phrases.size() > 2 &&
        parentClause.phrases.elementAt(1).category.equals("P")) {
      Phrase nn = parentClause.phrases.elementAt(2);
      if (nn.category.equals("NP")) {
        SubjectAgreement np = (SubjectAgreement) nn.detail;
        if (matchObjectTerm(null,null,np,np.parent,null,tokens,startIdx))
          return true;
      }
    }
    if (parentClause != null && phrase != null) {
      SubjectAgreement comp = findLinkedGroup(parentClause,phrase);
      if (comp != null) {
        if (matchObjectTerm(null,null,comp,comp.parent,null,tokens,startIdx))
          return true;
      }
      else
        return false;
    }
    return false;
  }

  /**
   * Picks a word to search from, then tries it at each token in the head's span. For a non-perfect
   * clause starting with <NPN>, the search starts at the first word of the last child of the node
   * after the first node. Otherwise it starts at the word before the linked noun phrase.
   */
  private boolean matchRelatedNode(Clause parentClause, Phrase phrase,Vector tokens, int startIdx) {
    if (parentClause == null || phrase == null)
      return false;
    Word searchStart = null;
    if (parentClause != null && !parentClause.isPerfect) {
      if (parentClause.firstNode != null &&
          parentClause.firstNode.grammarNode.nName.equals("<NPN>")) {
        searchStart = parentClause.firstNode.nextSibling.lastChild.startWord;
      }
    }
    if (searchStart == null) {
      SubjectAgreement comp = findLinkedGroup(parentClause,phrase);
      if (comp != null && comp.sentenceWord != null) {
        searchStart = comp.sentenceWord.prev;
      }
    }
    if (searchStart == null)
      return false;
    int count = countTokenSpan(head,tokens,startIdx);
    if (count == 0)
      return false;
    // Inclusive bound, as in "#n+npnx": count + 1 positions.
    for (int i = startIdx; i <= startIdx + count; i++) {
      if (matchWordAt(searchStart,i,tokens))
        return true;
    }
    return false;
  }

  // Finds the noun phrase linked to the phrase through a passive participle
  // segment ("RN-VENPASS"), or through the clause itself if there is none.
  private SubjectAgreement findLinkedGroup(Clause parentClause, Phrase phrase) {
    if (parentClause == null || phrase == null)
      return null;
    if (phrase.headNode == null)
      return null;
    int startIdx = parentClause.phrases.indexOf(phrase);
    if (startIdx == -1)
      return null;
    Clause newClause = parentClause;
    // Only the first such segment at or after the phrase is used. Without one, the search stays in
    // parentClause.
    for (int i = startIdx; i < parentClause.phrases.size(); i++) {
      Phrase nextPhr = parentClause.phrases.elementAt(i);
      if (nextPhr.category.equals("SEG")) {
        if (nextPhr.clause.clauseType.equals("RN-VENPASS")) {
          newClause = nextPhr.clause;
          break;
        }
      }
    }
    if (newClause != null) {
      for (int i = startIdx; i < newClause.phrases.size(); i++) {
        Phrase check = newClause.phrases.elementAt(i);
        if (check.category.equals("SEG")) {
          Clause newSeg = check.clause;
          if (newSeg != null) {
            if (newSeg.clauseType.equals("PASSOBJ") &&
                newSeg.firstNode != null &&
                newSeg.firstNode.grammarNode.nName.equals("<PN>")) {
              // The segment belongs to this phrase if its ultimate subject, or the first noun
              // phrase of the clause, starts at the phrase's head word.
              boolean fullClause = false;
              ParseNode seek = newSeg.firstNode.parent.findUltimateSubject();
              if (seek != null && seek.startWord == phrase.headNode)
                fullClause = true;
              if (!fullClause) {
                Phrase prepNP = findPhrase(newClause,"NP");
                if (prepNP != null) {
                  if (prepNP.headNode == phrase.headNode)
                    fullClause = true;
                }
              }
              if (fullClause) {
                // The result is the noun phrase at index 1, and only when index 0 is a
                // preposition.
                if (newSeg.phrases.size() > 1) {
                  Phrase check2 = newSeg.phrases.elementAt(0);
                  if (check2.category.equals("P")) {
                    check2 = newSeg.phrases.elementAt(1);
                    if (check2.category.equals("NP")) {
                      return ((SubjectAgreement) check2.detail);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  private void applyDegreeWord(ParseNode ln,
              Sense degSense,String dRule,int i,Vector vMap) {
    scoreDegreeWord(ln,degSense,dRule,i,vMap);
  }

  /**
   * Rules not listed here return without touching the rank. A listed rule that fails costs the
   * sense 100, and one that holds adds 1.
   */
  private void scoreDegreeWord(ParseNode ln,
              Sense degSense,String dRule,int i,Vector vMap) {
    int result = 0;
    if (dRule.equals("#quite")) {
      if (checkQuite(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#too")) {
      if (checkLiian(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#just")) {
      if (checkJust(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#few")) {
      if (checkFew(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#either")) {
      if (checkEither(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#past")) {
      if (checkPast(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#yet")) {
      if (checkYet(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#ever")) {
      if (checkEver(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#away")) {
      if (checkAway(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#ahead")) {
      if (checkAhead(ln,currentNode,i,vMap))
        result = 1;
    }

    else if (dRule.equals("#outside")) {
      if (checkOutside(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#even")) {
      if (checkEven(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#beyond")) {
      String w = elementAfter(vMap,i);
      // Holds only when the node's start word ends the sentence (followed by the sentinel or ".")
      // and is preceded by "and" or "or".
      if (ln != null && w.equalsIgnoreCase("kauempana")) {
        if (ln.startWord.prev != null && (ln.startWord.next.isSentinel ||
              ln.startWord.next.text.equals(".")) &&
              (ln.startWord.prev.text.equalsIgnoreCase("and") ||
               ln.startWord.prev.text.equalsIgnoreCase("or"))) {
            result = 1;
        }
      }
    }

    else if (dRule.equals("#rather")) {
      if (checkMelkoDegree(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#apart")) {
      if (checkErikseen(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#before")) {
      if (checkBefore(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#right")) {
      if (checkRight(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#all")) {
      if (checkAll(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#around")) {
      if (checkAround(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#long")) {
      if (checkLong(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#still")) {
      if (checkStill(ln,currentNode,i,vMap))
        result = 1;
    }
    else if (dRule.equals("#neither")) {
      if (checkNeither(ln,currentNode,i,vMap))
        result = 1;
    }
    // Raise the rank for "hopefully" when the head word is not preceded by a verb.
    else if (dRule.equals("#hopefully")) {
      if (head == null || head.prev == null ||
          Word.getVerbLikeFeature(head.prev) == null)
        result = 1;
    }
    else return;
    if (result != 0)
      degSense.rank++;
    else
      degSense.rank = degSense.rank - 100;
  }

  /**
   * Applies only when the token after i is "melko", under a <DSTG> inside <RV> that has children.
   */
  private boolean checkMelkoDegree(ParseNode ln, Phrase np, int i, Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("melko")) {
      return isDstgUnderRv(ln,np);
    }
    return false;
  }

  private boolean isDstgUnderRv(ParseNode ln, Phrase np) {
    if (ln != null) {
      if (ln.parent.grammarNode.nName.equals("<DSTG>") &&
          ln.parent.parent.grammarNode.nName.equals("<RV>")) {
        if (ln.lastChild != null)
          return true;
      }
    }
    return false;
  }

  private boolean checkErikseen(ParseNode ln,Phrase np,int i,Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("erikseen")) {
      return isFromRest(ln,np);
    }
    return false;
  }

  /**
   * The "quite" check is reached only when the next word is "from" and at least two more words
   * follow it.
   */
  private boolean isFromRest (ParseNode ln, Phrase np) {
    if (ln == null)
      return false;
    if (!ln.startWord.next.text.equalsIgnoreCase("from"))
      return false;
    if (ln.startWord.next.next == null || ln.startWord.next.next.next == null)
      return false;
    if (ln.startWord.next.next.text.equalsIgnoreCase("the") &&
        (ln.startWord.next.next.next.text.equalsIgnoreCase("rest") ||
         ln.startWord.next.next.next.text.equalsIgnoreCase("others")))
      return true;
    if (ln.startWord.prev == null)
      return false;
    if (ln.startWord.prev.text.equalsIgnoreCase("quite"))
      return true;
    return false;
  }

  /**
   * Each Finnish word has its own context test. Any other word fails.
   */
  private boolean checkQuite(ParseNode ln,Phrase np,int i,Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("melko"))
      return isMelkoContext(ln,np);
    if (adj.equalsIgnoreCase("melkoinen"))
      return isQuantityPhrase(ln,np);
    if (adj.equalsIgnoreCase("aivan"))
      return isAivanContext(ln,np);
    if (adj.equalsIgnoreCase("juuri"))
      return isSoContext(ln,np);
    return false;
  }

  /**
   * Only in a clause that is not negated. Inside <DSTG>, "fairly" under <RV> or <LV> rejects at
   * once, and the article check below is then skipped.
   */
  private boolean isMelkoContext(ParseNode ln,Phrase np) {
    if (ln != null && clause != null && !clause.isNegated) {
      if (ln.parent.grammarNode.nName.equals("<DSTG>")) {
        if (ln.startWord.text.equalsIgnoreCase("fairly")) {
          if (ln.parent.parent.grammarNode.nName.equals("<RV>") ||
              ln.parent.parent.grammarNode.nName.equals("<LV>"))
            return false;
        }
        if (!isSoContext(ln,np) && !isAivanContext(ln,np))
          return true;
      }
      // Also holds when the grandparent node is <LT> and the next word is "a" or "an".
      if (ln.parent.parent.grammarNode.nName.equals("<LT>") &&
          (ln.startWord.next.text.equalsIgnoreCase("a") ||
           ln.startWord.next.text.equalsIgnoreCase("an")))
        return true;
    }
    return false;
  }

  private boolean isQuantityPhrase(ParseNode ln,Phrase np) {
    if (ln != null && ln.parent.parent.grammarNode.nName.equals("<LT>") &&
        (ln.startWord.next.text.equalsIgnoreCase("a") ||
         ln.startWord.next.text.equalsIgnoreCase("an"))) {
      // "a lot" and "a few" are excluded. The noun phrase must exist and have nothing after its
      // right node.
      if (!ln.startWord.hasWordAfter(2,"lot") && !ln.startWord.hasWordAfter(2,"few")) {
        SubjectAgreement comp = nounPhraseWithObject(np);
        if (comp != null) {
          if (comp.rightNode != null && comp.rightNode.nextSibling != null)
            return false;
          return true;
        }
      }
    }
    return false;
  }

  private boolean isAivanContext(ParseNode ln,Phrase np) {
    // In a negated clause any <DSTG> parent is enough.
    if (ln != null && clause != null && clause.isNegated) {
      if (ln.parent.grammarNode.nName.equals("<DSTG>"))
        return true;
    }
    if (ln != null) {
      if (ln.startWord.next.text.equalsIgnoreCase("true"))
        return true;
      if (ln.startWord.next.text.equalsIgnoreCase("the"))
        return true;
      if (ln.parent.parent != null &&
          ln.parent.grammarNode.nName.equals("<DSTG>") &&
          ln.parent.parent.grammarNode.nName.equals("<LQ>"))
        return true;
    }
    return false;
  }

  // Looks for "so" after the node's start word or after the head word.
  private boolean isSoContext(ParseNode ln,Phrase np) {
    if (ln != null && ln.startWord != null &&
        ln.startWord.next.text.equalsIgnoreCase("so"))
      return true;
    if (head != null && head.next.text.equalsIgnoreCase("so"))
      return true;
    return false;
  }

  private boolean checkLiian(ParseNode ln, Phrase np, int i, Vector tokens) {
    String adj = elementAfter(tokens,i);
    if (adj.equalsIgnoreCase("liian")) {
      return isTooMuchContext(ln,np);
    }
    return false;
  }

  private boolean isTooMuchContext(ParseNode ln,Phrase np) {
    if (ln != null && ln.parent.grammarNode.nName.equals("<DSTG>")) {
      if (ln.lastChild != null)
        return true;
    }
    // catches "too often"
    if (head != null && head.next != null &&
        head.next.text.equalsIgnoreCase("often"))
      return true;
    return false;
  }

}
