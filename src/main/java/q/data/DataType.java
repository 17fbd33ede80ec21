package q.data;

/**
 * The declared type of a user-data value.
 */
public class DataType
{

	private final String name;

	public DataType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
