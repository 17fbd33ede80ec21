package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.WriteHandler;
import app.graph.Node2;

/**
 * Writes whether a node is a group or a folder node (GroupStateWriter writes the value).
 */
class GroupWriter implements WriteHandler
{

	static final String KEY = "grouping";

	GroupWriter(GraphMLSerializers owner)
	{
	}

	public String getScope()
	{
		return "node";
	}

	public String getKeyName()
	{
		return KEY;
	}

	public boolean canWrite(Object item, WriteContext context)
	{
		return item instanceof Node2 && context.findValueSerializer(item) != null;
	}

	public void write(Object item, WriteContext context) throws WriteException
	{
		context.writeValue(item);
	}
}
