package app.layout;

import app.graph.DataMap;
import app.graph.Edge;

/**
 * Port constraint of one edge end: a side (1 top, 2 bottom, 4 right, 8 left; 0 any) and whether
 * the end is held at its current point.
 */
public class EndConstraint
{
  /** Data key: edge to the EndConstraint of its source end. */
  public static final Object SOURCE_KEY = "app.layout.EndConstraint.SOURCE_KEY";
  /** Data key: edge to the EndConstraint of its target end. */
  public static final Object TARGET_KEY = "app.layout.EndConstraint.TARGET_KEY";

  private final byte side;
  private final boolean strong;

  private EndConstraint(byte side, boolean strong)
  {
    this.side = side;
    this.strong = strong;
  }

  public static EndConstraint of(byte side, boolean strong)
  {
    return new EndConstraint(side, strong);
  }

  /** The constraint of the edge's source end registered with the graph, or null. */
  public static EndConstraint ofSourceEnd(LayoutGraph graph, Edge e)
  {
    return lookup(graph, e, SOURCE_KEY);
  }

  /** The constraint of the edge's target end registered with the graph, or null. */
  public static EndConstraint ofTargetEnd(LayoutGraph graph, Edge e)
  {
    return lookup(graph, e, TARGET_KEY);
  }

  private static EndConstraint lookup(LayoutGraph graph, Edge e, Object key)
  {
    DataMap map = graph.getDataMap(key);
    return map == null ? null : (EndConstraint) map.get(e);
  }

  /** The side, 0 for any. */
  public byte getSide()
  {
    return side;
  }

  /** Whether the end stays at its current point. */
  public boolean isStrong()
  {
    return strong;
  }
}
