package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.WxRuleChecker;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.Word;

/**
 * Translation rules for "kind of" determiners, number sequences and noun groups.
 */
public class AttachmentChecker extends RuleBase {
   
    SentenceRealizer context;
    /**
     * The rules edit connector.currentWord right after each translate or make call on connector.
     */
    SentenceTranslator connector;
    
    /**
     * Picks the word for a "kind of" head from the determiner before it.
     */
    private boolean translateDeterminer(ParseNode node, ParseFlags mainFlags)
    {
        // Every rule below reads startWord.prev, so a head with no preceding word gets no
        // determiner word.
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
        
        // This rule does not return, so later rules can still pick a word after the skip is set.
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
        if(node.prevSibling.prevSibling.syntax.nName.equals("<LAR1>") &&
           node.prevSibling.prevSibling.firstChild != null && 
           node.prevSibling.prevSibling.firstChild.syntax.nName.equals("<LAR1>")){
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

        // Together with the "what" check above, a preceding "what" marks the current word skipped
        // whether or not mainFlags is given. When mainFlags is null, this only happens if none of
        // the rules in between returned first.
        if(node.startWord.prev.surface.equalsIgnoreCase("what") && mainFlags == null){
            connector.currentWord.skipped = true;
        }

        if(node.findPrevByName("<OBJBE>") != null){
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
        // Same guard as in translateDeterminer. The rule order here differs, and the first
        // matching rule wins.
        if(node.startWord.prev == null) return false;
        
        // Does not return; the rules below may still choose a word.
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
        
        // Reached only after the demonstrative, time and quantifier rules, so "the" gets the
        // two-word form only when none of those matched.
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
        if( node.prevSibling.prevSibling.syntax.nName.equals("<LAR1>") &&
            node.prevSibling.prevSibling.firstChild != null && 
            node.prevSibling.prevSibling.firstChild.syntax.nName.equals("<LAR1>")){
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
        Navigator walker = null;
        ParseNode startNode = node, endNode;
        boolean isRange = false;
        
        walker = new Navigator();
        endNode = node;
        node = startNode;
        // A do-while is needed because node starts equal to endNode; a plain while would never
        // enter. The walk ends only when the navigator comes back round to the start node.
        do{      
            if(walker.moved == false){  // the first node is skipped
                node = walker.advance(node);
                continue;
            }           
            
            // This check must stay ahead of the general fNode skip below. Otherwise a <THANSTG>
            // node would be passed over and the walk would run on past the comparison.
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
        
        // One closing word is added after the whole sequence, however many TO literals appeared.
        // For example, "up to 50 percent" gives no word for UP, sets the range flag at TO, then
        // the number, "prosentti", and finally "saakka".
        if(isRange){
            connector.makeWordFromGroup("saakka", aux2);
        }
    }
    
    private boolean isNumericHead(Clause clause, ParseNode node) {
       if(node.startWord.flags != null && node.startWord.flags.numeric){
            return true;
       }
       // A null clause can still yield true through the numeric flag checked above.
       if(clause == null) return false;
       if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<RV>") &&
          node.startWord.flags != null && node.startWord.flags.numeric){
            return true;
       }
       // In an ADJINRN clause every remaining literal is treated as a numeric head.
       if(clause.clauseType.equalsIgnoreCase("ADJINRN")) return true;
       return false;
    }

    /**
     * Translates one non-literal node of a sequence.
     */
    private void translateLeaf(Clause clause, ParseNode node, Phrase phrase, Vector aux2, SubjectAgreement agr) {
        String tag = null;
              
        if(clause != null && clause.firstNode != null &&
           clause.firstNode.syntax.nName.equals("<RV>")){          
          // A numeric word directly followed by "of" is not translated in this branch. The <*ADJ>
          // rules below still run for it because they sit outside this if.
          if(!(node.startWord.flags != null && node.startWord.flags.numeric && 
              node.startWord.next.surface.equalsIgnoreCase("of"))){
              // Under <RV>, "a" produces no word at all. In the other path it is translated and
              // then marked skipped.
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
                // Returning here also skips the <*N>, "away" and <*ADJ> rules for "half".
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
              // The empty branch is deliberate. "times" right before the word keeps isUnitRange
              // true, even if "more" or "less" appear further back, because the else-if chain
              // stops at the first match.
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
                  // The clause position moves back only when the word also carries a determiner
                  // feature.
                  if(node.startWord.getDetFeature() != null && clause != null) clause.position -= 5;
              }
          }
          // Under an <RV> clause the method always ends here, so the tagging rules below only
          // apply to other clauses.
          return;
        }
        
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
            // A count of 1 is set when the next word has no unblocked noun feature, or when that
            // noun is a mass noun. Other count nouns keep the count they already have.
            LinkedEntry nounFeature = Word.findFeature(node.startWord.next.wordFeatures, "N");
            if(nounFeature != null && !nounFeature.isBlocked){ 
               if(nounFeature.massNoun){
                   connector.currentWord.capitalized = 1;
               }
            }
            else{
                connector.currentWord.capitalized = 1;
            }
            
            // For an unlinked word, a preceding <QN> whose next sibling ends in "times" resets the
            // count to 0.
            if(!node.startWord.isLinked){
                ParseNode qn = node.findPrevByName("<QN>");
                if(qn != null && qn.nextSibling.lastChild != null &&
                    qn.nextSibling.lastChild.startWord.surface.equalsIgnoreCase("times")){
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
           // Words translated as "kertainen" keep their count; every other <*N> gets count 1.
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

       ParseFlags mainFlags = connector.currentWord;
        if(mainFlags.label.equals("")) mainFlags.label = "a";
        // A nonzero pending count in the clause takes precedence over the agreement's count. When
        // both are zero, capitalized keeps whatever the word already had.
        if(clause.pendingCount != 0)
           mainFlags.capitalized = clause.pendingCount;
        else if(agr.personCount != 0)
            mainFlags.capitalized = agr.personCount;
        if(!agr.plural) {
            if(agr.root.source.number.fixed)
               mainFlags.lowered = false;
            else if(agr.parent != null &&
                    agr.parent.history != null &&
                    agr.parent.history.tags != null &&
                    agr.parent.history.tags.indexOf("#pl:") != -1){
                mainFlags.lowered = false;
            }
            
            // single-word root
            if(agr.root.startWord == agr.root.endWord){
                mainFlags.lowered = false;
            }
        }
        
        if(agr.plural && agr.root.source.number.fixed){
        }

        // A head word that implies plural forces the agreement plural. It gets a default count of
        // 2 only when neither count is already set. An "old" parent then clears it back to 0.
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
        
        // This runs last so that a sentence root always ends up lowered, whatever the rules above
        // set.
        if(mainFlags.isSentenceRoot) mainFlags.lowered = true;
    }
    
    /**
     * Translates relative time words such as "next", "last" or "the same".
     */
    private void translateRelativeTime(Phrase np, SubjectAgreement agr, ParseNode rt, Clause clause, Vector trans) {
       String surfText = null;
       ParseNode npwn = agr.modifier.getHead();
      
        // Later assignments override earlier ones. For example, "next month" gives "ensi" with
        // count 8, "next week" gives count 6, and "the next day" gives "seuraavana".
        if(npwn.startWord.surface.equalsIgnoreCase("next")){
            surfText = "ensi";
            if(npwn.startWord.prev != null && npwn.startWord.prev.surface.equalsIgnoreCase("the"))
                surfText = "seuraavana";
            if(npwn.startWord.next.surface.equalsIgnoreCase("day") ||
               npwn.startWord.next.surface.equalsIgnoreCase("morning"))
                surfText = "seuraavana";
            // A count of 3 is the default for this branch; the week, time, plural and month checks
            // below can raise it.
            agr.personCount = 3;
            if(agr.parent.startWord.surface.equalsIgnoreCase("week"))
                agr.personCount = 6;
            if(agr.parent.startWord.surface.equalsIgnoreCase("time"))
                agr.personCount = 6;
            
            if(agr.parent.info != null && agr.parent.info.pluralForm)
                agr.personCount = 8;
            if(agr.parent.startWord.surface.equalsIgnoreCase("month"))
                agr.personCount = 8;
            
        }else if(npwn.startWord.surface.equalsIgnoreCase("last") ||
           npwn.startWord.surface.equalsIgnoreCase("recent")){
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
        else if(npwn.startWord.surface.equalsIgnoreCase("previous")){
            surfText = "edellisenä";
            agr.personCount = 3;
        }
        
        else if(npwn.startWord.surface.equalsIgnoreCase("following")){
            surfText = "seuraavana";
            agr.personCount = 3;
        }
        
        else if(npwn.startWord.surface.equalsIgnoreCase("same") &&
             npwn.startWord.prev != null && npwn.startWord.prev.surface.equalsIgnoreCase("the")){ 
            surfText = "samana";
            agr.personCount = 3;
        }
        if(surfText != null){
            connector.makeWordFromNode(npwn, surfText, trans);
        }
        else{
            // If no relative-time word matched, the head is translated normally with tag "a" after
            // the clause position is moved back by one.
            clause.position--;
            connector.translateNode(clause, np, npwn, trans, "a");
        }  
    }
    
    /**
     * Translates the words of the noun group that starts at the agreement's head node.
     */
    private void translateNounGroup(Phrase phrase,
                                    SubjectAgreement agr,
                                    Clause clause,
                                    Vector aux2) {
        ParseNode start, node;
        Navigator walker = null;
        
        // Nothing is emitted when there is no head node or nothing follows it.
        if(agr.nposNode == null || agr.nposNode.nextSibling == null) return;

        if (clause != null) {
            if(agr.nposNode.startWord.prev != null &&
               agr.nposNode.startWord.prev.getQuantifierFeature() != null){
                if(agr.nposNode.startWord.isRuledOut(23) ||
                   agr.nposNode.startWord.isRuledOut(28)){
                    // The position is moved back only for a non-primary noun reading, and never
                    // for a sentence-start word, "square" or "love".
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
            // The head node itself is skipped here. The walk covers what follows until the
            // navigator returns to start.
            if(walker.moved == false){ // the first node is skipped
                node = walker.advance(node);
                continue;
            }
                       
            if(node.syntax.fNode || node.syntax.nullNode) {
               node = walker.advance(node);
               continue;
            }
            
            if (node.syntax.nName.equals("<*N>")) {
                
                // A verb-derived noun gets the "n" translation but none of the count and plural
                // adjustments below.
                if(node.history != null && node.history.kind.equals("v") &&
                    node.startWord.getVerbFeature() != null){
                    connector.translateNode(clause, phrase, node, aux2, "n");
                }
                else{
                    connector.translateNode(clause, phrase, node, aux2, "n");
                    ParseFlags mainFlags = connector.currentWord;
                    
                    mainFlags.label = "n";
                    if(node.history != null && node.history.tags != null &&
                       node.history.tags.indexOf("#doDec") != -1){ 
                        // With "#doDec" the plural flag always follows the agreement. The count is
                        // copied only when the "#doDec-no:" tag is absent, and the clause's
                        // pending count is used when the agreement count is 0.
                        if(node.history.tags.indexOf("#doDec-no:") == -1){
                            mainFlags.capitalized = agr.personCount;
                            if(agr.personCount == 0 && clause.pendingCount != 0)
                               mainFlags.capitalized = clause.pendingCount;
                        }
                        mainFlags.lowered = agr.plural;
                    }
                    
                    if(agr.imperative || mainFlags.seenVerb){
                        mainFlags.capitalized = 1;
                        mainFlags.seenVerb = true;
                    }
                    
                    if(node.info != null && node.info.pluralForm)
                        mainFlags.capitalized = 1;
                
                    if(node.startWord.isLinked &&  
                       (node.startWord.next.surface.equalsIgnoreCase("speaker") ||
                        node.startWord.next.surface.equalsIgnoreCase("speakers"))){
                        if(node.history != null && node.history.tags != null &&
                           node.history.tags.indexOf("#if-lang") != -1){
                          mainFlags.capitalized = 1;
                        }
                    }
                    if(node.history != null &&
                       node.history.enabled &&
                       node.history.tags != null &&
                       node.history.tags.indexOf("#if-lang") != -1){
                        mainFlags.capitalized = 1;
                    }
                                                   
                    // Only a blocked, primary, sentence-start noun whose surface ends in "s" gets
                    // here. keepNode is cleared if the translated text also ends in "s", or if the
                    // word lacks code "18".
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
 
                    
                    // The plural adjustment applies only to words not linked to a neighbour.
                    if(!node.startWord.isLinked){
                        fixNenPlural(node, mainFlags);
                    }
                    
                    if(node.startWord.prev != null){
                      // An "anti" prefix adds a separate adjective word after the noun. mainFlags
                      // still refers to the noun's flags captured earlier, while the lines below
                      // edit connector.currentWord.
                      if(node.startWord.prev.surface.equalsIgnoreCase("anti") && 
                         WxRuleChecker.isNotBannedWord(node.startWord)){
                         
                        mainFlags.capitalized = 1;
                     
                        if(mainFlags.text != null && mainFlags.text.toLowerCase().endsWith("s")){
                           if(node.history != null && node.history.tags != null && 
                              node.history.tags.indexOf("#in-nnn") != -1){ 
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
                        // The pending count wins whenever it is nonzero and differs. For example,
                        // with personCount 3 and pendingCount 5, the count becomes 5. The "cross"
                        // rule below would keep 3.
                        if(clause.pendingCount != 0 && clause.pendingCount != agr.personCount){
                            connector.currentWord.capitalized = clause.pendingCount;
                        }
                        connector.currentWord.lowered = agr.plural;
                      }
                      
                      if(node.startWord.isLinked && node.startWord.prev.isLinked &&
                         node.startWord.prev.surface.equalsIgnoreCase("cross")
                         && WxRuleChecker.isNotBorder(node.startWord)){
                         connector.makeWordFromHeaderTokens(node.startWord, "rajat ylittävä", aux2);
                         connector.currentWord.keepNode = true;
                         connector.currentWord.label = "a";
                         connector.currentWord.capitalized = agr.personCount;
                         // Unlike the "anti" rule, the pending count is used here only when the
                         // agreement count is 0.
                         if(connector.currentWord.capitalized == 0 && clause != null){
                            connector.currentWord.capitalized = clause.pendingCount;
                         }
                      }
                      if(node.startWord.isLinked && node.startWord.prev.isLinked
                         && node.startWord == agr.nposNode.nextSibling.startWord){
                         LinkedEntry linkedAdjectiveFeature = node.startWord.prev.getAdjFeature();
                         if(linkedAdjectiveFeature != null && linkedAdjectiveFeature.restrictive){
                            mainFlags.capitalized = 1;
                         }
                      }
                  }
                }
                // This applies to connector.currentWord, which may be a word added above rather
                // than the noun. For example, text "x" becomes "x-" with its count cleared.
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
                // A realized surface form takes precedence over tag-based translation.
                String surfText = context.realizeSurface(node.startWord, clause, null);
                
                if (surfText != null) {
                    connector.makeWordFromNode(node, surfText, aux2);
                }
                else { // tags other than <*N>
                    
                    if (node.syntax.nName.equals("<*VING>") &&
                        node.info != null && !node.info.verbal) {
                        boolean hasBeenTarnslated = false;
                        // A non-verbal <*VING> is translated as an adjective with agreement only
                        // when tagged "#doDec-adj"; otherwise it is translated as a noun.
                        if (node.history != null && node.history.tags != null &&
                           node.history.tags.indexOf("#doDec-adj") != -1) {	 
                            connector.translateNode(clause, phrase, node, aux2, "a");
                            connector.currentWord.label = "a";
                            connector.currentWord.capitalized = agr.personCount;
                            connector.currentWord.lowered = agr.plural;
                            hasBeenTarnslated = true;           
                        }
                        if(!hasBeenTarnslated){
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

}
