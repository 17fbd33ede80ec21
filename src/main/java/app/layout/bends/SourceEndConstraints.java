package app.layout.bends;

import app.graph.Edge;
import app.layout.EndConstraint;
import app.util.DataProvider;

/** The constraints of the edges' source ends: any side, strong where the
  * owning router keeps the end at its point. */
    class SourceEndConstraints extends DataProvider {

        private final OrthogonalEdgeRouter router;

        SourceEndConstraints(OrthogonalEdgeRouter router) {
            this.router = router;
        }

        /**
         * Nothing is cached, so every lookup recomputes. The key must be an Edge or the cast
         * throws.
         */
        public Object get(Object key) {
            return EndConstraint.of((byte)0, OrthogonalEdgeRouter.isStrongEnd(router, (Edge) key, true));
        }
    }
