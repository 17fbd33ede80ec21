package app.util;

/** Marks comparators. */
public interface ComparatorMarker {
}
