/*
 * Registers Short values under the type name "Short" for text conversion.
 */
package app.graphml.serializers;

final class ShortTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	ShortTypeSerializer()
	{
		super(Short.class, "Short", false);
	}
}
