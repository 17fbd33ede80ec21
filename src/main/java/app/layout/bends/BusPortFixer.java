package app.layout.bends;

import app.geom.GridKey;
import app.graph.BendPoint;
import app.graph.CellSet;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node;
import app.layout.Config;
import app.layout.LayoutGraph;
import app.layout.LayoutStageBase;
import app.layout.NodeBox;

/**
 * Moves end bends that lie outside a node's box onto its border, for every edge of every node.
 */
public class BusPortFixer extends LayoutStageBase {
   public boolean canLayout(LayoutGraph g) {
      Config cfg = this.getConfig();
      return cfg == null || cfg.canLayout(g);
   }

   public void doLayout(LayoutGraph g) {
      int flag = ControlFlags.FLAG;
      Cursor2 nodes = g.getNodeCursor();

      nodeLoop:
      while (nodes.hasNext()) {
         Node v = nodes.current();
         Node u = v;

         while (true) {
            EdgeIterator edges = u.edges();

            while (true) {
               if (edges.hasNext()) {
                  Edge e = edges.current();
                  CellSet bends = g.getBends(e);
                  u = e.getTarget();
                  if (flag != 0) {
                     break;
                  }

                  // When v is the edge's target, the first bend is checked; when v is the source,
                  // the last bend is checked. A self-loop gets both.
                  if (u == v) {
                     BendPoint first = bends.cellAt(0);
                     GridKey p = (GridKey)first.getPoint();
                     NodeBox box = g.getNodeBox(v);
                     double pX = p.getX();
                     double pY = p.getY();
                     double boxX = box.getX();
                     double boxY = box.getY();
                     // Bounds are inclusive, so points on the border stay put. The negated tests
                     // also treat NaN coordinates as outside.
                     if (!(pY >= boxY) || !(pY <= boxY + box.getHeight()) || !(pX >= boxX) || !(pX <= boxX + box.getWidth())) {
                        this.clampBend(box, first);
                     }
                  }

                  if (e.getSource() == v) {
                     BendPoint last = bends.cellAt(bends.size() - 1);
                     GridKey p = (GridKey)last.getPoint();
                     NodeBox box = g.getNodeBox(v);
                     double pX = p.getX();
                     double pY = p.getY();
                     double boxX = box.getX();
                     double boxY = box.getY();
                     if (!(pY >= boxY) || !(pY <= boxY + box.getHeight()) || !(pX >= boxX) || !(pX <= boxX + box.getWidth())) {
                        this.clampBend(box, last);
                     }
                  }

                  // Bends are written back for every edge, whether changed or not.
                  g.setBends(e, bends);
                  edges.advance();
                  if (flag == 0) {
                     continue;
                  }
               }

               nodes.advance();
               if (flag != 0) {
                  return;
               }

               continue nodeLoop;
            }
         }
      }

   }

   // Moves the bend point onto the border of the node box.
   private void clampBend(NodeBox box, BendPoint bend) {
      // Each axis is clamped on its own, so a point past a corner lands on that corner: box
      // (0,0,10,10) and point (15,-3) give (10,0).
      GridKey p = (GridKey)bend.getPoint();
      double boxX = box.getX();
      double boxY = box.getY();
      double pX = p.getX();
      double pY = p.getY();
      if (pY < boxY) {
         p = new GridKey(p.x, boxY);
         bend.setPoint(p);
      }

      if (pX < boxX) {
         p = new GridKey(boxX, p.y);
         bend.setPoint(p);
      }

      if (pY > boxY + box.getHeight()) {
         p = new GridKey(p.x, boxY + box.getHeight());
         bend.setPoint(p);
      }

      if (pX > boxX + box.getWidth()) {
         p = new GridKey(boxX + box.getWidth(), p.y);
         bend.setPoint(p);
      }

   }
}
