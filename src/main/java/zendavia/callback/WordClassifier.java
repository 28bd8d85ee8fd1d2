package zendavia.callback;

import zendavia.ParseNode;

/**
 *
 * Word classifier tries to identify word types
 *
 *
 */
public interface WordClassifier {

    boolean isVerb( ParseNode item );

    boolean isNoun( ParseNode item );

    boolean isAdjective( ParseNode item );

    boolean isAdverb( ParseNode item );

    /**
     * The probable flag is passed with the item, and the result is a boolean.
     */
    boolean markAs( ParseNode item , boolean probable );

    /**
     *  Clear all word marks
     */
    void clearMarks( );

}
