/*
 * Turns a NodePort element into a PortData. The visible attribute sets the port's visibility, and
 * each child that the user-data serializer accepts sets its user data, so the last such child
 * wins.
 */
package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;
import app.canvas.PortData;

/**
 * Reads a NodePort element back into a PortData with its user data.
 */
class PortReader implements ValueDeserializer
{

	private final BaseUserDataSerializer userData = new PortUserDataSerializer();

	PortReader(GraphMLSerializers owner)
	{
	}

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "NodePort");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		PortData port = new PortData();
		// Only the literal "false" hides the port; a missing or any other value leaves it visible.
		port.setVisible(!"false".equals(XmlValues.attribute(node, "visible")));
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (userData.accepts(child))
				port.setUserData(userData.read(child, context));
		return port;
	}
}
