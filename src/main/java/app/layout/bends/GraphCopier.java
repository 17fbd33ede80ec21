package app.layout.bends;

import app.geom.Point;
import app.graph.NodeMap;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.Node2;
import app.graph.RouterDebugInfo;
import app.layout.LayoutGraph;
import app.layout.keys.RouterKeys;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the edges of one layout graph into another, with one target node per center point. Edge ends
 * whose key is in the node map are reconnected to the mapped node. Every field except copiedNodes
 * is set by init and cleared by reset, so one call must finish before the next starts.
 */
class GraphCopier {
   private LayoutGraph sourceGraph;
   private LayoutGraph targetGraph;
   private Map mappedNodes;
   private final Map copiedNodes;
   private NodeMap markedNodes;
   private RouterDebugInfo scratch;
   private EdgeList newEdges;

   /**
    * Argument order matters: g is the graph written to and other is the graph read from.
    * markedNodes is borrowed from g and handed back in reset.
    */
   private void init(LayoutGraph g, LayoutGraph other, Map nodeMap) {
      this.sourceGraph = other;
      this.targetGraph = g;
      this.mappedNodes = nodeMap;
      this.newEdges = new EdgeList();
      this.markedNodes = g.createNodeMap();
      this.scratch = null;
   }

   private void reset() {
      this.copiedNodes.clear();
      this.targetGraph.releaseNodeMap(this.markedNodes);
      this.scratch = null;
      this.sourceGraph = null;
      this.targetGraph = null;
      this.mappedNodes = null;
   }

   /**
    * Returns every edge created, including the connector edges added by mapNode. Edges get only
    * end points when idMap is null or the graph lacks either id map.
    */
   EdgeList copyEdges(LayoutGraph g, LayoutGraph other, Map nodeMap, Map idMap) {
      int loopFlag = ControlFlags.FLAG;
      this.init(g, other, nodeMap);
      EdgeMap sourceMap;
      EdgeMap targetMap;
      // Both properties must be EdgeValueMaps; if only one is, neither map is written.
      if (this.targetGraph.getDataMap(RouterKeys.SOURCE_KEY) instanceof EdgeMap && this.targetGraph.getDataMap(RouterKeys.TARGET_KEY) instanceof EdgeMap) {
         sourceMap = (EdgeMap)this.targetGraph.getDataMap(RouterKeys.SOURCE_KEY);
         targetMap = (EdgeMap)this.targetGraph.getDataMap(RouterKeys.TARGET_KEY);
         if (loopFlag != 0) {
            sourceMap = null;
            targetMap = null;
         }
      } else {
         sourceMap = null;
         targetMap = null;
      }

      EdgeIterator ei = this.sourceGraph.edgeIterator();

      while(true) {
         if (ei.hasNext()) {
            Edge e = ei.current();
            Node2 sourceNode = this.mapNode(e.getSource());
            Node2 targetNode = this.mapNode(e.getTarget());
            Edge e2 = this.targetGraph.createEdge(sourceNode, targetNode);
            this.newEdges.add(e2);
            if (loopFlag != 0) {
               break;
            }

            // ends that were merged into a mapped node keep the original node's key
            if (this.markedNodes.getBool(sourceNode)) {
               // The key comes from the original end in the source graph, not from the mapped node
               // it was merged into.
               Point key = this.sourceGraph.getCenter(e.getSource());
               this.targetGraph.setSourcePoint(e2, key);
               if (idMap != null && sourceMap != null) {
                  // Map.get yields null for a key absent from idMap, and that null is what gets
                  // stored.
                  sourceMap.set(e2, idMap.get(key));
               }
            }

            if (this.markedNodes.getBool(targetNode)) {
               Point key = this.sourceGraph.getCenter(e.getTarget());
               this.targetGraph.setTargetPoint(e2, key);
               if (idMap != null && targetMap != null) {
                  targetMap.set(e2, idMap.get(key));
               }
            }

            ei.advance();
            if (loopFlag == 0) {
               continue;
            }
         }

         // reset clears copiedNodes and releases markedNodes but keeps newEdges, so the returned
         // list stays intact until the next init replaces it.
         this.reset();
         break;
      }

      return this.newEdges;
   }

   // Degree-one nodes are replaced by their mapped node; other mapped nodes get a copy linked to it.
   private Node2 mapNode(Node2 node) {
      Point key = this.sourceGraph.getCenter(node);
      if (this.mappedNodes != null && this.mappedNodes.containsKey(key)) {
         Node2 targetNode;
         if (node.getDegree() == 1) {
            targetNode = (Node2)this.mappedNodes.get(key);
            this.markedNodes.setBool(targetNode, true);
            return targetNode;
         } else if (this.copiedNodes.containsKey(key)) {
            return (Node2)this.copiedNodes.get(key);
         } else {
            Node2 copy = this.getOrCreateCopy(node);
            targetNode = (Node2)this.mappedNodes.get(key);
            Edge ge = this.targetGraph.createEdge(copy, targetNode);
            this.targetGraph.setTargetPoint(ge, key);
            this.newEdges.add(ge);
            return copy;
         }
      } else {
         return this.getOrCreateCopy(node);
      }
   }

   /**
    * One target node per center point, so source nodes sharing a key all map to the same copy.
    */
   private Node2 getOrCreateCopy(Node2 node) {
      Point key = this.sourceGraph.getCenter(node);
      if (this.copiedNodes.containsKey(key)) {
         return (Node2)this.copiedNodes.get(key);
      } else {
         Node2 copy = this.targetGraph.createNode();
         this.targetGraph.setCenter(copy, key);
         this.copiedNodes.put(key, copy);
         return copy;
      }
   }

   private GraphCopier() {
      this.copiedNodes = new HashMap();
   }

   GraphCopier(EdgeTypeFilter filter) {
      this();
   }
}
