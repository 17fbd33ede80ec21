package app.graphml.serializers;

import org.w3c.dom.Element;

import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;

class ElementHandler implements ElementVisitor
{

	private final GraphMLSerializers owner;

	ElementHandler(GraphMLSerializers owner)
	{
		this.owner = owner;
	}

	/**
	 * An element that is already handled is left alone, so this visitor never replaces an earlier
	 * result. A fresh ElementReader is made for each element.
	 */
	public void handleElement(ElementContext context)
	{
		Element element = context.getElement();
		ElementReader eReader = new ElementReader();
		if (!context.isHandled() && eReader.accepts(element))
			context.setResult(eReader);
	}
}
