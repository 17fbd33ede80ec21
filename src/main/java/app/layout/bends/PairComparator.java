package app.layout.bends;

abstract class PairComparator
{
	/**
	 * Reports whether two objects match; it does not order them.
	 */
	public abstract boolean compare( Object event1, Object event2 );
}
