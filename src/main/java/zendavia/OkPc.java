package zendavia;

/**
 * Built from a ParseNode. prevOk comes from firstChild's source, and nextOk from the end of the
 * lastChild chain below nextSibling.
 */
public class OkPc {

    int depthLevel, index2;
    Syntax    syntax;
    public Word rootState;
    Word nodeState;
    public LinkedEntry path;


    public OkPc nextOk;
    OkPc linkedOk, prevOk;
    public int count = 0;
    public int maxOrder;
    public boolean isFinal, ready;
    boolean wasBranch;

    public ParseNode sourceG;
    public Flags2 analyzer;

        OkPc(ParseNode startPal, Parser myParse) {

                   copyFrom(startPal);

            // A non-fNode "<*NULLWH>" node is always final.
            if (!startPal.syntax.fNode && startPal.syntax.nName.equals("<*NULLWH>"))
                this.isFinal = true;
                   if (startPal.firstChild != null)
                       this.prevOk = startPal.firstChild.pc;

               // isFinal is set if any node along the lastChild chain is final, but only when
               // canContinue allows it.
               if (startPal.nextSibling != null) {
                    boolean test1 = canContinue(startPal);

                    // follow the child chain to its end
                    ParseNode gNode = startPal.nextSibling;
                    while(true){
                    if(test1) {
                       if(isComplete(gNode))
                             isFinal = true;
                      }
                      if(gNode.lastChild == null)
                          break;
                      gNode = gNode.lastChild;
                  }

                  nextOk = gNode.pc;

                }


              // Definitions are assigned only for syntaxes that are not fNode.
              if(!startPal.syntax.fNode)
                 myParse.assignDefs(this);

           }

           private void copyFrom(ParseNode startPal) {

               this.rootState = startPal.startWord;
               this.nodeState = startPal.endWord;
               this.syntax = startPal.syntax;
               this.path = startPal.info;
               this.sourceG = startPal;
               this.wasBranch = startPal.complete;
               this.depthLevel = startPal.index;
               this.count = startPal.depth;
           }

            /**
             * A conjNode reads prevSibling.prevSibling, so such a node must have a non-null
             * prevSibling.
             */
            private boolean canContinue(ParseNode startPal) {
                if ((sourceG.syntax.nOmittingWhString
                        || sourceG.syntax.pnOmittingWhString))
                    return false;
                else {
                    if (startPal.syntax.conjNode)
                             if (startPal.prevSibling.prevSibling != null)
                                if (startPal.prevSibling.prevSibling.syntax.nOmittingWhString)
                                    return false;
                    return true;
                }
            }

            private boolean isComplete(ParseNode startPal) {
                return startPal.pc.isFinal ? true : false;
            }


    /**
     * The analyzer survives a reset only when ready is true and longCache is false. isFinal, ready
     * and count are never cleared here.
     */
    void reset(boolean longCache){

       this.linkedOk = null;
       this.syntax = null;
       this.rootState = null;
       this.nodeState = null;

           if (ready == false || longCache) {
               if (analyzer != null) {
                   if(analyzer.cachedHead != null)
                       analyzer.cachedHead = null;

                   this.analyzer = null;
               }
           }
       this.path = null;

       this.nextOk = null;
       this.prevOk = null;
       this.sourceG = null;
    }
}
