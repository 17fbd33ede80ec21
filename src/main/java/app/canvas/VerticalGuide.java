package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class VerticalGuide implements Drawable
  {
      private final app.geom.GridKey newMouse;
      private final GuideTool outer;

      VerticalGuide(final GuideTool outer, final app.geom.GridKey newMouse) 
      {
          this.outer = outer;
          this.newMouse = newMouse;
      }

      public void paint(final Graphics2D g) 
      {
          // maxy holds the smaller y and miny the larger. The line runs 60 past each end.
          final double maxy = Math.min(outer.getStartPoint().y,newMouse.y);
          final double miny = Math.max(outer.getStartPoint().y,newMouse.y);
          g.draw(new Line2D.Double(outer.getStartPoint().x, maxy-60, outer.getStartPoint().x, miny+60));
          GuidePainter.drawMarker(g,outer.getStartPoint().x, outer.getStartPoint().y); 
      }
      public Rectangle getBounds() 
      {
        // the line plus a margin around it
        final double maxy = Math.min(outer.getStartPoint().y,newMouse.y);
        final double miny = Math.max(outer.getStartPoint().y,newMouse.y);
          // 10 on each side of x and 70 past each end, so height is the span plus 140. For y 100
          // and 180: top 30, height 220.
          return new Rectangle((int)(outer.getStartPoint().x-10), (int)( maxy-60-10), 20, (int)(miny-maxy+140)); 
      }
  }
