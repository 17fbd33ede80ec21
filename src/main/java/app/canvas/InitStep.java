package app.canvas;

final class InitStep implements Condition {

    private final Router router;

    InitStep(Router router) {
        this.router = router;
    }

    /**
     * Queues a reset before an expansion from the root, and always reports done.
     */
    public boolean test() {
        this.router.queue.add(new ResetStep(this.router));
        this.router.queue.add(new ExpandStep(this.router, Router.getRoot(this.router)));
        return true;
    }
}
