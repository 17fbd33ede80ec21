package app.graphml.serializers;

import q.Q.q.BaseSerializers;
import q.Q.q.E.V;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;
import app.graph.Node2;

/**
 * Writes the group or folder state of a node, as the group structure (lookup V) gives it, as a
 * Grouping element.
 */
class GroupStateWriter implements ValueSerializer
{

	GroupStateWriter(GraphMLSerializers owner)
	{
	}

	public boolean canWrite(Object value, WriteContext context)
	{
		V groups = (V)context.lookup(V.class);
		return value instanceof Node2 && groups != null && (groups.isGroupNode((Node2)value) || groups.isFolderNode((Node2)value));
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		V groups = (V)context.lookup(V.class);
		writer.writeStartElement("Grouping", BaseSerializers.NAMESPACE);
		writer.writeAttribute("folder", String.valueOf(groups.isFolderNode((Node2)value)));
		writer.writeEndElement();
	}
}
