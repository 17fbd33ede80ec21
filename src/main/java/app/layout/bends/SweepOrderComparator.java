/*
 * Orders sweep ranges first by kind and then, within a kind, by how their lower and upper bounds
 * nest, with separate rules for entering and exiting and for open and closed ranges. Identical
 * ranges defer to the optional tie breaker on their payloads.
 */
package app.layout.bends;

import app.util.ComparatorMarker;
import app.util.Ordering;

import java.util.Comparator;

class SweepOrderComparator
    implements Comparator, ComparatorMarker {
    /**
     * May be null, in which case identical ranges of the same kind compare as 0.
     */
    private Comparator tieBreaker;

    public SweepOrderComparator(Comparator tieBreaker) {
        this.tieBreaker = tieBreaker;
    }

    public int compare(Object object1, Object object2) {
        SweepRange first = (SweepRange) object1;
        SweepRange second = (SweepRange) object2;

        byte firstKind = first.getKind();
        byte secondKind = second.getKind();

        // Ranges of different kinds are never compared by their bounds, and the smaller kind
        // constant comes first.
        if (firstKind != secondKind) {
            return Ordering.compare(firstKind, secondKind);
        }
        switch (firstKind) {
        // Enter-open puts the range contained in the other first, with inclusive bounds: [2, 8]
        // comes before [0, 10], and [0, 8] before [0, 10]. Ranges that do not nest go by lower
        // bound, ascending.
        case SweepRange.KIND_ENTER_OPEN:{
                if (SweepRange.lowerOf(first) == SweepRange.lowerOf(second) &&
                        SweepRange.upperOf(first) == SweepRange.upperOf(second)) {
                    // The tie breaker sees the payloads, not the ranges.
                    if (tieBreaker != null)
                        return tieBreaker.compare(first.getPayload(),
                                                      second.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(first) >= SweepRange.lowerOf(second) &&
                    SweepRange.upperOf(first) <= SweepRange.upperOf(second)) {
                    return -1;
                }
                if (SweepRange.lowerOf(second) >= SweepRange.lowerOf(first) &&
                    SweepRange.upperOf(second) <= SweepRange.upperOf(first)) {
                    return 1;
                }
                if (SweepRange.lowerOf(first) < SweepRange.lowerOf(second)) {
                    return -1;
                }
                if (SweepRange.lowerOf(second) < SweepRange.lowerOf(first)) {
                    return 1;
                }
                break;
            }

        // Enter-closed puts the outer range first when one lies strictly inside the other, so [0,
        // 10] comes before [2, 8].
        case SweepRange.KIND_ENTER_CLOSED:{
                if (SweepRange.lowerOf(first) == SweepRange.lowerOf(second) &&
                        SweepRange.upperOf(first) == SweepRange.upperOf(second)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(first.getPayload(),
                                                      second.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(first) > SweepRange.lowerOf(second) &&
                    SweepRange.upperOf(first) < SweepRange.upperOf(second)) {
                    return 1;
                }
                if (SweepRange.lowerOf(second) > SweepRange.lowerOf(first) &&
                    SweepRange.upperOf(second) < SweepRange.upperOf(first)) {
                    return -1;
                }
                // A shared lower bound puts the smaller upper first, so [0, 5] comes before [0,
                // 10]. A shared upper bound puts the smaller lower first, so [0, 10] comes before
                // [3, 10]. Otherwise the lower bound decides, ascending.
                if (SweepRange.lowerOf(second) == SweepRange.lowerOf(first)) {
                    return (SweepRange.upperOf(first) < SweepRange.upperOf(second)) ? -1 : 1;
                }
                if (SweepRange.upperOf(second) == SweepRange.upperOf(first)) {
                    return (SweepRange.lowerOf(first) < SweepRange.lowerOf(second)) ? -1 : 1;
                }
                if (SweepRange.lowerOf(first) < SweepRange.lowerOf(second)) {
                    return -1;
                }
                if (SweepRange.lowerOf(second) < SweepRange.lowerOf(first)) {
                    return 1;
                }
                break;
            }

        // Exit-open reverses the enter-closed rules, so a strictly inner range comes first: [2, 8]
        // before [0, 10].
        case SweepRange.KIND_EXIT_OPEN:{
                if (SweepRange.lowerOf(first) == SweepRange.lowerOf(second) &&
                        SweepRange.upperOf(first) == SweepRange.upperOf(second)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(first.getPayload(),
                                                      second.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(first) > SweepRange.lowerOf(second) &&
                    SweepRange.upperOf(first) < SweepRange.upperOf(second)) {
                    return -1;
                }
                if (SweepRange.lowerOf(second) > SweepRange.lowerOf(first) &&
                    SweepRange.upperOf(second) < SweepRange.upperOf(first)) {
                    return 1;
                }
                // With a shared lower bound the larger upper comes first, so [0, 10] comes before
                // [0, 5]. With a shared upper bound the larger lower comes first, so [3, 10] comes
                // before [0, 10]. Otherwise lower bounds order descending.
                if (SweepRange.lowerOf(second) == SweepRange.lowerOf(first)) {
                    return (SweepRange.upperOf(first) < SweepRange.upperOf(second)) ? 1 : -1;
                }
                if (SweepRange.upperOf(second) == SweepRange.upperOf(first)) {
                    return (SweepRange.lowerOf(first) < SweepRange.lowerOf(second)) ? 1 : -1;
                }
                if (SweepRange.lowerOf(first) < SweepRange.lowerOf(second)) {
                    return 1;
                }
                if (SweepRange.lowerOf(second) < SweepRange.lowerOf(first)) {
                    return -1;
                }
                break;
            }

        // Exit-closed matches enter-open for nesting and lower bounds, putting the inner range
        // first with inclusive bounds. It hands identical ranges to the tie breaker with the
        // payloads swapped, which reverses the tie breaker's order.
        case SweepRange.KIND_EXIT_CLOSED:{
                if (SweepRange.lowerOf(first) == SweepRange.lowerOf(second) &&
                        SweepRange.upperOf(first) == SweepRange.upperOf(second)) {
                    if (tieBreaker != null)
                        return tieBreaker.compare(second.getPayload(),
                                                      first.getPayload());
                    return 0;
                }
                if (SweepRange.lowerOf(first) >= SweepRange.lowerOf(second) &&
                    SweepRange.upperOf(first) <= SweepRange.upperOf(second)) {
                    return -1;
                }
                if (SweepRange.lowerOf(second) >= SweepRange.lowerOf(first) &&
                    SweepRange.upperOf(second) <= SweepRange.upperOf(first)) {
                    return 1;
                }
                if (SweepRange.lowerOf(first) < SweepRange.lowerOf(second)) {
                    return -1;
                }
                if (SweepRange.lowerOf(second) < SweepRange.lowerOf(first)) {
                    return 1;
                }
                break;
            }
        }

        // Kinds that match no case compare as 0.
        return 0;
    }
}
