package app.graphml.serializers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;
import q.Q.q.U;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.q.BaseTypeSerializer;
import q.data.DataType;

/**
 * The user-data handler for both directions. A value that a value serializer writes becomes a
 * shared resource and is referred to by id ("ref"); a simple value is written as text with the
 * name of its type serializer ("type").
 */
class UserDataHandler implements U
{

	UserDataHandler(Object unused)
	{
	}

	public void writeUserData(Object value, DataType type, WriteContext context, XmlWriter writer) throws WriteException
	{
		writer.writeStartElement("UserData", BaseSerializers.NAMESPACE);
		writeValue(value, context, writer);
		writer.writeEndElement();
	}

	public Object readUserData(Node element, DataType type, ReadContext context) throws ReadException
	{
		return readValue(element, context);
	}

	/**
	 * Writes the value into the element just started: attributes first, then text.
	 */
	static void writeValue(Object value, WriteContext context, XmlWriter writer) throws WriteException
	{
		if (value == null)
			return;
		if (context.findValueSerializer(value) != null)
		{
			writer.writeAttribute("ref", context.addResource(value));
			return;
		}
		BaseTypeSerializer serializer = context.findTypeSerializer(value);
		if (serializer == null)
			throw new WriteException("No serializer for " + value.getClass().getName());
		String text;
		try
		{
			text = serializer.format(value);
		}
		catch (IllegalArgumentException e)
		{
			throw new WriteException("Cannot write " + value.getClass().getName(), e);
		}
		writer.writeAttribute("type", serializer.getTypeName());
		writer.writeText(text);
	}

	/**
	 * Reads what writeValue wrote. A reference to a resource that fails to load gives null when
	 * resource errors are ignored.
	 */
	static Object readValue(Node element, ReadContext context) throws ReadException
	{
		String ref = XmlValues.attribute(element, "ref");
		if (ref != null)
			return ResourceHandler.resolve(context, ref);
		String type = XmlValues.attribute(element, "type");
		if (type == null)
		{
			Element child = XmlValues.firstElement(element);
			return child == null ? null : context.readValue(child);
		}
		BaseTypeSerializer deserializer = context.findTypeDeserializer(type);
		if (deserializer == null)
			throw new ReadException("Unknown data type " + type);
		try
		{
			return deserializer.parse(element.getTextContent());
		}
		catch (IllegalArgumentException e)
		{
			throw new ReadException("Bad " + type + " value: " + element.getTextContent(), e);
		}
	}
}
