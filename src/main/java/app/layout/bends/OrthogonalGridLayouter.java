package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.graph.NodeMap;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.NodeList;
import app.graph.Node2;
import app.graph.ObjectCursor;
import app.graph.Cursor2;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.layout.GraphBounds;
import app.layout.NodeBox;
import app.progress.Monitor;
import app.util.Ordering;
import app.algo.LayoutSession;
import app.algo.PartitionView;
import app.algo.NodeMapFactory;
import app.algo.FlagMaps;
import app.geom.Point;

/**
 * Layout stage that splits large graphs into partitions, lays them out with
 * the core layouter and then routes the edges between partitions one
 * partition at a time with the orthogonal edge router.
 */
public class OrthogonalGridLayouter
  extends    LayoutStage
{
  //~ Static fields/initializers -----------------------------------------------

  private static final boolean DEBUG = false;

  //~ Instance fields ----------------------------------------------------------

  private int threshold = 1000;

  //~ Constructors -------------------------------------------------------------

  /**
   * Constructor
   *
   * @param    next                a  Layouter
   */
  public OrthogonalGridLayouter(Layouter next) {
    setCore(next);
  }

  //~ Methods ------------------------------------------------------------------

  /**
   * Method canLayout
   *
   * @param    graph               a  LayoutGraph
   *
   * @return   a  boolean
   */
  @Override public boolean canLayout(LayoutGraph graph) {
    return getCore().canLayout(graph);
  }

  /**
   * Method setThreshold
   *
   * @param    newThreshold        an int
   */
  public void setThreshold(int newThreshold) {
    threshold = newThreshold;
  }

  /**
   * Method getThreshold
   *
   * @return   an int
   */
  public int getThreshold() {
    return threshold;
  }

  /**
   * Method doLayout
   *
   *
   * @param    graph               a  LayoutGraph
   *
   */
  @Override public void doLayout(LayoutGraph graph) {
    OrthogonalEdgeRouter router = getOrthogonalEdgeRouter();

    if (router == null) {
      throw new IllegalStateException(
        "No OrthogonalEdgeRouter in coreLayouter");
    }

    if (!shouldPartition(graph, router)) {
      getCore().doLayout(graph);

      return;
    }

    NodeMap           partitionOf = graph.createNodeMap();
    int               fewestCells = Integer.MAX_VALUE;
    // Trial partition sizes start at a quarter of the threshold, capped at 200, and double up to
    // at least 2000. With the default 1000 they are 200, 400, 800 and 1600. A size is kept only if
    // both its cell count and its average nodes per partition are below the fewest cells seen so
    // far. On a tie the smaller size stays.
    // The start is at least 2: a size of 0 never doubles, and with 1 a range of two nodes splits
    // into itself.
    int               threshold = Math.max(2, Math.min(getThreshold() / 4, 200));
    int               bestThreshold = threshold;
    int               trialSize = threshold;
    int               maxTrialSize = Math.max(threshold, 2000);

    for (
      Monitor monitor = Monitor.start(graph); trialSize <= maxTrialSize;
        trialSize *= 2) {
      monitor.tick();

      int               partitions = assignIndices(graph, partitionOf, trialSize);
      // partitions is never zero, as assignRange always hands out at least one index.
      int               n = graph.nodeCount() / partitions;
      Set<Rectangle2D>  cells = findBestGridCells(graph, partitionOf);

      // keep the partition size with the fewest grid cells
      if (
        (cells != null) && (cells.size() < fewestCells)
          && (n < fewestCells)) {
        fewestCells   = cells.size();
        bestThreshold = trialSize;
      }
    }

    // Each trial overwrote partitionOf, so the best size is assigned again before the cells and the
    // crossing edges are derived from it.
    int               partitionCount = assignIndices(graph, partitionOf, bestThreshold);
    final Set<Rectangle2D>  gridCells = findBestGridCells(graph, partitionOf);

    // nodes with edges between partitions
    NodeMap             crossingEnds = graph.createNodeMap();
    // An edge whose ends lie in different partitions is flagged and listed, and both its ends are
    // marked. Only these edges are routed in the per-partition pass.
    EdgeMap           edgesToRoute = graph.createEdgeMap();
    EdgeList            crossingEdges = new EdgeList();

    for (
      EdgeIterator it = graph.edgeIterator(); it.hasNext(); it.advance()) {
      Edge edge = it.current();

      if (
        partitionOf.getInt(edge.getSource()) != partitionOf.getInt(edge.getTarget())
      ) {
        edgesToRoute.setBool(edge, true);
        crossingEdges.add(edge);
        crossingEnds.setBool(edge.getSource(), true);
        crossingEnds.setBool(edge.getTarget(), true);
      }
    }

    LayoutSession edgeSession = new LayoutSession(graph);

    // Only edges inside one partition and nodes on no crossing edge are hidden, so restoreAll
    // after the core layout brings back exactly those.
    for (
      EdgeIterator iterator = graph.edgeIterator(); iterator.hasNext();
        iterator.advance()) {
      if (!edgesToRoute.getBool(iterator.current())) {
        edgeSession.hideEdge(iterator.current());
      }
    }

    LayoutSession nodeSession = new LayoutSession(graph);

    for (Cursor2 nodes = graph.getNodeCursor(); nodes.hasNext();
          nodes.advance()) {
      if (!crossingEnds.getBool(nodes.current())) {
        nodeSession.hideNode(nodes.current());
      }
    }

    List<Node2> dummies = null;

    // One node per grid cell, with that cell's size and place, is added before the core layout. It
    // is removed right after, before the sessions are restored.
    if (gridCells != null) {
      // dummy nodes that block the grid cells during the core layout
      dummies = 
             gridCells.stream().map(
               cell -> {

        final Node2 node = graph.createNode();

        graph.setSize(node, cell.getWidth(), cell.getHeight());

        graph.setLocation(node, cell.getX(), cell.getY());

              return(node);

        }
      ).collect(Collectors.toList());
    }

    getCore().doLayout(graph);

    if (dummies != null) {
        
      dummies.forEach(node -> graph.removeNode(node));
    }

    nodeSession.restoreAll();
    edgeSession.restoreAll();

    // The edges inside a partition were hidden above, so every edge is flagged now: each is routed
    // in the partition passes that show it.
    for (EdgeIterator edges = graph.edgeIterator(); edges.hasNext(); edges.advance()) {
      edgesToRoute.setBool(edges.current(), true);
    }

    //APPLY EDGE ROUTING TO RESTORED GRAPH.
    byte      oldMode = router.getMode();
    // Mode and the data map under the selected-edges key are saved here and put back after the
    // pass. A key that had no map is cleared rather than left holding the crossing-edge flags.
    final Object selectedEdgesKey = router.getSelectedEdgesKey();
    DataMap   previousSelection = graph.getDataMap(selectedEdgesKey);

    // Mode 2 and the edge flags under that key hold for every partition's run of the core layouter.
    router.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
    graph.setDataMap(selectedEdgesKey, FlagMaps.wrap(edgesToRoute));

    PartitionView       pass = new PartitionView(graph, partitionOf);
    NodeList            shownNodes = new NodeList();
    EdgeList          shownEdges = new EdgeList();

    pass.begin();

    // Partition indices run from 0 to partitionCount - 1, as handed out by assignRange.
    for (int p = 0; p < partitionCount; p++) {
      Integer partition = new Integer(p);

      pass.show(partition);

      // Edges and nodes collected here for the selected partition are removed from the graph by
      // removeShown once the core layout has run.
      collectIntersecting(shownEdges, shownNodes, crossingEdges, graph);
      // The other partitions are hidden in this pass, so blockers stand in for their nodes while
      // the core runs.
      List<Node2> blockers = placeBlockers(gridCells, crossingEdges, graph);
      getCore().doLayout(graph);
      for (int b = 0; b < blockers.size(); b++) {
        graph.removeNode(blockers.get(b));
      }
      removeShown(shownEdges, shownNodes, graph);
      pass.hide(partition);
    }

    pass.end();

    if (previousSelection != null) {
      graph.setDataMap(selectedEdgesKey, previousSelection);
    } else {
      graph.clearDataMap(selectedEdgesKey);
    }

    router.setMode(oldMode);
    graph.disposeEdgeMap(edgesToRoute);
    graph.releaseNodeMap(crossingEnds);
    graph.releaseNodeMap(partitionOf);
  }

  /**
   * Method getOrthogonalEdgeRouter
   *
   *
   * @return   the first OrthogonalEdgeRouter in the chain of core layouters, or null
   *
   */
  OrthogonalEdgeRouter getOrthogonalEdgeRouter() {
    // Only a router that is also a LayoutChain is found. A last core that is not a LayoutChain is
    // never tested.
    Layouter result = getCore();

    while (result instanceof LayoutChain) {
      if (result instanceof OrthogonalEdgeRouter) {
        return (OrthogonalEdgeRouter) result;
      }

      result = ((LayoutChain) result).getCore();
    }

    return null;
  }

  /**
   * Method removeShown
   *
   *
   * @param    shownNodes          a  NodeList
   * @param    shownEdges          a  EdgeList
   * @param    graph               a  LayoutGraph
   *
   */
  void removeShown(EdgeList shownEdges, NodeList shownNodes, LayoutGraph graph) {
    while (!shownEdges.isEmpty()) {
      graph.removeEdge(shownEdges.removeFirst());
    }

    while (!shownNodes.isEmpty()) {
      graph.removeNode(shownNodes.removeFirst());
    }
  }

  /**
   * Adds one node per grid cell that meets no present node, and one per hidden end of a crossing
   * edge with that end's box, so that a partition pass routes around the nodes it does not show.
   */
  List<Node2> placeBlockers(Set<Rectangle2D> gridCells, EdgeList crossingEdges, LayoutGraph graph) {
    List<Rectangle2D> boxes = new ArrayList<Rectangle2D>();

    if (gridCells != null) {
      for (Rectangle2D cell : gridCells) {
        boolean free = true;

        for (Cursor2 nodes = graph.getNodeCursor(); free && nodes.hasNext(); nodes.advance()) {
          Node2 node = nodes.current();

          free = !cell.intersects(graph.getX(node), graph.getY(node), graph.getWidth(node), graph.getHeight(node));
        }

        if (free) {
          boxes.add(cell);
        }
      }
    }

    Set<Node2> hidden = new HashSet<Node2>();

    for (EdgeIterator edges = crossingEdges.iterator(); edges.hasNext(); edges.advance()) {
      Node2[] ends = {edges.current().getSource(), edges.current().getTarget()};

      for (int i = 0; i < ends.length; i++) {
        if ((ends[i].getGraph() == null) && hidden.add(ends[i])) {
          boxes.add(new Rectangle2D.Double(graph.getX(ends[i]), graph.getY(ends[i]),
                                           graph.getWidth(ends[i]), graph.getHeight(ends[i])));
        }
      }
    }

    List<Node2> blockers = new ArrayList<Node2>();

    for (Rectangle2D box : boxes) {
      Node2 node = graph.createNode();

      graph.setSize(node, box.getWidth(), box.getHeight());
      graph.setLocation(node, box.getX(), box.getY());
      blockers.add(node);
    }

    return blockers;
  }

  /**
   * Method collectIntersecting
   *
   *
   * @param    shownNodes          a  NodeList
   * @param    shownEdges          a  EdgeList
   * @param    graph               a  LayoutGraph
   * @param    crossingEdges       an EdgeList
   *
   */
  void collectIntersecting(EdgeList shownEdges, NodeList shownNodes,
                           EdgeList crossingEdges, LayoutGraph graph) {
    Rectangle2D rect = new Rectangle2D.Double();

    shownEdges.clear();
    shownNodes.clear();

    // These bounds cover every node now in the graph. The 10-unit margin below turns x 100, width
    // 50 into 90 to 160.
    Rectangle2D pieceBounds = GraphBounds.boundsOf(graph, graph.getNodeCursor());

    // buffer bounds with 10 on each side
    pieceBounds.setFrame(pieceBounds.getX() - 10,
                         pieceBounds.getY() - 10, pieceBounds.getWidth() + 20,
                         pieceBounds.getHeight() + 20);

    for (
      EdgeIterator edges = crossingEdges.iterator(); edges.hasNext();
        edges.advance()) {
      Edge edge = edges.current();

      for (
        ObjectCursor points = graph.getPath(edge).iterator();
          points.hasNext(); points.advance()) {
        // Route points are cast to Point, so any other point type throws ClassCastException.
        Point point = (Point) points.current();

        // An edge counts once, on its first route point inside the bounds. Its endpoints that are
        // out of the graph are put back with it.
        if (pieceBounds.contains(point.x, point.y)) {
          shownEdges.add(edge);

          if (edge.getSource().getGraph() == null) {
            graph.reinsertNode(edge.getSource());
            shownNodes.add(edge.getSource());
          }

          if (edge.getTarget().getGraph() == null) {
            graph.reinsertNode(edge.getTarget());
            shownNodes.add(edge.getTarget());
          }

          graph.reinsertEdge(edge);

          break;
        }
      }

      // An endpoint out of the graph is also collected when its box meets the bounds, even if no
      // route point did.
      NodeBox sourceBox = graph.getNodeBox(edge.getSource());

      rect.setFrame(sourceBox.getX(), sourceBox.getY(), sourceBox.getWidth(),
                    sourceBox.getHeight());

      if (edge.getSource().getGraph() == null) {
        if (pieceBounds.intersects(rect)) {
          graph.reinsertNode(edge.getSource());
          shownNodes.add(edge.getSource());
        }
      }

      NodeBox targetBox = graph.getNodeBox(edge.getTarget());

      rect.setFrame(targetBox.getX(), targetBox.getY(), targetBox.getWidth(),
                    targetBox.getHeight());

      if (edge.getTarget().getGraph() == null) {
        if (pieceBounds.intersects(rect)) {
          graph.reinsertNode(edge.getTarget());
          shownNodes.add(edge.getTarget());
        }
      }
    }
  }

  /**
   * Method assignIndices
   *
   *
   * @param    graph               a  LayoutGraph
   * @param    threshold           an int
   * @param    partitionOf         a  NodeMap
   *
   * @return   the number of partitions
   *
   */
  int assignIndices(LayoutGraph graph, NodeMap partitionOf, int threshold) {
    Node2[] nodes = graph.getNodes();

    return assignRange(partitionOf, threshold, nodes, 0, nodes.length,
              new GraphOrderComparator(graph, true),
              new GraphOrderComparator(graph, false),
                       true, 0);
  }

  /**
   * Method assignRange
   *
   *
   * @param    index               an int
   * @param    partitionOf         a  NodeMap
   * @param    nodes               an array of  Node2s
   * @param    low                 an int
   * @param    high                an int
   * @param    threshold           an int
   *
   */
  int assignRange(NodeMap partitionOf, int threshold, Node2[] nodes, int low,
                         int high, Comparator byY, Comparator byX,
                         boolean sortByY, int index) {
    // A range is split only when high - low - 1 reaches threshold. With threshold 200, a range of
    // 200 nodes stays one partition. A range of 201 is sorted and split at low + 100 into 100 and
    // 101 nodes, and each half is sorted on the other axis. The returned value is the next free
    // index, so the top call returns the partition count. That count is at least 1, even with no
    // nodes.
    int length = high - low - 1;

    if (length < threshold) {
      for (int i = low; i < high; i++) {
        partitionOf.setInt(nodes[i], index);
      }

      index++;
    } else {
      Ordering.sort(nodes, low, high, sortByY ? byY : byX);
      index = assignRange(partitionOf, threshold, nodes, low, low + (length / 2),
                          byY, byX, !sortByY, index);
      index = assignRange(partitionOf, threshold, nodes, low + (length / 2), high,
                          byY, byX, !sortByY, index);
    }

    return index;
  }

  /**
   * Method averageNodeSpan
   *
   *
   * @param    graph               a  LayoutGraph
   *
   * @return   a  double
   *
   */
  double averageNodeSpan(LayoutGraph graph) {
    // No nodes gives 0 and avoids dividing by zero. Two nodes of 40 by 20 and 60 by 80 give 200 /
    // 4 = 50.
    if (graph.isEmpty()) {
      return 0;
    }

    double sum = 0;

    for (Cursor2 nodes = graph.getNodeCursor(); nodes.hasNext();
          nodes.advance()) {
      sum += graph.getWidth(nodes.current());
      sum += graph.getHeight(nodes.current());
    }

    return sum / (2 * graph.nodeCount());
  }

  /**
   * Finds the grid cell size that yields the fewest cells, where the nodes
   * with edges between partitions are flagged.
   *
   * @param graph
   * @param partitionOf  partition index of each node
   * @return set of rectangles built with the best cell size, or null
   */
  Set<Rectangle2D> findBestGridCells(LayoutGraph graph,
                                     DataMap partitionOf) {
    final double      size = averageNodeSpan(graph);
    final NodeMap     flags = NodeMapFactory.create(new boolean[graph.nodeCount()]);

    for (
      EdgeIterator edges = graph.edgeIterator(); edges.hasNext();
        edges.advance()) {
      Edge edge = edges.current();

      if (
        partitionOf.getInt(edge.getSource()) != partitionOf.getInt(edge.getTarget())
      ) {
        flags.setBool(edge.getSource(), true);
        flags.setBool(edge.getTarget(), true);
      }
    }

    Set<Rectangle2D>  cells = buildGridCells(graph, flags, size);

    // Null means no unflagged node produced a cell, and then no other size is tried.
    if (cells == null) {
      return null;
    }

    double            bestSize = size;
    double            bestCount = cells.size();
    // From a start size of 50, the finer sizes tried are 25 and 12.5, and the coarser ones 100,
    // 200, 400 and 800. Only a strictly smaller count replaces the best, so the average span wins
    // ties.
    double            newSize = size / 2.0;

    // try finer grid
    while (newSize > 10) {
      Set<Rectangle2D> trialCells = buildGridCells(graph, flags, newSize);

      if ((trialCells != null) && (trialCells.size() < bestCount)) {
        bestSize = newSize;
        bestCount = trialCells.size();
      }

      newSize /= 2;
    }

    // try coarser grid
    newSize = size * 2.0;

    while (newSize < 1000.0) {
      Set<Rectangle2D> trialCells = buildGridCells(graph, flags, newSize);

      if ((trialCells != null) && (trialCells.size() < bestCount)) {
        bestSize = newSize;
        bestCount = trialCells.size();
      }

      newSize *= 2;
    }

    // The trial sets were not kept, so the set for the best size is built again.
    cells = buildGridCells(graph, flags, bestSize);

    return cells;
  }

  /**
   * Imposes a uniform grid of the given cell size:
   * 1) Collect the cells covered by the flagged nodes
   * 2) Add the cells of every other node, or the node's own bounds where it
   *    touches a cell of a flagged node
   * 3) Merge consecutive cells along both axes
   * Returns null if no cell was added.
   */
  Set<Rectangle2D> buildGridCells(LayoutGraph graph,
                                  DataMap flagged,
                                  double size) {
    Set<Rectangle2D>  cells = new HashSet();
    Set<Rectangle2D>  covered = new HashSet();
    Rectangle2D cell = new Rectangle2D.Double();
    double            x = 0;
    double            y = 0;
    double            w = 0;
    double            h = 0;
    double            minX = 0;

    for (
      Cursor2 nodes = graph.getNodeCursor(); nodes.hasNext();
        nodes.advance()) {
      Node2 node = nodes.current();

      if (flagged.getBool(node)) {
        x = graph.getX(node);
        y = graph.getY(node);
        w = graph.getWidth(node);
        h = graph.getHeight(node);
        // Cells align to multiples of size. x 25, width 30 and size 10 cover columns starting at
        // 20, 30, 40 and 50.
        minX = (int) (x / size) * size;

        for (double currX = minX; currX < (x + w); currX += size) {
          double    minY = (int) (y / size) * size;

          for (double currY = minY; currY < (y + h); currY += size) {
            cell.setFrame(currX, currY, size, size);

            if (!covered.contains(cell)) {
              // cell is reused for every probe, so a copy from getBounds2D is stored. Set lookups
              // match rectangles by equal frame.
              covered.add(cell.getBounds2D());
            }
          }
        }
      }
    }

    for (
      Cursor2 nodes = graph.getNodeCursor(); nodes.hasNext();
        nodes.advance()) {
      Node2 node = nodes.current();

      if (flagged.getBool(node)) {
        continue;
      }

      x = graph.getX(node);
      y = graph.getY(node);
      w = graph.getWidth(node);
      h = graph.getHeight(node);
      minX = (int) (x / size) * size;

      nodeCells:
      for (double currX = minX; currX < (x + w); currX += size) {
        double    minY = (int) (y / size) * size;

        for (double currY = minY; currY < (y + h); currY += size) {
          cell.setFrame(currX, currY, size, size);

          // Cells already added for this node before the hit stay in the set.
          if (covered.contains(cell)) {
            // the node touches a cell of a flagged node: use its own bounds
            cell.setFrame(x, y, w, h);
            cells.add(cell.getBounds2D());

            break nodeCells;
          }

          if (!cells.contains(cell)) {
            cells.add(cell.getBounds2D());
          }
        }
      }
    }

    // With no cells there is nothing to merge, and bounds[0] below needs at least one element.
    if (cells.isEmpty()) {
      return null;
    }

    Rectangle2D.Double[]  bounds = cells.toArray(new Rectangle2D.Double[cells.size()]);
    // first merge along x axis

    Ordering.sort(bounds, new RowComparator(this));

    // Only neighbours next to each other in sorted order are joined, and their edges must match
    // exactly as doubles.
    Rectangle2D.Double        current = bounds[0];

    for (int i = 1; i < bounds.length; i++) {
      Rectangle2D.Double next = bounds[i];

      if ((current.getMaxX() == next.getMinX()) && (current.getMinY() == next.getMinY())) {
        // A rectangle's hash follows its frame, so it is taken out of the set before setFrame
        // changes it and put back afterwards. Removing it after the change would leave a stale
        // entry.
        cells.remove(current);
        cells.remove(next);
        current.setFrame(current.x, current.y, current.width + next.width, current.height);
        cells.add(current);
      } else {
        current = next;
      }
    }

    bounds = cells.toArray(new Rectangle2D.Double[cells.size()]);
    // now along y axis

    Ordering.sort(bounds, new RectangleComparator(this));
    current = bounds[0];

    for (int i = 1; i < bounds.length; i++) {
      Rectangle2D.Double next = bounds[i];

      // Vertical joins also need the same left and right edges, so only cells of equal width
      // stack.
      if ((current.getMaxY() == next.getMinY())
              && (current.getMinX() == next.getMinX()) && (current.getMaxX() == next.getMaxX())) {
        cells.remove(current);
        cells.remove(next);
        current.setFrame(current.x, current.y, current.width, current.height + next.height);
        cells.add(current);
      } else {
        current = next;
      }
    }
    return(cells);
  }

  boolean shouldPartition(LayoutGraph graph, OrthogonalEdgeRouter router) {
    // Only mode 0 with at least getThreshold() nodes plus edges takes the partitioned path.
    // Otherwise the core lays out the graph directly.
    if (router.getMode() != OrthogonalEdgeRouter.ROUTE_ALL_EDGES) {
      return false;
    }

    if (
      (graph.nodeCount() + graph.edgeCount()) < getThreshold()
    ) {
      return false;
    }

    return true;
  }
}
