package q.Q.q.F;

/**
 * Thrown when a graph file cannot be read.
 */
public class ReadException extends Exception
{

	public ReadException(String message)
	{
		super(message);
	}

	public ReadException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
