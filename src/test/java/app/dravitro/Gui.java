package app.dravitro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds components of a window, clicks them on the event thread and answers the
 * modal message dialogs the windows open.
 */
public class Gui {

    /** All components of the given class under c, in layout order. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The first button under c with the given text. */
    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    /** Clicks the button and waits until the click has been handled. */
    public static void click(final AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { b.doClick(); }
        });
    }

    /** Clicks the button without waiting, for clicks that open a modal dialog. */
    public static void clickLater(final AbstractButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { b.doClick(); }
        });
    }

    /**
     * Waits for a modal option dialog, presses the given button, waits until the click that opened
     * the dialog has been handled and returns the dialog's message.
     */
    public static String answer(String buttonText) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<JOptionPane> panes = all((Container) w, JOptionPane.class);
                    if (panes.isEmpty()) continue;
                    String message = String.valueOf(panes.get(0).getMessage());
                    click(button((Container) w, buttonText));
                    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
                    return message;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }
}
