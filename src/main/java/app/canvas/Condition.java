/*
 * A parameterless boolean test that callers evaluate on demand.
 */
package app.canvas;

interface Condition {
    boolean test();
}
