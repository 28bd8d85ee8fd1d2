package app.match;

import app.translate.FinnishPhraseRealizer;

import agreement.Clause;
import agreement.Phrase;

import java.util.Vector;

import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.Word;

// Context checks for Finnish particle words (such as "vain", "juuri" and "harva")
// that decide whether a rule element matches the parse around it.
public class RuleMatcher extends FinnishPhraseRealizer {
    /**
     * A null clause rejects in isNeitherContext, isNoContext and isHoweverContext. It skips the
     * contrast shortcut in isStillContext and counts as no tag question in isMoreContext.
     */
    public Clause clause;

    // --------------------------------------------------------------------
    // Dispatches the context tests for the particles "vain", "juuri" and
    // "v\u00e4h\u00e4n" to their dedicated context-checking helper methods.
    //
    // node        -- syntax tree node of the phrase containing the token
    // phrase      -- the Phrase object being matched
    // elemCounter -- index of current element in the token vector
    // ruleElements -- vector of tokens
    // --------------------------------------------------------------------
    private boolean checkRecencyWord(ParseNode node, Phrase phrase,
                                     int elemCounter, Vector ruleElements) {
        // Each dispatcher compares the value from elementAfter without regard to case, so "Vain"
        // and "VAIN" also select the check. An unlisted word always gives false.
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if ( firstLeaf.equalsIgnoreCase("vain") ) {
            return isNegatedContext( node, phrase );
        }
        if ( firstLeaf.equalsIgnoreCase("juuri") ) {
            return isNowContext( node, phrase );
        }
        if ( firstLeaf.equalsIgnoreCase("v\u00e4h\u00e4n") ) {
            return isOfPhrase( node, phrase );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the context is negated or otherwise fits "vain".
    // --------------------------------------------------------------------
    private boolean isNegatedContext(ParseNode dstgNode, Phrase modifier) {
        if( dstgNode == null ) return false;
        // This matches under <LT> unless the next word is "the" and the word after it is "right"
        // or "sort_of". So "the best" and "a right" pass, but "the right" is rejected.
        if( dstgNode.prevSibling.prevSibling != null &&
            dstgNode.prevSibling.prevSibling.syntax.nName.equals("<LT>" ) &&
            ( !dstgNode.startWord.next.surface.equalsIgnoreCase( "the" ) ||
              (
                !dstgNode.startWord.next.next.surface.equalsIgnoreCase( "right" ) &&
                !dstgNode.startWord.next.next.surface.equalsIgnoreCase( "sort_of" )
              )
            )
          ) {
            return true;
        }
        // --- <SA> with a nominal subject, <LP> "for fun" -------------------
        if( dstgNode.prevSibling.prevSibling != null ) {
            if( dstgNode.prevSibling.prevSibling.syntax.nName.equals( "<SA>" ) &&
                isNominalSubject( dstgNode ) ) {
                return true;
            }
            // This matches only the exact two-word sequence "for fun" right after the start word
            // under <LP>.
            if( dstgNode.prevSibling.prevSibling.syntax.nName.equals( "<LP>" ) &&
                dstgNode.startWord.next.surface.equalsIgnoreCase( "for" ) &&
                dstgNode.startWord.next.next.surface.equalsIgnoreCase( "fun" ) ) {
                return true;
            }
        }
        // --- 'not' next to the word ----------------------------------------
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("not") ) {
            return true;
        }
        if( dstgNode.startWord.prev != null &&
            dstgNode.startWord.prev.surface.equalsIgnoreCase("not") ) {
            return true;
        }
        // --- Negative auxiliary --------------------------------------------
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("don't") ) {
            return true;
        }
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("doesn't") ) {
            return true;
        }
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("didn't") ) {
            return true;
        }
        // --- can't / cannot ------------------------------------------------
        if( dstgNode.startWord.next.surface.equalsIgnoreCase("can't") ||
            dstgNode.startWord.next.surface.equalsIgnoreCase("cannot") ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the node starts with a noun or a flagged pronoun.
    // --------------------------------------------------------------------
    private boolean isNominalSubject(ParseNode elementNode) {
        // A node with a lastChild never counts as a nominal subject, whatever its words are.
        if( elementNode.lastChild != null ) return false;
        // A start word without a previous word is rejected, although only the following word is
        // examined below.
        if( elementNode.startWord.prev == null ) return false;
        // --- First word is a noun ------------------------------------------
        if( Word.findFeature( elementNode.startWord.next.wordFeatures, "N" ) != null ) return true;
        // --- First word is a flagged pronoun -------------------------------
        LinkedEntry wordFeature = Word.findFeature( elementNode.startWord.next.wordFeatures, "PRO" );
        // A pronoun counts only when flag69 is set on its feature entry.
        if( wordFeature != null && wordFeature.flag69 ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Checks the context of "juuri".
    // --------------------------------------------------------------------
    private boolean isNowContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The three tests inside require a <DSTG> prevSibling. Under it, <LV> and <LP> match with
        // any words, while <SA> also needs "now" right after the start word.
        if( elementNode.prevSibling.prevSibling != null &&
            elementNode.prevSibling.syntax.nName.equals( "<DSTG>" ) ) {
            if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LV>" ) ) {
                return true;
            }
            if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LP>" ) ) {
                return true;
            }
            if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<SA>" ) &&
                elementNode.startWord.next.surface.equalsIgnoreCase( "now" ) ) {
                return true;
            }
        }
        // This is tested whether or not the <DSTG> block above applied. An <LCS> prevSibling
        // matches on its own, even when prevSibling.prevSibling is null.
        if( elementNode.prevSibling.syntax.nName.equals( "<LCS>" ) ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the next word is flagged and followed by 'of'.
    // --------------------------------------------------------------------
    private boolean isOfPhrase(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The flags null check must stay before flag07 is read. The match needs flag07 on the next
        // word and "of" as the word after that.
        if( elementNode.startWord.next.flags != null &&
            elementNode.startWord.next.flags.flag07 &&
            elementNode.startWord.next.next.surface.equalsIgnoreCase( "of" ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "harva".
    // --------------------------------------------------------------------
    private boolean checkRarelyWord(ParseNode elementNode, Phrase modifier,
                                    int elemCounter, Vector ruleElements) {
        // Only "harva" is handled. Any other word gives false without examining the node.
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if( firstLeaf.equalsIgnoreCase("harva") ) {
            return isModifierContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the word is preceded by 'too' or 'relatively'.
    // --------------------------------------------------------------------
    private boolean isModifierContext(ParseNode elementNode) {
        if( elementNode == null ) return false;
        // Only the single word directly before the start word is checked, so "far too" passes by
        // its "too" while "much less" does not.
        if( elementNode.startWord.prev != null &&
            ( elementNode.startWord.prev.surface.equalsIgnoreCase("too") ||
              elementNode.startWord.prev.surface.equalsIgnoreCase("relatively")
            )
          ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context tests for "joko" and "my\u00f6sk\u00e4\u00e4n".
    // --------------------------------------------------------------------
    private boolean checkWhetherWord(ParseNode elementNode, Phrase modifier,
                                     int elemCounter, Vector ruleElements) {
        // Each of the two words selects its own test, and any other word gives false.
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if( firstLeaf.equalsIgnoreCase("joko") ) {
            return isWhetherContext( elementNode );
        }
        if( firstLeaf.equalsIgnoreCase("my\u00f6sk\u00e4\u00e4n")) {
            return isNeitherContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks the enclosing constituents of "joko".
    // --------------------------------------------------------------------
    private boolean isWhetherContext(ParseNode elementNode) {
        // A missing prevSibling.prevSibling rejects at once. Even the <LCS> test below, which only
        // reads prevSibling, is never reached in that case.
        if( elementNode == null || elementNode.prevSibling.prevSibling == null ) return false;
        if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LV>" ) ) {
            return true;
        }
        if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LT>" ) ) {
            return true;
        }
        if( elementNode.prevSibling.syntax.nName.equals( "<LCS>" ) ) {
            return true;
        }
        if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LA>" ) ) {
            return true;
        }
        if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LP>" ) ) {
            return true;
        }
        if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<RV>" ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks the context of "my\u00f6sk\u00e4\u00e4n" in a contrast clause.
    // --------------------------------------------------------------------
    private boolean isNeitherContext(ParseNode elementNode) {
        // A null clause always rejects, since the contrast flag is needed below.
        if( clause == null ) return false;
        if( elementNode == null || elementNode.info == null ) return false;
        // All four conditions must hold: a contrast clause, punctuation right after the start
        // word, info.canAfford, and a <DSTG> prevSibling. Only then is the level above checked.
        if( clause.isContrast &&
            elementNode.startWord.next.isPunctuationToken() &&
            elementNode.info.canAfford &&
            elementNode.prevSibling.syntax.nName.equals( "<DSTG>" ) ) {
            if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<SA>" ) ) {
                return true;
            }
            // A conjunction node counts only when its conjfn is itself <SA>, so a coordinated <SA>
            // behaves like a plain one.
            if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<Q-CONJ>" ) &&
                elementNode.prevSibling.prevSibling.syntax.conjfn.nName.equals( "<SA>" ) ) {
                return true;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ei".
    // --------------------------------------------------------------------
    private boolean checkNegationWord(ParseNode elementNode, Phrase modifier,
                                      int elemCounter, Vector ruleElements) {
        // Only "ei" is handled, so any other word gives false.
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ei") ) {
            return isNoContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks for a <DSTG> under <LA> in a non-contrast clause without a
    // head phrase.
    // --------------------------------------------------------------------
    private boolean isNoContext(ParseNode elementNode) {
        if( clause == null || elementNode == null ) return false;
        // "ei" is rejected in any contrast clause and in any clause that has a head phrase, before
        // the tree is looked at.
        if( clause.isContrast || clause.headPhrase != null ) return false;
        if( elementNode.prevSibling.syntax.nName.equals( "<DSTG>" ) &&
            elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LA>" ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Never matches.
    // --------------------------------------------------------------------
    private boolean isNeverMatchOne(ParseNode elementNode) {
        // This returns false for every argument, including null.
        return false;
    }

    // --------------------------------------------------------------------
    // Never matches.
    // --------------------------------------------------------------------
    private boolean isNeverMatchTwo(ParseNode elementNode) {
        // This returns false for every argument, including null.
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "viime".
    // --------------------------------------------------------------------
    private boolean checkLastWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("viime") ) {
            return isLastContext( elementNode );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks that "viime" sits under <LQ> and that the rightmost node of
    // the enclosing <LN> is not an empty noun.
    // --------------------------------------------------------------------
    private boolean isLastContext(ParseNode elementNode) {
        if( elementNode == null || elementNode.prevSibling.prevSibling == null ) return false;
        // Only an <LQ> two levels up can match. Every other constituent returns false without
        // looking for <LN>.
        if( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LQ>" ) ) {
            ParseNode lnNode = elementNode.findPrevByName( "<LN>" );
            // A missing <LN> rejects instead of skipping the empty-noun check.
            if( lnNode == null ) return false;
            // The rightmost node examined hangs under the prevSibling of the <LN> found, not under
            // the <LN> itself.
            ParseNode pnNode = lnNode.prevSibling.findRightmost();
            if( pnNode == null ) return false;
            // --- an empty noun only passes as 'to' with a quantifier after it ---
            if( pnNode.syntax.nName.equals( "<*NULLN>" ) &&
                ( !pnNode.startWord.surface.equalsIgnoreCase("to") || pnNode.startWord.next.getQuantifierFeature() == null ) ) return false;
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "viel\u00e4".
    // --------------------------------------------------------------------
    private boolean checkStillWord(ParseNode elementNode, Phrase modifier,
                                   int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter(ruleElements, elemCounter);
        if( firstLeaf.equalsIgnoreCase("viel\u00e4") ) {
            return isStillContext(elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Matches in a contrast clause, or before 'to' followed by a verb.
    // --------------------------------------------------------------------
    private boolean isStillContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // In a contrast clause this matches before any word is examined. With a null clause the
        // word test below still runs.
        if( elementNode != null && clause != null && clause.isContrast ) return true;
        // --- flagged previous word, then 'to' and a verb ------
        if( elementNode.startWord.next.surface.equalsIgnoreCase("to") &&
            elementNode.startWord.prev != null &&
            elementNode.startWord.prev.flags != null &&
            elementNode.startWord.prev.flags.flag14 &&
            Word.findFeature( elementNode.startWord.next.next.wordFeatures, "V" ) != null ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "kuitenkaan".
    // --------------------------------------------------------------------
    private boolean checkHoweverWord(ParseNode elementNode, Phrase modifier,
                                     int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("kuitenkaan") ) {
            return isHoweverContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Matches only in a contrast clause.
    // --------------------------------------------------------------------
    private boolean isHoweverContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // There is no word test. This matches in a contrast clause and nowhere else, and a null
        // clause rejects.
        if( elementNode != null && clause != null &&
            clause.isContrast ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the adjective context test for "viel\u00e4".
    // --------------------------------------------------------------------
    private boolean checkStillAdjectiveWord(ParseNode elementNode, Phrase modifier,
                                            int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("viel\u00e4") ) {
            return isAdjectiveContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the next word is a flagged adjective.
    // --------------------------------------------------------------------
    private boolean isAdjectiveContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The ADJ feature alone is not enough; its entry must also carry flag09.
        LinkedEntry featureWord = Word.findFeature( elementNode.startWord.next.wordFeatures, "ADJ" );
        if( featureWord != null && featureWord.flag09 ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "yh\u00e4".
    // --------------------------------------------------------------------
    private boolean checkMoreWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase( "yh\u00e4") ) {
            return isMoreContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks for 'more', a linked start word, or a <DSTG> phrase headed
    // under <SA>.
    // --------------------------------------------------------------------
    private boolean isMoreContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // "more" directly after the start word matches before any other test.
        if( elementNode.startWord.next.surface.equalsIgnoreCase( "more" ) ) return true;
        // A linked start word decides the result on its own. flag71 rejects and anything else
        // matches, so linked words never reach the modifier test below.
        if( elementNode.startWord.isLinked ) {
            if( elementNode.startWord.flags.flag71 ) return false;
            else return true;
        }
        // The category is compared without angle brackets, unlike the syntax names in the tree.
        if( modifier != null &&
            modifier.category.equals( "DSTG" ) &&
            modifier.head != null && modifier.head.prevSibling.syntax.nName.equals("<SA>") &&
            ( clause == null || !clause.isTagQuestion ) ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "pois".
    // --------------------------------------------------------------------
    private boolean checkAwayWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("pois") ) {
            return isAwayContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> phrase headed under <VMOTION>, or under <SA> with a
    // verb and no flagged noun before it.
    // --------------------------------------------------------------------
    private boolean isAwayContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // A null modifier or a category other than "DSTG" rejects, whatever the node is.
        if( modifier != null &&
            modifier.category.equals( "DSTG" ) ) {
            // Under <VMOTION> the phrase matches without looking at the preceding word or the
            // verb.
            if( modifier.head != null && modifier.head.prevSibling.syntax.nName.equals( "<VMOTION>" ) ) {
                return true;
            }
            if( modifier.head != null &&
                modifier.head.prevSibling.syntax.nName.equals( "<SA>" ) &&
                modifier.head.prevSibling.findVerbFN() != null ) {
                LinkedEntry nWord = Word.findFeature( modifier.head.startWord.prev.wordFeatures, "N" );
                // This passes when the word before the head has no noun feature, or has one with
                // neither flag56 nor flag58. Either flag set rejects.
                if( ( nWord == null || !nWord.flag56 ) && ( nWord == null || !nWord.flag58 ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "eteenp\u00e4in".
    // --------------------------------------------------------------------
    private boolean checkForwardWord(ParseNode elementNode, Phrase modifier,
                                     int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("eteenp\u00e4in") ) {
            return isForwardContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> phrase headed under <SA> whose verb ends in a node
    // with do-support.
    // --------------------------------------------------------------------
    private boolean isForwardContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Only a <DSTG> modifier headed under <SA> is considered, and a null modifier or head
        // rejects.
        if( modifier != null &&
            modifier.category.equals( "DSTG" ) &&
            modifier.head != null && modifier.head.prevSibling.syntax.nName.equals("<SA>") ) {
            ParseNode lvNode = modifier.head.prevSibling.findVerbFN();
            if( lvNode != null ) {
                // Only the rightmost node under the verb node is checked for do-support. A
                // do-support node elsewhere under it does not count.
                ParseNode parselessNode = lvNode.findRightmost();
                // A rightmost node without info rejects rather than failing.
                if( parselessNode != null && parselessNode.info != null ) {
                    if( parselessNode.info.isDoSupport ) return true;
                }
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ulkopuolelta".
    // --------------------------------------------------------------------
    private boolean checkFromOutsideWord(ParseNode elementNode, Phrase modifier,
                                         int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ulkopuolelta") ) {
            return isFromContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> under <RN> inside a <PN> starting with 'from'.
    // --------------------------------------------------------------------
    private boolean isFromContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The <DSTG> must sit under <RN>, and the <PN> found by findPrevByName must start with
        // "from". A missing <PN> rejects.
        if( elementNode.prevSibling.syntax.nName.equals( "<DSTG>" ) &&
            elementNode.prevSibling.prevSibling.syntax.nName.equals( "<RN>" ) ) {
            ParseNode pnNode = elementNode.findPrevByName( "<PN>" );
            if( pnNode != null && pnNode.startWord.surface.equalsIgnoreCase( "from" ) ) return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ennen_kuin".
    // --------------------------------------------------------------------
    private boolean checkBeforeWord(ParseNode elementNode, Phrase modifier,
                                    int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ennen_kuin") ) {
            return isBeforeKuinContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> under an <SA> without a first child, not followed
    // by a comma.
    // --------------------------------------------------------------------
    private boolean isBeforeKuinContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // A following comma rejects before the tree is examined. The comparison is exact, which
        // matters little for punctuation.
        if( elementNode.startWord.next.surface.equals( "," ) ) return false;
        // The <SA> must have no firstChild. An <SA> with children rejects even under <DSTG>.
        if( elementNode.prevSibling.syntax.nName.equals( "<DSTG>" ) &&
            elementNode.prevSibling.prevSibling.syntax.nName.equals( "<SA>" ) &&
            elementNode.prevSibling.prevSibling.firstChild == null ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "aivan".
    // --------------------------------------------------------------------
    private boolean checkRightWord(ParseNode elementNode, Phrase modifier,
                                   int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("aivan") ) {
            return isRightContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <DSTG> under <SA> or <RV> followed by one of a few
    // prepositions.
    // --------------------------------------------------------------------
    private boolean isRightContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // The preposition must come right after the start word and be one of the six listed. Any
        // other word, such as "on", rejects.
        if( elementNode.prevSibling.prevSibling != null &&
            elementNode.prevSibling.syntax.nName.equals( "<DSTG>" ) &&
            ( elementNode.prevSibling.prevSibling.syntax.nName.equals( "<SA>" ) ||
              elementNode.prevSibling.prevSibling.syntax.nName.equals( "<RV>" ) ) &&
            (
              (
                elementNode.startWord.next.surface.equalsIgnoreCase( "across" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "behind" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "in" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "outside" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "through" ) ||
                elementNode.startWord.next.surface.equalsIgnoreCase( "round" )
              )
            )
          ) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "kaikkialla".
    // --------------------------------------------------------------------
    private boolean checkEverywhereWord(ParseNode elementNode, Phrase modifier,
                                        int elemCounter, Vector ruleElements) {
        // The word "kaikkialla" is routed to isAroundContext, which tests the last child.
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("kaikkialla") ) {
            return isAroundContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the last child starts with 'around'.
    // --------------------------------------------------------------------
    private boolean isAroundContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Only the start word of the last child is compared, and a node with no children rejects.
        if( elementNode.lastChild != null && elementNode.lastChild.startWord.surface.equalsIgnoreCase( "around" ) ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "ymp\u00e4rill\u00e4".
    // --------------------------------------------------------------------
    private boolean checkAroundWord(ParseNode elementNode, Phrase modifier,
                                    int elemCounter, Vector ruleElements) {
        // The word "ympärillä" is routed to isAllContext, which tests the first child.
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("ymp\u00e4rill\u00e4") ) {
            return isAllContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks if the first child starts with 'all'.
    // --------------------------------------------------------------------
    private boolean isAllContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Only the start word of the first child is compared, and a node with no children rejects.
        if( elementNode.firstChild != null && elementNode.firstChild.startWord.surface.equalsIgnoreCase( "all" ) ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Dispatches the context test for "pitk\u00e4\u00e4n".
    // --------------------------------------------------------------------
    private boolean checkLongWord(ParseNode elementNode, Phrase modifier,
                                  int elemCounter, Vector ruleElements) {
        String firstLeaf = elementAfter( ruleElements, elemCounter );
        if( firstLeaf.equalsIgnoreCase("pitk\u00e4\u00e4n") ) {
            return isLongContext( elementNode, modifier );
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks for a flagged previous word under <SA> followed by a past
    // participle.
    // --------------------------------------------------------------------
    private boolean isLongContext(ParseNode elementNode, Phrase modifier) {
        if( elementNode == null ) return false;
        // Either flag13 or flag14 on the previous word is enough. The next word must carry the VEN
        // feature and the level above must be <SA>.
        if( elementNode.startWord.prev != null &&
            elementNode.startWord.prev.flags != null &&
            ( elementNode.startWord.prev.flags.flag14 || elementNode.startWord.prev.flags.flag13 ) &&
            elementNode.prevSibling.prevSibling.syntax.nName.equals( "<SA>" ) &&
            Word.findFeature( elementNode.startWord.next.wordFeatures, "VEN" ) != null ) return true;
        return false;
    }

    // --------------------------------------------------------------------
    // Raises or lowers the rank of "puolet" and "puolen" for the "#half"
    // tag.
    // --------------------------------------------------------------------
    private void applyHalfWord(ParseNode elementNode, Sense wordSense,
                               String wordTag, int elemCounter, Vector ruleElements) {
        // The tag must equal "#half" exactly, with case mattering, unlike the word tests below. A
        // matching context adds 1 to the rank and any other context subtracts 100. A sense at rank
        // 5 becomes 6 or -95. Words other than "puolet" and "puolen" leave the rank unchanged.
        if( wordTag.equals( "#half" ) ) {
            String firstLeaf = elementAfter( ruleElements, elemCounter );
            if( firstLeaf.equalsIgnoreCase("puolet") ) {
                if( isHalfQuantityContext( elementNode ) ) {
                    ++wordSense.rank;
                }
                else wordSense.rank -= 100;
            }
            // This is tested separately from "puolet". Because one word cannot equal both, at most
            // one rank change happens per call.
            if( firstLeaf.equalsIgnoreCase( "puolen" ) ) {
                if( isPuolenContext( elementNode ) ) {
                    ++wordSense.rank;
                }
                else wordSense.rank -= 100;
            }
        }
    }

    // --------------------------------------------------------------------
    // Checks a <*Q> node that is not a quantifier query and is not
    // followed by 'a' or 'an'.
    // --------------------------------------------------------------------
    private boolean isHalfQuantityContext(ParseNode elementNode) {
        if( elementNode == null ) return false;
        // Only a <*Q> node can raise the rank for "puolet". Any other node takes the 100 penalty.
        if( elementNode.syntax.nName.equals( "<*Q>" ) ) {
            // A quantifier query is rejected here, and isPuolenContext accepts exactly that case.
            // So for one node at most one of "puolet" and "puolen" can gain rank.
            if( isQuantifierQuery( elementNode ) ) return false;

            ParseNode lnNode = elementNode.findPrevByName( "<LN>" );
            // A missing <LN> or rightmost node rejects, even for a <*Q> node.
            if( lnNode == null ) return false;
            ParseNode pnNode = lnNode.prevSibling.findRightmost();
            if( pnNode == null ) return false;

            // Under an empty noun, any <*Q> passes unless the next word is "a" or "an". Otherwise
            // the fixed chain <QVAR>, <LQR>, <LT> below is required.
            if( pnNode.syntax.nName.equals( "<*NULLN>" ) ) {
                if( elementNode.startWord.next.surface.equalsIgnoreCase("a") ||
                    elementNode.startWord.next.surface.equalsIgnoreCase("an") ) return false;
                return true;
            }
            else {
                if( !elementNode.prevSibling.syntax.nName.equals( "<QVAR>" ) ) return false;
                if( !elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LQR>" ) ) return false;
                // This chain ends in <LT> where isQuantifierQuery needs <QN>. So a node passing
                // this branch is never also a quantifier query.
                if( !elementNode.prevSibling.prevSibling.prevSibling.syntax.nName.equals( "<LT>" ) ) return false;
                if( elementNode.startWord.next.surface.equalsIgnoreCase("a") ||
                    elementNode.startWord.next.surface.equalsIgnoreCase("an") ) return false;
                return true;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Checks a <*Q> node under <QVAR>, <LQR> and <QN>.
    // --------------------------------------------------------------------
    private boolean isQuantifierQuery(ParseNode elementNode) {
        if( elementNode == null ) return false;
        if( elementNode.syntax.nName.equals( "<*Q>" ) ) {
            // All three names must match in order, <QVAR>, then <LQR>, then <QN>, going up the
            // prevSibling chain. A single mismatch gives false.
            if( !elementNode.prevSibling.syntax.nName.equals( "<QVAR>" ) ||
                !elementNode.prevSibling.prevSibling.syntax.nName.equals( "<LQR>" ) ||
                !elementNode.prevSibling.prevSibling.prevSibling.syntax.nName.equals( "<QN>" ) ) return false;
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------
    // Matches "puolen" only in a quantifier query.
    // --------------------------------------------------------------------
    private boolean isPuolenContext(ParseNode elementNode) {
        // This matches exactly where isQuantifierQuery does, including false for a null node.
        if( isQuantifierQuery( elementNode ) ) return true;
        return false;
    }

    /** Checks whether a word tag is one of the conditional markers.
     *
     * @param wordTag a <tt>String</tt>, a word tag rule being applied
     * @return a <tt>boolean</tt>, true if the tag is a conditional marker
     */
    private boolean isConditionalMarker(String wordTag) {
        // Tags are compared without regard to case, but the leading "#", "!" or "%" is part of the
        // tag. So "#if-ven" and "!if-ven" each need their own entry. A tag not listed here,
        // including an empty one, is not a conditional marker.
        if( wordTag.equalsIgnoreCase( "#if-comp" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-superl" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-pl" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-lang" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-nat" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-ven" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-ven" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-ving" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-ving" ) ) return true;
        // Only this "!" form of the vn5 tag is listed. A "#if-tv.vn5" tag returns false.
        if( wordTag.equalsIgnoreCase( "!if-tv.vn5" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-tv.vn3" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-tv.vn3" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-tv.vn0" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-int" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-month" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-opener" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-opener+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-opener" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-opener-venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-opener-venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-sa.venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-sa.vingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!if-restr" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-pl" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-adj" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#if-ns" ) ) return true;
        if( wordTag.equalsIgnoreCase( "%in-nnn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nnn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-n-a-n" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-nnn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nvar" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#not-nvar" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nnn-nvar" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#trw-upd-nnngen" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#qn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-qqq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rv" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rv_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lv_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lv" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#lv+v" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-la" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lt" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lp" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-vmotion" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcdva" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-lcdva" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcda" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nvsa" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcda+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-lcdva+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-lcdva+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-adjpreq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-adjpreq" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-scalestg" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-objbe" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-a_unit" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-adjinrn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-adjinrn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-adjadj+" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-na" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-na" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-sobjbe" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rn.vingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-rn.venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-rn.venpass" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-appos" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-appos" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-subject" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#empty-rn" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#empty-tpos" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#dstg_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!dstg_r" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nd" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-obes" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-nsvingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-nsvingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-svingo" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-vnsa" ) ) return true;
        if( wordTag.equalsIgnoreCase( "!in-vnsa" ) ) return true;
        if( wordTag.equalsIgnoreCase( "#in-headline" ) ) return true;
        return false;
    }
}
