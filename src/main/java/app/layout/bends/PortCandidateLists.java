package app.layout.bends;

import java.util.ArrayList;
import java.util.Collection;

import app.geom.Point;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Graph;
import app.layout.EndConstraint;
import app.layout.PortCandidate;
import app.layout.LayoutGraph;

/**
 * Holds some useful {@link PortCandidate} operations on Collections.
 */
final class PortCandidateLists
{
  /**
   * Private constructor to prevent instanciation.
   */
  private PortCandidateLists()
  {
  }
  
  /**
   * Returns the port candidates stored for an edge in the source or target map, or null.
   */
  public static Collection getInfos(Graph g, Edge e, boolean fromSource)
  {
    // Unlike copyInfos, the stored collection is returned without a new list around it.
    DataMap map = g.getDataMap(fromSource ? PortCandidate.SOURCE_KEY : PortCandidate.TARGET_KEY);
    
    return map != null ? (Collection) map.get(e) : null;
  }
  
  /**
   * Returns a copy of the port candidates stored for an edge in the source or target map, or null.
   */
  public static Collection copyInfos(Graph g, Edge e, boolean fromSource)
  {
    DataMap map = g.getDataMap(fromSource ? PortCandidate.SOURCE_KEY : PortCandidate.TARGET_KEY);
    Collection coll;
    
    if (map != null)
    {
      coll = (Collection) map.get(e);
      
      if (coll != null)
      {
        // A fresh ArrayList, so callers may change it without altering the stored collection.
        return new ArrayList(coll);
      }
    }
    
    return null;
  }
  
  /**
   * Only routed edges are changed. Afterwards each collection holds exactly one info. When both
   * ends claim a common side, one end gives up the shared sides. If that leaves it with none, it
   * takes one neighbouring side from the other end.
   */
  public static void normalizeInfos(LayoutGraph g, Edge e, Collection sourceInfos, Collection targetInfos)
  {
    int debugMode = ControlFlags.FLAG;
    
    if (e.isSelfLoop())
    {
      if (sourceInfos == null)
      {
        sourceInfos = new ArrayList(1);
      }
      
      // The first info stands for the whole collection. An empty one is replaced by an info with
      // all sides (255). Further infos are dropped below.
      PortCandidate info0 = (sourceInfos.isEmpty() && debugMode == 0) ? PortCandidate.ofSides(255) : (PortCandidate) sourceInfos.iterator().next();
      
      if (targetInfos == null)
      {
        targetInfos = new ArrayList(1);
      }
      
      PortCandidate info1 = (targetInfos.isEmpty() && debugMode == 0) ? PortCandidate.ofSides(255) : (PortCandidate) targetInfos.iterator().next();
      
      // resolve conflicts
      if (sharesSide(info0, info1))
      {
        boolean[] sides0 = decodeSides(info0.getSideBits());
        boolean[] sides1 = decodeSides(info1.getSideBits());
        
        if (debugMode != 0)
        {
          // only the first side is inspected; the sides stay unchanged
          if (!sides0[0])
          {
            return;
          }
        }
        else if (countSides(sides0) > countSides(sides1))
        {
          // The source end has strictly more sides, so it gives up every shared side.
          for (int s = 0; s < sides1.length; s++)
          {
            if (sides0[s] && sides1[s])
            {
              sides0[s] = false;
            }
          }
          
          if (countSides(sides0) == 0)
          {
            for (int id = 0; id < sides1.length; id++)
            {
              if (sides1[id])
              {
                // Takes the side just before the target end's first side, in decoded order.
                // Example: first set index 1 gives 0, and index 0 wraps to 3.
                int prev = (id + sides1.length - 1) % sides1.length;
                
                sides0[prev] = true;
                sides1[prev] = false;
                
                break;
              }
            }
          }
        }
        else
        {
          // Ties also land here, so on equal counts the target end gives up the shared sides.
          for (int s = 0; s < sides0.length; s++)
          {
            if (sides0[s] && sides1[s])
            {
              sides1[s] = false;
            }
          }
          
          if (countSides(sides1) == 0)
          {
            for (int id = 0; id < sides0.length; id++)
            {
              if (sides0[id])
              {
                // The next index after the source end's first side. Example: index 3 wraps to 0.
                int prev = (id + 1) % sides0.length;
                
                sides1[prev] = true;
                sides0[prev] = false;
                
                break;
              }
            }
          }
        }
        
        info0 = withSides(info0, encodeSides(sides0));
        info1 = withSides(info1, encodeSides(sides1));
      }
      
      sourceInfos.clear();
      sourceInfos.add(info0);
      targetInfos.clear();
      targetInfos.add(info1);
    }
  }
  
  /**
   * Index order 0..3 maps to bits 1, 4, 2, 8, which is not ascending. decodeSides uses the same
   * mapping, so change both together. Example: {true, true, false, false} encodes to 5.
   */
  private static int encodeSides(boolean[] sides)
  {
    int encodedSides = 0;
    
    if (sides[0])
    {
      encodedSides |= 1;
    }
    
    if (sides[1])
    {
      encodedSides |= 4;
    }
    
    if (sides[2])
    {
      encodedSides |= 2;
    }
    
    if (sides[3])
    {
      encodedSides |= 8;
    }
    
    return encodedSides;
  }
  
  private static boolean[] decodeSides(int sideBits)
  {
    boolean[] sides = new boolean[4];
    
    if ((sideBits & 1) != 0)
    {
      sides[0] = true;
    }
    
    if ((sideBits & 4) != 0)
    {
      sides[1] = true;
    }
    
    if ((sideBits & 2) != 0)
    {
      sides[2] = true;
    }
    
    if ((sideBits & 8) != 0)
    {
      sides[3] = true;
    }
    
    return sides;
  }
  
  private static int countSides(boolean[] sides)
  {
    int debugMode = ControlFlags.FLAG;
    int count = 0;
    
    for (int i = 0; i < sides.length; i++)
    {
      if (debugMode != 0)
      {
        return sides[i] ? 1 : 0;
      }
      
      if (sides[i])
      {
        count++;
      }
    }
    
    return count;
  }
  
  /**
   * True when the two infos have at least one of the bits 1, 2, 4 or 8 in common.
   */
  private static boolean sharesSide(PortCandidate info0, PortCandidate info1)
  {
    return (info0.hasSide(1) && info1.hasSide(1)) || (info0.hasSide(2) && info1.hasSide(2)) || (info0.hasSide(4) && info1.hasSide(4)) || (info0.hasSide(8) && info1.hasSide(8));
  }
  
  /**
   * A strict info keeps sideA, sideB and the reversed flag. A non-strict one keeps only the
   * reversed flag.
   */
  private static PortCandidate withSides(PortCandidate info, int sides)
  {
    if (info.isFixed())
    {
      return PortCandidate.create(info.getX(), info.getY(), sides, info.isReversed());
    }
    
    return PortCandidate.create(sides, info.isReversed());
  }
  
  /**
   * Without a constraint, infos comes back unchanged, possibly null. A null infos is replaced by a
   * new list, so callers must use the return value.
   */
  public static Collection addConstraintInfo(LayoutGraph graph, Edge e, Collection infos, boolean fromSource)
  {
    EndConstraint constraint = null;
    
    Point startPt;
    
    if (fromSource)
    {
      constraint = EndConstraint.ofSourceEnd(graph, e);
      startPt = graph.getEdgeRoute(e).getStartPoint();
      
      if (ControlFlags.FLAG != 0)
      {
        constraint = EndConstraint.ofTargetEnd(graph, e);
        startPt = graph.getEdgeRoute(e).getEndPoint();
      }
    }
    else
    {
      constraint = EndConstraint.ofTargetEnd(graph, e);
      startPt = graph.getEdgeRoute(e).getEndPoint();
    }
    
    if (constraint != null)
    {
      PortCandidate info = PortCandidate.fromConstraint(constraint);
      
      // A strong constraint rebuilds the info at the edge's start or end point and keeps only its
      // side bits.
      if (constraint.isStrong())
      {
        startPt = fromSource ? graph.getEdgeRoute(e).getStartPoint() : graph.getEdgeRoute(e).getEndPoint();
        info = PortCandidate.create(startPt.x, startPt.y, info.getSideBits());
      }
      
      if (infos == null)
      {
        infos = new ArrayList(1);
      }
      
      infos.add(info);
    }
    
    return infos;
  }
}
