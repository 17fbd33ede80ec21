package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a VProvider under it.
 */
public interface v
{
}
