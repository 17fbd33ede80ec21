package app.graphml.serializers;

/**
 * Registered while reading under the lookup key q.Q.q.q.v.
 */
class VProvider implements q.Q.q.q.v
{

	VProvider(GraphMLSerializers owner)
	{
	}
}
