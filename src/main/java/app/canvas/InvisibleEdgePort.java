package app.canvas;

import java.awt.Graphics2D;

/**
 * EdgePort built from port that paints nothing.
 */
final class InvisibleEdgePort extends EdgePort
{
    InvisibleEdgePort( EdgePort port )
    {
        super( port );
    }


    @Override
	public void paint( Graphics2D g2d, IndexedNode node )
    {
        // NOP!!
    }

}

//==================================================
// EOF
//==================================================
