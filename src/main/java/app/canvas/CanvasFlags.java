package app.canvas;

/**
 * Global canvas switches.
 */
final class CanvasFlags {
    /** Must stay false: when true, ProfileRegistry.applyProfile throws after applying. */
    static boolean strict;

    private CanvasFlags() {
    }
}
