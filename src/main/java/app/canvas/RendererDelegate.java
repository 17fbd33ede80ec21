/*
 * Adapts a LayerRenderer to LayerPainter. Node and edge painting both go to the renderer's paint
 * overloads with the same layer index.
 */
package app.canvas;

import java.awt.Graphics2D;

final class RendererDelegate implements LayerPainter {
    private final LayerRenderer renderer;

    public void drawLayer(Graphics2D g, int layerIndex,
                          BasicNodeRealizer node) {
        renderer.paint(g, layerIndex, node);
    }

    public void drawExtra(Graphics2D g, int layerIndex,
                          Polyline edge) {
        renderer.paint(g, layerIndex, edge);
    }

    RendererDelegate(LayerRenderer renderer) {
        this.renderer = renderer;
    }

} // RendererDelegate
