/*
 * Keeps one static linked list of labelled entries headed by firstEntry, each tying a label to a
 * parse node and the word span it covers. The first constructor copies the node's syntax, its
 * parent's syntax and its start and end words, and places the entry in order when a start word
 * exists. The second constructor records a parse state and tag and pushes the entry at the head
 * without ordering. labelsFor scans the whole list, so every entry added stays visible to all
 * later reports.
 */
package zendavia.dump;

import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Syntax;
import zendavia.Word;

public class DescrEntry {
DescrEntry nextEntry;
ParseState parseState; // host parse
ParseNode position;
Word startWord, endWord; // span
String tag, label;
Syntax syntax, parentSyntax;

/**
 * The list head is static, so every instance in the process adds to and reads from the same single
 * list.
 */
static DescrEntry firstEntry, savedEntry;

public DescrEntry(ParseNode wp, String label) {
  position = wp;
  syntax = wp.syntax;
  if (wp.treeParent!=null && wp.treeParent.syntax!=null)
        parentSyntax = wp.treeParent.syntax;
  startWord = wp.startWord;
  endWord = wp.endWord;
  this.label = label;
  // Entries without a start word are never linked in, so labelsFor cannot find them.
  if (startWord != null) this.addSorted(this);
}

// Prepends this entry to the linked list of Descr entries
public DescrEntry(ParseState fPos, ParseNode wp,
    String iName, String label) {
  parseState = fPos;
  position = wp;
  tag = iName;
  this.label = label; 
  if (firstEntry != null) nextEntry = firstEntry;
  firstEntry = this;
}

/**
 * Walks from firstEntry while tracking the previous entry, and inserts before the first entry with
 * a greater start index, or the same index and a later label. Otherwise it links after the tail.
 * Example: with entries at indexes 2 and 5, a new entry at index 3 is linked after the one at 2.
 * Entries with no start word are stepped over.
 */
public void addSorted(DescrEntry addObj) {
  DescrEntry dPos, dPos_prev;
  if (addObj.startWord == null) {
    System.out.println("addObj.word_i==null ??");
    return;
  }
  if (firstEntry == null) {
    this.linkAfter(null, addObj);
    return;
  }
  dPos_prev = null;
  dPos = firstEntry;
  while (dPos != null) {
    if (dPos==null) System.out.println("dPos==null");
    if (dPos.startWord == null) {
      System.out.println("dPos.word_i==null ?????");
      System.out.println(dPos.position.position);
      System.out.println(dPos.position.startWord.surface);
      System.out.println(dPos.position.syntax.nName);
      if (dPos.nextEntry == null) {
        this.linkAfter(dPos, addObj);
        return;
      }
      dPos_prev = dPos;
      dPos = dPos.nextEntry;
      continue;
    }
    if(addObj.startWord == null) System.out.println("addObj.word_i==null");
    // Labels are compared with String.compareTo: a new "A" at index 4 goes before an existing "B"
    // at index 4, while an equal label keeps scanning and lands after it.
    if (addObj.startWord.index==dPos.startWord.index &&
        addObj.label.compareTo(dPos.label)<0) {
      this.linkAfter(dPos_prev, addObj);
      return;
    }
    if (addObj.startWord.index < dPos.startWord.index) {
      this.linkAfter(dPos_prev, addObj);
      return;
    }
    if (dPos.nextEntry == null) {
      this.linkAfter(dPos, addObj);
      return;
    }
    dPos_prev = dPos;
    dPos = dPos.nextEntry;
  }
}

/**
 * With a null dPrev this entry becomes the head; otherwise dPrev's old successor becomes this
 * entry's successor, so the rest of the list stays attached.
 */
public void linkAfter(DescrEntry dPrev, DescrEntry dPos) {
  if (dPrev == null) { // link to head
    if (firstEntry != null) nextEntry = firstEntry;
    firstEntry = this;
    return;
  }
  if (dPrev.nextEntry != null) { // link inside
    nextEntry = dPrev.nextEntry;
    dPrev.nextEntry = this;
  } else dPrev.nextEntry = this;
}

/**
 * Joins, in list order and with no separator, the labels of every entry whose node is the same
 * object as wPos; yields an empty string when none match.
 */
static String labelsFor(ParseNode wPos) {
  String s = "";
  DescrEntry dPos = firstEntry;
  while (dPos!=null) {
    if (dPos.position==wPos) s += dPos.label;
    dPos = dPos.nextEntry;
  }
  return s;
} 
    
@Override
protected void finalize() { } 

} //eof
