/*
 * Writes a configuration map as a StyleProperties element with one named Property per entry, each
 * value going through UserDataHandler, and reads such an element back into a map.
 */
package app.graphml.serializers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;

/**
 * The configuration map of a generic node as a StyleProperties element with one Property child
 * per entry.
 */
final class ConfigurationMapIo
{

	/**
	 * Static helpers only; the private constructor blocks instances.
	 */
	private ConfigurationMapIo()
	{
	}

	static void write(Set entries, XmlWriter writer, WriteContext context) throws WriteException
	{
		writer.writeStartElement("StyleProperties", BaseSerializers.NAMESPACE);
		for (Iterator it = entries.iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			writer.writeStartElement("Property", BaseSerializers.NAMESPACE);
			// Keys must be Strings; a key of any other type fails this cast with a
			// ClassCastException.
			writer.writeAttribute("name", (String)entry.getKey());
			UserDataHandler.writeValue(entry.getValue(), context, writer);
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/**
	 * Entry name to value, in document order.
	 */
	static Map read(Node element, ReadContext context) throws ReadException
	{
		// LinkedHashMap keeps document order; a repeated name keeps its first position but takes
		// the last value.
		Map map = new LinkedHashMap();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (XmlValues.isElement(child, "Property"))
				map.put(XmlValues.attribute(child, "name"), UserDataHandler.readValue(child, context));
		return map;
	}
}
