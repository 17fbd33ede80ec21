package q.Q.q.E;

import app.graph.Edge;
import app.graph.Node2;

/**
 * Lookup key of the id provider used while writing.
 */
public interface r
{

	String getNodeId(Node2 node);

	String getEdgeId(Edge edge);
}
