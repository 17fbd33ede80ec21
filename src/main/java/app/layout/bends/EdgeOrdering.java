package app.layout.bends;

/**
 * Owner type of EdgeDataComparator and OldIdMapper; no members are used.
 */
class EdgeOrdering {
}
