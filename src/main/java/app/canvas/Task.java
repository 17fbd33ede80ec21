/*
 * Layout happens in three phases. start, on the caller's thread, copies each node's frame and each
 * edge's path into a LayoutGraph and maps every original node and edge to its copy. run, on the
 * layout thread, applies the layouter to the copy and records any Throwable in error. It then
 * queues work on the event thread. That work writes the copy's frames and paths back when the task
 * is neither stopped nor failed, passes a Result to handleResult when show is set, and always
 * calls onFinished.
 */
package app.canvas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import app.geom.Bounds;
import app.geom.Point;
import app.graph.CellList;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node2;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.Result;
import app.progress.Monitor;

/**
 * Runs a layouter on a copy of a DefaultGraph in a background thread, then on the event thread
 * writes node frames and edge paths back, hands the result on (when show is set) and finishes.
 * A stopped task writes nothing back.
 */
abstract class Task implements Runnable
{
    final DefaultGraph graph;
    Throwable error;
    Monitor monitor;
    private final CanvasView view;
    private final Layouter layouter;
    private final boolean show;
    private Thread thread;
    /**
     * Volatile because stop sets it from another thread while the event-thread callback reads it.
     */
    private volatile boolean stopped;
    private volatile boolean finished;
    private LayoutGraph copy;
    /**
     * Keys are the graph's nodes and values their copies in the layout graph; edges maps edges the
     * same way, and writeBack walks both maps.
     */
    private final Map nodes = new HashMap();
    private final Map edges = new HashMap();

    Task(Runner runner, CanvasView view, DefaultGraph graph, Layouter layouter, boolean show)
    {
        this.view = view;
        this.graph = graph;
        this.layouter = layouter;
        this.show = show;
    }

    /** Copies the graph (on the calling thread) and starts the layout thread. */
    void start()
    {
        monitor = Monitor.start(graph);
        copy = new LayoutGraph();
        for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance())
        {
            BasicNodeRealizer r = graph.nodeRealizerOf(c.current());
            Node2 n = copy.createNode();
            copy.setBounds(n, new Bounds(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
            nodes.put(c.current(), n);
        }
        for (EdgeIterator i = graph.edgeIterator(); i.hasNext(); i.advance())
        {
            Edge e = i.current();
            Edge le = copy.createEdge((Node2) nodes.get(e.getSource()), (Node2) nodes.get(e.getTarget()));
            Polyline p = graph.polylineOf(e);
            CellList path = new CellList();
            // A copied path is the edge's first point, then each bend handle in order, then its
            // last point, so it always has at least two points.
            path.add(graph.firstPoint(e));
            for (int k = 0; k < p.size(); k++)
            {
                path.add(new Point(p.handleAt(k).getX(), p.handleAt(k).getY()));
            }
            path.add(graph.lastPoint(e));
            copy.setPath(le, path);
            edges.put(e, le);
        }
        thread = new Thread(this, "layout");
        thread.start();
    }

    public void run()
    {
        try
        {
            // A layouter that refuses the copy leaves it unchanged, and that unchanged copy is
            // then written back as it is.
            if (layouter.canLayout(copy))
            {
                layouter.doLayout(copy);
            }
            monitor.tick();
        }
        catch (Throwable t)
        {
            // The failure is kept for the caller; the queued callback then skips writeBack but
            // still finishes.
            error = t;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (!stopped && error == null)
                {
                    writeBack();
                    if (show)
                    {
                        handleResult(new Result(view));
                    }
                }
                onFinished();
            }
        });
    }

    private void writeBack()
    {
        for (Iterator i = nodes.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry en = (Map.Entry) i.next();
            Bounds b = copy.getRectangle((Node2) en.getValue());
            graph.nodeRealizerOf((Node2) en.getKey()).setFrame(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        }
        for (Iterator i = edges.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry en = (Map.Entry) i.next();
            Edge e = (Edge) en.getKey();
            Polyline p = graph.polylineOf(e);
            CellList path = copy.getPath((Edge) en.getValue());
            // All existing bends are removed first, so the path from the copy replaces them
            // instead of adding to them.
            while (p.size() > 0)
            {
                p.removeHandle(p.lastHandle());
            }
            int k = 0;
            for (Iterator j = path.iterator(); j.hasNext(); k++)
            {
                Point q = (Point) j.next();
                if (k == 0)
                {
                    BasicNodeRealizer s = p.sourceNodeRealizer();
                    // The first point becomes the source port's offset from the source node's
                    // center: a center at (100, 50) and a point at (110, 50) give an offset of
                    // (10, 0).
                    p.sourcePort().setOffset(q.x - s.getCenterX(), q.y - s.getCenterY());
                }
                else if (k == path.size() - 1)
                {
                    BasicNodeRealizer t = p.targetNodeRealizer();
                    p.targetPort().setOffset(q.x - t.getCenterX(), q.y - t.getCenterY());
                }
                else
                {
                    // Points between the two ends become bends, in path order.
                    p.insertHandle(q.x, q.y);
                }
            }
        }
    }

    void stop()
    {
        // Only sets the flag and interrupts the thread. The queued callback then drops the layout
        // result but still calls onFinished.
        stopped = true;
        if (thread != null)
        {
            thread.interrupt();
        }
    }

    protected void handleResult(Result r)
    {
    }

    protected void onFinished()
    {
        finished = true;
    }

    static Thread threadOf(Task t)
    {
        return t.thread;
    }

    static boolean isFinished(Task t)
    {
        return t.finished;
    }
}
