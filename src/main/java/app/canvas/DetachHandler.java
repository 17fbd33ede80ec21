package app.canvas;

/**
 * Run on a component when a profile is applied to it (service slot q.v.ZX).
 */
public interface DetachHandler extends q.v.ZX {
    void apply(CanvasComponent component);
}
