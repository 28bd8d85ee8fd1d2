package app.match;

import agreement.Clause;
import agreement.Phrase;
import app.parse.lookup.SemanticTypeMatcher;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.Word;

/**
 * Checks the #wx tag of a sense and the word tests of the translation rules. A #wx tag names the
 * preposition that the clause must hold: "#wx:on" gives a point when the clause has an "on"
 * phrase and takes one away when it has not.
 */
public class WxRuleChecker {

	public void applyRule(SemanticTypeMatcher lexicon, Clause clause, Phrase phrase, ParseNode node,
			Sense sense, String tag, int index, Vector tags, RuleMatcher matcher) {
		String prep = matcher.elementAfter(tags, index);
		if (prep.equals(""))
			return;
		if (hasPnWith(clause, prep))
			sense.rank++;
		else
			sense.rank--;
	}

	/**
	 * True when the clause has a prepositional phrase headed by the given preposition: a P slot of
	 * its own or one that starts the clause of one of its SEG slots (SegmentBuilder puts a <PN>
	 * object into a clause of its own).
	 */
	public boolean hasPnWith(Clause clause, String prep) {
		if (clause == null || clause.phrases == null)
			return false;
		for (int i = 0; i < clause.phrases.size(); i++) {
			Phrase ph = clause.phrases.elementAt(i);
			if ("SEG".equals(ph.category) && ph.clause != null && ph.clause.phrases != null
					&& ph.clause.phrases.size() > 0)
				ph = ph.clause.phrases.elementAt(0);
			if ("P".equals(ph.category) && ph.headNode != null && ph.headNode.surface.equalsIgnoreCase(prep))
				return true;
		}
		return false;
	}

	/** The verb of an <RV> node: the first verb function below it. */
	public ParseNode findVerbNode(ParseNode rv) {
		if (rv == null)
			return null;
		if (rv.syntax.verbFN)
			return rv;
		return rv.findVerbFN();
	}

	public void release() {
	}

	/** "border" in "cross-border" that goes on to a noun. */
	public static boolean isNotBorder(Word w) {
		if (w == null || !(w.surface.equalsIgnoreCase("border") || w.surface.equalsIgnoreCase("borders")))
			return false;
		return w.next != null && !w.next.isSentinel && !w.next.isPunctuationToken();
	}

	/** A capitalised word after "anti", such as "American", keeps its capital. */
	public static boolean isNotBannedWord(Word w) {
		return w != null && w.surface.length() > 0 && Character.isUpperCase(w.surface.charAt(0));
	}

	/** "tend to" or "have a tendency to". */
	public static boolean isHaveTend(Clause clause, Phrase phrase, ParseNode head) {
		if (head == null || head.startWord == null)
			return false;
		Word w = head.startWord;
		if (w.surface.toLowerCase().startsWith("tend") && !w.surface.equalsIgnoreCase("tendency"))
			return true;
		for (Word t = w; t != null && t != head.endWord.next; t = t.next)
			if (t.surface.equalsIgnoreCase("tendency") && t.prev != null && t.prev.prev != null
					&& t.prev.prev.surface.toLowerCase().startsWith("ha"))
				return true;
		return false;
	}

	/** The second "as" of "as late as". */
	public static boolean isAsLateAs(Word word, Phrase phrase) {
		return word != null && word.surface.equalsIgnoreCase("as") && word.prev != null
				&& word.prev.prev != null && word.prev.prev.surface.equalsIgnoreCase("as");
	}
}
