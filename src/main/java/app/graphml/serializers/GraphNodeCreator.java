/*
 * Creates nodes and edges during GraphML reading, using GroupingSupport when the graph has an
 * instance of it. createNode reads folder and group flags from the properties found under the k
 * lookup. It places the new node under a parent taken from the context's object stack. Plain
 * nodes, and all nodes when grouping or the properties are missing, come from a delegate
 * NodeCreator, which defaults to DefaultGraphNodeCreator. Folder and group nodes get the REALIZER
 * property through applyRealizer, while edges get it through applyEdgeRealizer.
 */
package app.graphml.serializers;

import java.util.Collection;
import java.util.Iterator;

import q.Q.q.EdgeRealizerRef;
import q.Q.q.F.NodeCreator;
import q.Q.q.F.ReadContext;
import q.Q.q.F.k;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node2;
import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.canvas.Polyline;
import q.v.grouping.GroupingSupport;

public class GraphNodeCreator implements NodeCreator
{

	/**
	 * The delegate creates plain nodes, creates edges when there is no grouping, and answers
	 * findEdgeRealizer.
	 */
	private q.Q.q.F.NodeCreator delegate;
	/**
	 * Cache for the k lookup key, loaded on first use and shared by createNode and createEdge.
	 */
	static Class propertiesClass;

	public q.Q.q.F.NodeCreator getDelegate()
	{
		return delegate;
	}

	public GraphNodeCreator()
	{
		this(new DefaultGraphNodeCreator());
	}

	public GraphNodeCreator(q.Q.q.F.NodeCreator delegate)
	{
		this.delegate = delegate;
	}

	public Node2 createNode(ReadContext context)
	{
		Graph graph = context.getGraph();
		GroupingSupport grouping = GroupingSupport.getInstance(graph);
		k props = (k)context.lookup(propertiesClass == null ? propertiesClass = loadClass("q.Q.q.F.k") : propertiesClass);
		// On this path props may be null, so an override of onNodeCreated must allow for a null
		// argument.
		if (grouping == null || props == null)
		{
			Node2 node = getDelegate().createNode(context);
			onNodeCreated(graph, node, props);
			return node;
		}
		// Folder is checked before group, so a node flagged as both becomes a folder node.
		boolean folder = props.getBoolean("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE");
		boolean group = props.getBoolean("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE");
		// The parent is found once, and whichever kind of node is created nests under it.
		Node2 parent = findParentNode(context);
		if (folder)
		{
			Node2 folderNode;
			if (parent == null)
				folderNode = grouping.createFolderNode(graph);
			else
				folderNode = grouping.createFolderNodeIn(parent);
			onFolderNodeCreated(graph, folderNode, props);
			return folderNode;
		}
		if (group)
		{
			Node2 groupNode;
			if (parent == null)
				groupNode = grouping.createGroupNode(graph);
			else
				groupNode = grouping.createGroupNodeIn(parent);
			onGroupNodeCreated(graph, groupNode, props);
			return groupNode;
		}
		Node2 node = getDelegate().createNode(context);
		// A plain node is made by the delegate at top level and then moved under the parent when
		// there is one.
		if (parent != null)
			grouping.setParentNode(node, parent);
		onNodeCreated(graph, node, props);
		return node;
	}

	protected Node2 findParentNode(ReadContext context)
	{
		Collection items = context.getObjectStack();
		// The parent is the second item on the stack, and it is used only when the stack holds
		// more than two items. With a size of 3 the second item is returned, and with a size of 2
		// the result is null.
		if (items.size() > 2)
		{
			Iterator it = items.iterator();
			it.next();
			// The cast assumes the second item is a Node2 and throws ClassCastException otherwise.
			return (Node2)it.next();
		} else
		{
			return null;
		}
	}

	/**
	 * Empty hook for subclasses. Unlike the folder and group hooks, it applies no realizer.
	 */
	protected void onNodeCreated(Graph graph, Node2 node, k props)
	{
	}

	protected void onFolderNodeCreated(Graph graph, Node2 node, k props)
	{
		applyRealizer(graph, node, props);
	}

	protected void onGroupNodeCreated(Graph graph, Node2 node, k props)
	{
		applyRealizer(graph, node, props);
	}

	private void applyRealizer(Graph graph, Node2 node, k props)
	{
		// Assumes the REALIZER property holds a BasicNodeRealizer and that the graph is a
		// DefaultGraph. A null value leaves the node's realizer unchanged.
		BasicNodeRealizer realizer = (BasicNodeRealizer)props.get("y.io.graphml.input.CreationPropertyKeys.REALIZER");
		if (realizer != null)
			((DefaultGraph)graph).setNodeRealizer(node, realizer);
	}

	/**
	 * The edge realizer is applied on both paths, whether the edge comes from the delegate or from
	 * the grouping support.
	 */
	public Edge createEdge(ReadContext context, Node2 source, EdgeRealizerRef sourceRealizer, Node2 target, EdgeRealizerRef targetRealizer)
	{
		Graph graph = context.getGraph();
		GroupingSupport grouping = GroupingSupport.getInstance(graph);
		k properties = (k)context.lookup(propertiesClass == null ? propertiesClass = loadClass("q.Q.q.F.k") : propertiesClass);
		Edge edge;
		// With grouping, the realizer refs are not used and the edge is created through
		// GroupingSupport instead.
		if (grouping == null)
		{
			edge = getDelegate().createEdge(context, source, sourceRealizer, target, targetRealizer);
		} else
		{
			edge = grouping.createEdge(source, target);
		}
		applyEdgeRealizer(graph, edge, properties);
		return edge;
	}

	protected void applyEdgeRealizer(Graph graph, Edge edge, k properties)
	{
		Polyline edgeRealizer = null;
		// properties can be null here because createEdge never checks it, unlike the node path,
		// which checks props before reaching applyRealizer.
		if (properties != null)
			edgeRealizer = (Polyline)properties.get("y.io.graphml.input.CreationPropertyKeys.REALIZER");
		// The realizer is set only when it differs from the edge's current one.
		if (edgeRealizer != null && edgeRealizer != ((DefaultGraph)graph).polylineOf(edge))
			((DefaultGraph)graph).setEdgeRealizer(edge, edgeRealizer);
	}

	public EdgeRealizerRef findEdgeRealizer(ReadContext context, Node2 owner)
	{
		// Delegates whether or not grouping is present.
		return delegate.findEdgeRealizer(context, owner);
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
