package q.v.grouping;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.canvas.DefaultGraph;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node2;

/**
 * Group and folder support of one graph: which nodes are group or folder nodes, and the parent
 * node of each node. Creating one attaches it to its graph. For a DefaultGraph the parents are
 * kept in the graph's own hierarchy.
 */
public class GroupingSupport
{

	private static final Map instances = new WeakHashMap();

	private final Graph graph;
	private final Set groups = new HashSet();
	private final Set folders = new HashSet();
	private final Map parents = new HashMap();

	public GroupingSupport(Graph graph)
	{
		this.graph = graph;
		instances.put(graph, this);
	}

	/**
	 * The grouping support attached to the graph, or null.
	 */
	public static GroupingSupport getInstance(Graph graph)
	{
		return (GroupingSupport)instances.get(graph);
	}

	public Node2 createFolderNode(Graph g)
	{
		Node2 node = g.createNode();
		folders.add(node);
		return node;
	}

	public Node2 createFolderNodeIn(Node2 parent)
	{
		Node2 node = createFolderNode(graph);
		setParentNode(node, parent);
		return node;
	}

	public Node2 createGroupNode(Graph g)
	{
		Node2 node = g.createNode();
		groups.add(node);
		return node;
	}

	public Node2 createGroupNodeIn(Node2 parent)
	{
		Node2 node = createGroupNode(graph);
		setParentNode(node, parent);
		return node;
	}

	public Edge createEdge(Node2 source, Node2 target)
	{
		return graph.createEdge(source, target);
	}

	/**
	 * A null parent puts the node at top level.
	 */
	public void setParentNode(Node2 node, Node2 parent)
	{
		if (graph instanceof DefaultGraph)
			((DefaultGraph)graph).getHierarchy().setParentNode(node, parent);
		else if (parent == null)
			parents.remove(node);
		else
			parents.put(node, parent);
	}

	public Node2 getParentNode(Node2 node)
	{
		if (graph instanceof DefaultGraph)
			return ((DefaultGraph)graph).getHierarchy().getParentNode(node);
		return (Node2)parents.get(node);
	}

	public boolean isGroupNode(Node2 node)
	{
		return groups.contains(node);
	}

	public boolean isFolderNode(Node2 node)
	{
		return folders.contains(node);
	}
}
