package app.graphml.serializers;

import q.Q.q.E.V;
import q.v.grouping.GroupingSupport;
import app.graph.Graph;
import app.graph.Node2;

/**
 * The group structure of a graph for the writer, taken from its GroupingSupport.
 */
class GroupingStructure implements V
{

	private final GroupingSupport groups;

	GroupingStructure(GroupingSupport groups, Graph graph)
	{
		this.groups = groups;
	}

	public Node2 getParentNode(Node2 node)
	{
		return groups.getParentNode(node);
	}

	public boolean isGroupNode(Node2 node)
	{
		return groups.isGroupNode(node);
	}

	public boolean isFolderNode(Node2 node)
	{
		return groups.isFolderNode(node);
	}
}
