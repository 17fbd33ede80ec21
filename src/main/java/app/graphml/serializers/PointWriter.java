/*
 * Writes any Point2D as a Point element with x and y attributes, which PointReader reads back.
 */
package app.graphml.serializers;

import java.awt.geom.Point2D;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a Point2D as a Point element.
 */
class PointWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Point2D;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		Point2D v = (Point2D)value;
		writer.writeStartElement("Point", BaseSerializers.NAMESPACE);
		// Coordinates are written as double text, so integer points also appear in that form, e.g.
		// 3 becomes "3.0".
		writer.writeAttribute("x", String.valueOf(v.getX()));
		writer.writeAttribute("y", String.valueOf(v.getY()));
		writer.writeEndElement();
	}
}
