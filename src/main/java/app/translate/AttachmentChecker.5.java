package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;

/**
 * Chooses the Finnish rendering of English determiners and quantifiers
 * (no, all, each, either, every, some, any, one, none, that, this) from the
 * surrounding clause structure, and records it in {@link ParseFlags}.
 */
public class AttachmentChecker extends RuleBase {

  /** The derivation state used for syntax queries. */
  Derivation context;

  /**
   * Renders a determiner or quantifier and updates the parse flags. Applies a
   * cascade of tests:
   * <ol>
   *   <li>Renders {@code no} as *ei*, *mitään*, *mikään*, *yhtään* and so on
   *       depending on polarity and context.</li>
   *   <li>Applies quantifier translations (*jokainen*, *kaikki*, …).</li>
   *   <li>Checks for *that* patterns via {@link #applyThatRule}.</li>
   *   <li>Sets the case number for *this*, *her* and from the agreement and
   *       clause.</li>
   *   <li>Flags whether the node should be skipped in the output.</li>
   * </ol>
   *
   * @param flags      mutable parse-result flags updated in place
   * @param clause     the clause governing this word
   * @param parent     the parent clause
   * @param agreement  the subject-agreement pairing for this position
   * @param node       the parse node for the current word
   * @param npl        the noun-phrase list built so far
   * @param phrase     the phrase being translated
   */
  private void translateQuantifier(ParseFlags flags, Clause clause, Clause parent, SubjectAgreement agreement, ParseNode node, Vector npl, Phrase phrase) {
    // Each test in the "no" block overwrites flags.text, so a later match wins over an earlier
    // one. Reordering the tests changes the output.
    if (node.startWord.surface.equalsIgnoreCase("no")) {
        int wh = 0;
        if (node.startWord.prev != null && node.startWord.next.surface.equalsIgnoreCase("contest")) {
          if (node.startWord.prev.findAttribute("plead") != null) wh = 1;
        }
        if (node.startWord.hasWordAfter(2, "plea")) wh = 1;
        if (node.startWord.hasWordAfter(3, "plea")) wh = 1;
        // wh marks the "no contest" and "plea" patterns. It empties the text here and also stops
        // the "ei" prefix and the personCount update further down.
        if (wh != 0) {
          flags.text = "";
        } else {
          if (node.startWord.next.surface.equalsIgnoreCase("more")) {
            flags.text = "enää";
            if (agreement != null && agreement.parent != null && agreement.parent.info != null && agreement.parent.info.active && !agreement.parent.info.isDeferred) {
              flags.text = "enempää";
              if (agreement.personCount == 0 && clause.pendingCount == 0) agreement.personCount = 2;
            }
          } else {
            flags.text = "mitään";
          }
          // The subject-position forms apply only in a non-perfect clause that has a SUBJECT and
          // no RN before this node.
          if (clause.isPerfect == false && node.findPrevByName("<SUBJECT>") != null && node.findPrevByName("<RN>") == null) {
            if (agreement != null) {
              if (agreement.parent != null && agreement.parent.startWord.next.flags != null && agreement.parent.startWord.next.flags.isClaimed && agreement.parent.startWord.next.next.getParticipleFeature() != null) {
                // This decrements the clause position instead of changing the text, so "mitään" or
                // "enää" is left as it was.
                clause.position--;
              } else if (agreement.parent != null && agreement.parent.info != null && agreement.parent.info.active) {
                flags.text = "mitkään";
              } else {
                flags.text = "mikään";
              }
            }
          }
          if (this.isComparative(node)) flags.text = "yhtään";
        }
        // These overrides run after the polarity choices, so "thanks", "sort_of", and the
        // pendingCount and personCount values take precedence over them.
        if (node.startWord.next.surface.equalsIgnoreCase("thanks")) flags.text = "";
        if (node.startWord.next.surface.equalsIgnoreCase("sort_of")) flags.text = "minkään";
        if (clause.pendingCount == 8) flags.text = "missään";
        if (agreement != null && agreement.personCount == 6) flags.text = "millään";
        if (clause.pendingCount == 6) {
          if (node.startWord.prev == null || node.startWord.prev.surface.equalsIgnoreCase("with") == false) flags.text = "millään";
        }
        // A plural agreement whose parent came from rule 18 or 14 can revert the text to "mikään",
        // and a comparative still ends as "yhtään".
        if (agreement != null && agreement.parent != null && agreement.parent.history != null && agreement.plural) {
          if (agreement.parent.history.ruleId == 18 || agreement.parent.history.ruleId == 14) {
            if (node.findPrevByName("<SUBJECT>") != null || node.findPrevByName("<NP>") != null || node.findPrevByName("<OBJBE>") != null) {
                if (agreement.personCount == 0 && clause.pendingCount == 0) {
                    flags.text = "mikään";
                }
            }
            if (this.isComparative(node)) flags.text = "yhtään";
          }
        }
        // In this chain, a quoted "no" gets a bare "ei". A preceding verb-like word or a deferred
        // clause keeps the text without "ei". "with" turns it into "ilman ..." and sets
        // pendingCount to 2. Only the last branch adds "ei".
        if (node.startWord.mirror != null && (node.startWord.next.surface.equalsIgnoreCase("\"") || node.startWord.next.surface.equalsIgnoreCase("'")) && isQuotedPair(node.startWord)) {
          flags.text = "ei";
        } else if (node.startWord.prev != null && Word.getVerbLikeFeature(node.startWord.prev) != null) {
          
        } else if (clause.isDeferred || (parent != null && parent.isDeferred)) {
          
        } else if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("with")) {
          flags.text = "ilman " + flags.text;
          clause.pendingCount = 2;
        } else {
          // If personCount is set to 2 here, it later becomes flags.capitalized, unless a nonzero
          // pendingCount overrides it at the end of the method.
          if ((clause.pendingCount == 0 || (agreement != null && agreement.personCount == 0)) && agreement != null) {
            if (wh == 0) agreement.personCount = 2;
          }
          if (wh == 0) flags.text = "ei " + flags.text;
        }
        flags.allowTagging = true;
        flags.keepNode = false;
        flags.startsSentence = true;
        // For "no one", the text is chosen by position. Object position also keeps the node. A
        // preceding "to" gives "kenellekään" even in object position.
        if (node.startWord.next.surface.equalsIgnoreCase("one") && agreement != null && agreement.parent != null && node.startWord.next == agreement.parent.startWord) {
          flags.text = "kukaan";
          ParseNode n = node.findPrevByName("<OBJECT>");
          if (n != null && n.startWord == node.startWord) {
            flags.text = "ketään";
            flags.keepNode = true;
          }
          if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("to")) {
            flags.text = "kenellekään";
          }
        }
        if (agreement != null && agreement.parent != null) {
          // "whatsoever" after the head is marked as bracket and separator. "any ... whatsoever"
          // below gets the same marking but keeps its text.
          if (agreement.parent.startWord.next != null && agreement.parent.startWord.next.surface.equalsIgnoreCase("whatsoever")) {
            flags.text = "minkäänlainen";
            flags.label = "a";
            flags.keepNode = true;
            agreement.parent.startWord.next.isBracket = true;
            agreement.parent.startWord.next.isSeparator = true;
          }
        }
    }
    if (node.startWord.surface.equalsIgnoreCase("any")) {
      if (agreement != null && agreement.parent != null && agreement.parent.startWord.next != null && agreement.parent.startWord.next.surface.equalsIgnoreCase("whatsoever")) {
        agreement.parent.startWord.next.isBracket = true;
        agreement.parent.startWord.next.isSeparator = true;
      }
    }
    // The default label "t" is applied only when no label is set yet, so the "a" from the
    // "whatsoever" case survives. Branches below can still replace it with "a" or "n".
    if (flags.label == null || flags.label.equals("")) flags.label = "t";
    if (node.startWord.surface.equalsIgnoreCase("all")) {
      if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("of") && node.startWord.next.surface.equalsIgnoreCase("time")) {
        flags.text = "kaikkien";
        flags.allowTagging = true;
        flags.keepNode = false;
        flags.startsSentence = true;
      } else {
        if (agreement != null && agreement.plural) {
          int wh = 0;
          // Plural "all" becomes "koko" and drops its node only when the parent came from rule 28
          // and its head is not "speed". Otherwise it becomes "kaikki" and keeps the node.
          if (agreement.parent != null && agreement.parent.history != null && agreement.parent.history.ruleId == 28) {
              if (!agreement.parent.startWord.surface.equalsIgnoreCase("speed")) wh = 1;
          }
          if (wh != 0) {
            flags.text = "koko";
            flags.allowTagging = true;
            flags.keepNode = false;
          } else {
            flags.text = "kaikki";
            flags.allowTagging = true;
            flags.keepNode = true;
          }
          flags.startsSentence = true;
          flags.label = "a";
        }
        // Without an agreement, "all" changes flags only in an NSVINGO context.
        if (agreement == null) {
          if (node.findPrevByName("<NSVINGO>") != null) {
            flags.text = "kaikki";
            flags.allowTagging = true;
            flags.startsSentence = true;
          }
        }
      }
    } else if (node.startWord.surface.equalsIgnoreCase("each")) {
      flags.text = "kukin";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
    } else if (node.startWord.surface.equalsIgnoreCase("either")) {
      // "either" ending in punctuation becomes "myöskään". Otherwise, an "or" found within six
      // words selects "joko"; without one it becomes "molempi". A proper-noun or time end word
      // always selects "joko".
      if (node.endWord.isPunctuationToken()) {
        flags.text = "myöskään";
        flags.allowTagging = true;
        flags.keepNode = false;
        flags.startsSentence = true;
      } else if (node.endWord.getProperFeature() == null && node.endWord.getTimeFeature() == null) {
        if (node.startWord.hasWordAfterScan(6, "or", true)) {
          flags.text = "joko";
          flags.allowTagging = true;
          flags.keepNode = false;
          flags.startsSentence = true;
        } else {
          flags.text = "molempi";
          flags.allowTagging = true;
          flags.keepNode = true;
          flags.startsSentence = true;
          flags.label = "a";
        }
      } else {
        flags.text = "joko";
        flags.allowTagging = true;
        flags.keepNode = false;
        flags.startsSentence = true;
      }
    } else if (node.startWord.surface.equalsIgnoreCase("every")) {
      flags.text = "jokainen";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
      flags.label = "a";
      // "every few" produces no text and drops the node. "every single" and "every kid's" become
      // "joka".
      if (node.startWord.next.surface.equalsIgnoreCase("few")) {
        flags.text = "";
        flags.keepNode = false;
      }
      if (node.startWord.next.surface.equalsIgnoreCase("kid's") || node.startWord.next.surface.equalsIgnoreCase("single")) {
        flags.text = "joka";
        flags.keepNode = false;
      }
    } else if (node.startWord.surface.equalsIgnoreCase("some")) {
      flags.text = "joku";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
      if (agreement != null) {
        // lowered follows the agreement's plurality. A matching pattern or an active or pronoun
        // ("you", "them") antecedent before "of" clears it.
        flags.lowered = agreement.plural;
        if (agreement.parent != null && agreement.parent.syntax.nName.equals("<*NULLN>")) {
          Vector pl = new Vector();
          // The pattern is parsed again on every call.
          context.session.parsePattern("#npx+v:[:are:were:tv.vn0:]", pl);
          if (context.session.matchPattern(agreement.parent, clause, phrase, pl, 0)) flags.lowered = false;
          if (agreement.parent.startWord.surface.equalsIgnoreCase("of")) {
            ParseNode p = findPrecedingNode(agreement.parent.prevSibling);
            if (p != null) {
              if (p.info != null && p.info.active) {
                flags.lowered = false;
                // An active antecedent before "of" raises personCount from 1 to 2 and leaves other
                // values unchanged.
                if (agreement.personCount == 1) agreement.personCount = 2;
              }
              if (p.startWord.surface.equalsIgnoreCase("you") || p.startWord.surface.equalsIgnoreCase("them")) flags.lowered = false;
            }
          }
        }
      }
      // "noin" is used only when both qposNode and qposHead are present.
      if (agreement != null && agreement.qposNode != null && agreement.qposHead != null) {
        flags.text = "noin";
        flags.keepNode = false;
      }
      // "some way off" becomes "jonkun" and drops the node.
      if (node.startWord.hasWordAfter(1, "way") && node.startWord.hasWordAfter(2, "off")) {
        flags.text = "jonkun";
        flags.keepNode = false;
      }
    } else if (node.startWord.surface.equalsIgnoreCase("any")) {
      flags.text = "mikä tahansa";
      if (node.startWord.next.surface.equalsIgnoreCase("case")) {
        if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("in")) {
          flags.text = "joka";
        }
      }
      if (agreement != null) {
        if (agreement.parent != null && agreement.parent.history != null && agreement.parent.history.ruleId == 18) {
          Word w = agreement.parent.startWord;
          // "kuka tahansa" is used for rule-18 heads other than "power" and "force". It becomes
          // the plural form only when both counts are 0 and the head is active.
          if (Word.matchesWordOrPlural(agreement.parent.startWord, "power") == false) {
            Word w2 = agreement.parent.startWord;
            if (Word.matchesWordOrPlural(agreement.parent.startWord, "force") == false) {
              flags.text = "kuka tahansa";
              if (agreement.personCount == 0 && clause.pendingCount == 0) {
                if (agreement.parent.info != null && agreement.parent.info.active) flags.text = "ketkä tahansa";
              }
            }
          }
        }
        if (agreement.parent.startWord.surface.equalsIgnoreCase("of")) {
          ParseNode p = findPrecedingNode(agreement.parent.prevSibling);
          if (p != null && p.startWord.surface.equalsIgnoreCase("it") == false) {
            if (p.syntax.nName.equals("<*PRO>") || p.startWord.surface.equalsIgnoreCase("kind") || (p.history != null && p.history.ruleId == 18)) {
              flags.text = "kuka tahansa";
              // A perfect clause changes this to "ketään". A preceding "how" or "than" wins over
              // both, giving "kukaan".
              if (clause != null && clause.isPerfect) flags.text = "ketään";
              if (node.startWord.prev != null) {
                if (node.startWord.prev.surface.equalsIgnoreCase("how") || node.startWord.prev.surface.equalsIgnoreCase("than")) flags.text = "kukaan";
              }
            }
          }
        }
      }
      // In a deferred parent clause, the text comes from pendingCount and personCount, and the
      // last match wins. For example, pendingCount 4 gives "mihinkään", but if personCount is also
      // 5 the result is "millekään".
      if (parent != null && parent.isDeferred) {
        flags.text = "mitään";
        if (clause.pendingCount == 8) flags.text = "missään";
        if (clause.pendingCount == 4) flags.text = "mihinkään";
        if (agreement != null && clause.pendingCount == 0 && agreement.personCount == 4) flags.text = "mihinkään";
        if (clause.pendingCount == 6) flags.text = "millään";
        if (agreement != null && agreement.personCount == 5) {
          flags.text = "millekään";
          if (agreement.parent != null) {
            if (agreement.parent.startWord.surface.equalsIgnoreCase("field")) flags.text = "mille tahansa";
          }
        }
        if (clause.pendingCount == 1) flags.text = "minkään";
      }
      // A tag-question parent with pendingCount 0 overrides every earlier choice for "any".
      if (parent != null && parent.isTagQuestion && clause.pendingCount == 0) flags.text = "mitään";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
    } else if (node.startWord.surface.equalsIgnoreCase("one")) {
      flags.text = "yksi";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
      flags.label = "n";
      // "one" always decrements the clause position, in addition to setting the numeral text.
      clause.position--;
    } else if (node.startWord.surface.equalsIgnoreCase("ones")) {
      flags.text = "jonkun";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
    } else if (node.startWord.surface.equalsIgnoreCase("none")) {
      // For "none of", the text changes only for a leading or rule-18 antecedent ("kukaan") or an
      // active, non-deferred one in subject position ("mitkään"). Otherwise it stays as it was.
      if (node.startWord.next.surface.equalsIgnoreCase("of")) {
        int wh = 0;
        ParseNode n = findPrecedingNode(agreement.parent.prevSibling);
        if (n != null) {
          if (n.info != null && n.info.isLeading) wh = 1;
          else if (n.history != null && n.history.ruleId == 18) wh = 1;
        }
        if (wh != 0) {
          flags.text = "kukaan";
        } else if (n != null && n.info != null && n.info.active && !n.info.isDeferred && node.findPrevByName("<SUBJECT>") != null) {
          flags.text = "mitkään";
        }
      }
    }
    // When applyThatRule returns true, the method ends here. The case-number and skip settings
    // below are then never applied to "that".
    if (node.startWord.surface.equalsIgnoreCase("that") && applyThatRule(node, phrase, agreement, flags, clause)) return;
    if (node.startWord.next != null) {
      if (node.startWord.surface.equalsIgnoreCase("this")) {
        if (Word.findFeature(node.startWord.next.wordFeatures, "NS") != null) flags.capitalized = 1;
        if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("with")) {
          if (node.startWord.next.surface.equalsIgnoreCase("being")) flags.capitalized = 1;
        }
      }
    }
    // Precedence for flags.capitalized: personCount, then pendingCount, then "her". For example,
    // personCount 2 with pendingCount 6 gives 6, and "her" always ends as 1.
    if (agreement != null && agreement.personCount != 0) flags.capitalized = agreement.personCount;
    if (clause.pendingCount != 0) flags.capitalized = clause.pendingCount;
    if (node.startWord.surface.equalsIgnoreCase("her")) flags.capitalized = 1;
    if (agreement != null && agreement.parent != null && agreement.parent.history != null) {
      if (agreement.parent.history.codes != null) {
        // The node is skipped only when the history codes contain both "@one's:" and "#ignore:".
        if (agreement.parent.history.codes.indexOf("@one's:") != -1 && agreement.parent.history.codes.indexOf("#ignore:") != -1) flags.skipped = true;
      }
    }
  }
  
  
  /**
   * True when the next word is "more", "fewer" or "less" and "than" follows two words on, as in
   * "no more than".
   */
  private boolean isComparative(ParseNode node) {
    if (node.startWord.hasWordAfter(2, "than")) {
      if (node.startWord.next.surface.equalsIgnoreCase("more") || node.startWord.next.surface.equalsIgnoreCase("fewer") || node.startWord.next.surface.equalsIgnoreCase("less")) return true;
    }
    return false;
  }
  
  /**
   * Decides whether the *that* word in {@code node} is rendered as a relative
   * pronoun (*joka*, *jotka*), a complementiser (*että*), a demonstrative
   * (*tämä*) or as *niin*.
   *
   * @param node       the parse node for *that*
   * @param phrase     the phrase being translated
   * @param agreement  the subject-agreement for the governing clause
   * @param flags      output flags updated in place
   * @param clause     the clause containing this *that*
   * @return {@code true} when a rendering was set in {@code flags}
   */
  private boolean applyThatRule(ParseNode node, Phrase phrase, SubjectAgreement agreement, ParseFlags flags, Clause clause) {
    // wh collects the complementiser decision. Later tests set it to 0 or 1 again, so only the
    // value reaching the final vetoes counts, and the order matters.
    int wh = 0;
    if (node.startWord.prev != null) {
      if (node.startWord.prev.getTransVerbFeature() != null && node.startWord.prev.depLink != null) {
        if (node.startWord.prev.depLink.find("<THATS>") != null) { 
          if (agreement != null && agreement.parent != null) {
            if (agreement.parent.syntax.nulln) {
              LinkedEntry f = node.startWord.next.getNounFeature();
              if (f != null && f.flag06) wh = 1;
              f = node.startWord.next.getTimeFeature();
              if (f != null && f.flag43) wh = 1;
            } else {
              if (agreement.parent.startWord.next.getWhFeature() != null) wh = 1;
              if (agreement.parent.startWord.next.getNounFeature() != null) wh = 1;
              if (Word.getVerbLikeFeature(agreement.parent.startWord.next) != null) wh = 1;
              if (node.startWord.isStart == false && node.startWord.next.isStart) wh = 1;
            }
          }
        }
      }
    }
    // "that" followed by a comma and then the sentinel is treated as a complementiser.
    if (node.startWord.next.surface.equals(",")) {
      if (node.startWord.next.next.isSentinel) wh = 1;
    }
    int npFlag = 0;
    // These tests run only for a finished sentence with a root agreement.
    if (context.sentence.done && agreement != null && agreement.root != null) {
      if (node.startWord.next != null) {
        if (node.startWord.next.surface.equalsIgnoreCase("the")) wh = 1;
        if (Word.findFeature(node.startWord.next.wordFeatures, "PRO") != null) {
          int wh0 = 1;
          if (node.startWord.prev != null) {
            if (node.startWord.prev.getPrepFeature() != null) {
              if (node.startWord.prev.surface.equalsIgnoreCase("in") == false) {
                if (node.startWord.prev.surface.equalsIgnoreCase("to") == false) wh0 = 0;
              }
            }
          }
          if (wh0 != 0) wh = 1;
        }
      }
      // npFlag can already be set here when a verb or adjective precedes "that is". That lets the
      // relative-pronoun branch below fire without its own npFlag tests.
      if (context.sentence.clauses.elementAt(context.clauseIndex).complete.startWord == node.startWord && agreement.parent.syntax.nulln) {
        if (node.startWord.next == agreement.parent.startWord && node.startWord == phrase.headNode) {
          if (agreement.parent.startWord.surface.equals(",") || agreement.parent.startWord.surface.equalsIgnoreCase("there")) {
            wh = 1;
          }
          if (node.startWord.prev != null && (Word.getVerbLikeFeature(node.startWord.prev) != null || node.startWord.prev.getAdjFeature() != null)) {
            if (node.startWord.next.surface.equalsIgnoreCase("is")) npFlag = 1;
            else wh = 1;
          }
        }
      }
    }
    int wh0 = 0;
    // A preceding "after" clears every earlier complementiser vote.
    if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("after")) {
      wh = 0;
      if (agreement != null && agreement.parent != null && agreement.parent.syntax.nulln) wh0 = 1;
    }
    if (node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("and") || node.startWord.prev.surface.equals(","))) {
      LinkedEntry f = node.startWord.next.getNounFeature();
      if (f != null) {
        if (f.flag59 || f.flag50 == false) {
          f = node.startWord.next.next.getWhFeature();
          if (f != null) wh = 1;
          f = Word.getVerbLikeFeature(node.startWord.next.next);
          if (f != null) wh = 1;
        }
      }
    }
    ParseNode n = node.findPrevByName("<SOBJBE>");
    if (n == null) {
      ParseNode n2 = node.findPrevByName("<OBJBE>");
      if (context.sentence.lastWord.surface.equals("?")) n = n2;
    }
    // "that" starting an SOBJBE, or an OBJBE in a question, is not a complementiser.
    if (n != null && n.startWord == node.startWord) wh = 0;
    if (node.startWord.next.surface.equals(",")) {
      String label = node.startWord.next.next.label;
      if (label.equals("") == false) {
        if (node.startWord.next.next.surface.equalsIgnoreCase("as") == false) {
          if (node.startWord.next.next.surface.equalsIgnoreCase("so") == false) wh = 0;
        }
      }
    }
    if (node.startWord.next.getAdjFeature() != null && agreement != null && agreement.plural) {
      if (node.startWord.prev == null || node.startWord.prev.getPrepFeature() != null) wh = 0;
    }
    n = node.findPrevByName("<SUBJECT>");
    if (n != null && n.startWord == node.startWord) {
      if (agreement != null && clause != null) {
        // A subject "that" right after a yes/no question, with both counts 0, becomes the
        // demonstrative "tämä" and ends the method.
        if (agreement.personCount == 0 && clause.pendingCount == 0 && n.prevSibling.syntax.nName.equals("<YESNOQ>")) {
          flags.text = "tämä";
          flags.allowTagging = true;
          flags.keepNode = false;
          flags.startsSentence = true;
          return true;
        }
      }
      if (agreement != null && agreement.parent != null) {
        if (agreement.parent.syntax.nulln) wh = 0;
      }
      if (n.startWord.next.isStart == false) {
        if (n.startWord.next.isRuledOut(6) || n.startWord.next.isRuledOut(14)) wh = 0;
      }
    }
    if (node.startWord.prev != null) {
      // Words that set wh here can still be vetoed by the checks just before the final decision.
      if (node.startWord.prev.surface.equalsIgnoreCase("clear") || node.startWord.prev.surface.equalsIgnoreCase("fact")) wh = 1;
      if (node.startWord.prev.surface.equalsIgnoreCase("so")) {
        if (node.startWord.prev.isStart == false || node.startWord.prev.prev != null) wh = 1;
      }
    }
    if (node.startWord.next.surface.equalsIgnoreCase("not") || node.startWord.next.getTimeFeature() != null) {
      if (node.startWord.prev == null || node.startWord.prev.getPrepFeature() == null) {
        if (node.startWord.prev == null || node.startWord.prev.flags == null || node.startWord.prev.flags.isClaimed == false) {
          wh = 1;
        }
      }
    }
    if (agreement != null && agreement.parent.syntax.nulln) {
      if (node.startWord.next.getTransVerbFeature() != null || node.startWord.next.getWhFeature() != null) {
        LinkedEntry f = null;
        if (node.startWord.prev != null) {
          n = node.findPrevByName("<PHRASE>");
          if (n != null && n.startWord == node.startWord && n.endWord == node.endWord) {
            if (node.startWord.prev.getNounFeature() != null) npFlag = 1;
            if (node.startWord.prev.getTransVerbFeature() != null) npFlag = 1;
            if (node.startWord.next.flags != null && node.startWord.next.flags.isNominal) {
              if (node.startWord.next.next.getParticipleFeature() != null) npFlag = 1;
            }
          }
          if (node.startWord.prev.depLink == null || node.startWord.prev.depLink.find("<THATS>") == null) {
            f = node.startWord.prev.getNounFeature();
            if (f != null) npFlag = 1;
            if (node.startWord.prev.isRuledOut(6)) npFlag = 1;
          }
        }
        if (npFlag != 0) {
          // A noun with flag06 that is not deferred, followed by a transitive verb with count 3,
          // cancels the relative reading.
          if (f != null && f.flag06 && f.isDeferred == false) {
            LinkedEntry f2 = node.startWord.next.getTransVerbFeature();
            if (f2 != null && f2.count == 3) npFlag = 0;
          }
        }
        if (npFlag != 0) {
          flags.text = "joka";
          // "jotka" replaces "joka" under the same flag06 and non-deferred noun condition.
          if (f != null && f.flag06 && f.isDeferred == false) flags.text = "jotka";
          flags.allowTagging = true;
          flags.keepNode = false;
          flags.startsSentence = true;
          return true;
        }
      }
    }
    // Final vetoes: "kind_of", a verb-tagged "that", and any punctuation other than a comma always
    // block "että".
    if (node.startWord.next.surface.equalsIgnoreCase("kind_of")) wh = 0;
    if (node.startWord.isVerb) wh = 0;
    if (node.startWord.next.surface.equals(",") == false) {
      if (node.startWord.next.isPunctuationToken()) wh = 0;
    }
    if (wh != 0) {
      flags.text = "että";
      flags.allowTagging = true;
      flags.keepNode = false;
      flags.startsSentence = true;
      return true;
    }
    // "that much" becomes "niin" only when "että" was not chosen.
    if (node.startWord.next.surface.equalsIgnoreCase("much")) {
      flags.text = "niin";
      flags.allowTagging = true;
      flags.keepNode = false;
      flags.startsSentence = true;
      return true;
    }
    return false;
  }
}
