package app.layout.bends;

class VertexOrder
{
	private app.geom.GridKey first;
	private app.geom.GridKey second;

	VertexOrder( app.geom.GridKey first, app.geom.GridKey second )
	{
		this.first = first;
		this.second = second;
	}

	private boolean sameRow()
	{
		return first.row == second.row;
	}

	boolean firstRightOfSecond()
	{
		return sameRow() && first.column > second.column;
	}

	boolean firstLeftOfSecond()
	{
		return sameRow() && first.column < second.column;
	}

	/**
	 * True when the rows differ and the first row is smaller.
	 */
	boolean firstEarlierColumn()
	{
		return ! sameRow() && first.row < second.row;
	}

	/**
	 * True when the rows differ and the first row is larger.
	 */
	boolean firstLaterColumn()
	{
		return ! sameRow() && first.row > second.row;
	}

	// defines order: 0 RightOfSecond, 1 LeftOfSecond, 2 LaterRow, 3 otherwise
	int relation()
	{
		if (firstRightOfSecond())
		{
			return 0;
		}
		if (firstLeftOfSecond())
		{
			return 1;
		}
		if (firstLaterColumn())
		{
			return 2;
		}
		// 3 covers a first vertex on an earlier row as well as identical positions.
		return 3;
	}

	static boolean sameRowOf( VertexOrder x )
	{
		return x.sameRow();
	}
}
