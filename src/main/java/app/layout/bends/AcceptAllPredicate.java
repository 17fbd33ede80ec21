/*
 * A predicate that accepts every object, null included, by always returning true.
 */
package app.layout.bends;

import app.util.Predicate;

class AcceptAllPredicate implements Predicate {
   public boolean test(Object o) {
      return true;
   }

   private AcceptAllPredicate() {
   }

   AcceptAllPredicate(PredicateFactory factory) {
      this();
   }
}
