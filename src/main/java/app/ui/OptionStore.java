package app.ui;

import java.util.HashMap;

/**
 * Named key/value store behind one option. The option's value holder is kept under VALUE_KEY; a
 * store whose value holder is a BooleanOption is a boolean setting.
 */
public class OptionStore implements SettingItem {
    public static final String VALUE_KEY = "OptionStore.value";

    private final String name;
    private final HashMap values = new HashMap();

    public OptionStore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public boolean isBoolean() {
        return values.get(VALUE_KEY) instanceof BooleanOption;
    }

    public void setBooleanValue(boolean value) {
        ((BooleanOption) values.get(VALUE_KEY)).setValue(value);
    }
}
