/*
 * Binds the element LabelNode in the BaseSerializers namespace to realizer class q.v.Sg; all other
 * behavior comes from BaseNodeSerializer.
 */
package app.graphml.serializers;

import q.Q.q.BaseSerializers;

/**
 * Node visuals of kind q.v.Sg.
 */
public class LabelNodeSerializer extends BaseNodeSerializer
{

	public String getTypeName()
	{
		return "LabelNode";
	}

	public String getNamespaceUri()
	{
		return BaseSerializers.NAMESPACE;
	}

	public Class getRealizerClass()
	{
		// The realizer class takes part when NodeRealizerWriter ranks serializers by specificity.
		return q.v.Sg.class;
	}
}
