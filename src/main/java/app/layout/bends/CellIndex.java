package app.layout.bends;

import java.util.HashMap;
import java.util.Iterator;

import app.graph.ListCell;
import app.graph.CellList;
import app.geom.Point;
import app.layout.PortCandidateEntry;
import app.layout.PortCandidate;
import app.layout.PortCandidateSet;

/** Index over a list of edges: summed weight of spanning edges per grid
  * cell, summed weight per side, and a cell list per side (with a union
  * over any subset of sides). */
    class CellIndex {

        /**
         * Slots follow the side bits 1, 2, 8, 4 in that order, so bit 4 maps to slot 3 and bit 8
         * to slot 2. Every method below keeps this mapping.
         */
        private static final int FIRST_SLOT = 0;
        private static final int SECOND_SLOT = 1;
        private static final int THIRD_SLOT = 2;
        private static final int FOURTH_SLOT = 3;

        /**
         * A side that no edge touches stays at -1, and sumSides then treats it as unusable.
         * Weights for a touched side add onto the -1, so weights 3 and 2 give 4.
         */
        private int[] sideCounts;             // weights per side, each starting at -1
        private CellList[] sideSets;           // cells per side
        private HashMap weightByCell;         // Point -> Integer (summed weight of spanning edges)
        private CellList allEdges;             // every edge of the scanned list

        /** Scans the edges once and builds the index. Edge positions are
          * bucketed into cells of a tenth of a unit. */
        CellIndex(PortCandidateSet edges) {
            // This call must come first: it creates the collections and sets the counts to -1
            // before any edge is added.
            this();
            Iterator it = edges.iterator();
            while (it.hasNext()) {
                PortCandidateEntry e = (PortCandidateEntry) it.next();
                PortCandidate edge = e.getInfo();
                allEdges.add(edge);
                if (edge.isFixed()) {
                    // Spanning edges are summed per cell, so several edges in one cell share a
                    // single entry.
                    Object key = cellKey(edge.getX(), edge.getY());
                    int weight = e.getWeight();
                    // The first edge in a cell stores its own weight, and later edges add to it.
                    if (weightByCell.containsKey(key))
                        weight += ((Integer) weightByCell.get(key)).intValue();
                    weightByCell.put(key, new Integer(weight));
                }
                else {
                    // Only non-spanning edges count toward sides, and an edge with several sides
                    // counts toward each of them.
                    if (edge.hasSide(1))
                        sideCounts[FIRST_SLOT] += e.getWeight();
                    if (edge.hasSide(2))
                        sideCounts[SECOND_SLOT] += e.getWeight();
                    if (edge.hasSide(8))
                        sideCounts[THIRD_SLOT] += e.getWeight();
                    if (edge.hasSide(4))
                        sideCounts[FOURTH_SLOT] += e.getWeight();
                }
            }
        }

        CellIndex() {
            weightByCell = null;
            sideSets = new CellList[4];
            sideCounts = new int[4];
            allEdges = new CellList();
            weightByCell = new HashMap();
            int i = 0;
            while (true) {
                if (i >= 4)
                    break;
                sideSets[i] = new CellList();
                sideCounts[i] = -1;
                i++;
            }
        }

        /**
         * Floor rather than truncation, so negative coordinates round down: x = 0.05 gives 0 and x
         * = -0.05 gives -1.
         */
        private static Object cellKey(double x, double y) {
            return new Point((int) Math.floor(x * 10.0), (int) Math.floor(y * 10.0));
        }

        /** All edges of the scanned list. */
        public CellList getEdges() {
            return allEdges;
        }

        /** Summed weight of the spanning edges in the cell of (x, y);
          * -1 if there is none. */
        public int weightAt(double x, double y) {
            Object key = cellKey(x, y);
            boolean isHit = false;
            try {
                isHit = weightByCell.containsKey(key);
            }
                catch (RuntimeException e) {
                    throw e;
                }

            if (isHit) {
                return ((Integer) weightByCell.get(key)).intValue();
            }
            // No spanning edge fell in this cell.
            return -1;
        }

        /** Sum of counts over the set bits in `sides`. Returns
          * Integer.MAX_VALUE if any requested count is negative. */
        public int sumSides(int sides) {
            // An empty mask gives 0. Only bits 1, 2, 4 and 8 are read.
            int total = 0;
            if ((sides & 1) != 0) {
                if (sideCounts[FIRST_SLOT] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[FIRST_SLOT];
            }
            if ((sides & 2) != 0) {
                if (sideCounts[SECOND_SLOT] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[SECOND_SLOT];
            }
            if ((sides & 4) != 0) {
                if (sideCounts[FOURTH_SLOT] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[FOURTH_SLOT];
            }
            if ((sides & 8) != 0) {
                if (sideCounts[THIRD_SLOT] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[THIRD_SLOT];
            }
            return total;
        }

        /** The cell holding `key` in the list for `side`. */
        public ListCell sideSet(Point key, int side) {
            if (side == 1)
                return sideSets[FIRST_SLOT].findCell(key);
            if (side == 2)
                return sideSets[SECOND_SLOT].findCell(key);
            if (side == 4)
                return sideSets[FOURTH_SLOT].findCell(key);
            if (side == 8)
                return sideSets[THIRD_SLOT].findCell(key);
            // Only the single side values 1, 2, 4 and 8 are accepted here. A combined mask throws.
            throw new RuntimeException("unknown direction");
        }

        /** Adds a cell to the list for `side`. */
        public void addToSide(ListCell point, int side) {
            if (side == 1)
                sideSets[FIRST_SLOT].addCell(point);
            else if (side == 2)
                sideSets[SECOND_SLOT].addCell(point);
            else if (side == 4)
                sideSets[FOURTH_SLOT].addCell(point);
            else if (side == 8)
                sideSets[THIRD_SLOT].addCell(point);
            else
                throw new RuntimeException("unknown direction");
        }

        /** Concatenation of the cell lists for the sides in the mask. */
        public CellList unionOfSides(int mask) {
            // Lists are appended in the order of bits 1, 2, 4, 8.
            CellList merged = new CellList();

            if ((mask & 1) != 0)
                merged.addAll(sideSets[FIRST_SLOT]);
            if ((mask & 2) != 0)
                merged.addAll(sideSets[SECOND_SLOT]);
            if ((mask & 4) != 0)
                merged.addAll(sideSets[FOURTH_SLOT]);
            if ((mask & 8) != 0)
                merged.addAll(sideSets[THIRD_SLOT]);
            return merged;
        }
    }
