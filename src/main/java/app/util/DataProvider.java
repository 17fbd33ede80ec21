package app.util;

import app.graph.DataMap;

/** DataMap with default answers; subclasses override get and/or getBool. */
public abstract class DataProvider implements DataMap {

    public DataProvider() {
    }

    /** No value by default. */
    public Object get(Object key) {
        return null;
    }

    public boolean getBool(Object key) {
        return Boolean.TRUE.equals(get(key));
    }

    public int getInt(Object key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double getDouble(Object key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
