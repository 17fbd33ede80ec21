/*
 * Classifies where the first point lies relative to the second. Points in the same row compare by
 * x, and points in different rows compare by y.
 */
package app.layout.bends;

class VertexOrder
{
	private app.geom.Point first;
	private app.geom.Point second;

	VertexOrder( app.geom.Point first, app.geom.Point second )
	{
		this.first = first;
		this.second = second;
	}

	private boolean sameRow()
	{
		return first.y == second.y;
	}

	boolean firstRightOfSecond()
	{
		return sameRow() && first.x > second.x;
	}

	boolean firstLeftOfSecond()
	{
		return sameRow() && first.x < second.x;
	}

	boolean firstAboveSecond()
	{
		return ! sameRow() && first.y < second.y;
	}

	boolean firstBelowSecond()
	{
		return ! sameRow() && first.y > second.y;
	}

	// defines order: 0 RightOfSecond, 1 LeftOfSecond, 2 BelowSecond, 3 otherwise
	int relation()
	{
		// Identical points share a row and differ in neither x nor y, so they fall through to 3,
		// as does a first point above the second.
		if (firstRightOfSecond())
		{
			return 0;
		}
		if (firstLeftOfSecond())
		{
			return 1;
		}
		if (firstBelowSecond())
		{
			return 2;
		}
		return 3;
	}

	static boolean sameRowOf( VertexOrder order )
	{
		return order.sameRow();
	}
}
