/*
 * Draws a dashed line between two view points that both come from the owner of a
 * PressPointConstraint: BendMode supplies a source and a target, and each maps dx and dy through
 * its toViewX and toViewY. paint and getBounds compute these points afresh on every call, so the
 * line follows the current source and target.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class ConnectorLine implements Drawable
  {
      private final double dx;
      private final double dy;

      ConnectorLine(final PressPointConstraint constraint, final double dx, final double dy) 
      {
        this.constraint = constraint;

        this.dx = dx;
        this.dy = dy;
      }
        private final PressPointConstraint constraint;

      public void paint(final Graphics2D g) 
      {
          final double targetX = BendMode.getTarget(PressPointConstraint.getOwner(constraint)).toViewX(dx);
          final double targetY = BendMode.getTarget(PressPointConstraint.getOwner(constraint)).toViewY(dy);
          // The stroke is set back to SOLID after drawing, so later painting on the same
          // Graphics2D does not inherit the dashes.
          g.setStroke(Strokes.DASHED);
          g.draw(new Line2D.Double( BendMode.getSource(PressPointConstraint.getOwner(constraint)).toViewX(dx),
            BendMode.getSource(PressPointConstraint.getOwner(constraint)).toViewY(dy), targetX , targetY));
          g.setStroke(Strokes.SOLID);
          return;  
      }

      public Rectangle getBounds() 
      {
            final double targetX = BendMode.getTarget(PressPointConstraint.getOwner(constraint)).toViewX(dx);
            final double targetY = BendMode.getTarget(PressPointConstraint.getOwner(constraint)).toViewY(dy);
            final Rectangle2D.Double rect = new Rectangle2D.Double(targetX, targetY, 0, 0);
            rect.add( BendMode.getSource(PressPointConstraint.getOwner(constraint)).toViewX(dx),
            BendMode.getSource(PressPointConstraint.getOwner(constraint)).toViewY(dy)  );
            final Rectangle bounds = rect.getBounds();
            // The growth adds 5 on every side. For example, points (10,10) and (30,20) give the
            // rectangle (10,10,20,10), which becomes (5,5,30,20).
            bounds.grow( 5, 5); 
            return bounds; 
      }
  }
