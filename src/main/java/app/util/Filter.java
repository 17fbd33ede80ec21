/*
 * Condition that FilterIterator asks once per source element; true keeps it.
 */
package app.util;

public interface Filter {

    boolean accept(Object o);
}
