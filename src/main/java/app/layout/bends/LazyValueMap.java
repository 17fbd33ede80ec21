package app.layout.bends;

import app.graph.Edge;
import app.layout.EndConstraint;
import app.util.DataProvider;

/** A data map that derives the value for each edge key through the
  * owning Config. */
    class LazyValueMap extends DataProvider {

        private final Config outer;

        LazyValueMap(Config outer) {
            this.outer = outer;
        }

        /**
         * Nothing is cached, so every lookup recomputes. The key must be an Edge or the cast
         * throws.
         */
        public Object get(Object key) {
            return EndConstraint.costOf((byte)0, Config.costFor(outer, (Edge) key, true));
        }
    }
