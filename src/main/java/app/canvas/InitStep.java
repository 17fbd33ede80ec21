/*
 * Condition that, when tested, queues a reset step and then an expand step from the breaker's
 * root, and always reports true.
 */
package app.canvas;

final class InitStep implements Condition {

    private final CycleBreaker breaker;

    InitStep(CycleBreaker breaker) {
        this.breaker = breaker;
    }

    public boolean test() {
        this.breaker.queue.add(new ResetStep(this.breaker));
        this.breaker.queue.add(new ExpandStep(this.breaker, CycleBreaker.getRoot(this.breaker)));
        return true;
    }
}
