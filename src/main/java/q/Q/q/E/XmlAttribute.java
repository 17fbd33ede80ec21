package q.Q.q.E;

/**
 * One attribute of a data-key description. The namespace (null from every caller) is not kept.
 */
public class XmlAttribute
{

	private final String name;
	private final String value;

	public XmlAttribute(String name, String namespace, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
