/*
 * Declares callbacks to build a Link from a ParseNode, check it, and initialize.
 */
package zendavia.callback;

import zendavia.Link;
import zendavia.ParseNode;
import zendavia.Parser;

/**
 *
 *  Link builder.
 *
 *
 */

public interface LinkBuilder {

    public Link buildLink(  ParseNode node , Parser parser );

    public boolean checkLink( Link link , ParseNode node );

    public void init();
}
