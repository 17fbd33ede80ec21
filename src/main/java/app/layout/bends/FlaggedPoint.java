package app.layout.bends;

import java.awt.geom.Point2D;

/**
 * 2D point that carries a boolean flag.
 */
class FlaggedPoint extends Point2D.Double
{
	/**
	 * Without an explicit flag the point is created with the flag set to true.
	 */
	FlaggedPoint (double x, double y)
	{
		this (x, y, true);
	}

	FlaggedPoint (double x, double y, boolean flag)
	{
		super (x, y);
		this.flag = flag;
	}

	boolean flag;
}
