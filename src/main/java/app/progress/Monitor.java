package app.progress;

/** Progress of one run: counts the steps done. */
public class Monitor {

    private volatile int steps;

    private Monitor() {
    }

    /** New monitor for a run over subject. */
    public static Monitor start(Object subject) {
        return new Monitor();
    }

    /** One step done. */
    public void tick() {
        steps++;
    }
}
