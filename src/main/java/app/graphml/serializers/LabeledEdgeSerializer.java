/*
 * Serializes edge visuals that have labels, under the element name LabeledEdge.
 */
package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import app.canvas.Polyline;

/**
 * Edge visuals with labels.
 */
public class LabeledEdgeSerializer extends BaseEdgeSerializer
{

	public String getLocalName()
	{
		return "LabeledEdge";
	}

	public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
	{
		// A polyline with one or more labels is accepted, and one with zero labels is left for the
		// other serializers.
		return realizer.labelCount() > 0;
	}
}
