/*
 * Collects the settings for one write through the add and set methods; WriteContext then reads the
 * lookups and type serializers straight from the package-visible fields. The handlers, specs and
 * type serializers keep the order in which they were added.
 */
package q.Q.q.E;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.Q.q.q.BaseTypeSerializer;

/**
 * The configuration of one write: lookups, data handlers, type serializers, graph-level specs,
 * write events and properties.
 */
public class WriterRegistry
{

	final Map lookups = new HashMap();
	final Map properties = new HashMap();
	final List handlers = new ArrayList();
	final List specs = new ArrayList();
	/**
	 * findTypeSerializer picks an exact class match first, whatever its position here; only after
	 * that does it take the earliest serializer that accepts subclasses.
	 */
	final List typeSerializers = new ArrayList();
	private final WriteEvents events = new WriteEvents();

	/**
	 * A null value removes the lookup.
	 */
	public void setLookup(Class key, Object value)
	{
		if (value == null)
			lookups.remove(key);
		else
			lookups.put(key, value);
	}

	public void addWriteHandler(WriteHandler handler)
	{
		handlers.add(handler);
	}

	public List getWriteHandlers()
	{
		return handlers;
	}

	public void addSerializerSpec(SerializerSpec spec)
	{
		specs.add(spec);
	}

	public List getSerializerSpecs()
	{
		return specs;
	}

	public void addTypeSerializer(BaseTypeSerializer serializer)
	{
		typeSerializers.add(serializer);
	}

	public WriteEvents getWriteEvents()
	{
		return events;
	}

	/**
	 * WriteContext.isSet counts a key as set only when its value equals Boolean.TRUE, so the
	 * string "true" counts as unset.
	 */
	public void setProperty(String key, Object value)
	{
		properties.put(key, value);
	}

	public Object getProperty(String key)
	{
		return properties.get(key);
	}
}
