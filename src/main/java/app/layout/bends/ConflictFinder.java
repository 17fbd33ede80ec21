package app.layout.bends;

import app.geom.Bounds;
import app.graph.NodeList;
import app.graph.Node2;
import app.graph.Cursor2;
import app.layout.LayoutGraph;
import app.layout.NodeLabel;

/**
 * Finds node labels whose boxes do not lie within the bounds of their node
 * and represents each of them by an extra node.
 */
class ConflictFinder {
    private LayoutGraph graph;
    private NodeList conflicts;

    ConflictFinder(LayoutGraph iGraph) {
        graph = iGraph;
        conflicts = new NodeList();
    }

    /**
     * Creates a node for every label box of a node that does not lie within
     * the node's bounds, allowing a tolerance of 3.0.
     * Nodes created by a previous call are removed first.
     *
     * @return  A NodeList of the created nodes.
     */
    public NodeList findConflicts() {
    int controlFlag = ControlFlags.FLAG;

        // Conflict nodes from a previous call are removed first, so repeated calls do not pile up
        // extra nodes. The returned set is the same instance every time.
        reset();

        Cursor2 nodeCursor = graph.getNodeCursor();

        Bounds nodeBounds;
        Bounds labelBox;
        while (nodeCursor.hasNext()) {
            Node2 node = nodeCursor.current();
            nodeBounds = graph.getRectangle(node);
            // A nonzero control flag ends the scan before this node's labels are checked, and the
            // nodes collected so far are returned.
            if (controlFlag != 0)
                break;

            {
                NodeLabel[] labels;
                labels = graph.getNodeLabels(nodeCursor.current());
                if (labels != null && labels.length > 0)
                    for (int i = 0; i < labels.length; i++) {
                        labelBox = labels[i].getBox();
                        // A label counts as a conflict when its box reaches 3.0 or more past any
                        // side of the node's bounds.
                        if (!(containsGrown(nodeBounds, labelBox, 3.0))) {
                            Node2 labelNode = graph.createNode();
                            graph.setBounds(labelNode, labelBox);
                            graph.setLocation(labelNode, labelBox.getLocation());
                            conflicts.add(labelNode);
                        }
                    }
            }
            nodeCursor.next();
        }


        return conflicts;
    }

    /**
     * Returns true when r2 lies inside r1 grown by inflation on every side, using strict
     * comparisons. Example: r1 spans x 0..100 with inflation 3. An r2 spanning 98..102.9 passes,
     * but one spanning 98..103 fails because 100 > 100 is false.
     */
    private boolean containsGrown(Bounds r1, Bounds r2, double inflation) {
        return r1.getX() < r2.getX() + inflation &&
               r1.getY() < r2.getY() + inflation &&
               r1.getX() + r1.getWidth() >
                            r2.getX() + r2.getWidth() - inflation &&
               r1.getY() + r1.getHeight() >
                             r2.getY() + r2.getHeight() - inflation;
    }

    /**
     * Remove all conflict nodes from the graph and
     * clear the conflicts set.
     */
    public void reset() {
    int controlFlag = ControlFlags.FLAG;

        if (!conflicts.isEmpty()) {
            Cursor2 keyCursor = conflicts.cursor();
            while (keyCursor.hasNext()) {
                graph.removeNode(keyCursor.current());
                keyCursor.next();
                if (controlFlag != 0)
                    return;
            }

            // The set is cleared only after every conflict node has been removed from the graph.
            conflicts.clear();
        }
    }
}
