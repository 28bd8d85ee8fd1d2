/*
 * Mutable flag set held by an OkPc and shared by reference with the ParseNodes built from it;
 * clearHead drops the cached head Word.
 */
package zendavia;

public class Flags2 {
    public boolean enabled, sawBreak;
    public Word cachedHead;
    public boolean sawCut = false, locked = false;
    public boolean isOpen, isSingular, isPlural, isHeaded, isRequired, keepsPlural, countable, uncountable;
    public Word leftLink;
    public boolean done, open, marked, linked, unlinked, plural, temporal, motion;

    void clearHead() {
        this.cachedHead = null;
    }

}
