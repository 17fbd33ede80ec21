/*
 * Keeps the layer's settings and the graph taken from the view at construction, so the delegate
 * does not follow a later change of the view's graph. Setting the label format, visibility or
 * highlight triggers refresh. Frozen, delay, animation and editability are only stored, and zoom
 * goes straight to the view. Once dispose runs, refresh does nothing, since no code here clears
 * disposed.
 */
package app.canvas;

import app.graph.Node2;
import app.layout.Layout;

/**
 * The working part of a LinkLayer: holds the layer's settings for one view and layout, and
 * repaints the view's graph when they change.
 */
class LinkLayerDelegate {
    final CanvasView view;
    final DefaultGraph graph;
    final Layout layout;
    final LinkLayer layer;
    boolean frozen;
    Node2 labelFormat;
    boolean visible;
    long delay;
    boolean highlighted;
    boolean animated;
    boolean editable;
    boolean disposed;

    LinkLayerDelegate(CanvasView view, Layout layout, LinkLayer layer) {
        this.view = view;
        this.graph = view.getGraph();
        this.layout = layout;
        this.layer = layer;
    }

    void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    void setLabelFormat(Node2 format) {
        this.labelFormat = format;
        refresh();
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }

    void setDelay(long delay) {
        this.delay = delay;
    }

    void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        refresh();
    }

    void setAnimated(boolean animated) {
        this.animated = animated;
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    void setZoom(double zoom) {
        view.setZoom(zoom);
    }

    /** Repaints unless frozen or disposed. */
    void refresh() {
        // A refresh while frozen is skipped, not queued, so unfreezing does not by itself repaint
        // the changes made in the meantime.
        if (!frozen && !disposed && graph != null) {
            graph.refresh();
        }
    }

    void dispose() {
        disposed = true;
    }
}
