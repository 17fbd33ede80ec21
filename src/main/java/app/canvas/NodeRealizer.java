/*
 * Each instance starts with the default configuration of one shared static ConfigRegistry.
 * refreshGeometry clamps the current size between the minimum and maximum of the configuration's
 * SizeProvider and resizes only on a change. refreshStyle repaints the realizer's area on its
 * canvas. Both bump their version counter, and paint draws the configuration's hot spots over the
 * base painting while the node is selected.
 */
package app.canvas;

/**
 * Node realizer whose look comes from a named ConfigRegistry configuration.
 */
public class NodeRealizer extends BasicNodeRealizer {
    private static final ConfigRegistry REGISTRY = new ConfigRegistry();

    RealizerConfig config = REGISTRY.getDefaultConfig();
    /** Bumped by refreshGeometry / refreshStyle. */
    int geometryVersion;
    int styleVersion;

    public static ConfigRegistry getConfigRegistry() {
        return REGISTRY;
    }

    /** Re-applies the size limits of the configuration's SizeProvider. */
    public void refreshGeometry() {
        geometryVersion++;
        SizeProvider sp = config.sizeProvider;
        if (sp != null) {
            app.geom.Size min = sp.getMinimumSize(this);
            app.geom.Size max = sp.getMaximumSize(this);
            double w = getWidth();
            double h = getHeight();
            if (min != null) {
                w = Math.max(w, min.getWidth());
                h = Math.max(h, min.getHeight());
            }
            // The maximum is applied after the minimum, so it wins if the two conflict: width 30
            // with min 40 and max 35 ends at 35.
            if (max != null) {
                w = Math.min(w, max.getWidth());
                h = Math.min(h, max.getHeight());
            }
            if (w != getWidth() || h != getHeight()) {
                setSize(w, h);
            }
        }
    }

    /** Repaints with the configuration's style. */
    public void refreshStyle() {
        styleVersion++;
        if (canvas != null) {
            canvas.repaint(x, y, width, height);
        }
    }

    public String getConfiguration() {
        return config.name;
    }

    public void paint(java.awt.Graphics2D g) {
        super.paint(g);
        if (config.hotSpot != null && isSelected()) {
            config.hotSpot.paintHotSpots(this, g);
        }
    }
}
