package app.match;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;

import java.util.Vector;

import zendavia.Word;

/**
 * Tests a typed pattern ("t_person", "t_music"...) against the head word of a noun phrase.
 * A hit returns the head word, a miss null.
 */
public class TypePatternMatcher {
	private SemanticTypeMatcher lexicon;

	public TypePatternMatcher(SemanticTypeMatcher lexicon) {
		this.lexicon = lexicon;
	}

	public Word match(Phrase np, Vector tokens, int index, String type, Object context) {
		Word head = headWord(np);
		if (head == null || lexicon == null)
			return null;
		return lexicon.hasSemanticType(head, type) ? head : null;
	}

	public Word matchClause(Phrase np, Clause clause, int index, String type, Object context) {
		return match(np, null, index, type, context);
	}

	private Word headWord(Phrase np) {
		if (np == null)
			return null;
		if (np.detail instanceof SubjectAgreement) {
			SubjectAgreement sa = (SubjectAgreement) np.detail;
			if (sa.parent != null)
				return sa.parent.startWord;
			return sa.subjectWord;
		}
		return np.endNode;
	}

	public void release() {
		lexicon = null;
	}
}
