package q.Q.q.E;

import app.graph.Node2;

/**
 * Lookup key of the group structure while writing: the writer nests each node in the graph of
 * its parent node.
 */
public interface V
{

	Node2 getParentNode(Node2 node);

	boolean isGroupNode(Node2 node);

	boolean isFolderNode(Node2 node);
}
