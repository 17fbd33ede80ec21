package q.Q.q.q;

/**
 * Writer lookup key of the resources writer; its method is declared by
 * app.graphml.serializers.ResourcesContentWriter.
 */
public interface En
{
}
