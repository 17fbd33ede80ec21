package app.layout.bends;

import app.geom.Point;
import app.graph.ListCell;
import app.graph.CellList;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.ObjectCursor;

/**
 * 
 *  A sweep line that keeps the segments crossing it, sorted by their
 *  position, together with estimated coordinates and pending segments.
 *
 *
 */
class SweepLine extends SweepSegment
{
	/**
	 *  stores the segments of a row or column (as SEGMENT_RECORDS), sorted in
	 *  increasing order of their <i>position</i> (which corresponds to the
	 *  row/column index).
	 */
	private CellList segments;

	/**
	 *  The estimated coordinates on this SweepLine, one list for the start
	 *  side (index 0) and one for the end side (index 1).
	 */
	private CellList[] estimates = new CellList[ 2 ];

	/**
	 *  Indicates if this SweepLine was reset for rework.
	 */
	private boolean dirty;

	/**
	 * Stores pending segments. This set is created on demand.
	 */
	private CellList pending;

	/**
	 * Indicates whether the pending set was created by this SweepLine.
	 */
	private boolean ownsPending = false;

	/**
	 * Cached count of positions; -1 if no value is cached.
	 */
	private int cachedCount = -1;

	/**
	 *  Creates a new SweepLine. The coordinates are passed on to the
	 *  SweepSegment. If isVert is true, a vertical sweep line is assumed,
	 *  otherwise a horizontal sweep line.
	 */
	public SweepLine( double sx, double sy, double ex, double ey,
		boolean isVert )
	{
		super( sx, sy, ex, ey, isVert );
	}

	/**
	 * Inserts a segment of the specified edge at the specified position,
	 * clipped to the span of this SweepLine, unless the edge already has a
	 * segment at that position.
	 */
	public void insertSegment( Edge edge, double position, double from, double to )
	{
		// Positions outside lower..upper are ignored silently.
		if (position < getLowerCoord() || position > getUpperCoord())
		{
			return;
		}

		// from and to may come in either order.
		double fromPos = Math.min( from, to );
		double toPos = Math.max( from, to );

		// Clips the segment to the span of this SweepLine
		if (fromPos < getStartCoord())
		{
			fromPos = getStartCoord();
		}

		if (toPos > getEndCoord())
		{
			toPos = getEndCoord();
		}

		// REGISTER_SEGMENT
		if (segments != null)
		{
			boolean segmentExists = false;
			ListCell currentPoint = segments.firstCell();

			// Keeps the list sorted by ascending position. If the edge already has a record at
			// this position, the existing record and its range are kept and the new range is
			// dropped.
			while (currentPoint != null && !segmentExists)
			{
				SegmentRecord2 sr = (SegmentRecord2) currentPoint.getValue();

				// Skips lower positions and segments of other edges at the same position
				if (sr.position < position)
				{
					currentPoint = segments.next( currentPoint );
				}
				else if (sr.position == position && sr.edge != edge)
				{
					currentPoint = segments.next( currentPoint );
				}
				else
				{
					// Either the edge already has a segment here, or the new
					// segment belongs in front of a higher position
					if (sr.position > position)
					{
						SegmentRecord2 newRecord =
							new SegmentRecord2( edge, position, fromPos, toPos );
						currentPoint = segments.insertBefore( newRecord, currentPoint );
					}
					segmentExists = true;
					break;
				}
			}

			// Reached the end without finding a higher position, so appending keeps the order.
			if (!segmentExists)
			{
				SegmentRecord2 sr = new SegmentRecord2( edge, position, fromPos, toPos );
				segments.add( sr );
			}

			return;
		}
		else
		{
			segments = new CellList();
			SegmentRecord2 sr = new SegmentRecord2( edge, position, fromPos, toPos );
			segments.add( sr );
			return;
		}

	}

	/**
	 *  Dumps all SEGMENT_RECORDS to stdout.
	 */
	public void printSegments()
	{
		if (segments == null)
		{
			return;
		}

		System.out.println( "rp = " + this );

		for (ObjectCursor niter = segments.iterator(); niter.hasNext(); niter.next())
		{
			SegmentRecord2 sr = (SegmentRecord2) niter.current();
			System.out.println( "  reg seg = " + sr );
		}
	}

	/**
	 *  Returns an iterator over the SEGMENT_LIST, or null if there is none.
	 */
	public ObjectCursor segmentIterator()
	{
		if (segments == null)
		{
			return null;
		}

		return segments.iterator();
	}

	/**
	 *  Removes the first segment at the specified <i>position</i> from the
	 *  SEGMENT_LIST that starts (if startsOnThisSweepLine is true) or ends (if
	 *  startsOnThisSweepLine is false) on this SweepLine.
	 */
	public void removeSegmentsAt( double position, boolean startsOnThisSweepLine )
	{
		if (segments == null)
		{
			return;
		}

		double spanStart = getStartCoord();
		double spanEnd = getEndCoord();

		boolean hasBeenRemoved = false;

		for (ObjectCursor niter = segments.iterator(); niter.hasNext()
			&& !hasBeenRemoved; niter.next())
		{
			SegmentRecord2 sr = (SegmentRecord2) niter.current();

			// Exact double comparison works because insertSegment clips out-of-span ends to
			// exactly getStartCoord()/getEndCoord(). Only the first matching record is removed.
			boolean isStartingOrEndingHere =
				(startsOnThisSweepLine ? (sr.start == spanStart) : (sr.end == spanEnd));
			if (isStartingOrEndingHere && position == sr.position)
			{
				segments.remove( niter );
				hasBeenRemoved = true;

			}
		}
	}

	/**
	 *  Removes the first segment of the specified edge at the specified
	 *  <i>position</i> from the SEGMENT_LIST that starts (if
	 *  startsOnThisSweepLine is true) or ends (if startsOnThisSweepLine is
	 *  false) on this SweepLine.
	 */
	public void removeSegmentAt( Edge edge, double position, boolean startsOnThisSweepLine )
	{
		if (segments == null)
		{
			return;
		}

		double spanStart = getStartCoord();
		double spanEnd = getEndCoord();

		boolean hasBeenRemoved = false;
		for (ObjectCursor niter = segments.iterator(); niter.hasNext()
			&& !hasBeenRemoved; niter.next())
		{
			SegmentRecord2 sr = (SegmentRecord2) niter.current();

			boolean isStartingOrEndingHere =
				(startsOnThisSweepLine ? (sr.start == spanStart) : (sr.end == spanEnd));
			if (isStartingOrEndingHere && edge == sr.edge && position == sr.position)
			{
				segments.remove( niter );
				hasBeenRemoved = true;

			}
		}
	}

	/**
	 *  Removes the specified SEGMENT_RECORD from the SEGMENT_LIST.
	 */
	public void removeSegmentEntry( SegmentRecord2 sr )
	{
		if (segments == null)
		{
			return;
		}

		boolean hasBeenRemoved = false;
		for (ObjectCursor niter = segments.iterator(); niter.hasNext()
			&& !hasBeenRemoved; niter.next())
		{
			// Matches by identity, not equals, so an equal-valued copy is not removed.
			if ((SegmentRecord2) niter.current() == sr)
			{
				segments.remove( niter );
				hasBeenRemoved = true;

			}
		}
	}

	/**
	 *  Returns a SEGMENT_RECORD of the first segment of the specified edge
	 *  found that starts (if startsOnSweepLine is true) or ends (if
	 *  startsOnSweepLine is false) on this SweepLine.
	 *  If no such segment was found, NULL will be returned.
	 */
	public SegmentRecord2 findSegmentOnSide( Edge edge, boolean startsOnSweepLine )
	{
		if (segments == null)
		{
			return null;
		}

		SegmentRecord2 sr = null;

		double spanStart = getStartCoord();
		double spanEnd = getEndCoord();

		boolean isFound = false;
		for (ObjectCursor niter = segments.iterator(); niter.hasNext() && !isFound; niter
			.next())
		{
			sr = (SegmentRecord2) niter.current();

			boolean isStartingOrEndingHere =
				(startsOnSweepLine ? (sr.start == spanStart) : (sr.end == spanEnd));
			if (isStartingOrEndingHere && edge == sr.edge)
			{
				isFound = true;
			}
		}

		// sr ends up holding the last visited record even when nothing matched, so isFound decides
		// the result.
		if (isFound)
		{
			return sr;
		}
		else
		{
			return null;
		}

	}

	/**
	 *  Returns the last SegmentRecord found for the specified edge, otherwise null.
	 */
	public SegmentRecord2 findSegmentFor( Edge edge )
	{
		if (segments == null)
		{
			return null;
		}

		SegmentRecord2 found = null;

		double spanStart = getStartCoord();
		double spanEnd = getEndCoord();

		// The loop never stops early, so the last matching record wins.
		for (ObjectCursor niter = segments.iterator(); niter.hasNext(); niter
			.next())
		{
			SegmentRecord2 sr = (SegmentRecord2) niter.current();

			if (edge == sr.edge)
			{
				found = sr;
			}
		}

		return found;

	}

	/**
	 *  Replaces the specified segment by a new one whose range is given by the
	 *  two points, clipped to the span of this SweepLine.
	 */
	public void updateSegment( SegmentRecord2 segmentToUpdate, Point newFrom, Point newTo )
	{
		if (segments == null)
		{
			return;
		}

		double from;
		double to;

		// Vertical lines take the column span, horizontal lines the row span.
		if (vertical)
		{
			from = Math.min( newFrom.y, newTo.y );
			to = Math.max( newFrom.y, newTo.y );
		}
		else
		{
			from = Math.min( newFrom.x, newTo.x );
			to = Math.max( newFrom.x, newTo.x );
		}

		// Clips the range to the span of this SweepLine
		from = Math.max( from, getStartCoord() );
		to = Math.min( to, getEndCoord() );

		SegmentRecord2 updatedSegment =
			new SegmentRecord2( segmentToUpdate.edge, segmentToUpdate.position, from, to );

		ListCell currentPoint = segments.firstCell();
		boolean isFound = false;
		while (currentPoint != null && !isFound)
		{
			SegmentRecord2 sr = (SegmentRecord2) currentPoint.getValue();

			if (sr == segmentToUpdate)
			{
				isFound = true;

				// The position is copied from the old record, so the list order stays valid.
				// Callers still holding segmentToUpdate keep the old, unchanged record. If it is
				// not in the list, nothing changes.
				currentPoint.setValue( updatedSegment );
			}
			else
			{
				currentPoint = segments.next( currentPoint );
			}
		}
	}

	/**
	 *  Moves a segment of an edge to the position defined by newCoordinate,
	 *  provided that newCoordinate lies within the range of this SweepLine.
	 */
	public void moveSegment( SegmentRecord2 sr, double newCoordinate )
	{
		if (segments == null)
		{
			return;
		}

		// Coordinates outside lower..upper are ignored, and the current position is a no-op.
		if (newCoordinate < getLowerCoord() || newCoordinate > getUpperCoord())
		{
			return;
		}
		else if (newCoordinate == sr.position)
		{
			return;
		}

		ListCell currentPoint;
		boolean isDone = false;

		// Moving to a lower position: sr is given the new position and inserted before the first
		// higher record. The second loop then scans on from that record and removes sr's old
		// record. If the edge already has a record at newCoordinate, that one stays and sr goes.
		if (newCoordinate < sr.position)
		{
			currentPoint = segments.firstCell();

			// Finds the new position in the list
			while (currentPoint != null && !isDone)
			{

				SegmentRecord2 csr = (SegmentRecord2) currentPoint.getValue();

				// if necessary, advances to the REG_SEG that belongs
				// to the same edge, but is located at *the* line newCoordinate
				if (csr.position < newCoordinate)
				{
					currentPoint = segments.next( currentPoint );
				}
				else if (csr.position == newCoordinate)
				{
					if (csr.edge != sr.edge)
					{
						currentPoint = segments.next( currentPoint );
					}
					else
					{
						isDone = true;
						break;
					}
				}
				else
				{
					// csr.position > newCoordinate: insert new segment info
					SegmentRecord2.setPosition( sr, newCoordinate );
					segments.insertBefore( sr, currentPoint );
					isDone = true;
					break;
				}
			} // while

			// removes the old SEGMENT_RECORD of sr
			isDone = false;
			while (currentPoint != null && !isDone)
			{
				SegmentRecord2 csr = (SegmentRecord2) currentPoint.getValue();

				if (csr == sr)
				{
					segments.remove( currentPoint );
					isDone = true;
					break;
				}
				else
				{
					currentPoint = segments.next( currentPoint );
				}
			}

		}

		else
		{ // newCoordinate > segment.position

			// Removes old SEGMENT_RECORD
			currentPoint = segments.firstCell();
			isDone = false;
			while (currentPoint != null && !isDone)
			{
				if ((SegmentRecord2) currentPoint.getValue() == sr)
				{
					segments.remove( currentPoint );
					isDone = true;
				}
				else
				{
					currentPoint = segments.next( currentPoint );
				}
			}

			// Finds the new position in the sweep line
			isDone = false;
			// Moving to a higher position: the record is placed in front of the first higher
			// position. If the edge already has a record at newCoordinate, sr stays removed and is
			// not re-added.
			while (currentPoint != null && !isDone)
			{
				SegmentRecord2 csr = (SegmentRecord2) currentPoint.getValue();

				// if necessary, advances to the REG_SEG that belongs
				// to the same edge, but is located at *the* line newCoordinate
				if (csr.position < newCoordinate)
				{
					currentPoint = segments.next( currentPoint );
				}
				else if (csr.position == newCoordinate)
				{
					if (csr.edge != sr.edge)
					{
						currentPoint = segments.next( currentPoint );
					}
					else
					{
						isDone = true;
						break;
					}
				}
				else
				{
					// csr.position > newCoordinate
					SegmentRecord2.setPosition( sr, newCoordinate );
					currentPoint = segments.insertBefore( sr, currentPoint );
					isDone = true;
					break;
				}
			} // while

			// no higher position found: the SEGMENT_RECORD is added to the list's end
			if (!isDone)
			{
				SegmentRecord2.setPosition( sr, newCoordinate );
				segments.add( sr );
			}
		}
	}

	/**
	 *  Returns the position (row/column coordinate) of the last segment in
	 *  the SEGMENT_LIST, or NaN if there is none.
	 */
	public double getHighestCoord()
	{
		if (segments == null || segments.isEmpty())
		{
			return Double.NaN;
		}

		return ((SegmentRecord2) segments.last()).position;
	}

	/**
	 *  Returns the position (row/column coordinate) of the first segment in
	 *  the SEGMENT_LIST, or NaN if there is none.
	 */
	public double getLowestCoord()
	{
		if (segments == null || segments.isEmpty())
		{
			return Double.NaN;
		}

		return ((SegmentRecord2) segments.first()).position;
	}

	/**
	 *  Returns the number of estimated positions stored at the specified 
	 *  (startsOnThisSweepLine) end of the SweepLine.
	 */
	public int getEstimateCount( boolean startsOnThisSweepLine )
	{
		// Index 0 holds the start side, index 1 the end side. A list that was never created counts
		// as empty.
		int index = (startsOnThisSweepLine) ? 0 : 1;

		if (estimates[ index ] == null)
		{
			return 0;
		}

		return estimates[ index ].size();
	}

	/**
	 *  Adds ESTIMATED_COORDS for the specified position to the start (if
	 *  startsOnThisSweepLine is true) or end side of this SweepLine and
	 *  returns them.
	 */
	public LevelPoint addEstimate( double estimatedCoordinate,
		double position, boolean startsOnThisSweepLine )
	{
		int index = (startsOnThisSweepLine) ? 0 : 1;

		if (estimates[ index ] == null)
		{
			estimates[ index ] = new CellList();
		}

		LevelPoint ec = new LevelPoint( estimatedCoordinate, position );
		// Appended unsorted; the list is created on first use.
		estimates[ index ].add( ec );

		return ec;
	}

	/**
	 *  Removes the first ESTIMATED_COORDS at the specified position from each
	 *  side of this SweepLine.
	 */
	public void removeEstimate( double position )
	{
		for (int i = 0; i < 2; i++)
		{
			if (estimates[ i ] == null)
			{
				continue;
			}

			for (ObjectCursor niter = estimates[ i ].iterator(); niter.hasNext(); niter
				.next())
			{
				// Compares against each point's coordinate field. Only the first equal point per
				// side is removed, and the scan does not stop at larger values.
				double coord = ((LevelPoint) niter.current()).coordinate;
				if (position > coord)
				{
					// proceeds...
				}
				else if (position == coord)
				{
					estimates[ i ].remove( niter );
					break;
				}

			}
		}

	}

	/**
	 *  Returns the ESTIMATED_COORDS list for the specified side of this 
	 *  SweepLine, or null if none has been created.
	 */
	public CellList getEstimates( boolean startsOnThisSweepLine )
	{
		int index = (startsOnThisSweepLine) ? 0 : 1;
		return estimates[ index ];
	}

	/**
	 *  Dumps ESTIMATED_COORDS to stdout.
	 */
	public void printEstimates( boolean startsOnThisSweepLine )
	{
		System.out.println( "____DEBUG_printEstCoordsSpaceInfos()" );

		int index = (startsOnThisSweepLine) ? 0 : 1;

		if (estimates[ index ] == null)
		{
			System.out.println( "  no estimated coords[" + index + "] available" );
			return;
		}

		System.out.println( "  estimated coords[" + index + "] = " + estimates[ index ] );
	}

	/**
	 *  Mark this SweepLine as being reset for rework.
	 */
	public void setDirty( boolean isDirty )
	{
		dirty = isDirty;
	}

	/**
	 *  Answer the question whether this SweepLine has been reset for rework.
	 */
	public boolean isDirty()
	{
		return dirty;
	}

	/**
	 *  Removes all ESTIMATED_COORDS at the specified side of this SweepLine.
	 */
	public void clearEstimates( boolean startsOnThisSweepLine )
	{
		int index = (startsOnThisSweepLine) ? 0 : 1;
		if (estimates[ index ] != null)
		{
			// The list is emptied but kept, so getEstimates returns an empty list rather than null
			// afterwards.
			estimates[ index ].clear();
		}
	}

	//==========================================================================
	// PENDING
	//==========================================================================

	/**
	 * Inserts a segment into the "pending" set. This differs from the insert
	 * operation by:
	 * <ul>
	 * <li>The segment needs not be fully contained in this SweepLine's range;
	 * segments are clipped according to SweepLine range</li>
	 * <li>Segments having non-overlapping ranges are ignored</li>
	 * <li>Segments are sorted in order of position (lower -> higher),
	 * removing duplications</li>
	 * </ul>
	 * 
	 */
	public void addPendingSegment( SegmentRecord2 sr )
	{
		// The position must lie within start..end here, whereas insertSegment checks it against
		// lower..upper.
		if (sr.position < getStartCoord() || sr.position > getEndCoord())
		{
			return;
		}

		// A segment that only touches the span at one end (end == lower or start == upper) counts
		// as non-overlapping and is ignored.
		if (sr.end <= getLowerCoord() || sr.start >= getUpperCoord())
		{
			return;
		}

		// Clips to lower..upper, unlike insertSegment, which clips to start..end. With lower 2 and
		// upper 8, a segment 0..5 becomes 2..5. Only copies are stored, never sr itself.
		double lowerCoord = Math.max( getLowerCoord(), sr.start );
		double upperCoord = Math.min( getUpperCoord(), sr.end );

		// REGISTER_SEGMENT
		if (pending != null)
		{
			boolean segmentExists = false;
			ListCell currentPoint = pending.firstCell();

			while (currentPoint != null && !segmentExists)
			{
				SegmentRecord2 sr2 = (SegmentRecord2) currentPoint.getValue();

				// Skips lower positions and segments of other edges at the same position
				if (sr2.position < sr.position)
				{
					currentPoint = pending.next( currentPoint );
				}
				else if (sr2.position == sr.position && sr2.edge != sr.edge)
				{
					currentPoint = pending.next( currentPoint );
				}
				else
				{
					// Either the edge already has a segment here, or the new
					// segment belongs in front of a higher position
					if (sr2.position > sr.position)
					{
						SegmentRecord2 newRecord =
							new SegmentRecord2( sr.edge, sr.position, lowerCoord, upperCoord );
						currentPoint = pending.insertBefore( newRecord, currentPoint );
					}
					segmentExists = true;
					break;
				}
			}

			if (!segmentExists)
			{
				SegmentRecord2 sr2 =
					new SegmentRecord2( sr.edge, sr.position, lowerCoord, upperCoord );
				pending.add( sr2 );
			}

			return;

		}
		else
		{
			pending = new CellList();
			SegmentRecord2 sr2 = new SegmentRecord2( sr.edge, sr.position, lowerCoord,
				upperCoord );
			pending.add( sr2 );
			// Only a set created here may be emptied by clearPending.
			ownsPending = true;
			return;
		}
	}

	/**
	 * Returns true if the "pending" set holds a segment of another edge than
	 * the specified one at the given position whose range contains the
	 * coordinate. The search stops at the first segment beyond position.
	 * 
	 */
	public boolean hasOverlappingSegment(
		double coordinate,
		double position,
		Edge edge )
	{
		if (pending == null)
		{
			return false;
		}

		boolean hadOverlappingSegmentFromOtherEdge = false;
		boolean hadOverlapOrSegmentNextLine = false;

		// Relies on pending being sorted by ascending position, so the scan can stop at the first
		// record beyond position. The range test includes both ends: another edge's record at
		// position 5 spanning 1..4 matches coordinate 4 at position 5.
		for (ObjectCursor niter = pending.iterator(); niter.hasNext()
			&& !hadOverlapOrSegmentNextLine; niter.next())
		{
			SegmentRecord2 sr = (SegmentRecord2) niter.current();

			if (sr.position == position)
			{
				if (sr.edge != edge)
				{
					if (coordinate >= sr.start && coordinate <= sr.end)
					{
						hadOverlapOrSegmentNextLine = true;
						hadOverlappingSegmentFromOtherEdge = true;

						continue;
					}
				}
			}

			if (sr.position > position)
			{
				hadOverlapOrSegmentNextLine = true;
				continue;
			}
		}

		return hadOverlappingSegmentFromOtherEdge;
	}

	/**
	 * Clears the "pending" set if it was created by this SweepLine.
	 */
	public void clearPending()
	{
		if (pending == null)
		{
			return;
		}

		if (!ownsPending)
		{
			return;
		}

		// The set is emptied but kept for further additions.
		pending.clear();

	}

	//==========================================================================
	// STATISTICS
	//==========================================================================

	/**
	 *  Returns the cached count if one is set, otherwise the number of
	 *  distinct segment positions in this SweepLine.
	 */
	public int countPositions( DataMap ug, DataMap ag )
	{
		// A cached value other than -1 bypasses the count entirely.
		if (cachedCount != -1)
		{
			return cachedCount;
		}

		int count = 0;

		// Starts one below the lower bound so the first record always counts. Because the list is
		// sorted by position, this counts distinct positions: positions 1, 1, 3 give 2. segments
		// is created only by the first insert, so before it there is nothing to count.
		if (segments == null)
		{
			return 0;
		}

		double currentLevel = getLowerCoord() - 1;

		for (ObjectCursor niter = segments.iterator(); niter.hasNext(); niter.next())
		{
			SegmentRecord2 sr = (SegmentRecord2) niter.current();

			if (sr.position > currentLevel)
			{
				count++;
				currentLevel = sr.position;
				continue;
			}
		}

		return count;
	}

}
