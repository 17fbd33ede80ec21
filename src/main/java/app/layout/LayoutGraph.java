package app.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.geom.Bounds;
import app.geom.Point;
import app.graph.CellList;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Graph;
import app.graph.Node2;
import app.graph.ObjectCursor;

/**
 * A graph that also stores the geometry of its elements: a box per node, a route (end points and
 * bends) per edge, and the labels of nodes and edges. The geometry of a node or edge that is taken
 * out of the graph is kept, so it is back when the element is put back.
 */
public class LayoutGraph extends Graph implements Layout
{
  /** Size of the box a node has before anything sets it. */
  static final double DEFAULT_SIZE = 30.0;

  private final Map boxes = new HashMap();
  private final Map routes = new HashMap();
  private final Map nodeLabels = new HashMap();
  private final Map edgeLabels = new HashMap();

  public LayoutGraph()
  {
  }

  // ---- node geometry

  /** The live box of the node; changes made to it move or resize the node. */
  public NodeBox getNodeBox(Node2 node)
  {
    NodeBox box = (NodeBox) boxes.get(node);
    if (box == null)
    {
      box = new NodeBox(0, 0, DEFAULT_SIZE, DEFAULT_SIZE);
      boxes.put(node, box);
    }
    return box;
  }

  public double getX(Node2 node)
  {
    return getNodeBox(node).getX();
  }

  public double getY(Node2 node)
  {
    return getNodeBox(node).getY();
  }

  public double getWidth(Node2 node)
  {
    return getNodeBox(node).getWidth();
  }

  public double getHeight(Node2 node)
  {
    return getNodeBox(node).getHeight();
  }

  public double getCenterX(Node2 node)
  {
    NodeBox box = getNodeBox(node);
    return box.getX() + box.getWidth() * 0.5;
  }

  public double getCenterY(Node2 node)
  {
    NodeBox box = getNodeBox(node);
    return box.getY() + box.getHeight() * 0.5;
  }

  public Point getCenter(Node2 node)
  {
    return new Point(getCenterX(node), getCenterY(node));
  }

  /** Moves the node so that its centre is at p; the size stays. */
  public void setCenter(Node2 node, Point p)
  {
    NodeBox box = getNodeBox(node);
    box.setLocation(p.x - box.getWidth() * 0.5, p.y - box.getHeight() * 0.5);
  }

  /** Resizes the node; its top-left corner stays. */
  public void setSize(Node2 node, double width, double height)
  {
    getNodeBox(node).setSize(width, height);
  }

  /** Moves the top-left corner of the node to (x, y). */
  public void setLocation(Node2 node, double x, double y)
  {
    getNodeBox(node).setLocation(x, y);
  }

  /** Moves the top-left corner of the node to p. */
  public void setLocation(Node2 node, Point p)
  {
    getNodeBox(node).setLocation(p.x, p.y);
  }

  public Bounds getRectangle(Node2 node)
  {
    NodeBox box = getNodeBox(node);
    return new Bounds(box.getX(), box.getY(), box.getWidth(), box.getHeight());
  }

  public void setBounds(Node2 node, Bounds r)
  {
    NodeBox box = getNodeBox(node);
    box.setSize(r.width, r.height);
    box.setLocation(r.x, r.y);
  }

  // ---- graph extent

  /** Smallest rectangle holding every node box, edge end and bend; empty (0, 0, 0, 0) without nodes. */
  public Rectangle2D getBounds()
  {
    Rectangle2D.Double r = null;
    for (Cursor2 c = getNodeCursor(); c.hasNext(); c.advance())
    {
      NodeBox box = getNodeBox(c.current());
      if (r == null)
        r = new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
      else
        r.add(new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
    }
    if (r == null)
      return new Rectangle2D.Double();
    for (EdgeIterator e = edgeIterator(); e.hasNext(); e.advance())
    {
      Point[] points = getEdgeRoute(e.current()).getPathPoints();
      for (int i = 0; i < points.length; i++)
        r.add(points[i].x, points[i].y);
    }
    return r;
  }

  /** Width of the bounds of the whole graph. */
  public double getWidth()
  {
    return getBounds().getWidth();
  }

  /** Height of the bounds of the whole graph. */
  public double getHeight()
  {
    return getBounds().getHeight();
  }

  // ---- edge geometry

  /** The live route of the edge. */
  public EdgeRoute getEdgeRoute(Edge edge)
  {
    EdgeRoute route = (EdgeRoute) routes.get(edge);
    if (route == null)
    {
      route = new EdgeRoute(this, edge);
      routes.put(edge, route);
    }
    return route;
  }

  /**
   * A new list of the edge's points, absolute: source end, bends, target end. The elements are
   * points.
   */
  public CellList getPath(Edge edge)
  {
    Point[] points = getEdgeRoute(edge).getPathPoints();
    CellList path = new CellList();
    for (int i = 0; i < points.length; i++)
      path.add(points[i]);
    return path;
  }

  /**
   * Writes the edge's points back: the first is the source end, the last the target end and the
   * ones between are the bends. The list needs at least two points.
   */
  public void setPath(Edge edge, CellList path)
  {
    EdgeRoute route = getEdgeRoute(edge);
    route.clearPoints();
    int last = path.size() - 1;
    int i = 0;
    for (Iterator it = path.iterator(); it.hasNext(); i++)
    {
      Point p = (Point) it.next();
      if (i == 0)
        setSourcePoint(edge, p);
      else if (i == last)
        setTargetPoint(edge, p);
      else
        route.addPoint(p);
    }
  }

  /** Sets the absolute source end point of the edge. */
  public void setSourcePoint(Edge edge, Point p)
  {
    Node2 source = edge.getSource();
    getEdgeRoute(edge).setStart(new Point(p.x - getCenterX(source), p.y - getCenterY(source)));
  }

  /** Sets the absolute target end point of the edge. */
  public void setTargetPoint(Edge edge, Point p)
  {
    Node2 target = edge.getTarget();
    getEdgeRoute(edge).setEnd(new Point(p.x - getCenterX(target), p.y - getCenterY(target)));
  }

  /** The absolute target end point of the edge. */
  public Point2D.Double getTargetPoint(Edge edge)
  {
    Point p = getEdgeRoute(edge).getEndPoint();
    return new Point2D.Double(p.x, p.y);
  }

  /** Cursor over the absolute end points (Point) of all edges, both ends of each edge. */
  public ObjectCursor getPortCursor()
  {
    CellList ports = new CellList();
    for (EdgeIterator e = edgeIterator(); e.hasNext(); e.advance())
    {
      EdgeRoute route = getEdgeRoute(e.current());
      ports.add(route.getStartPoint());
      ports.add(route.getEndPoint());
    }
    return ports.iterator();
  }

  // ---- labels

  public NodeLabel[] getNodeLabels(Node2 node)
  {
    return (NodeLabel[]) nodeLabels.get(node);
  }

  public void setNodeLabels(Node2 node, NodeLabel[] labels)
  {
    nodeLabels.put(node, labels);
  }

  public EdgeLabel[] getEdgeLabels(Edge edge)
  {
    return (EdgeLabel[]) edgeLabels.get(edge);
  }

  public void setEdgeLabels(Edge edge, EdgeLabel[] labels)
  {
    edgeLabels.put(edge, labels);
  }
}
