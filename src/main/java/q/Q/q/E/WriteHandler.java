package q.Q.q.E;

/**
 * Writes one data key of graphs, nodes or edges. The writer declares a key for each handler and
 * calls write inside a data element for each item of the handler's scope that canWrite accepts.
 */
public interface WriteHandler
{

	/** "graph", "node" or "edge". */
	String getScope();

	/** The key's attr.name. */
	String getKeyName();

	boolean canWrite(Object item, WriteContext context);

	void write(Object item, WriteContext context) throws WriteException;
}
