package app.layout.bends;

import java.util.HashMap;

/**
 * Holds data only for IntervalEvent keys; accepts reports which keys belong here.
 */
class EventDataMap extends app.util.DataProvider
{
	private HashMap map;

	public EventDataMap()
	{
		super();
		map = new HashMap();
	}

	public boolean accepts( Object object )
	{
		if ((object instanceof IntervalEvent))
		{
			return true;
		}
		return false;
	}

	public Object get( Object object )
	{
		return map.get (object);
	}

	public void put( IntervalEvent node, Object data )
	{
		map.put (node, data);
	}
}
