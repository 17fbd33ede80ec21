package app.layout;

/**
 * A layout algorithm that runs on a LayoutGraph.
 */
public interface Layouter
{
  /** Whether doLayout can handle the graph. */
  boolean canLayout(LayoutGraph graph);

  /** Runs the layout in place. */
  void doLayout(LayoutGraph graph);
}
