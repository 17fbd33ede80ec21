package app.layout.bends;

import app.util.ComparatorMarker;
import app.util.Ordering;

import java.util.Comparator;

class SweepOrderComparator
    implements Comparator, ComparatorMarker {
    private Comparator tieBreaker;

    public SweepOrderComparator(Comparator tb) {
        tieBreaker = tb;
    }

    /**
     * Lower kinds sort first. Within one kind, ranges are ordered by their bounds. Identical
     * bounds go to the tie breaker on the data, or compare as 0 when there is none.
     */
    public int compare(Object object1, Object object2) {
        SweepRange SR1 = (SweepRange) object1;
        SweepRange SR2 = (SweepRange) object2;

        byte b1 = SR1.getKind();
        byte b2 = SR2.getKind();

        if (b1 != b2) {
            return Ordering.compare(b1, b2);
        }
        switch (b1) {
        // Kind 0: a range inside another, with inclusive bounds, sorts before it; otherwise the
        // smaller lower bound sorts first. Example: [2,5] before [1,8], and [1,4] before [3,8].
        case 0:{
                if (SweepRange.lowerOf(SR1) == SweepRange.lowerOf(SR2) &&
                        SweepRange.upperOf(SR1) == SweepRange.upperOf(SR2)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(SR1.getPayload(),
                                                      SR2.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(SR1) >= SweepRange.lowerOf(SR2) &&
                    SweepRange.upperOf(SR1) <= SweepRange.upperOf(SR2)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) >= SweepRange.lowerOf(SR1) &&
                    SweepRange.upperOf(SR2) <= SweepRange.upperOf(SR1)) {
                    return 1;
                }
                if (SweepRange.lowerOf(SR1) < SweepRange.lowerOf(SR2)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) < SweepRange.lowerOf(SR1)) {
                    return 1;
                }
                break;
            }

        // Kind 1: a range strictly inside another sorts after it. With a shared lower bound, the
        // smaller upper bound sorts first. With a shared upper bound, the smaller lower bound
        // sorts first. Otherwise the lower bound decides. Example: [1,8] before [2,5], and [1,5]
        // before [1,8].
        case 1:{
                if (SweepRange.lowerOf(SR1) == SweepRange.lowerOf(SR2) &&
                        SweepRange.upperOf(SR1) == SweepRange.upperOf(SR2)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(SR1.getPayload(),
                                                      SR2.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(SR1) > SweepRange.lowerOf(SR2) &&
                    SweepRange.upperOf(SR1) < SweepRange.upperOf(SR2)) {
                    return 1;
                }
                if (SweepRange.lowerOf(SR2) > SweepRange.lowerOf(SR1) &&
                    SweepRange.upperOf(SR2) < SweepRange.upperOf(SR1)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) == SweepRange.lowerOf(SR1)) {
                    return (SweepRange.upperOf(SR1) < SweepRange.upperOf(SR2)) ? -1 : 1;
                }
                if (SweepRange.upperOf(SR2) == SweepRange.upperOf(SR1)) {
                    return (SweepRange.lowerOf(SR1) < SweepRange.lowerOf(SR2)) ? -1 : 1;
                }
                if (SweepRange.lowerOf(SR1) < SweepRange.lowerOf(SR2)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) < SweepRange.lowerOf(SR1)) {
                    return 1;
                }
                break;
            }

        // Kind 2 gives the exact reverse of every kind 1 result. Example: [2,5] before [1,8], and
        // [1,8] before [1,5].
        case 2:{
                if (SweepRange.lowerOf(SR1) == SweepRange.lowerOf(SR2) &&
                        SweepRange.upperOf(SR1) == SweepRange.upperOf(SR2)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(SR1.getPayload(),
                                                      SR2.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(SR1) > SweepRange.lowerOf(SR2) &&
                    SweepRange.upperOf(SR1) < SweepRange.upperOf(SR2)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) > SweepRange.lowerOf(SR1) &&
                    SweepRange.upperOf(SR2) < SweepRange.upperOf(SR1)) {
                    return 1;
                }
                if (SweepRange.lowerOf(SR2) == SweepRange.lowerOf(SR1)) {
                    return (SweepRange.upperOf(SR1) < SweepRange.upperOf(SR2)) ? 1 : -1;
                }
                if (SweepRange.upperOf(SR2) == SweepRange.upperOf(SR1)) {
                    return (SweepRange.lowerOf(SR1) < SweepRange.lowerOf(SR2)) ? 1 : -1;
                }
                if (SweepRange.lowerOf(SR1) < SweepRange.lowerOf(SR2)) {
                    return 1;
                }
                if (SweepRange.lowerOf(SR2) < SweepRange.lowerOf(SR1)) {
                    return -1;
                }
                break;
            }

        // Kind 3 matches kind 0, except that the tie breaker gets its arguments swapped, which
        // reverses the order among identical ranges.
        case 3:{
                if (SweepRange.lowerOf(SR1) == SweepRange.lowerOf(SR2) &&
                        SweepRange.upperOf(SR1) == SweepRange.upperOf(SR2)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(SR2.getPayload(),
                                                      SR1.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(SR1) >= SweepRange.lowerOf(SR2) &&
                    SweepRange.upperOf(SR1) <= SweepRange.upperOf(SR2)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) >= SweepRange.lowerOf(SR1) &&
                    SweepRange.upperOf(SR2) <= SweepRange.upperOf(SR1)) {
                    return 1;
                }
                if (SweepRange.lowerOf(SR1) < SweepRange.lowerOf(SR2)) {
                    return -1;
                }
                if (SweepRange.lowerOf(SR2) < SweepRange.lowerOf(SR1)) {
                    return 1;
                }
                break;
            }
        }

        // Equal kinds outside 0 to 3 compare as 0.
        return 0;
    }
}
