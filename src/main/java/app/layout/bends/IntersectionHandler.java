package app.layout.bends;

import java.awt.geom.Point2D;

import app.geom.GridKey;
import app.geom.IntersectionCallback;

/**
 * Adds the intersection point of two paths to both of them.
 */
class IntersectionHandler implements IntersectionCallback
{
  private final RoutingContext context;
  
  IntersectionHandler(RoutingContext context)
  {
    this.context = context;
  }
  
  /**
   * Both paths receive the same GridKey, so the crossing is recorded once, at one shared point.
   * Paths that do not cross are left unchanged.
   */
  public void intersect(Object obj1, Object obj2)
  {
    BendPath path1 = (BendPath) obj1;
    BendPath path2 = (BendPath) obj2;
    
    Point2D intersection = PointUtil.intersection(path1.getInterval(), path2.getInterval(), true);
    
    if (intersection != null)
    {
      GridKey key = new GridKey(intersection.getX(), intersection.getY());
      
      path1.addPoint(key);
      path2.addPoint(key);
    }
  }
}
