/*
 * Converts between Double values and text for the type registries, registered under the name
 * "Double" and parsed with Double.parseDouble.
 */
package app.graphml.serializers;

final class DoubleTypeSerializer extends q.Q.q.q.BaseTypeSerializer
{

	DoubleTypeSerializer()
	{
		super(TypeLoader.doubleClass == null ? TypeLoader.doubleClass = TypeLoader.loadClass("java.lang.Double") : TypeLoader.doubleClass, "Double", false);
	}

	protected Number parseValue(String value)
		throws NumberFormatException
	{
		return new Double(Double.parseDouble(value));
	}
}
