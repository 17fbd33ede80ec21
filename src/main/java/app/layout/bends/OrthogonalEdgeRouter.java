package app.layout.bends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Cursor2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.NodeList;
import app.graph.Node2;
import app.graph.ObjectCursor;
import app.layout.PortCandidateEntry;
import app.layout.PortCandidate;
import app.layout.EndConstraint;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.keys.RouterKeys;

/**
 * Orthogonal edge router. It runs its core layouter (if any) and then gives every edge chosen by
 * the mode an axis-parallel path from the border of its source box to the border of its target
 * box that passes through no other node box where any way around exists. Modes: 0 all edges, 2
 * edges flagged under the selected-edges key, 4 edges at a node flagged under the selected-nodes
 * key.
 * <p>
 * A run: grouped edges are turned round (EdgeGroupPass); the port candidates of each edge end are
 * read from the graph's data (PortCandidateLists, EndConstraint) and more are spread along the
 * node sides (EdgeSpacer); node labels that reach out of their nodes become obstacles
 * (ConflictFinder). The
 * edges, most constrained first (SortedEdgeCopy), are searched on a grid of lines at the clearance
 * around every box, through box centres and ports, and into gaps narrower than twice the
 * clearance; bends, crossings, shared lines, runs closer than the clearance and above all runs
 * through another box cost extra. Edges that cross others are routed once more, the ends on each
 * node side are put in the order of their paths, legs that share a line are moved apart by the
 * gap, and the grouped edges are turned back.
 */
public class OrthogonalEdgeRouter extends LayoutStage {
   public static final Object SELECTED_EDGES_KEY = "OrthogonalEdgeRouter.SELECTED_EDGES";
   public static final Object SELECTED_NODES_KEY = "OrthogonalEdgeRouter.SELECTED_NODES";
   public static final byte ROUTE_ALL_EDGES = 0;
   public static final byte ROUTE_SELECTED_EDGES = 2;
   public static final byte ROUTE_EDGES_AT_SELECTED_NODES = 4;

   // side bits, as in PortSides
   private static final int TOP = 1;
   private static final int BOTTOM = 2;
   private static final int RIGHT = 4;
   private static final int LEFT = 8;
   // search directions: +x, -x, +y, -y; the side a path leaves by / enters by for each
   private static final int[] EXIT_SIDE = {RIGHT, LEFT, BOTTOM, TOP};
   private static final int[] ENTRY_SIDE = {LEFT, RIGHT, TOP, BOTTOM};
   // extra cost per unit of length run on a box's border, less the further from it, none at the
   // clearance
   private static final double NEAR_COST = 3.0;
   // cost per unit of length run through a node box other than the end boxes
   private static final double NODE_CROSSING_COST = 1000.0;
   // On grids of more points than this the estimate of the cost left is weighted by 2: the search
   // then looks at far fewer labels and may miss the least cost by that factor at most.
   private static final int LARGE_GRID = 40000;

   private byte mode = ROUTE_ALL_EDGES;
   private Object selectedEdgesKey = SELECTED_EDGES_KEY;
   private Object selectedNodesKey = SELECTED_NODES_KEY;
   private double clearance = 10.0;
   private double gap = 10.0;
   private double bendCost = 20.0;
   private int crossedNodes;

   // state of one run
   private LayoutGraph graph;
   private DataMap selectedNodes;
   private NodeValueMap endLegs = new NodeValueMap();
   private Node2 currentSource;
   private Node2 currentTarget;
   private Map boxIndex;
   private double[][] boxes;
   private CrossingBox[] verticalCosts;
   private CrossingBox[] horizontalCosts;
   private RoutingCosts costs = new RoutingCosts(NODE_CROSSING_COST);
   private Edge currentEdge;
   private EdgeAssignment assignment;
   private Map portUse;
   private Map usedSteps;
   // buses: node to bus id data, bus id to backbone node
   private DataMap busIds;
   private Map backbones = new HashMap();
   // search state: least cost and previous state per grid state, goal points, states set
   private double[] cost;
   private int[] previous;
   private double[] goalX;
   private double[] goalY;
   private int[] goalD;
   private List touched;
   private double[] window;
   private double estimateWeight;
   private boolean startInTarget;
   private double[] xs;
   private double[] ys;
   private int[][] hBlock;
   private int[][] vBlock;
   private int[][] hNear;
   private int[][] vNear;
   private int[] hUse;
   private int[] vUse;

   public OrthogonalEdgeRouter() {
      super();
   }

   public boolean canLayout(LayoutGraph g) {
      return getCore() == null || getCore().canLayout(g);
   }

   public void doLayout(LayoutGraph g) {
      if (getCore() != null) {
         getCore().doLayout(g);
      }
      route(g);
   }

   public byte getMode() {
      return this.mode;
   }

   public void setMode(byte mode) {
      this.mode = mode;
   }

   public Object getSelectedEdgesKey() {
      return this.selectedEdgesKey;
   }

   public Object getSelectedNodesKey() {
      return this.selectedNodesKey;
   }

   /** Distance kept between paths and the boxes they pass. */
   public double getClearance() {
      return this.clearance;
   }

   public void setClearance(double clearance) {
      this.clearance = Math.max(0.0, clearance);
   }

   /** Thickness of the free strip that stages keep between routed areas. */
   public double getGap() {
      return this.gap;
   }

   public void setGap(double gap) {
      this.gap = Math.max(0.0, gap);
   }

   /** Number of edges of the last run whose path still crosses a foreign node box. */
   public int getCrossedNodeCount() {
      return this.crossedNodes;
   }

   /** A node is flagged when the selected-nodes data marks it. */
   boolean isFlagged(Node2 node) {
      return this.selectedNodes != null && this.selectedNodes.getBool(node);
   }

   /**
    * An edge end is strong (kept at its point) when, in mode 4, it lies on the border of a node that
    * is not selected: only the ends at the selected nodes move.
    */
   static boolean isStrongEnd(OrthogonalEdgeRouter router, Edge e, boolean source) {
      Node2 node = source ? e.getSource() : e.getTarget();
      if (router.mode != ROUTE_EDGES_AT_SELECTED_NODES || router.selectedNodes == null || router.isFlagged(node)) {
         return false;
      }
      LayoutGraph g = router.graph;
      Point p = source ? g.getEdgeRoute(e).getStartPoint() : g.getEdgeRoute(e).getEndPoint();
      double x = g.getX(node);
      double y = g.getY(node);
      double r = x + g.getWidth(node);
      double b = y + g.getHeight(node);
      return p.x >= x && p.x <= r && p.y >= y && p.y <= b && (p.x == x || p.x == r || p.y == y || p.y == b);
   }

   /** Node to the Segment2 of the last leg routed at it. */
   static DataMap endLegsOf(OrthogonalEdgeRouter router) {
      return router.endLegs;
   }

   static Node2 sourceNodeOf(OrthogonalEdgeRouter router) {
      return router.currentSource;
   }

   static Node2 targetNodeOf(OrthogonalEdgeRouter router) {
      return router.currentTarget;
   }

   static Centers centersOf(OrthogonalEdgeRouter router) {
      return new Centers(router.graph);
   }

   /** Position of a node's centre across a vertical (x) or a horizontal (y) leg. */
   static class Centers {
      private final LayoutGraph graph;

      Centers(LayoutGraph graph) {
         this.graph = graph;
      }

      double centerX(Node2 node) {
         return this.graph.getCenterX(node);
      }

      double centerY(Node2 node) {
         return this.graph.getCenterY(node);
      }
   }

   // ---------------------------------------------------------------- run

   private void route(LayoutGraph g) {
      this.graph = g;
      this.endLegs = new NodeValueMap();
      this.selectedNodes = g.getDataMap(this.selectedNodesKey);
      this.crossedNodes = 0;
      EdgeGroupPass groups = new EdgeGroupPass(g);
      groups.assignGroups();
      // Port constraints come from the graph's data. Where there is none, the ends that stay at
      // unselected nodes in mode 4 keep their points.
      boolean ownSourceConstraints = installIfAbsent(g, EndConstraint.SOURCE_KEY, new SourceEndConstraints(this));
      boolean ownTargetConstraints = installIfAbsent(g, EndConstraint.TARGET_KEY, new TargetEndConstraints(this));

      EdgeList chosen = chooseEdges(g);
      EdgeMap sourceInfos = g.createEdgeMap();
      EdgeMap targetInfos = g.createEdgeMap();
      boolean ownSourcePorts = g.getDataMap(PortCandidate.SOURCE_KEY) == null;
      boolean ownTargetPorts = g.getDataMap(PortCandidate.TARGET_KEY) == null;
      for (EdgeIterator it = chosen.iterator(); it.hasNext(); it.advance()) {
         Edge e = it.current();
         Collection s = PortCandidateLists.addConstraintInfo(g, e, PortCandidateLists.copyInfos(g, e, true), true);
         Collection t = PortCandidateLists.addConstraintInfo(g, e, PortCandidateLists.copyInfos(g, e, false), false);
         s = s == null ? new ArrayList(1) : s;
         t = t == null ? new ArrayList(1) : t;
         PortCandidateLists.normalizeInfos(g, e, s, t);
         sourceInfos.set(e, s);
         targetInfos.set(e, t);
      }
      // the edges the group pass turned round swap their two ends' candidates
      groups.swapReversedValues(sourceInfos, targetInfos);
      if (ownSourceConstraints) {
         g.clearDataMap(EndConstraint.SOURCE_KEY);
      }
      if (ownTargetConstraints) {
         g.clearDataMap(EndConstraint.TARGET_KEY);
      }
      // The collections are registered while the edges are ordered and routed.
      if (ownSourcePorts) {
         g.setDataMap(PortCandidate.SOURCE_KEY, sourceInfos);
      }
      if (ownTargetPorts) {
         g.setDataMap(PortCandidate.TARGET_KEY, targetInfos);
      }
      // candidate ports spread along the sides of the nodes with several edges
      this.assignment = new EdgeAssignment(g);
      facingSides(g);
      int spacing = (int) Math.max(1.0, this.gap);
      EdgeSpacer spacer = new EdgeSpacer(new RouterOptions(spacing, spacing, (int) this.clearance, 0, false, false, 1));
      // one candidate per edge and side
      EdgeSpacer.setMultiplier(spacer, 1);
      spacer.spaceEdges(this.assignment);

      EdgeList ordered = new SortedEdgeCopy(g, chosen, this).sortedCopy();
      // node labels reaching out of their nodes are obstacles too, as nodes of their own
      ConflictFinder labels = new ConflictFinder(g);
      labels.findConflicts();
      BusNodeOverride busNodes = buildBuses(g, chosen);
      buildBoxes(g);
      this.portUse = new HashMap();
      // the points the grid lines run through, each once
      PointIndex portPoints = new PointIndex();
      for (EdgeIterator it = ordered.iterator(); it.hasNext(); it.advance()) {
         Edge e = it.current();
         List portLines = new ArrayList();
         if (e.getSource() == e.getTarget()) {
            double[] r = this.boxes[((Integer) this.boxIndex.get(e.getSource())).intValue()];
            portLines.add(new double[] {r[0], r[1]});
            portLines.add(new double[] {r[2], r[3]});
         }
         portLines.addAll(ports(e.getSource(), (Collection) sourceInfos.get(e), 15, true));
         portLines.addAll(ports(e.getTarget(), (Collection) targetInfos.get(e), 15, false));
         for (int k = 0; k < portLines.size(); k++) {
            double[] p = (double[]) portLines.get(k);
            portPoints.add(new Point(p[0], p[1]));
         }
      }
      buildGrid(portPoints);
      this.usedSteps = new HashMap();
      List routed = new ArrayList();
      for (EdgeIterator it = ordered.iterator(); it.hasNext(); it.advance()) {
         routeEdge(g, it.current(), sourceInfos, targetInfos);
         routed.add(it.current());
      }
      // A second round routes the edges that cross or touch others again, most crossings first,
      // now that all other paths are known.
      int[] crossings = countCrossings(g, routed);
      EdgeList again = new EdgeList();
      for (int k = 0; k < routed.size(); k++) {
         Edge e = (Edge) routed.get(k);
         if (crossings[e.getIndex()] > 0 && busOf(e) == null) {
            again.add(e);
         }
      }
      again.sort(new PenaltyComparator2(this, crossings));
      for (EdgeIterator it = again.iterator(); it.hasNext(); it.advance()) {
         releaseEdge(g, it.current());
         routeEdge(g, it.current(), sourceInfos, targetInfos);
      }
      orderEnds(g, routed, sourceInfos, targetInfos);
      separateLegs(g, routed, true);
      separateLegs(g, routed, false);
      busNodes.restore(g);
      for (Iterator it = this.backbones.values().iterator(); it.hasNext();) {
         g.removeNode((Node2) it.next());
      }
      this.crossedNodes = countCrossedNodes(g, routed);
      labels.reset();

      if (ownSourcePorts) {
         g.clearDataMap(PortCandidate.SOURCE_KEY);
      }
      if (ownTargetPorts) {
         g.clearDataMap(PortCandidate.TARGET_KEY);
      }
      g.disposeEdgeMap(sourceInfos);
      g.disposeEdgeMap(targetInfos);
      this.assignment.restore();
      groups.restoreGroups();
      this.assignment = null;
      this.busIds = null;
      this.backbones = new HashMap();
      this.portUse = null;
      this.usedSteps = null;
      this.boxes = null;
      this.boxIndex = null;
      this.hBlock = null;
      this.vBlock = null;
      this.hNear = null;
      this.vNear = null;
      this.verticalCosts = null;
      this.horizontalCosts = null;
      this.cost = null;
      this.previous = null;
      this.touched = null;
   }

   /**
    * For each node with several edges and no port set of its own, a port set naming the sides that
    * face the other ends of its edges, so that candidates are spread over those sides only.
    */
   private void facingSides(LayoutGraph g) {
      for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
         Node2 v = c.current();
         if (v.getDegree() < 2 || this.assignment.getPortSet(v) != null) {
            continue;
         }
         int sides = 0;
         for (EdgeIterator it = v.edges(); it.hasNext(); it.advance()) {
            Node2 other = it.current().opposite(v);
            int side = other == v ? TOP | RIGHT : PortSides.pointSide(g, v, g.getCenter(other));
            sides |= side == (TOP | BOTTOM | LEFT | RIGHT) ? 0 : side;
         }
         if (sides != 0) {
            app.layout.PortCandidateSet set = new app.layout.PortCandidateSet();
            set.addEntry(PortCandidate.ofSides(sides), 1);
            this.assignment.setPortSet(v, set);
         }
      }
   }

   private void routeEdge(LayoutGraph g, Edge e, DataMap sourceInfos, DataMap targetInfos) {
      this.currentSource = e.getSource();
      this.currentTarget = e.getTarget();
      this.currentEdge = e;
      Node2 bus = busOf(e);
      List path;
      if (bus != null) {
         path = busPath(g, e, bus, (Collection) sourceInfos.get(e), (Collection) targetInfos.get(e));
      } else {
         path = e.getSource() == e.getTarget() ? loopPath(e, (Collection) sourceInfos.get(e), (Collection) targetInfos.get(e))
            : findPath(e, (Collection) sourceInfos.get(e), (Collection) targetInfos.get(e));
      }
      CellList points = new CellList();
      points.addAll(path);
      g.setPath(e, points);
      recordLegs(e, path);
   }

   /**
    * Nodes that map to one value under RouterKeys.BUS_NODE_KEY form a bus. For each bus of at least
    * two nodes with a chosen edge between two of them, a BusRouteBuilder picks a backbone segment in
    * a free channel near them and keeps a thin node on it. While the run lasts, the backbone nodes
    * are bus nodes of their own.
    */
   private BusNodeOverride buildBuses(LayoutGraph g, EdgeList chosen) {
      this.backbones = new HashMap();
      this.busIds = g.getDataMap(RouterKeys.BUS_NODE_KEY);
      BusNodeOverride override = new BusNodeOverride();
      if (this.busIds == null) {
         return override;
      }
      Map members = new HashMap();
      for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
         Object id = this.busIds.get(c.current());
         if (id != null) {
            if (!members.containsKey(id)) {
               members.put(id, new NodeList());
            }
            ((NodeList) members.get(id)).add(c.current());
         }
      }
      int spacing = (int) Math.max(1.0, this.gap);
      NodeValueMap ownBus = new NodeValueMap();
      for (EdgeIterator it = chosen.iterator(); it.hasNext(); it.advance()) {
         Edge e = it.current();
         Object id = this.busIds.get(e.getSource());
         if (id == null || e.getSource() == e.getTarget() || !id.equals(this.busIds.get(e.getTarget()))
            || this.backbones.containsKey(id) || ((NodeList) members.get(id)).size() < 2) {
            continue;
         }
         BusRouteBuilder builder = new BusRouteBuilder(new RouterOptions(spacing, spacing, (int) this.clearance, 0, false, false, 1));
         builder.setMaxRoutes(1);
         List routes = builder.route(g, ((NodeList) members.get(id)).cursor());
         for (int k = 0; k < routes.size(); k++) {
            Node2 placement = ((BusCandidate) routes.get(k)).getPlacement();
            if (k == 0) {
               this.backbones.put(id, placement);
               ownBus.put(placement, placement);
            } else {
               g.removeNode(placement);
            }
         }
      }
      override.install(g, ownBus);
      return override;
   }

   /** The backbone node of the bus that joins the edge's two ends, or null. */
   private Node2 busOf(Edge e) {
      if (this.busIds == null || this.backbones.isEmpty() || e.getSource() == e.getTarget()) {
         return null;
      }
      Object id = this.busIds.get(e.getSource());
      return id != null && id.equals(this.busIds.get(e.getTarget())) ? (Node2) this.backbones.get(id) : null;
   }

   /**
    * A bus edge runs from its source to the backbone, along the backbone's middle line and from
    * there to its target. Both halves are searched as edges of their own.
    */
   private List busPath(LayoutGraph g, Edge e, Node2 bus, Collection sourceInfos, Collection targetInfos) {
      Edge toBus = g.createEdge(e.getSource(), bus);
      Edge fromBus = g.createEdge(bus, e.getTarget());
      this.currentEdge = toBus;
      List first = findPath(toBus, sourceInfos, new ArrayList(0));
      this.currentEdge = fromBus;
      List second = findPath(fromBus, new ArrayList(0), targetInfos);
      this.currentEdge = e;
      this.usedSteps.remove(toBus);
      this.usedSteps.remove(fromBus);
      g.removeEdge(toBus);
      g.removeEdge(fromBus);
      double[] r = this.boxes[((Integer) this.boxIndex.get(bus)).intValue()];
      boolean horizontal = r[2] - r[0] >= r[3] - r[1];
      Point a = (Point) first.get(first.size() - 1);
      Point b = (Point) second.get(0);
      List path = new ArrayList(first);
      path.add(horizontal ? new Point(a.x, 0.5 * (r[1] + r[3])) : new Point(0.5 * (r[0] + r[2]), a.y));
      path.add(horizontal ? new Point(b.x, 0.5 * (r[1] + r[3])) : new Point(0.5 * (r[0] + r[2]), b.y));
      path.addAll(second);
      return simplify(path);
   }

   /** Takes back the grid segments and ports the edge's path uses. */
   private void releaseEdge(LayoutGraph g, Edge e) {
      int[] states = (int[]) this.usedSteps.remove(e);
      for (int k = 1; states != null && k < states.length; k++) {
         useStep(states[k - 1] / 4, states[k] / 4, -1);
      }
      CellList path = g.getPath(e);
      usePort(path.get(0), -1);
      usePort(path.get(path.size() - 1), -1);
   }

   private void useStep(int p, int q, int change) {
      if (Math.abs(p - q) == 1) {
         this.hUse[Math.min(p, q)] += change;
      } else {
         this.vUse[Math.min(p, q)] += change;
      }
   }

   /**
    * Puts the ends of the bent edges that leave a node by one side into the order of their paths
    * near the node (FaceComparator), on the points they hold between them, so that their first
    * legs do not cross. Ends that a candidate fixes or that must keep their point stay; a side is
    * left as it is where the moved legs would not be clear of the boxes or would meet more legs of
    * other edges.
    */
   private void orderEnds(LayoutGraph g, List routed, DataMap sourceInfos, DataMap targetInfos) {
      Set movable = new HashSet();
      // the paths of the routed edges, kept up to date while ends move
      Map paths = new HashMap();
      for (int k = 0; k < routed.size(); k++) {
         Edge e = (Edge) routed.get(k);
         paths.put(e, g.getPath(e));
         if (e.getSource() != e.getTarget() && busOf(e) == null && ((CellList) paths.get(e)).size() >= 3) {
            movable.add(e);
         }
      }
      for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
         Node2 v = c.current();
         double[] r = this.boxes[((Integer) this.boxIndex.get(v)).intValue()];
         // top, bottom, left, right: the ends there
         List[] sides = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
         int[] bits = {TOP, BOTTOM, LEFT, RIGHT};
         for (EdgeIterator it = v.edges(); it.hasNext(); it.advance()) {
            Edge e = it.current();
            boolean source = e.getSource() == v;
            if (!movable.contains(e) || fixed((Collection) (source ? sourceInfos : targetInfos).get(e)) || isStrongEnd(this, e, source)) {
               continue;
            }
            CellList path = (CellList) paths.get(e);
            Point a = (Point) path.get(source ? 0 : path.size() - 1);
            Point b = (Point) path.get(source ? 1 : path.size() - 2);
            int side = a.x == b.x ? (b.y < a.y && a.y == r[1] ? 0 : b.y > a.y && a.y == r[3] ? 1 : -1)
               : (b.x < a.x && a.x == r[0] ? 2 : b.x > a.x && a.x == r[2] ? 3 : -1);
            if (side >= 0) {
               sides[side].add(new EdgeEnd(e, RouterOptions.axisValue(a, side < 2), (byte) bits[side], source));
            }
         }
         for (int side = 0; side < 4; side++) {
            if (sides[side].size() > 1) {
               orderSide(g, v, sides[side], side < 2, routed, paths);
            }
         }
      }
   }

   /**
    * The ends are sorted by where the legs at their other nodes lie (PatchDistanceComparator), and
    * then, keeping that order among equals, by their paths near the node.
    */
   private void orderSide(LayoutGraph g, Node2 v, List ends, boolean horizontal, List routed, Map paths) {
      List sorted = new ArrayList();
      double[] along = new double[ends.size()];
      for (int k = 0; k < ends.size(); k++) {
         EdgeEnd end = (EdgeEnd) ends.get(k);
         sorted.add(end.edge);
         along[k] = end.coord;
      }
      Arrays.sort(along);
      // the first legs run across the side
      CellList first = (CellList) paths.get(sorted.get(0));
      Point p = (Point) first.get(((EdgeEnd) ends.get(0)).sourceEnd ? 0 : first.size() - 1);
      Segment2 patch = new Segment2(p.x, p.y, horizontal ? p.x : p.x + 1.0, horizontal ? p.y + 1.0 : p.y, horizontal);
      Collections.sort(sorted, new PatchDistanceComparator(this, v, v, patch));
      Collections.sort(sorted, new FaceComparator(g, v));
      List before = new ArrayList();
      boolean moves = false;
      for (int k = 0; k < sorted.size(); k++) {
         Edge e = (Edge) sorted.get(k);
         CellList path = (CellList) paths.get(e);
         before.add(path);
         Point a = (Point) path.get(e.getSource() == v ? 0 : path.size() - 1);
         moves |= RouterOptions.axisValue(a, horizontal) != along[k];
      }
      if (!moves) {
         return;
      }
      int meetings = meetings(paths, sorted, routed);
      boolean clear = true;
      for (int k = 0; k < sorted.size(); k++) {
         Edge e = (Edge) sorted.get(k);
         CellList path = g.getPath(e);
         int end = e.getSource() == v ? 0 : path.size() - 1;
         int next = e.getSource() == v ? 1 : path.size() - 2;
         int third = e.getSource() == v ? 2 : path.size() - 3;
         Point a = (Point) path.get(end);
         Point b = (Point) path.get(next);
         Point movedA = horizontal ? new Point(along[k], a.y) : new Point(a.x, along[k]);
         Point movedB = horizontal ? new Point(along[k], b.y) : new Point(b.x, along[k]);
         clear &= legClear(e, movedA, movedB) && legClear(e, movedB, (Point) path.get(third));
         path.cellAt(end).setValue(movedA);
         path.cellAt(next).setValue(movedB);
         paths.put(e, path);
      }
      boolean keep = clear && meetings(paths, sorted, routed) <= meetings;
      for (int k = 0; k < sorted.size(); k++) {
         if (!keep) {
            paths.put(sorted.get(k), before.get(k));
         }
         g.setPath((Edge) sorted.get(k), (CellList) paths.get(sorted.get(k)));
      }
   }

   /** How many legs of other routed edges the legs of the edges cross or touch. */
   private static int meetings(Map paths, List edges, List routed) {
      int count = 0;
      for (int k = 0; k < edges.size(); k++) {
         Edge e = (Edge) edges.get(k);
         CellList path = (CellList) paths.get(e);
         for (int m = 0; m + 1 < path.size(); m++) {
            Segment leg = new Segment((Point) path.get(m), (Point) path.get(m + 1));
            for (int o = 0; o < routed.size(); o++) {
               Edge f = (Edge) routed.get(o);
               CellList other = f == e ? null : (CellList) paths.get(f);
               for (int n = 0; other != null && n + 1 < other.size(); n++) {
                  if (PointUtil.intersection(leg, new Segment((Point) other.get(n), (Point) other.get(n + 1)), true) != null) {
                     count++;
                  }
               }
            }
         }
      }
      return count;
   }

   /**
    * Moves the inner legs of one orientation that run on a leg of another edge apart, by the gap,
    * where the moved leg and the legs next to it stay clear of the boxes and off other legs. All
    * such legs are kept in one SweepLine, ordered by their coordinate.
    */
   private void separateLegs(LayoutGraph g, List routed, boolean vertical) {
      double far = Double.MAX_VALUE;
      SweepLine line = new SweepLine(-far, -far, far, far, vertical);
      Map legOf = new HashMap();
      Map recordOf = new HashMap();
      for (int k = 0; k < routed.size(); k++) {
         Edge e = (Edge) routed.get(k);
         CellList path = g.getPath(e);
         for (int m = 1; m + 2 < path.size() && e.getSource() != e.getTarget() && busOf(e) == null; m++) {
            Point a = (Point) path.get(m);
            Point b = (Point) path.get(m + 1);
            if (vertical ? a.x == b.x : a.y == b.y) {
               double position = vertical ? a.x : a.y;
               line.insertSegment(e, position, vertical ? a.y : a.x, vertical ? b.y : b.x);
               for (ObjectCursor it = line.segmentIterator(); it.hasNext(); it.advance()) {
                  SegmentRecord2 record = (SegmentRecord2) it.current();
                  if (record.edge == e && record.position == position && !legOf.containsKey(record)) {
                     SegmentEdge leg = new SegmentEdge((byte) 3, new app.geom.Segment(a, b), e, false, m, vertical, false);
                     legOf.put(record, leg);
                     recordOf.put(leg, record);
                  }
               }
            }
         }
      }
      // The legs of one line that overlap a leg of another edge, by a sweep along each line over
      // the start (3) and end (4) events of its legs: where two legs meet, the end comes first.
      IndexedQueue crowded = new IndexedQueue();
      List events = new ArrayList();
      ObjectCursor it = line.segmentIterator();
      for (boolean more = it != null && it.hasNext(); more;) {
         SegmentRecord2 record = (SegmentRecord2) it.current();
         SegmentEdge leg = (SegmentEdge) legOf.get(record);
         if (leg != null && record.start < record.end) {
            events.add(new SweepEvent3((byte) 3, record.start, leg));
            events.add(new SweepEvent3((byte) 4, record.end, leg));
         }
         it.advance();
         more = it.hasNext();
         if (!more || ((SegmentRecord2) it.current()).position != record.position) {
            Collections.sort(events);
            List open = new ArrayList();
            for (int k = 0; k < events.size(); k++) {
               SweepEvent3 event = (SweepEvent3) events.get(k);
               if (event.getType() == 4) {
                  open.remove(event.getSegment());
                  continue;
               }
               for (int o = 0; o < open.size(); o++) {
                  SegmentEdge other = (SegmentEdge) open.get(o);
                  if (other.getEdge() != event.getSegment().getEdge()) {
                     crowded.register(recordOf.get(other));
                     crowded.register(recordOf.get(event.getSegment()));
                  }
               }
               open.add(event.getSegment());
            }
            events.clear();
         }
      }
      // Each crowded leg is a range along its line that includes the ends where the neighbouring
      // leg turns to the low side. A leg whose two neighbours turn to one side moves to that side
      // first, and of two such legs the inner one moves: it then crosses neither of the other's
      // neighbours.
      double step = Math.max(this.gap, 1.0);
      List ranges = new ArrayList();
      for (Iterator c = crowded.iterator(); c.hasNext();) {
         SegmentRecord2 record = (SegmentRecord2) c.next();
         CellList path = g.getPath(record.edge);
         int m = ((SegmentEdge) legOf.get(record)).getSegmentIndex();
         Point a = (Point) path.get(m);
         Point b = (Point) path.get(m + 1);
         SideClassifier turns = new SideClassifier(record,
            new LevelPoint(RouterOptions.axisValue((Point) path.get(m - 1), vertical), RouterOptions.axisValue(a, !vertical)),
            new LevelPoint(RouterOptions.axisValue((Point) path.get(m + 2), vertical), RouterOptions.axisValue(b, !vertical)));
         byte side = turns.classify(record.position);
         ranges.add(SweepRange.create(record, step, record.position, turns.startPoint.level, side < SideClassifier.HIGH_LOW,
            turns.endPoint.level, side == SideClassifier.LOW_LOW || side == SideClassifier.HIGH_LOW));
      }
      Collections.sort(ranges, new SweepOrderComparator(null));
      for (int k = 0; k < ranges.size(); k++) {
         SweepRange range = (SweepRange) ranges.get(k);
         SegmentRecord2 record = (SegmentRecord2) range.getPayload();
         if (!occupied(line, record, record.position)) {
            continue;
         }
         int first = range.getKind() == SweepRange.KIND_ENTER_OPEN ? -1 : 1;
         for (int n = 1; n <= 4; n++) {
            double to = record.position + (n % 2 == 1 ? first : -first) * ((n + 1) / 2) * step;
            if (!occupied(line, record, to) && moveLeg(g, record.edge, ((SegmentEdge) legOf.get(record)).getSegmentIndex(), to, vertical)) {
               line.moveSegment(record, to);
               break;
            }
         }
      }
   }

   /** Whether another edge's leg lies at the coordinate and overlaps the record's range. */
   private static boolean occupied(SweepLine line, SegmentRecord2 record, double position) {
      for (ObjectCursor it = line.segmentIterator(); it.hasNext(); it.advance()) {
         SegmentRecord2 other = (SegmentRecord2) it.current();
         if (other != record && other.edge != record.edge && other.position == position
            && other.start < record.end && other.end > record.start) {
            return true;
         }
      }
      return false;
   }

   /** Moves leg m of the edge's path to the coordinate if the three legs then are clear. */
   private boolean moveLeg(LayoutGraph g, Edge e, int m, double to, boolean vertical) {
      CellList path = g.getPath(e);
      Point a = (Point) path.get(m);
      Point b = (Point) path.get(m + 1);
      Point movedA = vertical ? new Point(to, a.y) : new Point(a.x, to);
      Point movedB = vertical ? new Point(to, b.y) : new Point(b.x, to);
      Point before = (Point) path.get(m - 1);
      Point after = (Point) path.get(m + 2);
      if (!legClear(e, movedA, movedB) || !legClear(e, before, movedA) || !legClear(e, movedB, after)) {
         return false;
      }
      path.cellAt(m).setValue(movedA);
      path.cellAt(m + 1).setValue(movedB);
      g.setPath(e, path);
      return true;
   }

   /**
    * Whether the axis-parallel leg of the edge from p to q has a length, runs through the inside of
    * no box and keeps the clearance from every box but the edge's end boxes.
    */
   private boolean legClear(Edge e, Point p, Point q) {
      int s = ((Integer) this.boxIndex.get(e.getSource())).intValue();
      int t = ((Integer) this.boxIndex.get(e.getTarget())).intValue();
      for (int b = 0; b < this.boxes.length; b++) {
         if (meets(b, p, q) || b != s && b != t && distance(b, p.x, p.y, q.x, q.y) < this.clearance) {
            return false;
         }
      }
      return !p.equals(q);
   }

   /** Whether the axis-parallel leg from p to q runs through the inside of box b. */
   private boolean meets(int b, Point p, Point q) {
      double[] r = this.boxes[b];
      return Math.min(p.x, q.x) < r[2] && Math.max(p.x, q.x) > r[0] && Math.min(p.y, q.y) < r[3] && Math.max(p.y, q.y) > r[1];
   }

   /** Distance of the axis-parallel leg from (x1, y1) to (x2, y2) to box b, along x or y. */
   private double distance(int b, double x1, double y1, double x2, double y2) {
      double[] r = this.boxes[b];
      double dx = Math.max(r[0] - Math.max(x1, x2), Math.min(x1, x2) - r[2]);
      double dy = Math.max(r[1] - Math.max(y1, y2), Math.min(y1, y2) - r[3]);
      return Math.max(0.0, Math.max(dx, dy));
   }

   /**
    * Crossing and touching points per edge index, found by an IntersectionHandler on every two legs
    * of different edges.
    */
   private int[] countCrossings(LayoutGraph g, List routed) {
      List legs = new ArrayList();
      for (int k = 0; k < routed.size(); k++) {
         Edge e = (Edge) routed.get(k);
         CellList path = g.getPath(e);
         for (int m = 0; m + 1 < path.size(); m++) {
            legs.add(new LegCrossings(e, new Segment((Point) path.get(m), (Point) path.get(m + 1))));
         }
      }
      IntersectionHandler handler = new IntersectionHandler(new RoutingContext());
      sweepCrossings(legs, handler, true);
      sweepCrossings(legs, handler, false);
      int[] count = new int[g.edgeCount()];
      for (int k = 0; k < legs.size(); k++) {
         LegCrossings leg = (LegCrossings) legs.get(k);
         count[leg.getEdge().getIndex()] += leg.getPoints().size();
      }
      return count;
   }

   /**
    * Hands every two legs of different edges that meet to the handler, by a sweep over x (overX)
    * or over y. Over x, each horizontal leg is open from its start to its end event and a vertical
    * leg (a point event) meets the open legs whose y lies in its range; over y only the vertical
    * legs on one line are paired. Starts come before points and points before ends, so legs that
    * touch meet too. An oblique leg is handed over with every leg.
    */
   private static void sweepCrossings(List legs, IntersectionHandler handler, boolean overX) {
      List events = new ArrayList();
      Map legOf = new HashMap();
      for (int k = 0; k < legs.size(); k++) {
         LegCrossings leg = (LegCrossings) legs.get(k);
         Point a = leg.getLeg().getFrom();
         Point b = leg.getLeg().getTo();
         if (overX ? a.y == b.y : a.x == b.x && a.y != b.y) {
            boolean forward = RouterOptions.axisValue(a, overX) <= RouterOptions.axisValue(b, overX);
            SweepEvent4 start = new SweepEvent4(forward ? a : b, forward ? b : a, 0, overX, false, null);
            SweepEvent4 end = new SweepEvent4(forward ? b : a, forward ? a : b, 2, overX, false, null);
            legOf.put(start, leg);
            legOf.put(end, leg);
            events.add(start);
            events.add(end);
         } else if (overX && a.x == b.x) {
            SweepEvent4 point = new SweepEvent4(a, overX, null);
            legOf.put(point, leg);
            events.add(point);
         } else if (overX) {
            for (int m = 0; m < legs.size(); m++) {
               LegCrossings other = (LegCrossings) legs.get(m);
               Point c = other.getLeg().getFrom();
               Point d = other.getLeg().getTo();
               if (other.getEdge() != leg.getEdge() && (m > k || c.x == d.x || c.y == d.y)) {
                  handler.intersect(leg, other);
               }
            }
         }
      }
      Collections.sort(events);
      List open = new ArrayList();
      for (int k = 0; k < events.size(); k++) {
         SweepEvent4 event = (SweepEvent4) events.get(k);
         LegCrossings leg = (LegCrossings) legOf.get(event);
         int kind = SweepEvent4.getKindOf(event);
         if (kind == 2) {
            open.remove(leg);
            continue;
         }
         double from = RouterOptions.axisValue(leg.getLeg().getFrom(), !overX);
         double to = RouterOptions.axisValue(leg.getLeg().getTo(), !overX);
         for (int o = 0; o < open.size(); o++) {
            LegCrossings other = (LegCrossings) open.get(o);
            double across = RouterOptions.axisValue(other.getLeg().getFrom(), !overX);
            if (other.getEdge() != leg.getEdge() && across >= Math.min(from, to) && across <= Math.max(from, to)) {
               handler.intersect(other, leg);
            }
         }
         if (kind == 0) {
            open.add(leg);
         }
      }
   }

   private static boolean installIfAbsent(LayoutGraph g, Object key, DataMap map) {
      if (g.getDataMap(key) != null) {
         return false;
      }
      g.setDataMap(key, map);
      return true;
   }

   /** The edges the mode asks for. */
   private EdgeList chooseEdges(LayoutGraph g) {
      EdgeList chosen = new EdgeList();
      DataMap filter = new AlwaysTrueFilter(null);
      if (this.mode == ROUTE_SELECTED_EDGES) {
         filter = g.getDataMap(this.selectedEdgesKey);
         if (filter == null) {
            return chosen;
         }
      } else if (this.mode == ROUTE_EDGES_AT_SELECTED_NODES) {
         filter = new SelectedNodePredicate(this, this.selectedNodes);
      }
      for (EdgeIterator it = g.edgeIterator(); it.hasNext(); it.advance()) {
         if (filter.getBool(it.current())) {
            chosen.add(it.current());
         }
      }
      return chosen;
   }

   /** Union of the side bits of the candidates; all sides when there is none. */
   private static int sideMask(Collection infos) {
      int mask = 0;
      for (Iterator it = infos.iterator(); it.hasNext();) {
         mask |= ((PortCandidate) it.next()).getSideBits();
      }
      mask &= TOP | BOTTOM | LEFT | RIGHT;
      return mask == 0 ? TOP | BOTTOM | LEFT | RIGHT : mask;
   }

   // ---------------------------------------------------------------- grid

   private void buildBoxes(LayoutGraph g) {
      List nodes = new ArrayList();
      for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
         nodes.add(c.current());
      }
      // boxes from left to right: the events of the sweeps over x then come nearly sorted
      Collections.sort(nodes, new NodeOrderComparator(g));
      int n = nodes.size();
      this.boxes = new double[n][];
      this.verticalCosts = new CrossingBox[n];
      this.horizontalCosts = new CrossingBox[n];
      this.boxIndex = new HashMap();
      for (int i = 0; i < n; i++) {
         Node2 v = (Node2) nodes.get(i);
         double x = g.getX(v);
         double y = g.getY(v);
         double w = g.getWidth(v);
         double h = g.getHeight(v);
         this.boxes[i] = new double[] {x, y, x + w, y + h};
         // crossing costs of vertical legs, and of horizontal legs with x and y swapped
         this.verticalCosts[i] = new CrossingBox(v, x, y, w, h, null, null, null);
         this.horizontalCosts[i] = new CrossingBox(v, y, x, h, w, null, null, null);
         this.verticalCosts[i].index = i;
         this.horizontalCosts[i].index = i;
         this.boxIndex.put(v, Integer.valueOf(i));
      }
   }

   /** Grid lines at the clearance around every box, through box centres and through the ports. */
   private void buildGrid(PointIndex portPoints) {
      List ports = new ArrayList();
      for (Iterator it = portPoints.iterator(); it.hasNext();) {
         ports.add(it.next());
      }
      int n = this.boxes.length;
      double[] xc = new double[3 * n];
      double[] yc = new double[3 * n];
      double c = this.clearance;
      for (int i = 0; i < n; i++) {
         double[] r = this.boxes[i];
         xc[3 * i] = r[0] - c;
         xc[3 * i + 1] = 0.5 * (r[0] + r[2]);
         xc[3 * i + 2] = r[2] + c;
         yc[3 * i] = r[1] - c;
         yc[3 * i + 1] = 0.5 * (r[1] + r[3]);
         yc[3 * i + 2] = r[3] + c;
      }
      double[] px = new double[ports.size()];
      double[] py = new double[ports.size()];
      for (int k = 0; k < ports.size(); k++) {
         Point p = (Point) ports.get(k);
         px[k] = p.x;
         py[k] = p.y;
      }
      this.xs = merge(withMidpoints(xc, 2.0 * c), px);
      this.ys = merge(withMidpoints(yc, 2.0 * c), py);
      int nx = this.xs.length;
      int ny = this.ys.length;
      this.estimateWeight = nx * ny > LARGE_GRID ? 2.0 : 1.0;
      this.cost = new double[4 * nx * ny];
      this.previous = new int[4 * nx * ny];
      Arrays.fill(this.cost, Double.POSITIVE_INFINITY);
      this.hBlock = new int[nx * ny][];
      this.vBlock = new int[nx * ny][];
      this.hNear = new int[nx * ny][];
      this.vNear = new int[nx * ny][];
      this.hUse = new int[nx * ny];
      this.vUse = new int[nx * ny];
      sweepMark(this.hBlock, true, 0.0);
      sweepMark(this.vBlock, false, 0.0);
      if (c > 0) {
         sweepMark(this.hNear, true, c);
         sweepMark(this.vNear, false, c);
      }
   }

   /**
    * Adds every box, grown by grow, to the lists of the grid segments that run through its inside.
    * A sweep over the lines (ys for horizontal segments, xs for vertical ones) meets each box at
    * the open and close events of its CrossingBox; the boxes open at a line are kept in a LinkedItemSet.
    */
   private void sweepMark(int[][] segments, boolean horizontal, double grow) {
      double[] lines = horizontal ? this.ys : this.xs;
      double[] cuts = horizontal ? this.xs : this.ys;
      CrossingBox[] shapes = horizontal ? this.horizontalCosts : this.verticalCosts;
      List events = new ArrayList();
      for (int b = 0; b < this.boxes.length; b++) {
         double[] r = this.boxes[b];
         double lo = (horizontal ? r[1] : r[0]) - grow;
         double hi = (horizontal ? r[3] : r[2]) + grow;
         if (grow == 0.0) {
            events.add(shapes[b].makeEvent(true, lo));
            events.add(shapes[b].makeEvent(false, hi));
         } else {
            double from = (horizontal ? r[0] : r[1]) - grow;
            double to = (horizontal ? r[2] : r[3]) + grow;
            events.add(new SweepEvent(true, lo, from, to, shapes[b]));
            events.add(new SweepEvent(false, hi, from, to, shapes[b]));
         }
      }
      Collections.sort(events);
      SweepEvent[] opened = new SweepEvent[this.boxes.length];
      LinkedItemSet active = new LinkedItemSet();
      int nx = this.xs.length;
      int next = 0;
      for (int j = 0; j < lines.length; j++) {
         for (; next < events.size() && ((SweepEvent) events.get(next)).x < lines[j]; next++) {
            SweepEvent event = (SweepEvent) events.get(next);
            if (event.open) {
               opened[event.shape.index] = event;
               active.insert(event);
            } else {
               active.remove(opened[event.shape.index]);
            }
         }
         // a box that closes on the line does not cover it (one that opens there comes later)
         for (int k = next; k < events.size() && ((SweepEvent) events.get(k)).x == lines[j]; k++) {
            SweepEvent event = (SweepEvent) events.get(k);
            if (!event.open) {
               active.remove(opened[event.shape.index]);
            }
         }
         for (Iterator it = active.iterator(); it.hasNext();) {
            SweepEvent event = (SweepEvent) it.next();
            int i = Arrays.binarySearch(cuts, event.yBegin);
            for (i = Math.max(0, i >= 0 ? i : -i - 2); i + 1 < cuts.length && cuts[i] < event.yEnd; i++) {
               if (cuts[i + 1] > event.yBegin) {
                  int seg = horizontal ? j * nx + i : i * nx + j;
                  segments[seg] = addBlocker(segments[seg], event.shape.index);
               }
            }
         }
      }
   }

   private static int[] addBlocker(int[] blockers, int b) {
      if (blockers == null) {
         return new int[] {b};
      }
      int[] more = Arrays.copyOf(blockers, blockers.length + 1);
      more[blockers.length] = b;
      return more;
   }

   /** Sorted distinct values of both arrays. */
   private static double[] merge(double[] a, double[] b) {
      double[] all = Arrays.copyOf(a, a.length + b.length);
      System.arraycopy(b, 0, all, a.length, b.length);
      Arrays.sort(all);
      int n = 0;
      for (int i = 0; i < all.length; i++) {
         if (n == 0 || all[i] != all[n - 1]) {
            all[n++] = all[i];
         }
      }
      return Arrays.copyOf(all, n);
   }

   /**
    * Sorted distinct values plus the midpoint of every two neighbours closer than limit: where two
    * boxes are closer than twice the clearance, that puts a line into the gap between them.
    */
   private static double[] withMidpoints(double[] values, double limit) {
      double[] sorted = values.clone();
      Arrays.sort(sorted);
      List all = new ArrayList();
      for (int i = 0; i < sorted.length; i++) {
         if (i > 0 && sorted[i] == sorted[i - 1]) {
            continue;
         }
         if (!all.isEmpty() && sorted[i] - ((Double) all.get(all.size() - 1)).doubleValue() < limit) {
            double before = ((Double) all.get(all.size() - 1)).doubleValue();
            // the middle, rounded to three decimals where that keeps it inside the gap
            double middle = NumberRounder.round(0.5 * (before + sorted[i]), 3);
            all.add(Double.valueOf(middle > before && middle < sorted[i] ? middle : 0.5 * (before + sorted[i])));
         }
         all.add(Double.valueOf(sorted[i]));
      }
      double[] result = new double[all.size()];
      for (int i = 0; i < result.length; i++) {
         result[i] = ((Double) all.get(i)).doubleValue();
      }
      Arrays.sort(result);
      return result;
   }

   /** How many boxes of the list are not the end boxes s and t. */
   private static int foreign(int[] boxes, int s, int t) {
      int count = 0;
      for (int i = 0; boxes != null && i < boxes.length; i++) {
         if (boxes[i] != s && boxes[i] != t) {
            count++;
         }
      }
      return count;
   }

   private boolean strictlyInside(int b, double x, double y) {
      double[] r = this.boxes[b];
      return x > r[0] && x < r[2] && y > r[1] && y < r[3];
   }

   private boolean inside(int b, Point p) {
      double[] r = this.boxes[b];
      return p.x >= r[0] && p.x <= r[2] && p.y >= r[1] && p.y <= r[3];
   }

   // ---------------------------------------------------------------- search

   /**
    * Least-cost grid path from a source port to a target port (cost: length, plus the bend cost
    * per turn, plus half the length again per earlier path on the same grid segment, plus three
    * times the length per box closer than the clearance, times the share of the clearance the
    * segment lacks there, plus the node crossing cost of
    * CrossingBox per unit of length inside another box, plus the bend cost per earlier path crossed,
    * plus the port costs). No path turns inside its
    * end boxes. The path is then cut at the two borders.
    */
   private List findPath(Edge e, Collection sourceInfos, Collection targetInfos) {
      int s = ((Integer) this.boxIndex.get(e.getSource())).intValue();
      int t = ((Integer) this.boxIndex.get(e.getTarget())).intValue();
      int sourceMask = sideMask(sourceInfos);
      int targetMask = sideMask(targetInfos);
      List starts = ports(e.getSource(), sourceInfos, sourceMask, true);
      List goals = ports(e.getTarget(), targetInfos, targetMask, false);
      // first near the two boxes; the whole grid if that gives no path or only one through a box
      double[] rs = this.boxes[s];
      double[] rt = this.boxes[t];
      double margin = Math.max(6.0 * this.clearance, 100.0);
      this.window = new double[] {Math.min(rs[0], rt[0]) - margin, Math.min(rs[1], rt[1]) - margin,
         Math.max(rs[2], rt[2]) + margin, Math.max(rs[3], rt[3]) + margin};
      int[] states = search(s, t, starts, goals);
      this.window = null;
      if (states == null || crossesBox(states, s, t)) {
         states = search(s, t, starts, goals);
      }
      if (states == null) {
         states = search(s, t, ports(e.getSource(), sourceInfos, 15, true), ports(e.getTarget(), targetInfos, 15, false));
      }
      List points = new ArrayList();
      if (states == null) {
         // no path on the grid: an L through the two centres
         points.add(new Point(0.5 * (rs[0] + rs[2]), 0.5 * (rs[1] + rs[3])));
         points.add(new Point(0.5 * (rt[0] + rt[2]), 0.5 * (rs[1] + rs[3])));
         points.add(new Point(0.5 * (rt[0] + rt[2]), 0.5 * (rt[1] + rt[3])));
      } else {
         int nx = this.xs.length;
         for (int k = 0; k < states.length; k++) {
            int p = states[k] / 4;
            points.add(new Point(this.xs[p % nx], this.ys[p / nx]));
            if (k > 0) {
               useStep(states[k - 1] / 4, p, 1);
            }
         }
         this.usedSteps.put(e, states);
      }
      List path = simplify(clip(points, s, t));
      usePort(path.get(0), 1);
      usePort(path.get(path.size() - 1), 1);
      return path;
   }

   /**
    * Where a path may leave (source) or enter a node, as {x, y, direction, cost}: a fixed point of
    * the end's candidates on the border, else the candidates the EdgeSpacer spread along the
    * node's sides (used ones cost more), else the box centre, left straight by any allowed side.
    */
   private List ports(Node2 v, Collection infos, int mask, boolean source) {
      double[] r = this.boxes[((Integer) this.boxIndex.get(v)).intValue()];
      List result = new ArrayList();
      for (Iterator it = infos.iterator(); it.hasNext();) {
         PortCandidate info = (PortCandidate) it.next();
         if (info.isFixed()) {
            addBorderPort(result, r, info.getX(), info.getY(), info.getSideBits() & mask, 0.0, source);
         }
      }
      double cx = 0.5 * (r[0] + r[2]);
      double cy = 0.5 * (r[1] + r[3]);
      app.layout.PortCandidateSet spread = this.assignment.getPortSet(v);
      if (result.isEmpty() && spread != null) {
         for (Iterator it = spread.iterator(); it.hasNext();) {
            PortCandidate info = ((PortCandidateEntry) it.next()).getInfo();
            if (info.isFixed()) {
               double x = cx + info.getX();
               double y = cy + info.getY();
               double cost = (info.getCost() + 3.0 * portUses(x, y)) * this.bendCost;
               addBorderPort(result, r, x, y, info.getSideBits() & mask, cost, source);
            }
         }
      }
      if (result.isEmpty() || !fixed(infos)) {
         // the middle of a side costs more than a spread candidate, and more again per edge there
         double extra = result.isEmpty() ? 0.0 : this.bendCost;
         double[][] middle = {{r[2], cy}, {r[0], cy}, {cx, r[3]}, {cx, r[1]}};
         for (int d = 0; d < 4; d++) {
            if (((source ? EXIT_SIDE[d] : ENTRY_SIDE[d]) & mask) != 0) {
               int m = source ? d : d ^ 1;
               result.add(new double[] {cx, cy, d, extra + 3.0 * portUses(middle[m][0], middle[m][1]) * this.bendCost});
            }
         }
      }
      return result;
   }

   private static boolean fixed(Collection infos) {
      for (Iterator it = infos.iterator(); it.hasNext();) {
         if (((PortCandidate) it.next()).isFixed()) {
            return true;
         }
      }
      return false;
   }

   /** Adds the port at (x, y), snapped onto r, for each side in sides that the point lies on. */
   private static void addBorderPort(List ports, double[] r, double x, double y, int sides, double cost, boolean source) {
      double eps = 1.0E-6;
      if (x < r[0] - eps || x > r[2] + eps || y < r[1] - eps || y > r[3] + eps) {
         return;
      }
      double[][] at = {{Math.max(r[0], Math.min(r[2], x)), r[1]}, {Math.max(r[0], Math.min(r[2], x)), r[3]},
         {r[2], Math.max(r[1], Math.min(r[3], y))}, {r[0], Math.max(r[1], Math.min(r[3], y))}};
      boolean[] on = {Math.abs(y - r[1]) < eps, Math.abs(y - r[3]) < eps, Math.abs(x - r[2]) < eps, Math.abs(x - r[0]) < eps};
      int[] side = {TOP, BOTTOM, RIGHT, LEFT};
      for (int k = 0; k < 4; k++) {
         if (on[k] && (side[k] & sides) != 0) {
            for (int d = 0; d < 4; d++) {
               if ((source ? EXIT_SIDE[d] : ENTRY_SIDE[d]) == side[k]) {
                  ports.add(new double[] {at[k][0], at[k][1], d, cost});
               }
            }
         }
      }
   }

   private int portUses(double x, double y) {
      Integer uses = (Integer) this.portUse.get(new Point(x, y));
      return uses == null ? 0 : uses.intValue();
   }

   private void usePort(Object point, int change) {
      Point p = (Point) point;
      this.portUse.put(p, Integer.valueOf(portUses(p.x, p.y) + change));
   }

   private int pointId(double x, double y) {
      return Arrays.binarySearch(this.ys, y) * this.xs.length + Arrays.binarySearch(this.xs, x);
   }

   /**
    * States (point * 4 + direction) of the best path from a start port to a goal port, or null.
    * The labels are ordered by cost plus the weighted estimate of the cost left.
    */
   private int[] search(int s, int t, List starts, List goals) {
      int nx = this.xs.length;
      this.goalX = new double[goals.size()];
      this.goalY = new double[goals.size()];
      this.goalD = new int[goals.size()];
      int[] goalStates = new int[goals.size()];
      double[] goalCost = new double[goals.size()];
      int[] goalPrevious = new int[goals.size()];
      Arrays.fill(goalCost, Double.POSITIVE_INFINITY);
      for (int g = 0; g < goals.size(); g++) {
         double[] p = (double[]) goals.get(g);
         this.goalX[g] = p[0];
         this.goalY[g] = p[1];
         this.goalD[g] = (int) p[2];
         goalStates[g] = pointId(p[0], p[1]) * 4 + (int) p[2];
      }
      this.touched = new ArrayList();
      int[] result = null;
      // ascending cost: the reverse of the descending candidate order
      PriorityQueue queue = new PriorityQueue(64, Collections.reverseOrder(new DescendingCostComparator()));
      this.startInTarget = false;
      for (int k = 0; k < starts.size(); k++) {
         double[] p = (double[]) starts.get(k);
         this.startInTarget |= strictlyInside(t, p[0], p[1]);
         relax(queue, -1, pointId(p[0], p[1]), (int) p[2], p[3], s, t);
      }
      while (!queue.isEmpty()) {
         CostCandidate label = (CostCandidate) queue.poll();
         if (label.point < 0) {
            // a goal port reached: its label carries -1 - index
            result = trace(this.previous, goalPrevious[-1 - label.point]);
            break;
         }
         int state = label.point * 4 + label.direction;
         double reached = this.cost[state];
         if (label.minCost > reached + this.estimateWeight * distanceLeft(label.point, label.direction) - 1.0E-6 * reached + 1.0E-9) {
            continue;
         }
         for (int g = 0; g < goalStates.length; g++) {
            double c = reached + ((double[]) goals.get(g))[3];
            if (goalStates[g] == state && c < goalCost[g]) {
               goalCost[g] = c;
               goalPrevious[g] = state;
               queue.add(new CostCandidate(c, -1 - g, 0));
            }
         }
         double x = this.xs[label.point % nx];
         double y = this.ys[label.point / nx];
         boolean turnable = !strictlyInside(s, x, y) && !strictlyInside(t, x, y);
         for (int d = 0; d < 4; d++) {
            if (d == label.direction || turnable && d / 2 != label.direction / 2) {
               relax(queue, state, label.point, d, reached + (d == label.direction ? 0.0 : this.bendCost), s, t);
            }
         }
      }
      for (int k = 0; k < this.touched.size(); k++) {
         this.cost[((Integer) this.touched.get(k)).intValue()] = Double.POSITIVE_INFINITY;
      }
      return result;
   }

   private static boolean has(int[] boxes, int b) {
      for (int k = 0; boxes != null && k < boxes.length; k++) {
         if (boxes[k] == b) {
            return true;
         }
      }
      return false;
   }

   /** Whether an earlier path runs across the grid point, at right angles to direction d. */
   private boolean crosses(int point, int d) {
      int nx = this.xs.length;
      if (d < 2) {
         return point < this.vUse.length && this.vUse[point] > 0 || point >= nx && this.vUse[point - nx] > 0;
      }
      return point % nx < nx - 1 && this.hUse[point] > 0 || point % nx > 0 && this.hUse[point - 1] > 0;
   }

   /** Whether a step of the path runs through a box other than s and t. */
   private boolean crossesBox(int[] states, int s, int t) {
      for (int k = 1; k < states.length; k++) {
         int p = states[k - 1] / 4;
         int q = states[k] / 4;
         int[] blockers = Math.abs(p - q) == 1 ? this.hBlock[Math.min(p, q)] : this.vBlock[Math.min(p, q)];
         if (foreign(blockers, s, t) > 0) {
            return true;
         }
      }
      return false;
   }

   /**
    * A lower bound of the cost left from the grid point, heading d, to the nearest goal port: the
    * Manhattan distance plus the bend cost of the turns that are needed at least.
    */
   private double distanceLeft(int point, int d) {
      int nx = this.xs.length;
      double x = this.xs[point % nx];
      double y = this.ys[point / nx];
      double best = Double.POSITIVE_INFINITY;
      for (int g = 0; g < this.goalX.length; g++) {
         double dx = this.goalX[g] - x;
         double dy = this.goalY[g] - y;
         int turns;
         if (d == this.goalD[g]) {
            boolean ahead = d == 0 ? dy == 0 && dx >= 0 : d == 1 ? dy == 0 && dx <= 0 : d == 2 ? dx == 0 && dy >= 0 : dx == 0 && dy <= 0;
            turns = ahead ? 0 : 2;
         } else {
            turns = d / 2 == this.goalD[g] / 2 ? 2 : 1;
         }
         best = Math.min(best, Math.abs(dx) + Math.abs(dy) + turns * this.bendCost);
      }
      return best;
   }

   /** Moves from point one grid step in direction d if the segment there is free. */
   private void relax(PriorityQueue queue, int fromState, int point, int d, double base, int s, int t) {
      int nx = this.xs.length;
      int i = point % nx;
      int j = point / nx;
      int next;
      int[] blockers;
      int[] near;
      int use;
      double length;
      if (d < 2) {
         int ni = d == 0 ? i + 1 : i - 1;
         if (ni < 0 || ni >= nx) {
            return;
         }
         int seg = j * nx + Math.min(i, ni);
         blockers = this.hBlock[seg];
         near = this.hNear[seg];
         use = this.hUse[seg];
         length = Math.abs(this.xs[ni] - this.xs[i]);
         next = j * nx + ni;
      } else {
         int nj = d == 2 ? j + 1 : j - 1;
         if (nj < 0 || nj >= this.ys.length) {
            return;
         }
         int seg = Math.min(j, nj) * nx + i;
         blockers = this.vBlock[seg];
         near = this.vNear[seg];
         use = this.vUse[seg];
         length = Math.abs(this.ys[nj] - this.ys[j]);
         next = nj * nx + i;
      }
      if (this.window != null && (this.xs[next % nx] < this.window[0] || this.ys[next / nx] < this.window[1]
         || this.xs[next % nx] > this.window[2] || this.ys[next / nx] > this.window[3])) {
         return;
      }
      // A path does not go back into its source box, and once in its target box it does not leave.
      boolean fromInsideS = strictlyInside(s, this.xs[i], this.ys[j]);
      boolean fromInsideT = strictlyInside(t, this.xs[i], this.ys[j]);
      if (has(blockers, s) && !fromInsideS
         || fromInsideT && !this.startInTarget && !strictlyInside(t, this.xs[next % nx], this.ys[next / nx])) {
         return;
      }
      double crossing = 0.0;
      for (int k = 0; blockers != null && k < blockers.length; k++) {
         crossing += d < 2
            ? this.horizontalCosts[blockers[k]].crossingCost(this.currentEdge, this.ys[j], Math.min(this.xs[i], this.xs[next % nx]), Math.max(this.xs[i], this.xs[next % nx]), this.costs)
            : this.verticalCosts[blockers[k]].crossingCost(this.currentEdge, this.xs[i], Math.min(this.ys[j], this.ys[next / nx]), Math.max(this.ys[j], this.ys[next / nx]), this.costs);
      }
      double nearness = 0.0;
      for (int k = 0; near != null && k < near.length; k++) {
         nearness += 1.0 - distance(near[k], this.xs[i], this.ys[j], this.xs[next % nx], this.ys[next / nx]) / this.clearance;
      }
      double c = base + length * (1.0 + 0.5 * use + NEAR_COST * nearness + crossing);
      if (crosses(next, d)) {
         c += this.bendCost;
      }
      int state = next * 4 + d;
      if (c < this.cost[state]) {
         if (this.cost[state] == Double.POSITIVE_INFINITY) {
            this.touched.add(Integer.valueOf(state));
         }
         this.cost[state] = c;
         this.previous[state] = fromState == -1 ? -1 - point : fromState;
         // among equal estimates the label that got further comes first
         queue.add(new CostCandidate(c + this.estimateWeight * distanceLeft(next, d) - 1.0E-6 * c, next, d));
      }
   }

   private static int[] trace(int[] previous, int state) {
      List chain = new ArrayList();
      int current = state;
      while (current >= 0) {
         chain.add(Integer.valueOf(current));
         current = previous[current];
      }
      // -1 - start point: the start is stored with the first direction
      int first = ((Integer) chain.get(chain.size() - 1)).intValue();
      chain.add(Integer.valueOf((-1 - current) * 4 + first % 4));
      int[] result = new int[chain.size()];
      for (int k = 0; k < result.length; k++) {
         result[k] = ((Integer) chain.get(result.length - 1 - k)).intValue();
      }
      return result;
   }

   /** Cuts the path where it first leaves the source box and where it next reaches the target box. */
   private List clip(List points, int s, int t) {
      int last = 0;
      while (last + 1 < points.size() && inside(s, (Point) points.get(last + 1))) {
         last++;
      }
      List result = new ArrayList();
      if (last == points.size() - 1) {
         // the target centre lies in the source box: join the two centres
         result.add(points.get(0));
         result.add(points.get(points.size() - 1));
         return result;
      }
      result.add(borderPoint(this.boxes[s], (Point) points.get(last), (Point) points.get(last + 1), true));
      for (int k = last + 1; k < points.size(); k++) {
         Point p = (Point) points.get(k);
         if (inside(t, p)) {
            result.add(borderPoint(this.boxes[t], (Point) points.get(k - 1), p, false));
            return result;
         }
         result.add(p);
      }
      return result;
   }

   /** Where the axis-parallel leg a-b leaves (exit) or enters the box r. */
   private static Point borderPoint(double[] r, Point a, Point b, boolean exit) {
      VertexOrder order = exit ? new VertexOrder(b, a) : new VertexOrder(a, b);
      if (VertexOrder.sameRowOf(order)) {
         double x = order.firstRightOfSecond() ? r[2] : r[0];
         return new Point(x, a.y);
      }
      double y = order.firstBelowSecond() ? r[3] : r[1];
      return new Point(a.x, y);
   }

   /** Drops repeated points and the middle points of straight runs. */
   private static List simplify(List points) {
      List result = new ArrayList();
      for (int k = 0; k < points.size(); k++) {
         Point p = (Point) points.get(k);
         if (!result.isEmpty() && p.equals(result.get(result.size() - 1))) {
            continue;
         }
         if (result.size() >= 2) {
            Point a = (Point) result.get(result.size() - 2);
            Point b = (Point) result.get(result.size() - 1);
            if (a.x == b.x && b.x == p.x || a.y == b.y && b.y == p.y) {
               result.remove(result.size() - 1);
            }
         }
         result.add(p);
      }
      if (result.size() == 1) {
         result.add(result.get(0));
      }
      return result;
   }

   /**
    * A self-loop leaves by the middle of a side its source end allows and comes back by the middle
    * of another side, searched like any path. Without a grid path it runs round the top right
    * corner at the clearance.
    */
   private List loopPath(Edge e, Collection sourceInfos, Collection targetInfos) {
      int b = ((Integer) this.boxIndex.get(e.getSource())).intValue();
      double[] r = this.boxes[b];
      double cx = 0.5 * (r[0] + r[2]);
      double cy = 0.5 * (r[1] + r[3]);
      List starts = new ArrayList();
      List goals = new ArrayList();
      int sourceMask = sideMask(sourceInfos);
      int targetMask = sideMask(targetInfos);
      double[][] middle = {{r[2], cy}, {r[0], cy}, {cx, r[3]}, {cx, r[1]}};
      for (int d = 0; d < 4; d++) {
         if ((EXIT_SIDE[d] & sourceMask) != 0) {
            starts.add(new double[] {middle[d][0], middle[d][1], d, 0.0});
         }
         if ((ENTRY_SIDE[d] & targetMask & ~sourceMask) != 0) {
            goals.add(new double[] {middle[d ^ 1][0], middle[d ^ 1][1], d, 0.0});
         }
      }
      int[] states = goals.isEmpty() ? null : search(b, b, starts, goals);
      List points = new ArrayList();
      if (states != null) {
         int nx = this.xs.length;
         for (int k = 0; k < states.length; k++) {
            int p = states[k] / 4;
            points.add(new Point(this.xs[p % nx], this.ys[p / nx]));
            if (k > 0) {
               useStep(states[k - 1] / 4, p, 1);
            }
         }
         this.usedSteps.put(e, states);
         return simplify(points);
      }
      double c = Math.max(this.clearance, 1.0);
      points.add(new Point(cx, r[1]));
      points.add(new Point(cx, r[1] - c));
      points.add(new Point(r[2] + c, r[1] - c));
      points.add(new Point(r[2] + c, cy));
      points.add(new Point(r[2], cy));
      return points;
   }

   /** Keeps the first and last leg of the edge as Segment2 at its end nodes. */
   private void recordLegs(Edge e, List path) {
      Point a = (Point) path.get(0);
      Point b = (Point) path.get(1);
      this.endLegs.put(e.getSource(), new Segment2(a.x, a.y, b.x, b.y, a.x == b.x));
      a = (Point) path.get(path.size() - 2);
      b = (Point) path.get(path.size() - 1);
      this.endLegs.put(e.getTarget(), new Segment2(a.x, a.y, b.x, b.y, a.x == b.x));
   }

   /**
    * Counts the routed edges one of whose legs overlaps a node box other than its end boxes, with
    * the overlap search of IntersectionGraph.
    */
   private int countCrossedNodes(LayoutGraph g, List routed) {
      List rects = new ArrayList();
      for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance()) {
         Node2 v = c.current();
         rects.add(new NodeRect(new IntersectionGraph.Item(v, (byte) 0), g.getX(v), g.getY(v), g.getWidth(v), g.getHeight(v)));
      }
      List legItems = new ArrayList();
      for (int k = 0; k < routed.size(); k++) {
         Edge e = (Edge) routed.get(k);
         CellList path = g.getPath(e);
         for (int m = 0; m + 1 < path.size(); m++) {
            Point a = (Point) path.get(m);
            Point b = (Point) path.get(m + 1);
            IntersectionGraph.Item item = new IntersectionGraph.Item(e, (byte) 1);
            legItems.add(item);
            rects.add(new NodeRect(item, Math.min(a.x, b.x) - 0.01, Math.min(a.y, b.y) - 0.01, Math.abs(a.x - b.x) + 0.02, Math.abs(a.y - b.y) + 0.02));
         }
      }
      IntersectionGraph overlaps = new IntersectionGraph(rects);
      List crossing = new ArrayList();
      for (int k = 0; overlaps.hasChanged() && k < legItems.size(); k++) {
         IntersectionGraph.Item item = (IntersectionGraph.Item) legItems.get(k);
         Edge e = (Edge) item.element;
         for (Iterator it = overlaps.overlapsOf(item).iterator(); it.hasNext();) {
            Object node = ((IntersectionGraph.Item) it.next()).element;
            if (node != e.getSource() && node != e.getTarget() && !crossing.contains(e)) {
               crossing.add(e);
            }
         }
      }
      return crossing.size();
   }
}
