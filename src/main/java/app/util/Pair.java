/*
 * Value pair compared by its two parts, where null equals only null; hashCode follows the same
 * rule, so equal pairs always hash alike.
 */
package app.util;

/** Immutable pair; equal when both parts are equal. */
public final class Pair {

    private final Object first;
    private final Object second;

    private Pair(Object first, Object second) {
        // Stores the references as given, so a mutable part changed later changes equality.
        this.first = first;
        this.second = second;
    }

    public static Pair of(Object first, Object second) {
        return new Pair(first, second);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return same(first, p.first) && same(second, p.second);
    }

    public int hashCode() {
        // Null parts count as 0: Pair.of(null, null) hashes to 0, and a pair whose parts hash to 1
        // and 2 gives 31 + 2 = 33.
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
