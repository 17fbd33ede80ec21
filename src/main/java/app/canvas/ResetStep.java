/*
 * Resets a cycle breaker for a new walk by emptying its visited, reached, stack, pending and
 * checkers collections; as a condition it always returns true.
 */
package app.canvas;

/**
 * Forgets a previous walk.
 */
class ResetStep implements Condition
{
    private final CycleBreaker breaker;

    ResetStep(CycleBreaker breaker)
    {
        this.breaker = breaker;
    }

    public boolean test()
    {
        breaker.visited.clear();
        breaker.reached.clear();
        breaker.stack.clear();
        breaker.pending.clear();
        breaker.checkers.clear();
        return true;
    }
}
