/*
 * Reads a node visual element into a realizer. It picks a serializer by exact element name and
 * namespace, not by a canRead test. The chosen serializer first creates the realizer and then
 * reads the element into it.
 */
package app.graphml.serializers;

import java.util.List;

import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;
import app.canvas.BasicNodeRealizer;

/**
 * Reads a node visual with the first serializer of the owner's list whose element it is.
 */
class NodeRealizerReader implements ValueDeserializer
{

	private final GraphMLSerializers owner;

	NodeRealizerReader(GraphMLSerializers owner)
	{
		this.owner = owner;
	}

	private NodeRealizerSerializer find(Node node)
	{
		// Text and other non-element nodes can never match, so they are rejected early.
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return null;
		List serializers = GraphMLSerializers.getNodeRealizerSerializers(owner);
		for (int i = 0; i < serializers.size(); i++)
		{
			NodeRealizerSerializer serializer = (NodeRealizerSerializer)serializers.get(i);
			// Both parts must match. A PointNode element in BaseSerializers.NAMESPACE picks
			// PointNodeSerializer. A parser that is not namespace aware gives a null namespace, so
			// nothing matches.
			if (serializer.getTypeName().equals(node.getLocalName()) && serializer.getNamespaceUri().equals(node.getNamespaceURI()))
				return serializer;
		}
		// The first match in list order wins, with no ranking by class as on the writing side.
		return null;
	}

	public boolean canRead(Node node, ReadContext context)
	{
		return find(node) != null;
	}

	/**
	 * Expects canRead to have returned true for the same node.
	 */
	public Object read(Node node, ReadContext context) throws ReadException
	{
		NodeRealizerSerializer serializer = find(node);
		BasicNodeRealizer realizer = serializer.createRealizer(node, context);
		serializer.readRealizer(realizer, node, context);
		return realizer;
	}
}
