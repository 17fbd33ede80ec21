package app.animation;

/** An animation: begin, steps with t from 0 to 1, end. */
public interface Animation {

    AnimationTarget getTarget();

    /** Length in milliseconds. */
    long duration();

    void begin();

    void step(double t);

    void end();
}
