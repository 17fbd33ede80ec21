package app.layout.bends;

import java.util.Comparator;
import app.layout.LayoutGraph;
import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node2;

/*
 * Orders the edges at a reference node by the shape of their paths near
 * that node: the first leg's direction and, for paths with bends, the
 * direction of the next turn and its distance from the node.
 */
class FaceComparator implements Comparator
{
	// =========================================================================
	// Construction
	// =========================================================================

	public FaceComparator (final LayoutGraph layoutGraph, final Node2 anchor)
	{
		// The reference node decides which end of each path is read. A node that is not the source
		// is treated as the target.
		this.graph = layoutGraph;
		this.reference = anchor;
	}

	// =========================================================================
	// Public Methods
	// =========================================================================

	public int compare (final Object left, final Object right)
	{
		// Each path needs at least two points, and a third one when it bends, or elementAt reads
		// past the end.
		int mask = ControlFlags.FLAG;
		final Edge first = (Edge) left;
		final Edge second = (Edge) right;
		final boolean firstOutgoing = reference == first.getSource ();
		final boolean secondOutgoing = reference == second.getSource ();

		// Path points are read starting at the end that lies at the reference node
		final CellList firstPath = graph.getPath (first);
		final int firstSize = firstPath.size ();
		// Outgoing edges start at the first path point and incoming ones at the last, so both legs
		// are read away from the reference node.
		final int firstIndex = firstOutgoing ? 0 : firstSize - 1;
		final Point originCoordinate = (Point) firstPath.get (firstIndex);
		final int firstNextIndex = firstIndex + (firstOutgoing ? 1 : -1);
		final Point nextBendCoordinate = (Point) firstPath.get (firstNextIndex);
		final boolean firstSteep = isSteeper (originCoordinate, nextBendCoordinate);
		boolean firstBendCloser = false;

		// A path of exactly two points is straight and has no turn to classify.
		if (firstSize != 2)
		{
			final Point firstFarBendCoordinate = (Point) firstPath.get (firstNextIndex + (firstOutgoing ? 1 : -1));
			firstBendCloser = isNearerNextSide (originCoordinate, nextBendCoordinate, firstFarBendCoordinate);
		}

		final CellList secondPath = graph.getPath (second);
		final int secondSize = secondPath.size ();
		final int secondIndex = secondOutgoing ? 0 : secondSize - 1;
		final Point secondOriginCoordinate = (Point) secondPath.get (secondIndex);
		final int secondNextIndex = secondIndex + (secondOutgoing ? 1 : -1);
		final Point secondNextBendCoordinate = (Point) secondPath.get (secondNextIndex);
		final boolean secondSteep = isSteeper (secondOriginCoordinate, secondNextBendCoordinate);
		boolean secondBendCloser = false;

		if (secondSize != 2)
		{
			final Point secondFarBendCoordinate = (Point) secondPath.get (secondNextIndex + (secondOutgoing ? 1 : -1));
			secondBendCloser = isNearerNextSide (secondOriginCoordinate, secondNextBendCoordinate, secondFarBendCoordinate);
		}

		if ((firstSize == 2) && (secondSize == 2))
		{
			// Both are simple edges — compare by primary coordinate
			if (firstSteep != secondSteep) return 0;
			// A near-vertical leg is compared on x, any other leg on y. Vertical legs at x 3 and x
			// 7 give -1.
			final double primaryValue1 = firstSteep ? originCoordinate.x : originCoordinate.y;
			final double primaryValue2 = secondSteep ? secondOriginCoordinate.x : secondOriginCoordinate.y;
			if (primaryValue1 < primaryValue2) return -1;
			if (primaryValue1 > primaryValue2) return 1;
			return 0;
		}

		// A straight edge sorts after bent edges that turn to the nearer side and before those
		// that do not.
		if (firstSize == 2)
		{
			if (!secondBendCloser) return -1;
			return 1;
		}

		if (secondSize == 2)
		{
			if (!firstBendCloser) return 1;
			return -1;
		}

		// Both have bends — compare by turn direction, then by proximity
		if (firstBendCloser && !secondBendCloser) return -1;
		// Straight legs with different steepness, handled above, compare equal, so their order is
		// left to the sort.
		if (!firstBendCloser && secondBendCloser) return 1;

		// The gap is measured on the leg's own axis, from the first bend back to the reference
		// node.
		final double firstDistance = measureGap (nextBendCoordinate, firstSteep);
		final double secondDistance = measureGap (secondNextBendCoordinate, secondSteep);

		// Among nearer-side turns the closer bend comes first. Among the others, handled next, the
		// farther bend comes first.
		if (firstBendCloser)
		{
			if (firstDistance < secondDistance) return -1;
			if (firstDistance > secondDistance) return 1;
			return 0;
		}

		if (secondDistance < firstDistance) return -1;
		if (secondDistance > firstDistance) return 1;

		if (mask != 0)
		{
			int currentMode = Graph.counter;
			currentMode++;
			Graph.counter = currentMode;
		}
		return 0;
	}

	// =========================================================================
	// Private Methods
	// =========================================================================

	/*
	 * Distance from a point to the reference node along y for a near-vertical
	 * leg, along x otherwise.
	 */
	private final double measureGap (final Point target, final boolean verticallySteep)
	{
		if (verticallySteep)
			return Math.abs (target.y - graph.getCenterY (reference));

		return Math.abs (target.x - graph.getCenterX (reference));
	}

	/*
	 * Returns true if the target lies at or before the next point on the axis
	 * across the leg from origin to next: x for a near-vertical leg, y otherwise.
	 */
	private final boolean isNearerNextSide (final Point origin, final Point nextNode, final Point target)
	{
		// For origin (0,0), next (0,5) and target (-2,5) the leg is near-vertical and -2 <= 0, so
		// the result is true.
		if (Math.abs (origin.x - nextNode.x) < Math.abs (origin.y - nextNode.y))
			return target.x <= nextNode.x;

		return target.y <= nextNode.y;
	}

	/*
	 * Returns true if the segment between the points is closer to vertical
	 * than to horizontal.
	 */
	private final boolean isSteeper (final Point from, final Point to)
	{
		return Math.abs (from.x - to.x) < Math.abs (from.y - to.y);
	}

	// =========================================================================
	// Instance Fields
	// =========================================================================

	private static final double EPSILON = 0.0000001;

	LayoutGraph graph;
	Node2 reference;
}
