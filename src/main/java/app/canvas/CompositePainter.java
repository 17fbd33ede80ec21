/*
 * A graph that holds painters: the constructor adds a node painter, then an edge painter. paint
 * and paintSloppy walk the edge iterator and paint the painter for each current element in
 * iteration order. Bounds come only from nodeBounds.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import app.graph.EdgeIterator;
import app.graph.Node2;

final class CompositePainter extends DefaultGraph implements SloppyDrawable {

    CompositePainter() {
        add(new NodePainter());
        add(new EdgePainter());
    }

    public void paint(Graphics2D g) {
        EdgeIterator cursor = edgeIterator();
        while (cursor.hasNext()) {
            painterOf(cursor.current()).paint(g);
            // Advancing after painting, so the current element is painted before moving on.
            cursor.next();
        }
    }

    public void paintSloppy(Graphics2D g) {
        EdgeIterator cursor = edgeIterator();
        while (cursor.hasNext()) {
            painterOf(cursor.current()).paintSloppy(g);
            cursor.next();
        }
    }

    public Rectangle getBounds() {
        return nodeBounds();
    }

    /**
     * Overload that unpacks a Point2D into x and y.
     */
    Node2 findNodeAt(Point2D point) {
        return findNodeAt(point.getX(), point.getY());
    }
}
