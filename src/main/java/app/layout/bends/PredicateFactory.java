package app.layout.bends;

/**
 * Owner type of AcceptAllPredicate; no members are used.
 */
class PredicateFactory {
}
