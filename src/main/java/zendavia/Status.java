/*
 * Singly linked list of Status nodes keyed by ws_i; both finders return the first node from here
 * onward whose ws_i equals the index, or null, recursing once per node passed.
 */
package zendavia;

public class Status {

    OkPc okpc;
    Status next;
    private int ws_i;
    boolean statusJoin = true;

    Status(int ws_i) {
        this.ws_i = ws_i;
    }

    public Status findStatus(int index) {
        if (ws_i == index) {
            return this;
        }
        if (next == null) {
            return null;
        }
        return next.findStatus(index);
    }

    public Status findNullWhStatus(int index) {
        if (ws_i == index) {
            return this;
        }
        if (next == null) {
            return null;
        }
        return next.findNullWhStatus(index);
    }
}
