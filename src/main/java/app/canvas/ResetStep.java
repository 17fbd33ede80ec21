package app.canvas;

/**
 * Forgets a previous walk.
 */
class ResetStep implements Condition
{
    private final Router router;

    ResetStep(Router router)
    {
        this.router = router;
    }

    public boolean test()
    {
        router.visited.clear();
        router.reached.clear();
        router.stack.clear();
        router.pending.clear();
        router.checkers.clear();
        return true;
    }
}
