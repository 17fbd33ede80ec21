/*
 * Collects the settings of one read in mutable maps and lists that callers fill before reading.
 * Its package-visible fields let other classes of the package read them directly, while the single
 * ReadEvents instance is created here and returned unchanged by every call.
 */
package q.Q.q.F;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.Q.q.q.BaseTypeSerializer;

/**
 * The configuration of one read: element visitors, type deserializers, lookups, read events and
 * properties.
 */
public class ReaderRegistry
{

	/**
	 * Keyed by Class, so each key holds at most one value; a later setLookup call with the same
	 * key replaces the earlier value.
	 */
	final Map lookups = new HashMap();
	final Map properties = new HashMap();
	/**
	 * Visitors and deserializers keep the order in which they were added, and duplicates are not
	 * filtered out.
	 */
	final List visitors = new ArrayList();
	final List typeDeserializers = new ArrayList();
	private final ReadEvents events = new ReadEvents();

	public void addElementVisitor(ElementVisitor visitor)
	{
		visitors.add(visitor);
	}

	public void addTypeDeserializer(BaseTypeSerializer deserializer)
	{
		typeDeserializers.add(deserializer);
	}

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

	public ReadEvents getReadEvents()
	{
		return events;
	}

	public void setProperty(String key, Object value)
	{
		properties.put(key, value);
	}

	public Object getProperty(String key)
	{
		return properties.get(key);
	}
}
