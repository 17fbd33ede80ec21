package app.layout.bends;

/**
 * Matches sweep events that have the same id.
 */
class SameIdMatcher extends PairMatcher
{
	/**
	 * Both arguments are cast to IntervalEvent, so any other type throws.
	 */
	public boolean matches( Object v1, Object v2 )
	{
		return ((IntervalEvent) v1).getEventId() == ((IntervalEvent) v2).getEventId();
	}
}
