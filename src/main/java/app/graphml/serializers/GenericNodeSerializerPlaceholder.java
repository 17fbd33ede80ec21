package app.graphml.serializers;

/**
 * An empty placeholder, registered while reading under the lookup key q.Q.q.q.W.
 */
class GenericNodeSerializerPlaceholder implements q.Q.q.q.W
{

	GenericNodeSerializerPlaceholder(Object unused)
	{
	}
}
