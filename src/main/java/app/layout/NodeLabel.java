package app.layout;

import app.geom.Bounds;
import app.geom.OrientedFrame;
import app.graph.Node2;

/**
 * A label of a node: a placer (the label model) with its parameter and the label size, which
 * together give the label's frame for any node box.
 */
public class NodeLabel
{
  /** Computes the frame of a node label for a model parameter. */
  public interface Placer
  {
    OrientedFrame place(Object id, NodeBox box, Object size);
  }

  /** The model parameter of a label. */
  public interface Port
  {
    Object getId();
  }

  private final LayoutGraph graph;
  private final Node2 node;
  private final Placer placer;
  private final Port port;
  private final Object size;

  /** The label size, handed to the placer (an app.geom.Size for the models here). */
  public NodeLabel(LayoutGraph graph, Node2 node, Placer placer, Port port, Object size)
  {
    this.graph = graph;
    this.node = node;
    this.placer = placer;
    this.port = port;
    this.size = size;
  }

  public Placer getPlacer()
  {
    return placer;
  }

  public Port getPort()
  {
    return port;
  }

  public Object getSize()
  {
    return size;
  }

  /** Absolute bounds of the label at the node's current box. */
  public Bounds getBox()
  {
    return placer.place(port.getId(), graph.getNodeBox(node), size).getBounds();
  }
}
