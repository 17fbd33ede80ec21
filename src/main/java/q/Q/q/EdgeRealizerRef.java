package q.Q.q;

import app.graph.Node2;

/**
 * An edge end as found by NodeCreator.findEdgeRealizer; passed on to createEdge.
 */
public class EdgeRealizerRef
{

	private final Node2 owner;

	public EdgeRealizerRef(Node2 owner)
	{
		this.owner = owner;
	}

	public Node2 getOwner()
	{
		return owner;
	}
}
