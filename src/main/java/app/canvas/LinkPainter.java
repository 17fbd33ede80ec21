package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class LinkPainter implements Drawable 
  {
    private double sx1;
    private double sy1;
    private Line2D line;
    private Arrow arrow;
    private final LinkTool outer;

    LinkPainter(final LinkTool outer) 
    {
      this.outer = outer;
      line = new Line2D.Double();
      arrow = Arrow.STANDARD;
    }

    public void paint(final Graphics2D g) 
    {
      // Recomputed on every paint from the tool's current source, offset and delta.
      sx1 = LinkTool.getSource(outer).getCenter().getX()+LinkTool.getOffsetX(outer);
      sy1 = LinkTool.getSource(outer).getCenter().getY()+LinkTool.getOffsetY(outer);
      line.setLine(sx1, sy1, sx1+LinkTool.getDeltaX(outer), sy1+LinkTool.getDeltaY(outer));
      g.draw(line);
      arrow.paint(g, sx1+LinkTool.getDeltaX(outer), sy1+LinkTool.getDeltaY(outer), LinkTool.getDirectionX(outer), LinkTool.getDirectionY(outer));
    }

    public Rectangle getBounds() 
    {
      // Uses the line from the last paint. Before the first paint it is the empty line at the
      // origin. A 5 pixel margin is added on every side.
      final Rectangle bounds = line.getBounds();
      bounds.x-=5;
      bounds.y-=5;
      bounds.width+=10;
      bounds.height+=10;
      return bounds;
    }
  }
