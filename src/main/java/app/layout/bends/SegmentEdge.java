/*
 * Wraps one segment of an edge's path, running from path point segmentIndex to the next point, as
 * a sweep element keyed by its start x. The freedom tests reread the path from the graph on each
 * call.
 */
package app.layout.bends;

import app.geom.Point;
import app.geom.Segment;
import app.graph.CellList;
import app.graph.Edge;
import app.layout.LayoutGraph;

class SegmentEdge extends SweepElement {
    private Segment line;
    private Edge edge;
    private boolean locked;
    private int segmentIndex;

    private final boolean vertical;
    private final boolean inverted;

    public SegmentEdge(byte iType, Segment iLine, Edge iEdge,
                       boolean iLocked, int iSegmentIndex,
                       boolean iVertical, boolean iInverted) {
        super(iType, iLine.getStart().getX());
        line = iLine;
        edge = iEdge;
        locked = iLocked;
        segmentIndex = iSegmentIndex;
        vertical = iVertical;
        inverted = iInverted;
    }

    public Segment getLine() {
        return line;
    }

    private boolean hasPreviousSegment() {
        return getSegmentIndex() > 0;
    }

    public boolean isLeftFree() {
        CellList path = ((LayoutGraph) getEdge().getGraph()).getPath(edge);
        if (hasPreviousSegment()) {
            Point previous = (Point)
                                          path.cellAt(getSegmentIndex() - 1).getValue();
            Point start = (Point) path.cellAt(getSegmentIndex()).getValue();
            // The left side is free when the previous point's x is at most the start's x. A first
            // segment instead borrows the answer of isRightFree.
            if (previous.getX() <= start.getX()) {
                return true;
            } else {
                return false;
            }
        } else if (hasNextSegment()) {
            return isRightFree();
        }

        return true;
    }

    private boolean hasNextSegment() {
        CellList path = ((LayoutGraph) getEdge().getGraph()).getPath(edge);
        // A four-point path has segments 0, 1 and 2, so only segments 0 and 1 have a next segment.
        return getSegmentIndex() < path.size() - 2;
    }

    public boolean isRightFree() {
        CellList path = ((LayoutGraph) getEdge().getGraph()).getPath(edge);
        if (hasNextSegment()) {
            Point end = (Point)
                                          path.cellAt(getSegmentIndex() + 1).getValue();
            Point next = (Point)
                                           path.cellAt(getSegmentIndex() + 2).getValue();
            // The right side is free only when the point after the segment's end lies strictly
            // left of that end. A last segment borrows isLeftFree, and each method delegates only
            // when its own neighbour is missing, so they never loop; a one-segment path is free on
            // both sides.
            if (end.getX() <= next.getX()) {
                return false;
            } else {
                return true;
            }
        } else if (hasPreviousSegment()) {
            return isLeftFree();
        }

        return true;
    }

    public boolean isSafe() {
        // End segments are always safe. For the path (0,0), (5,0), (5,10), (10,10), segment 1 has
        // its left side free (0 <= 5) and its right side not free (5 <= 10), so the two differ and
        // it is safe; a middle segment with both neighbours on the same side is not.
        if (hasPreviousSegment() && hasNextSegment()) {
            if (hasPreviousSegment() && hasNextSegment() &&
                (isLeftFree() != isRightFree())) {
                return true;
            }
            return false;
        }
        return true;
    }

    public Edge getEdge() {
        return edge;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer();
        sb.append("Edge: ")
          .append(edge.getSource())
          .append(" -> ")
          .append(edge.getTarget())
          .append(", ")
          .append(isLocked() ? "locked" : "unlocked")
          .append(" segment ")
          .append(getSegmentIndex())
          .append(", ")
          .append(line.toString());
        return sb.toString();
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isInverted() {
        return inverted;
    }

    static Edge edgeOf(SegmentEdge segmentEdge) {
        return segmentEdge.edge;
    }
}
