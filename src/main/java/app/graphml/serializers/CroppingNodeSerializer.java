/*
 * Maps realizer class q.v.ix to the type name CroppingNode in the base namespace; everything else
 * comes from BaseNodeSerializer.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;

/**
 * Node visuals of kind q.v.ix.
 */
public class CroppingNodeSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "CroppingNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		return q.v.ix.class;
	}
}
