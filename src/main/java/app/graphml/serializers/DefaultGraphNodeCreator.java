/*
 * Creates nodes and edges directly in the context's graph. When that graph is a DefaultGraph, it
 * attaches the REALIZER value looked up from the context if its type fits: a BasicNodeRealizer for
 * nodes, a Polyline for edges.
 */
package app.graphml.serializers;

import q.Q.q.EdgeRealizerRef;
import q.Q.q.F.NodeCreator;
import q.Q.q.F.ReadContext;
import q.Q.q.F.k;
import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.canvas.Polyline;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node2;

/**
 * Plain nodes and edges; in a DefaultGraph they get the visual of the REALIZER creation
 * property, if there is one.
 */
public class DefaultGraphNodeCreator implements NodeCreator
{

	public DefaultGraphNodeCreator()
	{
	}

	private static Object realizer(ReadContext context)
	{
		// A missing lookup result or REALIZER value yields null, which fails both instanceof
		// tests, so no realizer is set.
		k properties = (k)context.lookup(k.class);
		return properties == null ? null : properties.get(k.REALIZER);
	}

	public Node2 createNode(ReadContext context)
	{
		Graph graph = context.getGraph();
		Node2 node = graph.createNode();
		Object realizer = realizer(context);
		if (graph instanceof DefaultGraph && realizer instanceof BasicNodeRealizer)
			((DefaultGraph)graph).setNodeRealizer(node, (BasicNodeRealizer)realizer);
		return node;
	}

	public Edge createEdge(ReadContext context, Node2 source, EdgeRealizerRef sourceRealizer, Node2 target, EdgeRealizerRef targetRealizer)
	{
		Graph graph = context.getGraph();
		Edge edge = graph.createEdge(source, target);
		Object realizer = realizer(context);
		if (graph instanceof DefaultGraph && realizer instanceof Polyline)
			((DefaultGraph)graph).setEdgeRealizer(edge, (Polyline)realizer);
		return edge;
	}

	public EdgeRealizerRef findEdgeRealizer(ReadContext context, Node2 owner)
	{
		// A new, empty EdgeRealizerRef is returned on every call.
		return new EdgeRealizerRef();
	}
}
