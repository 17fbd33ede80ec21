package app.progress;

/** Progress of one run: counts the steps done. */
public class Monitor {

    private final Object subject;
    private volatile int steps;

    private Monitor(Object subject) {
        this.subject = subject;
    }

    /** New monitor for a run over subject. */
    public static Monitor start(Object subject) {
        return new Monitor(subject);
    }

    /** One step done. */
    public void tick() {
        steps++;
    }
}
