package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.WriteHandler;

/**
 * Writes the graph itself as a graph-level value, where a value serializer knows it.
 */
class GraphWriter implements WriteHandler
{

	static final String KEY = "graph";

	GraphWriter(GraphMLSerializers owner)
	{
	}

	public String getScope()
	{
		return "graph";
	}

	public String getKeyName()
	{
		return KEY;
	}

	public boolean canWrite(Object item, WriteContext context)
	{
		return context.findValueSerializer(item) != null;
	}

	public void write(Object item, WriteContext context) throws WriteException
	{
		context.writeValue(item);
	}
}
