/*
 * Temporarily rewrites edge grouping for a later stage. assignGroups saves the graph's
 * forced-group and group-id maps, installs fresh edge maps in their place, turns each group id
 * into a forced group and reverses each edge that carries one. restoreGroups reverses those edges
 * back, clears both keys and reinstalls the saved maps, and swapReversedValues can exchange two
 * maps' values on the reversed edges in between.
 */
package app.layout.bends;

import app.graph.CellList;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.layout.GroupKeys;
import app.layout.LayoutGraph;
import app.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * assignGroups must run first, since it creates reversed and the temporary maps that restoreGroups
 * and swapReversedValues use.
 */
class EdgeGroupPass {
    LayoutGraph graph;
    DataMap groupIds;
    DataMap forcedGroups;
    EdgeList reversed;

    EdgeMap newForcedGroups;
    /**
     * emptyGroupIds is installed under GROUP_ID and never written here, so while the pass is
     * active no edge reports a group id.
     */
    EdgeMap emptyGroupIds;

    EdgeGroupPass(LayoutGraph iGraph) {
        graph = iGraph;
    }

    void assignGroups() {
    int controlFlag = ControlFlags.FLAG;

        reversed = new EdgeList();

        forcedGroups = graph.getDataMap(
                         GroupKeys.FORCED_GROUP);

        groupIds = graph.getDataMap(
                                          GroupKeys.GROUP_ID);

        newForcedGroups = graph.createEdgeMap();
        emptyGroupIds = graph.createEdgeMap();

        graph.setDataMap(GroupKeys.FORCED_GROUP,
                       newForcedGroups);
        graph.setDataMap(GroupKeys.GROUP_ID,
                       emptyGroupIds);

        // Maps each original group id to a single Pair, so all edges of a group share the same
        // forced-group object, and maxGroup numbers groups in order of first appearance.
        Map idMap = new HashMap();
        int maxGroup = 0;

        EdgeIterator it = graph.edgeIterator();
        while (it.hasNext()) {
            Edge edge = it.current();

            handled: {
                // A forced group set by the caller is copied over, and when the control flag is
                // zero such an edge then skips the group-id handling below.
                if (forcedGroups != null && forcedGroups.get(edge) != null) {
                    newForcedGroups.set(edge,
                                                forcedGroups.get(edge));
                    if (controlFlag == 0)
                        break handled;
                }

                Object groupId = groupIds == null ? null :
                                 groupIds.get(edge);
                if (groupId != null) {
                    Object newId = idMap.get(groupId);
                    if (newId == null) {
                        // For ids A, B, A in iteration order this yields Pair(A, "0"), then
                        // Pair(B, "1"), then the first pair again.
                        newId = Pair.of(groupId, "" + maxGroup++);
                        idMap.put(groupId, newId);
                    }
                    newForcedGroups.set(edge, newId);

                    // grouped edges are reversed; restoreGroups turns them back
                    CellList path = graph.getPath(edge);
                    // The bend list is reversed along with the edge so that its points still run
                    // from the new source to the new target.
                    path.reverse();

                    graph.reverseEdge(edge);
                    graph.setPath(edge, path);

                    // reversed holds exactly these edges, so the later passes touch only
                    // those edges.
                    reversed.add(edge);
                }
            }
            it.next();
            if (controlFlag != 0)
                break;
        }
    }

    void restoreGroups() {
    int controlFlag = ControlFlags.FLAG;

        EdgeIterator it = reversed.iterator();
        restore: {
            while (it.hasNext()) {
                Edge edge = it.current();
                CellList path = graph.getPath(edge);
                path.reverse();
                graph.reverseEdge(edge);
                graph.setPath(edge, path);
                it.next();
                if (controlFlag != 0)
                    break restore;
            }
            // Both keys are cleared before the saved maps go back, and a key whose saved map was
            // null stays cleared.
            graph.clearDataMap(GroupKeys.
                                                        GROUP_ID);
            graph.clearDataMap(GroupKeys.
                                                        FORCED_GROUP);
        }

        if (groupIds != null) {
            graph.setDataMap(GroupKeys.GROUP_ID,
                                  groupIds);
        }
        if (forcedGroups != null) {
            graph.setDataMap(GroupKeys.FORCED_GROUP,
                                  forcedGroups);
        }

        // The temporary maps are disposed only after they are no longer registered under either
        // key.
        graph.disposeEdgeMap(emptyGroupIds);
        graph.disposeEdgeMap(newForcedGroups);
    }

    /**
     * Exchanges the values of the two maps for the reversed edges only; all other edges keep their
     * values.
     */
    public void swapReversedValues(EdgeMap first, EdgeMap second) {
    int controlFlag = ControlFlags.FLAG;

        EdgeIterator it = reversed.iterator();
        while (it.hasNext()) {
            Edge edge = it.current();
            Object o = first.get(edge);
            first.set(edge, second.get(edge));
            second.set(edge, o);
            it.next();
            if (controlFlag != 0)
                break;
        }
    }
}
