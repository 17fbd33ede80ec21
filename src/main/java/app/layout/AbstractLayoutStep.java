/*
 * Runs the core layouter between the preProcess and postProcess hooks, which subclasses override;
 * both hooks run even when there is no core.
 */
package app.layout;

/**
 * A stage that runs hooks before and after its core layouter.
 */
public abstract class AbstractLayoutStep extends LayoutStage
{
  protected AbstractLayoutStep()
  {
  }

  protected void preProcess(LayoutGraph graph)
  {
  }

  protected void postProcess(LayoutGraph graph)
  {
  }

  public boolean canLayout(LayoutGraph graph)
  {
    Layouter core = getCore();
    // Without a core, every graph is accepted.
    return core == null || core.canLayout(graph);
  }

  public void doLayout(LayoutGraph graph)
  {
    preProcess(graph);
    Layouter core = getCore();
    if (core != null)
      core.doLayout(graph);
    postProcess(graph);
  }
}
