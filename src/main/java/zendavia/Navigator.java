package zendavia;

// Steps through a parse tree one move at a time.
public class Navigator {

    public boolean canDown = true;
    public boolean canSide = false;
    public boolean canUp = false;
    public boolean moved = true;
    boolean wentUp = false, atRoot = false;

    /**
     * Same three-phase order as Walker: down through firstChild, sideways through nextSibling, up
     * through treeParent. A phase change without a step leaves moved false, and so does a move
     * up.
     */
    public ParseNode advance(ParseNode node) {
        moved = false;
        wentUp = atRoot = false;

        if(canDown) {
            if(node.firstChild != null) {
                node = node.firstChild;
                moved = atRoot = true;
            } else {
                canDown = false;
                canSide = true;
            }
        } else if(canSide) {
            if(node.nextSibling != null) {
                node = node.nextSibling;
                moved = canDown = true;
                canSide = false;
            } else {
                canUp = true;
                canSide = false;
            }
        } else if(canUp) {
            canUp = false;
            canSide = wentUp = true;
            node = node.treeParent;
        }

        return node;
    }
}
