package app.canvas;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JToolBar;

/**
 * Tool bar of a view. While active, releasing the toggle key over the view shows or hides it.
 */
public class Toolbar
{
    final Component component;
    private final JToolBar bar = new JToolBar();
    private final int toggleKey;
    private boolean active;
    private ToggleKeyListener listener;

    /** component is where the toggle key is typed (the view's canvas). */
    public Toolbar(Component component, int toggleKey)
    {
        this.component = component;
        this.toggleKey = toggleKey;
    }

    public Toolbar(CanvasView view)
    {
        this(view.getCanvasComponent(), KeyEvent.VK_F2);
    }

    public JToolBar getComponent()
    {
        return bar;
    }

    public boolean isActive()
    {
        return active;
    }

    /** Starts listening for the toggle key. */
    public void activate()
    {
        active = true;
        if (listener == null)
        {
            listener = new ToggleKeyListener(this);
            component.addKeyListener(listener);
        }
    }

    /** Stops; the listener removes itself on the next key release. */
    public void deactivate()
    {
        active = false;
    }

    public void toggle()
    {
        bar.setVisible(!bar.isVisible());
    }

    static int getToggleKey(Toolbar t)
    {
        return t.toggleKey;
    }

    static void setListener(Toolbar t, ToggleKeyListener l)
    {
        t.listener = l;
    }
}
