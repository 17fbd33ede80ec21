package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;

public class OrthogonalLayouter extends app.layout.LayoutStage
{
	private int routingMargin;

	/**
	 * The routing margin defaults to 200.
	 */
	public OrthogonalLayouter( app.layout.Layouter router )
	{
		routingMargin = 200;
		attachConfig (router);
	}

	public boolean canLayout( app.layout.LayoutGraph layoutGraph )
	{
		return getCoreLayouter().canLayout (layoutGraph);
	}

	/**
	 * Lays out only the region around the affected nodes. Edges outside it and nodes away from it
	 * are handed to or released from a session. The region is fenced with temporary nodes while
	 * the core layouter runs.
	 */
	public void doLayout( app.layout.LayoutGraph graph )
	{
		int flag = Config.flag;
		Config orthEdgeRouter = findOrthogonalRouter();
		if (orthEdgeRouter == null)
		{
			// The core chain must contain a Config; findOrthogonalRouter walks LayoutChain links
			// to find it.
			throw new IllegalStateException ("No OrthogonalEdgeRouter in coreLayouter");
		}
		// Mode 0, or a graph whose width plus height is below routingMargin, gets a plain core
		// layout.
		if (! needsRouting (graph, orthEdgeRouter))
		{
			getCoreLayouter().doLayout (graph);
			return;
		}
		app.graph.KeySet affectedNodes = new app.graph.KeySet();
		app.graph.DataMap nodes;
		app.graph.Cursor2 nc;
		// In mode 4 the affected nodes are the marked nodes plus the nodes reached through their
		// outgoing cursor.
		if (orthEdgeRouter.getMode() == 4)
		{
			nodes = graph.getDataMap (orthEdgeRouter.getDataKey());
			if (nodes != null)
			{
				for (nc = graph.nodeCursor(); nc.valid(); nc.advance())
				{
					if (nodes.getBool (nc.getNode()))
					{
						affectedNodes.add (nc.getNode());
						app.graph.Cursor2 in = nc.getNode().outgoing();
						while (in.valid())
						{
							affectedNodes.add (in.getNode());
							in.advance();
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
		
		// In mode 2 the affected nodes are both endpoints of every marked edge.
		if (orthEdgeRouter.getMode() == 2)
		{
			app.graph.DataMap edges = graph.getDataMap (orthEdgeRouter.getEdgeDataKey());
			if (edges != null)
			{
				app.graph.EdgeIterator ei = graph.edgeIterator();
				while (ei.valid())
				{
					if (edges.getBool (ei.current()))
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
		Rectangle2D affectedArea = app.layout.GraphBounds.boundsOf (graph, affectedNodes.getKeys());
		// The margin is five times the clearance, but at least 50. A clearance of 20 gives 100.
		double margin = Math.max (5 * orthEdgeRouter.getClearance(), 50);
		affectedArea.setFrame (affectedArea.getX() - margin, affectedArea.getY() - margin, affectedArea.getWidth() + 2.0D * margin, affectedArea.getHeight() + 2.0D * margin);
		app.algo.LayoutSession session = new app.algo.LayoutSession (graph);
		Set nodesToRender = new HashSet();
		app.graph.EdgeIterator ei = graph.edgeIterator();
		do
		{
			if (! ei.valid())
			{
				break;
			}
			app.graph.Edge edge = ei.current();
			if (flag != 0)
			{
				break;
			}
			// Edges crossing the area keep both endpoints in play; all other edges go to the
			// session.
			if (app.layout.GraphBounds.crosses (graph, edge, affectedArea))
			{
				nodesToRender.add (edge.getSource());
				nodesToRender.add (edge.getTarget());
			}
			else
			{
				session.track (edge);
			}
			ei.advance();
			if (flag == 0)
			{
				continue;
			}
			break;
		}
		while (true);
		nc = graph.nodeCursor();
		do
		{
			if (nc.valid())
			{
				app.graph.Node2 node = nc.getNode();
				if (flag != 0)
				{
					break;
				}
				app.layout.NodeBox nodeBoundary = graph.getNodeBounds (node);
				if (! affectedArea.intersects (nodeBoundary.getX(), nodeBoundary.getY(), nodeBoundary.getWidth(), nodeBoundary.getHeight()))
				{
					// A node outside the area is untracked only if it is not an endpoint of a
					// crossing edge.
					if (! nodesToRender.contains (node))
					{
						session.untrack (node);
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
		app.graph.Node2 pseudoNode = graph.addNode();
		// Each bar is 10 thick and reaches 10 past the area at both ends, so the four bars close
		// the corners.
		graph.setSize (pseudoNode, 10.0D, 20.0D + affectedArea.getHeight());
		graph.setPosition (pseudoNode, affectedArea.getX() - 10.0D, affectedArea.getY() - 10.0D);
		app.graph.Node2 pseudoNode2 = graph.addNode();
		graph.setSize (pseudoNode2, 10.0D, 20.0D + affectedArea.getHeight());
		graph.setPosition (pseudoNode2, affectedArea.getX() + affectedArea.getWidth(), affectedArea.getY() - 10.0D);
		app.graph.Node2 pseudoNode3 = graph.addNode();
		graph.setSize (pseudoNode3, 20.0D + affectedArea.getWidth(), 10.0D);
		graph.setPosition (pseudoNode3, affectedArea.getX() - 10.0D, affectedArea.getY() - 10.0D);
		app.graph.Node2 pseudoNode4 = graph.addNode();
		graph.setSize (pseudoNode4, 20.0D + affectedArea.getWidth(), 10.0D);
		graph.setPosition (pseudoNode4, affectedArea.getX() - 10.0D, affectedArea.getY() + affectedArea.getHeight());
		getCoreLayouter().doLayout (graph);
		// The fence nodes are removed before the session is finished.
		graph.removeNode (pseudoNode);
		graph.removeNode (pseudoNode2);
		graph.removeNode (pseudoNode3);
		graph.removeNode (pseudoNode4);
		session.finish();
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
	 * Returns the first Config found while following LayoutChain links. Returns null as soon as a
	 * layouter that is not a LayoutChain is reached.
	 */
	Config findOrthogonalRouter()
	{
		int flag = Config.flag;
		app.layout.Layouter core = getCoreLayouter();
		do
		{
			if (core instanceof app.layout.LayoutChain)
			{
				if (core instanceof Config)
				{
					return (Config) core;
				}
				core = ((app.layout.LayoutChain) core).getNextLayouter();
				if (flag == 0)
				{
					continue;
				}
			}
			return null;
		}
		while (true);
	}

	boolean needsRouting( app.layout.LayoutGraph layoutGraph, Config router )
	{
		if (router.getMode() == 0)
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
