package app.ui;

/**
 * One setting a SettingVisitor is applied to.
 */
interface SettingItem {
    boolean isBoolean();

    void setBooleanValue(boolean value);
}
