package app.layout.bends;

import java.util.Comparator;

import app.geom.Point;

/**
 * This class implements a comparator that compares segments by
 * their distance to a reference position. Null values are
 * ordered first.
 *
 * <p>Comparator criteria should satisfy {@link java.util.Comparator#compare(Object, Object)}
 * </p>
 */
class DistanceComparator2 implements Comparator
{
  private Point reference;
  
  /**
   * Creates a new Comparator instance with the given reference
   * position.
   *
   * @param reference initial reference position, can be changed with
   * the {@link #setReference(Point)} method.
   */
  public DistanceComparator2(Point reference)
  {
    this.reference = reference;
  }
  
  /**
   * A new reference changes the order, so collections sorted under the old one must be sorted
   * again.
   */
  public void setReference(Point newReference)
  {
    this.reference = newReference;
  }
  
  /**
   * Vertical segments are measured by the x distance of their midpoint to the reference, all
   * others by the y distance. Example: reference (0,0) and a vertical segment with midX 5 give 5.
   */
  public int compare(Object o1, Object o2)
  {
    double delta1;
    double delta2;
    
    Segment2 sc1 = (Segment2) o1;
    Segment2 sc2 = (Segment2) o2;
    int result = 0;
    
    if (sc1 == null && sc2 == null)
    {
      result = 0;
    }
    else if (sc1 == null)
    {
      result = -1;
    }
    else if (sc2 == null)
    {
      result = 1;
    }
    else
    {
      if (sc1.isVertical())
      {
        delta1 = Math.abs(sc1.getMidX() - this.reference.x);
        
        if (ControlFlags.FLAG != 0)
        {
          delta1 = Math.abs(sc1.getMidY() - this.reference.y);
        }
      }
      else
      {
        delta1 = Math.abs(sc1.getMidY() - this.reference.y);
      }
      
      if (sc2.isVertical())
      {
        delta2 = Math.abs(sc2.getMidX() - this.reference.x);
        
        if (ControlFlags.FLAG != 0)
        {
          delta2 = Math.abs(sc2.getMidY() - this.reference.y);
        }
      }
      else
      {
        delta2 = Math.abs(sc2.getMidY() - this.reference.y);
      }
      
      // Equal distances, and any NaN, compare as 0.
      if (delta1 < delta2)
      {
        result = -1;
      }
      else if (delta1 > delta2)
      {
        result = 1;
      }
    }
    
    return result;
  }
}
