/*
 * Writes a Dimension as a Size element whose width and height are integer text. SizeReader parses
 * them back as doubles and truncates them without loss.
 */
package app.graphml.serializers;

import java.awt.Dimension;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a Dimension as a Size element.
 */
class SizeWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Dimension;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		Dimension v = (Dimension)value;
		writer.writeStartElement("Size", BaseSerializers.NAMESPACE);
		// The int fields are read directly rather than through Dimension's double getters.
		writer.writeAttribute("width", String.valueOf(v.width));
		writer.writeAttribute("height", String.valueOf(v.height));
		writer.writeEndElement();
	}
}
