/*
 * Sweep event at an x position covering a y interval, marked open or closed and tied to a
 * SplitStrategy shape. The constructor stores the y ends in ascending order, e.g. y1 7 and y2 3
 * give yBegin 3 and yEnd 7.
 */
package app.layout.bends;

import app.util.Ordering;

class SweepEvent implements Comparable
{
	SweepEvent (boolean isOpen, SplitStrategy shape)
	{
		this (isOpen, 0.0, 0.0, 0.0, shape);
	}

	SweepEvent (boolean isOpen, double x, double y1, double y2, final SplitStrategy shape)
	{
		this.open = isOpen;
		this.shape = shape;
		this.x = x;

		if (y1 < y2)
		{
			yBegin = y1;
			yEnd = y2;
		}
		else
		{
			yBegin = y2;
			yEnd = y1;
		}
	}

	public int compareTo (final Object o)
	{
		final SweepEvent other = (SweepEvent) o;

		int result = Ordering.compare (x, other.x);
		if (result != 0) return result;

		// At equal x, open events sort before closed ones, and two events of the same kind tie.
		if (open) return ((other.open) ? 0 : -1);
		else return ((other.open) ? 1 : 0);
	}

	@Override public String toString ()
	{
		return "Event{" +
				"open=" + open +
				", x=" + x +
				", yBegin=" + yBegin +
				", yEnd=" + yEnd +
				", openEventCount=" + openEventCount +
				", graphicalObject=" + shape +
				'}';
	}

	int openEventCount;
	final boolean open;
	final double yBegin;
	final double yEnd;
	final double x;
	final SplitStrategy shape;
}
