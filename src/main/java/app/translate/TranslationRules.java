package app.translate;

import agreement.Clause;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import agreement.VerbPhrase;
import app.match.RuleMatcher;
import zendavia.ParseNode;
import zendavia.Word;

/**
 * Case rules that set pending case codes on a clause and count or plural values on the noun group
 * after a phrase head. They are keyed on neighbouring word surfaces, parse node names and rule
 * numbers.
 */
public class TranslationRules extends RuleBase {
	RuleMatcher lexicon;
	/**
	 * Rules are tried in order and the first one that fires returns, so moving a check changes
	 * which rule wins for the same head. A rule's output is the clause's pendingCount, the group's
	 * personCount or plural flag, or a replaced current.original.
	 */
	private void assignCase(Clause clause, Phrase current){
		Phrase nextPhrase=Phrase.nextPhrase(clause,current);
		if(nextPhrase!=null){
			// hasWordBefore(n, w) checks the word n places before the head, so this matches "on
			// the trail" immediately before it.
			if(current.headNode.hasWordBefore(1,"trail") &&
				current.headNode.hasWordBefore(2,"the") &&
				current.headNode.hasWordBefore(3,"on")){
				
				clause.pendingCount=1;
				propagateAntecedent(nextPhrase,clause,current);
				return;
			} else if(current.headNode.hasWordBefore(2,"in") && 
					current.headNode.hasWordBefore(1,"excess")){
				
				// "in excess" sets code 2 only when the noun phrase's entry is "yli". Otherwise no
				// return happens and the general rules below still run.
				SubjectAgreement excessAg=findNounPhrase(clause);
				if(excessAg!=null && excessAg.parent!=null){
					if(excessAg.parent.history!=null && excessAg.parent.history.entry!=null && 
							excessAg.parent.history.entry.equals("yli")){
						clause.pendingCount=2;
						return;
					}
				}
			}
		}
		// These two words are checked whether or not a following phrase exists. Each replaces the
		// head's original text with a fixed word and sets code 7.
		if(current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase("as")){
			current.original="lähtien";
			clause.pendingCount=7;
			propagateAntecedent(nextPhrase,clause,current);
			return;
		} else if(clause.clauseType.equals("PN?") &&
				current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase("because")){
			
			current.original="johtuen";
			clause.pendingCount=7;
			propagateAntecedent(nextPhrase,clause,current);
			return;
		}
		// group may be null, and most rules below test it before writing to it.
		SubjectAgreement group=getPhraseGroup(clause,current);
		// This uses a case-sensitive comparison, unlike most surface checks here. The method
		// returns after "that" even when group is null, so no later rule sees such a head.
		if(current.headNode.prev!=null && current.headNode.prev.surface.equals("that")){
			if(group!=null) {
				group.personCount=1;
				setCaseOnChain(Phrase.nextPhrase(clause,current),1);
			}
			return;
		}
		// Either p1 or ag may be null. Rules that use them directly rely on an earlier condition
		// that implies they exist.
		Phrase p1=findChildByType(clause,"NP");
		SubjectAgreement ag=findNounPhrase(clause);

		if(current.headNode.hasWordBefore(1,"matter") && 
			current.headNode.hasWordBefore(2,"a") &&
			current.headNode.hasWordBefore(3,"in") && 
			group!=null && group.parent!=null && group.parent.info!=null && group.parent.info.isOpen){
			
			clause.pendingCount=8;
			group.plural=true;
			return;
		}
		
		// Capitalised names built by rule 14. "Ministry" followed by a group not starting with
		// "and" links phrases and marks the last pending child skipped. It returns without setting
		// any code.
		if(ag!=null && ag.parent!=null && ag.parent.startWord.isStart){
			if(group!=null && group.parent!=null && 
				current.headNode.next.isStart && 
				ag.parent.history!=null && ag.parent.history.ruleNo==14 &&
				group.parent.startWord.next!=null && !group.parent.startWord.next.surface.equalsIgnoreCase("and") &&
				ag.parent.startWord.surface.equalsIgnoreCase("Ministry")){
				
				if(p1.isAdjunct || p1.lastChild!=null){
					if(p1.isAdjunct){
						nextPhrase.isOpen=true;
						current.isAdjunct=true;
						markPhraseFlags(nextPhrase,clause);
					} else if(p1.lastChild!=null){
						linkToRoot(p1.lastChild,nextPhrase);
					}
				}
				if(p1.children!=null){
					((Pending)p1.children.lastElement()).skipped=true;
				}
				return;
			}
			
			if(group!=null && group.parent!=null && 
					group.parent.startWord.isStart && 
					current.headNode.next.isStart && 
					ag.parent.history!=null && ag.parent.history.ruleNo==14){
				 
				boolean add=false;
				// Only these three name heads take the marking path. Any other capitalised rule-14
				// name falls through to the general rules.
				if(ag.parent.startWord.surface.equalsIgnoreCase("Bureau") ||
					ag.parent.startWord.surface.equalsIgnoreCase("Institute") ||
					ag.parent.startWord.surface.equalsIgnoreCase("School")) add=true;
				
				if(add){
					//mark the words from the start of the name up to the end of the following group
					Word pp=ag.parent.startWord;
					while(pp!=group.parent.endWord){
						if(pp.flags!=null) pp.flags.marked=true;
						pp=pp.next;
					}
					// The clause inherits p1's outer pending code and the group inherits the
					// name's person count. Every pending child of p1 has its capitalized value
					// reset to 0.
					clause.pendingCount=p1.outerClause.pendingCount;
					group.personCount=ag.personCount;
					if(p1.children!=null){
						for(int i=0;i<p1.children.size();i++) ((Pending)p1.children.elementAt(i)).capitalized=0;
					}
					if(p1.isAdjunct || p1.lastChild!=null){
						if(p1.isAdjunct){
							nextPhrase.isOpen=true;
							current.isAdjunct=true;
							markPhraseFlags(nextPhrase,clause);
						} else if(p1.lastChild!=null){
							linkToRoot(p1.lastChild,nextPhrase);
						}
					}
					// The head keeps its own surface text as its original.
					current.original=current.headNode.surface;
					return;
				}
			}
		}
		//preposition + "one"
		if(ag!=null &&
			ag.origin.prev!=null &&
			ag.parent.startWord.prev!=null &&

			ag.parent.startWord.prev.surface.equalsIgnoreCase("one") &&
			ag.parent.startWord.prev.prev!=null &&
			ag.parent.startWord.prev.prev.getPrepFeature()!=null && 
			(
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("after") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("against") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("behind") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("beside") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("during") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("inside") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("through") ||
				ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("outside")
			) && 
			group!=null
		){
			Clause upperClause=null;
			if(clause.headPhrase!=null){
				upperClause=clause.headPhrase.outerClause;
			}
			if(upperClause!=null){
				int i=upperClause.phrases.indexOf(p1);
				if(i>0){
					Phrase before=upperClause.phrases.elementAt(i-1);
					// Any category containing "P" qualifies. i>0 rules out both p1 being first and
					// p1 being absent (index -1). Code 1 and plural are set only when no pending
					// code exists yet, but the link is made and the method returns either way.
					if(before.category.contains("P")) {
						nextPhrase.lastChild=before;
						if(clause.pendingCount==0) {
							clause.pendingCount=1;
							group.plural=true;
						}
						return;
					}
				}
			}
		}

		if(ag!=null && ag.root.endWord.index==current.headNode.index &&
			nextPhrase!=null && current.headNode.next.surface.equals("one") &&
			current.headNode.next.next.surface.equals("of") && p1!=null){
			
			Phrase p2=Phrase.nextPhrase(clause,nextPhrase);
			if(p2!=null && p2.category.equals("SEG") && p2.clause!=null && p2.clause.phrases.size()>=2){
				// Index 1 is the second phrase of the segment clause, which the size check guards.
				Phrase segPhrase=p2.clause.phrases.elementAt(1);
				if(segPhrase.category.equals("NP")){
					boolean continueNext=true;
					SubjectAgreement segAg=(SubjectAgreement)segPhrase.detail;
					if(segAg!=null){
						ParseNode rn=segAg.root.findNextByName("<RN>");
						if(rn!=null && rn.nextSibling!=null && !rn.nextSibling.syntax.nName.equals("<APPOS>")){}
					}
					if(current.headNode.hasWordAfter(3,"the") && current.headNode.hasWordAfter(4,"most")){
						continueNext=true;
					}
					if(continueNext){
						linkToRoot(p1,segPhrase);
					}
				}
			}
		}
		// "up to" after the head leaves all values unset.
		if(current.headNode.next.surface.equalsIgnoreCase("up") && current.headNode.next.next.surface.equalsIgnoreCase("to")){
			return;
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PVINGSTG>")){
			return;
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PVINGO>")){
			clause.pendingCount=7;
			return;
		}
		// An empty suffix skips this. Each known suffix maps to a fixed person count (jtk+ to 2,
		// jstk to 7, jllak to 6), but only when a group exists.
		if(p1!=null && !p1.suffix.equals("")){
			if(p1.suffix.equals("jtk+") && group!=null){
				group.personCount=2;
				return;
			}
			if(p1.suffix.equals("jstk") && group!=null){
				group.personCount=7;
				return;
			}
			if(p1.suffix.equals("jllak") && group!=null){
				group.personCount=6;
				return;
			}
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<DP3PN>")){
			if(group!=null) {
				group.personCount=7;
			}
			return;
		}
		if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<DP1PN>")){
			if(group!=null && current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase("out")){
				group.personCount=7;
			}
			return;
		}
		if(group!=null && group.parent!=null &&
				group.parent.syntax.nName.equals("<*PRO>") &&
				group.parent.info!=null && group.parent.info.isClause){
			group.personCount=7;
			return;
		}
		// Labelled "<PN>" clauses: "jnk" gives code 1 and "jtk+" gives code 2.
		if(!clause.ownLabel.equals("") && clause.clauseType.equals("obj-typeString") &&
					clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>")){
			
			if(clause.ownLabel.equals("jnk")) {
				clause.pendingCount=1;
				return;
			}
			if(clause.ownLabel.equals("jtk+")) {
				clause.pendingCount=2;
				return;
			}
		}
		// Unlabelled "<PN>" clauses get code 7 unless the host verb's second group history
		// contains "#dec-ablat:".
		if(clause.ownLabel.equals("") && clause.clauseType.equals("obj-typeString") &&
				clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>")){
			
			boolean oneOfTheParts=true;
			VerbPhrase sub=getHostVerbPhrase(clause);
			if(sub!=null && sub.secondGroup!=null && sub.secondGroup.history!=null &&
				sub.secondGroup.history.complete!=null &&
				sub.secondGroup.history.complete.indexOf("#dec-ablat:")!=-1){
				
				oneOfTheParts=false;
			}
			if(oneOfTheParts) {
				clause.pendingCount=7;
				return;
			}
		}
		// All "obj-typeString" clauses stop here. A labelled one with a label other than "jnk" or
		// "jtk+" leaves pendingCount untouched.
		if(clause.clauseType.equalsIgnoreCase("obj-typeString")){
			return;
		}
		// Every path through this block ends in a return, so the tail of the method after it is
		// reached only for "objbe-pn" and "objectbe" clauses.
		if(!clause.clauseType.equalsIgnoreCase("objbe-pn") &&
				!clause.clauseType.equalsIgnoreCase("objectbe")){
			
			if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>") && 
					clause.firstNode.prevSibling.syntax.nName.equals("<PASSOBJ>")){
				if(group!=null) {
					group.personCount=7;
					setCaseOnChain(Phrase.nextPhrase(clause,current),7);
				}
				return;
			}
			if(current.head!=null && current.head.firstChild!=null &&
					current.head.firstChild.nextSibling!=null && 
					current.head.firstChild.syntax.nName.equals("<LP>")){
				
				if(clause.clauseType.equals("RNP") &&
					current.headNode.prev!=null && current.headNode.prev.prev!=null &&
					current.headNode.prev.surface.equalsIgnoreCase("out") &&
					Word.findFeature(current.headNode.next.wordFeatures,"Q")!=null &&
					Word.findFeature(current.headNode.prev.prev.wordFeatures,"Q")!=null && 
					group!=null){
					
					group.personCount=7;
				}
				return;
			}
			// After "%", code 7 is set only when a phrase group exists, but the method returns
			// either way.
			if(current.headNode.prev!=null && current.headNode.prev.surface.equals("%")){ 
				if(getPhraseGroup(clause,current)!=null){
					clause.pendingCount=7;
				}
				return;
			}
			if(ag!=null && (ag.parent.startWord.surface.equalsIgnoreCase("one") 
					|| ag.parent.startWord.surface.equalsIgnoreCase("care"))){
				
				clause.pendingCount=7;
				return;
			}
			if(clause.firstNode!=null && clause.firstNode.syntax.nName.equals("<PN>") && 
					clause.firstNode.prevSibling.syntax.nName.equals("<Q-CONJ>")){
				if(clause.clauseType.equals("PN?")){
					clause.pendingCount=7;
				}
				return;
			}
			if(ag!=null){
				if(ag.endWord!=null){
					ParseNode n1=ag.endWord.findRightmost();
					if(n1!=null){
						if(n1.syntax.nName.equals("<*NS>")){
							// A rightmost "<*NS>" node takes code 7 if any one of these tests
							// accepts it. Otherwise the tests that follow still run.
							boolean acceptable=false;
							if(ag!=null && ag.parent!=null && ag.parent.history!=null) {
								if(ag.parent.history.ruleNo==10) acceptable=true;
								if(ag.parent.history.ruleNo==21) acceptable=true;
								if(ag.parent.history.ruleNo==9) acceptable=true;
							}
							if(group!=null) {
								if(group.parent!=null && group.parent.syntax.nulln) acceptable=true;
								if(group.endWord!=null && group.endWord.nextSibling!=null && group.coreNode!=null){
									if(group.coreNode.info!=null && group.coreNode.info.lastChild) acceptable=true;
									if(group.coreNode.syntax.nName.equals("<*NS>")) acceptable=true;
								}
							}
							if(ag.anchorNode!=null && ag.anchorNode.nextSibling!=null){ 
								ParseNode n2=ag.anchorNode.nextSibling.nextSibling.findLast();
								if(n2.endWord==ag.anchorNode.endWord){
									ParseNode n3=n2.findRightmost();
									if(n3!=null && n3.history!=null && n3.history.complete!=null &&
										n3.history.complete.indexOf("#ln20:")!=-1 && 
										n3.history.complete.indexOf("#dec-no:")!=-1){
										
										acceptable=true;
									}
								}
							}
							if(acceptable) {
								clause.pendingCount=7;
								return;
							}
						}
						if(n1.info!=null && n1.info.lastChild){ 
							clause.pendingCount=7;
							return;
						}	
						if(n1.firstChild!=null && 
							n1.firstChild.syntax.nName.equals("<LT>") &&
							n1.firstChild.nextSibling!=null &&
							n1.firstChild.startWord.surface.equalsIgnoreCase("only")){ 
							clause.pendingCount=7;
							return;
						}
					}
				}
				if(ag.info!=null){
					ParseNode n1=ag.info.findRightmost();
					if(n1!=null && n1.prevSibling.syntax.nName.equals("<Q-WORD>")){
						clause.pendingCount=7;
						return;
					}
				}
				if(ag.origin.surface.equalsIgnoreCase("what")){
					clause.pendingCount=7;
					return;
				} 
				if(ag.parent!=null){
					if(ag.parent.startWord.surface.equalsIgnoreCase("lots")){
						Clause oClause=null;
						if(clause.headPhrase!=null) oClause=clause.headPhrase.outerClause;
						if(oClause!=null && oClause.pendingCount!=0){
							clause.pendingCount=oClause.pendingCount;
							return;
						}
						if(group!=null) group.personCount=2;
						return;
					}
					if(ag.parent.startWord==ag.parent.endWord){
						if(ag.endWord!=null && ag.endWord.startWord.prev!=null &&
							ag.endWord.startWord.surface.equalsIgnoreCase("some")){
							if(ag.endWord.startWord.prev.surface.equalsIgnoreCase("after")){
								clause.pendingCount=1;
								return;
							}
							if(ag.endWord.startWord.prev.surface.equalsIgnoreCase("of")){
								markClauseHeads(ag,clause,current,Phrase.nextPhrase(clause,current),group);
								return;
							}
						}
						if(ag.info!=null && ag.info.startWord.prev!=null &&
							ag.info.startWord.surface.equalsIgnoreCase("one") &&
							ag.info.startWord.prev.surface.equalsIgnoreCase("of")){
							
							// Code 1 and the plural flag set here are overwritten below when the
							// quantity check sets 2, or when add stays true and sets 7.
							clause.pendingCount=1;
							if(group!=null) group.plural=true;
						}
						// After "tens", "hundreds", "thousands" or "millions" the code is 2.
						// Otherwise the code is 7, except after "one of" that is not preceded by
						// "out".
						if(!ag.parent.startWord.prev.surface.equalsIgnoreCase("tens") &&
								!ag.parent.startWord.prev.surface.equalsIgnoreCase("hundreds") &&
								!ag.parent.startWord.prev.surface.equalsIgnoreCase("thousands") &&
								!ag.parent.startWord.prev.surface.equalsIgnoreCase("millions")){
							boolean add=true;
							if(current.headNode.hasWordBefore(1,"one") && 
								current.headNode.hasWordBefore(2,"of") &&
								!current.headNode.hasWordBefore(3,"out")) add=false;
							if(add) clause.pendingCount=7;
						} else {
							clause.pendingCount=2;
							// A null parent node moves the clause position back by one as well as
							// setting code 2.
							if(ag.parent.syntax.nulln) clause.position--;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("one") && 
						ag.parent.startWord.prev!=null && 
						ag.parent.startWord.prev.prev!=null &&
						ag.parent.startWord.prev.prev.surface.equalsIgnoreCase("every") &&
						ag.parent.startWord.prev.surface.equalsIgnoreCase("last")){
						
						clause.pendingCount=7;
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("spite") && 
						ag.parent.startWord.prev!=null && 
						ag.parent.startWord.prev.surface.equalsIgnoreCase("in")){

						clause.pendingCount=7;
						return;
					}
					// Words flagged as ignored, and the heads below that return without setting
					// anything, keep whatever values they already had.
					if(ag.parent.startWord.flags!=null && ag.parent.startWord.flags.ignored){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("middle") && group!=null && group.parent!=null &&
						group.parent.startWord.surface.equalsIgnoreCase("nowhere")){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("kind") ||
							ag.parent.startWord.surface.equalsIgnoreCase("kinds")){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("much")){
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("lot") && 
							(ag.parent.startWord.prev==null || 
							!ag.parent.startWord.prev.surface.equalsIgnoreCase("the"))){
						Clause oClause=null;
						if(p1!=null) oClause=p1.outerClause;
						int i1=2;
						if(oClause!=null && oClause.pendingCount!=0 && 
							oClause.pendingCount!=1 && ag!=null && ag.parent!=null && 
							ag.parent.history!=null && ag.parent.history.entry!=null &&
							ag.parent.history.entry.equals("paljon")){
							
							// The entry is rewritten only when the outer clause already has a
							// pending code other than 0 or 1. In every case the group gets i1,
							// which is always 2.
							ag.parent.history.entry="#a:suuri: #n:määrä:";
						}
						if(group!=null) {
							group.personCount=i1;
							setCaseOnChain(Phrase.nextPhrase(clause,current),i1);
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("couple")){
						if(ag.parent.startWord.prev!=null && ag.parent.startWord.prev.surface.equalsIgnoreCase("a")) {
							if(group!=null) {
								Clause sub=null;
								if(clause.headPhrase!=null) sub=clause.headPhrase.outerClause;
								group.personCount=2;
								if(ag.parent.startWord.prev.prev!=null && ag.parent.startWord.prev.prev.getPrepFeature()!=null){
									// After "a couple" that follows a preposition, the default 2
									// yields to the noun phrase's own count if non-zero. Otherwise
									// it yields to the outer clause's non-zero pending code.
									if(ag.personCount!=0) {
										group.personCount=ag.personCount;
									} else if(sub!=null && sub.pendingCount!=0){
										group.personCount=sub.pendingCount;
									}
								}
								group.plural=true;
								p1.governingPhrase=nextPhrase;
								current.elided=true;
							}
							return;
						}
						if(group!=null && group.parent!=null && group.parent.info!=null &&
								   group.parent.info.isNegative && group.parent.info.isOpen){
							group.personCount=2;
							if(ag.personCount!=0) group.personCount=ag.personCount;
							group.plural=true;
							return;
						}
					}
					// An ordinal "third" sets count 2 on the group only.
					if(ag.parent.startWord.surface.equalsIgnoreCase("third")){
						if(group!=null) {
							group.personCount=2;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("plenty") ||
							ag.parent.startWord.surface.equalsIgnoreCase("scores") ||
						    ag.parent.startWord.surface.equalsIgnoreCase("tons") ||
						    ag.parent.startWord.surface.equalsIgnoreCase("tonnes")){
						if(group!=null) {
							group.personCount=2;
							setCaseOnChain(Phrase.nextPhrase(clause,current),2);
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("masses") && group!=null &&
							group.parent!=null && group.parent.info!=null &&
							group.parent.startWord==group.parent.prevSibling.prevSibling.startWord &&
							group.parent.info.isMass){
						group.personCount=2;
						return;
					}
					if((ag.parent.startWord.surface.equalsIgnoreCase("portion") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("sum") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("number")) &&
							  ag.anchorNode!=null && ag.anchorNode.nextSibling!=null){
						if(group!=null) group.personCount=2;
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("number") && 
							ag.parent.startWord.prev!=null && ag.parent.startWord.prev.surface.equalsIgnoreCase("a")){
						if(group!=null) {
							group.personCount=2;
							setCaseOnChain(Phrase.nextPhrase(clause,current),2);
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("tidy_sum") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("armful") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("bit") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("great_deal") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("a_great_deal") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("good_deal") &&
							  ag.parent.startWord.prev!=null && 
							  ag.parent.startWord.prev.surface.equalsIgnoreCase("a")){
						if(group!=null) {
							group.personCount=2;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("raft")){
						if(group!=null && !group.plural) {
							group.personCount=2;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("percent") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("most")){
						if(group!=null) {
							group.personCount=7;
							setCaseOnChain(Phrase.nextPhrase(clause,current),7);
						}
						return;
					}
					// "second" built by rule 24 sets 7 on the group and along the chain, except
					// before "series".
					if(ag.parent.history!=null && ag.parent.history.ruleNo==24 &&
							ag.parent.startWord.surface.equalsIgnoreCase("second") && group!=null &&
							(group.parent==null || !group.parent.startWord.surface.equalsIgnoreCase("series"))){
						group.personCount=7;
						setCaseOnChain(Phrase.nextPhrase(clause,current),7);
						return;
					}
					// Time spans set code 2 on the clause, and only when a group exists.
					if(ag.parent.startWord.surface.equalsIgnoreCase("years") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("days") ||
							  ag.parent.startWord.surface.equalsIgnoreCase("decades")){
						if(group!=null) {
							clause.pendingCount=2;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("terms") &&
							ag.parent.startWord.prev!=null &&
							ag.parent.startWord.prev.surface.equalsIgnoreCase("in")){
						if(group!=null) {
							group.personCount=6;
						}
						clause.pendingCount=6;
						markPhraseFlags(Phrase.nextPhrase(clause,current),clause);
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("contravention") && 
							ag.parent.startWord.prev!=null && ag.parent.startWord.prev.surface.equalsIgnoreCase("in")){
						if(group!=null) {
							group.personCount=4;
						}
						return;
					}
					if(ag.parent.startWord.surface.equalsIgnoreCase("rest") && 
							current.headNode.next.surface.equalsIgnoreCase("the") &&
							current.headNode.next.next.surface.equalsIgnoreCase("world") &&
							group!=null && group.parent!=null){
						group.personCount=8;
						return;
					}
				}
			}
			if(ag!=null && ag.parent!=null && ag.parent.history!=null){
				if(lexicon.matchWordPhrase(ag.parent.startWord,ag.parent.history,"information")) {
					clause.pendingCount=7;
					return;
				}
				if(isDescriptive(ag)){
					clause.pendingCount=7;
					return;
				}
				if(ag.parent.startWord.surface.equalsIgnoreCase("part")){
					clause.pendingCount=2;
					return;
				}
			}
			// An active history on the head forces code 2 before any clause-type rule below.
			boolean badMatch=false;
			if(current.head!=null && current.head.history!=null && current.head.history.active) badMatch=true;
			if(badMatch) {
				clause.pendingCount=2;
				return;
			}
			// In "RA-PN" clauses, "afraid" sets count 5. A non-empty label may end the rule
			// through classifyByLabel, and "worthy" sets code 1 and links the following phrase to
			// the adjective phrase.
			if(clause.clauseType.equals("RA-PN")){
				if(group!=null) clause.pendingCount=7;
				Span span=findAdjectivePhrase(clause);
				if(span!=null && span.secondNode!=null && span.secondNode.startWord.surface.equalsIgnoreCase("afraid") && group!=null){
					group.personCount=5;
				}
				if(!clause.ownLabel.equals("") && classifyByLabel(clause)) return;
				if(span!=null && span.secondNode!=null && span.secondNode.startWord.surface.equalsIgnoreCase("worthy")){
					Phrase worthyTarget=Phrase.nextPhrase(clause,current);
					if(worthyTarget!=null){
						clause.pendingCount=1;
						Phrase ap=findChildByType(clause,"AP");
						if(ap!=null) worthyTarget.lastChild=ap;
						return;
					}
				}
				return;
			}
			Phrase following=Phrase.nextPhrase(clause,current);
			if(following!=null && following.category.equals("NP")){
				// From here on, group means the agreement of the following noun phrase, not the
				// group returned by getPhraseGroup. Later personCount and plural writes go to the
				// following phrase.
				group=(SubjectAgreement)following.detail;
				if(group.parent!=null){ 
					if(clause.clauseType.equals("RNP") && group.parent.startWord.surface.equalsIgnoreCase("sorts") &&
						current.headNode.next==group.parent.startWord){
						
						markClauseHeads(ag,clause,current,following,group);
						if(!ag.plural){
							clause.pendingCount=2;
						} else {
							if(ag.personCount==0){
								clause.pendingCount=0;
							}
							group.plural=true;
						}
						return;
					}
					if(ag!=null && ag.parent.history!=null){
						if(ag.parent.history.ruleNo==11){
							markClauseHeads(ag,clause,current,following,group);
							return;
						}
						if(ag.parent.startWord.surface.equalsIgnoreCase("map")){
							markClauseHeads(ag,clause,current,following,group);
							return;
						}
					}
					if(group.parent.history!=null){
						if(group.parent.history.ruleNo==9 && group.parent.startWord.findAttribute("investigation")!=null){
							markClauseHeads(ag,clause,current,following,group);
							return;
						}
						// Rule-13 groups default to code 2. Open noun phrases take it only for the
						// listed container words, and rule 21, 17, 14, 24 or 4 phrases only for
						// the listed collective words. Rule 10 or 22 phrases never take it.
						if(group.parent.history.ruleNo==13 &&
						   (group.info==null || group.info.nextSibling==null) &&
						   (!group.parent.startWord.isStart || !group.parent.startWord.surface.equalsIgnoreCase("Salsa")) &&
						   (ag==null || !ag.parent.startWord.surface.equalsIgnoreCase("quality")) && 
						   (ag==null || ag.endWord==null || ag.endWord.nextSibling==null || 
							!ag.endWord.nextSibling.startWord.surface.equalsIgnoreCase("the"))){
							
							if(ag!=null && ag.parent!=null && ag.parent.info!=null && ag.parent.info.isOpen && 
								(ag.info==null || ag.info.nextSibling==null)){
								if(ag.parent.startWord.surface.equalsIgnoreCase("pieces") ||
									ag.parent.startWord.surface.equalsIgnoreCase("piles") || 
									ag.parent.startWord.surface.equalsIgnoreCase("liters")){
									clause.pendingCount=2;
									return;
								}
							} else if(ag!=null && ag.parent!=null && ag.parent.history!=null &&
								 (ag.parent.history.ruleNo==21 ||
								  ag.parent.history.ruleNo==17 ||
								  ag.parent.history.ruleNo==14 ||
								  ag.parent.history.ruleNo==24 ||
								  ag.parent.history.ruleNo==4)){
								
								if(ag.parent.startWord.surface.equalsIgnoreCase("selection") ||
									ag.parent.startWord.surface.equalsIgnoreCase("string") || 
									ag.parent.startWord.surface.equalsIgnoreCase("variety") ||
									ag.parent.startWord.surface.equalsIgnoreCase("row") ||
									ag.parent.startWord.surface.equalsIgnoreCase("batch") ||
									ag.parent.startWord.surface.equalsIgnoreCase("packet")){
									clause.pendingCount=2;
									return;
								}
							} else {
								boolean doPl=true;
								if(ag!=null && ag.parent!=null && ag.parent.history!=null &&
									(ag.parent.history.ruleNo==10 || ag.parent.history.ruleNo==22)){
									doPl=false;
								}
								if(doPl) {
									clause.pendingCount=2;
									return;
								}
							}
						}
					}
				}
			}
			ParseNode linked=null;
			if(clause.firstNode!=null) linked=findLinkedNode(clause.firstNode); 
			if(linked!=null && linked.nextSibling!=null && linked.nextSibling.syntax.nName.equals("<APPOS>")){
				//an apposition whose comma is not adjacent gets no pending case
				ParseNode comma=linked.nextSibling.nextSibling.nextSibling.findNextByName("<COMMASTG>");
				if(comma!=null && !Word.isAdjacent(comma)) return;
			}
			// A comma directly before the head gives code 7.
			if(current.headNode.prev!=null && current.headNode.prev.surface.equalsIgnoreCase(",")){
				clause.pendingCount=7;
				return;
			}
			// This is the default when no rule above fired: the heads are marked from the noun
			// phrase and the following group.
			markClauseHeads(ag,clause,current,following,group);
			return;
		}
		//"objbe-pn" and "objectbe" clauses
		if(group!=null && group.parent!=null && group.parent.syntax.nName.equals("<*PRO>") &&
			group.parent.info.nameFlag){
			group.personCount=7;
		}
		if(group!=null) {
			if(clause.ownLabel.equals("")) {
				group.personCount=7;
			}
			// A "be" clause not after "of" gets count 7 when the clause two levels up is "wheres"
			// or its first node is followed by "<WHETHS>".
			if(clause.ownLabel.equals("be") && (current.headNode.prev==null ||
					!current.headNode.prev.surface.equalsIgnoreCase("of"))){
				Clause upperClause=null;
				if(clause.headPhrase!=null) upperClause=clause.headPhrase.outerClause;
				if(upperClause!=null && upperClause.headPhrase!=null){
					Clause sub=upperClause.headPhrase.outerClause;
					if(sub!=null && sub.clauseType.equals("wheres")) group.personCount=7;
					if(sub!=null && sub.firstNode!=null && sub.firstNode.nextSibling!=null &&
						sub.firstNode.nextSibling.syntax.nName.equals("<WHETHS>")) group.personCount=7;
				}
			}
		}
	}


}
