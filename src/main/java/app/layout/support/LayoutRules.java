package app.layout.support;

import java.util.Map;
import java.util.WeakHashMap;

import app.layout.LayoutGraph;

/**
 * Per-graph layout rules: whether selected nodes are held in place during a layout.
 */
public final class LayoutRules
{
  private static final Map ENABLED = new WeakHashMap();

  private LayoutRules()
  {
  }

  public static boolean isEnabled(LayoutGraph graph)
  {
    synchronized (ENABLED)
    {
      return ENABLED.containsKey(graph);
    }
  }

  public static void setEnabled(LayoutGraph graph, boolean enabled)
  {
    synchronized (ENABLED)
    {
      if (enabled)
        ENABLED.put(graph, Boolean.TRUE);
      else
        ENABLED.remove(graph);
    }
  }
}
