package app.layout.bends;

import app.graph.Edge;

/**
 * Subclasses supply the split computation and the sweep event factory. The index field is left to
 * them.
 */
abstract class SplitStrategy
{
  int index;
  
  abstract double computeSplit(Edge edge, double x, double y, double w, RoutingCosts args);
  
  abstract SweepEvent makeEdge(boolean start, double coordinate);
}
