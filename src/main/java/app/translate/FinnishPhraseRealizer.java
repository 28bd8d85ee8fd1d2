/*
 * Realizes English function words as Finnish strings and provides the parse-structure helpers that
 * realization and agreement need. Word translation runs through translateWordCore: a fixed
 * sequence of surface tests that look at neighbouring words and clause flags and return a string,
 * or null when the word is not handled. translateWordCase then capitalizes any result. Navigation
 * helpers hop from a clause to its head phrase's outer clause and search its phrase list by index.
 * Other helpers write flags (isAdjunct, lastChild, index, agreement fields) onto the shared Phrase
 * objects. Token matching runs from matchesTypedToken through matchesTokenPattern into
 * matchesSpecialPattern and the sense-code checks in matchesSenseList and matchesSemanticClass.
 */
package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import zendavia.LfCode;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.Tokenizer;
import zendavia.Word;
import zendavia.rules.ParseTreeNavigator;

/**
 * Declares no fields, so every method works only on the Word, Phrase, Clause and ParseNode objects
 * passed in. Some methods change those objects, so their effects are seen by later callers.
 */
public class FinnishPhraseRealizer extends ParseTreeNavigator {

 /* capitalize the translation when the word starts the sentence
  */
  public String capitalize (Word w, String transl) {
    String io = w.surface; 
    // A null or empty translation comes back unchanged, so charAt(0) below never runs on an empty
    // string.
    if (transl == null) return transl;
    if (transl.equals("")) return transl;
    if (w.isStart) {
      StringBuffer newCap = new StringBuffer(transl);
      // Only the first character is upper-cased; for a sentence-start word, "tai" becomes "Tai"
      // and the rest of the string stays as it was.
      int firstChar = transl.charAt(0);
      firstChar = Character.toUpperCase(firstChar);
      newCap.setCharAt(0,(char)firstChar);
      transl = newCap.toString(); }
    return transl; }

 /* convert all underscores into spaces
  */
  public String replaceUnderscores (String transl) {
    // Copies the string one character at a time, so "sen_aikana" becomes "sen aikana"; a null
    // argument throws because length() is called on it.
    StringBuffer io1 = new StringBuffer();
    for (int i = 0; i < transl.length(); i++) {
      if (transl.charAt(i) == '_') {
        io1.append(' ');
          }
      else io1.append(transl.charAt(i)); }
    return io1.toString(); }

 /* split a colon-separated list into its elements
  */
  public Vector splitColonList (String input) {
    // Always returns a new Vector, filled by tokenizeInto with the pieces the Tokenizer yields
    // between colons.
    Vector output = new Vector();
    tokenizeInto(input,output);
    return output; }

  /**
   * Appends to the caller's Vector rather than clearing it, so any elements already in it stay
   * ahead of the new tokens.
   */
  public boolean tokenizeInto (String input, Vector output) {
    Tokenizer in1 = new Tokenizer(input);
    while (true) {
      String token = in1.nextToken(":");
      // The loop ends only when nextToken returns an empty string, so the method always returns
      // true.
      if (token.equals("")) return true;
      output.addElement(token); }}

  public SubjectAgreement nounPhraseFrom (Phrase phrase) {
    // A null phrase prints a diagnostic line and yields null; a non-NP phrase yields null quietly.
    if (phrase == null) 
      {System.out.println("sPhrase==null");
       return null; }
    if (phrase.category.equals("NP")) {
      // The detail is cast without a null check, so an NP with no detail yields null here, and a
      // detail of another type throws ClassCastException.
      return (SubjectAgreement)phrase.detail; }
    else return null; 
   }

 /* look for element after ix position 
  */
  public String elementAfter (Vector entries, int ix) {
    // Returns "" when ix is the last index or beyond; for a size of 3 and ix of 2, the test is 3 >
    // 2, so the result is "". An ix of -1 returns element 0.
    if ((ix + 1) > (entries.size() - 1)) return "";
    return (String)entries.elementAt(ix + 1); }
  
 /* get subjAgree object within NP phrase
 */
  public SubjectAgreement asNounPhrase(Phrase phrase) {
    // Unlike nounPhraseFrom, a null phrase throws here instead of printing, and a null detail is
    // filtered out explicitly.
    if (!phrase.category.equals("NP")) return null;
    if (phrase.detail == null) return null;
    return (SubjectAgreement)phrase.detail; }

  public SubjectAgreement nounPhraseWithObject (Phrase phrase) {
    // Returns the SubjectAgreement only when it is attached to a parse node through parent; any
    // other case yields null.
    if (phrase == null) return null;
    if (!phrase.category.equals("NP")) return null;
    if (phrase.detail == null) return null;
    SubjectAgreement p = (SubjectAgreement)phrase.detail;
    if (p == null) return null;
    if (p.parent == null) return null;
    return p; }

 /* retrieve SubjectAgreement phrase 
  */
  public SubjectAgreement findNounPhrase(Clause clause) {
    // Looks for the nearest NP before the clause's head phrase in the outer clause, through
    // findChildByType.
    Phrase phrase = findChildByType(clause, "NP");
    if (phrase == null) return null;
    return (SubjectAgreement)phrase.detail; }

  public Span findAdjectivePhrase(Clause clause) {
    // The head phrase sits in its outer clause's phrase list. The search runs backwards from the
    // head phrase's stored index and returns the detail of the first AP it finds, cast to Span.
    if (clause.headPhrase == null) return null;
    Phrase hp = clause.headPhrase;
    Clause host = hp.outerClause;
    if (host == null) return null;
    Phrase phrase = Clause.findPrevByType(hp.index, host.phrases,"AP");
    if (phrase == null) return null;
    return (Span)phrase.detail; }

  public Phrase findChildByType (Clause clause, String pType) {
    // A clause without a head phrase, or a head phrase without an outer clause, has no place to
    // search, so the result is null.
    if (clause.headPhrase == null) return null;
    Phrase hp = clause.headPhrase;
    Clause host = hp.outerClause;
    if (host == null) return null;
    Phrase lastMatch = hp;

    // The first search trusts hp.index. This relies on renumberPhrases or renumberChildren having
    // kept the index equal to the list position.
    Phrase phrase = Clause.findPrevByType(hp.index, host.phrases, pType);
    if (phrase == null) {
      // If the stored index is stale, for example 4 while the phrase really sits at 2, the search
      // is repeated from position 2. When both agree, no second search is made.
      int c = host.phrases.indexOf(lastMatch);
      if (c != lastMatch.index) // retry from the phrase's actual position
        phrase = Clause.findPrevByType(c, host.phrases, pType); 
      if (phrase == null) return null; }
    return phrase; }

 /* set the index field of each phrase in the list to its position
  */
  public void renumberPhrases(Vector phrases) {
     // Keeps each phrase's index equal to its list position. findChildByType, findAdjectivePhrase
     // and getHostVerbPhrase start their backward searches from that index.
     for (int ix=0; ix < phrases.size(); ix++)
        { Phrase phrase = (Phrase)phrases.elementAt(ix);
          phrase.index = ix; }}

  public void renumberChildren(Clause clause) {
     // Does the same as renumberPhrases for a clause's own phrase list. That list is typed, so no
     // cast is needed.
     for (int ix=0; ix < clause.phrases.size(); ix++)
        { Phrase phrase = clause.phrases.elementAt(ix);
          phrase.index = ix; }} 

 /* mark the phrase, its parents and their previous siblings as adjuncts;
  * a following segment may get its leading phrases marked as well
  */
  public void markPhraseFlags(Phrase phrase, Clause clause) {
    // A null phrase leaves every flag untouched.
    if (phrase == null) {
      return; }
    // The phrase must be in clause.phrases. If it is not, ix1 is -1 and elementAt(-1) throws in
    // the loop below.
    int ix1 = clause.phrases.indexOf(phrase); 
    while (phrase.parent != null) phrase = phrase.parent;
    // ix2 is the position of the outermost parent. The loop below marks positions ix1 through ix2,
    // so it marks nothing when that parent sits before the starting phrase.
    int ix2 = clause.phrases.indexOf(phrase); // end phrase position

    // "along" followed by a segment is left unmarked
    if (phrase.headNode != null && phrase.headNode.prev != null && 
    			phrase.headNode.prev.surface.equalsIgnoreCase("along") && ix2 + 1 < clause.phrases.size()
    			&& clause.phrases.elementAt(ix2 + 1).category.equals("SEG")
    			) {
    	// This early return also skips marking the ix1..ix2 range and the prevSiblings.
    	return;
    }

    // With ix1 = 2 and ix2 = 4, phrases 2, 3 and 4 get isAdjunct set, and so does each one's
    // prevSibling.
    for (int ix = ix1; ix <= ix2; ix++) {
      phrase = clause.phrases.elementAt(ix);
      phrase.isAdjunct = true;
      if (phrase.prevSibling != null) { 
        phrase.prevSibling.isAdjunct = true; }}
    // After the loop, phrase refers to the element at ix2. That outermost phrase's detail decides
    // the "to" case below.
    if (ix2 + 1 < clause.phrases.size ()) { // check next phrase
      Phrase apText1 =
	    clause.phrases.elementAt(ix2+1);
	  if (apText1.category.equals("SEG")) 
	     {
         Clause apText2 = apText1.clause;
         // A segment of two or more phrases gets its first two marked only under three conditions.
         // Its first head word must be "to", the outer phrase's agreement parent must be a nulln
         // node, and the word after "to" must have a quantifier feature.
         if (apText2 != null && apText2.phrases != null && apText2.phrases.size() > 1) {
           Phrase apText3 = apText2.phrases.elementAt(0);
           Word toA = apText3.headNode;
           if (toA.surface.equalsIgnoreCase("to")) {
  	         SubjectAgreement a3 = (SubjectAgreement)phrase.detail;
  	         if (a3 != null && a3.parent.syntax.nulln) {
               if (apText3.headNode.next.getQuantifierFeature() != null) {
    	           markFlagged(apText2.phrases.elementAt(0));
    	           markFlagged(apText2.phrases.elementAt(1)); }}}
         } else if (apText2 != null && apText2.phrases != null && apText2.phrases.size() == 1
               && apText1.headNode.surface.equalsIgnoreCase("else")) {
	         // A one-phrase segment headed by "else" has its single phrase marked, with no
	         // agreement check.
	         markFlagged(apText2.phrases.elementAt(0));
         }
      }}}

  private void markFlagged (Phrase phrase) {
    // Sets only isAdjunct; lastChild and the other phrase fields are left alone.
    phrase.isAdjunct = true; }
  
 /* marks the first two phrases of a "to" segment that follows a null-noun phrase
  */
  private boolean applyToPhrase (Phrase phrase1, Phrase phrase2) {
    // Performs the same "to" test as markPhraseFlags but reports whether it marked anything. It
    // marks the phrases as a side effect even when called from inside a condition.
    if ((!phrase1.category.equals("SEG")) 
       || phrase1.clause == null
       || phrase1.clause.phrases == null
       || phrase1.clause.phrases.size() < 2) 
	  {return false;  }
    Phrase apText3 = phrase1.clause.phrases.elementAt(0);
    Word toA = apText3.headNode;
    if (toA.surface.equalsIgnoreCase("to")) {
  	  SubjectAgreement a3 = (SubjectAgreement)phrase2.detail;
  	  if (a3 != null && a3.parent.syntax.nulln) {
        if (apText3.headNode.next.getQuantifierFeature() != null) {
    	  markFlagged(phrase1.clause.phrases.elementAt(0));
    	  markFlagged(phrase1.clause.phrases.elementAt(1)); 
    	  // Returns true only after both phrases have been marked; every other path returns false.
    	  return true; }}}
    return false;  }
  
 /* set the lastChild field of the phrase, its parents and their previous
  * siblings; a following appositive segment gets it as well
  */
  public void assignAttachments (Phrase phrase, Clause clause, 
                                 Phrase attachment) {
     // A null phrase changes nothing.
     if (phrase == null) {
       return; }
     // As in markPhraseFlags, ix1 is the starting phrase's position and ix2 is its outermost
     // parent's position. The phrase must be in clause.phrases for the loop below.
     int ix1 = clause.phrases.indexOf(phrase);
     while (phrase.parent != null) phrase = phrase.parent;
     int ix2 = clause.phrases.indexOf(phrase);
     if (ix2 + 1 < clause.phrases.size()) {
       Phrase nextPhrase = clause.phrases.elementAt(ix2 + 1);
       // The && tests run left to right. applyToPhrase therefore runs, and may mark phrases, for
       // every following SEG, even one whose clause is not APPOS. A segment that applyToPhrase
       // handles is not walked as an appositive.
       if (nextPhrase.category.equals("SEG") 
            && !applyToPhrase(nextPhrase, phrase)
            && nextPhrase.clause != null 
            && nextPhrase.clause.clauseType.equals("APPOS")) {
         findAppositive (attachment, nextPhrase.clause.phrases,-1,-1);
         // The scan sets lastChild on each phrase it passes. Repeating it over the same list sets
         // the same values again. The returned SEG, if any, starts the nested walk below.
         Phrase aposPhrase = 
           findAppositive (attachment, nextPhrase.clause.phrases,-1,-1);
         int ix = 0;
         // Follows nested APPOS segments for at most four more levels (ix runs 0 to 3). Each
         // level's phrases get lastChild set to attachment.
         while (aposPhrase != null && ix <= 3) {
           aposPhrase = findAppositive
             (attachment, aposPhrase.clause.phrases, -1, -1);
           ix++; }}}
     // The range update runs whether or not a segment followed, so the starting phrase, its
     // parents and their prevSiblings always end up pointing at attachment.
     for (int ix = ix1; ix <= ix2; ix++) 
	  {Phrase ph = clause.phrases.elementAt(ix); 
      ph.lastChild = attachment;
      if (ph.prevSibling != null) { 
        ph.prevSibling.lastChild = attachment; }}}
    
 /* find SEG field within segment text
  */
  public Phrase findAppositive(Phrase attachment, Vector phrases,int ix1, int ix2) 
    { if (phrases == null) return null;
      // The scan always starts at position 0. It returns the first SEG with an APPOS clause whose
      // head word is not right after a comma, or null when there is none or the list is null.
      for (int ix=0; ix < phrases.size(); ix++)
        { Phrase phrase = (Phrase)(phrases.elementAt(ix));
    	// A phrase made of a single comma token keeps its lastChild. Every other phrase scanned
    	// gets attachment, up to and including the returned SEG.
    	if (phrase.headNode != phrase.endNode.prev ||
    			!phrase.headNode.surface.equals(",")) {
    	  phrase.lastChild = attachment; }
          // An APPOS SEG that follows a comma still gets lastChild set above, and the scan goes on
          // past it. The check reads headNode.prev, and the test above reads endNode.prev, so
          // endNode must not be null.
          if (phrase.category.equals("SEG") && phrase.clause != null
        		  && phrase.clause.clauseType.equals("APPOS") && (phrase.headNode == null ||
        				  phrase.headNode.prev == null || !phrase.headNode.prev.surface.equals(","))) {
            return phrase; }}
      return null; }
    
  public Phrase findSubject(Clause clause) {
    // Searches by label, not by category, starting from -1 so the whole list is scanned. A null
    // clause yields null.
    if (clause == null) return null;
    Phrase phrase = Clause.findNextByLabel(-1, clause.phrases, "SUBJECT");
    if (phrase != null) return phrase;
    Phrase phraseX = Clause.findNextByLabel(-1, clause.phrases, "SEG");
    // Only a tag question falls back to the subject inside the first SEG-labelled phrase;
    // otherwise the result is the null from the first search.
    if (clause.isTagQuestion && phraseX != null) {
      phrase = Clause.findNextByLabel(-1, phraseX.clause.phrases, "SUBJECT"); }
    return phrase; }

  boolean isUnresolved (Clause clause, Phrase phrase) 
    {if (clause.isCopular) return false;
     if (phrase == null) return true;
     SubjectAgreement subjectAgreement = (SubjectAgreement)phrase.detail;
     // An unresolved phrase counts as unresolved unless its NP is a <*NULLN> node whose first word
     // follows "many". A resolved phrase that has a parent always counts as unresolved.
     if (!phrase.resolved) {
       if ( subjectAgreement != null 
         && subjectAgreement.parent != null
         && subjectAgreement.parent.syntax.nName.equals("<*NULLN>") 
		 && subjectAgreement.parent.startWord.prev.surface.equalsIgnoreCase("many")) 
	      { return false;
            } else return true;
     } else if (phrase.parent != null) return true;

     else
          if ( subjectAgreement != null && !subjectAgreement.plural) { 
             // capitalized noun ending in 's' that is not a proper noun
             if ( subjectAgreement.parent != null
                 && subjectAgreement.parent.info != null
                 && subjectAgreement.parent.startWord.isStart
                 && subjectAgreement.parent.info.isPlainNoun
                 && subjectAgreement.parent.info.isPluralForm
                 && subjectAgreement.parent.startWord.indirectFeature == null
                 && subjectAgreement.parent.startWord.surface.charAt(
                      subjectAgreement.parent.startWord.surface.length() - 1) == 's'
                 && !isProperNoun(subjectAgreement.parent.startWord))
                  return false;
             return true; }
     return false; }
      
  private boolean isProperNoun (Word word) {
   // A following word with an adverbial or determiner flag, or with a verb feature, makes the word
   // count as proper. word.next must therefore exist.
   if (word.next.flags != null && 
     (word.next.flags.isAdverbial || word.next.flags.isDeterminer))
       return true;
   // Tests the second-to-last character, so "CDs" counts ('D' is upper case), while a one-letter
   // surface throws.
   if (Character.isUpperCase(word.surface.charAt(word.surface.length() - 2)))
       return true;
   if (word.isNumeric) return true;
   if (word.next.getVerbFeature() != null) return true;
   return false; }

  String translateWord(Word word, Clause clause, Phrase phrase) {
    // Passes no sentence, so "whose" always yields "jonka" and the question test for "wouldn't"
    // cannot pass.
    return translateWordCase (word, clause, phrase, null); }
     
  String translateWordCase (Word word, 
    Clause clause, Phrase phrase, Sentence sentence) {
    // The core runs with no parse node, so the "can" verb-node exclusion and the "until" rule
    // never apply on this path.
    String ios = translateWordCore (null, word, clause, phrase, sentence);
    if (ios != null) {
      // Capitalization applies only to handled words. A null result passes through, so the caller
      // can fall back to another translator.
      ios = capitalize(word, ios); }
    return ios; }
  
  String translateWordWithNode (ParseNode node, 
                Word word, Clause clause, Phrase phrase) {
    // Unlike translateWordCase, the result is not capitalized, and no sentence is passed.
    return translateWordCore 
      (node, word, clause, phrase, null); }
  
 /* Finnish translation of function words; null when the word is not handled here
  */
  private String translateWordCore (ParseNode node, 
       Word word, Clause clause, Phrase phrase, Sentence sentence) {
    // Each test returns at its first match, so their order decides the result. A word whose branch
    // conditions all fail falls through to the later tests and ends as null. Most branches read
    // word.next without a null check, so the word must have a following word.
    if (word.surface.equalsIgnoreCase("or")) {
      return "tai"; }      
    if (word.surface.equalsIgnoreCase("nor")) {
      if (clause != null) {
        Phrase subjPhrase = findSubject(clause);
        if (subjPhrase != null) {
          if (subjPhrase.level == 1) {// first-person subject
            // For a first-person subject, isSimple picks between the two first-person forms; any
            // other level, or no subject, gives the default.
            if (clause.isSimple) return "enk\u00e4";
            else return "emmek\u00e4"; }
          if (subjPhrase.level == 2) { // second-person subject
            return "etk\u00e4"; }}}
      return "eik\u00e4"; }
    if (word.surface.equalsIgnoreCase("and")) {
      // The three pairs "to and from", "for and against" and "over and above" give an empty
      // string. Otherwise a gloss already set on the word wins over the fixed default.
      if (word.prev != null ) {
    	  if (word.prev.surface.equalsIgnoreCase("to") && word.next.surface.equalsIgnoreCase("from")) {
    		  return "";
      } else if (word.prev.surface.equalsIgnoreCase("for") && word.next.surface.equalsIgnoreCase("against")) {
    		  return "";
      } else if (word.prev.surface.equalsIgnoreCase("over") && word.next.surface.equalsIgnoreCase("above")) {
    		  return "";
    		  }
      }
      if (word.gloss != null) return word.gloss;
      return "ja"; }
    if (word.surface.equalsIgnoreCase("but")) {
      return "mutta"; }
    if (word.surface.equalsIgnoreCase("his")) {
      return "h\u00e4nen";} 
    if (word.surface.equalsIgnoreCase("theirs")) {
          return "heid\u00e4n";} 
    if (word.surface.equalsIgnoreCase("their")) {
          return "heid\u00e4n";} 
    if (word.surface.equalsIgnoreCase("my")) {
              return "minun";} 
    if (word.surface.equalsIgnoreCase("your")) {
          return "sinun";} 
    if (word.surface.equalsIgnoreCase("our")) {
          return "meid\u00e4n";} 
    if (word.surface.equalsIgnoreCase("if")) {
    	// The word before "if" picks the form: "as if" and "even if" have their own strings, and
    	// anything else gives the plain one.
    	if (word.prev != null && word.prev.surface.equalsIgnoreCase("as") ) {
    		return "kuin";
    	} else if (word.prev != null && word.prev.surface.equalsIgnoreCase("even") ) {
    		return "vaikkakin";
    	} else {
          return "jos";}}
    if (word.surface.equalsIgnoreCase("while")) {
                  return "kun";}
    if (word.surface.equalsIgnoreCase("its")) {
          return "sen";} 
    if (word.surface.equalsIgnoreCase("which")) {
      // A preposition right before "which" picks a case form; other preceding words, or none, fall
      // to the plural test.
      if (word.prev != null) {
          if (word.prev.surface.equalsIgnoreCase("from")) {
              return "mist\u00e4";
          } else if (word.prev.surface.equalsIgnoreCase("of")) {
              return "mist\u00e4";
          } else if (word.prev.surface.equalsIgnoreCase("in")) {
              return "miss\u00e4";
          } else if (word.prev.surface.equalsIgnoreCase("at")) {
              return "mill\u00e4";
          } }

      boolean pluralModifier = false; 
      // The form changes when the next word's "N" entry is in plural form and not marked as a
      // plain noun.
      LinkedEntry we = Word.findFeature(word.next.wordFeatures, "N");
      if (we != null && we.isPluralForm && we.isPlainNoun == false)
          pluralModifier = true;
      if (pluralModifier)
         return "mitk\u00e4";
      else return "mik\u00e4"; }
    if (word.surface.equalsIgnoreCase("without")) {
              return "ilman";}
    if (word.surface.equalsIgnoreCase("during") && word.next.surface.equalsIgnoreCase("what")) {
          return "sen aikana";}
    // Applies only inside a clause whose first node is <PSNWH>; elsewhere "near" is left
    // unhandled.
    if (word.surface.equalsIgnoreCase("near") && clause != null && clause.firstNode != null 
            && clause.firstNode.syntax.nName.equals("<PSNWH>")) {
              return "l\u00e4hell\u00e4";}
    if (word.surface.equalsIgnoreCase("when")) {
      // Several contexts give the question form, checked in this order. They are: a following "?",
      // a preceding "and" or "of", any "?" that findWordUntil finds, a following punctuation
      // token, and "know"/"clear" before it inside a subordinate host clause. A following "and
      // how" also gives it, as in "when and how" (words 1 and 2 after). Anything else gives "kun".
      if (word.next.surface.equals("?")) return "milloin";
      if (word.prev != null && (word.prev.surface.equalsIgnoreCase("and") || word.prev.surface.equalsIgnoreCase("of"))) {
    	  return "milloin";
      }
      Word word1 = word.findWordUntil("?", null);
      if (word1 != null) return "milloin";
      if (word.next.isPunctuationToken()) return "milloin";
      if (clause != null && word.prev != null && (word.prev.surface.equalsIgnoreCase("know") || word.prev.surface.equalsIgnoreCase("clear"))
    		  && clause.headPhrase != null) {
    	  Clause hostClause = clause.headPhrase.outerClause;
    	  if (hostClause != null && hostClause.isSubordinate) return "milloin";
      }
	  if (word.hasWordAfter(1, "and") && word.hasWordAfter(2, "how")) return "milloin";
      return "kun"; }
    if (word.surface.equalsIgnoreCase("whenever")) {
      return "milloin tahansa"; }
    // Handled only when hasNegation finds a negator within five words before; otherwise
    // "whatsoever" returns null.
    if (word.surface.equalsIgnoreCase("whatsoever") && hasNegation(word)) {
      return "lainkaan"; }
    // Only a preceding "for", "to", "from" or "by" is handled. "whom" in any other position
    // matches no later test and comes back as null.
    if (word.surface.equalsIgnoreCase("whom") && word.prev != null) {
    	if (word.prev.surface.equalsIgnoreCase("for") 
    			|| word.prev.surface.equalsIgnoreCase("to")) {
          return "kenelle"; }
    	else if (word.prev.surface.equalsIgnoreCase("from") ) {
    			return "kenelt\u00e4"; 
    	} else if (word.prev.surface.equalsIgnoreCase("by") ) {
			return "kenen toimesta"; 
    	}}
    if (word.surface.equalsIgnoreCase("whose")) {
      // The interrogative form needs a sentence whose last word is "?", so translateWord, which
      // passes no sentence, always gets "jonka".
      if (sentence != null && sentence.lastWord != null 
          && sentence.lastWord.surface.equals("?"))
        return "kenen";
      else return "jonka"; }
    if (word.surface.equalsIgnoreCase("because")) {
      // "because of" gives an empty string for "because"; a lone "because" gives the connective.
      if (word.next.surface.equalsIgnoreCase("of")) 
        return "";
      else return "koska";}
    if (word.surface.equalsIgnoreCase("except")) {
      return "paitsi"; }
    if (word.surface.equalsIgnoreCase("what")) {
      // The next word is tested before the previous one. In "what else", "what" gives "mitä" and
      // the "else" is handled by the next test, which gives "muuta".
      if (word.next.surface.equalsIgnoreCase("about")) return "ent\u00e4";
      else if (word.next.surface.equalsIgnoreCase("if")) return "ent\u00e4";
      else if (word.next.surface.equalsIgnoreCase("else")) return "mit\u00e4";
      else if (word.prev != null 
            && word.prev.surface.equalsIgnoreCase("at") ) 
        return "mill\u00e4";
      else if (word.next.surface.equalsIgnoreCase("kind_of") || word.next.surface.equalsIgnoreCase("sort_of")) 
        { return "millainen"; }
	  else if (word.next.surface.equalsIgnoreCase("do") || word.next.surface.equalsIgnoreCase("does")) {
    	  return "mit\u00e4";
      }
      else return "mik\u00e4"; }
    if (word.surface.equalsIgnoreCase("else")
              && word.prev != null 
              && word.prev.surface.equalsIgnoreCase("what")) {
      return "muuta"; }
    if (word.surface.equalsIgnoreCase("where")) {
      if (word.prev != null 
          && word.prev.surface.equalsIgnoreCase("from"))
        { return "mist\u00e4"; }
      else return "miss\u00e4"; }
    if (word.surface.equalsIgnoreCase("wherein")) {
      return "miss\u00e4"; }
    if (word.surface.equalsIgnoreCase("whereas")) {
      return "kun taas"; }
    if (word.surface.equalsIgnoreCase("why")) {
      return "miksi"; }
    if (word.surface.equalsIgnoreCase("who")) { 
      // hasWordBefore(1, "those") picks the plural form. A following "wouldn't" picks "kukapa",
      // and that "wouldn't" itself then gives "ei".
      if (word.hasWordBefore(1, "those")) return "ketk\u00e4";
      if (word.next.surface.equalsIgnoreCase("wouldn't")) return "kukapa";
      else return "kuka"; }
    if (word.surface.equalsIgnoreCase("how")) { 
      if (word.next.surface.equalsIgnoreCase("about")) return "ent\u00e4";
      else return "kuinka"; }
    if (word.surface.equalsIgnoreCase("etc")) { 
      return "jne"; }
    if (word.surface.equalsIgnoreCase("etc.")) { 
      return "jne."; }
    if (word.surface.equalsIgnoreCase("albeit")) { 
      return "vaikkakin"; }
    if (word.surface.equalsIgnoreCase("versus")) { 
      return "versus"; }
    if (word.surface.equalsIgnoreCase("then")) {
      // Only a preceding "before" changes the form.
      if (word.prev != null && word.prev.surface.equalsIgnoreCase("before")) return "sit\u00e4";
      else return "sitten"; }

    // "can" as a verb node is not translated here
    if ((word.surface.equalsIgnoreCase("can") 
    			|| word.surface.equals("may"))
    			&& !(word.surface.equalsIgnoreCase("can")
    			&& node != null
    			&& node.syntax.nName.equals("<*V>"))
    			) {
      // Only lowercase "may" matches, since it is compared with equals. "can" is skipped when a
      // node is given and that node is a <*V> node.
      if (word.prev != null) {
    	  // When the word before has a determiner feature, hasWordBefore looks two words back
    	  // instead of one, so the pronoun test reaches past the determiner.
    	  int plus = 1;
    	  if (word.prev.getDetFeature() != null) {
    		  plus = 2;
    	  }
        if (word.hasWordBefore(plus, "I")) {
          return "voin"; }
        if (word.hasWordBefore(plus, "you")) {
          return "voit"; }
        if (word.hasWordBefore(plus, "we")) {
          return "voimme"; }
        // "they" and "nobody" are tested only as the word right before, with no skip over a
        // determiner.
        if (word.prev.surface.equalsIgnoreCase("they")) {
            return "voivat"; }
        if (word.prev.surface.equalsIgnoreCase("nobody")) {
            return "ei voi"; }
      }

      // && binds tighter than ||. The plain form is chosen when a word other than a comma
      // precedes, or when the word two ahead is missing or has no verb feature. So "Can you go"
      // (no previous word, "go" a verb) reaches the else branch and gives "voitko".
      if (word.prev != null && !word.prev.surface.equals(",")
    		  || word.next.next == null || word.next.next.getVerbFeature() == null) {
    	  return "voi";
      } else {if (word.next.surface.equalsIgnoreCase("I")) {
                  return "voinko"; }
              if (word.next.surface.equalsIgnoreCase("you")) {
                  return "voitko"; }
              if (word.next.surface.equalsIgnoreCase("we")) {
                  return "voimmeko"; }
              if (word.next.surface.equalsIgnoreCase("they")) {
                  return "voivatko"; }
              else return "voiko"; }}
    if ((word.surface.equalsIgnoreCase("can't")
            || word.surface.equalsIgnoreCase("cannot"))
            && word.prev != null) {
          // Only the word right before is tested; any subject other than the listed pronouns gives
          // the third-person negative.
          if (word.prev.surface.equalsIgnoreCase("I")) {
              return "en voi"; }
          else if (word.prev.surface.equalsIgnoreCase("you")) {
              return "et voi"; }
          else if (word.prev.surface.equalsIgnoreCase("we")) {
              return "emme voi"; }
          else if (word.prev.surface.equalsIgnoreCase("they")
            	  || word.prev.surface.equalsIgnoreCase("others"))  {
              return "eiv\u00e4t voi"; }
          else  
            return "ei voi"; }
    // Handles only "for or against" and "for and against", where the word two ahead is "against".
    // A lone "against" is handled by the test below.
    if ((word.surface.equalsIgnoreCase("for"))
    		 &&	(word.next != null && word.next.next != null && (word.next.surface.equalsIgnoreCase("or") || word.next.surface.equalsIgnoreCase("and"))
            		 && word.next.next.surface.equalsIgnoreCase("against"))) {
    		return "puolesta";
    }
    if (word.surface.equalsIgnoreCase("against"))  {
    	return "vastaan";
    }
    // Handled only with no clause and with a preceding word; in any other case "should" is left
    // unhandled.
    if (word.surface.equalsIgnoreCase("should") && clause == null && word.prev != null) {
      return "pit\u00e4isi"; }
    if (word.surface.equalsIgnoreCase("shouldn't")) {
       return "ei pit\u00e4isi"; }
    if (word.surface.equalsIgnoreCase("would")) {
      // "would like" gives an empty string for "would". Any "would" with a preceding word then
      // takes a form chosen by "they", "you" or the default.
      if (word.next.surface.equalsIgnoreCase("like")) {
    	  return ""; // the next word carries the translation
      } else if (word.prev != null && !word.next.surface.equalsIgnoreCase("like")) {
        if (word.prev.surface.equalsIgnoreCase("they")) {
          return "voisivat"; }
        if (word.prev.surface.equals("you")) {
          return "voisit"; }
        return "voisi";
      } else if (word.next.getProperFeature() != null) {
    	  if (word.next.surface.equalsIgnoreCase("I")) {
    		  return "voisinko"; 
    	  } else if (word.next.surface.equalsIgnoreCase("you")) {
      		  return "voisitko"; 
      	  } else if (word.next.surface.equalsIgnoreCase("he") || word.next.surface.equalsIgnoreCase("she")) {
      		  return "voisiko"; 
      	  }  
      } else if (word.isStart && !word.next.isStart) {
        	  return "voisiko"; 
          } }
    if (word.surface.equalsIgnoreCase("wouldn't")) {
      // Pairs with the "who" branch: in "who wouldn't", "who" gives "kukapa" and "wouldn't" gives
      // "ei".
      if (word.prev != null && word.prev.surface.equalsIgnoreCase("who")){
          return "ei"; 
      } else if (word.next.getProperFeature() != null) {
    	  if (word.next.surface.equalsIgnoreCase("you")) {
    		  return "etk\u00f6"; }
          if (word.next.surface.equalsIgnoreCase("they")) {
              return "eiv\u00e4tk\u00f6"; }
          if (word.next.surface.equalsIgnoreCase("he") 
        	   || word.next.surface.equalsIgnoreCase("she") 
        	   || word.next.surface.equalsIgnoreCase("it")) {
                  return "eik\u00f6"; }} else {
        	// With no pronoun after it, punctuation gives "ei". A question sentence whose next
        	// word has a time, adjective, noun or proper feature gives "eikö". Anything else falls
        	// through to null.
        	if (word.next.isPunctuationToken())	{ return "ei"; }
        	else if (sentence != null && sentence.lastWord.surface.equals("?") &&
        			(word.next.getTimeFeature() != null || word.next.getAdjFeature() != null
        				|| word.next.getNounFeature() != null || word.next.getProperFeature() != null)
        			)
        	{
        		return "eik\u00f6";
        	}
        }}
    if (word.surface.equalsIgnoreCase("could"))  { 
      // Only "we", "you" and "they" right before pick a form; anything else, or no previous word,
      // gives "voisi".
      if (word.prev != null) {
        if (word.prev.surface.equalsIgnoreCase("we")) {
          return "voisimme"; }
        else if (word.prev.surface.equalsIgnoreCase("you")) {
          return "voisit"; }
        else if (word.prev.surface.equalsIgnoreCase("they")) {
          return "voisivat"; } }
      return "voisi"; }
    if (word.surface.equalsIgnoreCase("couldn't")) {
      // Only "I" and "we" before are handled; other subjects fall through and "couldn't" comes
      // back as null.
      if (word.prev != null) {
        if (word.prev.surface.equalsIgnoreCase("I")) {
          return "en voisi"; }
        else if (word.prev.surface.equalsIgnoreCase("we")) {
          return "emme voisi"; }}}
    if (word.surface.equalsIgnoreCase("unless")) {
        // The connective follows the pronoun after "unless", but only when "have" is not two words
        // ahead.
        String connective = "ellei";
        String emptyconnective = null;
        if (clause != null && clause.firstNode != null) {
          if (clause.firstNode.syntax.nName.equals("<SUB1>"))
            emptyconnective = connective;
          if (clause.firstNode.syntax.nName.equals("<SUB2>"))
            emptyconnective = connective; }
        if (!word.hasWordAfter(2, "have")) {
        if (word.next.surface.equalsIgnoreCase("you")) {
            connective = "ellet"; }
        if (word.next.surface.equalsIgnoreCase("we")) {
            connective = "ellemme"; }}
        // Side effect: the clause of the phrase after phrase is marked subordinate, so later steps
        // treat it that way.
        if (clause != null && phrase != null) {
            Phrase phraseV = Phrase.nextPhrase(clause, phrase);
            if (phraseV != null && phraseV.clause != null)
                phraseV.clause.isSubordinate = true; }
        return connective; }
    if (word.surface.equalsIgnoreCase("no")) {
        // "no" is handled only when the next word is a sentinel, ",", or "!", or when isQuotedPair
        // holds. Otherwise it falls through and the result is null.
        if (word.next.isSentinel || word.next.surface.equals(",")
            || word.next.surface.equals("!"))
          return "ei";
        else if (isQuotedPair(word)) {
        return "ei"; }}
    if (word.surface.equalsIgnoreCase("together"))
        return "yhdess\u00e4";
    if (word.surface.equalsIgnoreCase("like")) {
    	if (word.prev != null && word.prev.surface.equalsIgnoreCase("just")) {
    		return "kuten";
    	} 
    }
    // "anytime soon" gives an empty string; any other "anytime" gives the fixed phrase.
    if (word.surface.equalsIgnoreCase("anytime")) {
        if (word.next.surface.equalsIgnoreCase("soon")) {
            return "";
        }
  	  return "milloin tahansa";
    }
    if (word.surface.equalsIgnoreCase("yet")) {
      // With no previous word the first form wins. After a word with a noun feature, the second
      // form is used, and otherwise the third.
      if (word.prev == null) return "kuitenkin";
      if (word.prev != null && word.prev.getNounFeature() != null) {
    	  return "t\u00e4h\u00e4n menness\u00e4";
      } else
      return "viel\u00e4"; }
    // Handled only when "beyond" ends the sentence, with a sentinel or "." next, and follows "and"
    // or "or".
    if (word.surface.equalsIgnoreCase("beyond") 
         && word.prev != null 
         && (word.next.isSentinel
         || word.next.surface.equals("."))
         && (word.prev.surface.equalsIgnoreCase("and")
        || word.prev.surface.equalsIgnoreCase("or")))  { 
      return "kauempana"; }
    // Requires a node whose parent is <DATEPREP>, so only translateWordWithNode and
    // findPrecedingClause can reach this branch.
    if (word.surface.equalsIgnoreCase("until") && node != null && node.parent.syntax.nName.equals("<DATEPREP>")) {
    	return "kunnes";
    }
    if (word.surface.equalsIgnoreCase("since_then")) {
    	  return "sen j\u00e4lkeen"; }
    if (word.surface.equalsIgnoreCase("than")) {
      return "kuin"; }
    if (word.surface.equalsIgnoreCase("such_as")) {
        return "kuten"; }
    if (word.surface.equalsIgnoreCase("as")) {
        // The next-word tests come before the phrase test. For example, "as of" gives an empty
        // string, and "as for" with a wh-word two ahead gives "mitä tulee siihen". "as well as
        // for" is excluded from the "as for" case.
        if (word.prev != null 
            && word.prev.surface.equalsIgnoreCase("same"))  {
            return "kuin"; }
        else if (word.next.surface.equalsIgnoreCase("of")) {
            return ""; }
        else if (word.next.surface.equalsIgnoreCase("for") && (word.prev == null || !word.prev.surface.equalsIgnoreCase("well"))) {
        	if (word.next.next.flags != null && word.next.next.flags.isWhWord) {
        		return "mit\u00e4 tulee siihen";
        	} else {
        	  return "mit\u00e4"; }
        	}
        else if (word.next.surface.equalsIgnoreCase("though")) {
          return "ik\u00e4\u00e4nkuin"; }
        else if (word.next.surface.equalsIgnoreCase("possible")) {
          return "kuin"; }
        else if (word.next.surface.equalsIgnoreCase("always") 
               || word.next.surface.equalsIgnoreCase("ever")) {
          return "kuten"; }
        else if (word.next.surface.equalsIgnoreCase("if"))
          return "aivan";
        else if (phrase == null) {
          // A second "as" within six words after, as in "as big as", gives "niin" for the first
          // "as".
          if (word.hasWordAfterScan(6, "as", true))
            return "niin";
          else if (word.hasWordAfter(2, "others"))
            return "kuten";
          else if (word.next.surface.equalsIgnoreCase("it")
                 && word.next.next.findAttribute("turn") != null)
            return "kuten";
          else if (word.next.findAttribute("do") != null)
            return "kuten";
          else if (word.next.findAttribute("do") != null)
            return "kuten";
          else if (word.prev != null
               && word.prev.prev != null
               && word.prev.prev.surface.equalsIgnoreCase("as"))
	      {         
            if (word.prev.surface.equalsIgnoreCase("well"))
              return "my\u00f6s";
            else return "kuin"; }
          else if (word.next != null) {
            if (word.next.flags != null && word.next.flags.isAdverbial)
              return "kuten";
            LinkedEntry detWord = word.next.getDetFeature();
            // A next word with a determiner entry in adverb form that ends in "ly" gives "yhtä".
            if (detWord != null && detWord.isAdverbForm
            			&& word.next.surface.toLowerCase().endsWith("ly")) {
              return "yht\u00e4";
            }
            if (word.prev != null
                && word.prev.prev != null
                && word.prev.getDetFeature() != null
                && word.prev.prev.flags != null
                && word.prev.prev.flags.isAdverbial)
              return "yht\u00e4";
  	      }  
          return "kun"; }}
    if (word.surface.equalsIgnoreCase("as_far_as")) {
        // A later "concerned" switches to the "mitä" form; otherwise the conditional form is used.
        if (word.findWordUntil("concerned", null) != null)
            return "mit\u00e4";
        else
          return "sik\u00e4li kun";
        }
    if (word.surface.equalsIgnoreCase("as_many_as")) {
        Word nextWord = word.next;
        // An optional "a" is skipped before testing for a "Q" feature, so "as many as a hundred"
        // tests "hundred".
        if (word.next.surface.equalsIgnoreCase("a"))
            nextWord = word.next.next;
        if (Word.findFeature(nextWord.wordFeatures, "Q") != null)
            return "kaiken kaikkiaan";
        else
            return "niin paljon kuin";
        }
    if (word.surface.equalsIgnoreCase("but")) {
    	return "mutta";
    }
    if (word.surface.equalsIgnoreCase("after") && word.prev != null && word.prev.surface.equalsIgnoreCase("soon")) {
    	return "j\u00e4lkeenp\u00e4in";
    }
    // Applies only with no clause, not after "never" or "as", and not before punctuation. The word
    // after must be verb-like or proper, or a determiner followed by a verb-like word; otherwise
    // "before" is unhandled.
    if (clause == null && word.surface.equalsIgnoreCase("before") 
    			&& (word.prev == null || (!word.prev.surface.equalsIgnoreCase("never") && !word.prev.surface.equalsIgnoreCase("as")) )
    			&& !word.next.isPunctuationToken()) {
    	if (Word.getVerbLikeFeature(word.next) != null
    			|| word.next.getProperFeature() != null) {
    		return "ennen kuin";
    	} else if (word.next.getDetFeature() != null && Word.getVerbLikeFeature(word.next.next) != null) {
    		return "ennen kuin";
    	}
    }
    if (word.surface.equalsIgnoreCase("not")) {
      // A word flagged fixed gives an empty string before any other test.
      if (word.flags != null && word.flags.isFixed)
          return "";
      if (word.prev != null && word.prev.flags != null
           && (word.prev.flags.isAdverbial == true 
               || word.prev.flags.isNegator == true)) {
        // After an adverbial that is not a negator, "not" is dropped. After a negator it gives
        // "ei" only when a wh-word is two back or a verb follows, and is dropped otherwise.
        if (word.prev.flags.isNegator == false) return "";
        if (word.prev.prev != null && word.prev.prev.flags != null && word.prev.prev.flags.isWhWord) {
        	return "ei";
        }
        if (word.next.getVerbFeature() != null) {
        	return "ei";
        }
        return "";}
      if (clause != null) {
        // A clause with a subject or object drops "not". This suggests the negation is realized
        // elsewhere in such clauses.
        if (clause.hasSubject || clause.hasObject)  
          return "";
        // Precedence reads isDoSupport || (isTagQuestion && (isPredicate || isBare)). In those
        // clauses "not" gives "ei" only when the previous word carries a non-empty label.
        if (clause.isDoSupport ||
            clause.isTagQuestion && 
            (clause.isPredicate || clause.isBare)) {
          if (word.prev != null && !word.prev.label.equals(""))
                  return "ei"; 
          return ""; }}
      // "you not" gives the second-person form; every other remaining case gives "ei".
      if (word.prev != null && word.prev.surface.equalsIgnoreCase("you"))
        return "et";
      return "ei"; }
    // Applies only to a linked "non"; an unlinked one falls through to null.
    if (word.surface.equalsIgnoreCase("non") && word.isLinked)
        return "ei-";
    if (word.surface.equalsIgnoreCase("ever")) {
    	// "as ever" gives "aina"; any other "ever" gives "koskaan".
    	if (word.prev != null && word.prev.surface.equalsIgnoreCase("as")) {
    		return "aina";
    	}
    	return "koskaan"; }
    if (word.surface.equalsIgnoreCase("ever_since")) {
    	  return "aina siit\u00e4 l\u00e4htien"; }
    if (word.surface.equalsIgnoreCase("as_well_as")) {
    	  return "kuten my\u00f6s"; }
    if (word.surface.equalsIgnoreCase("as_long_as")) {
    	  return "niin pitk\u00e4\u00e4n kuin"; }
    if (word.surface.equalsIgnoreCase("as_soon_as")) {
  	  return "niin pian kuin"; }
    if (word.surface.equalsIgnoreCase("pardon_me")) {
    	  return "anteeksi"; }
	if (word.surface.equalsIgnoreCase("rather")) {
		return "mieluummin";
	}
	if (word.surface.equalsIgnoreCase("so")) {
        // "so called" returns null on purpose, so "so" is left unhandled and the caller's other
        // translation path decides.
        if (word.next != null) {
			if (word.next.surface.equalsIgnoreCase("that")) {
				return "niin";
			} else if (word.next.surface.equalsIgnoreCase("called")) {
				return null;
        }}
		// With no "that" after it, the previous word decides. None or a comma gives "joten", "or"
		// gives "suunnilleen", "and" gives "sitten", and anything else gives "niin".
		if (word.prev == null || word.prev.surface.equals(",")) {
			return "joten";
		} else if (word.prev != null && word.prev.surface.equals("or")) {
			return "suunnilleen";
		} else if (word.prev != null && word.prev.surface.equals("and")) {
			return "sitten";
		} else {
			return "niin";
		}
	}
	if (word.surface.equalsIgnoreCase("that") && word.prev != null && word.prev.surface.equalsIgnoreCase("so")) { 
		// "that" after "so" gives "että" only in a ZERO clause; elsewhere it falls through to
		// null.
		if (clause != null && clause.clauseType.equals("ZERO")) {
			return "ett\u00e4";
		}
        }
    if (word.surface.equalsIgnoreCase("excuse_me"))
          return "anteeksi";
    if (word.surface.equalsIgnoreCase("Ah"))
    	return "ah";
    if (word.surface.equalsIgnoreCase("Eh"))
    	return "eh";
    // Only the exact surface "Oh" matches, and it is returned unchanged.
    if (word.surface.equals("Oh"))
      	return "Oh";      
    if (word.surface.equalsIgnoreCase("Yes"))
     return "kyll\u00e4";
    // Null marks the word as unhandled. translateWordCase then skips capitalization, and callers
    // can use another path.
    return null; }

  public boolean hasNegation (Word startWord) 
    {if (startWord.hasWordBeforeDeep(5, "no", true, false) 
    	|| startWord.hasWordBeforeDeep(5, "not", true, false)
    	|| startWord.hasWordBeforeDeep(5, "nothing", true, false)
    	|| startWord.hasWordBeforeDeep(5, "none", true, false)) 
	  return true;
     else return false; }
 
 public boolean isQuotedPair (Word word) 
    {if (word.mirror != null) {
         if (word.mirror.surface.equalsIgnoreCase("\"")
           && word.next != null
           && word.next.surface.equalsIgnoreCase("\""))
           return true;
         if (word.mirror.surface.equalsIgnoreCase("'")
           && word.next != null
           && word.next.surface.equalsIgnoreCase("'"))
           return true; }
     return false; }
     
 public ParseNode findAncestorNode (ParseNode node, String targetName) 
  {  while (node != null) {
     if (node.parent != null && node.parent.syntax.nName.equals(targetName)) { return node; }
     node = node.parent; }
  return null; }

 public ParseNode findAppositiveHead (ParseNode appositiveNode) {
     if (appositiveNode == null) 
         return null;
     ParseNode apposHeadNode = null;
     // appositiveNode must have a parent. The <RN> node is looked for from that parent, and only
     // an <RN> whose first child is <APPOS> yields a head, its rightmost node.
     ParseNode rightNode = appositiveNode.parent.findNextByName("<RN>");
     if (rightNode != null && rightNode.firstChild != null 
          && rightNode.firstChild.syntax.nName.equals("<APPOS>")) {
         apposHeadNode = rightNode.firstChild.findRightmost(); }
     return apposHeadNode; }
 
 public Object[] findConjunctionPair (Clause clause, Phrase phrase, ParseNode nmhNode) {
     if (nmhNode == null) 
         return null;
     SubjectAgreement apSubject = null;
     Phrase qcPhrase1 = null;
     ParseNode conjunctionNode = null;
     ParseNode qconjNode = nmhNode;
     // When the grandparent is <Q-CONJ>, the loop climbs one parent at a time. It stops at the
     // first node whose grandparent has an <LNR> conjunction function and moves to that
     // grandparent.
     if (nmhNode.parent.parent.syntax.nName.equals("<Q-CONJ>")) {
         // climb to the conjunction that has an <LNR> function
         while (qconjNode != null) {
            // Running out of ancestors before that function is found ends the search with null.
            if (qconjNode.parent == null || qconjNode.parent.parent == null) {
                return null; }
            if (qconjNode.parent.parent.syntax.conjfn != null
                && qconjNode.parent.parent.syntax.conjfn.nName.equals("<LNR>")) {
                    qconjNode = qconjNode.parent.parent;
                    break; }
            qconjNode = qconjNode.parent; } }
     
     ParseNode rightNode = qconjNode.parent.findNextByName("<RN>");
     if (rightNode != null && rightNode.firstChild != null 
         && rightNode.firstChild.syntax.nName.equals("<APPOS>")) {
	    // The appositive phrase is the first phrase of the first SEG-labelled phrase's clause, and
	    // only if that clause is APPOS. The SEG's clause must not be null.
	    Phrase textPhrase = Clause.findNextByLabel(-1, clause.phrases, "SEG");
		if (textPhrase != null
		     && textPhrase.clause.clauseType.equals("APPOS")) {
		  qcPhrase1 = textPhrase.clause.phrases.elementAt(0);
		  apSubject = (SubjectAgreement)qcPhrase1.detail; }}
     // findNodeForPhrase takes a null agreement and returns null. With no appositive found, the
     // whole method returns null.
     conjunctionNode = findNodeForPhrase(apSubject);
    if (conjunctionNode != null) {
        Object outputArray[] = new Object [2];
        outputArray[0] = qcPhrase1;
        outputArray[1] = conjunctionNode;
        // Returns two elements: index 0 holds the appositive's first phrase and index 1 holds the
        // node from findNodeForPhrase.
        return outputArray; }
    else  
        return null; }

 public Object[] findCommaPair (Clause clause, Phrase phrase, ParseNode nmhNode) {
     if (nmhNode == null) 
         return null;
     // Only a phrase whose parent is an NP with an attached agreement node can qualify.
     if (phrase.parent == null) {
         return null; }
     if (!phrase.parent.category.equals("NP")) {
         return null; }
     SubjectAgreement subject = (SubjectAgreement)phrase.parent.detail;
     if (subject.parent == null) {
         return null; }
     // phrase enclosed in commas
     if (subject.root.parent.startWord.prev.surface.equals(",") && subject.root.endWord.surface.equals(",")) {
         Object outputArray[] = new Object [2];
         outputArray[0] = phrase.parent;
         outputArray[1] = subject.parent;
         return outputArray;
        }
     return null; }

 private ParseNode findNodeForPhrase (SubjectAgreement snp) {
     // Without an agreement or its parent node there is no node to return.
     if (snp == null || snp.parent == null) {
         return null; }
     // For a quantity phrase, a node from findRelativePersonName on the grandparent node wins.
     // Without one, only a nulln node is kept: a "lot" phrase with no such node gives null, while
     // a <*NULLN> one gives its own node.
     if (isQuantityPhrase(snp)) {
         ParseNode rightNode = findRelativePersonName(snp.parent.parent);
         if (rightNode != null) {
             return rightNode; }
         if (rightNode == null && !snp.parent.syntax.nulln) {
             return null; }}
     return snp.parent; }

public boolean isAppositiveSpot(ParseNode nmhNode, int targetSense) {
	// Only a node three levels under <APPOS> qualifies. nmhNode needs a parent, grandparent and
	// great-grandparent, or this throws.
	if (nmhNode.parent.parent.parent.syntax.nName.equals("<APPOS>")) {
		// For sense 18, a start word flagged personal is accepted before the class check runs.
		if (targetSense == 18) { 
			if (nmhNode.startWord.flags != null 
					&& nmhNode.startWord.flags.isPersonal) {
				 return true;
			}
		}
		if (matchesSemanticClass(nmhNode, targetSense)) {
			return true; }
	    else return false; }
	else return false; }

 public Clause findSegmentClause (Clause hostClause, Phrase hostPhrase) {
      // Returns the clause of the phrase right after hostPhrase, and only when that phrase is a
      // SEG.
      Phrase segmentPhrase = Phrase.nextPhrase(hostClause, hostPhrase);
     if (segmentPhrase == null) return null;
     if (!segmentPhrase.category.equals("SEG")) return null;
     return segmentPhrase.clause; }
 
 public ParseNode getPhraseHead (Phrase phrase) {
  if (phrase.clause == null) return null;
  // Falls back to the clause's last node when it has no first node; a phrase without a clause
  // gives null.
  ParseNode head = phrase.clause.firstNode;
  if (head == null) head = phrase.clause.lastNode;
  return head; }

 public boolean hasWordWithinSpan (Word word, String label) {
	// The span is the word's level. The walk starts at word.next.prev, which is the word itself
	// when the links are consistent, and steps back one word at a time.
	int span = word.level;
	Word word2 = word.next.prev;
	int count = 0;
	// With level 3, the word and the two before it are tested for the attribute; a level of 0 or
	// less tests nothing and returns false.
	while (count < span) {
		if (word2 == null) break;
		if (word2.findAttribute(label) != null) return true;
		word2 = word2.prev;
		count++; }
	return false; }

 /* relative pronoun for an object whose antecedent is a null wh-node
  */
 public String translateObjectCase (Clause clause, ParseNode nmhNode, String label) {
     // The flags record which preposition stands right before the null wh-node, and later they
     // pick the relative form.
     ParseNode nullWhNode = null;
     boolean senseWith = false;
     boolean senseAbout = false;
     boolean senseIn = false;
     boolean senseTo = false;
     boolean senseInto = false;
     // findNullWhNode needs info on the nodes it walks. If no <*NULLWH> node is reached, no form
     // is chosen.
     nullWhNode = findNullWhNode(nmhNode);
     if (nullWhNode == null) {
         return null; }
     // Prepositions are read only for the "pn" label under a <PN> grandparent; other labels go
     // straight to the object case below.
     if (label.equals("pn") && nullWhNode.parent.parent.syntax.nName.equals("<PN>")) {
         if (nullWhNode.startWord.prev.surface.equalsIgnoreCase("with")) 
             senseWith = true;
         else if (nullWhNode.startWord.prev.surface.equalsIgnoreCase("about")) 
             senseAbout = true;
         else if (nullWhNode.startWord.prev.surface.equalsIgnoreCase("in")) 
             senseIn = true;
         else if (nullWhNode.startWord.prev.surface.equalsIgnoreCase("to")) 
             senseTo = true;
         if (nullWhNode.startWord.prev.surface.equalsIgnoreCase("into")) 
             senseInto = true; }
     
     // The noun phrase comes from the NP before the head phrase in the outer clause. Without one,
     // or without its node, the result is null.
     SubjectAgreement snp = findNounPhrase(clause);
     if (snp != null && snp.parent != null) {
         // The flag starts true. A singular agreement sets it false, except when the NP is one
         // word preceded by "all". A plural agreement whose first word is "people" sets it false.
         boolean plural = true;
         if (snp != null && snp.parent != null) {
             if (snp.plural == false) {
                 plural = false;
                 if (snp.parent.startWord == snp.parent.endWord && 
                     snp.parent.startWord.prev.surface.equalsIgnoreCase("all")) {
                         plural = true; } }
             else if (snp.parent.startWord.surface.equalsIgnoreCase("people"))
                 plural = false; }
         
         if (senseWith) {
         // The "with" forms apply only to <*N> and <*PRO> nodes; a "with" antecedent of any other
         // kind goes on to the later tests.
         if (snp.parent.syntax.nName.equals("<*N>")
            ||  snp.parent.syntax.nName.equals("<*PRO>")) {
           boolean pronoun = false;
           boolean human = false;
           if (snp.parent.syntax.nName.equals("<*PRO>")) pronoun = true;
           if (matchesSemanticClass(snp.parent, LfCode.NOUN_PERSON)) human = true;
           if (plural) return "jonka kanssa";
            else return "joidenka kanssa"; }}
         // "about" and "in" each give one fixed form, whatever the flag's value.
         if (senseAbout) return "mist\u00e4";
         if (senseIn) return "miss\u00e4"; 
         if (senseTo) {
         // After "to", an antecedent of the event class takes one pair of forms and any other
         // antecedent the other pair. The flag picks within each pair.
         if (matchesSemanticClass(snp.parent, LfCode.NOUN_EVENT)) {
                         if (plural) return "johon";
                         else return "joihin"; }
                    else {
                    if (plural) return "jolle";
                    else return "joille"; }}
           if (senseInto) {
                        if (plural) return "johon";
                        else return "joihin"; }

         // Object relatives take their form from the verb's case frame (its sense's queryText). Without a matching code the
         // result is null.
         if ((label.equals("nstgo")
            || clause.clauseType.equals("THATS-N")
            || label.equals("THATS-N"))
        && nullWhNode.parent.parent.syntax.nName.equals("<OBJECT>")) {
         // The case-frame code comes from the history of the rightmost node under the verb
         // function. That function is found from the null wh-node's grandparent.
         ParseNode phraseRoot = nullWhNode.parent.parent.findVerbFN();
         
         if (phraseRoot != null) {
         	ParseNode verbSection = phraseRoot.findRightmost();
             if (verbSection != null && verbSection.history != null 
                  && verbSection.history.queryText != null) {
		         // The queryText codes are compared as literal strings, and each one picks a form
		         // by the flag.
		         if (verbSection.history.queryText.equals("jtk+")) {
		                 if (plural) return "jota";
		                 else return "joita"; }
		         else if (verbSection.history.queryText.equals("jhk")) {
                        if (plural) return "johon";
                        else return "joihin"; }
		         else if (verbSection.history.queryText.equals("jstk"))
		            return "josta";
	             else if (!plural) return "joita"; } }}
         return null; }
      return null; }

 public ParseNode findPnNode (String label, ParseNode nmhNode) {
  // Returns the null wh-node only when its grandparent is <PN>; any other place, or no such node,
  // gives null.
  if (nmhNode == null) return null;
  ParseNode nullWhNode = null;  
  nullWhNode = findNullWhNode(nmhNode);
  if (nullWhNode == null) {
      return null; }
  if (nullWhNode.parent.parent.syntax.nName.equals("<PN>")) 
    return nullWhNode;
  else return null; }

 /* follow the source direction down to the next <*NULLWH> node
  */
 private ParseNode findNullWhNode (ParseNode nmhNode) {
     // The starting node itself is never tested. Each step first moves to the first child when
     // info.reversed is set, or to the next sibling otherwise, and only then tests the name.
     do {
         // A node without info, or a move that reaches null, ends the walk with null.
         if (nmhNode.info == null) return null;
         if (nmhNode.info.reversed == true)
            nmhNode = nmhNode.firstChild;
         else nmhNode = nmhNode.nextSibling;
         if (nmhNode == null) return null;
     } while (!nmhNode.syntax.nName.equals("<*NULLWH>"));
     return nmhNode; }

 public boolean isQuantityPhrase(SubjectAgreement subjAgr) 
   { if (subjAgr.parent.syntax.nName.equals("<*NULLN>")) {
       return true; }
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("lot")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("most")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("majority")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("hours")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("plenty")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("tonnes"))
     return true;      
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("worth")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("pair")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("type")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("types")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("section")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("glass")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("part")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("parts")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("percent")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("round")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("%"))
       return true;
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("host")
           )
             return true;
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("quantity"))
       return true;
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("rest"))
       return true;
         // These four words count only when the tposNode's first child starts with "a" or "an".
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("number")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("piece")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("amount")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("volume"))
       if (subjAgr.tposNode != null 
         && subjAgr.tposNode.firstChild != null) {
		  if (subjAgr.tposNode.firstChild.startWord.surface.equalsIgnoreCase("a")
		    || subjAgr.tposNode.firstChild.startWord.surface.equalsIgnoreCase("an"))
             return true; }
         // "number" is accepted here whether or not the article test above matched.
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("number"))
             return true;
         // These words need an "a" article; "an" is not accepted for them.
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("couple")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("series")
           || subjAgr.parent.startWord.surface.equalsIgnoreCase("raft"))
       if (subjAgr.tposNode != null && subjAgr.tposNode.firstChild != null) {
		  if (subjAgr.tposNode.firstChild.startWord.surface.equalsIgnoreCase("a"))
              return true; }
         if (subjAgr.parent.startWord.surface.equalsIgnoreCase("one")) {
           return true; }
         // A node whose sense history has the quantity code counts even when its word is in none
         // of the lists.
         if (subjAgr.parent.history != null && subjAgr.parent.history.code == LfCode.NOUN_QUANTITY) 
     return true;
    return false; }

 public boolean matchesWord (Word word, String matchstr) {
     // Null and sentinel words never match. Otherwise a case-insensitive comparison with the whole
     // pattern runs first.
     if (word == null) return false;
     if (word.isSentinel) return false;
     if (matchstr.equalsIgnoreCase(word.surface)) return true;
     if (matchstr.equals("")) return false;
     // A leading "?" asks for an exact, case-sensitive match of the rest. "?US" therefore matches
     // "US" but not "us", since the first test compared the whole "?US".
     if (matchstr.charAt(0) == '?') {
      if (matchstr.substring(1).equals(word.surface)) return true;
      // The special "?+?" pattern matches a colon, and "?\"" matches a word whose mirror is a
      // double or single quote.
      if (matchstr.equals("?+?") && word.surface.equals(":")) return true;
      if (matchstr.equals("?\"") && word.mirror != null 
        && (word.mirror.surface.equals("\"") || word.mirror.surface.equals("'"))) 
        return true; }
     return false; }

 public NegationAnalyzer getHostVerbPhrase (Clause clause) {
     // The VP is the nearest one before the head phrase in the outer clause, found from the head
     // phrase's stored index.
     if (clause.headPhrase == null) return null;
     Phrase headphrase = clause.headPhrase;
     Clause hostClause = headphrase.outerClause;
     if (hostClause == null) return null;
     Phrase vpPhrase = 
       Clause.findPrevByType(headphrase.index, 
          hostClause.phrases, "VP");
     if (vpPhrase == null) return null;
     NegationAnalyzer nAnalyzer = (NegationAnalyzer)vpPhrase.detail;
	 if (nAnalyzer == null) return null;
	 if (nAnalyzer.secondGroup == null) return null;
	 // A VP whose second group is not a verb node prints a diagnostic line and gives null; only a
	 // verb-node second group returns the analyzer.
	 if (!nAnalyzer.secondGroup.syntax.verbNode) {
		 System.out.println("getHostVP, vp? " + vpPhrase.category 
			+ " " + vpPhrase.headNode.surface + " " + nAnalyzer.secondGroup.startWord.surface);
		return null; }
	else return nAnalyzer; }

 /* last phrase of the first clause of the preceding parse state
  */
 public Phrase findPrecedingSegment (Sentence sentence, 
      Phrase hostPhrase, Clause clause, ParseState prState) {
      // Each guard returns null. The sentence must be done, prState must have non-zero depth,
      // hostPhrase must be given, and prState must appear in sentence.clauses at a position after
      // the first.
      if (!sentence.done) return null;
     if (prState.depth == 0) return null;
     if (hostPhrase == null) return null;
     Phrase sourceSegment = null;
     if (sentence.clauses == null) return null;
     if (sentence.clauses.size() < 2) return null;
     int ix = sentence.clauses.indexOf(prState);
     if (ix == -1) return null;
     if (ix == 0) return null;
     ParseState prevState = sentence.clauses.elementAt(ix - 1);

     if (prevState.entries == null) return null;
     // The first entry of the previous state is cast to Clause. An empty phrase list makes
     // lastElement throw NoSuchElementException.
     Clause prevClause = (Clause)prevState.entries.elementAt(0);
     if (prevClause.phrases == null) return null;
     sourceSegment = prevClause.phrases.lastElement();

     return sourceSegment; }

public boolean hasHundredsQuantity(SubjectAgreement snp1) { 
  // A <*NULLN> node counts only when its qposNode has a first child; any other node counts only
  // when its first word is "hundreds".
  if (snp1.parent == null) return false;
  if (snp1.parent.syntax.nName.equals("<*NULLN>")) {
    if (snp1.qposNode != null && snp1.qposNode.firstChild != null)
      return true; }
  else 
    if (snp1.parent.startWord.surface.equalsIgnoreCase("hundreds")) return true;
  return false;  }

 public boolean matchesTypedToken (Word word, String matchstr, String matchtype) {
   if (word == null) return false;
   // A plain token match is tried first, whatever the match type.
   if (matchesTokenPattern(word, matchstr)) {
        return true; }
   if (!matchtype.equals("prev")) return false;
   // Sense-code matching runs only for the "prev" match type and a pattern longer than three
   // characters starting with "lf.". A code of 0 from codeFor means the code is unknown, and the
   // test is skipped.
   if (matchstr.length() > 3 && matchstr.substring(0, 3).equalsIgnoreCase("lf.")) {
	  int targetSense = LfCode.codeFor(matchstr);
      if (targetSense != 0 && matchesSenseList(word, word.features, targetSense, matchstr)) {
	      return true; } }
   return false; }
  
 public boolean matchesTokenPattern(Word word, String pattern) {
   if (word == null) return false;
   // Bracket tokens never match any pattern.
   if (word.surface.equals("[") || word.surface.equals("]")) 
    return false;  
   // An opening quote mark is stepped over, so the pattern is tested against the quoted word after
   // it.
   if ((word.surface.equals("'") || word.surface.equals("\""))  
       && word.next != null) word = word.next;
       
   if (matchesWord(word, pattern)) {
        return true; }
     if (word.findAttribute(pattern) != null) {
        return true; }

    // Only patterns containing an underscore are looked up as phrases, on this word and on the
    // word before it.
    if (pattern.indexOf("_") != -1) {
    if (word.prev != null && word.prev.phrases != null 
      && word.prev.findPhrase(pattern) != null) return true;
    if (word.phrases != null 
      && word.findPhrase(pattern) != null) return true; }
      
      // The "-ving" and "-ven" tags decide the result outright; the other tags return true on a
      // match and otherwise fall through.
      if (pattern.indexOf("@tag-ving") != -1) {
	      if (word.getVingFeature() != null) {
		           return true; }
	      return false; }
     if (pattern.indexOf("@tag-ven") != -1) {
	      if (word.getParticipleFeature() != null) {
	           return true; }
	      return false; }
     // Tags are found by indexOf, so one pattern can carry several tags. A substring also counts:
     // "@tag-ns" contains "@tag-n", so any word with a noun feature matches it too.
     if (pattern.indexOf("@tag-v") != -1
         && word.getVerbFeature() != null) 
         return true;
     if (pattern.indexOf("@tag-w") != -1
         && word.getWhFeature() != null) 
         return true;
      if (pattern.indexOf("@tag-prep") != -1
         && word.getPrepFeature() != null) 
             return true;
     if (pattern.indexOf("@tag-q") != -1
              && word.getQuantifierFeature() != null) 
         return true;
     if (pattern.indexOf("@tag-n") != -1
              && word.getNounFeature() != null) 
         return true;
     if (pattern.indexOf("@tag-ns") != -1
              && word.getNumberSpecFeature() != null) 
              return true;
	 if (pattern.indexOf("@tag-adj") != -1 
	          && word.getAdjFeature() != null)
                  return true;
     if (pattern.indexOf("@tag-pro") != -1 
              && word.getProperFeature() != null) 
             return true;
     // The "!" form passes when the word has no time feature, the opposite of "@tag-t".
     if (pattern.indexOf("!tag-t") != -1 
              && word.getTimeFeature() == null)
             return true;
     
     if (pattern.indexOf("@tag-t") != -1 
              && word.getTimeFeature() != null)
             return true;
     if (pattern.indexOf("@tag-d") != -1 
              && word.getDetFeature() != null)
             return true;
             
     // The adverb test uses the determiner feature plus an "ly" ending, the same test the "as"
     // branch of translateWordCore uses.
     if (pattern.indexOf("@ly-adv") != -1 
              && word.getDetFeature() != null
              && word.surface.toLowerCase().endsWith("ly"))
             return true;
     if (pattern.equals("@dla")) {
         LinkedEntry detWord = word.getDetFeature();
         if (detWord != null 
              && detWord.isDla)
           return true;
         if (word.isAcronym
           && word.prev != null
           && word.prev.surface.equalsIgnoreCase("a")
           && word.prev.findPhraseHead("D") != null)
           return true; }
     // "@proself" decides the result outright: only a proper entry marked reflexive matches.
     if (pattern.equalsIgnoreCase("@proself")) {
         LinkedEntry we = word.getProperFeature();
         if (we != null && we.isReflexive)
           return true;
         return false; }
     if (pattern.equalsIgnoreCase("@typeCompound")) {
           if (word.isOrdinal) return true; }
           
     // An ordinal word also matches any pattern that hasWordWithinSpan finds as an attribute
     // within its level span.
     if (word.isOrdinal) {
        if (hasWordWithinSpan(word, pattern))
            return true; }
     if (pattern.equals("*") && !word.isSentinel) {
          return true; }
     // "!isUpper" passes for any word that does not start the sentence, without testing its
     // letters.
     if (pattern.equals("!isUpper") || pattern.equals("!isU")) {
       if (!word.isStart) return true; }
     // "@isUpper" needs a sentence-start word with a noun or number-spec feature and no proper
     // feature.
     if (pattern.equals("@isUpper") || pattern.equals("@isU")) {
       if (word.isStart 
         && (word.getNounFeature() != null || word.getNumberSpecFeature() != null)
         && word.getProperFeature() == null) return true; }
     if (pattern.equals("@allUpper")) {
       if (word.isAcronymToken()) return true;
       else return false; }
       
     // A one-letter word matches when it can start and does start the sentence, or when
     // isRuledOut(10) holds.
     if (pattern.equals("@letter") && word.surface.length() == 1) {
     if (word.isStart && word.canStart) return true;
     if (word.isRuledOut(10)) return true; }
       
     if (pattern.length() > 0 && pattern.substring(0, 1).equals("@")) {
        if (matchesSpecialPattern(pattern, word))
            return true;
        if (pattern.equals("@in-quot")
         && word.mirror != null
         && (word.mirror.surface.equals("'") 
          || word.mirror.surface.equals("\"")))
          return true;
        // digits with at most one dash
        if (pattern.equals("@dashDigital") && word.isNumeric 
        	&& word.surface.indexOf("-") != -1) {
        	// "12-34" passes with one dash. "1-2-3" fails at the second dash, and "12a-3" fails at
        	// the letter; the loop stops as soon as valid turns false.
        	boolean valid = true;
        	int dashct = 0;
        	for (int ix = 0; ix < word.surface.length(); ix++) {
        		if (!Character.isDigit(word.surface.charAt(ix)) ) {
        			if (word.surface.charAt(ix) == '-') {	
        				dashct++;
        				if (dashct > 1) { valid = false; }
        			} else {
        				valid = false; }	
        		} if (valid == false) break;
        	}
        	if (valid) return true;
        }
        // "@spWord" matches any word that already carries a non-empty label.
        if (pattern.equalsIgnoreCase("@spWord") && !word.label.equals(""))
          {
          return true; } }
    return false; }

public boolean matchesSpecialPattern(String pattern, Word word) {
      // Each pattern test is independent and most only return true on a match. "@q-age",
      // "@isPerson" and unknown "@LF." codes can also return false outright.
      if (pattern.equalsIgnoreCase("@sr")) {
         LinkedEntry we = word.getNounFeature();
         if (we != null 
               && we.isPlainNoun)
                 return true; }
     if (pattern.equalsIgnoreCase("@month")) {
         LinkedEntry we = Word.findFeature(word.wordFeatures, 
                 "N");
          if (we != null && we.isMonth)
            return true; }

     // The weight must be from 1901 to 2099: 1999 matches, while 1900 and 2100 do not.
     if (pattern.equalsIgnoreCase("@year"))
            if (word.weight > 1900) {
              if (word.weight < 2100) return true; }

     if (pattern.equalsIgnoreCase("@ordinal")) {
         LinkedEntry we2 = Word.findFeature(word.wordFeatures, 
                 "ADJ");
         if (we2 != null && we2.isOrdinalForm)
            return true;
         LinkedEntry we3 = Word.findFeature(word.indirectFeature, 
                 "ADJ");
          if (we3 != null && we3.isOrdinalForm)
            return true; }
     if (pattern.equalsIgnoreCase("@colour") && word.wordFeatures != null) {
         LinkedEntry we2 = Word.findFeature(word.wordFeatures, 
                 "N");
          if (we2 != null && we2.isColour) {
            return true; }

       // The indirect features are consulted only when the word has no "N" entry at all, not when
       // the entry exists but is not a colour.
       if (we2 == null) {
          we2 = Word.findFeature(word.indirectFeature, 
                 "N");
          if (we2 != null && we2.isColour) {
            return true; }} }

      if (pattern.equalsIgnoreCase("@superlative") 
             && word.wordFeatures != null) {
         LinkedEntry we2 = word.getAdjFeature();
           if (we2 != null) {
            if (we2.isSuperlativeForm) {
              return true; }
            // A word right after "most" counts as superlative when it has an adjective entry, even
            // without the superlative form.
            if (word.prev != null && word.prev.surface.equalsIgnoreCase("most")) return true;
           }
           }
      if (pattern.equalsIgnoreCase("@comparative") 
             && word.wordFeatures != null) {
         LinkedEntry we2 = word.getAdjFeature();
          if (we2 != null && we2.isComparativeForm) {
            return true; }
             
       LinkedEntry we3 = word.getDetFeature();
           if (we3 != null && we3.isComparativeForm)
           {
            return true; }
            } 
        // The suffix is everything after the first dash, so "@endsWith-ing" matches "running"
        // directly and "RUNNING" through the lower-cased test. The suffix itself is not
        // lower-cased.
        if (pattern.startsWith("@endsWith-")) {
            int ix = pattern.indexOf("-");
            if (ix != -1 && ix < pattern.length()) {
                String suffix = pattern.substring(ix + 1);
                if (suffix.length() > 0) {
                if (word.surface.endsWith(suffix))
                    return true;
                if (word.surface.toLowerCase().endsWith(suffix)) {
                    return true; }} }}
       // Matches adjectives of the form "un…d" that have no participle entry, for example
       // "unnoticed".
       if (pattern.equalsIgnoreCase("@ven-like-adj")
             && word.wordFeatures != null
             && word.getAdjFeature() != null                
             && word.getParticipleFeature() == null
             && word.surface.toLowerCase().startsWith("un")
             && word.surface.toLowerCase().endsWith("d")) {
               return true; }

         if (pattern.equalsIgnoreCase("@cardinal_point") 
                && word.flags != null && word.flags.isCardinal)
                 return true;
          if (pattern.equalsIgnoreCase("@vBerep")
            && word.flags != null && word.flags.isVerbal)
            return true;
         if (pattern.equalsIgnoreCase("@qWord")) {
           if (word.flags != null && word.flags.isQuantifier)
            return true;
          if (word.isNumeric) return true; }
         if (pattern.equalsIgnoreCase("@q-age")) {
          // A weight of 0 always passes; otherwise only 1 to 119 pass, so 35 matches while 150 and
          // -3 do not.
          if (word.weight != 0) {
           if (word.weight > 0 && word.weight < 120)
           return true;
          else return false; }
          else return true; }

        if (pattern.equalsIgnoreCase("@whWord")
        && word.flags != null && word.flags.isWhWord)
                      return true;
          if (pattern.equalsIgnoreCase("@one's")
            && (word.surface.equalsIgnoreCase("my") 
              || word.surface.equalsIgnoreCase("its")
              || word.surface.equalsIgnoreCase("his")
              || word.surface.equalsIgnoreCase("her")
              || word.surface.equalsIgnoreCase("our")
              || word.surface.equalsIgnoreCase("your")
              || word.surface.equalsIgnoreCase("their"))) {
            return true; }
         if (pattern.equalsIgnoreCase("@tposs")) {
           LinkedEntry we3 = word.getTimeFeature();
               if (we3 != null && we3.isPossessive) {
                 return true; }}
           
          if (pattern.equalsIgnoreCase("@isPerson")) {
            // A sentinel never counts. A following "who" always counts, and otherwise only a word
            // flagged personal can match.
            if (word.isSentinel) {
               return false; }
            if (word.next.surface.equalsIgnoreCase("who"))
               return true;
            if (word.flags != null && word.flags.isPersonal) {
               boolean ok = false;
              if (word.flags != null && word.flags.isAnimate) {
                   ok = true; }
			  LinkedEntry we = word.getNounFeature();
			  // A personal word counts when it is animate or its noun entry marks a person. The
			  // last check turns that off when it is not a person noun and the word before is a
			  // sentence-initial "May".
			  if (we != null && we.isPersonNoun) {
                       ok = true; } 
              else if (word.prev != null) {
                   // the month name "May" at the start of a sentence
                   if (word.prev.isStart) {
                        if (word.prev.surface.equalsIgnoreCase("May")) ok = false; }}
              return ok; 
     } 
     }
        
      // "@LF.n_" and "@LF.v_" patterns pass when isRuledOut holds for their code; a code of 0
      // returns false at once.
      if (pattern.startsWith("@LF.n_") || pattern.startsWith("@LF.v_")) {
        int code = LfCode.codeFor(pattern.substring(1));
        if (code == 0) return false;
        if (word.isRuledOut(code))
            return true; }
      return false; }

public boolean matchesSenseList (Word word, Vector senseList, int targetSense, String fullTokenPattern) {
  // A word without a sense list matches only the exact pattern "LF.n_null", compared
  // case-insensitively.
  if (senseList == null) { 
      if (fullTokenPattern.equalsIgnoreCase("LF.n_null"))
          return true;
      else return false; }
  // Sense labels are stored as decimal strings, so a target of 18 is compared with the label "18".
  String targetStr = Integer.toString(targetSense);
  for (int ix=0; ix < senseList.size(); ix++) { 
   LfCode lfCode = (LfCode)senseList.elementAt(ix);
    // The first matching label decides. A rejection by matchesWordForCategory, or by the
    // two-letter acronym rule, returns false without trying later entries or the fallbacks below.
    if (lfCode.label.equals(targetStr)) {
       if (matchesWordForCategory(word, targetSense, fullTokenPattern))
           return false; 
		// two-letter acronyms other than US and UK do not count for "LF.n_15+U"
		if (targetStr.equals("15") && fullTokenPattern.equals("LF.n_15+U") && word.surface.length() == 2 
			&& word.isAcronymToken()
          && !word.surface.equals("US") && !word.surface.equals("UK")) 
          return false;
        return true; }}
    // With no matching label, the special word lists and the "people" rule below are the only ways
    // left to match.
    if (matchesSpecialClass(word, targetSense)) return true;
    if (targetSense == 18 && word != null && word.surface.equalsIgnoreCase("people")) return true; 
    return false; }

private boolean matchesSpecialClass(Word word, int targetSense) {
   // Each sense has its own list of base, possessive and plural forms; any sense without a list
   // never matches here.
   if (targetSense == 5) 
      { if (word.surface.equalsIgnoreCase("animal") 
           || word.surface.equalsIgnoreCase("animal's")
           || word.surface.equalsIgnoreCase("animals")
           || word.surface.equalsIgnoreCase("beast")
           || word.surface.equalsIgnoreCase("beast's")
           || word.surface.equalsIgnoreCase("beasts")) 
       return true; }
     if (targetSense == 7) 
       {if (Word.matchesWordOrPlural(word, "amount")) return true;}
    if (targetSense == 18) { 
      if (word.surface.equalsIgnoreCase("individual") 
        || word.surface.equalsIgnoreCase("individual's")
        || word.surface.equalsIgnoreCase("individuals")) return true; 
      if (word.surface.equalsIgnoreCase("counterpart") 
        || word.surface.equalsIgnoreCase("counterpart's")
        || word.surface.equalsIgnoreCase("counterparts")) return true;
    }
     return false; }

 public boolean matchesSemanticClass(ParseNode rootNode, 
         int targetSense) {
   // Sense -1 matches a <*N> node whose first word has no feature list; other -1 cases go on to
   // the general tests below.
   if (targetSense == -1 
     && rootNode.syntax.nName.equals("<*N>")
     && rootNode.startWord.features == null) {
     return true; }
   // 1500 and 1800 stand for 15 and 18 restricted to capitalized words
   if (targetSense == 1500) {
      if (!rootNode.startWord.isStart) return false;
      targetSense = 15; }
   if (targetSense == 1800) {
      if (!rootNode.startWord.isStart) return false;
      targetSense = 18; }
  // In the range 3 to 28, a <*PRO> node never matches. For 28, a nulln node also matches after an
  // ordinal adjective that follows a month noun, or when it starts with "to" followed by a
  // quantifier and then a month.
  if ( targetSense >= 3 && targetSense <= 28) 
     {if (rootNode.syntax.nName.equals("<*PRO>")) {
        return false; }
     if ((targetSense == 28 && rootNode.syntax.nulln)) {
        if (rootNode.startWord.prev != null && rootNode.startWord.prev.prev != null) {
          LinkedEntry wd = Word.findFeature(rootNode.startWord.prev.wordFeatures, "ADJ");
          if (wd != null 
              && wd.isOrdinalForm) {
            wd = Word.findFeature(
                rootNode.startWord.prev.prev.wordFeatures, "N");

            if (wd != null  &&  wd.isMonth) return true; }}
       if (rootNode.startWord.surface.equalsIgnoreCase("to") 
           && rootNode.startWord.next.getQuantifierFeature() != null) {
           LinkedEntry wd = rootNode.startWord.next.next.getNounFeature();
           if (wd != null && wd.isMonth) return true; }}}
    // A word flagged personal can match only sense 18. For 18 it matches at once, even without a
    // sense history.
    if (rootNode.startWord.flags != null && rootNode.startWord.flags.isPersonal 
          && targetSense > 0 && targetSense != 18) return false;
    if (targetSense == 18 && rootNode.startWord.flags != null && rootNode.startWord.flags.isPersonal)
  		return true;
    // With a sense history, an equal code matches unless matchesWordForCategory rejects the start
    // word. Otherwise only the per-sense word lists below can match, and everything else gives
    // false.
    if (rootNode.history != null) {
       if (rootNode.history.code == targetSense) {
           if (matchesWordForCategory(rootNode.startWord, targetSense, "")) return false;
	         return true; }
       if (targetSense == 4) {
            if (rootNode.startWord.surface.equalsIgnoreCase("act")
                 || rootNode.startWord.surface.equalsIgnoreCase("acts")) 
              return true; }
       else if (targetSense == 18)  {
           if ((rootNode.startWord.surface.equalsIgnoreCase("low")) 
                || (rootNode.startWord.surface.equalsIgnoreCase("have"))
                || (rootNode.startWord.surface.equalsIgnoreCase("sir")))
              return false; 
           if (rootNode.startWord.surface.equalsIgnoreCase("people") ||
                   rootNode.startWord.surface.equalsIgnoreCase("people's")) 
                      return true; 
           if (rootNode.startWord.surface.equalsIgnoreCase("person") ||
                   rootNode.startWord.surface.equalsIgnoreCase("person's")
                   || rootNode.startWord.surface.equalsIgnoreCase("persons"))
                      return true; 
           if (rootNode.startWord.prev != null
                   && rootNode.startWord.prev.surface.equalsIgnoreCase("human")
                   &&   (rootNode.startWord.surface.equalsIgnoreCase("being")
                    || rootNode.startWord.surface.equalsIgnoreCase("being's")
                    || rootNode.startWord.surface.equalsIgnoreCase("beings")))
                      return true; 
            if (rootNode.startWord.surface.equalsIgnoreCase("human_being")
                    || rootNode.startWord.surface.equalsIgnoreCase("human_being's")
                    || rootNode.startWord.surface.equalsIgnoreCase("human_beings"))
                       return true; 
           if (matchesSpecialClass(rootNode.startWord, targetSense))
                       return true; } 
      else if (targetSense == 5) {
            if (matchesSpecialClass(rootNode.startWord, targetSense))
                       return true; } 
      else if (targetSense == 6) {
            if (rootNode.startWord.surface.equalsIgnoreCase("artefact") 
                    || rootNode.startWord.surface.equalsIgnoreCase("artefact's")
                    || rootNode.startWord.surface.equalsIgnoreCase("artefacts")
                    || rootNode.startWord.surface.equalsIgnoreCase("artifact")
                    || rootNode.startWord.surface.equalsIgnoreCase("artifact's")
                    || rootNode.startWord.surface.equalsIgnoreCase("artifacts")) 
              return true; }
      else if (targetSense == 7)
          { if (matchesSpecialClass(rootNode.startWord, targetSense))
              return true; }
      else if (targetSense == 14) {
          if (rootNode.startWord.surface.equalsIgnoreCase("group") 
                  || rootNode.startWord.surface.equalsIgnoreCase("group's")
                  || rootNode.startWord.surface.equalsIgnoreCase("groups")) 
            return true; }
      else if (targetSense == 17) {
          if (rootNode.startWord.surface.equalsIgnoreCase("object") 
                  || rootNode.startWord.surface.equalsIgnoreCase("object's")
                  || rootNode.startWord.surface.equalsIgnoreCase("objects")) 
            return true; }
      else if (targetSense == 11) {
          if (rootNode.startWord.surface.equalsIgnoreCase("event") 
                  || rootNode.startWord.surface.equalsIgnoreCase("event's")
                  || rootNode.startWord.surface.equalsIgnoreCase("events")) 
            return true; }
     return false; }
   else {
    // Without a history, the start word's own sense list decides, with an empty pattern so the
    // "LF.n_null" and acronym rules cannot apply.
    if (matchesSenseList(rootNode.startWord, rootNode.startWord.features, 
                   targetSense, "")) {
        return true; }
    return false; }}


 /* the clause that holds the segment phrase of this clause
  */
 public Clause ownerClause (Clause clause, Phrase phrase) {
     // Makes the same head-phrase-to-outer-clause hop as findChildByType and getHostVerbPhrase; a
     // clause without a head phrase gives null.
     if (clause.headPhrase == null) return null;
     return clause.headPhrase.outerClause; }

 /* the sibling before node: in the trees Walker builds, prevSibling links a node to the sibling
    created before it (treeParent holds the parent, firstChild the first child, nextSibling the
    next sibling)
  */
 public ParseNode findPrevNode (ParseNode node) {
     // A null node gives null instead of throwing.
     if (node == null) return null;
     return node.prevSibling; }

 public boolean isProperName (ParseNode node) {
     // Null-safe: a missing node or start word counts as not proper.
     return node != null && node.startWord != null && node.startWord.isProper; }

 /* the NP's case (personCount) goes to the words already translated for it
  */
 public void applyAgreement (Phrase phrase, Clause clause) {
     // Only phrases whose detail is a SubjectAgreement are touched; a phrase with no children does
     // nothing.
     if (phrase == null || !(phrase.detail instanceof SubjectAgreement)) return;
     SubjectAgreement agreement = (SubjectAgreement)phrase.detail;
     if (phrase.children == null) return;
     for (int i = 0; i < phrase.children.size(); i++) {
         // Every child must be a ParseFlags, or the cast throws. Children labelled other than "n"
         // or "a" are left unchanged.
         ParseFlags word = (ParseFlags)phrase.children.elementAt(i);
         if (word.label.equals("n") || word.label.equals("a"))
             word.capitalized = agreement.personCount; }}

 /* the NPs from phrase to last get the agreement of phrase
  */
 public void applyAgreement (Phrase phrase, Clause clause, Phrase last) {
     if (phrase == null || !(phrase.detail instanceof SubjectAgreement)) return;
     SubjectAgreement agreement = (SubjectAgreement)phrase.detail;
     // With last null, only phrase itself is processed. If phrase or last is not in the list, an
     // index of -1 stops the loop before any change.
     int from = clause.phrases.indexOf(phrase);
     int to = last == null ? from : clause.phrases.indexOf(last);
     // For phrase at 1 and last at 3, positions 1 to 3 are visited. The other NPs take phrase's
     // personCount and plural, and each visited phrase then gets the per-child pass, phrase
     // included.
     for (int i = from; i >= 0 && i <= to; i++) {
         Phrase next = clause.phrases.elementAt(i);
         if (next != phrase && next.detail instanceof SubjectAgreement) {
             ((SubjectAgreement)next.detail).personCount = agreement.personCount;
             ((SubjectAgreement)next.detail).plural = agreement.plural; }
         applyAgreement(next, clause); }}

 /* the node at or after from (in tree order) whose first word is the given word
  */
 public ParseNode findAntecedent (String word, ParseNode from) {
     // The search is depth-first in pre-order. Each node is tested, then its whole child subtree,
     // before moving to its next sibling. The recursion goes as deep as the tree.
     for (ParseNode node = from; node != null; node = node.nextSibling) {
         if (node.startWord != null && node.startWord.surface.equalsIgnoreCase(word))
             return node;
         ParseNode inner = findAntecedent(word, node.firstChild);
         if (inner != null) return inner; }
     return null; }

 /* the first phrase of the first segment: its subject
  */
 public Phrase findSegmentPhrase (Clause clause) {
     // Searches by category, unlike findSubject, which searches by label. It returns the first NP
     // of the first SEG, or null if either is missing.
     Phrase seg = Clause.findNextByType(-1, clause.phrases, "SEG");
     if (seg != null && seg.clause != null)
         return Clause.findNextByType(-1, seg.clause.phrases, "NP");
     return null; }

 /* a clause whose subject phrase carries its noun
  */
 public boolean matchesSubject (Clause clause, Phrase subject) {
     if (subject == null || !(subject.detail instanceof SubjectAgreement)) return false;
     return ((SubjectAgreement)subject.detail).parent != null; }

 /* the translation of the node of the given kind ("nstgo", "pn") that stands right before node,
    the bridge from the preceding clause to a relative clause
  */
 public String findPrecedingClause (Clause clause, ParseNode node, String kind) {
     // The node right before must be named after the kind in angle brackets, compared
     // case-insensitively, so "pn" matches "<PN>".
     if (node == null || node.prevSibling == null) return null;
     ParseNode prev = node.prevSibling;
     if (!prev.syntax.nName.equalsIgnoreCase("<" + kind + ">")) return null;
     // The translation goes through translateWordWithNode, so it is not capitalized and is null
     // when translateWordCore does not handle the word.
     return translateWordWithNode(prev, prev.startWord, clause, null); }

 /* a particle written apart ("jos -kin") is joined to the word before it ("joskin")
  */
 public String mergeParticle (Word word, String text) {
     if (text == null) return null;
     // Every occurrence of space-dash is removed, so "a -b -c" becomes "abc"; a null text stays
     // null.
     return text.replace(" -", ""); }

}
