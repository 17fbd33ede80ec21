package app.graphml.serializers;

/**
 * Registered while reading under the lookup key q.Q.q.q.n.
 */
class NProvider implements q.Q.q.q.n
{

	NProvider(GraphMLSerializers owner)
	{
	}
}
