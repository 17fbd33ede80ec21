package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers an EdgeSerializerPlaceholder under it.
 */
public interface qQ
{
}
