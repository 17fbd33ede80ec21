package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.data.DataType;
import q.data.DataTypes;
import app.canvas.PortData;

/**
 * Writes the user data of a port as an element named by the user-data key, and reads it back.
 */
public abstract class BaseUserDataSerializer
{

	public BaseUserDataSerializer()
	{
	}

	protected abstract String getUserDataKey();

	protected abstract void writeUserData(PortData data, XmlWriter writer, WriteContext context) throws WriteException;

	protected DataType getDataType()
	{
		return DataTypes.getStringType();
	}

	public void write(PortData data, XmlWriter writer, WriteContext context) throws WriteException
	{
		writer.writeStartElement(getUserDataKey(), BaseSerializers.NAMESPACE);
		writeUserData(data, writer, context);
		writer.writeEndElement();
	}

	public boolean accepts(Node element)
	{
		return XmlValues.isElement(element, getUserDataKey());
	}

	/**
	 * The value of the element's UserData child, or null.
	 */
	public Object read(Node element, ReadContext context) throws ReadException
	{
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.ELEMENT_NODE && "userdata".equals(child.getLocalName().toLowerCase()))
				return UserDataIo.read(child, context, getDataType());
		return null;
	}
}
