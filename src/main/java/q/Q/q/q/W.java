package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a GenericNodeSerializerPlaceholder under it.
 */
public interface W
{
}
