package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.TagRules;
import zendavia.Word;

/**
 * This class builds the term list for a clause's noun phrase and lowers clause.position when the
 * phrase's attachment to the preceding NP is judged incompatible.
 */
public class AttachmentChecker extends FinnishPhraseRealizer {
   
   SentenceRealizer context;
   SentenceTranslator connector;
   
   
   AttachmentChecker(SentenceRealizer context, SentenceTranslator connector) {
      this.context = context;
      this.connector = connector;
   }
   
   
   
   /**
    * Collect non-subject terms
    *
    * 
    */
   
   Vector collectTerms(Clause clause, Phrase phrase) {
      Vector terms = new Vector();
      
      // The walk normally starts after the root. A root that is itself <TPOS> is included.
      ParseNode node = clause.rootNode.nextSibling;
      
      if (clause.rootNode.syntax.nName.equals("<TPOS>"))
         node = clause.rootNode;

      // The walk descends through lastChild, not through siblings. A <TPOS> or <APOS> with no next
      // sibling adds nothing.
      for ( ; node  !=  null; node = node.lastChild) {
         
         if (node.syntax.nName.equals("<TPOS>")) { 
            if (node.nextSibling  !=  null)
               renderPhrase(null,phrase,null,node,clause,null,terms);
         }
         
         else if (node.syntax.nName.equals("<APOS>")) {
            if (node.nextSibling  !=  null)
               realizeTree(phrase,null,node,clause,terms);            
         }
      }
      
      return terms;
   }
   
   
   
   /**
    * Attach terms
    *
    * 
    */
      
    Vector resolveAttachments(Clause clause, Phrase phrase) {
    	
      Vector terms = new Vector();
      
      SubjectAgreement agreement = (SubjectAgreement) phrase.detail;
    
      // The Ministry term goes into the returned vector, which may be nposTerms rather than terms.
      Vector temp = attachTerms(clause, phrase, agreement, terms);
      
      addMinistryPhrase(clause,agreement,temp);   
      
      // These run after the terms are built. reduceCount can lower clause.position by one and
      // checkConjunctionCount by up to two, so one call can lower it by three.
      reduceCount(clause,agreement);     
      checkConjunctionCount(clause,phrase,agreement);    
      
      return temp;
      
   }
    
 
 
 private void reduceCount(Clause clause, SubjectAgreement agreement) {
	 
      if (agreement == null  ||  clause == null)
         return;
      
      // Only a clause-initial participle as the parent head lowers the position.
      if (agreement.parent != null  &&  agreement.parent.startWord.isStart  
       && agreement.parent.startWord.getParticipleFeature() != null)
         clause.position--;
      
   return;
 }
    
 
   /**
    * Check if attachment is definitive
    *
    * 
    */
      
   private void checkConjunctionCount(Clause clause, Phrase phrase, SubjectAgreement agreement) {
	   
      // Any missing piece leaves clause.position unchanged.
      if (agreement == null  ||  phrase == null  ||  clause == null)
         return;
      
      if (agreement.root == null)
         return;
        
      if (agreement.parent == null  ||  agreement.parent.history == null)
         return;
      
      if (phrase.previous != null  &&  phrase.previous.category.equals("NP")
       && phrase.previous.detail != null) {
    	   
         SubjectAgreement agreement2 = (SubjectAgreement) phrase.previous.detail;
       
         if (agreement2 != null) {
        	 
            if (agreement2.parent == null  ||  agreement2.parent.history == null)
               return;
          
            // Position drops only when the two history codes differ and the attachment is found
            // incompatible. Equal codes never lower it.
            if (agreement2.parent.history.code != agreement.parent.history.code
             && ! isCompatibleAttachment(clause,phrase,agreement,agreement2))
               clause.position--;
         }
      }
      
      // This second check does not depend on the first and applies only to the first phrase of the
      // chain. It needs a <Q-CONJ> before the root that starts at the noun head's word.
      if (phrase.previous == null
       && agreement.root.prevSibling.syntax.nName.equals("<Q-CONJ>")
       && agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null
       && agreement.root.prevSibling.startWord == agreement.nposNode.startWord) {
         
         ParseNode rnNode = agreement.root.prevSibling.prevSibling.findChild("<RN>");
      
         // Complex nominal head such as 'defense program' ?
        
         if (rnNode != null  &&  rnNode.nextSibling != null) {
            // An <APPOS> or <ADJINRN> after the <RN> leaves the position unchanged.
            if (rnNode.nextSibling.syntax.nName.equals("<APPOS>")
             || rnNode.nextSibling.syntax.nName.equals("<ADJINRN>"))
               return;
         }
          
         clause.position--;
      }
      
      return; 
   }
 
 
   /**
    * Check if attachment is compatible
    *
    * 
    */
     
   private boolean isCompatibleAttachment(Clause clause, Phrase phrase, SubjectAgreement agreement, SubjectAgreement agreement2) {
    
      // Returning false makes the caller decrement clause.position. A code outside 4..28 on either
      // side counts as compatible.
      if (! (agreement.parent.history.code >= 4
       && agreement.parent.history.code <= 28)) {
         return true; 
      }  
      
      if (! (agreement2.parent.history.code >= 4
       && agreement2.parent.history.code <= 28)) {
         return true; 
      }  
      
      if (agreement.root.prevSibling.startWord.getAuxFeature() != null) {
         return true;
      }
      
      if (agreement.parent.startWord.getAuxFeature() != null) {
         return true;       	   
      }   

      if (agreement2.parent.startWord.getAuxFeature() != null) {
         return true;       	   
      }  
      
      if (agreement.parent.startWord.isStart  ||  agreement2.parent.startWord.isStart)
         return true;
      
      if (agreement.parent.startWord.getTransVerbFeature() != null  
       && (agreement2.parent.info != null  &&  ! agreement2.parent.info.isFixed)
       && agreement.parent.info != null) {

         if (! agreement.parent.info.isFixed) {
            return true;
         }
         else if (agreement.parent.info.active) {
            return true;
         }
      }
      
      if (agreement.root.prevSibling.startWord.surface.equalsIgnoreCase("no")) {
         return true;
      }
      
      ParseNode node = agreement.root;
      
      // This walks backwards from <PN> to <PN>, resuming from the sibling before each one. It
      // stops when none is found or the found one has no previous sibling. 'against' or 'between'
      // anywhere on the way gives true.
      for ( ; ; ) {
    	  
         ParseNode pnNode = node.findPrevByName("<PN>"); 
              
         if (pnNode != null  
          && (pnNode.startWord.surface.equalsIgnoreCase("against")
           || pnNode.startWord.surface.equalsIgnoreCase("between"))) {
        	 
            return true;  // Non-compatible, but anyway ...
         }
      
         if (pnNode == null  ||  pnNode.prevSibling == null)
            break;
         
         node = pnNode.prevSibling;
      }
      
      if (agreement.root.prevSibling.startWord.getParticipleFeature() != null  
       && agreement2.root.prevSibling.startWord.getParticipleFeature() == null) {
         return false;
      }

      ParseNode pnNode = agreement.root.findPrevByName("<PN>");
      
      if (pnNode != null) {
    	  
         Phrase phrase2 = Clause.findPrevByLabel(phrase.index,clause.phrases,"P");
                  
         if (phrase2 != null  &&  phrase2.head != null  
          && phrase2.head.startWord == pnNode.startWord
          && agreement.parent.startWord.next != null
          && agreement.parent.startWord.next.getPrepFeature() != null  
          && (pnNode.startWord.surface.equalsIgnoreCase("of")
          || agreement.parent.startWord.next.surface.equalsIgnoreCase("of"))
          && phrase2.children == null) { 
        	  
            if (agreement.root.prevSibling.startWord != agreement.parent.startWord
                || agreement.parent.info == null || agreement.parent.info.active) {          
               
               int historyCode2 = agreement2.parent.history.code;         
               int historyCode = agreement.parent.history.code;
               
               // This returns false unless both codes are among 7, 21 and 26.
               if ((historyCode2 != 7 && historyCode2 != 21 && historyCode2 != 26)
                || (historyCode != 7 && historyCode != 21 && historyCode != 26))
                  return false;
            }
         }
      }
      
      if (agreement.root.prevSibling.startWord.getAdjFeature() != null) {         
         boolean phrasalAdj = false;
        
         if (agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null
          && agreement.root.prevSibling.startWord == agreement.root.prevSibling.startWord) {
        	 
            ParseNode tempNode = agreement.nposNode.nextSibling.findRightmost();
            
            if (tempNode != null  &&  tempNode.history != null
             && agreement2.parent.history.code == tempNode.history.code)
               phrasalAdj = true; 
         }
         
         if (! phrasalAdj  &&  ! phrasalAdj
          && (agreement.root.prevSibling.startWord.prev.prev == null
           || ! agreement.root.prevSibling.startWord.prev.prev.surface.equals(",")))
          	   
            return true; // It's an adjective phrase modifier ...
      }
      
      // Does a complex head 'record' introduce a prenominal modifier ?
      // 
      // EXAMPLE.
      // 
      // Samalainen jyrkka muutos europalaisessa Kauko-idan-politiikassa
      // on tapahtunut ministeri Shultzin vierailun yhteydessa.
      
      if (agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null
       && agreement.root.prevSibling.startWord == agreement.root.prevSibling.startWord
       && agreement.nposNode.startWord.surface.equalsIgnoreCase("record")) {
         return true;
      }
     
      if (agreement.root.prevSibling.startWord.prev.prev != null
       && agreement.root.prevSibling.startWord.prev.prev.surface.equals(",")) {
        	   	   
         return false; // Probably it's an apposition ...
      }
      
      ParseNode tempNode = null;
      
      if (agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null) {
         tempNode = agreement.nposNode.nextSibling.findRightmost();
         
         // The post-head group ending in the same history code as the previous NP head gives
         // false.
         if (tempNode != null  &&  tempNode.history != null
          && agreement2.parent.history.code == tempNode.history.code) {
            return false; // It's a prenominal genetive
         }       
         
         if ((agreement2.parent.info == null  ||  ! agreement2.parent.info.active
            || agreement2.parent.info.isFixed  
            || agreement.nposNode.startWord.getVerbFeature() != null)
            && (agreement2.nposNode == null  
            || agreement2.nposNode.nextSibling == null
            || agreement.nposNode.startWord.getVerbFeature() != null)) {
        	 
            int historyCode2 = agreement2.parent.history.code;
        
            // This stays 0 when the post-head group has no rightmost node with history, so the
            // paired code checks below cannot match on it.
            int historyCode3 = 0;
            
            if (tempNode != null  &&  tempNode.history != null)
               historyCode3 = tempNode.history.code;
              
            Phrase phrase2 = Clause.findPrevByLabel(phrase.index,clause.phrases,"P");
              
            // (1) This legal acquisition [has destroyed ...]
            // (2) These inspectors [have been arriving ...]
            
            if (phrase2 != null) {
            // With historyCode2 = 5 and historyCode3 = 0, both code tests pass (5 is not 8, 0 is
            // not 6), so the result is false unless the noun head is linked to an auxiliary. Code
            // 8 or 6 escapes only when the two codes are equal.
            if ((historyCode2 != 8 || (historyCode2 == historyCode3))
             && (historyCode3 != 6 || (historyCode2 == historyCode3)) 
             && (! agreement.nposNode.startWord.isLinked
              || agreement.nposNode.startWord.next.getAuxFeature() == null)) {
                
               return false;
            }
            }
            
            if (agreement2.parent.startWord.surface.endsWith("-"))
               return false;
            
            // A preceding 'to'-infinitive rules out the attachment
            
            if (agreement.nposNode.startWord.getVerbFeature() != null) {
               Word word = agreement.nposNode.startWord.prev;
               
               // The walk goes back to the first word of the sentence. Any to-infinitive verb
               // before the noun head gives false, however far away it is.
               for (int miscCount = 0; word != null; miscCount++) {

                  if (word.getVerbFeature() != null  &&  TagRules.isToInfinitive(word)) {
                     return false;
                  }

                  word = word.prev;
               }
            } 
            
            // Date attachment
            
            if ((historyCode2 == 7 || historyCode2 == 19 || historyCode2 == 26)
             && (historyCode3 == 7 || historyCode3 == 19 || historyCode3 == 26)) {
               return false;
            }
            
            if ((historyCode2 == 15 || historyCode2 == 17 || historyCode2 == 27)
             && (historyCode3 == 15 || historyCode3 == 17 || historyCode3 == 27)) {
               return false;
            }  
            
            if ((historyCode2 == 4 || historyCode3 == 4)
             && (agreement2.parent.startWord.isRuledOut(4)
              || agreement.nposNode.startWord.isRuledOut(4))) {
               return false;
            }
            
            if ((historyCode2 == 14 || historyCode3 == 14)
             && (agreement2.parent.startWord.isRuledOut(14)
             || agreement.nposNode.startWord.isRuledOut(14))) {
               return false;
            }
            
            if (historyCode2 == 14
             && ! agreement2.parent.startWord.isStart
             && agreement.nposNode.startWord.isStart) {
               return false;
            }
            
            // We must check here if there's not a person name in the specification ...
           
            if ((historyCode2 == 13 || historyCode2 == 20)
             && (historyCode3 == 13 || historyCode3 == 20)) {
               return false;
            }        
         }      
      }

      // A fixed head after a non-fixed previous head is incompatible.
      if (agreement.parent.info != null  &&  agreement.parent.info.isFixed
       && agreement2.parent.info != null  &&  ! agreement2.parent.info.isFixed) {
         return false;
      }
      
      if (agreement.parent.startWord.getTransVerbFeature() != null  
       && agreement.parent.startWord == agreement.root.prevSibling.startWord
       && agreement.parent.startWord.next.getPrepFeature() != null) {
         return false;
      }
      
      // Everything that passes the checks above counts as compatible.
      return true;
   }
   

   
   /**
    * Add the skipped last term of the noun phrase, e.g., 'Ministry of Trade'
    *
    * 
    */
    
   private void addMinistryPhrase(Clause clause, SubjectAgreement agreement, Vector terms) {
      
      if (agreement == null)
         return;
      
      if (agreement.root == null)
         return;
       
      // "Ministry of X" needs two words before the word preceding the root.
      if (agreement.root.prevSibling.startWord.prev == null
       || agreement.root.prevSibling.startWord.prev.prev == null)
         return;
      
      if (agreement.root.prevSibling.startWord.prev.surface.equalsIgnoreCase("of")
       && agreement.root.prevSibling.startWord.prev.prev.surface.equalsIgnoreCase("Ministry")) {
    	  
         Phrase nphrase = findChildByType(clause,"NP");
        
         if (nphrase != null  &&  nphrase.children != null) {
            // Only the last child is looked at, and it is copied only when it was skipped.
            ParseFlags term = (ParseFlags) nphrase.children.lastElement();
            
            if (term.skipped)
               insertPhraseCopy(terms,term);
         }
      }
      
      return;
   }   
   
   
   
   /**
    * Insert term copy
    * 
    *
    * 
    */
    
   private void insertPhraseCopy(Vector terms, ParseFlags term) {
      
      // The copy goes before the first term whose head word is not isStart. Terms without a head
      // word are passed over. If none is found, the copy is appended.
      int index = -1;
      
      for (int i=0; i<terms.size(); i++) {  
    	  
         ParseFlags termx = (ParseFlags) terms.elementAt(i);
         
         if (termx.headWord != null  &&  ! termx.headWord.isStart) {
            index = i;
            break;
         }
      }
      
      // The copy shares text and head word with the original and is always labelled "n".
      ParseFlags termCopy = new ParseFlags();
      
      termCopy.text = term.text;
      termCopy.keepNode = true;
      termCopy.allowTagging = true;
      
      termCopy.capitalized = term.capitalized;
      termCopy.headWord = term.headWord;
      termCopy.label = "n";
      
      if (index != -1)
         terms.insertElementAt(termCopy,index);
      else
         terms.addElement(termCopy);
      
      return;
   }
   
   
   
   
   /**
    * Attach terms
    *
    * 
    */
      
   private Vector attachTerms(Clause clause, Phrase phrase, SubjectAgreement agreement, 
     Vector terms) {
      
      // A present clause starts with personCount 8. The steps below may replace it with 0, the
      // previous NP's count or 5.
      if (phrase != null  &&  clause != null  &&  agreement != null) {
         if (clause.isPresent)
            agreement.personCount = 8;
      }
         
      if (agreement.root.prevSibling.syntax.nName.equals("<Q-CONJ>")  
       && agreement.root.findPrevByName("<THANSTG>") != null
       && agreement.root.prevSibling.syntax.conjfn.nName.equals("<LNR>")) {
        	   
         Phrase qPhrase = phrase;
         
         // This walks back through previous phrases until a head preceded by 'than' is found or
         // the chain ends.
         for ( ; ; ) {
        	 
            if (qPhrase == null)
               break;
          	   
            if (qPhrase.previous == null)
               break;
         
            if (qPhrase.headNode.prev != null
             && qPhrase.headNode.prev.surface.equalsIgnoreCase("than"))
               break;
         
            qPhrase = qPhrase.previous;
         }
           
         if (qPhrase != null  &&  qPhrase.headNode.prev != null
          && qPhrase.headNode.prev.surface.equalsIgnoreCase("than")) {
             
            SubjectAgreement agreementx = (SubjectAgreement) qPhrase.detail;
                   
            // 'less than' is exempt. Otherwise both counts go back to 0, which also blocks the
            // 'to' rule below.
            if (agreementx.tposNode != null  &&  agreementx.tposNode.nextSibling != null
             && ! (qPhrase.headNode.prev.prev != null  
             && qPhrase.headNode.prev.prev.surface.equalsIgnoreCase("less"))) {
                
               agreement.personCount = 0;
               clause.pendingCount = 0;
            }
         }
      }
        
      // The previous NP's personCount is inherited only when this one is 0. A mix of active and
      // fixed heads, or a non-empty tpos or qpos group, blocks it.
      if (phrase.previous != null  &&  agreement.personCount == 0
       && phrase.previous.category.equals("NP")) {
        	   
         boolean doAdjust = true;
         
         SubjectAgreement agreement2 = (SubjectAgreement) phrase.previous.detail;
         
         if (agreement2.parent != null  &&  agreement.parent != null) {
            if (agreement2.parent.info != null  &&  agreement.parent.info != null) {
               if (agreement2.parent.info.active  &&  agreement.parent.info.isFixed)
                  doAdjust = false;
            
               if (agreement2.parent.info.isFixed  &&  agreement.parent.info.active)
                  doAdjust = false;
               
               if (agreement.tposNode != null  &&  agreement.tposNode.nextSibling != null)
                  doAdjust = false;
               
               if (agreement.qposNode != null  &&  agreement.qposNode.nextSibling != null)
                  doAdjust = false;
            }   
         }
            
         if (doAdjust)
            agreement.personCount = agreement2.personCount;
      }
      
      // A clause whose first word is this phrase's head and follows 'to' gets 5, but only while
      // both counts are 0.
      if (clause.firstWord != null  &&  clause.firstWord.prev != null
       && clause.firstWord == phrase.headNode  
       && clause.firstWord.prev.surface.equalsIgnoreCase("to")     
       && agreement.personCount == 0
       && clause.pendingCount == 0) { 
        	   
         agreement.personCount = 5;
      }
        
      // Later assignments overwrite earlier ones, so the 'as_far_as ... concerned' value 4 wins
      // over 5. adjustApposition may still reset it.
      if (clause.clauseType.equalsIgnoreCase("RA-fortovo"))
         clause.pendingCount = 5;
      
      if (clause.firstNode != null
       && clause.firstNode.syntax.nName.equals("<FORTOVO>"))
         clause.pendingCount = 5;
      
      Clause outerClause = null;
      
      if (clause.headPhrase != null)
         outerClause = clause.headPhrase.outerClause;
      
      // The else branch is tried whenever the outer clause is absent or not "sa-sub1".
      if (outerClause != null  
       && outerClause.clauseType.equals("sa-sub1")) {
         
         ParseNode pNode = agreement.root.findPrevByName("<SUB1>");

         if (pNode != null  &&  pNode.startWord.surface.equalsIgnoreCase("as_far_as")) {        
            Word word = agreement.root.startWord.findWordUntil("concerned",null);
            
            if (word != null)
               clause.pendingCount = 4; 
         }
      }
      
      else if (agreement.root.startWord.prev != null
       && ! agreement.root.endWord.isSentinel  
       && agreement.root.endWord.flags != null
       && agreement.root.endWord.flags.isChecked
       && agreement.root.startWord.prev.surface.equalsIgnoreCase("as_far_as")
       && agreement.root.endWord.next.surface.equalsIgnoreCase("concerned")) {
         clause.pendingCount = 4;
      }

      if (clause.clauseType.equals("APPOS"))  // ESPECIALLY: "to the meeting, _we_..."
         adjustApposition(clause,outerClause,phrase,agreement);
      
      // resolveClause runs only once the sentence is marked done.
      if (context.sentence.done)
         resolveClause(clause,phrase,agreement,terms);
      
      // Terms are appended in this order: tpos group, children, ppos group, nspos group. The
      // noun-head terms come later as a postfix.
      if (agreement.tposNode != null  &&  agreement.tposNode.nextSibling != null) 
         renderPhrase(null,phrase,agreement,agreement.tposNode,clause,outerClause,terms);
      
      translateChildren(agreement,clause,outerClause,terms,phrase);
      
      if (agreement.pposNode != null  &&  agreement.pposNode.nextSibling != null) 
         realizeTree(phrase,agreement,agreement.pposNode,clause,terms);
      
      if (agreement.nsposNode != null  &&  agreement.nsposNode.nextSibling != null) 
         context.realizeNode(clause,agreement.nsposNode,terms,null,phrase);
      
      Vector nposTerms = translateNode(agreement,phrase,clause);  // Complex noun head phrase      
      
      if (agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null) 
         translateNounGroup(phrase,agreement,clause,terms);     

      // With no prefix terms, nposTerms goes back unchanged and may be null.
      if (terms.size() == 0)
         return nposTerms;
      
      else if (nposTerms == null   ||   nposTerms.size() == 0) {
    	  
         if (agreement.questioned)
            connector.makeWordFromGroup("saakka",terms);
         
         // pendingCount takes precedence over personCount. When both are 0, the capitalized value
         // is left as makeWordFromHeaderTokens set it.
         if (agreement.hasObject) {
        	 
            connector.makeWordFromHeaderTokens((Word) null,"euro",terms);
          
            if (clause.pendingCount != 0)
               connector.currentWord.capitalized = clause.pendingCount;
            
            else if (agreement.personCount != 0)
               connector.currentWord.capitalized = agreement.personCount;
            
            connector.currentWord.label = "n";
         } 
            
         return terms;
      }
          
      else {  // 'nposTerms' != null
    	  
         // The noun-head terms always come after the terms gathered above.
         for (int i=0; i<nposTerms.size(); i++)
            terms.addElement(nposTerms.elementAt(i));  // 'nposTerms' is postfix
      }
      
      // English 'every few' is rendered with 'välein'
      
      if (agreement.parent != null  &&  agreement.parent.info != null
       && agreement.parent.info.active  && agreement.tposHead != null
       && agreement.tposHead.startWord.surface.equalsIgnoreCase("every")
       && agreement.tposHead.startWord.next.surface.equalsIgnoreCase("few")) {
        	   
         connector.makeWordFromHeaderTokens((Word) null,"välein",terms);
       
         // 'every few' returns early and skips 'saakka' and the index adjustment.
         clause.pendingCount = 1;
         return terms;
      }
        
      if (agreement.questioned)
         connector.makeWordFromGroup("saakka",terms);
      
      if (agreement.index != 0) {
    	  
         boolean doAdjust = true;
         ParseNode ordinalNode = null;
         
         // To avoid: "En tue mitään, ennen kuin saan seitsemännen lapseni."
         
         if (agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null) {          
            ordinalNode = agreement.nposNode.nextSibling.findRightmost();
          
            if (ordinalNode != null  &&  ordinalNode.startWord.isOrdinal)
               doAdjust = false;
         }
       
         boolean adjustMore = false, adjustDegree = false;

         // The adjustMore and adjustDegree flags are tested before the same term can set them, so
         // only terms after the 'most' or 'more' term take agreement.index. The 'more' term itself
         // gets 2.
         for (int i=0; i<terms.size(); i++) {

            ParseFlags term = (ParseFlags) terms.elementAt(i);
   
            // The noun head, an ordinal at the end of the group, and "v" terms with ownerIndex 2
            // and capitalized 4 keep their own value.
            if (! (agreement.nposNode != null  &&  agreement.nposNode.nextSibling != null
             && term.headWord == agreement.nposNode.startWord)
             && (adjustMore  ||  adjustDegree)
       	   && term.keepNode
             && ! (ordinalNode != null  &&  ordinalNode.startWord.isOrdinal
             && term.headWord == ordinalNode.startWord)
             && ! (term.label.equals("v")  &&  term.ownerIndex == 2
             && term.capitalized == 4)) {
          
               term.capitalized = agreement.index;
            } 
           
            if (term.headWord != null) {
            	
               // English 'the most significant' cannot take a difference
               
               if (term.headWord.surface.equalsIgnoreCase("most")
                && term.text.equals("#a:suurin: #n:osa:")) {
            	   
                  adjustDegree = true;
               }
                 
               if (term.headWord.surface.equalsIgnoreCase("more")
                && term.text.equals("useampi")  &&  agreement.personCount == 0
                && clause.pendingCount == 0) {
                  
               	  // In Finnish: 'useampi', 'useammat' 'useampia', ...
                   
               	  term.capitalized = 2;
               	  adjustMore = true;
               }
            }
         }
      }
      
      return terms;
   }
   
   
   
   
   /**
    * Adjust apposition
    *
    * 
    */  
      
   private void adjustApposition(Clause clause, Clause outerClause, 
     Phrase phrase, 
     SubjectAgreement agreement) {

      // Apposition follows 'copula'
      
      if (phrase.headNode.mirror != null) {
         // A mirrored head clears pendingCount and skips every other apposition rule.
         clause.pendingCount = 0;
         return;
      }
   
      boolean doAdjust;
      
      // The outer clause's count is inherited only when this clause has none yet.
      if (outerClause != null  &&  clause.pendingCount == 0) {
         
         clause.pendingCount = outerClause.pendingCount;
         
         if (agreement.sentenceWord != null
          && agreement.sentenceWord.prev.surface.equals(",")) {  
        	 
            SubjectAgreement agreement2 = findNounPhrase(clause);
            
            if (agreement2 != null  &&  agreement2.parent != null) {
            	
               if (! agreement2.parent.startWord.isStart
                && ! agreement.root.startWord.isStart
                && (agreement.parent == null  
                || agreement.parent.startWord.next == null
                || agreement.parent.startWord.next.getPrepFeature() == null)) {
                   
                  clause.pendingCount = 0;
               }
            	
               ParseNode pnNode = agreement2.root.findPrevByName("<PN>");
               
               if (pnNode != null  &&  pnNode.startWord.surface.equalsIgnoreCase("of"))
                  clause.pendingCount = 0;
            }
         }
      }
   
      if (phrase != null  &&  clause != null  &&  agreement != null) {
         // The reset below applies only when the head has no previous word or follows a comma.
         // Elsewhere pendingCount stays as it is.
         if (phrase.headNode == null || phrase.headNode.prev == null
          || phrase.headNode.prev.surface.equals(",")) {
        	 
            doAdjust = false;
           
           if (phrase.headNode == agreement.root.startWord
             && agreement.root.endWord.isPunctuationToken()
             && ! agreement.root.startWord.isAcronymToken()
             && phrase.headNode.isRuledOut(15)
             && (agreement.personCount == 8  
             || clause.pendingCount == 8))
               doAdjust = true;   
      
            SubjectAgreement agreement2 = findNounPhrase(clause);
      
            if (agreement2 != null  &&  agreement2.parent != null
             && ! agreement2.parent.startWord.isStart  
             && agreement.root.startWord.isStart  
             && ! agreement2.parent.startWord.surface.startsWith("the_")
             && agreement2.parent.history != null
             && (agreement2.parent.history.code == 18    
             || agreement2.parent.history.code == 15
             || agreement2.parent.history.code == 14)) {

               doAdjust = true;
               
               if (agreement2.parent.history.code == 15
                || agreement2.parent.history.code == 14) {
            	   
                  // A person word or 'left'/'right' as the parent head cancels the adjustment for
                  // codes 14 and 15.
                  if (matchesSpecialPattern("@isPerson",agreement.parent.startWord)) 
                     doAdjust = false;  // Example: 'he' is more probable than every other word
            	      
                  if (agreement.parent.startWord.surface.equalsIgnoreCase("left")
                   || agreement.parent.startWord.surface.equalsIgnoreCase("right"))
                     doAdjust = false;
                  
                  // Preserve old 'the_United_States where the_United_States is a place          
             
                  Phrase nphrase = findChildByType(clause,"NP");
                  
                  if (nphrase != null  &&  nphrase.headNode != null  
                   && nphrase.headNode.prev != null) {
                	   
                     ParseNode pnNode = agreement2.parent.findPrevByName("<PN>");

                     if (pnNode != null  &&  nphrase.headNode.prev == pnNode.startWord) {
                	  
                        agreement2 = findNounPhrase(outerClause);

                        if (agreement2 != null  &&  agreement2.parent != null
                         && agreement2.parent.history != null  
                         && agreement2.parent.history.code == 18) {
                           
                           // 'And Defense, it also must be taken into account.
                           
                           doAdjust = false;
                        }
                     }
                  }
               }
            }
            
            // In an emphasis clause, a count of 6 is kept even when an earlier rule vetoed it.
            if (outerClause != null  &&  outerClause.isEmphasis) {
               if (clause.pendingCount == 6)
                  doAdjust = true;
            }
            
            if (! doAdjust)
               clause.pendingCount = 0;
         }
      }

      return;
   }
  

   
}
