/*
 * Turns an edge visual element back into a Polyline. It searches the owner's edge serializer list
 * in order, and the first whose canRead accepts the element wins. That serializer first creates
 * the realizer and then fills it from the same element.
 */
package app.graphml.serializers;

import java.util.List;

import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;
import app.canvas.Polyline;

/**
 * Reads an edge visual with the first EdgeRealizerSerializer of the owner's list that canRead it.
 */
class EdgeRealizerReader implements ValueDeserializer
{

	/**
	 * The list is fetched from the owner on every lookup, so serializers added later are still
	 * seen.
	 */
	private final GraphMLSerializers owner;

	EdgeRealizerReader(GraphMLSerializers owner)
	{
		this.owner = owner;
	}

	private EdgeRealizerSerializer find(Node node, ReadContext context)
	{
		List serializers = GraphMLSerializers.getEdgeRealizerSerializers(owner);
		for (int i = 0; i < serializers.size(); i++)
		{
			EdgeRealizerSerializer serializer = (EdgeRealizerSerializer)serializers.get(i);
			// List order alone decides, so an earlier entry shadows any later one that would also
			// accept the element.
			if (serializer.canRead(node, context))
				return serializer;
		}
		// Null means no serializer accepts the element, and canRead reports that as false.
		return null;
	}

	public boolean canRead(Node node, ReadContext context)
	{
		return find(node, context) != null;
	}

	/**
	 * Call only after canRead returned true for the same node and context, because the lookup is
	 * run again here.
	 */
	public Object read(Node node, ReadContext context) throws ReadException
	{
		EdgeRealizerSerializer serializer = find(node, context);
		// Creation and reading are separate steps, so the serializer can choose the realizer from
		// the element before filling it.
		Polyline realizer = serializer.createRealizer(node, context);
		serializer.readRealizer(realizer, node, context);
		return realizer;
	}
}
