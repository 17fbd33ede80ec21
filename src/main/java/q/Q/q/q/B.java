package q.Q.q.q;

/**
 * Reader lookup key of the handler for generic nodes whose configuration is not registered; the
 * handler's method is declared by app.graphml.serializers.UnknownConfigurationReader.
 */
public interface B
{
}
