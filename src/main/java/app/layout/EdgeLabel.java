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
    OrientedFrame place(Object id, EdgeRoute route, NodeBox source, NodeBox target, Object size);
  }

  private final Placer placer;
  private final NodeLabel.Port port;
  private final Object size;

  public EdgeLabel(Placer placer, NodeLabel.Port port, Object size)
  {
    this.placer = placer;
    this.port = port;
    this.size = size;
  }

  public Placer getPlacer()
  {
    return placer;
  }

  public NodeLabel.Port getPort()
  {
    return port;
  }

  public Object getSize()
  {
    return size;
  }
}
