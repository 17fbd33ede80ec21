/*
 * Drives a real CanvasView inside a visible JFrame with synthetic mouse and key events, then
 * checks coordinate conversion, edit modes, animations, the undo history, painted feedback, tools,
 * cell renderers and editors, and background work. Each test starts from the fixture that open
 * builds, with two 40x40 nodes, and close disposes the frame afterwards. mouse and gesture
 * dispatch events on the event thread. await and the inline polling loops wait at most about five
 * seconds (500 polls of 10 ms) for timers and background tasks. snapshot paints the canvas into an
 * image so that tests can read pixel colours at view coordinates.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.geom.Bounds;
import app.geom.Size;
import app.graph.Command;
import app.graph.Edge;
import app.graph.Node2;
import app.layout.LayoutGraph;
import app.layout.Layouter;

class CanvasViewTest {

    /**
     * Shared fixture, rebuilt before every test by open; a and b are the first two nodes of graph.
     */
    DefaultGraph graph;
    Node2 a;
    Node2 b;
    CanvasView view;
    JFrame frame;

    /** Node A at (30,30) and B at (230,130), both 40x40, in a 400x300 view. */
    @BeforeEach
    void open() {
        graph = new DefaultGraph();
        a = graph.createNode();
        b = graph.createNode();
        graph.nodeRealizerOf(a).setFrame(30, 30, 40, 40);
        graph.nodeRealizerOf(b).setFrame(230, 130, 40, 40);
        view = new CanvasView(graph);
        frame = new JFrame();
        // The canvas has to sit in a shown, sized frame so that it gets a non-zero size, because
        // snapshot allocates an image of the component's width and height.
        frame.add(view.getCanvasComponent());
        frame.setSize(400, 300);
        frame.setVisible(true);
    }

    @AfterEach
    void close() {
        // Disposing releases the native window, so frames do not accumulate across tests.
        frame.dispose();
    }

    /** Dispatched on the event thread, so the view's timers cannot interleave. */
    void mouse(final Component c, int id, int x, int y, int mods, int clicks) throws Exception {
        // The event is built on the calling thread with BUTTON1 always as the button; clicks
        // becomes the click count, so 2 marks a double click.
        final MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks, false, MouseEvent.BUTTON1);
        // invokeAndWait blocks until the handler has run, so assertions placed right after a call
        // see its effects.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.dispatchEvent(e);
            }
        });
    }

    /**
     * Press, a single drag step straight to the end point, then release there with no button mask,
     * because no button is held any longer.
     */
    void gesture(int x0, int y0, int x1, int y1) throws Exception {
        JComponent c = view.getCanvasComponent();
        mouse(c, MouseEvent.MOUSE_PRESSED, x0, y0, InputEvent.BUTTON1_DOWN_MASK, 1);
        mouse(c, MouseEvent.MOUSE_DRAGGED, x1, y1, InputEvent.BUTTON1_DOWN_MASK, 1);
        mouse(c, MouseEvent.MOUSE_RELEASED, x1, y1, 0, 1);
    }

    /**
     * Returns silently after 500 polls (about 5 s) even if the timer still runs; the assertions
     * that follow are what detect a timer that never stops.
     */
    static void await(Timer t) throws InterruptedException {
        for (int i = 0; i < 500 && t.isRunning(); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Paints synchronously on the calling thread into an RGB image of the component's current
     * size, so getRGB(x, y) reads what the view draws at view coordinates.
     */
    BufferedImage snapshot() {
        JComponent c = view.getCanvasComponent();
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        return img;
    }

    @Test
    void viewShowsGraphConvertsCoordinatesAndReportsGraphChange() {
        // Pixel (50,50) is the centre of node A's frame (30..70), so a non-white colour there
        // shows that A was drawn at the initial zoom and view point.
        assertFalse(new Color(snapshot().getRGB(50, 50)).equals(Color.WHITE));
        view.setZoom(2);
        view.setViewPoint(10, 20);
        // With zoom 2 and view point (10,20), world = viewPoint + view / zoom: toWorldX(30) = 10 +
        // 15 = 25 and toWorldY(40) = 20 + 20 = 40. The inverse gives toViewX(60) = (60 - 10) * 2 =
        // 100 and toViewY(60) = (60 - 20) * 2 = 80.
        assertEquals(10 + 30 / 2.0, view.toWorldX(30), 1e-9);
        assertEquals(20 + 40 / 2.0, view.toWorldY(40), 1e-9);
        assertEquals(100, view.toViewX(60), 1e-9);
        assertEquals(80, view.toViewY(60), 1e-9);
        final List events = new ArrayList();
        // The listener is registered only for the property "Graph2D", so setGraph is expected to
        // fire exactly one event, whose old value is the replaced graph.
        view.addPropertyChangeListener("Graph2D", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.add(e);
            }
        });
        DefaultGraph other = new DefaultGraph();
        view.setGraph(other);
        assertEquals(1, events.size());
        assertSame(graph, ((PropertyChangeEvent) events.get(0)).getOldValue());
        assertSame(other, view.getGraph());
    }

    @Test
    void dragSnapsToViewGridWhenEnabled() throws Exception {
        // Edge a->b with two bends at x = 150; the press at (150,100) lies on the vertical segment
        // between them.
        Polyline p = graph.polylineOf(graph.createEdge(a, b));
        p.insertHandle(150, 50);
        p.insertHandle(150, 150);
        view.setMode(new BendEditor());
        view.setGridEnabled(true);
        gesture(150, 100, 183, 100);
        // Without snapping, the 33-pixel drag would put the bend at x 183; the test expects the
        // grid-snapped 180.
        assertEquals(180, p.handleAt(0).getX(), 1e-9);
    }

    /** The commands the view's history announces from now on. */
    List commands() {
        // The listener stays attached for the rest of the test, so the returned list keeps growing
        // as later commands are added.
        final List commands = new ArrayList();
        view.addCommandListener(new CommandListener() {
            public void commandAdded(Command c) {
                commands.add(c);
            }
        });
        return commands;
    }

    @Test
    void animationsZoomPanAndResizeThenUndo() throws Exception {
        List commands = commands();
        // animateZoom returns the tween's Timer; once await sees it stop, the zoom has its final
        // value.
        await(view.animateZoom(4, 40));
        assertEquals(4, view.getZoom(), 1e-9);
        // a finished tween enters the history as one command
        assertEquals(1, commands.size());
        // undo returns true when it reverted something; a single undo brings the whole tween back
        // to zoom 1.
        assertTrue(view.undo());
        assertEquals(1, view.getZoom(), 1e-9);
        // Centre (250,150) is the centre of node B, whose frame starts at (230,130) and is 40 wide
        // and high.
        await(view.animateTo(2, 250, 150));
        assertEquals(2, view.getZoom(), 1e-9);
        assertEquals(250, view.getCenter().getX(), 1e-6);
        BasicNodeRealizer n = graph.nodeRealizerOf(a);
        // Factors 2 and 1.5 scale A's 40x40 frame to 80x60; the following undo restores width 40.
        await(view.animateResize(n, 2, 1.5, 40));
        assertEquals(80, n.getWidth(), 1e-9);
        assertEquals(60, n.getHeight(), 1e-9);
        view.undo();
        assertEquals(40, n.getWidth(), 1e-9);
    }

    @Test
    void undoableNodeStateAndEdgeToggles() {
        List commands = commands();
        BasicNodeRealizer n = graph.nodeRealizerOf(a);
        view.setNodeState(n, true);
        assertTrue(n.getState());
        Polyline p = graph.polylineOf(graph.createEdge(a, b));
        view.disableEdge(p);
        assertFalse(p.isEnabled());
        // setNodeState and disableEdge each record their own command object.
        assertEquals(2, commands.size());
        assertNotSame(commands.get(0), commands.get(1));
        // Undo goes in reverse order, first the edge toggle and then the node state; a third undo
        // finds the history empty and returns false.
        view.undo();
        assertTrue(p.isEnabled());
        view.undo();
        assertFalse(n.getState());
        assertFalse(view.undo());
        // undo adds no command
        assertEquals(2, commands.size());
    }

    /** A drag's segment ends at nodes show as rings where the edge meets the node. */
    @Test
    void bendEditorFeedbackMarksEndsAtNodes() throws Exception {
        // C sits to the right of A at the same height, so the edge a->c runs horizontally from
        // (50,50) to (250,50) with its midpoint at (150,50), where the press happens.
        Node2 c = graph.createNode();
        graph.nodeRealizerOf(c).setFrame(230, 30, 40, 40);
        graph.createEdge(a, c);
        BendEditor editor = new BendEditor();
        // With bends disabled and only handles shown, the press on the edge midpoint starts a drag
        // whose feedback draws just the rings at the two ends.
        editor.setBendsEnabled(false);
        view.setMode(editor);
        DragFeedback feedback = new DragFeedback(view);
        feedback.setShowSegments(false);
        feedback.setShowDirections(false);
        feedback.setShowHandles(true);
        editor.setFeedback(feedback);
        mouse(view.getCanvasComponent(), MouseEvent.MOUSE_PRESSED, 150, 50, InputEvent.BUTTON1_DOWN_MASK, 1);
        // the ring (radius 3) around the source end (50,50) and the target end (250,50)
        Color ring = new Color(snapshot().getRGB(50, 53));
        // The thresholds tell the ring colour apart from the node fill, which the last assertion
        // expects to have green above 170.
        assertTrue(ring.getRed() > 200 && ring.getGreen() < 170, ring.toString());
        ring = new Color(snapshot().getRGB(250, 47));
        assertTrue(ring.getRed() > 200 && ring.getGreen() < 170, ring.toString());
        // Ends the drag without a mouse release.
        editor.cancelEditing();
        // the feedback is gone: the node's fill shows again
        assertTrue(new Color(snapshot().getRGB(50, 53)).getGreen() > 170);
    }

    @Test
    void dragPastTheEdgeScrollsTheView() throws Exception {
        Polyline p = graph.polylineOf(graph.createEdge(a, b));
        p.insertHandle(150, 50);
        p.insertHandle(150, 150);
        BendEditor editor = new BendEditor();
        view.setMode(editor);
        JComponent c = view.getCanvasComponent();
        // The press lands on the vertical segment between the two bends; dragging to x = -30, left
        // of the component, makes the editor start scrolling.
        mouse(c, MouseEvent.MOUSE_PRESSED, 150, 100, InputEvent.BUTTON1_DOWN_MASK, 1);
        mouse(c, MouseEvent.MOUSE_DRAGGED, -30, 100, InputEvent.BUTTON1_DOWN_MASK, 1);
        assertTrue(editor.isScrolling());
        // Waits until the timer-driven scrolling has moved the view point past x = -20, or until
        // 500 polls have passed.
        for (int i = 0; i < 500 && view.getViewPoint().getX() > -20; i++) {
            Thread.sleep(10);
        }
        // Releasing the button ends the scrolling.
        mouse(c, MouseEvent.MOUSE_RELEASED, -30, 100, 0, 1);
        assertFalse(editor.isScrolling());
        assertTrue(view.getViewPoint().getX() < 0);
        // the repeated drags followed the scrolled view
        assertEquals(view.toWorldX(-30), p.handleAt(0).getX(), 1e-9);
    }

    @Test
    void toolbarKeyZoomSliderAndActions() throws Exception {
        // After activate, an F2 release leaves the bar's component hidden; after deactivate the
        // canvas has no key listeners at all, so the second F2 reaches nothing.
        Toolbar bar = new Toolbar(view);
        bar.activate();
        JComponent c = view.getCanvasComponent();
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
        assertFalse(bar.getComponent().isVisible());
        bar.deactivate();
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
        assertEquals(0, c.getKeyListeners().length);

        ZoomControl zc = new ZoomControl(view);
        // The test expects slider value 50 to give zoom 4.
        zc.getSlider().setValue(50);
        assertEquals(4, view.getZoom(), 1e-9);

        CanvasEditor commands = new CanvasEditor(view);
        Action zoomOut = commands.createAction(CanvasEditor.ZOOM_OUT);
        // Zooming out divides the current zoom of 4 by 1.5, giving about 2.667; the change arrives
        // asynchronously, so the loop polls until it matches within 1e-9.
        zoomOut.actionPerformed(new ActionEvent(c, 0, CanvasEditor.ZOOM_OUT));
        for (int i = 0; i < 500 && Math.abs(view.getZoom() - 4 / 1.5) > 1e-9; i++) {
            Thread.sleep(10);
        }
        assertEquals(4 / 1.5, view.getZoom(), 1e-9);

        BendEditor base = new BendEditor();
        view.setMode(base);
        // addTool returns an Action that, when performed, makes the tool the view's mode in place
        // of the BendEditor set before.
        ToolHandler tools = new ToolHandler(view);
        LinkTool link = new LinkTool();
        Action linkAction = tools.addTool("link", link);
        linkAction.actionPerformed(new ActionEvent(c, 0, "link"));
        assertSame(link, view.getMode());
    }

    @Test
    void linkAndGuideToolsWorkFromTheView() throws Exception {
        view.setMode(new LinkTool());
        // The drag from inside A at (45,55) to inside B creates one edge, whose first point keeps
        // the press x of 45.
        gesture(45, 55, 250, 150);
        assertEquals(1, graph.edgeCount());
        assertEquals(45, graph.firstPoint(graph.edgeIterator().current()).x, 1e-9);
        view.setMode(new GuideTool());
        // The test expects B's centre x to take A's centre x of 50, while B's centre y stays at
        // 150.
        gesture(50, 50, 250, 150);
        assertEquals(50, graph.nodeRealizerOf(b).getCenterX(), 1e-9);
        assertEquals(150, graph.nodeRealizerOf(b).getCenterY(), 1e-9);
    }

    @Test
    void selectionModePreviewsAndSelectsNodes() throws Exception {
        SelectionHandler sel = new SelectionHandler();
        view.setMode(sel);
        JComponent c = view.getCanvasComponent();
        // Moving over B's centre with no button pressed makes B's realizer the preview; getPreview
        // is static and takes the handler as its argument.
        mouse(c, MouseEvent.MOUSE_MOVED, 250, 150, 0, 0);
        assertSame(graph.nodeRealizerOf(b), SelectionHandler.getPreview(sel));
        // Pressing on A selects A; the next press, at (150,250), hits empty ground and clears the
        // selection.
        mouse(c, MouseEvent.MOUSE_PRESSED, 50, 50, InputEvent.BUTTON1_DOWN_MASK, 1);
        assertTrue(graph.isNodeSelected(a));
        mouse(c, MouseEvent.MOUSE_PRESSED, 150, 250, InputEvent.BUTTON1_DOWN_MASK, 1);
        assertFalse(graph.isNodeSelected(a));
        // a rubber band from empty ground selects the nodes inside it
        gesture(10, 10, 200, 120);
        // The band from (10,10) to (200,120) encloses A's frame (30..70) but not B's, which starts
        // at (230,130).
        assertTrue(graph.isNodeSelected(a));
        assertFalse(graph.isNodeSelected(b));
    }

    @Test
    void labelPositionModeMovesLabelToChosenCandidate() throws Exception {
        Label2 label = new Label2("label");
        graph.nodeRealizerOf(b).addLabel(label);
        label.setPositionType(Label2.CORNERS);
        label.setAnchorPosition(Label2.NORTH_WEST);
        Bounds from = label.getBoundingBox();
        Integer southEast = new Integer(0x80);
        // to is the frame that the label's model computes for the candidate keyed by southEast,
        // using the label's content size and B's realizer.
        Bounds to = label.getModel().computeFrame(new Size(label.getContentWidth(), label.getContentHeight()), graph.nodeRealizerOf(b), southEast).getBounds();
        view.setMode(new LabelPositionMode());
        // Drags from the centre of the current label box to the centre of the target frame;
        // afterwards the label's value is expected to be that key and its box to start at the
        // target's x.
        gesture((int) (from.getX() + from.getWidth() / 2), (int) (from.getY() + from.getHeight() / 2),
            (int) (to.getX() + to.getWidth() / 2), (int) (to.getY() + to.getHeight() / 2));
        assertEquals(southEast, label.getValue());
        assertEquals(to.getX(), label.getBoundingBox().getX(), 1e-9);
    }

    @Test
    void nodeCellRendererAndEditorShowInTheView() throws Exception {
        final List rendered = new ArrayList();
        // The renderer records the tag it is given and returns an opaque green label, so B's
        // centre pixel must be pure green and b must appear among the recorded tags.
        view.setNodeCellRenderer(new NodeCellRenderer() {
            public JComponent getNodeCellRendererComponent(CanvasView view, BasicNodeRealizer node, Object tag, boolean selected) {
                rendered.add(tag);
                JLabel l = new JLabel("n");
                l.setOpaque(true);
                l.setBackground(Color.GREEN);
                return l;
            }
        });
        assertEquals(Color.GREEN.getRGB(), snapshot().getRGB(250, 150));
        assertTrue(rendered.contains(b));

        final JLabel field = new JLabel("edit");
        // The editor returns the same field on every call, so the test can inspect that field's
        // parent and position.
        class Editor extends AbstractCellEditor implements NodeCellEditor {
            public Object getCellEditorValue() {
                return field.getText();
            }

            public JComponent getNodeCellEditorComponent(CanvasView view, IndexedNode node, Object value, boolean selected) {
                return field;
            }
        }
        Editor editor = new Editor();
        view.setNodeCellEditor(editor);
        JComponent c = view.getCanvasComponent();
        // A double click (click count 2) on A's centre opens the editor, which puts the field on
        // the canvas at A's left edge, x 30.
        mouse(c, MouseEvent.MOUSE_CLICKED, 50, 50, 0, 2);
        assertSame(c, field.getParent());
        assertEquals(30, field.getX());
        // dragging the editor component moves the node with it
        mouse(field, MouseEvent.MOUSE_PRESSED, 20, 20, InputEvent.BUTTON1_DOWN_MASK, 1);
        mouse(field, MouseEvent.MOUSE_DRAGGED, 70, 20, InputEvent.BUTTON1_DOWN_MASK, 1);
        assertEquals(100, graph.nodeRealizerOf(a).getCenterX(), 1e-9);
        assertEquals(80, field.getX());
        // Stopping the edit removes the field from the canvas.
        editor.stopCellEditing();
        assertEquals(null, field.getParent());
        // setDropListener returns a non-null value and leaves a drop target installed on the
        // canvas.
        assertNotNull(view.setDropListener(new DropTargetAdapter() {
            public void drop(DropTargetDropEvent e) {
            }
        }));
        assertNotNull(c.getDropTarget());
    }

    @Test
    void timeSlicedWalkDropsEdgesClosingCycles() throws Exception {
        Node2 c = graph.createNode();
        Node2 d = graph.createNode();
        // acyclic: b->c goes into c, walked before b but no longer on the walk
        graph.createEdge(a, c);
        graph.createEdge(a, b);
        Edge bc = graph.createEdge(b, c);
        // d is reached as a new root after the walk from a; its edge into a closes no cycle
        Edge da = graph.createEdge(d, a);
        // two cycles 0>1>2>0 and 2>3>2, walked from 0: each loses only its closing edge
        Node2[] n = {graph.createNode(), graph.createNode(), graph.createNode(), graph.createNode()};
        graph.createEdge(n[0], n[1]);
        graph.createEdge(n[1], n[2]);
        Edge closing1 = graph.createEdge(n[2], n[0]);
        graph.createEdge(n[2], n[3]);
        Edge closing2 = graph.createEdge(n[3], n[2]);
        final List done = new ArrayList();
        // The walk starts from a and runs time-sliced; the runnable is called once at the end, and
        // the loop waits up to about 5 s for that call.
        view.breakCycles(a, new Runnable() {
            public void run() {
                done.add("done");
            }
        });
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, done.size());
        assertTrue(graph.contains(bc));
        assertTrue(graph.contains(da));
        assertFalse(graph.contains(closing1));
        assertFalse(graph.contains(closing2));
        // Nine edges were created and only closing1 and closing2 are removed, leaving 7.
        assertEquals(7, graph.edgeCount());
    }

    @Test
    void layoutTaskRunsInBackgroundAndReportsErrors() throws Exception {
        final List done = new ArrayList();
        // Moves the layout graph's first node to (100,0); node a ending with x 100 shows that the
        // result was applied to the view's graph.
        Layouter shift = new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                Node2 n = g.getNodes()[0];
                g.setLocation(n, 100, 0);
            }
        };
        Runnable onDone = new Runnable() {
            public void run() {
                done.add("done");
            }
        };
        // start returns a callback that reports whether the task is running and what error it
        // produced; the later loop waits for a second call of onDone.
        TaskCallback task = new Runner(view).start(shift, null, onDone);
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertFalse(task.isRunning());
        assertEquals(100, graph.nodeRealizerOf(a).getX(), 1e-9);
        final List errors = new ArrayList();
        Layouter failing = new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                // The failure is expected to reach the handler exactly once, to be the same object
                // as getError, and to leave a's x at 100, so nothing from the failed run is
                // applied.
                throw new IllegalStateException("no layout");
            }
        };
        task = new Runner(view).start(failing, new ErrorHandler() {
            public void handle(Throwable t) {
                errors.add(t);
            }
        }, onDone);
        for (int i = 0; i < 500 && done.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, errors.size());
        assertSame(errors.get(0), task.getError());
        assertEquals(100, graph.nodeRealizerOf(a).getX(), 1e-9);
    }
}
