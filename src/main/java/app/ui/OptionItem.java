/*
 * Extends OptionEntry with selectable, read-only and visible flags, a name, and keyed properties.
 */
package app.ui;

interface OptionItem extends OptionEntry {
    boolean isSelectable();

    boolean isReadOnly();

    boolean isVisible();

    String getName();

    Object getProperty(String key);
}
