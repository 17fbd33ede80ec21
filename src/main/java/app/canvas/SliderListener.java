package app.canvas;

class SliderListener 
    implements q.control.ZoomChangeListener 
{
    private final q.control.ZoomChangeListener delegate;
    private final ZoomControl outer;
    SliderListener(final ZoomControl outer) {
        this.outer = outer;
        this.delegate = new ViewZoomer( this.outer.view);
    }

    /**
     * The view zooms first, so the overview refresh already sees the new zoom; the overview may be
     * absent.
     */
    public void onSliderMoved(final double zoom) {
        delegate.onSliderMoved(zoom);
        if (outer.overview != null) {
            outer.overview.refresh();
        }
    }
    public void onSliderAdjusted(final double zoom) {
        delegate.onSliderAdjusted(zoom);
        if (outer.overview != null) {
            outer.overview.refresh();
        }
    }
}
