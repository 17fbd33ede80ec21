/*
 * Reads the x, y, width and height attributes of a Rect element into a Rectangle2D.Double, taking
 * each missing attribute as 0.
 */
package app.graphml.serializers;

import java.awt.geom.Rectangle2D;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Rect element back into a Rectangle2D.
 */
class RectReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Rect");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			return new Rectangle2D.Double(XmlValues.number(node, "x", 0), XmlValues.number(node, "y", 0),
				XmlValues.number(node, "width", 0), XmlValues.number(node, "height", 0));
		}
		catch (IllegalArgumentException e)
		{
			// A non-numeric attribute makes Double.parseDouble throw NumberFormatException, which
			// is an IllegalArgumentException, so it is reported here as a ReadException.
			throw new ReadException("Bad Rect element", e);
		}
	}
}
