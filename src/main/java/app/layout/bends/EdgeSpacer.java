/*
 * Builds a new port candidate set for the nodes of an EdgeAssignment and stores it back with
 * setPortSet. spaceEdges keeps fixed candidates, or all of them when a node has at most one edge.
 * It turns the other candidates into a set of sides and, for nodes with several edges, asks
 * spreadCandidates for new candidates on those sides. spreadCandidates takes the end segments of
 * the node's edges as obstacles, and pickPositions then splits each side's request over the free
 * intervals between them. countPerGap and countPositions size those intervals and
 * candidatePositions fills them. The alternate flag switches between middle-outward and evenly
 * strided placement, and the options decide whether positions snap to the grid.
 */
package app.layout.bends;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Spreads candidate connection points along the sides of each node.
 */
class EdgeSpacer
{
	/**
	 * When true, positions are placed from the middle of a range outward, and pickPositions raises
	 * even part counts to odd ones; starts true.
	 */
	private boolean alternate;
	/**
	 * Upper bound on the number of candidates pickPositions places on one side; starts at 20.
	 */
	private int maxCount;
	/**
	 * spaceEdges requests the node's edge count times this value; with 3, a node with 4 edges asks
	 * for 12 candidates per selected side.
	 */
	private int multiplier;
	private final RouterOptions options;

	EdgeSpacer(RouterOptions options)
	{
		this.options = options;
		alternate = true;
		maxCount = 20;
		multiplier = 3;
	}

	void spaceEdges( EdgeAssignment assignment )
	{
		int flag = ControlFlags.FLAG;
		// The map may be absent, or may have no entry for a node; both cases fall to the else
		// branch, which selects all sides.
		app.graph.DataMap portSets = assignment.getGraph().getDataMap (app.layout.PortCandidateSet.PORT_SET_KEY);
		app.graph.Cursor2 nodes = assignment.nodeCursor();
		while (nodes.hasNext())
		{
			app.graph.Node2 node = nodes.current();
			boolean fixed = false;
			int sides = 0;
			// count is the number of edges the assignment holds for this node; it decides whether
			// spreading happens and how many positions are requested.
			int count = assignment.getEdges (nodes.current()).size();
			int spread = count;
			app.layout.PortCandidateSet newList = new app.layout.PortCandidateSet();
			if (portSets != null && portSets.get (node) != null)
			{
				for (Iterator entries = ((app.layout.PortCandidateSet) portSets.get (node)).iterator(); entries.hasNext();)
				{
					app.layout.PortCandidate info = ((app.layout.PortCandidateEntry) entries.next()).getInfo();
					// Only the current entry's value matters; it decides whether that entry is
					// copied or turned into side bits.
					fixed = info.isFixed();
					if (flag != 0)
					{
						spread = fixed ? 1 : 0;
						break;
					}
					// A free candidate on a node with more than one edge is not copied; its side
					// bits are ORed into sides, so new candidates are generated on those sides
					// instead.
					if (! fixed && count > 1)
					{
						sides |= info.getSideBits();
						continue;
					}

					// Reached for fixed candidates, and for any candidate of a node with at most
					// one edge, which keeps its given candidates unchanged.
					newList.addEntry (info, 1);
				}

			}
			else
			{
				// 255 sets all of the low eight bits, so any direction value in that range passes
				// the side test in spreadCandidates.
				sides = 255;
			}
			// Spreading needs at least two edges; with one edge and no port data the node ends up
			// with an empty set.
			if (spread > 1)
			{
				// The requested number is later cut by pickPositions to maxCount and to the
				// positions that fit: 12 requested with room for 8 gives 8.
				spreadCandidates (assignment.getGraph(), node, count * multiplier, sides, newList);
			}
			// The node's port set is replaced even when newList is empty.
			assignment.setPortSet (node, newList);
			nodes.advance();
			if (flag != 0)
			{
				break;
			}
		}
	}

	/**
	 * Collects copies of the segments bound at both ends of the node's edges as obstacles. The
	 * first pass walks forward from firstOutEdge; the second walks back from lastInEdge. Then, for each
	 * box side selected in sides, candidates are added at positions clear of those obstacles.
	 */
	void spreadCandidates( app.layout.LayoutGraph graph, app.graph.Node2 node, int count, int sides, app.layout.PortCandidateSet candidates )
	{
		int flag = ControlFlags.FLAG;
		List obstacles = new ArrayList();
		app.graph.Edge edge = node.firstOutEdge();
		boolean pending = false;
		Segment segment = null;
		do
		{
			if (edge == null)
			{
				// Once the outgoing edges are used up, the second loop starts from the last
				// incoming edge and walks backwards.
				edge = node.lastInEdge();
				break;
			}
			// true is passed for outgoing edges and false for incoming ones in the second loop, so
			// each edge gets its own end segment bound; null results are skipped.
			segment = RouterOptions.boundSegment (graph.getEdgeRoute (edge).getPathPoints(), true);
			if (flag != 0)
			{
				pending = true;
				break;
			}
			if (segment != null)
			{
				obstacles.add (RouterOptions.copySegment (segment));
			}
			edge = edge.getNextOutEdge();
		}
		while (true);
		do
		{
			// pending alternates two steps: one fetches an incoming edge's segment, the next
			// stores it and moves to the previous incoming edge. The loop ends when edge becomes
			// null.
			if (pending)
			{
				if (segment != null)
				{
					obstacles.add (RouterOptions.copySegment (segment));
				}
				edge = edge.getPrevInEdge();
				if (flag == 0)
				{
					pending = false;
					continue;
				}
			}
			else
			{
				if (edge == null)
				{
					break;
				}
				segment = RouterOptions.boundSegment (graph.getEdgeRoute (edge).getPathPoints(), false);
				if (flag == 0)
				{
					pending = true;
					continue;
				}
			}
			break;
		}
		while (true);
		app.layout.NodeBox box = graph.getNodeBox (node);
		app.geom.Point nodePos = graph.getCenter (node);
		int side = 0;
		// The side segments are indexed in step with RouterOptions.directions(), so side serves as
		// an index into both arrays.
		Segment[] sideSegments = RouterOptions.segmentsOf (box);
		do
		{
			if (side >= sideSegments.length)
			{
				break;
			}
			// Only sides whose direction bit is set in sides get candidates.
			if ((RouterOptions.directions()[side] & sides) != 0)
			{
				segment = RouterOptions.copySegment (sideSegments[side]);
				// A side is horizontal when both ends share y; positions then run along x and
				// origin is the y offset, and the other way round for vertical sides.
				boolean horizontal = segment.getFromY() == segment.getToY();
				double axis = RouterOptions.axisValue (nodePos, ! horizontal);
				// origin is the side's distance from the node centre across the side, so
				// candidates are expressed relative to the centre.
				double origin = RouterOptions.axisValue (segment.getFrom(), ! horizontal) - axis;
				double start = RouterOptions.snapCoord (RouterOptions.axisValue (segment.getFrom(), horizontal));
				double end = RouterOptions.snapCoord (RouterOptions.axisValue (segment.getTo(), horizontal));
				double baseline = 0.2D;
				// The cost grows linearly with distance from the node position. For a side 40
				// long and pos 10 it is 0.2 + 0.2 / 40 * 10 = 0.25.
				double maxStretch = 0.2D / (end - start);
				// The obstacle gap positions on this side split it into free intervals, and
				// pickPositions fills them.
				ArrayList positions = pickPositions (count, RouterOptions.gapPositions (segment, obstacles), start, end, horizontal);
				for (Iterator iter = positions.iterator(); iter.hasNext();)
				{
					// Positions along the side are made relative to the node centre too, so |pos|
					// is the distance from the centre that the cost grows with.
					double pos = ((Double) iter.next()).doubleValue() - RouterOptions.axisValue (nodePos, horizontal);
					double cost = baseline + maxStretch * Math.abs (pos);
					if (flag != 0)
					{
						break;
					}
					// For a horizontal side the along-side offset is x and origin is y; for a
					// vertical side the arguments swap.
					if (horizontal)
					{
						candidates.addEntry (app.layout.PortCandidate.create (pos, origin, RouterOptions.directions()[side], cost), 1);
						continue;
					}
					candidates.addEntry (app.layout.PortCandidate.create (origin, pos, RouterOptions.directions()[side], cost), 1);
				}

			}
			side += 1;
		}
		while (flag == 0);
	}

	// Produces an adequate number of candidate positions over the usable line span,
	// distributed over the free parts between the gap positions.
	private ArrayList pickPositions( int count, double[] gapPositions, double usableStart, double usableEnd, boolean horizontal )
	{
		int flag = ControlFlags.FLAG;
		// Each entry is the number of positions that fit in one free interval; there is one entry
		// more than there are gaps.
		int[] capacities = countPerGap (gapPositions, usableStart, usableEnd, horizontal);
		int available = 0;
		int i = 0;
		do
		{
			if (i < capacities.length)
			{
				available += capacities[i];
				i += 1;
				if (flag != 0)
				{
					count = i;
					break;
				}
				continue;
			}
			// count is cut to the smallest of the total capacity, maxCount and the request;
			// capacities {3,5} with a request of 12 give 8.
			count = Math.min (available, Math.min (maxCount, count));
			break;
		}
		while (true);
		ArrayList positions = new ArrayList (count);
		double gapStart = usableStart;
		i = 0;
		while (i < gapPositions.length)
		{
			if (flag != 0)
			{
				return positions;
			}
			// Once no capacity is left, the remaining count goes to the trailing interval below.
			if (available <= 0)
			{
				break;
			}

			double gapEnd = gapPositions[i];
			// Each interval gets its share of the remaining count in proportion to its capacity,
			// rounded up; count 8 with capacities {3,5} gives ceil(8*3/8)=3 for the first
			// interval.
			int nominalPartCount = (int) Math.ceil ((double) (count * capacities[i]) / available);
			// With alternate set, an even count grows by one (2 becomes 3), so the middle-out
			// placement gets a centre plus pairs.
			int partCount = alternate && ((nominalPartCount & 1) == 0) ? nominalPartCount + 1 : nominalPartCount;
			// The interval stops one gap short of the obstacle, and the next one starts one gap
			// past it, so candidates keep that distance from obstacle segments.
			ArrayList partPositions = candidatePositions (partCount, gapStart, gapEnd - options.getGap(), horizontal);
			positions.addAll (partPositions);
			// count and available shrink by what was actually placed and offered, so later shares
			// are computed from what is left.
			count -= partPositions.size();
			available -= capacities[i];
			gapStart = gapEnd + options.getGap();
			i += 1;
			if (flag != 0)
			{
				break;
			}
		}
		// The trailing interval from the last gap to usableEnd takes whatever count remains; a
		// count of zero or less adds nothing.
		ArrayList lastPositions = candidatePositions (count, gapStart, usableEnd, horizontal);
		positions.addAll (lastPositions);
		return positions;
	}

	// Candidate positions between start and end; when alternating they start at the middle.
	ArrayList candidatePositions( int amount, double start, double end, boolean horizontal )
	{
		int flag = ControlFlags.FLAG;
		// A reversed range or a non-positive amount gives an empty list.
		if (end < start || amount <= 0)
		{
			return new ArrayList (1);
		}
		ArrayList result = new ArrayList (amount);
		if (options.isSnapping())
		{
			int padding = horizontal ? (int) options.getGrid().getSpacing().getHorizontal() : (int) options.getGrid().getSpacing().getVertical();
			double[] bounds = rangeBounds (start, end, horizontal);
			double step = bounds[0];
			double inner = bounds[1];
			double outer = bounds[2];
			// No grid point lies between the snapped bounds, so nothing can be placed.
			if (outer < inner)
			{
				return result;
			}
			// include is the number of grid positions that fit the range; the spacing below is a
			// multiple of step chosen from it.
			int include = countPositions (start, end, horizontal);
			if (alternate)
			{
				// A NaN from snap means no grid point fits around the middle, and the result stays
				// empty.
				double mid = RouterOptions.snap (0.5D * (start + end), options.getGridSize(), padding, inner, outer);
				if (Double.isNaN (mid))
				{
					return result;
				}
				result.add (new Double (mid));
				// The spacing spreads half the request over half the slots: include 9, amount 5
				// gives floor(4/2)=2, so positions lie at mid, mid±2·step and mid±4·step.
				double spacing = amount == 1 ? step : step * Math.max (1.0D, Math.floor (Math.floor (0.5D * (include - 1)) / Math.ceil (0.5D * (amount - 1))));
				int ord = 1;
				do
				{
					if (result.size() >= amount)
					{
						return result;
					}
					// The lower position is added only within inner and the upper one only within
					// outer and while room remains, so one side can run out before the other.
					double below = mid - spacing * ord;
					if (inner <= below)
					{
						result.add (new Double (Math.floor (below + 0.5D)));
					}
					double above = mid + spacing * ord;
					if (above <= outer && result.size() < amount)
					{
						result.add (new Double (Math.floor (above + 0.5D)));
					}
					// Once both directions have left the range, no further position can fit.
					if (below < inner && outer < above)
					{
						return result;
					}
					ord += 1;
				}
				while (flag == 0);
			}
			// Without alternation, positions start at inner and advance by whole steps: include 9
			// and amount 3 give a stride of floor(8/2)=4 steps.
			double stride = amount == 1 ? step : step * Math.max (1.0D, Math.floor ((double) (include - 1) / (amount - 1)));
			double at = inner;
			do
			{
				if (result.size() >= amount || ! (at <= outer))
				{
					return result;
				}
				result.add (new Double (Math.floor (at + 0.5D)));
				at += stride;
			}
			while (flag == 0);
		}
		
		// Without snapping, the range is widened with floorGrid and ceilGrid and filled at
		// pixel-rounded positions.
		double innerStart = RouterOptions.floorGrid (start);
		double innerEnd = RouterOptions.ceilGrid (end);
		if (alternate)
		{
			double mid = 0.5D * (innerStart + innerEnd);
			result.add (new Double (RouterOptions.roundToPixel (mid)));
			// Spacing is the width divided by the amount, but never below the gap. For width 40,
			// amount 4 and gap 5 the spacing is 10, giving mid, mid+10, mid-10 and mid+20.
			double spacing = Math.max (Math.floor ((innerEnd - innerStart) / amount), options.getGap());
			double span = 0.5D * (innerEnd - innerStart);
			double delta = spacing;
			do
			{
				// Stops once the amount is reached or the offset passes half the width, so
				// positions stay within the widened range.
				if (result.size() >= amount || ! (delta <= span))
				{
					return result;
				}
				result.add (new Double (RouterOptions.roundToPixel (mid + delta)));
				if (result.size() < amount)
				{
					result.add (new Double (RouterOptions.roundToPixel (mid - delta)));
				}
				delta += spacing;
			}
			while (flag == 0);
		}
		
		// Spacing divides the width into amount-1 steps, never below the gap; a single position
		// uses the gap.
		double spacing = amount == 1 ? options.getGap() : Math.max (Math.floor ((innerEnd - innerStart) / (amount - 1)), options.getGap());
		// The first position is shifted by half the remainder of the width over the spacing, so
		// the leftover is split between both ends.
		double delta = innerStart + 0.5D * RouterOptions.roundToPixel ((innerEnd - innerStart) % spacing);
		while (delta <= innerEnd && result.size() < amount)
		{
			if (flag != 0)
			{
				break;
			}
			result.add (new Double (RouterOptions.roundToPixel (delta)));
			delta += spacing;
			if (flag == 0)
			{
				continue;
			}
			break;
		}
		return result;
	}

	int[] countPerGap( double[] gapPositions, double start, double end, boolean horizontal )
	{
		int flag = ControlFlags.FLAG;
		// The width kept free on each side of a gap position is the gap, at least 1.
		double gapWidth = Math.max (options.getGap(), 1.0D);
		int[] capacities = new int[gapPositions.length + 1];
		double cursor = start;
		int slot = 0;
		do
		{
			if (slot < gapPositions.length)
			{
				double limit = gapPositions[slot];
				// Each slot counts positions from the end of the previous gap's clearance to the
				// start of this gap's clearance.
				capacities[slot] += countPositions (cursor, limit - gapWidth, horizontal);
				cursor = limit + gapWidth;
				slot += 1;
				if (flag != 0)
				{
					return capacities;
				}
				if (flag == 0)
				{
					continue;
				}
			}
			break;
		}
		while (true);
		// The last slot covers the interval after the final gap up to end; with no gaps it is the
		// whole range.
		capacities[capacities.length - 1] += countPositions (cursor, end, horizontal);
		return capacities;
	}

	int countPositions( double start, double end, boolean horizontal )
	{
		// A reversed range holds no positions.
		if (end < start)
		{
			return 0;
		}
		if (options.isSnapping())
		{
			double[] bounds = rangeBounds (start, end, horizontal);
			double step = bounds[0];
			double inner = bounds[1];
			double outer = bounds[2];
			if (outer < inner)
			{
				return 0;
			}
			if (alternate)
			{
				int padding = horizontal ? (int) options.getGrid().getSpacing().getHorizontal() : (int) options.getGrid().getSpacing().getVertical();
				double mid = RouterOptions.snap (0.5D * (start + end), options.getGridSize(), padding, inner, outer);
				if (Double.isNaN (mid))
				{
					return 0;
				}
				// Counts grid steps from the snapped middle in both directions plus the middle:
				// inner 0, outer 100, mid 50, step 20 give 1+2+2=5.
				return 1 + (int) Math.floor ((outer - mid) / step) + (int) Math.floor ((mid - inner) / step);
			}
			// Snapped points from inner to outer: inner 0, outer 100, step 20 give 6.
			return 1 + (int) Math.floor ((outer - inner) / step);
		}
		
		if (alternate)
		{
			// Middle plus whole gaps on each half: width 40 and gap 15 give 1+2*floor(20/15)=3.
			return 1 + 2 * (int) Math.floor (0.5D * (end - start) / options.getGap());
		}
		// Evenly spaced from start: width 40 and gap 15 give 1+floor(40/15)=3.
		return 1 + (int) Math.floor ((end - start) / options.getGap());
	}

	private double[] rangeBounds( double start, double end, boolean horizontal )
	{
		int padding = horizontal ? (int) options.getGrid().getSpacing().getHorizontal() : (int) options.getGrid().getSpacing().getVertical();
		// step is the gap rounded up to a whole number of grid cells and is at least 1: gap 15
		// with grid size 10 gives 20.
		double step = Math.max (1.0D, Math.ceil ((double) options.getGap() / options.getGridSize()) * options.getGridSize());
		// start is snapped with true and end with false; the pair is returned as {step, inner,
		// outer}, which callers read by index.
		double inner = RouterOptions.snap (start, options.getGridSize(), padding, true);
		double outer = RouterOptions.snap (end, options.getGridSize(), padding, false);
		return new double[]
				{step, inner, outer};
	}

	/**
	 * Static setters assign the field and return the value they set.
	 */
	static boolean setAlternate( EdgeSpacer t, boolean v )
	{
		t.alternate = v;
		return v;
	}

	static int setMaxCount( EdgeSpacer t, int v )
	{
		t.maxCount = v;
		return v;
	}

	static int setMultiplier( EdgeSpacer t, int multiplier )
	{
		t.multiplier = multiplier;
		return multiplier;
	}
}
