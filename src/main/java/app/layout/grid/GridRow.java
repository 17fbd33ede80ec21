package app.layout.grid;

/**
 * A row of a grid model: its top y and its height.
 */
public class GridRow
{
  private double start;
  private double size;

  public GridRow(double start, double size)
  {
    this.start = start;
    this.size = size;
  }

  public double getStart()
  {
    return start;
  }

  public void setStart(double start)
  {
    this.start = start;
  }

  public double getSize()
  {
    return size;
  }

  public void setSize(double size)
  {
    this.size = size;
  }
}
