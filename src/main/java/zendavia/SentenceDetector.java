/*
 * Turns raw text into word tokens and groups them into Sentence objects, putting each
 * parenthesized stretch into its own sentence. parse drives the work in a fixed order: it checks
 * the length, creates the configured ParserListener, lets splitParagraphs normalize the buffer and
 * record paragraph starts, then calls scanChar on every character. The listener callbacks,
 * TokenTagger and splitSentences follow, and addSegments and addSentence build the results. The
 * scanning methods share textBuffer, cursor, tokens and atParagraphStart, and each token spans
 * from cursor up to the current index, so characters must be scanned strictly left to right.
 */
package zendavia;

import java.util.Vector;
import zendavia.listener.ParserListener;

// sentence detection with bracket parsing
public class SentenceDetector {
// fields
	public transient int splitMode = 1; // 2 = break at runs of control characters, 3 = break at blank lines
	public String text; // input text
	public String label;
	/**
	 * Set when the input exceeds 3000 characters and allowLong is false; parse then returns before
	 * tokenizing, so tokens and sentences stay null.
	 */
	public transient boolean tooLong = false;
	public transient boolean allowLong = false; // whether to allow long phrase or not	
	public transient StringBuffer textBuffer; // text buffer
	/**
	 * Set after each paragraph range is scanned; the next addToken marks its word hasDash and
	 * clears the flag.
	 */
	private transient boolean atParagraphStart = false;
	/**
	 * Integer character offsets where paragraphs start; the first is 0 and the rest are added in
	 * ascending order during the forward scan.
	 */
	transient Vector breaks = new Vector(); // paragraph start positions
	/**
	 * Offset where the pending token begins; addToken and readTagToken move it forward, and
	 * scanChar ignores indices below it.
	 */
	private transient int cursor; // text buffer cursor
	public transient Vector tokens; // word tokens on last parse
	/**
	 * Filled only by splitSentences, so it is null whenever parse returns early.
	 */
	public Vector<Sentence> sentences; // found sentences (Vector<Sentence>)	
	transient Vector extras;
	public transient Vector reserved;
	transient SysCtrl control; // application master control object
	public transient Vector dictionary; // dictionary entries
	private transient long startTime; // for optional elapsed runtime
	public transient long elapsed;
	transient boolean skipTagging;
	transient String version = "1.7.1"; 
// methods	
	public SentenceDetector() { super(); }
	/**
	 * Each constructor sets one option and parses at once, so the object is fully built when
	 * construction returns.
	 */
	public SentenceDetector(SysCtrl ctrl, String text, boolean doListeners, Vector dict, int splitMode) {
		super();
		this.splitMode = splitMode;
		parse(ctrl,text,doListeners,dict);
	}
	/**
	 * The version is passed to onSentence, and the value "3.0_fin" suppresses the onResult
	 * callback.
	 */
	public SentenceDetector(SysCtrl ctrl, String text, boolean doListeners, Vector dict, String version) {
		super();
		this.version = version;
		parse(ctrl,text,doListeners,dict);
	}
	public SentenceDetector(SysCtrl ctrl, String text, boolean doListeners, Vector dict, boolean allowLong) {
		super();
		this.allowLong = allowLong;
		parse(ctrl,text,doListeners,dict);
	}
	public SentenceDetector(SysCtrl ctrl, String text, boolean doListeners, Vector dict, boolean allowLong, boolean skipTagging) {
		super();
		this.skipTagging = skipTagging;
		this.allowLong = allowLong;
		parse(ctrl,text,doListeners,dict);
	}
	/**
	 * Tokenize the text, tag the tokens and split them into sentences. 
	 * @param  text
	 */
	private void parse(SysCtrl ctrl, String text, boolean doListeners, Vector dict) {
		// Steps run in a required order: normalize and split paragraphs, scan characters, flush
		// the tail, then run callbacks, tagging and sentence splitting on the finished token list.
		startTime = System.currentTimeMillis();
		control = ctrl;
		dictionary = dict;
		// Only the local dict is replaced, so the dictionary field keeps the caller's value while
		// the callbacks and splitSentences get ctrl.syntaxList.
		if (dict==null) dict = ctrl.syntaxList;
		this.text = text;
		textBuffer = new StringBuffer(text);
		// For example, 3001 characters with allowLong false sets tooLong and leaves tokens null.
		if (textBuffer.length() > 3000 && !allowLong) { // limit input text here
			tooLong = true;
			if (Config.verbose) System.out.println("Too long text "+textBuffer.length());
			return;
		}
		// The listener is created before scanning because scanChar asks it, through isKnownWord,
		// whether a period belongs to a known abbreviation.
		ParserListener pl = newTokenizer();
		// splitParagraphs rewrites textBuffer in place one character for one character, so offsets
		// stay valid while later tokens see spaces and plain ASCII quotes.
		splitParagraphs();
		tokens = new Vector();
		// Paragraph i covers offsets from breaks[i] up to breaks[i+1], and the last paragraph runs
		// to the end of the buffer.
		for (int i = 0; i < breaks.size(); i++) {		
			int start = ((Integer)breaks.elementAt(i)).intValue();
			int end;
			if ((i + 1) < breaks.size())
				end = ((Integer)breaks.elementAt(i + 1)).intValue();
			else end = textBuffer.length();
			for (int j = start; j < end; j++) { scanChar(j,pl); }
			atParagraphStart = true;
		}
		// Flushes any text left after the last separator. For "Hi", no space ever triggers a
		// flush, so addTokenBefore(2) yields "Hi". For "Hi " the space already produced "Hi", and
		// addTokenBefore(3) adds nothing because the character before it is a space.
		if (cursor < (textBuffer.length() - 1)) { addTokenBefore(textBuffer.length()); }
		else if (textBuffer.length() == 1) { addTokenBefore(textBuffer.length()); }
		else if (cursor < textBuffer.length()) { addTokenBefore(textBuffer.length()); }
		// Empty or all-separator input ends here with tokens null and no callbacks.
		if (tokens.size() == 0) { tokens = null; return; }
		// onFinish runs even when doListeners is false; only the steps after the next check depend
		// on it.
		pl.onFinish(tokens); // callback 
		if (!doListeners) return;
		// TokenTagger does all its work in its constructor and is not kept; it attaches
		// subjectFeature entries to the shared Word objects.
		new TokenTagger(tokens); // tagging
		if (!skipTagging) pl.onSentence(ctrl,this,dict,version); // callback
		splitSentences(tokens, dict); // find sentences (vector of token segments)
		if (!skipTagging && !"3.0_fin".equals(version)) pl.onResult(ctrl,sentences,dict); // callback 
		// Measured only on the full path; early returns leave elapsed at 0.
		elapsed = System.currentTimeMillis() - startTime;
		if (ctrl.config.printTimings) 
		System.out.println("SentenceDetector elapsed: "+elapsed);
	}
	// instantiate the configured listener
	private ParserListener newTokenizer() {
		// Any instantiation failure is rethrown with its cause.
		try { return (ParserListener)control.splitterClass.newInstance(); } catch (Exception ex) { throw new IllegalStateException("cannot instantiate splitter class", ex); }
	}
	// split sentences	
	private void splitSentences(Vector tokens, Vector dict)
	{
		// A token is a candidate end when it is one of . ? ; : - ) !, matches a quote pattern, or
		// is a.m./p.m. before a capital. isSentenceBoundary makes the final decision for each
		// candidate.
		sentences = new Vector();
		int start = 0;
		int spare1=0,spare2=0,spare3=0;
		for (int i = 0; i < tokens.size(); i++) {
			Word t = (Word)tokens.elementAt(i);
			// Marks a token followed by a quote and a question opener, or a comma followed by a
			// quote and "May", "Can" or a W-tagged word plus a PRO-tagged word, so the text before
			// a quoted question is split off.
			boolean in_pattern = false;
			// Both pattern checks read the two following tokens, so the last two tokens never
			// match a pattern.
			if ((i+2) < tokens.size()) {				
				if (t.surface.equals(",") && (((Word)tokens.elementAt(i+1)).surface.equals("\"") || ((Word)tokens.elementAt(i+1)).surface.equals("'"))) {
					if (((Word)tokens.elementAt(i+2)).surface.equals("May")) in_pattern = true;
					if (((Word)tokens.elementAt(i+2)).surface.equals("Can")) in_pattern = true;
					if ((i+3) < tokens.size() && 
						Word.findFeature(((Word)tokens.elementAt(i+2)).objectFeature,"W") != null && 
						Word.findFeature(((Word)tokens.elementAt(i+3)).objectFeature,"PRO") != null) 
						in_pattern = true;
				}
				// Example: said, ", Do, you, go, ? has "Do" capitalized two tokens ahead and "?"
				// within reach, so "said" becomes a candidate end.
				if (!in_pattern &&
					(((Word)tokens.elementAt(i+1)).surface.equals("\"") || ((Word)tokens.elementAt(i+1)).surface.equals("'"))) {									
					String punc1 = ((Word)tokens.elementAt(i+1)).surface;
					// query question
					if (Character.isUpperCase(((Word)tokens.elementAt(i+2)).surface.charAt(0)) && 
									(Word.findFeature(((Word)tokens.elementAt(i+2)).objectFeature,"W") != null  ||
									  ((Word)tokens.elementAt(i+2)).surface.equals("Do") ||
									  ((Word)tokens.elementAt(i+2)).surface.equals("Does") ||
									  ((Word)tokens.elementAt(i+2)).surface.equals("Did"))
									  && 
									  containsTokenWithin("?",i + 2,30)) 
					{ in_pattern = true; }
				}
			} // [2]
			boolean quote_check = false;
			// For example, in "at 5 p.m. Then" the token "p.m." ends a sentence because the next
			// token begins with a capital letter that is not a digit.
			if ((t.surface.equals("a.m.") || t.surface.equals("p.m.")) && (i+1) < tokens.size()) {
				String first = ((Word)tokens.elementAt(i+1)).surface;
				if (first.length() > 0 && !Character.isDigit(first.charAt(0)))
					if (Character.isUpperCase(first.charAt(0)))
						quote_check = true;
			} 			
			// isSentenceBoundary may insert a token after i; the loop rereads tokens.size() on
			// every pass, so the inserted token is visited too.
			if ((t.surface.equals(".") || t.surface.equals("?") || t.surface.equals(";") || t.surface.equals(":") 
					|| t.surface.equals("-") || in_pattern || quote_check || t.surface.equals(")") || t.surface.equals("!")) 
				  && isSentenceBoundary(t, i, tokens, start)) {				
				// The range is inclusive, so the boundary token stays at the end of the sentence
				// it closes.
				addSegments(sentences, tokens, start, i);
				start = i + 1;
				spare1 = t.endPos;
			} 
		} 
		// add rest
		if (start != tokens.size()) { 
			// Tokens after the last boundary form the final sentence; start equals tokens.size()
			// only when the last token was itself a boundary.
			addSegments(sentences, tokens, start,tokens.size() - 1);			
		}
	}
	// check if sentence boundary between start/end indices 
	private boolean isSentenceBoundary(Word t, int i, Vector tokens, int start) {
		// A ")" does not end a sentence if any token from the current sentence start up to i
		// contains "(", so text inside brackets is not cut.
		if (t.surface.equals(")")) {	
			for (int j = i; j >= start; j--) {
				Word k = (Word)tokens.elementAt(j);
				if (k.surface.equals("(")) { return false; }
				if (k.surface.indexOf("(") != -1) { return false; } 
			}
		}				
		// Handles a period after a single capital letter, such as an initial. The index i-2 is
		// consulted only when it is above 0, so at index 0 it counts as absent and the exception
		// applies.
		if (i > 0 && t.surface.equals(".")) {
			boolean exception = false;
			Word prev = (Word)tokens.elementAt(i - 1);
			if (prev.surface.length() == 1 && !Character.isDigit(prev.surface.charAt(0)))
					if (Character.isUpperCase(prev.surface.charAt(0))) {
						Word lastPrev = null;
						if ((i - 2) > 0) lastPrev = (Word)tokens.elementAt(i - 2);
							if (lastPrev == null || lastPrev.canStart || lastPrev.surface.equals(",")) {
								exception = true;
							}
							else if (lastPrev.surface.equals(".")) {
								if (i - 3 > 0) {
									Word ll = (Word)tokens.elementAt(i - 3);
									if (ll.surface.length() == 1 && !Character.isDigit(ll.surface.charAt(0)))
										if (Character.isUpperCase(ll.surface.charAt(0)))
											exception = true;
								}
							}
					}
					// check next token exists
					if (exception && (i+1) < tokens.size()) {
						String next = ((Word)tokens.elementAt(i + 1)).surface;
						// if char, uppercase, normalize next to prev.char
						if (next.length() > 0 && !Character.isDigit(next.charAt(0)))							
							if (Character.isUpperCase(next.charAt(0))) {
								boolean fix = false;
								LinkedEntry prox = null;
								// The fix also applies when the token two back has an N feature
								// that allows initials, whatever the next token is tagged.
								if (i-2 >= 0) prox = Word.findFeature(((Word)tokens.elementAt(i - 2)).objectFeature,"N");
								if (prox != null && prox.allowsInitial) fix=true;
								// exception
								if (Word.findFeature(((Word)tokens.elementAt(i+1)).objectFeature,"PRO") == null && 
								Word.findFeature(((Word)tokens.elementAt(i+1)).objectFeature,"T") == null &&
								Word.findFeature(((Word)tokens.elementAt(i+1)).objectFeature,"P") == null &&
								Word.findFeature(((Word)tokens.elementAt(i+1)).objectFeature,"Q") == null &&
								Word.findFeature(((Word)tokens.elementAt(i+1)).determinerFeature,"quco") == null) fix=true;																
								// Example: J, ., Smith becomes J, ., "J.", Smith. The new token
								// spans from the start of J to the end of the period, and
								// returning false keeps the name in the same sentence.
								if (fix) {
									prev.isBoundary = true;
									t.isBoundary = true;
									insertToken(tokens, i + 1, prev.surface + ".", prev.startPos, t.endPos);// expand name with "."
									return false;
								}
							}
					}
			}		
		// check next case
		if ((i > 0) && t.surface.equals("-") && ((Word)tokens.elementAt(i-1)).surface.equals("\"")) { // must be boundary for rm ""
			return true;
		}
		else if (t.surface.equals(":") || t.surface.equals(";")) { // must be boudories for rm ",,?"
			return true;
		}
		// general case
		if ((i + 1) < tokens.size()) {	
			// Not a boundary when a quote and then ";" follow, or when the next token repeats this
			// one, so in "? ?" only the last one can end the sentence.
			if ((i + 2) < tokens.size() && ((Word)tokens.elementAt(i+1)).surface.equals("\"") && ((Word)tokens.elementAt(i+2)).surface.equals(";")) return false;
			// general cases	
			if (((Word)tokens.elementAt(i + 1)).surface.equals(t.surface)) { return false; }
			return true;
		} else {
			return true;
		} // general
	}	
	// check at most if target with limit
	private boolean containsTokenWithin(String target, int start, int limit) {
		// Reads the tokens field, not a parameter, and compares case-insensitively. With limit 30
		// it checks at most 31 tokens, from start to start+30.
		int count = 0;
		for (int i = start; i < tokens.size(); i++) {
			if (((Word)tokens.elementAt(i)).surface.equalsIgnoreCase(target)) return true;
			if (++count > limit) break;
		}
		return false;
	}
	// insert one token
	private Word insertToken(Vector tokens, int loc, String t, int startPos, int endPos) {
		// The new Word carries only surface and positions, with no feature entries.
		Word word = new Word();
		word.surface = t;
		word.startPos = startPos;
		word.endPos = endPos;
		tokens.insertElementAt(word,loc);
		return word;
	}
	// add a sentence vector	
	private Sentence addSentence(Vector sentences, Vector tokens, int start, int end) {
		// The sentence text is the raw buffer from the first token's start to the last token's
		// end, keeping inner spaces, unlike textBetween which drops them.
		int first = ((Word)tokens.elementAt(start)).startPos;
		int last = ((Word)tokens.elementAt(end)).endPos;
		StringBuffer sb = new StringBuffer();
		for (int i = first; i < last; i++) {
			if (textBuffer.charAt(i) == ' ') {
				// Leading spaces are skipped, but at least one character is always kept.
				if ((i+1) < last) first = i+1;
			}
			else break;
		}
		for (int i = first; i < last; i++) {			
			sb.append(textBuffer.charAt(i));
		}
		String text = sb.toString();
		// The Sentence receives the whole token vector plus inclusive indices, not a copied
		// sub-list.
		Sentence sentence = new Sentence(text, tokens, start, end);
		sentences.addElement(sentence);
		// start-1 > 0 requires start of at least 2. Segments from addSegments use index 0, so only
		// plain sentences can be marked checked.
		if ((start-1 > 0) && ((Word)tokens.elementAt(start-1)).surface.equals("-")) // preceded by dash
		sentence.checked = true;
		return sentence;
	}
	// add segment vector
	private void addSegments(Vector sentences, Vector tokens, int start, int end) {		
		// Without any "(" in the range, the whole range becomes one sentence.
		int p = findOpenParen(tokens,start,end);
		if (p == -1) { 
			addSentence(sentences,tokens,start,end);
			return;
		}
		int segments = 0;
		// find segment spans
		Vector spans = new Vector();
		// The first span is the whole range and is not marked quoted; each matched pair adds a
		// span from "(" to ")" inclusive.
		spans.addElement(new Span(start,end,false));
		do {
			int q = findCloseParen(tokens,p,end);
			// findCloseParen returns 0 for an unclosed "(", so an unmatched bracket adds no span.
			if (q > 0) {
				spans.addElement(new Span(p,q,true));
				// When "(" has a preceding token, that token is flagged isNumeric. When "(" is
				// token 0, the token after ")" is flagged isProper instead, skipping one quote if
				// another token follows it.
				if (p-1 >= 0) ((Word)tokens.elementAt(p-1)).isNumeric = true;
				else if (q+1 >= tokens.size()) {
					if (p > 0) ((Word)tokens.elementAt(p-1)).isNumeric = true;
				}
				else if (((Word)tokens.elementAt(q+1)).surface.equals("\"")&&(q+2 < tokens.size())) {
					((Word)tokens.elementAt(q+2)).isProper = true;
				} else {
					((Word)tokens.elementAt(q+1)).isProper = true;
				}
			} 
			// The search restarts just after this "(", so nested pairs get their own spans. For a
			// ( b ( c ) d ) e the spans are 0..8, 1..7 and 3..5.
			p = findOpenParen(tokens,p+1,end);
		} while (p != -1);
		// Each span keeps only tokens not covered by later spans. The example gives "a e", "( b d
		// )" and "( c )". The text of "a e" still spans the raw characters from a to e.
		for (int j = 0; j < spans.size(); j++) {
			Span span = (Span)spans.elementAt(j);
			Vector sents = collectSegment(tokens, spans, j);
			if (sents != null) {
				Sentence sentence = addSentence(sentences, sents, 0, sents.size() - 1);
				// Only parenthesized segments are marked complete.
				if (span.quoted) sentence.complete = true;
			}
		}
	}
	private Vector collectSegment(Vector tokens, Vector spans, int i) {
		// Stays null when every token of the span lies inside later spans, for example a range
		// that is exactly one "( x )"; addSegments then skips it.
		Vector sents = null;
		Span span = (Span)spans.elementAt(i);
		for (int j = span.start; j <= span.end; j++) {
			if (isInsideSegment(spans,i,j)) continue; // remove inside segment					
			if (sents == null) sents = new Vector();
				sents.addElement(tokens.elementAt(j));
		}
		return sents;
	}
	// check inside of other segments
	private boolean isInsideSegment(Vector spans, int i, int j) {
		// Only later spans are checked. Spans are added in order of their "(" position, so later
		// spans lie nested in or after this one.
		if (i+1 >= spans.size()) return false;
		for (int k = i+1; k < spans.size(); k++) {			
			Span seg = (Span)spans.elementAt(k);			
			if (j>=seg.start && j<=seg.end) {
				return true;
			} // inside
		}
		return false;
	}
	// find open parenthesis
	private int findOpenParen(Vector tokens, int i, int end) {
		for (int j = i; j <= end; j++) {
			Word t = (Word)tokens.elementAt(j);
			if (t.surface.equals("(")) return j;
		}
		return -1;
	}
	//	find close parenthesis
	private int findCloseParen(Vector tokens, int open, int end) {
		// Depth counter starting at the "(" at open; the first index where depth returns to 0 is
		// the matching ")". Returning 0 means no match, which is unambiguous because the match is
		// always after open.
		int q = 0;
		for (int j = open; j <= end; j++) {
			Word t = (Word)tokens.elementAt(j);
			if (t.surface.equals("(")) q++;
			if (t.surface.equals(")")) q--;
			if (q == 0) return j;
		}
		return 0;
	}
	// tokenize at character index
	private void scanChar(int index, ParserListener pl) {
		// Characters already consumed by a tag token or a multi-character token are skipped.
		if (index < cursor) { return; }
		// check tag
		if (textBuffer.charAt(index) == '[') {
			// On success the text between "[tag:" and ":tag]" becomes a single token and cursor
			// jumps past the closing marker.
			if (readTagToken(index)) return;
		}
		// check space		
		if (textBuffer.charAt(index) == ' ') { addTokenBefore(index); return; }
		else if (textBuffer.charAt(index) == '"') {
			// A double quote flushes the pending text and then becomes a token by itself.
			addTokenBefore(index);
		    addTokenAfter(index);
		    return;
		}
		// check reverse quote
		else if (textBuffer.charAt(index) == '`') { // ` = '
		    addTokenBefore(index);
		    addTokenAfter(index);
		    return;
		}
    	// open parenthesis special
	    else if (textBuffer.charAt(index) == '(' || 
	    		textBuffer.charAt(index) == '[' ||
	    		textBuffer.charAt(index) == '\'') {
	    	// "(", "[" or "'" at the very start, after a space or after a quote becomes a
	    	// one-character token; inside a word, "(" and "[" stay in the pending token.
	    	if (index == 0 || textBuffer.charAt(index - 1) == ' ') {
	    		addTokenAfter(index);
	    		return;
	    	} else if (textBuffer.charAt(index - 1) == '"') {
	    		addTokenAfter(index);
	    		return;
	    	}
	    	else if ((textBuffer.charAt(index) == '(' || textBuffer.charAt(index) == '\'') &&
	    		textBuffer.charAt(index-1) == '(') {  // (@((Fre) 
	    		addTokenAfter(index);
	    		return;
			}
	    }		
		// check slash and closing brackets
	    if (textBuffer.charAt(index) == '/' || 
	    	textBuffer.charAt(index) == ']' ||
	    	textBuffer.charAt(index) == ')') {	    	
	    	if (textBuffer.charAt(index) == '/') {
	    		String f = textBetween(cursor,index + 1);
	    		if (isUrlAt(cursor,index,f)) return; // save url
	    	}
	    	if (textBuffer.charAt(index) == '/') {
	    		if ((index+1) < textBuffer.length()) {
	    			String g = textBetween(cursor,index + 1);
	    				// '/' followed by 'h', or with '>' two characters ahead, also stays inside
	    				// the token.
	    				if (textBuffer.charAt(index + 1) == 'h') return; // </...>
	    		}
	    		if ((index+2) < textBuffer.length()) {
	    				if (textBuffer.charAt(index+2) == '>') return; // </BLOCKQUOTE >
	    		}
	    	}	    		    	
	    	// Otherwise '/', ']' or ')' is split off as a one-character token.
	    	addTokenBefore(index);
	    	addTokenAfter(index);
	    	return;
	    }	    
	    else if (textBuffer.charAt(index) == '&') {  // AT&T
	    	// Text before "&" is flushed and "&" begins the next token, which the ";" branch
	    	// closes. For example, "AT&amp;T" gives "AT", "&amp;" and "T".
	    	addTokenBefore(index);	    	
	    	return;
	    }
		else if ((textBuffer.charAt(index) == ';') && (cursor+1 < textBuffer.length()) && 
				(textBuffer.charAt(cursor) == '&' || textBuffer.charAt(cursor+1) == '&')) {  // AT&amp;T
	    	// Covers the pending token from the '&' through this ';'. The check looks at cursor+1
	    	// as well, for the case where cursor still sits on a space.
	    	addSemicolonToken(index);
	    	return;
	    }
	    else if (textBuffer.charAt(index) == ',' && (index+1) < textBuffer.length()  && textBuffer.charAt(index+1) == '-') { 
	    	// In ",-" the comma is split off as its own token.
	    	addTokenBefore(index);
	    	addTokenAfter(index);
	    	return;
	    }
	    else if ((textBuffer.charAt(index) == '-') && ((index-2) > 0) && ((index+1) < textBuffer.length()) && textBuffer.charAt(index-1) == '-' && textBuffer.charAt(index-2) == ',' && textBuffer.charAt(index+1) != '-') { // ,--
	    	// For "a,--b" this gives "a", ",", "-", "-", "b": the first dash is flushed as the
	    	// pending text and the second becomes its own token. The index must be at least 3.
	    	addTokenBefore(index);
	    	addTokenAfter(index);
	    	return;
	    }
	    // check punctuator
	    else if (textBuffer.charAt(index) == ',' 
	    	|| textBuffer.charAt(index) == '.' 
	    	|| textBuffer.charAt(index) == '!'
	    	|| textBuffer.charAt(index) == '?'
	    	|| textBuffer.charAt(index) == ';'
	    	|| textBuffer.charAt(index) == '\'' 
	    	|| textBuffer.charAt(index) == '%'
	    	|| textBuffer.charAt(index) == '$'
	    	|| textBuffer.charAt(index) == ':') {
	    	// .) or .), or ',)@((Fre)
	    	if (index-1 >= 0 && ((index+1) < textBuffer.length()) &&
	    		textBuffer.charAt(index+1) == ')' && (
	    		textBuffer.charAt(index) == ','	||
	    	  	textBuffer.charAt(index) == '.' || 
	    	  	textBuffer.charAt(index) == '!' ||
	    	  	textBuffer.charAt(index) == '?' ||
				textBuffer.charAt(index) == ';' ||
				textBuffer.charAt(index) == ':')) {
				// A , . ! ? ; or : directly before ")" is split off, as in "end.)".
				addTokenBefore(index);
	    		addTokenAfter(index);
	    		return;
			} // right '
			else if (textBuffer.charAt(index) == '\'' && index-1 >= 0 && (index+1) < textBuffer.length() &&
				(textBuffer.charAt(index+1) == '.' || 
				textBuffer.charAt(index+1) == '?' || 
				textBuffer.charAt(index+1) == '!' || 
				textBuffer.charAt(index+1) == ';' || 
				textBuffer.charAt(index+1) == ':' ||
				textBuffer.charAt(index+1) == ',')) {				
				// An apostrophe before punctuation closes a word, so "dogs'." gives "dogs", "'"
				// and then the period.
				addTokenBefore(index);
				addTokenAfter(index);
				return;
			} // %)
			else if (textBuffer.charAt(index) == '%' && index+1 < textBuffer.length() && textBuffer.charAt(index+1) != ' ') {
				// A '%' followed by a non-space, as in "50%)", is split off; "50% " is handled by
				// the end-of-word branch below.
				addTokenBefore(index);
				addTokenAfter(index);
				return;
			} // ??,!@;@:
			else if ((textBuffer.charAt(index) == '?' || textBuffer.charAt(index) == '!') && 
				index+1 < textBuffer.length() && 
				isClauseEnd(textBuffer.charAt(index+1))) {
				// '?' or '!' before ',', '!' or ':' is split off.
				addTokenBefore(index);
				addTokenAfter(index);
				return;				
			}// () or () then space or '"&[
			else if (index == textBuffer.length() - 1 || 
			  textBuffer.charAt(index + 1) == ' ' || 
			  textBuffer.charAt(index + 1) == '\'' ||
			  textBuffer.charAt(index + 1) == '"' ||
			  textBuffer.charAt(index + 1) == '&' ||
			  textBuffer.charAt(index + 1) == '[' || 
			  textBuffer.charAt(index + 1) == textBuffer.charAt(index))
			{
				// like etc.@
				if (textBuffer.charAt(index) == '.' && index > 1)
				if (pl.isKnownWord(textBetween(cursor,index)) ||
						pl.isKnownWord(textBetween(cursor,index+1))) {
						// When the listener knows the text before the period, or with it, the
						// period stays in the pending token, so "etc. and" gives "etc." at the
						// next space. "etc." followed by a capital letter is still split, as in
						// "etc" "." "The".
						boolean falsePos = true;
						if (textBetween(cursor, index+1).equalsIgnoreCase("etc.")) {
							for (int j = index+2; j < textBuffer.length(); j++) {
								if (textBuffer.charAt(j) != ' ') {
									if (Character.isUpperCase(textBuffer.charAt(j))) falsePos = false;
									break;
								}
							}								
						}							 
						if (falsePos) return;
					}				
				// Applies at the end of the text or before a space, quote, apostrophe, '&', '[' or
				// a repeat of the same character; in any other position, such as "3.14", the
				// punctuator stays inside the token.
				addTokenBefore(index);
				addTokenAfter(index);
				return;
			} // case
			else return;
	    }
	}
	// check clause-end
	private boolean isClauseEnd(char chr) {
		if (chr == ',' || chr == '!' || chr == ':') return true;
		return false;
	}
	// read [tag:@:tag]
	private boolean readTagToken(int index) {
		// matchOf returns 0 on failure, which is unambiguous because a match always gives at least
		// 5. findEnd uses the same rule.
		int start = matchOf("[tag:",index);
		if (start == 0) return false;
		String endStr = ":tag]";
		int end = findEnd(endStr,start);
		if (end == 0) return false;
		StringBuffer sb = new StringBuffer();
		for (int j = start; j < end; j++) {
			sb.append(textBuffer.charAt(j));
		}
		Word t = new Word();
		t.surface = sb.toString();
		t.isBracket = true;
		t.isCompleted = true;
		t.canStart = false;
		tokens.addElement(t);
		// For "[tag:X:tag]" at offset 0 the token is "X" and cursor becomes 11.
		cursor = end + endStr.length();
		return true;
	}
	// match initial
	private int matchOf(String word, int start) { // return end if matched or 0
		if (matchesAt(word,start)) return start + word.length();
		return 0;
	}
	// match end
	private int findEnd(String word, int start) { // return position if matched or 0
		for (int i = start; i < textBuffer.length(); i++) {
			// Scans forward from start and returns the first position where the end marker
			// matches.
			if (textBuffer.charAt(i) == ':' && matchesAt(word,i)) return i;
		}
		return 0;
	}
	// match at index
	private boolean matchesAt(String term, int index) { // whether matches at index
		StringBuffer sb = new StringBuffer(term);
		// A term running past the end of the buffer never matches.
		if (index + sb.length()  > textBuffer.length()) return false;
		for (int i = 0; i < sb.length(); i++) {
			if (textBuffer.charAt(index + i) != sb.charAt(i)) return false;
		}
		return true;
	}
	// check for url
	private boolean isUrlAt(int start, int index, String g) {
		if (textBuffer.charAt(index) != ':' && 
			textBuffer.charAt(index) != '/' && 
			textBuffer.charAt(index) != '.') return false;
		// Only "http" is listed, and it is compared as a prefix, so "https" also qualifies.
		if (start + 3 > textBuffer.length()) return false;
		String schemes[] = new String [] { "http", };
		for (int j = 0; j < schemes.length; j++) {
			for (int k = 0; k < schemes[j].length(); k++) {
				if (g.charAt(k) != schemes[j].charAt(k)) return false;
			}
		}
		return true;
	}
	// add pre token
	private void addTokenBefore(int index) {
	    // Nothing is added at index 0, when no text is pending (index equals cursor), or when the
	    // previous character is a space, because that space already flushed the text.
	    if (index > 0)
	    	if (index != cursor) { 
	    		if (textBuffer.charAt(index-1) != ' ')
	    		addToken(cursor,index); // place before
	    	}
	}
	// add post token
	private void addTokenAfter(int index) {
    	// Emits everything from cursor through index. After addTokenBefore this is normally just
    	// the character at index, marked so it cannot start a sentence.
    	Word t = addToken(cursor, index + 1);
    	t.canStart = false;
	}
	// add advanced-token
	private void addSemicolonToken(int index) {
    	// Identical to addTokenAfter; for "&amp;" it emits the whole entity from the '&' at
    	// cursor.
    	Word t = addToken(cursor, index + 1);
    	t.canStart = false;
	}
	// add token	
	private Word addToken(int first, int last) {
		int start = first;
		// Leading spaces are trimmed from the range, but at least the last character is kept.
		for (int i = start; i < last; i++) {
			if (textBuffer.charAt(i) == ' ') {
				if ((i+1) < last) first = i+1;
			}
			else break;
		}		
		// n and a flag whether the range has any digit or any uppercase letter; these set hasDigit
		// and isSpecial.
		int n=0,a=0;
		for (int i = first; i < last; i++) {
			if (n==0)
			if (Character.isDigit(textBuffer.charAt(i)))
			n=1;
			if (a==0)
			if (Character.isUpperCase(textBuffer.charAt(i)))
			a=1;
		}
		// The surface drops all spaces, while startPos and endPos keep the trimmed raw range.
		Word item = new Word(textBetween(first, last),first,last);
		if (n==1)
		item.hasDigit = true;
		if (a==1)
		item.isSpecial = true;
		// These two entity spellings are replaced by a plain quote and a comma, marked so they
		// cannot start a sentence.
		if (item.surface.equals("&#34;")) { // decode &#34;
			item.surface = "\"";
			item.isBracket = true;
			item.canStart = false;
		}
		if (item.surface.equals("&#184;")) { // decode &#184;
			item.surface = ",";
			item.canStart = false;
		}
		if (atParagraphStart)
		{
			item.hasDash = true;
			atParagraphStart = false;
		}
		tokens.addElement(item);
		// Moving cursor to last ensures the next token starts after this one.
		cursor = last;
		return item;
	}
	// return string on text range
	private String textBetween(int first, int last) {
		StringBuffer sb = new StringBuffer();
		for (int i = first; i < last; i++) {
			if (textBuffer.charAt(i) != ' ') {
				sb.append(textBuffer.charAt(i));
			}
		}
		return sb.toString();
	}
	// paragraph break position
	private void splitParagraphs()
	{
		// Offset 0 always starts the first paragraph.
		breaks.addElement(new Integer(0)); // buffer start
		int line=0,paragraph_head=0,paragraph_line_head=0;
		for (int base = 0; base < textBuffer.length(); base++)
		{
			// U+00A0, the no-break space, becomes a plain space.
			if (textBuffer.charAt(base)==160)
			textBuffer.setCharAt(base,' ');
			
				// Mode 2 records a break at the first of exactly three control characters followed
				// by a non-control character. These checks run before the character at base is
				// blanked below, while later characters still hold their original values.
				if (splitMode == 2)
				{
				// paragraph break position
					if (base + 3 < textBuffer.length())						
					{
						if (Character.getType(textBuffer.charAt(base)) == Character.CONTROL &&
						Character.getType(textBuffer.charAt(base + 1)) == Character.CONTROL &&
							Character.getType(textBuffer.charAt(base + 2)) == Character.CONTROL &&
							(Character.getType(textBuffer.charAt(base + 3)) != Character.CONTROL))
						{
							breaks.addElement(new Integer(base));
						}
					} // line               
				} // paragraphs				
				else if (splitMode == 3)
				{
				// paragraph break position
					if (base + 2 < textBuffer.length() &&
						textBuffer.charAt(base) == '\n' && 
						textBuffer.charAt(base + 1) == '\n' &&
							textBuffer.charAt(base + 2) != '\n')
						{
							breaks.addElement(new Integer(base));
						}
					else if (base + 4 < textBuffer.length())						
					{
						if (Character.getType(textBuffer.charAt(base)) == Character.CONTROL &&
						Character.getType(textBuffer.charAt(base + 1)) == Character.CONTROL &&
						Character.getType(textBuffer.charAt(base + 2)) == Character.CONTROL &&
						Character.getType(textBuffer.charAt(base + 3)) == Character.CONTROL &&
							(Character.getType(textBuffer.charAt(base + 4)) != Character.CONTROL))
						{
							breaks.addElement(new Integer(base));
						}
					} // line               
				} // dicts
			boolean singleQuote = false;
			boolean doubleQuote = false;
			boolean dash = false;
			// U+0091 and U+0092 and the curly single quotes become an apostrophe, curly double
			// quotes become '"', and the en dash becomes '-', so scanChar only needs to test ASCII
			// forms.
			if ((Character.getType(textBuffer.charAt(base)) == Character.CONTROL) &&
			(textBuffer.charAt(base) == '\u0091' || textBuffer.charAt(base) == '\u0092')) {
				singleQuote = true;
			} else if ((Character.getType(textBuffer.charAt(base)) == Character.START_PUNCTUATION) ||
			(Character.getType(textBuffer.charAt(base)) == Character.INITIAL_QUOTE_PUNCTUATION)) {
				if (textBuffer.charAt(base) == '\u2018')
												singleQuote = true;
				if (textBuffer.charAt(base) == '\u201c')
												doubleQuote = true;
			}
			else if ((Character.getType(textBuffer.charAt(base)) == Character.END_PUNCTUATION) ||
							(Character.getType(textBuffer.charAt(base)) == Character.FINAL_QUOTE_PUNCTUATION)) {
				if (textBuffer.charAt(base) == '\u2019')
												singleQuote = true;
				if (textBuffer.charAt(base) == '\u201d')
												doubleQuote = true;
			}
			if (textBuffer.charAt(base) == '\u2013') dash = true;
			if (singleQuote) {
				textBuffer.setCharAt(base,'\''); // unicode single quote  	
			} else if (doubleQuote)	{
				textBuffer.setCharAt(base,'"');  // unicode double quote
			} else if (dash) { // 2013 dash
				textBuffer.setCharAt(base,'-');
			}
			// Every remaining control character, including newlines and tabs, becomes a space, so
			// scanChar treats it as a separator.
			if (Character.getType(textBuffer.charAt(base)) == Character.CONTROL)
			textBuffer.setCharAt(base,' ');
		} // base                       
	}
	/**
	 * Expects args[0] to be non-empty and at most 3000 characters; otherwise parse stops early and
	 * sentences is null when it is printed.
	 */
	public static void dumpSentences(String[] args) {
		SysCtrl ctrl = new SysInit();
		ctrl.loadSyntax();
		SentenceDetector browser = new SentenceDetector(ctrl, args[0], true, null, 1);
		browser.printSentences(browser.sentences);
	}
	private void printSentences(Vector sentences)
	{
		for (int i = 0; i < sentences.size(); i++)
		{
			Sentence sentence = (Sentence)sentences.elementAt(i);
			System.out.println("SENTENCE "+i+" : "+sentence.text);
			printTokens(sentence.firstWord);
		}
	}
	private void printTokens(Word word)
	{
		// Follows the next links from firstWord until the sentinel word. For each word it also
		// prints the first word of each attached phrase.
		while (!word.isSentinel)
		{
			printToken(word);
			if (word.phrases != null) {
				for (int i = 0; i < word.phrases.size(); i++) {
					Phrase phrase = word.phrases.elementAt(i);
					printToken(phrase.words.elementAt(0));
				}
			}
			word = word.next;
		}
	}
	private void printToken(Word word)
	{
		System.out.println(word.surface+"  "+word.stem+"  "+word.startPos+" "+word.endPos);
	}	
	// tag tokens
	private class TokenTagger {
		/**
		 * Shared by every entry built for the current token; pair.first is reset per token, and
		 * whatever it holds afterwards becomes the token's subjectFeature.
		 */
		NodePair pair;
		Vector tokens;
		TokenTagger(Vector tokens) {
			super();
			this.tokens = tokens;
			pair = new NodePair();
			tagTokens();
		}
		// tag tokens
		void tagTokens() {
			LinkedEntry entry;
			LinkedEntry firstCard = null;
			for (int i = 0; i < tokens.size(); i++) {
				Word t = (Word)tokens.elementAt(i);
				// The reset keeps an earlier token's entry from being attached to this one.
				pair.first = null;
				// w tag
				if (t.isCompound) { 
					entry = new LinkedEntry(t,pair);
					entry.name = "W";
				}
				if (t.surface.equals("%")) { 
					entry = new LinkedEntry(t,pair); 
					entry.name = "N";  
					t.canStart = false; }
				if (t.surface.equalsIgnoreCase("o'clock")) { 
					entry = new LinkedEntry(t,pair); 
					entry.name = "N"; }
				if (t.surface.equals("IT")) { 
					entry = new LinkedEntry(t,pair);
					entry.name = "N"; 
					entry.isPronoun = true; }
				if (t.surface.equals("ME")) { 
					entry = new LinkedEntry(t,pair);
					entry.name = "N"; 
					entry.isPronoun = true; }
				if (t.surface.equals("WHO") || t.surface.equals("HIM")) { 
					entry = new LinkedEntry(t,pair);
					entry.name = "N"; 
					entry.isPronoun = true; }
				// A fresh matcher for each token makes sawInteger and sawFloat start false.
				NumberMatcher numtest = new NumberMatcher();
				if (numtest.isNumeric(t.surface)) {
					entry = new LinkedEntry(t,pair); // Q tag
					entry.name = "Q";
					entry.isNumber = true;
					// Every number other than "1" is marked plural.
					if (!t.surface.equals("1")) {
						entry.isPlural = true;
					}
					t.isNumberToken = true;
					// integer value
					if (numtest.sawInteger) {
						// Cannot throw here because isInteger already accepted the same string. A
						// preceding "in", as in "in 1999", adds a DATE entry.
						t.weight = parseInt(t.surface);
						// DATE tag
						if ((i != 0) && ((Word)tokens.elementAt(i-1)).surface.equalsIgnoreCase("in")) {
							entry = new LinkedEntry(t,pair);
							entry.name = "DATE"; 
					 	}
					}
				}
				if (pair.first != null)
				t.subjectFeature = pair.first;
			}         
		}   
		// parse an integer token
        public int parseInt(String s) throws java.lang.NumberFormatException {
        	return Integer.parseInt(s);
        }	
		private class NumberMatcher {
			boolean sawInteger = false;
			boolean sawFloat = false; 
			boolean isNumeric(String str) { // general token
				// Integers and floats count only when they contain a digit and no letters, so
				// forms such as "1e5" are rejected.
				if (isInteger(str) && isNumberLike(str)) {
					sawInteger = true;
					return true; 
				}
				if (isFloat(str) && isNumberLike(str)) {
					sawFloat = true;
					return true; 
				}
				if (!sawInteger && !sawFloat) {
					// Accepts any string with a digit and no letters that failed both parses, such
					// as "1,000" or "3/4".
					if (isNumberWithCommas(str)) { // thousands
						return true; 
					}
				}
				return false;
			}
			// check if int
			boolean isInteger(String str) { 
				try { 
					Integer.valueOf(str); 
					return true; 
				} catch (Exception e) { 
					return false; 
				} 
			} 
			// check if float 
			boolean isFloat(String str) { 
				try { 
					Float.valueOf(str); 
					return true; 
				} catch (Exception e) { 
					return false; 
				} 
			} 
			// check for no letters and at least one digit
			boolean isNumberLike(String str) { 
				StringBuffer sb = new StringBuffer(str); 
				boolean sawDigit = false; 
				for (int i = 0; i < sb.length(); i++) { 
					if (Character.isLetter(sb.charAt(i))) { 
						return false; 
					} 
					if (!sawDigit && Character.isDigit(sb.charAt(i))) sawDigit = true; 
				} 
				if (!sawDigit) return false;
				return true; 
			}
			// check if numeric-comma-linked string
			boolean isNumberWithCommas(String str) { 
				StringBuffer sb = new StringBuffer(str); 
				boolean sawDigit = false; 
				for (int i = 0; i < sb.length(); i++) { 
					if (sb.charAt(i) != ',' && (Character.isLetter(sb.charAt(i)))) { 
						return false; 
					} 
					if (!sawDigit && Character.isDigit(sb.charAt(i))) sawDigit=true; 
				}         
				if (!sawDigit) return false;
				return true; 
			}         
		} // NumberMatcher
	} // TokenTagger
	/**
	 * Inclusive token indices of one segment; quoted marks a parenthesized span.
	 */
	class Span { 
		int start;
		int end;
		boolean quoted;	
		Span(int start, int end, boolean q) {
			this.start = start;
			this.end = end;
			this.quoted = q;
		}
	} // Span
}
