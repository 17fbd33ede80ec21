/*
 * Rebuilds a path from a Line element by reading its children in document order. MoveTo starts a
 * subpath and Point appends a straight segment. LineWriter writes curves flattened, so the path
 * read back holds only straight segments.
 */
package app.graphml.serializers;

import java.awt.geom.Path2D;
import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Reads a Line element back into a Path2D of straight segments.
 */
class LineReader implements ValueDeserializer
{

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, "Line");
	}

	public Object read(Node node, ReadContext context) throws ReadException
	{
		try
		{
			Path2D path = new Path2D.Double();
			// Text, comments and children with other names are skipped, so whitespace between
			// elements does no harm.
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (XmlValues.isElement(child, "MoveTo"))
					path.moveTo(XmlValues.number(child, "x", 0), XmlValues.number(child, "y", 0));
				else if (XmlValues.isElement(child, "Point"))
					path.lineTo(XmlValues.number(child, "x", 0), XmlValues.number(child, "y", 0));
			}
			// A Line element with no MoveTo or Point children gives an empty path.
			return path;
		}
		catch (IllegalArgumentException e)
		{
			// A coordinate that cannot be parsed is passed on as a ReadException.
			throw new ReadException("Bad Line element", e);
		}
	}
}
