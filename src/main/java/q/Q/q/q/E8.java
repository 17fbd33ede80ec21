package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a GroupSerializerPlaceholder under it.
 */
public interface E8
{
}
