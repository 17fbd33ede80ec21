package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Rectangles drawn over a view (e.g. a rubber band), all painted by one painter in its style.
 */
class RectangleLayer
{
    private final CanvasView view;
    private final Painter painter = new Painter();
    private final List rects = new ArrayList();

    RectangleLayer(CanvasView view, Color style)
    {
        this.view = view;
        painter.style = style;
    }

    /** A new rectangle shown in the view; its stroke stays one pixel wide at any zoom. */
    DrawableRectangle add(int x, int y, int w, int h)
    {
        DrawableRectangle r = new DrawableRectangle(this);
        r.setBounds(x, y, w, h);
        r.scale = view.getZoom();
        r.index = rects.size();
        rects.add(r);
        view.addDrawable(r);
        return r;
    }

    void remove(DrawableRectangle r)
    {
        rects.remove(r);
        view.removeDrawable(r);
    }

    static Painter getPainter(RectangleLayer l)
    {
        return l.painter;
    }

    static final class Painter
    {
        Object style;

        void paintRect(Graphics2D g, int x, int y, int w, int h, double scale, Object style)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor((Color) style);
            g2.setStroke(new BasicStroke((float) (1 / scale)));
            g2.drawRect(x, y, w, h);
            g2.dispose();
        }
    }
}
