package app.canvas;

import java.awt.Graphics2D;

/**
 * Projection built from proj that paints nothing.
 */
final class NoOpRenderer extends Projection
{
    NoOpRenderer( Projection proj )
    {
        super( proj );
    }


    @Override
	public void paint( Graphics2D g2d, Axis target )
    {
        // NOP!!
    }

}

//==================================================
// EOF
//==================================================
