/*
 * Paints a polyline with forcing temporarily switched on. Both paint paths save the target's
 * forced flag, set it, paint, then put the saved value back. getBounds fills one reused rectangle
 * from the target.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class ForcedPainter implements SloppyDrawable {

    private final Polyline target;

    private final Rectangle boundsCache;

    ForcedPainter(Polyline target) {
        this.target = target;
        this.boundsCache = new Rectangle();
    }

    // paints with forcing switched on, then restores the previous setting
    public void paintSloppy(Graphics2D g) {
        boolean wasForced = this.target.isForced();
        this.target.setForced(true);

        this.target.paintSloppy(g);

        // Restoring the saved value rather than false keeps a forced setting made elsewhere
        // intact.
        this.target.setForced(wasForced);
    }

    public void paint(Graphics2D g) {
        boolean wasForced = this.target.isForced();
        this.target.setForced(true);

        this.target.paint(g);

        this.target.setForced(wasForced);
    }

    public Rectangle getBounds() {
        // Resetting to -1 stops the last call's size from carrying over. The same Rectangle is
        // returned each time, so a caller holding it sees it change on the next call.
        this.boundsCache.height = -1;
        boundsCache.width = -1;
        this.target.fillBounds(this.boundsCache);
        return this.boundsCache;
    }
}
