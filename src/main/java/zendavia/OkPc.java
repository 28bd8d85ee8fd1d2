package zendavia;

/**
 * Built from a ParseNode. prevOk comes from prevSibling's source, and nextOk from the end of the
 * nextSibling chain below firstChild.
 */
public class OkPc {

    int index, index2;
    Syntax    syntax;
    public Word startWord;
    Word endWord;
    public LinkedEntry info;


    public OkPc nextOk;
    OkPc linkedOk, prevOk;
    public int count = 0;
    public int maxOrder;
    public boolean isFinal, ready;
    boolean wasBranch;

    public ParseNode sourceNode;
    public Flags2 flags;

        OkPc(ParseNode node, Parser myParse) {

                   copyFrom(node);

            // A non-fNode "<*NULLWH>" node is always final.
            if (!node.syntax.fNode && node.syntax.nName.equals("<*NULLWH>"))
                this.isFinal = true;
                   if (node.prevSibling != null)
                       this.prevOk = node.prevSibling.pc;

               // isFinal is set if any node along the nextSibling chain is final, but only when
               // canContinue allows it.
               if (node.firstChild != null) {
                    boolean mayBeFinal = canContinue(node);

                    // follow the child chain to its end
                    ParseNode last = node.firstChild;
                    while(true){
                    if(mayBeFinal) {
                       if(isComplete(last))
                             isFinal = true;
                      }
                      if(last.nextSibling == null)
                          break;
                      last = last.nextSibling;
                  }

                  nextOk = last.pc;

                }


              // Definitions are assigned only for syntaxes that are not fNode.
              if(!node.syntax.fNode)
                 myParse.assignDefs(this);

           }

           private void copyFrom(ParseNode node) {

               this.startWord = node.startWord;
               this.endWord = node.endWord;
               this.syntax = node.syntax;
               this.info = node.info;
               this.sourceNode = node;
               this.wasBranch = node.complete;
               this.index = node.index;
               this.count = node.depth;
           }

            /**
             * A conjNode reads treeParent.treeParent, so such a node must have a non-null
             * treeParent.
             */
            private boolean canContinue(ParseNode node) {
                if ((sourceNode.syntax.nOmittingWhString
                        || sourceNode.syntax.pnOmittingWhString))
                    return false;
                else {
                    if (node.syntax.conjNode)
                             if (node.treeParent.treeParent != null)
                                if (node.treeParent.treeParent.syntax.nOmittingWhString)
                                    return false;
                    return true;
                }
            }

            private boolean isComplete(ParseNode node) {
                return node.pc.isFinal ? true : false;
            }


    /**
     * The flags survive a reset only when ready is true and longCache is false. isFinal, ready
     * and count are never cleared here.
     */
    void reset(boolean longCache){

       this.linkedOk = null;
       this.syntax = null;
       this.startWord = null;
       this.endWord = null;

           if (ready == false || longCache) {
               if (flags != null) {
                   if(flags.cachedHead != null)
                       flags.cachedHead = null;

                   this.flags = null;
               }
           }
       this.info = null;

       this.nextOk = null;
       this.prevOk = null;
       this.sourceNode = null;
    }
}
