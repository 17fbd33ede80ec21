package app.layout;

/**
 * One port candidate for an end of an edge: either a fixed point or a mask of allowed node
 * sides (1 top, 2 bottom, 4 right, 8 left), plus a reversed flag and a cost.
 */
public class PortCandidate
{
  /** Data key: edge to the Collection of PortCandidate of its source end. */
  public static final Object SOURCE_KEY = "app.layout.EdgeInfo.SOURCE_KEY";
  /** Data key: edge to the Collection of PortCandidate of its target end. */
  public static final Object TARGET_KEY = "app.layout.EdgeInfo.TARGET_KEY";

  /** Mask of every side. */
  static final int ALL_SIDES = 255;

  private final boolean fixed;
  private final double x;
  private final double y;
  private final int sides;
  private final boolean reversed;
  private final double cost;

  private PortCandidate(boolean fixed, double x, double y, int sides, boolean reversed, double cost)
  {
    this.fixed = fixed;
    this.x = x;
    this.y = y;
    this.sides = sides;
    this.reversed = reversed;
    this.cost = cost;
  }

  /** A candidate on any of the given sides. */
  public static PortCandidate ofSides(int sides)
  {
    return new PortCandidate(false, 0, 0, sides, false, 0);
  }

  public static PortCandidate create(int sides, boolean reversed)
  {
    return new PortCandidate(false, 0, 0, sides, reversed, 0);
  }

  /** A candidate fixed at (x, y) on the given sides. */
  public static PortCandidate create(double x, double y, int sides)
  {
    return new PortCandidate(true, x, y, sides, false, 0);
  }

  public static PortCandidate create(double x, double y, int sides, boolean reversed)
  {
    return new PortCandidate(true, x, y, sides, reversed, 0);
  }

  /** A candidate fixed at (x, y) on the side given by direction, with a cost. */
  public static PortCandidate create(double x, double y, int direction, double cost)
  {
    return new PortCandidate(true, x, y, direction, false, cost);
  }

  /** The side candidate of a port constraint; a constraint on no particular side allows all. */
  public static PortCandidate fromConstraint(EndConstraint c)
  {
    int side = c.getSide();
    return ofSides(side == 0 ? ALL_SIDES : side);
  }

  public boolean hasSide(int side)
  {
    return (sides & side) != 0;
  }

  public int getSideBits()
  {
    return sides;
  }

  /** Whether the candidate is a fixed point. */
  public boolean isFixed()
  {
    return fixed;
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }

  public boolean isReversed()
  {
    return reversed;
  }

  public double getCost()
  {
    return cost;
  }

  public String toString()
  {
    return fixed ? "EdgeInfo[(" + x + ", " + y + ") sides " + sides + "]" : "EdgeInfo[sides " + sides + "]";
  }
}
