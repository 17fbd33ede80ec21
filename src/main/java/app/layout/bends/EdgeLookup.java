package app.layout.bends;

import app.graph.Edge;
import app.layout.EndConstraint;
import app.util.DataProvider;

class EdgeLookup extends DataProvider
{
  private final OrthogonalEdgeRouter owner;
  
  EdgeLookup(OrthogonalEdgeRouter config)
  {
    this.owner = config;
  }
  
  /**
   * Looks up the EndConstraint instance for the Edge.
   */
  public Object get(Object edge)
  {
    // Passes type byte 0 and false for every edge.
    return EndConstraint.of((byte) 0, OrthogonalEdgeRouter.edgeBends(this.owner, (Edge) edge, false));
  }
}
