package app.layout.bends;

import java.awt.geom.Point2D;

import app.geom.Point;
import app.geom.IntersectionCallback;

/**
 * Adds the intersection point of two legs to both of them.
 */
class IntersectionHandler implements IntersectionCallback
{
  private final RoutingContext context;
  
  IntersectionHandler(RoutingContext context)
  {
    this.context = context;
  }
  
  /**
   * Both legs receive the same Point, so the crossing is recorded once, at one shared point.
   * Legs that do not cross are left unchanged.
   */
  public void intersect(Object obj1, Object obj2)
  {
    LegCrossings leg1 = (LegCrossings) obj1;
    LegCrossings leg2 = (LegCrossings) obj2;
    
    Point2D intersection = PointUtil.intersection(leg1.getLeg(), leg2.getLeg(), true);
    
    if (intersection != null)
    {
      Point key = new Point(intersection.getX(), intersection.getY());
      
      leg1.addPoint(key);
      leg2.addPoint(key);
    }
  }
}
