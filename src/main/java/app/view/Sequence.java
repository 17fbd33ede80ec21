package app.view;

import java.util.ArrayList;

/** Ordered list of render steps; starting it runs the runnable ones in order. */
public class Sequence {

    private final ArrayList steps = new ArrayList();

    public Sequence() {
    }

    public void add(Object step) {
        steps.add(step);
    }

    public void start() {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i) instanceof Runnable) {
                ((Runnable) steps.get(i)).run();
            }
        }
    }
}
