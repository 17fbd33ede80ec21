package q.H;

import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.geom.OrientedFrame;
import app.geom.Size;
import app.graph.EdgeIterator;
import app.graph.Node2;
import app.layout.LabelModel;

/**
 * Label model that puts a node label on the side of the node facing away from its edges: opposite
 * to the mean direction from the node towards its neighbours. The model has no value; the place
 * follows the graph.
 */
public class qL implements LabelModel
{
  /** Space between node border and label. */
  static final double GAP = 4.0;

  private final DefaultGraph graph;
  private final Node2 node;

  public qL(DefaultGraph graph, Node2 node)
  {
    this.graph = graph;
    this.node = node;
  }

  /** No value: the position is computed from the edges each time. */
  public Object getDefaultPosition()
  {
    return null;
  }

  public Object createPosition(OrientedFrame frame, BasicNodeRealizer parent)
  {
    return null;
  }

  /**
   * The label centre lies on the ray from the node centre away from the neighbours, just outside
   * the node box. A node without neighbours gets the label below it.
   */
  public OrientedFrame computeFrame(Size size, BasicNodeRealizer parent, Object value)
  {
    double cx = parent.getX() + parent.getWidth() * 0.5;
    double cy = parent.getY() + parent.getHeight() * 0.5;
    double dx = 0;
    double dy = 0;
    if (graph != null && node != null)
    {
      for (EdgeIterator it = node.edges(); it.hasNext(); it.advance())
      {
        Node2 other = it.current().opposite(node);
        BasicNodeRealizer r = other == node ? null : graph.nodeRealizerOf(other);
        if (r == null)
          continue;
        double ox = r.getX() + r.getWidth() * 0.5 - cx;
        double oy = r.getY() + r.getHeight() * 0.5 - cy;
        double len = Math.sqrt(ox * ox + oy * oy);
        if (len > 0)
        {
          dx -= ox / len;
          dy -= oy / len;
        }
      }
    }
    if (Math.abs(dx) < 1e-9 && Math.abs(dy) < 1e-9)
    {
      dx = 0;
      dy = 1;
    }
    double lw = size.getWidth();
    double lh = size.getHeight();
    double sx = Math.abs(dx) < 1e-9 ? Double.MAX_VALUE : ((parent.getWidth() + lw) * 0.5 + GAP) / Math.abs(dx);
    double sy = Math.abs(dy) < 1e-9 ? Double.MAX_VALUE : ((parent.getHeight() + lh) * 0.5 + GAP) / Math.abs(dy);
    double s = Math.min(sx, sy);
    double lx = cx + s * dx - lw * 0.5;
    double ly = cy + s * dy - lh * 0.5;
    return new OrientedFrame(lx, ly + lh, lw, lh, 0, -1);
  }
}
