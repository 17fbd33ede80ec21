package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a NodeSerializerPlaceholder under it.
 */
public interface n
{
}
