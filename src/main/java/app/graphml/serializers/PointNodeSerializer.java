package app.graphml.serializers;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import app.canvas.EdgeCollection;

/**
 * Plain node visuals of size zero, such as nodes that stand for bends.
 */
public class PointNodeSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "PointNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return EdgeCollection.class;
	}

	public boolean canWrite(EdgeCollection realizer, WriteContext context)
	{
		return realizer.getClass() == EdgeCollection.class && realizer.getWidth() == 0 && realizer.getHeight() == 0;
	}
}
