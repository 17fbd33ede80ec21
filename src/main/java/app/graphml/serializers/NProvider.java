package app.graphml.serializers;

/**
 * Registered while reading under the lookup key q.Q.q.q.n.
 */
class NProvider implements q.Q.q.q.n
{

	private final GraphMLSerializers owner;

	NProvider(GraphMLSerializers owner)
	{
		this.owner = owner;
	}
}
