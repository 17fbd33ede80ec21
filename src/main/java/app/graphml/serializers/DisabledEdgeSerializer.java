/*
 * Serializes edge visuals that are switched off, under the element name DisabledEdge.
 */
package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import app.canvas.Polyline;

/**
 * Edge visuals that are switched off.
 */
public class DisabledEdgeSerializer extends BaseEdgeSerializer
{

	public String getLocalName()
	{
		return "DisabledEdge";
	}

	public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
	{
		// Accepts a polyline only when it is disabled; an enabled one is left for the other
		// serializers.
		return !realizer.isEnabled();
	}
}
