package q.Q.q.E;

/**
 * Writes one kind of value as an XML element.
 */
public interface ValueSerializer
{

	boolean canWrite(Object value, WriteContext context);

	void write(Object value, XmlWriter writer, WriteContext context) throws WriteException;
}
