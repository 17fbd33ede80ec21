package app.graph;

/** Read-only lookup of a value per node, edge or other key. */
public interface DataMap {

    Object get(Object key);

    boolean getBool(Object key);

    int getInt(Object key);

    double getDouble(Object key);
}
