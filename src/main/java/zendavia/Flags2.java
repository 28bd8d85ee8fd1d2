package zendavia;

/**
 * cachedHead is cleared by clearHead and OkPc.reset. The flags keep their values.
 */
public class Flags2 {
    public boolean enabled, sawBreak;
    public Token cachedHead;
    public boolean sawCut = false, locked = false;

    void clearHead() {
        this.cachedHead = null;
    }

}
