/*
 * Writes a PortData as a NodePort element in the shared namespace. Visibility goes in as an
 * attribute, and the port's user data is nested inside through the user-data serializer before the
 * element is closed.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import app.canvas.PortData;

/**
 * Writes a port as a NodePort element; its user data goes through PortUserDataSerializer.
 */
class PortWriter implements ValueSerializer
{

	private final BaseUserDataSerializer userData = new PortUserDataSerializer();

	PortWriter(GraphMLSerializers owner)
	{
	}

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof PortData;
	}

	public void write(Object value, XmlWriter writer, WriteContext context) throws WriteException
	{
		PortData port = (PortData)value;
		writer.writeStartElement("NodePort", BaseSerializers.NAMESPACE);
		// This comes out as "true" or "false", and PortReader reads it back by testing only for
		// "false".
		writer.writeAttribute("visible", String.valueOf(port.isVisible()));
		userData.write(port, writer, context);
		writer.writeEndElement();
	}
}
