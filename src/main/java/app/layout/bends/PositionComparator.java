package app.layout.bends;

/**
 * Matches sweep events that have the same id.
 */
class PositionComparator extends PairComparator
{
	/**
	 * Both arguments are cast to SweepEvent5, so any other type throws.
	 */
	public boolean compare( Object v1, Object v2 )
	{
		return ((SweepEvent5) v1).getEventId() == ((SweepEvent5) v2).getEventId();
	}
}
