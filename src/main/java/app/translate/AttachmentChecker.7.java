package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.rules.AttachmentRules;

/**
 * Realizes a parsed English phrase as Finnish output words. It walks the parse tree and adjusts
 * the word the connector produced last.
 */
public class AttachmentChecker extends RuleBase {
    SentenceRealizer context;
    SentenceTranslator connector;

    /**
     * Walks the tree from node until Navigator returns to the start node, appending output to
     * words. mostFlag, moreFlag and the pending words carry state from nodes visited earlier to
     * nodes visited later, so the visiting order matters.
     */
    private void realizeTree(Phrase phrase, SubjectAgreement agreement, ParseNode node, Clause clause, Vector words) {
		// An adverbial clause is realized entirely as relative time, and nothing below runs for
		// it.
		if (clause.hasAdverbial) {
			translateRelativeTime(phrase, agreement, agreement.node, clause, words);
			return;
		}
		// Only after the sentence is done: a temporal phrase whose enclosing <PHRASE> starts at
		// the same word and attaches as a measure is also treated as relative time.
		if (context.sentence.done && agreement != null && agreement.node != null) {
			if (TagRules.isTemporalPhrase(agreement.node.startWord)) {
				ParseNode phraseNode = agreement.tposNode.findPrevByName("<PHRASE>");
				if (phraseNode != null && phraseNode.startWord == agreement.node.startWord && AttachmentRules.isMeasureAttach(phraseNode)) {
					translateRelativeTime(phrase, agreement, agreement.node, clause, words);
					return;
				}
			}
		}
		// When the parent has nulln set and one of these adjectives comes just before it,
		// agreement is forced to singular. The parent's start word must have a previous word here.
		if (agreement != null && agreement.parent != null && agreement.parent.syntax.nulln) {
			if (agreement.parent.startWord.prev.surface.equalsIgnoreCase("poor") || agreement.parent.startWord.prev.surface.equalsIgnoreCase("wealthy")
					|| agreement.parent.startWord.prev.surface.equalsIgnoreCase("rich") || agreement.parent.startWord.prev.surface.equalsIgnoreCase("hungry")
					|| agreement.parent.startWord.prev.surface.equalsIgnoreCase("injured") || agreement.parent.startWord.prev.surface.equalsIgnoreCase("wounded")) {
				agreement.plural = false;
			}
		}
		// "to present" and "to clear" with a verb reading move the clause position back by 3.
		if (node.startWord.prev != null) {
			if (node.startWord.prev.surface.equalsIgnoreCase("to") && node.startWord.getVerbFeature() != null) {
				if (node.startWord.surface.equalsIgnoreCase("present") || node.startWord.surface.equalsIgnoreCase("clear")) {
					if (clause != null) {
						clause.position -= 3;
					}
				}
			}
		}
		// kindPending holds the word output before a "kind of" type node, prevPending holds a word
		// that follows an <LCDVA> sibling, and morePending holds a postponed "more". All three
		// outlive a single loop pass.
		Pending kindPending = null;
		Pending prevPending = null;
		Pending morePending = null;
		ParseNode loopStart = node;
		int mostFlag = 0;
		int moreFlag = 0;
		Navigator nav = new Navigator();
		do {
			if (nav.moved) {
				if (node.syntax.fNode && node.nextSibling != null) {
					// A <QNPOS> followed by <QN> is translated as one sequence. Down and up moves
					// are then blocked so its children are not translated a second time.
					if (node.syntax.nName.equals("<QNPOS>") && node.nextSibling.syntax.nName.equals("<QN>")) {
						translateSequence(node, phrase, words, agreement, clause);
						nav.canDown = false;
						nav.canUp = false;
						nav.canSide = true;
					}
					// Emits "kuten myös" once, jumps to the last node of the next sibling, and
					// allows only a downward move from there.
					if (node.syntax.nName.equals("<AS-WELL-AS-STG>")) {
						connector.makeWordFromNode(node, "kuten my\u00f6s", words);
						node = node.nextSibling.findLast();
						nav.canDown = true;
						nav.canUp = false;
						nav.canSide = false;
                    }
                }
				// Function nodes and null nodes produce no output of their own.
				if (node.syntax.fNode || node.syntax.nullNode) {
				} else if (node.syntax.literal) {
					// renderWord is tried first. If it gives nothing, "enough" after "than"
					// becomes "riittävästi", any other "enough" becomes "tarpeeksi", and any other
					// word is copied from its surface with tagging off.
					String translated = context.renderWord(node.startWord, clause, null);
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
					connector.translateNode(clause, phrase, node, words, "r");
					if (node.startWord.surface.equalsIgnoreCase("both")) {
						realizeConjunction(connector, node);
					} else if (node.startWord.surface.equalsIgnoreCase("most")) {
						if (node.startWord.next.surface.equalsIgnoreCase("other")) {
							connector.currentWord.text = "suurin osa";
						} else {
							mostFlag = 1;
						}
					} else if (node.startWord.surface.equalsIgnoreCase("best") && node.startWord.next.surface.equalsIgnoreCase("loved") && node.prevSibling
							.syntax.nName.equals("<LCDVA>")) {
						mostFlag = 1;
					} else if (node.startWord.surface.equalsIgnoreCase("more")) {
						// "more similar" and "more and more" keep the translated text unchanged.
						if (node.startWord.next.surface.equalsIgnoreCase("similar")) {
						} else if (node.startWord.hasWordBefore(2, "more") && node.startWord.hasWordBefore(1, "and")) {
						} else if (node.startWord.next.isLinked && node.startWord.next.next.surface.toLowerCase().endsWith("ed")) {
							connector.currentWord.text = "enemm\u00e4n";
							connector.currentWord.allowTagging = true;
						} else if (node.startWord.prev != null && node.startWord.isStart || !node.startWord.next.isStart) {
							if (!(node.startWord.prev != null && node.startWord.isStart) && node.startWord.next.next != null && node.startWord.next.next
									.isStart && node.prevSibling.prevSibling.prevSibling.lastChild != null && node.prevSibling.prevSibling.prevSibling
									.lastChild.startWord.isStart) {
								connector.currentWord.text = "enemm\u00e4n";
								connector.currentWord.allowTagging = true;
								clause.position -= 5;
							} else {
								// The word is marked skipped and kept in morePending, so
								// applyMoreForm can turn it back into "enemmän" later.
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
						connector.currentWord.text = "ett\u00e4";
						connector.currentWord.allowTagging = true;
						// "that" becomes "että", or "sen" when either count is 1 or the next word
						// is "kind_of". agreement must be non-null here.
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
						// The earlier output word is captured before translateNode runs, so
						// translateDeterminer and translateKindDeterminer can adjust it
						// afterwards.
						if (node.startWord.surface.equalsIgnoreCase("kind_of") || node.startWord.surface.equalsIgnoreCase("kinds_of") || node.startWord
								.surface.equalsIgnoreCase("sorts_of") || node.startWord.surface.equalsIgnoreCase("sort_of")) {
							kindPending = null;
							if (connector.currentWord != null) {
								kindPending = connector.currentWord;
							}
						}
						connector.translateNode(clause, phrase, node, words, "a");
						if (agreement != null) {
							// "as many" forces plural. Counts of 0 or 1 are raised to 2 on the
							// agreement and the clause together.
							if (node.startWord.surface.equalsIgnoreCase("as_many")) {
								agreement.plural = true;
								if (agreement.personCount == 0 || agreement.personCount == 1) {
									if (clause.pendingCount == 0 || clause.pendingCount == 1) {
										agreement.personCount = 2;
										clause.pendingCount = 2;
									}
								}
							}
							// "single" gets singleFlag when the outer clause is a singleton or the
							// word follows "not a". A "no" within five words before it cancels the
							// flag. It becomes "yhtään" only when an <OBJECT> precedes it with no
							// <SUBJECT> or <NP> before it.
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
										if (node.findPrevByName("<SUBJECT>") == null && node.findPrevByName("<NP>") == null && node.findPrevByName(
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
							// tagValue keeps capitalized from a verb or adjective history. Later
							// steps may change capitalized; unless it reached 4, that later value
							// moves to tenseCode and tagValue is restored. A tagValue of 34
							// applies in every case and clears tenseCode.
							int tagValue = 0;
							if (node.history != null && node.history.category.equals("v")) {
								tagValue = connector.currentWord.capitalized;
							}
							if (node.history != null && node.history.category.equals("a")) {
								tagValue = connector.currentWord.capitalized;
							}
							applyQuantityFlags(phrase, agreement, clause, words);
							if (node.startWord.next.surface.equalsIgnoreCase("language") && node.history != null && node.history.note != null) {
								if (node.history.note.indexOf("#if-lang") != -1 || node.history.note.indexOf("#if-nat") != -1) {
									connector.currentWord.lowered = true;
									connector.currentWord.capitalized = 2;
								}
							}
							if (node.startWord.isLinked && node.info != null && node.info.active) {
								if (agreement.nposNode != null && agreement.nposNode.nextSibling != null && agreement.nposNode
										.nextSibling.startWord == node.startWord.next) {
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
						if (node.syntax.nName.equals("<*Q>") && connector.currentWord != null && connector
								.currentWord.capitalized != 1 && connector.currentWord.capitalized != 2) {
							if (node.findPrevByName("<NQ>") != null) {
								connector.currentWord.keepNode = false;
							}
						}
					}
					// prevPending becomes a compound noun part when the current text ends in "ma".
					if (node.firstChild != null && node.firstChild.syntax.nName.equals("<LCDVA>")) {
						if (kindPending != null) {
							if (node.history != null && node.history.note != null && node.history.note.indexOf("#dec-no:") != -1) {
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
					// other-feature and is not "sharing". node.prevSibling must exist here and in
					// the checks below.
					if (node.prevSibling.syntax.nName.equals("<LCDVA>")) {
						if (connector.currentWord != null) {
							if (node.history != null && node.history.note != null) {
								if (node.history.note.indexOf("#dec-no:") == -1) {
									prevPending = connector.currentWord;
								}
							}
						}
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
								.startWord.next.getOtherFeature() != null) {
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
					if (node.prevSibling.syntax.nName.equals("<LCDA>")) {
						connector.currentWord.keepNode = false;
						if (node.syntax.nName.equals("<*N>") && node.info != null) {
							if (node.info.adjectival && node.prevSibling.lastChild != null) {
								if (node.prevSibling.lastChild.info != null && node.prevSibling.lastChild.info.active) {
									connector.currentWord.keepNode = true;
									connector.currentWord.capitalized = 1;
									connector.currentWord.label = "n";
								}
							}
						}
						fixNenPlural(node, connector.currentWord);
					}
					// mostFlag is cleared when "most" stands two words back and the word between
					// is an adjective or participle without a determiner feature.
					if (node.info != null && !node.info.blocked) {
						if (node.startWord.hasWordBefore(2, "most")) {
							if (node.startWord.prev.getAdjFeature() != null || node.startWord.prev.getParticipleFeature() != null) {
								if (node.startWord.prev.getDetFeature() == null) {
									mostFlag = 0;
								}
							}
						}
					}
					// This branch runs when mostFlag is set or info is blocked. Texts longer than
					// 3 characters get tenseCode 32 unless they end in "in". "lämmin" (6
					// characters, tail "in") is listed so that it gets 32 as well.
					if (mostFlag == 0 && (node.info == null || !node.info.blocked)) {
					} else {
						if (node.prevSibling.syntax.nName.equals("<LCDVA>")) {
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
					// This branch runs for a pending "more" or a numeral. A text such as "kaunis"
					// (6 characters, tail "is") qualifies, while one ending in "pi" is left alone.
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
									// An <LAR1> with children suppresses tenseCode 31, unless the
									// previous sibling's second child is "more".
									ParseNode larNode = node.findPrevByName("<LAR1>");
									if (larNode != null) {
										if (larNode.firstChild != null) {
											if (node.prevSibling.firstChild == null || node.prevSibling.firstChild.nextSibling == null || !node.prevSibling.firstChild.nextSibling.startWord.surface.equalsIgnoreCase("more")) {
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
						// Cleared so a postponed "more" is applied at most once.
						morePending = null;
					}
					if (node.history != null && node.history.note != null && node.history.note.indexOf("#if-nat") != -1) {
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
								// Texts longer than 9 characters lose the "lainen"/"läinen"
								// ending, for example "englantilainen" (14) becomes "englanti".
								// The three names whose stem differs are mapped explicitly.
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
							// Any word other than a nation word is trimmed, even when its text was
							// not shortened.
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
	void applyMoreForm(ParseNode node, Pending pending) {
		// No change is made when there is no pending word or the pending phrase has a last child.
		// A skipped word is revived only when the note contains "#dec-no" or the history text
		// contains a space. history.text must be non-null whenever note is.
		if (pending == null) {
		} else if (pending.phrase != null && pending.phrase.lastChild != null) {
		} else if (pending.skipped) {
			int flag = 0;
			if (node.history != null && node.history.note != null) {
				if (node.history.note.indexOf("#dec-no") != -1) {
					flag = 1;
				}
				if (node.history.text.indexOf(" ") != -1) {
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
		// word.next must exist. "PM" is compared case-sensitively, and every other word ignores
		// case.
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
	 * For "both", tries these search starts in order: <LA> two siblings back, the nearest earlier
	 * <LN>, a <DSTG> previous sibling, then <RN> and <RNP> when an <ADJINRN> precedes. The first
	 * one followed by an <ANDSTG> is used. A <*Q> node otherwise needs "and" within 6 words, plus
	 * a preposition or "the" next, or "and" within 2 words.
	 */
	void realizeConjunction(SentenceTranslator translator, ParseNode node) {
		ParseNode leftNode = node.prevSibling.prevSibling;
		if (leftNode.syntax.nName.equals("<LA>") && tryRealizeAndStage(translator, leftNode, node)) {
		} else {
			ParseNode lnNode = node.findPrevByName("<LN>");
			if (lnNode != null && tryRealizeAndStage(translator, lnNode, node)) {
			} else {
				ParseNode prevNode = node.prevSibling;
				if (prevNode.syntax.nName.equals("<DSTG>") && tryRealizeAndStage(translator, prevNode, node)) {
				} else {
					if (node.findPrevByName("<ADJINRN>") != null) {
						ParseNode rnNode = node.findPrevByName("<RN>");
						if (rnNode != null && tryRealizeAndStage(translator, rnNode, node)) {
							return;
						}
						ParseNode rnpNode = node.findPrevByName("<RNP>");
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
	 * Returns true only after realizing the "and" word, so callers stop at the first match.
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
	 * Output "sekä" is not used when the node starts an <OBJECT> whose "and" coordination ends in
	 * a verb node. "both" followed by "," with "and" within 2 words becomes "molemmat". Otherwise
	 * the "and" word gets the gloss "että".
	 */
	private void realizeAndWord(SentenceTranslator translator, ParseNode node, Word word) {
		if (word == null) {
			return;
		}
		ParseNode objectNode = node.findPrevByName("<OBJECT>");
		if (objectNode != null && objectNode.startWord == node.startWord) {
			ParseNode objectAnd = objectNode.findNextConj();
			if (objectAnd != null && objectAnd.startWord.surface.equalsIgnoreCase("and")) {
				ParseNode andTail = findNextAndNode(objectAnd);
				if (andTail != null) {
					ParseNode lastNode = andTail.nextSibling.findRightmost();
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

}
