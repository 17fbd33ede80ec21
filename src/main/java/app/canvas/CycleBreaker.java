package app.canvas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Timer;

import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node2;

/**
 * Makes a graph acyclic in time slices on the event thread: a walk from the root (InitStep,
 * ExpandStep) drops each edge into a node on the current walk (PendingEdgeStep), as only such an
 * edge closes a cycle; then every node is checked (NodeCheckBatch): nodes not reached become new
 * roots, nodes with unwalked edges are expanded. Dropped edges are taken out
 * of the graph reversibly (Graph.removeEdge).
 */
class CycleBreaker implements ActionListener
{
    /** Steps run in order; a step stays at the head until its test() is true. */
    final LinkedList queue = new LinkedList();
    /** Nodes whose unreached successors must be expanded before anything else. */
    final ArrayList stack = new ArrayList();
    /** Nodes on the current walk. */
    final BitSet visited = new BitSet();
    final BitSet reached = new BitSet();
    final Nodes graph;
    /** Nodes not reached from any root so far; each becomes a new root. */
    final ArrayList pending = new ArrayList();
    final List checkers = new ArrayList();
    private final DefaultGraph canvas;
    /** Root of the current walk. */
    Node2 root;
    private boolean checking;
    private Timer timer;
    private Runnable onDone;

    CycleBreaker(DefaultGraph canvas, Node2 root)
    {
        this.canvas = canvas;
        this.root = root;
        this.graph = new Nodes();
    }

    /** The traversed graph's nodes. */
    final class Nodes
    {
        /** The node if it is in the traversed graph, else null. */
        Node2 nodeAt(Node2 n)
        {
            return n != null && n.getGraph() == canvas ? n : null;
        }
    }

    static Node2 getRoot(CycleBreaker r)
    {
        return r.root;
    }

    void removeEdge(Edge e)
    {
        canvas.removeEdge(e);
    }

    void start(Runnable done)
    {
        onDone = done;
        queue.add(new InitStep(this));
        timer = new Timer(5, this);
        timer.start();
    }

    /** Works for up to 10 ms per tick. */
    public void actionPerformed(ActionEvent e)
    {
        long end = System.currentTimeMillis() + 10;
        while (System.currentTimeMillis() < end)
        {
            if (!step())
            {
                timer.stop();
                canvas.refresh();
                if (onDone != null)
                {
                    onDone.run();
                }
                return;
            }
        }
    }

    /** One unit of work; false when all is done. */
    boolean step()
    {
        if (!stack.isEmpty())
        {
            Node2 n = (Node2) stack.remove(stack.size() - 1);
            for (EdgeIterator i = n.outgoingEdges(); i.hasNext(); i.advance())
            {
                queue.addFirst(new ExpandStep(this, i.current().getTarget()));
            }
            return true;
        }
        if (!pending.isEmpty())
        {
            queue.addFirst(new ExpandStep(this, (Node2) pending.remove(0)));
            return true;
        }
        if (!queue.isEmpty())
        {
            if (((Condition) queue.getFirst()).test())
            {
                queue.removeFirst();
            }
            return true;
        }
        if (!checking)
        {
            // after the walk from the root: every node is checked once
            checking = true;
            ArrayList all = new ArrayList();
            for (Cursor2 c = canvas.getNodeCursor(); c.hasNext(); c.advance())
            {
                all.add(c.current());
            }
            queue.add(new NodeCheckBatch(this, all));
            return true;
        }
        for (int i = checkers.size() - 1; i >= 0; i--)
        {
            Object c = checkers.get(i);
            if (c instanceof ConnectionChecker ? ((ConnectionChecker) c).check() : ((EdgeChecker) c).check())
            {
                checkers.remove(i);
            }
        }
        return !checkers.isEmpty() && (!pending.isEmpty() || !stack.isEmpty());
    }
}
