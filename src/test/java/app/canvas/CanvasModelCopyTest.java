/*
 * Tests EdgeIteratorFactory's filtering of graph items by selection, and Cloner's copying of
 * accepted nodes and edges. The All source hands over every node and then every edge, so whatever
 * the factory returns shows exactly which items it kept.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node2;

class CanvasModelCopyTest {

    /** Yields every node, then every edge, of the graph. */
    static final class All implements EdgeIteratorSource {
        public Iterator iterateInEdges(DefaultGraph g, int element) {
            // Nodes come in getNodes() order, then edges in edgeIterator order; the element
            // argument is ignored.
            List items = new ArrayList(Arrays.asList(g.getNodes()));
            for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
                items.add(it.current());
            }
            return items.iterator();
        }

        public Iterator iterateOutEdges(DefaultGraph g, int element) {
            return iterateInEdges(g, element);
        }
    }

    /**
     * Drains an iterator into a list so it can be compared with an expected sequence.
     */
    private static List list(Iterator it) {
        List l = new ArrayList();
        while (it.hasNext()) {
            l.add(it.next());
        }
        return l;
    }

    @Test
    void iterationKeepsItemsRelatedToTheSelection() {
        DefaultGraph g = new DefaultGraph();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        Edge ab = g.createEdge(a, b);
        Edge bc = g.createEdge(b, c);
        g.setSelected(a, true);
        // The second argument lets hierarchy children match: this factory yields a and its child
        // c, while the factory built with false yields a single item.
        EdgeIteratorFactory f = new EdgeIteratorFactory(new All(), true);
        // With only a selected, element code 2 gives ab, which touches a, and not bc; code 1 gives
        // the selected node itself.
        assertEquals(Arrays.asList(ab), list(f.iterateOutEdges(g, 2)));
        assertEquals(Arrays.asList(a), list(f.iterateInEdges(g, 1)));
        // a child of a selected group node matches through the hierarchy
        g.getHierarchy().setParentNode(c, a);
        assertEquals(Arrays.asList(a, c), list(f.iterateInEdges(g, 1)));
        // incoming: items matched by their target come first
        assertEquals(Arrays.asList(bc, ab), list(f.iterateInEdges(g, 2)));
        assertEquals(1, list(new EdgeIteratorFactory(new All(), false).iterateInEdges(g, 1)).size());
        // a selected label makes its node match
        Label2 label = new Label2("x");
        g.nodeRealizerOf(b).addLabel(label);
        label.setSelected(true);
        // b now matches through its selected label, so a, b and c give three items.
        assertEquals(3, list(f.iterateInEdges(g, 1)).size());
    }

    @Test
    void visibleButUnselectedPortsAndLabelsDoNotMatch() {
        DefaultGraph g = new DefaultGraph();
        Node2 a = g.createNode();
        Edge ab = g.createEdge(a, g.createNode());
        PortData port = new PortData();
        g.nodeRealizerOf(a).addPort(port);
        g.polylineOf(ab).addLabel(new EdgeLabel("x"));
        EdgeIteratorFactory f = new EdgeIteratorFactory(new All(), false);
        // Element code 3 yields nothing while neither the port nor the label is selected.
        assertEquals(0, list(f.iterateInEdges(g, 3)).size());
        port.setSelected(true);
        // Selecting the port makes both its node a and the edge ab match.
        assertEquals(Arrays.asList(a, ab), list(f.iterateOutEdges(g, 3)));
    }

    @Test
    void clonerCopiesAcceptedNodesAndEdges() {
        final DefaultGraph src = new DefaultGraph();
        Node2 a = src.createNode();
        Node2 b = src.createNode();
        Node2 c = src.createNode();
        src.nodeRealizerOf(a).setFrame(5, 6, 40, 20);
        src.polylineOf(src.createEdge(a, b)).insertHandle(5, 60);
        src.createEdge(b, c);
        // Rejects src's third node, c, by identity.
        Filter notC = new Filter() {
            public boolean acceptInsertion(Object element) {
                return element != src.getNodes()[2];
            }
        };
        Cloner cloner = new Cloner(Arrays.asList(a, b));
        DefaultGraph tgt = new DefaultGraph();
        // Only a and b are offered, so the edge a->b and its single bend are copied.
        cloner.copy(src, tgt, notC);
        // c is not copied, so its edge b->c is skipped; copied nodes keep their frame
        assertEquals(2, tgt.nodeCount());
        assertEquals(1, tgt.edgeCount());
        assertEquals(5.0, tgt.nodeRealizerOf(tgt.getNodes()[0]).getX());
        assertEquals(6.0, tgt.nodeRealizerOf(tgt.getNodes()[0]).getY());
        assertEquals(1, tgt.polylineOf(tgt.edgeIterator().current()).size());

        // The iterator follows the order of the list passed to the constructor, so it starts at a.
        Iterator items = cloner.iterator();
        assertSame(a, items.next());
        try {
            items.remove();
            fail("read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
