package app.layout;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node2;
import app.graph.ObjectCursor;

/**
 * Geometric queries over the nodes and edges of a LayoutGraph.
 */
public final class GraphBounds
{
  private GraphBounds()
  {
  }

  /**
   * Union of the boxes of the nodes under the cursor, as a new rectangle; (0, 0, 0, 0) if there
   * are none. The cursor is read from its current position to its end.
   */
  public static Rectangle2D boundsOf(LayoutGraph graph, ObjectCursor nodes)
  {
    Rectangle2D.Double r = null;
    for (; nodes.hasNext(); nodes.advance())
    {
      NodeBox box = graph.getNodeBox((Node2) nodes.current());
      if (r == null)
        r = new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
      else
        r.add(new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
    }
    return r == null ? new Rectangle2D.Double() : r;
  }

  /** Whether one of the edge's points lies in r or one of its legs meets r. */
  public static boolean crosses(LayoutGraph graph, Edge edge, Rectangle2D r)
  {
    Point[] points = graph.getEdgeRoute(edge).getPathPoints();
    for (int i = 0; i < points.length; i++)
    {
      if (r.contains(points[i].x, points[i].y))
        return true;
      if (i > 0 && r.intersectsLine(new Line2D.Double(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y)))
        return true;
    }
    return false;
  }
}
