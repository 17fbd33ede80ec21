/*
 * Writes a Rectangle2D as a Rect element with x, y, width and height as decimal text attributes,
 * which RectReader parses back into the same values.
 */
package app.graphml.serializers;

import java.awt.geom.Rectangle2D;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a Rectangle2D as a Rect element.
 */
class RectWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Rectangle2D;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		Rectangle2D v = (Rectangle2D)value;
		writer.writeStartElement("Rect", BaseSerializers.NAMESPACE);
		// String.valueOf on a double gives text such as "12.5" or "NaN", and Double.parseDouble in
		// RectReader accepts both.
		writer.writeAttribute("x", String.valueOf(v.getX()));
		writer.writeAttribute("y", String.valueOf(v.getY()));
		writer.writeAttribute("width", String.valueOf(v.getWidth()));
		writer.writeAttribute("height", String.valueOf(v.getHeight()));
		writer.writeEndElement();
	}
}
