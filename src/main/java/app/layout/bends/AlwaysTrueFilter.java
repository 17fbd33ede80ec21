/*
 * A data provider whose getBool answers true for every entity, null included, while keeping a
 * reference to its host.
 */
package app.layout.bends;

import app.util.DataProvider;

class AlwaysTrueFilter extends DataProvider {
   private final RouteFilterHost owner;

   AlwaysTrueFilter(RouteFilterHost host) {
      this.owner = host;
   }

   public boolean getBool(Object entity) {
      return true;
   }
}
