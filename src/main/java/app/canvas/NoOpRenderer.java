package app.canvas;

import java.awt.Graphics2D;

/**
 * EdgePort built from port that paints nothing.
 */
final class NoOpRenderer extends EdgePort
{
    NoOpRenderer( EdgePort port )
    {
        super( port );
    }


    @Override
	public void paint( Graphics2D g2d, IndexedNode target )
    {
        // NOP!!
    }

}

//==================================================
// EOF
//==================================================
