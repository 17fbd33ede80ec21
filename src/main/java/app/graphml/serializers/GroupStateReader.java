package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Grouping element: Boolean.TRUE for a folder, FALSE for a group.
 */
class GroupStateReader implements ValueDeserializer
{

	GroupStateReader(GraphMLSerializers owner)
	{
	}

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Grouping");
	}

	public Object read(Node node, ReadContext context)
	{
		return Boolean.valueOf("true".equals(XmlValues.attribute(node, "folder")));
	}
}
