package q.Q.q.F;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import app.graph.Graph;
import q.Q.q.q.BaseTypeSerializer;

/**
 * State of one read: the graph being filled, the registry's lookups and properties, the value
 * deserializers, the data keys, node ids and shared resources read so far, the stack of objects
 * being read (innermost first) and the creation properties of the current item.
 */
public class ReadContext
{

	public static final String IGNORE_UNKNOWN_REALIZERS = "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS";
	public static final String IGNORE_RESOURCE_ERRORS = "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS";
	public static final String IGNORE_POSTPROCESSOR_ERRORS = "y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS";

	private final Graph graph;
	private final ReaderRegistry registry;
	private final List valueDeserializers;
	private final LinkedList objectStack = new LinkedList();
	private final LinkedList propertyStack = new LinkedList();
	private final Map keys = new HashMap();
	private final Map nodes = new HashMap();
	private final Map resources = new HashMap();
	private final Map resourceElements = new HashMap();

	public ReadContext(Graph graph, ReaderRegistry registry, List valueDeserializers)
	{
		this.graph = graph;
		this.registry = registry;
		this.valueDeserializers = valueDeserializers;
	}

	public Graph getGraph()
	{
		return graph;
	}

	/**
	 * The key k gives the creation properties of the item being read; other keys the registry's
	 * lookups.
	 */
	public Object lookup(Class key)
	{
		if (key == k.class)
			return propertyStack.isEmpty() ? null : propertyStack.getFirst();
		return registry.lookups.get(key);
	}

	public void pushProperties(k properties)
	{
		propertyStack.addFirst(properties);
	}

	public void popProperties()
	{
		propertyStack.removeFirst();
	}

	/**
	 * Innermost first. Inside the nested graph of node P it starts with the graph, then P.
	 */
	public Collection getObjectStack()
	{
		return objectStack;
	}

	public void pushObject(Object object)
	{
		objectStack.addFirst(object);
	}

	public void popObject()
	{
		objectStack.removeFirst();
	}

	public boolean isSet(String key)
	{
		return Boolean.TRUE.equals(registry.getProperty(key));
	}

	public java.util.List getElementVisitors()
	{
		return registry.visitors;
	}

	public ReadEvents getReadEvents()
	{
		return registry.getReadEvents();
	}

	/**
	 * Reads the element with the first (newest) value deserializer that accepts it; null if none
	 * does.
	 */
	public Object readValue(org.w3c.dom.Node node) throws ReadException
	{
		ValueDeserializer deserializer = findValueDeserializer(node);
		return deserializer == null ? null : deserializer.read(node, this);
	}

	public ValueDeserializer findValueDeserializer(org.w3c.dom.Node node)
	{
		for (Iterator it = valueDeserializers.iterator(); it.hasNext();)
		{
			ValueDeserializer deserializer = (ValueDeserializer)it.next();
			if (deserializer.canRead(node, this))
				return deserializer;
		}
		return null;
	}

	public BaseTypeSerializer findTypeDeserializer(String typeName)
	{
		for (Iterator it = registry.typeDeserializers.iterator(); it.hasNext();)
		{
			BaseTypeSerializer deserializer = (BaseTypeSerializer)it.next();
			if (deserializer.getTypeName().equals(typeName))
				return deserializer;
		}
		return null;
	}

	public void putKey(String id, Element key)
	{
		keys.put(id, key);
	}

	/**
	 * An attribute of the key declaration the data element refers to, or null.
	 */
	public String getKeyAttribute(Element data, String attribute)
	{
		Element key = (Element)keys.get(data.getAttribute("key"));
		if (key == null || !key.hasAttribute(attribute))
			return null;
		return key.getAttribute(attribute);
	}

	public void putNode(String id, app.graph.Node2 node)
	{
		nodes.put(id, node);
	}

	public app.graph.Node2 getNode(String id)
	{
		return (app.graph.Node2)nodes.get(id);
	}

	public void putResource(String id, Object value)
	{
		resources.put(id, value);
	}

	public Object getResource(String id)
	{
		return resources.get(id);
	}

	/**
	 * The element of a resource that is read when it is first needed.
	 */
	public void putResourceElement(String id, Element element)
	{
		resourceElements.put(id, element);
	}

	public Element getResourceElement(String id)
	{
		return (Element)resourceElements.get(id);
	}

	public boolean hasResource(String id)
	{
		return resources.containsKey(id);
	}
}
