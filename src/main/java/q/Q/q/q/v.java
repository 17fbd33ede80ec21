package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a ViewSerializerPlaceholder under it.
 */
public interface v
{
}
