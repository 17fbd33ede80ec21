/*
 * Paints the root painter, then an overlay for the active selection. A preview, when previewing,
 * is drawn instead of the selected node's realizer. getBounds joins the node bounds with the
 * selected item and the preview.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.geom.Bounds;

class SelectionPainter extends DefaultGraph implements Drawable {

    private final SelectionHandler selection;

    SelectionPainter(SelectionHandler selectionHandler) {
        this.selection = selectionHandler;
    }

    public void paint(Graphics2D g) {
        // Root first, so the overlay is drawn on top.
        painterOf(this.getRootId()).paint(g);

        if (SelectionHandler.isActive(this.selection)) {
            if (this.selection.isPreviewing()
                && SelectionHandler.getPreview(this.selection) != null) {
                this.selection.paintItem(g, SelectionHandler.getPreview(this.selection));
                // Returning here means the selected item is not drawn while a preview is shown.
                return;
            }

            if (SelectionHandler.getSelected(this.selection) != null) {
                BasicNodeRealizer realizer = this.selection.getCanvas().nodeRealizerOf(SelectionHandler.getSelected(this.selection));
                this.selection.paintItem(g, realizer);
            }
        }
    }

    public Rectangle getBounds() {
        // Starts from the node bounds. The bounds cover the selected item and the preview
        // together, so the area is correct whichever one paint draws.
        Rectangle bounds = nodeBounds();

        if (SelectionHandler.isActive(this.selection)) {
            if (SelectionHandler.getSelected(this.selection) != null) {
                BasicNodeRealizer realizer = this.selection.getCanvas().nodeRealizerOf(SelectionHandler.getSelected(this.selection));
                bounds = bounds.union(this.selection.boundsOf(realizer).getBounds()).getBounds();
            }
            if (this.selection.isPreviewing()
                && SelectionHandler.getPreview(this.selection) != null) {
                Bounds previewBounds = SelectionHandler.getPreview(this.selection).bounds();
                // Adding both corners covers the whole preview rectangle.
                bounds.add(previewBounds.getX(), previewBounds.getY());
                bounds.add(previewBounds.getX() + previewBounds.getWidth(), previewBounds.getY() + previewBounds.getHeight());
            }
        }
        return bounds;
    }
}
