package q.Q.q.F;

/**
 * Reads one kind of value from an XML element.
 */
public interface ValueDeserializer
{

	boolean canRead(org.w3c.dom.Node node, ReadContext context);

	Object read(org.w3c.dom.Node node, ReadContext context) throws ReadException;
}
