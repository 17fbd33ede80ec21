/*
 * Flags nodes of degree one. getBool is true only for a Node2 with exactly one edge, and get boxes
 * that answer as Boolean.TRUE or Boolean.FALSE for callers that read objects.
 */
package app.layout.bends;

import app.graph.Node2;
import app.util.DataProvider;

class EdgeTypeFilter extends DataProvider {
   private final EdgeFilterHost owner;

   EdgeTypeFilter(EdgeFilterHost host) {
      this.owner = host;
   }

   public Object get(Object o) {
      return this.getBool(o) ? Boolean.TRUE : Boolean.FALSE;
   }

   public boolean getBool(Object o) {
      return o instanceof Node2 && ((Node2)o).getDegree() == 1;
   }
}
