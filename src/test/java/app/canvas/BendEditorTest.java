/*
 * Drives a BendEditor installed as the mode of a CanvasView shown in a JFrame. Each test feeds
 * synthetic mouse events on the Swing event thread and then checks the edge's bends and end
 * points. Every test starts from the same graph built in open(): two nodes and an edge whose two
 * bends make three axis-parallel segments. Helpers build press-drag-release gestures and check
 * that every segment stays horizontal or vertical. The cases cover segment and corner dragging,
 * end sliding, snapping to node centers and to the grid (which the trigger modifier turns off),
 * cancelling, commit on release, path simplification and where the cell editor opens.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.canvas.ext.TextCellEditor;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Node2;

class BendEditorTest {

    DefaultGraph graph;
    Edge edge;
    Polyline path;
    CanvasView view;
    JFrame frame;
    BendEditor editor;

    /** Node A centered (50,50), node B centered (250,150), both 40x40; edge A-B with bends (150,50), (150,150). */
    @BeforeEach
    void open() {
        graph = new DefaultGraph();
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        graph.nodeRealizerOf(a).setFrame(30, 30, 40, 40);
        graph.nodeRealizerOf(b).setFrame(230, 130, 40, 40);
        edge = graph.createEdge(a, b);
        // With the ends at the node centers, the route runs (50,50)-(150,50)-(150,150)-(250,150):
        // horizontal, then vertical, then horizontal.
        path = graph.polylineOf(edge);
        path.insertHandle(150, 50);
        path.insertHandle(150, 150);
        view = new CanvasView(graph);
        frame = new JFrame();
        frame.add(view.getCanvasComponent());
        frame.setSize(400, 300);
        frame.setVisible(true);
        editor = new BendEditor();
        view.setMode(editor);
    }

    @AfterEach
    void close() {
        // Each open() creates a new frame, so disposing it here keeps windows from piling up
        // across tests.
        frame.dispose();
    }

    /** Dispatched on the event thread, as the view's own events are. */
    void mouse(int id, int x, int y, int mods) throws Exception {
        mouse(id, x, y, mods, 1);
    }

    void mouse(int id, int x, int y, int mods, int clicks) throws Exception {
        final JComponent c = view.getCanvasComponent();
        final MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks, false, MouseEvent.BUTTON1);
        // invokeAndWait blocks until the event has been dispatched, so the assertions that follow
        // see the state after the event.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.dispatchEvent(e);
            }
        });
    }

    void drag(int x0, int y0, int x1, int y1, int mods) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x0, y0, InputEvent.BUTTON1_DOWN_MASK | mods);
        // The midpoint step gives the editor an intermediate position; with integer division, a
        // drag from (150,100) to (180,100) passes through (165,100).
        mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, InputEvent.BUTTON1_DOWN_MASK | mods);
        mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, InputEvent.BUTTON1_DOWN_MASK | mods);
        // The release carries only the extra modifiers, without BUTTON1_DOWN_MASK, because the
        // button is up by then.
        mouse(MouseEvent.MOUSE_RELEASED, x1, y1, mods);
    }

    void assertBend(int i, double x, double y) {
        // A tolerance of 1e-9 makes this an exact comparison of double coordinates in practice.
        assertEquals(x, path.handleAt(i).getX(), 1e-9);
        assertEquals(y, path.handleAt(i).getY(), 1e-9);
    }

    void assertOrthogonal() {
        Point[] p = path.points();
        // Checks each pair of consecutive entries of points(), so a single diagonal step anywhere
        // in the route fails the test.
        for (int i = 1; i < p.length; i++) {
            assertTrue(p[i].x == p[i - 1].x || p[i].y == p[i - 1].y, "segment " + i + " is diagonal");
        }
    }

    @Test
    void dragMovesSegmentParallelAndKeepsPathOrthogonal() throws Exception {
        // (150,100) lies in the middle of the vertical segment; moving it 30 to the right carries
        // both bends to x 180 while their y values stay at 50 and 150.
        drag(150, 100, 180, 100, 0);
        assertEquals(2, path.size());
        assertBend(0, 180, 50);
        assertBend(1, 180, 150);
        assertOrthogonal();
        assertFalse(editor.isEditing());
    }

    @Test
    void pressOnBendDragsCornerSnapsToNodeCenterAndStraightens() throws Exception {
        // CTRL, the default trigger (see snapsToNodeCenterUnlessTriggerHeld), turns snapping off,
        // so the corner lands exactly at (247,147); bend 0 follows to x 247, and the target end
        // follows to y 147 so the route stays orthogonal.
        drag(150, 150, 247, 147, InputEvent.CTRL_DOWN_MASK);
        assertBend(0, 247, 50);
        assertBend(1, 247, 147);
        assertEquals(147, graph.lastPoint(edge).y, 1e-9);
        // Without CTRL, (248,151) snaps to B's center (250,150); the bend then lies on the target
        // end and is dropped.
        drag(247, 147, 248, 151, 0);
        // snapped onto B's center, the last bend lies on the target end and is dropped
        assertEquals(1, path.size());
        assertBend(0, 250, 50);
        assertEquals(150, graph.lastPoint(edge).y, 1e-9);
        assertOrthogonal();
    }

    @Test
    void pressOnSegmentSplitsItWithTwoBends() throws Exception {
        // the middle of the first segment: two new bends open a step there
        drag(100, 50, 100, 60, 0);
        assertEquals(4, path.size());
        assertOrthogonal();
        assertEquals(50, graph.firstPoint(edge).y, 1e-9);
    }

    @Test
    void edgeEndSlidesButStaysInsideItsNode() throws Exception {
        // With bends disabled, dragging the first segment moves it as a whole: the source end
        // slides within A and bend 0 moves to the same y.
        editor.setBendsEnabled(false);
        drag(100, 50, 100, 60, 0);
        assertEquals(60, graph.firstPoint(edge).y, 1e-9);
        assertBend(0, 150, 60);
        // A drag toward y 120 is clamped at A's bottom edge: frame y 30 plus height 40 gives 70.
        drag(100, 60, 100, 120, 0);
        // node A spans y 30..70
        assertEquals(70, graph.firstPoint(edge).y, 1e-9);
        assertBend(0, 150, 70);
        assertOrthogonal();
    }

    @Test
    void snapsToNodeCenterUnlessTriggerHeld() throws Exception {
        editor.setBendsEnabled(false);
        // A 3 px move from y 50 to 53 is close enough to A's center that it snaps back to 50.
        drag(100, 50, 100, 53, 0);
        assertEquals(50, graph.firstPoint(edge).y, 1e-9);
        drag(100, 50, 100, 53, InputEvent.CTRL_DOWN_MASK);
        assertEquals(53, graph.firstPoint(edge).y, 1e-9);
        // Once SHIFT is the trigger, CTRL no longer stops snapping, so y 51 snaps back to 50.
        editor.setTriggerModifiers(InputEvent.SHIFT_MASK);
        drag(100, 53, 100, 51, InputEvent.CTRL_DOWN_MASK);
        assertEquals(50, graph.firstPoint(edge).y, 1e-9);
    }

    @Test
    void cancelEditingEndsDragAtLastPosition() throws Exception {
        // A press followed by a single drag leaves the editor in the middle of a gesture, so that
        // cancelEditing has something to end.
        mouse(MouseEvent.MOUSE_PRESSED, 150, 100, InputEvent.BUTTON1_DOWN_MASK);
        mouse(MouseEvent.MOUSE_DRAGGED, 170, 100, InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(editor.isEditing());
        // cancelEditing runs on the event thread, the same thread that handles the mouse events.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                editor.cancelEditing();
            }
        });
        assertFalse(editor.isEditing());
        // After the cancel this drag has no effect: the bends stay where the drag to x 170 left
        // them.
        mouse(MouseEvent.MOUSE_DRAGGED, 200, 100, InputEvent.BUTTON1_DOWN_MASK);
        assertBend(0, 170, 50);
        assertBend(1, 170, 150);
    }

    @Test
    void commitOnReleaseHandsBackBendsInsideEndNodes() throws Exception {
        // Collects the old value of every "bend" property change; the test later expects these to
        // equal the two new end points, in gesture order.
        final List told = new ArrayList();
        graph.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if ("bend".equals(e.getPropertyName())) {
                    told.add(e.getOldValue());
                }
            }
        });
        // The reshaped route has bends (150,50), (150,100), (200,100) and (200,150), which keeps
        // all five segments axis-parallel.
        path.handleAt(1).setPosition(150, 100);
        path.insertHandle(200, 100);
        path.insertHandle(200, 150);
        editor.setCommitOnRelease(true);
        // the first and the last bend dragged into A and B, 10 px off their centers: each is
        // dropped and its end takes its place
        drag(150, 50, 60, 50, 0);
        // (240,150) lies inside B, 10 px to the left of its center (250,150).
        drag(200, 150, 240, 150, 0);
        assertEquals(2, path.size());
        assertEquals(new Point(60, 50), graph.firstPoint(edge));
        assertEquals(new Point(240, 150), graph.lastPoint(edge));
        assertOrthogonal();
        // Exactly two events arrive, one for each bend that was dropped.
        assertEquals(Arrays.asList(new Object[] {new Point(60, 50), new Point(240, 150)}), told);
    }

    @Test
    void bendSnapsToNodeCenterAndGridUnlessTriggerHeld() throws Exception {
        // a third node centered (100,60)
        graph.nodeRealizerOf(graph.createNode()).setFrame(80, 40, 40, 40);
        // The drop point (103,60) is 3 px from the third node's center, so the bend snaps to
        // (100,60).
        drag(150, 50, 103, 60, 0);
        assertBend(0, 100, 60);
        drag(100, 60, 103, 60, InputEvent.CTRL_DOWN_MASK);
        assertBend(0, 103, 60);
        // With the grid on, (37,42) snaps to the grid point (40,40).
        view.setGridEnabled(true);
        drag(103, 60, 37, 42, 0);
        assertBend(0, 40, 40);
        // CTRL turns off node snapping and grid snapping alike, so the bend keeps (37,42) exactly.
        drag(40, 40, 37, 42, InputEvent.CTRL_DOWN_MASK);
        assertBend(0, 37, 42);
        assertOrthogonal();
    }

    @Test
    void cellEditorFromAnotherPackageOpensOverNodeOnDoubleClick() throws Exception {
        TextCellEditor cells = new TextCellEditor();
        view.setNodeCellEditor(cells);
        // A double click (click count 2) at A's center (50,50).
        mouse(MouseEvent.MOUSE_CLICKED, 50, 50, 0, 2);
        assertSame(view.getCanvasComponent(), cells.field.getParent());
        // The field of the cell editor is placed at the node's left edge, x 30.
        assertEquals(30, cells.field.getX());
    }

    @Test
    void simplifyPathMakesPathOrthogonalAndTellsFirstAxis() throws Exception {
        // orthogonal paths are kept; the result is true when the first segment runs horizontally
        assertTrue(BendEditor.simplifyPath(path));
        assertBend(0, 150, 50);
        assertBend(1, 150, 150);
        // After the bends move off-axis to (160,40) and (140,170), simplification aligns bend 0
        // with the source's y 50.
        path.handleAt(0).setPosition(160, 40);
        path.handleAt(1).setPosition(140, 170);
        assertTrue(BendEditor.simplifyPath(path));
        assertOrthogonal();
        assertBend(0, 160, 50);
        path.removeHandle(path.lastHandle());
        path.removeHandle(path.lastHandle());
        // With a single bend at (60,120), the route now starts vertically, so the result is false
        // and bend 0 takes the source's x 50.
        path.insertHandle(60, 120);
        assertFalse(BendEditor.simplifyPath(path));
        assertOrthogonal();
        assertEquals(50, path.handleAt(0).getX(), 1e-9);
        path.removeHandle(path.firstHandle());
        path.removeHandle(path.firstHandle());
        // a diagonal edge without bends gets two bends halfway across its shorter extent
        assertFalse(BendEditor.simplifyPath(path));
        // From (50,50) to (250,150) the shorter extent is the vertical one, 100, so both bends go
        // halfway at y 100; the first segment runs vertically, hence false.
        assertBend(0, 50, 100);
        assertBend(1, 250, 100);
    }

    @Test
    void simplifyLeavesFixedPathsAndDropsRepeatedBends() throws Exception {
        // One fixed handle keeps simplifyPath from touching the diagonal bend (160,40);
        // simplifyCount then returns its second argument, 4, unchanged.
        path.setFixedCount(1);
        path.handleAt(0).setPosition(160, 40);
        assertFalse(BendEditor.simplifyPath(path));
        assertBend(0, 160, 40);
        assertEquals(4, BendEditor.simplifyCount(path, 4));
        path.setFixedCount(0);
        // Bend 0 moved to (150,150) now coincides with bend 1, so one of the two is dropped; the
        // count falls from 4 to 3 and one bend remains.
        path.handleAt(0).setPosition(150, 150);
        assertEquals(3, BendEditor.simplifyCount(path, 4));
        assertEquals(1, path.size());
        // A bend at (250,150) lies on the target end and is dropped as well: the result is 3
        // again, and bend 0 stays at (150,150).
        path.insertHandle(250, 150);
        assertEquals(3, BendEditor.simplifyCount(path, 4));
        assertBend(0, 150, 150);
    }

    @Test
    void bendModeKeepsSmallSideStepsOnThePressLine() throws Exception {
        // BendMode gets a second view of the same graph; the connector between the two views is
        // painted while a drag is snapped.
        view.setMode(new BendMode(new CanvasView(graph)));
        mouse(MouseEvent.MOUSE_PRESSED, 150, 100, InputEvent.BUTTON1_DOWN_MASK);
        // A 4 px side step (x 150 to 154) counts as small, so after the release the bend is still
        // at x 150; the later drag to x 170 does move it.
        mouse(MouseEvent.MOUSE_DRAGGED, 154, 130, InputEvent.BUTTON1_DOWN_MASK);
        // the dashed connector between the two views is painted while snapped
        view.getCanvasComponent().paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        mouse(MouseEvent.MOUSE_RELEASED, 154, 130, 0);
        assertBend(0, 150, 50);
        drag(150, 100, 170, 130, 0);
        assertBend(0, 170, 50);
    }

    @Test
    void pressOnNothingDoesNotEdit() throws Exception {
        // (300,20) is outside both nodes and away from the edge, so the press starts no edit.
        mouse(MouseEvent.MOUSE_PRESSED, 300, 20, InputEvent.BUTTON1_DOWN_MASK);
        assertFalse(editor.isEditing());
    }
}
