package app.layout.bends;

/**
 * Owner type of AlwaysTrueFilter; no members are used.
 */
class RouteFilterHost {
}
