package app.layout.bends;

import java.util.Comparator;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node2;

/*
 * Compares two edges by a numeric value stored in the node record of the
 * node at their other end, seen from a reference node.
 */
class ValueComparator implements Comparator
{
	// =========================================================================
	// Construction
	// =========================================================================

	public ValueComparator (final Node2 node, final DataMap map)
	{
		// The given node is the reference end for every compared edge.
		this.reference = node;
		this.values = map;
	}

	// =========================================================================
	// Public Methods
	// =========================================================================

	public int compare (final Object first, final Object second)
	{
		// Both edges must touch the reference node, so that opposite() yields the node at the far
		// end.
		final Edge edge1 = (Edge) first;
		final Edge edge2 = (Edge) second;
		final Node2 other1 = edge1.opposite (reference);
		final Node2 other2 = edge2.opposite (reference);
		// Every far-end node needs a NodeRecord whose value is a LayerWeight, or the cast or
		// dereference fails.
		final NodeRecord record1 = (NodeRecord) values.get (other1);
		final NodeRecord record2 = (NodeRecord) values.get (other2);
		final double weight1 = ((LayerWeight) record1.getValue ()).weight;
		final double weight2 = ((LayerWeight) record2.getValue ()).weight;

		// Ascending by weight, and equal weights compare as 0.
		if (weight1 < weight2) return -1;
		if (weight1 > weight2) return 1;
		return 0;
	}

	// =========================================================================
	// Instance Fields
	// =========================================================================

	private Node2 reference;
	private DataMap values;
}
