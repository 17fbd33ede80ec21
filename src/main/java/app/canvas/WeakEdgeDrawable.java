/*
 * Paints one edge of a graph while holding the graph and the edge only through weak references, so
 * this drawable does not keep them reachable. setTargets chooses what to draw. paint and getBounds
 * look both targets up again on every call; when either is missing or has been collected, paint
 * does nothing and getBounds reports an empty rectangle.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;
import app.render.EdgeStyle;
import app.graph.Edge;

final class WeakEdgeDrawable implements Drawable
{

    @Override
	public void paint( Graphics2D g2d )
    {
        drawEdge( g2d, this.getGraph(), this.getEdge() );
    }


    private void drawEdge( Graphics2D g2d, DefaultGraph g, Edge e )
    {
        if (g != null && e != null) {
            // The edge's current polyline is fetched on each paint, so later bends are drawn.
            Polyline poly = g.polylineOf( e );
            renderer.drawPolyline( g2d, poly, style );
        }
    }


    @Override
	public Rectangle getBounds()
    {
        return this.computeBounds( this.getGraph(), this.getEdge() );
    }


    private Rectangle computeBounds( DefaultGraph g, Edge e )
    {
        if (g != null && e != null) {
            Polyline poly = g.polylineOf( e );
            return renderer.boundsOf( poly, style );
        }
        // A negative width and height mark the bounds as empty.
        return new Rectangle( 0, 0, -1, -1 );
    }


    void setTargets( DefaultGraph g, Edge e, EdgeStyle style )
    {
        // A null argument stores no reference, which the getters treat the same as a collected
        // target.
        graphRef = g == null ? null : new WeakReference( g );
        edgeRef = e == null ? null : new WeakReference( e );
        this.style = style;
    }


    WeakEdgeDrawable( Renderer renderer )
    {
        this.renderer = renderer;
    }


    private DefaultGraph getGraph()
    {
        // Reads the field once, so the null check and get use the same reference.
        WeakReference refGraph = graphRef;
        return refGraph == null ? null : (DefaultGraph) refGraph.get();
    }


    private Edge getEdge()
    {
        WeakReference refEdge = edgeRef;
        return refEdge == null ? null : (Edge) refEdge.get();
    }


    private final Renderer renderer;
    private WeakReference graphRef;
    private WeakReference edgeRef;
    private EdgeStyle style;
}

//==================================================
// EOF
//==================================================
