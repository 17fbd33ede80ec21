package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.geom.Point;
import app.graph.Edge;

/**
 * Route of one edge: its two end points, stored as offsets from the centres of the source and
 * target boxes, and its bends in absolute coordinates. The graph keeps this object as the edge's
 * geometry.
 */
public class EdgeRoute
{
  private final LayoutGraph graph;
  private final Edge edge;
  private Point start = new Point(0, 0);
  private Point end = new Point(0, 0);
  private final List points = new ArrayList();

  EdgeRoute(LayoutGraph graph, Edge edge)
  {
    this.graph = graph;
    this.edge = edge;
  }

  /** Source end as an offset from the source box centre. */
  public Point getStart()
  {
    return start;
  }

  /** Target end as an offset from the target box centre. */
  public Point getEnd()
  {
    return end;
  }

  void setStart(Point offset)
  {
    start = offset;
  }

  void setEnd(Point offset)
  {
    end = offset;
  }

  public int getPointCount()
  {
    return points.size();
  }

  /** The i-th bend, absolute. */
  public Point getPoint(int i)
  {
    return (Point) points.get(i);
  }

  void clearPoints()
  {
    points.clear();
  }

  void addPoint(Point p)
  {
    points.add(p);
  }

  /** Absolute source end point. */
  public Point getStartPoint()
  {
    return new Point(graph.getCenterX(edge.getSource()) + start.x,
        graph.getCenterY(edge.getSource()) + start.y);
  }

  /** Absolute target end point. */
  public Point getEndPoint()
  {
    return new Point(graph.getCenterX(edge.getTarget()) + end.x,
        graph.getCenterY(edge.getTarget()) + end.y);
  }

  /** All points of the route, absolute: source end, bends, target end. */
  public Point[] getPathPoints()
  {
    Point[] result = new Point[points.size() + 2];
    result[0] = getStartPoint();
    for (int i = 0; i < points.size(); i++)
      result[i + 1] = (Point) points.get(i);
    result[result.length - 1] = getEndPoint();
    return result;
  }
}
