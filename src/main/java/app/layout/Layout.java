package app.layout;

import app.graph.Edge;
import app.graph.Node2;

/**
 * Read-only view of the layout of a graph: node boxes, edge routes and labels.
 */
public interface Layout
{
  NodeBox getNodeBox(Node2 node);

  /** The labels of the node, or null if it has none. */
  NodeLabel[] getNodeLabels(Node2 node);

  /** The labels of the edge, or null if it has none. */
  EdgeLabel[] getEdgeLabels(Edge edge);

  EdgeRoute getEdgeRoute(Edge edge);
}
