/*
 * Checks three things: how BooleanOptionItem reads and writes the value stored under
 * OptionStore.VALUE_KEY, how BooleanSettingVisitor sets each BooleanOption in a list of stores,
 * and how TripleFieldHolder enumerates its three fields. Each test builds its stores with the
 * store helper, then asserts on both the item and the store or option behind it.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class OptionItemTest {
    private static OptionStore store(String name, Object value) {
        OptionStore store = new OptionStore(name);
        store.put(OptionStore.VALUE_KEY, value);
        return store;
    }

    @Test
    void booleanItemWritesThroughToStoreOption() {
        BooleanOption option = new BooleanOption(false);
        // The item takes its name from the store and exposes the very same BooleanOption object
        // under VALUE_KEY.
        final BooleanOptionItem item = new BooleanOptionItem(store("antialias", option));
        assertEquals("antialias", item.getName());
        assertSame(option, item.getProperty(OptionStore.VALUE_KEY));
        assertFalse(item.getValue());
        // setValue writes through to the option, yet getComponent is expected to fail rather than
        // build a component.
        item.setValue(true);
        assertTrue(option.getValue());
        assertThrows(UnsupportedOperationException.class, new Executable() {
            public void execute() {
                item.getComponent();
            }
        });
    }

    @Test
    void booleanItemKeepsItsOwnCopy() {
        // later changes in the store are not seen
        BooleanOption option = new BooleanOption(true);
        BooleanOptionItem item = new BooleanOptionItem(store("a", option));
        option.setValue(false);
        assertTrue(item.getValue());
        // without a BooleanOption the value defaults to true and only the item changes
        OptionStore plain = store("b", "text");
        BooleanOptionItem free = new BooleanOptionItem(plain);
        assertTrue(free.getValue());
        free.setValue(false);
        assertFalse(free.getValue());
        assertEquals("text", plain.get(OptionStore.VALUE_KEY));
    }

    @Test
    void booleanVisitorSetsEveryBooleanSetting() {
        BooleanOption a = new BooleanOption(true);
        BooleanOption b = new BooleanOption(true);
        OptionStore text = store("t", "keep");
        // The raw list mixes two boolean stores with a text store; only the BooleanOption values
        // are set, and the text value is left as it was.
        new BooleanSettingVisitor(false).visit(Arrays.asList(new Object[] {store("a", a), text, store("b", b)}));
        assertFalse(a.getValue());
        assertFalse(b.getValue());
        assertEquals("keep", text.get(OptionStore.VALUE_KEY));
    }

    @Test
    void fieldEnumerationWalksHolder() {
        Enumeration e = new TripleFieldHolder("x", null, "z").elements();
        assertEquals("x", e.nextElement());
        // A null field comes back as an element and does not end the walk, so hasMoreElements is
        // still true before the third field.
        assertNull(e.nextElement());
        assertTrue(e.hasMoreElements());
        assertEquals("z", e.nextElement());
        assertFalse(e.hasMoreElements());
        // Past the end, the test expects nextElement to return null rather than throw.
        assertNull(e.nextElement());
    }
}
