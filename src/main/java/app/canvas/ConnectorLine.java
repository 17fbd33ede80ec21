package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class ConnectorLine implements Drawable
  {
      private final double dx;
      private final double dy;

      ConnectorLine(final PressPointConstraint outer, final double dx, final double dy) 
      {
        this.outer = outer;

        this.dx = dx;
        this.dy = dy;
      }
        private final PressPointConstraint outer;

      public void paint(final Graphics2D g) 
      {
          // The same dx, dy are mapped through the target's view transform here and the source's
          // below, giving the two ends of the line.
          final double dxf = BendMode.getTarget(PressPointConstraint.getOwner(outer)).toViewX(dx);
          final double dyf = BendMode.getTarget(PressPointConstraint.getOwner(outer)).toViewY(dy);
          g.setStroke(Strokes.DASHED);
          g.draw(new Line2D.Double( BendMode.getSource(PressPointConstraint.getOwner(outer)).toViewX(dx),
            BendMode.getSource(PressPointConstraint.getOwner(outer)).toViewY(dy), dxf , dyf));
          // Sets SOLID, not the stroke that was active before.
          g.setStroke(Strokes.SOLID);
          return;  
      }

      public Rectangle getBounds() 
      {
            final double dxf = BendMode.getTarget(PressPointConstraint.getOwner(outer)).toViewX(dx);
            final double dyf = BendMode.getTarget(PressPointConstraint.getOwner(outer)).toViewY(dy);
            // Starts as a zero-size rectangle at the target end and is widened to the source end.
            final Rectangle2D.Double rect = new Rectangle2D.Double(dxf, dyf, 0, 0);
            rect.add( BendMode.getSource(PressPointConstraint.getOwner(outer)).toViewX(dx),
            BendMode.getSource(PressPointConstraint.getOwner(outer)).toViewY(dy)  );
            final Rectangle bounds = rect.getBounds();
            // 5 pixels on every side, so even a zero-length line has an area to repaint.
            bounds.grow( 5, 5); 
            return bounds; 
      }
  }
