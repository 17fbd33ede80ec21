/*
 * Copies nodes and edges from one graph to another, keeping only the elements the filter accepts;
 * a null filter accepts everything. filterNodes and filterEdges gather accepted elements into
 * fresh lists and return iterators over them. The three copy methods all run copyStructure: it
 * calls begin, clones nodes while recording each original-to-clone pair in the node map, then
 * clones edges whose end points can be resolved, and finally passes both maps to end.
 */
package app.canvas;

import java.util.Map;
import app.util.Copier;
import app.util.CopyContext;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.Node2;

final class FilteredCopier extends Copier
{
    FilteredCopier( Cloner cloner, CopyContext ctx, Filter filter )
    {
        super( ctx );
        this.cloner = cloner;
        this.filter = filter;
    }

    @Override
	protected Cursor2 filterNodes( Graph src )
    {
        NodeList scope = new NodeList();
        Cursor2 nodeCur = src.getNodeCursor();

        // The source cursor is stepped by hand, and next runs for rejected nodes too, so the loop
        // always advances.
        while (nodeCur.hasNext() && !IndexedNode.ALWAYS_FALSE) {

            Node2 node = nodeCur.current();

            if (filter == null || filter.acceptInsertion( node )) {
                scope.add( node );
            }

            nodeCur.next();
        }

        return scope.cursor();
    }


    @Override
	protected EdgeIterator filterEdges( Graph src )
    {
        EdgeList edgeScope = new EdgeList();
        EdgeIterator edgeCur = src.edgeIterator();

        while (edgeCur.hasNext() && !IndexedNode.ALWAYS_FALSE) {

            Edge ed = edgeCur.current();

            if (filter == null || filter.acceptInsertion( ed )) {
                edgeScope.add( ed );
            }

            edgeCur.next();
        }

        return edgeScope.iterator();
    }


    /**
     * Passing null edges skips the edge loop, but begin and end still run with both maps.
     */
    void copyNodes( Graph src, Cursor2 nodes, Graph tgt, NodeList nodeScope )
    {
        this.copyStructure( context(), src, nodes, null, tgt, nodeScope, null );
    }


    /**
     * With no nodes copied here, each edge end is resolved by mapNode from whatever the node map
     * already holds, or else by the cloner.
     */
    void copyEdges( Graph src, EdgeIterator eIt, Graph tgt, EdgeList edgeScope )
    {
        this.copyStructure( context(), src, null, eIt, tgt, null, edgeScope );
    }


    void copyGraph( Graph src, Cursor2 nodes, EdgeIterator edges,
            Graph tgt, NodeList sNodeScope, EdgeList sEdgeScope )
    {
        this.copyStructure( context(), src, nodes, edges, tgt, sNodeScope, sEdgeScope );
    }


    /**
     * Nodes must be cloned before edges, because edge ends are looked up in cloneMap; end runs
     * last with both maps.
     */
    private void copyStructure( CopyContext ctx, Graph src, Cursor2 nodes, EdgeIterator edges,
            Graph tgt, NodeList sNodeScope, EdgeList sEdgeScope )
    {
        this.begin( ctx, src, tgt );

        // Keys are source nodes and values are their clones in tgt.
        Map cloneMap = this.nodeMap();

        if (nodes != null) {
            while (nodes.hasNext() && !IndexedNode.ALWAYS_FALSE) {
                Node2 orig = nodes.current();

                // The filter is checked again here, so cursors built by filterNodes are tested
                // twice.
                if (filter == null || filter.acceptInsertion( orig )) {
                    Node2 clone = this.copyNode( ctx, tgt, orig );

                    // A null clone is neither mapped nor scoped, so edges touching that node go
                    // through mapNode's cloner fallback.
                    if (clone != null) {
                        cloneMap.put( orig, clone );

                        if (sNodeScope != null) {
                            sNodeScope.add( clone );
                        }
                    }
                }

                // Advances whether or not the node was accepted or cloned.
                nodes.next();

            }
        }

        Map cloneEdgeMap = this.edgeMap();

        if (edges != null) {
            while (edges.hasNext() && !IndexedNode.ALWAYS_FALSE) {
                Edge orig = edges.current();

                if (filter == null || filter.acceptInsertion( orig )) {
                    Node2 origSource = orig.getSource();
                    Node2 origTarget = orig.getTarget();

                    // Both ends are resolved before the edge is copied, so the clone can join the
                    // two mapped nodes.
                    Node2 sourceClone = this.mapNode( src, origSource, tgt, cloneMap );
                    Node2 targetClone = this.mapNode( src, origTarget, tgt, cloneMap );

                    // Only copy edges with existing terminal nodes.
                    if (sourceClone != null && targetClone != null) {
                        Edge cloneEdge = this.copyEdge( ctx, tgt, sourceClone, targetClone, orig );

                        if (cloneEdge != null) {
                            cloneEdgeMap.put( orig, cloneEdge );

                            if (sEdgeScope != null) {
                                sEdgeScope.add( cloneEdge );
                            }
                        }
                    }
                }
                edges.next();

            }
        }

        this.end( ctx, src, tgt, cloneMap, cloneEdgeMap );
    }


    /**
     * Returns the clone already recorded for orig; otherwise it returns what Cloner.cloneNode
     * gives, and a null there makes the caller drop the edge.
     */
    private Node2 mapNode( Graph src, Node2 orig, Graph tgt, Map cloneMap )
    {
        Node2 clone = (Node2) cloneMap.get( orig );

        if (clone != null) {
            return clone;
        }

        return Cloner.cloneNode( cloner, src, orig, tgt );
    }


    private final Filter filter;
    private final Cloner cloner;
}

//==================================================
// EOF
//==================================================
