package app.view;

import java.util.ArrayList;

/** Ordered list of render steps. */
public class Sequence {

    private final ArrayList steps = new ArrayList();

    public Sequence() {
    }

    public void add(Object step) {
        steps.add(step);
    }
}
