package app.match;

import agreement.Clause;
import agreement.Phrase;
import app.translate.FinnishPhraseRealizer;

import java.util.Vector;
import zendavia.Sentence;
import zendavia.Sense;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;

// Tests that decide whether a rule tag holds for a parse node, and the score changes
// that a matched tag applies to a sense.
public class RuleMatcher extends FinnishPhraseRealizer {
  /**
   * Here read only by #in-headline.
   */
  public Sentence grammar;
  /**
   * May be null for most tags. #in-nvsa and #in-vnsa can decrement its position.
   */
  public Clause clause;

  // Adjusts the rank of a sense according to a conditional rule tag.
  private void applyRuleTag(ParseNode node, Sense s, String tag, Phrase phrase, Vector tokens) {
    // Tags that are not conditional markers leave the rank untouched.
    if (!isConditionalMarker(tag))
      return;
    // With no node, any conditional tag costs one point and nothing else is tested.
    if (node == null) {
      s.rank--; return;
    }
    if (tag.equalsIgnoreCase("#if-lang")) {
      // -100 acts as a near veto against the ±1 preferences the other tags apply.
      if (!applyLanguageBonus(node, phrase, s, tokens))
        s.rank -= 100;
    }
    else if (tag.equalsIgnoreCase("#if-nat")) { // additional language bonus
      if ( checkNounLanguageUse(node, phrase, clause, s))
        s.rank++;
      else s.rank--;
    }
    else if (tag.equalsIgnoreCase("#not-pl")) { // preventative conditions
      // Without node info the sense keeps its rank.
      if (node.info != null) {
        if (node.info.plural)
          s.rank -= 100;
      }
    }
    else if (tag.equalsIgnoreCase("#not-adj")) {
      if (node.prevSibling.syntax.nName.equals("<AVAR>"))
        s.rank -= 100;
    }
    else if (tag.equalsIgnoreCase("#not-nnn")) {
      if (node.prevSibling.syntax.nName.equals("<NNN>"))
        s.rank -= 100;
    }
    else if (tag.equalsIgnoreCase("%in-nnn") || tag.equalsIgnoreCase("#in-nnn")) {
      // #in-nnn fails at -101, while %in-nnn only loses one point, so the % form is a soft
      // preference.
      if (!node.prevSibling.syntax.nName.equals("<NNN>")) {
        s.rank--;
        if (tag.equalsIgnoreCase("#in-nnn"))
          s.rank -= 100;
      }
      else {
        // After <NNN>, a "|" right after the start word turns the match into a one-point penalty
        // instead of a bonus.
        if (node.startWord.next.surface.equals("|"))
          s.rank--;
        else // positive condition
          s.rank++;
      }
    }
    else if (tag.equalsIgnoreCase("#in-nnn-nvar")) {
      if (!node.prevSibling.syntax.nName.equals("<NNN>") && !node.prevSibling.syntax.nName.equals("<NVAR>"))
        s.rank -= 100;
      else
        s.rank++; // positive condition
    }
    else if (tag.equalsIgnoreCase("#in-n-a-n")) { // conditions concerning the current clause
      // This is only a penalty; a match gives no bonus.
      if (!node.prevSibling.syntax.nName.equals("<NPOS>")) 
        s.rank--;
    }
    else if (tag.equalsIgnoreCase("#trw-upd-nnngen")) {
      // This is only a bonus; a sense that fails this test keeps its rank.
      if (node.syntax.nName.equals("<*N>") && node.prevSibling.syntax.nName.equals("<NNN>"))
        s.rank++;
    }
    else {
      // Tags handled here score +1 when they hold and -100 when they fail, on top of any change
      // testTag made itself. So #in-lv ends at +3, #if-opener-venpass and #in-sa.venpass at +2,
      // and the "!" tags that decrement end at 0.
      if (testTag(node, s, tag, phrase, tokens)) // other tags
        s.rank++;
      else
        s.rank -= 100;
    }
  }

  // Returns whether the given tag holds for the node; some tags also adjust the rank directly.
  private boolean testTag(ParseNode node, Sense s, String tag, Phrase phrase, Vector tokens) {
    if (tag.equalsIgnoreCase("#if-comp")) {
      // A preceding "more", in any case, counts as comparative even without node info.
      if ( (node.info != null && (node.info.comparative || node.info.superlative))
          || (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("more"))
      )
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-superl")) {
      if (node.info != null && node.info.superlative)
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-month")) {
      if (isMonthDate(node))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-pl")) {
      if (node.info != null && node.info.plural)
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#in-nvar")) { // conditions concerning the current clause
      if (node.prevSibling.syntax.nName.equals("<NVAR>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#not-nvar")) { // conditions concerning the current clause
      if (node.prevSibling.syntax.nName.equals("<NVAR>"))
        return false;
      // This offsets the +1 that applyRuleTag gives a true result. A satisfied negative condition
      // leaves the rank unchanged, while a failed one still costs 100.
      s.rank--; // i.e. positive condition
      return true;
    }

    else if (tag.equalsIgnoreCase("#qn")) {
      if (node.prevSibling.syntax.nName.equals("<QN>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#in-nq")) {
      if (node.prevSibling.syntax.nName.equals("<NQ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-qqq")) {
      if (node.prevSibling.syntax.nName.equals("<QQQ>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#if-opener+")) {
      // Same sibling test as isSaOpener.
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<SA>")
          && node.prevSibling.prevSibling.firstChild == null)
        return true;
      // Also holds when the node starts the sentence, whatever its siblings are.
      if (node.startWord.prev == null)
        return true; // sentence-initial sa-phrase
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-opener")) {
      if (isSaOpener(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-opener")) {
      if (isSaOpener(node))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#if-opener-venpass")) {
      if (isVenpassOpener(node)) {
        // Together with the caller's +1 this gives +2 for a match.
        s.rank++;
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-opener-venpass")) {
      if (isVenpassOpener(node))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-sa.venpass")) {
      if (isPassiveSaPhrase(node)) {
        s.rank++; // bonus
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-sa.vingo")) {
      if (clause != null && clause.clauseType.equals("SA-VINGO")) {
        s.rank++; // bonus
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#dstg_r")) {
      // The node must have children; !dstg_r is the exact negation.
      if (node.lastChild != null && node.prevSibling.syntax.nName.equals("<DSTG>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!dstg_r")) {
      if (node.lastChild != null && node.prevSibling.syntax.nName.equals("<DSTG>"))
        return false;
      else return true;
    }
    else if (tag.equalsIgnoreCase("#in-la")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<LA>"))
        return true;
      // A <Q-CONJ> whose conjfn is <LA> counts as the <LA> itself.
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<Q-CONJ>")
          && node.prevSibling.prevSibling.syntax.conjfn.nName.equals("<LA>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lq")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<LQ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lp")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<LP>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lt")) {
      if (node.prevSibling.prevSibling.syntax.nName.equals("<LT>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-vmotion")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<VMOTION>"))
        return true;
      return false;
    }

    else if (tag.equalsIgnoreCase("#in-lcdva")) {
      if (node.prevSibling.syntax.nName.equals("<LCDVA>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-lcdva")) {
      if (node.prevSibling.syntax.nName.equals("<LCDVA>"))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-lcda")) {
      if (node.prevSibling.syntax.nName.equals("<LCDA>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lcda+")) {
      if (node.firstChild != null
          && node.firstChild.syntax.nName.equals("<LCDA>") && node.firstChild.nextSibling != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lcdva+")) {
      if (node.firstChild != null
          && node.firstChild.syntax.nName.equals("<LCDVA>") && node.firstChild.nextSibling != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-lcdva+")) {
      if (node.firstChild != null
          && node.firstChild.syntax.nName.equals("<LCDVA>") && node.firstChild.nextSibling != null)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-a_unit")) {
      if (node.prevSibling.syntax.nName.equals("<A_UNIT>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-adjpreq")) {
      if (node.prevSibling.syntax.nName.equals("<ADJPREQ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-adjpreq")) {
      if (node.prevSibling.syntax.nName.equals("<ADJPREQ>"))
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-rv")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<RV>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-rv_r")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<RV>") && node.lastChild != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lv_r")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<LV>") && node.lastChild != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-rn")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<RN>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-lv")) {
      boolean flag = false;
      if (node.prevSibling.syntax.nName.equals("<DSTG>")) {
        // A <Q-CONJ> whose conjfn is <LV> counts as the <LV> itself.
        if (node.prevSibling.prevSibling.syntax.nName.equals("<LV>")) 
          flag = true;
        else if (node.prevSibling.prevSibling.syntax.nName.equals("<Q-CONJ>")
            && node.prevSibling.prevSibling.syntax.conjfn.nName.equals("<LV>"))
          flag = true;
      }
      if (flag) {
        // Together with the caller's +1 this gives +3 for a match.
        s.rank += 2; // higher weight for #in-lv
        return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#lv+v")) {
      if (node != null) {
        // Walks back from the node itself. The first sibling whose first child is <LV> decides,
        // and the tag holds only when that <LV> has a following sibling.
        for (ParseNode p=node; p != null; p = p.prevSibling) {
          if (p.firstChild != null
              && p.firstChild != null && p.firstChild.syntax.nName.equals("<LV>")) {
            if (p.firstChild.nextSibling != null)
              return true;
            return false;
          }
        }
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-objbe")) {
      if (isObjectBeComplement(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-obes")) {
      if (node.prevSibling.prevSibling == null) return false;
      if (node.prevSibling.prevSibling.syntax.nName.equals("<OBES>")) return true;
      // For <*TV>, the <OBES> may sit one sibling further back.
      if (node.syntax.nName.equals("<*TV>") && node.prevSibling.prevSibling.prevSibling != null
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<OBES>")) return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-subject")) {
      if (node != null && node.prevSibling.prevSibling.syntax.nName.equals("<LNR>")
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<NSTG>")
          && node.prevSibling.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<SUBJECT>")) {
        Vector npxTokens = new Vector();
        tokenizeInto("#v+npx:[:*:]:", npxTokens);
        // Holds only when the "npx" complement does not match for a node whose earlier siblings
        // run <SUBJECT>, <NSTG>, <LNR>. A null clause or phrase makes the tag fail.
        if (clause != null && phrase != null && !matchComplement(node, clause, phrase, npxTokens, 0, "npx"))
          return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-ven")) {
      if ((node.syntax.nName.equals("<*TV>") || node.syntax.nName.equals("<*VEN>"))
          && Word.findFeature(node.startWord.wordFeatures, "VEN") != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-ven")) {
      // This is not the exact negation of #if-ven: it checks only for a participle feature and
      // ignores the node's syntax name.
      if (node.startWord.getParticipleFeature() != null)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("!if-tv.vn5")) {
      // Without node info both negated vnType tags hold and #if-tv.vn3 fails.
      if (node.info != null && node.info.vnType == 5)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("!if-tv.vn3")) {
      if (node.info != null && node.info.vnType == 3)
        return  false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#if-tv.vn3")) {
      if (node.info != null && node.info.vnType == 3)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-tv.vn0")) {
      if (node.syntax.nName.equals("<*TV>") && node.info != null && node.info.vnType == 0)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-ving")) {
      if (node.syntax.nName.equals("<*VING>"))
        return true;
      if (node.startWord.getVingFeature() != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-ving")) {
      if (node.startWord.getVingFeature() != null)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#if-int")) {
      if (node.syntax.nName.equals("<*INT>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#if-ns")) {
      if (node.syntax.nName.equals("<*NS>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-nsvingo")) {
      if (isNsVingoPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-nsvingo")) {
      if (isNsVingoPhrase(node))
        return false;
      return true;
    }

    else if (tag.equalsIgnoreCase("#in-svingo")) {
      if (isSvingoPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-rn.vingo")) {
      if (isVingoNounPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!if-restr")) {
      if (clause.isAdverbial)
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-rn.venpass")) {
      if (isVenpassNounPhrase(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-rn.venpass")) {
      if (isVenpassNounPhrase(node))
        return false;
      s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("!in-appos")) {
      if (isAppositive(node, clause))
        return false;
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-appos")) {
      if (isAppositive(node, clause))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-nvsa")) {
      if (node.prevSibling.syntax.nName.equals("<VVAR>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<VERB>")) {
        if (node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<NVSA>"))
          return true;
        else if (isSubjectConjunct(node)) { // decrement clause position
          // Moving the clause position back is a side effect that happens only on the conjunct
          // route, not when <NVSA> is found directly.
          clause.position--;
          return true;
        }
      }
      else if (node.prevSibling.syntax.nName.equals("<LVENR>")) {
        if (node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<NVSA>"))
          return true;
        else if (isSubjectConjunct(node)) { // decrement clause position
          clause.position--;
          return true;
        }
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-vnsa")) 
      if (node.prevSibling.syntax.nName.equals("<VVAR>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<VERB>")
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<VNSA>"))
        return true;
      else if (node.prevSibling.syntax.nName.equals("<VVAR>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<VERB>")
          && isQuotedConjunct(node)) { 
        // Same side effect as in #in-nvsa; !in-vnsa never changes the position.
        clause.position--;
        return true;
      }
      else
        return false;
    else if (tag.equalsIgnoreCase("!in-vnsa")) 
      if (node.prevSibling.syntax.nName.equals("<VVAR>")
          && node.prevSibling.prevSibling.syntax.nName.equals("<VERB>")
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<VNSA>"))
        return false;
      else
        return true;
    else if (tag.equalsIgnoreCase("#in-headline")) {
      // Decided by the whole sentence, not by the node.
      if (grammar.isShortSentence())
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-adjinrn")) {
      if (node.prevSibling.syntax.nName.equals("<AVAR>") && node.prevSibling.prevSibling.syntax.nName.equals("<LAR>")
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<ADJINRN>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-adjinrn")) {
      if (node.prevSibling.syntax.nName.equals("<AVAR>") && node.prevSibling.prevSibling.syntax.nName.equals("<LAR>")
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<ADJINRN>"))
        return false;
      if (s != null)
        s.rank--; // i.e. positive condition
      return true;
    }
    else if (tag.equalsIgnoreCase("#in-adjadj+")) {
      ParseNode p = node.findPrevByName("<ADJADJ>");
      // The <ADJADJ> must start at a different word than the node, and its next sibling must have
      // children.
      if (p != null && p.startWord != node.startWord 
          && p.nextSibling.lastChild != null)
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-na")) {
      if (isNaAdjunct(node))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("!in-na")) {
      if (isNaAdjunct(node))
        return false;
      if (s != null)
        s.rank--; // i.e. positive condition
      return true;
    }

    else if (tag.equalsIgnoreCase("#in-sobjbe")) {
      ParseNode p = node.findPrevByName("<OBJBE>");
      if (p != null && p.prevSibling.syntax.nName.equals("<SOBJBE>"))
        return true;
      if (p != null && p.prevSibling.syntax.nName.equals("<PASSOBJ>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-scalestg")) {
      if (node.prevSibling.syntax.nName.equals("<SCALESTG>"))
        return true;
      return false;
    }
    else if (tag.equalsIgnoreCase("#in-nd")) {
      if (node.prevSibling.syntax.nName.equals("<DSTG>")) {
        if (node.prevSibling.prevSibling.syntax.nName.equals("<ND>"))
          return true;
        // Any earlier <ND> also counts, but only when <DSTG> directly precedes the node.
        ParseNode p = node.findPrevByName("<ND>");
        if (p != null)
          return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#empty-rn")) {
      if (node.prevSibling.syntax.nName.equals("<NVAR>")) {
        ParseNode p = node.prevSibling.findNextByName("<RN>");
        // The <RN> after the <NVAR> must be the last sibling.
        if (p != null && p.nextSibling == null)
          return true;
      }
      return false;
    }
    else if (tag.equalsIgnoreCase("#empty-tpos")) {
      if (hasNoComplement(phrase))
        return true;
      return false;
    }
    // Unknown tags are printed and count as holding. With the -1 here and the caller's +1, the
    // rank ends unchanged.
    System.out.println("16.3.08 unknown tag: "+tag);
    s.rank--;
    return true;
  }

  private boolean isNaAdjunct(ParseNode node) {
    if (node.prevSibling.syntax.nName.equals("<AVAR>")
        && node.prevSibling.prevSibling.syntax.nName.equals("<LAR>")
        && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<NA>"))
      return true;
    return false;
  }

  private boolean isQuotedConjunct(ParseNode node) {
    boolean flag = false;
    if (node.startWord.prev != null) {
      // Any of these patterns right before the node's first word marks a possible quoted conjunct:
      // a comma, a double quote, a comma followed by either quote, or a single quote followed by a
      // double quote.
      if (node.startWord.prev.surface.equals(",")) // preceded by a comma
        flag = true; 
      if (node.startWord.prev.surface.equals("\"")) // preceded by a double quote
        flag = true; 
      if (! flag && node.startWord.prev.prev != null) {
        if (node.startWord.prev.prev.surface.equals(",") // comma + quote (single or double)
            && (node.startWord.prev.surface.equals("\"") || node.startWord.prev.surface.equals("'")))
          flag = true; 
        if (node.startWord.prev.prev.surface.equals("'")  // single + double quote
            && node.startWord.prev.surface.equals("\""))
          flag = true; 
      }
    }
    if (flag) {
      // Without a <Q-CONJ> three siblings back, a <PHRASE> starting at the same word can still
      // qualify.
      if (! node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<Q-CONJ>")) {
        flag = false;
        ParseNode pp = node.findPrevByName("<PHRASE>");
        if (pp != null && pp.startWord == node.startWord)
          flag = true;
      }
      if (flag) {
        // An <OBJECT> must begin at the word right after the node's start, and its next sibling
        // must carry nstgo.
        ParseNode obj = node.prevSibling.prevSibling.findNextByName("<OBJECT>");
        if (obj != null && obj.nextSibling.syntax.nstgo && node.startWord.next == obj.startWord)
          return true;
      }
    } 
    return false;
  }

  private boolean isSubjectConjunct(ParseNode node) {
    // Only nodes ending in a punctuation token qualify.
    if (! node.endWord.isPunctuationToken())
      return false;
    ParseNode sub = null;
    ParseNode qc = node.findPrevByName("<Q-CONJ>");
    // The comma may sit one or two words before the <Q-CONJ>.
    if (qc != null && qc.startWord.prev.prev != null
        && (qc.startWord.prev.surface.equals(",") || qc.startWord.prev.prev.surface.equals(","))) {
      if (qc.nextSibling.nextSibling != null)
        sub = qc.nextSibling.nextSibling.findNextByName("<SUBJECT>");
      if (sub == null && qc.nextSibling != null)
        sub = qc.nextSibling.findNextByName("<SUBJECT>");
      // The subject must start with the conjunction and end at the node's first word. It may also
      // end one word earlier when that word carries the depLink flag.
      if (sub != null && sub.startWord == qc.startWord) {
        if (sub.endWord == node.startWord)
          return true;
        else if (sub.endWord.next == node.startWord
            && sub.endWord.flags != null && sub.endWord.flags.depLink)
          return true;
      }
    }
    // Second route: a <PHRASE> followed by <VP>.
    ParseNode pp = node.findPrevByName("<PHRASE>");
    if (pp != null
        && pp.nextSibling.syntax.nName.equals("<VP>")
        && pp.startWord.prev != null) {
      // The word before that phrase must either be a start word with a comma within 3 words, or
      // have a comma within 5 words and a noun feature or a proper feature with flag72.
      if (pp.startWord.prev.isStart
          && pp.startWord.prev.hasWordBeforeDeep(3/*distance*/, ",", true, true))
        return true; 
      if (pp.startWord.prev.hasWordBeforeDeep(5/*distance*/, ",", true, true)) {
        if (pp.startWord.prev.getNounFeature() != null)
          return true;
        LinkedEntry f = pp.startWord.prev.getProperFeature();
        if (f != null && f.flag72) 
          return true;
      }
    }
    return false;
  }

  public boolean isAppositive(ParseNode node, Clause clause) {
    // Either the sibling three back is <APPOS> or the clause itself has type "APPOS". A null node
    // or clause only disables its own half of the test.
    if (  (node != null && node.prevSibling.prevSibling != null 
          && node.prevSibling.prevSibling.prevSibling != null
          && node.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<APPOS>"))
          || (clause != null && clause.clauseType.equals("APPOS")) )
      return true;
    return false;
  }

  private boolean isSaOpener(ParseNode node) {
    // The <SA> must have no children.
    if (node.prevSibling.syntax.nName.equals("<DSTG>")
        && node.prevSibling.prevSibling.syntax.nName.equals("<SA>")
        && node.prevSibling.prevSibling.firstChild == null)
      return true;
    return false;
  }

  private boolean isVenpassOpener(ParseNode node) {
    // The passive sa-phrase must open the sentence, or start at the second word when the start
    // word has a mirror.
    if (node.startWord.prev == null && isPassiveSaPhrase(node))
      return true;
    if (node.startWord.prev != null && node.startWord.prev.prev == null 
        && node.startWord.mirror != null
        && isPassiveSaPhrase(node))
      return true;
    return false;
  }
}
