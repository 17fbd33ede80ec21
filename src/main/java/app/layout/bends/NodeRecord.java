/*
 * Mutable record for one node that holds a value, a degree counter, a rank, an owner, a weight and
 * an edge list created lazily. The static helpers read and write the weight field directly.
 */
package app.layout.bends;

class NodeRecord
{
	public boolean enabled;
	private Object value;
	private int degree;
	private int rank;
	private Object owner;
	private app.graph.EdgeList edges;
	private double weight;

	public void setValue( Object value )
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}

	public void setDegree( int degree )
	{
		this.degree = degree;
	}

	public int getDegree()
	{
		return degree;
	}

	public void decrementDegree()
	{
		// There is no lower bound, so repeated calls can take the degree below zero.
		degree -= 1;
	}

	public void setRank( int rank )
	{
		this.rank = rank;
	}

	public int getRank()
	{
		return rank;
	}

	public void setOwner( Object supernode )
	{
		owner = supernode;
	}

	public Object getOwner()
	{
		return owner;
	}

	public void addEdge( app.graph.Edge edge )
	{
		// The list is created on the first added edge, so a record with no edges has none.
		if (edges == null)
		{
			edges = new app.graph.EdgeList();
		}
		edges.add (edge);
	}

	/**
	 * Returns null when no edge was ever added, so callers must check before iterating.
	 */
	public app.graph.EdgeIterator edgeIterator()
	{
		if (edges != null)
		{
			return edges.iterator();
		}
		return null;
	}

	public void setWeight( double weight )
	{
		this.weight = weight;
	}

	public double getWeight()
	{
		return weight;
	}

	/**
	 * Writes each stored edge to standard output, or a single note when none were added.
	 */
	public void printEdges()
	{
		int flag = ControlFlags.FLAG;
		if (edges == null)
		{
			System.out.println ("  no real edges here");
			return;
		}
		app.graph.EdgeIterator it = edges.iterator();
		do
		{
			if (! it.hasNext())
			{
				break;
			}
			System.out.println (new StringBuffer ().append ("  dec.edge() = ").append (it.current()).toString());
			it.advance();
			if (flag == 0)
			{
				continue;
			}
			break;
		}
		while (true);
	}

	static double assignWeight( NodeRecord info, double weight )
	{
		info.weight = weight;
		return weight;
	}

	static double weightOf( NodeRecord info )
	{
		return info.weight;
	}
}
