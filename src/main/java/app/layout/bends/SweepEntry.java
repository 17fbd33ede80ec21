/*
 * Holds a coordinate and a value; compareTo looks at the coordinate only, so entries with equal
 * coordinates compare equal whatever their values.
 */
package app.layout.bends;

import app.util.Ordering;

class SweepEntry implements Comparable
{
	SweepEntry (double coordinate, double value)
	{
		this.coordinate = coordinate;
		this.value = value;
	}

	public int compareTo (Object node)
	{
		return Ordering.compare (this.coordinate, ((SweepEntry) node).coordinate);
	}

	public String toString ()
	{
		return "SweepEntry{" + "coordinate=" + coordinate + ", value=" + value + '}';
	}

	final double coordinate;
	final double value;
}
