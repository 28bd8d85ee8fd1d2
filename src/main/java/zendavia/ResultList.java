/*
 * Wraps a caller's Vector, kept by reference in the public items field.
 */
package zendavia;

import java.util.Vector;

public class ResultList {

    public Vector items = null;

    public ResultList(Vector combos) {
        items = combos;
    }
}
