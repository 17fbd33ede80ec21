package app.layout;

import app.geom.OrientedFrame;

/**
 * A label of an edge: a placer (the label model) with its parameter and the label size.
 */
public class EdgeLabel
{
  /** Computes the frame of an edge label for a model parameter. */
  public interface Placer
  {
    OrientedFrame place(Object id, EdgeRoute route, NodeBox source, NodeBox target, Object offset);
  }

  private final Placer placer;
  private final NodeLabel.Port port;
  private final Object offset;

  public EdgeLabel(Placer placer, NodeLabel.Port port, Object offset)
  {
    this.placer = placer;
    this.port = port;
    this.offset = offset;
  }

  public Placer getPlacer()
  {
    return placer;
  }

  public NodeLabel.Port getPort()
  {
    return port;
  }

  public Object getOffset()
  {
    return offset;
  }
}
