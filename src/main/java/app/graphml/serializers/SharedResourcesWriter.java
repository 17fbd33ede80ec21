package app.graphml.serializers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import q.Q.q.BaseSerializers;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;

/**
 * Writes each shared resource collected during the write as a Resource element with its id.
 * Resources added while these are written are written too.
 */
class SharedResourcesWriter implements ResourcesContentWriter
{

	SharedResourcesWriter(Object unused)
	{
	}

	public void write(WriteContext context, XmlWriter writer) throws WriteException
	{
		Map resources = context.getResources();
		List ids = new ArrayList(resources.keySet());
		for (int i = 0; i < ids.size(); i++)
		{
			String id = (String)ids.get(i);
			Object value = resources.get(id);
			writer.writeStartElement("Resource", BaseSerializers.NAMESPACE);
			writer.writeAttribute("id", id);
			if (!context.writeValue(value))
				throw new WriteException("No serializer for resource " + value.getClass().getName());
			writer.writeEndElement();
			if (i == ids.size() - 1 && resources.size() > ids.size())
				ids = new ArrayList(resources.keySet());
		}
	}
}
