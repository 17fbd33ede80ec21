/*
 * Registers String values under the type name "String" for text conversion.
 */
package app.graphml.serializers;

final class StringTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	StringTypeSerializer()
	{
		super(String.class, "String", false);
	}
}
