/*
 * Declares a TextField subclass whose constructor ignores all four arguments.
 */
package zendavia;

import java.awt.TextField;

class WordField extends TextField {

    WordField(String model, String key, int s, String val) {
    }
}
