/*
 * Declares the callbacks a definition-chain handler supplies: a per-node eligibility test,
 * operations on a ParseState and node, an item list setter and a finishing call.
 */
package zendavia.callback;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.ParseState;

/**
 *
 *  Handler for processing definition chains
 *
 *
 * @see zendavia.DefChain
 * @see ParseState
 *
 */

public interface ChainHandler {

    boolean isEligible( ParseNode node );
    void applyTo(ParseState st, ParseNode node );
    boolean tryApply( ParseState st, ParseNode node );
    void revert( ParseState st , ParseNode node );
    void setItems( Vector items );
    void finish();

}
