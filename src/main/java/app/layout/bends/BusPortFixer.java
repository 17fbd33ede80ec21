/*
 * Runs the core layouter, then visits every node and each of its edges, pulls a path end that lies
 * outside that node's box onto the box border, and writes the path back. An edge is met from both
 * of its nodes, so its first point is checked against the source box and its last point against
 * the target box.
 */
package app.layout.bends;

import app.geom.Point;
import app.graph.ListCell;
import app.graph.CellList;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node2;
import app.layout.Layouter;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.NodeBox;

public class BusPortFixer extends LayoutStage {
   /**
    * Without a core there is nothing to delegate to, so any graph is accepted.
    */
   public boolean canLayout(LayoutGraph g) {
      Layouter core = this.getCore();
      return core == null || core.canLayout(g);
   }

   public void doLayout(LayoutGraph g) {
      int flag = ControlFlags.FLAG;
      // The core runs first so that the paths adjusted below are the ones it produced.
      if (this.getCore() != null) {
         this.getCore().doLayout(g);
      }

      Cursor2 nodes = g.getNodeCursor();

      nodeLoop:
      while (nodes.hasNext()) {
         Node2 v = nodes.current();
         Node2 u = v;

         while (true) {
            EdgeIterator edges = u.edges();

            while (true) {
               if (edges.hasNext()) {
                  Edge e = edges.current();
                  CellList bends = g.getPath(e);
                  // u is reused to hold the edge's target, so the u == v test below asks whether v
                  // is the target end.
                  u = e.getTarget();
                  if (flag != 0) {
                     break;
                  }

                  // When v is the edge's source, the first point is checked; when v is the target,
                  // the last point is checked. A self-loop gets both.
                  if (e.getSource() == v) {
                     ListCell first = bends.cellAt(0);
                     Point p = (Point)first.getValue();
                     NodeBox box = g.getNodeBox(v);
                     double pX = p.getX();
                     double pY = p.getY();
                     double boxX = box.getX();
                     double boxY = box.getY();
                     // Bounds are inclusive: a point exactly on the border counts as inside and is
                     // not moved.
                     if (!(pY >= boxY) || !(pY <= boxY + box.getHeight()) || !(pX >= boxX) || !(pX <= boxX + box.getWidth())) {
                        this.clampBend(box, first);
                     }
                  }

                  if (u == v) {
                     ListCell last = bends.cellAt(bends.size() - 1);
                     Point p = (Point)last.getValue();
                     NodeBox box = g.getNodeBox(v);
                     double pX = p.getX();
                     double pY = p.getY();
                     double boxX = box.getX();
                     double boxY = box.getY();
                     if (!(pY >= boxY) || !(pY <= boxY + box.getHeight()) || !(pX >= boxX) || !(pX <= boxX + box.getWidth())) {
                        this.clampBend(box, last);
                     }
                  }

                  // The path is written back for every edge, whether or not a point moved.
                  g.setPath(e, bends);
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
   private void clampBend(NodeBox box, ListCell bend) {
      Point p = (Point)bend.getValue();
      double boxX = box.getX();
      double boxY = box.getY();
      double pX = p.getX();
      double pY = p.getY();
      // Each axis is clamped on its own, so a point past a corner ends on that corner; for a box
      // at (10,20) sized 30x40, the point (5,70) becomes (5,60) and then (10,60).
      if (pY < boxY) {
         p = new Point(p.x, boxY);
         bend.setValue(p);
      }

      if (pX < boxX) {
         p = new Point(boxX, p.y);
         bend.setValue(p);
      }

      if (pY > boxY + box.getHeight()) {
         p = new Point(p.x, boxY + box.getHeight());
         bend.setValue(p);
      }

      if (pX > boxX + box.getWidth()) {
         p = new Point(boxX + box.getWidth(), p.y);
         bend.setValue(p);
      }

   }
}
