package app.canvas;

import q.control.ZoomChangeListener;

/**
 * Zooms a view from a slider: sloppy painting while the slider moves, full painting at rest.
 */
class ViewZoomer implements ZoomChangeListener
{
    private final CanvasView view;

    ViewZoomer(CanvasView view)
    {
        this.view = view;
    }

    public void onSliderMoved(double zoom)
    {
        view.setSloppy(true);
        view.setZoom(zoom);
    }

    public void onSliderAdjusted(double zoom)
    {
        view.setZoom(zoom);
        view.setSloppy(false);
    }
}
