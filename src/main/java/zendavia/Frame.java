/*
 * Chains parse frames through parentFrame: one constructor makes a root frame for a ParseNode, the
 * other a conjunction frame that carries an OkPc. setParent ignores null, which leaves parentFrame
 * at null.
 */
package zendavia;

class Frame {

    ParseNode node;
    Frame parentFrame;

    boolean isRoot = false, hasConj = false, hasBranch = false;
    OkPc conjC;
    OkPc branchC;

    Frame(Frame parentFrame, ParseNode rootNode) {
        this.node = rootNode;
        this.isRoot = true;
        setParent(parentFrame);
    }
    Frame(Frame parentFrame, OkPc conjOkpc, ParseNode node) {
        this.conjC = conjOkpc;
        this.node = node;
        this.hasConj = true;
        setParent(parentFrame);
    }
    void setParent(Frame parentFrame) {
        if (parentFrame != null) {
          this.parentFrame = parentFrame;
        }
    }

}
