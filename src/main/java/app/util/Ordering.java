/*
 * Sign-only comparisons and thin wrappers over Arrays.sort with a comparator.
 */
package app.util;

import java.util.Arrays;
import java.util.Comparator;

/** Compare and sort helpers. */
public final class Ordering {

    private Ordering() {
    }

    /** -1, 0 or 1. */
    public static int compare(double a, double b) {
        // A NaN on either side passes neither test, so it compares as 0 against anything.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    /** Stable in-place sort. */
    public static void sort(Object[] a, Comparator c) {
        Arrays.sort(a, c);
    }

    /** Stable sort of a[from..to). */
    public static void sort(Object[] a, int from, int to, Comparator c) {
        // from is inclusive and to exclusive; from greater than to makes Arrays.sort throw.
        Arrays.sort(a, from, to, c);
    }
}
