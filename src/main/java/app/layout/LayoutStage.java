package app.layout;

/**
 * Base class of the layout stages; holds the core layouter a stage wraps.
 */
public abstract class LayoutStage implements LayoutChain
{
  private Layouter core;

  protected LayoutStage()
  {
  }

  protected LayoutStage(Layouter core)
  {
    this.core = core;
  }

  public Layouter getCore()
  {
    return core;
  }

  public void setCore(Layouter core)
  {
    this.core = core;
  }
}
