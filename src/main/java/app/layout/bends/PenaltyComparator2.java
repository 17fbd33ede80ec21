package app.layout.bends;

import java.util.Comparator;

import app.graph.Edge;
import app.util.Ordering;

/**
 * This class implements a comparator that compares two edges
 * according to the penalties stored for their indices,
 * higher penalties first.
 *
 * <p>Comparator criteria should satisfy {@link java.util.Comparator#compare(Object, Object)}
 * </p>
 */
class PenaltyComparator2 implements Comparator
{
  private final OrthogonalEdgeRouter owner;
  private final int[] penalty;
  
  /**
   * Creates a new instance of PenaltyComparator2.
   */
  PenaltyComparator2(OrthogonalEdgeRouter owner, int[] edgePenalties)
  {
    this.owner = owner;
    this.penalty = edgePenalties;
  }
  
  public int compare(Object o1, Object o2)
  {
    Edge e1 = (Edge) o1;
    Edge e2 = (Edge) o2;
    
    // The arguments are swapped, so higher penalties come first. The array must cover every edge
    // index. Example: penalties 3 and 7 put the edge with 7 first.
    return Ordering.compare(this.penalty[e2.getIndex()], this.penalty[e1.getIndex()]);
  }
}
