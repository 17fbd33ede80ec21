package app.graphml.serializers;

/**
 * An empty placeholder, registered while reading under the lookup key q.Q.q.q.v.
 */
class ViewSerializerPlaceholder implements q.Q.q.q.v
{

	ViewSerializerPlaceholder(GraphMLSerializers owner)
	{
	}
}
