/*
 * Decides whether a verb group is negated and records tense, a future will, the target and negator
 * words, and modal, mood and need-to flags on the given Clause. All work happens in the
 * constructor: a DO, DON'T or <AUX> first group goes to analyzeModals and is marked as simple
 * negation. Any other group goes through readTense, checkNegation and need-to, happen-to and ought
 * checks on the second group's first word. Helpers share results only through the instance fields,
 * and clear() releases the references.
 */
package agreement;

import zendavia.ParseNode;
import zendavia.Word;

public class NegationAnalyzer {

/**
 * These hold words, despite the names: targetNode starts as nd1's first word and negatorNode as
 * its last, and later branches repoint them.
 */
public Word targetNode,negatorNode;
public ParseNode secondGroup = null;
public ParseNode firstGroup = null;
public boolean isSimpleNegation,isNegative,hasFutureWill;
/**
 * Stays 0 unless readTense or analyzeModals sets it to 1, for example for did, didn't, were or
 * weren't.
 */
public int tense = 0;

NegationAnalyzer() {
}
	
/**
 * Requires non-null nd1 and nd2, and context is dereferenced without a null check (for example for
 * isDoAuxiliary), so it must be supplied. firstGroup is assigned first because analyzeModals reads
 * it for do-support.
 */
NegationAnalyzer(Clause context,ParseNode nd1,ParseNode nd2) {
	String act;
	Word wd;
	ParseNode nd,ob,vb;
	ParseNode par;
	boolean applies;
	
	firstGroup = nd1;
	secondGroup = nd2;
	targetNode = nd1.startWord;
	negatorNode = nd1.endWord;
	
	if (nd1.syntax.nName.equals("DO") || nd1.syntax.nName.equals("DON'T")) {
		analyzeModals(context,nd1);
		// A NOT sibling right after the DO group becomes the negator, and its first word is marked
		// as bracket and separator; nd1 must have a next sibling.
		if (nd1.nextSibling.syntax.nName.equals("NOT")) {
			negatorNode = nd1.nextSibling.endWord;
			nd1.nextSibling.startWord.isBracket = true;
			nd1.nextSibling.startWord.isSeparator = true;
		}
		isSimpleNegation = true;
		return;
	}
	
	if (nd1.syntax.nName.equals("<AUX>") || nd1.firstChild.syntax.nName.equals("<AUX>")) {
		isSimpleNegation = true;
		analyzeModals(context,nd2);
		return;
	}

	readTense(nd2);
	act = nd2.startWord.surface;
	
	checkNegation(act,nd2);
	
	if (nd2.startWord.next != null) {
		// Need-to case: nd2's first word is strict-flagged or has a need attribute and is followed
		// by to. applies starts true, and the checks below can clear it before needsTo is set.
		if ((nd2.startWord.flags != null && nd2.startWord.flags.isStrict) || nd2.startWord.findAttribute("need") != null)
			if (nd2.startWord.next.surface.equalsIgnoreCase("to")) {
					
				applies = true;
				if (nd2.startWord.findAttribute("need") != null) {
					ob = null;								
					vb = nd2.findParentByName("<VERB>");
					
					if (vb != null)
						ob = vb.findNextObjectNode();
				
					// For need, a next object of the verb that is the single word to, and is also
					// the verb's last word, cancels the case.
					if (ob != null && ob.startWord == ob.endWord && ob.startWord.surface.equalsIgnoreCase("to") && ob.startWord == vb.endWord) {
						applies = false;
					}
				}
				
				// Example: in a wh-question whose <WHQ> or <WHQ-N> parent starts with what, strict
				// have followed by to and lose leaves needsTo unset. A what that findWordHere
				// locates from have, whose following word inherits its tag, does the same.
				if (nd2.startWord.flags != null && nd2.startWord.flags.isStrict && nd2.startWord.next.next.surface.equalsIgnoreCase("lose")) {
					if (nd2.startWord.surface.equalsIgnoreCase("have")) {
						if (context != null && context.clauseType.equals("wh-question")) {
							par = nd2.findParentByName("<WHQ>");
							if (par == null)
								par = nd2.findParentByName("<WHQ-N>");
								
							if (par != null)
								if (par.startWord.surface.equalsIgnoreCase("what"))
									applies = false;
						}
							
						wd = nd2.startWord.findWordHere("what");
						
						if (wd != null)
							if (wd.next.flags != null && wd.next.flags.inheritsTag) {
								applies = false;
							}
					}
				}
				
				if (applies) {
					context.needsTo = true;
					if (nd2.startWord.flags != null && nd2.startWord.flags.isStrict && nd2.startWord.next.next.flags != null && nd2.startWord.next.next.flags.isStrict) {
						context.isEmphasis = true;
					}
				}
			}
		
		// A happen attribute followed by to and a strict-flagged word sets both emphasis and
		// happening; this runs even when the need-to condition failed.
		if (nd2.startWord.next.surface.equalsIgnoreCase("to"))
			if (nd2.startWord.findAttribute("happen") != null) {
				if (nd2.startWord.next.next.flags != null && nd2.startWord.next.next.flags.isStrict) {
					context.isEmphasis = true;
					context.isHappening = true;
				}
			}
	
		if (nd2.startWord.findAttribute("have_got") != null && nd2.startWord.next.surface.equalsIgnoreCase("to"))
			if (nd2.startWord.next.next.getVerbFeature() != null)
				context.needsTo = true;
	}
	
	if (nd2.startWord.surface.equalsIgnoreCase("ought"))
		context.isAdvisable = true;
		
	// A TO node before the first group makes its start word the target and the clause modal, and
	// returns before the <DSTG> check.
	vb = nd1.findPrevByName("TO");
	if (vb != null) {
		targetNode = vb.startWord;
		context.isModal = true;
		return;
	}
		
	/*
	A <DSTG> following the first group's last child negates when it contains "not",
	unless it ends in "not to" followed by a verb.
	*/
	
	if (!isNegative) {
		par = nd1.nextSibling;
		nd = null;
		if (par != null)
			nd = par.firstChild;
		
		applies = true;
		if (nd != null && nd.syntax.nName.equals("<DSTG>")) {
			wd = nd.startWord.findWordUntil("not",nd.endWord);
			if (wd != null) {
				if (nd.endWord.surface.equalsIgnoreCase("not")) {
					if (nd.endWord.next.surface.equalsIgnoreCase("to")) {
						if (nd.endWord.next.next.getVerbFeature() != null) {
							applies = false;
						}
					}
				}
				
				if (applies)
					isNegative = true;
			}
		}
	}
}
	
/**
 * A null info leaves tense unchanged. The kind tests come first, so a node of kind 3 stays at 0
 * even when its first word is were.
 */
private void readTense(ParseNode nd) {
	if (nd.info == null) return;
	
	if (nd.info.kind == 3)
		tense = 0;
	else if (nd.info.kind == 4)
		tense = 1;
	else if (nd.info.kind == 5)
		tense = 1;
	else if (nd.startWord.surface.equalsIgnoreCase("were") || nd.startWord.surface.equalsIgnoreCase("weren't"))
		tense = 1;
}

/**
 * Tests act and its neighbouring words in a fixed order and returns at the first match, so later
 * tests run only when earlier ones fail. It only ever sets isNegative to true, and it may repoint
 * negatorNode to the word two after act.
 */
private void checkNegation(String act,ParseNode nd2) {
	boolean applies;
	ParseNode verbNode,ob,vb,par;
	
	if (act.equalsIgnoreCase("hasn't") || act.equalsIgnoreCase("haven't") || act.equalsIgnoreCase("hadn't")) {
		isNegative = true;
		return;
	}

	if (act.equalsIgnoreCase("have_got") || act.equalsIgnoreCase("has_got") || act.equalsIgnoreCase("had_got"))
		if (nd2 != null && nd2.startWord.prev != null)
			if (nd2.startWord.next.prev.prev.surface.equalsIgnoreCase("haven't") || nd2.startWord.next.prev.prev.surface.equalsIgnoreCase("hasn't") || nd2.startWord.next.prev.prev.surface.equalsIgnoreCase("hadn't")) {
				isNegative = true;
				return;
			}

	if (nd2.startWord.flags != null && nd2.startWord.flags.isStrict)
		if (nd2.startWord.hasWordAfter(1,"still"))
			if (nd2.startWord.hasWordAfter(2,"not")) {
				isNegative = true;
				return;
			}
			
	if (act.equalsIgnoreCase("isn't") || act.equalsIgnoreCase("aren't") || act.equalsIgnoreCase("ain't") || act.equalsIgnoreCase("wasn't") || act.equalsIgnoreCase("weren't")) {
		isNegative = true;
		return;
	}

	// applies marks a candidate: not as the next token (a quotation mark may come between), or a
	// next word with a determiner feature, other than that and with no preposition or adjective
	// feature, followed by not. In the second case the not's flags are forced.
	if (nd2.startWord.next != null) {
		applies = false;
		if (nextTokenIs(nd2,"not")) 
			applies = true;
			
		if (nd2.startWord.next.getDetFeature() != null && nd2.startWord.next.next.surface.equalsIgnoreCase("not"))
			if (!nd2.startWord.next.surface.equalsIgnoreCase("that") && nd2.startWord.next.getPrepFeature() == null && nd2.startWord.next.getAdjFeature() == null)
				if (!nd2.startWord.next.surface.equalsIgnoreCase("to") || nd2.startWord.next.next.getVerbFeature() == null) {
					applies = true;
					if (nd2.startWord.next.next.flags != null)
						nd2.startWord.next.next.flags.isForced = true;
				}
				
		if (applies) {
			if (nd2.startWord.next.next != null && nd2.startWord.next.next.surface.equalsIgnoreCase("not") && nd2.startWord.next.next.mirror != null) {
				if (nd2.startWord.next.next.startPos - nd2.startWord.next.next.mirror.endPos == 0 && nd2.startWord.next.next.flags != null) {
					nd2.startWord.next.next.flags.isForced = true;
				}
			}
			
			// When a not_guilty or not_able phrase follows, this block is skipped and control
			// falls through to the later tests instead of returning.
			if (!isNegatedNext(nd2.startWord)) {
				
				// For not, to and a verb, isNegative stays false, but negatorNode is still set and
				// the method returns.
				if (!isNotToVerb(nd2.startWord.next)) {
					
					verbNode = nd2.findParentByName("<VERB>");
					ob = null;
					
					if (verbNode == null)
						verbNode = nd2.findParentByName("<LVENR>");
					
					if (verbNode != null)
						ob = verbNode.findNextObjectNode();
					
					// A multiword object whose first word is the not right after act cancels
					// negation in three cases: an nstgo object without a filled <TPOS>, an <OBJBE>
					// headed by <ASTG>, or a <VINGO>.
					applies = true;
					if (ob != null && ob.startWord != ob.endWord)
						if (ob.startWord.surface.equalsIgnoreCase("not"))
							if (nd2.startWord.next == ob.startWord) {
							
								if (ob.firstChild.syntax.nstgo) {
									vb = ob.findDownByName("<TPOS>");
									if (vb == null || vb.firstChild == null) {
										applies = false;
									}
								}
								
								if (ob.firstChild.syntax.nName.equals("<OBJBE>"))
									if (ob.firstChild.firstChild.syntax.nName.equals("<ASTG>")) {
										applies = false;
									}
									
								if (ob.firstChild.syntax.nName.equals("<VINGO>")) {
									applies = false;
								}
							}
					
					if (applies) {
						isNegative = true;
					}
				}
				
				negatorNode = nd2.startWord.next.next;
				return;	
			}
		}
	
		// Both idioms need a numberValue flag on act's word, and the else binds to the by test, so
		// in no way is tried only when the next word is not by.
		if (nd2.startWord.flags != null)
			if (nd2.startWord.flags.numberValue)
				if (nd2.startWord.hasWordAfter(1,"by")) {
						
					if (nd2.startWord.hasWordAfter(2,"no")) {
						if	(nd2.startWord.hasWordAfter(3,"means")) {
							isNegative = true;
								return;
						}
					}	
				}
				else if	(nd2.startWord.hasWordAfter(1,"in"))
					if	(nd2.startWord.hasWordAfter(2,"no"))
						if	(nd2.startWord.hasWordAfter(3,"way")) {
							isNegative = true;
							return;
						}	
						
		if	(nextTokenIs(nd2,"neither")) {
			isNegative = true;
			return;
		}
			
		// Climbs to the nearest verbFN ancestor. If that ancestor's parent ends in never and the
		// <PHRASE> ancestor found is missing or ends elsewhere than nd2, applies is cleared and
		// control falls through to the neither test.
		if (nd2.startWord.next.surface.equalsIgnoreCase("never")) {
				
			applies = true;
			par = nd2;
			while (par != null && !par.syntax.verbFN) par = par.treeParent;					
			
			if (par != null)
				if (par.treeParent.endWord.surface.equalsIgnoreCase("never")) {
					verbNode = par.findParentByName("<PHRASE>");
					if (verbNode == null || verbNode.endWord != nd2.endWord) {
						applies = false;
					}
				}

			if (applies) {
				// Example: never, then to, then a flagged word that is neither numberValue nor
				// strict, is not negative. never followed by anything else, or by to and an
				// unflagged word, is negative.
				if (!nd2.startWord.next.next.surface.equalsIgnoreCase("to") || nd2.startWord.next.next.next.flags == null
				   || nd2.startWord.next.next.next.flags.numberValue || nd2.startWord.next.next.next.flags.isStrict) {
					isNegative = true;
				}
				
				negatorNode = nd2.startWord.next.next;
				return;		
			} 
		}
	}
	
	// A preceding neither negates unless the word before it has flags and is strict, will or can;
	// if that word has no flags, neither always negates.
	if (nd2.startWord.prev != null && nd2.startWord.prev.surface.equalsIgnoreCase("neither")) {
		applies = true;
		if (nd2.startWord.prev.prev != null && nd2.startWord.prev.prev.flags != null) {
			if (nd2.startWord.prev.prev.flags.isStrict || nd2.startWord.prev.prev.surface.equalsIgnoreCase("will") || nd2.startWord.prev.prev.surface.equalsIgnoreCase("can"))
				applies = false;
		}
		
		if (applies) {
			isNegative = true;
		}
	} 
}

/**
 * Needs two following words, and is true only for not, then to, then a word with the V feature.
 */
private boolean isNotToVerb(Word word) {
	
	if (word.next == null || word.next.next == null) {
		return false;
	}
	
	if (!word.surface.equalsIgnoreCase("not")) return false;
	if (!word.next.surface.equalsIgnoreCase("to")) return false;
	
	if (Word.findFeature(word.next.next.wordFeatures,"V") != null) return true;
	
	return false;
}

/*
Return true if the word after the node's start is the specified one,
or the one after it when a quotation mark intervenes.
*/

private boolean nextTokenIs(ParseNode nd,String act) {
	if (nd.startWord.next == null) return false;
	
	if (nd.startWord.next.surface.equalsIgnoreCase(act)) return true;
	if (nd.startWord.next.next == null) return false;
	
	if (nd.startWord.next.surface.equals("\"")) {
		if (nd.startWord.next.next.surface.equalsIgnoreCase(act)) return true;
	}
	
	return false;
}

/*
Test the next word, allowing one quotation mark to intervene.
We check for multiword negative phrases.
*/
	
private boolean isNegatedNext(Word wd) {
	
	if (wd.next == null) return false;
	
	if (hasNegatedFeature(wd.next)) return true;	
	if (wd.next.next == null) return false;
	
	if (wd.next.surface.equals("\"")) {
		if (hasNegatedFeature(wd.next.next)) return true;
	}
	
	return false;
}

/**
 * A word with no phrases is never negated; otherwise it needs a not_guilty or not_able phrase.
 */
private boolean hasNegatedFeature(Word wd) {
	
	if (wd.phrases == null) return false;
	if (wd.findPhrase("not_guilty") != null) return true;	
	if (wd.findPhrase("not_able") != null) return true;	
	
	return false;
}

/*
Test the context of a negated modal for other modal qualities.
*/

private void analyzeModals(Clause context,ParseNode node) {
	String vType,tok;
	ParseNode mod;
	
	// Negation comes from a contracted token or from not, never or neither right after the start
	// word. Tense and the clause flags are set by independent tests, so one token can match
	// several of them.
	mod = node;
	
	tok = mod.startWord.surface;
	checkContractedNegation(tok);
	
	if (mod.startWord.next != null) {
		if (mod.startWord.next.surface.equalsIgnoreCase("not")) {
			isNegative = true;
		}
		else if (mod.startWord.next.surface.equalsIgnoreCase("never")) {
			isNegative = true;
		}
		else if (nextTokenIs(node,"neither")) {
			isNegative = true;
		}
	}
	
	if (!isNegative) {
		// node must have a next sibling; an <RW> sibling whose second-to-last word is not also
		// negates.
		if (node.nextSibling.syntax.nName.equals("<RW>")) {
			if (node.nextSibling.endWord.prev.surface.equalsIgnoreCase("not")) {
				isNegative = true;
			}
		}
	}
	
	if (tok.equalsIgnoreCase("didn't") || tok.equalsIgnoreCase("did"))
		tense = 1;
	
	if (tok.equalsIgnoreCase("would") || tok.equalsIgnoreCase("wouldn't")) {
		context.isConditionalMood = true;
	}
	
	if (tok.equalsIgnoreCase("'d")) {
		context.isConditionalMood = true;
	}
	
	if (tok.equalsIgnoreCase("should") || tok.equalsIgnoreCase("shouldn't")) {
		context.isAdvisable = true;
		context.isModal = true;
	}
	
	if (tok.equalsIgnoreCase("could") || tok.equalsIgnoreCase("couldn't")) {
		context.isConditionalMood = true;
	}
	
	// Only the bare will counts here; won't sets isNegative in checkContractedNegation but not
	// hasFutureWill.
	if (tok.equalsIgnoreCase("will")) {
		hasFutureWill = true;
	}
	
	if (tok.equalsIgnoreCase("may")) {
		context.isPossible = true;
		context.isPotential = true;
		context.isModal = true;
		
		// may must be followed by a word, since that word's surface is read without a null check.
		vType = node.startWord.next.surface;
		if (vType.equalsIgnoreCase("not")) {
			context.isMayNot = true;
		}
	}
	
	if (tok.equalsIgnoreCase("might")) {
		context.isPotential = true;
		context.isModal = true;
		context.isConditionalMood = true;
	}
	
	if (tok.equalsIgnoreCase("must") || tok.equalsIgnoreCase("mustn't")) {
		context.isMust = true;
		context.isModal = true;
	}
	
	if (tok.equalsIgnoreCase("needn't")) {
		context.isMust = true;
		context.isNeedless = true;
		context.isModal = true;
	}
	
	if (tok.equalsIgnoreCase("can") || tok.equalsIgnoreCase("can't") || tok.equalsIgnoreCase("cannot")) {
		context.isPotential = true;
		context.isModal = true;
		if (mentionsAfford(node.startWord))
			context.canAfford = true;
	}
	
	// could already set conditional mood above; this second test adds potential, modal and the
	// afford check.
	if (tok.equalsIgnoreCase("could") || tok.equalsIgnoreCase("couldn't")) {
		context.isPotential = true;
		context.isModal = true;
		if (mentionsAfford(node.startWord))
			context.canAfford = true;
	}
	
	// Reads firstGroup, not node, so on the <AUX> path the do-support test looks at nd1 while the
	// modal tests look at nd2.
	if (context.isDoAuxiliary) {
		
		if (firstGroup.startWord.surface.equalsIgnoreCase("do")
		   || firstGroup.startWord.surface.equalsIgnoreCase("don't")) {
			context.isDoSupport = true;
		}
		
		if (firstGroup.startWord.surface.equalsIgnoreCase("does")
		   || firstGroup.startWord.surface.equalsIgnoreCase("doesn't")) {
			context.isDoSupport = true;
		}
		
		if (firstGroup.startWord.surface.equalsIgnoreCase("did")
		   || firstGroup.startWord.surface.equalsIgnoreCase("didn't")) {
			context.isDoSupport = true;
		}
		
		if (firstGroup.startWord.surface.equalsIgnoreCase("will")
		   || firstGroup.startWord.surface.equalsIgnoreCase("won't")) {
			context.isDoSupport = true;
		}
		if (firstGroup.startWord.surface.equalsIgnoreCase("would")) {
			context.isDoSupport = true;
		}
	}
}

/**
 * Looks up to three words ahead: afford at one, two or three words, afforded only at two or three.
 * Example: can't really afford matches at two.
 */
private boolean mentionsAfford(Word wd) {
	
	if (wd.next == null) return false;
	if (wd.next.surface.equalsIgnoreCase("afford")) return true;
	
	if (wd.next.next == null) return false;
	if (wd.next.next.surface.equalsIgnoreCase("afford")) return true;
	if (wd.next.next.surface.equalsIgnoreCase("afforded")) return true;
	if (wd.next.next.next == null) return false;
	if (wd.next.next.next.surface.equalsIgnoreCase("afford")) return true;
	if (wd.next.next.next.surface.equalsIgnoreCase("afforded")) return true;
	
	return false;
}

/*
Contracted negative auxiliaries mark the group as negative.
Called by analyzeModals()
*/

private void checkContractedNegation(String act) {
	// Covers contracted do, modal and future forms, plus didnt, doesnt and dont written without an
	// apostrophe; contracted be and have forms are handled in checkNegation.
	if (act.equalsIgnoreCase("didn't") || act.equalsIgnoreCase("doesn't") || act.equalsIgnoreCase("don't")) {
		isNegative = true;
		return;
	}
	
	if (act.equalsIgnoreCase("can't") || act.equalsIgnoreCase("cannot") || act.equalsIgnoreCase("couldn't")) {
		isNegative = true;
		return;
	}
	
	if (act.equalsIgnoreCase("mustn't") || act.equalsIgnoreCase("needn't")) {
		isNegative = true;
		return;
	}
	
	if (act.equalsIgnoreCase("won't") || act.equalsIgnoreCase("shan't")) {
		isNegative = true;
		return;
	}
	
	if (act.equalsIgnoreCase("shouldn't") || act.equalsIgnoreCase("wouldn't")) {
		isNegative = true;
		return;
	}
	
	if (act.equalsIgnoreCase("didnt") || act.equalsIgnoreCase("doesnt") || act.equalsIgnoreCase("dont")) {
		isNegative = true;
		return;
	}
}

/**
 * Drops only the four references; isNegative, tense and the other flags keep their values.
 * Phrase.clear calls this for a VP phrase's detail.
 */
public void clear() {
	targetNode = null;
	negatorNode = null;
	secondGroup = null;
	firstGroup = null;
}
	
}
