/*
 * Writes any Line2D as an empty Arrow element whose four endpoint attributes ArrowReader reads
 * back in the same order.
 */
package app.graphml.serializers;

import java.awt.geom.Line2D;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a Line2D as a Arrow element.
 */
class ArrowWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Line2D;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		Line2D v = (Line2D)value;
		writer.writeStartElement("Arrow", BaseSerializers.NAMESPACE);
		// String.valueOf gives the double's full text, so an endpoint at 3 is written as "3.0" and
		// parses back to the same value.
		writer.writeAttribute("x1", String.valueOf(v.getX1()));
		writer.writeAttribute("y1", String.valueOf(v.getY1()));
		writer.writeAttribute("x2", String.valueOf(v.getX2()));
		writer.writeAttribute("y2", String.valueOf(v.getY2()));
		writer.writeEndElement();
	}
}
