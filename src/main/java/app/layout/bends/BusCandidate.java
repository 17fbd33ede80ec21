package app.layout.bends;

import java.awt.geom.Rectangle2D;

import app.geom.GridKey;
import app.graph.Node2;
import app.layout.LayoutGraph;

/**
 * Holds a normalized segment together with its bounds, its length and
 * an optional placement node.
 */
class EdgeBounds
{
  /**
   * Smallest width and height of a placement node. Thinner extents are widened evenly on both
   * sides.
   */
  static final double MIN_SIZE = 4.0d;
  private final Segment edge;
  private final double weight;
  private final Rectangle2D bounds;
  private final boolean vertical;
  private final boolean flag;
  private Node2 placement;
  
  /**
   * Creates a new instance of EdgeBounds.
   * @param edge the underlying edge
   */
  EdgeBounds(Segment edge)
  {
    this(edge, false, null);
  }
  
  /**
   * Creates a new instance of EdgeBounds.
   * @param edge the underlying edge
   * @param flag a boolean flag associated with this instance
   * @param minBounds the minimum bounding box associated with this edge
   */
  EdgeBounds(Segment edge, boolean flag, Rectangle2D minBounds)
  {
    this.edge = normalize(edge);
    this.weight = GridKey.distance(edge.getFrom(), edge.getTo());
    
    // The default bounds follow the endpoints in the order they were given. A start right of or
    // below the end yields a negative width or height.
    this.bounds = (minBounds != null) ? minBounds :
      new Rectangle2D.Double(edge.getFromX(), edge.getFromY(), edge.getToX() - edge.getFromX(), edge.getToY() - edge.getFromY());
    
    this.flag = flag;
    this.vertical = edge.getFromY() == edge.getToY();
  }
  
  boolean isVertical()
  {
    return this.vertical;
  }
  
  /**
   * Returns the edge.
   * Note that this is always in a normalized state, i.e.
   * the start point is the one with the smaller coordinates.
   * According to this normalization, the actual edge direction is lost.
   */
  Segment getEdge()
  {
    return this.edge;
  }
  
  double getWeight()
  {
    return this.weight;
  }
  
  Rectangle2D getBounds()
  {
    return this.bounds;
  }
  
  /**
   * When both endpoints share a y, this is that y. Otherwise it is the x of the normalized start.
   */
  double getPosition()
  {
    return this.vertical ? this.edge.getFromY() : this.edge.getFromX();
  }
  
  boolean isFlagged()
  {
    return this.flag;
  }
  
  Node2 getPlacement()
  {
    return this.placement;
  }
  
  /**
   * Creates the placement node only once, and later calls do nothing. Example: a segment from
   * (10,20) to (30,20) has h 0, so h becomes 4 and y 18, giving a 20x4 node at (10,18).
   */
  void applyTo(LayoutGraph g)
  {
    if (this.placement != null)
    {
      return;
    }
    
    double w = Math.abs(this.edge.getToX() - this.edge.getFromX());
    double h = Math.abs(this.edge.getToY() - this.edge.getFromY());
    double x = Math.min(this.edge.getFromX(), this.edge.getToX());
    double y = Math.min(this.edge.getFromY(), this.edge.getToY());
    
    if (w < MIN_SIZE)
    {
      double dx = (MIN_SIZE - w) / 2.0;
      
      w = MIN_SIZE;
      x -= dx;
    }
    
    if (h < MIN_SIZE)
    {
      double dy = (MIN_SIZE - h) / 2.0;
      
      h = MIN_SIZE;
      y -= dy;
    }
    
    this.placement = g.createNode();
    
    g.setSize(this.placement, w, h);
    g.setLocation(this.placement, x, y);
  }
  
  /**
   * Orders the endpoints by x, then by y. The same instance is returned when it is already
   * ordered, which includes zero-length segments.
   */
  static Segment normalize(Segment edge)
  {
    if (edge.getFromX() < edge.getToX())
    {
      return edge;
    }
    
    if (edge.getFromX() > edge.getToX())
    {
      return new Segment(edge.getTo(), edge.getFrom());
    }
    
    return (edge.getFromY() <= edge.getToY()) ? edge : new Segment(edge.getTo(), edge.getFrom());
  }
}
