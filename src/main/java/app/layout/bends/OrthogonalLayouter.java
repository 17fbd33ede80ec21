/*
 * Wraps a core layouter that contains an OrthogonalEdgeRouter so that routing of selected nodes or
 * edges only sees their surroundings. doLayout finds the router and decides with shouldFence
 * whether to limit the work. If so, it bounds the affected nodes and enlarges that area by a
 * margin. Edges that do not cross the area and nodes outside it are then hidden through a
 * LayoutSession. Four bar nodes are placed around the area and the core runs. The bars are then
 * removed and everything hidden is restored, in that order.
 */
package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;

public class OrthogonalLayouter extends app.layout.LayoutStage
{
	/**
	 * Threshold for shouldFence: graphs whose width plus height fall below it are laid out without
	 * fencing; starts at 200.
	 */
	private int routingMargin;

	public OrthogonalLayouter( app.layout.Layouter router )
	{
		routingMargin = 200;
		setCore (router);
	}

	public boolean canLayout( app.layout.LayoutGraph layoutGraph )
	{
		return getCore().canLayout (layoutGraph);
	}

	public void doLayout( app.layout.LayoutGraph graph )
	{
		int flag = ControlFlags.FLAG;
		OrthogonalEdgeRouter router = findOrthogonalRouter();
		if (router == null)
		{
			// The core chain must contain an OrthogonalEdgeRouter; findOrthogonalRouter walks
			// LayoutChain links to find it.
			throw new IllegalStateException ("No OrthogonalEdgeRouter in coreLayouter");
		}
		// Without fencing, the core lays out the full graph unchanged.
		if (! shouldFence (graph, router))
		{
			getCore().doLayout (graph);
			return;
		}
		app.graph.NodeList affectedNodes = new app.graph.NodeList();
		app.graph.DataMap selectedNodes;
		app.graph.Cursor2 nc;
		// In mode 4 the affected nodes are the marked nodes plus their neighbours, the other ends
		// of their edges.
		if (router.getMode() == OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES)
		{
			// If the selection map is missing, no nodes are gathered in this mode.
			selectedNodes = graph.getDataMap (router.getSelectedNodesKey());
			if (selectedNodes != null)
			{
				for (nc = graph.getNodeCursor(); nc.hasNext(); nc.advance())
				{
					if (selectedNodes.getBool (nc.current()))
					{
						affectedNodes.add (nc.current());
						app.graph.Cursor2 neighbors = nc.current().neighbors();
						while (neighbors.hasNext())
						{
							affectedNodes.add (neighbors.current());
							neighbors.advance();
							if (flag != 0)
							{
								break;
							}
						}
					}
					if (flag == 0)
					{
						continue;
					}
					break;
				}
			}
		}
		
		// For selected edges, both endpoints of each marked edge count as affected.
		if (router.getMode() == OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES)
		{
			app.graph.DataMap selectedEdges = graph.getDataMap (router.getSelectedEdgesKey());
			if (selectedEdges != null)
			{
				app.graph.EdgeIterator ei = graph.edgeIterator();
				while (ei.hasNext())
				{
					if (selectedEdges.getBool (ei.current()))
					{
						affectedNodes.add (ei.current().getSource());
						affectedNodes.add (ei.current().getTarget());
					}
					ei.advance();
					if (flag != 0)
					{
						break;
					}
				}
			}
		}
		Rectangle2D affectedArea = app.layout.GraphBounds.boundsOf (graph, affectedNodes.cursor());
		// The margin is five times the router clearance but at least 50: clearance 4 gives 50,
		// clearance 20 gives 100.
		double margin = Math.max (5 * router.getClearance(), 50);
		// The area grows by the margin on every side, so width and height each grow by twice the
		// margin.
		affectedArea.setFrame (affectedArea.getX() - margin, affectedArea.getY() - margin, affectedArea.getWidth() + 2.0D * margin, affectedArea.getHeight() + 2.0D * margin);
		// The session records every hidden node and edge, so restoreAll can bring them back after
		// the core run.
		app.algo.LayoutSession session = new app.algo.LayoutSession (graph);
		Set crossingEnds = new HashSet();
		app.graph.EdgeIterator ei = graph.edgeIterator();
		do
		{
			if (! ei.hasNext())
			{
				break;
			}
			app.graph.Edge edge = ei.current();
			if (flag != 0)
			{
				break;
			}
			// An edge that crosses the area stays visible and its endpoints are recorded; every
			// other edge is hidden.
			if (app.layout.GraphBounds.crosses (graph, edge, affectedArea))
			{
				crossingEnds.add (edge.getSource());
				crossingEnds.add (edge.getTarget());
			}
			else
			{
				session.hideEdge (edge);
			}
			ei.advance();
			if (flag == 0)
			{
				continue;
			}
			break;
		}
		while (true);
		nc = graph.getNodeCursor();
		do
		{
			if (nc.hasNext())
			{
				app.graph.Node2 node = nc.current();
				if (flag != 0)
				{
					break;
				}
				app.layout.NodeBox nodeBoundary = graph.getNodeBox (node);
				// Nodes that intersect the area stay visible.
				if (! affectedArea.intersects (nodeBoundary.getX(), nodeBoundary.getY(), nodeBoundary.getWidth(), nodeBoundary.getHeight()))
				{
					// A node outside the area is hidden only if it is not an endpoint of a
					// crossing edge.
					if (! crossingEnds.contains (node))
					{
						session.hideNode (node);
					}
				}
				nc.advance();
				if (flag == 0)
				{
					continue;
				}
			}
			break;
		}
		while (true);
		// fence the affected area with four temporary nodes while the core layouter runs
		app.graph.Node2 leftBar = graph.createNode();
		// The bars are 10 thick and lie just outside the area; the vertical bars are 20 longer
		// than its height so they meet the horizontal bars at the corners.
		graph.setSize (leftBar, 10.0D, 20.0D + affectedArea.getHeight());
		graph.setLocation (leftBar, affectedArea.getX() - 10.0D, affectedArea.getY() - 10.0D);
		app.graph.Node2 rightBar = graph.createNode();
		graph.setSize (rightBar, 10.0D, 20.0D + affectedArea.getHeight());
		graph.setLocation (rightBar, affectedArea.getX() + affectedArea.getWidth(), affectedArea.getY() - 10.0D);
		app.graph.Node2 topBar = graph.createNode();
		graph.setSize (topBar, 20.0D + affectedArea.getWidth(), 10.0D);
		graph.setLocation (topBar, affectedArea.getX() - 10.0D, affectedArea.getY() - 10.0D);
		app.graph.Node2 bottomBar = graph.createNode();
		graph.setSize (bottomBar, 20.0D + affectedArea.getWidth(), 10.0D);
		graph.setLocation (bottomBar, affectedArea.getX() - 10.0D, affectedArea.getY() + affectedArea.getHeight());
		// The core sees only the visible part of the graph with the four bars as obstacles around
		// it.
		getCore().doLayout (graph);
		// The bars are removed before restoreAll, so the graph returns to its own nodes plus those
		// that were hidden.
		graph.removeNode (leftBar);
		graph.removeNode (rightBar);
		graph.removeNode (topBar);
		graph.removeNode (bottomBar);
		session.restoreAll();
	}

	public void setRoutingMargin( int routingMargin )
	{
		this.routingMargin = routingMargin;
	}

	public int getRoutingMargin()
	{
		return routingMargin;
	}

	/**
	 * Returns the first OrthogonalEdgeRouter found while following LayoutChain links. Returns null
	 * as soon as a layouter that is not a LayoutChain is reached.
	 */
	OrthogonalEdgeRouter findOrthogonalRouter()
	{
		int flag = ControlFlags.FLAG;
		app.layout.Layouter core = getCore();
		do
		{
			if (core instanceof app.layout.LayoutChain)
			{
				if (core instanceof OrthogonalEdgeRouter)
				{
					return (OrthogonalEdgeRouter) core;
				}
				core = ((app.layout.LayoutChain) core).getCore();
				if (flag == 0)
				{
					continue;
				}
			}
			return null;
		}
		while (true);
	}

	/**
	 * Fencing is used only when the router does not route all edges and the graph's width plus
	 * height reach routingMargin; 120 wide and 60 high gives 180, below 200, so no fencing.
	 */
	boolean shouldFence( app.layout.LayoutGraph layoutGraph, OrthogonalEdgeRouter router )
	{
		if (router.getMode() == OrthogonalEdgeRouter.ROUTE_ALL_EDGES)
		{
			return false;
		}
		if (layoutGraph.getWidth() + layoutGraph.getHeight() < getRoutingMargin())
		{
			return false;
		}
		return true;
	}
}
