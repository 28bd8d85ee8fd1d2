/*
 * Declares parse-event callbacks: tests of a ParseNode against a Syntax (optionally with a
 * DefChain), applying a Syntax and Word under a parent, plus reset and initialize.
 */
package zendavia.callback;

import zendavia.DefChain;
import zendavia.ParseNode;
import zendavia.Syntax;
import zendavia.Word;

/**
 *  Event handler for parse events
 *
*/

public interface ParseHandler {

    boolean apply( Syntax syntax, Word word , ParseNode parent );

    boolean accepts( ParseNode node );

    boolean match( ParseNode node , Syntax syntax  );

    boolean matchWithChain( ParseNode node , Syntax syntax , DefChain chain  );

    void reset( );
    void initialize();
}
