package q.Q.q.F;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The read listeners of one read, told in the order they were added.
 */
public class ReadEvents
{

	private final List listeners = new ArrayList();

	public void addListener(ReadListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(ReadListener listener)
	{
		listeners.remove(listener);
	}

	public void fireItemRead(Object item, ReadContext context) throws ReadException
	{
		for (Iterator it = listeners.iterator(); it.hasNext();)
			((ReadListener)it.next()).itemRead(item, context);
	}
}
