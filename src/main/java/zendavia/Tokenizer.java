/*
 * Splits a string from the front one token at a time: each call returns the text before the first
 * occurrence of the delimiter and keeps the trimmed remainder. When the delimiter is absent the
 * whole remainder is returned and hasMore turns false; later calls return an empty string.
 */
package zendavia;

public class Tokenizer {

    String rest;
    boolean hasMore = true;

    public Tokenizer(String rest) {
        this.rest = rest.trim();
    }

    public String nextToken(String delims) {

        int pos;
        String firstToken;

        if ((pos = rest.indexOf(delims))!= -1) {
            firstToken = rest.substring(0, pos);
            // Skips one character past the start of the match, so for "a, b" with ", " the token
            // is "a" and trimming removes the leftover space, leaving "b".
            rest = rest.substring(pos+1).trim();
        } else {
            firstToken = rest;
            rest = "";
            hasMore = false;
        }
        return firstToken;
    }

    public String nextTokenChars(char[] delims) {
        int pos;
        String firstToken;

        // The char array is joined into one string and matched as a whole, not as a set of
        // alternative characters.
        if ((pos = rest.indexOf(new String(delims)))!= -1) {
            firstToken = rest.substring(0, pos);
            rest = rest.substring(pos+1).trim();
        } else {
            firstToken = rest;
            rest = "";
            hasMore = false;
        }
        return firstToken;
    }

}
