package app.canvas;

import java.awt.geom.Rectangle2D;

/**
 * Callback that updates the bounds of a label.
 */
public interface BoundsUpdater {
	/**
	 * Updates the specified bounds for the specified label.
	 * @param label
	 *           the label whose bounds are updated
	 * @param bounds
	 *           the bounds to update
	 */
	public void updateBounds(final BaseLabel label, final Rectangle2D bounds);
}
