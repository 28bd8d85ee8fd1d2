package translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;

// Rules that choose the Finnish rendering of an English preposition and set
// the case of the noun phrase that follows it.
public class PhraseRules extends FinnishPhraseRealizer {

    /** Lexicon lookups for word classes such as "t_time_period". */
    RuleMatcher lexicon;

    /**
     * Always returns true, even when no noun phrase follows. The count of 5 is set only on an "NP"
     * phrase that has agreement detail.
     */
    private boolean handleNpState5(Clause clause, Phrase phrase) {
        SubjectAgreement agreement = null;
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            // detail is cast to SubjectAgreement only for "NP" phrases.
            if(np.category.equals("NP")) {
                agreement = (SubjectAgreement)np.detail;
            }
        }
        if(agreement != null) {
            agreement.personCount = 5;
            // The chain gets the same value that was just stored, so the two stay in step.
            setCaseOnChain(np,agreement.personCount);
        }  
        return true;
    }

    private boolean handleOpposite(Clause clause, Phrase phrase) {
        clause.pendingCount = 2;
        phrase.original = "vastapäätä";
        return true;
    }

    /**
     * Uses "ulkopuolelta" after "from", compared without case. The null checks cover a preposition
     * with no word before it.
     */
    private boolean handleOutside(Clause clause, Phrase phrase) {
        clause.pendingCount = 1;
        phrase.original = "ulkopuolella";
        if(phrase.headNode != null && phrase.headNode.prev != null) {
            if(phrase.headNode.prev.surface.equalsIgnoreCase("from")) {
                phrase.original = "ulkopuolelta";
            }
        }
        Phrase np = Phrase.nextPhrase(clause, phrase);
        finishPhrase(np, clause);
        return true;
    }

    /**
     * The checks run in a fixed order and the first one that applies returns true. Fixed idioms
     * are tried before the following noun phrase is examined, and clause-type rules come last.
     * False means nothing applied and the phrase is left unchanged.
     */
    private boolean handleTimeExpression(Clause clause, Phrase phrase) {
        // "over the course of" returns true without setting a rendering, so this phrase keeps its
        // original text.
        if(phrase.headNode.hasWordAfter(1, "the") &&
           phrase.headNode.hasWordAfter(2, "course") &&
           phrase.headNode.hasWordAfter(3, "of")) {
            return true;
        }
        
        if(phrase.headNode.hasWordAfter(1, "and") &&
           phrase.headNode.hasWordAfter(2, "over")) {
            phrase.original = "uudelleen";
            return true;
        }
        // Both words of "over and over" get "uudelleen", whichever of the two this head is.
        if(phrase.headNode.hasWordBefore(1, "and") &&
           phrase.headNode.hasWordBefore(2, "over")) {
            phrase.original = "uudelleen";
            return true;
        }
        
        if(phrase.headNode.hasWordAfter(1, "and") &&
           phrase.headNode.hasWordAfter(2, "above")) {
            return true;
        }
        
        Phrase np = Phrase.nextPhrase(clause, phrase);
        SubjectAgreement agreement = null;
        if(np != null) {
            if(np.category.equals("NP")) {
                agreement = (SubjectAgreement)np.detail;
            }
        }
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.history != null && 
               agreement.parent.history.trace != null) {
                if(agreement.parent.history.trace.indexOf("#dec-no:") != -1) {
                    if(agreement.parent.startWord.surface.equalsIgnoreCase("phone")) {
                        return true;
                    }
                }
            }
        
            if(agreement.parent.startWord.next != null) {
                if(agreement.parent.startWord.next.surface.equalsIgnoreCase("ago")) {
                    phrase.original = "yli";
                    return true;
                }
            }
            
            // "age of" needs a quantifier on the word after "of". It sets personCount 1 as well as
            // "yli".
            if(agreement.parent.startWord.surface.equalsIgnoreCase("age") &&
               agreement.parent.startWord.next.surface.equalsIgnoreCase("of")) {
                if(agreement.parent.startWord.next.next.getQuantifierFeature() != null) {
                    agreement.personCount = 1;
                    phrase.original = "yli";
                    return true;
                }
            }
            
            if(phrase.headNode.prev != null && 
               phrase.headNode.prev.surface.equalsIgnoreCase("aged") &&
               phrase.headNode.next.getQuantifierFeature() != null) {
                phrase.original = "yli";
                return true;
            }
        }
        // These clause-start checks come before the "over time" rule and all clause-type rules, so
        // a <PVINGSTG> or wh-initial clause never reaches them.
        if(clause.firstNode != null && 
                clause.firstNode.syntax.nName.equals("<PVINGSTG>")) {
             return true;
        }
        if(clause.firstNode != null && 
                (clause.firstNode.syntax.nName.equals("<PWHNS>") ||
                 clause.firstNode.syntax.nName.equals("<SNWH>"))) {
             phrase.original = "siitä";
             return true;
        }
        if(agreement != null && agreement.parent != null) {
            // "over time" also finishes the noun phrase, unlike the "ago" and "aged" rules above.
            if(agreement.parent.startWord.surface.equalsIgnoreCase("time") &&
               agreement.parent.startWord.prev.surface.equalsIgnoreCase("over")) {
                agreement.personCount = 1;
                phrase.original = "kuluessa";
                finishPhrase(np, clause);
                return true;
            }
        }
        // If the helper declines, the method goes on to the remaining checks.
        if(clause.clauseType.equals("RNP")) {
            if(handleRelativeNp(clause, phrase, agreement, np)) {
                return true;
            }
        }
        if(clause.clauseType.equals("SA-PN")) {
           if(agreement != null && agreement.parent != null) {
              if(agreement.parent.info != null && agreement.parent.info.isMeasure) {
                  if(handleDurationPhrase(clause, phrase, agreement, np)) {
                      return true;
                  }
              }
              if(hasCoupleOrCourse(agreement)) {
                  if(handleDurationPhrase(clause, phrase, agreement, np)) {
                      return true;
                  }
              }
           }
        } 
        if(handleObjectRelation(clause, phrase, agreement, np)) {
            return true;
        }
       
        if(handleReignPhrase(clause, phrase, agreement)) {
            return true;
        }
        
        // The head rule applies only to clauses with no label and no lead word.
        if(clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if(handleHeadPhrase(clause, phrase, agreement, np)) {
                return true;
            }
        }
        // These clause types default to personCount 7 once any agreement exists.
        if(clause.clauseType.equals("SA-PN") || clause.clauseType.equals("RA-PN")) {
            if(agreement != null) {
                agreement.personCount = 7;
                finishPhrase(np, clause);
                return true;
            }
        }
        if(clause.clauseType.equals("obj-typeString")) {
            NegationAnalyzer group = null;
            if(!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
                if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
                    group = getHostVerbPhrase(clause);
                    // Returns true for "jnk" even when there is no agreement. The clause position
                    // moves only when the host verb trace contains "<PN>:p-over".
                    if(clause.ownLabel.equals("jnk")) {
                        if(agreement != null) {
                            agreement.personCount = 1;
                            this.setCaseOnChain(np, 1);
                            if(group != null && group.secondGroup != null && 
                               group.secondGroup.history != null && 
                               group.secondGroup.history.trace != null) {
                                if(group.secondGroup.history.trace.indexOf("<PN>:p-over") != -1) {
                                    clause.position++;
                                }
                            }
                        }
                        return true;
                    }
                    // "jtk+" succeeds only with the "<PN>:p-over" trace; without it the duration
                    // and default rules below still apply.
                    if(clause.ownLabel.equals("jtk+")) {
                        if(agreement != null && group != null && group.secondGroup != null && 
                           group.secondGroup.history != null && 
                           group.secondGroup.history.trace != null) {
                            if(group.secondGroup.history.trace.indexOf("<PN>:p-over") != -1) {
                                agreement.personCount = 2;
                                this.setCaseOnChain(np, 2);
                                return true;
                            }
                        }
                    }
                }
            }
            if(agreement != null && agreement.parent != null) {
                if((agreement.parent.info != null && agreement.parent.info.isMeasure) ||
                    agreement.parent.startWord.surface.equalsIgnoreCase("course")) {
                    if(handleDurationPhrase(clause, phrase, agreement, np)) {
                        return true;
                    }
                }
            }
            if(tryNounPhraseRule(clause, phrase, agreement, np)) {
                return true;
            }
            if(agreement != null) {
                // The host verb group is reused if the labelled branch above already fetched it,
                // and is looked up only when it is still null.
                if(group == null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PN>")) {
                    group = getHostVerbPhrase(clause);
                }
                boolean skip = false;
                // When the host verb comes from rule 42 the default is skipped. No later
                // clause-type check matches "obj-typeString", so the method then returns false.
                if(group != null && group.secondGroup != null && 
                   group.secondGroup.history != null && 
                   group.secondGroup.history.ruleId == 42) {
                    skip = true;
                }
                if(!skip) {
                    agreement.personCount = 7;
                    finishPhrase(np, clause);
                    return true;
                }
            }
        }
        if(clause.clauseType.equals("PN?") || clause.clauseType.equals("objbe-pn")) {
            if(tryNounPhraseRule(clause, phrase, agreement, np)) {
                return true;
            }
            if(agreement != null && agreement.parent != null) {
               if(matchesSemanticClass(agreement.parent,   4) || 
                  matchesSemanticClass(agreement.parent,   9) || 
                  matchesSemanticClass(agreement.parent,  10) ||
                  matchesSemanticClass(agreement.parent,  11) ||
                  matchesSemanticClass(agreement.parent,  21)  ) {
                    agreement.personCount = 7;
                    finishPhrase(np, clause);
                    return true;
                }
            }
        }
        if(clause.clauseType.equals("PN?") && agreement != null) {
            if(agreement.parent != null) {
                if(agreement.parent.startWord.surface.equals("there")) {
                    return true;
                }
            }
            // "PN?" moves the clause position back by one, while "objbe-pn" below moves it back by
            // two. A subject starting with "there" keeps its rendering and its position.
            clause.position--;
            phrase.original = "yli";
            agreement.personCount = 1;
            return true;
        }
        if(clause.clauseType.equals("PASSOBJ")) {
            if(handleRelativeNp(clause, phrase, agreement, np)) {
                return true;
            }
        }
        if(clause.clauseType.equals("sub0-objbe") && agreement != null) {
            phrase.original = "yli";
            agreement.personCount = 1;
            return true;
        }
        if(clause.clauseType.equals("objbe-pn") && agreement != null) {
            clause.position -= 2;
            phrase.original = "yli";
            agreement.personCount = 1;
            return true;
        }
        return false;
    }

    private boolean handleRelativeNp(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        if(this.handleHeadPhrase(clause, phrase, agreement, np)) {
            return true;
        }
        if(agreement != null && agreement.parent != null) {
            // A one-word noun phrase whose qposNode starts at the word directly after the
            // preposition gets "yli" without any case change.
            if(agreement.parent.startWord == agreement.parent.endWord) {
                if(agreement.qposNode != null && agreement.qposNode.nextSibling != null) {
                    if(phrase.headNode.next == agreement.qposNode.startWord) {
                        phrase.original = "yli";
                        return true;
                    }
                }
            }
        }
        if(agreement != null) {
            SubjectAgreement other = findNounPhrase(clause);
            if(other != null && other.parent != null && other.parent.startWord != other.parent.endWord) {
                // A "jump" attribute on a multi-word noun phrase elsewhere in the clause makes
                // this helper decline. The caller then tries its remaining rules.
                if(other.parent.startWord.findAttribute("jump") != null) {
                    return false;
                }
                if(other.parent.history != null) {
                    if(other.parent.history.ruleId == 10 || other.parent.history.ruleId == 26 || other.parent.history.ruleId == 4) {
                        // He jumped off the stage.
                        if(tryNounPhraseRule(clause, phrase, agreement, np)) {
                            // Sat on the chair shaped like a flame (not again!)
                            ;
                        } else {
                            clause.position++;
                        }
                    }
                }
            }
            // Because handleDurationPhrase returns true whenever agreement is not null, this
            // branch is always entered, and personCount is what tells which of its outcomes
            // happened. On its "yli" outcome personCount is left as it was, so the checks below
            // read whatever value it had before the call.
            if(agreement.parent != null && agreement.parent.history != null) {
                if(agreement.parent.history.ruleId == 28) {
                   if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                       if(agreement.personCount == 1) {
                           return true;
                       }
                       if(agreement.personCount == 3) {
                           if(agreement.parent != null && agreement.parent.history != null) {
                               // A personCount of 3 ends the method only when the noun is in the
                               // "t_time_period" lexicon class and the other noun phrase is not
                               // from rule 10 or 28. In every other case the method goes on to the
                               // pair checks and may end with the default of 7.
                               if(!lexicon.matchLexiconClass(agreement.sentenceWord, agreement.parent.history, "t_time_period")) {
                                   ;
                               } else {
                                   if(other == null || other.parent == null || other.parent.history == null || 
                                           (other.parent.history.ruleId != 10 && other.parent.history.ruleId != 28)) {
                                       return true;
                                   }
                               }
                           }
                       }
                   }
                }
            }
            // The rule ids of the two noun phrases are compared as pairs, and only the listed
            // pairs pick "yli" or "yllä".
            if(agreement.parent != null && agreement.parent.history != null) {
                if(other != null && other.parent != null && other.parent.history != null) {
                    if((other.parent.history.ruleId == 6) && (agreement.parent.history.ruleId == 13)) {
                        agreement.personCount = 1;
                        phrase.original = "yli";
                        finishPhrase(np, clause);
                        return true;
                    }
                    if((other.parent.history.ruleId == 22) && (agreement.parent.history.ruleId == 6)) {
                        agreement.personCount = 1;
                        phrase.original = "yllä";   // Ulylänpuolella ei sovi
                        finishPhrase(np, clause);
                        return true;
                    }
                    if((other.parent.history.ruleId == 6 || other.parent.history.ruleId == 17 || other.parent.history.ruleId == 19) &&
                       (agreement.parent.history.ruleId == 15 || agreement.parent.history.ruleId == 17) ) {
                        agreement.personCount = 1;   // Higher|Lower
                        phrase.original = "yllä";
                        finishPhrase(np, clause);
                        return true;
                    }
                }
            }
            // This is the default once agreement exists: personCount 7, then the case is applied
            // to the whole chain.
            agreement.personCount = 7;
            finishPhrase(np, clause);
            setCaseOnChain(np, 7);
            return true;
        }
        return false;
    }
    
    /**
     * Each trigger goes to handleDurationPhrase, which returns true once agreement is non-null. So
     * the first trigger that matches decides the result, and false means none of them matched.
     */
    private boolean tryNounPhraseRule(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.info != null && agreement.parent.info.isMeasure) {
                if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                    return true;
                }
            }
            if(agreement.parent.history != null && agreement.parent.history.ruleId == 28) {
                if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                    return true;
                }
            }
            if(this.hasCoupleOrCourse(agreement)) {
                if(this.handleDurationPhrase(clause, phrase, agreement, np)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * True only for a "couple" or "course" head with a measure node found from its previous
     * sibling.
     */
    private boolean hasCoupleOrCourse(SubjectAgreement agreement) {
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("couple") ||
               agreement.parent.startWord.surface.equalsIgnoreCase("course")) {
                ParseNode measure = findSiblingNode(agreement.parent.prevSibling);
                if(measure != null && measure.info != null) {
                    if(measure.info.isMeasure) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }
    
    /**
     * Returns false only when agreement is null, and true otherwise. It has three outcomes:
     * "aikana" with personCount 1, personCount 3 with the rendering unchanged, or "yli" with
     * pendingCount 1 and personCount untouched.
     */
    private boolean handleDurationPhrase(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        if(agreement == null) {
            return false;
        }
        boolean timeSpan = false;
        if(agreement.parent.startWord.surface.equalsIgnoreCase("weekend") ||
           agreement.parent.startWord.surface.equalsIgnoreCase("period")  ||
           agreement.parent.startWord.surface.equalsIgnoreCase("centuries") ||
           agreement.parent.startWord.surface.equalsIgnoreCase("month")  ||
           agreement.parent.startWord.surface.equalsIgnoreCase("months")  ||
           agreement.parent.startWord.surface.equalsIgnoreCase("years") ) {
            timeSpan = true;
        }
        // Any noun after "past" counts as a time span, but "night" counts only after "over". The
        // word list above is compared without case, so "Months" matches too.
        if(agreement.parent.startWord.prev.surface.equalsIgnoreCase("over")) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("night")) {
                timeSpan = true;
            }
        }
        if(agreement.parent.startWord.prev.surface.equalsIgnoreCase("past")) {
            timeSpan = true;
        }
        if(timeSpan) {
            agreement.personCount = 1;
            phrase.original = "aikana";
            finishPhrase(np, clause);
            return true;
        }
        
        boolean needTime = false;
        LinkedEntry data = Word.findFeature(agreement.parent.startWord.features, "tipl");
        // A missing "tipl" feature and an inactive one both lead to personCount 3. "yli" is
        // reached only when the feature is active and the word after the preposition is not "the".
        if(data == null || (data != null && !data.active)) {
            needTime = true;
        }
        if(data != null && data.active) {
            // Window over the top of the cliff 
            if(phrase.headNode.next.surface.equalsIgnoreCase("the")) {
                needTime = true;
            }
        }
        if(needTime) {
            agreement.personCount = 3;
            finishPhrase(np, clause);
            return true;
        }
        clause.pendingCount = 1;
        phrase.original = "yli";
        return true;
    }
    
    /**
     * "head" and "heads" get "yläpuolella" with personCount 1; any other noun leaves everything
     * unchanged.
     */
    private boolean handleHeadPhrase(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        if(agreement == null) {
            return false;
        }
        if(agreement.parent.startWord.surface.equalsIgnoreCase("head") || 
           agreement.parent.startWord.surface.equalsIgnoreCase("heads") ) {
            agreement.personCount = 1;
            phrase.original = "yläpuolella";
            finishPhrase(np, clause);
            return true;
        }
        return false;
    }

    private boolean handleObjectRelation(Clause clause, Phrase phrase, SubjectAgreement agreement, Phrase np) {
        if(agreement != null && agreement.parent != null) {
            // A null-noun parent whose qposNode follows "over" and has no attributes gets "yli"
            // before any clause checks.
            if(agreement.parent.syntax.nulln) {
                if(agreement.qposNode != null && agreement.qposNode.nextSibling != null) {
                    if(agreement.qposNode.startWord.prev.surface.equalsIgnoreCase("over") &&
                       agreement.qposNode.startWord.attributes == null) {
                        phrase.original = "yli";
                        return true;
                    }
                }
            }
        }
        
        if(clause.clauseType.equals("obj-typestring")) {
            return false;
        }
        // A non-empty trail word makes this rule decline.
        if(!clause.trailWord.equals("")) {
            return false;
        }
        if(agreement != null && agreement.parent != null) {
            if(agreement.parent.startWord.surface.equalsIgnoreCase("shoulder") ||
               agreement.parent.startWord.surface.equalsIgnoreCase("shoulders")) {
                // People on a stage standing shoulder to 
                clause.pendingCount = 1;
                phrase.original = "yli";
                finishPhrase(np, clause);
                // shoulder with the bad guys.
                return true;
            }
        }
        // Without a host verb phrase that has a second group the rule declines, and nothing has
        // been changed yet.
        NegationAnalyzer group = this.getHostVerbPhrase(clause);
        if(group == null) {
            return false;
        }
        if(group.secondGroup == null) {
            return false;
        }
        
        // The agreement gate runs only when the host verb group has info. If info is null, the
        // method skips straight to the attribute checks.
        if(group.secondGroup.info != null) {
            boolean agreed = false;
            if(group.secondGroup.info.isVerbal) {
                if(group.secondGroup.history != null) {
                     // needs to be <v-nx> (CONT) or <phrase-v-ox> but not {pv-vtx} (INDRET)
                     if(group.secondGroup.history.ruleId == 38 || group.secondGroup.history.ruleId == 29 || group.secondGroup.history.ruleId == 39) {
                         agreed = true;
                     }
                }
            }
            if(group.secondGroup.info.isVerbal || (group.secondGroup.history != null && 
               group.secondGroup.history.ruleId == 39)) {
               boolean allowed = false;
               if(agreement != null && agreement.parent != null) {
                   if(agreement.parent.history != null && 
                      (agreement.parent.history.ruleId == 6 || agreement.parent.history.ruleId == 8  ||
                       agreement.parent.history.ruleId == 15 || agreement.parent.history.ruleId == 17 ||
                       agreement.parent.history.ruleId == 24 || agreement.parent.history.ruleId == 27)) {
                        allowed = true;
                   }
               }
               if(!group.secondGroup.startWord.isStart && agreement != null && 
                   agreement.parent != null && agreement.parent.startWord.isStart) {
                   // They concentrate on the selling.
                   allowed = true;
               }
               if(allowed) {
                   if(group.secondGroup.history == null || 
                      (group.secondGroup.history.ruleId != 32 && group.secondGroup.history.ruleId != 40)) {
                       agreed = true;    // In the measurement
                   }
               }
            }
            // Rule 35 on the host verb is accepted unless this noun phrase comes from rule 9 or
            // 10. It is also accepted when there is no agreement at all.
            if(group.secondGroup.history != null && group.secondGroup.history.ruleId == 35) {  // Try to remember 
                if(agreement != null && agreement.parent != null) {
                    if(agreement.parent.history != null && 
                       (agreement.parent.history.ruleId == 9 || agreement.parent.history.ruleId == 10)) {
                        // Save the secret of deadly power.
                        // Now resume research on the potion.   
                        ;
                    } else {
                        agreed = true;   // Recalled on the robbery.
                    }
                } else {
                    agreed = true;
                }
            }
            if(agreement != null && agreement.parent != null) {
                if(    agreement.parent.history != null && 
                     ( agreement.parent.history.ruleId == 6    || 
                       agreement.parent.history.ruleId == 15   || agreement.parent.history.ruleId == 17 )
                   ) {
                    if( group.secondGroup.history == null || 
                         (group.secondGroup.history.ruleId != 32 && group.secondGroup.history.ruleId != 41)) {
                        // The <v-nx> act of walking 
                        // Walking into the store 
                        if(phrase.headNode.hasWordBefore(2, "be") && phrase.headNode.prev.getParticipleFeature() != null) {
                            // Buildings were blown up in Beirut.
                            agreed = true;
                        } else {
                            if(group.secondGroup.syntax.nName.equals("<*VEN>")) {
                                // (marijuana found on suspect) is illegal.
                                agreed = true;
                            }
                        }
                    }
                }
            }
            if(!agreed) {
                return false;
            }
        }
        
        // "arrest" and "go on trial" decline whatever the agreement gate decided.
        if(group.secondGroup.startWord.findAttribute("arrest") != null) {
            return false;
        }
        
        if(group.secondGroup.startWord.findAttribute("go") != null) {
            if(group.secondGroup.startWord.hasWordAfter(1, "on")) {
                if(group.secondGroup.startWord.hasWordAfter(2, "trial")) {
                    return false;
                }
            }
        }

        if(group.firstGroup != null && group.firstGroup.syntax.nName.equals("<VERB>")) {
            ParseNode object = group.firstGroup.findNextByName("<OBJECT>");
            // When the verb's object is followed by an nstgo sibling, a rightmost word of "case",
            // "protest" or "charges" makes the method decline.
            if(object != null && object.nextSibling.syntax.nstgo) {
                ParseNode top = object.findRightmost();
                if(top != null) {
                    // Press charges against the offender
                    // Hold a protest against the tax proposal 
                    if(top.startWord.surface.equalsIgnoreCase("case")) {
                        return false;
                    }
                    if(top.startWord.surface.equalsIgnoreCase("protest")) {
                        return false;
                    }
                    if(top.startWord.surface.equalsIgnoreCase("charges")) {
                        return false;
                    }
                }
            }
        }
        if(clause.ownLabel.equals("") && clause.leadWord.equals("")) {
            if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
                if(clause.phrases != null) {
                    int thisIndex = clause.phrases.indexOf(phrase);
                    if(thisIndex > 0) { 
                        Phrase other = clause.phrases.elementAt(thisIndex - 1);
                        if(other != null) {
                            if(other.category.equals("NP")) {
                                SubjectAgreement one = (SubjectAgreement)other.detail;
                                if(one != null) {
                                    if(one.parent != null && one.parent.history != null) {
                                        // This return happens before the rendering is set, so a
                                        // preceding rule-9 noun phrase leaves the phrase
                                        // unchanged.
                                        if(one.parent.history.ruleId == 9) {
                                            // More of their weapon to learn about (for another day)
                                            // So where would he be right now? 
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // "yli" is set only when the clause has no label and no lead word; in the labelled
            // branch the rendering is left as it was.
            phrase.original = "yli";
            if(agreement != null && agreement.parent != null && agreement.parent.history != null) {
                // These shifts add up with the ones after assignCase. For example, rule 4 here
                // (-2) plus a preceding rule-12 noun phrase (-2) moves the position by -4.
                if(agreement.parent.history.ruleId == 4) {
                    // Three quarters of an hour 
                    clause.position -= 2;
                }
                 // Try finger
                if(agreement.parent.history.ruleId == 1999999) {
                    clause.position -= 200;
                }
                if(agreement.parent.history.ruleId == 10) {
                    // Waste of time
                    clause.position--;
                }
                // Needs identifying
                if(agreement.parent.history.ruleId == 24) {
                    clause.position--;
                }
                if(agreement.parent.history.ruleId == 22) {
                    clause.position--;
                }
                // Pick up speed 
                if(agreement.parent.history.ruleId == 26) {
                    clause.position--;
                }
            }
        } else {
            // On the matter
            clause.position++;
        }
        // Case 1 is assigned on both branches, before the second-phrase adjustments.
        assignCase(clause, agreement, np, 1);
        if(clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NPN>")) {
            int thisIndex = clause.phrases.indexOf(phrase);
            // Only a phrase in second place, right after the clause's first noun phrase, is
            // adjusted here.
            if(thisIndex == 1) {
                Phrase other = clause.phrases.elementAt(thisIndex - 1);
                if(other != null) {
                    if(other.category.equals("NP")) {
                        SubjectAgreement one = (SubjectAgreement)other.detail;
                        if(one != null) {
                            if(one.parent != null && one.parent.history != null) {
                                if(one.parent.history.ruleId == 10) {
                                    // He was the mastermind behind the crime.
                                    clause.position--;
                                }
                                if(one.parent.history.ruleId == 4) {
                                    // An hour in a fraction of a second
                                    clause.position--;
                                }
                                if(one.parent.history.ruleId == 26) {
                                    // The flock underwent a gradual change 
                                    // in its numbers.
                                    clause.position--;
                                }
                                if(one.parent.history.ruleId == 12) {
                                    // On a stairway to nowhere 
                                    clause.position -= 2;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
    
    private boolean handleReignPhrase(Clause clause, Phrase phrase, SubjectAgreement agreement) {
        // review soils beneath
        NegationAnalyzer group = this.getHostVerbPhrase(clause);
        if(group == null) {
            return false;
        }
        if(group.secondGroup == null) {
            return false;
        }
        boolean reign = false;
        // The "reign" attribute is enough on its own. Otherwise the host verb must come from rule
        // 30 and the noun phrase from rule 15 or 17 with no determiner.
        if(group.secondGroup.startWord.findAttribute("reign") != null) {
            reign = true;
        } else {   
            if(group.secondGroup.history != null && group.secondGroup.history.ruleId == 30) { // <VC> "hold" etc. 
                if(agreement != null && agreement.parent != null && agreement.parent.history != null) {
                    if(agreement.parent.history.ruleId == 15 || agreement.parent.history.ruleId == 17) {
                        if(agreement.parent.startWord.getDetFeature() == null) {
                            // Children's hold on the ancient
                            reign = true;
                        }
                        // A multi-word object under a preceding <SA> node cancels the match, even
                        // when the determiner check set it.
                        if(clause.firstNode != null && clause.firstNode.prevSibling.syntax.nName.equals("<SA>")) {
                            ParseNode object = clause.firstNode.prevSibling.findObjectNode();
                            if(object != null && object.startWord != object.endWord) {
                                // we would need to like find out who's the answer
                                reign = false;
                            }
                        }
                    }
                }
            }
        }
        if(reign) {
            clause.pendingCount = 1;
            phrase.original = "yllä";
            Phrase np = Phrase.nextPhrase(clause, phrase);
            finishPhrase(np, clause);
            return true;
        }
        return false;
    }
    
    private boolean handleClockTime(Clause clause, Phrase phrase) {
        phrase.original = "yli";
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            if(np.category.equals("NP")) {
                SubjectAgreement agreement = (SubjectAgreement)np.detail;
                // The noun must be real, not <*NULLN>. "a.m." and "p.m." keep "yli" with no case
                // change; any other noun gets "ohi" with personCount 1.
                if(agreement.parent != null && !agreement.parent.syntax.nName.equals("<*NULLN>")) {
                    if(agreement.parent.startWord.surface.equalsIgnoreCase("a.m.") ||
                       agreement.parent.startWord.surface.equalsIgnoreCase("p.m.")    ) {
                        phrase.original = "yli";
                    } else {
                        phrase.original = "ohi";
                        agreement.personCount = 1;
                        finishPhrase(np, clause);
                    }
                }
            }
        }
        // Always true, so "yli" stays even when no noun phrase follows.
        return true;
    }
    
    /**
     * With no following phrase it returns false and leaves the rendering unchanged.
     */
    private boolean handleWaiting(Clause clause, Phrase phrase) {
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            phrase.original = "odottaessa";
            clause.pendingCount = 2;
            finishPhrase(np, clause);
            return true;
        } else {
            return false;
        }
    }

    private boolean handlePer(Clause clause, Phrase phrase) {
        phrase.original = "per";
        return true;
    }
    
    private boolean handlePlus(Clause clause, Phrase phrase) {
        phrase.original = "plus";
        return true;
    }
    
    private boolean handleBefore(Clause clause, Phrase phrase) {
        clause.pendingCount = 2;
        phrase.original = "ennen";
        return true;
    }
    
    /**
     * With no following phrase it returns false and leaves the rendering unchanged.
     */
    private boolean handleAround(Clause clause, Phrase phrase) {
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            phrase.original = "ympäri";
            clause.pendingCount = 1;
            finishPhrase(np, clause);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * In a "PN?" clause, "after" can head a subordinate clause. The check needs a <PHRASE> node
     * ending where the head's previous sibling ends.
     */
    private boolean handleAfter(Clause clause, Phrase phrase) {
        if(clause.clauseType.equals("PN?")) {
            // After _he_ flew home
            ParseNode check = phrase.head.findPrevByName("<PHRASE>");
            if(check != null && check.endWord == phrase.head.prevSibling.endWord) {
                LinkedEntry entry = check.endWord.getTransVerbFeature();
                // && binds tighter than ||, so a marked flag on the preceding phrase's last word
                // is enough even when it has no transitive-verb entry.
                if(entry != null && entry.count == 5 || 
                     (check.endWord.flags != null && check.endWord.flags.isMarked)) {
                    // After he flew home (gave a speech)
                    // After we have obtained a sample
                    phrase.original = "sen jälkeen kun";
                    return true;
                } else if(entry != null && entry.count == 3 && 
                        (phrase.headNode.next.weight < 1500 || phrase.headNode.next.weight > 2100)) {   
                    phrase.original = "koska";  // After he had returned to earth
                    return true;
                }
            }
        }
        // The noun-phrase rendering is used when no subordinate reading was chosen. It returns
        // false only when no phrase follows.
        Phrase np = Phrase.nextPhrase(clause, phrase);
        if(np != null) {
            phrase.original = "jälkeen";
            clause.pendingCount = 1;
            finishPhrase(np, clause);
            return true;
        } else {
            return false;
        }
    }

    private boolean handleAs(Clause clause, Phrase phrase) {
        phrase.original = "kuten";
        return true;
    }
}
