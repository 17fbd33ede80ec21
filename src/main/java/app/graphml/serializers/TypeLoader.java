package app.graphml.serializers;

/**
 * Classes the type serializers load by name, cached on first use.
 */
final class TypeLoader
{

	static Class doubleClass;

	private TypeLoader()
	{
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
