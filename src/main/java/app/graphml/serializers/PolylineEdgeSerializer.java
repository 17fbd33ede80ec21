package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import app.canvas.Polyline;

/**
 * Any edge visual; the oldest of the defaults, so the others come first.
 */
public class PolylineEdgeSerializer extends BaseEdgeSerializer
{

	public String getLocalName()
	{
		return "PolylineEdge";
	}

	public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
	{
		return true;
	}
}
