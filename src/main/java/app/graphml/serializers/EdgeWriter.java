/*
 * Writes, under the data key "edgegraphics", the polyline that a DefaultGraph keeps for each edge.
 * canWrite selects the edges, and write sends the polyline through the context's value
 * serializers. When IGNORE_UNKNOWN_REALIZERS is not set, an edge whose visual no serializer knows
 * is still accepted and then fails in write.
 */
package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.WriteHandler;
import app.canvas.DefaultGraph;
import app.canvas.Polyline;
import app.graph.Edge;

/**
 * Writes the visual of each edge of a DefaultGraph, under the same rule as NodeWriter.
 */
class EdgeWriter implements WriteHandler
{

	/**
	 * GroupingHandler compares attr.name against the KEY constants of the other writers.
	 */
	static final String KEY = "edgegraphics";

	EdgeWriter(GraphMLSerializers owner)
	{
	}

	public String getScope()
	{
		return "edge";
	}

	public String getKeyName()
	{
		return KEY;
	}

	/**
	 * Returns null for items that are not edges and for graphs that are not a DefaultGraph.
	 */
	private static Polyline visual(Object item, WriteContext context)
	{
		if (!(item instanceof Edge) || !(context.getGraph() instanceof DefaultGraph))
			return null;
		return ((DefaultGraph)context.getGraph()).polylineOf((Edge)item);
	}

	public boolean canWrite(Object item, WriteContext context)
	{
		Polyline realizer = visual(item, context);
		// Example: with the flag unset, any edge with a polyline gives true; with it set, the edge
		// also needs a serializer that findValueSerializer can locate.
		return realizer != null && (!context.isSet(WriteContext.IGNORE_UNKNOWN_REALIZERS) || context.findValueSerializer(realizer) != null);
	}

	public void write(Object item, WriteContext context) throws WriteException
	{
		Polyline realizer = visual(item, context);
		// A false result from writeValue means no serializer took the visual, so the write stops
		// with the class name in the message.
		if (!context.writeValue(realizer))
			throw new WriteException("No serializer for edge visual " + realizer.getClass().getName());
	}
}
