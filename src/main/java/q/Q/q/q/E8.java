package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a E8Provider under it.
 */
public interface E8
{
}
