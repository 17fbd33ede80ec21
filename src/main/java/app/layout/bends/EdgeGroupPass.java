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
 * assignGroups must run first, since it creates visited and the temporary maps that restoreGroups
 * and swapGroups use.
 */
class EdgeGroupPass {
    LayoutGraph graph;
    DataMap groupIds;
    DataMap forcedGroups;
    EdgeList visited;

    EdgeMap groupMap;
    EdgeMap savedGroupMap;

    EdgeGroupPass(LayoutGraph iGraph) {
        graph = iGraph;
    }

    void assignGroups() {
    int controlFlag = ControlFlags.FLAG;

        visited = new EdgeList();

        forcedGroups = graph.getDataMap(
                         GroupKeys.FORCED_GROUP);

        groupIds = graph.getDataMap(
                                          GroupKeys.GROUP_ID);

        groupMap = graph.createEdgeMap();
        savedGroupMap = graph.createEdgeMap();

        // The graph's original providers, kept in forcedGroups and groupIds, are replaced here;
        // restoreGroups puts them back.
        graph.setDataMap(GroupKeys.FORCED_GROUP,
                       groupMap);
        graph.setDataMap(GroupKeys.GROUP_ID,
                       savedGroupMap);

        Map idMap = new HashMap();
        int maxGroup = 0;

        EdgeIterator eit = graph.edgeIterator();
        while (eit.hasNext()) {
            Edge edge = eit.current();

            handled: {
                if (forcedGroups != null && forcedGroups.get(edge) != null) {
                    groupMap.set(edge,
                                                forcedGroups.get(edge));
                    // With a zero control flag, a forced group wins and the edge is not reversed.
                    // With a nonzero flag, the edge also goes through the group-id handling.
                    if (controlFlag == 0)
                        break handled;
                }

                Object groupId = groupIds == null ? null :
                                 groupIds.get(edge);
                if (groupId != null) {
                    Object newId = idMap.get(groupId);
                    if (newId == null) {
                        // Equal group ids share one pair object. The counter makes each pair
                        // distinct, with "0" for the first id seen, then "1", and so on.
                        newId = Pair.of(groupId, "" + maxGroup++);
                        idMap.put(groupId, newId);
                    }
                    groupMap.set(edge, newId);

                    // grouped edges are reversed; restoreGroups turns them back
                    CellList cellSet = graph.getPath(edge);
                    cellSet.reverse();

                    // The path is reversed before the edge, then written back, so its cells still
                    // run from the new source to the new target.
                    graph.reverseEdge(edge);
                    graph.setPath(edge, cellSet);

                    // visited holds exactly the reversed edges, so the later passes touch only
                    // those edges.
                    visited.add(edge);
                }
            }
            eit.next();
            if (controlFlag != 0)
                break;
        }
    }

    void restoreGroups() {
    int controlFlag = ControlFlags.FLAG;

        EdgeIterator eit = visited.iterator();
        restore: {
            while (eit.hasNext()) {
                Edge edge = eit.current();
                CellList cellSet = graph.getPath(edge);
                // Repeating the same reversal returns both the edge and its path to their original
                // direction.
                cellSet.reverse();
                graph.reverseEdge(edge);
                graph.setPath(edge, cellSet);
                eit.next();
                // A nonzero control flag stops after one edge and skips removing the temporary
                // providers.
                if (controlFlag != 0)
                    break restore;
            }
            graph.clearDataMap(GroupKeys.
                                                        GROUP_ID);
            graph.clearDataMap(GroupKeys.
                                                        FORCED_GROUP);
        }

        // An original is re-added only if one existed before assignGroups.
        if (groupIds != null) {
            graph.setDataMap(GroupKeys.GROUP_ID,
                                  groupIds);
        }
        if (forcedGroups != null) {
            graph.setDataMap(GroupKeys.FORCED_GROUP,
                                  forcedGroups);
        }

        graph.disposeEdgeMap(savedGroupMap);
        graph.disposeEdgeMap(groupMap);
    }

    /**
     * Exchanges the values of g1 and g2 for the reversed edges only; all other edges keep their
     * values.
     */
    public void swapGroups(EdgeMap g1, EdgeMap g2) {
    int controlFlag = ControlFlags.FLAG;

        EdgeIterator eit = visited.iterator();
        while (eit.hasNext()) {
            Edge edge = eit.current();
            Object o = g1.get(edge);
            g1.set(edge, g2.get(edge));
            g2.set(edge, o);
            eit.next();
            if (controlFlag != 0)
                break;
        }
    }
}
