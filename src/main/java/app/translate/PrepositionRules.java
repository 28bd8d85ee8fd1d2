package app.translate;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Word;

/**
 * Rule methods for verb particle, adverbial, and time/place.
 */
public class PrepositionRules extends RuleBase {

	RuleMatcher lexicon;

	/**
	 * Decides how the object governed by this particle phrase is rendered, by setting
	 * phrase.original, subject.personCount or clause.pendingCount. It returns true once a decision
	 * is made and false only for a clause type not handled below. It expects the head to have a
	 * following word, and a second one after "up".
	 */
	private boolean resolveVerbParticle(Clause clause, Phrase phrase) {
		// "up to" returns at once with nothing set, leaving its rendering to other rules.
		if (phrase.headNode.next.token.equalsIgnoreCase("up")) {
			if (phrase.headNode.next.next.token.equalsIgnoreCase("to"))
				return true;
		}
		SubjectAgreement subject = null;
		Phrase object = Phrase.nextObjectPhrase(clause, phrase);
		if (object != null)
			subject = (SubjectAgreement)object.detail;
		// The word before the head picks a fixed rendering. "just" with a "fun" object gives
		// "vuoksi", count 1, and attaches the object to the clause. "as" not after "well", with no
		// <SUB0> before the clause start, gives "tulee" with count 4.
		if (phrase.headNode.pre != null) {
			if (phrase.headNode.pre.token.equalsIgnoreCase("just")) {
				if (subject != null && subject.nextSubName != null && subject.nextSubName.subName.token.equalsIgnoreCase("fun")) {
					phrase.original = "vuoksi";
					subject.personCount = 1;
					attachToClause(object, clause);
					return true;
				}
			} else if (phrase.headNode.pre.token.equalsIgnoreCase("as")) {
				if (phrase.headNode.pre.pre == null || !phrase.headNode.pre.pre.token.equalsIgnoreCase("well")) {
					if (clause == null || clause.firstNode == null || clause.firstNode.findPrevLike("<SUB0>") == null) {
						if (subject != null) {
							phrase.original = "tulee";
							subject.personCount = 4;
							return true;
						}
					}
				}
			}
		}
		if (subject != null) {
			if (subject.nextSubName != null) {
				if (subject.nextSubName.subName.token.equalsIgnoreCase("reason")) {
					subject.personCount = 7;
					return true;
				}
			}
		}
		// For any clause type other than SA-PN, this block returns whenever firstNode is set and
		// the type is not RNP. So the objectbe and RA-PN branches below are reached only when
		// firstNode is null.
		if (clause.clauseType.equals("SA-PN")) {
		} else {
			if (object != null) {
				if (object.category.equals("NP")) {
					if (subject != null && subject.nextSubName != null && subject.nextSubName.subName.token.equalsIgnoreCase("benefit")) {
						subject.personCount = 9;
						return true;
					}
				}
			}
			if (!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
				if (clause.clauseType.equals("obj-typeString")) {
					if (clause.ownLabel.equals("nom"))
						return true;
					if (clause.firstNode != null && clause.firstNode.synTag.nName.equals("<PN>")) {
						if (clause.ownLabel.equals("jtk+") || clause.ownLabel.equals("jnk")) {
							if (subject != null) {
								// jtk+ fixes 2, and jnk asks Analysis.quantifiedCase. The result
								// goes both to the object and to every phrase down its chain.
								int caseNumber = clause.ownLabel.equals("jtk+") ? 2 : Analysis.quantifiedCase(clause, subject, null, null,false,false);
								subject.personCount = caseNumber;
								setCaseOnChain(object, caseNumber);
							}
							return true;
						}
					}
				}
			}
			if (clause.firstNode != null) {
				if (clause.firstNode != null && clause.firstNode.synTag.nName.equals("<PVINGO>")) {
					clause.pendingCount = 4;
					return true;
				} else if (!clause.clauseType.equals("RNP")) {
					if (subject != null) {
						subject.personCount = 5;
						setCaseOnChain(object, 5);
					}
					return true;
				}
			}
		}
		if (clause.clauseType.equals("objectbe")) {
			clause.pendingCount = 5;
			// "more" right after the head lowers the clause value from 5 to 2.
			if (phrase.headNode.next != null && phrase.headNode.next.token.equalsIgnoreCase("more"))
				clause.pendingCount = 2;
			return true;
		}
		if (clause.clauseType.equals("SA-PN")) {
			if (object != null && object.category.equals("NP")) {
				if (subject.nextSubName != null && (subject.nextSubName.subName.token.equalsIgnoreCase("example") || subject.nextSubName.subName.token.equalsIgnoreCase("instance"))) {
					subject.personCount = 9;
					return true;
				}
				// A plural temporal object gets 4 under the series reading and 2 otherwise. A
				// singular one falls to the checks from "long_time" on.
				if (subject.nextSubName != null && subject.nextSubName.entry != null && subject.nextSubName.entry.isTemporal) {
					if (subject.nextSubName.entry.isPlural) {
						Clause outer;
						outer = null;
						if (clause.downPhrase != null)
							outer = clause.downPhrase.upClause;
						ParseNode child;
						child = null;
						if (phrase.head != null) {
							ParseNode saNode = phrase.head.findPrevLike("<SA>");
							if (saNode != null)
								child = saNode.findChild("<OBJECT>");
						}
						if (outer != null && outer.isMainInQuoteSentence && child != null && child.next.synTag.nName.equals("<VENO>")) {
							subject.personCount = 4;
							return true;
						}
						// Any "first" or adjective between the object's first word and the head
						// turns on the series reading.
						boolean firstInSeries = false;
						if (child != null) {
							Word n = child.subName;
							int p = 0;
							while (n != null && n != phrase.head.subName) {
								if (n.token.equalsIgnoreCase("first"))
									firstInSeries = true;
								else {
									LinkedEntry adjective = n.getAdjFeature();
									if (adjective != null && adjective.isAdjective)
										firstInSeries = true;
								}
								n = n.next;
								if (firstInSeries)
									p ++;
								if (n == phrase.headNode)
									break;
							}
						}
						// Being the main clause of a quoted sentence, at this level or up to two
						// levels above, also turns on the series reading.
						if (outer != null && outer.isMainInQuoteSentence)
							firstInSeries = true;
						Clause upClause;
						upClause = null;
						if (outer != null && outer.downPhrase != null)
							upClause = outer.downPhrase.upClause;
						if (upClause != null && upClause.isMainInQuoteSentence)
							firstInSeries = true;
						Clause firstInUpClause=null;
						if (upClause != null && upClause.downPhrase != null)
							firstInUpClause = upClause.downPhrase.upClause;
						if (firstInUpClause != null && firstInUpClause.isMainInQuoteSentence)
							firstInSeries = true;
						if (firstInSeries) {
							// a conjunction before the head cancels the series reading
							while (child != null) {
								// The walk descends through last children and stops once it
								// reaches the head's position, so only conjunctions before the
								// head count.
								if (child.subName.index >= phrase.headNode.index)
									break;
								if (child.synTag.conjNode) {
									firstInSeries = false;
									break;
								}
								child = child.lastChild;
							}
							if (firstInSeries) {
								subject.personCount = 4;
								return true;
							}
						}
						subject.personCount = 2;
						return true;
					}
					if (subject.nextSubName.subName.token.equalsIgnoreCase("long_time")) {
						subject.personCount = 4;
						return true;
					}
					if (phrase.headNode.pre != null && phrase.headNode.pre.token.equalsIgnoreCase("set")) {
						subject.personCount = 5;
						return true;
					}
					// A singular temporal object defaults to 5. Each later test can only lower it
					// to 1 ("some", "a"/"an", "one", a partitive word, "for moment"), so their
					// order does not matter.
					subject.personCount = 5;
					if (subject.tposNode != null && subject.tposNode.next != null) {
						if (subject.tposNode.next.subName.token.equalsIgnoreCase("some"))
							subject.personCount = 1;
						if (subject.tposHead != null && (subject.tposHead.subName.token.equalsIgnoreCase("a") || subject.tposHead.subName.token.equalsIgnoreCase("an")))
							subject.personCount = 1;
					}
					if (subject.qposNode != null && subject.qposNode.next != null) {
						if (subject.qposNode.next.subName.token.equalsIgnoreCase("one"))
							subject.personCount = 1;
					}
					if (subject.posNode != null && subject.posNode.next != null) {
						ParseNode rightmost;
						rightmost = subject.posNode.next.findRightmost();
						if (rightmost != null && rightmost.entry != null && rightmost.entry.isPartitive)
							subject.personCount = 1;
					}
					if (subject.nextSubName.subName.token.equalsIgnoreCase("moment") && subject.nextSubName.subName.pre.token.equalsIgnoreCase("for"))
						subject.personCount = 1;
					return true;
				}
				// A semCode 4 head in the "wrongdoing" category also moves the clause position
				// forward by one.
				if (subject.nextSubName.history != null && subject.nextSubName.history.semCode == 4 && lexicon.matchesCategory(subject.nextSubName.subName, subject.nextSubName.history, "wrongdoing")) {
					clause.position ++;
					subject.personCount = 7;
					return true;
				}
				if (phrase.headNode != null && phrase.headNode.pre == null) {
					subject.personCount = 5;
					return true;
				}
				// Both object tests move the position back by one. Skippable is checked first, so
				// an object passing both gets 7.
				if (isSkippableObject(subject, clause)) {
					clause.position --;
					subject.personCount = 7;
					return true;
				}
				// Temporal objects have all returned above, so any object reaching here gets 5 on
				// itself and its chain.
				if (isNonTemporalObject(subject, clause)) {
					clause.position --;
					subject.personCount = 5;
					setCaseOnChain(object, 5);
					return true;
				}
			}
		}
		// In RNP the NP suffix decides: jtk+ gives 2, jksk gives 9 and jhk gives 4. Any other
		// suffix leaves only the clause value 5.
		if (clause.clauseType.equals("RNP")) {
			Phrase np = findPhraseOfType(clause, "NP");
			if (np != null) {
				if (!np.suffix.equals("")) {
					if (np.suffix.equals("jtk+")) {
						subject.personCount = 2;
						return true;
					}
					if (np.suffix.equals("jksk")) {
						subject.personCount = 9;
						return true;
					}
					if (np.suffix.equals("jhk")) {
						subject.personCount = 4;
						return true;
					}
				}
			}
			clause.pendingCount = 5;
			return true;
		}
		// Only RA-PN goes on; a non-empty label may decide through classifyByLabel before the
		// clause default 5.
		if (!clause.clauseType.equals("RA-PN"))
			return false;
		else {
			if (!clause.ownLabel.equals("")) {
				if (classifyByLabel(clause))
					return true;
			}
		}
		clause.pendingCount = 5;
		return true;
	}

	/**
	 * False for copulative or proper-noun heads, and when the word before the clause start is a
	 * sax node whose object is a single word. True only when the clause's negation prop has
	 * semCode 32.
	 */
	private boolean isSkippableObject(SubjectAgreement subject, Clause clause) {
        if (subject == null || subject.nextSubName == null)
			return false;
		if (subject.nextSubName.entry != null) {
			if (subject.nextSubName.entry.isCopulative)
				return false;
			if (subject.nextSubName.subName.getProperFeature() != null)
				return false;
		}
		if (clause.firstNode != null) {
			if (clause.firstNode.prev.synTag.sax) {
				ParseNode objectNode = clause.firstNode.prev.findObjectNode();
				if (objectNode != null && objectNode.subName == objectNode.end)
					return false;
			}
		}
		NegationAnalyzer negation = negationOf(clause);
        if (negation != null && negation.prop != null && negation.prop.history != null
			&& negation.prop.history.semCode == 32)
			return true;
		return false;
	}

	/**
	 * True for a head with no entry or a non-temporal entry, and false when there is no head word.
	 */
	private boolean isNonTemporalObject(SubjectAgreement subject, Clause clause) {
		if (subject != null) {
			if (subject.nextSubName != null) {
				if (subject.nextSubName.entry == null || !subject.nextSubName.entry.isTemporal)
					return true;
				return false;
			}
		}
		return false;
	}

	/**
	 * Decides the case for the object of "and"-type phrases. Apart from the "to and" delegation,
	 * every path returns true.
	 */
	private boolean resolveAndTo(Clause clause, Phrase phrase) {
		// "and to" is handled by the rules of "to"
		if (phrase.headNode.hasWordBefore(2, "to") && phrase.headNode.hasWordBefore(1, "and"))
			return resolveToAdjunct(clause, phrase);
		Phrase object = Phrase.nextObjectPhrase(clause, phrase);
		SubjectAgreement subject = null;
		if (object != null && object.category.equals("NP"))
			subject = (SubjectAgreement)object.detail;
		boolean ok;
		if (!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
			if (clause.clauseType.equals("obj-typeString")) {
				if (clause.firstNode != null && clause.firstNode.synTag.nName.equals("<PN>")) {
					NegationAnalyzer neg = negationOf(clause);
					if (neg != null) {
						if (neg.prop != null && neg.prop.history != null) {
							ok = true;
							// With tags null, ok stays true, so missing tags count as a
							// "<PN>:p-from" match.
							if (neg.prop.history.tags != null && neg.prop.history.tags.indexOf("<PN>:p-from") == -1)
								ok = false;
							if (ok && clause.ownLabel.equals("jnk")) {
								if (subject != null) {
									subject.personCount = 1;
									setCaseOnChain(object, 1);
								}
								return true;
							}
						}
					}
				}
			}
		}
		if (subject != null) {
			ok = false;
			// A vague, unnamed pronoun other than "it", or a semCode 18 noun not after
			// "apart"/"across", gets 10 on itself and its chain.
			if (!subject.nextSubName.subName.token.equalsIgnoreCase("it") && subject.nextSubName.synTag.nName.equals("<*PRO>")) {
				if (subject.nextSubName.entry != null) {
					if (!subject.nextSubName.entry.isNamed && subject.nextSubName.entry.isVague)
						ok = true;
				}
			}
			if (subject.nextSubName.synTag.nName.equals("<*N>")) {
				if (subject.nextSubName.history != null && subject.nextSubName.history.semCode == 18) {
					if (phrase.headNode.pre == null || (!phrase.headNode.pre.token.equalsIgnoreCase("apart") && !phrase.headNode.pre.token.equalsIgnoreCase("across")))
						ok = true;
				}
			}
			if (ok) {
				subject.personCount = 10;
				setCaseOnChain(object, 10);
				return true;
			}
		}
		if (clause.clauseType.equalsIgnoreCase("pp-pp") && subject != null) {
			subject.personCount = 7;
			return true;
		}
		// "apart" needs a right-hand word whose phrase is "lukuun ottamatta", and "across" needs
		// an RNP clause. Either also needs an <LP> first child on the head.
		if (phrase.headNode.pre != null && (phrase.headNode.pre.token.equalsIgnoreCase("apart") || phrase.headNode.pre.token.equalsIgnoreCase("across"))) {
			ok = false;
			if (phrase.head != null && phrase.head.firstChild != null) {
				if (phrase.head.firstChild.synTag.nName.equals("<LP>") &&
					phrase.head.firstChild.next != null) {
					ParseNode rightmost = phrase.head.firstChild.next.findRightmost();
					if (rightmost != null && rightmost.history != null) {
						if (phrase.headNode.pre.token.equalsIgnoreCase("apart")) {
							if (rightmost.history.phrase != null && rightmost.history.phrase.equals("lukuun ottamatta"))
								ok = true;
						}
						if (phrase.headNode.pre.token.equalsIgnoreCase("across")) {
							if (clause != null && clause.clauseType.equals("RNP"))
								ok = true;
						}
						if (ok && subject != null) {
							subject.personCount = 2;
							return true;
						}
					}
				}
			}
		}
		if (clause.clauseType.equals("RA-PN")) {
			if (!clause.ownLabel.equals("")) {
				if (classifyByLabel(clause))
					return true;
			}
		}
		// Fallback for any NP object with a head word: 7 on itself and its chain.
		if (subject != null && subject.nextSubName != null) {
			int caseNumber = 7;
			subject.personCount = caseNumber;
			setCaseOnChain(object, caseNumber);
			return true;
		}
		if (clause.firstNode != null) {
			if (clause.firstNode.synTag.nName.equals("<PVINGO>")) {
				clause.pendingCount = 7;
				return true;
			}
		}
		return true;
	}

	/** Assigns a case to all ascendant phrases up to the root. */
	private void setCaseOnChain(Phrase ph, int caseNumber) {
		Phrase upperPh = ph;
		while (upperPh.downPhrase != null) {
			upperPh = upperPh.downPhrase;
			SubjectAgreement objectAgr = (SubjectAgreement)upperPh.detail;
			if (objectAgr.nextSubName != null)
				objectAgr.personCount = caseNumber;
		}
	}

	/** Decides which case to assign the NP governed by a locative adjunct of `clause`.
	    Returns `true` if a decision was made, `false` if none could be made. */
	private boolean resolveLocativeAdjunct(Clause clause, Phrase phrase) {
		// in and out -> sisään; in and around -> sisällä
		if (phrase.headNode.hasWordAfter(1, "and") && phrase.headNode.hasWordAfter(2, "out")) {
			phrase.original = "sisään";
			return true;
		}
		if (phrase.headNode.hasWordAfter(1, "and") && phrase.headNode.hasWordAfter(2, "around")) {
			phrase.original = "sisällä";
			return true;
		}
		// <PVINGSTG> ends the decision before the object is even looked up.
		if (clause.firstNode != null) {
			if (clause.firstNode.synTag.nName.equals("<PVINGSTG>"))
				return true;
			if (clause.firstNode.synTag.nName.equals("<PVINGO>")) {
				clause.pendingCount = 8;
				return true;
			}
		}
		Phrase object = Phrase.nextObjectPhrase(clause, phrase);
		SubjectAgreement subject = null;
		if (object != null)
			subject = (SubjectAgreement)object.detail;
		// a year between 1500 and 2100 -> vuonna
		if (subject != null && subject.neNode.prev.subName.weight >= 1500
			&& subject.neNode.prev.subName.weight <= 2100 && Word.isAdjacent(subject.neNode.prev)) {
			phrase.original = "vuonna";
			return true;
		}
		if (subject != null && subject.nextSubName != null && subject.nextSubName.history != null) {
			if (!subject.nextSubName.subName.isOrdinal) {
				// This marks every phrase down the chain negated and then goes on to the later
				// checks instead of returning.
				if (subject.nextSubName.subName.isStart && subject.nextSubName.subName.hasCode("10") && object.downPhrase != null) {
					Phrase down;
					for (down = object.downPhrase; down != null; down = down.downPhrase)
						down.negated = true;
				}
				// languages; "both" keeps case 9
				if (subject.nextSubName.history.tags != null && subject.nextSubName.history.tags.indexOf("#if-lang") != -1) {
					clause.pendingCount = 9;
					if (subject.posNode != null && subject.posNode.next != null && !subject.posNode.subName.token.equalsIgnoreCase("both"))
						clause.pendingCount = 6;
					return true;
				}
			}
			if (isFixedExpression(subject)) {
				subject.personCount = 6;
				return true;
			}
		}
		// In RNP, "one" before the head with a quantifier after it gives 7 for a nulln or plural
		// head.
		if (clause.clauseType.equals("RNP")) {
			if (phrase.headNode.pre.token.equalsIgnoreCase("one")) {
				if (phrase.headNode.next.getQuantifierFeature() != null && subject != null && subject.nextSubName != null) {
					if (subject.nextSubName.synTag.nulln) {
						clause.pendingCount = 7;
						return true;
					}
					if (subject.nextSubName.entry.isPlural) {
						clause.pendingCount = 7;
						return true;
					}
				}
			}
			Phrase np = findPhraseOfType(clause, "NP");
			if (np != null && !np.suffix.equals("")) {
				if (np.suffix.equals("jhk")) {
					subject.personCount = 4;
					return true;
				}
			}
			// Preset to 8, so every later RNP path leaves at least this value. A "time" antecedent
			// with a temporal object then gives 4, an indefinite temporal 8, and any other
			// temporal 6.
			clause.pendingCount = 8;
			SubjectAgreement resolved = findAgreement(clause);
			if (resolved != null && resolved.nextSubName != null && resolved.nextSubName.subName.token.equalsIgnoreCase("time")
				&& subject != null && subject.nextSubName != null && subject.nextSubName.entry != null && subject.nextSubName.entry.isTemporal) {
				clause.pendingCount = 4;
				return true;
			}
			if (subject != null && subject.nextSubName != null && subject.nextSubName.entry != null && subject.nextSubName.entry.isTemporal) {
				if (subject.nextSubName.entry.isIndefinite) {
					clause.pendingCount = 8;
					return true;
				}
				clause.pendingCount = 6;
				return true;
			}
			return true;
		}
		// objectbe always sets 8 on the clause, and also on the object when an <NQ> word precedes
		// its head.
		if (clause.clauseType.equals("objectbe")) {
			clause.pendingCount = 8;
			if (object != null && object.category.equals("NP") && subject.nextSubName != null) {
				if (subject.nextSubName.prev.synTag.nName.equals("<NQ>"))
					subject.personCount = 8;
			}
			return true;
		}
		// SA-PN always returns: 3 after recent/past/coming, 6 for the listed times of day or year,
		// and 8 otherwise.
		if (clause.clauseType.equals("SA-PN")) {
			if (object != null && object.category.equals("NP")) {
				if (subject.nextSubName != null && subject.nextSubName.entry != null && subject.nextSubName.entry.isTemporal) {
					// in recent years
					if (subject.nextSubName.subName.pre.token.equalsIgnoreCase("recent") ||
						subject.nextSubName.subName.pre.token.equalsIgnoreCase("past") ||
						subject.nextSubName.subName.pre.token.equalsIgnoreCase("coming")) {
						clause.pendingCount = 3;
						return true;
					}
					// in the morning
					if (subject.nextSubName.subName.token.equalsIgnoreCase("morning") ||
						subject.nextSubName.subName.token.equalsIgnoreCase("winter") ||
						subject.nextSubName.subName.token.equalsIgnoreCase("spring") ||
						subject.nextSubName.subName.token.equalsIgnoreCase("summer")) {
						clause.pendingCount = 6;
						return true;
					}
					// in the evening
					if (subject.nextSubName.subName.token.equalsIgnoreCase("evening") ||
						subject.nextSubName.subName.token.equalsIgnoreCase("winter")) {
						clause.pendingCount = 6;
						return true;
					}
				}
			}
			clause.pendingCount = 8;
			return true;
		}
		if (clause.clauseType.equals("wh-question")) {
			if (subject != null)
				subject.personCount = 8;
			return true;
		}
		if (clause.clauseType.equals("obes-pn")) {
			if (subject != null)
				subject.personCount = 8;
			return true;
		}
		if (clause.clauseType.equals("RA-PN")) {
			if (!clause.ownLabel.equals("")) {
				if (classifyByLabel(clause))
					return true;
			}
		}
		if (!clause.ownLabel.equals("") || !clause.leadWord.equals("")) {
			if (clause.clauseType.equals("obj-typeString")) {
				if (clause.firstNode != null && clause.firstNode.synTag.nName.equals("<PN>")) {
					// The position moves by 2 for jhk before the negation check, even when no case
					// is decided here.
					if (clause.ownLabel.equals("jhk"))
						clause.position += 2;
					NegationAnalyzer negation;
					negation = negationOf(clause);
					if (negation != null && negation.prop != null && negation.prop.history != null) {
						if (clause.ownLabel.equals("jtk+")) {
							if (negation.prop.history.tags != null && negation.prop.history.tags.indexOf("<PN>:p-in") != -1) {
								clause.pendingCount = 2;
								return true;
							}
						}
						if (clause.ownLabel.equals("jnk")) {
							if (negation.prop.history.tags != null && negation.prop.history.tags.indexOf("<PN>:p-in") != -1) {
								clause.pendingCount = 1;
								return true;
							}
						}
					}
				}
			}
		}
		// objbe-pn with no object ends with nothing set.
		if (clause.clauseType.equals("objbe-pn")) {
			if (subject == null)
				return true;
		}
		if (subject == null && clause.clauseType.equals("obj-typeString")) {
			if (clause.firstNode != null && clause.firstNode.synTag.nName.equals("<PN>")) {
				if (clause.firstNode.prev.synTag.object)
					return true;
			}
		}
		// Anything left goes to the time rules, which may return false.
		return resolveTimeExpression(clause, subject, phrase, object);
	}

	/** Returns `true` if the given noun phrase is a fixed expression belonging to the collocation. */
	private boolean isFixedExpression(SubjectAgreement subject) {
		// in Russia
		if (subject.nextSubName.subName.token.equalsIgnoreCase("Russia"))
			return true;
		// in every possible way (fashion)
		if (subject.nextSubName.subName.token.equalsIgnoreCase("way") ||
			subject.nextSubName.subName.token.equalsIgnoreCase("ways") ||
			subject.nextSubName.subName.token.equalsIgnoreCase("fashion")) {
			if (subject.nextSubName.history.semCode == 7)
				return true;
			// in all ways
			if (subject.nextSubName.subName.token.equalsIgnoreCase("ways"))
				return true;
		}
		// in own right
		if (subject.nextSubName.subName.token.equals("own_right"))
			return true;
		// in the 1910s
		if  (subject.nextSubName.history.semCode == 28 && subject.nextSubName.subName.token.indexOf("0s") != -1)
			return true;
		return false;
	}

	/**
	 * Returns false when subject, head or clause is missing, or for a capitalised code-10 word
	 * after "in" that has no code 15 and is none of the listed words. Every other path returns
	 * true.
	 */
	private boolean resolveTimeExpression(Clause clause, SubjectAgreement subject, Phrase phrase, Phrase object) {
		if (subject == null || subject.nextSubName == null || clause == null)
			return false;

		if (subject.nextSubName.entry != null) {
			// "in order to" is checked before the temporal rules so that it always gives
			// "voidakseen".
			if (subject.nextSubName.subName.pre.token.equalsIgnoreCase("in") && subject.nextSubName.subName.token.equalsIgnoreCase("order") && subject.nextSubName.subName.next.token.equalsIgnoreCase("to")) {
				phrase.original = "voidakseen";
				return true;
			}
			// in a day; in recent years; in the morning
			if (subject.nextSubName.entry.isTemporal) {
				if (subject.nextSubName.subName.pre.token.equalsIgnoreCase("a") &&
					(subject.nextSubName.subName.token.equalsIgnoreCase("day") ||
					subject.nextSubName.subName.token.equalsIgnoreCase("week") ||
					subject.nextSubName.subName.token.equalsIgnoreCase("month") ||
					subject.nextSubName.subName.token.equalsIgnoreCase("year"))) {
					clause.pendingCount = 8;
					return true;
				}
				if (subject.nextSubName.subName.pre.token.equalsIgnoreCase("recent") || subject.nextSubName.subName.pre.token.equalsIgnoreCase("coming")) {
					// recent/coming go through assignCase with 3, while "same" only sets the
					// clause value.
					assignCase(clause, subject, null, 3);
					return true;
				}
				// in the same ...
				if (subject.nextSubName.subName.pre.token.equalsIgnoreCase("same")) {
					clause.pendingCount = 3;
					return true;
				}
				if (subject.nextSubName.subName.token.equalsIgnoreCase("morning") ||
					subject.nextSubName.subName.token.equalsIgnoreCase("winter") ||
					subject.nextSubName.subName.token.equalsIgnoreCase("summer")) {
					clause.pendingCount = 6;
					return true;
				}
				if (subject.nextSubName.subName.token.equalsIgnoreCase("evening") ||
					subject.nextSubName.subName.token.equalsIgnoreCase("winter")) {
					clause.pendingCount = 6;
					return true;
				}
			}
			// Any temporal head not matched above ends here: "minute" gives 8 and the rest give 6.
			if (subject.nextSubName.entry.isTemporal) {
				if (subject.nextSubName.subName.token.equalsIgnoreCase("minute")) {
					clause.pendingCount = 8;
					return true;
				}
				clause.pendingCount = 6;
				return true;
			}
		}
		if (subject.nextSubName.subName.isStart && subject.nextSubName.subName.pre.token.equalsIgnoreCase("in") && subject.nextSubName.subName.features != null &&
			subject.nextSubName.subName.hasCode("10") &&
			subject.nextSubName.subName.token.equalsIgnoreCase("Pictures") == false &&
			subject.nextSubName.subName.token.equalsIgnoreCase("Figure") == false &&
			subject.nextSubName.subName.token.equalsIgnoreCase("Show") == false &&
			subject.nextSubName.subName.hasCode("15") == false)
			return false;
		if (clause.clauseType.equals("obj-typeString")) {
			if (clause.firstNode != null && clause.firstNode.synTag.nName.equals("<NPN>")) {
				subject.personCount = 8;
				return true;
			}
		}
		// The object always gets 8; the clause also gets 8 unless it starts with <DP3PN> or
		// <DP2PN>.
		if (clause.firstNode == null || !clause.firstNode.synTag.nName.equals("<DP3PN>")) {
			if (clause.firstNode == null || !clause.firstNode.synTag.nName.equals("<DP2PN>"))
				clause.pendingCount = 8;
		}
		subject.personCount = 8;
		return true;
	}

}
