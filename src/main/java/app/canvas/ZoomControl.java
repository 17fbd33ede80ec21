package app.canvas;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import q.control.ZoomChangeListener;

/**
 * A zoom slider for a view. Slider values are log2(zoom) * 25, so 0 is zoom 1 and 50 is zoom 4.
 */
public class ZoomControl implements ChangeListener
{
    /** Something shown beside the view (e.g. an overview) that must follow the zoom. */
    public interface Overview
    {
        void refresh();
    }

    final CanvasView view;
    Overview overview;
    private final JSlider slider = new JSlider(-100, 100, 0);
    private final ZoomChangeListener listener;

    public ZoomControl(CanvasView view)
    {
        this.view = view;
        this.listener = new SliderListener(this);
        slider.setValue((int) Math.round(Math.log(view.getZoom()) / Math.log(2) * 25));
        slider.addChangeListener(this);
    }

    public JSlider getSlider()
    {
        return slider;
    }

    public void setOverview(Overview overview)
    {
        this.overview = overview;
    }

    public void stateChanged(ChangeEvent e)
    {
        double zoom = Math.pow(2, slider.getValue() / 25.0);
        if (slider.getValueIsAdjusting())
        {
            listener.onSliderMoved(zoom);
        }
        else
        {
            listener.onSliderAdjusted(zoom);
        }
    }
}
