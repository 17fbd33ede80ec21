package app.layout.grid;

/**
 * Grid data of one node; selected nodes keep their place while the grid is routed.
 */
public class OrderedNode
{
  private final boolean selected;

  public OrderedNode(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }
}
