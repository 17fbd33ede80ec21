/*
 * Writes and reads the part shared by node visuals: the bounds as x, y, width and height
 * attributes, then in writeRealizerDetails a Fill element, one NodeLabel per label and the ports
 * through the context's value serializers. Subclasses supply the type name, namespace and realizer
 * class, and that class drives both canWrite and the reflective createRealizer. readRealizer fills
 * the realizer that createRealizer made, and an absent value keeps what the realizer already
 * holds.
 */
package app.graphml.serializers;

import java.awt.Color;

import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.RealizerException;
import app.canvas.BasicNodeRealizer;
import app.canvas.Label2;
import app.canvas.PortData;

/**
 * Common part of the node visuals: the bounds as attributes; the fill colour, the labels with
 * their placement and the ports as children.
 */
public abstract class BaseNodeSerializer implements NodeRealizerSerializer
{

	/** Must stay 0: a non-zero value cuts the read loops of the subclasses short. */
	static int loopFlag;

	public abstract String getTypeName();

	public abstract String getNamespaceUri();

	public abstract Class getRealizerClass();

	public boolean canWrite(BasicNodeRealizer realizer, WriteContext context)
	{
		// isInstance also accepts subclasses of the realizer class, so this serializer matches
		// them too.
		return getRealizerClass().isInstance(realizer);
	}

	public void writeRealizer(BasicNodeRealizer realizer, XmlWriter writer, WriteContext context)
	{
		writer.writeAttribute("x", String.valueOf(realizer.getX()));
		writer.writeAttribute("y", String.valueOf(realizer.getY()));
		writer.writeAttribute("width", String.valueOf(realizer.getWidth()));
		writer.writeAttribute("height", String.valueOf(realizer.getHeight()));
	}

	/**
	 * A port that no value serializer knows is left out.
	 */
	public void writeRealizerDetails(BasicNodeRealizer realizer, XmlWriter writer, WriteContext context) throws WriteException
	{
		Color fill = realizer.getFillColor();
		if (fill != null)
		{
			writer.writeStartElement("Fill", BaseSerializers.NAMESPACE);
			context.writeValue(fill);
			writer.writeEndElement();
		}
		for (int i = 0; i < realizer.labelCount(); i++)
		{
			Label2 label = realizer.getLabel(i);
			String text = label.getContent();
			writer.writeStartElement("NodeLabel", BaseSerializers.NAMESPACE);
			writer.writeAttribute("model", String.valueOf(label.getModelType()));
			writer.writeAttribute("position", String.valueOf(label.getPositionCode()));
			writer.writeAttribute("distance", String.valueOf(label.getDistance()));
			writer.writeText(text == null ? "" : text);
			writer.writeEndElement();
		}
		for (int i = 0; i < realizer.portCount(); i++)
			context.writeValue(realizer.getPort(i));
	}

	public BasicNodeRealizer createRealizer(Node node, ReadContext context) throws ReadException
	{
		try
		{
			// The class needs a no-argument constructor; getDeclaredConstructor fails without one,
			// and newInstance fails for an abstract or inaccessible class.
			return (BasicNodeRealizer)getRealizerClass().getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			// Every failure, including an exception thrown by the constructor itself, is wrapped
			// in a RealizerException.
			throw new RealizerException("Cannot create " + getRealizerClass().getName(), e);
		}
	}

	public void readRealizer(BasicNodeRealizer realizer, Node node, ReadContext context) throws ReadException
	{
		try
		{
			// Each bound defaults to the realizer's current value, so an element without a width
			// attribute keeps the width the realizer already has.
			realizer.setFrame(XmlValues.number(node, "x", realizer.getX()), XmlValues.number(node, "y", realizer.getY()),
				XmlValues.number(node, "width", realizer.getWidth()), XmlValues.number(node, "height", realizer.getHeight()));
		}
		catch (NumberFormatException e)
		{
			throw new ReadException("Bad bounds of " + getTypeName(), e);
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (XmlValues.isElement(child, "Fill"))
			{
				// Only the first element child of Fill is read; a value that does not read as a
				// Color leaves the fill unchanged.
				Node value = XmlValues.firstElement(child);
				Object color = value == null ? null : context.readValue(value);
				if (color instanceof Color)
					realizer.setFillColor((Color)color);
			} else if (XmlValues.isElement(child, "NodeLabel"))
			{
				// An absent model attribute gives Label2.INTERNAL; position and distance then
				// default to what the new label already holds.
				Label2 label = new Label2(child.getTextContent(), (byte)XmlValues.number(child, "model", Label2.INTERNAL));
				label.setAnchorPosition((byte)XmlValues.number(child, "position", label.getPositionCode()));
				label.setDistance(XmlValues.number(child, "distance", label.getDistance()));
				realizer.addLabel(label);
			} else if (child.getNodeType() == Node.ELEMENT_NODE && context.findValueDeserializer(child) != null)
			{
				// Any other element that some value deserializer accepts is read, but only
				// PortData results become ports and other values are dropped.
				Object value = context.readValue(child);
				if (value instanceof PortData)
					realizer.addPort((PortData)value);
			}
			if (loopFlag != 0)
				break;
		}
	}
}
