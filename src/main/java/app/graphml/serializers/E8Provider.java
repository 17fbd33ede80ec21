package app.graphml.serializers;

/**
 * Registered while reading under the lookup key q.Q.q.q.E8.
 */
class E8Provider implements q.Q.q.q.E8
{

	E8Provider(GraphMLSerializers owner)
	{
	}
}
