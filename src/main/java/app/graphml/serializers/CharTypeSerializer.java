/*
 * Handles Character values under the type name Char, checking the text length before conversion.
 */
package app.graphml.serializers;

final class CharTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	CharTypeSerializer()
	{
		super(Character.class, "Char", false);
	}

	/**
	 * The text must be exactly one character.
	 */
	protected Object parseValue(String value)
	{
		// "" and "ab" both throw, and so does a surrogate pair, because it is two chars long.
		if (value.length() != 1)
			throw new IllegalArgumentException("Not a single character: " + value);
		return Character.valueOf(value.charAt(0));
	}
}
