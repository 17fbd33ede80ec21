/*
 * Draws a vertical guide at the x of the tool's start point, spanning the start point and the
 * current mouse y with extra length beyond each end. It also draws a marker at the start point.
 * getBounds covers that line plus a margin.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class VerticalGuide implements Drawable
  {
      private final app.geom.Point newMouse;
      private final GuideTool tool;

      VerticalGuide(final GuideTool tool, final app.geom.Point newMouse) 
      {
          this.tool = tool;
          this.newMouse = newMouse;
      }

      public void paint(final Graphics2D g) 
      {
          // top is the smaller y and bottom the larger. The line runs 60 past each end.
          final double top = Math.min(tool.getStartPoint().y,newMouse.y);
          final double bottom = Math.max(tool.getStartPoint().y,newMouse.y);
          g.draw(new Line2D.Double(tool.getStartPoint().x, top-60, tool.getStartPoint().x, bottom+60));
          GuidePainter.drawMarker(g,tool.getStartPoint().x, tool.getStartPoint().y); 
      }
      public Rectangle getBounds() 
      {
        // the line plus a margin around it
        final double top = Math.min(tool.getStartPoint().y,newMouse.y);
        final double bottom = Math.max(tool.getStartPoint().y,newMouse.y);
          // The rectangle is 20 wide around x and extends 70 past each end, which is the 60 of
          // line extension plus a margin of 10. For example, start y 100 and mouse y 40 give y -30
          // and height 200.
          return new Rectangle((int)(tool.getStartPoint().x-10), (int)( top-60-10), 20, (int)(bottom-top+140)); 
      }
  }
