/*
 * Picks a serializer for an edge visual (Polyline) from the owner's edge serializer list and wraps
 * its output in one element. A serializer qualifies only if the visual is an instance of its
 * realizer class and its shouldWriteRealizer test passes. canWrite and write each repeat the same
 * search.
 */
package app.graphml.serializers;

import java.util.List;

import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import app.canvas.Polyline;

/**
 * Writes an edge visual with the first (newest) EdgeRealizerSerializer of the owner's list that
 * takes it.
 */
class EdgeRealizerWriter implements ValueSerializer
{

	private final GraphMLSerializers owner;

	EdgeRealizerWriter(GraphMLSerializers owner)
	{
		this.owner = owner;
	}

	/**
	 * Returns the first serializer in list order that qualifies; unlike the node writer, there is
	 * no ranking by how specific the class is.
	 */
	private EdgeRealizerSerializer find(Polyline realizer, WriteContext context)
	{
		List serializers = GraphMLSerializers.getEdgeRealizerSerializers(owner);
		for (int i = 0; i < serializers.size(); i++)
		{
			EdgeRealizerSerializer serializer = (EdgeRealizerSerializer)serializers.get(i);
			// Both tests must pass: a disabled polyline passes DisabledEdgeSerializer's test, but
			// only if the class check also holds.
			if (serializer.getRealizerClass().isInstance(realizer) && serializer.shouldWriteRealizer(realizer, context))
				return serializer;
		}
		// Null means no serializer fits, which canWrite reports as false.
		return null;
	}

	public boolean canWrite(Object value, WriteContext context)
	{
		// The instanceof check comes first, so find never receives a value that is not a Polyline.
		return value instanceof Polyline && find((Polyline)value, context) != null;
	}

	/**
	 * Expects canWrite to have returned true for the same value and context.
	 */
	public void write(Object value, XmlWriter writer, WriteContext context) throws WriteException
	{
		Polyline realizer = (Polyline)value;
		EdgeRealizerSerializer serializer = find(realizer, context);
		// The element name and namespace come from the serializer that was chosen, e.g.
		// DisabledEdge.
		writer.writeStartElement(serializer.getLocalName(), serializer.getNamespaceUri());
		// writeRealizer runs before writeRealizerDetails inside the one element, and the element
		// is closed here, so neither call should close it.
		serializer.writeRealizer(realizer, writer, context);
		serializer.writeRealizerDetails(realizer, writer, context);
		writer.writeEndElement();
	}
}
