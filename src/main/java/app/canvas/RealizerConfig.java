/*
 * Holds a fixed name plus one mutable component per role, and every unset role stays null.
 * NodeRealizer reads hotSpot and sizeProvider from it.
 */
package app.canvas;

import app.canvas.hierarchy.NodeState;

/**
 * One named node configuration: a component per role, null when absent.
 */
class RealizerConfig {
    final String name;
    Geometry geometry;
    LabelConfig labelConfig;
    Border border;
    HotSpotPainter hotSpot;
    Fill fill;
    Shape shape;
    Decoration decoration;
    Stroke stroke;
    Arrow arrow;
    Operation operation;
    Badge badge;
    NodeState nodeState;
    SizeProvider sizeProvider;
    NodeListener listener;
    Tooltip tooltip;
    Icon icon;
    Comment comment;

    RealizerConfig(String name) {
        this.name = name;
    }
}
