/*
 * Chooses a Finnish rendering for a subordinating or connective English word from its parse
 * context: the clause's first parse node name, its clause type, the neighbouring words and, in a
 * few cases, the subject phrase or the enclosing clauses. translate is the single entry point. It
 * resets the shared fields and dispatches on the word's surface form to one private handler. Each
 * handler may write its choice into translation, move currentWord forward, or mark the word
 * translated without any text. After the handler returns, any non-null translation, the empty
 * string included, also marks the word translated, so the three fields together hold the result of
 * the latest call.
 */
package app.translate;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.WxRuleChecker;
import zendavia.ParseNode;
import zendavia.Word;

/** Class to handle subordinators that require context-dependent translation. */
public class SubordinatorTranslator extends FinnishPhraseRealizer {
  
  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------
  
  boolean translated = false;
  /**
   * The last word that the chosen translation covers. It starts as the word passed to translate
   * and is moved forward when a multiword form such as "as well as" or "in order" is consumed.
   */
  Word currentWord;
  /**
   * Finnish text for the word. It is null when no rule matched or when a handler only records that
   * the word is consumed; an empty string means the word is covered but adds no output.
   */
  String translation;

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------
  
  /** translate the word on the basis of the parse context */
  void translate(Word word, Clause clause, Phrase phrase) {
    // All three results are reset on each call so nothing from the previous word carries over;
    // handlers rely on translation starting as null, as once does in its final fallback.
    currentWord = word;
    translation = null;
    translated = false;

    //translate if the word starts a known subordinate clause, depending on context
    if ( word.surface.equalsIgnoreCase("after"))
      after(clause);
    else if ( word.surface.equalsIgnoreCase("although"))
      although(clause);
    else if ( word.surface.equalsIgnoreCase("as"))
      asSubordinate(word, clause, phrase);
    else if ( word.surface.equalsIgnoreCase("as_far_as"))
      asFarAs(word, clause);
    else if ( word.surface.equalsIgnoreCase("as_far_back_as"))
      asFarBackAs(word, clause);
    else if ( word.surface.equalsIgnoreCase("before"))
      before(word, clause);
    else if ( word.surface.equalsIgnoreCase("because"))        
      because(clause);
    else if ( word.surface.equalsIgnoreCase("besides"))
      besides(clause);  
    else if ( word.surface.equalsIgnoreCase("by"))
      by(clause);
    else if ( word.surface.equalsIgnoreCase("despite"))
      despite(clause);
    else if ( word.surface.equalsIgnoreCase("enough"))
      enough(word, clause);
    else if ( word.surface.equalsIgnoreCase("ere"))
      ere(clause);
    else if ( word.surface.equalsIgnoreCase("ever_since"))
      everSince(clause);
    else if ( word.surface.equalsIgnoreCase("for"))              
      forClause(clause);
    else if ( word.surface.equalsIgnoreCase("had"))        
      had(clause);
    else if ( word.surface.equalsIgnoreCase("how"))
      how(clause);
    else if ( word.surface.equalsIgnoreCase("in"))
      inClause(word, clause);
    else if ( word.surface.equalsIgnoreCase("instead_of"))
      insteadOf(clause);
    else if ( word.surface.equalsIgnoreCase("just"))
      just(word, clause);
    else if ( word.surface.equalsIgnoreCase("lest"))
      lest(word, clause);
    else if ( word.surface.equalsIgnoreCase("like"))
      like(clause);
    else if ( word.surface.equalsIgnoreCase("neither"))
      neither(clause);
    else if ( word.surface.equalsIgnoreCase("nor"))
      nor(clause);
    else if ( word.surface.equalsIgnoreCase("not"))
      not(clause);
    else if ( word.surface.equalsIgnoreCase("of"))        
      of(clause);
    else if ( word.surface.equalsIgnoreCase("once"))
      once(clause, word);
    else if ( word.surface.equalsIgnoreCase("over"))
      over(clause);
    else if ( word.surface.equalsIgnoreCase("percent"))              
      percent(clause);
    else if ( word.surface.equalsIgnoreCase("please"))
      please(clause);
    else if ( word.surface.equalsIgnoreCase("provided"))
      provided(clause, phrase);
    else if ( word.surface.equalsIgnoreCase("since"))
      since(clause, phrase);
    else if ( word.surface.equalsIgnoreCase("should"))    
      should(clause);
    else if ( word.surface.equalsIgnoreCase("than"))
      than(clause);
    else if ( word.surface.equalsIgnoreCase("that"))           //adjust translation depending on clause type
      that(clause);
    else if ( word.surface.equalsIgnoreCase("though"))
      though(word, clause);
    else if ( word.surface.equalsIgnoreCase("till"))              
      till(clause);
    else if ( word.surface.equalsIgnoreCase("to"))
      to(word, clause, phrase);
    else if (word.surface.equalsIgnoreCase("unless"))
      unless(word, clause, phrase);
    else if ( word.surface.equalsIgnoreCase("until"))              //adjust translation for nested preceding clauses
      until(clause);
    else if ( word.surface.equalsIgnoreCase("upon"))
      upon(clause);
    else if ( word.surface.equalsIgnoreCase("whenever"))
      whenever(clause);
    else if ( word.surface.equalsIgnoreCase("where"))          
      where(clause);
    else if ( word.surface.equalsIgnoreCase("whereas"))        
      whereas(clause);
    else if ( word.surface.equalsIgnoreCase("wherever"))
      wherever(clause);
    else if ( word.surface.equalsIgnoreCase("whether"))          
      whether(clause, phrase);
    else if ( word.surface.equalsIgnoreCase("while"))            
      whileClause(clause);
    else if ( word.surface.equalsIgnoreCase("whilst"))           
      whilst(clause);
    else if ( word.surface.equalsIgnoreCase("with"))
      with(clause);
    else if ( word.surface.equalsIgnoreCase("without"))        
      without(clause);
    // A handler can set translated directly while leaving translation null, meaning the word was
    // absorbed into a phrase translation; this check adds the ordinary case. A word that matches
    // none of the surface forms, or whose handler finds no matching condition, ends with
    // translated false and translation null.
    if (translation != null)
      translated = true;    
  }
  
  /** after or after_that */
  private void after(Clause clause) {
    // Only a <SUB1> or <SUB4> first node gives a result; with no first node, or any other name,
    // the word stays untranslated.
    if (clause.firstNode != null) {
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) translation = "sen jälkeen kun";
      else if (clause.firstNode.syntax.nName.equals("<SUB4>")) translation = "";  //after_that
    }    
  }
  
  /**
   * The three first-node names <SUB1>, <SUB2> and <SUB3> all give the same rendering, and any
   * other name leaves the word untranslated.
   */
  private void although(Clause clause) {
    if (clause.firstNode != null) {
      if (clause.firstNode.syntax.nName.equals("<SUB1>") || clause.firstNode.syntax.nName.equals("<SUB3>") || clause.firstNode.syntax.nName.equals("<SUB2>")) translation = "vaikkakin";
    }
  }
  
  /**
   * Handles the many uses of "as" in a fixed order in which later checks overwrite earlier ones,
   * so the last matching rule wins. The exceptions are the "as well as" path, which skips
   * everything, and the early returns.
   */
  private void asSubordinate(Word word, Clause clause, Phrase phrase) {
    boolean gotTrans = false;
    // Both following words must exist and neither may be the phrase's end node before "as well as"
    // is accepted.
    if (word.next != null && word.next.next != null 
        && word.next != phrase.endNode && word.next.next != phrase.endNode
        && word.next.surface.equalsIgnoreCase("well") 
        && word.next.next.surface.equalsIgnoreCase("as")) { 
      //as well as
      translation = "kuten myös"; 
      // Moving currentWord to the second "as" marks all three words as covered by the one
      // translation.
      currentWord = word.next.next; //slip by "well as"
      gotTrans = true;
    }
    
    if (!gotTrans) {
      // A <SUB8> first node and "as opposed to" both return at once, so none of the later rules
      // can change their result.
      if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB8>")) {
        translation = "kuten";
        return;
      }  
      else if (word.next != null && word.next.next != null && word.next.surface.equalsIgnoreCase("opposed") && word.next.next.surface.equalsIgnoreCase("to")) {
        translation = "";  //as opposed to
        return;
      }  
      //--------------------------------------------------------------      
      translation = "kun ";  //default  
      //--------------------------------------------------------------
      if (word.prev != null && word.prev.prev != null 
          && word.prev.prev.surface.equalsIgnoreCase("as")) { //as ... as
        // For "as X as", where the word two back is also "as", the comparative text replaces the
        // default; for example "as big as", at the second "as", gives "kuin ".
        translation = "kuin ";
        // The "as late as" pattern, when WxRuleChecker confirms it, produces empty text and
        // returns before the clause-based rules run.
        if (word.prev.surface.equalsIgnoreCase("late") 
            && WxRuleChecker.isAsLateAs(word, phrase)) {
          translation = ""; 
          return;
        }
      }
      //--------------------------------------------------------------      
      if (clause.firstNode != null) {
        if (clause.firstNode.syntax.nName.equals("<SUB1>")) {
          // For a <SUB1> clause, the last child under the first node's first child is searched for
          // a one-word object whose first child is <*NULLOBJ>. If the rightmost node of the next
          // verb starts with a word carrying the "know" attribute, the text becomes "kuten".
          ParseNode pn = clause.firstNode.firstChild.findLast();
          ParseNode object = pn.firstChild.findNextByName("<OBJECT>");
          if (object != null && object.startWord == object.endWord && object.firstChild.syntax.nName.equalsIgnoreCase("<*NULLOBJ>")) {
            ParseNode pnv = pn.firstChild.findNextVerbFN();
            if (pnv != null) {
              ParseNode rightmost = pnv.findRightmost();
              if (rightmost != null && rightmost.startWord.findAttribute("know") != null)      
                translation = "kuten";
            }                  
          }          
        }
        // <ASIFOBJ> replaces any earlier choice.
        if (clause.firstNode.syntax.nName.equals("<ASIFOBJ>")) 
          translation = "aivan";
        if (clause.firstNode.syntax.nName.equals("<ASOBJBE>")) {
          // For these four object-be node names the translation is cleared and translated is set.
          // translate only ever sets the flag and never clears it afterwards, so the word still
          // counts as handled; <ASOBJBE> also sets the clause's pendingCount to 3.
          clause.pendingCount = 3;
          translation = null; 
          translated = true; //translation of phrase has already been built
        }
        if (clause.firstNode.syntax.nName.equals("<SASOBJBE>")) {
          translation = null;
          translated = true; //translation of phrase has already been built
        }
        if (clause.firstNode.syntax.nName.equals("<NASOBJBE>")) {
          translation = null; 
          translated = true; //translation of phrase has already been built
        }
        if (clause.firstNode.syntax.nName.equals("<ASOBJBEN>")) {
          translation = null; 
          translated = true; //translation of phrase has already been built
        }        
        // The "just as" check and the clause-type check after it can still put text back after one
        // of the four clearing branches above, while translated stays true.
        if (word.prev != null && word.prev.surface.equalsIgnoreCase("just")) //"just as"
          translation = "kuten";
      }
      //--------------------------------------------------------------      
      if (clause.clauseType.equalsIgnoreCase("AP-ASSTG"))
        translation = "kuin";
    }
  }
  
  /** if followed by "concerned" */
  private void asFarAs(Word word, Clause clause) {
    // Searches forward for "concerned" with a null limit; if it is not found, translation stays
    // null and "as_far_as" is left untranslated.
    if (word.findWordUntil("concerned", null) != null) translation = "mitä"; //as far as ... is concerned
  }
  
  private void asFarBackAs(Word word, Clause clause) {
    // Uses the word's own gloss when it has one, and otherwise leaves the word untranslated.
    if (word.gloss != null)
      translation = word.gloss;
  }
  
  private void before(Word word, Clause clause) {
    if (clause.firstNode != null) {
      // The two checks are independent ifs, but a first node has a single name, so at most one
      // applies; the <SUB4> case sets translated itself, which translate would also do because its
      // text is non-null.
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) translation = "ennen kuin";
      if (clause.firstNode.syntax.nName.equals("<SUB4>")) { 
        translation = "ennen";  //before that
        translated = true;
      }
    }
  }

  /**
   * Only a <SUB1> clause is rendered; other uses of "because" stay untranslated.
   */
  private void because(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "koska";
  }
  
  /** besides that  */
  private void besides(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB4>"))
      translation = "lisäksi";
  }
  
  /**
   * For a <SUB3> clause the word is only marked consumed, with no text of its own.
   */
  private void by(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB3>")) {  
      translation = null;
      translated = true;    
    }
  }
  
  private void despite(Clause clause) {
    // Unconditional: every "despite" gets this text whatever the clause.
    translation = "huolimatta";
  }
  
  /** translate as 'tarpeeksi'. but "close enough" gets no translation */
  private void enough(Word word, Clause clause) {
    // The word before is checked, so "close enough" maps to empty text, which still marks "enough"
    // as translated.
    if (word != null && word.prev != null && word.prev.surface.equalsIgnoreCase("close"))
      translation = "";
    else translation = "tarpeeksi";
  }

  private void ere(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "ennen kuin"; 
  }
  
  private void everSince(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "aina siitä lähtien kun";
  }
   
  /**
   * Three independent checks run in order. The clause-type checks come last, so a "RA-fortovo"
   * clause, or an "SN" clause starting with <FORTOVO>, ends with empty text even if the first test
   * matched.
   */
  private void forClause(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>"))
      translation = "sillä";       //for (subordinating conjunction)
    if (clause.clauseType.equalsIgnoreCase("RA-fortovo"))
      translation = "";
    if (clause.clauseType.equalsIgnoreCase("SN") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<FORTOVO>"))
      translation = "";
  }
 
  private void had(Clause clause) { 
    // The clause type "sa-sub7" is compared exactly, case included, unlike the case-insensitive
    // clause-type tests used in some other handlers.
    if (clause.clauseType.equals("sa-sub7"))
      translation = "jos";
  }
  
  private void how(Clause clause) {
    translation = "kuinka";
  }
  
  private void inClause(Word word, Clause clause) {
    // The "in order" text needs the next word to be "order" and the clause type to be "SA-TOVO";
    // currentWord then moves to "order", so the following "to" is left for its own handler.
    if (word.surface.equalsIgnoreCase("in") && word.next != null && word.next.surface.equalsIgnoreCase("order") && clause.clauseType.equals("SA-TOVO")) {
        translation = "voidakseen";
        currentWord = word.next;  // in [order] (to)
    } 
    // A <SUB4> first node overrides the "in order" text, clearing it and marking the word
    // consumed.
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB4>")) {
      translation = null;
      translated = true;    
    } 
  }
  
  private void insteadOf(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB3>")) 
      translation = "sen sijasta että";
  }
  
  /** just how */
  private void just(Word word, Clause clause) {
    // Only "just how" is handled; "just" before any other word is left untranslated.
    if (word.next != null && word.next.surface.equalsIgnoreCase("how")) 
      translation = "täsmälleen";
  }
  
  /** also "lest I ..." */
  private void lest(Word word, Clause clause) {
    translation = "jottei";
    // "lest I" takes a different negative form; every other "lest" keeps the default.
    if (word.next != null && word.next.surface.equalsIgnoreCase("I")) translation = "jotten";
  }

  private void like(Clause clause) {
    // The clause-type test runs first, so a <PSNWH> or <SUB1> first node overrides it.
    if (clause.clauseType.equalsIgnoreCase("asifobj")) translation = "kuin";
    if (clause.firstNode != null) { 
      if (clause.firstNode.syntax.nName.equals("<PSNWH>")) translation = "kuten";
      else if (clause.firstNode.syntax.nName.equals("<SUB1>"))
        translation = "kuin";
    }
  }
  
  // Neither may appear on its own or else both in a neither ... nor construction. When it
  // appears alone, it is almost always associated with a subject–verb inversion. In formal 
  // writing, neither is often accompanied by subject–verb inversion even when nor is used instead.
  private void neither(Clause clause) {
    // Only a clause of type "permutation" is translated; other uses of "neither" leave translation
    // null.
    if (clause.clauseType.equalsIgnoreCase("permutation"))
      negativeTranslation(clause);
  }
                 
  private void negativeTranslation(Clause clause) {
    // Looks up the clause subject through the inherited findSubject; if there is no subject,
    // nothing is set.
    Phrase pr = findSubject(clause);
    if (pr != null) {
      boolean same = true;
      // A plural noun-phrase subject, as judged by matchesPhrase, selects the plural form;
      // otherwise the singular form is used.
      if (matchesPhrase(clause, pr)) same = false; 
      if (same) {
        translation = "eikä";
      } else translation = "eivätkä";
        
      // Only a subject phrase with no parent is checked for a first-person head. Its detail is
      // cast to SubjectAgreement, so it must be that type or null. A parent that starts with the
      // exact word "I" overrides both forms.
      if (pr.parent == null) {
        SubjectAgreement subjn = (SubjectAgreement) pr.detail;
        if (subjn != null && subjn.parent != null && subjn.parent.startWord.surface.equals("I"))
          translation = "enkä";          
      }
    }
  }
  
  /**
   * Both branches start from negativeTranslation; outside a permutation, a clause of type "TYPE-0"
   * then resets the text to the singular form whatever the subject's number.
   */
  private void nor(Clause clause) {
    if (clause.clauseType.equalsIgnoreCase("permutation")) {
      negativeTranslation(clause);                //simple permutation translates as eikä 
    } else {
      negativeTranslation(clause);  
      if (clause.clauseType.equals("TYPE-0")) translation = "eikä";
    }
  }

  private void not(Clause clause) {
    // A null clause skips the copular test and falls through to the plain negation; in a copular
    // clause the word is marked consumed without text.
    if (clause != null && clause.isCopular) {
      translation = null; 
      translated = true;
      return;
    }
    else translation = "ei";
  }

  /** handle a few cases */
  private void of(Clause clause) {
    // <VINGOFN> and <P1> first nodes both mark the word consumed with no text; any other name
    // leaves it untranslated.
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<VINGOFN>")) {
      translation = null;
      translated = true;      //just note the consumption
    }
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<P1>")) {
      translation = null;
      translated = true;
    }
  }

  private void once(Clause clause, Word word) {
    // Trace for "once upon": clause type "sa-sub0" gives "kun", then the next word "upon" turns it
    // into "kerran". A <SUB1> or <SUB2> first node would then set "kun" again, because those
    // checks run later.
    if (clause.clauseType.equals("sa-sub0")) {
      translation = "kun";
      if (word.next != null && word.next.getTimeFeature() != null) 
        translation = "kerran";
      if (word.next != null && word.next.surface.equalsIgnoreCase("upon"))  //once upon
        translation = "kerran";
    }
    if (clause.firstNode != null) {
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) translation = "kun";
      if (clause.firstNode.syntax.nName.equals("<SUB2>")) translation = "kun";
    }
    // translation is null here only if no rule above matched, since translate clears it before
    // dispatch; as a result every "once" ends with some text.
    if (translation == null)
      translation = "kerran";
    
  }

  private void over(Clause clause) {
    // A <P1> first node marks the word consumed without text; other uses stay untranslated.
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<P1>") ) {
      translation = null;
      translated = true;
    }
  }
  
  /** distinguish "35 percent" from "percent" */
  private void percent(Clause clause) {
    // The first text is the default; a <RV> first node switches to the form used after a number,
    // so "35 percent" gives "prosenttia".
    translation = "prosentti";
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<RV>"))
      translation = "prosenttia";
  }

  private void please(Clause clause) {
    // Always empty text, so "please" is consumed and adds nothing.
    translation = "";
  }

  private void provided(Clause clause, Phrase phrase) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "sillä edellytyksellä että";
  }

  /** change the translation of 'since' depending on first node of clause */
  private void since(Clause clause, Phrase phrase) {
    if (clause.firstNode != null) {
      // The temporal test comes first, so an assertion with a time argument takes the temporal
      // text even when the first node is <SUB1>; only otherwise does <SUB1> give "koska".
      if (isTemporalAssertion(clause, phrase))
        translation = "sen jälkeen kun";
      else if (clause.firstNode.syntax.nName.equals("<SUB1>")) 
        translation = "koska"; //since 
      else if (clause.firstNode.syntax.nName.equals("<SUB4>")) 
        translation = "jälkeen"; //since
    }  
  }
  
  /** whether the clause is an assertion with a temporal argument */
  private boolean isTemporalAssertion(Clause clause, Phrase phrase) {
    // Starts at the clause's first node and, if it has children, steps to the last child of its
    // first child; the rest of the test needs that node to be named <ASSERTION>.
    ParseNode pn = null;
    if (clause.firstNode != null) {
      pn = clause.firstNode;
      if (pn.firstChild != null)
        pn = pn.firstChild.findLast(); // advance from the sub to the clause
    }
    if (pn != null && pn.syntax.nName.equals("<ASSERTION>")) { 
      if (hasTemporalArgument(pn))
        return true;
      else {
        // When the assertion has no temporal argument itself, a passive under the object is tried:
        // <OBJECT> whose first child is <OBJECTBE>, whose own first child is <VENPASS>.
        ParseNode objn = pn.firstChild.findNextByName("<OBJECT>");
        if (objn != null && objn.firstChild.syntax.nName.equals("<OBJECTBE>") 
            && objn.firstChild.firstChild.syntax.nName.equals("<VENPASS>") && hasTemporalArgument(objn.firstChild.firstChild))
          return true;
      }
      // Otherwise the rightmost node under the next verb is examined: info.kind values 5, 4 and 2
      // count as temporal, and any other value, or missing info, falls through to false.
      ParseNode rt = pn.firstChild.findNextVerbFN();
      if (rt != null) {
        ParseNode rightmost = rt.findRightmost();      
        if (rightmost != null && rightmost.info != null)
          //temporal kinds of the word
          if (rightmost.info.kind == 5) return true;
          else if (rightmost.info.kind == 4) return true;
          else if (rightmost.info.kind == 2) return true;
      }
    }
    return false;
  }
  
  /** helper for above method */
  private boolean hasTemporalArgument(ParseNode assertion) {
    // Walks along the nextSibling chain from the verb and tests each node's first child. The walk
    // stops after the last sibling.
    ParseNode verbFn = assertion.firstChild;  // advance to V
    while (verbFn != null) {
      if (verbFn.firstChild != null) {
        // An <NSTGT> or <PDATE> first child is accepted at once.
        if (verbFn.firstChild.syntax.nName.equals("<NSTGT>")) return true;
        if (verbFn.firstChild.syntax.nName.equals("<PDATE>")) return true;
        // For a <PN> sibling, the rightmost node must be <*P> directly followed by <NSTGO>; the
        // noun inside counts when it is a <*N> that is personal or named.
        if (verbFn.firstChild.syntax.nName.equals("<PN>")) {
          ParseNode rightmost = verbFn.findRightmost(); 
          if (rightmost.syntax.nName.equals("<*P>") && rightmost.nextSibling.syntax.nName.equals("<NSTGO>")) {
            ParseNode noun = rightmost.nextSibling.findRightmost(); //strip <NSTGO> to its rightmost node
            if (noun != null) { 
              // A <*NULLN> noun also counts when it starts two words after the preposition and the
              // first word of the <NSTGO> has a weight from 1900 to 2100 inclusive, so 1999 passes
              // and 2150 fails.
              if (noun.syntax.nName.equals("<*N>") && (noun.info.isPersonal || noun.info.isNamed))
                return true;
              else if (noun.syntax.nName.equals("<*NULLN>")
                && rightmost.startWord.next.next == noun.startWord
                && rightmost.nextSibling.startWord.weight >= 1900 && rightmost.nextSibling.startWord.weight <= 2100) //a year
                return true;
            }
          }
        }
      }
      // Following nextSibling ends the walk after the last sibling, and the method returns false
      // if no sibling matched.
      verbFn =  verbFn.nextSibling;
    }
    return false;
  }
  
  private void should(Clause clause) {
    // A <SUB9> first node gives "jos"; other uses of "should" are left untranslated.
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB9>"))
      translation = "jos";
  }

  private void than(Clause clause) {
    translation = "kuin";
  }

  /** check context */
  private void that(Clause clause) {
    // Two exact clause types give the same text; any other clause type leaves "that" untranslated.
    if (clause.clauseType.equals("obj-typeString"))           //that objclause
      translation = "että";    
    if (clause.clauseType.equals("sa-sub1"))
      translation = "että";
  }

  private void though(Word word, Clause clause) {
    if (clause.firstNode != null) {
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) translation = "vaikka";
      // The previous-word checks run after the <SUB1> check and override it. They need some first
      // node but not <SUB1>, so "even though" or "as though" gets its own text under any
      // first-node name.
      if (word.prev != null) {
        if (word.prev.surface.equalsIgnoreCase("even"))
          translation = "vaikkakin"; //even though
        if (word.prev.surface.equalsIgnoreCase("as"))
          translation = "kuin";          //as though
      }
    }
  }

  private void till(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>"))
      translation = "kunnes";
  }

  private void to(Word word, Clause clause, Phrase phrase) {
    if (clause.firstNode != null) {
      // Empty text is produced only for "referred to" with a <P1> first node and clause type
      // "PASSOBJ", or for any <PSVINGO> first node.
      if (clause.firstNode.syntax.nName.equals("<P1>") && clause.clauseType.equals("PASSOBJ")    //referred to
        && word != null && word.prev != null && word.prev.surface.equalsIgnoreCase("referred"))
        translation = "";
      if (clause.firstNode.syntax.nName.equals("<PSVINGO>"))
        translation = "";
    }
  }

  /** 'unless' has no context-dependent translation */
  private void unless(Word word, Clause clause, Phrase phrase) {
  }

  private void until(Clause clause) {
    if (clause.firstNode != null) {
      // For <SUB1>, the clause above (reached through headPhrase) and the clause above that are
      // both checked; if either is marked isPrecedent, the text switches from "kunnes" to "ennen
      // kuin". Only these two levels are checked.
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) {
        translation = "kunnes";
        Clause clausep;
        Clause clausePrecede = null;
        if (clause.headPhrase != null) {
          clausep = clause.headPhrase.clause;
          if (clausep != null && clausep.isPrecedent) 
           translation = "ennen kuin";
          if (clausep != null && clausep.headPhrase != null) 
            clausePrecede = clausep.headPhrase.clause;
          if (clausePrecede != null && clausePrecede.isPrecedent) 
            translation = "ennen kuin";
        }
      }
      if (clause.firstNode.syntax.nName.equals("<SUB2>"))
        translation = "kunnes";
    }
  }
  
  private void upon(Clause clause) {
    if (clause.firstNode != null) {
      // <P1> consumes the word with no text, while <SUB4> gives empty text, which translate then
      // also marks as translated.
      if (clause.firstNode.syntax.nName.equals("<P1>")) {
        translation = null;
        translated = true;
      }
      if (clause.firstNode.syntax.nName.equals("<SUB4>"))
        translation = "";
    }
  }

  private void whenever(Clause clause) {
    translation = "milloin tahansa";
  }

  private void where(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "missä";
  }

  private void whereas(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "kun kerran";
  }
  
  private void wherever(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB1>")) 
      translation = "missä tahansa";
  }
  
  /** translation from the preceding words of the phrase */ 
  private void whether(Clause clause, Phrase phrase) {
    // This default stays in place when phrase or its head node is null, or when the head node is
    // not "whether".
    translation = "josko";     //"whether or not that is true"
    if (phrase != null && phrase.headNode != null && phrase.headNode.surface.equalsIgnoreCase("whether")) {
      // The two words before are checked first, so "based on whether" is not caught by the
      // single-word "on" test below.
      if (phrase.headNode.prev != null && phrase.headNode.prev.prev != null && phrase.headNode.prev.surface.equalsIgnoreCase("on") 
          && phrase.headNode.prev.prev.surface.equalsIgnoreCase("based")) 
        translation = "siihen josko";  //based on whether
      else if (phrase.headNode.prev != null && (phrase.headNode.prev.surface.equalsIgnoreCase("about") 
          || phrase.headNode.prev.surface.equalsIgnoreCase("on") || phrase.headNode.prev.surface.equalsIgnoreCase("over") 
          || phrase.headNode.prev.surface.equalsIgnoreCase("in"))) 
        translation = "siitä josko";     //talk about whether
    }
   // For a <PSNWH> first node the phrase's head word itself is tested; this block runs last, so it
   // overrides the choices above.
   if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PSNWH>"))  { 
     if (phrase.headNode.surface.equalsIgnoreCase("over") || phrase.headNode.surface.equalsIgnoreCase("on")) 
       translation = "siitä josko";  //deliberating over whether
     if (phrase.headNode.surface.equalsIgnoreCase("at")) 
       translation = "sitä josko";
   }
  }

  /** change the translation of 'while' depending on the first node of the clause */
  private void whileClause(Clause clause) {
    if (clause.firstNode != null) {
      // <SUB1> and <SUB3> select different texts; other first nodes leave "while" untranslated.
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) translation = "sillä aikaa kun";
      if (clause.firstNode.syntax.nName.equals("<SUB3>")) translation = "samalla kun";
    }
  }

  private void whilst(Clause clause) {
    if (clause.firstNode != null) {
      // Unlike "while", a <SUB1> first node here gives "vaikka"; <SUB3> gives the same text as
      // "while".
      if (clause.firstNode.syntax.nName.equals("<SUB1>")) translation = "vaikka";
      if (clause.firstNode.syntax.nName.equals("<SUB3>")) translation = "samalla kun";
    }
  }

  private void with(Clause clause) {
    if (clause.firstNode != null) {
      // <SUB4> and <P1> both produce empty text, so the word is consumed without output.
      if (clause.firstNode.syntax.nName.equals("<SUB4>")) {
        translation = "";
      }
      if (clause.firstNode.syntax.nName.equals("<P1>")) {
        translation = "";
      }
    }
  }
  
  private void without(Clause clause) {
    if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SUB4>")) {
      // Only a <SUB4> first node is rendered, and translated is set here directly as well.
      translation = "ilman";
      translated = true;
    }
  }


  /** True when the subject phrase is a plural noun phrase, so the negative verb is plural. */
  private boolean matchesPhrase(Clause clause, Phrase phrase) {
    // The phrase is read through the inherited asNounPhrase; a null result counts as not plural,
    // so negativeTranslation uses the singular form.
    SubjectAgreement agreement = asNounPhrase(phrase);
    return agreement != null && agreement.plural;
  }
}
