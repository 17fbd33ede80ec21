/*
 * Visitor that writes its fixed boolean into every visited setting item whose isBoolean is true,
 * skipping the rest.
 */
package app.ui;

final class BooleanSettingVisitor extends SettingVisitor {
    private boolean value;

    public BooleanSettingVisitor(boolean value) {
        this.value = value;
    }

    public void apply(SettingItem si) {
        if (si.isBoolean()) {
            si.setBooleanValue(value);
        }
    }
}
