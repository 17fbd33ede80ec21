package app.canvas;

/**
 * The two ends of one dragged segment.
 */
class SegmentPair
{
    private final Anchor first;
    private final Anchor second;

    SegmentPair(Anchor first, Anchor second)
    {
        this.first = first;
        this.second = second;
    }

    Anchor first()
    {
        return first;
    }

    Anchor second()
    {
        return second;
    }

    /** Moves both ends by the offset from the press point (not from the last event). */
    void shift(double dx, double dy)
    {
        first.moveTo(first.shiftedBy(dx, dy));
        second.moveTo(second.shiftedBy(dx, dy));
    }
}
