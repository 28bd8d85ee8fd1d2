/*
 * Holds mutable per-clause data as public fields: source and target text, flags such as quoted,
 * negated and question, and positional counters. Only source is set by the constructor; every
 * other field starts at its default.
 */
package app.translate;

public class ClauseState {
    public ClauseState(String source) {
        this.source=source;
    }
    public boolean quoted=false;
    public String source=null;
    public String target=null;
    public boolean isQuestion=false;
    public int offset;
    public boolean complete;
    public String prefix=null;
    public String suffix=null;
    public int startIndex;
    public int endIndex;
    public int wordCount;
    public int depth;
    public boolean negated;
    public int count;
    public boolean hasSubject;
    public boolean flagged;
    public int length;
    public int position;
}
