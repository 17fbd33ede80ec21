package app.layout;

/**
 * Outcome of a layout task: the output it produced.
 */
public class Result
{
  private final Object output;

  public Result(Object output)
  {
    this.output = output;
  }

  /** The output, typed as the caller expects it. */
  public <T> T getOutput()
  {
    return (T) output;
  }
}
