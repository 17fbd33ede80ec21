/*
 * Single yes/no test on an object; true means it passes.
 */
package app.util;

public interface Predicate {

    boolean test(Object o);
}
