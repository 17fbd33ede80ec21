package example;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFrame;

import app.canvas.BendEditor;
import app.canvas.DefaultGraph;
import app.canvas.CanvasView;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node2;
import app.graphml.serializers.GraphMLSerializers;
import app.layout.LayoutGraph;
import app.layout.bends.BusPortFixer;
import app.layout.bends.OrthogonalEdgeRouter;
import app.layout.bends.OrthogonalLayouter;

/** Routes a small graph, writes and reads a graph file, and shows the view with the bend editor. */
public class Example {

    public static void main(String[] args) throws Exception {
        // route three edges, one of them around an obstacle, and fix their ends onto the node borders
        LayoutGraph layout = new LayoutGraph();
        Node2 a = node(layout, 0, 0);
        Node2 b = node(layout, 200, 0);
        Node2 c = node(layout, 100, 150);
        node(layout, 100, -20);
        layout.createEdge(a, b);
        layout.createEdge(a, c);
        layout.createEdge(c, b);
        new OrthogonalLayouter(new OrthogonalEdgeRouter()).doLayout(layout);
        new BusPortFixer().doLayout(layout);
        for (EdgeIterator it = layout.edgeIterator(); it.hasNext(); it.advance()) {
            Edge e = it.current();
            System.out.println("edge " + e.getSource().getIndex() + "->" + e.getTarget().getIndex() + ": " + layout.getPath(e));
        }

        // write a graph with its visuals as XML and read it back
        DefaultGraph graph = new DefaultGraph();
        Node2 u = graph.createNode();
        Node2 v = graph.createNode();
        graph.nodeRealizerOf(u).setFrame(30, 30, 40, 40);
        graph.nodeRealizerOf(v).setFrame(230, 130, 40, 40);
        graph.polylineOf(graph.createEdge(u, v)).insertHandle(250, 50);
        File file = File.createTempFile("example", ".graphml");
        file.deleteOnExit();
        OutputStream out = new FileOutputStream(file);
        new GraphMLSerializers().write(graph, out);
        out.close();
        DefaultGraph read = new DefaultGraph();
        InputStream in = new FileInputStream(file);
        new GraphMLSerializers().read(read, in);
        in.close();
        System.out.println("wrote " + file.length() + " bytes to " + file + "; read back " + read.nodeCount() + " nodes, "
            + read.edgeCount() + " edges, " + read.polylineOf(read.edgeIterator().current()).size() + " bend");

        // show the graph read back, with the bend editor as the view's edit mode
        if (!GraphicsEnvironment.isHeadless()) {
            CanvasView view = new CanvasView(read);
            view.setMode(new BendEditor());
            JFrame frame = new JFrame("Example");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.add(view.getCanvasComponent());
            frame.setSize(400, 300);
            frame.setVisible(true);
        }
    }

    static Node2 node(LayoutGraph graph, double x, double y) {
        Node2 n = graph.createNode();
        graph.setSize(n, 30, 30);
        graph.setLocation(n, x, y);
        return n;
    }
}
