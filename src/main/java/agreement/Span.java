/*
 * Pairs two parse nodes and copies the second one's start and end words; clear() drops all four
 * references.
 */
package agreement;

import zendavia.ParseNode;
import zendavia.Word;

public class Span {
	
Word startWord,endWord;
public ParseNode secondNode = null;
public ParseNode firstNode = null;

Span() {
}

public Span(ParseNode nd1,ParseNode nd2) {
	firstNode = nd1;
	secondNode = nd2;
	startWord = nd2.startWord;
	endWord = nd2.endWord;
}

public void clear() {	
	startWord = null;
	endWord = null;
	secondNode = null;
	firstNode = null;
}
		
}
