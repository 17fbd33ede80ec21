/*
 * Writes a Font as a Font element that holds its name, style and size as attributes.
 */
package app.graphml.serializers;

import java.awt.Font;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a Font as a Font element.
 */
class FontWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Font;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		Font v = (Font)value;
		writer.writeStartElement("Font", BaseSerializers.NAMESPACE);
		writer.writeAttribute("name", v.getName());
		// The style is the int bit set, e.g. Font.BOLD | Font.ITALIC gives "3".
		writer.writeAttribute("style", String.valueOf(v.getStyle()));
		// getSize2D keeps a fractional size such as 10.5, which FontReader restores through
		// deriveFont.
		writer.writeAttribute("size", String.valueOf(v.getSize2D()));
		writer.writeEndElement();
	}
}
