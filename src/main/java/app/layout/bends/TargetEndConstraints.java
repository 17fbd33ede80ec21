package app.layout.bends;

import app.graph.Edge;
import app.layout.EndConstraint;
import app.util.DataProvider;

class TargetEndConstraints extends DataProvider
{
  private final OrthogonalEdgeRouter owner;
  
  TargetEndConstraints(OrthogonalEdgeRouter router)
  {
    this.owner = router;
  }
  
  /**
   * The constraint of the edge's target end: any side, strong where the router keeps the end at
   * its point.
   */
  public Object get(Object edge)
  {
    // Side 0: any side.
    return EndConstraint.of((byte) 0, OrthogonalEdgeRouter.isStrongEnd(this.owner, (Edge) edge, false));
  }
}
