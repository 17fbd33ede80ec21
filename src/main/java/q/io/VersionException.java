package q.io;

import java.io.IOException;

/**
 * Thrown for a stream written in a version that cannot be read.
 */
public class VersionException extends IOException
{

	public VersionException()
	{
		super("Unsupported stream version");
	}
}
