package app.graphml.serializers;

import java.util.List;

import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import app.canvas.BasicNodeRealizer;

/**
 * Writes a node visual through the owner's NodeRealizerSerializer list.
 */
class NodeRealizerWriter implements ValueSerializer
{

	private final GraphMLSerializers owner;

	NodeRealizerWriter(GraphMLSerializers owner)
	{
		this.owner = owner;
	}

	/**
	 * Of the serializers that can write the visual, the one with the most specific realizer
	 * class; the first in the list (the newest) among equals. Null if none can.
	 */
	static NodeRealizerSerializer find(GraphMLSerializers owner, BasicNodeRealizer realizer, WriteContext context)
	{
		List serializers = GraphMLSerializers.getNodeRealizerSerializers(owner);
		NodeRealizerSerializer best = null;
		for (int i = 0; i < serializers.size(); i++)
		{
			NodeRealizerSerializer serializer = (NodeRealizerSerializer)serializers.get(i);
			if (!serializer.canWrite(realizer, context))
				continue;
			if (best == null || best.getRealizerClass().isAssignableFrom(serializer.getRealizerClass())
				&& best.getRealizerClass() != serializer.getRealizerClass())
				best = serializer;
		}
		return best;
	}

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof BasicNodeRealizer && find(owner, (BasicNodeRealizer)value, context) != null;
	}

	public void write(Object value, XmlWriter writer, WriteContext context) throws WriteException
	{
		BasicNodeRealizer realizer = (BasicNodeRealizer)value;
		NodeRealizerSerializer serializer = find(owner, realizer, context);
		writer.writeStartElement(serializer.getTypeName(), serializer.getNamespaceUri());
		serializer.writeRealizer(realizer, writer, context);
		serializer.writeRealizerDetails(realizer, writer, context);
		writer.writeEndElement();
	}
}
