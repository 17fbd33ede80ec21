package app.layout.bends;

import java.util.HashMap;

import app.graph.CostMap;
import app.graph.DataMap;
import app.graph.KeySet;
import app.graph.Node2;
import app.graph.Cursor2;
import app.graph.NodeIterator;
import app.geom.GridKey;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.layout.grid.BandNode;
import app.layout.grid.BoxNode;
import app.layout.grid.GraphModel;
import app.layout.grid.OrderedNode;
import app.layout.support.LayoutRules;
import app.algo.LayoutSession;

public class GridLayout extends LayoutStage {
        public GridLayout() {
            super();
        }

        public GridLayout(Layouter next) {
            super(next);
        }

        public boolean canLayout(LayoutGraph graph) {
            if (getCore() == null)
                return true;
            // the bus stage stands in as the core and asks the previous one
            BusLayoutStage grid = new BusLayoutStage(this);
            // With the stage as core, doLayout finds no router and only runs the stage, so this
            // check leaves the graph as it is; the stage's canLayout puts the core back.
            doLayout(graph);
            return grid.canLayout(graph);
        }

        private Node2 createNode(GridKey key, double width, double height,
                                 CostMap costs, LayoutGraph graph) {
            Node2 node = graph.createNode();

            // This flag is what the cleanup loop after the layout uses to find and remove the
            // node.
            costs.setBool(node, true);
            graph.setSize(node, width, height);
            graph.setLocation(node, key.getX(), key.getY());
            return node;
        }

        /**
         * Nodes are shared per key through map, so boxes and bands meeting at one point reuse one
         * node.
         */
        private Node2 getOrCreateNode(GridKey key, HashMap map, double width,
                                      double height, CostMap costs,
                                      LayoutGraph graph) {
            Node2 node = (Node2) map.get(key);

            if (node == null) {
                node = graph.createNode();
                costs.setBool(node, true);
                graph.setSize(node, width, height);
                graph.setLocation(node, key.getX(), key.getY());
                map.put(key, node);
            }
            return node;
        }

        /** Adds temporary border and grid-line nodes around the columns and
          * rows of the model, runs the next layouter with them, removes
          * them again and reapplies the column and row geometry.
          */
        public void doLayout(LayoutGraph graph) {
            OrthogonalEdgeRouter grid = getOwnerGrid();
            GraphModel model = GraphModel.of(graph);

            if (model != null && grid != null) {
                CostMap costs = graph.createCostMap();
                // Extremes start inverted so that the first box or band sets them.
                double modelLeft = Double.MAX_VALUE;
                double modelTop = Double.MAX_VALUE;
                double modelRight = -Double.MAX_VALUE;
                double modelBottom = -Double.MAX_VALUE;

                NodeIterator it = model.getBoxes().iterator();
                while (it.hasNext()) {
                    BoxNode box = (BoxNode) it.current();

                    modelLeft = Math.min(modelLeft, box.getX());
                    modelRight = Math.max(modelRight, box.getX() + box.getWidth());
                    it.advance();
                }
                it = model.getBands().iterator();
                while (it.hasNext()) {
                    BandNode band = (BandNode) it.current();

                    modelTop = Math.min(modelTop, band.getStart());
                    modelBottom = Math.max(modelBottom, band.getStart() + band.getSize());
                    it.advance();
                }
                double gap = grid.getGap();

                // Four strips of thickness gap just outside the model bounds. With left 0, right
                // 100, top 0, bottom 50 and gap 10, the left strip sits at (-10, 0) with size 10 x
                // 50 and the top strip sits at (0, -10) with size 100 x 10.
                createNode(new GridKey(modelLeft - gap, modelTop), gap, modelBottom - modelTop, costs, graph);
                createNode(new GridKey(modelRight, modelTop), gap, modelBottom - modelTop, costs, graph);
                createNode(new GridKey(modelLeft, modelTop - gap), modelRight - modelLeft, gap, costs, graph);
                createNode(new GridKey(modelLeft, modelBottom), modelRight - modelLeft, gap, costs, graph);

                HashMap map = new HashMap();
                boolean connected = false;

                it = model.getBoxes().iterator();
                while (it.hasNext()) {
                    BoxNode box = (BoxNode) it.current();
                    // Per box, corner nodes at its left and right x on the top and bottom lines of
                    // the model.
                    Node2 top = getOrCreateNode(new GridKey(box.getX(), modelTop), map, gap, gap, costs, graph);
                    Node2 bottom = getOrCreateNode(new GridKey(box.getX() + box.getWidth(), modelTop), map, gap, gap, costs, graph);
                    Node2 top2 = getOrCreateNode(new GridKey(box.getX(), modelBottom), map, gap, gap, costs, graph);
                    Node2 bottom2 = getOrCreateNode(new GridKey(box.getX() + box.getWidth(), modelBottom), map, gap, gap, costs, graph);

                    graph.createEdge(top, bottom);
                    graph.createEdge(top2, bottom2);
                    // Adjacent boxes whose sides meet share corner nodes, so a vertical link may
                    // already exist.
                    if (!graph.isConnected(top, top2))
                        graph.createEdge(top, top2);
                    if (!graph.isConnected(bottom, bottom2))
                        graph.createEdge(bottom, bottom2);
                    it.advance();
                }
                it = model.getBands().iterator();
                connected = false;
                // connected is updated after each round, so each band is handled once and an empty
                // cursor ends the loop at once.
                while (it.hasNext() || connected) {
                    if (connected) {
                        BandNode band = (BandNode) it.current();
                        // Band nodes share map with box nodes, so the corners at modelLeft and
                        // modelRight can be reused.
                        Node2 left = getOrCreateNode(new GridKey(modelLeft, band.getStart()), map, gap, gap, costs, graph);
                        Node2 right = getOrCreateNode(new GridKey(modelRight, band.getStart()), map, gap, gap, costs, graph);
                        Node2 left2 = getOrCreateNode(new GridKey(modelLeft,
                                band.getStart() + band.getSize()), map, gap,
                                gap, costs, graph);
                        Node2 right2 = getOrCreateNode(new GridKey(modelRight,
                                band.getStart() + band.getSize()), map, gap,
                                gap, costs, graph);

                        if (!graph.isConnected(left, right))
                            graph.createEdge(left, right);
                        if (!graph.isConnected(left2, right2))
                            graph.createEdge(left2, right2);
                        if (!graph.isConnected(left, left2))
                            graph.createEdge(left, left2);
                        if (!graph.isConnected(right, right2))
                            graph.createEdge(right, right2);
                        it.advance();
                    }
                    connected = it.hasNext();
                }

                LayoutSession group = new LayoutSession(graph);
                KeySet held = collectSelectedKeys(graph);

                // Selected nodes are held only if there are any.
                if (!held.isEmpty())
                    group.hold(held);

                Object edge = grid.getSelectedEdgesKey();
                DataMap orig = graph.getDataMap(edge);
                DataMap edgeMap = graph.getDataMap(grid.getSelectedNodesKey());
                byte mode = grid.getMode();
                SideFilter filter = new SideFilter(this, mode, orig, edgeMap, costs);

                // The original source data and mode are kept so they can be restored after the
                // next layouter has run with the filter.
                grid.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
                graph.setDataMap(edge, filter);
                // getCore() is not null here, because grid was found by walking it.
                getCore().doLayout(graph);
                // The session is closed before the temporary nodes are removed.
                group.restoreAll();
                // remove the temporary grid nodes again
                boolean changed = false;
                Cursor2 it2 = graph.getNodeCursor();

                while (it2.hasNext()) {
                    // Every node flagged in costs is removed, which includes any node flagged
                    // before this run as well as the new ones.
                    changed = costs.getBool(it2.current());
                    if (changed)
                        graph.removeNode(it2.current());
                    it2.advance();
                }
                // Mode is restored first. The source data is put back only if there was some,
                // otherwise it stays cleared.
                grid.setMode(mode);
                graph.clearDataMap(edge);
                if (orig != null)
                    graph.setDataMap(edge, orig);
                graph.releaseCostMap(costs);
                it = model.getBoxes().iterator();
                changed = false;
                // Each box writes its own position and width back unchanged, so the setters run
                // again after the layout.
                while (changed || it.hasNext()) {
                    if (changed) {
                        BoxNode box = (BoxNode) it.current();

                        box.setX(box.getX());
                        box.setWidth(box.getWidth());
                        it.advance();
                    }
                    changed = it.hasNext();
                }
                it = model.getBands().iterator();
                changed = false;
                while (changed || it.hasNext()) {
                    if (changed) {
                        BandNode band = (BandNode) it.current();

                        band.setStart(band.getStart());
                        band.setSize(band.getSize());
                        it.advance();
                    }
                    changed = it.hasNext();
                }
            }
            else if (getCore() != null)
                getCore().doLayout(graph);
        }

        /**
         * Returns an empty set unless the rules are enabled and the box map exists.
         */
        private KeySet collectSelectedKeys(LayoutGraph graph) {
            KeySet result = new KeySet();
            DataMap vertexMap = graph.getDataMap(GraphModel.BOX_KEY);

            if (LayoutRules.isEnabled(graph) && vertexMap != null) {
                Cursor2 it = graph.getNodeCursor();
                while (it.hasNext()) {
                    OrderedNode gn = (OrderedNode) vertexMap.get(it.current());

                    if (gn != null && gn.isSelected())
                        result.add(it.current());
                    it.advance();
                }
            }
            return result;
        }

        /**
         * Follows only LayoutChain links and stops at the first layouter that is not one. The
         * router is a LayoutStage, so it is found wherever the links reach it.
         */
        OrthogonalEdgeRouter getOwnerGrid() {
            Layouter grid = getCore();

            while (grid instanceof LayoutChain) {
                if (grid instanceof OrthogonalEdgeRouter)
                    return (OrthogonalEdgeRouter) grid;
                grid = ((LayoutChain) grid).getCore();
            }
            return null;
        }
    }
