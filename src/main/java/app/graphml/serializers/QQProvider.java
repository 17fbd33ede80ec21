package app.graphml.serializers;

/**
 * Registered while reading under the lookup key q.Q.q.q.qQ.
 */
class QQProvider implements q.Q.q.q.qQ
{

	QQProvider(GraphMLSerializers owner)
	{
	}
}
