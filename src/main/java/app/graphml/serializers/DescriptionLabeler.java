package app.graphml.serializers;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadListener;
import q.Q.q.F.k;
import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.canvas.EdgeLabel;
import app.canvas.Label2;
import app.canvas.Polyline;
import app.graph.Edge;
import app.graph.Node2;

/**
 * After a node or edge of a DefaultGraph is read: if its visual came without labels but the
 * element had a description, the description becomes its label.
 */
class DescriptionLabeler implements ReadListener
{

	DescriptionLabeler(GraphMLSerializers owner)
	{
	}

	public void itemRead(Object item, ReadContext context)
	{
		k properties = (k)context.lookup(k.class);
		String text = properties == null ? null : (String)properties.get(DescriptionReader.DESCRIPTION);
		if (text == null || !(context.getGraph() instanceof DefaultGraph))
			return;
		DefaultGraph graph = (DefaultGraph)context.getGraph();
		if (item instanceof Node2)
		{
			BasicNodeRealizer realizer = graph.nodeRealizerOf((Node2)item);
			if (realizer != null && realizer.labelCount() == 0)
				realizer.addLabel(new Label2(text));
		} else if (item instanceof Edge)
		{
			Polyline realizer = graph.polylineOf((Edge)item);
			if (realizer != null && realizer.labelCount() == 0)
				realizer.addLabel(new EdgeLabel(text));
		}
	}
}
