package app.graphml.serializers;

/**
 * An empty placeholder, registered while reading under the lookup key q.Q.q.q.qQ.
 */
class EdgeSerializerPlaceholder implements q.Q.q.q.qQ
{

	EdgeSerializerPlaceholder(GraphMLSerializers owner)
	{
	}
}
