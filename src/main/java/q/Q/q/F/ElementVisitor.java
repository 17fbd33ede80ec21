package q.Q.q.F;

/**
 * Offered each data or extra element while reading; it may set a reader as the result.
 */
public interface ElementVisitor
{

	void handleElement(ElementContext context);
}
