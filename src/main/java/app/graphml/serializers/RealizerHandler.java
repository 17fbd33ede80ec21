/*
 * Claims data elements whose key names the node or edge visual key, then reads their first child
 * element as a visual. The value must match the key: a BasicNodeRealizer for the node key, a
 * Polyline otherwise. On a match it is stored under the REALIZER property of the object looked up
 * under k in the read context.
 */
package app.graphml.serializers;

import org.w3c.dom.Element;

import q.Q.q.F.DataReader;
import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.k;
import app.canvas.BasicNodeRealizer;
import app.canvas.Polyline;

/**
 * Reads the visual data of nodes and edges into the REALIZER creation property. A visual that
 * no deserializer knows is skipped when IGNORE_UNKNOWN_REALIZERS is set, else reading fails.
 */
class RealizerHandler implements ElementVisitor, DataReader
{

	RealizerHandler(GraphMLSerializers owner)
	{
	}

	public void handleElement(ElementContext context)
	{
		Element element = context.getElement();
		// Data elements that another visitor has already claimed are left alone.
		if (context.isHandled() || !"data".equals(element.getLocalName()))
			return;
		String name = context.getContext().getKeyAttribute(element, "attr.name");
		if (NodeWriter.KEY.equals(name) || EdgeWriter.KEY.equals(name))
			context.setResult(this);
	}

	public void read(Element element, ReadContext context) throws ReadException
	{
		Element child = XmlValues.firstElement(element);
		if (child == null)
			return;
		Object realizer = context.readValue(child);
		if (realizer == null)
		{
			if (context.isSet(ReadContext.IGNORE_UNKNOWN_REALIZERS))
				return;
			throw new ReadException("Unknown visual " + child.getLocalName());
		}
		// Only node or edge keys reach this point, because handleElement claims nothing else, so
		// any key other than the node key expects a Polyline.
		Class expected = NodeWriter.KEY.equals(context.getKeyAttribute(element, "attr.name")) ? BasicNodeRealizer.class : Polyline.class;
		if (!expected.isInstance(realizer))
			throw new ReadException(child.getLocalName() + " is not a visual of type " + expected.getName());
		((k)context.lookup(k.class)).set(k.REALIZER, realizer);
	}
}
