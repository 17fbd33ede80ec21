package app.layout.bends;

import app.layout.PortCandidate;

/**
 * Pairs a route with its port information.
 * 
 */
class RouteLabel
{
  /** Shape. */
  public Segment2 route;
  
  /** Associated port information. */
  public PortCandidate label;
  
  /**
   * Create a route data bundle.
   * 
   * @param route Shape of routing.
   * @param label Associated port information.
   */
  public RouteLabel ( Segment2 route, PortCandidate label )
  {
    // Both fields are stored as given, null included.
    this.route = route;
    this.label = label;
  }
}
