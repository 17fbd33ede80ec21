/*
 * Sweep segment that adds to Segment2 forward and backward neighbour lists, a lazily created list
 * of edge crossings sorted by coord, and plain start, end, weight, span and mode fields. Links
 * between segments live on both sides: unlinkSegment walks one of this segment's lists and edits
 * each neighbour's list for the opposite direction, leaving this segment's own list as it was.
 * Crossings are EdgeEnd entries kept within getLowerCoord to getUpperCoord.
 */
package app.layout.bends;

import app.graph.ListCell;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.ObjectCursor;

class SweepSegment extends Segment2
{
	public SweepSegment (double sx, double sy, double ex, double ey, boolean isVertical)
	{
		super (sx, sy, ex, ey, isVertical);
	}

	public void setFlagged (boolean flag)
	{
		this.flagged = flag;
	}

	public void setStart (double start)
	{
		this.start = start;
	}

	public void setEnd (double end)
	{
		this.end = end;
	}

	public void setWeight (double weight)
	{
		this.weight = weight;
	}

	public void setSpan (double span)
	{
		this.span = span;
	}

	public void setLeftEnd (CellList leftEnd)
	{
		this.leftEnd = leftEnd;
	}

	public void setRightEnd (CellList rightEnd)
	{
		this.rightEnd = rightEnd;
	}

	public void setMode (int mode)
	{
		this.mode = mode;
	}

	public boolean isFlagged ()
	{
		return flagged;
	}

	public double getStart ()
	{
		return this.start;
	}

	public double getEnd ()
	{
		return this.end;
	}

	public double getWeight ()
	{
		return this.weight;
	}

	public double getSpan ()
	{
		return this.span;
	}

	public int getMode ()
	{
		return this.mode;
	}

	public CellList getCrossings ()
	{
		return this.crossings;
	}

	/**
	 * Once a crossing has been added this stays true even after removals empty the list, since
	 * this class never sets crossings back to null.
	 */
	public boolean hasCrossings ()
	{
		return this.crossings != null;
	}

	/**
	 * With ControlFlags.FLAG at 0, true adds only to forwardSegments and false only to
	 * backwardSegments.
	 */
	public void addSegments (boolean direction, CellList segments)
	{
		if (direction)
		{
			forwardSegments.addAll (segments);
			if (ControlFlags.FLAG == 0) return;
		}
		backwardSegments.addAll (segments);
	}

	public void addSegment (boolean direction, SweepSegment segment)
	{
		if (direction)
		{
			// There is no duplicate check: adding the same segment twice links it twice, and
			// removeSegment drops only one copy.
			forwardSegments.add (segment);
			if (ControlFlags.FLAG == 0) return;
		}
		backwardSegments.add (segment);
	}

	public void removeSegment (boolean direction, SweepSegment segment)
	{
		// Only the first identity match is removed. With FLAG at 0 the scan runs to a match or the
		// end; a nonzero FLAG checks only the first entry.
		int mask = ControlFlags.FLAG;
		CellList collection;
		if (direction)
		{
			collection = forwardSegments;
		}
		else
		{
			collection = backwardSegments;
		}
		ObjectCursor iterator = collection.iterator ();
		while (iterator.hasNext ())
		{
			if (segment == iterator.current ())
			{
				collection.remove (iterator);
				if (mask == 0) return;
			}
			iterator.next ();
			if (mask != 0) return;
		}
	}

	public void clearSegments (boolean direction)
	{
		if (direction)
		{
			forwardSegments.clear ();
			// Only this segment's list is cleared; neighbours still list this segment in their
			// opposite lists.
			return;
		}
		backwardSegments.clear ();
	}

	/*
	 * For every segment linked in the given direction, removes this segment from
	 * its opposite-direction list, or puts newSegment in its place there.
	 */
	public void unlinkSegment (boolean direction, SweepSegment newSegment)
	{
		int mask = ControlFlags.FLAG;
		CellList collection;
		if (direction)
		{
			collection = forwardSegments;
		}
		else
		{
			collection = backwardSegments;
		}
		// Without a replacement, every cell in each neighbour's opposite list that holds this
		// segment is removed; the inner loop runs to that list's end before the outer cursor
		// advances.
		if (newSegment == null)
		{
			ObjectCursor iterator = collection.iterator ();
			nextNeighbour: while (iterator.hasNext ())
			{
				SweepSegment segment = (SweepSegment) iterator.current ();
				do
				{
					CellList adjacent;
					if (direction)
					{
						adjacent = segment.backwardSegments;
					}
					else
					{
						adjacent = segment.forwardSegments;
					}
					ObjectCursor adjIter = adjacent.iterator ();
					do
					{
						if (!adjIter.hasNext ())
						{
							iterator.next ();
							continue nextNeighbour;
						}
						SweepSegment adjacentSegment = (SweepSegment) adjIter.current ();
						if (this == adjacentSegment)
						{
							adjacent.remove (adjIter);
						}
						adjIter.next ();
					} while (mask == 0);
					break;
				} while (mask == 0);
				break;
			}
			return;
		}
		// With a replacement, matching cells get the new value in place, so each neighbour keeps
		// its order and newSegment takes this segment's position there.
		ObjectCursor iterator = collection.iterator ();
		nextNeighbour: while (iterator.hasNext ())
		{
			SweepSegment segment = (SweepSegment) iterator.current ();
			do
			{
				CellList adjacent;
				if (direction)
				{
					adjacent = segment.backwardSegments;
				}
				else
				{
					adjacent = segment.forwardSegments;
				}
				ListCell curr = adjacent.firstCell ();
				do
				{
					if (curr == null)
					{
						iterator.next ();
						continue nextNeighbour;
					}
					SweepSegment adjacentSegment = (SweepSegment) curr.getValue ();
					if (this == adjacentSegment)
					{
						adjacent.setValue (curr, newSegment);
					}
					curr = adjacent.next (curr);
				} while (mask == 0);
				break;
			} while (mask == 0);
			break;
		}
	}

	/**
	 * Positions outside the lower-to-upper range are dropped. With FLAG at 0 the new entry goes
	 * before the first crossing with a larger coord, or at the end, so equal coords keep insertion
	 * order, e.g. coords 1, 3, 5 and position 3 give 1, 3, 3, 5 with the new 3 second.
	 */
	public void addCrossing (Edge edge, double position, byte side, boolean isSource)
	{
		int mask = ControlFlags.FLAG;
		if ((position < getLowerCoord ()) || (position > getUpperCoord ())) return;
		EdgeEnd element = null;
		if (this.crossings != null)
		{
			boolean added = false;
			ListCell curr = this.crossings.firstCell ();
			do
			{
				boolean bl = added;
				if (curr != null)
				{
					bl = added;
					if (mask == 0)
					{
						if (!added)
						{
							if (((EdgeEnd) curr.getValue ()).coord > position)
							{
								element = new EdgeEnd (edge, position, side, isSource);
								curr = this.crossings.insertBefore (element, curr);
								added = true;
							}
							else
							{
								curr = this.crossings.next (curr);
								continue;
							}
						}
						bl = added;
					}
				}
				if (!bl)
				{
					element = new EdgeEnd (edge, position, side, isSource);
					this.crossings.add (element);
				}
				return;
			} while (mask == 0);
			return;
		}
		// The first crossing creates the list, so crossings stays null until then.
		this.crossings = new CellList ();
		EdgeEnd newCrossing = new EdgeEnd (edge, position, side, isSource);
		this.crossings.add (newCrossing);
	}

	/**
	 * Uses the same range check and sorted order as addCrossing. An entry with equal coord, edge
	 * and sourceEnd already present is not added again.
	 */
	public void insertCrossing (EdgeEnd element)
	{
		int mask = ControlFlags.FLAG;
		if ((element.coord < getLowerCoord ()) || (element.coord > getUpperCoord ())) return;
		if (this.crossings == null)
		{
			this.crossings = new CellList ();
			this.crossings.add (element);
			if (mask == 0) return;
		}
		boolean added = false;
		ListCell curr = this.crossings.firstCell ();
		do
		{
			boolean bl = added;
			// Each pass advances, inserts, or finds the duplicate; the pass after an insert or a
			// duplicate sees added and returns without appending, while reaching the end appends.
			if (curr!=null && mask == 0 && !added)
			{
				double coord = ((EdgeEnd) curr.getValue ()).coord;
				if (coord < element.coord)
				{
					curr = this.crossings.next (curr);
				}
				else
				{
					if (coord > element.coord)
					{
						curr = this.crossings.insertBefore (element, curr);
						added = true;
					}
					else
					{
						EdgeEnd currentObject = (EdgeEnd) curr.getValue ();
						if ((currentObject.edge == element.edge) && (currentObject.sourceEnd == element.sourceEnd))
						{
							added = true;
						}
						else
						{
							curr = this.crossings.next (curr);
						}
					}
				}
				if (mask == 0) continue;
			}
			if (!(bl)) this.crossings.add (element);
			return;
		} while (mask == 0);
	}

	public void removeCrossing (Edge edge, double position, boolean isSource)
	{
		// An entry matches on edge identity, an exactly equal coord and the end flag, so the
		// position must be the same double that was added. Only the first match is removed.
		int mask = ControlFlags.FLAG;
		if (this.crossings == null) return;
		boolean removed = false;
		ObjectCursor iterator = this.crossings.iterator ();
		do
		{
			if (!iterator.hasNext () || removed)
			{
				return;
			}
			else
			{
				EdgeEnd endpoint = (EdgeEnd) iterator.current ();
				if ((edge == endpoint.edge) && (position == endpoint.coord) && (isSource == endpoint.sourceEnd))
				{
					this.crossings.remove (iterator);
					removed = true;
				}
				iterator.next ();
			}
		} while (mask == 0);
	}

	public void removeCrossingEntry (EdgeEnd element)
	{
		// Matching is by object identity, not by field values, and stops at the first hit.
		int mask = ControlFlags.FLAG;
		if (this.crossings == null) return;
		boolean removed = false;
		ObjectCursor iterator = this.crossings.iterator ();
		do
		{
			if (!iterator.hasNext () || removed)
			{
				return;
			}
			else
			{
				if (element == (EdgeEnd) iterator.current ())
				{
					this.crossings.remove (iterator);
					removed = true;
				}
				iterator.next ();
			}
		} while (mask == 0);
	}

	/**
	 * With FLAG at 0, ascending copies the lower coord into start and leaves end; false copies the
	 * upper coord into end and leaves start.
	 */
	public void captureRange (boolean ascending)
	{
		if (ascending)
		{
			this.start = getLowerCoord ();
			if (ControlFlags.FLAG == 0) return;
		}
		this.end = getUpperCoord ();
	}

	private int mode;
	protected CellList crossings;
	/**
	 * The neighbour lists start empty, unlike crossings, which starts null.
	 */
	public CellList forwardSegments = new CellList ();
	public CellList backwardSegments = new CellList ();
	protected boolean flagged;
	protected double start;
	protected double end;
	protected double weight;
	protected double span;
	public CellList leftEnd;
	public CellList rightEnd;
}
