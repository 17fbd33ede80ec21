package app.graphml.serializers;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a path as a Line element with the end point of each segment; curves are written
 * flattened. LineReader reads it back.
 */
class LineWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof Path2D;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		writer.writeStartElement("Line", BaseSerializers.NAMESPACE);
		double[] coords = new double[6];
		for (PathIterator it = ((Path2D)value).getPathIterator(null, 1.0); !it.isDone(); it.next())
		{
			int type = it.currentSegment(coords);
			if (type == PathIterator.SEG_CLOSE)
				continue;
			writer.writeStartElement(type == PathIterator.SEG_MOVETO ? "MoveTo" : "Point", BaseSerializers.NAMESPACE);
			writer.writeAttribute("x", String.valueOf(coords[0]));
			writer.writeAttribute("y", String.valueOf(coords[1]));
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}
}
