/*
 * Draws the label-placement overlay for the owning LabelPositionMode. When visible, it outlines
 * the current node or edge label's shape. Otherwise it outlines every candidate region, with the
 * selected one drawn last in a wider stroke. The shapes come from the owner's label models and the
 * selectedValue set here. Bounds for the candidate view are computed once, in the constructor, as
 * the padded union of the candidate regions.
 */
package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.geom.Bounds;
import app.geom.Point;
import app.geom.PolygonShape;
import app.graph.ObjectCursor;
import app.shape.Region;

class SelectionOverlay implements Drawable {
    SelectionOverlay(LabelPositionMode owner) {
        this.owner = owner;
        wideStroke =
            new BasicStroke(3,
                BasicStroke.CAP_SQUARE,
                BasicStroke.JOIN_MITER);
        thinStroke =
            new BasicStroke(1,
                BasicStroke.CAP_SQUARE,
                BasicStroke.JOIN_MITER);
        showEdges = true;
        showNodes = false;

        updateBounds();
    }

    /**
     * When visible, returns the live bounds of the current label's shape, or an empty rectangle
     * (width and height -1) if the item is neither label kind. When hidden, returns the cached
     * candidate bounds, which are null if there were no candidates at construction.
     */
    public Rectangle getBounds() {
        if (isVisible())
            if (owner.currentItem instanceof Label2)
                return toBounds(nodeLabelShape(LabelPositionMode.getNodeLabel(owner)));
            else if (owner.currentItem instanceof EdgeLabel)
                return toBounds(edgeLabelShape(LabelPositionMode.getEdgeLabel(owner)));
            else
                return new Rectangle(0,0,-1,-1);
        else
            return bounds;
    }

    /**
     * Floors the origin and ceils the size separately. For example, x 2.5 and width 3.2 give x 2
     * and width 4.
     */
    private Rectangle toBounds(PolygonShape shape) {
        final Bounds bounds = shape.getBounds();
                
        return new Rectangle(
            (int)Math.floor(bounds.getX()),
            (int)Math.floor(bounds.getY()),
            (int)Math.ceil(bounds.getWidth()),
            (int)Math.ceil(bounds.getHeight()));
    }

    /**
     * When visible, the current label's highlight is painted first.
     */
    public void paint(Graphics2D g) {
        if (isVisible()) {
            paintHighlights(g);
            if (!BasicNodeRealizer.neverSetFlag) return;
        }
        paintSelection(g);
    }

    /**
     * Saves the graphics stroke and color and restores them at the end, so callers see the
     * Graphics2D unchanged.
     */
    private void paintSelection(Graphics2D g) {
        // First render all the thin strokes:
        final Stroke oldStroke = g.getStroke();
        final Color oldColor = g.getColor();

        g.setColor(LabelPositionMode.getHighlightColor());

        if (LabelPositionMode.getCandidates(owner) != null) {
            ObjectCursor iter =
                LabelPositionMode.getCandidates(owner).cursor();
            while (iter.hasNext()) {
                final Region path = (Region)iter.current();
                if (BasicNodeRealizer.neverSetFlag) break;
                // The selected region is skipped here so it is drawn only once, in the wide stroke
                // below.
                if (!path.equals(selected)) {
                    paintPath(g, path, thinStroke);
                }
                iter.next();
            }
        }
        // Drawing the selection after the other candidates puts its wide outline on top of any
        // thin outlines it overlaps.
        if (selected != null) {
            paintPath(g, selected, wideStroke);
        }

        g.setStroke(oldStroke);
        g.setColor(oldColor);
    }

    /**
     * Null regions are ignored. Each segment reuses the line object from ScratchShapes instead of
     * allocating a new one.
     */
    private void paintPath(Graphics2D g, Region path,
                           Stroke stroke) {
        if (path == null) return;
        g.setStroke(stroke);

        final Line2D.Double temp = ScratchShapes.getInstance().line;
        // && binds tighter than ||. A node label with showEdges set, or an edge label with
        // showNodes set, draws the region's bounding box instead of its exact shape.
        final Point[] points =
            (owner.currentItem instanceof Label2) &&
            isShowEdges() ||
            (owner.currentItem instanceof EdgeLabel) &&
            isShowNodes() ?
            PolygonShape.getVertices(new PolygonShape(path.getBounds())) :
                PolygonShape.getVertices(path.getShape());
        for (int i = 0; i < points.length; i++) {
            // Pairs each vertex with the one before it, wrapping index 0 to the last vertex, so
            // the outline closes. Four vertices give segments 0-3, 1-0, 2-1 and 3-2.
            final int j = i == 0 ? points.length - 1 : i - 1;
            temp.setLine(
                points[i].getX(), points[i].getY(),
                points[j].getX(), points[j].getY());
            g.draw(temp);
            if (BasicNodeRealizer.neverSetFlag) break;
        }
    }

    /**
     * The edge-label case is tested before the node-label case.
     */
    private void paintHighlights(Graphics2D g) {
        if (owner.currentItem instanceof EdgeLabel) {
            paintShape(g, edgeLabelShape(LabelPositionMode.getEdgeLabel(owner)));
            if (!BasicNodeRealizer.neverSetFlag) return;
        }
        if (owner.currentItem instanceof Label2)
            paintShape(g, nodeLabelShape(LabelPositionMode.getNodeLabel(owner)));
    }

    /**
     * The shape comes from the edge label model, given the edge's path, the edge, its source and
     * target realizers, and the current selectedValue.
     */
    private PolygonShape edgeLabelShape(EdgeLabel label) {
        final Polyline path = label.getEdge();
        
        return LabelPositionMode.getEdgeLabelModel(owner).getShape(
            label.getEdge().getPath(),
            path, path.sourceNodeRealizer(),
            path.targetNodeRealizer(),
            selectedValue);
    }

    /**
     * The shape comes from the node label model, given the parent node's bounds, the label's value
     * and the current selectedValue.
     */
    private PolygonShape nodeLabelShape(Label2 label) {
        return LabelPositionMode.getNodeLabelModel(owner).
            getShape(label.getLabelParent().bounds(),
              label.getValue(),
              selectedValue);
    }

    /**
     * Creates a new 3-pixel stroke on each call, draws the closed outline the same way as
     * paintPath, and restores the caller's color and stroke.
     */
    private void paintShape(Graphics2D g, PolygonShape shape) {
        final Color oldColor = g.getColor();
        final Stroke oldStroke = g.getStroke();

        g.setColor(LabelPositionMode.getHighlightColor());
        g.setStroke(new BasicStroke(3,
                                    BasicStroke.CAP_SQUARE,
                                    BasicStroke.JOIN_MITER));
        final Line2D.Double temp = ScratchShapes.getInstance().line;
        final Point[] points =
            (owner.currentItem instanceof Label2) &&
            isShowEdges() ||
            (owner.currentItem instanceof EdgeLabel) &&
            isShowNodes() ?
            PolygonShape.getVertices(new PolygonShape(shape.getBounds())) :
            PolygonShape.getVertices(shape);

        for (int i = 0; i < points.length; i++) {
            final int j = i == 0 ? points.length - 1 : i - 1;
            temp.setLine(
                points[i].getX(), points[i].getY(),
                points[j].getX(), points[j].getY());
            g.draw(temp);
            if (BasicNodeRealizer.neverSetFlag) break;
        }

        g.setColor(oldColor);
        g.setStroke(oldStroke);
    }

    void setSelectedValue(Object value) {
        selectedValue = value;
    }
    void setSelected(Region selected) {
        this.selected = selected;
    }

    /**
     * Runs only from the constructor, so the cached bounds reflect the candidates as they were
     * then. An absent or empty candidate set leaves bounds null.
     */
    private void updateBounds() {
        if (LabelPositionMode.getCandidates(owner) == null ||
            LabelPositionMode.getCandidates(owner).isEmpty())
            bounds = null;
        
        else {
            double minX = Double.MAX_VALUE,
                minY = Double.MAX_VALUE,
                maxX = -Double.MAX_VALUE,
                maxY = -Double.MAX_VALUE;
            
            ObjectCursor iter =
                LabelPositionMode.getCandidates(owner).cursor();
            while (iter.hasNext()) {
                final Region path = (Region)iter.current();
                if (BasicNodeRealizer.neverSetFlag) break;
                        
                final Bounds pathBounds =
                    path.getBounds();
                
                minX = Math.min(minX,
                    pathBounds.getX());
                minY = Math.min(minY,
                    pathBounds.getY());
                maxX = Math.max(maxX,
                    pathBounds.getX() +
                    pathBounds.getWidth());
                maxY = Math.max(maxY,
                    pathBounds.getY() +
                    pathBounds.getHeight());
                iter.next();
            }
            
            // Padding by the wide stroke width on every side keeps thick outlines inside the
            // bounds. A region spanning x 10 to 20 becomes x 7 with width 16.
            final double pad = wideStroke.getLineWidth();
            
            bounds = new Rectangle(
                (int)Math.floor(minX - pad),
                (int)Math.floor(minY - pad),
                (int)Math.ceil(maxX - minX + 2 * pad),
                (int)Math.ceil(maxY - minY + 2 * pad));
        }
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShowEdges() { return showEdges; }

    public void setShowEdges(boolean showEdges) {
        this.showEdges = showEdges;
    }

    public boolean isShowNodes() { return showNodes; }

    public void setShowNodes(boolean showNodes) {
        this.showNodes = showNodes;
    }

    private final LabelPositionMode owner;

    private final BasicStroke wideStroke;
    private final BasicStroke thinStroke;
    private boolean showEdges;
    private boolean showNodes;
    /**
     * The region drawn in the wide stroke; it is compared with candidates using equals.
     */
    private Region selected;
    private Object selectedValue;
    private Rectangle bounds;
    private boolean visible;

}
