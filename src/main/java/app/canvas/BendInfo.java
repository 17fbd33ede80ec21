package app.canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The anchors of a bend drag. apply gives, for a drag offset, the dragged handles and the points
 * the anchors move to, so that snapping skips what the drag itself moves.
 */
class BendInfo
{
    private final Collection pairs;

    BendInfo(Collection pairs)
    {
        this.pairs = new ArrayList(pairs);
    }

    Object apply(double dx, double dy)
    {
        Set points = new HashSet();
        for (Iterator i = pairs.iterator(); i.hasNext(); )
        {
            SegmentPair sp = (SegmentPair) i.next();
            points.add(sp.first().shiftedBy(dx, dy));
            points.add(sp.second().shiftedBy(dx, dy));
            if (sp.first() instanceof HandleAnchor)
            {
                points.add(((HandleAnchor) sp.first()).getHandle());
            }
            if (sp.second() instanceof HandleAnchor)
            {
                points.add(((HandleAnchor) sp.second()).getHandle());
            }
        }
        return points;
    }
}
