package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.LinkedEntry;
import zendavia.TagRules;

public class AttachmentChecker extends RuleBase {
  SentenceRealizer context;
  SentenceTranslator connector;

  /**
   * Picks a Finnish word for the rightmost determiner word. The checks run in sequence, so a later
   * match replaces an earlier one.
   */
  private void addDeterminer(SubjectAgreement subj, Vector words, Clause clause) {
    String word = null;
    ParseNode node = subj.tposNode.findRightmost();
    if (node.startWord.surface.equalsIgnoreCase("all")) {
      word = "koko";
      subj.personCount = 1;
    }
    if (node.startWord.surface.equalsIgnoreCase("every") && !node.startWord.next.surface.equalsIgnoreCase("few")) word = "joka";
    if (node.startWord.surface.equalsIgnoreCase("each")) word = "joka";
    if (node.startWord.surface.equalsIgnoreCase("that")) {
      word = "sinä";
      subj.personCount = 3;
    }
    if (node.startWord.surface.equalsIgnoreCase("these")) {
      word = "näinä";
      subj.personCount = 3;
    }
    if (node.startWord.surface.equalsIgnoreCase("this")) {
      word = "tänä";
      subj.personCount = 3;
      if (subj.parent != null && subj.parent.startWord.surface.equalsIgnoreCase("week")) {
        word = "tällä";
        subj.personCount = 6;
      }
      // A period noun or "month" overrides the "week" form. For example, "this month" gives
      // "tässä" with count 8.
      if (subj.parent != null && subj.parent.info != null && (subj.parent.info.periodNoun || subj.parent.startWord.surface.equalsIgnoreCase("month"))) {
        word = "tässä";
        subj.personCount = 8;
      }
    }
    if (node.startWord.surface.equalsIgnoreCase("one")) {
      ParseNode rnNode = subj.root.findNextByName("<RN>");
      // "one" is only translated when no <RN> is followed by <DSTG> and the root word is not
      // followed by after, before, since or a temporal phrase.
      if (rnNode == null || rnNode.nextSibling == null || !rnNode.nextSibling.syntax.nName.equals("<DSTG>")) {
        if (!subj.root.startWord.next.surface.equalsIgnoreCase("after") && !subj.root.startWord.next.surface.equalsIgnoreCase("before") && !subj.root.startWord.next.surface.equalsIgnoreCase("since") && !TagRules.isTemporalPhrase(subj.root.startWord)) {
          if (subj.root.startWord.surface.equalsIgnoreCase("minute")) {
            word = "yhtenä";
            subj.personCount = 3;
          } else {
            word = "eräänä";
            int n = 0;
            if (node.startWord.prev != null && node.startWord.prev.getWhFeature() != null) n = 1;
            else if (clause.reference != null) {
              Clause otherClause = null;
              if (clause.headPhrase != null) otherClause = clause.headPhrase.clause;
              if (otherClause != null && otherClause.wordCount == 0) n = 1;
            }
            // After a wh-word, or in a referring clause whose head clause has no words, "jonain"
            // replaces "eräänä".
            if (n != 0) word = "jonain";
            subj.personCount = 3;
          }
        }
      }
    }
    if (node.startWord.surface.equalsIgnoreCase("any") && node.startWord.next.surface.equalsIgnoreCase("time") && !node.startWord.next.next.surface.equalsIgnoreCase("soon")) word = "milloin";
    if (node.startWord.surface.equalsIgnoreCase("some") && subj.parent != null) {
      if (node.startWord.next == subj.parent.startWord) {
        word = "jonain";
        subj.personCount = 3;
      }
      // "noin" overrides "jonain" whenever the quantifier node has a following sibling.
      if (subj.qposNode != null && subj.qposNode.nextSibling != null) word = "noin";
    }
    // Quantified siblings are emitted before the determiner word itself.
    if (subj.tposNode.startWord != node.startWord) addQuantifiedNodes(subj, words);
    // When no rule matched, the determiner emits nothing.
    if (word != null) connector.makeWordFromNode(node, word, words);
  }

  private void addQuantifiedNodes(SubjectAgreement subj, Vector words) {
    Object unused = null;
    ParseNode node = subj.tposNode.nextSibling;
    ParseNode stop = subj.tposNode.nextSibling;
    Navigator nav = new Navigator();
    do {
      // Function and null nodes produce no output, and nothing is handled before the navigator has
      // moved.
      if (nav.moved && !node.syntax.fNode && !node.syntax.nullNode) {
        if (node.syntax.nName.equals("<*D>")) connector.translateNode(null, null, node, words, "r");
        else if (node.syntax.nName.equals("<*Q>")) {
          if (node.startWord.surface.equalsIgnoreCase("all")) connector.makeWordFromNode(node, "koko", words);
          else {
            connector.translateNode(null, null, node, words, "a");
            ParseFlags currentWord = connector.currentWord;
            // "half a"/"half an" sets the subject count to 2.
            if (node.startWord.surface.equalsIgnoreCase("half") && (node.startWord.next.surface.equalsIgnoreCase("a") || node.startWord.next.surface.equalsIgnoreCase("an"))) subj.personCount = 2;
          }
        }
      }
      node = nav.advance(node);
    } while (node != stop);
  }

  private void translateChildren(SubjectAgreement subj, Clause clause, Clause otherClause, Vector words, Phrase phrase) {
    // Plural human "people" is treated as singular. This runs before the early return, so it
    // applies even without a quantifier sibling.
    if (subj.parent != null && subj.parent.info != null && subj.parent.info.human && subj.parent.info.plural && subj.parent.startWord.surface.equalsIgnoreCase("people")) subj.plural = false;
    // Nothing to translate unless the quantifier node has a following sibling.
    if (subj.qposNode == null || subj.qposNode.nextSibling == null) return;
    Object unused = null;
    ParseNode node = subj.qposNode;
    ParseNode stop = subj.qposNode;
    Navigator nav = new Navigator();
    do {
      if (nav.moved) {
        // A <Q-OF> function node with a following sibling has only its number words translated.
        // The navigator is then limited to sideways moves, so that subtree is not walked again.
        if (node.syntax.fNode && node.nextSibling != null && node.syntax.nName.equals("<Q-OF>")) {
          translateMarkedNodes(subj, node, words, clause);
          nav.canDown = false;
          nav.canUp = false;
          nav.canSide = true;
        }
        if (!node.syntax.fNode && !node.syntax.nullNode) {
          if (node.syntax.literal) {
            if (node.syntax.nName.equals("THAN")) connector.makeWordFromNode(node, "kuin", words);
            else if (node.syntax.nName.equals("/")) connector.makeWordFromNode(node, "/", words);
            else {
              // A form from the realizer takes precedence over the literal's own surface text.
              String form = context.realizeWordText(node.startWord, clause, null);
              if (form != null) connector.makeWordFromNode(node, form, words);
              else {
                // "up to" emits nothing here but marks the subject as questioned with count 4. A
                // "TO" literal emits nothing at all.
                if (node.syntax.nName.equals("UP")) {
                  if (node.startWord.next.surface.equalsIgnoreCase("to")) {
                    subj.questioned = true;
                    subj.personCount = 4;
                  }
                } else if (!node.syntax.nName.equals("TO")) {
                  connector.makeWordFromHeaderTokens(node.startWord, node.startWord.surface, words);
                  connector.currentWord.allowTagging = false;
                }
              }
            }
          } else {
            if (node.syntax.nName.equals("<*D>")) {
              if (node.startWord.surface.equalsIgnoreCase("over")) connector.makeWordFromNode(node, "yli", words);
              else if (node.startWord.surface.equalsIgnoreCase("as_many_as")) connector.makeWordFromNode(node, "kaiken kaikkiaan", words);
              else if (node.startWord.surface.equalsIgnoreCase("that") && node.startWord.next.surface.equalsIgnoreCase("many")) connector.makeWordFromNode(node, "näin", words);
              else if (node.startWord.surface.equalsIgnoreCase("aged")) connector.makeWordFromNode(node, "iältään", words);
              else if (node.startWord.surface.equalsIgnoreCase("that")) {
                // A "that" determiner is translated normally only when the subject root ends in
                // non-comma punctuation and a count is already set. Otherwise it becomes "että",
                // and the clause position moves back by one.
                if (subj.root.endWord.isPunctuationToken() && !subj.root.endWord.surface.equals(",") && clause != null && (clause.pendingCount != 0 || subj.personCount != 0)) connector.translateNode(clause, null, node, words, "r");
                else {
                  if (clause != null) clause.position--;
                  connector.makeWordFromNode(node, "että", words);
                }
              } else if (node.startWord.surface.equalsIgnoreCase("mid") && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("by")) connector.makeWordFromNode(node, "puolessaväliss\u00e4", words);
              else connector.translateNode(clause, null, node, words, "r");
              if (node.startWord.surface.equalsIgnoreCase("a")) connector.currentWord.skipped = true;
            } else {
              // Before "o'clock", "kello" is emitted first; a numeric word then follows it.
              if (node.startWord.next.surface.equalsIgnoreCase("o'clock")) connector.makeWordFromNode(node, "kello", words);
              if (node.startWord.numeric) {
                connector.makeWordFromNode(node, node.startWord.surface, words);
                ParseFlags currentWord = connector.currentWord;
                adjustCountLimits(clause, subj, currentWord, node);
                if (subj.parent != null && subj.parent.syntax.nName.equals("<*NULLN>")) {
                  // A number right before a null-noun head, after "from", "with", "to" or a
                  // preposition, is kept as a noun with the subject's count. The lines below
                  // exclude "up to", year-like numbers, and "at", "about", "around", "until",
                  // "over" and "mid".
                  if (node.startWord == subj.parent.startWord.prev && node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("from") || node.startWord.prev.surface.equalsIgnoreCase("with") || node.startWord.prev.getPrepFeature() != null || node.startWord.prev.surface.equalsIgnoreCase("to"))) {
                    int n = 1;
                    if (node.startWord.prev.surface.equalsIgnoreCase("to") && node.startWord.prev.prev != null && node.startWord.prev.prev.surface.equalsIgnoreCase("up")) n = 0;
                    // Numbers in this range after "in"/"by" are read as years
                    if ((node.startWord.prev.surface.equalsIgnoreCase("in") || node.startWord.prev.surface.equalsIgnoreCase("by")) && node.startWord.weight > 1500 && node.startWord.weight < 2100) n = 0;
                    if (node.startWord.prev.surface.equalsIgnoreCase("at") || node.startWord.prev.surface.equalsIgnoreCase("about") || node.startWord.prev.surface.equalsIgnoreCase("around") || node.startWord.prev.surface.equalsIgnoreCase("until") || node.startWord.prev.surface.equalsIgnoreCase("over")) n = 0;
                    if (node.startWord.prev.surface.equalsIgnoreCase("mid")) n = 0;
                    if (n != 0) {
                      currentWord.keepNode = true;
                      currentWord.capitalized = subj.personCount;
                      currentWord.label = "n";
                    }
                  }
                  // A number followed by "to" and a quantifier word, and not preceded by "by", is
                  // kept as a noun with count 7.
                  if (node.startWord.next.surface.equalsIgnoreCase("to") && (node.startWord.prev == null || !node.startWord.prev.surface.equalsIgnoreCase("by")) && node.startWord.next.next.getQuantifierFeature() != null) {
                    currentWord.keepNode = true;
                    currentWord.capitalized = 7;
                    currentWord.label = "n";
                  }
                }
              } else translateModifier(node, clause, subj, words, phrase);
              if (node.startWord.isBracket && node.startWord.isSeparator && connector.currentWord != null) connector.currentWord.skipped = true;
            }
          }
        }
      }
      node = nav.advance(node);
    } while (node != stop);
  }

  void translateMarkedNodes(SubjectAgreement subj, ParseNode node, Vector words, Clause clause) {
    ParseNode stop = node;
    Navigator nav = new Navigator();
    Object unused = null;
    do {
      // Only words flagged as number words are translated; everything else in the subtree is
      // passed over.
      if (nav.moved && !node.syntax.fNode && !node.syntax.nullNode && node.startWord.flags != null && node.startWord.flags.numberWord) translateNumberWord(subj, node, words, clause);
      node = nav.advance(node);
    } while (node != stop);
  }

  void translateNumberWord(SubjectAgreement subj, ParseNode node, Vector words, Clause clause) {
    // Only number words with n set get flags. "dozens" and "lots" leave flags null, so their count
    // rules change only the subject.
    ParseFlags flags = null;
    int n = 0;
    String form = null;
    if (node.startWord.surface.equalsIgnoreCase("tens")) {
      form = "kymmenen";
      n = 1;
    } else if (node.startWord.surface.equalsIgnoreCase("dozens")) form = "tusinoittain";
    else if (node.startWord.surface.equalsIgnoreCase("hundreds")) {
      form = "sata";
      n = 1;
    } else if (node.startWord.surface.equalsIgnoreCase("thousands")) {
      form = "tuhat";
      n = 1;
    } else if (node.startWord.surface.equalsIgnoreCase("millions")) {
      form = "miljoona";
      n = 1;
    } else if (node.startWord.surface.equalsIgnoreCase("billions")) {
      form = "miljardi";
      n = 1;
    } else if (node.startWord.surface.equalsIgnoreCase("lots")) form = "paljon";
    if (form != null) {
      connector.makeWordFromNode(node, form, words);
      if (n != 0) {
        flags = connector.currentWord;
        flags.label = "a";
        flags.keepNode = true;
        flags.lowered = false;
      }
    } else connector.translateNode(null, null, node, words, null);
    Object unused = null;
    // A pending clause count takes precedence for the flagged plural number words.
    if (n != 0 && clause != null && clause.pendingCount != 0 && flags != null) flags.capitalized = clause.pendingCount;
    else if (subj != null) {
      if (subj.personCount != 0) {
        if (flags != null) flags.capitalized = subj.personCount;
        if (node.startWord.surface.equalsIgnoreCase("lots")) {
          subj.personCount = 2;
          if (flags != null) flags.capitalized = 2;
        }
        if (node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("for") || node.startWord.prev.surface.equalsIgnoreCase("over")) && subj.parent != null && subj.parent.history != null && (subj.parent.history.kind == 28 || subj.parent.history.kind == 23)) {
          subj.personCount = 2;
          if (flags != null) flags.capitalized = 2;
        }
      } else {
        // A subject without a count gets count 2.
        subj.personCount = 2;
        if (flags != null) flags.capitalized = 2;
      }
    } else if (subj == null && flags != null && n != 0 && clause != null && clause.clauseType.equals("QN")) flags.capitalized = 2;
  }

  private void translateModifier(ParseNode node, Clause clause, SubjectAgreement subj, Vector words, Phrase phrase) {
    // Keeps a handle on the word emitted before this node, because translateNode replaces
    // currentWord. Later rules use it to rewrite "every" or skip "one".
    ParseFlags flags = null;
    if (connector.currentWord != null) flags = connector.currentWord;
    connector.translateNode(null, null, node, words, null);
    ParseFlags currentWord = connector.currentWord;
    currentWord.label = "a";
    if (node.syntax.nName.equals("<*ADJ>")) {
      // An adjective after <LQ> whose info is marked returns right after setting tenseCode. It
      // skips every later rule, including adjustCountLimits.
      if (node.prevSibling.syntax.nName.equals("<LQ>") && node.info != null && node.info.marked) {
        currentWord.tenseCode = 31;
        return;
      }
      if (node.prevSibling.syntax.nName.equals("<ADJPREQ>") && node.startWord.surface.equalsIgnoreCase("other") && subj != null && subj.qposNode != null && subj.qposHead != null && subj.qposHead.info != null && subj.qposHead.info.plural) currentWord.lowered = false;
    }
    if (node.startWord.surface.equalsIgnoreCase("many") && subj.parent != null && subj.parent.info != null && subj.parent.info.plural) currentWord.capitalized = 2;
    if (node.startWord.surface.equalsIgnoreCase("several") && subj.parent != null && subj.parent.info != null && subj.parent.info.plural) currentWord.capitalized = 2;
    if (node.startWord.surface.equalsIgnoreCase("thousands") || node.startWord.surface.equalsIgnoreCase("tens") || node.startWord.surface.equalsIgnoreCase("millions") || node.startWord.surface.equalsIgnoreCase("hundreds")) {
      currentWord.lowered = false;
      // Only when no count is set yet do the plural number words get partitive plural text and
      // lose keepNode. With a count set, they stay as translated.
      if (subj.personCount == 0 && clause.pendingCount == 0) {
        if (node.startWord.surface.equalsIgnoreCase("thousands")) currentWord.text = "tuhansia";
        if (node.startWord.surface.equalsIgnoreCase("hundreds")) currentWord.text = "satoja";
        if (node.startWord.surface.equalsIgnoreCase("tens")) currentWord.text = "kymmeni\u00e4";
        if (node.startWord.surface.equalsIgnoreCase("millions")) currentWord.text = "miljoonia";
        currentWord.keepNode = false;
      }
    }
    // A pending count on the clause takes precedence over the subject's personCount.
    // adjustCountLimits may still overwrite the value afterwards.
    if (clause.pendingCount != 0) currentWord.capitalized = clause.pendingCount;
    else if (subj.personCount != 0) currentWord.capitalized = subj.personCount;
    adjustCountLimits(clause, subj, currentWord, node);
    // A quantified word counted as 2 in front of a measure noun after "for" has its count cleared,
    // and the clause position is moved forward by one.
    if (node.info != null && node.info.quantified && currentWord != null && currentWord.capitalized == 2 && subj != null && subj.parent != null && subj.parent.info != null && subj.parent.info.measure) {
      ParseNode prepNode = node.findPrevByName("<PN>");
      if (prepNode != null && prepNode.startWord.surface.equalsIgnoreCase("for")) {
        currentWord.capitalized = 0;
        clause.position++;
      }
    }
    if (node.startWord.surface.equalsIgnoreCase("both")) realizeConjunction(connector, node);
    if (node.startWord.surface.equalsIgnoreCase("thousands") || node.startWord.surface.equalsIgnoreCase("hundreds")) subj.plural = false;
    if (clause.hasAdverbial && node.startWord.surface.equalsIgnoreCase("several")) {
      currentWord.text = "useita";
      subj.plural = false;
      subj.personCount = 2;
      currentWord.keepNode = false;
    }
    // The flags and "every" checks come first, so translateOrdinal only rewrites the current
    // word's text when a previous word exists to become "joka". Its rewrite is a side effect of
    // this condition.
    if (flags != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("every") && translateOrdinal(node, connector)) {
      flags.keepNode = false;
      flags.text = "joka";
      subj.personCount = 0;
      subj.plural = true;
    }
    // In "one hundred" and similar, the preceding "one" is skipped. With personCount 2 and no
    // pending count, the number word also drops keepNode.
    if (node.startWord.prev != null && flags != null && node.startWord.prev.surface.equalsIgnoreCase("one") && (node.startWord.surface.equalsIgnoreCase("hundred") || node.startWord.surface.equalsIgnoreCase("thousand") || node.startWord.surface.equalsIgnoreCase("billion") || node.startWord.surface.equalsIgnoreCase("million"))) {
      flags.skipped = true;
      if (clause != null && subj != null && clause.pendingCount == 0 && subj.personCount == 2 && currentWord != null) currentWord.keepNode = false;
    }
    // "EUR" as the parent's only word is skipped, and the subject is marked as having an object.
    if (node.startWord.surface.equals("EUR") && currentWord != null && subj != null && subj.parent != null && subj.parent.startWord == subj.parent.endWord) {
      currentWord.skipped = true;
      subj.hasObject = true;
    }
    // Same "number to quantifier" range rule as in translateChildren. It is suppressed when the
    // node's completed history carries "#dec-no:".
    if (subj.parent != null && subj.parent.syntax.nulln && node.startWord.next.surface.equalsIgnoreCase("to") && node.startWord.next.next.getQuantifierFeature() != null && (node.history == null || node.history.complete == null || node.history.complete.indexOf("#dec-no:") == -1)) {
      currentWord.keepNode = true;
      currentWord.capitalized = 7;
      currentWord.label = "n";
    }
  }

  // Replaces a cardinal from two to ten with its ordinal form
  private boolean translateOrdinal(ParseNode node, SentenceTranslator translator) {
    LinkedEntry entry = node.startWord.next.getNounFeature();
    // Returns true only after rewriting the current word's text. On false, the text is left
    // unchanged.
    if (entry != null && entry.flag06 && node.startWord.next.isRuledOut(28)) {
      if (node.startWord.surface.equalsIgnoreCase("two")) {
        translator.currentWord.text = "toinen";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("three")) {
        translator.currentWord.text = "kolmas";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("four")) {
        translator.currentWord.text = "neljäs";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("five")) {
        translator.currentWord.text = "viides";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("six")) {
        translator.currentWord.text = "kuudes";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("seven")) {
        translator.currentWord.text = "seitsemäs";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("eight")) {
        translator.currentWord.text = "kahdeksas";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("nine")) {
        translator.currentWord.text = "yhdeksäs";
        return true;
      }
      if (node.startWord.surface.equalsIgnoreCase("ten")) {
        translator.currentWord.text = "kymmenes";
        return true;
      }
    }
    return false;
  }

  private void adjustCountLimits(Clause clause, SubjectAgreement subj, ParseFlags flags, ParseNode node) {
    // Resets plural to true on every call, so any rule that clears plural must run after this
    // call. That is why the thousands/hundreds and "several" rules in translateModifier come after
    // it.
    subj.plural = true;
    // A negative or exclusive quantifier head wins over every other rule. It marks the word as
    // double-negated, clears plural and returns early, so personCount is left as it was.
    if (subj.qposNode != null && subj.qposHead != null && subj.qposHead.info != null && (subj.qposHead.info.negative || subj.qposHead.info.exclusive)) {
      flags.lowered = false;
      flags.doubleNegated = true;
      subj.plural = false;
      return;
    }
    if (subj.parent != null && subj.parent.syntax.nName.equals("<*NULLN>") && node.prevSibling.syntax.nName.equals("<QQQ>") && node.firstChild != null && !node.firstChild.startWord.surface.equalsIgnoreCase("one")) {
      if (node.startWord.surface.equalsIgnoreCase("Thousand") && subj.personCount == 0) flags.capitalized = 2;
    }
    // Defaults the count to 2 for a plural parent when neither the clause nor the subject has one
    // yet. The only exception is a parent preceded by "one" whose completed history contains
    // "#sr:".
    if (clause.pendingCount == 0 && subj.personCount == 0 && subj.parent != null && subj.parent.info != null && subj.parent.info.plural && (subj.parent.startWord.prev == null || !subj.parent.startWord.prev.surface.equalsIgnoreCase("one") || subj.parent == null || subj.parent.history == null || subj.parent.history.complete == null || subj.parent.history.complete.indexOf("#sr:") == -1)) subj.personCount = 2;
  }
}
