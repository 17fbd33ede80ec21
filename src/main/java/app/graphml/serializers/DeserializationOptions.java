package app.graphml.serializers;

import q.Q.q.F.ReadContext;

/**
 * Options of a read are the properties set on its ReaderRegistry.
 */
final class DeserializationOptions
{

	private DeserializationOptions()
	{
	}

	static boolean contains(ReadContext context, Object key)
	{
		return context.isSet(String.valueOf(key));
	}
}
