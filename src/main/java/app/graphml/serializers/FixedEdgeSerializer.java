package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import app.canvas.Polyline;

/**
 * Edge visuals with bends that must not be edited.
 */
public class FixedEdgeSerializer extends BaseEdgeSerializer
{

	public String getLocalName()
	{
		return "FixedEdge";
	}

	public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
	{
		return realizer.fixedCount() > 0;
	}
}
