/*
 * Tests that each routing class of the package leaves every edge of a small five-box sample graph
 * routed: each path is axis-parallel, starts and ends on the borders of its end boxes, and has no
 * leg through any other box. sample builds the graph, node places each box, assertRouted and
 * assertAllRouted check the paths, and paths records them so a test can compare before and after a
 * partial reroute. The helpers are static because RouterRulesTest imports them. The last test
 * checks EdgeGroupId equality and hashing when it is used as a map key.
 */
package app.layout.bends;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeMap;
import app.graph.Node2;
import app.layout.LayoutGraph;
import app.layout.grid.GraphModel;
import app.layout.grid.GridColumn;
import app.layout.grid.GridRow;

/** One test per public class of the package. */
class PublicClassesTest {

   /**
    * Creates a node of size w by h at x, y; getX and getY read that corner back as the box's left
    * and top, as onBorder and assertRouted use them.
    */
   static Node2 node(LayoutGraph g, double x, double y, double w, double h) {
      Node2 n = g.createNode();
      g.setSize(n, w, h);
      g.setLocation(n, x, y);
      return n;
   }

   /**
    * Three boxes in a row with an obstacle between the outer two, a box below, and edges
    * a-b (blocked by the obstacle), a-c, c-b and d-b.
    */
   static LayoutGraph sample() {
      // Node order is relied on by index in the tests: getNodes() gives a, o, b, c, d at 0 to 4,
      // and a's first out-edge is a-b, its second a-c.
      LayoutGraph g = new LayoutGraph();
      Node2 a = node(g, 0, 0, 30, 30);
      // o spans x 90..130 and y -30..60, so it covers the straight band y 0..30 between a (x
      // 0..30) and b (x 200..230).
      Node2 o = node(g, 90, -30, 40, 90);
      Node2 b = node(g, 200, 0, 30, 30);
      Node2 c = node(g, 100, 150, 30, 30);
      Node2 d = node(g, 100, 60, 20, 20);
      g.createEdge(a, b);
      g.createEdge(a, c);
      g.createEdge(c, b);
      g.createEdge(d, b);
      return g;
   }

   /**
    * True when p lies in the box widened by 1e-9 and within 1e-9 of one of its four sides. For a
    * at 0,0,30,30, (15,30) is on the bottom border, while (15,15) is inside but on no side and
    * gives false.
    */
   static boolean onBorder(LayoutGraph g, Node2 v, Point p) {
      double x = g.getX(v), y = g.getY(v), r = x + g.getWidth(v), b = y + g.getHeight(v);
      boolean inX = p.x >= x - 1e-9 && p.x <= r + 1e-9;
      boolean inY = p.y >= y - 1e-9 && p.y <= b + 1e-9;
      return inX && inY && (Math.abs(p.x - x) < 1e-9 || Math.abs(p.x - r) < 1e-9 || Math.abs(p.y - y) < 1e-9 || Math.abs(p.y - b) < 1e-9);
   }

   /** Axis-parallel, ends on the end boxes' borders, no leg through another box. */
   static void assertRouted(LayoutGraph g, Edge e) {
      // The first and last points of a path are its end points, so they are checked against the
      // source and target boxes.
      CellList path = g.getPath(e);
      assertTrue(path.size() >= 2, "path of " + e);
      assertTrue(onBorder(g, e.getSource(), (Point) path.get(0)), "source end " + path);
      assertTrue(onBorder(g, e.getTarget(), (Point) path.get(path.size() - 1)), "target end " + path);
      for (int i = 0; i + 1 < path.size(); i++) {
         Point p = (Point) path.get(i);
         Point q = (Point) path.get(i + 1);
         assertTrue(p.x == q.x || p.y == q.y, "not axis-parallel " + path);
         for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
            Node2 v = c.current();
            if (v == e.getSource() || v == e.getTarget()) {
               continue;
            }
            // The comparisons are strict, so a leg that runs along a border or touches a corner
            // does not count as a hit. For the leg (0,60)-(200,60) against o, whose bottom is 60,
            // max(y) 60 > -30 holds but min(y) 60 < 60 fails, so there is no hit.
            boolean hit = Math.min(p.x, q.x) < g.getX(v) + g.getWidth(v) && Math.max(p.x, q.x) > g.getX(v)
               && Math.min(p.y, q.y) < g.getY(v) + g.getHeight(v) && Math.max(p.y, q.y) > g.getY(v);
            assertFalse(hit, "leg " + p + "-" + q + " crosses " + v + " in " + path);
         }
      }
   }

   static void assertAllRouted(LayoutGraph g) {
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         assertRouted(g, it.current());
      }
   }

   /**
    * Maps each edge to the path it holds at this moment. Later assertEquals calls compare those
    * entries with fresh getPath results.
    */
   static Map paths(LayoutGraph g) {
      Map result = new HashMap();
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         result.put(it.current(), g.getPath(it.current()));
      }
      return result;
   }

   @Test
   void gridLayoutRoutesAroundTheModel() {
      LayoutGraph g = sample();
      GraphModel model = new GraphModel();
      // Columns -10..140 and 140..240 and rows -40..70 and 70..190 cover every box of the sample.
      model.getColumns().add(new GridColumn(-10, 150));
      model.getColumns().add(new GridColumn(140, 100));
      model.getRows().add(new GridRow(-40, 110));
      model.getRows().add(new GridRow(70, 120));
      GraphModel.register(g, model);
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      new GridLayout(router).doLayout(g);
      assertEquals(5, g.nodeCount());
      assertEquals(4, g.edgeCount());
      // Mode 0 is what the router reads after the run; RouterRulesTest shows that GridLayout runs
      // it in mode 2 meanwhile.
      assertEquals(0, router.getMode());
      assertAllRouted(g);
   }

   @Test
   void orthogonalGridLayouterPartitionsAndRoutes() {
      LayoutGraph g = sample();
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      OrthogonalGridLayouter layouter = new OrthogonalGridLayouter(router);
      // 8 is far below the default threshold of 1000, so this graph is partitioned before it is
      // routed.
      layouter.setThreshold(8);
      layouter.doLayout(g);
      assertEquals(5, g.nodeCount());
      assertEquals(4, g.edgeCount());
      assertEquals(0, router.getMode());
      assertAllRouted(g);
   }

   @Test
   void orthogonalLayouterReroutesOnlyTheSelection() {
      LayoutGraph g = sample();
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.doLayout(g);
      Map before = paths(g);
      Node2 a = g.getNodes()[0];
      Node2 b = g.getNodes()[2];
      // move b down: its edges must be routed again
      g.setLocation(b, 200, 40);
      EdgeMap selected = g.createEdgeMap();
      Edge ab = a.firstOutEdge();
      // Only a-b is flagged, so ROUTE_SELECTED_EDGES must reroute a-b alone, even though b's other
      // edges are now stale.
      selected.setBool(ab, true);
      g.setDataMap(router.getSelectedEdgesKey(), selected);
      router.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
      OrthogonalLayouter layouter = new OrthogonalLayouter(router);
      layouter.setRoutingMargin(10);
      layouter.doLayout(g);
      assertEquals(5, g.nodeCount());
      assertRouted(g, ab);
      // a-b must get a new path, because its target moved.
      assertNotEquals(before.get(ab), g.getPath(ab));
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         if (it.current() != ab && it.current().getTarget() != b) {
            assertEquals(before.get(it.current()), g.getPath(it.current()));
         }
      }
   }

   @Test
   void busPortFixerClampsEndsOntoBorders() {
      LayoutGraph g = sample();
      // Routing everything first gives every other edge a valid path for the final
      // assertAllRouted.
      new OrthogonalEdgeRouter().doLayout(g);
      Node2 a = g.getNodes()[0];
      Node2 c = g.getNodes()[3];
      Edge ac = a.firstOutEdge().getNextOutEdge();
      CellList path = new CellList();
      // The path starts 10 below a's bottom (y 30) and ends 5 left of c's left side (x 100), so
      // both ends are off their borders.
      path.add(new Point(15, 40));
      path.add(new Point(15, 165));
      path.add(new Point(95, 165));
      g.setPath(ac, path);
      // Each end is moved along its own leg onto the border: (15,40) to (15,30) on a's bottom and
      // (95,165) to (100,165) on c's left. The middle bend stays and both legs stay axis-parallel.
      new BusPortFixer().doLayout(g);
      CellList fixed = g.getPath(ac);
      assertEquals(new Point(15, 30), fixed.get(0));
      assertEquals(new Point(15, 165), fixed.get(1));
      assertEquals(new Point(100, 165), fixed.get(2));
      assertTrue(onBorder(g, c, (Point) fixed.get(2)));
      assertAllRouted(g);
   }

   @Test
   void edgeGroupIdIsAValueKey() {
      Map groups = new HashMap();
      groups.put(new EdgeGroupId("n1", "s", null), "first");
      // The three-argument form must equal the four-argument form with false, both in equals and
      // hashCode, or the lookup returns null.
      assertEquals("first", groups.get(new EdgeGroupId("n1", false, "s", null)));
      assertEquals(new EdgeGroupId("n1"), new EdgeGroupId("n1", null, null));
      assertEquals(new EdgeGroupId("n1").hashCode(), new EdgeGroupId("n1", null, null).hashCode());
      // A true flag makes the ids differ, and so does swapping the two strings in the next line.
      assertNotEquals(new EdgeGroupId("n1"), new EdgeGroupId("n1", true));
      assertNotEquals(new EdgeGroupId("n1", "s", "t"), new EdgeGroupId("n1", "t", "s"));
   }
}
