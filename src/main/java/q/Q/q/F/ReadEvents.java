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

	/**
	 * With IGNORE_POSTPROCESSOR_ERRORS set, a failing listener is skipped and the others are
	 * still told.
	 */
	public void fireItemRead(Object item, ReadContext context) throws ReadException
	{
		for (Iterator it = listeners.iterator(); it.hasNext();)
		{
			ReadListener listener = (ReadListener)it.next();
			try
			{
				listener.itemRead(item, context);
			}
			catch (ReadException e)
			{
				if (!context.isSet(ReadContext.IGNORE_POSTPROCESSOR_ERRORS))
					throw e;
			}
			catch (RuntimeException e)
			{
				if (!context.isSet(ReadContext.IGNORE_POSTPROCESSOR_ERRORS))
					throw new ReadException("Post-processing failed: " + e, e);
			}
		}
	}
}
