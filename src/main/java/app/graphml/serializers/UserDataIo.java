package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.U;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.data.DataType;

/**
 * Writes and reads a UserData element through the user-data handler registered under U.
 */
final class UserDataIo
{

	private UserDataIo()
	{
	}

	private static U handler(Object found)
	{
		return found == null ? new UserDataHandler(null) : (U)found;
	}

	static void write(Object value, WriteContext context, XmlWriter writer, DataType type) throws WriteException
	{
		handler(context.lookup(U.class)).writeUserData(value, type, context, writer);
	}

	/**
	 * The value, or null when the element holds none.
	 */
	static Object read(Node element, ReadContext context, DataType type) throws ReadException
	{
		return handler(context.lookup(U.class)).readUserData(element, type, context);
	}
}
