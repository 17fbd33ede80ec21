package q.Q.q.F;

import java.util.HashMap;
import java.util.Map;

/**
 * Creation properties of the node or edge being read, filled from its data before it is created.
 */
public class k
{

	public static final String IS_FOLDER_NODE = "y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE";
	public static final String IS_GROUP_NODE = "y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE";
	public static final String REALIZER = "y.io.graphml.input.CreationPropertyKeys.REALIZER";

	private final Map values = new HashMap();

	public Object get(String key)
	{
		return values.get(key);
	}

	public boolean getBoolean(String key)
	{
		return Boolean.TRUE.equals(values.get(key));
	}

	public void set(String key, Object value)
	{
		values.put(key, value);
	}
}
