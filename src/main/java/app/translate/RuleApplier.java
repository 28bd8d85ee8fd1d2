/*
 * Applies the tags in a sense's domain code to one node's parse flags, clause and phrase.
 * applyRules splits the domain code with the inherited tokenizeInto and passes each tag, with its
 * position, to applyTag. Tags are therefore applied in code order, and a later tag can overwrite
 * what an earlier one set. applyTag compares the tag with fixed strings. Most tags only set
 * fields, while #dec-wnr reads the next token as its argument.
 */
package app.translate;

import java.util.Vector;

import app.match.WxRuleChecker;
import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.Sense;

public class RuleApplier extends FinnishPhraseRealizer {

	// parse domain codes and apply processing rules

	void applyRules(ParseNode node, ParseFlags tflags, Clause clause, Phrase phrase, Sense sense) {
		Vector lxDomains;
		int i;

		// A sense without a domain code leaves everything unchanged.
		if (sense.domainCode == null) {
			return;
		}
		lxDomains = new Vector();

// lxDomains = tokenized domain code for sense

		tokenizeInto(sense.domainCode, lxDomains);

		for (i = 0; i < lxDomains.size(); i++) {
			this.applyTag(node, tflags, (String) lxDomains.elementAt(i),
				clause, phrase, lxDomains, i, sense);
		}
	}

	private void applyTag(ParseNode node, ParseFlags tflags, String lxDomain, Clause clause, Phrase phrase,
		Vector lxDomains, int lxDomIndex, Sense sense) {
		String s;

		// #dec-ypx / #dec-ymx mark the clause and, if the rule checker accepts the phrase, its outer clause
		if (lxDomain.equals("#dec-ypx") || lxDomain.equals("#dec-ymx")) {
			if (clause != null) {
				clause.isEmphasis = true;
				if (lxDomain.equals("#dec-ymx")) {
					clause.isOrdinal = true;
				}
				if (clause.isModal == false && tflags != null) {
					tflags.needsCheck = true;
				}

				Clause outerClause = null;

				if (clause.headPhrase != null)
				{
					outerClause = clause.headPhrase.outerClause;
				}

				if (outerClause != null && phrase != null) {
					if (WxRuleChecker.isHaveTend(clause, phrase, phrase.head)) {
						outerClause.isEmphasis = true;
					}
				}
			}
			return;
		}

		// #dec-part, #dec-ablat and #dec-adess each set their own pendingCount (2, 10 and 6), but
		// only when a clause is given.
		if (lxDomain.equals("#dec-part")) {
			if (clause != null)
			{
				clause.pendingCount = 2;
			}
		}

		if (lxDomain.equals("#dec-ablat") && clause != null) {
			clause.pendingCount = 10;
			clause.isHappening = true;
			clause.isInterrogative = true;
		}

		if (lxDomain.equals("#dec-adess") && clause != null) {
			clause.pendingCount = 6;
		}

		// #core-elat and #core-part preset the case of the phrase's SubjectAgreement to 7 and 2,
		// when nounPhraseFrom finds one.
		if (lxDomain.equals("#core-elat")) {
			SubjectAgreement sa = nounPhraseFrom(phrase);
			if (sa != null) {
				sa.presetCase = 7;
			}
		}

		if (lxDomain.equals("#core-part")) {
			SubjectAgreement sa = nounPhraseFrom(phrase);
			if (sa != null) {
				sa.presetCase = 2;
			}
		}

		if (lxDomain.equalsIgnoreCase("#np-upd-nnngen")) {
			SubjectAgreement sa = nounPhraseFrom(phrase);
			if (sa != null) {
				sa.imperative = true;
			}
		} else if (lxDomain.equalsIgnoreCase("#trw-upd-nnngen")) {

			// Requires node and its treeParent to be non-null. seenVerb is set only for a <*N>
			// node directly under a <NNN> node.
			if (node.syntax.nName.equals("<*N>") && node.treeParent.syntax.nName.equals("<NNN>")) {
				if (tflags != null) {
					tflags.seenVerb = true;
				}
			}
		}

		// the number following #dec-wnr in the domain code
		else if (lxDomain.equals("#dec-wnr"))
				{
					if (tflags != null) {
						// An empty string from elementAfter leaves numberValue unchanged. A
						// non-numeric token makes Integer.parseInt throw NumberFormatException.
						s = elementAfter(lxDomains, lxDomIndex);
						if (s.equals("") == false) {
							tflags.numberValue = (Integer.parseInt(s));
						}
					}
				}

		else if (lxDomain.equals("#dec-no")) {
			if (tflags != null) {
				tflags.keepNode = false;
			}
		}

		else if (lxDomain.equals("#tr-no")) {
			if (tflags != null) {
				tflags.allowTagging = false;
				tflags.keepNode = false;
			}
		}

		else if (lxDomain.equals("#ignore")) {
			if (tflags != null) {
				tflags.skipped = true;
				// When the node's history domain code contains "@one's:", both clause and phrase
				// are marked negated, so both must be non-null then.
				if (!(node == null || node.history == null || node.history.domainCode == null) && node.history.domainCode.indexOf("@one's:") != -1) {
					clause.isNegated = true;
					phrase.negated = true;
				}
			}
		} else if (lxDomain.equals("#sr")) {
			if (tflags != null) {
				tflags.isSentenceRoot = true;
			}
		}

		// #pl: clear the plural of the noun phrase unless one of the exceptions applies
		else if (lxDomain.equals("#pl")) {
			if (phrase != null)
			{
				SubjectAgreement sa = nounPhraseFrom(phrase);
				// Exception: a phrase whose parent starts with "aircraft" and whose tposHead
				// starts with "an" keeps its plural, and lowered is left as it was.
				if (sa != null && sa.parent != null && sa.parent.startWord.surface.equalsIgnoreCase("aircraft")
					&& sa.tposNode != null) {
					if (sa.tposHead != null && sa.tposHead.startWord.surface.equalsIgnoreCase("an")) {
						return;
					}
				}
			}

			// Under a <NNN> parent, the tag applies only when the node's history domain code also
			// contains #pl-nnn.
			if (node != null && node.treeParent != null && node.treeParent.syntax.nName.equals("<NNN>")) {
				if (node.history == null || node.history.domainCode == null || node.history.domainCode.indexOf("#pl-nnn") == -1) {
					return;
				}
			}
			if (tflags != null) {
				// lowered is cleared even when one of the checks below then keeps the plural.
				tflags.lowered = false;
			}

			if (phrase != null) {
				SubjectAgreement sa = nounPhraseFrom(phrase);
				if ((sa != null) && (sa.parent != null) && (tflags != null) && (tflags.headWord != null))
				{
					// Only the phrase whose parent starts with the flags' own head word is
					// changed. The plural is also kept when tposNode info says keepsPlural, or
					// when the head word is "species" or "dead".
					if (sa.parent.startWord != tflags.headWord) {
						return;
					}
					if (!(sa == null || sa.tposNode == null || sa.tposNode.info == null)) {
						if (sa.tposNode.info.keepsPlural) {
							return;
						}
					}

					if (tflags.headWord != null && (tflags.headWord.surface.equalsIgnoreCase("species")
						|| tflags.headWord.surface.equalsIgnoreCase("dead"))) {
						return;
					}
					sa.plural = false;
				}
			}
		}

		else if (lxDomain.equals("#trw-lower")) {
			if (tflags != null) {
				tflags.trimmed = true;
			}
		}

		// start word not ending in "ed"
		else if (lxDomain.equals("#trw-tense2")) {
			String s2 = node.startWord.surface;
			int l = s2.length();

			// For example, "walked" leaves lowerBound as it was, while "run" sets it to 0. Words
			// of two letters or fewer are left alone. Both node and tflags must be non-null here.
			if (l > 2 && !s2.substring(l - 2).equalsIgnoreCase("ed")) {
				tflags.lowerBound = 0;
			}

		}
	}
}
