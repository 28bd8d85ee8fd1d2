/*
 * Groups indexed words; lookups treat the first word as the phrase's head.
 */
package zendavia;

import java.util.Vector;

public class Phrase {
	public int index;
	public Vector<Word> words;
	public boolean isOpen = true;
	public boolean isRequired = true;
	public int isChecked;


	public Phrase() {
	}


	public Phrase(int i) {
		index = i;
	}
}
