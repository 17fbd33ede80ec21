package app.graphml.serializers;

import org.w3c.dom.Element;

import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;

class DescriptionHandler implements ElementVisitor
{

	private final GraphMLSerializers owner;

	DescriptionHandler(GraphMLSerializers owner)
	{
		this.owner = owner;
	}

	/**
	 * An element that is already handled is left alone, so this visitor never replaces an earlier
	 * result. A fresh DescriptionReader is made for each element.
	 */
	public void handleElement(ElementContext context)
	{
		Element element = context.getElement();
		DescriptionReader reader = new DescriptionReader();
		if (!context.isHandled() && reader.accepts(element))
			context.setResult(reader);
	}
}
