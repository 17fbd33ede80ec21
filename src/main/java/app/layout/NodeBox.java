package app.layout;

/**
 * Box of one node: top-left corner and size. The graph keeps this object as the node's
 * geometry, so changes made here move or resize the node.
 */
public class NodeBox
{
  private double x;
  private double y;
  private double width;
  private double height;

  NodeBox(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }

  public double getWidth()
  {
    return width;
  }

  public double getHeight()
  {
    return height;
  }

  public void setSize(double width, double height)
  {
    this.width = width;
    this.height = height;
  }

  public void setLocation(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public String toString()
  {
    return "NodeBox[" + x + ", " + y + ", " + width + ", " + height + "]";
  }
}
