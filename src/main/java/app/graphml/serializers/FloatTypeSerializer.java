/*
 * Registers Float under the type name "Float" with the base type serializer.
 */
package app.graphml.serializers;

final class FloatTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	FloatTypeSerializer()
	{
		super(Float.class, "Float", false);
	}
}
