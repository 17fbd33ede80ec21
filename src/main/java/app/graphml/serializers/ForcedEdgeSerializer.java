/*
 * Serializes edge visuals whose path is forced, under the element name ForcedEdge.
 */
package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import app.canvas.Polyline;

/**
 * Edge visuals whose path is forced.
 */
public class ForcedEdgeSerializer extends BaseEdgeSerializer
{

	public String getLocalName()
	{
		return "ForcedEdge";
	}

	public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
	{
		// Accepts a polyline only when isForced is true; any other is left for the other
		// serializers.
		return realizer.isForced();
	}
}
