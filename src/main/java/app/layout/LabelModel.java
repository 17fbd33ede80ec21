package app.layout;

import app.canvas.BasicNodeRealizer;
import app.geom.OrientedFrame;
import app.geom.Size;

/**
 * Computes where a label sits relative to its parent node. A model value (parameter) names one
 * placement.
 */
public interface LabelModel
{
  /** A new default value of this model. */
  Object getDefaultPosition();

  /** The model value that best matches the given label frame (absolute) at the parent. */
  Object createPosition(OrientedFrame frame, BasicNodeRealizer parent);

  /** The absolute frame of a label of the given size at the parent, for a model value. */
  OrientedFrame computeFrame(Size size, BasicNodeRealizer parent, Object value);
}
