/*
 * Pairs two words, with prev chaining to an earlier Link2.
 */
package zendavia;

    public class Link2 {

        public Word first, second;
        Link2 prev;
        int depth;
        boolean done;

    }
