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
                if (sideCounts[0] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[0];
            }
            if ((sides & 2) != 0) {
                if (sideCounts[1] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[1];
            }
            if ((sides & 4) != 0) {
                if (sideCounts[3] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[3];
            }
            if ((sides & 8) != 0) {
                if (sideCounts[2] < 0)
                    return Integer.MAX_VALUE;
                else
                    total += sideCounts[2];
            }
            return total;
        }

        /** The cell holding `key` in the list for `side`. */
        public ListCell sideSet(Point key, int side) {
            if (side == 1)
                return sideSets[0].findCell(key);
            if (side == 2)
                return sideSets[1].findCell(key);
            if (side == 4)
                return sideSets[3].findCell(key);
            if (side == 8)
                return sideSets[2].findCell(key);
            // Only the single side values 1, 2, 4 and 8 are accepted here. A combined mask throws.
            throw new RuntimeException("unknown direction");
        }

        /** Adds a cell to the list for `side`. */
        public void addToSide(ListCell point, int side) {
            if (side == 1)
                sideSets[0].addCell(point);
            else if (side == 2)
                sideSets[1].addCell(point);
            else if (side == 4)
                sideSets[3].addCell(point);
            else if (side == 8)
                sideSets[2].addCell(point);
            else
                throw new RuntimeException("unknown direction");
        }

        /** Concatenation of the cell lists for the sides in the mask. */
        public CellList unionOfSides(int mask) {
            // Lists are appended in the order of bits 1, 2, 4, 8.
            CellList merged = new CellList();

            if ((mask & 1) != 0)
                merged.addAll(sideSets[0]);
            if ((mask & 2) != 0)
                merged.addAll(sideSets[1]);
            if ((mask & 4) != 0)
                merged.addAll(sideSets[3]);
            if ((mask & 8) != 0)
                merged.addAll(sideSets[2]);
            return merged;
        }
    }
