/*
 * Reads the width and height attributes of a Size element into a Dimension, taking each missing
 * attribute as 0.
 */
package app.graphml.serializers;

import java.awt.Dimension;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Size element back into a Dimension.
 */
class SizeReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Size");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			// Values are parsed as doubles, then cast to int, which truncates toward zero ("12.9"
			// gives 12) and clamps values beyond the int range to its limits.
			return new Dimension((int)XmlValues.number(node, "width", 0), (int)XmlValues.number(node, "height", 0));
		}
		catch (IllegalArgumentException e)
		{
			throw new ReadException("Bad Size element", e);
		}
	}
}
