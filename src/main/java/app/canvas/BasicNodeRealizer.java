/*
 * Keeps a node's rectangle as a top-left corner plus a size, together with its labels and ports,
 * and paints it. Each move or resize runs relayoutLabels, which re-places every label that has a
 * model, so those labels follow the node. getBounds joins the rectangle with every label's
 * bounding box.
 */
package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.geom.Bounds;
import app.graph.Node2;

/**
 * Node realizer: the visual of one node (bounds, labels, ports, state, painting).
 */
public class BasicNodeRealizer implements SloppyDrawable, IndexedNode {
    /** Nothing sets this flag, so it stays false. */
    static boolean neverSetFlag;

    double x;
    double y;
    /**
     * The default 30 by 30 size. The centre getters and setCenter always use the current size.
     */
    double width = 30.0;
    double height = 30.0;
    Color fillColor = new Color(255, 204, 0);
    private boolean state;
    private boolean selected;
    Node2 node;
    DefaultGraph canvas;
    private final List labels = new ArrayList();
    /**
     * Kept in insertion order; this class neither lays out nor paints ports.
     */
    private final List ports = new ArrayList();

    public BasicNodeRealizer() {
    }

    public int getIndex() {
        // Gives -1 while no node is attached.
        return node != null ? node.getIndex() : -1;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width * 0.5;
    }

    public double getCenterY() {
        return y + height * 0.5;
    }

    public Point2D getCenter() {
        return new Point2D.Double(getCenterX(), getCenterY());
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        relayoutLabels();
    }

    public void setCenter(double cx, double cy) {
        // Uses the current size, so resize before centring. Example: a 30 by 30 node centred at
        // (50, 50) gets its corner at (35, 35).
        setLocation(cx - width * 0.5, cy - height * 0.5);
    }

    /** Keeps the top-left corner. */
    public void setSize(double w, double h) {
        this.width = w;
        this.height = h;
        relayoutLabels();
    }

    public void setFrame(double x, double y, double w, double h) {
        // The size is set first, so the one relayout done by setLocation already sees the new
        // size.
        this.width = w;
        this.height = h;
        setLocation(x, y);
    }

    public boolean containsPoint(double px, double py) {
        // Inclusive on all four sides, so a point on the border counts as inside.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public Node2 getNode() {
        return node;
    }

    public DefaultGraph getCanvas() {
        return canvas;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    /** Adds the label and makes this realizer its parent. */
    public void addLabel(Label2 label) {
        labels.add(label);
        // Labels keep insertion order, which is also the order they are painted in.
        label.setParent(this);
    }

    public int labelCount() {
        return labels.size();
    }

    /** Iterates the labels. */
    public Iterator iterator() {
        return labels.iterator();
    }

    public Label2 getLabel(int i) {
        return (Label2) labels.get(i);
    }

    public void addPort(PortData port) {
        ports.add(port);
    }

    /** Number of ports. */
    public int portCount() {
        return ports.size();
    }

    /** The i-th port. */
    public PortData getPort(int i) {
        return (PortData) ports.get(i);
    }

    /** Places a label through its model; a label without a model keeps its frame. */
    public void layoutLabel(Label2 label) {
        if (label.getModel() != null) {
            // Labels without a model are skipped, so their frame stays put even when the node
            // moves.
            label.updateBounds();
        }
    }

    private void relayoutLabels() {
        for (int i = 0; i < labels.size(); i++) {
            layoutLabel((Label2) labels.get(i));
        }
    }

    public Bounds bounds() {
        return new Bounds(x, y, width, height);
    }

    public Rectangle getBounds() {
        Rectangle2D r = new Rectangle2D.Double(x, y, width, height);
        for (int i = 0; i < labels.size(); i++) {
            Bounds b = ((Label2) labels.get(i)).getBoundingBox();
            // Adding both corners grows r to cover the label box. Example: node (0,0,30,30) with a
            // label box (-5,32,40,10) gives (-5,0,40,42).
            r.add(b.x, b.y);
            r.add(b.x + b.width, b.y + b.height);
        }
        // Rounds outward to whole pixels, so the fractional extent is fully covered.
        return r.getBounds();
    }

    public void paint(Graphics2D g) {
        Rectangle2D r = new Rectangle2D.Double(x, y, width, height);
        Color old = g.getColor();
        g.setColor(fillColor);
        g.fill(r);
        // A selected node gets a red 2-pixel outline; any other node gets a black 1-pixel outline.
        g.setColor(selected ? Color.RED : Color.BLACK);
        g.setStroke(new BasicStroke(selected ? 2f : 1f));
        g.draw(r);
        for (int i = 0; i < labels.size(); i++) {
            ((Label2) labels.get(i)).paint(g);
        }
        g.setColor(old);
    }

    public void paintSloppy(Graphics2D g) {
        Color old = g.getColor();
        g.setColor(fillColor);
        // Fills the rectangle only, with no outline and no labels.
        g.fill(new Rectangle2D.Double(x, y, width, height));
        g.setColor(old);
    }
}
