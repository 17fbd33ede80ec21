/*
 * Abstract test that decides whether two objects form a matching pair; subclasses supply the rule.
 */
package app.layout.bends;

abstract class PairMatcher
{
	public abstract boolean matches( Object event1, Object event2 );
}
