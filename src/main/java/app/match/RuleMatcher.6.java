package app.match;

import app.translate.FinnishPhraseRealizer;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.Word;

// Rule checks for object-be, passive, vingo, nationality, language-speaker
// and month-date patterns.
public class RuleMatcher extends FinnishPhraseRealizer {
    public Clause clause;
    public WxRuleChecker checker;

    private boolean isObjectBeComplement(ParseNode node) {
	// Requires at least two earlier siblings; the loop then moves back two siblings per
	// conjunction, the same stride.
	ParseNode check = node.prevSibling.prevSibling;
	// step back over conjunctions
	while (check.syntax.nName.equals("<Q-CONJ>")) {
	    check = check.prevSibling.prevSibling;
	    if (check == null)
		break;
	}
	if (check == null)
	    return false;
	// Three accepted shapes: DSTG after OBJBE; AVAR after LAR, ASTG, OBJBE; NVAR after LNR, NSTG,
	// OBJBE.
	if (node.prevSibling.syntax.nName.equals("<DSTG>")
		&& check.syntax.nName.equals("<OBJBE>"))
	    return true;
	if (node.prevSibling.syntax.nName.equals("<AVAR>")
		&& check.syntax.nName.equals("<LAR>")
		&& check.prevSibling.syntax.nName.equals("<ASTG>")
		&& check.prevSibling.prevSibling.syntax.nName
			.equals("<OBJBE>"))
	    return true;
	if (node.prevSibling.syntax.nName.equals("<NVAR>")
		&& check.syntax.nName.equals("<LNR>")
		&& check.prevSibling.syntax.nName.equals("<NSTG>"))
	{
	    if (check.prevSibling.prevSibling.syntax.nName.equals("<OBJBE>"))
		return true;
	}
	// check clause type
	if (clause != null && clause.clauseType.equals("objectbe")) {
	    if (clause.firstNode != null
		    && clause.firstNode.syntax.nName.equals("<PN>")) {
		if (clause.firstNode.prevSibling.syntax.nName.equals("<OBJBE>"))
		    return true;
	    }
	}
	return false;
    }

    private boolean isPassiveSaPhrase(ParseNode node) {
	if (node.prevSibling.syntax.nName.equals("<LVENR>")) {
	    if (node.prevSibling.prevSibling.syntax.nName.equals("<VENPASS>")) {
		if (node.prevSibling.prevSibling.prevSibling.syntax.nName
			.equals("<SA>"))
		    return true;
	    }
	}
	return false;
    }

    private boolean isNsVingoPhrase(ParseNode node) {
	ParseNode check = node.prevSibling;
	if (check.syntax.nName.equals("<Q-CONJ>")) {
	    if (check.syntax.conjfn.nName.equals("<LVINGR>"))
		check = check.findPrevByName("<VINGO>");
	    if (check == null)
		return false;
	} else
	    check = check.prevSibling;
	if (check.prevSibling.syntax.nName.equals("<NSVINGO>"))
	    return true;
	return false;
    }

    private boolean isSvingoPhrase(ParseNode node) {
	if (node.prevSibling.prevSibling.prevSibling.syntax.nName
		.equals("<SVINGO>"))
	    return true;
	return false;
    }

    private boolean isVingoNounPhrase(ParseNode node) {
	if (node.prevSibling.prevSibling.syntax.nName.equals("<VINGO>"))
	    if (node.prevSibling.prevSibling.prevSibling.syntax.nName
		    .equals("<RN>"))
		return true;
	return false;
    }

    private boolean isVenpassNounPhrase(ParseNode node) {
	if (node.prevSibling.prevSibling.syntax.nName.equals("<VENPASS>"))
	    if (node.prevSibling.prevSibling.prevSibling.syntax.nName
		    .equals("<RN>"))
		return true;
	return false;
    }

    // ==================================================
    // distinguishes the month March from other uses of the word
    // ==================================================
    private boolean isMonthDate(ParseNode node) {
	// Only the node's first word is tested, and only the surface "March" in any case.
	if (!node.startWord.isStart)
	    return false;
	if (!node.startWord.surface.equalsIgnoreCase("March"))
	    return false;
	if (node.startWord.prev != null) {
	    // prepositional...
	    if (node.startWord.prev.surface.equalsIgnoreCase("in"))
		return true;
	    // day number before the month
	    if (node.startWord.prev.weight > 0 && node.startWord.prev.weight < 32)
		return true;
	    if (node.startWord.prev.surface.equalsIgnoreCase("until"))
		return true;
	    if (node.startWord.prev.surface.equalsIgnoreCase("since"))
		return true;
	}
	// day number or year after the month
	if (node.startWord.next.weight > 0 && node.startWord.next.weight < 32)
	    return true;
	// Weights 1901 to 2099 count as a year, e.g. "March 1999"; 1900 and 2100 do not.
	if (node.startWord.next.weight > 1900 && node.startWord.next.weight < 2100)
	    return true;
	if (node.startWord.prev != null) {
	    // "last" counts only when that word is not itself a start word.
	    if (!node.startWord.prev.isStart) {
		if (node.startWord.prev.surface.equalsIgnoreCase("last"))
		    return true;
	    }
	}
	if (node.startWord.next.hasAdjective) {
	    LinkedEntry feature = Word.findFeature(node.startWord.next.wordFeatures,
		    "ADJ");
	    if (feature != null) {
		if (feature.flag13)
		    return true;
	    }
	}
	return false;
    }

    // Checks for a language name; Chinese, Japanese and Portuguese get
    // an extra rank bonus when the language topic pattern matches.
    // ==================================================
    // Nationality and Language-Speaker
    // ==================================================
    private boolean applyLanguageBonus(ParseNode check, Phrase phrase,
	    Sense sense, Vector info) {
	// Under a relative-clause subject this returns false before isLanguageSpeaker runs, so no rank
	// change is made.
	if ((check.findPrevByName("<RSUBJ>") != null))
	    return false;
	boolean isLanguageSpeaker = isLanguageSpeaker(check, phrase, sense, info);
	if (isLanguageSpeaker) {
	    // Exact, case-sensitive surfaces. The +2 here adds to whatever isLanguageSpeaker has
	    // already added.
	    if (check.startWord.surface.equals("Chinese")
		    || check.startWord.surface.equals("Japanese")
		    || check.startWord.surface.equals("Portuguese")) {
		Vector pattern = new Vector();
		tokenizeInto("#topic-w:+-:5:>1:t_lang", pattern);
		if (matchCount(check, pattern, 0)) {
		    sense.rank += 2;
		}
	    }
	}
	return isLanguageSpeaker;
    }

    private boolean isLanguageSpeaker(ParseNode check, Phrase phrase,
	    Sense sense, Vector info) {
	// reject if detached, unless the word ends in -ese
	if (check.info != null && check.info.isDetached) {
	    // A detached word is kept only if it is longer than four letters and ends in "ese" in any
	    // case, e.g. "Chinese" (7 letters) stays and "French" is rejected.
	    if (check.startWord.surface.length() <= 4
		    || !check.startWord.surface.substring(
			    check.startWord.surface.length() - 3)
			    .equalsIgnoreCase("ese"))
		return false;
	}
	// An adjective passes only when followed by "speaking"; otherwise it falls through to false.
	if (check.syntax.nName.equals("<*ADJ>")) {
	    if (check.startWord.next.surface.equalsIgnoreCase("speaking")) {
		sense.rank++;
		return true;
	    }
	} else if (check.syntax.nName.equals("<*N>")) {
	    if (check.prevSibling.syntax.nName.equals("<LCDVA>")
		    && (check.startWord.next.surface
			    .equalsIgnoreCase("speaking"))) {
		sense.rank++;
		return true;
	    }
	    if (check.prevSibling.syntax.nName.equals("<NNN>")
		    && (check.startWord.next.surface.equalsIgnoreCase("speaker") || check.startWord.next.surface
			    .equalsIgnoreCase("speakers")))
		return true;
	    if (check.startWord.next.surface.equalsIgnoreCase("proficient")
		    || check.startWord.next.surface
			    .equalsIgnoreCase("proficiency"))
		return true;

	    // linked word
	    if (check.startWord.isLinked) {
		if (check.startWord.flags != null 
			&& check.startWord.flags.flag66) {
		    return true;
		} else if ((check.startWord.prev != null))	
		    {
		    if ((check.startWord.prev.flags != null)) {
			if ((check.startWord.prev.flags.flag66)) {
			    sense.rank += 2;
			    return true;
			}
		    }
		}
	    }

	    SubjectAgreement subj = null;
	    SubjectAgreement obj = null;
	    subj = nounPhraseWithObject(phrase);
	    Vector vl = new Vector();
	    tokenizeInto("#lnx2:[:language:]:", vl);
	    if (tryMatchAtIndex(check, subj, vl, 0, phrase, "lnx2") > 0) {
		sense.rank += 2;
		return true;
	    }

	    // From here on only a noun preceded by NVAR can succeed.
	    if (!check.prevSibling.syntax.nName.equals("<NVAR>"))
		return false;

	    // The else-if below belongs to the inner "in" test, so the clause is searched for an "in"
	    // phrase only when a previous word exists and is not "in".
	    if (check.startWord.prev != null)
		if (check.startWord.prev.surface.equalsIgnoreCase("in")) {
		    sense.rank += 2;
		    if (check.prevSibling.syntax.nName.equals("<NVAR>")) {
			return true;
		    }
		} else if (checker.hasPnWith(clause, "in")) {
		    sense.rank += 2;
		    return true;
		}
	    // These bonuses do not return; they add to the rank and matching goes on.
	    if (check.startWord.prev != null) {
		if (check.startWord.prev.surface.equalsIgnoreCase("from"))
		    sense.rank += 2;
		if (checker.hasPnWith(clause, "into"))
		    sense.rank += 2;
	    }

	    // speak|learn|know|understand|use + language
	    if (clause != null && phrase != null) {
		Vector verbPattern = new Vector();
		tokenizeInto("#v+npx:[:speak:learn:know:understand:use:]:",
			verbPattern);
		if (matchComplement(check, clause, phrase, verbPattern, 0, "npx")) {
		    // Two increments, a bonus of 2 as elsewhere.
		    sense.rank++;
		    sense.rank++;
		    return true;
		}
		if (checker.hasPnWith(clause, "like")
			|| checker.hasPnWith(clause, "such_as")) {
		    Vector varPattern = new Vector();
		    tokenizeInto("#n+pnx:LF.n_10:", varPattern);
		    if ((matchRelation(clause, phrase, "", varPattern, 0, "n+pnx"))) {
			sense.rank += 2;
			return true;
		    }
		}
	    }

	    // written or spoken language
	    if (subj != null && subj.anchorNode != null
		    && subj.anchorNode.nextSibling != null) {
		if (subj.anchorNode.startWord.findWordUntil("written",
			subj.anchorNode.endWord) != null)
		    return true;
		if (subj.anchorNode.startWord.findWordUntil("spoken",
			subj.anchorNode.endWord) != null)
		    return true;
	    }

	    if (check.prevSibling.firstChild != null) {
		if (check.prevSibling.firstChild.nextSibling != null) {
		    if (!check.startWord.prev.surface.equalsIgnoreCase("both")) {
			if (check.startWord.prev != null
				&& check.prevSibling.syntax.nName.equals("<NVAR>")) {
			    LinkedEntry timeFeature = check.startWord.prev.getTimeFeature();
			    if (timeFeature != null && timeFeature.flag43)
				return true;
			    if (check.startWord.prev.getNumberSpecFeature() != null)
				return true;
			}
			// A preceding "the" rejects the noun once the time and number tests have not matched.
			if (check.startWord.prev.surface
				.equalsIgnoreCase("the"))
			    return false;

			// has modifiers?
			if (subj.nposNode != null
				&& subj.nposNode.nextSibling != null) {
			    return false;
			}
			if (subj.anchorNode == null
				|| subj.anchorNode.nextSibling == null)
			    return false;
			if (subj.anchorNode.startWord.getParticipleFeature() != null)
			    return false;
		    }
		}
	    }

	    // Rank bonuses in this block can add up to 6: 2 for each "is/was" order around an -ese
	    // word and 2 for the topic pattern.
	    if (check.prevSibling.syntax.nName.equals("<NVAR>")) {
		if (hasNationalityConjunct(check.prevSibling.prevSibling)) {
		    return false;
		}

		// predicative use of an -ese word
		if (check.startWord.surface.length() > 4) {
		    if (check.startWord.surface.substring(
			    check.startWord.surface.length() - 3)
			    .equalsIgnoreCase("ese")) {
			if (matchComplement(check, clause, phrase,
				splitColonList("#v+npx:[:is:was:]:"), 0, "npx"))
			    sense.rank += 2;

			if (matchVariablePattern(check, clause, phrase,
				splitColonList("#npx+v:[:is:was:]:"), 0))
			    sense.rank += 2;
		    }
		}
		if (matchCandidate(check, splitColonList("#topic-f:cc//:LF.n_10:"), 0)) {
		    sense.rank += 2;
		}
	    }

	    if (hasPhraseConditions(check)) {
		return false;
	    }

	    // Only a node starting at its own word continues.
	    if (!check.startWord.isStart)
		return false;

	    // Because && binds tighter than ||, this returns true when the node is detached, or when
	    // checkNounLanguageUse does not confirm language use.
	    if (check.info != null && check.info.isDetached
		    || !checkNounLanguageUse(check, phrase, clause, sense))
		return true;

	    return false;
	}
	return false;
    }

    /**
     * True when the nearest earlier PHRASE starts on a word flagged flag13 or tag and the word
     * before it carries flag72 (proper), flag62 or flag49 (noun).
     */
    private boolean hasPhraseConditions(ParseNode check) {
	ParseNode phraseNode = check.findPrevByName("<PHRASE>");
	if (phraseNode != null) {
	    if (phraseNode.startWord.flags != null
		    && (phraseNode.startWord.flags.flag13 || phraseNode.startWord.flags.tag)) {
		if (phraseNode.startWord.prev != null) {
		    LinkedEntry feature = phraseNode.startWord.prev.getProperFeature();
		    if (feature != null && feature.flag72)
			return true;
		    if (phraseNode.startWord.prev.flags != null
			    && phraseNode.startWord.prev.flags.flag62)
			return true;
		    feature = phraseNode.startWord.prev.getNounFeature();
		    if (feature != null && feature.flag49)
			return true;
		}
	    }
	}
	return false;
    }

    // walks the following conjuncts; true if a detached noun conjunct
    // that does not end in -ese is found
    private boolean hasNationalityConjunct(ParseNode source) {
	// Each pass moves source to the last node after the next conjunction; the walk ends at the
	// first gap or at a conjunct that is not a Q-CONJ.
	while (true) {
	    ParseNode conj = source.nextSibling.findNextConj();
	    if (conj == null)
		return false;
	    if (Word.isAdjacent(conj)) {
		// An adjacent comma string is skipped to reach the real conjunction.
		if (conj.syntax.nName.equals("<COMMASTG>")) {
		    conj = conj.findNextConj();
		    if (conj == null)
			return false;
		}
	    }
	    source = conj.nextSibling.findLast();
	    if (source.syntax.nName.equals("<Q-CONJ>")) {
		ParseNode rightmost = source.findRightmost();
		if (rightmost == null)
		    return false;
		if (!rightmost.syntax.nName.equals("<*N>"))
		    return false;
		// The -ese test reads the conjunct's start word, not the rightmost noun's.
		if (rightmost.info != null && rightmost.info.isDetached) {
		    if (source.startWord.surface.length() <= 4
			    || !source.startWord.surface.substring(
				    source.startWord.surface.length() - 3)
				    .equalsIgnoreCase("ese"))
			return true;
		}
	    } else {
		return false;
	    }
	}
    }

    // ==================================================
    // answers True if node is confirmed to be language use
    // ==================================================
    public boolean checkNounLanguageUse(ParseNode check, Phrase phrase,
	    Clause mainclause, Sense sense) {
	// A noun must sit after NVAR; other syntax names go on to the word tests.
	if (check.syntax.nName.equals("<*N>")) {
	    if (!check.prevSibling.syntax.nName.equals("<NVAR>")) {
		return false;
	    }
	}

	// relative-clause subject
	if (check.findPrevByName("<RSUBJ>") != null) {
	    return true;
	}

	// detached, unless the word ends in -ese
	if (check.info != null) {
	    if (check.info.isDetached) {
		if (check.startWord.surface.length() <= 4
			|| !check.startWord.surface.substring(
				check.startWord.surface.length() - 3)
				.equalsIgnoreCase("ese"))
		    return true;
	    }
	}

	if (check.startWord.next.surface.equalsIgnoreCase("who"))
	    return true;
	// ethnic
	if ((check.startWord.prev != null))
	    if (check.startWord.prev.surface.equalsIgnoreCase("ethnic"))
		return true;
	if ((check.startWord.prev != null))
	    if (check.startWord.prev.surface.equalsIgnoreCase("ethnically"))
		return true;

	// The word-level tests above need no phrase; the tests below do.
	if (phrase == null)
	    return false;

	// ==================================================
	// #n is predicate nominal #
	// ==================================================
	SubjectAgreement subjectAgreement = nounPhraseFrom(phrase);
	// The predicate-nominal path needs a subject agreement whose parent has info; otherwise the
	// "apx" label is tried.
	if (subjectAgreement != null && subjectAgreement.parent != null
		&& subjectAgreement.parent.info != null) {
	    if (subjectAgreement.parent.info.isDetached) {
		return true;
	    }

	    if (check.prevSibling.syntax.nName.equals("<NVAR>")) {
		if (isIndefiniteArticle(phrase)) {
		    return true;
		}
		if (matchesNpxPattern(check, phrase, mainclause, "npx")) {
		    return true;
		}
		if (hasNationalityConjunct(check.prevSibling.prevSibling)) {
		    return true;
		}
		if (hasPhraseConditions(check)) {
		    return true;
		}
	    } else {
		if (check.syntax.nName.equals("<*ADJ>"))
		    return true;
	    }
	} else {
	    if (leafOf(phrase) != null) {
		if (matchesNpxPattern(check, phrase, mainclause, "apx"))
		    return true;
	    }
	}

	return false;
    }

    private boolean matchesNpxPattern(ParseNode check, Phrase phrase,
	    Clause mainclause, String label) {
	// Runs when either argument is present.
	if (mainclause != null || phrase != null) {
	    Vector pattern = new Vector();
	    tokenizeInto("#n+be+npx:subj-person:", pattern);
	    if (matchObjectPattern(check, mainclause, phrase, pattern, 0, label))
		return true;
	    // Passes when tag-n and isU both match and LF.n_10 does not.
	    if (matchObjectPattern(check, mainclause, phrase,
		    splitColonList("#n+be+npx:@tag-n:"), 0, label)) {
		if (matchObjectPattern(check, mainclause, phrase,
			splitColonList("#n+be+npx:@isU:"), 0, label)) {
		    if (!matchObjectPattern(check, mainclause, phrase,
			    splitColonList("#n+be+npx:LF.n_10:"), 0, label))
			return true;
		}
	    }
	}
	return false;
    }

    // ==================================================
    // answers True if the phrase belongs in the category named in the pattern
    // ==================================================
    private boolean matchesPatternAt(Phrase phrase, int index,
	    Clause clause, Vector vector) {
	if (phrase == null)
	    return false;
	// The category name is the element that follows index in the vector.
	String kind = elementAfter(vector, index);
	// RA-PN is never accepted.
	if (kind.equalsIgnoreCase("RA-PN")) {
	    return false;
	}
	// Kinds compare without case; clause types and categories compare exactly.
	if (kind.equalsIgnoreCase("SA-PN")) {
	    if (clause != null && clause.clauseType.equals("SA-PN"))
		return true;
	} else if (kind.equalsIgnoreCase("APPOS")) {
	    if (clause != null && clause.clauseType.equals("APPOS"))
		return true;
	} else if (kind.equalsIgnoreCase("DSTG")) {
	    if (phrase.category.equals("DSTG"))
		return true;
	} else if (kind.equalsIgnoreCase("SA-DSTG")) {
	    if (phrase.category.equals("DSTG")) {
		if (phrase.head != null
			&& phrase.head.prevSibling.syntax.nName.equals("<SA>"))
		    return true;
	    }
	} else if (kind.equalsIgnoreCase("VMOTION")) {
	    if (phrase.category.equals("DSTG")) {
		if (phrase.head != null
			&& phrase.head.prevSibling.syntax.nName
				.equals("<VMOTION>"))
		    return true;
		if (phrase.head != null
			&& phrase.head.prevSibling.syntax.nName.equals("<ND>"))
		    return true;
	    }
	} else if (kind.equalsIgnoreCase("AP")) {
	    // An AP request also accepts a WH phrase.
	    if (phrase.category.equals("AP")) {
		return true;
	    } else if (phrase.category.equals("WH")) {
		return true;
	    }
	} else if (kind.equalsIgnoreCase("NP")) {
	    if (phrase.category.equals("NP"))
		return true;
	} else if (kind.equalsIgnoreCase("SUBJECT")) {
	    // SUBJECT needs both the head's syntax name and the phrase label.
	    if (phrase.head != null
		    && phrase.head.syntax.nName.equals("<SUBJECT>"))
		if (phrase.label.equals("SUBJECT"))
		    return true;
	}
	return false;
    }

}
