package app.canvas;

/**
 * Rendering step that brings a LinkLayer up to date with its graph.
 */
class LayerUpdater implements Runnable {
    private final LinkLayer layer;
    private final DefaultGraph graph;

    LayerUpdater(LinkLayer layer, DefaultGraph graph) {
        this.layer = layer;
        this.graph = graph;
    }

    public void run() {
        if (graph != null) {
            graph.commit();
        }
        layer.refresh();
    }
}
