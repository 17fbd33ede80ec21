package app.graphml.serializers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;

/**
 * Small DOM helpers shared by the value readers.
 */
public final class XmlValues
{

	private XmlValues()
	{
	}

	/**
	 * Whether the node is an element with this local name in the extension namespace.
	 */
	public static boolean isElement(Node node, String localName)
	{
		return node.getNodeType() == Node.ELEMENT_NODE && localName.equals(node.getLocalName())
			&& BaseSerializers.NAMESPACE.equals(node.getNamespaceURI());
	}

	/**
	 * The attribute value, or null when it is absent.
	 */
	public static String attribute(Node node, String name)
	{
		Node item = node.getAttributes().getNamedItem(name);
		return item == null ? null : item.getNodeValue();
	}

	public static double number(Node node, String name, double defaultValue)
	{
		String value = attribute(node, name);
		return value == null ? defaultValue : Double.parseDouble(value);
	}

	/**
	 * The first element child, or null.
	 */
	public static Element firstElement(Node node)
	{
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.ELEMENT_NODE)
				return (Element)child;
		return null;
	}
}
