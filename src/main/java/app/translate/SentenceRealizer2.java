/*
 * Turns the phrase segments of a parsed English sentence into Finnish output text and combines
 * competing results. buildSegments gathers bracket words into each phrase's parts. appendSentence
 * then renders every phrase through renderPhrase, which rewrites negation words, brackets
 * untranslated parts and chooses per part between a space, a hyphen or direct joining, guided by
 * the SubjectAgreement of noun phrases; block markers go next to numeric and proper words. Each
 * rendering is stored as one TranslationResult in the sentence's nodes, which finishLeaf later
 * filters, orders by clause weight, or merges as chunks whose gaps renderRange and renderToken
 * fill word by word. A word's isSubordinate flag means it is already placed or emitted, lastBlock
 * keeps a block marker from repeating, and reorderSegments separately rearranges and renumbers a
 * clause's phrase list.
 */
package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SegmentBuilder;
import agreement.SubjectAgreement;
import hyphenation.FinnishHyphenator;
import hyphenation.FinnishInflector;
import zendavia.Config;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sense;
import zendavia.Sentence;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.LfCode;

/**
 * Rendering state lives in instance fields (lastBlock, the two agreement flags, segmentCounter),
 * so every call on one instance reads and changes the same values.
 */
public class SentenceRealizer2 extends FinnishPhraseRealizer {
  // members
  private int segmentCounter = 0;
  private int outputLength = 0;
  /**
   * Word whose block marker was handled last. addBlockMarker sets it, and both appendSentence and
   * renderPhrase skip a new marker for the same word, so a numeric or proper word reached from
   * several parts is marked once. appendSentence clears it at its start and end.
   */
  private Word lastBlock = null;

  /**
   * When true, sortByWeight and joinChunks prefix results with their one-based clause number, e.g.
   * lineEnd 2 puts "(2) " before the text.
   */
  public boolean numberedOutput = false;
  /**
   * Owner realizer; renderToken goes through its context field to build word forms and pick word
   * senses.
   */
  SentenceRealizer context = null;

  // flags
  private boolean nominalAgreement = false;
  /**
   * This and nominalAgreement are reset and computed per phrase at the top of renderPhrase and may
   * be cleared partway through its loops; once cleared at one part they stay cleared for all later
   * parts of that phrase, which changes how those parts are spaced.
   */
  private boolean adjectiveAgreement = false;

  SentenceRealizer2(SentenceRealizer context, boolean numbered) {
    super();
    numberedOutput = numbered;
    this.context = context;
  }

  /**
   * Collects the bracket words of each phrase into its parts, then renders the sentence and
   * appends one TranslationResult to pp.nodes. A phrase that already has parts is re-collected
   * only when the sentence needs cleanup; a phrase without parts always goes to collectNodes,
   * where the only word that can still be placed is a "[", which goes into an earlier phrase.
   */
  void buildSegments(Vector segments, Sentence pp, ParseState ps) {
    // Cleanup clears isSubordinate on every word, so words that an earlier pass marked as placed
    // or emitted can be collected and rendered again.
    if (pp.needsCleanup) {
      Word next = pp.firstWord;
      while (next != null) {
        next.isSubordinate = false;
        next = next.next;
      }
    }

    for (int u = 0; u < segments.size(); u++) {
      Phrase pe = (Phrase) segments.elementAt(u);

      if (pe.children != null) {
        if (pp.needsCleanup) {
          collectNodes(pe, u, pp, ps, segments, u);
        }
      }
      else {
        collectNodes(pe, u, pp, ps, segments, u);
      }
    }

    appendSentence(segments, pp, ps);
  }


  /*** private methods ***/


  private void appendSentence(Vector segments, Sentence pp, ParseState ps) {
    // startP stays true while nothing visible has been produced, which lets renderPhrase flag the
    // part that may open the output; a finished sentence whose parse state is not closed starts
    // with it false.
    outputLength = 0;
    StringBuffer sb = new StringBuffer();
    boolean startP = true;
    if (pp.done == true && ps.closed == false) {
      startP = false;
    }

    // A marker remembered from an earlier rendering must not suppress one in this rendering.
    lastBlock = null;

    for (int i = 0; i < segments.size(); i++) {
      Phrase pe = (Phrase) segments.elementAt(i);

      // Phrases without parts still get block markers once the sentence position is past zero. The
      // search starts at the word before endNode and walks back; with no part passed,
      // addBlockMarker writes a marker only for a numeric word at that start word, since a match
      // further back counts as trailing, and trailing markers need a part.
      if (pe.children == null && pp.position > 0) {
        if (pe.endNode != null) {
          Word first = pe.endNode.prev;
          Word lastNumeral = findBlockEnd(pe.endNode.prev, pe);
          if (lastNumeral != null && lastNumeral != lastBlock) {
            sb = addBlockMarker(pe, null, 0, first, lastNumeral, sb);
          }
        }
      }
      if (pe.children != null) {
        // creates phrase text
        pe.text = renderPhrase(pe, i, pp, startP, segments);

        // A trailing comma is dropped when some clause up the chain of outer clauses and their
        // head phrases is a topic clause, e.g. text "a b," becomes "a b". The walk ends at the
        // first phrase without an outer clause.
        if (pe.text != null && pe.text.endsWith(",")) {
          Phrase pe2 = pe;
          while (pe2 != null && pe2.outerClause != null) {
            if (pe2.outerClause.isTopic) {
              pe.text = pe.text.substring(0, pe.text.length() - 1);
              break;
            }
            else {
              pe2 = pe2.outerClause.headPhrase;
            }
          }
        }

        // Any non-empty phrase text ends the sentence start, so later phrases flag no opening
        // part.
        if (!pe.text.equals("")) {
          startP = false;
        }
      }
      else if (pp.needsCleanup) {
        pe.text = spanText(pe);
      }
      // appending phrase text to buffer
      if (pe.text != null) {
        for (int h = 0; h < pe.text.length(); h++) {
          sb.append(pe.text.charAt(h));
        }
      }
    }

    int trimmed = 0;
    // Only one leading space is removed; an empty buffer yields null, which becomes an empty
    // result below.
    String str = trimLeadingSpace(sb);

    // collectNodes skips a "-" that directly precedes the sentinel, so a sentence ending in such a
    // dash gets " -" restored here, provided some text was produced.
    if (pp.lastWord.surface.equals("-") && ps.root.endWord.isSentinel) {
      if (str != null) {
        str = str + " -";
      }
    }

    if (str == null) {
      str = "";
    }
    // nodes is created on first use; each call adds one more result, so repeated renderings of the
    // same sentence accumulate as alternatives for finishLeaf.
    if (pp.nodes == null) {
      pp.nodes = new Vector<TranslationResult>();
    }

    TranslationResult tr = new TranslationResult(str, ps);
    pp.nodes.addElement(tr);
    lastBlock = null;
  }

  // - Trims leading whitespace; returns null for an empty buffer. - //
  private String trimLeadingSpace(StringBuffer sb) {
    if (sb.length() == 0) return null;

    StringBuffer sb2;
    // Only a single space is dropped: " x" gives "x", but "  x" gives " x".
    if (sb.charAt(0) == ' ') {
      sb2 = new StringBuffer();
      for (int i = 1; i < sb.length(); i++) {
        sb2.append(sb.charAt(i));
      }
    }
    else {
      sb2 = sb;
    }
    return sb2.toString();
  }

  /**
   * Walks the words from a start word up to, but not including, input.endNode and hands suitable
   * ones to addNode. The start is the head node, except for the first phrase, which starts at the
   * sentence's first word unless the sentence is done while the parse state is still open. The
   * walk relies on endNode being reachable through next links.
   */
  private void collectNodes(Phrase input, int index, Sentence sentence, ParseState parsestate, Vector vs, int pos) {
    Word word = input.headNode;
    if (index == 0 && sentence.done == false) {
      word = sentence.firstWord;
    }
    else {
      if (index == 0 && sentence.done) {
        if (parsestate.closed) {
          word = sentence.firstWord;
        }
      }
    }
    for (; word != input.endNode; word = word.next) {
      // Only non-separator bracket words qualify, minus three cases: a "-" right before the
      // sentinel (restored in appendSentence), parentheses in a complete sentence, and an opening
      // "(" that is the first word, which finishLeaf puts back around the whole text.
      if (word.isSeparator == false && word.isBracket
          && (!word.surface.equals("-") || !word.next.isSentinel)
          && (!sentence.complete || !word.surface.equals("(") && !word.surface.equals(")"))
          && (!word.surface.equals("(") || word != sentence.firstWord)) {
        addNode(word, input.children, sentence, input, vs, pos);
      }
    }
  }

  /**
   * Inserts a part for a word into segs, which is kept in token order. The first part whose
   * tokenIndex exceeds the word's index decides: an unplaced bracket word may be inserted right
   * before it, and either way the method returns. When no part lies after the word, a "[" may move
   * to the front of an earlier phrase; otherwise the word is appended at the end.
   */
  private void addNode(Word word, Vector segs, Sentence sentence, Phrase phrase, Vector vs, int pos) {
    // In a finished sentence the very first word gets no part.
    if (sentence.done && word.prev == null) {
      return;
    }

    if (segs != null) {
      for (int i = 0; i < segs.size(); i++) {
        ParseFlags seg = (ParseFlags) segs.elementAt(i);
        if (seg.tokenIndex > word.index) {
          if (word.isSubordinate == false && word.isBracket) {
            boolean yes = false;
            // The rule: a part whose head word's mirror is this word takes it; when the word has a
            // predecessor and the part's head is missing or not ordinal, only a marked word or a
            // "]" goes in; otherwise (a first word, or an ordinal head) the word goes in.
            if (seg.headWord != null && seg.headWord.mirror != null && seg.headWord.mirror == word) {
              yes = true;
            }
            else if (word.prev != null && (seg.headWord == null || seg.headWord.isOrdinal == false)) {
              if (word.isMarked) {
                yes = true;
              }
              else if (word.surface.equals("]")) {
                yes = true;
              }
            }
            else {
              yes = true;
            }
            if (yes) {
              ParseFlags seg2 = newPart(word);
              segs.insertElementAt(seg2, i);
              // Marking the word subordinate stops later addNode calls and renderRange from
              // placing or emitting it a second time.
              word.isSubordinate = true;
            }
            if (sentence.done && word.prev == null) {
              word.isSeparator = true;
            }
          }
          return;
        }
      }
    }

    // A "[" that no later part took moves to the front of the nearest phrase, scanning back from
    // pos, whose head node comes after it and which already has parts; a "[" already placed is
    // left alone.
    if (word.surface.equals("[")) {
      if (word.isSubordinate != false) {
        return;
      }
      for (int u = pos; u >= 0; u--) {
        Phrase other = (Phrase) vs.elementAt(u);
        if (word.index < other.headNode.index) {
          if (other.children != null && other.children.size() != 0) {
            ParseFlags seg2 = newPart(word);
            other.children.insertElementAt(seg2, 0);
            word.isSubordinate = true;
            return;
          }

        }
      }
    }

    // The plain append also catches a "[" that found no phrase, but only when this phrase has a
    // parts list.
    if (segs != null) {
      segs.addElement(newPart(word));
    }
  }

  /**
   * Parts built from raw words start with allowTagging false, which renderPhrase shows in square
   * brackets when the word can start, unless a rewrite such as the one for "not" enables tagging.
   */
  private ParseFlags newPart(Word word) {
    ParseFlags seg = new ParseFlags(word.surface);
    seg.allowTagging = false;
    seg.headWord = word;
    return seg;
  }

  // the text of a pre-parsed phrase
  private String spanText(Phrase p) {
    // Collects each not-yet-emitted bracket word from the head node up to endNode or the sentinel,
    // padded by spaces, e.g. " ( " for a lone "(", and marks it emitted. A missing head node or
    // nothing collected gives null, and appendSentence then adds nothing.
    String str = "";
    Word word = p.headNode;
    if (word == null) {
      return null;
    }
    while (word.isSentinel == false && word != p.endNode) {
      if (word.isBracket && word.isSubordinate == false) {
        word.isSubordinate = true;
        str += " " + word.surface + " ";
      }
      word = word.next;
    }
    if ("".equals(str)) {
      return null;
    }
    return str;
  }

  // generates and returns Finnish text of a phrase
  private String renderPhrase(Phrase phrase, int phraseIndex, Sentence pp, boolean startP, Vector segs) {
    // Works in three passes over the parts: flag the part that may open the output, adjust each
    // part's text and test agreement, then join the texts with spaces, hyphens or nothing and add
    // block markers. The agreement flags and the isCompound fields set in the second pass steer
    // the joins made in the third.
    nominalAgreement = false;
    adjectiveAgreement = false;
    SubjectAgreement sa = null;

    // == noun phrase == //
    if (phrase != null && phrase.category.contains("NP")) {
      sa = (SubjectAgreement) phrase.detail;
      adjectiveAgreement = hasAdjectiveCase(sa);
      nominalAgreement = canNominalize(sa);
    }

    // == flag the first part that may start the output == //
    if (startP) {
      for (int i = 0; i < phrase.children.size(); i++) {
        ParseFlags seg = (ParseFlags) phrase.children.elementAt(i);
        if (seg.headWord != null && seg.text.equals("") == false) {
          if (seg.headWord.isBracket == false && seg.headWord.canStart) {
            if (pp.done == false) {
              seg.flagged = true;
              break;
            }
            if (phrase.headNode == null) {
              seg.flagged = true;
              break;
            }
            if (phrase.lastChild != null) {
              seg.flagged = true;
              break;
            }
            if (phrase.isAdjunct) {
              seg.flagged = true;
              break;
            }
            if (phrase.headNode != null && isLastChild(phrase.headNode)) {
              seg.flagged = true;
            }

            // Failing that, a part in a later phrase is flagged when the phrase just before
            // produced no text and no word before that phrase's head node can start.
            if (seg.flagged == false && phraseIndex != 0) {
              Phrase before = (Phrase) segs.elementAt(phraseIndex - 1);
              if (before.text == null && before.headNode != null && isLastChild(before.headNode)) {
                seg.flagged = true;
              }
            }
            break;
          }
        }
        else if (seg.text.equals("") == false) {
          seg.flagged = true;
          if (isLastChild(phrase.headNode) == false) {
            seg.flagged = false;
          }
          break;
        }
      }
    }

    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < phrase.children.size(); i++) {
      ParseFlags seg = (ParseFlags) phrase.children.elementAt(i);

      if (seg.skipped || seg.text == null) {
        continue;
      }
      // An English "not" becomes "ei" with tagging allowed unless it is redundant: the enclosing
      // clause is a negation scope, the previous word is a copula or "if", the word is a negative
      // word, or the clause above is a negation scope and the part sits under an <LT> grandparent
      // inside an <OBJECT> but outside any <SUBJECT>. A redundant "not" is skipped and yields no
      // text.
      if (seg.text.equalsIgnoreCase("not")) {
        Clause clause = phrase.outerClause;
        if (clause != null && clause.isNegationScope == true) {
          seg.skipped = true;
        }
        else if (seg.headWord != null && seg.headWord.prev != null && seg.headWord.prev.flags != null && seg.headWord.prev.flags.isCopula) {
          seg.skipped = true;
        }
        else if (seg.headWord != null && seg.headWord.prev != null && seg.headWord.prev.surface.equalsIgnoreCase("if")) {
          seg.skipped = true;
        }
        else {
          Clause clause2 = null;
          if (clause != null && clause.headPhrase != null) {
            clause2 = clause.headPhrase.outerClause;
          }
          if (clause2 != null && clause2.isNegationScope) {
            if (seg.phrase != null && seg.phrase.treeParent.treeParent.syntax.nName.equals("<LT>") && seg.phrase.findParentByName("<OBJECT>") != null) {
              if (seg.phrase.findParentByName("<SUBJECT>") == null) {
                seg.skipped = true;
              }
            }
          }
          if (seg.headWord != null && seg.headWord.flags != null && seg.headWord.flags.isNegativeWord) {
            seg.skipped = true;
          }
          if (seg.skipped == false) {
            seg.text = "ei";
            seg.allowTagging = true;
          }
        }
      }
      else if (seg.text.equalsIgnoreCase("neither")) {
        Clause clause = phrase.outerClause;
        if (clause != null) {
          if (clause.headPhrase != null) {
            Clause clause2 = clause.headPhrase.outerClause;
            if (clause2 != null && clause2.isNegationScope) {
              seg.skipped = true;
            } else {
              seg.text = "ei";
              seg.allowTagging = true;
            }
          }
        }
      }

      if (seg.skipped == false && seg.text != null) {
        // In emphasis clauses "ovat" is reduced to "on" and "olivat" to "oli".
        if (phrase.outerClause != null && phrase.outerClause.isEmphasis) {
          if (seg.text.equals("ovat")) {
            seg.text = "on";
          }
          else if (seg.text.equals("olivat")) {
            seg.text = "oli";
          }
        }
        // Parts not cleared for tagging are shown in square brackets when headless or when the
        // head word can start, e.g. "foo" becomes "[foo]".
        if (seg.allowTagging == false) {
          if (seg.headWord == null || seg.headWord.canStart) {
            seg.text = "[" + seg.text + "]";
          }
        }
        if (startP) {
          if (seg.allowTagging && seg.flagged) {
          }
        }

        // untranslated auxiliary or verb variant in a fragment
        if (seg.headWord == null) {
          // A headless part under an <AUX> or <VVAR> head is upper-cased up to its first colon
          // when the phrase's head node is an acronym token.
          if (phrase.head != null) {
            if (phrase.head.syntax.nName.equals("<AUX>") ||
                phrase.head.syntax.nName.equals("<VVAR>")) {
              if (phrase.headNode != null && phrase.headNode.isAcronymToken()) {
                seg.text = capitalizeWords(seg.text);
              }
            }
          }
        }

        // Tagged, untrimmed parts other than the pronoun "I" go through capitalize when the head
        // word has a predecessor. Acronym heads are then upper-cased up to the first colon, except
        // a "PM" rendered as "pääministeri" while the sentence does not capitalize titles.
        if (seg.allowTagging && seg.headWord != null && seg.trimmed == false) {
          // the pronoun "I" is left as it is
          if (seg.headWord.surface.equals("I") == false) {

            if (seg.headWord.prev != null) {
              seg.text = capitalize(seg.headWord, seg.text);
            }

            if (seg.headWord.isAcronymToken()) {
              if (seg.headWord.surface.equals("PM") == false || pp.capitalizeTitles || !(seg.text != null && seg.text.equalsIgnoreCase("pääministeri"))) {
                seg.text = capitalizeWords(seg.text);
              }
            }
          }
        }

        // == decide on extra spaces, hyphens, etc. ==
        if (adjectiveAgreement) {
          if (sa.parent != null && seg.headWord != null) {
            if (seg.headWord == sa.parent.startWord) {
              if (canAttach(sa, seg, phrase.children, i) == false) {
                adjectiveAgreement = false;
              }
            }
          }
        }
        // A headless compound part ends nominal agreement for the rest of the phrase.
        if (seg.isCompound && seg.headWord == null) {
          nominalAgreement = false;
        }
        // Further checks apply only to parts separated from the previous word by a gap: the part
        // at the word before the adjective positions' end must pass canConcatenate, and a part
        // between the noun positions' start and the head noun must pass canJoinAdjective, whose
        // failure clears both flags.
        if (isAttached(seg.headWord) == false) {
          if (adjectiveAgreement) {
            if (seg.headWord != null && sa.aposNode != null && sa.aposNode.firstChild != null) {
              if (seg.headWord.index == sa.aposNode.endWord.prev.index) {
                if (canConcatenate(sa, seg, phrase.children, i) == false) {
                  adjectiveAgreement = false;
                }
              }
            }
          }
          if (nominalAgreement && seg.headWord != null && sa != null && sa.nposNode != null) {
            if (seg.headWord.index >= sa.nposNode.startWord.index && seg.headWord.index <= sa.parent.startWord.index) {
              if (canJoinAdjective(seg, phrase.children, i, sa) == false) {
                nominalAgreement = false;
                adjectiveAgreement = false;
              }
            }
          }
        }
      }
    }

    // Assembly pass. lastSeg is the previous part, visible or not; flagged records that a compound
    // part in the noun range was just closed with a space, so the next part in that range also
    // gets a space.
    ParseFlags lastSeg = null;
    boolean flagged = false;
    for (int i = 0; i < phrase.children.size(); i++) {
      ParseFlags seg = (ParseFlags) phrase.children.elementAt(i);

      if (seg.skipped == false && seg.text != null) {
        // A noun or adjective node under <LCDVA> is marked compound when canPrecedeWord refuses
        // it, when it is a person noun whose text ends in "nen", or when its domain code holds
        // "#no-conc:".
        if (seg.phrase != null) {
          if (seg.phrase.syntax.nName.equals("<*N>") ||
              seg.phrase.syntax.nName.equals("<*ADJ>")) {
            if (seg.phrase.treeParent.syntax.nName.equals("<LCDVA>")) {

              if (canPrecedeWord(sa, seg, phrase.children, i) == false) {
                seg.isCompound = true;
              }
              if (seg.phrase.history != null) {
                if (seg.phrase.history.code == LfCode.NOUN_PERSON && seg.text.endsWith("nen")) {
                  seg.isCompound = true;
                }
                if (seg.phrase.history.domainCode != null) {
                  if (seg.phrase.history.domainCode.indexOf("#no-conc:") != -1) {
                    seg.isCompound = true;
                  }
                }
              }
            }
          }
        }
        // A part under <NSPOS> ends adjective agreement for the remaining parts.
        if (seg.phrase != null) {
          if (seg.phrase.treeParent.syntax.nName.equals("<NSPOS>")) {
            adjectiveAgreement = false;
          }
        }

        // Here isCompound means "write directly after the previous text". It starts true only for
        // a <*VEN> node right after an <LCDVA> whose first child is a noun or adjective, when the
        // previous part is not compound and canPrecedeWord accepts this part; the checks below can
        // clear it again.
        boolean isCompound = false;
        if (seg.phrase != null && seg.phrase.syntax.nName.equals("<*VEN>")) {
          if (seg.phrase.prevSibling.syntax.nName.equals("<LCDVA>")) {
            if (seg.phrase.prevSibling != null && seg.phrase.prevSibling.firstChild != null) {
              if (seg.phrase.prevSibling.firstChild.syntax.nName.equals("<*N>") || seg.phrase.prevSibling.firstChild.syntax.nName.equals("<*ADJ>")) {
                if (lastSeg != null && lastSeg.isCompound == false) {
                  if (canPrecedeWord(sa, seg, phrase.children, i)) {
                    isCompound = true;
                    if (seg.phrase != null && seg.phrase.history != null) {
                      if (seg.phrase.history.domainCode != null) {
                        if (seg.phrase.history.domainCode.indexOf("#no-conc:") != -1) {
                          isCompound = false;
                        }
                      }
                    }

                    // the next part belongs to the same word
                    if (i + 1 < phrase.children.size()) {
                      ParseFlags pf3 = (ParseFlags) phrase.children.elementAt(i + 1);
                      if (pf3 != null && pf3.headWord != null) {
                        if (pf3.headWord == seg.headWord) {
                          isCompound = false;
                        }
                      }
                    }
                    // After an adjective modifier the joint is dropped when the previous text ends
                    // in "nen", when the adjective is a pronoun or numeral, or when its first word
                    // has a determiner feature and neither this text nor its word form ends in
                    // "nen".
                    if (seg.phrase.prevSibling.firstChild.syntax.nName.equals("<*ADJ>")) {
                      if (lastSeg.text.endsWith("nen")) {
                        isCompound = false;
                      }
                      if (seg.phrase.prevSibling.firstChild.info != null) {
                        if (seg.phrase.prevSibling.firstChild.info.isPronoun || seg.phrase.prevSibling.firstChild.info.isNumeral) {
                          isCompound = false;
                        }
                      }
                      if (seg.phrase.prevSibling.firstChild.startWord.getDetFeature() != null) {
                        if (seg.text.endsWith("nen")) {
                        }
                        else {
                          if (seg.phrase.history.wordForm == null || seg.phrase.history.wordForm.endsWith("nen") == false) {
                            isCompound = false;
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
        // An "#ignore:" domain code on the first child of a preceding <LCDVA> cancels the joint.
        if (seg.phrase != null && seg.phrase.prevSibling != null) {
          if (seg.phrase.prevSibling.syntax.nName.equals("<LCDVA>")
              && seg.phrase.prevSibling != null && seg.phrase.prevSibling.firstChild != null) {
            if (seg.phrase.prevSibling.firstChild.history != null) {
              if (seg.phrase.prevSibling.firstChild.history.domainCode != null) {
                if (seg.phrase.prevSibling.firstChild.history.domainCode.indexOf("#ignore:") != -1) {
                  isCompound = false;
                }
              }
            }
          }
        }

        // Attached words (no gap in the source) get no separator. Otherwise a direct join puts
        // nothing between the texts, except a hyphen when two equal vowels would meet: a buffer
        // ending in "kala" followed by "allas" gives "kala-allas".
        if (isAttached(seg.headWord) == false) {
          if (isCompound) {
            // a hyphen separates two equal vowels at the joint
            if (sb.length() > 0 && FinnishHyphenator.isVowel(seg.text.charAt(0))
                && seg.text.charAt(0) == sb.charAt(sb.length() - 1)) {
              sb.append('-');
            }
          }
          else if (adjectiveAgreement && seg.headWord != null && sa.aposNode != null && sa.aposNode.firstChild != null
              && seg.headWord.index == sa.aposNode.endWord.index && canConcatenate(sa, seg, phrase.children, i)) {
            if (Config.keepStatus == false) {
              sb.append(' ');
            }
            else if (sb.length() > 0 && FinnishHyphenator.isVowel(seg.text.charAt(0))
                && seg.text.charAt(0) == sb.charAt(sb.length() - 1)) {
              sb.append('-');
            }
          }
          else if (nominalAgreement && seg.headWord != null && seg.headWord.index >= sa.nposNode.startWord.index
              && seg.headWord.index <= sa.parent.startWord.index && canJoinAdjective(seg, phrase.children, i, sa)) {
            if (seg.isCompound) {
              if (seg.headWord != null && seg.headWord.label.equals("") == false
                  && (sa.parent.history == null || sa.parent.history.code != LfCode.NOUN_PERSON || seg.headWord.prev == null
                      || !seg.headWord.prev.hasCode("18"))) {
                sb.append('-');
              }
              sb.append(' ');
              flagged = true;
            }
            else if (flagged) {
              sb.append(' ');
              flagged = false;
            }
            else if (seg.headWord.nposIndex == sa.nposNode.startWord.index) {
              sb.append(' ');
            }
            else if (seg.headWord.index == sa.nposNode.startWord.index) {
              sb.append(' ');
            }
            else if (Config.keepStatus == false) {
              sb.append(' ');
            }
            else if (lastSeg != null && lastSeg.skipped && lastSeg.headWord.index == sa.nposNode.startWord.index) {
              sb.append(' ');
            }
            else if (sb.length() > 0 && FinnishHyphenator.isVowel(seg.text.charAt(0))
                && seg.text.charAt(0) == sb.charAt(sb.length() - 1)) {
              sb.append('-');
            }
          }
          else {
            sb.append(' ');
          }
        }

        StringBuffer sb2 = new StringBuffer(seg.text);
        appendChars(sb2, sb);
      }
      // lastSeg is updated for skipped parts as well, which the skipped-part rule in the noun
      // range depends on.
      lastSeg = seg;

      // Block markers are considered once per head word, after its last part: when the next part
      // shares the head word, the check waits for that part. An ordinal head with no match repeats
      // the search from headWord.next.prev.
      if (pp.position > 0) {
        if (seg.headWord != null) {
          ParseFlags nextSeg = null;
          if (i + 1 < phrase.children.size()) {
            nextSeg = (ParseFlags) phrase.children.elementAt(i + 1);
          }
          if (nextSeg == null || nextSeg.headWord == null || nextSeg.headWord != seg.headWord) {

            Word firstWord = seg.headWord;
            Word lastNumeral = findBlockEnd(seg.headWord, phrase);
            if (lastNumeral == null) {
              if (seg.headWord.isOrdinal) {
                firstWord = seg.headWord.next.prev;
                lastNumeral = findBlockEnd(seg.headWord.next.prev, phrase);
              }
            }
            if (lastNumeral != null && lastNumeral != lastBlock) {
              sb = addBlockMarker(phrase, seg, i, firstWord, lastNumeral, sb);
            }
          }
        }
      }
    }
    return sb.toString();
  }

  // - Adds a block marker before or after the text. - //
  private StringBuffer addBlockMarker(Phrase phrase, ParseFlags seg, int j, Word firstWord, Word lastNumeral, StringBuffer sb) {
    // lastBlock is set before deciding, so the word counts as handled even when no marker gets
    // written.
    lastBlock = lastNumeral;
    boolean isBlock = false;
    boolean isPost = false;

    // A numeric word whose index is not below the start word's gives a marker appended after the
    // text, e.g. rank 3 appends " **(BLOCK)3** ". A lower index, or a proper word that is not
    // numeric, makes the marker trailing: it is put in front of the text so far, and only when a
    // part is given and isFollowedByBlock agrees.
    if (lastNumeral.isNumeric) {
      isBlock = true;
      if (firstWord.index > lastNumeral.index) {
        isBlock = false;
        isPost = true;
      }
    }

    if (lastNumeral.isProper) {
      isPost = true;
    }

    if (isBlock) {
      StringBuffer sb2 = new StringBuffer(" **(BLOCK)" + lastNumeral.rank + "** ");
      appendChars(sb2, sb);
    }
    else if (isPost) {
      if (seg != null && isFollowedByBlock(phrase, seg, j)) {
        StringBuffer sb2 = new StringBuffer(" **(BLOCK)" + lastNumeral.rank + "** ");
        // prependChars returns a new buffer, so sb is reassigned, and the caller likewise replaces
        // its own buffer with the returned one.
        sb = prependChars(sb2, sb);
      }
    }

    return sb;
  }

  // - Walks back from a word to the nearest block word inside the phrase. - //
  private Word findBlockEnd(Word next, Phrase phrase) {
    // The head node itself is still tested for numeric or proper before the walk stops there; an
    // ordinal tied to the head through nposIndex also ends it. E.g. walking back from index 7 with
    // a numeric word at 5 and the head at 4 returns the word at 5.
    while (next != null) {
      if (next.isNumeric) {
        return next;

      }
      if (next.isProper) {
        return next;
      }
      if (next == phrase.headNode) {
        return null;
      }
      if (next.isOrdinal) {
        if (next.nposIndex == phrase.headNode.index) {
          return null;
        }
      }
      next = next.prev;
    }

    return null;
  }

  /**
   * Checks whether the words of a noun phrase may be joined, including conjunctions.
   */
  private boolean canNominalize(SubjectAgreement sa) {
    // Needs a simple head noun, an allowed head word and filled noun positions; true is returned
    // only when nposNode has a first child and every check below passes.
    if (isSimpleNoun(sa) == false) {
      return false;
    }

    // -- check noun phrase -- //
    if (isHeadAllowed(sa, sa.parent.startWord, sa.parent) == false) {
      return false;
    }

    // The first child's children form the chain checked by allNounsOk. A later <*ADJ> after the
    // first child rules the join out; a conjunction as second child keeps it possible but clears
    // adjective agreement, and the chain under the matching qconj node is checked too, with
    // flagged true.
    if (sa.nposNode != null && sa.nposNode.firstChild != null) {
      if (sa.nposNode != null && sa.nposNode.firstChild != null) {
        ParseNode t = sa.nposNode.firstChild.firstChild;
        if (sa.nposNode.firstChild.nextSibling != null) {
          if (sa.nposNode.firstChild.findNextByName("<*ADJ>") != null) {
            return false;
          }
        }
        if (sa.nposNode.firstChild.nextSibling != null) {
          if (sa.nposNode.firstChild.nextSibling.syntax.conjNode) {
            if (adjectiveAgreement) {
              adjectiveAgreement = false;
            }
          }
        }
        if (allNounsOk(sa, t, false) == false) {
          return false;
        }
        if (sa.nposNode.firstChild.nextSibling != null) {
          if (sa.nposNode.firstChild.nextSibling.syntax.conjNode == true) {
            ParseNode qconj = findQconjNode(sa.nposNode.firstChild.nextSibling);
            if (qconj != null) {
              if (allNounsOk(sa, qconj.firstChild.firstChild, true) == false) {
                return false;
              }
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  // - Checks a chain of nodes; at most two nouns are allowed. - //
  private boolean allNounsOk(SubjectAgreement sa, ParseNode t, boolean flagged) {
    // Walks the chain through nextSibling. A prepositional node that is not itself *N skips
    // nounPhraseOk and lowers the count, allowing one more noun. Three plain nouns count 1, 2, 3
    // and fail; with such a node after the first, the count runs 1, 0, 1, 2 and passes.
    int nouns = 0;
    while (t != null) {
      if (t.startWord.flags != null && t.startWord.flags.isPrepositional) {
        nouns += -1;
      }
      else {
        if (nounPhraseOk(sa, t, flagged) == false) {
          return false;
        }
      }
      // A prepositional <*N> nets zero: minus one above, plus one here.
      if (t.syntax.nName.equals("<*N>")) {
        nouns++;
      }
      if (nouns > 2) {
        return false;
      }
      t = t.nextSibling;
    }
    return true;
  }

  /**
   * Rejects a node for certain domain codes, plural-looking countable nouns, a following wh word,
   * a blocked head, unsuited ordinals or first words, and finally by node type: <LCDN> passes only
   * without children, <*N> has its own checks, and any other type passes only as a <*VING> at the
   * start of the noun positions with a verb context. flagged relaxes the wh-word test on the
   * conjunction side.
   */
  private boolean nounPhraseOk(SubjectAgreement sa, ParseNode t, boolean flagged) {
    // -- check senses -- //
    if (t.history != null && t.history.domainCode != null && t.history.domainCode.indexOf("#doDec-adj:") != -1) {
      return false;
    }
    if (t.history != null && t.history.domainCode != null && t.history.domainCode.indexOf("#no-conc:") != -1) {
      return false;
    }

    if (t.info != null && t.info.isCountable) {
      // A countable, non-mass noun ending in "s" counts as plural unless "a" or "an" precedes it:
      // "cars" after "the" is rejected, after "a" it is not.
      if (t.info.isMassNoun == false && t.startWord.surface.toLowerCase().endsWith("s")
          && (t.startWord.prev == null || t.startWord.prev.surface.equalsIgnoreCase("a") == false && t.startWord.prev.surface.equalsIgnoreCase("an") == false)) {
        return false;
      }
      if (t.startWord.next.getWhFeature() != null) {
        return false;
      }
    }

    // -- check noun phrase nodes -- //
    if (isHeadAllowed(sa, t.startWord, t) == false) {
      return false;
    }

    // Ordinals fail at a sentence start, or when their word form ends in "n" or contains a space.
    if (t.startWord.isOrdinal) {
      if (t.startWord.isStart) {
        return false;
      }
      if (t.history != null && t.history.wordForm != null) {
        if (t.history.wordForm.toLowerCase().endsWith("n")) {
          return false;
        }
        if (t.history.wordForm.indexOf(" ") != -1) {
          return false;
        }
      }
    }

    // The first noun-position word fails with a word form ending in "n"; as an adjective it needs
    // a verb context or must be both linked and prepositional.
    if (t.startWord == sa.nposNode.startWord) {
      if (t.history != null && t.history.wordForm != null && t.history.wordForm.toLowerCase().endsWith("n")) {
        return false;
      }
      if (t.startWord.getAdjFeature() != null) {
        if (t.history != null && t.history.wordForm != null) {
        }
        if (hasVerbContext(sa) == false && (t.startWord.isLinked == false || t.startWord.flags.isPrepositional == false)) {
          return false;
        }
      }
      if (t.startWord.getVerbFeature() != null && hasVerbContext(sa) == false && flagged) {
      }
    }

    if (t.syntax.nName.equals("<LCDN>")) {
      if (t.firstChild != null) {
        return false;
      }
    }
    else if (t.syntax.nName.equals("<*N>")) {
      // For nouns: a wh word fails unless it is the first noun-position word with a verb context,
      // the chain is the conjunction side, or its word form ends in "s". Adjective-featured nouns
      // with a form ending in "n", countable nouns without verb context that precede a verb or
      // carry a transitive verb feature, "#ignore:" senses and temporal phrases also fail.
      if (t.startWord.getWhFeature() != null && (t.startWord != sa.nposNode.startWord || hasVerbContext(sa) == false) && flagged == false
          && (t.history == null || t.history.wordForm == null || t.history.wordForm.toLowerCase().endsWith("s") == false)) {
        return false;
      }
      if (t.startWord.getAdjFeature() != null && t.history != null && t.history.wordForm != null) {
        if (t.history.wordForm.toLowerCase().endsWith("n")) {
          return false;
        }
        if (t.history.wordForm.toLowerCase().endsWith("s")) {
        }
      }
      if (t.info != null && t.info.isCountable && hasVerbContext(sa) == false) {
        if (t.startWord.next.getVerbFeature() != null) {
          return false;
        }
        if (t.startWord.getTransVerbFeature() != null) {
          return false;
        }
      }
      if (t.history != null && t.history.domainCode != null && t.history.domainCode.indexOf("#ignore:") != -1) {
        return false;
      }
      if (TagRules.isTemporalPhrase(t.startWord)) {
        return false;
      }
    }
    else if (t.syntax.nName.equals("<*VING>") == false || t.startWord != sa.nposNode.startWord || hasVerbContext(sa) == false) {
      return false;
    }
    return true;
  }

  // - Checks the head noun of a noun phrase. - //
  private boolean isSimpleNoun(SubjectAgreement sa) {
    // A null sa or missing head node gives false. The head must be a <*N> whose parent's start
    // word has no mirror, must not be "home" or the "world number" pair under <NQ>, and its sense
    // must carry neither "#dec-no:" nor "#no-conc:".
    if (sa != null && sa.parent != null) {
      if (sa.parent.syntax.nName.equals("<*N>") == false) {
        return false;
      }
      if (sa.parent.treeParent.startWord.mirror != null) {
        return false;
      }
      if (sa.parent.startWord.surface.equalsIgnoreCase("home")) {
        return false;
      }
      if (sa.parent.treeParent.syntax.nName.equals("<NQ>") && sa.parent.startWord.prev != null
          && sa.parent.startWord.prev.surface.equals("world") && sa.parent.startWord.surface.equals("number")) {
        return false;
      }
      if (sa.parent.history != null && sa.parent.history.domainCode != null) {
        if (sa.parent.history.domainCode.indexOf("#dec-no:") != -1) {
          return false;
        }
        if (sa.parent.history.domainCode.indexOf("#no-conc:") != -1) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  // - Lexical blocking of a head word. - //
  private boolean isHeadAllowed(SubjectAgreement sa, Word startWord, ParseNode t) {
    // A participle before a wh word, a blocked word, "dead", or a sense whose word form contains
    // "#" with a rank of zero or more each block the head.
    if (startWord.getParticipleFeature() != null && startWord.next.getWhFeature() != null) {
      return false;
    }

    if (startWord.isBlocked) {
      return false;
    }

    if (startWord.surface.equalsIgnoreCase("dead")) {
      return false;
    }

    if (t.history != null && t.history.wordForm != null) {
      if (t.history.wordForm.indexOf("#") != -1 && t.history.rank >= 0) {
        return false;
      }
    }

    return true;
  }

  // - True when one of the t, q or r positions is filled. - //
  private boolean hasVerbContext(SubjectAgreement sa) {
    // Checks tposNode, qposNode and aposNode: true when either of the first two has children, or
    // the adjective positions have children and the word before their end word lacks a determiner
    // feature; all three empty gives false.
    boolean noModifiers = true;
    if (sa.tposNode != null && sa.tposNode.firstChild != null) {
      noModifiers = false;
    }
    if (sa.qposNode != null && sa.qposNode.firstChild != null) {
      noModifiers = false;
    }
    if (sa.aposNode != null && sa.aposNode.firstChild != null && sa.aposNode.endWord.prev.getDetFeature() == null) {
      noModifiers = false;
    }

    if (noModifiers) {
      return false;
    }

    return true;
  }

  /**
   * Runs canAttach first, which can mark parts compound as a side effect. Parts before the head
   * noun fail when capitalized, or when their text ends in "s" on an adjective word; the head noun
   * needs nothing more. Under <NVAR> a special noun fails.
   */
  private boolean canJoinAdjective(ParseFlags ft, Vector children, int pos, SubjectAgreement sa) {
    if (canAttach(sa, ft, children, pos) == false) {
      return false;
    }

    if (ft.headWord.index >= sa.nposNode.startWord.index && ft.headWord.index < sa.parent.startWord.index) {
      if (ft.capitalized != 0) {
        return false;
      }
      if (ft.text.toLowerCase().endsWith("s") && ft.headWord.getAdjFeature() != null) {
        return false;
      }
    }
    else if (ft.headWord.index == sa.parent.startWord.index) {
      // target word
    }

    if (ft.phrase != null && ft.phrase.treeParent.syntax.nName.equals("<NVAR>")) {
      if (ft.headWord.flags != null && ft.headWord.flags.isSpecialNoun) {
        return false;
      }
    }

    return true;
  }

  // - Checks whether a part may be written together with the following one. - //
  private boolean canPrecedeWord(SubjectAgreement sa, ParseFlags ft, Vector children, int pos) {
    // The first failing check returns false; a part that passes them all may be written together
    // with what follows.
    if (ft == null) {
      return false;
    }

    if (ft.headWord == null) {
      // paren, other char
      return false;
    }

    // Parts never cleared for tagging hold no translated text and are not joined.
    if (ft.allowTagging == false) {
      return false;
    }

    if (ft.text == null) {
      return false;
    }

    if (ft.text.length() == 0) {
      return false;
    }

    if (ft.headWord.mirror != null) {
      return false;
    }

    if (ft.headWord.isStart == false && ft.headWord.isSpecial) {
      return false;
    }

    if (ft.headWord.isAbstract) {
      return false;
    }

    // untranslated words are not joined, except "data" and "radio"
    if (ft.text.equalsIgnoreCase(ft.headWord.surface) && ft.text.equalsIgnoreCase("data") == false && ft.text.equalsIgnoreCase("radio") == false
        && (ft.headWord.isLinked == false || ft.headWord.prev == null || ft.headWord.prev.flags == null || ft.headWord.prev.flags.isPrepositional == false)
        && (ft.headWord.isStart == false || ft.headWord.next.flags == null || ft.headWord.next.flags.isPrepositional == false)) {
      return false;
    }

    // Multi-word texts are not joined.
    if (ft.text.indexOf(" ") != -1) {
      return false;
    }

    // A part sharing its head word with the previous part belongs to the same word and is not
    // joined again.
    ParseFlags before = null;
    if (pos > 0) {
      before = (ParseFlags) children.elementAt(pos - 1);
      if (before.headWord != null && before.headWord.index == ft.headWord.index) {
        return false;
      }
    }

    // A capitalized text is refused unless it ends in "-", the previous text ends in "-", the word
    // is a start word followed by a prepositional word, or its predecessor is linked and the word
    // before that is prepositional.
    if (Character.isUpperCase(ft.text.charAt(0)) && ft.text.endsWith("-") == false && (before == null || before.text.endsWith("-") == false)
        && (ft.headWord.isStart == false || ft.headWord.next.flags == null || ft.headWord.next.flags.isPrepositional == false)
        && (ft.headWord.prev == null || ft.headWord.prev.isLinked == false || ft.headWord.prev.prev == null
            || ft.headWord.prev.prev.flags == null || ft.headWord.prev.prev.flags.isPrepositional == false)) {
      return false;
    }

    // For linked words: a linked neighbour with the same surface, or, after a linked predecessor,
    // a word that starts an <NNN> or a digit-initial head noun ending the adjective positions, is
    // refused.
    if (ft.headWord.isLinked) {
      if (ft.headWord.next != null) {
        if (ft.headWord.next.isLinked && ft.headWord.surface.equals(ft.headWord.next.surface)) {
          return false;
        }
      }
      if (ft.headWord.prev != null) {
        if (ft.headWord.prev.isLinked) {
          if (ft.phrase != null) {
            ParseNode ph = ft.phrase.findParentByName("<NNN>");
            if (ph != null) {
              if (ph.startWord == ft.headWord) {
                return false;
              }
            }
          }
          if (sa != null && sa.parent != null) {
            if (sa.parent.startWord == ft.headWord) {
              if (sa.aposNode != null && sa.aposNode.firstChild != null) {
                if (sa.aposNode.endWord == ft.headWord) {
                  if (Character.isDigit(sa.parent.startWord.surface.charAt(0))) {
                    return false;
                  }
                }
              }
            }
          }
        }
      }
    }

    // the translation starts with the untranslated part before the hyphen
    if (ft.headWord.surface.indexOf("-") != -1) {
      // E.g. surface "e-mail" has its hyphen at index 1, so a text starting with "e" still carries
      // the untranslated prefix and is refused.
      int hyphenIndex = ft.headWord.surface.indexOf("-");
      if (hyphenIndex != -1) {
        if (ft.text.startsWith(ft.headWord.surface.toLowerCase().substring(0, hyphenIndex))) {
          return false;
        }
      }
    }

    // A predecessor that cannot start and lies inside the noun positions means this part follows
    // an embedded modifier.
    if (ft.headWord.prev != null) {
      if (ft.headWord.prev.canStart == false) {
        if (sa != null && sa.nposNode != null && sa.nposNode.firstChild != null) {
          // embedded modifiers
          if (ft.headWord.prev.index >= sa.nposNode.startWord.index) {
            return false;
          }
        }
      }
    }

    return true;
  }

  // - Checks whether a part may be attached; may mark neighbours as compound parts. - //
  private boolean canAttach(SubjectAgreement sa, ParseFlags ft, Vector children, int pos) {
    // Adds the rules for texts ending in "-" to canPrecedeWord and marks labelled parts compound,
    // so calling it changes state that the assembly pass of renderPhrase reads.
    if (canPrecedeWord(sa, ft, children, pos) == false) {
      return false;
    }

    // A hyphen-final text may attach only when its sense has "#do-conc:", or when it is an ignored
    // part whose next part has no hyphen; then the part two ahead and the one before become
    // compound, e.g. for parts [x, y-, z, w] at pos 1, x and w.
    if (ft.text.endsWith("-")) {
      boolean force = false;
      if (ft.phrase != null && ft.phrase.history != null && ft.phrase.history.domainCode != null) {
        if (ft.phrase.history.domainCode.indexOf("#do-conc:") != -1) {
          force = true;
        }
      }
      if (ft.isIgnored) {
        ParseFlags after = null;

        if (pos + 1 < children.size()) {
          after = (ParseFlags) children.elementAt(pos + 1);
        }
        if (after == null || after.text.indexOf("-") == -1) {
          if (pos + 2 < children.size()) {
            ParseFlags target = (ParseFlags) children.elementAt(pos + 2);
            target.isCompound = true;
          }
          force = true;
          if (pos > 0) {
            ParseFlags before = (ParseFlags) children.elementAt(pos - 1);
            if (before != null) {
              before.isCompound = true;
            }
          }
        }
      }
      if (force == false) {
        return false;
      }
    }
    // A non-empty label on the head word makes the part compound.
    if (ft.headWord.label.equals("") == false) {
      ft.isCompound = true;
    }

    return true;
  }

  /**
   * The last child of the first adjective node must end where the adjective positions end; its
   * rightmost node must have no filled <RA1> after its parent and a sense marked "#ln20:" with
   * "#dec-no:" or a word form ending in "-". Such a candidate passes unless marked "#no-conc:" or
   * "#ignore:" or temporal.
   */
  private boolean hasAdjectiveCase(SubjectAgreement sa) {
    if (isSimpleNoun(sa) == false) {
      return false;
    }
    if (sa.aposNode != null && sa.aposNode.firstChild != null) {
      ParseNode qd = sa.aposNode.firstChild.firstChild.findLast();
      if (qd.endWord == sa.aposNode.endWord) {
        ParseNode rightmost = qd.findRightmost();
        if (rightmost != null) {
          ParseNode ra = rightmost.treeParent.findNextByName("<RA1>");
          if (ra != null && ra.firstChild != null) {
            return false;
          }
          if (rightmost.history != null && rightmost.history.domainCode != null) {
            boolean candidate = false;
            if (rightmost.history.domainCode.indexOf("#ln20:") != -1 && rightmost.history.domainCode.indexOf("#dec-no:") != -1) {
              candidate = true;
            }
            if (rightmost.history.wordForm.endsWith("-")) {
              candidate = true;
            }
            if (candidate) {
              if (rightmost.history.domainCode.indexOf("#no-conc:") != -1) {
                return false;
              }
              if (rightmost.history.domainCode.indexOf("#ignore:") != -1) {
                return false;
              }
              if (TagRules.isTemporalPhrase(rightmost.startWord)) {
                return false;
              }
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Passes canAttach, then refuses when the rightmost adjective node's parent is followed by a
   * conjunction, or when its word form ends in "n" without a "#do-conc:" sense.
   */
  private boolean canConcatenate(SubjectAgreement sa, ParseFlags ft, Vector children, int pos) {
    if (canAttach(sa, ft, children, pos) == false) {
      return false;
    }

    if (sa.aposNode != null && sa.aposNode.firstChild != null) {
      ParseNode qd = sa.aposNode.firstChild.firstChild.findLast();
      if (qd.endWord == sa.aposNode.endWord) {
        qd = qd.findRightmost();
        if (qd != null) {
          if (qd.treeParent.nextSibling != null) {
            if (qd.treeParent.nextSibling.syntax.conjNode) {
              return false;
            }
          }
          if (qd.history != null && qd.history.wordForm.toLowerCase().endsWith("n")) {
            if (qd.history.domainCode == null) {
              return false;
            }
            else if (qd.history.domainCode.indexOf("#do-conc:") != -1) {
            }
            else {
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  /**
   * Returns false only when the next part shares this part's head word and that word is numeric; a
   * last part, a headless next part or any other head lets the trailing marker through.
   */
  private boolean isFollowedByBlock(Phrase phrase, ParseFlags seg, int j) {
    ParseFlags next;
    if (j + 1 < phrase.children.size()) {
      next = (ParseFlags) phrase.children.elementAt(j + 1);
    }
    else {
      return true;
    }

    if (next.headWord == null) {
      return true;
    }

    if (next.headWord.isNumeric || next.headWord.isNumeric) {
      if (next.headWord == seg.headWord) {
      }
      else {
        return true;
      }
    }
    else {
      return true;
    }

    return false;
  }

  // - True when the word directly follows the previous one without a gap. - //
  private boolean isAttached(Word first) {
    if (first == null || first.prev == null) {
      return false;
    }

    // Only words that cannot start are tested: startPos 10 after a predecessor ending at 10 gives
    // a gap of 0 and counts as attached; a word without predecessor never does.
    if (first.canStart == false) {
      int diff = first.startPos - first.prev.endPos;
      if (diff == 0) {
        return true;
      }
    }

    return false;
  }

  // - True when no earlier non-bracket word can start the output. - //
  private boolean isLastChild(Word word) {
    Word next = word.prev;
    while (next != null) {
      if (next.isBracket == false) {
        if (next.canStart) {
          return false;
        }
      }
      next = next.prev;
    }
    return true;
  }

  // - Upper-cases the text up to the first colon. - //
  private String capitalizeWords(String s) {
    // E.g. "abc:def" becomes "ABC:def"; a text without a colon is upper-cased entirely.
    StringBuffer sb = new StringBuffer();
    boolean upper = true;
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == ':') {
        upper = false;
      }
      if (upper) {
        sb.append(Character.toUpperCase(s.charAt(i)));
      }
      else {
        sb.append(s.charAt(i));
      }
    }
    return sb.toString();
  }

  private void appendChars(StringBuffer sb2, StringBuffer sb) {
    for (int i = 0; i < sb2.length(); i++) {
      sb.append(sb2.charAt(i));
    }
  }

  /**
   * Appends sb onto sb2 and returns sb2, so the result reads sb2 then sb; callers must use the
   * returned buffer.
   */
  private StringBuffer prependChars(StringBuffer sb2, StringBuffer sb) {
    for (int i = 0; i < sb.length(); i++) {
      sb2.append(sb.charAt(i));
    }
    return sb2;
  }

  // - Renders the whole sentence word by word. - //
  void hasHundredsQuantity(Sentence sentence) {
    // With -1 as end offset renderRange stops only at the sentinel, unless some word carries index
    // -1.
    String s = renderRange("", sentence, sentence.firstWord.index, -1);

    // renderRange skips parentheses, so a sentence framed by "(" and ")" gets them back here.
    // Earlier results are replaced by this single one, which has no parse state.
    boolean b = sentence.firstWord.surface.equals("(");
    if (b && sentence.lastWord != null) {
      if (sentence.lastWord.surface.equals(")")) {
        s = "(" + s + ")";
      }
    }

    sentence.nodes = new Vector<TranslationResult>();
    TranslationResult tr = new TranslationResult(s, null);
    sentence.nodes.addElement(tr);
  }

  /**
   * With more than one result, results without text are dropped and the rest renumbered; a
   * <SENTENCE> root then sorts them by weight. A <PHRASE> root groups results into chunks and
   * joins them into one text. The leading "(" skipped by collectNodes is put back around the first
   * result.
   */
  void finishLeaf(Sentence sentence) {
    Vector<TranslationResult> ftr = null;

    // option sorting
    if (sentence.nodes != null) {

      // removeEmpty sets lineEnd, which sortByWeight and mergeChunks use to find each result's
      // clause; a single result keeps its lineEnd, and joinChunks treats 0 as the first clause.
      if (sentence.nodes.size() > 1) {
        ftr = removeEmpty(sentence.nodes);
        sentence.nodes = ftr;

        if (sentence.clauses.elementAt(0).root.syntax.nName.equals("<SENTENCE>")) {
          ftr = sortByWeight(sentence.nodes, sentence.clauses);
          sentence.nodes = ftr;
        }
      }
    }

    if (sentence.nodes != null) {
      if (sentence.clauses.elementAt(0).root.syntax.nName.equals("<PHRASE>")) {
        ftr = mergeChunks(sentence.nodes, sentence.clauses);
        sentence.nodes = ftr;

        joinChunks(sentence.nodes, sentence);
      }
    }

    if (sentence.firstWord.surface.equals("(")) {
      if (sentence.nodes != null) {
        if (sentence.nodes.size() > 0) {
          TranslationResult ft = (TranslationResult) sentence.nodes.elementAt(0);
          ft.finalString = "(" + ft.finalString + ")";
        }
      }
    }
  }

  /**
   * A result's weight: the sum of the position values of the clauses in entries, e.g. positions 2
   * and 5 give 7; null entries give 0.
   */
  private int sumWeights(Vector entries, int pos) {
    if (entries == null) {
      return 0;
    }

    int sum = 0;
    for (int i = 0; i < entries.size(); i++) {
      Clause en = (Clause) entries.elementAt(i);
      sum += en.position;
    }

    return sum;
  }

  // - Sets offsets and weights of chunks and marks the heaviest one of each span. - //
  private Vector mergeChunks(Vector ftr, Vector clauses) {
    // A single result spans the first clause's root and is always ready. Otherwise each result
    // takes its own clause's root span, and consecutive results with one span form a group where
    // only the heaviest is ready; lineStart holds that weight.
    if (ftr.size() == 1) {
      TranslationResult ft = (TranslationResult) ftr.elementAt(0);
      ParseState po = (ParseState) clauses.elementAt(0);
      ft.startOffset = po.root.startWord.index;
      ft.endOffset = po.root.endWord.index;
      ft.ready = true;
      return ftr;
    }

    Vector ftr2 = new Vector<>();
    TranslationResult prev = null;
    int total = 0;
    TranslationResult best = null;
    for (int i = 0; i < ftr.size(); i++) {
      TranslationResult ft2 = (TranslationResult) ftr.elementAt(i);

      ParseState ps = (ParseState) clauses.elementAt(ft2.lineEnd - 1);
      ft2.startOffset = ps.root.startWord.index;
      ft2.endOffset = ps.root.endWord.index;
      // A span change opens a new group: the best is forgotten and the result gets the next
      // counter value in pending. The first result gets no pending value, and equal spans that are
      // not adjacent form separate groups.
      if (prev != null && (ft2.startOffset != prev.startOffset || ft2.endOffset != prev.endOffset)) {
        best = null;
        segmentCounter++;
        ft2.pending = segmentCounter;
      }
      ft2.lineStart = sumWeights(((ParseState) clauses.elementAt(ft2.lineEnd - 1)).entries, ft2.lineEnd - 1);
      // Strictly greater wins, so on a tie the earlier result stays ready: weights 4, 7, 7 in one
      // group leave only the second ready.
      if (best == null || ft2.lineStart > best.lineStart) {
        // choose the larger value
        if (best != null) {
          best.ready = false;
        }
        best = ft2;
        best.ready = true;
      }
      ftr2.addElement(ft2);
      prev = ft2;
    }
    return ftr2;
  }

  // - Joins the ready chunks and the text between them. - //
  private void joinChunks(Vector ftr, Sentence pp) {
    // Builds one text from the ready chunks in order and fills the words before the first, between
    // chunks and after the last through renderRange; since renderRange marks what it emits, words
    // are not repeated across these gaps.
    TranslationResult ft = null;
    TranslationResult first = null;
    TranslationResult prev = null;
    String current = "";
    boolean percent = false;
    String last = "";
    for (int i = 0; i < ftr.size(); i++) {
      ft = (TranslationResult) ftr.elementAt(i);

      // Numbering is applied to every result, ready or not, before the ready check.
      if (numberedOutput) {
        if (ft.lineEnd > 0) {
          ft.finalString = "(" + Integer.toString(ft.lineEnd) + ") " + ft.finalString;
        }
      }
      ParseState ps;
      // lineEnd 0, a result never renumbered, maps to the first clause.
      if (ft.lineEnd == 0) {
        ps = pp.clauses.elementAt(0);
      }
      else {
        ps = pp.clauses.elementAt(ft.lineEnd - 1);
      }
      // A changed parse state on any result, ready or not, sets percent until the next ready
      // chunk, whose text then goes into last instead of the joined text.
      if (ps.changed) {
        percent = true;
      }
      if (ft.ready == false) {
        continue;
      }
      ps.visible = true;
      if (first == null) {
        first = ft;
        current = renderRange("", pp, pp.firstWord.index, first.startOffset);
      }
      else if (prev.endOffset != ft.startOffset) {
        // A gap is filled with the words between the spans; overlapping spans are separated by " /
        // ".
        if (prev.endOffset < ft.startOffset) {
          current = renderRange(current, pp, prev.endOffset, ft.startOffset);
        }
        if (prev.endOffset > ft.startOffset) {
          current = current + " / ";
        }
      }
      if (percent) {
        last = ft.finalString;
        percent = false;
      }
      else {
        if (current.equals("")) {
          current = ft.finalString;
        }
        else {
          current = (current + " " + ft.finalString);
        }
        if (last.equals("") == false) {
          last = "";
        }
      }
      prev = ft;
    }
    // After the last ready chunk the rest of the sentence is rendered; with no ready chunk current
    // stays empty.
    if (prev != null) {
      if (current == null) {
        current = "";
      }
      if (current.equals("")) {
        current = renderRange("", pp, prev.endOffset, -1);
      }
      else {
        current = renderRange(current, pp, prev.endOffset, -1);
      }
    }
    // With several results the joined text becomes a new first result without parse state; a
    // single result has its own text replaced.
    if (ftr.size() > 1) {
      TranslationResult fti = new TranslationResult(current, null);
      ftr.insertElementAt(fti, 0);
    }
    else {
      ft.finalString = current;
    }
  }

  // - Renders the words from startOffset up to endOffset and appends them to text. - //
  private String renderRange(String text, Sentence pp, int startOffset, int endOffset) {
    // Walks from the first word until the sentinel or the word whose index equals endOffset
    // (excluded), using words from startOffset on. Each numeric word adds a block marker; each
    // unemitted word other than a parenthesis is marked emitted and, unless it is a separator or a
    // bracket "as", translated by renderToken and capitalized when it is a start word.
    Word first = pp.firstWord;
    if (first == null) {
      return "";
    }
    String total = "";
    String value = "";
    Word total2 = null;
    for (; first.isSentinel == false && first.index != endOffset; first = first.next) {
      if (first.index >= startOffset) {
        if (first.isNumeric) {
          total += " **(BLOCK)" + first.rank + "** ";
        }
        if (!first.surface.equals("(") && !first.surface.equals(")") && !first.isSubordinate) {
          first.isSubordinate = true;
          if ((first.isBracket == false || first.surface.equalsIgnoreCase("as") == false) && first.isSeparator == false) {
            value = renderToken(first, pp);
            if (value.equals("") == false && first.isStart) {
              value = capitalize(first, value);
            }
            // Words are separated by a space unless attached in the source, e.g. "b" and "c" with
            // a gap give "b c".
            if (total.equals("")) {
              total = value;
            }
            else if (isAttached(first) == false) {
              total += " " + value;
            }
            else {
              total += value;
            }
          }
          if (total2 == null) {
            total2 = first;
          }
        }
      }
    }
    // The new words follow text after a space unless the first newly marked word is attached, so
    // an empty text still gives a leading space. When no word was newly marked, text comes back
    // unchanged and any gathered markers are dropped.
    if (total2 != null) {
      String temp;
      if (isAttached(total2)) {
        temp = text + total;
      }
      else {
        temp = text + " " + total;
      }
      return temp;
    }
    return text;
  }

  // - Translates a single word outside of the analysed phrases. - //
  private String renderToken(Word word, Sentence pp) {
    // Tries translateWordCase first, then a sense picked through the context's pattern match, then
    // a fixed table of English function words, many of which return an empty string and vanish,
    // and last the gloss, the verbatim surface, or the surface in brackets for words that can
    // start. The first rule that returns wins, so rules for one word depend on their order.
    String verb = translateWordCase(word, null, null, pp);
    if (verb != null) {
      // makeWordFromHeaderTokens leaves its result in the context's currentWord, which is read
      // right after.
      context.context.makeWordFromHeaderTokens(word, verb, new Vector());
      if (word.isAcronymToken()) {
        return capitalizeWords(context.context.currentWord.text);
      }
      return context.context.currentWord.text;
    }

    if (context.context.matchesPattern(word)) {
      Sense s = context.context.pickBestCandidate(null, word.attributes, word);
      if (s != null) {
        // A sense tagged "#ignore" drops the word; one tagged "#not-leftOvers", or lacking a word
        // form, falls through to the fixed rules.
        if (s.domainCode != null && s.domainCode.indexOf("#ignore") != -1) {
          return "";
        }
        if ((s.domainCode == null || s.domainCode.indexOf("#not-leftOvers") == -1) && s.wordForm != null) {
          context.context.makeWordFromHeaderTokens(word, s.wordForm, new Vector());
          String e = context.context.currentWord.text;
          // In "would like" the word becomes "haluaisin" after "I" and "haluaisi" otherwise.
          if (word.prev != null && word.prev.prev != null && word.prev.surface.equalsIgnoreCase("would")
              && word.surface.equalsIgnoreCase("like")) {
            if (word.prev.prev.surface.equals("I")) {
              e = "haluaisin";
            }
            else {
              e = "haluaisi";
            }
          }
          context.context.currentWord.text = capitalize(word, e);
          // After "more", a word with a single attribute of value "r" whose text does not end in
          // "sti" gets FinnishInflector's emphatic form with argument 31, when one exists.
          if (word.attributes.size() == 1 && word.prev != null && word.prev.surface.equalsIgnoreCase("more")
              && word.attributes.elementAt(0).value.equals("r") && context.context.currentWord.text != null
              && !context.context.currentWord.text.endsWith("sti")) {
            String e2 = new FinnishInflector().emphaticForm(context.context.currentWord.text, 31);
            if (e2 != null) {
              return e2;
            }
          }
          return context.context.currentWord.text;
        }
      }
    }
    else if (word.surface.equalsIgnoreCase("No")) {
      // Reached only when the pattern did not match.
      return "ei";
    }

    // "lest" takes "jottemme" before "we" and "jottei" otherwise.
    if (word.surface.equalsIgnoreCase("lest")) {
      if (word.next.surface.equalsIgnoreCase("we")) {
        return "jottemme";
      }
      return "jottei";
    }
    // Copula and "have" forms map to fixed forms; "be" prefers its gloss, while "have" after a wh
    // word and "had" not after a noun fall through to later rules.
    if (word.flags != null && word.flags.isCopula) {
      if (word.surface.equalsIgnoreCase("be")) {
        if (word.gloss != null) {
          return word.gloss;
        }
        return "olla";
      }
      if (word.surface.equalsIgnoreCase("is")) {
        return "on";
      }
      if (word.surface.equalsIgnoreCase("are")) {
        return "ovat";
      }
      if (word.surface.equalsIgnoreCase("been")) {
        return "ollut";
      }
      if (word.surface.equalsIgnoreCase("was")) {
        return "oli";
      }
    }
    if (word.flags != null && word.flags.isHaveAux) {
      if (word.surface.equalsIgnoreCase("has")) {
        return "on";
      }
      if (word.surface.equalsIgnoreCase("have") && (word.prev == null || word.prev.getWhFeature() == null)) {
        return "on";
      }
      if (word.surface.equalsIgnoreCase("had") && word.prev != null && word.prev.getNounFeature() != null) {
        return "oli";
      }
    }
    if (word.surface.equalsIgnoreCase("whether")) {
      return "josko";
    }
    if (word.surface.equalsIgnoreCase("whilst")) {
      return "kun";
    }
    if (word.surface.equalsIgnoreCase("else")) {
      if (word.prev != null && word.prev.surface.equalsIgnoreCase("little")) {
        return "muuta";
      }
      return "muuten";
    }
    // Articles yield nothing: "a"/"an" before an adjective or before anything but ")", "'" or ":",
    // "A" first (alone or after an opening quote) before a word that can start but is not a start
    // word, and "the" in every case.
    if (word.surface.equals("a") || word.surface.equalsIgnoreCase("an")) {
      if (word.next != null && Word.findFeature(word.next.wordFeatures, "ADJ") != null) {
        return "";
      }
      if (!word.next.surface.equals(")") && !word.next.surface.equals("'") && !word.next.surface.equals(":")) {
        return "";
      }
    }
    if (word.surface.equals("A") && word.next.canStart && !word.next.isStart) {
      if (word.prev == null) {
        return "";
      }
      if ((word.prev.surface.equals("\"") || word.prev.surface.equals("'")) && word.prev.prev == null) {
        return "";
      }
    }
    if (word.surface.equalsIgnoreCase("the")) {
      return "";
    }
    // "please" before a verb becomes "ole hyvä"; without a to-infinitive it becomes "kiitos"
    // before punctuation and is dropped otherwise; with one it falls through.
    if (word.surface.equalsIgnoreCase("please")) {
      if (word.next.getVerbFeature() != null) {
        return "ole hyvä";
      }
      if (!TagRules.isToInfinitive(word)) {
        if (word.next.isPunctuationToken()) {
          return "kiitos";
        }
        return "";
      }
    }
    // "will" uses a non-empty gloss; after a word and before a verb it takes the form chosen by
    // the preceding pronoun, e.g. "tulen" after "I", "tulee" by default; otherwise it is dropped.
    if (word.surface.equals("will")) {
      if (word.gloss != null && !word.gloss.equals("")) {
        return word.gloss;
      }
      if (word.prev != null && Word.findFeature(word.next.wordFeatures, "V") != null) {
        if (word.prev.surface.equalsIgnoreCase("I")) {
          return "tulen";
        }
        if (word.prev.surface.equalsIgnoreCase("you")) {
          return "tulet";
        }
        if (word.prev.surface.equalsIgnoreCase("we")) {
          return "tulemme";
        }
        if (word.prev.surface.equalsIgnoreCase("they")) {
          return "tulevat";
        }
        return "tulee";
      }
      if (pp != null && pp.lastWord != null && pp.lastWord.surface.equals("?") || word.prev == null
          || word.prev.surface.equals("\"") || word.prev.surface.equals("'")) {
        return "";
      }
      return "";
    }
    if (word.surface.equals("won't")) {
      return "ei";
    }
    if (word.surface.equals("couldn't")) {
      if (pp != null && pp.lastWord != null && pp.lastWord.surface.equals("?")) {
        return "eikö";
      }
      if (word.hasWordBeforeDeep(2, "they", true, false)) {
        return "eivät voineet";
      }
      return "ei voinut";
    }
    // "might" takes the form chosen by the preceding pronoun, "saattaisi" by default.
    if (word.surface.equalsIgnoreCase("might")) {
      if (word.prev != null) {
        if (word.prev.surface.equalsIgnoreCase("I")) {
          return "saattaisin";
        }
        if (word.prev.surface.equalsIgnoreCase("you")) {
          return "saattaisit";
        }
        if (word.prev.surface.equalsIgnoreCase("we")) {
          return "saattaisimme";
        }
        if (word.prev.surface.equalsIgnoreCase("they")) {
          return "saattaisivat";
        }
      }
      return "saattaisi";
    }
    // A lowercase "well" that is not a start word becomes "hyvin"; a capitalized "Well" is kept as
    // it is.
    if (word.surface.equals("well") && !word.isStart) {
      return "hyvin";
    }
    if (word.surface.equals("Well")) {
      return "Well";
    }
    if (word.surface.equalsIgnoreCase("neither") && word.findWordUntil("nor", null) != null) {
      return "ei";
    }
    if (word.surface.equalsIgnoreCase("despite")) {
      return "huolimatta";
    }
    if (word.surface.equalsIgnoreCase("prior_to")) {
      return "ennen";
    }
    // "after" not before punctuation and not between two equal words becomes "sen jälkeen kun", or
    // nothing before "being" plus a participle; otherwise "jälkeenpäin".
    if (word.surface.equalsIgnoreCase("after")) {
      if (!word.next.isPunctuationToken() && (word.prev == null || !word.prev.surface.equalsIgnoreCase(word.next.surface))) {
        if (word.next.surface.equalsIgnoreCase("being") && word.next.next.getParticipleFeature() != null) {
          return "";
        }
        return "sen jälkeen kun";
      }
      return "jälkeenpäin";
    }
    if (word.surface.equalsIgnoreCase("during")) {
      return "ajalla";
    }
    if (word.surface.equalsIgnoreCase("every") && word.next.surface.equalsIgnoreCase("once")) {
      return "aina";
    }
    if (word.surface.equalsIgnoreCase("until")) {
      return "kunnes";
    }
    // "since" is decided by the next word (a pronoun, a comma, "there"), then by a preceding
    // comma, a following punctuation mark, or being first; "sitten" is the default.
    if (word.surface.equalsIgnoreCase("since")) {
      if (word.next != null) {
        if (Word.findFeature(word.next.wordFeatures, "PRO") != null) {
          return "kun";
        }
        if (word.next.surface.equals(",")) {
          return "sen jälkeen";
        }
        if (word.next.surface.equalsIgnoreCase("there")) {
          return "koska";
        }
      }
      if (word.prev != null && word.prev.surface.equals(",")) {
        return "koska";
      }
      if (word.next.isPunctuationToken()) {
        return "sen jälkeen";
      }
      if (word.prev == null) {
        return "koska";
      }
      return "sitten";
    }
    if (word.surface.equalsIgnoreCase("around")) {
      return "ympärillä";
    }
    if (word.surface.equalsIgnoreCase("apart")) {
      return "erillään";
    }
    if (word.surface.equalsIgnoreCase("behind")) {
      if (word.next.surface.equalsIgnoreCase("which")) {
        return "takana sen";
      }
      return "takana";
    }
    if (word.surface.equalsIgnoreCase("beyond") && word.prev == null && word.next.getWhFeature() != null) {
      return "lisäksi";
    }
    // "on" after "year"/"years" or certain coded words becomes "myöhemmin", and after "from" with
    // a quantifier or noun before it "eteenpäin"; before "to", a clause start or a preposition it
    // is dropped.
    if (word.surface.equalsIgnoreCase("on")) {
      if (word.prev != null && (word.prev.surface.equalsIgnoreCase("year") || word.prev.surface.equalsIgnoreCase("years"))) {
        return "myöhemmin";
      }
      if (word.next.surface.equalsIgnoreCase("to")) {
        return "";
      }
      if (word.next.flags != null && word.next.flags.isClauseStart) {
        return "";
      }
      if (word.next.getPrepFeature() != null) {
        return "";
      }
      if (word.prev != null) {
        if (word.hasWordBeforeDeep(8, "from", true, false) && (word.prev.getQuantifierFeature() != null || word.prev.getNounFeature() != null)) {
          return "eteenpäin";
        }
        if (word.prev.hasCode("28")) {
          return "myöhemmin";
        }
        if (word.prev.hasCode("23") && !word.prev.surface.equalsIgnoreCase("in")) {
          return "eteenpäin";
        }
      }
      // Marking the next word ("and") as bracket and separator makes renderRange skip it, so "on
      // and on" renders once as "niin edelleen".
      if (word.hasWordBefore(1, "and") && word.hasWordAfter(1, "and") && word.hasWordAfter(2, "on")) {
        // "on and on"
        word.next.isBracket = true;
        word.next.isSeparator = true;
        return "niin edelleen";
      }
      // Otherwise "on" is dropped when neither neighbour has a label or when no "off" lies within
      // five words; with both it falls through to later rules.
      boolean unlabeled = true;
      if (!word.next.label.equals("")) {
        unlabeled = false;
      }
      if (word.prev != null && !word.prev.label.equals("")) {
        unlabeled = false;
      }
      if (unlabeled) {
        return "";
      }
      if (!word.hasWordBeforeDeep(5, "off", true, false) && !word.hasWordAfterScan(5, "off", true)) {
        return "";
      }
    }
    if (word.surface.equalsIgnoreCase("upon")) {
      return "";
    }
    if (word.surface.equalsIgnoreCase("toward") || word.surface.equalsIgnoreCase("towards")) {
      return "kohti";
    }
    if (word.surface.equalsIgnoreCase("above")) {
      if (word.hasWordBefore(2, "over") && word.hasWordBefore(1, "and")) {
        return "lisäksi";
      }
      return "yläpuolella";
    }
    // "over" after "times", or after "or"/"and" following a quantifier, gives "yli"; several
    // contexts give "ohi"; before "to" or "at", before a clause start other than "when"/"as", or
    // in "over and above" it is dropped.
    if (word.surface.equalsIgnoreCase("over")) {
      if (word.hasWordAfter(1, "and") && word.hasWordAfter(2, "above")) {
        return "";
      }
      if (word.next.flags != null && word.next.flags.isClauseStart && !word.next.surface.equalsIgnoreCase("when")
          && !word.next.surface.equalsIgnoreCase("as")) {
        return "";
      }
      if (word.prev != null) {
        if (word.prev.surface.equalsIgnoreCase("times")) {
          return "yli";
        }
        if (word.prev.prev != null && (word.prev.surface.equalsIgnoreCase("or") || word.prev.surface.equalsIgnoreCase("and"))
            && word.prev.prev.getQuantifierFeature() != null) {
          return "yli";
        }
        if (word.prev.getNounFeature() != null && word.next.isPunctuationToken()) {
          return "ohi";
        }
        if (word.prev.surface.equalsIgnoreCase("yet")) {
          return "ohi";
        }
        if (word.prev.surface.equalsIgnoreCase("not")) {
          return "ohi";
        }
        if (word.prev.surface.equalsIgnoreCase("'") && word.prev.prev != null && word.prev.prev.getNounFeature() != null) {
          return "ohi";
        }
        if (word.hasWordBefore(2, "far") && word.hasWordBefore(1, "from")) {
          return "ohi";
        }
      }
      if (word.next.surface.equalsIgnoreCase("to")) {
        return "";
      }
      if (word.next.surface.equalsIgnoreCase("at")) {
        return "";
      }
      if (word.next.surface.equalsIgnoreCase("for")) {
        return "ohi";
      }
      if (word.next.surface.equals("'") && word.next.next.surface.equalsIgnoreCase("for")) {
        return "ohi";
      }
    }
    if (word.surface.equalsIgnoreCase("with")) {
      return "";
    }
    if (word.surface.equalsIgnoreCase("within")) {
      return "sisällä";
    }
    // "like" gives "kuten" before ":", as first word or before a pronoun, and "kuin" after "more"
    // and otherwise.
    if (word.surface.equalsIgnoreCase("like")) {
      if (word.next.surface.equalsIgnoreCase(":")) {
        return "kuten";
      }
      if (word.prev != null && word.prev.surface.equalsIgnoreCase("more")) {
        return "kuin";
      }
      if (word.prev == null) {
        return "kuten";
      }
      if (Word.findFeature(word.next.wordFeatures, "PRO") != null) {
        return "kuten";
      }
      return "kuin";
    }
    // "of" gives "siitä" before "how", "if", "when", "what", "where" or "whether", and is dropped
    // otherwise.
    if (word.surface.equalsIgnoreCase("of")) {
      if (!word.next.surface.equalsIgnoreCase("how") && !word.next.surface.equalsIgnoreCase("if")
          && !word.next.surface.equalsIgnoreCase("when")) {
        if (word.next.surface.equalsIgnoreCase("which")) {
          return "";
        }
        if (!word.next.surface.equalsIgnoreCase("what") && !word.next.surface.equalsIgnoreCase("where")
            && !word.next.surface.equalsIgnoreCase("whether")) {
          return "";
        }
        return "siitä";
      }
      return "siitä";
    }
    if (word.surface.equalsIgnoreCase("between")) {
      return "välillä";
    }
    // "though" after "as" is dropped and before a comma is "kuitenkin"; otherwise any "not" or
    // "n't" anywhere in the sentence gives "kuitenkaan", then following punctuation gives
    // "kuitenkin", else "vaikka".
    if (word.surface.equalsIgnoreCase("though")) {
      if (word.prev != null && word.prev.surface.equalsIgnoreCase("as")) {
        return "";
      }
      if (word.next.surface.equalsIgnoreCase(",")) {
        return "kuitenkin";
      }
      // a negation anywhere in the sentence
      for (Word first = pp.firstWord; first != null; first = first.next) {
        if (first.surface.equalsIgnoreCase("not") || first.surface.indexOf("n't") != -1) {
          return "kuitenkaan";
        }
      }
      if (word.next.isPunctuationToken()) {
        return "kuitenkin";
      }
      return "vaikka";
    }
    if (word.surface.equalsIgnoreCase("aside") && word.prev != null && word.next.surface.equals(",") && word.prev.getNounFeature() != null) {
      return "sikseen";
    }
    if (word.surface.equalsIgnoreCase("quite")) {
      if (word.next.surface.equalsIgnoreCase("often")) {
        return "melko";
      }
      if (word.next.surface.equalsIgnoreCase("like")) {
        return "aivan";
      }
      if (word.prev == null && word.next.flags != null && word.next.flags.isClauseStart) {
        return "juuri";
      }
      if (!word.next.surface.equalsIgnoreCase("what") && !word.next.surface.equalsIgnoreCase("how")) {
        if (word.next.surface.equalsIgnoreCase("another")) {
          return "kokonaan";
        }
        return "melko";
      }
      return "aivan";
    }
    // "in" and "out" become "sisään" and "ulos" only when the other word of the pair occurs within
    // five words; "in" also needs a next word without a time feature.
    if (word.surface.equalsIgnoreCase("in")) {
      if (word.next.getTimeFeature() == null && (word.hasWordBeforeDeep(5, "out", true, false) || word.hasWordAfterScan(5, "out", true))) {
        return "sisään";
      }
      return "";
    }
    if (word.surface.equalsIgnoreCase("into")) {
      if (word.next.flags != null && word.next.flags.isClauseStart) {
        return "siihen";
      }
      return "";
    }
    if (word.surface.equalsIgnoreCase("at")) {
      if (!word.next.surface.equalsIgnoreCase("what") && !word.next.surface.equalsIgnoreCase("which")) {
        return "";
      }
      return "";
    }
    if (word.surface.equalsIgnoreCase("out") && !word.next.surface.equalsIgnoreCase("as")) {
      if (!word.next.surface.equalsIgnoreCase("here") && !word.next.surface.equalsIgnoreCase("there")) {
        if (!word.hasWordBeforeDeep(5, "in", true, false) && !word.hasWordAfterScan(5, "in", true)) {
          return "";
        }
        return "ulos";
      }
      return "";
    }
    // "must" gives "pidä" before "not" and "täytyy" otherwise.
    if (word.surface.equalsIgnoreCase("must")) {
      if (word.next.surface.equalsIgnoreCase("not")) {
        return "pidä";
      }
      return "täytyy";
    }
    if (word.surface.equalsIgnoreCase("about")) {
      if (!word.next.surface.equalsIgnoreCase("twice") && !word.next.surface.equalsIgnoreCase("halfway")
          && !word.next.surface.equalsIgnoreCase("as")) {
        if (!word.next.surface.equalsIgnoreCase("what") && !word.next.surface.equalsIgnoreCase("why")
            && !word.next.surface.equalsIgnoreCase("who")) {
          if (word.next.surface.equalsIgnoreCase("how")) {
            return "";
          }
          return "";
        }
        return "siitä";
      }
      return "suunnilleen";
    }
    if (word.surface.equalsIgnoreCase("either") && word.findWordUntil("or", null) != null) {
      return "joko";
    }
    // "for", unless before "longer" or "whom", becomes "sillä" next to a comma, or as first word
    // before a clause start or when the next words are no "while"/"awhile", wh word or adjective;
    // every other case is dropped.
    if (word.surface.equalsIgnoreCase("for")) {
      if (!word.next.surface.equalsIgnoreCase("longer") && !word.next.surface.equalsIgnoreCase("whom")) {
        if (word.next.surface.equals(",") && (word.prev == null || word.prev.surface.equals(","))) {
          return "sillä";
        }
        if (word.prev != null) {
          if (word.prev.surface.equals(",")) {
            return "sillä";
          }
          if (!word.isStart && !word.prev.surface.equals(",")) {
            return "";
          }
        }
        else {
          if (word.next.flags != null && word.next.flags.isClauseStart) {
            return "sillä";
          }
          boolean clue = true;
          if (word.next.surface.equalsIgnoreCase("while") || word.next.surface.equalsIgnoreCase("awhile")) {
            clue = false;
          }
          if (word.next.getWhFeature() != null) {
            clue = false;
          }
          if (word.next.getAdjFeature() != null) {
            clue = false;
          }
          if (word.next.next != null && word.next.next.getAdjFeature() != null) {
            clue = false;
          }
          if (clue) {
            return "sillä";
          }
        }
        if (word.isDetached) {
          return "";
        }
        return "";
      }
      return "";
    }
    if (word.surface.equalsIgnoreCase("right") && word.next.surface.equalsIgnoreCase("now")) {
      return "juuri";
    }
    // "up" gives "ylös" before punctuation, a labelled word or "onto"/"into", or after a labelled
    // word; it is dropped before "until", "for" or "there", as first word, after a comma, or when
    // neither mirrored nor after a noun; the rest give "ylöspäin", "ylhäällä" or fall through.
    if (word.surface.equalsIgnoreCase("up")) {
      if (word.next.surface.equalsIgnoreCase("until") || word.next.surface.equalsIgnoreCase("for")
          || word.next.surface.equalsIgnoreCase("there")) {
        return "";
      }
      if (word.next.isPunctuationToken()) {
        return "ylös";
      }
      if (!word.next.label.equals("")) {
        return "ylös";
      }
      if (word.next.surface.equalsIgnoreCase("onto") || word.next.surface.equalsIgnoreCase("into")) {
        return "ylös";
      }
      if (word.prev == null) {
        return "";
      }
      if (word.prev.surface.equals(",")) {
        return "";
      }
      if (!word.prev.label.equals("")) {
        return "ylös";
      }
      if (word.mirror == null && word.prev.getNounFeature() == null) {
        return "";
      }
      if (!word.isAcronym && !word.next.surface.equalsIgnoreCase("to") && !word.next.surface.equalsIgnoreCase("against")) {
        return "ylöspäin";
      }
      if (word.next.surface.equalsIgnoreCase("on")) {
        return "ylhäällä";
      }
    }
    if (word.surface.equalsIgnoreCase("down")) {
      if (!word.next.surface.equalsIgnoreCase("to") && !word.next.surface.equalsIgnoreCase("below")
          && !word.next.surface.equalsIgnoreCase("here") && !word.next.surface.equalsIgnoreCase("there")) {
        return "alas";
      }
      return "";
    }
    if (word.surface.equalsIgnoreCase("by")) {
      return "";
    }
    // A bracket "do" or "did" is dropped at the outer test; "does" and non-bracket "do"/"did"
    // reach the inner else and are dropped too. Contracted negations take the negative verb form
    // matching the pronoun before them, e.g. "en" after "I", "emme" after "we", or a question form
    // such as "etkö" from the pronoun after them.
    if (!word.surface.equalsIgnoreCase("do") && !word.surface.equalsIgnoreCase("did") || !word.isBracket) {
      if (!word.surface.equalsIgnoreCase("do") && !word.surface.equalsIgnoreCase("does") && !word.surface.equalsIgnoreCase("did")) {
        if (word.surface.equalsIgnoreCase("don't") || word.surface.equalsIgnoreCase("doesn't")
            || word.surface.equalsIgnoreCase("didn't")) {
          if (word.prev != null) {
            if (word.prev.surface.equalsIgnoreCase("I")) {
              return "en";
            }
            if (word.prev.surface.equalsIgnoreCase("you")) {
              return "et";
            }
            if (word.prev.surface.equalsIgnoreCase("it") || word.prev.surface.equalsIgnoreCase("he")
                || word.prev.surface.equalsIgnoreCase("she")) {
              return "ei";
            }
            if (word.prev.flags != null && word.prev.flags.isClauseStart) {
              return "ei";
            }
            if (word.prev.surface.equalsIgnoreCase("we")) {
              return "emme";
            }
            if (word.prev.surface.equalsIgnoreCase("they")) {
              return "eivät";
            }
            if (word.hasWordBefore(2, "those")) {
              return "eivät";
            }
          }
          if (word.surface.equalsIgnoreCase("don't") || word.surface.equalsIgnoreCase("didn't")) {
            if (word.next.surface.equalsIgnoreCase("you")) {
              return "etkö";
            }
            if (word.next.surface.equalsIgnoreCase("he") || word.next.surface.equalsIgnoreCase("she")) {
              return "eikö";
            }
            if (word.next.surface.equalsIgnoreCase("they")) {
              return "eivätkö";
            }
          }
          if (word.surface.equalsIgnoreCase("doesn't")) {
            if (pp != null && pp.lastWord != null && pp.lastWord.surface.equals("?")) {
              return "eikö";
            }
            return "ei";
          }
          if (word.surface.equalsIgnoreCase("don't") && !word.isStart && word.prev != null && word.next.getVerbFeature() == null
              && (pp == null || pp.lastWord == null || !pp.lastWord.surface.equals("?"))) {
            return "ei";
          }
        }
        if (word.surface.equalsIgnoreCase("didn't")) {
          return "ei";
        }
        if (word.surface.equalsIgnoreCase("did") && word.next.surface.equalsIgnoreCase("not")) {
          return "";
        }
        if (word.surface.equalsIgnoreCase("does") && word.next.surface.equalsIgnoreCase("not")) {
          return "";
        }
        if (word.surface.equalsIgnoreCase("said") && word.next.surface.equalsIgnoreCase("to")
            && word.next.next.surface.equalsIgnoreCase("be")) {
          return "sanottu";
        }
        if (word.surface.equalsIgnoreCase("put") && word.prev != null && word.prev.surface.equalsIgnoreCase("simply")) {
          return "sanottuna";
        }
        if (word.surface.equalsIgnoreCase("shown")) {
          return "esitetty";
        }
        if (word.surface.equalsIgnoreCase("discussed")) {
          return "keskusteltu";
        }
        // "to" and "from" produce nothing in every branch.
        if (word.surface.equalsIgnoreCase("to")) {
          if (word.prev != null && word.prev.flags != null && word.prev.flags.isHaveAux) {
            return "";
          }
          return "";
        }
        if (word.surface.equalsIgnoreCase("from")) {
          if (word.next != null) {
            if (word.next.flags != null && word.next.flags.isClauseStart) {
              return "";
            }
            if (word.next.surface.equalsIgnoreCase("whom")) {
              return "";
            }
          }
          return "";
        }
        if (word.surface.equalsIgnoreCase("whom")) {
          if (word.prev != null) {
            if (word.prev.surface.equalsIgnoreCase("with")) {
              return "kenen kanssa";
            }
            if (word.prev.surface.equalsIgnoreCase("of")) {
              return "kenestä";
            }
            if (word.prev.getPrepFeature() == null) {
              return "ketä";
            }
          }
          return "ketä";
        }
        if (word.surface.equalsIgnoreCase("through")) {
          return "läpi";
        }
        if (word.surface.equalsIgnoreCase("regarded")) {
          return "pidetty";
        }
        if (word.surface.equalsIgnoreCase("given") && word.next.surface.equalsIgnoreCase("that")) {
          return "ottaen huomioon";
        }
        if (word.surface.equalsIgnoreCase("that")) {
          return "että";
        }
        if (word.surface.equalsIgnoreCase("instead_of")) {
          if (word.next.getWhFeature() != null) {
            return "sen sijaan että";
          }
          return "sen sijaan että olisi";
        }
        if (word.surface.equalsIgnoreCase("most") && word.next.surface.equalsIgnoreCase("notably")) {
          return "";
        }
        if (word.surface.equalsIgnoreCase("according") && word.next.surface.equalsIgnoreCase("to")) {
          if (word.next.next.surface.equalsIgnoreCase("which")) {
            return "sen mukaan";
          }
          if (word.next.next.flags != null && word.next.next.flags.isClauseStart) {
            return "sen mukaan";
          }
        }

        // Fallback for words no rule covers: the gloss, then the surface for verbatim words, then
        // "[surface]" for words that can start, e.g. "[foo]", else the bare surface.
        if (word.gloss != null) {
          return word.gloss;
        }
        if (word.isVerbatim) {
          return word.surface;
        }
        if (word.canStart) {
          return "[" + word.surface + "]";
        }
        return word.surface;
      }
      if (word.prev != null && word.prev.flags != null && word.prev.flags.isClauseStart) {
        return "";
      }
      return "";
    }
    return "";
  }

  private Vector sortByWeight(Vector ftr, Vector clauses) {
    // Weights each result by its clause's entries, optionally numbers it, and builds a list in
    // descending weight by insertion; equal weights keep input order, so weights 3, 5, 5 end as
    // the first 5, the second 5, then 3. The top result's clause is marked visible. lineEnd must
    // be at least 1, which removeEmpty sets beforehand in finishLeaf.
    Vector ftr2 = new Vector<>();
    for (int i = 0; i < ftr.size(); i++) {
      TranslationResult ft2 = (TranslationResult) ftr.elementAt(i);
      ft2.lineStart = sumWeights(((ParseState) clauses.elementAt(ft2.lineEnd - 1)).entries, ft2.lineEnd - 1);
      if (numberedOutput) {
        ft2.finalString = "(" + Integer.toString(ft2.lineEnd) + ") " + ft2.finalString;
      }
      if (i == 0) {
        ftr2.addElement(ft2);
      }
      else {
        insertSorted(ft2, ftr2);
      }
    }
    ftr = ftr2;

    if (ftr != null) {
      TranslationResult head = (TranslationResult) ftr.elementAt(0);
      ParseState state = (ParseState) clauses.elementAt(head.lineEnd - 1);
      state.visible = true;
    }

    return ftr;
  }

  private void insertSorted(TranslationResult tr2, Vector ftr2) {
    // Inserts before the first entry with a smaller weight, or appends after the last; the list
    // must not be empty, since then the loop does not run and nothing is inserted.
    for (int i = 0; i < ftr2.size(); i++) {
      TranslationResult existing = (TranslationResult) ftr2.elementAt(i);
      if (tr2.lineStart > existing.lineStart) {
        ftr2.insertElementAt(tr2, i);
        break;
      }
      if (i == ftr2.size() - 1) {
        ftr2.addElement(tr2);
        break;
      }
    }
  }

  private Vector removeEmpty(Vector ftr) {
    // Keeps results that have text and sets each one's lineEnd to its one-based position in the
    // input, so gaps remain: [a, null, b] gives a.lineEnd 1 and b.lineEnd 3, and lineEnd - 1
    // points back to the clause at the same position. Results without text are reported on
    // standard output.
    Vector<TranslationResult> ftr2 = new Vector<TranslationResult>();
    TranslationResult tr = null;
    for (int i = 0; i < ftr.size(); i++) {
      tr = (TranslationResult) ftr.elementAt(i);
      if (tr.finalString == null) {
        System.out.println("TREnd/ftr.finalString " + tr.finalString + " " + tr.lineEnd);
      }
      else {
        String s = tr.finalString;
        tr.lineEnd = i + 1;
        ftr2.addElement(tr);
      }
    }
    ftr = ftr2;
    return ftr;
  }

  private boolean containsChunk(Vector ftr, String finalString, TranslationResult tr2) {
    // True when an entry has the same text and the same start and end offsets; finalString must
    // not be null.
    if (ftr.size() == 0) {
      return false;
    }
    TranslationResult existing = null;
    for (int i = 0; i < ftr.size(); i++) {
      existing = (TranslationResult) ftr.elementAt(i);
      if (finalString.equals(existing.finalString)) {
        if (tr2.startOffset == existing.startOffset && tr2.endOffset == existing.endOffset) {
          return true;
        }
      }
    }

    return false;
  }

  /*** realization-local syntactic transformations ***/

  Vector reorderSegments(Clause clause, Vector segments) {
    // Builds a new phrase order in three steps: place each phrase in front of the phrase it refers
    // to, by adjunct or gap rules, or at the end; move phrases after their firstChild link; then
    // place phrases before their nextSibling. The result is renumbered.
    Vector ne = new Vector<>();

    Phrase pe = null;
    Phrase prev = null;
    boolean hasFirstChild = false;
    boolean hasNextSibling = false;
    for (int i = 0; i < segments.size(); i++) {

      prev = pe;
      pe = (Phrase) segments.elementAt(i);
      // An "else" RN phrase in a ZERO clause takes over the previous phrase's lastChild, so it is
      // placed by the same target.
      if (prev != null && prev.lastChild != null && pe.headNode != null && pe.headNode.surface.equalsIgnoreCase("else")
          && pe.category.equals("RN") && clause.clauseType.equals("ZERO")) {
        pe.lastChild = prev.lastChild;
      }

      if (pe.firstChild != null) {
        hasFirstChild = true;
      }
      if (pe.nextSibling != null) {
        hasNextSibling = true;
      }

      // expandSegment only finds targets already placed in ne; a phrase whose target comes later
      // is not added in this step.
      if (pe.lastChild != null) {
        expandSegment(ne, pe, segments, i);
      }
      else if (pe.isAdjunct) {
        // Adjuncts are placed scanning back from their own index, or from one before when ne is
        // not yet that long.
        if (ne.size() > i) {
          placeSegment(ne, pe, i);
        }
        else {
          placeSegment(ne, pe, i - 1);
        }
      }
      else if (pe.isGapped) {
        placeRelative(ne, pe, i - 1);
      }
      else {
        ne.addElement(pe);
      }
    }

    if (hasFirstChild) {
      for (int i = 0; i < segments.size(); i++) {
        Phrase phrase = (Phrase) segments.elementAt(i);
        if (phrase.firstChild != null) {
          // insertAfterLink adds a second reference; when it did, the first occurrence is removed
          // so the phrase is listed once.
          int sizeBefore = ne.size();
          insertAfterLink(ne, phrase);
          int u = ne.indexOf(phrase);
          if (u != -1 && ne.size() > sizeBefore) {
            ne.removeElementAt(u);
          }
        }
      }
    }

    if (hasNextSibling) {
      Vector ne2 = new Vector<>();
      for (int i = 0; i < ne.size(); i++) {
        Phrase phrase = (Phrase) ne.elementAt(i);
        // The nextSibling becomes lastChild and expandSegment puts the phrase before it in ne2;
        // since ne2 is built in order, a sibling further on in ne is not yet there and the phrase
        // is then not added.
        if (phrase.nextSibling != null) {
          phrase.lastChild = phrase.nextSibling;
          expandSegment(ne2, phrase, ne, i);
        }
        else {
          ne2.addElement(phrase);
        }

      }
      ne = ne2;
    }

    renumberPhrases(ne);
    return ne;
  }

  private void insertAfterLink(Vector children, Phrase phrase3) {
    // Puts phrase3 right after its firstChild; nothing happens when that link is not in the list.
    int u = children.indexOf(phrase3.firstChild);
    if (u == -1) {
      return;
    }
    if (u + 1 >= children.size()) {
      children.addElement(phrase3);
    }
    else {
      children.insertElementAt(phrase3, u + 1);
    }
  }

  // - Inserts a phrase before the phrase it refers to, moving parts where needed. - //
  private void expandSegment(Vector ne, Phrase pe, Vector segments, int u) {
    // In "of some of" the target moves one level deeper, to the inner phrase's lastChild.
    if (pe.lastChild.headNode.surface.equalsIgnoreCase("some") && pe.lastChild.headNode.hasWordBefore(1, "of")
        && pe.lastChild.headNode.hasWordAfter(1, "of") && pe.lastChild.lastChild != null) {
      pe.lastChild = pe.lastChild.lastChild;
    }
    int v = ne.indexOf(pe.lastChild);
    if (v == -1) {
      return;
    }

    // For a noun-phrase target whose predeterminer head is <*NS> and whose head noun is followed
    // by "of", pe's parts are spliced into the target at the part of the first noun-position word,
    // unless pe's own noun has a filled <RN> starting with "of"; pe is then left as an empty
    // FILLER. A match at index 0 splices nothing.
    if (pe.lastChild.children != null) {
      if (pe.lastChild.category.equals("NP")) {
        SubjectAgreement sa = (SubjectAgreement) pe.lastChild.detail;
        if (sa != null && sa.tposNode != null && sa.tposNode.firstChild != null && sa.tposHead != null) {
          if (sa.tposHead.syntax.nName.equals("<*NS>") && sa.parent != null && sa.parent.startWord.next != null
              && sa.parent.startWord.next.surface.equalsIgnoreCase("of")) {
            boolean more = false;
            SubjectAgreement sa2 = null;
            if (pe.category.equals("NP")) {
              sa2 = (SubjectAgreement) pe.detail;
            }
            ParseNode qd = null;
            if (sa2 != null && sa2.parent != null) {
              qd = sa2.parent.treeParent.findNextByName("<RN>");
            }
            if (qd != null && qd.firstChild != null && qd.startWord.surface.equalsIgnoreCase("of")) {
              more = true;
            }
            if (more == false) {
              int z = 0;
              for (int i = 0; i < pe.lastChild.children.size(); i++) {
                ParseFlags ft = (ParseFlags) pe.lastChild.children.elementAt(i);
                if (sa.nposNode != null && ft.headWord == sa.nposNode.startWord) {
                  z = i;
                  break;
                }
              }
              if (z > 0) {
                int adjust = 0;
                for (int i = 0; i < pe.children.size(); i++) {
                  ParseFlags ft = (ParseFlags) pe.children.elementAt(i);
                  // adjust keeps pe's parts in order: with z 2 and parts p, q they land at 2 and
                  // 3.
                  pe.lastChild.children.insertElementAt(ft, z + adjust);
                  adjust++;
                }

                pe.category = "FILLER";
                pe.text = null;
                pe.children = null;
              }
            }
          }

          // When the predeterminer head is <*T> or a single word with a filled node before it, and
          // the predeterminer does not start with "all", "almost", "nearly", "half" or "about",
          // the parts of that node's words move from the target into a new DSTG slot, placed
          // before pe, with pe before the target.
          if (sa.tposHead.prevSibling != null && sa.tposHead.prevSibling.firstChild != null
              && (sa.tposHead.syntax.nName.equals("<*T>") || sa.tposHead.startWord == sa.tposHead.endWord)
              && sa.tposNode.startWord.surface.equalsIgnoreCase("all") == false && sa.tposNode.startWord.surface.equalsIgnoreCase("almost") == false
              && sa.tposNode.startWord.surface.equalsIgnoreCase("nearly") == false && sa.tposNode.startWord.surface.equalsIgnoreCase("half") == false
              && sa.tposNode.startWord.surface.equalsIgnoreCase("about") == false) {
            Phrase phrase = SegmentBuilder.newSlot(pe.lastChild.outerClause, "DSTG", sa.tposHead.prevSibling.startWord, sa.tposHead.prevSibling.endWord);
            phrase.outerClause = pe.lastChild.outerClause;
            phrase.children = new Vector();
            for (ParseNode qd = sa.tposHead.prevSibling.firstChild.firstChild; qd != null; qd = qd.nextSibling) {
              for (int i = 0; i < pe.lastChild.children.size(); i++) {
                ParseFlags ft = (ParseFlags) pe.lastChild.children.elementAt(i);
                if (ft.headWord == qd.startWord) {
                  phrase.children.addElement(ft);
                  pe.lastChild.children.removeElementAt(i);
                  // Stepping back keeps the scan in line after a removal.
                  i--;
                }
              }
            }
            ne.insertElementAt(pe, v);
            ne.insertElementAt(phrase, v);
            return;
          }
        }
      }
    }

    ne.insertElementAt(pe, v);
  }

  private void placeSegment(Vector ne, Phrase phrase, int u) {
    // Scans back from u past DUMMY and fragment phrases and inserts before the first other phrase.
    // A phrase whose head follows a non-open "of" goes there only if that "of" is an acronym;
    // otherwise two places further back, and not at all if that would be below index 0. Nothing is
    // inserted when u is past the end or every earlier phrase is skipped.
    if (u >= ne.size()) {
      return;
    }
    for (int i = u; i >= 0; i--) {
      Phrase other = (Phrase) ne.elementAt(i);
      if (other.category.equalsIgnoreCase("DUMMY") || other.isFragment) {
        continue;
      }

      if (phrase.headNode != null && phrase.headNode.prev != null && phrase.isOpen == false
          && phrase.headNode.prev.surface.equalsIgnoreCase("of")) {
        if (phrase.headNode.prev.isAcronym) {
          ne.insertElementAt(phrase, i);
        }
        else if (i - 2 >= 0) {
          ne.insertElementAt(phrase, i - 2);
        }
      }
      else {
        ne.insertElementAt(phrase, i);
      }
      break;
    }
  }

  private void placeRelative(Vector segments, Phrase phrase, int u) {
    // Prefers a VP whose head sits under <VERB1>; the SUBJECT attempt runs only when no such VP
    // was found.
    if (tryAttachTo(segments, phrase, u, "VP")) {
      return;
    }
    tryAttachTo(segments, phrase, u, "SUBJECT");
  }

  private boolean tryAttachTo(Vector segments, Phrase phrase, int u, String label) {
    // Scans back from u. success turns true at the first phrase of the wanted kind even when no
    // insertion follows, and the phrase is inserted before a match only when the match's clause is
    // a tag question, a CONJSEG clause, or an xcomp case: the clause above is VINGO and the word
    // before its first word has a wh feature.
    boolean success = false;
    for (int i = u; i >= 0; i--) {
      Phrase other = (Phrase) segments.elementAt(i);
      boolean possible = false;
      if (label.equals("SUBJECT")) {
        if (other.label.equalsIgnoreCase("SUBJECT")) {
          possible = true;
        }
      }
      if (label.equals("VP")) {

        if (other.category.equalsIgnoreCase("VP")) {
          if (other.head != null && other.head.treeParent.syntax.nName.equals("<VERB1>")) {
            possible = true;
          }
        }
      }
      if (possible) {
        success = true;
        boolean xcomp = false;
        Clause test = other.outerClause != null && other.outerClause.headPhrase != null ? other.outerClause.headPhrase.outerClause : null;
        if (test != null) {
          if (test.clauseType.equals("VINGO")) {
            if (test.firstWord != null) {
              if (test.firstWord.prev != null) {
                if (test.firstWord.prev.getWhFeature() != null) {
                  xcomp = true;
                }
              }
            }
          }
        }
        if (other.outerClause != null && (other.outerClause.isTagQuestion || xcomp || other.outerClause.clauseType.equals("CONJSEG"))) {
          // Outside a negation scope, a VP whose negation analysis has an <LV> group starting with
          // <DSTG> loses the parts for that node's words to a new DSTG slot appended at the end of
          // segments.
          if (other.outerClause.isNegationScope == false) {
            if (phrase.category.equals("VP")) {

              NegationAnalyzer na = (NegationAnalyzer) phrase.detail;
              if (na != null) {
                if (na.secondGroup != null) {
                  if (na.secondGroup.qposHead != null) {
                    if (na.secondGroup.qposHead.firstChild != null) {
                      if (na.secondGroup.qposHead.syntax.nName.equals("<LV>")) {
                        if (na.secondGroup.qposHead.firstChild.syntax.nName.equals("<DSTG>")) {
                          Phrase dlink = SegmentBuilder.newSlot(other.outerClause, "DSTG", na.secondGroup.qposHead.startWord, na.secondGroup.qposHead.endWord);
                          ParseFlags ft = null;
                          if (phrase.children != null) {
                            dlink.children = new Vector();
                            ParseNode qd = na.secondGroup.qposHead.firstChild.firstChild;
                            while (qd != null) {
                              for (int i1 = 0; i1 < phrase.children.size(); i1++) {
                                ft = (ParseFlags) phrase.children.elementAt(i1);
                                if (ft.headWord == qd.startWord) {
                                  dlink.children.addElement(ft);
                                  phrase.children.removeElementAt(i1);
                                  // Stepping back keeps the scan in line after a removal.
                                  i1--;
                                }
                              }
                              qd = qd.nextSibling;
                            }
                          }
                          segments.addElement(dlink);
                        }
                      }
                    }
                  }
                }
              }
            }
          }

          segments.insertElementAt(phrase, i);
          return success;
        }
      }
    }

    return success;
  }
}
