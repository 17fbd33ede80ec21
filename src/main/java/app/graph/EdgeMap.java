/*
 * Extends DataMap with setters that store general or boolean values under keys.
 */
package app.graph;

/** Writable edge map. */
public interface EdgeMap extends DataMap {

    void set(Object key, Object value);

    void setBool(Object key, boolean value);
}
