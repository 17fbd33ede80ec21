package app.layout;

/**
 * Value of the free label model: offset of the label's top-left corner from the parent's
 * top-left corner. Changed in place by setOffset.
 */
public class FreeOffset
{
  private double x;
  private double y;

  public FreeOffset(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }

  public void setOffset(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public String toString()
  {
    return "FreeOffset(" + x + ", " + y + ")";
  }
}
