/*
 * Handles Byte values under the type name Byte, with all conversion inherited.
 */
package app.graphml.serializers;

final class ByteTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	ByteTypeSerializer()
	{
		super(Byte.class, "Byte", false);
	}
}
