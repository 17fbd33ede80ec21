package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

import app.util.Ordering;

class RowComparator implements Comparator
{
	/**
	 * Orders by the y of the rectangle origin, then its x, so that the cells of one row are adjacent.
	 */
	public int compare (Object o1, Object o2)
	{
		Rectangle2D.Double b1 = (Rectangle2D.Double) o1;
		Rectangle2D.Double b2 = (Rectangle2D.Double) o2;
		int result = Ordering.compare (b1.y, b2.y);
		if (result != 0) return result;
		return Ordering.compare (b1.x, b2.x);
	}

	RowComparator (OrthogonalGridLayouter orthogonalGridLayouter)
	{
	}
}
