/*
 * Callback notified with each Command as it is added.
 */
package app.canvas;

import app.graph.Command;

public interface CommandListener {
    void commandAdded(Command command);
}
