/*
 * Pairs a translated string with the word-index range of the parse state's root. The offsets stay
 * 0 when no state is given, and a null string is reported on standard output.
 */
package app.translate;

import zendavia.ParseState;

public class TranslationResult {
    public int lineStart=0, lineEnd=0;
    public String finalString;
    public String text;
    public boolean ready;
    public int pending =0;
    public int startOffset;
    public int endOffset;
    TranslationResult(String str,ParseState state) {
        finalString = str;
        if(finalString==null) System.out.println("FTR/this.finalString==null");
        if(state!=null) {
            startOffset = state.root.startWord.index;
            endOffset = state.root.endWord.index;
        }
    }
}
