/*
 * Holds one line of rendered text as a node in a doubly linked list owned by a TreeRenderer, whose
 * rootNode and tailNode fields track the ends. The constructor appends each new node at the tail.
 * overlay and its two wrappers write characters into the line's buffer, and saveTo writes every
 * line of the renderer's list to a file.
 */
package zendavia;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

// one line of text in a linked list of lines
public class TextNode {

    TextNode prev;
    int index, start, end, depth, count;
    public TextNode next;
    ParseNode group;
    Vector children, items;
    boolean hidden = false, marked = false, checked = false, done = false, flagged = false;
    public StringBuffer rawText, text;

    /**
     * Linking happens on construction, so nodes stay in creation order; t.tailNode must be set
     * whenever t.rootNode is non-null.
     */
    TextNode(TreeRenderer t) {
        text = new StringBuffer();
        if (t.rootNode == null) {
            t.rootNode = this;
        } else {
            t.tailNode.next = this;
            this.prev = t.tailNode;
        }
        t.tailNode = this;
    }

    public void writeAt(int index, String text) {
        overlay(index, text);
    }

    public void writeNumber(int index, int theNum) {
        String text = Integer.toString(theNum);
        overlay(index, text);
    }

    // writes over blanks and dots, stops at the first other character
    public void overlay(int index, String text) {
        // The buffer is first padded with spaces to index + len, so the charAt calls below stay in
        // range. For example, "ab.." with overlay(2, "xyz") is padded to "ab.. " and becomes
        // "abxyz".
        int len = text.length();
        if (this.text.length() < index + len) {
            for (int i = this.text.length(); i < index + len; i++) {
                this.text.append(' ');
            }
        }
        int j = 0;
        char[] array = text.toCharArray();
        while (j < len && (this.text.charAt(index) == ' ' || this.text.charAt(index) == '.')) {
            this.text.setCharAt(index, array[j++]);
            index++;
        }
    }

    /**
     * Walks from t.rootNode rather than from this node, so the whole list is written whichever
     * node is called. "txt" selects text; any other type selects rawText.
     */
    public void saveTo(String filename, String filetype, TreeRenderer t) {
        try {
            PrintWriter out = new PrintWriter(
                    new BufferedWriter(
                            new FileWriter(filename)));
            TextNode current = t.rootNode;
            while (current
                    != null) {
                // save as text
                if (filetype.equals("txt")) {
                    out.println(current.text);
                } else {
                    out.println(current.rawText);
                }
                current = current.next;
            }
            out.close();

        } catch (IOException e) {
            // On an IOException only a message is printed and the method returns.
            System.out.println("IO Exception");
        }
    }

    /**
     * Clears prev and group on this node and, by recursion, on each later node, leaving next links
     * in place; the result is always null.
     */
    public TextNode detachAll() {
        this.prev = null;
        this.group = null;
        if (this.next != null) {
            return this.next.detachAll();
        }
        return null;
    }

    @Override
    protected void finalize() {
    }
}
