/*
 * Empty class with no fields or methods.
 */
package app.canvas;

class Placeholder {
}
