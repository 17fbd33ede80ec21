package app.layout.bends;

/**
 * Owner type of IntersectionHandler; no members are used.
 */
class RoutingContext {
}
