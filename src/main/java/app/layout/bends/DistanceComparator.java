package app.layout.bends;

import java.util.Comparator;
import app.graph.NodeMap;
import app.util.Ordering;

/**
 * Orders by the total distance of each placement, ascending. Ties put the unflagged entry first,
 * then the longer one first.
 */
class DistanceComparator implements Comparator
{
	// =========================================================================
	// Construction
	// =========================================================================
	DistanceComparator (BusRouteBuilder busRouteBuilder, NodeMap totalDistances)
	{
		this.owner = busRouteBuilder;
		this.totalDistances = totalDistances;
	}

	// =========================================================================
	// Public Methods
	// =========================================================================
	public int compare (Object object1, Object object2)
	{
		BusCandidate entry1 = (BusCandidate) object1;
		BusCandidate entry2 = (BusCandidate) object2;
		int distanceComparison = Ordering.compare (
				this.totalDistances.getDouble (entry1.getPlacement ()),
				this.totalDistances.getDouble (entry2.getPlacement ())
		);
		if (distanceComparison != 0) return distanceComparison;
		// When only entry2 is flagged, -1 places entry1, the unflagged one, first.
		if (entry1.isFlagged () != entry2.isFlagged ()) return entry2.isFlagged () ? -1 : 1;
		// The result is negated so that a longer segment sorts earlier.
		return -Ordering.compare (entry1.getLength (), entry2.getLength ());
	}

	// =========================================================================
	// Instance Fields
	// =========================================================================
	private final NodeMap totalDistances;
	private final BusRouteBuilder owner;
}
