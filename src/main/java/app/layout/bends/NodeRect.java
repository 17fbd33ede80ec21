package app.layout.bends;

import java.awt.geom.Rectangle2D;

/**
 * Rectangle of one element taking part in the overlap search.
 */
class NodeRect extends Rectangle2D.Double {
   final IntersectionGraph.Item source;

   NodeRect(IntersectionGraph.Item source, double x, double y, double w, double h) {
      super(x, y, w, h);
      this.source = source;
   }
}
