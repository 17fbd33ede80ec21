/*
 * Exposes a boolean array as a NodeMap of flags, read and written at each node's getIndex(). Int
 * and double reads give 1 or 0. Object and int writes reduce to a boolean.
 */
package app.algo;

import app.graph.NodeMap;
import app.graph.Node2;

public final class NodeMapFactory {

    private NodeMapFactory() {
    }

    /** Node map of flags backed by the array, indexed by Node2.getIndex(). */
    public static NodeMap create(boolean[] flags) {
        return new FlagArrayMap(flags);
    }

    private static final class FlagArrayMap implements NodeMap {

        /**
         * The caller's array is shared, not copied, so writes show in it directly. A node index
         * outside the array throws ArrayIndexOutOfBoundsException.
         */
        private final boolean[] flags;

        FlagArrayMap(boolean[] flags) {
            this.flags = flags;
        }

        public Object get(Object key) {
            return Boolean.valueOf(getBool(key));
        }

        public boolean getBool(Object key) {
            return flags[((Node2) key).getIndex()];
        }

        public int getInt(Object key) {
            return getBool(key) ? 1 : 0;
        }

        public double getDouble(Object key) {
            return getInt(key);
        }

        public void set(Object key, Object value) {
            // Only values equal to Boolean.TRUE store true; null, the string "true" or any other
            // object store false.
            setBool(key, Boolean.TRUE.equals(value));
        }

        public void setBool(Object key, boolean value) {
            flags[((Node2) key).getIndex()] = value;
        }

        public void setInt(Object key, int value) {
            setBool(key, value != 0);
        }
    }
}
