/*
 * Maps the realizer class q.v.Si to the type name SharedNode in the shared serializer namespace.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;

/**
 * Node visuals of kind q.v.Si.
 */
public class SharedNodeSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "SharedNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return q.v.Si.class;
	}
}
