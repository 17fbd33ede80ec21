package app.layout.bends;

import app.geom.GeometryUtil;
import app.geom.Point;
import app.geom.Bounds;

/**
 * Line segment.
 */
class Segment
{
  final Point from;
  final Point to;
  
  
  /**
   * Wraps raw coordinates in points.
   */
  Segment ( double fromx, double fromy, double tox, double toy )
  {
    this(new Point(fromx, fromy), new Point(tox, toy));
  }
  
  
  /**
   * Create a new segment with specific end points.
   */
  Segment ( Point from, Point to )
  {
    this.from = from;
    this.to = to;
  }
  
  
  Point getFrom()
  {
    return from;
  }
  
  double getFromX()
  {
    return from.x;
  }
  
  double getFromY()
  {
    return from.y;
  }
  
  
  Point getTo()
  {
    return to;
  }
  
  double getToX()
  {
    return to.x;
  }
  
  double getToY()
  {
    return to.y;
  }
  
  
  /**
   * Returns the smallest rectangular region this segment intersects with.
   *
   * @return Bounds containing coordinates of this Segment.
   */
  Bounds bounds()
  {
    // Width and height are never negative, whatever the direction of the segment. For example,
    // from (5,2) to (1,7) gives x=1, y=2, width=4, height=5. An axis-parallel segment gives a zero
    // width or height.
    double x, width;
    if ( from.x < to.x )
    {
      x = from.x;
      width = to.x - from.x;
    }
    else
    {
      x = to.x;
      width = from.x - to.x;
    }
    
    double y, height;
    if ( from.y < to.y )
    {
      y = from.y;
      height = to.y - from.y;
    }
    else
    {
      y = to.y;
      height = from.y - to.y;
    }
    
    return new Bounds(x, y, width, height);
  }
  
  
  /**
   * Indicates whether this segment intersects other given segment argument.
   *
   * @param segment A given segment.
   * @return true if this segment intersects the given segment, false otherwise.
   */
  boolean intersects ( Segment segment )
  {
    // Endpoint order does not affect the result beyond what GeometryUtil.segmentsIntersect
    // defines.
    return GeometryUtil.segmentsIntersect(
      segment.getFromX(),
      segment.getFromY(),
      segment.getToX(),
      segment.getToY(),
      this.getFromX(),
      this.getFromY(),
      this.getToX(),
      this.getToY());
  }
  
}
