/*
 * Word-sense record whose fields are filled and read by other code. clone makes a shallow
 * field-by-field copy through Object.clone, so the copy shares the alternatives Vector and the
 * strings with the original.
 */
package zendavia;

import java.util.Vector;

public class Sense implements Cloneable {

    public transient boolean marked = false, inUse = false;
    public transient int tempA, tempB;

    public transient int startPos;
    public transient Vector alternatives;
    public transient String lemma, wordForm, queryText, fineGloss, extraGloss;
    public String domainCode, categoryCode, headword;

    /**
     * Starts at -100 instead of 0 until some code sets a rank.
     */
    public transient int rank = -100;
    public transient boolean hasSubsense, checked, ordered, isDefault;
    public transient int level = 0;
    public transient boolean unified, bound;

    public int sortKey = 0;
    public int code;
    public transient int score, ordinal, frequency, listPosition, verbFeature;
    public transient boolean derived, isLinked, indirectFeature;

    public String id;
    public transient int weight;

    public boolean isPrimary;

    public transient boolean active = true;
    public transient boolean isNew, pending;

    @Override
    public Object clone() {
         Object o = null;
         try {
             o = super.clone();
         } catch(CloneNotSupportedException e) {
             // Cannot happen while the class implements Cloneable; if it did, clone would print
             // this and return null.
             System.err.println("WnSense can't clone");
         }
         return o;
    }
}
