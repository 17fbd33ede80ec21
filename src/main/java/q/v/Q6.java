package q.v;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.canvas.NodeRealizer;

/**
 * Configurable node realizer: a named configuration plus style properties and configuration
 * entries. Serializers load this class by name.
 */
public class Q6 extends NodeRealizer {
    private Object styleProperties;
    private final Map entries = new LinkedHashMap();

    public Q6() {
    }

    /** Unknown names throw IllegalArgumentException. */
    public void setConfiguration(String name) {
        getConfigRegistry().applyConfig(this, name);
    }

    public Object getStyleProperties() {
        return styleProperties;
    }

    public void setStyleProperties(Object styleProperties) {
        this.styleProperties = styleProperties;
    }

    /** Entries with String keys. */
    public Set getConfigurationMap() {
        return entries.entrySet();
    }

    public void setConfigurationEntry(String key, Object value) {
        entries.put(key, value);
    }

    public void removeConfigurationEntry(String key) {
        entries.remove(key);
    }
}
