/*
 * Registers Long under the type name "Long" with the base type serializer.
 */
package app.graphml.serializers;

final class LongTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	LongTypeSerializer()
	{
		super(Long.class, "Long", false);
	}
}
