package app.layout.bends;

import app.base.Edge;
import app.layout.BendCost;
import app.util.DataMapAdapter;

/** A data map that derives the value for each edge key through the
  * owning Config. */
    class LazyValueMap extends DataMapAdapter {

        private final Config outer;

        LazyValueMap(Config outer) {
            this.outer = outer;
        }

        /**
         * Nothing is cached, so every lookup recomputes. The key must be an Edge or the cast
         * throws.
         */
        public Object get(Object key) {
            return BendCost.costOf((byte)0, Config.costFor(outer, (Edge) key, true));
        }
    }
