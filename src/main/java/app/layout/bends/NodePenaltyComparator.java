/*
 * Orders edges by an integer penalty built from whether the router flags their end nodes and from
 * the port candidates stored at each end. compare computes nodePenalty for both edges and passes
 * the two values to Ordering.compare. nodePenalty adds a node term to the infosPenalty of the
 * source and target candidate collections, which it fetches through PortCandidateLists.getInfos.
 */
package app.layout.bends;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import app.graph.Edge;
import app.layout.PortCandidate;
import app.layout.LayoutGraph;
import app.util.Ordering;

/**
 * A Comparator that orders edges by a penalty derived from the flags
 * of their end nodes and the side information stored for them.
 */
class NodePenaltyComparator implements Comparator
{
  /**
   * All penalties are zero or negative, so a stronger condition gives a smaller number.
   */
  private static final int LARGE_PENALTY = -128;
  private static final int MEDIUM_PENALTY = -64;
  private static final int SMALL_PENALTY = -16;
  private static final int TINY_PENALTY = -4;
  private static final int MINIMAL_PENALTY = -1;
  private static final int NO_PENALTY = 0;
  private LayoutGraph graph;
  private OrthogonalEdgeRouter owner;
  
  /**
   * Creates a new instance of NodePenaltyComparator.
   */
  public NodePenaltyComparator(LayoutGraph graph, OrthogonalEdgeRouter owner)
  {
    this.graph = graph;
    this.owner = owner;
  }
  
  public int compare(Object a, Object b)
  {
    return Ordering.compare(nodePenalty((Edge) a), nodePenalty((Edge) b));
  }
  
  private int nodePenalty(Edge edge)
  {
    int penalty = NO_PENALTY;
    
    // With ControlFlags.FLAG zero, a flagged source contributes -128 whatever the target is, and
    // the target's -64 counts only when the source is not flagged.
    if (owner.isFlagged(edge.getSource()))
    {
      penalty += LARGE_PENALTY;
      
      if (ControlFlags.FLAG != 0 && owner.isFlagged(edge.getTarget()))
      {
        penalty += MEDIUM_PENALTY;
      }
    }
    else if (owner.isFlagged(edge.getTarget()))
    {
      penalty += MEDIUM_PENALTY;
    }
    
    // Example: a flagged source, one fixed source candidate with sides 1 and 2, and no target
    // candidates give -128 + (-16 + 2) + 0 = -142.
    penalty += infosPenalty(PortCandidateLists.getInfos(this.graph, edge, true));
    penalty += infosPenalty(PortCandidateLists.getInfos(this.graph, edge, false));
    
    return penalty;
  }
  
  private int infosPenalty(Collection infos)
  {
    int penalty = NO_PENALTY;
    
    if (infos != null && !infos.isEmpty())
    {
      for (Iterator it = infos.iterator(); it.hasNext();)
      {
        PortCandidate info = (PortCandidate) it.next();
        boolean strict = info.isFixed();
        
        if (ControlFlags.FLAG != 0)
        {
          return strict ? 1 : 0;
        }
        
        int infoPenalty = strict ? SMALL_PENALTY : TINY_PENALTY;
        
        if (info.hasSide(1))
        {
          infoPenalty++;
        }
        
        if (info.hasSide(2))
        {
          infoPenalty++;
        }
        
        if (info.hasSide(8))
        {
          infoPenalty++;
        }
        
        if (info.hasSide(4))
        {
          infoPenalty++;
        }
        
        // Keeps the lowest per-candidate value, starting from 0; null or empty collections stay at
        // 0. Fixed candidates range from -16 to -12 and others from -4 to 0, since each listed
        // side raises the value by one.
        penalty = Math.min(infoPenalty, penalty);
      }
    }
    
    return penalty;
  }
}
