package app.view;

/** A layer wrapped as a render step. */
public final class Steps {

    private final Layer layer;

    private Steps(Layer layer) {
        this.layer = layer;
    }

    public static Object of(Layer layer) {
        return new Steps(layer);
    }
}
