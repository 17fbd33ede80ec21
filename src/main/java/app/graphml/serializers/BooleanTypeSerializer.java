/*
 * Handles Boolean values under the type name Boolean, with all conversion inherited.
 */
package app.graphml.serializers;

final class BooleanTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	BooleanTypeSerializer()
	{
		super(Boolean.class, "Boolean", false);
	}
}
