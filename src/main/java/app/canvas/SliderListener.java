/*
 * Forwards both zoom callbacks to a ViewZoomer built on the control's view. After each one, it
 * refreshes the control's overview when there is one.
 */
package app.canvas;

class SliderListener 
    implements q.control.ZoomChangeListener 
{
    private final q.control.ZoomChangeListener delegate;
    private final ZoomControl control;
    SliderListener(final ZoomControl control) {
        this.control = control;
        this.delegate = new ViewZoomer( this.control.view);
    }

    public void onSliderMoved(final double zoom) {
        delegate.onSliderMoved(zoom);
        // The overview is optional, so it is refreshed only when present.
        if (control.overview != null) {
            control.overview.refresh();
        }
    }
    public void onSliderAdjusted(final double zoom) {
        delegate.onSliderAdjusted(zoom);
        if (control.overview != null) {
            control.overview.refresh();
        }
    }
}
