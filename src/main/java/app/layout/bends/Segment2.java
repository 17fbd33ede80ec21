/*
 * Axis-aligned segment between two points whose getters swap the roles of x and y by the vertical
 * flag: a vertical segment reports x as its lower and upper coords and y as its start and end, and
 * a horizontal one the reverse. It also holds two interval-event slots, a removed mark, a marked
 * flag and float bounds.
 */
package app.layout.bends;

import app.geom.Point;

class Segment2
{
	public IntervalEvent getFirstEnd ()
	{
		return endpoints[0];
	}

	public IntervalEvent getSecondEnd ()
	{
		return endpoints[1];
	}

	/**
	 * Spans are signed differences of second minus first, e.g. a vertical segment from (2,5) to
	 * (2,9) has primary span 0 and secondary span 4.
	 */
	public double getPrimarySpan ()
	{
		if (vertical) return (second.x - first.x);
		return (second.y - first.y);
	}

	public double getSecondarySpan ()
	{
		if (vertical) return (second.y - first.y);
		return (second.x - first.x);
	}

	public double getMidX ()
	{
		return (this.first.x + this.second.x) / 2.0;
	}

	public double getMidY ()
	{
		return (this.first.y + this.second.y) / 2.0;
	}

	public double getLowerCoord ()
	{
		if (vertical) return this.first.x;
		return this.first.y;
	}

	public double getUpperCoord ()
	{
		if (vertical) return second.x;
		return second.y;
	}

	public double getStartCoord ()
	{
		if (vertical) return first.y;
		return first.x;
	}

	public double getEndCoord ()
	{
		if (vertical) return second.y;
		return second.x;
	}

	public boolean isVertical ()
	{
		return vertical;
	}

	public boolean isRemoved ()
	{
		return removed;
	}

	public String toString ()
	{
		StringBuilder sb = new StringBuilder ();

		sb.append ("[");
		sb.append (vertical ? "vertical" : "horizontal");

		sb.append (";");

		sb.append ("(");
		sb.append (first);
		sb.append (")");

		sb.append ("(");
		sb.append (second);
		sb.append (")");

		sb.append ("]");

		return sb.toString ();
	}

	public void setEndpoints (IntervalEvent firstEnd, IntervalEvent secondEnd)
	{
		this.endpoints[0] = firstEnd;
		this.endpoints[1] = secondEnd;
	}

	public void markRemoved ()
	{
		this.removed = true;
	}

	public Segment2 (double sx, double sy, double ex, double ey, boolean isVertical)
	{
		this.first = new Point (sx, sy);
		this.second = new Point (ex, ey);

		// Both slots stay null until setEndpoints fills them.
		this.endpoints = new IntervalEvent[2];

		this.vertical = isVertical;
	}

	public Point first;
	public Point second;

	private IntervalEvent[] endpoints;

	boolean marked;

	protected boolean vertical;

	private boolean removed;

	/**
	 * The bounds start as an empty range, with the minimum above the maximum.
	 */
	float minBound = Float.MAX_VALUE;

	float maxBound = -Float.MAX_VALUE;
}
