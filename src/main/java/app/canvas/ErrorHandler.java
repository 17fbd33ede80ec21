/*
 * Callback that receives a Throwable to handle.
 */
package app.canvas;

public interface ErrorHandler {
    void handle(Throwable exception);
}
