package q.Q.q.E;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graph.Graph;
import q.Q.q.q.BaseTypeSerializer;

/**
 * State of one write: the graph, the output, the registry's lookups and properties, the value
 * serializers and the shared resources collected so far.
 */
public class WriteContext
{

	public static final String IGNORE_UNKNOWN_REALIZERS = "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS";

	private final Graph graph;
	private final WriterRegistry registry;
	private final XmlWriter writer;
	private final List valueSerializers;
	private final Map resourceIds = new IdentityHashMap();
	private final Map resources = new LinkedHashMap();

	public WriteContext(Graph graph, WriterRegistry registry, XmlWriter writer, List valueSerializers)
	{
		this.graph = graph;
		this.registry = registry;
		this.writer = writer;
		this.valueSerializers = valueSerializers;
	}

	public Graph getGraph()
	{
		return graph;
	}

	public XmlWriter getWriter()
	{
		return writer;
	}

	public Object lookup(Class key)
	{
		return registry.lookups.get(key);
	}

	public boolean isSet(String key)
	{
		return Boolean.TRUE.equals(registry.getProperty(key));
	}

	public WriteEvents getWriteEvents()
	{
		return registry.getWriteEvents();
	}

	/**
	 * The first (newest) value serializer that accepts the value, or null.
	 */
	public ValueSerializer findValueSerializer(Object value)
	{
		for (Iterator it = valueSerializers.iterator(); it.hasNext();)
		{
			ValueSerializer serializer = (ValueSerializer)it.next();
			if (serializer.canWrite(value, this))
				return serializer;
		}
		return null;
	}

	/**
	 * Writes the value as an element. Returns false if no value serializer accepts it.
	 */
	public boolean writeValue(Object value) throws WriteException
	{
		ValueSerializer serializer = findValueSerializer(value);
		if (serializer == null)
			return false;
		serializer.write(value, writer, this);
		return true;
	}

	/**
	 * A type serializer for exactly the value's class, else the first one that accepts
	 * subclasses and the value; null if none.
	 */
	public BaseTypeSerializer findTypeSerializer(Object value)
	{
		List list = registry.typeSerializers;
		for (int i = 0; i < list.size(); i++)
		{
			BaseTypeSerializer serializer = (BaseTypeSerializer)list.get(i);
			if (serializer.getValueType() == value.getClass())
				return serializer;
		}
		for (int i = 0; i < list.size(); i++)
		{
			BaseTypeSerializer serializer = (BaseTypeSerializer)list.get(i);
			if (serializer.acceptsSubclasses() && serializer.getValueType().isInstance(value))
				return serializer;
		}
		return null;
	}

	/**
	 * Adds a shared value to the resources, once per object, and returns its id.
	 */
	public String addResource(Object value)
	{
		String id = (String)resourceIds.get(value);
		if (id == null)
		{
			id = "r" + resourceIds.size();
			resourceIds.put(value, id);
			resources.put(id, value);
		}
		return id;
	}

	/**
	 * Resource id to value, in the order they were added.
	 */
	public Map getResources()
	{
		return resources;
	}
}
