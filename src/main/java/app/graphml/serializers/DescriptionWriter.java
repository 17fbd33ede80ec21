/*
 * Copies the first label text of each node or edge of a DefaultGraph into a GraphML desc element
 * as the item is started. Nodes take the label from their node realizer and edges from their
 * polyline. Items with no visual or no label get no desc element at all.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteListener;
import q.Q.q.E.XmlWriter;
import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.canvas.Polyline;
import app.graph.Edge;
import app.graph.Node2;

/**
 * Writes the first label of a node or edge of a DefaultGraph as its description (desc), for
 * readers that do not know the visuals.
 */
class DescriptionWriter implements WriteListener
{

	/**
	 * The owner is accepted but not kept, since the writer needs nothing from it.
	 */
	DescriptionWriter(GraphMLSerializers owner)
	{
	}

	public void itemStarted(Object item, WriteContext context)
	{
		// Graphs of any other type have no realizers to ask, so nothing is written for them.
		if (!(context.getGraph() instanceof DefaultGraph))
			return;
		DefaultGraph graph = (DefaultGraph)context.getGraph();
		// Stays null unless a visual with at least one label is found, and null means no element.
		String text = null;
		if (item instanceof Node2)
		{
			BasicNodeRealizer realizer = graph.nodeRealizerOf((Node2)item);
			// Only label 0 is used: a node with labels "A" and "B" gets desc text "A".
			if (realizer != null && realizer.labelCount() > 0)
				text = realizer.getLabel(0).getContent();
		} else if (item instanceof Edge)
		{
			Polyline realizer = graph.polylineOf((Edge)item);
			if (realizer != null && realizer.labelCount() > 0)
				text = realizer.getLabel(0).getContent();
		}
		// An empty label content is not null, so it still gives an empty desc element.
		if (text != null)
		{
			XmlWriter writer = context.getWriter();
			// The element is opened, filled and closed here, so the writer's nesting is the same
			// afterwards.
			writer.writeStartElement("desc", BaseSerializers.GRAPHML_NS);
			writer.writeText(text);
			writer.writeEndElement();
		}
	}
}
