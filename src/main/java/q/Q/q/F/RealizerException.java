package q.Q.q.F;

/**
 * Thrown when a visual cannot be built from its element.
 */
public class RealizerException extends ReadException
{

	public RealizerException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
