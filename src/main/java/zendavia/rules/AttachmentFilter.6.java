package zendavia.rules;

import zendavia.B_ParseNode;
import zendavia.Config;
import zendavia.Parser;
import zendavia.TagRules;
import zendavia.Token;
import zendavia.Word;

public class AttachmentFilter extends B_AttachmentFilter {

	Parser parser;

	public boolean isAllowedObjectClause(B_ParseNode node) {
		if (node.headWord.prev != null && node.headWord.verbFeature() != null && node.headWord.prev.flags != null && node.headWord.prev.flags.attachesNp) {
			return false;
		}
		B_ParseNode o = node.firstChild.findChild("<OBJECT>");
		// Only objects whose head is preceded by a noun or adjective word inside the object are
		// examined by the block below.
		if (o != null && o.headWord != o.firstWord && o.headWord.nounFeature() != null
				&& (o.headWord.prev.nounFeature() != null || o.headWord.prev.adjectiveFeature() != null)) {
			Token tok = node.headWord.nounFeature();
			if (tok != null) {
				B_ParseNode first = node.firstChild;
				if (first != null && first.headWord == node.headWord && !TagRules.isPastParticiple(node.headWord)
						&& (!tok.countable || o.firstChild.symbol.nName.equals("<NSTGO>") || o.firstChild.symbol.nName.equals("<NN>"))) {
					B_ParseNode n3 = o.lexicalNode();
					if (n3 != null && n3.parent.symbol.nName.equals("<NVAR>") && (!n3.headWord.isStart || !node.symbol.nName.equals("<VP>"))
							&& !node.headWord.text.equalsIgnoreCase("visit") && !node.headWord.text.equalsIgnoreCase("welcome")
							&& n3.binding != null && n3.binding.resolved) {
						if (first.headWord.next == n3.headWord && n3.symbol.nName.equals("<*N>")) {
							if (node.symbol.nName.equals("<VP>")) {
								if (!TagRules.isPastParticiple(node.headWord) && node.headWord.verbFeature() == null) {
									// A VP whose head has no verb reading loses one point instead
									// of being rejected.
									node.score--;
									if (Config.verbose) node.note("minor:wpos_vo_vp/vp1");
								}
								if (n3.headWord.adjectiveFeature() != null && n3.headWord.precedingToken != null && n3.headWord.precedingToken.text.equals("'")) {
									return false;
								}
							} else if (node.headWord.flags == null || !node.headWord.flags.allowsObject) {
								return false;
							}
						}
						// When the first daughter of the <NVAR> starts right after the head, a VP
						// loses 2 points and any other node is rejected.
						B_ParseNode n4 = firstNode(n3.parent.daughters);
						if (n4 != null && n4.firstChild != null && first.headWord.next == n4.headWord) {
							if (node.symbol.nName.equals("<VP>")) {
								node.score -= 2;
								if (Config.verbose) node.note("minor:wpos_vo_vp/vp2");
							} else {
								boolean doPenalty = true;
								// a capitalized head word with no noun reading in the lexicon is not penalized
								if (node.headWord.next.isStart == false && node.headWord.prev == null && node.headWord.isStart == true && parser.lexicon.isEnabled()) {
									if (node.headWord.nounFeature() == null) {
										doPenalty = false;
									} else if (Word.findFeature(node.headWord.features, "N") == null
											&& Word.findFeature(node.headWord.altFeatures, "N") == null) {
										doPenalty = false;
									}
								}
								if (doPenalty == true) {
									return false;
								}
							}
						}
					}
				}
			}
			if (!node.symbol.nName.equals("<VO>")) {
				return true;
			}
			// For <NSTGO> objects a comma before the noun phrase head accepts at once, before the
			// shape checks that follow.
			if (o.firstChild.symbol.nName.equals("<NSTGO>")) {
				B_ParseNode n5 = findNounPhrase(o.firstChild);
				if (n5 != null && n5.firstChild != null) {
					if (n5.headWord.prev.text.equals(",")) {
						return true;
					}
					// Rejects a noun phrase with several children or a sole <VENPASS> child.
					if (!isNotSimpleNode(n5)) {
						return false;
					}
					if (n5.firstChild.symbol.nName.equals("<APPOS>")) {
						B_ParseNode n6 = getSecondNounNode(n5.firstChild);
						if (n6 != null && n6.firstChild != null && !isNotSimpleNode(n6)) {
							return false;
						}
					}
					if (n5.firstChild.symbol.nName.equals("<RNP>") && !isPpAttachmentOk(n5)) {
						return false;
					}
				}
			}
		}
		// Also reached when there is no object or its head is its first word; only <VO> nodes go
		// on to the <SA> check.
		if (!node.symbol.nName.equals("<VO>")) {
			return true;
		}
		if (o != null) {
			B_ParseNode snz = o.findChild("<SA>");
			if (snz != null && snz.firstChild != null && snz.firstChild.symbol.nName.equals("<PN>") && !isPpAttachmentOk(snz)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the <RN> child of the first <LN> descendant, or null.
	 */
	private B_ParseNode getSecondNounNode(B_ParseNode appos) {
		B_ParseNode n6 = appos.findDescendant("<LN>");
		if (n6 == null) {
			return null;
		} else {
			return n6.findChild("<RN>");
		}
	}

	/**
	 * Only nodes with a <PN> descendant are checked; a missing or childless attached node accepts.
	 */
	private boolean isPpAttachmentOk(B_ParseNode n5) {
		if (n5.findDescendant("<PN>") != null) {
			B_ParseNode prepobj = findAttachedNode(n5.firstChild);
			if (prepobj != null && prepobj.firstChild != null) {
				if (isNotSimpleNode(prepobj)) {
					// do nothing
				} else {
					return false;
				}
			}
		} 
		return true;
	}

	/**
	 * Returns false only when the node has two or more children, or when its sole child is
	 * <VENPASS>; a null or childless node counts as true.
	 */
	private boolean isNotSimpleNode(B_ParseNode n) {
		if (n == null) {
			return true;
		}
		if (n.firstChild == null) {
			return true;
		}
		if (n.firstChild.nextSibling != null) {
			return false;
		}
		if (n.firstChild.symbol.nName.equals("<VENPASS>")) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false to drop the pairing and true when every check passes; object must have a first
	 * child with a next sibling.
	 */
	public boolean rejectCollocation(B_ParseNode object)	{
		B_ParseNode noun = object;
		B_ParseNode n = object.firstChild;
		if (n.headWord.text.equalsIgnoreCase("most"))			{ return false; }
		if (n.headWord.text.equalsIgnoreCase("mostly"))		{ return false; }
		if (n.headWord.text.equalsIgnoreCase("best"))			{ return false; }   
		if (n.headWord.text.equalsIgnoreCase("kind_of"))		{ return false; }
		// Case-sensitive, so only the capitalized form is rejected.
		if (n.headWord.text.equals("Ever"))					{ return false;	}

		// A multiword first child is checked for a blocked adverb only when it is <LV>; a
		// single-word one is always checked.
		if (n.headWord != n.firstWord) {
			if (n.symbol.nName.equals("<LV>")) {
				if (isBlockedAdverb(n.headWord, n) == false) {
					return false;
				}
			}
		} else {
			if (isBlockedAdverb(n.headWord, n) == false) {
				return false;
			}
		}
		B_ParseNode vp = n.nextSibling;
		if (vp.headWord.text.equalsIgnoreCase("turn_out"))	{ return false;	} 
		if (vp.headWord.text.equalsIgnoreCase("weather"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("saw"))			{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("bomb"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("plan"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("right"))		{ return false; }

		if (vp.headWord.prev != null && vp.headWord.text.equalsIgnoreCase("even") && Word.getVerbLikeFeature(vp.headWord.prev) != null)	{ return false; }

		if (vp.headWord.text.equalsIgnoreCase("even"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("harry"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("breakfast"))	{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("centre"))		{ return false; }

		if (vp.headWord.text.equalsIgnoreCase("golf"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("aaa"))			{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("camp"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("pilot"))		{ return false; }
		if (vp.headWord.text.equalsIgnoreCase("will"))		{ return false; }
		// have not have no

		if (vp.headWord.text.equalsIgnoreCase("have")) {
			// Rejects "have not", "have" with "no" within three words, and "have" before a
			// VEN-tagged word.
			if (vp.headWord.next.text.equalsIgnoreCase("not")) {
				return false;
			}
			if (vp.headWord.isFollowedWithin(3, "no", true))	{ return false; }
			if (Word.findFeature(vp.headWord.next.tags, "VEN") != null)	{ return false; }
		}

		if (vp.headWord.text.equalsIgnoreCase("found"))		{ return false; }
		// "fell" is kept only with a past-participle reading.
		if (vp.headWord.text.equalsIgnoreCase("fell") && !TagRules.isPastParticiple(vp.headWord))			 { return false; }
 		// checkVerbPhrase runs with a null state, so the checks gated on state being non-null do
 		// not apply.
 		if (this.allowOfComplement(vp) == false) { return false; }
        if (this.checkVerbPhrase(vp, null) == false)                               { return false; }
		return true;
	}

	private boolean isOpenCollocation(B_ParseNode node) {
		// Case-sensitive, so only capitalized "Open" after an isStart word counts.
		if (node.headWord.text.equals("Open") && node.headWord.prev != null && node.headWord.prev.isStart) {		// Open the bidding.
			return true;
		}
		return false;
	}
	
	/**
	 * Feature checks run first; a VP with a preceding word is then rejected when the chart
	 * references it.
	 */
	public boolean checkVerbPhrase(B_ParseNode node, Parser state) {
		if (checkVpFeatures(node, state) == false) {
			return false;
		}
		if (node.headWord.prev != null && node.symbol.nName.equals("<VP>")) {								// VP
			if (isReferencedByChart(node) == true) {
				return false; 
			}
		}
		return true;		
	}
	
	/**
	 * Score penalties are applied in place and stay on the node even when a later check in this
	 * chain rejects it.
	 */
	private boolean checkVpFeatures(B_ParseNode node, Parser state) {
		if ((node.headWord.prev != null)) {
			if (node.headWord.prev.text.equalsIgnoreCase("whose")) {
				if (node.headWord.nounFeature() != null) {
					node.score--;
					if (Config.verbose) node.note("minor:vp/whose+N");
				}
			}
		}
		if ((node.headWord.isStart) && 
			(node.headWord.nounFeature() != null) ) {							// do you have
			if (node.headWord.next.determinerFeature() != null)				{ node.score--; if (Config.verbose) node.note("minor:vp/U/n+q"); }
			// Head and next word both marked isStart: name-like or all-upper nominal noun readings
			// reject unless the head is a past participle.
			if (node.headWord.next.isStart) {
				Token verbLike = node.headWord.nounFeature();
				if (verbLike != null) {
					if (verbLike.flagPresent== true && (verbLike.nameLike == true || node.headWord.text.equalsIgnoreCase("Chuck")) ) {
						if (!TagRules.isPastParticiple(node.headWord)) {
							return false;
						}
					}				
				}
				if (verbLike != null) {
					if (verbLike.flagPresent== true) {
						if (node.headWord.isAllUpper() && !TagRules.isPastParticiple(node.headWord)) {
							Token tok = Word.findFeature(node.headWord.features, "N");
							if (tok != null) {
								if (tok.nominal == true) {
									return false;
								}
							}
						}
					}
				}
			}
			// An all-upper head before an ordinary word loses 2 points.
			if (node.headWord.next.isStart == false && node.headWord.isAllUpper() && !TagRules.isPastParticiple(node.headWord)) {
				if (Config.verbose) node.note("prefer np/allUpper");
				node.score -= 2;
			}
		}
		// After "why", a base-verb reading accepts at once, skipping the exclusion, attachment,
		// collocation and terminal checks below.
		if (node.headWord.prev != null && node.headWord.prev.text.equalsIgnoreCase("why")) {
			if (node.headWord.baseVerbFeature() != null) {
				return true;
			}
		}
		if ((node.headWord.excluded == true && node.headWord.allowed	!= true) || 
			(node.headWord.compound == true && node.headWord.text.equalsIgnoreCase("back_out") && node.headWord.next.prepositionFeature() != null) || 
			(node.headWord.text.equalsIgnoreCase("back") && node.headWord.next.prepositionFeature() != null && !node.headWord.next.text.equalsIgnoreCase("to")) || 
			(node.headWord.particleLink != null && node.firstWord == node.headWord.next.next && node.headWord.text.equalsIgnoreCase("back") ) &&
			(node.headWord.next.text.equalsIgnoreCase("down") || node.headWord.next.text.equalsIgnoreCase("out") || node.headWord.next.text.equalsIgnoreCase("up")  )) {
			return false;
		}
		// Order: attachment, then the "Open" collocation, then prepositional and nested checks.
		if (this.allowVpAttachment(node) == false) { 
			if (Config.verbose) node.note("w_vp_11_terminal"); 
			return false;
		}
		if (this.isOpenCollocation(node)			== true)	{ return false; }
		if (checkVpTerminal(node, state)			== false)	{ return false; }
		return true;
	}		
	
	private boolean checkVpTerminal(B_ParseNode node, Parser state) {
		if (this.checkVpPrepositions(node, state) == false) { 
			if (Config.verbose) node.note("w_vp_0_2_1_terminal"); 
			return false;
		}
		if (this.checkVpNested(node, state)	== false)				{ return false; }
		return true;
	}
	
	private boolean checkVpPrepositions(B_ParseNode node, Parser state) {
		if (node.headWord.prev != null) {
			// After "of", a noun reading rejects unless it is a to-complement before "to", or the
			// head is a past participle marked isStart after a word that is not; any verb reading
			// then rejects regardless.
			if (node.headWord.prev.text.equalsIgnoreCase("of")) {		
				if (node.headWord.nounFeature() != null && !(node.headWord.toComplementFeature() != null && node.headWord.next.text.equalsIgnoreCase("to"))
						&& (node.headWord.prev.isStart || !node.headWord.isStart || !TagRules.isPastParticiple(node.headWord))) { 
	     			return false;
				}				
				if (node.headWord.verbFeature() != null)				{ return false; }
			}
			if (node.headWord.prev.text.equalsIgnoreCase("some") && node.headWord.matchesWordAt(2, "be", false, true)) 	{ return false; }
			if (node.headWord.prev.text.equalsIgnoreCase("very") && node.headWord.adjectiveFeature() != null)				 	{ return false; }
			if (node.headWord.prev.text.equalsIgnoreCase("as") && node.headWord.nounFeature() != null) {
				if (!node.headWord.text.equalsIgnoreCase("regards")) {
					return false;
				}
			}
		}
		if (node.headWord.text.equalsIgnoreCase("run")) {
			if (node.headWord.excluded == true)									{ return false; }
			if (node.headWord.prev != null && node.headWord.prev.isStart && !node.headWord.isStart)	{ return false; }
		}
										
		// Requires a word before the node's first word.
		if (node.firstWord.prev.text.equalsIgnoreCase("in")) {							// in a moment
			if (node.firstWord.text.equalsIgnoreCase("a") || node.firstWord.text.equalsIgnoreCase("an"))		{ return false; }
      		if (node.firstWord.determinerFeature() != null)						{ return false; }
		}
		// An adjacent do/did is kept when its first word is followed by punctuation; otherwise a
		// finite auxiliary reading on the first word rejects.
		if (Word.isAdjacent(node)) {
			if (node.headWord.text.equalsIgnoreCase("do") || node.headWord.text.equalsIgnoreCase("did")) {
				if (node.firstWord.next != null && node.firstWord.next.isPunctuation()) {
				} else {
					Token verbLike = node.firstWord.auxiliaryFeature();
					if (verbLike != null && verbLike.finite == true) {
						return false;
					}
				}
			}
		}
		
		if (!Word.isAdjacent(node)) {
			// A sentence-initial do, does or did with a childless first child in a question marks
			// its head as a do-question before rejecting the VP, so these flags stay set on the
			// word after this node is dropped; here state and the head's flags must be non-null.
			if (node.headWord.prev == null && (node.headWord.text.equalsIgnoreCase("do") || node.headWord.text.equalsIgnoreCase("does") || node.headWord.text.equalsIgnoreCase("did")) && state.sourceRoot.text.equals("?") && node.firstChild.firstChild == null) {			
				node.headWord.flags.doQuestion = true;
				node.headWord.questionMarked = true;
				return false;
			}
		}
		if (node.firstChild != null) {
			B_ParseNode verb = node.firstChild.findChild("<VERB>");
			if (verb != null) {
				B_ParseNode doNode = verb.lexicalNode();
				if (doNode != null) {
					if (doNode.headWord.text.equalsIgnoreCase("do") || doNode.headWord.text.equalsIgnoreCase("does") || doNode.headWord.text.equalsIgnoreCase("did")) {
						if (doNode.headWord.isFollowedBy(1, "only") && doNode.headWord.isFollowedBy(2, "not")) {
							return false;
						}
					}
				}				
			}
		}
		if (node.headWord.text.equalsIgnoreCase("close") && node.headWord.next.text.equalsIgnoreCase("by")) {	// be close by
			return false;
		}
		return true;
	}

	/**
	 * For a VP, node is moved to the lexical node of its second child, so checkTerminal and
	 * checkVpCompletion then judge that node with start as origin.
	 */
	private boolean checkVpNested(B_ParseNode node, Parser state) {
		B_ParseNode start = node;
		if (this.checkVpAttachment(node, start, state) == false)	{ if (Config.verbose) node.note("w_vp_0_2_2_0_terminal"); return false; }
		if (node.symbol.nName.equals("<VP>"))							{ // VP
			if (node.headWord.clauseFeature() == null && node.firstChild.nextSibling != null) {
				node = node.firstChild.nextSibling.lexicalNode();
				if (start.headWord == node.headWord) {
					if (node.firstWord.flags != null && node.firstWord.flags.attachesNp == true && node.headWord.nounFeature() != null) {
						if (Config.verbose) start.note("prefer np/11");
						start.score--;
					}
				}
				if ((node.headWord.excluded  == true)|| (node.headWord == start.headWord)) {
				} else {
					if (node.headWord.verbFeature() != null && TagRules.isGerund(node.headWord)) {
						node = start;
					}
					// A noun followed by "to" and a base verb accepts at once, skipping
					// checkTerminal and checkVpCompletion.
					if ((node.headWord.next.text.equalsIgnoreCase("to")) && (node.headWord.nounFeature() != null) && (node.headWord.next.next.baseVerbFeature() != null)) {
						return true;
					}
					// node is reset to start, so the numeric and a/an/the tests look at the VP's
					// own head; unless the head follows a determiner, the method accepts without
					// the terminal and completion checks.
					if (node.headWord.compound == true) {
						node = start;
						Token nounLike = node.headWord.nounFeature();
						if (nounLike != null && nounLike.numeric == true && node.headWord.prev != null && node.headWord.prev.determinerFeature() != null) {
							
						} else { 
							if (node.headWord.prev != null && (node.headWord.prev.text.equalsIgnoreCase("a") || node.headWord.prev.text.equalsIgnoreCase("an") || node.headWord.prev.text.equalsIgnoreCase("the") ) ) {
							} else {
								return true;
							}
						}
					}
				}
			}
		}
		if (checkTerminal(node, start) == false)					{ return false; }
		if (checkVpCompletion(node, start, state) == false)			{ return false; }
		return true;
	}

	private boolean checkVpAttachment(B_ParseNode node, B_ParseNode origin, Parser state) {
		if (node.symbol.nName.equals("<VP>")) {														// VP (root)
            node = (node.firstChild.nextSibling != null) ? node.firstChild.nextSibling.lexicalNode() : node;
            boolean blockNPAttachment = false; 
            if (origin.headWord.prev != null) {
            	boolean vpBlocksRelClauNP = false;
            	if (node.headWord.verbFeature() != null && node.headWord.prev.adverbFeature() != null) {
            		vpBlocksRelClauNP = true;
            	}
            	if (node.headWord.adjectiveFeature() != null) {
            		Token vpAdj = node.headWord.prev.adverbFeature();
            		if (vpAdj != null && vpAdj.comparative == true) {
          					vpBlocksRelClauNP = true;
            		}
            	}
            	if (vpBlocksRelClauNP == true) {
					if (origin.headWord.prev.flags != null && origin.headWord.prev.flags.relativeMarker == true) {							// e.g., She returned home after the meeting, which serves no purpose		
						blockNPAttachment = true;
					}
					if (origin.headWord.prev.prev != null) {
						if (origin.headWord.prev.prev.flags != null && origin.headWord.prev.prev.flags.relativeMarker == true) {		// the races for the car which was winning	
							blockNPAttachment = true;
						}	
					}
            	}
            }           
            if (origin.firstWord == node.firstWord && node.headWord.adjectiveFeature() != null && node.headWord.verbFeature() == null && (node.binding == null || node.binding.kind != 5) 
            		&& TagRules.isPastParticiple(node.headWord)== false && (node.headWord.prev == null || node.headWord.prev.prev == null || node.headWord.prev.spacing.equals("") || node.headWord.prev.text.equals(",")) 
            		&& node.headWord.text.equalsIgnoreCase("mean") == false) {
            	blockNPAttachment = true;
            }
            // Blocking only rejects when the node is <*TV>; other symbols pass.
            if (blockNPAttachment == true) {
            	if (node.symbol.nName.equals("<*TV>")) {
            		return false;
            	}
            }
		}
		Token verbLike = node.headWord.verbFeature();
		// A participle head at the start of origin is rejected unless its first word is non-comma
		// punctuation, it follows "all", it is excluded, or it has a base-verb reading.
		if (origin.headWord != node.headWord) {
			boolean isNotPrecededBySpacePunct = true;
			if (node.firstWord.isPunctuation() == true && !node.firstWord.text.equals(",") == true)							{ isNotPrecededBySpacePunct = false; }
			if (node.headWord.prev != null && node.headWord.prev.text.equalsIgnoreCase("all"))							{ isNotPrecededBySpacePunct = false; }
			if (node.headWord.excluded == true)																{ isNotPrecededBySpacePunct = false; }
			if (node.headWord.baseVerbFeature() != null)																{ isNotPrecededBySpacePunct = false; }
			if (isNotPrecededBySpacePunct == true) {
				if (verbLike != null && verbLike.participle == true) {
					if (origin.firstWord == node.firstWord)														{ return false; }
					if (origin.firstWord == node.firstWord.next && node.headWord.next.text.equalsIgnoreCase("that")) { return false; }
				}
			}
		}
		if (origin.headWord == node.headWord && origin.headWord.prev == null) {
			if (node.headWord.next.next != null) {
				if (node.headWord.next.next == origin.firstWord) {
					if (origin.firstWord.isPunctuation()) {
						if (verbLike != null && verbLike.participle == true) {
							if (node.headWord.next.nounFeature() != null) {														
								if (node.headWord.flags != null && node.headWord.flags.isStart) {
								} else {
									return false;
								}
							}
						}
					}
				}
			}
		}
        // "not do" after the head accepts at once, skipping the negation and flag checks below.
        if (node.headWord.isFollowedBy(1, "not")) {
            if (node.headWord.isFollowedBy(2, "do")) {
            	return true;
            }
        	if (verbLike != null && node.headWord.baseVerbFeature() == null) {
         		if (state != null && state.partialOk == true) {
        			if (node.headWord.prev != null && node.headWord.prev.text.equalsIgnoreCase("not")) {
        				if (!TagRules.isPastParticiple(origin.headWord)) {
            				if (Config.verbose) origin.note("prefer ap");
            				return false;
        				}
        			}
        		}
        	}        	
        }
		if ((origin.headWord.text.equalsIgnoreCase("not") || origin.headWord.isFollowedBy(1, "not") || origin.headWord.isFollowedBy(2, "not") && origin.headWord.prev.adverbFeature() != null)
        		&& verbLike != null && verbLike.participle == true
        		&& state != null && state.partialOk == true && !TagRules.isPastParticiple(origin.headWord)) {
        			if (Config.verbose) origin.note("prefer ap/2");
        			return false;
        }
		// minorVp costs origin one point; needsObject rejects only the listed adjectival patterns,
		// or a non-adjectival head without a double-negation exception.
		if (node.headWord.flags != null) {
			if (node.headWord.flags.minorVp == true)		{ if (Config.verbose) origin.note("sc.minorVp"); origin.score--; }
			if (node.headWord.flags.needsObject == true) {
				if (TagRules.isAdjectival(node.headWord)) {
					if ((node.headWord.next.numeralFeature() != null) && (node.headWord.text.equalsIgnoreCase("near") || node.headWord.text.equalsIgnoreCase("age") || node.headWord.text.equalsIgnoreCase("double") ) )		{ return false; }
					if (node.headWord.text.equalsIgnoreCase("close") && node.headWord.next.text.equalsIgnoreCase("to") )					{ return false; }
					if (node.headWord.prev != null && node.headWord.prev.text.equalsIgnoreCase("how"))										{ return false; }
				} else {
					boolean lexicalDoubleNegation = false;
					Token verbClass = node.headWord.verbClassFeature();
					if (verbClass != null && verbClass.kind == 3) {
						lexicalDoubleNegation = true;
					}
					boolean quotedSay = false;
					if (node.headWord.prev != null && node.headWord.precedingToken != null && (node.headWord.precedingToken.text.equals("'") || node.headWord.precedingToken.text.equals("\""))
							&& node.headWord.withLemma("say") != null) {	// Did he say "My..."?
						lexicalDoubleNegation = true;
						quotedSay = true;
					}
					if (node.headWord.prev != null) {
						if (node.headWord.prev.withLemma("help") != null && node.headWord.adjectiveFeature() != null) {					// a) Can help the young
							lexicalDoubleNegation = true;
						}
					}
					// Only the verb-class case can set the flag with no preceding word, because
					// the quoted-say and help cases both need one; clearing it here means a
					// non-adjectival head that needs an object and has no previous word is always
					// rejected.
					if (lexicalDoubleNegation == true && node.headWord.prev == null && quotedSay == false) {
						lexicalDoubleNegation = false;
					}
					if (lexicalDoubleNegation == false) {
						return false;
					}
				}
			}
			// A relative marker followed by "still" directly before origin rejects.
			if (node.headWord.flags.relativeMarker == true && node.headWord.next != null && node.headWord.next.next != null) {
				if (origin.firstWord == node.headWord.next.next && node.headWord.next.text.equalsIgnoreCase("still")) {
					return false;
				}
			}
		}		
		return true;
	}

	/**
	 * filterCandidate always runs; filterVerbAttachment only for a state allowing partial parses.
	 */
	private boolean checkVpCompletion(B_ParseNode node, B_ParseNode origin, Parser state) {
        if (this.filterCandidate( node,  origin, state ) == false) 	{ if (Config.verbose) origin.note("w_vp_0_2_2_2_a_terminal"); return false; }
		if (state != null && state.partialOk == true) {
        	if (this.filterVerbAttachment(node, origin) == false)									{ if (Config.verbose) origin.note("w_vp_66"); return false; }
        }
		return true;
	}
}
