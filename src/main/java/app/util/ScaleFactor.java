package app.util;

/** Horizontal and vertical scale. */
public interface ScaleFactor {

    double getScaleX();

    double getScaleY();
}
