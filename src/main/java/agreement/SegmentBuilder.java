/*
 * Turns the parse trees of each sentence into a flat list of Clause objects, each holding its
 * Phrase slots ordered by word position. buildSentence relinks and numbers the tokens, then calls
 * buildSegments for each enabled parse state; that method makes a root clause, has walkSegment
 * walk every unsealed clause until a pass appends no new one, and walkSegment hands each node to
 * addNodeSegments, whose helpers append child clauses with newSegment and slots with addSlot.
 * Afterwards buildSegments fills the gaps between slots with FILLER slots, renumbers slot indexes
 * and adjusts verb phrase flags through linkVerbPhrases and applyModal. All clauses go into the
 * entries of the ParseState held in the segment field, so segment must be set before any
 * newSegment call. segmentContext, pendingSlot and inPrepPhrase carry state only during one
 * addAdverbialSegments walk.
 */
package agreement;

import app.translate.FinnishPhraseRealizer;

import java.util.Enumeration;
import java.util.Vector;

import zendavia.Word;
import zendavia.ParseNode;

/**
 * The unqualified calls findSubject, findNextConjunction, getFirstChildOfPhrase and
 * getObjectOfPhrase resolve to inherited methods, since this class declares none of them and has
 * no static imports.
 */
public class SegmentBuilder extends FinnishPhraseRealizer {
  /**
   * When true, createSlot copies the words a slot spans into its surface. The Vector constructor
   * turns it on, the single-sentence constructor leaves it false, and the two-argument constructor
   * takes it from the caller.
   */
  boolean withText = false;
  /**
   * The sentence being built. buildSentence sets it, and addRnItem reads its done flag and first
   * word when it picks filler text.
   */
  zendavia.Sentence sentence;
  /**
   * The parse state being processed. newSegment appends every new clause to its entries, so
   * buildSentence assigns it before each buildSegments call. showTrees also overwrites it, so
   * after showTrees it holds the sentence's last parse state.
   */
  zendavia.ParseState segment;

  /**
   * The clause that an <SA> walk hangs its sub-clauses on. addAdverbialSegments sets it at the
   * start and sets it back to null when the walk ends.
   */
  private Clause segmentContext = null;
  /**
   * Head slot of the most recent <NSTGT> or <PN> sub-clause made in the current SA step. It is
   * cleared before each item, so when the walk ends it refers only to the last item.
   */
  private Phrase pendingSlot = null;
  /**
   * Set by addSubSegment when a <PN> in a quoted clause ends in "in", "at" or "on" and
   * shouldSplitPhrase allows a split. Cleared before each SA item.
   */
  private boolean inPrepPhrase = false;

  // one entry of the walk stack used by walkSegment
  class PathEntry {
    /**
     * Position of this entry in the paths vector, which children store as their parentIndex.
     */
    int selfIndex;
    /**
     * Index of the entry that was current when the walk jumped here; -1 marks the root entry,
     * where a dead end ends the walk.
     */
    int parentIndex = -1;
    /**
     * Last node processed at this level, which is where the walk resumes after a deeper level runs
     * out.
     */
    ParseNode node;
  }

  /**
   * Builds the clauses of one sentence with withText left false, so slots get no copied text.
   */
  public SegmentBuilder(zendavia.Sentence sentence) {
    buildSentence(sentence);
  }

  /**
   * Builds each sentence in turn with slot text on, and prints the clause trees of each one right
   * after it is built. A null vector builds nothing, and every element must be a zendavia.Sentence
   * or the cast fails.
   */
  public SegmentBuilder(Vector sentences) {
    withText = true;
    if (sentences == null) return;
    for (int s = 0; s < sentences.size(); s++) {
      zendavia.Sentence sent = (zendavia.Sentence) sentences.elementAt(s);
      buildSentence(sent);
      showTrees(sent);
    }
  }

  /**
   * Same as the one-argument constructor, except the caller decides whether slots carry their
   * text.
   */
  public SegmentBuilder(zendavia.Sentence sentence, boolean withText) {
    this.withText = withText;
    buildSentence(sentence);
  }

  /**
   * Prints the clause list of every parse state of the sentence, one dashed separator per state.
   * As a side effect it leaves segment pointing at the last state.
   */
  public void showTrees(zendavia.Sentence sentence) {
     for (int sg = 0; sg < sentence.clauses.size(); sg++) {
        System.out.println("----------------------------");
        segment = (zendavia.ParseState)sentence.clauses.elementAt(sg);
        showSegments(segment.entries);
      }
  }

  /**
   * Prints each clause of one parse state with its type, the syntax name of its firstNode (null
   * when unset), its own label, position, negation and end index, then its slots.
   */
  public void showSegments(Vector segs) {
    System.out.println(" ");
    System.out.println("------- (ep) showSegments -------------");

    if (segs == null) return;
    Clause ep= null;
    for (int i=0; i<segs.size();i++) {
      String headName=null;
      ep= (Clause)segs.elementAt(i);
      if  (ep.firstNode != null)
        headName = ep.firstNode.syntax.nName;
      System.out.println("Segment: nr:"+ i+ " "+ ep.clauseType+" "+headName+" DT "+ep.ownLabel);
      System.out.println("Segment.plus: " + ep.position + " neg: " +ep.isNegated+" "
                         + "Segment.ep3_plus: " + ep.endIndex);
        showSlots(ep.phrases);
    }
    System.out.println(" ");
  }

  /**
   * Prints one line per slot: its index, category, label, the word indexes of headNode and
   * endNode, and its surface. A null slot list prints nothing.
   */
  public void showSlots(Vector slots) {
    if (slots==null) return;
    for (int pg=0; pg < slots.size(); pg++) {
      Phrase slot= (Phrase) slots.elementAt(pg);

      System.out.println(""+slot.index+" "+slot.category+" "+ slot.label +
                         "| ("+ slot.headNode.index+ " "+ slot.endNode.index +") "+ slot.surface  );
    }
  }

  private void buildSentence(zendavia.Sentence sentence) {
    // Stored first because the helpers that run during the build read the sentence through this
    // field rather than the parameter.
    this.sentence = sentence;
    // Tokens flagged for cleanup are relinked first, since numberTokens walks from
    // sentence.lastWord, which linkTokens sets.
    if (sentence.needsCleanup) {
      linkTokens(sentence);
    }
    numberTokens(sentence);
    // A sentence without parse states still gets its tokens linked and numbered, but no clauses.
    if (sentence.clauses == null) return;
    Enumeration rpfs = sentence.clauses.elements();
    int count=0;
    while (rpfs.hasMoreElements()) {
      segment = (zendavia.ParseState)rpfs.nextElement();
      // The loop stops at the first disabled parse state, so any enabled state after it is not
      // built.
      if (segment.enabled)
        buildSegments(sentence);
      if (!segment.enabled) break;
      // count is raised after each built state. When it reaches 10 and the sentence is not done,
      // the loop stops after ten states; when done, it goes on until 150 states or the enumeration
      // ends.
      if (++count > 9) {
        if (!sentence.done || count==150)
          break;
      }
    }
  }

  private  void buildSegments(zendavia.Sentence sentence) {
    int lastSize=0;
    ParseNode curr;
    // The root clause "ZERO" spans the whole tree. newSegment is given no parent, so it gets no
    // SEG slot in any other clause.
    ParseNode rootFn = segment.root;
    Clause ep = newSegment(null, "ZERO",null,rootFn.startWord, rootFn.endWord);
    // A root whose first child is a <PN> makes that <PN> the root clause's firstNode.
    if (rootFn.firstChild.syntax.nName.equals("<PN>")) {
      ep.firstNode = rootFn.firstChild;
    }
    if (rootFn.syntax.nName.equals("<SENTENCE>")){
      // For a <SENTENCE> root the walk starts at the first child of the <CENTER> under the root's
      // first child. Without a <CENTER> this parse state keeps only the ZERO clause and gets no
      // fillers or renumbering.
      rootFn = rootFn.firstChild.findFromSelfByName("<CENTER>");
      if (rootFn == null) return;
      ep.rootNode = rootFn.firstChild;
    }
    if (rootFn.syntax.nName.equals("<PHRASE>")) {
      // For a <PHRASE> root the walk starts below it, skipping one <VP> and then one <AP> wrapper
      // when present, in that order.
      curr = rootFn.firstChild;         //skip <PHRASE>
      if (curr.syntax.nName.equals("<VP>"))  //skip <VP>
        curr = curr.firstChild;
      if (curr.syntax.nName.equals("<AP>"))   //skip <AP>
        curr = curr.firstChild;
      if (curr.syntax.nName.equals("<DSTG>")) {
      }
      ep.rootNode = curr;
    }

    // walk segments until no new ones appear
    do {
      // walkSegment appends clauses to entries while this pass runs, but the for loop only reaches
      // the count taken here, so new clauses are walked in the next pass. Example: pass one walks
      // clause 0, which adds three clauses, and the size goes from 1 to 4; pass two skips sealed
      // clause 0 and walks 1 to 3; when that adds none the loop ends.
      lastSize = segment.entries.size();
      for (int es=0; es< lastSize; es++) {
        ep= (Clause) segment.entries.elementAt(es);
        if (!ep.isSealed)
          walkSegment(sentence, ep);
      }
    } while (segment.entries.size() != lastSize);


    //phrase scan
    for (int epg=0; epg<segment.entries.size(); epg++) {
      // Adds a FILLER slot for every gap between the clause's first word and its first slot and
      // between consecutive slots, comparing the word reached so far with each slot's depth.
      // Example: clause words 3 to 9 and slots 5..6 and 8..9 give fillers 3..5 and 6..8, and no
      // tail filler because 9 is not before 9.
      ep= (Clause) segment.entries.elementAt(epg);
      Word lastWord = ep.firstWord;
      Word endWord =  ep.lastWord;
      Phrase phrase =null;
      if (ep.phrases !=null) {
        for (int pg=0; pg < ep.phrases.size(); pg++) {
          phrase= ep.phrases.elementAt(pg);
            // insertSlot puts the new filler ahead of the current slot, so the next index revisits
            // that slot. By then lastWord is that slot's endNode, which does not lie before the
            // slot's own depth when its end is at or after its head.
            if (lastWord.index < phrase.depth) {
              addSlot(ep, "FILLER",  lastWord, phrase.headNode);
            }
          lastWord = phrase.endNode;
        }
      }
      //add tail filler
      if (phrase !=null) {
        // The tail filler runs from the end of the last slot to the clause's last word, and only
        // when there is a gap.
        if (phrase.endNode.index < endWord.index) {
          addSlot(ep, "FILLER",  lastWord, endWord);
        }
      } else {
        // A clause with no slots gets one filler across its whole span. After this loop every
        // clause has a non-null phrases vector, which the loops below rely on.
        addSlot(ep, "FILLER",  lastWord, endWord);
      }

    }

    for (int epk=0; epk<segment.entries.size(); epk++) {
      // Slot indexes become their positions, which linkVerbPhrases passes to
      // Clause.findNextByLabel.
      ep= (Clause) segment.entries.elementAt(epk);
      for (int cnt=0; cnt< ep.phrases.size(); cnt++){
         Phrase slot= ep.phrases.elementAt(cnt);
         slot.index = cnt;
      }
    }
    for (int epk=0; epk<segment.entries.size(); epk++) {
      // For each clause, verb phrases are paired first and modal rules applied second.
      // linkVerbPhrases can set wordCount to 2, which applyModal requires, so the two loops must
      // keep this order.
      ep= (Clause) segment.entries.elementAt(epk);

      for (int pt=0; pt<ep.phrases.size(); pt++) {
          Phrase phx= ep.phrases.elementAt(pt);
          if (phx.category.equals("VP")) {
            NegationAnalyzer va=null;
            if (phx.detail != null) {
              // The detail of a VP slot is a NegationAnalyzer, as addVerbPhrases and the DO branch
              // of addNodeSegments store it.
              va = (NegationAnalyzer) phx.detail;
              if (va!=null && (va.secondGroup != null)) {
                  // Only a VP whose second group starts with a word flagged isVerbForm looks for a
                  // following VP to pair with.
                  if (va.secondGroup.startWord.flags.isVerbForm)
                      linkVerbPhrases(phx, ep);
              }
            }
          }
      }
      for (int pt=0; pt< ep.phrases.size();pt++) {
        Phrase phx= ep.phrases.elementAt(pt);
        applyModal(pt, ep, phx);
      }
    }

  }

/**
 * Pairs a VP slot with the next VP slot after it. The first becomes inverted, the second emphatic,
 * and the clause's wordCount becomes 2; in a perfect or existential clause a third VP after them
 * becomes elided. Returns false when the slot is already emphatic or elided or no VP follows.
 * Example: for VPs A, B, C in a perfect clause, a call for A marks B emphatic and C elided, so the
 * caller's later calls for B and C return false at once.
 */
private boolean linkVerbPhrases(Phrase group2, Clause clause) {
  if (group2.isEmphatic | group2.isElided) return false;
  Phrase group3= Clause.findNextByLabel(group2.index, clause.phrases, "VP");
  if (group3==null) return false;

  group2.isInverted = true;
  group3.isEmphatic = true;
  clause.wordCount = 2;
  Phrase group4= Clause.findNextByLabel(group3.index, clause.phrases, "VP");
  if ( (group4!=null) && (clause.isPerfect | clause.isExistential))
    group4.isElided = true;

  return true;
}

/**
 * Only VP slots in clauses with wordCount 2 are changed, and only when their NegationAnalyzer has
 * a second group and isSimpleNegation is set. The word that starts the second group picks the
 * rule, compared case-insensitively.
 */
private void applyModal(int index, Clause ep, Phrase phx) {
    if (ep.wordCount != 2) return;
    if (phx.category.equals("VP")) {
        NegationAnalyzer va=null;
        if (phx.detail != null) {
          va = (NegationAnalyzer) phx.detail;
          if (va==null || va.secondGroup== null || !va.isSimpleNegation) return;
        } else {
          return;
        }
          // "must" makes the VP negative. Example: in a clause with wordCount 2, a VP whose second
          // group starts with "Must" gets isNegative.
          if (va.secondGroup.startWord.surface.equalsIgnoreCase("must")) {
            phx.isNegative = true;
          } else if (va.secondGroup.startWord.surface.equalsIgnoreCase("could") && index + 1 < ep.phrases.size()) {
              // For "could", the next slot becomes this VP's firstChild when it is inverted; both
              // branches do the same whether or not the clause is perfect. The index + 1 check
              // keeps elementAt within the slot list.
              if (!ep.isPerfect) {
                Phrase group2= ep.phrases.elementAt(index +1);
                if (group2.isInverted) {
                  phx.firstChild = group2;
                }
              }else {
                Phrase group2= ep.phrases.elementAt(index +1);
                if (group2.isInverted) {
                  phx.firstChild = group2;
                }
              }

          } else if (va.secondGroup.startWord.surface.equalsIgnoreCase("may")) {
              // For "may" without negation on the analyzer, a non-perfect clause makes the VP
              // negative, while a perfect clause takes the next inverted slot as firstChild.
              if (!va.isNegative) {
                if (!ep.isPerfect) {
                  phx.isNegative = true;
                }else if (index + 1 < ep.phrases.size()) {
                  Phrase group2= ep.phrases.elementAt(index +1);
                  if (group2.isInverted) {
                    phx.firstChild = group2;
                  }
               }
              }

          } else if (va.secondGroup.startWord.surface.equalsIgnoreCase("might") && index + 1 < ep.phrases.size()) {
              // For "might", the next slot becomes firstChild when it is inverted, in any clause.
              Phrase group2= ep.phrases.elementAt(index +1);
              if (group2.isInverted) {
                phx.firstChild = group2;
              }
          }

      }
 }

  // links the tokens in reverse order; the last one reached becomes the sentence's last word
  private void linkTokens(zendavia.Sentence sentence) {
      // The walk starts at firstWord and moves through mirror when set, else through prev. Each
      // token reached gets next pointing to the token reached just before it, with prev set to
      // match.
      Word prev=null;
      Word token = sentence.firstWord;
      while (token != null) {
          if (token.isBracket ) {
          }
          if (prev != null) {
              // After an apostrophe token, the link to the current token is made only when that
              // token has no "NS" feature; otherwise the apostrophe and that token stay unlinked.
              if (prev.surface.equals("'")) {
                if (Word.findFeature(token.wordFeatures,"NS") == null) {
                  token.next = prev;
                  prev.prev = token;
                }
              }else {
                token.next = prev;
                prev.prev = token;
              }
          }
        prev = token;
        // token.prev is read here before the next step overwrites it with prev.prev = token, so
        // the old backward links still drive the walk.
        if (token.mirror != null) {
          token = token.mirror;
        } else {
          token = token.prev;
        }
      }
      sentence.lastWord = prev;

  }

  /**
   * Walks from lastWord along next until a token flagged isSentinel, so that chain must reach one.
   * Numeric and proper tokens take increasing ranks from sentence.position. Example: with position
   * 0, a numeric token gets rank 1; a later token that is both numeric and proper takes ranks 2
   * and then 3, keeping 3.
   */
  private void numberTokens(zendavia.Sentence sentence) {
      Word token = sentence.lastWord;
      while (!token.isSentinel ) {
          if (token.isNumeric) {
              sentence.position++;
              token.rank = sentence.position;
          }
          if (token.isProper) {
              sentence.position++;
              token.rank = sentence.position;
          }
          token = token.next;
      }
  }



  /**
   * Depth-first walk along nextSibling links from the clause's root node. The clause is sealed first
   * so the loop in buildSegments does not walk it again. Null nodes are passed through without
   * processing.
   */
  private void walkSegment(zendavia.Sentence sentence, Clause ep) {
    // Sealed before the walk, so any later pass of buildSegments skips this clause even though
    // this walk appends more.
    ep.isSealed = true;
    Vector paths = new Vector();
    ParseNode rootNode= ep.rootNode;
    // The root entry has parentIndex -1, which tells the dead-end step below to stop.
    PathEntry pathEntry = pushPath(paths, -1, rootNode);
    while (true) {
      // Null nodes and nodes whose syntax is a null node are not processed, but the walk still
      // moves to their nextSibling.
      if ((rootNode != null) && !rootNode.syntax.nullNode) {
        pathEntry.node= rootNode;
        // A node that needsSegment accepts is replaced by the node nextSegmentNode returns, and a
        // new entry records the jump. The jumped-from node itself never reaches addNodeSegments;
        // it stays in its entry as the place to resume. When nextSegmentNode returns null, the
        // node is restored from the entry and processed in place.
        if (needsSegment(rootNode))  {
          rootNode = nextSegmentNode(ep, rootNode);
          if (rootNode != null)
            pathEntry = pushPath(paths, pathEntry.selfIndex, rootNode);
          else
            rootNode = pathEntry.node;
        }
        // Example: root A with sibling B, where B jumps to C with sibling D. The walk processes A,
        // C and D, then goes back to entry 0, whose node is B, and goes on with B's nextSibling.
        addNodeSegments(ep, rootNode);
      }
      // At a dead end, the walk goes back to the parent entry's last processed node and continues
      // with its nextSibling. That way the branch skipped by the jump is still walked. The walk ends
      // when the dead end is in the root entry.
      if (rootNode == null) {
        if (pathEntry.parentIndex == -1)
          return;
        pathEntry = (PathEntry)paths.elementAt(pathEntry.parentIndex);
        rootNode = pathEntry.node;
      }
      // The nextSibling of the node just processed or of the entry node resumed; a null here
      // becomes the next dead end.
      rootNode= rootNode.nextSibling;
    }
  }


  /**
   * Tells walkSegment whether to try a jump into a node. It is true for conjunction nodes,
   * <OBJECT>, <VO>, <YESNOQ>, an <ASSERTION> directly under <WHS-N> or <THATS-N>, and any node
   * directChild accepts. The exceptions are a <THANSTG> or <ASSTG> conjunction whose first child's
   * last sibling is a <Q-PHRASE>, which are processed in place.
   */
  private boolean needsSegment(ParseNode nodeFn) {
    if (nodeFn.syntax.conjNode) {
      if ( (nodeFn.syntax.nName.equals("<THANSTG>")) &&
    		  nodeFn.firstChild.findLast().syntax.nName.equals("<Q-PHRASE>"))
        return false;
      if (nodeFn.syntax.nName.equals("<ASSTG>") &&
    		  nodeFn.firstChild.findLast().syntax.nName.equals("<Q-PHRASE>"))
        return false;
    }
    if (nodeFn.syntax.conjNode | nodeFn.syntax.nName.equals("<OBJECT>") |
        nodeFn.syntax.nName.equals("<VO>") | nodeFn.syntax.nName.equals("<YESNOQ>"))
      return true;
    if (nodeFn.syntax.nName.equals("<ASSERTION>") &&
        (nodeFn.treeParent != null) &&
        (nodeFn.treeParent.syntax.nName.equals("<WHS-N>")
         | nodeFn.treeParent.syntax.nName.equals("<THATS-N>")))
      return true;
    if (directChild(nodeFn) != null)
      return true;
    return false;
  }
    /**
     * Returns the node walkSegment jumps to, or null to process the node where it is. The tests
     * run in order and the first hit wins. A node whose start and end word are the same returns
     * null at once.
     */
    private ParseNode nextSegmentNode(Clause ep, ParseNode node) {
      if (node.startWord == node.endWord) return null;
      if (node.syntax.conjNode) {
        // A conjunction whose end word index is exactly one past its start, such as start 11 and
        // end 12, is too short to jump into.
        if ((node.endWord.index - node.startWord.index) == 1)
          return null;
        // An <ASSTG> whose final <Q-CONJ> holds an <LA> or <LN> returns that <Q-CONJ>, which
        // addNodeSegments then turns into adjective phrases or noun slots.
        if (node.syntax.nName.equals("<ASSTG>")) {
          ParseNode Q_CONJFn = node.firstChild.findLast();
          if (Q_CONJFn.syntax.nName.equals("<Q-CONJ>")) {
            if (Q_CONJFn.firstChild.syntax.nName.equals("<LA>"))
              return Q_CONJFn;
            if (Q_CONJFn.firstChild.syntax.nName.equals("<LN>"))
              return Q_CONJFn;
          }
        }
        // Conjoined verbs are not jumped into; addNodeSegments makes a CONJSEG clause for them
        // instead.
        if (isVerbConjunction(node))
          return null;
        // Otherwise the target is the content of the last child of the conjunction's first child,
        // unless that content contains a <SUBJECT>.
        ParseNode tail =  node.firstChild.findLast();
        ParseNode finalConj= tail.firstChild;
        if (finalConj==null) return null;
        if (hasChild(finalConj, "<SUBJECT>"))
          return null;
        return finalConj;
      }

      // For an <OBJECTBE> holding a <VENPASS> the clause is first marked perfect and passive. A
      // match in findParticipleComplement or hasAuxBe then clears isPerfect, so it stays true only
      // when neither matches.
      if (node.firstChild.syntax.nName.equals("<OBJECTBE>") &&
          node.firstChild.firstChild.syntax.nName.equals("<VENPASS>")) {
        ep.isPerfect = true;
        ep.isPassive = true;
        ParseNode result = findParticipleComplement(ep, node);
        if (result != null) {
          // The finite verb of the next verb node sets the kind of the matched participle's info.
          ParseNode nextVerbFn = node.findNextVerbFN();
          if (nextVerbFn != null) {
            ParseNode finite = nextVerbFn.findRightmost();
            if (finite != null) {
              Word wd = finite.startWord;
              // The finite form picks info.kind. is/are give 3 and was/were give 4. Other words
              // leave it unchanged.
              if (wd.surface.equalsIgnoreCase("is") || wd.surface.equalsIgnoreCase("are"))
                result.info.kind = 3;
              if (wd.surface.equalsIgnoreCase("was") || wd.surface.equalsIgnoreCase("were"))
                result.info.kind = 4;
              // A finite word with no word features raises the clause's position by 10.
              if (wd.wordFeatures ==null)
                ep.position +=10;
            }
          }
        }
        if (hasAuxBe(node)) {
          ep.isPerfect = false;
          ep.isAdverbial = true;
        }

        // The jump goes to the content of the <VENPASS>, whether or not a participle matched.
        return node.firstChild.firstChild.firstChild;
      }
      // For an <OBJECTBE> holding a <VINGO> the jump goes to its content unless isAboutPhrase is
      // true. In that case the later tests decide.
      if (node.firstChild.syntax.nName.equals("<OBJECTBE>") &&
          node.firstChild.firstChild.syntax.nName.equals("<VINGO>")) {
          if (!isAboutPhrase(ep, node)) {
            // isAboutPhrase may have just marked the clause non-finite while returning false, and
            // such a clause is not made existential.
            if (!ep.isNonFinite)
              ep.isExistential = true;
            return node.firstChild.firstChild.firstChild;
          }
      }

      if (node.firstChild.syntax.nName.equals("<VENO>"))
        return node.firstChild.firstChild;

      // A <YESNOQ> directly under <QUESTION> falls through to a null result, so walkSegment
      // processes it in place and addNodeSegments builds its TYPE clause.
      if (node.syntax.nName.equals("<YESNOQ>") && (!node.treeParent.syntax.nName.equals("<QUESTION>")))
        return node.firstChild;


      if (node.syntax.nName.equals("<ASSERTION>"))
        return node.firstChild;

      if (node.syntax.nName.equals("<VO>"))
        return node.firstChild;

      // Last resort: the same parent-name table needsSegment uses, so a node accepted there only
      // for directChild still gets a target here.
      ParseNode vodFn = directChild(node);
      if (vodFn != null)
        return vodFn;
      return null;
    }

    /**
     * True when the node's first or second word is "about". The exception is a subject whose
     * agreement parent is an elided-subject <*PRO>. Then it returns false, and marks the clause
     * non-finite if the start word has no verb frame chain (headLink).
     */
    private boolean isAboutPhrase(Clause ep, ParseNode node) {
      int hit=0;
      if (node.startWord.surface.equalsIgnoreCase("about")) hit=1;
      if (node.startWord.next.surface.equalsIgnoreCase("about")) hit=1;
      if (hit==0) return false;
      // The subject slot's detail is a SubjectAgreement, as addNounSlots stores it.
      Phrase ep0= findSubject(ep);
      SubjectAgreement sg=null;
      if (ep0!=null) sg= (SubjectAgreement) ep0.detail;
      if (sg!=null && sg.parent!=null && sg.parent.info!=null) {
        if (sg.parent.syntax.nName.equals("<*PRO>") && sg.parent.info.isElidedSubject) {
          if (node.startWord.headLink == null)
            ep.isNonFinite = true;
          return false;
        }
      }
      return true;
    }

    /**
     * True when the last child of the node's first child is a <Q-CONJ> whose content is a <VERB>,
     * a non-empty <AUX>, or an <LVENR> whose rightmost node starts with a word flagged isVerbForm.
     * nextSegmentNode then refuses the jump and addNodeSegments makes a CONJSEG clause.
     */
    private boolean isVerbConjunction(ParseNode node) {
      ParseNode verbs =  node.firstChild.findLast();
      if (verbs.syntax.nName.equals("<Q-CONJ>")) {
        if (verbs.firstChild.syntax.nName.equals("<VERB>"))
          return true;
        if (verbs.firstChild.syntax.nName.equals("<AUX>") && verbs.firstChild.firstChild != null)
          return true;
        if (verbs.firstChild.syntax.nName.equals("<LVENR>")) {
          ParseNode tail = verbs.firstChild.findRightmost();
          if (tail != null && tail.startWord.flags != null && tail.startWord.flags.isVerbForm) return true;
          }
      }
      return false;
    }

    /**
     * A table of node names and parent names for which the walk descends to the node's first
     * child. It returns null for any other pair.
     */
    private ParseNode directChild(ParseNode node) {
      if (node.syntax.nName.equals("<PN>")) {
        if (node.treeParent.syntax.nName.equals("<NPN>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<DP3PN>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<DP1PN>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<DP2PN>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<PNN>"))
          return node.firstChild;
        // A <PN> under <VINGSTGPN> qualifies only when its first word is "to", "on" or "between".
        if (node.treeParent.syntax.nName.equals("<VINGSTGPN>")) {
          if (node.startWord.surface.equalsIgnoreCase("to"))
            return node.firstChild;
          if (node.startWord.surface.equalsIgnoreCase("on"))
            return node.firstChild;
          if (node.startWord.surface.equalsIgnoreCase("between"))
            return node.firstChild;
        }
      }
      if (node.syntax.nName.equals("<DP3>") && node.treeParent.syntax.nName.equals("<DP3PN>"))
        return node.firstChild;
      if (node.syntax.nName.equals("<DP1>") && node.treeParent.syntax.nName.equals("<DP1PN>"))
        return node.firstChild;
      if (node.syntax.nName.equals("<DP2>") && node.treeParent.syntax.nName.equals("<DP2PN>"))
        return node.firstChild;
      if (node.syntax.nName.equals("<PVINGO>") && node.treeParent.syntax.nName.equals("<NPVINGO>"))
        return node.firstChild;
      if (node.syntax.nName.equals("<THATS>")) {
        if (node.treeParent.syntax.nName.equals("<NTHATS>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<PNTHATS>"))
          return node.firstChild;
      }
      if (node.syntax.nName.equals("<TOVO>")) {
        if (node.treeParent.syntax.nName.equals("<NTOVO>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<FORTOVO>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<WHETHTOVO>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<what-to-inf>"))
        	return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<wh-to-inf>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<PWHNS>"))
          return node.firstChild;
        if (node.treeParent.syntax.nName.equals("<WHNS-N>"))
          return node.firstChild;
      }

      if (node.syntax.nName.equals("<TOBE>") && node.treeParent.syntax.nName.equals("<NTOBE>"))
        return node.firstChild;
      if (node.syntax.nName.equals("<VENPASS>") && node.treeParent.syntax.nName.equals("<SVEN>")) {
        return node.firstChild;
      }
      return null;
    }

    /**
     * True when findFromSelfByName finds a node with that name, starting from node itself.
     */
    private boolean hasChild(ParseNode node, String name) {
      ParseNode hit = node.findFromSelfByName(name);
      if (hit != null)
        return true;
      return false;
    }


  /**
   * Looks among the siblings of pnwhFn's first child for an <LVENR> and tests its participle. With
   * no match it follows a comma pair to the next conjunct and tries again. It returns null when
   * there is no <LVENR>, the <LVENR> is empty, or the list ends, because complement is still null
   * on those paths.
   */
  private ParseNode findVerbChain(Clause segment, ParseNode pnwhFn) {
    ParseNode node=pnwhFn;
    ParseNode rv;
    ParseNode complement=null;
    while (true) {
      rv = node.firstChild.findNextByName("<LVENR>");
      if (rv == null) return null;
      if (rv.findRightmost() == null) return null;
      // findParticipleComplement also sets isVague and clears isPerfect on the clause when it
      // matches.
      complement = findParticipleComplement(segment, rv);
      if (complement != null)
        return complement;

      ParseNode commaFn = findCommaPair(rv);
      if (commaFn == null) return complement;
      node = findNextConjunction(commaFn);
      if (node==null)
        return complement;
    }
  }

  /**
   * Matches the word that starts the node's rightmost node against fixed participle rules. A match
   * sets isVague, clears isPerfect and returns that rightmost node; anything else returns null and
   * changes nothing.
   */
  private ParseNode findParticipleComplement(Clause segment, ParseNode node) {
    int hit=0;
    ParseNode finalTokenFn= node.findRightmost();
    if (finalTokenFn == null) return null;
    // When a conjunction follows the participle, matching goes on only if that conjunction is a
    // comma and Word.isAdjacent holds for it; any other following conjunction returns null.
    if (finalTokenFn.nextSibling != null && finalTokenFn.nextSibling.syntax.conjNode)
      if (!finalTokenFn.nextSibling.startWord.surface.equals(",") || !Word.isAdjacent(finalTokenFn.nextSibling) )
        return null;
    // These words match unconditionally, except that "born" matches only outside RN-VENPASS
    // clauses; inside them "born" returns null further down.
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("niu-located") ||
        finalTokenFn.startWord.surface.equalsIgnoreCase("situated") ||
        finalTokenFn.startWord.surface.equalsIgnoreCase("sited") ||
        (finalTokenFn.startWord.surface.equalsIgnoreCase("born") && !segment.clauseType.equals("RN-VENPASS")) ||
        finalTokenFn.startWord.surface.equalsIgnoreCase("based"))
    {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }
    // "located" matches when a preposition follows it, or when it follows a
    // final verb other than "been".
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("located")) {
      // hit starts at 0 for "located" and needs one of the two conditions below.
      hit=0;
      if (finalTokenFn.startWord.next.getPrepFeature() != null )
          hit=1;

      if (finalTokenFn.startWord.prev != null)
      	if (finalTokenFn.startWord.prev.flags != null) {
      		if (finalTokenFn.startWord.prev.flags.isFinalVerb) {
                if (!finalTokenFn.startWord.prev.surface.equalsIgnoreCase("been"))
                  hit=1;

      		}
      	}

	      if (hit ==1) {
	        segment.isVague = true;
	        segment.isPerfect = false;
	        return finalTokenFn;
	      }
    }

    if (finalTokenFn.startWord.surface.equalsIgnoreCase("headquartered")) {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("concerned") &&
        finalTokenFn.startWord.next.surface.equalsIgnoreCase("with")) {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("killed")){

    	// For "killed", hit starts at 1 and each later test may override it, so their order
    	// matters. Example: a pronoun subject clears it, a following "in" sets it again, and a
    	// preceding "being" or "will be" clears it last.
    	hit = 1;
      ParseNode subj= node.findPrevByName("<SUBJECT>");
      if (subj != null) {
        ParseNode np = subj.findRightmost();
       if (np != null) {
          if (np.syntax.nName.equals("<*PRO>"))
            hit=0;
          if (np.startWord.isStart)
            hit=0;
       }
      }
      // This test reads the word after the start of node itself, not after the participle.
      if (node.startWord.next.surface.equalsIgnoreCase("in"))
        hit=1;

      if (node.startWord.prev != null) {
    		if (node.startWord.prev.surface.equalsIgnoreCase("being"))
    			hit = 0;
        if (node.startWord.prev.prev != null)
    		  if (node.startWord.prev.surface.equalsIgnoreCase("be"))
    		    if (node.startWord.prev.prev.surface.equalsIgnoreCase("will"))
		          hit = 0;

      }

      // For an <LVENR>, an <SA> starting with "by" after its <PASSOBJ> clears the match.
      if (node.syntax.nName.equals("<LVENR>")) {
        ParseNode svoFn =node.findNextByName("<PASSOBJ>");
        if (svoFn != null)
          svoFn = svoFn.findNextByName("<SA>");
        if ((svoFn != null) && (svoFn.firstChild != null) &&
            (svoFn.startWord.surface.equalsIgnoreCase("by")))
          hit = 0;
      }
      if (hit==1) {
        segment.isVague = true;
        segment.isPerfect = false;
        return finalTokenFn;
      }
    }
    // "involved" matches unless the word before it is flagged isFinalVerb.
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("involved")) {
      hit=1;
      if (finalTokenFn.startWord.prev != null) {
        if (finalTokenFn.startWord.prev.flags != null &&
            finalTokenFn.startWord.prev.flags.isFinalVerb)
          hit=0;
      }
      if (hit ==1) {
        segment.isVague = true;
        segment.isPerfect = false;
        return finalTokenFn;
      }

    }
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("engaged")
        && finalTokenFn.startWord.next.surface.equalsIgnoreCase("in")) {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("dressed")) {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("related")
        && finalTokenFn.startWord.next.surface.equalsIgnoreCase("to")) {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("taken")
        && finalTokenFn.startWord.next.surface.equalsIgnoreCase("ill")) {
      segment.isVague = true;
      segment.isPerfect = false;
      return finalTokenFn;
    }

    // "gone_by" matches only when isRuledOut(28) holds for the word before it.
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("gone_by")) {
      if (finalTokenFn.startWord.prev != null &&
          finalTokenFn.startWord.prev.isRuledOut(28)) {
        segment.isVague = true;
        segment.isPerfect = false;
        return finalTokenFn;
      }
    }
    // "holed_up" matches only outside RN-VENPASS clauses.
    if (finalTokenFn.startWord.surface.equalsIgnoreCase("holed_up")) {
      if (!segment.clauseType.equals("RN-VENPASS")) {
        segment.isVague = true;
        segment.isPerfect = false;
        return finalTokenFn;
      }
    }

    // These rules apply only inside RN-VENPASS clauses, built by addRnItem for a <VENPASS> in a
    // noun's right modifiers.
    if (segment.clauseType.equals("RN-VENPASS") ) {
      if (finalTokenFn.startWord.surface.equalsIgnoreCase("born"))
        return null;
      hit=0;
      if (finalTokenFn.startWord.surface.equalsIgnoreCase("powered") &&
          finalTokenFn.startWord.next.surface.equalsIgnoreCase("by"))
        hit = 1;

      if (finalTokenFn.startWord.surface.equalsIgnoreCase("interested") &&
          finalTokenFn.startWord.next.surface.equalsIgnoreCase("in"))
        hit = 1;

      if (finalTokenFn.startWord.surface.equalsIgnoreCase("centred")) {
        if (finalTokenFn.startWord.next.surface.equalsIgnoreCase("on"))
          hit = 1;
        if (finalTokenFn.startWord.next.surface.equalsIgnoreCase("around"))
          hit = 1;
      }

      if (finalTokenFn.startWord.surface.equalsIgnoreCase("washed_up"))
        hit = 1;

      if (hit ==1) {
        segment.isVague = true;
        segment.isPerfect = false;
        return finalTokenFn;
      }
    }
    return null;
  }

  /**
   * True when the node's rightmost node starts with a word flagged isBe. Callers use it to turn a
   * perfect clause into an adverbial one.
   */
  private boolean hasAuxBe(ParseNode node) {
    ParseNode rhs = node.findRightmost();
    if (rhs != null && rhs.startWord.flags != null && (rhs.startWord.flags.isBe) )
      return true;
    return false;
  }

  /**
   * Dispatches one node by its syntax name, in the order below. Most branches return, but the
   * <Q-CONJ>, <PSVINGO>, <LV>, <VERB1>, <PASSOBJ>, <RV>, <SNWH> and <DSTG> branches, a <CENTER>
   * conjunction and a non-<PN> <OBJBE> let the later tests run on the same node. walkSegment
   * ignores the returned node.
   */
  private ParseNode addNodeSegments(Clause ep, ParseNode node) {
    if (node.syntax.nName.equals("<OBJBE>")) {
      if (node.firstChild.syntax.nName.equals("<PN>")) {
        // An <OBJBE> starting with a <PN> makes that <PN> the clause's firstNode and becomes an
        // object-be clause; any other <OBJBE> is dispatched as its first child.
        ep.firstNode = node.firstChild;
        addObjBeSegment(node, ep, ep.firstNode, "sub0-objbe");
        return node;
      }
      //else skip SUB0 node
      node = node.firstChild;
    }
    // A <Q-CONJ> holding an <LA> gets adjective phrases and one holding an <LN> gets noun slots.
    // The tests after it still run.
    if (node.syntax.nName.equals("<Q-CONJ>")) {
      if (node.firstChild.syntax.nName.equals("<LA>"))
        addAdjectivePhrases(ep, node);
      if (node.firstChild.syntax.nName.equals("<LN>"))
        addClauseSlots(ep, node, "NP");
    }
    if (node.syntax.nName.equals("<ASTG>") || node.syntax.nName.equals("<LAR>")) {
      addAdjectivePhrases(ep, node);
      return node;
    }
    // Each of these opens a TYPE-0 sub-clause rooted at its first child. The clause is unsealed,
    // so a later buildSegments pass walks it.
    if (node.syntax.nName.equals("<ASSERTION>") || node.syntax.nName.equals("<QUESTION>")
        || node.syntax.nName.equals("<IMPERATIVE>")) {
      Clause ep2= newSegment(ep, "TYPE-0", node.firstChild, node.startWord, node.endWord);
      if (node.syntax.nName.equals("<ASSERTION>")) {
        ep2.isPredicate = true;
        // An assertion right after "lest", inside an <SVO> under a <SUB9>, is marked negated.
        if ( (node.startWord.prev !=null ) && node.startWord.prev.surface.equalsIgnoreCase("lest") &&
              node.treeParent.syntax.nName.equals("<SVO>") &&
             node.treeParent.treeParent.syntax.nName.equals("<SUB9>"))
          ep2.isNegated=true;
      }else if (node.syntax.nName.equals("<IMPERATIVE>")) {
        ep2.isCopular = true;
      }
      return node;
    }
    if (node.syntax.nName.equals("<Q-INVERT>") ) {
        ParseNode conjnode = node;
        // An inverted question becomes a TYPE clause rooted at its first child.
        newSegment(ep, "TYPE", conjnode.firstChild, conjnode.startWord, conjnode.endWord);
        return node;
      }
    if (node.syntax.nName.equals("<Q-PHRASE>") ) {
      Phrase ph= addSlot(ep, "Q-PHRASE", node.startWord, node.endWord);
      ph.head = node;
      return node;
    }
    // Directly under <QUESTION>, a wh form becomes a required, flagged wh-question clause with the
    // node as firstNode, and a <YESNOQ> becomes a required TYPE clause marked as a question.
    if (node.treeParent.syntax.nName.equals("<QUESTION>")) {
      if (node.syntax.nName.equals("<WHQ-N>") || node.syntax.nName.equals("<WHNQ-N>") ||
          node.syntax.nName.equals("<WHNQ>") || node.syntax.nName.equals("<PWHQ>")||
          node.syntax.nName.equals("<PWHNQ>") || node.syntax.nName.equals("<PWHNQ-PN>")||
          node.syntax.nName.equals("<WHQ>")){
        ParseNode qtype = node;
        Clause ep2= newSegment(ep, "wh-question", qtype.firstChild, qtype.startWord, qtype.endWord);
        ep2.firstNode=node;

        ep2.isRequired=true;
        ep2.isFlagged=true;
        return node;
      } else if (node.syntax.nName.equals("<YESNOQ>")) {
        ParseNode qtype = node;
        Clause ep2= newSegment(ep, "TYPE", qtype.firstChild, qtype.startWord, qtype.endWord);
        ep2.isRequired=true;
        ep2.isQuestion=true;
        return node;
      }
    }
    // An <OBES> permutation gets a plain permutation clause. A <TSUBJVO> one is also marked
    // isPermutation, which turns off the <VERB1> subject and object marking below for that clause.
    if (node.syntax.nName.equals("<PERMUTATION>")){
      if (node.firstChild.syntax.nName.equals("<OBES>")) {
        newSegment(ep, "permutation", node.firstChild.firstChild, node.startWord, node.endWord);
        return node;
      }else if (node.firstChild.syntax.nName.equals("<TSUBJVO>")) {
        Clause ep3= newSegment(ep, "permutation", node.firstChild.firstChild, node.startWord, node.endWord);
        ep3.isPermutation= true;
        // "nor" before a word flagged isFinalVerb, or "neither" or "nor" before "do" or "will",
        // marks the permutation negated.
        if (node.startWord.surface.equalsIgnoreCase("nor")) {
          if (node.startWord.next.flags != null)
            if (node.startWord.next.flags.isFinalVerb)
              ep3.isNegated=true;
        }
        if ( node.startWord.surface.equalsIgnoreCase("neither") ||
             node.startWord.surface.equalsIgnoreCase("nor"))
           if (node.startWord.next.surface.equalsIgnoreCase("do") ||
               node.startWord.next.surface.equalsIgnoreCase("will"))
          ep3.isNegated=true;
        return node;
      }
    }
    if (node.syntax.nName.equals("<PN>")) {
      // A <PN> under <OBES> gives an obes-pn clause; one under <PHRASE>, <RSUBJ> or <Q-CONJ> gives
      // a "PN?" clause. A <PN> under any other parent falls through to the later tests.
      if (node.treeParent.syntax.nName.equals("<OBES>")) {
        Clause ep2= newSegment(ep, "obes-pn", node.firstChild, node.startWord, node.endWord);
        ep2.firstNode = node;
        return node;
      }
      else if (node.treeParent.syntax.nName.equals("<PHRASE>") | node.treeParent.syntax.nName.equals("<RSUBJ>")
               | node.treeParent.syntax.nName.equals("<Q-CONJ>")){
        Clause ep2= newSegment(ep, "PN?", node.firstChild, node.startWord, node.endWord);
        ep2.firstNode = node;
        return node.firstChild;
      }
    }
    if (node.syntax.nName.equals("<THATS>")) {
      Clause ep2= newSegment(ep, "THATS?", node.firstChild, node.startWord, node.endWord);
      ep2.firstNode = node;
      return node.firstChild;
    }

    // A <TOVO> conjunct becomes its own clause only when its <Q-CONJ> continues an <NTOVO>,
    // <wh-to-inf>, <FORTOVO> or <WHETHTOVO>.
    if (node.syntax.nName.equals("<TOVO>") && node.treeParent.syntax.nName.equals("<Q-CONJ>") &&
        (node.treeParent.syntax.conjfn.nName.equals("<NTOVO>") || node.treeParent.syntax.conjfn.nName.equals("<wh-to-inf>")||
        node.treeParent.syntax.conjfn.nName.equals("<FORTOVO>") || node.treeParent.syntax.conjfn.nName.equals("<WHETHTOVO>"))) {
      Clause ep2= newSegment(ep, "TOVO?", node.firstChild, node.startWord, node.endWord);
      ep2.firstNode = node;
      return node.firstChild;
    }
    if (node.syntax.nName.equals("<SA>")) {
      // An empty <SA> adds nothing.
      if (node.firstChild == null) return node;
      addAdverbialSegments(ep, node);
      return node;
    }

    // A <WHN> gets noun slots only when an <LNR> lies below it.
    if (node.syntax.nName.equals("<WHN>")) {
      if (node.findDownByName("<LNR>") != null)
        addClauseSlots(ep, node, "NP");
    return node;
    }

    if (node.syntax.nName.equals("<LN>")) {
      addSlot(ep, "LN", node.startWord, node.endWord);
      return node;
    }
    
    // A <TPOS> gets a slot labelled LN, the same as an <LN>.
    if (node.syntax.nName.equals("<TPOS>")) {
        addSlot(ep, "LN", node.startWord, node.endWord);
        return node;
      }

    // Noun-like nodes go through addSubjectSegment; an <NSTG> is excluded when its parent is
    // <NSTGT>, which the SA walk handles.
    if (node.syntax.nName.equals("<SUBJECT>") | node.syntax.nName.equals("<APPOS>")|
        node.syntax.nName.equals("<NSTGO>")    |
        (node.syntax.nName.equals("<NSTG>") && (!node.treeParent.syntax.nName.equals("<NSTGT>")))|
        node.syntax.nName.equals("<NP>")) {
      addSubjectSegment(ep, node);
      return node;
    }
    
    if (node.syntax.nName.equals("<VINGSTG>")) {
        addVingoSegment(node, ep);
        return node;
    }
    if (node.syntax.nName.equals("<VINGO>")) {
      addVingoObject(node, ep);
      return node;
    }
    if (node.syntax.nName.equals("<PVINGSTG>")) {
      addPvingstgSegment(node, ep);
      return node;
    }
    if (node.syntax.nName.equals("<PSVINGO>")) {
      // The new psvingo clause replaces ep, so any later branch that matches this node adds to the
      // new clause.
      ep = newSegment(ep, "psvingo", node.firstChild.findLast().firstChild, node.startWord, node.endWord);
      ep.firstNode = node;

    }
    if (node.syntax.nName.equals("<LV>") && node.firstChild != null) {
      if (node.firstChild.syntax.nName.equals("<DSTG>")) {
         Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
         ph.head = node;
       }
    }
    // A <VERB1> led by an <LTVR> sets hasSubject when its rightmost word is flagged isFinalVerb
    // and hasObject when it is flagged isVerbForm.
    if (!ep.isPermutation && node.syntax.nName.equals("<VERB1>"))
      if (node.firstChild.syntax.nName.equals("<LTVR>")) {
         ParseNode vfn= node.findRightmost();
         if (vfn.startWord.flags.isFinalVerb)
           ep.hasSubject = true;
         if (vfn.startWord.flags.isVerbForm)
           ep.hasObject = true;
      }

      // This test does not depend on the <VERB1> block above and applies to any node. DO and DON'T
      // get one VP slot with a NegationAnalyzer built without a tail node, and other verb nodes go
      // through addVerbPhrases.
      if (node.syntax.verbFN || node.syntax.nName.equals("DO") || node.syntax.nName.equals("DON'T") ||
        node.syntax.nName.equals("<AUX>")|| (node.syntax.nName.equals("<VERB1>") && node.firstChild.syntax.nName.equals("<AUX>")) ) {
        NegationAnalyzer vg= null;
        if (node.syntax.nName.equals("DO") | node.syntax.nName.equals("DON'T")) {
          vg= new NegationAnalyzer(ep, node, null);
          Phrase php= addSlot(ep, "VP", vg.targetNode, node.endWord);
          php.detail = vg;
        } else {
            addVerbPhrases(ep, node);
        }
     return node;
    }
    if (node.syntax.nName.equals("<OBJECT>")) {
      addObjectList(ep, node);
      return node;
    }

    // A passive object adds its clauses, and the tests after it still run.
    if (node.syntax.nName.equals("<PASSOBJ>")) {
      addPassiveObject(ep, node);
    }
    if (node.syntax.nName.equals("<RV>")) {
      if (node.firstChild == null) return node;
      // An <RV> that is a conjunct of a <Q-CONJ> continuing an <RV> adds nothing here; any other
      // non-empty <RV> has its items added.
      if (node.treeParent.syntax.nName.equals("<Q-CONJ>"))
          if ((node.treeParent.syntax.conjfn != null) &&
              (node.treeParent.syntax.conjfn.nName.equals("<RV>")))
            return node;

      addRvList(ep, node);
    }
    if (node.syntax.nName.equals("<SN>")) {
      addSnChain(node.firstChild, ep);
      return node;
    }
    if (node.syntax.nName.equals("<SNWH>")) {
      // Inside a PASSOBJ clause an <SNWH> is handled only when it is that clause's root.
      if (ep.rootNode != node && ep.clauseType.equals("PASSOBJ"))
        return node;
      addWhSegment(node.firstChild, ep, "mainLevel");
    }

    if (node.syntax.nName.equals("<WHETHS>")) {
        newSegment(ep, "SN", node.firstChild, node.startWord, node.endWord);
        return node;
      }

    if (node.syntax.nName.equals("<WHETHTOVO>")) {
        newSegment(ep, "SN", node.firstChild, node.startWord, node.endWord);
        return node;
      }
    // Only conjunctions spanning more than two words qualify; one from word 3 to word 4 gives 4 -
    // 3 = 1 and is skipped. chain3 is the content of the last child of the conjunction's first
    // child.
    if ( (node.syntax.conjNode) && ((node.endWord.index - node.startWord.index) > 1)) {
      ParseNode chain3 = node.firstChild.findLast().firstChild;
      if (chain3 != null) {
        // Under <CENTER> the new CONJSEG clause replaces ep without returning, so the
        // verb-conjunction and Q-PHRASE tests below still run against the new clause.
        if (node.treeParent.syntax.nName.equals("<CENTER>")) {
          ep = newSegment(ep, "CONJSEG", chain3, node.startWord, node.endWord);
        }
        else if (hasChild(chain3, "<SUBJECT>")) {
          // A conjunct holding its own <SUBJECT> gets a CONJSEG clause that copies isQuestion and
          // isFlagged from the enclosing clause.
          Clause epOld = ep;
          ep = newSegment(ep, "CONJSEG", chain3, node.startWord, node.endWord);
          ep.isQuestion = epOld.isQuestion;
          ep.isFlagged = epOld.isFlagged;
          return node;
        }
        if (isVerbConjunction(node)) {
          ep = newSegment(ep, "CONJSEG", chain3, node.startWord, node.endWord);
          return node;
        }
        // A conjunct directly under a <Q-PHRASE> gets a Q-PHRASE clause rooted at that <Q-PHRASE>.
        if (chain3.treeParent.syntax.nName.equals("<Q-PHRASE>")) {
          newSegment(ep, "Q-PHRASE", chain3.treeParent, node.startWord, node.endWord);
          return node;
        }
      }
    }

    if (node.syntax.nName.equals("WHAT") || node.syntax.nName.equals("WHERE") ||
        node.syntax.nName.equals("WHICH") || node.syntax.nName.equals("WHO")||
        node.syntax.nName.equals("WHEN") || node.syntax.nName.equals("WHOM")||
        node.syntax.nName.equals("WHOSE") || node.syntax.nName.equals("WHY")||
        node.syntax.nName.equals("HOWwwww")){
      Phrase ph= addSlot(ep, "WH", node.startWord, node.endWord);
      ph.head = node;
      return node;
    }
    if (node.syntax.nName.equals("HOW")) {
       Word pw = node.endWord;
       // "how" under a <WHQ> or <WHETHS> followed by an adjective or <*D> extends its WH slot to
       // that next word, as in "how big". Otherwise the slot covers "how" alone and gets no head.
       if ( (node.treeParent.syntax.nName.equals("<WHQ>") |
              node.treeParent.syntax.nName.equals("<WHETHS>")) && (node.nextSibling.syntax.nName.equals("<*ADJ>") |
              node.nextSibling.syntax.nName.equals("<*D>"))) {
          pw = node.nextSibling.endWord;
          Phrase ph= addSlot(ep, "WH", node.startWord, pw);
          ph.head = node;
       } else {
          addSlot(ep, "WH", node.startWord, pw);
       }
       return node;
     }

    if (node.syntax.nName.equals("<LP>")) {
      if (node.firstChild == null) return node;
      if (node.firstChild.syntax.nName.equals("<DSTG>")) {
        Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
        ph.head = node.firstChild;
      }
      // A quantity also looks for a than-assertion after it through addAssertAdjunct.
      if (node.firstChild.syntax.nName.equals("<QN>")) {
        Phrase ph= addSlot(ep, "QN", node.startWord, node.endWord);
        ph.head = node.firstChild;
        addAssertAdjunct(ep, node.firstChild);
      }
      return node;
    }

    // A <DSTG> gets a slot only under the parents tested below. A node has one parent, so at most
    // one of these tests adds a slot.
    if (node.syntax.nName.equals("<DSTG>")) {
      if (node.treeParent.syntax.nName.equals("<OBES>")) {
        Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
        ph.head = node;
      }
      if (node.treeParent.syntax.nName.equals("<OBJBE>")) {
        if (node.treeParent.treeParent.syntax.nName.equals("<SUB0>")) {
        Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
        ph.head = node;
        } }

      if (node.treeParent.syntax.nName.equals("<TSUBJVO>")) {
        Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
        ph.head = node;
        // "never" at the start of a <DSTG> under <TSUBJVO> marks the clause negated.
        if (node.startWord.surface.equalsIgnoreCase("never"))
          ep.isNegated = true;
      }

      if (node.treeParent.syntax.nName.equals("<PHRASE>")) {
        Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
        ph.head = node;
      }
      if (node.treeParent.syntax.nName.equals("<Q-CONJ>"))
        if (node.treeParent.syntax.conjfn != null)
          if (node.treeParent.syntax.conjfn.nName.equals("<PHRASE>")) {
            Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
            ph.head = node;
          }

    }
    if (node.syntax.nName.equals("<*ADJ>")) {
    }
    if (node.syntax.nName.equals("<*P>")) {
      Phrase ph= addSlot(ep, "P", node.startWord, node.endWord);
      ph.head = node;
      return node;
    }

    if (node.syntax.nName.equals("<*DP>")) {
      Phrase ph= addSlot(ep, "DP", node.startWord, node.endWord);
      ph.head = node;
      return node;
    }
    if (node.syntax.nName.equals("<*CS0>")) {
      Phrase ph= addSlot(ep, "CS0", node.startWord, node.endWord);
      ph.head = node;
      return node;
    }

    return node;
  }

  /**
   * Walks the content of an <SA>. For a conjunction whose end index is more than one past its
   * start, it jumps to the next conjunct. Otherwise it goes on along nextSibling. OLDsa advances one
   * nextSibling whenever sa is its sibling, and is where the walk resumes when sa runs out. The walk
   * ends when both are null.
   */
  private void addAdverbialSegments(Clause ep, ParseNode node) {
    ParseNode sa, OLDsa=null;
    // The clause the sub-clauses of this <SA> hang on; addSubSegment reads it instead of a
    // parameter.
    segmentContext = ep;
    sa = node.firstChild;
    OLDsa = sa;
    while (true) {
      // Cleared for each item, so the end-of-walk check below sees only what the last item set.
      pendingSlot =null;
      inPrepPhrase=false;
      addSubSegment(ep, sa);
      //if conjunction just go down to the left
      if ( (sa.syntax.conjNode) && ((sa.endWord.index - sa.startWord.index) > 1)) {
        // OLDsa moves on only while sa is one of its siblings, that is while the walk is still at
        // the <SA>'s own level. Example: children X and C, with C a long conjunction whose next
        // conjunct holds Y. The walk processes X, then C, then Y; when Y's siblings run out and
        // OLDsa is null, it ends. If C had a sibling Z, the walk would go back to Z.
        if (OLDsa != null && sa.treeParent == OLDsa.treeParent)
          OLDsa = OLDsa.nextSibling;
        sa = findNextConjunction(sa);
        if (sa != null)
          sa = sa.firstChild;
       }
      else {
        // Same advance for a plain item, followed by a step to its next sibling.
        if (OLDsa != null && sa.treeParent == OLDsa.treeParent)
          OLDsa = OLDsa.nextSibling;
        sa = sa.nextSibling;
      }

      if (sa == null) {
        if (OLDsa == null) {
          // At the end, the last item's pending head slot is marked partial in two cases. One is a
          // quoted clause whose last <PN> began with "in", "at" or "on" and may be split, which
          // also adds 2 to the clause's position. The other is a conjoined clause. addNpSegment
          // sets isQuoted for a "there" subject and isConjoined for an "it" subject.
          if (pendingSlot != null) {
              if (segmentContext.isQuoted &&
                  inPrepPhrase){
                pendingSlot.isPartial  = true;
                ep.position +=2;
              }
              if (segmentContext.isConjoined)
                pendingSlot.isPartial=true;
          }

          segmentContext = null;
          pendingSlot=null;
          return;
        }
        else {
          sa = OLDsa;
        }
      }
    }
  }

  /**
   * Dispatches one <SA> item. New clauses hang on segmentContext, while plain slots go to ep; in
   * the call from addAdverbialSegments both are the same clause.
   */
  private void addSubSegment(Clause ep, ParseNode node) {
    if (node.syntax.nName.equals("<NSTGT>")) {
      // An <NSTGT> without an <LNR> below it adds nothing. Otherwise its clause is restricted,
      // which stops addClauseSlots from relabelling its head slot as SUBJECT.
      if (node.findDownByName("<LNR>") == null) return;
      Clause ep2 = newSegment(segmentContext, "NSTGT", node.firstChild , node.startWord, node.endWord);
      ep2.isRestricted=true;
      pendingSlot= ep2.headPhrase;
      addClauseSlots(ep2, node, "NP");
    } else if (node.syntax.nName.equals("<PN>")) {
      // A <PN> adverbial becomes an SA-PN clause. In a quoted clause a rightmost word "in", "at"
      // or "on" sets inPrepPhrase, which stays set only when shouldSplitPhrase returns true.
      ParseNode restrictedStgFn= node.firstChild;
      Clause saPnClause = newSegment(segmentContext, "SA-PN", restrictedStgFn, node.startWord, node.endWord);
      saPnClause.firstNode= node;
      pendingSlot= saPnClause.headPhrase;
      if (segmentContext.isQuoted) {
        ParseNode noun= node.findRightmost();
        if (noun != null) {
          if (noun.startWord.surface.equalsIgnoreCase("in") ||
              noun.startWord.surface.equalsIgnoreCase("at") ||
              noun.startWord.surface.equalsIgnoreCase("on")){
            inPrepPhrase=true;
            if (!shouldSplitPhrase(node)) {
              inPrepPhrase=false;
            }
          }

        }
      }
    } else if (node.syntax.nName.equals("<DSTG>")) {
      Phrase ph = addSlot(ep, "DSTG", node.startWord, node.endWord);
      ph.head = node;
    } else if (node.syntax.nName.equals("<TOVO>")) {
      ParseNode TOVOStgFn = node.firstChild;
      // When the node's mirror is an ORDER node, the clause starts at the start word of that
      // mirror's own mirror instead of at the node.
      ParseNode startFn = node;
      if (node.mirror != null && node.mirror.syntax.nName.equals("ORDER"))
          startFn = node.mirror.mirror;
      Clause ep2 = newSegment(segmentContext, "SA-TOVO", TOVOStgFn, startFn.startWord, node.endWord);
      // An infinitive that starts "not to" is marked finite.
      if (node.startWord.surface.equalsIgnoreCase("not") &&
          node.startWord.next.surface.equalsIgnoreCase("to"))
        ep2.isFinite = true;
    } else if (node.syntax.nName.equals("<VINGO>")) {
      ParseNode VINGStgFn = node.firstChild;
      Clause ep2= newSegment(segmentContext, "SA-VINGO", VINGStgFn, node.startWord, node.endWord);
      ep2.isComparative =true;
    } else if (node.syntax.nName.equals("<VENPASS>")) {
      ParseNode EndFn = node.firstChild;
      // A participle adverbial is perfect with wordCount 2, which lets applyModal act on its verb
      // phrases.
      Clause ep2= newSegment(segmentContext, "sa.venpass", EndFn, node.startWord, node.endWord);
      ep2.isPerfect = true;
      ep2.wordCount =2;

    } else if (node.syntax.nName.equals("<COMPAR>")) {
      ParseNode wdFn = node.firstChild.firstChild;
      Clause ep2= newSegment(segmentContext, "compar", wdFn, node.startWord, node.endWord);
      ep2.firstNode = node.firstChild;
    } else if (node.syntax.nName.equals("<VNSA>")) {
      ParseNode wdFn = node.firstChild;
      newSegment(segmentContext, "vnsa", wdFn, node.startWord, node.endWord);
    } else if (node.syntax.nName.equals("<NVSA>")) {
      ParseNode wdFn = node.firstChild;
      newSegment(segmentContext, "nvsa", wdFn, node.startWord, node.endWord);
    } else if (node.syntax.nName.equals("<PDATE>")) {
      ParseNode wdFn = node.firstChild;
      Clause ep2= newSegment(segmentContext, "pdate", wdFn, node.startWord, node.endWord);
      Phrase ph = addSlot(ep2, "PDATE", node.startWord, node.endWord);
      ph.head = node;
    } else if (node.syntax.nName.equals("<SAWH>")) {
      // A which-clause gets a SAWH clause and, when it starts with "which", a one-word filler with
      // fixed text at that word. A <WHETHS> goes through addWhList and a <WHEVERS-N> through
      // addWhateverSegment.
      if (node.firstChild.syntax.nName.equals("<SAWHICHSTG>")) {
        ParseNode wdFn = node.firstChild.firstChild;
        Clause ep2 = newSegment(segmentContext, "SAWH", wdFn, node.startWord, node.endWord);
        ep2.firstNode = node.firstChild;
        if (node.startWord.surface.equalsIgnoreCase("which"))
          addSlot(ep2, "FILLER", node.startWord, node.startWord).surface = "jota";
      }
      else if (node.firstChild.syntax.nName.equals("<WHETHS>")) {
        addWhList(segmentContext, "SAWH", node);
      }
      else if (node.firstChild.syntax.nName.equals("<WHEVERS-N>")) {
        addWhateverSegment(node.firstChild.firstChild, node, ep);
      }
    } else if (node.syntax.nName.equals("IN") | node.syntax.nName.equals("ORDER")) {

    } else if (node.syntax.nName.equals("<LCS>")) {
      if (node.firstChild != null) {
         Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
         ph.head = node;
      }
    } else if (node.syntax.nName.equals("<CSSTG>")) {
          // Each subordinate type picks its clause root: <SUB0>, <SUB1>, <SUB4> and <SUB8> use
          // their first child, <SUB9> and <SUB7> the content of their second child, and <SUB2> and
          // <SUB3> the content of their first <VENPASS> or <VINGO>. <SUB2> or <SUB3> without that
          // node adds nothing.
          if (node.firstChild.syntax.nName.equals("<SUB0>")) {
            ParseNode wdFn = node.firstChild.firstChild;
            Clause ep2= newSegment(segmentContext, "sa-sub0", wdFn, node.startWord, node.endWord);
            ep2.firstNode = node.firstChild;
          } else if (node.firstChild.syntax.nName.equals("<SUB1>")) {
            ParseNode wdFn = node.firstChild.firstChild;
            Clause ep2= newSegment(segmentContext, "sa-sub1", wdFn, node.startWord, node.endWord);
            ep2.firstNode = node.firstChild;
          } else if (node.firstChild.syntax.nName.equals("<SUB2>")) {
            ParseNode wdFn = node.firstChild.firstChild.findNextByName("<VENPASS>");
            if (wdFn != null) {
              wdFn = wdFn.firstChild;
              Clause ep2= newSegment(segmentContext, "sa-sub2", wdFn, node.startWord, node.endWord);
              ep2.firstNode = node.firstChild;
              ep2.isPerfect = true;
              ep2.wordCount =2;
            }
          } else if (node.firstChild.syntax.nName.equals("<SUB3>")) {
            ParseNode wdFn = node.firstChild.firstChild.findNextByName("<VINGO>");
            if (wdFn != null) {
              wdFn = wdFn.firstChild;
              Clause ep2= newSegment(segmentContext, "sa-sub3", wdFn, node.startWord, node.endWord);
              ep2.firstNode = node.firstChild;
              // A <SUB3> starting with "by" marks its clause genitive.
              if (node.startWord.surface.equalsIgnoreCase("by"))
                ep2.isGenitive = true;
            }
          } else if (node.firstChild.syntax.nName.equals("<SUB4>")) {
            ParseNode wdFn = node.firstChild.firstChild;
            Clause ep2= newSegment(segmentContext, "sa-sub4", wdFn, node.startWord, node.endWord);
            ep2.firstNode = node.firstChild;
          } else if (node.firstChild.syntax.nName.equals("<SUB8>")) {
            ParseNode wdFn = node.firstChild.firstChild;
            Clause ep2= newSegment(segmentContext, "sa-sub8", wdFn, node.startWord, node.endWord);
            ep2.firstNode = node.firstChild;
          } else if (node.firstChild.syntax.nName.equals("<SUB9>")) {
            ParseNode wdFn = node.firstChild.firstChild.nextSibling.firstChild;
            Clause ep2= newSegment(segmentContext, "sa-sub9", wdFn, node.startWord, node.endWord);
            ep2.firstNode = node.firstChild;
          } else if (node.firstChild.syntax.nName.equals("<SUB7>")) {
            ParseNode wdFn = node.firstChild.firstChild.nextSibling.firstChild;
            Clause ep2= newSegment(segmentContext, "sa-sub7", wdFn, node.startWord, node.endWord);
            ep2.firstNode = node.firstChild;
            ep2.wordCount=2;
          }
      } else if (node.syntax.nName.equals("<RSUBJ>")) {
             // A pronoun subject gets an RSUBJ slot only when its info marks it isPronounTarget.
             if (node.firstChild.syntax.nName.equals("<*PRO>") &&
                  ((node.firstChild.info != null)) && node.firstChild.info.isPronounTarget) {
               Phrase ph= addSlot(ep, "RSUBJ", node.startWord, node.endWord);
               ph.head = node.firstChild;
             } else if (node.firstChild.syntax.nName.equals("<*Q>")) {
               // After <*Q> or <*T>, a following <PN> gets an rsubj clause that replaces ep, so
               // the RSUBJ slot goes into that clause; without one the slot goes into ep.
               if (node.firstChild.nextSibling != null)
                 if (node.firstChild.nextSibling.syntax.nName.equals("<PN>")) {
                  ep= newSegment(ep, "rsubj", node.firstChild.nextSibling, node.startWord, node.endWord);
                  ep.firstNode = node;
                }
               Phrase ph= addSlot(ep, "RSUBJ", node.startWord, node.endWord);
               ph.head = node.firstChild;
             } else if (node.firstChild.syntax.nName.equals("<*T>")) {
               if (node.firstChild.nextSibling != null)
                 if (node.firstChild.nextSibling.syntax.nName.equals("<PN>")) {
                  ep= newSegment(ep, "rsubj", node.firstChild.nextSibling, node.startWord, node.endWord);
                  ep.firstNode = node;
                }
               Phrase ph= addSlot(ep, "RSUBJ", node.startWord, node.endWord);
               ph.head = node.firstChild;
             }
             else if (node.firstChild.syntax.nName.equals("<LNR>"))
               addClauseSlots(ep, node, "NP");
    }
    else if (node.syntax.nName.equals("<OBJBESA>")) {
      ParseNode wdFn = node.firstChild.firstChild;
      newSegment(segmentContext, "objbesa", wdFn, node.startWord, node.endWord).firstNode = node.firstChild;
    }
    else if (node.syntax.nName.equals("<THANSTG>") && node.firstChild.findLast().syntax.nName.equals("<Q-PHRASE>")) {
      addThanPhrase(ep, node, null);
    }
  }

  /**
   * Says whether a <PN> in a quoted clause may be split. It is false for a conjunct, a mirrored
   * phrase, a phrase whose first child per getFirstChildOfPhrase has children, an object followed
   * by a non-adjacent conjunction, a comma before the phrase's last word or before its parent, and
   * a mirrored parent after an <OBJECT> spanning more than 10 word indexes. Example: an object
   * from word 4 to word 15 gives 11, over the limit, so the split is refused.
   */
  private boolean shouldSplitPhrase(ParseNode sa) {
      if (sa.treeParent.syntax.nName.equals("<Q-CONJ>"))
        return false;
      if (sa.mirror != null) return false;
      ParseNode npn= getFirstChildOfPhrase(sa);
      if (npn != null && npn.firstChild != null) return false;
      ParseNode ontoFn = getObjectOfPhrase(sa);
      if (ontoFn!= null && ontoFn.treeParent.nextSibling != null) {
        if (ontoFn.treeParent.nextSibling.syntax.conjNode && !Word.isAdjacent( ontoFn.treeParent.nextSibling) ) return false;
      }

      //comma splitting
      if (sa.endWord.prev.surface.equals(",")) return false;
      if (sa.treeParent.startWord.prev != null &&
          sa.treeParent.startWord.prev.surface.equals(","))
        return false;

      //long objects
      if (sa.treeParent.mirror != null) {
        ParseNode objectFn = sa.treeParent.findPrevByName("<OBJECT>");
        if (objectFn != null &&
            ( (objectFn.endWord.index - objectFn.startWord.index) > 10) )
          return false;
      }

      return true;
  }

  /**
   * Subjects and other noun strings share addNpSegment.
   */
  private void addSubjectSegment(Clause clause, ParseNode nounNode) {

    addNpSegment(clause, nounNode);
  }

  private void addNpSegment(Clause clause, ParseNode nounNode) {
    // The tests run in this order: a noun string with an <LNR> not led by an <SN> gets noun slots,
    // then "there", an -ing string, an <SN> chain, and finally wh forms. A node matching none adds
    // nothing.
    if ((nounNode.findDownByName("<LNR>") != null) && (!nounNode.firstChild.syntax.nName.equals("<SN>"))){
      addClauseSlots(clause, nounNode, "NP");
      // An "it" subject marks the clause conjoined, which addAdverbialSegments uses to mark a
      // pending slot partial.
      if (nounNode.syntax.nName.equals("<SUBJECT>") && nounNode.startWord.surface.equalsIgnoreCase("it"))
        clause.isConjoined = true;
      return;
    }
    if (nounNode.firstChild.syntax.nName.equals("THERE")) {
        // A "there" subject gets a THERE slot labelled SUBJECT and marks the clause quoted.
        addSlot(clause, "THERE", nounNode.startWord, nounNode.endWord).label ="SUBJECT";
        clause.isQuoted = true;
        return;
    }
    if (nounNode.firstChild.syntax.nName.equals("<VINGSTG>")) {
      addVingoSegment(nounNode.firstChild, clause);
      return;
    }
    if (nounNode.firstChild.syntax.nName.equals("<SN>")) {
      addSnChain(nounNode.firstChild.firstChild, clause);
      return;
    }
    if (addWhatsSegment(clause, nounNode)) return;
  }

  private boolean addWhatsSegment(Clause clause, ParseNode nounNode) {
    ParseNode whNode= null;
    // The <NWHSTG> is looked for either below the node's first <NSTG> child or directly below the
    // node when the node is an <NSTG>.
    if (nounNode.firstChild.syntax.nName.equals("<NSTG>") &&
        nounNode.firstChild.firstChild.syntax.nName.equals("<NWHSTG>"))
      whNode = nounNode.firstChild.firstChild;
    else if (nounNode.syntax.nName.equals("<NSTG>") &&
           nounNode.firstChild.syntax.nName.equals("<NWHSTG>"))
      whNode = nounNode.firstChild;

    if (whNode == null) return false;

    if (whNode.firstChild.syntax.nName.equals("<WHATS-N>")) {
      // A what-clause spans the noun's first child. The word just before it is marked bracket and
      // separator when it is "in" or "by".
      Clause ep3= newSegment(clause, "whats-n", whNode.firstChild.firstChild, nounNode.firstChild.startWord,nounNode.firstChild.endWord);
      if (ep3 != null && ep3.firstWord != null && ep3.firstWord.prev != null) {
        if (ep3.firstWord.prev.surface.equalsIgnoreCase("in") ||
            ep3.firstWord.prev.surface.equalsIgnoreCase("by") ) {
          ep3.firstWord.prev.isBracket=true;
          ep3.firstWord.prev.isSeparator=true;
        }
      }
      return true;
    }
    if (whNode.firstChild.syntax.nName.equals("<WHERES>")) {
      // A where-clause also adds a one-word filler with fixed text at the noun's first word,
      // placed in the enclosing clause.
      newSegment(clause, "wheres", whNode.firstChild.firstChild,  nounNode.firstChild.startWord,nounNode.firstChild.endWord);
      addSlot(clause, "FILLER",  nounNode.startWord, nounNode.startWord).surface = "miss\u00e4";
      return true;
    }
    if (whNode.firstChild.syntax.nName.equals("<WHEVERS-N>") &&
        addWhateverSegment(whNode.firstChild.firstChild, nounNode, clause))
      return true;
    return false;
  }


  /**
   * Each "-ever" word gets a whevers-n clause with its own fixed filler text at the noun's first
   * word, placed in that clause. The wh word is marked bracket and separator, except WHICHEVER,
   * which is marked bracket only. Any other node returns false.
   */
  private boolean addWhateverSegment(ParseNode whateverFn, ParseNode nounNode, Clause clause) {
   if (whateverFn.syntax.nName.equals("WHATEVER") ) {
       Clause ep3= newSegment(clause, "whevers-n", whateverFn, nounNode.firstChild.startWord, nounNode.firstChild.endWord);
       addSlot(ep3, "FILLER",  nounNode.startWord, nounNode.startWord).surface = "mitä tahansa";
       whateverFn.startWord.isBracket=true;
       whateverFn.startWord.isSeparator=true;
       return true;
     }else if (whateverFn.syntax.nName.equals("WHOEVER") ) {
       Clause ep3= newSegment(clause, "whevers-n", whateverFn, nounNode.firstChild.startWord, nounNode.firstChild.endWord);
       addSlot(ep3, "FILLER",  nounNode.startWord, nounNode.startWord).surface = "kuka tahansa";
       whateverFn.startWord.isBracket=true;
       whateverFn.startWord.isSeparator=true;
       return true;
     }else if (whateverFn.syntax.nName.equals("WHOMEVER") ) {
       Clause ep3= newSegment(clause, "whevers-n", whateverFn, nounNode.firstChild.startWord, nounNode.firstChild.endWord);
       addSlot(ep3, "FILLER",  nounNode.startWord, nounNode.startWord).surface = "ketä tahansa";
       whateverFn.startWord.isBracket=true;
       whateverFn.startWord.isSeparator=true;
       return true;
     }else if (whateverFn.syntax.nName.equals("WHICHEVER") ) {
       Clause ep3= newSegment(clause, "whevers-n", whateverFn, nounNode.firstChild.startWord, nounNode.firstChild.endWord);
       addSlot(ep3, "FILLER",  nounNode.startWord, nounNode.startWord).surface = "mikä tahansa";
       whateverFn.startWord.isBracket=true;
       return true;
     }
   return false;
  }

  /**
   * Adds one SN item and continues only from a <TOVO> followed by a conjunction, moving to the
   * next conjunct's content. Example: TOVO, conjunction, TOVO gives two SN clauses; any other item
   * ends the chain after one.
   */
  private void addSnChain(ParseNode snfn, Clause ep) {
      while (snfn != null) {
        addSnSegment(snfn, ep);
        if (!snfn.syntax.nName.equals("<TOVO>")) break;
        ParseNode tovo = snfn.nextSibling;
        if (tovo == null) break;
        snfn = nextConjNode(tovo);
        if (snfn == null) break;
      }
  }

  private void addSnSegment(ParseNode snfn, Clause ep) {
      if (snfn.syntax.nName.equals("<SNWH>")) {
        // An <SNWH> goes through addEpSnwhList. <FORTOVO> and <TOVO> give SN clauses rooted at
        // their first child, and only <FORTOVO> sets firstNode.
        addEpSnwhList(ep, snfn);
      } else if (snfn.syntax.nName.equals("<FORTOVO>")) {
        Clause ep2 = newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
        ep2.firstNode = snfn;
      }
      else if (snfn.syntax.nName.equals("<TOVO>")) {
        newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
      }
      else if (snfn.syntax.nName.equals("<THATS>")) {
        Clause ep2 = addTypedList(ep, "SN", snfn);
        ep2.firstNode = snfn;
      }
      else if (snfn.syntax.nName.equals("<C1SHOULD>")) {
        // A <C1SHOULD> gives an SN clause only when its grandparent is <OBJECTBE>, <RA>, <NP>,
        // <RN>, <RV>, <DPSN> or <SUBJECT>; every listed grandparent leads to the same clause.
        if (snfn.treeParent.treeParent.syntax.nName.equals("<OBJECTBE>")) {
          Clause ep2 = newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
          ep2.firstNode = snfn;
        } else if (snfn.treeParent.treeParent.syntax.nName.equals("<RA>")) {
          Clause ep2 = newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
          ep2.firstNode = snfn;
        } else if (snfn.treeParent.treeParent.syntax.nName.equals("<NP>")) {
          Clause ep2 = newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
          ep2.firstNode = snfn;
        } else if (snfn.treeParent.treeParent.syntax.nName.equals("<RN>")) {
          Clause ep2 = newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
          ep2.firstNode = snfn;
        } else if (snfn.treeParent.treeParent.syntax.nName.equals("<RV>") ||
                   snfn.treeParent.treeParent.syntax.nName.equals("<DPSN>") ||
                   snfn.treeParent.treeParent.syntax.nName.equals("<SUBJECT>")) {
          Clause ep2 = newSegment(ep, "SN", snfn.firstChild, snfn.startWord, snfn.endWord);
          ep2.firstNode = snfn;
        }
      }
  }

  /**
   * Maps a wh node to its clause and returns it, or null for an empty node or an unlisted name;
   * callers such as addObjectSegment check for null. firstNode is the node's parent for <WHS-N>,
   * its first child for <WHETHTOVO>, the node itself for <PWHNS> and <PWHS>, and unset for
   * <WHNS-N> and <PWHS-PN>.
   */
  private Clause addWhSegment(ParseNode wdFn, Clause ep3, String location){
      if (wdFn==null) {
        return null;
      }
      Clause ep2=null;
      if (wdFn.syntax.nName.equals("<WHS-N>")) {
        ep2= newSegment(ep3, "SN", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
        ep2.firstNode = wdFn.treeParent;
      }
   	  else if (wdFn.syntax.nName.equals("<WHNS-N>")) {
        ep2= newSegment(ep3, "SN", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
      }

      else if (wdFn.syntax.nName.equals("<WHETHS>")) {
         ep2= addWhList(ep3, "SN", wdFn);
      }else if (wdFn.syntax.nName.equals("<WHETHTOVO>")) {
         ep2= newSegment(ep3, "SN", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
         ep2.firstNode = wdFn.firstChild;
      }
      else if (wdFn.syntax.nName.equals("<PWHNS>")) {
        ep2= newSegment(ep3, "SN", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
        ep2.firstNode = wdFn;
      }
      else if (wdFn.syntax.nName.equals("<PWHS>")) {
        ep2 = newSegment(ep3, "PWHS", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
        ep2.firstNode = wdFn;
      }
      else if (wdFn.syntax.nName.equals("<PWHS-PN>")) {
        ep2 =newSegment(ep3, "PWHS-PN", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
      }
      return ep2;
  }

  private void addVingoSegment(ParseNode node, Clause ep) {
      // After an <NSVINGO> led by a <TPOS>, the clause roots at the <TPOS>, or at the content of
      // its next sibling when the <TPOS> is empty.
      if (node.firstChild.syntax.nName.equals("<NSVINGO>")) {
        ParseNode pvsboFn = node.firstChild.firstChild;
        if (pvsboFn.syntax.nName.equals("<TPOS>")) {
          if (pvsboFn.firstChild == null)
            pvsboFn = pvsboFn.nextSibling.firstChild;
          ep = newSegment(ep, "VINGO", pvsboFn, node.startWord, node.endWord);
          ep.firstNode = pvsboFn;
        }
    }
      if (node.firstChild.syntax.nName.equals("<VINGOFN>")) {
        Clause ep2= newSegment(ep, "VINGO", node.firstChild.firstChild, node.startWord, node.endWord);
        ep2.firstNode = node.firstChild;
      }
  }

  private void addPvingstgSegment(ParseNode node, Clause ep) {
     Clause ep2= newSegment(ep, "pvingstg", node.firstChild, node.startWord, node.endWord);
     ep2.firstNode = node;
  }

  private void addVingoObject(ParseNode node, Clause ep) {
     newSegment(ep, "VINGO", node.firstChild, node.startWord, node.endWord);
  }


  /**
   * Walks an object and its conjoined continuations. When the first child is one of the listed
   * string types and has a following sibling, the walk steps down to it so that the conjunction is
   * found among its siblings; without a sibling it stops. Example: an <OBJECT> led by a <TOVO>
   * with a conjunction after it steps to the <TOVO> and then to the content of the next conjunct.
   * addObjectSegment lifts that content to its <Q-CONJ>.
   */
  private void addObjectList(Clause ep, ParseNode node) {
      while (node != null) {
        addObjectSegment(ep, node);
        if (node.firstChild == null) {
        }
        if (node.firstChild != null) {
          if (node.firstChild.syntax.nName.equals("<SNWH>")){
            if (node.firstChild.nextSibling != null)
              node = node.firstChild;
            else {
              if (node.firstChild.firstChild.nextSibling != null)
                node = node.firstChild.firstChild;
              else
                break;
            }
          } else if (node.syntax.nName.equals("<SNWH>")) {
          } else if  (node.firstChild.syntax.nName.equals("<WHETHS>")) {
            if (node.firstChild.nextSibling != null)
              node = node.firstChild;
            else {
              break;
            }
          }
           else if  (node.firstChild.syntax.nName.equals("<TOVO>")) {
             if (node.firstChild.nextSibling != null)
               node = node.firstChild;
             else {
              break;
             }
          }
          else if  (node.firstChild.syntax.nName.equals("<NA>")) {
            if (node.firstChild.nextSibling != null)
              node = node.firstChild;
            else {
             break;
            }
         }

         else if  (node.firstChild.syntax.nName.equals("<NN>")) {
            if (node.firstChild.nextSibling != null)
              node = node.firstChild;
            else {
              break;
            }
           }
        }
        // The next item must come after a conjunction sibling, since nextConjNode returns null for
        // any other node.
        ParseNode ln = node.nextSibling;
        if (ln == null) break;
        node = nextConjNode(node.nextSibling);
        if (node == null) break;
      }
  }

  private void addObjectSegment(Clause ep, ParseNode node){

    // A conjunct that is not an <OBJECT> is lifted to its <Q-CONJ> parent when it is one of the
    // listed types; any other conjunct, or one of an <SNWH> list, adds nothing.
    if ((node.syntax.nName.equals("<OBJECT>") == false) &&
        node.treeParent.syntax.nName.equals("<Q-CONJ>")) {
      if (node.treeParent.syntax.conjfn != null &&
          node.treeParent.syntax.conjfn.nName.equals("<SNWH>"))
        return;

      if (node.syntax.nName.equals("<SNWH>") |  node.syntax.nName.equals("<WHETHS>"))
        node = node.treeParent;
      else if (node.syntax.nName.equals("<TOVO>"))
        node = node.treeParent;
      else if (node.syntax.nName.equals("<NA>"))
        node = node.treeParent;
      else if (node.syntax.nName.equals("<NN>"))
        node = node.treeParent;
      else return;
    }

    // A one-word object led by an <NSTGO> marks the clause isMixed.
    if (node.syntax.nName.equals("<OBJECT>") && (node.startWord == node.endWord)) {
      if (node.firstChild != null)
        if (node.firstChild.syntax.nName.equals("<NSTGO>"))
          ep.isMixed = true;
    }
    // Only objects spanning more than one word are dispatched by their first child. The branches
    // either make a clause (ep2) or only add a slot, leaving ep2 null.
    if ((node.startWord != node.endWord) && (node.syntax.nName.equals("<OBJECT>") | node.syntax.nName.equals("<Q-CONJ>"))) {
        Clause ep2= null;
        if (node.firstChild.syntax.nName.equals("<VINGO>"))  {
          ep2= newSegment(ep, "VINGO", node.firstChild.firstChild, node.firstChild.startWord, node.firstChild.endWord);
          ep2.firstNode = node.firstChild;
        }
        else if (node.firstChild.syntax.stringType ) {
          // String-type objects go through addObjTypeSegment, and an infinitive starting "not to"
          // is marked finite. An <OBJECTBE> goes through addObjectBeList and leaves ep2 null.
          ep2 = addObjTypeSegment(ep, node);
          if (node.firstChild.syntax.nName.equals("<TOVO>") &&
              node.startWord.surface.equalsIgnoreCase("not") &&
              node.startWord.next.surface.equalsIgnoreCase("to"))
            ep2.isFinite = true;
        }
        else if (node.firstChild.syntax.nName.equals("<OBJECTBE>"))
           addObjectBeList(ep, node);
        else if (node.firstChild.syntax.nName.equals("<OBJBE>") &&
                 node.firstChild.firstChild.syntax.nName.equals("<PN>")) {
          // Returns early because addObjBeSegment does its own linking.
          addObjBeSegment(node.firstChild, ep, node.firstChild.firstChild , "objbe-pn");
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<pp-pp>")) {
          ep2 = newSegment(ep, "pp-pp",node.firstChild.firstChild,node.firstChild.startWord, node.firstChild.endWord);
          ep2.firstNode = node.firstChild;
        }
        else if (node.firstChild.syntax.nName.equals("<SNWH>")) {
          ep2 = addWhSegment(node.firstChild.firstChild, ep, "epObject2");
          if (ep2!= null) ep2.firstNode= node.firstChild;
        }
        else if (node.firstChild.syntax.nName.equals("<NSTGO>") && node.firstChild.firstChild.syntax.nName.equals("<NSTG>") &&
                 node.firstChild.firstChild.firstChild.syntax.nName.equals("<NWHSTG>") &&
                 node.firstChild.firstChild.firstChild.firstChild.syntax.nName.equals("<WHATS-N>")) {
          // A what-clause object gets a whats-n clause rooted below <WHATS-N>, plus a filler with
          // no fixed text at the object's first word in the enclosing clause.
          ParseNode whatsFn = node.firstChild.firstChild.firstChild.firstChild.firstChild;
          ep2 = newSegment(ep, "whats-n", whatsFn,
                                    node.firstChild.startWord, node.firstChild.endWord);
          ep2.firstNode = whatsFn.treeParent;
          addSlot(ep, "FILLER", node.startWord, node.startWord);
        }
        else if (node.firstChild.syntax.nName.equals("<VMOTION>")) {
          // A motion object gets only a DSTG slot, headed by the <VMOTION>'s first child.
          Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
          ph.head = node.firstChild.firstChild;
        }
        else if (node.firstChild.syntax.nName.equals("<ASIFOBJ>")) {
          ep2 = newSegment(ep, "asifobj", node.firstChild.firstChild, node.firstChild.startWord, node.firstChild.endWord);
          ep2.firstNode = node.firstChild;
        }
        else if (node.firstChild.syntax.nName.equals("<what-to-inf>")) {
	        // A what-to infinitive gets its clause plus a fixed-text filler at the object's first
	        // word in the enclosing clause.
	        ep2 = newSegment(ep, "what-to-inf", node.firstChild.firstChild, node.firstChild.startWord, node.firstChild.endWord);
	        ep2.firstNode = node.firstChild;
	        addSlot(ep, "FILLER", node.startWord, node.startWord).surface = "mitä";
        }
        else if (node.firstChild.syntax.nName.equals("<DSTG>")) {
          Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
          ph.head = node.firstChild;
        }
        else if (node.firstChild.syntax.nName.equals("<OBJBE>") &&
                 node.firstChild.firstChild.syntax.nName.equals("<DSTG>")) {
          Phrase ph= addSlot(ep, "DSTG", node.startWord, node.endWord);
          ph.head = node.firstChild;
        } else {
          // Any other object becomes an nstgo clause rooted at the object's first child.
          ep2= newSegment(ep, "nstgo", node.firstChild, node.firstChild.startWord, node.firstChild.endWord);
          ep2.firstNode = node.firstChild;
        }
        // Links the new clause, or a DSTG when no clause was made, to the nearest earlier VP slot
        // of ep.
        addSegLink(ep, ep2, node);
      }
  }

  private void addObjectBeList(Clause ep, ParseNode node) {
      // node is the <OBJECT>; its first child is the <OBJECTBE>, whose own children are the items
      // walked here.
      ParseNode node2 = node.firstChild.firstChild;
    	while (node2 != null) {
            addObjectBeItem(ep, node2);
            ParseNode ln = node2.nextSibling;
            if (ln == null) break;
            node2 = nextConjNode(node2.nextSibling);
            if (node2 == null) break;
    	}
  }

  /**
   * segmentRoot becomes the new clause's root and firstFn its firstNode. By default the root is the
   * item itself. For TOVO, EMBEDDEDQ and a VENPASS conjunct of an OBJECT, the root moves to the
   * next sibling and the firstNode to the sibling before it.
   */
  private void addObjectBeItem(Clause ep, ParseNode node) {
    ParseNode segmentRoot = node;
    ParseNode firstFn = segmentRoot.treeParent;
    // An <OBJBE> led by a <PN> is passed to addObjBeSegment and returns early; one led by an
    // <NSTG> gets that <NSTG> as firstNode. By default firstNode is the item's parent.
    if (node.syntax.nName.equals("<OBJBE>")) {
      if (node.firstChild.syntax.nName.equals("<PN>")) {
        ParseNode pnfn = node.firstChild.firstChild.treeParent;
        addObjBeSegment(node, ep, pnfn , "objectbe");
        return;
      }
      if (node.firstChild.syntax.nName.equals("<NSTG>"))
        firstFn = node.firstChild;
    }else if (node.syntax.nName.equals("<TOVO>")) {
      // For these three cases the root becomes the item's first child and firstNode the item
      // itself, as segmentRoot.treeParent is node.
      segmentRoot = node.firstChild;
      firstFn = segmentRoot.treeParent;
    }
    else if (node.syntax.nName.equals("<EMBEDDEDQ>")) {
      segmentRoot = node.firstChild;
      firstFn = segmentRoot.treeParent;
    }
    else if (node.syntax.nName.equals("<VENPASS>") && node.treeParent.treeParent.syntax.nName.equals("<OBJECT>") &&
             node.treeParent.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>")) {
          segmentRoot = node.firstChild;
          firstFn = segmentRoot.treeParent;
    }
    Clause ep3= newSegment(ep, "objectbe", segmentRoot, node.startWord, node.endWord);
    // Every clause built here is marked isReported.
    ep3.isReported =true;
    ep3.firstNode = firstFn;
    if (node.syntax.nName.equals("<OBJBE>")) {
      if (node.firstChild.syntax.nName.equals("<DSTG>") ) {
        Phrase ph= addSlot(ep3, "DSTG", node.startWord, node.endWord);
        ph.head = node;
      }
      // A two-word <PN> object starting with "on" marks the enclosing clause abbreviated.
      if ((node.firstChild.syntax.nName.equals("<PN>")) &&
                ((node.endWord.index - node.startWord.index) == 1)){
        if (node.startWord.surface.equalsIgnoreCase("on"))
           ep.isAbbreviated = true;
      }
    }
    addSegLink(ep, ep3, node);
  }

  /**
   * A two-word <PN> starting "on" marks the clause abbreviated; one starting "like" marks it
   * isDoAuxiliary and does the same to its enclosing clause through headPhrase.outerClause. The
   * <PN> list is built with addNounList, and the last clause gets pnfn as firstNode.
   */
  private void addObjBeSegment(ParseNode node, Clause ep3, ParseNode pnfn, String key) {
    if (node.firstChild.syntax.nName.equals("<PN>")&&
          ((node.endWord.index - node.startWord.index) == 1)){
      if (node.startWord.surface.equalsIgnoreCase("on"))
        ep3.isAbbreviated = true;
      if (node.startWord.surface.equalsIgnoreCase("like")) {
        ep3.isDoAuxiliary = true;
        if (ep3.headPhrase != null && ep3.headPhrase.outerClause != null)
          ep3.headPhrase.outerClause.isDoAuxiliary = true;
      }
    }
    ParseNode wdFn = node.firstChild;
    Clause ep2= addNounList(ep3, key, wdFn);
    ep2.firstNode = pnfn;
    addSegLink(ep3, ep2, node);
  }


  private Clause addObjTypeSegment(Clause ep, ParseNode node) {
      ParseNode sub0 = null;
      Clause ep2=null;
      // A that-clause list returns straight from addTypedList, skipping the flag checks below.
      if (node.firstChild.syntax.nName.equals("<THATS>")) {
        return addTypedList(ep, "obj-typeString", node.firstChild);
      }
      if (node.firstChild.syntax.nName.equals("<NPN>")) {
        ParseNode pnFn = node.firstChild.firstChild.findNextByName("<PN>");
        if (pnFn != null) {
          // An <NPN> whose <PN> starts adjacent with "from" marks the clause counted.
          if (Word.isAdjacent(pnFn))
            if (pnFn.startWord.surface.equalsIgnoreCase("from"))
              ep.isCounted = true;
        }
      }
      // Two-word objects: "from" marks counted, "for" marks purpose, and "to" marks the enclosing
      // clause micro when that clause is of type S-N. It also marks this clause micro when its
      // firstNode is a <PSNWH>. Both "to" rules need a head phrase with an outer clause.
      if ( (node.endWord.index - node.startWord.index) == 1){
        if (node.startWord.surface.equalsIgnoreCase("from"))
          ep.isCounted = true;
        if (node.startWord.surface.equalsIgnoreCase("for"))
          ep.isPurpose = true;
        if (node.startWord.surface.equalsIgnoreCase("to")) {
          if (ep.headPhrase != null && ep.headPhrase.outerClause != null) {
            if (ep.headPhrase.outerClause.clauseType.equals("S-N"))
              ep.headPhrase.outerClause.isMicro  = true;
            if (ep.firstNode != null && ep.firstNode.syntax.nName.equals("<PSNWH>"))
              ep.isMicro = true;
          }
        }
      }

      // safeMark becomes the new clause's root: by default the first child's content, one level
      // deeper for <SVO>, the content of the last child of the first child for <PSVINGO>, and the
      // <OBJBEN> itself when it holds an <ASTG>.
      ParseNode safeMark = node.firstChild.firstChild;
      if (node.firstChild.syntax.nName.equals("<SVO>")) {
        safeMark = node.firstChild.firstChild.firstChild;
      }
      if (node.firstChild.syntax.nName.equals("<PSVINGO>"))
        safeMark = node.firstChild.firstChild.findLast().firstChild;
      if (node.firstChild.syntax.nName.equals("<PSNWH>")) {
        ep2= addWhPhraseSegment(ep, "obj-typeString", node.firstChild);
        // addWhPhraseSegment returns the clause it was given when no case matched, and that result
        // is reported as null.
        if (ep2 == ep) return null;
        ep2.firstNode = node.firstChild;
        // A leading preposition of the wh phrase is marked bracket and separator.
        if (ep2 != null && ep2.firstWord != null &&
            (ep2.firstWord.surface.equalsIgnoreCase("on") ||
             ep2.firstWord.surface.equalsIgnoreCase("at") ||
             ep2.firstWord.surface.equalsIgnoreCase("in") ||
             ep2.firstWord.surface.equalsIgnoreCase("to") ||
             ep2.firstWord.surface.equalsIgnoreCase("over") ||
             ep2.firstWord.surface.equalsIgnoreCase("about") ||
             ep2.firstWord.surface.equalsIgnoreCase("with") ||
             ep2.firstWord.surface.equalsIgnoreCase("from")
             )){
             ep2.firstWord.isBracket = true;
             ep2.firstWord.isSeparator = true;
        }
        return ep2;
      }
      // A <PN> object is a noun list and skips the filler rules below.
      if (node.firstChild.syntax.nName.equals("<PN>")) {
        ep2 = addNounList(ep, "obj-typeString", node.firstChild);
        return ep2;
      }
      if (node.firstChild.syntax.nName.equals("<OBJBEN>") &&
          node.firstChild.firstChild.syntax.nName.equals("<ASTG>")) {
        safeMark = node.firstChild;
      }
      ep2 = newSegment(ep, "obj-typeString", safeMark, node.firstChild.startWord, node.firstChild.endWord);
      // A participle object makes the clause perfect.
      if (node.firstChild.syntax.nName.equals("<SVEN>"))
        ep2.isPerfect = true;
      ep2.firstNode = node.firstChild;
      if (node.firstChild.syntax.nName.equals("<ASSERTION>")) {
         Phrase slot= addSlot(ep2, "FILLER",  node.startWord, node.startWord);
         // An assertion object gets a filler at its first word. The filler gets fixed text unless
         // the object starts with "like" after a word carrying the "feel" attribute. It also needs
         // no <SUBJECT> to be found, or a subject whose end word is not its parent's start word.
         if (node.startWord.prev == null || !node.startWord.surface.equalsIgnoreCase("like") ||
              node.startWord.prev.findAttribute("feel") == null) {
           sub0= node.firstChild.firstChild.findNextByName("<SUBJECT>");
           if (sub0 == null || sub0.endWord != sub0.treeParent.startWord)
             slot.surface = "että";
         }
      }
      if (node.firstChild.syntax.nName.equals("<NTHATS>")) {
        // A that-clause after a noun gets a fixed-text filler at the first word of its first
        // <ASSERTION>.
        ParseNode whetherFn = node.firstChild.firstChild.findNextByName("<ASSERTION>");
        if (whetherFn != null)
          addSlot(ep2, "FILLER",  whetherFn.startWord, whetherFn.startWord).surface = "että";
      }
      if (node.firstChild.syntax.nName.equals("<ND>")) {
        ParseNode dstgFn = node.firstChild.firstChild.findNextByName("<DSTG>");
        // The first <DSTG> among the children gets a slot; the loop below adds the conjoined ones.
        if (dstgFn != null) {
          Phrase ph= addSlot(ep2, "DSTG", dstgFn.startWord, dstgFn.endWord);
          ph.head = dstgFn;
        }
        if (dstgFn != null) {
          // Adds a DSTG slot for each conjoined DSTG after the first, following nextSibling and then
          // the next conjunct.
          while (true) {
            if (dstgFn == null) break;
            dstgFn = dstgFn.nextSibling;
            if (dstgFn == null) break;
            Phrase ph= addSlot(ep2, "DSTG", dstgFn.startWord, dstgFn.endWord);
            ph.head = dstgFn;
            dstgFn = nextConjNode(dstgFn);
            if (dstgFn == null) break;
          }
        }
      }
      // "to" right after "going" marks the infinitive clause specific.
      if (node.firstChild.syntax.nName.equals("<TOVO>")) {
        if (node.startWord.prev != null)
          if (node.startWord.surface.equalsIgnoreCase("to") && node.startWord.prev.surface.equalsIgnoreCase("going"))
            ep2.isSpecific = true;
      }
      return ep2;
  }


  private void addPassiveObject(Clause ep, ParseNode node) {
    // A one-word passive object adds nothing.
    if (node.startWord == node.endWord) return;
    if ( (node.endWord.index - node.startWord.index) == 1){
      if (node.startWord.surface.equalsIgnoreCase("from"))
        ep.isCounted = true;
      // "of" marks recursion on the enclosing clause when this clause is a predicate, else on this
      // clause.
      if (node.startWord.surface.equalsIgnoreCase("of")) {
        if (ep.isPredicate) {
          if (ep.headPhrase != null && ep.headPhrase.outerClause != null) {
            ep.headPhrase.outerClause.isRecursive = true;
          }
        }
        else ep.isRecursive = true;
      }
      if (node.startWord.surface.equalsIgnoreCase("to"))
        if (ep.headPhrase != null && ep.headPhrase.outerClause != null)
          if (ep.headPhrase.outerClause.clauseType.equals("S-N"))
            ep.headPhrase.outerClause.isMicro = true;

    }
    // Walks the object's items, moving from each to the next conjunct's content through a
    // following conjunction.
    ParseNode nextFn = node.firstChild;
    while (nextFn != null) {
      addPassiveSegment(ep, nextFn);
      if (nextFn.nextSibling==null) break;
      nextFn = nextConjNode(nextFn.nextSibling);
      if (nextFn == null) break;
    }
  }

  private void addPassiveSegment(Clause ep, ParseNode nextFn) {
    Clause ep2 = null;
    ParseNode wdFn = nextFn;

    // Most item types use their first child as the clause root, and a <PSVINGO> uses the content
    // of its last child's first child. Unlisted types root at the item itself.
    if (nextFn.syntax.nName.equals("<PN>"))
      wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<TOVO>"))
      wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<ASOBJBE>"))
        wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<THATS>"))
        wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<PVINGO>"))
      wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<PSVINGO>"))
      wdFn = nextFn.firstChild.findLast().firstChild;

    else if (nextFn.syntax.nName.equals("<PSNWH>")) {
     // A wh phrase makes its own clause; a result equal to ep means no clause was made, and
     // addSegLink then gets null. Its leading "about" or "on" is marked bracket and separator.
     ep2 = addWhPhraseSegment(ep, "PASSOBJ", nextFn);
     if (ep2 == ep) ep2 = null;
     addSegLink(ep, ep2, nextFn);
     if (ep2!= null && ep2.firstWord != null &&
         (ep2.firstWord.surface.equalsIgnoreCase("about") ||
          ep2.firstWord.surface.equalsIgnoreCase("on"))){
          ep2.firstWord.isBracket = true;
          ep2.firstWord.isSeparator = true;
       }
      return;
    }

    else if (nextFn.syntax.nName.equals("<DP1PN>"))
      wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<DP1>"))
      wdFn = nextFn.firstChild;
    else if (nextFn.syntax.nName.equals("<VENPASS>"))
      wdFn = nextFn.firstChild;

    // A <DSTG> gets only a slot, leaving ep2 null; every other item becomes a PASSOBJ clause with
    // the item as firstNode.
    if (nextFn.syntax.nName.equals("<DSTG>")) {
       Phrase ph= addSlot(ep, "DSTG", nextFn.startWord, nextFn.endWord);
       ph.head = nextFn;
    }else{
      ep2 = newSegment(ep, "PASSOBJ", wdFn, nextFn.startWord, nextFn.endWord);
      ep2.firstNode= nextFn;
    }

    if (nextFn.syntax.nName.equals("<TOVO>")) {
      if (nextFn.startWord.surface.equalsIgnoreCase("not") &&
          nextFn.startWord.next.surface.equalsIgnoreCase("to"))
        ep2.isFinite = true;
    }
    addSegLink(ep, ep2, nextFn);
  }

  /**
   * Links a new clause, or a DSTG node when ep2 is null, to the nearest VP slot before the last
   * slot of ep. With ep2 null the follower is a <DSTG> first child, directly or under an <OBJBE>,
   * and with no follower nothing happens.
   */
  private void addSegLink(Clause ep, Clause ep2, ParseNode segFn) {
    ParseNode follower= null;
    if (ep2 == null) {
      if (segFn != null && segFn.firstChild != null) {
        if (segFn.firstChild.syntax.nName.equals("<OBJBE>"))
          if (segFn.firstChild.firstChild.syntax.nName.equals("<DSTG>"))
           follower = segFn.firstChild;
        if (segFn.firstChild.syntax.nName.equals("<DSTG>"))
          follower = segFn.firstChild;
      }

        if (follower == null) return;

    }

    if (ep.phrases == null) return;
    // phraseCnt is the last slot index, so a clause with one slot gives 0 and links nothing.
    int phraseCnt = ep.phrases.size() -1;
    if (phraseCnt <= 0) return;

    Phrase prior = Clause.findPrevByLabel(phraseCnt, ep.phrases, "VP");
    if (prior == null) return;
    if (ep2 !=null) {
      // A VP that already holds a clause keeps it. A clause under a <THANSTG> starting after the
      // VP's head word is not linked. Example: a <THANSTG> at word 8 and a VP head at word 5 give
      // 8 <= 5, which is false.
      if (prior.clause == null){
        ParseNode cnfn=null;
        if (ep2.firstNode != null) {
          cnfn = ep2.firstNode.findParentByName("<THANSTG>");
        }
        if ( cnfn == null || prior.headNode == null ||
            cnfn.startWord.index <= prior.headNode.index)
          prior.clause = ep2;
      }
    } else {
      prior.node = follower;
    }
  }

  /**
   * Builds the agreement for a noun string from its rightmost node's parent when that parent is an
   * <NVAR>. For an <NQ> it uses the grandparent and marks the agreement plural and negated. Any
   * other parent gives null, which ends addNounSlots.
   */
  private SubjectAgreement newNounArg(ParseNode strFn, String label) {
    ParseNode endFn = strFn.findRightmost();
    if (endFn == null) return null;
    if (!endFn.treeParent.syntax.nName.equals("<NVAR>")) {
        if (endFn.treeParent.syntax.nName.equals("<NQ>")) {
          SubjectAgreement sa = new SubjectAgreement(endFn.treeParent.treeParent, label);
          sa.plural= true;
          sa.negated = true;
          return sa;
        }
        return null;
    }
    SubjectAgreement sa = new SubjectAgreement(endFn.treeParent, label);

    return sa;
  }

  /**
   * Adds slots for each conjoined noun. A noun's modifiers are added before its list continues
   * through the comma pair after them. Only the first noun's slot is labelled SUBJECT (left blank
   * for <WHN>), and only when the clause is not restricted. It returns that first slot when it is
   * a head word; when the first noun gives no slot it returns null at once.
   */
  private Phrase addClauseSlots(Clause ep, ParseNode subj, String label) {
    ParseNode subjFn = subj;
    boolean isHead=true;
    Phrase headSlot=null;
    SubjectAgreement agreement;
    do {
      Phrase slot = addNounSlots(ep, subj, label);
      if (slot == null)
        return null;
      if (isHead && slot.isHeadWord)
        headSlot = slot;
      agreement = (SubjectAgreement) slot.detail;
      if (isHead && !ep.isRestricted) {
        slot.label = "SUBJECT";
        if (subj.syntax.nName.equals("<WHN>"))
          slot.label = "";
        if (subjFn.syntax.nName.equals("<SUBJECT>"))
          slot.head = subjFn;
        if (subj.leftLink != null && subj.leftLink.startWord != null)
          slot.linkedWord = subj.leftLink.startWord;
        isHead = false;
      }
      agreement.attach(slot, agreement.parent);
      // The comma pair is looked for after the <RN> modifiers; findCommaPair returns null when
      // addRnChain found none, which ends the list.
      ParseNode commaFn = findCommaPair(addRnChain(ep, agreement, slot));
      if (commaFn == null) break;
      // A following assertion string becomes an AP-ASSTG clause and ends the list.
      if (commaFn.syntax.nName.equals("<ASSTG>")) {
        addAssertPhrase(ep, commaFn, slot);
        break;
      }
      subj = findNextConjunction(commaFn);
    } while (subj != null);
    // A required clause rooted at a <SUBJECT> gets a DUMMY slot at the subject word of the last
    // noun processed.
    if (ep.isRequired && subjFn.syntax.nName.equals("<SUBJECT>"))
      addSlot(ep, "DUMMY", agreement.subjectWord, agreement.subjectWord);
    return headSlot;
  }

  /**
   * Adds one slot per noun in a conjoined chain, each spanning the agreement's sentenceWord to its
   * subjectWord. The slots are chained through previous and parent, and the first is marked
   * isHeadWord. When no agreement can be made, a <Q-PHRASE> still gets a slot, and the slots made
   * so far are returned.
   */
  private Phrase addNounSlots(Clause ep, ParseNode subj, String label) {
    Phrase prev= null;
    boolean isHead=true;
    Phrase firstSlot=null;
    do {
      SubjectAgreement agreement= newNounArg(subj, label);
      if (agreement ==null) {
        if (subj.syntax.nName.equals("<Q-PHRASE>")) {
          Phrase slot = addSlot(ep, "Q-PHRASE", subj.startWord, subj.endWord);
          slot.head = subj;
        }
        return firstSlot;
      }

      Phrase slot = addSlot(ep, label, agreement.sentenceWord,  agreement.subjectWord);
      if (isHead) {
         firstSlot = slot;
         slot.isHeadWord=true;
         isHead=false;
      }
      slot.detail= agreement;
      if (prev != null) {
        slot.previous = prev;
        prev.parent = slot;
      }
      prev= slot;
      ParseNode QSvoFn = agreement.root.nextSibling;
      // The chain stops when the root's next sibling is not a conjunction. It also stops at a
      // two-word conjunction followed by an <RN>; for example, a conjunction from word 6 to word 7
      // with an <RN> after it ends the chain.
      if (QSvoFn == null || !QSvoFn.syntax.conjNode ||
          (((QSvoFn.endWord.index - QSvoFn.startWord.index)==1) && QSvoFn.nextSibling != null &&
           QSvoFn.nextSibling.syntax.nName.equals("<RN>")))
        return firstSlot;
      ParseNode commaFn = findCommaPair(QSvoFn);
      if (commaFn == null)
        return firstSlot;
      subj = findNextConjunction(commaFn);
    } while (subj != null);
    return firstSlot;
  }

  /**
   * Returns the <RN> node so the caller can look for a following comma pair, or null when there is
   * none or it is empty. Each item is added, then the walk goes on along nextSibling. A conjunction
   * there jumps to the content of the next conjunct.
   */
  private ParseNode addRnChain(Clause ep, SubjectAgreement cursor, Phrase prev) {
    ParseNode node = cursor.root.findNextByName("<RN>");
    if (node == null || node.firstChild==null) return null;
    ParseNode retNode= node;
    node = node.firstChild;
    while (node != null) {
      addRnItem(ep, cursor, node, prev);
      node = node.nextSibling;
      if (node == null) break;
      // A conjunction among the items moves to the content of the next conjunct instead of being
      // passed to addRnItem.
      if (node.syntax.conjNode) {
        node = nextConjNode(node);
        if (node == null) break;
        node = node.firstChild;
      }
    }
    return retNode;
  }

    /**
     * Dispatches one right modifier of a noun. Branches that match return; an <RNP>, <RNWH> or
     * <SN> whose child fits no sub-case falls through to the generic rn clause at the end.
     */
    private void addRnItem(Clause ep, SubjectAgreement cursor, ParseNode node, Phrase prev) {
      Clause ep2=null;
      if (node.syntax.nName.equals("<ADJINRN>")){
        // A quantity modifier gets an ADJINRN clause with a QN slot and, when it has a quantity
        // with a than-assertion, an AP-THAN clause.
        if (node.firstChild.syntax.nName.equals("<LQNR>")) {
          ParseNode qrnFn = node.firstChild;
          ep2 = newSegment(ep, "ADJINRN", qrnFn, node.startWord, node.endWord);
          Phrase slot=addSlot(ep2, "QN", qrnFn.startWord, qrnFn.endWord);
          slot.head = node;
          if (node.firstChild.firstChild.syntax.nName.equals("<LQ>")){
              if (node.firstChild.firstChild.nextSibling.firstChild.syntax.nName.equals("<QN>")){
                   addAssertAdjunct(ep2, node.firstChild.firstChild.nextSibling.firstChild);
              }
          }
        }
        else
          ep2 = newSegment(ep, "ADJINRN", node.firstChild, node.startWord, node.endWord);
        return;
      }

      if (node.syntax.nName.equals("<APPOS>")){
          ep2 = newSegment(ep, "APPOS", node, node.startWord, node.endWord);
          return;
        }
      if (node.syntax.nName.equals("<RNP>")) {
        if (node.firstChild.syntax.nName.equals("<PN>")) {
          addNounList(ep, "RNP", node.firstChild);
          return;
        }
        if (node.firstChild.syntax.nName.equals("<PVINGSTG>")) {
          ep2 = newSegment(ep, "RN-pvingstg", node.firstChild.firstChild, node.startWord, node.endWord);
          ep2.firstNode = node.firstChild;
          return;
        }
        // A wh phrase in a noun modifier gets an RN-psnwh clause, and a leading preposition from
        // this list is marked bracket and separator.
        if (node.firstChild.syntax.nName.equals("<PSNWH>")) {
          ep2 = addWhPhraseSegment(ep, "RN-psnwh", node.firstChild);
          ep2.firstNode = node.firstChild;
          if (ep2 != null && ep2.firstWord != null &&
              (ep2.firstWord.surface.equalsIgnoreCase("on") ||
              ep2.firstWord.surface.equalsIgnoreCase("at") ||
              ep2.firstWord.surface.equalsIgnoreCase("by") ||
              ep2.firstWord.surface.equalsIgnoreCase("in") ||
              ep2.firstWord.surface.equalsIgnoreCase("about") ||
              ep2.firstWord.surface.equalsIgnoreCase("against") ||
              ep2.firstWord.surface.equalsIgnoreCase("to") ||
              ep2.firstWord.surface.equalsIgnoreCase("of") ||
              ep2.firstWord.surface.equalsIgnoreCase("for") ||
              ep2.firstWord.surface.equalsIgnoreCase("behind") ||
              ep2.firstWord.surface.equalsIgnoreCase("between") ||
              ep2.firstWord.surface.equalsIgnoreCase("from") ||
              ep2.firstWord.surface.equalsIgnoreCase("into") ||
              ep2.firstWord.surface.equalsIgnoreCase("with") ||
              ep2.firstWord.surface.equalsIgnoreCase("through") ||
              ep2.firstWord.surface.equalsIgnoreCase("over"))){
              ep2.firstWord.isBracket = true;
              ep2.firstWord.isSeparator = true;
          }
        	return;
        }
      }else if (node.syntax.nName.equals("<RNWH>")) {
        // A relative clause gets an RNWH clause, marked not singular when the noun's agreement is
        // not plural. A when-clause gets a fixed filler when its relative word is <*NULL>, and a
        // different fixed filler for AFTER or BEFORE, with its first word marked bracket and
        // separator.
        if (node.firstChild.syntax.nName.equals("<WHS-N>") | node.firstChild.syntax.nName.equals("<WHNS-N>") | node.firstChild.syntax.nName.equals("<WHENS>")) {
          ParseNode wdFn = node.firstChild.firstChild;
          ep2 = newSegment(ep, "RNWH", wdFn, node.firstChild.startWord, node.firstChild.endWord);
          ep2.firstNode = node.firstChild;
          if (!cursor.plural)
            ep2.isSingular = false;

          if (node.firstChild.syntax.nName.equals("<WHENS>") && wdFn.syntax.nName.equals("<*NULL>"))
            addSlot(ep2, "FILLER", node.startWord, node.startWord).surface = "jolloin";
          if (node.firstChild.syntax.nName.equals("<WHENS>")) {
            if (wdFn.syntax.nName.equals("AFTER")){
        		  Phrase ph = addSlot(ep2, "FILLER",  node.startWord, node.startWord);
        		  node.startWord.isBracket = true;
        		  node.startWord.isSeparator = true;
        		  ph.surface = "sen jälkeen kun";
      	    }
            else if (wdFn.syntax.nName.equals("BEFORE")){
	  		    Phrase ph = addSlot(ep2, "FILLER",  node.startWord, node.startWord);
	  		    node.startWord.isBracket = true;
	  		    node.startWord.isSeparator = true;
	  		    ph.surface = "ennen kuin";
  	        }
          }
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<PWHS>")) {
          ep2 = newSegment(ep, "PWHS", node.firstChild.firstChild, node.startWord, node.endWord);
          ep2.firstNode = node.firstChild;
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<PWHNS-PN>")) {
          ep2 = newSegment(ep, "PWHNS-PN", node.firstChild.firstChild, node.startWord, node.endWord);
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<PWHS-PN>")) {
          ep2 = newSegment(ep, "PWHS-PN", node.firstChild.firstChild, node.startWord, node.endWord);
          ep2.firstNode = node.firstChild;
          return;
        }
      } else if (node.syntax.nName.equals("<SN>")) {
    	  if (node.firstChild.syntax.nName.equals("<THATS>")) {
          addSnChain(node.firstChild, ep);
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<SNWH>")) {
          addSnChain(node.firstChild, ep);
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<FORTOVO>")) {
          addSnChain(node.firstChild, ep);
          return;
        }
        else if (node.firstChild.syntax.nName.equals("<C1SHOULD>")) {
          addSnChain(node.firstChild, ep);
          return;
        }
      }
      else if (node.syntax.nName.equals("<S-N>")) {
        // A relative clause gets a filler at its first word with fixed text. The text is left off
        // when the assertion's <OBJECT> is a single-word <OBJECTBE> after a word flagged
        // isFinalVerb. A clause-final preposition found by addClauseSlotsText replaces the text.
        ep2 = newSegment(ep, "S-N",  node.firstChild, node.startWord, node.endWord);
        ep2.firstNode= node;
        Phrase slot=  addSlot(ep2, "FILLER",  node.startWord, node.startWord);
        boolean isQQ=true;
        if (node.firstChild.syntax.assertion) {
          ParseNode sub0= node.firstChild.firstChild.findNextByName("<OBJECT>");
          if (sub0 !=null)
            if (sub0.startWord == sub0.endWord)
              if (sub0.firstChild.syntax.nName.equals("<OBJECTBE>"))
                if (sub0.startWord.prev.flags != null)
                  if (sub0.startWord.prev.flags.isFinalVerb)
                    isQQ = false;
        }
        if (isQQ)
          slot.surface = "jonka";
        String prompt = addClauseSlotsText(ep2, node.firstChild, "pn");

        if (prompt != null) {
          slot.surface = prompt;
        }
        return;
      }
      else if (node.syntax.nName.equals("<THATS-N>")) {
        ep2 = newSegment(ep, "THATS-N",  node.firstChild, node.startWord, node.endWord);
        // A that-clause after a noun is marked not singular when the noun is not plural.
        if (!cursor.plural) ep2.isSingular= false;
        return;
      }
      else if (node.syntax.nName.equals("<TOVO>")) {
        ep2 = newSegment(ep, "RN-TOVO", node.firstChild, node.startWord, node.endWord);
        return;
      }
      else if (node.syntax.nName.equals("<TOVO-N>")) {
      ParseNode tfn= node.firstChild.firstChild;
      ep2 = newSegment(ep, "RN-TOVO-N", tfn, node.startWord, node.endWord);
      // An infinitive after a noun gets a filler only when addClauseSlotsText finds a clause-final
      // preposition.
      String prompt = addClauseSlotsText(ep2, node.firstChild, "pn");
      if (prompt != null) {
        addSlot(ep2, "FILLER",  node.startWord, node.startWord).surface = prompt;
      }
        return;
      }
      else if (node.syntax.nName.equals("<FORTOVO-N>")) {
        ep2 = newSegment(ep, "FORTOVO-N", node.firstChild.firstChild, node.startWord, node.endWord);
        return;
      }
      else if (node.syntax.nName.equals("<VENPASS>")) {
        // A participle after a noun starts as perfect with wordCount 2. findVerbChain runs on this
        // clause, so its RN-VENPASS rules apply and a match clears isPerfect.
        ep2= newSegment(ep, "RN-VENPASS", node.firstChild, node.startWord, node.endWord);
        ep2.wordCount =2;
        ep2.isPerfect = true;
        ep2.firstNode = node;

        Phrase ph = addSlot(ep2, "FILLER",  node.startWord, node.startWord);
        ParseNode lastVFn = findVerbChain(ep2, node);
        if (lastVFn != null) {
            // A matched participle sets kind 3 and wordCount 0, except "involved" (kind 4,
            // wordCount 1) and "gone_by" (kind 4, wordCount 2). The filler's fixed text depends on
            // whether the noun is plural.
            lastVFn.info.kind = 3;
            ep2.wordCount=0;
            if (lastVFn.startWord.surface.equalsIgnoreCase("involved")) {
              lastVFn.info.kind = 4;
              ep2.wordCount=1;
            }
            if (lastVFn.startWord.surface.equalsIgnoreCase("gone_by")) {
              lastVFn.info.kind = 4;
              ep2.wordCount=2;
            }
            if (cursor.plural) {
              ph.surface = "joka";
            } else {
              ep2.isSingular = false;
              ph.surface = "jotka";
            }
          return;
        }
        // Without a match, a participle whose rightmost word is flagged isBe turns the clause
        // adverbial with filler text chosen by plurality.
        if (hasAuxBe(node) ) {
        	ep2.isPerfect = false;
        	ep2.isAdverbial = true;
        	if (cursor.plural)
                ph.surface = "joka on";
              else {
                ep2.isSingular = false;
                ph.surface = "jotka ovat";
              }
        	return;
        }

        boolean stop = false;
        ParseNode vingo= node.findParentByName("<VINGO>");
        if (vingo != null) {
          vingo = vingo.findRightmost();
          if (vingo!=null && vingo.startWord.surface.equalsIgnoreCase("having"))
            stop = true;
        }
        // Otherwise the filler gets text unless the participle is inside a <VINGO> whose rightmost
        // word is "having". Text is given when the sentence is not done, or when the word before
        // the filler is "those".
        if ( (stop == false) && (sentence.done == false || ph.headNode.prev.surface.equalsIgnoreCase("those"))) {
            if (cursor.plural)
              ph.surface = "joka on";
            else
              ph.surface = "jotka on";

          }

        return;
      }


      else if (node.syntax.nName.equals("<VINGO>")) {
        // An -ing modifier of a noun whose agreement parent starts with "act" becomes modal and
        // gets no filler.
        ep2 = newSegment(ep, "RN-VINGO", node.firstChild, node.startWord, node.endWord);
        if (cursor.parent != null) {
          if (cursor.parent.startWord.surface.equalsIgnoreCase("act") ) {
            ep2.isModal = true;
            return;
          }
        }
        boolean stop = false;
        // "having" as the first or second word picks a fixed filler text by plurality.
        if (node.startWord.surface.equalsIgnoreCase("having"))
          stop = true;
         if (node.startWord.next !=null && node.startWord.next.surface.equalsIgnoreCase("having"))
          stop = true;
        if (stop == true) {
          Phrase ph = addSlot(ep2, "FILLER",  node.startWord, node.startWord);
          if (cursor.plural)
            ph.surface = "jolla";
           else
            ph.surface = "joilla";
         } else {
            Phrase ph = addSlot(ep2, "FILLER",  node.startWord, node.startWord);
            // Otherwise the filler gets text when the sentence is not done or starts with a
            // punctuation token, except for "regarding" and "starring". After a comma it marks the
            // clause comparative instead, either in a done sentence or before "including".
            if ( (sentence.done == false || sentence.firstWord.isPunctuationToken()) &&
                  !node.startWord.surface.equalsIgnoreCase("regarding") &&
                  !node.startWord.surface.equalsIgnoreCase("starring")) {
              if (sentence.done == true &&  node.startWord.prev.surface.equals(",") ){
                ep2.isComparative = true;
              }
              else if ( node.startWord.prev.surface.equals(",")  &&
                        node.startWord.surface.equalsIgnoreCase("including")){
                ep2.isComparative = true;
              }
              else if (cursor.plural)
                ph.surface = "joka";
               else
                ph.surface = "jotka";
             }

          if (!cursor.plural)
            ep2.isSingular = false;

         }
         return;
      }
      else if (node.syntax.nName.equals("<A_UNIT>")) {
        ep2 = newSegment(ep, "A_UNIT", node, node.startWord, node.endWord);
        addSlot(ep2, "RN",  node.startWord, node.endWord);
        ep2.firstNode = node;
        return;
       }
      else if (node.syntax.nName.equals("<ASSERTION>")) {
    	  	  // An assertion after a noun gets a filler whose fixed text depends on whether the
    	  	  // word before it is "way"; with no word before, the filler keeps its plain surface.
    	  	  ep2= newSegment(ep, "ASSERTION", node.firstChild, node.startWord, node.endWord);
          Phrase ph = addSlot(ep2, "FILLER",  node.startWord, node.startWord);
          if (ph.headNode != null && ph.headNode.prev != null) {
        	  if (ph.headNode.prev.surface.equalsIgnoreCase("way"))
        	  	ph.surface = "jolla";
        	  else ph.surface = "että";
          }
        return;
       }
    
    // Any modifier not handled above becomes an rn clause rooted at itself, with one RN slot over
    // its words.
    ep2 = newSegment(ep, "rn", node, node.startWord, node.endWord);
    addSlot(ep2, "RN",  node.startWord, node.endWord);
    ep2.firstNode = node;
    return;
  }

  /**
   * Returns null for a node that is not a conjunction, else the content of the conjunct
   * findNextConjunction returns.
   */
  private ParseNode nextConjNode(ParseNode conjFn) {
    if (conjFn.syntax.conjNode==false) return null;
    ParseNode Q_CONJFn = findNextConjunction(conjFn);
    if (Q_CONJFn != null)
      return Q_CONJFn.firstChild;
    return null;
  }

  /**
   * Picks a clause by the second child of the wh phrase. An unmatched case returns the clause it
   * was given, which callers compare with their own clause to detect. A <WHETHS> goes through
   * addWhList starting from the whole phrase.
   */
  private Clause addWhPhraseSegment(Clause ep,String key, ParseNode wdFn){
      if (wdFn.firstChild.nextSibling.syntax.nName.equals("<WHETHTOVO>") ||
          wdFn.firstChild.nextSibling.syntax.nName.equals("<WHS-N>")) {
        ep= newSegment(ep, key, wdFn.firstChild.nextSibling.firstChild, wdFn.startWord, wdFn.endWord);
        ep.firstNode = wdFn;
      }
      else if (wdFn.firstChild.nextSibling.syntax.nName.equals("<WHETHS>")) {
        return addWhList(ep, key, wdFn);
      }
      else if (wdFn.firstChild.nextSibling.syntax.nName.equals("<what-to-inf>")) {
    	  ep= newSegment(ep, key, wdFn.firstChild.nextSibling.firstChild, wdFn.startWord, wdFn.endWord);
    	  ep.firstNode = wdFn;
      } else if (wdFn.firstChild.nextSibling.syntax.nName.equals("<wh-to-inf>")) {
    	  ep= newSegment(ep, key, wdFn.firstChild.nextSibling.firstChild, wdFn.startWord, wdFn.endWord);
    	  ep.firstNode = wdFn;
      }
      return ep;
  }

  /**
   * Each item gets a clause spanning its parent's words. Each later item's clause hangs on the
   * previous item's clause through a SEG slot, not on the original clause, and the last clause is
   * returned. A sibling that is not a conjunction is taken as the next item, and a <THANSTG>
   * conjunction ends the list with an AP-THAN clause. Example: <PN>, then a conjunction whose
   * content is a second <PN>, gives two clauses, the second inside the first.
   */
  private Clause addNounList(Clause ep, String key, ParseNode wdFn) {
    while (wdFn != null) {
      ep = newSegment(ep, key, wdFn.firstChild, wdFn.treeParent.startWord, wdFn.treeParent.endWord);
      ep.firstNode = wdFn;
      wdFn = wdFn.nextSibling;
      if (wdFn == null) break;

      if (wdFn.syntax.conjNode == false) continue;

      if (wdFn.syntax.nName.equals("<THANSTG>")) {
        addThanPhrase(ep, wdFn, null);
        break;
      }

      wdFn = nextConjNode(wdFn);
      if (wdFn == null) break;
    }
    return ep;
  }

  /**
   * Same walk as addNounList without the <THANSTG> stop; each clause's firstNode is its item.
   */
  private Clause addTypedList(Clause ep, String key, ParseNode wdFn) {
    while (wdFn != null) {
      ep = newSegment(ep, key, wdFn.firstChild, wdFn.treeParent.startWord, wdFn.treeParent.endWord);
      ep.firstNode = wdFn;
      wdFn = wdFn.nextSibling;
      if (wdFn == null) break;
      if (wdFn.syntax.conjNode == false) continue;
      wdFn = nextConjNode(wdFn);
      if (wdFn == null) break;
    }
    return ep;
  }



  /**
   * Same walk again, but firstNode is not set.
   */
  private Clause addWhList(Clause ep, String key, ParseNode wdFn) {
    while (wdFn != null) {
      ep = newSegment(ep, key, wdFn.firstChild, wdFn.treeParent.startWord, wdFn.treeParent.endWord);
      wdFn = wdFn.nextSibling;
      if (wdFn == null) break;
      if (wdFn.syntax.conjNode == false) continue;
      wdFn = nextConjNode(wdFn);
      if (wdFn == null) break;
    }
    return ep;
  }

  /**
   * Unlike the lists above, every wh clause hangs on the same clause, because ep is never
   * reassigned here.
   */
  private void addEpSnwhList(Clause ep, ParseNode wdFn) {
    while (wdFn != null ) {
      addWhSegment(wdFn.firstChild, ep, "epSNWH");
      wdFn = wdFn.nextSibling;
      if (wdFn == null) break;
      if (! wdFn.syntax.conjNode) continue;  //skip past commas
      wdFn = nextConjNode(wdFn);
      if (wdFn == null) break;

    }
  }

  /**
   * Adds one AP slot per conjoined adjective string, spanning its start to the end of its
   * rightmost node's parent. Each slot holds a Span and is chained to the one before it through
   * previous and parent. An <ASTG> led by an <LQNR> ends at the <LQNR>. The list continues through
   * comma pairs; a than-string or an assertion string after one adjective ends it.
   */
  private void addAdjectivePhrases(Clause ep, ParseNode adjectiveFn) {
    if (adjectiveFn.firstChild == null) return;
    ParseNode leafFn = adjectiveFn;
    Phrase ph=null, oldPh=null;
    Phrase firstSlot = null;
    Span vg = null;
    Span firstSpan = null;
    while (true) {
      ParseNode endFn= leafFn.findRightmost();
      if (leafFn.syntax.nName.equals("<ASTG>"))
        if (leafFn.firstChild != null && leafFn.firstChild.syntax.nName.equals("<LQNR>"))
          endFn=leafFn.firstChild;
      if (endFn==null) break;
      vg= new Span(leafFn, endFn);
      if (vg == null)return;
      ph= addSlot(ep, "AP", leafFn.startWord, endFn.treeParent.endWord);
      ph.detail= vg;
      if (oldPh !=null) {
        ph.previous = oldPh;
        oldPh.parent = ph;
      }
      if (firstSlot ==null)
        firstSlot = ph;
      if (firstSpan == null)
        firstSpan = vg;
      // Right modifiers of each adjective are added before the list continues.
      addRaChain(ep, vg, ph, firstSlot);
      if (leafFn.firstChild.syntax.nName.equals("<LQNR>"))
        if (leafFn.firstChild.firstChild.syntax.nName.equals("<LQ>")){
          if (leafFn.firstChild.firstChild.nextSibling.firstChild.syntax.nName.equals("<QN>")) {
            addAssertAdjunct(ep, leafFn.firstChild.firstChild.nextSibling.firstChild);
          }
        }

      ParseNode RANF = findCommaPair(endFn.treeParent);
      if (RANF ==null) break;
      if (addRaItemsFromThan(ep, ph, RANF))
        break;
      if (RANF.syntax.nName.equals("<ASSTG>")) {
        addAssertPhrase(ep, RANF, ph);
        break;
      }
      leafFn = findNextConjunction(RANF);
      if (leafFn== null)break;
      oldPh = ph;
    }

    // When more than one adjective was added, the node after the first adjective's <RA> is checked
    // for a than-string, which attaches to the last AP slot.
    if (firstSlot != null && ph != null && ph.previous !=null) {
       ParseNode raFn = firstSpan.secondNode.treeParent.findNextByName("<RA>");
       if (raFn != null)
         addRaItemsFromThan(ep, ph, raFn.nextSibling);
    }
  }
  /**
   * True when a than-string produced a clause, which ends the adjective loop. A than-string ending
   * in an assertion or inversion becomes AP-THAN. One ending in an <RA> conjunct gives a clause by
   * the <RA>'s content: <SN>, <PN>, <TOVO> or <PVINGSTG>. A null node gives false.
   */
  private boolean addRaItemsFromThan(Clause ep, Phrase ph, ParseNode RANF) {
    if (RANF==null) return false;
    if (RANF.syntax.nName.equals("<THANSTG>") &&
        (RANF.firstChild.findLast().syntax.nName.equals("<Q-ASSERT>") | RANF.firstChild.findLast().syntax.nName.equals("<Q-INVERT>"))) {
      addThanPhrase(ep, RANF, ph);
      return true;
    }
    if (RANF.syntax.nName.equals("<THANSTG>")) {
      ParseNode raFn= RANF.firstChild.findLast();
      if (raFn.syntax.nName.equals("<Q-CONJ>") && raFn.firstChild.syntax.nName.equals("<RA>")) {
      	if (raFn.firstChild.firstChild.syntax.nName.equals("<SN>")) {
          newSegment(ep, "AP-THAN2", raFn.firstChild.firstChild, RANF.startWord, RANF.endWord);
          return true;
        }
        if (raFn.firstChild.firstChild.syntax.nName.equals("<PN>")) {
          newSegment(ep, "RA-PN", raFn.firstChild.firstChild.firstChild, RANF.startWord, RANF.endWord);
          return true;
        }
        if (raFn.firstChild.firstChild.syntax.nName.equals("<TOVO>")) {
          newSegment(ep, "RA-TOVO", raFn.firstChild.firstChild.firstChild, RANF.startWord, RANF.endWord);
          return true;
        }
        if (raFn.firstChild.firstChild.syntax.nName.equals("<PVINGSTG>")) {
          newSegment(ep, "pvingstg", raFn.firstChild.firstChild.firstChild, RANF.startWord, RANF.endWord);
          return true;
        }
     }
    }
    return false;
  }


  /**
   * A quantity whose first child's last sibling is a <THANSTG> ending in a <Q-ASSERT> gets an
   * AP-THAN clause.
   */
  private void addAssertAdjunct(Clause ep, ParseNode qnFn){
    ParseNode q_assertFn= qnFn.firstChild.findLast();
    if (q_assertFn.syntax.nName.equals("<THANSTG>") &&
        q_assertFn.firstChild.findLast().syntax.nName.equals("<Q-ASSERT>")) {
      addThanPhrase(ep, q_assertFn, null);
    }
  }

  /**
   * One AP-THAN clause rooted at the than-string itself, over its words.
   */
  private void addThanPhrase(Clause ep, ParseNode exadjuctFn, Phrase ph) {
    newSegment(ep, "AP-THAN", exadjuctFn, exadjuctFn.startWord, exadjuctFn.endWord);
  }

  /**
   * One AP-ASSTG clause rooted at the assertion string itself, over its words.
   */
  private void addAssertPhrase(Clause ep, ParseNode assert2Fn, Phrase ph) {
    newSegment(ep, "AP-ASSTG", assert2Fn, assert2Fn.startWord, assert2Fn.endWord);
  }


  private void addRaChain(Clause ep, Span vg, Phrase ph, Phrase firstSlot) {
    if (vg ==null) return;
    // The <RA> is looked for after the parent of the span's second node. A missing <RA>, an empty
    // <RA> or an empty first item adds nothing.
    ParseNode ra = vg.secondNode.treeParent.findNextByName("<RA>");
    if ((ra==null) || (ra.firstChild==null)) return;
    ParseNode raItemFn=ra.firstChild;
    if (raItemFn.firstChild==null) return;
    while (raItemFn != null) {
      addRaItem(ep, vg, ph, raItemFn);
      raItemFn = raItemFn.nextSibling;
      if (raItemFn == null) break;
      // A sibling that is not a conjunction is taken as the next item; a conjunction moves to the
      // next conjunct's content.
      if (raItemFn.syntax.conjNode == false) continue;
      raItemFn = nextConjNode(raItemFn);
      if (raItemFn == null) break;
    }
    return;
  }

  private void addRaItem(Clause ep, Span vg, Phrase ph, ParseNode wdFn){
      Clause ep2=null;
      // A <PN> complement of an adjective also becomes the AP slot's clause.
      if (wdFn.syntax.nName.equals("<PN>")) {
        ep2= newSegment(ep, "RA-PN", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
        ep2.firstNode= wdFn;
        ph.clause = ep2;
        return;
      }
      else if (wdFn.syntax.nName.equals("<TOVO>")) {
        ParseNode nextFn= wdFn.firstChild;
        ep2= newSegment(ep, "RA-TOVO", nextFn, wdFn.startWord, wdFn.endWord);
        ep2.firstNode= wdFn;
        // An infinitive after an adjective whose info is not bound is marked specific, and one
        // starting "not to" is marked finite.
        if (vg.secondNode != null && vg.secondNode.info.isBound == false)
          ep2.isSpecific = true;
        if (nextFn.startWord.surface.equalsIgnoreCase("not") &&
            nextFn.startWord.next.surface.equalsIgnoreCase("to")) {
          ep2.isFinite =true;
        }
        return;
      }
      else if (wdFn.syntax.nName.equals("<TOVO-N>")) {
        newSegment(ep, "RA-TOVO-N", wdFn.firstChild.firstChild, wdFn.startWord, wdFn.endWord);
        return;
      }
      else if (wdFn.syntax.nName.equals("<FORTOVO-N>")) {
        newSegment(ep, "FORTOVO-N", wdFn.firstChild.firstChild, wdFn.startWord, wdFn.endWord);
        return;
      }
      else if (wdFn.syntax.nName.equals("<PVINGSTG>")) {
        ep2= newSegment(ep, "RA-pvingstg", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
        ep2.firstNode = wdFn;
        return;
      }
      else if (wdFn.syntax.nName.equals("<ASSERTION>")) {
        ep2= newSegment(ep, "RA-assertion", wdFn, wdFn.startWord, wdFn.endWord);
        ep2.firstNode = wdFn;
        return;
      }
      else if (wdFn.syntax.nName.equals("<SN>")) {
          if (wdFn.firstChild.syntax.nName.equals("<FORTOVO>")) {
            ep2= newSegment(ep, "RA-fortovo", wdFn.firstChild.firstChild, wdFn.startWord, wdFn.endWord);
            ep2.firstNode = wdFn.firstChild;
            return;
          }
          else if (wdFn.firstChild.syntax.nName.equals("<THATS>")) {
            addSnChain(wdFn.firstChild, ep);
            return;
          }

          else if (wdFn.firstChild.syntax.nName.equals("<C1SHOULD>")) {
            addSnChain(wdFn.firstChild, ep);
            return;
          }
          else if (wdFn.firstChild.syntax.nName.equals("<SNWH>")) {
            addEpSnwhList(ep, wdFn.firstChild);
            return;
          }
      }
      // An <SN> with any other first child falls through to these tests. A wh phrase marks its
      // leading preposition from this list bracket and separator.
      if ((wdFn.syntax.nName.equals("<PSNWH>") )) {
        ep2 = addWhPhraseSegment(ep, "RA-psnwh", wdFn);
        if (ep2!= null && ep2.firstWord != null &&
            (ep2.firstWord.surface.equalsIgnoreCase("about") ||
             ep2.firstWord.surface.equalsIgnoreCase("by") ||
             ep2.firstWord.surface.equalsIgnoreCase("to") ||
             ep2.firstWord.surface.equalsIgnoreCase("of") ||
             ep2.firstWord.surface.equalsIgnoreCase("over") ||
             ep2.firstWord.surface.equalsIgnoreCase("on") ||
             ep2.firstWord.surface.equalsIgnoreCase("in")) ){
             ep2.firstWord.isBracket = true;
             ep2.firstWord.isSeparator = true;
          }
        return;
     }
     else if ((wdFn.treeParent.syntax.nName.equals("<Q-PHRASE>") )) {
        newSegment(ep, "Q-PHRASE", wdFn.treeParent, wdFn.startWord, wdFn.endWord);
        return;
     }
      else {
        // Any other item becomes an ra clause with a filler over its words and no fixed text.
        ep2= newSegment(ep, "ra", wdFn, wdFn.startWord, wdFn.endWord);
        addSlot(ep2, "FILLER",  wdFn.startWord, wdFn.endWord);
      }
  }

  /**
   * Returns null for an empty verb node, one without a rightmost node, or one ending in <*NULLC>.
   * A flagged rightmost node marks the clause before the analyzer is built.
   */
  private NegationAnalyzer newVerbGroup(Clause ep, ParseNode node) {
    if (node.firstChild == null) return null;
    NegationAnalyzer vg =null;
    ParseNode tail = node.findRightmost();
    if (tail == null) return null;
    if (tail.syntax.nName.equals("<*NULLC>")) return null;
    if (tail.info != null && tail.info.isFlagged) ep.isMarked = true;

    vg= new NegationAnalyzer(ep, node, tail);
    return vg;
  }


  /**
   * Adds one VP slot per conjoined verb, chained through previous and parent, each followed by its
   * <RV> items. A simple negation adds its one slot and stops before chaining and before any <RV>
   * items.
   */
  private void addVerbPhrases(Clause ep, ParseNode verbFn) {
    NegationAnalyzer vg =null;
    Phrase ph=null, oldPh=null;
    ParseNode endNode = null;
    while (true) {
      vg = newVerbGroup(ep, verbFn);
      if (vg == null) return;
      // The slot ends at the verb itself for <*VING> or <*VEN>, for a <*V> directly in a <Q-CONJ>,
      // and for a verb under an <LVR>; otherwise it ends at the verb's parent.
      if (vg.secondGroup.syntax.nName.equals("<*VING>") || vg.secondGroup.syntax.nName.equals("<*VEN>"))
        endNode = vg.secondGroup;
      else
        endNode = vg.secondGroup.treeParent;
      if (vg.secondGroup.syntax.nName.equals("<*V>"))
          if (vg.secondGroup.treeParent.syntax.nName.equals("<Q-CONJ>"))
            endNode = vg.secondGroup;


      if (vg.secondGroup.treeParent.syntax.nName.equals("<LVR>")) {
          // A verb right after "let's" inside a <VO> marks the clause copular.
          if (vg.secondGroup.startWord.prev != null &&
              vg.secondGroup.startWord.prev.surface.equalsIgnoreCase("let's") &&
              vg.secondGroup.findParentByName("<VO>") != null)
            ep.isCopular = true;
         endNode = vg.secondGroup;
       }
      ph= addSlot(ep, "VP", vg.targetNode, endNode.endWord);
      ph.detail = vg;
      ph.head= endNode;
      if (vg.isSimpleNegation) return;
      if (oldPh != null) {
        ph.previous = oldPh;
        oldPh.parent = ph;
      }
      if (endNode.syntax.nName.equals("<LVR>")==false)
        addRvList(ep, endNode);

      // The list continues through the comma pair after the slot's end node to the next conjunct.
      ParseNode commaFn= findCommaPair(endNode);
      if (commaFn== null) return;
      verbFn = findNextConjunction(commaFn);
      if (verbFn == null) break;
      oldPh = ph;
    }
  }

  /**
   * Walks the items of the node's own <RV>, or the <RV> found after it. A sibling that is not a
   * conjunction is taken as the next item, and a conjunction moves to its next conjunct. An empty
   * conjunct under a <Q-PHRASE> is replaced by that <Q-PHRASE> as the item; any other conjunct is
   * entered through its first child.
   */
  private void addRvList(Clause ep, ParseNode rcFn) {
    ParseNode rvFn= null;
    if (rcFn.syntax.nName.equals("<RV>"))
      rvFn=rcFn;
    else rvFn= rcFn.findNextByName("<RV>");
    if ((rvFn==null) || (rvFn.firstChild==null)) return;

    ParseNode rvItemFn= rvFn.firstChild;
    while (rvItemFn != null) {
      addRvItem(ep, rvItemFn);
      rvItemFn = rvItemFn.nextSibling;
      if (rvItemFn == null) return;
      if (rvItemFn.syntax.conjNode == false) continue;
      rvItemFn = nextConjNode(rvItemFn);
      if (rvItemFn == null) break;
      if (rvItemFn.firstChild == null) {
        if (rvItemFn.treeParent.syntax.nName.equals("<Q-PHRASE>")) {
          rvItemFn =  rvItemFn.treeParent;
          continue;
        }
      }
      rvItemFn = rvItemFn.firstChild;
    }
    return;
  }

  /**
   * A <PN> or <QN> gets a clause, and the clause is returned; a <DSTG> or <Q-PHRASE> only gets a
   * slot, and ep is returned. A <QN> clause holds its own QN slot and may get an AP-THAN clause.
   */
  private Clause addRvItem(Clause ep, ParseNode wdFn){
    if (wdFn.syntax.nName.equals("<PN>")) {
      ep= newSegment(ep, "RV", wdFn.firstChild, wdFn.startWord, wdFn.endWord);
      ep.firstNode = wdFn;
    }else if (wdFn.syntax.nName.equals("<DSTG>")) {
      Phrase ph= addSlot(ep, "DSTG", wdFn.startWord, wdFn.endWord);
      ph.head = wdFn;
    } else if (wdFn.syntax.nName.equals("<QN>")) {
      ep= newSegment(ep, "QN", wdFn, wdFn.startWord, wdFn.endWord);
      ep.firstNode = wdFn.treeParent;
      Phrase ph= addSlot(ep, "QN", wdFn.startWord, wdFn.endWord);
      ph.head = wdFn;
      addAssertAdjunct(ep, wdFn);
    }
    else if (wdFn.syntax.nName.equals("<SN>")) {
       addSnChain(wdFn.firstChild, ep);
    } else if (wdFn.syntax.nName.equals("<Q-PHRASE>")) {
      Phrase ph= addSlot(ep, "Q-PHRASE", wdFn.startWord, wdFn.endWord);
      ph.head = wdFn;
    }
    return ep;
 }

  /**
   * Appends a clause to the current parse state. scanPos is its position there; with 4 entries the
   * new clause gets 4. With a parent, a SEG slot over the clause's words goes into the parent,
   * linked both ways through headPhrase, clause and outerClause. The root clause is the one made
   * without a parent.
   */
  private Clause newSegment(Clause ep, String clauseType, ParseNode rootFn, Word firstWord, Word lastWord){
    if (segment.entries == null)segment.entries = new Vector();
    Clause ep2 = new Clause();
    ep2.scanPos = segment.entries.size();
    ep2.clauseType= clauseType;
    ep2.rootNode = rootFn;
    ep2.firstWord = firstWord;
    ep2.lastWord = lastWord;
    segment.entries.addElement(ep2);
    if (ep != null) {
      Phrase s = addSlot(ep, "SEG", ep2.firstWord, ep2.lastWord);
      ep2.headPhrase = s;
      s.clause = ep2;
      s.outerClause = ep;
    }
    return ep2;
  }

  /**
   * Appends an entry and records its own position as selfIndex, so children can return to it.
   */
  private PathEntry pushPath(Vector takenPaths, int i, ParseNode rootFn) {
    PathEntry newPath = new PathEntry();
    newPath.node   = rootFn;
    takenPaths.addElement(newPath);
    newPath.parentIndex  = i;
    newPath.selfIndex   = takenPaths.size() - 1;
    return newPath;
  }


  /**
   * Every slot is created and then placed in word order in the clause.
   */
  private Phrase addSlot(Clause ep, String label, Word start, Word end) {
    Phrase q = createSlot(ep, label, start, end);
    insertSlot(ep, q);
    return q;
  }

  private Phrase createSlot(Clause ep, String label, Word start, Word end) {
    Phrase q = newSlot(ep, label, start, end);
    // With withText the surface is the trimmed text from start up to but not including end, so a
    // one-word slot whose start and end are the same word gets an empty surface.
    if (withText)
      q.surface = textBetween(start, end).trim();
    return q;
  }

  /**
   * Label and category both start as cat; callers may relabel, as addClauseSlots does with
   * SUBJECT, while the category stays. depth, which the filler scan compares against, is set only
   * when the start word is not ordinal.
   */
  public static Phrase newSlot(Clause ep, String cat, Word start, Word end) {
    Phrase q = new Phrase();
    q.label = cat;
    q.category = cat;
    q.headNode = start;
    q.endNode = end;
    if (!start.isOrdinal)
        q.depth = start.index;
    return q;
  }

  /**
   * The conjunction node that continues a list at node: node itself when it is one, else the next
   * one down its last children. Callers hand it to findNextConjunction.
   */
  private ParseNode findCommaPair(ParseNode node) {
    // A null node returns null, which callers treat as the end of a list.
    if (node == null || node.syntax.conjNode) return node;
    return node.findNextConj();
  }

  // A preposition left at the end of a relative clause and the relative word that takes its case.
  private static final String[][] PN_RELATIVES = {
    {"about", "josta"}, {"against", "jota vasten"}, {"at", "jossa"}, {"behind", "jonka takana"},
    {"by", "jolla"}, {"for", "jolle"}, {"from", "josta"}, {"in", "jossa"}, {"of", "jonka"},
    {"on", "jolla"}, {"onto", "johon"}, {"over", "johon"}, {"through", "jonka l\u00e4pi"},
    {"to", "johon"}, {"upon", "josta"}, {"with", "jolla"}};

  /**
   * Filler text for the clause slot of node; null keeps the slot's own surface. For "pn" it is the
   * relative word for a <PN> whose preposition ends the clause, its object being the head noun
   * ("the house I live in", "a house to live in": "jossa"). That preposition is then marked bracket
   * and separator, as the <PSNWH> branch marks its leading one, since the filler carries it.
   */
  private String addClauseSlotsText(Clause ep, ParseNode node, String kind) {
    // Only the "pn" kind is handled; any other kind gives null.
    if (!kind.equals("pn") || node == null || node.endWord == null) return null;
    ParseNode pnFn = findPnAt(node, node.endWord);
    if (pnFn == null) return null;
    // The table is scanned in order and the first preposition equal to the <PN>'s first word,
    // ignoring case, gives the result.
    for (int i = 0; i < PN_RELATIVES.length; i++) {
      if (pnFn.startWord.surface.equalsIgnoreCase(PN_RELATIVES[i][0])) {
        pnFn.startWord.isBracket = true;
        pnFn.startWord.isSeparator = true;
        return PN_RELATIVES[i][1];
      }
    }
    return null;
  }

  /** The <PN> below node, in the order of ParseNode.findDescendant, that starts at word, or null. */
  private ParseNode findPnAt(ParseNode node, Word word) {
    // Depth first: each child is tested, then its whole subtree, before its next sibling, and the
    // first match wins.
    for (ParseNode child = node.firstChild; child != null; child = child.nextSibling) {
      if (child.syntax.nName.equals("<PN>") && child.startWord == word)
        return child;
      ParseNode found = findPnAt(child, word);
      if (found != null)
        return found;
    }
    return null;
  }

  // inserts the phrase before the first phrase that starts at or after its end
  private void insertSlot(Clause ep, Phrase ph) {
    if (ep.phrases == null) {
      ep.phrases = new Vector();
      ep.phrases.addElement(ph);
      return;
    }
    Phrase q = null;
    for (int i=0; i < ep.phrases.size(); i++) {
      q=  ep.phrases.elementAt(i);
      // A slot whose head word has a positive sentencePos is compared by that value, any other by
      // its index. Example: with slot heads at word indexes 2, 5 and 9, a slot ending at 5 goes
      // before the slot at 5, since an equal value counts; one ending at 10 goes last.
      if (q.headNode.sentencePos <= 0) {
        if (ph.endNode.index <= q.headNode.index) {
          ep.phrases.insertElementAt(ph, i);
          return;
        }
      }
      else if (ph.endNode.index <= q.headNode.sentencePos) {
        ep.phrases.insertElementAt(ph, i);
        return;
      }
    }
    ep.phrases.addElement(ph);
  }

  /**
   * Joins the surfaces from startPos up to but not including endPos, each followed by a space.
   * Example: words "a", "b", "c" with endPos "c" give "a b ", which createSlot trims to "a b". If
   * the next chain ends before endPos, it prints the last word reached and returns the text so
   * far.
   */
  String textBetween(Word startPos, Word endPos) {
    String tx= "";
    Word wsPos=startPos;
    Word last_wsPos = wsPos;
    while (wsPos != endPos) {
      if (wsPos == null) {
        System.out.println("ep/wsPos==null "+ last_wsPos.index + " "+ last_wsPos.surface);
        break;
      }
      tx += wsPos.surface+ " ";
      wsPos = wsPos.next;
    }
    return tx;
  }


}
