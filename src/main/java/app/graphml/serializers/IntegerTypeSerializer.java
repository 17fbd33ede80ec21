/*
 * Registers Integer under the type name "Integer" with the base type serializer.
 */
package app.graphml.serializers;

final class IntegerTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	IntegerTypeSerializer()
	{
		super(Integer.class, "Integer", false);
	}
}
