package q.Q.q.F;

/**
 * Told after a node or edge has been created and its data read; its creation properties are
 * still found under the lookup key k.
 */
public interface ReadListener
{

	void itemRead(Object item, ReadContext context) throws ReadException;
}
