package q.Q.q.F;

import org.w3c.dom.Element;

/**
 * Reads one element that an ElementVisitor took on.
 */
public interface DataReader
{

	void read(Element element, ReadContext context) throws ReadException;
}
