/*
 * Exposes a Task through TaskCallback, forwarding each query to the task's fields or to Task's
 * static helpers.
 */
package app.canvas;

import app.progress.Monitor;

class TaskHandle implements TaskCallback
{
    TaskHandle( Task task)
    {
        this.task = task;
    }


    @Override
	public void finish()
    {
        // Stops the task rather than waiting for it.
        task.stop();
    }


    @Override
	public Throwable getError()
    {
        return task.error;
    }


    @Override
	public Thread getThread()
    {
        return Task.threadOf( task );
    }


    @Override
	public boolean isRunning()
    {
        // Running simply means Task.isFinished reports false.
        return !Task.isFinished( task );
    }


    @Override
	public Monitor getMonitor()
    {
        return task.monitor;
    }

    private final Task task;
}

//==================================================
// EOF
//==================================================
