package q.Q.q.q;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Converts values of one simple type to and from text, under a type name written with the
 * value. The same kind of instance serves writing and reading.
 */
public class BaseTypeSerializer
{

	private final Class valueType;
	private final String typeName;
	private final boolean subclasses;

	/**
	 * @param subclasses whether values of subclasses of valueType are accepted too
	 */
	protected BaseTypeSerializer(Class valueType, String typeName, boolean subclasses)
	{
		this.valueType = valueType;
		this.typeName = typeName;
		this.subclasses = subclasses;
	}

	public Class getValueType()
	{
		return valueType;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public boolean acceptsSubclasses()
	{
		return subclasses;
	}

	public String format(Object value)
	{
		return String.valueOf(value);
	}

	/**
	 * Throws IllegalArgumentException (or NumberFormatException) for text of the wrong form.
	 */
	public Object parse(String text)
	{
		return parseValue(text);
	}

	/**
	 * The type's static valueOf(String), else its String constructor.
	 */
	protected Object parseValue(String text)
	{
		try
		{
			try
			{
				Method valueOf = valueType.getMethod("valueOf", new Class[] {String.class});
				if (Modifier.isStatic(valueOf.getModifiers()))
					return valueOf.invoke(null, new Object[] {text});
			}
			catch (NoSuchMethodException e)
			{
				// use the constructor
			}
			Constructor constructor = valueType.getConstructor(new Class[] {String.class});
			return constructor.newInstance(new Object[] {text});
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException)e.getCause();
			throw new IllegalArgumentException(e.getCause());
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot parse " + typeName + ": " + text, e);
		}
	}
}
