package app.ui;

/**
 * Boolean value holder kept in an OptionStore under OptionStore.VALUE_KEY.
 */
class BooleanOption {
    private boolean value;

    BooleanOption(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
