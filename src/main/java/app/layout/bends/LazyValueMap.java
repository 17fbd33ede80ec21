package app.layout.bends;

import app.graph.Edge;
import app.layout.EndConstraint;
import app.util.DataProvider;

/** A data map that derives the value for each edge key through the
  * owning router. */
    class LazyValueMap extends DataProvider {

        private final OrthogonalEdgeRouter outer;

        LazyValueMap(OrthogonalEdgeRouter outer) {
            this.outer = outer;
        }

        /**
         * Nothing is cached, so every lookup recomputes. The key must be an Edge or the cast
         * throws.
         */
        public Object get(Object key) {
            return EndConstraint.of((byte)0, OrthogonalEdgeRouter.edgeBends(outer, (Edge) key, true));
        }
    }
