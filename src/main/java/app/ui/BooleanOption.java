package app.ui;

/**
 * Boolean value holder kept in an OptionStore under OptionStore.VALUE_KEY.
 */
public class BooleanOption {
    private boolean value;

    public BooleanOption(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
