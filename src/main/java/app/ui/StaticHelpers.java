/*
 * Has no members; its private constructor blocks instantiation from other classes.
 */
package app.ui;

final class StaticHelpers {
    private StaticHelpers() {
    }
}
