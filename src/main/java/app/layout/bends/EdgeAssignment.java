package app.layout.bends;

import java.util.ArrayList;
import java.util.Collection;

import app.graph.Cursor2;
import app.graph.DataMap;
import app.graph.EdgeIterator;
import app.graph.Node2;
import app.layout.PortCandidateSet;
import app.layout.LayoutGraph;

/**
 * The edges at each node of a graph and the node's port-candidate set, kept in the map registered
 * under PortCandidateSet.PORT_SET_KEY so that what is written here is read back from that key.
 */
class EdgeAssignment {
   private final LayoutGraph graph;
   private final NodeValueMap portSets;
   private final DataMap previous;

   EdgeAssignment(LayoutGraph graph) {
      this.graph = graph;
      DataMap current = graph.getDataMap(PortCandidateSet.PORT_SET_KEY);
      this.previous = current;
      if (current instanceof NodeValueMap) {
         this.portSets = (NodeValueMap) current;
      } else {
         this.portSets = new NodeValueMap();
         if (current != null) {
            for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance()) {
               if (current.get(c.current()) != null) {
                  this.portSets.put(c.current(), current.get(c.current()));
               }
            }
         }
         graph.setDataMap(PortCandidateSet.PORT_SET_KEY, this.portSets);
      }
   }

   LayoutGraph getGraph() {
      return this.graph;
   }

   Cursor2 nodeCursor() {
      return this.graph.getNodeCursor();
   }

   Collection getEdges(Node2 node) {
      Collection result = new ArrayList();
      for (EdgeIterator it = node.edges(); it.hasNext(); it.advance()) {
         result.add(it.current());
      }
      return result;
   }

   void setPortSet(Node2 node, PortCandidateSet portSet) {
      this.portSets.put(node, portSet);
   }

   PortCandidateSet getPortSet(Node2 node) {
      return (PortCandidateSet) this.portSets.get(node);
   }

   /** Puts back the data the graph had under the key before. */
   void restore() {
      if (this.previous != this.portSets) {
         this.graph.clearDataMap(PortCandidateSet.PORT_SET_KEY);
         if (this.previous != null) {
            this.graph.setDataMap(PortCandidateSet.PORT_SET_KEY, this.previous);
         }
      }
   }
}
