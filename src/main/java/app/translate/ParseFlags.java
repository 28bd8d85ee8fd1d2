/*
 * Holds the per-word flags and links that rule processing and sentence realization set and read
 * for one parse node.
 */
package app.translate;

import zendavia.ParseNode;

public class ParseFlags {

    public String text;
    public zendavia.Word headWord;
    public int order;
    public int tokenIndex;
    public boolean allowTagging;
    /**
     * keepNode is cleared by the #dec-no and #tr-no tags in RuleApplier.
     */
    boolean keepNode, isFinal;
    boolean isCompound;
    boolean isMarked;
    boolean inheritsTag;
    boolean seenVerb;
    boolean trimmed;
    public ParseNode phrase;

    boolean skipped;  // set by #ignore
    boolean doubleNegated;
    boolean flagged;
    String label = "";
    boolean extraFlag;

	int tenseCode;
    int capitalized;
    int lowerBound;
    int ownerIndex;
    /**
     * Set from the number that follows #dec-wnr in a domain code.
     */
    int numberValue;
    /**
     * Cleared by #pl before that tag's plural exceptions are checked.
     */
    boolean lowered;


    boolean isSentenceRoot;
	boolean isQuoted;
    boolean isParenthesized;
    
    boolean isPlural;
    boolean isSingular;
    boolean hasObject;
    boolean hasSubject;

    boolean needsCheck;
    boolean isNegated;
    boolean rejected;
    boolean isIgnored;
    boolean startsSentence = true;

    // Set by SentenceRealizer, SentenceTranslator(2) and TemplateMatcher; read by
    // SentenceRealizer.finalizePhrase and emitPhrase.
    public int weight;
    public int tense;
    public boolean inflect, declinable, suppressed, negation, question, partitive, appendAfter;
    public boolean firstPerson, direct, forceSingular, mood, aspect, voice;
    public boolean passiveFuture, infinitiveFuture, pastParticiple, afterParticiple;
    public boolean emphatic, isEmbedded, isCapitalized;
    // Set and read by EntityLinker and AttachmentChecker.
    public int caseMode;
    public boolean keepPlural, adjectival, isNew;
    public Object source;

    /**
     * Defaults: tagging is allowed, and the node is kept, lowered, inflected and declinable.
     * lowerBound is -1, which #trw-tense2 may change to 0, and startsSentence is already true from
     * its initializer.
     */
    public ParseFlags() {
        allowTagging = true;
        keepNode = true;
        lowerBound = -1;
        needsCheck = isQuoted = isFinal = false;
        ownerIndex = numberValue = capitalized = tenseCode = 0;
        keepNode = lowered = true;
        // Words are inflected unless a rule says otherwise.
        inflect = declinable = true;
    }

    public ParseFlags(String surface) {
        this();
        text = surface;
    }

    /**
     * Drops the head word and phrase links and leaves every flag as it is.
     */
    public void clearLinks() {
        headWord = null;
        phrase = null;
    }
}
