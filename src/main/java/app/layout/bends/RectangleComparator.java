/*
 * Orders rectangles by x, then by y, ignoring width and height; compare never reads the stored
 * owner.
 */
package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import app.util.Ordering;

class RectangleComparator implements Comparator
{
	public int compare (Object o1, Object o2)
	{
		Rectangle2D.Double b1 = (Rectangle2D.Double) o1;
		Rectangle2D.Double b2 = (Rectangle2D.Double) o2;
		int result = Ordering.compare (b1.x, b2.x);
		if (result != 0) return result;
		return Ordering.compare (b1.y, b2.y);
	}

	private final OrthogonalGridLayouter owner;

	RectangleComparator (OrthogonalGridLayouter orthogonalGridLayouter)
	{
		this.owner = orthogonalGridLayouter;
	}
}
