/*
 * Wraps an EdgeMap as a DataMap by subclassing DataProvider, where each getter forwards the key
 * unchanged to the wrapped map.
 */
package app.algo;

import app.graph.DataMap;
import app.graph.EdgeMap;
import app.util.DataProvider;

public final class FlagMaps {

    private FlagMaps() {
    }

    /** Read-only view of the map. */
    public static DataMap wrap(EdgeMap map) {
        return new View(map);
    }

    private static final class View extends DataProvider {

        /**
         * Only a reference is kept, not a copy, so reads through the view see later changes to the
         * edge map.
         */
        private final EdgeMap map;

        View(EdgeMap map) {
            this.map = map;
        }

        public Object get(Object key) {
            return map.get(key);
        }

        public boolean getBool(Object key) {
            return map.getBool(key);
        }

        public int getInt(Object key) {
            return map.getInt(key);
        }

        public double getDouble(Object key) {
            return map.getDouble(key);
        }
    }
}
