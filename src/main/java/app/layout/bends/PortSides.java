package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Cursor2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.Node2;
import app.layout.PortCandidate;
import app.layout.GraphBounds;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * Utility to handle node sides and corresponding geometry.
 */
class PortSides
{
  // side bitmask constants
  private static final byte SIDE_TOP = 1;
  /**
   * Sides are single bits so a port constraint can hold several at once.
   */
  private static final byte SIDE_BOTTOM = 2;
  private static final byte SIDE_RIGHT = 4;
  private static final byte SIDE_LEFT = 8;
  /**
   * Equals 15. Used as the answer "no single side" by pointSide, pointSideExcluding and
   * oppositeSide.
   */
  private static final byte ALL_SIDES = SIDE_TOP + SIDE_BOTTOM + SIDE_LEFT + SIDE_RIGHT;


  /**
   * Extract a given point's side with respect to a node's bounds.
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Point's corresponding node.
   * @param position   A point position with respect to node.
   * @return Side constant, or all sides if the point lies within the node bounds.
   * @see #pointSideExcluding
   */
  public static byte pointSide ( LayoutGraph nodeLayout, Node2 node, Point position )
  {
    NodeBox box = nodeLayout.getNodeBox(node);
    double xMin = box.getX();
    double yMin = box.getY();
    double xMax = xMin + box.getWidth();
    double yMax = yMin + box.getHeight();

    // The x tests come first, so a point diagonally off a corner is reported as LEFT or RIGHT, not
    // TOP or BOTTOM. A point on the border counts as inside and yields ALL_SIDES.
    if ( position.x < xMin )
    {
      // port is left of node
      return SIDE_LEFT;
    }
    if ( position.x > xMax )
    {
      // port is right of node
      return SIDE_RIGHT;
    }
    if ( position.y < yMin )
    {
      // port is atop node
      return SIDE_TOP;
    }
    if ( position.y > yMax )
    {
      // port is below node
      return SIDE_BOTTOM;
    }
    return ALL_SIDES;
  }


  /**
   * Extract a given point's side in respect to another node's dimensions,
   * depending on the side the point has relative to the first node.
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Point's corresponding node.
   * @param point      A point position with respect to node.
   * @param excluded   Opposite (to-be-tested) node.
   * @return Side constant, or all sides if none applies.
   * @see #pointSide
   */
  public static byte pointSideExcluding ( LayoutGraph nodeLayout, Node2 node,
                                          Point point, Node2 excluded )
  {
    // Finds where the excluded box lies relative to the point, using the point's side of node to
    // choose which axis is tested first.
    NodeBox box = nodeLayout.getNodeBox(excluded);
    double xMin = box.getX();
    double yMin = box.getY();
    double xMax = xMin + box.getWidth();
    double yMax = yMin + box.getHeight();

    switch ( pointSide(nodeLayout, node, point) )
    {
      case SIDE_TOP:
        // box lies entirely left or right of the point?
        if ( xMin < point.x && xMax < point.x )
        {
          return SIDE_LEFT;
        }
        if ( xMin > point.x && xMax > point.x )
        {
          return SIDE_RIGHT;
        }
        // otherwise it's top or bottom
        if ( yMax < point.y )
        {
          return SIDE_TOP;
        }
        if ( yMin > point.y )
        {
          return SIDE_BOTTOM;
        }
      case SIDE_BOTTOM:
        // box lies entirely left or right of the point?
        if ( xMin < point.x && xMax < point.x )
        {
          return SIDE_LEFT;
        }
        if ( xMin > point.x && xMax > point.x )
        {
          return SIDE_RIGHT;
        }
        // otherwise it's top or bottom
        if ( yMax < point.y )
        {
          return SIDE_TOP;
        }
        if ( yMin > point.y )
        {
          return SIDE_BOTTOM;
        }
      case SIDE_LEFT:
        // box lies entirely above or below the point?
        if ( yMin < point.y && yMax < point.y )
        {
          return SIDE_TOP;
        }
        if ( yMin > point.y && yMax > point.y )
        {
          return SIDE_BOTTOM;
        }
        // otherwise it's left or right
        if ( xMax < point.x )
        {
          return SIDE_LEFT;
        }
        if ( xMin > point.x )
        {
          return SIDE_RIGHT;
        }
      case SIDE_RIGHT:
        // box lies entirely above or below the point?
        if ( yMin < point.y && yMax < point.y )
        {
          return SIDE_TOP;
        }
        if ( yMin > point.y && yMax > point.y )
        {
          return SIDE_BOTTOM;
        }
        // otherwise it's left or right
        if ( xMax < point.x )
        {
          return SIDE_LEFT;
        }
        if ( xMin > point.x )
        {
          return SIDE_RIGHT;
        }
      default:
        return ALL_SIDES;
    }
  }


  /**
   * Returns the area between the given side of a node and the bounds of the given nodes.
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Given node.
   * @param bounds     Bounding nodes.
   * @param side       Side of node.
   * @return Region between the node side and the bounding nodes; empty for an unknown side.
   */
  public static java.awt.geom.Rectangle2D sideFreeRegion ( LayoutGraph nodeLayout, Node2 node,
                                                           NodeList bounds, byte side )
  {
    // The region spans the combined extent of node and bounds along the side, and runs from the
    // node's edge to the near edge of the bounds. If the bounds do not lie beyond that side, the
    // width or height comes out negative and Rectangle2D reports the region as empty.
    Rectangle2D bounding = GraphBounds.boundsOf(nodeLayout, bounds.cursor());

    Rectangle2D.Double region = new Rectangle2D.Double();
    switch ( side )
    {
      case SIDE_TOP:
      {
        double x = Math.min(nodeLayout.getX(node), bounding.getX());
        double width = Math.max(nodeLayout.getX(node) + nodeLayout.getWidth(node),
                                bounding.getX() + bounding.getWidth()) -
                       x;
        double y = bounding.getY() + bounding.getHeight();
        double height = nodeLayout.getY(node) - y;
        region.setFrame(x, y, width, height);
        break;
      }
      case SIDE_BOTTOM:
      {
        double x = Math.min(nodeLayout.getX(node), bounding.getX());
        double width = Math.max(nodeLayout.getX(node) + nodeLayout.getWidth(node),
                                bounding.getX() + bounding.getWidth()) -
                       x;
        double y = nodeLayout.getY(node) + nodeLayout.getHeight(node);
        double height = bounding.getY() - y;
        region.setFrame(x, y, width, height);
        break;
      }
      case SIDE_LEFT:
      {
        double x = bounding.getX() + bounding.getWidth();
        double width = nodeLayout.getX(node) - (bounding.getX() + bounding.getWidth());
        double y = Math.min(bounding.getY(), nodeLayout.getY(node));
        double height = Math.max(nodeLayout.getY(node) + nodeLayout.getHeight(node),
                                 bounding.getY() + bounding.getHeight()) -
                        y;
        region.setFrame(x, y, width, height);
        break;
      }
      case SIDE_RIGHT:
      {
        double x = nodeLayout.getX(node) + nodeLayout.getWidth(node);
        double width = bounding.getX() - x;
        double y = Math.min(bounding.getY(), nodeLayout.getY(node));
        double height = Math.max(nodeLayout.getY(node) + nodeLayout.getHeight(node),
                                 bounding.getY() + bounding.getHeight()) -
                        y;
        region.setFrame(x, y, width, height);
        break;
      }
      // An unknown or combined side leaves a zero-size frame at the origin.
      default:
        break;
    }

    return region;
  }


  /**
   * Extract subset of nodes which are beyond this side's region.
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Given node.
   * @param nodes      Nodes to be tested.
   * @param side       Node side.
   * @param offset     Minimum distance from the node side.
   * @return Nodes of nodes lying on specified side.
   */
  public static NodeList nodesBeyondSide ( LayoutGraph nodeLayout, Node2 node,
                                         NodeList nodes, byte side, double offset )
  {
    NodeBox box = nodeLayout.getNodeBox(node);
    double x = box.getX();
    double y = box.getY();
    double maxX = x + box.getWidth();
    double maxY = y + box.getHeight();

    NodeList nodeSet = new NodeList();
    // A node counts only if its whole box is at least offset away from the side, and touching at
    // exactly offset counts. For example, with x=100 and offset=10, a box ending at x=90 is
    // included and one ending at 91 is not. An unknown side yields an empty set.
    for ( Cursor2 c = nodes.cursor(); c.hasNext(); c.next() )
    {
      Node2 query = c.current();
      NodeBox queryBox = nodeLayout.getNodeBox(query);
      switch ( side )
      {
        case SIDE_LEFT:
          if ( x - offset >= queryBox.getX() + queryBox.getWidth() )
          {
            // query node is beyond left side
            nodeSet.add(query);
          }
          break;
        case SIDE_RIGHT:
          if ( maxX + offset <= queryBox.getX() )
          {
            // query node is beyond right side
            nodeSet.add(query);
          }
          break;
        case SIDE_TOP:
          if ( y - offset >= queryBox.getY() + queryBox.getHeight() )
          {
            // query node is beyond top side
            nodeSet.add(query);
          }
          break;
        case SIDE_BOTTOM:
          if ( maxY + offset <= queryBox.getY() )
          {
            // query node is beyond bottom side
            nodeSet.add(query);
          }
          break;
        default:
      }
    }

    return nodeSet;
  }


  /**
   * Determine which node side is preferred by port constraints and the positions
   * of the targets of the given edges.
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Given node.
   * @param edges      Edges to use.
   * @return Node side with the highest weight.
   */
  public static byte preferredSide ( LayoutGraph nodeLayout, Node2 node, EdgeList edges )
  {
    NodeBox box = nodeLayout.getNodeBox(node);
    double x = box.getX();
    double y = box.getY();
    double maxX = x + box.getWidth();
    double maxY = y + box.getHeight();

    // Weights in the order top, bottom, left, right.
    double sides[] =
    {
      0, 0, 0, 0
    };

    // respect the source port constraint of the first edge
    PortCandidate claim = findPort(edges.first(), false, nodeLayout);
    // Only the source claim of the first edge is weighed, and a claim allowing every side adds
    // nothing.
    if ( claim != null )
    {
      if ( !hasAllSides(claim) )
      {
        if ( claim.hasSide(SIDE_TOP) )
        {
          sides[0] += 1;
        }
        if ( claim.hasSide(SIDE_BOTTOM) )
        {
          sides[1] += 1;
        }
        if ( claim.hasSide(SIDE_LEFT) )
        {
          sides[2] += 1;
        }
        if ( claim.hasSide(SIDE_RIGHT) )
        {
          sides[3] += 1;
        }
      }
    }

    // weigh target port constraints and target positions
    EdgeIterator incidence = edges.iterator();
    for ( ; incidence.hasNext(); incidence.next() )
    {
      Edge e = incidence.current();

      claim = findPort(e, true, nodeLayout);

      if ( claim != null )
      {
        if ( !hasAllSides(claim) )
        {
          // A target port on one side of the target pulls this node's port to the opposite side,
          // which faces it.
          if ( claim.hasSide(SIDE_BOTTOM) )
          {
            sides[0] += 1;
          }
          if ( claim.hasSide(SIDE_TOP) )
          {
            sides[1] += 1;
          }
          if ( claim.hasSide(SIDE_RIGHT) )
          {
            sides[2] += 1;
          }
          if ( claim.hasSide(SIDE_LEFT) )
          {
            sides[3] += 1;
          }
        }
      }

      Node2 target = e.getTarget();
      NodeBox targetBox = nodeLayout.getNodeBox(target);
      // Only targets lying entirely beyond a side count, so a target overlapping the node's extent
      // on both axes adds nothing.
      if ( targetBox.getY() + targetBox.getHeight() < y )
      {
        sides[0] += 1;
      }
      if ( targetBox.getY() > maxY )
      {
        sides[1] += 1;
      }
      if ( targetBox.getX() + targetBox.getWidth() < x )
      {
        sides[2] += 1;
      }
      if ( targetBox.getX() > maxX )
      {
        sides[3] += 1;
      }
    }

    // tie-breaker depending on the spread of the targets
    if ( isVerticallySpread(nodeLayout, edges) )
    {
      sides[2] += 0.5;
      sides[3] += 0.5;
    }
    else
    {
      sides[0] += 0.5;
      sides[1] += 0.5;
    }


    // select side with greatest weight
    double greatest = sides[0];
    // Only a strictly greater weight replaces the choice, so ties resolve in the order top,
    // bottom, left, right.
    byte side = SIDE_TOP;
    if ( sides[1] > greatest )
    {
      greatest = sides[1];
      side = SIDE_BOTTOM;
    }
    if ( sides[2] > greatest )
    {
      greatest = sides[2];
      side = SIDE_LEFT;
    }
    if ( sides[3] > greatest )
    {
      greatest = sides[3];
      side = SIDE_RIGHT;
    }

    return side;
  }


  static boolean isVerticallySpread ( LayoutGraph nodeLayout, EdgeList edges )
  {
    // geometric center point of the edge targets
    double xSum = 0;
    double ySum = 0;
    for ( EdgeIterator outgoing = edges.iterator(); outgoing.hasNext(); outgoing.next() )
    {
      xSum += nodeLayout.getCenterX(outgoing.current().getTarget());
      ySum += nodeLayout.getCenterY(outgoing.current().getTarget());
    }

    // With no edges, both means are NaN, every comparison is false and the method returns false.
    xSum /= edges.size();
    ySum /= edges.size();

    // variance along both axes
    double xVariance = 0, yVariance = 0;
    // Sums of squared deviations. Both axes share the same count, so these compare like variances.
    for ( EdgeIterator outgoing = edges.iterator(); outgoing.hasNext(); outgoing.next() )
    {
      double dx = xSum - nodeLayout.getCenterX(outgoing.current().getTarget());
      xVariance += dx * dx;
      double dy = ySum - nodeLayout.getCenterY(outgoing.current().getTarget());
      yVariance += dy * dy;
    }

    return yVariance > xVariance;
  }


  /**
   * Returns the opposite of a side.
   *
   * @param side Source side.
   * @return Opposing side (left <-> right, top <-> bottom).
   */
  public static byte oppositeSide ( byte side )
  {
    switch ( side )
    {
      case SIDE_LEFT:
        return SIDE_RIGHT;
      case SIDE_RIGHT:
        return SIDE_LEFT;
      case SIDE_TOP:
        return SIDE_BOTTOM;
      case SIDE_BOTTOM:
        return SIDE_TOP;
      default:
        // Any other value, including combined masks, maps to ALL_SIDES.
        return ALL_SIDES;
    }
  }


  public static boolean sameX ( Point src, Point dest )
  {
    // Exact double comparison, so nearly equal coordinates count as different.
    return src.x == dest.x;
  }

  /**
   * Indicates if this edge lies strictly horizontal.
   * <p>
   * This is true if both ports share the same y-coordinate.
   */
  public static boolean sameY ( Point src, Point dest )
  {
    return src.y == dest.y;
  }

  /**
   * Given two points lying parallel to the boundary of a node: locate whether its in the
   * top, left, right, bottom region,
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Query node.
   * @param nodePoints Both a node's rectilinear drawing start points.
   * @return Side of node in which both points lie on.
   */
  public static byte sideBetween ( LayoutGraph nodeLayout, Node2 node, CellList nodePoints )
  {
    // Only the first two points are read, so nodePoints must hold at least two points.
    Point src = (Point) nodePoints.get(0);
    Point tgt = (Point) nodePoints.get(1);

    // strictly vertical segment?
    if ( sameX(src, tgt) )
    {
      return (src.y < nodeLayout.getCenterY(node)) ? SIDE_TOP : SIDE_BOTTOM;
    }
    else
    {
      return (src.x < nodeLayout.getCenterX(node)) ? SIDE_LEFT : SIDE_RIGHT;
    }
  }

  /**
   * Determine the node side toward which most neighbors lie.
   *
   * @param nodeLayout Layout information for nodes.
   * @param node       Queried node.
   * @param edges      Edges to use.
   * @param outgoing   Whether the target (true) or the source (false) of each edge is the neighbor.
   * @return Node side with most neighbors.
   */
  public static byte dominantSideByEdges ( LayoutGraph nodeLayout, Node2 node,
                                           EdgeList edges, boolean outgoing )
  {
    NodeBox box = nodeLayout.getNodeBox(node);
    double x = box.getX();
    double y = box.getY();
    double maxX = x + box.getWidth();
    double maxY = y + box.getHeight();

    double sides[] =
    {
      0, 0, 0, 0
    };

    for ( EdgeIterator incidence = edges.iterator(); incidence.hasNext(); incidence.next() )
    {
      // Neighbors overlapping the node's extent on an axis add nothing. If no neighbor lies beyond
      // any side, the result is TOP.
      Node2 successor = (outgoing)
                        ? incidence.current().getTarget()
                        : incidence.current().getSource();
      NodeBox neighborBox = nodeLayout.getNodeBox(successor);
      if ( neighborBox.getY() + neighborBox.getHeight() < y )
      {
        sides[0] += 1;
      }
      if ( neighborBox.getY() > maxY )
      {
        sides[1] += 1;
      }
      if ( neighborBox.getX() + neighborBox.getWidth() < x )
      {
        sides[2] += 1;
      }
      if ( neighborBox.getX() > maxX )
      {
        sides[3] += 1;
      }
    }
    // select side with most neighbors
    double greatest = sides[0];
    byte side = SIDE_TOP;
    if ( sides[1] > greatest )
    {
      greatest = sides[1];
      side = SIDE_BOTTOM;
    }
    if ( sides[2] > greatest )
    {
      greatest = sides[2];
      side = SIDE_LEFT;
    }
    if ( sides[3] > greatest )
    {
      greatest = sides[3];
      side = SIDE_RIGHT;
    }

    return side;
  }


  /**
   * Returns the first non-fixed port constraint of an edge end, else the first one.
   */
  private static PortCandidate findPort ( Edge edge, boolean isTarget, Graph graph )
  {
    DataMap portClaims =
      graph.getDataMap(isTarget
                       ? PortCandidate.TARGET_KEY
                       : PortCandidate.SOURCE_KEY);
    // Returns null when no claim map exists, the edge has no entry, or its collection is empty.
    if ( (portClaims == null) || (portClaims.get(edge) == null) )
    {
      return null;
    }

    Collection claims = (Collection) portClaims.get(edge);
    if ( claims.isEmpty() )
    {
      return null;
    }

    PortCandidate port = null;
    for ( Iterator portIt = claims.iterator(); portIt.hasNext(); )
    {
      PortCandidate claim = (PortCandidate) portIt.next();
      // Keeps the first claim as a fallback in case every claim is fixed.
      if ( port == null )
      {
        port = claim;
      }
      if ( !claim.isFixed() )
      {
        port = claim;
        break;
      }
    }

    return port;
  }


  private static boolean hasAllSides ( PortCandidate candidate )
  {
    return candidate.hasSide(SIDE_RIGHT) &&
           candidate.hasSide(SIDE_LEFT) &&
           candidate.hasSide(SIDE_TOP) &&
           candidate.hasSide(SIDE_BOTTOM);
  }

}
