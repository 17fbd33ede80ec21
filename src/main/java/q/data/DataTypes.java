package q.data;

/**
 * The shared data types.
 */
public final class DataTypes
{

	private static final DataType STRING = new DataType("string");

	private DataTypes()
	{
	}

	/**
	 * Values of this type are written as text where a type serializer knows them.
	 */
	public static DataType getStringType()
	{
		return STRING;
	}
}
