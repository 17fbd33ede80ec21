package app.graphml.serializers;

import org.w3c.dom.Element;

import q.Q.q.F.DataReader;
import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.k;

/**
 * The fallback for data elements nobody else took: the value (read by a value deserializer, or
 * the text) becomes a creation property named by the key's attr.name, or by the key id.
 */
class GenericHandler implements ElementVisitor, DataReader
{

	GenericHandler(GraphMLSerializers owner)
	{
	}

	public void handleElement(ElementContext context)
	{
		if (!context.isHandled() && "data".equals(context.getElement().getLocalName()))
			context.setResult(this);
	}

	public void read(Element element, ReadContext context) throws ReadException
	{
		String name = context.getKeyAttribute(element, "attr.name");
		if (name == null)
			name = element.getAttribute("key");
		Element child = XmlValues.firstElement(element);
		Object value = child == null ? element.getTextContent() : context.readValue(child);
		if (value != null)
			((k)context.lookup(k.class)).set(name, value);
	}
}
