package q.Q.q.E;

/**
 * Thrown when a graph or one of its values cannot be written.
 */
public class WriteException extends Exception
{

	public WriteException(String message)
	{
		super(message);
	}

	public WriteException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
