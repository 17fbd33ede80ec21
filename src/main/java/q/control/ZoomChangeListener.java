package q.control;

/** Told of zoom slider changes. */
public interface ZoomChangeListener {

    /** The slider moves (still dragged). */
    void onSliderMoved(double zoom);

    /** The slider came to rest. */
    void onSliderAdjusted(double zoom);
}
