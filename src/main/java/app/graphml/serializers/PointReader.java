/*
 * Reads a Point element back into a Point2D.Double. Each missing coordinate defaults to zero.
 */
package app.graphml.serializers;

import java.awt.geom.Point2D;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Point element back into a Point2D.
 */
class PointReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Point");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			// For example, x="3.5" with no y gives the point (3.5, 0.0).
			return new Point2D.Double(XmlValues.number(node, "x", 0), XmlValues.number(node, "y", 0));
		}
		catch (IllegalArgumentException e)
		{
			// A coordinate that cannot be parsed is passed on as a ReadException.
			throw new ReadException("Bad Point element", e);
		}
	}
}
