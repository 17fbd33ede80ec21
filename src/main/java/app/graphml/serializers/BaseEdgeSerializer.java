/*
 * Writes a Polyline edge visual as an element named by getLocalName. Flags go out as attributes
 * only when they differ from their defaults, the bends as Point children of one Path, and then the
 * source and target ports through the context's value writers. Labels are written as EdgeLabel
 * children by writeRealizerDetails. readRealizer takes the children in document order, so the
 * order of the Port elements decides which port each offset lands on.
 */
package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import app.canvas.EdgeLabel;
import app.canvas.Handle;
import app.canvas.Polyline;
import app.canvas.EdgePort;

/**
 * Common part of the edge visuals: the flags as attributes, the bends in a Path element, the
 * source and target port offsets and the labels. Subclasses name the element and say which
 * polylines they write.
 */
public abstract class BaseEdgeSerializer implements EdgeRealizerSerializer
{

	public String getName()
	{
		return getLocalName();
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return Polyline.class;
	}

	public void writeRealizer(Polyline realizer, XmlWriter writer, WriteContext context) throws WriteException
	{
		// Defaults are left out: no fixed attribute means 0, and readRealizer restores forced as
		// false and enabled as true when their attributes are absent.
		if (realizer.fixedCount() > 0)
			writer.writeAttribute("fixed", String.valueOf(realizer.fixedCount()));
		if (realizer.isForced())
			writer.writeAttribute("forced", "true");
		if (!realizer.isEnabled())
			writer.writeAttribute("enabled", "false");
		if (realizer.size() > 0)
		{
			writer.writeStartElement("Path", BaseSerializers.NAMESPACE);
			for (int i = 0; i < realizer.size(); i++)
			{
				Handle bend = realizer.handleAt(i);
				writer.writeStartElement("Point", BaseSerializers.NAMESPACE);
				writer.writeAttribute("x", String.valueOf(bend.getX()));
				writer.writeAttribute("y", String.valueOf(bend.getY()));
				writer.writeEndElement();
			}
			writer.writeEndElement();
		}
		// Source before target, because readRealizer applies the first Port child to the source
		// port and every later one to the target port.
		context.writeValue(realizer.sourcePort());
		context.writeValue(realizer.targetPort());
	}

	public void writeRealizerDetails(Polyline realizer, XmlWriter writer, WriteContext context)
	{
		for (int i = 0; i < realizer.labelCount(); i++)
		{
			String text = realizer.getLabel(i).getContent();
			writer.writeStartElement("EdgeLabel", BaseSerializers.NAMESPACE);
			// A null label text is written as empty, so it reads back as "" rather than null.
			writer.writeText(text == null ? "" : text);
			writer.writeEndElement();
		}
	}

	public boolean canRead(Node node, ReadContext context)
	{
		return XmlValues.isElement(node, getLocalName());
	}

	public Polyline createRealizer(Node node, ReadContext context)
	{
		return new Polyline();
	}

	public void readRealizer(Polyline realizer, Node node, ReadContext context) throws ReadException
	{
		try
		{
			// port starts as the source port and switches to the target after the first Port
			// child, so a third Port would set the target offset again.
			EdgePort port = realizer.sourcePort();
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (XmlValues.isElement(child, "Path"))
				{
					for (Node point = child.getFirstChild(); point != null; point = point.getNextSibling())
						if (XmlValues.isElement(point, "Point"))
							realizer.insertHandle(XmlValues.number(point, "x", 0), XmlValues.number(point, "y", 0));
				} else if (XmlValues.isElement(child, "EdgeLabel"))
				{
					realizer.addLabel(new EdgeLabel(child.getTextContent()));
				} else if (XmlValues.isElement(child, "Port"))
				{
					EdgePort offset = (EdgePort)context.readValue(child);
					// Only the offsets are copied; the realizer keeps its own port objects.
					port.setOffset(offset.getOffsetX(), offset.getOffsetY());
					port = realizer.targetPort();
				}
			}
			// An absent fixed attribute gives 0, which matches writeRealizer leaving it out for a
			// count of 0.
			realizer.setFixedCount((int)XmlValues.number(node, "fixed", 0));
		}
		catch (NumberFormatException e)
		{
			throw new ReadException("Bad number in " + getLocalName(), e);
		}
		// Only the exact text "true" sets forced and only "false" clears enabled; any other text,
		// or none, leaves forced off and enabled on.
		realizer.setForced("true".equals(XmlValues.attribute(node, "forced")));
		realizer.setEnabled(!"false".equals(XmlValues.attribute(node, "enabled")));
	}
}
