package q.Q.q.E;

import java.util.Collection;

/**
 * A graph-level data key: declared with its attributes, and its content written after the graph
 * when enabled.
 */
public interface SerializerSpec
{

	Collection getAttributes();

	boolean isEnabled(WriteContext context);

	void writeResources(WriteContext context) throws WriteException;

	void postWrite(WriteContext context);
}
