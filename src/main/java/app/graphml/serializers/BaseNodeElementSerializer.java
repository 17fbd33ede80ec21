/*
 * Maps realizer class q.v.Q to the type name BaseNode in the base namespace; all reading and
 * writing comes from BaseNodeSerializer.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;

/**
 * Node visuals of kind q.v.Q.
 */
public class BaseNodeElementSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "BaseNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return q.v.Q.class;
	}
}
