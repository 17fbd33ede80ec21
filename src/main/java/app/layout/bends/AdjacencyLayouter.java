/*
 * Forwards layout to a LayoutController: canLayout accepts any graph, and doLayout first sets the
 * controller's mode to 3, then lays the graph out with the stored adjacency byte array.
 */
package app.layout.bends;

class AdjacencyLayouter implements app.layout.Layouter
{
	private final byte[] adjacencyMatrix;
	private final LayoutController owner;

	AdjacencyLayouter( LayoutController owner, byte[] adjacency )
	{
		this.owner = owner;
		adjacencyMatrix = adjacency;
	}

	public boolean canLayout( app.layout.LayoutGraph layoutGraph )
	{
		return true;
	}

	public void doLayout( app.layout.LayoutGraph layoutGraph )
	{
		LayoutController.setMode (owner, (byte) 3);
		LayoutController.layoutMatrix (owner, layoutGraph, adjacencyMatrix);
	}
}
