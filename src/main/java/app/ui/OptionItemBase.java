package app.ui;

/**
 * Base of the option list entries. A list renders an entry by its name.
 */
abstract class OptionItemBase {
    public abstract String getName();

    public String toString() {
        return getName();
    }
}
