package app.animation;

/** What an animation changes. */
public interface AnimationTarget {
}
