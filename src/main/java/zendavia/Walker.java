/*
 * The first constructor builds and checks a ParseNode tree in one pass: advanceNode expands a
 * node's children from its OkPc, moves to siblings and climbs back, while walk runs the checks,
 * setting succeeded false and stopping at the first one that fails. The second constructor makes
 * the same walk without checks, only linking each OkPc to its node and, for cached trees, marking
 * it ready. Both stop when the walk climbs back to the root. The phase flags persist between
 * advanceNode calls, so one Walker serves one walk.
 */
package zendavia;

import java.util.Vector;
import zendavia.callback.ParseHandler;
import zendavia.callback.WordClassifier;

// Walks the OkPc tree depth first, building a ParseNode for each step.
public class Walker {

    /**
     * When true, children are always new ParseNodes, never pooled ones, and initialize is not
     * called on them.
     */
    boolean  fromCache = false;

    int index = -1;
    int backtrack = -1;

    /**
     * Result of the walk: set false as soon as any check fails.
     */
    boolean succeeded = true;
    ParseNode root;
    private boolean expanding = true, descending = false,
                ascending = false, started = false;

    Walker(Parser parser,Vector allOkpc, OkPc rootOk, ParseNode root,
           WordClassifier wordClassifier, ParseHandler handler) {

        // The root takes its fields from rootOk before the walk, which starts from it.
        root.copyFrom(rootOk);
        this.root = root;

        walk(parser, allOkpc, root, wordClassifier, handler);
    }


    private void walk(Parser parser, Vector allOkpc,ParseNode node, WordClassifier wordClassifier,
            ParseHandler handler) {
        boolean pathTest;
        ParseNode firstNode = node;
        pathTest = true;
        if(allOkpc == null)
          pathTest = true;

         do {
               // The root's OkPc is not linked here; every other node becomes its OkPc's
               // sourceNode.
               if (node != root) {
                 node.pc.sourceNode = node;
              }

             node = advanceNode(parser, firstNode, node, allOkpc);

             // Back at the root the walk is over; the root gets only the noun and mark checks, not
             // checkScore.
             if(node == root) {
                 if (pathTest) {
                     if (wordClassifier != null)
                         if (wordClassifier.isNoun(node) == false) {
                             succeeded = false;
                             break;
                         }
                     if (wordClassifier != null)
                         if (wordClassifier.markAs(node, true) == false) {
                             succeeded = false;
                             break;
                         }
                 }
                 break;
             }

             // Because treeParent is the parent, handler.match checks each new child against its
             // parent's syntax.
             if (pathTest && expanding && node.treeParent != null && handler != null) {
                 // expanding is true only just after children are created or a sibling is entered,
                 // so each non-root node is matched once, on first arrival.
                 if (handler.match(node.treeParent, node.syntax) == false) {
                     succeeded = false;
                     break;
                 }
             }

      // descending holds in two cases, a leaf just found to have no children and a parent just
      // climbed back to, so each non-root node is checked once, after its whole subtree.
      if (descending) {
              if (pathTest) {
                   if (wordClassifier != null)
                         if (wordClassifier.isNoun(node) == false) {
                             succeeded = false;
                             break;
                           }
                  if (wordClassifier != null)
                      if (wordClassifier.markAs(node, true) == false) {
                             succeeded = false;
                             break;
                      }
              }
              if(!parser.checkScore(node)) {
                 succeeded = false;
                 break;
              }
         }

    } while (true);
 }


    /**
     * Cache walk: with no parser there are no pooled nodes and no checks, and with wasCached every
     * OkPc reached is marked ready.
     */
    Walker(Vector allOkpc, OkPc rootOk, boolean wasCached) {
        this.fromCache = wasCached;
        ParseNode node;
        ParseNode root = new ParseNode();
        root.copyFrom(rootOk);
        this.root = root;
        node = root;
        // A root whose OkPc has no nextOk comes straight back from advanceNode, so the loop runs a
        // single step.
        do {
           node.pc.sourceNode = node;
           if(wasCached)
             node.pc.ready = true;
           node = advanceNode(null, null, node, allOkpc);
        } while(node != root);
    }

    /**
     * Three-state walk. expanding builds the children and moves to the last created one.
     * descending moves to the next sibling through nextSibling, or switches to ascending. ascending
     * climbs to the parent through treeParent.
     */
    private ParseNode advanceNode(Parser parser, ParseNode firstNode,ParseNode node, Vector all) {

    ParseNode childNode = null;
    ParseNode nextSibling;
    // The phase flags carry over between calls, so each call makes one move or one phase change.
    if(expanding)
        if (node.pc.nextOk == null) {
           expanding = false;
           descending = true;
         } else {
                 // create the child nodes of this node
                 OkPc nextOk= node.pc.nextOk;
                 // nextOk is the last child, and following prevOk walks the children backwards, so
                 // each newly created node is put in front of the one created before it.
                 nextSibling = null;

                 while (nextOk != null) {
                    if(fromCache) {
                      childNode = new ParseNode(nextOk);
                    }
                    else {

                      // In the normal walk a pooled node from the parser is reused when one is
                      // waiting; otherwise a new one is made.
                      ParseNode n2 = parser != null ? parser.pollPendingNode() : null;
                      if (n2 != null) {
                          copyNodeFields(parser, n2, nextOk);
                          childNode = n2;
                      } else
                          childNode = new ParseNode(nextOk);
                      }

                   // Only nodes from the normal walk whose OkPc is ready are initialized with the
                   // full OkPc list.
                   if(!fromCache)
                       if(nextOk.ready)
                            childNode.initialize(all);

                  // In the tree built here, treeParent holds the parent, the parent's firstChild
                  // holds the last-created child, and nextSibling and prevSibling link each child to
                  // the previous and next created sibling.
                  childNode.treeParent = node;
                  childNode.parent = node;

                   // A child from a branch OkPc is marked complete when its syntax is one of the
                   // parent's rareChain entries.
                   if(childNode.pc.wasBranch)
                       if(childNode.treeParent.syntax.rareChain != null) {
                           for(int rc=0; rc<childNode.treeParent.syntax.rareChain.size(); rc++)
                              if(childNode.syntax == childNode.treeParent.syntax.rareChain.elementAt(rc))
                                 childNode.complete = true;
                       }
                       if(nextSibling != null) {
                               childNode.nextSibling = nextSibling;
                               nextSibling.prevSibling = childNode;
                       }
                       nextSibling = childNode;
                      nextOk = nextOk.prevOk;

                }
                 // The last node created is the first in sibling order, and the walk continues
                 // from it.
                 node.firstChild = childNode;
                 node = childNode;
              } else if (descending) {
                       // From a node with nothing left to expand, step to the next sibling and
                       // expand it, or switch to climbing.
                       if (node.nextSibling != null) {
                           node = node.nextSibling;
                           expanding = true;
                           descending = false;
                       } else {
                                ascending = true;
                                descending = false;
                       }
                } else if (ascending) {
                         ascending = false;
                         descending = true;
                         node = node.treeParent;
                }
    return node;
   }


    // Reuses a pooled node for the given OkPc.
    private void copyNodeFields(Parser parser, ParseNode n, OkPc nextOk) {

        // resetNode runs first; the links are then cleared so no pointer from the node's earlier
        // use survives, and the fields are copied from the OkPc, sharing its flags object.
        parser.resetNode(n);
        n.firstChild = null;
        n.prevSibling = null;
        n.nextSibling = null;
        n.treeParent = null;
        n.startWord = nextOk.startWord;
        n.endWord = nextOk.endWord;
        n.syntax = nextOk.syntax;
        n.flags = nextOk.flags;
        n.info = nextOk.info;
        n.pc = nextOk;
        n.index = nextOk.index;
    }
}
