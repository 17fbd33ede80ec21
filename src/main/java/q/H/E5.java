package q.H;

import app.canvas.BasicNodeRealizer;
import app.geom.OrientedFrame;
import app.geom.Size;
import app.layout.LabelModel;
import app.layout.NodeBox;
import app.layout.NodeLabel;

/**
 * Label model with fixed anchor positions around and inside a node. Each position is one bit
 * (Integer value); the mask holds the positions the model offers. Outside positions keep
 * distance from the node border, inside positions keep it from the border inwards.
 */
public class E5 implements LabelModel, NodeLabel.Placer
{
  static final int NORTH = 0x0001;
  static final int NORTH_WEST = 0x0002;
  static final int NORTH_EAST = 0x0004;
  static final int EAST = 0x0008;
  static final int WEST = 0x0010;
  static final int SOUTH = 0x0020;
  static final int SOUTH_WEST = 0x0040;
  static final int SOUTH_EAST = 0x0080;
  static final int CENTER = 0x0100;
  static final int BOTTOM = 0x0200;
  static final int TOP = 0x0400;
  static final int LEFT = 0x0800;
  static final int RIGHT = 0x1000;
  static final int TOP_LEFT = 0x2000;
  static final int TOP_RIGHT = 0x4000;
  static final int BOTTOM_LEFT = 0x8000;
  static final int BOTTOM_RIGHT = 0x10000;
  static final int ALL = 0x1FFFF;

  private final int positionMask;
  private double distance;

  public E5(int positionMask, double distance)
  {
    this.positionMask = positionMask;
    this.distance = distance;
  }

  public int getPositionMask()
  {
    return positionMask;
  }

  public double getDistance()
  {
    return distance;
  }

  public void setDistance(double distance)
  {
    this.distance = distance;
  }

  /** Whether value is an Integer with exactly one bit, and that bit is in the mask. */
  public boolean isValidPosition(Object value)
  {
    if (!(value instanceof Integer))
      return false;
    int bit = ((Integer) value).intValue();
    return bit != 0 && (bit & (bit - 1)) == 0 && (bit & positionMask) == bit;
  }

  /** CENTER if offered, else NORTH if offered, else the lowest position of the mask. */
  public Object getDefaultPosition()
  {
    if ((positionMask & CENTER) != 0)
      return new Integer(CENTER);
    if ((positionMask & NORTH) != 0)
      return new Integer(NORTH);
    return new Integer(positionMask & -positionMask);
  }

  /** The offered position whose frame lies nearest to the given frame. */
  public Object createPosition(OrientedFrame frame, BasicNodeRealizer parent)
  {
    Size size = new Size(frame.getWidth(), frame.getHeight());
    int best = 0;
    double bestDist = Double.MAX_VALUE;
    for (int bit = 1; bit <= ALL; bit <<= 1)
    {
      if ((positionMask & bit) == 0)
        continue;
      OrientedFrame f = frameAt(parent.getX(), parent.getY(), parent.getWidth(), parent.getHeight(), size, bit);
      double dx = f.getAnchorX() - frame.getAnchorX();
      double dy = f.getAnchorY() - frame.getAnchorY();
      double d = dx * dx + dy * dy;
      if (d < bestDist)
      {
        bestDist = d;
        best = bit;
      }
    }
    return best == 0 ? getDefaultPosition() : new Integer(best);
  }

  public OrientedFrame computeFrame(Size size, BasicNodeRealizer parent, Object value)
  {
    return frameAt(parent.getX(), parent.getY(), parent.getWidth(), parent.getHeight(), size,
        ((Integer) value).intValue());
  }

  /** Frame of a node label; size is the label Size. */
  public OrientedFrame place(Object id, NodeBox box, Object size)
  {
    return frameAt(box.getX(), box.getY(), box.getWidth(), box.getHeight(), (Size) size,
        ((Integer) id).intValue());
  }

  /** Upright frame of a label of the given size at the position bit of the box (x, y, w, h). */
  private OrientedFrame frameAt(double x, double y, double w, double h, Size size, int bit)
  {
    double lw = size.getWidth();
    double lh = size.getHeight();
    double d = distance;
    double midX = x + (w - lw) * 0.5;
    double midY = y + (h - lh) * 0.5;
    double outLeft = x - d - lw;
    double outRight = x + w + d;
    double outTop = y - d - lh;
    double outBottom = y + h + d;
    double inLeft = x + d;
    double inRight = x + w - d - lw;
    double inTop = y + d;
    double inBottom = y + h - d - lh;
    double lx;
    double ly;
    switch (bit)
    {
      case NORTH:        lx = midX;     ly = outTop;    break;
      case NORTH_WEST:   lx = outLeft;  ly = outTop;    break;
      case NORTH_EAST:   lx = outRight; ly = outTop;    break;
      case EAST:         lx = outRight; ly = midY;      break;
      case WEST:         lx = outLeft;  ly = midY;      break;
      case SOUTH:        lx = midX;     ly = outBottom; break;
      case SOUTH_WEST:   lx = outLeft;  ly = outBottom; break;
      case SOUTH_EAST:   lx = outRight; ly = outBottom; break;
      case BOTTOM:       lx = midX;     ly = inBottom;  break;
      case TOP:          lx = midX;     ly = inTop;     break;
      case LEFT:         lx = inLeft;   ly = midY;      break;
      case RIGHT:        lx = inRight;  ly = midY;      break;
      case TOP_LEFT:     lx = inLeft;   ly = inTop;     break;
      case TOP_RIGHT:    lx = inRight;  ly = inTop;     break;
      case BOTTOM_LEFT:  lx = inLeft;   ly = inBottom;  break;
      case BOTTOM_RIGHT: lx = inRight;  ly = inBottom;  break;
      default:           lx = midX;     ly = midY;      break;
    }
    // anchor is the bottom-left corner of an upright frame
    return new OrientedFrame(lx, ly + lh, lw, lh, 0, -1);
  }
}
