/*
 * Tests the rules behind the routing classes: which edges each router mode reroutes, fixed end
 * sides, clearance, self-loops, parallel edges around a node label, bus backbones, the
 * partitioning threshold, routing-margin fences, grid-model strips, and the SweepLine records.
 * Recorder sits as a LayoutStage between a layouter and the router and snapshots the graph just
 * before the router runs, which exposes the temporary nodes, the mode and the edge data that a
 * wrapping layouter sets up and later removes. The shared helpers come from PublicClassesTest, and
 * assertClear adds a distance check to assertRouted.
 */
package app.layout.bends;

import static app.layout.bends.PublicClassesTest.assertAllRouted;
import static app.layout.bends.PublicClassesTest.assertRouted;
import static app.layout.bends.PublicClassesTest.node;
import static app.layout.bends.PublicClassesTest.sample;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.geom.Point;
import app.graph.CellList;
import app.graph.NodeMap;
import app.graph.Cursor2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeMap;
import app.graph.Node2;
import app.layout.EndConstraint;
import app.layout.GroupKeys;
import app.geom.OrientedFrame;
import app.layout.LayoutGraph;
import app.layout.NodeLabel;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.layout.grid.GridRow;
import app.layout.keys.RouterKeys;
import app.layout.grid.GridColumn;
import app.layout.grid.GraphModel;

/**
 * The rules the public classes rest on: router modes and sides, threshold, margin, grid-model
 * strips.
 */
class RouterRulesTest {

   /** Runs its core and records what the graph looked like meanwhile. */
   static class Recorder extends LayoutStage {
      /**
       * Each doLayout call adds one entry to nodeCounts and one to modes, and one string per node
       * to boxes. So index 0 is the first call, and the last index is the latest.
       */
      final List nodeCounts = new ArrayList();
      final List modes = new ArrayList();
      /**
       * Box strings are "x,y,w,h" as Java prints doubles, e.g. "-15.0,-40.0,5.0,230.0", which
       * tests match with contains.
       */
      final List boxes = new ArrayList();
      /**
       * Holds only the selected-edges map of the latest call; it is null when none is set.
       */
      DataMap edgeData;

      Recorder(OrthogonalEdgeRouter router) {
         super(router);
      }

      public boolean canLayout(LayoutGraph g) {
         return getCore().canLayout(g);
      }

      public void doLayout(LayoutGraph g) {
         // The cast holds because the constructor accepts only an OrthogonalEdgeRouter as the
         // core.
         OrthogonalEdgeRouter router = (OrthogonalEdgeRouter) getCore();
         // Recording happens before the router runs, so nodes that a wrapper adds for the run are
         // counted and measured here.
         nodeCounts.add(Integer.valueOf(g.nodeCount()));
         modes.add(Byte.valueOf(router.getMode()));
         edgeData = g.getDataMap(router.getSelectedEdgesKey());
         for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
            Node2 v = c.current();
            boxes.add(g.getX(v) + "," + g.getY(v) + "," + g.getWidth(v) + "," + g.getHeight(v));
         }
         router.doLayout(g);
      }
   }

   static boolean untouched(LayoutGraph g, Edge e) {
      // The test takes this as the shape of an edge no router has touched: two points, starting at
      // the source's center. An untouched edge of the sample has that shape.
      return g.getPath(e).size() == 2 && g.getPath(e).get(0).equals(g.getCenter(e.getSource()));
   }

   @Test
   void modesChooseTheEdges() {
      LayoutGraph g = sample();
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
      router.doLayout(g);
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         // With ROUTE_SELECTED_EDGES and no selection map set, every edge must keep its unrouted
         // shape.
         assertTrue(untouched(g, it.current()), "mode 2 without data routes nothing");
      }
      // The first edge the iterator yields is flagged. After the second run, it must be the only
      // edge that no longer looks untouched.
      Edge first = g.edgeIterator().current();
      EdgeMap flags = g.createEdgeMap();
      flags.setBool(first, true);
      g.setDataMap(router.getSelectedEdgesKey(), flags);
      router.doLayout(g);
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         assertEquals(it.current() != first, untouched(g, it.current()));
      }

      // A fresh graph is used, because g's first edge is already routed.
      LayoutGraph h = sample();
      Node2 d = h.getNodes()[4];
      NodeMap selected = h.createNodeMap();
      selected.setBool(d, true);
      h.setDataMap(router.getSelectedNodesKey(), selected);
      // Only d-b touches d, so it alone may change in this mode.
      router.setMode(OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES);
      router.doLayout(h);
      for (EdgeIterator it = h.edgeIterator(); it.hasNext(); it.advance()) {
         boolean atD = it.current().getSource() == d || it.current().getTarget() == d;
         assertEquals(!atD, untouched(h, it.current()));
      }
      router.setMode(OrthogonalEdgeRouter.ROUTE_ALL_EDGES);
      router.doLayout(h);
      assertAllRouted(h);
   }

   @Test
   void sidesClearanceAndLoops() {
      LayoutGraph g = sample();
      Node2 a = g.getNodes()[0];
      Node2 o = g.getNodes()[1];
      Edge ab = a.firstOutEdge();
      Edge loop = g.createEdge(a, a);
      EdgeMap sides = g.createEdgeMap();
      // This end constraint with 2 is expected to put a-b's start on a's bottom side, checked
      // below as y 30.
      sides.set(ab, EndConstraint.of((byte) 2, false));
      g.setDataMap(EndConstraint.SOURCE_KEY, sides);
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      // Inner bends must stay at least 15 from the obstacle o.
      router.setClearance(15);
      router.doLayout(g);
      assertAllRouted(g);
      assertEquals(0, router.getCrossedNodeCount());
      CellList path = g.getPath(ab);
      // leaves a by its bottom side
      assertEquals(30.0, ((Point) path.get(0)).y);
      assertTrue(((Point) path.get(1)).y > 30.0);
      // The loop skips the end points, which lie on a's border. dx and dy are how far the bend
      // lies outside o along each axis, 0 when it is within o's span. The bend passes when the
      // larger of the two is at least 15. For example, bend (60,45) gives dx = max(90-60, 60-130,
      // 0) = 30.
      for (int i = 1; i + 1 < path.size(); i++) {
         Point p = (Point) path.get(i);
         double dx = Math.max(Math.max(g.getX(o) - p.x, p.x - g.getX(o) - g.getWidth(o)), 0);
         double dy = Math.max(Math.max(g.getY(o) - p.y, p.y - g.getY(o) - g.getHeight(o)), 0);
         assertTrue(Math.max(dx, dy) >= 15.0 - 1e-9, "bend " + p + " within the clearance");
      }
      CellList loopPath = g.getPath(loop);
      // The self-loop on a must start at the middle of a's top (15,0) and end at the middle of its
      // right side (30,15).
      assertEquals(new Point(15, 0), loopPath.get(0));
      assertEquals(new Point(30, 15), loopPath.get(loopPath.size() - 1));
   }

   @Test
   void spacerGivesTheCountAsked() {
      LayoutGraph g = new LayoutGraph();
      Node2 a = node(g, 0, 0, 100, 100);
      g.createEdge(a, node(g, 300, 300, 30, 30));
      g.createEdge(a, node(g, -300, 300, 30, 30));
      EdgeAssignment assignment = new EdgeAssignment(g);
      EdgeSpacer spacer = new EdgeSpacer(new RouterOptions(10, 10, 0, 0, false, false, 1));
      // Alternation off and at most one candidate per side; the four candidates counted below are
      // one on each side.
      EdgeSpacer.setAlternate(spacer, false);
      EdgeSpacer.setMaxCount(spacer, 1);
      spacer.spaceEdges(assignment);
      // one candidate on each of the four sides
      int count = 0;
      // Counts a's port candidates by walking its port set.
      for (java.util.Iterator it = assignment.getPortSet(a).iterator(); it.hasNext(); it.next()) {
         count++;
      }
      assertEquals(4, count);
   }

   @Test
   void portsLabelsAndKeptEnds() {
      LayoutGraph g = new LayoutGraph();
      Node2 p = node(g, 0, 0, 30, 30);
      Node2 q = node(g, 200, 0, 30, 30);
      Edge[] parallel = {g.createEdge(p, q), g.createEdge(p, q), g.createEdge(p, q)};
      // a label of p reaching out to the right, across the straight way to q
      NodeLabel.Placer placer = new NodeLabel.Placer() {
         public OrientedFrame place(Object id, app.layout.NodeBox box, Object offset) {
            return new OrientedFrame(box.getX() + 40, box.getY() + 25, 50, 20, 0, -1);
         }
      };
      NodeLabel.Port port = new NodeLabel.Port() {
         public Object getId() {
            return null;
         }
      };
      g.setNodeLabels(p, new NodeLabel[] {new NodeLabel(g, p, placer, port, null)});
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.doLayout(g);
      // The graph still holds exactly p and q after routing, so no added node is left behind.
      assertEquals(2, g.nodeCount());
      assertAllRouted(g);
      java.util.Set starts = new java.util.HashSet();
      for (int k = 0; k < parallel.length; k++) {
         CellList path = g.getPath(parallel[k]);
         starts.add(path.get(0));
         for (int i = 0; i + 1 < path.size(); i++) {
            Point a = (Point) path.get(i);
            Point b = (Point) path.get(i + 1);
            // Strict bounds, so a leg touching the label's border counts as clear.
            boolean hit = Math.min(a.x, b.x) < 90 && Math.max(a.x, b.x) > 40 && Math.min(a.y, b.y) < 25 && Math.max(a.y, b.y) > 5;
            assertTrue(!hit, "leg through the label " + path);
         }
      }
      // Three distinct start points: the parallel edges leave p at different places.
      assertEquals(3, starts.size());
      // no two of the parallel edges share a stretch of line
      for (int k = 0; k < parallel.length; k++) {
         for (int l = k + 1; l < parallel.length; l++) {
            CellList one = g.getPath(parallel[k]);
            CellList two = g.getPath(parallel[l]);
            for (int i = 0; i + 1 < one.size(); i++) {
               for (int j = 0; j + 1 < two.size(); j++) {
                  Point a = (Point) one.get(i), b = (Point) one.get(i + 1);
                  Point c = (Point) two.get(j), d = (Point) two.get(j + 1);
                  // && binds tighter than ||, so this reads: both legs are vertical on the same x
                  // with overlapping open y-ranges, or both are horizontal on the same y with
                  // overlapping open x-ranges. Legs that only meet at an end point are not shared.
                  boolean shared = a.x == b.x && c.x == d.x && a.x == c.x
                     && Math.min(a.y, b.y) < Math.max(c.y, d.y) && Math.max(a.y, b.y) > Math.min(c.y, d.y)
                     || a.y == b.y && c.y == d.y && a.y == c.y
                     && Math.min(a.x, b.x) < Math.max(c.x, d.x) && Math.max(a.x, b.x) > Math.min(c.x, d.x);
                  assertTrue(!shared, one + " and " + two);
               }
            }
         }
      }

      // mode 4: only the ends at the selected node move, the others keep their points
      Point kept = (Point) g.getPath(parallel[0]).get(0);
      // q moves 120 down and is selected. In mode 4 only the q ends must follow, so the start at p
      // must stay where it was.
      g.setLocation(q, 200, 120);
      NodeMap selected = g.createNodeMap();
      selected.setBool(q, true);
      g.setDataMap(router.getSelectedNodesKey(), selected);
      router.setMode(OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES);
      router.doLayout(g);
      assertEquals(kept, g.getPath(parallel[0]).get(0));
      assertAllRouted(g);
   }

   @Test
   void groupedEdgesAreTurnedBackWithTheirSides() {
      LayoutGraph g = sample();
      Node2 a = g.getNodes()[0];
      Edge ab = a.firstOutEdge();
      EdgeMap ids = g.createEdgeMap();
      // a-b gets both a group id and the bottom-side source constraint.
      ids.set(ab, "group");
      g.setDataMap(GroupKeys.GROUP_ID, ids);
      EdgeMap sides = g.createEdgeMap();
      sides.set(ab, EndConstraint.of((byte) 2, false));
      g.setDataMap(EndConstraint.SOURCE_KEY, sides);
      new OrthogonalEdgeRouter().doLayout(g);
      // Whatever the router does to grouped edges while routing, afterwards a is again the source
      // and the same GROUP_ID map is in place.
      assertSame(a, ab.getSource());
      assertSame(ids, g.getDataMap(GroupKeys.GROUP_ID));
      assertAllRouted(g);
      // The constraint still holds for the grouped edge: it starts on a's bottom side.
      assertEquals(30.0, ((Point) g.getPath(ab).get(0)).y);
   }

   @Test
   void portFixerRunsItsCoreFirst() {
      LayoutGraph g = sample();
      BusPortFixer fixer = new BusPortFixer();
      // The fixer must run its router core before fixing ports, or the sample's edges would stay
      // unrouted and assertAllRouted would fail.
      fixer.setCore(new OrthogonalEdgeRouter());
      assertTrue(fixer.canLayout(g));
      fixer.doLayout(g);
      assertAllRouted(g);
   }

   @Test
   void busEdgesMeetOnABackbone() {
      LayoutGraph g = new LayoutGraph();
      Node2 a = node(g, 0, 0, 30, 30);
      Node2 b = node(g, 100, 20, 30, 30);
      Node2 c = node(g, 200, 0, 30, 30);
      Node2 o = node(g, 100, 150, 30, 30);
      Edge[] bus = {g.createEdge(a, b), g.createEdge(a, c), g.createEdge(b, c)};
      g.createEdge(a, o);
      NodeMap ids = g.createNodeMap();
      // Only a, b and c carry the bus id, so a-o is not a bus edge and is left out of the backbone
      // check.
      ids.set(a, "bus");
      ids.set(b, "bus");
      ids.set(c, "bus");
      g.setDataMap(RouterKeys.BUS_NODE_KEY, ids);
      new OrthogonalEdgeRouter().doLayout(g);
      assertEquals(4, g.nodeCount());
      assertSame(ids, g.getDataMap(RouterKeys.BUS_NODE_KEY));
      assertAllRouted(g);
      // every bus edge has a leg on one common line: the backbone
      java.util.Map lines = new java.util.HashMap();
      // Each bus edge adds the set of lines its legs lie on, as "x"+x for a vertical leg or "y"+y
      // for a horizontal one, so an edge counts each line once. A line counted 3 times is shared
      // by all three bus edges.
      for (int k = 0; k < bus.length; k++) {
         CellList path = g.getPath(bus[k]);
         java.util.Set own = new java.util.HashSet();
         for (int i = 0; i + 1 < path.size(); i++) {
            Point p = (Point) path.get(i);
            Point q = (Point) path.get(i + 1);
            own.add(p.x == q.x ? "x" + p.x : "y" + p.y);
         }
         for (java.util.Iterator it = own.iterator(); it.hasNext();) {
            Object line = it.next();
            lines.put(line, Integer.valueOf(lines.containsKey(line) ? ((Integer) lines.get(line)).intValue() + 1 : 1));
         }
      }
      assertTrue(lines.containsValue(Integer.valueOf(3)), lines.toString());
   }

   @Test
   void thresholdDecidesOnPartitioning() {
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      Recorder recorder = new Recorder(router);
      OrthogonalGridLayouter layouter = new OrthogonalGridLayouter(recorder);
      // Default threshold. With it, the five-node sample reaches the core in a single call with
      // all five nodes.
      assertEquals(1000, layouter.getThreshold());
      LayoutGraph g = sample();
      layouter.doLayout(g);
      assertEquals(1, recorder.nodeCounts.size());
      assertEquals(Integer.valueOf(5), recorder.nodeCounts.get(0));

      // At 9 the sample is partitioned. The core runs more than twice, ending with a call in mode
      // 2. Afterwards the router is back in mode 0 and the selected-edges map is removed.
      layouter.setThreshold(9);
      LayoutGraph h = sample();
      layouter.doLayout(h);
      assertTrue(recorder.nodeCounts.size() > 2, "core runs once plus once per partition");
      assertEquals(Byte.valueOf((byte) 2), recorder.modes.get(recorder.modes.size() - 1));
      assertEquals(0, router.getMode());
      assertEquals(null, h.getDataMap(router.getSelectedEdgesKey()));
      assertAllRouted(h);

      // A router already set to mode 2 still ends with a mode 2 call.
      router.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
      layouter.doLayout(sample());
      assertEquals(Byte.valueOf((byte) 2), recorder.modes.get(recorder.modes.size() - 1));
      assertThrows(IllegalStateException.class, new org.junit.jupiter.api.function.Executable() {
         public void execute() {
            // A core that is not an OrthogonalEdgeRouter makes doLayout throw
            // IllegalStateException.
            new OrthogonalGridLayouter(new BusPortFixer()).doLayout(sample());
         }
      });
   }

   @Test
   void routingMarginFencesTheSelection() {
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.setMode(OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES);
      Recorder recorder = new Recorder(router);
      OrthogonalLayouter layouter = new OrthogonalLayouter(recorder);
      // Default margin.
      assertEquals(200, layouter.getRoutingMargin());
      LayoutGraph g = sample();
      // far away node that is not on an affected edge
      node(g, 900, 900, 20, 20);
      Node2 c = g.getNodes()[3];
      NodeMap selected = g.createNodeMap();
      selected.setBool(c, true);
      g.setDataMap(router.getSelectedNodesKey(), selected);
      layouter.doLayout(g);
      // the far node is held back, four fences are added round c and the other ends of its edges
      assertEquals(Integer.valueOf(9), recorder.nodeCounts.get(0));
      assertTrue(recorder.boxes.contains("-60.0,-60.0,10.0,300.0"));
      // After the run, the fences are gone and the far node is back.
      assertEquals(6, g.nodeCount());
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         if (it.current().getSource() == c || it.current().getTarget() == c) {
            assertRouted(g, it.current());
         }
      }

      layouter.setRoutingMargin(5000);
      layouter.doLayout(g);
      // With a margin of 5000 the core sees exactly the graph's 6 nodes.
      assertEquals(Integer.valueOf(6), recorder.nodeCounts.get(1));
      assertThrows(IllegalStateException.class, new org.junit.jupiter.api.function.Executable() {
         public void execute() {
            new OrthogonalLayouter(new BusPortFixer()).doLayout(sample());
         }
      });
   }

   /** Routed, without repeated points, at least room away from every box but its ends. */
   static void assertClear(LayoutGraph g, Edge e, double room) {
      assertRouted(g, e);
      CellList path = g.getPath(e);
      for (int i = 0; i + 1 < path.size(); i++) {
         Point p = (Point) path.get(i);
         Point q = (Point) path.get(i + 1);
         assertTrue(!p.equals(q), "repeated point in " + path);
         for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
            Node2 v = c.current();
            // dx and dy are the gaps between the leg and the box along each axis, negative where
            // their spans overlap. The leg is clear when one of them reaches room. For example,
            // leg x 50, y 0..100 against box x 0..40, y 40..80 gives dx = max(0-50, 50-40) = 10.
            double dx = Math.max(g.getX(v) - Math.max(p.x, q.x), Math.min(p.x, q.x) - g.getX(v) - g.getWidth(v));
            double dy = Math.max(g.getY(v) - Math.max(p.y, q.y), Math.min(p.y, q.y) - g.getY(v) - g.getHeight(v));
            assertTrue(v == e.getSource() || v == e.getTarget() || Math.max(dx, dy) >= room, "leg " + p + "-" + q + " near " + v + " in " + path);
         }
      }
   }

   @Test
   void pathsKeepTheirRules() {
      // a 3x3 grid: legs that share a line are moved apart, but not onto a box border or to no length
      LayoutGraph g = new LayoutGraph();
      Node2[] n = new Node2[9];
      for (int i = 0; i < 9; i++) {
         // Boxes 40 wide at a pitch of 100 leave gaps of 60. The three edges cross the grid
         // diagonally, so their legs compete for the same gaps.
         n[i] = node(g, 100 * (i % 3), 100 * (i / 3), 40, 40);
      }
      g.createEdge(n[0], n[8]);
      g.createEdge(n[4], n[8]);
      g.createEdge(n[7], n[2]);
      new OrthogonalEdgeRouter().doLayout(g);
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         assertClear(g, it.current(), 10);
      }

      // a straight line through the middle of a gap 12 wide stays straight
      LayoutGraph h = new LayoutGraph();
      Node2 a = node(h, 0, 0, 40, 40);
      Node2 b = node(h, 0, 400, 40, 40);
      // The two wide boxes leave the gap x 14..26, 12 wide. Its middle, x 20, is also the middle
      // of a and b, so the straight path is 6 from each side.
      node(h, -200, 180, 214, 200);
      node(h, 26, 180, 214, 200);
      Edge ab = h.createEdge(a, b);
      new OrthogonalEdgeRouter().doLayout(h);
      assertEquals(2, h.getPath(ab).size());
      assertClear(h, ab, 6);

      // mode 4 behind the fence: the edge into the moved node keeps away from the boxes between
      LayoutGraph f = new LayoutGraph();
      for (int i = 0; i < 9; i++) {
         n[i] = node(f, 150 * (i % 3), 150 * (i / 3), 40, 40);
      }
      f.createEdge(n[0], n[2]);
      f.createEdge(n[2], n[5]);
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.doLayout(f);
      // n[2] moves to 340,350. Mode 4 behind OrthogonalLayouter's default margin of 200 must still
      // keep both its edges 10 from every other box.
      f.setLocation(n[2], 340, 350);
      NodeMap selected = f.createNodeMap();
      selected.setBool(n[2], true);
      f.setDataMap(router.getSelectedNodesKey(), selected);
      router.setMode(OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES);
      new OrthogonalLayouter(router).doLayout(f);
      for (EdgeIterator it = f.edgeIterator(); it.hasNext(); it.advance()) {
         assertClear(f, it.current(), 10);
      }
   }

   @Test
   void gridModelStripsAreTemporary() {
      LayoutGraph g = sample();
      GraphModel model = new GraphModel();
      model.getColumns().add(new GridColumn(-10, 150));
      model.getColumns().add(new GridColumn(140, 100));
      // One row -40..190, so the model spans -10..240 by -40..190; setGap(5) makes the strips 5
      // thick.
      model.getRows().add(new GridRow(-40, 230));
      GraphModel.register(g, model);
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.setGap(5);
      Recorder recorder = new Recorder(router);
      EdgeMap original = g.createEdgeMap();
      g.setDataMap(router.getSelectedEdgesKey(), original);
      GridLayout layout = new GridLayout(recorder);
      layout.doLayout(g);
      // strips left, right, top, bottom of the model (-10..240 x -40..190), 5 thick
      assertTrue(recorder.boxes.contains("-15.0,-40.0,5.0,230.0"));
      assertTrue(recorder.boxes.contains("240.0,-40.0,5.0,230.0"));
      assertTrue(recorder.boxes.contains("-10.0,-45.0,250.0,5.0"));
      assertTrue(recorder.boxes.contains("-10.0,190.0,250.0,5.0"));
      // corner nodes at both column lines of all three boxes edges, shared where they meet
      assertEquals(Integer.valueOf(5 + 4 + 6), recorder.nodeCounts.get(0));
      // The core runs in mode 2 with a GridEdgeFilter as its selected-edges data. Afterwards the
      // original map, mode 0, and the graph's own 5 nodes and 4 edges are all restored.
      assertEquals(Byte.valueOf((byte) 2), recorder.modes.get(0));
      assertTrue(recorder.edgeData instanceof GridEdgeFilter);
      assertSame(original, g.getDataMap(router.getSelectedEdgesKey()));
      assertEquals(0, router.getMode());
      assertEquals(5, g.nodeCount());
      assertEquals(4, g.edgeCount());
      assertAllRouted(g);

      assertTrue(layout.canLayout(g));
      assertSame(recorder, layout.getCore());
      // with no next layouter there is nothing to run
      GridLayout alone = new GridLayout();
      assertTrue(alone.canLayout(g));
      alone.doLayout(g);
      assertEquals(5, g.nodeCount());
   }

   @Test
   void legsOnOneLineMoveApart() {
      LayoutGraph g = new LayoutGraph();
      Node2 a = node(g, 1, 19, 40, 52);
      Node2 b = node(g, 103, 1, 44, 47);
      Node2 c = node(g, 191, 6, 41, 22);
      Node2 d = node(g, 16, 105, 30, 54);
      node(g, 106, 109, 32, 46);
      // The self-loop, the two pairs of opposite edges and the two edges out of c crowd c's sides,
      // so runs of different edges start on one line.
      g.createEdge(c, c);
      g.createEdge(c, b);
      g.createEdge(b, c);
      Edge cd = g.createEdge(c, d);
      g.createEdge(d, c);
      Edge ca = g.createEdge(c, a);
      new OrthogonalEdgeRouter().doLayout(g);
      assertAllRouted(g);
      // c-d and c-a both leave c by its top and turn down again: their runs above c, on one line
      // at first, are moved apart, the inner one (c-a) towards c, the side both its ends turn to
      CellList one = g.getPath(cd);
      CellList two = g.getPath(ca);
      // The second point of each path is where its run above c lies; c's top is at y 6.
      double outer = ((Point) one.get(1)).y;
      double inner = ((Point) two.get(1)).y;
      assertTrue(outer < inner && inner < 6, one + " and " + two);
      for (int i = 0; i + 1 < one.size(); i++) {
         for (int j = 0; j + 1 < two.size(); j++) {
            Point p = (Point) one.get(i), q = (Point) one.get(i + 1);
            Point r = (Point) two.get(j), s = (Point) two.get(j + 1);
            // No two horizontal legs of the two paths may lie on the same y with overlapping open
            // x-ranges.
            assertTrue(!(p.y == q.y && r.y == s.y && p.y == r.y && Math.min(p.x, q.x) < Math.max(r.x, s.x)
               && Math.max(p.x, q.x) > Math.min(r.x, s.x)), one + " and " + two);
         }
      }
   }

   @Test
   void sweepLineMovesARecordOfAnEdge() {
      LayoutGraph g = sample();
      Edge e = g.getNodes()[0].firstOutEdge();
      // Bounds -1000..1000 on both axes. An empty line counts no positions.
      SweepLine line = new SweepLine(-1000, -1000, 1000, 1000, true);
      assertEquals(0, line.countPositions(null, null));
      // Two records of the same edge e, at coordinates 2 and 5.
      line.insertSegment(e, 2, 0, 10);
      line.insertSegment(e, 5, 20, 30);
      // onto the edge's own record at 2: that one stays, the moved one goes
      line.moveSegment(line.findSegmentFor(e), 2);
      // After the move only coordinate 2 is left, as both the lowest and the highest, and there is
      // one position.
      assertEquals(2.0, line.getLowestCoord());
      assertEquals(2.0, line.getHighestCoord());
      assertEquals(1, line.countPositions(null, null));
   }

   @Test
   void endsOnOneSideFollowTheirPaths() {
      LayoutGraph g = new LayoutGraph();
      Node2 a = node(g, 28, 7, 53, 34);
      Node2 b = node(g, 94, 14, 26, 38);
      node(g, 208, 49, 53, 57);
      Node2 d = node(g, 3, 132, 54, 52);
      g.createEdge(a, b);
      Edge one = g.createEdge(a, d);
      Edge two = g.createEdge(a, d);
      new OrthogonalEdgeRouter().doLayout(g);
      assertAllRouted(g);
      // both come to d's top from the right: the one that bends further from d enters further left,
      // so that the two do not cross
      CellList p = g.getPath(one);
      CellList q = g.getPath(two);
      for (int i = 0; i + 1 < p.size(); i++) {
         for (int j = 0; j + 1 < q.size(); j++) {
            Point[] k = {(Point) p.get(i), (Point) p.get(i + 1), (Point) q.get(j), (Point) q.get(j + 1)};
            // m = 0 and m = 2 check both assignments: a vertical leg s-t from one path against a
            // horizontal leg u-w from the other. Both comparisons are strict, so only a crossing
            // inside both legs fails, not one that meets at an end point.
            for (int m = 0; m < 4; m += 2) {
               Point s = k[m], t = k[m + 1], u = k[2 - m], w = k[3 - m];
               assertTrue(!(s.x == t.x && u.y == w.y && u.y > Math.min(s.y, t.y) && u.y < Math.max(s.y, t.y)
                  && s.x > Math.min(u.x, w.x) && s.x < Math.max(u.x, w.x)), p + " crosses " + q);
            }
         }
      }
   }
}
