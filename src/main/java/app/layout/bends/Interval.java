package app.layout.bends;

import app.util.Ordering;

/**
 * Represents an event along a sweep line.
 */
class Interval implements Comparable
{
  /**
   * Null only for a root event. A child event shares the min and max of its parent.
   */
  private final Interval parent;
  private final double value;
  private final double max;
  private final double min;
  
  /**
   * @param c the sweep event value/ordinate
   * @param parent the counterpart event, e.g. its closing/starting event
   */
  private Interval(double c, Interval parent)
  {
    this.parent = parent;
    this.value = c;
    // The parent must be non-null, because its bounds are read here.
    this.min = parent.min;
    this.max = parent.max;
  }
  
  /**
   * Root event.
   *
   * @param c the sweep event value/ordinate
   * @param min sweep event min relative to other sweep events on the sweep line
   * @param max sweep event max relative to other sweep events on the sweep line
   */
  private Interval(double c, double min, double max)
  {
    this.parent = null;
    this.value = c;
    this.min = min;
    this.max = max;
  }
  
  private boolean isRoot()
  {
    return this.parent == null;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object obj)
  {
    Interval other = (Interval) obj;
    
    // On equal values a non-root event sorts before a root event. Two events of the same kind at
    // the same value compare equal.
    int retVal = Ordering.compare(this.value, other.value);
    
    if (retVal != 0)
    {
      return retVal;
    }
    
    if (isRoot() != other.isRoot())
    {
      return isRoot() ? 1 : -1;
    }
    
    return 0;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    
    sb.append("SweepEvent{");
    sb.append("open=").append(isRoot());
    sb.append(", c=").append(this.value);
    sb.append(", min=").append(this.min);
    sb.append(", max=").append(this.max);
    sb.append('}');
    
    return sb.toString();
  }
  
  /**
   * The tag argument is ignored. It only selects these package-visible constructors.
   */
  Interval(double c, double min, double max, ReverseValueComparator tag)
  {
    this(c, min, max);
  }
  
  Interval(double c, Interval parent, ReverseValueComparator tag)
  {
    this(c, parent);
  }
  
  /**
   * Static accessors give the package read access to private state.
   */
  static final double getMin(Interval interval)
  {
    return interval.min;
  }
  
  static final double getValue(Interval interval)
  {
    return interval.value;
  }
  
  static final boolean isRootOf(Interval interval)
  {
    return interval.isRoot();
  }
  
  static final double getMax(Interval interval)
  {
    return interval.max;
  }
  
  static final Interval getParent(Interval interval)
  {
    return interval.parent;
  }
}
