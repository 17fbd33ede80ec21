/*
 * Represents the east or west side of a node's box as a vertical segment for the sweep, with that
 * side's x as its coordinate.
 */
package app.layout.bends;

import app.geom.Point;
import app.geom.Segment;
import app.graph.Node2;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

class PortNode extends SweepElement {
    static final byte EAST_SIDE = 0;
    static final byte WEST_SIDE = 1;
    private Node2 node;
    private Segment line;

    PortNode(Node2 iNode, byte side) {
        super((byte) 1, 0.0);
        node = iNode;

        final NodeBox nb =
            ((LayoutGraph) iNode.getGraph()).getNodeBox(iNode);
        double x = nb.getX();
        double y = nb.getY();
        double h = nb.getHeight();
        double w = nb.getWidth();

        Point gNW = new Point(x, y);
        Point gNE = new Point(x + w, y);
        Point gSW = new Point(x, y + h);
        Point gSE = new Point(x + w, y + h);

        // East sides get type 1 and x + width, west sides type 2 and x, so a box at x = 10 with
        // width 40 yields coordinates 50 and 10. Any other side value leaves line null and the
        // coordinate at 0.0.
        if (side == EAST_SIDE) {
            setType((byte) 1);
            line = new Segment(gNE, gSE);
            setCoordinate(line.getStart().getX());
        }
        if (side == WEST_SIDE) {
            setType((byte) 2);
            line = new Segment(gNW, gSW);
            setCoordinate(line.getStart().getX());
        }
    }

    public Node2 getNode() {
        return node;
    }

    public Segment getLine() {
        return line;
    }

    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer();
        // Any type other than 1 prints as WEST.
        sb.append("Node: ")
          .append(getNode().getIndex())
          .append(", Side: ")
          .append(getType() == 1 ? "EAST" : "WEST");
        return sb.toString();
    }
}
