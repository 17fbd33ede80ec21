package app.layout.bends;

import app.graph.DataMap;
import app.graph.Edge;
import app.util.DataProvider;

/**
 * Indicates whether or not at least one adjacent node of an {@link Edge}
 * belongs to a set of allowed nodes.
 */
class SelectedNodePredicate extends DataProvider
{
  /**
   * Keyed by node, not by edge. getBool looks up the edge's two endpoints.
   */
  private final DataMap selectedNodes;
  private final OrthogonalEdgeRouter owner;
  
  /**
   * Creates a new instance of SelectedNodePredicate.
   *
   * @param owner the associated OrthogonalEdgeRouter instance
   * @param selectedNodes map that associates nodes with allowed flags
   */
  SelectedNodePredicate(OrthogonalEdgeRouter owner, DataMap selectedNodes)
  {
    this.owner = owner;
    this.selectedNodes = selectedNodes;
  }
  
  /*
   * Delegates the call to the associated node map. Every edge is allowed if
   * there is no map, otherwise if the mapping of one of its nodes is true.
   */
  public boolean getBool(Object key)
  {
    // The cast happens before the null-map check, so a key that is not an Edge fails even without
    // a map.
    Edge edge = ((Edge) key);
    
    if (this.selectedNodes == null)
    {
      return true;
    }
    
    return this.selectedNodes.getBool(edge.getSource()) || this.selectedNodes.getBool(edge.getTarget());
  }
}
