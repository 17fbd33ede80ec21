/*
 * Writes a BasicStroke as an empty LineStyle element that carries width, cap, join and miter
 * limit, and adds dash and phase only when the stroke has a dash array.
 */
package q.v.style;

import java.awt.BasicStroke;

import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;

/**
 * Writes a line style (a BasicStroke) as a LineStyle element.
 */
public class LineStyleWriter implements ValueSerializer
{

	public boolean canWrite(Object value, WriteContext context)
	{
		return value instanceof BasicStroke;
	}

	public void write(Object value, XmlWriter writer, WriteContext context)
	{
		BasicStroke stroke = (BasicStroke)value;
		writer.writeStartElement("LineStyle", BaseSerializers.NAMESPACE);
		writer.writeAttribute("width", String.valueOf(stroke.getLineWidth()));
		// Cap and join are written as their int constants rather than names, and the reader casts
		// them back to int.
		writer.writeAttribute("cap", String.valueOf(stroke.getEndCap()));
		writer.writeAttribute("join", String.valueOf(stroke.getLineJoin()));
		writer.writeAttribute("miterlimit", String.valueOf(stroke.getMiterLimit()));
		float[] dash = stroke.getDashArray();
		if (dash != null)
		{
			StringBuffer text = new StringBuffer();
			// Entries are joined by single spaces, so {4.0f, 2.0f} becomes "4.0 2.0", the form
			// that LineStyleReader splits on whitespace.
			for (int i = 0; i < dash.length; i++)
				text.append(i == 0 ? "" : " ").append(dash[i]);
			writer.writeAttribute("dash", text.toString());
			// Phase is written only together with dash; for a solid stroke the reader falls back
			// to 0.
			writer.writeAttribute("phase", String.valueOf(stroke.getDashPhase()));
		}
		writer.writeEndElement();
	}
}
