/*
 * Extends the shared node format with a configuration attribute naming the NodeRealizer's
 * configuration. Reading applies that configuration through the registry before the shared bounds
 * and children are read.
 */
package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import app.canvas.BasicNodeRealizer;
import app.canvas.NodeRealizer;

/**
 * Configured node visuals (NodeRealizer): the common part plus the configuration name.
 */
public class ConfiguredNodeSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "ConfiguredNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return NodeRealizer.class;
	}

	public void writeRealizer(BasicNodeRealizer realizer, XmlWriter writer, WriteContext context)
	{
		super.writeRealizer(realizer, writer, context);
		// Written after the bounds; the cast holds because canWrite only accepts NodeRealizer
		// instances.
		writer.writeAttribute("configuration", ((NodeRealizer)realizer).getConfiguration());
	}

	/**
	 * The configuration is applied before the bounds are read, so the stored size wins.
	 */
	public void readRealizer(BasicNodeRealizer realizer, Node node, ReadContext context) throws ReadException
	{
		String name = XmlValues.attribute(node, "configuration");
		// Skipped when absent or already current, so a realizer that already has this
		// configuration is not reconfigured.
		if (name != null && !name.equals(((NodeRealizer)realizer).getConfiguration()))
		{
			try
			{
				NodeRealizer.getConfigRegistry().applyConfig((NodeRealizer)realizer, name);
			}
			catch (IllegalArgumentException e)
			{
				// The registry's IllegalArgumentException is reported as a ReadException that
				// names the configuration.
				throw new ReadException("Unknown configuration " + name, e);
			}
		}
		super.readRealizer(realizer, node, context);
	}
}
