/*
 * Paints the preview of a link being drawn with a LinkTool. The line runs from the source center
 * plus the tool's offset, extends by the tool's delta, and ends in an arrow turned by the tool's
 * direction. paint reads the tool afresh each time, and getBounds pads the last painted line by 5
 * on each side.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class LinkPainter implements Drawable 
  {
    private double startX;
    private double startY;
    private Line2D line;
    private Arrow arrow;
    private final LinkTool tool;

    LinkPainter(final LinkTool tool) 
    {
      this.tool = tool;
      line = new Line2D.Double();
      arrow = Arrow.STANDARD;
    }

    public void paint(final Graphics2D g) 
    {
      startX = LinkTool.getSource(tool).getCenter().getX()+LinkTool.getOffsetX(tool);
      startY = LinkTool.getSource(tool).getCenter().getY()+LinkTool.getOffsetY(tool);
      line.setLine(startX, startY, startX+LinkTool.getDeltaX(tool), startY+LinkTool.getDeltaY(tool));
      g.draw(line);
      arrow.paint(g, startX+LinkTool.getDeltaX(tool), startY+LinkTool.getDeltaY(tool), LinkTool.getDirectionX(tool), LinkTool.getDirectionY(tool));
    }

    public Rectangle getBounds() 
    {
      // Before the first paint, the line is still a zero-length line at the origin.
      final Rectangle bounds = line.getBounds();
      bounds.x-=5;
      bounds.y-=5;
      bounds.width+=10;
      bounds.height+=10;
      return bounds;
    }
  }
