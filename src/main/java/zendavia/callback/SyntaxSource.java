package zendavia.callback;

import zendavia.ParseNode;
import zendavia.Syntax;

/**
 *
 *  Syntax source interface. Provides parser syntax information for a parse node.
 *
 *  @see Syntax
 *  @see zendavia.Parser
 *  @see zendavia.callback.LinkBuilder
 *
 */


public interface SyntaxSource {

    Syntax parseSyntax(  ParseNode root );
    /**
     * Takes the same root node as parseSyntax.
     */
    boolean canHandle( ParseNode root );
}
