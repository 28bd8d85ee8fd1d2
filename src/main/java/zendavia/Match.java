/*
 * Records a ParseNode's syntax, start word, parent and position, plus start and end match offsets.
 */
package zendavia;

import java.util.Vector;

public class Match extends ParseNode {
	public int matchStart;
	public int matchEnd;


	public Match(Vector rules, Syntax s, Word token, int n, ParseNode parent) {
		syntax = s;
		startWord = token;
		this.parent = parent;
		position = n;
	}


	Match() {
	}
}
