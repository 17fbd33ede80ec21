package q.Q.q.E;

import java.util.Collection;

/**
 * A graph-level data key: declared with its attributes, and its content written in its phase
 * when enabled.
 */
public interface SerializerSpec
{

	Phase getPhase();

	Collection getAttributes();

	Collection getDependencies();

	boolean isEnabled(WriteContext context);

	void writeResources(WriteContext context) throws WriteException;

	void postWrite(WriteContext context);
}
