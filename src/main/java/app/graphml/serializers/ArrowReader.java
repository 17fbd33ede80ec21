/*
 * Reads an Arrow element's x1, y1, x2 and y2 attributes back into a Line2D.Double, in the order
 * ArrowWriter writes them.
 */
package app.graphml.serializers;

import java.awt.geom.Line2D;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Arrow element back into a Line2D.
 */
class ArrowReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Arrow");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			return new Line2D.Double(XmlValues.number(node, "x1", 0), XmlValues.number(node, "y1", 0),
				XmlValues.number(node, "x2", 0), XmlValues.number(node, "y2", 0));
		}
		catch (IllegalArgumentException e)
		{
			// NumberFormatException is an IllegalArgumentException, so a malformed coordinate
			// surfaces here as a ReadException.
			throw new ReadException("Bad Arrow element", e);
		}
	}
}
