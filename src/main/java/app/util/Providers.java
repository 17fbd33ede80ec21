/*
 * Builds DataMaps from one value; DataProvider's getBool, getInt and getDouble convert it.
 */
package app.util;

import app.graph.DataMap;

public final class Providers {

    private Providers() {
    }

    /** Map that answers value for every key. */
    public static DataMap of(final Object value) {
        return new Constant(value);
    }

    private static final class Constant extends DataProvider {

        private final Object value;

        Constant(Object value) {
            this.value = value;
        }

        /**
         * Key ignored: a Double 2.7 gives getInt 2 for every key.
         */
        public Object get(Object key) {
            return value;
        }
    }
}
