package q.Q.q;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.data.DataType;

/**
 * Lookup key of the user-data handler, used both while writing and while reading.
 */
public interface U
{

	void writeUserData(Object value, DataType type, WriteContext context, XmlWriter writer) throws WriteException;

	Object readUserData(org.w3c.dom.Node element, DataType type, ReadContext context) throws ReadException;
}
