/*
 * Pairs a double key with an open flag; compareTo looks at the key only, so the flag never breaks
 * ties.
 */
package app.layout.bends;

import app.util.Ordering;

class EventKey implements Comparable
{
	public int compareTo (final Object o)
	{
		final EventKey other = (EventKey) o;
		return Ordering.compare (this.key, other.key);
	}

	final double key;
	final boolean open;

	EventKey (double k, boolean o)
	{
		this.key = k;
		this.open = o;
	}
}
