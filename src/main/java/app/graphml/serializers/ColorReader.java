/*
 * Reads the # hex value attribute of a Color element back into a Color.
 */
package app.graphml.serializers;

import java.awt.Color;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Color element back into a Color.
 */
class ColorReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Color");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			String value = XmlValues.attribute(node, "value");
			// "#80ff0000" has length 9, so its top byte 0x80 is kept as alpha; "#ff0000" has
			// length 7 and comes out opaque.
			return new Color((int)Long.parseLong(value.substring(1), 16), value.length() > 7);
		}
		catch (IllegalArgumentException e)
		{
			throw new ReadException("Bad Color element", e);
		}
	}
}
