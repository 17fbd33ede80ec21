/*
 * Mutable pair of public double coordinates, x and y, with no behaviour.
 */
package app.layout.bends;

class DoublePoint
{
  public double x;
  public double y;
}
