/*
 * Layer that stores display settings and forwards them to a delegate. It measures the area a graph
 * needs as the union of node boxes, node labels, edge endpoints, bend points and edge labels.
 * Rendering runs as a Sequence of view, layer updater and this layer, and only starts once a
 * delegate exists. dispose drops the delegate, so later setters only store values until initialize
 * runs again.
 */
package app.canvas;

import java.awt.geom.Rectangle2D;

import app.geom.Bounds;
import app.geom.Point;
import app.graph.Cursor2;
import app.graph.EdgeIterator;
import app.graph.Graph;
import app.graph.Node2;
import app.layout.EdgeLabel;
import app.layout.EdgeRoute;
import app.layout.Layout;
import app.layout.NodeBox;
import app.layout.NodeLabel;
import app.view.Layer;
import app.view.Sequence;
import app.view.Steps;

/**
 * Layer that keeps its own copy of every setting and forwards each change to a LinkLayerDelegate
 * delegate once one exists. Setters called before initialize only store the value. initialize then
 * pushes all stored values to the new delegate.
 */
public class LinkLayer implements Layer {

    private static final long DEFAULT_DELAY = 300L;

    private static final boolean DEFAULT_VISIBLE = true;

    private static final boolean DEFAULT_ENABLED = true;

    private Node2 labelFormat;

    private boolean frozen;

    private boolean highlighted;

    private boolean animated;

    private boolean editable;

    private LinkLayerDelegate delegate;

    private long delay;

    private boolean visible;

    {
        // The instance initializer runs before either constructor body, so the two-argument
        // constructor pushes these defaults. frozen and highlighted stay false and labelFormat
        // stays null.
        this.delay = DEFAULT_DELAY;
        this.visible = DEFAULT_VISIBLE;

        // editable and animated share the same enabled default.
        this.editable = DEFAULT_ENABLED;
        this.animated = DEFAULT_ENABLED;
    }

    public LinkLayer() {
    }

    /**
     * Creates the delegate right away but does not start rendering, unlike attachDocument.
     */
    public LinkLayer(CanvasView view, Layout layout) {
        initialize(view, layout);
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (this.delegate != null) {
            this.delegate.setVisible(visible);
        }
    }

    public long getDelay() {
        return this.delay;
    }

    public void setDelay(long value) {
        this.delay = value;
        if (this.delegate != null) {
            this.delegate.setDelay(value);
        }
    }

    public Node2 getLabelFormat() {
        return this.labelFormat;
    }

    public void setLabelFormat(Node2 format) {
        this.labelFormat = format;
        if (this.delegate != null) {
            this.delegate.setLabelFormat(format);
        }
    }

    public boolean getHighlighted() {
        return this.highlighted;
    }

    public void setHighlighted(boolean highlight) {
        this.highlighted = highlight;
        if (this.delegate != null) {
            this.delegate.setHighlighted(highlight);
        }
    }

    /**
     * Does nothing before initialize or after dispose.
     */
    public void refresh() {
        if (this.delegate != null) {
            this.delegate.refresh();
        }
    }

    /**
     * Grows the bounds passed in rather than starting fresh. A negative width means empty, so the
     * first node box sets the frame. Otherwise the existing frame is kept and extended. For
     * example, bounds of width -1 and a first box at (10,20) sized 30x40 give the frame
     * (10,20,30,40). An empty graph returns bounds unchanged.
     */
    protected Rectangle2D computeBounds(Graph graph, Layout layout, final Rectangle2D bounds) {
        Cursor2 cursor = graph.getNodeCursor();
        while (cursor.hasNext()) {
            final NodeBox box = layout.getNodeBox(cursor.current());
            // a negative width marks empty bounds, so the first node box initialises them
            if (bounds.getWidth() < 0) {
                bounds.setFrame(box.getX(), box.getY(), box.getWidth(), box.getHeight());
            }

            // Adding both corners covers the whole box for every node after the first.
            bounds.add(box.getX(), box.getY());
            bounds.add(box.getX() + box.getWidth(), box.getY() + box.getHeight());

            NodeLabel[] labels = layout.getNodeLabels(cursor.current());
            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    // Each label's placer puts it against the node box using the port id and label
                    // size. Both corners of the result are added.
                    Bounds b = labels[i].getPlacer().place(labels[i].getPort().getId(), box, labels[i].getSize()).getBounds();
                    bounds.add(b.x, b.y);
                    bounds.add(b.x + b.width, b.y + b.height);
                }
            }
            cursor.next();
        }

        EdgeIterator edgeIterator = graph.edgeIterator();
        while (edgeIterator.hasNext()) {
            EdgeLabel[] labels = layout.getEdgeLabels(edgeIterator.current());
            EdgeRoute route = layout.getEdgeRoute(edgeIterator.current());
            NodeBox sourceBox = layout.getNodeBox(edgeIterator.current().getSource());
            NodeBox targetBox = layout.getNodeBox(edgeIterator.current().getTarget());

            // Route start and end are offsets from the node centres. For example, a source box at
            // (0,0) sized 40x20 with start offset (5,0) adds (25,10).
            bounds.add(
                sourceBox.getX() + sourceBox.getWidth()  * 0.5 + route.getStart().x,
                sourceBox.getY() + sourceBox.getHeight() * 0.5 + route.getStart().y);
            bounds.add(
                targetBox.getX() + targetBox.getWidth()  * 0.5 + route.getEnd().x,
                targetBox.getY() + targetBox.getHeight() * 0.5 + route.getEnd().y);

            // Bend points are added as given, not offset from a node centre.
            for (int i = 0; i < route.getPointCount(); i++) {
                Point point = route.getPoint(i);
                bounds.add(point.x, point.y);
            }

            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    // Edge labels are placed against the route and both end boxes.
                    Bounds b = labels[i].getPlacer().place(labels[i].getPort().getId(), route, sourceBox, targetBox, labels[i].getSize()).getBounds();
                    bounds.add(b.x, b.y);
                    bounds.add(b.x + b.width, b.y + b.height);
                }
            }
            edgeIterator.next();
        }
        return bounds;
    }

    /**
     * Zoom is not stored, so a zoom set before a delegate exists has no effect.
     */
    public void setZoom(double zoom) {
        if (this.delegate != null) {
            this.delegate.setZoom(zoom);
        }
    }

    public void dispose() {
        if (this.delegate != null) {
            this.delegate.dispose();
            // Clearing the reference makes the setters store-only until initialize creates a new
            // delegate.
            this.delegate = null;
        }
    }

    /**
     * Does nothing without a delegate. The steps go in order: view, then layer updater, then this
     * layer, which is wrapped by Steps.of only when visible.
     */
    public void startRendering() {
        if (this.delegate != null) {
            // The view and graph come from the delegate, which is why rendering needs one.
            CanvasView view = this.delegate.view;
            DefaultGraph graph = this.delegate.graph;

            Sequence seq = new Sequence();
            seq.add(view);
            seq.add(new LayerUpdater(this, graph));
            if (this.visible) {
                seq.add(Steps.of(this));
            } else {
                seq.add(this);
            }
            seq.start();
        }
    }

    /**
     * Each call builds a new delegate through initialize, then starts rendering with it.
     */
    public void attachDocument(CanvasView view, Layout layout) {
        initialize(view, layout);
        startRendering();
    }

    protected void initialize(CanvasView view, Layout layout) {
        // The delegate is assigned before the stored values are pushed, and it gets this layer as
        // well.
        this.delegate = new LinkLayerDelegate(view, layout, this);

        this.delegate.setFrozen(getFrozen());
        this.delegate.setLabelFormat(getLabelFormat());
        this.delegate.setVisible(getVisible());
        this.delegate.setDelay(getDelay());

        this.delegate.setHighlighted(getHighlighted());
        this.delegate.setAnimated(getAnimated());
        this.delegate.setEditable(getEditable());
    }

    public boolean getFrozen() {
        return this.frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
        if (this.delegate != null) {
            this.delegate.setFrozen(frozen);
        }
    }

    public boolean getAnimated() {
        return this.animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
        if (this.delegate != null) {
            this.delegate.setAnimated(animated);
        }
    }

    public boolean getEditable() {
        return this.editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (this.delegate != null) {
            this.delegate.setEditable(editable);
        }
    }
}
