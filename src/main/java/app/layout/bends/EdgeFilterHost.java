package app.layout.bends;

/**
 * Owner type of EdgeTypeFilter; no members are used.
 */
class EdgeFilterHost {
}
