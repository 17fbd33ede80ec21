package app.ui;

import javax.swing.JComponent;

/**
 * Option item whose boolean value is kept here and also written to the store's BooleanOption, if
 * one exists.
 */
final class BooleanOptionItem extends OptionItemBase implements OptionItem {
    private OptionStore store;
    private boolean value;

    /**
    * Constructor for the Setting objects.
    * <p>
    * Takes a {@link app.ui.OptionStore OptionStore} object and creates an
    * option item for it.
    * @param optionStore The settings object to wrap.
    */
    public BooleanOptionItem(OptionStore optionStore) {
        store = optionStore;
        // Read once at construction. getValue returns this cached copy, so later changes made
        // directly in the store are not seen. If the store holds no BooleanOption, the value
        // defaults to true.
        Object holder = optionStore.get(OptionStore.VALUE_KEY);
        if (holder instanceof BooleanOption)
            value = ((BooleanOption) holder).getValue(); else
            value = true;        // default

    }

    /** 
    * Not supported; this item provides no component.
    * 
    * @throws UnsupportedOperationException always
    */
    public JComponent getComponent() {
        throw new UnsupportedOperationException();
    }

    /** 
    * Returns <i>true</i>, because boolean options can always be selected.
    */
    public boolean isSelectable() {
        return true;
    }

    /** 
    * Returns <i>false</i>, boolean options are always changeable.
    */
    public boolean isReadOnly() {
        return false;
    }

    /** 
    * Returns <i>true</i>, boolean options are always visible.
    */
    public boolean isVisible() {
        return true;
    }

    /**
    * Return the resource name used to render this entry in the list.
    * <p>Method provided by the {@link app.ui.OptionItem OptionItem interface}.
    * 
    * <p>The name is fetched from the underlying option store object.
    * 
    * @return <i>String</i>
    */
    public String getName() {
        return store.getName();
    }

    /**
    * Retrieves the property associated with the given key.
    * 
    * <p>Method provided by the {@link app.ui.OptionItem OptionItem interface}.
    * 
    * <p>This property looks in the underlying option store.
    * 
    */
    public Object getProperty(String key) {
        return store.get(key);
    }

    /**
    * Returns the current boolean value of this option.
    */
    public boolean getValue() {
        return value;
    }

    /**
    * Sets a boolean value associated with this option.
    * 
    * <p>The value is also passed on to the option held in the
    * option store under the value key, if it is a boolean option.
    *
    * @param value the boolean value to set for this option
    */
    public void setValue(boolean value) {
        this.value = value;
        Object holder = store.get(OptionStore.VALUE_KEY);
        // When the store holds no BooleanOption under the value key, only the local copy changes.
        if (holder instanceof BooleanOption)
            ((BooleanOption) holder).setValue(value);
    }
}
