package app.canvas;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import app.animation.Animation;
import app.animation.AnimationTarget;
import app.graph.Command;
import app.graph.Cursor2;
import app.graph.EdgeIterator;
import app.graph.Node2;
import app.util.ScaleFactor;

/**
 * The view: a Swing component showing one DefaultGraph in world coordinates. The view point is the
 * world point at the component's top-left corner; view = (world - viewPoint) * zoom.
 */
public class CanvasView implements AnimationTarget
{
    /** Name of the property fired when the shown graph is replaced. */
    public static final String GRAPH_PROPERTY = "Graph2D";

    private final CellRendererPane rendererPane = new CellRendererPane();
    private final Canvas canvas = new Canvas();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final List drawables = new ArrayList();
    private DefaultGraph graph;
    private AbstractEditor mode;
    private double zoom = 1.0;
    private double viewX;
    private double viewY;
    private boolean gridEnabled;
    private double spacing = 10.0;
    private boolean sloppy;
    /** Edit history: one Step (a Command) per undoable action done. */
    private final List history = new ArrayList();
    private final List commandListeners = new ArrayList();
    private NodeCellRenderer cellRenderer;
    private NodeCellEditor cellEditor;
    private BasicNodeRealizer editedNode;
    private LayerPainter layers;

    public CanvasView()
    {
        this(new DefaultGraph());
    }

    public CanvasView(DefaultGraph graph)
    {
        setGraph(graph);
    }

    public JComponent getCanvasComponent()
    {
        return canvas;
    }

    public DefaultGraph getGraph()
    {
        return graph;
    }

    /**
     * Shows another graph; listeners of GRAPH_PROPERTY hear about it.
     */
    public void setGraph(DefaultGraph g)
    {
        DefaultGraph old = graph;
        if (old == g)
        {
            return;
        }
        if (old != null)
        {
            old.removeView(this);
        }
        graph = g;
        if (g != null)
        {
            g.addView(this);
        }
        changes.firePropertyChange(GRAPH_PROPERTY, old, g);
        updateView();
    }

    public AbstractEditor getMode()
    {
        return mode;
    }

    /**
     * Makes m the edit mode that receives this view's mouse events.
     */
    public void setMode(AbstractEditor m)
    {
        if (mode == m)
        {
            return;
        }
        if (mode != null)
        {
            mode.deactivate();
        }
        mode = m;
        if (m != null)
        {
            m.activate(this);
        }
    }

    public double getZoom()
    {
        return zoom;
    }

    /**
     * Zooms about the center of the visible area.
     */
    public void setZoom(double z)
    {
        Point2D c = getCenter();
        zoom = z;
        setCenter(c.getX(), c.getY());
    }

    public Point2D getCenter()
    {
        return new Point2D.Double(viewX + canvas.getWidth() / (2 * zoom), viewY + canvas.getHeight() / (2 * zoom));
    }

    public void setCenter(double x, double y)
    {
        setViewPoint(x - canvas.getWidth() / (2 * zoom), y - canvas.getHeight() / (2 * zoom));
    }

    public Point2D getViewPoint()
    {
        return new Point2D.Double(viewX, viewY);
    }

    public void setViewPoint(double x, double y)
    {
        viewX = x;
        viewY = y;
        updateView();
    }

    public void updateView()
    {
        canvas.repaint();
    }

    /**
     * Repaints the view area of a world rectangle (with a small margin for strokes).
     */
    public void repaintWorld(double x, double y, double w, double h)
    {
        int vx = (int) Math.floor(toViewX(x)) - 2;
        int vy = (int) Math.floor(toViewY(y)) - 2;
        canvas.repaint(vx, vy, (int) Math.ceil(w * zoom) + 5, (int) Math.ceil(h * zoom) + 5);
    }

    public double toWorldX(int x)
    {
        return viewX + x / zoom;
    }

    public double toWorldY(int y)
    {
        return viewY + y / zoom;
    }

    public double toViewX(double x)
    {
        return (x - viewX) * zoom;
    }

    public double toViewY(double y)
    {
        return (y - viewY) * zoom;
    }

    /** Snapping to the grid on or off. */
    public boolean isGridEnabled()
    {
        return gridEnabled;
    }

    public void setGridEnabled(boolean enabled)
    {
        gridEnabled = enabled;
    }

    public double getGridSpacing()
    {
        return spacing;
    }

    /** Sloppy painting (fast, while animating). */
    public void setSloppy(boolean sloppy)
    {
        this.sloppy = sloppy;
        updateView();
    }

    /** Adds a drawable painted in world coordinates above the graph. */
    public void addDrawable(Drawable d)
    {
        if (!drawables.contains(d))
        {
            drawables.add(d);
        }
        updateView();
    }

    public void removeDrawable(Drawable d)
    {
        drawables.remove(d);
        updateView();
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l)
    {
        changes.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l)
    {
        changes.removePropertyChangeListener(name, l);
    }

    /**
     * Takes the edges that close cycles out of the graph, walking from root in time slices;
     * onDone runs when the graph is acyclic.
     */
    public void breakCycles(Node2 root, Runnable onDone)
    {
        new CycleBreaker(graph, root).start(onDone);
    }

    /** Runs an action and keeps it for undo. */
    void perform(UndoableAction a)
    {
        a.execute();
        record(a);
        updateView();
    }

    /** Keeps a done action for undo and tells the command listeners of its step. */
    private void record(UndoableAction a)
    {
        Step step = new Step(a);
        history.add(step);
        Object[] ls = commandListeners.toArray();
        for (int i = 0; i < ls.length; i++)
        {
            ((CommandListener) ls[i]).commandAdded(step);
        }
    }

    /** Listeners hear of each undoable step added to the history. */
    public void addCommandListener(CommandListener l)
    {
        commandListeners.add(l);
    }

    /** Takes back the last action; false if there is none. */
    public boolean undo()
    {
        if (history.isEmpty())
        {
            return false;
        }
        ((Step) history.remove(history.size() - 1)).action.undo();
        updateView();
        return true;
    }

    /** Sets a node's state (e.g. a group open or closed), undoably. */
    public void setNodeState(BasicNodeRealizer node, boolean state)
    {
        perform(new ToggleStateAction(node, state));
    }

    /** Disables an edge realizer, undoably (undo enables it again). */
    public void disableEdge(Polyline edge)
    {
        perform(new EnabledStateAction(edge, true));
    }

    /**
     * Zooms to z in log space over the given time; undo goes back to the zoom it started from.
     */
    public Timer animateZoom(double z, long millis)
    {
        ZoomUndo u = new ZoomUndo(z);
        u.animation = new ZoomAnimation(this, z, u, millis, null);
        return play(u.animation);
    }

    /**
     * Scales a node's size over the given time; undo restores the size.
     */
    public Timer animateResize(final BasicNodeRealizer node, final double sx, final double sy, long millis)
    {
        final double w = node.getWidth();
        final double h = node.getHeight();
        UndoableAction resize = new UndoableAction()
        {
            public void execute()
            {
                node.setSize(w * sx, h * sy);
            }

            public void undo()
            {
                node.setSize(w, h);
            }
        };
        ScaleFactor scale = new ScaleFactor()
        {
            public double getScaleX()
            {
                return sx;
            }

            public double getScaleY()
            {
                return sy;
            }
        };
        AnimationCallback repaint = new AnimationCallback()
        {
            public void onUpdate()
            {
                if (graph != null)
                {
                    graph.refresh();
                }
            }
        };
        return play(new NodeResizeTween(node, scale, resize, millis, repaint));
    }

    /**
     * Pans and zooms to a world point over 500 ms.
     */
    public Timer animateTo(double z, double x, double y)
    {
        return play(new ZoomToPointAnimation(this, z, new Point2D.Double(x, y)));
    }

    /**
     * Plays an animation with a Swing timer: begin, steps with t rising to 1, end.
     */
    public Timer play(final Animation a)
    {
        a.begin();
        final long start = System.currentTimeMillis();
        final long length = Math.max(1, a.duration());
        final Timer timer = new Timer(20, null);
        timer.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                double t = (System.currentTimeMillis() - start) / (double) length;
                if (t >= 1.0)
                {
                    // stopped last: a stopped timer means the animation is done and recorded
                    try
                    {
                        a.step(1.0);
                        a.end();
                        if (a instanceof Tween && ((Tween) a).getAction() != null)
                        {
                            record(((Tween) a).getAction());
                        }
                    }
                    finally
                    {
                        timer.stop();
                    }
                }
                else
                {
                    a.step(t);
                }
                updateView();
            }
        });
        timer.start();
        return timer;
    }

    protected void paintGraph(Graphics2D g)
    {
        if (graph == null)
        {
            return;
        }
        paintLayer(g, 0);
        for (EdgeIterator i = graph.edgeIterator(); i.hasNext(); i.advance())
        {
            SloppyDrawable d = graph.polylineOf(i.current());
            if (sloppy)
            {
                d.paintSloppy(g);
            }
            else
            {
                d.paint(g);
            }
        }
        List nodes = new Sorter(graph).nodes();
        for (int i = 0; i < nodes.size(); i++)
        {
            BasicNodeRealizer n = (BasicNodeRealizer) nodes.get(i);
            if (sloppy)
            {
                n.paintSloppy(g);
            }
            else
            {
                n.paint(g);
            }
            if (cellRenderer != null && n != editedNode)
            {
                JComponent c = cellRenderer.getNodeCellRendererComponent(this, n, n.getNode(), graph.isNodeSelected(n.getNode()));
                rendererPane.paintComponent(g, c, canvas, (int) n.getX(), (int) n.getY(), (int) n.getWidth(), (int) n.getHeight(), true);
            }
        }
        paintLayer(g, 1);
    }

    /** Extra painting below (layer 0) and above (layer 1) the realizers; null for none. */
    public void setLayerRenderer(LayerRenderer r)
    {
        layers = r == null ? null : new RendererDelegate(r);
        updateView();
    }

    private void paintLayer(Graphics2D g, int layer)
    {
        if (layers == null)
        {
            return;
        }
        for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance())
        {
            layers.drawLayer(g, layer, graph.nodeRealizerOf(c.current()));
        }
        for (EdgeIterator i = graph.edgeIterator(); i.hasNext(); i.advance())
        {
            layers.drawExtra(g, layer, graph.polylineOf(i.current()));
        }
    }

    public void setNodeCellRenderer(NodeCellRenderer r)
    {
        cellRenderer = r;
        updateView();
    }

    public void setNodeCellEditor(NodeCellEditor e)
    {
        cellEditor = e;
    }

    /** Lets the view accept drops (drag and drop from other components). */
    public DropTarget setDropListener(DropTargetListener l)
    {
        return new ComponentDropTarget(canvas, l);
    }

    /**
     * Shows the cell editor's component over the node; it can be dragged (moving the node) and
     * goes away when editing stops or is cancelled. False without an editor.
     */
    public boolean editNode(Node2 node)
    {
        if (cellEditor == null || editedNode != null)
        {
            return false;
        }
        final BasicNodeRealizer n = graph.nodeRealizerOf(node);
        final JComponent c = cellEditor.getNodeCellEditorComponent(this, n, node, graph.isNodeSelected(node));
        editedNode = n;
        canvas.add(c);
        c.setBounds((int) toViewX(n.getX()), (int) toViewY(n.getY()), (int) Math.ceil(n.getWidth() * zoom), (int) Math.ceil(n.getHeight() * zoom));
        new DragHandler(this, new NodeDrag(n), c);
        cellEditor.addCellEditorListener(new CellEditorListener()
        {
            public void editingStopped(ChangeEvent e)
            {
                done();
            }

            public void editingCanceled(ChangeEvent e)
            {
                done();
            }

            private void done()
            {
                cellEditor.removeCellEditorListener(this);
                canvas.remove(c);
                editedNode = null;
                updateView();
            }
        });
        c.requestFocusInWindow();
        updateView();
        return true;
    }

    /** The node shown in a dragged editor component follows the mouse with its center. */
    private final class NodeDrag implements DragSelection
    {
        private final BasicNodeRealizer node;

        NodeDrag(BasicNodeRealizer node)
        {
            this.node = node;
        }

        public void getBounds(Rectangle2D.Double out)
        {
            out.setRect(node.getX(), node.getY(), node.getWidth(), node.getHeight());
        }

        public boolean findOffset(JComponent c, double x, double y, Point offset)
        {
            node.setCenter(x, y);
            offset.x = (int) Math.round(toViewX(node.getX())) - c.getX();
            offset.y = (int) Math.round(toViewY(node.getY())) - c.getY();
            return offset.x != 0 || offset.y != 0;
        }
    }

    /** An entry of the edit history. */
    private static final class Step extends Command
    {
        final UndoableAction action;

        Step(UndoableAction action)
        {
            this.action = action;
        }
    }

    private final class ZoomUndo implements UndoableAction
    {
        private final double target;
        ZoomAnimation animation;

        ZoomUndo(double target)
        {
            this.target = target;
        }

        public void execute()
        {
            setZoom(target);
        }

        public void undo()
        {
            animation.resetZoom();
        }
    }

    private final class Canvas extends JComponent implements MouseListener, MouseMotionListener, MouseWheelListener
    {
        Canvas()
        {
            setLayout(null);
            add(rendererPane);
            setOpaque(true);
            setBackground(Color.WHITE);
            setFocusable(true);
            addMouseListener(this);
            addMouseMotionListener(this);
            addMouseWheelListener(this);
        }

        protected void paintComponent(Graphics g0)
        {
            Graphics2D g = (Graphics2D) g0.create();
            g.setColor(getBackground());
            Rectangle clip = g.getClipBounds();
            if (clip == null)
            {
                clip = new Rectangle(0, 0, getWidth(), getHeight());
            }
            g.fill(clip);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.scale(zoom, zoom);
            g.translate(-viewX, -viewY);
            g.setColor(Color.BLACK);
            paintGraph(g);
            Object[] ds = drawables.toArray();
            for (int i = 0; i < ds.length; i++)
            {
                ((Drawable) ds[i]).paint(g);
            }
            g.dispose();
        }

        public void mousePressed(MouseEvent e)
        {
            requestFocusInWindow();
            if (mode != null)
            {
                mode.mousePressed(e);
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            if (mode != null)
            {
                mode.mouseReleased(e);
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            if (mode != null)
            {
                mode.mouseDragged(e);
            }
        }

        public void mouseMoved(MouseEvent e)
        {
            if (mode != null)
            {
                mode.mouseMoved(e);
            }
        }

        /** A double click on a node edits it with the cell editor. */
        public void mouseClicked(MouseEvent e)
        {
            if (e.getClickCount() == 2 && graph != null)
            {
                Node2 n = graph.findNodeAt(toWorldX(e.getX()), toWorldY(e.getY()));
                if (n != null)
                {
                    editNode(n);
                }
            }
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
        }

        /** The wheel zooms by 1.25 per notch. */
        public void mouseWheelMoved(MouseWheelEvent e)
        {
            setZoom(zoom * Math.pow(1.25, -e.getWheelRotation()));
        }
    }
}
