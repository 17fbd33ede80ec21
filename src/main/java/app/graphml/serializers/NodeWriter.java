package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.WriteHandler;
import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.graph.Node2;

/**
 * Writes the visual of each node of a DefaultGraph. A visual that no serializer knows is left
 * out when IGNORE_UNKNOWN_REALIZERS is set, else the write fails.
 */
class NodeWriter implements WriteHandler
{

	static final String KEY = "nodegraphics";

	NodeWriter(GraphMLSerializers owner)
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

	private static BasicNodeRealizer visual(Object item, WriteContext context)
	{
		if (!(item instanceof Node2) || !(context.getGraph() instanceof DefaultGraph))
			return null;
		return ((DefaultGraph)context.getGraph()).nodeRealizerOf((Node2)item);
	}

	public boolean canWrite(Object item, WriteContext context)
	{
		BasicNodeRealizer realizer = visual(item, context);
		return realizer != null && (!context.isSet(WriteContext.IGNORE_UNKNOWN_REALIZERS) || context.findValueSerializer(realizer) != null);
	}

	public void write(Object item, WriteContext context) throws WriteException
	{
		BasicNodeRealizer realizer = visual(item, context);
		if (!context.writeValue(realizer))
			throw new WriteException("No serializer for node visual " + realizer.getClass().getName());
	}
}
