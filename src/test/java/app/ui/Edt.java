package app.ui;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/** Runs test code on the event dispatch thread and rethrows its failure. */
final class Edt {
    private Edt() {
    }

    static void run(Runnable r) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
