package app.canvas;

import app.layout.Layouter;

/**
 * Runs layouts of a view's graph in the background.
 */
public class Runner
{
    private final CanvasView view;

    public Runner(CanvasView view)
    {
        this.view = view;
    }

    /**
     * Starts a layout of the view's graph; errors go to the handler, onDone runs at the end on
     * the event thread either way.
     */
    public TaskCallback start(Layouter layouter, ErrorHandler handler, Runnable onDone)
    {
        NotifyingTask task = new NotifyingTask(this, view, view.getGraph(), layouter, true, handler, onDone);
        task.start();
        return new TaskHandle(task);
    }

    /** Shows the laid-out graph in the result's view. */
    void store(DefaultGraph graph, CanvasView view)
    {
        if (view.getGraph() != graph)
        {
            view.setGraph(graph);
        }
        view.updateView();
    }
}
