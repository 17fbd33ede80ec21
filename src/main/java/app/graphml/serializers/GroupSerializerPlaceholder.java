package app.graphml.serializers;

/**
 * An empty placeholder, registered while reading under the lookup key q.Q.q.q.E8.
 */
class GroupSerializerPlaceholder implements q.Q.q.q.E8
{

	GroupSerializerPlaceholder(GraphMLSerializers owner)
	{
	}
}
