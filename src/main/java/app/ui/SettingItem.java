package app.ui;

/**
 * One setting a SettingVisitor is applied to.
 */
public interface SettingItem {
    boolean isBoolean();

    void setBooleanValue(boolean value);
}
