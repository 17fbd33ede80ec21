/*
 * Turns a LineStyle element into a BasicStroke from the attribute names that LineStyleWriter
 * writes, and reports any malformed value as a ReadException.
 */
package q.v.style;

import java.awt.BasicStroke;

import org.w3c.dom.Node;

import app.graphml.serializers.XmlValues;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a LineStyle element back into a BasicStroke.
 */
public class LineStyleReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "LineStyle");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			// The fallbacks passed here (width 1, CAP_SQUARE, JOIN_MITER, miter limit 10) match
			// the defaults of BasicStroke's no-argument constructor.
			float width = (float)XmlValues.number(node, "width", 1);
			int cap = (int)XmlValues.number(node, "cap", BasicStroke.CAP_SQUARE);
			int join = (int)XmlValues.number(node, "join", BasicStroke.JOIN_MITER);
			float limit = (float)XmlValues.number(node, "miterlimit", 10);
			String dash = XmlValues.attribute(node, "dash");
			if (dash == null)
				return new BasicStroke(width, cap, join, limit);
			// Trimming and then splitting on runs of whitespace turns " 4.0  2.0" into {4, 2}; a
			// token that is not a number makes Float.parseFloat throw NumberFormatException, which
			// is caught below.
			String[] parts = dash.trim().split("\\s+");
			float[] array = new float[parts.length];
			for (int i = 0; i < parts.length; i++)
				array[i] = Float.parseFloat(parts[i]);
			return new BasicStroke(width, cap, join, limit, array, (float)XmlValues.number(node, "phase", 0));
		}
		catch (IllegalArgumentException e)
		{
			// BasicStroke also throws IllegalArgumentException for bad values such as a negative
			// width or an unknown cap, so these end here too, with the cause kept.
			throw new ReadException("Bad line style", e);
		}
	}
}
