package app.layout.bends;

import java.awt.geom.Rectangle2D;

import app.geom.Point;
import app.graph.Node2;
import app.layout.LayoutGraph;

/**
 * A candidate bus backbone: a normalized segment together with its bounds,
 * its length and an optional placement node.
 */
class BusCandidate
{
  /**
   * Smallest width and height of a placement node. Thinner extents are widened evenly on both
   * sides.
   */
  static final double MIN_SIZE = 4.0d;
  private final Segment segment;
  private final double length;
  private final Rectangle2D bounds;
  private final boolean horizontal;
  private final boolean flag;
  private Node2 placement;
  
  /**
   * Creates a new instance of BusCandidate.
   * @param segment the underlying segment
   */
  BusCandidate(Segment segment)
  {
    this(segment, false, null);
  }
  
  /**
   * Creates a new instance of BusCandidate.
   * @param segment the underlying segment
   * @param flag a boolean flag associated with this instance
   * @param minBounds the minimum bounding box associated with this segment
   */
  BusCandidate(Segment segment, boolean flag, Rectangle2D minBounds)
  {
    this.segment = normalize(segment);
    this.length = Point.distance(segment.getFrom(), segment.getTo());
    
    // The default bounds follow the endpoints in the order they were given. A start right of or
    // below the end yields a negative width or height.
    this.bounds = (minBounds != null) ? minBounds :
      new Rectangle2D.Double(segment.getFromX(), segment.getFromY(), segment.getToX() - segment.getFromX(), segment.getToY() - segment.getFromY());
    
    this.flag = flag;
    this.horizontal = segment.getFromY() == segment.getToY();
  }
  
  boolean isHorizontal()
  {
    return this.horizontal;
  }
  
  /**
   * Returns the segment.
   * Note that this is always in a normalized state, i.e.
   * the start point is the one with the smaller coordinates.
   * According to this normalization, the actual segment direction is lost.
   */
  Segment getSegment()
  {
    return this.segment;
  }
  
  double getLength()
  {
    return this.length;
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
    return this.horizontal ? this.segment.getFromY() : this.segment.getFromX();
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
    
    double w = Math.abs(this.segment.getToX() - this.segment.getFromX());
    double h = Math.abs(this.segment.getToY() - this.segment.getFromY());
    double x = Math.min(this.segment.getFromX(), this.segment.getToX());
    double y = Math.min(this.segment.getFromY(), this.segment.getToY());
    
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
  static Segment normalize(Segment segment)
  {
    if (segment.getFromX() < segment.getToX())
    {
      return segment;
    }
    
    if (segment.getFromX() > segment.getToX())
    {
      return new Segment(segment.getTo(), segment.getFrom());
    }
    
    return (segment.getFromY() <= segment.getToY()) ? segment : new Segment(segment.getTo(), segment.getFrom());
  }
}
