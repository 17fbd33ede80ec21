package q.Q.q.E;

/**
 * Write phases of a SerializerSpec. RESOURCES runs after the graph element is written.
 */
public enum Phase
{
	RESOURCES
}
