package app.canvas;

import java.util.Map;

/**
 * Creators for node panes and labels, by realizer class.
 */
class PaneFactory {
    private final Map nodeCreators;
    private final Map labelCreators;
    private final Object extra;

    PaneFactory(Map nodeCreators, Map labelCreators, Object extra) {
        this.nodeCreators = nodeCreators;
        this.labelCreators = labelCreators;
        this.extra = extra;
    }
}
