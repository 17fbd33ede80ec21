/*
 * Reads an Insets element back into java.awt.Insets. Each side that is missing defaults to zero.
 */
package app.graphml.serializers;

import java.awt.Insets;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Insets element back into a Insets.
 */
class InsetsReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Insets");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			// Insets takes top, left, bottom, right in that order. For example, top="2" and
			// right="5" give Insets(2, 0, 0, 5).
			return new Insets((int)XmlValues.number(node, "top", 0), (int)XmlValues.number(node, "left", 0),
				(int)XmlValues.number(node, "bottom", 0), (int)XmlValues.number(node, "right", 0));
		}
		catch (IllegalArgumentException e)
		{
			// A value that cannot be parsed is passed on as a ReadException.
			throw new ReadException("Bad Insets element", e);
		}
	}
}
