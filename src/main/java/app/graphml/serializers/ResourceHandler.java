/*
 * Reads resources in two passes. First every Resource element of a Resources block is registered
 * by id in the read context, then each one is resolved. resolve caches each result in the context,
 * so a resource already pulled in by an earlier reference is not read again. UserDataHandler also
 * uses resolve for its ref attributes.
 */
package app.graphml.serializers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import q.Q.q.F.DataReader;
import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;

/**
 * Reads the shared Resources block. Each resource is read once, when it is first referred to or
 * else right after the block. With IGNORE_RESOURCE_ERRORS set, a resource that cannot be read
 * becomes null.
 */
class ResourceHandler implements ElementVisitor, DataReader
{

	ResourceHandler(GraphMLSerializers owner)
	{
	}

	public void handleElement(ElementContext context)
	{
		Element element = context.getElement();
		if (!context.isHandled() && "data".equals(element.getLocalName()) && resources(element) != null)
			context.setResult(this);
	}

	private static Element resources(Element data)
	{
		Element child = XmlValues.firstElement(data);
		return child != null && XmlValues.isElement(child, "Resources") ? child : null;
	}

	public void read(Element element, ReadContext context) throws ReadException
	{
		Element block = resources(element);
		// Registering every element before resolving any lets one resource refer to another that
		// is defined later in the block.
		for (Node child = block.getFirstChild(); child != null; child = child.getNextSibling())
			if (XmlValues.isElement(child, "Resource"))
				context.putResourceElement(XmlValues.attribute(child, "id"), (Element)child);
		for (Node child = block.getFirstChild(); child != null; child = child.getNextSibling())
			if (XmlValues.isElement(child, "Resource"))
				resolve(context, XmlValues.attribute(child, "id"));
	}

	static Object resolve(ReadContext context, String id) throws ReadException
	{
		if (context.hasResource(id))
			return context.getResource(id);
		boolean ignore = context.isSet(ReadContext.IGNORE_RESOURCE_ERRORS);
		Element element = context.getResourceElement(id);
		if (element == null)
		{
			if (ignore)
				return null;
			throw new ReadException("Unknown resource " + id);
		}
		// a resource that refers back to itself sees null
		context.putResource(id, null);
		Object value = null;
		try
		{
			Element content = XmlValues.firstElement(element);
			value = content == null ? null : context.readValue(content);
			// Missing content and a value that no deserializer reads both count as failures and
			// are handled like any other read error.
			if (value == null)
				throw new ReadException("Cannot read resource " + id);
		}
		catch (ReadException e)
		{
			if (!ignore)
				throw e;
		}
		catch (RuntimeException e)
		{
			if (!ignore)
				throw new ReadException("Cannot read resource " + id, e);
		}
		// When errors are ignored, a failed resource is cached as null, so later references get
		// null without trying again.
		context.putResource(id, value);
		return value;
	}
}
