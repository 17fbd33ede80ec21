/*
 * Claims an edge visual under the name StraightEdge only when its size() is zero and it has no
 * labels.
 */
package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import app.canvas.Polyline;

/**
 * Edge visuals without bends and labels.
 */
public class StraightEdgeSerializer extends BaseEdgeSerializer
{

	public String getLocalName()
	{
		return "StraightEdge";
	}

	public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
	{
		return realizer.size() == 0 && realizer.labelCount() == 0;
	}
}
