/*
 * Grows one shared rectangle so that it encloses the end points of every line visited; the caller
 * reads the union from that rectangle afterwards.
 */
package app.canvas;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class BoundsAccumulator implements LineVisitor
{
    BoundsAccumulator( Measurer m, Rectangle2D r )
    {
        measurer = m;
        bounds = r;
    }


    @Override
	public void visit( Line2D ln )
    {
        // A negative width or height marks the rectangle as empty, so the first line sets its
        // frame outright instead of adding to an empty frame.
        if (bounds.getWidth() < 0 || bounds.getHeight() < 0) {
            bounds.setFrameFromDiagonal
                ( ln.getX1(), ln.getY1(), ln.getX2(), ln.getY2() );
            return;
        }

        bounds.add( ln.getX1(), ln.getY1() );
        bounds.add( ln.getX2(), ln.getY2() );
    }


    private final Measurer measurer;
    private final Rectangle2D bounds;
}

//==================================================
// EOF
//==================================================
