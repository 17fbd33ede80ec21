package app.canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The anchors of a bend drag; apply gives where they are for a drag offset, so snapping can skip
 * them.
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
        }
        return points;
    }
}
