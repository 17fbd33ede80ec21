package app.layout.bends;

import app.graph.NodeMap;
import app.graph.DataMap;
import app.graph.Edge;
import app.util.DataProvider;

/**
 * Indicates whether or not an {@link Edge} is accepted depending on
 * the origin kind and the associated node and edge maps.
 */
class GroupBorderPredicate extends DataProvider
{
  /**
   * Which map is read depends on this value: selectedOrigins only for 2, selectedNodes only for 4,
   * and groupBorders for every other value.
   */
  private final byte originKind;
  private final DataMap selectedOrigins;
  private final DataMap selectedNodes;
  private final NodeMap groupBorders;
  private final GroupRouter owner;
  
  /**
   * Creates a new instance of GroupBorderPredicate.
   */
  GroupBorderPredicate(GroupRouter owner, byte originKind, DataMap selectedOrigins, DataMap selectedNodes, NodeMap groupBorders)
  {
    this.owner = owner;
    this.originKind = originKind;
    this.selectedOrigins = selectedOrigins;
    this.selectedNodes = selectedNodes;
    this.groupBorders = groupBorders;
  }
  
  /*
   * Delegates the call to the associated node/edge map. The edge is allowed if
   * the associated mapping evaluates to true.
   */
  public boolean getBool(Object key)
  {
    Edge edge = ((Edge) key);
    
    // Kind 2 first requires the edge itself to be selected. The group border check below still
    // applies to it.
    if (this.originKind == 2)
    {
      if (!this.selectedOrigins.getBool(edge))
      {
        return false;
      }
    }
    
    // Kind 4 needs a selected source or target. Every other kind instead rejects edges whose
    // source is marked in groupBorders.
    if (this.originKind == 4)
    {
      if (!this.selectedNodes.getBool(edge.getSource()) && !this.selectedNodes.getBool(edge.getTarget()))
      {
        return false;
      }
    }
    else if (this.groupBorders.getBool(edge.getSource()))
    {
      return false;
    }
    
    return true;
  }
}
