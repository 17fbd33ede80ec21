/*
 * Checks that LinkLayer computes bounds over a LayoutGraph's node boxes, node and edge labels,
 * edge ends and bends, and that it forwards settings such as zoom to a CanvasView. Settings are
 * forwarded only while a view is attached. The NORTH port and the AT_TARGET placer are shared
 * fixtures handed to the NodeLabel and EdgeLabel constructors.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import app.geom.Point;
import app.geom.OrientedFrame;
import app.geom.Size;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.Node2;
import app.layout.EdgeLabel;
import app.layout.EdgeRoute;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.layout.NodeLabel;

class CanvasModelLayerTest {

    /**
     * The port's id is always Integer 1; both the node label and the edge label use it.
     */
    static final NodeLabel.Port NORTH = new NodeLabel.Port() {
        public Object getId() {
            return new Integer(1);
        }
    };

    /** Puts an edge label of 4x4 at the target box's top-right corner. */
    static final EdgeLabel.Placer AT_TARGET = new EdgeLabel.Placer() {
        public OrientedFrame place(Object id, EdgeRoute route, NodeBox source, NodeBox target, Object offset) {
            // For target b at (100,50), 20 wide, the frame starts at x 120 and is 4 wide, so it
            // reaches 124.
            double x = target.getX() + target.getWidth();
            return new OrientedFrame(x, target.getY(), 4, 4, 0, -1);
        }
    };

    @Test
    void boundsCoverBoxesLabelsEndsAndBends() {
        LayoutGraph lg = new LayoutGraph();
        Node2 a = lg.createNode();
        Node2 b = lg.createNode();
        lg.setLocation(a, 0, 0);
        lg.setSize(a, 20, 20);
        lg.setLocation(b, 100, 50);
        lg.setSize(b, 20, 20);
        Edge e = lg.createEdge(a, b);
        CellList path = new CellList();
        path.add(new Point(10, 10));
        path.add(new Point(60, -30));
        path.add(new Point(110, 60));
        lg.setPath(e, path);
        lg.setNodeLabels(a, new NodeLabel[] {new NodeLabel(lg, a, new q.H.E5(1, 5), NORTH, new Size(10, 8))});

        LinkLayer layer = new LinkLayer();
        // The seed has negative size, so only graph content counts: x runs 0 to 120 (right edge of
        // b) and y runs -30 (the bend) to 70 (b's bottom, 50+20), giving 120x100.
        Rectangle2D r = layer.computeBounds(lg, lg, new Rectangle2D.Double(0, 0, -1, -1));
        assertEquals(new Rectangle2D.Double(0, -30, 120, 100), r);

        // an edge label beyond the target, and a given rectangle that is kept and grown
        lg.setEdgeLabels(e, new EdgeLabel[] {new EdgeLabel(AT_TARGET, NORTH, null)});
        // The seed's corner (-50,0) is kept, and the edge label pushes the right edge to 124, so
        // the width is 124 + 50 = 174.
        r = layer.computeBounds(lg, lg, new Rectangle2D.Double(-50, 0, 1, 1));
        assertEquals(new Rectangle2D.Double(-50, -30, 174, 100), r);
    }

    @Test
    void settingsAreForwardedToTheViewOnceAttached() {
        LinkLayer layer = new LinkLayer();
        layer.setZoom(3.0);
        // The zoom of 3.0 set before attaching is not passed on, which is why the view still
        // reports 1.0.
        layer.startRendering();

        CanvasView view = new CanvasView();
        Polyline line = view.getGraph().polylineOf(view.getGraph().createEdge(view.getGraph().createNode(), view.getGraph().createNode()));
        Object path = line.getPath();
        // rendering runs the layer updater, whose graph commit recomputes the edge paths
        layer.attachDocument(view, new LayoutGraph());
        assertNotSame(path, line.getPath());
        assertEquals(1.0, view.getZoom());
        // While attached, setZoom reaches the view; after dispose, the view keeps 2.0.
        layer.setZoom(2.0);
        assertEquals(2.0, view.getZoom());
        layer.dispose();
        layer.setZoom(4.0);
        assertEquals(2.0, view.getZoom());
    }
}
