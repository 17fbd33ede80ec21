package app.canvas;

import app.layout.Layouter;
import app.layout.Result;

class NotifyingTask extends Task
{
    /** Task that reports its error to a listener and runs a callback when it has finished.
     ** @param runner   The calling instance.
     ** @param view     The view passed on to the task.
     ** @param g        The graph passed on to the task.
     ** @param config   Configuration object to use.
     ** @param show     Flag passed on to the task.
     ** @param handler  Receives the task's error, if any.
     ** @param onDone   Callback to run when the task has finished.
     *******************************************************************************************/
    NotifyingTask( Runner runner,
                    CanvasView view,
                    DefaultGraph g,
                    Layouter config,
                    boolean show,
                    ErrorHandler handler,
                    Runnable onDone )
    {
        super( runner, view, g, config, show );
        this.runner = runner;
        this.listener = handler;
        this.doneListener = onDone;
    }


    @Override
	protected void handleResult( Result rc )
    {
        // The result's output view is stored against this task's graph.
        CanvasView resultView = rc.getOutput();
        runner.store( graph, resultView );
    }


    /**
     ** Overridden to add post-completion functionality.
     ** Here we commit the graph, report any error and run the callback.
     *******************************************************************************************/
    @Override
	protected void onFinished()
    {
        // The base completion runs first. The graph is committed before the handler and the
        // callback run, so both see the committed state.
        super.onFinished();

        graph.commit();

        // An error is reported only when a handler was given. The callback runs whether or not an
        // error occurred.
        if (error != null && listener != null) {
            listener.handle( error );
        }

        if (doneListener != null) {
            doneListener.run();
        }

    }


    private final Runner runner;
    private final ErrorHandler listener;
    private final Runnable doneListener;
}

//==================================================
// EOF
//==================================================
