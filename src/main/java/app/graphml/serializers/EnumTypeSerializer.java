/*
 * Stores enum constants as text and turns that text back into the constant.
 */
package app.graphml.serializers;

/**
 * Writes an enum constant as "class name:constant name".
 */
final class EnumTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	EnumTypeSerializer()
	{
		super(Enum.class, "Enum", true);
	}

	public String format(Object value)
	{
		Enum constant = (Enum)value;
		// getDeclaringClass gives the enum type even for constants that have their own body: a
		// constant RED of enum x.Color gives "x.Color:RED".
		return constant.getDeclaringClass().getName() + ":" + constant.name();
	}

	protected Object parseValue(String value)
	{
		// The last colon splits the text, so "x.Color:RED" yields the class "x.Color" and the
		// constant "RED".
		int colon = value.lastIndexOf(':');
		if (colon < 0)
			throw new IllegalArgumentException("Not an enum constant: " + value);
		Class type;
		try
		{
			type = Class.forName(value.substring(0, colon));
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException("Unknown enum class: " + value, e);
		}
		// A class that exists but is not an enum is rejected before valueOf is called.
		if (!type.isEnum())
			throw new IllegalArgumentException("Not an enum class: " + value);
		// Enum.valueOf throws IllegalArgumentException for a constant name the enum lacks.
		return Enum.valueOf(type, value.substring(colon + 1));
	}
}
