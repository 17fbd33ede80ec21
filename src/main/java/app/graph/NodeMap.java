/*
 * Extends DataMap with setters for general, boolean and int values by key.
 */
package app.graph;

/** Writable node map. */
public interface NodeMap extends DataMap {

    void set(Object key, Object value);

    void setBool(Object key, boolean value);

    void setInt(Object key, int value);
}
