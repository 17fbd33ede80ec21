package app.graphml.serializers;

import app.graph.Edge;
import app.graph.Node2;

/**
 * Ids of the written nodes and edges: "n" and "e" followed by the index.
 */
class IndexIdProvider implements q.Q.q.E.r
{

	IndexIdProvider()
	{
	}

	public String getNodeId(Node2 node)
	{
		return "n" + node.getIndex();
	}

	public String getEdgeId(Edge edge)
	{
		return "e" + edge.getIndex();
	}
}
