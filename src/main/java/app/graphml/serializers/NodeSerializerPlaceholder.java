package app.graphml.serializers;

/**
 * An empty placeholder, registered while reading under the lookup key q.Q.q.q.n.
 */
class NodeSerializerPlaceholder implements q.Q.q.q.n
{

	NodeSerializerPlaceholder(GraphMLSerializers owner)
	{
	}
}
