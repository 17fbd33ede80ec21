package app.layout.bends;

import app.graph.Edge;

/**
 * Subclasses supply the crossing cost and the sweep event factory. The index field is left to
 * them.
 */
abstract class SplitStrategy
{
  int index;
  
  abstract double crossingCost(Edge edge, double x, double minY, double maxY, RoutingCosts costs);
  
  abstract SweepEvent makeEvent(boolean open, double coordinate);
}
