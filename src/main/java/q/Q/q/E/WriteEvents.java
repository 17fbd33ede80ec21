package q.Q.q.E;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The write listeners of one write, told in the order they were added.
 */
public class WriteEvents
{

	private final List listeners = new ArrayList();

	public void addListener(WriteListener listener)
	{
		listeners.add(listener);
	}

	public void fireItemStarted(Object item, WriteContext context) throws WriteException
	{
		for (Iterator it = listeners.iterator(); it.hasNext();)
			((WriteListener)it.next()).itemStarted(item, context);
	}
}
