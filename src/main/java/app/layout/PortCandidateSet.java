package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The weighted port candidates of one node, in the order they were added.
 */
public class PortCandidateSet
{
  /** Data key: node to its PortCandidateSet. */
  public static final Object PORT_SET_KEY = "app.layout.EdgeList.EDGE_LIST_KEY";

  private final List entries = new ArrayList();

  public PortCandidateSet()
  {
  }

  public void addEntry(PortCandidate info, int weight)
  {
    entries.add(new PortCandidateEntry(info, weight));
  }

  /** Iterator over the PortCandidateEntry objects. */
  public Iterator iterator()
  {
    return entries.iterator();
  }
}
