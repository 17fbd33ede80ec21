/*
 * Static helpers that move polyline handles so that the segments at an edge's ends run
 * horizontally or vertically. alignEndpoints reads the port position at one end and passes it to
 * alignPoint. alignPoint either moves the end handle or, on a polyline with no handles, inserts
 * two grid-snapped bends, and it returns the direction it chose as a mode constant.
 * adjustNeighbours moves one handle and shifts its neighbours so that the segments next to it keep
 * their orientation.
 */
package app.canvas;

class PointAdjuster
{
    /**
     * MODE_FIRST forces the branch that keeps the neighbour's y, MODE_LAST the branch that keeps
     * its x; MODE_BOTH and MODE_NONE both choose by the larger offset, and MODE_NONE moves
     * nothing.
     */
    static final byte MODE_NONE = 0;
    static final byte MODE_FIRST = 1;
    static final byte MODE_LAST = 2;
    static final byte MODE_BOTH = 3;

    /**
     * Only static members, so no instances are made.
     */
    private PointAdjuster()
    {
    }


    static void alignEndpoints( CanvasView view, Polyline poly, boolean startPt)
    {
        // The chosen direction is discarded.
        alignEndpoints( view, poly, startPt, MODE_BOTH );
    }


    /**
     * Takes the end point from the port and node realizer at the chosen end.
     */
    static byte alignEndpoints( CanvasView view, Polyline poly, boolean startPt, byte mode )
    {
        // startPt selects the source side, otherwise the target side; the end point is the port's
        // absolute position on that node.
        EdgePort endPort = startPt ? poly.sourcePort() : poly.targetPort();
        BasicNodeRealizer endNode = startPt ? poly.sourceNodeRealizer() : poly.targetNodeRealizer();
        double xEnd = endPort.absoluteX( endNode );
        double yEnd = endPort.absoluteY( endNode );

        return PointAdjuster.alignPoint( view, poly, xEnd, yEnd, startPt, mode );
    }


    static void adjustNeighbours( Polyline poly, int hndIdx, double px, double py )
    {
        // For the first handle, one coordinate snaps to the source port: if the handle lies
        // farther away horizontally, for example at (50,12) with the port at (10,10), py becomes
        // 10; otherwise px takes the port's x.
        if (hndIdx == 0) {
            Handle hnd = poly.firstHandle();
            EdgePort port = poly.sourcePort();
            BasicNodeRealizer node = poly.sourceNodeRealizer();
            double xPort = port.absoluteX( node );
            double yPort = port.absoluteY( node );
            double dx = Math.abs( hnd.getX() - xPort );
            double dy = Math.abs( hnd.getY() - yPort );
            if (dx > dy) {
                py = yPort;
                if (IndexedNode.ALWAYS_FALSE) {
                    px = xPort;
                }
            } else {
                px = xPort;
            }
        }

        // Not an else-if: with a single handle both blocks run, and the target port decides last.
        if (hndIdx == (poly.size() - 1)) {
            Handle hnd = poly.lastHandle();
            EdgePort port = poly.targetPort();
            BasicNodeRealizer node = poly.targetNodeRealizer();
            double xPort = port.absoluteX( node );
            double yPort = port.absoluteY( node );
            double dx = Math.abs( hnd.getX() - xPort );
            double dy = Math.abs( hnd.getY() - yPort );

            if (dx > dy) {
                py = yPort;
                if (IndexedNode.ALWAYS_FALSE) {
                    px = xPort;
                }
            } else {
                px = xPort;
            }
        }

        // Distances below are measured from the handle's old position, which is only replaced on
        // the final line.
        Handle hnd = poly.handleAt( hndIdx );

        if (hndIdx > 0) {

            Handle prevHnd = poly.handleAt( hndIdx - 1 );
            double dx0 = Math.abs( prevHnd.getX() - hnd.getX() );
            double dy0 = Math.abs( prevHnd.getY() - hnd.getY() );
            // A neighbour segment that is more vertical than horizontal keeps its orientation by
            // taking px; a more horizontal one takes py.
            if (dx0 < dy0) {
                prevHnd.setPosition( px, prevHnd.getY() );
                if (IndexedNode.ALWAYS_FALSE) {
                    prevHnd.setPosition( prevHnd.getX(), py );
                }
            } else {
                prevHnd.setPosition( prevHnd.getX(), py );
            }
        }

        // Handles at either end have only one neighbour; the bounds checks skip the missing side.
        if (hndIdx < poly.size() - 1) {

            Handle nextHnd = poly.handleAt( hndIdx + 1 );
            double dx0 = Math.abs( nextHnd.getX() - hnd.getX() );
            double dy0 = Math.abs( nextHnd.getY() - hnd.getY() );
            if (dx0 < dy0) {
                nextHnd.setPosition( px, nextHnd.getY() );
                if (IndexedNode.ALWAYS_FALSE) {
                    nextHnd.setPosition( nextHnd.getX(), py );
                }
            } else {
                nextHnd.setPosition( nextHnd.getX(), py );
            }
        }
        // Moved last so that the neighbour checks above saw the old position.
        hnd.setPosition( px, py );
    }


    static void alignPoint( CanvasView view, Polyline poly, double xEnd, double yEnd, boolean startPt )
    {
        alignPoint( view, poly, xEnd, yEnd, startPt, MODE_BOTH );
    }


    // Makes the segment at the given end orthogonal, either by moving the end handle
    // or, without handles, by adding two bends; returns the direction chosen.
    static byte alignPoint( CanvasView view, Polyline poly, double xEnd, double yEnd, boolean startPt, byte mode )
    {
        // With handles present, the end handle is moved; with none, bends are inserted below.
        if (poly.size() > 0) {

            Handle endHnd = startPt ? poly.firstHandle() : poly.lastHandle();
            double xPrev;
            double yPrev;

            // The reference point is the neighbouring handle, or with one handle the opposite
            // end's port.
            if (poly.size() > 1) {

                Handle prevHnd = poly.handleAt( startPt ? 1 : poly.size() - 2 );
                xPrev = prevHnd.getX();
                yPrev = prevHnd.getY();

            } else {

                EdgePort p = startPt ? poly.targetPort() : poly.sourcePort();
                BasicNodeRealizer a = startPt ? poly.targetNodeRealizer() : poly.sourceNodeRealizer();

                xPrev = p.absoluteX(a);
                yPrev = p.absoluteY(a);
            }

            double xHnd = endHnd.getX();
            double yHnd = endHnd.getY();

            // Example: end (0,0), handle (30,5), previous (30,40): |0| is not more than |35|, so
            // under MODE_BOTH the handle moves to (30,0) and MODE_LAST is returned.
            if ((MODE_FIRST == mode) || (MODE_LAST != mode && Math.abs( xHnd - xPrev ) > Math.abs( yHnd - yPrev ))) {

                if (MODE_NONE != mode) {
                    // Giving the handle the end's x and the neighbour's y makes the end segment
                    // vertical and the next segment horizontal.
                    endHnd.setPosition( xEnd, yPrev );
                }
                return MODE_FIRST;
            }

            if (MODE_NONE != mode) {
                endHnd.setPosition( xPrev, yEnd );
            }

            return MODE_LAST;

        } else {

            EdgePort p = startPt ? poly.targetPort() : poly.sourcePort();
            BasicNodeRealizer a = startPt ? poly.targetNodeRealizer() : poly.sourceNodeRealizer();

            double xRef = p.absoluteX(a);
            double yRef = p.absoluteY(a);

            // The offset from the end point to the opposite port decides the direction when mode
            // does not force one.
            double bx = xRef - xEnd;
            double by = yRef - yEnd;

            if ((MODE_FIRST == mode) || (MODE_LAST != mode && (Math.abs(bx) > Math.abs(by)))) {

                if (MODE_NONE != mode) { // Horizontal offset.

                    // Ends already at the same y need no bends; only the direction is reported.
                    if (yEnd != yRef) {

                        // Example: end (0,0), reference (100,40) gives bx 100, so the bend x is 50
                        // before grid snapping.
                        double xx = snapXToGrid( view, xEnd + bx * 0.5 );

                        // The first inserted bend takes the source side's y, which is yEnd when
                        // startPt is set and yRef otherwise.
                        poly.insertHandle( xx, startPt ? yEnd : yRef );
                        poly.insertHandle( xx, startPt ? yRef : yEnd );
                    }
                }

                return MODE_FIRST;
            }

            if (MODE_NONE != mode) { // Vertical offset.

                if (xEnd != xRef) {

                    // Splits the vertical offset at its midpoint, snapped to the grid when the
                    // grid is on.
                    double yy = snapYToGrid( view, yEnd + by * 0.5 );

                    poly.insertHandle( startPt ? xEnd : xRef, yy );
                    poly.insertHandle( startPt ? xRef : xEnd, yy );
                }
            }

            return MODE_LAST;
        }
    }


    /**
     * Rounds to the nearest multiple of the spacing, with halves going up. Spacing 10 maps 25 to
     * 30 and -25 to -20. A null view, or one with its grid off, returns the value unchanged.
     */
    protected static double snapXToGrid( CanvasView view, double x )
    {
        if (view != null && view.isGridEnabled()) {

            double dx = view.getGridSpacing();
            return dx * Math.floor( x / dx + 0.5 );
        }

        return x;
    }


    /**
     * Same rounding as snapXToGrid, applied to y.
     */
    protected static double snapYToGrid( CanvasView view, double y )
    {
        if (view != null && view.isGridEnabled()) {

            double dy = view.getGridSpacing();
            return dy * Math.floor( y / dy + 0.5 );
        }

        return y;
    }

}

//==================================================
// EOF
//==================================================
