/*
 * Orders edges by a position key for the node at each edge's far end from endpoint, comparing the
 * keys ascending and treating equal keys as ties. The key comes from the segment that the owner's
 * endLegsOf map holds for that node, or from a node centre when the map has no entry. The patch
 * segment's orientation picks the centre axis.
 */
package app.layout.bends;

import java.util.Comparator;

import app.graph.Edge;
import app.graph.Node2;

/**
 * A comparator that orders edges by the position of the segment assigned
 * to their node opposite to a given endpoint.
 */
class PatchDistanceComparator implements Comparator
{
  private final Node2 endpoint;
  private final Node2 source;
  private final Segment2 patch;
  private final OrthogonalEdgeRouter owner;
  
  PatchDistanceComparator(OrthogonalEdgeRouter owner, Node2 endpoint, Node2 source, Segment2 patch)
  {
    this.owner = owner;
    this.endpoint = endpoint;
    this.source = source;
    this.patch = patch;
  }
  
  public int compare(Object o1, Object o2)
  {
    Node2 n1 = ((Edge) o1).opposite(this.endpoint);
    Node2 n2 = ((Edge) o2).opposite(this.endpoint);
    
    // Both lookups read the same owner map, and a node without an entry yields null, which sends
    // it to the centre fallback.
    Segment2 segment1 = (Segment2) OrthogonalEdgeRouter.endLegsOf(this.owner).get(n1);
    Segment2 segment2 = (Segment2) OrthogonalEdgeRouter.endLegsOf(this.owner).get(n2);
    
    double mp1;
    
    if (segment1 == null)
    {
      // The fallback centre is that of the owner's source node when n1 is this.source, and that of
      // its target node otherwise.
      Node2 node = (n1 == this.source) ? OrthogonalEdgeRouter.sourceNodeOf(this.owner) : OrthogonalEdgeRouter.targetNodeOf(this.owner);
      
      if (this.patch.isVertical())
      {
        mp1 = OrthogonalEdgeRouter.centersOf(this.owner).centerX(node);
      }
      else
      {
        mp1 = OrthogonalEdgeRouter.centersOf(this.owner).centerY(node);
      }
      
      if (ControlFlags.FLAG != 0)
      {
        mp1 = 0.5 * (segment1.getLowerCoord() + segment1.getUpperCoord());
      }
    }
    else
    {
      // Midpoint of the segment's span; for example, lower 10 and upper 30 give 20.
      mp1 = 0.5 * (segment1.getLowerCoord() + segment1.getUpperCoord());
    }
    
    double mp2;
    
    if (segment2 == null)
    {
      Node2 node = (n2 == this.source) ? OrthogonalEdgeRouter.sourceNodeOf(this.owner) : OrthogonalEdgeRouter.targetNodeOf(this.owner);
      
      if (this.patch.isVertical())
      {
        mp2 = OrthogonalEdgeRouter.centersOf(this.owner).centerX(node);
      }
      else
      {
        mp2 = OrthogonalEdgeRouter.centersOf(this.owner).centerY(node);
      }
      
      if (ControlFlags.FLAG != 0)
      {
        mp2 = 0.5 * (segment2.getLowerCoord() + segment2.getUpperCoord());
      }
    }
    else
    {
      mp2 = 0.5 * (segment2.getLowerCoord() + segment2.getUpperCoord());
    }
    
    return (mp1 > mp2) ? 1 : ((mp1 < mp2) ? -1 : 0);
  }
}
