/*
 * Represents one phrase of a Clause, linked to parse nodes, words, neighbouring phrases and a
 * detail object whose type depends on category. nextPhrase finds the following phrase through the
 * clause's vector. clear() breaks the links so the parse structures can be released, and
 * Clause.clear calls it on every phrase.
 */
package agreement;

import app.translate.ParseFlags;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.Word;

public class Phrase {

/*
Return the phrase following pr in the clause, or null if there is none.
*/

public static Phrase nextPhrase(Clause cl, Phrase pr) {
	int pos;
	
	if (cl == null) return null;
	if (cl.phrases == null) return null;

	// indexOf compares with equals; a pr that is not in the vector gives -1, so the first phrase
	// is returned when the vector is non-empty.
	pos = cl.phrases.indexOf(pr);
	if ((pos + 1) >= cl.phrases.size()) return null;		
	return cl.phrases.elementAt(pos + 1);
}

public transient boolean isMarked;
transient boolean parsed = false;
public ParseNode head;
public String label,category;
public transient boolean isVisible;
public transient String tagName;
public transient boolean isAdjunct,isCoordinated,isCopy,isExtracted;
/**
 * Typed by category: clear() treats it as a SubjectAgreement for NP and as a NegationAnalyzer for
 * VP.
 */
public Object detail;
public SubjectAgreement nounInfo;
public NegationAnalyzer negationInfo;
public Span span;
public Phrase parent,previous;
public boolean canContinue = true;
public int level = 3;
/**
 * Position in the owning clause's phrases; Clause.movePhrase removes the phrase by this value.
 */
public int index;
public Clause clause,outerClause;
public ParseNode node; 
public transient boolean isOpen = false,isOptional = false,isEmphatic = false;
public transient String surface,text;
public transient Vector children;
public transient String leftText = "",rightText = "";
public transient boolean isDiscontinuous = false,isRelaxed = false;
public transient Phrase firstChild,lastChild,nextSibling,prevSibling;
public transient boolean isMoved = false,isPartial = false,isTrailing = false;
public int startPos;
public Word headNode,endNode;
public transient boolean isHidden,isExplicit;
public transient Phrase leftNeighbor;
public transient boolean isGap,isZone;
public transient boolean isSingular,isInverted,isElided,isHeadWord,negated,isNegative;
public transient Word linkedWord;
public transient int depth;
public transient Vector tokens;
public int isChecked;
public transient boolean skipped,dropped,resolved,verbal,isAdverb,isGapped,isFragment;
public transient String override,extraWord = "",suffix = "",prefix;
public transient Phrase linked;
public transient String compoundText;
public transient Phrase governingPhrase;
public transient boolean absorbed;
public transient Object predicate;

/**
 * category must be non-null and every child must be a ParseFlags, since both are used without
 * checks. label, the text fields, nounInfo, negationInfo and span are left as they are.
 */
public void clear() {
	int i;
	ParseFlags nd;

	head = null;
	
	clause = null;
	node = null;
	outerClause = null;
	
	headNode = null;
	endNode = null;
	previous = null;
	parent = null;
	
	firstChild = null;
	lastChild = null;
	nextSibling = null;
	prevSibling = null;
	
	if (children != null) {
		for (i = 0;i < children.size();i++) {
			nd = (ParseFlags)children.elementAt(i);
			nd.clearLinks();				
			children.set(i,null);
		}
	}
	
	children = null;
	if (category.equals("NP") && detail != null)
		((SubjectAgreement)detail).reset();
	
	if (category.equals("VP") && detail != null)
		((NegationAnalyzer)detail).clear();
		
	detail = null;
}

}
