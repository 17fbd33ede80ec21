/*
 * Follows a straight run of edges from a start node, recording its edges, both end nodes and the
 * distance between their centers. traceChain calls findNextEdge from each node it reaches; if
 * nothing matches at the start it returns an empty chain with null ends and length negative
 * infinity.
 */
package app.layout.bends;

import app.layout.LayoutGraph;
import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.Node2;

class EdgeChain
{
	/**
	 * Traces a chain of collinear edges starting from a given node in the
	 * specified direction (horizontal or vertical).
	 */
	static EdgeChain traceChain (LayoutGraph layoutGraph, Node2 refNode, boolean traceHorizontal)
	{
		// With ControlFlags.FLAG at 0 the walk goes on until findNextEdge finds nothing; a nonzero
		// value stops it after one edge.
		int mask = ControlFlags.FLAG;
		EdgeList chainEdges = new EdgeList ();
		Node2 currentNode = refNode;
		Edge matchedEdge = findNextEdge (layoutGraph, currentNode, traceHorizontal);
		while (true)
		{
			if (matchedEdge == null)
			{
				if (chainEdges.isEmpty ()) return new EdgeChain ();
				break;
			}
			// Each step strictly raises one coordinate, so the walk cannot come back to a visited
			// node and ends in a finite graph.
			currentNode = matchedEdge.opposite (currentNode);
			chainEdges.add (matchedEdge);
			matchedEdge = findNextEdge (layoutGraph, currentNode, traceHorizontal);
			if (mask != 0) break;
		}
		Node2 firstNode = refNode;
		// The length is the straight distance between the end centers, e.g. centers (0,0) and
		// (0,30) give 30.
		return new EdgeChain (chainEdges, firstNode, currentNode,
				Point.distance (layoutGraph.getCenter (firstNode), layoutGraph.getCenter (currentNode)));
	}

	/**
	 * Finds the next collinear edge from a node continuing in the same direction.
	 */
	private static Edge findNextEdge (LayoutGraph layoutGraph, Node2 refNode, boolean traceHorizontal)
	{
		int mask = ControlFlags.FLAG;
		Point pointA = layoutGraph.getCenter (refNode);
		for (EdgeIterator edgeIter = refNode.edges (); edgeIter.hasNext (); edgeIter.next ())
		{
			Edge currentEdge = edgeIter.current ();
			Node2 neighborNode = currentEdge.opposite (refNode);
			Point pointB = layoutGraph.getCenter (neighborNode);
			// traceHorizontal true needs a nearly equal x and a strictly larger y; false needs a
			// nearly equal y and a strictly larger x. The first match in edge order is returned.
			if ((traceHorizontal
					&& RouterOptions.nearlyEqual (pointA.getX (), pointB.getX ())
					&& pointA.getY () < pointB.getY ())
					||
					(!traceHorizontal
							&& RouterOptions.nearlyEqual (pointA.getY (), pointB.getY ())
							&& pointA.getX () < pointB.getX ()))
			{
				return currentEdge;
			}
			if (mask != 0) break;
		}
		return null;
	}

	private EdgeChain ()
	{
		this.edges = new EdgeList ();
		this.start = null;
		this.end = null;
		this.length = Double.NEGATIVE_INFINITY;
	}

	private EdgeChain (EdgeList edgeList, Node2 startNode, Node2 endNode, double chainLength)
	{
		this.edges = edgeList;
		this.start = startNode;
		this.end = endNode;
		this.length = chainLength;
	}

	EdgeList getEdges ()
	{
		return this.edges;
	}

	Node2 getStartNode ()
	{
		return this.start;
	}

	Node2 getEndNode ()
	{
		return this.end;
	}

	double getLength ()
	{
		return this.length;
	}

	public String toString ()
	{
		return "[first=" + this.start + " last=" + this.end + " length=" + this.length + "]";
	}

	private final EdgeList edges;
	private final Node2 start;
	private final Node2 end;
	private final double length;
}
