/*
 * An event on a sweep line, holding a point, an optional second point, a kind, an orientation and
 * a fixed flag. Events compare by the point's coordinate on the axis that RouterOptions.axisValue
 * picks from the horizontal flag, and on equal coordinates by their kind constants. Package code
 * builds events through the tag-taking constructors and reads them through the static accessors.
 */
package app.layout.bends;

import app.geom.Point;
import app.util.Ordering;

/**
 * Represents an event along a sweep line.
 */
class SweepEvent4 implements Comparable
{
  /**
   * These constants are also the tie-break key in compareTo, so their numeric order matters.
   */
  private static final int KIND_START = 0;
  private static final int KIND_POINT = 1;
  private static final int KIND_END = 2;
  private final int kind;
  private final Point point;
  private final Point otherPoint;
  private final boolean horizontal;
  private final boolean fixed;
  
  private SweepEvent4(Point point, Point otherPoint, int kind, boolean horizontal, boolean fixed)
  {
    this.otherPoint = otherPoint;
    this.kind = kind;
    this.point = point;
    this.horizontal = horizontal;
    this.fixed = fixed;
  }
  
  /**
   * Point event.
   */
  private SweepEvent4(Point point, boolean horizontal)
  {
    // A point event has no second point and is never fixed.
    this(point, null, KIND_POINT, horizontal, false);
  }
  
  private int getKind()
  {
    return this.kind;
  }
  
  private double getCoordinate()
  {
    return RouterOptions.axisValue(this.point, this.horizontal);
  }
  
  private Point getPoint()
  {
    return this.point;
  }
  
  private boolean isHorizontal()
  {
    return this.horizontal;
  }
  
  public boolean isFixed()
  {
    return this.fixed;
  }
  
  public int compareTo(Object obj)
  {
    SweepEvent4 other = (SweepEvent4) obj;
    // Each event uses its own horizontal flag, so two events of different orientation compare
    // coordinates taken on different axes.
    int retVal = Ordering.compare(this.getCoordinate(), other.getCoordinate());
    
    if (retVal == 0)
    {
      return Ordering.compare(this.getKind(), other.getKind());
    }
    
    return retVal;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    
    sb.append("SweepEvent [").append(kindName(this.kind));
    sb.append(", horizontal=").append(this.horizontal);
    sb.append(", fixed=").append(this.fixed);
    sb.append(", ").append(this.point);
    sb.append(']');
    
    return sb.toString();
  }
  
  private static String kindName(int kind)
  {
    switch (kind)
    {
      case KIND_START:
        return "START";
      case KIND_POINT:
        return "POINT";
      case KIND_END:
        return "END";
      // Any value other than the three kinds prints as NONE.
      default:
        return "NONE";
    }
  }
  
  /**
   * The tag argument is ignored; it only selects this package-visible constructor.
   */
  SweepEvent4(Point point, boolean horizontal, EmptyLayoutTag tag)
  {
    this(point, horizontal);
  }
  
  SweepEvent4(Point point, Point otherPoint, int kind, boolean horizontal, boolean fixed, EmptyLayoutTag tag)
  {
    this(point, otherPoint, kind, horizontal, fixed);
  }
  
  static final boolean isHorizontalOf(SweepEvent4 event)
  {
    return event.isHorizontal();
  }
  
  static final Point getPointOf(SweepEvent4 event)
  {
    return event.getPoint();
  }
  
  static final int getKindOf(SweepEvent4 event)
  {
    return event.getKind();
  }
}
