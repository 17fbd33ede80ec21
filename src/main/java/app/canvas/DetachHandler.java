package app.canvas;

/**
 * Run on a polyline when a profile is applied to it (service slot q.v.ZX).
 */
public interface DetachHandler extends q.v.ZX {
    void apply(ProfiledPolyline polyline);
}
