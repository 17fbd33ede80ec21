package app.layout.bends;

import app.graph.Edge;

/**
 * Edge end.
 */
class EdgeEnd
{
  
  /** Edge the endpoint belongs to. */
  public Edge edge;
  /**
   * Coordinate of the endpoint.
   */
  public double coord;
  /**
   * Side of the source or target node.
   */
  public byte side;
  
  /**
   * Whether this is the source or target endpoint of an edge.
   */
  public boolean sourceEnd;
  
  
  /**
   * Create a new routable coordinate for an edge at a specific side of the source/target node.
   * @param edge The routed edge.
   * @param coord Coordinate of the endpoint.
   * @param side Side of the source or target node.
   * @param sourceEnd Whether this is the source or target endpoint of an edge.
   */
  EdgeEnd ( Edge edge, double coord, byte side, boolean sourceEnd )
  {
    this.edge = edge;
    this.coord = coord;
    // One of the side bit flags used by PortSides.
    this.side = side;
    this.sourceEnd = sourceEnd;
  }
  
  
  public String toString()
  {
    return "[e=" + edge +
           "; coord=" + coord +
           "; side=" + side +
           "; sourceEnd=" + sourceEnd +
           "]";
  }
  
}
