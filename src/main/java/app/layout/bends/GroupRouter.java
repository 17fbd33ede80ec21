package app.layout.bends;

/**
 * Owner type of GroupBorderFilter and GroupBorderPredicate; no members are used.
 */
class GroupRouter {
}
