package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a QQProvider under it.
 */
public interface qQ
{
}
