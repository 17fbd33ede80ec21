package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import app.canvas.NodeRealizer;
import q.v.Q6;

/**
 * Registers a configuration name that is not known yet as an empty configuration and applies
 * it, so the node keeps its configuration name when it is written again.
 */
class UnknownConfigurationHandler implements UnknownConfigurationReader
{

	UnknownConfigurationHandler(GraphMLSerializers owner)
	{
	}

	public void read(Node node, Q6 realizer, ReadContext context)
	{
		String name = XmlValues.attribute(node, "configuration");
		if (name == null || name.equals(realizer.getConfiguration()))
			return;
		if (!NodeRealizer.getConfigRegistry().getConfigNames().contains(name))
			NodeRealizer.getConfigRegistry().register(name, NodeRealizer.getConfigRegistry().newConfigMap());
		realizer.setConfiguration(name);
	}
}
