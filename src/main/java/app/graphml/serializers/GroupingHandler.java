/*
 * Takes data elements whose key attr.name is "grouping" or "graph", if no other visitor has
 * claimed them first. For a grouping key, it reads the child value and turns a Boolean into a
 * group or folder flag in the node's creation properties. A graph-key value goes only through
 * readValue.
 */
package app.graphml.serializers;

import org.w3c.dom.Element;

import q.Q.q.F.DataReader;
import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.k;

/**
 * Reads the group/folder state of a node into its creation properties, and hands graph-level
 * values to their deserializer.
 */
class GroupingHandler implements ElementVisitor, DataReader
{

	GroupingHandler(GraphMLSerializers owner)
	{
	}

	public void handleElement(ElementContext context)
	{
		Element element = context.getElement();
		// Elements already taken by another visitor, and elements that are not data, are left
		// untouched.
		if (context.isHandled() || !"data".equals(element.getLocalName()))
			return;
		String name = context.getContext().getKeyAttribute(element, "attr.name");
		// The names come from the KEY constants of GroupWriter and GraphWriter, so both sides stay
		// in step.
		if (GroupWriter.KEY.equals(name) || GraphWriter.KEY.equals(name))
			context.setResult(this);
	}

	public void read(Element element, ReadContext context) throws ReadException
	{
		Element child = XmlValues.firstElement(element);
		// A data element with no child element carries no value, so it changes nothing.
		if (child == null)
			return;
		Object value = context.readValue(child);
		// Any other value type, or the graph key, leaves the properties as they are.
		if (GroupWriter.KEY.equals(context.getKeyAttribute(element, "attr.name")) && value instanceof Boolean)
		{
			k properties = (k)context.lookup(k.class);
			// Example: Grouping folder="true" reads as TRUE and sets IS_FOLDER_NODE, while
			// folder="false" sets IS_GROUP_NODE. Only one of the two flags is set.
			if (((Boolean)value).booleanValue())
				properties.set(k.IS_FOLDER_NODE, Boolean.TRUE);
			else
				properties.set(k.IS_GROUP_NODE, Boolean.TRUE);
		}
	}
}
