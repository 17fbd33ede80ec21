package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a NProvider under it.
 */
public interface n
{
}
