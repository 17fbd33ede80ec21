package app.layout.bends;

import java.util.Comparator;

import app.geom.Point;
import app.graph.Node2;
import app.layout.LayoutGraph;

/**
 * Comparator for node order definition using nodes' positions.
 *
 */
class NodeOrderComparator
  implements Comparator
{
  
  private LayoutGraph layout;
  
  
  /**
   * Create a Comparator which orders by node layout information.
   */
  NodeOrderComparator ( LayoutGraph graph )
  {
    this.layout = graph;
  }

  /**
   * {@inheritDoc}
   */
  public int compare ( Object o1, Object o2 )
  {
    Node2 u = (Node2) o1;
    Node2 v = (Node2) o2;
    
    Point nu = layout.getCenter(u);
    Point nv = layout.getCenter(v);
    
    // Orders left to right by x, then top to bottom by y. Nodes at the same position compare as
    // equal.
    if ( nu.getX() < nv.getX() )
    {
      return -1;
    }
    if ( nu.getX() > nv.getX() )
    {
      return 1;
    }
    
    if ( nu.getY() < nv.getY() )
    {
      return -1;
    }
    if ( nu.getY() > nv.getY() )
    {
      return 1;
    }
    
    return 0;
  }
  
}
