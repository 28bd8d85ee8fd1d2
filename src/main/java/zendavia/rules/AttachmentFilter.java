package zendavia.rules;

import zendavia.Config;
import zendavia.Flags2;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.Sentence;
import zendavia.Syntax;
import zendavia.TagRules;
import zendavia.Word;

/**
 * Filters candidate attachments in the parse chart: isAcceptable and applyPenalties return false
 * to drop a candidate, and applyPenalties can also lower parseNode.index so the candidate is kept
 * but ranked lower.
 */
public class AttachmentFilter extends Base {
    
    Parser parser;
    
    boolean counterpart = false;
    
    boolean isAcceptable(ParseNode parseNode, Syntax entry, boolean flag, Sentence document) {
        Word currentWord = parseNode.startWord;
        // Blocked words are rejected unless the node's syntax is nulln.
        if ((currentWord.flags != null && currentWord.flags.blocked) && !parseNode.syntax.nulln) {
            return false;
        }
	if (currentWord.surface.equalsIgnoreCase("%")) {
	    // "%" is rejected when the node has exactly one child.
	    if (parseNode.firstChild != null && parseNode.firstChild.nextSibling == null) {
		return false;
	    }
	}
	if (currentWord.surface.equalsIgnoreCase("fine")) {
	    if (parseNode.firstChild != null) {
		// "fine" is rejected with exactly one child, or when its first child begins with "just".
		if (parseNode.firstChild.nextSibling == null) return false;
		if (parseNode.firstChild.nextSibling != null && parseNode.firstChild.startWord.surface.equalsIgnoreCase("just")) return false;
	    }
	}
        if (currentWord.surface.equalsIgnoreCase("most")) {
            if (parseNode.firstChild != null) {
                if (parseNode.firstChild.nextSibling != null) {
                    // With two or more children, "most" is kept only when the second child starts
                    // on the word just before it and the first child starts with "the".
                    if (parseNode.firstChild.nextSibling.startWord.next != currentWord || !parseNode.firstChild.startWord.surface.equalsIgnoreCase("the")) {
                        return false;
                    }
                }
            }
        }
        if (currentWord.isLinked && currentWord.surface.equalsIgnoreCase("pre")) {
            return false;
        }
	
	if (currentWord.next != null) {
	    if (currentWord.surface.equalsIgnoreCase("being")) {
		// This applies only after a passive-flagged word, for the pattern determiner followed by
		// participle.
		if (currentWord.prev != null && currentWord.prev.flags !=  null && currentWord.prev.flags.passive) {
		    if (currentWord.next.getDetFeature() != null) {
			if (currentWord.next.next.getParticipleFeature() != null) {
			    return false;
			}
		    }
		}
	    }
	    if (currentWord.surface.equalsIgnoreCase("start")) {
		if (Word.matchesWordOrPlural(currentWord.next.wordFeatures, "VING") != null) {
		    return false;
		}
	    }
	}
        if (currentWord.surface.equalsIgnoreCase("worse")) {
            if (currentWord.next.surface.equalsIgnoreCase("than")) {
                return false;
            }
        }
        if (currentWord.surface.equalsIgnoreCase("due")) {
            if (currentWord.next.surface.equalsIgnoreCase("to")) {
                return false;
            }
        }
        if (currentWord.prev != null) {
            if (currentWord.prev.surface.equalsIgnoreCase("to")) {
                if (currentWord.prev.prev != null && currentWord.prev.prev.flags != null && currentWord.prev.prev.flags.typed) {
                    if (currentWord.getVerbFeature() != null) {
                        return false;
                    }
                }
                if (currentWord.surface.equalsIgnoreCase("return")) {
                    return false;
                }
            }
        }
        // These phrase-based rejections apply only to words that belong to a multi-word phrase.
        if (currentWord.phrases != null) {
            if (currentWord.surface.equalsIgnoreCase("pig")) {
                if (currentWord.next.surface.equalsIgnoreCase("out")) {
                    return false;
                }
            }
            if (currentWord.surface.equalsIgnoreCase("going")) {
                if (currentWord.next.surface.equalsIgnoreCase("to")
                || currentWord.next.surface.equalsIgnoreCase("round")) {
                    return false;
                }
            }
        }
        // This block applies only to "<*N>" and "<*VING>" entries. The nested "<*VING>" block at
        // the end adds further checks for that entry alone.
        if (entry.nName.equals("<*N>") || entry.nName.equals("<*VING>")) {
            // "last" before a noun is rejected only when it is not a start word and is not part of
            // a phrase.
            if (!currentWord.isStart && currentWord.phrases == null && currentWord.surface.equalsIgnoreCase("last") && currentWord.next.getNounFeature() != null) {
                return false;
            }
            if (currentWord.prev != null) {
                if (currentWord.surface.equalsIgnoreCase("saying") && currentWord.prev.surface.equalsIgnoreCase("by")) {
                    return false;
                }
                if (currentWord.prev.prev != null && currentWord.surface.equalsIgnoreCase("running") && currentWord.prev.prev.surface.equalsIgnoreCase("up") && currentWord.prev.surface.equalsIgnoreCase("and")) {
                    return false;
                }
            }
            if (currentWord.surface.equalsIgnoreCase("lying") && parseNode.firstChild != null && findHead(parseNode.firstChild) != null && currentWord.prev.getNounFeature() != null && currentWord.prev.getAdjFeature() == null) {
                return false;
            }
            
            LinkedEntry sampleEntry = null;
            if (currentWord.prev != null) {
                sampleEntry = currentWord.prev.getNounFeature();
            }
            // "flat" is rejected with a single child, or after a plural noun when it has a head.
            if (currentWord.surface.equalsIgnoreCase("flat")) {
                if (parseNode.firstChild != null && parseNode.firstChild.nextSibling == null) {
                    return false;
                }
                if (sampleEntry != null && sampleEntry.isPlural) {
                    if (parseNode.firstChild != null && findHead(parseNode.firstChild) != null) {
                        return false;
                    }
                }
            }
            if (currentWord.surface.equalsIgnoreCase("low")) {
                if (currentWord.phrases == null) {
                    if (parseNode.firstChild != null && parseNode.firstChild.nextSibling == null) {
                        return false;
                    }
                }
            }
            
            
            // The rejection below needs every nested condition at once. flag must be set. The
            // previous word must be a plural, non-negated noun with no transitive-verb or
            // adjective feature, ruled out by 17 or 18. The word itself must be non-start, carry a
            // verb feature and have a head. The modifier's next sibling must not begin with "a" or
            // "an". The next word must be a preposition, and the word must have a "<PN>"
            // dependency.
            if (flag) {
                if (sampleEntry != null) {
                    if (sampleEntry.isPlural) {
                        if (!sampleEntry.negatedFlag) {
                            if (!currentWord.isStart) {
                                
                                if (currentWord.prev.getTransVerbFeature() == null) {
                                    if (currentWord.prev.getAdjFeature() == null) {
                                        if (currentWord.prev.isRuledOut(18) || currentWord.prev.isRuledOut(17)) {
                                            if (currentWord.getVerbFeature() != null) {
                                                if (parseNode.firstChild != null && findHead(parseNode.firstChild) != null) {
                                                    ParseNode nonSubject = findModifier(parseNode.firstChild);
                                                    if (nonSubject == null || nonSubject.nextSibling == null || (!nonSubject.nextSibling.startWord.surface.equalsIgnoreCase("a") && !nonSubject.nextSibling.startWord.surface.equalsIgnoreCase("an"))) {
                                                        if (currentWord.next != null && currentWord.next.getPrepFeature() != null) {
                                                            if (currentWord.depLink != null) {
                                                                if (currentWord.depLink.find("<PN>") != null) {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (currentWord.surface.equalsIgnoreCase("standing") && currentWord.next.surface.equalsIgnoreCase("outside")) {
                return false;
            }
            
	    if (currentWord.flags.wordFlag) {
		return false;
	    }
            
            if (entry.nName.equals("<*VING>")) {
                if (Word.matchesWordOrPlural(currentWord.wordFeatures, "N") != null) {
		    if (!TagRules.isNounHead(currentWord)) {
			return false;
		    }
                }
		if (currentWord.flags.wordFlag) {
		    return false;
		}
                if (currentWord.prev != null) {
                    if (currentWord.prev.surface.equalsIgnoreCase("that")) {
                        if (currentWord.next.getNounFeature() != null) {
                            if (currentWord.depLink != null) {
                                if (currentWord.depLink.find("<NSTGO>") != null) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                
                if (currentWord.surface.equalsIgnoreCase("looking")) {
                    if (currentWord.next.surface.equalsIgnoreCase("for")) {
			return false;
		    }
		}
                if (currentWord.surface.equalsIgnoreCase("focusing")) {
                    if (currentWord.next.surface.equalsIgnoreCase("on")) {
			return false;
		    }
		}
                if (currentWord.surface.equalsIgnoreCase("dating")) {
                    if (currentWord.next.surface.equalsIgnoreCase("back") || currentWord.next.surface.equalsIgnoreCase("from")) {
			return false;
		    }
		}
		if (currentWord.surface.equalsIgnoreCase("referring")) {
		    if (currentWord.next.surface.equalsIgnoreCase("to")) {
			return false;
		    }
		}
		if (currentWord.surface.equalsIgnoreCase("raising")) {
		    if (currentWord.next.surface.equalsIgnoreCase("hopes")) {
			return false;
		    }
		}
                
            }
        }
        
        if (!entry.nName.equals("<*NULLN>")) {
            // Titles are rejected for every entry except "<*NULLN>". "Sir" is matched
            // case-sensitively and only when the next word is flagged isStart.
            if (currentWord.surface.equalsIgnoreCase("Mr")
            || currentWord.surface.equalsIgnoreCase("Mrs")
            || currentWord.surface.equalsIgnoreCase("Mr.")
            || currentWord.surface.equalsIgnoreCase("Mrs.")) {
                return false;
            }
            if (currentWord.surface.equals("Sir")) {
                if (currentWord.next.isStart) {
                    return false;
                }
            }
        }
        
        if (flag) {
            if (currentWord.phrases != null) {
                if (currentWord.next.surface.equalsIgnoreCase("on")) {
                    if (currentWord.surface.equalsIgnoreCase("call") || currentWord.surface.equalsIgnoreCase("calls")) {
			if (!TagRules.isNounHead(currentWord)) {
			    Word endWord = currentWord.findWordUntil("to", null);
			    if (endWord != null) {
				if (endWord.next.getVerbFeature() != null) {
				    return false;
				}
			    }
			}
		    }
		}
            }
	    // Both "need" rules require a previous word and two following words.
	    if (currentWord.prev != null && currentWord.next != null && currentWord.next.next != null) {
		if (currentWord.surface.equalsIgnoreCase("need") || currentWord.surface.equalsIgnoreCase("needs")) {
		    if (currentWord.next.surface.equalsIgnoreCase("not")) return false;
		    if (currentWord.next.surface.equalsIgnoreCase("to")) {
			if (currentWord.prev.getTimeFeature() == null) {
			    // "need to" is rejected unless the previous word has a time feature or an
			    // adjective feature.
			    if (currentWord.prev.getAdjFeature() == null) return false;
			}
		    }
		}
	    }
            if (currentWord.prev != null) {
                // "returns to" is rejected only when the previous word is a start word and
                // "returns" itself is not.
                if (currentWord.prev.isStart && !currentWord.isStart) {
                    if (currentWord.surface.equalsIgnoreCase("returns")) {
                        if (currentWord.next.surface.equalsIgnoreCase("to")) {
                            return false;
                        }
                    }
                }
            }
        }
        if (currentWord.surface.equalsIgnoreCase("remains")) {
            // The "remains" rule is skipped when a previous word carries a time or number-spec
            // feature.
            if (currentWord.prev == null || (currentWord.prev.getTimeFeature() == null && currentWord.prev.getNumberSpecFeature() == null)) {
                if (currentWord.next.getAdjFeature() != null) {
                    return false;
                }
                if (currentWord.next.getParticipleFeature() != null) {
                    // Only "-ed" participles count, compared without regard to case. Participles
                    // ruled out by 38 or 40 are let through.
                    if (currentWord.next.surface.toLowerCase().endsWith("ed")) {
                        if (!currentWord.next.isRuledOut(38) && !currentWord.next.isRuledOut(40)) {
                            return false;
                        }
                        
                    }
                }
            }
        }
        if (currentWord.prev != null) {
            if (currentWord.surface.equalsIgnoreCase("stay") || currentWord.surface.equalsIgnoreCase("stays")) {
		if (currentWord.prev.isRuledOut(18) || currentWord.prev.isRuledOut(14)) {
		    // For "stays" this condition always holds. For "stay" it holds only when the previous
		    // word is not ruled out by code 28.
		    if (!currentWord.surface.equalsIgnoreCase("stay") || !currentWord.prev.isRuledOut(28)) {
			if (!TagRules.isNounHead(currentWord)) {
			    return false;
			}
		    }
		}
	    }
        }
        
        return true;
    }
    
    // Rejects the node outright or lowers its score for doubtful noun/verb readings.
    boolean applyPenalties(ParseNode parseNode, Flags2 flag, ParseNode leftSibling) {
        ParseNode rightNode = parseNode;
        Word currentWord = rightNode.startWord;
        // The quote check runs only for nodes longer than one word.
        if (currentWord != rightNode.endWord) {
            if (currentWord.mirror != null && currentWord.mirror.surface.equals("\"")) {
		if (currentWord.next != null && currentWord.next.mirror == null) {
		    if (currentWord.prev == null || currentWord.prev.getTimeFeature() == null) {
			// Both the word features and the verb feature are tested for "CS1". A match in either
			// rejects.
			if (Word.matchesWordOrPlural(currentWord.wordFeatures, "CS1") != null) {
			    return false;
			}
			if (Word.matchesWordOrPlural(currentWord.verbFeature, "CS1") != null) {
			    return false;
			}
		    }
		}
            }
        }
        // A final word outside any phrase is kept only if the next sibling's syntax is nulln.
        if (currentWord.isEndWord) {
            if (currentWord.phrases == null) {
                if (!rightNode.nextSibling.syntax.nulln) {
                    return false;
                }
            }
        }
        
        if (currentWord.surface.equalsIgnoreCase("being")) {
            if (currentWord != rightNode.endWord) {
                if (Word.matchesWordOrPlural(currentWord.next.wordFeatures, "VEN") != null) {
                    return false;
                }
            }
        }
        
        
        // The "into"/"through" and "abroad" tests look at the same next word, so at most one 300
        // penalty applies here. The first also needs the word to have no verb feature.
        if (currentWord.isRuledOut(38)) {
            if (currentWord.isRuledOut(5) || currentWord.getNegationFeature() != null) {
		if (!TagRules.isNounHead(currentWord)) {
		    if (currentWord.getVerbFeature() == null) {
			if (currentWord.next.surface.equalsIgnoreCase("into")
			|| currentWord.next.surface.equalsIgnoreCase("through")) {
			    parseNode.index -= 300;
			}
		    }
		    if (currentWord.next.surface.equalsIgnoreCase("abroad")) {
			parseNode.index -= 300;
		    }
		}
            }
        }
        
        if (currentWord.surface.equalsIgnoreCase("talks")) {
            if (!currentWord.isStart) {
                if (currentWord.prev != null && currentWord.prev.isStart) {
                    if (currentWord.next.surface.equalsIgnoreCase("to")
                    || currentWord.next.surface.equalsIgnoreCase("about")) {
                        if (currentWord.prev.getNounFeature() != null) {
                            // After a start-word noun, "talks about" is always rejected. "talks
                            // to" is kept only when a verb follows "to".
                            if (!currentWord.next.surface.equalsIgnoreCase("to") || currentWord.next.next.getVerbFeature() == null) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        
        if (currentWord.surface.equalsIgnoreCase("thanks")) {
            if (currentWord.next.surface.equalsIgnoreCase("to")) {
                if (currentWord.prev != null && currentWord.prev.getAdjFeature() != null) {
                    if (Config.verbose) {
                        rightNode.logMessage("minor:nvar/thanks");
                    }
                    // This is the largest single penalty in this method. "thanks to" after an
                    // adjective loses 450 but is not rejected.
                    parseNode.index -= 450;
                }
            }
        }
        
        
        if (currentWord.surface.equalsIgnoreCase("dead")) {
            if (parseNode.firstChild != null) {
                ParseNode rightSibling = findHead(parseNode.firstChild);
                if (rightSibling != null && rightSibling.nextSibling != null) {
                    // The "dead" rules are skipped only when both the word and its previous word
                    // are start words.
                    if (!currentWord.isStart || !currentWord.prev.isStart) {
                        if (!currentWord.prev.surface.equalsIgnoreCase("shot")) {
                            if (currentWord.prev.isRuledOut(18)) {
                                // A previous word ruled out by 18 rejects unless that word is a
                                // start word also ruled out by 15.
                                if (!currentWord.prev.isStart || !currentWord.prev.isRuledOut(15)) {
                                    return false;
                                }
                            }
                            if (currentWord.prev.surface.equalsIgnoreCase("person")) {
                                return false;
                            }
                            if (currentWord.prev.surface.equalsIgnoreCase("people")) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        
        if (currentWord.surface.equalsIgnoreCase("take") || currentWord.surface.equalsIgnoreCase("takes")) {
            if (parseNode.firstChild != null) {
                if (findHead(parseNode.firstChild) != null) {
                    LinkedEntry sampleEntry = currentWord.prev.getNounFeature();
                    if (sampleEntry != null) {
                        // Number agreement: "take" after a plural noun and "takes" after a
                        // singular noun are both rejected.
                        if (sampleEntry.isPlural) {
                            if (currentWord.surface.equalsIgnoreCase("take")) {
				return false;
			    }
                        }
			else {
			    if (currentWord.surface.equalsIgnoreCase("takes")) {
				return false;
			    }
			}
                    }
                }
            }
	    // Independently of the rule above, a non-head "take" or "takes" in a to-infinitive is
	    // rejected.
	    if (!TagRules.isNounHead(currentWord)) {
		if (TagRules.isToInfinitive(currentWord)) {
		    return false;
		}
	    }
        }
        
        
        // flag3 groups words whose rules below all require a head and a noun feature on the
        // previous word.
        boolean flag3 = false;
        if (currentWord.surface.equalsIgnoreCase("fall")
        || currentWord.surface.equalsIgnoreCase("charge")
        || currentWord.surface.equalsIgnoreCase("falls")) {
            flag3 = true;
        }
        if (currentWord.surface.equalsIgnoreCase("the")) {
            flag3 = true;
        }
        if (flag3) {
            if (parseNode.firstChild != null && (findHead(parseNode.firstChild) != null)) {
                LinkedEntry sampleEntry = currentWord.prev.getNounFeature();
                if (sampleEntry != null) {
                    if (currentWord.surface.equalsIgnoreCase("the")) {
                        // "the" after a noun is rejected unless "like" or "likes" follows.
                        if (!currentWord.next.surface.equalsIgnoreCase("like") && !currentWord.next.surface.equalsIgnoreCase("likes")) {
                            return false;
                        }
                    }
                    if (currentWord.surface.equalsIgnoreCase("charge")) {
                        // "charge" after a plural, non-negated noun is rejected unless that noun
                        // is "drugs" or "deaths".
                        if (sampleEntry.isPlural && !sampleEntry.negatedFlag) {
                            if (!currentWord.prev.surface.equalsIgnoreCase("drugs")
                            && !currentWord.prev.surface.equalsIgnoreCase("deaths")) {
                                return false;
                            }
                        }
                    }
                    if (currentWord.surface.equalsIgnoreCase("fall")) {
                        if (sampleEntry.isPlural && !sampleEntry.negatedFlag) {
                            // "fall" after a plural, non-negated noun is kept only if the previous
                            // word is ruled out by 21 and punctuation follows.
                            if (!currentWord.prev.isRuledOut(21) || !currentWord.next.isPunctuationToken()) {
                                return false;
                            }
                        }
                    }
                    if (currentWord.surface.equalsIgnoreCase("falls")) {
                        if (currentWord.next.getPrepFeature() != null) {
                            if (sampleEntry.negatedFlag) {
                                // "falls" before a preposition is rejected when the previous noun
                                // is negated and ruled out by 14 or 18.
                                if (currentWord.prev.isRuledOut(14) || currentWord.prev.isRuledOut(18)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Runs only when the node's own start word is flagged isStart and flag is non-null. Each
        // nested condition below is an exception that keeps the node from every penalty and
        // rejection in this block: "HQ", "TV", "of" or a name particle just before the head's end
        // word, "planet", "/", a nonNoun previous word, or both words being linked.
        if (parseNode.startWord.isStart) {
            if (flag != null) {
                ParseNode rightSibling = findHead(parseNode.firstChild);
                if (rightSibling.nextSibling != null) {
                    if (!rightSibling.endWord.prev.isStart) {
                        if (!parseNode.startWord.surface.equals("HQ")) {
                            if (!parseNode.startWord.surface.equals("TV")) {
                                
                                if (!rightSibling.endWord.prev.surface.equals("of")) {
                                    if (!AttachmentChecker.isNameParticle(rightSibling.endWord.prev.surface)) {
                                        // A previous word of "sister" is an exception only when it
                                        // is not itself preceded by a word with a time feature.
                                        if (!parseNode.startWord.prev.surface.equals("sister") || (parseNode.startWord.prev.prev != null && parseNode.startWord.prev.prev.getTimeFeature() != null)) {
                                            if (!parseNode.startWord.prev.surface.equals("planet")) {
                                                if (!parseNode.startWord.prev.surface.equals("/")) {
                                                    if (parseNode.startWord.prev.flags == null || !parseNode.startWord.prev.flags.nonNoun) {
                                                        if (!parseNode.startWord.isLinked || !parseNode.startWord.prev.isLinked) {
                                                            
                                                            // Hyphenated start words only take a small penalty.
                                                            // The else-if chain makes codes 18, 10 and 14 on the
                                                            // previous word subtract 10 at most once in total,
                                                            // never 30.
                                                            if (parseNode.startWord.surface.indexOf("-") != -1) {
                                                                if (parseNode.startWord.prev.hasCode("18")) {
                                                                    if (Config.verbose) {
                                                                        parseNode.logMessage("minor/upper:nvar<>npos");
                                                                    }
                                                                    parseNode.index -= 10;
                                                                    
                                                                }
                                                                else if (parseNode.startWord.prev.hasCode("10")) {
                                                                    if (Config.verbose) {
                                                                        parseNode.logMessage("minor/upper:nvar<>npos");
                                                                    }
                                                                    parseNode.index -= 10;
                                                                }
                                                                else if (parseNode.startWord.prev.hasCode("14")) {
                                                                    if (Config.verbose) {
                                                                        parseNode.logMessage("minor/upper:nvar<>npos");
                                                                    }
                                                                    parseNode.index -= 10;
                                                                }
                                                            }
                                                            else {
                                                                LinkedEntry sampleEntry = parseNode.startWord.prev.getNounFeature();
                                                                // flag4 collects the cases that end in rejection at
                                                                // the bottom of this block. A head whose next
                                                                // sibling ends in an "<*ADJ>" node sets it before
                                                                // any branch runs.
                                                                boolean flag4 = false;
                                                                if (rightSibling.nextSibling.findLast().syntax.nName.equals("<*ADJ>")) {
                                                                    flag4 = true;
                                                                }
                                                                // Only the first matching branch runs. An uppercase
                                                                // left sibling is checked first, then an acronym
                                                                // left sibling, then anything that is not a duration
                                                                // word.
                                                                if ((parseNode.startWord.prev.getNegationFeature() == null) && leftSibling != null && leftSibling.info != null && (leftSibling.info.isUpperCase)) {
                                                                    if ((parseNode.startWord.prev.hasCode("18") || parseNode.startWord.prev.hasCode("10") || parseNode.startWord.prev.surface.equalsIgnoreCase("group") || parseNode.startWord.prev.hasCode("14")) && !leftSibling.startWord.isRuledOut(18)) {
                                                                        if (Config.verbose) {
                                                                            parseNode.logMessage("minor/2/upper:nvar<>npos");
                                                                        }
                                                                        parseNode.index -= 10;
                                                                    }
                                                                }
                                                                else if (leftSibling != null && (leftSibling.startWord.isAcronymToken())) {
                                                                    boolean flag5 = false;
                                                                    if (parseNode.startWord.prev.surface.equalsIgnoreCase("century")) {
                                                                        flag5 = true;
                                                                    }
                                                                    if (parseNode.startWord.prev.hasCode("18") || parseNode.startWord.prev.hasCode("14")
                                                                    || parseNode.startWord.prev.surface.equalsIgnoreCase("channel")
                                                                    || parseNode.startWord.prev.surface.equalsIgnoreCase("group")) {
                                                                        flag5 = true;
                                                                    }
                                                                    if (parseNode.startWord.prev.getVerbFeature() != null) {
                                                                        flag5 = true;
                                                                    }
                                                                    // In the acronym branch a plural previous noun costs
                                                                    // 100 here. Example: "... XYZ units" where "units"
                                                                    // is not preceded by "a": line 549 subtracts 100,
                                                                    // then line 555 still sets flag4, so the node is
                                                                    // rejected anyway. A singular previous word such as
                                                                    // "group" sets flag4 directly.
                                                                    if (flag5) {
                                                                        if (sampleEntry != null && sampleEntry.isPlural) {
                                                                            if (Config.verbose) {
                                                                                parseNode.logMessage("minor/4/upper:nvar<>npos");
                                                                            }
                                                                            parseNode.index -= 100;
                                                                        }
                                                                        else {
                                                                            flag4 = true;
                                                                        }
                                                                    }
                                                                    if (sampleEntry != null && sampleEntry.isPlural && (parseNode.startWord.prev.prev == null || !parseNode.startWord.prev.prev.surface.equalsIgnoreCase("a"))) {
                                                                        flag4 = true;
                                                                    }
                                                                    if (parseNode.startWord.prev.getNegationFeature() != null) {
                                                                        if (Config.verbose) {
                                                                            parseNode.logMessage("minor/5/upper:nvar<>npos");
                                                                        }
                                                                        parseNode.index -= 100;
                                                                    }
                                                                }
                                                                else if (!isDurationWord(parseNode.startWord.prev, parseNode)) {
                                                                    boolean isVerbLike = false;
                                                                    if (sampleEntry != null && sampleEntry.isPlural) {
                                                                        isVerbLike = true;
                                                                    }
                                                                    if (parseNode.startWord.prev.getNegationFeature() != null
                                                                    || parseNode.startWord.prev.getTransVerbFeature() != null) {
                                                                        isVerbLike = true;
                                                                    }
                                                                    if (parseNode.startWord.prev.getPrepFeature() != null
                                                                    || parseNode.startWord.prev.surface.equals("v")) {
                                                                        isVerbLike = true;
                                                                    }
                                                                    if (leftSibling != null && leftSibling.info != null) {
                                                                        if (leftSibling.info.hasOpenArg) {
                                                                            LinkedEntry sampleEntry2 = leftSibling.startWord.prev.getQuantifierFeature();
                                                                            if (sampleEntry2 != null && sampleEntry2.flag62) {
                                                                                isVerbLike = true;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (TagRules.isTemporalPhrase(parseNode.startWord)) {
                                                                        isVerbLike = true;
                                                                    }
                                                                    if (TagRules.isTemporalPhrase(parseNode.startWord.prev)) {
                                                                        isVerbLike = true;
                                                                    }
                                                                    if (isVerbLike) {
                                                                        if (Config.verbose) {
                                                                            parseNode.logMessage("re0/upper:nvar<>npos");
                                                                        }
                                                                        return false;
                                                                    }
                                                                    if (Config.verbose) {
                                                                        parseNode.logMessage("minor/6/upper:nvar<>npos");
                                                                    }
                                                                    // No verb-like signal was found, so the node is kept
                                                                    // with a 300 penalty instead of being rejected.
                                                                    parseNode.index -= 300;
                                                                    
                                                                }
                                                                // This check runs after the branch penalties. A node
                                                                // rejected here has already had its index lowered,
                                                                // and that change stays on parseNode.
                                                                if (flag4) {
                                                                    if (Config.verbose) {
                                                                        parseNode.logMessage("2/upper:nvar<>npos");
                                                                    }
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                
                            }
                        }
                    }
                }
            }
        }
	// "left-not" and "most" are rejected whenever the head has a following sibling. "remains" is
	// rejected only when isPlausibleRemains returns true.
	if (currentWord.surface.equalsIgnoreCase("left-not") || currentWord.surface.equalsIgnoreCase("most") || currentWord.surface.equalsIgnoreCase("remains")) {
	    if (flag != null) {
		ParseNode rightSibling = findHead(parseNode.firstChild);
		if (rightSibling.nextSibling != null) {
		    boolean flag6 = true;
		    if (currentWord.surface.equalsIgnoreCase("remains")) {
			flag6 = isPlausibleRemains(currentWord);
		    }
		    if (flag6) return false;
		}
	    }
	}
	if (currentWord.prev != null) {
	    if (currentWord.surface.equalsIgnoreCase("working") && currentWord.prev.isRuledOut(18)) {
		if (flag != null) {
		    ParseNode rightSibling = findHead(parseNode.firstChild);
		    if (rightSibling.nextSibling != null) return false;
		}
	    }
	}
	
        // The penalties here depend on the left sibling, not on the current word. A rare "<*VING>"
        // start word costs 100, and a plural verb-like noun after it costs 10. Both can apply
        // together.
        if (leftSibling.syntax.nName.equals("<*VING>")) {
	    if (leftSibling.info != null && !leftSibling.info.pending) {
		LinkedEntry sampleEntry = leftSibling.startWord.next.getNounFeature();
		if (sampleEntry != null && sampleEntry.isPlural) {
		    if (Word.getVerbLikeFeature(leftSibling.startWord.next) != null) {
			if (Config.verbose) {
			    rightNode.logMessage("minor:nvar/ving");
			}
			parseNode.index -= 10;
		    }
		}
	    }
	    if (leftSibling.startWord.flags != null && leftSibling.startWord.flags.rare) {
		if (Config.verbose) {
		    rightNode.logMessage("minor:rareNounVing");
		}
		parseNode.index -= 100;
	    }
        }
        // A negation on the left sibling, after a determiner that follows a passive-flagged word,
        // costs 5.
        if (leftSibling.startWord.getNegationFeature() != null) {
            if (leftSibling.startWord.prev != null) {
                if (leftSibling.startWord.prev.prev != null && leftSibling.startWord.prev.prev.flags != null && leftSibling.startWord.prev.prev.flags.passive) {
                    if (leftSibling.startWord.prev.getDetFeature() != null) {
                        if (Config.verbose) {
                            rightNode.logMessage("minor:be+d+ving/nvar");
                        }
                        parseNode.index -= 5;
                    }
                }
            }
        }
        if (currentWord.surface.equalsIgnoreCase("lie") || currentWord.surface.equalsIgnoreCase("lies")) {
	    if (currentWord.prev != null && currentWord.prev.getNounFeature() != null) {
		if (currentWord.next.getPrepFeature() != null) {
		    ParseNode rightSibling = null;
		    if (parseNode.firstChild != null) {
			rightSibling = findHead(parseNode.firstChild);
		    }
		    // "lie"/"lies" after a noun and before a preposition is rejected when there are no
		    // children, only one child, or a head with a following sibling.
		    if (parseNode.firstChild == null || parseNode.firstChild.nextSibling == null || (rightSibling != null && rightSibling.nextSibling != null)) {
			return false;
		    }
		}
	    }
            if (currentWord.next.surface.equalsIgnoreCase("ahead")) {
                if (Config.verbose) {
                    rightNode.logMessage("minor:nvar");
                }
                // "lie ahead" and cardinal words before "of" only lose 1, so they rank lower
                // without being rejected.
                parseNode.index--;
            }
        }
        if (currentWord.flags != null && currentWord.flags.cardinal) {
            if (currentWord.next.surface.equalsIgnoreCase("of")) {
                ParseNode rightSibling = null;
                if (parseNode.firstChild != null) {
                    rightSibling = findHead(parseNode.firstChild);
                }
                if (rightSibling != null && rightSibling.nextSibling != null) {
                    if (Config.verbose) {
                        rightNode.logMessage("minor:nvar/cardinal_point");
                    }
                    parseNode.index--;
                }
            }
        }
	if (currentWord.surface.equalsIgnoreCase("someone")) {
	    if (currentWord.prev != null && !currentWord.prev.surface.equalsIgnoreCase("what")) {
		if (parseNode.firstChild != null) {
		    // "someone" with two or more children is rejected unless the previous word is "what".
		    if (parseNode.firstChild.nextSibling != null) return false;
		}
	    }
	}
        // These rules apply only when the node starts on the same word as its previous sibling.
        if (parseNode.startWord == parseNode.prevSibling.startWord) {
	    if (currentWord.surface.equalsIgnoreCase("lasts")) {
		return false;
	    }
	    if (currentWord.surface.equalsIgnoreCase("half")) {
		if (currentWord.next.surface.equalsIgnoreCase("of")) {
		    return false;
		}
	    }
	}
        
        return true;
    }
    
    /**
     * Returns false, which rejects the node, only when the previous sibling follows "to", the head
     * also follows "to", and the head is an unlinked, phrase-free verb that is not ruled out by
     * 17, 15, 27 or 28. The head must also not be "record", "market" or "race", have no "due"
     * within two words before it, and carry an "<NSTGO>" dependency.
     */
    private boolean rejectsToChain(ParseNode parseNode2) {
	if (parseNode2.firstChild != null && parseNode2.prevSibling.startWord.prev != null && parseNode2.prevSibling.startWord.prev.surface.equalsIgnoreCase("to")) {
	    ParseNode rightSibling = findHead(parseNode2.firstChild);
	    if (rightSibling != null && rightSibling.nextSibling != null && rightSibling.startWord.prev.surface.equalsIgnoreCase("to")) {
		if (rightSibling.startWord.phrases == null && !rightSibling.startWord.isLinked) {
		    if (!rightSibling.startWord.isRuledOut(17) && !rightSibling.startWord.isRuledOut(15) && !rightSibling.startWord.isRuledOut(27) && !rightSibling.startWord.isRuledOut(28)) {
			if (!rightSibling.startWord.surface.equalsIgnoreCase("record") && !rightSibling.startWord.surface.equalsIgnoreCase("market") && !rightSibling.startWord.surface.equalsIgnoreCase("race")) {
			    if (rightSibling.startWord.getVerbFeature() != null) {
				if (!rightSibling.startWord.hasWordBefore(2, "due")) {
				    if (rightSibling.startWord.depLink != null) {
					if (rightSibling.startWord.depLink.find("<NSTGO>") != null) {
					    return false;
					}
				    }
				}
			    }
			}
		    }
		}
	    }
	}
	return true;
    }
    
    private boolean isDurationWord(Word currentWord, ParseNode rightNode) {
        if (currentWord.surface.equalsIgnoreCase("century")) {
            return true;
        }
        if (currentWord.surface.equalsIgnoreCase("spring")
        || currentWord.surface.equalsIgnoreCase("autumn")) {
            return true;
        }
        if (currentWord.surface.equalsIgnoreCase("wartime")
        || currentWord.surface.equalsIgnoreCase("era")) {
            return true;
        }
	if (currentWord.surface.equalsIgnoreCase("time")) {
	    return true;
	}
        // This test uses the node's own start word, not the word passed in, so a "%" node counts
        // as a duration for any previous word.
        if (rightNode.startWord.surface.equals("%")) {
            return true;
        }
	return false;
    }
    
    /**
     * Returns false when the next word is punctuation, a verb or a participle and the previous
     * word is "war", "animal", or a non-start word ruled out by code 18 or 5. In every other case
     * the result is true only if parser is set and ready.
     */
    private boolean isPlausibleRemains(Word aWord) {
	if (aWord.next.isPunctuationToken() || aWord.next.getVerbFeature() != null || aWord.next.getParticipleFeature() != null) {
	    if (aWord.prev.surface.equalsIgnoreCase("war")) {
		return false;
	    }
	    if (!aWord.prev.isStart && (aWord.prev.isRuledOut(18) || aWord.prev.isRuledOut(5))) {
		return false;
	    }
	    if (aWord.prev.surface.equalsIgnoreCase("animal")) {
		return false;
	    }
	}
	// With no parser, or one that is not ready, "remains" is never treated as plausible, so line
	// 633 does not reject.
	if (parser != null && parser.ready) {
	    return true;
	}
	else {
	    return false;
	}
    }
    
    boolean isAcceptablePair(ParseNode leftNode, ParseNode rightNode) {
	// Both tests must pass. The chart lookup runs only when the left node's start word has a
	// previous word.
	if (!isAttachmentPermitted(leftNode, rightNode)) return false;
        if (leftNode.startWord.prev != null && isReferencedByChart(leftNode)) {
            return false;
        }
        return true;
    }

}
