package zendavia.rules;

import java.util.Vector;

import zendavia.Config;
import zendavia.DefChain;
import zendavia.Feature;
import zendavia.Flags2;
import zendavia.LfCode;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Parser;
import zendavia.Phrase;
import zendavia.ResultList;
import zendavia.Sentence;
import zendavia.Syntax;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.callback.ParseHandler;

/**
 * Filters candidate attachments in the parse chart: isAcceptable and applyPenalties return false
 * to drop a candidate, and applyPenalties can also lower parseNode.index so the candidate is kept
 * but ranked lower.
 */
public class AttachmentFilter extends ParseTreeNavigator implements ParseHandler {
    
    Parser parser;
    
    boolean counterpart = false;

    /** The sentence being parsed, handed in by the Parser with the filter. */
    Sentence document;

    public AttachmentFilter(Parser parser, Sentence document) {
        this.parser = parser;
        this.document = document;
    }

    /** The node checked last by match, so that its rules run once for all its children. */
    ParseNode checkedNode;

    /** Join status of a node at word: the word-level rules of isAcceptable. */
    public boolean apply(Syntax syntax, Word word, ParseNode node) {
        return isAcceptable(node, syntax, parser.options.useFullText, document);
    }

    /** A node is entered (only its start word is known): the "only" adjective-phrase rules. */
    public boolean accepts(ParseNode node) {
        return isOnlyAttachable(node, node.syntax);
    }

    /** Before syntax is tried below node through chain: the word-level rules of isAcceptable. */
    public boolean matchWithChain(ParseNode node, Syntax syntax, DefChain chain) {
        return isAcceptable(node, syntax, parser.options.useFullText, document);
    }

    /**
     * A finished node is walked with the syntax of a child: once per node, the modifier and
     * chart rules, the noun/verb reading penalties, the parse-shape rules, the verb-phrase rules,
     * the parser's VingoFilter for a VING-object node and, where the one before the node has a
     * predecessor itself, the attachment rules for that pair.
     */
    public boolean match(ParseNode node, Syntax syntax) {
        if (node == checkedNode) {
            return true;
        }
        checkedNode = node;
        if (!isAcceptable(node) || !applyPenalties(node, node.flags, node.treeParent)
                || !isValidParse(node, document)) {
            return false;
        }
        if (node.syntax.nName.equals("<VP>") && !checkVerbPhrase(node, parser)) {
            return false;
        }
        if (node.syntax.vingo && parser.vingoFilter != null && !parser.vingoFilter.accepts(node, parser)) {
            return false;
        }
        if (node.treeParent != null && node.treeParent.treeParent != null && node.treeParent.syntax != null
                && !isAcceptablePair(node.treeParent, node)) {
            return false;
        }
        return true;
    }

    public void reset() {
        counterpart = false;
    }

    public void initialize() {
        counterpart = false;
        checkedNode = null;
    }
    
    boolean isAcceptable(ParseNode parseNode, Syntax entry, boolean flag, Sentence document) {
        Word currentWord = parseNode.startWord;
        // Blocked words are rejected unless the node's syntax is nulln.
        if ((currentWord.flags != null && currentWord.flags.blocked) && !parseNode.syntax.nulln) {
            return false;
        }
	if (currentWord.surface.equalsIgnoreCase("%")) {
	    // "%" is rejected when the node has exactly one child.
	    if (parseNode.prevSibling != null && parseNode.prevSibling.firstChild == null) {
		return false;
	    }
	}
	if (currentWord.surface.equalsIgnoreCase("fine")) {
	    if (parseNode.prevSibling != null) {
		// "fine" is rejected with exactly one child, or when its first child begins with "just".
		if (parseNode.prevSibling.firstChild == null) return false;
		if (parseNode.prevSibling.firstChild != null && parseNode.prevSibling.startWord.surface.equalsIgnoreCase("just")) return false;
	    }
	}
        if (currentWord.surface.equalsIgnoreCase("most")) {
            if (parseNode.prevSibling != null) {
                if (parseNode.prevSibling.firstChild != null) {
                    // With two or more children, "most" is kept only when the second child starts
                    // on the word just before it and the first child starts with "the".
                    if (parseNode.prevSibling.firstChild.startWord.next != currentWord || !parseNode.prevSibling.startWord.surface.equalsIgnoreCase("the")) {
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
		if (Word.findFeature(currentWord.next.wordFeatures, "VING") != null) {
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
            if (currentWord.surface.equalsIgnoreCase("lying") && parseNode.prevSibling != null && locateNounHead(parseNode.prevSibling) != null && currentWord.prev.getNounFeature() != null && currentWord.prev.getAdjFeature() == null) {
                return false;
            }
            
            LinkedEntry sampleEntry = null;
            if (currentWord.prev != null) {
                sampleEntry = currentWord.prev.getNounFeature();
            }
            // "flat" is rejected with a single child, or after a plural noun when it has a head.
            if (currentWord.surface.equalsIgnoreCase("flat")) {
                if (parseNode.prevSibling != null && parseNode.prevSibling.firstChild == null) {
                    return false;
                }
                if (sampleEntry != null && sampleEntry.isPlural) {
                    if (parseNode.prevSibling != null && locateNounHead(parseNode.prevSibling) != null) {
                        return false;
                    }
                }
            }
            if (currentWord.surface.equalsIgnoreCase("low")) {
                if (currentWord.phrases == null) {
                    if (parseNode.prevSibling != null && parseNode.prevSibling.firstChild == null) {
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
                                                if (parseNode.prevSibling != null && locateNounHead(parseNode.prevSibling) != null) {
                                                    ParseNode nonSubject = findModifier(parseNode.prevSibling);
                                                    if (nonSubject == null || nonSubject.firstChild == null || (!nonSubject.firstChild.startWord.surface.equalsIgnoreCase("a") && !nonSubject.firstChild.startWord.surface.equalsIgnoreCase("an"))) {
                                                        if (currentWord.next != null && currentWord.next.getPrepFeature() != null) {
                                                            if (currentWord.depLink != null) {
                                                                if (currentWord.depLink.findNode("<PN>") != null) {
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
            
	    if (currentWord.flags != null && currentWord.flags.wordFlag) {
		return false;
	    }
            
            if (entry.nName.equals("<*VING>")) {
                if (Word.findFeature(currentWord.wordFeatures, "N") != null) {
		    if (!TagRules.isNounHead(currentWord)) {
			return false;
		    }
                }
		if (currentWord.flags != null && currentWord.flags.wordFlag) {
		    return false;
		}
                if (currentWord.prev != null) {
                    if (currentWord.prev.surface.equalsIgnoreCase("that")) {
                        if (currentWord.next.getNounFeature() != null) {
                            if (currentWord.depLink != null) {
                                if (currentWord.depLink.findNode("<NSTGO>") != null) {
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
			if (Word.findFeature(currentWord.wordFeatures, "CS1") != null) {
			    return false;
			}
			if (Word.findFeature(currentWord.verbFeature, "CS1") != null) {
			    return false;
			}
		    }
		}
            }
        }
        // A final word outside any phrase is kept only if the next sibling's syntax is nulln.
        if (currentWord.isLast) {
            if (currentWord.phrases == null) {
                if (!rightNode.firstChild.syntax.nulln) {
                    return false;
                }
            }
        }
        
        if (currentWord.surface.equalsIgnoreCase("being")) {
            if (currentWord != rightNode.endWord) {
                if (Word.findFeature(currentWord.next.wordFeatures, "VEN") != null) {
                    return false;
                }
            }
        }
        
        
        // The "into"/"through" and "abroad" tests look at the same next word, so at most one 300
        // penalty applies here. The first also needs the word to have no verb feature.
        if (currentWord.isRuledOut(38)) {
            if (currentWord.isRuledOut(5) || currentWord.getDetFeature() != null) {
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
            if (parseNode.prevSibling != null) {
                ParseNode rightSibling = locateNounHead(parseNode.prevSibling);
                if (rightSibling != null && rightSibling.firstChild != null) {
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
            if (parseNode.prevSibling != null) {
                if (locateNounHead(parseNode.prevSibling) != null) {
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
            if (parseNode.prevSibling != null && (locateNounHead(parseNode.prevSibling) != null)) {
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
                ParseNode rightSibling = locateNounHead(parseNode.prevSibling);
                if (rightSibling != null && rightSibling.firstChild != null) {
                    if (!rightSibling.endWord.prev.isStart) {
                        if (!parseNode.startWord.surface.equals("HQ")) {
                            if (!parseNode.startWord.surface.equals("TV")) {
                                
                                if (!rightSibling.endWord.prev.surface.equals("of")) {
                                    if (!zendavia.lexicon.names.NameParticles.isNameParticle(rightSibling.endWord.prev.surface)) {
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
                                                                if (rightSibling.firstChild.findLast().syntax.nName.equals("<*ADJ>")) {
                                                                    flag4 = true;
                                                                }
                                                                // Only the first matching branch runs. An uppercase
                                                                // left sibling is checked first, then an acronym
                                                                // left sibling, then anything that is not a duration
                                                                // word.
                                                                if ((parseNode.startWord.prev.getDetFeature() == null) && leftSibling != null && leftSibling.info != null && (leftSibling.info.isUpperCase)) {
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
                                                                    if (parseNode.startWord.prev.getDetFeature() != null) {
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
                                                                    if (parseNode.startWord.prev.getDetFeature() != null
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
		ParseNode rightSibling = locateNounHead(parseNode.prevSibling);
		if (rightSibling.firstChild != null) {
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
		    ParseNode rightSibling = locateNounHead(parseNode.prevSibling);
		    if (rightSibling != null && rightSibling.firstChild != null) return false;
		}
	    }
	}
	
        // The penalties here depend on the left sibling, not on the current word. A rare "<*VING>"
        // start word costs 100, and a plural verb-like noun after it costs 10. Both can apply
        // together.
        if (leftSibling != null && leftSibling.syntax.nName.equals("<*VING>")) {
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
        if (leftSibling != null && leftSibling.startWord.getDetFeature() != null) {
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
		    if (parseNode.prevSibling != null) {
			rightSibling = locateNounHead(parseNode.prevSibling);
		    }
		    // "lie"/"lies" after a noun and before a preposition is rejected when there are no
		    // children, only one child, or a head with a following sibling.
		    if (parseNode.prevSibling == null || parseNode.prevSibling.firstChild == null || (rightSibling != null && rightSibling.firstChild != null)) {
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
                if (parseNode.prevSibling != null) {
                    rightSibling = locateNounHead(parseNode.prevSibling);
                }
                if (rightSibling != null && rightSibling.firstChild != null) {
                    if (Config.verbose) {
                        rightNode.logMessage("minor:nvar/cardinal_point");
                    }
                    parseNode.index--;
                }
            }
        }
	if (currentWord.surface.equalsIgnoreCase("someone")) {
	    if (currentWord.prev != null && !currentWord.prev.surface.equalsIgnoreCase("what")) {
		if (parseNode.prevSibling != null) {
		    // "someone" with two or more children is rejected unless the previous word is "what".
		    if (parseNode.prevSibling.firstChild != null) return false;
		}
	    }
	}
        // These rules apply only when the node starts on the same word as its previous sibling.
        if (parseNode.treeParent != null && parseNode.startWord == parseNode.treeParent.startWord) {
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
	if (parseNode2.prevSibling != null && parseNode2.treeParent.startWord.prev != null && parseNode2.treeParent.startWord.prev.surface.equalsIgnoreCase("to")) {
	    ParseNode rightSibling = locateNounHead(parseNode2.prevSibling);
	    if (rightSibling != null && rightSibling.firstChild != null && rightSibling.startWord.prev.surface.equalsIgnoreCase("to")) {
		if (rightSibling.startWord.phrases == null && !rightSibling.startWord.isLinked) {
		    if (!rightSibling.startWord.isRuledOut(17) && !rightSibling.startWord.isRuledOut(15) && !rightSibling.startWord.isRuledOut(27) && !rightSibling.startWord.isRuledOut(28)) {
			if (!rightSibling.startWord.surface.equalsIgnoreCase("record") && !rightSibling.startWord.surface.equalsIgnoreCase("market") && !rightSibling.startWord.surface.equalsIgnoreCase("race")) {
			    if (rightSibling.startWord.getVerbFeature() != null) {
				if (!rightSibling.startWord.hasWordBefore(2, "due")) {
				    if (rightSibling.startWord.depLink != null) {
					if (rightSibling.startWord.depLink.findNode("<NSTGO>") != null) {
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
	if (parser != null && parser.currentSentence.ready) {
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


/**
 * Decides whether a candidate subtree can attach to a position in the parse, by
 * applying rules for coordination words, prepositions, participles, and dependency
 * relations.
 */


	/**
	 * Determines if a specific attachment between two nodes is permitted. This
	 * is a core attachment filter that handles various grammatical rules and exceptions.
	 * 
	 * @param n1 The node to which attachment is being considered
	 * @param n2 The node being attached
	 * @return True if the attachment is permitted, false otherwise
	 */
	private boolean isAttachmentPermitted(ParseNode n1, ParseNode n2) {
		// Penalty subtracted from n1.index when an attachment is allowed but disfavoured; the "as"
		// case below uses 100 instead.
		int minus_penalty = 200;

		ParseNode derivedSubtree = null;
		Parser parserInstance = parser;

		// only the "for_the_first_time" compound may carry an "r" attribute; it is penalized
		if (n2.startWord.isConjunction && n2.startWord.phrases != null) {
			for (int k = 0; k < n2.startWord.phrases.size(); k++) {
				Word wrd1 = n2.startWord.phrases.elementAt(k).words.elementAt(0);

				if (wrd1.attributes != null) {
					int s11 = wrd1.attributes.size();

					for (int t = 0; t < s11; t++) {
						String k2 = wrd1.attributes.elementAt(t).value;

						if (k2.equals("r")) {
							// An "r"-marked word that is not a preposition is ignored here, so it
							// neither rejects nor penalizes.
							if (wrd1.isPreposition) {
								if (wrd1.surface.equalsIgnoreCase("for_the_first_time")) {

									if (parserInstance != null) {
										if (parserInstance.currentSentence.strict)
											return false;
									}
									if (Config.verbose)
										n1.logMessage("minor:rlf_pn/advCompound");

									n1.index -= minus_penalty;
								} else
									return false;
							}
						}
					}
				}
			}
		}

		// Only one branch of this chain runs, chosen by n2's first word. The "as", "bound" and
		// passing/raising checks further down run for every start word.
		if (n2.startWord.surface.equalsIgnoreCase("at")) {

			if (n2.startWord.next.surface.equalsIgnoreCase("present"))
				return false;

			if (n2.startWord.next.surface.equalsIgnoreCase("will"))
				return false;
			if (n2.startWord.next.surface.equalsIgnoreCase("length"))
				return false;
		} else {
			if (n2.startWord.surface.equalsIgnoreCase("for")) {
				// no restriction for "for" here
			} else {
				if (n2.startWord.surface.equalsIgnoreCase("in")) {
					// "in case" is rejected only after an <NPN> sibling, but "in fact" is rejected
					// everywhere.
					if (n1.treeParent.syntax.nName.equals("<NPN>") && n2.startWord.next.surface.equalsIgnoreCase("case"))
						return false;

					if (n2.startWord.next.surface.equalsIgnoreCase("fact"))
						return false;
				} else {
					if (n2.startWord.surface.equalsIgnoreCase("of")) {
						if (n2.startWord.next.surface.equalsIgnoreCase("course"))
							return false;
					} else {
						if (n2.startWord.surface.equalsIgnoreCase("over")) {
							if (n2.startWord.prev != null) {
								if (n2.startWord.prev.surface.equalsIgnoreCase("all"))
									return false;
							}
						} else if (n2.startWord.surface.equalsIgnoreCase("round")) {
							// CHECKING "ROUND" ONLY, DON'T MIND "ROUNDS"
							ParseNode gLeft = findLeftNeighbor(n1);
							if (gLeft != null) {
								// Unlike the other words in this chain, "round" is never rejected
								// here. It is only penalized, when the left neighbour is a null
								// node preceded by a quantifier.
								if (gLeft.syntax.nulln && gLeft.startWord.prev.getQuantifierFeature() != null) {
									if (Config.verbose)
										n1.logMessage("pn/round+q-nulln");
									n1.index -= minus_penalty;
								}
							}
						} else {
							if (n2.startWord.surface.equalsIgnoreCase("to")) {
								derivedSubtree = findLeftNeighbor(n1);

								// After <RNP> or <NPN>, any left neighbour that rejectsToChain
								// does not exclude rejects outright. In the other branch the same
								// neighbour gets the finer checks below and, if none of them
								// rejects, a 200 penalty.
								if (n1.treeParent.syntax.nName.equals("<RNP>") || n1.treeParent.syntax.nName.equals("<NPN>")) {

									if (derivedSubtree != null && !rejectsToChain(derivedSubtree.treeParent)) {
										return false;
									}
								} else {
									if (derivedSubtree != null && !rejectsToChain(derivedSubtree.treeParent)) {
										if (derivedSubtree.info != null) {
											if (!derivedSubtree.info.locked) {
												if (derivedSubtree.info.dependent)
													return false;
											}
										}

										if (derivedSubtree.startWord.getParticipleFeature() != null)
											return false;

										if (derivedSubtree.startWord.isStart == false) {
											if (derivedSubtree.startWord.getAdjFeature() != null)
												return false;
										}
										if (Config.verbose)
											n1.logMessage("minor:pn/to+nnn");
										n1.index -= minus_penalty;
									}
								}
								if (n2.startWord.next.surface.equalsIgnoreCase("film") || n2.startWord.next.surface.equalsIgnoreCase("handle"))
									return false;
								if (n2.startWord.next.phrases != null) {
									// Rejects "to" + verb when the word after that verb is a
									// determiner or preposition and TagRules accepts it as a
									// to-infinitive.
									if (n2.startWord.next.findPhraseHead("V") != null) {
										if (n2.startWord.next.next.getDeterminerFeature() != null || n2.startWord.next.next.getPrepFeature() != null)
											if (TagRules.isToInfinitive(n2.startWord.next))
												return false;
									}
								}
								if (derivedSubtree != null) {
									// Rejects when the left neighbour starts right after "to" as a
									// verb and ends on n1's last word, which is an adjective.
									if (n2.startWord.next == derivedSubtree.startWord && derivedSubtree.startWord.isRuledOut(6) == false) {
										if (derivedSubtree.startWord.getVerbFeature() != null) {

											if (derivedSubtree.endWord == n1.endWord) {
												if (n1.endWord.getAdjFeature() != null) {
													return false;
												}
											}

										}
									}
								}
								if (n1.treeParent.syntax.object || n1.treeParent.syntax.nName.equals("<RNP>"))
									if (n2.nextSibling != null)
										if (n2.startWord.next.getVerbFeature() != null) {
											ParseNode gRight = n2.nextSibling.findRightmost();
											if (gRight != null) {
												if (n2.startWord.next != gRight.startWord) {
													if (gRight.startWord.next != null) {
														boolean toFound = false;
														if (gRight.startWord.next.surface.equalsIgnoreCase("to"))
															toFound = true;
														else {
															// Falls back to a bounded scan (limit 10) for "to"
															// from n1's first word when "to" does not directly
															// follow gRight's first word.
															if (n1.startWord.hasWordAfterScan(10, "to", true))
																toFound = true;
														}
														if (toFound) {
															if (n1.startWord.next.depLink != null) {
																if (n1.startWord.next.depLink.findNode("<NTOVO>") != null)
																	return false;
															}
														}
													}
												}
											}

											// The following block applies only when gRight starts
											// right after "to", the mirror of the block above.
											if (gRight != null) {
												if (n2.startWord.next == gRight.startWord) {
													if (n1.treeParent.syntax.nName.equals("<RNP>")) {
														if (!gRight.startWord.isStart) {
															if (!n1.startWord.hasWordBeforeDeep(6, "from", true, false)) { // NOT-from
																// "REMOVAL
																// OF
																// CERTAIN
																// BANKS
																// TO
																// BRING
																// INFLATION
																// DOWN"
																if (gRight.info != null) {
																	if (gRight.info.embedded) {
																		if (!gRight.info.dependent) {
																			return false;
																		}
																	}
																}
																if (gRight.startWord.depLink != null) {
																	if (gRight.startWord.depLink.findNode("<PN>") != null) {
																		if (gRight.treeParent.nextSibling != null) {
																			if (gRight.treeParent.nextSibling.syntax.nName.equals("<RN>")) {
																				if (gRight.treeParent.nextSibling.firstChild != null) // HOUSING
																					// BILL
																					// THAT
																					// DEMAND-VO<DSTG>-MONEY
																				{
																					if (gRight.treeParent.nextSibling.firstChild.syntax.nName.equals("<RNP>"))
																						return false;

																					if (gRight.treeParent.nextSibling.firstChild.syntax.nName.equals("<DSTG>"))
																						return false;
																				}
																			}
																		}
																	} // PN
																	// exists
																}
															}
														}
													}
													// This runs whenever gRight starts right after "to",
													// whether or not the sibling is <RNP>. A left link
													// that is ruled out by 38 or 33, or that has an
													// "amount" attribute, keeps the attachment.
													if (n1.treeParent.flags != null) {
														if (n1.treeParent.flags.leftLink != null) {
															if (!n1.treeParent.flags.leftLink.isRuledOut(38))
																if (!n1.treeParent.flags.leftLink.isRuledOut(33))
																	if (n1.treeParent.flags.leftLink.findAttribute("amount") == null) {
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
		if (n2.startWord.surface.equalsIgnoreCase("as")) {
			// "as" is accepted with a penalty of 100 only after <RNP> or <PHRASE>; after any other
			// sibling it is rejected.
			if (n1.treeParent.syntax.nName.equals("<RNP>") || n1.treeParent.syntax.nName.equals("<PHRASE>")) {
				if (Config.verbose)
					n1.logMessage("as-prep");
				n1.index -= 100;
			} else
				return false;
		}
		// BANK BONDS //
		if (n1.startWord.prev != null) {
			if (n1.startWord.prev.surface.equalsIgnoreCase("bound")) {
				if ((n2.startWord.surface.equalsIgnoreCase("for")) || (n2.startWord.surface.equalsIgnoreCase("from"))) {
					// After "bound", a following "for" or "from" may attach only to an <RA>
					// sibling.
					if (!n1.treeParent.syntax.nName.equals("<RA>"))
						return false;
				}
			}
		}

		// The <PHRASE> checks in the else branch run only when this check has not already
		// rejected.
		if (isPassingOrRaisingClause(n2)) {
			return false;
		} else {
			if (n1.treeParent.syntax.nName.equals("<PHRASE>") == true) {
				if (n1.startWord.prev != null) {
					// Rejects when n1 and n2 share a first word that is a noun and the word before
					// it is a time word.
					if (n1.startWord == n2.startWord) {
						if (n2.startWord.getNounFeature() != null)
							if (n1.startWord.prev.getTimeFeature() != null)
								return false;
					}
				}
				ParseNode gLeft = findLeftNeighbor(n1);
				if (gLeft != null) {
					if (gLeft.startWord.next == n1.endWord) {
						if (gLeft.startWord.getParticipleFeature() != null) {
							if (gLeft.startWord.next.getTimeFeature() != null) {
								if (gLeft.startWord.depLink != null) {
									if (gLeft.startWord.depLink.findNode("<NSTGO>") != null)
										return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/** Checks for "X passing/raising Y" clause types that should block attachment. */
	private boolean isPassingOrRaisingClause(ParseNode n2) {

		// A node with no children is never blocked here, including by the "raising" check.
		if (n2.nextSibling == null)
			return false;

		if ((n2.startWord.surface.equalsIgnoreCase("for") || n2.startWord.surface.equalsIgnoreCase("of"))
				&& (n2.startWord.next.surface.equalsIgnoreCase("passing")
						|| n2.startWord.next.surface.equalsIgnoreCase("supporting")
						|| n2.startWord.next.surface.equalsIgnoreCase("spreading"))) {
			ParseNode lastRightmostPN = n2.nextSibling.findRightmost();
			if (lastRightmostPN != null)
				if (lastRightmostPN.startWord.isRuledOut(10) || lastRightmostPN.startWord.isRuledOut(21))
					if (!lastRightmostPN.startWord.isRuledOut(6))
						return true;
		}

		// Any second word "raising" blocks the attachment, whatever n2 starts with.
		if (n2.startWord.next.surface.equalsIgnoreCase("raising"))		
			return true;


		return false;
	}
	
	/**
	 * Rejects "only" as an adjective phrase and "not only", and blocks some
	 * adjective phrases after "a", "from ... to" and pronoun-like words.
	 */
	boolean isOnlyAttachable(ParseNode n2, Syntax syn) {
		// "only" as <AP> is rejected even at the start of the text; the later checks need a
		// previous word.
		if (n2.startWord.surface.equalsIgnoreCase("only") && syn.nName.equals("<AP>"))
			return false;

		if (n2.startWord.prev == null)
			return true;

		if (n2.startWord.surface.equalsIgnoreCase("only") && n2.startWord.prev.surface.equalsIgnoreCase("not"))
			return false;

		if (syn.nName.equals("<AP>")) {
			if (n2.startWord.prev.surface.equalsIgnoreCase("a")) {
				if (n2.startWord.getNounFeature() != null)
					return false;
				LinkedEntry participleFeature = n2.startWord.getParticipleFeature();
				if (participleFeature != null)
					if (participleFeature.participial) // A HAD INELEGANT HALL
						return false;
			}

			if (n2.startWord.prev != null) {
				if (n2.startWord.prev.surface.equalsIgnoreCase("from"))
					if (n2.startWord.next.surface.equalsIgnoreCase("to"))
						if (n2.startWord.isStart)
							if (!n2.startWord.isAcronymToken())
								if (n2.startWord.isRuledOut(10) == true)
									return false;
				LinkedEntry properFeature = n2.startWord.prev.getProperFeature();
				if (properFeature != null)
					if (properFeature.pronominal || n2.startWord.prev.surface.equalsIgnoreCase("it"))
						if (n2.startWord.phrases == null)
							if (n2.startWord.getParticipleFeature() != null) { // IRAN
								// BEING
								// KEPT
								// ADRIFT
								return false;
							}
			}
		}
		return true;
	}

	/** Attachment filter for "that" complementizer clauses. */
	boolean isAcceptableThatClause(ParseNode n2) {

		// isOpenCollocation is checked first; if it holds, nothing else is consulted.
		if (isOpenCollocation(n2)) {
			return false;
		}
		if (n2.startWord.next.surface.equalsIgnoreCase("that")) {
			if (n2.startWord.prev != null) {
				if (n2.startWord.prev.getNounFeature() != null) {
					if (n2.startWord.getParticipleFeature() != null) {
						if (n2.startWord.depLink != null)
							if (n2.startWord.depLink.findNode("<THATS>") != null)
								return false;
					}
				}
			}
		}
		// An article-headed last word preceded by a VING or transitive-verb word rejects, except
		// for "the most".
		if (isArticleHeaded(n2.endWord))
		{
			if (Word.findFeature(n2.endWord.prev.wordFeatures, "VING") != null)
				return false;
			if (n2.endWord.prev.getTransVerbFeature() != null) {
				// "the most" is still accepted
				if (n2.endWord.surface.equalsIgnoreCase("the") && n2.endWord.next.surface.equalsIgnoreCase("most"))
					return true;

				return false;
			}
		}
		return true;
	}

	/** Returns true if the word may start an article-headed noun phrase. */
	private boolean isArticleHeaded(Word lt) {
		LinkedEntry tgf = Word.findFeature(lt.wordFeatures, "T");

		if (lt.surface.equalsIgnoreCase("the") || lt.surface.equalsIgnoreCase("these") || lt.surface.equalsIgnoreCase("a") || lt.surface.equalsIgnoreCase("an")
				|| (tgf != null && tgf.isDeterminer))
			{
			// "the world over" is not article-headed
			if (lt.surface.equalsIgnoreCase("the")
					&& lt.next.surface.equalsIgnoreCase("world") && lt.next.next.surface.equalsIgnoreCase("over"))
				return false;
			return true;
		}
		return false;
	}

	/** Returns true if either of the two skip checks applies to n2. */
	boolean isPartialMatch(ParseNode n2) {
		// shouldSkipAttachment is evaluated first; isSubjectNounPhrase is not called when it
		// holds.
		if (shouldSkipAttachment(n2))
			return true;

		if (isSubjectNounPhrase(n2))
			return true;

		return false;
	}

	/** Returns true if attaching n2 would place it at an already-indexed verb boundary. */
	boolean matchesIndexedPosition(ParseNode n2) {
		// With no positions list, or an empty one, the result is false.
		if (parser.pendingPositions != null) {
			int previousPosition = -1;
			for (int k = 0; k < parser.pendingPositions.size(); k++) {
				int indPosInt = ((Integer) parser.pendingPositions.elementAt(k+0)).intValue();

				// Positions are compared with the index of the word before n2's last word. An
				// exact match returns true at once; positions at or after that index go through
				// the verb checks.
				if (indPosInt == n2.endWord.prev.index)
					return true;
				else
					if (indPosInt >= n2.endWord.prev.index) {
						if (n2.endWord.prev.getTransVerbFeature() != null || n2.endWord.prev.getVerbFeature() != null) {
							boolean rtVal = true;

							// A word that is also a noun or determiner disables the check, unless
							// the "to" test below overrides that.
							if (n2.endWord.prev.getNounFeature() != null || n2.endWord.prev.getDetFeature() != null)
								rtVal = false;
							// a to-infinitive re-enables the check
							if (n2.endWord.prev.prev != null)
								if (n2.endWord.prev.prev.surface.equalsIgnoreCase("to")) {
									if (n2.endWord.prev.getVerbFeature() != null) {

										if (TagRules.isToInfinitive(n2.endWord.prev)) {
											rtVal = true;
										}

									}

								}

							if (rtVal) {

								// A conjunction last word counts only when its label is non-empty.
								if (!n2.endWord.label.equals("") & (n2.endWord.surface.equalsIgnoreCase("and") || n2.endWord.surface.equalsIgnoreCase("or") || n2.endWord.surface.equalsIgnoreCase("but")))
									return true;
								if (n2.endWord.flags != null) {
									if (n2.endWord.flags.marked)
										return true;
								}
								if (n2.endWord.getTimeFeature() != null) {
									if (n2.endWord.prev.getNounFeature() == null)
										return true;
								}
							}
						}
					}
				previousPosition = indPosInt;
			}
		}

		return false;
	}



		
	/**
	 * Decides whether leafNode's attachment is rejected: true skips it and false keeps it. The
	 * parser field must be set first, because it is dereferenced at once. Some paths also lower
	 * leafNode.index, either with or without rejecting.
	 */
	private boolean shouldSkipAttachment(ParseNode leafNode) {
		// Reset on every call, so no value carries over from the previous leaf.
		counterpart = false;
		// A matching indexed position keeps the attachment before any rejection rule runs, but
		// only once the parser has a last node.
		if (parser.lastNode != null)
		{
			if (matchesIndexedPosition(leafNode))
				return false;
		}
		if (leafNode.endWord.prev.getAdjFeature() != null &&
		    leafNode.endWord.prev.getVingFeature() == null &&
		    !(leafNode.endWord.prev.isStart && leafNode.endWord.getTransVerbFeature() != null))
		{
			boolean flag = false;
			if (leafNode.endWord.prev.getNounFeature() != null && 
				!leafNode.endWord.surface.equalsIgnoreCase("back") &&
				!(leafNode.endWord.getTransVerbFeature() != null && leafNode.endWord.next.isStart))
			{
				flag = true;
			}
			if (leafNode.endWord.surface.equalsIgnoreCase("help"))
			{
				flag = true;
			}
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("more"))
				flag = true;
			if (leafNode.endWord.prev.isLinked)
				flag = true;
			if (leafNode.endWord.prev.prev != null && leafNode.endWord.prev.prev.surface.equals(","))
				flag = true;
			// && binds tighter than ||, so this reads: not verb-like, or else neither a
			// to-infinitive nor followed by a quantifier. The flag is raised by any of the five
			// cues above.
			if (flag && leafNode.endWord.getNounFeature() != null &&
			    leafNode.endWord.prev.prev != null &&
			    leafNode.endWord.prev.prev.getTimeFeature() == null &&
			    (Word.getVerbLikeFeature(leafNode.endWord) == null ||
			    	!TagRules.isToInfinitive(leafNode.endWord) && leafNode.endWord.next.getQuantifierFeature() == null))
				return true;
		}
		// The acronym rules apply only when the preceding word already carries phrases.
		if (leafNode.endWord.isAcronym && leafNode.endWord.prev.phrases != null)
		{
			if (leafNode.endWord.prev.getNounFeature() != null &&
			    leafNode.endWord.getNounFeature() != null &&
			    (Word.getVerbLikeFeature(leafNode.endWord) == null || !TagRules.isToInfinitive(leafNode.endWord)))
				return true;
			if (!leafNode.endWord.next.isPunctuationToken() &&
			    leafNode.endWord.prev.getVingFeature() != null &&
			    (leafNode.endWord.getDetFeature() != null || leafNode.endWord.getQuantifierFeature() != null)
			    && !TagRules.isNounHead(leafNode.endWord.prev))
				return true;
			if (leafNode.endWord.getQuantifierFeature() != null &&
			    leafNode.endWord.prev.getNounFeature() != null &&
			    !leafNode.endWord.prev.isStart &&
			    !TagRules.isNounHead(leafNode.endWord.prev) &&
			    leafNode.endWord.prev.findPhraseHead("TV") != null)
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.treeParent.syntax.nvar)
					return true;
			}
		}
		if (!leafNode.endWord.isPunctuationToken())
		{
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("before") ||
					leafNode.endWord.prev.surface.equalsIgnoreCase("between"))
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("there") &&
				leafNode.endWord.getWhFeature() != null)
				return true;
		}
		// && binds tighter than ||. The whole block is entered unless prev is "past" or "round"
		// and endWord carries a time feature. That case falls straight to the final return true.
		if (!leafNode.endWord.prev.surface.equalsIgnoreCase("past") &&
				!leafNode.endWord.prev.surface.equalsIgnoreCase("round") ||
			leafNode.endWord.getTimeFeature() == null)
		{
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("most") &&
			    leafNode.startWord != leafNode.endWord.prev &&
			    !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("the"))
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("only") &&
			    leafNode.startWord != leafNode.endWord.prev &&
			    !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("not"))
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("just") &&
				leafNode.startWord != leafNode.endWord.prev)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("still") &&
			    Word.getVerbLikeFeature(leafNode.endWord) != null)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("does"))
			{
				if (leafNode.endWord.getVerbFeature() != null)
					return true;
				else if (leafNode.endWord.surface.equalsIgnoreCase("not") &&
				         leafNode.endWord.next.getDetFeature() != null &&
						 leafNode.endWord.next.next.getVerbFeature() != null)
					return true;
			}
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("will") &&
				!leafNode.endWord.isPunctuationToken() &&
				Word.findFeature(leafNode.endWord.wordFeatures, "V") != null)
				return true;
			// Stays null unless the next sibling is an <NP> with a rightmost node. The "ends"
			// check further down relies on this.
			ParseNode nounNode = null;
			if (leafNode.firstChild.syntax.nName.equals("<NP>"))
			{
				nounNode = leafNode.firstChild.findRightmost();
				if (nounNode != null)
				{
					if (nounNode.startWord == leafNode.endWord.prev && nounNode.info != null && nounNode.info.isDetached)
					{
						if (nounNode.startWord.surface.equalsIgnoreCase("tries") ||
						    nounNode.startWord.surface.equalsIgnoreCase("backs") ||
							nounNode.startWord.surface.equalsIgnoreCase("kills") ||
							nounNode.startWord.surface.equalsIgnoreCase("moves"))
							return true;
						if (nounNode.startWord.surface.equalsIgnoreCase("bounces") ||
								nounNode.startWord.surface.equalsIgnoreCase("grips") ||
							    nounNode.startWord.surface.equalsIgnoreCase("leads") ||
							    nounNode.startWord.surface.equalsIgnoreCase("supports") ||
							    nounNode.startWord.surface.equalsIgnoreCase("visits"))
							return true;
					}
					if (nounNode.startWord.prev != null)
					{
						LinkedEntry transVerbEntry = nounNode.startWord.prev.getTransVerbFeature();
						// Only a transitive-verb entry with a count of exactly 3 qualifies. The
						// same count test is used in the sentence-start rule further down.
						if (transVerbEntry != null && transVerbEntry.count == 3 &&
							nounNode.startWord.prev.depLink != null &&
							nounNode.startWord.prev.depLink.findNode("<NSTGO>") != null &&
							nounNode != null && nounNode.treeParent.prevSibling != null)
						{
							ParseNode prevNounNode = locateNounHead(nounNode.treeParent.prevSibling);
							if (prevNounNode != null && prevNounNode.firstChild != null &&
								!nounNode.startWord.prev.isStart &&
								!nounNode.startWord.prev.isAcronym &&
								(nounNode.startWord.prev.prev == null ||
								 nounNode.startWord.prev.prev.getAdjFeature() == null &&
								 nounNode.startWord.prev.prev.getParticipleFeature() == null) &&
								Word.getVerbLikeFeature(nounNode.startWord.next) == null)
								return true;
						}
					}
					if (nounNode.startWord.surface.equalsIgnoreCase("looks") &&
						nounNode.startWord.prev != null && nounNode.startWord.prev.isStart)
					{
						return true;
					}
					if (nounNode.startWord.surface.equalsIgnoreCase("hold") &&
						nounNode.startWord.next.getNounFeature() != null)
						return true;
					if (nounNode.startWord.surface.equalsIgnoreCase("aims") &&
						nounNode.startWord.next.surface.equalsIgnoreCase("to"))
						return true;
					if (!leafNode.endWord.isPunctuationToken() && nounNode.startWord.next != null &&
						leafNode.endWord.prev == nounNode.startWord.next &&
						nounNode.startWord.next.getDeterminerFeature() != null &&
						Word.getVerbLikeFeature(nounNode.startWord) != null)
					{
						// Set to 1 when the verb-like word has phrases, or when it is
						// "edge"/"edges" followed by "out".
						int flag = 0;
						if (nounNode.startWord.phrases != null)
							flag = 1;
						else if (nounNode.startWord.surface.equalsIgnoreCase("edge") ||
								 nounNode.startWord.surface.equalsIgnoreCase("edges"))
							if (nounNode.startWord.next.surface.equalsIgnoreCase("out"))
								flag = 1;
						if (flag != 0)
							return true;
					}
				}
			}
			if (attachesToPrevious(leafNode))
				return true;
			if (!leafNode.endWord.prev.isStart &&
				(leafNode.endWord.prev.surface.equalsIgnoreCase("shows") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("show")) &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			// Exact-case comparison, so "Hits" does not match here, unlike the case-insensitive
			// tests around it.
			if (!leafNode.endWord.prev.isStart && leafNode.endWord.isStart &&
				leafNode.endWord.prev.surface.equals("hits") && hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("face") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("faces") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("lead") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("leads") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("beat") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("beats")) &&
			    isUnattachedPhrase(leafNode) && hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("use") ||
					leafNode.endWord.prev.surface.equalsIgnoreCase("hopes") ||
			    leafNode.endWord.prev.surface.equalsIgnoreCase("releases")) &&
				isAttachableToPrevious(leafNode) && hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("pass") ||
				leafNode.endWord.prev.surface.equalsIgnoreCase("passes")))
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*N>") && 
					prevNounNode.startWord.phrases != null)
					return true;
			}
			if (!leafNode.endWord.isPunctuationToken() &&
				(leafNode.endWord.prev.getNounFeature() != null ||
			     leafNode.endWord.prev.getVingFeature() != null))
			{
				if (leafNode.endWord.surface.equalsIgnoreCase("of"))
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*TV>") &&
						prevNounNode.startWord.getNounFeature() != null &&
						!TagRules.isToInfinitive(prevNounNode.startWord))
						return true;
				}
				if (leafNode.endWord.getWhFeature() != null &&
				    leafNode.endWord.prev.getNounFeature() != null &&
				    leafNode.endWord.prev.getTransVerbFeature() != null)
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*TV>") &&
						prevNounNode.findParentByName("<THATS-N>") == null &&
						!TagRules.isToInfinitive(leafNode.endWord.prev))
						return true;
				}
				if ((leafNode.endWord.prev.getTransVerbFeature() != null ||
				     leafNode.endWord.prev.getVingFeature() != null) &&
				    leafNode.endWord.prev.depLink != null &&
				    (leafNode.endWord.prev.depLink.findNode("<NSTGO>") != null ||
					 leafNode.endWord.prev.depLink.findNode("<OBJBE>") != null) &&
				    !TagRules.isNounHead(leafNode.endWord.prev))
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					boolean flag = false;
					// flag is only ever raised together with a non-null prevNounNode, so
					// prevNounNode can be dereferenced freely inside the if (flag) block.
					if (prevNounNode != null && (prevNounNode.syntax.nName.equals("<*N>") ||
						prevNounNode.syntax.nName.equals("<*ADJ>")))
					{
						flag = true;
					}
					if (prevNounNode != null && prevNounNode.treeParent != null &&
						prevNounNode.syntax.nName.equals("<*VING>") &&
						prevNounNode.treeParent.syntax.nName.equals("<NVAR>"))
					{
						flag = true;
					}
					if (prevNounNode != null && prevNounNode.treeParent != null &&
						prevNounNode.syntax.nName.equals("<*VING>") && 
						prevNounNode.treeParent.syntax.nName.equals("<AVAR>"))
					{
						flag = true;
					}
					if (flag)
					{
						if ((leafNode.endWord.getNounFeature() != null ||
							leafNode.endWord.getAdjFeature() != null) &&
							!TagRules.isToInfinitive(leafNode.endWord) &&
							leafNode.endWord.next.getQuantifierFeature() == null)
						{
							// Rejects only when prev starts a sentence, carries a noun feature,
							// and its noun node is detached. The leaf's start word must also be a
							// transitive verb that does not start a sentence.
							if (prevNounNode.startWord.prev != null && !prevNounNode.startWord.isStart &&
								prevNounNode.startWord.prev.isStart &&
								prevNounNode.startWord.prev.getNounFeature() != null &&
								prevNounNode.info != null && prevNounNode.info.isDetached &&
								prevNounNode.startWord.getTransVerbFeature() != null)
							{
								ParseNode temp = null;
								if (prevNounNode.treeParent != null && prevNounNode.treeParent.prevSibling != null)
								{
									temp = locateNounHead(prevNounNode.treeParent.prevSibling);
								}
								if (temp != null && temp.firstChild != null)
									return true;
							}
						}
						boolean flag2 = false;
						if (leafNode.endWord.prev.getVingFeature() != null &&
							leafNode.endWord.getNounFeature() != null && (
							leafNode.endWord.getTransVerbFeature() == null ||
							!TagRules.isToInfinitive(leafNode.endWord) &&
							leafNode.endWord.next.getQuantifierFeature() == null))
						{
							return true;
						}
						else if (leafNode.endWord.surface.equalsIgnoreCase("many") &&
								 Word.getVerbLikeFeature(leafNode.endWord.prev) != null)
						{
							return true;
						}
						else if (leafNode.endWord.getProperFeature() != null ||
								 leafNode.endWord.getTimeFeature() != null ||
								 leafNode.endWord.getNumberSpecFeature() != null ||
								 leafNode.endWord.getQuantifierFeature() != null)
						{
							// Proper, time, number-spec and quantifier words are not rejected
							// outright. They are only penalised by the scan below.
							flag2 = true;
						}
						if (flag2)
						{
							// Penalise unless a verb-like or ruled-out word follows within six words
							Word current = leafNode.endWord;
							// Looks at six words at most, counting endWord itself, and stops early
							// at the end of the chain. For example, with endWord and five more
							// words and no hit, count reaches 6 and the loop breaks.
							int count = 0;
							boolean flag3 = false;
							while (current != null)
							{
								// A noun-head word that is also verb-like does not count as a verb
								// here.
								if (Word.getVerbLikeFeature(current) != null && (current.getNounFeature() == null ||
									!TagRules.isNounHead(current)))
								{
									flag3 = true;
									break;
								}
								else if (current.isRuledOut(28))
								{
									flag3 = true;
									break;
								}
								else if (current.isRuledOut(23))
								{
									flag3 = true;
									break;
								}
								count++;
								if (count == 6)
									break;
								current = current.next;
							}
							// This lowers the leaf's score but does not reject it, so the
							// remaining rules still run.
							if (!flag3)
								leafNode.index -= 200;
						}
						// <ANDSTG> preceded by <LNR> rejects the leaf when endWord is neither
						// verb-like nor a wh-word. It does so either through an <RN> first child
						// with a sibling, or when the chart excludes the sibling before
						// prevNounNode.
						ParseNode temp = prevNounNode.findParentByName("<ANDSTG>");
						if (temp != null && temp.treeParent != null &&
							temp.treeParent.syntax != null &&
							temp.treeParent.syntax.nName.equals("<LNR>") &&
							Word.getVerbLikeFeature(leafNode.endWord) == null &&
							leafNode.endWord.getWhFeature() == null)
						{
							if (temp.prevSibling != null && temp.prevSibling.syntax.nName.equals("<RN>") &&
								temp.prevSibling.firstChild != null)
							{
								return true;
							}
							else if (!isNotExcluded(prevNounNode.treeParent))
							{
								return true;
							}
						}
					}
				}
			}
			if (leafNode.endWord.getAdjFeature() != null)
			{
				LinkedEntry detEntry = leafNode.endWord.prev.getDetFeature();
				if (detEntry != null && detEntry.isDefinite)
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*D>") && !prevNounNode.startWord.isMarked)
					{
						return true;
					}
				}
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("ends") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("means")) &&
				leafNode.endWord.prev.prev != null &&
				leafNode.endWord.prev.prev.getNounFeature() != null)
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*N>"))
					return true;
			}
			if (nounNode != null && nounNode.startWord.prev != null &&
				nounNode.startWord.surface.equalsIgnoreCase("ends") &&
				nounNode.startWord.prev.getNounFeature() != null)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("in"))
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (!leafNode.endWord.isPunctuationToken() &&
					prevNounNode != null && prevNounNode.syntax.nName.equals("<*DP>"))
				{
					if (leafNode.endWord.getNounFeature() != null &&
						prevNounNode.treeParent.syntax.nName.equals("<DP1>"))
					{
						return true;
					}
					else if (leafNode.endWord.surface.equalsIgnoreCase("which") &&
							((leafNode.endWord.next.surface.equalsIgnoreCase("there") ||
							 leafNode.endWord.next.getNounFeature() != null)))
					{
						return true;
					}
				}
			}
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("even") ||
				leafNode.endWord.prev.surface.equalsIgnoreCase("finds") ||
				leafNode.endWord.prev.surface.equalsIgnoreCase("using"))
				if (!leafNode.endWord.isPunctuationToken())
					return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("leaves"))
			{
				if (!leafNode.endWord.isPunctuationToken() &&
					Word.getVerbLikeFeature(leafNode.endWord) == null &&
					!TagRules.isNounHead(leafNode.endWord.prev) &&
					leafNode.endWord.getNounFeature() != null)
				{
					return true;
				}
			}
			if (leafNode.endWord.prev.prev != null && leafNode.endWord.isPunctuationToken() &&
				leafNode.endWord.prev.getNounFeature() != null &&
				(leafNode.endWord.prev.surface.equalsIgnoreCase("claim") || 
				 leafNode.endWord.prev.surface.equalsIgnoreCase("claims")) &&
				leafNode.endWord.prev.hasWordBeforeDeep(8, ",", true, false))
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*N>") &&
					prevNounNode.treeParent.syntax.nName.equals("<NVAR>") &&
					prevNounNode.treeParent.prevSibling != null)
				{
					ParseNode temp = locateNounHead(prevNounNode.treeParent.prevSibling);
					if (temp != null && temp.firstChild != null &&
						temp.endWord == prevNounNode.startWord)
						return true;
				}
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("reach") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("reaches")) &&
				!TagRules.isNounHead(leafNode.endWord.prev) &&
				leafNode.endWord.getNounFeature() != null)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("hold") &&
				((leafNode.endWord.getNounFeature() != null ||
				  leafNode.endWord.getAdjFeature() != null)) &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if (leafNode.endWord.surface.equalsIgnoreCase("back") &&
				leafNode.endWord.prev.findAttribute("fight") != null &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			// Exact-case "back", while the rule above matches any case.
			if (leafNode.endWord.surface.equals("back") && leafNode.endWord.prev.prev != null &&
				leafNode.endWord.prev.prev.isStart && Word.getVerbLikeFeature(leafNode.endWord.prev) != null &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if (!leafNode.endWord.prev.isStart &&
				!leafNode.endWord.prev.surface.equalsIgnoreCase("champions") &&
				leafNode.endWord.isStart && leafNode.endWord.canStart)
			{
				LinkedEntry transVerbEntry = leafNode.endWord.prev.getTransVerbFeature();
				if (transVerbEntry != null && transVerbEntry.count == 3 &&
					hasFollowingNounPhrase(leafNode))
				{
					return true;
				}
			}
			if (leafNode.endWord.prev.prev != null &&
				leafNode.endWord.prev.getQuantifierFeature() != null &&
				leafNode.endWord.prev.prev.getNounFeature() != null)
			{
				LinkedEntry participleEntry = leafNode.endWord.getParticipleFeature();
				// A noun endWord counts only if prev is unattached or endWord is "/". In addition,
				// prev must have weight 0 and an indirect ADJ feature, and must not follow
				// "Number" or "top".
				boolean flag = (leafNode.endWord.getNounFeature() != null &&
						   		(!leafNode.endWord.prev.isAttached || leafNode.endWord.surface.equals("/")) &&
						   		leafNode.endWord.prev.weight == 0 &&
						   		Word.findFeature(leafNode.endWord.prev.indirectFeature, "ADJ") != null &&
						   		(leafNode.endWord.prev.prev == null ||
						   		 !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("Number") &&
						   		 !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("top")));
				if (leafNode.endWord.getAdjFeature() != null || 
					flag ||
				    participleEntry != null && participleEntry.isAdjectival)
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					// Needs an <NQ> node three siblings back from the quantifier node.
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*Q>") &&
						prevNounNode.treeParent.treeParent != null &&
						prevNounNode.treeParent.treeParent.treeParent != null &&
						prevNounNode.treeParent.treeParent.treeParent.syntax.nName.equals("<NQ>"))
					{
						return true;
					}
				}
			}
			// A pending attachment rejects the leaf unless the next sibling is a <PN> that
			// isUnresolvedName accepts.
			boolean flag = hasPendingAttachment(leafNode);
			if (flag)
			{
				if (!(leafNode.firstChild.syntax.nName.equals("<PN>") && isUnresolvedName(leafNode.firstChild)))
					return true;
			}
			// Every rule from here on needs a noun attachment point. Without one the leaf is kept.
			ParseNode prevNounNode = locateNounAttachment(leafNode, true);
			if (prevNounNode != null)
			{
				if (prevNounNode.treeParent != null && prevNounNode.treeParent.syntax.nName.equals("<NVAR>") &&
					!prevNounNode.startWord.isStart &&
					prevNounNode.startWord.prev != null && prevNounNode.startWord.prev.isStart &&
					prevNounNode.startWord.next != null && prevNounNode.startWord.next.flags != null &&
					prevNounNode.startWord.next.flags.hasHead &&
					!prevNounNode.startWord.next.surface.equalsIgnoreCase("as") && 
					prevNounNode.startWord.depLink != null &&
					prevNounNode.startWord.depLink.findNode("<SNWH>") != null)
				{
					ParseNode temp = locateNounHead(prevNounNode.treeParent.prevSibling);
					if (temp != null && temp.firstChild != null)
						return true;
				}
				if ((leafNode.endWord.getTransVerbFeature() != null ||
						leafNode.endWord.getVerbFeature() != null ||
					 leafNode.endWord.getWhFeature() != null) && prevNounNode != null)
				{
					if (prevNounNode.findParentByName("<PNN>") != null)
					{
						return true;
					}
					boolean flag2 = false;
					Object obj = null;
					ParseNode temp = prevNounNode.findParentByName("<OBJBE>");
					if (temp != null && temp.startWord.prev != null && temp.startWord.prev.surface.equalsIgnoreCase("as"))
					{
						flag2 = true;
					}
					if (flag2)
					{
						return true;
					}
				}
				if (prevNounNode.startWord.depLink != null &&
				    prevNounNode.syntax.nName.equals("<*N>"))
				{
					if (prevNounNode.startWord.next.surface.equalsIgnoreCase("that") &&
						prevNounNode.startWord.next.next.surface.equals(",") &&
						prevNounNode.startWord.depLink.findNode("<THATS>") != null)
						return true;

					else if ((leafNode.endWord.prev.surface.equalsIgnoreCase("sound") ||
							  leafNode.endWord.prev.surface.equalsIgnoreCase("sounds")) &&
						     leafNode.endWord.surface.equalsIgnoreCase("like"))
						return true;
					else if (prevNounNode.startWord.surface.equalsIgnoreCase("acts") &&
							prevNounNode.startWord.next.surface.equalsIgnoreCase("as") &&
							prevNounNode.startWord.depLink.findNode("<ASOBJBE>") != null)
						return true;
				}
				if (prevNounNode.syntax.nullwhx)
				{
					ParseNode temp = prevNounNode.findParentByName("<THATS-N>");
					if (temp != null)
					{
						// A failed that-clause check rejects the leaf before the adjective or noun
						// tests run.
						if (!checkThatClause(temp, parser, true, leafNode))
							return true;
						if (prevNounNode.startWord.getAdjFeature() != null &&
						    prevNounNode.treeParent.syntax.nName.equals("<OBJBE>"))
							return true;
						else if (prevNounNode.startWord.getNounFeature() != null &&
								 prevNounNode.treeParent.syntax.nName.equals("<NSTGO>"))
							return true;
					}
					else
					{
						// <S-N> takes precedence. <TOVO-N> is only looked up when no <S-N>
						// precedes.
						temp = prevNounNode.findParentByName("<S-N>");
						if (temp == null)
							temp = prevNounNode.findParentByName("<TOVO-N>");
						if (temp != null)
						{
							boolean flag2 = false;
							if (temp.syntax.nName.equals("<TOVO-N>"))
								flag2 = true;
							else
							{
								ParseNode temp2 = prevNounNode.findParentByName("<TOVO>");
								// When <S-N> was found, a <TOVO> still counts if it ends on
								// prevNounNode's last word and starts after the <S-N> does.
								if (temp2 != null && temp2.endWord == prevNounNode.endWord &&
								    temp2.startWord.index > temp.startWord.index)
								{
									flag2 = true;
								}
							}
							if (flag2)
							{
								if (prevNounNode.startWord.getAdjFeature() != null &&
								    prevNounNode.treeParent.syntax.nName.equals("<OBJBE>"))
								{
									// The leaf is both rejected and penalised, by 500 here and by
									// 2000 in the <NSTGO> case below.
									leafNode.index -= 500;
									return true;
								}
								else if (!prevNounNode.startWord.isPunctuationToken() &&
										 prevNounNode.treeParent.syntax.nName.equals("<NSTGO>"))
								{
									leafNode.index -= 2000;
									return true;
								}
							}
						}
					}
				}
				if (prevNounNode.endWord.getTransVerbFeature() != null)
				{
					ParseNode temp = prevNounNode.findParentByName("<Q-CONJ>");
					// Looks two words before the <Q-CONJ> start for a comma. The word just before
					// that start must exist.
					if (temp != null && temp.startWord.prev.prev != null && 
						temp.startWord.prev.prev.surface.equals(","))
						return true;
				}
			}
			return false;
		}
		// Reached only when prev is "past" or "round" and endWord has a time feature.
		return true;
	}

	/**
	 * True when the leaf's words form a determiner phrase that should attach to what precedes it.
	 * Punctuation never attaches.
	 */
	private boolean attachesToPrevious(ParseNode leafNode) {
		if (!leafNode.endWord.isPunctuationToken())
		{
			// A following word that already has a head blocks attachment outright.
			if (leafNode.endWord.next.flags != null && leafNode.endWord.next.flags.hasHead)
				return false;
				
			ParseNode tempNode = null;
			ParseNode nounNode = null;
			
			// The two-word check needs two words before endWord. With fewer, only the endWord/prev
			// pair below is tried.
			if (leafNode.endWord.prev.prev != null)
			{
				Word prevWord = leafNode.endWord.prev;
				Word sndWord = leafNode.endWord.prev.prev;
			
				// A verb at the start of a sentence, two words back, ends the search without
				// trying the endWord/prev pair.
				if (sndWord.isStart && sndWord.getVerbFeature() != null)
				{
					return false;
				}
				if (canAttachPhrase(prevWord, sndWord))
				{
					// Only a <*N> node at the second word back counts.
					tempNode = findNodeUnder(leafNode, sndWord);
					if (tempNode != null && tempNode.syntax.nName.equals("<*N>"))
					{
						boolean flag = true;
						// This is the exception: the word before that node is a to-infinitive
						// linked through <NSTGO>.
						if (sndWord.prev != null && TagRules.isToInfinitive(sndWord.prev) &&
							sndWord.prev.depLink != null && sndWord.prev.depLink.findNode("<NSTGO>") != null)
						{
							flag = false;
						}
						if (flag)
						{
							return true;
						}
					}
				}
			}
			// The pair nearest the leaf also needs a noun phrase to follow.
			if (canAttachPhrase(leafNode.endWord, leafNode.endWord.prev))
			{
				if (hasFollowingNounPhrase(leafNode))
					return true;
			}
		}
		return false;
	}

	private boolean isUnresolvedName(ParseNode leafNode) {
		return false;
	}

	/**
	 * Holds when lastWord is a determiner and currentWord is a verb-like noun that is not a noun
	 * head and is linked through <DP1>. A sentence-start currentWord qualifies only when it has a
	 * mirror.
	 */
	private boolean canAttachPhrase(Word lastWord, Word currentWord) {
		if (lastWord.getDeterminerFeature() != null && currentWord.getNounFeature() != null &&
			!TagRules.isNounHead(currentWord) && Word.getVerbLikeFeature(currentWord) != null &&
			currentWord.depLink != null && currentWord.depLink.findNode("<DP1>") != null &&
			(!currentWord.isStart || currentWord.mirror != null))
		{
			return true;
		}
		return false;
	}



// Checks on noun phrases, relative clauses and passive LVENR links that decide whether a node may attach.
    /**
     * Must be set before isAcceptableParse runs, because activeRoot and sourceRoot are read
     * through it.
     */

    /**
     * Returns true on the first pattern that matches. node.endWord.prev and node.firstChild must
     * be non-null, because both are dereferenced without checks.
     */
    private boolean shouldRejectNounPhrase(ParseNode node) {
        LinkedEntry qf = node.endWord.getQuantifierFeature();
        // If the end word has no quantifier feature, the word two ahead is tried, but it is kept
        // only for the pattern "at least X". For "at least three", qf comes from "three"; for "at
        // most three" it is dropped.
        if (qf == null && node.endWord.next != null &&
            node.endWord.next.next != null) {
            qf = node.endWord.next.next.getQuantifierFeature();
            if (!node.endWord.surface.equalsIgnoreCase("at") || !node.endWord.next
                    .surface.equalsIgnoreCase("least"))
                qf = null;
        }
        if (qf != null && qf.flag62 &&
            node.endWord.prev.getNounFeature() != null && node.endWord.prev
                .getTransVerbFeature() != null) {
            // The match is cancelled only when the word two back is a noun head and the next word
            // is ruled out for 23. node.endWord.next is needed only in that case.
            int i = 1;
            if (node.endWord.prev.prev != null &&
                node.endWord.prev.prev.getNounFeature() != null &&
                TagRules.isNounHead(node.endWord.prev.prev) &&
                node.endWord.next
                    .isRuledOut(23))
                i = 0;
            if (i != 0)
                return true;
        }
        if (node.endWord.prev.prev != null) {
            LinkedEntry nf = node.endWord.prev.prev.getNounFeature();
            if (nf != null) {
                ParseNode np;
                if (node.endWord.prev.getVerbFeature() != null &&
                    nf.flag06 &&
                    node.endWord.prev.getNounFeature() != null && node.endWord
                        .getDetFeature() != null) {
                    np = locateNounAttachment(node, true);
                    if (np != null &&
                        np.syntax.nName.equals("<*N>") && np != null &&
                        np.treeParent != null &&
                        np.treeParent.syntax.nvar) {
                        ParseNode npn = getNounPosition(np.treeParent.prevSibling);
                        // Words ending in "less" before the phrase, and ordinal start words, are
                        // exempt from this rejection.
                        if (npn != null && npn.firstChild != null &&
                            !np.startWord.prev.surface.toLowerCase().endsWith("less") &&
                            !np.startWord
                                .isOrdinal)
                            return true;
                    }
                }
                // Looked up again whether or not the branch above matched, so this test also
                // covers verbs without that noun pattern.
                np = locateNounAttachment(node, true);
                if (np != null &&
                    np.syntax.nName.equals("<*N>") &&
                    isAmbiguousAttachment(node, nf))
                    return true;
                if (Word.getVerbLikeFeature(node.endWord.prev) != null &&
                    node.endWord
                        .getNumberSpecFeature() != null)
                    return true;
            }
        }
        if (node.endWord.prev
                .surface.equalsIgnoreCase("that") &&
            ThatFilter.isThatComplement(node))
            return true;
        // "some", "another" or "more" after a verb-like word with an <NSTGO> link is rejected only
        // when a usable noun phrase follows.
        if ((node.endWord.surface.equalsIgnoreCase("some") ||
                node.endWord.surface
                        .equalsIgnoreCase("another") ||
                node.endWord.surface.equalsIgnoreCase("more")) &&
                Word.getVerbLikeFeature(node.endWord.prev) != null &&
                node.endWord.prev.depLink != null &&
                node.endWord.prev.depLink
                        .findNode("<NSTGO>") != null &&
                hasFollowingNounPhrase(node))
            return true;
        if (node.endWord.getAdjFeature() != null &&
            node.endWord.getParticipleFeature() == null &&
            node.endWord.next.getNounFeature() != null &&
            Word.getVerbLikeFeature(node.endWord.prev) != null &&
            node.endWord.prev.depLink != null &&
            node.endWord.prev.depLink
                .findNode("<NSTGO>") != null &&
            hasFollowingNounPhrase(node))
            return true;
        LinkedEntry prevNf = node.endWord.prev.getNounFeature();
        if (prevNf != null) {
            if (node.endWord.prev.prev != null &&
                node.endWord.prev.prev.flags != null &&
                node.endWord.prev.prev.flags.isAcronym &&
                prevNf != null &&
                prevNf.flag06 &&
                (
                    node.endWord
                        .getNounFeature() != null ||
                        node.endWord.getPrepFeature() != null) &&
                node.endWord.prev.depLink != null &&
                node.endWord.prev.depLink
                        .findNode("<NSTGO>") != null &&
                hasFollowingNounPhrase(node))
                return true;
            if (node.endWord.prev.prev != null &&
                node.endWord.prev.prev
                    .surface.equalsIgnoreCase("to") &&
                node.endWord.prev.getVerbFeature() != null &&
                node.endWord.prev.depLink != null &&
                node.endWord.prev.depLink
                    .findNode("<NSTGO>") != null &&
                hasFollowingNounPhrase(node))
                return true;
        }
        if (node.endWord.prev.getVingFeature() != null &&
            node.endWord.prev.prev != null &&
            node.endWord.prev.prev
                .surface.equalsIgnoreCase("to") &&
            (
                node.endWord.getQuantifierFeature() != null ||
                    node.endWord.getNounFeature() != null) &&
            node.endWord.prev.depLink != null &&
            node.endWord.prev.depLink
                .findNode("<NSTGO>") != null &&
            hasFollowingNounPhrase(node))
            return true;
        if (node.firstChild.syntax.nName.equals("<VP>")) {
            if (node.endWord.prev.surface.equalsIgnoreCase("most") &&
                !node.endWord.isPunctuationToken())
                return true;
            if (node.startWord.surface
                    .equalsIgnoreCase("suspect") &&
                node.startWord.prev != null &&
                (node.startWord.prev
                        .getNounFeature() != null || node.startWord.prev
                        .getAdjFeature() != null))
                return true;
        }
        return false;
    }

    private boolean hasFollowingNounPhrase(ParseNode node) {
        if (findFollowingNounPhrase(node) != null)
            return true;
        return false;
    }

    /**
     * Because && binds tighter than ||, the NVAR-sibling test applies only to a <*VING> head; a
     * <*N> head qualifies without it. A <*VING> head must have a previous sibling.
     */
    private ParseNode findFollowingNounPhrase(ParseNode node) {
        ParseNode np = locateNounHead(node);
        if (!node.endWord
                .isPunctuationToken() &&
            np != null &&
            (np.syntax.nName.equals("<*N>") ||
                np.syntax.nName.equals("<*VING>") && np.treeParent.syntax.nName
                    .equals("<NVAR>")) &&
            !TagRules.isNounHead(np.startWord) &&
            !TagRules
                .isTemporalPhrase(np.startWord.next) &&
            !np.startWord.isOrdinal)
            return np;
        return null;
    }

    /**
     * Shares the time/number test on the word two back with isAttachableToPrevious. Here a
     * verb-like end word fails; there a non-noun end word fails.
     */
    private boolean isUnattachedPhrase(ParseNode node) {
        if (Word.getVerbLikeFeature(node.endWord) != null)
            return false;
        if (node.endWord.prev.prev != null &&
            (node.endWord.prev.prev
                    .getTimeFeature() != null || node.endWord.prev.prev
                    .getNumberSpecFeature() != null))
            return false;
        return true;
    }

    private boolean isAttachableToPrevious(ParseNode node) {
        if (node.endWord.getNounFeature() == null)
            return false;
        if (node.endWord.prev.prev != null &&
            (node.endWord.prev.prev
                    .getTimeFeature() != null || node.endWord.prev.prev
                    .getNumberSpecFeature() != null))
            return false;
        return true;
    }

    /**
     * Compares words by identity, not by surface. The loop ends only on a match or when advancing
     * returns to the starting node.
     */
    private ParseNode findNodeUnder(ParseNode node, Word word) {
        ParseNode root = node;
        Navigator navigator = new Navigator();
        while (true) {
            if (navigator.moved &&
                node.startWord == word &&
                !node.syntax.fNode)
                return node;
            node = navigator.advance(node);
            if (node == root)
                return null;
        }
    }

    /**
     * nf is the noun feature of the word two before the end and is read only in the verb branch.
     * The word two back must exist when the transitive branch reaches its start-word tests.
     */
    private boolean isAmbiguousAttachment(ParseNode node, LinkedEntry nf) {
        LinkedEntry pnf = node.endWord.prev.getNounFeature();
        if (pnf != null) {
            LinkedEntry ptf = node.endWord.prev.getTransVerbFeature();
            if (ptf != null) {
                if (ptf.count == 3) {
                    if (startsDeterminerPhrase(node))
                        return true;
                    if (pnf.flag06 &&
                        node.endWord.prev.hasWordBefore(3, "a") &&
                        hasFollowingNounPhrase(node))
                        return true;
                    if (node.endWord.getProperFeature() != null &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink.findNode("<ASSERTION>") != null &&
                        hasFollowingNounPhrase(node))
                        return true;
                    LinkedEntry nf1 = node.endWord.getNounFeature();
                    if (nf1 != null) {
                        // i ends as 1 for a noun end word without a transitive feature. With a
                        // transitive feature it is 1 only when flag06 is set and the word is not a
                        // to-infinitive, not followed by a start word and not a noun head.
                        int i = 1;
                        if (node.endWord.getTransVerbFeature() != null) {
                            i = 0;
                            if (nf1.flag06) {
                                i = 1;
                                if (TagRules.isToInfinitive(node.endWord))
                                    i = 0;
                                if (node.endWord.next.isStart)
                                    i = 0;
                                if (TagRules.isNounHead(node.endWord))
                                    i = 0;
                            }
                        }
                        if (i != 0 &&
                                node.endWord.prev.depLink != null &&
                                node.endWord.prev.depLink
                                        .findNode("<NSTGO>") != null &&
                                !node.endWord.isStart &&
                                !nf1.flag57 &&
                                hasFollowingNounPhrase(node))
                            return true;
                    }
                    if (pnf.flag06 &&
                        !TagRules.isNounHead(node.endWord.prev) &&
                        Word.getVerbLikeFeature(node.endWord) == null &&
                        Word.getVerbLikeFeature(node.endWord.prev.prev) == null &&
                        (
                            node.endWord.getAdjFeature() != null || node.endWord
                                    .getDetFeature() != null) &&
                        node.endWord.prev.prev.isStart &&
                        !node.endWord.prev.isStart &&
                        !node.endWord.surface.equalsIgnoreCase("to") &&
                        !node.endWord.surface
                                .equalsIgnoreCase("as") &&
                        node.endWord.label
                                .equals("") &&
                        node.endWord.getWhFeature() == null) {
                        ParseNode np = findFollowingNounPhrase(node);
                        if (np != null && np.treeParent.prevSibling != null) {
                            ParseNode npn = getNounPosition(np.treeParent.prevSibling);
                            if (npn != null && npn.firstChild != null)
                                return true;
                        }
                    }
                }
                // "faces" is compared case-sensitively, unlike most surface tests here.
                if (node.endWord.prev.prev.isStart && !node.endWord.prev
                        .isStart && node.endWord.prev
                        .surface.equals("faces") &&
                    (node.endWord
                             .getAdjFeature() != null || node.endWord
                             .getNounFeature() != null))
                    return true;
                if (!node.endWord.isPunctuationToken() &&
                    (node.endWord.prev.surface
                             .equalsIgnoreCase("look") || node.endWord.prev.surface
                             .equalsIgnoreCase("looks")))
                    return true;
            }
            if (node.endWord.prev.getVerbFeature() != null) {
                if (nf.flag06) {
                    if (node.endWord.prev.prev.prev != null && node.endWord.prev.prev.prev
                            .surface.equalsIgnoreCase("these"))
                        return true;
                    // i is set when the end word is a preposition, or a determiner followed by
                    // one. A word two back of "police" or one ruled out for 23 blocks the
                    // rejection.
                    int i = 0;
                    if (node.endWord.getPrepFeature() != null)
                        i = 1;
                    if (node.endWord.getDetFeature() != null &&
                        node.endWord.next.getPrepFeature() != null)
                        i = 1;
                    if (i != 0 &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink
                                .findNode("<PN>") != null && hasFollowingNounPhrase(node) &&
                        !node.endWord.prev.prev.surface.equalsIgnoreCase("police") &&
                        !node.endWord.prev.prev
                                .isRuledOut(23))
                        return true;
                    // Set for a noun or participle end word, which is then checked against an
                    // <NSTGO> link.
                    int i2 = 0;
                    if (node.endWord.getNounFeature() != null)
                        i2 = 1;
                    if (node.endWord.getParticipleFeature() != null)
                        i2 = 1;
                    if (i2 != 0 &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink
                                .findNode("<NSTGO>") != null && hasFollowingNounPhrase(node))
                        return true;
                }
                if (nf != null) {
                    if (node.endWord.prev.prev != null &&
                        !node.endWord.prev.isStart &&
                        node.endWord.prev.prev
                                .isStart &&
                        node.endWord.getNounFeature() != null &&
                        Word.getVerbLikeFeature(node.endWord) == null &&
                        node.endWord.prev.depLink != null &&
                        node.endWord.prev.depLink
                                .findNode("<NSTGO>") != null && hasFollowingNounPhrase(node))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * An article carrying a time feature always qualifies. Other time words qualify only when
     * flag42 is set and the next word lacks a flag56 noun feature.
     */
    private boolean startsDeterminerPhrase(ParseNode node) {
        if (TagRules.isNounHead(node.endWord.prev))
            return false;
        LinkedEntry tf = node.endWord.getTimeFeature();
        if (tf != null) {
            if (node.endWord.surface.equalsIgnoreCase("a") || node
                    .endWord.surface.equalsIgnoreCase("an") || node.endWord.surface
                    .equalsIgnoreCase("the"))
                return true;
            if (tf.flag42) {
                LinkedEntry nf;
                if ((nf = node.endWord.next.getNounFeature()) == null || !nf.flag56)
                    return true;
            }
        }
        LinkedEntry pf = node.endWord.getProperFeature();
        if (pf != null && pf.flag73)
            return true;
        if (node.endWord.prev.surface
                .equalsIgnoreCase("urges") && node.endWord.getNounFeature() != null)
            return true;
        return false;
    }

    private boolean isSubjectNounPhrase(ParseNode node) {
        if (node.startWord.prev != null &&
            node.firstChild.syntax.nName.equals("<NP>") &&
            node.startWord
                .getTransVerbFeature() != null &&
            node.startWord.getNounFeature() != null &&
            isReferencedByChart(node))
            return true;
        return false;
    }

    /**
     * Phrases at the sentence start always pass. Others fail only if the chart references them.
     */
    boolean isNotExcluded(ParseNode node) {
        if (node.startWord.prev != null &&
            isReferencedByChart(node))
            return false;
        return true;
    }

    /**
     * Checks run in order, and the first decisive one returns. The early accepts for a noun head
     * or "case"/"cases" skip checkPhraseWordAgreement entirely.
     */
    boolean isAcceptableParse(ParseNode node) {
        ParseNode rightmost = null;
        // Fast path: with an active root, a phrase at the indexed position that the chart does not
        // reference is accepted. Noun phrases must still pass the relative-clause check.
        if (this.parser.rootNode != null &&
            matchesIndexedPosition(node) &&
            !isReferencedByChart(node)) {
            if (node.syntax.nName.equals("<NP>") &&
                !checkRelativeClause(node, null))
                return false;
            return true;
        }
        // In a sentence-initial position, "Can" is rejected, and so are wh-featured words other
        // than "May", "Might" and "Will".
        if (node.endWord.prev.isStart) {
            if (node.endWord.prev.surface
                    .equalsIgnoreCase("Can"))
                return false;
            if (node.endWord.prev
                    .getWhFeature() != null && !node.endWord.prev.surface
                    .equalsIgnoreCase("May") && !node.endWord.prev.surface
                    .equalsIgnoreCase("Might") && !node.endWord.prev.surface
                    .equalsIgnoreCase("Will"))
                return false;
        }
        if (node.endWord.prev.surface
                .equalsIgnoreCase("be") && node.endWord
                .getParticipleFeature() != null)
            return false;
        if (node.syntax.nName.equals("<NP>")) {
            if (node.startWord.prev != null &&
                    node.startWord.surface
                            .equalsIgnoreCase("than") && !node.startWord.prev.surface
                    .equalsIgnoreCase("more")) {
                LinkedEntry adjFeature = node.startWord.prev.getAdjFeature();
                if (adjFeature != null && adjFeature.comparative)
                    return false;
            }
            if (node.startWord.prev != null &&
                node.startWord
                    .getVingFeature() != null &&
                node.startWord.prev.flags != null &&
                node.startWord.prev.flags.flag13 &&
                node.firstChild.syntax.nName
                    .equals("<VINGSTG>"))
                return false;
            // rightmost is computed only for <NP> phrases. Other phrases reach the temporal checks
            // and checkPhraseWordAgreement with null.
            rightmost = node.findRightmost();
            if (rightmost != null &&
                rightmost.startWord != node.startWord &&
                !rightmost.syntax.nulln &&
                node.startWord
                    .getDetFeature() != null &&
                node.startWord.next
                    .getVerbFeature() != null &&
                TagRules
                    .isPredicateStart(node.startWord.next))
                return false;
            // When the source root is "!" and the phrase starts with a verb, this only decrements
            // node.index and logs; the phrase is not rejected and checking continues below.
            if (this.parser.sourceRoot.surface.equals("!") &&
                node.startWord
                    .getVerbFeature() != null) {
                if (Config.verbose)
                    node.logMessage("prefer vp");
                node.index--;
            }
            if (!checkNounPhraseRules(node, rightmost))
                return false;
        }
        if (rightmost != null &&
            rightmost.info != null &&
            rightmost.info.enabled) {
            if (TagRules
                    .isTemporalPhrase(node.startWord) &&
                isReferencedByChart(node))
                return false;
            if (node.startWord.prev != null &&
                TagRules.isTemporalPhrase(node.startWord.prev) &&
                isReferencedByChart(node))
                return false;
        }
        // Accepts early, before the "case" test and the agreement check, when the word before the
        // end is a noun head and none of the article, wh-word or proper-feature exclusions apply.
        if (TagRules.isNounHead(node.endWord.prev)) {
            LinkedEntry pf = null;
            if (node.startWord.prev != null)
                pf = node.startWord.prev.getProperFeature();
            if ((node.endWord.prev.getAdjFeature() == null || node.endWord
                    .getNounFeature() == null) && (pf == null ||
                    !pf.flag72) &&
                (
                    node.startWord.prev == null || (
                        !node.startWord.prev.surface
                            .equalsIgnoreCase("a") && !node.startWord.prev.surface
                                .equalsIgnoreCase("an") && !node.startWord.prev.surface
                                .equalsIgnoreCase("the")) && (
                            node.startWord.prev == null ||
                                node.startWord.prev
                                    .getWhFeature() == null)))
                return true;
        }
        // Accepts without running checkPhraseWordAgreement.
        if (node.endWord.prev.surface.equalsIgnoreCase("case") || node.endWord.prev.surface
                .equalsIgnoreCase("cases"))
            return true;
        if (!checkPhraseWordAgreement(node, rightmost)) {
            if (Config.verbose)
                node.logMessage("w_phrase_word_r_tTag_check");
            return false;
        }
        return true;
    }

    /**
     * The flag i gathers the main rejection signal: an article-headed end word after a verb whose
     * link is absent or is one of the listed links. Later steps may clear it, so their order
     * matters.
     */
    private boolean checkPhraseWordAgreement(ParseNode node, ParseNode rightmost) {
        int i = 0;
        if (isArticleHeaded(node.endWord) && !node.endWord.prev
                .surface.equalsIgnoreCase("died") && (
                node.endWord.prev.depLink == null ||
                        node.endWord.prev.depLink
                                .findNode("<NSTGO>") != null || node.endWord.prev.depLink
                                .findNode("<NPN>") != null || node.endWord.prev.depLink
                                .findNode("<OBJECTBE>") != null || node.endWord.prev.depLink
                                .findNode("<OBJBE>") != null))
            i = 1;
        // Overrides the assignment above: an article-headed word two back clears the flag.
        if (node.endWord.prev.prev != null && isArticleHeaded(node.endWord.prev.prev))
            i = 0;
        if ((node.endWord.surface.equalsIgnoreCase("a") || node.endWord.surface
                .equalsIgnoreCase("an")) && (node.endWord.prev.surface
                .equalsIgnoreCase("made") || node.endWord.prev.surface
                .equalsIgnoreCase("fined")) &&
            node.endWord.prev.prev != null &&
            node.endWord.prev.prev.flags != null &&
            node.endWord.prev.prev.flags.flag13)
            i = 0;
        // Runs whatever the flag is, and can reject before the verb test below.
        if (node.endWord.prev.phrases != null) {
            LinkedEntry df = Word.findFeature(node.endWord.wordFeatures, "D");
            if (df != null && (df.flag26 || df.flag12) &&
                rightmost != null &&
                rightmost.endWord == node.endWord &&
                rightmost.treeParent.syntax.nName
                    .equals("<NVAR>"))
                return false;
        }
        if (i != 0 &&
                (
                    Word.findFeature(node.endWord.prev.wordFeatures, "V") != null ||
                            Word.findFeature(node.endWord.prev.wordFeatures, "TV") != null ||
                            Word.findFeature(node.endWord.prev.wordFeatures, "VING") != null) &&
                (!node.syntax.nName.equals("<PN>") || !isUnresolvedName(node))) {
            // The reject is waived when the preceding noun is preceded by a participle or
            // adjective that is neither a noun nor a determiner.
            boolean reject = true;
            LinkedEntry prevNf = node.endWord.prev.getNounFeature();
            if (prevNf != null &&
                    prevNf.flag06 &&
                    node.endWord.prev.prev != null &&
                    node.endWord.prev.prev
                            .getNounFeature() == null &&
                    (
                            node.endWord.prev.prev.getParticipleFeature() != null || node.endWord.prev.prev
                                    .getAdjFeature() != null) &&
                    node.endWord.prev.prev
                            .getDetFeature() == null)
                reject = false;
            if (reject)
                return false;
        }
        if (node.endWord.prev.surface.equalsIgnoreCase("in") && !node.endWord.prev.isAcronym && !node.endWord.prev.isStart && node.endWord.isStart)
            return false;
        if (node.startWord.surface
                .equalsIgnoreCase("left") &&
            node.syntax.nName.equals("<NP>") &&
            node.startWord.next.isStart &&
            node.startWord.next
                .isRuledOut(15))
            return false;
        if (node.endWord.hasWordBefore(1, "to")) {
            // "due to" before the end word rejects, as does an acronym before "to" followed by a
            // verb.
            if (node.endWord.hasWordBefore(2, "due"))
                return false;
            if (node.endWord.prev.isAcronym && node.endWord
                    .getVerbFeature() != null)
                return false;
        }
        if (node.endWord.surface
                .equalsIgnoreCase("to") &&
            node.endWord.hasWordBefore(1, "due"))
            return false;
        if (node.endWord.prev.surface
                .equalsIgnoreCase("sort") &&
            node.endWord.surface.equalsIgnoreCase("of"))
            return false;
        // This is the last decisive test, and every outcome returns. With the proper-feature flag
        // set after a verb-like word, only "one" with one of the two exemptions is accepted.
        LinkedEntry nf5 = node.endWord.getProperFeature();
        if (nf5 != null &&
            nf5.flag69 &&
            Word.getVerbLikeFeature(node.endWord.prev) != null) {
            boolean reject = true;
            if (node.endWord.surface.equalsIgnoreCase("one") &&
                node.endWord.prev.prev != null) {
                LinkedEntry nf9;
                if (node.endWord.prev
                        .getVerbFeature() != null && (nf9 = node.endWord.prev.prev
                        .getNounFeature()) != null &&
                    !nf9.flag06)
                    reject = false;
                if (node.endWord.prev
                        .getDetFeature() != null)
                    reject = false;
            }
            if (!reject)
                return true;
            return false;
        }
        return true;
    }

    /**
     * rejectPhrase returning false fails the phrase, so a true result from it is what lets
     * checking continue.
     */
    private boolean checkNounPhraseRules(ParseNode node, ParseNode rightmost) {
        if (!rejectPhrase(node, rightmost)) {
            if (Config.verbose)
                node.logMessage("w_phrase_np_2");
            return false;
        }
        if (!checkRelativeClause(node, rightmost))
            return false;
        if (node.startWord.prev != null) {
            int i = 0;
            if (node.firstChild.syntax.nName.equals("<SN>") && node.firstChild.firstChild.syntax.nName
                    .equals("<TOVO>")) {
                i = 1;
                if (node.startWord.phrases != null)
                    i = 0;
                if (node.startWord.isAcronym)
                    i = 0;
                // Reached only after the <SN> <TOVO> match; rightmost must be non-null here
                // because its startWord is read.
                if (node.startWord != rightmost.startWord) {
                    if (node.startWord.prev.surface
                            .equalsIgnoreCase("more"))
                        i = 0;
                    if (node.startWord.prev != null &&
                        node.startWord
                            .getAdjFeature() != null) {
                        LinkedEntry tf;
                        if ((tf = node.startWord.prev
                                .getTimeFeature()) != null &&
                            tf.flag43)
                            i = 0;
                    }
                }
            }
            // The flag is also 0 when the <SN> <TOVO> pattern did not match at all. So any noun
            // phrase that has a preceding word and is referenced by the chart fails unless that
            // pattern held with no exemption.
            if (i == 0 &&
                isReferencedByChart(node))
                return false;
        }
        return true;
    }

    /**
     * Returns true to accept. A null rightmost is recomputed here, so the fast path in
     * isAcceptableParse can pass null.
     */
    private boolean checkRelativeClause(ParseNode node, ParseNode rightmost) {
        if (node.endWord.getTransVerbFeature() != null) {
            if (node.endWord.flags != null && (
                    node.endWord.flags.flag13 || node.endWord.flags.flag14) &&
                    !node.endWord.prev.surface
                            .equalsIgnoreCase("there"))
                return true;
            if (node.endWord.getTransVerbFeature() != null) {
                if (TagRules.isToInfinitive(node.endWord))
                    if (!node.endWord.prev.surface.equalsIgnoreCase("there") &&
                        (
                            node.endWord.prev.prev == null ||
                                !node.endWord.prev.prev
                                    .surface.equalsIgnoreCase("there")))
                        return true;
                if (node.endWord.next
                        .surface.equalsIgnoreCase("that"))
                    return true;
            }
        }
        // A phrase after a comma that ends in punctuation is accepted, unless the word two after
        // its start is "to".
        if (node.startWord.prev != null &&
            node.startWord.prev.surface
                .equals(",") &&
            node.endWord.isPunctuationToken() && (
                node.startWord.next.next == null || !node.startWord.next.next.surface
                    .equalsIgnoreCase("to")))
            return true;
        if (rightmost == null)
            rightmost = node.findRightmost();
        // The rightmost node must have a previous sibling. Both paths accept unless a passive
        // check fails.
        if (rightmost != null && rightmost.treeParent.syntax.nvar) {
            if (rightmost.info != null &&
                rightmost.info.lookahead &&
                rightmost.startWord
                    .isRuledOut(6) &&
                rightmost.treeParent.prevSibling != null) {
                // With lookahead set and the start word ruled out for 6, a missing top position or
                // one with no next sibling accepts at once.
                ParseNode top = findTopPosition(rightmost.treeParent.prevSibling);
                if (top == null || top.firstChild == null)
                    return true;
            }
            // Walks at most three linked clauses: the <RN> clause, then up to two <RNP> subject
            // conjunctions. Each one followed by <VENPASS> must pass checkLvenrPassive. Any <RNP>
            // beyond the second is not examined.
            ParseNode rn = rightmost.treeParent.findNextByName("<RN>");
            if (rn != null && rn.firstChild != null) {
                if (rn.firstChild.syntax.nName
                        .equals("<VENPASS>") && !checkLvenrPassive(rn.firstChild))
                    return false;
                ParseNode rnpExtra = null;
                if (rn.firstChild.syntax.nName
                        .equals("<RNP>")) {
                    rnpExtra = findSubjectConjunction(rn.firstChild.firstChild);
                    if (rnpExtra != null &&
                        rnpExtra.firstChild != null &&
                        rnpExtra.firstChild.syntax.nName.equals("<VENPASS>") && !checkLvenrPassive(rnpExtra.firstChild))
                        return false;
                }
                if (rnpExtra != null && rnpExtra.firstChild != null) {
                    ParseNode rnp2 = null;
                    if (rnpExtra.firstChild.syntax.nName
                            .equals("<RNP>")) {
                        rnp2 = findSubjectConjunction(rnpExtra.firstChild.firstChild);
                        if (rnp2 != null &&
                            rnp2.firstChild != null &&
                            rnp2.firstChild
                                .syntax.nName.equals("<VENPASS>") && !checkLvenrPassive(rnp2.firstChild))
                            return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns false only when rejectLinkCandidate fails. A missing <LVENR> or rightmost node
     * accepts. The <PASSOBJ> node may be null and is still passed on. The venpass node must have a
     * next sibling.
     */
    private boolean checkLvenrPassive(ParseNode venpass) {
        ParseNode lvenr = venpass.firstChild.findNextByName("<LVENR>");
        if (lvenr == null)
            return true;
        ParseNode lvenrEnd = lvenr.findRightmost();
        if (lvenrEnd == null)
            return true;
        ParseNode obj = lvenr.findNextByName("<PASSOBJ>");
        if (!rejectLinkCandidate(venpass, lvenrEnd, obj)) {
            if (Config.verbose)
                venpass.logMessage("rn_venpass_np");
            return false;
        }
        return true;
    }

/**
 * Linking / attachment preference rules.
 * 
 * Decides whether two ParseNode trees may be linked to form a larger
 * constituent, how strongly to penalize the link (via the scoring index),
 * and various heuristics about valid parse trees.
 */
	
	/**
	 * Applies special-case heuristics to decide whether two constituents may be
	 * attached, adjusting the scoring index accordingly.
	 */
	private boolean rejectPhrase(ParseNode up, ParseNode left) {
		// Returns false to refuse the attachment and true to allow it. A penalty taken off
		// up.index before a later refusal stays on up, so moving a penalty check below a return
		// changes scores.
		ParseNode prev = null;
		LinkedEntry part = null;
		Word startWord = null;

		startWord = up.startWord;
		part = startWord.getParticipleFeature();

		// a leading participle "started" gets a minor penalty
		if ((startWord.prev == null) && (part != null)) {
			if ((startWord.surface.equalsIgnoreCase("started"))) {
				if (Config.verbose) {
					up.logMessage("minor:apos/ven/NP");
				}

				// One point only: a mild preference against this reading, not a refusal.
				up.index--;
			}
		}

		if ((startWord.prev != null)) {
			// After a comma, a bare participle without flag74, phrases or an adjective reading is
			// refused.
			if ((startWord.prev != null)
					&& (startWord.prev.surface.equals(","))
					&& (part != null) 
					&& (!part.flag74) 
					&& (startWord.phrases == null) 
					&& (startWord.getAdjFeature() == null)) {
				return false;
			}

			if ((left != null) && (left.startWord == up.startWord) 
					&& (startWord.prev.surface.equalsIgnoreCase("that")) 
					&& (left.info != null)) { 
				if ((left.info.marked) && (startWord.getTransVerbFeature() != null) 
						&& (startWord.prev.prev != null) 
						&& (startWord.prev.prev.getNounFeature() != null)) {
					if (TagRules.isNounHead(startWord.prev.prev)) {
						return false;
					}
				}
			}

			if ((startWord.isAcronym) && (startWord.prev.phrases != null) 
					&& (startWord.surface.equalsIgnoreCase("the")) 
					&& (startWord.next.surface.equalsIgnoreCase("peg"))) {
				return false;
			}

			if (startWord.prev.surface.equals(",")) {
				// The phrase must run to the sentence end, either the sentinel or a final period.
				if ((up.endWord.isSentinel || up.endWord.surface.equals("."))) {
					if (up.endWord.prev.surface.equalsIgnoreCase("rules")) { 
						return false;
					}
				}
			}
		}

		if ((up.endWord.isPunctuationToken()) && (startWord.next == up.endWord)
				&& (startWord.getTransVerbFeature() != null) && (startWord.depLink != null)
				&& (startWord.depLink.findNode("<*NULLOBJ>") != null)
				&& (startWord.hasWordAfterDeep(3, "as", true, false))
				&& (startWord.prev.getNounFeature() != null)) {
			return false;
		}

		if (startWord.prev != null) {
			if ((startWord.prev.surface.equalsIgnoreCase("as"))) {
				// Computed once and reused by the APPOS and VENPASS checks below. A null result
				// counts as "not VENPASS" at 114.
				ParseNode lastPhrase2 = findLeftRightConjunction(up.firstChild); 
				if (lastPhrase2 != null) { 
					if (lastPhrase2.firstChild != null) { 
						if ((lastPhrase2.firstChild.syntax.nName.equals("<ADJINRN>")) && 
								(lastPhrase2.firstChild.startWord.getVerbFeature() != null)) {
							return false;
						} 
					}
				}

				if (left != null) {
					if (left.treeParent.prevSibling != null) { 
						ParseNode left1 = getNounPosition(left.treeParent.prevSibling);
						if (left1 != null) {
							if (left1.firstChild != null) {
								if (left.startWord.getTransVerbFeature() != null) {
									if (lastPhrase2 != null) { 
										if (lastPhrase2.firstChild != null) { 
											if (lastPhrase2.firstChild.syntax.nName.equals("<APPOS>")) { 
												return false;
											}
										}
									}

									if (((lastPhrase2 == null) || (lastPhrase2.firstChild == null)
											|| (!lastPhrase2.firstChild.syntax.nName.equals("<VENPASS>"))) 
											&& (left1.startWord.getNumberSpecFeature() == null) 
											&& ((left.startWord.next == null) || (left.startWord.next.getTransVerbFeature() == null))) { 
										if (Config.verbose) {
											up.logMessage("minor:as+NP");
										}

										// This 1000-point cut far outweighs the 300-point adverb
										// penalty and the single point taken for "started", so it
										// effectively demotes this "as" + NP reading without
										// refusing it.
										up.index -= 1000;
									}
								}
							}
						}
					}
				}
			}
		}

		if ((startWord.prev != null)) {
			if ((startWord.prev.surface.equalsIgnoreCase("a")) || (startWord.prev.surface.equalsIgnoreCase("an")) ||
					startWord.prev.surface.equalsIgnoreCase("the")) {
				return false;
			} 

			if ((startWord.prev.getWhFeature() != null)) {
				if (startWord.getVerbFeature() != null) {
					return false;
				}

				if (Word.findFeature(startWord.objectFeature, "V") != null) {
					return false;
				}
			} 

			if ((Word.getVerbLikeFeature(startWord) != null)) {
				if (startWord.prev.surface.equalsIgnoreCase("never")) {
					return false;
				}

				if (up.firstChild.syntax.nName.equals("<NSTG>")) {
					prev = null;
					if (left != null) {
						if (left.treeParent.prevSibling != null) {
							prev = getNounPosition(left.treeParent.prevSibling);
						}
					}

					// A null prev, or one starting at the same word as up, means no earlier noun
					// competes for the attachment.
					if (((prev == null) || (prev.startWord == up.startWord)) && 
							(startWord.getNumberSpecFeature() == null) 
							&& (startWord.getProperFeature() == null)) {
						
						// part is reused here. From this point it holds the determiner feature,
						// not the participle feature read at the top.
						part = startWord.prev.getDetFeature();
						if ((part != null) && (part.flag23 || startWord.prev.surface.equalsIgnoreCase("thus")
								|| startWord.prev.isAcronym)
								&& (!startWord.prev.surface.equalsIgnoreCase("that")) 
								&& (!startWord.prev.surface.equalsIgnoreCase("as"))
								&& (!startWord.prev.surface.equalsIgnoreCase("not")) 
								&& (startWord.prev.getPrepFeature() == null)
								&& (startWord.prev.getDeterminerFeature() == null) 
								&& ((left == null) || (left.startWord.getAdjFeature() == null)) 
								&& ((!TagRules.hasQuantifierModifier(startWord.prev))
								|| (startWord.prev.isAcronym)) 
								&& (!startWord.prev.surface.equalsIgnoreCase("whither"))) { 
							if (Config.verbose) {
								up.logMessage("minor:adv+NP");
							}

							up.index -= 300;
						}
					}
				}

				Word node = startWord.prev;
				part = node.getProperFeature();
				if ((part != null) && (part.flag72)) {
					return false;
				}

				part = node.getDetFeature();
				// Looks one word further back, so a proper noun with flag72 before a flag23
				// determiner refuses just like one directly before the start word.
				if ((part != null) && (part.flag23) && (node.prev != null)) {
					part = node.prev.getProperFeature();
					if ((part != null) && (part.flag72)) {
						return false;
					}
				}
			}

			// Checks both the word after the start and the start word itself, so the "a" + word
			// pattern is caught whichever of them follows "a".
			if ((isArticleBarrel(startWord.next, up))) return false;
			if ((isArticleBarrel(startWord, up))) return false;
		}

		if ((left != null) && (left.startWord.prev != null)) {
			if ((left.startWord.prev.surface.equalsIgnoreCase("all")) && (left.startWord.next != null) && 
					(left.startWord.next.getPrepFeature() != null) && (left.startWord.depLink != null)) { 
				if (left.startWord.depLink.findNode("<PN>") != null) {
					return false;
				}
			}
		}

		// A phrase starting with "all" before a transitive verb survives only if that verb also
		// has a noun reading with flag06.
		if ((up.startWord.surface.equalsIgnoreCase("all")) && (up.startWord.next.getTransVerbFeature() != null)) { 
			part = up.startWord.next.getNounFeature();
			if ((part == null) || (!part.flag06)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns true when word follows "a" and either is "barrel" after a measure word, or is ruled
	 * out under rule 28 and the measure-word or chart test holds. word.prev must be non-null; for
	 * the call with startWord, the guard at 132 ensures this.
	 */
	private boolean isArticleBarrel(Word word, ParseNode up) {
		if ((word.prev.prev != null) && (word.prev.surface.equalsIgnoreCase("a"))) {
			if ((word.surface.equalsIgnoreCase("barrel"))
					&& (word.prev.prev.flags != null) && (word.prev.prev.flags.isMeasure)) {
				return true;
			}

			if (word.isRuledOut(28)) {
				if ((word.prev.prev.flags != null) && (word.prev.prev.flags.isMeasure)) {
					return true;
				}

				if (isReferencedByChart(up)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns false where the phrase forms a fixed adverbial idiom such as
	 * "in fact" or "on the other hand".
	 */
	boolean isIdiomaticAdverbial(ParseNode up) {
		// At sentence start no idiom can precede the phrase, so the rightmost-word idioms below
		// are not checked either.
		if ((up.startWord.prev == null)) {
			return true;
		}

		if (up.startWord.prev.surface.equalsIgnoreCase("at")) {
			if ((up.startWord.surface.equalsIgnoreCase("length"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("least"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("all"))) { 
				if ((up.startWord.prev.prev != null) && (up.startWord.prev.prev.surface.equalsIgnoreCase("not"))) {
					return false;
				}
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("by")) {
			if ((up.startWord.surface.equalsIgnoreCase("chance"))) {
				return false;
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("for")) {
			if ((up.startWord.surface.equalsIgnoreCase("example"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("instance"))) {
				return false;
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("in")) {
			if ((up.startWord.surface.equalsIgnoreCase("fact"))
					|| (up.startWord.surface.equalsIgnoreCase("particular"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("essence"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("addition"))) {
				return false;
			}

			if ((up.startWord.surface.equalsIgnoreCase("opposition"))) { 
				if (up.startWord.next.surface.equalsIgnoreCase("to")) {
					return false;
				}
			}

			if ((up.startWord.surface.equalsIgnoreCase("truth"))) { 
				if (up.startWord.next.surface.equalsIgnoreCase(",")) {
					return false;
				}
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("of")) {
			if ((up.startWord.surface.equalsIgnoreCase("course"))) {
				return false;
			}

		} else if (up.startWord.prev.surface.equalsIgnoreCase("broadly")) {
			if ((up.startWord.surface.equalsIgnoreCase("speaking"))) {
				return false;
			}
		} else if (up.startWord.prev.surface.equalsIgnoreCase("not")) {
			if ((up.startWord.surface.equalsIgnoreCase("only"))) {
				return false;
			}
		}

		// Multi-word idioms end at the rightmost constituent's start word. For "on the other
		// hand", right.startWord is "hand" and three prev steps reach "on".
		ParseNode right = up.findRightmost();
		if ((right != null) && (right.startWord.prev != null)) {
			// Without two words before the rightmost start, neither the three-word nor the
			// four-word idioms can match.
			if ((right.startWord.prev.prev == null)) {
				return true;
			}

			if (right.startWord.prev.prev.surface.equalsIgnoreCase("by")) {
				if (right.startWord.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.surface.equalsIgnoreCase("way")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("any")) {
					if (right.startWord.surface.equalsIgnoreCase("means")) {
						return false;
					}
				}
			} else if (right.startWord.prev.prev.surface.equalsIgnoreCase("in")) {
				if (right.startWord.prev.surface.equalsIgnoreCase("other")) {
					if (right.startWord.surface.equalsIgnoreCase("words")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("any")) {
					if (right.startWord.surface.equalsIgnoreCase("case")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("all")) {
					if (right.startWord.surface.equalsIgnoreCase("likelihood")) {
						return false;
					}
				} else if (right.startWord.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.surface.equalsIgnoreCase("end")) {
						return false;
					}
				}
			} else if (right.startWord.prev.prev.surface.equalsIgnoreCase("on")) {
				if (right.startWord.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.surface.equalsIgnoreCase("contrary")) {
						return false;
					}
				}
			}

			// Only the four-word idioms need a third preceding word; the three-word ones are
			// already settled above.
			if ((right.startWord.prev.prev.prev == null)) {
				return true;
			}

			if (right.startWord.prev.prev.prev.surface.equalsIgnoreCase("in")) {
				if (right.startWord.prev.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.prev.surface.equalsIgnoreCase("first")) {
						if (right.startWord.surface.equalsIgnoreCase("place")) {
							return false;
						}
					}
				}
			} else if (right.startWord.prev.prev.prev.surface.equalsIgnoreCase("on")) {
				if (right.startWord.prev.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.prev.surface.equalsIgnoreCase("other")) {
						if (right.startWord.surface.equalsIgnoreCase("hand")) {
							return false;
						}
					}
				}
			} else if (right.startWord.prev.prev.prev.surface.equalsIgnoreCase("for")) {
				if (right.startWord.prev.prev.surface.equalsIgnoreCase("the")) {
					if (right.startWord.prev.surface.equalsIgnoreCase("first")) {
						if (right.startWord.surface.equalsIgnoreCase("time")) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * True for a few fixed phrases after "in", "for" or "accused of". up.startWord.prev must be
	 * non-null; the check at 407 guards only the three-word pattern.
	 */
	boolean isPurposeOrCausePhrase(ParseNode up) {
		if ((up.startWord.prev.surface.equalsIgnoreCase("in")) 
				&& (up.startWord.surface.equalsIgnoreCase("understanding"))) { 
			return true;
		}

		if ((up.startWord.prev.surface.equalsIgnoreCase("for")) 
				&& (up.startWord.surface.equalsIgnoreCase("covering"))) { 
			return true;
		}

		if (up.startWord.prev.prev == null) return false;

		if ((up.startWord.prev.surface.equalsIgnoreCase("of")) 
				&& (up.startWord.prev.prev.surface.equalsIgnoreCase("accused"))
				&& (up.startWord.getNumberSpecFeature() != null)) { 
			return true;
		}

		return false;
	}

	/**
	 * The modifier rules run first, so the chart lookup runs only on phrases that passed them. A
	 * penalty applied by isValidModifier stays even if the chart check then refuses.
	 */
	boolean isAcceptable(ParseNode prev) {
		if (!isValidModifier(prev)) return false;

		if ((prev.startWord.prev != null) && isReferencedByChart(prev)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns false for modifier phrases that should not attach. Its only index change is the
	 * 100-point penalty at the end, which is reached only on the accepting path.
	 */
	private boolean isValidModifier(ParseNode prev) {
		// A linked start word is acceptable only if it is also marked by isMarked2.
		if (prev.startWord.isLinked) {
			if (!prev.startWord.isMarked2) {
				return false;
			}
		}

		if (prev.startWord.prev != null) {
			if (prev.startWord.prev.surface.equalsIgnoreCase("for") && prev.startWord.surface.equalsIgnoreCase("more")
					&& prev.startWord.next.surface.equalsIgnoreCase("than")) {
				return false;
			}

			if(prev.startWord.prev.surface.equalsIgnoreCase("after")) {
				if (prev.startWord.getNumberSpecFeature() != null) {
					return false;
				}

			}
		}

		if ((prev.startWord.surface.equalsIgnoreCase("as")) && (prev.endWord.getNounFeature() != null)) return false;

		if ((prev.startWord.surface.equalsIgnoreCase("bid"))) return false; 
		if ((prev.startWord.surface.equalsIgnoreCase("noted"))) return false;

		if ((prev.startWord.surface.equalsIgnoreCase("capital"))) {
			return false;
		}

		if ((prev.startWord.surface.equalsIgnoreCase("second"))) {
			if ((prev.startWord.prev != null) && (prev.startWord.prev.surface.equalsIgnoreCase("every"))) {
				return false;
			}
		}

		if ((prev.startWord.surface.equalsIgnoreCase("mean"))) {
			if ((prev.startWord.prev != null)) {
				if ((prev.startWord.prev.getProperFeature() != null)
						|| (prev.startWord.prev.getTimeFeature() != null)) {
					return false;
				}
			}

			if ((prev.startWord.next.flags != null) && prev.startWord.next.flags.isDegree) {
				return false;
			}
		}

		if ((prev.startWord.isAcronym) && (prev.startWord.prev != null)) {
			if ((prev.startWord.prev.surface.equalsIgnoreCase("at"))) { 
				if ((prev.startWord.surface.equalsIgnoreCase("least"))) return false;
			}

			if ((prev.startWord.getAdjFeature() != null) && (prev.startWord.phrases == null)) {
				return false;
			}
		}

		if (prev.startWord.prev != null) {
			if ((prev.startWord.prev.surface.equalsIgnoreCase("to"))) {
				if (prev.startWord.getNumberSpecFeature() != null) {
					if (prev.startWord.next == prev.endWord) { 
						if (((prev.endWord.getNounFeature() != null) || (prev.endWord.getQuantifierFeature() != null))
								&& (prev.startWord.depLink != null)) { 
							if (prev.startWord.depLink.findNode("<NSTGO>") != null) { 
								return false;
							}
						}
					}
				}

				if ((prev.startWord.getVerbFeature() != null)) return false;
			}

			if ((prev.startWord.prev.surface.equalsIgnoreCase("who"))
					&& (prev.startWord.getVerbFeature() != null)) { 
				return false;
			}

			if ((prev.startWord.prev.prev != null) && prev.startWord.prev.surface.equalsIgnoreCase("not")) { 
				if (prev.startWord.prev.prev.getWhFeature() != null) return false;
			}

			if ((prev.startWord.getVerbFeature() != null) || (prev.startWord.getParticipleFeature() != null)) {
				if ((prev.startWord.prev.getWhFeature() != null) && (prev.startWord.getVerbFeature() != null)) {
					return false;
				}

				if ((prev.startWord.surface.equalsIgnoreCase("used"))) {
					LinkedEntry part = prev.startWord.prev.getProperFeature();
					if ((part != null) && (part.flag72)) {
						return false;
					}
				} else {
					LinkedEntry part = prev.startWord.prev.getProperFeature();
					if ((part != null) && (part.flag72)) {
						return false;
					}

					// Any participle or verb after "many" is refused, except "injured".
					if (!((prev.startWord.surface.equalsIgnoreCase("injured"))) && (prev.startWord.prev.surface.equalsIgnoreCase("many"))) {
						return false;
					}

					if ((Word.isVerbLikePhrase(prev)
							&& (prev.startWord.surface.equalsIgnoreCase("stated")))) { 
						return false;
					}

					if ((!prev.endWord.isPunctuationToken()) && (prev.startWord.prev.getNounFeature() != null)) {
						if ((prev.startWord.surface.equalsIgnoreCase("announced"))) {
							return false;
						}
					}
				}
			}

			if (prev.startWord.getNumberSpecFeature() != null) {
				LinkedEntry part = prev.startWord.prev.getProperFeature();
				if ((part != null) && (part.flag72)) {
					return false;
				}
			}

			if ((prev.startWord.surface.equalsIgnoreCase("so")) 
					&& (prev.startWord.next.surface.equalsIgnoreCase("far"))) { 
				return false;
			}

			if ((prev.startWord.prev.surface.equalsIgnoreCase("so")) 
					&& (prev.startWord.surface.equalsIgnoreCase("far"))) { 
				return false;
			}
		}

		if ((prev.startWord.next == prev.endWord) 
				&& (prev.startWord.surface.equalsIgnoreCase("pretty")) && (prev.startWord.next.getDetFeature() != null))
			return false;

		if ((prev.startWord.surface.equalsIgnoreCase("still"))) return false;
		if ((prev.startWord.surface.equalsIgnoreCase("welcome"))) return false;
		if ((prev.startWord.surface.equalsIgnoreCase("later"))) return false;

		ParseNode right = prev.findRightmost();
		if ((right != null)) {
			if ((prev.startWord.surface.equalsIgnoreCase("far"))) { 
				if ((right.startWord == prev.startWord)) {
					LinkedEntry part = prev.startWord.next.getDetFeature();
					if ((part != null) && part.flag09) {
						return false;
					}
				}
			}

			if ((right.startWord.isStart) && (right.startWord.isRuledOut(10))) { 
				// Refuses two adjacent sentence-start words ruled out under rule 10 and separated
				// by a comma.
				if (right.startWord.next.surface.equals(",")) { 
					if (right.startWord.next.next.isStart) { 
						if ((right.startWord.next.next.isRuledOut(10))) { 
							return false;
						}
					}
				}
			}

			if ((right.startWord.surface.equalsIgnoreCase("even"))) return false;
			if ((right.startWord.surface.equalsIgnoreCase("half"))) {
				return false;
			}

			if (!((right.startWord.surface.equalsIgnoreCase("more")))) { 
				// A comparative followed by "than" is refused only when the chart references the
				// phrase; "more" is exempt.
				if ((right.info != null) && right.info.comparative && (right.startWord.next.surface.equalsIgnoreCase("than"))) { 
					if (isReferencedByChart(prev)) {
						return false;
					}
				}
			}

			if ((right.endWord == prev.endWord) 
					&& (Word.getVerbLikeFeature(right.startWord) != null) && (right.startWord.next.getProperFeature() != null)) {
				if (TagRules.isToInfinitive(right.startWord)) {
					return false;
				}
			}
		}

		if ((Word.getVerbLikeFeature(prev.endWord.prev) != null) && (!prev.endWord.prev.surface.equalsIgnoreCase("given"))) { 
			if (((prev.endWord.prev.getAdjFeature() != null) || (prev.endWord.prev.getParticipleFeature() != null) 
					|| (prev.endWord.prev.getNumberSpecFeature() != null))) {
				// An infinitive post-modifier is refused here unless the end word is "that"; that
				// case goes to the THATS check below.
				if ((TagRules.isToInfinitive(prev.endWord.prev) && TagRules.isPostModifier(prev.endWord.prev) && (!prev.endWord.surface.equalsIgnoreCase("that")))) {
					return false;
				}

				if (prev.endWord.surface.equalsIgnoreCase("that")) {
					if (right != null && right.startWord.next == prev.endWord) { 
						if (prev.endWord.prev.depLink != null) {
							if (prev.endWord.prev.depLink.findNode("<THATS>") != null) { 
								return false;
							}
						}
					}
				}
			}
		}

		if (right != null) {
			if (((right.startWord.isOrdinal && (right.startWord.surface.equalsIgnoreCase("due_to")))) 
					&& (right.startWord.next == prev.endWord)) {
				return false;
			}
		}

		if (prev.endWord.hasWordBefore(1, "due")) { 
			if ((prev.endWord.surface.equalsIgnoreCase("to"))) return false;
		}

		if ((prev.startWord.prev != null)) {
			if ((prev.startWord.prev.surface.equalsIgnoreCase("the"))) {
				return false;
			}

			if (prev.startWord.surface.equalsIgnoreCase("firm")) {
				if (Word.findFeature(prev.startWord.prev.wordFeatures, "N") != null) {
					return false;
				}
			}

			if (prev.startWord.surface.equalsIgnoreCase("enough")) {
				if (prev.startWord.prev.getAdjFeature() != null) {
					return false;
				}
			}

			// A past participle is refused when an auxiliary stands one or two words before it, as
			// in "was taken" or "has been taken".
			if ((Word.findFeature(prev.startWord.wordFeatures, "VEN")) != null) {
				Word node = prev.startWord;
				if ((node.prev.flags != null)) {
					if (node.prev.flags.isAuxiliary) {
						return false;
					}
				}

				if ((node.prev.prev != null)) {
					if ((node.prev.prev.flags != null)) {
						if (node.prev.prev.flags.isAuxiliary) {
							return false;
						}
					}
				}
			}
		}

		// penalize a following degree word other than "as"/"than" after a wh-clause
		if (right != null) {
			if (right.startWord.next != null 
					&& (right.startWord.next.flags != null) && (right.startWord.next.flags.isDegree)) {
				if (!((right.startWord.next.surface.equalsIgnoreCase("as")
						|| right.startWord.next.surface.equalsIgnoreCase("than")))) { 
					if ((right.startWord.depLink != null) && (right.startWord.depLink.findNode("<SNWH>") != null)) {
						// The penalty is applied only after every refusal above has been passed.
						prev.index -= 100;
						if (Config.verbose) {
							prev.logMessage("minor:w_ap");
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Returns false for fixed words and compounds that must not be read as a non-noun phrase, such
	 * as "united states" or "peace talks".
	 */
	boolean allowsNonNounPhrase(ParseNode right) {
		if ((right.startWord.surface.equalsIgnoreCase("troops"))) return false;
		if ((right.startWord.surface.equalsIgnoreCase("out"))) return false;

		// This test is case-sensitive, unlike the others, and applies only at sentence start.
		if ((right.startWord.isStart) && (right.startWord.surface.equals("Nick"))) {
			return false;
		}

		if ((right.startWord.prev != null)) {
			if ((right.startWord.surface.equalsIgnoreCase("states"))) {
				if ((right.startWord.prev.surface.equalsIgnoreCase("united"))) return false;
			} else if ((right.startWord.surface.equalsIgnoreCase("talks"))) {
				if ((right.startWord.prev.surface.equalsIgnoreCase("marathon")) || (right.startWord.prev.surface.equalsIgnoreCase("crisis")) ||
						(right.startWord.prev.surface.equalsIgnoreCase("peace"))) {
					return false;
				}
			} else if (((right.startWord.surface.equalsIgnoreCase("track"))) || (((right.startWord.surface.equalsIgnoreCase("tracks"))))) { 
				if ((right.startWord.prev.surface.equalsIgnoreCase("railroad"))) return false;
			} else if ((right.startWord.surface.equalsIgnoreCase("open"))) {
				if ((right.startWord.prev.surface.equalsIgnoreCase("spread"))) return false;
			} else if (right.startWord.surface.equalsIgnoreCase("own")) {
				LinkedEntry part = Word.findFeature(right.startWord.prev.wordFeatures, "T");
				if ((part != null) && (part.flag43)) return false;
			}
		}

		return true;
	}

	/**
	 * Returns false for parses refused by the auxiliary, time-word, imperative and fixed-word
	 * rules below.
	 */
	boolean isValidParse(ParseNode right, Sentence sentence) {
		if ((right.startWord.prev != null)) {
			if (right.startWord.prev.surface.equalsIgnoreCase("does")) {
				return false;
			}

			if (right.startWord.getNounFeature() != null) {
				// A noun preceded by a time word with flag43 is refused.
				LinkedEntry part = right.startWord.prev.getTimeFeature();
				if ((part != null) && (part.flag43)) {
					return false;
				}
			}
		}

		// Imperative candidates are refused unless "do", "don't" or "please" occurs in a window of
		// four words: the start word and up to three words before it.
		if (((((right.startWord.flags != null)) && right.startWord.flags.isImperativeForm)) 
				|| sentence.checked) {
			// look back a few words for "do", "don't" or "please"
			boolean ok = true;
			int countPrec = 0;
			Word wo = right.startWord;
			while ((countPrec < 4 && wo != null)) {
				if ((wo.surface.equalsIgnoreCase("don't")) || wo.surface.equalsIgnoreCase("do") || (wo.surface.equalsIgnoreCase("please"))) {
					ok = false;
				}

				// The window is scanned backwards and the last match decides. For "don't have",
				// "don't" clears ok and this line restores it, so the parse is refused. For
				// "please don't have", "please" comes later in the scan and clears ok again, so
				// the parse is kept.
				if ((!ok && right.startWord.surface.equalsIgnoreCase("have") && (wo.surface.equalsIgnoreCase("don't")))) { 
					ok = true;
				}

				wo = wo.prev;
				countPrec++;
			}

			if (ok) {
				return false;
			}
		}
		
		if ((right.startWord.next != null)) {
			if ((right.startWord.next.surface.equalsIgnoreCase("to"))) {
				if (((right.startWord.surface.equalsIgnoreCase("battle")))
						|| ((right.startWord.surface.equalsIgnoreCase("deal")))
						|| ((right.startWord.surface.equalsIgnoreCase("programme")))) {
					return false;
				}
			}

			if (right.startWord.surface.equalsIgnoreCase("state")) { 
				if ((right.startWord.next.getNounFeature() != null)) return false;
			}
		}

		// The comparison ignores case, so "top" at sentence start is refused too.
		if ((right.startWord.isStart) && (right.startWord.surface.equalsIgnoreCase("Top"))) {
			return false;
		}

		return true;
	}



	public boolean isAllowedObjectClause(ParseNode node) {
		if (node.startWord.prev != null && node.startWord.getVerbFeature() != null && node.startWord.prev.flags != null && node.startWord.prev.flags.attachesNp) {
			return false;
		}
		ParseNode o = node.prevSibling.findPrevByName("<OBJECT>");
		// Only objects whose head is preceded by a noun or adjective word inside the object are
		// examined by the block below.
		if (o != null && o.startWord != o.endWord && o.startWord.getNounFeature() != null
				&& (o.startWord.prev.getNounFeature() != null || o.startWord.prev.getAdjFeature() != null)) {
			LinkedEntry tok = node.startWord.getNounFeature();
			if (tok != null) {
				ParseNode first = node.prevSibling;
				if (first != null && first.startWord == node.startWord && node.startWord.getParticipleFeature() == null
						&& (!tok.countable || o.prevSibling.syntax.nName.equals("<NSTGO>") || o.prevSibling.syntax.nName.equals("<NN>"))) {
					ParseNode n3 = lexicalNode(o);
					if (n3 != null && n3.parent.syntax.nName.equals("<NVAR>") && (!n3.startWord.isStart || !node.syntax.nName.equals("<VP>"))
							&& !node.startWord.surface.equalsIgnoreCase("visit") && !node.startWord.surface.equalsIgnoreCase("welcome")
							&& n3.info != null && n3.info.resolved) {
						if (first.startWord.next == n3.startWord && n3.syntax.nName.equals("<*N>")) {
							if (node.syntax.nName.equals("<VP>")) {
								if (node.startWord.getParticipleFeature() == null && node.startWord.getVerbFeature() == null) {
									// A VP whose head has no verb reading loses one point instead
									// of being rejected.
									node.index--;
									if (Config.verbose) node.logMessage("minor:wpos_vo_vp/vp1");
								}
								if (n3.startWord.getAdjFeature() != null && n3.startWord.mirror != null && n3.startWord.mirror.surface.equals("'")) {
									return false;
								}
							} else if (node.startWord.flags == null || !node.startWord.flags.allowsObject) {
								return false;
							}
						}
						// When the first daughter of the <NVAR> starts right after the head, a VP
						// loses 2 points and any other node is rejected.
						ParseNode n4 = n3.parent.prevSibling;
						if (n4 != null && n4.prevSibling != null && first.startWord.next == n4.startWord) {
							if (node.syntax.nName.equals("<VP>")) {
								node.index -= 2;
								if (Config.verbose) node.logMessage("minor:wpos_vo_vp/vp2");
							} else {
								boolean doPenalty = true;
								// a capitalized head word with no noun reading in the lexicon is not penalized
								if (node.startWord.next.isStart == false && node.startWord.prev == null && node.startWord.isStart == true && parser.options.useLexicon) {
									if (node.startWord.getNounFeature() == null) {
										doPenalty = false;
									} else if (Word.findFeature(node.startWord.wordFeatures, "N") == null
											&& Word.findFeature(node.startWord.altFeatures, "N") == null) {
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
			if (!node.syntax.nName.equals("<VO>")) {
				return true;
			}
			// For <NSTGO> objects a comma before the noun phrase head accepts at once, before the
			// shape checks that follow.
			if (o.prevSibling.syntax.nName.equals("<NSTGO>")) {
				ParseNode n5 = o.prevSibling.findFromSelfByName("<LNR>");
				if (n5 != null && n5.prevSibling != null) {
					if (n5.startWord.prev.surface.equals(",")) {
						return true;
					}
					// Rejects a noun phrase with several children or a sole <VENPASS> child.
					if (!isNotSimpleNode(n5)) {
						return false;
					}
					if (n5.prevSibling.syntax.nName.equals("<APPOS>")) {
						ParseNode n6 = getSecondNounNode(n5.prevSibling);
						if (n6 != null && n6.prevSibling != null && !isNotSimpleNode(n6)) {
							return false;
						}
					}
					if (n5.prevSibling.syntax.nName.equals("<RNP>") && !isPpAttachmentOk(n5)) {
						return false;
					}
				}
			}
		}
		// Also reached when there is no object or its head is its first word; only <VO> nodes go
		// on to the <SA> check.
		if (!node.syntax.nName.equals("<VO>")) {
			return true;
		}
		if (o != null) {
			ParseNode saNode = o.findPrevByName("<SA>");
			if (saNode != null && saNode.prevSibling != null && saNode.prevSibling.syntax.nName.equals("<PN>") && !isPpAttachmentOk(saNode)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the <RN> child of the first <LN> descendant, or null.
	 */
	private ParseNode getSecondNounNode(ParseNode appos) {
		ParseNode n6 = appos.findNextByName("<LN>");
		if (n6 == null) {
			return null;
		} else {
			return n6.findPrevByName("<RN>");
		}
	}

	/**
	 * Only nodes with a <PN> descendant are checked; a missing or childless attached node accepts.
	 */
	private boolean isPpAttachmentOk(ParseNode n5) {
		if (n5.findNextByName("<PN>") != null) {
			ParseNode prepobj = getObjectOfPhrase(n5.prevSibling);
			if (prepobj != null && prepobj.prevSibling != null) {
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
	private boolean isNotSimpleNode(ParseNode n) {
		if (n == null) {
			return true;
		}
		if (n.prevSibling == null) {
			return true;
		}
		if (n.prevSibling.firstChild != null) {
			return false;
		}
		if (n.prevSibling.syntax.nName.equals("<VENPASS>")) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false to drop the pairing and true when every check passes; object must have a first
	 * child with a next sibling.
	 */
	public boolean rejectCollocation(ParseNode object)	{
		ParseNode noun = object;
		ParseNode n = object.prevSibling;
		if (n.startWord.surface.equalsIgnoreCase("most"))			{ return false; }
		if (n.startWord.surface.equalsIgnoreCase("mostly"))		{ return false; }
		if (n.startWord.surface.equalsIgnoreCase("best"))			{ return false; }   
		if (n.startWord.surface.equalsIgnoreCase("kind_of"))		{ return false; }
		// Case-sensitive, so only the capitalized form is rejected.
		if (n.startWord.surface.equals("Ever"))					{ return false;	}

		// A multiword first child is checked for a blocked adverb only when it is <LV>; a
		// single-word one is always checked.
		if (n.startWord != n.endWord) {
			if (n.syntax.nName.equals("<LV>")) {
				if (isBlockedAdverb(n.startWord, n) == false) {
					return false;
				}
			}
		} else {
			if (isBlockedAdverb(n.startWord, n) == false) {
				return false;
			}
		}
		ParseNode vp = n.firstChild;
		if (vp.startWord.surface.equalsIgnoreCase("turn_out"))	{ return false;	} 
		if (vp.startWord.surface.equalsIgnoreCase("weather"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("saw"))			{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("bomb"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("plan"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("right"))		{ return false; }

		if (vp.startWord.prev != null && vp.startWord.surface.equalsIgnoreCase("even") && Word.getVerbLikeFeature(vp.startWord.prev) != null)	{ return false; }

		if (vp.startWord.surface.equalsIgnoreCase("even"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("harry"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("breakfast"))	{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("centre"))		{ return false; }

		if (vp.startWord.surface.equalsIgnoreCase("golf"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("aaa"))			{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("camp"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("pilot"))		{ return false; }
		if (vp.startWord.surface.equalsIgnoreCase("will"))		{ return false; }
		// have not have no

		if (vp.startWord.surface.equalsIgnoreCase("have")) {
			// Rejects "have not", "have" with "no" within three words, and "have" before a
			// VEN-tagged word.
			if (vp.startWord.next.surface.equalsIgnoreCase("not")) {
				return false;
			}
			if (vp.startWord.hasWordAfterScan(3, "no", true))	{ return false; }
			if (Word.findFeature(vp.startWord.next.wordFeatures, "VEN") != null)	{ return false; }
		}

		if (vp.startWord.surface.equalsIgnoreCase("found"))		{ return false; }
		// "fell" is kept only with a past-participle reading.
		if (vp.startWord.surface.equalsIgnoreCase("fell") && vp.startWord.getParticipleFeature() == null)			 { return false; }
 		// checkVerbPhrase runs with a null state, so the checks gated on state being non-null do
 		// not apply.
 		if (this.allowOfComplement(vp) == false) { return false; }
        if (this.checkVerbPhrase(vp, null) == false)                               { return false; }
		return true;
	}

	private boolean isOpenCollocation(ParseNode node) {
		// Case-sensitive, so only capitalized "Open" after an isStart word counts.
		if (node.startWord.surface.equals("Open") && node.startWord.prev != null && node.startWord.prev.isStart) {		// Open the bidding.
			return true;
		}
		return false;
	}
	
	/**
	 * Feature checks run first; a VP with a preceding word is then rejected when the chart
	 * references it.
	 */
	public boolean checkVerbPhrase(ParseNode node, Parser state) {
		if (checkVpFeatures(node, state) == false) {
			return false;
		}
		if (node.startWord.prev != null && node.syntax.nName.equals("<VP>")) {								// VP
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
	private boolean checkVpFeatures(ParseNode node, Parser state) {
		if ((node.startWord.prev != null)) {
			if (node.startWord.prev.surface.equalsIgnoreCase("whose")) {
				if (node.startWord.getNounFeature() != null) {
					node.index--;
					if (Config.verbose) node.logMessage("minor:vp/whose+N");
				}
			}
		}
		if ((node.startWord.isStart) && 
			(node.startWord.getNounFeature() != null) ) {							// do you have
			if (node.startWord.next.getDetFeature() != null)				{ node.index--; if (Config.verbose) node.logMessage("minor:vp/U/n+q"); }
			// Head and next word both marked isStart: name-like or all-upper nominal noun readings
			// reject unless the head is a past participle.
			if (node.startWord.next.isStart) {
				LinkedEntry verbLike = node.startWord.getNounFeature();
				if (verbLike != null) {
					if (verbLike.flagPresent== true && (verbLike.nameLike == true || node.startWord.surface.equalsIgnoreCase("Chuck")) ) {
						if (node.startWord.getParticipleFeature() == null) {
							return false;
						}
					}				
				}
				if (verbLike != null) {
					if (verbLike.flagPresent== true) {
						if (node.startWord.isAllUpper() && node.startWord.getParticipleFeature() == null) {
							LinkedEntry tok = Word.findFeature(node.startWord.wordFeatures, "N");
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
			if (node.startWord.next.isStart == false && node.startWord.isAllUpper() && node.startWord.getParticipleFeature() == null) {
				if (Config.verbose) node.logMessage("prefer np/allUpper");
				node.index -= 2;
			}
		}
		// After "why", a base-verb reading accepts at once, skipping the exclusion, attachment,
		// collocation and terminal checks below.
		if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("why")) {
			if (node.startWord.getVerbFeature() != null) {
				return true;
			}
		}
		if ((node.startWord.excluded == true && node.startWord.allowed	!= true) || 
			(node.startWord.compound == true && node.startWord.surface.equalsIgnoreCase("back_out") && node.startWord.next.getPrepFeature() != null) || 
			(node.startWord.surface.equalsIgnoreCase("back") && node.startWord.next.getPrepFeature() != null && !node.startWord.next.surface.equalsIgnoreCase("to")) || 
			(node.startWord.particleLink != null && node.endWord == node.startWord.next.next && node.startWord.surface.equalsIgnoreCase("back") ) &&
			(node.startWord.next.surface.equalsIgnoreCase("down") || node.startWord.next.surface.equalsIgnoreCase("out") || node.startWord.next.surface.equalsIgnoreCase("up")  )) {
			return false;
		}
		// Order: attachment, then the "Open" collocation, then prepositional and nested checks.
		if (this.allowVpAttachment(node) == false) { 
			if (Config.verbose) node.logMessage("w_vp_11_terminal"); 
			return false;
		}
		if (this.isOpenCollocation(node)			== true)	{ return false; }
		if (checkVpTerminal(node, state)			== false)	{ return false; }
		return true;
	}		
	
	private boolean checkVpTerminal(ParseNode node, Parser state) {
		if (this.checkVpPrepositions(node, state) == false) { 
			if (Config.verbose) node.logMessage("w_vp_0_2_1_terminal"); 
			return false;
		}
		if (this.checkVpNested(node, state)	== false)				{ return false; }
		return true;
	}
	
	private boolean checkVpPrepositions(ParseNode node, Parser state) {
		if (node.startWord.prev != null) {
			// After "of", a noun reading rejects unless it is a to-complement before "to", or the
			// head is a past participle marked isStart after a word that is not; any verb reading
			// then rejects regardless.
			if (node.startWord.prev.surface.equalsIgnoreCase("of")) {		
				if (node.startWord.getNounFeature() != null && !(node.startWord.getVingFeature() != null && node.startWord.next.surface.equalsIgnoreCase("to"))
						&& (node.startWord.prev.isStart || !node.startWord.isStart || node.startWord.getParticipleFeature() == null)) { 
	     			return false;
				}				
				if (node.startWord.getVerbFeature() != null)				{ return false; }
			}
			if (node.startWord.prev.surface.equalsIgnoreCase("some") && node.startWord.hasWordAfterDeep(2, "be", false, true)) 	{ return false; }
			if (node.startWord.prev.surface.equalsIgnoreCase("very") && node.startWord.getAdjFeature() != null)				 	{ return false; }
			if (node.startWord.prev.surface.equalsIgnoreCase("as") && node.startWord.getNounFeature() != null) {
				if (!node.startWord.surface.equalsIgnoreCase("regards")) {
					return false;
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("run")) {
			if (node.startWord.excluded == true)									{ return false; }
			if (node.startWord.prev != null && node.startWord.prev.isStart && !node.startWord.isStart)	{ return false; }
		}
										
		// Requires a word before the node's first word.
		if (node.endWord.prev.surface.equalsIgnoreCase("in")) {							// in a moment
			if (node.endWord.surface.equalsIgnoreCase("a") || node.endWord.surface.equalsIgnoreCase("an"))		{ return false; }
      		if (node.endWord.getDetFeature() != null)						{ return false; }
		}
		// An adjacent do/did is kept when its first word is followed by punctuation; otherwise a
		// finite auxiliary reading on the first word rejects.
		if (Word.isAdjacent(node)) {
			if (node.startWord.surface.equalsIgnoreCase("do") || node.startWord.surface.equalsIgnoreCase("did")) {
				if (node.endWord.next != null && node.endWord.next.isPunctuationToken()) {
				} else {
					LinkedEntry verbLike = node.endWord.getWhFeature();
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
			if (node.startWord.prev == null && (node.startWord.surface.equalsIgnoreCase("do") || node.startWord.surface.equalsIgnoreCase("does") || node.startWord.surface.equalsIgnoreCase("did")) && state.sourceRoot.surface.equals("?") && node.prevSibling.prevSibling == null) {			
				node.startWord.flags.doQuestion = true;
				node.startWord.questionMarked = true;
				return false;
			}
		}
		if (node.prevSibling != null) {
			ParseNode verb = node.prevSibling.findPrevByName("<VERB>");
			if (verb != null) {
				ParseNode doNode = lexicalNode(verb);
				if (doNode != null) {
					if (doNode.startWord.surface.equalsIgnoreCase("do") || doNode.startWord.surface.equalsIgnoreCase("does") || doNode.startWord.surface.equalsIgnoreCase("did")) {
						if (doNode.startWord.hasWordAfter(1, "only") && doNode.startWord.hasWordAfter(2, "not")) {
							return false;
						}
					}
				}				
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("close") && node.startWord.next.surface.equalsIgnoreCase("by")) {	// be close by
			return false;
		}
		return true;
	}

	/**
	 * For a VP, node is moved to the lexical node of its second child, so checkTerminal and
	 * checkVpCompletion then judge that node with start as origin.
	 */
	private boolean checkVpNested(ParseNode node, Parser state) {
		ParseNode start = node;
		if (this.checkVpAttachment(node, start, state) == false)	{ if (Config.verbose) node.logMessage("w_vp_0_2_2_0_terminal"); return false; }
		if (node.syntax.nName.equals("<VP>"))							{ // VP
			if (node.startWord.getTransVerbFeature() == null && node.prevSibling.firstChild != null) {
				node = lexicalNode(node.prevSibling.firstChild);
				if (start.startWord == node.startWord) {
					if (node.endWord.flags != null && node.endWord.flags.attachesNp == true && node.startWord.getNounFeature() != null) {
						if (Config.verbose) start.logMessage("prefer np/11");
						start.index--;
					}
				}
				if ((node.startWord.excluded  == true)|| (node.startWord == start.startWord)) {
				} else {
					if (node.startWord.getVerbFeature() != null && TagRules.isGerund(node.startWord)) {
						node = start;
					}
					// A noun followed by "to" and a base verb accepts at once, skipping
					// checkTerminal and checkVpCompletion.
					if ((node.startWord.next.surface.equalsIgnoreCase("to")) && (node.startWord.getNounFeature() != null) && (node.startWord.next.next.getVerbFeature() != null)) {
						return true;
					}
					// node is reset to start, so the numeric and a/an/the tests look at the VP's
					// own head; unless the head follows a determiner, the method accepts without
					// the terminal and completion checks.
					if (node.startWord.compound == true) {
						node = start;
						LinkedEntry nounLike = node.startWord.getNounFeature();
						if (nounLike != null && nounLike.numeric == true && node.startWord.prev != null && node.startWord.prev.getDetFeature() != null) {
							
						} else { 
							if (node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("a") || node.startWord.prev.surface.equalsIgnoreCase("an") || node.startWord.prev.surface.equalsIgnoreCase("the") ) ) {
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

	private boolean checkVpAttachment(ParseNode node, ParseNode origin, Parser state) {
		if (node.syntax.nName.equals("<VP>")) {														// VP (root)
            node = (node.prevSibling.firstChild != null) ? lexicalNode(node.prevSibling.firstChild) : node;
            boolean blockNPAttachment = false; 
            if (origin.startWord.prev != null) {
            	boolean vpBlocksRelClauNP = false;
            	if (node.startWord.getVerbFeature() != null && node.startWord.prev.getDetFeature() != null) {
            		vpBlocksRelClauNP = true;
            	}
            	if (node.startWord.getAdjFeature() != null) {
            		LinkedEntry vpAdj = node.startWord.prev.getDetFeature();
            		if (vpAdj != null && vpAdj.comparative == true) {
          					vpBlocksRelClauNP = true;
            		}
            	}
            	if (vpBlocksRelClauNP == true) {
					if (origin.startWord.prev.flags != null && origin.startWord.prev.flags.relativeMarker == true) {							// e.g., She returned home after the meeting, which serves no purpose		
						blockNPAttachment = true;
					}
					if (origin.startWord.prev.prev != null) {
						if (origin.startWord.prev.prev.flags != null && origin.startWord.prev.prev.flags.relativeMarker == true) {		// the races for the car which was winning	
							blockNPAttachment = true;
						}	
					}
            	}
            }           
            if (origin.endWord == node.endWord && node.startWord.getAdjFeature() != null && node.startWord.getVerbFeature() == null && (node.info == null || node.info.kind != 5) 
            		&& node.startWord.getParticipleFeature() == null && (node.startWord.prev == null || node.startWord.prev.prev == null || node.startWord.prev.spacing.equals("") || node.startWord.prev.surface.equals(",")) 
            		&& node.startWord.surface.equalsIgnoreCase("mean") == false) {
            	blockNPAttachment = true;
            }
            // Blocking only rejects when the node is <*TV>; other symbols pass.
            if (blockNPAttachment == true) {
            	if (node.syntax.nName.equals("<*TV>")) {
            		return false;
            	}
            }
		}
		LinkedEntry verbLike = node.startWord.getVerbFeature();
		// A participle head at the start of origin is rejected unless its first word is non-comma
		// punctuation, it follows "all", it is excluded, or it has a base-verb reading.
		if (origin.startWord != node.startWord) {
			boolean isNotPrecededBySpacePunct = true;
			if (node.endWord.isPunctuationToken() == true && !node.endWord.surface.equals(",") == true)							{ isNotPrecededBySpacePunct = false; }
			if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("all"))							{ isNotPrecededBySpacePunct = false; }
			if (node.startWord.excluded == true)																{ isNotPrecededBySpacePunct = false; }
			if (node.startWord.getVerbFeature() != null)																{ isNotPrecededBySpacePunct = false; }
			if (isNotPrecededBySpacePunct == true) {
				if (verbLike != null && verbLike.participle == true) {
					if (origin.endWord == node.endWord)														{ return false; }
					if (origin.endWord == node.endWord.next && node.startWord.next.surface.equalsIgnoreCase("that")) { return false; }
				}
			}
		}
		if (origin.startWord == node.startWord && origin.startWord.prev == null) {
			if (node.startWord.next.next != null) {
				if (node.startWord.next.next == origin.endWord) {
					if (origin.endWord.isPunctuationToken()) {
						if (verbLike != null && verbLike.participle == true) {
							if (node.startWord.next.getNounFeature() != null) {														
								if (node.startWord.flags != null && node.startWord.flags.isStart) {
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
        if (node.startWord.hasWordAfter(1, "not")) {
            if (node.startWord.hasWordAfter(2, "do")) {
            	return true;
            }
        	if (verbLike != null && node.startWord.getVerbFeature() == null) {
         		if (state != null && state.partialOk == true) {
        			if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("not")) {
        				if (origin.startWord.getParticipleFeature() == null) {
            				if (Config.verbose) origin.logMessage("prefer ap");
            				return false;
        				}
        			}
        		}
        	}        	
        }
		if ((origin.startWord.surface.equalsIgnoreCase("not") || origin.startWord.hasWordAfter(1, "not") || origin.startWord.hasWordAfter(2, "not") && origin.startWord.prev.getDetFeature() != null)
        		&& verbLike != null && verbLike.participle == true
        		&& state != null && state.partialOk == true && origin.startWord.getParticipleFeature() == null) {
        			if (Config.verbose) origin.logMessage("prefer ap/2");
        			return false;
        }
		// minorVp costs origin one point; needsObject rejects only the listed adjectival patterns,
		// or a non-adjectival head without a double-negation exception.
		if (node.startWord.flags != null) {
			if (node.startWord.flags.minorVp == true)		{ if (Config.verbose) origin.logMessage("sc.minorVp"); origin.index--; }
			if (node.startWord.flags.needsObject == true) {
				if (TagRules.isAdjectival(node.startWord)) {
					if ((node.startWord.next.getQuantifierFeature() != null) && (node.startWord.surface.equalsIgnoreCase("near") || node.startWord.surface.equalsIgnoreCase("age") || node.startWord.surface.equalsIgnoreCase("double") ) )		{ return false; }
					if (node.startWord.surface.equalsIgnoreCase("close") && node.startWord.next.surface.equalsIgnoreCase("to") )					{ return false; }
					if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("how"))										{ return false; }
				} else {
					boolean lexicalDoubleNegation = false;
					LinkedEntry verbClass = node.startWord.verbFeature;
					if (verbClass != null && verbClass.kind == 3) {
						lexicalDoubleNegation = true;
					}
					boolean quotedSay = false;
					if (node.startWord.prev != null && node.startWord.mirror != null && (node.startWord.mirror.surface.equals("'") || node.startWord.mirror.surface.equals("\""))
							&& node.startWord.findAttribute("say") != null) {	// Did he say "My..."?
						lexicalDoubleNegation = true;
						quotedSay = true;
					}
					if (node.startWord.prev != null) {
						if (node.startWord.prev.findAttribute("help") != null && node.startWord.getAdjFeature() != null) {					// a) Can help the young
							lexicalDoubleNegation = true;
						}
					}
					// Only the verb-class case can set the flag with no preceding word, because
					// the quoted-say and help cases both need one; clearing it here means a
					// non-adjectival head that needs an object and has no previous word is always
					// rejected.
					if (lexicalDoubleNegation == true && node.startWord.prev == null && quotedSay == false) {
						lexicalDoubleNegation = false;
					}
					if (lexicalDoubleNegation == false) {
						return false;
					}
				}
			}
			// A relative marker followed by "still" directly before origin rejects.
			if (node.startWord.flags.relativeMarker == true && node.startWord.next != null && node.startWord.next.next != null) {
				if (origin.endWord == node.startWord.next.next && node.startWord.next.surface.equalsIgnoreCase("still")) {
					return false;
				}
			}
		}		
		return true;
	}

	/**
	 * filterCandidate always runs; filterVerbAttachment only for a state allowing partial parses.
	 */
	private boolean checkVpCompletion(ParseNode node, ParseNode origin, Parser state) {
        if (this.filterCandidate( node,  origin, state ) == false) 	{ if (Config.verbose) origin.logMessage("w_vp_0_2_2_2_a_terminal"); return false; }
		if (state != null && state.partialOk == true) {
        	if (this.filterVerbAttachment(node, origin) == false)									{ if (Config.verbose) origin.logMessage("w_vp_66"); return false; }
        }
		return true;
	}

// Attachment rules that decide whether a parse node may attach to a verb phrase,
// a noun, or a "like" or "of" complement.
	/**
	 * The parser field, not the parser parameter of filterCandidate, is what isReferencedByChart
	 * and checkNstgoCandidate read. isReferencedByChart treats a null field as no match, but
	 * checkNstgoCandidate dereferences it once the previous noun carries flag06.
	 */

	/**
	 * Returns false to reject the candidate. The vp.index decrements are soft penalties, not
	 * rejections, and they stay applied whatever is returned later. One candidate can lose up to
	 * three points here, at lines 40, 96 and 148.
	 */
	private boolean filterCandidate(ParseNode candidate, ParseNode vp, Parser parser) {
		if (candidate.startWord.surface.equalsIgnoreCase("bomb")) {
			if (candidate.startWord.next.getTimeFeature() == null) {
				return false;
			}
		}
		if (candidate.startWord.surface.equalsIgnoreCase("please")||
			candidate.startWord.surface.equalsIgnoreCase("police")||
			candidate.startWord.surface.equalsIgnoreCase("mixed")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("anger")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("Plan")) {
			if (!TagRules.isToInfinitive(candidate.startWord)) {
				return false;
			}
		}
		if (candidate.startWord.surface.equalsIgnoreCase("Couple")){
			if (TagRules.isToInfinitive(candidate.startWord)==false) {
				if (Config.verbose) vp.logMessage("vp minor:prefer N");
				vp.index--;
			}
		}
		// "left" is rejected only when every nested test passes. A PRO word before it with flag71
		// or flag72, a preceding "all", a proper or T feature on the next word, or a determiner
		// before it other than "else" or "far" each keeps the candidate.
		if (Word.isAdjacent(candidate)) {
			if (candidate.startWord.surface.equalsIgnoreCase("left")) {
				LinkedEntry proFeat=null;
				if (candidate.startWord.prev != null) {
					proFeat = Word.findFeature(candidate.startWord.prev.wordFeatures, "PRO");
				}
				if (proFeat==null || (!proFeat.flag71 && !proFeat.flag72)) {
					if (candidate.startWord.prev==null || !candidate.startWord.prev.surface.equalsIgnoreCase("all")) {
						if (candidate.startWord.next.getProperFeature()==null) {
							if (Word.findFeature(candidate.startWord.next.wordFeatures, "T")==null) {
								if (candidate.startWord.next.isStart==false
									|| candidate.startWord.next.isRuledOut(15)==false) {
									if (candidate.startWord.prev==null || candidate.startWord.prev.getDetFeature()==null
										|| candidate.startWord.prev.surface.equalsIgnoreCase("else") || candidate.startWord.prev.surface.equalsIgnoreCase("far")) {
										if (Config.verbose) candidate.logMessage("filter:vp/2");
										return false;
									}
								}
							}
						}
					}
				}
			}
		}
		if (candidate.startWord.surface.equalsIgnoreCase("Copyright") ||
			candidate.startWord.surface.equalsIgnoreCase("Golf")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("program")) {
			return false;
		}
		if (candidate.startWord.surface.equalsIgnoreCase("monkey") ||
			candidate.startWord.surface.equalsIgnoreCase("moon")) {
			return false;
		}
		if (candidate.startWord.prev != null) {
			if (candidate.startWord.prev.surface.equalsIgnoreCase("more")) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					return false;
				}
			}
			if (candidate.startWord.prev.surface.equalsIgnoreCase("long") ||
				candidate.startWord.prev.surface.equalsIgnoreCase("last")) {
				if (Word.findFeature(candidate.startWord.wordFeatures, "N") != null) {
					if (!TagRules.isToInfinitive(candidate.startWord)) {
						return false;
					}
				}
			}
			// Applies only when the candidate starts after the VP's own start word. When they
			// coincide, neither the adjective penalty nor the article check runs.
			if (candidate.startWord!=vp.startWord) {
				if (candidate.startWord.prev.getAdjFeature() != null
					&& candidate.startWord.getNounFeature() != null) {
					if (Config.verbose) vp.logMessage("vp minor:lv/ad+N/v");
					vp.index--;
				}
				if (vp.startWord.prev != null) {
					if (vp.startWord.prev.surface.equalsIgnoreCase("a")
						|| vp.startWord.prev.surface.equalsIgnoreCase("an")
						|| vp.startWord.prev.surface.equalsIgnoreCase("the")) {
						if (candidate.startWord.getAdjFeature() != null
							|| candidate.startWord.getNounFeature() != null) {
							return false;
						}
					}
				}
			}
		}
		if (Word.findFeature(candidate.startWord.next.wordFeatures, "N") != null
			|| Word.findFeature(candidate.startWord.next.wordFeatures, "ADJ") != null) {
			if (candidate.startWord.surface.equalsIgnoreCase("Beach") ||
				candidate.startWord.surface.equalsIgnoreCase("blind") ||
				candidate.startWord.surface.equalsIgnoreCase("Court") ||
				candidate.startWord.surface.equalsIgnoreCase("Damage") ||
				candidate.startWord.surface.equalsIgnoreCase("Further") ||
				candidate.startWord.surface.equalsIgnoreCase("Gun") ||
				candidate.startWord.surface.equalsIgnoreCase("Model")||
				candidate.startWord.surface.equalsIgnoreCase("Parallel")) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					return false;
				}
			}
			if (Word.findFeature(candidate.startWord.wordFeatures, "ADJ") != null
				&& (candidate.startWord.surface.equalsIgnoreCase("complete") ||
				candidate.startWord.surface.equalsIgnoreCase("double") ||
				candidate.startWord.surface.equalsIgnoreCase("empty") ||
				candidate.startWord.surface.equalsIgnoreCase("warm"))) {
				return false;
			}
			if (candidate.startWord.surface.equalsIgnoreCase("fake")) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					return false;
				}
			}

		}
		if (candidate.startWord.surface.equalsIgnoreCase("thank") && candidate.startWord.next.surface.equalsIgnoreCase("you")) {
			return false;
		}
		LinkedEntry nounFeature = Word.findFeature(candidate.startWord.next.wordFeatures, "N");
		if (nounFeature != null && nounFeature.isNominal) {
			LinkedEntry infinitiveFeature = candidate.startWord.getTransVerbFeature();
			if (infinitiveFeature == null || infinitiveFeature.count != 3
				|| candidate.startWord.next.getWhFeature() == null) {
				if (!TagRules.isToInfinitive(candidate.startWord)) {
					if (Config.verbose) vp.logMessage("minor:prefer np");
					vp.index--;
				}
			}
		}
		return true;
	}

	/**
	 * Defaults to allowing the attachment. It refuses only for a <VP> node with a preceding word
	 * whose start word is still referenced by an enabled chart state, and then only when that word
	 * is adjective plus infinitive, or noun plus infinitive after a noun.
	 */
	private boolean allowVpAttachment(ParseNode node) {
		if (node.startWord.prev != null && node.syntax.nName.equals("<VP>")) {
			LinkedEntry verbLike = Word.getVerbLikeFeature(node.startWord);
			if (verbLike == null) {
				return true;
			}
			if (node.startWord.getAdjFeature() != null && node.startWord.getTransVerbFeature() != null) {
				if (isReferencedByChart(node)) {
					return false;
				}
			}
			if (node.startWord.getNounFeature() != null) {
				LinkedEntry prevNoun = node.startWord.prev.getNounFeature();
				LinkedEntry vtfeature = node.startWord.getTransVerbFeature();
				if (prevNoun != null && vtfeature != null) {
					if (isReferencedByChart(node)) {
						return false;
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Scans the result lists newest first and skips disabled states. A match is any word reached
	 * by walking prev links back from the word before a root's end word, so every earlier word in
	 * that chain counts. A null parser or null result lists yields false.
	 */
	private boolean isReferencedByChart(ParseNode node) {
		if (parser != null
			&& parser.resultLists != null) {
			for (int i = parser.resultLists.size() - 1; i >= 0; i--) {
				ResultList list = (ResultList) parser.resultLists.elementAt(i);
				for (int j = 0; j < list.items.size(); j++) {
					ParseState state = (ParseState) list.items.elementAt(j);
					if (state != null && state.enabled) {
						if (state.root.endWord.prev.prev != null
							&& state.root.endWord.prev.prev == node.startWord) {
							return true;
						}
						if (state.root.endWord.prev == node.startWord) {
							return true;
						}
						Word link = state.root.endWord.prev;
						while (link != null) {
							if (link == node.startWord) {
								return true;
							}
							link = link.prev;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Logs only on rejection. Penalties that passesAttachmentRules applied to node.index stay
	 * applied even when it returns false.
	 */
	private boolean checkTerminal(ParseNode node, ParseNode vp) {
		if (!passesAttachmentRules(node, vp)) {
			if (Config.verbose) node.logMessage("w_vp_22_terminal");
			return false;
		}
		return true;
	}

	private boolean passesAttachmentRules(ParseNode node, ParseNode vp) {
		if (node.startWord.prev != null) {
			if (node.startWord.prev.surface.equalsIgnoreCase("not") && node.startWord.getAdjFeature() != null) {
				if (node.startWord.prev.prev == null || node.startWord.prev.prev.getWhFeature() == null) {
					if (node.startWord.prev.prev == null || node.startWord.prev.prev.findAttribute("dare") == null) {
						return false;
					}
				}
			}
			if (node.startWord.prev.surface.equalsIgnoreCase("a") || node.startWord.prev.surface.equalsIgnoreCase("an")) {
				return false;
			}
			if (node.startWord.prev.surface.equalsIgnoreCase("the")) {
				return false;
			}
			if (vp.startWord.prev != null) {
				if (vp.startWord.surface.equalsIgnoreCase("kind_of")) {
					if (vp.startWord.prev.getTimeFeature() != null) {
						return false;
					}
				}
			}
			if (node.syntax.nName.equals("<*TV>")) {
				if (node.startWord.prev.findAttribute("get") != null) {
					LinkedEntry partic = node.startWord.getParticipleFeature();
					if (partic != null && partic.flag74) {
						return false;
					}
				}
				if (node.startWord.surface.equalsIgnoreCase("charges")) {
					if (node.startWord.next.surface.equalsIgnoreCase("that")) {
						if (node.startWord.prev.getPrepFeature() != null) {
							return false;
						}
					}
				}
			}
			LinkedEntry noun = node.startWord.getNounFeature();
			if (node.startWord.prev.surface.equalsIgnoreCase("no") && noun != null) {
				return false;
			}
			if (noun != null && noun.flag06) {
				if (node.startWord.prev.getQuantifierFeature() != null) {
					if (node.startWord.prev.surface.equalsIgnoreCase("one") == false
						&& node.startWord.prev.surface.equalsIgnoreCase("all") == false) {
						if (node.startWord.hasWordBefore(2, "in") == false) {
							// The "since" escape needs the previous word's weight strictly between
							// 1900 and 2100. A weight of 1995 keeps the node, while 1900 or 2100
							// still rejects it.
							if (node.startWord.hasWordBefore(2, "since") == false || node.startWord.prev.weight <= 1900 || node.startWord.prev.weight >= 2100) {
								return false;
							}
						}
					}
				}
				if (node.startWord == vp.startWord) {
					if (vp.startWord.prev.surface.equalsIgnoreCase("some")) {
						return false;
					}
				}
			}
			if (node.startWord.surface.equalsIgnoreCase("groups")) {
				if (node.startWord.prev.getAdjFeature() != null) {
					return false;
				}
			}
			if (noun != null && noun.flag06 == true
				&& vp.startWord == node.startWord
				&& node.startWord.prev.getAdjFeature() != null
				&& node.startWord.prev.getNounFeature() == null
				&& node.startWord.prev.surface.equalsIgnoreCase("even") == false
				&& node.startWord.prev.surface.equalsIgnoreCase("still") == false
				&& !TagRules.isToInfinitive(node.startWord)) {
				// A flag06 noun directly after a bare adjective is still kept when the next word
				// carries a quantifier feature.
				if (node.startWord.next.getQuantifierFeature() == null) {
					return false;
				}
			}
			if (vp.syntax.nName.equals("<VP>") && noun != null
				&& node.startWord == vp.startWord) {
				if (node.startWord.prev.getPrepFeature() != null) {
					if (node.startWord.getWhFeature() == null) {
						if (node.startWord.prev.phrases != null) {
							return false;
						}
						if (TagRules.isToInfinitive(node.startWord)==false) {
							return false;
						}
					}
					if (node.startWord.getNounFeature() != null
						&& node.startWord.prev.surface.equalsIgnoreCase("in")
						&& node.startWord.getWhFeature() == null) {
						return false;
					}
				}
				// With no noun before the node, the adjective and verb-like rejections below run
				// only when next is not "not". The word before must also lack a relative feature
				// with flag54 set, or have that feature carry flag74, or itself be an adjective.
				if (node.startWord.prev.getNounFeature()==null) {
					if (TagRules.isToInfinitive(node.startWord)==false
						|| TagRules.isCompleteClause(node.startWord.prev)==true
						|| TagRules.isTemporalPhrase(node.startWord.next)==true
						|| (node.startWord.prev.flags!=null && node.startWord.prev.flags.flag14==true)) {
						LinkedEntry prevRel = node.startWord.prev.getWhFeature();
						if (node.startWord.next.surface.equalsIgnoreCase("not")==false
							&& (prevRel == null
							|| prevRel.flag54 != true
							|| prevRel.flag74 == true
							|| node.startWord.prev.getAdjFeature() != null)) {
							if (node.startWord.prev.getAdjFeature() != null
								&& node.startWord.prev.surface.equalsIgnoreCase("both") == false) {
								return false;
							}
							if (Word.getVerbLikeFeature(node.startWord.prev) != null
								&& node.startWord.prev.isAcronym == false
								&& node.startWord.isStart == false) {
								return false;
							}
						}
					}
				}
			}
			if (node.startWord.isAcronym
				&& node.startWord.prev.surface.equalsIgnoreCase("in")
				&& node.startWord.surface.equalsIgnoreCase("turn")) {
				return false;
			}
		}
		// These penalties cost 10 points on node.index, far more than the single points taken from
		// vp.index elsewhere. They apply only when the VP's end word directly follows its start
		// word.
		if (vp.syntax.nName.equals("<VP>") && vp.startWord.next == vp.endWord) {
			LinkedEntry noun = node.startWord.getWhFeature();
			if (vp.startWord.prev == null) {
				if (noun != null && noun.flag54 == true) {
					if (Config.verbose) node.logMessage("minor:nounVing/VP");
					node.index -= 10;
				}
			}
			if (vp.startWord == node.startWord) {
				if (vp.startWord.prev != null && !vp.startWord.prev.surface.equals(",")) {
					if (vp.startWord.prev.getPrepFeature() == null) {
						if (!node.endWord.isPunctuationToken()) {
							if (noun != null && noun.flag74 == true) {
								if (vp.startWord.prev == null || vp.startWord.prev.getQuantifierFeature() == null) {
									if (Config.verbose) node.logMessage("minor:Ving/VP-prefer/adj");
									node.index -= 10;
								}
							}
						}
					}
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("like") && !isLikeEligible(node)) {
			return false;
		}
		return true;
	}

	/**
	 * Any single cue sets the score to 1 and none resets it, so the score acts as a boolean and
	 * the tests can run in any order. "like" is kept when at least one cue fires.
	 */
	private boolean isLikeEligible(ParseNode node) {
		int likeScore = 0;
		if (node.startWord.next.surface.equalsIgnoreCase("to")) {
			likeScore = 1;
		}
		if (node.startWord.prev != null) {
			LinkedEntry wfeat = Word.findFeature(node.startWord.prev.wordFeatures, "W");
			if (wfeat != null) likeScore = 1;
			LinkedEntry proper = node.startWord.prev.getProperFeature();
			if (proper != null && proper.flag72 == true) {
				likeScore = 1;
			}
			if (node.startWord.next.isPunctuationToken() && node.startWord.prev.getProperFeature() != null) {
				likeScore = 1;
			}
			if (node.startWord.prev.prev != null) {
				if (node.startWord.prev.surface.equalsIgnoreCase("not") && Word.findFeature(node.startWord.prev.prev.wordFeatures, "W") != null) {
					likeScore = 1;
				}
				if (node.startWord.prev.prev.prev != null) {
					if (node.startWord.prev.getDetFeature() != null && node.startWord.prev.prev.getWhFeature() != null
						&& node.startWord.prev.prev.prev.getProperFeature() != null) {
						likeScore = 1;
					}
				}
			}
		}
		if (likeScore == 0) return false;
		return true;
	}

	/**
	 * With no other node there is nothing to check, so the transition is allowed. The nstgo flag
	 * is tested before the <NTOVO> name, so a sibling with that flag is judged by
	 * checkNstgoCandidate whatever its name.
	 */
	boolean allowNstgoTransition(ParseNode n, ParseNode nsu, ParseNode nto, ParseNode other) {
		if (other != null) {
			if (other.firstChild.syntax.nstgo) {
				return checkNstgoCandidate(n, nsu, nto);
			} else if (other.firstChild.syntax.nName.equals("<NTOVO>")) {
				return false;
			}
		}
		return true;
	}

	private boolean checkNstgoCandidate(ParseNode n, ParseNode nsu, ParseNode nto) {
		if (nto.startWord.prev != null && nto.startWord.prev.findAttribute("act") != null) return false;
		if (nsu != null && nsu.info != null) {
			if (nsu.syntax.nName.equals("<*PRO>") && nsu.info.features == false
				&& nsu.info.isLast == true) {
				return false;
			} else if (nsu.syntax.nName.equals("<*N>")
				&& nsu.startWord.next == nto.startWord) {
				// An <*N> subject directly before nto rejects the transition unless its start word
				// is ruled out by 18 or by 5.
				if (!nsu.startWord.isRuledOut(18) && !nsu.startWord.isRuledOut(5)) {
					return false;
				}
				if (nsu.startWord.isRuledOut(14)
					&& !nto.startWord.isStart
					&& nto.startWord.next.isStart
					&& !TagRules.isToInfinitive(nto.startWord)) {
					return false;
				}
			}
		}
		// With a flag06 noun before nto, the transition survives only if the source root is
		// punctuation other than ",". It must also not be the case that the input root is a
		// non-start word equal to n's start word.
		LinkedEntry prevFeat = nto.startWord.prev.getNounFeature();
		if (prevFeat != null && prevFeat.flag06) {
			if (!parser.sourceRoot.isPunctuationToken()) {
				return false;
			}
			if (parser.sourceRoot.surface.equals(",")) {
				return false;
			}
			if (n != null) {
				if (!parser.inputRoot.isStart && parser.inputRoot == n.startWord) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns false to reject. The "lost" and "lead" penalties cost 2 points, while the "fall" and
	 * "as" penalties cost 1. All of them are charged to vp, even though the "as" rule logs on
	 * node.
	 */
	private boolean filterVerbAttachment(ParseNode node, ParseNode vp) {
		LinkedEntry noun = node.startWord.getNounFeature();
		if (noun != null && noun.flag06 && node.startWord.next.next != null) {
			if (node.startWord.next.next.surface.equalsIgnoreCase("have") && node.startWord.next.getDetFeature() != null) {
				return false;
			}
			if (node.startWord.next.surface.equalsIgnoreCase("each") && node.startWord.next.next.getVerbFeature() != null) {
				return false;
			}
		}
		if (noun != null) {
			if (noun.flag06 && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("to")) {
				return false;
			}
			if (node.startWord.hasWordBefore(2, "to") && node.startWord.prev.getVerbFeature() != null) {
				if (!TagRules.isToInfinitive(node.startWord)) {
					if (node.startWord.prev.depLink != null && node.startWord.prev.depLink.findNode("<NSTGO>") != null) {
						return false;
					}
				}
			}
			if (node.startWord.prev != null) {
				if (node.startWord.isStart && node.startWord.isBoundary == false && node.startWord.next.isStart == false) {
					if (node.startWord.prev.surface.equals(",") == false) {
						if (node.startWord.phrases == null) {
							if (noun.flag49 == true || !TagRules.isToInfinitive(node.startWord)) {
								return false;
							}
						}
					}
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("lost")) {
			if (!TagRules.isToInfinitive(node.startWord)) {
				if (Config.verbose) vp.logMessage("rlf:minor_verb");
				vp.index -= 2;
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("lead")) {
			if (Word.isAdjacent(node)) {
				if (Config.verbose) vp.logMessage("rlf:minor_verb");
				vp.index -= 2;
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("fall")) {
			LinkedEntry priorNoun = null;
			if (node.startWord.prev != null) {
				priorNoun = node.startWord.prev.getNounFeature();
			}
			if (priorNoun == null || priorNoun.flag06 != true) {
				if (Config.verbose) vp.logMessage("rlf:minor_verb");
				vp.index--;
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("hits")) {
			if (node.startWord.next.surface.equalsIgnoreCase("as")) {
				return false;
			}
		}
		if (node.startWord.next.surface.equalsIgnoreCase("as")) {
			if (node.startWord.isStart == true && node.startWord.prev == null) {
				if (noun != null && noun.flag06) {
					if (node.startWord.getTransVerbFeature() != null) {
						if (Config.verbose) node.logMessage("minor:w_vp/N/v+as");
						vp.index--;
					}
				}
			}
		}
		if (node.startWord.surface.equalsIgnoreCase("case") ||
			node.startWord.surface.equalsIgnoreCase("cases") ||
			node.startWord.surface.equalsIgnoreCase("bank") ||
			node.startWord.surface.equalsIgnoreCase("banks")) {
			return false;
		}
		if (noun != null) {
			if (node.startWord.next == vp.endWord) {
				if (node.startWord.next.surface.equalsIgnoreCase("are")) {
					return false;
				}
			}
		}
		// Follow-on "that" is decided by ThatFilter. The attachment is rejected unless
		// isNotThatObject returns true.
		if (node.startWord.next.surface.equalsIgnoreCase("that")) {
			if (!ThatFilter.isNotThatObject(node, vp, noun)) {
				return false;
			}
		}

		if (node.startWord.prev != null) {
			if (node.startWord.getNounFeature() != null) {
				if (node.startWord.isStart == false) {
					LinkedEntry numberSpec = node.startWord.prev.getNumberSpecFeature();
					if (numberSpec != null) {
						return false;
					}
				}
				// Despite its name, detFeature first holds time features. A time feature with
				// nested entries before the node or before the VP rejects a noun start, as does
				// one two words back behind a chainable determiner.
				LinkedEntry detFeature = node.startWord.prev.getTimeFeature();
				if (detFeature != null && detFeature.hasNested == true) {
					return false;
				}
				if (vp.startWord.getWhFeature() == null) {
					if (vp.startWord.prev != null) {
						detFeature = vp.startWord.prev.getTimeFeature();
						if (detFeature != null && detFeature.hasNested == true) {
							return false;
						}
					}
					detFeature = node.startWord.prev.getDetFeature();
					if (detFeature != null && detFeature.chainable) {
						if (node.startWord.prev.prev != null) {
							detFeature = node.startWord.prev.prev.getTimeFeature();
							if (detFeature != null && detFeature.hasNested == true) {
								return false;
							}
						}
					}
				}
			}
			// Only nominal nouns without flag06 reach the chart check. Both the determiner test
			// and the noun feature look at the word immediately before the node.
			if (noun != null && noun.isNominal && !noun.flag06) {
				if (noun != null && node.startWord.prev != null && node.startWord.prev.prev != null) {
					LinkedEntry detFeature = node.startWord.prev.getNounFeature();
					if (detFeature != null) {
						if (TagRules.isDeterminedBy(node.startWord.prev, node.startWord.prev)) {
							if (!TagRules.isToInfinitive(node.startWord)) {
								if (isReferencedByChart(node)) {
									return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * "further", "rather" and "still" return false regardless of the clause. Any other word
	 * returns false only in a multi-word <LV> or <IMPERATIVE> clause, as an adjective followed by
	 * a noun. "just" is exempt, and so is "fast" when the next word has the "forward" attribute.
	 */
	public boolean isBlockedAdverb(Word w, ParseNode nclause) {
		if (w.surface.equalsIgnoreCase("further")) {
			return false;
		}
		if (w.surface.equalsIgnoreCase("rather")) {
			return false;
		}
		if (w.surface.equalsIgnoreCase("still")) {
			return false;
		}
		if (nclause.startWord != nclause.endWord) {
			if (nclause.syntax.nName.equals("<LV>") || nclause.syntax.nName.equals("<IMPERATIVE>")) {
				if (w.getAdjFeature() != null) {
					if (w.next.getNounFeature() != null) {
						if (w.surface.equalsIgnoreCase("just") == false) {
							if (w.surface.equalsIgnoreCase("fast") == false || w.next.findAttribute("forward") == null) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	public boolean allowOfComplement(ParseNode candidate) {
		if (candidate.startWord.surface.equalsIgnoreCase("aaa") || candidate.startWord.surface.equalsIgnoreCase("market")
			|| candidate.startWord.surface.equalsIgnoreCase("zzzz")) {
			return false;
		}
		// The verb rules below only apply when the next word is "of", while the three surface
		// forms above are rejected unconditionally. A to-infinitive keeps the complement unless a
		// quantifier precedes a word that also has a noun feature.
		if (candidate.startWord.next.surface.equalsIgnoreCase("of")) {
			boolean isAvoidantVerb = false;
			if (TagRules.isToInfinitive(candidate.startWord)) {
				isAvoidantVerb = true;
				if (candidate.startWord.prev != null) {
					if (candidate.startWord.prev.getQuantifierFeature() != null) {
						if (candidate.startWord.getNounFeature() != null) {
							isAvoidantVerb = false;
						}
					}
				}
			}
			if (!isAvoidantVerb) {
				if (candidate.startWord.surface.equalsIgnoreCase("think") == false
					&& candidate.startWord.surface.equalsIgnoreCase("beware") == false) {
					if (candidate.startWord.findAttribute("die") == null &&
						candidate.startWord.findAttribute("tell") == null &&
						candidate.startWord.findAttribute("beg") == null &&
						candidate.startWord.findAttribute("make") == null &&
						candidate.startWord.findAttribute("speak") == null &&
						candidate.startWord.findAttribute("warn") == null &&
						candidate.startWord.findAttribute("talk") == null &&
						candidate.startWord.findAttribute("know") == null &&
						candidate.startWord.findAttribute("say") == null &&
						candidate.startWord.findAttribute("dispose") == null &&
						candidate.startWord.findAttribute("grow") == null &&
						candidate.startWord.findAttribute("begin") == null &&
						candidate.startWord.findAttribute("become") == null &&
						candidate.startWord.findAttribute("dream") == null &&
						candidate.startWord.findAttribute("consist") == null) {
						// Rejection needs a noun or participle feature, plus either no phrases or
						// no "come" attribute. So a word with phrases and the "come" attribute
						// survives.
						if (candidate.startWord.getNounFeature() != null ||
							candidate.startWord.getParticipleFeature() != null) {
							if (candidate.startWord.phrases == null ||
								candidate.startWord.findAttribute("come") == null) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	boolean isNounVingAdjacent(ParseNode vp) {
		if (vp.endWord.prev.surface.equalsIgnoreCase("missing")) {
			return true;
		}
		// Index difference 1 means the VP covers adjacent words. "Floods" is matched with exact
		// case, while "reports" matches in any case.
		if (vp.endWord.index - vp.startWord.index == 1) {
			if (Word.findFeature(vp.startWord.wordFeatures, "N") != null
				&& Word.findFeature(vp.startWord.wordFeatures, "VING") != null) {
				return true;
			}
			if (vp.endWord.index - vp.startWord.index == 1) {
				if (vp.startWord.surface.equals("Floods") ||
					vp.startWord.surface.equalsIgnoreCase("reports")) {
					return true;
				}
			}
		} else if (vp.startWord.isStart
			&& Word.findFeature(vp.startWord.wordFeatures, "VEN") != null
			&& vp.startWord.next != null
			&& (Word.findFeature(vp.startWord.next.wordFeatures, "N") != null
			|| Word.findFeature(vp.startWord.next.wordFeatures, "NS") != null)) {
			// findRightmost may return null, which is treated as no match. The sibling and its
			// last child are dereferenced without a check.
			ParseNode rightMostNode = vp.firstChild.nextSibling.findRightmost();
			if (rightMostNode != null && vp.startWord == rightMostNode.startWord) {
				return true;
			}
		}
		return false;
	}



/**
 * Applies attachment rules to prune and rank candidate parse-tree nodes
 * produced during the parse.
 * <p>
 * Each method of this class encapsulates the attachment restriction for a
 * specific syntactic construction (that-clauses, object complements,
 * linked verbs, etc.). Methods return {@code false} when a candidate
 * attachment is rejected, and lower the {@code index} field of the
 * candidate node to express preference order.
 * </p>
 */
    /**
     * Only checkPassiveObject reads this field. checkThatClause, checkLinkedVerbs and
     * checkEnrichment take a parser parameter that shadows it.
     */

    /**
     * Checks whether the attachment of a clause (node) is plausible
     * according to several lexical and syntactic heuristics.
     *
     * @param node the candidate parse node
     * @return {@code true} if the attachment is allowed, {@code false} otherwise
     */
    public boolean isPlausibleAttachment(ParseNode node) {
        // A clause right after "weather" is never attached here.
        if (node.startWord.prev.surface.equalsIgnoreCase("weather")) {
            return false;
        }

        // "attempt", "move" and "slow" do not take a TOVO here
        if (node.firstChild.syntax.nName.equals("<TOVO>")) {
            // These verbs lose the TOVO only when TagRules does not mark the preceding word as a
            // to-infinitive.
            if ((node.startWord.prev.surface.equalsIgnoreCase("attempt")
                    || node.startWord.prev.surface.equalsIgnoreCase("move")
                    || node.startWord.prev.surface.equalsIgnoreCase("slow"))
                    && !TagRules.isToInfinitive(node.startWord.prev)) {
                return false;
            }
        }
        // e.g. "move to" followed by a verb
        if (node.startWord.surface.equalsIgnoreCase("to")
                && node.startWord.prev.surface.equalsIgnoreCase("move")
                && Word.findFeature(node.startWord.next.wordFeatures, "V") != null) {
            return false;
        }
        // word + preposition pairs that do not open a PN / OBJBE
        if (node.firstChild.syntax.nName.equals("<PN>")
                || node.firstChild.syntax.nName.equals("<OBJBE>")) {
            if (node.startWord.surface.equalsIgnoreCase("to")
                    && (node.startWord.prev.surface.equalsIgnoreCase("blow")
                    || node.startWord.prev.surface.equalsIgnoreCase("smell"))) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("for")
                    && node.startWord.prev.surface.equalsIgnoreCase("quest")) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("from")
                    && node.startWord.prev.surface.equalsIgnoreCase("differ")) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("of")
                    && (node.startWord.prev.surface.equalsIgnoreCase("flicker")
                    || node.startWord.prev.surface.equalsIgnoreCase("sound")
                    || node.startWord.prev.surface.equalsIgnoreCase("start"))) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("over")
                    && (node.startWord.prev.surface.equalsIgnoreCase("battle")
                    || node.startWord.prev.surface.equalsIgnoreCase("compromise"))) {
                return false;
            }
        }
        if (node.firstChild.syntax.nName.equals("<NSTGO>")) {
            ParseNode top = node.findRightmost();
            final ParseNode topAlias = top;
            // top must be active and must either start on a word with isStart set or carry info
            // that is not negated.
            if (top != null // top may be null
                    && top.info != null && top.info.isActive && (top.startWord.isStart
                    || !top.info.isNegated)) {
                ParseNode lvr = node.findPrevByName("<LVR>");
                if (lvr != null) {
                    ParseNode lvrEnd = lvr.findRightmost();
                    // == compares word objects, not surfaces. The LVR must end on exactly the word
                    // where the rightmost clause starts.
                    if (lvrEnd.endWord == topAlias.startWord
                            && (Word.findFeature(lvrEnd.startWord.wordFeatures, "N") != null
                            || Word.findFeature(lvrEnd.startWord.wordFeatures, "ADJ") != null)) {
                        return false;
                    }
                } else {
                    ParseNode verb = node.findPrevByName("<VERB>");
                    if (verb != null) {
                        ParseNode verbEnd = verb.findRightmost();
                        if (verbEnd.endWord == topAlias.startWord
                                && Word.findFeature(verbEnd.startWord.wordFeatures, "V") != null
                                && (Word.findFeature(verbEnd.startWord.wordFeatures, "N") != null
                                || Word.findFeature(verbEnd.startWord.wordFeatures, "ADJ") != null)
                                && !TagRules.isToInfinitive(verbEnd.startWord)
                                && !verbEnd.startWord.surface.equalsIgnoreCase("use")) {
                            // A preposed verb word keeps the attachment. Null flags count as not
                            // preposed, so the candidate is rejected.
                            boolean flag = true;
                            if (verbEnd.startWord.flags != null
                                    && verbEnd.startWord.flags.isPreposed) {
                                flag = false;
                            }
                            if (flag) {
                                return false; // "ADJ NN <THATS>" or "V NN <THATS>"
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks whether an object complement is allowed in the given context.
     *
     * @param node the candidate parse node
     * @return {@code true} if the complement is allowed, {@code false} otherwise
     */
    boolean isComplementAllowed(ParseNode node) {
        // punctuation has no flags
        if (node.endWord.isPunctuationToken()) {
            return true;
        }
        // "used" may be an ADJ
        if (node.endWord.isAcronym && node.endWord.prev.phrases != null
                && !node.endWord.prev.surface.equalsIgnoreCase("used")) {
            return false;
        }
        // After a verbal or infinitive word only a prepositional end passes. Every other end is
        // rejected before any later test runs.
        if (node.endWord.prev.flags != null
                && (node.endWord.prev.flags.isVerbal || node.endWord.prev.flags.isInfinitive)) {
            // only prepositional cases are allowed
            if (node.endWord.getPrepFeature() != null) {
                return true;
            }
            return false;
        } else if (node.endWord.prev.surface.equalsIgnoreCase("to")) {
            if (node.endWord.getVerbFeature() != null) {
                return false;
            }
            // special case: "accustomed to"
            if (!node.endWord.prev.prev.surface.equalsIgnoreCase("accustomed")) {
                return false;
            }
        }

        // ",".equals is case-sensitive on the exact comma surface. A "to" followed by a verb or
        // determiner is kept only when a comma comes right after that word.
        if (node.endWord.surface.equalsIgnoreCase("to")
                && (node.endWord.next.getVerbFeature() != null
                || node.endWord.next.getDetFeature() != null)
                && !node.endWord.next.next.surface.equals(",")) {
            return false;
        }
        // Nouns and time words are rejected last, so the prepositional and "accustomed to" paths
        // above never reach these tests.
        if (node.endWord.getNounFeature() != null) {
            return false;
        }
        if (node.endWord.getTimeFeature() != null) {
            return false;
        }
        return true;
    }

    /**
     * Checks the preferred attachment for that-clauses <code>&lt;THATS&gt;</code>
     * by applying several syntactic heuristics.
     *
     * @param node       the candidate {@code <THATS>} node
     * @param parser     the active parser (may be {@code null})
     * @param preverbal  {@code true} if the clause is a preverbal complement
     * @param antecedent the antecedent of a relative clause (may be {@code null})
     * @return {@code true} if the attachment is allowed
     */
    boolean checkThatClause(ParseNode node, Parser parser, boolean preverbal, ParseNode antecedent) {
        ParseNode subject, objectNode,
                saNode;
        // "to" followed by a verb-featured end word is treated as an infinitive, not a
        // that-clause.
        if (node.endWord.prev.surface.equalsIgnoreCase("to")
                && node.endWord.getVerbFeature() != null) {
            return false;
        }
        if (node.treeParent.prevSibling.syntax.nvar) {
            final ParseNode prior = node.treeParent.findNVar();
            if (prior.syntax.nvar) {
                ParseNode priorEnd = prior.findRightmost();
                // These checks apply only when the prior clause's rightmost node is negated and
                // not active.
                if (priorEnd.info != null && priorEnd.info.isNegated && !priorEnd.info.isActive) {
                    if (priorEnd.startWord.prev != null
                            && priorEnd.startWord.prev.surface.equalsIgnoreCase("to")
                            && priorEnd.startWord.getVerbFeature() != null
                            && priorEnd.startWord.depLink != null
                            && priorEnd.startWord.depLink.findNode("<THATS>") != null) {
                        return false;
                    }

                    // The search starts after the clause's following sibling. A "were" as the next
                    // verb rejects the clause.
                    final ParseNode nextVerb = node.firstChild.findLast().firstChild.findNextVerbFN();
                    if (nextVerb != null && nextVerb.findRightmost().startWord.surface.equalsIgnoreCase("were")) {
                        return false;
                    }
                }
            }
        }
        // special case for "there" as subject
        subject = node.firstChild.findLast().firstChild.findNextByName("<SUBJECT>");
        final ParseNode subjectAlias = subject;
        objectNode = null;
        if (subject != null) {
            objectNode = subject.findNextByName("<OBJECT>");
        }
        // The subject must start right after "there", and an object must exist. An NSTG to the
        // object's right, or a following VENO, then rejects.
        if (subjectAlias != null && subjectAlias.startWord != null
                && subjectAlias.startWord.prev.surface.equalsIgnoreCase("there")
                && objectNode != null) {
            if (objectNode.findDownByName("<NSTG>") != null) {
                return false;
            }
            if (objectNode.firstChild.syntax.nName.contains("<VENO>")) {
                return false;
            }
        }

        if (subject != null && subject.startWord != subject.endWord
                && node.endWord.isAcronym && node.endWord.prev.phrases != null) {
            return false;
        }

        // prefer comparative solutions for "more/less ... than"
        if (node.endWord.surface.equalsIgnoreCase("than")
                && (node.endWord.prev.surface.equalsIgnoreCase("more")
                || node.endWord.prev.surface.equalsIgnoreCase("less"))) {
            return false;
        }

        if (objectNode != null) {
            // An NPN followed by a one-word sibling is rejected unless hasWordBeforeDeep finds
            // "the" within depth 4 before the clause start.
            if (objectNode.firstChild.syntax.nName.equals("<NPN>")
                    && objectNode.firstChild.firstChild.startWord
                    == objectNode.firstChild.firstChild.endWord
                    && !node.startWord.prev.hasWordBeforeDeep(4, "the", true, true)) {
                return false;
            }
            // This needs both preverbal and an antecedent. It rejects when the antecedent ends on
            // the same word as the noun phrase after the VENO, and that phrase is followed by NN
            // whose last child is a single noun word.
            if (preverbal && antecedent != null) {
                if (objectNode.firstChild.syntax.nName.equals("<VENO>")) {
                    final ParseNode nounPhrase = objectNode.firstChild.firstChild.findNextObjectNode();
                    if (nounPhrase != null
                            && nounPhrase.firstChild.syntax.nName.equals("<NN>")
                            && nounPhrase.firstChild.firstChild.nextSibling.startWord
                            == nounPhrase.firstChild.firstChild.nextSibling.endWord
                            && nounPhrase.firstChild.firstChild.nextSibling.endWord.getNounFeature() != null
                            && antecedent.endWord == nounPhrase.endWord) {
                        return false;
                    }
                }
            }
        }

        // This applies only to a subject of more than one word that starts right after the node's
        // start word.
        if (subject != null && subject.startWord != subject.endWord
                && subject.startWord.prev == node.startWord) {
            if (subject.startWord.getParticipleFeature() != null) {
                return false;
            } else if (Word.findFeature(subject.startWord.wordFeatures, "TV") != null) {
                if (Config.verbose) {
                    node.logMessage("thats-n+subj.tv");
                }
                // A TV feature only lowers the rank by 10 and does not reject. The OBJECTBE/OBJBE
                // test below can still reject the same node.
                node.index -= 10;
            }
            if (objectNode != null
                    && objectNode.firstChild.syntax.nName.equals("<OBJECTBE>")
                    && objectNode.firstChild.firstChild.syntax.nName.equals("<OBJBE>")) {
                return false;
            }
        }

        if (objectNode != null) {
            saNode = objectNode.findNextByName("<SA>");
            if (saNode != null && saNode.endWord == node.endWord
                    && saNode.firstChild != null
                    && saNode.firstChild.syntax.nName.equals("<TOVO>")) {
                if (saNode.endWord.prev.getVerbFeature() != null) {
                    if (Config.verbose) {
                        node.logMessage("minor:thats-n/..sa.tovo");
                    }
                    // The -5 here can be followed by a rejection a few lines down when the word
                    // before the SA has a TOVO link, in which case the penalty has no effect.
                    // Together with -10 for a TV subject and -1 for a THATS link, a node that
                    // passes this method can lose at most 16 points.
                    node.index -= 5;
                }
                if (saNode.startWord.prev.depLink != null
                        && saNode.startWord.prev.depLink.findNode("<TOVO>") != null) {
                    return false;
                }
            }
            if (objectNode.startWord == objectNode.endWord
                    && objectNode.startWord.surface.equalsIgnoreCase("to")
                    && objectNode.startWord.next.getVerbFeature() != null
                    && objectNode.startWord.prev.depLink != null
                    && objectNode.startWord.prev.depLink.findNode("<TOVO>") != null) {
                return false;
            }
        }
        if (node.endWord.prev.flags != null
                && node.endWord.prev.flags.isInfinitive
                && (node.endWord.prev.surface.equalsIgnoreCase("have")
                || node.endWord.prev.surface.equalsIgnoreCase("had"))) {
            if (node.endWord.getParticipleFeature() != null) {
                return false;
            } else if (node.endWord.getDetFeature() != null
                    && node.endWord.next.getParticipleFeature() != null) {
                return false;
            }
        }

        if (node.endWord.getParticipleFeature() != null
                && node.endWord.prev.getDetFeature() != null
                && node.endWord.prev.prev.findAttribute("have") != null) {
            return false;
        }

        if (node.endWord.prev.prev.flags != null
                && node.endWord.prev.prev.flags.isVerbal
                && node.endWord.prev.getDetFeature() != null
                && node.endWord.getParticipleFeature() != null) {
            return false;
        }

        if (node.endWord.prev.flags != null
                && node.endWord.prev.flags.isVerbal) {
            if (node.endWord.getDetFeature() != null
                    && node.endWord.next.getParticipleFeature() != null) {
                return false;
            }

            if (node.endWord.getWhFeature() != null) {
                return false;
            }
        }
        if (parser != null && parser.options.partialParse) {
            // A time-featured end word is rejected unless it is "the" followed by "most". Both
            // words must match for the node to pass.
            if (node.endWord.getTimeFeature() != null
                    && (!node.endWord.surface.equalsIgnoreCase("the")
                    || !node.endWord.next.surface.equalsIgnoreCase("most"))) {
                return false;
            } else if (node.endWord.getAdjFeature() != null
                    && node.endWord.next.getNounFeature() != null) {
                return false;
            } else if (node.endWord.getPrepFeature() != null
                    && !node.endWord.surface.equalsIgnoreCase("to") && !node.endWord.next.isPunctuationToken()) {
                return false;
            } else if (node.endWord.getQuantifierFeature() != null) {
                return false;
            } else if (node.endWord.getNounFeature() != null) {
                // A noun end word passes only if it has a modal feature or the next word has a
                // time or determiner feature. A following "that" always rejects.
                if (node.endWord.next.surface.equalsIgnoreCase("that")) {
                    return false;
                } else if (node.endWord.getWhFeature() == null
                        && node.endWord.next.getTimeFeature() == null
                        && node.endWord.next.getDetFeature() == null) {
                    return false;
                }
            }
        }
        if (node.endWord.getWhFeature() != null && node.endWord.prev.getNounFeature() != null
                && node.endWord.prev.prev.surface.equalsIgnoreCase("that")) {
            return false;
        }
        if (node.endWord.getVerbFeature() != null) {
            if (node.endWord.prev.getWhFeature() != null) {
                return false;
            }
            if (node.endWord.prev.getDetFeature() != null
                    && node.endWord.prev.prev.getWhFeature() != null) {
                return false;
            }
        }
        // prefer "THATS" if a "THATS" dependency link exists
        if (node.startWord.prev.depLink != null
                && node.startWord.prev.depLink.findNode("<THATS>") != null) {
            if (Config.verbose) {
                node.logMessage("minor:thats-n/prefer thats");
            }
            // A THATS dependency link on the word before the clause is a one-point preference, not
            // a requirement.
            node.index--;
        }
        return true;
    }

    /**
     * Checks whether the linked verb phrases following the node fit to its
     * preceding noun phrase.
     *
     * @param node   the candidate linked-verb parse node
     * @param parser the active parser (may be {@code null})
     * @return {@code true} if the attachment is allowed
     */
    boolean checkLinkedVerbs(ParseNode node, Parser parser) {
        ParseNode prior = node.treeParent.findNVar();
        // Without an NVAR before the node there is nothing to compare, so the node is accepted.
        if (prior == null) {
            return true;
        }

        // Only one case is rejected outright: a one-word prior preceded by an ADJ-featured word,
        // with the node starting on a noun-featured word. Every other shape goes on to the
        // enrichment chain.
        if (prior.startWord != prior.endWord
                || prior.startWord.prev == null
                || prior.startWord.prev.getAdjFeature() == null
                || node.startWord.getNounFeature() == null) {
            if (!checkEnrichmentChain(node, prior, parser)) {
                return false;
            }
        } else {
            // reject a one-word noun preceded by an ADJ
            return false;
        }
        return true;
    }

    /**
     * Iterates through chained linked-verb enrichments (LVENR linked to
     * conjuncted nodes).
     *
     * @param node   the LVR parse node
     * @param clause the preceding noun phrase node
     * @param parser the active parser (may be {@code null})
     * @return {@code true} if all enrichments are allowed
     */
    private boolean checkEnrichmentChain(ParseNode node, ParseNode clause, Parser parser) {
        ParseNode current = node;
        // The walk stops on the first missing LVENR, missing rightmost node, missing conjunction,
        // or null qconj node. A chain with no LVENR at all is accepted.
        do {
            final ParseNode enrichment = current.firstChild.findNextByName("<LVENR>");
            if (enrichment == null) {
                break;
            }
            ParseNode target = enrichment.findRightmost();
            ParseNode targetAlias = target;
            if (targetAlias == null) {
                break;
            }
            // Every enrichment in the chain is checked against the original node, not current.
            // Index penalties from each conjunct therefore add up on that one node.
            if (!checkEnrichment(node, enrichment, clause, targetAlias, parser)) {
                return false;
            }
            // continue with conjuncted enrichments
            final ParseNode next = findNextConjunction(enrichment);
            if (next == null) {
                break;
            }
            current = findQconjNode(next);
        } while (current != null);
        return true;
    }

    /**
     * Checks a single linked-verb enrichment for plausibility.
     *
     * @param node      the LVR parse node
     * @param owner     the enrichment node
     * @param head      the preceding noun phrase node
     * @param candidate the enrichment verb node
     * @param parser    the active parser (may be {@code null})
     * @return {@code true} if the enrichment is allowed
     */
    private boolean checkEnrichment(ParseNode node, ParseNode owner, ParseNode head,
                                    ParseNode candidate, Parser parser) {
        // reject participials
        if (candidate.startWord.flags != null && candidate.startWord.flags.isParticipial) {
            return false;
        }
        if (candidate.startWord.surface.equalsIgnoreCase("kept")
                && Word.findFeature(candidate.startWord.next.wordFeatures, "VING") != null) {
            return false;
        }
        if (candidate.startWord.surface.equalsIgnoreCase("ground")) {
            return false;
        }
        if (Word.isAdjacent(node) && node.startWord.surface.equalsIgnoreCase("wanted")
                && !node.startWord.isStart) {
            return false;
        }
        // Among wh-type next words only "how", "whether" and "what" reject. Other wh words pass.
        if (candidate.startWord.next.flags != null && candidate.startWord.next.flags.isWhType) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("how")) {
                return false;
            } else if (candidate.startWord.next.surface.equalsIgnoreCase("whether")
                    || candidate.startWord.next.surface.equalsIgnoreCase("what")) {
                return false;
            }
        }
        if (!candidate.startWord.isStart && candidate.startWord.next.isStart
                && candidate.startWord.hasCode("31") && candidate.startWord.prev.surface.equals(",")
                && candidate.startWord.prev.prev == head.startWord && candidate.startWord.mirror != null) {
            return false;
        }
        // tail stays null unless head is an NVAR. The tail-based penalties and the partial-mode
        // quantifier test below are then skipped.
        ParseNode tail = null;
        if (head.syntax.nName.equals("<NVAR>")) {
            final LinkedEntry proFeature = Word.findFeature(candidate.startWord.next.wordFeatures, "PRO");
            if (!candidate.startWord.next.isStart
                    && proFeature != null && proFeature.flag72
                    && candidate.startWord.depLink.findNode("<ASSERTION>") != null) {
                return false;
            }

            tail = head.findRightmost();
            if (tail.startWord.prev != null && !tail.syntax.nulln
                    && TagRules.isTemporalPhrase(tail.startWord.prev)) {
                return false;
            } else if (tail.startWord.isRuledOut(18)
                    && Word.findFeature(candidate.startWord.wordFeatures, "TV") != null
                    && proFeature != null && proFeature.flag69) {
                return false;
            }
        }

        if (tail != null) {
            if (tail.startWord.surface.equalsIgnoreCase("hand") && !TagRules.isNounHead(tail.startWord)) {
                if (Config.verbose) {
                    owner.logMessage("minor:prefer/dlv");
                }
                // This is the largest single penalty here. Added to other deductions in this
                // method it can reach, for example, -100 for "hand", -1 at the penalty check, -1
                // at the passive check, -1 for the comma and -1 for ANDSTG, which is -104 in all.
                node.index -= 100;
            }
            if (tail.startWord.surface.equalsIgnoreCase("well")) {
                if (Config.verbose) {
                    owner.logMessage("minor:prefer/lcdva");
                }
                node.index -= 10;
            }
        }
        // In partial mode a failed penalty check rejects the candidate. Otherwise, including when
        // parser is null, it only costs one index point.
        if (!checkAttachmentPenalty(node, owner, head, candidate)) {
            if (parser != null && parser.options.partialParse) {
                return false;
            }
            node.index -= 1;
        }
        // "NN , NV" conflicts
        if (owner.startWord.prev.surface.equals(",") && node.startWord == owner.startWord) {
            boolean flag = false;
            if (!owner.startWord.isStart && owner.startWord.prev.prev.isStart) {
                flag = true;
            }
            if (owner.startWord.next.next != null && !owner.startWord.next.next.label.equals("")) {
                flag = true;
            }
            if (flag) {
                if (node.endWord.prev.surface.equals(",")
                        && owner.startWord.next == node.endWord.prev) {
                    return false;
                } else if (node.endWord.surface.equals(",")
                        && owner.startWord.next == node.endWord) {
                    return false;
                }
                if (node.startWord == owner.startWord
                        && owner.startWord.next.surface.equals(",")) {
                    return false;
                }
            }
        }
        if (parser != null && parser.options.partialParse) {
            // A two-word node ending on a determiner-featured word is rejected in partial mode.
            // "like", "alike", "as" and "not" are exempt, and so is a prep-featured word followed
            // by a time word.
            if (node.endWord.prev == node.startWord
                    && node.endWord.getDetFeature() != null
                    && !node.endWord.surface.equalsIgnoreCase("like")
                    && !node.endWord.surface.equalsIgnoreCase("alike")
                    && !node.endWord.surface.equalsIgnoreCase("as")
                    && !node.endWord.surface.equalsIgnoreCase("not")
                    && (node.endWord.getPrepFeature() == null || node.endWord.next.getTimeFeature() == null)) {
                return false;
            }
            LinkedEntry detFeature = node.endWord.prev.getDetFeature();
            // A three-word node whose middle word is a determiner without flag25, flag26 or flag38
            // passes only if that word also has an ADJ feature and is not "past".
            if (node.endWord.prev.prev == node.startWord
                    && detFeature != null
                    && !node.endWord.prev.surface.equalsIgnoreCase("not")
                    && !detFeature.flag25 && !detFeature.flag26 && !detFeature.flag38) {
                if (node.endWord.prev.getAdjFeature() == null) {
                    return false;
                } else if (node.endWord.prev.surface.equalsIgnoreCase("past")) {
                    return false;
                }
            }

            if (node.endWord == owner.endWord
                    && node.endWord.prev.depLink != null) {
                if ((node.endWord.getPrepFeature() != null && node.endWord.prev.depLink.findNode("<PN>") != null)) {
                    return false;
                } else if (node.endWord.prev.depLink.findNode("<NSTGO>") != null) {
                    if (node.endWord.getNounFeature() != null) {
                        return false;
                    }

                    if (!node.endWord.surface.equalsIgnoreCase("all")
                            && node.endWord.getQuantifierFeature() != null) {
                        return false;
                    }
                }
            }
            if (node.endWord.getTimeFeature() != null
                    && !node.endWord.surface.equalsIgnoreCase("all")) {
                if (candidate.startWord.next == node.endWord) {
                    return false;
                } else if (candidate.startWord.phrases != null
                        && candidate.startWord.next.getDeterminerFeature() != null
                        && candidate.startWord.next.next == node.endWord) {
                    return false;
                }
            }
            if (candidate.startWord.phrases != null
                    && candidate.startWord.next == node.endWord
                    && node.endWord.next != null
                    && node.endWord.next.getTimeFeature() != null
                    && candidate.startWord.next.getDeterminerFeature() != null) {
                return false;
            }
            // In partial mode "more" or "some" right after the candidate rejects. So does "there"
            // followed by a verbal word.
            if (candidate.startWord.next.surface.equalsIgnoreCase("more")
                    || candidate.startWord.next.surface.equalsIgnoreCase("some")
                    || (candidate.startWord.next.surface.equalsIgnoreCase("there")
                    && candidate.startWord.next.next.flags != null
                    && candidate.startWord.next.next.flags.isVerbal)) {
                return false;
            }
            if (tail != null && tail.syntax.nulln
                    && (tail.startWord.prev.surface.equalsIgnoreCase("all")
                    || tail.startWord.prev.surface.equalsIgnoreCase("some")
                    || tail.startWord.prev.surface.equalsIgnoreCase("many")
                    || tail.startWord.prev.surface.equalsIgnoreCase("that"))) {
                return false;
            }
        }
        if (parser != null && !parser.options.partialParse) {
            // passive object conflicts
            if (!checkPassiveObject(owner, candidate, node, false, head)) {
                node.index -= 1;
                final ParseNode passObj = owner.findNextByName("<PASSOBJ>");
                if (passObj != null && !isNotBeObject(passObj)
                        && candidate.startWord.surface.equalsIgnoreCase("named")) {
                    return false;
                }
            }
        }
        final ParseNode passObj = owner.findNextByName("<PASSOBJ>");
        // reject when the passive object is conjuncted with a THATS-N clause
        if (passObj != null && passObj.firstChild.syntax.nName.equals("<NSTGO>")) {
            final ParseNode nstgo = findLeftRightConjunction(passObj.firstChild);
            if (nstgo != null && nstgo.firstChild != null) {
                if (nstgo.firstChild.syntax.nName.equals("<THATS-N>")) {
                    return false;
                }
            }
        }
        if (passObj != null && passObj.firstChild != null && owner.endWord == passObj.startWord) {
            if (passObj.startWord != passObj.endWord
                    && candidate.startWord.phrases != null
                    && passObj.startWord.isAcronym
                    && (passObj.startWord.surface.equalsIgnoreCase("up")
                    || passObj.startWord.surface.equalsIgnoreCase("into")
                    || passObj.startWord.surface.equalsIgnoreCase("through"))
                    && passObj.firstChild.syntax.pnx
                    && !passObj.startWord.next.surface.equalsIgnoreCase("near")) {
                return false;
            }
            else if (owner.endWord.prev.surface.equals(",")) {
                if (passObj.startWord == passObj.endWord) {
                    ParseNode rv = owner.firstChild.findNextByName("<RV>");
                    if (rv != null && rv.firstChild != null) {
                        return false;
                    }
                }
                if (passObj.startWord != passObj.endWord
                        && (passObj.startWord.flags == null || !passObj.startWord.flags.isWhType)
                        && !passObj.startWord.surface.equalsIgnoreCase("who")) {
                    return false;
                }
            }
        }
        if (!checkObjectLink(owner, candidate, node)) {
            return false;
        }
        // In full mode a comma at or just before the owner's end, with no comma before the node,
        // costs one point. In partial mode the comma-at-end shape below rejects instead.
        if ((owner.endWord.surface.equals(",") || owner.endWord.prev.surface.equals(","))
                && !node.startWord.prev.surface.equals(",")
                && parser != null && !parser.options.partialParse) {
            node.index--; // prefer embedding structures
        }
        if ((owner.endWord.surface.equals(","))
                && !node.startWord.prev.surface.equals(",")
                && owner.endWord.next.label.equals("")
                && parser != null
                && parser.options.partialParse) {
            return false;
        }
        if (parser != null && parser.options.partialParse
                && candidate.startWord.next.isPhrasal
                && candidate.startWord.next.getQuantifierFeature() != null
                && !candidate.startWord.surface.equalsIgnoreCase("driven")) {
            return false;
        }

        if (!candidate.startWord.isOrdinal
                && !candidate.startWord.surface.equalsIgnoreCase("set")
                && owner.endWord.surface.equalsIgnoreCase("to")
                && owner.endWord.next.getVerbFeature() != null) {
            // "to" plus a verb at the owner's end costs one point unless the candidate is ordinal
            // or "set". A following "that" rejects.
            node.index -= 1;
            if (owner.endWord.next.next != null && owner.endWord.next.next.surface.equalsIgnoreCase("that")) {
                return false;
            }
        }
        if (node.treeParent.findPrevByName("<ANDSTG>") != null) {
            // A preceding ANDSTG child costs one more point.
            node.index--;
        }
        return true;
    }

    /**
     * Checks the passive object of the enrichment depending on whether the
     * node ends with punctuation and on the candidate verb's next word.
     *
     * @param node      the LVR parse node
     * @param owner     the enrichment node
     * @param head      the preceding noun phrase node
     * @param candidate the enrichment verb node
     * @return {@code true} if the attachment is allowed
     */
    private boolean checkAttachmentPenalty(ParseNode node, ParseNode owner, ParseNode head, ParseNode candidate) {
        // A node ending in punctuation gets only the passive-object check with skipCheck set. The
        // passive-feature tests below apply to other nodes.
        if (node.endWord.isPunctuationToken() && !checkPassiveObject(owner, candidate, node, true, head)) {
            return false;
        }
        // The passive tests run only when "by" does not follow, the next word does not have
        // isStart set, and the next word has no mirror.
        if (!node.endWord.isPunctuationToken() && candidate.startWord.getParticipleFeature() != null
                && !candidate.startWord.next.surface.equalsIgnoreCase("by")
                && !candidate.startWord.next.isStart && candidate.startWord.next.mirror == null) {
            if (!checkPassiveObject(owner, candidate, node, false, head)) {
                return false;
            }
            if ((candidate.startWord.next.surface.equalsIgnoreCase("a")
                    || candidate.startWord.next.surface.equalsIgnoreCase("the"))
                    && candidate.startWord.getParticipleFeature() != null
                    && node.endWord.wordFeatures == null) {
                return false;
            }
            // A passive candidate followed by an ADJ and then another ADJ or a noun is rejected.
            if (candidate.startWord.next.next != null && candidate.startWord.next.getAdjFeature() != null
                    && (candidate.startWord.next.next.getAdjFeature() != null
                    || candidate.startWord.next.next.getNounFeature() != null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the candidate enrichment verb can form a passive object
     * with the rest of the sentence, using the <code>PASSOBJ</code> node.
     *
     * @param clause    the enrichment node
     * @param verb      the enrichment verb node
     * @param subject   the LVR parse node
     * @param skipCheck {@code true} to skip the final object attachment check
     * @param candidate the preceding noun phrase node
     * @return {@code true} if the link is plausible
     */
    private boolean checkPassiveObject(ParseNode clause, ParseNode verb, ParseNode subject,
                                       boolean skipCheck, ParseNode candidate) {
        final ParseNode passObj = clause.findNextByName("<PASSOBJ>");
        // Without a PASSOBJ there is nothing to conflict with, so the link is accepted.
        if (passObj == null) {
            return true;
        }

        if (clause.treeParent.endWord.getNounFeature() != null
                && passObj.firstChild.syntax.nName.equals("<*NULLOBJ>")) {
            return false;
        }
        if (!isValidGoTo(clause, verb, passObj, candidate)) return false;
        if (passObj.firstChild.syntax.nName.equals("<OBJBE>")
                && passObj.firstChild.firstChild.syntax.nName.equals("<PN>")) {
            return false;
        } else if ((parser != null && parser.options.partialParse)) {
            if (!passObj.startWord.isStart && clause.startWord.prev.isStart
                    && clause.startWord.prev.prev == null
                    && passObj.firstChild.syntax.nName.equals("<PN>")
                    && passObj.startWord.surface.equalsIgnoreCase("to")) {
                // Only a root whose link is unbound and which is also pending lets this case
                // through. Either condition failing rejects the candidate.
                if (!parser.sourceRoot.link.unbound) {
                    return false;
                } else if (parser.sourceRoot.pending == null) {
                    return false;
                }
            }
            if (passObj.firstChild.syntax.nullobj) {
                final ParseNode saNode = passObj.findNextByName("<SA>");
                if (saNode != null && saNode.firstChild != null
                        && saNode.firstChild.syntax.nName.equals("<TOVO>")) {
                    if (verb.startWord.depLink != null
                            && verb.startWord.depLink.findNode("<TOVO>") != null) {
                        return false;
                    }
                }
            }
        }

        // When skipCheck is true, passesObjectAttachment is never applied. checkAttachmentPenalty
        // relies on this for nodes that end in punctuation.
        if (skipCheck) return true;
        return passesObjectAttachment(clause, passObj, subject);
    }


// Checks that decide whether a word or phrase may attach to a parse node, such as passive
// objects, participles, gerunds and -ing modifiers.

  /**
   * Returns true to reject the link. Every check before the NULLOBJ/PN/OBJBE branch is a veto, and
   * only that branch can return false, so a new early return here can only make the filter
   * stricter.
   */
  private boolean rejectLinkCandidate(ParseNode parseNode, ParseNode node1, ParseNode node2) {
    if (parser.currentSentence.firstWord.canStart && !parser.currentSentence.firstWord.isStart) {
      return true;
    }
    // verb required
    if (node1.startWord.getTransVerbFeature() == null) {
      return true;
    }
    if (parser != null) {
      if (!parser.active) {
        return true;
      } else if (parser.currentSentence.lastWord != null && parser.currentSentence.lastWord.next.isSentinel && parser.currentSentence.lastWord.index < 12 && !parser.currentSentence.lastWord.isPunctuationToken()
      ) {
        return true;
      } else if (parser.currentSentence.lastWord != null && parser.currentSentence.lastWord.surface.equals(",")) {
        return true;
      }
    }
    if (node1.startWord.surface.equalsIgnoreCase("based") && node1.startWord.next.surface.equalsIgnoreCase("on")) {
      return true;
    }
    if (node1.startWord.surface.equalsIgnoreCase("held")) {
      return true;
    }
    if (node1.startWord.surface.equalsIgnoreCase("wanted")) {
      return true;
    }
    if (node1.startWord.next.surface.equalsIgnoreCase("by")) {
      return true;
    }
    // Rejects when the word after node2's start opens a new unit and reads as a head noun or an
    // appositive.
    if (node2.startWord.next != null && node2.startWord.next.isStart) {
      LinkedEntry entry = node2.startWord.next.getNounFeature();
      if (entry != null && (entry.headNoun || entry.appositive)) {
        return true;
      }
    }
    if (parseNode.startWord.prev.surface.equals(",")) {
      return true;
    }
    // Acceptance needs node1's word to carry one of these three dependency labels. Without one of
    // them the method falls through to the final rejection.
    if (node1.startWord.depLink != null && (node1.startWord.depLink.findNode("<*NULLOBJ>") != null || node1.startWord.depLink.findNode("<PN>") != null || node1.startWord.depLink.findNode("<OBJBE>") != null)
    ) {
      // Accepts when node2 starts on the word right after node1 and is followed by a <PN> node.
      if (node1.startWord.next == node2.startWord && node2.firstChild.syntax.nName.equals("<PN>")) {
        return false;
      }
      ParseNode next = node2.findNextByName("<SA>");
      if (next != null && next.firstChild != null) {
        // Second way to accept: the <SA> node after node2 starts right after node1, and its next
        // sibling is flagged pnx.
        if (node1.startWord.next == next.startWord && next.firstChild.syntax.pnx) {
          return false;
        }
      }
    }
    return true;
  }



  /**
   * Returns false only when node1 is a transitive verb and node2 is followed by <NSTGO>. Every
   * other shape passes.
   */
  private boolean isValidGoTo(ParseNode parseNode, ParseNode node1, ParseNode node2, ParseNode node3) {
    ParseNode node = null;
    if (node1.startWord.getTransVerbFeature() != null) {
      if (node2.firstChild.syntax.nName.equals("<NSTGO>")) {
        if (parseNode.treeParent.endWord.surface.equalsIgnoreCase("that") && node1.startWord.depLink.findNode("<NTHATS>") != null) {
          return false;
        }
        node = node2.findRightmost();
        if (node != null && node.info != null) {
          if (node.syntax.nName.equals("<*PRO>") && node.info.relative) {
            return false;
          }
        }
        // "called" and "dubbed" are exempt from both checks below, so they keep the object reading
        // in sentences of any length.
        if (node1.startWord.getTransVerbFeature() != null && !node1.startWord.surface.equalsIgnoreCase("called") && !node1.startWord.surface.equalsIgnoreCase("dubbed")) {
          // For other transitive verbs, any sentence that is not short rules out the object
          // reading.
          if (!parser.currentSentence.isShortSentence()) {
            return false;
          }
          if (node3 != null && node3.treeParent.startWord.prev != null) {
            if (Word.findFeature(node3.treeParent.startWord.prev.wordFeatures, "CS1") != null) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }



  /**
   * Fails only for an <OBJBE> node followed directly by <NSTG>. Both next siblings must exist when
   * this runs.
   */
  private boolean isNotBeObject(ParseNode parseNode) {
    if (parseNode.firstChild.syntax.nName.equals("<OBJBE>")) {
      if (parseNode.firstChild.firstChild.syntax.nName.equals("<NSTG>")) {
        return false;
      }
    }
    return true;
  }



  private boolean passesObjectAttachment(ParseNode parseNode, ParseNode node1, ParseNode node2) {
    if (!isNotBeObject(node1)) {
      return false;
    }
    if (parseNode.startWord.phrases != null && node1.startWord == parseNode.endWord && parseNode.startWord.next.getDeterminerFeature() != null) {
      if (node1.firstChild.syntax.nName.equals("<DP1>")) {
        return false;
      }
      if (node1.firstChild.syntax.nullobj) {
        ParseNode next = node1.findNextByName("<SA>");
        if (next == null || next.firstChild == null) {
          return false;
        }
        if (node1.startWord != parseNode.endWord) {
          return false;
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("gathered") && parseNode.startWord.next.surface.equalsIgnoreCase("in")) {
        // Lowers node2's score instead of rejecting it, so "gathered in" stays possible but less
        // likely.
        node2.index -= 10;
        if (Config.verbose) {
          parseNode.logMessage("rlf:minor:venpass");
        }
      }
    }
    // "by" closing the span right before a <DP1> node is rejected even when the determiner block
    // above did not run.
    if (node1.startWord == parseNode.endWord && node1.startWord.surface.equalsIgnoreCase("by") && node1.firstChild.syntax.nName.equals("<DP1>")) {
      return false;
    }
    if (node1.startWord == parseNode.endWord) {
      if (node1.startWord.surface.equalsIgnoreCase("of")) {
        if (node1.firstChild.syntax.nName.equals("<P1>")) {
          return false;
        }
      }
      if (node1.firstChild.syntax.nName.equals("<DP1>")) {
        if (node1.startWord.next.getTimeFeature() != null) {
          return false;
        }
      }
      if (node1.firstChild.syntax.nullobj) {
        if (node2.endWord == node1.endWord) {
          if (node1.startWord.getDeterminerFeature() != null) {
            if (node1.startWord.next.getTimeFeature() != null) {
              return false;
            }
          }
          if (node1.endWord.surface.equalsIgnoreCase("to")) {
            return false;
          }
        }
      }
    }
    return true;
  }



  /**
   * Passes by default. A node at the sentence start, or one with no <PASSOBJ> after it, is never
   * filtered here.
   */
  private boolean passesPassiveObject(ParseNode parseNode, ParseNode node1, ParseNode node2) {
    if (parseNode.startWord.prev == null) {
      return true;
    }
    ParseNode next = parseNode.findNextByName("<PASSOBJ>");
    if (next == null) {
      return true;
    }
    if (next.firstChild.syntax.nullobj) {
      ParseNode next2 = next.findNextByName("<SA>");
      if (next2 != null && next2.firstChild != null) {
        if (next2.startWord.isAcronym && node2.startWord.phrases != null && next2.startWord.surface.equalsIgnoreCase("for")) {
          return false;
        }
        if (node1 != null) {
          if (node1.startWord.surface.equalsIgnoreCase("lost")) {
            if (next2.startWord.surface.equalsIgnoreCase("in")) {
              if (next2.firstChild.syntax.pnx && next2.startWord.prev == node1.startWord) {
                ParseNode obj = getObjectOfPhrase(next2.firstChild);
                if (obj != null && (obj.startWord.isRuledOut(15) || obj.startWord.isRuledOut(17))) {
                  return false;
                }
              }
            }
          }
        }
      }
      // Rejects "lost" directly followed by "in" when node2 is adjacent, whether or not the <SA>
      // check above found a node.
      if (node1 != null) {
        if (node1.startWord.surface.equalsIgnoreCase("lost")) {
          if (Word.isAdjacent(node2)) {
            if (node1.startWord.next.surface.equalsIgnoreCase("in")) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }



  // Lowers the score of past participles that read better as adjectives.
  void applyVingPenalty(ParseNode parseNode, ParseNode node1) {
    // The surface lists in the two checks share no word, so at most one penalty applies: 1 for the
    // preposition group or 10 for the adjectival group. Both log the same tag.
    if (isParticipleWithPreposition(parseNode, node1)) {
      if (Config.verbose) {
        node1.logMessage("wpos_lvenr");
      }
      node1.index--;
    }
    if (isAdjectivalComplement(parseNode, node1)) {
      if (Config.verbose) {
        node1.logMessage("wpos_lvenr");
      }
      node1.index -= 10;
    }
  }


  boolean isParticipleWithPreposition(ParseNode parseNode, ParseNode node1) {
    // "broken" counts only when it is not followed by "by" and not preceded by "been". Comparisons
    // ignore case.
    if ((parseNode.startWord.surface.equalsIgnoreCase("broken")) && !parseNode.startWord.next.surface.equalsIgnoreCase("by")) {
      if (parseNode.startWord.prev == null || !parseNode.startWord.prev.surface.equalsIgnoreCase("been")) {
        return true;
      }
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("tainted")) || (parseNode.startWord.surface.equalsIgnoreCase("devastated")) || (parseNode.startWord.surface.equalsIgnoreCase("eroded")) || (parseNode.startWord.surface.equalsIgnoreCase("abducted"))
    ) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("divided") && parseNode.startWord.next.surface.equalsIgnoreCase("over")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("infested") && parseNode.startWord.next.surface.equalsIgnoreCase("with")) {
      return true;
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("stunned")) || (parseNode.startWord.surface.equalsIgnoreCase("shocked")) || (parseNode.startWord.surface.equalsIgnoreCase("outraged")) || (parseNode.startWord.surface.equalsIgnoreCase("centred")) || (parseNode.startWord.surface.equalsIgnoreCase("closed"))
    ) {
      return true;
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("exhausted")) || (parseNode.startWord.surface.equalsIgnoreCase("isolated"))) {
      return true;
    } else if ((parseNode.startWord.surface.equalsIgnoreCase("amazed")) || (parseNode.startWord.surface.equalsIgnoreCase("injured")) || (parseNode.startWord.surface.equalsIgnoreCase("overwhelmed")) || (parseNode.startWord.surface.equalsIgnoreCase("drowned"))
    ) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("committed")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("exasperated") || parseNode.startWord.surface.equalsIgnoreCase("horrified")) {
      return true;
    }
    return false;
  }



  private boolean isAdjectivalComplement(ParseNode parseNode, ParseNode node1) {
    // "concerned" counts unless "with" follows. "related to" counts only after "closely" or
    // "directly". "informed" counts only after "well".
    if (parseNode.startWord.surface.equalsIgnoreCase("concerned") && !parseNode.startWord.next.surface.equalsIgnoreCase("with")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("related") && parseNode.startWord.next.surface.equalsIgnoreCase("to")) {
      if (parseNode.startWord.prev != null) {
        if (parseNode.startWord.prev.surface.equalsIgnoreCase("closely") || parseNode.startWord.prev.surface.equalsIgnoreCase("directly")) {
          return true;
        }
      }
    } else if (parseNode.startWord.surface.equalsIgnoreCase("informed")) {
      if (parseNode.startWord.prev != null) {
        if (parseNode.startWord.prev.surface.equalsIgnoreCase("well")) {
          return true;
        }
      }
    } else if (parseNode.startWord.surface.equalsIgnoreCase("engaged") && parseNode.startWord.next.surface.equalsIgnoreCase("in")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("thrilled")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("detailed")) {
      return true;
    } else if (parseNode.startWord.surface.equalsIgnoreCase("advanced")) {
      return true;
    }
    return false;
  }



  /**
   * Returns true right away after a coordinator or separator, before any penalty below is applied.
   */
  boolean canAttachToNoun(ParseNode parseNode, ParseNode node1) {
    if (parseNode.startWord.prev != null) {
      if (parseNode.startWord.prev.flags != null && (parseNode.startWord.prev.flags.coordinator || parseNode.startWord.prev.flags.separator)) {
        return true;
      }
    }
    if (parseNode.startWord.prev == null && !node1.syntax.nulln && node1.info != null) {
      if (node1.info.unbound && node1.startWord.isRuledOut(18)) {
        return false;
      }
    }
    if (parseNode.startWord.prev != null) {
      ParseNode tovo = findLeftRightConjunction(parseNode);
      if (tovo != null && tovo.firstChild != null) {
        if (tovo.firstChild.syntax.nName.equals("<TOVO-N>")) {
          if (parseNode.startWord.prev.surface.equalsIgnoreCase("as")) {
            return false;
          } else if (parseNode.startWord.prev.surface.equalsIgnoreCase("for")) {
            if (Config.verbose) {
              parseNode.logMessage("rlf:wpos_lnr/tovo-n/minor");
            }
            // Lowers the score by 2 and keeps going, unlike "as", which rejects.
            parseNode.index -= 2;
          }
        }
      }
    }
    if (parseNode.startWord.getTimeFeature() != null) {
      return true;
    }
    boolean flagD = false;
    if (node1 != null) {
      if (node1.startWord.isStart) {
        flagD = true;
      }
      LinkedEntry entry = node1.startWord.getTransVerbFeature();
      if (entry != null && entry.count == 3) {
        flagD = true;
      }
    }
    ParseNode tovo = findLeftRightConjunction(parseNode);
    if (tovo != null && tovo.firstChild != null) {
      if (tovo.firstChild.syntax.nName.equals("<TOVO-N>")) {
        // Assumes the <TOVO-N> node has at least two more siblings after it. The third one is read
        // without a null check.
        ParseNode ving = tovo.firstChild.firstChild.firstChild;
        ParseNode FLX = ving.findNextObjectNode();
        // Only a one-word object node that carries a preposition feature and does not end the span
        // is checked for a following <SA> <PN>.
        if (FLX != null && FLX.startWord == FLX.endWord && FLX.endWord != parseNode.endWord && FLX.startWord.getPrepFeature() != null
        ) {
          ParseNode next = FLX.findNextByName("<SA>");
          if (next != null && next.firstChild != null) {
            if (next.firstChild.syntax.nName.equals("<PN>")) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }



  /**
   * Returns true when the span may end here and false when its last word rules that out. Any <RN>
   * penalty is applied before the first return, so it stays even when the result is false.
   */
  boolean isVerbTailBlocked(ParseNode parseNode, ParseNode node1) {
    if (parseNode.treeParent.syntax.nName.equals("<RN>")) {
      ParseNode next = parseNode.firstChild.firstChild.findNextByName("<VERB>");
      if (next != null) {
        ParseNode rightmost = next.findRightmost();
        if (rightmost != null && rightmost.startWord.next != null) {
          if (rightmost.startWord.next.getPrepFeature() != null || rightmost.startWord.next.getDetFeature() != null
          ) {
            if (node1 == null || (!node1.skipped || (!node1.firstChild.syntax.pnx && !node1.firstChild.syntax.nName.equals("<NPN>"))
            )) {
              if (Config.verbose) {
                parseNode.logMessage("tovo-n/minor");
              }
              parseNode.index--;
            }
          }
        }
      }
    }
    // Punctuation at the end passes before any check that reads endWord.prev.
    if (parseNode.endWord.isPunctuationToken()) {
      return true;
    }
    if (parseNode.endWord.prev.phrases != null) {
      return false;
    }
    if (parseNode.endWord.flags != null && parseNode.endWord.flags.comparative) {
      // Comparative ending: rejects when a <SNWH> link sits two words back behind an acronym, or
      // one word back unless the comparative is "than".
      if (parseNode.endWord.prev.isAcronym && parseNode.endWord.prev.prev.depLink != null) {
        if (parseNode.endWord.prev.prev.depLink.findNode("<SNWH>") != null) {
          return false;
        }
      }
      if (!parseNode.endWord.surface.equalsIgnoreCase("than") && parseNode.endWord.prev.depLink != null) {
        if (parseNode.endWord.prev.depLink.findNode("<SNWH>") != null) {
          return false;
        }
      }
    }
    if (parseNode.endWord.getNounFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getAdjFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getQuantifierFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getNumberSpecFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getPrepFeature() != null) {
      return false;
    }
    if (parseNode.endWord.getTimeFeature() != null) {
      if (!TagRules.isTemporalPhrase(parseNode.endWord)) {
        return false;
      }
    }
    if (parseNode.endWord.getVingFeature() != null) {
      return false;
    }
    // A restrictive proper name right after a verb fails, but only when the verb is at least the
    // second word of the sentence.
    if (parseNode.endWord.prev.prev != null && parseNode.endWord.prev.getVerbFeature() != null) {
      LinkedEntry entry = parseNode.endWord.getProperFeature();
      if (entry != null && entry.restrictive) {
        return false;
      }
    }
    if (parseNode.endWord.prev.surface.equalsIgnoreCase("to") && parseNode.endWord.getVerbFeature() != null
    ) {
      return false;
    }
    if (isBlockedByClause(parseNode.endWord.prev)) {
      return false;
    }
    if (isBlockedByClause(parseNode.endWord)) {
      return false;
    }
    if (parseNode.endWord.surface.equalsIgnoreCase("that") && parseNode.endWord.prev.depLink != null) {
      if (parseNode.endWord.prev.depLink.findNode("<THATS>") != null) {
        return false;
      }
    }
    return true;
  }



  /**
   * Reads word.next without a null check, so the caller must not pass the last word.
   */
  private boolean isBlockedByClause(Word word) {
    if (word.next.getParticipleFeature() != null) {
      LinkedEntry entry = word.getDetFeature();
      if (entry != null && entry.clauseBlocking) {
        return true;
      }
    }
    return false;
  }



  /**
   * Fails only for a three-word span "to VERB NOUN": startWord.next == endWord.prev means exactly
   * one word between the ends. For example "to" + verb + noun is rejected, while "to" + verb +
   * adverb + noun is not.
   */
  boolean isToAttachable(ParseNode parseNode) {
    if (parseNode.endWord.isPunctuationToken()) {
      return true;
    }
    if (parseNode.startWord.surface.equalsIgnoreCase("to")) {
      if (parseNode.startWord.next == parseNode.endWord.prev) {
        if (parseNode.endWord.prev.getVerbFeature() != null) {
          if (parseNode.endWord.getNounFeature() != null) {
            return false;
          }
        }
      }
    }
    return true;
  }



  /**
   * Returns false for the listed surface forms and for merged gerunds that cannot attach to a
   * noun. The noGerund flag also returns false.
   */
  boolean isGerundBlocked(ParseNode parseNode, ParseNode node1) {
    if (node1.startWord.flags != null && node1.startWord.flags.noGerund) {
      return false;
    }
    if (node1.startWord.prev.surface.equalsIgnoreCase("worth")) {
      return false;
    }
    if (node1.startWord.surface.equalsIgnoreCase("about")) {
      return false;
    }
    if (node1.startWord.surface.equalsIgnoreCase("monitoring")) {
      return false;
    }
    if (node1.startWord.surface.equalsIgnoreCase("embarrassing")) {
      return false;
    } else if (node1.startWord.surface.equalsIgnoreCase("biking")) {
      return false;
    } else if (node1.startWord.surface.equalsIgnoreCase("bombing")) {
      return false;
    } else if (node1.startWord.surface.equalsIgnoreCase("feeling")) {
      return false;
    }
    if (node1.startWord.isMerged) {
      if (Word.findFeature(node1.startWord.wordFeatures, "VING") != null) {
        if (!isNounAttachable(parseNode, node1, true)) {
          // "ferrying" is exempt from the noun-attachment failure.
          if (!node1.startWord.surface.equalsIgnoreCase("ferrying")) {
            return false;
          }
          // Gala tribute ferrying cargo to Caribbean 
        }
      }
    }
    return true;
  }


  boolean isValidRnVingo(ParseNode parseNode) {
    // The score is captured before the check so a change can be logged. Changes made by
    // checkVingModifier stay even when it returns false.
    int step = parseNode.index;
    if (!checkVingModifier(parseNode)) {
      return false;
    }
    if (step != parseNode.index) {
      if (Config.verbose) {
        parseNode.logMessage("rlf:minor/w_valid_rn_vingo");
      }
    }
    return true;
  }



  /**
   * Returns false to reject. Otherwise it subtracts penalties from parseNode.index, and they add
   * up. For example "shooting" plus an ambiguous rightmost node and a comma after the word loses
   * 20 + 1 + 200.
   */
  private boolean checkVingModifier(ParseNode parseNode) {
    ParseNode nvar = parseNode.findPrevByName("<NVAR>");
    if (nvar == null) {
      return false;
    }
    ParseNode rightmost = nvar.findRightmost();
    if (rightmost == null) {
      return false;
    }
    if (rightmost.syntax.nName.equals("<*NULLN>")) {
      // Assumes the node has a previous word. startWord.prev is read without a null check in
      // several places below.
      LinkedEntry entry = Word.findFeature(parseNode.startWord.prev.wordFeatures, "ADJ");
      if (entry != null && entry.predicative && !isNotAmbiguousNoun(parseNode.startWord)) {
        return false;
      }
      // Any adjective before the word costs 5, predicative or not, once the check above has
      // passed.
      if (entry != null) {
        parseNode.index -= 5;
      }
      entry = Word.findFeature(parseNode.startWord.wordFeatures, "ADJ");
      if (entry != null && entry.predicative && !isNotAmbiguousNoun(parseNode.startWord.next)) {
        return false;
      }
      if (parseNode.startWord.prev.surface.equalsIgnoreCase("few")) {
        if (!isNotAmbiguousNoun(parseNode.startWord)) {
          return false;
        }
      }
    } else if (rightmost.syntax.nName.equals("<*N>")) {
      if (parseNode.startWord.prev.getAdjFeature() != null && parseNode.startWord.next.getNounFeature() != null
      ) {
        if (!parseNode.startWord.next.isStart) {
          ParseNode next = parseNode.firstChild.firstChild.findNextObjectNode();
          if (next == null || !next.firstChild.syntax.nName.equals("<PN>") && !next.firstChild.syntax.nName.equals("<NPN>")
          ) {
            parseNode.index -= 2;
          }
        }
      }
    }
    // A penalty of 20 applies only when all four conditions hold: a preposition before the gerund,
    // a modifier feature on the node's word, an <NSTGO> link, and no preposition after it.
    if (rightmost.syntax.nName.equals("<*VING>")) {
      if (rightmost.startWord.prev != null) {
        if (rightmost.startWord.prev.getPrepFeature() != null && parseNode.startWord.getVingFeature() != null
        ) {
          if (rightmost.startWord.depLink != null && rightmost.startWord.depLink.findNode("<NSTGO>") != null && parseNode.startWord.next.getPrepFeature() == null
          ) {
            parseNode.index -= 20;
          }
        }
      }
    }
    // Everything up to the next blank line needs rightmost.info, so rightmost.info.ambiguous and
    // .nominal are read without their own null check.
    if (rightmost.info != null) {
      if (parseNode.startWord.next.surface.equalsIgnoreCase("of") || parseNode.startWord.next.surface.equalsIgnoreCase("to")) {
        if (parseNode.startWord.getNounFeature() != null && parseNode.startWord.prev.getAdjFeature() != null
        ) {
          if (TagRules.hasQuantifierModifier(parseNode.startWord.prev)) {
            parseNode.index -= 5;
          }
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("shooting")) {
        // "shooting" followed by a noun is rejected. Otherwise it only loses 20.
        if (parseNode.startWord.next.getNounFeature() != null) {
          return false;
        }
        parseNode.index -= 20;
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("ruling")) {
        parseNode.index -= 20;
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("manufacturing") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        parseNode.index--;
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("painting") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        return false;
      } else if (parseNode.startWord.surface.equalsIgnoreCase("opening") && !TagRules.isToInfinitive(parseNode.startWord) && parseNode.startWord.next.getPrepFeature() == null
      ) {
        return false;
      } else if (parseNode.startWord.surface.equalsIgnoreCase("trading") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        return false;
      } else if (parseNode.startWord.surface.equalsIgnoreCase("streaming") && !TagRules.isToInfinitive(parseNode.startWord)
      ) {
        boolean quick = true;
        // "streaming" is rejected unless the rightmost node spans several words and is unbound or
        // ruled out by check 27.
        if (rightmost != null && rightmost.startWord != rightmost.endWord) {
          if (rightmost.info != null && rightmost.info.unbound) {
            quick = false;
          } else if (rightmost.startWord.isRuledOut(27)) {
            quick = false;
          }
        }
        if (quick) {
          return false;
        }
      }
      if (rightmost.startWord.surface.equalsIgnoreCase("trouble")) {
        parseNode.index--;
      }
      if (rightmost.info.ambiguous) {
        parseNode.index--;
      }
      if (parseNode.startWord.isStart) {
        if (parseNode.startWord.prev.isStart) {
          if (!parser.currentSentence.enabled) {
            return false;
          }
        }
      }
      if (rightmost.info.nominal) {
        if (parseNode.startWord.surface.equalsIgnoreCase("following")) {
          parseNode.index -= 20;
        }
        if (rightmost.syntax.nName.equals("<*N>")) {
          if (parseNode.startWord.isStart && Word.isAdjacent(parseNode)) {
            return false;
          }
          if (rightmost.startWord.prev != null) {
            if (rightmost.startWord.prev.getTimeFeature() != null) {
              if (parseNode.startWord.surface.equals("winning")) {
                return false;
              }
            }
          }
          if (!parseNode.startWord.prev.surface.equals(",")) {
            if (!rightmost.startWord.isRuledOut(18)) {
              parseNode.index -= 20;
            }
          }
        }
      }
    }
    // A comma right after the word, with none before it, costs 200. Only "missing" is exempt.
    if (parseNode.startWord.next.surface.equals(",") && !parseNode.startWord.prev.surface.equals(",")) {
      if (!parseNode.startWord.surface.equalsIgnoreCase("missing")) {
        parseNode.index -= 200;
      }
    }
    if (Word.isAdjacent(parseNode)) {
      if (parseNode.startWord.surface.equalsIgnoreCase("missing")) {
        if (!parseNode.startWord.next.surface.equals(",") && parseNode.startWord.next.getPrepFeature() == null
        ) {
          return false;
        }
      }
      if (parseNode.startWord.next.surface.equalsIgnoreCase("like")) {
        return false;
      }
      if (parseNode.startWord.next.getNounFeature() != null) {
        return false;
      }
    }
    if (parseNode.startWord.prev.surface.equals(",")) {
      if (parseNode.startWord.surface.equalsIgnoreCase("saying")) {
        parseNode.index--;
      }
      // After a leading comma, a comma before the last word costs 1. A non-punctuation ending
      // costs 5, and a punctuation ending costs nothing.
      if (parseNode.endWord.prev.surface.equals(",")) {
        parseNode.index--;
      } else if (!parseNode.endWord.isPunctuationToken()) {
        parseNode.index -= 5;
      }
    }
    if (rightmost.endWord == parseNode.startWord && rightmost.syntax.nName.equals("<*N>")) {
      LinkedEntry entry = Word.findFeature(parseNode.startWord.next.wordFeatures, "N");
      if (entry != null) {
        // Runs only when the next word is a noun and not also a time word, adjective or
        // quantifier.
        if (Word.findFeature(parseNode.startWord.next.wordFeatures, "T") == null && Word.findFeature(parseNode.startWord.next.wordFeatures, "ADJ") == null && Word.findFeature(parseNode.startWord.next.wordFeatures, "Q") == null
        ) {
          boolean flag = false;
          if (parseNode.startWord.next.next.surface.equalsIgnoreCase("to") && parseNode.startWord.next.next.next.getVerbFeature() == null && entry.takesInfinitive && parseNode.startWord.depLink != null && parseNode.startWord.depLink.findNode("<NPN>") != null
          ) {
            if (rightmost.startWord.getAdjFeature() == null) {
              flag = true;
            }
            if (rightmost.startWord.isRuledOut(14)) {
              flag = true;
            }
            // The mirror check clears only the flag set by the "to" case. The two checks after it
            // can set the flag again.
            if (parseNode.startWord.next.mirror != null) {
              flag = false;
            }
          }
          if (!parseNode.startWord.isStart) {
            if (parseNode.startWord.next.isStart) {
              flag = true;
            }
            if (rightmost.info != null && rightmost.info.unbound && rightmost.startWord.isRuledOut(18) && !rightmost.startWord.isAcronym
            ) {
              flag = true;
            }
          }
          // With no flag set, the penalty is 2, plus 1 if the rightmost word is also an adjective,
          // plus 3 if the next word is abstract and not countable, so 6 at most.
          if (!flag) {
            parseNode.index -= 2;
            if (Word.findFeature(rightmost.startWord.wordFeatures, "ADJ") != null) {
              parseNode.index--;
            }
            if (entry.abstractNoun && !entry.countNoun) {
              parseNode.index -= 3;
            }
          }
        }
        // "racing" loses 3 whenever the next word is a noun, whatever the flag says.
        if (parseNode.startWord.surface.equalsIgnoreCase("racing")) {
          parseNode.index -= 3;
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("killing")) {
        if (parseNode.startWord.prev.prev != null && parseNode.startWord.prev.prev.getPrepFeature() != null
        ) {
          parseNode.index -= 6;
        }
      }
      if (parseNode.startWord.surface.equalsIgnoreCase("farming")) {
        if (rightmost.startWord.isRuledOut(20) || rightmost.startWord.isRuledOut(5)) {
          return false;
        }
      }
    }
    if (parseNode.startWord.surface.equalsIgnoreCase("answering") && parseNode.startWord.prev.surface.equalsIgnoreCase("question")) {
      parseNode.index -= 5;
    }
    // Non-infinitive "meeting" not after a comma costs 200, unless the next word opens a new unit
    // or the rightmost node is ruled out by check 18 or is unbound.
    if (parseNode.startWord.surface.equalsIgnoreCase("meeting")) {
      if (!parseNode.startWord.prev.surface.equals(",")) {
        if (!TagRules.isToInfinitive(parseNode.startWord)) {
          if (!parseNode.startWord.next.isStart) {
            if (!rightmost.startWord.isRuledOut(18)) {
              if (rightmost.info == null || !rightmost.info.unbound) {
                parseNode.index -= 200;
              }
            }
          }
        }
      }
    }
    if (parseNode.startWord.prev != null) {
      if (parseNode.startWord.prev.surface.equalsIgnoreCase("consumer")) {
        parseNode.index -= 5;
      }
    }
    if (parseNode.startWord.next.surface.equalsIgnoreCase("by")) {
      if (parseNode.startWord.surface.equalsIgnoreCase("hacking")) {
        parseNode.index -= 5;
      }
    }
    // Rejects "due" when it is a one-word object node right after the gerund.
    ParseNode FLX = parseNode.firstChild.firstChild.findNextObjectNode();
    if (FLX != null) {
      if (FLX.startWord == FLX.endWord) {
        if (FLX.startWord.prev == parseNode.startWord) {
          if (FLX.startWord.surface.equalsIgnoreCase("due")) {
            return false;
          }
        }
      }
    }
    return true;
  }


  // False when the word starts a gerund-noun or a determiner-gerund-noun run.
  private boolean isNotAmbiguousNoun(Word word) {
    // Reads word.next and, in the determiner case, word.next.next without null checks, so the
    // caller must leave two words after this one.
    if (Word.findFeature(word.wordFeatures, "VING") != null) {
      if (Word.findFeature(word.next.wordFeatures, "N") != null) {
        return false;
      }
    }
    if (Word.findFeature(word.wordFeatures, "D") != null) {
      if (Word.findFeature(word.next.wordFeatures, "VING") != null) {
        if (Word.findFeature(word.next.next.wordFeatures, "N") != null) {
          return false;
        }
      }
    }
    return true;
  }


	  // Returns false when the VING reading of s is rejected; otherwise the
	  // score in s.index may be lowered before returning true.
	  boolean checkVingPenalty(ParseNode s) {
	    if(s.startWord.prev != null &&
	       s.startWord.prev.getNumberSpecFeature() != null &&
	       s.startWord.next.getNounFeature() != null) return false;
	    if(s.startWord.surface.equalsIgnoreCase("highly")) return false;

	    // t is the rightmost node under s. Most word tests below look at t's first word, not s's.
	    ParseNode t = s.findRightmost();
	    if(t.startWord.flags != null &&
	       t.startWord.flags.flag29) return false;

	   // never reached: the same test already returned false above
	   if(s.startWord.prev != null &&
          s.startWord.prev.getNumberSpecFeature() != null &&
          s.startWord.next.getNounFeature() != null)
   		    s.index -= 5;
	   // These VING words end the reading outright, whatever the surrounding structure.
	   if(t.startWord.surface.equalsIgnoreCase("amazing") ||
	     t.startWord.surface.equalsIgnoreCase("booming") ||
	     t.startWord.surface.equalsIgnoreCase("burning") ||
	     t.startWord.surface.equalsIgnoreCase("dazzling") ||
	     t.startWord.surface.equalsIgnoreCase("grieving") ||
	     t.startWord.surface.equalsIgnoreCase("howling") ||
	     t.startWord.surface.equalsIgnoreCase("overwhelming") ||
	     t.startWord.surface.equalsIgnoreCase("seeming") ||
	     t.startWord.surface.equalsIgnoreCase("startling") ||
	     t.startWord.surface.equalsIgnoreCase("threatening")) return false;

        if(t.startWord.surface.equalsIgnoreCase("ailing") ||
           t.startWord.surface.equalsIgnoreCase("sporting") ||
           t.startWord.surface.equalsIgnoreCase("wedding")) return false;

	  // 'smoking' is only penalized when it is not a to-infinitive, while 'training' is always
	  // penalized. Both use the same log tag and the same -2.
	  if(t.startWord.surface.equalsIgnoreCase("smoking") &&
         !TagRules.isToInfinitive(t.startWord)) {
	     if(Config.verbose) s.logMessage("minor2:rlf:nsvingo");
	     // reduce score by 2
	     s.index -= 2;
	  }

      if(t.startWord.surface.equalsIgnoreCase("training")) {
	     if(Config.verbose) s.logMessage("minor2:rlf:nsvingo");
	     // reduce score by 2
	     s.index -= 2;
	  }
	  if(t.startWord.surface.equalsIgnoreCase("pioneering") &&
         !TagRules.isToInfinitive(t.startWord)) return false;

	  // r is the first <OBJECT> found from s's next sibling. The object checks below and the gate
	  // block all depend on it.
	  ParseNode r = s.firstChild.findNextByName("<OBJECT>");
	  if(r != null &&
	     r.firstChild.syntax.assertion) {
	    if(!(r.firstChild.startWord.flags != null &&
     		 r.firstChild.startWord.flags.isChecked) &&
	   	  !(r.startWord.getTimeFeature() != null) &&
     	  !(r.startWord.getProperFeature() != null) &&
     	  !r.startWord.surface.equalsIgnoreCase("there") &&
		  !r.startWord.isStart &&
          (r.startWord.getAdjFeature() != null ||
           r.startWord.getNounFeature() != null)) return false;
	   }

		if(r == null) r = s.firstChild.findNextByName("<OBJECT>");
		if(r != null &&
		   r.firstChild.syntax.nullobj) {
		    ParseNode r2 = r.findNextByName("<RV>");
		    if(r2 != null &&
		       r2.firstChild != null &&
		       r2.firstChild.syntax.nName.equals("<PN>")) return false;
		}

	   int gate;
	   // && binds tighter than ||, so <NSTGO> qualifies on its own, but <OBJBE> only when it is
	   // followed by <NSTG>.
	   if(r != null &&
           (r.firstChild.syntax.nName.equals("<NSTGO>") ||
            r.firstChild.syntax.nName.equals("<OBJBE>") &&
            r.firstChild.firstChild.syntax.nName.equals("<NSTG>"))) {
          // p and u may be null. Each later use is guarded separately, so the rejection and the
          // penalty can apply independently.
          ParseNode p = r.findDownByName("<LN>");
          ParseNode u = r.findRightmost();

          // After 'on', an open and unfinished state on u rejects the reading before any penalty
          // is weighed.
          if(u != null &&
             s.startWord.prev != null &&
             s.startWord.prev.surface.equalsIgnoreCase("on") &&
             u.flags != null &&
             !u.flags.done && u.flags.open) return false;

          // A nonzero gate allows the -4 penalty. A preposition before t closes it, except after
          // 'sorry for' or when s follows 'in'.
          gate = 1;
          if(t.startWord.prev != null &&
             t.startWord.prev.getPrepFeature() != null) {
            gate = 0;

            // except after 'sorry for'
	        if(t.startWord.prev.prev != null &&
	           t.startWord.hasWordBefore(2, "sorry") &&
    	       t.startWord.hasWordBefore(1, "for")) gate = 1;

            // or after 'in'
            if(s.startWord.prev != null &&
               s.startWord.prev.surface.equalsIgnoreCase("in")) gate = 1;
          }
          // The gate is decided again from tree shape. It reopens only if p has no next sibling,
          // or if the noun position under u's previous sibling starts where that sibling's
          // previous sibling starts.
          if(gate != 0 && p != null &&
             u != null) {
            gate = 0;
            ParseNode c;
            if(p.firstChild == null) gate = 1;
            else {
              if(u.treeParent.prevSibling != null) {
                c = getNounPosition(u.treeParent.prevSibling);
                if(c != null &&
                   c.firstChild != null &&
                  (c.startWord == u.treeParent.treeParent.startWord)) gate = 1;
              }
            }
            // 'obvious' implies 'plausible', and together they give -4 - 10 = -14. 'plausible'
            // alone gives -4.
            boolean plausible;
            boolean obvious = false;
            // these assignments are overridden right away
            if(t.flags != null &&
               t.flags.marked) plausible = true;
            if(t.startWord.getNounFeature() != null) plausible = true;
            plausible = false;
            ParseNode assert1, assert2, b;
            assert1 = assert2 = null;
            // Without a state on u, 'plausible' stays false, so no -4 penalty is possible.
            if(u.flags != null) {
              if(u.flags.linked && !u.flags.unlinked) {
                if(u.flags.locked && !u.flags.done) plausible = true;
                if(u.startWord.surface.equalsIgnoreCase("couple"))
                   plausible = true;
              }
              // A single-word object after the conjunction that follows r marks the case as
              // obvious.
              assert1 = findNextConjunction(r);
    		  if(assert1 != null) {
      		    b = findQconjNode(assert1);
                if(b != null) {
                   assert2 = b.firstChild.findNextObjectNode();
                   if(assert2 != null) {
                     // a single-word object
                     if(assert2.startWord == assert2.endWord) {
						 plausible = true;
						 obvious = true;
                     }
                   }
                }
              }
              // A VING-led node after the conjunction that follows u's previous sibling also marks
              // it obvious.
              b = findNextConjunction(u.treeParent);
              if(b != null) {
                assert2 = findQconjNode(b);
                if(assert2 != null) {
                  if(assert2.startWord.getVingFeature() != null) {
                    plausible = true;
                    obvious = true;
                  }
                }
              }
            }

            // 'keeping' with a 'track' attribute on u is exempt from the -4 and -14 penalties.
            boolean keepingTrack = false;
            if(t.startWord.surface.equalsIgnoreCase("keeping") &&
               u.startWord.findAttribute("track") != null) keepingTrack = true;
		    // 'combining' is never penalized here, even when marked obvious.
		    if(t.startWord.surface.equalsIgnoreCase("combining")) {
               plausible = false;
		    }

            if(!keepingTrack &&
               plausible && gate != 0) {
	          if(Config.verbose) s.logMessage("minor-4:rlf:nsvingo");
              s.index -= 4;
              if(obvious) {
                s.index -= 10;
              }
            }
          }
          // This block is separate from the gate block above, so both penalties can apply to the
          // same s. It needs p without a top position, no phrases on either start word, flag30
          // clear, and s not directly after an 'at' that has an adjective before it.
          if((isAdjectival(s.startWord) ||
               s.startWord.next.isStart ||
               s.startWord.next.surface.equalsIgnoreCase("strategy")
              ) &&
             p != null && findTopPosition(p) == null &&
             r.startWord.phrases == null && s.startWord.phrases == null &&
             (s.startWord.flags == null || !s.startWord.flags.flag30) &&
	       (s.startWord.prev == null ||
	        !s.startWord.prev.surface.equalsIgnoreCase("at") ||
            s.startWord.prev.prev == null ||
            s.startWord.prev.prev.getAdjFeature() == null)) {
			// When s is not at a start but its next word is, the penalty is only -1, and only if
			// that next word is not ruled out by 15.
			if(!s.startWord.isStart && s.startWord.next.isStart) {
			  if(!s.startWord.next.isRuledOut(15)) {
			     if(Config.verbose) s.logMessage("minor/1:rlf:nsvingo");
                 s.index -= 1;
			  }
			} else { // common case
   			  // Common case: -3, unless t follows 'about' and t is ruled out by 35.
   			  if(!(t.startWord.prev != null &&
			           t.startWord.prev.surface.equalsIgnoreCase("about") &&
			           t.startWord.isRuledOut(35))
               ) {
  			    boolean plausible = true;
                if(u != null &&
                   u.flags != null &&
                   !u.flags.done) {
                  // 'surviving' escapes the -3 only when u has an unfinished state and u is ruled
                  // out by 26 or 15.
                  if(t.startWord.surface.equalsIgnoreCase("surviving") &&
                     (u.startWord.isRuledOut(26) ||
                      u.startWord.isRuledOut(15))) {
                    plausible = false;
                  }
                }
                // 'building' escapes the -3 unless u is ruled out by 18 but not by 6, or unless
                // 'about' comes right before t.
                if(t.startWord.surface.equalsIgnoreCase("building") &&
                   (u == null || !u.startWord.isRuledOut(18) || u.startWord.isRuledOut(6)) &&
                   (t.startWord.prev == null || !t.startWord.prev.surface.equalsIgnoreCase("about")))
                  plausible = false;
                if(t.startWord.surface.equalsIgnoreCase("combining")) plausible = false;
                if(plausible) {
                	if(Config.verbose) s.logMessage("minor:rlf:nsvingo");
                    s.index -= 3;
                }
              }
			}
	      }
	    }
	    return true;
	  }

	  // Rejects unlikely prepositional attachments of s.
	  boolean checkInOnAttachment(ParseNode s, Parser parser) {
        // A preposition followed by a time word is rejected after <OBJBE>, or after a conjunction
        // whose conjunct function is <OBJBE>.
        if((s.treeParent.syntax.nName.equals("<OBJBE>") ||
            (s.treeParent.syntax.nName.equals("<Q-CONJ>") &&
             s.treeParent.syntax.conjfn.nName.equals("<OBJBE>"))) &&
            (s.startWord.getPrepFeature() != null &&
             s.startWord.next.getTimeFeature() != null)) return false;

	    // This branch applies when s starts with 'in', or when the word before its end is 'in' or
	    // 'on'.
	    if(s.startWord.surface.equalsIgnoreCase("in") ||
           s.endWord.prev.surface.equalsIgnoreCase("in") ||
           s.endWord.prev.surface.equalsIgnoreCase("on")) {
          if(s.endWord.surface.equalsIgnoreCase("keeping")) return false;
          if(s.endWord.getAdjFeature() != null) return false;
          LinkedEntry f1 = s.endWord.getParticipleFeature();
          if(f1 != null && f1.flag74) return false;
          if(s.startWord.next.getNounFeature() != null &&
              s.startWord.phrases == null) return false;
		  // Only with parser.preferInOn, and only for 'in' before the end word: phrases on that
		  // 'in' reject unless the end word is 'for' or 'on'. A time word at the end also rejects.
		  if(parser.preferInOn && s.endWord.prev.surface.equalsIgnoreCase("in")) {
		     if(s.endWord.prev.phrases != null &&
                !s.endWord.surface.equalsIgnoreCase("for") &&
				!s.endWord.surface.equalsIgnoreCase("on")) return false;
		     if(s.endWord.getTimeFeature() != null) return false;
		  }
          // Inside this branch, any last child on the next sibling rejects.
          if(s.firstChild.nextSibling != null) return false;
	    }
	   // Elsewhere, a last child on the next sibling rejects only when 'by' or 'out' occurs from
	   // the start word up to the end word. 'close by' at the start is exempt.
	   if(s.firstChild.nextSibling != null) {
        if((s.startWord.findWordUntil("by", s.endWord) != null ||
       	    s.startWord.findWordUntil("out", s.endWord) != null) &&
        ((s.startWord.surface.equalsIgnoreCase("close") &&
          s.startWord.next.surface.equalsIgnoreCase("by")) == false))
          return false;
	   }

	   if(s.startWord.surface.equalsIgnoreCase("by")) {
		   if(s.startWord.next.getVingFeature() != null) return false;
		   if(s.startWord.hasWordAfterScan(5, "%", true)) return false; // e.g. 'by 30%'
	   }
	   // 'on' or 'in' directly before a VING word is always rejected.
	   if((s.startWord.surface.equalsIgnoreCase("on") ||
		   s.startWord.surface.equalsIgnoreCase("in")) &&
		   s.startWord.next.getVingFeature() != null) return false;
           if(s.endWord.prev.surface.equalsIgnoreCase("around") &&
              s.startWord.next.getQuantifierFeature() != null) return false;

	    return true;
	  }

	  /**
	   * This uses the parser field, not a parameter, so the field must be set before this is
	   * called.
	   */
	  boolean checkViaParser(ParseNode s) {
	    if(!parser.conjChecker.checkNounAgreement(s, parser)) return false;
	    return true;
	  }

	  // used by checkVingPenalty
	  private boolean isAdjectival(Word w) {
	    if(Word.findFeature(w.wordFeatures,"ADJ") != null) return true;
		LinkedEntry f1 = Word.findFeature(w.wordFeatures,"VING");
		if(f1 != null && f1.flag74) return true;
		return false;
	  }

	  // Returns false when s is rejected as a subject; otherwise the score in
	  // s.index may be lowered before returning true.
	  public boolean applySubjectPenalties(ParseNode s, ParseNode t) {
	    if(s.startWord.prev != null) {
	      if(t != null &&
  	        (t.startWord == s.startWord)) {
  	        // Compounds such as 'rather than' + VING, 'wedding day' and 'human beings' are
  	        // rejected when t starts where s starts.
  	        if(s.startWord.prev.prev != null &&
  	           s.startWord.prev.surface.equalsIgnoreCase("than") &&
  	           s.startWord.prev.prev.surface.equalsIgnoreCase("rather") &&
  	           t.startWord.getVingFeature() != null) return false;
  	        if(t.startWord.surface.equalsIgnoreCase("day") &&
  	           s.startWord.prev.surface.equalsIgnoreCase("wedding")) return false;
  	        if(t.startWord.surface.equalsIgnoreCase("beings") &&
  	           s.startWord.prev.surface.equalsIgnoreCase("human")) return false;
  	      }
  	      if(s.startWord.surface.equalsIgnoreCase("that") &&
  	         s.startWord.prev.surface.equalsIgnoreCase("than") &&
  	         s.startWord.next.surface.equalsIgnoreCase(",")) return false;
  	    }

	    // The end word can be read as both verb and noun, is not a WH word, and follows 'this' or
	    // a noun.
	    if(s.endWord.getVerbFeature() != null &&
		   s.endWord.getWhFeature() == null &&
	       s.endWord.getNounFeature() != null &&
  	       (s.endWord.prev.surface.equalsIgnoreCase("this") ||
		    s.endWord.prev.getNounFeature() != null)) {
	      boolean fg = true;
          LinkedEntry f1 = s.endWord.prev.getNounFeature();
          // A preceding noun with flag06 turns these checks off.
          if(f1 != null && f1.flag06) fg = false;
	      if(fg) {
		    if(s.startWord.prev != null &&
			   s.startWord.prev.surface.equals(",")) {
		      if(s.treeParent.syntax.assertion) {
				if(!TagRules.isToInfinitive(s.endWord)) {
  			      if(s.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>")) return false;
                  if(s.treeParent.treeParent.syntax.nName.equals("<Q-CONJ>") &&
                     s.treeParent.treeParent.syntax.conjfn.nName.equals("<ASSERTION>")) return false;

                }
		      } else {
                if(s.treeParent.syntax.nName.equals("<Q-CONJ>") &&
                   s.treeParent.syntax.conjfn.nName.equals("<ASSERTION>")) return false;
              }
		    }
            ParseNode head = locateNounHead(s);
		    if(head != null) {
              ParseNode y, z;
              z = null;
              y = head;
              // walk back over <RN> nodes; a comma-led one after s rejects unless it is <RNWH>
              while((y = head.findParentByName("<RN>")) != null) {
                if(y != null &&
                   y.startWord.index > s.startWord.index &&
                   y.startWord.prev.surface.equals(",")) {
                  if(y.firstChild != null &&
                  y.firstChild.syntax.nName.equals("<RNWH>")) break;
                  return false;
                }
               head=y;
              }
            }
	      }
	    }
	    if(s.startWord.surface.equalsIgnoreCase("behind")) return false;
	    if(t != null &&
		   t.startWord.surface.equalsIgnoreCase("Back") &&
		   t.startWord.prev == null && t.startWord.isStart &&
		  (t.startWord.next.surface.equalsIgnoreCase("in") ||
		   t.startWord.next.surface.equalsIgnoreCase("at"))) return false;
	    // Precedence as above: <VINGSTG> or <SN> qualify alone, but <NSTG> qualifies only when
	    // <NWHSTG> follows it.
	    if(s.firstChild.syntax.nName.equals("<VINGSTG>") ||
	       s.firstChild.syntax.nName.equals("<SN>") ||
           s.firstChild.syntax.nName.equals("<NSTG>") &&
           s.firstChild.firstChild.syntax.nName.equals("<NWHSTG>")) {
	       if(s.startWord.prev != null &&
             (s.startWord.prev.surface.equalsIgnoreCase("while") &&
              s.startWord.next.surface.equalsIgnoreCase("that") && s.startWord.getVingFeature() != null)) return false;
           if(s.startWord.prev != null &&
              s.startWord.surface.equalsIgnoreCase("wondering") &&
              s.startWord.prev.findAttribute("begin") != null) return false;
           if(s.startWord.prev != null &&
              s.startWord.surface.equalsIgnoreCase("including")) return false;
           // -1 when s has at least two children and no comma comes right before it.
           if(s.prevSibling != null &&
              s.prevSibling.firstChild != null &&
             !s.startWord.prev.surface.equals(",")) {
             if(Config.verbose) s.logMessage("minor:subj.vingstg/sn");
             s.index--;
           }
	    }
	    // The checks down to the next block need two children and the sax flag.
	    if(s.prevSibling != null &&
	        s.prevSibling.firstChild != null &&
	        s.prevSibling.syntax.sax) {
		  // A name particle on one side of a start-word boundary rejects the subject reading.
		  if(s.startWord.prev.isStart) {
              if(s.startWord.next != null &&
                (!s.startWord.isStart && s.startWord.next.isStart) &&
                zendavia.lexicon.names.NameParticles.isNameParticle(s.startWord.surface)) return false;
            if(s.startWord.isStart) {
              if(Config.verbose) s.logMessage("minor:sa-subj/U");
   		      s.index--;
            }
          }
          if(!s.startWord.prev.isStart &&
              s.startWord.isStart &&
              zendavia.lexicon.names.NameParticles.isNameParticle(s.startWord.prev.surface)) return false;
		  if(s.startWord.prev.isRuledOut(23) &&
              s.startWord.prev.getQuantifierFeature() != null) {
	        LinkedEntry f1 = s.startWord.getNounFeature();
			if(f1 != null && f1.flag06) return false;
          }
		  LinkedEntry f1 = s.startWord.prev.getAdjFeature();
		  if(f1 != null && s.startWord.getNounFeature() != null) {
			if(f1.isNegated) return false;
			LinkedEntry f2 = s.startWord.prev.getDetFeature();
			if((f2 == null || !(f2.flag12 || f2.flag26)) &&
			   (s.startWord.prev.isStart ||
			    !s.startWord.isStart)) {
		        if(Config.verbose) s.logMessage("minor:sa-subj/adj+");
		        s.index--;
            }
		  }

          if(s.startWord.prev.getVingFeature() != null &&
	        s.startWord.getNounFeature() != null) {
		    if(Config.verbose) s.logMessage("minor:sa-subj/ving+");
		    // -150 is far larger than the other penalties here, which range from 1 to 20. It
		    // outweighs all of them together.
		    s.index -= 150;
		  }
		  if(s.startWord.prev.getParticipleFeature() != null &&
			 s.startWord.getAdjFeature() != null &&
             (s.startWord.prev.prev == null || s.startWord.prev.prev.flags == null ||
             !s.startWord.prev.prev.flags.flag13)) return false;
		  if(s.startWord.prev.getPrepFeature() != null &&
  	         !s.startWord.prev.surface.equalsIgnoreCase("like")) {
            boolean fg = true;
            // After 'past', the -5 applies only when a quantifier follows. 'like' never triggers
            // it.
            if(s.startWord.prev.surface.equalsIgnoreCase("past") &&
               !(s.startWord.getQuantifierFeature() != null)) fg = false;
  	        if(fg) {
              fg = true;
			  // 'before' with a <DSTG> takes the -5. 'on ... from' and 'around/round this' are
			  // exempt. Any other preposition before a time word rejects, except 'as'.
			  if(s.startWord.prev.surface.equalsIgnoreCase("before") &&
                 s.prevSibling.firstChild.syntax.nName.equals("<DSTG>")) {
				// 'before' with a <DSTG> keeps the penalty
              } else if(s.startWord.prev.surface.equalsIgnoreCase("on") &&
              s.prevSibling.startWord.surface.equalsIgnoreCase("from")) {
				  fg = false;
              } else if((s.startWord.prev.surface.equalsIgnoreCase("around") ||
	               s.startWord.prev.surface.equalsIgnoreCase("round")) &&
	              s.prevSibling.startWord.surface.equalsIgnoreCase("this")) { // 'round this'
				  fg = false;
			  } else {
                  if(s.startWord.getTimeFeature() != null &&
                     !s.startWord.prev.surface.equalsIgnoreCase("as")) return false;
			  }
              if(fg) {
		        if(Config.verbose) s.logMessage("minor:sa-subj/prep+");
		        s.index -= 5;
              }
  	        }
	      }
	      if(s.firstChild.syntax.nName.equals("<VINGSTG>")) {
			if(s.startWord.prev.flags != null &&
				s.startWord.prev.flags.flag13) return false;
		    if(s.startWord.next.getProperFeature() != null) {
			  if(Config.verbose) s.logMessage("minor:sa-subj/3");
			  s.index--;
		    }
		  }

	      if(s.prevSibling.firstChild.syntax.nName.equals("<TOVO>")) {
		    if(!s.startWord.prev.surface.equals(",")) {
              if(!s.startWord.isStart &&
                  s.startWord.prev.getNounFeature() != null &&
   		 		  s.startWord.getNounFeature() != null) return false;
              else
                if(s.prevSibling.firstChild.startWord.next.next == s.startWord) {
                if(s.startWord.prev.depLink != null &&
                   s.startWord.prev.depLink.findNode("<NSTGO>") != null) return false;
                }
            }
		  }
          if(s.prevSibling.firstChild.syntax.nName.equals("<LCS>")) {
            ParseNode c = s.prevSibling.firstChild.findLast();
            if(c.syntax.nName.equals("<CSSTG>") &&
              (c.firstChild.syntax.nName.equals("<SUB0>")) &&
                s.prevSibling.endWord.prev.getParticipleFeature() != null) return false;
            if(s.prevSibling.endWord.prev.getVingFeature() != null &&
               s.prevSibling.endWord.getNounFeature() != null &&
               c.syntax.nName.equals("<CSSTG>") &&
               c.firstChild.syntax.nName.equals("<SUB3>")) {
                  ParseNode d = c.firstChild.firstChild.findLast().firstChild.findNextObjectNode();
                  if(d != null &&
                    (d.startWord == d.endWord) &&
                     (d.endWord == s.prevSibling.endWord)) return false;
            }
          }
		}
	    if(t != null &&
	       s.prevSibling != null &&
	       s.prevSibling.firstChild != null) {
	      boolean after = false;
		  if(s.prevSibling.startWord.prev != null &&
		     s.prevSibling.startWord.prev.surface.equals(",")) after = true;
		  if(after &&
		     s.prevSibling.firstChild.syntax.nName.equals("<PN>") &&
			 s.startWord.prev.getNounFeature() != null &&
			 s.startWord.getNounFeature() != null) return false;
	      if(s.prevSibling.startWord.surface.equalsIgnoreCase("in") &&
		     s.prevSibling.startWord.next.next == s.startWord &&
   		     s.prevSibling.startWord.next.getVingFeature() != null &&
			 s.startWord.getTimeFeature() != null) return false;
	      if(s.startWord.prev.surface.equalsIgnoreCase("whole") &&
		    (s.startWord.getNounFeature() != null ||
		     s.startWord.getAdjFeature() != null )) return false;
		  // 'each one', 'this' and 'stands a/an/the' each cost -10, applied once. 'this' followed
		  // by a noun rejects instead.
		  boolean fg = false;
	      if(s.startWord.prev.surface.equalsIgnoreCase("each") &&
		     s.startWord.surface.equalsIgnoreCase("one")) fg = true;
	      if(s.startWord.prev.surface.equalsIgnoreCase("this")) {
		     fg = true;
        	 if(s.startWord.getNounFeature() != null) return false;
          }
	      if(s.startWord.prev.surface.equalsIgnoreCase("stands") &&
		    (s.startWord.surface.equalsIgnoreCase("a") ||
			 s.startWord.surface.equalsIgnoreCase("an") ||
			 s.startWord.surface.equalsIgnoreCase("the"))) fg = true;
		  if(fg) {
		    if(Config.verbose) s.logMessage("minor:sa-subj/2");
		    s.index -= 10;
		  }
          if(s.prevSibling.firstChild.syntax.nName.equals("<PN>") &&
			 !s.startWord.prev.surface.equals(",")) {
		    if(s.startWord.prev.getAdjFeature() != null &&
			  !(s.startWord.getAdjFeature() != null) &&
			    s.startWord.getNounFeature() != null) {
              // Any of the three tests below sets 'failed', which costs -10 once however many of
              // them match.
              boolean failed = false;
              ParseNode c = null;
			  ParseNode r1 = getObjectOfPhrase(s.prevSibling.firstChild);
              if(r1 != null) {
                c = r1.treeParent.findNextByName("<RN>");
                if(c != null &&
                   c.firstChild != null &&
                   c.firstChild.syntax.nName.equals("<ADJINRN>") &&
                  (c.endWord == s.prevSibling.firstChild.endWord)) failed = true;
              }
              if(!s.startWord.isStart &&
                 (c == null ||
                  c.firstChild == null) &&
                 t != null &&
                 t.flags != null &&
                 !t.flags.done &&
                 !s.startWord.prev.isBlocked) {
				 failed = true;
              }

       	      if(s.startWord.prev.isStart &&
                 !s.startWord.prev.isRuledOut(15)) {
				failed = true;
                if(t != null &&
                   t.flags != null &&
                  (t.flags.done)) return false;
              }
                if(s.prevSibling.firstChild.startWord.findWordUntil(",", s.startWord) != null) failed = true;
		       if(failed) {
    	    	 if(Config.verbose) s.logMessage("minor:sa-subj/3");
	   	         s.index -= 10;
       		   }
             }
		     // -200 when a comma follows s's first word, in the <PN> case without a comma before
		     // it.
		     if(s.startWord.next.surface.equals(",")) {
    	    	if(Config.verbose) s.logMessage("minor:sa-subj/0");
	 	        s.index -= 200;
		     }
	      }
		  ParseNode f = s.prevSibling.firstChild.findLast();
		  if(f != null &&
             f.firstChild != null &&
             f.firstChild.syntax.nName.equals("<SUB1>") &&
             f.startWord.surface.equalsIgnoreCase("if")) {
   		     if(s.prevSibling.endWord.prev.getTransVerbFeature() != null &&
                (s.startWord.getNounFeature() != null ||
				 s.startWord.getAdjFeature() != null)) return false;
             if(s.prevSibling.endWord.prev.prev.getTransVerbFeature() != null &&
	            s.startWord.prev.getAdjFeature() != null &&
		       (s.startWord.getNounFeature() != null ||
			    s.startWord.getAdjFeature() != null)) return false;
	      }
		  // -20 when t is s's first word, has a comma after it and no comma before it.
		  if(s.prevSibling.firstChild.syntax.nName.equals("<LCS>")) {
                  if(!t.startWord.prev.surface.equals(",") &&
  			        t.startWord == s.startWord &&
                    t.startWord.next.surface.equals(",")) {
     		   if(Config.verbose) s.logMessage("minor:sa-subj");
               s.index -= 20;
          }
	        if(s.prevSibling.firstChild.nextSibling.firstChild.startWord.surface.equalsIgnoreCase("as") &&
		       s.prevSibling.endWord.prev.getTransVerbFeature() != null &&
		       s.startWord.getNounFeature() != null &&
		       s.prevSibling.firstChild.nextSibling.firstChild.syntax.nName.equals("<SUB1>")) return false;
	        if(s.prevSibling.firstChild.nextSibling.firstChild.syntax.nName.equals("<SUB0>") &&
		       s.prevSibling.firstChild.nextSibling.firstChild.startWord.surface.equalsIgnoreCase("as") &&
		       s.prevSibling.endWord.prev.getNounFeature() != null &&
		       s.startWord.getNounFeature() != null) return false;
	      }

	    }
	    // 'zero' costs -2 even after the earlier penalties.
	    if(t != null &&
	       t.startWord.surface.equals("zero")) {
    	   if(Config.verbose) s.logMessage("minor:subj/zero");
           s.index -= 2;
	    }
	    return true;
	  }


/**
 * Each predicate returns false to reject a parse or an attachment and true to keep it; checks run
 * in order and the first rejection wins.
 */
	
	/**
	 * True when there is no subject or nothing follows it; false only when the word after the
	 * subject is an <RNP>.
	 */
	public boolean subjectNotRnp(ParseNode prevNode)
	{
		ParseNode node1 = getSubject(prevNode);
		if(node1==null || node1.firstChild==null)
			return true;
		if(node1.firstChild.syntax.nName.equals("<RNP>"))
			return false;
		return true;
	}


	/**
	 * Null when there is no <SUBJECT> child or no <LN> to its right.
	 */
	public ParseNode getSubject(ParseNode prevNode)
	{
		ParseNode subjectNode = prevNode.findPrevByName("<SUBJECT>");
		if(subjectNode==null)
			return null;
		else
			return getRightNode(subjectNode);
	}

	/**
	 * Always true under a <YESNOQ> parent; otherwise true only when the subject is missing or is
	 * the last sibling.
	 */
	public boolean checkYesNoSubject(ParseNode prevNode)
	{
		if(prevNode.parent.syntax.nName.equals("<YESNOQ>"))
			return true;
		ParseNode node1 = getSubject(prevNode);
		if(node1==null || node1.firstChild==null)
			return true;
		if(node1.firstChild != null)
			return false;
		return true;
	}

	/**
	 * True when the word before the start has no word before it. Otherwise false when the start
	 * word's predecessor is the second word of a unit, or the word two back carries code 21, 10 or
	 * 26.
	 */
	public boolean rejectNumericModifier(ParseNode prevNode)
	{
		if(prevNode.startWord.prev.prev!=null)
		{
			if((!prevNode.startWord.prev.isStart && prevNode.startWord.prev.prev.isStart) || prevNode.startWord.prev.prev.hasCode("21") || prevNode.startWord.prev.prev.hasCode("10") || prevNode.startWord.prev.prev.hasCode("26"))
				return false;
			else
				return true;
		}
		return true;
	}

	// the <RN> node reached from the <LN> node found to the right
	private ParseNode getRightNode(ParseNode prevNode)
	{
		ParseNode ln = prevNode.findDownByName("<LN>");
		if(ln==null)
			return null;
		else
			return ln.findNextByName("<RN>");
	}


	/**
	 * False only for an acronym start whose annotation word has phrases.
	 */
	public boolean hasNoTrailingObject(ParseNode prevNode)
	{
		if(prevNode.startWord.isAcronym && prevNode.flags != null && prevNode.flags.cachedHead != null && prevNode.flags.cachedHead.phrases != null)
		{
			return false;
		}
		return true;
	}

	public boolean filterParse(ParseNode prevNode)
	{
		// Rejects a linked word that directly follows its linked, marked annotation word.
		if(prevNode.startWord.isLinked && prevNode.flags.cachedHead.isLinked && prevNode.flags.cachedHead.next == prevNode.startWord && prevNode.flags.cachedHead.isMarked2)
			return false;	

		if(parser.sourceRoot.surface.equals("'") && !TagRules.isPredicateStart(prevNode.flags.cachedHead) && prevNode.startWord.mirror!=null)
		{
			if(prevNode.startWord.mirror.surface.equals("'") && prevNode.flags.cachedHead.getNounFeature()!=null && prevNode.flags.cachedHead.prev!=null && (prevNode.flags.cachedHead.prev.getNounFeature()!=null || prevNode.flags.cachedHead.prev.getParticipleFeature()!=null || prevNode.flags.cachedHead.prev.getAdjFeature()!=null))
			{
				// f marks a single bound word, or a span starting with "a", after a quoted noun
				// that follows a noun, participle or adjective.
				boolean f = false;
				if(prevNode.startWord == prevNode.endWord)
				{
					if(!prevNode.endWord.unbound)
						f = true;
				}
				else if(prevNode.startWord.surface.equalsIgnoreCase("a"))
					f = true;
				if(f)
					return false;
			}
		}

		// A frozen head with a null object under <VO> is rejected unless it is a to-infinitive or
		// "imagine".
		if(prevNode.flags.cachedHead.flags!=null && prevNode.flags.cachedHead.flags.frozen && prevNode.firstChild.syntax.nullobj && prevNode.parent.syntax.nName.equals("<VO>") && !TagRules.isToInfinitive(prevNode.flags.cachedHead) && !prevNode.flags.cachedHead.surface.equalsIgnoreCase("imagine"))
			return false;

		if(prevNode.firstChild.syntax.nName.equals("<NSTGO>"))
		{
			ParseNode rightmost = prevNode.findRightmost();
			if(prevNode.flags!=null && prevNode.flags.cachedHead!=null)
			{
				if(prevNode.flags.cachedHead.surface.equalsIgnoreCase("free") && !TagRules.isToInfinitive(prevNode.flags.cachedHead) && rightmost != null && rightmost.startWord.isStart && rightmost.startWord.prev == prevNode.flags.cachedHead && (rightmost.info==null || !rightmost.info.marked) && rightmost.startWord.features!=null)
				{
					return false;
				}
				if((prevNode.flags.cachedHead.surface.equalsIgnoreCase("ship") || prevNode.flags.cachedHead.surface.equalsIgnoreCase("ships")) && prevNode.flags.cachedHead.prev != null && (prevNode.flags.cachedHead.prev.getNounFeature() != null) && !TagRules.isToInfinitive(prevNode.flags.cachedHead))
				{
					// After a quote, a noun-preceded "ship" is rejected outright; otherwise only a
					// determiner or a definite rightmost node keeps it.
					if(prevNode.startWord.mirror!=null && prevNode.startWord.mirror.surface.equals("'"))
						return false;  
					boolean f = true;
					if(rightmost != null && rightmost.info != null)
					{
						if(rightmost.info.det)
							f = false;
						if(rightmost.info.definite)
							f = false;
					}
					if(f)
						return false;
				}
			}
			if(prevNode.startWord.prev!=null && prevNode.startWord.prev.surface.equalsIgnoreCase("assuming"))
			{
				// q holds when "assuming" opens the sentence or follows a comma or "and".
				boolean q = false;
				if(prevNode.startWord.prev.prev==null)
					q = true;
				else if(prevNode.startWord.prev.prev.surface.equals(",") || prevNode.startWord.prev.prev.surface.equalsIgnoreCase("and"))
					q = true;
				if(q && prevNode.startWord.getTimeFeature()!=null)
				{
				    if(prevNode.startWord.next != null && Word.containsWordBefore(prevNode.startWord.next, "TV", 10))
				        return false;
				}
			}
		} 

		// Null-object and filled-object siblings get different checks.
		if(prevNode.firstChild.syntax.nullobj)
		{
			if(prevNode.startWord.prev != null && prevNode.startWord.prev.surface.equalsIgnoreCase("leaves") && prevNode.startWord.prev.prev != null && prevNode.startWord.prev.prev.isRuledOut(20))
				return false;
		}
		else
		{
			// A leading "aged" before a quantifier is rejected unless the previous word's flags
			// are enabled.
			if(prevNode.startWord.surface.equalsIgnoreCase("aged") && prevNode.startWord.next.getQuantifierFeature()!=null && (prevNode.startWord.prev==null || prevNode.startWord.prev.flags==null || !prevNode.startWord.prev.flags.enabled))
			    return false;
			if(prevNode.flags.cachedHead.surface.equalsIgnoreCase("aged") && prevNode.flags.cachedHead.next==prevNode.startWord && prevNode.startWord.weight > 0)
			{
			    ParseNode rightmost = prevNode.findRightmost();
			    if(rightmost!=null && !rightmost.syntax.nulln)
			    	return false;
			}
		}
		// A one-word acronym after a phrase word with a noun head is rejected when it is itself a
		// noun.
		if(prevNode.flags!=null && prevNode.flags.cachedHead!=null && prevNode.flags.cachedHead.phrases != null && prevNode.startWord.isAcronym && prevNode.flags.cachedHead.next == prevNode.startWord)
		{
			if(prevNode.startWord == prevNode.endWord && prevNode.flags.cachedHead.findPhraseHead("N")!=null && prevNode.startWord.getNounFeature()!=null)
				return false;
		}
		if(prevNode.startWord.isAcronym && prevNode.flags!=null && prevNode.flags.cachedHead!=null && prevNode.flags.cachedHead.phrases != null && prevNode.startWord.isAcronym && prevNode.flags.cachedHead.next == prevNode.startWord)
		{
			if(prevNode.startWord.getNumberSpecFeature()!=null)
				return false;
		}
		return true;
	}

	public boolean passesFilter(ParseNode rc, ParseNode leftNode)
	{
	    if(!checkSelectionRules(rc,leftNode))
			return false;
		return true;
	}
	
	/**
	 * Returning false rejects the attachment outright, while lowering attScore.index only
	 * penalizes it and lets it survive. Penalties add up, so a tradeable location, a passive
	 * clause and a stemmed "move" word together lower the index by 5 + 5 + 1 = 11.
	 */
	private boolean checkSelectionRules(ParseNode attScore, ParseNode attachLoc)
	{
	    // A temporal location whose start word is followed by "ago" never attaches.
	    if(attachLoc.info!=null && attachLoc.info.temporal && attachLoc.startWord.next.surface.equalsIgnoreCase("ago"))
	        return false;
	    if(attScore.parent.flags!=null && attScore.parent.flags.cachedHead!=null)
	    {
	    	// "cash" only attaches as a to-infinitive.
	    	if(attScore.parent.flags.cachedHead.surface.equalsIgnoreCase("cash"))
	    	{
		        if(!TagRules.isToInfinitive(attScore.parent.flags.cachedHead))
		            return false;
	    	}
	        if(attachLoc.info != null && attachLoc.info.tradeable && (attScore.parent.flags.cachedHead.findAttribute("trade")!=null || attScore.parent.flags.cachedHead.findAttribute("patent")!=null))
	        {
	    	    attScore.index -= 5;
				if(Parser.debugMode)
					attScore.logMessage("minor:wsel1");
	        }
		    if(attScore.parent.flags.cachedHead.findAttribute("tell")!=null)
		    {
		        ParseNode node = findClauseNode(attScore);
		        if(node!=null && node.firstChild!=null && node.firstChild.syntax.nName.equals("<S-N>")) 
		            return false;
		    }
		    if(attScore.parent.flags.cachedHead.depLink!=null)
		    {
		        ParseNode clause = findClauseNode(attScore);
		        if(clause!=null && clause.firstChild!=null && clause.firstChild.syntax.nName.equals("<VENPASS>") && clause.startWord.getVerbFeature()!=null && attScore.parent.flags.cachedHead.depLink.findNode("<SVO>")!=null)
		        {
		            // A "by" after the passive clause exempts it from the penalty.
		            if(!clause.startWord.next.surface.equalsIgnoreCase("by"))
		            {
		        	    attScore.index -= 5;
						if(Parser.debugMode)
							attScore.logMessage("minor:wsel1/rn.venpass");
		            }
		        }
	    	}
		    if((attScore.parent.flags.cachedHead.surface.equalsIgnoreCase("flood") || attScore.parent.flags.cachedHead.surface.equalsIgnoreCase("floods")) && Word.findFeature(attScore.startWord.wordFeatures, "N")!=null && !attachLoc.startWord.isStart && ((attachLoc.info != null) && !attachLoc.info.definite))
		        return false;
		    if(attachLoc.startWord.prev == attScore.parent.flags.cachedHead && attachLoc.syntax.nName.equals("<*N>") && attachLoc.info != null)
		    {
		        if((attScore.parent.flags.cachedHead.surface.equalsIgnoreCase("ferry") && ((attachLoc.info != null) & !attachLoc.info.definite)))
		    	    return false;
		        if(attScore.parent.flags.cachedHead.surface.equalsIgnoreCase("last") && !attachLoc.info.definite && attachLoc.info.temporal)
		        	return false;
		    }
		    if(attScore.parent.flags.cachedHead.surface.equalsIgnoreCase("travel"))
		    {
		        if(attachLoc.startWord.surface.equalsIgnoreCase("cost") || attachLoc.startWord.surface.equalsIgnoreCase("costs"))
		            return false;
		        // "travel" refuses codes 4, 10 or 21, unless code 7, 15 or 17 is also present.
		        if((attachLoc.startWord.hasCode("4") || attachLoc.startWord.hasCode("10") || attachLoc.startWord.hasCode("21")) && !attachLoc.startWord.hasCode("7") && !attachLoc.startWord.hasCode("15") && !attachLoc.startWord.hasCode("17"))
		        	return false;
		    }
		    if(attScore.parent.flags.cachedHead.findAttribute("drill_in")!=null && (attachLoc.startWord.hasCode("15") || attachLoc.startWord.hasCode("17")))
		    	return false;
		    if(attScore.parent.flags.cachedHead.isOrdinal)
		    {
		    	if(attScore.parent.flags.cachedHead.findAttribute("work_in")!=null)
		    	{
		    		if(attScore.startWord.isAcronym)
		    			return false;
		            if(attachLoc.startWord.hasCode("6") || attachLoc.startWord.hasCode("15"))
		          	    return false;
		    	}
		        if(attScore.parent.flags.cachedHead.findAttribute("buy_in")!=null)
		        {
		            if(attachLoc.startWord.hasCode("15"))
		                return false;   
		        	// A phrase start is also rejected when its noun head carries code 15.
		        	if(attScore.startWord.isStart && attScore.startWord.phrases!=null)
		        	{
		        		Word phrhead = attScore.startWord.findPhraseHead("N");
		        		if(phrhead!=null && phrhead.hasCode("15"))
		        			return false;
		        	}
		        } 
		        if(attScore.parent.flags.cachedHead.findAttribute("work_on")!=null)
		        {
		            // "ways" is exempt from the code 6, 7 and 17 rejection.
		            if(!attachLoc.startWord.surface.equalsIgnoreCase("ways") && (attachLoc.startWord.hasCode("6") || attachLoc.startWord.hasCode("7") || attachLoc.startWord.hasCode("17")))
		                return false;
		        }	  
		    }
	        if(attachLoc.startWord.flags != null && attachLoc.startWord.flags.stemmed && attScore.parent.flags.cachedHead.findAttribute("move")!=null)
	        {
	            attScore.index -= 1;
		        if(Parser.debugMode)
			        attScore.logMessage("minor:wsel1");
	        }
	    } 
	    if(attScore.startWord.prev != null)
	    {
		    if((attScore.startWord.prev.surface.equals("do") || attScore.startWord.prev.surface.equals("does")) && Word.findFeature(attScore.startWord.wordFeatures, "V")!=null)
		    {
		        attScore.index -= 1;
				if(Parser.debugMode)
					attScore.logMessage("minor:wsel1");
		    }
		    if((attScore.startWord.prev.surface.equals("reform") || attScore.startWord.prev.surface.equals("reforms")) && Word.getVerbLikeFeature(attScore.startWord)!=null)
		    {
		        // The largest single penalty in this method, ten points.
		        attScore.index -= 10;
				if(Parser.debugMode)
					attScore.logMessage("minor:wsel1");
		    }
	    }
	    // an anaphoric attachment is kept only when the head word carries code 31 or 37
	    if(attachLoc.info!=null && attachLoc.info.anaphoric && attScore.parent.flags!=null && attScore.parent.flags.cachedHead!=null)
	    {
            Vector featList = attScore.parent.flags.cachedHead.features;
	        if(featList!=null)
	        {
		        for(int j=0; j<featList.size(); j++)
		        {
		            if(((LfCode)featList.elementAt(j)).label.equals("31") || ((LfCode)featList.elementAt(j)).label.equals("37"))
				        return true;
		        }
	        }
		    // The anaphoric case always ends here, so a head word with no feature list is
		    // rejected.
		    return false;
	    }
	
	    // These rules apply only when the attached node and the location start on the same word.
	    if(attScore.startWord == attachLoc.startWord && attScore.startWord.prev != null)
		{
		    if(attScore.startWord.prev.surface.equalsIgnoreCase("bomb") || attScore.startWord.prev.surface.equalsIgnoreCase("bombs"))
		    {
				if(attachLoc.startWord.hasCode("4"))
		    	    return false;
			    if(attScore.startWord.prev.surface.equalsIgnoreCase("bomb") && attachLoc.info!=null && attachLoc.info.definite && attachLoc.startWord.hasCode("26") && !attachLoc.startWord.hasCode("15") && !attachLoc.startWord.hasCode("18"))
		    	    return false;
		    }
		    if(attScore.startWord.prev.surface.equalsIgnoreCase("drug") || attScore.startWord.prev.surface.equalsIgnoreCase("murder"))
		    {
			    if(attachLoc.startWord.isRuledOut(4) || attachLoc.startWord.isRuledOut(9) || attachLoc.startWord.isRuledOut(10))
			        return false;
		    }
		}
		if(attScore.startWord.prev!=null)
		{
		    if(attScore.startWord.findAttribute("trial")!=null && attScore.startWord.prev.surface.equalsIgnoreCase("smuggling"))
		        return false;
		    if(attScore.startWord.findAttribute("lie")!=null && attScore.startWord.prev.surface.equalsIgnoreCase("orbit"))
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("fire") && attScore.startWord.prev.surface.equalsIgnoreCase("arms"))
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("costs") && attScore.startWord.prev.surface.equalsIgnoreCase("testing")) 
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("fine") && attScore.startWord.prev.surface.equalsIgnoreCase("driving")) 
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("tactic") && attScore.startWord.prev.surface.equalsIgnoreCase("delaying"))
		        return false;
		    if(attScore.startWord.surface.equalsIgnoreCase("cold") && attScore.startWord.prev.surface.equalsIgnoreCase("freezing"))
		        return false;
		}

	    // temporal attachments: rejected in some contexts, otherwise penalized
	    if(attachLoc.info!=null && attachLoc.info.temporal && !attachLoc.startWord.surface.equalsIgnoreCase("terms") && !attachLoc.startWord.surface.equalsIgnoreCase("second") && !attachLoc.startWord.surface.equalsIgnoreCase("stage") && !(attachLoc.startWord.surface.equalsIgnoreCase("years") && (attScore.parent.flags!=null && attScore.parent.flags.cachedHead!=null && attScore.parent.flags.cachedHead.findAttribute("turn")!=null))) 
	    {
		    boolean q = false;
		    boolean r = false;
		    if(attScore.startWord.prev.surface.equalsIgnoreCase("for"))
			    q = true;
		    if(attScore.startWord.surface.equalsIgnoreCase("all"))
			    q = true;
    	    if(attachLoc.info!=null && attachLoc.info.definite && attScore.startWord.getQuantifierFeature() != null)
			    q = true;

		    if(!q)
		    {
		        // A following <RN> starting with "round" that has a sibling after it counts as a
		        // trigger.
		        ParseNode rn = attachLoc.parent.findNextByName("<RN>");
		        if(rn!=null && rn.firstChild!=null && rn.startWord.surface.equalsIgnoreCase("round"))
			        q = true;
		        if(TagRules.isTemporalPhrase(attScore.startWord))
			        q = true;
		        else if(TagRules.isTemporalPhrase(attScore.startWord.next))
			        q = true;
    		    else if(attachLoc.startWord == attScore.startWord && attachLoc.startWord.surface.equalsIgnoreCase("fall"))
			        q = true;
			    else if(attachLoc.startWord == attScore.startWord && attachLoc.info!=null && attachLoc.info.article)
				    q = true;
		        else if(attScore.endWord!=null && attScore.endWord.surface.equalsIgnoreCase("after"))
			        q = true;
		        else if(AttachmentRules.isMeasureAttach(attScore))	    	
			        q = true;
		    }
		    // This runs after all the triggers, so it can cancel a q set by any of them.
		    if(TagRules.isToInfinitive(attScore.startWord) && Word.getVerbLikeFeature(attScore.startWord)==null && attScore.startWord.phrases==null)
			    q = false;
		    if(q)
		    {
		        // r spares an article on the same start word from rejection, so it gets only the
		        // penalty below.
		        if(attachLoc.startWord == attScore.startWord && attachLoc.info!=null && attachLoc.info.article)
			        r = true;
	            // Rejects unless the location word is fall, term or point, attScore has a
	            // quantifier, or the parent is <OBJBE>, and only when the end word is punctuation,
	            // "that" or has a non-empty label.
	            if(!r && !attachLoc.startWord.surface.equalsIgnoreCase("fall") && !attachLoc.startWord.surface.equalsIgnoreCase("term") && !attachLoc.startWord.surface.equalsIgnoreCase("point") && attScore.startWord.getQuantifierFeature()==null && (attachLoc.endWord.isPunctuationToken() || attachLoc.endWord.surface.equalsIgnoreCase("that") || !attachLoc.endWord.label.equalsIgnoreCase("")) && !attScore.parent.syntax.nName.equals("<OBJBE>"))
		                return false;
		        if(Parser.debugMode)
			        attScore.logMessage("wsel1_minor");
		        // Reached only when the rejection above did not fire, so a kept temporal
		        // attachment costs one point.
		        attScore.index -= 1;
		    }
	    }
		// Rejects an acronym start carrying the wsel1 hint unless it is "a" right after "type" or
		// a fixed idiom.
		if(attScore.startWord.isAcronym && hasSelectionHint(attScore,"wsel1") && (!attScore.startWord.surface.equalsIgnoreCase("a") || !attScore.startWord.prev.surface.equalsIgnoreCase("type")) && !isFixedIdiom(attScore))
			return false;
		return true;
	}


// Checks that decide whether a candidate phrase may attach to a parse node, based on word
// features, selection hints and links between words.

   /**
    * Read by canAttach through parser.nested, parser.sourceRoot and parser.strictMode, so it must
    * be assigned before canAttach is called.
    */


   /**
    * This method determines whether the specified pre-terminal or biphrase node can be
    * attached to the specified node. Some cases only lower the node's score.
    * @param node phrase node to which attachment will be made
    * @param candidate pre-terminal or biphrase node proposed for attachment
    */
   public boolean canAttach(ParseNode node, ParseNode candidate) {

      // Get the subject node.
      ParseNode subject = node.findPrevByName("<SUBJECT>");
      // A 'gas' candidate is rejected only when the subject's annotation is both headed and
      // required.
      if (subject != null && subject.flags != null) {
         if (candidate.startWord.surface.equalsIgnoreCase("gas")) {
            if (subject.flags.isHeaded && subject.flags.isRequired) return false;
         }
      }

      // Rightmost node under the subject's right sibling.
      ParseNode objectNode = null;

      // Checks that need a subject.
      if (subject != null) {
         // Both the predicate word and the word before the subject's end are linked.
         if (node.startWord.isLinked && subject.endWord == node.startWord && subject.endWord.prev.isLinked) {
            return false;
         }
         // A 'say' candidate is rejected when the subject is followed by a VINGSTG.
         if (candidate.startWord.findAttribute("say") != null && subject.firstChild.syntax.nName.equals("<VINGSTG>")) {
            return false;
         }
         // The subject may not end right after 'not'.
         if (subject.endWord.prev != null) {
            if (subject.endWord.prev.surface.equalsIgnoreCase("not")) return false;
         }
         // A predicate with a verb reading that follows 'to' is rejected.
         if (subject.endWord == node.startWord) {
            if (subject.endWord.prev.surface.equalsIgnoreCase("to")
                && Word.findFeature(node.startWord.wordFeatures, "V") != null) return false;
         }
         // Look at the subject's right sibling to find its rightmost node.
         objectNode = subject.firstChild.findRightmost();
         if (subject.endWord == node.startWord) {
            if (node.startWord.getNounFeature() != null) {
               // A subject 'no' with a candidate count of 3 is rejected when the nested
               // parser's records can be cleared.
               if (candidate.info != null) {
                  if (candidate.info.count == 3 && subject.startWord.surface.equalsIgnoreCase("no")) {
                     // clearParseRecords runs only once count is 3 and the subject starts with
                     // 'no', and its result decides the rejection. Moving the call ahead of those
                     // tests would make it run for every candidate.
                     if (parser.nested.clearParseRecords()) return false;
                  }
               }
               // The next word is punctuation.
               if (node.startWord.next.isPunctuationToken()) {
                  int matched = 0;
                  // The previous word has a -ing reading.
                  if (node.startWord.prev.getVingFeature() != null) {
                     matched = 1;
                     // The empty branches mean there is no rejection. It only rejects when the
                     // object exists, starts where the subject starts, is followed by the
                     // subject's last word, and is not ruled out by 4. Even without a rejection,
                     // matched stays 1 for the '<RN>' test below.
                     if (objectNode == null) ;
                     else if (objectNode.startWord != subject.startWord) ;
                     else if (objectNode.startWord.next != subject.endWord) ;
                     else if (objectNode.startWord.isRuledOut(4)) ;
                     else return false;
                  }
                  // The previous word is a noun preceded by a preposition or a labelled word.
                  if (!node.startWord.prev.isStart) {
                     LinkedEntry entry = node.startWord.prev.getNounFeature();
                     if (entry != null && entry.isExtended) {
                        if (node.startWord.prev.prev != null) {
                           if ((node.startWord.prev.prev.getPrepFeature() != null) || (!node.startWord.prev.prev.label.equals(""))) matched = 1;
                        }
                     }
                  }
                  // The object starts with a verb-like word that is not a noun head.
                  if (objectNode != null) {
                     if (Word.getVerbLikeFeature(objectNode.startWord) != null) {
                        if (!TagRules.isNounHead(objectNode.startWord)) {
                           if (node.startWord.prev.getNounFeature() != null) {
                              if (objectNode.startWord.isRuledOut(38)) {
                                 LinkedEntry entry = Word.findFeature(objectNode.startWord.next.objectFeature, "P");
                                 if (entry != null && entry.linksObject) {
                                    matched = 1;
                                 }
                              }
                           }
                        }
                     }
                  }
                  // If any of the above matched and the object's parent has an '<RN>' node
                  // with a right sibling, reject.
                  if (matched != 0 && objectNode != null) {
                     // The search for '<RN>' starts at the object's parent. A match from any of
                     // the three tests above only rejects when that '<RN>' has a right sibling.
                     ParseNode rn = objectNode.parent.findNextByName("<RN>");
                     if (rn != null && rn.firstChild != null) {
                        return false;
                     }
                  }
               }
            }
         }
         // Reject an '<SA>' ending at the predicate that is followed by '<LCS>' with a '<SUB0>'.
         if (node.startWord.getNounFeature() != null) {
            if (objectNode != null) {
               ParseNode rn = objectNode.parent.findNextByName("<RN>");
               if (rn != null) {
                  if (rn.firstChild != null) {
                     if (rn.firstChild.firstChild != null) {
                        // The '<SA>' node is the last node under the second sibling after '<RN>'.
                        // Both siblings must exist before findLast is called.
                        ParseNode saNode = rn.firstChild.firstChild.findLast();
                        if (saNode.firstChild != null) {
                           if (saNode.syntax.nName.equals("<SA>")) {
                              if (saNode.endWord == node.startWord) {
                                 if (saNode.firstChild.syntax.nName.equals("<LCS>")) {
                                    if (saNode.firstChild.nextSibling.firstChild.syntax.nName.equals("<SUB0>")) {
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
         // Check whether the subject or its object carries a -ing reading.
         int matched = 0;
         if (subject.firstChild.syntax.nName.equals("<VINGSTG>") ||
             (objectNode != null && !objectNode.syntax.nulln && (objectNode.syntax.nName.equals("<*VING>") || objectNode.startWord.getVingFeature() != null))) {
            matched = 1;
         }
         if (matched == 0) {
            // The fallback only applies when the object does not end at the candidate. Then a noun
            // head or quantifier-modified word just before the candidate sets the flag.
            if (objectNode != null && objectNode.endWord != candidate.startWord) {
               if (TagRules.isNounHead(candidate.startWord.prev)) matched = 1;
               if (TagRules.hasQuantifierModifier(candidate.startWord.prev)) matched = 1;
            }
         }
         // The 'set' and mirror rules below only apply to a '<*TV>' candidate at the subject's
         // last word, after the -ing flag was set.
         if (matched != 0 && subject.endWord == candidate.startWord) {
            if (candidate.syntax.nName.equals("<*TV>")) {
               // 'set' or 'sets' with a noun reading, not a to-infinitive.
               if (candidate.startWord.surface.equalsIgnoreCase("set") ||
                   candidate.startWord.surface.equalsIgnoreCase("sets")) {
                  if (candidate.startWord.getNounFeature() != null) {
                     if (!TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                  }
               }
               // The object is headed by a VING and its word has a mirror.
               if (objectNode != null) {
                  if (objectNode.startWord.mirror != null) {
                     if (candidate.startWord.getNounFeature() != null) {
                        if (objectNode.syntax.nName.equals("<*VING>") ||
                            objectNode.startWord.getVingFeature() != null) {
                           return false;
                        }
                     }
                  }
               }
            }
         }
         // Candidates that do not follow an empty object.
         if (objectNode != null) {
            // Uses the nulln flag. The check further down instead compares the node name with
            // '<*NULLN>', and the two tests are not interchangeable.
            if (objectNode.syntax.nulln) {
               if (candidate.startWord.surface.equalsIgnoreCase("time") ||
                   candidate.startWord.surface.equalsIgnoreCase("star") ||
                   candidate.startWord.surface.equalsIgnoreCase("top") ||
                   candidate.startWord.surface.equalsIgnoreCase("score")) {
                  return false;
               }
               else if (candidate.startWord.surface.equalsIgnoreCase("round")) {
                  // For 'round', the adjective reading of the word before the candidate decides:
                  // its isRoundAllowed flag causes the rejection.
                  LinkedEntry entry = candidate.startWord.prev.getAdjFeature();
                  if (entry != null) {
                     if (entry.isRoundAllowed) return false;
                  }
               }
            }
         }
         // The object word directly precedes the predicate.
         if (objectNode != null) {
            // 'will' rejects a predicate that has a V reading. 'first' rejects one that has a V or
            // TV reading.
            if (!objectNode.syntax.nName.equals("<*NULLN>")) {
               if (node.startWord.prev == objectNode.startWord) {
                  if (objectNode.startWord.surface.equalsIgnoreCase("will")) {
                     if (Word.findFeature(node.startWord.wordFeatures, "V") != null) {
                        return false;
                     }
                  }
                  else if (objectNode.startWord.surface.equalsIgnoreCase("first")) {
                     if (Word.findFeature(node.startWord.wordFeatures, "V") != null ||
                         Word.findFeature(node.startWord.wordFeatures, "TV") != null) {
                        return false;
                     }
                  }
               }
            }
         }
         // If the candidate is a merged word, check that the merged word structure
         // fits the current context.
         if (candidate.startWord.isMerged) {
            // checkEnrichment is called with the same arguments in three places. For merged words
            // and for 'agreed'/'backed' before a sentinel, a failure rejects. For a 'report'
            // candidate, a failure only lowers the score.
            if (!checkEnrichment(subject, candidate, objectNode, node, parser.nested)) {
               return false;
            }
         }
         // 'agreed' or 'backed' followed by a sentinel word.
         if (candidate.startWord.next != null) {
            if (candidate.startWord.next.isSentinel) {
               if (candidate.startWord.surface.equalsIgnoreCase("agreed") ||
                   candidate.startWord.surface.equalsIgnoreCase("backed")) {
                  if (!checkEnrichment(subject, candidate, objectNode, node, parser.nested)) {
                     return false;
                  }
               }
            }
         }
         // 'talks' after a noun.
         if (candidate.startWord.surface.equalsIgnoreCase("talks")) {
            if (candidate != subject) {
               if (Word.findFeature(candidate.startWord.prev.wordFeatures, "N") != null) {
                  // When the noun before 'talks' is at the start, the first matching branch
                  // decides. The last fallback lowers the score by 5 unless that word is ruled out
                  // by 18.
                  if (candidate.startWord.prev.isStart) {
                     if (candidate.startWord.next.isSentinel && !TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                     else if (parser.sourceRoot.canStart && (parser.sourceRoot.next.isSentinel) &&
                              (candidate.startWord.next.getPrepFeature() != null) && !TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                     else if (((parser.sourceRoot.canStart && parser.sourceRoot.next.isSentinel) ||
                               (parser.sourceRoot.surface.equals("'"))) &&
                              candidate.startWord.next.mirror != null &&
                              candidate.startWord.next.mirror.surface.equals("'") &&
                              !TagRules.isToInfinitive(candidate.startWord)) {
                        return false;
                     }
                     else if (candidate.startWord.prev.isRuledOut(15)) {
                        return false;
                     }
                     else {
                        if (!candidate.startWord.prev.isRuledOut(18)) {
                           // Penalties build up on node.index and are kept even if a later check
                           // rejects. For example, 5 here plus 2 from the -ing check below lowers
                           // index by 7.
                           node.index -= 5;
                           if (Parser.debugMode) node.logMessage("minor:wsel2");
                        }
                     }
                  }
                  // This only applies when the word before 'talks' is not the start word, so the
                  // start-word branch above never reaches these word pairs.
                  if (!candidate.startWord.prev.isStart) {
                     if (candidate.startWord.prev.surface.equalsIgnoreCase("hold")) return false;
                     else if (candidate.startWord.next.surface.equalsIgnoreCase("on")) return false;
                     else if (candidate.startWord.next.surface.equalsIgnoreCase("with")) return false;
                  }
               }
            }
         }
         // Lower the score of a 'report' candidate that fails the enrichment check.
         if (candidate.startWord.findAttribute("report") != null) {
            if (!checkEnrichment(subject, candidate, objectNode, node, parser.nested)) {
               node.index -= 5;
               if (Parser.debugMode) node.logMessage("minor:report/v");
            }
         }
         // 'protest' or 'protests' after a noun object.
         if (candidate.startWord.surface.equalsIgnoreCase("protest") ||
             candidate.startWord.surface.equalsIgnoreCase("protests")) {
            if (objectNode != null) {
               if (objectNode.syntax.nName.equals("<*N>")) {
                  // A '<*N>' object rejects 'protest'/'protests' only when its word is ruled out
                  // by neither 18 nor 14.
                  if (!objectNode.startWord.isRuledOut(18)) {
                     if (!objectNode.startWord.isRuledOut(14)) {
                        return false;
                     }
                  }
               }
            }
         }
         if (candidate.startWord.surface.equalsIgnoreCase("floods")) {
            if (objectNode != null) {
               if (objectNode.startWord.surface.equalsIgnoreCase("dead")) {
                  return false;
               }
            }
         }
         // Lower the score of a candidate directly after a -ing object word.
         if (objectNode != null) {
            if (objectNode.startWord.next == candidate.startWord) {
               if (objectNode.startWord.getVingFeature() != null) {
                  // The verb-like test is on the word after the candidate, not on the candidate
                  // itself.
                  if (Word.getVerbLikeFeature(candidate.startWord.next) != null) {
                     node.index -= 2;
                     if (Parser.debugMode) node.logMessage("minor:wsel2/subj/ving");
                  }
               }
            }
         }
      }

      // Checks on the previous word.
      if (candidate.startWord.prev != null) {
         // The '<*TV>' and '<*VING>' checks below need at least two words before the candidate.
         if (candidate.startWord.prev.prev != null) {
            if (candidate.syntax.nName.equals("<*TV>")) {
               // 'been' after a hyphenated word.
               if (candidate.startWord.prev.prev.flags != null && candidate.startWord.prev.prev.flags.sawHyphen &&
                   candidate.startWord.prev.surface.equalsIgnoreCase("been")) {
                  return false;
               }
               // 'been' two words back, after a hyphenated word.
               if (candidate.startWord.prev.prev.prev != null) {
                  // 'been' two words back rejects only when the word right before the candidate
                  // has a D reading with blocksPerfect set.
                  if (candidate.startWord.prev.prev.prev.flags.sawHyphen &&
                      candidate.startWord.prev.prev.surface.equalsIgnoreCase("been")) {
                     LinkedEntry entry = Word.findFeature(candidate.startWord.prev.wordFeatures, "D");
                     if (entry != null) {
                        if (entry.blocksPerfect) return false;
                     }
                  }
               }
               if (candidate.startWord.prev.prev != null) {
                  if (candidate.startWord.prev.prev.flags != null) {
                     if (candidate.startWord.prev.prev.flags.sawTitle) {
                        if (candidate.startWord.prev.getDetFeature() != null) {
                           if (candidate.startWord.getParticipleFeature() != null) {
                              return false;
                           }
                        }
                     }
                  }
               }
               if (candidate.startWord.surface.equalsIgnoreCase("developed") &&
                   candidate.startWord.prev.surface.equalsIgnoreCase("less")) {
                  return false;
               }
               // A VEN reading after a hyphenated word.
               if (candidate.startWord.prev.flags.sawHyphen &&
                   Word.findFeature(candidate.startWord.wordFeatures, "VEN") != null) {
                  return false;
               }
               // The same after a title word.
               if (candidate.startWord.prev.flags.sawTitle &&
                   Word.findFeature(candidate.startWord.wordFeatures, "VEN") != null) {
                  return false;
               }
               if (node.startWord.surface.equalsIgnoreCase("plays")) {
                  if (node.startWord.prev.surface.equalsIgnoreCase("presenting")) {
                     return false;
                  }
               }
            }
            if (candidate.syntax.nName.equals("<*VING>")) {
               if (candidate.startWord.prev.surface.equalsIgnoreCase("most")) {
                  return false;
               }
            }
         }
         // 'still' is rejected only when it has a previous word. A sentence-initial 'still' passes
         // this block.
         if (candidate.startWord.surface.equalsIgnoreCase("still")) {
            return false;
         }
         if (candidate.startWord.prev != null) {
            if (candidate.startWord.prev.surface.equalsIgnoreCase("on")) {
               if (candidate.startWord.surface.equalsIgnoreCase("contact")) return false;
            }
            if (candidate.startWord.prev.surface.equalsIgnoreCase("into")) {
               if (candidate.startWord.surface.equalsIgnoreCase("contact")) return false;
            }
            if (candidate.startWord.prev.surface.equalsIgnoreCase("in")) {
               if (candidate.startWord.surface.equalsIgnoreCase("part")) return false;
            }
         }
         // Like the 'squares' and 'markets' checks, this looks at the word before the node, not
         // the word before the candidate.
         if (candidate.startWord.surface.equalsIgnoreCase("orbit")) {
            if (node.startWord.prev != null) {
               if (Word.findFeature(node.startWord.prev.wordFeatures, "NS") != null) {
                  return false;
               }
            }
         }
         // Plural nouns after a quantifier.
         if (candidate.startWord.surface.equalsIgnoreCase("squares") ||
             candidate.startWord.surface.equalsIgnoreCase("seasons") ||
             candidate.startWord.surface.equalsIgnoreCase("times")) {
            if (node.startWord.prev != null) {
               LinkedEntry entry = Word.findFeature(node.startWord.prev.wordFeatures, "Q");
               // A Q reading alone is not enough. The quantifier must be marked numeric.
               if (entry != null && entry.isNumeric) {
                  return false;
               }
            }
         }
         // 'draw' after a hyphenated word.
         if (candidate.startWord.surface.equalsIgnoreCase("draw")) {
            if (candidate.startWord.prev != null) {
               // Both the hyphenated flag and a literal '-' in the surface are required.
               if (candidate.startWord.prev.hyphenated &&
                   candidate.startWord.prev.surface.indexOf("-") != -1) {
                  return false;
               }
            }
         }
         if (candidate.startWord.surface.equalsIgnoreCase("markets")) {
            if (node.startWord.prev != null) {
               if (Word.findFeature(node.startWord.prev.wordFeatures, "ADJ") != null) {
                  return false;
               }
            }
         }
         if (candidate.startWord.surface.equalsIgnoreCase("like")) {
         }
         // Runs for every candidate whose previous word has an N reading. Inside the called
         // method, 'node' is this candidate.
         if (Word.findFeature(candidate.startWord.prev.wordFeatures, "N") != null) {
            if (!isAllowedCollocation(candidate, objectNode)) {
               return false;
            }
         }
      }

      // Checks on the next word.
      if (candidate.startWord.surface.equalsIgnoreCase("neighbouring")) {
         return false;
      }
      if (candidate.startWord.next != null) {
         if (Word.findFeature(candidate.startWord.next.wordFeatures, "N") != null) {
            if (!isAllowedObjectCollocation(candidate)) {
               return false;
            }
         }
      }
      if (candidate.startWord.surface.equalsIgnoreCase("square")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("one")) return false;
      }

      // Selection checks when the predicate word is an acronym.
      if (node.startWord.isAcronym) {
         if (subject != null && node.startWord.getNounFeature() != null) {
            // A previous word with phrases and a transitive-verb reading rejects when the next
            // word is also an acronym. Otherwise it rejects when a verb link hint exists.
            if (node.startWord.prev.phrases != null && node.startWord.prev.getTransVerbFeature() != null) {
               if (node.startWord.next.isAcronym) return false;
               else if (hasLinkHint(node, "wsel2")) return false;
            }
         }
         // isDirectedAt can save the node only when strictMode is off. In strict mode, a wsel2
         // hint rejects unless isNominalException applies.
         if (hasSelectionHint(node, "wsel2") && !isNominalException(node) &&
             (!TagRules.isDirectedAt(node.startWord) || Config.strictMode)) {
            return false;
         }
      }
      if (candidate.syntax.nName.equals("<*TV>")) {
         if (candidate.startWord.surface.equalsIgnoreCase("attributed")) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("to")) return false;
         }
         else if (candidate.startWord.surface.equalsIgnoreCase("made")) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("of")) return false;
         }
         else if (candidate.startWord.surface.equalsIgnoreCase("associated")) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("with")) return false;
         }
      }
      if (candidate.syntax.nName.equals("<*VING>")) {
         if (candidate.startWord.surface.equalsIgnoreCase("menacing")) return false;
      }

      // 'sign' or 'signs' followed by 'of' or 'that'.
      if (candidate.startWord.next != null) {
         // The 'of'/'that' test is on the candidate's next word, but the 'sign' test is on the
         // node's own word.
         if (candidate.startWord.next.surface.equalsIgnoreCase("of") ||
             candidate.startWord.next.surface.equalsIgnoreCase("that")) {
            if (node.startWord.surface.equalsIgnoreCase("sign") ||
                node.startWord.surface.equalsIgnoreCase("signs")) return false;
         }
      }
      // Lower the score of these candidates.
      if (candidate.startWord.surface.equalsIgnoreCase("further") ||
          candidate.startWord.surface.equalsIgnoreCase("attacks") ||
          candidate.startWord.surface.equalsIgnoreCase("style")) {
         // Applied to every such candidate, whatever its context, and stacks with the other
         // penalties.
         node.index -= 5;
         if (Parser.debugMode) node.logMessage("minor:wsel2");
      }
      // Lower the score of these candidates after a noun.
      if (candidate.startWord.prev != null) {
         if (candidate.startWord.surface.equalsIgnoreCase("levels") ||
             candidate.startWord.surface.equalsIgnoreCase("reform")) {
            if (Word.findFeature(candidate.startWord.prev.wordFeatures, "N") != null) {
               node.index -= 5;
               if (Parser.debugMode) node.logMessage("minor:wsel2");
            }
         }
      }
      // A candidate after 'many' at the end of the subject, followed by a VINGSTG.
      if (subject != null) {
         if (candidate.startWord.prev.surface.equalsIgnoreCase("many")) {
            if (candidate.startWord == subject.endWord) {
               if (subject.firstChild.syntax.nName.equals("<VINGSTG>")) {
                  LinkedEntry entry = candidate.startWord.getNounFeature();
                  if (entry != null) {
                     if (entry.rejectsMany) return false;
                  }
               }
            }
         }
      }
      // Lower the score when the subject is followed by a VINGSTG and ends at a noun candidate.
      if (subject != null) {
         if (subject.firstChild.syntax.nName.equals("<VINGSTG>")) {
            if (subject.endWord == candidate.startWord) {
               if (candidate.startWord.getNounFeature() != null) {
                  // The verb-like test is on the word after the subject's first word.
                  if (Word.getVerbLikeFeature(subject.startWord.next) != null) {
                     node.index -= 5;
                     if (Parser.debugMode) node.logMessage("minor:wsel2/subj.vingstg+N");
                  }
               }
            }
         }
      }

      // Return true to indicate that the predicate can accept the suggested candidate.
      return true;
   }


   /**
    * This method returns true if the specified node and its previous word form one of a
    * few fixed word pairs.
    * @param node phrase node to check
    */
   private boolean isFixedIdiom(ParseNode node) {
      // The first three pairs test the node word through matchesWordOrPlural. The last two need
      // exact surfaces.
      if (node.startWord.prev.surface.equalsIgnoreCase("control")) {
         if (Word.matchesWordOrPlural(node.startWord, "key")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("love")) {
         if (Word.matchesWordOrPlural(node.startWord, "life")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("place")) {
         if (Word.matchesWordOrPlural(node.startWord, "bet")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("still") &&
          node.startWord.surface.equalsIgnoreCase("room")) return true;
      if (node.startWord.prev.surface.equalsIgnoreCase("folding") &&
          node.startWord.surface.equalsIgnoreCase("money")) return true;
      return false;
   }


   /**
    * This method returns true if the specified node and the context that it
    * occurs in corresponds to a known exception to the nominal rule.
    */
   private boolean isNominalException(ParseNode node) {
      // A to-infinitive before the node counts as an exception unless the word before it is 'to'
      // or 'one'. It also counts when there is no such word.
      if (TagRules.isToInfinitive(node.startWord.prev)) {
         if (node.startWord.prev.prev == null ||
             (!node.startWord.prev.prev.surface.equalsIgnoreCase("to") &&
              !node.startWord.prev.prev.surface.equalsIgnoreCase("one"))) {
            return true;
         }
      }
      if (node.startWord.surface.equalsIgnoreCase("looking")) return true;
      else if (node.startWord.surface.equalsIgnoreCase("bearing")) return true;
      else if (node.startWord.surface.equalsIgnoreCase("sleep")) return true;
      else if (node.startWord.surface.equalsIgnoreCase("sleeps")) return true;
      if (node.startWord.prev.surface.equalsIgnoreCase("head")) {
         if (Word.matchesWordOrPlural(node.startWord, "voice")) return true;
         if (Word.matchesWordOrPlural(node.startWord, "start")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("output")) {
         if (Word.matchesWordOrPlural(node.startWord, "contract")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("state")) {
         if (Word.matchesWordOrPlural(node.startWord, "change")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("jet")) {
         if (Word.matchesWordOrPlural(node.startWord, "set")) return true;
      }
      if (node.startWord.prev.surface.equalsIgnoreCase("work")) {
         if (Word.matchesWordOrPlural(node.startWord, "shift")) return true;
      }
      return false;
   }


   /**
    * This method returns false if the specified predicate and its left context form
    * a known collocation, or if the predicate word is marked with a quote.
    */
   private boolean isAllowedCollocation(ParseNode node, ParseNode candidate) {
      // Only the branch for the candidate's own word is tried. Some branches test an attribute of
      // the previous word, others its surface.
      if (node.startWord.surface.equalsIgnoreCase("attacks")) {
         if (node.startWord.prev.findAttribute("terror") != null) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("fire")) {
         if (node.startWord.prev.findAttribute("arms") != null) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("names")) {
         if (node.startWord.prev.findAttribute("brand") != null) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("protests")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("mass")) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("segments")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("customer")) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("sized")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("medium")) return false;
      }
      else if (node.startWord.surface.equalsIgnoreCase("deal")) {
         if (node.startWord.prev.surface.equalsIgnoreCase("court")) return false;
      }
      // A quote flag on the candidate word forbids attachment whatever the word is.
      if (node.startWord.flags != null && node.startWord.flags.sawQuote) return false;
      return true;
   }


   /**
    * This method returns false if the specified predicate and its right context form
    * a known collocation.
    */
   private boolean isAllowedObjectCollocation(ParseNode candidate) {
      // Each pair tests the exact surfaces of the candidate and the word right after it.
      if (candidate.startWord.surface.equalsIgnoreCase("growing")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("problems")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("developing")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("world")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("pricing")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("pressure")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("live")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("picture")) return false;
         else if (candidate.startWord.next.surface.equalsIgnoreCase("pictures")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("spy")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("plane")) return false;
         else if (candidate.startWord.next.surface.equalsIgnoreCase("planes")) return false;
      }
      else if (candidate.startWord.surface.equalsIgnoreCase("court")) {
         if (candidate.startWord.next.surface.equalsIgnoreCase("deal")) return false;
      }
      return true;
   }


   /**
    * This method returns true if a word before the specified node has a required open
    * phrase that selects the node under the specified rule ("wsel1" or "wsel2").
    */
   private boolean hasSelectionHint(ParseNode node, String rule) {
      // Depth counts words from the node. The word just before the node is checked at depth 2, and
      // one two back at depth 3. It must equal a phrase's index to match.
      Word word = node.startWord, origin = word;
      int depth = 1;
      // Rightmost node, only used for the "wsel1" rule.
      ParseNode rightmost = null;
      // Only wsel1 uses rightmost, and hasSelectionLink tests the rule again before reading it.
      if (rule.equals("wsel1")) {
         rightmost = node.findRightmost();
      }
      // Walk back over acronyms and words with phrases.
      while (word != null) {
         // Only the node's start word and acronyms are stepped over. A non-acronym without phrases
         // ends the walk with false, including when it is the node's own start word.
         if (!word.isAcronym) {
            if (word.phrases == null) break;
         }
         // Step backward.
         word = word.prev;
         if (word == null) break;
         depth++;
         if (word.phrases == null) continue;
         // Only the first word with phrases is checked.
         if (hasSelectionLink(word, depth, rule, node, rightmost)) {
            return true;
         }
         else {
            break;
         }
      }
      return false;
   }


   /**
    * This method returns true if the specified word has a required open phrase of the
    * given depth whose head attributes fit the specified rule.
    */
   private boolean hasSelectionLink(Word word, int depth, String rule, ParseNode node, ParseNode rightmost) {
      // Callers only pass words whose phrases list is non-null.
      for (int phraseIndex=0; phraseIndex<word.phrases.size(); phraseIndex++) {
         Phrase phrase = word.phrases.elementAt(phraseIndex);
         // Skip phrases that are not both required and open.
         if (!phrase.isRequired || !phrase.isOpen) continue;
         // Skip cases where the phrase has a different extent.
         if (phrase.index != depth) continue;
         // First word of the phrase.
         Word target = phrase.words.elementAt(0);
         // Skip items without attributes.
         if (target.attributes == null) continue;
         // Loop over attributes looking for one suitable for the rule.
         for (int attrIndex=0; attrIndex<target.attributes.size(); attrIndex++) {
            Feature attr = target.attributes.elementAt(attrIndex);
            // An 'n' attribute matches under either rule. A 'v' attribute matches only under
            // wsel2, and only when the word has a -ing reading.
            if (attr.value.equals("n")) return true;
            if (attr.value.equals("v")) {
               if (rule.equals("wsel2")) {
                  if (word.getVingFeature() != null) return true;
               }
            }
            // Depth 2 means the word is directly before the node. So word.next is the node's start
            // word, and it must also be where the rightmost node starts.
            if (rule.equals("wsel1") && depth == 2) {
               if (word.next.getNounFeature() != null) {
                  if (rightmost != null && rightmost.startWord == word.next) {
                     if (rightmost.info != null) {
                        if (rightmost.info.selectsNext) {
                           if (!rightmost.info.isClosed) {
                              if (!rightmost.info.isBlocked) {
                                 return true;
                              }
                           }
                        }
                     }
                     if (rightmost.startWord.surface.equalsIgnoreCase("place")) {
                        if (word.findAttribute("take") != null) {
                           return true;
                        }
                     }
                     if (rightmost.startWord.surface.equalsIgnoreCase("sex")) {
                        if (word.findAttribute("have") != null) {
                           return true;
                        }
                     }
                  }
               }
            }
            // 'to date' that is not a to-infinitive.
            if (word.surface.equalsIgnoreCase("to")) {
               if (word.next.surface.equalsIgnoreCase("date")) {
                  if (!TagRules.isToInfinitive(word)) {
                     if (word.prev == null || (word.prev.flags == null) || !word.prev.flags.sawPlural) {
                        if (!node.parent.syntax.nName.equals("<TOVO>")) {
                           return true;
                        }
                        else {
                           // This clears unbound on the node and its parent even when false is
                           // returned afterwards. A call therefore changes the tree, and the loop
                           // may go on to later phrases.
                           node.unbound = false;
                           node.parent.unbound = false;
                           if (!node.parent.parent.syntax.object && !node.parent.parent.syntax.nName.equals("<PASSOBJ>")) {
                              return true;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return false;
   }


   /**
    * This method returns true if a word before the specified node has a required open
    * phrase whose head carries a 'v' attribute.
    */
   private boolean hasLinkHint(ParseNode node, String rule) {
      // The walk is the same as in hasSelectionHint, but rightmost stays null because hasVerbLink
      // does not use it.
      Word word = node.startWord, origin = word;
      int depth = 1;
      ParseNode rightmost = null;
      // Walk back over acronyms and words with phrases.
      while (word != null) {
         if (!word.isAcronym) {
            if (word.phrases == null) break;
         }
         // Step backward.
         word = word.prev;
         if (word == null) break;
         depth++;
         if (word.phrases == null) continue;
         // Only the first word with phrases is checked.
         if (hasVerbLink(word, depth, rule, node, rightmost)) {
            return true;
         }
         else {
            break;
         }
      }
      return false;
   }


   /**
    * This method returns true if the specified word has a required open phrase of the
    * given depth whose head carries a 'v' attribute.
    */
   private boolean hasVerbLink(Word word, int depth, String rule, ParseNode node, ParseNode rightmost) {
      for (int phraseIndex=0; phraseIndex<word.phrases.size(); phraseIndex++) {
         Phrase phrase = word.phrases.elementAt(phraseIndex);
         // Skip phrases that are not both required and open.
         if (!phrase.isRequired || !phrase.isOpen) continue;
         // Skip cases where the phrase has a different extent.
         if (phrase.index != depth) continue;
         // First word of the phrase.
         Word target = phrase.words.elementAt(0);
         // Skip items without attributes.
         if (target.attributes == null) continue;
         for (int attrIndex=0; attrIndex<target.attributes.size(); attrIndex++) {
            Feature attr = target.attributes.elementAt(attrIndex);
            // Any 'v' attribute matches here, with none of the -ing condition that
            // hasSelectionLink applies.
            if (attr.value.equals("v")) return true;
         }
      }
      return false;
   }



    /** The word-level node of a phrase: the first child of its <NVAR>, else its innermost node. */
    private ParseNode lexicalNode(ParseNode node) {
        ParseNode nvar = node.findNVar();
        if (nvar != null && nvar.prevSibling != null) {
            return nvar.prevSibling;
        }
        return node.findFirst();
    }

    /** The first adjunct-set node on the first-child chain, or null. */
    private ParseNode findModifier(ParseNode node) {
        for (ParseNode n = node; n != null; n = n.prevSibling) {
            if (n.syntax != null && n.syntax.adjset) {
                return n;
            }
        }
        return null;
    }

    /** The left sibling that ends where n1 starts, or null. */
    private ParseNode findLeftNeighbor(ParseNode n1) {
        for (ParseNode n = n1.treeParent; n != null; n = n.treeParent) {
            if (n.syntax != null && n.endWord == n1.startWord) {
                return n;
            }
        }
        return null;
    }

    /** True when the leaf has a right sibling that spans words but is not complete yet. */
    private boolean hasPendingAttachment(ParseNode leafNode) {
        ParseNode next = leafNode.firstChild;
        return next != null && next.startWord != next.endWord && !next.complete;
    }

    /** The nearest ancestor whose syntax is a clause (center-like), or null. */
    private ParseNode findClauseNode(ParseNode node) {
        for (ParseNode n = node.parent; n != null; n = n.parent) {
            if (n.syntax != null && n.syntax.centerlike) {
                return n;
            }
        }
        return null;
    }

    /** A candidate whose head has object links accepts only an object its links name. */
    private boolean checkObjectLink(ParseNode owner, ParseNode candidate, ParseNode node) {
        Word head = candidate.startWord;
        if (head.depLink == null || node.syntax == null) {
            return true;
        }
        return head.depLink.findNode(node.syntax.nName) != null;
    }
}
