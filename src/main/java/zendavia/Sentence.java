/*
 * Builds a sentence from a slice of a token vector. It links the words into a doubly linked chain
 * numbered from 1, closes the chain with an empty sentinel word, and records counts and flags
 * along the way. If a quote, bracket, parenthesis, dash, boundary or completed word was seen,
 * markTokens flags bracket-like tokens and removeFlagged splices them out, leaving each removed
 * bracket as the mirror of the word after it. Most fields are transient working state.
 */
package zendavia;

import java.io.Serializable;
import java.util.Vector;

public class Sentence implements Serializable {
	public transient String text = "";
	/**
	 * Counts the words in the range, minus those removed by removeFlagged.
	 */
	transient int wordCount = 0;
	int commaCount = 0;
	public transient int stage = 1;
	public transient boolean tagged = false;
	/**
	 * firstWord moves forward if unlink removes the leading word; lastWord stays the word at j
	 * even if that word is removed.
	 */
	public Word firstWord;
	public Word lastWord;
	public transient int index;
	public transient int count;
	public transient String label;
	public transient boolean tooLong = false;
	public transient Vector rules;
	public transient boolean partial = false;
	public transient boolean hasMarks = true;
	public transient boolean skip = false;
	public transient boolean needsCleanup = false;
	public transient boolean hasNested = false;
	public transient Vector nodes;
	public Vector<ParseState> clauses;
	public Vector parts;
	public transient int position = 0;
	public boolean complete = false;
	public boolean isComplex = false;
	public transient boolean done = false;
	public transient long timestamp;
	public int score = 0;
	public transient boolean parsed = false;
	public transient boolean strict = false;
	/**
	 * Carries apostrophe pairing state from one checkApostrophe call to the next.
	 */
	private boolean toggle;
	transient boolean hasRelative = false;
	public transient boolean expanded = false;
	public transient boolean checked = false;
	public transient boolean hasLead = false;
	public transient boolean negated = false;
	public transient String note;
	public transient boolean ready = false;
	public transient boolean valid = false;
	public transient Word root;
	public boolean enabled = true;
	public transient int variant;
	public transient boolean hasComparative, timeLimit, isBlock, blockUsed, paragraph, mergeable,
			mergeHead, capitalizeTitles, articlesAsPronouns, upperCaseInput;
	public transient Word pendingWill;


	public Sentence() {
	}


	/**
	 * i and j are inclusive indices, and j must be at least i because the last word is used after
	 * the loop. For example, i=3 and j=5 give three words indexed 1, 2, 3 and a sentinel indexed
	 * 4.
	 */
	Sentence(String inputLine, Vector wordList, int i, int j) {
		text = inputLine;

		if (inputLine.length() > 500) {
			tooLong = true;
			System.out.println("Too long sentence");
		}

		firstWord = (Word)wordList.elementAt(i);
		lastWord = (Word)wordList.elementAt(j);

		Word tempWord = null;
		Word prevWord = null;

		int count = 0;
		for (i = i; i <= j; i++) {
			count++;
			tempWord = (Word)wordList.elementAt(i);
			tempWord.index = count;

			if (prevWord != null) {
				tempWord.prev = prevWord;
				prevWord.next = tempWord;
			}

			// Runs before prevWord advances, so prevWord is still the word just before the
			// apostrophe.
			if (tempWord.surface.equals("'"))
				checkApostrophe(prevWord, tempWord);

			if (tempWord.isBoundary)
				needsCleanup = true;

			prevWord = tempWord;

			if (tempWord.surface.equals("'") || tempWord.surface.equals("\"") || tempWord.surface.equals("&quot;") || tempWord.surface.equals("`") || tempWord.surface.equals("-"))
				needsCleanup = true;

			if (tempWord.surface.equals("(") || tempWord.surface.equals(")"))
				needsCleanup = true;

			if (tempWord.surface.equals("[") || tempWord.surface.equals("]")) {
				needsCleanup = true;
				tempWord.isBracket = true;
			}

			if (tempWord.isCompleted)
				needsCleanup = true;

			if (tempWord.surface.equals("&lt;") || tempWord.surface.equals("&gt;")) {
				tempWord.isBracket = true;
				needsCleanup = true;
			}

			if (tempWord.phrases != null)
				hasNested = true;

			if (tempWord.surface.equals(","))
				commaCount++;

			// prev is assigned only from the second word on, so this can hold only for the first
			// word in the range, and only if its prev was already null.
			if (tempWord.hasDash && (tempWord.prev == null))
				hasLead = true;
		}

		wordCount = count;

		// In long, comma-heavy input, for example 4 commas and 21 words, the first word loses its
		// isFirst mark.
		if ((commaCount > 3) && (wordCount > 20))
			firstWord.isFirst = false;

		// A trailing comma is flagged as bracket and separator, and cleanup is forced so that
		// removeFlagged drops it.
		if (tempWord.surface.equals(",")) {
			needsCleanup = true;
			tempWord.isBracket = true;
			tempWord.isSeparator = true;
		}

		// terminate the chain with an empty sentinel word
		tempWord.next = new Word();
		tempWord.next.isSentinel = true;
		tempWord.next.prev = tempWord;
		tempWord.next.surface = "";

		// The sentinel's index is one past the last real word.
		count++;
		tempWord.next.index = count;

		// Cleanup runs only after the sentinel exists, because both passes loop until isSentinel
		// and read next.
		if (needsCleanup) {
			markTokens();
			removeFlagged();
		}
	}


	// an apostrophe right after a word ending in 's' marks that word as plural
	private void checkApostrophe(Word prevWord, Word tempWord) {
		// An apostrophe with no word before it, or with a gap after that word, sets toggle. The
		// next apostrophe then only resets toggle, so only an apostrophe that touches the end of
		// the previous word (endPos equal to startPos) can mark it plural.
		if (toggle) {
			toggle = false;
			return;
		}

		if (prevWord == null) {
			toggle = true;
			return;
		}

		if (tempWord.startPos != prevWord.endPos) {
			toggle = true;
			return;
		}

		if (prevWord.surface.charAt(prevWord.surface.length()-1) == 's')
			prevWord.isPlural = true;
	}


	/**
	 * Shares the tagger's pendingChunks vector by reference rather than copying it.
	 */
	public void loadSettings(SentenceRuleProcessor tagger) {
		rules = tagger.pendingChunks;
		tagged = tagger.reviewNeeded;
		hasMarks = tagger.plainWords;
		partial = tagger.hasBareWord;
	}


	/**
	 * Moves forward to the first word that can start, follows a "]" and does not itself start with
	 * "[", and returns that "]" word. A surface containing "tag", or reaching the sentinel, gives
	 * null.
	 */
	private Word findBoundary(Word tempWord) {
		while (tempWord.isSentinel == false) {
			if ((tempWord.prev != null) && (tempWord.canStart) && tempWord.prev.surface.equals("]"))
				if (!tempWord.surface.startsWith("["))
					return tempWord.prev;

			if (tempWord.surface.indexOf("tag") != -1)
				return null;
			tempWord = tempWord.next;
		}

		return null;
	}


	/**
	 * When the first word is "[", every word up to the "]" returned by findBoundary is marked, and
	 * bracketed tokens inside are flagged. Then articles after kind_of or sort_of, quote marks,
	 * parentheses, backquotes and dashes are flagged as brackets. A word after a quote is locked.
	 */
	private void markTokens() {
		Word tempWord = firstWord;
		Word saveNext = null;
		Word puncWord = null;
		while (tempWord.isSentinel == false) {
			if ((tempWord.prev == null) && tempWord.surface.equals("["))
				puncWord = findBoundary(tempWord);

			if (puncWord != null) {
				if (tempWord == puncWord)
					puncWord = null;

				if ((tempWord.prev != null) && tempWord.prev.surface.equals("["))
					if (tempWord.next.surface.equals("]"))
						tempWord.isBracket = true;
				if (tempWord.surface.startsWith("["))
					tempWord.isBracket = true;

				tempWord.isMarked = true;
			}

			if ((tempWord.surface.equals("a") || tempWord.surface.equals("an")) && (tempWord.prev != null))
				if (tempWord.prev.surface.equalsIgnoreCase("kind_of") || tempWord.prev.surface.equalsIgnoreCase("sort_of")) {
					tempWord.isBracket = true;
					tempWord.isSeparator = true;
				}

			if (tempWord.surface.equals("\"") || tempWord.surface.equals("&quot;") || tempWord.surface.equals("'")) {
				tempWord.isBracket = true;
				if (tempWord.next.isSentinel == false)
					tempWord.next.isLocked = true;
			}

			if (tempWord.surface.equals("(") || tempWord.surface.equals(")") || tempWord.surface.equals("`") || tempWord.surface.equals("-"))
				tempWord.isBracket = true;

			if (saveNext != null) {
				tempWord = saveNext.next;
				saveNext = null;
			} else {
				tempWord = tempWord.next;
			}
		}
	}


	/**
	 * The loop keeps following a removed word's next pointer, which unlink leaves intact.
	 */
	private void removeFlagged() {
		for (Word tempWord=firstWord; tempWord.isSentinel == false; tempWord = tempWord.next) {
			if (tempWord.isBracket || tempWord.isBoundary) {
				wordCount--;
				unlink(tempWord, this);
			}
		}
	}


	/**
	 * w.next always exists for a real word because the sentinel ends the chain. Removing the
	 * leading word moves snt.firstWord forward.
	 */
	static void unlink(Word w, Sentence snt) {
		if (w.isBracket)
			w.next.mirror = w;

		if (w.prev == null) {
			snt.firstWord = w.next;
			w.next.prev = null;
		} else {
			w.prev.next = w.next;
			w.next.prev = w.prev;
		}
	}


	/**
	 * Requires lastWord to sit right before the sentinel with index below 15 and not be
	 * punctuation. For example, index 9 ending in "go" qualifies, but a final "." does not.
	 */
	public boolean isShortSentence() {
		if (firstWord.isStart && (lastWord != null) && lastWord.next.isSentinel && (lastWord.index < 15))
			if (!lastWord.isPunctuationToken())
				return true;

		return false;
	}
}
