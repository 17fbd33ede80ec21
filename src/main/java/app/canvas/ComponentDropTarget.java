/*
 * Attaches a drop listener to a component through the standard DropTarget constructor and adds no
 * behaviour of its own.
 */
package app.canvas;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

final class ComponentDropTarget extends DropTarget
{
    public ComponentDropTarget( Component cmp, DropTargetListener dtl )
        throws HeadlessException
    {
        // The superclass throws HeadlessException when the environment has no display.
        super( cmp, dtl );
    }
}

//==================================================
// EOF
//==================================================
