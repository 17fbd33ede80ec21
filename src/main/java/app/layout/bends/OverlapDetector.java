/*
 * Pair callback that links two node rectangles in the owner's adjacency lists when their sources
 * are of different kinds and the rectangles overlap. Each call copies both rectangles into reused
 * frames and intersects them; on a match it adds each source to the other's list and marks the
 * owner changed.
 */
package app.layout.bends;

import java.awt.geom.Rectangle2D;
import app.geom.PairHandler;
import app.graph.CellList;

class OverlapDetector implements PairHandler
{
	OverlapDetector (IntersectionGraph intersectionGraph, Rectangle2D.Double source1, Rectangle2D.Double source2, Rectangle2D.Double overlap)
	{
		this.owner = intersectionGraph;
		this.b1 = source1;
		this.b2 = source2;
		this.overlap = overlap;
	}

	public void handle (Object first, Object second)
	{
		NodeRect rect1 = (NodeRect) first;
		NodeRect rect2 = (NodeRect) second;
		if (rect1.source.getKind () != rect2.source.getKind ())
		{
			// b1, b2 and overlap are reused for every pair, so their contents are only meaningful
			// during one call.
			this.b1.setFrame (rect1.x, rect1.y, rect1.width, rect1.height);
			this.b2.setFrame (rect2.x, rect2.y, rect2.width, rect2.height);
			Rectangle2D.intersect (this.b1, this.b2, this.overlap);
			// The overlap must exceed 0.01 on both axes, so touching boxes, or an overlap only
			// 0.005 wide, add no link.
			if ((this.overlap.width > 0.01) && (this.overlap.height > 0.01))
			{
				((CellList) IntersectionGraph.adjacency (this.owner).get (rect1.source)).add (rect2.source);
				((CellList) IntersectionGraph.adjacency (this.owner).get (rect2.source)).add (rect1.source);
				IntersectionGraph.markChanged (this.owner);
			}
		}
	}

	private final Rectangle2D.Double b1;
	private final Rectangle2D.Double b2;
	private final Rectangle2D.Double overlap;
	private final IntersectionGraph owner;
}
