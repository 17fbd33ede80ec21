/*
 * Stores any Serializable value as Base64 text of its Java object stream, and turns that text back
 * into an object. It is registered for Object.class, so it covers values that have no more
 * specific type serializer.
 */
package app.graphml.serializers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * The fallback for any other serializable value: its object stream, in Base64.
 */
final class ObjectTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	ObjectTypeSerializer()
	{
		super(Object.class, "Object", true);
	}

	public String format(Object value)
	{
		// The type is checked first, so a value that is not Serializable fails with its class name
		// before any stream is opened.
		if (!(value instanceof Serializable))
			throw new IllegalArgumentException("Not serializable: " + value.getClass().getName());
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// The stream is closed before the bytes are taken, which flushes data it still
			// buffers.
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		}
		catch (IOException e)
		{
			// Serialization failures, such as a field that cannot be serialized, are passed on as
			// IllegalArgumentException.
			throw new IllegalArgumentException("Cannot serialize " + value.getClass().getName(), e);
		}
	}

	protected Object parseValue(String value)
	{
		try
		{
			// trim() removes surrounding whitespace from XML text, which the basic Base64 decoder
			// would not accept. Bad Base64 already throws IllegalArgumentException.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value.trim())));
			try
			{
				return in.readObject();
			}
			finally
			{
				// The stream is closed whether readObject returns or throws.
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Bad object data", e);
		}
		catch (ClassNotFoundException e)
		{
			// A stream that names a class missing from the classpath becomes
			// IllegalArgumentException, like the other parse failures.
			throw new IllegalArgumentException("Unknown class in object data", e);
		}
	}
}
