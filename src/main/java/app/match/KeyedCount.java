/*
 * Keeps tallies in a Vector of KeyedCount entries, each keyed either by an integer id or by a
 * name. The add methods look up an existing entry by key, append a zero-count entry when none
 * exists, and then add the amount. Callers must keep the returned Vector, because a null input
 * makes a new one.
 */
package app.match;

import java.util.Vector;

public class KeyedCount {
    public String name;
    public int count;
    public int id;

    public static KeyedCount findById(Vector vResults, int nId) {
        if (vResults == null) {
            return null;
        }
        for (int i = 0; i < vResults.size(); i++) {
            KeyedCount ks = (KeyedCount) vResults.elementAt(i);
            if (ks.id == nId) {
                return ks;
            }
        }
        return null;
    }

    /**
     * Example: adding id 7 with 2 and then with 3 leaves one entry with count 5. The linear lookup
     * stops this method from adding a second entry for an id that is already there.
     */
    public static Vector addCount(Vector vResults, int nId, int nCount) {
        if (vResults == null) {
            vResults = new Vector();
        }
        KeyedCount kc = KeyedCount.findById(vResults, nId);
        if (kc == null) {
            kc = new KeyedCount();
            kc.id = nId;
            vResults.addElement(kc);
        }
        kc.count = kc.count + nCount;
        return vResults;
    }

    public static KeyedCount findByName(Vector vResults, String key) {
        if (vResults == null) {
            return null;
        }
        for (int i = 0; i < vResults.size(); i++) {
            KeyedCount kc = (KeyedCount) vResults.elementAt(i);
            if (kc.name.equals(key)) {
                return kc;
            }
        }
        return null;
    }

    public static Vector addByName(Vector vResults, String key, int nCount) {
        if (vResults == null) {
            vResults = new Vector();
        }
        KeyedCount kc = KeyedCount.findByName(vResults, key);
        if (kc == null) {
            kc = new KeyedCount();
            kc.name = key;
            vResults.addElement(kc);
        }
        kc.count = kc.count + nCount;
        return vResults;
    }
}
