package app.graphml.serializers;

import org.w3c.dom.Element;

import q.Q.q.BaseSerializers;
import q.Q.q.F.DataReader;
import q.Q.q.F.ReadContext;
import q.Q.q.F.k;

/**
 * Reads the description (desc) of a node or edge into the creation property DESCRIPTION.
 */
class DescriptionReader implements DataReader
{

	static final String DESCRIPTION = "desc";

	DescriptionReader()
	{
	}

	boolean accepts(Element element)
	{
		String uri = element.getNamespaceURI();
		return "desc".equals(element.getLocalName()) && (uri == null || BaseSerializers.GRAPHML_NS.equals(uri));
	}

	public void read(Element element, ReadContext context)
	{
		((k)context.lookup(k.class)).set(DESCRIPTION, element.getTextContent());
	}
}
