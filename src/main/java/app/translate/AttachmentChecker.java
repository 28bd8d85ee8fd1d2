/*
 * Builds the Finnish word list for one noun phrase and picks the numeric case codes its words
 * carry. resolveAttachments runs attachTerms, which walks the determiner, quantifier, adjective,
 * noun-group and head subtrees and collects ParseFlags terms, then adjusts clause.position through
 * addMinistryPhrase, reduceCount and checkConjunctionCount. assignCase separately sets case codes
 * for clause complements. Every translate or make call on connector leaves its new term in
 * connector.currentWord, and the rules edit that term at once, so each edit must follow the call
 * that made it. Case travels in clause.pendingCount and SubjectAgreement.personCount, and many
 * rules prefer the pending code.
 */
package app.translate;

import java.util.Vector;
import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.WxRuleChecker;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sense;
import zendavia.Sentence;
import zendavia.SysCtrl;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.rules.AttachmentRules;
import zendavia.LfCode;

/**
 * Methods such as findChildByType, findNounPhrase, findSubject, getHostVerbPhrase and
 * matchesSpecialPattern are called unqualified below and so come from FinnishPhraseRealizer's
 * hierarchy.
 */
public class AttachmentChecker extends FinnishPhraseRealizer {
   
   /**
    * Supplies the sentence-level flags, such as articlesAsPronouns.
    * The derivation state used for syntax queries.
    * Must be set before the complement rules run, since they read whether the sentence is done.
    */
   SentenceRealizer context;
   /**
    * Does the actual node translation. Its currentWord is the word most recently produced.
    * The rules edit connector.currentWord right after each translate or make call on connector.
    */
   SentenceTranslator connector;
   SysCtrl sysCtrl;
   
   
   /**
    * Keeps both collaborators by reference; sysCtrl is not assigned by this constructor.
    */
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
      // Collects terms only for clause-level <TPOS> and <APOS> nodes; any other sibling adds
      // nothing here. No SubjectAgreement is passed down, so agreement-based case rules do not
      // run, and with clause.hasAdverbial set both renderPhrase and realizeTree return without
      // adding a term.
      Vector terms = new Vector();
      
      ParseNode node = clause.rootNode.firstChild;
      
      // When the root is itself a <TPOS>, the scan starts at the root so that node is rendered
      // too; otherwise only the root's children are scanned.
      if (clause.rootNode.syntax.nName.equals("<TPOS>"))
         node = clause.rootNode;

      // The walk goes along the siblings through nextSibling. A <TPOS> or <APOS> with no child adds
      // nothing.
      for ( ; node  !=  null; node = node.nextSibling) {
         
         if (node.syntax.nName.equals("<TPOS>")) { 
            if (node.firstChild  !=  null)
               renderPhrase(null,phrase,null,node,clause,null,terms);
         }
         
         else if (node.syntax.nName.equals("<APOS>")) {
            if (node.firstChild  !=  null)
               realizeTree(phrase,null,node,clause,terms);            
         }
      }
      
      // Terms come out in sibling order, and within each node in tree-walk order.
      return terms;
   }
   
   
   
   /**
    * Attach terms
    *
    * 
    */
      
    Vector resolveAttachments(Clause clause, Phrase phrase) {
    	
      // This vector is filled by attachTerms, but callers get the vector attachTerms returns,
      // which is the head-noun vector when no other term was produced. addMinistryPhrase edits
      // that returned vector, not necessarily this one.
      Vector terms = new Vector();
      
      // phrase.detail must be a SubjectAgreement with a root, since attachTerms reads
      // agreement.root before any null test on it.
      SubjectAgreement agreement = (SubjectAgreement) phrase.detail;
    
      Vector temp = attachTerms(clause, phrase, agreement, terms);
      
      // The ministry term is inserted after every other term exists, so its insertion point can be
      // found among them.
      addMinistryPhrase(clause,agreement,temp);   
      
      // reduceCount and checkConjunctionCount only change clause.position, so running them after
      // term building leaves the returned terms as they are. Together they can lower position by
      // up to three in one call.
      reduceCount(clause,agreement);     
      checkConjunctionCount(clause,phrase,agreement);    
      
      return temp;
      
   }
    
 
 
 private void reduceCount(Clause clause, SubjectAgreement agreement) {
	 
      // Lowers clause.position by one when the phrase's head word is marked isStart and has a
      // participle feature. A null agreement or clause leaves position alone. Example: position 4
      // becomes 3.
      if (agreement == null  ||  clause == null)
         return;
      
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
	   
      // Runs two separate checks, each lowering clause.position by one, so position can drop by
      // two in one call. A missing agreement, phrase, clause, root or parent history leaves
      // position unchanged.
      if (agreement == null  ||  phrase == null  ||  clause == null)
         return;
      
      if (agreement.root == null)
         return;
        
      if (agreement.parent == null  ||  agreement.parent.history == null)
         return;
      
      // First check: this phrase follows an NP phrase whose head has a different history code, and
      // isCompatibleAttachment answers false. Example: codes 12 and 15 with a false answer turn
      // position 5 into 4; equal codes never reach the compatibility test.
      if (phrase.previous != null  &&  phrase.previous.category.equals("NP")
       && phrase.previous.detail != null) {
    	   
         SubjectAgreement agreement2 = (SubjectAgreement) phrase.previous.detail;
       
         if (agreement2 != null) {
        	 
            // A previous NP with no parent history ends the whole method here.
            if (agreement2.parent == null  ||  agreement2.parent.history == null)
               return;
          
            if (agreement2.parent.history.code != agreement.parent.history.code
             && ! isCompatibleAttachment(clause,phrase,agreement,agreement2))
               clause.position--;
         }
      }
      
      // Second check, for the first phrase only: its root hangs under a <Q-CONJ> that starts at
      // the same word as the non-empty <NPOS> head group.
      if (phrase.previous == null
       && agreement.root.treeParent.syntax.nName.equals("<Q-CONJ>")
       && agreement.nposNode != null  &&  agreement.nposNode.firstChild != null
       && agreement.root.treeParent.startWord == agreement.nposNode.startWord) {
         
         // The <RN> is looked for before the <Q-CONJ>'s own parent; an <APPOS> or <ADJINRN> first
         // child there leaves position unchanged, any other case lowers it.
         ParseNode rnNode = agreement.root.treeParent.treeParent.findPrevByName("<RN>");
      
         // Complex nominal head such as 'defense program' ?
        
         if (rnNode != null  &&  rnNode.firstChild != null) {
            if (rnNode.firstChild.syntax.nName.equals("<APPOS>")
             || rnNode.firstChild.syntax.nName.equals("<ADJINRN>"))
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
    
      // Answers whether this phrase (agreement) may attach to the previous NP (agreement2) without
      // lowering position; true means compatible. Tests run in order and the first decisive one
      // wins. Both history codes must lie in 4 to 28 inclusive for the tests to go on: a code of 3
      // or 29 on either side returns true at once, while 4 and 28 continue.
      if (! (agreement.parent.history.code >= 4
       && agreement.parent.history.code <= 28)) {
         return true; 
      }  
      
      if (! (agreement2.parent.history.code >= 4
       && agreement2.parent.history.code <= 28)) {
         return true; 
      }  
      
      // A wh feature on the root's parent start word, or on either head word, makes the pair
      // compatible.
      if (agreement.root.treeParent.startWord.getWhFeature() != null) {
         return true;
      }
      
      if (agreement.parent.startWord.getWhFeature() != null) {
         return true;       	   
      }   

      if (agreement2.parent.startWord.getWhFeature() != null) {
         return true;       	   
      }  
      
      // A head word marked isStart on either side also answers true.
      if (agreement.parent.startWord.isStart  ||  agreement2.parent.startWord.isStart)
         return true;
      
      // A transitive-verb head counts as compatible when the previous head's info is present and
      // not fixed, and this head's info is present and either not fixed or active.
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
      
      // The word "no" (any letter case) at the start of the root's parent answers true.
      if (agreement.root.treeParent.startWord.surface.equalsIgnoreCase("no")) {
         return true;
      }
      
      // Climbs from the root through each enclosing <PN>, restarting from that <PN>'s treeParent,
      // until none is left above. Example: a root inside an "of" <PN> that sits inside a "between"
      // <PN> finds "of" first, moves up, then finds "between" and returns true.
      ParseNode node = agreement.root;
      
      for ( ; ; ) {
    	  
         ParseNode pnNode = node.findParentByName("<PN>"); 
              
         if (pnNode != null  
          && (pnNode.startWord.surface.equalsIgnoreCase("against")
           || pnNode.startWord.surface.equalsIgnoreCase("between"))) {
        	 
            return true;  // Non-compatible, but anyway ...
         }
      
         if (pnNode == null  ||  pnNode.treeParent == null)
            break;
         
         node = pnNode.treeParent;
      }
      
      // A participle at this root's parent but not at the previous one answers false.
      if (agreement.root.treeParent.startWord.getParticipleFeature() != null  
       && agreement2.root.treeParent.startWord.getParticipleFeature() == null) {
         return false;
      }

      // The "of" test needs the nearest <PN> above the root to start at the head word of the
      // previous P phrase, that P phrase to have no children, this head to be followed by a
      // preposition, and "of" to be either that <PN>'s word or the word after this head.
      ParseNode pnNode = agreement.root.findParentByName("<PN>");
      
      if (pnNode != null) {
    	  
         Phrase phrase2 = Clause.findPrevByLabel(phrase.index,clause.phrases,"P");
                  
         if (phrase2 != null  &&  phrase2.head != null  
          && phrase2.head.startWord == pnNode.startWord
          && agreement.parent.startWord.next != null
          && agreement.parent.startWord.next.getPrepFeature() != null  
          && (pnNode.startWord.surface.equalsIgnoreCase("of")
          || agreement.parent.startWord.next.surface.equalsIgnoreCase("of"))
          && phrase2.children == null) { 
        	  
            // The test is skipped when the root's parent starts at the head word whose info is
            // present and inactive. Otherwise the answer is false unless both heads have history
            // code 7, 21 or 26: codes 7 and 26 go on, codes 7 and 8 return false.
            if (agreement.root.treeParent.startWord != agreement.parent.startWord
                || agreement.parent.info == null || agreement.parent.info.active) {          
               
               int historyCode2 = agreement2.parent.history.code;         
               int historyCode = agreement.parent.history.code;
               
               if ((historyCode2 != 7 && historyCode2 != 21 && historyCode2 != 26)
                || (historyCode != 7 && historyCode != 21 && historyCode != 26))
                  return false;
            }
         }
      }
      
      // Adjectival root parent: phrasalAdj holds when the head group's rightmost node has the
      // previous head's history code. A non-phrasal adjective answers true unless the word two
      // places before the root's parent is a comma.
      if (agreement.root.treeParent.startWord.getAdjFeature() != null) {         
         boolean phrasalAdj = false;
        
         if (agreement.nposNode != null  &&  agreement.nposNode.firstChild != null
          && agreement.root.treeParent.startWord == agreement.nposNode.startWord) {
        	 
            ParseNode tempNode = agreement.nposNode.firstChild.findRightmost();
            
            if (tempNode != null  &&  tempNode.history != null
             && agreement2.parent.history.code == tempNode.history.code)
               phrasalAdj = true; 
         }
         
         if (! phrasalAdj  &&  ! phrasalAdj
          && (agreement.root.treeParent.startWord.prev.prev == null
           || ! agreement.root.treeParent.startWord.prev.prev.surface.equals(",")))
          	   
            return true; // It's an adjective phrase modifier ...
      }
      
      // Does a complex head 'record' introduce a prenominal modifier ?
      // 
      // EXAMPLE.
      // 
      // Samalainen jyrkka muutos europalaisessa Kauko-idan-politiikassa
      // on tapahtunut ministeri Shultzin vierailun yhteydessa.
      
      if (agreement.nposNode != null  &&  agreement.nposNode.firstChild != null
       && agreement.root.treeParent.startWord == agreement.nposNode.startWord
       && agreement.nposNode.startWord.surface.equalsIgnoreCase("record")) {
         return true;
      }
     
      // A comma two words before the root's parent start answers false; this step needs that start
      // word to have a previous word.
      if (agreement.root.treeParent.startWord.prev.prev != null
       && agreement.root.treeParent.startWord.prev.prev.surface.equals(",")) {
        	   	   
         return false; // Probably it's an apposition ...
      }
      
      // The remaining head-group checks need <NPOS> to have children. tempNode is the rightmost
      // node of that group, and historyCode3 below is its history code, or 0 when it has none.
      ParseNode tempNode = null;
      
      if (agreement.nposNode != null  &&  agreement.nposNode.firstChild != null) {
         tempNode = agreement.nposNode.firstChild.findRightmost();
         
         if (tempNode != null  &&  tempNode.history != null
          && agreement2.parent.history.code == tempNode.history.code) {
            return false; // It's a prenominal genetive
         }       
         
         // The pairwise code checks run when the previous head is not both active and unfixed
         // (info missing counts), or this head has a verb feature, and also when the previous
         // agreement has no non-empty head group, or again this head has a verb feature.
         if ((agreement2.parent.info == null  ||  ! agreement2.parent.info.active
            || agreement2.parent.info.isFixed  
            || agreement.nposNode.startWord.getVerbFeature() != null)
            && (agreement2.nposNode == null  
            || agreement2.nposNode.firstChild == null
            || agreement.nposNode.startWord.getVerbFeature() != null)) {
        	 
            int historyCode2 = agreement2.parent.history.code;
        
            int historyCode3 = 0;
            
            if (tempNode != null  &&  tempNode.history != null)
               historyCode3 = tempNode.history.code;
              
            Phrase phrase2 = Clause.findPrevByLabel(phrase.index,clause.phrases,"P");
              
            // (1) This legal acquisition [has destroyed ...]
            // (2) These inspectors [have been arriving ...]
            
            if (phrase2 != null) {
            // With a previous P phrase, false results for an unlinked head unless historyCode2 is
            // 8 or historyCode3 is 6 with the two codes different. Example: codes 5 and 3 give
            // false; 8 and 3 go on; 8 and 8 give false. A linked head followed by a wh word also
            // goes on.
            if ((historyCode2 != 8 || (historyCode2 == historyCode3))
             && (historyCode3 != 6 || (historyCode2 == historyCode3)) 
             && (! agreement.nposNode.startWord.isLinked
              || agreement.nposNode.startWord.next.getWhFeature() == null)) {
                
               return false;
            }
            }
            
            // A previous head word ending in a hyphen answers false.
            if (agreement2.parent.startWord.surface.endsWith("-"))
               return false;
            
            // A preceding 'to'-infinitive rules out the attachment
            
            if (agreement.nposNode.startWord.getVerbFeature() != null) {
               // Walks back over every earlier word of the sentence; any verb that
               // TagRules.isToInfinitive accepts answers false.
               Word word = agreement.nposNode.startWord.prev;
               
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
            
            // As with the 7/19/26 set above, both codes must fall in the set for a false answer:
            // 15 and 27 give false, 15 and 7 go on.
            if ((historyCode2 == 15 || historyCode2 == 17 || historyCode2 == 27)
             && (historyCode3 == 15 || historyCode3 == 17 || historyCode3 == 27)) {
               return false;
            }  
            
            // Codes 4 or 14 on either side answer false when either head word is ruled out for
            // that same number by isRuledOut.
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
            
            // Code 14 on the previous head answers false when only this head word is marked
            // isStart.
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

      // Outside the head-group checks, a fixed head after an unfixed previous head answers false.
      if (agreement.parent.info != null  &&  agreement.parent.info.isFixed
       && agreement2.parent.info != null  &&  ! agreement2.parent.info.isFixed) {
         return false;
      }
      
      // A transitive-verb head that starts the root's parent and is followed by a preposition
      // answers false; every case that reaches the end is compatible.
      if (agreement.parent.startWord.getTransVerbFeature() != null  
       && agreement.parent.startWord == agreement.root.treeParent.startWord
       && agreement.parent.startWord.next.getPrepFeature() != null) {
         return false;
      }
      
      return true;
   }
   

   
   /**
    * Add the skipped last term of the noun phrase, e.g., 'Ministry of Trade'
    *
    * 
    */
    
   private void addMinistryPhrase(Clause clause, SubjectAgreement agreement, Vector terms) {
      
      // Acts only when the two words before the root's parent are "Ministry of" in any letter
      // case. It takes the last child term of the NP phrase that findChildByType returns and, when
      // that term was skipped, inserts a fresh copy so the word still appears in the output.
      if (agreement == null)
         return;
      
      if (agreement.root == null)
         return;
       
      // Both preceding words must exist; the root's treeParent is assumed present.
      if (agreement.root.treeParent.startWord.prev == null
       || agreement.root.treeParent.startWord.prev.prev == null)
         return;
      
      if (agreement.root.treeParent.startWord.prev.surface.equalsIgnoreCase("of")
       && agreement.root.treeParent.startWord.prev.prev.surface.equalsIgnoreCase("Ministry")) {
    	  
         Phrase nphrase = findChildByType(clause,"NP");
        
         if (nphrase != null  &&  nphrase.children != null) {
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
      
      // The copy goes before the first term whose head word exists and is not marked isStart; with
      // no such term it is appended. Example: head words [isStart, plain, plain] put the copy at
      // index 1; an all-isStart list gets it at the end.
      int index = -1;
      
      for (int i=0; i<terms.size(); i++) {  
    	  
         ParseFlags termx = (ParseFlags) terms.elementAt(i);
         
         if (termx.headWord != null  &&  ! termx.headWord.isStart) {
            index = i;
            break;
         }
      }
      
      // Only text, capitalization code and head word come from the skipped term; the label is
      // forced to "n" and keepNode and allowTagging are set, so the copy is handled as a kept,
      // tagged noun.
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
      
      // Builds the phrase's terms in output order: determiners (tposNode), quantifiers (qposNode),
      // adjectives (aposNode), the nsposNode group, noun-group words and finally the head. Before
      // that it settles agreement.personCount and clause.pendingCount, because every later step
      // reads them. A present-tense clause starts the person code at 8.
      if (phrase != null  &&  clause != null  &&  agreement != null) {
         if (clause.isPresent)
            agreement.personCount = 8;
      }
         
      // Comparative "than" pattern: a <Q-CONJ> parent with an <LNR> conjunction function under
      // <THANSTG>. The loop walks back through previous phrases until one has "than" right before
      // its head, or the chain ends.
      if (agreement.root.treeParent.syntax.nName.equals("<Q-CONJ>")  
       && agreement.root.findParentByName("<THANSTG>") != null
       && agreement.root.treeParent.syntax.conjfn.nName.equals("<LNR>")) {
        	   
         Phrase qPhrase = phrase;
         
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
           
         // When that phrase has a non-empty determiner group and is not preceded by "less than",
         // both codes are reset to 0 so the next step may copy them.
         if (qPhrase != null  &&  qPhrase.headNode.prev != null
          && qPhrase.headNode.prev.surface.equalsIgnoreCase("than")) {
             
            SubjectAgreement agreementx = (SubjectAgreement) qPhrase.detail;
                   
            if (agreementx.tposNode != null  &&  agreementx.tposNode.firstChild != null
             && ! (qPhrase.headNode.prev.prev != null  
             && qPhrase.headNode.prev.prev.surface.equalsIgnoreCase("less"))) {
                
               agreement.personCount = 0;
               clause.pendingCount = 0;
            }
         }
      }
        
      // With no person code yet, the phrase copies personCount from a preceding NP, so stacked or
      // coordinated NPs share case. The copy is blocked when one head is active and the other
      // fixed, or this phrase has its own determiner or quantifier group; these blocks apply only
      // when both heads carry info.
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
               
               if (agreement.tposNode != null  &&  agreement.tposNode.firstChild != null)
                  doAdjust = false;
               
               if (agreement.qposNode != null  &&  agreement.qposNode.firstChild != null)
                  doAdjust = false;
            }   
         }
            
         if (doAdjust)
            agreement.personCount = agreement2.personCount;
      }
      
      // A clause whose first word is this phrase's head and follows "to" gets person code 5 when
      // neither code is set yet.
      if (clause.firstWord != null  &&  clause.firstWord.prev != null
       && clause.firstWord == phrase.headNode  
       && clause.firstWord.prev.surface.equalsIgnoreCase("to")     
       && agreement.personCount == 0
       && clause.pendingCount == 0) { 
        	   
         agreement.personCount = 5;
      }
        
      // These two override any pending code set above with 5.
      if (clause.clauseType.equalsIgnoreCase("RA-fortovo"))
         clause.pendingCount = 5;
      
      if (clause.firstNode != null
       && clause.firstNode.syntax.nName.equals("<FORTOVO>"))
         clause.pendingCount = 5;
      
      // outerClause is the clause holding this clause's head phrase; it feeds the as_far_as rule,
      // the apposition rules and the determiner renderer.
      Clause outerClause = null;
      
      if (clause.headPhrase != null)
         outerClause = clause.headPhrase.outerClause;
      
      // The "as_far_as ... concerned" frame sets pendingCount 4. In an sa-sub1 outer clause the
      // <SUB1> start word and a later "concerned" found by findWordUntil decide; otherwise the
      // words directly before and after the root decide, and the root's end word must be checked
      // and not a sentinel.
      if (outerClause != null  
       && outerClause.clauseType.equals("sa-sub1")) {
         
         ParseNode pNode = agreement.root.findParentByName("<SUB1>");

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

      // Apposition handling may inherit or clear pendingCount, so it runs before any word is
      // produced.
      if (clause.clauseType.equals("APPOS"))  // ESPECIALLY: "to the meeting, _we_..."
         adjustApposition(clause,outerClause,phrase,agreement);
      
      // resolveClause only runs once the sentence is marked done, and it only fills codes that are
      // still 0.
      if (context.sentence.done)
         resolveClause(clause,phrase,agreement,terms);
      
      // Determiner words come first and see the codes settled above.
      if (agreement.tposNode != null  &&  agreement.tposNode.firstChild != null) 
         renderPhrase(null,phrase,agreement,agreement.tposNode,clause,outerClause,terms);
      
      // translateChildren renders the quantifier group and may set personCount, for example 4 for
      // "up to" or 2 from adjustCountLimits, which the later groups then read.
      translateChildren(agreement,clause,outerClause,terms,phrase);
      
      if (agreement.aposNode != null  &&  agreement.aposNode.firstChild != null) 
         realizeTree(phrase,agreement,agreement.aposNode,clause,terms);
      
      if (agreement.nsposNode != null  &&  agreement.nsposNode.firstChild != null) 
         context.realizeNode(clause,agreement.nsposNode,terms,null,phrase);
      
      // The head is translated before the noun group but kept apart in nposTerms and appended
      // after it, so the head follows the noun-group words.
      Vector nposTerms = translateNode(agreement,phrase,clause);  // Complex noun head phrase      
      
      if (agreement.nposNode != null  &&  agreement.nposNode.firstChild != null) 
         translateNounGroup(phrase,agreement,clause,terms);     

      // With no modifier words, the head terms alone are returned, which is null when the
      // rightmost node was missing or a null node.
      if (terms.size() == 0)
         return nposTerms;
      
      else if (nposTerms == null   ||   nposTerms.size() == 0) {
    	  
         // Modifier words but no head term: "saakka" and, for hasObject, a "euro" noun are added
         // and the list is returned, so the 'every few' and presetCase steps do not run. The euro
         // term takes pendingCount first, else personCount; with both 0 its code stays as made.
         if (agreement.questioned)
            connector.makeWordFromGroup("saakka",terms);
         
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
    	  
         for (int i=0; i<nposTerms.size(); i++)
            terms.addElement(nposTerms.elementAt(i));  // 'nposTerms' is postfix
      }
      
      // English 'every few' is rendered with 'välein'
      
      if (agreement.parent != null  &&  agreement.parent.info != null
       && agreement.parent.info.active  && agreement.tposHead != null
       && agreement.tposHead.startWord.surface.equalsIgnoreCase("every")
       && agreement.tposHead.startWord.next.surface.equalsIgnoreCase("few")) {
        	   
         // The 'every few' phrase ends with this word, sets pendingCount 1 for what follows and
         // skips the presetCase step.
         connector.makeWordFromHeaderTokens((Word) null,"välein",terms);
       
         clause.pendingCount = 1;
         return terms;
      }
        
      if (agreement.questioned)
         connector.makeWordFromGroup("saakka",terms);
      
      // presetCase, when non-zero, is copied onto kept terms that come after a "most" or "more"
      // term. An ordinal ending the head group keeps its own code.
      if (agreement.presetCase != 0) {
    	  
         boolean doAdjust = true;
         ParseNode ordinalNode = null;
         
         // To avoid: "En tue mitään, ennen kuin saan seitsemännen lapseni."
         
         if (agreement.nposNode != null  &&  agreement.nposNode.firstChild != null) {          
            ordinalNode = agreement.nposNode.firstChild.findRightmost();
          
            if (ordinalNode != null  &&  ordinalNode.startWord.isOrdinal)
               doAdjust = false;
         }
       
         boolean adjustMore = false, adjustDegree = false;

         // The adjustMore and adjustDegree flags are tested before the same term can set them, so
         // only terms after the 'most' or 'more' term take agreement.presetCase. The 'more' term itself
         // gets 2.
         for (int i=0; i<terms.size(); i++) {

            ParseFlags term = (ParseFlags) terms.elementAt(i);
   
            // Example: terms [most with the exact text tested below, adjective, head-group start].
            // At index 0 no flag is set yet, so nothing changes, then adjustDegree turns on; index
            // 1 gets presetCase; index 2 is the head-group start and is left alone. Verb terms
            // with ownerIndex 2 and code 4 are also left alone.
            if (! (agreement.nposNode != null  &&  agreement.nposNode.firstChild != null
             && term.headWord == agreement.nposNode.startWord)
             && (adjustMore  ||  adjustDegree)
       	   && term.keepNode
             && ! (ordinalNode != null  &&  ordinalNode.startWord.isOrdinal
             && term.headWord == ordinalNode.startWord)
             && ! (term.label.equals("v")  &&  term.ownerIndex == 2
             && term.capitalized == 4)) {
          
               term.capitalized = agreement.presetCase;
            } 
           
            if (term.headWord != null) {
            	
               // English 'the most significant' cannot take a difference
               
               if (term.headWord.surface.equalsIgnoreCase("most")
                && term.text.equals("#a:suurin: #n:osa:")) {
            	   
                  adjustDegree = true;
               }
                 
               // The "more" term itself gets 2 only when no other code is set.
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
         // A head word with a mirror clears the pending code and ends the method before any
         // inheritance.
         clause.pendingCount = 0;
         return;
      }
   
      boolean doAdjust;
      
      // Stage one: an apposition with no code of its own takes the outer clause's pendingCount.
      if (outerClause != null  &&  clause.pendingCount == 0) {
         
         clause.pendingCount = outerClause.pendingCount;
         
         // After a comma the inherited code is dropped again when the nearest noun phrase's head
         // and this root are both not isStart and this head is not followed by a preposition, or
         // when that noun phrase sits inside an "of" <PN>.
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
            	
               ParseNode pnNode = agreement2.root.findParentByName("<PN>");
               
               if (pnNode != null  &&  pnNode.startWord.surface.equalsIgnoreCase("of"))
                  clause.pendingCount = 0;
            }
         }
      }
   
      // Stage two runs when the head is missing, first in the sentence or right after a comma.
      // doAdjust starts false, so the code is cleared at the end unless one of the keep tests
      // below sets it.
      if (phrase != null  &&  clause != null  &&  agreement != null) {
         if (phrase.headNode == null || phrase.headNode.prev == null
          || phrase.headNode.prev.surface.equals(",")) {
        	 
            doAdjust = false;
           
           // Keep test: a root starting at the head and ending in punctuation, not an acronym,
           // with the head ruled out for 15, and code 8 on either side.
           if (phrase.headNode == agreement.root.startWord
             && agreement.root.endWord.isPunctuationToken()
             && ! agreement.root.startWord.isAcronymToken()
             && phrase.headNode.isRuledOut(15)
             && (agreement.personCount == 8  
             || clause.pendingCount == 8))
               doAdjust = true;   
      
            SubjectAgreement agreement2 = findNounPhrase(clause);
      
            // Keep test: the nearest noun phrase is a person, location or group noun, not isStart
            // and without a "the_" prefix, while this root starts with an isStart word.
            if (agreement2 != null  &&  agreement2.parent != null
             && ! agreement2.parent.startWord.isStart  
             && agreement.root.startWord.isStart  
             && ! agreement2.parent.startWord.surface.startsWith("the_")
             && agreement2.parent.history != null
             && (agreement2.parent.history.code == LfCode.NOUN_PERSON    
             || agreement2.parent.history.code == LfCode.NOUN_LOCATION
             || agreement2.parent.history.code == LfCode.NOUN_GROUP)) {

               doAdjust = true;
               
               // For location and group nouns the keep is withdrawn when this head matches
               // @isPerson or is "left"/"right", or when the clause's NP sits right after the <PN>
               // holding that noun and the outer clause's noun phrase is a person noun.
               if (agreement2.parent.history.code == LfCode.NOUN_LOCATION
                || agreement2.parent.history.code == LfCode.NOUN_GROUP) {
            	   
                  if (matchesSpecialPattern("@isPerson",agreement.parent.startWord)) 
                     doAdjust = false;  // Example: 'he' is more probable than every other word
            	      
                  if (agreement.parent.startWord.surface.equalsIgnoreCase("left")
                   || agreement.parent.startWord.surface.equalsIgnoreCase("right"))
                     doAdjust = false;
                  
                  // Preserve old 'the_United_States where the_United_States is a place          
             
                  Phrase nphrase = findChildByType(clause,"NP");
                  
                  if (nphrase != null  &&  nphrase.headNode != null  
                   && nphrase.headNode.prev != null) {
                	   
                     ParseNode pnNode = agreement2.parent.findParentByName("<PN>");

                     if (pnNode != null  &&  nphrase.headNode.prev == pnNode.startWord) {
                	  
                        agreement2 = findNounPhrase(outerClause);

                        if (agreement2 != null  &&  agreement2.parent != null
                         && agreement2.parent.history != null  
                         && agreement2.parent.history.code == LfCode.NOUN_PERSON) {
                           
                           // 'And Defense, it also must be taken into account.
                           
                           doAdjust = false;
                        }
                     }
                  }
               }
            }
            
            // An emphasis outer clause keeps code 6 whatever the tests above decided.
            if (outerClause != null  &&  outerClause.isEmphasis) {
               if (clause.pendingCount == 6)
                  doAdjust = true;
            }
            
            // Example: inherited code 8, head after a comma, no keep test passing: pendingCount
            // ends as 0.
            if (! doAdjust)
               clause.pendingCount = 0;
         }
      }

      return;
   }
  

   

    /**
     * Decides how the clause links to the words around it, and adds the
     * Finnish linking word where one is needed.
     */
    private void resolveClause(Clause form, Phrase wordsBeforeField, SubjectAgreement result,
                               Vector elements) {

        // Fills in a linking code only when neither code is set yet, so any earlier rule's choice
        // wins. Most branches read the word just before sentenceWord. Example: an NP phrase
        // starting at sentenceWord right after "in" and outside any <SNWH> sets pendingCount 8.
        if (result.personCount != 0 || form.pendingCount != 0)
            return;

        if (result.root != null) {
            // phrase here is the enclosing <PHRASE> parse node, not a Phrase object, and may be
            // null.
            ParseNode phrase = result.root.findParentByName("<PHRASE>");
            if (result.sentenceWord != null && result.sentenceWord.prev != null) {

                // The three preposition tests apply only when that phrase starts with an <NP> at
                // sentenceWord; each sets pendingCount on its own and a later match overwrites an
                // earlier one.
                if (phrase != null && phrase.firstChild.syntax.nName.equals("<NP>")
                        && phrase.startWord == result.sentenceWord) {
                    if (result.sentenceWord.prev.surface.equalsIgnoreCase("in")
                            && result.root.findParentByName("<SNWH>") == null) {
                        form.pendingCount = 8;
                    }
                    // "at the time when X" / "at which time X"
                    if (result.sentenceWord.hasWordBefore(2, "at")
                            && (result.sentenceWord.hasWordBefore(1, "what")
                            || result.sentenceWord.hasWordBefore(1, "which"))) {
                        form.pendingCount = 6;
                    }
                    if (result.sentenceWord.prev.surface.equalsIgnoreCase("on")) {
                        form.pendingCount = 6;
                    }
                }

                // "since": a year after it reads as "jälkeen", otherwise "koska"
                if (phrase != null && phrase.startWord.prev != null
                        && result.sentenceWord.prev.surface.equalsIgnoreCase("since")
                        && result.sentenceWord.prev == phrase.startWord.prev
                        && result.root.endWord.getWhFeature() != null) {
                    // The "since" rule needs a wh word at the root's end; it marks "since" as
                    // bracket and separator, then emits one of two linking words. The second word
                    // is chosen when a quantifier group starting the phrase has a word weight
                    // strictly between 1900 and 2100: weight 1995 picks "jälkeen", weight 1900 or
                    // 2100 keeps "koska".
                    boolean makeNounLinker = true;
                    if (makeNounLinker)
                        phrase.startWord.prev.isBracket = phrase.startWord.prev.isSeparator = true;

                    boolean isKoska = true;
                    if (result.qposNode != null
                            && result.qposNode.firstChild != null
                            && result.qposNode.startWord == phrase.startWord
                            && result.qposNode.startWord.weight > 1900
                            && result.qposNode.startWord.weight < 2100) {
                        isKoska = false;
                    }
                    if (isKoska)
                        connector.makeWordFromGroup("koska", elements);
                    else
                        connector.makeWordFromGroup("jälkeen", elements);
                }

                // "as", unless preceded by "just"
                boolean isAs = false;
                // The "as" rule applies unless "just" comes right before "as". isNounLinker
                // decides whether "as" is marked as bracket and separator, and forceSBRC sets code
                // 3 on both sides directly.
                if (result.sentenceWord.prev.surface.equalsIgnoreCase("as")) {
                    if (result.sentenceWord.prev.prev == null
                            || !result.sentenceWord.prev.prev.surface.equalsIgnoreCase("just")) {
                        isAs = true;
                    }
                }
                if (isAs) {
                    boolean isNounLinker = false;
                    boolean forceSBRC = false;
                    if (phrase != null && phrase.startWord == result.sentenceWord) {
                        // A phrase ending at a sentinel, period or comma makes "as" a noun linker.
                        if (phrase.endWord != null
                                && (phrase.endWord.isSentinel
                                || phrase.endWord.surface.equals(".")
                                || phrase.endWord.surface.equals(",")))
                            isNounLinker = true;
                        // Otherwise the noun-linker reading needs a plain head: no adjective two
                        // words before the phrase, no proper-noun head, the word after the head
                        // not isStart, a phrase end that is not verb-like, no determiner or wh end
                        // unless the word before "as" is a noun (isNounNoun) or the end is "that",
                        // and no other "as" within six words after the head.
                        if (result.parent != null) {
                            boolean isNounNoun = false;
                            if (!result.parent.startWord.isStart
                                    && result.sentenceWord.prev.prev != null
                                    && !result.sentenceWord.prev.prev.isStart
                                    && result.sentenceWord.prev.prev.getNounFeature() != null)
                                isNounNoun = true;
                            if ((phrase.startWord.prev == null
                                    || phrase.startWord.prev.prev == null
                                    || phrase.startWord.prev.prev.getAdjFeature() == null)
                                    && result.parent.startWord.getProperFeature() == null
                                    && (result.parent.startWord.isSentinel || !result.parent.startWord.next.isStart)
                                    && Word.getVerbLikeFeature(phrase.endWord) == null
                                    && (phrase.endWord.getDetFeature() == null || isNounNoun || phrase.endWord.surface.equalsIgnoreCase("that"))
                                    && (phrase.endWord.getWhFeature() == null || isNounNoun)
                                    && !result.parent.startWord.hasWordAfterScan(6, "as", true))
                                isNounLinker = true;
                        }
                        // "known" two words before sentenceWord forces the code-3 reading.
                        if (result.sentenceWord.hasWordBefore(2, "known"))
                            forceSBRC = true;
                    }

                    if (forceSBRC) {
                        result.personCount = 3;
                        form.pendingCount = 3;
                        phrase.startWord.prev.isBracket = phrase.startWord.prev.isSeparator = true;
                    } else if (isNounLinker) {
                        // Noun-linker branch: leadWord looks for "as", then, unless sentenceWord
                        // is "this" or "that", "such", then "same", each found by findWordHere
                        // from the word before "as".
                        boolean isNounLinker2 = true;
                        boolean insertSBRCA = true;

                        Word leadWord = null;
                        if (result.sentenceWord.prev.prev != null) {
                            leadWord = result.sentenceWord.prev.prev.findWordHere("as");
                            if (leadWord == null) {
                                if (result.sentenceWord.surface.equalsIgnoreCase("this")
                                        || result.sentenceWord.surface.equalsIgnoreCase("that"))
                                    ;
                                else
                                    leadWord = result.sentenceWord.prev.prev.findWordHere("such");
                            }
                            if (leadWord == null)
                                leadWord = result.sentenceWord.prev.prev.findWordHere("same");
                        }

                        // A lead word means a comparison frame: after "well" the marking stays but
                        // code 3 is dropped; otherwise "as" is not marked, and code 3 is dropped
                        // when the lead word is followed by an adjective, determiner or
                        // participle, or is "such"/"same" before a noun.
                        if (leadWord != null) {
                            if (result.sentenceWord.prev.prev.surface.equalsIgnoreCase("well"))
                                insertSBRCA = false;
                            else {
                                isNounLinker2 = false;
                                if (leadWord.next.getAdjFeature() != null
                                        || leadWord.next.getDetFeature() != null
                                        || leadWord.next.getParticipleFeature() != null)
                                    insertSBRCA = false;
                                if ((leadWord.surface.equalsIgnoreCase("such") ||
                                        leadWord.surface.equalsIgnoreCase("same"))
                                        && leadWord.next.getNounFeature() != null)
                                    insertSBRCA = false;
                            }
                        }
                        // "everyone" and "these" suppress both the marking and code 3.
                        if (result.sentenceWord.surface.equalsIgnoreCase("everyone")
                                || result.sentenceWord.surface.equalsIgnoreCase("these"))
                            isNounLinker2 = insertSBRCA = false;

                        if (isNounLinker2)
                            phrase.startWord.prev.isBracket = phrase.startWord.prev.isSeparator = true;

                        // A <VENPASS> relative after the head's parent emits "kun" and suppresses
                        // code 3.
                        ParseNode parent = null;
                        parent = result.parent.treeParent.findNextByName("<RN>");
                        if (parent != null && parent.firstChild != null
                                && parent.firstChild.syntax.nName.equals("<VENPASS>")) {
                            insertSBRCA = false;
                            connector.makeWordFromGroup("kun", elements);
                        }

                        // "that"/"this" phrases emit "kuin", except "this" with "as" three words
                        // back and no "well" two back; other phrases get code 3 on both sides when
                        // insertSBRCA is still set.
                        if (phrase.startWord.surface.equalsIgnoreCase("that")
                                || phrase.startWord.surface.equalsIgnoreCase("this")) {
                            boolean decomposeThatAs = true;
                            if (phrase.startWord.surface.equalsIgnoreCase("this")
                                    && phrase.startWord.hasWordBefore(3, "as")
                                    && !phrase.startWord.hasWordBefore(2, "well"))
                                decomposeThatAs = false;

                            if (decomposeThatAs)
                                connector.makeWordFromGroup("kuin", elements);
                        } else {
                            if (insertSBRCA) {
                                result.personCount = 3;
                                form.pendingCount = 3;
                            }
                        }
                    }
                }
            }

            // Pronoun or noun parent ending where the phrase ends: attachLeadWord is the word
            // after a flagged (isSet) word following the head, or one word later when that flagged
            // word follows a wh or determiner word. clauseLinkType then supplies the code, and -1
            // leaves it unchanged.
            if ((result.parent.syntax.nName.equals("<*PRO>") || result.parent.syntax.nName.equals("<*N>"))
                    && phrase != null && phrase.endWord == result.parent.endWord) {
                Word attachLeadWord = null;
                if (result.parent.startWord.next.flags != null && result.parent.startWord.next.flags.isSet)
                    attachLeadWord = result.parent.startWord.next.next;
                if (result.parent.startWord.next.next != null
                        && result.parent.startWord.next.next.flags != null
                        && result.parent.startWord.next.next.flags.isSet
                        && (result.parent.startWord.next.getWhFeature() != null
                        || result.parent.startWord.next.getDetFeature() != null))
                    attachLeadWord = result.parent.startWord.next.next.next;

                if (attachLeadWord != null) {
                    int ct = clauseLinkType(attachLeadWord, context.sentence, context.clauseIndex, result.parent);
                    if (ct != -1)
                        result.personCount = ct;
                }
            }
        }

        // the next clause starts after the end of this one
        if (result.personCount == 0 && result.root.endWord.flags != null && result.root.endWord.flags.isSet
                && context.clauseIndex + 1 < context.sentence.clauses.size()) {
            // The current clause and the next are compared: code 6 is set when this root ends
            // where the current clause ends and the next clause starts later, at a different word
            // and with a different root.
            ParseState ps2 = context.sentence.clauses.elementAt(context.clauseIndex);
            ParseState ps = context.sentence.clauses.elementAt(context.clauseIndex + 1);
            if (ps2.root.endWord == result.root.endWord) {
                if (ps.root.startWord != ps2.root.startWord && ps.root != result.root
                        && ps.root.startWord.index > result.root.endWord.index)
                    result.personCount = 6;
            }
        }

        // apply verb-based rules (should) if any:
        if (applyShouldSubject(wordsBeforeField.headNode, context.sentence, context.clauseIndex))
            result.personCount = 1;

        // The "Should" rule above sets personCount 1 even when an earlier step of this method set
        // another code; the modal test here only fills an empty code.
        if (result.personCount == 0 && form.pendingCount == 0
                && isModalObligation())
            result.personCount = 1;

        // take over the features of the following verb phrase clause
        if (result.personCount == 0 && form.pendingCount == 0 && context.sentence.done
                && context.sentence.clauses.size() > context.clauseIndex + 1) {
            // Takes over features from the following verb-phrase clause. It needs this phrase's
            // head to belong to a non-SEG phrase of the current clause's first entry, and a next
            // clause that starts no earlier than the current one ends and has a <VP> first child.
            ParseState ps = context.sentence.clauses.elementAt(context.clauseIndex);
            if (ps.entries != null && ps.entries.size() != 0) {
                boolean hasVp = false;
                Clause form2 = (Clause) ps.entries.elementAt(0);
                for (int k = 0; k < form2.phrases.size(); k++) {
                    Phrase ph = form2.phrases.elementAt(k);
                    if (!ph.category.equals("SEG") && wordsBeforeField.headNode.index == ph.headNode.index) {
                        hasVp = true;
                        break;
                    }
                }
                if (!hasVp)
                    return;

                ParseState next = findNextClause(context.sentence, context.clauseIndex);
                if (next == null || next.root.startWord.index < ps.root.endWord.index)
                    return;
                if (!next.root.firstChild.syntax.nName.equals("<VP>"))
                    return;

                // needsTo, locked (as isEmphasis) and paused (as pendingCount 10 and isHappening)
                // are copied onto this clause; a perfect next clause whose VP second group carries
                // the tag "jklle" sets personCount 5 and ends the method.
                if (next.entries != null) {
                    Clause form3 = (Clause) next.entries.elementAt(0);
                    if (form3.needsTo)
                        form.needsTo = true;
                    if (next.locked)
                        form.isEmphasis = true;
                    if (next.paused) {
                        form.pendingCount = 10;
                        form.isHappening = true;
                    }
                    if (form3.isPerfect) {
                        for (int k = 0; k < form3.phrases.size(); k++) {
                            Phrase ph = form3.phrases.elementAt(k);
                            if (ph.category.equals("VP")) {
                                NegationAnalyzer nc = (NegationAnalyzer) ph.detail;
                                if (nc != null && nc.secondGroup != null && nc.secondGroup.parent != null && nc.secondGroup.parent.tag != null) {
                                    if (nc.secondGroup.parent.tag.equals("jklle")) {
                                        result.personCount = 5;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first clause after the given one that starts at another word,
     * or null if that clause is not enabled.
     */
    public static ParseState findNextClause(Sentence s, int i) {
        // Scans the clauses after i, passing over those whose root starts at the same word index
        // as clause i. The first one starting elsewhere is returned, or null when it is not
        // enabled. m stays 0 when every later clause was passed over, so null comes back even
        // though ps2 holds the last clause examined. Example: start indices [3, 3, 7] with i = 0
        // return clause 2.
        ParseState ps = s.clauses.elementAt(i);
        ParseState ps2 = null;
        int m = 0;
        for (int k = i + 1; k < s.clauses.size(); k++) {
            ps2 = s.clauses.elementAt(k);
            if (ps2.root.startWord.index == ps.root.startWord.index)
                continue;
            m = k;
            if (!ps2.enabled)
                return null;
            break;
        }
        return m != 0 ? ps2 : null;
    }

    /**
     * Finds the link type from the first verb phrase clause after the given node,
     * or -1 if there is none.
     */
    private int clauseLinkType(Word word, Sentence sentence, int index, ParseNode node) {
        // Returns 1 for a lead word "to", 6 when the following verb-phrase clause accepts the
        // link, and -1 otherwise; the caller keeps its code on -1.
        if (word == null) {
            return -1;
        }
        if (word.surface.equalsIgnoreCase("to")) {
            return 1;
        }
        // Only the first later clause that starts after the start of node's treeParent is
        // examined, and its answer is final.
        for (int k = 1; sentence.clauses.size() > index + k; k++) {
            ParseState ps = sentence.clauses.elementAt(index + k);
            if (ps.root.startWord.index > node.treeParent.startWord.index) {
                if (!ps.root.firstChild.syntax.nName.equals("<VP>")) {
                    return -1;
                }
                ParseNode object = ps.root.firstChild.firstChild.findNextByName("<OBJECT>");
                if (object == null) {
                    return -1;
                }
                // A <VENO> object must start with "had": "had to" gives 1, and plain "had" goes on
                // to the checks below.
                if (object.firstChild.syntax.nName.equals("<VENO>")) {
                    if (!object.startWord.surface.equalsIgnoreCase("had")) {
                        return -1;
                    }
                    if (object.startWord.next.surface.equalsIgnoreCase("to")) {
                        return 1;
                    }
                }
                // A null object or <DSTG> rejects lead words that are participles, determiners
                // followed by a participle, or two determiners followed by a participle.
                if (object.firstChild.syntax.nName.equals("<*NULLOBJ>") || object.firstChild.syntax.nName.equals("<DSTG>")) {
                    if (word.getParticipleFeature() != null) {
                        return -1;
                    }
                    if (word.getDetFeature() != null) {
                        if (word.next.getParticipleFeature() != null) {
                            return -1;
                        }
                        if (word.next.getDetFeature() != null && word.next.next.getParticipleFeature() != null) {
                            return -1;
                        }
                    }
                }
                return 6;
            }
        }
        return -1;
    }

    // A sentence-initial "Should" followed by a verb phrase is translated as a question word
    private boolean applyShouldSubject(Word word, Sentence sentence, int index) {
        // Matches a sentence whose first word is "Should" (exact case) directly before this word,
        // with a <VP> clause after the current one. The gloss is written onto the "Should" word
        // itself, so the rule changes the sentence as well as returning true.
        if (word != null && word.prev != null) {
            if (word.prev.prev != null) {
                return false;
            }
            if (!word.prev.surface.equals("Should")) {
                return false;
            }
            if (sentence.clauses.size() <= index + 1) {
                return false;
            }
            if (!sentence.clauses.elementAt(index + 1).root.firstChild.syntax.nName.equals("<VP>")) {
                return false;
            }
            word.prev.gloss = "Pit\u00e4isik\u00f6";
            return true;
        }
        return false;
    }

    // True if the next clause is a verb phrase with the auxiliary "should" or "must"
    private boolean isModalObligation() {
        // True when the next clause found by findNextClause starts no earlier than the current
        // clause ends, is a <VP> whose first child is an <AUX> with children, and the node before
        // that <AUX> starts with "should", "shouldn't" or "must". A perfect next clause gives
        // false; for "must", blocksObligation or a negative first VP phrase also give false.
        ParseState current = context.sentence.clauses.elementAt(context.clauseIndex);
        ParseState next = findNextClause(context.sentence, context.clauseIndex);
        if (next != null && next.root.startWord.index >= current.root.endWord.index && next != null
                && next.root.firstChild.syntax.nName.equals("<VP>")
                && next.root.firstChild.firstChild.firstChild != null
                && next.root.firstChild.firstChild.syntax.nName.equals("<AUX>")) {
            ParseNode aux = next.root.firstChild.firstChild.prevSibling;
            if (aux != null) {
                Clause clause = null;
                if (next.entries != null) {
                    clause = (Clause) next.entries.elementAt(0);
                }
                if (aux.startWord.surface.equalsIgnoreCase("should") || aux.startWord.surface.equalsIgnoreCase("shouldn't")) {
                    if (clause != null && clause.isPerfect) {
                        return false;
                    }
                    return true;
                }
                if (aux.startWord.surface.equalsIgnoreCase("must")) {
                    if (clause != null && clause.isPerfect) {
                        return false;
                    }
                    if (clause != null) {
                        if (clause.blocksObligation) {
                            return false;
                        }
                        Phrase first = clause.phrases.elementAt(0);
                        if (first != null && first.category.equals("VP")) {
                            NegationAnalyzer detail = (NegationAnalyzer) first.detail;
                            if (detail != null && detail.isNegative) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }



	/**
	 * Translates the head, the rightmost node under the root, into a fresh vector that attachTerms
	 * appends after the other terms. form is the tag passed to connector.translateNode; setting it
	 * to null means the word was already made with a fixed text, and then every later adjustment
	 * in this method is skipped.
	 */
	private Vector translateNode(SubjectAgreement o,Phrase phrase,
								Clause clause) {
		ParseNode n = o.root.findRightmost();
		// A missing or null rightmost node gives null, which attachTerms treats like an empty
		// head.
		if (n == null || n.syntax.nullNode) return null;
		Vector ret = new Vector();
		// Under <NQ> the whole root is realized by context.realizeNode, and none of the head rules
		// below apply.
		if (n.treeParent.syntax.nName.equals("<NQ>")) {
			context.realizeNode(clause,o.root,ret,o,phrase);
			return ret;
			}
		String form = null;
		if (n.syntax.nName.equals("<*N>") || n.syntax.nName.equals("<*VING>")) {
			form = "n";
			// In adverbial clauses "yesterday" also raises position by 1. It is not part of the
			// following if/else chain, so a singular "yesterday" still reaches the
			// before/after/later test, as does any non-time noun.
			if (clause.hasAdverbial ) {
				if (n.startWord.surface.equalsIgnoreCase("yesterday")) {
					form = null;
					connector.makeWordFromNode(n,"eilen",ret);
					clause.position = clause.position+1;
					}
				if (n.startWord.surface.equalsIgnoreCase("tomorrow")) {
					form = null;
					connector.makeWordFromNode(n,"huomenna",ret);
					}
				else if (n.startWord.surface.equalsIgnoreCase("tonight")) {
					form = null;
					connector.makeWordFromNode(n,"t\u00e4n\u00e4 iltana",ret);
					}
				else if (n.startWord.surface.equalsIgnoreCase("today")) {
					form = null;
					connector.makeWordFromNode(n,"t\u00e4n\u00e4 p\u00e4iv\u00e4n\u00e4",ret);
					}
				else if (n.startWord.surface.equalsIgnoreCase("to-day")) {
					form = null;
					connector.makeWordFromNode(n,"t\u00e4n\u00e4\u00e4n",ret);
					}
				else if (o.plural ==false) {
					// A singular head that starts the root's parent and is followed by "before",
					// "after" or "later" gets person code 2.
					if (o.root.treeParent.startWord == n.startWord) {
						if (n.startWord.next.surface.equalsIgnoreCase("before") ||
							n.startWord.next.surface.equalsIgnoreCase("after"))
							o.personCount = 2;
						if (n.startWord.next.surface.equalsIgnoreCase("later"))
							o.personCount = 2;
						}
					}
				}
			}
		else if (n.syntax.nName.equals("<*PRO>")) {
			// Each pronoun rule below makes the word with a fixed text and clears form; the made
			// term gets keepNode false and allowTagging true.
			form = "pro";
			if ( n.startWord.surface.equalsIgnoreCase("nothing") &&
						n.startWord.hasWordAfter(1,"to") &&
						n.startWord.hasWordAfter(2,"next") ) {
				form = null;
				connector.makeWordFromNode(n,"mit\u00e4\u00e4n",ret);
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			// "mine" gets its fixed text except after "in", "inside" or "over", where it goes
			// through the translator.
			if ( n.startWord.surface.equalsIgnoreCase("mine") &&
						(n.startWord.prev == null ||
						(n.startWord.prev.surface.equalsIgnoreCase("in") == false &&
						 n.startWord.prev.surface.equalsIgnoreCase("inside") == false &&
						 n.startWord.prev.surface.equalsIgnoreCase("over") == false)) ) {
				form = null;
				connector.makeWordFromNode(n,"minun",ret);
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			if (n.startWord.surface.equalsIgnoreCase("whoever")) {
				form = null;
				if ( n.startWord.prev != null &&
						n.startWord.prev.surface.equalsIgnoreCase("of") )
					connector.makeWordFromNode(n,"kenen",ret);
				else
					connector.makeWordFromNode(n,"kuka",ret);
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			if ( n.startWord.surface.equalsIgnoreCase("else") &&
					n.startWord.prev != null &&
					(n.startWord.prev.surface.equalsIgnoreCase("what") ||
					 n.startWord.prev.surface.equalsIgnoreCase("much")) ) {
				connector.makeWordFromNode(n,"muuta",ret);
				form = null;
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			// Reflexives after a "kill" verb, or a "blow" verb followed by "up", in a <NSTGO>
			// clause with head info, get their fixed text; other reflexives go through the
			// translator.
			if ( n.info != null &&
						n.info.isHead &&
						clause.firstNode != null &&
						clause.firstNode.syntax.nName.equals("<NSTGO>") &&
						n.startWord.prev != null ) {
				boolean needRefl = false;
				if ( (n.startWord.surface.equalsIgnoreCase("herself") ||
							n.startWord.surface.equalsIgnoreCase("himself") ||
							n.startWord.surface.equalsIgnoreCase("themselves")) ) {
					if (n.startWord.prev.findAttribute("kill") != null)
						needRefl = true;
					if (n.startWord.prev.findAttribute("blow") != null &&
							n.startWord.next.surface.equalsIgnoreCase("up"))
						needRefl = true;
					}
				if (needRefl==true) {
					connector.makeWordFromNode(n,"itsens\u00e4",ret);
					form = null;
					connector.currentWord.keepNode = false;
					connector.currentWord.allowTagging = true;
					}
				}
			}
		if (form == null) return ret;
		// From here the entry made by connector.translateNode is edited in place; entry keeps
		// pointing at that term even after later make calls change currentWord.
		connector.translateNode(clause,phrase,n,ret,form);
		ParseFlags entry = connector.currentWord;
		if ( n.startWord.surface.equalsIgnoreCase("one") &&
					n.findNextByName("<APPOS>") == null )
			entry.keepNode = true;
		// savedCapitalized keeps the translator's own code for verbal -ing nouns when a case code
		// is already set; the swap further down uses it.
		int savedCapitalized = 0;
		if ( n.syntax.nName.equals("<*VING>") &&
					n.history != null &&
					n.history.categoryCode.equals("v") &&
					(o.personCount != 0 || clause.pendingCount != 0) )
			savedCapitalized = connector.currentWord.capitalized;
		if ( n.syntax.nName.equals("<*N>") &&
					n.history != null &&
					n.history.categoryCode.equals("v") &&
					n.startWord.getVingFeature() != null &&
					(o.personCount != 0 || clause.pendingCount != 0) )
			savedCapitalized = connector.currentWord.capitalized;
		if (o != null) {
			// "one" as the sentence word: before "of" it becomes the numeral noun; under <LNR>
			// inside a <NSTG> subject it becomes a pronoun, with the numeral before "killed";
			// other <NSTG> uses depend on "as" and a following <SUB0>; under <APPOS> it is the
			// numeral pronoun. A term still reading "one" is replaced by the numeral noun.
			if ( n.startWord.surface.equalsIgnoreCase("one") &&
						o.sentenceWord == n.startWord ) {
				if ( n.startWord.next.surface.equalsIgnoreCase("of") ) {
					connector.currentWord.label = "n";
					connector.currentWord.text = "yksi";
					connector.currentWord.allowTagging = true;
					}
				else if ( n.treeParent.treeParent.syntax.nName.equals("<LNR>") ) {
					if ( n.treeParent.treeParent.treeParent.syntax.nName.equals("<NSTG>") ) {
						if ( n.treeParent.treeParent.treeParent.treeParent.syntax.nName.equals("<SUBJECT>") ) {
							connector.currentWord.label = "pro";
							connector.currentWord.text = "joku";
							connector.currentWord.allowTagging = true;
							if (n.startWord.next.surface.equalsIgnoreCase("killed"))
								connector.currentWord.text = "yksi";
							}
						else {
							if ( n.startWord.prev != null &&
									n.startWord.prev.surface.equalsIgnoreCase("as") &&
									n.findNextByName("<SUB0>") != null ) {
								connector.currentWord.text = "er\u00e4s";
								connector.currentWord.keepNode = false;
								}
							else {
								connector.currentWord.label = "pro";
								connector.currentWord.text = "yksi";
								}
							connector.currentWord.allowTagging = true;
							}
						}
					else if ( n.treeParent.treeParent.treeParent.syntax.nName.equals("<APPOS>") ) {
						connector.currentWord.label = "pro";
						connector.currentWord.text = "yksi";
						connector.currentWord.allowTagging = true;
						}
					}
				if (connector.currentWord.text.equalsIgnoreCase("one") ) {
					connector.currentWord.text = "yksi";
					connector.currentWord.allowTagging = true;
					connector.currentWord.label = "n";
					}
				}
			// When the head is not the sentence word, "one" is skipped, and "ones" is either a
			// pronoun after "the" or skipped.
			if (o.sentenceWord != n.startWord ) {
				if (n.startWord.surface.equalsIgnoreCase("one"))
					entry.skipped = true;
				if (n.startWord.surface.equalsIgnoreCase("ones")) {
					if (n.startWord.prev != null &&
							n.startWord.prev.surface.equalsIgnoreCase("the")) {
						connector.currentWord.label = "pro";
						connector.currentWord.text = "ne";
						connector.currentWord.allowTagging = true;
						}
					else
						entry.skipped = true;
					}
				}
			else if (n.startWord.surface.equalsIgnoreCase("ones")) {
				// "ones" as the sentence word takes one fixed form after a word flagged flag13 or
				// before a <THATS-N> relative, and a kept pronoun before <RNWH>, <S-N>, <ADJINRN>
				// or <VENPASS>.
				if (n.startWord.prev != null &&
						n.startWord.prev.isFlagged != null &&
						n.startWord.prev.isFlagged.flag13) {
					connector.currentWord.text = "niit\u00e4";
					connector.currentWord.keepNode = false;
					connector.currentWord.allowTagging = true;
					} else {
						ParseNode nRN = n.treeParent.findPrevByName("<RN>");
						if (nRN != null && nRN.firstChild != null) {
							if (nRN.firstChild.syntax.nName.equals("<THATS-N>")) {
								connector.currentWord.text = "niit\u00e4";
								connector.currentWord.keepNode = false;
								connector.currentWord.allowTagging = true;
								}
							else if (nRN.firstChild.syntax.nName.equals("<RNWH>") ||
									nRN.firstChild.syntax.nName.equals("<S-N>") ||
									nRN.firstChild.syntax.nName.equals("<ADJINRN>") ||
									nRN.firstChild.syntax.nName.equals("<VENPASS>")) {
								connector.currentWord.label = "pro";
								connector.currentWord.text = "ne";
								connector.currentWord.allowTagging = true;
								connector.currentWord.keepNode = true;
								}
							}
						}
				}
			// Distance phrases set person code 1. isMileDistance and isDecimalGeneric are
			// evaluated only when the next word matches, and isDecimalGeneric marks the clause
			// negated whenever it finds a coded <DSTG>, even when it answers false.
			if ( n.startWord.next.surface.equalsIgnoreCase("away") &&
					isMileDistance(n) )
				o.personCount = 1;
			if ( (n.startWord.next.surface.equalsIgnoreCase("apart") ||
						n.startWord.next.surface.equalsIgnoreCase("away")) &&
						isDecimalGeneric(n,clause,phrase) )
				o.personCount = 1;
			}
		// Adverbial clauses: relative heads get code 3, and "seconds"/"hours" starting a root with
		// a <DSTG> relative get 2.
		if (clause.hasAdverbial ) {
			if ( n.info != null &&
					n.info.isRelative )
				entry.capitalized = 3;
			ParseNode nRN = o.root.findPrevByName("<RN>");
			if ( nRN != null &&
						nRN.firstChild != null &&
						nRN.firstChild.syntax.nName.equals("<DSTG>") &&
						o.root.startWord == n.startWord &&
						(n.startWord.surface.equalsIgnoreCase("seconds") ||
						n.startWord.surface.equalsIgnoreCase("hours")) )
				entry.capitalized = 2;
			}
		// A label left empty by the translator falls back to the form tag.
		if (entry.label == null ||
				entry.label.equals("") )
			entry.label = form;
		// needsPluralForm may set o.plural through isCountableNoun, and the #pl: step right after
		// can clear it again, so these two steps must keep this order.
		if (entry.lowered)
			entry.lowered = needsPluralForm(o,n,phrase,entry,clause);
		if ( o != null &&
					o.parent != null &&
					o.parent.history != null &&
					o.parent.history.domainCode != null &&
					o.parent.history.ordinal >= 0 &&
					o.parent.history.domainCode.indexOf("#pl:") != -1 )
			o.plural = false;
		// The clause's pending code wins over the person code; with both 0 the translator's code
		// stays. Example: pending 0 and person 5 give 5; pending 2 and person 5 give 2.
		if (clause.pendingCount != 0)
			entry.capitalized = clause.pendingCount;
		else if (o.personCount != 0)
			entry.capitalized = o.personCount;
		// Word-pair rules: "a couple of" without a number word before clears the code; "home"
		// coded 2 after a word ruled out for 38 becomes 4; "in order to" and "a little bit" skip
		// the head.
		if (n.startWord.prev != null) {
			if ( n.startWord.surface.equalsIgnoreCase("couple") &&
						n.startWord.prev.surface.equalsIgnoreCase("a") &&
						n.startWord.next.surface.equalsIgnoreCase("of") &&
						(n.startWord.prev.prev == null ||
						n.startWord.prev.prev.getNumberSpecFeature() == null) )
				entry.capitalized = 0;
			if ( n.startWord.surface.equalsIgnoreCase("home") &&
						entry.capitalized == 2 &&
						n.startWord.prev.isRuledOut(38) )
				entry.capitalized = 4;
			if ( n.startWord.prev.surface.equalsIgnoreCase("in") &&
					n.startWord.surface.equalsIgnoreCase("order") &&
					n.startWord.next.surface.equalsIgnoreCase("to") )
				entry.skipped = true;
			if ( n.startWord.prev.prev != null &&
					n.startWord.prev.prev.surface.equalsIgnoreCase("a") &&
					n.startWord.prev.surface.equalsIgnoreCase("little") &&
					n.startWord.surface.equalsIgnoreCase("bit") )
				entry.skipped = true;
			}
		// The case code just set moves to tenseCode and the translator's code is restored.
		// Example: translator 3 and pendingCount 2 leave the code at 2 after the pending step;
		// here tenseCode becomes 2 and capitalized goes back to 3.
		if (savedCapitalized != 0) {
			connector.currentWord.tenseCode = connector.currentWord.capitalized;
			connector.currentWord.capitalized = savedCapitalized;
			}
		// Domain codes: #if-lang lowers and trims the term; an isStart person-noun head that the
		// session's language-use and t_nat lexicon checks accept is trimmed too; #sr: lowers it.
		if ( o.parent != null &&
					o.parent.history != null ) {
			if ( o.parent.history.domainCode != null &&
					o.parent.history.domainCode.indexOf("#if-lang") != -1) {
				connector.currentWord.lowered = true;
				connector.currentWord.trimmed = true;
				}
			if ( connector.currentWord.trimmed == false &&
					o.parent.startWord.isStart &&
					o.parent.history.code == LfCode.NOUN_PERSON &&
					context.session.checkNounLanguageUse(o.parent,phrase,clause,o.parent.history) &&
					context.session.matchLexiconClass(n.startWord,n.history,"t_nat") )
				connector.currentWord.trimmed = true;
			}
		if ( o.parent != null &&
					o.parent.history != null &&
					o.parent.history.domainCode != null &&
					o.parent.history.domainCode.indexOf("#sr:") != -1 )
			connector.currentWord.lowered = true;
		// "from X and ... to" gets a copy of the word after "ja"
		if ( phrase.headNode.hasWordAfter(1,"from") &&
					phrase.headNode.hasWordAfter(2,"and") &&
					phrase.headNode.hasWordAfter(3,"to") ) {
			// copy1 is the head term; makeWordFromGroup then makes "ja" the current word, and
			// copy2 repeats the head's text and flags with code 7 after it, so ret ends head,
			// "ja", copy.
			ParseFlags copy1 = connector.currentWord;
			ParseFlags copy2 = new ParseFlags();
			connector.makeWordFromGroup("ja",ret);
			copy2.text = copy1.text;
			copy2.label = copy1.label;
			copy2.lowered = copy1.lowered;
			copy2.startsSentence = copy1.startsSentence;
			copy2.allowTagging = copy1.allowTagging;
			copy2.capitalized = 7;
			ret.addElement(copy2);
			}
		// "N and a half": a non-quantifier head followed by "and a half" gets the fixed prefix,
		// and the three following words are marked bracket and separator, unless the head's
		// adjective entry has flag13.
		if (o != null && o.parent != null) {
			if ( o.parent.startWord.getQuantifierFeature() == null &&
					o.parent.startWord.hasWordAfter(1,"and") &&
					o.parent.startWord.hasWordAfter(2,"a") &&
					o.parent.startWord.hasWordAfter(3,"half") ) {
				LinkedEntry adj = o.parent.startWord.getAdjFeature();
				if ((adj == null || adj.flag13 == false) && connector != null) {
					connector.currentWord.text = "#a:puolitoista: " + connector.currentWord.text;
					o.parent.startWord.next.isBracket = true;
					o.parent.startWord.next.isSeparator = true;
					o.parent.startWord.next.next.isBracket = true;
					o.parent.startWord.next.next.isSeparator = true;
					o.parent.startWord.next.next.next.isBracket = true;
					o.parent.startWord.next.next.next.isSeparator = true;
					}
				}
			// A head marked bracket and separator by an earlier rule is skipped.
			if (o.parent.startWord.isBracket &&
					o.parent.startWord.isSeparator &&
					connector.currentWord != null)
				connector.currentWord.skipped = true;
			}
		// "cross-" compound: a linked head after a linked "cross" that WxRuleChecker.isNotBorder
		// accepts gets an extra adjective term, coded with personCount, or pendingCount when that
		// is 0.
		ParseNode hi = o.parent;
		if ( hi != null && hi.startWord.prev != null &&
						hi.startWord.isLinked &&
						hi.startWord.prev.isLinked &&
						hi.startWord.prev.surface.equalsIgnoreCase("cross") &&
						WxRuleChecker.isNotBorder(hi.startWord) ) {
			connector.makeWordFromHeaderTokens(hi.startWord,"rajat ylitt\u00e4v\u00e4",ret);
			connector.currentWord.keepNode = true;
			connector.currentWord.label = "a";
			connector.currentWord.capitalized = o.personCount;
			if ( connector.currentWord.capitalized == 0 &&
					clause != null )
				connector.currentWord.capitalized = clause.pendingCount;
			}
		return ret;
	}
	
	/**
	 * True only for "mile"/"miles" heads with an <ADJINRN> relative before the parent or a
	 * non-empty <SCALESTG> before the node.
	 */
	private boolean isMileDistance(ParseNode start) {
		ParseNode n;
		if (start.startWord.surface.equalsIgnoreCase("mile") ||
				start.startWord.surface.equalsIgnoreCase("miles") ) {
			n = start.treeParent.findPrevByName("<RN>");
			if (n != null &&
					n.firstChild != null &&
					n.firstChild.syntax.nName.equals("<ADJINRN>") )
				return true;
			n = start.findPrevByName("<SCALESTG>");
			if (n != null &&
					n.firstChild != null )
				return true;
			}
		return false;
	}
	
	/**
	 * Finding a <DSTG> relative whose first child has a domain code always sets clause and phrase
	 * negated and pendingCount 1; the answer is true only when that code contains "#dec-gen".
	 */
	private boolean isDecimalGeneric(ParseNode start,Clause clause,Phrase phrase) {
		ParseNode nRN = start.treeParent.findPrevByName("<RN>");
		if (nRN != null &&
					nRN.firstChild != null &&
					nRN.firstChild.syntax.nName.equals("<DSTG>") &&
					nRN.firstChild.firstChild.history != null &&
					nRN.firstChild.firstChild.history.domainCode != null ) {
			clause.isNegated = true;
			phrase.negated = true;
			clause.pendingCount = 1;
			if (nRN.firstChild.firstChild.history.domainCode.indexOf("#dec-gen") != -1)
				return true;
			}
		return false;
	}
	
	/**
	 * The order matters. keepPlural (a plural name EntityLinker keeps), the echo test and fixed
	 * words win before a sentence-initial closed root can force singular. "Windows" and "Aids"
	 * match case-sensitively.
	 */
	private boolean needsPluralForm(SubjectAgreement o,ParseNode last,Phrase phrase,ParseFlags entry,Clause clause) {
		// Returns the new value for entry.lowered. Example: a plural agreement whose head is a
		// closed root at an isStart word without a non-year date gives false; the same head with a
		// quantifier word of weight 300 gives true. last.info must be present once the first four
		// tests fail.
		if (entry.keepPlural)
			return true;
		else if (isPluralEcho(last,entry) &&
					isCountableNoun(o,last,phrase,clause))
			return true;
		else if (last.startWord.surface.equalsIgnoreCase("most"))
			return true;
		else if ( last.startWord.surface.equals("Windows") ||
					last.startWord.surface.equals("Aids") ) { 
			return true;
			} else if ( last.info.isRoot &&
									last.info.isClosed &&
									last.startWord.isStart &&
									hasNonYearDate(o,last) == false ) {
			return false;
			} else if (o.plural) {
			if ( last.info.isRoot &&
							last.info.isClosed &&
							last.startWord.isStart &&
							hasNonYearDate(o,last) == false )
				return false;
			else return true;
			} else if ( last.info != null && 
									last.info.isRoot == false && 
									last.info.isClosed) {
			return false;
			} else if (o.plural) {
			return true;
			} else return false;
	}
	
	/**
	 * True when the translator returned the English surface unchanged for an isStart nominal
	 * closed root ending in "s"; for example surface "Kurds" with entry text "Kurds".
	 */
	private boolean isPluralEcho(ParseNode last,ParseFlags entry) {
		if (last.startWord.isStart &&
					last.info != null &&
					last.info.isNominal &&
					last.info.isRoot &&
					last.info.isClosed &&
					last.startWord.surface.endsWith("s") &&
					entry.text.equals(last.startWord.surface) )
			return true;
		return false;
	}
	
	/**
	 * The second-to-last character must be lowercase, so "Kurds" goes on while "USs" stops; the
	 * surface needs at least two characters. A "the"/"some" determiner, any quantifier group, or a
	 * some/more/other/fewer right node then answer false.
	 */
	private boolean isCountableNoun(SubjectAgreement o,ParseNode last,Phrase phrase,Clause clause) {
		String val = last.startWord.surface;
		char c = val.charAt(val.length()-2);
		boolean lowercase = Character.isLowerCase(c);
		if (lowercase == false) return false;
		else if ( o.tposNode != null &&
				o.tposNode.firstChild != null &&
				(o.tposNode.startWord.surface.equalsIgnoreCase("the") ||
				 o.tposNode.startWord.surface.equalsIgnoreCase("some")) )
			return false;
		else if ( o.qposNode != null &&
				o.qposNode.firstChild != null )
			return false;
		else if ( o.rightNode != null &&
				o.rightNode.firstChild != null &&
				(o.rightNode.startWord.surface.equalsIgnoreCase("some") ||
				 o.rightNode.startWord.surface.equalsIgnoreCase("more") ||
				 o.rightNode.startWord.surface.equalsIgnoreCase("other") ||
				 o.rightNode.startWord.surface.equalsIgnoreCase("fewer")) )
			return false;
		else if ( last.startWord.surface.equalsIgnoreCase("Islamists") == false &&
				last.startWord.surface.equalsIgnoreCase("Kurds") == false ) {
			// For heads other than "Islamists" and "Kurds": a singular NP just before or above, a
			// singular nearest noun phrase followed by "of", or a session match of the tokenized
			// variable pattern against the parent answer false.
			if (phrase.previous != null &&
					isNounPhrase(phrase.previous))
				return false;
			if (phrase.parent != null &&
					isNounPhrase(phrase.parent))
				return false;
			SubjectAgreement _o = findNounPhrase(clause);
			if ( _o != null &&
					_o.plural == false &&
					_o.parent != null &&
					_o.parent.startWord.next.surface.equalsIgnoreCase("of") )
				return false;
			Vector patternList = new Vector();
			context.session.tokenizeInto("#npx+v:[:are:were:tv.vn0:]",patternList);
			if ( context.session.matchVariablePattern(o.parent,clause,phrase,patternList,0) )
				return false;
			// Only a word with no primary, secondary or indirect feature is countable, and that
			// answer also sets o.plural for the steps in translateNode that follow.
			if ( last.startWord.primaryFeature == null &&
										last.startWord.secondaryFeature == null &&
										last.startWord.indirectFeature == null ) {
				o.plural = true;
				return true;
				}
			else return false;
			}
		return false;
	}
	
	/**
	 * True only for an NP phrase whose agreement is singular.
	 */
	private boolean isNounPhrase(Phrase prev) {
		if (prev.category.equals("NP")) {
			SubjectAgreement sgl = (SubjectAgreement)prev.detail;
			if ( sgl != null &&
					sgl.plural == false )
				return true;
			else return false;
			} else return false;
	}
	
	/**
	 * Reads the word before the quantifier group's end: when it is not "of" and its weight is at
	 * most 1900 or at least 2100, the answer is true. Example: 1950 gives false; 1900 and 2100
	 * give true.
	 */
	private boolean hasNonYearDate(SubjectAgreement o,ParseNode last) {
		if ( o.qposNode != null &&
				o.qposNode.firstChild != null &&
				! o.qposNode.endWord.prev.surface.equalsIgnoreCase("of") &&
				(o.qposNode.endWord.prev.weight <= 1900 ||
				 o.qposNode.endWord.prev.weight >= 2100) )
			return true;
		return false;
	}
	
	/**
	 * Renders a determiner subtree. forPronoun, true for an <LNSR> first child, becomes
	 * realizeWord's emphasizeNumber, which forces code 1 on number and adjective terms. Adverbial
	 * clauses and marked measure phrases emit one determiner word via addDeterminer instead of
	 * walking the tree.
	 */
	private void renderPhrase(ParseFlags entry,Phrase phrase,SubjectAgreement o,ParseNode start,Clause clause,Clause compl,Vector out) {
		boolean forPronoun = false;
		if (start.firstChild.syntax.nName.equals("<LNSR>"))
			forPronoun = true;
		if (clause.hasAdverbial ) {
			// Without an agreement an adverbial clause adds nothing.
			if (o != null) addDeterminer(o,out,clause);
 			return;
			}
		// isMarkedPhrase answers false for a null agreement, so addDeterminer is only reached with
		// one.
		if (AttachmentChecker.isMarkedPhrase(context.sentence,o)) {
			addDeterminer(o,out,clause);
 			return;
			}
		// "that of" adds no word; the "that" is marked as bracket and separator instead.
		if ( start.startWord.surface.equalsIgnoreCase("that") &&
					start.startWord.next.surface.equalsIgnoreCase("of") ) {
			start.startWord.isBracket = true;
			start.startWord.isSeparator = true;
			return;
			}		
		ParseNode saveStartNode = start;
		Navigator navigator = new Navigator();
		// The Navigator walks the subtree in tree order and returns to its start; function nodes
		// are entered only for <Q-OF>, which translateMarkedNodes handles before the walk is sent
		// sideways.
		for (;;) {
			// moved is treated as false before the first advance, so the start node itself is not
			// rendered.
			if (navigator.moved) {
				if (start.syntax.fNode ) {
					if ( start.syntax.nName.equals("<Q-OF>") ) {
						translateMarkedNodes(o,start,out,clause);
						navigator.canDown = false;
						navigator.canUp = false;
						navigator.canSide = true;
						}
					}
				else if (start.syntax.fNode == false &&
							start.syntax.nullNode == false)
					realizeWord(clause,compl,phrase,o,start,out,forPronoun);
				}
			start = navigator.advance(start);
			// Back at the start, a following sibling that is a conjunction node is walked next,
			// downwards only, so the coordinated part of the determiner is rendered too; otherwise
			// the walk ends.
			if (start == saveStartNode) {
				// walk on into a trailing conjunction, downwards only
				if (saveStartNode.nextSibling != null &&
							saveStartNode.nextSibling.syntax.conjNode) {
					saveStartNode = start.nextSibling;
					start = saveStartNode;
					navigator.canDown = true;
					navigator.canUp = false;
					navigator.canSide = false;
					continue;
					}
				return;
				}
			}
	}
				
	/**
	 * True for a finished sentence whose determiner group starts with a TagRules temporal word and
	 * whose <PHRASE> starting at that word passes AttachmentRules.isMeasureAttach.
	 */
	public static boolean isMarkedPhrase(Sentence sentence,SubjectAgreement o) {
		if (sentence.done &&
				o != null &&
				o.tposNode != null &&
				TagRules.isTemporalPhrase(o.tposNode.startWord)) {
			ParseNode ph = o.tposNode.findNextByName("<PHRASE>");
			if ( ph != null &&
					ph.startWord == o.tposNode.startWord &&
					AttachmentRules.isMeasureAttach(ph) )
				return true;
			}
		return false;
	}

    
    /**
     * Renders one content node of a determiner subtree. Literal nodes map to fixed words, wh
     * literals go to realizeWhPhrase, and other nodes go through connector.translateNode with a
     * tag chosen from the node name and are then edited through connector.currentWord.
     */
    private void realizeWord
	(	Clause hostClause,
		Clause topClause,
		Phrase parent,
    	SubjectAgreement subject,
    	ParseNode node,
    	Vector words,
    	boolean emphasizeNumber )
    {
		ParseNode current = null;

		// Articles add a word only with articlesAsPronouns set: seenE picks one text, isTagged the
		// other, and neither flag adds nothing.
		if( node.startWord.surface.equalsIgnoreCase("a") || node.startWord.surface.equalsIgnoreCase("an") || node.startWord.surface.equalsIgnoreCase("the") )
		{
			// Articles are only rendered when the sentence asks for it
			if( context.sentence.articlesAsPronouns )
			{
				if( node.startWord.seenE ) connector.makeWordFromNode( node, "mitä", words );
				else if( node.startWord.isTagged ) connector.makeWordFromNode( node, "sitä", words );
			}
		}
		else if( node.syntax.literal && node.syntax.nName.equals("OR") ) connector.makeWordFromNode( node, "tai", words );
		else if( node.syntax.literal && node.syntax.nName.equals("JUST") ) connector.makeWordFromNode( node, "tarkkaan", words );
		else if( node.syntax.literal && node.syntax.nName.equals("AND") ) connector.makeWordFromNode( node, "ja", words );
		else if( node.syntax.literal && node.syntax.nName.equals("BUT") ) connector.makeWordFromNode( node, "mutta", words );
		else if( node.syntax.literal && (node.syntax.nName.equals("MORE")||node.syntax.nName.equals("THAN")) )
		{
			if( node.syntax.nName.equals("MORE") ) connector.makeWordFromNode( node, "enemmän", words );
			else if( node.syntax.nName.equals("THAN") ) connector.makeWordFromNode( node, "kuin", words );
		}
		else if( node.syntax.literal && (node.syntax.nName.equals("WHAT")||node.syntax.nName.equals("WHATEVER")||node.syntax.nName.equals("HOW")||node.syntax.nName.equals("MUCH")||node.syntax.nName.equals("MANY")||node.syntax.nName.equals("WHOSE")||node.syntax.nName.equals("WHICH")||node.syntax.nName.equals("WHICHEVER")) )
		{
			realizeWhPhrase( hostClause, subject, node, words );
		}
		else if( node.syntax.literal && (node.syntax.nName.equals("UP")||node.syntax.nName.equals("TO")) )
		{
			// "UP" before "to" adds a word; "TO" and any other "UP" add none.
			if( node.syntax.nName.equals("UP") )
			{
				if( node.startWord.next.surface.equalsIgnoreCase("to") ) connector.makeWordFromNode( node, "jopa", words );
			}
		}
		else
		{
			// ancestor is the tag: n, or pro with a PRO object feature, for <*NS>; t, r and a for
			// <*T>, <*D> and <*VEN>; null for any other node.
			String ancestor = null;
			if (   node.syntax.nName.equals("<*NS>") )
			{
				ancestor = "n";
				if( Word.findFeature( node.startWord.objectFeature, "PRO" ) != null ) ancestor = "pro";
			}
			else
			{
				if ( node.syntax.nName.equals("<*T>") ) ancestor = "t";
				if ( node.syntax.nName.equals("<*D>") ) ancestor = "r";
				if ( node.syntax.nName.equals("<*VEN>") ) ancestor = "a";
			}

			connector.translateNode( hostClause, parent, node, words, ancestor );
			ParseFlags entry = connector.currentWord;

			if( node.syntax.nName.equals("<*D>") )
			{
				// "around" not yet tagged becomes a fixed tagged word, sets person code 1 and
				// lowers position by one; subject must be present here.
				if( node.startWord.surface.equalsIgnoreCase("around") && ! entry.allowTagging )
				{
					subject.personCount = 1;
					
					entry.text = "ympäri";
					entry.allowTagging = true;
					entry.startsSentence = true;
					
					hostClause.position--;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("quite") && entry.text != null && entry.text.equals("melkoinen") )
				{
					entry.allowTagging = true;
					entry.keepNode = true;
					entry.label = "a";
					if( subject != null && subject.personCount != 0 ) entry.capitalized = subject.personCount;
				}

				if( node.startWord.surface.equalsIgnoreCase("such") )
				{
					entry.text = "sellainen";
					entry.allowTagging = true;
					entry.keepNode = true;
					entry.startsSentence = true;
					entry.label = "a";
					if( subject != null && subject.personCount != 0 ) entry.capitalized = subject.personCount;
					if( hostClause.pendingCount != 0 ) entry.capitalized = hostClause.pendingCount;
				}
				
				if( (topClause==null || ! topClause.isNegated) && node.startWord.surface.equalsIgnoreCase("neither") )
				{
					entry.text = "ei";
					entry.allowTagging = true;
					entry.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("one") )
				{
					entry.text = "toinen";
					entry.allowTagging = true;
					entry.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("that") && node.startWord.next.surface.equalsIgnoreCase("all") )
				{
					entry.text = "että";
					entry.allowTagging = true;
					entry.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("all_of") )
				{
					entry.text = "kaikki";
					entry.allowTagging = true;
					entry.keepNode = true;
					entry.startsSentence = true;
					entry.label = "a";
					if( subject != null ) entry.capitalized = subject.personCount;
				}
				
				// "up to": the "to" that follows is skipped as well
				if( node.startWord.surface.equalsIgnoreCase("up") && node.nextSibling != null && node.startWord.next.surface.equalsIgnoreCase("to") && subject != null )
				{
					// Sets questioned and code 4 and skips "up"; questioned then makes the
					// following "to" node skip too, which relies on "up" being walked first, and
					// attachTerms later adds "saakka".
					subject.questioned = true;
					subject.personCount = 4;
					entry.skipped = true;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("to") && subject != null && subject.questioned ) entry.skipped = true;
			}
			
			if( node.syntax.nName.equals("<*T>") )
			{
				// translateQuantifier sets the code from agreement and clause; emphasizeNumber
				// then overrides it with 1.
				translateQuantifier( entry, hostClause, topClause, subject, node, words, parent );
				if( emphasizeNumber ) entry.capitalized = 1;
			}
			else if( node.syntax.nName.equals("<*N>") )
			{
				if( node.startWord.surface.equalsIgnoreCase("someone") && node.startWord.next.surface.equalsIgnoreCase("else's") )
				{
					entry.text = "jonkun";
					entry.allowTagging = true;
					entry.keepNode = true;
					entry.startsSentence = true;
				}
			}
			else if( node.syntax.nName.equals("<*NS>") )
			{
				// <*NS> possessive: starts at code 1 and label n. lowered is cleared for definite
				// info, set for a plural echo not after "the", and set when the word is ruled out
				// for 28 and the first content node from the previous sibling on has children.
				entry.capitalized = 1;
				entry.label = "n";
				
				if( node.info != null && ! node.info.negated && node.info.definite ) entry.lowered = false;
				if( node.info != null && node.info.definite ) entry.lowered = false;
				if( isPluralEcho(node,entry) && (node.startWord.prev == null || ! node.startWord.prev.surface.equalsIgnoreCase("the")) ) entry.lowered = true;
							
				if( ! entry.lowered && node.prevSibling != null && node.startWord.isRuledOut(28) )
				{
					current = findLeadNode( node.prevSibling );
					if( current != null && current.firstChild != null ) entry.lowered = true;
				}
				
				if( Word.findFeature( node.startWord.objectFeature, "PRO" ) != null ) entry.label = "pro";
				
				if( node.startWord.surface.equalsIgnoreCase("else's") || node.startWord.surface.equalsIgnoreCase("another's") || node.startWord.surface.equalsIgnoreCase("other's") )
				{
					entry.text = "toisen";
					entry.allowTagging = true;
					entry.keepNode = false;
				}
				
				// "one's" gets the indefinite possessive, or the numeral after "Formula" or when a
				// second content node follows the previous sibling.
				if( node.startWord.surface.equalsIgnoreCase("one's" ) )
				{
					entry.text = "jonkun";
					entry.allowTagging = true;
					entry.keepNode = false;
					if( node.startWord.prev != null )
					{
						if( node.startWord.prev.surface.equalsIgnoreCase("Formula") )
						{
							entry.text = "yksi";
							entry.keepNode = true;
						}
						
						current = findTrailNode( node.prevSibling );
						if( current != null && current.firstChild != null )
						{
							entry.text = "yksi";
							entry.keepNode = true;
						}
					}
				}
				
				if( node.startWord.surface.equalsIgnoreCase("nobody's") )
				{
					entry.text = "kenenkään";
					entry.allowTagging = true;
					entry.keepNode = false;
				}
			}
			else if( node.syntax.nName.equals("<*Q>") )
			{
				// <*Q>: pendingCount is used, falling back to personCount when pending is 0.
				entry.capitalized = hostClause.pendingCount;
				if( hostClause.pendingCount == 0 && subject != null && subject.personCount != 0 ) entry.capitalized = subject.personCount;
				entry.label = "a";
				
				// "double" becomes a fixed adverb and sets person code 1; "half" sets 7, or 2
				// before "a"/"an".
				if( node.startWord.surface.equalsIgnoreCase("double") && subject != null )
				{
					subject.personCount = 1;
					entry.text = "kaksinkertaisesti";
					entry.allowTagging = true;
					entry.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("half") && subject != null )
				{
					subject.personCount = 7;
					if( node.startWord.next.surface.equalsIgnoreCase("a") || node.startWord.next.surface.equalsIgnoreCase("an") ) subject.personCount = 2;
				}
				
				// A singular agreement clears lowered and sets doubleNegated.
				if( subject != null && ! subject.plural )
				{
					entry.lowered = false;
					entry.doubleNegated = true;
				}
				
				// emphasizeNumber forces code 1, and "one" is then lowered.
				if( emphasizeNumber )
				{
					entry.capitalized = 1;
					if( node.startWord.surface.equalsIgnoreCase("one") ) entry.lowered = true;
				}
				
				// "both" is handed to realizeConjunction, which rewrites this term.
				if( node.startWord.surface.equalsIgnoreCase("both") ) realizeConjunction( connector, node );
			}
			else if( node.syntax.nName.equals("<*ADJ>") )
			{
				// <*ADJ>: "all_of" with emphasizeNumber and a person code takes that code instead
				// of 1; "kind_of" after "a" takes the person code, so subject must be present for
				// it.
				entry.label = "a";
				if( emphasizeNumber ) entry.capitalized = 1;
				
				if( emphasizeNumber && subject != null && subject.personCount != 0 )
				{
					if( node.startWord.surface.equalsIgnoreCase("all_of") )
					{
						entry.capitalized = subject.personCount;
						entry.lowered = false;
					}
				}
				
				if( node.startWord.surface.equalsIgnoreCase("kind_of") )
				{
					if( node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("a") ) entry.capitalized = subject.personCount;
					entry.text = "eräänlainen";
					entry.allowTagging = true;
					entry.keepNode = true;
				}
			}
			else if( node.syntax.nName.equals("<*VEN>") )
			{
			}
		}
    }
    
    /**
     * Chooses the text for a wh literal; every branch makes at most one term. Under a <PWHNQ>
     * clause, "at what", "to what" and "in which" are settled first.
     */
    private void realizeWhPhrase
	(	Clause hostClause,
		SubjectAgreement subject,
        ParseNode node,
        Vector words )
    {
		ParseNode current,pass;
		String text;

		pass = null;
		if
		(	hostClause.firstNode != null &&
		 	hostClause.firstNode.syntax.nName.equals("<PWHNQ>")
		)
		{
			if( node.startWord.surface.equalsIgnoreCase("what") )
			{
				if( node.startWord.prev.surface.equalsIgnoreCase("at") )
				{
					emitWord( hostClause, node, words, "missä", subject );
					return;
				}
				else if( node.startWord.prev.surface.equalsIgnoreCase("to") )
				{
					emitWord( hostClause, node, words, "mihin", subject );
					return;
				}
			}
			if( node.startWord.surface.equalsIgnoreCase("which") && node.startWord.prev.surface.equalsIgnoreCase("in") )
			{
				emitWord( hostClause, node, words, "missä", subject );
				return;
			}
		}

		// "which" after "in" or "at" outside that clause shape gets the same text as "at what".
		if( node.startWord.surface.equalsIgnoreCase("which") && node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("in")||node.startWord.prev.surface.equalsIgnoreCase("at")) )
		{
			emitWord( hostClause, node, words, "missä", subject );
			return;
		}

		// "what": the default text is replaced when the agreement is singular with no code. In
		// <WHNS-N>, <WHNQ-N> or <SNWH> clauses the matching word inside the clause's first subtree
		// is found, one level deeper for <SNWH> over <WHNS-N>, and the preposition before it picks
		// the text and, when no code is set, person code 8, 7 or 6.
		if( node.startWord.surface.equalsIgnoreCase("what") )
		{
			text = "mitä";
			pass = null;

			if( subject != null && hostClause != null && subject.personCount == 0 && hostClause.pendingCount == 0 && ! subject.plural ) text = "mitkä"; 
			if( hostClause != null && hostClause.firstNode != null )
			{
				if
				(	hostClause.firstNode.syntax.nName.equals("<WHNS-N>") || hostClause.firstNode.syntax.nName.equals("<WHNQ-N>") ||
					hostClause.firstNode.syntax.nName.equals("<SNWH>")
				)
				{
					pass = null;
					current = hostClause.firstNode.firstChild;
					if
					(	hostClause.firstNode.syntax.nName.equals("<SNWH>") &&
						hostClause.firstNode.firstChild.syntax.nName.equals("<WHNS-N>")
					) current = hostClause.firstNode.firstChild.firstChild;

					// The preposition in front of the matching word picks the case
					pass = findWordNode( node.startWord.surface, current );
					if( pass != null )
					{
						if( pass.startWord.prev.surface.equalsIgnoreCase("in") || pass.startWord.prev.surface.equalsIgnoreCase("at") )
						{
							text = "missä";
							if( subject.personCount == 0 && hostClause.pendingCount == 0 ) subject.personCount = 8;
						}
						else if( pass.startWord.prev.surface.equalsIgnoreCase("from") )
						{
							text = "mistä";
							if( subject.personCount == 0 && hostClause.pendingCount == 0 ) subject.personCount = 7;
						}
						else if( pass.startWord.prev.surface.equalsIgnoreCase("on") )
						{
							text = "millä";
							if( subject.personCount == 0 && hostClause.pendingCount == 0 ) subject.personCount = 6;
						}
					}
				}
								
				// "to what extent" in a <PWHNS> clause takes the same text as "at what".
				pass = null;
				if( hostClause.firstNode.syntax.nName.equals("<SNWH>") && hostClause.firstNode.firstChild.syntax.nName.equals("<PWHNS>") ) pass = hostClause.firstNode;
				if( hostClause.firstNode.syntax.nName.equals("<PWHNS>") ) pass = hostClause.firstNode;
				if
				(	pass != null && node.startWord.prev != null &&
					node.startWord.prev.surface.equalsIgnoreCase("to") &&
					node.startWord.next.surface.equalsIgnoreCase("extent")
				) text = "missä";
			}
			// Later tests overwrite earlier ones: the "kind" texts, then the required wh-question
			// text with code 6, then the emphasis text, which applies unless a <WHN> grandparent
			// has a multi-word subject in a following yes/no question.
			if( node.startWord.next.surface.equalsIgnoreCase("kind") ) text = "millainen";
			if
			(	node.startWord.next.surface.equalsIgnoreCase("kind_of") ||
				node.startWord.next.surface.equalsIgnoreCase("kinds_of") ||
				node.startWord.next.surface.equalsIgnoreCase("sort_of")
			)
			{
				// "kind_of", "kinds_of" and "sort_of" after "what": a singular agreement with no
				// code takes the other text and code 2.
				text = "millainen";
				if( ! subject.plural && hostClause.pendingCount == 0 && subject.personCount == 0 )
				{
					text = "millaisia";
					subject.personCount = 2;
				}
			}
			
			if( hostClause.clauseType.equals("wh-question") && hostClause.isRequired )
			{
				text = "millä";
				if( subject != null ) subject.personCount = 6;
			}
			if( hostClause.isEmphasis )
			{
				if( subject.root.treeParent.treeParent.syntax.nName.equals("<WHN>") )
				{
					if( ! hasSubjectInYesNo(subject.root.treeParent.treeParent) ) text = "millä";
				}
				else text = "millä";
			}
			
			emitWord( hostClause, node, words, text, subject );
		}
		else if( node.startWord.surface.equalsIgnoreCase("whatever") ) emitWord( hostClause, node, words, "mitä tahansa", subject );
		else if( node.startWord.surface.equalsIgnoreCase("whose") )
		{
			// "whose" is translated first so a term exists, then its text is replaced: RNWH
			// clauses use one form, others choose by plural.
			connector.translateNode( null, null, node, words, null );
			ParseFlags whp = connector.currentWord;
			if( hostClause.clauseType.equalsIgnoreCase("RNWH") ) whp.text = "jonka";
			else
			{
				if( subject != null && subject.plural ) whp.text = "kenen";
				else whp.text = "keiden";
												
				if( hostClause.clauseType.equals("wh-question") && hostClause.isRequired )
				{
					if( subject != null ) subject.personCount = 6;
				}
			}
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("which") )
		{
			// "which" picks its text by plural, then "kind_of" and emphasis override in that
			// order.
			connector.translateNode( null, null, node, words, null );
			ParseFlags whp = connector.currentWord;
			if( subject != null && subject.plural ) whp.text = "mikä";
			else whp.text = "mitkä";
			
			if( node.startWord.next.surface.equalsIgnoreCase("kind_of") ) whp.text = "minkä";
			if( hostClause.isEmphasis ) whp.text = "millä";
			
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("how") )
		{
			connector.translateNode( null, null, node, words, null );
			ParseFlags whp = connector.currentWord;

			whp.text = "kuinka";
			if( node.startWord.next.surface.equalsIgnoreCase("come") ) whp.text = "miksi";
			
			// "how many/much" in a wh-question sets person code 2 under <WHNQ-N> or <WHNQ>, and
			// under <WHNQ-N> in an emphasis clause also pending code 2.
			if
			(	(node.startWord.next.surface.equalsIgnoreCase("many")||node.startWord.next.surface.equalsIgnoreCase("much")) &&
				hostClause.clauseType.equals("wh-question")
			)
			{
				if( hostClause.firstNode != null && hostClause.firstNode.syntax.nName.equals("<WHNQ-N>") )
				{
					subject.personCount = 2;
					if( hostClause.isEmphasis ) hostClause.pendingCount = 2;
				}
				else if( hostClause.firstNode != null && hostClause.firstNode.syntax.nName.equals("<WHNQ>") ) subject.personCount = 2;
			}
			
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("much") )
		{
			connector.translateNode( null, null, node, words, null );
			ParseFlags whp = connector.currentWord;
			whp.text = "paljon";
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("many") )
		{
			connector.translateNode( null, null, node, words, null );
			ParseFlags whp = connector.currentWord;
			whp.text = "monta";
			whp.allowTagging = true;
			whp.startsSentence = true;
			// "many" makes the agreement plural with code 2 and lowers the term.
			if( subject != null )
			{
				subject.plural = true;
				whp.lowered = true;
				subject.personCount = 2;
			}
		}
		else if( node.startWord.surface.equalsIgnoreCase("whichever") )
		{
			connector.translateNode( null, null, node, words, null );
			ParseFlags whp = connector.currentWord;
			whp.text = "mikä tahansa";
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
    }

    /**
     * Makes a term for node and replaces its text with the given one, tagged and with
     * startsSentence set; only "millainen" also takes the adjective label, keepNode and the
     * clause's pending code.
     */
    private void emitWord
	(	Clause hostClause,
		ParseNode node,
		Vector words,
		String text,
		SubjectAgreement subject )
    {
		connector.translateNode( null, null, node, words, null );
		ParseFlags whp = connector.currentWord;
		whp.text = text;
		whp.allowTagging = true;
		whp.startsSentence = true;
		
		// "millainen" agrees with the clause like an adjective
		if( hostClause != null && text.equals("millainen") )
		{
			whp.label = "a";
			whp.capitalized = hostClause.pendingCount;
			whp.keepNode = true;
		}
    }
    

/*
 * Chooses the Finnish rendering of English determiners and quantifiers
 * (no, all, each, either, every, some, any, one, none, that, this) from the
 * surrounding clause structure, and records it in {@link ParseFlags}.
 */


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
    // The "no" branch builds a base text, lets a chain of later tests overwrite it, then a
    // polarity step adds "ei " or "ilman ". wh marks the plea forms ("no contest" after a plead
    // verb, "plea" two or three words on), which end with an empty text, no "ei " prefix and no
    // code change.
    if (node.startWord.surface.equalsIgnoreCase("no")) {
        int wh = 0;
        if (node.startWord.prev != null && node.startWord.next.surface.equalsIgnoreCase("contest")) {
          if (node.startWord.prev.findAttribute("plead") != null) wh = 1;
        }
        if (node.startWord.hasWordAfter(2, "plea")) wh = 1;
        if (node.startWord.hasWordAfter(3, "plea")) wh = 1;
        if (wh != 0) {
          flags.text = "";
        } else {
          // Base: "no more" gets one text, or another with code 2 when the head is active, not
          // deferred and no code is set; plain "no" gets "mitään".
          if (node.startWord.next.surface.equalsIgnoreCase("more")) {
            flags.text = "enää";
            if (agreement != null && agreement.parent != null && agreement.parent.info != null && agreement.parent.info.active && !agreement.parent.info.isDeferred) {
              flags.text = "enempää";
              if (agreement.personCount == 0 && clause.pendingCount == 0) agreement.personCount = 2;
            }
          } else {
            flags.text = "mitään";
          }
          // In a non-perfect clause, inside <SUBJECT> but outside any <RN>: a claimed word after
          // the head followed by a participle lowers position by one; otherwise an active head
          // picks one subject text and an inactive head the other.
          if (clause.isPerfect == false && node.findParentByName("<SUBJECT>") != null && node.findParentByName("<RN>") == null) {
            if (agreement != null) {
              if (agreement.parent != null && agreement.parent.startWord.next.flags != null && agreement.parent.startWord.next.flags.isClaimed && agreement.parent.startWord.next.next.getParticipleFeature() != null) {
                clause.position--;
              } else if (agreement.parent != null && agreement.parent.info != null && agreement.parent.info.active) {
                flags.text = "mitkään";
              } else {
                flags.text = "mikään";
              }
            }
          }
          // The comparative forms "no more/fewer/less than" override with their own text.
          if (this.isComparative(node)) flags.text = "yhtään";
        }
        // Each of these overrides the base, in order, so the last match wins: "no thanks" empties
        // it, then "no sort_of", pending 8, person 6, and pending 6 except after "with".
        if (node.startWord.next.surface.equalsIgnoreCase("thanks")) flags.text = "";
        if (node.startWord.next.surface.equalsIgnoreCase("sort_of")) flags.text = "minkään";
        if (clause.pendingCount == 8) flags.text = "missään";
        if (agreement != null && agreement.personCount == 6) flags.text = "millään";
        if (clause.pendingCount == 6) {
          if (node.startWord.prev == null || node.startWord.prev.surface.equalsIgnoreCase("with") == false) flags.text = "millään";
        }
        // Plural person or group heads inside a subject, NP or <OBJBE> with no code take the
        // subject text; the comparative text still wins.
        if (agreement != null && agreement.parent != null && agreement.parent.history != null && agreement.plural) {
          if (agreement.parent.history.code == LfCode.NOUN_PERSON || agreement.parent.history.code == LfCode.NOUN_GROUP) {
            if (node.findParentByName("<SUBJECT>") != null || node.findParentByName("<NP>") != null || node.findParentByName("<OBJBE>") != null) {
                if (agreement.personCount == 0 && clause.pendingCount == 0) {
                    flags.text = "mikään";
                }
            }
            if (this.isComparative(node)) flags.text = "yhtään";
          }
        }
        // Polarity, first match only: a quoted pair gives plain "ei"; after a verb-like word or in
        // a deferred clause the text stays; after "with" it gets "ilman " and pending 2; otherwise
        // "ei " is prefixed and person 2 set when either code is 0. Example: plain "no" with no
        // codes gives "ei mitään" and person 2.
        if (node.startWord.mirror != null && (node.startWord.next.surface.equalsIgnoreCase("\"") || node.startWord.next.surface.equalsIgnoreCase("'")) && isQuotedPair(node.startWord)) {
          flags.text = "ei";
        } else if (node.startWord.prev != null && Word.getVerbLikeFeature(node.startWord.prev) != null) {
          
        } else if (clause.isDeferred || (parent != null && parent.isDeferred)) {
          
        } else if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("with")) {
          flags.text = "ilman " + flags.text;
          clause.pendingCount = 2;
        } else {
          if ((clause.pendingCount == 0 || (agreement != null && agreement.personCount == 0)) && agreement != null) {
            if (wh == 0) agreement.personCount = 2;
          }
          if (wh == 0) flags.text = "ei " + flags.text;
        }
        flags.allowTagging = true;
        flags.keepNode = false;
        flags.startsSentence = true;
        // "no one" as the head replaces the whole text, including any "ei " prefix, with a
        // pronoun: one form by default, another when it starts the <OBJECT>, a third after "to".
        if (node.startWord.next.surface.equalsIgnoreCase("one") && agreement != null && agreement.parent != null && node.startWord.next == agreement.parent.startWord) {
          flags.text = "kukaan";
          ParseNode n = node.findParentByName("<OBJECT>");
          if (n != null && n.startWord == node.startWord) {
            flags.text = "ketään";
            flags.keepNode = true;
          }
          if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("to")) {
            flags.text = "kenellekään";
          }
        }
        // "whatsoever" after the head turns the term into a kept adjective and marks that word
        // bracket and separator so it adds nothing.
        if (agreement != null && agreement.parent != null) {
          if (agreement.parent.startWord.next != null && agreement.parent.startWord.next.surface.equalsIgnoreCase("whatsoever")) {
            flags.text = "minkäänlainen";
            flags.label = "a";
            flags.keepNode = true;
            agreement.parent.startWord.next.isBracket = true;
            agreement.parent.startWord.next.isSeparator = true;
          }
        }
    }
    // "any ... whatsoever" marks the same word without changing the term; the "any" text is chosen
    // further down.
    if (node.startWord.surface.equalsIgnoreCase("any")) {
      if (agreement != null && agreement.parent != null && agreement.parent.startWord.next != null && agreement.parent.startWord.next.surface.equalsIgnoreCase("whatsoever")) {
        agreement.parent.startWord.next.isBracket = true;
        agreement.parent.startWord.next.isSeparator = true;
      }
    }
    // Every term leaves with a label, "t" when none was set.
    if (flags.label == null || flags.label.equals("")) flags.label = "t";
    // "of all time" gets its own unkept text. "all" with a plural agreement picks "koko" for
    // time-noun heads other than "speed" and "kaikki" otherwise; without an agreement a text is
    // set only inside <NSVINGO>.
    if (node.startWord.surface.equalsIgnoreCase("all")) {
      if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("of") && node.startWord.next.surface.equalsIgnoreCase("time")) {
        flags.text = "kaikkien";
        flags.allowTagging = true;
        flags.keepNode = false;
        flags.startsSentence = true;
      } else {
        if (agreement != null && agreement.plural) {
          int wh = 0;
          if (agreement.parent != null && agreement.parent.history != null && agreement.parent.history.code == LfCode.NOUN_TIME) {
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
        if (agreement == null) {
          if (node.findParentByName("<NSVINGO>") != null) {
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
      // "either": punctuation at the node end gives one text; a common end word gives "joko" when
      // "or" follows within six words, else a kept adjective; a proper or time end word gives
      // "joko".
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
      // "every" is a kept adjective; "every few" empties it, and "every kid's"/"every single" use
      // "joka" with keepNode cleared.
      flags.text = "jokainen";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
      flags.label = "a";
      if (node.startWord.next.surface.equalsIgnoreCase("few")) {
        flags.text = "";
        flags.keepNode = false;
      }
      if (node.startWord.next.surface.equalsIgnoreCase("kid's") || node.startWord.next.surface.equalsIgnoreCase("single")) {
        flags.text = "joka";
        flags.keepNode = false;
      }
    } else if (node.startWord.surface.equalsIgnoreCase("some")) {
      // "some": lowered follows plural, but a <*NULLN> head matching the session pattern clears
      // it, and "some of" after an active or "you"/"them" node clears it and turns person code 1
      // into 2. A quantifier group with a head, or "some way off", replaces the text.
      flags.text = "joku";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
      if (agreement != null) {
        flags.lowered = agreement.plural;
        if (agreement.parent != null && agreement.parent.syntax.nName.equals("<*NULLN>")) {
          Vector pl = new Vector();
          context.session.tokenizeInto("#npx+v:[:are:were:tv.vn0:]", pl);
          if (context.session.matchVariablePattern(agreement.parent, clause, phrase, pl, 0)) flags.lowered = false;
          if (agreement.parent.startWord.surface.equalsIgnoreCase("of")) {
            ParseNode p = findPrecedingNode(agreement.parent.treeParent);
            if (p != null) {
              if (p.info != null && p.info.active) {
                flags.lowered = false;
                if (agreement.personCount == 1) agreement.personCount = 2;
              }
              if (p.startWord.surface.equalsIgnoreCase("you") || p.startWord.surface.equalsIgnoreCase("them")) flags.lowered = false;
            }
          }
        }
      }
      if (agreement != null && agreement.qposNode != null && agreement.qposHead != null) {
        flags.text = "noin";
        flags.keepNode = false;
      }
      if (node.startWord.hasWordAfter(1, "way") && node.startWord.hasWordAfter(2, "off")) {
        flags.text = "jonkun";
        flags.keepNode = false;
      }
    } else if (node.startWord.surface.equalsIgnoreCase("any")) {
      // "any": person nouns that Word.matchesWordOrPlural does not match to "power" or "force" get
      // the person text, plural when active with no code; "any of" after a pronoun, "kind" or
      // person noun does the same, with perfect and how/than variants. A deferred parent replaces
      // all of this, and a tag question with no pending code has the last word.
      flags.text = "mikä tahansa";
      if (node.startWord.next.surface.equalsIgnoreCase("case")) {
        if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("in")) {
          flags.text = "joka";
        }
      }
      if (agreement != null) {
        if (agreement.parent != null && agreement.parent.history != null && agreement.parent.history.code == LfCode.NOUN_PERSON) {
          Word w = agreement.parent.startWord;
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
        if (agreement.parent != null && agreement.parent.startWord.surface.equalsIgnoreCase("of")) {
          ParseNode p = findPrecedingNode(agreement.parent.treeParent);
          if (p != null && p.startWord.surface.equalsIgnoreCase("it") == false) {
            if (p.syntax.nName.equals("<*PRO>") || p.startWord.surface.equalsIgnoreCase("kind") || (p.history != null && p.history.code == LfCode.NOUN_PERSON)) {
              flags.text = "kuka tahansa";
              if (clause != null && clause.isPerfect) flags.text = "ketään";
              if (node.startWord.prev != null) {
                if (node.startWord.prev.surface.equalsIgnoreCase("how") || node.startWord.prev.surface.equalsIgnoreCase("than")) flags.text = "kukaan";
              }
            }
          }
        }
      }
      if (parent != null && parent.isDeferred) {
        flags.text = "mitään";
        if (clause.pendingCount == 8) flags.text = "missään";
        if (clause.pendingCount == 4) flags.text = "mihinkään";
        if (agreement != null && clause.pendingCount == 0 && agreement.personCount == 4) flags.text = "mihinkään";
        if (clause.pendingCount == 6) flags.text = "millään";
        // Within the deferred texts, later matches win: pending 8, pending 4, person 4, pending 6,
        // person 5 (except "field" heads), then pending 1.
        if (agreement != null && agreement.personCount == 5) {
          flags.text = "millekään";
          if (agreement.parent != null) {
            if (agreement.parent.startWord.surface.equalsIgnoreCase("field")) flags.text = "mille tahansa";
          }
        }
        if (clause.pendingCount == 1) flags.text = "minkään";
      }
      if (parent != null && parent.isTagQuestion && clause.pendingCount == 0) flags.text = "mitään";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
    } else if (node.startWord.surface.equalsIgnoreCase("one")) {
      // "one" as a quantifier becomes the kept numeral noun and lowers position by one.
      flags.text = "yksi";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
      flags.label = "n";
      clause.position--;
    } else if (node.startWord.surface.equalsIgnoreCase("ones")) {
      flags.text = "jonkun";
      flags.allowTagging = true;
      flags.keepNode = true;
      flags.startsSentence = true;
    } else if (node.startWord.surface.equalsIgnoreCase("none")) {
      // "none of" after a leading or person node gets the person text; an active non-deferred node
      // with this word inside <SUBJECT> gets the plural text; otherwise the translator's text
      // stays.
      if (node.startWord.next.surface.equalsIgnoreCase("of")) {
        int wh = 0;
        ParseNode n = (agreement != null && agreement.parent != null) ? findPrecedingNode(agreement.parent.treeParent) : null;
        if (n != null) {
          if (n.info != null && n.info.isLeading) wh = 1;
          else if (n.history != null && n.history.code == LfCode.NOUN_PERSON) wh = 1;
        }
        if (wh != 0) {
          flags.text = "kukaan";
        } else if (n != null && n.info != null && n.info.active && !n.info.isDeferred && node.findParentByName("<SUBJECT>") != null) {
          flags.text = "mitkään";
        }
      }
    }
    // A true answer from applyThatRule ends here, so the code steps below never touch a "that" it
    // settled.
    if (node.startWord.surface.equalsIgnoreCase("that") && applyThatRule(node, phrase, agreement, flags, clause)) return;
    if (node.startWord.next != null) {
      if (node.startWord.surface.equalsIgnoreCase("this")) {
        if (Word.findFeature(node.startWord.next.wordFeatures, "NS") != null) flags.capitalized = 1;
        if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("with")) {
          if (node.startWord.next.surface.equalsIgnoreCase("being")) flags.capitalized = 1;
        }
      }
    }
    // Code precedence: personCount, then pendingCount overrides it, then "her" forces 1. Example:
    // person 5 and pending 6 give 6; "her" always ends with 1.
    if (agreement != null && agreement.personCount != 0) flags.capitalized = agreement.personCount;
    if (clause.pendingCount != 0) flags.capitalized = clause.pendingCount;
    if (node.startWord.surface.equalsIgnoreCase("her")) flags.capitalized = 1;
    if (agreement != null && agreement.parent != null && agreement.parent.history != null) {
      if (agreement.parent.history.domainCode != null) {
        // History domain codes carrying both "@one's:" and "#ignore:" skip the term.
        if (agreement.parent.history.domainCode.indexOf("@one's:") != -1 && agreement.parent.history.domainCode.indexOf("#ignore:") != -1) flags.skipped = true;
      }
    }
  }
  
  
  /**
   * True for "no more than", "no fewer than" and "no less than": a comparative right after the
   * word and "than" two words on.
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
    // Scores "that" with wh (the complementiser text) and npFlag (a relative pronoun). Tests run
    // in order and later ones reset wh; only the subject yes/no test, the relative test, the wh
    // test and the "that much" test set a text, each returning true. First, after a transitive
    // verb whose depLink has <THATS>, wh is set by noun or time entry flags after a null parent,
    // or by the word after the head.
    int wh = 0;
    if (node.startWord.prev != null) {
      if (node.startWord.prev.getTransVerbFeature() != null && node.startWord.prev.depLink != null) {
        if (node.startWord.prev.depLink.findNode("<THATS>") != null) { 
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
    // "that ," directly before a sentinel sets wh.
    if (node.startWord.next.surface.equals(",")) {
      if (node.startWord.next.next.isSentinel) wh = 1;
    }
    int npFlag = 0;
    // In a finished sentence "that the", or "that" before a pronoun unless after a preposition
    // other than in/to, sets wh. A clause-initial "that" right before a null head that is "," or
    // "there" sets wh; after a verb-like or adjective word it sets npFlag before "is" and wh
    // otherwise.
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
      if (context.sentence.clauses.elementAt(context.clauseIndex).root.startWord == node.startWord && agreement.parent.syntax.nulln) {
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
    // "after that" resets wh.
    if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("after")) {
      wh = 0;
      if (agreement != null && agreement.parent != null && agreement.parent.syntax.nulln) wh0 = 1;
    }
    // After "and" or a comma, a following noun with flag59 or without flag50, followed in turn by
    // a wh or verb-like word, sets wh.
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
    // A "that" starting a <SOBJBE>, or an <OBJBE> in a sentence ending with "?", resets wh.
    ParseNode n = node.findParentByName("<SOBJBE>");
    if (n == null) {
      ParseNode n2 = node.findParentByName("<OBJBE>");
      if (context.sentence.lastWord.surface.equals("?")) n = n2;
    }
    if (n != null && n.startWord == node.startWord) wh = 0;
    // "that ," followed by a labelled word other than "as" or "so" resets wh, and so does an
    // adjective next with a plural agreement when "that" is first or after a preposition.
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
    // "that" starting a <SUBJECT>: in a yes/no question with no code it becomes "tämä" and
    // returns; otherwise a null parent or a following word ruled out for 6 or 14 resets wh.
    n = node.findParentByName("<SUBJECT>");
    if (n != null && n.startWord == node.startWord) {
      if (agreement != null && clause != null) {
        if (agreement.personCount == 0 && clause.pendingCount == 0 && n.treeParent.syntax.nName.equals("<YESNOQ>")) {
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
    // After "clear", "fact" or a non-initial "so", or before "not" or a time word unless after a
    // preposition or a claimed word, wh is set.
    if (node.startWord.prev != null) {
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
    // Relative test, for a null parent and a following transitive verb or wh word: npFlag comes
    // from a noun or transitive verb before "that", a word ruled out for 6, or a nominal next word
    // before a participle. A flag06 non-deferred noun entry before "that" picks the plural
    // relative, unless the verb entry count is 3, which cancels the relative reading.
    if (agreement != null && agreement.parent.syntax.nulln) {
      if (node.startWord.next.getTransVerbFeature() != null || node.startWord.next.getWhFeature() != null) {
        LinkedEntry f = null;
        if (node.startWord.prev != null) {
          n = node.findParentByName("<PHRASE>");
          if (n != null && n.startWord == node.startWord && n.endWord == node.endWord) {
            if (node.startWord.prev.getNounFeature() != null) npFlag = 1;
            if (node.startWord.prev.getTransVerbFeature() != null) npFlag = 1;
            if (node.startWord.next.flags != null && node.startWord.next.flags.isNominal) {
              if (node.startWord.next.next.getParticipleFeature() != null) npFlag = 1;
            }
          }
          if (node.startWord.prev.depLink == null || node.startWord.prev.depLink.findNode("<THATS>") == null) {
            f = node.startWord.prev.getNounFeature();
            if (f != null) npFlag = 1;
            if (node.startWord.prev.isRuledOut(6)) npFlag = 1;
          }
        }
        if (npFlag != 0) {
          if (f != null && f.flag06 && f.isDeferred == false) {
            LinkedEntry f2 = node.startWord.next.getTransVerbFeature();
            if (f2 != null && f2.count == 3) npFlag = 0;
          }
        }
        if (npFlag != 0) {
          flags.text = "joka";
          if (f != null && f.flag06 && f.isDeferred == false) flags.text = "jotka";
          flags.allowTagging = true;
          flags.keepNode = false;
          flags.startsSentence = true;
          return true;
        }
      }
    }
    // Final resets: "that kind_of", a verb reading of "that", and punctuation other than a comma
    // next.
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
    // "that much" uses "niin"; any other case returns false and translateQuantifier continues.
    if (node.startWord.next.surface.equalsIgnoreCase("much")) {
      flags.text = "niin";
      flags.allowTagging = true;
      flags.keepNode = false;
      flags.startsSentence = true;
      return true;
    }
    return false;
  }


  /**
   * Emits one adverbial word for the rightmost determiner node and sets the person code it
   * implies; later tests overwrite earlier ones. Example: "this month" first gets code 3, then the
   * month test sets code 8 with its own text; "this week" ends with code 6 unless its info is
   * marked periodNoun.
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
      if (subj.parent != null && subj.parent.info != null && (subj.parent.info.periodNoun || subj.parent.startWord.surface.equalsIgnoreCase("month"))) {
        word = "tässä";
        subj.personCount = 8;
      }
    }
    // "one" with no <DSTG> relative and no after/before/since or temporal word at the root:
    // "minute" gets one text, others an indefinite text, switched to "jonain" when a wh word
    // precedes or the reference clause's head clause has no words.
    if (node.startWord.surface.equalsIgnoreCase("one")) {
      ParseNode rnNode = subj.root.findNextByName("<RN>");
      if (rnNode == null || rnNode.firstChild == null || !rnNode.firstChild.syntax.nName.equals("<DSTG>")) {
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
            if (n != 0) word = "jonain";
            subj.personCount = 3;
          }
        }
      }
    }
    // "any time" not followed by "soon" gets its word, "some" right before the head gets code 3
    // with its word, and "some" with a quantifier group is replaced by "noin".
    if (node.startWord.surface.equalsIgnoreCase("any") && node.startWord.next.surface.equalsIgnoreCase("time") && !node.startWord.next.next.surface.equalsIgnoreCase("soon")) word = "milloin";
    if (node.startWord.surface.equalsIgnoreCase("some") && subj.parent != null) {
      if (node.startWord.next == subj.parent.startWord) {
        word = "jonain";
        subj.personCount = 3;
      }
      if (subj.qposNode != null && subj.qposNode.firstChild != null) word = "noin";
    }
    // Words before the rightmost determiner are emitted first, so the chosen word follows them;
    // when no word was chosen only those are added.
    if (subj.tposNode.startWord != node.startWord) addQuantifiedNodes(subj, words);
    if (word != null) connector.makeWordFromNode(node, word, words);
  }

  /**
   * Walks the subtree of the determiner group's first child: <*D> nodes are tagged r, "all" gets
   * "koko", other <*Q> nodes are tagged a, and "half a/an" sets person code 2.
   */
  private void addQuantifiedNodes(SubjectAgreement subj, Vector words) {
    Object unused = null;
    ParseNode node = subj.tposNode.firstChild;
    ParseNode stop = subj.tposNode.firstChild;
    Navigator nav = new Navigator();
    do {
      if (nav.moved && !node.syntax.fNode && !node.syntax.nullNode) {
        if (node.syntax.nName.equals("<*D>")) connector.translateNode(null, null, node, words, "r");
        else if (node.syntax.nName.equals("<*Q>")) {
          if (node.startWord.surface.equalsIgnoreCase("all")) connector.makeWordFromNode(node, "koko", words);
          else {
            connector.translateNode(null, null, node, words, "a");
            ParseFlags currentWord = connector.currentWord;
            if (node.startWord.surface.equalsIgnoreCase("half") && (node.startWord.next.surface.equalsIgnoreCase("a") || node.startWord.next.surface.equalsIgnoreCase("an"))) subj.personCount = 2;
          }
        }
      }
      node = nav.advance(node);
    } while (node != stop);
  }

  /**
   * The "people" plural reset runs even when there is no quantifier group to render. The walk
   * covers the whole quantifier group and ends back at the group node.
   */
  private void translateChildren(SubjectAgreement subj, Clause clause, Clause otherClause, Vector words, Phrase phrase) {
    if (subj.parent != null && subj.parent.info != null && subj.parent.info.human && subj.parent.info.flag06 && subj.parent.startWord.surface.equalsIgnoreCase("people")) subj.plural = false;
    if (subj.qposNode == null || subj.qposNode.firstChild == null) return;
    Object unused = null;
    ParseNode node = subj.qposNode;
    ParseNode stop = subj.qposNode;
    Navigator nav = new Navigator();
    do {
      if (nav.moved) {
        // <Q-OF> groups go to translateMarkedNodes and are not descended.
        if (node.syntax.fNode && node.firstChild != null && node.syntax.nName.equals("<Q-OF>")) {
          translateMarkedNodes(subj, node, words, clause);
          nav.canDown = false;
          nav.canUp = false;
          nav.canSide = true;
        }
        if (!node.syntax.fNode && !node.syntax.nullNode) {
          // Literals: "THAN" and "/" have fixed outputs; others try context.translateWord, then
          // "UP" before "to" marks questioned with code 4, "TO" adds nothing, and anything else
          // copies its surface untagged.
          if (node.syntax.literal) {
            if (node.syntax.nName.equals("THAN")) connector.makeWordFromNode(node, "kuin", words);
            else if (node.syntax.nName.equals("/")) connector.makeWordFromNode(node, "/", words);
            else {
              String form = context.translateWord(node.startWord, clause, null);
              if (form != null) connector.makeWordFromNode(node, form, words);
              else {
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
            // <*D> words have several fixed renderings; "that" is translated normally only after a
            // punctuation-ended root (not a comma) with a code set, otherwise it lowers position
            // and becomes "että". An "a" is made and then skipped.
            if (node.syntax.nName.equals("<*D>")) {
              if (node.startWord.surface.equalsIgnoreCase("over")) connector.makeWordFromNode(node, "yli", words);
              else if (node.startWord.surface.equalsIgnoreCase("as_many_as")) connector.makeWordFromNode(node, "kaiken kaikkiaan", words);
              else if (node.startWord.surface.equalsIgnoreCase("that") && node.startWord.next.surface.equalsIgnoreCase("many")) connector.makeWordFromNode(node, "näin", words);
              else if (node.startWord.surface.equalsIgnoreCase("aged")) connector.makeWordFromNode(node, "iältään", words);
              else if (node.startWord.surface.equalsIgnoreCase("that")) {
                if (subj.root.endWord.isPunctuationToken() && !subj.root.endWord.surface.equals(",") && clause != null && (clause.pendingCount != 0 || subj.personCount != 0)) connector.translateNode(clause, null, node, words, "r");
                else {
                  if (clause != null) clause.position--;
                  connector.makeWordFromNode(node, "että", words);
                }
              } else if (node.startWord.surface.equalsIgnoreCase("mid") && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("by")) connector.makeWordFromNode(node, "puolessaväliss\u00e4", words);
              else connector.translateNode(clause, null, node, words, "r");
              if (node.startWord.surface.equalsIgnoreCase("a")) connector.currentWord.skipped = true;
            } else {
              // "o'clock" adds "kello" before the number, which the numeric branch then adds.
              if (node.startWord.next.surface.equalsIgnoreCase("o'clock")) connector.makeWordFromNode(node, "kello", words);
              // Numbers keep their digits; adjustCountLimits sets plural and may set code 2.
              // Before a <*NULLN> head and after a preposition, the number becomes a kept noun
              // with the person code, except after "up to", at, about, around, until, over, mid,
              // or in/by with weight 1501 to 2099. Example: "with 300" is kept; "in 1990" is not.
              if (node.startWord.isNumeric) {
                connector.makeWordFromNode(node, node.startWord.surface, words);
                ParseFlags currentWord = connector.currentWord;
                adjustCountLimits(clause, subj, currentWord, node);
                if (subj.parent != null && subj.parent.syntax.nName.equals("<*NULLN>")) {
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
                  // A number followed by "to" and a quantifier, not after "by", becomes a kept
                  // noun with code 7.
                  if (node.startWord.next.surface.equalsIgnoreCase("to") && (node.startWord.prev == null || !node.startWord.prev.surface.equalsIgnoreCase("by")) && node.startWord.next.next.getQuantifierFeature() != null) {
                    currentWord.keepNode = true;
                    currentWord.capitalized = 7;
                    currentWord.label = "n";
                  }
                }
              } else translateModifier(node, clause, subj, words, phrase);
              // Words marked bracket and separator are skipped.
              if (node.startWord.isBracket && node.startWord.isSeparator && connector.currentWord != null) connector.currentWord.skipped = true;
            }
          }
        }
      }
      node = nav.advance(node);
    } while (node != stop);
  }

  /**
   * Renders only words whose flags have numberWord set; everything else under the <Q-OF> node adds
   * nothing.
   */
  void translateMarkedNodes(SubjectAgreement subj, ParseNode node, Vector words, Clause clause) {
    ParseNode stop = node;
    Navigator nav = new Navigator();
    Object unused = null;
    do {
      if (nav.moved && !node.syntax.fNode && !node.syntax.nullNode && node.startWord.flags != null && node.startWord.flags.numberWord) translateNumberWord(subj, node, words, clause);
      node = nav.advance(node);
    } while (node != stop);
  }

  /**
   * Plural number words with n = 1 get a fixed numeral as a kept, unlowered adjective; "dozens"
   * and "lots" get fixed texts without those edits, and unknown words go through the translator,
   * leaving flags null.
   */
  void translateNumberWord(SubjectAgreement subj, ParseNode node, Vector words, Clause clause) {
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
    // n-words take the pending code first. Otherwise with an agreement its person code is copied,
    // "lots" and "for"/"over" before a time or quantity head force 2, and no person code sets 2 on
    // both. Example: "hundreds" with both codes 0 gives code 2 to the term and the agreement.
    // Without an agreement, QN clauses give 2.
    if (n != 0 && clause != null && clause.pendingCount != 0 && flags != null) flags.capitalized = clause.pendingCount;
    else if (subj != null) {
      if (subj.personCount != 0) {
        if (flags != null) flags.capitalized = subj.personCount;
        if (node.startWord.surface.equalsIgnoreCase("lots")) {
          subj.personCount = 2;
          if (flags != null) flags.capitalized = 2;
        }
        if (node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("for") || node.startWord.prev.surface.equalsIgnoreCase("over")) && subj.parent != null && subj.parent.history != null && (subj.parent.history.code == LfCode.NOUN_TIME || subj.parent.history.code == LfCode.NOUN_QUANTITY)) {
          subj.personCount = 2;
          if (flags != null) flags.capitalized = 2;
        }
      } else {
        subj.personCount = 2;
        if (flags != null) flags.capitalized = 2;
      }
    } else if (subj == null && flags != null && n != 0 && clause != null && clause.clauseType.equals("QN")) flags.capitalized = 2;
  }

  /**
   * flags is the term made before this node, used by the "every" and "one hundred" rules to edit
   * the preceding word; currentWord is the new term. The only caller, translateChildren, passes a
   * non-null subj, which the rules read without a test.
   */
  private void translateModifier(ParseNode node, Clause clause, SubjectAgreement subj, Vector words, Phrase phrase) {
    ParseFlags flags = null;
    if (connector.currentWord != null) flags = connector.currentWord;
    connector.translateNode(null, null, node, words, null);
    ParseFlags currentWord = connector.currentWord;
    currentWord.label = "a";
    if (node.syntax.nName.equals("<*ADJ>")) {
      // A marked adjective under <LQ> gets tenseCode 31 and no further edits.
      if (node.treeParent.syntax.nName.equals("<LQ>") && node.info != null && node.info.marked) {
        currentWord.tenseCode = 31;
        return;
      }
      if (node.treeParent.syntax.nName.equals("<ADJPREQ>") && node.startWord.surface.equalsIgnoreCase("other") && subj != null && subj.qposNode != null && subj.qposHead != null && subj.qposHead.info != null && subj.qposHead.info.flag06) currentWord.lowered = false;
    }
    // "many"/"several" with a flag06 head get code 2, which a pending or person code then
    // replaces.
    if (node.startWord.surface.equalsIgnoreCase("many") && subj.parent != null && subj.parent.info != null && subj.parent.info.flag06) currentWord.capitalized = 2;
    if (node.startWord.surface.equalsIgnoreCase("several") && subj.parent != null && subj.parent.info != null && subj.parent.info.flag06) currentWord.capitalized = 2;
    // Large plural numbers are unlowered, and with no code they take fixed plural texts and
    // keepNode false.
    if (node.startWord.surface.equalsIgnoreCase("thousands") || node.startWord.surface.equalsIgnoreCase("tens") || node.startWord.surface.equalsIgnoreCase("millions") || node.startWord.surface.equalsIgnoreCase("hundreds")) {
      currentWord.lowered = false;
      if (subj.personCount == 0 && clause.pendingCount == 0) {
        if (node.startWord.surface.equalsIgnoreCase("thousands")) currentWord.text = "tuhansia";
        if (node.startWord.surface.equalsIgnoreCase("hundreds")) currentWord.text = "satoja";
        if (node.startWord.surface.equalsIgnoreCase("tens")) currentWord.text = "kymmeni\u00e4";
        if (node.startWord.surface.equalsIgnoreCase("millions")) currentWord.text = "miljoonia";
        currentWord.keepNode = false;
      }
    }
    // Pending wins over person; adjustCountLimits then forces plural and may add code 2.
    if (clause.pendingCount != 0) currentWord.capitalized = clause.pendingCount;
    else if (subj.personCount != 0) currentWord.capitalized = subj.personCount;
    adjustCountLimits(clause, subj, currentWord, node);
    // A quantified word coded 2 with a measure head inside a "for" <PN> loses its code and raises
    // position by one.
    if (node.info != null && node.info.quantified && currentWord != null && currentWord.capitalized == 2 && subj != null && subj.parent != null && subj.parent.info != null && subj.parent.info.measure) {
      ParseNode prepNode = node.findParentByName("<PN>");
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
    // Every plus number: translateOrdinal rewrites this term, the earlier "every" term becomes
    // "joka" and unkept, and the agreement becomes plural with no person code.
    if (flags != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("every") && translateOrdinal(node, connector)) {
      flags.keepNode = false;
      flags.text = "joka";
      subj.personCount = 0;
      subj.plural = true;
    }
    // "one hundred/thousand/million/billion": the "one" term is skipped, and with person 2 and no
    // pending code the number term is not kept.
    if (node.startWord.prev != null && flags != null && node.startWord.prev.surface.equalsIgnoreCase("one") && (node.startWord.surface.equalsIgnoreCase("hundred") || node.startWord.surface.equalsIgnoreCase("thousand") || node.startWord.surface.equalsIgnoreCase("billion") || node.startWord.surface.equalsIgnoreCase("million"))) {
      flags.skipped = true;
      if (clause != null && subj != null && clause.pendingCount == 0 && subj.personCount == 2 && currentWord != null) currentWord.keepNode = false;
    }
    // "EUR" on a one-word head is skipped and hasObject set, which attachTerms reads when no head
    // term is produced.
    if (node.startWord.surface.equals("EUR") && currentWord != null && subj != null && subj.parent != null && subj.parent.startWord == subj.parent.endWord) {
      currentWord.skipped = true;
      subj.hasObject = true;
    }
    // Ranges after a null head: "N to M" makes N a kept noun with code 7 unless its history has
    // "#dec-no:".
    if (subj.parent != null && subj.parent.syntax.nulln && node.startWord.next.surface.equalsIgnoreCase("to") && node.startWord.next.next.getQuantifierFeature() != null && (node.history == null || node.history.domainCode == null || node.history.domainCode.indexOf("#dec-no:") == -1)) {
      currentWord.keepNode = true;
      currentWord.capitalized = 7;
      currentWord.label = "n";
    }
  }

  // Replaces a cardinal from two to ten with its ordinal form
  private boolean translateOrdinal(ParseNode node, SentenceTranslator translator) {
    // Applies only when the next word is a flag06 noun ruled out for 28; "two" to "ten" are
    // rewritten on translator.currentWord and true is returned, while "one" and other words return
    // false untouched.
    LinkedEntry entry = node.startWord.next.getNounFeature();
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

  /**
   * Marks the agreement plural first; a negative or exclusive quantifier head reverses that,
   * clears lowered, sets doubleNegated and stops.
   */
  private void adjustCountLimits(Clause clause, SubjectAgreement subj, ParseFlags flags, ParseNode node) {
    subj.plural = true;
    if (subj.qposNode != null && subj.qposHead != null && subj.qposHead.info != null && (subj.qposHead.info.negative || subj.qposHead.info.exclusive)) {
      flags.lowered = false;
      flags.doubleNegated = true;
      subj.plural = false;
      return;
    }
    // "Thousand" in any letter case under <QQQ>, after a sibling other than "one", with no person
    // code, gets code 2.
    if (subj.parent != null && subj.parent.syntax.nName.equals("<*NULLN>") && node.treeParent.syntax.nName.equals("<QQQ>") && node.prevSibling != null && !node.prevSibling.startWord.surface.equalsIgnoreCase("one")) {
      if (node.startWord.surface.equalsIgnoreCase("Thousand") && subj.personCount == 0) flags.capitalized = 2;
    }
    // With no code and a flag06 head, person code 2 is set unless the head follows "one" and its
    // history has "#sr:".
    if (clause.pendingCount == 0 && subj.personCount == 0 && subj.parent != null && subj.parent.info != null && subj.parent.info.flag06 && (subj.parent.startWord.prev == null || !subj.parent.startWord.prev.surface.equalsIgnoreCase("one") || subj.parent == null || subj.parent.history == null || subj.parent.history.domainCode == null || subj.parent.history.domainCode.indexOf("#sr:") == -1)) subj.personCount = 2;
  }


    /**
     * Renders the adjective group. Adverbial clauses and marked measure phrases emit one
     * relative-time word instead. Three references carry state across the walk: kindPending is the
     * term before a kind/sort word, prevPending an <LCDVA> term a later word can make a compound
     * part, and morePending a skipped "more" that applyMoreForm may restore.
     */
    private void realizeTree(Phrase phrase, SubjectAgreement agreement, ParseNode node, Clause clause, Vector words) {
		if (clause.hasAdverbial) {
			if (agreement != null) translateRelativeTime(phrase, agreement, agreement.tposNode, clause, words);
			return;
		}
		if (context.sentence.done && agreement != null && agreement.tposNode != null) {
			if (TagRules.isTemporalPhrase(agreement.tposNode.startWord)) {
				ParseNode phraseNode = agreement.tposNode.findParentByName("<PHRASE>");
				if (phraseNode != null && phraseNode.startWord == agreement.tposNode.startWord && AttachmentRules.isMeasureAttach(phraseNode)) {
					translateRelativeTime(phrase, agreement, agreement.tposNode, clause, words);
					return;
				}
			}
		}
		// After poor, wealthy, rich, hungry, injured or wounded before a null head, the agreement
		// is made singular.
		if (agreement != null && agreement.parent != null && agreement.parent.syntax.nulln) {
			if (agreement.parent.startWord.prev.surface.equalsIgnoreCase("poor") || agreement.parent.startWord.prev.surface.equalsIgnoreCase("wealthy")
					|| agreement.parent.startWord.prev.surface.equalsIgnoreCase("rich") || agreement.parent.startWord.prev.surface.equalsIgnoreCase("hungry")
					|| agreement.parent.startWord.prev.surface.equalsIgnoreCase("injured") || agreement.parent.startWord.prev.surface.equalsIgnoreCase("wounded")) {
				agreement.plural = false;
			}
		}
		// "to present" and "to clear" as verbs lower position by 3.
		if (node.startWord.prev != null) {
			if (node.startWord.prev.surface.equalsIgnoreCase("to") && node.startWord.getVerbFeature() != null) {
				if (node.startWord.surface.equalsIgnoreCase("present") || node.startWord.surface.equalsIgnoreCase("clear")) {
					if (clause != null) {
						clause.position -= 3;
					}
				}
			}
		}
		ParseFlags kindPending = null;
		ParseFlags prevPending = null;
		ParseFlags morePending = null;
		ParseNode loopStart = node;
		int mostFlag = 0;
		int moreFlag = 0;
		Navigator nav = new Navigator();
		do {
			if (nav.moved) {
				// <QNPOS> with a <QN> child goes to translateSequence without descending;
				// <AS-WELL-AS-STG> emits its fixed words, jumps to the last node of its first
				// child and then walks down only.
				if (node.syntax.fNode && node.firstChild != null) {
					if (node.syntax.nName.equals("<QNPOS>") && node.firstChild.syntax.nName.equals("<QN>")) {
						translateSequence(node, phrase, words, agreement, clause);
						nav.canDown = false;
						nav.canUp = false;
						nav.canSide = true;
					}
					if (node.syntax.nName.equals("<AS-WELL-AS-STG>")) {
						connector.makeWordFromNode(node, "kuten my\u00f6s", words);
						node = node.firstChild.findLast();
						nav.canDown = true;
						nav.canUp = false;
						nav.canSide = false;
                    }
                }
				if (node.syntax.fNode || node.syntax.nullNode) {
				} else if (node.syntax.literal) {
					// translateWord is tried first. If it gives nothing, "enough" after "than"
					// becomes "riittävästi", any other "enough" becomes "tarpeeksi", and any other
					// word is copied from its surface with tagging off.
					String translated = context.translateWord(node.startWord, clause, null);
					if (translated != null) {
						connector.makeWordFromNode(node, translated, words);
					} else if (node.startWord.surface.equalsIgnoreCase("enough") && node.startWord.prev != null && node.startWord.prev.surface
							.equalsIgnoreCase("than")) {
						connector.makeWordFromNode(node, "riitt\u00e4v\u00e4sti", words);
					} else if (node.startWord.surface.equalsIgnoreCase("enough")) {
						connector.makeWordFromNode(node, "tarpeeksi", words);
					} else {
						connector.makeWordFromHeaderTokens(node.startWord, node.startWord.surface, words);
						connector.currentWord.allowTagging = false;
					}
				} else if (node.syntax.nName.equals("<*D>")) {
					// <*D> adverbs: "most other" gets a fixed text and other "most" sets mostFlag;
					// "best loved" under <LCDVA> sets mostFlag too.
					connector.translateNode(clause, phrase, node, words, "r");
					if (node.startWord.surface.equalsIgnoreCase("both")) {
						realizeConjunction(connector, node);
					} else if (node.startWord.surface.equalsIgnoreCase("most")) {
						if (node.startWord.next.surface.equalsIgnoreCase("other")) {
							connector.currentWord.text = "suurin osa";
						} else {
							mostFlag = 1;
						}
					} else if (node.startWord.surface.equalsIgnoreCase("best") && node.startWord.next.surface.equalsIgnoreCase("loved") && node.treeParent
							.syntax.nName.equals("<LCDVA>")) {
						mostFlag = 1;
					} else if (node.startWord.surface.equalsIgnoreCase("more")) {
						// "more": "more similar" and "more and more" keep the translator's text;
						// before a linked word followed by an "-ed" word it becomes "enemmän";
						// otherwise, by the isStart marks of it and the words after it, it either
						// becomes "enemmän" with position lowered by 5, or is skipped and kept in
						// morePending with moreFlag set.
						if (node.startWord.next.surface.equalsIgnoreCase("similar")) {
						} else if (node.startWord.hasWordBefore(2, "more") && node.startWord.hasWordBefore(1, "and")) {
						} else if (node.startWord.next.isLinked && node.startWord.next.next.surface.toLowerCase().endsWith("ed")) {
							connector.currentWord.text = "enemm\u00e4n";
							connector.currentWord.allowTagging = true;
						} else if (node.startWord.prev != null && node.startWord.isStart || !node.startWord.next.isStart) {
							if (!(node.startWord.prev != null && node.startWord.isStart) && node.startWord.next.next != null && node.startWord.next.next
									.isStart && node.treeParent.treeParent.treeParent.nextSibling != null && node.treeParent.treeParent.treeParent
									.nextSibling.startWord.isStart) {
								connector.currentWord.text = "enemm\u00e4n";
								connector.currentWord.allowTagging = true;
								clause.position -= 5;
							} else {
								moreFlag = 1;
								connector.currentWord.skipped = true;
								morePending = connector.currentWord;
							}
						} else {
							connector.currentWord.text = "enemm\u00e4n";
							connector.currentWord.allowTagging = true;
							clause.position -= 5;
						}
					} else if (node.startWord.surface.equalsIgnoreCase("that")) {
						// "that" as an adverb gets "että", or "sen" with code 1 or before
						// "kind_of"; agreement must be present here.
						connector.currentWord.text = "ett\u00e4";
						connector.currentWord.allowTagging = true;
						if (agreement.personCount == 1 || clause.pendingCount == 1) {
							connector.currentWord.text = "sen";
							connector.currentWord.allowTagging = true;
						}
						if (node.startWord.next.surface.equalsIgnoreCase("kind_of")) {
							connector.currentWord.text = "sen";
						}
					}
				} else {
					if (node.syntax.nName.equals("<*N>")) {
						connector.translateNode(clause, phrase, node, words, "n");
					} else {
						// kindPending is taken before translating, so it holds the term before the
						// kind/sort word.
						if (node.startWord.surface.equalsIgnoreCase("kind_of") || node.startWord.surface.equalsIgnoreCase("kinds_of") || node.startWord
								.surface.equalsIgnoreCase("sorts_of") || node.startWord.surface.equalsIgnoreCase("sort_of")) {
							kindPending = null;
							if (connector.currentWord != null) {
								kindPending = connector.currentWord;
							}
						}
						connector.translateNode(clause, phrase, node, words, "a");
						if (agreement != null) {
							// "as_many" forces plural and code 2 on both sides when each code is 0
							// or 1.
							if (node.startWord.surface.equalsIgnoreCase("as_many")) {
								agreement.plural = true;
								if (agreement.personCount == 0 || agreement.personCount == 1) {
									if (clause.pendingCount == 0 || clause.pendingCount == 1) {
										agreement.personCount = 2;
										clause.pendingCount = 2;
									}
								}
							}
							// "single" after a singleton outer clause or "not a", with no "no"
							// within five words back, inside an object only, becomes a tagged
							// fixed word with pending code 2 when the codes are 0, 1 or 2.
							if (node.startWord.surface.equals("single") && clause != null && agreement != null) {
								Clause prevClause = null;
								if (clause != null && clause.headPhrase != null) {
									prevClause = clause.headPhrase.outerClause;
								}
								if (prevClause != null) {
									Object prevPhrase = null;
									if (prevClause.headPhrase != null && prevClause.headPhrase.outerClause != null) {
									}
									int singleFlag = 0;
									if (prevClause.isSingleton) {
										singleFlag = 1;
									}
									if (node.startWord.hasWordBefore(1, "a") && node.startWord.hasWordBefore(2, "not")) {
										singleFlag = 1;
									}
									if (node.startWord.hasWordBeforeDeep(5, "no", true, false)) {
										singleFlag = 0;
									}
									if (singleFlag != 0) {
										int noSubject = 0;
										if (node.findParentByName("<SUBJECT>") == null && node.findParentByName("<NP>") == null && node.findParentByName(
												"<OBJECT>") != null) {
											noSubject = 1;
										}
										if (noSubject != 0) {
											if (agreement.personCount == 0 && clause.pendingCount == 0 || agreement.personCount == 2 || agreement.personCount == 1 || clause.pendingCount == 2 || clause.pendingCount == 1) {
												connector.currentWord.text = "yht\u00e4\u00e4n";
												clause.pendingCount = 2;
												connector.currentWord.allowTagging = true;
											}
										}
									}
								}
							}
							// kind/sort words take texts chosen from the determiner before them; a
							// true answer keeps and tags the term.
							if (node.startWord.surface.equalsIgnoreCase("kind_of") || node.startWord.surface.equalsIgnoreCase("kinds_of")) {
								if (node.startWord.prev != null && translateDeterminer(node, kindPending)) {
									connector.currentWord.allowTagging = true;
									connector.currentWord.keepNode = true;
									connector.currentWord.startsSentence = true;
								}
							}
							if (node.startWord.surface.equalsIgnoreCase("sort_of") || node.startWord.surface.equalsIgnoreCase("sorts_of")) {
								if (node.startWord.prev != null && translateKindDeterminer(node, kindPending)) {
									connector.currentWord.allowTagging = true;
									connector.currentWord.keepNode = true;
									connector.currentWord.startsSentence = true;
								}
							}
							// tagValue remembers the translator's code for verb and adjective
							// entries before applyQuantityFlags replaces it. Unless the new code
							// is 4, the new code then moves to tenseCode and the old one returns;
							// tagValue 34 ends as code 34 with tenseCode 0. Example: translator 3
							// and pending 2 give tenseCode 2 and code 3.
							int tagValue = 0;
							if (node.history != null && node.history.categoryCode.equals("v")) {
								tagValue = connector.currentWord.capitalized;
							}
							if (node.history != null && node.history.categoryCode.equals("a")) {
								tagValue = connector.currentWord.capitalized;
							}
							applyQuantityFlags(phrase, agreement, clause, words);
							// A word before "language" with "#if-lang" or "#if-nat" history is
							// lowered with code 2; a linked active word right before the head
							// group's first word is lowered with code 1.
							if (node.startWord.next.surface.equalsIgnoreCase("language") && node.history != null && node.history.domainCode != null) {
								if (node.history.domainCode.indexOf("#if-lang") != -1 || node.history.domainCode.indexOf("#if-nat") != -1) {
									connector.currentWord.lowered = true;
									connector.currentWord.capitalized = 2;
								}
							}
							if (node.startWord.isLinked && node.info != null && node.info.active) {
								if (agreement.nposNode != null && agreement.nposNode.firstChild != null && agreement.nposNode
										.firstChild.startWord == node.startWord.next) {
									connector.currentWord.lowered = true;
									connector.currentWord.capitalized = 1;
								}
							}
							if (connector.currentWord.capitalized != 4) {
								if (tagValue != 0) {
									connector.currentWord.tenseCode = connector.currentWord.capitalized;
									connector.currentWord.capitalized = tagValue;
								}
							}
							if (tagValue == 34) {
								connector.currentWord.capitalized = tagValue;
								connector.currentWord.tenseCode = 0;
							}
						}
						// Quantifiers inside an <NQ> with codes other than 1 and 2 are not kept.
						if (node.syntax.nName.equals("<*Q>") && connector.currentWord != null && connector
								.currentWord.capitalized != 1 && connector.currentWord.capitalized != 2) {
							if (node.findParentByName("<NQ>") != null) {
								connector.currentWord.keepNode = false;
							}
						}
					}
					// After an <LCDVA> sibling, a "#dec-no:" word unkeeps kindPending, and a
					// current text ending in "ma" turns a stored <*N> prevPending into a kept
					// compound noun with code 1.
					if (node.prevSibling != null && node.prevSibling.syntax.nName.equals("<LCDVA>")) {
						if (kindPending != null) {
							if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#dec-no:") != -1) {
								kindPending.keepNode = false;
							}
						}
						if (prevPending != null) {
							if (connector.currentWord.text.endsWith("ma") || connector.currentWord.text.endsWith("ma")) {
								if (prevPending.phrase != null && prevPending.phrase.syntax.nName.equals("<*N>")) {
									prevPending.capitalized = 1;
									prevPending.keepNode = true;
									prevPending.label = "n";
									prevPending.isCompound = true;
								}
							}
						}
					}
					// Here prevPending is set for a later node. The node is kept only for a
					// "looking" or "sounding" link, or for a linked noun whose next word has an
					// other-feature and is not "sharing". node.treeParent must exist here and in
					// the checks below.
					if (node.treeParent.syntax.nName.equals("<LCDVA>")) {
						if (connector.currentWord != null) {
							if (node.history != null && node.history.domainCode != null) {
								if (node.history.domainCode.indexOf("#dec-no:") == -1) {
									prevPending = connector.currentWord;
								}
							}
						}
						// "-looking"/"-sounding" links get code 10; a linked plain noun before a
						// determiner-feature word other than "sharing" gets the noun label, code 2
						// and becomes kindPending. Without either, the <LCDVA> term is unkept.
						int looksFlag = 0;
						if (node.startWord.isLinked) {
							if (node.startWord.getDetFeature() == null) {
								if (node.startWord.next.surface.equalsIgnoreCase("looking") || node.startWord.next.surface.equalsIgnoreCase("sounding")) {
									connector.currentWord.capitalized = 10;
									looksFlag = 1;
								}
							}
						}
						if (node.syntax.nName.equals("<*N>") && node
								.startWord.next.getDeterminerFeature() != null) {
							if (node.startWord.isLinked && node.startWord.getAdjFeature() == null && node.startWord.getDetFeature() == null) {
								if (!node.startWord.next.surface.equalsIgnoreCase("sharing")) {
									connector.currentWord.label = "n";
									connector.currentWord.capitalized = 2;
									looksFlag = 1;
									kindPending = connector.currentWord;
								}
							}
						}
						if (looksFlag == 0) {
							connector.currentWord.keepNode = false;
						}
					}
					// <LCDA> terms are unkept, except an adjectival noun before an active sibling,
					// which becomes a kept noun with code 1; fixNenPlural then adjusts -nen texts.
					if (node.treeParent.syntax.nName.equals("<LCDA>")) {
						connector.currentWord.keepNode = false;
						if (node.syntax.nName.equals("<*N>") && node.info != null) {
							if (node.info.adjectival && node.treeParent.nextSibling != null) {
								if (node.treeParent.nextSibling.info != null && node.treeParent.nextSibling.info.active) {
									connector.currentWord.keepNode = true;
									connector.currentWord.capitalized = 1;
									connector.currentWord.label = "n";
								}
							}
						}
						fixNenPlural(node, connector.currentWord);
					}
					// An adjective or participle right after "most", without a determiner feature,
					// clears mostFlag.
					if (node.info != null && !node.info.blocked) {
						if (node.startWord.hasWordBefore(2, "most")) {
							if (node.startWord.prev.getAdjFeature() != null || node.startWord.prev.getParticipleFeature() != null) {
								if (node.startWord.prev.getDetFeature() == null) {
									mostFlag = 0;
								}
							}
						}
					}
					// Superlative marking when mostFlag is set or the info is blocked: <LCDVA>
					// terms are unkept, and texts longer than 3 characters not ending in "in" get
					// tenseCode 32, as does "lämmin". Example: a six-letter text ending "is" gets
					// 32.
					if (mostFlag == 0 && (node.info == null || !node.info.blocked)) {
					} else {
						if (node.treeParent.syntax.nName.equals("<LCDVA>")) {
							connector.currentWord.keepNode = false;
						}
						if (connector.currentWord.text != null) {
							if (connector.currentWord.text.length() > 3) {
								String tail = connector.currentWord.text.substring(connector.currentWord.text.length() - 2);
								if (!tail.equalsIgnoreCase("in")) {
									connector.currentWord.tenseCode = 32;
								}
							}
							if (connector.currentWord.text.equalsIgnoreCase("l\u00e4mmin")) {
								connector.currentWord.tenseCode = 32;
							}
						}
						if (mostFlag != 0) {
							if (!node.startWord.isStart && node.startWord.next.isStart) {
								if (Word.findFeature(node.startWord.wordFeatures, "ADJ") != null) {
									mostFlag = 0;
								}
							}
						}
					}
					// Comparative marking after "more" or for numerals: texts longer than 3 not
					// ending in "pi" call applyMoreForm and get tenseCode 31, except non-numerals
					// inside a <LAR1> whose previous sibling exists and whose own previous sibling
					// is not headed by "more". morePending is cleared whenever this block runs.
					if (moreFlag == 0 && (node.info == null || !node.info.numeral)) {
					} else {
						if (connector.currentWord.text != null) {
							if (connector.currentWord.text.length() > 3 && !connector
									.currentWord.text.substring(connector.currentWord.text.length() - 2).equalsIgnoreCase("pi")) {
								applyMoreForm(node, morePending);
								if (node.info != null && node.info.numeral) {
									connector.currentWord.tenseCode = 31;
								} else {
									int larFlag = 0;
									ParseNode larNode = node.findParentByName("<LAR1>");
									if (larNode != null) {
										if (larNode.prevSibling != null) {
											if (node.treeParent.prevSibling == null || node.treeParent.prevSibling.firstChild == null || !node.treeParent.prevSibling.firstChild.startWord.surface.equalsIgnoreCase("more")) {
												larFlag = 1;
											}
										}
									}
									if (larFlag == 0) {
										connector.currentWord.tenseCode = 31;
									}
								}
							}
						}
						morePending = null;
					}
					// "#if-nat" words used for a country (isNationWord) or a language ("speaking",
					// "proficiency") lose a -lainen/-läinen ending when the text is longer than 9,
					// with three fixed stems; nation uses code 1, speaking code 2, proficiency as
					// the head code 1. Non-nation terms are trimmed anyway. Example: a 14-letter
					// text ending "lainen" keeps its first 8 letters.
					if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#if-nat") != -1) {
						int speakFlag = 0;
						int spareFlag = 0;
						int profFlag = 0;
						boolean nation = isNationWord(node.startWord);
						if (node.startWord.next.surface.equalsIgnoreCase("speaking")) {
							speakFlag = 1;
						}
						if (node.startWord.next.surface.equalsIgnoreCase("proficiency")) {
							if (agreement == null || agreement.parent == null || !agreement.parent.startWord.surface.equalsIgnoreCase("proficiency")) {
								speakFlag = 1;
							} else {
								profFlag = 1;
							}
						}
						if (nation || speakFlag != 0 || profFlag != 0) {
							if (connector.currentWord.text != null) {
								int length = connector.currentWord.text.length();
								if (length > 9 && (connector.currentWord.text.substring(length - 6).equalsIgnoreCase("lainen") || connector.currentWord.text
										.substring(length - 6).equalsIgnoreCase("l\u00e4inen"))) {
									if (connector.currentWord.text.equalsIgnoreCase("suomalainen")) {
										connector.currentWord.text = "suomi";
									} else if (connector.currentWord.text.equalsIgnoreCase("ruotsalainen")) {
										connector.currentWord.text = "ruotsi";
									} else if (connector.currentWord.text.equalsIgnoreCase("ven\u00e4l\u00e4inen")) {
										connector.currentWord.text = "ven\u00e4j\u00e4";
									} else {
										connector.currentWord.text = connector.currentWord.text.substring(0, length - 6);
									}
									if (nation) {
										connector.currentWord.capitalized = 1;
										connector.currentWord.lowered = true;
									}
									if (speakFlag != 0) {
										connector.currentWord.capitalized = 2;
										connector.currentWord.lowered = true;
										connector.currentWord.trimmed = true;
									}
									if (profFlag != 0) {
										connector.currentWord.capitalized = 1;
										connector.currentWord.lowered = true;
										connector.currentWord.trimmed = true;
									}
									connector.currentWord.label = "n";
								}
							}
						}
						if (nation) {
						} else {
							connector.currentWord.trimmed = true;
						}
					}
					if (node.startWord.surface.equalsIgnoreCase("both")) {
						realizeConjunction(connector, node);
					}
				}
			}
			node = nav.advance(node);
		} while (node != loopStart);
	}

	// Turns a postponed "more" into "enemmän" when the word after it cannot take a comparative ending.
	void applyMoreForm(ParseNode node, ParseFlags pending) {
		// Restores a skipped "more" as "enemmän" only when this word's history has "#dec-no" or a
		// multi-word form; a pending term whose parse node has a next sibling, or one not skipped,
		// is left alone.
		if (pending == null) {
		} else if (pending.phrase != null && pending.phrase.nextSibling != null) {
		} else if (pending.skipped) {
			int flag = 0;
			if (node.history != null && node.history.domainCode != null) {
				if (node.history.domainCode.indexOf("#dec-no") != -1) {
					flag = 1;
				}
				if (node.history.wordForm.indexOf(" ") != -1) {
					flag = 1;
				}
			}
			if (flag != 0) {
				pending.text = "enemm\u00e4n";
				pending.skipped = false;
				pending.allowTagging = true;
			}
		}
	}

	// Whether the following word makes a nationality adjective refer to the country or its language.
	private boolean isNationWord(Word word) {
		// True when the following word is "language", one of the listed institution or status
		// nouns (case-insensitive, "PM" exact), or "state", "border" or "law".
		if (word.next.surface.equalsIgnoreCase("language")) {
			return true;
		} else if (word.next.surface.equalsIgnoreCase("Academy") || word.next.surface.equalsIgnoreCase("capital") || word.next
				.surface.equalsIgnoreCase("citizen") || word.next.surface.equalsIgnoreCase("citizenship") || word.next.surface.equalsIgnoreCase(
				"coast") || word.next.surface.equalsIgnoreCase("embassy") || word.next.surface.equalsIgnoreCase("envoy") || word.next.surface
				.equalsIgnoreCase("flag") || word.next.surface.equalsIgnoreCase("history") || word.next.surface.equalsIgnoreCase(
				"chancellor") || word.next.surface.equalsIgnoreCase("king") || word.next.surface.equalsIgnoreCase("president") || word.next
				.surface.equalsIgnoreCase("government") || word.next.surface.equalsIgnoreCase("opposition") || word.next.surface.equalsIgnoreCase(
				"parliament") || word.next.surface.equalsIgnoreCase("Premier") || word.next.surface.equalsIgnoreCase("visa")) {
			return true;
		} else if (word.next.surface.equalsIgnoreCase("state") || word.next.surface.equalsIgnoreCase("border") || word.next
				.surface.equalsIgnoreCase("law")) {
			return true;
		} else if (word.next.surface.equals("PM")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Turns the current "both" term into the paired conjunction when an <ANDSTG> follows. Search
	 * order: after an <LA> grandparent, after the enclosing <LN>, after a <DSTG> parent, then
	 * after <RN> or <RNP> inside an <ADJINRN>; the first hit wins. Failing all, a <*Q> uses the
	 * "and" within six words when a preposition or "the" follows or "and" is within two words.
	 */
	void realizeConjunction(SentenceTranslator translator, ParseNode node) {
		ParseNode leftNode = node.treeParent.treeParent;
		if (leftNode.syntax.nName.equals("<LA>") && tryRealizeAndStage(translator, leftNode, node)) {
		} else {
			ParseNode lnNode = node.findParentByName("<LN>");
			if (lnNode != null && tryRealizeAndStage(translator, lnNode, node)) {
			} else {
				ParseNode prevNode = node.treeParent;
				if (prevNode.syntax.nName.equals("<DSTG>") && tryRealizeAndStage(translator, prevNode, node)) {
				} else {
					if (node.findParentByName("<ADJINRN>") != null) {
						ParseNode rnNode = node.findParentByName("<RN>");
						if (rnNode != null && tryRealizeAndStage(translator, rnNode, node)) {
							return;
						}
						ParseNode rnpNode = node.findParentByName("<RNP>");
						if (rnpNode != null && tryRealizeAndStage(translator, rnpNode, node)) {
							return;
						}
					}
					if (node.syntax.nName.equals("<*Q>") && node.startWord.hasWordAfterScan(6, "and", true)) {
						Word word = node.startWord.findWordUntil("and", null);
						if (node.startWord.next.getPrepFeature() != null || node.startWord.next.surface.equalsIgnoreCase(
								"the")) {
							realizeAndWord(translator, node, word);
						} else if (node.startWord.hasWordAfterScan(2, "and", true)) {
							realizeAndWord(translator, node, word);
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the first <ANDSTG> after searchNode, and its start word as the "and".
	 */
	private boolean tryRealizeAndStage(SentenceTranslator translator, ParseNode searchNode, ParseNode node) {
		ParseNode stageNode = searchNode.findNextByName("<ANDSTG>");
		if (stageNode != null) {
			realizeAndWord(translator, node, stageNode.startWord);
			return true;
		}
		return false;
	}

	/**
	 * A "both" starting an <OBJECT> whose next conjunct is an "and" branch ending in a verb is
	 * left untouched. Otherwise the current term becomes "sekä"; "both ," with "and" within two
	 * words takes "molemmat" instead, and a plain "and" gets a gloss set on it.
	 */
	private void realizeAndWord(SentenceTranslator translator, ParseNode node, Word word) {
		if (word == null) {
			return;
		}
		ParseNode objectNode = node.findParentByName("<OBJECT>");
		if (objectNode != null && objectNode.startWord == node.startWord) {
			ParseNode objectAnd = objectNode.findNextConj();
			if (objectAnd != null && objectAnd.startWord.surface.equalsIgnoreCase("and")) {
				ParseNode andTail = findNextAndNode(objectAnd);
				if (andTail != null) {
					ParseNode lastNode = andTail.firstChild.findRightmost();
					if (lastNode != null && lastNode.syntax.verbNode) {
						return;
					}
				}
			}
		}
		translator.currentWord.text = "sek\u00e4";
		translator.currentWord.allowTagging = true;
		translator.currentWord.keepNode = false;
		if (node.startWord.next.surface.equals(",") && node.startWord
				.hasWordAfterScan(2, "and", true)) {
			translator.currentWord.text = "molemmat";
		} else if (word.surface.equalsIgnoreCase("and")) {
			word.gloss = "ett\u00e4";
		}
	}


/*
 * Translation rules for "kind of" determiners, number sequences and noun groups.
 */
   
    
    /**
     * Picks the word for a "kind of" head from the determiner before it.
     */
    private boolean translateDeterminer(ParseNode node, ParseFlags mainFlags)
    {
        // Tests the word before "kind_of"/"kinds_of" in order; the first match sets the text and
        // returns true. "what" always skips the kind term itself without returning, here when
        // there is a term before and again near the end when there is none. mainFlags, the term
        // before, gets code 1 in the this/these, any, some, one, that/every/another and quantifier
        // cases.
        if(node.startWord.prev == null) return false;
        
        if(node.startWord.prev.surface.equalsIgnoreCase("a")){
            connector.currentWord.text = "eräänlainen";
            return true;
        }

        if(node.startWord.prev.surface.equalsIgnoreCase("the")){
            connector.currentWord.text = "tällainen";
            if(node.startWord.surface.equalsIgnoreCase("kinds_of"))
                connector.currentWord.text = "sellainen";
            return true;
        }

        if(node.startWord.prev.surface.equalsIgnoreCase("this") ||
           node.startWord.prev.surface.equalsIgnoreCase("these")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tapainen";
            return true;
        }

        // "those kinds_of" skips the term before and uses its own text.
        if(node.startWord.prev.surface.equalsIgnoreCase("those") && 
            node.startWord.surface.equalsIgnoreCase("kinds_of") &&
            mainFlags != null){

            if(mainFlags != null){
                mainFlags.skipped=true;
            }
            connector.currentWord.text = "tuollainen";
            return true;
        }


        if(node.startWord.prev.surface.equalsIgnoreCase("any")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }
        
        if(node.startWord.prev.surface.equalsIgnoreCase("some")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }        
        
        if(node.startWord.prev.surface.equalsIgnoreCase("what")){
            if(mainFlags != null){
                connector.currentWord.skipped = true;
            }
        }
      
        if(node.startWord.prev.surface.equalsIgnoreCase("which")){
            connector.currentWord.text = "tyyppinen"; 
            return true;
        }
        
        // preceded by two nested <LAR1> nodes
        if(node.treeParent.treeParent.syntax.nName.equals("<LAR1>") &&
           node.treeParent.treeParent.prevSibling != null && 
           node.treeParent.treeParent.prevSibling.syntax.nName.equals("<LAR1>")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text =  "tyyppinen";
            return true;
        }

        if(node.startWord.prev.surface.equalsIgnoreCase("one")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";  
            return true;
        }

        if(node.startWord.prev.surface.equalsIgnoreCase("that")||
           node.startWord.prev.surface.equalsIgnoreCase("every") ||
           node.startWord.prev.surface.equalsIgnoreCase("another")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        } 

        // A quantifier word before "kinds_of", a marked time word or an NS word also match; inside
        // an <OBJBE> the indefinite text is the last fallback.
        if(node.startWord.surface.equalsIgnoreCase("kinds_of")  &&
           Word.findFeature(node.startWord.prev.wordFeatures, "Q") != null){
              if(mainFlags != null) mainFlags.capitalized = 1;
              connector.currentWord.text = "tyyppinen";
              return true;
        }
      
        LinkedEntry timeFeature = Word.findFeature(node.startWord.prev.wordFeatures, "T");
        if((timeFeature != null && timeFeature.marked) ||
             Word.findFeature(node.startWord.prev.wordFeatures, "NS") != null){
            connector.currentWord.text = "tyyppinen";
            return true;
        }

        if(node.startWord.prev.surface.equalsIgnoreCase("what") && mainFlags == null){
            connector.currentWord.skipped = true;
        }

        if(node.findParentByName("<OBJBE>") != null){
            // predicate nominal
            connector.currentWord.text = "eräänlainen";
           return true;
        }
      
        return false;
    }

    /**
     * Picks the word for a "sort of" head from the determiner before it.
     */
    private boolean translateKindDeterminer(ParseNode node, ParseFlags mainFlags) {
        // Same scheme for "sort_of"/"sorts_of" with its own table: "what" with a term before skips
        // the sort term and the tests go on, a marked time word and a noun before give their own
        // texts, and no match returns false.
        if(node.startWord.prev == null) return false;
        
        if(node.startWord.prev.surface.equalsIgnoreCase("what")){
            if(mainFlags != null){                                          
               connector.currentWord.skipped = true;
            }
        }
        
        if(node.startWord.prev.surface.equalsIgnoreCase("this") ||
           node.startWord.prev.surface.equalsIgnoreCase("these") ||
           node.startWord.prev.surface.equalsIgnoreCase("those") ||
           node.startWord.prev.surface.equalsIgnoreCase("every")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }
        
        LinkedEntry timeFeature = node.startWord.prev.getTimeFeature();
        if(timeFeature != null && timeFeature.marked){
            connector.currentWord.text = "lajin";
            return true;
        }
        
        if(node.startWord.prev.surface.equalsIgnoreCase("any") ||
           node.startWord.prev.surface.equalsIgnoreCase("no") ||
           node.startWord.prev.surface.equalsIgnoreCase("one")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }
        
        if(node.startWord.prev.surface.equalsIgnoreCase("some")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }
        
        if(node.startWord.prev.surface.equalsIgnoreCase("the")){
            connector.currentWord.text = "sen tyyppinen";
            return true;
        }
        
        if(node.startWord.prev.surface.equalsIgnoreCase("a")||
           node.startWord.prev.surface.equalsIgnoreCase("just")||
           (node.startWord.prev.flags != null && node.startWord.prev.flags.indefinite)){
            connector.currentWord.text = "eräänlainen";
            return true;
        }
        
        // preceded by two nested <LAR1> nodes
        if( node.treeParent.treeParent.syntax.nName.equals("<LAR1>") &&
            node.treeParent.treeParent.prevSibling != null && 
            node.treeParent.treeParent.prevSibling.syntax.nName.equals("<LAR1>")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }

        if(node.startWord.prev.surface.equalsIgnoreCase("that")){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen";
            return true;
        }
        
        if(node.startWord.prev.getNounFeature() != null){
            connector.currentWord.text = "lajinen";
            return true;
        }
        
        if(node.startWord.surface.equalsIgnoreCase("sorts_of") &&
              Word.findFeature(node.startWord.prev.wordFeatures, "Q") != null){
            if(mainFlags != null) mainFlags.capitalized = 1;
            connector.currentWord.text = "tyyppinen"; 
            return true;
        }
       return false;
    }
    
    /**
     * Translates the nodes after the first one of a number sequence or range.
     */
    void translateSequence(ParseNode node, Phrase np, Vector aux2, SubjectAgreement agr, Clause clause) {
        // Renders the words of a <QNPOS> number sequence after its first node, stopping early at a
        // <THANSTG>. A "TO" literal marks a range, and "saakka" is appended after all the words.
        // Example: "5 to 10" yields the two number terms and then "saakka".
        Navigator walker = null;
        ParseNode startNode = node, endNode;
        boolean isRange = false;
        
        walker = new Navigator();
        endNode = node;
        node = startNode;
        do{      
            if(walker.moved == false){  // the first node is skipped
                node = walker.advance(node);
                continue;
            }           
            
            if(node.syntax.fNode && node.syntax.nName.equals("<THANSTG>")){
                break;
            }
            
            if(node.syntax.fNode || node.syntax.nullNode) {
               node = walker.advance(node);
               continue;
            }
            
            if(node.syntax.literal){
                if(node.syntax.nName.equals("PERCENT")){
                    connector.makeWordFromNode(node, "prosentti", aux2);
                }
                else if(node.syntax.nName.equals("AND")){
                    connector.makeWordFromNode(node, "ja", aux2);
                }
                else if(node.syntax.nName.equals("OR")){
                    connector.makeWordFromNode(node, "tai", aux2);
                }
                else if(node.syntax.nName.equals("THAN")){  
                    connector.makeWordFromNode(node, "kuin", aux2);
                }
                else if(node.syntax.nName.equals("UP")){
                    // no word
                }
                else if(node.syntax.nName.equals("TO")){  
                    isRange = true;
                }
                else if(node.syntax.nName.equals("OF")){   
                   // no word
                }  
                else{
                  // Other literals are number words when isNumericHead accepts them, otherwise
                  // plain translations.
                  if(isNumericHead(clause, node)){
                    translateNumberWord(agr, node, aux2, clause);
                  }
                  else{
                    connector.translateNode(null, null, node, aux2, null);
                  }
                }
            }
            else{
                translateLeaf(clause, node, np, aux2, agr);
            }
            node = walker.advance(node);
        }while(node != endNode);
        
        if(isRange){
            connector.makeWordFromGroup("saakka", aux2);
        }
    }
    
    /**
     * True for numeric-flagged words and for every word of an ADJINRN clause.
     */
    private boolean isNumericHead(Clause clause, ParseNode node) {
       if(node.startWord.flags != null && node.startWord.flags.numeric){
            return true;
       }
       if(clause == null) return false;
       if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<RV>") &&
          node.startWord.flags != null && node.startWord.flags.numeric){
            return true;
       }
       if(clause.clauseType.equalsIgnoreCase("ADJINRN")) return true;
       return false;
    }

    /**
     * Translates one non-literal node of a sequence.
     */
    private void translateLeaf(Clause clause, ParseNode node, Phrase phrase, Vector aux2, SubjectAgreement agr) {
        // Two paths. In a clause whose first node is <RV>, words other than a number before "of"
        // are translated with code 2: "a" adds nothing, "half" takes "puoli" and stops, nouns get
        // label n and are unlowered for primary unblocked words after "of", and "miles away" gets
        // code 1. Unit adjectives not after "times" or "more"/"less" within five words get code
        // 31.
        String tag = null;
              
        if(clause != null && clause.firstNode != null &&
           clause.firstNode.syntax.nName.equals("<RV>")){          
          if(!(node.startWord.flags != null && node.startWord.flags.numeric && 
              node.startWord.next.surface.equalsIgnoreCase("of"))){
              if(node.startWord.surface.equalsIgnoreCase("a")) return;
              
              connector.translateNode(clause, phrase, node, aux2, null);
              ParseFlags mainFlags = connector.currentWord;
              mainFlags.capitalized = 2;
              
              if(node.startWord.surface.equalsIgnoreCase("many")){
                mainFlags.label = "a";
              }
              if(node.startWord.surface.equalsIgnoreCase("half")){
                connector.currentWord.text = "puoli";
                connector.currentWord.allowTagging = true;
                connector.currentWord.keepNode = false;
                return;
              }
              if(node.syntax.nName.equals("<*N>")){
                 if(node.info != null && node.info.primary &&
                    !node.info.isBlocked &&
                    node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("of"))
                    mainFlags.lowered = false;
                 mainFlags.label = "n";
              }
              
              if(node.startWord.next.surface.equalsIgnoreCase("away")){
                  if(isMileDistance(node)) mainFlags.capitalized = 1;
              }
           }
           
          if(node.syntax.nName.equals("<*ADJ>")){
              boolean isUnitRange = true;
              if(node.startWord.hasWordBefore(1, "times")){
              }
              else if(node.startWord.hasWordBeforeDeep(5,"more", true, false)){
                  isUnitRange = false;
              }
              else if(node.startWord.hasWordBeforeDeep(5,"less", true, false)){
                  isUnitRange = false;
              }              
              if(isUnitRange && node.info != null && node.info.unitWord && connector.currentWord.text != null){
                  connector.currentWord.label = "a";
                  connector.currentWord.capitalized = 31;
                  if(agr != null && !agr.plural) connector.currentWord.lowered = false;
                  if(node.startWord.getDetFeature() != null && clause != null) clause.position -= 5;
              }
          }
          // The <RV> path always ends here.
          return;
        }
        
        // General path: nouns are tagged n and "a" is skipped; unit adjectives get tenseCode 31;
        // quantifiers get code 1 before mass nouns or when the next word has no usable noun entry,
        // and 0 in a "times" <QN> when not linked; "at around" skips "at"; nouns get code 1 unless
        // the text is "kertainen".
        if(node.syntax.nName.equals("<*N>")){
            tag = "n";
        }
        
        connector.translateNode(clause, phrase, node, aux2, tag);

        if(node.startWord.surface.equalsIgnoreCase("a")){
            connector.currentWord.skipped = true;
        }
        
        if(node.syntax.nName.equals("<*ADJ>")){
            connector.currentWord.label = "a";
              if(node.info != null && node.info.unitWord && connector.currentWord.text != null){
                  connector.currentWord.tenseCode = 31;
                  if(agr != null && !agr.plural) connector.currentWord.lowered = false;
              }
        }

        else if(node.syntax.nName.equals("<*Q>")){
            connector.currentWord.label = "a";
            LinkedEntry nounFeature = Word.findFeature(node.startWord.next.wordFeatures, "N");
            if(nounFeature != null && !nounFeature.isBlocked){ 
               if(nounFeature.massNoun){
                   connector.currentWord.capitalized = 1;
               }
            }
            else{
                connector.currentWord.capitalized = 1;
            }
            
            if(!node.startWord.isLinked){
                ParseNode qn = node.findParentByName("<QN>");
                if(qn != null && qn.firstChild.nextSibling != null &&
                    qn.firstChild.nextSibling.startWord.surface.equalsIgnoreCase("times")){
                    connector.currentWord.capitalized = 0;            
                }            
            }
        }

        else if(node.syntax.nName.equals("<*D>")){
            if(node.startWord.surface.equalsIgnoreCase("at") &&
                node.startWord.next.surface.equalsIgnoreCase("around") 
                && connector.currentWord != null)
                connector.currentWord.skipped = true;
        }
        
        else if(node.syntax.nName.equals("<*N>")){
           connector.currentWord.label = "n";
           if(!connector.currentWord.text.equals("kertainen"))
              connector.currentWord.capitalized = 1;
        } 
    }
    
    /**
     * Sets the count and plural flags of the current word from the clause and the agreement.
     */
    private void applyQuantityFlags(Phrase phrase,
                                    SubjectAgreement agr,
                                    Clause clause,
                                    Vector aux2) {

       // Edits the term just made for an adjective-group word. Pending wins over person. For a
       // singular agreement lowered is cleared when the head has info or "#pl:", or the root is
       // one word. A plural-implying head word makes the agreement plural with code 2 when unset,
       // reset to 0 for "old"; one_thousand/one_hundred are lowered and plural. isSentenceRoot
       // lowers last.
       ParseFlags mainFlags = connector.currentWord;
        if(mainFlags.label.equals("")) mainFlags.label = "a";
        if(clause.pendingCount != 0)
           mainFlags.capitalized = clause.pendingCount;
        else if(agr.personCount != 0)
            mainFlags.capitalized = agr.personCount;
        if(!agr.plural) {
            // The number is fixed by the head word's entry (SubjectAgreement takes plural from it).
            if(agr.parent != null && agr.parent.info != null)
               mainFlags.lowered = false;
            else if(agr.parent != null &&
                    agr.parent.history != null &&
                    agr.parent.history.domainCode != null &&
                    agr.parent.history.domainCode.indexOf("#pl:") != -1){
                mainFlags.lowered = false;
            }
            
            // single-word root
            if(agr.root.startWord == agr.root.endWord){
                mainFlags.lowered = false;
            }
        }
        
        if(agr.plural && agr.root.flags != null && agr.root.flags.keepsPlural){
        }

        if(mainFlags.headWord != null &&  mainFlags.headWord.flags != null){
            if(mainFlags.headWord.flags.impliesPlural){
                agr.plural = true;
                if(agr.personCount == 0 && clause.pendingCount == 0)
                 agr.personCount = 2;
                if(agr.parent != null && agr.parent.startWord.surface.equalsIgnoreCase("old")){
                    agr.personCount = 0;
                }
            }else if(mainFlags.headWord.surface.equalsIgnoreCase("one_thousand") ||
                    mainFlags.headWord.surface.equalsIgnoreCase("one_hundred")){   
                 mainFlags.lowered = true;
                 agr.plural = true;
                 if(agr.personCount == 0 && clause.pendingCount == 0)
                   agr.personCount = 2;
            }
        }
        
        if(mainFlags.isSentenceRoot) mainFlags.lowered = true;
    }
    
    /**
     * Translates relative time words such as "next", "last" or "the same".
     */
    private void translateRelativeTime(Phrase np, SubjectAgreement agr, ParseNode rt, Clause clause, Vector trans) {
       // Reads the rightmost node of the adjective group (aposNode), not rt. Relative words get
       // fixed texts and person codes: 3 by default, 6 for week or time heads, 8 for plural-form
       // or "month" heads, later tests winning. Example: "next week" gives "ensi" with code 6;
       // "the next day" gives its own text with code 3. Other words lower position and are
       // translated as adjectives.
       String surfText = null;
       ParseNode rightmost = agr.aposNode.findRightmost();
      
        if(rightmost.startWord.surface.equalsIgnoreCase("next")){
            surfText = "ensi";
            if(rightmost.startWord.prev != null && rightmost.startWord.prev.surface.equalsIgnoreCase("the"))
                surfText = "seuraavana";
            if(rightmost.startWord.next.surface.equalsIgnoreCase("day") ||
               rightmost.startWord.next.surface.equalsIgnoreCase("morning"))
                surfText = "seuraavana";
            agr.personCount = 3;
            if(agr.parent.startWord.surface.equalsIgnoreCase("week"))
                agr.personCount = 6;
            if(agr.parent.startWord.surface.equalsIgnoreCase("time"))
                agr.personCount = 6;
            
            if(agr.parent.info != null && agr.parent.info.pluralForm)
                agr.personCount = 8;
            if(agr.parent.startWord.surface.equalsIgnoreCase("month"))
                agr.personCount = 8;
            
        }else if(rightmost.startWord.surface.equalsIgnoreCase("last") ||
           rightmost.startWord.surface.equalsIgnoreCase("recent")){
            surfText = "viime";
            agr.personCount = 3;
            if(agr.parent != null && agr.parent.info != null){
                if(agr.parent.info.pluralForm) agr.personCount = 8;
                
                if(agr.parent.startWord.surface.equalsIgnoreCase("week"))
                   agr.personCount = 6;
                
                if(agr.parent.info != null && agr.parent.info.pluralForm)
                   agr.personCount = 8;
                if(agr.parent.startWord.surface.equalsIgnoreCase("month"))
                   agr.personCount = 8;
            }
        }
        else if(rightmost.startWord.surface.equalsIgnoreCase("previous")){
            surfText = "edellisenä";
            agr.personCount = 3;
        }
        
        else if(rightmost.startWord.surface.equalsIgnoreCase("following")){
            surfText = "seuraavana";
            agr.personCount = 3;
        }
        
        else if(rightmost.startWord.surface.equalsIgnoreCase("same") &&
             rightmost.startWord.prev != null && rightmost.startWord.prev.surface.equalsIgnoreCase("the")){ 
            surfText = "samana";
            agr.personCount = 3;
        }
        if(surfText != null){
            connector.makeWordFromNode(rightmost, surfText, trans);
        }
        else{
            clause.position--;
            connector.translateNode(clause, np, rightmost, trans, "a");
        }  
    }
    
    /**
     * Translates the words of the noun group that starts at the agreement's head node.
     */
    private void translateNounGroup(Phrase phrase,
                                    SubjectAgreement agr,
                                    Clause clause,
                                    Vector aux2) {
        // Renders the head-group words before the head, skipping the <NPOS> node itself; the head
        // comes from translateNode. Position drops by one when a non-primary noun head follows a
        // quantifier and is ruled out for 23 or 28, except isStart words, "square" and "love".
        ParseNode start, node;
        Navigator walker = null;
        
        if(agr.nposNode == null || agr.nposNode.firstChild == null) return;

        if (clause != null) {
            if(agr.nposNode.startWord.prev != null &&
               agr.nposNode.startWord.prev.getQuantifierFeature() != null){
                if(agr.nposNode.startWord.isRuledOut(23) ||
                   agr.nposNode.startWord.isRuledOut(28)){
                    if(!agr.nposNode.startWord.isStart &&
                       !agr.nposNode.startWord.surface.equalsIgnoreCase("square") && 
                       !agr.nposNode.startWord.surface.equalsIgnoreCase("love")){
                    
                       LinkedEntry nounFeature = agr.nposNode.startWord.getNounFeature();
                       if(nounFeature != null && !nounFeature.primary){
                         clause.position -= 1;                      
                       }
                    }
                } 
            }
        }
        
        node = start = agr.nposNode;
        walker = new Navigator();
        
        do{
            if(walker.moved == false){ // the first node is skipped
                node = walker.advance(node);
                continue;
            }
                       
            if(node.syntax.fNode || node.syntax.nullNode) {
               node = walker.advance(node);
               continue;
            }
            
            if (node.syntax.nName.equals("<*N>")) {
                
                // Verbal nouns with a verb feature are translated with no further edits.
                if(node.history != null && node.history.categoryCode.equals("v") &&
                    node.startWord.getVerbFeature() != null){
                    connector.translateNode(clause, phrase, node, aux2, "n");
                }
                else{
                    connector.translateNode(clause, phrase, node, aux2, "n");
                    ParseFlags mainFlags = connector.currentWord;
                    
                    mainFlags.label = "n";
                    // "#doDec" also matches "#doDec-no:" and "#doDec-adj"; all of them copy plural
                    // into lowered, and only codes without "#doDec-no:" take personCount, or
                    // pendingCount when person is 0. Example: person 0 and pending 4 give 4.
                    if(node.history != null && node.history.domainCode != null &&
                       node.history.domainCode.indexOf("#doDec") != -1){ 
                        if(node.history.domainCode.indexOf("#doDec-no:") == -1){
                            mainFlags.capitalized = agr.personCount;
                            if(agr.personCount == 0 && clause.pendingCount != 0)
                               mainFlags.capitalized = clause.pendingCount;
                        }
                        mainFlags.lowered = agr.plural;
                    }
                    
                    // Code 1 is forced for imperatives, words after a verb (seenVerb is then set),
                    // plural-form words, language words before "speaker(s)" and active "#if-lang"
                    // words.
                    if(agr.imperative || mainFlags.seenVerb){
                        mainFlags.capitalized = 1;
                        mainFlags.seenVerb = true;
                    }
                    
                    if(node.info != null && node.info.pluralForm)
                        mainFlags.capitalized = 1;
                
                    if(node.startWord.isLinked &&  
                       (node.startWord.next.surface.equalsIgnoreCase("speaker") ||
                        node.startWord.next.surface.equalsIgnoreCase("speakers"))){
                        if(node.history != null && node.history.domainCode != null &&
                           node.history.domainCode.indexOf("#if-lang") != -1){
                          mainFlags.capitalized = 1;
                        }
                    }
                    if(node.history != null &&
                       node.history.active &&
                       node.history.domainCode != null &&
                       node.history.domainCode.indexOf("#if-lang") != -1){
                        mainFlags.capitalized = 1;
                    }
                                                   
                    // Blocked primary isStart words ending in "s" are unlowered, and unkept when
                    // the text ends in "s" or the word lacks code "18".
                    if(node.info != null &&
                       node.info.isBlocked &&
                       node.info.primary &&
                       node.startWord.isStart &&
                       node.startWord.surface.substring(node.startWord.surface.length()-1).equalsIgnoreCase("s")){
                        mainFlags.lowered = false; 
                        if(mainFlags.text != null && mainFlags.text.length() > 0 && 
                            mainFlags.text.substring(mainFlags.text.length()-1).equalsIgnoreCase("s")){
                            mainFlags.keepNode = false;
                        }
                        if(!node.startWord.hasCode("18")) mainFlags.keepNode = false;
                    }
 
                    
                    if(!node.startWord.isLinked){
                        fixNenPlural(node, mainFlags);
                    }
                    
                    // "anti" prefix accepted by WxRuleChecker: the word gets code 1 (0 for "s"
                    // texts with "#in-nnn"), and a separate term follows it, "esto" unkept for
                    // "lock" or "vastainen" kept, coded from the agreement and pending code.
                    if(node.startWord.prev != null){
                      if(node.startWord.prev.surface.equalsIgnoreCase("anti") && 
                         WxRuleChecker.isNotBannedWord(node.startWord)){
                         
                        mainFlags.capitalized = 1;
                     
                        if(mainFlags.text != null && mainFlags.text.toLowerCase().endsWith("s")){
                           if(node.history != null && node.history.domainCode != null && 
                              node.history.domainCode.indexOf("#in-nnn") != -1){ 
                              mainFlags.capitalized = 0;
                            }
                        }
                        
                        if(node.startWord.surface.equalsIgnoreCase("lock")){
                            connector.makeWordFromHeaderTokens((Word)null, "esto", aux2);
                            connector.currentWord.keepNode = false;
                        }else{
                            connector.makeWordFromHeaderTokens((Word)null, "vastainen", aux2);
                            connector.currentWord.keepNode = true;
                            connector.currentWord.isNew = true;
                        }
                        connector.currentWord.label = "a";
                        connector.currentWord.capitalized = agr.personCount;
                        if(clause.pendingCount != 0 && clause.pendingCount != agr.personCount){
                            connector.currentWord.capitalized = clause.pendingCount;
                        }
                        connector.currentWord.lowered = agr.plural;
                      }
                      
                      // cross-border links add an adjective term as in translateNode; a linked
                      // first word after a restrictive linked adjective gets code 1.
                      if(node.startWord.isLinked && node.startWord.prev.isLinked &&
                         node.startWord.prev.surface.equalsIgnoreCase("cross")
                         && WxRuleChecker.isNotBorder(node.startWord)){
                         connector.makeWordFromHeaderTokens(node.startWord, "rajat ylittävä", aux2);
                         connector.currentWord.keepNode = true;
                         connector.currentWord.label = "a";
                         connector.currentWord.capitalized = agr.personCount;
                         if(connector.currentWord.capitalized == 0 && clause != null){
                            connector.currentWord.capitalized = clause.pendingCount;
                         }
                      }
                      if(node.startWord.isLinked && node.startWord.prev.isLinked
                         && node.startWord == agr.nposNode.firstChild.startWord){
                         LinkedEntry linkedAdjectiveFeature = node.startWord.prev.getAdjFeature();
                         if(linkedAdjectiveFeature != null && linkedAdjectiveFeature.restrictive){
                            mainFlags.capitalized = 1;
                         }
                      }
                  }
                }
                // Hyphenated words get "-" appended to the latest term, which is then ignored and
                // uncoded; when an "anti" or "cross" term was just added, that term is the latest.
                if(node.startWord.flags != null &&
                   node.startWord.flags.hyphenated &&
                   connector.currentWord != null &&
                   connector.currentWord.allowTagging && 
                   connector.currentWord.text != null){
                    connector.currentWord.text = connector.currentWord.text + "-";  
                    connector.currentWord.isIgnored = true;
                    connector.currentWord.capitalized = 0;
                }
            }
            else {
                // Other node kinds try context.translateWord first; -ing nouns that are not verbal
                // take adjective form under "#doDec-adj", else noun form.
                String surfText = context.translateWord(node.startWord, clause, null);
                
                if (surfText != null) {
                    connector.makeWordFromNode(node, surfText, aux2);
                }
                else { // tags other than <*N>
                    
                    if (node.syntax.nName.equals("<*VING>") &&
                        node.info != null && !node.info.verbal) {
                        boolean hasBeenTranslated = false;
                        if (node.history != null && node.history.domainCode != null &&
                           node.history.domainCode.indexOf("#doDec-adj") != -1) {	 
                            connector.translateNode(clause, phrase, node, aux2, "a");
                            connector.currentWord.label = "a";
                            connector.currentWord.capitalized = agr.personCount;
                            connector.currentWord.lowered = agr.plural;
                            hasBeenTranslated = true;           
                        }
                        if(!hasBeenTranslated){
                            connector.translateNode(clause, phrase, node, aux2, "n");
                        }
                    }else{
                      connector.translateNode(clause, phrase, node, aux2, "n");
                    }
                }
            }
            node = walker.advance(node);
        }while(node != start);
    }


// Picks case markings for clause complements.

    /**
     * Handles -nen endings: "palanen" is left alone, the word gets the "a" tag when
     * the history asks for adjective declension, and otherwise the "nen" suffix is
     * replaced with "s" unless the word has an ADJ feature or the history forbids it.
     */
    private void fixNenPlural(ParseNode node, ParseFlags pending) {
        // Applies only to non-isStart words whose term has ownerIndex 0 and a text longer than 5
        // ending in "nen". Example: "nainen" becomes "nais" when the word has no ADJ feature and
        // no "#dec-no" history; texts ending "palanen" are left alone.
        if (!node.startWord.isStart && pending.ownerIndex == 0 && pending.text != null && pending.text.length() > 5 && pending.text.substring(pending.text.length() - 3).equals("nen")) {
            if (pending.text.toLowerCase().endsWith("palanen")) {
                return;
            }
            if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#doDec-adj") != -1) {
                pending.label = "a";
                pending.adjectival = true;
            }
            else
            if (Word.findFeature(node.startWord.wordFeatures, "ADJ") == null && (node.history == null || node.history.domainCode == null || node.history.domainCode.indexOf("#dec-no") == -1)) {
                pending.text = pending.text.substring(0, pending.text.length() - 3) + "s";
                pending.adjectival = false;
            }
        }
    }

    /**
     * True when some phrase before this one along previous links has index 0; the phrase itself is
     * not counted. Example: indices 2, 1, 0 give true; a phrase at index 0 with no previous gives
     * false.
     */
    private boolean hasEnclosingClause(Phrase phrase) {
        while (phrase != null && phrase.previous != null) {
            phrase = phrase.previous;
            if (phrase.index == 0) return true;
        }
        return false;
    }

    /**
     * Sets case codes for a complement phrase in stages: matchComplementPattern may decide and
     * return; otherwise chooseComplementCase runs unless the clause has no label and is not nstgo;
     * then emphasis, advice, obligation and perfect rules adjust pendingCount; finally passive
     * object lead words may set personCount.
     */
    void assignCase(Clause clause, Phrase phrase) {
        SubjectAgreement subjectAgreement = (SubjectAgreement)phrase.detail;
        Clause outerClause = null;
        if (clause.headPhrase != null) {
            outerClause = clause.headPhrase.outerClause;
        }
        if (clause.firstNode != null && this.matchComplementPattern(outerClause, clause, phrase, subjectAgreement)) {
            return;
        }
        if (clause.ownLabel.equals("") && !clause.clauseType.equals("nstgo")) {
            // empty block
        } else {
            subjectAgreement.personCount = this.chooseComplementCase(clause, outerClause, subjectAgreement, phrase);
            if (clause.leadWord != null && clause.leadWord.equals("sthing")) {
                clause.isPredicate = true;
            }
            if (outerClause != null && outerClause.isNegatedSubject && outerClause.hasSubject) {
                clause.pendingCount = 0;
            }
        }
        // Emphasis: 6, or 2 for a <WHN> with a multi-word subject in a following yes/no question;
        // ordinals 2.
        if (clause.isEmphasis) {
            if (subjectAgreement.root.treeParent.treeParent.syntax.nName.equals("<WHN>")) {
                if (this.hasSubjectInYesNo(subjectAgreement.root.treeParent.treeParent)) {
                    clause.pendingCount = 2;
                } else {
                    clause.pendingCount = 6;
                }
            } else {
                clause.pendingCount = 6;
            }
            if (clause.isOrdinal) {
                clause.pendingCount = 2;
            }
        }
        // Advisable, not emphasis: non-stative two-word perfect clauses keep their code, stative
        // two-word perfect ones get 2, all others get 1.
        if (clause.isAdvisable && !clause.isEmphasis) {
            if (!(clause.isStative || clause.wordCount != 2 || !clause.isPerfect)) {
                // empty if block
            } else {
                clause.pendingCount = 1;
                if (clause.isStative && clause.wordCount == 2 && clause.isPerfect) {
                    clause.pendingCount = 2;
                }
            }
        } else if ((clause.isMust || clause.needsTo) && !clause.isEmphasis && (!clause.isMust || !clause.isEmphasis) && (!clause.isMust || clause.isNeedless || !clause.isStative)) {
            clause.pendingCount = 1;
        }
        // Perfect defaults when nothing is pending: stative or transitive give 2; a pronoun head
        // gives person code 50 and stops; act or substance nouns give 2.
        if (clause.pendingCount == 0) {
            if (clause.isPerfect && clause.isStative) {
                clause.pendingCount = 2;
            } else if (clause.isPerfect && clause.isTransitive) {
                clause.pendingCount = 2;
            } else if (clause.isPerfect && subjectAgreement != null && subjectAgreement.parent != null) {
                if (subjectAgreement.parent.syntax.nName.equals("<*PRO>") && subjectAgreement.isPronoun) {
                    subjectAgreement.personCount = 50;
                    return;
                }
                if (subjectAgreement.parent.history != null) {
                    if (subjectAgreement.parent.history.code == LfCode.NOUN_ACT) {
                        clause.pendingCount = 2;
                    } else if (subjectAgreement.parent.history.code == LfCode.NOUN_SUBSTANCE) {
                        clause.pendingCount = 2;
                    }
                }
            }
        }
        // Passive object nouns: the lead word picks the person code; an empty lead word gives 5
        // for pronouns, leaves heads with an attached node, no info or generic info unchanged (0
        // for a jltk label), and otherwise sets 2.
        if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NSTGO>") && outerClause != null && clause.firstNode.treeParent.syntax.nName.equals("<PASSOBJ>")) {
            if (clause.leadWord != null) {
                if (clause.leadWord.equals("jksk")) {
                    subjectAgreement.personCount = 9;
                    return;
                }
                if (clause.leadWord.equals("jnak")) {
                    subjectAgreement.personCount = 3;
                    return;
                }
                if (clause.leadWord.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                    return;
                }
                if (clause.leadWord.equals("jltk")) {
                    subjectAgreement.personCount = 10;
                    return;
                }
                if (clause.leadWord.equals("jnk")) {
                    subjectAgreement.personCount = 0;
                    return;
                }
            }
            if (clause.leadWord.equals("")) {
                if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*PRO>")) {
                    subjectAgreement.personCount = 5;
                    return;
                }
                if (subjectAgreement.attachedNode != null && subjectAgreement.attachedNode.firstChild != null || subjectAgreement.parent == null || subjectAgreement.parent.info == null || subjectAgreement.parent.info.isGeneric && !subjectAgreement.parent.info.isSpecific) {
                    if (clause.ownLabel != null && clause.ownLabel.equals("jltk")) {
                        subjectAgreement.personCount = 0;
                        return;
                    }
                    return;
                }
                subjectAgreement.personCount = 2;
                return;
            }
        }
    }

    /**
     * True when the next sibling is a <YESNOQ> whose first child is followed by a <SUBJECT>
     * spanning more than one word.
     */
    private boolean hasSubjectInYesNo(ParseNode node) {
        ParseNode subject;
        if (node.nextSibling == null) return false;
        if (!node.nextSibling.syntax.nName.equals("<YESNOQ>")) return false;
        if ((subject = node.nextSibling.firstChild.findNextByName("<SUBJECT>")) == null) return false;
        if (subject.startWord == subject.endWord) return false;
        return true;
    }

    /**
     * Returns true once it has decided the codes. The first part handles roots ending in
     * punctuation: nounMatches holds for noun heads that are isStart words, person or group nouns,
     * or cognition and communication nouns without a relative clause; time-word heads never match.
     */
    private boolean matchComplementPattern(Clause outerClause, Clause clause, Phrase phrase, SubjectAgreement subjectAgreement) {
        boolean endsWithPunctuation = false;
        if (subjectAgreement != null && subjectAgreement.root != null && subjectAgreement.root.treeParent.endWord.isPunctuationToken()) {
            endsWithPunctuation = true;
        }
        if (subjectAgreement != null && subjectAgreement.root != null) {
            ParseNode npn = subjectAgreement.root.findParentByName("<NPN>");
            if (npn != null && npn.startWord == subjectAgreement.root.startWord && npn.endWord.prev.isPunctuationToken()) {
                endsWithPunctuation = true;
            }
        }
        if (endsWithPunctuation) {
            boolean nounMatches = false;
            if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*N>")) {
                boolean caseAllowsRelative = true;
                nounMatches = true;
                if (subjectAgreement.root.treeParent.startWord.getTimeFeature() != null && !subjectAgreement.root.treeParent.startWord.surface.equalsIgnoreCase("a") && !subjectAgreement.root.treeParent.startWord.surface.equalsIgnoreCase("an") && !subjectAgreement.root.treeParent.startWord.surface.equalsIgnoreCase("the")) {
                    nounMatches = false;
                }
                if (subjectAgreement.parent.startWord.isStart) {
                    caseAllowsRelative = true;
                } else if (subjectAgreement.parent.history == null) {
                    nounMatches = false;
                } else if (!(subjectAgreement.parent.history.code == LfCode.NOUN_PERSON || subjectAgreement.parent.history.code == LfCode.NOUN_GROUP)) {
                    if (subjectAgreement.parent.history.code == LfCode.NOUN_COGNITION || subjectAgreement.parent.history.code == LfCode.NOUN_COMMUNICATION) {
                        caseAllowsRelative = false;
                    } else {
                        nounMatches = false;
                    }
                }
                if (nounMatches) {
                    ParseNode relative = subjectAgreement.parent.treeParent.findNextByName("<RN>");
                    if (relative != null && relative.firstChild != null) {
                        if (!caseAllowsRelative) {
                            nounMatches = false;
                        } else if (relative.startWord.surface.equalsIgnoreCase("who") || relative.firstChild.syntax.nName.equals("<APPOS>") || relative.firstChild.syntax.nName.equals("<VINGO>")) {
                            // empty if block
                        } else {
                            nounMatches = false;
                        }
                    }
                }
            }
            // An object starting at the root whose host verb's second group has "#in-vnsa:" gets
            // code 0.
            ParseNode object = subjectAgreement.root.findParentByName("<OBJECT>");
            if (object != null && object.startWord == subjectAgreement.root.treeParent.startWord) {
                NegationAnalyzer negation = this.getHostVerbPhrase(clause);
                if (negation != null && negation.secondGroup != null && negation.secondGroup.history != null && negation.secondGroup.history.domainCode != null && negation.secondGroup.history.domainCode.indexOf("#in-vnsa:") != -1) {
                    subjectAgreement.personCount = 0;
                    return true;
                }
            }
            // Quoted speech: a matching noun object right after a verb, or two words on, whose
            // previous word is ruled out for 31 or 32, with the verb after a comma or quote, gets
            // code 0; some isStart nouns also get their category code replaced by the surface
            // word.
            if (nounMatches && subjectAgreement.root.treeParent.startWord.prev != null && (subjectAgreement.root.treeParent.startWord.prev.isRuledOut(32) || subjectAgreement.root.treeParent.startWord.prev.isRuledOut(31)) && object != null && object.startWord == subjectAgreement.root.treeParent.startWord && object.prevSibling != null) {
                ParseNode verb = object.findPrevByName("<VERB>");
                boolean verbAdjacent = false;
                if (verb != null && verb.startWord.next == subjectAgreement.root.treeParent.startWord) {
                    verbAdjacent = true;
                }
                if (verb != null && verb.startWord.phrases != null && verb.startWord.next.next == subjectAgreement.root.treeParent.startWord) {
                    verbAdjacent = true;
                }
                if (verbAdjacent && verb.startWord.prev != null) {
                    boolean quoted = false;
                    if (verb.startWord.prev.surface.equals(",")) {
                        quoted = true;
                    }
                    if (verb.startWord.prev.surface.equals("'")) {
                        quoted = true;
                    }
                    if (!quoted && verb.startWord.prev.prev != null && verb.startWord.prev.prev.surface.equals(",") && (verb.startWord.prev.surface.equals("\"") || verb.startWord.prev.surface.equals("'"))) {
                        quoted = true;
                    }
                    if (!quoted && verb.startWord.prev.prev != null && verb.startWord.prev.prev.surface.equals("'") && (verb.startWord.prev.surface.equals("\"") || verb.startWord.prev.surface.equals("'"))) {
                        quoted = true;
                    }
                    if (quoted && !object.treeParent.syntax.nName.equals("<Q-CONJ>")) {
                        quoted = false;
                        ParseNode phraseNode = object.findParentByName("<PHRASE>");
                        if (phraseNode != null && phraseNode.startWord == object.prevSibling.startWord) {
                            quoted = true;
                        }
                    }
                    if (quoted) {
                        if (subjectAgreement.parent != null && subjectAgreement.parent.startWord.isStart && subjectAgreement.parent.syntax.nName.equals("<*N>") && subjectAgreement.parent.history != null && ((subjectAgreement.parent.info == null || !subjectAgreement.parent.info.isMarked) && subjectAgreement.parent.history.code != LfCode.NOUN_PERSON && subjectAgreement.parent.history.code != LfCode.NOUN_GROUP && subjectAgreement.parent.history.code != LfCode.NOUN_LOCATION && !subjectAgreement.parent.startWord.isOrdinal)) {
                            subjectAgreement.parent.history.categoryCode = subjectAgreement.parent.startWord.surface;
                        }
                        subjectAgreement.personCount = 0;
                        return true;
                    }
                }
            }
        }
        // The clause's first node then selects a rule; firstNode must be present, which assignCase
        // checks before calling.
        ParseNode firstNode = clause.firstNode;
        if (firstNode.syntax.nName.equals("<NTOVO>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jnk")) {
                subjectAgreement.personCount = 1;
            } else if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                subjectAgreement.personCount = 5;
            } else {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<SVO>")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        // <SVEN> caps pendingCount at 2, so 5 becomes 2 and 1 stays, and pronouns other than "it"
        // take proNounCase.
        if (firstNode.syntax.nName.equals("<SVEN>")) {
            if (clause.pendingCount > 2) {
                clause.pendingCount = 2;
            }
            if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*PRO>") && !subjectAgreement.parent.startWord.surface.equalsIgnoreCase("it")) {
                subjectAgreement.personCount = this.proNounCase(subjectAgreement, outerClause, null, false, false);
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<ND>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                subjectAgreement.personCount = 5;
            } else {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<SVINGO>")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NPVINGSTG>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                subjectAgreement.personCount = 5;
            } else if (clause.ownLabel != null && clause.ownLabel.equals("jhk")) {
                subjectAgreement.personCount = 4;
            } else {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        if (firstNode.syntax.nName.equals("<NPVINGO>")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        if (firstNode.syntax.nName.equals("<PSVINGO>")) {
            subjectAgreement.personCount = 1;
            return true;
        }
        if (firstNode.syntax.nName.equals("<NPSNWH>") && clause.ownLabel.equals("")) {
            subjectAgreement.personCount = 2;
            return true;
        }
        // <NSNWH>: jklle sets pending 5, jltk person 10, everything else person 2.
        if (firstNode.syntax.nName.equals("<NSNWH>")) {
            if (clause.ownLabel != null) {
                if (clause.ownLabel.equals("jklle") && this.isAlwaysAllowed(subjectAgreement)) {
                    clause.pendingCount = 5;
                    return true;
                }
                if (clause.ownLabel.equals("jltk")) {
                    subjectAgreement.personCount = 10;
                    return true;
                }
            }
            subjectAgreement.personCount = 2;
            return true;
        }
        // <NTHATS>: jllk gives pending 5, jklle pending 5 since isAlwaysAllowed answers true,
        // others pending 2.
        if (firstNode.syntax.nName.equals("<NTHATS>")) {
            if (clause.ownLabel != null && clause.ownLabel.equals("jllk")) {
                clause.pendingCount = 5;
            } else if (clause.ownLabel != null && clause.ownLabel.equals("jklle")) {
                if (this.isAlwaysAllowed(subjectAgreement)) {
                    clause.pendingCount = 5;
                } else {
                    ParseNode verb = clause.firstNode.treeParent;
                    verb = verb.findPrevByName("<VERB>");
                    if (verb == null) {
                        verb = clause.firstNode.treeParent.findPrevByName("<LVR>");
                    }
                    if (verb != null) {
                        ParseNode rightmost = verb.findRightmost();
                        if (rightmost != null && rightmost.startWord.findAttribute("tell") != null) {
                            clause.pendingCount = 5;
                        }
                    }
                }
            } else {
                clause.pendingCount = 2;
            }
            return true;
        }
        // <NN>, first phrase: "her" that isAllowedNp accepts lowers position by 2; ownLabel picks
        // the code; an unlabelled clause whose last node is one word under a "call" verb gets 9. A
        // chosen code is copied up the phrase chain by setCaseChain; otherwise 5 is set and
        // copied.
        if (firstNode.syntax.nName.equals("<NN>")) {
            if (phrase.index == 0) {
                if (phrase.headNode.surface.equalsIgnoreCase("her") && this.isAllowedNp(clause, phrase)) {
                    clause.position -= 2;
                }
                boolean caseChosen = false;
                if (clause.ownLabel.equals("jstk")) {
                    subjectAgreement.personCount = 7;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jltk")) {
                    subjectAgreement.personCount = 10;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jhk")) {
                    subjectAgreement.personCount = 4;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jllk")) {
                    subjectAgreement.personCount = 5;
                    caseChosen = true;
                } else if (clause.ownLabel.equals("jnk") && !clause.leadWord.equals("")) {
                    subjectAgreement.personCount = 1;
                    if (subjectAgreement.parent != null && subjectAgreement.parent.syntax.nName.equals("<*PRO>") && subjectAgreement.parent.info != null && subjectAgreement.parent.info.isPlain) {
                        // empty if block
                    }
                    caseChosen = true;
                }
                if (clause.ownLabel.equals("") && clause.leadWord.equals("")) {
                    ParseNode last = clause.firstNode.firstChild.findLast();
                    if (last != null && last.startWord == last.endWord) {
                        NegationAnalyzer negation = this.getHostVerbPhrase(clause);
                        if (negation != null && negation.secondGroup != null && negation.secondGroup.startWord.findAttribute("call") != null) {
                            subjectAgreement.personCount = 9;
                            caseChosen = true;
                        }
                    }
                }
                if (caseChosen) {
                    this.setCaseChain(phrase, subjectAgreement.personCount);
                    return true;
                }
                if (phrase.index == 0) {
                    subjectAgreement.personCount = 5;
                    this.setCaseChain(phrase, 5);
                    return true;
                }
                return true;
            }
            // <NN>, later phrases: the lead word picks the code, else ownLabel becomes jtk and
            // chooseComplementCase decides.
            if (clause.leadWord.equals("jnk")) {
                subjectAgreement.personCount = 1;
                return true;
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (clause.leadWord.equals("jhk")) {
                subjectAgreement.personCount = 4;
                return true;
            }
            if (clause.leadWord.equals("jnak")) {
                subjectAgreement.personCount = 3;
                return true;
            }
            if (clause.leadWord.equals("jltk")) {
                subjectAgreement.personCount = 10;
                return true;
            }
            if (clause.leadWord.equals("jllak")) {
                subjectAgreement.personCount = 6;
                return true;
            }
            clause.ownLabel = "jtk";
            subjectAgreement.personCount = this.chooseComplementCase(clause, outerClause, subjectAgreement, phrase);
            return true;
        }
        // <NA>: proNounCase decides, but a jtk+ label forces 2.
        if (firstNode.syntax.nName.equals("<NA>")) {
            subjectAgreement.personCount = 1;
            subjectAgreement.personCount = this.proNounCase(subjectAgreement, outerClause, null, false, false);
            if (clause.ownLabel.equals("jtk+")) {
                subjectAgreement.personCount = 2;
            }
            return true;
        }
        // <SOBJBE>: a first phrase not under <OBJBE> three levels up, or a phrase enclosed by an
        // index-0 phrase, is decided by ownLabel; jnk uses proNounCase except for a "most" head.
        // Otherwise the lead word decides, and with no match the method ends with false.
        if (firstNode.syntax.nName.equals("<SOBJBE>")) {
            if (phrase.index == 0 && !subjectAgreement.root.treeParent.treeParent.treeParent.syntax.nName.equals("<OBJBE>") || phrase.previous != null && this.hasEnclosingClause(phrase)) {
                if (clause.ownLabel.equals("jkn")) {
                    subjectAgreement.personCount = 50;
                    return true;
                }
                if (clause.ownLabel.equals("jnk")) {
                    subjectAgreement.personCount = 1;
                    if (phrase.headNode != null && phrase.headNode.surface.equalsIgnoreCase("most")) {
                        return true;
                    }
                    subjectAgreement.personCount = this.proNounCase(subjectAgreement, outerClause, null, false, false);
                    return true;
                }
                if (clause.ownLabel.equals("jtk")) {
                    subjectAgreement.personCount = 2;
                    return true;
                }
                if (clause.ownLabel.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                    return true;
                }
                if (clause.ownLabel.equals("jstk")) {
                    subjectAgreement.personCount = 7;
                    return true;
                }
                if (clause.ownLabel.equals("jllk")) {
                    subjectAgreement.personCount = 5;
                    return true;
                }
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (clause.leadWord.equals("jnak")) {
                subjectAgreement.personCount = 3;
                return true;
            }
            if (clause.leadWord.equals("jhk")) {
                subjectAgreement.personCount = 4;
                return true;
            }
            if (clause.leadWord.equals("jnk")) {
                subjectAgreement.personCount = 1;
                return true;
            }
        }
        if (firstNode.syntax.nName.equals("<OBJBE>") && firstNode.treeParent.syntax.nName.equals("<PASSOBJ>")) {
            if (clause.leadWord.equals("jnak")) {
                subjectAgreement.personCount = 3;
                return true;
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (clause.leadWord.equals("jhk")) {
                subjectAgreement.personCount = 4;
                return true;
            }
        }
        if (firstNode.syntax.nName.equals("<NTOBE>")) {
            // empty if block
        }
        // <SASOBJBE>: a phrase chained back to index 0 gets 50 for plain pronouns other than "it"
        // and 2 otherwise; unchained phrases get 3.
        if (firstNode.syntax.nName.equals("<SASOBJBE>")) {
            boolean mainPhrase = true;
            if (phrase.index != 0) {
                mainPhrase = false;
                if (phrase.previous != null) {
                    Phrase previous = phrase;
                    while (previous != null) {
                        if (previous.index == 0) {
                            mainPhrase = true;
                            break;
                        }
                        previous = previous.previous;
                    }
                }
            }
            if (mainPhrase) {
                subjectAgreement.personCount = 1;
                if (clause.ownLabel.equals("jtk+")) {
                    subjectAgreement.personCount = 2;
                }
                if (subjectAgreement.parent != null && !subjectAgreement.parent.startWord.surface.equalsIgnoreCase("it") && subjectAgreement.parent.syntax.nName.equals("<*PRO>") && subjectAgreement.parent.info != null && subjectAgreement.parent.info.isPlain) {
                    subjectAgreement.personCount = 50;
                    return true;
                }
                subjectAgreement.personCount = 2;
                return true;
            }
            subjectAgreement.personCount = 3;
            return true;
        }
        // <NASOBJBE>: the first phrase uses ownLabel, defaulting to 2; a jksk lead word gives 9;
        // later phrases not chained to index 0 get 3, chained ones keep their code.
        if (firstNode.syntax.nName.equals("<NASOBJBE>")) {
            if (phrase.index == 0) {
                if (clause.ownLabel.equals("jtk")) {
                    subjectAgreement.personCount = 2;
                    return true;
                }
                if (clause.ownLabel.equals("jnk")) {
                    subjectAgreement.personCount = 1;
                    return true;
                }
            }
            if (clause.leadWord.equals("jksk")) {
                subjectAgreement.personCount = 9;
                return true;
            }
            if (phrase.index == 0) {
                if (clause.ownLabel.equals("jhk")) {
                    subjectAgreement.personCount = 4;
                    return true;
                }
                subjectAgreement.personCount = 2;
                return true;
            }
            if (phrase.index != 0) {
                boolean hasMainPhrase = false;
                if (phrase.previous != null) {
                    Phrase previous = phrase;
                    while (previous != null) {
                        if (previous.index == 0) {
                            hasMainPhrase = true;
                            break;
                        }
                        previous = previous.previous;
                    }
                }
                if (!hasMainPhrase) {
                    subjectAgreement.personCount = 3;
                }
            }
            return true;
        }
        // <ASOBJBEN>: the second phrase gets 3, any other 0.
        if (firstNode.syntax.nName.equals("<ASOBJBEN>")) {
            if (phrase.index == 1) {
                subjectAgreement.personCount = 3;
                return true;
            }
            subjectAgreement.personCount = 0;
            return true;
        }
        if (firstNode.syntax.nName.equals("<DP3>")) {
            subjectAgreement.personCount = 2;
            if (clause.ownLabel.equals("jstk")) {
                subjectAgreement.personCount = 7;
            }
            return true;
        }
        // <DP3PN> in a copular outer clause clears pendingCount for a first or enclosed phrase;
        // otherwise it, like <NPN>, goes to resolveComplement.
        if (firstNode.syntax.nName.equals("<DP3PN>")) {
            if (outerClause != null && outerClause.isCopular && (phrase.index == 0 || phrase.previous != null && this.hasEnclosingClause(phrase))) {
                clause.pendingCount = 0;
                return true;
            }
            return this.resolveComplement(outerClause, clause, phrase, subjectAgreement);
        }
        if (firstNode.syntax.nName.equals("<NPN>")) {
            return this.resolveComplement(outerClause, clause, phrase, subjectAgreement);
        }
        // <PNN>: a <NSTGO> under it whose first child ends in "to" gives 1, else 2; without one
        // the method ends with false.
        if (firstNode.syntax.nName.equals("<PNN>")) {
            ParseNode nounString = subjectAgreement.root.findParentByName("<NSTGO>");
            if (nounString != null && nounString.treeParent.syntax.nName.equals("<PNN>")) {
                ParseNode rightmost = nounString.treeParent.firstChild.findRightmost();
                if (rightmost != null && rightmost.startWord.surface.equalsIgnoreCase("to")) {
                    subjectAgreement.personCount = 1;
                    return true;
                }
                subjectAgreement.personCount = 2;
                return true;
            }
        }
        // <PN>: a participle that is not an adjective before a <PN> under <RA> is left undecided;
        // a perfect outer clause maps the lead word; otherwise ownLabel maps to pendingCount, with
        // jhk giving 5 for "something" or proCase when nothing was pending, and jstk also raising
        // position.
        if (firstNode.syntax.nName.equals("<PN>")) {
            if (firstNode.treeParent.syntax.nName.equals("<RA>") && firstNode.startWord.prev.getParticipleFeature() != null && firstNode.startWord.prev.getAdjFeature() == null) {
                return false;
            }
            if (outerClause != null && outerClause.isPerfect) {
                if (clause.leadWord.equals("jllak")) {
                    clause.pendingCount = 6;
                }
                if (clause.leadWord.equals("jhk")) {
                    clause.pendingCount = 4;
                }
                if (clause.leadWord.equals("jstk")) {
                    clause.pendingCount = 7;
                }
                if (clause.leadWord.equals("jksk")) {
                    clause.pendingCount = 9;
                }
                return true;
            }
            if (clause.ownLabel.equals("jhk")) {
                boolean noCaseYet = false;
                if (clause.pendingCount == 0) {
                    noCaseYet = true;
                }
                clause.pendingCount = 4;
                if (subjectAgreement.parent != null && subjectAgreement.parent.startWord.surface.equalsIgnoreCase("something")) {
                    clause.pendingCount = 5;
                } else if (noCaseYet) {
                    clause.pendingCount = this.proCase(subjectAgreement, clause);
                }
            } else if (clause.ownLabel.equals("jstk")) {
                clause.pendingCount = 7;
                ++clause.position;
            } else if (clause.ownLabel.equals("jtk")) {
                clause.pendingCount = 2;
            } else if (clause.ownLabel.equals("jkn")) {
                clause.pendingCount = 1;
            } else if (clause.ownLabel.equals("jklle")) {
                clause.pendingCount = 5;
            } else if (clause.ownLabel.equals("jllk")) {
                clause.pendingCount = 5;
            } else if (clause.ownLabel.equals("jksk")) {
                clause.pendingCount = 9;
            } else if (clause.ownLabel.equals("jltk")) {
                clause.pendingCount = 10;
            }
            return true;
        }
        return false;
    }

   
   /**
    * "her" before "home" after a "take" verb, or before "much", is not allowed. A second NP phrase
    * with a feeling or act head disallows it, and so does a resolved second head when the outer
    * clause's NP subject is singular, or plural with a resolved head.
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
         if (info.parent != null && info.parent.history != null && (info.parent.history.code == LfCode.NOUN_FEELING || info.parent.history.code == LfCode.NOUN_ACT))
            return false;
         if (info.parent != null && info.parent.info != null && info.parent.info.isResolved)
         {
            Clause outer = null;
            if (clause.headPhrase != null) outer = clause.headPhrase.outerClause;
            if (outer != null)
            {
               Phrase outerPhrase = findSubject(outer);
               if (outerPhrase != null && outerPhrase.category.equals("NP"))
               {
                  SubjectAgreement agreeOuter = (SubjectAgreement) outerPhrase.detail;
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
   
   /**
    * Sets codes for <NPN> and <DP3PN> complements and always returns true.
    */
   private boolean resolveComplement(Clause objClause, Clause clause, Phrase phrase, SubjectAgreement info)
   {
      // jkn with no lead word: first phrases get 50 for pronoun heads, else chooseComplementCase.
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
      // Missing label or lead word: object pronouns me/her/him/them get 50 and return; "it"
      // returns, with 1 unless the outer clause is copular; an unlabelled clause uses
      // chooseComplementCase. An NP before it under <NPN> shares its code and lowers position, and
      // the clause is marked isImperative.
      if (clause.ownLabel.equals("") || clause.leadWord.equals(""))
      {
         if (phrase.index == 0)
         {
            if (phrase.headNode != null)
            {
               if ((clause.ownLabel.equals("") || clause.ownLabel.equals("jnk") || clause.ownLabel.equals("jkn")) && (phrase.headNode.surface.equalsIgnoreCase("me") || info.parent != null && info.parent.startWord.surface.equalsIgnoreCase("her") || phrase.headNode.surface.equalsIgnoreCase("him") || phrase.headNode.surface.equalsIgnoreCase("them")))
               {
                  info.personCount = 50;
                  return true;
               }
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
         if (phrase.previous != null && phrase.previous.category.equals("NP"))
         {
            SubjectAgreement info2 = (SubjectAgreement) phrase.previous.detail;
            ParseNode node2 = info.root.findParentByName("<NSTGO>");
            if (node2 != null && node2.treeParent.syntax.nName.equals("<NPN>"))
            {
               info.personCount = info2.personCount;
               clause.position--;
            }
         }
         clause.isImperative = true;
      }
      // Non-first phrases not enclosed by an index-0 phrase map the lead word to pendingCount; a
      // negated jksk clause instead gets pending 0 and person 9.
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
         // Other phrases map ownLabel: jtk and jtk+ via chooseComplementCase, jnk to 1, or 2 for
         // singulars outside VINGO, jkn to person 1 or 50 for personal pronouns, jhk to person 4.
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
   
   /**
    * Returns the case code for a complement and may also write pendingCount or personCount. SN
    * clauses with <SNWH> return early: 2 for a following <TOVO>, "what" or "how much", else 0;
    * <PSNWH> object clauses return 0.
    */
   private int chooseComplementCase(Clause clause, Clause objClause, SubjectAgreement info, Phrase phrase)
   {
      if (clause.clauseType.equals("SN"))
      {
         if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>"))
         {
            ParseNode node = info.root.findParentByName("<WHN>");
            if (node != null && node.nextSibling != null && node.nextSibling.syntax.nName.equals("<TOVO>"))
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
      // Negation clears personCount outside objectbe clauses before the existing codes are
      // consulted.
      if (clause.isNegated && !clause.clauseType.equals("objectbe"))
         info.personCount = 0;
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
      // A clause with another label under a VINGO object clause with pending 1 clears both codes
      // and goes on; otherwise an existing person code, then pending code, is returned as is.
      if (!clause.ownLabel.equals("") && !clause.ownLabel.equals("jnk") && !clause.ownLabel.equals("jkn") && !clause.ownLabel.equals("jtk") && !clause.ownLabel.equals("jtk+") && objClause != null && objClause.clauseType.equals("VINGO") && clause.pendingCount == 1)
         clause.pendingCount = info.personCount = 0;
      else
      {
         if (info.personCount != 0)
            return info.personCount;
         if (clause.pendingCount != 0)
            return clause.pendingCount;
      }
         // In a finished sentence, a nstgo complement with an isStart or person head, in a verb
         // phrase after a comma or quote, gets 0 when the host verb is a communication verb not at
         // an isStart word.
         if (context.sentence.done && clause.clauseType.equals("nstgo") && info.parent != null && (info.parent.startWord.isStart || info.parent.history != null && info.parent.history.code == LfCode.NOUN_PERSON))
         {
            ParseNode node = info.root.findParentByName("<PHRASE>");
            if (node != null && node.startWord.prev != null && node.firstChild.syntax.nName.equals("<VP>") && (node.startWord.hasWordBefore(1, ",") || node.startWord.hasWordBefore(1, "\"") || node.startWord.prev == null))
            {
               NegationAnalyzer neg = getHostVerbPhrase(clause);
               if (neg != null && neg.secondGroup != null)
               {
                  if (!neg.secondGroup.startWord.isStart && neg.secondGroup.history != null && neg.secondGroup.history.code == LfCode.VERB_COMMUNICATION)
                     return 0;
               }
            }
         }
      // Without an object clause the answer is 0. topical holds when the object clause or its
      // outer clause is a topic; isResolved comes from the quantifier head.
      if (objClause == null) 
         return 0;
      boolean topical = false;
      if (objClause.isTopic) topical = true;
      Clause outer = null;
      if (objClause.headPhrase != null)
      {
         outer = objClause.headPhrase.outerClause;
         if (outer.isTopic) topical = true;
      }
      boolean isResolved = false;
      if (info.qposHead != null && info.qposHead.info != null && info.qposHead.info.isResolved) isResolved = true;
      // ownLabel dispatch; unknown labels fall through to the node-name checks at the end and then
      // 0.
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
         // have/be: negated be with a subject, pronoun be, and singular resolved or "the" heads
         // give 0; topical have with a pronoun gives 2; copular object clauses give 0; other
         // singular heads end with defaultCase.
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
         // Plural heads in a topic clause or with isSingle: be gets 0 when topic and not single,
         // or under conditional mood; "part" heads, and plural heads meeting neither condition,
         // fall through to the final checks.
         if (info.plural)
         {
            if (objClause != null && objClause.isTopic || info.isSingle())
            {
               if (clause.ownLabel.equals("be") && objClause != null && objClause.isTopic && !info.isSingle())
                  return 0;
               else
               if (objClause != null && objClause.isConditionalMood && clause.ownLabel.equals("be"))
                  return 0;
               else
               if (!info.parent.startWord.surface.equalsIgnoreCase("part"))
               {
                  // be with a plural head: adj marks adjectival or comparative readings. Unless
                  // existence is shown (are/were with no time word and a subject other than "you",
                  // "there" before the phrase, or it/that/this subjects with communication,
                  // possession or event heads), the answer is 0 when the subject is not "there".
                  if (clause.ownLabel.equals("be"))
                  {
                     boolean adj = false;
                     if (info.parent.startWord.getAdjFeature() != null && (info.parent.history == null || info.parent.history.code != LfCode.NOUN_SUBSTANCE))
                        adj = true;
                     if (info.root.treeParent.startWord.surface.equalsIgnoreCase("one"))
                        adj = true;
                     if (info.root.startWord.prev.surface.equalsIgnoreCase("than"))
                        adj = true;
                     if (phrase.previous != null)
                     {
                        SubjectAgreement info2 = (SubjectAgreement) phrase.previous.detail;
                        if (info2.personCount == 0) adj = true;
                     }
                     if (info.parent.startWord.isStart && !info.root.treeParent.startWord.prev.isStart)
                        adj = true;
                     boolean check = false;
                     if (info.parent.history != null && info.parent.history.code == LfCode.NOUN_OBJECT && info.parent.startWord.isRuledOut(27))
                        check = true;
                     if (info.parent.history != null && (adj || info.parent.history.code != LfCode.NOUN_ACT && !check && info.parent.history.code != LfCode.NOUN_ANIMAL && info.parent.history.code != LfCode.NOUN_FOOD && info.parent.history.code != LfCode.NOUN_PLANT && info.parent.history.code != LfCode.NOUN_COGNITION && info.parent.history.code != LfCode.NOUN_FEELING && info.parent.history.code != LfCode.NOUN_PHENOMENON && info.parent.history.code != LfCode.NOUN_POSSESSION && info.parent.history.code != LfCode.NOUN_STATE && info.parent.history.code != LfCode.NOUN_SUBSTANCE))
                     {
                        Phrase subj = null;
                        if (objClause != null)
                           subj = findSubject(objClause);
                        boolean exists = false;
                        if (phrase.parent == null)
                        {
                           NegationAnalyzer neg = getHostVerbPhrase(clause);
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
                           ParseNode node = info.root.findParentByName("<PHRASE>");
                           if (node != null && node.startWord.prev != null && node.firstChild.syntax.nName.equals("<VP>") && node.startWord.prev.surface.equalsIgnoreCase("there"))
                              exists = true;
                        }
                        if (subj != null && (subj.headNode.surface.equalsIgnoreCase("it") || subj.headNode.surface.equalsIgnoreCase("that") || subj.headNode.surface.equalsIgnoreCase("this")))
                        {
                           if (!info.parent.startWord.isStart || info.root.treeParent.startWord.prev == null || info.root.treeParent.startWord.prev.isStart)
                           {
                              if (info.parent.history != null && (info.parent.history.code == LfCode.NOUN_COMMUNICATION || info.parent.history.code == LfCode.NOUN_POSSESSION || info.parent.history.code == LfCode.NOUN_EVENT))
                              {
                                 if (subj.head != null && subj.headNode.next == subj.head.span)
                                    exists = true;
                              }
                           }
                        }
                        if (info.parent.history != null && info.parent.history.code == LfCode.NOUN_COMMUNICATION && info.parent.startWord.surface.equalsIgnoreCase("Crap"))
                        {
                           if (info.parent.history.wordForm != null && info.parent.history.wordForm.equals("roska"))
                              exists = true;
                        }
                        if (!exists)
                        {
                           if (subj == null || !subj.headNode.surface.equalsIgnoreCase("there"))
                              return 0;
                        }
                     }
                     // An isStart head whose history form equals its surface gives 0; everything
                     // else here gives 2.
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
      // Unlabelled <NPN> or <DP3PN> clauses fall back to ingComplementCase.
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
   
   private int defaultCase(SubjectAgreement info)
   {
      // Head history codes 8, 4 and 24 give 0; other codes, and a missing head, give 2.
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
      // Personal pronouns other than "it" give 5; everything else gives 4.
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && !info.parent.startWord.surface.equalsIgnoreCase("it") && info.parent.info != null && info.parent.info.isPersonal)
         return 5;
      return 4;
   }
   
   private int proVerbCase(Clause clause, SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      // Like proCase, but the pronoun also needs hasVerbFlag to give 5.
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>") && !info.parent.startWord.surface.equalsIgnoreCase("it") && info.parent.info != null && info.parent.info.isPersonal)
         if (hasVerbFlag(clause))
            return 5;
      return 4;
   }
   
   private boolean hasVerbFlag(Clause clause)
   {
      // Looks for a <VERB>, else an <LVR>, before the complement's parent and tests its rightmost
      // node's isVerbal info.
      if (clause == null)
         return false;
      if (clause.firstNode == null)
         return false;
      ParseNode node = clause.firstNode.treeParent.findPrevByName("<VERB>");
      if (node == null)
         node = clause.firstNode.treeParent.findPrevByName("<LVR>");
      if (node == null)
         return false;
      node = node.findRightmost();
      if (node == null || node.info == null)
         return false;
      if (node.info.isVerbal)
         return true;
      return false;
   }
   
   private boolean isPhoneVerb(Clause clause)
   {
      // Same verb search as hasVerbFlag; true for telephone, phone or laugh_at attributes.
      ParseNode node = clause.firstNode.treeParent.findPrevByName("<VERB>");
      if (node == null)
         node = clause.firstNode.treeParent.findPrevByName("<LVR>");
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
      // Answers true for every agreement.
      return true;
   }

   private int objectCaseWithVerb(SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved, Clause clause)
   {
      // With isAlwaysAllowed answering true, the result here is 5.
      if (isAlwaysAllowed(info))
         return 5;
      else
      if (isPhoneVerb(clause))
         return 5;
      return 2;
   }
   
   private int proNounCase(SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      // topical gives 2; a personal pronoun gives 1 for "it" and 50 otherwise; an unresolved
      // plural gives 1; a resolved null head after "many" gives 2; anything else 0.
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
      // Answers 7 whatever the arguments.
      return 7;
   }
   
   public static int quantifiedCase(Clause clause, SubjectAgreement info, Clause objClause, Clause outer, boolean topical, boolean isResolved)
   {
      // Ordered tests: a trail word gives 1, an assertion 0, topical 2, a pronoun 1 for "it" or
      // 50, an unresolved plural 0 under must, needsTo or a copula and 1 otherwise, a determiner
      // head 0. Resolved heads give 0 unless the quantifier's rightmost node is under <QQQ> or is
      // several, many or few, which gives 2; all else gives 2.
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
         int value = 1;
         if (info.qposNode != null && info.qposNode.firstChild != null)
         {
            ParseNode node = info.qposNode.firstChild.findRightmost();
            if (node != null)
            {
               if (node.treeParent.syntax.nName.equals("<QQQ>"))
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
      // topical or pronoun heads give 2. Unresolved plurals: must or needsTo 2; copular 2 for
      // single, else 0; modal non-single 1; single 2; jtk3 with no words 1; "#pl:" heads 2, except
      // "snooze" 0; one- or two-word clauses 1; others 2. "the" heads 0. Resolved heads: copular
      // 0, short clauses 0 unless an <ADJPREQ> is in the quantifier, modal or gerund 0; else 2.
      if (topical)
         return 2;
      else
      if (info.parent != null && info.parent.syntax.nName.equals("<*PRO>"))
         return 2;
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
            if (info.qposNode == null || info.qposNode.firstChild == null || info.qposNode.firstChild.findDownByName("<ADJPREQ>") == null)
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
      // The starting phrase itself is not updated; each enclosing phrase whose agreement has a
      // parent node gets the code. Example: a phrase two levels deep updates both ancestors.
      while (top.parent != null)
      {
         top = top.parent;
         SubjectAgreement info = (SubjectAgreement) top.detail;
         if (info.parent != null)
            info.personCount = code;
      }
   }

   /** The nearest content node (not a function or null node) from node back along treeParent, as findPrevByName walks, or null. */
   static ParseNode findPrecedingNode(ParseNode node) {
      // Returns node itself when it is already a content node, and null when the climb runs out.
      while (node != null && (node.syntax.fNode || node.syntax.nullNode))
         node = node.treeParent;
      return node;
   }

   /** The first content node from node on along its nextSibling chain, as findNextByName walks, or null. */
   private ParseNode findLeadNode(ParseNode node) {
      // Returns node itself when it is already a content node.
      while (node != null && (node.syntax.fNode || node.syntax.nullNode))
         node = node.nextSibling;
      return node;
   }

   /** The content node that follows the lead node, or null. */
   private ParseNode findTrailNode(ParseNode node) {
      ParseNode lead = findLeadNode(node);
      return lead == null ? null : findLeadNode(lead.nextSibling);
   }

   /** The first node of the tree under root whose word has the given surface, or null. */
   private ParseNode findWordNode(String surface, ParseNode root) {
      // The walk covers the whole subtree and comes back to root; root itself is tested first, and
      // the first content node in walk order wins.
      if (root == null) return null;
      ParseNode node = root;
      Navigator nav = new Navigator();
      do {
         if (!node.syntax.fNode && !node.syntax.nullNode && node.startWord != null && node.startWord.surface.equalsIgnoreCase(surface))
            return node;
         node = nav.advance(node);
      } while (node != root);
      return null;
   }

   /** The "and" node from node on along its nextSibling chain, or null. */
   private ParseNode findNextAndNode(ParseNode node) {
      // Every sibling on the way needs a start word.
      while (node != null && !node.startWord.surface.equalsIgnoreCase("and"))
         node = node.nextSibling;
      return node;
   }
}
