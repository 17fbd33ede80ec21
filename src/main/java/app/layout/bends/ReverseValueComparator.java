/*
 * Compares app.geom.Segment objects by getLength alone, so segments of equal length compare as 0
 * whatever their positions.
 */
package app.layout.bends;

import java.util.Comparator;

import app.geom.Segment;
import app.util.Ordering;

class ReverseValueComparator implements Comparator
{
  private final BusRouteBuilder builder;
  
  ReverseValueComparator(BusRouteBuilder builder)
  {
    this.builder = builder;
  }
  
  public int compare(Object o1, Object o2)
  {
    // Negated, so segments sort by descending length.
    return -Ordering.compare(((Segment) o1).getLength(), ((Segment) o2).getLength());
  }
}
