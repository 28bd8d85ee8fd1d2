/*
 * Represents one token in a sentence's doubly linked chain (prev and next, closed by a sentinel).
 * Each token carries its surface text, offsets, lexical readings as a LinkedEntry list, attribute
 * Features, LfCode codes, nested phrases, dependency Links and many markers. Its methods look up
 * readings by tag, scan neighbours by distance or up to the sentinel, and test surface forms such
 * as punctuation, capitals and plural endings. clear releases references for this word and every
 * word after it.
 */
package zendavia;

import java.io.Serializable;
import java.util.Vector;
import zendavia.rules.ParseTreeNavigator;

public class Word implements Serializable {
	/**
	 * Marks the empty word that closes a chain; forward scans stop on it.
	 */
	public boolean isSentinel = false;
	public int startPos;
	public int endPos;
	public String surface;
	public boolean isMarked = false;
	public String prefix = "";
	public boolean isOpen = true;
	public String stem;
	public Vector<Feature> attributes;
	public Vector<Phrase> phrases;
	public transient Vector extraTags;
	public transient Vector aliases;
	protected boolean hasNested;
	public boolean flagI = false;
	public boolean isWord = true;
	public boolean isGlued = false;
	public boolean isBracket = false;
	public boolean isDetached = false;
	public boolean isBoundary = false;
	public boolean isSeparator = false;
	/**
	 * Set by Sentence.unlink to the bracket token removed just before this word.
	 */
	public transient Word mirror;
	/**
	 * Holds the 1-based position set by Sentence; the sentinel takes one past the last word.
	 */
	public int index;
	public boolean isNumeric = false;
	public boolean isProper = false;
	public int rank = 0;
	boolean hasDash = false;
	public boolean canStart = true;
	public boolean isPlural;
	public boolean isCompound = false;
	public transient boolean isInternal = false;
	public boolean isVerb = false;
	boolean hasSlash = false;
	public boolean isNoun;
	public boolean isAdj;
	transient boolean seenA = false;
	transient boolean seenB = false;
	transient boolean seenC = false;
	public transient boolean isLinked = false;
	public transient boolean isMarked2 = false;
	public transient boolean seenD = false;
	public transient boolean seenE = false;
	public transient boolean isTagged = false;
	public boolean isAcronym = false;
	public boolean isOrdinal = false;
	public int level;
	public transient boolean isFirst = true;
	public transient boolean isLocked = false;
	public transient boolean isSkipped = false;
	public transient boolean isLast = false;
	public boolean isStart = false;
	public boolean isRelevant = false;
	public int weight;
	public boolean isAlone = false;
	public transient boolean isAbstract = false;
	public transient boolean isSpecial = false;
	public transient String label = "";
	transient Syntax syntax;
	public transient ParseOptions context;
	public boolean isStopword = false;
	public Flags flags;
	public transient LinkedEntry subjectFeature;
	public transient LinkedEntry objectFeature;
	public transient LinkedEntry indirectFeature;
	public transient LinkedEntry verbFeature;
	public transient LinkedEntry determinerFeature;
	/**
	 * Holds the lexical readings, searched by tag through findFeature.
	 */
	public LinkedEntry wordFeatures;
	public transient Link leftLink;
	public transient Link rightLink;
	public transient Link headLink;
	public transient Link depLink;
	public transient Link chainLink;
	public Vector<LfCode> features;
	public transient Vector pending;
	public transient boolean isMerged = false;
	public transient boolean isInitial;
	public transient boolean isFinal = false;
	public transient Vector alternatives;
	public transient boolean isCompleted;
	public transient boolean isSubordinate;
	public transient String gloss;
	public transient boolean isConjunction = false;
	public transient boolean isPreposition = false;
	public int sentencePos;
	/**
	 * next of the last real word is the sentinel; prev of the first word is null.
	 */
	public Word prev;
	public Word next;
	public boolean flag45 = false;
	public boolean allowed = false;
	public Word attachedTo;
	public boolean checkNeighbors = false;
	public boolean clearContext = false;
	public boolean closesComparison = false;
	public boolean compound = false;
	public boolean excluded = false;
	public boolean followedByAdj = false;
	public boolean hasDigit = false;
	public boolean hasNumber = false;
	public boolean hyphenated = false;
	public boolean isAttached = false;
	public boolean optional = false;
	public Word suffix;
	public String wordText = "";
	public String spacing = "";
	public int numericValue;
	public transient LinkedEntry altFeatures;
	public transient LinkedEntry link;
	public transient Link particleLink;
	public transient Link selection;
	public transient Word reference;
	public boolean embedded = false;
	public boolean hasAdjective = false;
	public boolean isLinking = false;
	public boolean isPersonal = false;
	public int parentIndex;
	public boolean used = false;
	public boolean stressed = false;
	public boolean foreign = false;
	public boolean symbol = false;
	public boolean adverbial = false;
	public boolean punctuation = false;
	public boolean quantity = false;
	public boolean listedName = false;
	public boolean overridden_ = false;
	public boolean isVerbatim = false;
	public int number;
	public int mappedOffset;
	public int nposIndex;
	public transient Phrase linkedPhrase;
	public transient Word particle;
	public String featureTag;
	public boolean isEnd = false;
	public boolean isIgnored = false;
	public boolean directional = false;
	public boolean isStartOfPhrase = false;
	public boolean isCurrency = false;
	public transient LinkedEntry isFlagged;
	public transient LinkedEntry primaryFeature;
	public transient LinkedEntry secondaryFeature;
	public transient Word scope;
	public transient Word modifier;
	public boolean isBlocked = false;
	public boolean isBound = false;
	public boolean isCommitted = false;
	public boolean isDone = false;
	public boolean isEndOfParagraph = false;
	public boolean isHidden = false;
	public boolean isKnown = false;
	public boolean isModal = false;
	public boolean isNumberToken = false;
	public boolean isParenthetical = false;
	public boolean isPhrasal = false;
	public boolean isPossessive = false;
	public boolean isSplitHead = false;
	public boolean isTerminal = false;
	public boolean isYearLike = false;
	public LinkedEntry leftWord;
	public boolean mergedToken = false;
	public boolean modifierHint = false;
	public boolean numberDerived = false;
	public boolean objectPosition = false;
	public boolean opensComparison = false;
	public boolean questionMarked = false;
	public boolean quoted = false;
	public boolean relative = false;
	public boolean repeatedPair = false;
	public boolean sentenceInitial = false;
	public boolean spaced = false;
	public boolean unbound = false;


	public Word() {
	}


	Word(String s, int i, int j) {
		surface = s;
		startPos = i;
		endPos = j;
	}


	/**
	 * Compares keys case-insensitively and returns the first match; returns null when nothing
	 * matches or attributes is null.
	 */
	public Feature findAttribute(String name) {
		if (attributes != null)
			for (int i=0; i < attributes.size(); i++) {
				Feature feature = attributes.elementAt(i);
				if (feature.key.equalsIgnoreCase(name))
					return feature;
			}

		return null;
	}


	/**
	 * Matches each phrase's first word by surface, case-insensitively, or by an attribute of that
	 * name, and returns the first matching phrase.
	 */
	public Phrase findPhrase(String name) {
		if (phrases == null)
			return null;

		for (int i=0; i < phrases.size(); i++) {
			Phrase phrase = phrases.elementAt(i);
			Word word = phrase.words.elementAt(0);
			if (word.surface.equalsIgnoreCase(name))
				return phrase;

			if (word.findAttribute(name) != null)
				return phrase;
		}

		return null;
	}


	/**
	 * When hasCode reports the code, the category check is repeated here; the result is true only
	 * if that check fails.
	 */
	public boolean isRuledOut(int level) {
		String marker = Integer.toString(level);
		if (hasCode(marker))
			if (ParseTreeNavigator.matchesWordForCategory(this, level, ""))
				return false;
			else
				return true;

		return false;
	}


	/**
	 * Finds the first LfCode with this label. The result is false when matchesWordForCategory
	 * accepts the word at that numeric code, or when the surface is a listed exception under code
	 * 14 or 18 (for example "Days" with "18"); otherwise it is true.
	 */
	public boolean hasCode(String lfCode) {
		if (features == null)
			return false;

		for (int i = 0; i < features.size(); i++) {
			LfCode code = features.elementAt(i);
			String value = code.label;
			if (value.equals(lfCode)) {
				int codeIndex = parseCode(lfCode);
				if (ParseTreeNavigator.matchesWordForCategory(this, codeIndex, ""))
					return false;

				if (lfCode.equals("14")) {
					if (this.surface.equalsIgnoreCase("street"))
						return false;
					if (this.surface.equalsIgnoreCase("streets"))
						return false;
				} else if (lfCode.equals("18")) {
					if (this.surface.equalsIgnoreCase("day"))
						return false;
					if (this.surface.equalsIgnoreCase("days"))
						return false;
					if (this.surface.equalsIgnoreCase("back"))
						return false;
					if (this.surface.equalsIgnoreCase("have"))
						return false;
					if (this.surface.equalsIgnoreCase("hope"))
						return false;
					if (this.surface.equalsIgnoreCase("night"))
						return false;
					if (this.surface.equalsIgnoreCase("nights"))
						return false;
				}

				return true;
			}
		}

		return false;
	}


	/**
	 * Throws NumberFormatException when the label is not a decimal integer.
	 */
	private int parseCode(String lfCode) throws NumberFormatException {
		int codeIndex = Integer.parseInt(lfCode);
		return codeIndex;
	}


	/**
	 * Returns the first phrase head whose readings include the tag.
	 */
	public Word findPhraseHead(String feature) {
		if (phrases != null)
			for (int i = 0; i < phrases.size(); i++) {
				Word word = phrases.elementAt(i).words.elementAt(0);
				if (findFeature(word.wordFeatures, feature) != null)
					return word;
			}

		return null;
	}


	public static LinkedEntry findFeature(LinkedEntry list, String feature) {
		if (list == null)
			return null;

		return (LinkedEntry)list.find(feature);
	}


	/**
	 * This getter and those below each look up one fixed tag in wordFeatures and return null when
	 * it is absent.
	 */
	public LinkedEntry getProperFeature() {
		return findFeature(wordFeatures, "PRO");
	}


	public LinkedEntry getNounFeature() {
		return findFeature(wordFeatures, "N");
	}


	public LinkedEntry getVerbFeature() {
		return findFeature(wordFeatures, "V");
	}


	public LinkedEntry getPrepFeature() {
		return findFeature(wordFeatures, "P");
	}


	public LinkedEntry getDeterminerFeature() {
		return findFeature(wordFeatures, "DP");
	}


	public LinkedEntry getParticipleFeature() {
		return findFeature(wordFeatures, "VEN");
	}


	public LinkedEntry getWhFeature() {
		return findFeature(wordFeatures, "W");
	}


	public LinkedEntry getQuantifierFeature() {
		return findFeature(wordFeatures, "Q");
	}


	public LinkedEntry getNumberSpecFeature() {
		return findFeature(wordFeatures, "NS");
	}


	public LinkedEntry getAdjFeature() {
		return findFeature(wordFeatures, "ADJ");
	}


	public LinkedEntry getTransVerbFeature() {
		return findFeature(wordFeatures, "TV");
	}


	public LinkedEntry getTimeFeature() {
		return findFeature(wordFeatures, "T");
	}


	public LinkedEntry getVingFeature() {
		return findFeature(wordFeatures, "VING");
	}


	public LinkedEntry getDetFeature() {
		return findFeature(wordFeatures, "D");
	}


	public LinkedEntry getNamedFeature() {
		return findFeature(wordFeatures, "NAME");
	}


	public LinkedEntry conjunctionEntry() {
		return findFeature(wordFeatures, "CS0");
	}


	/**
	 * Follows isUpperWord's rule, so digits count only when the first character is upper case.
	 */
	public boolean isAllUpper() {
		return isUpperWord(surface);
	}


	public boolean isSentenceInitial() {
		return prev == null;
	}


	// the W entry is the tense word before the verb ("did", "will")
	public boolean isAuxiliary() {
		return getWhFeature() != null;
	}


	public Word getReference() {
		return reference;
	}


	// the next word with a noun reading
	public Word findNextHead() {
		// The scan starts after this word and stops at the sentinel or the end of the chain.
		for (Word w = next; w != null && !w.isSentinel; w = w.next)
			if (w.getNounFeature() != null)
				return w;
		return null;
	}


	/**
	 * A word with no noun reading is not countable.
	 */
	public boolean isCountable() {
		LinkedEntry noun = getNounFeature();
		return noun != null && !noun.mass;
	}


	/**
	 * A null node, or a start word with no verb-like tag, gives false.
	 */
	public static boolean isVerbLikePhrase(ParseNode node) {
		return node != null && getVerbLikeFeature(node.startWord) != null;
	}


	/**
	 * Adjacent when the end's prev is the start or the indices differ by exactly 1. Indices 4 and
	 * 6 still count if a removed bracket left them directly linked.
	 */
	public static boolean isAdjacent(ParseNode span) {
		if (span.endWord.prev == span.startWord)
			return true;

		if (span.endWord.index - span.startWord.index == 1)
			return true;

		return false;
	}


	public static boolean containsWordBefore(Word start, String feature, int maxDistance) {
		Word word = findWordBefore(start, feature, maxDistance);
		if (word != null)
			return true;

		return false;
	}


	/**
	 * Moves forward along next starting with start itself and tests at most maxDistance words; for
	 * example, 3 tests start and the next two. With maxDistance 0 the limit never triggers, so the
	 * scan runs to the sentinel.
	 */
	public static Word findWordBefore(Word start, String feature, int maxDistance) {
		if (start == null)
			return null;

		int count = 0;
		while (start.isSentinel == false) {
			if (findFeature(start.wordFeatures, feature) != null)
				return start;

			count++;
			if (count == maxDistance)
				break;

			start = start.next;
		}

		return null;
	}


	/**
	 * Uses the same counting as findWordBefore but moves backward along prev and ends at the first
	 * word instead of a sentinel.
	 */
	public static Word findWordAfter(Word start, String feature, int maxDistance) {
		if (start == null)
			return null;

		int count = 0;
		while (start != null) {
			if (findFeature(start.wordFeatures, feature) != null)
				return start;

			count++;
			if (count == maxDistance)
				break;

			start = start.prev;
		}

		return null;
	}


	/**
	 * Treats the end sentinel as punctuation, along with . , ; : ! and ?.
	 */
	public boolean isPunctuationToken() {
		if (isSentinel)
			return true;

		if (surface.equals(".") || surface.equals(",") || surface.equals(";"))
			return true;

		if (surface.equals(":") || surface.equals("!") || surface.equals("?"))
			return true;

		return false;
	}


	/**
	 * Tests the stem when present, otherwise the surface; two specific surfaces are always
	 * rejected.
	 */
	public boolean isAcronymToken() {
		if (stem != null) {
			if (!isUpperWord(stem))
				return false;
		} else if (!isUpperWord(surface))
			return false;

		if (surface.equals("USSR")) {
			return false;
		}

		if (surface.equals("USSR's")) {
			return false;
		}

		return true;
	}


	/**
	 * Each character must be upper case, or a digit when the first character is upper case. "B52"
	 * passes, "52B" fails at '5', and an empty string passes.
	 */
	private boolean isUpperWord(String token) {
		for (int i = 0; i < token.length(); i++) {
			if ((Character.isUpperCase(token.charAt(i)) == false) && (!Character.isDigit(token.charAt(i)) || (Character.isUpperCase(token.charAt(0)) == false)))
				return false;
		}

		return true;
	}


	public boolean hasWordBefore(int position, String token) {
		if (hasWordBeforeDeep(position, token, false, false))
			return true;

		return false;
	}


	/**
	 * The counter starts at 1 at prev. Without deep, only the word exactly distance back is
	 * compared. With deep, every word up to distance is compared, or every earlier word when
	 * distance is never reached (for example 0). checkAttr also accepts a matching attribute name.
	 */
	public boolean hasWordBeforeDeep(int distance, String phrase, boolean deep, boolean checkAttr) {
		if (prev == null)
			return false;

		Word current = prev;
		int counter = 1;
		while (current != null) {
			if ((counter == distance) || deep) {
				if (current.surface.equalsIgnoreCase(phrase))
					return true;
				else if (checkAttr) {
					if (current.findAttribute(phrase) != null)
						return true;
				}
			}

			if (counter == distance)
				break;

			current = current.prev;
			counter++;
		}

		return false;
	}


	public boolean hasWordAfter(int position, String token) {
		if (hasWordAfterDeep(position, token, false, false))
			return true;

		return false;
	}


	public boolean hasWordAfterScan(int position, String token, boolean deep) {
		if (hasWordAfterDeep(position, token, deep, false))
			return true;

		return false;
	}


	/**
	 * Applies the same rule as hasWordBeforeDeep going forward, except that the sentinel ends the
	 * walk.
	 */
	public boolean hasWordAfterDeep(int distance, String phrase, boolean deep, boolean checkAttr) {
		if (next == null)
			return false;

		Word current = next;
		int counter = 1;
		while (current != null) {
			if (current.isSentinel)
				break;

			if ((counter == distance) || deep) {
				if (current.surface.equalsIgnoreCase(phrase))
					return true;
				else if (checkAttr) {
					if (current.findAttribute(phrase) != null)
						return true;
				}
			}

			if (counter == distance)
				break;

			current = current.next;
			counter++;
		}

		return false;
	}


	/**
	 * Searches forward recursively, starting with this word. stopper is tested before the search
	 * stops, and the sentinel also ends it.
	 */
	public Word findWordUntil(String token, Word stopper) {
		if (isSentinel)
			return null;

		if (surface.equalsIgnoreCase(token))
			return this;

		if (this == stopper)
			return null;

		if (next.isSentinel)
			return null;

		return next.findWordUntil(token, stopper);
	}


	/**
	 * Searches backward recursively from this word to the first word, matching the surface or an
	 * attribute name.
	 */
	public Word findWordHere(String token) {
		if (surface.equalsIgnoreCase(token))
			return this;

		if (findAttribute(token) != null)
			return this;

		if (prev == null)
			return null;

		return prev.findWordHere(token);
	}


	/**
	 * Tries V, TV, VEN and VING in that order and returns the first found.
	 */
	public static LinkedEntry getVerbLikeFeature(Word token) {
		if (token == null)
			return null;

		if (token.wordFeatures == null)
			return null;

		LinkedEntry feature = findFeature(token.wordFeatures, "V");
		if (feature == null)
			feature = findFeature(token.wordFeatures, "TV");

		if (feature == null)
			feature = findFeature(token.wordFeatures, "VEN");

		if (feature == null)
			feature = findFeature(token.wordFeatures, "VING");

		return feature;
	}


	/**
	 * Adds only a plain "s": token "box" matches "box" and "boxs" but not "boxes".
	 */
	public static boolean matchesWordOrPlural(Word word, String token) {
		if (word.surface.equalsIgnoreCase(token))
			return true;
		else if (word.surface.equalsIgnoreCase(token + "s"))
			return true;

		return false;
	}


	/**
	 * Returns false when an attribute is named after the surface, or when a surface longer than
	 * two characters ends in 's. It also returns false when any attribute key ends in 's', unless
	 * the word is ordinal and its surface ends in "es".
	 */
	public boolean isSingularNoun() {
		if (findAttribute(surface) != null)
			return false;

		if (surface.length() > 2)
			if (surface.substring(surface.length()-2).equalsIgnoreCase("'s"))
				return false;

		if (attributes != null)
			for (int i=0; i < attributes.size(); i++) {
				Feature feature = attributes.elementAt(i);
				if (feature.key.charAt(feature.key.length()-1) == 's')
					if (!isOrdinal || !surface.toLowerCase().endsWith("es"))
						return false;
			}

		return true;
	}


	/**
	 * Drops this word's references, detaches each link chain and cuts the back pointer, then
	 * recurses into next, so every word from here to the chain end is cleared. It always returns
	 * null, and recursion depth equals the number of following words.
	 */
	public Word clear() {
		features = null;
		pending = null;

		if (attributes != null) {
			for (int i=0; i < attributes.size(); i++) {
				Feature feature = attributes.elementAt(i);
				feature.subFeatures = null;
			}
			attributes = null;
		}

		aliases = null;
		flags = null;
		phrases = null;

		syntax = null;

		subjectFeature = null;
		objectFeature = null;
		indirectFeature = null;
		verbFeature = null;
		determinerFeature = null;
		wordFeatures = null;

		if (leftLink != null) {
			leftLink.detach(null);
			leftLink = null;
		}

		if (rightLink != null) {
			rightLink.detach(null);
			rightLink = null;
		}

		if (depLink != null) {
			depLink.detach(null);
			depLink = null;
		}

		if (chainLink != null) {
			chainLink.detach(null);
			chainLink = null;
		}

		context = null;
		alternatives = null;

		if (mirror != null)
			mirror = null;
		// Cuts the preceding word's forward link so the surviving chain ends before this word.
		if (prev != null)
			prev.next = null;
		prev = null;

		if (next != null)
			return (next.clear());
		return null;
	}
}
