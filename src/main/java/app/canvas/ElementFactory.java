/*
 * Builds graph elements: createGraph returns a new DefaultGraph, nodes and edges are made by the
 * graph passed in, and every parent argument is ignored.
 */
package app.canvas;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.GraphFactory;
import app.graph.Node2;

public class ElementFactory implements GraphFactory
{
    @Override
	public Graph createGraph( Object parent )
    {
        // A new graph on every call, never a shared one.
        return new DefaultGraph();
    }

    @Override
	public Node2 createNode( Graph g, Object parent )
    {
        return g.createNode();
    }


    @Override
	public Edge createEdge( Graph g, Node2 src, Node2 tgt, Object parent )
    {
        return g.createEdge( src, tgt );
    }


}

//==================================================
// EOF
//==================================================
