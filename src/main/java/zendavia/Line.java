/*
 * Wraps one line of text in a public, changeable field.
 */
package zendavia;

public class Line {

    public String text;

    public Line(String text) {
        this.text = text;
    }

}
