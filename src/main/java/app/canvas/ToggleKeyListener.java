/*
 * On key release, toggles an active toolbar when its toggle key was released, and detaches itself
 * once the toolbar is inactive.
 */
package app.canvas;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ToggleKeyListener implements KeyListener
{
    ToggleKeyListener( Toolbar bar )
    {
        toolbar = bar;
    }

    @Override
	public void keyTyped( KeyEvent evt )
    {
        // NOP!!!
    }

    @Override
	public void keyPressed( KeyEvent evt )
    {
        // NOP!!!
    }

    @Override
	public void keyReleased( KeyEvent evt )
    {
        if (toolbar.isActive() && evt.getKeyCode() == Toolbar.getToggleKey( toolbar )) {
            toolbar.toggle();
        }

        // Checked after the toggle, so a release that deactivates the toolbar also removes this
        // listener within the same event.
        if (!toolbar.isActive()) {

            toolbar.component.removeKeyListener( this );
            Toolbar.setListener( toolbar, null );
        }
    }

    private final Toolbar toolbar;
}

//==================================================
// EOF
//==================================================
