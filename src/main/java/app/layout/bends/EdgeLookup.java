package app.layout.bends;

import app.graph.Edge;
import app.layout.BendCost;
import app.util.PredicateMap;

class EdgeLookup extends PredicateMap
{
  private final Config owner;
  
  EdgeLookup(Config config)
  {
    this.owner = config;
  }
  
  /**
   * Looks up the BendCost instance for the Edge.
   */
  public Object get(Object edge)
  {
    // Passes type byte 0 and false for every edge.
    return BendCost.of((byte) 0, Config.edgeBends(this.owner, (Edge) edge, false));
  }
}
