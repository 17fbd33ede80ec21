package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The weighted port candidates of one node, in the order they were added.
 */
public class EdgeList
{
  /** Data key: node to its EdgeList. */
  public static final Object EDGE_LIST_KEY = "app.layout.EdgeList.EDGE_LIST_KEY";

  private final List entries = new ArrayList();

  public EdgeList()
  {
  }

  public void addEntry(EdgeInfo info, int weight)
  {
    entries.add(new EdgeEntry(info, weight));
  }

  /** Iterator over the EdgeEntry objects. */
  public Iterator iterator()
  {
    return entries.iterator();
  }
}
