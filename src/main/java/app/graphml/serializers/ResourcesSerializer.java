/*
 * Writes a "Resources" element in the RESOURCES phase, tagged with the type "resources" and the
 * target "graphml", when the write has collected resources. The element's content comes from the
 * writer registered under GraphMLSerializers.resourcesClass in configureWriter.
 */
package app.graphml.serializers;

import java.util.ArrayList;
import java.util.Collection;

import q.Q.q.E.Phase;
import q.Q.q.E.SerializerSpec;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlAttribute;
import q.Q.q.E.XmlWriter;

class ResourcesSerializer implements SerializerSpec
{

	public Phase getPhase()
	{
		return Phase.RESOURCES;
	}

	public Collection getAttributes()
	{
		Collection attributes = new ArrayList();
		attributes.add(new XmlAttribute("yfiles.type", null, "resources"));
		attributes.add(new XmlAttribute("for", null, "graphml"));
		return attributes;
	}

	public Collection getDependencies()
	{
		return new ArrayList();
	}

	/**
	 * Enabled when the write has collected shared resources.
	 */
	public boolean isEnabled(WriteContext context)
	{
		// An empty resource collection disables the spec, so no empty Resources element is
		// written.
		return !context.getResources().isEmpty();
	}

	public void writeResources(WriteContext context)
		throws WriteException
	{
		XmlWriter writer = context.getWriter();
		writer.writeStartElement("Resources", "http://www.yworks.com/xml/graphml");
		ResourcesContentWriter resources = (ResourcesContentWriter)context.lookup(GraphMLSerializers.resourcesClass == null ? GraphMLSerializers.resourcesClass = GraphMLSerializers.loadClass("q.Q.q.q.En") : GraphMLSerializers.resourcesClass);
		// If no content writer is registered, the element is still opened and closed, but with
		// nothing inside it.
		if (resources != null)
			resources.write(context, writer);
		writer.writeEndElement();
	}

	public void postWrite(WriteContext context)
	{
	}

	private ResourcesSerializer()
	{
	}

	/**
	 * The argument is ignored, and GraphMLSerializers passes null.
	 */
	ResourcesSerializer(RealizerHandler handler)
	{
		this();
	}
}
