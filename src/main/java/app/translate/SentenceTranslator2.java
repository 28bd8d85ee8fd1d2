/*
 * Turns the parse nodes under a phrase's span into output words, then sets inflection fields on
 * the word for the span's second node using the surrounding clause. translateNodes walks the
 * span's subtree with a Navigator, starting at span.firstNode and stopping when it comes back
 * round. On the way it translates <*D> and literal nodes through the SentenceTranslator held in
 * output, and it records plural, superlative and pending-more state. An <ASTG> node whose first
 * child is <LQNR> is passed to applyQuestionRules, which walks that subtree on its own. On
 * reaching an <AVAR> node, applyClauseRules translates span.secondNode and picks its tenseCode,
 * capitalized and isMarked values through a chain of rules. Every call gets the same result
 * Vector, and the Clause fields isPlural, position and pendingCount are also written, so later
 * rules see those changes.
 */
package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.LfCode;

/**
 * Calls translateWordWithNode, findNounPhrase, findSubject, matchesSubject and hasNegation
 * unqualified, so they are inherited from FinnishPhraseRealizer; node translation goes through
 * output and helper rules through ruleHandler.
 */
public class SentenceTranslator2 extends FinnishPhraseRealizer {
	
	/**
	 * Supplies realizeModifiers and the nounRealizer used for conjunctions, degree forms and
	 * question sequences.
	 */
	SentenceRealizer ruleHandler;
	/**
	 * Gets each translated node and exposes currentWord, the word that the rules below adjust
	 * after each translateNode call.
	 */
	SentenceTranslator output;
	
	SentenceTranslator2(SentenceRealizer ruleHandler, SentenceTranslator output) {
		this.ruleHandler = ruleHandler;
		this.output = output;
	}
	
	// collects atomic nodes for translation, with inflectional control
	Vector translateNodes(Clause context, Phrase property) {
		// Gets filled through the output calls and is returned either here or by applyClauseRules.
		Vector result = new Vector();
		// The span gives the walk's start node (firstNode) and the head node (secondNode) that
		// applyClauseRules translates.
		Span span = (Span) property.detail;
		ParseNode start = span.firstNode;
		ParseNode current = start;
		Navigator visitor = new Navigator();
		// pending / delayed
		ParseFlags morePending = null;
		// state and marking
		boolean pluralTag = false;
		// An unskipped more raises pluralTag and most raises mostTag; applyClauseRules uses both
		// to pick the degree code.
		boolean mostTag = false;
		// The walk ends when advance returns to start, or earlier on reaching an <AVAR> node.
		do {
			// check the node
			if (visitor.moved) {
				// Nodes flagged fNode or nullNode are not translated in this walk.
				if (current.syntax.fNode == false && current.syntax.nullNode == false) {
					if (current.syntax.nName.equals("<*D>")) {
						output.translateNode(context, property, current, result, "r");
						// check head word of this node
						if (current.startWord.surface.equalsIgnoreCase("that")) {
							// The word that becomes niin, or tuo when the node's parent is a
							// <Q-PHRASE>.
							output.currentWord.text = "niin";
							output.currentWord.allowTagging = true;
							if (current.treeParent != null && current.treeParent.syntax.nName.equals("<Q-PHRASE>")) {
								output.currentWord.text = "tuo";
							}
						}
						if (current.startWord.surface.equalsIgnoreCase("both")) {
							ruleHandler.nounRealizer.realizeConjunction(output, current);
						}
						// pluralTag is tested before this node's own more check, so an unskipped
						// more sets capitalized to 31 on the <*D> words after it, not on itself.
						if (pluralTag) {
							output.currentWord.capitalized = 31;
						}
						if (current.startWord.surface.equalsIgnoreCase("most")) {
							mostTag = true;
						}
						if (current.startWord.surface.equalsIgnoreCase("more")) {
							// Keeps the word made for more so applyMoreForm can read it once the
							// head has been translated.
							morePending = output.currentWord;
							// The first two branches replace the text with enemmän when the second
							// node's domainCode contains #dec-no and either that node starts right
							// after more or its start word is attached; these cases do not make
							// the clause plural.
							if (span.secondNode != null && span.secondNode.history != null &&
							span.secondNode.history.domainCode != null && span.secondNode.history.domainCode.indexOf("#dec-no") != -1 &&
							current.startWord.next == span.secondNode.startWord) {
								output.currentWord.text = "enemmän";
								output.currentWord.allowTagging = true;
							} else if (span.secondNode != null && span.secondNode.history != null &&
							span.secondNode.history.domainCode != null && span.secondNode.history.domainCode.indexOf("#dec-no") != -1 &&
							span.secondNode.startWord.attachedTo != null) {
								output.currentWord.text = "enemmän";
								output.currentWord.allowTagging = true;
							} else if (current.startWord.next.next != null && current.startWord.hasWordBefore(2, "there")
							&& current.startWord.prev.wordFeatures != null && current.startWord.prev.wordFeatures.isKnown == true) {
								// skip
							} else if (current.startWord.hasWordAfter(1, "or") && current.startWord.hasWordAfter(2, "less")) {
								// skip: "more or less"
							} else {
								// Otherwise more marks the clause plural, sets pluralTag for later
								// words and for applyClauseRules, makes this word emphatic and
								// moves context.position on by one.
								context.isPlural = true;
								pluralTag = true;
								output.currentWord.emphatic = true;
								context.position++;
							}
						}
					} else if (current.syntax.literal) {
						// literal inside a question phrase
						if (current.treeParent.syntax.nName.equals("<Q-PHRASE>")) {
							// Literals inside a question phrase are treated as modifiers rather
							// than as separate words.
							ruleHandler.realizeModifiers(context, property, current, result);
						} else {
							// find and apply inflectional rules
							String specialType = translateWordWithNode(current, current.startWord, context, /*domains*/null);
							// When translateWordWithNode returns a header type, that header is
							// emitted without inflection; otherwise the word is built from its own
							// surface with tagging turned off.
							if (specialType != null) {
								output.makeWordFromHeader(specialType, result).inflect = false;
							} else {
								output.makeWordFromHeaderTokens(current.startWord, current.startWord.surface, result);
								output.currentWord.allowTagging = false;
							}
						}
					}
				}
			}
			if (visitor.moved) {
				// The whole <ASTG> subtree is handed to applyQuestionRules, and the Navigator
				// flags make the next advance step sideways instead of into children that were
				// already handled.
				if (current.syntax.nName.equals("<ASTG>") && current.firstChild.syntax.nName.equals("<LQNR>")) {
					applyQuestionRules(current.firstChild, property, result, context);
					visitor.canDown = false;
					visitor.canUp = false;
					visitor.canSide = true;
				}
			}
			// go ahead
			current = visitor.advance(current);
			// An <AVAR> ends the walk at once, so that node and any nodes after it are not
			// translated here; the result comes from applyClauseRules instead.
			if (current.syntax.nName.equals("<AVAR>")) {
				// handle as special first
				return applyClauseRules(span, context, property, result, pluralTag, mostTag, morePending);
			}
		} while (current != start);
		// Without an <AVAR> in the subtree the clause rules never run, and the words are returned
		// as translated.
		return result;
	}

	/**
	 * The rules run top to bottom, so a later assignment overrides an earlier one. Each early
	 * return skips every rule below it, including the isForced and #sr: settings at the end.
	 */
	private Vector applyClauseRules(Span span, Clause context, Phrase property, Vector result,
			boolean pluralTag, boolean mostTag, ParseFlags morePending) {
		// A second node whose start word is overridden_ adds nothing and changes nothing.
		if (span.secondNode.startWord.overridden_ == true) {
			return result;
		}
		// A <LCDVA> or <LCDA> sibling just before the second node adds its first child first,
		// labelled by that child's type: <*N> as n, <*D> as r, and as a for <*ADJ> (only under
		// <LCDVA>) or <*Q> (only under <LCDA>); any other child type adds nothing.
		if (span.secondNode.prevSibling != null && span.secondNode.prevSibling.firstChild != null) {
			if (span.secondNode.prevSibling.syntax.nName.equals("<LCDVA>")) {
				if (span.secondNode.prevSibling.firstChild.syntax.nName.equals("<*N>")) {
					// translate also these kind of selectors 
					output.translateNode(context, property, span.secondNode.prevSibling.firstChild, result, "n");
				}
				else if (span.secondNode.prevSibling.firstChild.syntax.nName.equals("<*ADJ>")) {
					output.translateNode(context, property, span.secondNode.prevSibling.firstChild, result, "a");
				}
				else if (span.secondNode.prevSibling.firstChild.syntax.nName.equals("<*D>")) {
					output.translateNode(context, property, span.secondNode.prevSibling.firstChild, result, "r");
				}
			}
			else if (span.secondNode.prevSibling.syntax.nName.equals("<LCDA>")) {
				if (span.secondNode.prevSibling.firstChild.syntax.nName.equals("<*N>")) {
					// translate also these kind of selectors 
					output.translateNode(context, property, span.secondNode.prevSibling.firstChild, result, "n");
				}
				else if (span.secondNode.prevSibling.firstChild.syntax.nName.equals("<*D>")) {
					output.translateNode(context, property, span.secondNode.prevSibling.firstChild, result, "r");
				}
				else if (span.secondNode.prevSibling.firstChild.syntax.nName.equals("<*Q>")) {
					output.translateNode(context, property, span.secondNode.prevSibling.firstChild, result, "a");
				}
			}
		}
		// All the adjustments that follow act on output.currentWord as it stands after this call.
		output.translateNode(context, property, span.secondNode, result, "a");
		// default to adjective if part of speech is unset
		if (output.currentWord.label.equals("")) {
			output.currentWord.label = "a";
		}
		// The phrases next to and far away make the word emphatic.
		if (span.secondNode.startWord.surface.equalsIgnoreCase("next") && span.secondNode.startWord.next.surface.equalsIgnoreCase("to")) {
			output.currentWord.emphatic = true;
		}
		if (span.secondNode.startWord.surface.equalsIgnoreCase("away") && span.secondNode.startWord.prev != null && span.secondNode.startWord.prev.surface.equalsIgnoreCase("far")) {
			output.currentWord.emphatic = true;
		}
		// due to is made emphatic only when the parent's next sibling is an <RA> whose first child
		// is a <PN>.
		if (span.secondNode.startWord.surface.equalsIgnoreCase("due") && span.secondNode.startWord.next.surface.equalsIgnoreCase("to")) {
			ParseNode check = span.secondNode;
			if (check.treeParent.nextSibling != null && check.treeParent.nextSibling.syntax.nName.equals("<RA>") && check.treeParent.nextSibling.firstChild != null && check.treeParent.nextSibling.firstChild.syntax.nName.equals("<PN>")) {
				output.currentWord.emphatic = true;
			}
		}
		// For close enough, the riittävän prefix is added to the text that was already translated.
		if (span.secondNode.startWord.surface.equalsIgnoreCase("close") && span.secondNode.treeParent.nextSibling != null && span.secondNode.treeParent.nextSibling.firstChild != null && span.secondNode.startWord.next.surface.equalsIgnoreCase("enough")) {
			output.currentWord.text = "riittävän " + output.currentWord.text;
		}
		// sort_of and kind_of become a fixed, uninflected word, except that kind_of before you or
		// them gets different text.
		if (span.secondNode.startWord.surface.equalsIgnoreCase("sort_of") || span.secondNode.startWord.surface.equalsIgnoreCase("kind_of")) {
			output.currentWord.text = "tavallaan";
			output.currentWord.inflect = false;
			output.currentWord.allowTagging = true;
			if (span.secondNode.startWord.surface.equalsIgnoreCase("kind_of") && (span.secondNode.startWord.next != null) && (span.secondNode.startWord.next.surface.equalsIgnoreCase("you") || span.secondNode.startWord.next.surface.equalsIgnoreCase("them"))) {
				output.currentWord.text = "ystävällistä";
			}
		}
		// than expected stays uninflected and thought or associated get no degree. Any other word
		// goes through applyMoreForm, and tenseCode becomes 31 for a topic node, after a
		// pluralTag, or in a plural clause unless the word is good.
		if (span.secondNode.startWord.prev != null && span.secondNode.startWord.prev.surface.equalsIgnoreCase("than") &&
		span.secondNode.startWord.surface.equalsIgnoreCase("expected")) {
			output.currentWord.inflect = false;
		} else if (span.secondNode.startWord.surface.equalsIgnoreCase("thought") || span.secondNode.startWord.surface.equalsIgnoreCase("associated")) {
			// no degree here		
		} else {
			// use settings from the nounRealizer
			ruleHandler.nounRealizer.applyMoreForm(span.secondNode, morePending);
			if (span.secondNode.info != null && span.secondNode.info.isTopic == true) {
				output.currentWord.tenseCode = 31;
			}
			if (pluralTag) {
				output.currentWord.tenseCode = 31;
			}
			if (context.isPlural == true && span.secondNode.startWord.surface.equalsIgnoreCase("good") == false) {
				output.currentWord.tenseCode = 31;
			}
		}
		// isFinal or mostTag sets 32, which replaces any 31 set above; for example, most before
		// the head sets mostTag, which gives 32.
		if (span.secondNode.info != null && span.secondNode.info.isFinal == true) {
			output.currentWord.tenseCode = 32;
		}
		if (mostTag) {
			output.currentWord.tenseCode = 32;
		}
		// Each rule in this block that matches ends the method.
		if (context.firstNode != null) {
			if (context.firstNode.syntax.nName.equals("<ASTG>") && context.firstNode.treeParent.syntax.nName.equals("<PASSOBJ>")) {
				output.currentWord.tenseCode = 9;
				return result;
			}
			// <NA> always returns here. leadWord jnak gives 3 and any other case gives 9, each put
			// in tenseCode when the word has label v, ownerIndex 2 and capitalized 4, and in
			// capitalized otherwise; an ownLabel of jhk gives capitalized 4 instead.
			if (context.firstNode.syntax.nName.equals("<NA>")) {
				if ("jnak".equals(context.leadWord)) {
					if (output.currentWord.label.equals("v") && output.currentWord.ownerIndex == 2 && output.currentWord.capitalized == 4) {
						output.currentWord.tenseCode = 3;
					} else {
						output.currentWord.capitalized = 3;
					}
				} else if ("jhk".equals(context.ownLabel)) {
					output.currentWord.capitalized = 4;
				} else {
					// check verb pattern: v + slot 2 + case 4
					if (output.currentWord.label.equals("v") && output.currentWord.ownerIndex == 2 && output.currentWord.capitalized == 4) {
						output.currentWord.tenseCode = 9;
					} else {
						output.currentWord.capitalized = 9;
					}
				}
				return result;
			}
			// Returns only when the v/2/4 pattern and leadWord jksk both hold; otherwise the rules
			// below still run.
			if (context.firstNode != null && context.firstNode.syntax.nName.equals("<OBJBE>")) {
				if (output.currentWord.label.equals("v") && output.currentWord.ownerIndex == 2 && output.currentWord.capitalized == 4) {
					if (context.leadWord.equals("jksk")) {
						output.currentWord.tenseCode = 9;
						return result;
					}
				}
			}
			if (context.firstNode.syntax.nName.equals("<SUB0>")) {
				// pendingCount may have been set to 2 or 0 on this Clause by the ADJINRN rules
				// further down.
				output.currentWord.capitalized = context.pendingCount;
				return result;
			}
		}
		// check for flag carriers
		if (context.ownLabel != null) {
			// For jksk, an <*ADJ> or a node without verb history gets capitalized 9, and a node
			// whose history category is v gets tenseCode 9.
			if (context.ownLabel.equals("jksk")) {
				if (span.secondNode.syntax.nName.equals("<*ADJ>")) {
					output.currentWord.capitalized = 9;
				} else {
					if (span.secondNode.history != null && span.secondNode.history.categoryCode.equals("v")) {
						output.currentWord.tenseCode = 9;
					} else {
						output.currentWord.capitalized = 9;
					}
				}
				return result;
			}
			if (context.ownLabel.equals("jnak")) {
				output.currentWord.capitalized = 3;
				return result;
			}
			if (context.ownLabel.equals("jltk")) {
				output.currentWord.capitalized = 10;
				return result;
			}
			if (context.ownLabel.equals("jllk")) {
				output.currentWord.capitalized = 5;
				return result;
			}
			if (context.ownLabel.equals("jllak")) {
				output.currentWord.capitalized = 6;
				return result;
			}
		}
		if (context.leadWord != null) {
			if (context.leadWord.equals("jnak")) {
				output.currentWord.capitalized = 3;
				return result;
			}
			if (context.leadWord.equals("jksk")) {
				output.currentWord.capitalized = 9;
				return result;
			}
		}
		if (span.secondNode.startWord.next != null && span.secondNode.startWord.next.surface.equalsIgnoreCase("of")) {
			// A quantifier followed by of is marked and gets capitalized 4.
			if (span.secondNode.startWord.wordFeatures != null && span.secondNode.startWord.wordFeatures.isQuantifier == true) {
				output.currentWord.isMarked = true;
				output.currentWord.capitalized = 4;
				return result;
			}
		}
		// Rules in this block do not return, and a later match overwrites an earlier one.
		if (context.headPhrase != null) {
			Clause superior = context.headPhrase.outerClause;
			if (superior.isSimple == false) {
				output.currentWord.isMarked = false;
				output.currentWord.capitalized = 2;
			}
			// Example: in they are happy with a ZERO outer clause, the word before is are and the
			// one before that is they, so the word is unmarked with capitalized 2; a you or
			// there-not-? before are blocks this.
			if (span.secondNode.startWord.prev != null && 
			(span.secondNode.startWord.prev.surface.equalsIgnoreCase("are") || span.secondNode.startWord.prev.surface.equalsIgnoreCase("were")) && 
			(superior.clauseType.equals("ZERO")) && 
			(span.secondNode.startWord.prev.prev == null || 
			(!span.secondNode.startWord.prev.prev.surface.equalsIgnoreCase("there-not-?") && 
			!span.secondNode.startWord.prev.prev.surface.equalsIgnoreCase("you")))) {
				output.currentWord.isMarked = false;
				output.currentWord.capitalized = 2;
			}
			if (context.firstNode != null && context.firstNode.syntax.nName.equals("<OBJECTBE>") && "be".equals(context.ownLabel)) {
				if (span.secondNode.startWord.surface.equalsIgnoreCase("criminal")) {
					output.currentWord.capitalized = 2;
				}
			}
			// Top-level ADJINRN clause whose noun phrase is open and not blocked, when the word is
			// not followed by than and is not short of. NOUN_BODY history only unmarks the word,
			// dead is left as it is, and anything else gets capitalized 2 and pendingCount 2.
			if (superior.headPhrase == null && context.clauseType.equalsIgnoreCase("ADJINRN")) {
				SubjectAgreement sa = findNounPhrase(context);
				if (sa != null && sa.parent != null && sa.parent.info != null && sa.parent.info.isOpen == true && sa.parent.info.isBlocked == false && span.secondNode.startWord.next.surface.equalsIgnoreCase("than") == false && (span.secondNode.startWord.surface.equalsIgnoreCase("short") == false || span.secondNode.startWord.next.surface.equalsIgnoreCase("of") == false)) {
					if (sa.parent.history != null && sa.parent.history.code == LfCode.NOUN_BODY) {
						output.currentWord.isMarked = false;
					} else if (span.secondNode.startWord.surface.equalsIgnoreCase("dead")) {
					} else {
						output.currentWord.capitalized = 2;
						context.pendingCount = 2;
						output.currentWord.isMarked = false;
					}
				}
			}
			Object jhk = null;
			if (superior.headPhrase != null) {
				// In a nested outer clause, when the span does not follow is or was and the
				// subject matches, capitalized becomes 2; the word is also unmarked unless the
				// clause is ADJINRN.
				if (superior.headPhrase.outerClause.isSimple == false &&
				!(span.firstNode.startWord.prev != null && span.firstNode.startWord.prev.surface.equalsIgnoreCase("is"))
				&& !(span.firstNode.startWord.prev != null && span.firstNode.startWord.prev.surface.equalsIgnoreCase("was"))) {
					if (matchesSubject(superior, findSubject(superior))) {
						if (context.clauseType.equalsIgnoreCase("ADJINRN") == false) {
							output.currentWord.isMarked = false;
						}
						output.currentWord.capitalized = 2;
					}
				}
				// For ADJINRN, a pronoun subject passes its personCount, with 50 turned into 2.
				// Any other subject sets 0 and clears pendingCount, which lets the preposition
				// fallback below run.
				if (context.clauseType.equalsIgnoreCase("ADJINRN")) {
					SubjectAgreement sa = findNounPhrase(context);
					if (sa != null && sa.parent != null && sa.parent.syntax.nName.equals("<*PRO>")) {
						output.currentWord.capitalized = sa.personCount;
						if (sa.personCount == 50) {
							output.currentWord.capitalized = 2;
						}
					} else {
						output.currentWord.capitalized = 0;
						context.pendingCount = 0;
					}
				}
			}
		}
		// overrides
		if (context.clauseType.equalsIgnoreCase("objbesa")) {
			// These clause-type and firstNode overrides apply on every path that reaches this
			// point and replace earlier capitalized values.
			output.currentWord.capitalized = 3;
		}
		if (context.clauseType.equalsIgnoreCase("PASSOBJ") && context.firstNode != null && context.firstNode.syntax.nName.equals("<ASOBJBE>")) {
			output.currentWord.capitalized = 3;
		}
		if (context.clauseType.equalsIgnoreCase("obj-typeString") && context.firstNode != null && context.firstNode.syntax.nName.equals("<SASOBJBE>")) {
			output.currentWord.capitalized = 3;
			// For obj-typeString the word is also marked when its subject does not match.
			if (matchesSubject(context, findSubject(context)) == false) {
				output.currentWord.isMarked = true;
			}
		}
		if (context.firstNode != null && context.firstNode.syntax.nName.equals("<ASOBJBEN>")) {
			output.currentWord.capitalized = 3;
		}
		if (context.firstNode != null && context.firstNode.syntax.nName.equals("<OBJBEN>")) {
			output.currentWord.capitalized = 9;
		}
		// check if fallen through all
		if (output.currentWord.capitalized == 0) {
			// This fallback runs only when capitalized is still 0. If for is one or two words
			// before span.firstNode and the span is inside an <AP>, capitalized becomes 5, or 4
			// when the second node's word is long or longer.
			if (span.firstNode.startWord.prev != null && ((span.firstNode.startWord.prev.surface.equalsIgnoreCase("for")) || (span.firstNode.startWord.hasWordBefore(2, "for") && span.firstNode.startWord.prev.prev != null))) {
				ParseNode ap = span.firstNode.findParentByName("<AP>");
				if (ap != null) {
					output.currentWord.capitalized = 5;
					if (span.secondNode.startWord.surface.equalsIgnoreCase("long") || span.secondNode.startWord.surface.equalsIgnoreCase("longer")) {
						output.currentWord.capitalized = 4;
					}
				}
			}
			// into gives 4 and on gives 6 under the same conditions; when more than one matches,
			// the later rule wins.
			if (span.firstNode.startWord.prev != null && ((span.firstNode.startWord.prev.surface.equalsIgnoreCase("into")) || (span.firstNode.startWord.hasWordBefore(2, "into") && span.firstNode.startWord.prev.prev != null))) {
				ParseNode ap = span.firstNode.findParentByName("<AP>");
				if (ap != null) {
					output.currentWord.capitalized = 4;
				}
			}
			if (span.firstNode.startWord.prev != null && ((span.firstNode.startWord.prev.surface.equalsIgnoreCase("on")) || (span.firstNode.startWord.hasWordBefore(2, "on") && span.firstNode.startWord.prev.prev != null))) {
				ParseNode ap = span.firstNode.findParentByName("<AP>");
				if (ap != null) {
					output.currentWord.capitalized = 6;
				}
			}
		}
		// special for: whatsoever
		if (span.secondNode.startWord.surface.equalsIgnoreCase("whatsoever")) {
			ParseNode ap = span.firstNode.findParentByName("<AP>");
			// performed only on AP tops
			if (ap != null && ap.startWord == span.secondNode.startWord) {
				// Without a negation the word keeps its normal translation.
				if (hasNegation(span.secondNode.startWord) == true) {
					output.currentWord.text = "lainkaan";
					output.currentWord.inflect = false;
					output.currentWord.allowTagging = true;
				}
			}
		}
		// A v-labelled word on a <*VEN> node gets capitalized 4.
		if (output.currentWord.label.equals("v") && span.secondNode.syntax.nName.equals("<*VEN>")) {
			output.currentWord.capitalized = 4;
		}
		// special settings
		if (context.isForced == true) {
			// isForced sets 1 last, overriding any capitalized value on paths that reach here.
			output.currentWord.capitalized = 1;
		}
		// A #sr: domainCode marks the word whatever happened above, except on the paths that
		// returned earlier.
		if (span.secondNode != null && span.secondNode.history != null && span.secondNode.history.domainCode != null && span.secondNode.history.domainCode.indexOf("#sr:") != -1) {
			output.currentWord.isMarked = true;
		}
		return result;
	}
	
	/**
	 * Walks the question subtree from ref until the Navigator returns to it. <QNPOS> nodes with a
	 * <QN> first child and <Q-OF> nodes go to nounRealizer whole, with their children skipped;
	 * other translatable nodes are translated without a clause or phrase.
	 */
	private void applyQuestionRules(ParseNode ref, Phrase property, Vector result, Clause context) {
		// specialist rules for Q-phrases
		ParseNode current = ref;
		ParseNode start = ref;
		Navigator visitor = new Navigator();
		do {
			// check the node
			if (visitor.moved) {
				// A node flagged fNode is acted on only when it matches one of the two patterns
				// below; any other one is passed over.
				if (current.syntax.fNode) {
					if (current.syntax.nName.equals("<QNPOS>") && current.firstChild.syntax.nName.equals("<QN>")) {
						ruleHandler.nounRealizer.translateSequence(current, property, result, null, null);
						visitor.canDown = false;
						visitor.canUp = false;
						visitor.canSide = true;
					} else if (current.syntax.nName.equals("<Q-OF>")) {
						ruleHandler.nounRealizer.translateMarkedNodes(null, current, result, context);
						visitor.canDown = false;
						visitor.canUp = false;
						visitor.canSide = true;
					}
				} else if (current.syntax.fNode == false && current.syntax.nullNode == false) {
					output.translateNode(null, null, current, result, null);
					if (current.syntax.nName.equals("<*N>")) {
						// Nouns inside a question phrase get capitalized 2 and the label n.
						output.currentWord.capitalized = 2;
						output.currentWord.label = "n";
					}
				}
			}
			// go ahead
			current = visitor.advance(current);
		} while (current != start);
	}
	
}
