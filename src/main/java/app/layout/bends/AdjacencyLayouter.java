package app.layout.bends;

class AdjacencyLayouter implements q.H.Layouter
{
	private final byte[] adjacencyMatrix;
	private final AdjacencyMatrixLayouter owner;

	AdjacencyLayouter( AdjacencyMatrixLayouter owner, byte[] adjacency )
	{
		this.owner = owner;
		adjacencyMatrix = adjacency;
	}

	/**
	 * Accepts every graph.
	 */
	public boolean canLayout( q.H.LayoutGraph layoutGraph )
	{
		return true;
	}

	public void doLayout( q.H.LayoutGraph layoutGraph )
	{
		// Mode 3 is set on the owner on every call, before the matrix layout runs.
		AdjacencyMatrixLayouter.setMode (owner, (byte) 3);
		AdjacencyMatrixLayouter.layoutMatrix (owner, layoutGraph, adjacencyMatrix);
	}
}
