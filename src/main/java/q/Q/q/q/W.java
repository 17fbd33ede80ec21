package q.Q.q.q;

/**
 * Reader lookup key; GraphMLSerializers registers a WProvider under it.
 */
public interface W
{
}
