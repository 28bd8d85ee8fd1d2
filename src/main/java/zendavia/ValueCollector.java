package zendavia;

import java.util.Vector;

/**
 * Collects the lexicon entries of a terminal's word that can stand for the node: the Features of
 * Word.attributes (key = base form, value = word class code) whose word class fits the node's
 * preterminal. TreeRenderer prints them beside the tree; SentenceTranslator looks up their senses.
 */
public class ValueCollector {

	public Vector collect(ParseNode node, Word word, Vector found) {
		if (node.syntax == null || node.syntax.fNode || word == null || word.attributes == null)
			return found;
		String wordClass = wordClass(node.syntax.nName);
		if (wordClass == null)
			return found;
		for (int i = 0; i < word.attributes.size(); i++) {
			Feature feature = word.attributes.elementAt(i);
			if (wordClass.equals(feature.value) && !found.contains(feature))
				found.addElement(feature);
		}
		return found;
	}

	// The word class code of a preterminal "<*TAG>": n, v, a, r or pro.
	private String wordClass(String nName) {
		if (nName.equals("<*N>"))
			return "n";
		if (nName.equals("<*V>") || nName.equals("<*TV>") || nName.equals("<*VING>") || nName.equals("<*VEN>"))
			return "v";
		if (nName.equals("<*ADJ>"))
			return "a";
		if (nName.equals("<*D>"))
			return "r";
		if (nName.equals("<*PRO>"))
			return "pro";
		return null;
	}
}
