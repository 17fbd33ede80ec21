package q.Q.q.E;

/**
 * Told when the element of a node or edge has been opened, before its data is written.
 */
public interface WriteListener
{

	void itemStarted(Object item, WriteContext context) throws WriteException;
}
