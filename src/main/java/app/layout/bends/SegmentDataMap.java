/*
 * Data provider keyed by Segment2: accepts is true only for Segment2 instances, and get and put
 * use a private HashMap, so get returns null for keys never put.
 */
package app.layout.bends;

import java.util.HashMap;

class SegmentDataMap extends app.util.DataProvider
{
	private HashMap map;

	public SegmentDataMap()
	{
		super();
		map = new HashMap();
	}

	public boolean accepts( Object object )
	{
		if ((object instanceof Segment2))
		{
			return true;
		}
		return false;
	}

	public Object get( Object object )
	{
		return map.get (object);
	}

	public void put( Segment2 segment, Object data )
	{
		map.put (segment, data);
	}
}
