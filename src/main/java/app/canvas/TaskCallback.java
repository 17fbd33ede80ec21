package app.canvas;

import app.progress.Monitor;

/**
 * Control over a running background task.
 */
public interface TaskCallback
{
    /** Stops the task without waiting for it. */
    void finish();

    Throwable getError();

    Thread getThread();

    boolean isRunning();

    Monitor getMonitor();
}
