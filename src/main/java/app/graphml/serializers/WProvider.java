package app.graphml.serializers;

/**
 * Registered while reading under the lookup key q.Q.q.q.W.
 */
class WProvider implements q.Q.q.q.W
{

	WProvider(Object unused)
	{
	}
}
