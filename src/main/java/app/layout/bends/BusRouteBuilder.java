/*
 * Computes straight bus segments for a group of nodes. route first sets the node bounds and the
 * padded bounds, which every later step reads, then collects free channel rectangles, turns each
 * into a segment through its center, and passes the candidates to selectRoutes. List index 0 holds
 * horizontal candidates (orientation true) and index 1 vertical ones. Candidates are applied to
 * the graph as they are processed, and selectRoutes removes the placement node of each rejected
 * one. collectCandidates is a separate entry point that applies every segment it takes.
 */
package app.layout.bends;

import app.geom.Point;
import app.graph.CellList;
import app.graph.NodeMap;
import app.graph.Cursor2;
import app.graph.Node2;
import app.graph.RouterDebugInfo;
import app.layout.GraphBounds;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Finds straight bus segments in the free channels of the padded graph bounds, in two
 * orientations. It keeps at most maxRoutes per orientation, chosen by length, spacing and distance
 * cost.
 */
class BusRouteBuilder {
   private final RouterOptions options;
   /**
    * Fixed at 0.4: assignCosts caps each per-node gap at this share of the padded size, so a
    * padded width of 500 caps horizontal gaps at 200.
    */
   private final double spacingRatio;
   /**
    * Stored here and read from outside through allowFallbackOf.
    */
   private boolean allowFallback;
   /**
    * Length threshold used by filterByLength and collectCandidates.
    */
   private double minLength;
   /**
    * Per-orientation cap on accepted routes; result lists are sized for twice this value.
    */
   private int maxRoutes;
   /**
    * nodeBox grown by initBounds; it bounds the channel search and centers the fallback segment.
    */
   private Rectangle2D expandedBounds;
   /**
    * Bounds of the bus nodes; a channel that does not intersect it marks its candidate as outside.
    */
   private Rectangle2D nodeBox;
   /**
    * Placement codes for buildSegment; within this class only SIDE_CENTER is passed.
    */
   private static final byte SIDE_CENTER = 0;
   private static final byte SIDE_RIGHT = 1;
   private static final byte SIDE_BOTTOM = 2;
   private static final byte SIDE_LEFT = 3;
   private static final byte SIDE_TOP = 4;

   BusRouteBuilder(RouterOptions opts) {
      options = opts;
      spacingRatio = 0.4;
      allowFallback = false;
   }

   int getMaxRoutes() {
      return maxRoutes;
   }

   void setMaxRoutes(int limit) {
      maxRoutes = limit;
   }

   double getMinLength() {
      return minLength;
   }

   void setMinLength(double value) {
      minLength = value;
   }

   boolean isAllowFallback() {
      return allowFallback;
   }

   void setAllowFallback(boolean fallback) {
      allowFallback = fallback;
   }

   /**
    * bus supplies the nodes whose bounds form nodeBox and which assignCosts measures against; the
    * result is the list built by selectRoutes.
    */
   List route(LayoutGraph graph, Cursor2 bus) {
      initBounds(graph, bus);
      boolean[] orientations = new boolean[]{true, false};
      List[] channels = new List[]{new CellList(), new CellList()};
      findChannels(graph, orientations[0], channels[0]);
      findChannels(graph, orientations[1], channels[1]);
      List[] candidates = new List[]{new CellList(), new CellList()};
      // The first pass snaps segments to the grid when detours are on, and snapping can reject a
      // channel.
      addCandidates(channels[0], candidates[0], orientations[0], this.options.isUseDetour());
      addCandidates(channels[1], candidates[1], orientations[1], this.options.isUseDetour());
      // If either orientation ends up empty, both lists are filled again without snapping; the
      // lists are not cleared first, so an orientation that already had candidates also gains
      // unsnapped ones.
      if (hasEmptyList(candidates) && this.options.isUseDetour()) {
         addCandidates(channels[0], candidates[0], orientations[0], false);
         addCandidates(channels[1], candidates[1], orientations[1], false);
      }

      // Last resort: a 20-unit horizontal segment through the padded center, so a center of
      // (100,50) gives (90,50) to (110,50), marked outside and added to the horizontal list only.
      if (hasEmptyList(candidates)) {
         Segment fallback = new Segment(this.expandedBounds.getCenterX() - 10.0, this.expandedBounds.getCenterY(), this.expandedBounds.getCenterX() + 10.0, this.expandedBounds.getCenterY());
         candidates[0].add(new BusCandidate(fallback, true, this.expandedBounds));
      }

      return selectRoutes(graph, candidates, bus);
   }

   /**
    * Turns each list's sorted segments into candidates and applies each one to the graph. The
    * first segment of a list is always taken; later ones stop at the first one shorter than
    * minLength, or once maxRoutes are taken.
    */
   List collectCandidates(LayoutGraph graph, List[] routes) {
      int flag = ControlFlags.FLAG;
      List result = new ArrayList(2 * this.maxRoutes);
      boolean[] orientations = new boolean[]{true, false};
      int m = 0;

      while (true) {
         int index = m;
         scan:
         while (true) {
            if (index < orientations.length) {
               if (!routes[m].isEmpty()) {
                  // Sorting is in place, so the caller's lists are reordered.
                  Collections.sort(routes[m], new ReverseValueComparator(this));
                  int count = 0;
                  Iterator it = routes[m].iterator();

                  do {
                     if (!it.hasNext()) {
                        break;
                     }

                     app.geom.Segment seg = (app.geom.Segment)it.next();
                     index = count;
                     if (flag != 0) {
                        continue scan;
                     }

                     // Index holds count here, so the first segment bypasses both the length limit
                     // and the maxRoutes limit, even when maxRoutes is 0.
                     if (index > 0 && (seg.getLength() < this.minLength || count >= this.maxRoutes)) {
                        break;
                     }

                     Point start = seg.getStart();
                     Point end = seg.getEnd();
                     // Each taken segment is converted to the local Segment type and applied to
                     // the graph right away.
                     BusCandidate route = new BusCandidate(new Segment(start.getX(), start.getY(), end.getX(), end.getY()));
                     route.applyTo(graph);
                     result.add(route);
                     ++count;
                  } while (flag == 0);
               }

               ++m;
               if (flag == 0) {
                  break;
               }
            }

            return result;
         }
      }
   }

   private void initBounds(LayoutGraph graph, Cursor2 bus) {
      this.nodeBox = GraphBounds.boundsOf(graph, bus);
      // Example: node margin 10, edge spacing 15 and offset 5 give pad 15 and a margin of 20 with
      // detours or 30 without, so a 100x60 box at (0,0) grows to 140x100 at (-20,-20) with
      // detours.
      int pad = Math.max(this.options.getNodeMargin(), this.options.getEdgeSpacing());
      double extra = this.options.isUseDetour() ? (double)(pad + this.options.getOffset()) : (double)(2 * pad);
      this.expandedBounds = new Rectangle2D.Double(this.nodeBox.getX() - extra, this.nodeBox.getY() - extra, this.nodeBox.getWidth() + 2.0 * extra, this.nodeBox.getHeight() + 2.0 * extra);
   }

   private void findChannels(LayoutGraph g, boolean rotated, List out) {
      RectangleCollector callback = new RectangleCollector(this, out);
      // The search covers all nodes and ports of the graph, not only the bus nodes, within the
      // padded bounds; RectangleCollector appends each channel to out.
      ChannelFinder.find(callback, g, rotated, this.expandedBounds, g.getNodeCursor(), g.getPortCursor());
   }

   private void addCandidates(Collection channels, List target, boolean rotated, boolean strict) {
      int flag = ControlFlags.FLAG;
      for (Rectangle2D channel : (Collection<Rectangle2D>)channels) {
         // strict turns on grid snapping; a channel whose snapped segment fails comes back null
         // and is skipped.
         Segment seg = buildSegment(channel, SIDE_CENTER, rotated, strict, this.options.getGrid().getStep(), this.options.getOffset());
         if (seg == null) {
            continue;
         }

         // outside is set when the channel lies clear of the bus node bounds.
         boolean outside = !this.nodeBox.intersects(channel);
         target.add(new BusCandidate(seg, outside, channel));
         if (flag != 0) {
            break;
         }
      }
   }

   /**
    * For each orientation, keeps the length-filtered candidates in cost order and accepts up to
    * maxRoutes that stay clear of routes already chosen from either list. Every rejected
    * candidate's edge is released, and the final list is ordered by cost across both orientations.
    */
   private List selectRoutes(LayoutGraph g, List[] candidates, Cursor2 nodes) {
      int flag = ControlFlags.FLAG;
      NodeMap costMap = g.createNodeMap();
      ArrayList chosen = new ArrayList(2 * this.maxRoutes);
      int m = 0;

      while (true) {
         int index = m;
         int bound = candidates.length;
         scan:
         while (true) {
            if (index < bound) {
               List list = candidates[m];
               if (flag != 0) {
                  return chosen;
               }

               if (list.size() != 0) {
                  // Sorts the candidate list in place and keeps at least one entry.
                  ArrayList selected = this.filterByLength(list);
                  // Reorders selected cheapest first and records each placement's cost in costMap,
                  // which the final sort reads.
                  this.assignCosts(g, selected, nodes, costMap);
                  int count = 0;
                  int n = 0;

                  while (n < selected.size()) {
                     BusCandidate route = (BusCandidate)selected.get(n);
                     index = count;
                     bound = this.maxRoutes;
                     if (flag != 0) {
                        continue scan;
                     }

                     // Clearance is tested against every route chosen so far, including those from
                     // the other list, though isClear only compares parallel routes.
                     if (index < bound && this.isClear(chosen, route)) {
                        chosen.add(route);
                        ++count;
                        if (flag != 0) {
                           g.removeNode(route.getPlacement());
                        }
                     } else {
                        // A rejected candidate's placement node is removed from the graph.
                        g.removeNode(route.getPlacement());
                     }

                     ++n;
                     if (flag != 0) {
                        break;
                     }
                  }

                  // If none was accepted, the cheapest one is added without a clearance check, so
                  // each non-empty list contributes at least one route.
                  if (count == 0) {
                     chosen.add(selected.get(0));
                  }
               }

               ++m;
               if (flag == 0) {
                  break;
               }
            }

            // The map is released only after the sort, because the comparator reads costs from it.
            Collections.sort(chosen, this.costOrder(costMap));
            g.releaseNodeMap(costMap);
            return chosen;
         }
      }
   }

   /**
    * Sorts in place, then keeps the leading run with length above minLength. The first candidate
    * is kept regardless, so a non-empty input gives a non-empty result.
    */
   private ArrayList filterByLength(List candidates) {
      int flag = ControlFlags.FLAG;
      Collections.sort(candidates, new DescendingComparator(this));
      ArrayList out = new ArrayList(candidates.size());

      for (BusCandidate candidate : (List<BusCandidate>)candidates) {
         // The test is strict: with minLength 50 and sorted lengths 80, 50, 30, only 80 is kept.
         if (!(candidate.getLength() > this.minLength) && !out.isEmpty()) {
            break;
         }

         out.add(candidate);
         if (flag != 0) {
            break;
         }
      }

      return out;
   }

   /**
    * A candidate's cost is the sum over all nodes of its horizontal and vertical gap to the node
    * box. Each gap is capped at spacingRatio times the expanded size, and the total is rounded
    * half up. Node rectangles are cached in a node map of the graph before the loop.
    */
   private void assignCosts(LayoutGraph graph, List candidates, Cursor2 nodes, NodeMap costMap) {
      int flag = ControlFlags.FLAG;
      if (candidates.isEmpty()) {
         return;
      }

      // Node rectangles are built once here instead of once per candidate and node.
      NodeMap nodeBoxes = graph.createNodeMap();
      // The cursor is reset because an earlier use of it may have left it at the end.
      nodes.reset();

      while (nodes.hasNext()) {
         nodeBoxes.set(nodes.current(), toRectangle(graph.getNodeBox(nodes.current())));
         nodes.advance();
         if (flag != 0) {
            break;
         }
      }

      double limitX = this.spacingRatio * this.expandedBounds.getWidth();
      double limitY = this.spacingRatio * this.expandedBounds.getHeight();

      for (BusCandidate candidate : (List<BusCandidate>)candidates) {
         // The candidate is applied before its placement is used as the key in costMap.
         candidate.applyTo(graph);
         double totalCost = 0.0;
         if (flag == 0) {
            nodes.reset();

            while (true) {
               if (nodes.hasNext()) {
                  Rectangle2D nodeRect = (Rectangle2D)nodeBoxes.get(nodes.current());
                  // intervalGap is signed, hence abs; a candidate spanning x 0 to 100 and a node
                  // at x 150 to 170 add 50 horizontally, capped at limitX.
                  totalCost = totalCost + Math.min(Math.abs(rectGap(candidate.getBounds(), nodeRect, true)), limitX) + Math.min(Math.abs(rectGap(candidate.getBounds(), nodeRect, false)), limitY);
                  nodes.advance();
                  if (flag != 0) {
                     break;
                  }

                  if (flag == 0) {
                     continue;
                  }
               }

               // Rounding half up: 12.5 becomes 13 and 12.4 becomes 12.
               costMap.set(candidate.getPlacement(), Math.floor(totalCost + 0.5));
               break;
            }

            if (flag != 0) {
               break;
            }

            continue;
         }

         return;
      }

      graph.releaseNodeMap(nodeBoxes);
      // Cheapest first, so selectRoutes tries low-cost candidates before maxRoutes is used up.
      Collections.sort(candidates, this.costOrder(costMap));
   }

   private boolean isClear(Collection existing, BusCandidate candidate) {
      int flag = ControlFlags.FLAG;

      for (BusCandidate other : (Collection<BusCandidate>)existing) {
         boolean horizontal = other.isHorizontal();
         // A parallel route within 2 times edgeSpacing, exclusive, blocks the candidate: with
         // spacing 10 and an existing route at 100, a candidate at 119 is blocked and one at 120
         // is clear. Routes of different orientation never conflict.
         while (horizontal == candidate.isHorizontal() && other.getPosition() - 2.0 * this.options.getEdgeSpacing() < candidate.getPosition() && candidate.getPosition() < other.getPosition() + 2.0 * this.options.getEdgeSpacing()) {
            horizontal = false;
            if (flag == 0) {
               return horizontal;
            }
         }
      }

      return true;
   }

   private Comparator costOrder(NodeMap costs) {
      return new DistanceComparator(this, costs);
   }

   private void markDebugRectangles(LayoutGraph g, List[] candidates) {
      int flag = ControlFlags.FLAG;
      // Each rectangle becomes a node of the same size and position, labeled bbRectangle in the
      // router's debug data map.
      RouterDebugInfo debug = (RouterDebugInfo)g.getDataMap("y.layout.router.BusRouter.DEBUG_INFO_DPKEY");
      int k = 0;

      while (k < candidates.length) {
         Iterator it = candidates[k].iterator();

         while (true) {
            if (it.hasNext()) {
               Rectangle2D r = (Rectangle2D)it.next();
               Node2 node = g.createNode();
               g.setSize(node, r.getWidth(), r.getHeight());
               g.setLocation(node, r.getX(), r.getY());
               debug.setLabel(node, "bbRectangle");
               if (flag != 0) {
                  break;
               }

               if (flag == 0) {
                  continue;
               }
            }

            ++k;
            break;
         }

         if (flag != 0) {
            return;
         }
      }
   }

   private static double axisGap(Segment a, Segment b, boolean vertical) {
      // vertical true compares x extents and false compares y extents; both intervals are ordered
      // by min and max, so segment direction does not matter.
      double aFirst = vertical ? a.getFromX() : a.getFromY();
      double aSecond = vertical ? a.getToX() : a.getToY();
      double aStart = Math.min(aFirst, aSecond);
      double aEnd = Math.max(aFirst, aSecond);
      double bStart = vertical ? b.getFromX() : b.getFromY();
      double bEnd = vertical ? b.getToX() : b.getToY();
      return intervalGap(aStart, aEnd, Math.min(bStart, bEnd), Math.max(bStart, bEnd));
   }

   private static double rectGap(Rectangle2D a, Rectangle2D b, boolean vertical) {
      // vertical true compares the rectangles' x ranges, false their y ranges.
      double aStart = vertical ? a.getX() : a.getY();
      double aEnd = vertical ? a.getX() + a.getWidth() : a.getY() + a.getHeight();
      double bStart = vertical ? b.getX() : b.getY();
      double bEnd = vertical ? b.getX() + b.getWidth() : b.getY() + b.getHeight();
      return intervalGap(aStart, aEnd, bStart, bEnd);
   }

   // Signed distance between two intervals, 0 if they overlap.
   private static double intervalGap(double aStart, double aEnd, double bStart, double bEnd) {
      // Example: a from 0 to 10 and b from 15 to 20 give 5; b from -8 to -3 gives -3.
      if (bEnd < aStart) {
         return bEnd - aStart;
      } else {
         return aEnd < bStart ? bStart - aEnd : 0.0;
      }
   }

   // Builds an axis-parallel segment across the rectangle, placed at the center or along the given side.
   static Segment buildSegment(Rectangle2D rect, byte side, boolean preferHorizontal, boolean snap, Point grid, int offset) {
      int flag = ControlFlags.FLAG;
      double coord;
      boolean horizontal;
      switch(side) {
      case SIDE_CENTER:
         // Center coordinates round up, maximum edges round down and minimum edges round up, which
         // keeps the line inside the rectangle.
         coord = preferHorizontal ? Math.ceil(rect.getCenterY()) : Math.ceil(rect.getCenterX());
         horizontal = preferHorizontal;
         if (flag == 0) {
            break;
         }
         return null;
      case SIDE_RIGHT:
         coord = Math.floor(rect.getMaxX());
         horizontal = false;
         if (flag == 0) {
            break;
         }
         return null;
      case SIDE_BOTTOM:
         coord = Math.floor(rect.getMaxY());
         horizontal = true;
         if (flag == 0) {
            break;
         }
         return null;
      case SIDE_LEFT:
         coord = Math.ceil(rect.getMinX());
         horizontal = false;
         if (flag == 0) {
            break;
         }
         return null;
      case SIDE_TOP:
         coord = Math.ceil(rect.getMinY());
         horizontal = true;
         if (flag == 0) {
            break;
         }
         return null;
      default:
         return null;
      }

      // Ends are rounded inward: a rectangle from x 10.5 to 90.2 and y 0 to 40, centered and
      // horizontal, gives (11,20) to (90,20).
      double start = horizontal ? Math.ceil(rect.getMinX()) : Math.ceil(rect.getMinY());
      double end = horizontal ? Math.floor(rect.getMaxX()) : Math.floor(rect.getMaxY());
      if (snap) {
         int gridStep = (int)(horizontal ? grid.getX() : grid.getY());
         coord = RouterOptions.snap(coord, gridStep, offset, horizontal ? rect.getMinY() : rect.getMinX(), horizontal ? rect.getMaxY() : rect.getMaxX());
         start = RouterOptions.snap(start, gridStep, offset, true);
         end = RouterOptions.snap(end, gridStep, offset, false);
         // A NaN from snapping, or an empty span after snapping, rejects the rectangle with null.
         if (Double.isNaN(coord) || Double.isNaN(start) || Double.isNaN(end) || end <= start) {
            return null;
         }
      }

      return horizontal ? new Segment(start, coord, end, coord) : new Segment(coord, start, coord, end);
   }

   static Rectangle2D toRectangle(NodeBox box) {
      return new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
   }

   // True if the array is null or any of its collections is empty.
   static boolean hasEmptyList(Collection[] groups) {
      int flag = ControlFlags.FLAG;
      if (groups == null) {
         return true;
      }

      // A zero-length array has no empty member and gives false.
      int i = 0;
      boolean empty;

      while (i < groups.length) {
         empty = groups[i].isEmpty();
         if (flag != 0) {
            return empty;
         }

         if (empty) {
            return true;
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      return false;
   }

   /**
    * Package-level accessors for a given builder's options and fallback setting.
    */
   static RouterOptions optionsOf(BusRouteBuilder builder) {
      return builder.options;
   }

   static boolean allowFallbackOf(BusRouteBuilder builder) {
      return builder.allowFallback;
   }
}
