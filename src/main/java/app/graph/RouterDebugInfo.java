package app.graph;

import java.util.HashMap;

import app.util.DataProvider;

/** Debug labels per node. */
public class RouterDebugInfo extends DataProvider {

    private final HashMap labels = new HashMap();

    public void setLabel(Node2 node, String label) {
        labels.put(node, label);
    }

    /** The node's label, or null. */
    public Object get(Object key) {
        return labels.get(key);
    }
}
