package q.Q.q.F;

import app.graph.Edge;
import app.graph.Node2;
import q.Q.q.EdgeRealizerRef;

/**
 * Creates the nodes and edges of the graph being read. The creation properties of the item are
 * found under the lookup key k.
 */
public interface NodeCreator
{

	Node2 createNode(ReadContext context);

	Edge createEdge(ReadContext context, Node2 source, EdgeRealizerRef sourceRealizer, Node2 target, EdgeRealizerRef targetRealizer);

	EdgeRealizerRef findEdgeRealizer(ReadContext context, Node2 owner);
}
