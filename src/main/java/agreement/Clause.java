/*
 * Holds the state of one clause: many feature flags, boundary nodes and words, and the ordered
 * phrases vector. NegationAnalyzer writes modal, mood and emphasis flags such as needsTo, isModal
 * and isConditionalMood into a Clause. The static find helpers search a Vector of Phrase by label
 * or by category, either backward from a position or forward past it. movePhrase reorders a phrase
 * inside a clause's vector, and clear() empties every phrase before dropping the vector and the
 * boundary links.
 */
package agreement;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.Word;

public class Clause {
	
public transient boolean isTentative=false,isStatement=true,isEmbedded;
public boolean isQuestion,isNegativeQuestion;
public transient int scanPos=0,position,length;
public transient boolean isRelative=false;
public String clauseType;
public ParseNode firstNode,lastNode;
public transient boolean isTracked,isImperative=false,isNegated=false;
public boolean isTopic=false,isCleft=false;
public boolean isQuotation,isCopy,isBound,isDoAuxiliary,isDoSupport,isRecursive,isInverted,isOutOfContext;
public boolean isGapped,isProblematic,isConfused,isConjoined,isCertain,isMarked;
public boolean isSubordinate=false;
public boolean isTagged,isVoice,isPossible,isMayNot,isConditionalMood,isAdvisable,isModal;
public boolean isQuoted,isEllipsis,isFuture,isPerfect,needsTo,isMust,isNeedless,isPotential;
public boolean isInfinitive,isHappening,isPresent,canAfford,isEmphasis,isExistential,isGerund,isTagQuestion;
public boolean isPast,isCompleted,isDisjunction,isInterrogative,isMixed,isCounted,isRequired,isDeclared,isOpposite;
public boolean hasAdverbial,hasComplement,hasSubject,hasObject,isSealed,isPassive,isDefinite,isGeneric,isFinite;
public boolean hasFlag,isVague,isCopular,isSuperlative,isContrast,isAdverbial,isRestricted,isAmbiguous,isAbbreviated;
// SegmentBuilder only clears it, for a relative clause whose head noun is plural.
public boolean isSingular = true;
public boolean isComparative,isFlagged,isGenitive,isMicro,isNonFinite,isPermutation,isPredicate,isPurpose,isReported,isSpecific;
public ParseNode rootNode;
public String auxWord = "",modalWord = "",complement = "";
public Word prepWord;
public int savedPosition,caseOverride;
public boolean hasTopic,savedFlag,savedFlag2,savedSingular,smartSplit,haveMatched,haveFailed,aboutAll;
public boolean descriptive,objectCase,plural,objectRole,beVerb,suppressNegation,participle,attributive;
public boolean noNegWord,isPlural,isForced,isNegatedSubject,isRewritten,isIndependent,isNegationScope,isBare;
public boolean isStative,isDeferred,isMainInQuoteSentence,isOrdinal,isPrecedent,isTimeLimit,isSingleton,isTransitive,blocksObligation;
public Object reference;
public int endIndex;

public int wordCount = 0;
public boolean isSimple = true;
public boolean isComplete = true;
public Phrase headPhrase;

public String ownLabel = "";
public String leadWord = "";
public String trailWord = "";

public boolean isProgressive=false;
public int pendingCount=0;
public int depthCount=0;
/**
 * Ordered phrases of the clause; movePhrase removes by each phrase's own index field, so those
 * fields must match positions here before a move.
 */
public Vector<Phrase> phrases;
public Word firstWord,lastWord;
public transient boolean isNeutralZone;

/**
 * Calls clear() on every phrase before nulling the vector, so each phrase drops its own links and
 * detail; Phrase.clear reads category, so every phrase here needs a non-null one. Flags and string
 * fields keep their values.
 */
public void clear() {					
	int i;
	Object ph;

	headPhrase = null;		
	firstNode = null;
	lastNode = null;
	
	firstWord = null;
	lastWord = null;
	
	if (phrases != null)	
		for (i = 0;i < phrases.size();i++) {
			phrases.elementAt(i).clear();
			ph = null;
		}
	phrases = null;
}

/**
 * Scans backward from pos inclusive down to 0 for a phrase whose label equals lab, which must be
 * non-null; a pos at or past the size, or a negative one, yields null. Example: labels [A, B, A]
 * with pos 2 and lab A return the phrase at 2, not the one at 0.
 */
public static Phrase findPrevByLabel(int pos,Vector vec,String lab) {
	int i;
	Phrase ph;
	
	if (vec == null) return null;
	if (pos >= vec.size()) return null;
	
	for (i = pos;i >= 0;i--) {
		ph = (Phrase)vec.elementAt(i);
		if (lab.equals(ph.label))
			return ph;
	}
	
	return null;
}

/**
 * Same backward scan as findPrevByLabel, but matching category instead of label.
 */
public static Phrase findPrevByType(int pos,Vector vec,String lab) {
	int i;
	Phrase ph;

	if (vec == null) return null;
	if (pos >= vec.size()) return null;

	for (i = pos;i >= 0;i--) {
		ph = (Phrase)vec.elementAt(i);
		if (lab.equals(ph.category))
			return ph;
	}

	return null;
}

/**
 * Scans forward starting after pos, so the phrase at pos is never returned; pos -1 searches the
 * whole vector, and a pos at or past the end yields null.
 */
public static Phrase findNextByLabel(int pos,Vector vec,String lab) {
	int i;
	Phrase ph;

	if (vec == null) return null;

	for (i = pos + 1;i < vec.size();i++) {
		ph = (Phrase)vec.elementAt(i);
		if (lab.equals(ph.label))
			return ph;
	}

	return null;
}

public static Phrase findNextByType(int pos,Vector vec,String lab) {
	int i;
	Phrase ph;

	if (vec == null) return null;

	for (i = pos + 1;i < vec.size();i++) {
		ph = (Phrase)vec.elementAt(i);
		if (lab.equals(ph.category))
			return ph;
	}

	return null;
}

/**
 * The target newPos - 1 is counted after the removal, and neither ph.index nor the other phrases'
 * index fields are updated here. Example: [että, X, Y] with Y moved to newPos 1 becomes [että, Y,
 * X] rather than [Y, että, X].
 */
public static void movePhrase(Clause cl,Phrase ph,int newPos) {
	Phrase ph2;
	
	/*
	The phrase is reinserted one slot before newPos; when that would put it
	at the front, a leading "että" keeps its place ahead of it.
	*/
	
	cl.phrases.removeElementAt(ph.index);
	
	if (newPos - 1 >= 0) {
		if (newPos == 1 && !cl.phrases.isEmpty()) {
			ph2 = cl.phrases.elementAt(0);
			if (ph2.surface != null) {
				if (ph2.surface.equalsIgnoreCase("että")) {
					cl.phrases.insertElementAt(ph,1);
				}
				else
					cl.phrases.insertElementAt(ph,newPos - 1);
			}
			else
				cl.phrases.insertElementAt(ph,newPos - 1);
		}
		else
			cl.phrases.insertElementAt(ph,newPos - 1);
	}
	else
		cl.phrases.insertElementAt(ph,0);
	
	ph.isMoved = true;
}
	
public Clause() {
}

}
