package app.layout.bends;

import java.util.HashMap;

import app.graph.NodeMap;
import app.graph.DataMap;
import app.graph.NodeList;
import app.graph.Node2;
import app.graph.Cursor2;
import app.graph.ObjectCursor;
import app.geom.Point;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.layout.grid.GridColumn;
import app.layout.grid.GridRow;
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
            CoreCheckStage probe = new CoreCheckStage(this);
            // With the stage as core, doLayout finds no router and only runs the stage, so this
            // check leaves the graph as it is; the stage's canLayout puts the core back.
            doLayout(graph);
            return probe.canLayout(graph);
        }

        private Node2 createNode(Point key, double width, double height,
                                 NodeMap temporaryNodes, LayoutGraph graph) {
            Node2 node = graph.createNode();

            // This flag is what the cleanup loop after the layout uses to find and remove the
            // node.
            temporaryNodes.setBool(node, true);
            graph.setSize(node, width, height);
            graph.setLocation(node, key.getX(), key.getY());
            return node;
        }

        /**
         * Nodes are shared per key through map, so columns and rows meeting at one point reuse one
         * node.
         */
        private Node2 getOrCreateNode(Point key, HashMap map, double width,
                                      double height, NodeMap temporaryNodes,
                                      LayoutGraph graph) {
            Node2 node = (Node2) map.get(key);

            if (node == null) {
                node = graph.createNode();
                temporaryNodes.setBool(node, true);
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
            OrthogonalEdgeRouter router = findRouter();
            GraphModel model = GraphModel.of(graph);

            if (model != null && router != null) {
                NodeMap temporaryNodes = graph.createNodeMap();
                // Extremes start inverted so that the first column or row sets them.
                double modelLeft = Double.MAX_VALUE;
                double modelTop = Double.MAX_VALUE;
                double modelRight = -Double.MAX_VALUE;
                double modelBottom = -Double.MAX_VALUE;

                ObjectCursor it = model.getColumns().iterator();
                while (it.hasNext()) {
                    GridColumn column = (GridColumn) it.current();

                    modelLeft = Math.min(modelLeft, column.getX());
                    modelRight = Math.max(modelRight, column.getX() + column.getWidth());
                    it.advance();
                }
                it = model.getRows().iterator();
                while (it.hasNext()) {
                    GridRow row = (GridRow) it.current();

                    modelTop = Math.min(modelTop, row.getStart());
                    modelBottom = Math.max(modelBottom, row.getStart() + row.getSize());
                    it.advance();
                }
                double gap = router.getGap();

                // Four strips of thickness gap just outside the model bounds. With left 0, right
                // 100, top 0, bottom 50 and gap 10, the left strip sits at (-10, 0) with size 10 x
                // 50 and the top strip sits at (0, -10) with size 100 x 10.
                createNode(new Point(modelLeft - gap, modelTop), gap, modelBottom - modelTop, temporaryNodes, graph);
                createNode(new Point(modelRight, modelTop), gap, modelBottom - modelTop, temporaryNodes, graph);
                createNode(new Point(modelLeft, modelTop - gap), modelRight - modelLeft, gap, temporaryNodes, graph);
                createNode(new Point(modelLeft, modelBottom), modelRight - modelLeft, gap, temporaryNodes, graph);

                HashMap map = new HashMap();
                boolean hasRow = false;

                it = model.getColumns().iterator();
                while (it.hasNext()) {
                    GridColumn column = (GridColumn) it.current();
                    // Per column, corner nodes at its left and right x on the top and bottom lines
                    // of the model.
                    Node2 topLeft = getOrCreateNode(new Point(column.getX(), modelTop), map, gap, gap, temporaryNodes, graph);
                    Node2 topRight = getOrCreateNode(new Point(column.getX() + column.getWidth(), modelTop), map, gap, gap, temporaryNodes, graph);
                    Node2 bottomLeft = getOrCreateNode(new Point(column.getX(), modelBottom), map, gap, gap, temporaryNodes, graph);
                    Node2 bottomRight = getOrCreateNode(new Point(column.getX() + column.getWidth(), modelBottom), map, gap, gap, temporaryNodes, graph);

                    graph.createEdge(topLeft, topRight);
                    graph.createEdge(bottomLeft, bottomRight);
                    // Adjacent columns whose sides meet share corner nodes, so a vertical link may
                    // already exist.
                    if (!graph.isConnected(topLeft, bottomLeft))
                        graph.createEdge(topLeft, bottomLeft);
                    if (!graph.isConnected(topRight, bottomRight))
                        graph.createEdge(topRight, bottomRight);
                    it.advance();
                }
                it = model.getRows().iterator();
                hasRow = false;
                // hasRow is updated after each round, so each row is handled once and an empty
                // cursor ends the loop at once.
                while (it.hasNext() || hasRow) {
                    if (hasRow) {
                        GridRow row = (GridRow) it.current();
                        // Row nodes share map with column nodes, so the corners at modelLeft and
                        // modelRight can be reused.
                        Node2 left = getOrCreateNode(new Point(modelLeft, row.getStart()), map, gap, gap, temporaryNodes, graph);
                        Node2 right = getOrCreateNode(new Point(modelRight, row.getStart()), map, gap, gap, temporaryNodes, graph);
                        Node2 left2 = getOrCreateNode(new Point(modelLeft,
                                row.getStart() + row.getSize()), map, gap,
                                gap, temporaryNodes, graph);
                        Node2 right2 = getOrCreateNode(new Point(modelRight,
                                row.getStart() + row.getSize()), map, gap,
                                gap, temporaryNodes, graph);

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
                    hasRow = it.hasNext();
                }

                LayoutSession session = new LayoutSession(graph);
                NodeList held = collectSelectedNodes(graph);

                // Selected nodes are held only if there are any.
                if (!held.isEmpty())
                    session.hideNodes(held);

                Object selectedEdgesKey = router.getSelectedEdgesKey();
                DataMap selectedEdges = graph.getDataMap(selectedEdgesKey);
                DataMap selectedNodes = graph.getDataMap(router.getSelectedNodesKey());
                byte mode = router.getMode();
                GridEdgeFilter filter = new GridEdgeFilter(this, mode, selectedEdges, selectedNodes, temporaryNodes);

                // The original source data and mode are kept so they can be restored after the
                // next layouter has run with the filter.
                router.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
                graph.setDataMap(selectedEdgesKey, filter);
                // getCore() is not null here, because router was found by walking it.
                getCore().doLayout(graph);
                // The session is closed before the temporary nodes are removed.
                session.restoreAll();
                // remove the temporary grid nodes again
                boolean hasCurrent = false;
                Cursor2 it2 = graph.getNodeCursor();

                while (it2.hasNext()) {
                    // Every node flagged in temporaryNodes is removed, which includes any node
                    // flagged before this run as well as the new ones.
                    if (temporaryNodes.getBool(it2.current()))
                        graph.removeNode(it2.current());
                    it2.advance();
                }
                // Mode is restored first. The source data is put back only if there was some,
                // otherwise it stays cleared.
                router.setMode(mode);
                graph.clearDataMap(selectedEdgesKey);
                if (selectedEdges != null)
                    graph.setDataMap(selectedEdgesKey, selectedEdges);
                graph.releaseNodeMap(temporaryNodes);
                it = model.getColumns().iterator();
                hasCurrent = false;
                // Each column writes its own position and width back unchanged, so the setters run
                // again after the layout.
                while (hasCurrent || it.hasNext()) {
                    if (hasCurrent) {
                        GridColumn column = (GridColumn) it.current();

                        column.setX(column.getX());
                        column.setWidth(column.getWidth());
                        it.advance();
                    }
                    hasCurrent = it.hasNext();
                }
                it = model.getRows().iterator();
                hasCurrent = false;
                while (hasCurrent || it.hasNext()) {
                    if (hasCurrent) {
                        GridRow row = (GridRow) it.current();

                        row.setStart(row.getStart());
                        row.setSize(row.getSize());
                        it.advance();
                    }
                    hasCurrent = it.hasNext();
                }
            }
            else if (getCore() != null)
                getCore().doLayout(graph);
        }

        /**
         * Returns an empty set unless the rules are enabled and the node map exists.
         */
        private NodeList collectSelectedNodes(LayoutGraph graph) {
            NodeList result = new NodeList();
            DataMap vertexMap = graph.getDataMap(GraphModel.NODE_KEY);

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
        OrthogonalEdgeRouter findRouter() {
            Layouter layouter = getCore();

            while (layouter instanceof LayoutChain) {
                if (layouter instanceof OrthogonalEdgeRouter)
                    return (OrthogonalEdgeRouter) layouter;
                layouter = ((LayoutChain) layouter).getCore();
            }
            return null;
        }
    }
