package q.H;

import app.canvas.BasicNodeRealizer;
import app.geom.OrientedFrame;
import app.geom.Size;
import app.layout.FreeOffset;
import app.layout.LabelModel;

/**
 * Label model that puts a label anywhere: the value is a FreeOffset of the label's top-left
 * corner from the parent's top-left corner.
 */
public class EY implements LabelModel
{
  public EY()
  {
  }

  public Object getDefaultPosition()
  {
    return new FreeOffset(0, 0);
  }

  /** The offset of the frame's top-left corner (anchor + height * up) from the parent. */
  public Object createPosition(OrientedFrame frame, BasicNodeRealizer parent)
  {
    double topX = frame.getAnchorX() + frame.getHeight() * frame.getUpX();
    double topY = frame.getAnchorY() + frame.getHeight() * frame.getUpY();
    return new FreeOffset(topX - parent.getX(), topY - parent.getY());
  }

  public OrientedFrame computeFrame(Size size, BasicNodeRealizer parent, Object value)
  {
    FreeOffset offset = (FreeOffset) value;
    double x = parent.getX() + offset.getX();
    double y = parent.getY() + offset.getY();
    return new OrientedFrame(x, y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
  }
}
