package app.layout.bends;

import app.graph.Edge;

/**
 * Edge end.
 */
class EdgeEnd
{
  
  /** Edge the endpoint belongs to. */
  public Edge node;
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
    // The field named node holds the edge, not a node.
    this.node = edge;
    this.coord = coord;
    // One of the side bit flags used by PortSides.
    this.side = side;
    this.sourceEnd = sourceEnd;
  }
  
  
  public String toString()
  {
    return "[e=" + node +
           "; coord=" + coord +
           "; side=" + side +
           "; sourceEnd=" + sourceEnd +
           "]";
  }
  
}
