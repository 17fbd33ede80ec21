/*
 * Writes a Color as a Color element with an eight-digit # hex value that ColorReader reads back
 * with its alpha.
 */
package app.graphml.serializers;

import java.awt.Color;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a Color as a Color element.
 */
class ColorWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Color;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		Color v = (Color)value;
		writer.writeStartElement("Color", BaseSerializers.NAMESPACE);
		// OR-ing in bit 32 forces nine hex digits, so opaque blue 0xff0000ff becomes "1ff0000ff";
		// dropping the leading 1 keeps the zero padding.
		writer.writeAttribute("value", "#" + Long.toHexString(0x100000000L | (v.getRGB() & 0xffffffffL)).substring(1));
		writer.writeEndElement();
	}
}
