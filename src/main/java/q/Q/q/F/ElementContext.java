package q.Q.q.F;

import org.w3c.dom.Element;

/**
 * One element offered to the visitors. The first result set is the one that reads it.
 */
public class ElementContext
{

	private final Element element;
	private final ReadContext context;
	private DataReader result;

	public ElementContext(Element element, ReadContext context)
	{
		this.element = element;
		this.context = context;
	}

	public Element getElement()
	{
		return element;
	}

	public ReadContext getContext()
	{
		return context;
	}

	public boolean isHandled()
	{
		return result != null;
	}

	public void setResult(DataReader result)
	{
		this.result = result;
	}

	public DataReader getResult()
	{
		return result;
	}
}
