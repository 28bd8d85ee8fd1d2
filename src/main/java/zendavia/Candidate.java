/*
 * Collects the lexical reading names of earlier words, and of the first words of their phrases,
 * into a history Vector of Candidate records without repeats. It then answers whether a name
 * appears there at or after a given token.
 */
package zendavia;

import java.util.Vector;

public class Candidate {
	public String word;
	public int position;


	Candidate(LinkedEntry list, int i) {
		word = list.name;
		position = i;
	}


	/**
	 * Walks backward from the word before token. Each name not yet in history is added with the
	 * index of the word it came from, so a name keeps its nearest occurrence. The passed vector is
	 * filled and returned.
	 */
	public static Vector collectCandidates(Word token, Vector history) {
		Word position = token.prev;
		int k = 0;
		while (position != null) {
			LinkedEntry list = position.wordFeatures;
			while (list != null) {
				if (!containsWord(list.name, history))
					history.addElement(new Candidate(list, position.index));
				list = list.next;
			}

			k = position.index;

			if (position.phrases != null) {
				int j = position.phrases.size();
				for (int m = 0; m < j; m++) {
					list = position.phrases.elementAt(m).words.elementAt(0).wordFeatures;
					while (list != null) {
						if (!containsWord(list.name, history))
							history.addElement(new Candidate(list, k));
						list = list.next;
					}
				}
			}

			position = position.prev;
		}
		 return history;
	}


	private static boolean containsWord(String word, Vector history) {
		for (int i = 0; i < history.size(); i++) {
			Candidate candidate = (Candidate)history.elementAt(i);
			if (candidate.word.equals(word))
				return true;
		}

		return false;
	}


	/**
	 * Assumes history is ordered nearest-first, as collectCandidates builds it. The scan stops at
	 * the first candidate lying before token. For example, with token index 5 and candidates at 7
	 * then 4, only the one at 7 can match verb.
	 */
	public static boolean isBlockedBy(String verb, Word token, Vector history) {
		for (int i = 0; i < history.size(); i++) {
			Candidate candidate = (Candidate)history.elementAt(i);
			if (token.index > candidate.position)
				return false;

			if (candidate.word.equals(verb))
				return true;
		}

		return false;
	}
}
