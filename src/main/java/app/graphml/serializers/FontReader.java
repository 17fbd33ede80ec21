/*
 * Reads a Font element, as FontWriter writes it, back into a Font.
 */
package app.graphml.serializers;

import java.awt.Font;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Font element back into a Font.
 */
class FontReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Font");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			// The constructor only takes whole sizes, so size 1 is a placeholder here. A missing
			// style gives Font.PLAIN.
			Font font = new Font(XmlValues.attribute(node, "name"), (int)XmlValues.number(node, "style", Font.PLAIN), 1);
			// deriveFont(float) keeps fractional sizes: "10.5" gives a 10.5 point font. A missing
			// size gives 12.
			return font.deriveFont((float)XmlValues.number(node, "size", 12));
		}
		catch (IllegalArgumentException e)
		{
			// A value that cannot be parsed is passed on as a ReadException.
			throw new ReadException("Bad Font element", e);
		}
	}
}
