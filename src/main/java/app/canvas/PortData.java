/*
 * Each port starts with the default configuration of one shared static NodePortConfigs, visible
 * and unselected, with no user data. The accessors only read and write these fields and notify
 * nobody.
 */
package app.canvas;

/**
 * A node port: its named configuration, visibility, selection and user data.
 */
public class PortData {
    private static final NodePortConfigs CONFIGS = new NodePortConfigs();

    /**
     * Package-private with no setter here, so classes in app.canvas assign it directly.
     */
    PortConfig config = CONFIGS.getDefault();
    private boolean visible = true;
    private boolean selected;
    private Object userData;

    public static NodePortConfigs getConfigs() {
        return CONFIGS;
    }

    public PortConfig getConfig() {
        return config;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The port's user data value. */
    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }
}
