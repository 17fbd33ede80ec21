/*
 * Identifies plain node visuals by type name, namespace and realizer class; PointNodeSerializer
 * reports the same class but accepts only zero-size visuals.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;

/**
 * Plain node visuals (BasicNodeRealizer).
 */
public class StandardNodeSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "StandardNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return app.canvas.BasicNodeRealizer.class;
	}
}
